// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
package com.naver.maps.map;

import com.naver.maps.geometry.LatLng;

/**
 * Builds only a target and zoom, tilt and bearing params, with no animate or reason setters,
 * unlike the Naver SDK's CameraUpdate, which offers both.
 */
public class CameraUpdate {
    public static final int REASON_DEVELOPER = 0;
    public static final int REASON_GESTURE = 1;
    public static final int REASON_CONTROL = 2;
    public static final int REASON_LOCATION = 3;

    private final LatLng target;
    private final CameraUpdateParams params;

    private CameraUpdate(LatLng target, CameraUpdateParams params) {
        this.target = target;
        this.params = params;
    }

    public static CameraUpdate scrollTo(LatLng target) {
        return new CameraUpdate(target, new CameraUpdateParams());
    }

    public static CameraUpdate scrollAndZoomTo(LatLng target, double zoom) {
        return new CameraUpdate(target, new CameraUpdateParams().zoomTo(zoom));
    }

    public static CameraUpdate withParams(CameraUpdateParams params) {
        return new CameraUpdate(null, params);
    }

    CameraPosition apply(CameraPosition from) {
        return new CameraPosition(target != null ? target : from.target,
                params.zoom != null ? params.zoom : from.zoom,
                params.tilt != null ? params.tilt : from.tilt,
                params.bearing != null ? params.bearing : from.bearing);
    }
}
