/*
 * Home screen that sizes a button area and four icons from the screen width and routes each button
 * onward: to photo picking for the edit, doodle and grid puzzle screens, or to the camera once its
 * permissions are held. Any click sets clickedFlag, and the next onRestart clears it and replaces
 * cameraHelper with a newly started helper, which releaseCamera frees again on destroy.
 */
package com.solmenex.pipiyacamera.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmenex.pipiyacamera.R;

import java.util.List;

import unnamed.AdsInitializer;
import unnamed.BaseActivity;
import unnamed.CameraHelper;
import unnamed.ImageUtils;
import unnamed.LogoRunnable;
import unnamed.PermissionHelper;

public class YapMainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ImageView ivLogo = findViewById(R.id.iv_logo);
        ivLogo.post(new LogoRunnable(this, ivLogo));

        findViewById(R.id.bt_edit).setOnClickListener(this);
        findViewById(R.id.bt_render).setOnClickListener(this);
        findViewById(R.id.bt_camera).setOnClickListener(this);
        findViewById(R.id.bt_groupico).setOnClickListener(this);

        FrameLayout buttonsLayout = findViewById(R.id.fl_buttons);
        // The minimum height is 40% of the screen width, e.g. 432 px on a 1080 px wide screen.
        int height = (int) (ImageUtils.getScreenWidth() * 0.4);
        buttonsLayout.setMinimumHeight(height);

        sizeIconButton(findViewById(R.id.iv_edit));
        sizeIconButton(findViewById(R.id.iv_render));
        sizeIconButton(findViewById(R.id.iv_camera));
        sizeIconButton(findViewById(R.id.iv_groupico));
    }

    /**
     * Requires the icon's parent to be a LinearLayout, since the params are cast to that type. On
     * a 1080 px wide screen the camera icon becomes 135 px square with 33 px padding after integer
     * division, and the others become 108 px with 27 px.
     */
    public final void sizeIconButton(ImageView iv) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
        int denom = iv.getId() == R.id.iv_camera ? 8 : 10;
        params.height = ImageUtils.getScreenWidth() / denom;
        params.width = ImageUtils.getScreenWidth() / denom;
        iv.setPadding(params.width / 4, params.width / 4, params.width / 4, params.width / 4);
    }

    public boolean clickedFlag;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Set on every click, even on a view that none of the branches handles.
        clickedFlag = true;
        if (i == R.id.bt_edit) {
            YapPhotosActivity.start(this, 1, YapImageEditActivity.class.getName());
        } else if (i == R.id.bt_render) {
            YapPhotosActivity.start(this, 1, YapDoodleActivity.class.getName());
        } else if (i == R.id.bt_camera) {
            // With the permissions held, the camera opens at once; otherwise a request with code 1
            // is made, and onPermissionsGranted opens the camera later.
            if (PermissionHelper.hasPermissions(this, cameraPermissions)) {
                YapCameraActivity.start(this);
            } else {
                PermissionHelper.requestPermissions(this, getString(R.string.permission_rationale_write),
                        1, cameraPermissions);
            }
        } else if (i == R.id.bt_groupico) {
            YapPhotosActivity.start(this, 0, YapGridPuzzleActivity.class.getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            releaseCamera();
        } catch (Exception e) {
        }
    }

    /**
     * Nulls the field after release, so repeated calls from onRestart and onDestroy do nothing.
     */
    public final void releaseCamera() {
        try {
            if (cameraHelper != null) {
                cameraHelper.release();
                cameraHelper = null;
            }
        } catch (Exception e) {
        }
    }

    public CameraHelper cameraHelper;

    @Override
    public void onRestart() {
        super.onRestart();
        // The old helper is released before a new one is made; an exception leaves cameraHelper
        // null if construction failed, or holding the unstarted helper if start failed.
        if (clickedFlag) {
            clickedFlag = false;
            try {
                releaseCamera();
                cameraHelper = new CameraHelper(this, true, false);
                cameraHelper.start();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the first camera permission is looked for in the granted list.
        if (perms.contains(cameraPermissions[0])) {
            YapCameraActivity.start(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        int denyTip = 0;
        if (perms.contains(cameraPermissions[0])) {
            denyTip = R.string.permission_rationale_write;
        }
        // Both branches show the same tip; outside the permanent case it appears only when the
        // camera permission is among those denied, and denyTip stays 0 when it is not.
        if (PermissionHelper.isPermanentlyDenied(this, perms)) {
            AdsInitializer.showToast(denyTip);
        } else {
            if (perms.contains(cameraPermissions[0])) {
                AdsInitializer.showToast(denyTip);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to handleExit instead of the default behaviour.
        handleExit();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, YapMainActivity.class);
        context.startActivity(intent);
    }


}
