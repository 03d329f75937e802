/*
 * Declares a TwoInputFilter subclass with no fields or methods of its own, relying wholly on
 * inherited behavior.
 */
package unnamed;

public class LinearBurnBlendFilter extends TwoInputFilter {
}
