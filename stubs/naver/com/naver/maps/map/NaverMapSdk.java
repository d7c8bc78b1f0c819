// Stand-in for the Naver Map SDK (not served by any registry here), written from this app's calls only.
package com.naver.maps.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** No tile cache is kept here: flushing it only calls back on the main looper. */
public class NaverMapSdk {
    public interface CacheFlushCallback {
        void onCacheFlushed();
    }

    private static final NaverMapSdk INSTANCE = new NaverMapSdk();

    public static NaverMapSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void flushCache(CacheFlushCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onCacheFlushed);
    }
}
