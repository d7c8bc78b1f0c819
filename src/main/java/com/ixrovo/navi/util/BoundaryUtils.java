/*
 * Builds a driving look-ahead area around a position on a Naver map: a circle of configured meters
 * around the car and a trapezoid reaching a configured distance ahead. The trapezoid is measured
 * in screen pixels, so it follows the camera's zoom, tilt and bearing. Settings come from
 * PrefManager at construction and can be written back with saveConfig. setup must run once with
 * the map before drawBounds. drawBounds calls getDirectionBounds, which recalculates pixel sizes
 * through initMap, and contains and the getters read what the latest drawBounds left.
 */
package com.ixrovo.navi.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.core.graphics.ColorUtils;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.overlay.CircleOverlay;
import com.naver.maps.map.overlay.PolygonOverlay;
import com.ixrovo.navi.preferences.PrefManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoundaryUtils {
    private final Context context;
    private NaverMap naverMap;

    /**
     * Preference keys are instance fields rather than static, so they are read through an
     * instance.
     */
    public final String DRIVE_SHOW_BOUNDARY = "driveShowBoundary";
    public final String DRIVE_NODE_RADIUS_METER = "driveNodeRadiusMeter";
    public final String DRIVE_BOUNDARY_METER = "driveBoundaryMeter";
    public final String DRIVE_DIRECTION_METER = "driveDirectionMeter";

    private int driveNodeRadiusMeter;
    private int driveBoundaryMeter;

    private int driveDirectionMeter;
    private boolean driveShowBoundary;

    /**
     * Screen distances in pixels set by initMap: how far the area reaches above the center, and
     * the half-widths of its top and bottom edges.
     */
    private float directionPixel;
    private float topRadiusPixel;
    private float bottomRadiusPixel;

    /**
     * Corners in screen pixels from the last getDirectionBounds; contains tests against these, not
     * the geographic corners.
     */
    private PointF ptBL, ptBR, ptTL, ptTR;
    private LatLng latLngCenter;
    /**
     * Geographic corners in the order top-left, top-right, bottom-left, bottom-right.
     */
    private LatLng[] latLngBounds = new LatLng[]{null, null, null, null};

    private CircleOverlay carBoundsCircle;
    private PolygonOverlay polygonBounds;

    public BoundaryUtils(Context context) {
        this.context = context;
        loadConfig();
    }

    public void loadConfig() {
        // Defaults when unset: circle 40 m, half-width 60 m, reach 300 m, overlays hidden.
        driveNodeRadiusMeter = PrefManager.getInt(context, DRIVE_NODE_RADIUS_METER, 40);
        driveBoundaryMeter = PrefManager.getInt(context, DRIVE_BOUNDARY_METER, 60);
        driveDirectionMeter = PrefManager.getInt(context, DRIVE_DIRECTION_METER, 300);
        driveShowBoundary = PrefManager.getBoolean(context, DRIVE_SHOW_BOUNDARY, false);
    }

    public void saveConfig() {
        PrefManager.putInt(context, DRIVE_NODE_RADIUS_METER, driveNodeRadiusMeter);
        PrefManager.putInt(context, DRIVE_BOUNDARY_METER, driveBoundaryMeter);
        PrefManager.putInt(context, DRIVE_DIRECTION_METER, driveDirectionMeter);
        PrefManager.putBoolean(context, DRIVE_SHOW_BOUNDARY, driveShowBoundary);
    }

    /**
     * Only changes the in-memory flag; it takes effect on the next drawBounds and persists only
     * after saveConfig.
     */
    public void setDebugMode(boolean mode) {
        driveShowBoundary = mode;
    }

    /**
     * Uses densityDpi / 160 and keeps the fraction, whereas dpToPx below uses density and
     * truncates toward zero.
     */
    public float convertDpToPixel(float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public float convertPixelsToDp(float px){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density);
    }

    public int pxToDp(int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(px / density);
    }

    public void setup(NaverMap map) {
        naverMap = map;

        ptBL = new PointF(0, 0);
        ptBR = new PointF(0, 0);
        ptTL = new PointF(0, 0);
        ptTR = new PointF(0, 0);

        // Seeds all corners with the camera target so getLatLngBounds returns no nulls after
        // setup, even before the first drawBounds.
        latLngBounds[0] = naverMap.getCameraPosition().target;
        latLngBounds[1] = naverMap.getCameraPosition().target;
        latLngBounds[2] = naverMap.getCameraPosition().target;
        latLngBounds[3] = naverMap.getCameraPosition().target;

        // Runs before the overlays exist, which is why initMap checks carBoundsCircle for null.
        initMap();

        polygonBounds = new PolygonOverlay();
        polygonBounds.setColor(ColorUtils.setAlphaComponent(Color.GREEN, 100));
        polygonBounds.setOutlineWidth(3);
        polygonBounds.setOutlineColor(Color.BLUE);

        carBoundsCircle = new CircleOverlay();
        carBoundsCircle.setCenter(naverMap.getCameraPosition().target);
        carBoundsCircle.setRadius(driveNodeRadiusMeter);
        carBoundsCircle.setColor(ColorUtils.setAlphaComponent(Color.RED, 100));
        carBoundsCircle.setOutlineWidth(3);
        carBoundsCircle.setOutlineColor(Color.RED);
    }

    public void initMap() {
        // Outside zoom 15 to 18 the pixel sizes keep their previous values, which are zero if no
        // earlier call got past this check.
        if(naverMap.getCameraPosition().zoom < 15 || naverMap.getCameraPosition().zoom > 18) return;

        // Step one pixel at a time until the projected point is 5 m away, then scale to the configured meters
        float i, j;
        LatLng tmpLatLng;
        LatLng tmpLatLng0 = new LatLng(naverMap.getCameraPosition().target.latitude, naverMap.getCameraPosition().target.longitude);
        PointF tmpPt = naverMap.getProjection().toScreenLocation(tmpLatLng0);
        // Round-trips the target through the projection so distances are measured from the point
        // the screen pixel actually maps to.
        LatLng tmpPtRev = naverMap.getProjection().fromScreenLocationAt(tmpPt, naverMap.getCameraPosition().zoom, naverMap.getCameraPosition().tilt, naverMap.getCameraPosition().bearing, false);
        for(i = 0; ; i++) {
            PointF tmpPt2 = new PointF(tmpPt.x, tmpPt.y - i);
            tmpLatLng = naverMap.getProjection().fromScreenLocationAt(tmpPt2, naverMap.getCameraPosition().zoom, naverMap.getCameraPosition().tilt, naverMap.getCameraPosition().bearing, false);
            if(tmpPtRev.distanceTo(tmpLatLng) >= 5) {
                // Integer division gives a multiplier: 300 m / 5 = 60, so if 4 pixels cover 5 m
                // the reach is 240 px; meters not divisible by 5 are truncated, e.g. 62 acts as
                // 60.
                float dirPixel = i * (driveDirectionMeter / 5);
                tmpPt2.y = tmpPt.y - dirPixel;
                // If the reach would pass the top of the screen, it stops 10 px below the top edge
                // instead.
                if(tmpPt2.y < 1) {
                    directionPixel = tmpPt.y - 10;
                } else {
                    directionPixel = dirPixel;
                }
                break;
            }
        }

        for(j = 0; ; j++) {
            PointF tmpPt2 = new PointF(tmpPt.x + j, tmpPt.y);
            tmpLatLng = naverMap.getProjection().fromScreenLocationAt(tmpPt2, naverMap.getCameraPosition().zoom, naverMap.getCameraPosition().tilt, naverMap.getCameraPosition().bearing, false);
            if(tmpPtRev.distanceTo(tmpLatLng) >= 5) {
                // Same scaling for the half-width: with 60 m, 60 / 5 = 12, so 3 pixels per 5 m
                // gives 36 px.
                bottomRadiusPixel = j * (driveBoundaryMeter / 5);
                break;
            }
        }

        // Measures the scale again at the top edge, since with tilt a pixel there covers a
        // different ground distance, giving a top width that differs from the bottom.
        PointF tmpPt0 = new PointF(tmpPt.x, tmpPt.y - directionPixel);
        tmpPtRev = naverMap.getProjection().fromScreenLocationAt(tmpPt0, naverMap.getCameraPosition().zoom, naverMap.getCameraPosition().tilt, naverMap.getCameraPosition().bearing, false);

        for(i = 0; ; i++) {
            PointF tmpPt2 = new PointF(tmpPt0.x + i, tmpPt0.y);
            tmpLatLng = naverMap.getProjection().fromScreenLocationAt(tmpPt2, naverMap.getCameraPosition().zoom, naverMap.getCameraPosition().tilt, naverMap.getCameraPosition().bearing, false);
            if(tmpPtRev.distanceTo(tmpLatLng) >= 5) {
                topRadiusPixel = i * (driveBoundaryMeter / 5);
                break;
            }
        }

        if (carBoundsCircle != null) {
            carBoundsCircle.setRadius(driveNodeRadiusMeter);
        }
    }

    /**
     * Recomputes pixel sizes for the current camera, then builds corners in screen space around
     * the center's pixel and projects them back to coordinates.
     */
    protected List<LatLng> getDirectionBounds(LatLng center) {
        initMap();

        List<LatLng> arrBounds = new ArrayList<>();
        PointF ptCenter = naverMap.getProjection().toScreenLocation(center);

        PointF ptTC = new PointF(ptCenter.x, ptCenter.y - directionPixel);

        ptBL = new PointF(ptCenter.x - bottomRadiusPixel, ptCenter.y);
        ptBR = new PointF(ptCenter.x + bottomRadiusPixel, ptCenter.y);
        ptTL = new PointF(ptTC.x - topRadiusPixel, ptTC.y);
        ptTR = new PointF(ptTC.x + topRadiusPixel, ptTC.y);

        latLngBounds[0] = naverMap.getProjection().fromScreenLocation(ptTL);
        latLngBounds[1] = naverMap.getProjection().fromScreenLocation(ptTR);
        latLngBounds[2] = naverMap.getProjection().fromScreenLocation(ptBL);
        latLngBounds[3] = naverMap.getProjection().fromScreenLocation(ptBR);

        // Ring order bottom-left, bottom-right, top-right, top-left and back to bottom-left closes
        // the polygon.
        Collections.addAll(arrBounds
                , new LatLng[]{latLngBounds[2], latLngBounds[3], latLngBounds[1], latLngBounds[0], latLngBounds[2]}
        );

        return arrBounds;
    }

    public void drawBounds(LatLng location) {
        // A null location falls back to the camera target.
        latLngCenter = (location != null)? location : new LatLng(naverMap.getCameraPosition().target.latitude, naverMap.getCameraPosition().target.longitude);

        carBoundsCircle.setCenter(latLngCenter);
        // Overlays are detached rather than left on the map when showing is off.
        carBoundsCircle.setMap(driveShowBoundary? naverMap : null);

        polygonBounds.setCoords(getDirectionBounds(latLngCenter));
        polygonBounds.setMap(driveShowBoundary? naverMap : null);
    }

    public LatLng[] getLatLngBounds() {
        return latLngBounds;
    }

    public boolean contains(LatLng latLng) {
        boolean containFlag = false;

        PointF pt = naverMap.getProjection().toScreenLocation(latLng);
        // Tests an axis-aligned screen rectangle spanning the top corners' x range and running
        // from the top edge down to the bottom edge, so it uses the top width, not the trapezoid's
        // slanted sides.
        if(pt.x >= ptTL.x && pt.x <= ptTR.x && pt.y >= ptTL.y && pt.y <= ptBL.y) containFlag = true;

        return containFlag;
    }

    public LatLngBounds getPolygonBounds() {
        // Uses the bottom-left corner as the south-west point and the top-right corner as the
        // north-east point.
        return new LatLngBounds(latLngBounds[2], latLngBounds[1]);
    }

    public LatLngBounds getCarBounds() {
        return carBoundsCircle.getBounds();
    }

    public PointF getCarPosition(){
        // latLngCenter is set only by drawBounds, so this needs a prior drawBounds call.
        return naverMap.getProjection().toScreenLocation(latLngCenter);
    }
}
