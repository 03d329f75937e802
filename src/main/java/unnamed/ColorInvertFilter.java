/*
 * An ImageFilter subclass that declares nothing of its own.
 */
package unnamed;

public class ColorInvertFilter extends ImageFilter {
}
