/*
 * Rebuilds YapPhotoBean objects from a Parcel through the bean's own Parcel constructor, and makes
 * empty bean arrays of a requested size for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmenex.pipiyacamera.ui.YapPhotoBean;

public class YapPhotoBeanCreator implements Parcelable.Creator<YapPhotoBean> {
    @Override
    public YapPhotoBean createFromParcel(Parcel in) {
        return new YapPhotoBean(in);
    }

    @Override
    public YapPhotoBean[] newArray(int size) {
        // Every slot starts null; the Parcel reading code fills them in.
        return new YapPhotoBean[size];
    }
}
