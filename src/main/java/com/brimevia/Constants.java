/*
 * Holds shared code strings, a header length, a local library path and the two database keys, and
 * maps a POC flag to its kind code.
 */
package com.brimevia;

public class Constants
{
	public static final int    HEADER_LEN  = 8;
	public static final String SENDM       = "JAF01";              // 전송매체: 상용모드
	public static final String SENDC       = "JAF02";              // 전송매체: Test모드
	public static final String COUP       = "JAF03";
	
	public static final String  ORDER_LIB_PATH	= "D:\\Developing\\Java\\eclipse\\GifticonOrderLib";						// Order Library 위치
	public static final String  POCID 	= "N00170";
	public static final String B2B	= "NAB03";
	public static final String B2B2C = "NAB04";
	
	public static final String DB_BKO = "BKO"; //BKO 연결
	public static final String DB_POC = "POC"; //POC 연결
	
	/**
	 * Only the exact string "0" yields B2B (NAB03); null, empty or any other value yields B2B2C
	 * (NAB04).
	 */
	public static String getPocKindCode(String poc){
		if( poc != null && poc.equals("0") )
			return B2B ;
		return B2B2C;		
	}
}
