/*
 * Response carrying the node status list that getNodeStatusList returns, with plain accessors.
 */
package com.ixrovo.navi.api.node;

import com.ixrovo.navi.api.AbstractApiResult;

import java.util.List;

public class NodeStatusResult extends AbstractApiResult {

    /**
     * Has no initializer, so it stays null until set; check before iterating.
     */
    private List<NodeStatus> statusList;
    public void setStatusList(List<NodeStatus> statusList) {
        this.statusList = statusList;
    }

    public List<NodeStatus> getStatusList() {
        return statusList;
    }
}
