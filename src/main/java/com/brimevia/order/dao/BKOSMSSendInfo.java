/*
 * Describes one SMS or MMS about a Gifticon order: send type and method codes, connection settings
 * (url, cid), order and coupon identifiers, receiver and sender numbers, and the message contents.
 * The public constants give code values for sendType and sendMethod, but the setters accept any
 * string without checking it. toString prints every field, including both phone numbers and the
 * contents.
 */
package com.brimevia.order.dao;

public class BKOSMSSendInfo {
	/**
	 * SMS 발송 상태 코드
	 */
	public final static String SMS_SEND_TYPE_CAA01  = "CAA01"; // 기프티콘 구매 수신자 발송(Send 할 경우 설정)
	/**
	 * Four CAA send-type constants are declared, including CAA06 and CAA08, which the note on
	 * sendType does not list.
	 */
	public final static String SMS_SEND_TYPE_CAA02  = "CAA02"; // 선물결제취소
	public final static String SMS_SEND_TYPE_CAA06  = "CAA06"; // 기프티콘 선물하기 메세지
	public final static String SMS_SEND_TYPE_CAA08  = "CAA08"; // 기프티콘 거래취소 메세지
	
	/**
	 * The CAB method codes form a separate set from the CAA type codes: CAA values belong in
	 * sendType and CAB values in sendMethod.
	 */
	public final static String SMS_SEND_METHOD_SMS  = "CAB01"; // SMS 
	public final static String SMS_SEND_METHOD_MMS  = "CAB03"; // MMS
		
	private String   sendType       = null;	//SMS 발송 유형(CAA01: 주문발송, CAA02: 선물결제취소)
	private String   sendMethod	    = null; //SMS Send메소드
	private String   url		    = null; //SMS Server주소
	private String   cid            = null; //SMS 연결id
	private String   POCID          = null; //POC ID
	private String   orderNo        = null;//기프티콘 주문번호
	/**
	 * orderSeq and productSeq both default to 0 here, whereas BKOOrderListDetailInfo starts
	 * productSeq at -1.
	 */
	private int      orderSeq       = 0;//기프티콘 주문순번
	private String   couponNumber   = null;//기프트콘 일련번호(쿠폰번호)
	private String   productID      = null;//상품 ID
	private int      productSeq     = 0;//상품순번
	private String   receiverMDN    = null;//수신자 번호
	private String   contents       = null;//SMS Contents
	private String   requestMDN     = null;//송신자 번호

	
	public String getSendType() {
		return sendType;
	}
	public void setSendType(String sendType) {
		this.sendType = sendType;
	}
	public String getSendMethod() {
		return sendMethod;
	}
	public void setSendMethod(String sendMethod) {
		this.sendMethod = sendMethod;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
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
	
	public String getCouponNumber() {
		return couponNumber;
	}
	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public int getProductSeq() {
		return productSeq;
	}
	public void setProductSeq(int productSeq) {
		this.productSeq = productSeq;
	}
	
	/**
	 * Prints the fields in alphabetical order rather than declaration order, and includes
	 * receiverMDN, requestMDN and contents, so logging it writes phone numbers and message text.
	 */
	@Override
	public String toString() {
		return "BKOSMSSendInfo [POCID=" + POCID + ", cid=" + cid + ", contents="
				+ contents + ", couponNumber=" + couponNumber + ", orderNo="
				+ orderNo + ", orderSeq=" + orderSeq + ", productID="
				+ productID + ", productSeq=" + productSeq + ", receiverMDN="
				+ receiverMDN + ", requestMDN=" + requestMDN + ", sendMethod="
				+ sendMethod + ", sendType=" + sendType + ", url=" + url + "]";
	}
	public int getOrderSeq() {
		return orderSeq;
	}
	public void setOrderSeq(int orderSeq) {
		this.orderSeq = orderSeq;
	}
	public String getReceiverMDN() {
		return receiverMDN;
	}
	public void setReceiverMDN(String receiverMDN) {
		this.receiverMDN = receiverMDN;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getRequestMDN() {
		return requestMDN;
	}
	public void setRequestMDN(String requestMDN) {
		this.requestMDN = requestMDN;
	}	
}
