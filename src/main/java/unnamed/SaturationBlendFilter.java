/*
 * A blend filter over two inputs, with nothing added to TwoInputFilter.
 */
package unnamed;

public class SaturationBlendFilter extends TwoInputFilter {
}
