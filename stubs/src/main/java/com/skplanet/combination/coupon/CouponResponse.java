// Stand-in for the coupon-combination API's answer envelope (com.skplanet.combination.coupon.CouponResponse):
// read back with Gson from the stand-in endpoint com.brimevia.stub.CouponCombinationStubServer.
// The callers only log it, through toString.
package com.skplanet.combination.coupon;

import java.util.ArrayList;

public class CouponResponse<T> {
	private String traceNumber;
	private String APIID;
	private int issueServiceCode;
	private String resultCode;
	private String resultMessage;
	private ArrayList<T> rData;

	public String toString() {
		return "CouponResponse[traceNumber=" + traceNumber + ", APIID=" + APIID + ", issueServiceCode=" + issueServiceCode
				+ ", resultCode=" + resultCode + ", resultMessage=" + resultMessage + ", rData=" + rData + "]";
	}
}
