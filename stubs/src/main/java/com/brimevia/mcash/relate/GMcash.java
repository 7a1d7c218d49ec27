// Stand-in for the MCash phone-billing link: it answers unpaid.
// A payment is refused and a cancel finds no payment: resultcode "99999" with a message. With
// paid set (tests only), resultcode "00000" with a message naming the order.
package com.brimevia.mcash.relate;

import com.brimevia.mcash.exception.McashNotValidException;
import com.brimevia.mcash.result.GMcashResult;

public class GMcash {

	static boolean paid = false;

	public static GMcashResult payment(String pocId, String telecomId, String mdn, String socialNumber,
			String orderNumber, String productName, int price) throws McashNotValidException {
		if (!paid) {
			return new GMcashResult("99999", "결제가 승인되지 않았습니다");
		}
		return new GMcashResult("00000", "정상처리 " + orderNumber + " " + price);
	}

	public static GMcashResult paymentCancel(String pocId, String orderNumber, String cancelType)
			throws McashNotValidException {
		if (!paid) {
			return new GMcashResult("99999", "취소할 결제가 없습니다");
		}
		return new GMcashResult("00000", "취소성공 " + orderNumber);
	}
}
