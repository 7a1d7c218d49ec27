/*
 * Carries the inputs and results of one order that may be paid through several settlement methods,
 * as a mutable object of the IOrderParam type. Constructors fix the POC ID and the order list, and
 * some of them reject null arguments with a NullPointerException. Most accessors simply store and
 * return a field. The exceptions are the certification setters, which enforce length limits, and
 * setOrderTelecom, which accepts only three codes. The settlement list drives the complex-order
 * checks, and toString masks password and card fields before the state is printed.
 */
package com.dalnovik.order.dto;

import com.brimevia.order.IOrderParam;
import com.brimevia.order.OrderException;

import java.util.Vector;

/**
 * Nothing here synchronizes access. Only the two Vector fields lock their own operations, so any
 * other field shared across threads needs outside coordination.
 */
public class AccountComplxParam implements IOrderParam{
	// Paramter
	private String POC_ID = null;
	private String POC_SALE_KIND_CD = null;
	private String ORDR_MBR_ID = null;
	private String ORDR_MOBL = null;
	private String ORDR_TELECOM = null;
	
	private String ORDER_NM = null;
	private String ORD_DY = null;
	/**
	 * ORD_AMT is an int, while the settlement amounts below (TOT_STTL_AMT, STTL_AMT) are kept as
	 * Strings, so callers convert between the two themselves.
	 */
	private int ORD_AMT = 0;
	private String ORDR_CMN = null;
	private String ORD_PWD = null;
	private String ORD_EMAIL = null;
	
	
	/**
	 * This stays null when the single-argument constructor is used, until setOrderList or
	 * addOrderList supplies a list.
	 */
	private Vector<AccountComplxOrderInfo> ORD_LIST = null;
	// 결제
	private String  TOT_STTL_AMT =null;	
	private String STTL_AMT = null;
	private String STTL_DT = null;
	private String PG_APRVNO = null;
	private String PG_APRV_DY = null;
	
	private String ERR_CD = null;
	private String ERR_MSG = null;
	
	private String STTL_TYP = null;
	
	private String STTL_CRD_NO = null;
	private String STTL_CRD_PW = null;
	
	
    private String CRD_NO = null;
    private String CRD_PW = null;
    /**
     * Unlike the card number and PIN fields, this starts as an empty string, so getOCBMinNumber
     * returns "" rather than null when it was never set.
     */
    private String CRD_MIN = "";
    
	private String EVT_ID = null;
	
	
	//캠페인
	private String CMPN_ID =null;
	private int CMPN_SEND_SEQ = 0;
	

	private boolean ACCOUNT_YN = false;
	
	// OCB가용조회 체크여부
	private String OCB_SERVICE_TYPE = null;
	private boolean OCB_AVAIABLE_CHECK = false;
	
	
	private boolean NOMEMBER = false;
	
	// POC미디어 정보
	private String POC_MEDIA_TYPE = null;
	
	// 주문번호
	private String ORD_NO = null;
	
	// 대량구매 여부
	private boolean VOLUME_ORDER = false;
	
	// OCB 적립 포인트
	private int OCBSavePoint = 0;
	
	// B2B POC 바로주문여부
	private boolean isB2BDirect = false;
	
	private boolean isTestSendOrder = false;	// 전송테스트 주문으로 처리여부
	
	private boolean isRealCoupon = false;	//리얼 쿠폰 관련 여부

	private String relationPOCID = null;	// 지류상품인 경우 디지털 상품(관련상품)에 대한 POC_ID
	private String autoRefunTgt = null;	// 환불시 자동환불 대상
	private String ordrOCBMbrID = null;	// 주문자 OCB 회원번호
	private boolean salePosblProdYn = false;	// 판매가능 상품 여부
	private String posblFrDy = null;	// 판매가능 시작일
	private String OCBSttlCi = null;	// 결제 CI
	private String OCBSaveCi = null;	// 적립 CI
	// 판매자 번호
	private String ocbMchntNo = null;

	
	public String getOcbMchntNo() {
		return ocbMchntNo;
	}
	public void setOcbMchntNo(String ocbMchntNo) {
		this.ocbMchntNo = ocbMchntNo;
	}
	public String getOCBSttlCi() {
		return OCBSttlCi;
	}
	public void setOCBSttlCi(String oCBSttlCi) {
		OCBSttlCi = oCBSttlCi;
	}
	public String getOCBSaveCi() {
		return OCBSaveCi;
	}
	public void setOCBSaveCi(String oCBSaveCi) {
		OCBSaveCi = oCBSaveCi;
	}
	public boolean isSalePosblProdYn() {
		return salePosblProdYn;
	}
	public void setSalePosblProdYn(boolean salePosblProdYn) {
		this.salePosblProdYn = salePosblProdYn;
	}
	public String getPosblFrDy() {
		return posblFrDy;
	}
	public void setPosblFrDy(String posblFrDy) {
		this.posblFrDy = posblFrDy;
	}
	public String getOrdrOCBMbrID() {
		return ordrOCBMbrID;
	}
	public void setOrdrOCBMbrID(String oCBMbrID) {
		ordrOCBMbrID = oCBMbrID;
	}
	public boolean isTestSendOrder() {
		return isTestSendOrder;
	}
	public void setTestSendOrder(boolean isTestSendOrder) {
		this.isTestSendOrder = isTestSendOrder;
	}
	public String getRelationPOCID() {
		return relationPOCID;
	}
	public void setRelationPOCID(String relationPOCID) {
		this.relationPOCID = relationPOCID;
	}


	private String ORDR_SNS_TYP =null;
	private String ORDR_SNS_ID =null;
	private String RSV_SEND_TYP = null;
	private String RSV_SEND_STS_FLAG = null;
	private String RSV_DT = null;
	private boolean RSV_YN = false;
	private boolean CHOOSE_CON_YN = false;
	private boolean EVT_YN = false;
	/**
	 * Starts as "", which is neither "Y" nor "N", until initComplxOrderYN or setComplxOrderYN
	 * writes it.
	 */
	private String COMPLX_ORDER_YN = "";
	private String ordrMbrNo = null;
	private String ordrTyp = null;
	private String rsvOrdNo = null;
	/**
	 * Unlike ORD_LIST, this starts as an empty Vector, so isComplxOrderYN and addSttlList work on
	 * a fresh object. setSttlList can still replace it with null.
	 */
	private Vector<AccountComplxSttlInfo> STTL_LIST = new Vector<AccountComplxSttlInfo>();
	private boolean basketProd = false;
	private boolean dntnAcresYn = false;
	private String pgErrCode = null;
	private String pgErrMsg = null;
	private String ocbErrCode = null;
	private String ocbErrMsg = null;
	private String ocbAprovNumber =  null;
	private String ocbAprovDy = null;
	private String creatorId = null;
	private String sttlPsnlId = null;	//결제에 성공한 인증 key정보
	
	public String getSttlPsnlId() {
		return sttlPsnlId;
	}
	public void setSttlPsnlId(String sttlPsnlId) {
		this.sttlPsnlId = sttlPsnlId;
	}
	
	
	/**
	 * 결재 관련 
	 */
	private String CERT_NO = null;
	private String PWD = null;
	/**
	 * TELECOM and CONTYPE hold -1 whenever the object is built by a constructor without the
	 * telecom and connect-type arguments. getTelecom and getConnectType then return -1.
	 */
	private int TELECOM = -1;
	private int CONTYPE = -1;
	private String personalID = null;
	/**
	 * orderNO is separate from ORD_NO. setOrderNO and getOrderNO use this field, while
	 * setOrderNumber, getOrderNumber and the four-argument String constructor use ORD_NO.
	 */
	private String orderNO = null;
	private String cpbsPID = null;
	private String networkType = null;
	private String sessionID = null;
	private String uaProfile = null;
	private String billString = null;
	private String billAuthNumber = null;
	private String billTID = null;
	
	/**
	 * No range check is made here, so any int is stored, not only the TELECOM_ constants below.
	 */
	public void setTELECOM(int tELECOM) {
		TELECOM = tELECOM;
	}
	/**
	 * These constants are only names for values. TELECOM and CONTYPE are plain ints, and neither
	 * setTELECOM nor the constructors compare against them.
	 */
	public static final int TELECOM_SKT = 1;
	public static final int TELECOM_KT = 3;
	public static final int TELECOM_LGT = 5;
	public static final int CONNECT_TYPE_WEB = 1;
	public static final int CONNECT_TYPE_WAP = 5;
	public static final int CONNECT_TYPE_WIFI = 6;
	public static final String NETWORK_TYPE_WAP = "B";
	public static final String NETWORK_TYPE_WIFI = "D";
	
	/**
	 * Stores the caller's Vector reference itself, with no null check. Later changes the caller
	 * makes to that Vector are seen through getOrderList. STTL_LIST keeps its empty default.
	 */
	public AccountComplxParam(String strPOCID, Vector<AccountComplxOrderInfo> orderList, int nTelecom, int nConnectType){
		POC_ID = strPOCID;
		ORD_LIST = orderList;
		TELECOM = nTelecom;
		CONTYPE = nConnectType;
	}
	
	/**
	 * Wraps the single order in a new one-element list. The argument is not checked, so a null
	 * orderInfo becomes a null element rather than an exception.
	 */
	public AccountComplxParam(String strPOCID, AccountComplxOrderInfo orderInfo, int nTelecom, int nConnectType){
		POC_ID = strPOCID;
		ORD_LIST = new Vector<AccountComplxOrderInfo>();
		ORD_LIST.add(orderInfo);
		TELECOM = nTelecom;
		CONTYPE = nConnectType;
	}
	
	public String getAutoRefunTgt() {
		return autoRefunTgt;
	}
	public void setAutoRefunTgt(String autoRefunTgt) {
		this.autoRefunTgt = autoRefunTgt;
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
	public String getTOT_STTL_AMT() {
		return TOT_STTL_AMT;
	}	
	
	public void setTOT_STTL_AMT(String tOT_STTL_AMT) {
		TOT_STTL_AMT = tOT_STTL_AMT;
	}
	public String getPgErrCode() {
		return pgErrCode;
	}
	public void setPgErrCode(String pgErrCode) {
		this.pgErrCode = pgErrCode;
	}
	public String getPgErrMsg() {
		return pgErrMsg;
	}
	public void setPgErrMsg(String pgErrMsg) {
		this.pgErrMsg = pgErrMsg;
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

	public boolean isDntnAcresYn() {
		return dntnAcresYn;
	}
	public void setDntnAcresYn(boolean dntnAcresYn) {
		this.dntnAcresYn = dntnAcresYn;
	}
	public boolean isBasketProd() {
		return basketProd;
	}
	public void setBasketProd(boolean basketProd) {
		this.basketProd = basketProd;
	}

	/**
	 * Returns -1 when the object came from a constructor that does not take nTelecom.
	 */
	public int getTelecom(){
		return TELECOM;
	}
	
	public int getConnectType(){
		return CONTYPE;
	}
	
	/**
	 * Rejects anything longer than six characters with OrderException code 800. For example,
	 * "1234567" has length 7 and throws, while "123456" is stored. On a throw the previous PWD
	 * value is kept. A null argument passes the check and clears the field.
	 */
	public void setCertificationPWD(String strPWD) throws OrderException
	{
		if(strPWD != null && strPWD.length() > 6){
			throw new OrderException(800, "Parameter Error");
		}
		
		PWD = strPWD;
	}
	
	public String getCertificationPWD(){
		return PWD;
	}
	
	/**
	 * Same pattern as setCertificationPWD, but the limit is twenty characters. A 21-character
	 * string throws code 800 and leaves CERT_NO unchanged, while null is accepted.
	 */
	public void setCertificationNumber(String strNo) throws OrderException
	{
		if(strNo != null && strNo.length() > 20){
			throw new OrderException(800, "Parameter Error");
		}
		
		CERT_NO = strNo;
	}
	
	public String getCertificationNumber(){
		return CERT_NO;
	}
	
	 public String getCpbsPID() {
		 return cpbsPID;
	 }	 
	
	 public void setCpbsPID(String cpbsPID) {
		 this.cpbsPID = cpbsPID;
	 }	 
	
	 public String getOrderNO() {
		 return orderNO;
	 }	 
	
	 public void setOrderNO(String orderNO) {
		 this.orderNO = orderNO;
	 }	 
	
	 public String getPersonalID() {
		 return personalID;
	 }	 
	
	 public void setPersonalID(String personalID) {
		 this.personalID = personalID;
	 }	 
	
	 public String getNetworkType() {
		 return networkType;
	 }	 
	
	 public void setNetworkType(String networkType) {
		 this.networkType = networkType;
	 }	 
	
	 public String getSessionID() {
		 return sessionID;
	 }	 
	
	 public void setSessionID(String sessionID) {
		 this.sessionID = sessionID;
	 }	 

	 public String getUaProfile() {
		 return uaProfile;
	 }	 
	
	 public void setUaProfile(String uaProfile) {
		 this.uaProfile = uaProfile;
	 }	 
	
	 public String getBillString() {
		 return billString;
	 }	 
	
	 public void setBillString(String billString) {
		 this.billString = billString;
	 }	 
	
	 public String getBillAuthNumber() {
		 return billAuthNumber;
	 }	 
	
	 public void setBillAuthNumber(String billAuthNumber) {
		 this.billAuthNumber = billAuthNumber;
	 }	 
	
	 public String getBillTID() {
		 return billTID;
	 }	 
	
	 public void setBillTID(String billTID) {
		 this.billTID = billTID;
	 }	 
	
	
	/**
	 * Only the POC ID is required here. ORD_LIST stays null, and TELECOM and CONTYPE stay at -1.
	 */
	public AccountComplxParam(String strPOCID)	throws NullPointerException {
		if ( strPOCID == null) throw new NullPointerException("Empty POC ID!!, Please Check it");
		POC_ID = strPOCID;
	}

	/**
	 * The POC ID is checked before the list, so if both are null the message names the POC ID. The
	 * list reference is stored as given, not copied.
	 */
	public AccountComplxParam(String strPOCID, Vector<AccountComplxOrderInfo> orderList)	throws NullPointerException
	{
		if ( strPOCID == null) throw new NullPointerException("Empty POC ID!!, Please Check it");
		if ( orderList == null) throw new NullPointerException("Empty strProductID!!, Please Check it");
		
		POC_ID = strPOCID;
		ORD_LIST = orderList;
	}
	
	/**
	 * Like the constructor above, but the single order is placed in a new list, so the caller
	 * never shares this Vector.
	 */
	public AccountComplxParam(String strPOCID, AccountComplxOrderInfo order) throws NullPointerException
	{
		if ( strPOCID == null) throw new NullPointerException("Empty POC ID!!, Please Check it");
		if ( order == null) throw new NullPointerException("Empty strProductID!!, Please Check it");
		
		POC_ID = strPOCID;
		ORD_LIST = new Vector<AccountComplxOrderInfo>();
		ORD_LIST.add(order);
	}
	
	/**
	 * The only constructor that sets ORD_NO. All three arguments must be non-null, and they are
	 * checked in order: POC ID, then order number, then order.
	 */
	public AccountComplxParam(String strPOCID, String strOrderNo, AccountComplxOrderInfo order) throws NullPointerException {
		if ( strPOCID == null) throw new NullPointerException("Empty POC ID!!, Please Check it");
		if ( strOrderNo == null) throw new NullPointerException("Empty Order Number!!, Please Check it");
		if ( order == null) throw new NullPointerException("Empty strProductID!!, Please Check it");
		
		POC_ID = strPOCID;
		ORD_NO = strOrderNo;
		ORD_LIST = new Vector<AccountComplxOrderInfo>();
		ORD_LIST.add(order);
	}
	
	public void setOCBAvailableCheck(boolean isCheck){
		OCB_AVAIABLE_CHECK = isCheck;
	}
	
	public boolean getOCBAvailableCheck(){
		return OCB_AVAIABLE_CHECK;
	}
	
	public void setOCBServiceType(String ocbType){
		OCB_SERVICE_TYPE = ocbType;
	}
	
	public String getOCBServiceType(){
		return OCB_SERVICE_TYPE;
	}
	
	/**
	 * Writes the same ORD_NO field as the four-argument constructor, overwriting any number passed
	 * there.
	 */
	public void setOrderNumber(String orderNo){
		ORD_NO = orderNo;
	}
	
	public String getOrderNumber(){
		return ORD_NO;
	}
	
	public String getPOCKindCode() {
		return POC_SALE_KIND_CD;
	}
	
	public void setPOCKindCode(String kindCode){
		POC_SALE_KIND_CD = kindCode;
	}
	
	/**
	 * CRD_NO and CRD_PW form one card pair (setOCBCardNumber and setOCBCardPin). STTL_CRD_NO and
	 * STTL_CRD_PW form a second pair, set through the OCBSttl variants. The setters never copy
	 * values between the pairs.
	 */
	public void setOCBCardPin(String strPWD){
		CRD_PW = strPWD;
	}
	
	public String getOCBCardPin(){
		return CRD_PW;
	}
	public void setOCBSttlCardPin(String strPWD){
		STTL_CRD_PW = strPWD;
	}
	
	public String getOCBSttlCardPin(){
		return STTL_CRD_PW;
	}
	
	
	/**
	 * Returns "" by default (see CRD_MIN's initial value). Null is returned only if null was set
	 * explicitly.
	 */
	public String getOCBMinNumber(){
		return CRD_MIN;
	}
	
	public void setOCBMinNumber(String minNo){
		 CRD_MIN = minNo;
	}
	
	public void setAccountYN(boolean strYN)	{
		ACCOUNT_YN = strYN;
	}
	
	public boolean getAccountYN()	{
		return ACCOUNT_YN;
	}
	
	public void setEventID(String strID) {
		EVT_ID = strID;
	}
	
	public String getEventID() {
		return EVT_ID;
	}
	
	public void setOCBCardNumber(String strNo) {
		CRD_NO = strNo;
	}
	
	public String getOCBCardNumber() {
		return CRD_NO;
	}
	
	public void setOCBSttlCardNumber(String strNo) {
		STTL_CRD_NO = strNo;
	}
	
	public String getOCBSttlCardNumber() {
		return STTL_CRD_NO;
	}
	
	
	/**
	 * The accessor names do not match the fields they touch. AccountTypeCode maps to STTL_TYP,
	 * AccountAmount to STTL_AMT, AccountDate to STTL_DT, and AccountPGDate to PG_APRV_DY.
	 */
	public void setAccountTypeCode(String strCode) {
		STTL_TYP = strCode;
	}
	
	public String getAccountTypeCode() {
		return STTL_TYP;
	}
	
	public void setErrorMessage(String strMsg) {
		ERR_MSG = strMsg;
	}
	
	public String getErrorMessage() {
		return ERR_MSG;
	}
	
	public void setErrorCode(String strCode) {
		ERR_CD = strCode;
	}
	
	public String getErrorCode() {
		return ERR_CD;
	}
	
	public void setAccountPGDate(String strDate) {
		PG_APRV_DY = strDate;
	}
	
	public String getAccountPGDate() {
		return PG_APRV_DY;
	}
	
	public void setPGApprovalNumber(String strPGNo) {
		PG_APRVNO = strPGNo;
	}
	
	public String getPGApprovalNumber() {
		return PG_APRVNO;
	}
	
	public void setAccountDate(String strDate) {
		STTL_DT = strDate;
	}
	
	public String getAccountDate() {
		return STTL_DT;
	}
	
	/**
	 * The amount is stored as text, not parsed, so any String, including a non-numeric one, is
	 * accepted.
	 */
	public void setAccountAmount(String strAmount) {
		STTL_AMT = strAmount;
	}
	
	public String getAccountAmount() {
		return STTL_AMT;
	}
	
	public void setOrderMemberPWD(String strPWD) {
		ORD_PWD = strPWD;
	}
	
	public String getOrderMemberPWD() {
		return ORD_PWD;
	}
	
	public void setOrderMemberCMN(String strCMN) {
		ORDR_CMN = strCMN;
	}
	
	public String getOrderMemberCMN() {
		return ORDR_CMN;
	}
	
	public void setOrderAmount(int strAmount) {
		ORD_AMT = strAmount;
	}
	
	public int getOrderAmount() {
		return ORD_AMT;
	}
	
	public void setOrderDate(String strDate) {
		ORD_DY = strDate;
	}
	
	public String getOrderDate() {
		return ORD_DY;
	}
	
	public void setOrderMemberName(String strName) {
		ORDER_NM = strName;
	}
	
	public String getOrderMemberName() {
		return ORDER_NM;
	}
	
	public void setOrderMDN(String strNo) {
		ORDR_MOBL = strNo;
	}
	
	public String getOrderMDN() {
		return ORDR_MOBL;
	}
	
	public void setOrderMemberID(String strID) {
		ORDR_MBR_ID = strID;
	}
	
	public String getOrderMemberID() {
		return ORDR_MBR_ID;
	}
	
	public String getPOCID()
	{
		return POC_ID;
	}
	
	public void setPOCID(String strPOCID)
	{
		POC_ID = strPOCID;
	}
	
	public Vector<AccountComplxOrderInfo> getOrderList()
	{
		return ORD_LIST;
	}
	
	public void setOrderList(Vector<AccountComplxOrderInfo> list)
	{
		ORD_LIST = list;
	}
	
	/**
	 * Creates the list on first use because ORD_LIST can be null after the single-argument
	 * constructor or after setOrderList(null). Null orders are appended as elements, not rejected.
	 */
	public void addOrderList(AccountComplxOrderInfo order)
	{
		if(ORD_LIST == null)
			ORD_LIST = new Vector<AccountComplxOrderInfo>();
		
		ORD_LIST.add(order);
	}
	
	public String getOrderTelecom()
	{
		return ORDR_TELECOM;
	}
	
	/**
	 * Only "BAA05", "BAA01" and "BAA02" are accepted. Any other code, for example "BAA03", throws
	 * a plain Exception and leaves ORDR_TELECOM unchanged. A null argument fails at the first
	 * equals call with a NullPointerException instead.
	 */
	public void setOrderTelecom(String oRDRTELECOM) throws Exception
	{
		if(!oRDRTELECOM.equals("BAA05") && !oRDRTELECOM.equals("BAA01") && !oRDRTELECOM.equals("BAA02"))
			throw new Exception("Type Miss match!");
		
		ORDR_TELECOM = oRDRTELECOM;
	}
	
	public String getOrderEmail()
	{
		return ORD_EMAIL;
	}
	
	public void setOrderEmail(String oRDEMAIL)
	{
		ORD_EMAIL = oRDEMAIL;
	}
	
	public String getCampainID()
	{
		return CMPN_ID;
	}
	
	public void setCampainID(String id)
	{
		CMPN_ID = id;
	}
	
	public int getCampainSendSeq()
	{
		return CMPN_SEND_SEQ;
	}
	
	public void setCampainSendSeq(int seq)
	{
		CMPN_SEND_SEQ = seq;
	}
	
	//대량구매여부
	public void setVolumeOrder(boolean isVolume) {
		VOLUME_ORDER = isVolume;
	}
	
	public boolean isVolumeOrder() {
		return VOLUME_ORDER;
	}
	
	//무회원 구매여부
	public void setNoMember(boolean isMember) {
		NOMEMBER = isMember;
	}
	
	public boolean isNoMember() {
		return NOMEMBER;
	}
	
	public void setPOCMediaType(String strMedia){
		POC_MEDIA_TYPE = strMedia;
	}
	
	public String getPOCMediaType(){
		return POC_MEDIA_TYPE;
	}
	
	public int getOCBSavePoint() {
		return OCBSavePoint;
	}
	public void setOCBSavePoint(int oCBSavePoint) {
		OCBSavePoint = oCBSavePoint;
	}
	public boolean isB2BDirect() {
		return isB2BDirect;
	}
	public void setB2BDirect(boolean isB2BDirect) {
		this.isB2BDirect = isB2BDirect;
	}
	public String getOrdrSnsTyp() {
		return ORDR_SNS_TYP;
	}
	public void setOrdrSnsTyp(String ordrSnsTyp) {
		ORDR_SNS_TYP = ordrSnsTyp;
	}
	public String getOrdrSnsId() {
		return ORDR_SNS_ID;
	}
	public void setOrdrSnsId(String ordrSnsId) {
		ORDR_SNS_ID = ordrSnsId;
	}
	public String getRsvSendTyp() {
		return RSV_SEND_TYP;
	}
	public void setRsvSendTyp(String rsvSendTyp) {
		RSV_SEND_TYP = rsvSendTyp;
	}
	public String getRsvSendStsFlag() {
		return RSV_SEND_STS_FLAG;
	}
	public void setRsvSendStsFlag(String rsvSendStsFlag) {
		RSV_SEND_STS_FLAG = rsvSendStsFlag;
	}
	public String getRsvDate() {
		return RSV_DT;
	}
	public void setRsvDate(String rsvDate) {
		RSV_DT = rsvDate;
	}
	public boolean isRsvYN() {
		return RSV_YN;
	}
	public void setRsvYN(boolean rsvYN) {
		RSV_YN = rsvYN;
	}
	public boolean isChooseConYN() {
		return CHOOSE_CON_YN;
	}
	public void setChooseConYN(boolean chooseConYN) {
		CHOOSE_CON_YN = chooseConYN;
	}
	public boolean isEvtYN() {
		return EVT_YN;
	}
	public void setEvtYN(boolean evtYN) {
		EVT_YN = evtYN;
	}
	public Vector<AccountComplxSttlInfo> getSttlList() {
		return STTL_LIST;
	}
	/**
	 * The null check is needed because setSttlList can leave STTL_LIST null. Adding here does not
	 * update COMPLX_ORDER_YN, so initComplxOrderYN must be called again afterwards.
	 */
	public void addSttlList(AccountComplxSttlInfo sttl)
	{
		if(STTL_LIST == null)
			STTL_LIST = new Vector<AccountComplxSttlInfo>();
		
		STTL_LIST.add(sttl);
	}
	/**
	 * Whatever the null check creates is immediately replaced by the argument, so the field ends
	 * up equal to sttlList, even when that is null. A later addSttlList then starts a new list.
	 */
	public void setSttlList(Vector<AccountComplxSttlInfo> sttlList) {
		if(STTL_LIST == null)
			STTL_LIST = new Vector<AccountComplxSttlInfo>();
		
		STTL_LIST = sttlList;
	}
	
	/**
	 * All three arguments are required and checked in order. Both lists are stored by reference,
	 * so the caller's settlement Vector becomes this object's STTL_LIST.
	 */
	public AccountComplxParam(String strPOCID, Vector<AccountComplxOrderInfo> orderList, Vector<AccountComplxSttlInfo> sttlList)	throws NullPointerException
	{
		if ( strPOCID == null) throw new NullPointerException("Empty POC ID!!, Please Check it");
		if ( orderList == null) throw new NullPointerException("Empty strProductID!!, Please Check it");
		if ( sttlList == null) throw new NullPointerException("Empty strSttlCode!!, Please Check it");
		
		POC_ID = strPOCID;
		ORD_LIST = orderList;
		STTL_LIST = sttlList;
	}
	
	/**
	 * Computed from the current list on each call, with a threshold of one entry. With exactly one
	 * settlement this returns true, while initComplxOrderYN stores "N" for the same list. Callers
	 * therefore get different answers from the two for a one-entry list.
	 */
	public boolean isComplxOrderYN()
	{
		if(this.STTL_LIST != null && this.STTL_LIST.size() >= 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Needs more than one settlement to store "Y". For example, two entries give "Y", and one
	 * entry, zero entries or a null list give "N". The flag is a snapshot, so call this after the
	 * settlement list is complete.
	 */
	public void initComplxOrderYN()
	{
		if(this.STTL_LIST != null && this.STTL_LIST.size() > 1)
		{
			this.COMPLX_ORDER_YN = "Y";
		}
		else
		{
			this.COMPLX_ORDER_YN = "N";
		}
	}
	
	/**
	 * Any string is stored without validation, overriding the value written by initComplxOrderYN.
	 */
	public void setComplxOrderYN(String complxOrderYN) {
		this.COMPLX_ORDER_YN = complxOrderYN;
	}
	
	public String getComplxOrderYN() {
		return COMPLX_ORDER_YN;
	}
	
	
	public String getRsvOrdNo() {
		return rsvOrdNo;
	}
	public void setRsvOrdNo(String rsvOrdNo) {
		this.rsvOrdNo = rsvOrdNo;
	}
	
	
	public String getOrdrMbrNo() {
		return ordrMbrNo;
	}
	public void setOrdrMbrNo(String ordrMbrNo) {
		this.ordrMbrNo = ordrMbrNo;
	}
	
	public String getOrdrTyp() {
		return ordrTyp;
	}
	public void setOrdrTyp(String ordrTyp) {
		this.ordrTyp = ordrTyp;
	}
	
	public String getCreatorId() {
		return creatorId;
	}
	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}
	
	/**
	 * Null stays null, so a log still shows that a value was never set. Every other value,
	 * including the empty string, prints as four asterisks, which hides both the content and the
	 * length.
	 */
	private static String mask(String value) {
		return value == null ? null : "****";
	}
	
	/**
	 * Only ORD_PWD, STTL_CRD_NO, STTL_CRD_PW, CRD_NO, CRD_PW and PWD pass through mask; every
	 * other field prints as stored. ORD_LIST and STTL_LIST print through Vector's toString, which
	 * calls toString on each element.
	 */
	@Override
	public String toString() {
		return "AccountComplxParam [POC_ID=" + POC_ID + ", POC_SALE_KIND_CD=" + POC_SALE_KIND_CD + ", ORDR_MBR_ID=" + ORDR_MBR_ID + ", ORDR_MOBL=" + ORDR_MOBL + ", ORDR_TELECOM=" + ORDR_TELECOM + ", ORDER_NM=" + ORDER_NM + ", ORD_DY=" + ORD_DY + ", ORD_AMT=" + ORD_AMT + ", ORDR_CMN=" + ORDR_CMN + ", ORD_PWD=" + mask(ORD_PWD) + ", ORD_EMAIL=" + ORD_EMAIL +  ", ORD_LIST=" + ORD_LIST + ", TOT_STTL_AMT=" + TOT_STTL_AMT+ ", STTL_AMT=" + STTL_AMT
				+ ", STTL_DT=" + STTL_DT + ", PG_APRVNO=" + PG_APRVNO + ", PG_APRV_DY=" + PG_APRV_DY + ", ERR_CD=" + ERR_CD + ", ERR_MSG=" + ERR_MSG + ", STTL_TYP=" + STTL_TYP + ", STTL_CRD_NO=" + mask(STTL_CRD_NO) + ", STTL_CRD_PW="
				+ mask(STTL_CRD_PW) + ", CRD_NO=" + mask(CRD_NO) + ", CRD_PW=" + mask(CRD_PW) + ", CRD_MIN=" + CRD_MIN + ", EVT_ID=" + EVT_ID + ", CMPN_ID=" + CMPN_ID + ", CMPN_SEND_SEQ=" + CMPN_SEND_SEQ + ", ACCOUNT_YN=" + ACCOUNT_YN + ", OCB_SERVICE_TYPE="
				+ OCB_SERVICE_TYPE + ", OCB_AVAIABLE_CHECK=" + OCB_AVAIABLE_CHECK + ", NOMEMBER=" + NOMEMBER + ", POC_MEDIA_TYPE=" + POC_MEDIA_TYPE + ", ORD_NO=" + ORD_NO + ", VOLUME_ORDER=" + VOLUME_ORDER + ", OCBSavePoint=" + OCBSavePoint
				+ ", isB2BDirect=" + isB2BDirect + ", isTestSendOrder=" + isTestSendOrder + ", isRealCoupon=" + isRealCoupon + ", ORDR_SNS_TYP=" + ORDR_SNS_TYP + ", ORDR_SNS_ID=" + ORDR_SNS_ID + ", RSV_SEND_TYP=" + RSV_SEND_TYP
				+ ", RSV_SEND_STS_FLAG=" + RSV_SEND_STS_FLAG + ", RSV_DT=" + RSV_DT + ", RSV_YN=" + RSV_YN + ", CHOOSE_CON_YN=" + CHOOSE_CON_YN + ", EVT_YN=" + EVT_YN + ", COMPLX_ORDER_YN=" + COMPLX_ORDER_YN + ", ordrMbrNo=" + ordrMbrNo
				+ ", ordrTyp=" + ordrTyp + ", rsvOrdNo=" + rsvOrdNo + ", STTL_LIST=" + STTL_LIST + ", basketProd=" + basketProd + ", dntnAcresYn=" + dntnAcresYn + ", pgErrCode=" + pgErrCode + ", pgErrMsg=" + pgErrMsg + ", ocbErrCode="
				+ ocbErrCode + ", ocbErrMsg=" + ocbErrMsg + ", ocbAprovNumber=" + ocbAprovNumber + ", ocbAprovDy=" + ocbAprovDy + ", creatorId=" + creatorId + ", sttlPsnlId=" + sttlPsnlId + ", CERT_NO=" + CERT_NO + ", PWD=" + mask(PWD) + ", TELECOM="
				+ TELECOM + ", CONTYPE=" + CONTYPE + ", personalID=" + personalID + ", orderNO=" + orderNO + ", cpbsPID=" + cpbsPID + ", networkType=" + networkType + ", sessionID=" + sessionID + ", uaProfile=" + uaProfile + ", billString="
				+ billString + ", billAuthNumber=" + billAuthNumber + ", billTID=" + billTID + "]";
	}
	/**
	 * Defaults to false, and the object never changes it on its own; only setRealCoupon does.
	 */
	public boolean isRealCoupon() {
		return isRealCoupon;
	}
	public void setRealCoupon(boolean isRealCoupon) {
		this.isRealCoupon = isRealCoupon;
	}
	
	
}
