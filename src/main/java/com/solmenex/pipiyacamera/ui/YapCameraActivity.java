/*
 * Shows a live back-camera preview and saves each shot. initView gives the preview surface to a
 * CameraHelper, which starts drawing once both the camera and the surface exist. onResume opens
 * the camera and onPause releases it. The shutter asks for a JPEG only, which comes back to
 * onPictureTaken; that method writes the bytes unchanged to a new file, announces it and restarts
 * the preview.
 */
package com.solmenex.pipiyacamera.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import com.solmenex.pipiyacamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdsInitializer;
import unnamed.BaseActivity;
import unnamed.CameraHelper;
import unnamed.ImageUtils;
import unnamed.PermissionHelper;

/** Camera preview and a shutter; a picture is saved as the camera's JPEG under Pictures/<app_name>/. */
public class YapCameraActivity extends BaseActivity implements View.OnClickListener, Camera.PictureCallback {
    public CameraHelper cameraHelper;

    public static void start(Context context) {
        context.startActivity(new Intent(context, YapCameraActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // true, true means the back camera with an on-screen preview.
        cameraHelper = new CameraHelper(this, true, true);
        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(cameraHelper);
        findViewById(R.id.camera_shutter).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the camera on every resume, since onPause releases it; if the surface is not ready
        // yet, surfaceCreated starts the preview later.
        cameraHelper.start();
    }

    @Override
    protected void onPause() {
        cameraHelper.release();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Only the JPEG callback is given, so no shutter or raw data reaches this class.
        cameraHelper.camera.takePicture(null, null, this);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            File file = PermissionHelper.newPictureFile(this, "CAM_");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            ImageUtils.notifySaved(file.getPath());
        } catch (IOException e) {
            AdsInitializer.showToast(R.string.save_failed);
        }
        // The preview stops once a picture is taken.
        cameraHelper.startPreview();
    }
}
