/*
 * Holds one order's identifiers and an int array of sequence numbers, which can be set as a whole
 * array or as a single entry.
 */
package com.brimevia.order.dao;

public class NoCancelOrderList {
	private String POCID = null;
	private String orderNo = null;
	private int cancelList[] = null;
	
	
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
	public int[] getCancelList() {
		return cancelList;
	}
	public void setCancelList(int[] cancelList) {
		this.cancelList = cancelList;
	}
	
	/**
	 * Discards any existing array and puts a new one-element array in its place, so seq 3 gives
	 * {3}.
	 */
	public void setCncelList(int seq){
		cancelList = new int[1];
		cancelList[0] = seq;
	}
	

}
