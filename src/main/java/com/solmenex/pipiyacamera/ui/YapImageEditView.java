/*
 * Combines a GPU filter view and a sticker panel, both found in one inflated layout, into an
 * editor for a single photo. An image arrives as a bitmap, a path or a URL whose result is
 * delivered on the main thread. setFilterType builds a filter and installs it on the GPU view,
 * while addText and addSticker place overlays on the sticker panel. The two export methods take a
 * snapshot of the GPU view's drawing cache, capture the filtered frame and paint the snapshot over
 * the capture into a new bitmap. getFilterImage saves that bitmap, and getFinalBitmap returns it
 * at double size.
 */
package com.solmenex.pipiyacamera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solmenex.pipiyacamera.R;
import com.muzhi.camerasdk.library.filter.GPUImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AddBlendFilter;
import unnamed.AlphaBlendFilter;
import unnamed.AmaroFilter;
import unnamed.BrannanFilter;
import unnamed.BrightnessFilter;
import unnamed.CallbackExecutors;
import unnamed.ChromaKeyBlendFilter;
import unnamed.ColorBlendFilter;
import unnamed.ColorBurnBlendFilter;
import unnamed.ColorDodgeBlendFilter;
import unnamed.ColorInvertFilter;
import unnamed.ContrastFilter;
import unnamed.ConvolutionFilter;
import unnamed.DarkenBlendFilter;
import unnamed.DifferenceBlendFilter;
import unnamed.DirectionalSobelFilter;
import unnamed.DissolveBlendFilter;
import unnamed.DivideBlendFilter;
import unnamed.DrawableSticker;
import unnamed.EarlybirdFilter;
import unnamed.EditImageTarget;
import unnamed.EditStickerListener;
import unnamed.EmbossFilter;
import unnamed.ExclusionBlendFilter;
import unnamed.ExposureFilter;
import unnamed.FilterGroup;
import unnamed.FilterType;
import unnamed.GammaFilter;
import unnamed.GrayscaleFilter;
import unnamed.HardLightBlendFilter;
import unnamed.HefeFilter;
import unnamed.HighlightShadowFilter;
import unnamed.HudsonFilter;
import unnamed.HueBlendFilter;
import unnamed.HueFilter;
import unnamed.ImageFilter;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.InkwellFilter;
import unnamed.LightenBlendFilter;
import unnamed.LinearBurnBlendFilter;
import unnamed.LomoFilter;
import unnamed.LookupFilter;
import unnamed.LordKelvinFilter;
import unnamed.LuminosityBlendFilter;
import unnamed.MonochromeFilter;
import unnamed.MultiplyBlendFilter;
import unnamed.NashvilleFilter;
import unnamed.NormalBlendFilter;
import unnamed.OpacityFilter;
import unnamed.OverlayBlendFilter;
import unnamed.PermissionHelper;
import unnamed.PixelationFilter;
import unnamed.PosterizeFilter;
import unnamed.RgbFilter;
import unnamed.RiseFilter;
import unnamed.SaturationBlendFilter;
import unnamed.SaturationFilter;
import unnamed.ScreenBlendFilter;
import unnamed.SepiaFilter;
import unnamed.SharpenFilter;
import unnamed.SierraFilter;
import unnamed.SobelEdgeDetectionFilter;
import unnamed.SoftLightBlendFilter;
import unnamed.SourceOverBlendFilter;
import unnamed.Style1977Filter;
import unnamed.SubtractBlendFilter;
import unnamed.SutroFilter;
import unnamed.TextSticker;
import unnamed.ToasterFilter;
import unnamed.ToneCurveFilter;
import unnamed.UniformMatrixTask;
import unnamed.ValenciaFilter;
import unnamed.VignetteFilter;
import unnamed.WaldenFilter;
import unnamed.WhiteBalanceFilter;
import unnamed.XproFilter;

public class YapImageEditView extends FrameLayout {
    /**
     * Stored by the constructor before initView runs, because inflation and every loader, sticker
     * and filter method read it.
     */
    public Context context;
    /**
     * Sticker panel taken from the inflated layout; text and drawable stickers and the lock state
     * all go through it.
     */
    public YapStickerView stickerView;
    /**
     * Holds the photo and the current filter, and is the source of both the snapshot and the
     * capture in the export methods.
     */
    public GPUImageView gpuImageView;

    /**
     * Delegates with null attributes and defStyleAttr 0, so all three constructors end in the same
     * initialization.
     */
    public YapImageEditView(Context context) {
        this(context, null, 0);
    }

    public YapImageEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YapImageEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before initView because the inflater is created from this field.
        this.context = context;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // With attachToRoot true, the layout's children are added to this FrameLayout and inflate
        // returns this view, so the lookups below search this view's own children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.photo_image_edit, this, true);
        stickerView = rootView.findViewById(R.id.sticker_panel);
        gpuImageView = rootView.findViewById(R.id.gpu_image_view);
        // The panel is initialized before its lock state and listener are set; it starts unlocked,
        // and setStickerLocked can change that later, while operation events go to an
        // EditStickerListener built around this view.
        stickerView.initialize();
        stickerView.setLocked(false); // default: unlock
        stickerView.setOnStickerOperationListener(new EditStickerListener(this));
    }

    public void setImageUrl(String url) {
        // Both source and sourceSet are filled in; the loaded result goes to an EditImageTarget
        // bound to this view, with callbacks on the main thread.
        ImageRequest request = ImageLoader.with(context).newRequest();
        request.source = url;
        request.sourceSet = true;
        request.into(new EditImageTarget(this), null, CallbackExecutors.mainThread());
    }

    /**
     * Builds a centered text sticker in the given color and shrinks its size until the text fits
     * its text rectangle; if the text is still too tall at the minimum size, it is cut with an
     * ellipsis. Fitting is skipped, and no layout is built here, when the text is empty, the
     * rectangle has zero width or height, or maxTextSize is zero or less, but the sticker is still
     * added.
     */
    public void addText(String content, int textColor) {
        TextSticker textSticker = new TextSticker(context);
        textSticker.text = content;
        textSticker.textPaint.setColor(textColor);
        textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
        int availableHeight = textSticker.textRect.height();
        int availableWidth = textSticker.textRect.width();
        CharSequence text = textSticker.text;
        if (text != null && text.length() > 0 && availableHeight > 0 && availableWidth > 0) {
            float targetTextSize = textSticker.maxTextSize;
            if (!(targetTextSize <= 0.0F)) {
                // shrink the text size step by step until the text fits or the minimum is reached
                int textHeight;
                // Example with maxTextSize 30 and minTextSize 21: the sizes tried are 30, 28, 26,
                // 24 and 22, then max(20, 21) = 21; if 21 is still too tall, the next pass finds
                // the size not above the minimum and breaks, so textHeight stays measured at 21.
                for (textHeight = textSticker.getTextHeightPixels(text, availableWidth, targetTextSize);
                     textHeight > availableHeight;
                     textHeight = textSticker.getTextHeightPixels(text, availableWidth, targetTextSize)) {
                    float minTextSize = textSticker.minTextSize;
                    if (!(targetTextSize > minTextSize)) {
                        break;
                    }
                    // Math.max clamps the last step so the size lands exactly on minTextSize,
                    // which the equality test below depends on.
                    targetTextSize = Math.max(targetTextSize - 2.0F, minTextSize);
                }
                // still too high at the minimum size: cut the text and append an ellipsis
                if (targetTextSize == textSticker.minTextSize && textHeight > availableHeight) {
                    // A copy of the paint is used so that setting the trial size does not alter
                    // the sticker's own paint before its final size is set.
                    TextPaint paint = new TextPaint(textSticker.textPaint);
                    paint.setTextSize(targetTextSize);
                    StaticLayout layout = new StaticLayout(text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                            textSticker.lineSpacingMultiplier, textSticker.lineSpacingExtra, false);
                    if (layout.getLineCount() > 0) {
                        // getLineForVertical gives the line at the bottom edge of the available
                        // space, and the line above it is kept as the last visible one; when the
                        // bottom falls within the first line the result is -1 and the text is left
                        // uncut.
                        int lastLine = layout.getLineForVertical(availableHeight) - 1;
                        if (lastLine >= 0) {
                            int lineStart = layout.getLineStart(lastLine);
                            int lineEnd = layout.getLineEnd(lastLine);
                            float lineWidth = layout.getLineWidth(lastLine);
                            float ellipsisWidth = paint.measureText("\u2026");
                            // Each pass moves lineEnd back one character and measures the kept
                            // line again from lineStart, until its width plus the ellipsis width
                            // fits availableWidth.
                            for (; availableWidth < lineWidth + ellipsisWidth;
                                 lineWidth = paint.measureText(text.subSequence(lineStart, lineEnd + 1).toString())) {
                                lineEnd--;
                            }
                            // Everything after the kept part is dropped; for example, with lineEnd
                            // 57 the sticker text becomes its first 57 characters followed by the
                            // ellipsis.
                            textSticker.text = text.subSequence(0, lineEnd) + "\u2026";
                        }
                    }
                }
                // The final size goes on the sticker's paint before the layout is built, since
                // StaticLayout measures with the paint it is given; this layout uses the full
                // rectangle width, the centered alignment and includePad true, while the trial
                // layout above used false.
                textSticker.textPaint.setTextSize(targetTextSize);
                textSticker.staticLayout = new StaticLayout(textSticker.text, textSticker.textPaint,
                        textSticker.textRect.width(), textSticker.alignment, textSticker.lineSpacingMultiplier,
                        textSticker.lineSpacingExtra, true);
            }
        }
        // Reached whether or not fitting ran, so every call adds one new sticker.
        stickerView.addSticker(textSticker);
    }


    /**
     * Returns the path reported by PermissionHelper.saveBitmap, or an empty string if anything
     * inside the try throws. The snapshot lines run before the try, so a failure there reaches the
     * caller instead of producing an empty string.
     */
    public String getFilterImage() {
        gpuImageView.setDrawingCacheEnabled(true);
        Bitmap srcBitmap = gpuImageView.getDrawingCache();
        srcBitmap = Bitmap.createBitmap(srcBitmap);
        try {
            Bitmap gpuBitmap = gpuImageView.capture();
            // The output takes the size of the captured bitmap; the snapshot is drawn at its own size
            // from the top-left corner.
            Bitmap shadeBitmap = Bitmap.createBitmap(gpuBitmap.getWidth(), gpuBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shadeBitmap);
            canvas.drawBitmap(gpuBitmap, 0, 0, null);
            // The snapshot is painted after the capture, so wherever the snapshot is opaque it
            // hides the filtered frame underneath.
            canvas.drawBitmap(srcBitmap, 0, 0, null);

            String path = PermissionHelper.saveBitmap(context, shadeBitmap);
            // Only the composite is recycled after saving; the capture and the snapshot bitmap are
            // not recycled here.
            shadeBitmap.recycle();

            return path;

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Produces the same composite as getFilterImage, but at double size, and returns it instead of
     * saving it; the caller owns the result, and null comes back if anything inside the try
     * throws. The drawing cache is switched off again as soon as the snapshot bitmap has been
     * made.
     */
    public Bitmap getFinalBitmap() {
        gpuImageView.setDrawingCacheEnabled(true);
        Bitmap srcBitmap = gpuImageView.getDrawingCache();
        srcBitmap = Bitmap.createBitmap(srcBitmap);
        gpuImageView.setDrawingCacheEnabled(false);

        try {
            Bitmap gpuBitmap = gpuImageView.capture();
            // Example: a 540x720 capture gives a 1080x1440 output, and scale(2, 2) makes both
            // drawBitmap calls land at twice their pixel size, so a snapshot of the capture's size
            // fills the output.
            Bitmap shadeBitmap = Bitmap.createBitmap(gpuBitmap.getWidth() * 2, gpuBitmap.getHeight() * 2,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shadeBitmap);
            canvas.scale(2, 2);
            canvas.drawBitmap(gpuBitmap, 0, 0, null);
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            return shadeBitmap;
        } catch (Exception e) {
            return null;
        }


    }

    public Bitmap getGPUBitmap() {
        // Returns whatever the GPU view reports as its current bitmap, without the snapshot
        // composite that the export methods build.
        return gpuImageView.getCurrentBitMap();
    }

    public GPUImageView getGPUImageView() {
        return gpuImageView;
    }

    /**
     * 添加贴纸
     */
    public void addSticker(Drawable drawable) {
        stickerView.addSticker(new DrawableSticker(drawable));
    }


    /**
     * 设置贴纸是否锁定
     *
     * @param lock true->锁定
     */
    public void setStickerLocked(boolean lock) {
        stickerView.setLocked(lock);
    }

    /**
     * 设置图片
     */
    public void setImage(Bitmap srcBitmap) {
        // The ratio is width over height in float division, e.g. 1080x1920 gives 0.5625, and it is
        // set on the view before the image; a zero height gives infinity or NaN rather than an
        // exception.
        float ratio = (float) srcBitmap.getWidth() / srcBitmap.getHeight();
        gpuImageView.setRatio(ratio);
        gpuImageView.setImage(srcBitmap);
    }

    public void setImage(String path) {
        // Unlike the bitmap overload, this one sets no ratio on the view.
        gpuImageView.setImage(path);
    }

    /**
     * Builds a new filter for the type and installs it on the GPU view; null gives a plain
     * ImageFilter. The switch keys on ordinal, so each case number is tied to a constant's
     * position in FilterType, and reordering or inserting constants changes which filter a type
     * gets; any ordinal above 64 throws IllegalStateException.
     */
    public void setFilterType(FilterType type) {
        Context context = this.context;
        GPUImageView gpuImageView1 = gpuImageView;
        ImageFilter filter;
        if (type == null) {
            filter = new ImageFilter();
        } else {
            switch (type.ordinal()) {
                case 0:
                    filter = new ContrastFilter(2.0f);
                    break;
                case 1:
                    filter = new GrayscaleFilter();
                    break;
                case 2:
                    SharpenFilter sharpenFilter = new SharpenFilter();
                    filter = sharpenFilter;
                    sharpenFilter.setSharpness(2.0f);
                    break;
                case 3:
                    filter = new SepiaFilter();
                    break;
                case 4:
                    filter = new SobelEdgeDetectionFilter();
                    break;
                case 5:
                    ConvolutionFilter convolutionFilter = new ConvolutionFilter();
                    filter = convolutionFilter;
                    convolutionFilter.convolutionKernel = new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f};
                    // The uniform location is read from the filter now and captured by the task
                    // together with the kernel array.
                    int kernelLocation = convolutionFilter.uniformConvolutionMatrix;
                    float[] kernel = convolutionFilter.convolutionKernel;
                    // the kernel is handed to the shader on the next draw
                    filter.runOnDraw(new UniformMatrixTask(filter, kernelLocation, kernel));
                    break;
                case 6:
                    // The group receives contrast 1.2, the directional Sobel filter and grayscale,
                    // in that list order.
                    List<ImageFilter> filters = new LinkedList<>();
                    filters.add(new ContrastFilter(1.2f));
                    filters.add(new DirectionalSobelFilter());
                    filters.add(new GrayscaleFilter());
                    filter = new FilterGroup(filters);
                    break;
                case 7:
                    filter = new EmbossFilter();
                    break;
                case 8:
                    filter = new PosterizeFilter();
                    break;
                case 9:
                    filter = new GammaFilter(2.0f);
                    break;
                case 10:
                    filter = new BrightnessFilter(1.5f);
                    break;
                case 11:
                    filter = new ColorInvertFilter();
                    break;
                case 12:
                    filter = new HueFilter(90.0f);
                    break;
                case 13:
                    filter = new PixelationFilter();
                    break;
                case 14:
                    filter = new SaturationFilter(1.0f);
                    break;
                case 15:
                    filter = new ExposureFilter(0.0f);
                    break;
                case 16:
                    filter = new HighlightShadowFilter(0.0f, 1.0f);
                    break;
                case 17:
                    filter = new MonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                    break;
                case 18:
                    filter = new OpacityFilter(1.0f);
                    break;
                case 19:
                    filter = new RgbFilter(1.0f, 1.0f, 1.0f);
                    break;
                case 20:
                    filter = new WhiteBalanceFilter(5000.0f, 0.0f);
                    break;
                case 21:
                    PointF centerPoint = new PointF();
                    centerPoint.x = 0.5f;
                    centerPoint.y = 0.5f;
                    filter = new VignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                    break;
                case 22:
                    ToneCurveFilter toneCurveFilter = new ToneCurveFilter();
                    filter = toneCurveFilter;
                    // The raw resource is looked up by name at run time; if it is absent,
                    // getIdentifier returns 0 and openRawResource throws
                    // Resources.NotFoundException, which this method does not catch.
                    InputStream stream = context.getResources()
                            .openRawResource(context.getResources()
                                    .getIdentifier("tone_cuver_sample", "raw", context.getPackageName()));
                    try {
                        // curve file: leading short, curve count, then per curve its point count and (y, x) pairs in 0-255
                        toneCurveFilter.readShort(stream);
                        short curveCount = toneCurveFilter.readShort(stream);
                        ArrayList<PointF[]> curves = new ArrayList<>(curveCount);
                        for (int i = 0; i < curveCount; i++) {
                            short pointCount = toneCurveFilter.readShort(stream);
                            PointF[] points = new PointF[pointCount];
                            for (int j = 0; j < pointCount; j++) {
                                short y = toneCurveFilter.readShort(stream);
                                short x = toneCurveFilter.readShort(stream);
                                // Each short is scaled by about 1/255 into the range 0 to 1, so
                                // 255 becomes 1.0 and 128 about 0.502; the file stores y before x,
                                // while PointF takes x first.
                                points[j] = new PointF(x * 0.003921569f, y * 0.003921569f);
                            }
                            curves.add(points);
                        }
                        // The stream is closed only on this path; after an IOException the handler
                        // prints it, the curve fields are not assigned, and the filter is still
                        // installed.
                        stream.close();
                        // Curves 0 to 3 go to composite, red, green and blue in that order; a file
                        // with fewer than four curves makes get throw IndexOutOfBoundsException,
                        // which the IOException handler does not catch.
                        toneCurveFilter.compositePoints = curves.get(0);
                        toneCurveFilter.redPoints = curves.get(1);
                        toneCurveFilter.greenPoints = curves.get(2);
                        toneCurveFilter.bluePoints = curves.get(3);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 23:
                    // Every blend filter from here through case 46 is built the same way, by
                    // PermissionHelper.createFilter from the context and the filter class.
                    filter = PermissionHelper.createFilter(context, ColorBurnBlendFilter.class);
                    break;
                case 24:
                    filter = PermissionHelper.createFilter(context, ColorDodgeBlendFilter.class);
                    break;
                case 25:
                    filter = PermissionHelper.createFilter(context, DarkenBlendFilter.class);
                    break;
                case 26:
                    filter = PermissionHelper.createFilter(context, DifferenceBlendFilter.class);
                    break;
                case 27:
                    filter = PermissionHelper.createFilter(context, DissolveBlendFilter.class);
                    break;
                case 28:
                    filter = PermissionHelper.createFilter(context, ExclusionBlendFilter.class);
                    break;
                case 29:
                    filter = PermissionHelper.createFilter(context, SourceOverBlendFilter.class);
                    break;
                case 30:
                    filter = PermissionHelper.createFilter(context, HardLightBlendFilter.class);
                    break;
                case 31:
                    filter = PermissionHelper.createFilter(context, LightenBlendFilter.class);
                    break;
                case 32:
                    filter = PermissionHelper.createFilter(context, AddBlendFilter.class);
                    break;
                case 33:
                    filter = PermissionHelper.createFilter(context, DivideBlendFilter.class);
                    break;
                case 34:
                    filter = PermissionHelper.createFilter(context, MultiplyBlendFilter.class);
                    break;
                case 35:
                    filter = PermissionHelper.createFilter(context, OverlayBlendFilter.class);
                    break;
                case 36:
                    filter = PermissionHelper.createFilter(context, ScreenBlendFilter.class);
                    break;
                case 37:
                    filter = PermissionHelper.createFilter(context, AlphaBlendFilter.class);
                    break;
                case 38:
                    filter = PermissionHelper.createFilter(context, ColorBlendFilter.class);
                    break;
                case 39:
                    filter = PermissionHelper.createFilter(context, HueBlendFilter.class);
                    break;
                case 40:
                    filter = PermissionHelper.createFilter(context, SaturationBlendFilter.class);
                    break;
                case 41:
                    filter = PermissionHelper.createFilter(context, LuminosityBlendFilter.class);
                    break;
                case 42:
                    filter = PermissionHelper.createFilter(context, LinearBurnBlendFilter.class);
                    break;
                case 43:
                    filter = PermissionHelper.createFilter(context, SoftLightBlendFilter.class);
                    break;
                case 44:
                    filter = PermissionHelper.createFilter(context, SubtractBlendFilter.class);
                    break;
                case 45:
                    filter = PermissionHelper.createFilter(context, ChromaKeyBlendFilter.class);
                    break;
                case 46:
                    filter = PermissionHelper.createFilter(context, NormalBlendFilter.class);
                    break;
                case 47:
                    LookupFilter lookupFilter = new LookupFilter();
                    filter = lookupFilter;
                    // The lookup image is found by name at run time among drawable resources and
                    // decoded before being handed to the filter.
                    lookupFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(),
                            context.getResources()
                                    .getIdentifier("lookup_amatorka", "drawable", context.getPackageName())));
                    break;
                case 48:
                    // Cases 48 to 64 each build a filter whose constructor takes the context.
                    filter = new Style1977Filter(context);
                    break;
                case 49:
                    filter = new AmaroFilter(context);
                    break;
                case 50:
                    filter = new BrannanFilter(context);
                    break;
                case 51:
                    filter = new EarlybirdFilter(context);
                    break;
                case 52:
                    filter = new HefeFilter(context);
                    break;
                case 53:
                    filter = new HudsonFilter(context);
                    break;
                case 54:
                    filter = new InkwellFilter(context);
                    break;
                case 55:
                    filter = new LomoFilter(context);
                    break;
                case 56:
                    filter = new LordKelvinFilter(context);
                    break;
                case 57:
                    filter = new NashvilleFilter(context);
                    break;
                case 58:
                    filter = new RiseFilter(context);
                    break;
                case 59:
                    filter = new SierraFilter(context);
                    break;
                case 60:
                    filter = new SutroFilter(context);
                    break;
                case 61:
                    filter = new ToasterFilter(context);
                    break;
                case 62:
                    filter = new ValenciaFilter(context);
                    break;
                case 63:
                    filter = new WaldenFilter(context);
                    break;
                case 64:
                    filter = new XproFilter(context);
                    break;
                default:
                    throw new IllegalStateException("No filter of that type!");
            }
        }

        // Installed through the local copy of the field, which refers to the same GPU view.
        gpuImageView1.setFilter(filter);
    }


    /**
     * Static accessor that returns the same field as getGPUImageView, for callers holding a
     * YapImageEditView reference.
     */
    public static GPUImageView getGpuImageView(YapImageEditView originPhotoView) {
        return originPhotoView.gpuImageView;
    }


}
