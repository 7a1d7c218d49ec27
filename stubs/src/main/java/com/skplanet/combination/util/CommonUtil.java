// Stand-in for the coupon-combination API's utility class (com.skplanet.combination.util.CommonUtil).
package com.skplanet.combination.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class CommonUtil {
	private static final AtomicInteger sequence = new AtomicInteger();

	/**
	 * Returns a trace number: the time as yyyyMMddHHmmss followed by a 6-digit sequence.
	 */
	public static String makeTraceNumber() {
		int next = sequence.incrementAndGet() % 1000000;
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", next);
	}
}
