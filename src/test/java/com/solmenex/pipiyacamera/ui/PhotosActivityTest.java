/*
 * Robolectric tests of the photo picker's three ways out: after the main screen's edit button, one
 * pick opens the image editor with that photo's path; after the group button, the picks go to the
 * collage screen as a parcelable list; and a direct start returns a path as the activity result.
 * setUp puts three images, n0.jpg to n2.jpg, in the shadow media store and grants the read
 * permission before the main activity is built. Each test clicks something first, because pick()
 * builds the picker from the intent that the click started.
 */
package com.solmenex.pipiyacamera.ui;

import static android.provider.MediaStore.Images.Media.DISPLAY_NAME;
import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Parcel;
import android.widget.GridView;

import com.solmenex.pipiyacamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotosActivityTest {
    YapMainActivity home;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(YapPhotosActivity.READ);
        for (int i = 0; i < 3; i++) {
            ContentValues row = new ContentValues();
            row.put(DISPLAY_NAME, "n" + i + ".jpg");
            app.getContentResolver().insert(EXTERNAL_CONTENT_URI, row);
        }
        // setup() takes the main activity through create, start and resume, so its buttons can be
        // clicked at once.
        home = Robolectric.buildActivity(YapMainActivity.class).setup().get();
    }

    ShadowActivity pick(int... taps) {
        // getNextStartedActivity hands over and removes the intent the last start queued, so each
        // test starts the picker once and then calls pick once.
        YapPhotosActivity picker = Robolectric.buildActivity(YapPhotosActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = picker.findViewById(R.id.photo_grid);
        for (int i : taps) grid.performItemClick(grid.getChildAt(i), i, i);
        picker.findViewById(R.id.photo_done).performClick();
        return shadowOf(picker);
    }

    @Test
    public void editOpensEditor() {
        home.findViewById(R.id.bt_edit).performClick();
        Intent next = pick(1).getNextStartedActivity();
        // The class name and the path check are joined into one string, so a failure shows both;
        // "true" means the path names n1, the row tapped at position 1.
        assertEquals(YapImageEditActivity.class.getName() + " true",
                next.getComponent().getClassName() + " " + next.getStringExtra("yap_imagePath").contains("/n1"));
    }

    @Test
    public void groupGoesToCollage() {
        home.findViewById(R.id.bt_groupico).performClick();
        // The expected list holds only n2 and n0, in tap order, so the second tap on position 1
        // must undo the first.
        Intent next = pick(2, 0, 1, 1).getNextStartedActivity();
        Parcel p = Parcel.obtain();
        p.writeTypedList(next.getParcelableArrayListExtra("yap_puzzle_files"));
        // Rewinding to 0 lets createTypedArrayList read back what writeTypedList just wrote, so
        // the check sees the beans as YapPhotoBean.CREATOR rebuilds them.
        p.setDataPosition(0);
        ArrayList<YapPhotoBean> list = p.createTypedArrayList(YapPhotoBean.CREATOR);
        assertEquals(YapGridPuzzleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2 n2.jpg n0.jpg", list.size() + " " + list.get(0).fileName + " " + list.get(1).fileName);
    }

    @Test
    public void replaceReturnsAPath() {
        YapPhotosActivity.start(home, 2, "");
        ShadowActivity picker = pick(0);
        // -1 is Activity.RESULT_OK; the extra's key is the text of R.string.template_file, not its
        // id.
        assertEquals("-1 true", picker.getResultCode() + " "
                + picker.getResultIntent().getStringExtra(home.getString(R.string.template_file)).contains("/n0"));
    }
}
