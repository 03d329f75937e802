/*
 * Robolectric tests of the camera screen, reached the way a user gets there. Permissions are
 * granted, the home screen's camera button is clicked, and the intent it starts is replayed into a
 * fresh camera activity. One test checks that the shutter writes a file, and the other checks that
 * leaving the screen releases the device.
 */
package com.solmenex.pipiyacamera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.solmenex.pipiyacamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    ActivityController<YapCameraActivity> camera;

    @Before
    public void setUp() {
        // Granted before the home screen is built, so the camera button starts the camera instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new YapMainActivity().cameraPermissions);
        YapMainActivity home = Robolectric.buildActivity(YapMainActivity.class).setup().get();
        home.findViewById(R.id.bt_camera).performClick();
        camera = Robolectric.buildActivity(YapCameraActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @Test
    public void shutterSaves() throws Exception {
        camera.get().findViewById(R.id.camera_shutter).performClick();
        ShadowLooper.idleMainLooper();
        // The toast ends with the saved file's path, which begins at its first slash.
        String text = ShadowToast.getTextOfLatestToast();
        // the shadow gives no bytes
        assertEquals(0, Files.size(Paths.get(text.substring(text.indexOf('/')))));
    }

    @Test
    public void leavingReleases() {
        // The device is read before teardown, so the check looks at the same object the screen
        // opened.
        Camera device = camera.get().cameraHelper.camera;
        camera.pause().stop().destroy();
        assertTrue(shadowOf(device).isReleased());
    }
}
