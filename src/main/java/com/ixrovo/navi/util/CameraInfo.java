/*
 * Detects camera changes by caching the last zoom, tilt, bearing and screen width and comparing a
 * new CameraPosition against them.
 */
package com.ixrovo.navi.util;

import android.content.Context;

import com.naver.maps.map.CameraPosition;

public class CameraInfo {
    public double zoom, tilt, bearing;
    private Context context;
    private int width;

    public CameraInfo(Context context) {
        this.context = context;
        zoom = 0;
        tilt = bearing = 0;
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns true when nothing changed; otherwise stores the new values and returns false, so a
     * repeated call with the same position then returns true.
     */
    public boolean equals(CameraPosition cameraPosition) {
        if(zoom == cameraPosition.zoom && tilt == cameraPosition.tilt && bearing == cameraPosition.bearing && width == context.getResources().getDisplayMetrics().widthPixels)
            return true;
        else {
            zoom = cameraPosition.zoom;
            tilt = cameraPosition.tilt;
            bearing = cameraPosition.bearing;
            width = context.getResources().getDisplayMetrics().widthPixels;
        }

        return false;
    }
}
