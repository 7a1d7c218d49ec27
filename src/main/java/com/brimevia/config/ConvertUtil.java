package com.brimevia.config;

/**
 * Converts a config value read as text, falling back to a default.
 */
public class ConvertUtil {

	/**
	 * Returns defaultValue when value is null.
	 */
	public static String convert(String value, String defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		return value;
	}

	/**
	 * Returns defaultValue when value is null or not a long.
	 */
	public static long convert(String value, long defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Returns defaultValue when value is null or not an int.
	 */
	public static int convert(String value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * "true" and "false" (any case) are read as such; null or any other value gives defaultValue.
	 */
	public static boolean convert(String value, boolean defaultValue) {
		if ("true".equalsIgnoreCase(value)) {
			return true;
		}
		if ("false".equalsIgnoreCase(value)) {
			return false;
		}
		return defaultValue;
	}
}
