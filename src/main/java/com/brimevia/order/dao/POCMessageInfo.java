/*
 * Holds the message content tied to one order line of a POC. It carries the order number and
 * sequence, the message text, two decoration lines, a reply phone number, a banner, a subject, a
 * parcel notice and auth number, and the insert and update IDs. The fields are plain mutable
 * values with no validation. toString builds a one-line summary for logging.
 */
package com.brimevia.order.dao;

public class POCMessageInfo {
	/**
	 * The field is named pocID, but its accessors are getPOCID and setPOCID, so the JavaBeans
	 * property name is POCID.
	 */
	private String pocID = null;
	private String orderNo = null;
	/**
	 * orderSeq is an int that defaults to 0, so a sequence that was never set cannot be told apart
	 * from sequence 0.
	 */
	private int orderSeq = 0;
	private String message = null;
	private String decoMsgBott_1 = null;
	private String decoMsgBott_2 = null;
	private String reflyTelNo = null;
	private String decoBanner = null;
	private String subject = null;
	private String parcelNoti = null;
	private String parcelAuthNumber = null;
	private String updateID = null;
	private String insertID = null;
	
	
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
	public String getPOCID() {
		return pocID;
	}
	public void setPOCID(String pocID) {
		this.pocID = pocID;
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
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getDecoMsgBott_1() {
		return decoMsgBott_1;
	}
	public void setDecoMsgBott_1(String decoMsgBott_1) {
		this.decoMsgBott_1 = decoMsgBott_1;
	}
	public String getDecoMsgBott_2() {
		return decoMsgBott_2;
	}
	public void setDecoMsgBott_2(String decoMsgBott_2) {
		this.decoMsgBott_2 = decoMsgBott_2;
	}
	public String getReflyTelNo() {
		return reflyTelNo;
	}
	public void setReflyTelNo(String reflyTelNo) {
		this.reflyTelNo = reflyTelNo;
	}
	public String getDecoBanner() {
		return decoBanner;
	}
	public void setDecoBanner(String decoBanner) {
		this.decoBanner = decoBanner;
	}
	public void setSubject(String subject){
		this.subject = subject;
	}
	public String getSubject(){
		return subject;
	}
	public String getParcelNoti() {
		return parcelNoti;
	}
	public void setParcelNoti(String parcelNoti) {
		this.parcelNoti = parcelNoti;
	}
	public String getParcelAuthNumber() {
		return parcelAuthNumber;
	}
	public void setParcelAuthNumber(String parcelAuthNumber) {
		this.parcelAuthNumber = parcelAuthNumber;
	}
	/**
	 * Fields appear in alphabetical order, and updateID and insertID are left out of the output.
	 */
	@Override
	public String toString() {
		return "POCMessageInfo [decoBanner=" + decoBanner + ", decoMsgBott_1="
				+ decoMsgBott_1 + ", decoMsgBott_2=" + decoMsgBott_2
				+ ", message=" + message + ", orderNo=" + orderNo
				+ ", orderSeq=" + orderSeq + ", parcelAuthNumber="
				+ parcelAuthNumber + ", parcelNoti=" + parcelNoti + ", pocID="
				+ pocID + ", reflyTelNo=" + reflyTelNo + ", subject=" + subject
				+ "]";
	}
	
	
}
