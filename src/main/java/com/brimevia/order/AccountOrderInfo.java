package com.brimevia.order;

/**
 * 모바일(기간계) / 오더(서버) 구매시 사용
 * 구매시 필요한 정보를 가지고 있는 Vo
 */
public class AccountOrderInfo implements ISendMediaType {

	// 재전송
	public static final String RESEND_CAUSE_CHANGE_NUMBER = "CEB01";
	/**
	 * setResendType stores any string and does not check it against these cause codes.
	 */
	public static final String RESEND_CAUSE_CHANGE_OWNER = "CEB02";
	public static final String RESEND_CAUSE_FW_SKT_MESSAGE = "CEB03";
	public static final String RESEND_CAUSE_SMARTPHONE = "CEB04";
	public static final String RESEND_CAUSE_NOT_RECEIVE_DEVICE = "CEB05"; 
	public static final String RESEND_CAUSE_DELETE_SMS = "CEB06";
	public static final String RESEND_CAUSE_ETC = "CEB07";
	
	/**
	 * setResendRequestType stores any string and does not check it against these codes.
	 */
	public static final String RESEND_REQUEST_ORDER = "CAG01";
	public static final String RESEND_REQUEST_CS_CENTER = "CAG02";
	public static final String RESEND_REQUEST_SYSTEM = "CAG03";
	
	// 구버전 데코 전송 문자열 길이
	public static final int LENGTH_OLD_DECO_MESSAGE = 100;
	
	// 신버전 데코 전송 문자열 길이 
	public static final int LENGTH_NEW_DECO_MESSAGE = 600;
	
	// MMS 타이틀 길이
	public static final int LENGTH_MMS_SUBJECT = 40;
	
	// 상품번호
	private String productID = null;
	
	// 기프티콘 사용 기준가격
	private int price = 0;
	
	// 구매수량
	private int qty = 1;
	
	// 수신자 MDN
	// 하나의 객체 당 하나의 MDN을 유지하도록 한다. 
	private String receiverMDN = null;
	
	// 구매금액
	private int realPrice = 0;
	
	// SMS MESSAGE
	private String smsMessage = null;
	
	// 데코 메세지(MMS의 경우)
	private String decoMessage = null;
	
	// 공통 데코팩 아이디 
	private String skinThemeID = null;
	
	// 수신자 이메일
	private String receiverEmail = null;
	
	// 수신자 이동전화번호
	private String receiverCMN = null;
	
	// 캠페인 deco No
	private int campainDecoNo = 0;
	
	// 전송매체
	private String sendMedia = null;
	
	// 예약/가매출 상품 표시
	private int preProduct = 0;
	
	// 쿠폰 이미지의 경로
	// - 재전송시 사용
	private String couponPath = null;
	
	// 재고차감 여부
	private boolean subtractStock = false;
	
	// 주문일련 번호
	private int orderSeq = 0;
	
	// 주문내역 삭제여부(시스템에서 삭제 여부만)
	// - 0 : 미삭제
	// - 1 : 삭제
	private int orderHistoryDelete = 0;
	
	// 받은 기프티콘 삭제여부(시스템에서 삭제 여부만)
	// - 0 : 미삭제
	// - 1 : 삭제
	private int receiveHistoryDelete = 0;
	
	// wap push notication no
	private int wapNoticationNo = 0;
	
	// 캠페인 발송 PK 일련No
	private int campainSendSeq = 0;
	
	// 주문 일련 번호
	private int sendSeq = 0;
	
	// 테스트 주문 여부
	private int testOrder = 0;
	
	// 사은품 이벤트 성격의 상품시 받는 휴대폰 번호
	private String eventReceiverMDN = null;
	
	// 데코타이틀
	// MMS 제목
	private String decoTitle = null;
	
	// 데코링 부가메세지1
	// 하단의 별도의 추가적인 메세지
	private String decoMessageBott1 = null;
	
	// 데코링 부가메세지2
	// 하단의 별도의 추가적인 메세지
	private String decoMessageBott2 = null;
		
	// 환불 접수 전화번호
	private String reflyTelNumber = null;
	
	// 데코배너
	private String decoBanner = null;
	
	// OCB 적립률
	private float OCBSaveRatio = 0;
	
	// OCB 적립액
	private int OCBSaveAmount = 0;
	
	// 택배배송시의 선물메세지
	private String parcelNoti = null;
	
	// 택배배송시의 수령인증번호
	private String parcelAuthNumber = null;
	
	// FaceBook 연동 구매처리시의 ID값을 지칭하는 값
	private String facebookAuthNumber = null;
	
	// 재전송 사유 코드
	private String RE_SEND_CAUS_CD = null;
	
	// 요청 재전송 수단 코드
	private String REQ_RE_SEND_MTHD_CD = null;
	
	// 재전송 요청자 구분 코드
	private String RE_SEND_REQR_FG_CD = null;
	
	// 재전송 요청자 회원아이디
	private String RE_SEND_REQR_MBR_ID = null;
	
	// 선물 수신자의 회원 번호
	private String rcvrMbrNo = null;
	
	// 선물 수신자의 아이디
	private String rcvrMbrId = null;
	
	// 메시지 유형
	private String cMsgType = null;
	
	// 앱스토어 링크
	private String sAppLink = null;
	
	// OCB 톡 메세지 본문
	private String sMsg = null;
	
	// 수신자 OCB 회원 ID
	private String rcvrOcbMbrID = null;
	
	public String getRcvrOcbMbrID() {
		return rcvrOcbMbrID;
	}

	public void setRcvrOcbMbrID(String rcvrOcbMbrID) {
		this.rcvrOcbMbrID = rcvrOcbMbrID;
	}

	/**
	 * 필수 변수 선언
	 * @param productID
	 * @throws NullPointerException
	 */
	public AccountOrderInfo(String productID) throws NullPointerException {
		
		// Null and empty both throw NullPointerException, not IllegalArgumentException, so callers
		// must catch that type. productID has no setter, so it is fixed for the object's life.
		if ( productID == null  ||  productID.length() == 0 )
			throw new NullPointerException(getClass().getName() + " : Null Value");
		
		this.productID = productID;
	}
	
	/**
	 * productID is checked first, so a bad productID fails before receiverMDN is looked at. The
	 * non-empty rule for receiverMDN holds only here, because setReceiverMDN later accepts null or
	 * empty.
	 */
	public AccountOrderInfo(String productID, String receiverMDN) throws NullPointerException {
		this(productID);
		
		if ( receiverMDN == null  ||  receiverMDN.length() == 0 )
			throw new NullPointerException(getClass().getName() + " : Null Value");
		
		this.receiverMDN = receiverMDN;
	}
	
	// OCBTOK message 용도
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

	public String getRcvrMbrNo() {
		return rcvrMbrNo;
	}

	public void setRcvrMbrNo(String rcvrMbrNo) {
		this.rcvrMbrNo = rcvrMbrNo;
	}

	public String getRcvrMbrId() {
		return rcvrMbrId;
	}

	public void setRcvrMbrId(String rcvrMbrId) {
		this.rcvrMbrId = rcvrMbrId;
	}

	/**
	 * 기프티콘 사용 기준가격 셋팅
	 * @param price
	 */
	public void setPrice(int price) {
		// price is the gifticon's usage base price and realPrice is the amount paid. They are set
		// separately and nothing here keeps them equal.
		this.price = price;
	}

	/**
	 * 기프티콘 사용 기준가격 반환
	 * @return
	 */
	public int getPrice() {
		return price;
	}
	
	/**
	 * 주문내역 삭제 여부 셋팅
	 * @param orderHistoryDelete
	 */
	public void setOrderHistoryDelete(int orderHistoryDelete) {
		// The field comment allows only 0 or 1, but any int is stored.
		this.orderHistoryDelete = orderHistoryDelete;
	}

	public int getOrderHistoryDelete() {
		return orderHistoryDelete;
	}
	
	/**
	 * 받은 선물 삭제 여부 셋팅
	 * @param receiveHistoryDelete
	 */
	public void setReceiveHistoryDelete(int receiveHistoryDelete) {
		// Same rule as orderHistoryDelete: 0 or 1 by its comment, but nothing enforces it.
		this.receiveHistoryDelete = receiveHistoryDelete;
	}

	public int getReceiveHistoryDelete() {
		return receiveHistoryDelete;
	}

	/**
	 * 주문일련번호 등록
	 * @param orderSeq
	 */
	public void setOrderSeq(int orderSeq) {
		this.orderSeq = orderSeq;
	}
	
	public int getOrderSeq() {
		return orderSeq;
	}
	
	/**
	 * 주문수량 셋팅
	 * @param qty
	 */
	public void setQty(int qty) {
		// Starts at 1. Zero or negative quantities are stored without a check.
		this.qty = qty;
	}

	/**
	 * 주문수량 반환
	 * @return
	 */
	public int getQty() {
		return qty;
	}

	/**
	 * 구매대상의 수신자 MDN 셋팅(등록)
	 * @param receiverMDN
	 */
	public void setReceiverMDN(String receiverMDN) {
		// Overwrites the one receiver kept per object. No null or empty check is done here, unlike
		// the two-argument constructor.
		this.receiverMDN = receiverMDN;
	}

	/**
	 * 구매대상의 수신자 MDN 반환
	 * @return
	 */
	public String getReceiverMDN() {
		return receiverMDN;
	}

	/**
	 * 구매 가격 등록(기프티콘의 사용가격과 구분되는)
	 * @param price
	 */
	public void setRealPrice(int price) {
		realPrice = price;
	}
	
	/**
	 * 구매 가격 반환(기프티콘의 사용 가격과 구분되는)
	 * @return
	 */
	public int getRealPrice() {
		return realPrice;
	}

	/**
	 * SMS 메시지 등록
	 * @param smsMessage
	 */
	public void setSmsMessage(String smsMessage) {
		
		this.smsMessage = smsMessage;
	}
	
	/**
	 * SMS 메시지 반환
	 * @return
	 */
	public String getSmsMessage() {
		return smsMessage;
	}
	
	/**
	 * 데코 메시지 등록
	 * @param decoMessage
	 */
	public void setDecoMessage(String decoMessage) {
		// The length is not checked against LENGTH_OLD_DECO_MESSAGE or LENGTH_NEW_DECO_MESSAGE
		// here.
		this.decoMessage = decoMessage;
	}
	
	/**
	 * 데코 메시지 반환
	 * @return the decoMessage
	 */
	public String getDecoMessage() {
		return decoMessage;
	}

	/**
	 * 상품번호 
	 * @return the productID
	 */
	public String getProductID() {
		return productID;
	}

	/**
	 * 스킨 테마 ID 반환(공통 데코팩 아이디)
	 * @return
	 */
	public String getSkinThemeID() {
		return skinThemeID;
	}
	
	/**
	 * 스킨 테마 ID 등록
	 * @param skinThemeID
	 */
	public void setSkinThemeID(String skinThemeID) {
		this.skinThemeID = skinThemeID;
	}

	/**
	 * 수신자 이메일 반환
	 * @return
	 */
	public String getReceiverEmail() {
		return receiverEmail;
	}
	
	/**
	 * 수신자 이메일 등록 
	 * @param receiverEmail
	 */
	public void setReceiverEmail(String receiverEmail) {
		this.receiverEmail = receiverEmail;
	}
	
	/**
	 * 수신자 CMN 번호 반환 
	 * @return
	 */
	public String getReceiverCMN() {
		return receiverCMN;
	}
	
	/**
	 * 수신자 CMN 번호 등록
	 * @param receiverCMN
	 */
	public void setReceiverCMN(String receiverCMN) {
		this.receiverCMN = receiverCMN;
	}
	
	/**
	 * 재고차감 여부 셋팅
	 * @param b
	 */
	public void setSubtractStock(boolean b) {
		this.subtractStock = b;
	}
	
	/**
	 * 재고차감 여부 
	 * @return
	 */
	public boolean isSubtractStock() {
		return subtractStock;
	}
	
	/**
	 * 데코 전용 캠페인 번호 셋팅
	 * @param campainDecoNo
	 */
	public void setCampainDecoNo(int campainDecoNo) {
		this.campainDecoNo = campainDecoNo;
	}
	
	/**
	 * 프로모션 deco 번호 반환
	 * @return the campainDecoNo
	 */
	public int getCampainDecoNo() {
		return campainDecoNo;
	}
	
	/**
	 * 전송매체 셋팅
	 * @param sendMedia
	 */
	public void setSendMedia(String sendMedia) {
		this.sendMedia = sendMedia;
	}
	
	/**
	 * 전송매체 종류....
	 * @return the sendMedia
	 */
	public String getSendMedia() {
		return sendMedia;
	}

	/**
	 * 예약/가매출 상품 표시 셋팅
	 * @param preProduct
	 */
	public void setPreProduct(int preProduct) {
		// Stores the raw int. Use the boolean overload to keep the value to 0 or 1.
		this.preProduct = preProduct;
	}
	
	/**
	 * 예약/가매출 표시 유무
	 * @return
	 */
	public int getPreProduct() {
		return preProduct;
	}
	
	/**
	 * 예약/가매출 등록
	 * @param bParam
	 */
	public void setPreProduct(boolean bParam) {
		
		// The boolean overload maps true to 1 and false to 0. The int overload stores any value,
		// so getPreProduct can return other numbers.
		preProduct = bParam ? 1 : 0;
	}


	/**
	 * 이미지(바코드 등) 이미지 셋팅(재전송을 위한 정보)
	 * @param couponPath
	 */
	public void setCouponPath(String couponPath) {
		this.couponPath = couponPath;
	}
	
	/**
	 * 이미지(바코드 등) 이미지 반환(재전송을 위한 정보)
	 * @return
	 */
	public String getCouponPath() {
		return couponPath;
	}

	public int getWapNoticationNo() {
		return wapNoticationNo;
	}

	public void setWapNoticationNo(int wapNoticationNo) {
		this.wapNoticationNo = wapNoticationNo;
	}

	/**
	 * 캠페인 발송 PK 일련NO 셋팅
	 * @param campainSendSeq
	 */
	public void setCampainSendSeq(int campainSendSeq) {
		this.campainSendSeq = campainSendSeq;
	}
	
	/**
	 * 캠페인 발송 PK 일련NO 반환
	 * @return
	 */
	public int getCampainSendSeq() {
		return campainSendSeq;
	}

	/**
	 * 주문 일련번호 셋팅
	 * @param sendSeq
	 */
	public void setSendSeq(int sendSeq) {
		this.sendSeq = sendSeq;
	}
	
	/**
	 * 주문 일련번호 반환
	 * @return
	 */
	public int getSendSeq() {
		return sendSeq;
	}
	
	/**
	 * 재전송 요청자 구분 코드 셋팅
	 * 
	 * @param code
	 */
	public void setResendRequestType(String code) {
		// Writes RE_SEND_REQR_FG_CD, the requester-type code.
		RE_SEND_REQR_FG_CD = code;
	}
	
	/**
	 * 재전송 요청자 구분 코드 반환
	 * @return
	 */
	public String getResendRequestType() {
		return RE_SEND_REQR_FG_CD;
	}
	
	/**
	 * 재발송 미디어 정보 셋팅
	 * 
	 * @param code
	 */
	public void setResendMediaType(String code) {
		// Writes REQ_RE_SEND_MTHD_CD, the requested resend method.
		REQ_RE_SEND_MTHD_CD = code;
	}
	
	/**
	 * 재발송 미디어 정보 반환
	 * 
	 * @return
	 */
	public String getResendMediaType() {
		return REQ_RE_SEND_MTHD_CD;
	}
	
	/**
	 * 재전송 사유코드 셋팅
	 * @param code
	 */
	public void setResendType(String code) {
		// Writes RE_SEND_CAUS_CD, the resend cause.
		RE_SEND_CAUS_CD = code;
	}
	
	/**
	 * 재전송 사유코드 반환
	 * @return
	 */
	public String getResendType() {
		return RE_SEND_CAUS_CD;
	}
	
	/**
	 * Writes RE_SEND_REQR_MBR_ID. Any string, including null, is kept.
	 */
	public void setResendRequesterID(String id) {
		RE_SEND_REQR_MBR_ID = id;
	}
	
	public String getResendRequesterID() {
		return RE_SEND_REQR_MBR_ID;
	}
	
	public float getOCBSaveRatio() {
		return OCBSaveRatio;
	}

	/**
	 * The ratio and OCBSaveAmount are set independently; this class never derives one from the
	 * other.
	 */
	public void setOCBSaveRatio(float oCBSaveRatio) {
		OCBSaveRatio = oCBSaveRatio;
	}

	public int getTestOrder() {
		return testOrder;
	}

	public void setTestOrder(int testOrder) {
		this.testOrder = testOrder;
	}

	/**
	 * 사은품 이벤트 전용 전화번호 셋팅
	 * @param eventReceiverMDN
	 */
	public void setEventReceiverMDN(String eventReceiverMDN) {
		this.eventReceiverMDN = eventReceiverMDN;
	}
	
	/**
	 * 사은품 이벤트 전용 전화번호 반환
	 * @return
	 */
	public String getEventReceiverMDN() {
		return eventReceiverMDN;
	}

	public int getOCBSaveAmount() {
		return OCBSaveAmount;
	}

	public void setOCBSaveAmount(int oCBSaveAmount) {
		OCBSaveAmount = oCBSaveAmount;
	}
	
	/**
	 * MMS 부가메세지1 셋팅
	 * 
	 * @param decoMessageBottom1
	 */
	public void setDecoMessageBottom1(String decoMessageBottom1) {
		// Stored in the field decoMessageBott1, which is the name shown by toString.
		this.decoMessageBott1 = decoMessageBottom1;
	}
	
	/**
	 * MMS 부가메세지1 반환
	 *  
	 * @return
	 */
	public String getDecoMessageBottom1() {
		return decoMessageBott1;
	}
	
	/**
	 * MMS 부가메세지2 셋팅
	 *  
	 * @param decoMessageBottom2
	 */
	public void setDecoMessageBottom2(String decoMessageBottom2) {
		this.decoMessageBott2 = decoMessageBottom2;
	}
	
	/**
	 * MMS 부가메세지2 반환
	 *  
	 * @return
	 */
	public String getDecoMessageBottom2() {
		return decoMessageBott2;
	}
	
	/**
	 * 환불 접수 전화번호  
	 * @param reflyTelNumber
	 */
	public void setReflyTelNumber(String reflyTelNumber) {
		this.reflyTelNumber = reflyTelNumber;
	}
	
	/**
	 * 환불 접수 전화번호
	 *  
	 * @return
	 */
	public String getReflyTelNumber() {
		return reflyTelNumber;
	}
	
	/**
	 * DECO 배너값
	 * @param decoBanner
	 */
	public void setDecoBanner(String decoBanner) {
		this.decoBanner = decoBanner;
	}
	
	/**
	 * 데코배너 
	 * 
	 * @return
	 */
	public String getDecoBanner() {
		return decoBanner;
	}

	/**
	 * 데코메세지 타이틀(MMS 제목) 셋팅
	 * @param decoTitle
	 */
	public void setMMSSubject(String decoTitle) {
		// Stored in decoTitle, which is the name shown by toString. LENGTH_MMS_SUBJECT is not
		// applied here.
		this.decoTitle = decoTitle;
	}
	
	/**
	 * 데코메세지 타이틀
	 * @return
	 */
	public String getMMSSubject() {
		return this.decoTitle;
	}

	public String getFacebookAuthNumber() {
		return facebookAuthNumber;
	}

	public void setFacebookAuthNumber(String facebookAuthNumber) {
		this.facebookAuthNumber = facebookAuthNumber;
	}

	@Override
	public String toString() {
		// rcvrMbrNo, rcvrMbrId, cMsgType, sAppLink, sMsg and rcvrOcbMbrID are not part of this
		// string.
		return "AccountOrderInfo [OCBSaveAmount=" + OCBSaveAmount
				+ ", OCBSaveRatio=" + OCBSaveRatio + ", REQ_RE_SEND_MTHD_CD="
				+ REQ_RE_SEND_MTHD_CD + ", RE_SEND_CAUS_CD=" + RE_SEND_CAUS_CD
				+ ", RE_SEND_REQR_FG_CD=" + RE_SEND_REQR_FG_CD
				+ ", RE_SEND_REQR_MBR_ID=" + RE_SEND_REQR_MBR_ID
				+ ", campainDecoNo=" + campainDecoNo + ", campainSendSeq="
				+ campainSendSeq + ", couponPath=" + couponPath
				+ ", decoBanner=" + decoBanner + ", decoMessage=" + decoMessage
				+ ", decoMessageBott1=" + decoMessageBott1
				+ ", decoMessageBott2=" + decoMessageBott2 + ", decoTitle="
				+ decoTitle + ", eventReceiverMDN=" + eventReceiverMDN
				+ ", facebookAuthNumber=" + facebookAuthNumber
				+ ", orderHistoryDelete=" + orderHistoryDelete + ", orderSeq="
				+ orderSeq + ", parcelAuthNumber=" + parcelAuthNumber
				+ ", parcelNoti=" + parcelNoti + ", preProduct=" + preProduct
				+ ", price=" + price + ", productID=" + productID + ", qty="
				+ qty + ", realPrice=" + realPrice + ", receiveHistoryDelete="
				+ receiveHistoryDelete + ", receiverCMN=" + receiverCMN
				+ ", receiverEmail=" + receiverEmail + ", receiverMDN="
				+ receiverMDN + ", reflyTelNumber=" + reflyTelNumber
				+ ", sendMedia=" + sendMedia + ", sendSeq=" + sendSeq
				+ ", skinThemeID=" + skinThemeID + ", smsMessage="
				+ smsMessage + ", subtractStock=" + subtractStock
				+ ", testOrder=" + testOrder + ", wapNoticationNo="
				+ wapNoticationNo + "]";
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
