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
import com.brimevia.order.impay.ImPay;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Handles mobile payment orders through ImPay. The steps run in this order: validity and limit
 * checks, stock reservation, payment, database recording with coupon generation, then OCB point
 * saving. Each failure after reservation undoes the steps already done.
 */
public class GifticonOrder
{
        private static final Logger logger = Logger.getLogger(GifticonOrder.class);
        /**
         * Passed to SaleManagement on every order and never assigned here, so it stays null unless
         * set elsewhere in the class.
         */
        private String              configPath = null;
        
        /**
         * IMPAY 주문 처리를 수행한다.
         *
         * @param orderData AccountMobileParam  주문 요청 정보
         * @param sql       SqlMapClient
         * @return          IAccountOrderResult
         * @throws OrderException
         */
        private IAccountOrderResult orderMobileIMPAY(AccountMobileParam orderData,SqlMapClient sql,SqlMapClient bkoSql) throws OrderException
        {
                if( orderData == null) {
                        throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
                }
                
                int i = 0;
                AccountOrderResult returnResult = null;
                SaleManagement sale = null;
                
                // If SaleManagement cannot be built, the error is only logged and sale stays null.
                // The later sale calls then throw, and those exceptions are caught and turned into
                // error results.
                try {
                        sale = new SaleManagement(configPath);
                } catch (Exception e) {
                        logger.error(e.getMessage(),e);
                }
                
                // 1) 주문 요청 -> 기본 정보 생성
                logger.debug(new StringBuilder("OrderIMPay= MDN[").append(orderData.getOrderMDN()).append("] DATE[").append(orderData.getOrderDate()).append("] ID[").append(orderData.getOrderMemberID()).append("] OCB[").append(orderData.getOCBCardNumber()).append("]").toString());
                // Telecom values other than 1, 3 or 5 leave the pay type as an empty string, and
                // it is passed to checkLimit in that form.
                String PAY_TYPE_MOBILE = "";
                
                if(orderData.getTelecom() == 1) {
                        PAY_TYPE_MOBILE = "BAA05";
                } else if(orderData.getTelecom() == 3) {
                        PAY_TYPE_MOBILE = "BAA01";
                } else if(orderData.getTelecom() == 5) {
                        PAY_TYPE_MOBILE = "BAA02";
                }
                
                // 1000) 이벤트 대상일 경우 주문 요청 가능여부를 확인한다.
                boolean isEvent = (orderData.getEventID() != null && orderData.getEventID().length() > 0);
                ProcessResult eventCheck = null;
                
                if(isEvent) {
                        // 이벤트 유효성을 확인한다.
                        eventCheck = checkEventValid(orderData, sql);
                        
                        // A failed event check returns before any limit, stock or payment step, so
                        // no cleanup is needed.
                        if(eventCheck.isSuccess()) {
                                // 이벤트 구매가 가능함
                        } else {
                                // 이벤트 구매가 불가능함
                                logger.debug(new StringBuilder("OrderIMPAY=[").append(eventCheck.getErrorCode()).append("][").append(eventCheck.getErrorMessage()).append("]").toString());
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(eventCheck.getErrorCode());
                                returnResult.setDescription(eventCheck.getErrorMessage());
                                
                                return returnResult;
                        }
                }
                
                // 2) 고객 결제 유형 계좌 점검
                LimitResult accountResult = checkAccountType(orderData, sql);
                
                // A null result means the lookup itself failed, and this throws. Any code other
                // than 1000 is a refusal and is returned as a normal result.
                if(accountResult == null) {
                        logger.debug("OrderIMPay= 결제 유형 조회 실패");
                        throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
                } else {
                        if(accountResult.getErrorCode() != 1000) {
                                logger.debug("OrderIMPay= 지원하지 않는 결제 유형");
                                returnResult = new AccountOrderResult();
                                getLimitErrorResult(returnResult,accountResult.getErrorCode());
                                
                                return returnResult;
                        }
                }
                
                // 3) BLACK LIST 점검
                LimitResult blackList = checkBlackList(orderData,sql);
                
                if(blackList == null) {
                        throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),ConfigReader.getResource("AccountResult.Description.ServerError"));
                } else {
                        if(blackList.getErrorCode() != 1000) {
                                returnResult = new AccountOrderResult();
                                getLimitErrorResult(returnResult, blackList.getErrorCode());
                                
                                return returnResult;
                        }
                }
                
                // 4) 주문 금액에 따른 한도 체크
                LimitResult limitResult = checkLimit(orderData.getPOCID(),orderData.getOrderMDN(),PAY_TYPE_MOBILE,Integer.parseInt(orderData.getAccountAmount()),sql);
                
                if(limitResult == null) {
                        throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),ConfigReader.getResource("AccountResult.Description.ServerError"));
                } else {
                        // limitResult is also the source of the POC type code used by the sale
                        // checks in step 5. It must therefore be computed before them.
                        if(limitResult.getErrorCode() != 1000) {
                                returnResult = new AccountOrderResult();
                                getLimitErrorResult(returnResult, limitResult.getErrorCode());
                                
                                return returnResult;
                        }
                }
                
                // 4-1) OCB 카드번호가 있으면 OCB 적립 대상이다.
                boolean isOCBSave = (orderData.getOCBCardNumber() != null && orderData.getOCBCardNumber().length() > 0);
                Vector<AccountOrderInfo> orderList = orderData.getOrderList();
                String saleCheckData = null;
                
                // 5) 판매관리 체크
                try {
                        ISaleManagementResult saleMResult = null;
                        AccountOrderInfo item = null;
                        
                        // The buyer key for sale limits is chosen in this order: member ID, then
                        // MDN, then CMN. If all three are null, the per-product checks are
                        // skipped, and the null key is still passed to the sale management calls
                        // in step 12.
                        if(orderData.getOrderMemberID() == null) {
                                if(orderData.getOrderMDN() == null) {
                                        if(orderData.getOrderMemberCMN() == null) {
                                                saleCheckData = null;
                                        } else {
                                                saleCheckData = orderData.getOrderMemberCMN();
                                        }
                                } else {
                                        saleCheckData = orderData.getOrderMDN();
                                }
                        } else {
                                saleCheckData = orderData.getOrderMemberID();
                        }
                        
                        logger.debug(new StringBuilder("OrderIMPay Sale Management CheckData[").append(saleCheckData).append("]").toString());
                        
                        if(saleCheckData != null) {
                                // 판매관리 체크를 수행한다. 상품별 주문 수량을 합산한다.
                                Hashtable<String, Integer> hm = new Hashtable<String, Integer>();
                                Integer tempQty = null;
                                
                                for(i = 0; i < orderData.getOrderList().size(); i++) {
                                        tempQty = null;
                                        item = (AccountOrderInfo)orderList.elementAt(i);
                                        tempQty = (Integer)hm.get(item.getProductID());
                                        
                                        if(tempQty == null) {
                                                tempQty = new Integer(item.getQty());
                                                hm.put(item.getProductID(), tempQty);
                                        } else {
                                                tempQty = tempQty.intValue() + item.getQty();
                                                hm.remove(item.getProductID());
                                                hm.put(item.getProductID(), tempQty);
                                        }
                                }
                                
                                Iterator<String> keys = hm.keySet().iterator();
                                String key = null;
                                
                                while(keys.hasNext()) {
                                        key = keys.next();
                                        tempQty = (Integer)hm.get(key);
                                        
                                        if(isEvent) {
                                                // 이벤트 체크를 수행한다.
                                                saleMResult = sale.checkEventProduct(orderData.getEventID(), key, saleCheckData, limitResult.getPocTypeCode(), tempQty, sql);
                                                
                                        } else {
                                                // 일반 상품 체크를 수행한다.
                                                saleMResult = sale.checkNormalProduct(key, saleCheckData, limitResult.getPocTypeCode(), tempQty, sql);
                                        }
                                        
                                        // Only code 100 means the product may be ordered. The
                                        // first product that fails ends the order with OrderLimit;
                                        // nothing has been reserved yet, so there is nothing to
                                        // undo.
                                        if(saleMResult.getCode() == 100) {
                                                // 주문 가능
                                        } else {
                                                // 에러 발생
                                                returnResult = new AccountOrderResult();
                                                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.OrderLimit"));
                                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OrderLimit"));
                                                
                                                return returnResult;
                                        }
                                }
                        }
                } catch (Exception e) {
                        logger.error(e.getMessage(),e);
                        throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),ConfigReader.getResource("AccountResult.Description.ServerError"), e);
                }
                
                // From here on, stock has been subtracted, so every early return or exception
                // below must call cancelStock to give it back.
                try {
                        // 6) 재고 차감 처리
                        if(isEvent ) {
                                // 이벤트 재고 차감
                                if(!subtractStock(orderData.getEventID(), orderList,orderData.getOrderDate(),sql, bkoSql)) {
                                        returnResult = new AccountOrderResult();
                                        returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
                                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
                                        return returnResult;
                                }
                        }  else {
                                // 일반 재고 차감
                                if(!subtractStock( orderList,orderData.getOrderDate(),sql, bkoSql)) {
                                        returnResult = new AccountOrderResult();
                                        returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
                                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
                                        return returnResult;
                                }
                        }
                        
                        returnResult = new AccountOrderResult();
                        // The order number is created before payment, so the same number is used
                        // for the payment cancel if a later step fails.
                        String orderNumber = makeOrderNumber(sql); // 주문번호 생성
                        
                        // 7) 주문 요청 - ImPay 연동
                        ProcessResult pgResult = null;
                        ImPay impay = new ImPay();
                        
                        try {
                                // A connect type of 1 uses the web payment call. Every other value
                                // uses the WAP call.
                                if(orderData.getConnectType()==1) {      // WEB일 경우
                                        pgResult = impay.accountWeb(orderData, bkoSql);
                                } else {
                                        pgResult = impay.accountWap(orderData, bkoSql);
                                }
                                
                                // A failed payment returns the code stored under the OCBError key
                                // with the payment's own message, after the subtracted stock is
                                // returned.
                                if(!pgResult.isSuccess()) {
                                        returnResult.setCode(ConfigReader.getResource("AccountResult.Order.OCBError"));
                                        returnResult.setDescription(pgResult.getMessage());
                                        cancelStock(orderList,orderData.getOrderDate(),sql, bkoSql);
                                        
                                        return returnResult;
                                }
                                
                                // These values are provisional. The success result is written
                                // again after the commit, and the event NotExist path replaces
                                // this object entirely.
                                returnResult.setOrderNo(orderNumber);
                                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
                        } catch (OrderException oe) {
                                cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);
                                logger.error(oe.getMessage(),oe);
                                
                                throw oe;
                        } catch (Exception e) {
                                cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);
                                logger.error(e.getMessage(),e);
                                
                                throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),ConfigReader.getResource("AccountResult.Description.ServerError"), e);
                        }
                        
                        POCOrderInfo pocOrderInfo = null;
                        POCOrderInfo pocEventOrderInfo = null;
                        POCOrderInfoFormal eventOrderFormalInfo = null;
                        OrderDAO dao = new OrderDAO();
                        
                        try {
                                // 1000) 이벤트 대상 상품일 경우 추가 정보가 필요하다
                                if(isEvent) {
                                        // 이벤트 정보를 가져온다.
                                        POCEventInfo eventInfo = dao.getEventInfo(orderData.getEventID(), sql);
                                        
                                        // The event can end between the validity check in step
                                        // 1000 and this lookup. In that case the subtracted stock
                                        // is returned and the order stops with NotExist.
                                        if(eventInfo == null) {
                                                logger.debug("OrderCredit=[종료된 이벤트 이거나 정보가 없음]");
                                                cancelStock(orderList,orderData.getOrderDate(),sql, bkoSql);
                                                
                                                returnResult = new AccountOrderResult();
                                                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
                                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
                                                return returnResult;
                                        } else {
                                                if(eventInfo.getEventType().equals("FAA01")) {
                                                        logger.debug("OrderIMPay= 정형이벤트 체크");
                                                        // eventCheck is non-null here because it is always
                                                        // set when isEvent is true.
                                                        eventOrderFormalInfo = getEventOrderFormal(orderNumber, orderData.getEventID(), orderData, eventCheck.getEventSendCount(), sql, bkoSql);
                                                        
                                                        if(eventOrderFormalInfo.isFormalOrder()) {
                                                                // 정형 이벤트 재고 차감
                                                                logger.debug("OrderIMPay= 정형이벤트 재고 차감");
                                                                
                                                                // A shortfall in formal event stock comes after
                                                                // payment, so the payment is cancelled first and
                                                                // then the normal stock is restored.
                                                                if(!subtractStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql)) {
                                                                        // 정형 이벤트 재고 차감 실패
                                                                        logger.debug("OrderIMPay= 정형이벤트 재고 차감 실패");
                                                                        
                                                                        // 1) 결제 취소
                                                                        cancelMobileAccount(orderNumber, pgResult, orderData, bkoSql);
                                                                        
                                                                        // 2) 일반 재고 복구
                                                                        cancelStock(orderList, orderData.getOrderDate(),sql, bkoSql);
                                                                        
                                                                        // 3) Return
                                                                        returnResult = new AccountOrderResult();
                                                                        returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
                                                                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
                                                                        return returnResult;
                                                                }
                                                        }
                                                }
                                        }
                                }
                                
                                // ////////////////////////////////
                                // Database Syncronized
                                sql.startTransaction();
                                
                                //  8) 상품주문정보 기록
                                pocOrderInfo = prodOrderInfoParamSet(orderNumber, orderData);
                                dao.insertPOCOrder(pocOrderInfo, sql);
                                
                                // 9) 간편결제 결재정보 기록
                                POCApprovalInfo pocApprInfo = prodApprovalParamSet(orderNumber, orderData,pgResult, pocOrderInfo);
                                dao.insertPOCApproval(pocApprInfo, sql);
                                
                                // 10) 상품주문내역 기록
                                Object[] obj = procOrderList(orderNumber, orderData, pocOrderInfo.getOrderDate(), sql);
                                Vector<POCOrderList> pocOrderList = (Vector<POCOrderList>)obj[0];
                                Vector<POCMessageInfo> pocOrderMessage = procOrderMessageList(orderNumber,orderData);
                                String[] prodIds = (String[])obj[1];
                                dao.insertPOCOrderList(pocOrderList, sql);
                                dao.insertPOCOrderMessageList(pocOrderMessage, sql);
                                
                                // 10) 수신건수 기록 - BKOBilling DB 사용
                                Vector<BKOReceiveCount> receiveCount = new Vector<BKOReceiveCount>();
                                POCOrderList detailInfo = null;
                                
                                // Only lines whose send media type is CAF01 are counted, each with
                                // its ordered quantity. If there are none, an empty vector is
                                // still passed to insertReceiveCount.
                                for(int j = 0; j < pocOrderList.size(); j++) {
                                        detailInfo = (POCOrderList)pocOrderList.elementAt(j);
                                        
                                        if(detailInfo.getSendMediaType().equals("CAF01")) {
                                                receiveCount.add(makeReceiveCount(1,detailInfo.getProductID(), detailInfo.getReceiverMDN(), orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue()));
                                        }
                                }
                                
                                dao.insertReceiveCount(receiveCount,bkoSql);
                                
                                // 12) 이벤트 정형이 등록되어 있고, 상품 주문이 가능할 경우 처리
                                if(isEvent) {
                                        // For events whose type is not FAA01, eventOrderFormalInfo
                                        // stays null, so the null check is needed before the
                                        // formal order is written.
                                        if(eventOrderFormalInfo != null && eventOrderFormalInfo.isFormalOrder()) {
                                                // 이벤트 정보 기록
                                                logger.debug("OrderIMPay= 정형이벤트 정보 기록");
                                                pocEventOrderInfo = eventOrderFormalInfo.getOrderInfo();
                                                dao.insertPOCOrder(eventOrderFormalInfo.getOrderInfo(), sql);
                                                dao.insertPOCOrderList(eventOrderFormalInfo.getOrderList(), sql);
                                        }
                                        
                                        // 이벤트 판매관리
                                        sale.procEvtProdOrdMng(orderData.getPOCID(), orderData.getEventID(), pocOrderList, saleCheckData, sql);
                                } else {
                                        // 일반판매 판매관리
                                        sale.procSaleProdOrdMng(orderData.getPOCID(), pocOrderList, saleCheckData, sql);
                                        sale.procSaleProdSaleMng(pocOrderList, sql);
                                }
                                
                                // 13) 정산금액 처리
                                sale.procPbillSttlAmtMng(orderData.getOrderMDN(),orderData.getOrderAmount(),sql);
                                
                                // 14) 쿠폰번호 생성
                                CouponGenerator cg = new CouponGenerator(orderData);
                                Vector<OutSideCouponInfo> cpnoList = cg.generateCouponNumber(sql, bkoSql);
                                
                                // A null coupon list is turned into an OrderException. The catch
                                // below then cancels the payment, rolls back and restores stock.
                                if(cpnoList == null ) {
                                        // 쿠폰번호 생성 실패에 따른 처리 - Exception 처리
                                        logger.debug(new StringBuilder("쿠폰번호 생성 실패=").append(orderData.toString()).toString());
                                        throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"));
                                }
                                
                                // Commit happens only after coupon numbers exist. A null coupon
                                // list throws before this line, so no order is committed without
                                // coupons.
                                sql.commitTransaction();
                                
                                // The code is set directly to 100 here, while earlier success
                                // paths read the success code from the configuration.
                                returnResult.setOrderNo(orderNumber);
                                returnResult.setCode(100);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
                        } catch (OrderException oe) {
                                // 2-1) 모바일 결제 취소
                                cancelMobileAccount(orderNumber, pgResult, orderData, bkoSql);
                                
                                sql.getCurrentConnection().rollback();
                                
                                cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);
                                
                                if(eventOrderFormalInfo != null) {
                                        // 2-4) 이벤트 재고를 복원한다.
                                        cancelStockFormal(eventOrderFormalInfo.getOrderList(),orderData.getOrderDate(),sql, bkoSql);
                                }
                                
                                throw oe;
                        } catch (SQLException se) {
                                // 2-1) 모바일 결제 취소
                                cancelMobileAccount(orderNumber, pgResult, orderData, bkoSql);
                                sql.getCurrentConnection().rollback();
                                // 일반재고 복원
                                cancelStock(orderList, orderData.getOrderDate(), sql, bkoSql);
                                
                                if(eventOrderFormalInfo != null) {
                                        // 이벤트 재고를 복원한다.
                                        cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql);
                                }
                                
                                logger.error(se.getMessage(),se);
                                throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),ConfigReader.getResource("AccountResult.Description.DatabaseError"),se);
                        } catch (Exception e) {
                                // 2-1) 모바일 결제 취소
                                cancelMobileAccount(orderNumber, pgResult, orderData, bkoSql);
                                sql.getCurrentConnection().rollback();
                                // 일반재고 복원
                                cancelStock(orderList,orderData.getOrderDate(),sql, bkoSql);
                                
                                throw new  OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), e);
                        } finally {
                                // endTransaction runs on every path, including after a successful
                                // commit.
                                sql.endTransaction();
                        }
                        
                        // 15) OCB 적립
                        int ocbAmount = 0;
                        AccountOrderInfo item = null;
                        
                        for(i = 0; i < orderList.size(); i++) {
                                item = (AccountOrderInfo)orderList.elementAt(i);
                                ocbAmount += item.getOCBSaveAmount();
                        }
                        
                        logger.debug(new StringBuilder("OrderOCB OCB 적립 결제 금액 [").append(ocbAmount).append("]").toString());
                        // The order number is stored on orderData even when no OCB points are
                        // saved.
                        orderData.setOrderNumber(orderNumber);
                        
                        IInqueryResult saveResult = null;
                        
                        if(isOCBSave && ocbAmount > 0) {
                                // This overwrites the caller's account amount with the OCB total.
                                // After this call, orderData no longer holds the paid amount.
                                orderData.setAccountAmount(String.valueOf(ocbAmount));
                                orderData.setOCBSavePoint(ocbAmount);
                                
                                saveResult = saveOCBPoint(orderData, true, sql);
                                
                                if(saveResult.getCode() == 100) {
                                } else {
                                        // A failed OCB save keeps the committed order but changes
                                        // the result to PartialErrorOCB and appends the OCB
                                        // description.
                                        returnResult.setCode(ConfigReader.getResource("AccountResult.Code.PartialErrorOCB"));
                                        returnResult.setDescription(new StringBuilder(String.valueOf(ConfigReader.getResource("AccountResult.Description.PartialErrorOCB"))).append("=[").append(saveResult.getDesciption()).append("]").toString());
                                }
                                
                                // 성공과 실패시에도 필요
                                returnResult.setAvailablePoint(saveResult.getAvailablePoint());
                                logger.debug(new StringBuilder("OCB Save Point Result : ").append(saveResult.getCode()).append(" : ").append(saveResult.getDesciption()).toString());
                        }
                        
                        return returnResult;
                } catch (OrderException oe) {
                        logger.error(oe.getMessage(),oe);
                        throw oe;
                } catch (SQLException se) {
                        logger.error(se.getMessage(),se);
                        throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),ConfigReader.getResource("AccountResult.Description.DatabaseError"),se);
                } catch (Exception e) {
                        logger.error(e.getMessage(),e);
                        throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), e);
                }
        }
}
