package com.brimevia.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * Current time as yyyyMMddHHmmss (14 characters): the first 8 are the date, the next 6 the time.
	 */
	public static String getGeneralTimeStampString() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
