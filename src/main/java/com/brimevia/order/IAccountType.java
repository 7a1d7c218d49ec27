package com.brimevia.order;

public interface IAccountType {
	/**
	 * ACCOUNT_TYPE_, CASH_FILLUP_TYPE_ and FREE_CHARGE_TYPE all draw from the BAA series. Codes
	 * are matched by value, so each new string must differ from every existing one. BAA05, BAA01
	 * and BAA02 are reused as telecom codes in IOrderParam.
	 */
	public static final String ACCOUNT_TYPE_CREDIT_WEB = "BAA03"; // 신용카드			
	/**
	 * Same label as BAA03 but a separate code; the two do not compare equal.
	 */
	public static final String ACCOUNT_TYPE_CREDIT_WAP = "BAA04"; // 신용카드
	public static final String ACCOUNT_TYPE_MOBILE_SKT = "BAA05"; // 핸드폰 - SKT
	public static final String ACCOUNT_TYPE_MOBILE_KT = "BAA01"; // 핸드폰 - KT
	public static final String ACCOUNT_TYPE_MOBILE_LGT = "BAA02"; // 핸드폰 - LGT
	public static final String ACCOUNT_TYPE_OCBP = "BAA06"; // 오케이 캐쉬백 포인트
	public static final String ACCOUNT_TYPE_REALTIME_TRANSFER = "BAA14"; // 실시간 이체
	public static final String ACCOUNT_TYPE_CELLPHONE_CHARGE_WEB = "BAA15"; // 핸드폰 결제 - 웹 - inicis
	public static final String ACCOUNT_TYPE_CELLPHONE_CHARGE_WAP = "BAA16"; // 핸드폰 결제 - 와이어- inicis
	public static final String ACCOUNT_TYPE_CREDIT_APP = "BAA17"; // 신용카드  - 앱 와이어 결제 - inicis
	public static final String ACCOUNT_TYPE_CELLPHONE_CHARGE_APP = "BAA18"; // 핸드폰 결제 - 앱 와이어 결제 - inicis
	public static final String ACCOUNT_TYPE_CELLPHONE_MCASH = "BAA19"; // 핸드폰(mCash)
	public static final String ACCOUNT_TYPE_NATECASH_DOTORI = "BAA20"; // Natecash 도토리
	public static final String ACCOUNT_TYPE_CREDIT_KCP_WEB  = "BAA21"; // 신용카드 - KCP
	public static final String ACCOUNT_TYPE_CELLPHONE_CHARGE_DANAL_WEB  = "BAA22"; // 핸드폰 결제 - kcp - danal(WEB)
	public static final String ACCOUNT_TYPE_CELLPHONE_CHARGE_DANAL_MOBILE  = "BAA23"; // 핸드폰 결제 - kcp - danal(MOBILE)
	public static final String ACCOUNT_TYPE_CREDIT_KCP_MOBILE  = "BAA24"; // 신용카드 - KCP(MOBILE)

	public static final String ACCOUNT_TYPE_REALTIME_TRANSFER_KCP = "BAA25"; // 실시간 이체 - KCP (web)
	public static final String ACCOUNT_TYPE_CASH = "BAA28"; // 기프티콘 캐쉬
	public static final String ACCOUNT_TYPE_DISCOUNT_COUPON = "BAA29"; // 할인쿠폰
	public static final String ACCOUNT_TYPE_CREDIT_KCP_PAYPIN_MOBILE  = "BAA30"; // 신용카드 - KCP (PAYPIN)
	public static final String ACCOUNT_TYPE_CREDIT_KCP_PAYPIN_WEB  = "BAA31"; // 신용카드 - KCP (PAYPIN)
	public static final String ACCOUNT_TYPE_TMONEY_MOBILE = "BAA32"; // 티머니 - KCP (mobile)
	public static final String ACCOUNT_TYPE_TMONEY_WEB = "BAA33"; // 티머니 - KCP (web)
	public static final String ACCOUNT_TYPE_REALTIME_TRANSFER_KCP_MOBILE  = "BAA34"; // 실시간 이체 - KCP (MOBILE)
	public static final String ACCOUNT_TYPE_REALTIME_TRANSFER_INICIS_MOBILE = "BAA35"; // 실시간 이체 - inicis(MOBILE)
	public static final String ACCOUNT_TYPE_CREDIT_VOUCHER = "BAA36"; // 신용카드 - 교통카드
	/**
	 * Codes BAA07 to BAA13, BAA26, BAA27 and BAA37 are not defined in this interface.
	 */
	public static final String CASH_FILLUP_TYPE_INICIS_CREDIT = "BAA38"; //신용카드(이니시스)
	public static final String CASH_FILLUP_TYPE_INICIS_REALTIME_TRANSFER = "BAA39"; //실시간계좌이체(이니시스)
	public static final String CASH_FILLUP_TYPE_KCP_CREDIT = "BAA40"; //신용카드(KCP)
	public static final String CASH_FILLUP_TYPE_KCP_REALTIME_TRANSFER = "BAA41"; //실시간계좌이체(KCP)
	public static final String CASH_FILLUP_TYPE_KCP_PAYPIN = "BAA42"; //페이핀(KCP)
	
	public static final String FREE_CHARGE_TYPE = "BAA43"; //BO 자체에서 결제수단 및 결제금액 넣는 용도. 

}
