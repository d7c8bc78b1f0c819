// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
package com.naver.maps.map;

import android.graphics.PointF;

import com.naver.maps.geometry.LatLng;

/**
 * Web Mercator with 256-pixel tiles at the camera's zoom, rotated by its bearing, the camera target at the
 * centre of the content area. Tilt is not rendered, so it does not change the projection.
 */
public class Projection {
    private static final double TILE_SIZE = 256.0;
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137.0;

    private final NaverMap map;

    Projection(NaverMap map) {
        this.map = map;
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        double dx = (worldX(latLng.longitude) - worldX(camera.target.longitude)) * scale;
        double dy = (worldY(latLng.latitude) - worldY(camera.target.latitude)) * scale;
        double rad = Math.toRadians(camera.bearing);
        return new PointF((float) (map.getContentCenterX() + dx * Math.cos(rad) + dy * Math.sin(rad)),
                (float) (map.getContentCenterY() - dx * Math.sin(rad) + dy * Math.cos(rad)));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        return fromScreenLocationAt(point, camera.zoom, camera.tilt, camera.bearing, false);
    }

    public LatLng fromScreenLocationAt(PointF point, double zoom, double tilt, double bearing, boolean wrap) {
        // This stub ignores the tilt and wrap arguments; the SDK takes tilt into account and, when
        // wrap is set, brings the longitude into -180 to 180.
        double scale = TILE_SIZE * Math.pow(2, zoom);
        LatLng target = map.getCameraPosition().target;
        double sx = point.x - map.getContentCenterX();
        double sy = point.y - map.getContentCenterY();
        double rad = Math.toRadians(bearing);
        double x = worldX(target.longitude) + (sx * Math.cos(rad) - sy * Math.sin(rad)) / scale;
        double y = worldY(target.latitude) + (sx * Math.sin(rad) + sy * Math.cos(rad)) / scale;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360.0 - 180.0);
    }

    public double getMetersPerPixel() {
        CameraPosition camera = map.getCameraPosition();
        return EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(camera.target.latitude)) / (TILE_SIZE * Math.pow(2, camera.zoom));
    }

    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
