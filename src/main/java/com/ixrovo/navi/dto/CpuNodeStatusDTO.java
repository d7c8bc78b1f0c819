/*
 * Carries one intersection's status: a timestamp string, elapsed cycle time, control and
 * abnormal-state details, and a list of signal status entries. It is filled by the builder through
 * the all-fields constructor, or by Jackson through the empty one; no setters are declared.
 */
package com.ixrovo.navi.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Unknown JSON keys are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@ToString
public class CpuNodeStatusDTO {
    private Long nodeId;                                                          // 교차로 ID
    private String tscDateTime;
    private int cycleElapsedTime;
    private CpuControlDTO tscControlInfo;
    private CpuAbnormalDTO tscAbnormalInfo;
    /**
     * Stored as given; nothing here checks it against the size of signalStatusInfos.
     */
    private int signalStatusInfoCount;                                            // 신호상태 정보 갯수
    private List<CpuStatusDTO> signalStatusInfos;                       // 신호상태 정보 리스트

    @Builder(builderMethodName = "builder")
    private CpuNodeStatusDTO(final Long nodeId,
                          final String tscDateTime,
                          final int cycleElapsedTime,
                          final CpuControlDTO tscControlInfo,
                          final CpuAbnormalDTO tscAbnormalInfo,
                          final int signalStatusInfoCount,
                          final List<CpuStatusDTO> signalStatusInfos) {
        this.nodeId = nodeId;
        this.tscDateTime = tscDateTime;
        this.cycleElapsedTime = cycleElapsedTime;
        this.tscControlInfo = tscControlInfo;
        this.tscAbnormalInfo = tscAbnormalInfo;
        this.signalStatusInfoCount = signalStatusInfoCount;
        this.signalStatusInfos = signalStatusInfos;
    }

    /**
     * Leaves all fields null or zero for a deserializer to fill.
     */
    private CpuNodeStatusDTO(){}
}
