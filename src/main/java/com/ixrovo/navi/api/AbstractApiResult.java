/*
 * Shared response envelope fields; Lombok generates accessors, equality and toString for
 * subclasses.
 */
package com.ixrovo.navi.api;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public abstract class AbstractApiResult {

    private String timestamp;
    private int status;
    private String message;
    private int count;
}
