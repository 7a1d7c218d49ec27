package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.ocb.AccountOCBP;
import com.brimevia.order.ocb.InqueryParam;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Entry points for OCB point inquiry and mobile orders. Bad input is mostly reported as an
 * OrderException carrying the ParameterError resource code and description.
 */
public class GifticonOrder {
	
	private static final Logger logger = Logger.getLogger(GifticonOrder.class);
	
	/**
	 * OCB 포인트 조회
	 * 
	 * @param queryData
	 * @throws OrderException
	 */
	public IInqueryResult inqueryOCBPoint(AccountParam queryData) throws OrderException {
		
		// Card numbers shorter than 15 characters are rejected. Longer ones are passed on as
		// given.
		if( queryData == null )
		{
			logger.error("OCB 조회 데이터 null");			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		else
		{   // OCB Card Number 15 자리 
			if( (queryData.getOCBCardNumber() == null) || (queryData.getOCBCardNumber().length() < 15))
			{
				logger.error("OCB Card Number null Or less length");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
		}
		
		InqueryParam inquery = new InqueryParam();		
		inquery.setTraceNumber(makeTraceNumber());
		inquery.setCardNumber(queryData.getOCBCardNumber());
		
		// An availability check (R1) sends only the card number. A point inquiry (R9) also
		// requires a PIN of at least 4 characters.
		if( queryData.getOCBAvailableCheck() )
		{// 단순 OCB 유효 조회
			logger.debug("카드 유효 조회");
			inquery.setRequestType("R1");
		}
		else
		{
			logger.debug("카드 포인트 조회");
			if( (queryData.getOCBCardPin() == null) || (queryData.getOCBCardPin().length() < 4))
			{
				logger.error("OCB 비밀번호 null 또는 비밀번호 자리수 부족");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			inquery.setCardPin(queryData.getOCBCardPin());
			inquery.setRequestType("R9");
		}				
		
		// An empty merchant number is treated like null and is not sent.
		if( queryData.getOcbMchntNo() != null && !queryData.getOcbMchntNo().equals("")) {
			inquery.setOcbMchntNo(queryData.getOcbMchntNo());
		}
		
		AccountOCBP ocb = new AccountOCBP();
		ProcessResult result = null;
		InqueryResult returnValue = null;
		try
		{
			result = ocb.inqueryPoint(inquery);
			returnValue = new InqueryResult();
			// A null reply from the OCB call is returned as a ServerError result, not thrown. A
			// reply that is not a success gets the OCBError code and the message from the reply.
			if( result == null )
			{
				logger.debug("OCB 포인트 조회 결과 null");
				returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.ServerError")));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			}
			else
			{
				if( result.isSuccess() )
				{
					logger.debug("OCB 포인트 조회 성공");
					returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success")));
					returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
					
					returnValue.setAvailablePoint(result.getAvailablePoint());
					returnValue.setAccumulationPoint(result.getAccumulationPoint());
					
					// A flag counts as true only when it is exactly "Y". A null flag throws inside
					// the try and surfaces as an OrderException with the ServerError code.
					returnValue.setSaveAble(result.getSaveAble().equals("Y"));
					returnValue.setUseAble(result.getUseAble().equals("Y"));
				}
				else
				{
					logger.debug("OCB 포인트 조회 실패 : " + result.getMessage());
					returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Order.OCBError")));
					returnValue.setDescription(result.getMessage());
				}
			}
		}		
		catch( OrderException oe )
		{
			// An OrderException passes through unchanged. Any other exception is wrapped below
			// with the ServerError code and its own message.
			logger.error(oe.getMessage(), oe);
			throw oe;			
		}
		catch( Exception ex )
		{
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
		
		return returnValue;
	}
	
	
	/**
	 * 모바일 기기를 통한 결제 진행
	 * 
	 * @param orderData
	 * @throws OrderException
	 */
	public IAccountOrderResult orderMobile(AccountMobileParam orderData, SqlMapClient sql, SqlMapClient bkoSql) 
		throws OrderException
	{
		
		if( orderData == null )
		{
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		
		if( (orderData.getPOCID() == null ) || (orderData.getOrderMDN() == null))
		{
			logger.debug("OrderMobile : POCID or Order Mobile Number is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		if( (orderData.getPOCKindCode() == null ) )
		{
			logger.debug("OrderMobile : POC Kind Code is null = B2B, B2C, B2B2C");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		if( (orderData.getAccountAmount() == null ) )
		{
			logger.debug("OrderMobile : 결제 금액 없음");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		AccountOrderResult returnResult = new AccountOrderResult();
		
		Vector<AccountOrderInfo> orderList = orderData.getOrderList();
		if( (orderList == null ) || (orderList.size() == 0 ) )
		{
			logger.debug("OrderMobile : Order List is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		AccountOrderInfo item = null;
		for( int i = 0 ; i < orderList.size(); i++	)
		{	
			item = orderList.elementAt(i);
			
			if(item.getProductID() == null)
			{
				logger.debug("OrderMobile : ProductID is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));									
			}
			
			if( item.getSendMedia() == null )
			{
				logger.debug("OrderMobile : SendMedia is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));					
			}
			
			if( (item.getReceiverMDN() == null) && (item.getReceiverEmail() == null) )
			{
				logger.debug("OrderMobile : ReceiverMDN or ReceiverEmail is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}	
			
			if( item.getDecoMessage() != null ) 
			{
				// Byte limits use getBytes() with the platform default charset, so the same text
				// can count differently on different platforms. In UTF-8 a Hangul character takes
				// 3 bytes, so 200 of them already reach the 600-byte limit.
				if(item.getDecoMessage().getBytes().length > 600)
				{
					logger.debug("OrderMobile : 꾸미기 메시지 too large [" + item.getDecoMessage().getBytes().length + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			}
			
			if( item.getSmsMessage() != null )
			{
				if(item.getSmsMessage().getBytes().length > 80)
				{
					logger.debug("OrderMobile : SMS 메시지 too large [" + item.getSmsMessage().getBytes().length + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));				
				}
			}
			
			// Every item needs a receiver MDN of 2 to 11 bytes. An item with only a receiver email
			// passes the check above but is rejected here.
			if( (item.getReceiverMDN() != null ) && (item.getReceiverMDN().length() > 1 ) )
			{
				if(item.getReceiverMDN().getBytes().length > 11)
				{
					logger.debug("OrderMobile : 수신자 MobileNumber too large [" + item.getReceiverMDN() + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			}
			else
			{
				logger.debug("OrderMobile : ReceiverMDN is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
		
			
			if( item.getMMSSubject() != null )
			{
				if(item.getMMSSubject().getBytes().length > 40)
				{
					// The other field checks throw, but an oversized MMS subject returns a
					// ParameterError result. Items after this one are not checked.
					logger.debug("CheckPreValue : MMS Subject too large [" + item.getMMSSubject().getBytes().length + " > " + 40 + "]");									
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));													
					return returnResult;				
				}
			}
		}
		
		// 접속 유형 6 인 경우 세션 ID 와 uaProfile 을 체크한다.
		if( orderData.getConnectType() == 6 )
		{
			if( orderData.getSessionID() == null )
			{
				logger.debug("OrderMobile : Sesion ID is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			if( orderData.getUaProfile() == null )
			{
				logger.debug("OrderMobile : uaProfile Data is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));				
			}
			
			// uaProfile 의 네 번째 항목(없으면 마지막 항목)
			StringTokenizer st = new StringTokenizer(orderData.getUaProfile(), ";");
			String forAgent = null;
			// Keeps the fourth ";"-separated token of uaProfile, or the last token if there are
			// fewer than four. For example, "a;b;c;D;e" gives "D", and "x;D" also gives "D". An
			// empty profile leaves forAgent null, which fails the check below.
			for( int i = 0 ; i < 4; i++ )
			{
				if( st.hasMoreTokens() )
					forAgent = st.nextToken();
				else
					break;
			}
			
			if( !"D".equals(forAgent) )		
			{
				logger.debug("OrderMobile : uaProfile Data is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			else		
				orderData.setNetworkType("D");
		}
		
		logger.debug("OrderMobile= MDN[" + orderData.getOrderMDN() + "]"
			+" DATE[" + orderData.getOrderDate() + "]"
			+" ID[" + orderData.getOrderMemberID() + "]"
			+" OrderSize[" + orderData.getOrderList().size()  + "]"
			+" OCB[" + orderData.getOCBCardNumber() + "]"
		);
		
		if( (orderData.getOCBCardNumber() == null) || (orderData.getOCBCardNumber().length() < 15))
		{
			logger.debug("OrderMobile=[OCB 카드 번호가 null또는 자리수 부족  OCB카드번호 null값으로 치환]");
			// A missing or short OCB card number does not fail the order. It is cleared to null
			// and the order goes on without it.
			orderData.setOCBCardNumber(null);
		}		
		
		// The main and BKO connections are both checked before any limit or sale-list query runs.
		// A failed or null check ends the order with a result object, not an exception.
		ProcessResult preResult = checkDBConnection(sql);	
		
		if( preResult == null )
		{
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));			
			
			return returnResult;
		}
		else
		{
			if( !preResult.isSuccess() )
			{
				logger.debug("OrderCredit : DB 연결 오류");
				returnResult = new AccountOrderResult();
				returnResult.setCode(preResult.getErrorCode());
				returnResult.setDescription(preResult.getErrorMessage());						
				return returnResult;
			}
		}
		
		// BKO 연결 체크
		
		preResult = checkDBConnection(bkoSql);	
		
		if( preResult == null )
		{
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));			
			
			return returnResult;
		}
		else
		{
			if( !preResult.isSuccess() )
			{
				logger.debug("OrderCredit : DB 연결 오류");
				returnResult = new AccountOrderResult();
				returnResult.setCode(preResult.getErrorCode());
				returnResult.setDescription(preResult.getErrorMessage());						
				return returnResult;
			}
		}
		
		// POC 판매상품 제한 체크
		LimitResult pocResult = checkPOCCheck(orderData, sql);
		
		if(pocResult == null)
		{
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
		}
		else
		{
			// The POC limit check passes only on error code 1000. getLimitErrorResult maps any
			// other code to an error result.
			if(pocResult.getErrorCode() != 1000)
			{
				returnResult = new AccountOrderResult();
				getLimitErrorResult(returnResult, pocResult.getErrorCode());
				return returnResult;
			}
		}
		
		ProcessResult checkPOC = checkPOCSaleList(orderData, sql);
		if(!checkPOC.isSuccess())
		{
			logger.debug("OrderMobile=POC 판매 상품 체크[" + orderData.getPOCID() +"][" + checkPOC.getErrorCode() + "]["+ checkPOC.getErrorMessage() + "]");
			returnResult = new AccountOrderResult();
			returnResult.setCode(checkPOC.getErrorCode());
			returnResult.setDescription(checkPOC.getErrorMessage());	
			return returnResult;
		}
		
		// 수신제한 체크
		ReceiveLimitResult limitResult = checkOrderLimit(orderData, 1, bkoSql);
		
		if(limitResult == null)
		{
			logger.debug("OrderMobile=수신제한 체크 결과 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));		
			return returnResult;
		}
		else
		{
			if(!limitResult.isCanReceive())
			{
				logger.debug("OrderMobile=수신제한 체크 결과 수신제한 초과로 주문 실패");
				returnResult = new AccountOrderResult();
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ReceiverExceedLimit"));
				returnResult.setDescription(limitResult.getErrorMessage());
				return returnResult;
			}
		}
		
		// The account type code picks the payment path first. Only when it matches none of these
		// codes does the order telecom decide. That branch overwrites the account type code with
		// the telecom code before dispatch. An unmatched telecom falls through to the
		// ParameterError below.
		if( orderData.getAccountTypeCode().equals("BAA16") || orderData.getAccountTypeCode().equals("BAA15") || orderData.getAccountTypeCode().equals("BAA18") )
		{// WEB-WAP
			return orderMobileWEBWAP(orderData, sql, bkoSql);
		}				
		else if( orderData.getAccountTypeCode().equals("BAA19") || orderData.getAccountTypeCode().equals("BAA22")  || orderData.getAccountTypeCode().equals("BAA23") )
		{// CPBS
			return orderMobileCPBS(orderData, sql, bkoSql);
		}
		else
		{
			if( orderData.getOrderTelecom().equals("BAA05") )
			{
				orderData.setAccountTypeCode("BAA05");  // 결제코드를 통신사 코드로 설정
				return orderMobileCPBS(orderData, sql, bkoSql);
			}
			else if( orderData.getOrderTelecom().equals("BAA01") )
			{
				orderData.setAccountTypeCode("BAA01");
				return orderMobileIMPAY(orderData, sql, bkoSql);
			}
			else if( orderData.getOrderTelecom().equals("BAA02") )
			{
				orderData.setAccountTypeCode("BAA02");
				return orderMobileIMPAY(orderData, sql, bkoSql);
			}
		}
		
		throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
	}

}
