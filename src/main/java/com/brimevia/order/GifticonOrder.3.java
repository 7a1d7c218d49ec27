package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.coupon.CouponGenerator;
import com.brimevia.order.coupon.OutSideCouponInfo;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCApprovalInfo;
import com.brimevia.order.dao.POCEventInfo;
import com.brimevia.order.dao.POCInfo;
import com.brimevia.order.dao.POCMessageInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderInfoFormal;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.realtimetransfer.CheckRealtimeTransferParam;
import com.brimevia.order.realtimetransfer.RealtimeTransfer;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Places account-paid orders. Every check and stock step runs before anything is written to the
 * order tables.
 */
public class GifticonOrder {

	private static final Logger logger = Logger.getLogger(GifticonOrder.class);

	private String configPath = null;

    /**
     * Order of steps: both DB connections, parameters, account type, PG TID, receive limit, event,
     * POC limits, POC sale list, account limits, PG amount, per-product sale limits, stock
     * subtraction, then the order rows in one transaction on sql. OCB points are saved only after
     * commit, so an OCB failure never undoes a committed order.
     */
    public IAccountOrderResult orderRealTimeTransfer(AccountParam orderData, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException,Exception{

        ProcessResult preResult = null;

        AccountOrderResult returnResult = null;

        // A null check result is reported as ServerError. A result that is not a success passes
        // its own code and message straight through.
        preResult = checkDBConnection(sql);
        if(preResult == null){
            logger.debug("orderRealTimeTransfer : DB 체크 에러");
            returnResult = new AccountOrderResult();
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
            return returnResult;
        }
        if(!preResult.isSuccess()){
            logger.debug("orderRealTimeTransfer : DB 연결 오류");
            returnResult = new AccountOrderResult();
            returnResult.setCode(preResult.getErrorCode());
            returnResult.setDescription(preResult.getErrorMessage());
            return returnResult;
        }

        // bkoSql is checked separately because receive counts and stock calls also go through it.
        preResult = checkDBConnection(bkoSql);
        if(preResult == null){
            logger.debug("orderRealTimeTransfer : DB 체크 에러");
            returnResult = new AccountOrderResult();
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
            return returnResult;
        }
        if(!preResult.isSuccess()){
            logger.debug("orderRealTimeTransfer : DB 연결 오류");
            returnResult = new AccountOrderResult();
            returnResult.setCode(preResult.getErrorCode());
            returnResult.setDescription(preResult.getErrorMessage());
            return returnResult;
        }

		preResult = checkPreValue(orderData);
		if (preResult == null) {
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}
		if (!preResult.isSuccess()) {
			returnResult = new AccountOrderResult();
			returnResult.setCode(preResult.getErrorCode());
			returnResult.setDescription(preResult.getErrorMessage());
			return returnResult;
		}

        // Only these three account type codes may use this path. Any other code gets
        // ParameterError before any lookup is made.
        if (!(	(orderData.getAccountTypeCode().equals("BAA14"))||
        		(orderData.getAccountTypeCode().equals("BAA25"))||
        		(orderData.getAccountTypeCode().equals("BAA35")))){
        	logger.debug("RealtimeTransfer=" + orderData.getAccountTypeCode() + "[결제 유형 타입 오류]");
            returnResult = new AccountOrderResult();
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
            return returnResult;
		}

        // A PG approval number that is already recorded rejects the order, so one payment cannot
        // create two orders.
        boolean isDuplicateTID = checkTID(orderData.getPGApprovalNumber(),sql);
        if(isDuplicateTID){
            logger.debug("RealtimeTransfer=TID 체크 결과 중복 에러");
            returnResult = new AccountOrderResult();
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.PGTIDDuplicate"));
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PGTIDDuplicate"));
            return returnResult;
        }

        ReceiveLimitResult limitResult = null;

        // Receive limits are checked up front. The matching counts are written later, and only for
        // CAF01 lines.
        limitResult = checkOrderLimit(orderData, 1, bkoSql);

        if(limitResult == null){
            logger.debug("RealtimeTransfer=수신제한 체크 결과 에러");
            returnResult = new AccountOrderResult();
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
            return returnResult;
        }

        if(!limitResult.isCanReceive()){
            logger.debug("RealtimeTransfer=수신제한 체크 결과 수신제한 초과로 주문 실패");
            returnResult = new AccountOrderResult();
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ReceiverExceedLimit"));
            returnResult.setDescription(limitResult.getErrorMessage());
            return returnResult;
        }

        // The order counts as an event order only when the event ID is non-null and non-empty.
        // eventCheck stays null otherwise and is read later only on the event path.
        ProcessResult eventCheck = null;
        boolean isEvent = false;

        /* 이벤트 주문건인지. */
        if(orderData.getEventID() != null && orderData.getEventID().length() > 0)
            isEvent = true;

        logger.debug("RealtimeTransfer is Evnet " + isEvent);

        if(isEvent){
            eventCheck = checkEventValid(orderData, sql);
            if(!eventCheck.isSuccess()){
                logger.debug("RealtimeTransfer=[" +  eventCheck.getErrorCode()  + "][" + eventCheck.getErrorMessage() + "]");
                returnResult = new AccountOrderResult();
                returnResult.setCode(eventCheck.getErrorCode());
                returnResult.setDescription(eventCheck.getErrorMessage());
                return returnResult;
            }//if
        }//if

        // Unlike the earlier checks, a null result here throws instead of returning a result. 1000
        // is the only code treated as passing.
        LimitResult pocResult = null;
        pocResult = checkPOCCheck(orderData, sql);

        if(pocResult == null)
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));

        if(pocResult.getErrorCode() != 1000){
            returnResult = new AccountOrderResult();
            getLimitErrorResult(returnResult, pocResult.getErrorCode());
            return returnResult;
        }

        ProcessResult checkPOC = checkPOCSaleList(orderData, sql);
        if(!checkPOC.isSuccess()){
            logger.debug("RealtimeTransfer=POC 판매 상품 체크[" +  checkPOC.getErrorCode()  + "][" + checkPOC.getErrorMessage() + "]");
            returnResult = new AccountOrderResult();
            returnResult.setCode(checkPOC.getErrorCode());
            returnResult.setDescription(checkPOC.getErrorMessage());
            return returnResult;
        }

        LimitResult accountResult = null;

        accountResult = checkAccountType(orderData, sql);

        if(accountResult == null)
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));

        if(accountResult.getErrorCode() != 1000){
            returnResult = new AccountOrderResult();
            getLimitErrorResult(returnResult, accountResult.getErrorCode());
            return returnResult;
        }

        // A PG amount mismatch throws rather than returning a result code.
        CheckRealtimeTransferParam ccp = new CheckRealtimeTransferParam(orderData.getAccountTypeCode());
        ccp.setApprovalNumber(orderData.getPGApprovalNumber());
        ccp.setAmount(orderData.getOrderAmount());

        RealtimeTransfer cd = new RealtimeTransfer();
        checkPOC = cd.checkAmount(ccp);
        if(!checkPOC.isSuccess()){
            logger.error("RealtimeTransfer=[PG 결제 금액 불일치]");
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.NotMatchedApproval"), ConfigReader.getResource("AccountResult.Description.NotMatchedApproval"));
        }

        Vector<AccountOrderInfo> orderList = orderData.getOrderList();
        AccountOrderInfo item = null;

        String saleCheckData = null;

        // The buyer key for sale limits is the member ID, else the MDN, else the CMN. If all three
        // are null, the per-product sale limit check is skipped entirely.
        if(orderData.getOrderMemberID() == null)
        {
            if(orderData.getOrderMDN() == null)
            {
                if(orderData.getOrderMemberCMN() == null)
                {
                    saleCheckData	= null;
                }//if
                else
                {
                    saleCheckData	= orderData.getOrderMemberCMN();
                }//else
            }//if
            else
            {
                saleCheckData	= orderData.getOrderMDN();
            }//else
        }//if
        else
        {
            saleCheckData = orderData.getOrderMemberID();
        }//if

        logger.debug("RealtimeTransfer SaleManagement Check Data[" + saleCheckData + "]");

        SaleManagement sale = new SaleManagement(configPath);
        orderList = orderData.getOrderList();

        ISaleManagementResult saleMResult = null;
        if(saleCheckData != null)
        {
			POCInfo pInfo = getPOCInfo(orderData.getPOCID(), sql);

			Hashtable<String, Integer> hm = new Hashtable<String, Integer>();
			Integer tempQty = null;

        	// Quantities are summed per product ID so each limit is checked against the order
        	// total. For example, two lines of one product with qty 2 and 3 are checked as 5.
        	for (int i = 0; i < orderData.getOrderList().size(); i++) {
				tempQty = null;
        		item = orderList.elementAt(i);

        		tempQty = hm.get(item.getProductID());

        		if (tempQty == null) {
        			tempQty = new Integer(item.getQty());
        			hm.put(item.getProductID(), tempQty);
        		} else {
        			tempQty = (tempQty.intValue() + item.getQty());
        			hm.remove(item.getProductID());
        			hm.put(item.getProductID(), tempQty);
        		}

			}

        	String key = null;
        	Iterator<String> keys = hm.keySet().iterator();

        	while (keys.hasNext()) {

				key = (String) keys.next();
				tempQty = hm.get(key);

				if(isEvent)
				{
					saleMResult = sale.checkEventProduct(orderData.getEventID(), key, 		saleCheckData, pInfo.getPOCType(), tempQty, sql);
				}//if
				else
				{
					saleMResult = sale.checkNormalProduct(key, 							saleCheckData, pInfo.getPOCType(), tempQty, sql);
				}//else

				// Any code other than 100 rejects the whole order on the first product that fails.
				if (saleMResult.getCode() != 100) {
	                returnResult = new AccountOrderResult();
	                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.OrderLimit"));
	                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OrderLimit"));
					return returnResult;
				}

			}
        }//if

        // 적립 유효 금액 ( OCB 적립 )
        int ocbSaveAccount = 0;

        //////////////////////////////////////////////////////////////////////////////
        // 1차 프로시져 DB 재고 및 DB INSERT 처리
        //////////////////////////////////////////////////////////////////////////////

        logger.debug("RealtimeTransfer OCBSaveAccount[" + ocbSaveAccount + "]");

        // Stock is subtracted before the transaction starts. Every failure after this point must
        // call cancelStock to give it back, because a rollback on sql does not restore it.
        try{
            AccountOrderResult result = new AccountOrderResult();

            if(isEvent)
            {
                // Event orders take stock from the event allocation and normal orders from general
                // stock. A false result means there is not enough stock, and the order ends with
                // Lack.
                if(!subtractStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql))
                {
                    result.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
                    result.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
                    return result;
                }//if
            }
            else
            {
                if(!subtractStock(orderList, orderData.getOrderDate(), sql, bkoSql)){
                    result.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
                    result.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
                    return result;
                }
            }

            POCOrderInfo pocOrderInfo = null;
            POCOrderInfo pocEventOrderInfo = null;
            POCOrderInfoFormal eventOrderFormalInfo = null;

            try{
                // The order number is set on orderData before the event lookup, so the coupon step
                // later sees the same number.
                String orderNumber = makeOrderNumber(sql);
                orderData.setOrderNumber(orderNumber);
                OrderDAO dao = new OrderDAO();

               	if(isEvent) {
                	POCEventInfo eventInfo = dao.getEventInfo(orderData.getEventID(), sql);
                	if(eventInfo == null) {
                		logger.debug("RealtimeTransfer=[종료된 이벤트 이거나 정보가 없음]");
                        // Stock was already subtracted above, so it is returned before this early
                        // exit.
                        cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);

                        returnResult = new AccountOrderResult();
                        returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
                        return returnResult;
                	} else {
                		// Only FAA01 events can produce an extra formal order. That order's own
                		// stock is subtracted separately here.
                		if(eventInfo.getEventType().equals("FAA01")) {
                			eventOrderFormalInfo = getEventOrderFormal(orderNumber, orderData.getEventID(), orderData, eventCheck.getEventSendCount(), sql, bkoSql);

                			if(eventOrderFormalInfo.isFormalOrder()) {
                                logger.debug("RealtimeTransfer 정형이벤트 재고차감");
                                if(!subtractStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql)) {
                                	logger.debug("RealtimeTransfer 정형이벤트 재고차감 실패");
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

             	// Everything written to sql from here until commit succeeds or fails together. Any
             	// exception is caught below, which rolls back and returns the stock.
             	sql.startTransaction();

             	pocOrderInfo = new POCOrderInfo();
                pocOrderInfo.setOrderNo(orderNumber);
                pocOrderInfo.setPOCID(orderData.getPOCID());
                pocOrderInfo.setOrderMemberID(orderData.getOrderMemberID());
                pocOrderInfo.setOrderMDN(orderData.getOrderMDN());
                pocOrderInfo.setOrderName(orderData.getOrderMemberName());
                pocOrderInfo.setS_OrderDate(orderData.getOrderDate());
                pocOrderInfo.setOrderDate(new Date());
                // A non-numeric account amount throws here and ends in the generic catch, which
                // rolls back and reports DatabaseError.
                pocOrderInfo.setOrderAmount(Integer.parseInt(orderData.getAccountAmount()));
                pocOrderInfo.setPOCType(orderData.getPOCKindCode());
                pocOrderInfo.setEventID(orderData.getEventID());

                /* 테스트 주문인 경우 주문상태를 '주문실패(IAA06)' 로 등록처리 */
                if(orderData.isTestSendOrder())

                	pocOrderInfo.setOrderStatus("IAA06");
                else
                	pocOrderInfo.setOrderStatus("IAA02");
                pocOrderInfo.setOrderCMN(orderData.getOrderMemberCMN());
                pocOrderInfo.setOrderEmail(orderData.getOrderEmail());
                pocOrderInfo.setOrderPWD(orderData.getOrderMemberPWD());
                pocOrderInfo.setCampainID(orderData.getCampainID());
                pocOrderInfo.setCampainSendSeq(orderData.getCampainSendSeq());
                pocOrderInfo.setProcessCount(0);

                dao.insertPOCOrder(pocOrderInfo, sql);
                logger.debug("RealtimeTransfer=주문 정보 기록 완료");

                POCApprovalInfo pocApprInfo = prodApprovalParamSet(orderNumber, orderData, pocOrderInfo);
                dao.insertPOCApproval(pocApprInfo, sql);
                logger.debug("RealtimeTransfer=승인 정보 기록 완료");

                Vector<POCOrderList> pocOrderList = new Vector<POCOrderList>();
                Vector<BKOReceiveCount> receiveCount = new Vector<BKOReceiveCount>();
                Vector<POCMessageInfo> pocOrderMessage = new Vector<POCMessageInfo>();

                POCMessageInfo detailMessageInfo = null;
                POCOrderList detailInfo = null;

                String[] prodIds = null;

         		// prodIds is allocated only for a non-empty list. With an empty list the loop
         		// below does not run, so the null array is never indexed.
         		if (orderList != null && orderList.size() > 0) {
                    prodIds = new String[orderList.size()];
                }//if

                for(int i=0; i<orderList.size(); i++) {
                    item = (AccountOrderInfo) orderList.elementAt(i);

                    detailInfo = new POCOrderList();

                    detailInfo.setOrderNo(orderNumber);
                    detailInfo.setPOCID(orderData.getPOCID());
                    // Sequences start at 1. The detail row and the message row of one line share
                    // the same sequence, which pairs them.
                    detailInfo.setOrderSeq(i+1);
                    detailInfo.setProductID(item.getProductID());
                    detailInfo.setOrderQty(item.getQty());
                    detailInfo.setS_OrderDate(orderData.getOrderDate());
                    detailInfo.setOrderStatus("IAB02");
                    // The receiver MDN is trimmed so the receive count and later lookups use the
                    // same value.
                    detailInfo.setReceiverMDN(item.getReceiverMDN() == null ? null : item.getReceiverMDN().trim());
                    detailInfo.setSendSeq(0);
                    detailInfo.setCampainDecoNo(item.getCampainDecoNo());
                    detailInfo.setSmsMessage(item.getSmsMessage());
                    // The detail row keeps the deco message cut to 100 bytes without splitting a
                    // Korean character. The message row below keeps the full text.
                    detailInfo.setDecoMessage(notCutKoreanByte(item.getDecoMessage(),100));
                    detailInfo.setS_ProductPrice(item.getPrice());
                    detailInfo.setS_RealPrice(item.getRealPrice());
                    // Skin use is 1 whenever a skin theme ID is present, and 0 otherwise.
                    detailInfo.setSkinUseYN(item.getSkinThemeID() == null ? 0 : 1);
                    detailInfo.setCouponImagePath(item.getCouponPath());
                    detailInfo.setSkinThemeID(item.getSkinThemeID());
                    detailInfo.setReceiverCMN(item.getReceiverCMN());
                    detailInfo.setOrderDeleteYN(0);
                    detailInfo.setReceiveDeleteYN(0);

                    //테스트 주문 여부
                    detailInfo.setTestOrderYN(item.getTestOrder());

                    //이메일주소
                    detailInfo.setReceiverEMail(item.getReceiverEmail());

                    // Lines take the header's order date, so the header and its lines carry the
                    // same timestamp.
                    detailInfo.setOrderDate(pocOrderInfo.getOrderDate());
                    detailInfo.setRelationPOCID(orderData.getRelationPOCID());

                    logger.debug("RealtimeTransfer 적립률[" + orderNumber + "][" + item.getProductID() + "][" + item.getOCBSaveRatio() + "][" + item.getRealPrice() + "]");
                    // 상품 적립률 ( OCB 적립 )
                    if((orderData.getOCBCardNumber() != null) && (item.getOCBSaveAmount() != 0)){
                        // OCB points add up only for lines with a non-zero save amount, and only
                        // when a card number exists. For example, lines with 300, 0 and 200 give a
                        // total of 500.
                        ocbSaveAccount += item.getOCBSaveAmount();
                        detailInfo.setOCBSavePoint(item.getOCBSaveAmount());
                        logger.debug("RealtimeTransfer 적립 가능 상품[" + orderNumber + "][" + item.getProductID() + "][" + detailInfo.getOCBSavePoint() + "]");
                    }
                    else{
                        detailInfo.setOCBSavePoint(0);
                        logger.debug("RealtimeTransfer 적립 불가 상품[" + orderNumber + "][" + item.getProductID() + "][" + ocbSaveAccount + "]");
                    }

                    detailInfo.setCreateDate(new Date());
                    detailInfo.setParentOrderSeq(0);
                    detailInfo.setSendMediaType(item.getSendMedia());
                    detailInfo.setCampainID(orderData.getCampainID());
                    detailInfo.setCampainSendSeq(orderData.getCampainSendSeq());
                    detailInfo.setPOCType(orderData.getPOCKindCode());
                    detailInfo.setPreProductYN(item.getPreProduct());

                    pocOrderList.add(detailInfo);

                    prodIds[i] = item.getProductID();

                    //reciveCount
                    if(detailInfo.getSendMediaType().equals("CAF01")) {
                        // Only CAF01 lines are counted toward the receiver's receive limit, one
                        // record per line with its quantity.
                        receiveCount.add(makeReceiveCount(1, detailInfo.getProductID(), detailInfo.getReceiverMDN(), orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue()));
                    }

                    detailMessageInfo = new POCMessageInfo();

                    detailMessageInfo.setOrderNo(orderNumber);
                    detailMessageInfo.setPOCID(orderData.getPOCID());
                    detailMessageInfo.setOrderSeq(i+1);
                    detailMessageInfo.setMessage(item.getDecoMessage());
                    detailMessageInfo.setDecoMsgBott_1(item.getDecoMessageBottom1());
                    detailMessageInfo.setDecoMsgBott_2(item.getDecoMessageBottom2());
                    detailMessageInfo.setReflyTelNo(item.getReflyTelNumber());
                    detailMessageInfo.setDecoBanner(item.getDecoBanner());
                    detailMessageInfo.setSubject(item.getMMSSubject());
					detailMessageInfo.setParcelNoti(item.getParcelNoti());
					detailMessageInfo.setParcelAuthNumber(item.getParcelAuthNumber());

					pocOrderMessage.add(detailMessageInfo);
                }//for

                dao.insertPOCOrderList(pocOrderList, sql);
                logger.debug("RealtimeTransfer=주문 내역 정보 기록 완료");
                // This insert goes through bkoSql, not sql, so the transaction started on sql does
                // not cover it.
                dao.insertReceiveCount(receiveCount, bkoSql);
                logger.debug("RealtimeTransfer=수신제한수 기록 완료");
                dao.insertPOCOrderMessageList(pocOrderMessage, sql);
                logger.debug("RealtimeTransfer=주문내역 메시지 기록 완료");

                // The formal event order is written only when the check above produced one. It is
                // stored as a separate order with its own lines.
                if(isEvent) {
                	if(eventOrderFormalInfo != null && eventOrderFormalInfo.isFormalOrder()) {
                		logger.debug("RealtimeTransfer=정보 DB 기록[" + orderNumber + "][" + eventOrderFormalInfo.getOrderInfo().getOrderNo() + "]");

                		pocEventOrderInfo =  eventOrderFormalInfo.getOrderInfo();

                		dao.insertPOCOrder(eventOrderFormalInfo.getOrderInfo(), sql);
                		dao.insertPOCOrderList(eventOrderFormalInfo.getOrderList(), sql);

                		logger.debug("RealtimeTransfer=주문관리 처리 - 이벤트상품 판매상품 주문관리");
                	}

                	sale.procEvtProdOrdMng(orderData.getPOCID(), orderData.getEventID(), pocOrderList, saleCheckData, sql);
                }
                else
                {
                	logger.debug("RealtimeTransfer=주문관리 처리 - 일반상품 판매상품 주문관리");
                	sale.procSaleProdOrdMng(orderData.getPOCID(), pocOrderList, saleCheckData, sql);
                	sale.procSaleProdSaleMng(pocOrderList, sql);
                }

                //쿠폰번호 생성.
                CouponGenerator cg = new CouponGenerator(orderData);
                // A null coupon list aborts the order. The exception triggers rollback and stock
                // return.
                Vector<OutSideCouponInfo> cpnoList = cg.generateCouponNumber(sql, bkoSql);
                if(cpnoList == null) {
                	logger.debug("쿠폰번호 생성 실패=" + orderData.toString());
                	throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"));
                }

                // This is the point where the order becomes permanent. Nothing after it undoes the
                // order.
                sql.commitTransaction();
                logger.debug("RealtimeTransfer=DB Commit");

                result.setOrderNo(orderNumber);
                result.setCode(100);
                result.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

           }catch(OrderException ex){

                // Rollback covers only sql writes. Stock is returned by the calls that follow.
                sql.getCurrentConnection().rollback();

                cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);

                // Formal event stock is returned whenever formal info was built, regardless of
                // where the failure happened.
                if (eventOrderFormalInfo != null) {
                	cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql);
                }

                logger.error(ex.getMessage(),ex);
                throw ex;

			}catch(SQLException se){

				sql.getCurrentConnection().rollback();

                cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);

                if (eventOrderFormalInfo != null) {
                	cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql);
                }

				logger.error(se.getMessage(),se);
				// SQL errors are wrapped as DatabaseError, and the cause is kept.
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
						ConfigReader.getResource("AccountResult.Description.DatabaseError"),se);

			}catch(Exception ex){

                sql.getCurrentConnection().rollback();

                cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);

                if (eventOrderFormalInfo != null) {
                	cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql);
                }

                logger.error(ex.getMessage(),ex);
                // Any other failure inside the transaction, such as a parse or coupon error, is
                // also reported as DatabaseError.
                throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
						                 ConfigReader.getResource("AccountResult.Description.DatabaseError"),
								         ex);

			}finally{
                  // The transaction is ended on every path, including the early returns inside the
                  // try.
                  sql.endTransaction();
            }


            ///////////////////////////////////////////////////////
            // 2차 프로시져 OCB 적립 할 부분...   적립하기.
            ///////////////////////////////////////////////////////

            logger.debug("RealtimeTransfer OCB 적립 결제 금액 ["+  ocbSaveAccount + "][" + orderData.getOCBCardNumber() + "]");

            // OCB saving runs only after commit and only when at least one line earned points.
            if(ocbSaveAccount > 0){
                logger.debug("RealtimeTransfer OCB CardNum [" + orderData.getOCBCardNumber() + "]");

                if(orderData.getOCBCardNumber() != null) {

                    logger.debug("RealtimeTransfer OCB SavePoint Start[" + ocbSaveAccount + "]");

                    // accountAmount on orderData is overwritten with the point total before
                    // saving. After this, orderData no longer holds the paid amount.
                    orderData.setAccountAmount(String.valueOf(ocbSaveAccount));
                    orderData.setOCBSavePoint(ocbSaveAccount);
                    IInqueryResult saveResult = saveOCBPoint(orderData, true, sql);

                    // 에러시 코드 처리.
                    if(saveResult.getCode() != 100) {
                        // An OCB failure does not fail the order. The committed order is reported
                        // with PartialErrorOCB and the OCB message appended.
                        result.setCode(ConfigReader.getResource("AccountResult.Code.PartialErrorOCB"));
                        result.setDescription(ConfigReader.getResource("AccountResult.Description.PartialErrorOCB") + "=[" + saveResult.getDesciption() + "]");
                    }
                    result.setAvailablePoint(saveResult.getAvailablePoint());

                    logger.debug("RealtimeTransfer=OCB SavePoint Result : " + saveResult.getCode() + " : " + saveResult.getDesciption());

                    // The result still carries the order number set before commit.
                    return result;
                }//if
                else
                {
                    logger.debug("RealtimeTransfer=OCB CardNum [" + " is null ]");
                }//else
            }//if
            return result;

        }catch(OrderException ex){

            // OrderExceptions already carry their own code and are passed on unchanged.
            throw ex;

        }catch(SQLException se){

		    logger.error(se.getMessage(),se);
            // Reached by SQL errors outside the inner transaction, such as stock subtraction or
            // the OCB step.
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
                                     ConfigReader.getResource("AccountResult.Description.DatabaseError"),
                                     se);

        }catch(Exception ex){

        	logger.error(ex.getMessage(),ex);
            // Unexpected errors outside the inner transaction are reported as ServerError, not
            // DatabaseError.
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
				                     ConfigReader.getResource("AccountResult.Description.ServerError"),
				                     ex);

        }
	}
}
