// Stand-in for the Mobilians MCash phone-billing client library (mc01_v0001): it answers unpaid.
// An approval is refused: Resultcd "9999" with a message and no Mobilid. With paid set (tests
// only), Resultcd "0000" and a Mobilid computed from the time and the unique key of the request.
package com.mobilians.mc01_v0001;

import java.text.SimpleDateFormat;
import java.util.Date;

public class McashManager {

	static boolean paid = false;

	public AckParam McashApprv(String mode, String recordKey, String mrchid, String svcid, String no,
			String socialno, String usersocialno, String userid, String username, String email,
			String phoneid, String uniqueKey, String prdtcd, String prdtnm, String prdtprice,
			String smsval, String commid, String emailflag, String item, String reserved1,
			String userIp, String reserved2) {
		if (!paid) {
			return new AckParam("9999", "결제가 승인되지 않았습니다", null);
		}
		String mobilid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ String.format("%04d", Math.abs(String.valueOf(uniqueKey).hashCode()) % 10000);
		return new AckParam("0000", "정상처리", mobilid);
	}
}
