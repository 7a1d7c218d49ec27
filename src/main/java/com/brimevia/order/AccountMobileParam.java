/*
 * Holds the parameters of a mobile purchase request: carrier and connection-type codes,
 * certification credentials, and billing, session and device values, added to the POC id and order
 * data passed to AccountParam. Callers build it from either a Vector of AccountOrderInfo or a
 * single AccountOrderInfo, and each goes straight to the matching parent constructor. The
 * remaining values are then filled through setters in any order. Only the two certification
 * setters check their input, by length, throwing OrderException; every other setter stores its
 * argument unchanged.
 */
package com.brimevia.order;

import java.util.Vector;

/**
 * 모바일 구매 요청시 필요한 값을 가지고 있는 Vo
 * 
 *
 */
public class AccountMobileParam extends AccountParam {

	// TELECOM
	public static final int TELECOM_SKT = 0x00000001;
	public static final int TELECOM_KT = 0x00000003;
	public static final int TELECOM_LGT = 0x00000005;
	
	// 결제방식 
	// WEB - 모바일 웹(핸드폰 인증이 필요)
	public static final int CONNECT_TYPE_WEB = 0x00000001;
	/**
	 * The connection-type codes are plain ints, and the constructors store whatever value they
	 * receive without comparing it to these constants.
	 */
	public static final int CONNECT_TYPE_WAP = 0x00000005;
	public static final int CONNECT_TYPE_WIFI = 0x00000006;
	
	// 저장할 네트워크 종류 
	public static final String NETWORK_TYPE_WAP = "B";
	public static final String NETWORK_TYPE_WIFI = "D";
	
	// 인증번호 (최대 20자리)
	private String CERT_NO = null;
	
	// 인증비밀번호
	// - 최대 6자리 까지만 사용 가능함.
	private String PWD = null;
		
	// 통신사 종류
	private int TELECOM = -1;
	
	// 결제방식
	private int CONTYPE = -1;
	
	// 텔레콤의 ID 값
	private String personalID = null;
	
	// 오더번호
	private String orderNO = null;
	
	// CPID
	private String cpbsPID = null;
	
	// 네트워크 종류 (B: wap, D: wifi)
	private String networkType = null; 
	
	// 세션아이디
	private String sessionID = null;
	
	// 프로파일값
	private String uaProfile = null;
	
	// 정산정보
	private String billString = null;
	
	// 정산인증번호
	private String billAuthNumber = null;
	
	// 정산 TID
	private String billTID = null;
	
	// userKey
	private String userKey = null;
	
	// 핸드폰 고유값 (디바이스 ID)
	private String mobilID = null;
	
	/**
	 * Both constructors overwrite the -1 defaults of TELECOM and CONTYPE. Neither field has a
	 * setter, so the carrier and connection type stay as constructed for the object's whole life.
	 */
	public AccountMobileParam(String strPOCID, Vector<AccountOrderInfo> orderList, int nTelecom, int nConnectType) {
		super(strPOCID, orderList);
		
		TELECOM = nTelecom;
		CONTYPE = nConnectType;
	}

	public AccountMobileParam(String strPOCID, AccountOrderInfo orderInfo, int nTelecom, int nConnectType) {
		super(strPOCID, orderInfo);
		
		TELECOM = nTelecom;
		CONTYPE = nConnectType;
	}
	
	public int getTelecom() {
		return TELECOM;
	}
	
	public int getConnectType() {
		return CONTYPE;
	}

	/**
	 * 인증비밀번호 셋팅
	 * @param strPWD
	 * @throws OrderException Parameter Error
	 */
	public void setCertificationPWD(String strPWD) throws OrderException {
		
		// Null passes this check and clears the password. A 7-character value such as "1234567"
		// throws OrderException 800 and keeps the previous PWD, because the assignment only runs
		// after the check.
		if ( strPWD != null  &&  strPWD.length() > 6 )
			throw new OrderException(800, "Parameter Error");
		
		PWD = strPWD;
	}

	/**
	 * 인증비밀번호 반환
	 * @return
	 */
	public String getCertificationPWD() {
		return PWD;
	}
	
	/**
	 * 인증번호 셋팅
	 * @param strNo
	 * @throws OrderException Parameter Error
	 */
	public void setCertificationNumber(String strNo) throws OrderException {
		
		// Same rule with a 20-character limit: a 20-character number is stored and a 21-character
		// one throws code 800. Null is accepted.
		if ( strNo != null  &&  strNo.length() > 20 )
			throw new OrderException(800, "Parameter Error");
		
		CERT_NO = strNo;
	}

	/**
	 * 인증번호 반환
	 * @return
	 */
	public String getCertificationNumber() {
		return CERT_NO;
	}

	public String getCpbsPID() {
		return cpbsPID;
	}
	
	public void setCpbsPID(String cpbsPID) {
		this.cpbsPID = cpbsPID;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	public String getPersonalID() {
		return personalID;
	}

	public void setPersonalID(String personalID) {
		this.personalID = personalID;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}
	
	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getUaProfile() {
		return uaProfile;
	}

	public void setUaProfile(String uaProfile) {
		this.uaProfile = uaProfile;
	}

	public String getBillString() {
		return billString;
	}

	public void setBillString(String billString) {
		this.billString = billString;
	}

	public String getBillAuthNumber() {
		return billAuthNumber;
	}

	public void setBillAuthNumber(String billAuthNumber) {
		this.billAuthNumber = billAuthNumber;
	}

	@Override
	public String toString() {
		// The password prints only as "****" or null, so its value never appears in this text.
		// Every other field, including CERT_NO, prints as stored.
		return "AccountMobileParam [CERT_NO=" + CERT_NO
				+ ", CONTYPE=" + CONTYPE
				+ ", PWD=" + (PWD == null ? null : "****")
				+ ", TELECOM=" + TELECOM
				+ ", billAuthNumber=" + billAuthNumber
				+ ", billString=" + billString
				+ ", billTID=" + billTID
				+ ", cpbsPID=" + cpbsPID
				+ ", mobilID=" + mobilID
				+ ", networkType=" + networkType
				+ ", orderNO=" + orderNO
				+ ", sessionID=" + sessionID
				+ ", uaProfile=" + uaProfile
				+ ", userKey=" + userKey + "]";
	}
	
	public String getBillTID() {
		return billTID;
	}

	public void setBillTID(String billTID) {
		this.billTID = billTID;
	}
	
	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}
	
	public String getMobilID() {
		return mobilID;
	}

	public void setMobilID(String mobilID) {
		this.mobilID = mobilID;
	}

}
