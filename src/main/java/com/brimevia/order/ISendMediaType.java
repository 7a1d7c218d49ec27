/*
 * String codes for delivery: CAF values pick the send medium and ILA values pick the resend
 * channel. Because they are strings, they must be compared with equals.
 */
package com.brimevia.order;

public interface ISendMediaType {
	//발송유형 코드
	public static final String SEND_MEDIA_MOBILE = "CAF01"; //모바일
	public static final String SEND_MEDIA_EMAIL= "CAF02";   // 이메일
	public static final String SEND_MEDIA_PRE_PUBLISH = "CAF03";  //자사웹 선출고
	public static final String SEND_MEDIA_CLA_COUPON_SEND = "CAF04"; // 실쿠폰 발송
	public static final String SEND_MEDIA_CLA_COUPON_NO_SEND = "CAF05"; //실쿠폰 미발송
	public static final String SEND_MEDIA_NO_SEND_COUPON = "CAF06"; // 무발송쿠폰
	public static final String SEND_MEDIA_PUSH = "CAF07"; // 푸시
	public static final String RESEND_MEDIA_AUTO = "ILA01";
	public static final String RESEND_MEDIA_1WAY = "ILA02";
	public static final String RESEND_MEDIA_MMS = "ILA03";
}
