/*
 * Holds the fallback values that PrefManager returns when a preference has not been stored yet, so
 * every default is kept in one place.
 */
package com.ixrovo.navi.preferences;

public final class PrefDefaultValue {
    public static final String APP_VERSION = "1.0";
    public static final String NODE_VERSION = "1.0";
    /**
     * PrefManager.getDeviceId treats a stored value equal to this marker as absent and replaces it
     * with the Android ID.
     */
    public static final String UNKNOWN_DEVICE_ID = "X";
    public static final String WEBSOCKET_URL = "ws://navi-api.example:7445/ws/kafka";
    public static final String API_URL = "https://navi-api.example:7444";
    public static final int MAP_TRACKING_ZOOM = 16;

    // 네이게이션 기본설정
    public static final String MAP_TYPE = "Navi";       // 네비게이션타입
    public static final boolean MAP_NIGHT_MODE = false; // 네비게이션 야간모드
    public static final int MAP_RUN_DRIVE_DISTANCE = 10;    // 주행경로 유도 이동간격
    public static final int MAP_RUN_TRACKING_DISTANCE = 5;  // 트래킹 이동간격
    public static final int MAP_RUN_TILT = 45;       // 기울기

}
