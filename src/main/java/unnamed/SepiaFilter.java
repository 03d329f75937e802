/*
 * A filter with no settings, declaring nothing beyond ImageFilter.
 */
package unnamed;

public class SepiaFilter extends ImageFilter {
}
