package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the collage library's view. Draws each photo centre-cropped into its layout area,
 * inset by the padding, with rounded corners and its own rotation; empty areas show grey. A tap
 * selects the piece under it, or none, and tells the listener; the selected piece gets a border.
 */
public class PuzzleView extends View {
    public interface OnPieceSelectedListener {
        /** The tapped piece's index, or -1 when there is no selection. */
        void onPieceSelected(int index);
    }

    /** A piece: source is the photo it was given, bitmap what it shows (null when cleared). */
    public static class Piece {
        public Bitmap source, bitmap;
        public float degrees;
    }

    public PuzzleLayout layout;
    public List<Piece> pieces = new ArrayList<>();
    public int selected = -1;
    public float padding, radian;
    public OnPieceSelectedListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.CYAN);
    }

    /** New areas: the pieces and the selection go. */
    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces.clear();
        selected = -1;
        invalidate();
    }

    /** Puts the photos into the areas in order; a piece given the photo it already holds keeps its state. */
    public void addPieces(List<Bitmap> photos) {
        for (int i = 0; i < photos.size() && i < layout.areas.size(); i++) {
            if (i == pieces.size()) pieces.add(new Piece());
            Piece p = pieces.get(i);
            if (p.source != photos.get(i)) {
                p.source = p.bitmap = photos.get(i);
                p.degrees = 0;
            }
        }
        invalidate();
    }

    public void setPiecePadding(float padding) {
        this.padding = padding;
        invalidate();
    }

    public float getPiecePadding() {
        return padding;
    }

    /** Corner radius in pixels. */
    public void setPieceRadian(float radian) {
        this.radian = radian;
        invalidate();
    }

    public float getPieceRadian() {
        return radian;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    /** Turns the selected piece by that many degrees more. */
    public void rotate(float degrees) {
        // With no selection, index -1 makes this throw, as reloadPiece and clearPiece do; the
        // library's rotate does nothing when no piece is being handled.
        pieces.get(selected).degrees += degrees;
        invalidate();
    }

    /** edit_reload: the selected piece shows its photo again, undoing a clear or an enhance. */
    public void reloadPiece() {
        Piece p = pieces.get(selected);
        p.bitmap = p.source;
        invalidate();
    }

    /** edit_clear: empties the selected piece, which shows grey until reloaded. */
    public void clearPiece() {
        pieces.get(selected).bitmap = null;
        invalidate();
    }

    /** Drops the selection (and tells the listener), so no border is drawn. */
    public void clearSelection() {
        select(-1);
    }

    void select(int index) {
        selected = index;
        invalidate();
        if (listener != null) listener.onPieceSelected(index);
    }

    RectF area(int i) {
        RectF a = layout.areas.get(i);
        RectF r = new RectF(a.left * getWidth(), a.top * getHeight(), a.right * getWidth(), a.bottom * getHeight());
        r.inset(padding, padding);
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; layout != null && i < layout.areas.size(); i++) {
            RectF r = area(i);
            Path path = new Path();
            path.addRoundRect(r, radian, radian, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(path);
            canvas.drawColor(Color.LTGRAY);
            Bitmap b = i < pieces.size() ? pieces.get(i).bitmap : null;
            if (b != null) {
                float s = Math.max(r.width() / b.getWidth(), r.height() / b.getHeight());
                Matrix m = new Matrix();
                m.setScale(s, s);
                m.postTranslate(r.centerX() - b.getWidth() * s / 2, r.centerY() - b.getHeight() * s / 2);
                m.postRotate(pieces.get(i).degrees, r.centerX(), r.centerY());
                canvas.drawBitmap(b, m, paint);
            }
            canvas.restore();
            if (i == selected) canvas.drawRoundRect(r, radian, radian, paint);
        }
    }

    /** Without a listener (a preview) a tap is a plain click; with one it selects. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return super.onTouchEvent(event);
        // Only the release of a tap does anything here; the library's view also drags, zooms and
        // swaps pieces and moves the lines between areas, and its listener gets the piece as well
        // as its position.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int hit = -1;
            for (int i = 0; i < pieces.size(); i++) if (area(i).contains(event.getX(), event.getY())) hit = i;
            select(hit);
        }
        return true;
    }
}
