/*
 * Holds the query for checking a credit approval: an account type fixed in the constructor, plus
 * approval number, amount, date, time and POC ID set through setters. toString prints every field
 * except pocId, so log lines built from it do not show the POC ID.
 */
package com.brimevia.order.credit;

public class CheckCreditParam {
	
	private String approvalNumber   = null; // 승인번호
	private String accountType      = null; // 과금 유형
	/**
	 * Stays at -1 until setAmount is called, so an amount that was never set can be told apart
	 * from an explicit 0.
	 */
	private int    amount           = -1;   // PAYMENT 과금 금액
    private String approvalDate     = null; // 승인일자
	private String approvalTime     = null; // 승인시간
	private String pocId            = null; // POC ID
	
	/**
	 * This is the only constructor, and there is no setter for accountType, so the type cannot
	 * change afterwards.
	 */
	public CheckCreditParam(String accountType) {
		this.accountType = accountType;
	}
	
	public String getPocId() {
		return pocId;
	}
	
	public void setPocId(String pocId) {
		this.pocId = pocId;
	}
	
	public String getApprovalNumber() {
		return approvalNumber;
	}
	public void setApprovalNumber(String approvalNumber) {
		this.approvalNumber = approvalNumber;
	}
	public String getAccountType() {
		return accountType;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public String getApprovalDate() {
		return approvalDate;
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

	@Override
	public String toString() {
		return "CheckCreditParam [accountType=" + accountType + ", amount="
				+ amount + ", approvalDate=" + approvalDate
				+ ", approvalNumber=" + approvalNumber + ", approvalTime="
				+ approvalTime + "]";
	}	
}
