package com.solmenex.pipiyacamera.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import com.solmenex.pipiyacamera.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import java.nio.file.*;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    ActivityController<YapCameraActivity> camera;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new YapMainActivity().cameraPermissions);
        var home = Robolectric.buildActivity(YapMainActivity.class).setup().get();
        home.findViewById(R.id.bt_camera).performClick();
        camera = Robolectric.buildActivity(YapCameraActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @Test
    public void shutterSaves() throws Exception {
        camera.get().findViewById(R.id.camera_shutter).performClick();
        ShadowLooper.idleMainLooper();
        var text = ShadowToast.getTextOfLatestToast();
        // the shadow gives no bytes
        assertEquals(0, Files.size(Paths.get(text.substring(text.indexOf('/')))));
    }

    @Test
    public void leavingReleases() {
        var device = camera.get().cameraHelper.camera;
        camera.pause().stop().destroy();
        assertTrue(shadowOf(device).isReleased());
    }
}
