/*
 * A TwoInputFilter subclass with an empty body.
 */
package unnamed;

public class ColorDodgeBlendFilter extends TwoInputFilter {
}
