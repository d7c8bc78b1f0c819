/*
 * Maps the numeric signal kinds 0 to 7 to enum constants and back through a static table filled
 * from values().
 */
package com.ixrovo.navi.dto.enums;

import java.util.HashMap;
import java.util.Map;

public enum eLightsType {
	UNSPECIFIED(0, "UNSPECIFIED"),
	STRAIGHT(1, "STRAIGHT"),
	LEFT_TURN(2, "LEFT_TURN"),
	PEDESTRIAN(3, "PEDESTRIAN"),
	BICYCLE(4, "BICYCLE"),
	RIGHT_TURN(5, "RIGHT_TURN"),
	BUS(6, "BUS"),
	U_TURN(7, "U_TURN"),
	;

	private static Map<Integer, eLightsType> map = new HashMap<Integer, eLightsType>();
	private final int value;
	private final String string;

	static {
		for (eLightsType e : eLightsType.values()) {
			map.put(e.value, e);
		}
	}

	/**
	 * Lookups of unknown numbers return null rather than throwing.
	 */
	public static eLightsType getByValue(int value) {
		return map.get(value);
	}

	/**
	 * The mask keeps the low four bits, so byte 0x17 yields 7, U_TURN; 8 to 15 give null.
	 */
	public static eLightsType getByValue(byte value) {
		return getByValue(value & 0x0f);
	}

	private eLightsType(int value, String string) {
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
