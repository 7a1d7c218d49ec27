// Stand-in for the coupon-combination API's request envelope (com.skplanet.combination.coupon.CouponBody):
// serialized with Gson (field names as written here) and posted to the stand-in endpoint
// com.brimevia.stub.CouponCombinationStubServer.
package com.skplanet.combination.coupon;

import java.util.ArrayList;

public class CouponBody<T> {
	private int issueServiceCode;
	private String APIID;
	private String traceNumber;
	private ArrayList<T> rData = new ArrayList<T>();

	public void setIssueServiceCode(int issueServiceCode) {
		this.issueServiceCode = issueServiceCode;
	}

	public void setAPIID(String APIID) {
		this.APIID = APIID;
	}

	public void setTraceNumber(String traceNumber) {
		this.traceNumber = traceNumber;
	}

	public void addrData(T data) {
		rData.add(data);
	}
}
