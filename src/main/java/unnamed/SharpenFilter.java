/*
 * Holds the sharpness, set through its setter; it starts at zero.
 */
package unnamed;

public class SharpenFilter extends ImageFilter {
    public float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
