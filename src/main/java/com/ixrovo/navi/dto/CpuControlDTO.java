/*
 * Flags light0 to light4 come from JSON; absent ones stay false.
 */
package com.ixrovo.navi.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
public class CpuControlDTO {
    public boolean light0;
    public boolean light1;
    public boolean light2;
    public boolean light3;
    public boolean light4;
}
