/*
 * Callback contract through which TsiWebSocket reports connection opening, decoded messages,
 * closing and errors.
 */
package com.ixrovo.navi.service;

import com.ixrovo.navi.dto.CpuNodeStatusDTO;

public interface IWebSocket {
    void onSocketOpen();
    void onSocketMessage(CpuNodeStatusDTO naviData);
    void onSocketClose();
    void onSocketError(final String message);
}
