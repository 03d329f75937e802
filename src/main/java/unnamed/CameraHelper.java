/*
 * Owns one Camera between start and release and draws its preview on a SurfaceHolder it learns
 * through the surface callbacks. The preview needs both a camera and a surface, so start and
 * surfaceCreated each try startPreview, and whichever comes second succeeds. The surface ending
 * stops the preview but keeps the camera; release frees it.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/** Opens the camera on start; as its surface's callback, shows the preview (turned to the display) if asked. */
public class CameraHelper implements SurfaceHolder.Callback {
    public Context context;
    public boolean backFacing;
    public boolean showPreview;
    public Camera camera;
    public Camera.CameraInfo info = new Camera.CameraInfo();
    public SurfaceHolder holder;

    /** backFacing: the back camera, else the front one; showPreview: preview on a surface (home has none: false). */
    public CameraHelper(Context context, boolean backFacing, boolean showPreview) {
        this.context = context;
        this.backFacing = backFacing;
        this.showPreview = showPreview;
    }

    public void start() {
        int id = 0;
        // Takes the first camera whose facing matches; with no match, id stays 0. After a match,
        // info holds that camera's data for startPreview.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) == backFacing) {
                id = i;
                break;
            }
        }
        camera = Camera.open(id);
        startPreview();
    }

    public void startPreview() {
        if (!showPreview || camera == null || holder == null) return;
        // getRotation returns 0 to 3 quarter turns, so r is in degrees.
        int r = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
        // Back: orientation 90 with r 90 gives 0. Front is mirrored: orientation 270 with r 0
        // gives (720-270)%360 = 90.
        camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? (info.orientation - r + 360) % 360 : (720 - info.orientation - r) % 360);
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
        }
    }

    public void release() {
        if (camera != null) camera.release();
        // Nulling makes later startPreview and surfaceDestroyed calls skip the camera.
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (camera != null) camera.stopPreview();
    }
}
