// Stand-in for the MCash phone-billing cancel client library: it answers unpaid.
// A cancel finds no payment and answers "9999". With paid set (tests only), it answers "0000".
package com.mcash.cancel;

import com.brimevia.mcash.exception.McashNotValidException;

public class MC_Cancel {

	static boolean paid = false;

	public String cancel_attempt(String mrchid, String svcid, String tradeid, String amount, String mobilid)
			throws McashNotValidException {
		return paid ? "0000" : "9999";
	}
}
