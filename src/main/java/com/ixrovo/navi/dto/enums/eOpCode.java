/*
 * Maps message operation codes to enum constants through a static table filled from values(); any
 * code outside the five listed returns null.
 */
package com.ixrovo.navi.dto.enums;

import java.util.HashMap;
import java.util.Map;

public enum eOpCode {
    TSI_CPU_SIGNAL_NOTIFY(19, "TSI_CPU_SIGNAL_NOTIFY"),
    TSI_CPU_PVD_NOTIFY(20, "TSI_CPU_PVD_NOTIFY"),
    TSI_CPU_PVD_ASN_NOTIFY(21, "TSI_CPU_PVD_ASN_NOTIFY"),
    TSI_CPU_SIGNAL_ADD(254, "TSI_CPU_SIGNAL_ADD"),
    TSI_CPU_DISCONNECTED(255, "TSI_CPU_DISCONNECTED"),
    ;

    private static Map<Integer, eOpCode> map = new HashMap<Integer, eOpCode>();
    private final int value;
    private final String string;

    static {
        // Keys are the numeric codes, which are all distinct, so no entry overwrites another.
        for (eOpCode e : eOpCode.values()) {
            map.put(e.value, e);
        }
    }

    public static eOpCode getByValue(int value) {
        return map.get(value);
    }

    /**
     * The mask undoes sign extension: byte -2 becomes 254, TSI_CPU_SIGNAL_ADD, where the plain int
     * -2 would find nothing.
     */
    public static eOpCode getByValue(byte value) {
        // op codes span the whole unsigned byte range
        return getByValue(value & 0xff);
    }

    private eOpCode(int value, String string) {
        this.value = value;
        this.string = string;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return string;
    }
}
