/*
 * Node id holder; getId returns it boxed alongside Lombok's getNodeId.
 */
package com.ixrovo.navi.vo;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Builder
@Setter
public class NodeInfoVo {
    private long nodeId;

    public Long getId() {
        return nodeId;
    }
}
