/*
 * Bundles an order member's id, number and mdn with an error code and message in one mutable bean.
 * All five fields start as empty strings, so their getters return non-null values unless a caller
 * sets null.
 */
package com.dalnovik.order.dto;

public class OrderInfo {

	private String errCode = "";
	private String errMsg = "";
	private String orderMemberId = "";
	private String orderMemberNo = "";
	private String orderMemberMdn = "";
	
	public String getErrCode() {
		return errCode;
	}
	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public String getOrderMemberId() {
		return orderMemberId;
	}
	public void setOrderMemberId(String orderMemberId) {
		this.orderMemberId = orderMemberId;
	}
	public String getOrderMemberNo() {
		return orderMemberNo;
	}
	public void setOrderMemberNo(String orderMemberNo) {
		this.orderMemberNo = orderMemberNo;
	}
	public String getOrderMemberMdn() {
		return orderMemberMdn;
	}
	public void setOrderMemberMdn(String orderMemberMdn) {
		this.orderMemberMdn = orderMemberMdn;
	}
	
	
	
	@Override
	public String toString() {
		// Prints all five fields in declaration order, so the error fields come first.
		return "OrderInfo [errCode=" + errCode + ", errMsg=" + errMsg + ", orderMemberId=" + orderMemberId
				+ ", orderMemberNo=" + orderMemberNo + ", orderMemberMdn=" + orderMemberMdn + "]";
	}	
	
	
}
