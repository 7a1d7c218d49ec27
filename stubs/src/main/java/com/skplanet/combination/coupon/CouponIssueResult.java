// Stand-in for the coupon-combination API's per-coupon register result (com.skplanet.combination.coupon.CouponIssueResult).
package com.skplanet.combination.coupon;

public class CouponIssueResult {
	private String couponNumber;
	private String resultCode;
	private String resultMessage;

	public String toString() {
		return "CouponIssueResult[couponNumber=" + couponNumber + ", resultCode=" + resultCode + ", resultMessage=" + resultMessage + "]";
	}
}
