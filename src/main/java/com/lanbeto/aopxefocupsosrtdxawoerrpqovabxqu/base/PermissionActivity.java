/*
 * Runtime permission requests for the screens built on it. checkPermissions drops the permissions
 * already granted and calls back at once when none remain; otherwise it stores the callback and
 * rationale and asks the system. onRequestPermissionsResult later answers that stored callback.
 * Only one request is tracked at a time: a second call overwrites the stored callback and
 * rationale.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请: checkPermissions asks for the permissions not yet granted and reports the outcome to
 * the callback; when one is refused the rationale text is shown.
 */
public class PermissionActivity extends AppCompatActivity {
    /**
     * Marks the results that belong to checkPermissions; results with any other code reach the
     * superclass and are then ignored here.
     */
    private static final int PERMISSION_REQUEST = 0x7e;
    private PermissionCallback permissionCallback;
    private String rationale;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /** What a screen does once the permissions it asked for are granted or refused. */
    public interface PermissionHelper {
        void onPermissionGranted();

        void onPermissionDenied();

        void release();
    }

    public void checkPermissions(PermissionCallback callback, String rationale, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing to ask, the callback runs synchronously before checkPermissions returns,
        // and the stored callback is not touched.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // Kept only when a request is sent, so the asynchronous result can reach this callback.
        permissionCallback = callback;
        this.rationale = rationale;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || permissionCallback == null) {
            return;
        }
        // One refusal among the results is enough: the rationale toast shows, onDenied runs once
        // and onGranted does not.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(rationale);
                permissionCallback.onDenied();
                return;
            }
        }
        permissionCallback.onGranted();
    }
}
