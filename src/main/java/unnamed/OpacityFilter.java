/*
 * Holds one opacity value, given at construction, for the opacity filter.
 */
package unnamed;

public class OpacityFilter extends ImageFilter {
    public float opacity;

    public OpacityFilter(float opacity) {
        this.opacity = opacity;
    }
}
