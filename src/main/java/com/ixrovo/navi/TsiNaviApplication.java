/*
 * Holds process-wide objects that onCreate creates once: the package name, a MapConfig, a NodeVo
 * map keyed by Long id and a TsiDirection. Static getters hand them out, so each getter returns
 * null until onCreate has run.
 */
package com.ixrovo.navi;

import android.app.Application;

import com.ixrovo.navi.util.TsiDirection;
import com.ixrovo.navi.vo.MapConfig;
import com.ixrovo.navi.vo.NodeVo;

import java.util.concurrent.ConcurrentHashMap;

public class TsiNaviApplication extends Application {
    private static String packageName;
    private static MapConfig mapConfig;
    private static ConcurrentHashMap<Long, NodeVo> nodeMap;
    private static TsiDirection direction;

    @Override
    public void onCreate() {
        super.onCreate();
        packageName = getPackageName();
        mapConfig = new MapConfig();
        // A ConcurrentHashMap, so node entries can be read and written from several threads
        // without outside locking; it rejects null keys and values.
        nodeMap = new ConcurrentHashMap<>();
        direction = new TsiDirection();
    }

    // SharedPreferences file name
    public static String packageName() {
        return packageName;
    }

    public static MapConfig getMapConfig() {
        return mapConfig;
    }

    public static ConcurrentHashMap<Long, NodeVo> getNodeMap() {
        return nodeMap;
    }

    public static TsiDirection getDirection() {
        return direction;
    }
}
