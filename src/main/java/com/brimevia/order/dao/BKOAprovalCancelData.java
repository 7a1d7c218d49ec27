/*
 * Holds one approval-cancellation entry: order and approval identifiers, cancel date, amount and
 * cause, customer-request flag, processing member, error code and message, and insert and update
 * IDs. It has only the implicit no-argument constructor and a getter and setter per field, with no
 * validation. Every field therefore stays null or 0 until it is set.
 */
package com.brimevia.order.dao;

import java.util.Date;

public class BKOAprovalCancelData {
	private String POCID = null;								// POC ID
	private String orderNumber = null;							// 주문번호
	private String accountType = null;	
	private String cancelDate = null;   						// 취소 일자
	/**
	 * This is an int that defaults to 0, so an amount that was never set reads the same as one
	 * explicitly set to 0.
	 */
	private int    cancelAmount = 0;							// 취소 금액
	private String cancelCauseCode = null;						// 취소사유 코드
	/**
	 * Stored as an int; the class enforces no range, so which numbers mean yes and no is left to
	 * the callers.
	 */
	private int    custYN = 0;									// 고객요청여부
	private String cancelExpl = null;							// 취소 상세 설명
	private String cancelMessage = null; 						// 취소사유 Data Field	
	private String processMember = null;						// 처리자
	/**
	 * A mutable java.util.Date that the getter and setter pass through unchanged, so changing the
	 * returned Date changes this record.
	 */
	private Date   cancelStamp = null;							// 최초 Insert일 (approvalDate+" "+approvalTime)
	private String   aprovalNumber = null;						// 승인번호
	private String errorCode = null;							// 오류코드
	private String errorMessage = null;							// 오류메시지
	private String updateID = null;								// 수정자 ID
	private String insertID  = null;							// 등록자 ID
		
	public String getPOCID() {
		return POCID;
	}
	/**
	 * The parameter pOCID differs from the field POCID only in case, and Java is case-sensitive,
	 * so the unqualified assignment still writes the field.
	 */
	public void setPOCID(String pOCID) {
		POCID = pOCID;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public String getCancelDate() {
		return cancelDate;
	}
	public void setCancelDate(String cancelDate) {
		this.cancelDate = cancelDate;
	}
	public int getCancelAmount() {
		return cancelAmount;
	}
	public void setCancelAmount(int cancelAmount) {
		this.cancelAmount = cancelAmount;
	}
	public String getCancelCauseCode() {
		return cancelCauseCode;
	}
	public void setCancelCauseCode(String cancelCauseCode) {
		this.cancelCauseCode = cancelCauseCode;
	}
	public int getCustYN() {
		return custYN;
	}
	public void setCustYN(int custYN) {
		this.custYN = custYN;
	}
	public String getCancelExpl() {
		return cancelExpl;
	}
	public void setCancelExpl(String cancelExpl) {
		this.cancelExpl = cancelExpl;
	}
	public String getCancelMessage() {
		return cancelMessage;
	}
	public void setCancelMessage(String cancelMessage) {
		this.cancelMessage = cancelMessage;
	}
	public String getProcessMember() {
		return processMember;
	}
	public void setProcessMember(String processMember) {
		this.processMember = processMember;
	}
	public Date getCancelStamp() {
		return cancelStamp;
	}
	public void setCancelStamp(Date cancelStamp) {
		this.cancelStamp = cancelStamp;
	}
	public String getAprovalNumber() {
		return aprovalNumber;
	}
	public void setAprovalNumber(String aprovalNumber) {
		this.aprovalNumber = aprovalNumber;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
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
}
