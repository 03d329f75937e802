/*
 * Holds one gamma value, given at construction, for the gamma filter.
 */
package unnamed;

public class GammaFilter extends ImageFilter {
    public float gamma;

    public GammaFilter(float gamma) {
        this.gamma = gamma;
    }
}
