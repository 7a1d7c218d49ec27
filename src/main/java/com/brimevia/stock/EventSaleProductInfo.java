package com.brimevia.stock;

import java.util.Date;
import java.util.Vector;

/**
 * 상품 ID별 이벤트 구입 정보를 저장하는 클래스
 * (쇼핑카트 장바구니 주문 상품 정보 클래스)
 * - 이벤트에 참여가 가능한지 아닌지 판단하기 위해 개인별 구입 정보를 저장관리 한다.
 * 
 * - 이벤트 전용 쿠폰 상품을 위한 클래스
 * (일반 상품의 구입 정보를 저장하는 클래스와 구분하기 위함)
 * 
 * 이벤트상품정보 + 단위상품정보
 */
public class EventSaleProductInfo extends SaleProductInfo {
	private String eventID = null;								//이벤트ID
	
	private Date eventProductStartDate = null;	//이벤트 시작일
	private Date eventProductEndDate = null;	//이벤트 종료일
		
	private int eventDaily = -1;							//일일 첫구매 제한 수량 [Event_Product_ID]
	private int eventTotal = -1;							//전체 첫구매 제한 수량 [Event_Product_ID]
	
	private int eventManDaily = -1;					//일일 구매 제한 수량 [Event_SaleLimit_MAX(하루구매제한수량)]
	private int eventManTotal = -1;					//전체 구매 제한 수량 [Event_SaleLimit_MAX_Total(전체구매제한수량)]
	
	private int eventStoct = -1;							//일일 이벤트 트랜스 수량 [Event_Tran_ID(주문시 선착순구분)]
	
	private int formal = 0;
	
	private int dailyMemberPurchaseQty = -1;	//일일 회원 구입 수량
	private int totalMemberPurchaseQty = -1;	//전체 회원 구입 수량
	
	private int productCount = -1;
	
	private String orderDate = null;
	
	private Vector<EventProductStockInfo> stockInfo = null;

	public EventSaleProductInfo() {
	}

	/**
	 * 
	 * @param eventID
	 * @param productID
	 * @throws NullPointerException
	 */
	public EventSaleProductInfo(String eventID, String productID) throws NullPointerException {
		super(productID);
		this.eventID = eventID;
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
	 * @return the eventDaily
	 */
	public int getEventDaily() {
		return eventDaily;
	}

	/**
	 * @param eventDaily the eventDaily to set
	 */
	public void setEventDaily(int eventDaily) {
		this.eventDaily = eventDaily;
	}

	/**
	 * @return the eventTotal
	 */
	public int getEventTotal() {
		return eventTotal;
	}

	/**
	 * @param eventTotal the eventTotal to set
	 */
	public void setEventTotal(int eventTotal) {
		this.eventTotal = eventTotal;
	}

	/**
	 * @return the eventManDaily
	 */
	public int getEventManDaily() {
		return eventManDaily;
	}

	/**
	 * @param eventManDaily the eventManDaily to set
	 */
	public void setEventManDaily(int eventManDaily) {
		this.eventManDaily = eventManDaily;
	}

	/**
	 * @return the eventManTotal
	 */
	public int getEventManTotal() {
		return eventManTotal;
	}

	/**
	 * @param eventManTotal the eventManTotal to set
	 */
	public void setEventManTotal(int eventManTotal) {
		this.eventManTotal = eventManTotal;
	}

	/**
	 * @return the eventStoct
	 */
	public int getEventStoct() {
		return eventStoct;
	}

	/**
	 * @param eventStoct the eventStoct to set
	 */
	public void setEventStoct(int eventStoct) {
		this.eventStoct = eventStoct;
	}

	/**
	 * @return the formal
	 */
	public int getFormal() {
		return formal;
	}

	/**
	 * @param formal the formal to set
	 */
	public void setFormal(int formal) {
		this.formal = formal;
	}

	/**
	 * @return the eventProductStartDate
	 */
	public Date getEventProductStartDate() {
		return eventProductStartDate;
	}

	/**
	 * @param eventProductStartDate the eventProductStartDate to set
	 */
	public void setEventProductStartDate(Date eventProductStartDate) {
		this.eventProductStartDate = eventProductStartDate;
	}

	/**
	 * @return the eventProductEndDate
	 */
	public Date getEventProductEndDate() {
		return eventProductEndDate;
	}

	/**
	 * @param eventProductEndDate the eventProductEndDate to set
	 */
	public void setEventProductEndDate(Date eventProductEndDate) {
		this.eventProductEndDate = eventProductEndDate;
	}

	/**
	 * @return the stockInfo
	 */
	public Vector<EventProductStockInfo> getStockInfo() {
		return stockInfo;
	}

	/**
	 * @param stockInfo the stockInfo to set
	 */
	public void setStockInfo(Vector<EventProductStockInfo> stockInfo) {
		this.stockInfo = stockInfo;
	}

	/**
	 * @return the dailyMemberPurchaseQty
	 */
	public int getDailyMemberPurchaseQty() {
		return dailyMemberPurchaseQty;
	}

	/**
	 * @param dailyMemberPurchaseQty the dailyMemberPurchaseQty to set
	 */
	public void setDailyMemberPurchaseQty(int dailyMemberPurchaseQty) {
		this.dailyMemberPurchaseQty = dailyMemberPurchaseQty;
	}

	/**
	 * @return the totalMemberPurchaseQty
	 */
	public int getTotalMemberPurchaseQty() {
		return totalMemberPurchaseQty;
	}

	/**
	 * @param totalMemberPurchaseQty the totalMemberPurchaseQty to set
	 */
	public void setTotalMemberPurchaseQty(int totalMemberPurchaseQty) {
		this.totalMemberPurchaseQty = totalMemberPurchaseQty;
	}

	/**
	 * @return the productCount
	 */
	public int getProductCount() {
		return productCount;
	}

	/**
	 * @param productCount the productCount to set
	 */
	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("EventSaleProductInfo [dailyMemberPurchaseQty=");
		builder.append(dailyMemberPurchaseQty);
		builder.append(", eventDaily=");
		builder.append(eventDaily);
		builder.append(", eventID=");
		builder.append(eventID);
		builder.append(", eventManDaily=");
		builder.append(eventManDaily);
		builder.append(", eventManTotal=");
		builder.append(eventManTotal);
		builder.append(", eventProductEndDate=");
		builder.append(eventProductEndDate);
		builder.append(", eventProductStartDate=");
		builder.append(eventProductStartDate);
		builder.append(", eventStoct=");
		builder.append(eventStoct);
		builder.append(", eventTotal=");
		builder.append(eventTotal);
		builder.append(", formal=");
		builder.append(formal);
		builder.append(", orderDate=");
		builder.append(orderDate);
		builder.append(", productCount=");
		builder.append(productCount);
		builder.append(", stockInfo=");
		builder.append(stockInfo);
		builder.append(", totalMemberPurchaseQty=");
		builder.append(totalMemberPurchaseQty);
		builder.append("]");
		return builder.toString();
	}
	
	
}
