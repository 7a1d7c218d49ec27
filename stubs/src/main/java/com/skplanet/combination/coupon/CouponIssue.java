// Stand-in for the coupon-combination API's register payload (com.skplanet.combination.coupon.CouponIssue):
// the coupons of one order, sent inside a CouponBody with APIID "register".
package com.skplanet.combination.coupon;

import java.util.ArrayList;

public class CouponIssue {
	private int issueServiceCode;
	private ArrayList<CouponIssueInfo> couponData;

	public void setIssueServiceCode(int issueServiceCode) {
		this.issueServiceCode = issueServiceCode;
	}

	public void setCouponData(ArrayList<CouponIssueInfo> couponData) {
		this.couponData = couponData;
	}
}
