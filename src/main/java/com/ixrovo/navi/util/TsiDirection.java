/*
 * Translates between direction codes 10 to 80, their text labels, and compass degrees. Four lookup
 * maps are filled once in the constructor and only read afterwards. Two of them cover every whole
 * degree from 0 to 360, each in 45-degree sectors, but with different code assignments and
 * boundary rules.
 */
package com.ixrovo.navi.util;

import java.util.concurrent.ConcurrentHashMap;

public class TsiDirection {
    private ConcurrentHashMap<Integer, String>  directionMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Integer>  directionNameMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, Integer> signalDirectionMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, Integer> runDirectionMap = new ConcurrentHashMap<>();

    public TsiDirection() {
        directionMap.put(10, "북(10)");
        directionMap.put(20, "동(20)");
        directionMap.put(30, "남(30)");
        directionMap.put(40, "서(40)");
        directionMap.put(50, "북동(50)");
        directionMap.put(60, "남동(60)");
        directionMap.put(70, "남서(70)");
        directionMap.put(80, "북서(80)");

        directionNameMap.put("북(10)", 10);
        directionNameMap.put("동(20)", 20);
        directionNameMap.put("남(30)", 30);
        directionNameMap.put("서(40)", 40);
        directionNameMap.put("북동(50)", 50);
        directionNameMap.put("남동(60)", 60);
        directionNameMap.put("남서(70)", 70);
        directionNameMap.put("북서(80)", 80);

        int code = 0;
        // Sectors include their upper bound: 67 gives 70 and 68 gives 40, while 0 to 22 and 338 to
        // 360 give 30.
        for(int i = 0; i <= 360; i++) {
            if (i > 22 && i <= 67) code = 70;
            else if (i > 67 && i <= 112) code = 40;
            else if (i > 112 && i <= 157) code = 80;
            else if (i > 157 && i <= 202) code = 10;
            else if (i > 202 && i <= 247) code = 50;
            else if (i > 247 && i <= 292) code = 20;
            else if (i > 292 && i <= 337) code = 60;
            else code = 30;
            signalDirectionMap.put(i, code);
        }

        for(int i = 0; i <= 360; i++) {
            // Sectors include their lower bound instead: 22 gives 50, 90 gives 20, and 0 to 21 and
            // 337 to 360 give 10.
            if ( i >= 22 && i < 67 ) code = 50;
            else if ( i >= 67 && i < 112 ) code = 20;
            else if ( i >= 112 && i < 157 ) code = 60;
            else if ( i >= 157 && i < 202 ) code = 30;
            else if ( i >= 202 && i < 247 ) code = 70;
            else if ( i >= 247 && i < 292 ) code = 40;
            else if ( i >= 292 && i < 337 ) code = 80;
            else code = 10;
            runDirectionMap.put(i, code);
        }
    }

    public int getNameCode(String name) {
        Integer code = directionNameMap.get(name);
        // Unknown labels map to 99.
        return code != null? code : 99;
    }

    public String getName(int nameCode) {
        String name = directionMap.get(nameCode);
        // Unknown codes fall back to the code in parentheses, e.g. 15 gives "(15)".
        return name != null? name : "(" + nameCode + ")";
    }

    public int getSignalDirectionCode(double dir) {
        // Adds 360 once and truncates to a whole degree: -90.5 becomes 269.5, then 269, giving 20;
        // inputs at or below -361 or at or above 361 find no key and return 0.
        if(dir < 0) dir += 360;
        Integer code = signalDirectionMap.get((int)dir);
        return code != null? code : 0;
    }

    public int getRunDirectionCode(double dir) {
        if(dir < 0) dir += 360;
        Integer code = runDirectionMap.get((int)dir);
        return code != null? code : 0;
    }

    /**
     * Maps each signal code to the run code that covers the same sector, e.g. 40 to 20 for 90
     * degrees; codes outside the eight return 0.
     */
    public int getSignal2RunDirection(int signalDirection) {
        if (signalDirection == 70) return 50;
        else if (signalDirection == 40) return 20;
        else if (signalDirection == 80) return 60;
        else if (signalDirection == 10) return 30;
        else if (signalDirection == 50) return 70;
        else if (signalDirection == 20) return 40;
        else if (signalDirection == 60) return 80;
        else if (signalDirection == 30) return 10;
        else return 0;
    }
}
