/*
 * Holds one hue value, given at construction, for the hue filter.
 */
package unnamed;

public class HueFilter extends ImageFilter {
    public float hue;

    public HueFilter(float hue) {
        this.hue = hue;
    }
}
