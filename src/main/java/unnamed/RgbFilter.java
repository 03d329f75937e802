/*
 * Holds the red, green and blue values for the filter, in constructor order.
 */
package unnamed;

public class RgbFilter extends ImageFilter {
    public float red;
    public float green;
    public float blue;

    public RgbFilter(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
