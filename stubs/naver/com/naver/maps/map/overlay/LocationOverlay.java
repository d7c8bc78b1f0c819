// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

public class LocationOverlay extends Overlay {
    private LatLng position;
    private float bearing;
    private OverlayImage icon;
    private int iconWidth;
    private int iconHeight;

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setIcon(OverlayImage icon) {
        this.icon = icon;
    }

    public void setIconWidth(int width) {
        iconWidth = width;
    }

    public void setIconHeight(int height) {
        iconHeight = height;
    }
}
