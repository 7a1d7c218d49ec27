/*
 * Tracks one product within an event. It holds the product count, a formal-product flag, and daily
 * and total sale counts alongside their managed counterparts. All counters are plain ints set by
 * the caller, and nothing here increments or compares them.
 */
package com.brimevia.order.dao;

public class POCEventProductInfo {
	private String productID = null;
	private String eventID = null;
	/**
	 * Defaults to 1 rather than 0, so an entry whose count is never set still counts as one unit.
	 */
	private int productCount=1; // 정산할때 사용할 수량
	private boolean isFormalProduct = false;
	private int dailySale = 0; // 일 판매건
	private int totalSale = 0; // 누적 판매건
	private int manDailySale = 0; // 일 판매 관리 건
	private int manTotalSale = 0; // 누적 판매 관리 건
	
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getEventID() {
		return eventID;
	}
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	public int getProductCount() {
		return productCount;
	}
	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}
	public boolean isFormalProduct() {
		return isFormalProduct;
	}
	
	public int getFormalProduct(){
		return isFormalProduct ? 1 : 0;
	}
	/**
	 * Only exactly 1 maps to true. getFormalProduct returns 1 or 0, so any other input reads back
	 * as 0.
	 */
	public void setFormalProduct(int isFormalProduct) {
		this.isFormalProduct = (isFormalProduct == 1) ? true : false;
	}
	public int getDailySale() {
		return dailySale;
	}
	public void setDailySale(int dailySale) {
		this.dailySale = dailySale;
	}
	public int getTotalSale() {
		return totalSale;
	}
	public void setTotalSale(int totalSale) {
		this.totalSale = totalSale;
	}
	public int getManDailySale() {
		return manDailySale;
	}
	public void setManDailySale(int manDailySale) {
		this.manDailySale = manDailySale;
	}
	public int getManTotalSale() {
		return manTotalSale;
	}
	public void setManTotalSale(int manTotalSale) {
		this.manTotalSale = manTotalSale;
	}
	
	
	
	
}
