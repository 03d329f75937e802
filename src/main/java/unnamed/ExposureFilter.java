/*
 * Holds one exposure value, given at construction, for the exposure filter.
 */
package unnamed;

public class ExposureFilter extends ImageFilter {
    public float exposure;

    public ExposureFilter(float exposure) {
        this.exposure = exposure;
    }
}
