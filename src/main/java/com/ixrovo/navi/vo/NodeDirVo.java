/*
 * Lombok-generated record of a link between two node ids, with its length and direction code.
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
public class NodeDirVo {
    private long stNodeId;
    private long edNodeId;
    private int length;
    private boolean isReal;
    private int dirCode;
}
