/*
 * Collects the outcome of a payment: an integer result code, a description and detail code, a
 * certification ID and password, account and cash or discount figures, and separate success flags
 * with an error code and message for the OCB and PG steps. The fields are independent: nothing
 * here derives pgSuccess or ocbSuccess from the codes, or the reverse, so each value must be set
 * on its own. toString masks the certification values.
 */
package com.brimevia.order;

/**
 * Description : 결제 결과
 */
public class AccountResult implements IAccountResult {

    /**
     * Starts at -1, so getCode returns -1 until one of the setCode overloads runs.
     */
    private int    nErrorCode      = -1;
    private String strDescription  = null;
    private String strDetailCode   = null;
    private String certificationID = null;
    private String certificationPW = null;
    
    private String accountID       = null;
    /**
     * These counts and cash amounts are kept as strings exactly as set; no parsing or arithmetic
     * happens here.
     */
    private String usePossDcCnt    = null;
    private String exprInWeekDcCnt = null;
    private String totCash         = null;
    private String totCashUse      = null;
    private String cashBalance     = null;
    private String ocbErrCode      = null;
    private String ocbErrMsg       = null;
    private String pgErrCode       = null;
    private String pgErrMsg        = null;
    
    /**
     * Both flags default to false, so a result never passed to setOcbSuccess or setPgSuccess reads
     * false for both steps.
     */
    private boolean ocbSuccess     = false;
    private boolean pgSuccess      = false;
    
    private String phoneAprvno = null;
    private String phoneAprvDy = null;
    
    

    public String getPhoneAprvno() {
		return phoneAprvno;
	}

	public void setPhoneAprvno(String phoneAprvno) {
		this.phoneAprvno = phoneAprvno;
	}

	public String getPhoneAprvDy() {
		return phoneAprvDy;
	}

	public void setPhoneAprvDy(String phoneAprvDy) {
		this.phoneAprvDy = phoneAprvDy;
	}

	public boolean isOcbSuccess() {
        return ocbSuccess;
    }

    public void setOcbSuccess(boolean ocbSuccess) {
        this.ocbSuccess = ocbSuccess;
    }

    public boolean isPgSuccess() {
        return pgSuccess;
    }

    public void setPgSuccess(boolean pgSuccess) {
        this.pgSuccess = pgSuccess;
    }

    public String getOcbErrCode() {
        return ocbErrCode;
    }

    public void setOcbErrCode(String ocbErrCode) {
        this.ocbErrCode = ocbErrCode;
    }

    public String getOcbErrMsg() {
        return ocbErrMsg;
    }

    public void setOcbErrMsg(String ocbErrMsg) {
        this.ocbErrMsg = ocbErrMsg;
    }

    public String getPgErrCode() {
        return pgErrCode;
    }

    public void setPgErrCode(String pgErrCode) {
        this.pgErrCode = pgErrCode;
    }

    public String getPgErrMsg() {
        return pgErrMsg;
    }

    public void setPgErrMsg(String pgErrMsg) {
        this.pgErrMsg = pgErrMsg;
    }

    /**
     * Stores the number as given; unlike the String overload, no value is substituted.
     */
    public void setCode(int nCode) {
        this.nErrorCode = nCode;
    }

    /**
     * A null code maps to 900. Otherwise the text is parsed as decimal, e.g. "0050" gives 50 and
     * "-3" gives -3. Text such as "E01" or " 50" throws NumberFormatException and leaves the
     * previous code in place.
     */
    public void setCode(String strCode) throws NullPointerException {
        if (strCode != null)
            this.nErrorCode = Integer.parseInt(strCode);
        else
            this.nErrorCode = 900;
    }

    /**
     * Returns what setDescription stored, or null if it was never set.
     */
    public String getDesciption() {
        return strDescription;
    }

    public void setDescription(String strDesc) {
        this.strDescription = strDesc;
    }

    public String getDetailCode() {
        return this.strDetailCode;
    }

    public void setDetailCode(String detailCode) {
        this.strDetailCode = detailCode;
    }

    public int getCode() {
        return this.nErrorCode;
    }

    /**
     * @return the certificationID
     */
    public String getCertificationID() {
        return certificationID;
    }

    /**
     * @param certificationID the certificationID to set
     */
    public void setCertificationID(String certificationID) {
        this.certificationID = certificationID;
    }

    /**
     * @return the certificationPW
     */
    public String getCertificationPW() {
        return certificationPW;
    }

    /**
     * @param certificationPW the certificationPW to set
     */
    public void setCertificationPW(String certificationPW) {
        // Stored and returned in full; only toString hides it.
        this.certificationPW = certificationPW;
    }
    
    /**
     * certificationID and certificationPW show as **** when set and as null when not. Every other
     * field, including the OCB and PG error texts, is printed as is.
     */
    @Override
    public String toString() {
        return new StringBuilder("AccountResult [nErrorCode=").append(nErrorCode).append(", strDescription=").append(strDescription).append(", strDetailCode=").append(strDetailCode).append(", certificationID=")
                .append(certificationID == null ? null : "****").append(", certificationPW=").append(certificationPW == null ? null : "****").append(", accountID=").append(accountID).append(", usePossDcCnt=").append(usePossDcCnt)
                .append(", exprInWeekDcCnt=").append(exprInWeekDcCnt).append(", totCash=").append(totCash).append(", totCashUse=").append(totCashUse).append(", cashBalance=").append(cashBalance)
                .append(", ocbErrCode=").append(ocbErrCode).append(", ocbErrMsg=").append(ocbErrMsg).append(", pgErrCode=").append(pgErrCode).append(", pgErrMsg=").append(pgErrMsg).append(", ocbSuccess=")
                .append(ocbSuccess).append(", pgSuccess=").append(pgSuccess).append(", phoneAprvno=").append(phoneAprvno).append(", phoneAprvDy=").append(phoneAprvDy).append("]").toString();
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getUsePossDcCnt() {
        return usePossDcCnt;
    }

    public void setUsePossDcCnt(String usePossDcCnt) {
        this.usePossDcCnt = usePossDcCnt;
    }

    public String getExprInWeekDcCnt() {
        return exprInWeekDcCnt;
    }

    public void setExprInWeekDcCnt(String exprInWeekDcCnt) {
        this.exprInWeekDcCnt = exprInWeekDcCnt;
    }

    public String getTotCash() {
        return totCash;
    }

    public void setTotCash(String totCash) {
        this.totCash = totCash;
    }

    public String getTotCashUse() {
        return totCashUse;
    }

    public void setTotCashUse(String totCashUse) {
        this.totCashUse = totCashUse;
    }

    public String getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(String cashBalance) {
        this.cashBalance = cashBalance;
    }
    
}
