/*
 * Holds one saturation value, given at construction, for the filter.
 */
package unnamed;

public class SaturationFilter extends ImageFilter {
    public float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }
}
