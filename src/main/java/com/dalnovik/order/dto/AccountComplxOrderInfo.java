/*
 * Holds the values for one order of a required productID: price and quantity, receiver
 * identifiers, message texts, resend codes, sequence counters and reward-related fields. Rules are
 * enforced only at construction. productID must be non-null and non-empty, and the two-argument
 * constructor also requires a non-empty receiverMDN; both cases fail with NullPointerException.
 * productID has no setter, so it stays fixed for the object's life. Every other field is freely
 * overwritten by setters that store the value as given. The public code constants are plain
 * strings that callers pass into the resend setters.
 */
package com.dalnovik.order.dto;

import com.brimevia.order.ISendMediaType;

public class AccountComplxOrderInfo implements ISendMediaType{

	/** 재발송 요청 사유 코드 */
	/** S Network 변경 */
	public static final String RESEND_CAUSE_CHANGE_NUMBER = "CEB01"; 		// 전화번호 변경
	/** S Phone 소유자 변경 */
	public static final String RESEND_CAUSE_CHANGE_OWNER = "CEB02";			// 스마트폰 소유자 변경
	/** S MMS(Mobile Message Service) 수신거부/미수신 */
	public static final String RESEND_CAUSE_FW_SKT_MESSAGE = "CEB03";		// 통신사 메시지 수신 거부
	/** S 단말기 오류, 기종 변경, 초기화, 전화번호 변경에 의한 수신 불가 */
	public static final String RESEND_CAUSE_SMARTPHONE = "CEB04";			// 스마트폰 변경/정지
	/** 기기 미수신 고객 문의 */
	public static final String RESEND_CAUSE_NOT_RECEIVE_DEVICE = "CEB05";	// 해당 기기로 받았지만, 자신의 기기로 받지 못함
	/** S 기프티콘을 수신 즉시 삭제 */
	public static final String RESEND_CAUSE_DELETE_SMS = "CEB06";			// SMS 삭제

	/** 기타사유 (재발송) **/
	public static final String RESEND_CAUSE_ETC = "CEB07"; 					// 기타

	/** 재발송 요청 경로 코드 */
	/** A 구매자가 수신자에게 재발송 실시 */
	public static final String RESEND_REQUEST_ORDER = "CAG01"; 		// 구매자
	/** A CS센터를 통한 고객 요청에 의한 재발송 실시 */
	public static final String RESEND_REQUEST_CS_CENTER = "CAG02";	// CS
	/** A 시스템에 의한 자동 재발송 실시 **/
	public static final String RESEND_REQUEST_SYSTEM = "CAG03";		// 시스템



	/**
	 * Three length limits are declared as public constants. No setter in this class trims or
	 * checks decoMessage, smsMessage or decoTitle against them, so a longer text is stored
	 * unchanged.
	 */
	public static final int LENGTH_OLD_DECO_MESSAGE = 100;
	public static final int LENGTH_NEW_DECO_MESSAGE = 600;
	public static final int LENGTH_MMS_SUBJECT = 40;
	/**
	 * Assigned only by the constructor and never reassigned, since there is no setProductID. Once
	 * construction succeeds, it is non-null and has at least one character.
	 */
	private String productID = null;
	// 구매자 등급에 따른 가격 정보
	private int price = 0;
	/** 구매수량 */
	private int qty = 1;
	/** 수신자 번호 */
	private String receiverMDN = null;
	/** 실제 결제된 금액 */
	private int realPrice = 0;
	/** SMS 문구 추가 */
	private String smsMessage = null;
	private String decoMessage = null;

	/** 스킨 테마 ID */
	private String skinThemeID = null;

	private String receiverEmail = null;
	private String receiverCMN = null;
	private int campainDecoNo = 0;
	private String sendMedia = null;
	/**
	 * Kept as an int flag. setPreProduct(boolean) writes only 1 or 0, but setPreProduct(int)
	 * stores any value, so a reader of getPreProduct cannot assume the result is 0 or 1.
	 */
	private int preProduct = 0;
	private String couponPath = null;
	private int orderSeq = 0;
	private int orderHistoryDelete = 0;
	private int receiveHistoryDelete = 0;
	private int wapNoticationNo = 0;
	private int campainSendSeq = 0;
	private int sendSeq = 0;
	private int testOrder = 0;
	private String eventReceiverMDN = null;
	private String decoTitle = null;
	
	/** 디코 하단메시지1 **/
	private String decoMessageBott1 = null;
	
	/** 디코 하단메시지2 **/
	private String decoMessageBott2 = null;
	
	/** 디코 전화번호 **/
	private String reflyTelNumber = null;
	
	/** 디코 배너 **/
	private String decoBanner = null;

	/**
	 *  기프티콘 주문 및 발송 프로시저에서 재고가 차감되었다면 true 그렇지 않다면 False
	 */
	private boolean subtractStock = false;
	/**
	 * OCBSaveRatio and OCBSaveAmount are independent fields. Setting the ratio to 0.05f with
	 * realPrice 10000 does not produce an amount of 500; the amount stays at whatever was last
	 * set, 0 by default. Both names begin with a capital letter, so their setters assign them
	 * without this.
	 */
	private float OCBSaveRatio = 0.0f;
	private int OCBSaveAmount = 0;

	private String parcelNoti = null;
	private String parcelAuthNumber = null;
	
	private String snsAuthNumber = null;

	// 재발송 관련 정보 시작
	/** 재발송 요청 사유 코드 */
	private String RE_SEND_CAUS_CD = null;
	/** 재발송 요청 경로 코드 */
	private String REQ_RE_SEND_MTHD_CD = null;
	/** 재발송 요청자 구분 코드 */
	private String RE_SEND_REQR_FG_CD = null;
	/** 재발송 요청자 ID */
	private String RE_SEND_REQR_MBR_ID = null;
	// 재발송 관련 정보 끝

	// 상품권 전환관련
	private String   rsvSendHistrNo		= null; //상품권 예약 발송 접수 번호
	/**
	 * These fields are reached through accessors whose capitalization differs from the field
	 * names. For example, getRewardEvtID reads rewardEvtId and getRcvrSnsID reads rcvrSnsId.
	 * JavaBeans-style mapping therefore sees the properties rewardEvtID and rcvrSnsID, not the
	 * field names.
	 */
	private String   rewardEvtId		= null; //리워드 이벤트 ID
	private String   rewardID			= null; //리워드 ID
	private String   rewardCpnNo		= null; // 상품권 쿠폰 번호
	private String   rcvrSnsTyp			= null; //수신자 SNS 유형(ex. facebook, twitter, ....)
	private String   rcvrSnsId			= null;	//수신자 SNS ID
	private String   rcvrMbrId			= null;	//수신자 회원 ID

	private String rcvrMbrNm 			= null;  // 수신자 회원 명
	
	private String rewardCpnSts         = null;   //상품권 쿠폰 상태 값

	private String discnt_cpn_uniq_id = null; // 할인쿠폰고유ID

	private String rcvrMbrNo = null;

	private String rcvrTyp = null;

	/**
	 * This field starts with a capital letter, so its setter assigns it without this. Bean
	 * introspection still exposes it as the property receiverDumpNo, through getReceiverDumpNo.
	 */
	private String ReceiverDumpNo = null;
	
	/** 도내기부 여부 **/
	private int dntnAcresYn = 0;
	
	/**
	 * The accessors for these fields keep the lower-case first letter, as in getcMsgType and
	 * getsAppLink. Bean introspection reads them as the properties cMsgType and sAppLink. None of
	 * these four fields is printed by toString.
	 */
	private String cMsgType = null;
	private String sAppLink = null;
	private String sMsg = null;	
	private String rcvrOCBMbrID = null; 
	
	public String getRcvrOCBMbrID() {
		return rcvrOCBMbrID;
	}
	public void setRcvrOCBMbrID(String rcvrOCBMbrID) {
		this.rcvrOCBMbrID = rcvrOCBMbrID;
	}
	public String getRcvrMbrNm() {
		return rcvrMbrNm;
	}
	public void setRcvrMbrNm(String rcvrMbrNm) {
		this.rcvrMbrNm = rcvrMbrNm;
	}
	public String getcMsgType() {
		return cMsgType;
	}
	public void setcMsgType(String cMsgType) {
		this.cMsgType = cMsgType;
	}
	public String getsAppLink() {
		return sAppLink;
	}
	public void setsAppLink(String sAppLink) {
		this.sAppLink = sAppLink;
	}
	public String getsMsg() {
		return sMsg;
	}
	public void setsMsg(String sMsg) {
		this.sMsg = sMsg;
	}
	
	/**
	 * Stored as an int rather than a Y/N string. setDntnAcresYn accepts any int, and nothing here
	 * limits it to 0 or 1.
	 */
	public int getDntnAcresYn() {
		return dntnAcresYn;
	}
	public void setDntnAcresYn(int dntnAcresYn) {
		this.dntnAcresYn = dntnAcresYn;
	}
	
	/**
	 * A null or zero-length productID throws NullPointerException, for the empty string as well as
	 * for null. The message is the runtime class name followed by " : Null Value", so a subclass
	 * reports its own name. A string of blanks such as "  " has length 2 and is accepted. On
	 * success, only productID is set; every other field keeps its initializer: qty 1, other
	 * numbers 0, subtractStock false and strings null.
	 */
	public AccountComplxOrderInfo(String productID) throws NullPointerException{
		if((productID != null) && (productID.length() != 0)){
			this.productID = productID;
		}else{
			throw new NullPointerException(this.getClass().getName() + " : Null Value");
		}
	}

	/**
	 * Runs the one-argument constructor first, so a bad productID fails before receiverMDN is
	 * examined. receiverMDN gets the same null-or-empty test and the same exception. The rule
	 * holds only here: setReceiverMDN later stores any value, null included.
	 */
	public AccountComplxOrderInfo(String productID, String receiverMDN) throws NullPointerException{
		this(productID);
		if((receiverMDN != null) && (receiverMDN.length() != 0)){
			this.receiverMDN = receiverMDN;
		}else{
			throw new NullPointerException(this.getClass().getName() + " : Null Value");
		}
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getOrderHistoryDelete() {
		return orderHistoryDelete;
	}

	public void setOrderHistoryDelete(int orderHistoryDelete) {
		this.orderHistoryDelete = orderHistoryDelete;
	}

	public int getReceiveHistoryDelete() {
		return receiveHistoryDelete;
	}

	public void setReceiveHistoryDelete(int receiveHistoryDelete) {
		this.receiveHistoryDelete = receiveHistoryDelete;
	}

	public int getOrderSeq() {
		return orderSeq;
	}

	public void setOrderSeq(int orderSeq) {
		this.orderSeq = orderSeq;
	}

	public int getQty(){
		return qty;
	}

	/**
	 * qty starts at 1, not 0, so an order built without setQty counts as one unit. setQty stores
	 * any int, including zero or negative values, without a bound check.
	 */
	public void setQty(int qty){
		this.qty = qty;
	}

	public String getReceiverMDN() {
		return receiverMDN;
	}

	public void setReceiverMDN(String receiverMDN) {
		this.receiverMDN = receiverMDN;
	}

	public int getRealPrice() {
		return realPrice;
	}

	public void setRealPrice(int realPrice) {
		this.realPrice = realPrice;
	}

	public String getSmsMessage() {
		return smsMessage;
	}

	public void setSmsMessage(String smsMessage) {
		this.smsMessage = smsMessage;
	}

	public String getDecoMessage() {
		return decoMessage;
	}

	public void setDecoMessage(String decoMessage) {
		this.decoMessage = decoMessage;
	}

	/**
	 * Read-only access, because the constructors are the only place productID is assigned.
	 */
	public String getProductID() {
		return productID;
	}

	public String getSkinThemeID() {
		return skinThemeID;
	}

	public void setSkinThemeID(String skinThemeID) {
		this.skinThemeID = skinThemeID;
	}

	public String getReceiverEmail() {
		return receiverEmail;
	}

	public void setReceiverEmail(String receiverEmail) {
		this.receiverEmail = receiverEmail;
	}

	public String getReceiverCMN() {
		return receiverCMN;
	}

	public void setReceiverCMN(String receiverCMN) {
		this.receiverCMN = receiverCMN;
	}
	public boolean isSubtractStock() {
		return subtractStock;
	}

	public void setSubtractStock(boolean subtractStock) {
		this.subtractStock = subtractStock;
	}

	public int getCampainDecoNo() {
		return campainDecoNo;
	}

	public void setCampainDecoNo(int campainDecoNo) {
		this.campainDecoNo = campainDecoNo;
	}

	/**
	 * 배송경로 설정
	 */
	public void setSendMedia(String sendMedia) {
		this.sendMedia = sendMedia;
	}

	/**
	 * 배송경로 리턴
	 */
	public String getSendMedia() {
		return sendMedia;
	}

	public int getPreProduct() {
		return preProduct;
	}

	public void setPreProduct(int preProduct) {
		this.preProduct = preProduct;
	}

	/**
	 * This overload maps true to 1 and false to 0 in the same int field that getPreProduct
	 * returns. A call with an int literal such as 2 goes to the int overload instead and is stored
	 * unchanged.
	 */
	public void setPreProduct(boolean isPreProduct) {
		this.preProduct = isPreProduct	? 1	: 0;
	}
	public String getCouponPath() {
		return couponPath;
	}

	public void setCouponPath(String couponPath) {
		this.couponPath = couponPath;
	}


	public int getWapNoticationNo() {
		return wapNoticationNo;
	}

	public void setWapNoticationNo(int wapNoticationNo) {
		this.wapNoticationNo = wapNoticationNo;
	}

	public int getCampainSendSeq() {
		return campainSendSeq;
	}

	public void setCampainSendSeq(int campainSendSeq) {
		this.campainSendSeq = campainSendSeq;
	}

	public int getSendSeq() {
		return sendSeq;
	}

	public void setSendSeq(int sendSeq) {
		this.sendSeq = sendSeq;
	}
	/**
	 * The resend accessors do not follow the field names. setResendRequestType writes
	 * RE_SEND_REQR_FG_CD, setResendMediaType writes REQ_RE_SEND_MTHD_CD, and setResendType writes
	 * RE_SEND_CAUS_CD. By the field comments, the CAG request-path constants match
	 * REQ_RE_SEND_MTHD_CD and the CEB cause constants match RE_SEND_CAUS_CD. Nothing here stops a
	 * code from being stored in the other field.
	 */
	public void setResendRequestType(String code) {
		this.RE_SEND_REQR_FG_CD = code;
	}
	public String getResendRequestType() {
		return RE_SEND_REQR_FG_CD;
	}
	public void setResendMediaType(String code) {
		this.REQ_RE_SEND_MTHD_CD = code;
	}
	public String getResendMediaType() {
		return REQ_RE_SEND_MTHD_CD;
	}

	public void setResendType(String code) {
		this.RE_SEND_CAUS_CD = code;
	}
	public String getResendType() {
		return RE_SEND_CAUS_CD;
	}
	public void setResendRequesterID(String id) {
		this.RE_SEND_REQR_MBR_ID = id;
	}
	public String getResendRequesterID() {
		return RE_SEND_REQR_MBR_ID;
	}
	public float getOCBSaveRatio() {
		return OCBSaveRatio;
	}

	public void setOCBSaveRatio(float oCBSaveRatio) {
		OCBSaveRatio = oCBSaveRatio;
	}

	public int getTestOrder() {
		return testOrder;
	}

	public void setTestOrder(int testOrder) {
		this.testOrder = testOrder;
	}

	public String getEventReceiverMDN() {
		return eventReceiverMDN;
	}

	public void setEventReceiverMDN(String eventReceiverMDN) {
		this.eventReceiverMDN = eventReceiverMDN;
	}

	public int getOCBSaveAmount() {
		return OCBSaveAmount;
	}

	public void setOCBSaveAmount(int oCBSaveAmount) {
		OCBSaveAmount = oCBSaveAmount;
	}

	/**
	 * The accessor names say Bottom1 and Bottom2 while the fields are decoMessageBott1 and
	 * decoMessageBott2. toString prints the field names, and bean mapping uses the accessor names.
	 */
	public String getDecoMessageBottom1() {
		return decoMessageBott1;
	}

	public void setDecoMessageBottom1(String decoMessageBottom1) {
		this.decoMessageBott1 = decoMessageBottom1;
	}

	public String getDecoMessageBottom2() {
		return decoMessageBott2;
	}

	public void setDecoMessageBottom2(String decoMessageBottom2) {
		this.decoMessageBott2 = decoMessageBottom2;
	}

	public String getReflyTelNumber() {
		return reflyTelNumber;
	}

	public void setReflyTelNumber(String reflyTelNumber) {
		this.reflyTelNumber = reflyTelNumber;
	}

	public String getDecoBanner() {
		return decoBanner;
	}

	public void setDecoBanner(String decoBanner) {
		this.decoBanner = decoBanner;
	}

	/**
	 * The MMS subject is stored in decoTitle. getMMSSubject and the decoTitle entry in toString
	 * therefore show the same value, and there is no separate decoTitle accessor.
	 */
	public void setMMSSubject(String MMSSubject)
	{
		this.decoTitle = MMSSubject;
	}
	public String getMMSSubject()
	{
		return this.decoTitle;
	}

	public String getSnsAuthNumber() {
		return snsAuthNumber;
	}

	public void setSnsAuthNumber(String snsAuthNumber) {
		this.snsAuthNumber = snsAuthNumber;
	}

	@Override
	public String toString() {
		// The text is labelled AccountOrderInfo, not with this class's name, and lists fields in
		// roughly alphabetical order. It includes snsAuthNumber and all four resend codes. It
		// leaves out the reward, SNS, receiver-member, discount, parcel, message-type, OCB member
		// and dntnAcresYn fields, so those values never appear in output built from it.
		StringBuilder builder = new StringBuilder();
		builder.append("AccountOrderInfo [OCBSaveAmount=");
		builder.append(OCBSaveAmount);
		builder.append(", OCBSaveRatio=");
		builder.append(OCBSaveRatio);
		builder.append(", REQ_RE_SEND_MTHD_CD=");
		builder.append(REQ_RE_SEND_MTHD_CD);
		builder.append(", RE_SEND_CAUS_CD=");
		builder.append(RE_SEND_CAUS_CD);
		builder.append(", RE_SEND_REQR_FG_CD=");
		builder.append(RE_SEND_REQR_FG_CD);
		builder.append(", RE_SEND_REQR_MBR_ID=");
		builder.append(RE_SEND_REQR_MBR_ID);
		builder.append(", campainDecoNo=");
		builder.append(campainDecoNo);
		builder.append(", campainSendSeq=");
		builder.append(campainSendSeq);
		builder.append(", couponPath=");
		builder.append(couponPath);
		builder.append(", decoBanner=");
		builder.append(decoBanner);
		builder.append(", decoMessage=");
		builder.append(decoMessage);
		builder.append(", decoMessageBott1=");
		builder.append(decoMessageBott1);
		builder.append(", decoMessageBott2=");
		builder.append(decoMessageBott2);
		builder.append(", decoTitle=");
		builder.append(decoTitle);
		builder.append(", eventReceiverMDN=");
		builder.append(eventReceiverMDN);
		builder.append(", snsAuthNumber=");
		builder.append(snsAuthNumber);
		builder.append(", orderHistoryDelete=");
		builder.append(orderHistoryDelete);
		builder.append(", orderSeq=");
		builder.append(orderSeq);
		builder.append(", preProduct=");
		builder.append(preProduct);
		builder.append(", price=");
		builder.append(price);
		builder.append(", productID=");
		builder.append(productID);
		builder.append(", qty=");
		builder.append(qty);
		builder.append(", realPrice=");
		builder.append(realPrice);
		builder.append(", receiveHistoryDelete=");
		builder.append(receiveHistoryDelete);
		builder.append(", receiverCMN=");
		builder.append(receiverCMN);
		builder.append(", receiverEmail=");
		builder.append(receiverEmail);
		builder.append(", receiverMDN=");
		builder.append(receiverMDN);
		builder.append(", reflyTelNumber=");
		builder.append(reflyTelNumber);
		builder.append(", sendMedia=");
		builder.append(sendMedia);
		builder.append(", sendSeq=");
		builder.append(sendSeq);
		builder.append(", skinThemeID=");
		builder.append(skinThemeID);
		builder.append(", smsMessage=");
		builder.append(smsMessage);
		builder.append(", subtractStock=");
		builder.append(subtractStock);
		builder.append(", testOrder=");
		builder.append(testOrder);
		builder.append(", wapNoticationNo=");
		builder.append(wapNoticationNo);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * The reward setters store into fields spelled differently from their property names:
	 * setRewardEvtID writes rewardEvtId and setRewardCpnNO writes rewardCpnNo.
	 */
	public String getRewardEvtID() {
		return rewardEvtId;
	}

	public void setRewardEvtID(String rewardEvtID) {
		this.rewardEvtId = rewardEvtID;
	}

	public String getRewardID() {
		return rewardID;
	}

	public void setRewardID(String rewardID) {
		this.rewardID = rewardID;
	}

	public String getRewardCpnNO() {
		return rewardCpnNo;
	}

	public void setRewardCpnNO(String rewardCpnNO) {
		this.rewardCpnNo = rewardCpnNO;
	}

	public String getRcvrSnsTyp() {
		return rcvrSnsTyp;
	}

	public void setRcvrSnsTyp(String rcvrSnsTyp) {
		this.rcvrSnsTyp = rcvrSnsTyp;
	}

	public String getRcvrSnsID() {
		return rcvrSnsId;
	}

	public void setRcvrSnsID(String rcvrSnsID) {
		this.rcvrSnsId = rcvrSnsID;
	}

	public String getRcvrMbrID() {
		return rcvrMbrId;
	}

	public void setRcvrMbrID(String rcvrMbrID) {
		this.rcvrMbrId = rcvrMbrID;
	}

	public String getRsvSendHistrNo() {
		return rsvSendHistrNo;
	}
	public void setRsvSendHistrNo(String rsvSendHistrNo) {
		this.rsvSendHistrNo = rsvSendHistrNo;
	}
	
	public String getRewardCpnSts() {
		return rewardCpnSts;
	}
	
	public void setRewardCpnSts(String rewardCpnSts) {
		this.rewardCpnSts = rewardCpnSts;
	}
	/**
	 * Same field name as in DcUseParam and DcStsUpdParam, but nothing in this class copies the
	 * value to or from those objects.
	 */
	public String getDiscnt_cpn_uniq_id() {
		return discnt_cpn_uniq_id;
	}
	public void setDiscnt_cpn_uniq_id(String discnt_cpn_uniq_id) {
		this.discnt_cpn_uniq_id = discnt_cpn_uniq_id;
	}
	public String getReceiverDumpNo() {
		return ReceiverDumpNo;
	}
	public void setReceiverDumpNo(String receiverDumpNo) {
		ReceiverDumpNo = receiverDumpNo;
	}
	public String getRcvrMbrNo() {
		return rcvrMbrNo;
	}
	public void setRcvrMbrNo(String rcvrMbrNo) {
		this.rcvrMbrNo = rcvrMbrNo;
	}
	public String getRcvrTyp() {
		return rcvrTyp;
	}
	public void setRcvrTyp(String rcvrTyp) {
		this.rcvrTyp = rcvrTyp;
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
}
