/*
 * Records one OCB save request and its response for an order. It holds the card number, points,
 * approval number and times, cancel state, service and request-type codes, and the saved amount.
 * The static constants hold the code strings described in the field comments. However,
 * setServiceCode and setOCBRequestType store whatever string they are given, so matching a
 * constant is up to the caller. All state is plain fields with zero or null defaults.
 */
package com.brimevia.order.dao;

public class POCOCBSaveInfo {
	/**
	 * Compare these codes with equals, not ==, because a value read from elsewhere may be a
	 * different String instance holding the same text.
	 */
	public final static String SERVICE_CODE_OCB		="IGA01";
	public final static String SERVICE_CODE_TPOINT	="IGA02";
	public final static String SERVICE_CODE_LODIA	="IGA03";
	
	public final static String OCB_SAVE_REQ_AMOUNT	="IGB01"; // 금액으로 적립을 요청함
	public final static String OCB_SAVE_REQ_POINT	="IGB02"; // 포인트로 적립을 요청함
	
	private String POCID = null;
	private String orderNo = null;
	private int saveSeq = 0;;
	private String cardNo = null;
	/**
	 * s_Point and saveAmount are separate ints, and nothing here keeps them in step.
	 */
	private int s_Point = 0;;
	private String approvalNo = null;
	private String s_ApprovalDate = null;
	private String approvalTime = null;
	/**
	 * Zero, the default, is not one of the listed cancel states. A record that was never set can
	 * therefore be told apart from one marked not cancelled (1).
	 */
	private int cancelYN = 0;; //1은 미취소 2는 부분취소, 3은 전체취소, 5(REV,SMS) 
	private String orignalApprovalNo = null; // 부분취소등과 같이 연관이 있는것들을 연동하기 위한 키값
	private String serviceCode = null; // 서비스코드 OCB - IGA01, TPOINT - IGA02, LODIA - IGA03
	private String dealDate = null; // 서버 요청을 보낸 시간
	private String dealTime = null; // 서버 응답이 온 시간을 기록한다. 
	/**
	 * An int used as a flag. It defaults to 0, so a record stays unsuccessful until a caller sets
	 * it.
	 */
	private int saveSuccessYN = 0;; // 적립이 정상적으로 처리된 경우 
	private String transactionDate = null; // OCB서버가 응답한 거래일시 
	private String transactionTime = null; // OCB 응답코드에서 시간 
	/**
	 * Whether this is money or points depends on OCBRequestType, so read the two fields together.
	 */
	private int saveAmount = 0;; // OCB에 적립을 요청한 금액 또는 포인트를 저장한다.
	private String OCBRequestType = null; // OCB에 적립을 요청한 방식, 금액은 IGB01, 포인트는 IGB02값을 가짐
	
	private String ocbSaveCi= null;
	
	
	
	public String getOcbSaveCi() {
		return ocbSaveCi;
	}
	public void setOcbSaveCi(String ocbSaveCi) {
		this.ocbSaveCi = ocbSaveCi;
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
	public int getSaveSeq() {
		return saveSeq;
	}
	public void setSaveSeq(int saveSeq) {
		this.saveSeq = saveSeq;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public int getS_Point() {
		return s_Point;
	}
	public void setS_Point(int s_Point) {
		this.s_Point = s_Point;
	}
	public String getApprovalNo() {
		return approvalNo;
	}
	public void setApprovalNo(String approvalNo) {
		this.approvalNo = approvalNo;
	}
	public String getS_ApprovalDate() {
		return s_ApprovalDate;
	}
	public void setS_ApprovalDate(String s_ApprovalDate) {
		this.s_ApprovalDate = s_ApprovalDate;
	}
	public String getApprovalTime() {
		return approvalTime;
	}
	public void setApprovalTime(String approvalTime) {
		this.approvalTime = approvalTime;
	}
	public int getCancelYN() {
		return cancelYN;
	}
	public void setCancelYN(int cancelYN) {
		this.cancelYN = cancelYN;
	}
	public String getOrignalApprovalNo() {
		return orignalApprovalNo;
	}
	public void setOrignalApprovalNo(String orignalApprovalNo) {
		this.orignalApprovalNo = orignalApprovalNo;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public String getDealDate() {
		return dealDate;
	}
	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}
	public String getDealTime() {
		return dealTime;
	}
	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}
	public int getSaveSuccessYN() {
		return saveSuccessYN;
	}
	public void setSaveSuccessYN(int saveSuccessYN) {
		this.saveSuccessYN = saveSuccessYN;
	}
	public String getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
	public String getTransactionTime() {
		return transactionTime;
	}
	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}
	public int getSaveAmount() {
		return saveAmount;
	}
	public void setSaveAmount(int saveAmount) {
		this.saveAmount = saveAmount;
	}
	public String getOCBRequestType() {
		return OCBRequestType;
	}
	public void setOCBRequestType(String oCBRequestType) {
		OCBRequestType = oCBRequestType;
	}
	
	
	
}
