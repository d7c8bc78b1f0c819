/*
 * Maps the two timing modes, 0 fixed and 1 variable, to enum constants and back through a static
 * lookup table.
 */
package com.ixrovo.navi.dto.enums;

import java.util.HashMap;
import java.util.Map;

public enum eTimeReliability {
	FIXED_TIMING(0, "FIXED_TIMING"),
	VARIABLE_TIMING(1, "VARIABLE_TIMING"),
	;

	private static Map<Integer, eTimeReliability> map = new HashMap<Integer, eTimeReliability>();
	private final int value;
	private final String string;

	static {
		for (eTimeReliability e : eTimeReliability.values()) {
			map.put(e.value, e);
		}
	}

	public static eTimeReliability getByValue(int value) {
		return map.get(value);
	}

	/**
	 * Only the low four bits are read, so byte 0x11 gives 1, VARIABLE_TIMING, and 2 to 15 return
	 * null.
	 */
	public static eTimeReliability getByValue(byte value) {
		return getByValue(value & 0x0f);
	}

	private eTimeReliability(int value, String string) {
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
