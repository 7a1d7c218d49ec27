/*
 * Holds the values for cancelling an earlier phone payment: the approval number, approval date and
 * time, order number and amount, POC ID, cancel type and message. One constructor takes only the
 * payment type and leaves the approval number null. The other requires a non-empty approval number
 * and throws NullPointerException otherwise. The approval number and payment type have no setters,
 * so the constructor chosen fixes them.
 */
package com.brimevia.order.cellphone;

public class CancelCellPhoneParam {
	/**
	 * Candidate values for cancelType. setCancelType accepts any string and does not check it
	 * against these.
	 */
	public static final String MCASH_CANCEL_TYPE_CANCEL = "C"; // Cancel value
	public static final String MCASH_CANCEL_TYPE_ERROR = "E";

	private String approvalNumber = null; // 승인번호
	/**
	 * Starts as an empty string rather than null. When no message is set, toString prints nothing
	 * after the label, while other unset strings print null.
	 */
	private String cancelMessage = ""; // Cancel message 결제 Text값
	private String approvalDate = null;
	private String approvalTime = null;
	private String accountType = null; // 결제 타입
	private String orderNo = null;
	private String POCID = null;
	private String cancelType = null;
	private int orderAmount = 0; // 주문 금액

	public CancelCellPhoneParam(String strType) {
		accountType = strType;
	}

	public CancelCellPhoneParam(String approvalNumber, String type)
			throws NullPointerException {
		// A null number and a zero-length number both raise NullPointerException with the same
		// text. A caller therefore cannot tell the two cases apart from the exception.
		if (approvalNumber == null) {
			throw new NullPointerException("Null Value");
		} else if (approvalNumber.length() == 0) {
			throw new NullPointerException("Null Value");
		}
		this.approvalNumber = approvalNumber;
		accountType = type;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getApprovalDate() {
		return approvalDate;
	}

	public void setApprovalDate(String approvalDate) {
		this.approvalDate = approvalDate;
	}

	public String getApprovalTime() {
		return approvalTime;
	}

	public void setApprovalTime(String approvalTime) {
		this.approvalTime = approvalTime;
	}

	public String getCancelMessage() {
		return this.cancelMessage;
	}

	public void setCancelMessage(String strText) {
		this.cancelMessage = strText;
	}

	public String getApprovalNumber() {
		return this.approvalNumber;
	}

	public String getOrderNumber() {
		return this.orderNo;
	}

	public void setOrderNumber(String strOrder) {
		this.orderNo = strOrder;
	}

	public String getPOCID() {
		return POCID;
	}

	public void setPOCID(String pOCID) {
		POCID = pOCID;
	}

	public String getCancelType() {
		return cancelType;
	}

	public void setCancelType(String cancelType) {
		this.cancelType = cancelType;
	}

	public int getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(int orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String toString() {
		StringBuilder cancelInfo = new StringBuilder();
		cancelInfo.append("CancelCellPhoneParam [")
		.append("POCID=").append(POCID)
		.append(", accountType=").append(accountType)
		.append(", approvalDate=").append(approvalDate)
		.append(", approvalNumber=").append(approvalNumber)
		.append(", approvalTime=").append(approvalTime)
		.append(", cancelMessage=").append(cancelMessage)
		.append(", cancelType=").append(cancelType)
		.append(", orderAmount=").append(orderAmount)
		.append(", orderNo=").append(orderNo)
		.append("]");
		return cancelInfo.toString();
	}
}
