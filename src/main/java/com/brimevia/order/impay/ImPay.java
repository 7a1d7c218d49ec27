/*
 * Wraps one mobile payment library, impayLib, for four kinds of call: requesting a certification,
 * billing with a certification number and password, billing directly with user and product
 * details, and cancelling a bill. Every public method creates its own impayLib and points it at a
 * server IP read from Systemconfig through the caller's SqlMapClient. It then sets CP info, then
 * any user and product info, then sends one request and reads the reply through the library's
 * getters. A result code of "0000" is the only one treated as success. Except for the null reply
 * in sendAuth and in cancelAccount, failures reach the caller as OrderException, with codes and
 * texts looked up through ConfigReader.
 */
package com.brimevia.order.impay;

import com.brimevia.config.ConfigReader;
import com.brimevia.config.Systemconfig;
import com.brimevia.order.AccountMobileParam;
import com.brimevia.order.AccountOrderInfo;
import com.brimevia.order.AccountResult;
import com.brimevia.order.CancelAccountParam;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.SaleProd;
import com.brimevia.order.SendAuthParam;
import com.brimevia.order.dao.SaleManagementDAO;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.impay.impayLib;

import java.util.Vector;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

/**
 * Has no fields other than the static logger, and each method builds its own impayLib, so calls on
 * one instance share no request or reply state.
 */
public class ImPay {

	private static final Logger logger = Logger.getLogger(ImPay.class);

	/**
	 * Asks the payment server for a certification for one order and returns its transaction ID and
	 * password in an AccountResult. A null reply is returned as a Network-coded result rather than
	 * thrown. A reply code other than "0000" throws a ServerError OrderException.
	 */
	public AccountResult sendAuth(SendAuthParam send, SqlMapClient sql)
			throws OrderException {
		AccountResult result = null;

		try {
			Systemconfig systemconfig = Systemconfig.getInstance();

			int serverPort = 0;
			if (systemconfig.getBoolean("server.isreal", true, sql) == true) {
				serverPort = 10004;
			} else {
				serverPort = 10004;
			}

			// The IP comes from configuration read on the caller's SqlMapClient, so configuration
			// lookups use the same client that the caller passes in.
			String serverIp = systemconfig.getString("impay.server.ip", sql);
			impayLib payLib = new impayLib();
			payLib.setImpayInfo(serverIp, serverPort);
			
			// 1.Set CP Info
			if ("SKT".equals(send.getTelecom())) {
				logger.error(ConfigReader
						.getResource("AccountResult.Code.ParameterError")
						+ " : "
						+ ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
				throw new OrderException(
						ConfigReader
								.getResource("AccountResult.Code.ParameterError"),
						ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
			} else {
				payLib.setCPInfo(send.getCPCode());
			}

			// 2.Set User Info
			byte[] bytPersonalID = Base64
					.decodeBase64(send.getPersonalID().getBytes());
			// The personal ID arrives Base64 encoded. Both getBytes and new String use the
			// platform default charset, so the value only round-trips intact for text in that
			// charset.
			String strPersonalID = new String(bytPersonalID);

			// The fourth argument, the certification path, is always sent as an empty string.
			payLib.setUserInfo(send.getTelecom(), // 통신사
					send.getOrderMDN(), // 핸드폰번호
					strPersonalID, // 주민번호
					""); // 인증경로

			payLib.setProductInfo(send.getProductID(), // 상품코드
					send.getGoodName(), // 상품명
					send.getAmount()); // 가격

			// 3.요청
			long current = System.currentTimeMillis();
			// The current time in milliseconds goes as the second argument, so two calls made in
			// the same millisecond send the same value.
			String strReturn = payLib.requestCert(send.getPOCID(), // 주문단위일련번호
					String.valueOf(current));

			result = new AccountResult();

			// 결과처리 : 4.결제결과를 받아서 뿌림.
			if (strReturn != null) {
				logger.debug("resultCode : " + payLib.getResultCode());
				logger.debug("resultMessage : " + payLib.getErrorMessage());
				logger.debug("subResultCode : " + payLib.getSubResultCode());
				logger.debug("transactionId : " + payLib.getTxID());
				// The password is never written to the log, while the transaction ID is.
				logger.debug("password : ******");
				logger.debug("Amount : " + send.getAmount());

				// Any code other than "0000" ends in a ServerError OrderException. The exception
				// replaces the return, so the caller receives no AccountResult on this path.
				if (!"0000".equals(payLib.getResultCode())) {
					logger.error("Impay createConfirmnunm Fail. "
							+ payLib.getResultCode() + ":"
							+ payLib.getErrorMessage());

					result.setCode(ConfigReader
							.getResource("AccountResult.Code.Success"));
					result.setDescription(ConfigReader
							.getResource("AccountResult.Description.Success"));

					throw new OrderException(
							ConfigReader
									.getResource("AccountResult.Code.ServerError"),
							ConfigReader
									.getResource("AccountResult.Description.ServerError"));
				} else {
					logger.debug("Impay createConfirmnunm Success. "
							+ payLib.getResultCode() + ":"
							+ payLib.getErrorMessage());

					result.setCode(ConfigReader
							.getResource("AccountResult.Code.Success"));
					result.setDescription(ConfigReader
							.getResource("AccountResult.Description.Success"));
					// The certification ID and password are copied into the result only on this
					// success branch.
					result.setCertificationID(payLib.getTxID());
					result.setCertificationPW(payLib.getPassword());
				}
			} else { // strReturn == null
				logger.error("Impay Network Error.");
				result.setCode(ConfigReader
						.getResource("AccountResult.Code.Network"));
				result.setDescription(ConfigReader
						.getResource("AccountResult.Description.Network"));
			}
			return result;
		} catch (OrderException oe) {
			logger.error(oe.getMessage(), oe);
			throw oe;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new OrderException(
					ConfigReader
							.getResource("AccountResult.Code.ServerError"),
					ConfigReader
							.getResource("AccountResult.Description.ServerError"));
		}
	}

	/**
	 * Bills a payment by sending the phone number, certification number and certification password
	 * through requestBill, then maps the reply into a ProcessResult. A null reply throws a Network
	 * OrderException. A reply code other than "0000" is not thrown; it comes back as a failed
	 * ProcessResult carrying the error code and message.
	 */
	public ProcessResult accountWeb(AccountComplxParam orderData,
			SqlMapClient sql) throws OrderException {
		ProcessResult result = null;

		try {
			Systemconfig systemconfig = Systemconfig.getInstance();

			int serverPort = 0;
			if (systemconfig.getBoolean("server.isreal", true, sql) == true) {
				serverPort = 10004;
			} else {
				serverPort = 10004;
			}
			impayLib payLib = new impayLib();
			payLib.setImpayInfo(
					systemconfig.getString("impay.server.ip", sql),
					serverPort);

			// Telecom code 1 is rejected with ParameterError before the CP code is looked up.
			if (1 == orderData.getTelecom()) {
				logger.error(ConfigReader
						.getResource("AccountResult.Code.ParameterError")
						+ " : "
						+ ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
				throw new OrderException(
						ConfigReader
								.getResource("AccountResult.Code.ParameterError"),
						ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
			}

			String strTelecom = null;
			// Codes 3 and 5 choose the lower-case name that forms the configuration key for the CP
			// code. For example, code 3 reads "impay.ktf.cpcode".
			if (3 == orderData.getTelecom()) { // KTF

				strTelecom = "KTF".toLowerCase();
			} else if (5 == orderData.getTelecom()) { // LGT

				strTelecom = "LGT".toLowerCase();
			}
			payLib.setCPInfo(
					systemconfig.getString("impay." + strTelecom + ".cpcode",
							sql));

			logger.debug("mdn : " + orderData.getOrderMDN());
			logger.debug("CertificationNumber : "
					+ orderData.getCertificationNumber());
			// The certification password is masked in the log, while the MDN and certification
			// number are logged in clear.
			logger.debug("CertificationPWD : ******");

			String strReturn = payLib.requestBill(
					orderData.getOrderMDN(), // 핸드폰번호
					orderData.getCertificationNumber(), // 인증번호
					orderData.getCertificationPWD()); // 비밀번호

			logger.debug("strReturn=" + strReturn);
			String tid = null;

			if (strReturn == null) {
				logger.error("Impay Network Error.");
				throw new OrderException(
						ConfigReader
								.getResource("AccountResult.Code.Network"),
						ConfigReader
								.getResource("AccountResult.Description.Network"));
			} else {
				// The bill number is read only after a non-null reply. It becomes the approval
				// number whether or not the result code means success.
				tid = payLib.getBillNo();
			}

			String resultCode = payLib.getResultCode();
			String resultMsg = payLib.getErrorMessage();
			String pgAuthTime = payLib.getDealTime();
			logger.debug("tid=" + tid + " resultCode=" + resultCode
					+ " resultMsg=" + resultMsg + " pgAuthTime=" + pgAuthTime
					+ " ResultHppNumber=" + orderData.getOrderMDN());

			boolean isSuccess = false;
			// getResultCode is read again here. If it returned null, equals would throw, and the
			// catch below would turn that into a ServerError OrderException.
			if (payLib.getResultCode().equals("0000")) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}

			result = new ProcessResult(isSuccess);
			result.setAppovalNumber(tid);

			// Only the first 8 characters of the deal time are kept. For example, a 14-character
			// value is cut to its first 8 characters, while a value of 8 characters or fewer is
			// kept whole. A null deal time makes length() throw, which ends as ServerError.
			String strTempAuthTime = "";
			if (pgAuthTime.length() > 8) {
				strTempAuthTime = pgAuthTime.substring(0, 8);
			} else {
				strTempAuthTime = pgAuthTime;
			}
			result.setAppovalDate(strTempAuthTime);
			// The error code and message are set only on failure, so a successful result leaves
			// them unset.
			if (isSuccess == false) {
				result.setErrorCode(resultCode);
				result.setErrorMessage(resultMsg);
			}
		} catch (OrderException oe) {
			logger.error(oe.getMessage(), oe);
			throw oe;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new OrderException(
					ConfigReader
							.getResource("AccountResult.Code.ServerError"),
					ConfigReader
							.getResource("AccountResult.Description.ServerError"));
		}
		// Every path that reaches this line has assigned result, because each failure before the
		// ProcessResult is built throws instead.
		return result;
	}

	/**
	 * Same steps and outcomes as the AccountComplxParam version, reading the telecom, MDN,
	 * certification number and password from an AccountMobileParam instead.
	 */
	public ProcessResult accountWeb(AccountMobileParam data, SqlMapClient sql)
			throws OrderException {
		ProcessResult result = null;

		try {
			Systemconfig systemconfig = Systemconfig.getInstance();

			int serverPort = 0;
			if (systemconfig.getBoolean("server.isreal", true, sql) == true) {
				serverPort = 10004;
			} else {
				serverPort = 10004;
			}
			impayLib payLib = new impayLib();
			payLib.setImpayInfo(
					systemconfig.getString("impay.server.ip", sql),
					serverPort);

			if (1 == data.getTelecom()) {
				logger.error(ConfigReader
						.getResource("AccountResult.Code.ParameterError")
						+ " : "
						+ ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
				throw new OrderException(
						ConfigReader
								.getResource("AccountResult.Code.ParameterError"),
						ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
			}

			String strTelecom = null;
			if (3 == data.getTelecom()) { // KTF

				strTelecom = "KTF".toLowerCase();
			} else if (5 == data.getTelecom()) { // LGT

				strTelecom = "LGT".toLowerCase();
			}
			payLib.setCPInfo(
					systemconfig.getString("impay." + strTelecom + ".cpcode",
							sql));

			logger.debug("mdn : " + data.getOrderMDN());
			logger.debug("CertificationNumber : "
					+ data.getCertificationNumber());
			logger.debug("CertificationPWD : ******");

			String strReturn = payLib
					.requestBill(data.getOrderMDN(), // 핸드폰번호
							data.getCertificationNumber(), // 인증번호
							data.getCertificationPWD()); // 비밀번호

			logger.debug("strReturn=" + strReturn);
			String tid = null;

			if (strReturn == null) {
				logger.error("Impay Network Error.");
				throw new OrderException(
						ConfigReader
								.getResource("AccountResult.Code.Network"),
						ConfigReader
								.getResource("AccountResult.Description.Network"));
			} else {
				tid = payLib.getBillNo();
			}

			String resultCode = payLib.getResultCode();
			String resultMsg = payLib.getErrorMessage();
			String pgAuthTime = payLib.getDealTime();
			logger.debug("tid=" + tid + " resultCode=" + resultCode
					+ " resultMsg=" + resultMsg + " pgAuthTime=" + pgAuthTime
					+ " ResultHppNumber=" + data.getOrderMDN());

			boolean isSuccess = false;
			if (payLib.getResultCode().equals("0000")) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}

			result = new ProcessResult(isSuccess);
			result.setAppovalNumber(tid);

			String strTempAuthTime = "";
			if (pgAuthTime.length() > 8) {
				strTempAuthTime = pgAuthTime.substring(0, 8);
			} else {
				strTempAuthTime = pgAuthTime;
			}
			result.setAppovalDate(strTempAuthTime);
			if (isSuccess == false) {
				result.setErrorCode(resultCode);
				result.setErrorMessage(resultMsg);
			}
		} catch (OrderException oe) {
			logger.error(oe.getMessage(), oe);
			throw oe;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new OrderException(
					ConfigReader
							.getResource("AccountResult.Code.ServerError"),
					ConfigReader
							.getResource("AccountResult.Description.ServerError"));
		}
		return result;
	}

	/**
	 * Bills in one step without a prior certification. It sets user info from the request and
	 * product info from the sale product stored in the database, then calls requestDirectBill.
	 * Outcomes are mapped the same way as in accountWeb.
	 */
	public ProcessResult accountWap(AccountComplxParam orderData,
			SqlMapClient sql) throws OrderException {
		ProcessResult result = null;

		try {
			Systemconfig systemconfig = Systemconfig.getInstance();

			int serverPort = 0;
			if (systemconfig.getBoolean("server.isreal", true, sql) == true) {
				serverPort = 10004;
			} else {
				serverPort = 10004;
			}
			impayLib payLib = new impayLib();
			payLib.setImpayInfo(
					systemconfig.getString("impay.server.ip", sql),
					serverPort);

			if (1 == orderData.getTelecom()) {
				logger.error(ConfigReader
						.getResource("AccountResult.Code.ParameterError")
						+ " : "
						+ ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
				throw new OrderException(
						ConfigReader
								.getResource("AccountResult.Code.ParameterError"),
						ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
			}

			String strTelecom = null;
			if (3 == orderData.getTelecom()) { // KTF

				strTelecom = "KTF".toLowerCase();
			} else if (5 == orderData.getTelecom()) { // LGT

				strTelecom = "LGT".toLowerCase();
			}
			payLib.setCPInfo(
					systemconfig.getString("impay." + strTelecom + ".cpcode",
							sql));

			// The telecom sent here is the lower-case name chosen above, not the numeric code.
			// Unlike in sendAuth, the personal ID is passed as received, with no Base64 decoding.
			payLib.setUserInfo(strTelecom, // 통신사
					orderData.getOrderMDN(), // 핸드폰번호
					orderData.getPersonalID(), // 주민번호
					""); // 인증경로

			Vector<AccountComplxOrderInfo> orderList = orderData.getOrderList();
			AccountComplxOrderInfo item = null;

			// Exactly one order item is accepted. An empty list or one with several items is
			// rejected with ParameterError before the database lookup or any request. A null list
			// would throw on size() and end as ServerError.
			if (orderList.size() != 1) {
				logger.error("AccountOrderInfo Size Error.");
				logger.error(ConfigReader
						.getResource("AccountResult.Code.ParameterError")
						+ " : "
						+ ConfigReader
								.getResource("AccountResult.Description.ParameterError"));

				throw new OrderException(
						ConfigReader
								.getResource("AccountResult.Code.ParameterError"),
						ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
			}

			item = orderList.elementAt(0);

			// 2.구매단위 일련번호 및 상품정보를 구한다.

			SaleManagementDAO saleManagementDAO = new SaleManagementDAO();
			// The product ID and name sent to the server come from the SaleManagementDAO lookup
			// keyed by the item's product ID. The amount is the order's total account amount, not
			// a per-item value. If the lookup yields null, the getter calls throw and end as
			// ServerError.
			SaleProd saleProd = saleManagementDAO.getSaleProd(
					item.getProductID(), sql);
			logger.debug("product_id : " + saleProd.getProdID());
			logger.debug("product_nm : " + saleProd.getProdNM());
			logger.debug("Amount : " + orderData.getAccountAmount());

			payLib.setProductInfo(saleProd.getProdID(), // 상품코드
					saleProd.getProdNM(), // 상품명
					orderData.getAccountAmount()); // 가격

			// 3.요청
			String strReturn = payLib.requestDirectBill(
					orderData.getPOCID(), // 주문단위일련번호(WAP)
					String.valueOf(System.currentTimeMillis()));

			logger.debug("strReturn=" + strReturn);

			String tid = null;

			// A null reply throws a Network OrderException here, the same as in accountWeb.
			if (strReturn == null) {
				logger.error("Impay Network Error.");
				throw new OrderException(
						ConfigReader
								.getResource("AccountResult.Code.Network"),
						ConfigReader
								.getResource("AccountResult.Description.Network"));
			} else {
				tid = payLib.getBillNo();
			}

			String resultCode = payLib.getResultCode();
			String resultMsg = payLib.getErrorMessage();
			String pgAuthTime = payLib.getDealTime();
			logger.debug("tid=" + tid + " resultCode=" + resultCode
					+ " resultMsg=" + resultMsg + " pgAuthTime=" + pgAuthTime
					+ " ResultHppNumber=" + orderData.getOrderMDN());

			boolean isSuccess = false;
			if (payLib.getResultCode().equals("0000")) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}

			result = new ProcessResult(isSuccess);
			result.setAppovalNumber(tid);

			String strTempAuthTime = "";
			if (pgAuthTime.length() > 8) {
				strTempAuthTime = pgAuthTime.substring(0, 8);
			} else {
				strTempAuthTime = pgAuthTime;
			}
			result.setAppovalDate(strTempAuthTime);
			if (isSuccess == false) {
				result.setErrorCode(resultCode);
				result.setErrorMessage(resultMsg);
			}
		} catch (OrderException oe) {
			logger.error(oe.getMessage(), oe);
			throw oe;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new OrderException(
					ConfigReader
							.getResource("AccountResult.Code.ServerError"),
					ConfigReader
							.getResource("AccountResult.Description.ServerError"));
		}
		return result;
	}

	/**
	 * Same flow as the AccountComplxParam version of accountWap, reading an AccountMobileParam
	 * whose order list holds AccountOrderInfo items.
	 */
	public ProcessResult accountWap(AccountMobileParam data, SqlMapClient sql)
			throws OrderException {
		ProcessResult result = null;

		try {
			Systemconfig systemconfig = Systemconfig.getInstance();

			int serverPort = 0;
			if (systemconfig.getBoolean("server.isreal", true, sql) == true) {
				serverPort = 10004;
			} else {
				serverPort = 10004;
			}
			impayLib payLib = new impayLib();
			payLib.setImpayInfo(
					systemconfig.getString("impay.server.ip", sql),
					serverPort);

			if (1 == data.getTelecom()) {
				logger.error(ConfigReader
						.getResource("AccountResult.Code.ParameterError")
						+ " : "
						+ ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
				throw new OrderException(
						ConfigReader
								.getResource("AccountResult.Code.ParameterError"),
						ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
			}

			String strTelecom = null;
			if (3 == data.getTelecom()) { // KTF

				strTelecom = "KTF".toLowerCase();
			} else if (5 == data.getTelecom()) { // LGT

				strTelecom = "LGT".toLowerCase();
			}
			payLib.setCPInfo(
					systemconfig.getString("impay." + strTelecom + ".cpcode",
							sql));

			payLib.setUserInfo(strTelecom, // 통신사
					data.getOrderMDN(), // 핸드폰번호
					data.getPersonalID(), // 주민번호
					""); // 인증경로

			// The single-item rule and the database product lookup apply here exactly as in the
			// other accountWap.
			Vector<AccountOrderInfo> orderList = data.getOrderList();
			AccountOrderInfo item = null;

			if (orderList.size() != 1) {
				logger.error("AccountOrderInfo Size Error.");
				logger.error(ConfigReader
						.getResource("AccountResult.Code.ParameterError")
						+ " : "
						+ ConfigReader
								.getResource("AccountResult.Description.ParameterError"));

				throw new OrderException(
						ConfigReader
								.getResource("AccountResult.Code.ParameterError"),
						ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
			}

			item = orderList.elementAt(0);

			// 2.구매단위 일련번호 및 상품정보를 구한다.

			SaleManagementDAO saleManagementDAO = new SaleManagementDAO();
			SaleProd saleProd = saleManagementDAO.getSaleProd(
					item.getProductID(), sql);
			logger.debug("product_id : " + saleProd.getProdID());
			logger.debug("product_nm : " + saleProd.getProdNM());
			logger.debug("Amount : " + data.getAccountAmount());

			payLib.setProductInfo(saleProd.getProdID(), // 상품코드
					saleProd.getProdNM(), // 상품명
					data.getAccountAmount()); // 가격

			// 3.요청
			String strReturn = payLib.requestDirectBill(
					data.getPOCID(), // 주문단위일련번호(WAP)
					String.valueOf(System.currentTimeMillis()));

			logger.debug("strReturn=" + strReturn);

			String tid = null;

			if (strReturn == null) {
				logger.error("Impay Network Error.");
				throw new OrderException(
						ConfigReader
								.getResource("AccountResult.Code.Network"),
						ConfigReader
								.getResource("AccountResult.Description.Network"));
			} else {
				tid = payLib.getBillNo();
			}

			String resultCode = payLib.getResultCode();
			String resultMsg = payLib.getErrorMessage();
			String pgAuthTime = payLib.getDealTime();
			logger.debug("tid=" + tid + " resultCode=" + resultCode
					+ " resultMsg=" + resultMsg + " pgAuthTime=" + pgAuthTime
					+ " ResultHppNumber=" + data.getOrderMDN());

			boolean isSuccess = false;
			if (payLib.getResultCode().equals("0000")) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}

			result = new ProcessResult(isSuccess);
			result.setAppovalNumber(tid);

			String strTempAuthTime = "";
			if (pgAuthTime.length() > 8) {
				strTempAuthTime = pgAuthTime.substring(0, 8);
			} else {
				strTempAuthTime = pgAuthTime;
			}
			result.setAppovalDate(strTempAuthTime);
			if (isSuccess == false) {
				result.setErrorCode(resultCode);
				result.setErrorMessage(resultMsg);
			}
		} catch (OrderException oe) {
			logger.error(oe.getMessage(), oe);
			throw oe;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new OrderException(
					ConfigReader
							.getResource("AccountResult.Code.ServerError"),
					ConfigReader
							.getResource("AccountResult.Description.ServerError"));
		}
		return result;
	}

	/**
	 * Cancels a bill given its approval number and the orderer's phone number. The telecom arrives
	 * as a string code, "BAA01" or "BAA02", not the integer codes used by the billing methods.
	 */
	public ProcessResult cancelAccount(CancelAccountParam data, SqlMapClient sql)
			throws OrderException {
		ProcessResult result = null;

		try {
			Systemconfig systemconfig = Systemconfig.getInstance();

			int serverPort = 0;
			if (systemconfig.getBoolean("server.isreal", true, sql) == true) {
				serverPort = 10004;
			} else {
				serverPort = 10004;
			}
			impayLib payLib = new impayLib();
			payLib.setImpayInfo(
					systemconfig.getString("impay.server.ip", sql),
					serverPort);

			logger.info("Telecom : " + data.getTelecom());
			// Only "BAA01" and "BAA02" pass this check. Anything else, including null, is rejected
			// with ParameterError before the CP code is looked up.
			if (("BAA01".equals(data.getTelecom()) || "BAA02".equals(data
					.getTelecom())) == false) {
				logger.error(ConfigReader
						.getResource("AccountResult.Code.ParameterError")
						+ " : "
						+ ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
				throw new OrderException(
						ConfigReader
								.getResource("AccountResult.Code.ParameterError"),
						ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
			}

			String strTelecom = null;
			// "BAA01" maps to the ktf CP-code key and "BAA02" to the lgt key, matching codes 3 and
			// 5 in the billing methods.
			if ("BAA01".equals(data.getTelecom())) { // KTF

				strTelecom = "KTF".toLowerCase();
			} else if ("BAA02".equals(data.getTelecom())) { // LGT

				strTelecom = "LGT".toLowerCase();
			}
			payLib.setCPInfo(
					systemconfig.getString("impay." + strTelecom + ".cpcode",
							sql));

			// The cancel request carries only the approval number from the earlier bill and the
			// phone number. No user or product info is set first.
			String cancelReturn = payLib.requestCancel(
					data.getPGApprovalNumber(), // BILL_NO
					data.getOrdr_mobl()); // 핸드폰번호

			// With a non-null reply, success depends only on "0000". Both outcomes then get the
			// approval number, the truncated deal time, and the result code and message. So a
			// successful cancel also carries "0000" in its error code field.
			if (cancelReturn != null) {
				if (payLib.getResultCode().equals("0000")) {
					logger.debug("오류 발생 후 결제 취소 성공 "
							+ " : BillNo=" + data.getPGApprovalNumber()
							+ ",CancelTime=" + payLib.getDealTime()
							+ ",ProductName=" + payLib.getProductName()
							+ ",ProductAmount=" + payLib.getProductAmt()
							+ ",CancelFlag=" + payLib.getCancelFlag());
					result = new ProcessResult(true);
				} else {
					logger.error("오류 발생 후 결제 취소 실패!!"
							+ " : impayBillNo=" + data.getPGApprovalNumber()
							+ ",ResultCode=" + payLib.getResultCode()
							+ ",SubResultCode=" + payLib.getSubResultCode()
							+ ",ResultMessage=" + payLib.getErrorMessage());

					result = new ProcessResult(false);
				}

				// The approval number here is the bill number from the cancel reply, not the
				// number passed in.
				result.setAppovalNumber(payLib.getBillNo());
				String strTempAuthTime = "";
				if (payLib.getDealTime().length() > 8) {
					strTempAuthTime = payLib.getDealTime().substring(0, 8);
				} else {
					strTempAuthTime = payLib.getDealTime();
				}
				result.setAppovalDate(strTempAuthTime);
				result.setErrorCode(payLib.getResultCode());
				result.setErrorMessage(payLib.getErrorMessage());

			} else {
				logger.error("오류 발생 후 결제 취소 실패!!" + " : impayBillNo="
						+ data.getPGApprovalNumber());
			}
		} catch (OrderException oe) {
			logger.error(oe.getMessage(), oe);
			throw oe;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new OrderException(
					ConfigReader
							.getResource("AccountResult.Code.ServerError"),
					ConfigReader
							.getResource("AccountResult.Description.ServerError"));
		}
		return result;
	}
}
