/*
 * Declares an ImageFilter subclass that adds no members, so all of its behavior comes from
 * ImageFilter.
 */
package unnamed;

public class PixelationFilter extends ImageFilter {
}
