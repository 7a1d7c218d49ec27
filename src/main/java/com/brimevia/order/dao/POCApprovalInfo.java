/*
 * Carries the result of an order's payment approval as plain mutable fields. These are the order
 * and POC identifiers, the account type and amount, the PG approval number and date, an error code
 * and message, and a parallel set of OCB approval and error values. Every field starts null or 0
 * and keeps that value until its setter is called. Nothing is validated or derived. toString joins
 * the fields into one line for logging.
 */
package com.brimevia.order.dao;

import java.util.Date;

public class POCApprovalInfo {
	private String orderNo = null;
	private String POCID = null;
	private String accountType = null;
	/**
	 * The amount is an int, so it holds whole units only. It defaults to 0 rather than null, so an
	 * amount that was never set reads as zero.
	 */
	private int s_AccountAmount = 0;
	/**
	 * approvalDate is kept as a Date, while PGApprovalDate below is a String. Callers must convert
	 * between them, because this class does no formatting.
	 */
	private Date approvalDate = null;
	private String PGApprovalNo = null;
	private String PGApprovalDate = null;
	private String errorCode = null;
	private String errorMessage = null;
	private String userMngNo = null;
	/**
	 * ordDate is a String and orderDate further down is a Date. They are separate fields, and
	 * setting one does not update the other.
	 */
	private String ordDate = null;
	private String ocbErrCode = null;
	private String ocbErrMsg = null;
	private String ocbAprovNumber = null;
	private String ocbAprovDy = null;
	private String crdNo = null;
	private String creatoIid = null;
	private Date orderDate = null;
	private String ocbSttlCi = null;
	
	
	public String getOcbSttlCi() {
		return ocbSttlCi;
	}
	public void setOcbSttlCi(String ocbSttlCi) {
		this.ocbSttlCi = ocbSttlCi;
	}
	public Date getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}
	public String getCreatoIid() {
		return creatoIid;
	}
	public void setCreatoIid(String creatoIid) {
		this.creatoIid = creatoIid;
	}
	public String getCrdNo() {
		return crdNo;
	}
	public void setCrdNo(String crdNo) {
		this.crdNo = crdNo;
	}
	public String getOcbAprovDy() {
		return ocbAprovDy;
	}
	public void setOcbAprovDy(String ocbAprovDy) {
		this.ocbAprovDy = ocbAprovDy;
	}
	public String getOcbAprovNumber() {
		return ocbAprovNumber;
	}
	public void setOcbAprovNumber(String ocbAprovNumber) {
		this.ocbAprovNumber = ocbAprovNumber;
	}
	public String getOcbErrCode() {
		return ocbErrCode;
	}
	public void setOcbErrCode(String ocbErrCode) {
		this.ocbErrCode = ocbErrCode;
	}
	public String getOcbErrMsg() {
		return ocbErrMsg;
	}
	public void setOcbErrMsg(String ocbErrMsg) {
		this.ocbErrMsg = ocbErrMsg;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPOCID() {
		return POCID;
	}
	public void setPOCID(String pOCID) {
		POCID = pOCID;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public int getS_AccountAmount() {
		return s_AccountAmount;
	}
	public void setS_AccountAmount(int s_AccountAmount) {
		this.s_AccountAmount = s_AccountAmount;
	}
	public String getPGApprovalNo() {
		return PGApprovalNo;
	}
	public void setPGApprovalNo(String pGApprovalNo) {
		PGApprovalNo = pGApprovalNo;
	}
	public String getPGApprovalDate() {
		return PGApprovalDate;
	}
	public void setPGApprovalDate(String pGApprovalDate) {
		PGApprovalDate = pGApprovalDate;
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
	public Date getApprovalDate() {
		return approvalDate;
	}
	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;
	}
	public String getUserMngNo() {
		return userMngNo;
	}
	public void setUserMngNo(String userMngNo) {
		this.userMngNo = userMngNo;
	}
	public String getOrdDate() {
		return ordDate;
	}
	public void setOrdDate(String ordDate) {
		this.ordDate = ordDate;
	}
	/**
	 * Lists the fields in declaration order up to orderDate, and ocbSttlCi is not part of the
	 * output. Null fields print as "null", and the Date fields use Date.toString.
	 */
	@Override
	public String toString() {
		return "POCApprovalInfo [orderNo=" + orderNo + ", POCID=" + POCID
				+ ", accountType=" + accountType + ", s_AccountAmount="
				+ s_AccountAmount + ", approvalDate=" + approvalDate
				+ ", PGApprovalNo=" + PGApprovalNo + ", PGApprovalDate="
				+ PGApprovalDate + ", errorCode=" + errorCode
				+ ", errorMessage=" + errorMessage + ", userMngNo=" + userMngNo
				+ ", ordDate=" + ordDate + ", ocbErrCode=" + ocbErrCode
				+ ", ocbErrMsg=" + ocbErrMsg + ", ocbAprovNumber="
				+ ocbAprovNumber + ", ocbAprovDy=" + ocbAprovDy + ", crdNo="
				+ crdNo + ", creatoIid=" + creatoIid + ", orderDate=" + orderDate + "]";
	}
	
	
	

}
