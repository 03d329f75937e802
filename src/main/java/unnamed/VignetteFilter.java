/*
 * An ImageFilter holding vignette settings: a centre point, a colour array, and start and end
 * values, all stored exactly as passed in.
 */
package unnamed;

import android.graphics.PointF;

public class VignetteFilter extends ImageFilter {
    public PointF center;
    public float[] color;
    public float start;
    public float end;

    public VignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }
}
