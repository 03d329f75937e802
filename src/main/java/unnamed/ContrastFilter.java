/*
 * An ImageFilter that stores the contrast it is built with; nothing here reads it.
 */
package unnamed;

public class ContrastFilter extends ImageFilter {
    public float contrast;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }
}
