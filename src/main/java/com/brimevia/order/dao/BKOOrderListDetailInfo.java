/*
 * Holds the detail for one ordered item: order key fields, the Gifticon coupon's number, status
 * and exchange window, fee ratio, receiver, order status and extension data. Besides plain
 * accessors it offers convenience overloads: setOrderSeq(String) parses text,
 * setS_SKTFeeRatio(Float) unboxes, and setCurrentDate() stamps today's date. toString prints every
 * field except relationPOCID.
 */
package com.brimevia.order.dao;

import com.brimevia.order.IOrderType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BKOOrderListDetailInfo implements IOrderType{	
	private String POCID             = null;	// POC ID
	private String orderNo           = null;	// 주문번호
	/**
	 * Stays at 0 until set; setOrderSeq(String) leaves it unchanged when given null.
	 */
	private int    orderSeq          = 0;	    // 순번
	private String productID         = null;	// 상품코드(규격코드)
	/**
	 * Starts at -1, so an item whose product sequence was never set can be told apart from one
	 * with sequence 0.
	 */
	private int    productSeq        = -1;	    // 상품순번코드
	
	// order_detail_{31}
	private String s_OrderDate       = null;	// 주문일시
	/**
	 * Coupon number, status and the exchange start and end dates and times are all separate
	 * strings, and nothing here checks that the start comes before the end.
	 */
	private String couponNumber      = null;	// Gifticon 번호
	private String couponStatus      = null;	// Gifticon 상태
	private String exchangeStartDate = null;	// Gifticon 사용 시작일
	private String exchangeEndDate   = null;	// Gifticon 사용 종료일
	private String exchangeStartTime = null;	// Gifticon 사용 시작시간
	private String exchangeEndTime   = null;	// Gifticon 사용 종료시간
	private float  s_SKTFeeRatio     = 0;	    // 수수료 율
		
	private int    unitProductCount  = 0;	    // 단위 상품 수량
	private String currentDate       = null;
	/**
	 * Defaults to 1 rather than 0, so a freshly built record already carries the first
	 * registration sequence.
	 */
	private int    regSeq            = 1;      // 쿠폰 등록순번
	private String regDate           = null;   // 쿠폰 등록일
	private String updateID          = null;  // 수정자 ID
	private String insertID          = null;  // 등록자 ID
	private String RCVR_MOBL         = null;  // 수신자 MDN
    private String orderStatus       = null;  // 주문상태
    private int    extendCount       = 0;     // 연장횟수
    /**
     * The field and its accessors are spelled exend, so they are reached through getExendEndDate
     * and setExendEndDate exactly.
     */
    private String exendEndDate      = null;  // 기간연장 종료일
    private String relationPOCID     = null;  // MOC에 필요한거

	public String getExendEndDate() {
		return exendEndDate;
	}
	public void setExendEndDate(String exendEndDate) {
		this.exendEndDate = exendEndDate;
	}
	public String getRelationPOCID() {
		return relationPOCID;
	}
	public void setRelationPOCID(String relationPOCID) {
		this.relationPOCID = relationPOCID;
	}
	public int getExtendCount() {
		return extendCount;
	}
	public void setExtendCount(int extendCount) {
		this.extendCount = extendCount;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getPOCID() {
		return POCID;
	}
	public void setPOCID(String pOCID) {
		POCID = pOCID;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public int getOrderSeq() {
		return orderSeq;
	}
	
	public void setOrderSeq(int orderSeq) {
		this.orderSeq = orderSeq;
	}
	
	/**
	 * Parses decimal text, so "3" sets orderSeq to 3. A null argument is ignored and the previous
	 * value kept, while empty or non-numeric text makes Integer.parseInt throw
	 * NumberFormatException before the field is touched.
	 */
	public void setOrderSeq(String orderSeq) {
		if(orderSeq != null)
			this.orderSeq = Integer.parseInt(orderSeq);
	}
	
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public int getProductSeq() {
		return productSeq;
	}
	public void setProductSeq(int productSeq) {
		this.productSeq = productSeq;
	}
	public String getS_OrderDate() {
		return s_OrderDate;
	}
	public void setS_OrderDate(String sOrderDate) {
		s_OrderDate = sOrderDate;
	}
	public String getCouponNumber() {
		return couponNumber;
	}
	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}
	public String getCouponStatus() {
		return couponStatus;
	}
	public void setCouponStatus(String couponStatus) {
		this.couponStatus = couponStatus;
	}
	public String getExchangeStartDate() {
		return exchangeStartDate;
	}
	public void setExchangeStartDate(String exchangeStartDate) {
		this.exchangeStartDate = exchangeStartDate;
	}
	public String getExchangeEndDate() {
		return exchangeEndDate;
	}
	public void setExchangeEndDate(String exchangeEndDate) {
		this.exchangeEndDate = exchangeEndDate;
	}
	public String getExchangeStartTime() {
		return exchangeStartTime;
	}
	public void setExchangeStartTime(String exchangeStartTime) {
		this.exchangeStartTime = exchangeStartTime;
	}
	public String getExchangeEndTime() {
		return exchangeEndTime;
	}
	public void setExchangeEndTime(String exchangeEndTime) {
		this.exchangeEndTime = exchangeEndTime;
	}
	public float getS_SKTFeeRatio() {
		return s_SKTFeeRatio;
	}
	public void setS_SKTFeeRatio(float sSKTFeeRatio) {
		s_SKTFeeRatio = sSKTFeeRatio;
	}
	
	/**
	 * Unboxes the Float, so a null argument throws NullPointerException instead of being ignored
	 * as in setOrderSeq(String).
	 */
	public void setS_SKTFeeRatio(Float sSKTFeeRatio) {
		s_SKTFeeRatio = sSKTFeeRatio;
	}
	
	public int getUnitProductCount() {
		return unitProductCount;
	}
	public void setUnitProductCount(int unitProductCount) {
		this.unitProductCount = unitProductCount;
	}
	public String getCurrentDate() {
		return currentDate;
	}
	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}
	/**
	 * Creates a new SimpleDateFormat on each call, so no formatter instance is shared between
	 * threads. It stores today, in the JVM default time zone, as eight-digit yyyyMMdd text,
	 * replacing any value set through the String overload.
	 */
	public void setCurrentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		this.currentDate = sdf.format(new Date());
	}
	public String getUpdateID() {
		return updateID;
	}
	public void setUpdateID(String updateID) {
		this.updateID = updateID;
	}
	public String getInsertID() {
		return insertID;
	}
	public void setInsertID(String insertID) {
		this.insertID = insertID;
	}
	public int getRegSeq() {
		return regSeq;
	}
	public void setRegSeq(int regSeq) {
		this.regSeq = regSeq;
	}
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	
	/**
	 * Includes RCVR_MOBL, so logging this object writes the receiver number; relationPOCID is the
	 * only field left out.
	 */
	@Override
	public String toString() {
		return "BKOOrderListDetailInfo [POCID=" + POCID + ", orderNo="
				+ orderNo + ", orderSeq=" + orderSeq + ", productID="
				+ productID + ", productSeq=" + productSeq + ", s_OrderDate="
				+ s_OrderDate + ", couponNumber=" + couponNumber
				+ ", couponStatus=" + couponStatus + ", exchangeStartDate="
				+ exchangeStartDate + ", exchangeEndDate=" + exchangeEndDate
				+ ", exchangeStartTime=" + exchangeStartTime
				+ ", exchangeEndTime=" + exchangeEndTime + ", s_SKTFeeRatio="
				+ s_SKTFeeRatio + ", unitProductCount=" + unitProductCount
				+ ", currentDate=" + currentDate + ", regSeq=" + regSeq
				+ ", regDate=" + regDate + ", updateID=" + updateID
				+ ", insertID=" + insertID + ", RCVR_MOBL=" + RCVR_MOBL
				+ ", orderStatus=" + orderStatus + ", extendCount="
				+ extendCount + ", exendEndDate=" + exendEndDate + "]";
	}
	
	public String getRCVR_MOBL() {
		return RCVR_MOBL;
	}
	public void setRCVR_MOBL(String rCVR_MOBL) {
		this.RCVR_MOBL = rCVR_MOBL;
	}	
}
