/*
 * Declares the trade-level accessors and codes shared by point save, point use and their
 * cancellations, on top of the card and transaction fields of IPointTradeParam. Each implementing
 * request takes one TRADE_TYPE and one TRADE_CODE from the constants below.
 */
package com.brimevia.order.ocb;

public interface IOCBTrade extends IPointTradeParam
{	
	public static final String TRADE_TYPE_SAVE_POINT			= "01";
	public static final String TRADE_TYPE_CANCEL_SAVE_POINT	    = "21";
	public static final String TRADE_TYPE_USE_POINT			    = "11";
	public static final String TRADE_TYPE_CANCEL_USE_POINT		= "22";

	/**
	 * There are four save codes, and SavePointParam picks only the two CURRENT ones, chosen by its
	 * isPoint flag.
	 */
	public static final String TRADE_CODE_SAVE_CASH_AVAILABLE		= "12";
	public static final String TRADE_CODE_SAVE_POINT_AVAILABLE		= "22";
	public static final String TRADE_CODE_SAVE_CURRENT_CASH	        = "11";
	public static final String TRADE_CODE_SAVE_CURRENT_POINT        = "21";
	/**
	 * Equals TRADE_CODE_CANCEL_USE_POINT, so the trade type ("21" or "22") is what separates the
	 * two cancellations.
	 */
	public static final String TRADE_CODE_CANCEL_SAVE_POINT			= "41";
	
	public static final String TRADE_CODE_USE_POINT			    = "40";
	public static final String TRADE_CODE_CANCEL_USE_POINT		    = "41";
	
	public void setTradeType(String strType);
	public String getTradeType();
	public void setTradeCode(String strCode);
	public String getTradeCode();

	public void setTradeDate(String strDate);
	public String getTradeDate();
	public void setTradeTime(String strTime);
	public String getTradeTime();
	
	public void setTradeAmount(String strAmount);
	public String getTradeAmount();
	
	public void setCompanyID(String strID);
	public String getCompanyID();
}
