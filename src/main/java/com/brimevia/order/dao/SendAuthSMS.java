/*
 * Mutable holder for one authentication SMS send, pairing a POCID and order number with the
 * receiver MDN, the auth number and a send sequence; each value has a plain getter and setter, and
 * toString prints all five.
 */
package com.brimevia.order.dao;

public class SendAuthSMS {
	private String POCID = null;
	private String orderNo = null;
	private String receiverMDN = null;
	private String authNumber = null;
	/**
	 * Starts at -1 rather than the int default 0, so an instance whose sequence was never set
	 * reports -1.
	 */
	private int sendSeq = -1;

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

	public String getReceiverMDN() {
		return receiverMDN;
	}

	public void setReceiverMDN(String receiverMDN) {
		this.receiverMDN = receiverMDN;
	}

	public String getAuthNumber() {
		return authNumber;
	}

	public void setAuthNumber(String authNumber) {
		this.authNumber = authNumber;
	}

	public int getSendSeq() {
		return sendSeq;
	}

	public void setSendSeq(int sendSeq) {
		this.sendSeq = sendSeq;
	}

	@Override
	public String toString() {
		return new StringBuilder("SendAuthSMS [POCID=").append(POCID)
				.append(", authNumber=").append(authNumber)
				.append(", orderNo=").append(orderNo).append(
						", receiverMDN=").append(receiverMDN).append(
						", sendSeq=").append(sendSeq).append("]").toString();
	}
}
