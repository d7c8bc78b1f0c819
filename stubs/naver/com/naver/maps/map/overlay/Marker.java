// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

public class Marker extends Overlay {
    /**
     * The position is fixed when the marker is built, unlike the Naver SDK's Marker, which can be
     * moved later with setPosition.
     */
    private final LatLng position;
    private OverlayImage icon;
    private String captionText;
    private float captionTextSize;
    private int captionColor;
    private int captionHaloColor;
    private double captionMinZoom;
    private double minZoom;
    private boolean iconPerspectiveEnabled;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(OverlayImage icon) {
        this.icon = icon;
    }

    public void setCaptionText(String text) {
        captionText = text;
    }

    public void setCaptionTextSize(float size) {
        captionTextSize = size;
    }

    public void setCaptionColor(int color) {
        captionColor = color;
    }

    public void setCaptionHaloColor(int color) {
        captionHaloColor = color;
    }

    public void setCaptionMinZoom(double zoom) {
        captionMinZoom = zoom;
    }

    public void setMinZoom(double zoom) {
        minZoom = zoom;
    }

    public void setIconPerspectiveEnabled(boolean enabled) {
        iconPerspectiveEnabled = enabled;
    }
}
