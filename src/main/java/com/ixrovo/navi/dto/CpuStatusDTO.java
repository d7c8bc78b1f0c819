/*
 * Status of one signal light, read from JSON or made with the builder, with getters and no
 * setters. Jackson creates it through the private no-argument constructor and fills the private
 * fields, which are found through their getters.
 */
package com.ixrovo.navi.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@ToString
public class CpuStatusDTO {
    private int index;                      // 신호등 종류 (eLightsType)
    private int directionCode;              // 방향코드
    private int lightStatus;                // 신호상태 (eLightsStatus)
    private int remainTime;                 // 잔여시간
    private int displayTime;                // 표출시간
    private int timeReliability;            // 시간 신뢰성 (eTimeReliability)
    private boolean walkerPush;             // 보행자 버튼
    private boolean unprotect;              // 비보호

    /**
     * Lombok makes a builder here with one method per parameter; any value not set defaults to 0
     * or false.
     */
    @Builder(builderMethodName = "builder")
    private CpuStatusDTO(final int index,
                         final int directionCode,
                         final int lightStatus,
                         final int remainTime,
                         final int displayTime,
                         final int timeReliability,
                         final boolean walkerPush,
                         final boolean unprotect) {
        this.index = index;
        this.directionCode = directionCode;
        this.lightStatus = lightStatus;
        this.remainTime = remainTime;
        this.displayTime = displayTime;
        this.timeReliability = timeReliability;
        this.walkerPush = walkerPush;
        this.unprotect = unprotect;
    }

    /**
     * Used by Jackson to create the object before setting fields; JSON properties that are missing
     * keep 0 or false.
     */
    private CpuStatusDTO(){}
}
