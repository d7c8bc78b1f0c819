/*
 * In-memory copy of the map display settings, filled from PrefManager by loadConfig and written
 * back by saveConfig. The setters only change this object, so a change is lost unless saveConfig
 * runs afterwards. Until loadConfig is called, the getters return Java defaults: a null type,
 * zeros and false.
 */
package com.ixrovo.navi.vo;

import android.content.Context;

import com.ixrovo.navi.preferences.PrefDefaultValue;
import com.ixrovo.navi.preferences.PrefManager;

public class MapConfig {
    private boolean nightMode;
    private int runDriveDistance;
    private int runTilt;
    private int runTrackingDistance;
    private int trackingZoom;
    private String type;

    public void setNightMode(final boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setRunDriveDistance(final int runDriveDistance) {
        this.runDriveDistance = runDriveDistance;
    }

    public void setRunTilt(final int runTilt) {
        this.runTilt = runTilt;
    }

    public void setRunTrackingDistance(final int runTrackingDistance) {
        this.runTrackingDistance = runTrackingDistance;
    }

    public void setTrackingZoom(final int trackingZoom) {
        this.trackingZoom = trackingZoom;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public int getTrackingZoom() {
        return this.trackingZoom;
    }

    public boolean isNightMode() {
        return this.nightMode;
    }

    public int getRunTilt() {
        return this.runTilt;
    }

    public int getRunTrackingDistance() {
        return this.runTrackingDistance;
    }

    public int getRunDriveDistance() {
        return this.runDriveDistance;
    }

    /**
     * Type, tracking zoom and night mode come from dedicated PrefManager accessors, while the
     * three run values use generic int keys that fall back to PrefDefaultValue when nothing is
     * stored.
     */
    public void loadConfig(final Context context) {
        this.type = PrefManager.getMapType(context);
        this.trackingZoom = PrefManager.getMapTrackingZoom(context);
        this.nightMode = PrefManager.getMapNightMode(context);
        this.runTilt = PrefManager.getInt(context, PrefManager.MAP_RUN_TILT, PrefDefaultValue.MAP_RUN_TILT);
        this.runTrackingDistance = PrefManager.getInt(context, PrefManager.MAP_RUN_TRACKING_DISTANCE, PrefDefaultValue.MAP_RUN_TRACKING_DISTANCE);
        this.runDriveDistance = PrefManager.getInt(context, PrefManager.MAP_RUN_DRIVE_DISTANCE, PrefDefaultValue.MAP_RUN_DRIVE_DISTANCE);
    }

    /**
     * Writes all six fields, so calling it on an object that never ran loadConfig would store the
     * unloaded null type, zeros and false over the saved settings.
     */
    public void saveConfig(final Context context) {
        PrefManager.setMapType(context, this.type);
        PrefManager.setMapTrackingZoom(context, this.trackingZoom);
        PrefManager.setMapNightMode(context, this.nightMode);
        PrefManager.putInt(context, PrefManager.MAP_RUN_TILT, this.runTilt);
        PrefManager.putInt(context, PrefManager.MAP_RUN_TRACKING_DISTANCE, this.runTrackingDistance);
        PrefManager.putInt(context, PrefManager.MAP_RUN_DRIVE_DISTANCE, this.runDriveDistance);
    }
}
