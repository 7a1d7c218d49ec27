/*
 * Approves and cancels mobile-phone payments by routing each request on its account type code to
 * one of several gateway clients, then folding the gateway reply into a ProcessResult. account()
 * and cancel() are the public entry points; each picks a private handler by exact string match and
 * returns null when no type matches. Handlers build the gateway request from the order or cancel
 * data plus values read through ConfigReader, call the gateway, and map its result code onto
 * success, error code, error message, approval number and approval date. Any exception inside a
 * handler is logged and rethrown as OrderException carrying the configured server-error code, so
 * callers get either a result object or that exception. No per-request state is kept on the
 * instance; every call builds its own gateway client.
 */
package com.brimevia.order.cellphone;

import com.brimevia.config.ConfigReader;
import com.brimevia.mcash.exception.McashNotValidException;
import com.brimevia.mcash.relate.GMcash;
import com.brimevia.mcash.result.GMcashResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.inicis.inipay.INIpay50;
import com.mcash.cancel.MC_Cancel;
import com.mobilians.mc01_v0002.AckParam;
import com.mobilians.mc01_v0002.McashManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.co.danal.rnd.TeleditClient;
import kr.co.danal.rnd.util.PacketStringHelper;

import org.apache.log4j.Logger;

/**
 * Holds only the logger and constants as fields, so nothing from one approval or cancel is carried
 * into the next; each handler creates its own TeleditClient, McashManager, MC_Cancel or INIpay50
 * object.
 */
public class CellPhone {

	/**
	 * Shared class logger; handlers log gateway requests, raw replies and the final mapped result
	 * with the order number, and exceptions with their stack trace.
	 */
	private static final Logger logger = Logger.getLogger(CellPhone.class);

    /**
     * ResultCode value INIpay50 reports for a successful cancel; compared with equals, so any
     * other value, including one with padding, counts as failure.
     */
    private static final String INICIS_PROCESS_SUCCESS = "00";
	/**
	 * Result value that TeleditClient replies carry on success, for the pre-check, bill and cancel
	 * steps alike; any other value becomes a failed ProcessResult whose error code is the received
	 * value.
	 */
	private static final String DANAL_PROCESS_SUCCESS = "0";
	/**
	 * Success code shared by the McashManager approval result code and the MC_Cancel reply; GMcash
	 * results are instead checked inline against five zeros.
	 */
	private static final String MCASH_PROCESS_SUCCESS = "0000";

    /**
     * Error code put on a failed result when the gateway pre-check succeeds but reports an amount
     * different from the order price; public so callers can tell this case from gateway result
     * codes, and it is kept over the gateway's own code.
     */
    public static final String DANAL_AMOUNT_NO_MATCH = "96000";

    /**
     * Dispatches an approval by exact match on the account type: BAA19 goes to accountMCash3,
     * while BAA22 and BAA23 both go to accountDanalWebAuth, which picks web or mobile settings
     * itself. Any other type leaves the result null, so callers must handle a null return; a null
     * account type throws NullPointerException from equals before any handler runs.
     */
    public final ProcessResult account(AccountCellPhoneParam orderData) throws OrderException {

        ProcessResult returnValue = null;

        if (orderData.getAccountType().equals("BAA19")) {

        	returnValue = accountMCash3(orderData);

        } else if (orderData.getAccountType().equals("BAA23")) {

        	returnValue = accountDanalWebAuth(orderData);

        }

        else if (orderData.getAccountType().equals("BAA22")) {

        	returnValue = accountDanalWebAuth(orderData);

        }

        return returnValue;

    }

    /**
	 * 다날 승인
	 * 다날 연동 시 펑션콜이 2번임
	 *
	 * 1. 사전 체크
	 * 2. 결재 승인
	 *
	 * @param orderData AccountCellPhoneParam
	 * @return ProcessResult
	 * @throws OrderException 주문오류
	 */
    private final ProcessResult accountDanalWebAuth(AccountCellPhoneParam orderData) throws OrderException {

        // Approval takes two SClient calls on one client: an NCONFIRM pre-check whose reported
        // amount must equal the order price, then NBILL to charge. A failed pre-check result is
        // returned as it is, so NBILL is only sent after a confirmed match; a successful pre-check
        // result is discarded and replaced by the NBILL outcome.
        ProcessResult returnValue = null;

        try {

        	logger.debug(new StringBuilder().append("CellPhone Danal WebAuth Account=").append(orderData.toString()).toString());

    		TeleditClient danal = null;

    		String cpid = null;

    		// The account type picks the gateway home directory and CP ID from config; only BAA22
    		// and BAA23 set them, which matches what account() routes here. Any other type leaves
    		// danal null, the first SClient call throws, and the catch turns it into
    		// OrderException.
    		if (orderData.getAccountType().equals("BAA22")){
    		    danal = new TeleditClient(ConfigReader.getProperty("DANAL_WEB_HOME"));
    		    cpid = ConfigReader.getProperty("DANAL_WEB_ID");
    		    logger.debug("Danal WebAuth WEB Bill=[생성]");
    		}else if (orderData.getAccountType().equals("BAA23")){
    		    danal = new TeleditClient(ConfigReader.getProperty("DANAL_MOBILE_HOME"));
    		    cpid = ConfigReader.getProperty("DANAL_MOBILE_ID");
    		    logger.debug("Danal WebAuth Mobile Bill=[생성]");
    		}

            // One map serves both requests; makeParam walks it in HashMap iteration order, so the
            // key order in the sent string is not the order of these put calls.
            HashMap<String, String> param = new HashMap<String, String>();

            // ServerInfo is the order's bill string; the NBILL request below sends the same value
            // again.
            param.put("ServerInfo", orderData.getBillString());
            param.put("ConfirmOption", "1");
            // AMOUNT is the order price as decimal text, e.g. a price of 15000 is sent as 15000
            // and later compared with the AMOUNT in the reply.
            param.put("AMOUNT", String.valueOf(orderData.getAccountPrice()));
            param.put("CPID", cpid);
			param.put("Command", "NCONFIRM");
			param.put("OUTPUTOPTION", "DEFAULT");

			// Produces name=value pairs joined by semicolons, such as Command=NCONFIRM;CPID=...,
			// in whatever order the map yields.
			String input = makeParam(param);

			logger.info(new StringBuilder().append("CellPhone Danal WebAuth PreBill String=[").append(input).append("]").toString());

			// SClient returns the raw reply text; null or empty is treated below as no response
			// rather than as a result code.
			String resultString = danal.SClient(input);

			logger.info(new StringBuilder().append("CellPhone Danal WebAuth PreBill Result=[").append(resultString).append("]").toString());

			if (resultString != null && resultString.length() > 0 ) {

                String errorCode = null;
                String errorMessage = null;
                String totalAmount = null;

                // Fields are read from the reply by key with newline as the delimiter; Result
                // decides success, ErrMsg feeds the message, AMOUNT is what the gateway reports
                // for the amount check.
                errorCode = PacketStringHelper.getString(resultString, "Result", "\n");
                errorMessage = PacketStringHelper.getString(resultString, "ErrMsg", "\n");
                totalAmount = PacketStringHelper.getString(resultString, "AMOUNT", "\n");

                logger.info(new StringBuilder().append("Danal WebAuth PreBill PGAmount=[").append(totalAmount).
                		append("], Amount[").append(orderData.getAccountPrice()).append("]").toString());

                // Success needs Result equal to 0 and a matching amount. Example: Result 0, AMOUNT
                // 15000 and price 15000 give success; AMOUNT 14000 gives failure with code 96000.
                // A missing or non-numeric AMOUNT makes parseInt throw, which the catch below
                // turns into OrderException.
                if (DANAL_PROCESS_SUCCESS.equals(errorCode)) {

                	//주문금액과 동일해야 함
                	if (Integer.parseInt(totalAmount) == orderData.getAccountPrice()) {
                	    returnValue = new ProcessResult(true);
                	} else {
                	    returnValue = new ProcessResult(false);
                	    returnValue.setErrorCode(DANAL_AMOUNT_NO_MATCH);
                	}

				} else {
				    returnValue = new ProcessResult(false);
				}

                // The message is always the gateway code in brackets followed by its text, e.g.
                // [0] plus ErrMsg, even when the failure is the amount mismatch.
                returnValue.setErrorMessage(new StringBuilder().append("[").append(errorCode).append("]").
                		append(errorMessage).toString()
                );
                // 금액 불일치 코드는 유지
                if (!DANAL_AMOUNT_NO_MATCH.equals(returnValue.getErrorCode())) {
                    returnValue.setErrorCode(errorCode);
                }

			} else {
                // No reply gives a failure with the configured server-error code, the same code
                // used when a handler throws.
                returnValue = new ProcessResult(false);
                returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
                returnValue.setErrorMessage("결제서버로부터 응답 없음");
			}

            // Returning here skips NBILL, so a failed pre-check never charges; only a successful
            // pre-check result reaches the bill step.
            if (!returnValue.isSuccess()) { //실패하면 리턴
                return returnValue;
            }

			//실제승인 처리

            param.clear();

            // The map was cleared first so ConfirmOption, AMOUNT and CPID from the pre-check are
            // not resent; NBILL carries only ServerInfo, Command and OUTPUTOPTION.
            param.put("ServerInfo", orderData.getBillString());
			param.put("Command", "NBILL");
			param.put("OUTPUTOPTION", "DEFAULT");

			input = makeParam(param);

			logger.info(new StringBuilder().append("CellPhone Danal WebAuth Bill String=[").append(input).append("]").toString());

			// Same client instance as the pre-check, so both calls use the home directory chosen
			// from the account type.
			resultString = danal.SClient(input);

			logger.info(new StringBuilder().append("Danal WebAuth Bill result=[").append(resultString).append("]").toString());

			if (resultString != null && resultString.length() > 0 ) {

                String errorCode = null;
                String errorMessage = null;
                String TID = null;
                String approvalDate = null;

                errorCode = PacketStringHelper.getString(resultString, "Result", "\n");
                errorMessage = PacketStringHelper.getString(resultString, "ErrMsg", "\n");
				// The bill reply is read for DATE in capitals, unlike the Date key read by
				// accountDanal and cancelDanal.
				approvalDate = PacketStringHelper.getString(resultString, "DATE", "\n");
                TID = PacketStringHelper.getString(resultString, "TID", "\n");

                logger.info(new StringBuilder().append("Danal WebAuth Bill=[").append(errorCode).append("],[").
                		append(errorMessage).append("],[").
                		append(approvalDate).append("],[").
                		append(TID).append("]").
                		toString());

                if (DANAL_PROCESS_SUCCESS.equals(errorCode)) {

                    // 성공이면 갱신
                    returnValue = new ProcessResult(true);
                    // Only a successful bill sets the approval number, taken from the reply's TID;
                    // on failure it stays unset.
                    returnValue.setAppovalNumber(TID);

                } else {
                    returnValue = new ProcessResult(false);
                }

                returnValue.setErrorMessage(new StringBuilder().append("[").append(errorCode).append("]").
                		append(errorMessage).toString()
                		);
                // Only the first eight characters of DATE are kept, on success and failure alike.
                // If DATE is absent or shorter than eight characters it is kept as received.
                returnValue.setAppovalDate(approvalDate != null && approvalDate.length() > 8 ? approvalDate.substring(0, 8) : approvalDate);
                // The error code is the bill reply's Result on both paths, replacing whatever the
                // pre-check left.
                returnValue.setErrorCode(errorCode);

			} else {
                // Same no-response handling as the pre-check; approval number and date stay unset
                // on this path.
                returnValue = new ProcessResult(false);
                returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
                returnValue.setErrorMessage("결제서버로부터 응답 없음");
			}

			logger.info(new StringBuilder().append("Danal WebAuth Bill Result=[").append(orderData.getOrderNumber()).
					append("], [").append(returnValue.isSuccess()).
					append("], [").append(returnValue.getErrorCode()).
					append("], [").append(returnValue.getErrorMessage()).
					append("], [").append(returnValue.getAppovalNumber()).
					append("]").toString()
					);

		} catch (Exception ex) {
            // Exceptions from either gateway call or from parsing land here; the order number is
            // logged with the stack trace before wrapping.
            logger.error(new StringBuilder().append("Danal WebAuth Exception=[").append(orderData.getOrderNumber()).
					append("] ").append(ex.getMessage()).toString(), ex);
			// OrderException carries the configured server-error code and the original message,
			// with the exception as cause.
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}

		return returnValue;

	}


	/**
	 * 다날 승인
	 *
	 * @param orderData AccountCellPhoneParam
	 * @return ProcessResult
	 * @throws OrderException 주문오류
	 */
    private final ProcessResult accountDanal(AccountCellPhoneParam orderData) throws OrderException {

        // Two-step approval using TeleditClient.confirm and bill with hand-built strings instead
        // of makeParam. The pre-check sends the bill string with the encoded TID and must report
        // TotalAmount equal to the order price; the bill step sends the bill string alone.
        // Error-code and message rules follow accountDanalWebAuth, but the approval date is kept
        // as received, without cutting.
        ProcessResult returnValue = null;

        try {

        	logger.debug(new StringBuilder().append("CellPhone Danal Account=").append(orderData.toString()).toString());

    		String billString = null;

    		TeleditClient danal = null;

    		if (orderData.getAccountType().equals("BAA22")){
    		    danal = new TeleditClient(ConfigReader.getProperty("DANAL_WEB_HOME"));
    		    logger.debug("Danal WEB Bill=[생성]");
    		}else if (orderData.getAccountType().equals("BAA23")){
    		    danal = new TeleditClient(ConfigReader.getProperty("DANAL_MOBILE_HOME"));
    		    logger.debug("Danal Mobile Bill=[생성]");
    		}

        	// Pre-check request, e.g. bill string X and TID T give ServerInfo=X;EncodedTID=T;
        	// values are appended without trimming or escaping.
        	billString = new StringBuilder().append("ServerInfo=").append(orderData.getBillString()).
        			append(";EncodedTID=").append(orderData.getTID()).toString();

			logger.debug(new StringBuilder().append("Danal PreBill String=[").append(billString).append("]").toString());

			// confirm here and bill below reuse this one client, chosen by the account type above;
			// other types leave it null and the call throws into the catch.
			String resultString = danal.confirm(billString);

			logger.info(new StringBuilder().append("Danal PreBill result=[").append(resultString).append("]").toString());

			if (resultString != null && resultString.length() > 0 ) {

                String errorCode = null;
                String errorMessage = null;
                String totalAmount = null;

                errorCode = PacketStringHelper.getString(resultString, "Result", "\n");
                errorMessage = PacketStringHelper.getString(resultString, "ErrMsg", "\n");
                // This reply names the amount TotalAmount; a missing or non-numeric value makes
                // parseInt throw, which ends in OrderException.
                totalAmount = PacketStringHelper.getString(resultString, "TotalAmount", "\n");

                logger.info(new StringBuilder().append("Danal PreBill PGAmount=[").append(totalAmount).
                		append("], Amount[").append(orderData.getAccountPrice()).append("]").toString());

                if (DANAL_PROCESS_SUCCESS.equals(errorCode)) {

                	//주문금액과 동일해야 함
                	if (Integer.parseInt(totalAmount) == orderData.getAccountPrice()) {
                	    returnValue = new ProcessResult(true);
                	    // On a match the order's own TID is recorded as the approval number; the
                	    // bill step replaces it with the reply's TID on success, or builds a new
                	    // failed result without it.
                	    returnValue.setAppovalNumber(orderData.getTID());

                        returnValue.setErrorMessage(new StringBuilder().append("[").append(errorCode).append("]").
                        		append(errorMessage).toString()
                        );
                        returnValue.setErrorCode(errorCode);

                	} else {
                	    returnValue = new ProcessResult(false);
                	    returnValue.setErrorCode(DANAL_AMOUNT_NO_MATCH);
                	}

				} else {
				    returnValue = new ProcessResult(false);
				}

                returnValue.setErrorMessage(new StringBuilder().append("[").append(errorCode).append("]").
                		append(errorMessage).toString()
                		);
                // 금액 불일치 코드는 유지
                if (!DANAL_AMOUNT_NO_MATCH.equals(returnValue.getErrorCode())) {
                    returnValue.setErrorCode(errorCode);
                }

			} else {
                returnValue = new ProcessResult(false);
                returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
                returnValue.setErrorMessage("결제서버로부터 응답 없음");
			}

            if (!returnValue.isSuccess()) { //실패하면 리턴
                return returnValue;
            }

			//실제승인 처리

        	billString = new StringBuilder().append("ServerInfo=").append(orderData.getBillString()).toString();

			// The bill request drops EncodedTID and sends ServerInfo only.
			logger.info(new StringBuilder().append("Danal Bill String=[").append(billString).append("]").toString());

			resultString = danal.bill(billString);

			logger.info(new StringBuilder().append("Danal Bill result=[").append(resultString).append("]").toString());

			if (resultString != null && resultString.length() > 0 ) {

                String errorCode = null;
                String errorMessage = null;
                String TID = null;
                String approvalDate = null;

                errorCode = PacketStringHelper.getString(resultString, "Result", "\n");
                errorMessage = PacketStringHelper.getString(resultString, "ErrMsg", "\n");
				// Date is copied to the approval date in full, without the eight-character cut
				// used in accountDanalWebAuth.
				approvalDate = PacketStringHelper.getString(resultString, "Date", "\n");
                TID = PacketStringHelper.getString(resultString, "TID", "\n");

                if (DANAL_PROCESS_SUCCESS.equals(errorCode)) {

                    // 성공이면 갱신
                    returnValue = new ProcessResult(true);
                    returnValue.setAppovalNumber(TID);

                } else {
                    returnValue = new ProcessResult(false);
                }

                returnValue.setErrorMessage(new StringBuilder().append("[").append(errorCode).append("]").
                		append(errorMessage).toString()
                		);

                returnValue.setAppovalDate(approvalDate);
                returnValue.setErrorCode(errorCode);

			} else {
                returnValue = new ProcessResult(false);
                returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
                returnValue.setErrorMessage("결제서버로부터 응답 없음");
			}

			logger.info(new StringBuilder().append("Danal Bill Result=[").append(orderData.getOrderNumber()).
					append("], [").append(returnValue.isSuccess()).
					append("], [").append(returnValue.getErrorCode()).
					append("], [").append(returnValue.getErrorMessage()).
					append("], [").append(returnValue.getAppovalNumber()).
					append("]").toString()
					);

		} catch (Exception ex) {
            logger.error(new StringBuilder().append("Danal Exception=[").append(orderData.getOrderNumber()).
					append("] ").append(ex.getMessage()).toString(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}

		return returnValue;

	}

    /**
     * mcash 승인
     */
    private final ProcessResult accountMCash3(AccountCellPhoneParam orderData) throws OrderException {

        // Approves in one McashManager.McashApprv call with no separate pre-check. Merchant,
        // record and service keys come from config, carrier and phone number from the order, and
        // the unique key is POC ID, underscore, order number, e.g. P01 and 12345 give P01_12345.
        // cancelMCash2 rebuilds the same key from the cancel data.
        ProcessResult returnValue = null;

        try {

            logger.info(new StringBuilder().append("CellPhone Mcash Account3=").
            		append("TelecomID[").append(orderData.getTelecomID()).
            		append("], MDN[").append(orderData.getMDN()).
            		append("], Price[").append(orderData.getAccountPrice()).
            		append("], OrderNumber[").append(orderData.getOrderNumber()).
            		append("], POCID[").append(orderData.getPOC_ID()).
            		append("], UserKey[").append(orderData.getUserKey()).
            		append("], MobilID[").append(orderData.getMobilID()).
            		append("]").toString());

            // Mode value is passed as given; accountMCash2 sends the same one.
            String Mode = "43";

            String Recordkey = ConfigReader.getProperty("MCASH_RECORD_KEY");
            String Mrchid = ConfigReader.getProperty("MCASH_MRCH_ID");
            String Svcid = ConfigReader.getProperty("MCASH_SVC_ID");

            String Commid = orderData.getTelecomID();
            String No = orderData.getMDN();

            // The identity, item, SMS and IP fields go to the gateway as empty strings.
            String Socialno = "";
            String Usersocialno = "";
            String Userid = "";
            String Username = "";
            String Item = "";
            String Phoneid = "";
            String Smsval = "";
            String gUserip = "";

            String Prdtnm = orderData.getProductName();
            // Price is the order price as decimal text.
            String Prdtprice = String.valueOf(orderData.getAccountPrice());
            String Email = "";
            String Emailflag = "N";

            String Prdtcd = "";
            String UserKey = orderData.getUserKey(); // mcash 사용자키

            String TID = orderData.getTID();

            String uniqueKey = new StringBuilder().append(orderData.getPOC_ID()).append("_").
            		append(orderData.getOrderNumber()).toString();

            logger.info(new StringBuilder().append("Recordkey=[").append(Recordkey).
            		append("], Mrchid=[").append(Mrchid).
            		append("], Svcid=[").append(Svcid).
            		append("], uniqueKey=[").append(uniqueKey).
            		append("]").toString());

            McashManager mm = new McashManager();

            // Arguments are positional, 22 in all, and every one is a String, so swapping two
            // would still compile; the eleventh carries the user key and the twelfth the unique
            // key.
            AckParam ap = mm.McashApprv(
            		Mode, Recordkey, Mrchid, Svcid, No,
            		Socialno, Usersocialno, Userid, Username, Email,
            		UserKey, uniqueKey, Prdtcd, Prdtnm, Prdtprice,
            		Smsval, Commid, Emailflag, Item, "", gUserip, "");

            // A null reply becomes a failure with the server-error code and a no-response message.
            if (ap == null) {

              returnValue = new ProcessResult(false);
              returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
              returnValue.setErrorMessage("결제서버로부터 응답 없음");

            } else {

                // Success requires the result code 0000 exactly; the approval number is the
                // gateway's mobil ID.
                if (MCASH_PROCESS_SUCCESS.equals(ap.getResultcd())) {

                	returnValue = new ProcessResult(true);
                	returnValue.setAppovalNumber(ap.getMobilid());

                	// The reply is not read for a date, so the approval date is today on this
                	// server's clock and default time zone, as eight digits year, month, day. A
                	// new SimpleDateFormat per call keeps the formatter from being shared between
                	// threads.
                	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                	returnValue.setAppovalDate(sdf.format(new Date()));

				} else {
                    returnValue = new ProcessResult(false);
                }

                // The result code is stored on success and failure alike, and the message is the
                // code in brackets followed by the gateway text.
                returnValue.setErrorCode(ap.getResultcd());
                returnValue.setErrorMessage(new StringBuilder().append("[").
                		append(ap.getResultcd()).append("]").append(ap.getResultmsg()).toString());

            }

            logger.info(new StringBuilder().append("MCash3 Bill Result=[").append(orderData.getOrderNumber()).
            		append("], [").append(returnValue.isSuccess()).
            		append("], [").append(returnValue.getErrorCode()).
            		append("], [").append(returnValue.getErrorMessage()).
            		append("], [").append(returnValue.getAppovalNumber()).
            		append("]").toString()
            		);

        } catch (Exception ex) {

            logger.error(new StringBuilder().append("MCash3 Exception=[").append(orderData.getOrderNumber()).
            		append("] ").append(ex.getMessage()).toString(), ex);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        }

        return returnValue;

    }

    /**
     * mcash 승인
     */
    private final ProcessResult accountMCash2(AccountCellPhoneParam orderData) throws OrderException {

        // Same single-call approval as accountMCash3 but against the mc01_v0001 McashManager:
        // merchant values are fixed strings instead of config, the order's social number is sent,
        // and the eleventh argument is the empty Phoneid. Unique key, result mapping and approval
        // date follow accountMCash3.
        ProcessResult returnValue = null;


        try {
            logger.debug(new StringBuilder().append("CellPhone Mcash Account2=").
            		append("TelecomID[").append(orderData.getTelecomID()).
            		append("], MDN[").append(orderData.getMDN()).
            		append("], Price[").append(orderData.getAccountPrice()).
            		append("], OrderNumber[").append(orderData.getOrderNumber()).
            		append("], POCID[").append(orderData.getPOC_ID()).
            		append("]").toString());


            String Mode = "43";
            String Recordkey = "YOUR_MCASH_RECORD_KEY";
            String Mrchid = "YOUR_MCASH_MRCH_ID";
            String Svcid = "YOUR_MCASH_SVC_ID";

            String Commid = orderData.getTelecomID();
            String No = orderData.getMDN();
            String Socialno = orderData.getSocialNumber();

            String Prdtnm = orderData.getProductName();
            String Prdtprice = String.valueOf(orderData.getAccountPrice());

            String Prdtcd = "";
            String Email = "";
            String Emailflag = "N";

            String Usersocialno = "";
            String Userid = "";
            String Username = "";
            String Item = "";
            String Phoneid = "";
            String Smsval = "";
            String gUserip = "";




            // Fully qualified names keep this version apart from the imported mc01_v0002
            // McashManager and AckParam.
            com.mobilians.mc01_v0001.McashManager mm = new com.mobilians.mc01_v0001.McashManager();

            // Built the same way as in accountMCash3: POC ID, underscore, order number.
            String uniqueKey = new StringBuilder().append(orderData.getPOC_ID()).append("_").append(orderData.getOrderNumber()).toString();

            com.mobilians.mc01_v0001.AckParam ap = mm.McashApprv (
            		Mode, Recordkey, Mrchid, Svcid, No,
            		Socialno, Usersocialno, Userid, Username, Email,
            		Phoneid, uniqueKey, Prdtcd, Prdtnm, Prdtprice,
            		Smsval, Commid, Emailflag, Item, "", gUserip, "");

            if (ap == null) {

              returnValue = new ProcessResult(false);
              returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
              returnValue.setErrorMessage("결제서버로부터 응답 없음");

            } else {

                if (MCASH_PROCESS_SUCCESS.equals(ap.getResultcd())) {
                	returnValue = new ProcessResult(true);
                	returnValue.setAppovalNumber(ap.getMobilid());

                	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                	returnValue.setAppovalDate(sdf.format(new Date()));

                } else {
                    returnValue = new ProcessResult(false);
                }

                returnValue.setErrorCode(ap.getResultcd());
                returnValue.setErrorMessage(new StringBuilder().append("[").append(ap.getResultcd()).
                		append("]").append(ap.getResultmsg()).toString());
            }

            logger.info(new StringBuilder().append("MCash2 Bill Result=[").append(orderData.getOrderNumber()).
            		append("], [").append(returnValue.isSuccess()).append("], [").
            		append(returnValue.getErrorCode()).append("], [").
            		append(returnValue.getErrorMessage()).append("], [").
            		append(returnValue.getAppovalNumber()).append("]").toString()
            		);

        } catch (Exception ex) {
            logger.error(new StringBuilder().append("MCash2 Exception=[").append(orderData.getOrderNumber()).
            		append("] ").append(ex.getMessage()).toString(), ex);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        }

        return returnValue;

    }

    /**
     * mcash 승인
     */
    private final ProcessResult accountMCash(AccountCellPhoneParam orderData) throws OrderException {

        // Approves through GMcash.payment, which takes the order fields directly and returns a
        // GMcashResult. Success means result code 00000; the error code is then that code and the
        // approval date is today, while no approval number is set. A null result fails with no
        // code or message, and other codes fail with a code-in-brackets message but no error code.
        ProcessResult returnValue = null;

        try {

            logger.debug(new StringBuilder().append("CellPhone Mcash Account=[").append(orderData.getOrderNumber()).
            		append("],[").append(orderData.getPOC_ID()).append("],[").append(orderData.getTelecomID()).
            		append("],[").append(orderData.getProductName()).append("], [").append(orderData.getAccountPrice()).append("]").toString());

            GMcashResult result = GMcash.payment(
            		orderData.getPOC_ID(),
            		orderData.getTelecomID(),
            		orderData.getMDN(),
            		orderData.getSocialNumber(),
            		orderData.getOrderNumber(),
            		orderData.getProductName(),
            		orderData.getAccountPrice()
            		);

            // A null result is only logged as Result is Null; the failed ProcessResult carries no
            // error code or message.
            if (result == null) {
                returnValue = new ProcessResult(false);
                logger.info(new StringBuilder().append("MCash Mobile Account=[").append(returnValue.isSuccess()).
                		append("], [Result is Null], [").append(orderData.getOrderNumber()).append("]").toString());

            } else if (result.getResultcode().equals("00000")) {
                returnValue = new ProcessResult(true);

                returnValue.setErrorCode(result.getResultcode());
                returnValue.setErrorMessage(new StringBuilder().append("[").append(result.getResultcode()).append("]").
                		append(result.getDetailvalue()).toString()
                		);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                returnValue.setAppovalDate(sdf.format(new Date()));

                logger.info(new StringBuilder().append("MCash Mobile Account=[").append(orderData.getOrderNumber()).
                		append("], [").append(returnValue.isSuccess()).
                		append("], [").append(returnValue.getErrorCode()).
                		append("], [").append(returnValue.getErrorMessage()).
                		append("], [").append(returnValue.getAppovalDate()).append("]").toString()
                		);

            } else {
                // Failure keeps the gateway code only inside the message text; getErrorCode on
                // this result stays unset.
                returnValue = new ProcessResult(false);

                returnValue.setErrorMessage(new StringBuilder().append("[").append(result.getResultcode()).append("]").
                		append(result.getDetailvalue()).toString()
                		);

                logger.info(new StringBuilder().append("MCash Mobile Account=[").append(orderData.getOrderNumber()).
                		append("], [").append(returnValue.isSuccess()).
                		append("], [").append(returnValue.getErrorCode()).
                		append("], [").append(returnValue.getErrorMessage()).append("]").toString()
                		);
            }
        } catch (McashNotValidException mve) {
        	// McashNotValidException is handled exactly like any other exception: logged with the
        	// order number and wrapped with the server-error code.
        	logger.error(new StringBuilder().append("MCash Exception=[").append(orderData.getOrderNumber()).
        			append("] ").append(mve.getMessage()).toString(), mve);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), mve.getMessage(), mve);
        } catch (Exception ex) {
            logger.error(new StringBuilder().append("MCash Exception=[").append(orderData.getOrderNumber()).
            		append("] ").append(ex.getMessage()).toString(), ex);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        }

        return returnValue;

    }

    /**
     * Dispatches a cancel by exact account type match. BAA16, BAA15 and BAA18 go to the three
     * INIpay50 cancels, each with its own config set; BAA19 and MCASH_ERROR both go to
     * cancelMCash2; BAA22 and BAA23 go to cancelDanal. Any other type returns null, and a null
     * type throws NullPointerException.
     */
    public final ProcessResult cancel(CancelCellPhoneParam cancelData) throws OrderException {

        ProcessResult returnValue = null;

        if (cancelData.getAccountType().equals("BAA16")) {
            returnValue = cancelWAP(cancelData);
        } else if (cancelData.getAccountType().equals("BAA15")) {
            returnValue = cancelWEB(cancelData);
        } else if (cancelData.getAccountType().equals("BAA18")) {
            returnValue = cancelAPP(cancelData);
        } else if (cancelData.getAccountType().equals("BAA19")) {

        	returnValue = cancelMCash2(cancelData);

        } else if (cancelData.getAccountType().equals("BAA22")) {
            returnValue = cancelDanal(cancelData);
        } else if (cancelData.getAccountType().equals("BAA23")) {
            returnValue = cancelDanal(cancelData);
        } else if (cancelData.getAccountType().equals("MCASH_ERROR")) {
    		returnValue = cancelMCash2(cancelData);
    	}

        return returnValue;

    }

    /**
     *  다날 결제 취소
     *
     * @param cancelData CancelCellPhoneParam
     * @return ProcessResult
     * @throws OrderException 주문오류
     */
	private final ProcessResult cancelDanal(CancelCellPhoneParam cancelData) throws OrderException {

		// Cancels with one TeleditClient.cancel call. The request is ID=...;PWD=...;TID=..., where
		// TID is the cancel's approval number, the field accountDanalWebAuth fills from the bill
		// reply's TID. Unlike approval, the reply's TID and Date are copied onto the result
		// whether the cancel succeeds or fails.
		ProcessResult returnValue = null;

    	try {

     		String cancelString = null;

     		TeleditClient danal = null;

    		// Web and mobile each use their own ID, password and home directory; only these two
    		// types build a request, and any other leaves danal null so the cancel call throws
    		// into the catch.
    		if (cancelData.getAccountType().equals("BAA22")){
    		    cancelString = new StringBuilder().append("ID=").append(ConfigReader.getProperty("DANAL_WEB_ID")).
            			append(";PWD=").append(ConfigReader.getProperty("DANAL_WEB_PWD")).
            			append(";TID=").append(cancelData.getApprovalNumber()).toString();
    		    danal = new TeleditClient(ConfigReader.getProperty("DANAL_WEB_HOME"));
    		    logger.info(new StringBuilder().append("Danal WEB Cancel=[").append(cancelData.getOrderNumber()).
    		    		append("], [").append(cancelData.getApprovalNumber()).append("]").toString());
    		}else if (cancelData.getAccountType().equals("BAA23")){

    			cancelString = new StringBuilder().append("ID=").append(ConfigReader.getProperty("DANAL_MOBILE_ID")).
        			append(";PWD=").append(ConfigReader.getProperty("DANAL_MOBILE_PWD")).
        			append(";TID=").append(cancelData.getApprovalNumber()).toString();

			    danal = new TeleditClient(ConfigReader.getProperty("DANAL_MOBILE_HOME"));
			    logger.info(new StringBuilder().append("Danal Mobile Cancel=[").append(cancelData.getOrderNumber()).
	    		    append("], [").append(cancelData.getApprovalNumber()).append("]").toString());
    		}

    		String resultString = danal.cancel(cancelString);

    		logger.info(new StringBuilder().append("Danal Cancel Result=[").append(cancelData.getOrderNumber()).
    				append("], [").append(resultString).append("]").toString());

    		// Null or empty reply is treated as no response, the same test the approval methods
    		// make with length.
    		if (resultString != null && !resultString.isEmpty()) {

    			String errorCode = null;
                String errorMessage = null;
                String TID = null;
                String cancelDate = null;

                errorCode = PacketStringHelper.getString(resultString, "Result", "\n");
                errorMessage = PacketStringHelper.getString(resultString, "ErrMsg", "\n");
                cancelDate = PacketStringHelper.getString(resultString, "Date", "\n");
                TID = PacketStringHelper.getString(resultString, "TID", "\n");

                // Result 0 succeeds; any other value fails and becomes the error code below.
                if (DANAL_PROCESS_SUCCESS.equals(errorCode)) {
                    returnValue = new ProcessResult(true);
                } else {
                    returnValue = new ProcessResult(false);
                }

                // Approval number and date on this result hold the reply's TID and cancel date, on
                // failure too.
                returnValue.setAppovalNumber(TID);
                returnValue.setErrorCode(errorCode);
                returnValue.setErrorMessage(new StringBuilder().append("[").append(errorCode).append("]").
                		append(errorMessage).toString()
                		);
                returnValue.setAppovalDate(cancelDate);

                logger.info(new StringBuilder().append("Danal Cancel Result=[").append(cancelData.getOrderNumber()).
                		append("], [").append(returnValue.isSuccess()).
                		append("], [").append(cancelData.getApprovalNumber()).
                		append("], [").append(returnValue.getErrorCode()).
                		append("], [").append(returnValue.getErrorMessage()).append("]").toString()
                		);

    		} else {
                returnValue = new ProcessResult(false);
                returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
                returnValue.setErrorMessage("결제서버로부터 응답 없음");

                logger.info(new StringBuilder().append("Danal Cancel Result=[").append(cancelData.getOrderNumber()).
                		append("], [").append(returnValue.isSuccess()).
                		append("], [").append(cancelData.getApprovalNumber()).
                		append("], [").append(returnValue.getErrorCode()).
                		append("], [").append(returnValue.getErrorMessage()).append("]").toString()
                		);
    		}

		} catch (Exception ex) {
    		// Only the message and stack trace are logged here, without the order number.
    		logger.error(ex.getMessage(), ex);
    		throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
    	}

		return returnValue;

    }


    /**
     * mcash 결제 취소
     */
    private final ProcessResult cancelMCash2(CancelCellPhoneParam cancelData) throws OrderException {

        // Cancels an mcash approval with one MC_Cancel.cancel_attempt call that returns a bare
        // result code string. Merchant and service IDs come from the config keys accountMCash3
        // uses, the unique key is POC ID, underscore, order number as at approval, and the
        // approval number is sent as the mobil number. Code 0000 succeeds, any other code fails
        // with that code, and null fails with no code.
        ProcessResult returnValue = null;

        try {
            logger.info(new StringBuilder().append("CellPhone Mcash Cancel=[").append(cancelData.getOrderNumber()).
            		append("],[").append(cancelData.getCancelType()).
            		append("],[").append(cancelData.getApprovalNumber()).append("]").toString());

            // pocid holds the configured merchant ID, not the cancel's POC ID; the POC ID only
            // enters through uniKey.
            String pocid = ConfigReader.getProperty("MCASH_MRCH_ID");
            String scvid = ConfigReader.getProperty("MCASH_SVC_ID");
            String uniKey = new StringBuilder().append(cancelData.getPOCID()).append("_").append(cancelData.getOrderNumber()).toString();
            // cancel_amt is the whole order amount as decimal text, e.g. 15000.
            String cancel_amt = String.valueOf(cancelData.getOrderAmount());
            String mobil_no = cancelData.getApprovalNumber();

            logger.info(new StringBuilder().append("CellPhone Mcash Cancel=").
            		append("Mrchid[").append(pocid).append("], ").
            		append("Svcid[").append(scvid).append("], ").
            		append("uniKey[").append(uniKey).append("] ").
            		append("amt[").append(cancelData.getOrderAmount()).append("] aprvno[").append(cancelData.getApprovalNumber()).append("]").toString());


           	MC_Cancel mc = new MC_Cancel();

           	// Argument order is merchant ID, service ID, unique key, amount, mobil number, all
           	// Strings.
           	String result = mc.cancel_attempt(pocid, scvid, uniKey, cancel_amt, mobil_no);

            if (result == null) {
                returnValue = new ProcessResult(false);
                logger.info(new StringBuilder().append("MCash Mobile Cancel=[").append(cancelData.getOrderNumber()).
                		append("],[").append(returnValue.isSuccess()).append("], [Result is Null]").toString());

            } else if (result.equals(MCASH_PROCESS_SUCCESS)) {

                // Both outcome messages are fixed text rather than the gateway's; the failure text
                // refers the user to customer support.
                returnValue = new ProcessResult(true);
                returnValue.setErrorCode(result);
                returnValue.setErrorMessage("MCash승인 후 DB처리 오류로 MCash 취소 성공");

                logger.info(new StringBuilder().append("MCash Mobile Cancel=[").append(cancelData.getOrderNumber()).
                		append("], [").append(returnValue.isSuccess()).
                		append("], [").append(returnValue.getErrorCode()).
                		append("], [").append(returnValue.getErrorMessage()).append("]").toString()
                		);

            } else {
                returnValue = new ProcessResult(false);

                returnValue.setErrorCode(result);
                returnValue.setErrorMessage("MCash승인 후 DB처리 오류로 MCash 취소 실패, 고객센터로 문의 바랍니다.");

                logger.info(new StringBuilder().append("MCash Mobile Cancel=[").append(cancelData.getOrderNumber()).
                		append("], [").append(returnValue.isSuccess()).
                		append("], [").append(returnValue.getErrorCode()).
                		append("], [").append(returnValue.getErrorMessage()).append("]").toString()
                		);

            }

        } catch (McashNotValidException mve) {
        	logger.error(mve.getMessage(), mve);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), mve.getMessage(), mve);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        }

        return returnValue;

    }


    /**
     * mcash 결제 취소
     */
    private final ProcessResult cancelMCash(CancelCellPhoneParam cancelData) throws OrderException {

        // Cancels through GMcash.paymentCancel with POC ID, order number and cancel type. Result
        // 00000 succeeds and records the code; any other code fails with a code-in-brackets
        // message but no error code; a null result fails with neither.
        ProcessResult returnValue = null;

        try {

            logger.debug(new StringBuilder().append("CellPhone Mcash Cancel=[").append(cancelData.getOrderNumber())
            		.append("],[").append(cancelData.getCancelType()).append("]").toString());

            GMcashResult result = GMcash.paymentCancel(cancelData.getPOCID(), cancelData.getOrderNumber(), cancelData.getCancelType());

            if (result != null) {

                if (result.getResultcode().equals("00000")) {
                    returnValue = new ProcessResult(true);
                    returnValue.setErrorCode(result.getResultcode());
                    returnValue.setErrorMessage(new StringBuilder().append("[").append(result.getResultcode()).append("]").
                    		append(result.getDetailvalue()).toString()
                    		);

                    logger.info(new StringBuilder().append("MCash Mobile Cancel true=[").append(cancelData.getOrderNumber()).
                    		append("], [").append(returnValue.isSuccess()).
                    		append("], [").append(returnValue.getErrorCode()).
                    		append("], [").append(returnValue.getErrorMessage()).append("]").toString()
                    		);

                } else {
                    returnValue = new ProcessResult(false);
                    returnValue.setErrorMessage(new StringBuilder().append("[").append(result.getResultcode()).append("]").
                    		append(result.getDetailvalue()).toString()
                    		);

                    logger.info(new StringBuilder().append("MCash Mobile Cancel false=[").append(cancelData.getOrderNumber()).
                    		append("], [").append(returnValue.isSuccess()).
                    		append("], [").append(returnValue.getErrorCode()).
                    		append("], [").append(returnValue.getErrorMessage()).append("]").toString()
                    		);

                }

            } else { // 응답이 없으면 실패 처리
                returnValue = new ProcessResult(false);
                logger.info(new StringBuilder().append("MCash Mobile Cancel=[").append(cancelData.getOrderNumber()).
                		append("],[").append(returnValue.isSuccess()).append("], [Result is Null]").toString());

            }
        } catch (McashNotValidException mve) {
        	logger.error(mve.getMessage(), mve);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), mve.getMessage(), mve);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        }

        return returnValue;

    }


	/**
	 * Cancels an INIpay50 transaction using the INICIS_HOME3, INICIS_MID3 and INICIS_PWD3
	 * settings. Every field is set before startAction, which sends the request; results are read
	 * afterwards with GetResult. cancelWEB and cancelWAP follow the same steps with their own
	 * settings.
	 */
	private final ProcessResult cancelAPP(CancelCellPhoneParam cancelData) throws OrderException {

        ProcessResult returnValue = null;

        try {

            // A new INIpay50 per call, so fields set for one cancel never carry into another.
            INIpay50 inipay = new INIpay50();

            inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME3"));												// 이니페이 홈디렉터리 (상점수정 필요)
            inipay.SetField("type", "cancel");																		// 고정 (절대 수정 불가)
            inipay.SetField("debug", "false");																		// 로그모드("true"로 설정하면 상세로그가 생성됨.)
            inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID3"));														// 상점아이디
            inipay.SetField("tid", cancelData.getApprovalNumber());													// 취소할 거래의 거래아이디
            inipay.SetField("cancelmsg", cancelData.getCancelMessage());											// 취소사유

            // 발급받은 관리자 패스워드 입력(키패스워드와 기타입력 부분 : 상점관리자 암호)
            inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD3"));

            // Sends the cancel with the fields above; GetResult is only read after this returns.
            inipay.startAction();

            logger.debug(new StringBuilder().append("INIcis Mobile App Result =[").
            		append(inipay.GetResult("ResultCode")).append("][").
            		append(inipay.GetResult("ResultMsg")).append("]").toString());

            // Success is ResultCode 00 exactly; the result then takes tid, CancelDate and
            // CancelTime from the reply as approval number, date and time.
            if (inipay.GetResult("ResultCode").equals(INICIS_PROCESS_SUCCESS)) {

                returnValue = new ProcessResult(true);
                returnValue.setAppovalNumber(inipay.GetResult("tid"));
                returnValue.setAppovalDate(inipay.GetResult("CancelDate"));
                returnValue.setAppovalTime(inipay.GetResult("CancelTime"));

                logger.info(new StringBuilder().append("INIcis Mobile App Cancel=[").append(returnValue.isSuccess()).
                		append("], [").append(returnValue.getAppovalNumber()).
                		append("], [").append(returnValue.getAppovalDate()).
                		append("], [").append(returnValue.getAppovalTime()).append("]").toString()
                		);

            } else {

                returnValue = new ProcessResult(false);
                // On failure ResultMsg goes to the plain message and the code-in-brackets form to
                // the error message; the error code itself is not set.
                returnValue.setMessage(inipay.GetResult("ResultMsg"));
                returnValue.setErrorMessage(new StringBuilder().append("[").append(inipay.GetResult("ResultCode")).
                		append("]").append(inipay.GetResult("ResultMsg")).toString()
                		);

                logger.info(new StringBuilder().append("INIcis Mobile App Cancel=[").append(returnValue.isSuccess()).
                		append("], [").append(returnValue.getErrorMessage()).append("]").toString()
                		);

            }

        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        }

        return returnValue;

    }


	/**
	 * Same INIpay50 cancel as cancelAPP, reading the INICIS_HOME, INICIS_MID and INICIS_PWD
	 * settings.
	 */
	private final ProcessResult cancelWEB(CancelCellPhoneParam cancelData) throws OrderException {

        ProcessResult returnValue = null;

        try {

            INIpay50 inipay = new INIpay50();

            inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME"));												// 이니페이 홈디렉터리 (상점수정 필요)
            inipay.SetField("type", "cancel");																		// 고정 (절대 수정 불가)
            inipay.SetField("debug", "false");																		// 로그모드("true"로 설정하면 상세로그가 생성됨.)
            inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID"));														// 상점아이디
            inipay.SetField("tid", cancelData.getApprovalNumber());													// 취소할 거래의 거래아이디
            inipay.SetField("cancelmsg", cancelData.getCancelMessage());											// 취소사유

            // 발급받은 관리자 패스워드 입력(키패스워드와 기타입력 부분 : 상점관리자 암호)
            inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD"));

            inipay.startAction();

            logger.debug(new StringBuilder().append("INIcis WEB Result =[").
            		append(inipay.GetResult("ResultCode")).append("][").
            		append(inipay.GetResult("ResultMsg")).append("]").toString());

            // Same ResultCode 00 test as cancelAPP; the approval fields are filled only on this
            // path.
            if (inipay.GetResult("ResultCode").equals(INICIS_PROCESS_SUCCESS)) {

                returnValue = new ProcessResult(true);
                returnValue.setAppovalNumber(inipay.GetResult("tid"));
                returnValue.setAppovalDate(inipay.GetResult("CancelDate"));
                returnValue.setAppovalTime(inipay.GetResult("CancelTime"));

                logger.info(new StringBuilder().append("INIcis WEB Cancel=[").append(returnValue.isSuccess()).
                		append("], [").append(returnValue.getAppovalNumber()).
                		append("], [").append(returnValue.getAppovalDate()).
                		append("], [").append(returnValue.getAppovalTime()).append("]").toString()
                		);

            } else {

                returnValue = new ProcessResult(false);
                returnValue.setMessage(inipay.GetResult("ResultMsg"));
                returnValue.setErrorMessage(new StringBuilder().append("[").append(inipay.GetResult("ResultCode")).
                		append("]").append(inipay.GetResult("ResultMsg")).toString()
                		);

                logger.info(new StringBuilder().append("INIcis WEB Cancel=[").append(returnValue.isSuccess()).
                		append("], [").append(returnValue.getErrorMessage()).append("]").toString()
                		);

            }

        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        }

        return returnValue;

    }


    /**
     * Same INIpay50 cancel as cancelAPP, reading the INICIS_HOME2, INICIS_MID2 and INICIS_PWD2
     * settings.
     */
    private final ProcessResult cancelWAP(CancelCellPhoneParam cancelData) throws OrderException {

        ProcessResult returnValue = null;

        try {

            INIpay50 inipay = new INIpay50();

            inipay.SetField("inipayhome", ConfigReader.getProperty("INICIS_HOME2"));												// 이니페이 홈디렉터리 (상점수정 필요)
            inipay.SetField("type", "cancel");																		// 고정 (절대 수정 불가)
            inipay.SetField("debug", "false");																		// 로그모드("true"로 설정하면 상세로그가 생성됨.)
            inipay.SetField("mid", ConfigReader.getProperty("INICIS_MID2"));														// 상점아이디
            inipay.SetField("tid", cancelData.getApprovalNumber());													// 취소할 거래의 거래아이디
            inipay.SetField("cancelmsg", cancelData.getCancelMessage());											// 취소사유

            // 발급받은 관리자 패스워드 입력(키패스워드와 기타입력 부분 : 상점관리자 암호)
            inipay.SetField("admin", ConfigReader.getProperty("INICIS_PWD2"));

            inipay.startAction();

            logger.debug(new StringBuilder().append("INIcis WAP Result =[").
            		append(inipay.GetResult("ResultCode")).append("][").
            		append(inipay.GetResult("ResultMsg")).append("]").toString());

            // Same ResultCode 00 test; on failure only the message fields are filled.
            if (inipay.GetResult("ResultCode").equals(INICIS_PROCESS_SUCCESS)) {

                returnValue = new ProcessResult(true);
                returnValue.setAppovalNumber(inipay.GetResult("tid"));
                returnValue.setAppovalDate(inipay.GetResult("CancelDate"));
                returnValue.setAppovalTime(inipay.GetResult("CancelTime"));

                logger.info(new StringBuilder().append("INIcis WAP Cancel=[").append(returnValue.isSuccess()).
                		append("], [").append(returnValue.getAppovalNumber()).
                		append("], [").append(returnValue.getAppovalDate()).
                		append("], [").append(returnValue.getAppovalTime()).append("]").toString()
                		);

            } else {

                returnValue = new ProcessResult(false);
                returnValue.setMessage(inipay.GetResult("ResultMsg"));
                returnValue.setErrorMessage(new StringBuilder().append("[").append(inipay.GetResult("ResultCode")).
                		append("]").append(inipay.GetResult("ResultMsg")).toString()
                		);

                logger.info(new StringBuilder().append("INIcis WAP Cancel=[").append(returnValue.isSuccess()).
                		append("], [").append(returnValue.getErrorMessage()).append("]").toString()
                		);

            }

        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        }

        return returnValue;

    }

    /**
     * Serialises a map into name=value pairs separated by semicolons, trimming each name and
     * value. An empty map gives an empty string, and a null key or value throws
     * NullPointerException from toString.
     */
    private String makeParam(Map trans) {
        Object name;
        Object value;
        StringBuffer sb = new StringBuffer();

        // The appends sit in the loop's update clause, which runs after each body, so each pair is
        // appended right after name and value are read; e.g. entries A to " 1 " and B to "2" give
        // A=1;B=2; in iteration order, with a trailing separator.
        for (Iterator i = trans.keySet().iterator(); i.hasNext(); sb
                .append(name.toString().trim()).append("=")
                .append(value.toString().trim()).append(";")) {
            name = i.next();
            value = trans.get(name);
        }

        // Drops that final semicolon, so A=1;B=2; becomes A=1;B=2.
        if (sb.length() > 0)
            return sb.substring(0, sb.length() - 1);
        else
            return "";
    }



}
