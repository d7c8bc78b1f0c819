/*
 * Empty JSON target: any object deserializes into it, because unknown properties are ignored.
 */
package com.ixrovo.navi.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
public class CpuAbnormalDTO {
}
