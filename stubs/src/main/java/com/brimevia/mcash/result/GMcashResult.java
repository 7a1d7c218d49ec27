// Stand-in for the answer class of the MCash phone-billing link. See GMcash for the answers.
package com.brimevia.mcash.result;

public class GMcashResult {

	private final String resultcode;
	private final String detailvalue;

	public GMcashResult(String resultcode, String detailvalue) {
		this.resultcode = resultcode;
		this.detailvalue = detailvalue;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getDetailvalue() {
		return detailvalue;
	}
}
