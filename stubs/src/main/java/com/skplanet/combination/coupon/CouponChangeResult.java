// Stand-in for the coupon-combination API's per-coupon status-change result (com.skplanet.combination.coupon.CouponChangeResult).
package com.skplanet.combination.coupon;

/**
 * No setters, so only reflection fills it; toString reads it.
 */
public class CouponChangeResult {
	private String couponNumber;
	private String couponStatus;
	private String resultCode;
	private String resultMessage;

	public String toString() {
		return "CouponChangeResult[couponNumber=" + couponNumber + ", couponStatus=" + couponStatus + ", resultCode=" + resultCode
				+ ", resultMessage=" + resultMessage + "]";
	}
}
