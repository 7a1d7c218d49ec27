// Stand-in for the answer class of the Mobilians MCash phone-billing client library (mc01_v0001).
// See McashManager for the answers given.
package com.mobilians.mc01_v0001;

public class AckParam {

	private final String resultcd;
	private final String resultmsg;
	private final String mobilid;

	AckParam(String resultcd, String resultmsg, String mobilid) {
		this.resultcd = resultcd;
		this.resultmsg = resultmsg;
		this.mobilid = mobilid;
	}

	public String getResultcd() {
		return resultcd;
	}

	public String getResultmsg() {
		return resultmsg;
	}

	public String getMobilid() {
		return mobilid;
	}
}
