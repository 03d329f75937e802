/*
 * An ImageFilter type that adds no fields or methods.
 */
package unnamed;

public class DirectionalSobelFilter extends ImageFilter {
}
