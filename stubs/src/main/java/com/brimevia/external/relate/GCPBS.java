// Stand-in for the CPBS phone-billing link: it answers unpaid.
// Every call answers not valid, resultcode "9999" with a message and no return value: no
// confirmation number is issued, no payment is approved, and a cancel finds no payment. With paid
// set (tests only), valid with resultcode "0000" and a return value (the CPBS unique key)
// computed from the time and the order of the request.
package com.brimevia.external.relate;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.brimevia.external.result.GCPBSResult;

public class GCPBS {

	static boolean paid = false;

	public static GCPBSResult createConfirmnum(String pocId, String mobileNum, String authNum, long amount,
			String encoding) {
		return answer(mobileNum, "인증번호를 발급할 수 없습니다");
	}

	public static GCPBSResult confirmAndPaymentWEB(String pocId, String mobileNum, String authNum, long amount,
			String confirmNum, String orderNumber, String pid) {
		return answer(orderNumber, "결제가 승인되지 않았습니다");
	}

	public static GCPBSResult paymentWiFi(String pocId, String mobileNum, long amount, String orderNumber,
			String pid, String networkType, String sessionId, String uaProfile) {
		return answer(orderNumber, "결제가 승인되지 않았습니다");
	}

	public static GCPBSResult payment(String pocId, String mobileNum, long amount, String orderNumber,
			String pid) {
		return answer(orderNumber, "결제가 승인되지 않았습니다");
	}

	public static GCPBSResult paymentCancel(String pocId, String mobileNum, long amount, String orderNumber) {
		return answer(orderNumber, "취소할 결제가 없습니다");
	}

	private static GCPBSResult answer(String key, String unpaidMessage) {
		if (!paid) {
			return new GCPBSResult(false, "9999", unpaidMessage, null);
		}
		String value = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ String.format("%06d", Math.abs(String.valueOf(key).hashCode()) % 1000000);
		return new GCPBSResult(true, "0000", "정상처리", value);
	}
}
