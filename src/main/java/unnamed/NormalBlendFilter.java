/*
 * A two-input blend filter that adds nothing to TwoInputFilter.
 */
package unnamed;

public class NormalBlendFilter extends TwoInputFilter {
}
