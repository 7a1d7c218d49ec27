/*
 * Stores the payment details for one phone-billed order and implements IAccountType. One
 * constructor builds a new charge from the POC ID, order number, payment type, phone number and
 * price. The other wraps an existing bill string together with its payment type. The POC ID, order
 * number and payment type can only be set at construction, while the other values can be filled in
 * later through setters. toString dumps most fields for logging.
 */
package com.brimevia.order.cellphone;

import com.brimevia.order.IAccountType;

//결제 정보 저장
public class AccountCellPhoneParam implements IAccountType {
	public static final String MCASH_TELECOM_SKT = "SKT"; // Telecom 정보
	public static final String MCASH_TELECOM_KT = "KTF"; // KT
	public static final String MCASH_TELECOM_LGT = "LGT"; // LGT

	private String POC_ID = null;
	private String telecomID = null; // Telecom ID:SKT,KTF,LGT
	private String MDN = null; // 휴대폰 번호
	private String socialNumber = null; // 개인 식별 주민 번호,DI
	private String orderNo = null; // 주문 번호
	private String productName = null; // 주문 상품명
	private int accountPrice = 0; // 주문 금액
	private String accountType = null; // 결제 타입
	private String billString = null;
	// 인증 번호
	private String billAuthNumber = null;
	private String TID = null;
	private String userKey = null;
	private String mobileID = null;

	/**
	 * The product name is derived from the price after the price is stored: a price of 5000 gives
	 * a fixed prefix followed by 5000. Calling setAccountPrice later does not rename the product,
	 * so setProductName must follow if the two should still match.
	 */
	public AccountCellPhoneParam(String POC_ID, String orderNum,
			String accountType, String MDN, int accountPrice) {
		this.POC_ID = POC_ID;
		this.orderNo = orderNum;
		this.accountType = accountType;
		this.accountPrice = accountPrice;
		this.MDN = MDN;

		this.productName = "Gifticon_" + this.accountPrice;
	}

	/**
	 * Leaves the order number, POC ID, phone number and product name null and the price at zero;
	 * only the bill string and the payment type are set.
	 */
	public AccountCellPhoneParam(String AccountString, String accountType) {
		this.billString = AccountString;
		this.accountType = accountType;
	}

	public String getPOC_ID() {
		return POC_ID;
	}

	public String getTelecomID() {
		return telecomID;
	}

	public void setTelecomID(String telecomID) {
		this.telecomID = telecomID;
	}

	public String getMDN() {
		return MDN;
	}

	public void setMDN(String mDN) {
		MDN = mDN;
	}

	public String getSocialNumber() {
		return socialNumber;
	}

	public void setSocialNumber(String socialNumber) {
		this.socialNumber = socialNumber;
	}

	public String getOrderNumber() {
		return orderNo;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getAccountPrice() {
		return accountPrice;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getBillString() {
		return billString;
	}

	public void setBillString(String billString) {
		this.billString = billString;
	}

	/**
	 * The output omits userKey and mobileID but includes socialNumber and the phone number as
	 * stored.
	 */
	public String toString() {
		StringBuilder billInfo = new StringBuilder();
		billInfo.append("AccountCellPhoneParam [")
		.append("MDN=").append(MDN)
		.append(", POC_ID=").append(POC_ID)
		.append(", accountPrice=").append(accountPrice)
		.append(", accountType=").append(accountType)
		.append(", billAuthNumber=").append(billAuthNumber)
		.append(", billString=").append(billString)
		.append(", orderNo=").append(orderNo)
		.append(", productName=").append(productName)
		.append(", socialNumber=").append(socialNumber)
		.append(", telecomID=").append(telecomID)
		.append(", TID=").append(TID)
		.append("]");
		return billInfo.toString();
	}

	public String getBillAuthNumber() {
		return billAuthNumber;
	}

	public void setBillAuthNumber(String billAuthNumber) {
		this.billAuthNumber = billAuthNumber;
	}

	public void setAccountPrice(int accountPrice) {
		this.accountPrice = accountPrice;
	}

	public String getTID() {
		return TID;
	}

	public void setTID(String tID) {
		TID = tID;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getMobilID() {
		return mobileID;
	}

	public void setMobilID(String mobilID) {
		this.mobileID = mobilID;
	}

}
