package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the collage library's degree bar: a horizontal scale that a drag moves within its
 * range; the listener hears each new value.
 */
public class DegreeSeekBar extends View {
    public interface ScrollingListener {
        void onScroll(int value);
    }

    public int min = -360, max = 360, value;
    public ScrollingListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the range. */
    public void setDegreeRange(int min, int max) {
        this.min = min;
        this.max = max;
        invalidate();
    }

    /** Moves the mark without telling the listener. */
    public void setCurrentDegrees(int degrees) {
        value = Math.max(min, Math.min(max, degrees));
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setColor(Color.GRAY);
        for (int i = 0; i <= 20; i++) {
            canvas.drawLine(w * i / 20f, h * .6f, w * i / 20f, h * (i % 5 == 0 ? .3f : .45f), paint);
        }
        float x = w * (value - min) / (float) (max - min);
        paint.setColor(Color.RED);
        canvas.drawRect(x - 3, h * .2f, x + 3, h * .8f, paint);
        canvas.drawText(String.valueOf(value), w / 2f, h * .95f, paint);
    }

    /** The value follows the finger across the width: the left edge is min, the right edge max. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Here every touch sets the value from the finger's absolute position, and the listener
        // hears only onScroll; the library's bar moves by the drag distance from where the finger
        // went down, and it also reports when scrolling starts and ends.
        int v = min + Math.round((max - min) * Math.max(0, Math.min(1, event.getX() / getWidth())));
        if (v != value) {
            value = v;
            invalidate();
            if (listener != null) listener.onScroll(v);
        }
        return true;
    }
}
