/*
 * String code constants for orders, each category under its own prefix: NAB for the service
 * channel type, IAA for the status of a whole order, IAB for an order line and IAC for a detail
 * item. Classes can use them by implementing the interface or by a qualified name. Because the
 * codes are strings, they must be compared with equals.
 */
package com.brimevia.order;

public interface IOrderType {

	/**
	 * These string channel codes differ from IReceiveLimit's int constants of the same names
	 * ("NAB01" here, 1 there). A class implementing both interfaces must therefore qualify
	 * POC_TYPE_B2C to avoid an ambiguous reference.
	 */
	public static final String POC_TYPE_B2C = "NAB01";
	public static final String POC_TYPE_B2E = "NAB02";
	public static final String POC_TYPE_B2B = "NAB03";
	public static final String POC_TYPE_B2B2C = "NAB04";
	
	// 주문 상태 코드
	public static final String ORDER_STATUS_ACCOUNTING = "IAA01"; // 결제진행(default 상태)
	public static final String ORDER_STATUS_COMPLETE = "IAA02"; // 결제완료
	public static final String ORDER_STATUS_CANCEL_FULL_REFUND = "IAA03"; // 취소
	public static final String ORDER_STATUS_CANCEL_REFUND = "IAA04"; // 구매부분취소
	public static final String ORDER_STATUS_CANCEL_COMPULSION = "IAA05"; // 전체자동취소
	public static final String ORDER_STATUS_TEST_ORDER = "IAA06"; // 테스트주문
	public static final String ORDER_STATUS_CANCEL_ACCOUNT = "IAA07"; // 주문 발송 실패
	public static final String ORDER_STATUS_CANCEL_ACCOUNT_COSTOMER ="IAA08"; // 고객취소
	public static final String ORDER_STATUS_FULL_EXTEND_ACCOUNT = "IAA09"; //전체기한연장
	public static final String ORDER_STATUS_EXTEND_ACCOUNT = "IAA10"; // 부분기한연장
	public static final String ORDER_STATUS_CANCEL_ACOUNT_SYSTEM = "IAA11"; // 시스템 자동취소
	public static final String ORDER_STATUS_TEST_ORDER_REALCOUPON = "IAA13"; // 테스트주문 실쿠폰발행

	
	// 주문정보 상태 코드
	public static final String ORDER_LIST_STATUS_ACCOUNTING = "IAB01"; // 결제진행(default 상태)
	public static final String ORDER_LIST_STATUS_COMPLETE = "IAB02"; // 결제완료
	public static final String ORDER_LIST_STATUS_CANCEL = "IAB03"; // 취소
	/**
	 * Several list codes share their two-digit suffix with an order status of the same meaning:
	 * IAA07 and IAB07 are both send failure, and IAA08 and IAB08 are both customer cancel.
	 */
	public static final String ORDER_LIST_STATUS_CANCEL_CHANGE_RECEIVER = "IAB07"; // 발송실패
	public static final String ORDER_LIST_STATUS_CANCEL_CHANGE_RECEIVER_COSTOMER ="IAB08"; // 고객취소
	public static final String ORDER_LIST_STATUS_EXTEND = "IAB09"; // 기한연장
	public static final String ORDER_LIST_STATUS_EXTEND_COSTOMER = "IAB10"; // 고객연장
	
	
	// 상세정보 상태 코드
	
	public static final String ORDER_DETAIL_SEND_COMPLETE = "IAC01"; // 발송완료
	public static final String ORDER_DETAIL_SEND_FAIL = "IAC02"; // 발송실패
	public static final String ORDER_DETAIL_DOWNLOAD_COMPLETE = "IAC03"; // 다운로드완료
	public static final String ORDER_DETAIL_APPROVAL_COMPLETE = "IAC04"; // 수신자사용승인완료
	public static final String ORDER_DETAIL_USELESS_COUPONE ="IAC05"; // 전체취소
	public static final String ORDER_DETAIL_ISSUE_COMPLETE = "IAC06"; //실물쿠폰발행완료
			
	
}
