// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
package com.naver.maps.map.overlay;

import android.graphics.PointF;
import android.view.View;

import com.naver.maps.geometry.LatLng;

public class InfoWindow extends Overlay {
    public abstract static class ViewAdapter {
        public abstract View getView(InfoWindow infoWindow);
    }

    private ViewAdapter adapter;
    private Marker marker;
    private LatLng position;
    private View view;
    private PointF anchor;
    private int offsetX;
    private int offsetY;

    public void setAdapter(ViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void setAnchor(PointF anchor) {
        this.anchor = anchor;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /** Opens on the marker: the adapter makes the window's view. */
    public void open(Marker marker, Align align) {
        // The align argument is ignored in this stub, whereas the SDK places the window on that
        // side of the marker.
        this.marker = marker;
        this.position = marker.getPosition();
        setMap(marker.getMap());
        view = adapter.getView(this);
    }

    public void close() {
        marker = null;
        setMap(null);
    }

    @Override
    public boolean isVisible() {
        return marker != null;
    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }
}
