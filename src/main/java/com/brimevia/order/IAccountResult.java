/*
 * Defines the result of an account operation: an int status code, a description and a detail code,
 * with named int constants for the codes.
 */
package com.brimevia.order;

public interface IAccountResult {
	/**
	 * The codes are plain ints compared by value. They are listed out of numeric order, for
	 * example ERROR_DATABASE 300 follows ERROR_DAILY_EXCEED_LIMIT 612, so their position in this
	 * list implies nothing.
	 */
	public static final int ERROR_SUCCESS 			= 100;
	public static final int ERROR_PARTIAL 			= 200;
	public static final int ERROR_PARTIAL_OCB 		= 210;
	public static final int ERROR_PARTIAL_PIPE 		= 220;
	public static final int ERROR_PARTIAL_ALL 		= 290;
	public static final int ERROR_SERVER 			= 900;
	public static final int ERROR_PARAMETER 		= 800;
	public static final int ERROR_CANCEL_FAIL 		= 660;
	public static final int ERROR_DAILY_EXCEED_LIMIT = 612;
	public static final int ERROR_DATABASE 			= 300;
	public static final int ERROR_EXCEED_LIMIT 		= 610;
	public static final int ERROR_EXPIRE_DATE 		= 630;
	public static final int ERROR_LACK 				= 400;
	public static final int ERROR_MONTHLY_EXCEED_LIMIT = 614;
	public static final int ERROR_NETWORK 			= 999;
	public static final int ERROR_NOT_EXIST 		= 730;
	public static final int ERROR_NOT_MATCHED_DATA 	= 810;
	public static final int ERROR_NOT_SUPPORT_PAY 	= 620;
	public static final int ERROR_SAVE_FAIL 		= 650;
	public static final int ERROR_STATUS 			= 720;

	public int getCode();
	public String getDesciption();
	public String getDetailCode();
}
