package com.brimevia.order.dao;

import com.brimevia.order.IOrderType;

import java.util.Date;

// 발송, 충전 사용 주문 정보
public class POCOrderInfo implements IOrderType
{
	/**
	 * Plain holder for one order header. Every setter stores its argument as given, with no
	 * validation, except the two Integer setters noted below. Unset fields stay null, apart from
	 * orderAmount (0), campainSendSeq (-1), processCount (0) and salePosblProdYn (false).
	 */
	private String		orderNo				= null;					// 주문 번호
	private String		POCID				= null;					// POC_ID
	private String		orderMemberID		= null;					// 주문자 ID
	private String		orderMDN			= null;					// 주문자 MDN(받는사람과는 다름)
	private String		orderName			= null;					// 주문자 이름
	private String		s_OrderDate			= null;					// 주문 일자
	/**
	 * orderDate and s_OrderDate are kept separately, and setting one never updates the other.
	 */
	private Date		orderDate			= null;					// 주문 일자
	/**
	 * This is never null because its only setter unboxes the argument, so getOrderAmount can
	 * return int without a null check.
	 */
	private Integer		orderAmount			= 0;					// 주문 금액
	private String		POCType				= null;					// POC 코드(상품&충전구분값)
	private String		orignalOrderNo		= null;					// 원주문번호(## ORG_ORD_NO##)
	private String		orderStatus			= null;					// 주문 상태 값 (01-초기 02-주문접수 에러 03- 주문접수성공 04-취소;01,02,03,04 )
	private String		orderCMN			= null;					// 고객명
	private String		orderEmail			= null;					// 주문자 EMAIL
	private String		orderPWD			= null;					// 주문자 비밀번호
	// 충전을 위해 추가 조회 값들..
	private String		eventID				= null;					// 발송 건의 Event ID
	private String		campainID			= null;					// 캠페인 ID
	/**
	 * Defaults to -1 rather than null, but setCampainSendSeq stores null if it is given null.
	 */
	private Integer		campainSendSeq		= -1;					// 캠페인 Seq
	// 기타 로깅용
	private int			processCount		= 0;		
	private String		updateID			= null;					// Update Id
	private String		insertID			= null;
	
	private String ordrSnsId = null;
	private String ordrSnsTyp = null;
	private String ordrMbrNo = null;
	private String ordrMbrId = null;
	private String ordrTyp = null;
	private String autoRefunTgt = null;
	private String ordrOCBMbrID = null;
	private String BDProdID = null;//방문가기교환권Product 상품IDO2O
	
	private String salePosblFrDy = null; //oms_product테이블의 sale_posbl_fr_dy
	/**
	 * Primitive, so it reads false until set and cannot hold a missing value.
	 */
	private boolean salePosblProdYn = false; // oms_order테이블의isSalePosblProd	
	

	public String getSalePosblFrDy() {return salePosblFrDy;}
	public void setSalePosblFrDy(String salePosblFrDy) {this.salePosblFrDy = salePosblFrDy;}
	public boolean isSalePosblProdYn() {return salePosblProdYn;}
	public void setSalePosblProdYn(boolean salePosblProdYn) {this.salePosblProdYn = salePosblProdYn;}

	public String getBDProdID() {
		return BDProdID;
	}
	public void setBDProdID(String bDProdID) {
		BDProdID = bDProdID;
	}
	public String getOrdrOCBMbrID() {
		return ordrOCBMbrID;
	}
	public void setOrdrOCBMbrID(String ordrOCBMbrID) {
		this.ordrOCBMbrID = ordrOCBMbrID;
	}
	public String getAutoRefunTgt() {
		return autoRefunTgt;
	}
	public void setAutoRefunTgt(String autoRefunTgt) {
		this.autoRefunTgt = autoRefunTgt;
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
	public void setInsertID(String insertID) {
		this.insertID = insertID;
	}
	public String getOrdrMbrId() {
		return ordrMbrId;
	}
	public void setOrdrMbrId(String ordrMbrId) {
		this.ordrMbrId = ordrMbrId;
	}
	/**
	 * 주문 번호
	 * @return String
	 */
	public String getOrderNo() {
		return orderNo;
	}
	/**
	 * 주문 번호
	 * @param orderNo
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
	/**
	 * SKY 상품 코드
	 * @return String
	 */
	public String getPOCID() {
		// The JavaBeans property name is "POCID" because the getter suffix starts with two
		// capitals. Renaming this getter or the field changes the name that introspection reports.
		return POCID;
	}
	/**
	 * SKY 상품 코드
	 * @param pocid
	 */
	public void setPOCID(String pocid) {
		POCID = pocid;
	}
	/**
	 * 주문자 ID
	 * @return String
	 */
	public String getOrderMemberID() {
		return orderMemberID;
	}
	/**
	 * 주문자 ID
	 * @param orderMemberID
	 */
	public void setOrderMemberID(String orderMemberID) {
		this.orderMemberID = orderMemberID;
	}
	
	/**
	 * 주문자 MDN(받는사람과는 다름)
	 * @return String
	 */
	public String getOrderMDN() {
		return orderMDN;
	}
	/**
	 * 주문자 MDN(받는사람과는 다름)
	 * @param orderMDN
	 */
	public void setOrderMDN(String orderMDN) {
		this.orderMDN = orderMDN;
	}
	
	/**
	 * 주문자 이름
	 * @return String
	 */
	public String getOrderName() {
		return orderName;
	}
	/**
	 * 주문자 이름
	 * @param orderName
	 */
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	
	/**
	 * S-KEY 주문일자
	 * @return String
	 */
	public String getS_OrderDate() {
		return s_OrderDate;
	}
	/**
	 * S-KEY 주문일자
	 * @param orderDate
	 */
	public void setS_OrderDate(String orderDate) {
		s_OrderDate = orderDate;
	}
	
	/**
	 * 주문일자
	 * @return Date
	 */
	public Date getOrderDate() {
		return orderDate;
	}
	/**
	 * 주문일자
	 * @param orderDate
	 */
	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}
	
	/**
	 * 주문금액
	 * @return int
	 */
	public int getOrderAmount() {
		// Auto-unboxing is safe here because setOrderAmount never stores null.
		return orderAmount;
	}
	/**
	 * 주문금액
	 * @param orderAmount
	 */
	public void setOrderAmount(Integer orderAmount) {
		// A null argument throws NullPointerException before the field is assigned, so the
		// previous amount stays in place.
		this.orderAmount = orderAmount.intValue();
	}
	/**
	 * POC 코드
	 * @return String
	 */
	public String getPOCType() {
		return POCType;
	}
	/**
	 * POC 코드
	 * @param type
	 */
	public void setPOCType(String type) {
		POCType = type;
	}
	
	
	/**
	 * 원주문번호(## ORG_ORD_NO##)
	 * @return String
	 */
	public String getOrignalOrderNo() {
		return orignalOrderNo;
	}
	/**
	 * 원주문번호(## ORG_ORD_NO##)
	 * @param orignalOrderNo
	 */
	public void setOrignalOrderNo(String orignalOrderNo) {
		this.orignalOrderNo = orignalOrderNo;
	}
	
	/**
	 * 주문 상태 값 (01-초기 02-주문접수 에러 03- 주문접수성공 04-취소;01,02,03,04 )
	 * @return String
	 */
	public String getOrderStatus() {
		return orderStatus;
	}
	/**
	 * 주문 상태 값 (01-초기 02-주문접수 에러 03- 주문접수성공 04-취소;01,02,03,04)
	 * @param orderStatus
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	
	/**
	 * 주문자 CMN
	 * @return String
	 */
	public String getOrderCMN() {
		return orderCMN;
	}
	/**
	 * 주문자 CMN
	 * @param orderCMN
	 */
	public void setOrderCMN(String orderCMN) {
		this.orderCMN = orderCMN;
	}
	
	/**
	 * 주문자 Email
	 * @return String
	 */
	public String getOrderEmail() {
		return orderEmail;
	}
	/**
	 * 주문자 Email
	 * @param orderEmail
	 */
	public void setOrderEmail(String orderEmail) {
		this.orderEmail = orderEmail;
	}
	/**
	 * 주문자 PWD
	 * @return String
	 */
	public String getOrderPWD() {
		return orderPWD;
	}
	/**
	 * 주문자 PWD
	 * @param orderPWD
	 */
	public void setOrderPWD(String orderPWD) {
		this.orderPWD = orderPWD;
	}
	/**
	 * Campain ID
	 * @return String
	 */
	public String getCampainID() {
		return campainID;
	}
	/**
	 * Campain ID
	 * @param campainID
	 */
	public void setCampainID(String campainID) {
		this.campainID = campainID;
	}
	
	/**
	 * Campain Seq
	 * @return Integer
	 */
	public Integer getCampainSendSeq() {
		return campainSendSeq;
	}
	/**
	 * Campain Seq
	 * @param campainSendSeq
	 */
	public void setCampainSendSeq(Integer campainSendSeq) {
		this.campainSendSeq = campainSendSeq;
	}
	
	public int getProcessCount() {
		return processCount;
	}
	public void setProcessCount(int processCount) {
		this.processCount = processCount;
	}
	/**
	 * A null argument throws NullPointerException on unboxing. A call with a literal null resolves
	 * to this overload, not the int one, so it throws too.
	 */
	public void setProcessCount(Integer processCount) {
		this.processCount = processCount;
	}
	
	public String getEventID() {
		return eventID;
	}
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	@Override
	public String toString() {
		// orderPWD, the ordr* and SNS fields, the sale fields and the update/insert IDs are left
		// out of this string. Anything appended here shows up wherever the object is printed. The
		// ORD_ORG_NM entry carries orignalOrderNo, and CMPN_SEQ is the last entry.
		String ret = 
					(new StringBuilder())
					.append( "[ORD_NO=" ).append( orderNo ).append("]")
					.append( ",[POC_ID=" ).append( POCID ).append("]")
					.append( ",[ORD_MBR_ID=" ).append( orderMemberID ).append("]")
					.append( ",[ORD_MDN=" ).append( orderMDN ).append("]")
					.append( ",[ORD_NM=" ).append( orderName ).append("]")
					.append( ",[S_ORD_DY=" ).append( s_OrderDate ).append("]")
					.append( ",[ORD_DY=" ).append( orderDate ).append("]")
					.append( ",[ORD_AMT=" ).append( orderAmount ).append("]")
					.append( ",[ORD_ORG_NM=" ).append( orignalOrderNo ).append("]")
					.append( ",[POC_CD=" ).append( POCType ).append("]")
					.append( ",[ORD_STS=" ).append( orderStatus ).append("]")
					.append( ",[ORD_CMN=" ).append( orderCMN ).append("]")
					.append( ",[ORD_EMAIL=" ).append( orderEmail ).append("]")
					.append( ",[EVT_ID=" ).append( eventID ).append("]")
					.append( ",[CMPN_ID=" ).append( campainID ).append("]")
					.append( ",[CMPN_SEQ=" ).append( campainSendSeq ).append("]")
					.toString();
		return ret;
	}
	public String getOrdrSnsId() {
		return ordrSnsId;
	}
	public void setOrdrSnsId(String ordrSnsId) {
		this.ordrSnsId = ordrSnsId;
	}
	
	public String getOrdrSnsTyp() {
		return ordrSnsTyp;
	}
	public void setOrdrSnsTyp(String ordrSnsTyp) {
		this.ordrSnsTyp = ordrSnsTyp;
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
	
}
