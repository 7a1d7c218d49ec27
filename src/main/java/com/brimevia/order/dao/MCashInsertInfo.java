/*
 * Holds one phone-bill payment record as plain String fields, each written through its setter and
 * read back through its getter. No field is checked or converted, so codes, numbers and the price
 * keep exactly the text they were given.
 */
package com.brimevia.order.dao;

/**
 * Parameter of BKOOrderInsert.insertMCASHPay: one phone-bill payment record.
 */
public class MCashInsertInfo {
	/**
	 * Every field starts as null and stays null until its setter runs, so a record built without
	 * some setter calls carries null for those values.
	 */
	private String POCID = null; // POC ID
	private String orderNo = null; // 주문번호
	private String orderMDN = null; // 주문자 MDN
	private String approvalNo = null; // 승인번호
	private String productID = null; // 상품 ID
	private String productName = null; // 상품명
	/**
	 * The price is held as text, not a number; nothing here rejects a non-numeric value, so the
	 * caller must format it.
	 */
	private String price = null; // 가격
	/**
	 * The result flag, error code and error message are set independently; setting one never
	 * clears or fills the others.
	 */
	private String resultFlag = null; // 결과 구분
	private String errorCode = null; // 에러코드
	private String errorMessage = null; // 에러메시지
	private String communicationID = null; // 통신사 ID

	public String getPOCID() {
		return POCID;
	}
	/**
	 * The parameter name differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setPOCID(String pocid) {
		POCID = pocid;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getOrderMDN() {
		return orderMDN;
	}
	public void setOrderMDN(String orderMDN) {
		this.orderMDN = orderMDN;
	}
	public String getApprovalNo() {
		return approvalNo;
	}
	public void setApprovalNo(String approvalNo) {
		this.approvalNo = approvalNo;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getResultFlag() {
		return resultFlag;
	}
	public void setResultFlag(String resultFlag) {
		this.resultFlag = resultFlag;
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
	public String getCommunicationID() {
		return communicationID;
	}
	public void setCommunicationID(String communicationID) {
		this.communicationID = communicationID;
	}
}
