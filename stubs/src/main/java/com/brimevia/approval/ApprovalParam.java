// Stand-in for the exchange approval request (com.brimevia.approval.ApprovalParam): the partner id
// and coupon number handed to ApprovalManagement.
package com.brimevia.approval;

import java.util.HashMap;

public class ApprovalParam {
	static final String CPCO = "CPCO";
	static final String COUPON_NUMBER = "CPNO";

	private final HashMap<String, String> param = new HashMap<String, String>();

	public ApprovalParam() {
	}

	public void setCpco(String cpco) {
		param.put(CPCO, cpco);
	}

	public void setCouponNumber(String couponNumber) {
		param.put(COUPON_NUMBER, couponNumber);
	}

	public HashMap<String, String> getParam() {
		return param;
	}
}
