/*
 * Holds four strings, the order number, settlement type code, POC ID and the CMPLX_STTL_YN value,
 * with plain accessors; all start null and nothing is validated.
 */
package com.dalnovik.order.dto;

public class CancelAccountComplxSttlParam {
	
   private String		ORD_NO	= null;
   private String		STTL_TYP_CD	= null;
   private String		POC_ID	= null;
   private String		CMPLX_STTL_YN	= null;
   
	public String getORD_NO() {
	return ORD_NO;
}
public void setORD_NO(String oRD_NO) {
	ORD_NO = oRD_NO;
}
public String getSTTL_TYP_CD() {
	return STTL_TYP_CD;
}
public void setSTTL_TYP_CD(String sTTL_TYP_CD) {
	STTL_TYP_CD = sTTL_TYP_CD;
}
public String getPOC_ID() {
	return POC_ID;
}
public void setPOC_ID(String pOC_ID) {
	POC_ID = pOC_ID;
}
public String getCMPLX_STTL_YN() {
	return CMPLX_STTL_YN;
}
public void setCMPLX_STTL_YN(String cMPLX_STTL_YN) {
	CMPLX_STTL_YN = cMPLX_STTL_YN;
}
/**
 * Sets no field, so every value stays null until its setter is called.
 */
public CancelAccountComplxSttlParam() {
	super();
}

   
   
	
}
