package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.coupon.CouponGenerator;
import com.brimevia.order.coupon.OutSideCouponInfo;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCApprovalInfo;
import com.brimevia.order.dao.POCEventInfo;
import com.brimevia.order.dao.POCMessageInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderInfoFormal;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.ocb.AccountOCBP;
import com.brimevia.order.ocb.CancelAccountOCBP;
import com.brimevia.order.ocb.CancelUsePointParam;
import com.brimevia.order.ocb.UsePointParam;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 상품권 주문관련 처리를 하기위한 Class
 *
 */
public class GifticonOrder {

	private static final Logger logger = Logger.getLogger(GifticonOrder.class);
	
	private String configPath = null;
	/**
	 * OCB 이벤트 주문처리
	 * @param orderData 주문 정보
	 * @param pocSql SqlMapClient 복합결제 DB 접근을 위한 객체
	 * @param bkoSql SqlMapClient BKO DB 접근을 위한 객체
	 * @return 주문처리 결과
	 * @throws OrderException 
	 * @throws Exception
	 */
	private IAccountOrderResult orderOCBEvent(AccountParam orderData, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException, Exception {
		
		AccountOrderResult returnResult = null;
		ProcessResult eventCheck = null;
		
		eventCheck = checkEventValid(orderData, pocSql);
		if(!eventCheck.isSuccess()){
			logger.debug("OrderOCB=["+eventCheck.getErrorCode()+"]["+eventCheck.getErrorMessage()+"]");
			returnResult = new AccountOrderResult();
			returnResult.setCode(eventCheck.getErrorCode());
			returnResult.setDescription(eventCheck.getErrorMessage());
			return returnResult;
		}
		
		// A non-numeric account amount throws here, before any stock or point change. An error
		// code of 1000 means the limit check passed.
		LimitResult limitResult = checkLimit(orderData.getPOCID(), orderData.getOrderMDN(), "BAA06", Integer.parseInt(orderData.getAccountAmount()), pocSql);
		if(limitResult == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),ConfigReader.getResource("AccountResult.Description.ServerError"));
		}
		if(limitResult.getErrorCode() != 1000){
			returnResult = new AccountOrderResult();
			getLimitErrorResult(returnResult, limitResult.getErrorCode());
			return returnResult;
		}
		
		logger.debug("OrderCredit= MDN["+orderData.getOrderMDN()+"] DATE["+orderData.getOrderDate()+"] ID["+orderData.getOrderMemberID()+"] OCB[" +orderData.getOCBCardNumber()+"]");
		
		SaleManagement sale = new SaleManagement(this.configPath);
		Vector<AccountOrderInfo> orderList = orderData.getOrderList();
		AccountOrderInfo item = null;
		ISaleManagementResult saleMResult = null;
		String saleCheckData = null;
		
		// The buyer key for per-buyer sale limits is chosen in this order: member ID, then MDN,
		// then CMN. When all three are null the per-product limit check is skipped.
		if(orderData.getOrderMemberID() == null){			// 준회원
			if(orderData.getOrderMDN() == null){
				if(orderData.getOrderMemberCMN() == null){	// 비회원
					saleCheckData = null;
				} else {
					saleCheckData = orderData.getOrderMemberCMN();		// CMN 회원
				}
			}else{
				saleCheckData = orderData.getOrderMDN();		// 일반 준회원
			}
		}else{
			saleCheckData = orderData.getOrderMemberID();		// 정회원
		}
				
		if(saleCheckData != null){
			// Quantities are summed per product ID, so a product split over several lines is
			// checked once against its total. For example, two lines of one product with qty 2 and
			// 3 are checked as 5.
			Hashtable<String, Integer> hm = new Hashtable<String,Integer>();
			Integer tempQty = null;
			for(int i = 0; i< orderData.getOrderList().size(); i++){
				tempQty = null;
				item = (AccountOrderInfo)orderList.elementAt(i);
				tempQty = hm.get(item.getProductID());
				if(tempQty == null){
					tempQty = new Integer(item.getQty());
					hm.put(item.getProductID(), tempQty);
				}else{
					tempQty = new Integer(tempQty.intValue() + item.getQty());
					hm.remove(item.getProductID());
					hm.put(item.getProductID(), tempQty);
				}
			}
			
			Iterator<String> keys = hm.keySet().iterator();
			String key = null;
			
			while(keys.hasNext()){
				key = (String)keys.next();
				tempQty = (Integer)hm.get(key);
				saleMResult = sale.checkEventProduct(orderData.getEventID(), key, saleCheckData, limitResult.getPocTypeCode(), tempQty, pocSql);
				// Any code other than 100 stops the order before stock is touched, so nothing
				// needs reversing.
				if(saleMResult.getCode() != 100){
					returnResult = new AccountOrderResult();
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.OrderLimit"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OrderLimit"));
					return returnResult;
				}
			}
		}
		
		ProcessResult result = null;
		UsePointParam usePoint = null;
		try {
			// Stock is taken before OCB points are used, so every exit after this point that does
			// not complete the order must call cancelStock.
			if(!subtractStock(orderData.getEventID(), orderList, orderData.getOrderDate(),pocSql, bkoSql)){			// 재고
				returnResult = new AccountOrderResult();
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
				return returnResult;
			}
			
			returnResult = new AccountOrderResult();
			SimpleDateFormat strTime = new SimpleDateFormat("HHmmss");
			usePoint = new UsePointParam();
			usePoint.setTraceNumber(makeTraceNumber());
			usePoint.setCardNumber(orderData.getOCBCardNumber());
			usePoint.setCardPin(orderData.getOCBCardPin());
			usePoint.setTradeDate(orderData.getOrderDate());
			usePoint.setTradeTime(strTime.format(new Date()));
			usePoint.setTradeAmount(orderData.getAccountAmount());
			usePoint.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
			// The card PIN is written to the log only as a mask.
			logger.debug(usePoint.getPointType()+" : "+usePoint.getServiceType()+" : "+usePoint.getTraceNumber()+" : "+usePoint.getTransactionDate()+" : "+usePoint.getTransactionTime()+" : "
					+usePoint.getCardNumber()+" : "+null+" : "+"****"+" : "+usePoint.getTradeDate()+" : "+usePoint.getTradeTime()+" : "
					+usePoint.getTradeAmount()+" : "+usePoint.getTradeType()+" : "+usePoint.getTradeCode()+" : "+usePoint.getContractCode()+" : "+usePoint.getCompanyID());
				
			try {
				AccountOCBP ocb = new AccountOCBP();
				result = ocb.usePoint(usePoint);
				if(!result.isSuccess()){				
					returnResult.setCode(ConfigReader.getResource("AccountResult.Order.OCBError"));
					returnResult.setDescription(result.getMessage());
					cancelStock(orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
					return returnResult;
				}
				
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
				
				// If the approval number is already recorded, the order is refused after the
				// points were used. Stock is returned, and the use is reversed with a new trace
				// number, the original trade date and the same amount.
				if(checkTID(result.getAppovalNumber(), pocSql)){
					logger.debug("OrderOCB TID 중복 발생 ="+result.getAppovalNumber());
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.PGTIDDuplicate"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PGTIDDuplicate"));
					cancelStock(orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
					CancelAccountOCBP cocb = new CancelAccountOCBP();
					
					CancelUsePointParam cup = new CancelUsePointParam();
					cup.setCardNumber(orderData.getOCBCardNumber());
					cup.setTraceNumber(makeTraceNumber());
					cup.setTradeDate(orderData.getOrderDate());
					cup.setTradeTime(strTime.format(new Date()));
					cup.setOrgTradeDate(usePoint.getTradeDate());
					cup.setTradeAmount(usePoint.getTradeAmount());
					cup.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
					cocb.cancelUsePoint(cup);
					
					return returnResult;
				}
				
			}catch(OrderException oe){
				// These handlers return stock only; they do not issue an OCB point cancel.
				cancelStock(orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
				logger.error(oe.getMessage(), oe);
				throw oe;
			}catch(Exception ex){
				cancelStock(orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
				logger.error(ex.getMessage(),ex);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),ConfigReader.getResource("AccountResult.Description.ServerError"),ex);
			}
	
			String orderNumber = makeOrderNumber(pocSql);
			POCOrderInfo pocOrderInfo = null;
			POCOrderInfo pocEventOrderInfo = null;
			POCOrderInfoFormal eventOrderFormalInfo = null;
			try {
				
				orderData.setOrderNumber(orderNumber);
				
				OrderDAO dao = new OrderDAO();
				POCEventInfo eventInfo = dao.getEventInfo(orderData.getEventID(), pocSql);
				
				// A missing or ended event is found after points were used. Only stock is returned
				// here.
				if(eventInfo == null){
					logger.debug("OrderOCB=[종료된 이벤트 이거나 정보가 없음]");
					cancelStock(orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
					returnResult = new AccountOrderResult();
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
					return returnResult; 	
				}
				
				if(eventInfo.getEventType().equals("FAA01")){
					logger.debug("OrderOCB 정형이벤트 체크");
					eventOrderFormalInfo = getEventOrderFormal(orderNumber, orderData.getEventID(), orderData, eventCheck.getEventSendCount(), pocSql, bkoSql);
					if(eventOrderFormalInfo.isFormalOrder()){
						logger.debug("OrderOCB 정형이벤트= 재고처리");
						if(!subtractStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql)){	// 재고 체크
							logger.debug("OrderOCB 정형이벤트= 재고처리 실패");
							cancelStock(orderList, orderData.getOrderDate(), pocSql, bkoSql);			// 재고
							// The OCB points are already used at this point, so a formal event
							// stock shortage must cancel them as well as the base stock.
							cancelOCBAccount(result, usePoint);			// OCB 취소 처리
							returnResult = new AccountOrderResult();
							returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
							returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
							return returnResult;
						}
					}
				}
				
				// The transaction covers only pocSql. insertReceiveCount writes through bkoSql, so
				// the rollbacks below do not undo that insert.
				pocSql.startTransaction();
				
				pocOrderInfo = prodOrderInfoParamSet(orderNumber, orderData);		// 주문 정보 기록				
				
				dao.insertPOCOrder(pocOrderInfo, pocSql);
				logger.debug("OrderOCB 주문정보 기록 완료=["+orderNumber+"]");
				POCApprovalInfo pocApprInfo = prodApprovalParamSet(orderNumber, orderData, result, pocOrderInfo);		// 결제 정보 기록			
				dao.insertPOCApproval(pocApprInfo, pocSql);
				logger.debug("OrderOCB Event=결제정보 기록 완료=["+orderNumber+"]");
				
				Object[] obj = procOrderList(orderNumber, orderData, pocOrderInfo.getOrderDate(), pocSql);
				
				Vector<POCOrderList> pocOrderList = (Vector<POCOrderList>)obj[0];
				dao.insertPOCOrderList(pocOrderList, pocSql);
				logger.debug("OrderOCB Event=주문내역 기록 완료=["+orderNumber+"]["+pocOrderList.size()+"]");
				
				Vector<POCMessageInfo> pocOrderMessage = procOrderMessageList(orderNumber, orderData);
				dao.insertPOCOrderMessageList(pocOrderMessage, pocSql);
				logger.debug("OrderOCB Event=주문내역메시지 기록 완료=["+orderNumber+"]");
				
				Vector<BKOReceiveCount> receiveCount = new Vector<BKOReceiveCount>();
				POCOrderList detailInfo = null;
				for(int j= 0; j< pocOrderList.size(); j++){
					detailInfo = pocOrderList.elementAt(j);
					// Only lines sent by CAF01 count toward the receiver limit. Each counts once
					// with its order quantity.
					if(detailInfo.getSendMediaType().equals("CAF01")){
						receiveCount.add(makeReceiveCount(1, detailInfo.getProductID(), detailInfo.getReceiverMDN(), orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue()));
					}
				}
				dao.insertReceiveCount(receiveCount, bkoSql);
				logger.debug("OrderOCB Event=수신제한수 기록 완료");
				// The formal event's extra order and its list are written inside the same
				// transaction as the main order.
				if(eventOrderFormalInfo != null && eventOrderFormalInfo.isFormalOrder()){
					logger.debug("OrderOCB 정형이벤트=["+orderNumber+"]["+eventOrderFormalInfo.getOrderInfo().getOrderNo()+"]");
					pocEventOrderInfo = eventOrderFormalInfo.getOrderInfo();
					dao.insertPOCOrder(eventOrderFormalInfo.getOrderInfo(), pocSql);
					dao.insertPOCOrderList(eventOrderFormalInfo.getOrderList(), pocSql);
				}
				sale.procEvtProdOrdMng(orderData.getPOCID(), orderData.getEventID(), pocOrderList, saleCheckData, pocSql);
				
				//쿠폰번호 생성
				CouponGenerator cg = new CouponGenerator(orderData);
				Vector<OutSideCouponInfo> cpnoList = cg.generateCouponNumber(pocSql, bkoSql);
				// A null coupon list is treated as a failure. It throws into the handlers below,
				// which roll back and reverse stock and points.
				if(cpnoList == null){
					logger.debug("쿠폰번호 생성 실패="+orderData.toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),ConfigReader.getResource("AccountResult.Description.DatabaseError"));
				}
				pocSql.commitTransaction();
				returnResult.setOrderNo(orderNumber);
				returnResult.setCode(100);
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
			}catch(OrderException ex){
				// Each failure path rolls back the order inserts, then returns base stock, then
				// returns formal event stock if it was built, then cancels the OCB point use. The
				// exception is rethrown as an OrderException.
				pocSql.getCurrentConnection().rollback();
				cancelStock(orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
				
				if(eventOrderFormalInfo != null){
					cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql);
				}
				cancelOCBAccount(result, usePoint);
				throw ex;
			}catch(SQLException se){
				pocSql.getCurrentConnection().rollback();
				cancelStock(orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
				if(eventOrderFormalInfo != null){
					cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql);
				}
				cancelOCBAccount(result, usePoint);
				logger.error(se.getMessage(), se);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),ConfigReader.getResource("AccountResult.Description.DatabaseError"),se);
			}catch(Exception ex){
				pocSql.getCurrentConnection().rollback();
				cancelStock(orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
				if(eventOrderFormalInfo != null){
					cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql);
				}
				cancelOCBAccount(result, usePoint);				// OCB 취소 처리
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),ConfigReader.getResource("AccountResult.Description.DatabaseError"),ex);
			} finally {
				// This always runs, whether the transaction committed, rolled back or returned
				// early.
				pocSql.endTransaction();
			}
				
			// This runs only after commit. The saving amount is the sum of the items' OCB save
			// amounts. For example, items of 100 and 50 give 150. It replaces the account amount
			// on orderData, so saveOCBPoint receives the saving amount, not the amount paid.
			int ocbAmount = 0;
			for(int i=0; i< orderList.size(); i++){
				item = (AccountOrderInfo)orderList.elementAt(i);
				ocbAmount += item.getOCBSaveAmount();
			}
			
			logger.debug("OrderOCB OCB 적립 결제 금액 ["+ocbAmount+"]");
			
			orderData.setOrderNumber(orderNumber);
			orderData.setAccountAmount(String.valueOf(ocbAmount));
			orderData.setOCBSavePoint(ocbAmount);
			
			IInqueryResult saveResult = saveOCBPoint(orderData,true, pocSql);
			// A failed saving does not undo the committed order. The result becomes a partial
			// error only when there was something to save. The result keeps its order number
			// either way.
			if(saveResult.getCode() != 100 && ocbAmount > 0){
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.PartialErrorOCB"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PartialErrorOCB")+"=["+saveResult.getDesciption()+"]");
			}
			returnResult.setAvailablePoint(saveResult.getAvailablePoint());
			
			logger.debug("OCB Save Point Result : "+saveResult.getCode()+" : "+saveResult.getDesciption());
			
			return returnResult;
		} catch (OrderException ex) {
			logger.error(ex.getMessage(), ex);
			throw ex;
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),ConfigReader.getResource("AccountResult.Description.DatabaseError"),se);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),ConfigReader.getResource("AccountResult.Description.DatabaseError"),ex);
		}
	}
}
