/*
 * Builds a dialog with one ImageView per STICKERS entry in a horizontal row. A tap decodes that
 * drawable, hands it to setPreviewDrawable and closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmenex.pipiyacamera.R;
import com.solmenex.pipiyacamera.ui.YapImageEditActivity;

/** Offers the sticker images; a tap adds that one over the photo. */
public class StickerTool implements EditTool {
    public static final int[] STICKERS = {R.drawable.sticker_red, R.drawable.sticker_green, R.drawable.sticker_blue};
    public YapImageEditActivity activity;

    public StickerTool(YapImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        LinearLayout row = new LinearLayout(activity);
        // Created before the loop so each click handler can capture it and dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.edit_stickers).setView(row).create();
        for (int id : STICKERS) {
            ImageView image = new ImageView(activity);
            // The view id equals its drawable id.
            image.setId(id);
            image.setImageResource(id);
            image.setOnClickListener(v -> {
                activity.setPreviewDrawable(BitmapFactory.decodeResource(activity.getResources(), id));
                dialog.dismiss();
            });
            row.addView(image);
        }
        dialog.show();
    }
}
