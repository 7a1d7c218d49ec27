/*
 * Routes card-payment checks and cancellations to a payment-gateway client, choosing the client by
 * the account type code. checkAmount and cancel are the public entry points. Each compares the
 * account type with fixed codes and hands the request to a private method. That method configures
 * an INIpay50, C_PP_CLI or KSPayApprovalCancelBean client from ConfigReader properties, runs one
 * request and maps the reply into a ProcessResult. Unknown codes give a failed result with the
 * server-error code rather than an exception, while exceptions inside the gateway methods are
 * logged and rethrown as OrderException. Every call builds its own client, and the class holds no
 * per-instance state.
 */
package com.brimevia.order.credit;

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
import java.util.StringTokenizer;

import ksnet.kspay.KSPayApprovalCancelBean;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;

/**
 * Credit 담당 Sub 프로세스.
 * 최종적인 거래 로직을 수행한다.
 */
public class Credit {

	private static final Logger logger = Logger.getLogger(Credit.class);

	/**
	 * Value that KSPayApprovalCancelBean reports in Status[0] when a cancel went through;
	 * cancelKspay compares it with equals, so the match is exact and case-sensitive.
	 */
	private final static String KSNET_PROCESS_SUCCESS = "O";
	/**
	 * ResultCode the INIpay50 client reports for a completed inquiry or cancel; every Inicis
	 * method compares GetResult("ResultCode") against it and treats any other code as a failed
	 * result.
	 */
	private final static String INICIS_PROCESS_SUCCESS = "00";
	/**
	 * Response code in C_PP_CLI.m_res_cd for a completed transaction; both KCP methods call
	 * KCP_PROCESS_SUCCESS.equals(errorCode), so a null code counts as failure instead of throwing.
	 */
	private final static String KCP_PROCESS_SUCCESS = "0000";

	private final static String CHECK_INICIS_URL = "https://iniweb.inicis.com/mall/cr/urlsvc/UrlSendNoTid.jsp";
	private final static long CHECK_INICIS_SLEEP_TIME = 4000L;
	private final static String CHECK_INICIS_DELIMETER = "|";
	private final static String[] CHECK_INICIS_PARAM = {"urlid", "passwd", "notid"};

	/**
	 * KCP, Inicis 신용카드 체크 기능이다.
	 * 
	 * @param checkData
	 * @return
	 * @throws OrderException
	 */
	public ProcessResult checkAmount(CheckCreditParam checkData) throws OrderException {
		ProcessResult returnValue = null;

		// Dispatch is by exact, case-sensitive string match. A null account type throws
		// NullPointerException here, before any try block, so it reaches the caller unchecked
		// rather than as an OrderException.
		if (checkData.getAccountType().equals("BAA21") ||
			checkData.getAccountType().equals("BAA24") ||
			checkData.getAccountType().equals("BAA31") ||
			checkData.getAccountType().equals("BAA30") ) {
			// These four codes all go to checkKCP, which then picks its gateway property group by
			// the same code.
			returnValue = checkKCP(checkData);
		} else if (checkData.getAccountType().equals("BAA17")) {
			// BAA17 is checked through INIpay50 with the INICIS_HOME3, INICIS_MID3 and INICIS_PWD3
			// settings.
			returnValue = checkInicisAPP(checkData);
		} else if (checkData.getAccountType().equals("BAA03")) {
			// BAA03 uses the unsuffixed INICIS_HOME, INICIS_MID and INICIS_PWD settings.
			returnValue = checkInicisWEB(checkData);
		} else if (checkData.getAccountType().equals("BAA04")) {
			returnValue = checkKspay(checkData);
		} else if (checkData.getAccountType().equals("BAA36")) {
			// BAA36 uses the INICIS_HOME4, INICIS_MID4 and INICIS_PWD4 settings.
			returnValue = checkInicisSamsungSafetySttl(checkData);
		} else {
			// Any other code fails without contacting a gateway, including BAA38, BAA40 and BAA42,
			// which only cancel accepts. Callers must therefore inspect isSuccess, because no
			// exception signals an unsupported type.
			returnValue = new ProcessResult(false);
			returnValue.setErrorMessage("지원하지 않는 결제타입");
			returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
		}
		return returnValue;
	}
	
	/**
	 * @param cancelData
	 * @return
	 * @throws OrderException
	 */
	private final ProcessResult cancelInicisSamsungSafetySttl(
			CancelCreditParam cancelData) throws OrderException {
		
		// Cancels an earlier approval through INIpay50 with the INICIS_*4 merchant settings. The
		// approval number from cancelData goes out as the tid to cancel, and the cancel reason
		// goes out as cancelmsg.
		ProcessResult returnValue = null;

		try {
			logger.debug("INIcis SAMSUNG Credit WEB Cancel=[" + cancelData.getApprovalNumber() + "][" + cancelData.getCancelMessage() + "]");

			// A new client is made on every call. Every SetField call, including the optional
			// logDir below, is made before startAction sends the request.
			INIpay50 inipay = new INIpay50();

			/* **************************************************
			 * 취소요청 정보 설정
			 ***************************************************/
			inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME4"));	// 이니페이 홈디렉터리(상점수정 필요)
			inipay.SetField("type"      , "cancel");									// 고정 (절대 수정 불가)
			inipay.SetField("debug"     , "true");   								// 로그모드("true":로그생성, "false":로그미생성)
			inipay.SetField("mid"       , ConfigReader.getProperty("INICIS_MID4"));	// 상점아이디(삼성페이 상점MID)
			inipay.SetField("tid"       , cancelData.getApprovalNumber()); 			// 취소할 거래의 거래아이디
			inipay.SetField("cancelmsg" , cancelData.getCancelMessage()); 			// 취소사유
			inipay.SetField("admin"     , ConfigReader.getProperty("INICIS_PWD4"));	// 패스워드(상점아이디에 따라 변경)

			
			
			// A per-user logDir is added only when pocId is non-null; otherwise the client runs
			// without that field. The user name printed by whoami is appended directly to
			// INICIS_LOG_PATH with no separator added, so the property itself must end with the
			// path separator.
			if (cancelData.getPocId() != null) {
				String getHostCmd = "whoami";
				Process p = Runtime.getRuntime().exec( getHostCmd );

				InputStream in = p.getInputStream();
				InputStreamReader inRead = new InputStreamReader(in);

				BufferedReader br = new BufferedReader(inRead);
				// Only the first line of the whoami output is used. If the command prints nothing,
				// readLine returns null and trim throws; the catch below then turns that into an
				// OrderException.
				String who = br.readLine().trim();

				logger.debug("INIcis Credit WEB who=[" + who + "]");
				// The process is destroyed right after the first line is read, and its exit status
				// is not checked.
				p.destroy();

				File logFile = new File(  ConfigReader.getProperty("INICIS_LOG_PATH").toString()+who);
				// The directory is created only on first use. On later calls it already exists, so
				// both mkdirs and the permission command are skipped.
				if (!logFile.exists()) {
					logFile.mkdirs();
					// 웹서버에서 쓰기권한 부여...
					String cmd = "chmod -R 777 "+logFile.getAbsoluteFile().getPath();
					Process p2 = Runtime.getRuntime().exec( cmd );
					// waitFor blocks until the permission command ends, so the directory is ready
					// before its path is passed to the client as logDir.
					p2.waitFor();
					p2.destroy();
				}

				// This is the same concatenation as the File above, so the client is pointed at
				// the directory that was just created or found.
				inipay.SetField("logDir",ConfigReader.getProperty("INICIS_LOG_PATH")+ who);
			}
			
			logger.debug(" @@@@@@@@@@@@@@@@ inipayhome["+ConfigReader.getProperty("INICIS_HOME4")
					+"] mid["+ConfigReader.getProperty("INICIS_MID4")+"]");
			
			/* **************************************************
			 * 취소 요청
			 ***************************************************/
			inipay.startAction();

			logger.debug("INIcis SAMSUNG Credit WEB Cancel Result=[" + inipay.GetResult("ResultCode") + "][" + inipay.GetResult("ResultMsg") + "]");

			// Only a ResultCode equal to INICIS_PROCESS_SUCCESS counts as a completed cancel.
			// Every other code becomes a failed result that carries the gateway's code and
			// message.
			if (inipay.GetResult("ResultCode").equals(INICIS_PROCESS_SUCCESS)) {
				returnValue = new ProcessResult(true);
				// On success the returned tid, CancelDate and CancelTime are copied into the
				// approval fields, so callers read the cancel timestamp through getAppovalDate and
				// getAppovalTime.
				returnValue.setAppovalNumber(inipay.GetResult("tid")); // 거래번호
				returnValue.setAppovalDate(inipay.GetResult("CancelDate"));
				returnValue.setAppovalTime(inipay.GetResult("CancelTime"));
				logger.info("INIcis SAMSUNG Credit WEB Cancel=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getAppovalNumber() + "], ["
						+ returnValue.getAppovalDate() + "], ["
						+ returnValue.getAppovalTime() + "]");
			} else {
				returnValue = new ProcessResult(false);
				returnValue.setMessage(inipay.GetResult("ResultMsg")); // 결과메세지
				// The error message takes the form [code]message; for example, code 01 with
				// message X becomes "[01]X". No error code is set on this path, only the message
				// and the error message.
				returnValue.setErrorMessage(new StringBuilder("[").append(inipay.GetResult("ResultCode")).append("]")
						.append(inipay.GetResult("ResultMsg")).toString());
				logger.info("INIcis SAMSUNG Credit WEB Cancel=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getErrorMessage() + "]");
			}
			return returnValue;
		} catch (Exception ex) {
			// Any exception from the process calls, the directory work or the client is logged and
			// wrapped with the server-error resource code, so callers only ever see
			// OrderException.
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
	}

	/**
	 * Credit 서비스를 통한 기 결제 건에 대한 확인이 필요한 경우
	 * PG 로 부터 실제 거래 여부에 대한 Check 를 수행한다.
	 * 
	 * @param checkData
	 * @return
	 * @throws OrderException
	 */
	private ProcessResult checkInicisSamsungSafetySttl(CheckCreditParam checkData) throws OrderException {
		// Asks INIpay50 for the state of an earlier transaction with the INICIS_*4 settings. The
		// result succeeds only when the gateway returns the success code, an INQR_Status of "0"
		// and an INQR_Price equal to the order amount.
		ProcessResult returnValue = null;
		
		try {
			logger.debug("INIcis SAMSUNG Credit WEB Check=[" + checkData.toString() + "]");

			INIpay50 inipay = new INIpay50();

			/*
			 * ********************************************** *
			 * 입금조회 설정 *
			 * **********************************************
			 */
			inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME4"));	// 이니페이 홈디렉터리(상점수정 필요)
			inipay.SetField("type", "inquiry");											// 고정 (절대 수정 불가)
			inipay.SetField("debug", "true"); 											// 로그모드("true":로그생성, "false":로그미생성)
			inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID4")); 					// 상점아이디(삼성페이 상점MID)
			inipay.SetField("tid", checkData.getApprovalNumber()); 						// 조회할 거래의 거래아이디
			inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD4")); 					// 입금조회를 위한 비밀번호
			
			// This is the same per-user log directory setup as in the cancel methods. It is
			// skipped when pocId is null.
			if (checkData.getPocId() != null) {

				String getHostCmd = "whoami";
				Process p = Runtime.getRuntime().exec( getHostCmd );

				InputStream in = p.getInputStream();
				InputStreamReader inRead = new InputStreamReader(in);

				BufferedReader br = new BufferedReader(inRead);
				String who = br.readLine().trim();

				logger.debug("INIcis Credit WEB who=[" + who + "]");
				p.destroy();

				File logFile = new File(  ConfigReader.getProperty("INICIS_LOG_PATH").toString()+who  );
				if (!logFile.exists()) {
					logFile.mkdirs();
					// 웹서버에서 쓰기권한 부여...
					String cmd = "chmod -R 777 "+logFile.getAbsoluteFile().getPath();
					Process p2 = Runtime.getRuntime().exec( cmd );
					p2.waitFor();
					p2.destroy();
				}

				inipay.SetField("logDir",ConfigReader.getProperty("INICIS_LOG_PATH")+ who);   
			}
			
			logger.debug("inipayhome[" + ConfigReader.getProperty("INICIS_HOME4") 
					+ "] mid [" + ConfigReader.getProperty("INICIS_MID4") +
					"] tid [" + checkData.getApprovalNumber() + "]");

			/*
			 * ********************************************** * 입금조회 요청 * *
			 * **********************************************
			 */
			inipay.startAction();

			logger.debug("INIcis SAMSUNG Credit WEB Check Result=[" + inipay.GetResult("ResultCode") + "][" + inipay.GetResult("ResultMsg") + "]");

			// Three checks run in order: ResultCode, then INQR_Status, then INQR_Price. With an
			// order amount of 15000, a reply of code 00, status 0 and price 15000 succeeds. A
			// price of 14000 or a status of 1 fails.
			if (inipay.GetResult("ResultCode").equals(INICIS_PROCESS_SUCCESS)) {
				if (inipay.GetResult("INQR_Status").equals("0")) // 조회결과코드
				{
					// INQR_Price is parsed as an int. A non-numeric price throws
					// NumberFormatException, which the catch turns into an OrderException instead
					// of a failed result.
					if (Integer.parseInt(inipay.GetResult("INQR_Price")) != checkData.getAmount()) {
						returnValue = new ProcessResult(false);
					} else {
						returnValue = new ProcessResult(true);
					}
				} else {
					returnValue = new ProcessResult(false);
				}
				// tid and ResultMsg are copied whenever the code is the success code, even if the
				// status or amount check failed. That kind of mismatch sets no error code or error
				// message, so isSuccess being false is the only signal.
				returnValue.setAppovalNumber(inipay.GetResult("tid"));
				returnValue.setMessage(inipay.GetResult("ResultMsg")); // 결과메세지

				logger.info("INIcis SAMSUNG Credit WEB Check=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getAppovalNumber() + "]");
			} else {
				returnValue = new ProcessResult(false);
				returnValue.setMessage(inipay.GetResult("ResultMsg")); // 결과메세지
				// The error message uses the same [code]message form as the cancel methods.
				returnValue.setErrorMessage(new StringBuilder("[").append(inipay.GetResult("ResultCode")).append("]")
						.append(inipay.GetResult("ResultMsg")).toString());

				logger.info("INIcis SAMSUNG Credit WEB Check=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getErrorMessage() + "]");
			}
			return returnValue;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			// Parse errors, failures from the whoami or permission commands, and client exceptions
			// all end here with the server-error code.
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
	}

	
	
	/**
	 * Inicis 조회는 아직 지원하지 않으므로 항상 성공으로 처리한다.
	 * 
	 * @param checkData
	 * @return
	 */
	private ProcessResult checkInicis(CheckCreditParam checkData) {
		ProcessResult returnValue = null;

		returnValue = new ProcessResult(true);
		returnValue.setErrorMessage("Inicis 는 아직 지원하지 않음");
	
		return returnValue;
	}

	/**
	 * Credit 서비스를 통한 기 결제 건에 대한 확인이 필요한 경우
	 * PG 로 부터 실제 거래 여부에 대한 Check 를 수행한다.
	 * 
	 * @param checkData
	 * @return
	 * @throws OrderException
	 */
	private ProcessResult checkKspay(CheckCreditParam checkData) throws OrderException {
		ProcessResult returnValue = null;

		returnValue = new ProcessResult(true);
		returnValue.setErrorMessage("Kspay는 아직 지원하지 않음");

		return returnValue;

	}
	
	
	/**
	 * Credit 서비스를 통한 기 결제 건에 대한 확인이 필요한 경우
	 * PG 로 부터 실제 거래 여부에 대한 Check 를 수행한다.
	 * 
	 * @param checkData
	 * @return
	 * @throws OrderException
	 */
	private ProcessResult checkKCP(CheckCreditParam checkData) throws OrderException {
		// Queries a C_PP_CLI gateway for the transaction in approvalNumber. The result succeeds
		// only when the response code is KCP_PROCESS_SUCCESS and the reported amount equals the
		// order amount.
		ProcessResult returnValue = null;

		if (	!checkData.getAccountType().equals("BAA21") || 
				!checkData.getAccountType().equals("BAA24") ||
				!checkData.getAccountType().equals("BAA31") ||
				!checkData.getAccountType().equals("BAA30") ) {
			returnValue = new ProcessResult(false);
			returnValue.setErrorMessage("지원하지 않는 결제타입");
			returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
		}
		
		try {
			String kcpHome =null;
			String kcpGate = null;
			String kcpPort = null;
			String kcpSite = null ;
			String kcpKey = null;
			
			// Property prefix per code: BAA21 uses KCP_WEB, BAA24 KCP_MOBILE, BAA31 PAYPIN_WEB and
			// BAA30 PAYPIN_MOBILE. checkAmount routes only these four codes here.
			if (checkData.getAccountType().equals("BAA21")) {
				kcpHome = ConfigReader.getProperty("KCP_WEB_HOME");
				kcpGate = ConfigReader.getProperty("KCP_WEB_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("KCP_WEB_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("KCP_WEB_SITE_CD");
				kcpKey = ConfigReader.getProperty("KCP_WEB_SITE_KEY");
				logger.debug("KCP Credit WEB Check=[" + checkData.getApprovalNumber() + "][" + checkData.getAmount() + "]");
			} else if (checkData.getAccountType().equals("BAA24")) {
				kcpHome = ConfigReader.getProperty("KCP_MOBILE_HOME");
				kcpGate = ConfigReader.getProperty("KCP_MOBILE_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("KCP_MOBILE_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("KCP_MOBILE_SITE_CD");
				kcpKey = ConfigReader.getProperty("KCP_MOBILE_SITE_KEY");
				logger.debug("KCP Credit Mobile Check=[" + checkData.getApprovalNumber() + "][" + checkData.getAmount() + "]");
			} else if (checkData.getAccountType().equals("BAA31")) {
				kcpHome = ConfigReader.getProperty("PAYPIN_WEB_HOME");
				kcpGate = ConfigReader.getProperty("PAYPIN_WEB_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("PAYPIN_WEB_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("PAYPIN_WEB_SITE_CD");
				kcpKey = ConfigReader.getProperty("PAYPIN_WEB_SITE_KEY");
				logger.debug("KCP PayPin Credit Web Check=[" + checkData.getApprovalNumber() + "][" + checkData.getAmount() + "]");
			} else if (checkData.getAccountType().equals("BAA30")) {
				kcpHome = ConfigReader.getProperty("PAYPIN_MOBILE_HOME");
				kcpGate = ConfigReader.getProperty("PAYPIN_MOBILE_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("PAYPIN_MOBILE_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("PAYPIN_MOBILE_SITE_CD");
				kcpKey = ConfigReader.getProperty("PAYPIN_MOBILE_SITE_KEY");
				logger.debug("KCP PayPin Credit Mobile Check=[" + checkData.getApprovalNumber() + "][" + checkData.getAmount() + "]");
			}		
			
			// A new client is made per call. It is initialised with the home directory, gateway
			// host and port before any data set is added.
			C_PP_CLI kcp = new C_PP_CLI();

			kcp.mf_init(kcpHome, kcpGate, kcpPort, 0);
			kcp.mf_init_set();
			
			int modDataSetNo = 0;
			String tranCD = "00200000"; 
			// The host's own address serves both as mod_ip in the data set and as the
			// client-address argument of mf_do_tx. getLocalHost can throw UnknownHostException,
			// which the catch below wraps.
			String localIP = InetAddress.getLocalHost().getHostAddress(); 
			
			// The int returned by mf_add_set is the handle every mf_set_us call uses to fill the
			// mod_data set. All four fields are set before mf_do_tx sends the transaction.
			modDataSetNo = kcp.mf_add_set("mod_data");
			kcp.mf_set_us (modDataSetNo, "tno", checkData.getApprovalNumber());	
			kcp.mf_set_us (modDataSetNo, "mod_type", "STSQ");	
			kcp.mf_set_us (modDataSetNo, "mod_ip", localIP);
			kcp.mf_set_us (modDataSetNo, "pay_type", "PACA");
			// The site code and key chosen above go into this call. The outcome is read afterwards
			// from the client's m_res_cd and m_res_msg fields.
			kcp.mf_do_tx ( kcpSite, kcpKey, tranCD, localIP, " ", "3", "0" );	

			String errorCode = kcp.m_res_cd;
			String errorMessage = kcp.m_res_msg;
			
			// With an order amount of 30000, code 0000 plus amount 30000 succeeds. Code 0000 with
			// amount 29000, code 0000 with no amount, or any other code fails.
			if (KCP_PROCESS_SUCCESS.equals(errorCode)) {
				String amount = kcp.mf_get_res ("amount");
				
				logger.debug("KCP Credit CheckResult=[PG Amount=[" + amount + "], OrderAmount=[" + checkData.getAmount() + "]]");
				
				if (amount != null) {
					// parseInt throws on a non-numeric amount string. That goes to the catch and
					// becomes an OrderException rather than a failed result.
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
			
			logger.debug("KCP Credit CheckResult=["+returnValue.isSuccess()
					+"] rAuthNo=[" + checkData.getApprovalNumber()
					+ "] errorCode=[" + errorCode
					+ "] Message=[" + errorMessage + "]");

			// The gateway code and the "[code]message" text are set on every result, success
			// included. A successful check therefore still carries error code 0000 and an error
			// message starting with "[0000]", so a non-null error message does not by itself mean
			// failure.
			returnValue.setErrorCode(errorCode);
			returnValue.setErrorMessage(new StringBuilder("[").append(errorCode).append("]").append(errorMessage).toString());
		
			return returnValue;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
	}

	/**
	 * Credit 서비스를 통한 기 결제 건에 대한 확인이 필요한 경우
	 * PG 로 부터 실제 거래 여부에 대한 Check 를 수행한다.
	 * 
	 * @param checkData
	 * @return
	 * @throws OrderException
	 */
	private ProcessResult checkInicisAPP(CheckCreditParam checkData) throws OrderException {
		// Runs the same inquiry flow as checkInicisSamsungSafetySttl, but with the INICIS_HOME3,
		// INICIS_MID3 and INICIS_PWD3 settings and no log line for them.
		ProcessResult returnValue = null;
		
		try {
			logger.debug("INIcis Credit APP Check=[" + checkData.toString() + "]");

			INIpay50 inipay = new INIpay50();

			/*
			 * ********************************************** *
			 * 입금조회 설정 *
			 * **********************************************
			 */
			inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME3"));	// 이니페이 홈디렉터리(상점수정 필요)
			inipay.SetField("type", "inquiry");											// 고정 (절대 수정 불가)
			inipay.SetField("debug", "true"); 											// 로그모드("true":로그생성, "false":로그미생성)
			inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID3")); 					// 상점아이디
			inipay.SetField("tid", checkData.getApprovalNumber()); 						// 조회할 거래의 거래아이디
			inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD3")); 					// 입금조회를 위한 비밀번호
			
			// Adds the optional per-user logDir exactly as the other Inicis methods do; it is
			// skipped when pocId is null.
			if (checkData.getPocId() != null) {

				String getHostCmd = "whoami";
				Process p = Runtime.getRuntime().exec( getHostCmd );

				InputStream in = p.getInputStream();
				InputStreamReader inRead = new InputStreamReader(in);

				BufferedReader br = new BufferedReader(inRead);
				String who = br.readLine().trim();

				logger.debug("INIcis Credit WEB who=[" + who + "]");
				p.destroy();

				File logFile = new File(  ConfigReader.getProperty("INICIS_LOG_PATH").toString()+who  );
				if (!logFile.exists()) {
					logFile.mkdirs();
					// 웹서버에서 쓰기권한 부여...
					String cmd = "chmod -R 777 "+logFile.getAbsoluteFile().getPath();
					Process p2 = Runtime.getRuntime().exec( cmd );
					p2.waitFor();
					p2.destroy();
				}

				inipay.SetField("logDir",ConfigReader.getProperty("INICIS_LOG_PATH")+ who);   
			}
			
			
			/*
			 * ********************************************** * 입금조회 요청 * *
			 * **********************************************
			 */
			inipay.startAction();

			logger.debug("INIcis Credit APP Check Result=[" + inipay.GetResult("ResultCode") + "][" + inipay.GetResult("ResultMsg") + "]");

			// Success requires code 00, INQR_Status "0" and INQR_Price equal to the order amount.
			// The tid and ResultMsg are copied whenever the code is 00.
			if (inipay.GetResult("ResultCode").equals(INICIS_PROCESS_SUCCESS)) {
				if (inipay.GetResult("INQR_Status").equals("0")) // 조회결과코드
				{
					// A non-numeric INQR_Price throws here and surfaces as an OrderException.
					if (Integer.parseInt(inipay.GetResult("INQR_Price")) != checkData.getAmount()) {
						returnValue = new ProcessResult(false);
					} else {
						returnValue = new ProcessResult(true);
					}
				} else {
					returnValue = new ProcessResult(false);
				}
				returnValue.setAppovalNumber(inipay.GetResult("tid"));
				returnValue.setMessage(inipay.GetResult("ResultMsg")); // 결과메세지

				logger.info("INIcis Credit APP Check=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getAppovalNumber() + "]");
			} else {
				// Any code other than 00 gives a failed result with ResultMsg as message and
				// "[code]message" as error message. No error code is set.
				returnValue = new ProcessResult(false);
				returnValue.setMessage(inipay.GetResult("ResultMsg")); // 결과메세지
				returnValue.setErrorMessage(new StringBuilder("[").append(inipay.GetResult("ResultCode")).append("]")
						.append(inipay.GetResult("ResultMsg")).toString());

				logger.info("INIcis Credit APP Check=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getErrorMessage() + "]");
			}
			return returnValue;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
	}

	/**
	 * Credit 서비스를 통한 기 결제 건에 대한 확인이 필요한 경우
	 * PG 로 부터 실제 거래 여부에 대한 Check 를 수행한다.
	 * 
	 * @param checkData
	 * @return
	 * @throws OrderException
	 */
	private ProcessResult checkInicisWEB(CheckCreditParam checkData) throws OrderException {
		// Runs the Inicis inquiry with the unsuffixed INICIS_HOME, INICIS_MID and INICIS_PWD
		// settings. The flow is otherwise the same as the other two inquiry methods.
		ProcessResult returnValue = null;
		
		try {
			logger.debug("INIcis Credit WEB Check=[" + checkData.toString() + "]");

			INIpay50 inipay = new INIpay50();

			/*
			 * ********************************************** *
			 * 입금조회 설정 *
			 * **********************************************
			 */
			inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME"));	// 이니페이 홈디렉터리(상점수정 필요)
			inipay.SetField("type", "inquiry");											// 고정 (절대 수정 불가)
			inipay.SetField("debug", "true"); 											// 로그모드("true":로그생성, "false":로그미생성)
			inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID")); 					// 상점아이디
			inipay.SetField("tid", checkData.getApprovalNumber()); 						// 조회할 거래의 거래아이디
			inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD")); 					// 입금조회를 위한 비밀번호
			
			//pocId null인 경우 logdir 설정 하지 않음
			if (checkData.getPocId() != null) {
				//현재 프로세스 사용자명을 whoami로 구해 로그 경로에 넣음
				//chmod -R 777 {{webserver logdir}}/{{user}} 을 통하여 
				//웹어플리케이션에서 쓰기권한 확보
				String getHostCmd = "whoami";
				Process p = Runtime.getRuntime().exec( getHostCmd );
				
				InputStream in = p.getInputStream();
				InputStreamReader inRead = new InputStreamReader(in);
           
				BufferedReader br = new BufferedReader(inRead);
				String who = br.readLine().trim();
			
				logger.debug("INIcis Credit WEB who=[" + who + "]");       
				p.destroy();
			
				// The File path and the logDir value are built the same way, so the client writes
				// into the directory made here.
				File logFile = new File(  ConfigReader.getProperty("INICIS_LOG_PATH").toString()+who  );
				if (!logFile.exists()) {
					logFile.mkdirs();               	
					// 웹서버에서 쓰기권한 부여...
					String cmd = "chmod -R 777 "+logFile.getAbsoluteFile().getPath();
					Process p2 = Runtime.getRuntime().exec( cmd );
					// waitFor keeps the permission change ahead of the startAction call further
					// down.
					p2.waitFor();
					p2.destroy();
				}
			
				inipay.SetField("logDir",ConfigReader.getProperty("INICIS_LOG_PATH")+ who);   
			}
			
			logger.debug("inipayhome[" + ConfigReader.getProperty("INICIS_HOME") 
					+ "] mid [" + ConfigReader.getProperty("INICIS_MID") +
					"] tid [" + checkData.getApprovalNumber() + 
					"]] logDir [" + ConfigReader.getProperty("INICIS_LOG_"+checkData.getPocId())+
					"]") ;

			/*
			 * ********************************************** * 입금조회 요청 * *
			 * **********************************************
			 */
			inipay.startAction();

			logger.debug("INIcis Credit WEB Check Result=[" + inipay.GetResult("ResultCode") + "][" + inipay.GetResult("ResultMsg") + "]");

			// For an order amount of 5000, code 00 with status 0 and price 5000 succeeds. Price
			// 4500 fails but keeps the tid and ResultMsg.
			if (inipay.GetResult("ResultCode").equals(INICIS_PROCESS_SUCCESS)) {
				if (inipay.GetResult("INQR_Status").equals("0")) // 조회결과코드
				{
					// Parsing a non-numeric price throws and becomes an OrderException.
					if (Integer.parseInt(inipay.GetResult("INQR_Price")) != checkData.getAmount()) {
						returnValue = new ProcessResult(false);
					} else {
						returnValue = new ProcessResult(true);
					}
				} else {
					returnValue = new ProcessResult(false);
				}
				returnValue.setAppovalNumber(inipay.GetResult("tid"));
				returnValue.setMessage(inipay.GetResult("ResultMsg")); // 결과메세지

				logger.info("INIcis Credit WEB Check=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getAppovalNumber() + "]");
			} else {
				// The failure path carries ResultMsg and "[code]message" but no error code.
				returnValue = new ProcessResult(false);
				returnValue.setMessage(inipay.GetResult("ResultMsg")); // 결과메세지
				returnValue.setErrorMessage(new StringBuilder("[").append(inipay.GetResult("ResultCode")).append("]")
						.append(inipay.GetResult("ResultMsg")).toString());

				logger.info("INIcis Credit WEB Check=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getErrorMessage() + "]");
			}
			return returnValue;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
	}

	/**
	 * Inicis 는 GET Method 방식을 통해서 획신카드 정보를 획득한다.
	 * 
	 * @param url
	 * @param paramNames
	 * @param paramValues
	 * @return
	 * @throws Exception
	 */
	private ProcessResult checkInicis(String url, String[] paramNames, String[] paramValues) throws Exception {
		ProcessResult returnValue = null;

		HttpClient client = new HttpClient();
		GetMethod method = new GetMethod(url);

		client.setConnectionTimeout(5000);

		NameValuePair[] arrNVP = new NameValuePair[paramNames.length];
		NameValuePair nvp = null;

		logger.debug("============================================================");
		logger.debug("============================================================");

		for (int i = 0; i < paramNames.length; i++) {
			nvp = new NameValuePair(paramNames[i], paramValues[i]);
			arrNVP[i] = nvp;
			logger.debug("checkInicis=[" + paramNames[i] + "],[" + paramValues[i] + "]");
		}

		logger.debug("============================================================");
		logger.debug("============================================================");

		method.setQueryString(arrNVP);
		int status = client.executeMethod(method);

		logger.debug("Check Inicis Result=[" + status + "]");

		if (status == HttpStatus.SC_OK) {
			String bodyString = method.getResponseBodyAsString();
			logger.debug("Check Inicis Result=[" + bodyString + "]");
			returnValue = new ProcessResult(true);
			returnValue.setMessage(bodyString);
		} else {
			returnValue = new ProcessResult(false);
			returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.PGServerError"));
			returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.PGServerError"));
		}
		method.releaseConnection();

		return returnValue;
	}

	/**
	 * 조회결과를 판단하여, 실제 거래 여부에 대하여 체크한다.
	 * 
	 * @param srcData
	 * @param delimeter
	 * @param amount
	 * @return
	 * @throws Exception
	 */
	private ProcessResult analysisInicisResult(String srcData, String delimeter, int amount) throws Exception {
		ProcessResult returnValue = null;

		if (srcData == null) {
			returnValue = new ProcessResult(false);
			returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.PGServerError"));
			returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.PGServerError"));
			return returnValue;
		}

		StringTokenizer st = new StringTokenizer(srcData, CHECK_INICIS_DELIMETER);
		int dataSize = st.countTokens();
		logger.debug("analysisInicisResult=ResultSize[" + dataSize + "],[" + srcData + "],[" + amount + "]");

		if (dataSize < 3) {
			returnValue = new ProcessResult(false);
			returnValue.setErrorMessage(srcData);
			return returnValue;
		}

		int count = 0;
		String value = null;

		while (st.hasMoreTokens()) {
			count++;
			value = st.nextToken();
			if (count == 3) {
				logger.debug("Inicis Credit CheckResult=[" + value + "],[" + amount + "]");
				if (Integer.parseInt(value) != amount) {
					logger.debug("Inicis Credit CheckResult=[금액 불일치]");
					returnValue = new ProcessResult(false);
					returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotMatchedApproval"));
					returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.NotMatchedApproval"));
					return returnValue;
				}
			} else if (count == 6) {
				if (!"승인".equals(value)) {
					logger.debug("Inicis Credit CheckResult=[취소된 거래]");
					returnValue = new ProcessResult(false);
					returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.CancelledTransaction"));
					returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.CancelledTransaction"));
					return returnValue;
				}
			}
		}

		returnValue = new ProcessResult(true);
		return returnValue;
	}

	/**
	 * 최종 거래 취소 처리...
	 * 
	 * @param cancelData
	 * @return
	 * @throws OrderException
	 */
	public ProcessResult cancel(CancelCreditParam cancelData) throws OrderException {
		// Public cancel entry point, routed by exact account type match. Besides the codes
		// checkAmount accepts, it also takes BAA38, which uses the INICIS_*5 settings, and BAA40
		// and BAA42, which use cash property groups on the C_PP_CLI path.
		ProcessResult returnValue = null;

		// A null account type throws NullPointerException here, outside any try block, so it is
		// not wrapped as an OrderException.
		if (cancelData.getAccountType().equals("BAA03")) {
			returnValue = cancelInicisWEB(cancelData);
		} else if (cancelData.getAccountType().equals("BAA04")) {
			returnValue = cancelKspay(cancelData);
		} else if (cancelData.getAccountType().equals("BAA17")) {
			returnValue = cancelInicisAPP(cancelData);
		} else if (	cancelData.getAccountType().equals("BAA21") || 
					cancelData.getAccountType().equals("BAA24") ||
					cancelData.getAccountType().equals("BAA31") ||
					cancelData.getAccountType().equals("BAA30")  ||
					cancelData.getAccountType().equals("BAA40") ||
					cancelData.getAccountType().equals("BAA42")) {
			// Six codes share cancelKCP, which picks one of six property groups by the same code.
			returnValue = cancelKCP(cancelData);
		} else if (cancelData.getAccountType().equals("BAA36")) {
			returnValue = cancelInicisSamsungSafetySttl(cancelData);
		} else if (cancelData.getAccountType().equals("BAA38")) {
			returnValue = cancelInicisCashFillupCncl(cancelData);
		} else {

			// Unknown codes return a failed result with the server-error code, and no gateway is
			// contacted.
			returnValue = new ProcessResult(false);
			returnValue.setErrorMessage("지원하지 않는 결제타입");
			returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
		}

		return returnValue;
	}

	/**
	 * 계좌취소...
	 * 
	 * @param cancelData
	 * @return
	 * @throws OrderException
	 */
	private final ProcessResult cancelKCP(CancelCreditParam cancelData) throws OrderException {
		// Cancels the transaction in approvalNumber through C_PP_CLI, sending the cancel reason as
		// mod_desc. On success the approval date is the server's own current date, not a value
		// from the gateway.
		ProcessResult returnValue = null;

		if (	!cancelData.getAccountType().equals("BAA21") || 
				!cancelData.getAccountType().equals("BAA24") ||
				!cancelData.getAccountType().equals("BAA31") ||
				!cancelData.getAccountType().equals("BAA30") ||
				!cancelData.getAccountType().equals("BAA40") ||
				!cancelData.getAccountType().equals("BAA42")) {
			
			returnValue = new ProcessResult(false);
			returnValue.setErrorMessage("지원하지 않는 결제타입");
			returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
		}
		
		try {
			String kcpHome =null;
			String kcpGate = null;
			String kcpPort = null;
			String kcpSite = null ;
			String kcpKey = null;
			
			// Property prefix per code: BAA21 uses KCP_WEB, BAA24 KCP_MOBILE, BAA31 PAYPIN_WEB,
			// BAA30 PAYPIN_MOBILE, BAA40 KCP_CASHFILLUP and BAA42 PAYPIN_CASHFILLUP.
			if (cancelData.getAccountType().equals("BAA21")) {
				kcpHome = ConfigReader.getProperty("KCP_WEB_HOME");
				kcpGate = ConfigReader.getProperty("KCP_WEB_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("KCP_WEB_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("KCP_WEB_SITE_CD");
				kcpKey = ConfigReader.getProperty("KCP_WEB_SITE_KEY");
				logger.debug("KCP Credit WEB Cancel=[" + cancelData.getApprovalNumber() + "][" + cancelData.getCancelMessage() + "]");
			} else if (cancelData.getAccountType().equals("BAA24")) {
				kcpHome = ConfigReader.getProperty("KCP_MOBILE_HOME");
				kcpGate = ConfigReader.getProperty("KCP_MOBILE_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("KCP_MOBILE_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("KCP_MOBILE_SITE_CD");
				kcpKey = ConfigReader.getProperty("KCP_MOBILE_SITE_KEY");
				logger.debug("KCP Credit Mobile Cancel=[" + cancelData.getApprovalNumber() + "][" + cancelData.getCancelMessage() + "]");
			} else if (cancelData.getAccountType().equals("BAA31")) {
				kcpHome = ConfigReader.getProperty("PAYPIN_WEB_HOME");
				kcpGate = ConfigReader.getProperty("PAYPIN_WEB_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("PAYPIN_WEB_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("PAYPIN_WEB_SITE_CD");
				kcpKey = ConfigReader.getProperty("PAYPIN_WEB_SITE_KEY");
				logger.debug("KCP PayPin Credit Web Cancel=[" + cancelData.getApprovalNumber() + "][" + cancelData.getCancelMessage() + "]");
			} else if (cancelData.getAccountType().equals("BAA30")) {
				kcpHome = ConfigReader.getProperty("PAYPIN_MOBILE_HOME");
				kcpGate = ConfigReader.getProperty("PAYPIN_MOBILE_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("PAYPIN_MOBILE_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("PAYPIN_MOBILE_SITE_CD");
				kcpKey = ConfigReader.getProperty("PAYPIN_MOBILE_SITE_KEY");
				logger.debug("KCP PayPin Credit Mobile Cancel=[" + cancelData.getApprovalNumber() + "][" + cancelData.getCancelMessage() + "]");
			} else if (cancelData.getAccountType().equals("BAA40")) {
				kcpHome = ConfigReader.getProperty("KCP_CASHFILLUP_HOME");
				kcpGate = ConfigReader.getProperty("KCP_CASHFILLUP_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("KCP_CASHFILLUP_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("KCP_CASHFILLUP_SITE_CD");
				kcpKey = ConfigReader.getProperty("KCP_CASHFILLUP_SITE_KEY");
				logger.debug("KCP cash credit Cancel=[" + cancelData.getApprovalNumber() + "][" + cancelData.getCancelMessage() + "]");
			} else if (cancelData.getAccountType().equals("BAA42")) {
				kcpHome = ConfigReader.getProperty("PAYPIN_CASHFILLUP_HOME");
				kcpGate = ConfigReader.getProperty("PAYPIN_CASHFILLUP_GATEWAY_URL");
				kcpPort = ConfigReader.getProperty("PAYPIN_CASHFILLUP_GATEWAY_PORT");
				kcpSite = ConfigReader.getProperty("PAYPIN_CASHFILLUP_SITE_CD");
				kcpKey = ConfigReader.getProperty("PAYPIN_CASHFILLUP_SITE_KEY");
				logger.debug("KCP cash PayPin Cancel=[" + cancelData.getApprovalNumber() + "][" + cancelData.getCancelMessage() + "]");
			}
			
			C_PP_CLI kcp = new C_PP_CLI();

			kcp.mf_init(kcpHome, kcpGate, kcpPort, 0);
			kcp.mf_init_set();
			
			int modDataSetNo = 0;
			String tranCD = "00200000"; 
			String localIP = InetAddress.getLocalHost().getHostAddress(); 
			
			// The data set matches checkKCP's with three changes: mod_type carries a different
			// value, pay_type is not sent, and the cancel reason is added as mod_desc.
			modDataSetNo = kcp.mf_add_set("mod_data");
			kcp.mf_set_us (modDataSetNo, "tno", cancelData.getApprovalNumber());	
			kcp.mf_set_us (modDataSetNo, "mod_type", "STSC");	
			kcp.mf_set_us (modDataSetNo, "mod_ip", localIP);
			kcp.mf_set_us (modDataSetNo, "mod_desc", cancelData.getCancelMessage());
			
			// The same tranCD and argument pattern as the check is used; only the data set
			// contents differ.
			kcp.mf_do_tx ( kcpSite, kcpKey, tranCD, localIP, " ", "3", "0" );	

			String errorCode = kcp.m_res_cd;
			String errorMessage = kcp.m_res_msg;
			
			if (KCP_PROCESS_SUCCESS.equals(errorCode)) {
				returnValue = new ProcessResult(true);
				// The pattern yyyyMMdd gives eight zero-padded digits, year then month then day,
				// taken from the local clock at the moment of the reply. A new formatter is made
				// per call, so no formatter is shared between threads.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				returnValue.setAppovalDate(sdf.format(new Date()));
			} else {
				returnValue = new ProcessResult(false);
			}
			
			logger.debug("KCP Credit CancelResult=["+returnValue.isSuccess()
					+"] rAuthNo=[" + cancelData.getApprovalNumber()
					+ "] errorCode=[" + errorCode
					+ "] Message=[" + errorMessage + "]");

			// As in checkKCP, the code and "[code]message" are set on both success and failure.
			returnValue.setErrorCode(errorCode);
			returnValue.setErrorMessage(new StringBuilder("[").append(errorCode).append("]").append(errorMessage).toString());
		
			return returnValue;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			// Failures from getLocalHost and from the client are wrapped with the server-error
			// code.
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
	}

	/**
	 * @param cancelData
	 * @return
	 * @throws OrderException
	 */
	private final ProcessResult cancelInicisAPP(CancelCreditParam cancelData) throws OrderException {

		// Cancels through INIpay50 with the INICIS_HOME3, INICIS_MID3 and INICIS_PWD3 settings,
		// using the same flow as the other Inicis cancels.
		ProcessResult returnValue = null;

		try {
			logger.debug("INIcis Credit APP Cancel=[" + cancelData.getApprovalNumber() + "][" + cancelData.getCancelMessage() + "]");

			INIpay50 inipay = new INIpay50();

			/* **************************************************
			 * 취소요청 정보 설정
			 ***************************************************/
			inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME3"));	// 이니페이 홈디렉터리(상점수정 필요)
			inipay.SetField("type"      , "cancel");									// 고정 (절대 수정 불가)
			inipay.SetField("debug"     , "true");   								// 로그모드("true":로그생성, "false":로그미생성)
			inipay.SetField("mid"       , ConfigReader.getProperty("INICIS_MID3"));	// 상점아이디
			inipay.SetField("tid"       , cancelData.getApprovalNumber()); 			// 취소할 거래의 거래아이디
			inipay.SetField("cancelmsg" , cancelData.getCancelMessage()); 			// 취소사유
			inipay.SetField("admin"     , ConfigReader.getProperty("INICIS_PWD3"));	// 패스워드(상점아이디에 따라 변경)

			
			
			// The per-user log directory is set up only when pocId is non-null.
			if (cancelData.getPocId() != null) {

				String getHostCmd = "whoami";
				Process p = Runtime.getRuntime().exec( getHostCmd );

				InputStream in = p.getInputStream();
				InputStreamReader inRead = new InputStreamReader(in);

				BufferedReader br = new BufferedReader(inRead);
				String who = br.readLine().trim();

				logger.debug("INIcis Credit WEB who=[" + who + "]");
				p.destroy();

				File logFile = new File(  ConfigReader.getProperty("INICIS_LOG_PATH").toString()+who  );
				if (!logFile.exists()) {
					logFile.mkdirs();
					// 웹서버에서 쓰기권한 부여...
					String cmd = "chmod -R 777 "+logFile.getAbsoluteFile().getPath();
					Process p2 = Runtime.getRuntime().exec( cmd );
					p2.waitFor();
					p2.destroy();
				}

				inipay.SetField("logDir",ConfigReader.getProperty("INICIS_LOG_PATH")+ who);   
			}
			
			logger.debug(" @@@@@@@@@@@@@@@@ inipayhome["+ConfigReader.getProperty("INICIS_HOME3")
					+"] mid["+ConfigReader.getProperty("INICIS_MID3")+"]");
			
			/* **************************************************
			 * 취소 요청
			 ***************************************************/
			inipay.startAction();

			logger.debug("INIcis Credit APP Cancel Result=[" + inipay.GetResult("ResultCode") + "][" + inipay.GetResult("ResultMsg") + "]");

			// On code 00 the result carries the tid plus CancelDate and CancelTime as the approval
			// date and time.
			if (inipay.GetResult("ResultCode").equals(INICIS_PROCESS_SUCCESS)) {
				returnValue = new ProcessResult(true);
				returnValue.setAppovalNumber(inipay.GetResult("tid")); // 거래번호
				returnValue.setAppovalDate(inipay.GetResult("CancelDate"));
				returnValue.setAppovalTime(inipay.GetResult("CancelTime"));
				logger.info("INIcis Credit APP Cancel=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getAppovalNumber() + "], ["
						+ returnValue.getAppovalDate() + "], ["
						+ returnValue.getAppovalTime() + "]");
			} else {
				// Any other code gives a failed result with the message and "[code]message",
				// without an error code.
				returnValue = new ProcessResult(false);
				returnValue.setMessage(inipay.GetResult("ResultMsg")); // 결과메세지
				returnValue.setErrorMessage(new StringBuilder("[").append(inipay.GetResult("ResultCode")).append("]")
						.append(inipay.GetResult("ResultMsg")).toString());
				logger.info("INIcis Credit APP Cancel=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getErrorMessage() + "]");
			}
			return returnValue;
		} catch (Exception ex) {
			// Every exception is logged and rethrown as OrderException with the server-error code.
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
	}

	/**
	 * @param cancelData
	 * @return
	 * @throws OrderException
	 */
	private final ProcessResult cancelInicisWEB(CancelCreditParam cancelData) throws OrderException {

		// Cancels with the unsuffixed INICIS_HOME, INICIS_MID and INICIS_PWD settings; cancel
		// routes BAA03 here.
		ProcessResult returnValue = null;

		try {
			logger.debug("INIcis Credit WEB Cancel=[" + cancelData.getApprovalNumber() + "][" + cancelData.getCancelMessage() + "]");

			INIpay50 inipay = new INIpay50();

			/* **************************************************
			 * 취소요청 정보 설정
			 ***************************************************/
			inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME"));	// 이니페이 홈디렉터리(상점수정 필요)
			inipay.SetField("type"      , "cancel");									// 고정 (절대 수정 불가)
			inipay.SetField("debug"     , "true");   								// 로그모드("true":로그생성, "false":로그미생성)
			inipay.SetField("mid"       , ConfigReader.getProperty("INICIS_MID"));	// 상점아이디
			inipay.SetField("tid"       , cancelData.getApprovalNumber()); 			// 취소할 거래의 거래아이디
			inipay.SetField("cancelmsg" , cancelData.getCancelMessage()); 			// 취소사유
			inipay.SetField("admin"     , ConfigReader.getProperty("INICIS_PWD"));	// 패스워드(상점아이디에 따라 변경)

			
			
			// The optional logDir is built from whoami and INICIS_LOG_PATH, as in the other Inicis
			// methods.
			if (cancelData.getPocId() != null) {

				String getHostCmd = "whoami";
				Process p = Runtime.getRuntime().exec( getHostCmd );

				InputStream in = p.getInputStream();
				InputStreamReader inRead = new InputStreamReader(in);

				BufferedReader br = new BufferedReader(inRead);
				String who = br.readLine().trim();

				logger.debug("INIcis Credit WEB who=[" + who + "]");
				p.destroy();

				File logFile = new File(  ConfigReader.getProperty("INICIS_LOG_PATH").toString()+who  );
				if (!logFile.exists()) {
					logFile.mkdirs();
					// 웹서버에서 쓰기권한 부여...
					String cmd = "chmod -R 777 "+logFile.getAbsoluteFile().getPath();
					Process p2 = Runtime.getRuntime().exec( cmd );
					p2.waitFor();
					p2.destroy();
				}

				inipay.SetField("logDir",ConfigReader.getProperty("INICIS_LOG_PATH")+ who);   
			}
			
			logger.debug(" @@@@@@@@@@@@@@@@ inipayhome["+ConfigReader.getProperty("INICIS_HOME")
					+"] mid["+ConfigReader.getProperty("INICIS_MID")+"]");
			
			/* **************************************************
			 * 취소 요청
			 ***************************************************/
			inipay.startAction();

			logger.debug("INIcis Credit WEB Cancel Result=[" + inipay.GetResult("ResultCode") + "][" + inipay.GetResult("ResultMsg") + "]");

			// Success maps tid, CancelDate and CancelTime into the approval fields. Failure maps
			// ResultMsg and the "[code]message" text.
			if (inipay.GetResult("ResultCode").equals(INICIS_PROCESS_SUCCESS)) {
				returnValue = new ProcessResult(true);
				returnValue.setAppovalNumber(inipay.GetResult("tid")); // 거래번호
				returnValue.setAppovalDate(inipay.GetResult("CancelDate"));
				returnValue.setAppovalTime(inipay.GetResult("CancelTime"));
				logger.info("INIcis Credit WEB Cancel=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getAppovalNumber() + "], ["
						+ returnValue.getAppovalDate() + "], ["
						+ returnValue.getAppovalTime() + "]");
			} else {
				returnValue = new ProcessResult(false);
				returnValue.setMessage(inipay.GetResult("ResultMsg")); // 결과메세지
				returnValue.setErrorMessage(new StringBuilder("[").append(inipay.GetResult("ResultCode")).append("]")
						.append(inipay.GetResult("ResultMsg")).toString());
				logger.info("INIcis Credit WEB Cancel=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getErrorMessage() + "]");
			}
			return returnValue;
		} catch (Exception ex) {
			// Every exception is wrapped with the server-error code.
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
	}
	
	/**
	 * @param cancelData
	 * @return
	 * @throws OrderException
	 */
	private final ProcessResult cancelInicisCashFillupCncl(CancelCreditParam cancelData) throws OrderException {

		// Cancels for BAA38 through INIpay50 with the INICIS_HOME5, INICIS_MID5 and INICIS_PWD5
		// settings. The flow and result mapping match the other Inicis cancels.
		ProcessResult returnValue = null;
		
		
		try {
			logger.debug("INIcis Credit Cash Cancel=[" + cancelData.getApprovalNumber() + "][" + cancelData.getCancelMessage() + "]");

			INIpay50 inipay = new INIpay50();

			/* **************************************************
			 * 취소요청 정보 설정
			 ***************************************************/
			inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME5")); 	// 이니페이 홈디렉터리(상점수정 필요)
			inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID5"));			// 상점아이디
			inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD5")); 			// 키패스워드(상점아이디에 따라 변경)
			inipay.SetField("type", "cancel");											// 고정 (절대 수정 불가)
			inipay.SetField("debug", "true"); 											// 로그모드("true":로그생성, "false":로그미생성)
			inipay.SetField("tid", cancelData.getApprovalNumber());						// 취소할 거래의 거래아이디
			inipay.SetField("cancelmsg", cancelData.getCancelMessage());				// 취소사유
			
			// The per-user logDir is added only when pocId is non-null.
			if (cancelData.getPocId() != null) {

				String getHostCmd = "whoami";
				Process p = Runtime.getRuntime().exec( getHostCmd );

				InputStream in = p.getInputStream();
				InputStreamReader inRead = new InputStreamReader(in);

				BufferedReader br = new BufferedReader(inRead);
				String who = br.readLine().trim();

				logger.debug("INIcis Credit WEB who=[" + who + "]");
				p.destroy();

				File logFile = new File(  ConfigReader.getProperty("INICIS_LOG_PATH").toString()+who  );
				if (!logFile.exists()) {
					logFile.mkdirs();
					// 웹서버에서 쓰기권한 부여...
					String cmd = "chmod -R 777 "+logFile.getAbsoluteFile().getPath();
					Process p2 = Runtime.getRuntime().exec( cmd );
					p2.waitFor();
					p2.destroy();
				}

				inipay.SetField("logDir",ConfigReader.getProperty("INICIS_LOG_PATH")+ who);   
			}
			
			logger.debug(" @@@@@@@@@@@@@@@@ inipayhome["+ConfigReader.getProperty("INICIS_HOME5")
					+"] mid["+ConfigReader.getProperty("INICIS_MID5")+"]");
			
			/* **************************************************
			 * 취소 요청
			 ***************************************************/
			inipay.startAction();

			logger.debug("INIcis Credit Cash Cancel Result=[" + inipay.GetResult("ResultCode") + "][" + inipay.GetResult("ResultMsg") + "]");

			// Code 00 fills tid, CancelDate and CancelTime. Any other code fills the message and
			// "[code]message".
			if (inipay.GetResult("ResultCode").equals(INICIS_PROCESS_SUCCESS)) {
				returnValue = new ProcessResult(true);
				returnValue.setAppovalNumber(inipay.GetResult("tid")); // 거래번호
				returnValue.setAppovalDate(inipay.GetResult("CancelDate"));
				returnValue.setAppovalTime(inipay.GetResult("CancelTime"));
				logger.info("INIcis Credit Cash Cancel=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getAppovalNumber() + "], ["
						+ returnValue.getAppovalDate() + "], ["
						+ returnValue.getAppovalTime() + "]");
			} else {
				returnValue = new ProcessResult(false);
				returnValue.setMessage(inipay.GetResult("ResultMsg")); // 결과메세지
				returnValue.setErrorMessage(new StringBuilder("[").append(inipay.GetResult("ResultCode")).append("]")
						.append(inipay.GetResult("ResultMsg")).toString());
				logger.info("INIcis Credit Cash Cancel=[" + returnValue.isSuccess() + "], ["
						+ returnValue.getErrorMessage() + "]");
			}
			return returnValue;
		} catch (Exception ex) {
			// Every exception is wrapped with the server-error code.
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
	}

	/**
	 * @param cancelData
	 * @return
	 * @throws OrderException
	 */
	private final ProcessResult cancelKspay(CancelCreditParam cancelData) throws OrderException {

		// Sends a cancel for approvalNumber through KSPayApprovalCancelBean in three steps: a
		// header built from the store id and fixed values, then a cancel body, then SendSocket.
		// The reply is read from the first element of the bean's response arrays.
		ProcessResult returnValue = null;
		try {
			String approvalType = "1010"; // INPUT: 전문종별 (취소-1010,승인-1100)
			String trNo = cancelData.getApprovalNumber(); // INPUT: 취소할 승인 거래번호
			// The store id is the only setting read from configuration; the host and port below
			// are fixed in code.
			String storeID = ConfigReader.getProperty("KSPAY_STOREID"); // INPUT: 가맹점 번호
			String encType = "0"; // INPUT: 인증서 처리결과 0:암호화 (헤더의 Encryption Flag 설정에 따라 전문을 암호화 여부를 설정)
			String version = "0603"; // INPUT: 전문버전 고정값('0603')
			String type = "00"; // INPUT: 업무구분 취소 "00"
			String resend = "0"; // INPUT: 전송구분 고정값('0')
			String requestDate = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date()); // INPUT: 전송일시  실제거래일시만 사용 가능합니다.(취소)
			String keyInType = "K"; // INPUT: KeyIn구분 K  고정값("K")
			String lineType = "2"; // INPUT: 거래구분 2 고정값("2")
			String approvalCount = "1"; // INPUT: 거래건수 1 고정값("1")
			String goodType = "0"; // INPUT: 상품구분 0:실물 ,1:디지털(핸드폰컨텐츠)
			String headFiller = ""; // INPUT: 예비
			String orderNumber = ""; // INPUT: 주문번호
			String userName = ""; // INPUT: 주문자(카드소유자)명
			String idNum = ""; // INPUT: 주문자(카드소유자) 사업자번호(생년월일) (회원일경우에만 사업자번호(생년월일) 받음)
			String email = ""; // INPUT: 주문자 E-Mail 정보
			String goodName = ""; // INPUT: 주문상품명
			String phoneNo = ""; // INPUT: 주문자 전화번호
			// Simulator: "localhost"
			KSPayApprovalCancelBean cancel = new KSPayApprovalCancelBean("localhost", 29991);
			// The header goes first, then the cancel body, then SendSocket. The response arrays
			// are read only after SendSocket returns true.
			cancel.HeadMessage(encType, version, type, resend, requestDate,
					storeID, orderNumber, userName, idNum, email, goodType,
					goodName, keyInType, lineType, phoneNo, approvalCount,
					headFiller);
			logger.debug("KSNET Cancel=[" + trNo + "]");
			// approvalType marks the body as a cancel, per its comment above, and trNo is the only
			// caller-supplied value in the body.
			cancel.CancelDataMessage(approvalType, "0", trNo, "", "", "");
			if (cancel.SendSocket("1")) {
				// 연동 응답값
				String rStatus = cancel.Status[0]; // 결과값
				String rAuthNo = cancel.AuthNo[0]; // 오류 코드
				String rMessage1 = cancel.Message1[0]; // 오류 메시지
				String rMessage2 = cancel.Message2[0];
				logger.debug("KSNET Cancel=Result[" + rStatus + "][" + rAuthNo + "][" + rMessage1
						+ "][" + rMessage2 + "]");
				// Success means Status equals KSNET_PROCESS_SUCCESS, and then only the message is
				// set. A failure also gets AuthNo as error code and "[AuthNo]Message1" as error
				// message; for example, AuthNo E1 with message M gives "[E1]M".
				if (rStatus.equals(KSNET_PROCESS_SUCCESS)) {
					logger.debug("KSNET Cancel=["+ConfigReader.getResource("AccountMessage.Cancel.Credit.Success")
							+ "] rAuthNo=[" + rAuthNo
							+ "] rMessage1=[" + rMessage1
							+ "] rMessage2=[" + rMessage2 + "]");
					returnValue = new ProcessResult(true);
					returnValue.setMessage(rMessage1);
				} else {
					logger.error("KSNET Cancel=["+ConfigReader.getResource("AccountMessage.Cancel.Credit.Fail")
							+ "] rAuthNo=[" + rAuthNo
							+ "] rMessage1=[" + rMessage1
							+ "] rMessage2=[" + rMessage2 + "]");
					returnValue = new ProcessResult(false);
					returnValue.setErrorCode(rAuthNo);
					returnValue.setMessage(rMessage1);
					returnValue.setErrorMessage(new StringBuilder("[").append(rAuthNo).append("]").append(rMessage1).toString());
				}
			}
			return returnValue;
		} catch (Exception ex) {
			// Socket and bean exceptions are logged and rethrown as OrderException with the
			// server-error code.
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
	}
}
