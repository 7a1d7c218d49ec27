/*
 * Holds the data for one order's external coupon as a mutable object, passed between the enabler,
 * its server calls and the retry-table insert. POCID and orderNumber are set only by the
 * two-argument constructor and have no setters. The two sequence fields use -1 to mean unset.
 * Their String setters map null to -1 and otherwise parse with Integer.parseInt.
 */
package com.brimevia.order.coupon;

public class OutSideCouponInfo {
	private String POCID = null;
	private String orderNumber = null;
	/**
	 * -1 until set; the String setter turns null back into -1.
	 */
	private int orderSeq = -1;
	private String productID = null;
	private int productSeq = -1;
	private String couponNumber = null;
	private String exchangeFromDay = null;
	private String exchangeToDay = null;
	private String unitProductID = null;
	/**
	 * Starts at zero and can only grow, through increaseRetry.
	 */
	private int retry = 0;
	private String cpcoID = null;
	
	public OutSideCouponInfo(String pocID, String orderNumber) {
		this.POCID = pocID;
		this.orderNumber = orderNumber;
	}
	
	/**
	 * Leaves POCID and orderNumber null for good, since no setter exists for them.
	 */
	public OutSideCouponInfo() {
		
	}
	
	public int getProductSeq() {
		return productSeq;
	}

	public void setProductSeq(int productSeq) {
		this.productSeq = productSeq;
	}

	/**
	 * For example "3" gives 3 and null gives -1, while "" or "a" throws NumberFormatException and
	 * leaves the old value.
	 */
	public void setProductSeq(String productSeq) {
		if(productSeq == null) {
			this.productSeq = -1;
		} else {
			this.productSeq = Integer.parseInt(productSeq);
		}
	}
	
	public String getPOCID() {
		return POCID;
	}

	public String getOrderNumber() {
		return orderNumber;
	}
	
	public void setOrderSeq(int seq) {
		this.orderSeq = seq;
	}
	
	/**
	 * Same rule as setProductSeq(String): null becomes -1 and any non-numeric text throws.
	 */
	public void setOrderSeq(String seq) {
		if(seq == null) {
			this.orderSeq = -1;
		} else {
			this.orderSeq = Integer.parseInt(seq);
		}
	}

	public int getOrderSeq() {
		return orderSeq;
	}
	
	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getCouponNumber() {
		return couponNumber;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}

	public String getExchangeFromDay() {
		return exchangeFromDay;
	}

	public void setExchangeFromDay(String exchageFromDay) {
		this.exchangeFromDay = exchageFromDay;
	}

	public String getExchangeToDay() {
		return exchangeToDay;
	}

	public void setExchangeToDay(String exchageToDay) {
		this.exchangeToDay = exchageToDay;
	}

	public String getUnitProductID() {
		return unitProductID;
	}

	public void setUnitProductID(String unitProductID) {
		this.unitProductID = unitProductID;
	}

	public int getRetry() {
		return retry;
	}

	/**
	 * Adds one per call; nothing in this class ever resets the counter.
	 */
	public void increaseRetry() {
		this.retry++;
	}

	@Override
	public String toString() {
		// All eleven fields go into this text, which the enabler writes into its debug and error
		// logs.
		return new StringBuilder("OutSideCouponInfo [POCID=").append(POCID)
				.append(", orderNumber=").append(orderNumber)
				.append(", orderSeq=").append(orderSeq)
				.append(", productID=").append(productID)
				.append(", productSeq=").append(productSeq)
				.append(", couponNumber=").append(couponNumber)
				.append(", exchangeFromDay=").append(exchangeFromDay)
				.append(", exchangeToDay=").append(exchangeToDay)
				.append(", unitProductID=").append(unitProductID)
				.append(", retry=").append(retry) 
				.append(", cpcoID=").append(cpcoID).append("]").toString();
	}

	public String getCpcoID() {
		return cpcoID;
	}

	public void setCpcoID(String cpcoID) {
		this.cpcoID = cpcoID;
	}
}
