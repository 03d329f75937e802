/*
 * Holds the shadow and highlight amounts for the filter, in constructor order.
 */
package unnamed;

public class HighlightShadowFilter extends ImageFilter {
    public float shadows;
    public float highlights;

    public HighlightShadowFilter(float shadows, float highlights) {
        this.shadows = shadows;
        this.highlights = highlights;
    }
}
