/*
 * An empty subclass whose behaviour comes from TwoInputFilter.
 */
package unnamed;

public class DifferenceBlendFilter extends TwoInputFilter {
}
