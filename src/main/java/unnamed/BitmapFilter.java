/*
 * Recolours every pixel on the CPU through one of three per-channel formulas, clamping each result
 * to 0-255 and keeping alpha.
 */
package unnamed;

import android.graphics.Bitmap;

/** Pixel adjustments of a bitmap; each render gives a new bitmap and leaves the original as it is. */
public class BitmapFilter {
    public Bitmap original;
    /** Added to each channel by render(1). */
    public int offset;
    /** Saturation of render(0): each channel's distance from the pixel's grey (luma), times scale. */
    public float scale = 1f;
    public int level = 128;

    public BitmapFilter(Bitmap original) {
        this.original = original;
    }

    /** Contrast of render(2): each channel's distance from mid-grey 128, times level / 128. */
    public void setLevel(int level) {
        this.level = level;
    }

    /** Mode 0 saturation by scale, 1 brightness by offset, 2 contrast by level. */
    public Bitmap render(int mode) {
        int w = original.getWidth(), h = original.getHeight();
        int[] px = new int[w * h];
        original.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i], r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
            // The weights 77+150+29 sum to 256, so >>8 gives a weighted average: pure red 255,0,0
            // gives grey 76, and white stays 255.
            int grey = (r * 77 + g * 150 + b * 29) >> 8;
            // Alpha is copied through untouched; only R, G and B pass through adjust.
            px[i] = c & 0xff000000 | adjust(mode, r, grey) << 16 | adjust(mode, g, grey) << 8 | adjust(mode, b, grey);
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    private int adjust(int mode, int c, int grey) {
        // Any mode other than 1 or 2 falls to saturation. Contrast example: level 64 takes 200 to
        // 128+72*0.5=164.
        float v = mode == 1 ? c + offset : mode == 2 ? 128 + (c - 128) * level / 128f : grey + (c - grey) * scale;
        // Results are rounded and clamped, e.g. offset 100 on 200 gives 255.
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
