/*
 * Holds one node's id, name, position, type and online flag, with Lombok's builder and accessors.
 */
package com.ixrovo.navi.activity.model;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Setter
@Getter
public class NodeCrossItem {
    private long nodeId;
    private String name;
    private double lat;
    private double lng;
    private int type;
    private boolean online;

    public Long getId() {
        return nodeId;
    }
}
