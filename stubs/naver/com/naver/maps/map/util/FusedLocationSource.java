// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
// Takes fixes from Android's LocationManager (GPS provider) once location permission is granted.
package com.naver.maps.map.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.function.Consumer;

public class FusedLocationSource implements LocationListener {
    private final Activity activity;
    private final int permissionRequestCode;
    private Consumer<Location> listener;
    private boolean activated;

    public FusedLocationSource(Activity activity, int permissionRequestCode) {
        this.activity = activity;
        this.permissionRequestCode = permissionRequestCode;
    }

    /** Starts the fixes now, or once the permission is granted. */
    public void activate(Consumer<Location> listener) {
        this.listener = listener;
        start();
    }

    public void deactivate() {
        listener = null;
        if (activated) {
            locationManager().removeUpdates(this);
            activated = false;
        }
    }

    public boolean isActivated() {
        return activated;
    }

    /** Answers for its own request code only. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != permissionRequestCode) {
            return false;
        }
        start();
        return true;
    }

    private void start() {
        if (activated || listener == null || ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());
        activated = true;
    }

    private LocationManager locationManager() {
        return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.accept(location);
        }
    }
}
