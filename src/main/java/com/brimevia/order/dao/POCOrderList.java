/*
 * Holds one line of an order: product and quantity, receiver identity and contacts, message
 * content, prices, resend details, flags and audit IDs. POCOrderInfoFormal keeps several of these
 * in its list under one POCOrderInfo. Apart from toString, every method reads or writes a single
 * field and does no validation. Fields that also appear on POCOrderInfo, such as orderNo, POCID,
 * campainID and POCType, are separate values here, and nothing in either class keeps them equal.
 */
package com.brimevia.order.dao;

import com.brimevia.order.IOrderType;

import java.util.Date;

/**
 * No constructor is declared, so instances come from the implicit no-argument one and keep the
 * field defaults below until setters are called.
 */
public class POCOrderList implements IOrderType
{
	private String		orderNo				= null;					// 주문 번호
	private String		POCID				= null;					// POC_ID
	private Integer		orderSeq			= 0;					// 주문 순번
	private String		productID			= null;					// 상품_ID
	private Integer		orderQty			= 0;					// 주문 수량
	private String		s_OrderDate			= null;					// 주문 일자
	private String		orderStatus			= null;					// 상태값 초기 값 03.이 외 값은 이 값으로 Insert 
	private String		receiverMDN			= null;					// 수신자 MDN
	private Integer		sendSeq				= 0;					// 발송 순서
	/**
	 * Defaults to -1 rather than 0, as do WAPNotyNo, parentOrderSeq and campainSendSeq, so a check
	 * for zero will not detect one that was never set.
	 */
	private Integer		campainDecoNo		= -1;					// 총 발신 번호
	private Integer		WAPNotyNo			= -1;					// 수신 번호
	private String		smsMessage			= null;					// SMS 메세지
	private String		decoMessage			= null;					// 문자 디코 내용
	/**
	 * s_ProductPrice and s_RealPrice are set independently; nothing here derives the paid price
	 * from the list price or checks that it is not higher.
	 */
	private Integer		s_ProductPrice		= 0;					// S-KEY 상품의 금액
	private Integer		s_RealPrice			= 0;					// S-KEY 상품의 할인 된 금액 실제 결제 해야하는 금액.
	/**
	 * The YN flags in this class are Integer values defaulting to 0, not booleans, and their
	 * setters accept any Integer, including null.
	 */
	private Integer			skinUseYN			= 0;					// SKIN 사용여부
	private String		couponImagePath		= null;					// 메세지에 사용되는 주소 ID
	private String		skinThemeID			= null;					// 테마  ID
	private String		receiverCMN			= null;					// 수신자 이름
	private Integer			orderDeleteYN		= 0;					// 재주문한것은 삭제한다. YN
	private Integer			receiveDeleteYN		= 0;					// 삭제해도 주문내역에는 존재
	private Integer			testOrderYN			= 0;					// 테스트 주문
	private String		receiverEMail		= null;					// 수신자 Email
	private Integer		OCBSavePoint		= 0;				// OCB 포인트 사용 여부
	/**
	 * createDate, orderDate and the string s_OrderDate are three independent fields; setting one
	 * never updates another.
	 */
	private Date		createDate			= null;					// 생성일자
	private Integer		parentOrderSeq		= -1;	// 부모 주문 IDX
	private String		sendMediaType		= null;	// 지금 생각엔 SMS, WAP..
	private String		campainID			= null;				// 캠페인 ID
	private Integer		campainSendSeq		= -1;				// 캠페인 Seq ID
	private String		POCType				= null;				// 상품 타입
	private Integer		preProductYN		= 0;				// 기존 발송 주문은 부모에서 가져간다.
	private Integer		processCount		= 0;
	/**
	 * The four resend fields are free strings, and this class places no rule on which combinations
	 * are set together.
	 */
	private String		resendCauseType		= null;
	private String		resendMediaType		= null;
	private String		resendRequestType	= null;
	private String		resendRequester		= null;
	/**
	 * This is a primitive boolean, so it is false until setSubtractStock(true) is called and can
	 * never be null.
	 */
	private boolean		subtractStock		= false;
	private String		updateID			= null;					// Update Id
	private String insertID			= null;
	private String rcvrSnsId = null;
	private String rcvrSnsTyp = null;
	private String rcvrMbrId = null;
	private String rcvrMbrNo = null;
	private String rcvrMbrNm = null;
	private String rcvrTyp = null;
	/**
	 * Unlike the Integer YN flags, this is a primitive int: it starts at 0 and can never be null.
	 */
	private int dntnAcresYn = 0;
	private String cMsgType = null;
	private String sAppLink = null;
	private String sMsg = null;
	private Date orderDate = null;
	private String relationPOCID = null;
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
	public String getRelationPOCID() {
		return relationPOCID;
	}
	public void setRelationPOCID(String relationPOCID) {
		this.relationPOCID = relationPOCID;
	}
	public Date getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}
	/**
	 * These accessors keep a lower-case letter after get and set, so JavaBeans introspection names
	 * the property cMsgType, matching the field; renaming to getCMsgType would make it CMsgType
	 * and change the name any reflection-based mapping sees. getsAppLink and getsMsg follow the
	 * same pattern.
	 */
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
	public int getDntnAcresYn() {
		return dntnAcresYn;
	}
	public void setDntnAcresYn(int dntnAcresYn) {
		this.dntnAcresYn = dntnAcresYn;
	}
	/**
	 * Returns the boxed field; setProcessCount stores its argument unchanged, so a null passed
	 * there comes back here and would throw if unboxed into an int.
	 */
	public Integer getProcessCount() {
		return processCount;
	}
	public void setProcessCount(Integer processCount) {
		this.processCount = processCount;
	}
	
	
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPOCID() {
		return POCID;
	}
	public void setPOCID(String pOCID) {
		POCID = pOCID;
	}
	public Integer getOrderSeq() {
		return orderSeq;
	}
	public void setOrderSeq(Integer orderSeq) {
		// intValue() throws NullPointerException for a null argument before the value is reboxed,
		// unlike the other Integer setters, which store null as given.
		this.orderSeq = orderSeq.intValue();
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	
	public Integer getOrderQty() {
		return orderQty;
	}
	/**
	 * The quantity is stored without checks, so zero, negative or null values pass through
	 * unchanged.
	 */
	public void setOrderQty(Integer orderQty) {
		this.orderQty = orderQty;
	}
	public String getS_OrderDate() {
		return s_OrderDate;
	}
	public void setS_OrderDate(String orderDate) {
		s_OrderDate = orderDate;
	}
	
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getReceiverMDN() {
		return receiverMDN;
	}
	/**
	 * Receiver contact fields such as receiverMDN and receiverEMail are stored as given, with no
	 * format or length check.
	 */
	public void setReceiverMDN(String receiverMDN) {
		this.receiverMDN = receiverMDN;
	}
	/**
	 * The field is an Integer, but both accessors use int; since the setter cannot pass null and
	 * the default is 0, this unboxing never fails.
	 */
	public int getSendSeq() {
		return sendSeq;
	}
	public void setSendSeq(int sendSeq) {
		this.sendSeq = sendSeq;
	}
	public Integer getCampainDecoNo() {
		return campainDecoNo;
	}
	public void setCampainDecoNo(Integer campainDecoNo) {
		this.campainDecoNo = campainDecoNo;
	}
	public Integer getWAPNotyNo() {
		return WAPNotyNo;
	}
	public void setWAPNotyNo(Integer noyNo) {
		WAPNotyNo = noyNo;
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
	public Integer getS_ProductPrice() {
		return s_ProductPrice;
	}
	public void setS_ProductPrice(Integer productPrice) {
		s_ProductPrice = productPrice;
	}
	public Integer getS_RealPrice() {
		return s_RealPrice;
	}
	public void setS_RealPrice(Integer realPrice) {
		s_RealPrice = realPrice;
	}
	public Integer getSkinUseYN() {
		return skinUseYN;
	}
	public void setSkinUseYN(Integer skinUseYN) {
		this.skinUseYN = skinUseYN;
	}
	public String getCouponImagePath() {
		return couponImagePath;
	}
	public void setCouponImagePath(String couponImagePath) {
		this.couponImagePath = couponImagePath;
	}
	public String getSkinThemeID() {
		return skinThemeID;
	}
	public void setSkinThemeID(String skinThemeID) {
		this.skinThemeID = skinThemeID;
	}
	public String getReceiverCMN() {
		return receiverCMN;
	}
	public void setReceiverCMN(String receiverCMN) {
		this.receiverCMN = receiverCMN;
	}
	public Integer getOrderDeleteYN() {
		return orderDeleteYN;
	}
	public void setOrderDeleteYN(Integer orderDeleteYN) {
		this.orderDeleteYN = orderDeleteYN;
	}
	public Integer getReceiveDeleteYN() {
		return receiveDeleteYN;
	}
	public void setReceiveDeleteYN(Integer receiveDeleteYN) {
		this.receiveDeleteYN = receiveDeleteYN;
	}
	public Integer getTestOrderYN() {
		return testOrderYN;
	}
	public void setTestOrderYN(Integer testOrderYN) {
		this.testOrderYN = testOrderYN;
	}
	public String getReceiverEMail() {
		return receiverEMail;
	}
	public void setReceiverEMail(String receiverEMail) {
		this.receiverEMail = receiverEMail;
	}
	public Integer getOCBSavePoint() {
		return OCBSavePoint;
	}
	public void setOCBSavePoint(Integer saveYN) {
		OCBSavePoint = saveYN;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public Integer getParentOrderSeq() {
		return parentOrderSeq;
	}
	public void setParentOrderSeq(Integer parentOrderSeq) {
		this.parentOrderSeq = parentOrderSeq;
	}
	public String getSendMediaType() {
		return sendMediaType;
	}
	public void setSendMediaType(String sendMediaType) {
		this.sendMediaType = sendMediaType;
	}
	public String getCampainID() {
		return campainID;
	}
	public void setCampainID(String campainID) {
		this.campainID = campainID;
	}
	public Integer getCampainSendSeq() {
		return campainSendSeq;
	}
	public void setCampainSendSeq(Integer campainSendSeq) {
		this.campainSendSeq = campainSendSeq;
	}
	public String getPOCType() {
		return POCType;
	}
	public void setPOCType(String type) {
		POCType = type;
	}
	public Integer getPreProductYN() {
		return preProductYN;
	}
	public void setPreProductYN(Integer preProductYN) {
		this.preProductYN = preProductYN;
	}
	
	public String getResendCauseType() {
		return resendCauseType;
	}
	public void setResendCauseType(String resendCauseType) {
		this.resendCauseType = resendCauseType;
	}
	public String getResendMediaType() {
		return resendMediaType;
	}
	public void setResendMediaType(String resendMediaType) {
		this.resendMediaType = resendMediaType;
	}
	public String getResendRequestType() {
		return resendRequestType;
	}
	public void setResendRequestType(String resendRequestType) {
		this.resendRequestType = resendRequestType;
	}
	public String getResendRequester() {
		return resendRequester;
	}
	public void setResendRequester(String resendRequester) {
		this.resendRequester = resendRequester;
	}
	
	public boolean isSubtractStock() {
		return subtractStock;
	}
	public void setSubtractStock(boolean subtractStock) {
		this.subtractStock = subtractStock;
	}
	public String getUpdateID() {
		return updateID;
	}
	public void setUpdateID(String updateID) {
		this.updateID = updateID;
	}
	public String getInsertID() {
		return insertID;
	}
	/**
	 * insertID and updateID are plain strings set by callers; no method here fills them in
	 * automatically.
	 */
	public void setInsertID(String insertID) {
		this.insertID = insertID;
	}
	
	public String getRcvrSnsId() {
		return rcvrSnsId;
	}
	public void setRcvrSnsId(String rcvrSnsId) {
		this.rcvrSnsId = rcvrSnsId;
	}
	
	public String getRcvrSnsTyp() {
		return rcvrSnsTyp;
	}
	public void setRcvrSnsTyp(String rcvrSnsTyp) {
		this.rcvrSnsTyp = rcvrSnsTyp;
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

	
	public String getRcvrMbrId() {
		return rcvrMbrId;
	}
	public void setRcvrMbrId(String rcvrMbrId) {
		this.rcvrMbrId = rcvrMbrId;
	}
	/**
	 * Builds one line that names each listed field in case-sensitive name order, with upper-case
	 * names first. rcvrSnsId, rcvrSnsTyp, rcvrMbrId, rcvrMbrNo, rcvrMbrNm, rcvrTyp, rcvrOCBMbrID,
	 * dntnAcresYn, cMsgType, sAppLink, sMsg, orderDate and relationPOCID are not included, so they
	 * never appear in this output.
	 */
	@Override
	public String toString() {
		// String concatenation turns each null field into the text null, and createDate is printed
		// through Date.toString, so unset fields never make this method throw.
		return "POCOrderList [OCBSavePoint=" + OCBSavePoint + ", POCID=" + POCID
				+ ", POCType=" + POCType + ", WAPNotyNo=" + WAPNotyNo
				+ ", campainDecoNo=" + campainDecoNo + ", campainID="
				+ campainID + ", campainSendSeq=" + campainSendSeq
				+ ", couponImagePath=" + couponImagePath + ", createDate="
				+ createDate + ", decoMessage=" + decoMessage + ", insertID="
				+ insertID + ", orderDeleteYN=" + orderDeleteYN + ", orderNo="
				+ orderNo + ", orderQty=" + orderQty + ", orderSeq="
				+ orderSeq + ", orderStatus=" + orderStatus
				+ ", parentOrderSeq=" + parentOrderSeq + ", preProductYN="
				+ preProductYN + ", processCount=" + processCount
				+ ", productID=" + productID + ", receiveDeleteYN="
				+ receiveDeleteYN + ", receiverCMN=" + receiverCMN
				+ ", receiverEMail=" + receiverEMail + ", receiverMDN="
				+ receiverMDN + ", resendCauseType=" + resendCauseType
				+ ", resendMediaType=" + resendMediaType
				+ ", resendRequestType=" + resendRequestType
				+ ", resendRequester=" + resendRequester + ", s_OrderDate="
				+ s_OrderDate + ", s_ProductPrice=" + s_ProductPrice
				+ ", s_RealPrice=" + s_RealPrice + ", sendMediaType="
				+ sendMediaType + ", sendSeq=" + sendSeq + ", skinThemeID="
				+ skinThemeID + ", skinUseYN=" + skinUseYN + ", smsMessage="
				+ smsMessage + ", subtractStock=" + subtractStock
				+ ", testOrderYN=" + testOrderYN + ", updateID=" + updateID
				+ "]";
	}
	
}
