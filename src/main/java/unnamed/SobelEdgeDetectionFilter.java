/*
 * A filter with no settings, adding nothing to ImageFilter.
 */
package unnamed;

public class SobelEdgeDetectionFilter extends ImageFilter {
}
