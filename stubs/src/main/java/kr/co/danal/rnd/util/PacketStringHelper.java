// Stand-in for the Danal phone-billing client library's packet helper: it really parses.
// A packet is "NAME=value" pairs joined by a delimiter ("\n" in the answers, ";" in requests).
package kr.co.danal.rnd.util;

import java.util.regex.Pattern;

public class PacketStringHelper {

	/**
	 * Value of the first pair named key (case-sensitive; the value runs from the first "=" to the
	 * delimiter), or null when packet is null or has no such pair.
	 */
	public static String getString(String packet, String key, String delimiter) {
		if (packet == null) {
			return null;
		}
		for (String pair : packet.split(Pattern.quote(delimiter), -1)) {
			int eq = pair.indexOf('=');
			if (eq >= 0 && pair.substring(0, eq).trim().equals(key)) {
				return pair.substring(eq + 1);
			}
		}
		return null;
	}
}
