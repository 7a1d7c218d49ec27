/*
 * Carries the inputs for cancelling a settlement of an order: order number, POC ID, settlement
 * type and amount, PG and OCB approval numbers, cancel cause and text, OCB amounts and card
 * number, cancel flags and the product sequences to cancel. Construction requires a non-empty
 * order number, and the two-argument form also a non-empty POC ID; a null or empty value raises
 * NullPointerException. All other fields are filled afterwards through setters that store values
 * without checks. Implementing IOrderParam lets the object be passed wherever that interface type
 * is expected.
 */
package com.dalnovik.order.dto;

import com.brimevia.order.IOrderParam;

import java.util.Arrays;

public class CancelAccountComplxParam  implements IOrderParam{

	private		String	STTL_TYPE_CD	= null;
	private		String	ORD_NO	= null;
	private		String	POC_ID	= null;
	private		String	S_STTL_AMT	= null;		
	/**
	 * Starts as the string "0", not null, so getCancelPartYN returns "0" until set; CUST_RGDTY_YN
	 * below starts the same way.
	 */
	private		String	CANCL_PART_YN	= "0";
	private		String	PG_APRVNO	= null;	
	private		String	OCB_APRVNO	= null;		
	private		String	OCB_CARDNO	= null;		
	private		String	EVT_ID	= null;		
	private		String	ordr_mobl	= null;			// ordr_mobl
	private		String	telecom	= null;				// telecom


	private		String	STTL_CNCL_CAUS_CD	= null;		
	private		String	CNCL_EXPL	= null ;		
	private		String	CUST_RGDTY_YN	= "0";		

	private		String	PROC_MBR_ID	= null;		
	
	/**
	 * Plain ints defaulting to 0, so an unset OCB amount reads as zero, whereas the String amount
	 * S_STTL_AMT reads as null.
	 */
	private		int		OCBCancelAmount	= 0;	
	private		int		OCBSaveAmount	= 0;		

	/**
	 * Boolean flags all start false, so a caller only sets the ones that apply.
	 */
	private		boolean	isOrderCancel	= false;
	private		int[]	cancelSeq = null;	// 주문 취소 시 사용, 부분 취소시 취소한 상품
	
	private		boolean	isPOC	= false;	
	private		boolean	isBKO	= false;
	
	private		boolean	forceCancel	= false;
	
	private		String userMngNo = null;
	
	
	private		String	ordr_mbr_id = null;					//주문자아이디
	
	/**
	 * Start as empty strings rather than null, so getMchtId and getBizmNo return "" until set.
	 */
	private		String	mchtId	= "";				// mcht_id
	private		String	bizmNo	= "";				// bizm_no
	
	private		boolean	salePosblProdYn	= false;	
	private		String salePosblFrDy = null;
	private		String ocbSttlCi = null;
	private		String ocbSaveCi = null;
	private		String nxMbrId = null;

	public String getNxMbrId() {
		return nxMbrId;
	}

	public void setNxMbrId(String nxMbrId) {
		this.nxMbrId = nxMbrId;
	}

	public String getOcbMchntNo() {
		return ocbMchntNo;
	}

	public void setOcbMchntNo(String ocbMchntNo) {
		this.ocbMchntNo = ocbMchntNo;
	}

	/**
	 * Declared below its accessors, which Java allows; like the fields above, it starts null.
	 */
	private		String ocbMchntNo = null;

	public String getOcbSttlCi() {
		return ocbSttlCi;
	}

	public void setOcbSttlCi(String ocbSttlCi) {
		this.ocbSttlCi = ocbSttlCi;
	}

	public String getOcbSaveCi() {
		return ocbSaveCi;
	}

	public void setOcbSaveCi(String ocbSaveCi) {
		this.ocbSaveCi = ocbSaveCi;
	}

	public boolean isSalePosblProdYn() {
		return salePosblProdYn;
	}

	public void setSalePosblProdYn(boolean salePosblProdYn) {
		this.salePosblProdYn = salePosblProdYn;
	}

	public String getSalePosblFrDy() {
		return salePosblFrDy;
	}

	public void setSalePosblFrDy(String salePosblFrDy) {
		this.salePosblFrDy = salePosblFrDy;
	}

	public String getMchtId() {
		return mchtId;
	}

	public void setMchtId(String mchtId) {
		this.mchtId = mchtId;
	}

	public String getBizmNo() {
		return bizmNo;
	}

	public void setBizmNo(String bizmNo) {
		this.bizmNo = bizmNo;
	}

	/**
	 * Prints only the fields named in the string, under the label CancelAccountParam; mchtId,
	 * bizmNo, userMngNo, ordr_mbr_id, the OCB CI and merchant fields, nxMbrId and the
	 * sale-possible fields do not appear. Arrays.toString prints a null cancelSeq as "null" and
	 * [2, 5] for a two-element array.
	 */
	@Override
	public String toString() {
		return "CancelAccountParam [CANCL_PART_YN=" + CANCL_PART_YN + ", CNCL_EXPL=" + CNCL_EXPL + ", CUST_RGDTY_YN="
				+ CUST_RGDTY_YN + ", EVT_ID=" + EVT_ID + ", OCBCancelAmount=" + OCBCancelAmount + ", OCBSaveAmount="
				+ OCBSaveAmount + ", OCB_APRVNO=" + OCB_APRVNO + ", OCB_CARDNO=" + OCB_CARDNO + ", ORD_NO=" + ORD_NO
				+ ", PG_APRVNO=" + PG_APRVNO + ", POC_ID=" + POC_ID + ", PROC_MBR_ID=" + PROC_MBR_ID
				+ ", STTL_CNCL_CAUS_CD=" + STTL_CNCL_CAUS_CD + ", STTL_TYPE_CD=" + STTL_TYPE_CD + ", S_STTL_AMT="
				+ S_STTL_AMT + ", cancelSeq=" + Arrays.toString(cancelSeq) + ", forceCancel=" + forceCancel + ", isBKO="
				+ isBKO + ", isOrderCancel=" + isOrderCancel + ", isPOC=" + isPOC + ", ordr_mobl=" + ordr_mobl
				+ ", telecom=" + telecom + "]";
	}
	
	
	/**
	 * Rejects a null or empty order number before storing it, e.g. "" throws NullPointerException
	 * with the message "Order Number : Null value".
	 */
	public CancelAccountComplxParam(String strOrderNumber) throws NullPointerException {
		if (strOrderNumber == null || strOrderNumber.length() == 0) {
		    throw new NullPointerException("Order Number : Null value");
		}
		this.ORD_NO = strOrderNumber;
	}
	
	public CancelAccountComplxParam(String strOrderNumber, String pocID) throws NullPointerException {
		
		// Runs the order-number check first, so with an empty order number that error is thrown
		// before the POC ID is examined.
		this(strOrderNumber);
		
		if ((pocID == null) || (pocID.length() == 0)) {
		    throw new NullPointerException("POD ID : Null value");
		}
		
		this.POC_ID = pocID;
		
	}


	public void setEventID(String strID) {
		EVT_ID	= strID;
	}
	public String getEventID() {
		return EVT_ID;
	}
	
	public void setOCBApprovalNumber(String strNo) {
		OCB_APRVNO	= strNo;
	}
	
	public String getOCBApprovalNumber() {
		return OCB_APRVNO;
	}
	

	
	public void setPGApprovalNumber(String strNo) {
		PG_APRVNO	= strNo;
	}
	
	public String getPGApprovalNumber() {
		return PG_APRVNO;
	}
	
	
	public void setAccountAmount(String strAmount) {
		S_STTL_AMT	= strAmount;
	}
	
	public String getAccountAmount() {
		return S_STTL_AMT;
	}
	


	public void setPOCID(String strID) {
		POC_ID	= strID;
	}
	
	public String getPOCID() {
		return POC_ID;
	}

	/**
	 * Stores the value as given; the non-empty check applies only in the constructors.
	 */
	public void setOrderNumber(String strNo) {
		ORD_NO	= strNo;
	}
	
	
	public String getOrderNumber() {
		return ORD_NO;
	}

	
	public String getOrdr_mobl() {
		return ordr_mobl;
	}

//ordr_mobl
	public void setOrdr_mobl(String ordr_mobl) {
		this.ordr_mobl = ordr_mobl;
	}
	
	//telecom
	public String getTelecom() {
		return telecom;
	}

	public void setTelecom(String telecom) {
		this.telecom = telecom;
	}
	
	public String getAccountType() {
		return STTL_TYPE_CD;
	}
	
	public void setAccountType(String strSttlTypeCd) {
		STTL_TYPE_CD	= strSttlTypeCd;
	}
	
	public String getCancleCauseCode() {
		return STTL_CNCL_CAUS_CD;
	}
	
	
	public void setCancleCauseCode(String strSTTLCNCLCAUSCD) {
		STTL_CNCL_CAUS_CD	= strSTTLCNCLCAUSCD;
	}
	
	public String getCancleExpl() {
		return CNCL_EXPL;
	}
	
	
	public void setCancleExpl(String strCNCLEXPL) {
		CNCL_EXPL	= strCNCLEXPL;
	}
	
	public String getCustRgdtyYN() {
		return CUST_RGDTY_YN;
	}
	
	
	public void setCustRgdtyYN(String strCUSTRGDTYYN) {
		CUST_RGDTY_YN	= strCUSTRGDTYYN;
	}
	
	public String getOCBCardNo() {
		return OCB_CARDNO;
	}
	
	
	public void setOCBCardNo(String strOCBCARDNO) {
		OCB_CARDNO	= strOCBCARDNO;
	}
	
	public String getCancelPartYN() {
		return CANCL_PART_YN;
	}
	
	
	public void setCancelPartYN(String strCANCLPARTYN) {
		CANCL_PART_YN	= strCANCLPARTYN;
	}

	public String getPROC_MBR_ID() {
		return PROC_MBR_ID;
	}

	public void setPROC_MBR_ID(String strPROCMBRID) {
		this.PROC_MBR_ID	= strPROCMBRID;
	}


	public int getOCBCancelAmount() {
		return OCBCancelAmount;
	}

	public void setOCBCancelAmount(int oCBCancelAmount) {
		OCBCancelAmount = oCBCancelAmount;
	}

	public int getOCBSaveAmount() {
		return OCBSaveAmount;
	}

	public void setOCBSaveAmount(int oCBSaveAmount) {
		OCBSaveAmount = oCBSaveAmount;
	}

	public boolean isPOC() {
		return isPOC;
	}

	public void setPOC(boolean isPOC) {
		this.isPOC = isPOC;
	}

	public boolean isBKO() {
		return isBKO;
	}

	public void setBKO(boolean isBKO) {
		this.isBKO = isBKO;
	}

	public int[] getCancelSeq() {
		return cancelSeq;
	}

	/**
	 * Keeps the caller's array reference, so later changes to that array are seen through
	 * getCancelSeq.
	 */
	public void setCancelSeq(int[] cancelSeq) {
		this.cancelSeq = cancelSeq;
	}

	/**
	 * Replaces any earlier array with a new one-element array, e.g. setCancelSeq(3) makes
	 * getCancelSeq return [3].
	 */
	public void setCancelSeq(int cancelSeq) {
		this.cancelSeq = new int[1];
		this.cancelSeq[0] = cancelSeq;
	}

	public boolean isOrderCancel() {
		return isOrderCancel;
	}

	public void setOrderCancel(boolean isOrderCancel) {
		this.isOrderCancel = isOrderCancel;
	}

	public boolean isForceCancel() {
		return forceCancel;
	}

	public void setForceCancel(boolean forceCancel) {
		this.forceCancel = forceCancel;
	}

	public String getUserMngNo() {
		return userMngNo;
	}

	public void setUserMngNo(String userMngNo) {
		this.userMngNo = userMngNo;
	}

	public String getOrdr_mbr_id() {
		return ordr_mbr_id;
	}

	public void setOrdr_mbr_id(String ordr_mbr_id) {
		this.ordr_mbr_id = ordr_mbr_id;
	}
}
