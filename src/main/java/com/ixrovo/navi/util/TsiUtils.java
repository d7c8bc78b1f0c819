/*
 * Static helpers for the navigation code: signal-kind constants, distance from the current
 * position to a node, an elapsed-time readout, a distance label, a trimming string split, and two
 * mappings from an angle in degrees to one of eight codes. The methods keep no state and can be
 * called in any order.
 */
package com.ixrovo.navi.util;

import com.naver.maps.geometry.LatLng;
import com.ixrovo.navi.vo.NodeVo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TsiUtils {
    public static final int DATA_NONE = -1;
    public static final int LIGHT_STATUS_NONE = 7;
    public static final int MAX_LIGHT_TYPE = 8;
    /**
     * Signal kinds span SIGNAL_MIN to SIGNAL_MAX; the values 0 and 7 each carry two names.
     */
    public static final int SIGNAL_BICYCLE = 4;
    public static final int SIGNAL_BUS = 6;
    public static final int SIGNAL_LEFT_TURN = 2;
    public static final int SIGNAL_MAX = 7;
    public static final int SIGNAL_MIN = 0;
    public static final int SIGNAL_RIGHT_TURN = 5;
    public static final int SIGNAL_STRAIGHT = 1;
    public static final int SIGNAL_UNSPECIFIED = 0;
    public static final int SIGNAL_U_TURN = 7;
    public static final int SIGNAL_WALKER = 3;

    /**
     * Returns 0 for a null node; the int cast drops the fraction, so 12.9 becomes 12.
     */
    public static int getDistanceFromCar(LatLng curLatLng, NodeVo nodeVo) {
        if (nodeVo == null) {
            return 0;
        }

        return  (int) LocationUtils.geoDistance(curLatLng.latitude, curLatLng.longitude,
                nodeVo.getLatLng().latitude, nodeVo.getLatLng().longitude);
    }

    public static String elapsedTimeStr(long nanos) {
        // Seconds are not reduced modulo 60, while the lower units keep only three digits:
        // 1,234,567,890 ns gives 1 sec. 234 ms. 567 us. 890 ns. Zero leading units print as ---.
        long seconds = TimeUnit.SECONDS.convert(nanos, TimeUnit.NANOSECONDS);
        long mseconds = TimeUnit.MILLISECONDS.convert(nanos, TimeUnit.NANOSECONDS) % 1000;
        long useconds = TimeUnit.MICROSECONDS.convert(nanos, TimeUnit.NANOSECONDS) % 1000;
        long nseconds = TimeUnit.NANOSECONDS.convert(nanos, TimeUnit.NANOSECONDS) % 1000;
        String timeStr = "";
        if (seconds > 0) {
            timeStr = String.format("%3d sec. %3d ms. %3d us. %3d ns.", seconds, mseconds, useconds, nseconds);
        } else if (mseconds > 0) {
            timeStr = String.format("--- sec. %3d ms. %3d us. %3d ns.", mseconds, useconds, nseconds);
        } else if (useconds > 0) {
            timeStr = String.format("--- sec. --- ms. %3d us. %3d ns.", useconds, nseconds);
        } else {
            timeStr = String.format("--- sec. --- ms. --- us. %3d ns.", nseconds);
        }
        return timeStr;
    }

    public static String calcDistance(double lat1, double lon1, double lat2, double lon2) {
        double distance;
        double radius = 6371000; // 지구 반경(m)
        double toRadian = Math.PI / 180;

        // 구면코사인법칙으로 거리 구함
        double radLat1 = lat1 * toRadian;
        double radLat2 = lat2 * toRadian;
        distance = Math.acos(Math.sin(radLat1) * Math.sin(radLat2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos((lon1 - lon2) * toRadian)) * radius;
        // Rounds to metres, then to kilometres: 1499.6 m becomes 1500, then 1.5, then 2, printed
        // as 2.0 km because the value is a double. Anything under 500 m after rounding gives 0 km
        // and prints in metres instead, e.g. 499 m.
        double deltaDistance = Math.round(Math.round(distance) / 1000.0);
        String retString = deltaDistance + " km";
        if (deltaDistance == 0) {
            retString = Math.round(distance) + " m";
        }

        return retString;
    }

    /**
     *
     * @param str : 분리할 문자열
     * @param delimiters : 구분자
     * @return : 분리된 문자열 배열 리스트
     */
    public static List<String> split(String str, String delimiters) {
        // The delimiters argument is a regular expression, and each piece is trimmed with empty
        // pieces dropped, so a delimiter of , on "a, b,,c" yields [a, b, c].
        String []strings = str.split(delimiters);
        List<String> retList = new ArrayList<>();

        for (int i = 0; i < strings.length; i++) {
            strings[i] = strings[i].trim();
            if (strings[i].length() > 0) {
                retList.add(strings[i]);
            }
        }

        return retList;
    }

    /**
     * Uses eight 45-degree sectors centred on multiples of 45: 90 falls in [67.5, 112.5) and
     * returns 40. Angles at or above 337.5, below 22.5, outside [0, 360) or NaN all return 30.
     */
    public static int getDirectionCode(double angle) {
        int code;
        if (angle >= 22.5 && angle < 67.5) {
            code = 70;
        } else if (angle >= 67.5 && angle < 112.5) {
            code = 40;
        } else if (angle >= 112.5 && angle < 157.5) {
            code = 80;
        } else if (angle >= 157.5 && angle < 202.5) {
            code = 10;
        } else if (angle >= 202.5 && angle < 247.5) {
            code = 50;
        } else if (angle >= 247.5 && angle < 292.5) {
            code = 20;
        } else if (angle >= 292.5 && angle < 337.5) {
            code = 60;
        } else {
            code = 30;
        }
        return code;
    }

    /**
     * Uses the same sectors, but each one returns the code getDirectionCode gives for the opposite
     * bearing: 90 returns 20, as getDirectionCode(270) does.
     */
    public static int getRunDirectionCode(double angle) {
        int code;
        if (angle >= 22.5 && angle < 67.5) {
            code = 50;
        } else if (angle >= 67.5 && angle < 112.5) {
            code = 20;
        } else if (angle >= 112.5 && angle < 157.5) {
            code = 60;
        } else if (angle >= 157.5 && angle < 202.5) {
            code = 30;
        } else if (angle >= 202.5 && angle < 247.5) {
            code = 70;
        } else if (angle >= 247.5 && angle < 292.5) {
            code = 40;
        } else if (angle >= 292.5 && angle < 337.5) {
            code = 80;
        } else {
            code = 10;
        }
        return code;
    }
}
