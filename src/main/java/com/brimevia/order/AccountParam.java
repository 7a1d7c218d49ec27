/*
 * Carries the inputs and results of one payment request for an order: sale point ID, buyer
 * details, the list of ordered items, settlement and PG approval values, an error code and
 * message, OCB card data and a set of flags. Every constructor rejects a null POC ID with
 * NullPointerException. The constructors that take a list or an order also reject a null one, so
 * an instance built through them starts with POC_ID and ORD_LIST set. All other members are plain
 * get/set with no checks, except setOrderTelecom, which admits only three codes. toString prints
 * most fields for logging but hides the password and card values.
 */
package com.brimevia.order;

import java.util.Vector;

/**
 * Description : 결제 파라미터
 */
public class AccountParam implements IOrderParam {
    /**
     * Set by a constructor, which rejects null; setPOCID can later overwrite it with any value,
     * null included.
     */
    private String              POC_ID               = null;
    private String              POC_SALE_KIND_CD     = null;            // POC 판매 종류 구분 코드
    private String              ORDR_MBR_ID          = null;
    private String              ORDR_MOBL            = null;
    /**
     * Written only through setOrderTelecom, which limits it to three codes; stays null until that
     * succeeds.
     */
    private String              ORDR_TELECOM         = null;            // MNO 구분 code
    private String              ORDER_NM             = null;
    private String              ORD_DY               = null;
    /**
     * The order amount is an int, while the settlement amount STTL_AMT is kept as a String;
     * nothing here ties or converts the two.
     */
    private int                 ORD_AMT              = 0;
    private String              ORDR_CMN             = null;
    private String              ORD_PWD              = null;
    private String              ORD_EMAIL            = null;
    /**
     * Holds one of three things: the caller's own Vector (from the two-argument constructor or
     * setOrderList), a new Vector holding a single order, or null. The one-argument constructor
     * leaves it null until addOrderList creates it.
     */
    private Vector<AccountOrderInfo>  ORD_LIST             = null;
    private String              STTL_AMT             = null;
    private String              STTL_DT              = null;
    private String              PG_APRVNO            = null;
    private String              PG_APRV_DY           = null;
    private String              ERR_CD               = null;
    private String              ERR_MSG              = null;
    private String              STTL_TYP             = null;
    private String              CRD_NO               = null;
    private String              CRD_PW               = null;
    /**
     * Starts as an empty string rather than null, so getOCBMinNumber returns "" when it was never
     * set, unlike the other String fields.
     */
    private String              CRD_MIN              = "";
    private String              EVT_ID               = null;
    private String              CMPN_ID              = null;
    private int                 CMPN_SEND_SEQ        = 0;
    private boolean             ACCOUNT_YN           = false;
    private String              OCB_SERVICE_TYPE     = null;
    private boolean             OCB_AVAIABLE_CHECK   = false;
    private boolean             NOMEMBER             = false;
    private String              POC_MEDIA_TYPE       = null;
    private String              ORD_NO               = null;
    private boolean             VOLUME_ORDER         = false;           // 대량 주문 여부
    private int                 OCBSavePoint         = 0;
    private boolean             isB2BDirect          = false;

    // 거래자(ORD_MBR_ID)의 고유 멤버 번호
    private String ordrMbrNo = null;

    /**
     * Separate from ORDR_MBR_ID: setOrdrMbrId and setOrderMemberID each write only their own
     * field, and nothing keeps the two in step.
     */
    private String ordrMbrId = null;

    public String getOcbMchntNo() {
        return ocbMchntNo;
    }

    public void setOcbMchntNo(String ocbMchntNo) {
        this.ocbMchntNo = ocbMchntNo;
    }

    /**
     * Like ordrOcbMbrID, BOID and relationPOCID, this field is not printed by toString.
     */
    private String              ocbMchntNo      = null;            // 가맹점코드

    // OCB멤버의 ID
    private String              ordrOcbMbrID         = null;
    
    public String getOrdrOcbMbrID() {
        return ordrOcbMbrID;
    }

    public void setOrdrOcbMbrID(String ordrOcbMbrID) {
        this.ordrOcbMbrID = ordrOcbMbrID;
    }

    
    private String              BOID                 = null;
    
    
    private String relationPOCID = null;
    
    public String getBOID() {
        return BOID;
    }
    
    public String getRelationPOCID() {
		return relationPOCID;
	}

	public void setRelationPOCID(String relationPOCID) {
		this.relationPOCID = relationPOCID;
	}
	
    public void setBOID(String bOID) {
        BOID = bOID;
    }
    
    public boolean isTestSendOrder() {
        return isTestSendOrder;
    }

    public void setTestSendOrder(boolean isTest) {
        this.isTestSendOrder = isTest;
    }

    /**
     * Defaults to false; only setTestSendOrder changes it, and toString prints it.
     */
    private boolean             isTestSendOrder      = false;
    
    /**
     * Defaults to false until setRealCoupon(true) is called.
     */
    private boolean             isRealCoupon      = false;
    
    @Override
    public String toString() {
        // Builds one line of field values for logging. ORD_PWD, CRD_NO and CRD_PW appear as ****
        // when set and as null when not, so their content never reaches this text. ORD_LIST is
        // rendered by Vector's own toString, which calls toString on each AccountOrderInfo.
        // ordrOcbMbrID, ocbMchntNo, BOID and relationPOCID are left out.
        return new StringBuilder("AccountParam [POC_ID=").append(POC_ID).append(", POC_SALE_KIND_CD=").append(POC_SALE_KIND_CD).append(", ORDR_MBR_ID=").append(ORDR_MBR_ID).append(", ORDR_MOBL=")
                .append(ORDR_MOBL).append(", ORDR_TELECOM=").append(ORDR_TELECOM).append(", ORDER_NM=").append(ORDER_NM).append(", ORD_DY=").append(ORD_DY).append(", ORD_AMT=").append(ORD_AMT)
                .append(", ORDR_CMN=").append(ORDR_CMN).append(", ORD_PWD=").append(ORD_PWD == null ? null : "****").append(", ORD_EMAIL=").append(ORD_EMAIL).append(", ORD_LIST=").append(ORD_LIST).append(", STTL_AMT=")
                .append(STTL_AMT).append(", STTL_DT=").append(STTL_DT).append(", PG_APRVNO=").append(PG_APRVNO).append(", PG_APRV_DY=").append(PG_APRV_DY).append(", ERR_CD=").append(ERR_CD)
                .append(", ERR_MSG=").append(ERR_MSG).append(", STTL_TYP=").append(STTL_TYP).append(", CRD_NO=").append(CRD_NO == null ? null : "****").append(", CRD_PW=").append(CRD_PW == null ? null : "****").append(", CRD_MIN=")
                .append(CRD_MIN).append(", EVT_ID=").append(EVT_ID).append(", CMPN_ID=").append(CMPN_ID).append(", CMPN_SEND_SEQ=").append(CMPN_SEND_SEQ).append(", ACCOUNT_YN=").append(ACCOUNT_YN)
                .append(", OCB_SERVICE_TYPE=").append(OCB_SERVICE_TYPE).append(", OCB_AVAIABLE_CHECK=").append(OCB_AVAIABLE_CHECK).append(", NOMEMBER=").append(NOMEMBER).append(", POC_MEDIA_TYPE=")
                .append(POC_MEDIA_TYPE).append(", ORD_NO=").append(ORD_NO).append(", VOLUME_ORDER=").append(VOLUME_ORDER).append(", OCBSavePoint=").append(OCBSavePoint)
                .append(", isB2BDirect=").append(isB2BDirect).append(", ordrMbrNo=").append(ordrMbrNo).append(", ordrMbrId=").append(ordrMbrId).append(", isTestSendOrder=").append(isTestSendOrder)
                .append(", isRealCoupon=").append(isRealCoupon).append("]").toString();
    }

    /**
     * 생성자
     * 
     * @param strPOCID
     *            POC ID(Order Use)
     * @throws NullPointerException
     */
    public AccountParam(String strPOCID) throws NullPointerException {
        // Checked before any assignment, so a null ID stops construction and no object is
        // returned.
        if (strPOCID == null)
            throw new NullPointerException("Empty POC ID!!, Please Check it");
        POC_ID = strPOCID;
    }

    /**
     * 생성자
     * 
     * @param strPOCID
     *            POC ID(Order Use)
     * @param orderList
     *            주문 리스트
     * @throws NullPointerException
     */
    public AccountParam(String strPOCID, Vector<AccountOrderInfo> orderList) throws NullPointerException {
        if (strPOCID == null)
            throw new NullPointerException("Empty POC ID!!, Please Check it");
        if (orderList == null)
            throw new NullPointerException("Empty strProductID!!, Please Check it");

        POC_ID = strPOCID;
        // Keeps the caller's Vector itself, not a copy, so adds or removes made later by the
        // caller show through getOrderList, and changes made here show to the caller.
        ORD_LIST = orderList;
    }

    /**
     * 생성자
     * 
     * @param strPOCID
     *            POC ID(Order Use)
     * @param order
     *            주문정보
     * @throws NullPointerException
     */
    public AccountParam(String strPOCID, AccountOrderInfo order) throws NullPointerException {
        if (strPOCID == null)
            throw new NullPointerException("Empty POC ID!!, Please Check it");
        if (order == null)
            throw new NullPointerException("Empty strProductID!!, Please Check it");

        POC_ID = strPOCID;
        // Wraps the single order in a fresh one-element Vector, so getOrderList and addOrderList
        // behave as they do after the list constructor.
        ORD_LIST = new Vector<AccountOrderInfo>();
        ORD_LIST.add(order);
    }

    /**
     * 생성자
     * 
     * @param strPOCID
     *            POC ID(Order Use)
     * @param strOrderNo
     *            Order Number
     * @param order
     *            주문정보
     * @throws NullPointerException
     */
    public AccountParam(String strPOCID, String strOrderNo, AccountOrderInfo order) throws NullPointerException {
        // The arguments are checked in the order POC ID, order number, order; the first null one
        // decides the message of the thrown exception.
        if (strPOCID == null)
            throw new NullPointerException("Empty POC ID!!, Please Check it");
        if (strOrderNo == null)
            throw new NullPointerException("Empty Order Number!!, Please Check it");
        if (order == null)
            throw new NullPointerException("Empty strProductID!!, Please Check it");

        POC_ID = strPOCID;
        // Pre-sets the value that getOrderNumber returns; the other constructors leave ORD_NO null
        // until setOrderNumber is called.
        ORD_NO = strOrderNo;
        ORD_LIST = new Vector<AccountOrderInfo>();
        ORD_LIST.add(order);
    }

    public String getOrdrMbrNo() {
        return ordrMbrNo;
    }

    public void setOrdrMbrNo(String ordrMbrNo) {
        this.ordrMbrNo = ordrMbrNo;
    }

    public String getOrdrMbrId() {
        return ordrMbrId;
    }

    public void setOrdrMbrId(String ordrMbrId) {
        this.ordrMbrId = ordrMbrId;
    }

    /**
     * OCB 설정 여부
     * 
     * @param isCheck
     *            True:설정  False:미설정
     */
    public void setOCBAvailableCheck(boolean isCheck) {
        // Stored as given; getOCBAvailableCheck only reads it back, and no other method here
        // changes it.
        OCB_AVAIABLE_CHECK = isCheck;
    }

    /**
     * OCB설정 여부
     */
    public boolean getOCBAvailableCheck() {
        return OCB_AVAIABLE_CHECK;
    }

    /**
     * OCB Service Type을 의미한다.
     * 
     * @param ocbType
     */
    public void setOCBServiceType(String ocbType) {
        OCB_SERVICE_TYPE = ocbType;
    }

    public String getOCBServiceType() {
        return OCB_SERVICE_TYPE;
    }

    /**
     * 주문번호
     * 
     * @param orderNo
     */
    public void setOrderNumber(String orderNo) {
        ORD_NO = orderNo;
    }

    /**
     * 주문 번호
     */
    public String getOrderNumber() {
        return ORD_NO;
    }

    public String getPOCKindCode() {
        return POC_SALE_KIND_CD;
    }

    public void setPOCKindCode(String kindCode) {
        POC_SALE_KIND_CD = kindCode;
    }

    /**
     * Stored as given in CRD_PW; the getter returns the full value, and only toString masks it.
     */
    public void setOCBCardPin(String strPWD) {
        CRD_PW = strPWD;
    }

    public String getOCBCardPin() {
        return CRD_PW;
    }

    public String getOCBMinNumber() {
        return CRD_MIN;
    }

    public void setOCBMinNumber(String minNo) {
        CRD_MIN = minNo;
    }

    public void setAccountYN(boolean strYN) {
        ACCOUNT_YN = strYN;
    }

    public boolean getAccountYN() {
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

    /**
     * The accessors from here down map readable names to the upper-case fields, e.g.
     * setAccountTypeCode writes STTL_TYP and setAccountPGDate writes PG_APRV_DY.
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
     * The amount is kept as text and passed through unchanged; no parsing or format check is done.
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

    /**
     * No range check, so a zero or negative amount is kept as given.
     */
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

    public String getPOCID() {
        return POC_ID;
    }

    /**
     * Unlike the constructors, this setter does no null check, so it can clear the ID set at
     * construction.
     */
    public void setPOCID(String strPOCID) {
        POC_ID = strPOCID;
    }

    /**
     * Returns the live internal Vector, not a copy. It is null when the object was built with the
     * POC-ID-only constructor and nothing was added yet.
     */
    public Vector<AccountOrderInfo> getOrderList() {
        return ORD_LIST;
    }

    public void setOrderList(Vector<AccountOrderInfo> list) {
        ORD_LIST = list;
    }

    public void addOrderList(AccountOrderInfo order) {
        // Creates the list on first use, so adding works even after the one-argument constructor
        // or setOrderList(null). Vector accepts null elements, so a null order is added as is.
        if (ORD_LIST == null) {
            ORD_LIST = new Vector<AccountOrderInfo>();
        }
        ORD_LIST.add(order);
    }

    /**
     * @return the oRDR_TELECOM
     */
    public String getOrderTelecom() {
        return ORDR_TELECOM;
    }

    /**
     * @param oRDRTELECOM
     *            the oRDR_TELECOM to set
     */
    public void setOrderTelecom(String oRDRTELECOM) throws Exception {
        // Only the exact, case-sensitive literals BAA05, BAA01 and BAA02 pass. Any other string
        // throws a plain Exception and leaves ORDR_TELECOM unchanged, and a null argument throws
        // NullPointerException from the first equals call.
        if (!oRDRTELECOM.equals("BAA05") && !oRDRTELECOM.equals("BAA01") && !oRDRTELECOM.equals("BAA02"))
            throw new Exception("Type Miss match!");
        
        this.ORDR_TELECOM = oRDRTELECOM;
    }

    /**
     * 구매자 이메일 주소
     */
    public String getOrderEmail() {
        return ORD_EMAIL;
    }

    /**
     * @param oRDEMAIL
     */
    public void setOrderEmail(String oRDEMAIL) {
        ORD_EMAIL = oRDEMAIL;
    }

    public String getCampainID() {
        return CMPN_ID;
    }

    public void setCampainID(String id) {
        CMPN_ID = id;
    }

    public int getCampainSendSeq() {
        return CMPN_SEND_SEQ;
    }

    public void setCampainSendSeq(int seq) {
        // Plain int that defaults to 0; no sequence or range rule is applied here.
        CMPN_SEND_SEQ = seq;
    }

    /**
     * 대량 주문 여부 정보
     *
     * @param isVolume
     */
    public void setVolumeOrder(boolean isVolume) {
        VOLUME_ORDER = isVolume;
    }

    /**
     * 대량 주문 여부
     */
    public boolean isVolumeOrder() {
        return VOLUME_ORDER;
    }

    /**
     * 비회원 주문 정보
     *
     * @param isMember
     */
    public void setNoMember(boolean isMember) {
        // The argument is stored as given in NOMEMBER, and isNoMember returns that same value.
        NOMEMBER = isMember;
    }

    /**
     * 비회원 주문 정보
     */
    public boolean isNoMember() {
        return NOMEMBER;
    }

    /**
     * POC 제공 MEDIA 정보
     * 
     * @param strMedia
     */
    public void setPOCMediaType(String strMedia) {
        POC_MEDIA_TYPE = strMedia;
    }

    /**
     * POC 제공 MEDIA 정보
     */
    public String getPOCMediaType() {
        return POC_MEDIA_TYPE;
    }

    /**
     * OCB적립 포인트
     */
    public int getOCBSavePoint() {
        return OCBSavePoint;
    }

    /**
     * OCB적립 포인트
     * 
     * @param oCBSavePoint
     */
    public void setOCBSavePoint(int oCBSavePoint) {
        // Stored as given; nothing in this class computes it from the order amount.
        OCBSavePoint = oCBSavePoint;
    }

    public boolean isB2BDirect() {
        return isB2BDirect;
    }

    public void setB2BDirect(boolean isB2BDirect) {
        this.isB2BDirect = isB2BDirect;
    }

    public boolean isRealCoupon() {
        return isRealCoupon;
    }

    public void setRealCoupon(boolean isRealCoupon) {
        this.isRealCoupon = isRealCoupon;
    }
    
}
