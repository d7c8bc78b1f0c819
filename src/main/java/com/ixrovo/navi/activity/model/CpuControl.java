/*
 * Keeps the last known state of five on/off flags and records whether the latest updateStatus
 * changed any of them, so callers can skip redrawing when isUpdate is false.
 */
package com.ixrovo.navi.activity.model;

import com.ixrovo.navi.dto.CpuControlDTO;

public class CpuControl {
    public static final int MAX_STATUS = 5;
    public boolean[] status = new boolean[MAX_STATUS];
    public boolean[] unProtected = new boolean[MAX_STATUS];
    public boolean isUpdate;

    public CpuControl() {
        init();
    }

    public void init() {
        isUpdate = false;
        for (int i = 0; i < MAX_STATUS; i++) {
            status[i] = false;
        }
        for (int i = 0; i < MAX_STATUS; i++) {
            unProtected[i] = false;
        }
    }

    /**
     * Copies light0 to light4 into status slots 0 to 4, and isUpdate ends true only if at least
     * one slot differed. For example, all false followed by light2 true sets it, and repeating the
     * same DTO clears it again.
     */
    public void updateStatus(final CpuControlDTO controlInfo) {
        isUpdate = false;
        if (status[0] != controlInfo.light0) {
            status[0] = controlInfo.light0;
            isUpdate = true;
        }
        if (status[1] != controlInfo.light1) {
            status[1] = controlInfo.light1;
            isUpdate = true;
        }
        if (status[2] != controlInfo.light2) {
            status[2] = controlInfo.light2;
            isUpdate = true;
        }
        if (status[3] != controlInfo.light3) {
            status[3] = controlInfo.light3;
            isUpdate = true;
        }
        if (status[4] != controlInfo.light4) {
            status[4] = controlInfo.light4;
            isUpdate = true;
        }
    }
}
