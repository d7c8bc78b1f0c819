// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

import java.util.List;

public class PolygonOverlay extends Overlay {
    private List<LatLng> coords;
    private int color;
    private int outlineWidth;
    private int outlineColor;

    public void setCoords(List<LatLng> coords) {
        this.coords = coords;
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
}
