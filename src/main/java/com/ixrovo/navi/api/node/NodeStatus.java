/*
 * Node status record with numeric coordinates and integer type and status codes.
 */
package com.ixrovo.navi.api.node;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class NodeStatus {

    private long nodeId;
    private String name;
    private double lat;
    private double lng;
    private int type;
    private String addNode;
    private int status;

    /**
     * Gives nodeId as a boxed Long next to Lombok's getNodeId, so it is never null.
     */
    public Long getId() {
        return nodeId;
    }
}
