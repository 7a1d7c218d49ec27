// Stand-in for the partner coupon server's answer (com.brimevia.outsidecoupon.CouponResult): filled by
// the in-memory server in OutSideCouponManagement.
package com.brimevia.outsidecoupon;

public class CouponResult {
	private String errorCode;
	private String errorMessage;
	private boolean couponUsed;

	public CouponResult() {
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public boolean isCouponUsed() {
		return couponUsed;
	}

	void setCouponUsed(boolean couponUsed) {
		this.couponUsed = couponUsed;
	}

	@Override
	public String toString() {
		return "CouponResult [errorCode=" + errorCode + ", errorMessage=" + errorMessage + ", couponUsed=" + couponUsed + "]";
	}
}
