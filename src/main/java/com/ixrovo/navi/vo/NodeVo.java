/*
 * Map node with its marker, position and neighbour links keyed by integer. When built through
 * Lombok's builder, any field not set there stays null, including the maps and sets. The contains
 * methods throw if their map is null.
 */
package com.ixrovo.navi.vo;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.overlay.Marker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Builder
@Setter
public class NodeVo {
    private long nodeId;
    private String name;
    private int type;
    private boolean isReal;
    private boolean online;
    public Marker marker;
    public LatLng latLng;

    // in, out node
    public HashMap<Integer, NodeVo> toNodeMap;
    public HashMap<Integer, NodeVo> fromNodeMap;
    public Set<Integer> inDirMap;   // 들어오는 방향
    public Set<Integer> runDirMap;  // 주행 방향

    public Long getId() {
        return nodeId;
    }

    /**
     * Joins the incoming directions in set iteration order, so {1, 3} gives [1,3], and a null or
     * empty set gives [].
     */
    public String getDirCode() {
        if (inDirMap == null) {
            return "[]";
        }

        Iterator<Integer> it = inDirMap.iterator();

        String str = "";
        while (it.hasNext()) {
            if (str.isEmpty()) {
                str = "[" + it.next();
            } else {
                str += "," + it.next();
            }
        }

        return (str.isEmpty() ? "[" : str) + "]";
    }


    /**
     * Scans the map's values linearly and compares node ids, ignoring the integer keys.
     */
    public boolean containsFromNode(long nodeId) {
        for (Map.Entry<Integer, NodeVo> entry : fromNodeMap.entrySet()) {
            if (entry.getValue().getNodeId() == nodeId) {
                return true;
            }
        }

        return false;
    }

    public boolean containsToNode(long nodeId) {
        for (Map.Entry<Integer, NodeVo> entry : toNodeMap.entrySet()) {
            if (entry.getValue().getNodeId() == nodeId) {
                return true;
            }
        }

        return false;
    }
}
