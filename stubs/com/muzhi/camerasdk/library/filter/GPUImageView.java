package com.muzhi.camerasdk.library.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ImageFilter;

/**
 * Stand-in for the camera SDK's GPUImageView, an OpenGL view whose renderer cannot run here. It
 * holds the image and the filter it is given and shows the image, fitted to the ratio, without
 * running any shader; capture() gives what the renderer would capture.
 */
public class GPUImageView extends FrameLayout {
    public Bitmap image;
    public ImageFilter filter;
    public float ratio;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    public void setImage(String path) {
        setImage(BitmapFactory.decodeFile(path));
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
        invalidate();
    }

    public Bitmap getCurrentBitMap() {
        return image;
    }

    /** The image at the view's size. */
    public Bitmap capture() {
        // The stored filter plays no part, so this returns the unfiltered image scaled to the
        // view; the library's view captures its rendered, filtered frame.
        return Bitmap.createScaledBitmap(image, getWidth(), getHeight(), true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratio > 0 && width > 0 && height > 0) {
            if (width / ratio < height) height = Math.round(width / ratio);
            else width = Math.round(height * ratio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) canvas.drawBitmap(image, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }
}
