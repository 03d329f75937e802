/*
 * Hands a loaded bitmap to the editor view's setImage.
 */
package unnamed;

import android.graphics.Bitmap;

import com.solmenex.pipiyacamera.ui.YapImageEditView;

/** Puts the loaded image into the editor's view, bounded by the view's size. */
public class EditImageTarget extends ImageTarget {
    public YapImageEditView view;

    public EditImageTarget(YapImageEditView view) {
        // The size is read once here, so it is 0x0 if the view is not yet laid out.
        super(view.getWidth(), view.getHeight());
        this.view = view;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        view.setImage(bitmap);
    }
}
