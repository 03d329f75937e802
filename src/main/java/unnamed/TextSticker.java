/*
 * Keeps the text, paint and size bounds a fitting step needs. draw paints only once staticLayout
 * is set, and the width and height come from textRect, so contains tests the text box.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** A text sticker: the text is laid out (staticLayout, built by the fitting) in textRect, centred vertically. */
public class TextSticker extends Sticker {
    public String text;
    public TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public Rect textRect;
    public float maxTextSize;
    public float minTextSize;
    public float lineSpacingMultiplier = 1f;
    public float lineSpacingExtra;
    public StaticLayout staticLayout;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A 200 by 60 dp box: at density 3 that is 600 by 180 pixels.
        textRect = new Rect(0, 0, Math.round(200 * density), Math.round(60 * density));
        maxTextSize = 32 * density;
        minTextSize = 12 * density;
        // The paint starts at the largest size.
        textPaint.setTextSize(maxTextSize);
    }

    /** The height of the text laid out in that width at that size. */
    public int getTextHeightPixels(CharSequence source, int width, float size) {
        // A copy, so measuring never changes the size of textPaint itself.
        TextPaint paint = new TextPaint(textPaint);
        paint.setTextSize(size);
        return new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineSpacingExtra, true).getHeight();
    }

    @Override
    public int getWidth() {
        return textRect.width();
    }

    @Override
    public int getHeight() {
        return textRect.height();
    }

    @Override
    public void draw(Canvas canvas) {
        // Without a layout, nothing is drawn.
        if (staticLayout == null) return;
        canvas.save();
        // Centres the layout: a box height of 180 and a layout height of 100 put it 40 pixels
        // below textRect.top. A taller layout gives a negative offset and spills equally above and
        // below.
        canvas.translate(textRect.left, textRect.top + (textRect.height() - staticLayout.getHeight()) / 2f);
        staticLayout.draw(canvas);
        canvas.restore();
    }
}
