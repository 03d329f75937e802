/*
 * A TwoInputFilter type that adds no fields or methods.
 */
package unnamed;

public class AddBlendFilter extends TwoInputFilter {
}
