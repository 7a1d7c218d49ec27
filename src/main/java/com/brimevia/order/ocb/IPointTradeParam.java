/*
 * Declares the point-service codes and the card, trace and transaction accessors that every point
 * request here exposes. Member id, ci and merchant number have getters only, and their setters are
 * declared on the classes.
 */
package com.brimevia.order.ocb;

public interface IPointTradeParam
{
	/**
	 * These are one-letter point service codes; OCBBaseParam reports POINT_SERVICE_OKCASHBAG ("A")
	 * as its point type.
	 */
	public static final String POINT_SERVICE_OKCASHBAG	= "A";
	public static final String POINT_SERVICE_GSPOINT	= "G";
	public static final String SERVICE_TYPE_OKCASHBAG	= "A1";
	public static final String SERVICE_TYPE_TPOINT		= "A2";
	public static final String SERVICE_TYPE_LODIA		= "A3";

	public void setServiceType(String strType);
	public String getServiceType();

	public void setCardNumber(String strNo);
	public String getCardNumber();
	
	public void setMinNumber(String minNo);
	public String getMinNumber();
	
	public void setTraceNumber(String strNo);
	public String getTraceNumber();
	
	public void setTransactionDate(String strDate);
	public String getTransactionDate();
	
	public void setTransactionTime(String strTime);
	public String getTransactionTime();
	
	public String getNxMbrId();
	
	public String getCi();
	
	public String getOcbMchntNo();
}
