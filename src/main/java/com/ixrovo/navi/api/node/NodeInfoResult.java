/*
 * Response wrapping a list of node records, with hand-written accessors instead of Lombok.
 */
package com.ixrovo.navi.api.node;

import com.ixrovo.navi.api.AbstractApiResult;

import java.util.List;

public class NodeInfoResult extends AbstractApiResult {
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<NodeInfo> nodeInfo = null;

    public void setNodeInfo(List<NodeInfo> nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public List<NodeInfo> getNodeInfo() {
        return nodeInfo;
    }
}
