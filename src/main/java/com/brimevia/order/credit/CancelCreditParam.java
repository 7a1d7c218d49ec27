/*
 * Carries the inputs for cancelling a credit approval: an approval number that must be non-empty
 * and an account type, both fixed at construction, plus optional date, time, POC ID and a log-only
 * message set afterwards. Only the constructor validates anything, and the setters store whatever
 * they are given.
 */
package com.brimevia.order.credit;

public class CancelCreditParam {
	private String approvalNumber  = null; // 승인번호
	/**
	 * Starts as an empty string rather than null, so a caller that never sets a reason still reads
	 * a non-null value.
	 */
	private String cancelMessage   = ""; // 사유 (취소사유 Data Field 아님, 로그용)
	private String approvalDate    = null;
	private String approvalTime    = null;
    private String accountType     = null;
    private String pocId           = null;
	
	public String getApprovalDate() {
		return approvalDate;
	}

	public String getPocId() {
		return pocId;
	}

	public void setPocId(String pocId) {
		this.pocId = pocId;
	}

	public String getAccountType() {
		return accountType;
	}
	
	public void setApprovalDate(String approvalDate) {
		this.approvalDate = approvalDate;
	}

	public String getApprovalTime() {
		return approvalTime;
	}

	public void setApprovalTime(String approvalTime) {
		this.approvalTime = approvalTime;
	}

	public String getCancelMessage() {
		return cancelMessage;
	}
	
	public void setCancelMessage(String cancelMessage) {
		this.cancelMessage = cancelMessage;
	}
	
	/**
	 * Rejects a null or zero-length approval number with NullPointerException, so every built
	 * instance has one. The account type is stored unchecked and may be null, and neither value
	 * has a setter.
	 */
	public CancelCreditParam(String _approvalNumber, String _accountType) throws NullPointerException {	
    	if(_approvalNumber == null || _approvalNumber.length() == 0) {
    		throw new NullPointerException("Null Value");
    	}
    	
    	this.approvalNumber = _approvalNumber;
        this.accountType    = _accountType;
	}

	public String getApprovalNumber() {
		return approvalNumber;
	}	
}
