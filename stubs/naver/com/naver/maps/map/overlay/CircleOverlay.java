// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;

public class CircleOverlay extends Overlay {
    private LatLng center;
    private double radius;
    private int color;
    private int outlineWidth;
    private int outlineColor;

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOutlineWidth(int width) {
        outlineWidth = width;
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
    }

    /** The bounds of the circle: its centre and radius in metres. */
    public LatLngBounds getBounds() {
        return LatLngBounds.around(center, radius);
    }
}
