/*
 * Robolectric tests of the launcher's home screen: sizes derived from the screen width, where each
 * button sends the user, how the camera helper is built on return, and how the camera button
 * handles the permission request. opened turns the next started intent into "class mode target",
 * or into its action when it has no component, and returns null when nothing was started.
 */
package com.solmenex.pipiyacamera.ui;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solmenex.pipiyacamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.CameraHelper;
import unnamed.ImageUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    final Application app = RuntimeEnvironment.getApplication();

    String opened(YapMainActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null) return null;
        // Intents without a component, such as the system permission request, are reported by
        // their action.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName() + " " + next.getIntExtra("mode", -1)
                + " " + next.getStringExtra("target");
    }

    @Test
    public void launcherOpensTheHomeScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(YapMainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<YapMainActivity> controller = Robolectric.buildActivity(YapMainActivity.class, launch).setup();
        YapMainActivity home = controller.get();

        int width = ImageUtils.getScreenWidth();
        // Sizes are fractions of screen width: at 1080 wide, the button area is 432 high, the
        // camera icon 135 wide and the group icon 108 high.
        assertEquals((int) (width * 0.4), home.findViewById(R.id.fl_buttons).getMinimumHeight());
        assertEquals(width / 8, home.findViewById(R.id.iv_camera).getLayoutParams().width);
        assertEquals(width / 10, home.findViewById(R.id.iv_groupico).getLayoutParams().height);
        assertTrue(home.findViewById(R.id.iv_logo).isShown());

        String picker = YapPhotosActivity.class.getName();
        home.findViewById(R.id.bt_edit).performClick();
        // Editing and drawing open the photo picker in mode 1 and the collage opens it in mode 0,
        // each passing the screen to open next as target.
        assertEquals(picker + " 1 " + YapImageEditActivity.class.getName(), opened(home));
        home.findViewById(R.id.bt_render).performClick();
        assertEquals(picker + " 1 " + YapDoodleActivity.class.getName(), opened(home));
        home.findViewById(R.id.bt_groupico).performClick();
        assertEquals(picker + " 0 " + YapGridPuzzleActivity.class.getName(), opened(home));

        // Coming back after a click builds the camera helper, once.
        controller.pause().stop().restart().start().resume();
        CameraHelper helper = home.cameraHelper;
        assertNotNull(helper);
        controller.pause().stop().restart().start().resume();
        // The same instance after a second return shows the helper is built only once.
        assertSame(helper, home.cameraHelper);

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void cameraButtonAsksForThePermissionFirst() {
        YapMainActivity home = Robolectric.buildActivity(YapMainActivity.class).setup().get();
        home.findViewById(R.id.bt_camera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Request code 1 is the code the result callback below is called with.
        assertEquals(1, request.requestCode);
        assertEquals(home.cameraPermissions[0], request.requestedPermissions[0]);
        // Robolectric records the permission request as a started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", opened(home));

        // A denial shows the write-permission rationale and opens nothing.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals(home.getString(R.string.permission_rationale_write), ShadowToast.getTextOfLatestToast());
        assertNull(opened(home));

        // Granting through the callback opens the camera.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertTrue(opened(home).startsWith(YapCameraActivity.class.getName()));

        // With the permissions already held, the button skips the request and opens the camera
        // directly.
        shadowOf(app).grantPermissions(home.cameraPermissions);
        home.findViewById(R.id.bt_camera).performClick();
        assertTrue(opened(home).startsWith(YapCameraActivity.class.getName()));
    }
}
