/*
 * Pairs one POCOrderInfo header with a Vector of POCOrderList lines and a formalOrder flag; the
 * accessors only store and return the references they are given.
 */
package com.brimevia.order.dao;

import java.util.Vector;

public class POCOrderInfoFormal
{
	private boolean			formalOrder			= false;
	private POCOrderInfo	orderInfo			= null;
	/**
	 * Starts as null, not an empty Vector, so callers must check it before iterating.
	 */
	private Vector<POCOrderList>		orderList			= null;
	/**
	 * 주문 정보
	 * @return POCOrderInfo
	 */
	public POCOrderInfo getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(POCOrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
	/**
	 * 실제 주문 리스트들..
	 * @return Vector&lt;POCOrderList&gt;
	 */
	public Vector<POCOrderList> getOrderList() {
		return orderList;
	}
	public void setOrderList(Vector<POCOrderList> orderList) {
		this.orderList = orderList;
	}
	public boolean isFormalOrder() {
		return formalOrder;
	}
	public void setFormalOrder(boolean formalOrder) {
		this.formalOrder = formalOrder;
	}
	
}
