package com.brimevia.order.dao;

public class MobileAmountInfo {
	private String mdn                 = null;
	/**
	 * The amounts are int, so a total past 2,147,483,647 wraps negative.
	 */
	private int    dailyOrderAmount    = 0; //일일 주문금액
    private int    monthlyOrderAmount  = 0; //월별 주문금액
    private String dailyBaseDate       = null;//기준일자 용도 : 주문 시 혹시 기준일자가 currentDate 와 다르면 0으로 초기화 후 주문금액 업데이트
    private String monthlyBaseDate     = null;//기준일자 용도 : 주문 시 혹시 기준일자가 currentDate 와 다르면 0으로 초기화 후 주문금액 업데이트
    

    /**
     * The accessors use the name MDN while the field is mdn.
     */
    public String getMDN() {
		return mdn;
	}
	public void setMDN(String mDN) {
		mdn = mDN;
	}
	public int getDailyOrderAmount() {
		return dailyOrderAmount;
	}
	public void setDailyOrderAmount(int dailyOrderAmount) {
		this.dailyOrderAmount = dailyOrderAmount;
	}
	public int getMonthlyOrderAmount() {
		return monthlyOrderAmount;
	}
	public void setMonthlyOrderAmount(int monthlyOrderAmount) {
		this.monthlyOrderAmount = monthlyOrderAmount;
	}
	public String getDailyBaseDate() {
		return dailyBaseDate;
	}
	public void setDailyBaseDate(String dailyBaseDate) {
		this.dailyBaseDate = dailyBaseDate;
	}
	public String getMonthlyBaseDate() {
		return monthlyBaseDate;
	}
	public void setMonthlyBaseDate(String monthlyBaseDate) {
		this.monthlyBaseDate = monthlyBaseDate;
	}
}
