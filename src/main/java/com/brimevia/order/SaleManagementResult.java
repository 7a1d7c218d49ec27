/*
 * Carries the outcome of a sale-management check: a numeric code and message fixed at
 * construction, an optional cause, quantity and ordered quantity, product and event IDs, and a
 * sale-possible flag with its posblFrDy string. Callers build it with a code and message, then
 * fill in the rest through setters. The product and event ID setters reject null or empty input by
 * throwing NullPointerException, so those fields stay null until a non-empty value is given.
 */
package com.brimevia.order;

public class SaleManagementResult implements ISaleManagementResult {

	private int code = 0;
	private String message = null;
	private int qty = 0;
	private int orderQty = 0;
	private String productID = null;
	private String eventID = null;
	private Throwable cause = null;
	private boolean salePosblProdYn = false;
	private String posblFrDy = null;
	public boolean isSalePosblProdYn() {
		return salePosblProdYn;
	}
	public void setSalePosblProdYn(boolean salePosblProdYn) {
		this.salePosblProdYn = salePosblProdYn;
	}
	public String getPosblFrDy() {
		return posblFrDy;
	}
	public void setPosblFrDy(String posblFrDy) {
		this.posblFrDy = posblFrDy;
	}

	public SaleManagementResult(int code, String message) {
		super();
		this.code = code;
		this.message = message;
	}

	/**
	 * Chains to the two-argument constructor so that code and message are set the same way before
	 * the cause is attached.
	 */
	public SaleManagementResult(int code, String message, Throwable cause) {
		this(code, message);

		this.cause = cause;
	}

	public Throwable getCause() {
		return cause;
	}

	public void setCause(Throwable cause) {
		this.cause = cause;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) throws NullPointerException {
		// An empty string is treated like null here, so neither one can clear an event ID that was
		// set earlier.
		if(eventID == null || eventID.length() == 0) throw new NullPointerException("Null Value Event ID");
		this.eventID = eventID;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the orderQty
	 */
	public int getOrderQty() {
		return orderQty;
	}

	/**
	 * @param orderQty
	 *            the orderQty to set
	 */
	public void setOrderQty(int orderQty) {
		this.orderQty = orderQty;
	}

	/**
	 * @return the productID
	 */
	public String getProductID() {
		return productID;
	}

	/**
	 * @param productID
	 *            the productID to set
	 */
	public void setProductID(String productID) throws NullPointerException {
		if(productID == null || productID.length() == 0) throw new NullPointerException("Null Value Product ID");
		this.productID = productID;

	}

	/**
	 * @return the qty
	 */
	public int getQty() {
		return qty;
	}

	/**
	 * @param qty
	 *            the qty to set
	 */
	public void setQty(int qty) {
		this.qty = qty;
	}

	@Override
	public Throwable getException() {
		return null;
	}

	/**
	 * Writes the same field as setCause, so whichever of the two runs last wins, and getCause
	 * returns that value.
	 */
	public void setException(Throwable cause) {
		this.cause = cause;
	}

}
