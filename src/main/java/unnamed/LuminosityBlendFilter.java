/*
 * A blend filter over two inputs with nothing beyond TwoInputFilter.
 */
package unnamed;

public class LuminosityBlendFilter extends TwoInputFilter {
}
