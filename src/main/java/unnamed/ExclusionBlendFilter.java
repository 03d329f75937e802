/*
 * A two-input blend filter declaring nothing beyond what TwoInputFilter gives.
 */
package unnamed;

public class ExclusionBlendFilter extends TwoInputFilter {
}
