/*
 * Draws a list of stickers, each translated to its own x and y, and moves one by dragging. List
 * order is stacking order: later entries draw on top and win the hit test. A touched sticker is
 * reported to the listener, which must be set before any sticker can be hit.
 */
package com.solmenex.pipiyacamera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.EditStickerListener;
import unnamed.Sticker;

/** The stickers over the photo, last on top; while unlocked a drag moves the sticker under the finger. */
public class YapStickerView extends View {
    public List<Sticker> stickers = new ArrayList<>();
    public boolean locked;
    public EditStickerListener listener;
    public Sticker dragged;
    public float lastX;
    public float lastY;

    public YapStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts with no stickers. */
    public void initialize() {
        stickers.clear();
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setOnStickerOperationListener(EditStickerListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker in the middle of the panel. */
    public void addSticker(Sticker sticker) {
        // Needs a laid-out view: e.g. a 1080x1920 panel and a 200x100 sticker give x 440, y 910;
        // before layout the width is 0 and the coordinates go negative.
        sticker.x = (getWidth() - sticker.getWidth()) / 2f;
        sticker.y = (getHeight() - sticker.getHeight()) / 2f;
        stickers.add(sticker);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.translate(sticker.x, sticker.y);
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches reach the views beneath while locked.
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            // Searches from the top of the stack down and stops at the first hit.
            for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                if (stickers.get(i).contains(x, y)) dragged = stickers.get(i);
            }
            if (dragged != null) listener.onStickerTouched(dragged);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged != null) {
            // Moves by the change since the last event; lastX and lastY are also set on DOWN, so
            // the first move measures from the touch point.
            dragged.x += x - lastX;
            dragged.y += y - lastY;
            invalidate();
        }
        lastX = x;
        lastY = y;
        // Returning false on DOWN when nothing is hit means the rest of that gesture never comes
        // here.
        return dragged != null;
    }
}
