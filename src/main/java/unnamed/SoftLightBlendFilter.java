/*
 * A two-input blend filter with no members beyond TwoInputFilter's.
 */
package unnamed;

public class SoftLightBlendFilter extends TwoInputFilter {
}
