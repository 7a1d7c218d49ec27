/*
 * Holds receive limits for one product and account type: one int per channel (B2C, B2B, B2B2C) and
 * daily and monthly quantity caps. It is a bare holder with no validation, and its ints default to
 * 0, so a limit that was never set reads as 0.
 */
package com.brimevia.order.dao;

import com.brimevia.order.IReceiveLimit;

public class BKOProductReceiveLimitInfo implements IReceiveLimit{
	private String productID = null;
	private String accountType = null;
	/**
	 * Like the other counts it defaults to 0; what a 0 means is decided by the code that reads
	 * these values.
	 */
	private int B2C = 0;
	private int B2B = 0;
	private int B2B2C = 0;
	private int dailyLimitQty = 0;
	private int monthlyLimitQty = 0;
	
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public int getB2C() {
		return B2C;
	}
	public void setB2C(int b2c) {
		B2C = b2c;
	}
	public int getB2B() {
		return B2B;
	}
	public void setB2B(int b2b) {
		B2B = b2b;
	}
	public int getB2B2C() {
		return B2B2C;
	}
	public void setB2B2C(int b2b2c) {
		B2B2C = b2b2c;
	}
	public int getDailyLimitQty() {
		return dailyLimitQty;
	}
	public void setDailyLimitQty(int dailyLimitQty) {
		this.dailyLimitQty = dailyLimitQty;
	}
	public int getMonthlyLimitQty() {
		return monthlyLimitQty;
	}
	public void setMonthlyLimitQty(int monthlyLimitQty) {
		this.monthlyLimitQty = monthlyLimitQty;
	}
	
	
}
