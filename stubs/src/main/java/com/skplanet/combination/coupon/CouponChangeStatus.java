// Stand-in for the coupon-combination API's status-change payload (com.skplanet.combination.coupon.CouponChangeStatus):
// the changed coupons, sent inside a CouponBody with APIID "modify/issueState".
package com.skplanet.combination.coupon;

import java.util.ArrayList;

public class CouponChangeStatus {
	private int issueServiceCode;
	private ArrayList<CouponChangeInfo> modifyData = new ArrayList<CouponChangeInfo>();

	public void setIssueServicecode(int issueServiceCode) {
		this.issueServiceCode = issueServiceCode;
	}

	public void addModifyData(CouponChangeInfo changeInfo) {
		modifyData.add(changeInfo);
	}
}
