/*
 * Contract for the result of a sale check: an int code from the SALE_ constants, plus a message,
 * quantities, product and event ids, an optional cause and a sale-possible flag.
 */
package com.brimevia.order;

public interface ISaleManagementResult {
	/**
	 * 100 means success, the 4xx values name quantity, limit or date checks, and 5xx and 9xx mean
	 * failures.
	 */
	public static final int SALE_SUCCESS = 100;
	public static final int SALE_LACK = 400;
	public static final int SALE_NOT_AVAILABLE_DATE = 460;
	public static final int SALE_DAILY_SALE_LIMITED = 410;
	public static final int SALE_MONTHLY_SALE_LIMITED = 420;
	public static final int SALE_YEARLY_SALE_LIMITED = 430;
	public static final int SALE_TOTAL_SALE_LIMITED = 470;
	public static final int SALE_MINIMUM_LIMITED = 440;
	public static final int SALE_MAXIMUM_LIMITE = 450;
	public static final int SALE_STOP_SALE_FAIL = 510;
	public static final int SALE_UNKOWN_ERROR = 909;
	public static final int SALE_EXCEPTION = 900;
	
	public int getCode();
	public String getMessage();
	
	public int getQty();

	public int getOrderQty();
	
	public String getProductID();
	public String getEventID();
	
	public Throwable getException();
    public String getPosblFrDy();
    public boolean isSalePosblProdYn();
}
