// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
package com.naver.maps.map;

public class CameraUpdateParams {
    Double zoom;
    Double tilt;
    Double bearing;

    public CameraUpdateParams zoomTo(double zoom) {
        this.zoom = zoom;
        return this;
    }

    public CameraUpdateParams tiltTo(double tilt) {
        this.tilt = tilt;
        return this;
    }

    public CameraUpdateParams rotateTo(double bearing) {
        this.bearing = bearing;
        return this;
    }
}
