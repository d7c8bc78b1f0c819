/*
 * Holds the signal state of one direction as eight indexed slots, each with a light status, a
 * remaining time, a display time, a time reliability and two flags. setStatus fills one slot from
 * a CpuStatusDTO. The indexed getters and setters ignore or default any index outside 0 to 7.
 */
package com.ixrovo.navi.activity.model;

import com.ixrovo.navi.dto.CpuStatusDTO;

import java.util.Arrays;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class SignalItem {
    private int direction;
    /**
     * Every slot starts with light status 7 and times of -1; initStatus restores these same
     * values.
     */
    private int[] lightStatus = {7, 7, 7, 7, 7, 7, 7, 7};
    private int[] remainTime = {-1, -1, -1, -1, -1, -1, -1, -1};
    private int[] displayTime = {-1, -1, -1, -1, -1, -1, -1, -1};
    private int[] timeReliability = {-1, -1, -1, -1, -1, -1, -1, -1};
    private boolean[] walkerPush = {false, false, false, false, false, false, false, false};
    private boolean[] unprotect = {false, false, false, false, false, false, false, false};
    private boolean isValid = false;


    /**
     * Resets all eight slots to their initial values but leaves direction and isValid unchanged.
     */
    public void initStatus() {
        for (int i = 0; i < 8; i++) {
            lightStatus[i] = 7;
            remainTime[i] = -1;
            displayTime[i] = -1;
            timeReliability[i] = -1;
            walkerPush[i] = false;
            unprotect[i] = false;
        }
    }

    /**
     * Writes all six fields of the slot named by the DTO's index. An index outside 0 to 7 is
     * dropped without an error, so every slot keeps its previous values.
     */
    public void setStatus(final CpuStatusDTO status) {
        if (status.getIndex() >= 0 && status.getIndex() <= 7) {
            lightStatus[status.getIndex()] = status.getLightStatus();
            remainTime[status.getIndex()] = status.getRemainTime();
            displayTime[status.getIndex()] = status.getDisplayTime();
            timeReliability[status.getIndex()] = status.getTimeReliability();
            walkerPush[status.getIndex()] = status.isWalkerPush();
            unprotect[status.getIndex()] = status.isUnprotect();
        }
    }

    public int getLightStatus(final int idx) {
        if (idx >= 0 && idx <= 7) {
            return lightStatus[idx];
        }
        return -1;
    }

    public int getRemainTime(final int idx) {
        if (idx >= 0 && idx <= 7) {
            return remainTime[idx];
        }
        return -1;
    }

    public int getDisplayTime(final int idx) {
        if (idx >= 0 && idx <= 7) {
            return displayTime[idx];
        }
        return -1;
    }

    public int getTimeReliability(final int idx) {
        if (idx >= 0 && idx <= 7) {
            return timeReliability[idx];
        }
        return -1;
    }

    /**
     * An out-of-range index reads as false, the same as the initial value of both flag arrays.
     */
    public boolean getWalkerPush(final int idx) {
        if (idx >= 0 && idx <= 7) {
            return walkerPush[idx];
        }
        return false;
    }

    public boolean getUnprotect(final int idx) {
        if (idx >= 0 && idx <= 7) {
            return unprotect[idx];
        }
        return false;
    }

    /**
     * Like the other indexed setters, it ignores an index outside 0 to 7 instead of throwing.
     */
    public void setLightStatus(final int idx, final int value) {
        if (idx >= 0 && idx <= 7) {
            lightStatus[idx] = value;
        }
    }

    public void setRemainTime(final int idx, final int value) {
        if (idx >= 0 && idx <= 7) {
            remainTime[idx] = value;
        }
    }

    public void setDisplayTime(final int idx, final int value) {
        if (idx >= 0 && idx <= 7) {
            displayTime[idx] = value;
        }
    }

    public void setTimeReliability(final int idx, final int value) {
        if (idx >= 0 && idx <= 7) {
            timeReliability[idx] = value;
        }
    }

    public void setWalkerPush(final int idx, final boolean value) {
        if (idx >= 0 && idx <= 7) {
            walkerPush[idx] = value;
        }
    }

    public void setUnprotect(final int idx, final boolean value) {
        if (idx >= 0 && idx <= 7) {
            unprotect[idx] = value;
        }
    }
}
