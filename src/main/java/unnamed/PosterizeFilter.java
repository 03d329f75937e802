/*
 * Declares an ImageFilter subclass with no fields or methods of its own, relying wholly on
 * inherited behavior.
 */
package unnamed;

public class PosterizeFilter extends ImageFilter {
}
