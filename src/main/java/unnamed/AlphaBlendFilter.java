/*
 * An empty subclass whose behaviour all comes from TwoInputFilter.
 */
package unnamed;

public class AlphaBlendFilter extends TwoInputFilter {
}
