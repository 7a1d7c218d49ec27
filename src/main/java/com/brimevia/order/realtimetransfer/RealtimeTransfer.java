/*
 * Checks and cancels real-time bank transfers through two gateway clients, INIpay50 and C_PP_CLI.
 * The client is chosen by the account type code on the request. The public checkAmount and
 * cancelRealtimeTransfer match that code to one private gateway method, or return a failed
 * ProcessResult with the server-error code for unlisted types. Each gateway method reads merchant
 * settings from ConfigReader, fills a fresh client, runs one transaction and maps the response
 * code (and, for checks, the paid amount) into a ProcessResult. Any exception inside a gateway
 * method is logged and rethrown as OrderException carrying the configured server-error code.
 */
package com.brimevia.order.realtimetransfer;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.inicis.inipay.INIpay50;
import com.kcp.C_PP_CLI;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public final class RealtimeTransfer {
	private static final Logger logger = Logger.getLogger(RealtimeTransfer.class);
	/**
	 * Success value of INIpay50's ResultCode, compared against in both INIpay50 cancel methods.
	 */
	private static final String INICIS_PROCESS_SUCCESS = "00";
	/**
	 * Success value of C_PP_CLI's m_res_cd. It is compared as KCP_PROCESS_SUCCESS.equals(code), so
	 * a null code gives false rather than throwing.
	 */
	private static final String KCP_PROCESS_SUCCESS = "0000";

	/**
	 * Matches the account type exactly and case-sensitively: BAA25 and BAA34 go to the C_PP_CLI
	 * inquiry, BAA14 and BAA35 to the INIpay50 inquiry. Any other type, for example BAA39, which
	 * cancellation accepts, yields success false with the server-error code and no gateway call. A
	 * null account type throws NullPointerException here, outside any catch, so it is not wrapped
	 * in OrderException.
	 */
	public ProcessResult checkAmount(final CheckRealtimeTransferParam checkData) throws OrderException {
		ProcessResult returnValue = null;

		if (checkData.getAccountType().equals("BAA25")
				|| checkData.getAccountType().equals("BAA34")) {
			returnValue = checkRealtimeKCP(checkData);
		} else if (checkData.getAccountType().equals("BAA14")
				|| checkData.getAccountType().equals("BAA35")) {
			returnValue = checkRealtimeINICIS(checkData);
		} else {
			returnValue = new ProcessResult(false);
			returnValue.setErrorMessage("지원하지 않는 결제타입");
			returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
		}

		return returnValue;
	}

	/**
	 * Asks INIpay50 about the transaction whose tid is the approval number. It succeeds only when
	 * ResultCode is "00", INQR_Status is "0" and INQR_Price parsed as an int equals the order
	 * amount. For example, amount 15000 with INQR_Price "15000" gives true, while "14900" gives
	 * false with tid and message still set.
	 */
	private ProcessResult checkRealtimeINICIS(final CheckRealtimeTransferParam checkData) throws OrderException {
		ProcessResult returnValue = null;

		try {
			logger.debug("INIcis Realtime MOBILE Check=[" + checkData.toString() + "]");

			INIpay50 inipay = new INIpay50();

			// Only BAA14 and BAA35 reach this method, so BAA14 takes the unsuffixed INICIS_*
			// settings and BAA35 the *3 settings.
			if(checkData.getAccountType().equals("BAA14")) {
				inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME"));
				inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID"));
				inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD"));

				// Logs home, merchant id and tid, but masks the admin value.
				logger.debug("inipayhome["+ConfigReader.getProperty("INICIS_HOME")+"] mid ["+ConfigReader.getProperty("INICIS_MID")+"] tid ["+checkData.getApprovalNumber()+"] admin [****]");
			} else {
				inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME3"));
				inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID3"));
				inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD3"));
				logger.debug("inipayhome["+ConfigReader.getProperty("INICIS_HOME3")+"] mid ["+ConfigReader.getProperty("INICIS_MID3")+"] tid ["+checkData.getApprovalNumber()+"] admin [****]");

			}

			// logDir is set only when a pocId is present; otherwise that field is left unset. The
			// user name is the first output line of whoami, so no output makes readLine return
			// null and trim throw, which the catch turns into OrderException.
			if (checkData.getPocId() != null) {
				// per-user INIpay log directory
				String getHostCmd = "whoami";
				Process p = Runtime.getRuntime().exec(getHostCmd);
				InputStream in = p.getInputStream();
				InputStreamReader inRead = new InputStreamReader(in);
				BufferedReader br = new BufferedReader(inRead);
				String who = br.readLine().trim();
				logger.debug("INIcis Credit WEB who=[" + who + "]");
				// Only the first line is needed, so the process is destroyed without waiting for
				// its exit.
				p.destroy();

				// The path is plain concatenation with no separator added, so INICIS_LOG_PATH must
				// end with one. For example, "/logs/" plus "web" gives /logs/web, while "/logs"
				// plus "web" gives /logsweb.
				File logFile = new File(ConfigReader.getProperty("INICIS_LOG_PATH").toString() + who);
				if (!logFile.exists()) {
					logFile.mkdirs();
					// The directory and chmod are handled only on first creation. The chmod
					// process is waited on before destroy.
					String cmd = "chmod -R 777 " + logFile.getAbsoluteFile().getPath();
					Process p2 = Runtime.getRuntime().exec(cmd);
					p2.waitFor();
					p2.destroy();
				}

				// The same concatenated path is handed to INIpay50, so its logs land in the
				// per-user directory created above.
				inipay.SetField("logDir",
						ConfigReader.getProperty("INICIS_LOG_PATH") + who);
			}



			// Request fields are set after the merchant fields and the log directory, all before
			// startAction reads them.
			inipay.SetField("type",		"inquiry");
			inipay.SetField("debug",		"true");
			inipay.SetField("tid",		checkData.getApprovalNumber());

			// Results are read through GetResult only after this call returns.
			inipay.startAction();

			logger.debug("INIcis Realtime MOBILE Check Result=[" + inipay.GetResult("ResultCode") + "][" + inipay.GetResult("ResultMsg") + "]");

			// Inquiry details are inspected only under ResultCode "00". An INQR_Status other than
			// "0" gives success false but still returns tid and message.
			if (inipay.GetResult("ResultCode").equals("00")) {

				if (inipay.GetResult("INQR_Status").equals("0")) {

					// A non-numeric INQR_Price makes parseInt throw, which surfaces as
					// OrderException rather than a false result.
					if  (Integer.parseInt(inipay.GetResult("INQR_Price")) != checkData.getAmount()) {
						returnValue = new ProcessResult(false);
					} else {
						returnValue = new ProcessResult(true);
					}
				} else {
					returnValue = new ProcessResult(false);
				}

				// tid and message are set whether or not the amount matched, so callers see the
				// gateway's answer either way.
				returnValue.setAppovalNumber(inipay.GetResult("tid"));
				returnValue.setMessage(inipay.GetResult("ResultMsg"));

				logger.info("INIcis Realtime MOBILE Check=[" + returnValue.isSuccess() + "], [" +
						returnValue.getAppovalNumber() + "]");
			} else {

				// On a gateway error, errorMessage takes the form [code]text. errorCode is not set
				// here, unlike the C_PP_CLI paths.
				returnValue = new ProcessResult(false);
				returnValue.setMessage(inipay.GetResult("ResultMsg"));
				returnValue.setErrorMessage("[" + inipay.GetResult("ResultCode") + "]" + inipay.GetResult("ResultMsg"));

				logger.info("INIcis Realtime MOBILE Check=[" + returnValue.isSuccess() + "], [" +
						returnValue.getErrorMessage() + "]");
			}

		} catch (Exception ex) {
			// Failures from process spawning, directory creation, parsing or the gateway are all
			// logged with their stack trace and rethrown with the original message and cause.
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}

		return returnValue;
	}

	/**
	 * Queries C_PP_CLI for transaction tno. It succeeds only if m_res_cd is "0000" and the
	 * returned amount parses to the order amount. The code and "[code]message" are copied onto the
	 * result whatever the outcome.
	 */
	private ProcessResult checkRealtimeKCP(final CheckRealtimeTransferParam checkData) throws OrderException {
		ProcessResult returnValue = null;

		try {
			String kcpHome = null;
			String kcpGate = null;
			String kcpPort = null;
			String kcpSite = null;
			String kcpKey = null;
			// BAA25 reads the REALTIME settings and BAA34 the MOBILE_REALTIME settings. Any other
			// type would leave all five null, but checkAmount passes only these two.
			if (checkData.getAccountType().equals("BAA25")) {
				kcpHome = ConfigReader.getProperty("KCP_REALTIME_HOME");
				kcpGate = ConfigReader.getProperty("KCP_REALTIME_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("KCP_REALTIME_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("KCP_REALTIME_SITE_CD");
				kcpKey = ConfigReader.getProperty("KCP_REALTIME_SITE_KEY");
			} else if (checkData.getAccountType().equals("BAA34")) {
				kcpHome = ConfigReader.getProperty("KCP_MOBILE_REALTIME_HOME");
				kcpGate = ConfigReader.getProperty("KCP_MOBILE_REALTIME_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("KCP_MOBILE_REALTIME_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("KCP_MOBILE_REALTIME_SITE_CD");
				kcpKey = ConfigReader.getProperty("KCP_MOBILE_REALTIME_SITE_KEY");
			}
			logger.debug("KCP REALTIME Check=[" + checkData.getApprovalNumber() + "][" + checkData.getAmount() + "]");

			C_PP_CLI kcp = new C_PP_CLI();

			kcp.mf_init(kcpHome, kcpGate, kcpPort, 0); /* Gateway정보설정 */
			// Runs after mf_init and before mf_add_set, so the request data below is built on the
			// initialised client.
			kcp.mf_init_set();

			int modDataSetNo = 0;
			String tranCD = "00200000";
			// The local host address serves both as mod_ip and as the client IP given to mf_do_tx.
			// If the host cannot be resolved, UnknownHostException is wrapped by the catch.
			String localIP = InetAddress.getLocalHost().getHostAddress();

			// mf_add_set returns a handle for a new mod_data set, and each mf_set_us call writes
			// one field into that set by handle.
			modDataSetNo = kcp.mf_add_set("mod_data");
			kcp.mf_set_us(modDataSetNo, "tno", checkData.getApprovalNumber());
			kcp.mf_set_us(modDataSetNo, "mod_type", "STSQ");
			kcp.mf_set_us(modDataSetNo, "mod_ip", localIP ); // 변경요청자 IP
			kcp.mf_set_us(modDataSetNo, "pay_type", "PABK");
			// Sends the request with site code, site key and tranCD. The outcome is then read from
			// the client's public m_res_cd and m_res_msg fields.
			kcp.mf_do_tx(kcpSite, kcpKey, tranCD, localIP, " ", "3", "0");

			String errorCode = kcp.m_res_cd;
			String errorMessage = kcp.m_res_msg;

			if (KCP_PROCESS_SUCCESS.equals(errorCode)) {
				String amount = kcp.mf_get_res("amount");

				logger.debug("KCP REALTIME CheckResult=[PG Amount=["+amount+"], OrderAmount=["+checkData.getAmount()+"]]");

				// A null amount counts as a mismatch. For example, PG amount "15000" with order
				// amount 15000 succeeds, and with 14900 it fails; a non-numeric amount throws.
				if (amount != null) {
					if (Integer.parseInt(amount) == checkData.getAmount()) {
						returnValue = new ProcessResult(true);
					} else {
						returnValue = new ProcessResult(false);
					}
				} else {
					returnValue = new ProcessResult(false);
				}
			} else {
				returnValue = new ProcessResult(false);
			}

			logger.debug("KCP REALTIME CheckResult=["+returnValue.isSuccess()+"] rAuthNo=["+checkData.getApprovalNumber()+"] errorCode=["+errorCode+"] Message=["+errorMessage+"]");

			// These are set even on success, so a successful result carries errorCode "0000" and
			// errorMessage "[0000]" followed by the gateway text.
			returnValue.setErrorCode(errorCode);
			returnValue.setErrorMessage("["+errorCode+"]"+errorMessage);

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}

		return returnValue;
	}

	/**
	 * Cancels go to C_PP_CLI for BAA25, BAA34 and BAA41, and to INIpay50 for BAA14, BAA39 and
	 * BAA35. This set is wider than checkAmount's, so BAA41 and BAA39 are accepted here but
	 * rejected there. Unlisted types get success false and the server-error code without a gateway
	 * call, and a null type throws NullPointerException unwrapped.
	 */
	public ProcessResult cancelRealtimeTransfer(final CancelRealtimeTransferParam cancelData) throws OrderException {
		ProcessResult returnValue = null;

		if (cancelData.getAccountType().equals("BAA25")
				|| cancelData.getAccountType().equals("BAA34")
				|| cancelData.getAccountType().equals("BAA41")) {
			returnValue = cancelRealtimeKCP(cancelData);
		} else if (cancelData.getAccountType().equals("BAA14")
				|| cancelData.getAccountType().equals("BAA39")
				|| cancelData.getAccountType().equals("BAA35")) {
			returnValue = cancelRealtimeInicis(cancelData);
		} else {
			returnValue = new ProcessResult(false);
			returnValue.setErrorMessage("지원하지 않는 결제타입");
			returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
		}

		return returnValue;
	}

	/**
	 * Cancels INIpay50 transaction tid with the caller's cancel message. On ResultCode "00", tid,
	 * CancelDate and CancelTime become the approval number, date and time.
	 */
	private ProcessResult cancelRealtimeInicis(final CancelRealtimeTransferParam cancelData) throws OrderException {
		ProcessResult returnValue = null;

		try {
			INIpay50 inipay = new INIpay50();

			// BAA35 uses the *3 settings and BAA39 the *5 settings; BAA14, the remaining routed
			// type, falls to the unsuffixed set.
			if(cancelData.getAccountType().equals("BAA35")) {
				logger.info("INICIS_HOME3 ["+ConfigReader.getProperty("INICIS_HOME3")+"]"+"INICIS_MID3 ["+ConfigReader.getProperty("INICIS_MID3")+"]"+"INICIS_PWD3 [****]");
				inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME3"));
				inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID3"));
				inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD3"));
			} else if(cancelData.getAccountType().equals("BAA39")) {
				logger.info("INICIS_HOME5 ["+ConfigReader.getProperty("INICIS_HOME5")+"]"+"INICIS_MID5 ["+ConfigReader.getProperty("INICIS_MID5")+"]"+"INICIS_PWD5 [****]");
				inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME5"));
				inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID5"));
				inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD5"));
			} else {
				logger.info("INICIS_HOME ["+ConfigReader.getProperty("INICIS_HOME")+"]"+"INICIS_MID ["+ConfigReader.getProperty("INICIS_MID")+"]"+"INICIS_PWD [****]");
				inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME"));
				inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID"));
				inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD"));

			}

			// Same per-user log directory step as the inquiry, done before the cancel fields and
			// startAction.
			if (cancelData.getPocId() != null) {
				String getHostCmd = "whoami";
				Process p = Runtime.getRuntime().exec(getHostCmd);
				InputStream in = p.getInputStream();
				InputStreamReader inRead = new InputStreamReader(in);
				BufferedReader br = new BufferedReader(inRead);
				String who = br.readLine().trim();
				logger.debug("INIcis Credit WEB who=[" + who + "]");
				p.destroy();

				File logFile = new File(ConfigReader.getProperty("INICIS_LOG_PATH").toString() + who);
				if (!logFile.exists()) {
					logFile.mkdirs();
					String cmd = "chmod -R 777 " + logFile.getAbsoluteFile().getPath();
					Process p2 = Runtime.getRuntime().exec(cmd);
					p2.waitFor();
					p2.destroy();
				}

				inipay.SetField("logDir",
						ConfigReader.getProperty("INICIS_LOG_PATH") + who);
			}

			// The cancel type and the cancel message are the fields that set this request apart
			// from the inquiry.
			inipay.SetField("type",		"cancel");
			inipay.SetField("debug",	"true");
			inipay.SetField("tid",		cancelData.getApprovalNumber());
			inipay.SetField("cancelmsg",cancelData.getCancelMessage());

			logger.info("tid ["+cancelData.getApprovalNumber()+"], cancelmsg["+cancelData.getCancelMessage()+"]");

			inipay.startAction();

			logger.debug("INIcis Credit WEB_WAP_APP Result =[" + inipay.GetResult("ResultCode") + "][" + inipay.GetResult("ResultMsg") + "]");

			// Only success fills approval number, date and time.
			if (inipay.GetResult("ResultCode").equals(INICIS_PROCESS_SUCCESS)) {

				returnValue = new ProcessResult(true);
				returnValue.setAppovalNumber(inipay.GetResult("tid"));
				returnValue.setAppovalDate(inipay.GetResult("CancelDate"));
				returnValue.setAppovalTime(inipay.GetResult("CancelTime"));

				logger.info("INIcis Credit WEB_WAP_APP Cancel=[" + returnValue.isSuccess() + "], [" + returnValue.getAppovalNumber()
						+ "], [" + returnValue.getAppovalDate() + "], [" + returnValue.getAppovalTime() + "]");
			} else {

				// Failure returns the gateway message plus [code]text, and sets no approval data.
				returnValue = new ProcessResult(false);
				returnValue.setMessage(inipay.GetResult("ResultMsg"));
				returnValue.setErrorMessage("[" + inipay.GetResult("ResultCode") + "]" + inipay.GetResult("ResultMsg"));

				logger.info("INIcis Credit WEB_WAP_APP Cancel=[" + returnValue.isSuccess() + "], [" + returnValue.getErrorMessage() + "]");
			}

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			// Wrapped the same way as the inquiry paths, so callers handle one exception type for
			// both.
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
		return returnValue;
	}

	/**
	 * Sends a C_PP_CLI modification of type STSC for transaction tno, with the cancel message as
	 * mod_desc. Success needs m_res_cd "0000".
	 */
	private ProcessResult cancelRealtimeKCP(final CancelRealtimeTransferParam cancelData) throws OrderException {
		ProcessResult returnValue = null;

		try {
			String kcpHome = null;
			String kcpGate = null;
			String kcpPort = null;
			String kcpSite = null;
			String kcpKey = null;
			// BAA34 reads MOBILE_REALTIME settings and BAA41 CASHFILLUP settings. Every other
			// routed type, which is only BAA25, gets the REALTIME set.
			if (cancelData.getAccountType().equals("BAA34")) {
				kcpHome = ConfigReader.getProperty("KCP_MOBILE_REALTIME_HOME");
				kcpGate = ConfigReader.getProperty("KCP_MOBILE_REALTIME_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("KCP_MOBILE_REALTIME_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("KCP_MOBILE_REALTIME_SITE_CD");
				kcpKey = ConfigReader.getProperty("KCP_MOBILE_REALTIME_SITE_KEY");
			} else if (cancelData.getAccountType().equals("BAA41")) {
				kcpHome = ConfigReader.getProperty("KCP_CASHFILLUP_HOME");
				kcpGate = ConfigReader.getProperty("KCP_CASHFILLUP_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("KCP_CASHFILLUP_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("KCP_CASHFILLUP_SITE_CD");
				kcpKey = ConfigReader.getProperty("KCP_CASHFILLUP_SITE_KEY");
			} else {
				kcpHome = ConfigReader.getProperty("KCP_REALTIME_HOME");
				kcpGate = ConfigReader.getProperty("KCP_REALTIME_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("KCP_REALTIME_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("KCP_REALTIME_SITE_CD");
				kcpKey = ConfigReader.getProperty("KCP_REALTIME_SITE_KEY");
			}
			logger.debug("KCP REALTIME Cancel=[" + cancelData.getApprovalNumber() + "][" + cancelData.getCancelMessage() + "]");

			C_PP_CLI kcp = new C_PP_CLI();

			kcp.mf_init(kcpHome, kcpGate, kcpPort, 0); /* Gateway정보설정 */
			kcp.mf_init_set();

			int modDataSetNo = 0;
			String tranCD = "00200000";
			String localIP = InetAddress.getLocalHost().getHostAddress();

			modDataSetNo = kcp.mf_add_set("mod_data");
			kcp.mf_set_us(modDataSetNo, "tno", cancelData.getApprovalNumber());
			kcp.mf_set_us(modDataSetNo, "mod_type", "STSC");
			kcp.mf_set_us(modDataSetNo, "mod_ip", localIP ); // 변경요청자 IP
			kcp.mf_set_us(modDataSetNo, "mod_desc", cancelData.getCancelMessage()); // 변경사유
			kcp.mf_do_tx(kcpSite, kcpKey, tranCD, localIP, " ", "3", "0");

			String errorCode = kcp.m_res_cd;
			String errorMessage = kcp.m_res_msg;

			if (KCP_PROCESS_SUCCESS.equals(errorCode)) {
				returnValue = new ProcessResult(true);
				// The approval date comes from the server clock as yyyyMMdd, not from the gateway.
				// The formatter is local to the call, so it is never shared between threads.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				returnValue.setAppovalDate(sdf.format(new Date()));
			} else {
				returnValue = new ProcessResult(false);
			}

			logger.debug("KCP REALTIME CancelResult=["+returnValue.isSuccess()+"] rAuthNo=["+cancelData.getApprovalNumber()+"] errorCode=["+errorCode+"] Message=["+errorMessage+"]");

			// As in the check path, code and [code]message are set regardless of success.
			returnValue.setErrorCode(errorCode);
			returnValue.setErrorMessage("["+errorCode+"]"+errorMessage);

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
		return returnValue;
	}

	/**
	 * Cancel that always uses the *3 merchant settings, with debug set to "false". The request
	 * fields are set before the log directory, and results map exactly as in cancelRealtimeInicis.
	 */
	private ProcessResult cancelRealtimeInicisMobile(final CancelRealtimeTransferParam cancelData) throws OrderException {
		ProcessResult returnValue = null;

		try {
			INIpay50 inipay = new INIpay50();

			inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME3"));
			inipay.SetField("type", "cancel");
			inipay.SetField("debug", "false");
			inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID3"));
			inipay.SetField("tid", cancelData.getApprovalNumber());
			inipay.SetField("cancelmsg", cancelData.getCancelMessage());
			inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD3"));

			// logDir is added last, but still before startAction reads the fields.
			if (cancelData.getPocId() != null) {
				String getHostCmd = "whoami";
				Process p = Runtime.getRuntime().exec(getHostCmd);
				InputStream in = p.getInputStream();
				InputStreamReader inRead = new InputStreamReader(in);
				BufferedReader br = new BufferedReader(inRead);
				String who = br.readLine().trim();
				logger.debug("INIcis Credit WEB who=[" + who + "]");
				p.destroy();

				File logFile = new File(ConfigReader.getProperty("INICIS_LOG_PATH").toString() + who);
				if (!logFile.exists()) {
					logFile.mkdirs();
					String cmd = "chmod -R 777 " + logFile.getAbsoluteFile().getPath();
					Process p2 = Runtime.getRuntime().exec(cmd);
					p2.waitFor();
					p2.destroy();
				}

				inipay.SetField("logDir",
						ConfigReader.getProperty("INICIS_LOG_PATH") + who);
			}


			inipay.startAction();

			logger.debug("INIcis REALTIME Mobile Result =[" + inipay.GetResult("ResultCode") + "][" + inipay.GetResult("ResultMsg") + "]");

			// Success exposes tid, CancelDate and CancelTime; failure gives message and
			// [code]text.
			if (inipay.GetResult("ResultCode").equals(INICIS_PROCESS_SUCCESS)) {

				returnValue = new ProcessResult(true);
				returnValue.setAppovalNumber(inipay.GetResult("tid"));
				returnValue.setAppovalDate(inipay.GetResult("CancelDate"));
				returnValue.setAppovalTime(inipay.GetResult("CancelTime"));

				logger.info("INIcis REALTIME Mobile Cancel=[" + returnValue.isSuccess() + "], [" + returnValue.getAppovalNumber()
						+ "], [" + returnValue.getAppovalDate() + "], [" + returnValue.getAppovalTime() + "]");
			} else {

				returnValue = new ProcessResult(false);
				returnValue.setMessage(inipay.GetResult("ResultMsg"));
				returnValue.setErrorMessage("[" + inipay.GetResult("ResultCode") + "]" + inipay.GetResult("ResultMsg"));

				logger.info("INIcis REALTIME Mobile Cancel=[" + returnValue.isSuccess() + "], [" + returnValue.getErrorMessage() + "]");
			}

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
		return returnValue;
	}

	/**
	 * Inquiry that always uses the *3 merchant settings. It has the same success rule as
	 * checkRealtimeINICIS: ResultCode "00", INQR_Status "0" and INQR_Price equal to the order
	 * amount.
	 */
	private ProcessResult checkInicisMobile(final CheckRealtimeTransferParam checkData) throws OrderException {
		ProcessResult returnValue = null;

		try {
			logger.debug("INIcis REALTIME Mobile Check=[" + checkData.toString() + "]");

			INIpay50 inipay = new INIpay50();

			inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME3"));
			inipay.SetField("type",		"inquiry");
			inipay.SetField("debug",		"true");
			inipay.SetField("mid",		ConfigReader.getProperty("INICIS_MID3"));
			inipay.SetField("tid",		checkData.getApprovalNumber());
			inipay.SetField("admin",		ConfigReader.getProperty("INICIS_PWD3"));

			if (checkData.getPocId() != null) {
				// per-user INIpay log directory
				String getHostCmd = "whoami";
				Process p = Runtime.getRuntime().exec(getHostCmd);
				InputStream in = p.getInputStream();
				InputStreamReader inRead = new InputStreamReader(in);
				BufferedReader br = new BufferedReader(inRead);
				String who = br.readLine().trim();
				logger.debug("INIcis Credit WEB who=[" + who + "]");
				p.destroy();

				File logFile = new File(ConfigReader.getProperty("INICIS_LOG_PATH").toString() + who);
				if (!logFile.exists()) {
					logFile.mkdirs();
					String cmd = "chmod -R 777 " + logFile.getAbsoluteFile().getPath();
					Process p2 = Runtime.getRuntime().exec(cmd);
					p2.waitFor();
					p2.destroy();
				}

				inipay.SetField("logDir",
						ConfigReader.getProperty("INICIS_LOG_PATH") + who);
			}

			// All fields, including logDir when set, are in place before this call.
			inipay.startAction();

			logger.debug("INIcis REALTIME Mobile Check Result=[" + inipay.GetResult("ResultCode") + "][" + inipay.GetResult("ResultMsg") + "]");

			if (inipay.GetResult("ResultCode").equals("00")) {

				if (inipay.GetResult("INQR_Status").equals("0")) {

					// A non-numeric INQR_Price throws and is rethrown as OrderException.
					if  (Integer.parseInt(inipay.GetResult("INQR_Price")) != checkData.getAmount()) {
						returnValue = new ProcessResult(false);
					} else {
						returnValue = new ProcessResult(true);
					}
				} else {
					returnValue = new ProcessResult(false);
				}

				// tid and message are returned for both a matching and a mismatching amount.
				returnValue.setAppovalNumber(inipay.GetResult("tid"));
				returnValue.setMessage(inipay.GetResult("ResultMsg"));

				logger.info("INIcis REALTIME Mobile Check=[" + returnValue.isSuccess() + "], [" +
						returnValue.getAppovalNumber() + "]");
			} else {

				// Gateway error: success false with message and [code]text, and no tid.
				returnValue = new ProcessResult(false);
				returnValue.setMessage(inipay.GetResult("ResultMsg"));
				returnValue.setErrorMessage("[" + inipay.GetResult("ResultCode") + "]" + inipay.GetResult("ResultMsg"));

				logger.info("INIcis REALTIME Mobile Check=[" + returnValue.isSuccess() + "], [" +
						returnValue.getErrorMessage() + "]");
			}

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
		return returnValue;
	}

	/**
	 * Inquiry that always uses the unsuffixed INICIS_* settings and logs under a Web label. Its
	 * request and result mapping match checkInicisMobile.
	 */
	private ProcessResult checkInicisWeb(final CheckRealtimeTransferParam checkData) throws OrderException {
		ProcessResult returnValue = null;

		try {
			logger.debug("INIcis REALTIME Web Check=[" + checkData.toString() + "]");

			INIpay50 inipay = new INIpay50();

			inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME"));
			inipay.SetField("type",		"inquiry");
			inipay.SetField("debug",		"true");
			inipay.SetField("mid",		ConfigReader.getProperty("INICIS_MID"));
			inipay.SetField("tid",		checkData.getApprovalNumber());
			inipay.SetField("admin",		ConfigReader.getProperty("INICIS_PWD"));

			if (checkData.getPocId() != null) {
				// per-user INIpay log directory
				String getHostCmd = "whoami";
				Process p = Runtime.getRuntime().exec(getHostCmd);
				InputStream in = p.getInputStream();
				InputStreamReader inRead = new InputStreamReader(in);
				BufferedReader br = new BufferedReader(inRead);
				String who = br.readLine().trim();
				logger.debug("INIcis Credit WEB who=[" + who + "]");
				p.destroy();

				File logFile = new File(ConfigReader.getProperty("INICIS_LOG_PATH").toString() + who);
				if (!logFile.exists()) {
					logFile.mkdirs();
					String cmd = "chmod -R 777 " + logFile.getAbsoluteFile().getPath();
					Process p2 = Runtime.getRuntime().exec(cmd);
					p2.waitFor();
					p2.destroy();
				}

				inipay.SetField("logDir",
						ConfigReader.getProperty("INICIS_LOG_PATH") + who);
			}

			inipay.startAction();

			logger.debug("INIcis REALTIME Web Check Result=[" + inipay.GetResult("ResultCode") + "][" + inipay.GetResult("ResultMsg") + "]");

			// Only ResultCode "00" leads to the status and price comparison.
			if (inipay.GetResult("ResultCode").equals("00")) {

				if (inipay.GetResult("INQR_Status").equals("0")) {

					// Equal price is the only path to success; for example, order amount 3000 with
					// INQR_Price "3000" passes.
					if  (Integer.parseInt(inipay.GetResult("INQR_Price")) != checkData.getAmount()) {
						returnValue = new ProcessResult(false);
					} else {
						returnValue = new ProcessResult(true);
					}
				} else {
					returnValue = new ProcessResult(false);
				}

				// tid and message are returned whether or not the amount matched.
				returnValue.setAppovalNumber(inipay.GetResult("tid"));
				returnValue.setMessage(inipay.GetResult("ResultMsg"));

				logger.info("INIcis REALTIME Web Check=[" + returnValue.isSuccess() + "], [" +
						returnValue.getAppovalNumber() + "]");
			} else {

				returnValue = new ProcessResult(false);
				returnValue.setMessage(inipay.GetResult("ResultMsg"));
				returnValue.setErrorMessage("[" + inipay.GetResult("ResultCode") + "]" + inipay.GetResult("ResultMsg"));

				logger.info("INIcis REALTIME Web Check=[" + returnValue.isSuccess() + "], [" +
						returnValue.getErrorMessage() + "]");
			}

		} catch (Exception ex) {
			// Logged with stack trace and rethrown with the configured server-error code.
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
		return returnValue;
	}
}
