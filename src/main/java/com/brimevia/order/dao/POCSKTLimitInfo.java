package com.brimevia.order.dao;

/**
 * Payment limits of a phone number, read by POCOrderInsert.getSKTLimit.
 */
public class POCSKTLimitInfo {
	private int dailyLimit = 0; // 일 한도
	private int monthlyLimit = 0; // 월 한도

	public int getDailyLimit() {
		return dailyLimit;
	}
	public void setDailyLimit(int dailyLimit) {
		this.dailyLimit = dailyLimit;
	}
	public int getMonthlyLimit() {
		return monthlyLimit;
	}
	public void setMonthlyLimit(int monthlyLimit) {
		this.monthlyLimit = monthlyLimit;
	}
}
