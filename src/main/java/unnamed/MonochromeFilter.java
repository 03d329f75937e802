/*
 * Holds an intensity and a color array for the filter; the array is not copied.
 */
package unnamed;

public class MonochromeFilter extends ImageFilter {
    public float intensity;
    public float[] color;

    public MonochromeFilter(float intensity, float[] color) {
        this.intensity = intensity;
        this.color = color;
    }
}
