/*
 * Node record whose latitude and longitude are strings, unlike NodeStatus's doubles.
 */
package com.ixrovo.navi.api.node;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class NodeInfo {
    private long nodeId;
    private String nodeName;
    private String lat;
    private String lng;
}
