/*
 * Shared screen setup, plus a reusable loading dialog and a split of permission results into
 * callbacks that subclasses override.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Common base of the screens: sets the layout of getLayoutId(), reads the intent, then builds the
 * views. The title bar is the support action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public ActionBar titleBar;
    public String savePath;
    public String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public ProgressDialog loading;

    public abstract int getLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public void initFromIntent(Intent intent) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout inflates, so static helpers such as AdsInitializer.showToast have
        // a context; the application context outlives this activity.
        ImageUtils.context = getApplicationContext();
        setContentView(getLayoutId());
        // This is null when the theme has no action bar.
        titleBar = getSupportActionBar();
        // Runs before initView, so subclasses can read extras into fields that initView then uses.
        initFromIntent(getIntent());
        initView(savedInstanceState);
    }

    public Activity getActivity() {
        return this;
    }

    public void showLoading() {
        // One dialog per activity, built on first use and reused; back cannot dismiss it.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loading != null) loading.dismiss();
    }

    public void handleExit() {
        finish();
    }

    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Sorts each permission by its own result. Both callbacks may fire for one request,
        // granted first, and an empty result calls neither.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) onPermissionsGranted(requestCode, granted);
        if (!denied.isEmpty()) onPermissionsDenied(requestCode, denied);
    }
}
