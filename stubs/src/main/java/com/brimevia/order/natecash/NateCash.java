// Stand-in for the Nate cash (dotori) payment link: it answers unpaid.
// A cancel finds no payment: ProcessResult(false) with error code "9999" and a message. With paid
// set (tests only), ProcessResult(true) with code "0000", a cancel approval number computed from
// the request and this moment as approval date and time.
package com.brimevia.order.natecash;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;

public class NateCash {

	static boolean paid = false;

	public ProcessResult cancel(CancelNateCashParam cancelData) throws OrderException {
		ProcessResult result = new ProcessResult(paid);
		if (!paid) {
			result.setErrorCode("9999");
			result.setErrorMessage("[9999]취소할 결제가 없습니다");
			return result;
		}
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String key = cancelData.getApprovalNumber() + cancelData.getNateOrderNumber() + cancelData.getOrderNumber();
		result.setAppovalNumber(now.substring(2) + String.format("%04d", Math.abs(key.hashCode()) % 10000));
		result.setAppovalDate(now.substring(0, 8));
		result.setAppovalTime(now.substring(8));
		result.setErrorCode("0000");
		result.setErrorMessage("[0000]정상처리");
		return result;
	}
}
