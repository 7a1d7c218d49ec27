package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.stock.IStockResult;
import com.brimevia.stock.Stock;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.log4j.Logger;

public class GifticonOrder {
	//Log4J
	private static final Logger logger = 
		Logger.getLogger(GifticonOrder.class);
	
	private String configPath = null;
	
	/**
	 * Inserts the pipe order row. With isCommit the method owns the transaction: it starts,
	 * commits and ends it. Without it, the caller's transaction on sql is used and left open. It
	 * returns true or throws, never false.
	 */
	private boolean insertNewOrderPipe(
			POCOrderInfo newData,
			boolean isCommit,
			SqlMapClient sql)
		throws OrderException
	{	
		if(newData == null)
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));	
		if(newData.getPOCID() == null ||
				newData.getOrderNo() == null)
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));	
		
		boolean isSuccess = false;
		logger.debug("POC Pipe isCommit=" + isCommit);
		OrderDAO dao = new OrderDAO();
		
		try
		{
			if(isCommit)
				sql.startTransaction();
			
			try
			{
				// indexOf is a substring test on the configured CPNO_POC value, so a POC ID that
				// appears anywhere inside that string takes the CPNO insert.
				if(ConfigReader.getProperty("CPNO_POC").indexOf(newData.getPOCID()) >= 0)
				{	//CPNO 판매 POC 
					dao.insertPipeNewOrderCPNO(newData, sql);
				}
				else
					dao.insertPipeNewOrder(newData, sql);
			}
			catch(Exception ex)
			{	//실패 시 일반 주문 등록으로 재시도
				dao.insertPipeNewOrder(newData, sql);
			}
			isSuccess = true;
			logger.debug("New Data POC Pipe insert Success");
			
			if(isCommit) sql.commitTransaction();
			
		}catch(SQLException se)
		{ 
			logger.error(se.getMessage(),se);
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.DatabaseError"), 
					se.getMessage(),se);
		}catch(Exception ex){
			logger.error(ex.getMessage(),ex);
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.SystemError"), 
					ex.getMessage(),ex);
		}finally{
			
			// endTransaction runs after success or failure. When commit was not reached, iBATIS
			// rolls the work back here. Its own error is only logged, so it cannot replace the
			// exception already being thrown.
			if(isCommit)
			{	//트랜잭션 종료
				try{sql.endTransaction();}
				catch(Exception ex){
					logger.error(ex.getMessage(),ex);
				}
			}
		}
		
		return isSuccess;
	}
	/**
	 * 이벤트 재고 차감
	 * @param eventID
	 * @param productList
	 * @param orderDate
	 * @param sql
	 * @param bkoSql
	 * @return
	 */
	private boolean subtractStock(String eventID, Vector<AccountOrderInfo> productList, String orderDate,
			SqlMapClient sql, SqlMapClient bkoSql)
	{
		boolean result = false;

		try {
			//재고차감
			Stock soc = new Stock(configPath);
			AccountOrderInfo item = null; 
			IStockResult sr = null;
			
			for(int i=0;i<productList.size();i++){
				item = productList.elementAt(i); 
				logger.debug("이벤트 재고 차감 ["+eventID+"] ["+item.getProductID()+"] ["+item.getQty()+"]");
				sr = soc.getStock(eventID, item.getProductID(),
						item.getQty(), sql, bkoSql);
				if(sr.getCode() != 100)
				{	
					logger.debug("Event 재고차감실패=["+sr.getCode()+"]["+sr.getMessage()+"]");
					result = false;
					throw new Exception(item.getProductID()+" 제품 재고 차감 실패");
				}
				// The flag tells cancelStock which items were actually taken, so only those are
				// given back.
				item.setSubtractStock(true);
				result = true;
			}
			
		} catch (Exception ex) {
			//재고차감 복구
			logger.error(ex.getMessage(),ex);
			result = false;			
			cancelStock(eventID, productList, orderDate, sql, bkoSql);
		}
		
		return result;
	}
	
	/**
	 * Gives back event stock for flagged items. It stops at the first give-back that fails,
	 * leaving later items untouched. Errors are swallowed and only show in the return value, which
	 * the subtract methods ignore.
	 */
	private boolean cancelStock(String eventID, Vector<AccountOrderInfo> productList, String orderDate,
			SqlMapClient sql, SqlMapClient bkoSql)
	{
		boolean result = false;
		
		try {
			//재고차감 복구
			Stock soc = new Stock(configPath);

			AccountOrderInfo item = null; 
			IStockResult sr = null;
			
			for(int i=0;i<productList.size();i++){
				item = productList.elementAt(i); 
				if(item.isSubtractStock()){
					sr = soc.stockEventAddProcByCancel(eventID, item.getProductID(), orderDate, item.getQty(), sql, bkoSql);
					
					if(sr.getCode() != 100){
						result = false;
						throw new Exception("실패");
					}
					item.setSubtractStock(true);
					result = true;
				}
			}
			
		} catch (Exception ex) {
			result = false;			
		}
		
		return result;
	}
	
	/**
	 * 재고 차감
	 * @param productList
	 * @param orderDate
	 * @param pocSql
	 * @param bkoSql
	 * @return
	 */
	private boolean subtractStock(Vector<AccountOrderInfo> productList, String orderDate,
			SqlMapClient pocSql, SqlMapClient bkoSql)
	{
		boolean result = false;
		
		try {
			//재고차감
			Stock soc = new Stock(configPath);
			AccountOrderInfo item = null; 
			IStockResult sr = null;
			
			for(int i=0;i<productList.size();i++){
				item = productList.elementAt(i); 
				logger.debug("SubtractStock=일반 재고 차감 ["+item.getProductID()+"] ["+item.getQty()+"]");
				// Only send media CAF03 passes true to getStock. Every other value, including
				// null, passes false.
				if("CAF03".equals(item.getSendMedia())){
					sr = soc.getStock(item.getProductID(),
							item.getQty(), true, pocSql, bkoSql);	
				}else{
					sr = soc.getStock(item.getProductID(),
							item.getQty(), false, pocSql, bkoSql);
				}
				
				if(sr.getCode() != 100)
				{	
					logger.debug("SubtractStock=일반상품 재고차감 실패=["+sr.getCode()+"]["+sr.getMessage()+"]");
					result = false;
					throw new Exception(item.getProductID()+" Code : " + sr.getCode() +" 제품 재고 차감 실패");
				}
				item.setSubtractStock(true);
				result = true;
			}

		} catch (Exception ex) {
			logger.error(ex.getMessage(),ex);
			
			result = false;
			cancelStock(productList, orderDate, pocSql, bkoSql);
		}
		
		return result;
	}
	
	/**
	 * 재고차감 (정형 이벤트)
	 * @param productList
	 * @param orderDate
	 * @param pocSql
	 * @param bkoSql
	 * @return
	 */
	private boolean subtractStockFormal(Vector<POCOrderList> productList, String orderDate,
			SqlMapClient pocSql, SqlMapClient bkoSql)
	{
		boolean result = false;

		if( productList == null || productList.size() == 0){return false;}
			
		try {
			//재고차감
			Stock soc = new Stock(configPath);

			POCOrderList item = null; 
			IStockResult sr = null;
			
			for(int i=0;i<productList.size();i++){
				item = productList.elementAt(i);
				logger.debug("SubtractStockFormal=정형 재고 차감 ["+item.getProductID()+"] ["+item.getOrderQty()+"]");
				
				if("CAF03".equals(item.getSendMediaType())){
					// A null order quantity throws here. It is caught below like a stock failure,
					// and the items already taken are given back.
					sr = soc.getStock(item.getProductID(), item.getOrderQty().intValue(),
							true, pocSql, bkoSql);
				}else{
					sr = soc.getStock(item.getProductID(), item.getOrderQty().intValue(),
							false, pocSql, bkoSql);
				}
				
				if(sr.getCode() != 100)
				{	
					logger.debug("SubtractStockFormal=정형이벤트 재고차감 실패=["+sr.getCode()+"]["+sr.getMessage()+"]");
					result = false;
					throw new Exception(item.getProductID()+" Code : " + sr.getCode() +" 제품 재고 차감 실패");
				}
				item.setSubtractStock(true);
				result = true;
			}
			
		} catch (Exception ex) {
			logger.error(ex.getMessage(),ex);
			
			result = false;
			cancelStockFormal(productList, orderDate, pocSql, bkoSql);
		}
		
		return result;
	}
	
	/**
	 * 재고 복귀 (정형 이벤트)
	 * @param productList
	 * @param orderDate
	 * @param sql
	 * @param bkoSql
	 * @return
	 */
	private boolean cancelStockFormal(Vector<POCOrderList> productList, String orderDate,
			SqlMapClient sql, SqlMapClient bkoSql)
	{
		boolean result = false;
		
		if( productList == null || productList.size() == 0){return false;}
			
		try {
			//재고차감 복구
			Stock soc = new Stock(configPath);
			POCOrderList item = null; 
			IStockResult sr = null;
			
			for(int i=0;i<productList.size();i++){
				item = productList.elementAt(i); 
				if(item.isSubtractStock()){
					logger.debug("CancelStockFormal=["+item.getProductID()+"]["+orderDate+"]["+item.getOrderQty()+"]");
					sr = soc.stockAddProcByCancel(item.getProductID(),
							orderDate, item.getOrderQty(), sql, bkoSql);
					
					if(sr.getCode() != 100){
						logger.debug("CancelStockFormal=재고 복귀 실패 : " + item.getProductID());
						result = false;
						throw new Exception("CancelStockFormal=실패");
					}
					logger.debug("CancelStockFormal=재고 복귀 성공 : " + item.getProductID());
					item.setSubtractStock(true);
					result = true;
				}
			}
		} catch (Exception ex) {
			result = false;			
			logger.error(ex.getMessage(),ex);			
		}

		return result;
	}
	/**
	 * 재고 복귀
	 * @param productList
	 * @param orderDate
	 * @param sql
	 * @param bkoSql
	 * @return
	 */
	private boolean cancelStock(Vector<AccountOrderInfo> productList, String orderDate,
			SqlMapClient sql, SqlMapClient bkoSql)
	{
		boolean result = false;
		try {
			//재고차감 복구
			Stock soc = new Stock(configPath);
			AccountOrderInfo item = null; 
			IStockResult sr = null;
			
			for(int i=0;i<productList.size();i++){
				item = productList.elementAt(i); 
				if(item.isSubtractStock()){
					sr = soc.stockAddProcByCancel(item.getProductID(),
							orderDate, item.getQty(), sql, bkoSql);
					if(sr.getCode() != 100){
						logger.debug("재고 복귀 실패 : " + item.getProductID());
						result = false;
						throw new Exception("실패");
					}
					logger.debug("재고 복귀 성공 : " + item.getProductID());
					item.setSubtractStock(true);
					result = true;
				}
			}		
		}catch (Exception ex) 
		{
			result = false;
			logger.error(ex.getMessage(), ex);
		}

		return result;
	}
	/**
	 * OCB 주문
	 * @param orderData
	 * @param sql
	 * @param bkoSql
	 * @return
	 * @throws OrderException
	 * @throws Exception
	 */
	public IAccountOrderResult orderOCB(AccountParam orderData, SqlMapClient sql, SqlMapClient bkoSql) 
		throws OrderException, Exception
	{
		
		if(orderData == null ||sql == null || bkoSql == null)
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		
		
		if(orderData.getPOCID() == null){
			logger.debug("OrderOCB : POC ID is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
				ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		//OCB 카드 번호 체크
		if(orderData.getOCBCardNumber() == null || orderData.getOCBCardNumber().length()<15 ||
				orderData.getOCBCardPin()==null ||
				orderData.getOCBMinNumber() == null)
		{
			logger.debug("OrderOCB : OCBCardNumber or OCBCardPin or OCB Personal ID Number is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		//결제 금액 체크
		if(orderData.getAccountAmount() == null)
		{
			logger.debug("OrderOCB : 결제 금액 없음");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		//주문 정보 체크
		Vector<AccountOrderInfo> orderList = orderData.getOrderList();
		if(orderList == null || orderList.size()==0)
		{	
			logger.debug("OrderOCB : OrderList is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}	
		
		
		
		AccountOrderInfo item = null;
		for(int i=0;i<orderList.size();i++)
		{
			item = orderList.elementAt(i);
			
			//ProductID Null 체크
			if(item.getProductID() == null)
			{
				logger.debug("OrderOCB : ProductID is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			//SendMedia Null 체크
			if(item.getSendMedia() == null)
			{	
				logger.debug("OrderOCB : SendMedia is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}	
			
			//수신 MDN, 수신 이메일 정보 체크
			if(item.getReceiverMDN() == null && item.getReceiverEmail() == null)
			{	
				logger.debug("OrderOCB : ReceiverMDN or ReceiverEmail is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			//메세지 크기 체크
			if(item.getDecoMessage() != null && item.getDecoMessage().getBytes().length>600){
				logger.debug("OrderOCB : 꾸미기 메시지 too large ["+item.getDecoMessage().getBytes().length+"]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}	
			if(item.getSmsMessage() != null && item.getSmsMessage().getBytes().length>80){
				logger.debug("OrderOCB : 꾸미기 메시지 too large ["+item.getSmsMessage().getBytes().length+"]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}	
			
			//수신자 MDN 정보 체크
			if(item.getReceiverMDN() == null || item.getReceiverMDN().length()<=1)
			{
				logger.debug("OrderOCB : ReceiverMDN is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}	
			
			// The MDN must be 2 to 11 bytes long.
			if(item.getReceiverMDN().getBytes().length>11)
			{
				logger.debug("OrderOCB : 수신자 MobileNumber too large ["+item.getReceiverMDN()+"]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			// Unlike the other field checks, an oversized MMS subject returns a ParameterError
			// result instead of throwing.
			if(item.getMMSSubject() != null && item.getMMSSubject().getBytes().length > 40){
				logger.debug("CheckPreValue : MMS Subject too large [" + item.getMMSSubject().getBytes().length 
						+ " > " +40 + "]");
				AccountOrderResult returnResult = new AccountOrderResult();
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
		}
		
		//카드 번호는 앞 4자리만 기록
		logger.debug("OrderOCB : MDN["+orderData.getOrderMDN()+"] DATE["+orderData.getOrderDate()
				+"] ID["+orderData.getOrderMemberID()+"] OrderSize["+orderData.getOrderList().size()
				+"] OCB["+orderData.getOCBCardNumber().substring(0, 4)+"****]");
			
		AccountOrderResult returnResult = null;
		//DB 체크
		ProcessResult preResult = checkDBConnection(sql);
		if(preResult == null)
		{
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}else if(preResult.isSuccess() == false)
		{
			logger.debug("OrderCredit : DB 연결 오류");
			returnResult = new AccountOrderResult();
			returnResult.setCode(preResult.getErrorCode());
			returnResult.setDescription(preResult.getErrorMessage());
			return returnResult;
		}
		
		preResult = checkDBConnection(bkoSql);
		if(preResult == null)
		{
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}else if(preResult.isSuccess() == false)
		{
			logger.debug("OrderCredit : DB 연결 오류");
			returnResult = new AccountOrderResult();
			returnResult.setCode(preResult.getErrorCode());
			returnResult.setDescription(preResult.getErrorMessage());
			return returnResult;
		}
		
		//POC 체크
		LimitResult pocResult = checkPOCCheck(orderData, sql);
		if(pocResult == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
					ConfigReader.getResource("AccountResult.Description.ServerError"));
		}else if(pocResult.getErrorCode() != 1000){
    		returnResult = new AccountOrderResult();
			getLimitErrorResult(returnResult, pocResult.getErrorCode());
			return returnResult;
    	}

		//판매중 상품 체크
		ProcessResult checkPOC = checkPOCSaleList(orderData, sql);
		if(!checkPOC.isSuccess())
		{
			logger.debug("OrderOCB : POC 판매 상품 체크["+checkPOC.getErrorCode()
					+"]["+checkPOC.getErrorMessage()+"]");
			returnResult = new AccountOrderResult();
			returnResult.setCode(checkPOC.getErrorCode());
			returnResult.setDescription(checkPOC.getErrorMessage());
			return returnResult;
		}
		
		// The account type code is set before checkAccountType, so that check sees it.
		orderData.setAccountTypeCode("BAA06");
		
		//결제 타입 체크
		LimitResult accountResult = checkAccountType(orderData, sql);
		if(accountResult == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
					ConfigReader.getResource("AccountResult.Description.ServerError"));
		}else if(accountResult.getErrorCode() != 1000){
    		returnResult = new AccountOrderResult();
			getLimitErrorResult(returnResult, accountResult.getErrorCode());
			return returnResult;
    	}
    	
		//수신제한 체크
		ReceiveLimitResult limitResult = checkOrderLimit(orderData, 1, bkoSql);
		
		if(limitResult == null)
		{
			logger.debug("OrderOCB : 수신제한 체크 결과 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}else if(limitResult.isCanReceive() == false)
		{
			logger.debug("OrderOCB : 수신제한 체크 결과 수신제한 초과로 주문 실패");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ReceiverExceedLimit"));
			returnResult.setDescription(limitResult.getErrorMessage());
			return returnResult;
		}
		
		
		// A null or empty event ID selects the POC flow. Any other value selects the event flow,
		// which covers both event and formal-event orders.
		if(orderData.getEventID() == null || orderData.getEventID().length() == 0)
		{
			//POC 주문의 경우
			returnResult = (AccountOrderResult)orderOCBPOC(orderData, sql, bkoSql);
		}
		else{
			//이벤트 또는 정형이벤트 주문의 경우
			returnResult = (AccountOrderResult)orderOCBEvent(orderData, sql, bkoSql);
		}

		return returnResult;
	}
	
}
