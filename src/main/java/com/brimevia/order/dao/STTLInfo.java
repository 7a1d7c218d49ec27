package com.brimevia.order.dao;

/**
 * Limit amounts of an account type, read by LimitCheck.getSttlLimit.
 */
public class STTLInfo {
	private int dailyLimitAmount = 0; // 일 한도금액
	private int monthlyLimitAmount = 0; // 월 한도금액

	public int getDailyLimitAmount() {
		return dailyLimitAmount;
	}
	public void setDailyLimitAmount(int dailyLimitAmount) {
		this.dailyLimitAmount = dailyLimitAmount;
	}
	public int getMonthlyLimitAmount() {
		return monthlyLimitAmount;
	}
	public void setMonthlyLimitAmount(int monthlyLimitAmount) {
		this.monthlyLimitAmount = monthlyLimitAmount;
	}
}
