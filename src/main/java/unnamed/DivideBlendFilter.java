/*
 * A TwoInputFilter type that declares no members.
 */
package unnamed;

public class DivideBlendFilter extends TwoInputFilter {
}
