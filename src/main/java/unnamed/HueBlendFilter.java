/*
 * A blend filter over two inputs, adding nothing to TwoInputFilter.
 */
package unnamed;

public class HueBlendFilter extends TwoInputFilter {
}
