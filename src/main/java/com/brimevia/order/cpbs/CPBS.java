/*
 * Wraps each GCPBS call (an auth-number request, web, WiFi and WAP charges, and a cancellation) in
 * a method that parses the amount string to a long, logs the inputs, makes the call and maps the
 * GCPBSResult onto an AccountResult or ProcessResult. The three charge methods are each overloaded
 * for AccountComplxParam and AccountMobileParam, and both overloads read the same getters. Success
 * and server-error codes and texts come from ConfigReader resource keys. A result that fails
 * isValid keeps the gateway's own message, and, for the charge and cancel methods, its result code
 * as well. Any exception, including a NumberFormatException from the amount, is logged and
 * rethrown as an OrderException with the configured server-error code and description.
 */
package com.brimevia.order.cpbs;

import com.brimevia.config.ConfigReader;
import com.brimevia.external.relate.GCPBS;
import com.brimevia.external.result.GCPBSResult;
import com.brimevia.order.AccountMobileParam;
import com.brimevia.order.AccountResult;
import com.brimevia.order.CancelAccountParam;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.SendAuthParam;
import com.dalnovik.order.dto.AccountComplxParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Each public method builds its result only inside its try block, so it either returns a filled
 * result or throws; the null each one starts with is never returned.
 */
public class CPBS {
     /**
      * Static and final, so all instances and threads log through one Log4j logger named after
      * this class.
      */
     private static final Logger logger = Logger.getLogger(CPBS.class);

     /**
     * 고유번호인증 요청 서비스 입니다.
     * @param send POC ID, 휴대폰번호, 고유번호, 금액, 응답구분
     * @return AccountResult(code,description)
     * @throws OrderException 처리 중 오류 발생 시
     */
	public AccountResult sendAuth(SendAuthParam send) throws OrderException {


		AccountResult result = null;
		String	mobile_num = send.getOrderMDN();
		String	authnum    = send.getPersonalID();
		// The amount is parsed inside the try block. A null or non-numeric amount therefore
		// surfaces as OrderException.
		long	amount;
		// Passed to the gateway call as received; nothing here checks or converts it.
		String isEncoding = send.getEncode();

		String	poc_id     = send.getPOCID();

		GCPBSResult cpbsResult = null;

		try {
			// For example, "1500" gives 1500L, while null, "" or "1,500" throw
			// NumberFormatException, which the catch below converts.
			amount     = Long.parseLong(send.getAmount());
			logger.debug("SendAuth=["+poc_id+"], ["+mobile_num+"], ["+ amount+"]");

			cpbsResult = GCPBS.createConfirmnum( poc_id, mobile_num, authnum, amount, isEncoding );
			result = new AccountResult();

			// If cpbsResult were null, this line would throw NullPointerException, and the catch
			// would turn it into an OrderException like any other failure.
			logger.debug("SendAuth=["+ cpbsResult.isValid()+"], ["+cpbsResult.getResultcode()+"], ["+cpbsResult.getReturnMessage());

			if(cpbsResult.isValid()) {
				result.setCode( ConfigReader.getResource("AccountResult.Code.Success") );
				result.setDescription( ConfigReader.getResource("AccountResult.Description.Success") );
			}
			else {
				// An invalid result gets the configured server-error code but takes its
				// description from the gateway message, so the text varies per failure while the
				// code stays fixed.
				result.setCode( ConfigReader.getResource("AccountResult.Code.ServerError") );
				result.setDescription( cpbsResult.getReturnMessage() );
			}
		} catch(Exception e) {
			logger.error(e.getLocalizedMessage(),e);
			// The caller sees only the configured server-error code and description; the details
			// of e reach only the log line above.
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError") );
		}

		return result;

	}

  /**
  * 인증번호 확인 후 웹 과금 처리
  */
	public ProcessResult accountWeb(AccountComplxParam orderData) throws OrderException
	{
		ProcessResult result = null;
		try{
   			GCPBSResult cpbsResult = null;

   			// Long.parseLong runs while the debug string is built, whether or not debug logging is
   			// enabled. A bad amount therefore raises NumberFormatException before the gateway is
   			// called.
   			logger.debug("AccountWeb ["+ orderData.getPOCID()+"] ["+ orderData.getOrderMDN()+"] ["+
   					Long.parseLong(orderData.getAccountAmount())+"] ["+
   					orderData.getOrderNO()+"] ["+
   					orderData.getCpbsPID() +"]");
   			// The amount is parsed a second time for the call itself. Both web overloads send the
   			// personal ID and the certification number along with the order number and cpbs PID.
   			cpbsResult = GCPBS.confirmAndPaymentWEB(orderData.getPOCID(), orderData.getOrderMDN(), orderData.getPersonalID(),
   					Long.parseLong(orderData.getAccountAmount()),
   					orderData.getCertificationNumber(), orderData.getOrderNO(), orderData.getCpbsPID() );

   			logger.debug("AccountWeb=["+ cpbsResult.isValid()+"], ["+cpbsResult.getResultcode()+"], ["+cpbsResult.getReturnMessage());

   			// The return value becomes the approval number in both branches. Only a valid result
   			// gets an approval date, and only an invalid one gets an error code and message.
   			if(cpbsResult.isValid()){
   				result = new ProcessResult(true);
   				result.setAppovalNumber(cpbsResult.getReturnvalue());
   				// An eight-digit year, month and day string taken from the server clock at the
   				// moment of success.
   				result.setAppovalDate( getShortDateString() );
   			}else{
   				result = new ProcessResult(false);
   				result.setAppovalNumber(cpbsResult.getReturnvalue());
   				result.setErrorCode( cpbsResult.getResultcode() );
   				result.setErrorMessage( cpbsResult.getReturnMessage() );
   			}
   			// APPOVALNUMBER (CPBS_UNIQUE_KEY)  결재 처리  APPOVAL_NUM (CPBSs UniqueKey Value)
   	        logger.debug("cpbs AppovalNumber : "+ cpbsResult.getReturnvalue() );

   		}catch(Exception e){
   			logger.error(e.getLocalizedMessage(), e);
   			throw new OrderException( ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError") );
   		}
   		return result;

	}
/**
	 * WIFI 전용
	 */
	public ProcessResult accountWifi(AccountComplxParam orderData) throws OrderException
	{
		ProcessResult result = null;
   		try{

   			GCPBSResult cpbsResult = null;

   			logger.debug("AccountWifi ["+ orderData.getPOCID()+"] ["+ orderData.getOrderMDN() +"] ["+
   					Long.parseLong(orderData.getAccountAmount())+"] ["+
   					orderData.getOrderNO()+"] ["+orderData.getCpbsPID()+"]");

   			// On top of the fields the WAP call sends, the WiFi call adds the network type,
   			// session ID and UA profile from the order data.
   			cpbsResult = GCPBS.paymentWiFi(orderData.getPOCID(), orderData.getOrderMDN(),
   					Long.parseLong(orderData.getAccountAmount()), orderData.getOrderNO(), orderData.getCpbsPID(),
   					orderData.getNetworkType(), orderData.getSessionID(), orderData.getUaProfile() );

   			logger.debug("AccountWifi=["+ cpbsResult.isValid()+"], ["+cpbsResult.getResultcode()+"], ["+ cpbsResult.getReturnMessage());

   			if(cpbsResult.isValid()){
   				result = new ProcessResult(true);
   				result.setAppovalNumber(cpbsResult.getReturnvalue());
   				result.setAppovalDate( getShortDateString() );    //오늘 날짜
   				// On success the error fields are filled with the configured success code and
   				// description, so callers can read an error code from either branch.
   				result.setErrorCode( ConfigReader.getResource("AccountResult.Code.Success") );
   				result.setErrorMessage( ConfigReader.getResource("AccountResult.Description.Success") );
   			}else{
   				result = new ProcessResult(false);
   				result.setAppovalNumber(cpbsResult.getReturnvalue());
   				result.setErrorCode( cpbsResult.getResultcode() );
   				result.setErrorMessage( cpbsResult.getReturnMessage() );
   			}

   			logger.debug("cpbs Wifi AppovalNumber : ["+ cpbsResult.getReturnvalue()+"]");

   		}catch(Exception e){
   			logger.error(e.getLocalizedMessage(), e);
   			// The cause e is passed along, so the original exception travels inside the
   			// OrderException as well as being logged.
   			throw new OrderException( ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), e );
   		}
   		return result;

	}

  /**
	 * WAP 과금 처리
	 */
	public ProcessResult accountWap(AccountComplxParam orderData) throws OrderException
	{
		ProcessResult result = null;
   		try{

   			GCPBSResult cpbsResult = null;

   			logger.debug("AccountWap ["+ orderData.getPOCID()+"] ["+ orderData.getOrderMDN() +"] ["+
   					Long.parseLong(orderData.getAccountAmount())+"] ["+
   					orderData.getOrderNO()+"] ["+orderData.getCpbsPID()+"]");

   			// The WAP call sends only the POC ID, mobile number, amount, order number and cpbs
   			// PID, with none of the certification or network fields.
   			cpbsResult = GCPBS.payment(orderData.getPOCID(), orderData.getOrderMDN(),
   					Long.parseLong(orderData.getAccountAmount()), orderData.getOrderNO(), orderData.getCpbsPID() );

   			logger.debug("AccountWap=["+ cpbsResult.isValid()+"], ["+cpbsResult.getResultcode()+"], ["+ cpbsResult.getReturnMessage());

   			// Uses the same result mapping as the WiFi path: the approval number always, the date
   			// and success texts on success, and the gateway code and message on failure.
   			if(cpbsResult.isValid()){
   				result = new ProcessResult(true);
   				result.setAppovalNumber(cpbsResult.getReturnvalue());
   				result.setAppovalDate( getShortDateString() );    //오늘 날짜
   				result.setErrorCode( ConfigReader.getResource("AccountResult.Code.Success") );
   				result.setErrorMessage( ConfigReader.getResource("AccountResult.Description.Success") );
   			}else{
   				result = new ProcessResult(false);
   				result.setAppovalNumber(cpbsResult.getReturnvalue());
   				result.setErrorCode( cpbsResult.getResultcode() );
   				result.setErrorMessage( cpbsResult.getReturnMessage() );
   			}

   			//APPOVALNUMBER (CPBS_UNIQUE_KEY)  CPBS 결제 거래 번호
        	System.out.println("cpbs AppovalNumber : "+ cpbsResult.getReturnvalue() );
   	        logger.debug("cpbs AppovalNumber : "+ cpbsResult.getReturnvalue() );

   		}catch(Exception e){
   			logger.error(e.getLocalizedMessage(), e);
   			throw new OrderException( ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), e );

   		}
   		return result;

	}

    /**
  * 인증번호 확인 후 웹 과금 처리
  */
	public ProcessResult accountWeb(AccountMobileParam data) throws OrderException
	{
		// Follows the same flow as accountWeb(AccountComplxParam), reading identical getters from
		// an AccountMobileParam. A change to one web overload usually needs the same change here.
		ProcessResult result = null;
		try{
			GCPBSResult cpbsResult = null;

			logger.debug("AccountWeb ["+ data.getPOCID()+"] ["+ data.getOrderMDN()+"] ["+
					Long.parseLong(data.getAccountAmount())+"] ["+
					data.getOrderNO()+"] ["+
					data.getCpbsPID() +"]");

			cpbsResult = GCPBS.confirmAndPaymentWEB(data.getPOCID(), data.getOrderMDN(), data.getPersonalID(),
					Long.parseLong(data.getAccountAmount()),
					data.getCertificationNumber(), data.getOrderNO(), data.getCpbsPID() );

			logger.debug("AccountWeb=["+ cpbsResult.isValid()+"], ["+cpbsResult.getResultcode()+"], ["+cpbsResult.getReturnMessage());

			if(cpbsResult.isValid()){
				result = new ProcessResult(true);
				result.setAppovalNumber(cpbsResult.getReturnvalue());
				result.setAppovalDate( getShortDateString() );
			}else{
				result = new ProcessResult(false);
				result.setAppovalNumber(cpbsResult.getReturnvalue());
				result.setErrorCode( cpbsResult.getResultcode() );
				result.setErrorMessage( cpbsResult.getReturnMessage() );
			}
			// APPOVALNUMBER (CPBS_UNIQUE_KEY)  결재 처리  APPOVAL_NUM (CPBSs UniqueKey Value)
   	        logger.debug("cpbs AppovalNumber : "+ cpbsResult.getReturnvalue() );

		}catch(Exception e){
			logger.error(e.getLocalizedMessage(), e);
			throw new OrderException( ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError") );
		}
		return result;

	}
/**
* WIFI 전용
*/
	public ProcessResult accountWifi(AccountMobileParam data) throws OrderException
	{
		// Mirrors accountWifi(AccountComplxParam) for AccountMobileParam, including the extra
		// network type, session ID and UA profile fields.
		ProcessResult result = null;
		try{

			GCPBSResult cpbsResult = null;

			logger.debug("AccountWifi ["+ data.getPOCID()+"] ["+ data.getOrderMDN() +"] ["+
					Long.parseLong(data.getAccountAmount())+"] ["+
					data.getOrderNO()+"] ["+data.getCpbsPID()+"]");

			cpbsResult = GCPBS.paymentWiFi(data.getPOCID(), data.getOrderMDN(),
					Long.parseLong(data.getAccountAmount()), data.getOrderNO(), data.getCpbsPID(),
					data.getNetworkType(), data.getSessionID(), data.getUaProfile() );

			logger.debug("AccountWifi=["+ cpbsResult.isValid()+"], ["+cpbsResult.getResultcode()+"], ["+ cpbsResult.getReturnMessage());

			if(cpbsResult.isValid()){
				result = new ProcessResult(true);
				result.setAppovalNumber(cpbsResult.getReturnvalue());
				result.setAppovalDate( getShortDateString() );    //오늘 날짜
				result.setErrorCode( ConfigReader.getResource("AccountResult.Code.Success") );
				result.setErrorMessage( ConfigReader.getResource("AccountResult.Description.Success") );
			}else{
				result = new ProcessResult(false);
				result.setAppovalNumber(cpbsResult.getReturnvalue());
				result.setErrorCode( cpbsResult.getResultcode() );
				result.setErrorMessage( cpbsResult.getReturnMessage() );
			}

			logger.debug("cpbs Wifi AppovalNumber : ["+ cpbsResult.getReturnvalue()+"]");

		}catch(Exception e){
			logger.error(e.getLocalizedMessage(), e);
			throw new OrderException( ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), e );
		}
		return result;

	}

/**
	 * WAP 과금 처리
	 */
	public ProcessResult accountWap(AccountMobileParam data) throws OrderException
	{
		// Mirrors accountWap(AccountComplxParam) for AccountMobileParam, with the same five call
		// arguments and the same result mapping.
		ProcessResult result = null;
		try{

			GCPBSResult cpbsResult = null;

			logger.debug("AccountWap ["+ data.getPOCID()+"] ["+ data.getOrderMDN() +"] ["+
					Long.parseLong(data.getAccountAmount())+"] ["+
					data.getOrderNO()+"] ["+data.getCpbsPID()+"]");

			cpbsResult = GCPBS.payment(data.getPOCID(), data.getOrderMDN(),
					Long.parseLong(data.getAccountAmount()), data.getOrderNO(), data.getCpbsPID() );

			logger.debug("AccountWap=["+ cpbsResult.isValid()+"], ["+cpbsResult.getResultcode()+"], ["+ cpbsResult.getReturnMessage());

			if(cpbsResult.isValid()){
				result = new ProcessResult(true);
				result.setAppovalNumber(cpbsResult.getReturnvalue());
				result.setAppovalDate( getShortDateString() );    //오늘 날짜
				result.setErrorCode( ConfigReader.getResource("AccountResult.Code.Success") );
				result.setErrorMessage( ConfigReader.getResource("AccountResult.Description.Success") );
			}else{
				result = new ProcessResult(false);
				result.setAppovalNumber(cpbsResult.getReturnvalue());
				result.setErrorCode( cpbsResult.getResultcode() );
				result.setErrorMessage( cpbsResult.getReturnMessage() );
			}

			//APPOVALNUMBER (CPBS_UNIQUE_KEY)  CPBS 결제 거래 번호
			System.out.println("cpbs AppovalNumber : "+ cpbsResult.getReturnvalue() );
			logger.debug("cpbs AppovalNumber : "+ cpbsResult.getReturnvalue() );

		}catch(Exception e){
			logger.error(e.getLocalizedMessage(), e);
			throw new OrderException( ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), e );

		}
		return result;

	}

    /**
	 * 과금 취소 (금액을 음수로 전달)
	 */
	public ProcessResult cancelAccount(CancelAccountParam data) throws OrderException
	{
		// Unlike the charge methods, this one takes a CancelAccountParam and sends only the POC
		// ID, mobile number, negated amount and order number.
		ProcessResult result = null;


   		try{
   			logger.debug("CPBS cancelAccount Start!!");
   			System.out.println("CPBS cancelAccount Start!!");
   			GCPBSResult cpbsResult = null;

   			// These inputs are logged at info rather than debug level, so a logger set to info
   			// shows them while hiding the debug lines.
   			logger.info("data.getPOCID : " + data.getPOCID());
   			logger.info("data.getOrdr_mobl : " + data.getOrdr_mobl());
   			logger.info("data.getAccountAmount : " + data.getAccountAmount());
   			logger.info("data.getOrderNumber : " + data.getOrderNumber());

   			// The amount is negated before the call, so "3000" becomes -3000. A string that is
   			// already negative, such as "-3000", turns into 3000, and "-9223372036854775808"
   			// overflows back to itself and stays negative.
   			cpbsResult = GCPBS.paymentCancel(data.getPOCID(), data.getOrdr_mobl(),
   					Long.parseLong(data.getAccountAmount()) * -1, data.getOrderNumber());

   			logger.debug("CancelAccount=["+ cpbsResult.isValid()+"], ["+cpbsResult.getResultcode()+"], ["+ cpbsResult.getReturnMessage());

   			// A valid cancel is stamped with today's date and the configured success texts, just
   			// like a charge; an invalid one copies the gateway code and message.
   			if(cpbsResult.isValid()){
   				result = new ProcessResult(true);
   				result.setAppovalNumber(cpbsResult.getReturnvalue());
   				result.setAppovalDate( getShortDateString() );    //오늘 날짜
   				result.setErrorCode( ConfigReader.getResource("AccountResult.Code.Success") );
   				result.setErrorMessage( ConfigReader.getResource("AccountResult.Description.Success") );
   			}else{
   				result = new ProcessResult(false);
   				result.setAppovalNumber(cpbsResult.getReturnvalue());
   				result.setErrorCode( cpbsResult.getResultcode() );
   				result.setErrorMessage( cpbsResult.getReturnMessage() );
   			}

   			logger.debug("CPBS cancelAccount End!!");
   			System.out.println("CPBS cancelAccount End!!");

   		}catch(Exception e){
   			logger.error(e.getLocalizedMessage(), e);
   			// As in the charge methods, parse errors and gateway failures both end here, so
   			// callers can't tell them apart by code or description.
   			throw new OrderException( ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), e );
   		}
   		return result;

	}




    /**
     * A new SimpleDateFormat is created on every call because that class is not thread-safe, so no
     * instance is shared between threads. The "yyyyMMdd" pattern yields eight digits, and the day
     * follows the JVM default time zone.
     */
    public String getShortDateString(){
		SimpleDateFormat formatter = new SimpleDateFormat ( "yyyyMMdd", Locale.KOREA );
		// Reads the current time at the moment of the call, so the stamped date is when the result
		// was mapped, not when the order was placed.
		Date currentTime = new Date();
		return formatter.format(currentTime);
	}

}
