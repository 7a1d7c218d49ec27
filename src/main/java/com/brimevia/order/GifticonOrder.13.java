package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCMessageInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class GifticonOrder {
	
	///////////////////////////////////////////////////////////////////////////
	//	variables
	///////////////////////////////////////////////////////////////////////////
	
	private final static Logger logger = Logger.getLogger(GifticonOrder.class);
	
    /*
     * B2B 주문
     */
	public IAccountOrderResult orderB2B(AccountParam orderData, SqlMapClient bkoSql, SqlMapClient pocSql) throws Exception {
		
		// Flow: check both DB connections, validate the request, check receive limits, subtract
		// stock, write the order in one BKO transaction, then add the pipe row. Failures before
		// stock changes return a result or throw; failures after them undo the stock unless this
		// is a volume order.
		OrderDAO			dao = new OrderDAO();
		AccountOrderInfo	item=null;
		AccountOrderResult	returnResult = new AccountOrderResult();
		ProcessResult		preResult = null;
		
		// A null check result means the check itself failed and maps to ServerError. A failed
		// check passes its own code and message through. Both cases return a result instead of
		// throwing, and this runs before orderData is inspected.
		preResult = checkDBConnection(pocSql);
		if(preResult == null){
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			
			return (IAccountOrderResult)returnResult;
		}
		else if(!preResult.isSuccess()){
			logger.debug("OrderCredit : DB 연결 오류");
			returnResult = new AccountOrderResult();
			
			returnResult.setCode(preResult.getErrorCode());
			returnResult.setDescription(preResult.getErrorMessage());
			
			return (IAccountOrderResult)returnResult;
		}
		
		preResult = checkDBConnection(bkoSql);
		if(preResult == null){
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			
			return (IAccountOrderResult)returnResult;
		}
		else if(!preResult.isSuccess()){
			logger.debug("OrderCredit : DB 연결 오류");
			returnResult = new AccountOrderResult();
			
			returnResult.setCode(preResult.getErrorCode());
			returnResult.setDescription(preResult.getErrorMessage());
			
			return (IAccountOrderResult)returnResult;
		}
		
		// Bad parameters throw OrderException, unlike the DB and limit checks, which return a
		// result object.
		if(orderData == null){
			logger.error("orderB2B=주문 데이터 null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
									 ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if(orderData.getPOCID() == null){
			logger.error("orderB2B=POC ID is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					 ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		// CampainID is required only for orders that are not test sends.
		if(!orderData.isTestSendOrder() && orderData.getCampainID() == null){
			logger.error("orderB2B=CampainID is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					 ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		if(orderData.getOrderList() == null || orderData.getOrderList().size() == 0){
			logger.error("orderB2B=주문 내역 리스트 없음");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
									 ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		// The sender MDN may be null; when present it may be at most 11 characters.
		if(orderData.getOrderMDN() !=null) if(orderData.getOrderMDN().length() > 11){
				
			logger.debug(new StringBuilder().append("OrderB2B : 발신자  Mobile Number too large [").append(orderData.getOrderMDN()).append("]").toString());
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
									 ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
			
		Vector<AccountOrderInfo> checkList = orderData.getOrderList();
		AccountOrderInfo	  checkItem = null;
		
		for(int i=0; i<checkList.size(); i++){
			checkItem = checkList.elementAt(i);
			
			// Every item needs a product and a send media, plus at least one of receiver MDN or
			// receiver email.
			if(	checkItem.getProductID() == null   ||
				checkItem.getSendMedia() == null   ||
				(checkItem.getReceiverMDN() == null && checkItem.getReceiverEmail() == null)){
					
				logger.debug("orderB2B : ProductID or SendMedia or ReceiverMDN or ReceiverEmail is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), 
																ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			if(checkItem.getDecoMessage() != null){
				// getBytes() uses the platform default charset, so the 600, 80 and 40 byte limits
				// depend on it. Korean text can take 2 or 3 bytes per character.
				if(checkItem.getDecoMessage().getBytes().length > 600){
					logger.debug("orderB2B : 꾸미기 메시지 too large");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), 
																	ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			}
			
			if(checkItem.getSmsMessage() != null){
				if(checkItem.getSmsMessage().getBytes().length > 80){
					logger.debug("orderB2B : SMS 메시지 too large");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), 
																	ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			}
			
			if(checkItem.getReceiverMDN() != null) if(checkItem.getReceiverMDN().length() > 11){
				
				logger.debug(new StringBuilder().append("OrderB2B : 수신자 Mobile Number too large [").append(checkItem.getReceiverMDN()).append("]").toString());
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
										 ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			if(checkItem.getMMSSubject()!=null){
				if(checkItem.getMMSSubject().getBytes().length > 40){
					logger.debug(new StringBuilder().append("CheckPreValue : MMS Subject too large [").append(checkItem.getMMSSubject().getBytes().length).append(" > ").append(40).append("]").toString());
					
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), 
																	ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			}
			
			POCOrderList	saleProdInfo = new POCOrderList();
			List 			unitProdInfoList = null;
			
			saleProdInfo.setProductID(checkItem.getProductID());
			saleProdInfo.setPOCID(orderData.getPOCID());
			// This returns Lack at the first item whose product has no unit info, before any stock
			// is touched. Items after it are not validated.
			unitProdInfoList = dao.getUnitProdInfo(saleProdInfo, bkoSql);
			if(unitProdInfoList == null || unitProdInfoList.size() == 0){
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
				
				return (IAccountOrderResult)returnResult;
			}
			
			unitProdInfoList = null;
			saleProdInfo = null;
		}
		
		boolean isB2B2C = false;
		
		// NAB04 marks a B2B2C order. It selects 5 instead of 3 both for the limit check and for
		// the counts recorded at the receive-count step, so keep the two in step.
		if(orderData.getPOCKindCode().equals("NAB04")){
			logger.debug("B2B2C 거래");
			isB2B2C = true;
		}
		
		logger.debug(new StringBuilder().append("OrderB2B=[").append(orderData.getCampainID()).append("][").append(orderData.getCampainSendSeq()).append("][").append(checkList.size()).append("]").toString());
		
		checkItem = null;
		checkList = null;
		
		Vector<AccountOrderInfo> orderList =orderData.getOrderList();
		ReceiveLimitResult	receiveCheckResult = null;
		
		if(isB2B2C)	receiveCheckResult = checkOrderLimit(orderData, 5, bkoSql);
		else		receiveCheckResult = checkOrderLimit(orderData, 3, bkoSql);
			
		// A null result is treated as a DB error. A refusal carries the limit check's own message.
		if(receiveCheckResult == null){	// DB 에러
			logger.debug("OrderB2B=수신제한 체크 결과 에러");
			returnResult = new AccountOrderResult();
			
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			
			return (IAccountOrderResult)returnResult;
		}
		else if(!receiveCheckResult.isCanReceive()){
			logger.debug("OrderB2B=수신제한 체크 결과 수신제한 초과로 주문 실패");
			
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ReceiverExceedLimit"));
			returnResult.setDescription(receiveCheckResult.getErrorMessage());
			
			return (IAccountOrderResult)returnResult;
		}
		
		try{
			logger.debug(new StringBuilder().append("OrderB2B=대량 발송 주문 여부 : ").append(orderData.isVolumeOrder()).toString());
			// Stock is subtracted through pocSql and bkoSql before the BKO transaction starts, so
			// the transaction rollback cannot undo it. The catch blocks call cancelStock for that.
			// Volume orders skip both the subtraction and the cancel.
			if(!orderData.isVolumeOrder() && !subtractStock(orderList, orderData.getOrderDate(), pocSql, bkoSql)){
				
				logger.error("OrderB2B=재고 차감 실패");
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
				
				return (IAccountOrderResult)returnResult;
			}
			
			String	orderNumber = null;
			
			orderNumber	= makeBKOOrderNumber(bkoSql);
			orderData.setOrderNumber(orderNumber);
			
			POCOrderInfo pocOrderInfo = null;
			
			try{
				// The order header, detail lines, receive counts and messages are written in this
				// one BKO transaction.
				bkoSql.startTransaction();
				
				pocOrderInfo = new POCOrderInfo();
				
				pocOrderInfo.setOrderNo(orderNumber);
				pocOrderInfo.setPOCID(orderData.getPOCID());
				pocOrderInfo.setOrderMemberID(orderData.getOrderMemberID());
				pocOrderInfo.setOrderMDN(orderData.getOrderMDN());
				pocOrderInfo.setOrderName(orderData.getOrderMemberName());
				pocOrderInfo.setS_OrderDate(orderData.getOrderDate());
				// OrderDate is the server's current time, while S_OrderDate keeps the caller's
				// date. Detail lines copy the header's OrderDate so all rows share one timestamp.
				pocOrderInfo.setOrderDate(new Date());
				pocOrderInfo.setOrderAmount(orderData.getOrderAmount());
				pocOrderInfo.setEventID(orderData.getEventID());
				pocOrderInfo.setPOCType(orderData.getPOCKindCode());
				
				// Status mapping: a test send with a real coupon gets IAA13, any other test send
				// gets IAA06, and every non-test order gets IAA02.
				if(orderData.isTestSendOrder()){
					if(orderData.isRealCoupon())	pocOrderInfo.setOrderStatus("IAA13");
					else							pocOrderInfo.setOrderStatus("IAA06");
					
				}else pocOrderInfo.setOrderStatus("IAA02");
				
				pocOrderInfo.setOrderCMN(orderData.getOrderMemberCMN());
				pocOrderInfo.setOrderEmail(orderData.getOrderEmail());
				pocOrderInfo.setOrderPWD(orderData.getOrderMemberPWD());
				pocOrderInfo.setCampainID(orderData.getCampainID());
				pocOrderInfo.setCampainSendSeq(orderData.getCampainSendSeq());
				pocOrderInfo.setOrdrMbrNo(orderData.getOrdrMbrNo());
				pocOrderInfo.setOrdrMbrId(orderData.getOrdrMbrId());
				pocOrderInfo.setInsertID(orderData.getBOID());
				pocOrderInfo.setUpdateID(orderData.getBOID());
				pocOrderInfo.setOrdrOCBMbrID(orderData.getOrdrOcbMbrID());
		
				
				dao.insertBKOOrder(pocOrderInfo, bkoSql);
				
				logger.debug(new StringBuilder().append("OrderB2B=주문 정보 기록완료[").append(orderNumber).append("]").toString());
				
				Vector<POCOrderList> pocOrderList = new Vector<POCOrderList>();
				Vector<POCMessageInfo> pocOrderMessage = new Vector<POCMessageInfo>();
				
				Vector<BKOReceiveCount>	receiveCount = new Vector<BKOReceiveCount>();
				POCOrderList detailInfo = null;
				POCMessageInfo detailMessageInfo = null;
				
					
				for(int i=0; i<orderList.size(); i++){
					item  = orderList.elementAt(i);
					
					logger.debug(new StringBuilder().append("OrderB2B OrderList=").append(i).append("[").append(orderNumber).append("][").append(item.getProductID()).append("][").append(item.getReceiverMDN()).append("][").append(item.getRealPrice()).append("][").append(item.getCampainSendSeq()).append("]").toString());
					
					detailInfo = new POCOrderList();
					
					detailInfo.setOrderNo(orderNumber);
					detailInfo.setPOCID(orderData.getPOCID());
					// OrderSeq is 1-based and must match the OrderSeq of the message row built for
					// the same item. The pipe row uses 0.
					detailInfo.setOrderSeq(i + 1);
					detailInfo.setProductID(item.getProductID());
					detailInfo.setOrderQty(item.getQty());
					detailInfo.setS_OrderDate(orderData.getOrderDate());
					detailInfo.setOrderStatus("IAB02");
					// The MDN is trimmed only here; the 11-character check ran on the untrimmed
					// value.
					detailInfo.setReceiverMDN(item.getReceiverMDN() == null   ?   null   :   item.getReceiverMDN().trim());
					detailInfo.setSendSeq(item.getSendSeq());
					detailInfo.setCampainDecoNo(item.getCampainDecoNo());
					detailInfo.setWAPNotyNo(item.getWapNoticationNo());
					detailInfo.setSmsMessage(item.getSmsMessage());
					// The detail row gets the deco message passed through notCutKoreanByte with
					// 100. The message row below stores the full text, which is up to 600 bytes.
					detailInfo.setDecoMessage(notCutKoreanByte(item.getDecoMessage(),100));
					detailInfo.setS_ProductPrice(item.getPrice());
					detailInfo.setS_RealPrice(item.getRealPrice());
					// SkinUseYN is 1 exactly when a skin theme ID is given.
					detailInfo.setSkinUseYN(item.getSkinThemeID()==null?0:1);
					detailInfo.setCouponImagePath(item.getCouponPath());
					detailInfo.setSkinThemeID(item.getSkinThemeID());
					detailInfo.setReceiverCMN(item.getReceiverCMN());
					detailInfo.setOrderDeleteYN(0);
					detailInfo.setReceiveDeleteYN(0);
					detailInfo.setTestOrderYN(item.getTestOrder());
					detailInfo.setReceiverEMail(item.getReceiverEmail());
					detailInfo.setOCBSavePoint(0);
					detailInfo.setCreateDate(new Date());
					detailInfo.setParentOrderSeq(0);
					detailInfo.setSendMediaType(item.getSendMedia());
					detailInfo.setCampainID(orderData.getCampainID());
					detailInfo.setCampainSendSeq(orderData.getCampainSendSeq());
					detailInfo.setPOCType(orderData.getPOCKindCode());
					detailInfo.setPreProductYN(item.getPreProduct());
					detailInfo.setProcessCount(0);
					detailInfo.setRcvrMbrId(item.getRcvrMbrId());
					detailInfo.setRcvrMbrNo(item.getRcvrMbrNo());
					detailInfo.setcMsgType(item.getcMsgType());
					detailInfo.setsAppLink(item.getsAppLink());
					detailInfo.setsMsg(item.getsMsg());
					detailInfo.setOrderDate(pocOrderInfo.getOrderDate());
					detailInfo.setInsertID(orderData.getBOID());
					detailInfo.setRelationPOCID(orderData.getRelationPOCID());
					detailInfo.setRcvrOCBMbrID(item.getRcvrOcbMbrID());
					
					if( item.getSendMedia() != null && item.getSendMedia().equals("") ){
						logger.info(new StringBuilder().append("PUSH DATA info = SENDMEDIA TYPE : cMsgType[").append(detailInfo.getcMsgType()).append("] sAppLink [").append(detailInfo.getsAppLink()).append("] sMsg[").append(detailInfo.getsMsg()).append("]").toString());
					}else{
						logger.info("PUSH DATA info = send media type is not push");
					}
					
					pocOrderList.add(detailInfo);
					
					// Only CAF01 lines add receive counts. Lines sent by other media do not count
					// toward the receive limit. SendMediaType is non-null here because validation
					// rejected null send media.
					if(detailInfo.getSendMediaType().equals("CAF01")){
						
						if(isB2B2C)	receiveCount.add(makeReceiveCount(5, detailInfo.getProductID(), detailInfo.getReceiverMDN(), orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue()));
						else		receiveCount.add(makeReceiveCount(3, detailInfo.getProductID(), detailInfo.getReceiverMDN(), orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue()));
					}
					
					detailMessageInfo = new POCMessageInfo();
					
					detailMessageInfo.setOrderNo(orderNumber);
					detailMessageInfo.setPOCID(orderData.getPOCID());
					detailMessageInfo.setOrderSeq(i + 1);
					detailMessageInfo.setMessage(item.getDecoMessage());
					detailMessageInfo.setDecoMsgBott_1(item.getDecoMessageBottom1());
					detailMessageInfo.setDecoMsgBott_2(item.getDecoMessageBottom2());
					detailMessageInfo.setReflyTelNo(item.getReflyTelNumber());
					detailMessageInfo.setDecoBanner(item.getDecoBanner());
					detailMessageInfo.setSubject(item.getMMSSubject());
					detailMessageInfo.setParcelNoti(item.getParcelNoti());
					detailMessageInfo.setParcelAuthNumber(item.getParcelAuthNumber());
					detailMessageInfo.setInsertID(orderData.getBOID());
					
					pocOrderMessage.add(detailMessageInfo);
				}
				
				dao.insertBKOOrderList(pocOrderList, bkoSql);
				
				logger.debug(new StringBuilder().append("OrderB2B=주문 내역 정보 기록완료[").append(orderNumber).append("][").append(orderList.size()).append("]").toString());
				
				dao.insertReceiveCount(receiveCount, bkoSql);
				
				logger.debug("orderB2B=수신제한수 기록 완료");
				
				dao.insertBKOOrderMessageList(pocOrderMessage, bkoSql);
				
				logger.debug("orderB2B=꾸미기 메시지 기록 완료");
				
				//PUSH 주문인 경우 BKO와 POC에 같이 쌓는다
				if(item.getSendMedia() != null && item.getSendMedia().equals("CAF07")) {
					logger.debug("orderB2B=POC PUSH 데이터 기록 완료");
					// pocSql is not part of the transaction started on bkoSql, so rows written
					// here stay in place if the BKO work is later rolled back.
					dao.insertPOCPushData(pocOrderList, pocSql); 
					
					logger.debug("orderB2B=BKO PUSH 데이터 기록 완료");
					dao.insertBKOPushData(pocOrderList, bkoSql);
				}
				logger.debug("orderB2B=데이터 Commit");
				
				bkoSql.getCurrentConnection().commit();
				
				bkoSql.commitTransaction();
				
				returnResult.setOrderNo(orderNumber);
				// The success code is the literal 100, while every other code is read from
				// ConfigReader.
				returnResult.setCode(100);
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
				logger.debug("orderB2B=성공");
				
			}catch(OrderException ex){
				// Each catch rolls back BKO, restores stock for non-volume orders, and surfaces an
				// OrderException. SQL and other exceptions are wrapped as DatabaseError.
				bkoSql.getCurrentConnection().rollback();
				
				if(!orderData.isVolumeOrder())	cancelStock(orderList, orderData.getOrderDate(), pocSql, bkoSql);
				
				logger.error(ex.getMessage(), ex);
				
				throw ex;
			}catch(SQLException se){
				bkoSql.getCurrentConnection().rollback();
				
				if(!orderData.isVolumeOrder())	cancelStock(orderList, orderData.getOrderDate(), pocSql, bkoSql);
				
				logger.error(se.getMessage(), se);
				
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), 
						 				 ConfigReader.getResource("AccountResult.Description.DatabaseError"),
						 				 se);
			}catch(Exception ex){
				bkoSql.getCurrentConnection().rollback();
				
				if(!orderData.isVolumeOrder())	cancelStock(orderList, orderData.getOrderDate(), pocSql, bkoSql);
				
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), 
						 				 ConfigReader.getResource("AccountResult.Description.DatabaseError"),
						 				 ex);
			}finally{
				
				// This runs on every path, including after a commit.
				bkoSql.endTransaction();
				
			}
			
			// The pipe row is written after the order has committed. A false return keeps the
			// committed order and reports PartialErrorPIPE with the order number set. An exception
			// throws DatabaseError without cancelling stock or the order.
			try{
				
				POCOrderList 	newData = new POCOrderList();
				
				newData.setOrderNo(orderNumber);
				newData.setPOCID(orderData.getPOCID());
				newData.setOrderSeq(0);
				
				if(!insertBKONewOrderPipe(newData, true,  bkoSql)){
					logger.debug(new StringBuilder().append("OrderB2B PIPE Insert Error[").append(orderNumber).append("]").toString());
					
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.PartialErrorPIPE"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PartialErrorPIPE"));
				}
				
			}catch(Exception ex){
				
				logger.error(ex.getMessage(), ex);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), 
						 				 ConfigReader.getResource("AccountResult.Description.DatabaseError"),
						 				 ex);
			}
			
			return (IAccountOrderResult)returnResult;
			
		}catch(OrderException oe){
			throw oe;
		}catch(SQLException se){
		
			logger.error(se.getMessage(), se);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), 
					 				 ConfigReader.getResource("AccountResult.Description.DatabaseError"),
					 				 se);
		}catch(Exception ex){
			
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), 
					 				 ConfigReader.getResource("AccountResult.Description.DatabaseError"),
					 				 ex);
		}
	}
	
	
}
