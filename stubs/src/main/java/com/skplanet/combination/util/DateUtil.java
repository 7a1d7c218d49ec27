// Stand-in for the coupon-combination API's date utility (com.skplanet.combination.util.DateUtil).
package com.skplanet.combination.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/**
	 * Formats the date as yyyyMMddHHmmss.
	 */
	public static String dateToString(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}
}
