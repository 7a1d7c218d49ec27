// Stand-in for the answer class of the CPBS phone-billing link. See GCPBS for the answers.
package com.brimevia.external.result;

public class GCPBSResult {

	private final boolean valid;
	private final String resultcode;
	private final String returnMessage;
	private final String returnvalue;

	public GCPBSResult(boolean valid, String resultcode, String returnMessage, String returnvalue) {
		this.valid = valid;
		this.resultcode = resultcode;
		this.returnMessage = returnMessage;
		this.returnvalue = returnvalue;
	}

	public boolean isValid() {
		return valid;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public String getReturnvalue() {
		return returnvalue;
	}
}
