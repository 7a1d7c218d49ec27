/*
 * Wraps iBATIS statements for order data: order headers, order lists and details, approvals, OCB
 * save rows, message texts, receive counters, purchase limits, block and allow lists,
 * cancellation, validity extension and minus-coupon rows. No state is kept between calls except a
 * static logger; each method takes the SqlMapClient to run against, and the statement namespace
 * (POCOrderInsert, BKOOrderInsert, BKOCancelOrder and others) selects the SQL. Most methods turn
 * an SQLException into an OrderException carrying the configured DatabaseError code, usually with
 * the driver's error code, while a group of cancel, verify and OCB helpers log the failure and
 * return -1, 0, false or null instead. Multi-row writes queue statements between startBatch and
 * executeBatch on the passed client. Apart from setMinusCpnInfo, no method starts or ends a
 * transaction, so commit scope belongs to the caller.
 */
package com.brimevia.order.dao;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountTypeResult;
import com.brimevia.order.ExtendQueryInfo;
import com.brimevia.order.LimitResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.SaleProd;
import com.brimevia.order.dto.OcbAcmlLObj;
import com.brimevia.order.dto.OrdCnclInfoObj;
import com.brimevia.order.dto.OrdSttlObj;
import com.brimevia.order.dto.SttlCnclInfoObj;
import com.dalnovik.order.dto.MinusCpnoInfo;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Has no instance fields, so one instance can serve any number of callers; several lookups are
 * static and need no instance at all.
 */
public class OrderDAO {
	/**
	 * Shared by instance and static methods alike; SQL failures are written here with their stack
	 * trace before being wrapped, rethrown or swallowed.
	 */
	private static final Logger logger = Logger.getLogger(OrderDAO.class);
	
	/**
	 * Reports whether the TID is already stored: checkTID returning at least one row gives true, a
	 * null or empty list gives false.
	 */
	public boolean duplicateTID(String TID, SqlMapClient pocSql) throws OrderException{
		boolean returnValue = true;
		
		try{			
			List valueList = (List)pocSql.queryForList("POCOrderInsert.checkTID", TID);
			
			// The initial true is always overwritten here; e.g. one matching row gives true and no
			// rows give false.
			if(valueList != null && valueList.size() != 0)
				returnValue = true;
			else
				returnValue = false;
		}
		catch(SQLException se){
			// Logged with the full stack trace first, because the OrderException built next
			// carries only the configured code, the message and the cause.
			logger.error(se.getMessage(), se);
			
			// The code comes from the ConfigReader resource AccountResult.Code.DatabaseError and
			// the SQLException message becomes the description; most methods below wrap failures
			// the same way.
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			// The driver's vendor error code is stored separately from the configured code so the
			// specific database failure survives the wrapping.
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		return returnValue;
	}

	
	
	/**
	 * Only a null result counts as absent: a query that yields the Integer 0 still gives true,
	 * because the value itself is never compared.
	 */
	public boolean existMCashPay(String pocID, String orderNo, SqlMapClient bkoSql) throws OrderException{
		boolean isExist = true;
		
		try{
			// The key is the POC ID and order number carried in a POCOrderInfo, the parameter type
			// the existMCashPayment statement receives.
			POCOrderInfo or = new POCOrderInfo();
			or.setPOCID(pocID);
			or.setOrderNo(orderNo);
			
			Integer result = (Integer)bkoSql.queryForObject("BKOOrderInsert.existMCashPayment",or);
			
			if(result == null)
				isExist = false;
			else
				isExist = true;
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return isExist;
	}
	
	/**
	 * Returns 1 once the insert statement completes; every failure throws, so 0 never reaches a
	 * caller.
	 */
	public int insertExtendOrderList(ExtendQueryInfo extendInfo, SqlMapClient bkoSql) throws OrderException{
		int result = 0;
		
		try{
			bkoSql.insert("BKOOrderInsert.insertExtendOrderList", extendInfo);
			result = 1;
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return result;
	}
	
	/**
	 * Copies the payment result fields into an MCashInsertInfo and inserts it; returns 1 on
	 * success and throws OrderException on any SQL failure.
	 */
	public int insertBKOMCashPay(String pocID, String orderNo, String approvalNo, String productID, int price, String orderMDN, String communicationID, String resultFlag, String errorCode, String errorMessage, SqlMapClient bkoSql) throws OrderException{
		int result = 0;
		
		MCashInsertInfo mInfo = new MCashInsertInfo();
		mInfo.setPOCID(pocID);
		mInfo.setOrderNo(orderNo);
		mInfo.setOrderMDN(orderMDN);
		mInfo.setApprovalNo(approvalNo);
		mInfo.setProductID(productID);
		// The product name is a fixed text prefix followed by the price digits, so a price of 5000
		// appends 5000 to that prefix.
		mInfo.setProductName("Gifticon"+price);
		// The price is stored as its decimal string, e.g. 5000 becomes "5000"; a negative price
		// keeps its minus sign.
		mInfo.setPrice(String.valueOf(price));
		mInfo.setResultFlag(resultFlag);
		mInfo.setErrorCode(errorCode);
		mInfo.setErrorMessage(errorMessage);
		mInfo.setCommunicationID(communicationID);
		
		try{
			bkoSql.insert("BKOOrderInsert.insertMCASHPay",mInfo);
			result = 1;
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
			
		}
		
		return result;
	}

	
	
	
	/**
	 * Looks up the receive limit row for one product and account type, narrowed by a POC type
	 * flag; returns null when no row matches.
	 */
	public BKOProductReceiveLimitInfo getProductReceiveLimit(String productID, String accountType, int pocType, SqlMapClient sql) throws OrderException{
		BKOProductReceiveLimitInfo returnValue = null;
		
		BKOProductReceiveLimitInfo param = new BKOProductReceiveLimitInfo();
		param.setProductID(productID);
		param.setAccountType(accountType);
		// Sets at most one flag: 1 sets B2C, 3 sets B2B, 5 sets B2B2C. Any other value, e.g. 2,
		// leaves all three flags at their defaults, so the query runs without a channel flag.
		switch(pocType){
			case 1:
				param.setB2C(1);
				break;
			case 3:
				param.setB2B(1);
				break;
			case 5:
				param.setB2B2C(1);
				break;
			default:
				break;
		}
		
		try{
			returnValue = (BKOProductReceiveLimitInfo)sql.queryForObject("BKOOrderInsert.getProductReceiveLimit", param);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Does not return null on a normal path: a missing row is replaced by the parameter object
	 * with all six counters set to 0.
	 */
	public BKOReceiveCount getReceiveCount(String receiveMDN, String productID, String accountType,SqlMapClient sql) throws OrderException{
		BKOReceiveCount returnValue = null;
		
		BKOReceiveCount param = new BKOReceiveCount();
		param.setReceiveMDN(receiveMDN);
		param.setProductID(productID);
		param.setAccountType(accountType);
		
		try{
			// A null result means no counter row exists yet for this receiver MDN, product and
			// account type.
			returnValue = (BKOReceiveCount)sql.queryForObject("BKOOrderInsert.getReceiveCount", param);
			
			if(returnValue == null){
				// Reusing param keeps the MDN, product ID and account type the caller passed, so
				// the zeroed object still carries its key for a later merge through
				// insertReceiveCount.
				returnValue = param;
				returnValue.setB2CPerDaily(0);
				returnValue.setB2CPerMonthly(0);
				returnValue.setB2BPerDaily(0);
				returnValue.setB2BPerMonthly(0);
				returnValue.setB2B2CPerDaily(0);
				returnValue.setB2B2CPerMonthly(0);
			}
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		
		
		return returnValue;
	}
	
	/**
	 * Writes one counter row through the mergeReceivCount statement run by update; a null count is
	 * rejected with ParameterError before the database is touched.
	 */
	public void insertReceiveCount(BKOReceiveCount count, SqlMapClient sql) throws OrderException{
		if(count == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try{
			sql.update("BKOOrderInsert.mergeReceivCount", count);
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
			
			throw oe;
		}
	}
	
	/**
	 * A null company ID returns false without querying; otherwise any non-null String from isB2B2C
	 * marks the company, whatever its content.
	 */
	public boolean isB2B2C(String cmpnID, SqlMapClient sql) throws OrderException{
	
		if(cmpnID == null)
			return false;
		
		boolean isB2B2C = false;
		
		try{
			String result = (String)sql.queryForObject("BKOCancelOrder.isB2B2C", cmpnID);
			
			if(result != null){
				isB2B2C = true;
			}
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(),se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(),ex);
			
			throw oe;
		}
		
			
		
		return isB2B2C;
	}
	
	
	/**
	 * Sends one cancelReceiverCount update per element in Vector order, outside a batch, so each
	 * row is written as soon as it is reached; a failure stops the loop with the earlier updates
	 * already sent.
	 */
	public int updateCancelReceiveCount(Vector<BKOReceiveCount> count, SqlMapClient sql) throws OrderException{
		if(count == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		int result = -1;
		
		try{
			
			for(int i=0;i<count.size();i++){
				sql.update("BKOCancelOrder.cancelReceiverCount", count.elementAt(i));
			}
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
			
			throw oe;
		}
		
		return result;
	}
	
	/**
	 * Queues a merge for each element that has a receive MDN and sends them as one batch. The
	 * returned int is the figure executeBatch reports for the whole batch, not a per-element
	 * count.
	 */
	public int insertReceiveCount(Vector<BKOReceiveCount> count, SqlMapClient sql) throws OrderException{
		if(count == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		int result = -1;
		
		try{
			sql.startBatch();
			
			for(int i=0;i<count.size();i++){
				// Elements with a null receive MDN are skipped; e.g. three elements whose MDNs are
				// A, null and B queue two statements.
				if(count.elementAt(i).getReceiveMDN() != null)
				sql.update("BKOOrderInsert.mergeReceivCount", count.elementAt(i));
			}
			
			result = sql.executeBatch();
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
			
			throw oe;
		}
		
		return result;
	}
	
	/**
	 * Returns the OCB rows for an order as iBATIS builds the list; orderNo is passed on without a
	 * null check.
	 */
	public List<OcbAcmlLObj> getCancelOCBFail(String orderNo, SqlMapClient sql) throws OrderException{
		
		List<OcbAcmlLObj> ocbList = null;
		
		try{		
			ocbList = sql.queryForList("BKOCancelOrder.getCancelFailOCBList", orderNo);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return ocbList;
	}
	
	/**
	 * Executes insertPipeChangeReceiver through queryForObject and discards whatever it returns;
	 * only SQLException is converted, so runtime errors pass out unchanged.
	 */
	public void insertPipeChangeReceiver(POCOrderList list, SqlMapClient sql) throws OrderException{
		if(list == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{	
			sql.queryForObject("BKOOrderInsert.insertPipeChangeReceiver", list);
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
}
	
	
	/**
	 * Returns the row count reported for mergeCancelData; failures throw, and param is passed on
	 * without a null check.
	 */
	public int updateAprovalCancelData(BKOAprovalCancelData param,
			SqlMapClient bkoSql) throws OrderException{
		
		int returnValue = -9;
		
		try{
			returnValue = bkoSql.update("BKOCancelOrder.mergeCancelData", param);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Returns the matching cancel row, or null when none exists; a null param raises
	 * ParameterError before any query.
	 */
	public BKOAprovalCancelData getAprovalCancelData(BKOAprovalCancelData param, SqlMapClient bkoSql) throws OrderException{
		
		if(param==null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		BKOAprovalCancelData returnValue = null;
		
		try{		
			returnValue = (BKOAprovalCancelData)bkoSql.queryForObject("BKOOrderInsert.getAprovalCancelData", param);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	
	public void insertBKONewOrder(POCOrderList list, SqlMapClient bkoSql) throws OrderException{
		if(list == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{	
			// Sets the order sequence on the caller's own object to 0 before the statement runs,
			// so the caller sees 0 in that object afterwards.
			list.setOrderSeq(0);
			// Runs the same insertPipeChangeReceiver statement as the change-receiver insert; the
			// forced sequence 0 is the only difference.
			bkoSql.queryForObject("BKOOrderInsert.insertPipeChangeReceiver", list);
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
}

	/**
	 * Queues insertPipeChangeReceiver once per element and sends them in one batch; an empty
	 * Vector sends an empty batch, and the executeBatch result is discarded.
	 */
	public void insertPipeChangeReceiver(Vector<POCOrderList> list, SqlMapClient sql) throws OrderException{
		if(list == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{		
			sql.startBatch();
			
			for(int i=0;i<list.size();i++){
				sql.queryForObject("BKOOrderInsert.insertPipeChangeReceiver", list.elementAt(i));
			}
			sql.executeBatch();
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
}

	/**
	 * Runs insertPipeNewOrder for one order through queryForObject; only the object is checked for
	 * null, not its order number or POC ID as insertPOCOrder does.
	 */
	public void insertPipeNewOrder(POCOrderInfo orderData, SqlMapClient sql) throws OrderException{
		if(orderData == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{	
			sql.queryForObject("POCOrderInsert.insertPipeNewOrder", orderData);
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
		
	}

	
	/**
	 * Same flow as insertPipeNewOrder with the CPNO statement; both catch blocks map failures to
	 * the DatabaseError code.
	 */
	public void insertPipeNewOrderCPNO(POCOrderInfo orderData, SqlMapClient sql) throws OrderException{
		if(orderData == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{	
			sql.queryForObject("POCOrderInsert.insertPipeNewOrderCPNO", orderData);
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
		
	}
	
	
	/**
	 * Builds a key from the event and product IDs; returns null when no row matches that pair.
	 */
	public POCEventProductInfo getEventProductInfo(String eventID, String productID, SqlMapClient sql) throws OrderException{
		POCEventProductInfo productInfo = null;
		
		try{
			POCEventProductInfo param = new POCEventProductInfo();
			param.setEventID(eventID);
			param.setProductID(productID);
			
			productInfo = (POCEventProductInfo)sql.queryForObject("POCOrderInsert.getEventProductInfo", param);	
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){	
			logger.error(ex.getMessage(), ex);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
		
			
		
		return productInfo;
	}
	
	/**
	 * Fetches a new order number from a statement that takes no parameter; a null result cannot be
	 * handed to insertPOCOrder, which rejects a null order number.
	 */
	public String getOrderNumber(SqlMapClient sql) throws OrderException{
		String orderNumber = null;
		
		try{
			orderNumber = (String)sql.queryForObject("POCOrderInsert.getOrderNumber");	
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
		
		return orderNumber;
	}
	
	/**
	 * Same as getOrderNumber, but uses the BKO statement getBKOOrderNumber.
	 */
	public String getBKOOrderNumber(SqlMapClient sql) throws OrderException{
		String orderNumber = null;
		
		try{
			orderNumber = (String)sql.queryForObject("BKOOrderInsert.getBKOOrderNumber");	
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
		
		return orderNumber;
	}
	
	/**
	 * Both order number and POC ID must be set; either one missing raises ParameterError before
	 * the insert runs.
	 */
	public void insertPOCOrder(POCOrderInfo orderInfo, SqlMapClient sql) throws OrderException{
		if(orderInfo == null || orderInfo.getOrderNo() == null || orderInfo.getPOCID() == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try{
			sql.insert("POCOrderInsert.insertPOCOrderInfo",orderInfo);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}		
	}
	
	/**
	 * Same checks as insertPOCOrder; only the statement differs, the CPNO variant of the POC order
	 * insert.
	 */
	public void insertPOCOrderCPNO(POCOrderInfo orderInfo, SqlMapClient sql) throws OrderException{
		if(orderInfo == null || orderInfo.getOrderNo() == null || orderInfo.getPOCID() == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try{
			sql.insert("POCOrderInsert.insertPOCOrderInfoCPNO",orderInfo);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}		
	}
	
	/**
	 * Same checks as insertPOCOrder, but writes through the BKO insertOrderInfo statement.
	 */
	public void insertBKOOrder(POCOrderInfo orderInfo, SqlMapClient sql) throws OrderException{
		if(orderInfo == null || orderInfo.getOrderNo() == null || orderInfo.getPOCID() == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try{
			sql.insert("BKOOrderInsert.insertOrderInfo",orderInfo);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}		
	}

	/**
	 * Returns the highest saved OCB sequence for the order, or -1 when the query yields null, so
	 * -1 stays distinct from a real sequence of 0.
	 */
	public int getOCBSaveSeq(String orderNo, SqlMapClient sql) throws OrderException{
		int returnValue = -1;
		
		try{
			Object result = sql.queryForObject("POCOrderInsert.getSaveMaxSeq",orderNo);
			
			if(result != null){
				// The cast requires the statement to yield an Integer; any other type raises
				// ClassCastException, which this method does not catch.
				returnValue = ((Integer)result).intValue();
			}
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		return returnValue;
	}
	
	/**
	 * Same contract as the one-argument version, including -1 for no rows, but keyed by POC ID and
	 * order number on the BKO statement.
	 */
	public int getOCBSaveSeq(String orderNo, String POCID, SqlMapClient sql) throws OrderException{
		int returnValue = -1;
		
		try{
			POCOrderInfo info = new POCOrderInfo();
			info.setPOCID(POCID);
			info.setOrderNo(orderNo);
			Object result = sql.queryForObject("BKOOrderInsert.getSaveMaxSeq",info);
			
			if(result != null){
				returnValue = ((Integer)result).intValue();
			}
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		return returnValue;
	}
	
	/**
	 * Requires order number and POC ID on the OCB save info, then inserts it through
	 * insertPOCOCBSaveInfo.
	 */
	public void inserPOCOCB(POCOCBSaveInfo OCBInfo, SqlMapClient sql) throws OrderException{
		if(OCBInfo == null || OCBInfo.getOrderNo() == null || OCBInfo.getPOCID() == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try{
			sql.insert("POCOrderInsert.insertPOCOCBSaveInfo",OCBInfo);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}
	
	/**
	 * Validates POC ID and order number before querying; returns null when no OCB save row exists
	 * for them.
	 */
	public POCOCBSaveInfo getBKOOCB(POCOrderInfo orderInfo, SqlMapClient bkoSql) throws OrderException{
		POCOCBSaveInfo returnValue = null;
		
		if(orderInfo == null || orderInfo.getPOCID() == null || orderInfo.getOrderNo() == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try{
			returnValue = (POCOCBSaveInfo)bkoSql.queryForObject("BKOOrderInsert.getOCBSaveInfo", orderInfo);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Same checks as inserPOCOCB, but inserts through the BKO statement insertBKOOCBSaveInfo.
	 */
	public void insertBKOOCB(POCOCBSaveInfo OCBInfo, SqlMapClient bkoSql) throws OrderException{
		if(OCBInfo == null || OCBInfo.getOrderNo() == null || OCBInfo.getPOCID() == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try{
			bkoSql.insert("BKOOrderInsert.insertBKOOCBSaveInfo",OCBInfo);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}
	
	/**
	 * The approval must carry an order number and a POC ID; otherwise ParameterError is thrown
	 * before the insert.
	 */
	public void insertPOCApproval(POCApprovalInfo approvalInfo, SqlMapClient sql) throws OrderException{
		if(approvalInfo == null || approvalInfo.getOrderNo() == null || approvalInfo.getPOCID() == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try{
			sql.insert("POCOrderInsert.insertPOCApprovalInfo",approvalInfo);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}
	
	/**
	 * Same checks as insertPOCApproval, but writes through the BKO approval statement.
	 */
	public void insertBKOApproval(POCApprovalInfo approvalInfo, SqlMapClient sql) throws OrderException{
		if(approvalInfo == null || approvalInfo.getOrderNo() == null || approvalInfo.getPOCID() == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try{
			sql.insert("BKOOrderInsert.insertBKOApprovalInfo",approvalInfo);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}
	
	/**
	 * Inserts a single order list row; only null is rejected, the row's fields are not checked
	 * here.
	 */
	public void insertPOCOrderList(POCOrderList list, SqlMapClient sql) throws OrderException{
		if(list == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{
			sql.insert("POCOrderInsert.insertPOCOrderList", list);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}
	
	/**
	 * Same as insertPOCOrderList for one row, but on the BKO insertOrderList statement.
	 */
	public void insertBKOOrderList(POCOrderList list, SqlMapClient sql) throws OrderException{
		if(list == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{
			sql.insert("BKOOrderInsert.insertOrderList", list);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}
	
	/**
	 * Single-row insert through insertChangeOrderList; only a null list is rejected.
	 */
	public void insertBKOChangeReceiverOrderList(POCOrderList list, SqlMapClient sql) throws OrderException{
		if(list == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{
			sql.insert("BKOOrderInsert.insertChangeOrderList", list);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}
	
	/**
	 * A null message object returns silently instead of raising ParameterError as the order list
	 * inserts do.
	 */
	public void insertBKOOrderMessageList(POCMessageInfo list, SqlMapClient sql) throws OrderException{
		if(list == null)
			return;
		
		try{
		// Skips the insert when DecoBanner, Message, DecoMsgBott_1, DecoMsgBott_2, ReflyTelNo and
		// ParcelNoti are all null, so such an order leaves no message row.
		if(list.getDecoBanner() == null
				&& list.getMessage() == null
				&& list.getDecoMsgBott_1() == null
				&& list.getDecoMsgBott_2() == null
				&& list.getReflyTelNo() == null
				&& list.getParcelNoti() == null
				)
			return;
		
			sql.insert("BKOOrderInsert.insertBKOMessageInfo", list);
		
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}

	/**
	 * Queues, in one batch, only the elements with at least one of the six message fields set;
	 * e.g. of three elements where only the second has Message set, one insert is queued.
	 */
	public void insertBKOOrderMessageList(Vector<POCMessageInfo> list, SqlMapClient sql) throws OrderException{
		if(list == null)
			return;
		
		try{

			sql.startBatch();
		
			for(int i=0;i<list.size();i++){
				// A null element throws NullPointerException at its first getter; only
				// SQLException is caught, so it passes out unwrapped.
				if(list.elementAt(i).getDecoBanner() != null
						|| list.elementAt(i).getMessage() != null
						|| list.elementAt(i).getDecoMsgBott_1() != null
						|| list.elementAt(i).getDecoMsgBott_2() != null
						|| list.elementAt(i).getReflyTelNo() != null
						|| list.elementAt(i).getParcelNoti() != null
						)

					sql.insert("BKOOrderInsert.insertBKOMessageInfo", list.elementAt(i));
			}
			sql.executeBatch();
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}

	
	/**
	 * Accepts an empty Vector and sends an empty batch; only null is rejected.
	 */
	public void insertBKOOrderList(Vector<POCOrderList> list, SqlMapClient sql) throws OrderException{
		if(list == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{

			sql.startBatch();
			
			for(int i=0;i<list.size();i++){
				sql.insert("BKOOrderInsert.insertOrderList", list.elementAt(i));
			}
			
			sql.executeBatch();
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}
	
	/**
	 * Same batch flow as insertBKOOrderList, using the insertOrderListCPNO statement.
	 */
	public void insertBKOOrderListCPNO(Vector<POCOrderList> list, SqlMapClient sql) throws OrderException{
		if(list == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{

			sql.startBatch();
			
			for(int i=0;i<list.size();i++){
				sql.insert("BKOOrderInsert.insertOrderListCPNO", list.elementAt(i));
			}
			
			sql.executeBatch();
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}

	/**
	 * Same rules as the BKO single-message insert: null returns silently and an object with all
	 * six fields null is not written.
	 */
	public void insertPOCOrderMessageList(POCMessageInfo list, SqlMapClient sql) throws OrderException{
		if(list == null)
			return;
		
		try{
		if(list.getDecoBanner() == null
				&& list.getMessage() == null
				&& list.getDecoMsgBott_1() == null
				&& list.getDecoMsgBott_2() == null
				&& list.getReflyTelNo() == null
				&& list.getParcelNoti() == null
				)
			return;
		
			sql.insert("POCOrderInsert.insertPOCMessageInfo", list);
		
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}

	/**
	 * Same filter as the BKO batch version, writing through insertPOCMessageInfo; a null element
	 * passes out as an unwrapped NullPointerException.
	 */
	public void insertPOCOrderMessageList(Vector<POCMessageInfo> list,
			SqlMapClient sql) throws OrderException {
		 if(list== null) {
			 return;
		 }
		 try {
			 sql.startBatch();
			 for (int i=0;i<list.size();i++) {
				 if ((list.elementAt(i).getDecoBanner() != null
						 || list.elementAt(i).getMessage()!=null
						 || list.elementAt(i).getDecoMsgBott_1()!=null
						 || list.elementAt(i).getDecoMsgBott_2()!=null
						 || list.elementAt(i).getReflyTelNo()!=null
						 || list.elementAt(i).getParcelNoti()!=null) 
						 ){
					sql.insert("POCOrderInsert.insertPOCMessageInfo",list.elementAt(i));
				 }
			 }
			 sql.executeBatch();
		 } catch (SQLException se) { 
			 logger.error(se.getMessage(), se);
			 
			 OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			 oe.setDetailErrorCode(se.getErrorCode());
			
			 throw oe;
	 
		 }
	}

	/**
	 * Rejects an empty Vector as well as null, unlike insertBKOOrderList, so the batch always
	 * holds at least one insert.
	 */
	public void insertPOCOrderList(Vector<POCOrderList> list, SqlMapClient sql) throws OrderException{
		if(list == null || list.size() == 0){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{

			sql.startBatch();
			
			for(int i=0;i<list.size();i++){
				sql.insert("POCOrderInsert.insertPOCOrderList", list.elementAt(i));
			}
			
			sql.executeBatch();
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	}
	
	
	
	/**
	 * Returns the OCB save row for the order, or null when none exists; a null orderNo raises
	 * ParameterError.
	 */
	public POCOCBSaveInfo getPOCOCBSaveInfo(String orderNo, SqlMapClient sql) throws OrderException{
		if(orderNo == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
	
		POCOCBSaveInfo returnValue = null;
	
		try{		
			Object result = (Object)sql.queryForObject("POCOrderInsert.getPOCOCB", orderNo);
	
			if(result != null){
				returnValue = (POCOCBSaveInfo)result;
			}
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	
		
		return returnValue;
	}

	
	
	/**
	 * Returns 0 when no list row exists, so an empty order and an order whose highest sequence is
	 * 0 give the same answer; the OCB sequence lookups use -1 for that case.
	 */
	public int getMaxOrderSeqOrerLIst(POCOrderList listInfo, SqlMapClient sql) throws OrderException{
		int returnValue = 0;
		
		if(listInfo == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try{
			Object result = (Object)sql.queryForObject("BKOOrderInsert.getMaxSeqOrderList", listInfo);
			// A non-null result is cast to Integer; another numeric type raises ClassCastException
			// outside the SQLException handler.
			if(result != null){
				returnValue = ((Integer)result).intValue();
			}
			
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	
	/**
	 * Returns the POC approval row for an order, or null when none exists; orderNo is required.
	 */
	public POCApprovalInfo getPOCApprovalInfo(String orderNo, SqlMapClient sql) throws OrderException{
		if(orderNo == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		POCApprovalInfo returnValue = null;
		
		try{		
			Object result = (Object)sql.queryForObject("POCOrderInsert.getPOCApproval", orderNo);
			
			if(result != null){
				returnValue = (POCApprovalInfo)result;
			}
				
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Copies the rows into a new Vector holding the same element references. An order with no rows
	 * yields an empty Vector, since iBATIS returns an empty list for no rows.
	 */
	public Vector<POCOrderList> getPOCOrderList(POCOrderList listInfo, SqlMapClient sql) throws OrderException{
		if(listInfo == null || listInfo.getOrderNo() == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		Vector<POCOrderList> returnValue = null;
		
		try{
			List result = (List)sql.queryForList("POCOrderInsert.getPOCOrderList", listInfo);
			if(result != null){
				returnValue = new Vector<POCOrderList>();
				returnValue.addAll(result);
			}		
				
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Same as getPOCOrderList, but on the BKO getOrderList statement.
	 */
	public Vector<POCOrderList> getBKOOrderList(POCOrderList listInfo, SqlMapClient sql) throws OrderException{
		if(listInfo == null || listInfo.getOrderNo() == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		Vector<POCOrderList> returnValue = null;
		
		try{
			List result = (List)sql.queryForList("BKOOrderInsert.getOrderList", listInfo);
			if(result != null){
				returnValue = new Vector<POCOrderList>();
				returnValue.addAll(result);
			}		
				
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Reuses the getOrderList statement through queryForObject, so the keys in listInfo must
	 * select at most one row; iBATIS reports more than one row as an SQLException, which leaves as
	 * a DatabaseError OrderException.
	 */
	public POCOrderList getBKOOrderListInfo(POCOrderList listInfo, SqlMapClient sql) throws OrderException{
		if(listInfo == null || listInfo.getOrderNo() == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		POCOrderList returnValue = null;
		
		try{
			returnValue = (POCOrderList)sql.queryForObject("BKOOrderInsert.getOrderList", listInfo);
				
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * A null key returns null without a query; otherwise the stored message row, or null when none
	 * exists.
	 */
	public POCMessageInfo getBKOOrderListMessage(POCMessageInfo orderInfo, SqlMapClient sql) throws OrderException{
		if(orderInfo == null){
			return null;
		}
		
		POCMessageInfo returnValue = null;
		
		try{		
			returnValue = (POCMessageInfo)sql.queryForObject("BKOOrderInsert.getOrderListMessage", orderInfo);
				
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	
	
	/**
	 * Returns the highest coupon change sequence for a coupon number, or 0 when none exists; the
	 * Integer is unboxed only after the null check.
	 */
	public int getBKOMaxCouponChangeSeq(String cpno,SqlMapClient bkoSql) throws OrderException{
		int maxValue = 0;
		
		try{		
			Integer value = (Integer)bkoSql.queryForObject("BKOCancelOrder.getMaxCouponChangeSeq", cpno);
			
			if(value == null)
				maxValue = 0;
			else
				maxValue = value;
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(),se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(),ex);
			
			throw oe;
		}
		return maxValue;
	}
	
	/**
	 * Inserts one coupon change row; null is rejected, and runtime errors are wrapped with the
	 * DatabaseError code like SQL failures.
	 */
	public void insertBKOCouponChange(BKOOrderListDetailInfo detailInfo, SqlMapClient bkoSql) throws OrderException{
		if(detailInfo == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try{
			bkoSql.insert("BKOCancelOrder.insertCouponChange", detailInfo);
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
	}
	
	
	/**
	 * Needs order number and POC ID; returns all detail rows as a new Vector, empty when the order
	 * has none.
	 */
	public Vector<BKOOrderListDetailInfo> getBKOOrderListDetailInfo(BKOOrderListDetailInfo detailInfo, SqlMapClient sql) throws OrderException{
		if(detailInfo == null || detailInfo.getOrderNo() == null || detailInfo.getPOCID() == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		Vector<BKOOrderListDetailInfo> returnValue = null;
	
		try{		
			List result = (List)sql.queryForList("BKOOrderInsert.getOrderListDetail", detailInfo);
	
			if(result != null){
				returnValue = new Vector<BKOOrderListDetailInfo>();
				returnValue.addAll(result);
			}
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	
		
		return returnValue;
	}
	
	/**
	 * Passes the order number itself as the parameter and returns null when no POC order matches.
	 */
	public POCOrderInfo getPOCOrderInfo(String orderNo, SqlMapClient sql) throws OrderException{
		if(orderNo == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		POCOrderInfo returnValue = null;
		
		try{		
			Object result = (Object)sql.queryForObject("POCOrderInsert.getPOCOrderInfo", orderNo);
			
			if(result != null){
				returnValue = (POCOrderInfo)result;
			}
				
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Wraps the order number in a POCOrderInfo with the POC ID unset; the two-argument overload
	 * runs the same statement with a POC ID filled in.
	 */
	public POCOrderInfo getBKOOrderInfo(String orderNo, SqlMapClient sql) throws OrderException{
		if(orderNo == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		POCOrderInfo returnValue = null;
		
		try{
			POCOrderInfo param = new POCOrderInfo();
			param.setOrderNo(orderNo);
			
			Object result = (Object)sql.queryForObject("BKOOrderInsert.getOrderInfo", param);
			
			if(result != null){
				returnValue = (POCOrderInfo)result;
			}
				
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Only orderNo is checked; a null pocId is passed on and the statement receives it as null.
	 */
	public POCOrderInfo getBKOOrderInfo(String orderNo, String pocId, SqlMapClient sql) throws OrderException{
		
		if(orderNo == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		POCOrderInfo returnValue = null;
		
		try{		
			POCOrderInfo param = new POCOrderInfo();
			param.setOrderNo(orderNo);
			param.setPOCID(pocId);
			
			Object result = (Object)sql.queryForObject("BKOOrderInsert.getOrderInfo", param);
			
			if(result != null){
				returnValue = (POCOrderInfo)result;
			}
				
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * A missing POC row is treated as an error rather than a null return: it throws DatabaseError
	 * with the configured description and no vendor code.
	 */
	public POCInfo getPOCInfo(String pocID, SqlMapClient sql) throws OrderException{
		POCInfo pInfo = null;
		
		try {
			Object queryResult = null;
			queryResult = (Object)sql.queryForObject("LimitCheck.getPOCInfo", pocID);
			// The OrderException thrown inside the try is not an SQLException, so it passes
			// through the catch block unchanged.
			if(queryResult == null)
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"));
			
			pInfo = (POCInfo)queryResult;
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
			oe.setDetailErrorCode(e.getErrorCode());
			
			throw oe;
		}	
		return pInfo;
	}
	
	/**
	 * Builds a LimitResult from three lookups in order: the POC row, which is required, the limit
	 * row for the account type and the usage row for the ordering MDN.
	 */
	public LimitResult getLimitData(String pocID, String orderMDN, String accountType, SqlMapClient sql) throws OrderException{
		LimitResult returnValue = null;
		
		try {
			Object queryResult = null;
			queryResult = (Object)sql.queryForObject("LimitCheck.getPOCInfo", pocID);
			POCInfo pInfo = null;
			if(queryResult == null) {
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"));
			}
			
			pInfo = (POCInfo)queryResult;
			
			
			
			returnValue = new LimitResult();
			returnValue.setSttlTypeCode(accountType);
			// The POC type comes from the POC row, so a missing POC stops the method before any
			// limit is read.
			returnValue.setPocTypeCode(pInfo.getPOCType());
			
			// Limits are keyed by the account type alone; e.g. a limit row of daily 300000 and
			// monthly 500000 is copied into those two fields as they are.
			queryResult = (Object)sql.queryForObject("LimitCheck.getSttlLimit",accountType);
			
			if(queryResult== null){
				//한도 정보가 없는 경우 0원으로 처리
				returnValue.setDailyLimit(0);
				returnValue.setMonthlyLimit(0);	
			}
			else {
				STTLInfo sInfo = (STTLInfo)queryResult;
				logger.debug("getLimitData ["+sInfo.getDailyLimitAmount()+"]["+sInfo.getMonthlyLimitAmount()+"]");
				returnValue.setDailyLimit(sInfo.getDailyLimitAmount());
				returnValue.setMonthlyLimit(sInfo.getMonthlyLimitAmount());								
			}
			// Usage is keyed by the ordering MDN only, with no POC in the key.
			queryResult = (Object)sql.queryForObject("LimitCheck.getBillAmount",orderMDN);
			if(queryResult==null){
				//사용 합계가 없는 경우 0으로 처리
				returnValue.setDailyUse(0);
				returnValue.setMonthlyUse(0);				
			} else {
				MobileAmountInfo mInfo = (MobileAmountInfo)queryResult;
				returnValue.setDailyUse(mInfo.getDailyOrderAmount());
				returnValue.setMonthlyUse(mInfo.getMonthlyOrderAmount());
				// Base dates are set only when a usage row exists; with no row they keep whatever
				// LimitResult holds by default.
				returnValue.setBaseDaily(mInfo.getDailyBaseDate());
				returnValue.setBaseMonthly(mInfo.getMonthlyBaseDate());
			}
		} catch (SQLException e) {
			
			returnValue = null;
			logger.error(e.getMessage(), e);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
			oe.setDetailErrorCode(e.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	
	/**
	 * Declares plain Exception and rethrows failures unwrapped, unlike the OrderException methods;
	 * each element queues one deleteSendList update, and the batch result is only logged.
	 */
	public void deleteSendList(Vector<MyGifticonInfo> param, SqlMapClient sql) throws Exception{
		try{
			sql.startBatch();
			
			// A null param Vector throws NullPointerException here, after startBatch has run, and
			// the second catch logs and rethrows it.
			for(int i=0;i<param.size();i++){
				sql.update("BKOOrderInsert.deleteSendList", param.elementAt(i));
			}
			
			
			int result = sql.executeBatch();
			logger.debug("executeBatch result : "+result);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			throw se;
		}catch(Exception e){
			logger.error(e.getMessage(), e);
			
			throw e;
		}
	}
	
	/**
	 * Same batch flow as deleteSendList, using the deleteReceiveList statement, and also rethrows
	 * failures unwrapped.
	 */
	public void deleteReceiveList(Vector<MyGifticonInfo> param, SqlMapClient sql) throws Exception{
		try{
			sql.startBatch();
			
			for(int i=0;i<param.size();i++){
				// Each row's poc_id, ord_no and ord_seq are logged before it is queued, so the
				// debug log lists the key of every delete.
				logger.debug("["+param.elementAt(i).getPoc_id()+"] ["+param.elementAt(i).getOrd_no()+"] ["+param.elementAt(i).getOrd_seq()+"]");
				sql.update("BKOOrderInsert.deleteReceiveList", param.elementAt(i));
			}
			
			
			int result = sql.executeBatch();
			logger.debug("executeBatch result : "+result);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			throw se;
		}catch(Exception e){
			logger.error(e.getMessage(), e);
			
			throw e;
		}
	}
	
	
	/**
	 * Inserts one SMS send row; null is rejected, and both SQL and runtime failures are wrapped
	 * with the DatabaseError code.
	 */
	public void insertBKOSMSInfo(BKOSMSSendInfo smsInfo, SqlMapClient sql) throws OrderException{
		if(smsInfo == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{	
			sql.insert("BKOOrderInsert.insertSMSSend", smsInfo);
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
		
	}
	
	/**
	 * Stores the authentication number record carried in authInfo; null is rejected before the
	 * insert.
	 */
	public void insertFacebookAuthNo(SendAuthSMS authInfo, SqlMapClient sql) throws OrderException{
		if(authInfo == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try{	
			sql.insert("BKOOrderInsert.insertFacebookAuthNo", authInfo);
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
		
	}
	
	/**
	 * Returns the stored number for the key in authInfo, or null when none was stored.
	 */
	public String getFacebookAuthNumber(SendAuthSMS authInfo, SqlMapClient sql) throws OrderException{
		if(authInfo == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		String returnValue = null;
		
		try{	
			returnValue = (String)sql.queryForObject("BKOOrderInsert.getAuthNum", authInfo);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
		
		return returnValue;
	}
	
	/**
	 * Returns the highest sequence for the key, or -1 when the query yields null; the Integer is
	 * unboxed only after the null check.
	 */
	public int getFacebookMaxSeq(SendAuthSMS orderList, SqlMapClient sql) throws OrderException{
		if(orderList == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		int retSeq = -1;
		
		try{	
			Integer maxSeq = (Integer)sql.queryForObject("BKOOrderInsert.getFacebookMaxSeq", orderList);
			
			if(maxSeq != null)
				retSeq = maxSeq;
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
		
		return retSeq;
	}	
	
	/**
	 * True only when exactly one row changed: 0 rows give false, and so do 2 rows, even though in
	 * that case the update has already been applied.
	 */
	public boolean setReceiver(POCOrderList listInfo, SqlMapClient sql) throws OrderException{
		if(listInfo == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		boolean returnValue = false;
		
		try{	
			
			int result = sql.update("BKOOrderInsert.setReceiver", listInfo);
			
			if(result == 1)
				returnValue = true;
			else
				returnValue = false;			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
		
		return returnValue;
	}
	
	/**
	 * Same one-row rule as setReceiver, for updateOrderListStatus: a count of 1 gives true, any
	 * other count false.
	 */
	public boolean updateOrderListStatus(POCOrderList listInfo, SqlMapClient sql) throws OrderException{
		if(listInfo == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		boolean returnValue = false;
		
		try{

			int result = sql.update("BKOOrderInsert.updateOrderListStatus", listInfo);
			
			if(result == 1)
				returnValue = true;
			else
				returnValue = false;			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
		
		return returnValue;
	}

	/**
	 * The annotation covers the raw List from queryForList being assigned to List<POCOrderList>;
	 * element types are not checked here.
	 */
	@SuppressWarnings("unchecked")
	public List<POCOrderList> getOCBSaveAvailableList(NoCancelOrderList param, SqlMapClient sql) throws OrderException{

		List<POCOrderList> returnValue = null;
		
		if(param == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try{			
			returnValue  = sql.queryForList("BKOCancelOrder.getOCBSaveAvailableList", param);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	
	/**
	 * Passes param on without a null check and returns the rows as iBATIS builds them.
	 */
	public List<OrdCnclInfoObj> getOrderListBySstlCncl(OrdCnclInfoObj param, SqlMapClient sql) throws OrderException{
		List<OrdCnclInfoObj> returnValue = null;
		
		try{					
			returnValue  = sql.queryForList("BKOCancelOrder.getOrderListBySstlCncl", param);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Returns the updated row count, or -1 when the statement fails; the SQLException is logged
	 * and not thrown, so callers must test for -1.
	 */
	public int updateOrder(OrdCnclInfoObj param, SqlMapClient sql) throws OrderException{
		int resultValue = -1;
		
		try{
			resultValue = sql.update("BKOCancelOrder.updateOrder", param);
		
		}catch(SQLException se){
			resultValue = -1;
			logger.error(se.getMessage(), se);
		}
		
		return resultValue;
	}
	
	/**
	 * Same contract as updateOrder, for updateOrderList: a row count, or -1 after a logged
	 * failure.
	 */
	public int updateOrderList(OrdCnclInfoObj param, SqlMapClient sql) throws OrderException{
		int resultValue = -1;
		
		try{
			resultValue = sql.update("BKOCancelOrder.updateOrderList", param);
		
		}catch(SQLException se){
			resultValue = -1;
			logger.error(se.getMessage(), se);
		}
		
		return resultValue;
	}
	
	/**
	 * Same contract, for the updateOrderDet statement; the overload taking BKOOrderListDetailInfo
	 * runs a different statement.
	 */
	public int updateOrderDetail(OrdCnclInfoObj param, SqlMapClient sql) throws OrderException{
		int resultValue = -1;
		
		try{
			resultValue = sql.update("BKOCancelOrder.updateOrderDet", param);
		
		}catch(SQLException se){
			resultValue = -1;
			logger.error(se.getMessage(), se);
		}
		
		return resultValue;
	}
	
	/**
	 * Returns the row count from updateExtendCount, or -1 after a logged SQL failure.
	 */
	public int updateExtendCount(BKOOrderListDetailInfo detailInfo, SqlMapClient sql) throws OrderException{
		int resultValue = -1;
		
		try{
			resultValue = sql.update("BKOOrderInsert.updateExtendCount", detailInfo);
		
		}catch(SQLException se){
			resultValue = -1;
			logger.error(se.getMessage(), se);
		}
		
		return resultValue;
	}
	
	/**
	 * Copies the extension fields into a BKOOrderListDetailInfo, tags it with memberID as inserter
	 * and runs the update; returns the row count, or -1 on SQL failure.
	 */
	public int updateCouponExendHistory(ExtendQueryInfo queryData, String memberID, SqlMapClient sql) throws OrderException{
		int resultValue = -1;
		
		try{
			BKOOrderListDetailInfo updateDetail = new BKOOrderListDetailInfo();
			// A null queryData throws NullPointerException here, which the SQLException handler
			// does not catch.
			updateDetail.setPOCID(queryData.getPOCID());
			updateDetail.setOrderNo(queryData.getOrderNumber());
			updateDetail.setOrderSeq(queryData.getOrderSeq());
			updateDetail.setProductID(queryData.getProductID());
			updateDetail.setProductSeq(queryData.getProductSeq());
			updateDetail.setExchangeStartDate(queryData.getCouponFromDate());
			updateDetail.setExchangeStartTime(queryData.getCouponFromTime());
			updateDetail.setExchangeEndDate(queryData.getCouponToDate());
			updateDetail.setExchangeEndTime(queryData.getCouponToTime());
			// The count is passed as read, while updateExtendDate and insertCouponExendHistory add
			// 1; e.g. a stored count of 2 stays 2 here.
			updateDetail.setExtendCount(queryData.getExtendCount());
			updateDetail.setExendEndDate(queryData.getExtendToDate());
			updateDetail.setInsertID(memberID);

			resultValue = sql.update("BKOOrderInsert.updateCouponExendHistory",updateDetail);
		}catch(SQLException se){
			resultValue = -1;
			
			logger.error(se.getMessage(), se);
		}
		
		return resultValue;
	}


	/**
	 * Same field copy as updateCouponExendHistory, but runs updateExtendDate with the count raised
	 * by one; returns the row count, or -1 on SQL failure.
	 */
	public int updateExtendDate(ExtendQueryInfo queryData, String memberID, SqlMapClient sql) throws OrderException{
		int resultValue = -1;
		
		try{
			BKOOrderListDetailInfo updateDetail = new BKOOrderListDetailInfo();
			updateDetail.setPOCID(queryData.getPOCID());
			updateDetail.setOrderNo(queryData.getOrderNumber());
			updateDetail.setOrderSeq(queryData.getOrderSeq());
			updateDetail.setProductID(queryData.getProductID());
			updateDetail.setProductSeq(queryData.getProductSeq());
			updateDetail.setExchangeStartDate(queryData.getCouponFromDate());
			updateDetail.setExchangeStartTime(queryData.getCouponFromTime());
			updateDetail.setExchangeEndDate(queryData.getCouponToDate());
			updateDetail.setExchangeEndTime(queryData.getCouponToTime());			
			// Adds one for this extension, so a count of 2 is written as 3.
			updateDetail.setExtendCount(queryData.getExtendCount()+1);
			updateDetail.setExendEndDate(queryData.getExtendToDate());
			updateDetail.setInsertID(memberID);

			resultValue = sql.update("BKOOrderInsert.updateExtendDate",updateDetail);
		}catch(SQLException se){
			resultValue = -1;
			
			logger.error(se.getMessage(), se);
		}
		
		return resultValue;
	}	
	
	/**
	 * Looks up the event by ID on the ProdOrderMng statement; null when no row matches.
	 */
	public POCEventInfo getEventInfo(String eventID, SqlMapClient sql) throws OrderException{
		POCEventInfo returnValue = null;
		
		try{
			returnValue = (POCEventInfo)sql.queryForObject("ProdOrderMng.getEventInfo", eventID);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;	
		}
			
		return returnValue;
	}
	
	/**
	 * Runs updateOrderDetail, a different statement from the updateOrderDet used by the
	 * OrdCnclInfoObj overload; returns the row count or -1.
	 */
	public int updateOrderDetail(BKOOrderListDetailInfo param, SqlMapClient sql) throws OrderException{
		int resultValue = -1;
		
		try{
			resultValue = sql.update("BKOCancelOrder.updateOrderDetail", param);
		
		}catch(SQLException se){
			resultValue = -1;
			logger.error(se.getMessage(), se);
		}
		
		return resultValue;
	}
	
	
	/**
	 * Returns 1 on success and -1 on any failure; errors are logged and printed, and nothing is
	 * thrown.
	 */
	public int insertSttlCnclInfo(SttlCnclInfoObj param, SqlMapClient sql) throws OrderException{
		
		int returnValue = -1;
		
		try{
			sql.insert("BKOCancelOrder.insertSttlCnclInfo", param);
			returnValue = 1;
		}catch(SQLException se){
			se.printStackTrace();
			returnValue = -1;			
			logger.error(se.getMessage(), se);
		}catch(Exception e){
			logger.error(e.getMessage(), e);
			e.printStackTrace();
		}
		
		return returnValue;
	}

	/**
	 * Builds the key object with POC ID and order number and returns the account type row for it.
	 */
	public AccountTypeResult getAccountType(String pocID, String orderNo, SqlMapClient sql) throws OrderException{
		AccountTypeResult returnValue = null;
		
		try{
			returnValue = new AccountTypeResult();
			returnValue.setPOCID(pocID);
			returnValue.setOrderNumber(orderNo);
			
			// The filled key object is replaced by the query result, so no matching row gives null
			// rather than an object holding only the keys.
			returnValue = (AccountTypeResult)sql.queryForObject("BKOCancelOrder.getAccountType", returnValue);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;	
		}
			

		return returnValue;
	}
	
	/**
	 * Same contract as insertSttlCnclInfo, on the insertCancelData statement: 1 on success, -1
	 * after any logged failure.
	 */
	public int insertBKOCancelData(SttlCnclInfoObj param, SqlMapClient sql) throws OrderException{
		int returnValue = -1;
		
		try{
			sql.insert("BKOCancelOrder.insertCancelData", param);
			returnValue = 1;
		}catch(SQLException se){
			se.printStackTrace();
			returnValue = -1;
			logger.error(se.getMessage(), se);
		}catch(Exception e){
			logger.error(e.getMessage(), e);
			e.printStackTrace();
		}
		
		return returnValue;
	}
	
	/**
	 * Returns null both when no row exists and when the query fails, so null does not tell the two
	 * apart.
	 */
	public OrdSttlObj getOrdSttl(OrdSttlObj param, SqlMapClient sql) throws OrderException{
		OrdSttlObj returnValue = null;
		
		try{
			returnValue = (OrdSttlObj)sql.queryForObject("BKOCancelOrder.getOrdSttl", param);
		}catch(SQLException se){
			se.printStackTrace();
			logger.error(se.getMessage(), se);
		}
			
		return returnValue;
	}
	
	/**
	 * Looks up limit data keyed by the ordering MDN alone; null when no row exists.
	 */
	public POCSKTLimitInfo getSKTLimitInfo(String orderMDN, SqlMapClient sql) throws OrderException{
		POCSKTLimitInfo returnValue = null;
		
		try {	
			
			returnValue = (POCSKTLimitInfo)sql.queryForObject("POCOrderInsert.getSKTLimit", orderMDN);

		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
			oe.setDetailErrorCode(e.getErrorCode());
			
			throw oe;
		}
		catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(),ex);
		}
		return returnValue;
	}
	
	/**
	 * True when getWhiteList returns any value for the reformatted MDN. A null or empty MDN throws
	 * a runtime exception from the String calls that is not converted to OrderException.
	 */
	public boolean checkWhiteList(String orderMDN, SqlMapClient sql) throws OrderException{
		boolean returnValue = false;
		
		try {
			// A 10-character MDN drops its first character and gets 0 inserted after the next two,
			// e.g. 0161234567 becomes 16 + 0 + 1234567 = 1601234567; any other length only drops
			// the first character, e.g. 01012345678 becomes 1012345678.
			if(orderMDN.length()==10)
				orderMDN= orderMDN.substring(1,3) +"0"+orderMDN.substring(3);
			else
				orderMDN = orderMDN.substring(1);
			
			logger.debug("CheckWhiteList MDN["+orderMDN+"]");	
			
			String ret = (String)sql.queryForObject("POCOrderInsert.getWhiteList", orderMDN);
			if(ret != null){
				returnValue = true;
			}

			
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Keys the lookup on the ordering MDN and member ID together; any non-null result means the
	 * pair is listed.
	 */
	public boolean checkBlacList(String orderMDN, String memberID, SqlMapClient sql) throws OrderException{
		boolean returnValue = false;
		
		try {
			
			BlackListInfo bl = new BlackListInfo(orderMDN, memberID);
			String ret = (String)sql.queryForObject("POCOrderInsert.getBlackList", bl);
			if(ret != null){
				returnValue = true;
			}
		
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Returns the sale row for a POC, product and settlement type, or null when no row matches
	 * that combination.
	 */
	public SaleProd getSaleSttlType(String pocID, String prodID, String sttlType, SqlMapClient sql) throws OrderException{
		SaleProd returnValue = null;
		
		try {
			
			SaleProd info = new SaleProd();
			info.setProdID(prodID);
			info.setSttlTypeCode(sttlType);
			info.setPOC_ID(pocID);
			
			returnValue = (SaleProd)sql.queryForObject("POCOrderInsert.getSaleProd", info);
		
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	
	/**
	 * Same check as checkBlacList, but for the receiver MDN on the getBlackReceiver statement.
	 */
	public boolean checkBlackReceiver(String recvMDN, String memberID, SqlMapClient sql) throws OrderException{
		boolean returnValue = false;
		
		try {
			
			BlackListInfo bl = new BlackListInfo(recvMDN, memberID);
			String ret = (String)sql.queryForObject("POCOrderInsert.getBlackReceiver", bl);
			if(ret != null){
				returnValue = true;
			}
		
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Returns null for no row and for a logged SQL failure alike.
	 */
	public OrdSttlObj getOrdSttlOrdInfo(OrdSttlObj param, SqlMapClient sql) throws OrderException{
		OrdSttlObj returnValue = null;
		
		try{
			
			returnValue = (OrdSttlObj)sql.queryForObject("BKOCancelOrder.getOrdSttlOrdInfo", param);
		}catch(SQLException se){
			se.printStackTrace();
			logger.error(se.getMessage(), se);
		}
			
		return returnValue;
	}
	
	/**
	 * Returns the list, or null after a logged SQL failure; no rows give an empty list, so null
	 * signals only a failure.
	 */
	public List<OcbAcmlLObj> getOcbAcmlList(OcbAcmlLObj param, SqlMapClient sql) throws OrderException{
		List<OcbAcmlLObj> returnValue = null;
		
		try{
			returnValue = sql.queryForList("BKOCancelOrder.getOcbAcmlList", param);
		}catch(SQLException se){
			se.printStackTrace();
			logger.error(se.getMessage(), se);
		}
			
		return returnValue;
	}
	
	
	/**
	 * Logs failures with an ORA- prefix and the driver error code, then returns null, the same
	 * value as a missing row.
	 */
	public OcbAcmlLObj getOcbAcmlListCancel(OcbAcmlLObj param, SqlMapClient sql) throws OrderException{
		OcbAcmlLObj returnValue = null;
		
		try{
			returnValue = (OcbAcmlLObj)sql.queryForObject("BKOCancelOrder.getOcbAcmlListCancel", param);
		}catch(SQLException se){
			se.printStackTrace();
			logger.error("ORA-"+se.getErrorCode()+" "+se.getMessage(), se);
		}
			
		return returnValue;
	}

	/**
	 * Same contract as getOcbAcmlListCancel, on the getOcbAcmlListLate statement.
	 */
	public OcbAcmlLObj getOcbAcmlListLate(OcbAcmlLObj param, SqlMapClient sql) throws OrderException{
		OcbAcmlLObj returnValue = null;
		
		try{
			returnValue = (OcbAcmlLObj)sql.queryForObject("BKOCancelOrder.getOcbAcmlListLate", param);
		}catch(SQLException se){
			se.printStackTrace();
			logger.error("ORA-"+se.getErrorCode()+" "+se.getMessage(), se);
		}
			
		return returnValue;
	}
	
	/**
	 * Same contract, on the getOcbAcmlListLatest statement: one row or null.
	 */
	public OcbAcmlLObj getOcbAcmlListLatest(OcbAcmlLObj param, SqlMapClient sql) throws OrderException{
		OcbAcmlLObj returnValue = null;
		
		try{
			returnValue = (OcbAcmlLObj)sql.queryForObject("BKOCancelOrder.getOcbAcmlListLatest", param);
		}catch(SQLException se){
			se.printStackTrace();
			logger.error("ORA-"+se.getErrorCode()+" "+se.getMessage(), se);
		}
			
		return returnValue;
	}
	
	/**
	 * Returns the summed sale price, or 0 after an SQL failure; a null result fails unboxing with
	 * NullPointerException, which is not caught here.
	 */
	public int getOrderListSalePriceSum(POCOrderInfo param, SqlMapClient sql) throws OrderException{
		int returnValue = 0;
		
		try{
			returnValue = (Integer)sql.queryForObject("BKOCancelOrder.getOrderListSalePriceSum", param);
		}catch(SQLException se){
			se.printStackTrace();
			logger.error(se.getMessage(), se);
		}
			
		return returnValue;
	}
	
	
	/**
	 * Returns the order row, or null both when none exists and after a logged failure.
	 */
	public OrdCnclInfoObj getVerifyOrderInfo(OrdCnclInfoObj param, SqlMapClient sql) throws OrderException{
		OrdCnclInfoObj resultValue = null;
		
		try{
			resultValue = (OrdCnclInfoObj)sql.queryForObject("BKOCancelOrder.getVerifyOrderInfo", param);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			se.printStackTrace();
		}	
			
		return resultValue;
	}
	
	/**
	 * True only when the count is 0; a failed query also returns false, the same as a non-zero
	 * count. The count and the result are printed to standard output.
	 */
	public boolean getVerifyOrder(OrdCnclInfoObj param, SqlMapClient sql) throws OrderException{
		boolean returnValue = false;
		
		try{
			int cnt = (Integer)sql.queryForObject("BKOCancelOrder.getVerifyOrder", param);
			System.out.println("getVerifyOrder CNT : "+cnt);
			
			// e.g. a count of 0 gives true and a count of 3 gives false.
			returnValue = (cnt==0);
			
			System.out.println("getVerifyOrder returnValue : "+returnValue);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			se.printStackTrace();
		}	
			
		return returnValue;
	}
	
	/**
	 * Same zero-count test as getVerifyOrder, on getVerifyOrderList, without the console output.
	 */
	public boolean getVerifyOrderList(OrdCnclInfoObj param, SqlMapClient sql) throws OrderException{
		boolean returnValue = false;
		
		try{
			int cnt = (Integer)sql.queryForObject("BKOCancelOrder.getVerifyOrderList", param);
			
			returnValue = (cnt==0);
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			se.printStackTrace();
		}	
			
		return returnValue;
	}
	
	/**
	 * Returns the count itself; a failed query returns 0, which reads the same as no rows.
	 */
	public int getVerifyOrderDetail(OrdCnclInfoObj param, SqlMapClient sql) throws OrderException{
		int returnValue = 0;
		
		try{
			int cnt = (Integer)sql.queryForObject("BKOCancelOrder.getVerifyOrderDetail", param);
			
			returnValue = cnt;
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			se.printStackTrace();
		}	
			
		return returnValue;
	}
	
	/**
	 * Finds the order list row for one coupon number; null for no row and for a logged failure.
	 */
	public POCOrderList getOrderList(String cpno, SqlMapClient bkoSql) throws OrderException{
		POCOrderList returnValue = null;
		
		try{
			returnValue = (POCOrderList)bkoSql.queryForObject("BKOOrderInsert.getOrderListWithCpno", cpno);
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
		}	
			
		return returnValue;
	}
	
	/**
	 * Returns the product rows, or null after a failure logged with the SQLException text.
	 */
	public List<OrdCnclInfoObj> getProductListForOutSideCoupon(OrdCnclInfoObj param, SqlMapClient sql) throws OrderException {
		List<OrdCnclInfoObj> resultValue = null;
		
		try{
			resultValue = sql.queryForList("BKOCancelOrder.getProductListForOSide", param);
		}catch(SQLException se){
			logger.error("SQLException = " + se.getMessage(), se);
		}
				
		return resultValue;
	}
	
	/**
	 * Returns one result row as a map; the keys prod_id, URL_TYPE and s_ord_dy must match the
	 * names the getOutSideCouponUrl statement reads, and failures give null.
	 */
	public static HashMap<String, String> getOutsideCouponUrl(String prodID, String ordDY, String urlType, SqlMapClient sql) throws OrderException {
		HashMap<String, String> urlString = null;
		
		try{
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("prod_id", prodID);
			param.put("URL_TYPE", urlType);
			param.put("s_ord_dy", ordDY);
			// Unchecked cast: the map's actual value types come from the statement's result
			// mapping, not from this declaration.
			urlString = (HashMap<String, String>)sql.queryForObject("BKOCancelOrder.getOutSideCouponUrl", param);
			
		}catch(SQLException se){
			logger.error("SQLException = " + se.getMessage(), se);
		}
		
		return urlString;
	}
	
	/**
	 * True only when the list is non-empty and every value is 1: e.g. [1, 1] gives true, [1, 1, 0]
	 * stops at the third entry with false, and an empty list gives false.
	 */
	public boolean getVerifyCnclProd(OrdCnclInfoObj param, SqlMapClient sql) throws OrderException {
		boolean returnValue = false;
		
		try{
			List<Integer> value = sql.queryForList("BKOCancelOrder.getVerifyCnclProd", param);
			
			for(int i = 0; i < value.size(); i++) {
				if(value.get(i).intValue() == 1) {
					returnValue = true;
				}else{
					returnValue = false;
					break;
				}
			}
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			se.printStackTrace();
		}	
			
		return returnValue;
	}
	
	/**
	 * True only when rows exist and every row passes three checks; the first failing row ends the
	 * loop with false, and an empty list gives false.
	 */
	public boolean getVerifyEventOrderInfo(OrdCnclInfoObj param, SqlMapClient sql) throws OrderException {
		boolean returnValue = false;
		
		try{
			List<OrdCnclInfoObj> evtOrderList = sql.queryForList("BKOCancelOrder.getVerifyEventOrderInfo", param);
			
			for(int i = 0; i < evtOrderList.size(); i++) {
				
				returnValue = true;
				
				OrdCnclInfoObj obj = evtOrderList.get(i); 
				
				// Order status must equal IAA02, list status must equal IAB02, and the coupon code
				// must be anything but IAC04; a null field throws NullPointerException, which is
				// not caught here.
				if(!obj.getOrd_sts_cd().equals("IAA02")) {
					returnValue = false;
					break;
				}
				
				if(!obj.getOrd_l_proc_sts_cd().equals("IAB02")) {
					returnValue = false;
					break;
				}
				
				if(obj.getCpno_proc_cd().equals("IAC04")) {
					returnValue = false;
					break;
				}
			}
			
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			se.printStackTrace();
		}	
			
		return returnValue;
	}
	
	/**
	 * Queries each item in turn and collects the rows the query returns, not the input items;
	 * items with no match are dropped, and no match at all returns null.
	 */
	public Vector<POCCheckSaleItem> checkPOCEventSaleList(Vector<POCCheckSaleItem> checkList, SqlMapClient sql) throws OrderException{
		Vector<POCCheckSaleItem> returnValue = new Vector<POCCheckSaleItem>();
		
		try{
			POCCheckSaleItem item = null;
			
			for(int i=0;i<checkList.size();i++){
				item = checkList.elementAt(i);
				
				logger.debug("CheckPOCEvent ["+item.getEventID()+"]["+item.getProductID()+"]["+item.getPOCMediaType()+"]");
				// item is reassigned to the query result, so the debug line above shows the input
				// while the Vector receives the database row.
				item = (POCCheckSaleItem)sql.queryForObject("POCOrderInsert.checkEventSaleProduct", item);
				
				if(item != null){
					returnValue.add(item);
				}
			}
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(),se);
		}
		// An empty result is turned into null, so callers test for null rather than size.
		if(returnValue.size() == 0){
			returnValue = null;
		}
		return returnValue;
	}
	
	
	/**
	 * Same flow as checkPOCEventSaleList against checkSaleProduct; a null checkList throws
	 * NullPointerException unwrapped.
	 */
	public Vector<POCCheckSaleItem> checkPOCSaleList(Vector<POCCheckSaleItem> checkList, SqlMapClient sql) throws OrderException{
		Vector<POCCheckSaleItem> returnValue = new Vector<POCCheckSaleItem>();
		
		try{
			POCCheckSaleItem item = null;
			for(int i=0;i<checkList.size();i++){
				item = checkList.elementAt(i);
				item = (POCCheckSaleItem)sql.queryForObject("POCOrderInsert.checkSaleProduct", item);
				
				if(item != null){
					returnValue.add(item);
				}
			}
		}catch(SQLException se){
			logger.error(se.getMessage(), se);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(),se);
		}

		if(returnValue.size() == 0)
			returnValue = null;
		
		return returnValue;
	}
/**
 * BKO Extend Order
 * 
 */
	public int insertCouponExendHistory(ExtendQueryInfo queryData, String memberID, SqlMapClient bkoSql) throws OrderException{
		// Returns 1 once the history row is inserted and throws on SQL failure, unlike
		// updateCouponExendHistory, which returns -1.
		int resultValue = -1;
	
			// A null queryData throws NullPointerException here, before the try block.
			BKOOrderListDetailInfo updateDetail = new BKOOrderListDetailInfo();
			updateDetail.setPOCID(queryData.getPOCID());
			updateDetail.setOrderNo(queryData.getOrderNumber());
			updateDetail.setOrderSeq(queryData.getOrderSeq());
			updateDetail.setProductID(queryData.getProductID());
			updateDetail.setProductSeq(queryData.getProductSeq());
			updateDetail.setExchangeStartDate(queryData.getCouponFromDate());
			updateDetail.setExchangeStartTime(queryData.getCouponFromTime());
			updateDetail.setExchangeEndDate(queryData.getCouponToDate());
			updateDetail.setExchangeEndTime(queryData.getCouponToTime());
			// Records the count after this extension, e.g. a stored count of 0 is written as 1.
			updateDetail.setExtendCount(queryData.getExtendCount()+1);
			updateDetail.setExendEndDate(queryData.getExtendToDate());
			updateDetail.setInsertID(memberID);
			
			logger.debug("insertCouponExendHistory="+updateDetail);
			try{
				bkoSql.insert("BKOOrderInsert.insertCouponExendHistory", updateDetail);
				resultValue = 1;
			}catch(SQLException se){
				logger.error("OrderDAO.insertCouponExendHistory=["+se.getErrorCode()+"]"+se.getMessage(), se);
				
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
			}
			return resultValue;
	}
	
	/**
	 * Copies the matching rows into a new Vector and returns null instead of an empty Vector when
	 * nothing matches.
	 */
	public static Vector<ExtendQueryInfo> getExtendTagetInfo(ExtendQueryInfo info, SqlMapClient bkoSql) throws OrderException {
		Vector<ExtendQueryInfo> returnValue = new Vector<ExtendQueryInfo>();
		
		try{
			List<ExtendQueryInfo> data = bkoSql.queryForList("BKOOrderInsert.getExtendTagetInfo", info);
			// data is checked before addAll because addAll throws on a null collection.
			if(data != null){
				returnValue.addAll(data);
			}
		}catch(SQLException se){
			logger.error("["+se.getErrorCode()+"]"+se.getMessage(), se);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
		}
		
		if(returnValue.size() == 0)
			returnValue = null;
		
		return returnValue;
	}
	
	
	
	/**
	 * Returns one extension target row, or null when none matches; SQL failures throw without a
	 * vendor detail code.
	 */
	public static ExtendQueryInfo getExtendTagetDetailInfo(ExtendQueryInfo info, SqlMapClient bkoSql) throws OrderException {
		ExtendQueryInfo returnValue = null;
		
		try{
			returnValue = (ExtendQueryInfo)bkoSql.queryForObject("BKOOrderInsert.getExtendTagetDetailInfo", info);
		}catch(SQLException se){
			logger.error("["+se.getErrorCode()+"]"+se.getMessage(), se);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
		}

		return returnValue;
	}
	
	/**
	 * Returns the row count from updateExtendOrderDetail, so 0 means nothing matched, while
	 * failures throw.
	 */
	public int updateExtendOrderDetail(ExtendQueryInfo info, SqlMapClient bkoSql) throws OrderException
	{
		int returnValue = 0;
		
		try{
			returnValue = bkoSql.update("BKOOrderInsert.updateExtendOrderDetail",info);
		}catch(SQLException se){
			logger.error("["+se.getErrorCode()+"]"+se.getMessage(), se);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);

		}		
		return returnValue;
		
	}
	/**
	 * Same contract as updateExtendOrderDetail, on the updateExtendOrderList statement.
	 */
	public int updateExtendOrderList(ExtendQueryInfo info, SqlMapClient bkoSql) throws OrderException
	{
		int returnValue = 0;
		
		try{
			returnValue = bkoSql.update("BKOOrderInsert.updateExtendOrderList",info);
		}catch(SQLException se){
			logger.error("["+se.getErrorCode()+"]"+se.getMessage(), se);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);

		}		
		return returnValue;
		
	}
	/**
	 * Same contract, on the updateExtendOrder statement: a row count, or an exception.
	 */
	public int updateExtendOrder(ExtendQueryInfo info, SqlMapClient bkoSql) throws OrderException
	{
		int returnValue = 0;
		
		try{
			returnValue = bkoSql.update("BKOOrderInsert.updateExtendOrder",info);
		}catch(SQLException se){
			logger.error("["+se.getErrorCode()+"]"+se.getMessage(), se);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);

		}		
		return returnValue;
		
	}
	/**
	 * 기부액 insert
	 */
	public void insertPOCOrderDntnAcresList(Vector<POCOrderList> pocOrderList,
			SqlMapClient pocSql) throws OrderException {
		
		// Null or empty input is rejected. Elements are processed one by one, not in a batch,
		// because each insert depends on the row count returned by its own update.
		if (pocOrderList == null || pocOrderList.size() == 0) throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		POCOrderList pOrdDntnAcres = null;
		
		try {
			// e.g. flags 1, 0, 1 run two updates; if the first changes one row and the third
			// changes none, only the third element is inserted. Flags other than 1 are skipped.
			for (int i=0;i<pocOrderList.size();i++){
				pOrdDntnAcres = pocOrderList.elementAt(i);
				// 기부액유무 체크
				if(pOrdDntnAcres.getDntnAcresYn() ==1) {
					// 기부액 해당 상탯값 업데이트 처리
					int chk = pocSql.update("POCComplxOrderInsert.updatePOCOrderDntnAcresList",pOrdDntnAcres);
					
					if(chk == 0) {
					//업데이트된게 없을 경우 인서트
						pocSql.insert("POCComplxOrderInsert.insertPOCOrderDntnAcresList",pOrdDntnAcres);
					}
				}
			}
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());

			throw oe;
		}
		
	}
	
	/**
	 * Declares no checked exception: failures are logged with the ORA- prefix and return null, as
	 * a missing row does.
	 */
	public OcbAcmlLObj getOcbSttlListLatest(OcbAcmlLObj param, SqlMapClient sql){
		OcbAcmlLObj returnValue = null;
		
		try{
			returnValue = (OcbAcmlLObj)sql.queryForObject("BKOCancelOrder.getOcbSttlListLatest", param);
		}catch(SQLException se){
			se.printStackTrace();
			logger.error("ORA-"+se.getErrorCode()+" "+se.getMessage(), se);
		}
			
		return returnValue;
	}
	
	/**
	 * Returns the stored flag value for the extension key, or null for no row and for a logged
	 * failure.
	 */
	public static String getExtend100PerDiscnt(ExtendQueryInfo param, SqlMapClient sql){
		String returnValue = null;
		
		try{
			returnValue = (String)sql.queryForObject("BKOOrderInsert.getExtend100PerDiscnt", param);
		}catch(SQLException se){
			se.printStackTrace();
			logger.error("ORA-"+se.getErrorCode()+" "+se.getMessage(), se);
		}
			
		return returnValue;
	}


	
	/**
	 * Same contract as getExtend100PerDiscnt, on the getDiscntProdYn statement.
	 */
	public static String getDiscntProdYn(ExtendQueryInfo param, SqlMapClient sql){
		String returnValue = null;
		
		try{
			returnValue = (String)sql.queryForObject("BKOOrderInsert.getDiscntProdYn", param);
		}catch(SQLException se){
			se.printStackTrace();
			logger.error("ORA-"+se.getErrorCode()+" "+se.getMessage(), se);
		}
			
		return returnValue;
	}
	
	
	/**
	 * The row count is discarded and failures are only logged, so the caller cannot tell whether a
	 * row changed.
	 */
	public void updateDiscntCpnDetChanOrdSeq(POCOrderList queryData, SqlMapClient sql){
		
		try{
			sql.update("BKOOrderInsert.updateDiscntCpnDetChanOrdSeq", queryData);
		}catch(SQLException se){
			se.printStackTrace();
			logger.error("ORA-"+se.getErrorCode()+" "+se.getMessage(), se);
		}

	}
	
	// push data insert
	public void insertPOCPushData(Vector<POCOrderList> list, SqlMapClient sql) throws OrderException {
		
		 // Only elements whose SendMediaType equals CAF07 are queued, and a null type is skipped
		 // before equals runs; e.g. types CAF07, null and any other value queue one insert, and no
		 // match sends an empty batch.
		 if(list==null || list.size() == 0) {
			 throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
			 
		 } else {
		 
			 try {
				 sql.startBatch();
				 for (int i=0;i<list.size();i++) {
					 if (list.elementAt(i).getSendMediaType() != null && list.elementAt(i).getSendMediaType().equals("CAF07")) {
					 sql.insert("POCOrderInsert.insertPOCPushData",list.elementAt(i));
				 }
				
				 }
				 sql.executeBatch();
		 } catch (SQLException se) { 
			 logger.error(se.getMessage(), se);
			 
			 OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			 oe.setDetailErrorCode(se.getErrorCode());
			
			 throw oe;
	 
		 }
			
	 }
	 
	}
	
	/**
	 * Keyed by the MDN alone on the BKO statement, with no member ID as in checkBlacList; any
	 * non-null result means listed.
	 */
	public boolean checkBlacListBko(String orderMDN, SqlMapClient sql) throws OrderException{
		boolean returnValue = false;
		
		try {
			
			String ret = (String)sql.queryForObject("BKOOrderInsert.getBlackList", orderMDN);
			if(ret != null){
				returnValue = true;
			}
		
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	/**
	 * Receiver check on the BKO side, keyed by the receiver MDN alone.
	 */
	public boolean checkBlackReceiverBko(String recvMDN, SqlMapClient sql) throws OrderException{
		boolean returnValue = false;
		
		try {
			
			String ret = (String)sql.queryForObject("BKOOrderInsert.getBlackReceiver", recvMDN);
			if(ret != null){
				returnValue = true;
			}
		
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		
		return returnValue;
	}
	
	
	/**
	 * Returns the minus-coupon rows from the BKOComplxCancelOrder namespace; the element type is
	 * not checked, and failures throw with the vendor code.
	 */
	public static List<MinusCpnoInfo> getMinusCpnCheck(OrdCnclInfoObj param, SqlMapClient sql) throws OrderException {
		List<MinusCpnoInfo> minusCpnList = null;
		
		try {
			
			minusCpnList = sql.queryForList("BKOComplxCancelOrder.getMinusCpnList", param);
		
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
		return minusCpnList;
	}

	




	/**
	 * Returns the rows from getExtendMinusCpnInfo, or throws DatabaseError without a vendor detail
	 * code.
	 */
	public static List<MinusCpnoInfo> getMinusCpnInfo(OrdCnclInfoObj info,
			SqlMapClient bkoSql) throws OrderException {
		List<MinusCpnoInfo> returnValue = null;
		try{
			returnValue = bkoSql.queryForList("BKOOrderInsert.getExtendMinusCpnInfo", info);
			
		}catch(SQLException se){
			logger.error("["+se.getErrorCode()+"]"+se.getMessage(), se);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
		}

		return returnValue;	}
	
	
	

	/**
	 * Runs the insert statement through update so the affected row count is available; true when
	 * at least one row was written.
	 */
	public boolean insertMinusCpnExtendInfo(MinusCpnoInfo minusCpnInfo,
			SqlMapClient bkoSql) throws OrderException {
		boolean isSuccess = false;
		try{
			int returnValue = bkoSql.update("BKOOrderInsert.insertMinusCpnExtendInfo", minusCpnInfo);
			if(returnValue > 0) {
				isSuccess = true;
			}
		}catch(SQLException se){
			logger.error("["+se.getErrorCode()+"]"+se.getMessage(), se);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
		}
		
		
		return isSuccess;
	}




	/**
	 * The only method here that opens and closes its own transaction on the passed client; true
	 * when the update changed at least one row.
	 */
	public boolean setMinusCpnInfo(MinusCpnoInfo minusInfo,
			SqlMapClient bkoSql) throws OrderException {
		boolean isSuccess = false;
		
		try{
			// startTransaction comes before the update so the commit below applies to it; the
			// finally block runs endTransaction on every path, including when the update throws.
			bkoSql.startTransaction();
			try{

				int returnValue = bkoSql.update("BKOOrderInsert.setMinusCpnInfo", minusInfo);
				if(returnValue > 0) {
					isSuccess = true;
					// Commits on the current JDBC connection only when a row changed; with 0 rows
					// no commit is issued before endTransaction.
					bkoSql.getCurrentConnection().commit();
				}

			}finally{
				bkoSql.endTransaction();
			}
		
		}catch(SQLException se){
			// Failures from startTransaction, the update, the commit or endTransaction all arrive
			// here as SQLException.
			logger.error("["+se.getErrorCode()+"]"+se.getMessage(), se);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
		}
		return isSuccess;
		
	}

	/**
	 * True when updateMinusCpnExchDy changed at least one row; SQL failures throw.
	 */
	public boolean updateMinusCpnExchDy(MinusCpnoInfo minusCpnInfo,
			SqlMapClient bkoSql) throws OrderException {
		boolean isSuccess = false;
		try{
			int returnValue = bkoSql.update("BKOOrderInsert.updateMinusCpnExchDy", minusCpnInfo);
			if(returnValue > 0) {
				isSuccess = true;
			}
		}catch(SQLException se){
			logger.error("["+se.getErrorCode()+"]"+se.getMessage(), se);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
		}
		
		
		return isSuccess;
	}
	
	
	/**
	 * True when the count is above 0, e.g. 2 gives true and 0 false; a null count fails unboxing
	 * with NullPointerException, which passes out unwrapped.
	 */
	public static boolean isCmpnExchYn(ExtendQueryInfo queryData,
			SqlMapClient bkoSql) throws OrderException {
		boolean isSuccess = false;
		
		try{
			int returnValue = (Integer)bkoSql.queryForObject("BKOOrderInsert.isCmpnExchYn", queryData);
			if(returnValue > 0) {
				isSuccess = true;
			}
		}catch(SQLException se){
			logger.error("["+se.getErrorCode()+"]"+se.getMessage(), se);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(), se);
		}
		
		return isSuccess;
	}
	
	// push data insert
	public void insertBKOPushData(Vector<POCOrderList> pocOrderList, SqlMapClient pocSql) 
		throws OrderException {
		// Same as insertPOCPushData but on the BKO insert statement, whatever the parameter is
		// called: only CAF07 elements are queued, and null or empty input is rejected.
		if (pocOrderList==null || pocOrderList.size()==0) 
			throw new OrderException(
				ConfigReader.getResource("AccountResult.Code.ParameterError"),
				ConfigReader.getResource("AccountResult.Description.ParameterError")
			);
		
		try {
			pocSql.startBatch();
			for (int i=0; i<pocOrderList.size(); i++) {
				 if (pocOrderList.elementAt(i).getSendMediaType() != null && pocOrderList.elementAt(i).getSendMediaType().equals("CAF07")) {
					 pocSql.insert("BKOOrderInsert.insertBKOPushData",pocOrderList.elementAt(i));
				 }
			}
			pocSql.executeBatch();
			
		} catch(SQLException se) {
			logger.error(se.getMessage(), se);
			OrderException oe = new OrderException(
				ConfigReader.getResource("AccountResult.Code.DatabaseError"),
				se.getMessage(), 
				se
			);
			oe.setDetailErrorCode(se.getErrorCode());
			
			throw oe;
		}
	
	}

	/**
	 * Returns the raw list from selectUnitProdInfo; its element type is whatever the statement's
	 * result map produces.
	 */
	public List getUnitProdInfo(POCOrderList saleProdInfo,SqlMapClient bkoSql) 
		throws OrderException {
		List resultList = null;
			
		try {
			resultList = bkoSql.queryForList("BKOOrderInsert.selectUnitProdInfo", saleProdInfo);	
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			OrderException oe = new OrderException(
				ConfigReader.getResource("AccountResult.Code.DatabaseError"),
				se.getMessage(), 
				se
			);
			oe.setDetailErrorCode(se.getErrorCode());
		
			throw oe;
		}
		
		return resultList;
	}
	
}
