package com.solmenex.pipiyacamera.ui;

import static android.provider.MediaStore.Images.Media.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.os.Parcel;
import android.widget.GridView;
import com.solmenex.pipiyacamera.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PhotosActivityTest {
    YapMainActivity home;

    @Before
    public void setUp() {
        var app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(YapPhotosActivity.READ);
        for (int i = 0; i < 3; i++) {
            var row = new ContentValues();
            row.put(DISPLAY_NAME, "n" + i + ".jpg");
            app.getContentResolver().insert(EXTERNAL_CONTENT_URI, row);
        }
        home = Robolectric.buildActivity(YapMainActivity.class).setup().get();
    }

    org.robolectric.shadows.ShadowActivity pick(int... taps) {
        var picker = Robolectric.buildActivity(YapPhotosActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = picker.findViewById(R.id.photo_grid);
        for (int i : taps) grid.performItemClick(grid.getChildAt(i), i, i);
        picker.findViewById(R.id.photo_done).performClick();
        return shadowOf(picker);
    }

    @Test
    public void editOpensEditor() {
        home.findViewById(R.id.bt_edit).performClick();
        var next = pick(1).getNextStartedActivity();
        assertEquals(YapImageEditActivity.class.getName() + " true",
                next.getComponent().getClassName() + " " + next.getStringExtra("yap_imagePath").contains("/n1"));
    }

    @Test
    public void groupGoesToCollage() {
        home.findViewById(R.id.bt_groupico).performClick();
        var next = pick(2, 0, 1, 1).getNextStartedActivity();
        var p = Parcel.obtain();
        p.writeTypedList(next.getParcelableArrayListExtra("yap_puzzle_files"));
        p.setDataPosition(0);
        var list = p.createTypedArrayList(YapPhotoBean.CREATOR);
        assertEquals(YapGridPuzzleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2 n2.jpg n0.jpg", list.size() + " " + list.get(0).fileName + " " + list.get(1).fileName);
    }

    @Test
    public void replaceReturnsAPath() {
        YapPhotosActivity.start(home, 2, "");
        var picker = pick(0);
        assertEquals("-1 true", picker.getResultCode() + " "
                + picker.getResultIntent().getStringExtra(home.getString(R.string.template_file)).contains("/n0"));
    }
}
