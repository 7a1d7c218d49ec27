/*
 * A mutable holder for one request record: sixty-one private fields, all but one of them strings
 * that start as null, each with a plain getter and setter, plus a list of RefunProdInfo entries
 * that starts out empty. It implements IOrderParam by exposing two of those same fields, POC_ID
 * and ORD_NO, under the interface's method names, so setting them through the ordinary setters
 * also changes what interface callers read. Nothing here validates, converts or derives values;
 * every field holds exactly what was last set. toString renders the state for logging or
 * debugging, and no equals or hashCode is declared, so two instances compare by identity.
 */
package com.dalnovik.refun.dto;

import com.brimevia.order.IOrderParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Only getPOCID and getOrderNumber come from IOrderParam; every other accessor belongs to this
 * class alone, so code that holds the object through the interface sees just those two values.
 */
public class RefunReqParam implements IOrderParam{
	/**
	 * Every String field starts as null, not as an empty string, so a getter on a fresh instance
	 * returns null until its setter runs.
	 */
	private String REFUN_SEQ = null;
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
	/**
	 * REFUN_AMT, REFUN_RT and the other fields ending in AMT, DT or DY are kept as text; nothing
	 * in this class parses or checks them, so any format error surfaces only where a caller
	 * converts the value.
	 */
	private String REFUN_AMT = null;
	private String ALL_REFUN_YN = null;
	private String ORDR_REFUN_YN = null;
	private String CUST_RGDTY_YN = null;
	private String REFUN_CAUS = null;
	private String NOTE = null;
	private String REGR_ID = null;
	/**
	 * REFUN_CAUSE_CD and REFUN_CAUS_CD, declared further down, are two independent fields with
	 * separate accessors; setting one leaves the other untouched, and both appear in toString.
	 */
	private String REFUN_CAUSE_CD = null;
	private String REQR_EMAIL = null;
	private String DRAW_EXPCT_DY = null;
	private String BANK_CD = null;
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
	private String ORD_NO = null;
	private String APRVR_NM = null;
	private String RTNR_NM = null;
	private String CASH_UNIQ_ID = null;
	private String CREATOR_ID = null;
	private String UPDATER_ID = null;
	/**
	 * Initialised to an empty ArrayList so addRefunProdInfo works on a new instance without a
	 * prior setREFUN_PROD_LIST call.
	 */
	private List<RefunProdInfo> REFUN_PROD_LIST = new ArrayList<RefunProdInfo>();
	private String REQR_MBR_NO = null;
	private String REG_DT = null;
	/**
	 * POC_ID is read by two getters, getPOC_ID and the interface method getPOCID, and written only
	 * by setPOC_ID.
	 */
	private String POC_ID = null;
	private String ORD_SEQ = null;
	private String REFUN_STS_CD = null;

	public String getREFUN_STS_CD() {
		return REFUN_STS_CD;
	}
	/**
	 * Each setter's parameter differs from its field only in the case of the first letter, so the
	 * bare assignment targets the field without needing this.
	 */
	public void setREFUN_STS_CD(String rEFUN_STS_CD) {
		REFUN_STS_CD = rEFUN_STS_CD;
	}
	public String getPOC_ID() {
		return POC_ID;
	}
	public void setPOC_ID(String pOC_ID) {
		POC_ID = pOC_ID;
	}
	
  /**
   * Returns the same field as getPOC_ID; there is no matching interface setter, so the value must
   * be set through setPOC_ID before the object is handed on as an IOrderParam.
   */
  @Override
  public String getPOCID() {
    return POC_ID;
  }
  
  /**
   * Reads ORD_NO, not ORD_SEQ or ORDR_ID; after setORD_NO("A1"), both getORD_NO() and
   * getOrderNumber() return "A1", while a null ORD_NO reaches interface callers as null.
   */
  @Override
  public String getOrderNumber() {
    return ORD_NO;
  }
  
	public String getREFUN_SEQ() {
		return REFUN_SEQ;
	}
	public void setREFUN_SEQ(String rEFUN_SEQ) {
		REFUN_SEQ = rEFUN_SEQ;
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
	public String getREQR_EMAIL() {
		return REQR_EMAIL;
	}
	public void setREQR_EMAIL(String rEQR_EMAIL) {
		REQR_EMAIL = rEQR_EMAIL;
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
	/**
	 * The YN fields are plain strings with no boolean conversion, so any text, including null or
	 * an empty string, is accepted and returned unchanged.
	 */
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

	/**
	 * The getter and setter pair for REFUN_CAUSE_CD; compare getREFUN_CAUS_CD further down, which
	 * reads the other field.
	 */
	public String getREFUN_CAUSE_CD() {
		return REFUN_CAUSE_CD;
	}
	public void setREFUN_CAUSE_CD(String rEFUN_CAUSE_CD) {
		REFUN_CAUSE_CD = rEFUN_CAUSE_CD;
	}
	/**
	 * Returns the field's own list rather than a copy, so a caller that adds to or clears the
	 * result changes this object's contents and its toString output.
	 */
	public List<RefunProdInfo> getREFUN_PROD_LIST() {
		return REFUN_PROD_LIST;
	}
	/**
	 * Stores the given reference as is: later changes the caller makes to that list show up here,
	 * and passing null makes a later addRefunProdInfo call throw NullPointerException.
	 */
	public void setREFUN_PROD_LIST(List<RefunProdInfo> rEFUN_PROD_LIST) {
		REFUN_PROD_LIST = rEFUN_PROD_LIST;
	}
	
	/**
	 * Appends to whatever list the field currently holds; duplicates and null entries are kept,
	 * and if the setter installed an unmodifiable list, the add throws
	 * UnsupportedOperationException.
	 */
	public void addRefunProdInfo(RefunProdInfo rinfo)
	{
		REFUN_PROD_LIST.add(rinfo);
	}
	public String getDRAW_EXPCT_DY() {
		return DRAW_EXPCT_DY;
	}
	public void setDRAW_EXPCT_DY(String dRAW_EXPCT_DY) {
		DRAW_EXPCT_DY = dRAW_EXPCT_DY;
	}
	public String getBANK_CD() {
		return BANK_CD;
	}
	public void setBANK_CD(String bANK_CD) {
		BANK_CD = bANK_CD;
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
	/**
	 * REFUN_TGT_AMT, REAL_REFUN_AMT and FEE are set independently; this class computes no
	 * relationship between them, so any consistency among them depends on the code that fills
	 * them.
	 */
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
	/**
	 * setORD_NO also changes the value returned by the interface method getOrderNumber.
	 */
	public String getORD_NO() {
		return ORD_NO;
	}
	public void setORD_NO(String oRD_NO) {
		ORD_NO = oRD_NO;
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
	public String getCASH_UNIQ_ID() {
		return CASH_UNIQ_ID;
	}
	public void setCASH_UNIQ_ID(String cASH_UNIQ_ID) {
		CASH_UNIQ_ID = cASH_UNIQ_ID;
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
	 * ORD_SEQ is a separate field from ORD_NO and plays no part in getOrderNumber.
	 */
	public String getORD_SEQ() {
		return ORD_SEQ;
	}
	public void setORD_SEQ(String oRD_SEQ) {
		ORD_SEQ = oRD_SEQ;
	}
	
	/**
	 * Concatenates sixty of the fields in a fixed order; REFUN_STS_CD is not part of the output.
	 * Null fields print as the text null, and the list prints through its own toString, so a fresh
	 * instance yields "RefunReqParam [REFUN_SEQ=null, ... REFUN_PROD_LIST=[], ... ORD_SEQ=null]",
	 * and each entry appears as its RefunProdInfo toString renders it.
	 */
	@Override
	public String toString() {
		return "RefunReqParam [REFUN_SEQ=" + REFUN_SEQ + ", REQR_ID=" + REQR_ID + ", REQR_NM=" + REQR_NM
				+ ", REQR_RESD_NO=" + REQR_RESD_NO + ", REQR_ADDR=" + REQR_ADDR + ", REQR_TEL_NO=" + REQR_TEL_NO
				+ ", REQR_MOBL=" + REQR_MOBL + ", REFUN_TYP=" + REFUN_TYP + ", REFUN_TYP_CD=" + REFUN_TYP_CD
				+ ", REQ_PATH=" + REQ_PATH + ", REFUN_RT=" + REFUN_RT + ", REFUN_AMT=" + REFUN_AMT
				+ ", ALL_REFUN_YN=" + ALL_REFUN_YN + ", ORDR_REFUN_YN=" + ORDR_REFUN_YN + ", CUST_RGDTY_YN="
				+ CUST_RGDTY_YN + ", REFUN_CAUS=" + REFUN_CAUS + ", NOTE=" + NOTE + ", REGR_ID=" + REGR_ID
				+ ", REFUN_CAUSE_CD=" + REFUN_CAUSE_CD + ", REQR_EMAIL=" + REQR_EMAIL + ", DRAW_EXPCT_DY="
				+ DRAW_EXPCT_DY + ", BANK_CD=" + BANK_CD + ", ACNT_NO=" + ACNT_NO + ", DEPOSR=" + DEPOSR
				+ ", REGR_NM=" + REGR_NM + ", CASH_REFUN_TYP=" + CASH_REFUN_TYP + ", FILE_PATH=" + FILE_PATH
				+ ", PROC_PRG_CD=" + PROC_PRG_CD + ", WORK_PRG_CD=" + WORK_PRG_CD + ", REFUN_DT=" + REFUN_DT
				+ ", APRVR_ID=" + APRVR_ID + ", APRV_DT=" + APRV_DT + ", ORD_VALID_DY=" + ORD_VALID_DY
				+ ", ACNT_CONF_RES=" + ACNT_CONF_RES + ", BANK_DRAW_DT=" + BANK_DRAW_DT + ", CMSERR_CD=" + CMSERR_CD
				+ ", RTNR_ID=" + RTNR_ID + ", RTN_DT=" + RTN_DT + ", RTN_CAUS=" + RTN_CAUS + ", ORDR_NM=" + ORDR_NM
				+ ", ORDR_ID=" + ORDR_ID + ", ORDR_TEL_NO=" + ORDR_TEL_NO + ", ORDR_MOBL=" + ORDR_MOBL
				+ ", REFUN_ECPT_TYP=" + REFUN_ECPT_TYP + ", REFUN_ECPT_TGT_AMT=" + REFUN_ECPT_TGT_AMT
				+ ", REFUN_TGT_AMT=" + REFUN_TGT_AMT + ", REAL_REFUN_AMT=" + REAL_REFUN_AMT + ", FEE=" + FEE
				+ ", REFUN_CAUS_CD=" + REFUN_CAUS_CD + ", ORD_NO=" + ORD_NO + ", APRVR_NM=" + APRVR_NM + ", RTNR_NM="
				+ RTNR_NM + ", CASH_UNIQ_ID=" + CASH_UNIQ_ID + ", CREATOR_ID=" + CREATOR_ID + ", UPDATER_ID="
				+ UPDATER_ID + ", REFUN_PROD_LIST=" + REFUN_PROD_LIST + ", REQR_MBR_NO=" + REQR_MBR_NO + ", REG_DT="
				+ REG_DT + ", POC_ID=" + POC_ID + ", ORD_SEQ=" + ORD_SEQ + "]";
	}
	
}
