// Stand-in for the POS approval library's answer message (com.brimevia.POS.ApprovalResponse):
// filled by GifticonPOSConverter from the POS stand-in server's one-line answer.
package com.brimevia.POS;

public class ApprovalResponse {
	String errorCode1;
	String errorCode2;
	String message;
	String approvalNumber;

	public String getErrorCode1() {
		return errorCode1;
	}

	public String getErrorCode2() {
		return errorCode2;
	}

	public String getMessage() {
		return message;
	}

	public String getApprovalNumber() {
		return approvalNumber;
	}
}
