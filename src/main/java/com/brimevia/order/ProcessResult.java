package com.brimevia.order;

import java.util.Vector;

/**
 * Result of a point transaction or order process. Success is fixed at construction and can be
 * changed later with setSuccess. Most values are kept as the raw strings received.
 */
public class ProcessResult {
	/**
	 * Values of the succ_fail field. The OCB_* constants that follow are field keys of the point
	 * service message.
	 */
	public static final String OCB_PROCESS_SUCCESS = "1";
	public static final String OCB_PROCESS_FAIL = "0";
	public static final String OCB_SUCCESS_FAIL = "succ_fail"; // 응답 코드(0 : 실패, 1 : 성공)
	public static final String OCB_MEMBERSHIP_ID = "mbrsh_pgm_id"; // 제휴사 멤버쉽 ID(자사 사번)
	public static final String OCB_SERVICE_TYPE = "svc_fg";	// 업무구분(0000 : 금액조회, 0001 : 금액적립등록, 0002 : 금액적립취소, 0003 적립취소(부분), 0004 : 금액사용승인, 0005 : 금액사용승인취소, 0006 : 금액사용승인취소(부분), 0007 : 포인트조회)
	public static final String OCB_APPROVAL_DATE = "aprv_dy"; // 승인일자(YYYYMMDD)
	public static final String OCB_APPROVAL_TIME = "aprv_tm"; // 승인시간(HHMISS)
	public static final String OCB_APPROVAL_NUMBER = "aprv_no"; // 승인번호(YYMMDDHHMISS + 일련번호4자리)
	public static final String OCB_MESSAGE_1 = "msg1"; // 고객 메세지 1
	public static final String OCB_MESSAGE_2 = "msg2"; // 고객 메세지 2
	public static final String OCB_MESSAGE_3 = "msg3"; // 고객 메세지 3
	public static final String OCB_MESSAGE_4 = "msg4"; // 고객 메세지 4
	public static final String OCB_POINT_TYPE_1 = "pnt_fg_nm_1"; // OK캐쉬백 포인트 유형(T : 일반,H: 휴면,E: 소멸예정,B: 제휴(혜택),M: 특정제휴(히든포인트),A: Elite,D: 마일리지,S: 프로모션,G: 직원)
	public static final String OCB_DEAL_OCCUR_POINT_1 = "deal_occr_pnt_1"; // 거래발생포인트
	public static final String OCB_PRODUCT_OCCUR_POINT_1 = "prd_occr_pnt_1"; // 상품발생포인트
	public static final String OCB_FEE_1 = "mcht_fee_1"; // 매출수수료
	public static final String OCB_AVAILABLE_POINT_1 = "avl_pnt_1"; // 가용포인트(거래후)
	public static final String OCB_ACCUMULATION_POINT_1 = "acum_pnt_1"; // 누적포인트(거래후)
	/**
	 * The _2 keys parallel the _1 keys for a second point entry.
	 */
	public static final String OCB_POINT_TYPE_2 = "pnt_fg_nm_2"; // OK캐쉬백 포인트 유형(T : 일반,H: 휴면,E: 소멸예정,B: 제휴(혜택),M: 특정제휴(히든포인트),A: Elite,D: 마일리지,S: 프로모션,G: 직원)
	public static final String OCB_DEAL_OCCUR_POINT_2 = "deal_occr_pnt_2"; // 거래발생포인트
	public static final String OCB_PRODUCT_OCCUR_POINT_2 = "prd_occr_pnt_2"; // 상품발생포인트
	public static final String OCB_FEE_2 = "mcht_fee_2"; // 매출수수료
	public static final String OCB_AVAILABLE_POINT_2 = "avl_pnt_2"; // 가용포인트(거래후)
	public static final String OCB_ACCUMULATION_POINT_2 = "acum_pnt_2"; // 누적포인트(거래후)
	public static final String OCB_SAVE_ABLE_YN = "sav_abl_yn"; // 적립가능여부(Y or N)
	public static final String OCB_USE_ABLE_YN = "use_abl_yn"; // 사용가능여부(Y or N)

	
	private boolean bSuccess = false;	// 작업 성공 여부

	private String m_strMessage = null; // 응답 메시지
	
	private String m_strAppovalNumber = null; // OK Cashbag 의 승인넘버 혹은 I-Coupon 번호
	private String m_strAppovalDate = null; // OK Cashbag 의 승인 날짜 혹은 유효기간
	private String m_strAppovalTime = null; // OK Cashbag 의 승인 시간
	private String m_strAvailablePoint = null; // OK Cashbag 의 가용 포인트(거래후)
	private String m_strAccumulationPoint = null; // OK Cashbag 의 누적 포인트(거래후)
	private String m_strDealOccurPoint = null; // OK Cashbag 의 거래발생 포인트
	private String m_strProductOccurPoint = null; // OK Cashbag 의 상품발생 포인트
	private String m_strFee = null; // OK Cashbag 의 매출 수수료
	
	private String m_strAvailablePoint2 = null; // OK Cashbag 의 가용 포인트(거래후)
	private String m_strAccumulationPoint2 = null; // OK Cashbag 의 누적 포인트(거래후)
	private String m_strDealOccurPoint2 = null; // OK Cashbag 의 거래발생 포인트
	private String m_strProductOccurPoint2 = null; // OK Cashbag 의 상품발생 포인트
	private String m_strFee2 = null; // OK Cashbag 의 매출 수수료
	
	/**
	 * Stored as given. No check limits the value to Y or N.
	 */
	private String m_strSaveAble = null; // OK Cashbag 의 적립 가능 여부 (Y : 가능, N : 불가능)
	private String m_strUseAble = null; // OK Cashbag 의 사용 가능 여부 (Y : 가능, N : 불가능)
	
	private String m_strErrorCode = null;	// OK Cashbag 의 거래 결과 에러 코드
	private String m_strErrorMessage = null;	// OK Cashbag 의 거래 결과 에러 설명

	/**
	 * False unless setPreProduct is called.
	 */
	private boolean isPreProduct = false;
	
	private String detailErrorCode = null;
	
	private int eventSendCount = 0;
	
	private String ci = null;
	
	/**
	 * Null until setOrderList is called, so callers of getOrderList must handle null.
	 */
	private Vector<AccountOrderInfo> orderList = null;

	public String getCi() {
		return ci;
	}

	public void setCi(String ci) {
		this.ci = ci;
	}

	public void setErrorCode(String strCode) {
		m_strErrorCode = strCode;
	}

	/**
	 * Stores the decimal text, so setErrorCode(0) and setErrorCode("0") leave the same value.
	 */
	public void setErrorCode(int nCode) {
		m_strErrorCode = String.valueOf(nCode);
	}

	public String getErrorCode() {
		return m_strErrorCode;
	}

	/**
	 * Null is ignored and the previous message is kept. Other values are trimmed, so " E01 " is
	 * stored as "E01".
	 */
	public void setErrorMessage(String strMessage) {
		if(strMessage != null) m_strErrorMessage = strMessage.trim();
	}

	public String getErrorMessage() {
		return m_strErrorMessage;
	}

	public void setUseAble(String strYN) {
		m_strUseAble = strYN;
	}

	public String getUseAble() {
		return m_strUseAble;
	}

	public void setSaveAble(String strYN) {
		m_strSaveAble = strYN;
	}

	public String getSaveAble() {
		return m_strSaveAble;
	}

	public String getAvailablePoint2() {
		return m_strAvailablePoint2;
	}

	public void setAvailablePoint2(String mStrAvailablePoint) {
		this.m_strAvailablePoint2 = mStrAvailablePoint;
	}

	public String getAccumulationPoint2() {
		return m_strAccumulationPoint2;
	}

	public void setAccumulationPoint2(String mStrAccumulationPoint) {
		this.m_strAccumulationPoint2 = mStrAccumulationPoint;
	}

	public String getDealOccurPoint2() {
		return m_strDealOccurPoint2;
	}

	public void setDealOccurPoint2(String mStrDealOccurPoint) {
		this.m_strDealOccurPoint2 = mStrDealOccurPoint;
	}

	public String getProductOccurPoint2() {
		return m_strProductOccurPoint2;
	}

	public void setProductOccurPoint2(String mStrProductOccurPoint) {
		this.m_strProductOccurPoint2 = mStrProductOccurPoint;
	}

	public String getFee2() {
		return m_strFee2;
	}

	public void setFee2(String mStrFee) {
		this.m_strFee2 = mStrFee;
	}

	public String getAppovalNumber() {
		return m_strAppovalNumber;
	}

	public void setAppovalNumber(String mStrAppovalNumber) {
		this.m_strAppovalNumber = mStrAppovalNumber;
	}

	public String getAppovalDate() {
		return m_strAppovalDate;
	}

	public void setAppovalDate(String mStrAppovalDate) {
		this.m_strAppovalDate = mStrAppovalDate;
	}

	public String getAppovalTime() {
		return m_strAppovalTime;
	}

	public void setAppovalTime(String mStrAppovalTime) {
		this.m_strAppovalTime = mStrAppovalTime;
	}

	public String getAvailablePoint() {
		return m_strAvailablePoint;
	}

	public void setAvailablePoint(String mStrAvailablePoint) {
		this.m_strAvailablePoint = mStrAvailablePoint;
	}

	public String getAccumulationPoint() {
		return m_strAccumulationPoint;
	}

	public void setAccumulationPoint(String mStrAccumulationPoint) {
		this.m_strAccumulationPoint = mStrAccumulationPoint;
	}

	public String getDealOccurPoint() {
		return m_strDealOccurPoint;
	}

	/**
	 * Null or blank becomes "0", so this field is never null after a call. Other text is stored
	 * untrimmed, so " 30" stays " 30". The other point setters store their input exactly as given.
	 */
	public void setDealOccurPoint(String mStrOccurPoint) {
		if(mStrOccurPoint == null || mStrOccurPoint.trim().length() == 0 || mStrOccurPoint.equals("          ")) mStrOccurPoint = "0";
		
		this.m_strDealOccurPoint = mStrOccurPoint;
	}
	
	public void setProductOccurPoint(String mStrProductPoint)
	{
		this.m_strProductOccurPoint = mStrProductPoint;
	}
	public String getProductOccurPoint()
	{
		return m_strProductOccurPoint;
	}
	public String getFee() {
		return m_strFee;
	}

	public void setFee(String mStrFee) {
		this.m_strFee = mStrFee;
	}

	/**
	 * There is no no-arg constructor, so success must be chosen when the result is created.
	 */
	public ProcessResult(boolean bProcessSuccess) {
		this.bSuccess = bProcessSuccess;
	}

	public void setMessage(String strMessage) {
		this.m_strMessage = strMessage;
	}

	public String getMessage() {
		return m_strMessage;
	}

	public boolean isSuccess() {
		return bSuccess;
	}
	
	public void setSuccess(boolean success){
		this.bSuccess = success;
	}

	public  Vector<AccountOrderInfo> getOrderList() {
		return orderList;
	}

	public void setOrderList(Vector<AccountOrderInfo> orderList) {
		this.orderList = orderList;
	}

	public boolean isPreProduct() {
		return isPreProduct;
	}

	public void setPreProduct(boolean isPreProduct) {
		this.isPreProduct = isPreProduct;
	}
	
	public String getDetailErrorCode() {
		return detailErrorCode;
	}

	public void setDetailErrorCode(String detailErrorCode) {
		this.detailErrorCode = detailErrorCode;
	}
	
	public int getEventSendCount() {
		return eventSendCount;
	}

	public void setEventSendCount(int eventSendCount) {
		this.eventSendCount = eventSendCount;
	}

	/**
	 * Every field except ci is listed. orderList is printed through Vector.toString, which uses
	 * each element's own toString.
	 */
	@Override
	public String toString() {
		return "ProcessResult [bSuccess=" + bSuccess + ", detailErrorCode=" + detailErrorCode + ", eventSendCount="
				+ eventSendCount + ", isPreProduct=" + isPreProduct + ", m_strAccumulationPoint=" + m_strAccumulationPoint
				+ ", m_strAccumulationPoint2=" + m_strAccumulationPoint2 + ", m_strAppovalDate=" + m_strAppovalDate
				+ ", m_strAppovalNumber=" + m_strAppovalNumber + ", m_strAppovalTime=" + m_strAppovalTime
				+ ", m_strAvailablePoint=" + m_strAvailablePoint + ", m_strAvailablePoint2=" + m_strAvailablePoint2
				+ ", m_strDealOccurPoint=" + m_strDealOccurPoint + ", m_strDealOccurPoint2=" + m_strDealOccurPoint2
				+ ", m_strErrorCode=" + m_strErrorCode + ", m_strErrorMessage=" + m_strErrorMessage + ", m_strFee="
				+ m_strFee + ", m_strFee2=" + m_strFee2 + ", m_strMessage=" + m_strMessage + ", m_strProductOccurPoint="
				+ m_strProductOccurPoint + ", m_strProductOccurPoint2=" + m_strProductOccurPoint2 + ", m_strSaveAble="
				+ m_strSaveAble + ", m_strUseAble=" + m_strUseAble + ", orderList=" + orderList + "]";
	}
	
	
	
	
}
