// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
// The map is not drawn: it keeps its camera, options, overlays' host and listeners, and moves the camera
// for the app, for location fixes while tracking and for gestures on the MapFragment's view.
package com.naver.maps.map;

import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.overlay.LocationOverlay;
import com.naver.maps.map.util.FusedLocationSource;

import java.util.ArrayList;
import java.util.List;

public class NaverMap {
    public static final String LAYER_GROUP_BUILDING = "building";
    public static final int DEFAULT_BACKGROUND_DRWABLE_DARK = android.R.color.black;
    public static final int DEFAULT_BACKGROUND_DRWABLE_LIGHT = android.R.color.white;

    public enum MapType {
        Basic, Navi, Satellite, Hybrid, Terrain
    }

    public interface OnCameraChangeListener {
        void onCameraChange(int reason, boolean animated);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnLocationChangeListener {
        void onLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(PointF point, LatLng coord);
    }

    private final View view;
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private final LocationOverlay locationOverlay = new LocationOverlay();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnCameraChangeListener> cameraChangeListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new ArrayList<>();
    private final List<OnLocationChangeListener> locationChangeListeners = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(37.5666, 126.9784), 16);
    private LocationTrackingMode locationTrackingMode = LocationTrackingMode.None;
    private FusedLocationSource locationSource;
    private MapType mapType = MapType.Basic;
    private boolean nightModeEnabled;
    private boolean idlePending;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private double minZoom, maxZoom;
    private LatLngBounds extent;
    private int backgroundColor;
    private int backgroundResource;
    private float buildingHeight;

    NaverMap(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition position) {
        move(position, isTracking() ? CameraUpdate.REASON_LOCATION : CameraUpdate.REASON_DEVELOPER);
    }

    public void moveCamera(CameraUpdate update) {
        setCameraPosition(update.apply(cameraPosition));
    }

    /** Sets the camera, tells the camera-change listeners, then posts one camera-idle call. */
    void move(CameraPosition position, int reason) {
        cameraPosition = position;
        for (OnCameraChangeListener listener : new ArrayList<>(cameraChangeListeners)) {
            listener.onCameraChange(reason, false);
        }
        if (!idlePending) {
            idlePending = true;
            handler.post(() -> {
                idlePending = false;
                for (OnCameraIdleListener listener : new ArrayList<>(cameraIdleListeners)) {
                    listener.onCameraIdle();
                }
            });
        }
    }

    private boolean isTracking() {
        return locationTrackingMode == LocationTrackingMode.Follow || locationTrackingMode == LocationTrackingMode.Face;
    }

    /** A fix from the location source: the overlay and, while tracking, the camera follow it. */
    void onLocationChanged(Location location) {
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        locationOverlay.setPosition(position);
        if (isTracking()) {
            double bearing = locationTrackingMode == LocationTrackingMode.Face && location.hasBearing()
                    ? location.getBearing() : cameraPosition.bearing;
            move(new CameraPosition(position, cameraPosition.zoom, cameraPosition.tilt, bearing), CameraUpdate.REASON_LOCATION);
        }
        for (OnLocationChangeListener listener : new ArrayList<>(locationChangeListeners)) {
            listener.onLocationChange(location);
        }
    }

    public Projection getProjection() {
        return projection;
    }

    int getWidth() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int getHeight() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    public int getContentWidth() {
        return getWidth() - paddingLeft - paddingRight;
    }

    public int getContentHeight() {
        return getHeight() - paddingTop - paddingBottom;
    }

    float getContentCenterX() {
        return paddingLeft + getContentWidth() / 2f;
    }

    float getContentCenterY() {
        return paddingTop + getContentHeight() / 2f;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** The bounds of the screen's four corners. */
    public LatLngBounds getCoveringBounds() {
        double south = 90, west = 180, north = -90, east = -180;
        for (PointF corner : new PointF[]{new PointF(0, 0), new PointF(getWidth(), 0),
                new PointF(0, getHeight()), new PointF(getWidth(), getHeight())}) {
            LatLng latLng = projection.fromScreenLocation(corner);
            south = Math.min(south, latLng.latitude);
            north = Math.max(north, latLng.latitude);
            west = Math.min(west, latLng.longitude);
            east = Math.max(east, latLng.longitude);
        }
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }

    public LocationTrackingMode getLocationTrackingMode() {
        return locationTrackingMode;
    }

    public void setLocationTrackingMode(LocationTrackingMode mode) {
        locationTrackingMode = mode;
        if (locationSource == null) {
            return;
        }
        if (mode == LocationTrackingMode.None) {
            locationSource.deactivate();
        } else {
            locationSource.activate(this::onLocationChanged);
        }
    }

    public void setLocationSource(FusedLocationSource source) {
        locationSource = source;
    }

    public LocationOverlay getLocationOverlay() {
        return locationOverlay;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void addOnLocationChangeListener(OnLocationChangeListener listener) {
        locationChangeListeners.add(listener);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    void click(PointF point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point, projection.fromScreenLocation(point));
    }

    public MapType getMapType() {
        return mapType;
    }

    public void setMapType(MapType type) {
        mapType = type;
    }

    public boolean isNightModeEnabled() {
        return nightModeEnabled;
    }

    public void setNightModeEnabled(boolean enabled) {
        nightModeEnabled = enabled;
    }

    /**
     * Does nothing in this stub, unlike the Naver Map SDK, where it shows or hides the named layer
     * group, such as buildings.
     */
    public void setLayerGroupEnabled(String group, boolean enabled) {
    }

    /**
     * Only stored here; the camera's zoom is never held at or above it, unlike the SDK, which
     * keeps zoom within the minimum.
     */
    public void setMinZoom(double zoom) {
        minZoom = zoom;
    }

    /**
     * Only stored here; the camera's zoom is never capped, unlike the SDK, which keeps zoom at or
     * below the maximum.
     */
    public void setMaxZoom(double zoom) {
        maxZoom = zoom;
    }

    /**
     * Only stored here; camera moves are not kept inside these bounds, unlike the SDK, which
     * limits the camera to the extent.
     */
    public void setExtent(LatLngBounds bounds) {
        extent = bounds;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setBackgroundResource(int resId) {
        backgroundResource = resId;
    }

    public void setBuildingHeight(float height) {
        buildingHeight = height;
    }
}
