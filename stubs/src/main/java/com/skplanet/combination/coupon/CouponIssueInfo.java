// Stand-in for the coupon-combination API's coupon record (com.skplanet.combination.coupon.CouponIssueInfo):
// one row of iBatis statement CpnoGenerator.selectCouponInfo (columns couponNumber, productID and
// approvalNumber, the last one carrying the order sequence), plus the orderer and receiver IDs.
package com.skplanet.combination.coupon;

import java.util.ArrayList;

public class CouponIssueInfo {
	private String couponNumber;
	private String productID;
	private String approvalNumber;
	private ArrayList<IDInfo> order;
	private ArrayList<IDInfo> receiverUser;

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getApprovalNumber() {
		return approvalNumber;
	}

	public void setApprovalNumber(String approvalNumber) {
		this.approvalNumber = approvalNumber;
	}

	public void setOrder(ArrayList<IDInfo> order) {
		this.order = order;
	}

	public void setReceiverUser(ArrayList<IDInfo> receiverUser) {
		this.receiverUser = receiverUser;
	}
}
