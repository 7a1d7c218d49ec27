/*
 * Carries the data for cancelling a settlement: an order number required at construction, a POC
 * ID, amounts, approval numbers, a cancel reason and flags that tell how the cancel was started.
 * Callers build it with one of the two constructors, fill the rest through setters, and hand it to
 * the cancel routines, as CancelCPBS does for both the OCB save-point cancel and the CPBS cancel.
 * Most values stay strings as given; only the two OCB amounts are ints, and cancelSeq holds one or
 * more sequence numbers. toString prints every field, the orderer's phone number included.
 */
package com.brimevia.order;

import java.util.Arrays;

// 결제취소 파라메타
public class CancelAccountParam implements IOrderParam {

	private String STTL_TYPE_CD = null	;  								// 결제유형코드		
	private String ORD_NO = null		;  									// 주문번호
	private String POC_ID = null		;  									// POC ID
	private String S_STTL_AMT = null	;  									// 결제금액
	/**
	 * Defaults to "0", so a caller that never calls setCancelPartYN sends "0"; cancelOCB in
	 * CancelCPBS also sets "0" explicitly.
	 */
	private String CANCL_PART_YN = "0"	;  									// 부분취소여부
	private String PG_APRVNO = null		;  									// PG 승인번호	
	private String OCB_APRVNO = null	;  									// OCB 승인번호
	private String OCB_CARDNO = null    ;  									// 카드번호(OCB)
	private String EVT_ID = null		;  									// 행사ID
	private String ordr_mobl = null		;  									// 주문자 전화번호
	private String telecom = null		;  									// 이동통신사	
	private String STTL_CNCL_CAUS_CD = null	;								// 결제취소 사유 코드		
	private String CNCL_EXPL = null			;								// 취소 작업자 의견 		
	private String CUST_RGDTY_YN = "0"		;								// 고객정산 부과/면제 여부
	private String PROC_MBR_ID = null		;								// 취소 처리자		
	/**
	 * Unset OCB amounts read as 0, not null, so "not set" and "zero" look the same to a reader of
	 * this object.
	 */
	private int OCBCancelAmount = 0			;								// OCB결제 금액 
	private int OCBSaveAmount = 0			;								// OCB적립 금액
		
	private boolean isOrderCancel = false;									// 주문취소를 이용한 취소인지 여부
	/**
	 * Stays null until a setCancelSeq overload runs.
	 */
	private int[] cancelSeq = null ;
	private boolean isPOC = false ;											// POC결제 여부
	private boolean isBKO = false;											// GW에서 주문이 들어왔는지 여부
	private boolean forceCancel = false;									// 상품권 번호가 일치하지 않은 경우에도 취소를 진행할지 여부
	private String ocbMchntNo = null;										// OCB MerchantNo
	
	public String getOcbMchntNo()
	{
		return ocbMchntNo;
	}
	public void setOcbMchntNo(String ocbMchntNo)
	{
		this.ocbMchntNo = ocbMchntNo;
	}
	@Override
	public String toString() {
		// Arrays.toString prints "null" for a cancelSeq that was never set, so logging works
		// before setCancelSeq is called.
		return "CancelAccountParam [CANCL_PART_YN=" + CANCL_PART_YN
				+ ", CNCL_EXPL=" + CNCL_EXPL + ", CUST_RGDTY_YN="
				+ CUST_RGDTY_YN + ", EVT_ID=" + EVT_ID + ", OCBCancelAmount="
				+ OCBCancelAmount + ", OCBSaveAmount=" + OCBSaveAmount
				+ ", OCB_APRVNO=" + OCB_APRVNO + ", OCB_CARDNO=" + OCB_CARDNO
				+ ", ORD_NO=" + ORD_NO + ", PG_APRVNO=" + PG_APRVNO
				+ ", POC_ID=" + POC_ID + ", PROC_MBR_ID=" + PROC_MBR_ID
				+ ", STTL_CNCL_CAUS_CD=" + STTL_CNCL_CAUS_CD
				+ ", STTL_TYPE_CD=" + STTL_TYPE_CD + ", S_STTL_AMT="
				+ S_STTL_AMT + ", cancelSeq=" + Arrays.toString(cancelSeq)
				+ ", forceCancel=" + forceCancel + ", isBKO=" + isBKO
				+ ", isOrderCancel=" + isOrderCancel + ", isPOC=" + isPOC
				+ ", ordr_mobl=" + ordr_mobl + ", telecom=" + telecom + "]";
	}
	/**
	 * Null or empty order numbers are rejected with NullPointerException rather than
	 * IllegalArgumentException; for example new CancelAccountParam("") throws before any field is
	 * set.
	 */
	public CancelAccountParam(String strOrderNumber) throws NullPointerException
	{
		if ( strOrderNumber == null || strOrderNumber.length() == 0) {
			throw new NullPointerException("Order Number : Null value"); //NOSONAR
		}

		ORD_NO = strOrderNumber ;
	}

	/**
	 * The order-number check runs first, so with both arguments empty the order-number message is
	 * the one thrown; POC_ID is assigned only after both checks pass.
	 */
	public CancelAccountParam(String strOrderNumber, String pocID) throws NullPointerException {
		this(strOrderNumber);
		
		if (pocID == null || pocID.length() == 0) {
			throw new NullPointerException("POD ID : Null value"); //NOSONAR
		}
		POC_ID = pocID;
	}

	public void setEventID(String strID){
		EVT_ID = strID ;
	}

	public String getEventID(){
		return EVT_ID ;
	}

	public void setOCBApprovalNumber(String strNo) {
		OCB_APRVNO = strNo ;
	}

	public String getOCBApprovalNumber() {
		return OCB_APRVNO ;
	}

	public void setPGApprovalNumber(String strNo){
		PG_APRVNO = strNo ;
	}

	public String getPGApprovalNumber(){
		return PG_APRVNO ;
	}

	/**
	 * The amount is kept as text; cancelMobileCpbs passes its amount argument through unchanged.
	 */
	public void setAccountAmount(String strAmount){
		S_STTL_AMT = strAmount	;
	}

	public String getAccountAmount() {
		return S_STTL_AMT	;
	}

	/**
	 * Unlike the two-argument constructor, this setter does no check, so null or empty can be
	 * stored.
	 */
	public void setPOCID(String strID) {
		POC_ID = strID ;
	}

	public String getPOCID() {
		return POC_ID ;
	}

	/**
	 * No check here either, so the constructor's non-empty rule can be undone after construction.
	 */
	public void setOrderNumber(String strNo){
		ORD_NO = strNo ;
	}

	public String getOrderNumber(){
		return ORD_NO ;
	}
	
	public String getOrdr_mobl() {
		return ordr_mobl;
	}
	
	public void setOrdr_mobl(String ordr_mobl) {
		this.ordr_mobl = ordr_mobl;
	}
	
	public String getTelecom() {
		return telecom;
	}
	
	public void setTelecom(String telecom) {
		this.telecom = telecom;
	}
	
	public String getAccountType() {
		return STTL_TYPE_CD;
	}
	
	public void setAccountType(String strSttlTypeCd){
		this.STTL_TYPE_CD = strSttlTypeCd;
	}
	
	
	public String getCancleCauseCode() {
		return STTL_CNCL_CAUS_CD;
	}
	
	public void setCancleCauseCode(String strSTTLCNCLCAUSCD) {
		STTL_CNCL_CAUS_CD = strSTTLCNCLCAUSCD;
	}
	
	public String getCancleExpl() {
		return CNCL_EXPL;
	}
	
	public void setCancleExpl(String strCNCLEXPL) {
		CNCL_EXPL = strCNCLEXPL;
	}
	
	public String getCustRgdtyYN() {
		return CUST_RGDTY_YN;
	}
	
	public void setCustRgdtyYN(String strCUSTRGDTYYN) {
		CUST_RGDTY_YN = strCUSTRGDTYYN;
	}
	
	public String getOCBCardNo() {
		return OCB_CARDNO;
	}

	public void setOCBCardNo(String strOCBCARDNO) {
		OCB_CARDNO = strOCBCARDNO;
	}
	
	public String getCancelPartYN() {
		return CANCL_PART_YN;
	}
	
	public void setCancelPartYN(String strCANCLPARTYN) {
		this.CANCL_PART_YN = strCANCLPARTYN;
	}
	
	public String getPROC_MBR_ID(){
		return PROC_MBR_ID;
	}
	
	public void setPROC_MBR_ID(String strPROCMBRID) {
		this.PROC_MBR_ID = strPROCMBRID;
	}
	
	public int getOCBCancelAmount(){
		return OCBCancelAmount;
	}
	
	/**
	 * cancelOCB fills this from the parsed settlement amount of the order.
	 */
	public void setOCBCancelAmount(int oCBCancelAmount){
		OCBCancelAmount = oCBCancelAmount;
	}
	
	public int getOCBSaveAmount(){
		return OCBSaveAmount;
	}
	
	public void setOCBSaveAmount(int oCBSaveAmount){
		OCBSaveAmount = oCBSaveAmount;
	}
	
	public boolean isPOC(){
		return isPOC;
	}
	
	public void setPOC(boolean isPOC){
		this.isPOC = isPOC;
	}
	
	public boolean isBKO(){
		return isBKO;
	}
	
	public void setBKO(boolean isBKO){
		this.isBKO = isBKO;
	}
	
	/**
	 * Returns the stored array itself, so changes the caller makes show up in this object.
	 */
	public int[] getCancelSeq() {
		return cancelSeq;
	}

	/**
	 * Keeps the caller's array reference without copying it.
	 */
	public void setCancelSeq(int[] cancelSeq) {
		this.cancelSeq = cancelSeq;
	}
	
	/**
	 * For example, setCancelSeq(3) leaves cancelSeq as {3} and drops any array set before.
	 */
	public void setCancelSeq(int cancelSeq) {
		this.cancelSeq = new int[1] ;
		this.cancelSeq[0] = cancelSeq;
	}
	public boolean isOrderCancel(){
		return isOrderCancel;
	}
	/**
	 * cancelOCB sets this to true for every save-point cancel it sends.
	 */
	public void setOrderCancel(boolean isOrderCancel){
		this.isOrderCancel = isOrderCancel;
	}

	public boolean isForceCancel() {
		return forceCancel;
	}

	public void setForceCancel(boolean forceCancel) {
		this.forceCancel = forceCancel;
	}
}
