/*
 * Holds one record as a flat set of String properties plus a list of child records of this same
 * class. Each field has a getter and a setter, and toString prints them all. Nothing is computed,
 * parsed or checked: each setter stores the reference it is given and each getter hands it back
 * unchanged. Callers fill an instance through the setters in any order, may attach child instances
 * through the list, and read values back; no call order is required. Equality is inherited from
 * Object, so two instances holding the same values are still unequal.
 */
package com.dalnovik.refun.dto;

import java.util.Vector;

/**
 * No constructor is declared, so the implicit no-arg constructor is the only one. A new instance
 * has every String field null and an empty list until setters run.
 */
public class RefunProdInfo {
		
	/**
	 * Every String field starts as null rather than an empty string, so a getter returns null for
	 * anything never set, and callers must check for null before calling methods such as trim on
	 * the result.
	 */
	private String REFUN_SEQ = null;
	private String POC_ID = null;
	private String ORD_SEQ = null;
	private String USER_MNG_NO = null;
	private String STTL_TYP_CD = null;
	/**
	 * AMT is held as text like every other field here and is never converted, so a caller needing
	 * a number must parse it: Integer.parseInt on "1500" gives 1500, while "1,500" throws
	 * NumberFormatException.
	 */
	private String AMT = null;
	private String VALID_PERIOD_FROM = null;
	private String VALID_PERIOD_TO = null;
	private String STS_FLAG = null;
	private String STTL_UNIQ_ID = null;
	private String FILLUP_TYP = null;
	private String FILLUP_UNIQ_ID = null;
	private String PG_APRVNO = null;
	private String PG_APRV_DY = null;
	/**
	 * ERR_CD and ERR are separate fields with separate accessors, as are ERR_MSG and ERRM. Setting
	 * one never changes the other, so a reader must use the same accessor the writer used.
	 */
	private String ERR_CD = null;
	private String ERR_MSG = null;
	private String CASH_UNIQ_ID = null;
	private String STTL_CNCL_CAUS_CD = null;
	private String ERR = null;
	private String ERRM = null;
	private String BANK_CD = null;
	private String REQR_ID = null;
	private String REQR_NM = null;
	private String REQR_RESD_NO = null;
	private String REQR_ADDR = null;
	private String REQR_TEL_NO = null;
	private String REQR_MOBL = null;
	private String REFUN_TYP = null;
	private String REFUN_TYP_CD = null;
	private String REQ_PATH = null;
	private String REFUN_RT = null;
	private String REFUN_AMT = null;
	private String ALL_REFUN_YN = null;
	/**
	 * ALL_REFUN_YN, ORDR_REFUN_YN and CUST_RGDTY_YN are plain Strings, so any text, including null
	 * or an empty string, is stored and returned unchanged. A test written as
	 * "Y".equals(getALL_REFUN_YN()) gives false for null without throwing, while the reverse order
	 * throws NullPointerException.
	 */
	private String ORDR_REFUN_YN = null;
	private String CUST_RGDTY_YN = null;
	private String REFUN_CAUS = null;
	private String NOTE = null;
	private String REGR_ID = null;
	/**
	 * REFUN_CAUSE_CD here and REFUN_CAUS_CD further down differ by one letter but are two
	 * independent fields, each with its own getter and setter. toString prints both, so a value
	 * set through one accessor shows under that name only.
	 */
	private String REFUN_CAUSE_CD = null;
	private String REQR_EMAIL = null;
	private String DRAW_EXPCT_DY = null;
	private String ACNT_NO = null;
	private String DEPOSR = null;
	private String REGR_NM = null;
	private String CASH_REFUN_TYP = null;
	private String FILE_PATH = null;
	private String PROC_PRG_CD = null;
	private String WORK_PRG_CD = null;
	private String REFUN_DT = null;
	private String APRVR_ID = null;
	private String APRV_DT = null;
	private String ORD_VALID_DY = null;
	private String ACNT_CONF_RES = null;
	private String BANK_DRAW_DT = null;
	private String CMSERR_CD = null;
	private String RTNR_ID = null;
	private String RTN_DT = null;
	private String RTN_CAUS = null;
	private String ORDR_NM = null;
	private String ORDR_ID = null;
	private String ORDR_TEL_NO = null;
	private String ORDR_MOBL = null;
	private String REFUN_ECPT_TYP = null;
	private String REFUN_ECPT_TGT_AMT = null;
	private String REFUN_TGT_AMT = null;
	private String REAL_REFUN_AMT = null;
	private String FEE = null;
	private String REFUN_CAUS_CD = null;
	private String APRVR_NM = null;
	private String RTNR_NM = null;
	private String CREATOR_ID = null;
	private String UPDATER_ID = null;
	/**
	 * This is the only field that is not a String and the only one initialised to an object. It
	 * starts as an empty Vector, so getREFUN_PROD_LIST returns a usable list on a fresh instance
	 * and callers can add to it directly. Its elements are instances of this same class, which
	 * lets one record carry child records of the same shape.
	 */
	private Vector<RefunProdInfo> REFUN_PROD_LIST = new Vector<RefunProdInfo>();
	private String REQR_MBR_NO = null;
	private String REG_DT = null;
	/**
	 * Accessors for ORD_NO through S_CNCL_DY sit just after getERRM, while those for REQR_MBR_NO
	 * and REG_DT sit at the end, so accessor order does not follow field order; toString does
	 * follow declaration order.
	 */
	private String ORD_NO = null;
	private String CASH_AMT = null;
	private String TOT_CASH = null;
	private String TOT_CASH_USE = null;
	private String BALANCE = null;
	/**
	 * If a JavaBeans tool reads this class, Introspector keeps a property name whose first two
	 * letters are capitals, so getREFUN_SEQ maps to REFUN_SEQ. getS_USE_DY maps to s_USE_DY
	 * instead, because its second character is an underscore, and S_CNCL_DY behaves the same way.
	 */
	private String S_USE_DY = null;
	private String S_CNCL_DY = null;
	
	/**
	 * The matching setter sits after setS_CNCL_DY rather than next to this getter.
	 */
	public String getREFUN_SEQ() {
		return REFUN_SEQ;
	}
	public String getUSER_MNG_NO() {
		return USER_MNG_NO;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, and Java names
	 * are case-sensitive, so the assignment writes the field without needing this. If the
	 * parameter were renamed to match the field exactly, the line would assign the parameter to
	 * itself and leave the field unchanged.
	 */
	public void setUSER_MNG_NO(String uSER_MNG_NO) {
		USER_MNG_NO = uSER_MNG_NO;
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
	/**
	 * ORD_NO and ORD_SEQ are independent. Nothing here keeps them consistent, so a caller that
	 * reads both later must set both itself.
	 */
	public void setORD_NO(String oRD_NO) {
		ORD_NO = oRD_NO;
	}
	public String getCASH_AMT() {
		return CASH_AMT;
	}
	public void setCASH_AMT(String cASH_AMT) {
		CASH_AMT = cASH_AMT;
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
	/**
	 * Stores the value without checks: null, empty and duplicate values are all accepted, and
	 * nothing here enforces uniqueness across instances.
	 */
	public void setREFUN_SEQ(String rEFUN_SEQ) {
		REFUN_SEQ = rEFUN_SEQ;
	}
	public String getPOC_ID() {
		return POC_ID;
	}
	public void setPOC_ID(String pOC_ID) {
		POC_ID = pOC_ID;
	}
	public String getORD_SEQ() {
		return ORD_SEQ;
	}
	public void setORD_SEQ(String oRD_SEQ) {
		ORD_SEQ = oRD_SEQ;
	}
	public String getBANK_CD() {
		return BANK_CD;
	}
	public void setBANK_CD(String bANK_CD) {
		BANK_CD = bANK_CD;
	}
	public String getREQR_ID() {
		return REQR_ID;
	}
	public void setREQR_ID(String rEQR_ID) {
		REQR_ID = rEQR_ID;
	}
	public String getREQR_NM() {
		return REQR_NM;
	}
	public void setREQR_NM(String rEQR_NM) {
		REQR_NM = rEQR_NM;
	}
	public String getREQR_RESD_NO() {
		return REQR_RESD_NO;
	}
	public void setREQR_RESD_NO(String rEQR_RESD_NO) {
		REQR_RESD_NO = rEQR_RESD_NO;
	}
	public String getREQR_ADDR() {
		return REQR_ADDR;
	}
	public void setREQR_ADDR(String rEQR_ADDR) {
		REQR_ADDR = rEQR_ADDR;
	}
	public String getREQR_TEL_NO() {
		return REQR_TEL_NO;
	}
	public void setREQR_TEL_NO(String rEQR_TEL_NO) {
		REQR_TEL_NO = rEQR_TEL_NO;
	}
	public String getREQR_MOBL() {
		return REQR_MOBL;
	}
	public void setREQR_MOBL(String rEQR_MOBL) {
		REQR_MOBL = rEQR_MOBL;
	}
	public String getREFUN_TYP() {
		return REFUN_TYP;
	}
	public void setREFUN_TYP(String rEFUN_TYP) {
		REFUN_TYP = rEFUN_TYP;
	}
	public String getREFUN_TYP_CD() {
		return REFUN_TYP_CD;
	}
	public void setREFUN_TYP_CD(String rEFUN_TYP_CD) {
		REFUN_TYP_CD = rEFUN_TYP_CD;
	}
	public String getREQ_PATH() {
		return REQ_PATH;
	}
	public void setREQ_PATH(String rEQ_PATH) {
		REQ_PATH = rEQ_PATH;
	}
	public String getREFUN_RT() {
		return REFUN_RT;
	}
	public void setREFUN_RT(String rEFUN_RT) {
		REFUN_RT = rEFUN_RT;
	}
	public String getREFUN_AMT() {
		return REFUN_AMT;
	}
	public void setREFUN_AMT(String rEFUN_AMT) {
		REFUN_AMT = rEFUN_AMT;
	}
	public String getALL_REFUN_YN() {
		return ALL_REFUN_YN;
	}
	public void setALL_REFUN_YN(String aLL_REFUN_YN) {
		ALL_REFUN_YN = aLL_REFUN_YN;
	}
	public String getORDR_REFUN_YN() {
		return ORDR_REFUN_YN;
	}
	public void setORDR_REFUN_YN(String oRDR_REFUN_YN) {
		ORDR_REFUN_YN = oRDR_REFUN_YN;
	}
	public String getCUST_RGDTY_YN() {
		return CUST_RGDTY_YN;
	}
	public void setCUST_RGDTY_YN(String cUST_RGDTY_YN) {
		CUST_RGDTY_YN = cUST_RGDTY_YN;
	}
	public String getREFUN_CAUS() {
		return REFUN_CAUS;
	}
	public void setREFUN_CAUS(String rEFUN_CAUS) {
		REFUN_CAUS = rEFUN_CAUS;
	}
	public String getNOTE() {
		return NOTE;
	}
	public void setNOTE(String nOTE) {
		NOTE = nOTE;
	}
	public String getREGR_ID() {
		return REGR_ID;
	}
	public void setREGR_ID(String rEGR_ID) {
		REGR_ID = rEGR_ID;
	}
	public String getREFUN_CAUSE_CD() {
		return REFUN_CAUSE_CD;
	}
	public void setREFUN_CAUSE_CD(String rEFUN_CAUSE_CD) {
		REFUN_CAUSE_CD = rEFUN_CAUSE_CD;
	}
	public String getREQR_EMAIL() {
		return REQR_EMAIL;
	}
	public void setREQR_EMAIL(String rEQR_EMAIL) {
		REQR_EMAIL = rEQR_EMAIL;
	}
	public String getDRAW_EXPCT_DY() {
		return DRAW_EXPCT_DY;
	}
	public void setDRAW_EXPCT_DY(String dRAW_EXPCT_DY) {
		DRAW_EXPCT_DY = dRAW_EXPCT_DY;
	}
	public String getACNT_NO() {
		return ACNT_NO;
	}
	public void setACNT_NO(String aCNT_NO) {
		ACNT_NO = aCNT_NO;
	}
	public String getDEPOSR() {
		return DEPOSR;
	}
	public void setDEPOSR(String dEPOSR) {
		DEPOSR = dEPOSR;
	}
	public String getREGR_NM() {
		return REGR_NM;
	}
	public void setREGR_NM(String rEGR_NM) {
		REGR_NM = rEGR_NM;
	}
	public String getCASH_REFUN_TYP() {
		return CASH_REFUN_TYP;
	}
	public void setCASH_REFUN_TYP(String cASH_REFUN_TYP) {
		CASH_REFUN_TYP = cASH_REFUN_TYP;
	}
	public String getFILE_PATH() {
		return FILE_PATH;
	}
	public void setFILE_PATH(String fILE_PATH) {
		FILE_PATH = fILE_PATH;
	}
	public String getPROC_PRG_CD() {
		return PROC_PRG_CD;
	}
	public void setPROC_PRG_CD(String pROC_PRG_CD) {
		PROC_PRG_CD = pROC_PRG_CD;
	}
	public String getWORK_PRG_CD() {
		return WORK_PRG_CD;
	}
	public void setWORK_PRG_CD(String wORK_PRG_CD) {
		WORK_PRG_CD = wORK_PRG_CD;
	}
	public String getREFUN_DT() {
		return REFUN_DT;
	}
	public void setREFUN_DT(String rEFUN_DT) {
		REFUN_DT = rEFUN_DT;
	}
	public String getAPRVR_ID() {
		return APRVR_ID;
	}
	public void setAPRVR_ID(String aPRVR_ID) {
		APRVR_ID = aPRVR_ID;
	}
	public String getAPRV_DT() {
		return APRV_DT;
	}
	public void setAPRV_DT(String aPRV_DT) {
		APRV_DT = aPRV_DT;
	}
	public String getORD_VALID_DY() {
		return ORD_VALID_DY;
	}
	public void setORD_VALID_DY(String oRD_VALID_DY) {
		ORD_VALID_DY = oRD_VALID_DY;
	}
	public String getACNT_CONF_RES() {
		return ACNT_CONF_RES;
	}
	public void setACNT_CONF_RES(String aCNT_CONF_RES) {
		ACNT_CONF_RES = aCNT_CONF_RES;
	}
	public String getBANK_DRAW_DT() {
		return BANK_DRAW_DT;
	}
	public void setBANK_DRAW_DT(String bANK_DRAW_DT) {
		BANK_DRAW_DT = bANK_DRAW_DT;
	}
	public String getCMSERR_CD() {
		return CMSERR_CD;
	}
	public void setCMSERR_CD(String cMSERR_CD) {
		CMSERR_CD = cMSERR_CD;
	}
	public String getRTNR_ID() {
		return RTNR_ID;
	}
	public void setRTNR_ID(String rTNR_ID) {
		RTNR_ID = rTNR_ID;
	}
	public String getRTN_DT() {
		return RTN_DT;
	}
	public void setRTN_DT(String rTN_DT) {
		RTN_DT = rTN_DT;
	}
	public String getRTN_CAUS() {
		return RTN_CAUS;
	}
	public void setRTN_CAUS(String rTN_CAUS) {
		RTN_CAUS = rTN_CAUS;
	}
	public String getORDR_NM() {
		return ORDR_NM;
	}
	public void setORDR_NM(String oRDR_NM) {
		ORDR_NM = oRDR_NM;
	}
	public String getORDR_ID() {
		return ORDR_ID;
	}
	public void setORDR_ID(String oRDR_ID) {
		ORDR_ID = oRDR_ID;
	}
	public String getORDR_TEL_NO() {
		return ORDR_TEL_NO;
	}
	public void setORDR_TEL_NO(String oRDR_TEL_NO) {
		ORDR_TEL_NO = oRDR_TEL_NO;
	}
	public String getORDR_MOBL() {
		return ORDR_MOBL;
	}
	public void setORDR_MOBL(String oRDR_MOBL) {
		ORDR_MOBL = oRDR_MOBL;
	}
	public String getREFUN_ECPT_TYP() {
		return REFUN_ECPT_TYP;
	}
	public void setREFUN_ECPT_TYP(String rEFUN_ECPT_TYP) {
		REFUN_ECPT_TYP = rEFUN_ECPT_TYP;
	}
	public String getREFUN_ECPT_TGT_AMT() {
		return REFUN_ECPT_TGT_AMT;
	}
	public void setREFUN_ECPT_TGT_AMT(String rEFUN_ECPT_TGT_AMT) {
		REFUN_ECPT_TGT_AMT = rEFUN_ECPT_TGT_AMT;
	}
	public String getREFUN_TGT_AMT() {
		return REFUN_TGT_AMT;
	}
	public void setREFUN_TGT_AMT(String rEFUN_TGT_AMT) {
		REFUN_TGT_AMT = rEFUN_TGT_AMT;
	}
	public String getREAL_REFUN_AMT() {
		return REAL_REFUN_AMT;
	}
	public void setREAL_REFUN_AMT(String rEAL_REFUN_AMT) {
		REAL_REFUN_AMT = rEAL_REFUN_AMT;
	}
	public String getFEE() {
		return FEE;
	}
	public void setFEE(String fEE) {
		FEE = fEE;
	}
	public String getREFUN_CAUS_CD() {
		return REFUN_CAUS_CD;
	}
	public void setREFUN_CAUS_CD(String rEFUN_CAUS_CD) {
		REFUN_CAUS_CD = rEFUN_CAUS_CD;
	}
	public String getAPRVR_NM() {
		return APRVR_NM;
	}
	public void setAPRVR_NM(String aPRVR_NM) {
		APRVR_NM = aPRVR_NM;
	}
	public String getRTNR_NM() {
		return RTNR_NM;
	}
	public void setRTNR_NM(String rTNR_NM) {
		RTNR_NM = rTNR_NM;
	}
	public String getCREATOR_ID() {
		return CREATOR_ID;
	}
	public void setCREATOR_ID(String cREATOR_ID) {
		CREATOR_ID = cREATOR_ID;
	}
	public String getUPDATER_ID() {
		return UPDATER_ID;
	}
	public void setUPDATER_ID(String uPDATER_ID) {
		UPDATER_ID = uPDATER_ID;
	}
	/**
	 * Returns the stored Vector itself, not a copy. Adding or removing through the returned
	 * reference changes this instance's list, and the change shows in toString. Vector's contains
	 * and remove compare with equals, which this class does not override, so only the identical
	 * instance matches.
	 */
	public Vector<RefunProdInfo> getREFUN_PROD_LIST() {
		return REFUN_PROD_LIST;
	}
	/**
	 * Replaces the reference outright, so the previous list is dropped, not merged. Passing null
	 * is accepted and makes the getter return null. After that, toString prints
	 * REFUN_PROD_LIST=null, and a caller adding through the getter gets a NullPointerException.
	 */
	public void setREFUN_PROD_LIST(Vector<RefunProdInfo> rEFUN_PROD_LIST) {
		REFUN_PROD_LIST = rEFUN_PROD_LIST;
	}
	public String getREQR_MBR_NO() {
		return REQR_MBR_NO;
	}
	public void setREQR_MBR_NO(String rEQR_MBR_NO) {
		REQR_MBR_NO = rEQR_MBR_NO;
	}
	public String getREG_DT() {
		return REG_DT;
	}
	public void setREG_DT(String rEG_DT) {
		REG_DT = rEG_DT;
	}
	/**
	 * Builds one line listing every field in declaration order as NAME=value. A fresh instance
	 * yields RefunProdInfo [REFUN_SEQ=null, POC_ID=null, ... REFUN_PROD_LIST=[], ...
	 * S_CNCL_DY=null], because string concatenation renders null as the text null and an empty
	 * Vector as [].
	 */
	@Override
	public String toString() {
		// The list is printed through Vector's own toString, which calls toString on each child,
		// so nested records expand recursively. A record must not appear in its own list, directly
		// or through a child, or this recursion never ends. A field added to the class appears
		// here only if it is also added to this expression by hand.
		return "RefunProdInfo [REFUN_SEQ=" + REFUN_SEQ + ", POC_ID=" + POC_ID + ", ORD_SEQ=" + ORD_SEQ
				+ ", USER_MNG_NO=" + USER_MNG_NO + ", STTL_TYP_CD=" + STTL_TYP_CD + ", AMT=" + AMT
				+ ", VALID_PERIOD_FROM=" + VALID_PERIOD_FROM + ", VALID_PERIOD_TO=" + VALID_PERIOD_TO + ", STS_FLAG="
				+ STS_FLAG + ", STTL_UNIQ_ID=" + STTL_UNIQ_ID + ", FILLUP_TYP=" + FILLUP_TYP + ", FILLUP_UNIQ_ID="
				+ FILLUP_UNIQ_ID + ", PG_APRVNO=" + PG_APRVNO + ", PG_APRV_DY=" + PG_APRV_DY + ", ERR_CD=" + ERR_CD
				+ ", ERR_MSG=" + ERR_MSG + ", CASH_UNIQ_ID=" + CASH_UNIQ_ID + ", STTL_CNCL_CAUS_CD="
				+ STTL_CNCL_CAUS_CD + ", ERR=" + ERR + ", ERRM=" + ERRM + ", BANK_CD=" + BANK_CD + ", REQR_ID="
				+ REQR_ID + ", REQR_NM=" + REQR_NM + ", REQR_RESD_NO=" + REQR_RESD_NO + ", REQR_ADDR=" + REQR_ADDR
				+ ", REQR_TEL_NO=" + REQR_TEL_NO + ", REQR_MOBL=" + REQR_MOBL + ", REFUN_TYP=" + REFUN_TYP
				+ ", REFUN_TYP_CD=" + REFUN_TYP_CD + ", REQ_PATH=" + REQ_PATH + ", REFUN_RT=" + REFUN_RT
				+ ", REFUN_AMT=" + REFUN_AMT + ", ALL_REFUN_YN=" + ALL_REFUN_YN + ", ORDR_REFUN_YN=" + ORDR_REFUN_YN
				+ ", CUST_RGDTY_YN=" + CUST_RGDTY_YN + ", REFUN_CAUS=" + REFUN_CAUS + ", NOTE=" + NOTE + ", REGR_ID="
				+ REGR_ID + ", REFUN_CAUSE_CD=" + REFUN_CAUSE_CD + ", REQR_EMAIL=" + REQR_EMAIL + ", DRAW_EXPCT_DY="
				+ DRAW_EXPCT_DY + ", ACNT_NO=" + ACNT_NO + ", DEPOSR=" + DEPOSR + ", REGR_NM=" + REGR_NM
				+ ", CASH_REFUN_TYP=" + CASH_REFUN_TYP + ", FILE_PATH=" + FILE_PATH + ", PROC_PRG_CD=" + PROC_PRG_CD
				+ ", WORK_PRG_CD=" + WORK_PRG_CD + ", REFUN_DT=" + REFUN_DT + ", APRVR_ID=" + APRVR_ID + ", APRV_DT="
				+ APRV_DT + ", ORD_VALID_DY=" + ORD_VALID_DY + ", ACNT_CONF_RES=" + ACNT_CONF_RES + ", BANK_DRAW_DT="
				+ BANK_DRAW_DT + ", CMSERR_CD=" + CMSERR_CD + ", RTNR_ID=" + RTNR_ID + ", RTN_DT=" + RTN_DT
				+ ", RTN_CAUS=" + RTN_CAUS + ", ORDR_NM=" + ORDR_NM + ", ORDR_ID=" + ORDR_ID + ", ORDR_TEL_NO="
				+ ORDR_TEL_NO + ", ORDR_MOBL=" + ORDR_MOBL + ", REFUN_ECPT_TYP=" + REFUN_ECPT_TYP
				+ ", REFUN_ECPT_TGT_AMT=" + REFUN_ECPT_TGT_AMT + ", REFUN_TGT_AMT=" + REFUN_TGT_AMT
				+ ", REAL_REFUN_AMT=" + REAL_REFUN_AMT + ", FEE=" + FEE + ", REFUN_CAUS_CD=" + REFUN_CAUS_CD
				+ ", APRVR_NM=" + APRVR_NM + ", RTNR_NM=" + RTNR_NM + ", CREATOR_ID=" + CREATOR_ID + ", UPDATER_ID="
				+ UPDATER_ID + ", REFUN_PROD_LIST=" + REFUN_PROD_LIST + ", REQR_MBR_NO=" + REQR_MBR_NO + ", REG_DT="
				+ REG_DT + ", ORD_NO=" + ORD_NO + ", CASH_AMT=" + CASH_AMT + ", TOT_CASH=" + TOT_CASH
				+ ", TOT_CASH_USE=" + TOT_CASH_USE + ", BALANCE=" + BALANCE + ", S_USE_DY=" + S_USE_DY
				+ ", S_CNCL_DY=" + S_CNCL_DY + "]";
	}
	
	
}
