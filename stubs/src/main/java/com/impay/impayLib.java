// Stand-in for the Impay phone-billing client library: it answers unpaid.
// Every request answers (returns its result code) with ResultCode "9999", an empty
// SubResultCode and DealTime, and an error message: no certification is issued, no bill is
// approved, and a cancel finds no bill. With paid set (tests only), ResultCode "0000" with this
// moment as DealTime: a certification gets a TxID and password computed from the request, a bill
// a BillNo computed from the request, and a cancel repeats the requested BillNo with CancelFlag Y.
package com.impay;

import java.text.SimpleDateFormat;
import java.util.Date;

public class impayLib {

	static boolean paid = false;

	private String productName = null;
	private String productAmt = null;
	private String resultCode = null;
	private String subResultCode = null;
	private String errorMessage = null;
	private String txID = null;
	private String password = null;
	private String billNo = null;
	private String dealTime = null;
	private String cancelFlag = null;

	public void setImpayInfo(String serverIp, int serverPort) {
	}

	public void setCPInfo(String cpCode) {
	}

	public void setUserInfo(String telecom, String mdn, String personalId, String authPath) {
	}

	public void setProductInfo(String productCode, String productName, String productAmt) {
		this.productName = productName;
		this.productAmt = productAmt;
	}

	public String requestCert(String orderKey, String requestTime) {
		if (answer("인증번호를 발급할 수 없습니다")) {
			txID = orderKey + requestTime;
			password = String.format("%06d", Math.abs(txID.hashCode()) % 1000000);
		}
		return resultCode;
	}

	public String requestBill(String mdn, String certNo, String certPwd) {
		if (answer("결제가 승인되지 않았습니다")) {
			billNo = number(certNo);
		}
		return resultCode;
	}

	public String requestDirectBill(String orderKey, String requestTime) {
		if (answer("결제가 승인되지 않았습니다")) {
			billNo = number(orderKey + requestTime);
		}
		return resultCode;
	}

	public String requestCancel(String billNo, String mdn) {
		if (answer("취소할 결제가 없습니다")) {
			this.billNo = billNo;
			cancelFlag = "Y";
		}
		return resultCode;
	}

	/** Sets the common answer; true when paid. */
	private boolean answer(String unpaidMessage) {
		subResultCode = "";
		if (!paid) {
			resultCode = "9999";
			errorMessage = unpaidMessage;
			dealTime = "";
			return false;
		}
		resultCode = "0000";
		errorMessage = "정상처리";
		dealTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return true;
	}

	private String number(String key) {
		return dealTime + String.format("%06d", Math.abs(String.valueOf(key).hashCode()) % 1000000);
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getSubResultCode() {
		return subResultCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getTxID() {
		return txID;
	}

	public String getPassword() {
		return password;
	}

	public String getBillNo() {
		return billNo;
	}

	public String getDealTime() {
		return dealTime;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductAmt() {
		return productAmt;
	}

	public String getCancelFlag() {
		return cancelFlag;
	}
}
