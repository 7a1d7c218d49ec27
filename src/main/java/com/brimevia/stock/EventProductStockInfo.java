package com.brimevia.stock;

/**
 * 이벤트 상품 재고 정보 클래스
 * (이벤트 상품의 재고 정보를 저장한다.)
 * 
 * 이벤트상품정보 + 단위상품정보
 */
public class EventProductStockInfo extends UnitProductStockInfo {
	private String eventID = null;
	private String productID = null;
	
	private String dailyBaseDate = null;
	private String totalBaseDate = null;
	private int dailyAllocation = 0;
	private int dailySale = 0;
	private int dailyStock = 0;
	
	private String saleDate = null;
	
	/**
	 * The Error Code.
	 */
	private Integer errorCode = 0;

	/**
	 * The Error Message.
	 */
	private String errorMessage = null;
	
	private int threadNumber = 0;
	private int qty = 0;	
	
	public EventProductStockInfo() {
	}
	
	/**
	 * 
	 * @param eventID
	 * @param productID
	 * @param threadNumber
	 */
	public EventProductStockInfo(String eventID, String productID, int threadNumber) {
		super(threadNumber);
		this.threadNumber = threadNumber;
		this.productID = productID;
		this.eventID = eventID;
	}	
	
	/**
	 * @return the dailyBaseDate
	 */
	public String getDailyBaseDate() {
		return dailyBaseDate;
	}
	/**
	 * @param dailyBaseDate the dailyBaseDate to set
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
	 * @param totalBaseDate the totalBaseDate to set
	 */
	public void setTotalBaseDate(String totalBaseDate) {
		this.totalBaseDate = totalBaseDate;
	}
	/**
	 * @return the dailyAllocation
	 */
	public int getDailyAllocation() {
		return dailyAllocation;
	}
	/**
	 * @param dailyAllocation the dailyAllocation to set
	 */
	public void setDailyAllocation(int dailyAllocation) {
		this.dailyAllocation = dailyAllocation;
		this.dailyStock = this.dailyAllocation - this.dailySale;
	}
	/**
	 * @return the dailySale
	 */
	public int getDailySale() {
		return dailySale;
	}
	/**
	 * @param dailySale the dailySale to set
	 */
	public void setDailySale(int dailySale) {
		this.dailySale = dailySale;
		this.dailyStock = this.dailyAllocation - this.dailySale;
	}
	/**
	 * @return the dailyStock
	 */
	public int getDailyStock() {		
		return dailyStock;
	}	
	public int subtractDailyStock(int qty) {
		this.dailySale += qty;
		this.dailyStock = this.dailyAllocation - this.dailySale;
		return dailyStock;
	}
	
	/**
	 * @return the productID
	 */
	public String getProductID() {
		return productID;
	}
	/**
	 * @param productID the productID to set
	 */
	public void setProductID(String productID) {
		this.productID = productID;
	}
	/**
	 * @return the eventID
	 */
	public String getEventID() {
		return eventID;
	}
	/**
	 * @param eventID the eventID to set
	 */
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	/**
	 * @return the saleDate
	 */
	public String getSaleDate() {
		return saleDate;
	}
	/**
	 * @param saleDate the saleDate to set
	 */
	public void setSaleDate(String saleDate) {
		this.saleDate = saleDate;
	}
	/**
	 * @return the errorCode
	 */
	@Override
	public int getErrorCode() {
		return errorCode;
	}
	/**
	 * @param errorCode the errorCode to set
	 */
	@Override
	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}
	/**
	 * @return the errorMessage
	 */
	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
	/**
	 * @param errorMessage the errorMessage to set
	 */	
	@Override
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}	
	
	/**
	 * @return the threadNumber
	 */
	@Override
	public int getThreadNumber() {
		return threadNumber;
	}
	/**
	 * @param threadNumber the threadNumber to set
	 */
	@Override
	public void setThreadNumber(int threadNumber) {
		this.threadNumber = threadNumber;
	}

	/**
	 * @return the qty
	 */
	@Override
	public int getQty() {
		return qty;
	}

	/**
	 * @param qty the qty to set
	 */
	@Override
	public void setQty(int qty) {
		this.qty = qty;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("EventProductStockInfo [dailyAllocation=");
		builder.append(dailyAllocation);
		builder.append(", dailyBaseDate=");
		builder.append(dailyBaseDate);
		builder.append(", dailySale=");
		builder.append(dailySale);
		builder.append(", dailyStock=");
		builder.append(dailyStock);
		builder.append(", errorCode=");
		builder.append(errorCode);
		builder.append(", errorMessage=");
		builder.append(errorMessage);
		builder.append(", eventID=");
		builder.append(eventID);
		builder.append(", productID=");
		builder.append(productID);
		builder.append(", qty=");
		builder.append(qty);
		builder.append(", saleDate=");
		builder.append(saleDate);
		builder.append(", threadNumber=");
		builder.append(threadNumber);
		builder.append(", totalBaseDate=");
		builder.append(totalBaseDate);
		builder.append("]");
		return builder.toString();
	}

}
