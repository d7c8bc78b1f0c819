// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
package com.naver.maps.map.overlay;

import com.naver.maps.map.NaverMap;

/** Overlays are not drawn: each keeps its state and the map it is attached to. */
public abstract class Overlay {
    public interface OnClickListener {
        boolean onClick(Overlay overlay);
    }

    private NaverMap map;
    private Object tag;
    private OnClickListener onClickListener;
    private boolean visible = true;

    public NaverMap getMap() {
        return map;
    }

    public void setMap(NaverMap map) {
        this.map = map;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    /** A tap on the overlay. */
    public boolean performClick() {
        return onClickListener != null && onClickListener.onClick(this);
    }
}
