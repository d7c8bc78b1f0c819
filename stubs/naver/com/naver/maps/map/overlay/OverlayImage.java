// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
package com.naver.maps.map.overlay;

public class OverlayImage {
    private final int resourceId;

    private OverlayImage(int resourceId) {
        this.resourceId = resourceId;
    }

    public static OverlayImage fromResource(int resourceId) {
        return new OverlayImage(resourceId);
    }
}
