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
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class GifticonOrder {

	private final static Logger logger = Logger.getLogger(GifticonOrder.class);

	private String configPath = null;

	/**
	 * Places a mobile-payment order. The checks run in a fixed order: event, account type, black
	 * list, limit, then per-product sale limits. A rejected check comes back as a result carrying
	 * an error code. A failed lookup or a database error is thrown as OrderException. Stock is
	 * subtracted before the transaction opens, and OCB points are saved only after it commits.
	 */
	private IAccountOrderResult orderMobileWEBWAP(AccountMobileParam orderData, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException {

		AccountOrderResult returnResult = null;
		SaleManagement sale = null;

		try {
			sale = new SaleManagement(configPath);
		} catch (Exception e1) {
			logger.error(e1.getMessage(), e1);
		}

		logger.debug("OrderMobileWEBWAP= MDN["+orderData.getOrderMDN()+"] DATE["+orderData.getOrderDate()+"] ID["+orderData.getOrderMemberID()+"] OCB["+orderData.getOCBCardNumber()+"]");

		String PAY_TYPE_MOBILE = "";

		if (orderData.getTelecom() == 1) {
			PAY_TYPE_MOBILE = "BAA05";
		} else if (orderData.getTelecom() == 3) {
			PAY_TYPE_MOBILE = "BAA01";
		} else if (orderData.getTelecom() == 5) {
			PAY_TYPE_MOBILE = "BAA02";
		}
		// An empty event ID counts as no event.
		boolean isEvent = (orderData.getEventID() != null) && (orderData.getEventID().length() > 0);
		ProcessResult eventCheck = null;
		if (isEvent) {
			eventCheck = checkEventValid(orderData, sql);
			if ( !eventCheck.isSuccess()) {
				logger.debug("OrderMobileWEBWAP=[" + eventCheck.getErrorCode() + "][" + eventCheck.getErrorMessage() + "]");
				returnResult = new AccountOrderResult();
				returnResult.setCode(eventCheck.getErrorCode());
				returnResult.setDescription(eventCheck.getErrorMessage());
				return returnResult;
			}
		}

		// A null result means the lookup itself failed and is thrown. Any code other than 1000 is
		// a rejection and is returned to the caller.
		LimitResult accountResult = checkAccountType(orderData, sql);
		if (accountResult == null) {
			logger.debug("OrderMobileWEBWAP= 결제 유형 조회 실패");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
		} else if (accountResult.getErrorCode() != 1000) {
			logger.debug("OrderMobileWEBWAP= 지원하지 않는 결제 유형");
			returnResult = new AccountOrderResult();
			getLimitErrorResult(returnResult, accountResult.getErrorCode());
			return returnResult;
		}

		LimitResult blackList = checkBlackList(orderData, sql);
		if (blackList == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
		} else if (blackList.getErrorCode() != 1000) {
			returnResult = new AccountOrderResult();
			getLimitErrorResult(returnResult, blackList.getErrorCode());
			return returnResult;
		}

		// The account amount must be a decimal integer string. parseInt runs outside the try
		// blocks, so a bad value escapes as NumberFormatException.
		LimitResult limitResult = checkLimit(orderData.getPOCID(), orderData.getOrderMDN(), orderData.getAccountTypeCode(), Integer.parseInt(orderData.getAccountAmount()), sql);
		if (limitResult == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
		} else if (limitResult.getErrorCode() != 1000) {
			returnResult = new AccountOrderResult();
			getLimitErrorResult(returnResult, limitResult.getErrorCode());
			return returnResult;
		}
		// OCB points are saved only when a card number is given and the summed OCB amount is above
		// zero.
		boolean isOCBSave = ((orderData.getOCBCardNumber() != null) && (orderData.getOCBCardNumber().length() > 0));

		Vector<AccountOrderInfo> orderList = orderData.getOrderList();
		
		/*
		 * 재고이력 관리 체크 
		 */
		String saleCheckData = null;
		try{
			ISaleManagementResult saleMResult = null;
			AccountOrderInfo item = null;
			
			// The sale-limit identity is the member ID if present, else the MDN, else the CMN. If
			// all three are null, the per-product limit check is skipped. The same value is later
			// passed to procEvtProdOrdMng or procSaleProdOrdMng.
			if(orderData.getOrderMemberID() == null)
			{
				if(orderData.getOrderMDN() == null)
				{
					if(orderData.getOrderMemberCMN() == null)
					{
						saleCheckData = null;
					}
					else
					{
						saleCheckData = orderData.getOrderMemberCMN();
					}
				}
				else{
					saleCheckData = orderData.getOrderMDN();
				}
			}
			else
			{
				saleCheckData = orderData.getOrderMemberID();
			}
			
			logger.debug("OrderMobileWEBWAP Sale Management CheckData[" + saleCheckData + "]");
			
			if(saleCheckData != null)
			{
				Hashtable<String, Integer> hm = new Hashtable<String , Integer>();
				Integer tempQty = null;
		
				
				//기프티콘 종류별로 수량 합산
				for (int i=0; i<orderData.getOrderList().size(); i++) {
					tempQty = null;
					item = orderList.elementAt(i);
					tempQty = (Integer)hm.get(item.getProductID());
					if(tempQty == null)
					{
						tempQty = new Integer(item.getQty());
						
						hm.put(item.getProductID() , (Integer)tempQty);
					}
					else
					{
						tempQty += item.getQty();
						hm.remove(item.getProductID());
						hm.put(item.getProductID() , (Integer)tempQty);
					}
				}
		
				Iterator<String> keys = hm.keySet().iterator();
				
				String key = null;
				
				while(keys.hasNext())
				{
					key = (String)keys.next();
					tempQty = (Integer)hm.get(key);
		
					if (isEvent) {
						saleMResult = sale.checkEventProduct(orderData.getEventID() ,key, saleCheckData, limitResult.getPocTypeCode(), tempQty,sql);
					} else {
						saleMResult = sale.checkNormalProduct(key , saleCheckData, limitResult.getPocTypeCode(), tempQty ,sql);
					}
		
					// Any code other than 100 is treated as over the limit and stops the order
					// before any stock is touched.
					if(saleMResult.getCode() != 100)// 수량 오버하였다면
					{
						returnResult = new AccountOrderResult();
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.OrderLimit"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OrderLimit"));
		
						return returnResult;
					}
				}
			}
		}catch(Exception e)
		{
			logger.error(e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), e);
		}

		try {
			
			/* 재고 차감 */
			if (isEvent) {
				// Stock is subtracted outside the sql transaction, so a rollback does not restore
				// it. Every later failure path has to call cancelStock itself.
				if ( !subtractStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql)) {
					returnResult = new AccountOrderResult();
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
					return returnResult;
				}
			} else {
				if ( !subtractStock(orderList, orderData.getOrderDate(), sql, bkoSql)) {
					returnResult = new AccountOrderResult();
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
					return returnResult;
				}
			}

			returnResult = new AccountOrderResult();

			String orderNumber = makeOrderNumber(sql);

			POCOrderInfo pocOrderInfo = null;
			POCOrderInfo pocEventOrderInfo = null;
			POCOrderInfoFormal eventOrderFormalInfo = null;

			OrderDAO dao = new OrderDAO();

			try {
				/* 재고 정상적으로 차감, 이벤트 상태 체크 */
				if (isEvent) {
					POCEventInfo eventInfo = dao.getEventInfo(orderData.getEventID(), sql);
					if (eventInfo == null) {
						logger.debug("OrderMobileWEBWAP=[종료된 이벤트 이거나 정보가 없음]");
						// The event ended or vanished after the earlier check. Stock was already
						// subtracted, so it is returned before replying.
						cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);
						returnResult = new AccountOrderResult();
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
						return returnResult;
					} else {
						/* 정형이벤트 발행상태 체크 */
						if (eventInfo.getEventType().equals("FAA01")) {
							logger.debug("OrderMobileWEBWAP= 정형이벤트 체크");
							// eventCheck is set here because isEvent guarantees checkEventValid
							// ran.
							eventOrderFormalInfo = getEventOrderFormal(orderNumber, orderData.getEventID(), orderData, eventCheck.getEventSendCount(), sql, bkoSql);
							if (eventOrderFormalInfo.isFormalOrder()) {
								/* 정형 이벤트 재고 차감 */
								logger.debug("OrderMobileWEBWAP= 정형이벤트 재고 차감");
								// A formal event order carries its own order list and stock. If
								// that subtraction fails, the main order's stock is returned too.
								if (!subtractStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql)) {
									logger.debug("OrderMobileWEBWAP= 정형이벤트 재고 차감 실패");
									cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);
									returnResult = new AccountOrderResult();
									returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
									returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
									return returnResult;
								}
							}
						}
					}
				}

				/* 트랜잭션 시작 */
				sql.startTransaction();
				/* 발행 정보 기록 */
				pocOrderInfo = prodOrderInfoParamSet(orderNumber, orderData);
				dao.insertPOCOrder(pocOrderInfo, sql);
				/* 승인 정보 기록 */
				POCApprovalInfo pocApprInfo = prodApprovalParamSet(orderNumber, orderData, pocOrderInfo);
				dao.insertPOCApproval(pocApprInfo, sql);
				logger.debug("OrderMobileWEBWAP=승인 정보 기록 완료");

				/* 주문내역, 이동전화 발송 메시지 기록 */
				Object[] obj = procOrderList(orderNumber, orderData, pocOrderInfo.getOrderDate(), sql);
				Vector<POCOrderList> pocOrderList = (Vector<POCOrderList>) obj[0];
				Vector<POCMessageInfo> pocOrderMessage = procOrderMessageList(orderNumber, orderData);

				/* 주문내역, 발송 메시지 기록 */
				dao.insertPOCOrderList(pocOrderList, sql);
				dao.insertPOCOrderMessageList(pocOrderMessage, sql);

				logger.debug("OrderMobileWEBWAP=주문내역 기록 완료");
				/* 수신제한 수 기록 */
				Vector<BKOReceiveCount> receiveCount = new Vector<BKOReceiveCount>();
				POCOrderList detailInfo = null;
				for (int j = 0; j < pocOrderList.size(); j++) {
					detailInfo = pocOrderList.elementAt(j);

					/* 휴대폰 발송 기록 */
					if (detailInfo.getSendMediaType().equals("CAF01")) {
						// Only lines sent to a mobile phone (CAF01) count toward the receive
						// limit.
						receiveCount.add(makeReceiveCount(1, detailInfo.getProductID(), detailInfo.getReceiverMDN(), orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue()));
					}
				}
				// Receive counts go through bkoSql, outside the transaction opened on sql.
				dao.insertReceiveCount(receiveCount, bkoSql);
				logger.debug("OrderMobileWEBWAP=수신제한수 기록 완료");

				if (isEvent) {

					if (eventOrderFormalInfo != null && eventOrderFormalInfo.isFormalOrder()) {
						logger.debug("OrderMobileWEBWAP= 정형이벤트 정보 기록");
						pocEventOrderInfo = eventOrderFormalInfo.getOrderInfo();
						dao.insertPOCOrder(eventOrderFormalInfo.getOrderInfo(), sql);
						dao.insertPOCOrderList(eventOrderFormalInfo.getOrderList(), sql);
					}

					sale.procEvtProdOrdMng(orderData.getPOCID(), orderData.getEventID(), pocOrderList, saleCheckData, sql);

				} else {
					sale.procSaleProdOrdMng(orderData.getPOCID(), pocOrderList, saleCheckData, sql);
					sale.procSaleProdSaleMng(pocOrderList, sql);
				}

				sale.procPbillSttlAmtMng(orderData.getOrderMDN(), orderData.getOrderAmount(), sql);

				/* 쿠폰 번호 생성 */
				CouponGenerator cg = new CouponGenerator(orderData);
				Vector<OutSideCouponInfo> cpnoList = cg.generateCouponNumber(sql, bkoSql);
				// A null coupon list aborts the order. The OrderException is caught below, which
				// rolls back and returns the stock.
				if (cpnoList == null) {
					logger.debug("쿠폰번호 생성 실패=" + orderData.toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"));
				}

				// Commit happens only after coupon numbers were generated.
				sql.commitTransaction();
				returnResult.setOrderNo(orderNumber);
				returnResult.setCode(100);
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
			} catch (OrderException ex) {
				// Rolls back the order records, then returns the main stock and, if a formal event
				// order was built, its separate stock as well.
				sql.getCurrentConnection().rollback();
				cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);
				if (eventOrderFormalInfo != null) {
					cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql);
				}
				throw ex;
			} catch (SQLException se) {
				sql.getCurrentConnection().rollback();
				cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);
				if (eventOrderFormalInfo != null) {
					cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql);
				}
				logger.error(se.getMessage(), se);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), se);
			} catch (Exception ex) {
				sql.getCurrentConnection().rollback();
				cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
			} finally {
				// Ends the transaction on every path, including the early returns above.
				sql.endTransaction();
			}

			// Runs after commit, so an OCB failure never undoes the order. The result keeps the
			// order number and only its code becomes PartialErrorOCB. For example, lines saving
			// 100 and 50 give an OCB amount of 150.
			int ocbAmount = 0;
			AccountOrderInfo item = null;
			for (int i = 0; i < orderList.size(); i++) {
				item = (AccountOrderInfo) orderList.elementAt(i);
				ocbAmount += item.getOCBSaveAmount();
			}

			logger.debug("OrderMobileWEBWAP OCB 적립 결제 금액 [" + ocbAmount + "]");
			orderData.setOrderNumber(orderNumber);
			IInqueryResult saveResult = null;
			if (isOCBSave && (ocbAmount > 0)) {
				// The account amount on orderData is overwritten with the OCB total before
				// saveOCBPoint reads it.
				orderData.setAccountAmount(String.valueOf(ocbAmount));
				orderData.setOCBSavePoint(ocbAmount);
				saveResult = saveOCBPoint(orderData, true, sql);
				if (saveResult.getCode() != 100) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.PartialErrorOCB"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PartialErrorOCB") + "=[" + saveResult.getDesciption() + "]");
				}
				returnResult.setAvailablePoint(saveResult.getAvailablePoint());
				logger.debug("OCB Save Point Result : " + saveResult.getCode() + " : " + saveResult.getDesciption());
			}
			return returnResult;
		} catch (OrderException ex) {
			logger.error(ex.getMessage(), ex);
			throw ex;
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), se);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
		}
	}

}
