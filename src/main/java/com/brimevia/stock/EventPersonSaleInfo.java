package com.brimevia.stock;

/**
 * 이벤트 주문자별 구입정보
 * 
 * 
 */
public class EventPersonSaleInfo {

	private String eventID = null;
	private String productID = null;
	private String orderID = null;
	private int dailySaleCount = 0;
	private int totalSaleCount = 0;
	private String dailyBaseDate = null;
	private String totalBaseDate = null;

	/**
	 * @return the eventID
	 */
	public String getEventID() {
		return eventID;
	}

	/**
	 * @param eventID
	 *            the eventID to set
	 */
	public void setEventID(String eventID) {
		this.eventID = eventID;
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
	public void setProductID(String productID) {
		this.productID = productID;
	}

	/**
	 * @return the orderID
	 */
	public String getOrderID() {
		return orderID;
	}

	/**
	 * @param memberID
	 *            the orderID to set
	 */
	public void setOrderID(String memberID) {
		this.orderID = memberID;
	}

	/**
	 * @return the dailySaleCount
	 */
	public int getDailySaleCount() {
		return dailySaleCount;
	}

	/**
	 * @param dailySaleCount
	 *            the dailySaleCount to set
	 */
	public void setDailySaleCount(int dailySaleCount) {
		this.dailySaleCount = dailySaleCount;
	}

	/**
	 * @return the totalSaleCount
	 */
	public int getTotalSaleCount() {
		return totalSaleCount;
	}

	/**
	 * @param totalSaleCount
	 *            the totalSaleCount to set
	 */
	public void setTotalSaleCount(int totalSaleCount) {
		this.totalSaleCount = totalSaleCount;
	}

	/**
	 * @return the dailyBaseDate
	 */
	public String getDailyBaseDate() {
		return dailyBaseDate;
	}

	/**
	 * @param dailyBaseDate
	 *            the dailyBaseDate to set
	 */
	public void setDailyBaseDate(String dailyBaseDate) {
		this.dailyBaseDate = dailyBaseDate;
	}

	/**
	 * @return the totalBaseDate
	 */
	public String getTotalBaseDate() {
		return totalBaseDate;
	}

	/**
	 * @param totalBaseDate
	 *            the totalBaseDate to set
	 */
	public void setTotalBaseDate(String totalBaseDate) {
		this.totalBaseDate = totalBaseDate;
	}

}
