/*
 * An ImageFilter that stores the brightness it is built with; nothing here reads it.
 */
package unnamed;

public class BrightnessFilter extends ImageFilter {
    public float brightness;

    public BrightnessFilter(float brightness) {
        this.brightness = brightness;
    }
}
