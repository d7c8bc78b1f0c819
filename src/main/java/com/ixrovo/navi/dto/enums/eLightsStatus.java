/*
 * Maps the numeric light states 0 to 6 to enum constants and back, with a static table built from
 * values() for lookup by number.
 */
package com.ixrovo.navi.dto.enums;

import java.util.HashMap;
import java.util.Map;

public enum eLightsStatus {
	LIGHTS_OUT(0, "LIGHTS_OUT"),
	RED_SOLID(1, "RED_SOLID"),
	YELLOW_SOLID(2, "YELLOW_SOLID"),
	GREEN_SOLID(3, "GREEN_SOLID"),
	RED_BLINK(4, "RED_BLINK"),
	YELLOW_BLINK(5, "YELLOW_BLINK"),
	GREEN_BLINK(6, "GREEN_BLINK"),
	;

	private static Map<Integer, eLightsStatus> map = new HashMap<Integer, eLightsStatus>();
	private final int value;
	private final String string;

	static {
		for (eLightsStatus e : eLightsStatus.values()) {
			map.put(e.value, e);
		}
	}

	public static eLightsStatus getByValue(int value) {
		return map.get(value);
	}

	/**
	 * Only the low four bits count: byte 0x13 gives 3, GREEN_SOLID, while 7 to 15 have no constant
	 * and return null.
	 */
	public static eLightsStatus getByValue(byte value) {
		return getByValue(value & 0x0f);
	}

	private eLightsStatus(int value, String string) {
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
