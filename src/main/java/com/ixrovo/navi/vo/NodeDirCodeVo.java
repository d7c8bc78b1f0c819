/*
 * Lombok-generated holder pairing a node id with a textual direction code.
 */
package com.ixrovo.navi.vo;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Builder
@Setter
@ToString
public class NodeDirCodeVo {
    private long nodeId;
    private String dirCode;
}
