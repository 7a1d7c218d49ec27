package com.brimevia.stock.dao;

import com.brimevia.stock.EventInfo;
import com.brimevia.stock.EventProductStockInfo;
import com.brimevia.stock.EventSaleProductInfo;
import com.brimevia.stock.SaleProductInfo;
import com.brimevia.stock.SaleProductManagementInfo;
import com.brimevia.stock.SaleProductOrderInfo;
import com.brimevia.stock.StockCommonObj;
import com.brimevia.stock.UnitProductInfo;
import com.brimevia.stock.UnitProductStockInfo;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class StockDAO {

	private static final Logger logger = Logger.getLogger(StockDAO.class);
	
	/**
	 * Null connections are ignored; failures are logged and rethrown unchecked so a commit error
	 * reaches the caller.
	 */
	public void commit(Connection conn){
		try {
			if( conn != null ) conn.commit();
		}catch (Exception ex){
			logger.error(ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Failures are only logged, so a rollback error cannot replace an exception the caller is
	 * already handling.
	 */
	public void rollback(Connection conn){
		try {
			if( conn != null ) conn.rollback();
		}catch (Exception ex){
			logger.error(ex.getMessage(), ex);
		}
	}
		
	/**
	 * Close errors are only logged so cleanup never throws.
	 */
	private void closeStatement(Statement stmt){
		try {
			if( stmt != null ) stmt.close();
		}catch (Exception ex){
			logger.error(ex.getMessage(), ex);
		}
	}
	
	/**
	 * A null result set is ignored; close errors are only logged.
	 */
	private void closeResultSet(ResultSet rset){
		try {
			if( rset != null) rset.close();
		}catch (Exception ex){
			logger.error(ex.getMessage(), ex);
		}
	}

	/**
	 * 주어진 단위상품 재고 정보로 주문 가능 재고를 감소시킨다.
	 * @param stock
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public int subtractStock(UnitProductStockInfo stock, SqlMapClient sql) throws Exception {
		return sql.update("POCStockRelease.updateThread", stock);
	}

	// 판매 가능 시작일 기준 재고를 감소시킨다.
	public int subtractPosblStock(UnitProductStockInfo stock, SqlMapClient sql) throws Exception {
		return sql.update("POCStockRelease.updatePosblThread", stock);
	}	
	
	public int subtracStock(EventProductStockInfo stock, SqlMapClient sql) throws Exception {
		// Runs the same statement as subtractEventStock, without the debug log.
		return sql.update("POCStockRelease.updateEventThread", stock);
	}
	

	/**
	 * 주어진 이벤트 재고 정보로 주문 가능 재고를 감소시킨다.
	 * @param stock
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public int subtractEventStock(EventProductStockInfo stock, SqlMapClient sql) throws Exception {
		// toString is called on stock, so a null argument fails here before the update.
		logger.debug("StockDAO = "+stock.toString());
		return sql.update("POCStockRelease.updateEventThread", stock);
	}

	/**
	 * 주어진 StockCommonObj 정보로 주문 가능 재고를 증가시킨다.
	 * @param stock
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public int addStock(StockCommonObj stock, SqlMapClient sql) throws Exception {
		return sql.update("POCStockRelease.updateThreadForAdd", stock);
	}
	
	/**
	 * 주어진 StockCommonObj 정보로 판매 가능 시작일 기준 주문 가능 재고를 증가시킨다.
	 * @param stock
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public int addPosblStock(StockCommonObj stock, SqlMapClient sql) throws Exception {
		return sql.update("POCStockRelease.updatePosblThreadForAdd", stock);
	}
	

	/**
	 * 주어진 StockCommonObj 정보로 이벤트 상품의 주문 가능 재고를 증가시킨다.
	 * @param stock
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public int addStockEvent(StockCommonObj stock, SqlMapClient sql) throws Exception {
		return sql.update("POCStockRelease.updateThreadForAddEvent", stock);
	}

	
	/**
	 * 주어진 단위상품 아이디에 해당하는 상품 아이디 목록을 가져온다.
	 * @param unitProductID
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public Vector<String> getProductList(String unitProductID, SqlMapClient sql) throws Exception {

		Vector<String> returnValue = null;
		
		List products = sql.queryForList("POCStockRelease.getProductIDwithUnit", unitProductID);
		// A null list yields null rather than an empty vector, so callers must check for null
		// before iterating.
		if(products != null){
			returnValue = new Vector<String>();
			returnValue.addAll(products);
		}

		return returnValue;

	}

	/**
	 * 주어진 상품 아이디로 해당 상품의 판매를 중지한다.
	 * @param productID
	 * @return
	 */
	public boolean stopSaleProduct(String productID, SqlMapClient sql) throws Exception {
		
		int result = 0;
		boolean returnValue = false;
		
		result = sql.update("BKOStockRelease.updateStopSale", productID);

		// True only when exactly one row was updated; zero or several matching rows both give
		// false.
		if(result != 1) returnValue = false;
		else returnValue = true;

		return returnValue;
				
	}
	
	/**
	 * 여러 상품의 판매를 일괄 중지한다.
	 * @param productIDs
	 * @return
	 * @throws Exception
	 */
	public boolean stopSaleProduct(Vector<String> productIDs, SqlMapClient sql) throws Exception {
		
		int result = 0;
		boolean returnValue = false;
		
		sql.startBatch();
		for(int i=0; i<productIDs.size(); i++){
			sql.update("BKOStockRelease.updateStopSale", productIDs.elementAt(i));
		}
		// executeBatch gives the total rows updated by the whole batch. The result is true only
		// when that total equals the number of IDs; for example, 3 IDs with row counts 1, 0 and 2
		// also total 3. An empty vector gives 0 == 0 and returns true.
		result = sql.executeBatch();
		
		if(result != productIDs.size() ) returnValue = false;
		else returnValue = true;

		return returnValue;
				
	}

	
	/**
	 * 구매자 중복 판매정보를 가져온다.
	 * @param userID
	 * @param productID
	 * @param pocType
	 * @return
	 */
	public SaleProductOrderInfo getUserOrderInfo(String userID, String productID, String pocType, SqlMapClient sql) throws Exception {
		
		SaleProductOrderInfo returnValue = null;
		SaleProductOrderInfo key = new SaleProductOrderInfo(userID, productID, pocType);
		
		// The counts are read into key, which also carries the three IDs; no row gives null.
		returnValue = (SaleProductOrderInfo)sql.queryForObject("POCStockCommon.getUserOrderInfo", key, key);
		
		return returnValue;
		
	}
	
	/**
	 * 이벤트 정보를 가져온다.
	 * @param eventID
	 * @return
	 */
	public EventInfo getEvent(String eventID, SqlMapClient sql) throws Exception {
		
		EventInfo returnValue = null;
		
		returnValue = (EventInfo)sql.queryForObject("POCStockCommon.getEventInfo", eventID);
		
		return returnValue;
		
	}

	
	/**
	 * 이벤트 아이디와 상품 아이디를 조회하여 이벤트 판매 상품 정보를 가져온다.
	 * @param eventID
	 * @param productID
	 * @return
	 */
	public EventSaleProductInfo getEventProduct(String eventID, String productID, SqlMapClient sql) throws Exception {
		
		EventSaleProductInfo param = new EventSaleProductInfo();
		// Both keys are set on the parameter object because the mapped statement takes a single
		// parameter.
		param.setEventID(eventID);
		param.setProductID(productID);
		
		EventSaleProductInfo returnValue = null;
		returnValue = (EventSaleProductInfo)sql.queryForObject("POCStockCommon.getNewEventSaleProductInfo", param);
		
		return returnValue;
		
	}
	

	/**
	 * 이벤트 아이디를 받아 해당 이벤트에 소속되어있는 상품의 정보를 가져온다.
	 * @param eventId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<EventSaleProductInfo> getEventProductList(String eventId, SqlMapClient sql) throws Exception {
		
		EventSaleProductInfo param = null;;
		
		List<EventSaleProductInfo> resultValue = null;

		try{
			param = new EventSaleProductInfo();
			param.setEventID(eventId);
					
			// This uses the same statement as getEventProduct but with only the event ID set, so
			// the product ID key is null here.
			resultValue = (List<EventSaleProductInfo>)sql.queryForList("POCStockCommon.getNewEventSaleProductInfo", param);
			
			return resultValue;
			
		}catch(SQLException se){						
			logger.error(se.getErrorCode() + " : " + se.getMessage(), se);
			throw new Exception(se);
		}	
		
	}
	

	/**
	 * 이벤트 아이디를 받아 해당 이벤트에 소속되어있는 상품의 정보를 가져온다. (결제 취소)
	 * @param eventId
	 * @param productID
	 * @param orderDate
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<EventSaleProductInfo> getEventProductListForCancel(String eventId, String productID, String orderDate, SqlMapClient sql) throws Exception {
		
		EventSaleProductInfo param = null;
		
		List<EventSaleProductInfo> resultValue = null;

		try{
			param = new EventSaleProductInfo();
			param.setEventID(eventId);
			param.setProductID(productID);
			param.setOrderDate(orderDate);
					
			// Order date is passed with the event and product IDs so cancellation sees event
			// product rows as of that order.
			resultValue = (List<EventSaleProductInfo>)sql.queryForList("POCStockCommon.getEventSaleProductInfoForCancel", param);
			
			return resultValue;
			
		}catch(SQLException se){						
			logger.error(se.getErrorCode() + " : " + se.getMessage(), se);
			throw new Exception(se);
		}		
		
	}	
	
	/**
	 * 이벤트 아이디와 상품 아이디를 조회하여 이벤트 판매 상품 정보를 가져온다.
	 * @param eventID
	 * @param productID
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public EventSaleProductInfo getEventProductDetail(String eventID, String productID, SqlMapClient sql) throws Exception {
		
		EventSaleProductInfo ep = null;
		EventSaleProductInfo returnValue = null;
		
		try{
		
			ep = new EventSaleProductInfo();
			ep.setEventID(eventID);
			ep.setProductID(productID);
			
			Object result = sql.queryForObject("POCStockCommon.getEventProductInfo", ep);
			// No matching event product returns null before any logging or unit lookup.
			if(result == null) return null;
			else returnValue = (EventSaleProductInfo)result;
			
			logger.debug("StockDAO GetEventProdDetail=[" + returnValue.getEventID() + "][" + returnValue.getProductID() + "][" + returnValue.isPreProduct() + "]");
			
			// Non-pre-purchase event products skip both unit queries entirely.
			if( !returnValue.isPreProduct() ){				// 선구매 상품이 아니면 판매 상품 정보만 전송
				logger.debug("StockDAO GetEventProdDetail= 선구매 상품 아님");
				return returnValue;
			} else {
																// 선구매 상품이면 단위 상품 정보 포함
				List unit = sql.queryForList("POCStockCommon.getUnitProductInfo", productID);
				
				if(unit != null) {
						
					logger.debug("단위 상품 갯수 ["+unit.size()+"]");

					// 상품 번호를 가지고 가져온 리스트는 해당 데이터를 봐서 단위 상품
					// 번호 정보를 가지고 있는지 확인한다. 만약 가지고 있다면 해당 정보 전달
					Vector<UnitProductInfo> units = new Vector<UnitProductInfo>(unit);
					List<UnitProductStockInfo> threads = null;
					
					UnitProductInfo unitItem = null;
					
					for(int i = 0; i < units.size(); i++){
						
						unitItem = units.elementAt(i);
						
						if(unitItem.isPreProduct()){					//	선구매 단위상품인 경우에만 재고 셋팅
							
							threads = sql.queryForList("POCStockCommon.getUnitProductStockInfo", unitItem.getUnitProductID());
								
							// A pre-purchase unit with no stock list aborts the whole lookup; this
							// plain Exception is not caught by the SQLException handler below.
							if(threads == null) throw new Exception("단위 상품 재고 정보 없음");
							
							for(int j = 0; j < threads.size(); j++){
								
								logger.debug("단위 상품 재고 [" + threads.get(j).getTotalSale() + "][" + threads.get(j).getTotalAllocation()+"][" + threads.get(j).getTotalStock() + "]");
								
							}
						// Only pre-purchase units get a stock list; other units in the same vector
						// keep whatever stock field they had.
						unitItem.setStocks(new Vector<UnitProductStockInfo>(threads));
					
						} // if 의 끝
						
					} // for 의 끝
						
					// When the unit query returns null, the product is returned without unit
					// products set at all.
					returnValue.setUnitProducts(units);
				} // if 의 끝
				
			} // else 의 끝

		}catch(SQLException se){						
			logger.error(se.getErrorCode() + " : " + se.getMessage(), se);
			throw new Exception(se);
		}	

		return returnValue;
		
	}
	
	
	/**
	 * 해당 이벤트 번호와 상품 번호로 해당 이벤트 스톡 정보를 가져온다.
	 * @param eventID
	 * @param productID
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static Vector<EventProductStockInfo> getEventProductStock(String eventID, String productID, SqlMapClient sql) throws Exception {
		
		EventProductStockInfo param = null;
		
		Vector<EventProductStockInfo> returnValue = null;
		try{
			param = new EventProductStockInfo();
			param.setEventID(eventID);
			param.setProductID(productID);
			
			List result = sql.queryForList("POCStockCommon.getEventProductStockInfo", param);
			// The result stays null when the query returns no list; the method is static and uses
			// only the passed SqlMapClient.
			if( result != null ) returnValue = new Vector<EventProductStockInfo>(result);
					
		}catch(SQLException se){						
			logger.error(se.getErrorCode() + " : " + se.getMessage(), se);
			throw new Exception(se);
		}			
		return returnValue;
		
	}



	/**
	 * 판매 상품 정보를 판매 아이디에 일치하는 정보를 가져온다.
	 * @param productID
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public SaleProductInfo getProduct(String productID, SqlMapClient sql) throws Exception {
		
		SaleProductInfo returnValue = null;

		logger.debug(" Product ID : "+productID);

		try{		
			
			Object result = sql.queryForObject("POCStockCommon.getProductInfo", productID);
			// A missing product returns null; a pre-purchase product also gets its unit products
			// and their stock attached.
			if(result == null) return null;
			else returnValue = (SaleProductInfo)result;		
			logger.debug("Sale Product 선구매 여부 ["+returnValue.getPreProduct()+"]");
			
			if( !returnValue.isPreProduct() ){				// 선구매 상품이 아니면 판매 상품 정보만 전송
				return returnValue;
			} else {
																// 선구매 상품이면 단위 상품 정보 포함
				List unit = sql.queryForList("POCStockCommon.getUnitProductInfo", productID);
				
				if(unit != null) {
					
					logger.debug("단위 상품 갯수 ["+unit.size()+"]");

					// 상품 번호를 가지고 가져온 리스트는 해당 데이터를 봐서 단위 상품
					// 번호 정보를 가지고 있는지 확인한다. 만약 가지고 있다면 해당 정보 전달
					Vector<UnitProductInfo> units = new Vector<UnitProductInfo>(unit);
					List<UnitProductStockInfo> threads = null;
					UnitProductInfo unitItem = null;
					
					for(int i = 0; i < units.size(); i++){
						
						unitItem = units.elementAt(i);
						
						if(unitItem.isPreProduct()){					//	선구매 단위상품인 경우에만 재고 셋팅
							
							threads = sql.queryForList("POCStockCommon.getUnitProductStockInfo", unitItem.getUnitProductID());
							
							if(threads == null) throw new Exception("단위 상품 재고 정보 없음");
						
							for(int j = 0; j < threads.size(); j++){
								
								logger.debug("단위 상품 재고 [" + threads.get(j).getTotalSale() + "][" + threads.get(j).getTotalAllocation()+"][" + threads.get(j).getTotalStock() + "]");
								
							}
						unitItem.setStocks(new Vector<UnitProductStockInfo>(threads));
							
						} // if 의 끝
						
					} // for 의 끝
					
				returnValue.setUnitProducts(units);
					
				} // if 의 끝
				
			} // else 의 끝
			
		}catch(SQLException se){						
			logger.error(se.getErrorCode() + " : " + se.getMessage(), se);
			throw new Exception(se);
		}		
		return returnValue;
		
	}

	
	/**
	 * 판매 상품 정보를 판매 아이디에 일치하는 정보를 가져온다.
	 * 단위 상품 재고는 판매 가능 시작일 기준으로 조회한다.
	 * @param productID
	 * @param salePosblFrDy
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public SaleProductInfo getPosblProduct(String productID, String salePosblFrDy, SqlMapClient sql) throws Exception {
		
		SaleProductInfo returnValue = null;

		logger.debug(" Product ID : "+productID);

		try{		
			
			Object result = sql.queryForObject("POCStockCommon.getProductInfo", productID);
			// A missing product returns null before the date is applied to any unit.
			if(result == null) return null;
			else returnValue = (SaleProductInfo)result;		
			logger.debug("Sale Product 선구매 여부 ["+returnValue.getPreProduct()+"]");
			
			if( !returnValue.isPreProduct() ){				// 선구매 상품이 아니면 판매 상품 정보만 전송
				return returnValue;
			} else {
																// 선구매 상품이면 단위 상품 정보 포함
				List unit = sql.queryForList("POCStockCommon.getUnitProductInfo", productID);
				
				if(unit != null) {
					
					logger.debug("단위 상품 갯수 ["+unit.size()+"]");

					// 상품 번호를 가지고 가져온 리스트는 해당 데이터를 봐서 단위 상품
					// 번호 정보를 가지고 있는지 확인한다. 만약 가지고 있다면 해당 정보 전달
					Vector<UnitProductInfo> units = new Vector<UnitProductInfo>(unit);
					List<UnitProductStockInfo> threads = null;
					UnitProductInfo unitItem = null;
					
					for(int i = 0; i < units.size(); i++){
						
						unitItem = units.elementAt(i);
						// The date is set on every unit before the pre-purchase check because the
						// unit object itself is the parameter of the stock query below.
						unitItem.setSalePosblFrDy(salePosblFrDy);
												
						if(unitItem.isPreProduct()){					//	선구매 단위상품인 경우에만 재고 셋팅
							
							// Unlike getProduct, stock is looked up with the unit object, so only
							// rows for the given sale-possible start day are returned.
							threads = sql.queryForList("POCStockCommon.getSaleProductStockInfo", unitItem);
							
							if(threads == null) throw new Exception("단위 상품 재고 정보 없음");
						
							for(int j = 0; j < threads.size(); j++){
								
								logger.debug("단위 상품 재고 [" + threads.get(j).getTotalSale() + "][" + threads.get(j).getTotalAllocation()+"][" + threads.get(j).getTotalStock() + "]");
								
							}
						unitItem.setStocks(new Vector<UnitProductStockInfo>(threads));
							
						} // if 의 끝
						
					} // for 의 끝
					
				returnValue.setUnitProducts(units);
					
				} // if 의 끝
				
			} // else 의 끝
			
		}catch(SQLException se){						
			logger.error(se.getErrorCode() + " : " + se.getMessage(), se);
			throw new Exception(se);
		}		
		return returnValue;
		
	}
	
	
	/**
	 * 상품번호의 정보를 가져오면서 LOCK 을 건다.
	 * @param unitProductID
	 * @param qty
	 * @return
	 */
	public UnitProductStockInfo getLockThead(String unitProductID, int qty, SqlMapClient sql) throws Exception {

		UnitProductStockInfo returnValue = new UnitProductStockInfo();
		returnValue.setUnitProductID(unitProductID);
		returnValue.setQty(qty);

		logger.debug("getLockThead ["+unitProductID+"]["+qty+"]");

		// The statement's return value is discarded and the parameter object is returned instead,
		// so any stock or lock values the caller reads must be written into this object by the
		// mapped statement itself.
		sql.queryForObject("POCStockRelease.getLockThread", returnValue);
		
		return returnValue;

	}

	// 판매 가능 시작일 기준 재고 정보를 가져오면서 LOCK 을 건다.
	public UnitProductStockInfo getPosblLockThead(String unitProductID, String salePosblFrDy, int qty, SqlMapClient sql) throws Exception {

		UnitProductStockInfo returnValue = new UnitProductStockInfo();
		returnValue.setUnitProductID(unitProductID);
		returnValue.setSalePosblFrDy(salePosblFrDy);
		returnValue.setQty(qty);

		logger.debug("getLockThead ["+unitProductID+"]["+qty+"]");

		// As in getLockThead, the caller receives the parameter object; the sale-possible start
		// day is set on it so the statement can pick the stock row for that day.
		sql.queryForObject("POCStockRelease.getPosblLockThread", returnValue);
		
		return returnValue;

	}

	
	/**
	 * 이벤트 재고정보를 가져오면서 LOCK 을 건다.
	 * @param eventID
	 * @param productID
	 * @param qty
	 * @return
	 */
	public EventProductStockInfo getLockThread(String eventID, String productID, int qty, SqlMapClient sql) throws Exception {

		EventProductStockInfo returnValue = new EventProductStockInfo();
		returnValue.setEventID(eventID);
		returnValue.setProductID(productID);
		returnValue.setQty(qty);
		
		logger.debug("StockDAO.getLockThread ["+eventID+"]["+productID+"]["+qty+"]");

		// The result of queryForObject is ignored; the event stock values logged below and
		// returned to the caller are whatever the statement stored into returnValue.
		sql.queryForObject("POCStockRelease.getEventLockThread", returnValue);
		
		logger.debug("StockDAO.getLockThread ["+returnValue+"]");
		
		return returnValue;

	}

	
	/**
	 * 단위 상품 아이디로 재고 증가를 위한 재고 정보를 가져오면서 LOCK 을 건다.
	 * @param unitProductID
	 * @param qty
	 * @return
	 */
	public UnitProductStockInfo getLockTheadForAdd(String unitProductID, int qty, SqlMapClient sql) throws Exception {

		UnitProductStockInfo returnValue = new UnitProductStockInfo();
		returnValue.setUnitProductID(unitProductID);
		returnValue.setQty(qty);

		// The stock info returned is the same object passed in, so the statement must fill it for
		// the add path to see current stock.
		sql.queryForObject("POCStockRelease.getLockThreadProcForAdd", returnValue);

		return returnValue;

	}

	// 판매 가능 시작일 기준으로 재고 증가를 위한 재고 정보를 가져오면서 LOCK 을 건다.
	public UnitProductStockInfo getPosblLockTheadForAdd(String unitProductID, 
					String salePosblFrDy, int qty, SqlMapClient sql) throws Exception {

		UnitProductStockInfo returnValue = new UnitProductStockInfo();
		returnValue.setUnitProductID(unitProductID);
		returnValue.setSalePosblFrDy(salePosblFrDy);
		returnValue.setQty(qty);

		sql.queryForObject("POCStockRelease.getPosblLockThreadProcForAdd", returnValue);

		return returnValue;

	}

	
	/**
	 * 이벤트 ID 와 판매 ID 로 재고 증가를 위한 이벤트 재고 정보를 가져오면서 LOCK 을 건다.
	 * @param eventId
	 * @param productId
	 * @param qty
	 * @param saleDate
	 * @return
	 */
	public EventProductStockInfo getLockTheadEventForAdd(String eventId, String productId, int qty, String saleDate, SqlMapClient sql) throws Exception {

		EventProductStockInfo returnValue = new EventProductStockInfo();
		returnValue.setEventID(eventId);
		returnValue.setProductID(productId);
		returnValue.setQty(qty);
		returnValue.setSaleDate(saleDate);

		// The sale date travels with the event and product IDs, so the add is applied to the event
		// stock row matching that date.
		sql.queryForObject("POCStockRelease.getLockThreadEventProcForAdd", returnValue);

		return returnValue;

	}
	
	
	/**
	 * 전달된 상품 아이디에 해당하는 상품의 개수가 단일도 아니고 없을 수도 있다.
	 * 	해당 상품 아이디에 대한 레이블 번호를 리스트로 가져온다.
	 * @param productID
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Vector<UnitProductStockInfo> getLockThreadforMerge(String productID, SqlMapClient sql) throws Exception {

		Vector<UnitProductStockInfo> returnValue = null;
		
		List result = sql.queryForList("POCStockRelease.getThreadForMerge", productID);
		// Returns null, not an empty vector, when the query gives no list.
		if(result != null) returnValue = new Vector<UnitProductStockInfo>(result);

		return returnValue;

	}

	// 판매 가능 시작일 기준으로 해당 상품의 재고 목록을 가져온다.
	@SuppressWarnings("unchecked")
	public Vector<UnitProductStockInfo> getPosblLockThreadforMerge(UnitProductStockInfo product, 
					SqlMapClient sql) throws Exception {

		Vector<UnitProductStockInfo> returnValue = null;
		
		List result = sql.queryForList("POCStockRelease.getPosblThreadForMerge", product);
		// The product object carries both the unit ID and the sale-possible start day used as
		// query keys.
		if(result != null) returnValue = new Vector<UnitProductStockInfo>(result);

		return returnValue;

	}

	
	/**
	 * 전달된 상품 아이디에 해당하는 상품의 개수가 단일도 아니고 없을 수도 있다.
	 * 	해당 상품 아이디에 대한 레이블 번호를 리스트로 가져온다.
	 * @param eventID
	 * @param productID
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Vector<EventProductStockInfo> getLockThreadforMerge(String eventID, String productID, SqlMapClient sql) throws Exception {

		Vector<EventProductStockInfo> returnValue = null;
		EventProductStockInfo param = new EventProductStockInfo();
		param.setEventID(eventID);
		param.setProductID(productID);
		
		List result = sql.queryForList("POCStockRelease.getEventThreadForMerge", param);
		if(result != null) returnValue = new Vector<EventProductStockInfo>(result);

		return returnValue;

	}
	
	/**
	 * 상품번호로 단위상품번호를 가져온다.
	 * @param productId
	 * @param sqlMap
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<UnitProductInfo> getUnitProductId(String productId, SqlMapClient sqlMap) throws Exception {
		
		List<UnitProductInfo> result = null;
		
		try{
			result =  (List<UnitProductInfo>)sqlMap.queryForList("POCStockCommon.getUnitProductInfo", productId);
		}catch(SQLException se){						
			logger.error(se.getErrorCode() + " : " + se.getMessage(), se);
			throw new Exception(se);
		}catch (Exception e) {
			// Non-SQL exceptions are logged and the method returns null; only SQLException is
			// rethrown, wrapped.
			logger.error(e.getMessage(), e);
		}
		return result;
	}
	

	/**
	 * 판매정보 재고/예약/판매 건 업데이트 
	 * @param param
	 * @param sqlMap
	 * @return
	 * @throws Exception
	 */
	public int updateSaleProductSaleCntAdd(StockCommonObj param, SqlMapClient sqlMap) throws Exception {
		
		int result = -1;
		
		try{
			//StockCommonObj 에 bas_dy, permm, peryr  사용.
			Date orderInsertDate;
	    	String orderDate;								//오늘 날짜
	    	String format;									//날짜 포맷
	    	String orderDatePermm;							//주문년월
	    	String orderDatePeryr;							//주문년
	    	orderInsertDate = new java.util.Date();

	    	format = "yyyyMMdd";
			// A new formatter is created on each call, so no instance is shared between threads.
			// The day follows the JVM default time zone.
			SimpleDateFormat formatter = new java.text.SimpleDateFormat(  format );
			orderDate = formatter.format(orderInsertDate);

			// The date is formatted as eight digits, yyyyMMdd. The first six digits give the
			// year-month and the first four give the year, so all three period keys come from the
			// same date.
			orderDatePermm = orderDate.substring(0,6);
			orderDatePeryr = orderDate.substring(0,4);
		
			//업데이트 날짜 생성 일, 연, 월
			param.setPerdd_bas_dy(orderDate);
			param.setPermm_bas_ym(orderDatePermm);
			param.setPeryr_bas_yr(orderDatePeryr);
			
			result = sqlMap.update("POCStockRelease.updateSaleProductStockAdd", param);
			
		}catch(SQLException se){						
			logger.error(se.getErrorCode() + " : " + se.getMessage(), se);		
			throw new Exception(se);
		}catch (Exception e) {
			// Non-SQL exceptions are only logged, and the method returns -1 without setting the
			// update count.
			logger.error(e.getMessage(), e);
		}
		return result;
	}
	
	
	/**
	 * 단위 상품, 판매 상품, 이벤트 상품 재고 증가.
	 * 상품 판매 상태 변경
	 * @param param
	 * @param sqlMap
	 * @return
	 * @throws Exception
	 */
	public int updateProductStockAdd(StockCommonObj param, SqlMapClient sqlMap) throws Exception {
		
		int result = -1;
		
		try{
			// The unit, sale and optional event updates and the sale start below are committed
			// together; an SQLException in any of them rolls back all of them.
			sqlMap.startTransaction();
			sqlMap.getCurrentConnection().setAutoCommit(false);
			
			//단위 상품 업데이트
			result = sqlMap.update("POCStockRelease.updateUnitProductStockAdd", param);

			// 카운트 증가
			result = sqlMap.update("POCStockRelease.updateSaleProductStockAdd", param);
			
			//이벤트 재고 업데이트
			if( param.isEvt() ) {
				// Event stock is touched only when the object is flagged as an event; otherwise
				// only unit and sale product counts change.
				result = sqlMap.update("POCStockRelease.updateEventProductStockAdd", param);
			}
			
			//상품 판매 시작
			if( param.isStock() ) {
				// Sale is restarted in the same transaction only when the object says stock is
				// available, so stock and sale status cannot commit apart.
				result = sqlMap.update("BKOStockRelease.updateStartSale", param);
			}
			

			sqlMap.getCurrentConnection().commit();
			
		}catch(SQLException se){						
			// Only SQLException is rolled back here; any other exception propagates, and the
			// transaction is ended in finally either way.
			result = -1;
			try {
				sqlMap.getCurrentConnection().rollback();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}finally{
			sqlMap.endTransaction();
		}
		return result;
	}
	

	/**
	 * 상품 판매 시작
	 * @param productId
	 * @param sqlMap
	 * @return
	 * @throws Exception
	 */
	public int startSaleProduct(String productId, SqlMapClient sqlMap) throws Exception {
		
		int result = -1;
		try{
			StockCommonObj param = new StockCommonObj();
			param.setSaleProdId(productId);
		
			// Returns the updated row count, or -1 after an SQLException; any other exception
			// propagates to the caller.
			result = sqlMap.update("BKOStockRelease.updateStartSale", param);
			
		}catch(SQLException se){						
			result = -1;
		}
		return result;
	}
	
	
	/**
	 * 판매상품 재고정보를 가져온다.
	 * @param param
	 * @param sqlMap
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public SaleProductManagementInfo getSaleProductSaleManageInfo(StockCommonObj param, SqlMapClient sqlMap) throws Exception {
	
		SaleProductManagementInfo result = null;
		
		try{	
			result = (SaleProductManagementInfo)sqlMap.queryForObject("POCStockCommon.selectSaleProductSaleManageInfo", param);
						
		}catch(SQLException se){						
			logger.error(se.getErrorCode() + " : " + se.getMessage(), se);		
			throw new Exception(se);
		}
		
		return result;			
	}	
	
	
	/**
	 * 이벤트 재고정보를 가져온다.
	 * @param param
	 * @param sqlMap
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public EventProductStockInfo getEventProductSaleManageInfo( StockCommonObj param, SqlMapClient sqlMap)  throws Exception {
		
		List<EventProductStockInfo> resultList = null;
		EventProductStockInfo result = null;
		
		try{
			
			resultList = (List<EventProductStockInfo>)sqlMap.queryForList("POCStockCommon.selectEventSaleManageInfo", param);
		
			// An empty or null list yields null. When several rows match, only the first in query
			// order is used.
			if( resultList == null || resultList.size() == 0 ) result = null;
			else result = (EventProductStockInfo)resultList.get(0);
						
		}catch(SQLException se){						
			logger.error(se.getErrorCode() + " : " + se.getMessage(), se);		
			throw new Exception(se);
		}
		
		return result;
	}
	
	
	/**
	 * 판매상품 정보를 가져온다.
	 * @param prodId
	 * @param sqlMap
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public SaleProductInfo getSaleProductInfo( String prodId, SqlMapClient sqlMap)  throws Exception {
		
		SaleProductInfo result = null;
		
		try{
			Object obj = sqlMap.queryForObject("POCStockCommon.getProductInfo", prodId);
			// Null is returned when no product matches; unlike getProduct, unit products are never
			// loaded here.
			if( obj != null ) result = (SaleProductInfo)obj;
						
		}catch(SQLException se){						
			logger.error(se.getErrorCode() + " : " + se.getMessage(), se);		
			throw new Exception(se);
		}
		
		return result;
	}	
}
