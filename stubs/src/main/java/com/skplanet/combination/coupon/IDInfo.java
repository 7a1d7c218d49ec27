// Stand-in for the coupon-combination API's ID record (com.skplanet.combination.coupon.IDInfo):
// an ID type code (01 member ID, 09 member number, 03 NXMBR ID, 06 email, 04 mobile) and its value.
package com.skplanet.combination.coupon;

public class IDInfo {
	private String IDType;
	private String IDValue;

	public void setIDType(String IDType) {
		this.IDType = IDType;
	}

	public void setIDValue(String IDValue) {
		this.IDValue = IDValue;
	}
}
