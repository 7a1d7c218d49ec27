// Stand-in for the POS approval library's request message (com.brimevia.POS.ApprovalRequest):
// the fields of one coupon-use request sent by GifticonPOSConverter to the POS stand-in server.
package com.brimevia.POS;

public class ApprovalRequest {
	String traceNumber;
	String CPCOID;
	String franchiseID;
	String franchiseName;
	String POSID;
	String POSRequestDate;
	String POSRequestTime;
	String couponNumber;
	String barcodeScan;
	String secureMode;
	String POSApprovalType;
	int dealCost;

	public void setTraceNumber(String traceNumber) {
		this.traceNumber = traceNumber;
	}

	public void setCPCOID(String CPCOID) {
		this.CPCOID = CPCOID;
	}

	public void setFranchiseID(String franchiseID) {
		this.franchiseID = franchiseID;
	}

	public void setFranchiseName(String franchiseName) {
		this.franchiseName = franchiseName;
	}

	public void setPOSID(String POSID) {
		this.POSID = POSID;
	}

	public void setPOSRequestDate(String POSRequestDate) {
		this.POSRequestDate = POSRequestDate;
	}

	public void setPOSRequestTime(String POSRequestTime) {
		this.POSRequestTime = POSRequestTime;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}

	public void setBarcodeScan(String barcodeScan) {
		this.barcodeScan = barcodeScan;
	}

	public void setSecureMode(String secureMode) {
		this.secureMode = secureMode;
	}

	public void setPOSApprovalType(String POSApprovalType) {
		this.POSApprovalType = POSApprovalType;
	}

	public void setDealCost(int dealCost) {
		this.dealCost = dealCost;
	}
}
