package com.ixrovo.navi.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public static final int PERMISSION_REQUEST_CODE = 100;
    // 거부되면 한번 더 요청하고, 그래도 거부되면 앱을 종료
    private static final int MAX_REQUEST_COUNT = 2;

    private final Activity activity;
    private final Context context;
    private final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private int requestCount = 0;

    public PermissionHelper(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    // true when every permission is granted
    public boolean checkPermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions() {
        requestCount++;
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
    }

    // true when the answer to this helper's request grants every permission
    public boolean permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // true once the permissions have been requested as often as the app asks
    public boolean isRequestPermissionAll() {
        return requestCount >= MAX_REQUEST_COUNT;
    }
}
