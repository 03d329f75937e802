/*
 * Declares a TwoInputFilter subclass that adds no members, so all of its behavior comes from
 * TwoInputFilter.
 */
package unnamed;

public class LightenBlendFilter extends TwoInputFilter {
}
