/*
 * Carries the parameters and the error result of one cash-use operation as a mutable bean. It is
 * mostly camelCase, with two snake_case search-period fields mixed in.
 */
package com.dalnovik.cash.dto;

public class CashUseParam {
	private String ordNo;
	private String ordSeq;
	private String userMngNo;
	private String pocId;
	/**
	 * cashAmt and refunSeq are primitive ints that start at 0, so unset and zero look the same.
	 * refunSeq is a String in CashParam and CashFillupParam, so copying between them needs a
	 * conversion.
	 */
	private int  cashAmt;
	private String stsFlag;
	/**
	 * s_use_dy and s_cncl_dy keep snake_case, so their bean property names are s_use_dy and
	 * s_cncl_dy, unlike the camelCase fields around them.
	 */
	private String s_use_dy = null;
	private String s_cncl_dy = null;
	private int refunSeq;
	private String cashUniqId = null;
	private String err;
	private String errm;

	public String getOrdNo() {
		return ordNo;
	}
	public void setOrdNo(String ordNo) {
		this.ordNo = ordNo;
	}
	public String getOrdSeq() {
		return ordSeq;
	}
	public void setOrdSeq(String ordSeq) {
		this.ordSeq = ordSeq;
	}
	public String getUserMngNo() {
		return userMngNo;
	}
	public void setUserMngNo(String userMngNo) {
		this.userMngNo = userMngNo;
	}
	public String getPocId() {
		return pocId;
	}
	public void setPocId(String pocId) {
		this.pocId = pocId;
	}
	public int getCashAmt() {
		return cashAmt;
	}
	public void setCashAmt(int cashAmt) {
		this.cashAmt = cashAmt;
	}
	public String getStsFlag() {
		return stsFlag;
	}
	public void setStsFlag(String stsFlag) {
		this.stsFlag = stsFlag;
	}
	public String getS_use_dy() {
		return s_use_dy;
	}
	public void setS_use_dy(String s_use_dy) {
		this.s_use_dy = s_use_dy;
	}
	public String getS_cncl_dy() {
		return s_cncl_dy;
	}
	public void setS_cncl_dy(String s_cncl_dy) {
		this.s_cncl_dy = s_cncl_dy;
	}
	public int getRefunSeq() {
		return refunSeq;
	}
	public void setRefunSeq(int refunSeq) {
		this.refunSeq = refunSeq;
	}
	public String getCashUniqId() {
		return cashUniqId;
	}
	public void setCashUniqId(String cashUniqId) {
		this.cashUniqId = cashUniqId;
	}
	
	public String getErr() {
		return err;
	}
	public void setErr(String err) {
		this.err = err;
	}
	public String getErrm() {
		return errm;
	}
	public void setErrm(String errm) {
		this.errm = errm;
	}
	/**
	 * Prints all twelve fields in declaration order, with null Strings shown as null and the int
	 * fields as numbers. A new instance with only ordNo set to X gives "CashUseParam [ordNo=X,
	 * ordSeq=null, ..., cashAmt=0, ..., refunSeq=0, ...]".
	 */
	@Override
	public String toString() {
		return new StringBuilder()
				.append("CashUseParam [ordNo=").append(ordNo).append(", ordSeq=")
				.append(ordSeq).append(", userMngNo=").append(userMngNo)
				.append(", pocId=").append(pocId).append(", cashAmt=")
				.append(cashAmt).append(", stsFlag=").append(stsFlag)
				.append(", s_use_dy=").append(s_use_dy).append(", s_cncl_dy=")
				.append(s_cncl_dy).append(", refunSeq=").append(refunSeq)
				.append(", cashUniqId=").append(cashUniqId).append(", err=")
				.append(err).append(", errm=").append(errm)
				.append("]").toString();
	}
	
	
}
