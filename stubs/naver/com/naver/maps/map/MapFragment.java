// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
package com.naver.maps.map;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** The map's view draws nothing; a finger dragging on it moves the camera with the gesture reason, one that goes down and up without moving is a click. */
public class MapFragment extends Fragment {
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private NaverMap naverMap;
    private PointF lastTouch;
    private boolean dragged;

    /**
     * The options are ignored here and a plain fragment is returned, unlike the Naver Map SDK,
     * where newInstance applies the given NaverMapOptions to the map it creates.
     */
    public static MapFragment newInstance(NaverMapOptions options) {
        return new MapFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        naverMap = new NaverMap(view);
        view.setOnTouchListener((v, event) -> {
            PointF touch = new PointF(event.getX(), event.getY());
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) dragged = false;
            if (event.getActionMasked() == MotionEvent.ACTION_UP && lastTouch != null && !dragged) naverMap.click(touch);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastTouch != null) {
                dragged = true;
                PointF center = new PointF(naverMap.getContentCenterX() - (touch.x - lastTouch.x),
                        naverMap.getContentCenterY() - (touch.y - lastTouch.y));
                CameraPosition camera = naverMap.getCameraPosition();
                naverMap.move(new CameraPosition(naverMap.getProjection().fromScreenLocation(center),
                        camera.zoom, camera.tilt, camera.bearing), CameraUpdate.REASON_GESTURE);
            }
            lastTouch = event.getActionMasked() == MotionEvent.ACTION_UP ? null : touch;
            return true;
        });
        for (OnMapReadyCallback callback : callbacks) {
            post(callback);
        }
        callbacks.clear();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (naverMap == null) {
            callbacks.add(callback);
        } else {
            post(callback);
        }
    }

    private void post(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(naverMap));
    }
}
