/*
 * Moves a touched sticker to the end of the panel's list, which YapStickerView draws last and
 * hit-tests first, then redraws.
 */
package unnamed;

import com.solmenex.pipiyacamera.ui.YapImageEditView;

import java.util.List;

/** The editor's answer to the sticker panel: a touched sticker comes to the front. */
public class EditStickerListener {
    public YapImageEditView view;

    public EditStickerListener(YapImageEditView view) {
        this.view = view;
    }

    public void onStickerTouched(Sticker sticker) {
        List<Sticker> stickers = view.stickerView.stickers;
        // A sticker not in the list is simply appended.
        stickers.remove(sticker);
        stickers.add(sticker);
        view.stickerView.invalidate();
    }
}
