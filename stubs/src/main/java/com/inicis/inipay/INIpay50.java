// Stand-in for the INIpay 5.0 client library (card and account-transfer PG): it answers unpaid.
// An inquiry or a cancel finds no transaction: ResultCode "01" with a message, no other result.
// With paid set (tests only), ResultCode "00": an inquiry reports status "0" and paidAmount, a
// cancel reports the requested tid with this moment as CancelDate and CancelTime.
package com.inicis.inipay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class INIpay50 {

	static boolean paid = false;
	static int paidAmount = 0;

	private final Map<String, String> fields = new HashMap<String, String>();
	private final Map<String, String> results = new HashMap<String, String>();

	public void SetField(String name, String value) {
		fields.put(name, value);
	}

	public void startAction() {
		results.clear();
		if (!paid) {
			results.put("ResultCode", "01");
			results.put("ResultMsg", "해당 거래가 없습니다");
			return;
		}
		results.put("ResultCode", "00");
		results.put("ResultMsg", "정상처리");
		results.put("tid", fields.get("tid"));
		if ("inquiry".equals(fields.get("type"))) {
			results.put("INQR_Status", "0");
			results.put("INQR_Price", String.valueOf(paidAmount));
		} else {
			String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			results.put("CancelDate", now.substring(0, 8));
			results.put("CancelTime", now.substring(8));
		}
	}

	/** Unset names answer "". */
	public String GetResult(String name) {
		String value = results.get(name);
		return value == null ? "" : value;
	}
}
