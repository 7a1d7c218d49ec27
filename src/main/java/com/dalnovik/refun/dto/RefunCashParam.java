/*
 * Carries the inputs and outputs of the cash refund statements run by RefunDao. fillupCash_Refun,
 * useCash_Refun, getCashBarence and setCashAllRefun each pass one instance to a named SQL map
 * statement and return that same instance, discarding whatever the statement itself returns. A
 * caller therefore reads balances, error codes and messages back from this object's fields after
 * the call, so anything the statement produces must be written here. Every field is a String that
 * starts as null, including amounts and day values, so this class does no parsing or range
 * checking.
 */
package com.dalnovik.refun.dto;

public class RefunCashParam {

	/**
	 * All properties default to null. iBATIS reaches them only through the getter and setter pairs
	 * below, so renaming an accessor changes the property name that the SQL map statements see.
	 */
	private String USER_MNG_NO			= null;  
	private String POC_ID				= null;  
	private String STTL_TYP_CD			= null;  
	/**
	 * Amounts are kept as text, so an AMT of "1000" stays the string "1000". Any arithmetic,
	 * rounding or formatting is left to the SQL or to the caller.
	 */
	private String AMT					= null;  
	private String VALID_PERIOD_FROM	= null;  
	private String VALID_PERIOD_TO		= null;  
	private String STS_FLAG				= null;  
	private String STTL_UNIQ_ID			= null;  
	private String FILLUP_TYP			= null;  
	private String FILLUP_UNIQ_ID		= null;  
	private String REFUN_SEQ			= null;  
	private String PG_APRVNO			= null;  
	private String PG_APRV_DY			= null;  
	private String ERR_CD				= null;  
	/**
	 * useCash_Refun calls toString() on ERR_MSG and ERRM after its statement runs. If either is
	 * still null, the resulting NullPointerException is caught by that method's catch-all and
	 * rethrown as an OrderException carrying the database error code.
	 */
	private String ERR_MSG				= null;  
	private String CASH_UNIQ_ID			= null;
	private String STTL_CNCL_CAUS_CD	= null;
	
	private String S_REG_DY = null;
    private String CNCL_EXPL  = null;
    private String REGR_ID   = null;
    private String CNCL_MSG   = null;
    private String PG_APRV_MOBL  = null;

	/**
	 * ERR pairs with ERRM, but useCash_Refun dereferences only ERRM. A null ERR on its own
	 * therefore does not make that call fail.
	 */
	private String ERR					= null;
	private String ERRM					= null;
	
	private String ORD_NO				= null;
	private String CASH_AMT				= null;

	private String TOT_CASH				= null;
	private String TOT_CASH_USE			= null;
	private String BALANCE				= null;
	private String S_USE_DY				= null;
	private String S_CNCL_DY			= null;

	

	public String getS_USE_DY() {
		return S_USE_DY;
	}

	public void setS_USE_DY(String s_USE_DY) {
		S_USE_DY = s_USE_DY;
	}

	public String getS_CNCL_DY() {
		return S_CNCL_DY;
	}

	public void setS_CNCL_DY(String s_CNCL_DY) {
		S_CNCL_DY = s_CNCL_DY;
	}

	public String getTOT_CASH() {
		return TOT_CASH;
	}

	public void setTOT_CASH(String tOT_CASH) {
		TOT_CASH = tOT_CASH;
	}

	public String getTOT_CASH_USE() {
		return TOT_CASH_USE;
	}

	public void setTOT_CASH_USE(String tOT_CASH_USE) {
		TOT_CASH_USE = tOT_CASH_USE;
	}

	public String getBALANCE() {
		return BALANCE;
	}

	public void setBALANCE(String bALANCE) {
		BALANCE = bALANCE;
	}

	public String getUSER_MNG_NO() {
		return USER_MNG_NO;
	}

	public void setUSER_MNG_NO(String uSER_MNG_NO) {
		USER_MNG_NO = uSER_MNG_NO;
	}

	public String getPOC_ID() {
		return POC_ID;
	}

	public void setPOC_ID(String pOC_ID) {
		POC_ID = pOC_ID;
	}

	public String getSTTL_TYP_CD() {
		return STTL_TYP_CD;
	}

	public void setSTTL_TYP_CD(String sTTL_TYP_CD) {
		STTL_TYP_CD = sTTL_TYP_CD;
	}

	public String getAMT() {
		return AMT;
	}

	public void setAMT(String aMT) {
		AMT = aMT;
	}

	public String getVALID_PERIOD_FROM() {
		return VALID_PERIOD_FROM;
	}

	public void setVALID_PERIOD_FROM(String vALID_PERIOD_FROM) {
		VALID_PERIOD_FROM = vALID_PERIOD_FROM;
	}

	public String getVALID_PERIOD_TO() {
		return VALID_PERIOD_TO;
	}

	public void setVALID_PERIOD_TO(String vALID_PERIOD_TO) {
		VALID_PERIOD_TO = vALID_PERIOD_TO;
	}

	public String getSTS_FLAG() {
		return STS_FLAG;
	}

	public void setSTS_FLAG(String sTS_FLAG) {
		STS_FLAG = sTS_FLAG;
	}

	public String getSTTL_UNIQ_ID() {
		return STTL_UNIQ_ID;
	}

	public void setSTTL_UNIQ_ID(String sTTL_UNIQ_ID) {
		STTL_UNIQ_ID = sTTL_UNIQ_ID;
	}

	public String getFILLUP_TYP() {
		return FILLUP_TYP;
	}

	public void setFILLUP_TYP(String fILLUP_TYP) {
		FILLUP_TYP = fILLUP_TYP;
	}

	public String getFILLUP_UNIQ_ID() {
		return FILLUP_UNIQ_ID;
	}

	public void setFILLUP_UNIQ_ID(String fILLUP_UNIQ_ID) {
		FILLUP_UNIQ_ID = fILLUP_UNIQ_ID;
	}

	public String getREFUN_SEQ() {
		return REFUN_SEQ;
	}

	public void setREFUN_SEQ(String rEFUN_SEQ) {
		REFUN_SEQ = rEFUN_SEQ;
	}

	public String getPG_APRVNO() {
		return PG_APRVNO;
	}

	public void setPG_APRVNO(String pG_APRVNO) {
		PG_APRVNO = pG_APRVNO;
	}

	public String getPG_APRV_DY() {
		return PG_APRV_DY;
	}

	public void setPG_APRV_DY(String pG_APRV_DY) {
		PG_APRV_DY = pG_APRV_DY;
	}

	public String getERR_CD() {
		return ERR_CD;
	}

	public void setERR_CD(String eRR_CD) {
		ERR_CD = eRR_CD;
	}

	public String getERR_MSG() {
		return ERR_MSG;
	}

	public void setERR_MSG(String eRR_MSG) {
		ERR_MSG = eRR_MSG;
	}

	public String getCASH_UNIQ_ID() {
		return CASH_UNIQ_ID;
	}

	public void setCASH_UNIQ_ID(String cASH_UNIQ_ID) {
		CASH_UNIQ_ID = cASH_UNIQ_ID;
	}

	public String getSTTL_CNCL_CAUS_CD() {
		return STTL_CNCL_CAUS_CD;
	}

	public void setSTTL_CNCL_CAUS_CD(String sTTL_CNCL_CAUS_CD) {
		STTL_CNCL_CAUS_CD = sTTL_CNCL_CAUS_CD;
	}



	public String getERR() {
		return ERR;
	}

	public void setERR(String eRR) {
		ERR = eRR;
	}

	public String getERRM() {
		return ERRM;
	}

	public void setERRM(String eRRM) {
		ERRM = eRRM;
	}

	public String getORD_NO() {
		return ORD_NO;
	}

	public void setORD_NO(String oRD_NO) {
		ORD_NO = oRD_NO;
	}

	public String getCASH_AMT() {
		return CASH_AMT;
	}

	public void setCASH_AMT(String cASH_AMT) {
		CASH_AMT = cASH_AMT;
	}

	@Override
	public String toString() {
		return "RefunCashParam [USER_MNG_NO=" + USER_MNG_NO + ", POC_ID=" + POC_ID + ", STTL_TYP_CD=" + STTL_TYP_CD + ", AMT=" + AMT + ", VALID_PERIOD_FROM=" + VALID_PERIOD_FROM + ", VALID_PERIOD_TO=" + VALID_PERIOD_TO + ", STS_FLAG=" + STS_FLAG + ", STTL_UNIQ_ID=" + STTL_UNIQ_ID + ", FILLUP_TYP=" + FILLUP_TYP + ", FILLUP_UNIQ_ID=" + FILLUP_UNIQ_ID + ", REFUN_SEQ=" + REFUN_SEQ + ", PG_APRVNO=" + PG_APRVNO + ", PG_APRV_DY=" + PG_APRV_DY + ", ERR_CD=" + ERR_CD + ", ERR_MSG=" + ERR_MSG + ", CASH_UNIQ_ID=" + CASH_UNIQ_ID + ", STTL_CNCL_CAUS_CD=" + STTL_CNCL_CAUS_CD + ", ERR=" + ERR + ", ERRM=" + ERRM + ", ORD_NO=" + ORD_NO + ", CASH_AMT=" + CASH_AMT + ", TOT_CASH=" + TOT_CASH + ", TOT_CASH_USE=" + TOT_CASH_USE + ", BALANCE=" + BALANCE + ", S_USE_DY=" + S_USE_DY + ", S_CNCL_DY=" + S_CNCL_DY + "]";
	}

	public String getS_REG_DY() {
		return S_REG_DY;
	}

	public void setS_REG_DY(String s_REG_DY) {
		S_REG_DY = s_REG_DY;
	}

	public String getCNCL_EXPL() {
		return CNCL_EXPL;
	}

	public void setCNCL_EXPL(String cNCL_EXPL) {
		CNCL_EXPL = cNCL_EXPL;
	}

	public String getREGR_ID() {
		return REGR_ID;
	}

	public void setREGR_ID(String rEGR_ID) {
		REGR_ID = rEGR_ID;
	}

	public String getCNCL_MSG() {
		return CNCL_MSG;
	}

	public void setCNCL_MSG(String cNCL_MSG) {
		CNCL_MSG = cNCL_MSG;
	}

	public String getPG_APRV_MOBL() {
		return PG_APRV_MOBL;
	}

	public void setPG_APRV_MOBL(String pG_APRV_MOBL) {
		PG_APRV_MOBL = pG_APRV_MOBL;
	}

}
