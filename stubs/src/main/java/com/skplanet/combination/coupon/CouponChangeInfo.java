// Stand-in for the coupon-combination API's changed-coupon record (com.skplanet.combination.coupon.CouponChangeInfo).
package com.skplanet.combination.coupon;

import java.util.ArrayList;

/**
 * Setters only, no getters, so its private fields are read only by reflection.
 */
public class CouponChangeInfo {
	private String productID;
	private String couponNumber;
	private String couponStatus;
	private String updateDate;
	private ArrayList<IDInfo> receiver;

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}

	public void setCouponStatus(String couponStatus) {
		this.couponStatus = couponStatus;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setReceiver(ArrayList<IDInfo> receiver) {
		this.receiver = receiver;
	}
}
