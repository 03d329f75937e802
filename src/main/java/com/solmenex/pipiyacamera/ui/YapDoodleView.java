/*
 * Lets the user draw over a photo. When measured, the view keeps the photo's aspect ratio and
 * holds a transparent drawing layer at its measured size. A gesture listener turns touches into
 * brush stamps on that layer. configureBrush sets the pen, and with it the stamp bitmap, spacing
 * and paint the listener uses. setBackgroundBitmap has to come before the first measure pass,
 * because the layer and its canvas are created only there once a ratio is known. onDraw shows the
 * photo stretched to the view with the layer on top, and getDrawBitmap flattens both at the
 * photo's own resolution.
 */
package com.solmenex.pipiyacamera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.PenType;

public class YapDoodleView extends View {
    public Bitmap backgroundBitmap = null;
    /**
     * Pen read at each touch-down to decide on scatter stamping; set by setDrawStatus or
     * configureBrush.
     */
    public PenType drawStatus;
    /**
     * Transparent layer at the view's measured size that every stroke is drawn into; it is
     * replaced, and so emptied, whenever the measured size changes.
     */
    public Bitmap doodleBitmap = null;
    public Canvas doodleCanvas = null;
    public GestureDetector gestureDetector = null;
    public BrushGestureListener brushListener = null;

    /**
     * Photo width over height; 0 means no photo yet, and onMeasure then measures normally and
     * makes no drawing layer.
     */
    public float aspectRatio = 0;

    /**
     * Stamps bitmaps onto doodleCanvas at the touch-down point and along scroll paths;
     * configureBrush fills brushBitmap, brushPaint, stepSize and halfWidth.
     */
    class BrushGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean scatterMode = false;
        public Bitmap brushBitmap = null;
        public Paint brushPaint = null;
        public Bitmap[] stampBitmaps = null;
        /**
         * Distance in pixels between stamps along a scroll.
         */
        public int stepSize;
        /**
         * Half the brush width, subtracted from the touch point so each stamp is centred on it.
         */
        public int halfWidth;

        public BrushGestureListener() {
            scatterMode = false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // only the scatter pen scatters the stamp bitmaps
            scatterMode = drawStatus == PenType.SCATTER;
            if (scatterMode) {
                float x = e.getX(), y = e.getY();
                // Stamp 0 is drawn with about 90% chance and each other stamp with about 70%, all
                // centred on the same point, so each tap gives a slightly different cluster.
                if (Math.random() > 0.1)
                    doodleCanvas.drawBitmap(stampBitmaps[0], x - halfWidth, y - halfWidth, null);
                for (int i = 1; i < stampBitmaps.length; i++) {
                    if (Math.random() > 0.3)
                        doodleCanvas.drawBitmap(stampBitmaps[i], x - halfWidth, y - halfWidth, null);
                }
            } else {
                // A null brushPaint draws with default settings, while the eraser's DST_OUT paint
                // clears the layer under the stamp.
                doodleCanvas.drawBitmap(brushBitmap, e.getX() - halfWidth, e.getY() - halfWidth, brushPaint);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scatter mode was fixed at touch-down, so a scatter gesture draws nothing while
            // dragging.
            if (!scatterMode) {
                float sX = e2.getX(), sY = e2.getY();
                // GestureDetector reports distance as the previous point minus the current one, so
                // stepping along it from e2 walks back toward the previous point and fills the gap
                // between the two events.
                float dis = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
                float distanceXNormal = distanceX / dis;
                float distanceYNormal = distanceY / dis;
                float dX = 0, dY = 0;
                // The test runs before each step, so stamping goes on until either offset passes
                // its distance. Example: distance (30, 40) gives dis 50 and unit (0.6, 0.8); with
                // stepSize 10 the stamps land at offsets (6, 8) through (36, 48), six in all.
                while ((Math.abs(dX) <= Math.abs(distanceX)) && (Math.abs(dY) <= Math.abs(distanceY))) {
                    dX += stepSize * distanceXNormal;
                    dY += stepSize * distanceYNormal;

                    doodleCanvas.save();
                    // A random angle about the stamp's centre varies each stamp; save and restore
                    // keep the rotation from carrying into the next draw.
                    doodleCanvas.rotate((float) (Math.random() * 10000), sX + dX, sY + dY);
                    doodleCanvas.drawBitmap(brushBitmap, sX + dX - halfWidth, sY + dY - halfWidth, brushPaint);
                    doodleCanvas.restore();
                }
            }
            return true;
        }
    }

    public YapDoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is an inner class, so it reads drawStatus and draws on doodleCanvas of this
        // view.
        brushListener = new BrushGestureListener();
        gestureDetector = new GestureDetector(context, brushListener);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        // The new ratio is used at the next measure pass.
        aspectRatio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
        backgroundBitmap = bitmap;
    }

    /**
     * Fills a mutable ARGB copy with the color, then cuts it by the source's alpha through
     * DST_OUT. The color stays where the source is transparent and fades where the source is
     * opaque. The source is recycled, so the caller must not use it afterwards.
     */
    public final Bitmap tintBitmap(Bitmap sourceBitmap, int color) {
        Bitmap resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas();
        canvas.setBitmap(resultBitmap);

        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawPaint(paint);

        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        sourceBitmap.recycle();
        return resultBitmap;
    }

    public void setPaintColor(int color) {
    }

    public void setDrawStatus(PenType mode) {
        drawStatus = mode;
    }

    /**
     * Steps scale with brush width; a 40 px brush gives 20 for MARKER and 10 for ERASER.
     * ERASER keeps the brush untinted and draws with DST_OUT, erasing the doodle layer instead
     * of painting.
     */
    public void configureBrush(PenType mode, Bitmap brush, int color) {
        // Spacing 1 stays for BRUSH, stamping at nearly every pixel of a scroll.
        int step = 1;

        Paint paint = null;

        drawStatus = mode;
        switch (drawStatus) {
            case BRUSH:
                brush = tintBitmap(brush, color);
                break;
            case MARKER:
                step = brush.getWidth() / 2;
                brush = tintBitmap(brush, color);
                break;
            case PENCIL:
                brush = tintBitmap(brush, color);
                step = 2;
                break;
            case ERASER:
                paint = new Paint();
                paint.setFilterBitmap(true);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                step = brush.getWidth() / 4;
                break;
            default:
                step = 0;
                brush = null;
                break;
        }
        // For the tinted pens tintBitmap has recycled the caller's bitmap, so only this stored
        // copy is usable.
        brushListener.brushBitmap = brush;
        brushListener.stepSize = step;
        // Taken from the brush after tinting; the tinted copy has the same size. Without a brush,
        // the scatter stamps keep the half width that was set for them.
        if (brush != null) brushListener.halfWidth = brush.getWidth() / 2;
        brushListener.brushPaint = paint;
    }


    /**
     * Composes at the background's own size. doodleBitmap is stretched over the whole background,
     * so the marks land where they show on screen.
     */
    public Bitmap getDrawBitmap() {
        Bitmap output = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        canvas.drawBitmap(doodleBitmap, null, new Rect(0, 0, output.getWidth(), output.getHeight()), null);

        canvas.save();
        return output;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.WHITE);

        // Stretched to the view, which onMeasure has given the photo's ratio once one is set.
        canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);

        // Drawn unscaled because the layer was created at the measured size.
        canvas.drawBitmap(doodleBitmap, 0, 0, null);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio != 0) {
            int oldWidth = MeasureSpec.getSize(widthMeasureSpec);
            int oldHeight = MeasureSpec.getSize(heightMeasureSpec);
            int newWidth, newHeight;
            // Fits the view inside the offered space at the photo's ratio. Example: 1080 x 1920 at
            // ratio 0.75 gives 1080 / 0.75 = 1440 < 1920, so 1080 x 1440. A space of 1080 x 600 at
            // ratio 1 fails the test and gives 600 x 600.
            if (oldWidth / aspectRatio < oldHeight) {
                newHeight = Math.round(oldWidth / aspectRatio);
                newWidth = oldWidth;
            } else {
                newWidth = Math.round(oldHeight * aspectRatio);
                newHeight = oldHeight;
            }
            // With EXACTLY specs, View's default measuring records the fitted size as it is.
            int newWidthSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
            int newHeightSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);

            // a new drawing layer only when the measured size changes, so later passes keep the marks
            if (doodleBitmap == null || doodleBitmap.getWidth() != newWidth || doodleBitmap.getHeight() != newHeight) {
                doodleBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                doodleCanvas = new Canvas(doodleBitmap);
            }

            super.onMeasure(newWidthSpec, newHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every event goes to the detector and triggers a redraw. Returning true claims the
        // gesture from ACTION_DOWN, so the detector also gets the move events that follow.
        gestureDetector.onTouchEvent(e);
        postInvalidate();
        return true;
    }

}
