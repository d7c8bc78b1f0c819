/*
 * Holds the data of one nearby node, built through the Lombok builder and read through generated
 * getters and setters.
 */
package com.ixrovo.navi.activity.model;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Setter
@Getter
public class AreaCrossItem {

    private long nodeId;
    private String name;
    private double lat;
    private double lng;
    private int type;
    private int distance;
    private String dirCode;
    private boolean online;
    private String isReal;

    /**
     * Returns nodeId boxed as a Long.
     */
    public Long getId() {
        return nodeId;
    }
}
