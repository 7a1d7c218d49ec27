/*
 * Carries the request values for a payment authorization: the carrier given at construction, the
 * orderer's phone number and identifier, the product, the amount and the client IP. The carrier is
 * fixed once the object is built, since there is no setter for it. Every other value goes through
 * a plain setter and getter pair and starts null.
 */
package com.brimevia.order;

public class SendAuthParam {
	/**
	 * Carrier codes meant to be passed to the constructor. The constructor stores whatever string
	 * it gets and does not check it against these.
	 */
	public static final String TELECOM_SKT = "SKT"; //SK Telecom
	public static final String TELECOM_KT = "KTF";  //KT
	public static final String TELECOM_LGT = "LGT"; //LG Telecom


	private String strPOCID		 = null;
	private String	strTelecom	 = null;//통신사
	private String	strCPCode	 = null;//Content Provider Code
	private String	strOrdMDN 	 = null;//주문자 휴대폰 번호
	private String	strPersonalID	= null;//개인 식별 번호 ,DI
	private String	strUserIP 		= null;//유저 IP 
	private	String	strProductID	= null;//상품 ID
	/**
	 * The amount is held as a string, so no numeric parsing or range check happens here.
	 */
	private	String	strAmount		= null;//결재 금액
	private String				isEncoding	= null;
	
	//GoodName
	private String goodName = null;
	
	
	public String getGoodName() {
		return goodName;
	}



	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}



	public SendAuthParam(String telecom) {
		strTelecom = telecom;
	}



	public void setEncode(String str) {
		isEncoding = str;
	}
	
	
	public String getEncode() {
		return isEncoding;
	}
	
	
	public void setAmount(String num) {
		strAmount = num;
	}
	

	public String getAmount() {
		return strAmount;
	}
	
	public void setProductID(String str) {
		strProductID = str;
	}
	public String getProductID() {
		return strProductID;
	}
	
	public void setUserIP(String str) {
		strUserIP = str;
	}
	public String getUserIP() {
		return strUserIP;
	}
	
	public void setPersonalID(String str) {
		strPersonalID = str;
	}
	public String getPersonalID() {
		return strPersonalID;
	}
	
	public void setOrderMDN(String str) {
		strOrdMDN = str;
	}
	public String getOrderMDN() {
		return strOrdMDN;
	}
	
	public void setCPCode(String str) {
		strCPCode = str;
	}
	public String getCPCode() {
		return strCPCode;
	}
	
	public void setPOCID(String str) {
		strPOCID = str;
	}
	public String getPOCID() {
		return strPOCID;
	}
	//get Telecom
	public String getTelecom() {
		return strTelecom;
	}
	
}
