package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.cellphone.AccountCellPhoneParam;
import com.brimevia.order.cellphone.CancelCellPhoneParam;
import com.brimevia.order.cellphone.CellPhone;
import com.brimevia.order.coupon.CouponGenerator;
import com.brimevia.order.coupon.OutSideCouponInfo;
import com.brimevia.order.cpbs.CPBS;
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

/**
 * Order processing for gifticon purchases. configPath is passed to SaleManagement.
 */
public class GifticonOrder {
  
  /** Logger */
  private static final Logger logger = Logger.getLogger(GifticonOrder.class);
  private String configPath = null;

  /**
   * 모바일 CPBS 구매를 위한 메소드
   * 모바일 결제 및 기프티콘 주문 처리
   *
   * @param orderData AccountMobileParam
   * @param sql 쿼리를 실행할 SqlMapClient클래스
   * @param bkoSql BKO 데이터 쿼리를 실행할 SqlMapClient
   * @return IAccountOrderResult
   * @throws OrderException
   */
  @SuppressWarnings("unchecked")
  private IAccountOrderResult orderMobileCPBS(AccountMobileParam orderData, SqlMapClient sql, SqlMapClient bkoSql ) throws OrderException {
    // A null parameter is rejected before any check, stock change or payment.
    if( orderData == null ) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }
      
    AccountOrderResult returnResult = null;
    OrderDAO dao = new OrderDAO();
    SaleManagement sale = null;
    try {
      sale = new SaleManagement(configPath);
    } catch ( Exception e ) {
      logger.error(e.getMessage(), e);
    }
    
    logger.debug("OrderCPBS= MDN["+orderData.getOrderMDN()+"] DATE["+orderData.getOrderDate()+"] ID["+orderData.getOrderMemberID()+"] OCB["+orderData.getOCBCardNumber()+"]");
    
    // An event order requires a non-null, non-empty event ID.
    boolean isEvent = (orderData.getEventID() != null && orderData.getEventID().length() > 0);

    // 이벤트 유효성 체크
    ProcessResult eventCheck = null;
    if ( isEvent ) {
        eventCheck = checkEventValid(orderData, sql);
        if ( !eventCheck.isSuccess() ) {
            logger.debug("OrderCPBS=["+eventCheck.getErrorCode()+"]["+eventCheck.getErrorMessage()+"]");
            returnResult = new AccountOrderResult();
            returnResult.setCode(eventCheck.getErrorCode());
            returnResult.setDescription(eventCheck.getErrorMessage());
            return returnResult;
        }
    }

    // 결제 유형 체크
    LimitResult accountResult = checkAccountType(orderData, sql);
    if(accountResult == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
    }
    
    // 1000 is the pass code for all three LimitResult checks. Any other code is mapped to a result
    // by getLimitErrorResult.
    if( accountResult.getErrorCode() != 1000 ) {
      returnResult = new AccountOrderResult();
      getLimitErrorResult(returnResult,accountResult.getErrorCode());
      return returnResult;
    }
    
    // 블랙리스트 체크
    LimitResult blackList = checkBlackList(orderData,sql);
    if( blackList == null ) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
    }
    
    if( blackList.getErrorCode() != 1000 ) {
      returnResult = new AccountOrderResult();
      getLimitErrorResult(returnResult,blackList.getErrorCode());
      return returnResult;
    }
    
    // 결제 한도 체크
    LimitResult limitResult = checkLimit(orderData.getPOCID(), orderData.getOrderMDN(), orderData.getAccountTypeCode(), Integer.parseInt(orderData.getAccountAmount()), sql);
    if(limitResult == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
    }
    
    if( limitResult.getErrorCode() != 1000 ) {
      returnResult = new AccountOrderResult();
      getLimitErrorResult(returnResult,limitResult.getErrorCode());
      return returnResult;
    }
    
    boolean isOCBSave = (orderData.getOCBCardNumber() != null && orderData.getOCBCardNumber().length() > 0);
      
    // 상품별 판매 제한 체크
    String saleCheckData = null;
    Vector<AccountOrderInfo> orderList = orderData.getOrderList();
    try {
      AccountOrderInfo item = null;
      ISaleManagementResult saleMResult = null;
      
      // The buyer key for sale limits is chosen in this order: member ID, then MDN, then CMN. If
      // all are null, the per-product limit check is skipped.
      if( orderData.getOrderMemberID() == null ) {
        if( orderData.getOrderMDN() == null ) {
          if( orderData.getOrderMemberCMN() == null ) {
            saleCheckData = null;
          }
          else {
            saleCheckData = orderData.getOrderMemberCMN();
          }
        }
        else {
          saleCheckData = orderData.getOrderMDN();
        }
      }
      else {
        saleCheckData = orderData.getOrderMemberID();
      }
      
      logger.debug("OrderCPBS SaleManagement Check Data["+saleCheckData+"]");

      if( saleCheckData != null )
      {
        // Quantities are summed per product ID, so repeated lines count together. For example,
        // lines A×2, B×1 and A×3 give A=5 and B=1.
        Hashtable<String,Integer> hm = new Hashtable<String,Integer>();
        Integer tempQty = null;
        for( int i = 0 ; i < orderData.getOrderList().size() ; i++ )
        {
          tempQty = null;
          item = orderList.elementAt(i);
          tempQty = (Integer)hm.get(item.getProductID());
          if( tempQty == null ) {
            tempQty = new Integer(item.getQty());
            hm.put(item.getProductID(), tempQty);
          }
          else {
            tempQty = tempQty + item.getQty();
            hm.remove(item.getProductID());
            hm.put(item.getProductID(), tempQty);
          }
        }
        
        Iterator<String> keys = hm.keySet().iterator();
        String key = null;
        while( keys.hasNext() )
        {
          key = keys.next();
          tempQty = (Integer)hm.get(key);
          if ( isEvent ) {
            saleMResult = sale.checkEventProduct(orderData.getEventID(), key, saleCheckData, limitResult.getPocTypeCode(), tempQty, sql);
          }
          else {
            saleMResult = sale.checkNormalProduct(key, saleCheckData, limitResult.getPocTypeCode(), tempQty, sql);
          }
          // 100 means the product may be sold. Any other code stops the order with OrderLimit
          // before any stock is touched.
          if( saleMResult.getCode() == 100 )
          {
            continue;
          }
          else
          {
            returnResult = new AccountOrderResult();
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.OrderLimit"));
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OrderLimit"));
            return returnResult;
          }
        }
      }
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), e);
    }
    
    // 재고를 차감한다.
    try {
        if(isEvent) {
            if(!subtractStock(orderData.getEventID(),orderList,orderData.getOrderDate(),sql,bkoSql)) {
                returnResult = new AccountOrderResult();
                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
                return returnResult;
            }
        } else {
            if(!subtractStock(orderList,orderData.getOrderDate(),sql,bkoSql)) {
                returnResult = new AccountOrderResult();
                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
                return returnResult;
            }
        }
        
        returnResult = new AccountOrderResult();
        
        // 주문번호를 먼저 얻어온다.
        String orderNumber = makeOrderNumber(sql);
        ProcessResult pgResult = null; 
        
        orderData.setOrderNO(orderNumber);
        orderData.setOrderNumber(orderNumber);
        logger.debug("OrderCPBS=주문번호 생성["+orderNumber+"]");
        
        // 이미 결제 정보가 있는 주문번호인지 체크
        try {
          // If BKO already holds an MCash payment for this order number, the order is refused with
          // FailApproval and the stock is returned.
          if(dao.existMCashPay(orderData.getPOCID(), orderNumber, bkoSql)) {
              cancelStock(orderList, orderData.getOrderDate(), sql,bkoSql);
              returnResult.setCode(ConfigReader.getResource("AccountResult.Code.FailApproval"));
              returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.FailApproval"));
              return returnResult;
          }

          // BAA23 and BAA22 are approved through the bill string, and BAA19 through MCash. Any
          // other account type goes to CPBS.
          if( orderData.getAccountTypeCode().equals("BAA23") || orderData.getAccountTypeCode().equals("BAA22") ) {

            // 휴대폰 결제 승인 처리
            CellPhone cell = new CellPhone();
            AccountCellPhoneParam accData = new AccountCellPhoneParam(orderData.getBillString(),orderData.getAccountTypeCode());
            accData.setBillAuthNumber(orderData.getBillAuthNumber());
            accData.setAccountPrice(orderData.getOrderAmount());
            accData.setTID(orderData.getBillTID());
            
            // TID 중복 체크
            boolean isDuplicateTID = checkTID(orderData.getBillTID(),sql);
            if( isDuplicateTID ){
              logger.info("OrderDanal : TID 체크 결과 중복 에러");
              
              returnResult = new AccountOrderResult();
              returnResult.setCode(ConfigReader.getResource("AccountResult.Code.PGTIDDuplicate"));
              returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PGTIDDuplicate"));
              
              cancelStock( orderList, orderData.getOrderDate(), sql,bkoSql );
              return returnResult;
            }
            pgResult = cell.account(accData);
            // The approval number is kept on orderData for the approval record written later.
            if( pgResult.isSuccess() ) {
                logger.info("OrderDanal=[결제성공], ["+pgResult.getAppovalNumber()+"], ["+pgResult.getAppovalDate()+"]");
                orderData.setPGApprovalNumber(pgResult.getAppovalNumber());
            }
            else if (pgResult.getErrorCode().equals("96000")){
                logger.info("OrderDanal=[결제금액 불일치], ["+pgResult.getErrorCode()+"]["+pgResult.getErrorMessage()+"]");
                
                // 결제금액 불일치의 경우 결제 취소 처리
                cancelMobileAccount( orderNumber, pgResult, orderData, bkoSql );
            }
          }
          else if( orderData.getAccountTypeCode().equals("BAA19") ) {
            // MCash 결제 승인 처리
            CellPhone cell = new CellPhone();
            AccountCellPhoneParam accData = new AccountCellPhoneParam(orderData.getPOCID(),orderData.getOrderNO(),orderData.getAccountTypeCode()
                                                                      , orderData.getOrderMDN(),orderData.getOrderAmount());
            accData.setSocialNumber(orderData.getPersonalID());
            accData.setUserKey(orderData.getUserKey());
            accData.setMobilID(orderData.getMobilID());
            // Only telecom codes 1, 3 and 5 are mapped. Any other value leaves the telecom ID
            // unset.
            switch( orderData.getTelecom() ) {
              case 1: accData.setTelecomID("SKT"); break;
              case 3: accData.setTelecomID("KTF"); break;
              case 5: accData.setTelecomID("LGT"); break;
            }
            pgResult = cell.account(accData);
            logger.debug("OrderMcash="+pgResult.toString());

            // TID 중복 체크
            boolean isDuplicateTID = checkTID(pgResult.getAppovalNumber(),sql);
            if( isDuplicateTID )
            {
              logger.info("OrderDanal : TID 체크 결과 중복 에러");
              
              returnResult = new AccountOrderResult();
              returnResult.setCode(ConfigReader.getResource("AccountResult.Code.PGTIDDuplicate"));
              returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PGTIDDuplicate"));

              cancelStock( orderList, orderData.getOrderDate(), sql,bkoSql );
              
              // 결제 취소
              CancelCellPhoneParam cancelParam = null;
              cancelParam = new CancelCellPhoneParam(pgResult.getAppovalNumber(),"BAA19");
              cancelParam.setPOCID(orderData.getPOCID());
              cancelParam.setOrderNumber(orderData.getOrderNO());          
              cancelParam.setOrderAmount(orderData.getOrderAmount());
              cancelParam.setCancelType("C");
              cell.cancel(cancelParam);
              return returnResult;
            }
          }
          else {
              CPBS cpbs = new CPBS();
              
                  if( orderData.getConnectType() == 1 ) {
                      // A web connection (type 1) needs a personal ID of at least 12 characters.
                      // The exception is caught below, where the stock is returned.
                      if( orderData.getPersonalID() == null || orderData.getPersonalID().length() < 12 )
                      {
                          logger.debug("OrderCPBS 주민번호 is null");
                          throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
                      }
                      pgResult = cpbs.accountWeb(orderData);
                  }
                  else if( orderData.getConnectType() == 6 ) {
                      pgResult = cpbs.accountWifi(orderData);
                  }
                  else {
                    pgResult = cpbs.accountWap(orderData);
                  }
          }
          
          if( !pgResult.isSuccess() ) {
              logger.info("OrderCPBS 결제실패["+pgResult.getErrorCode()+"]["+pgResult.getErrorMessage()+"]");
              returnResult.setCode(ConfigReader.getResource("AccountResult.Code.FailApproval"));
              if(pgResult.getErrorMessage() !=null)
                  returnResult.setDescription(pgResult.getErrorMessage());
              else
                  returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.FailApproval"));
              cancelStock( orderList, orderData.getOrderDate(), sql,bkoSql );
      
              return returnResult;
          }
          returnResult.setOrderNo(orderNumber);
        
          returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
          returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
        
          // MCash 결제정보를 BKO에 저장하도록 한다.
          if( orderData.getAccountTypeCode().equals("BAA19") ) {
            String commID = null;
            // Other telecom values leave commID null in the BKO record.
            switch( orderData.getTelecom() ) {
              case 1: commID = "SKT"; break;
              case 3: commID = "KTF"; break;
              case 5: commID = "LGT"; break;
            }
            // If the MCash record cannot be written to BKO, the approval is cancelled with
            // "MCASH_ERROR" before rethrowing. The catch below then returns the stock.
            try {
              dao.insertBKOMCashPay(orderData.getPOCID(),orderNumber,pgResult.getAppovalNumber(),null,orderData.getOrderAmount()
                  ,orderData.getOrderMDN(),commID,"Y",pgResult.getErrorCode(),pgResult.getErrorMessage(),bkoSql);
            } catch( OrderException ex ) {
              CellPhone cell = new CellPhone();
              CancelCellPhoneParam cancelData = new CancelCellPhoneParam(pgResult.getAppovalNumber(),"MCASH_ERROR");
              cancelData.setPOCID(orderData.getPOCID());
              cancelData.setOrderNumber(orderNumber);
              cancelData.setOrderAmount(orderData.getOrderAmount());
              cell.cancel(cancelData);
              throw ex;
            }
          }
        
        } catch( OrderException oe ) {
          cancelStock( orderList, orderData.getOrderDate(), sql,bkoSql );
          logger.error(oe.getMessage(), oe);
          throw oe;
        } catch( Exception ex ) {
          cancelStock( orderList, orderData.getOrderDate(), sql,bkoSql );
          logger.error(ex.getMessage(), ex);
          throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
        }
        
        POCOrderInfo pocOrderInfo = null;
        POCOrderInfo pocEventOrderInfo = null;
        POCOrderInfoFormal eventOrderFormalInfo = null;
        
        // 주문정보를 저장하도록 한다.
        try {
            // 이벤트 정보 확인
            if ( isEvent ) {
                // The event is read again after payment. If it has ended or is missing, the
                // payment is cancelled and the stock is returned before answering NotExist.
                POCEventInfo eventInfo = dao.getEventInfo( orderData.getEventID(), sql);
                if( eventInfo == null ) {
                    logger.debug("OrderCPBS=[종료된 이벤트 이거나 정보가 없음]["+orderNumber+"]");
                    cancelMobileAccount( orderNumber, pgResult, orderData, bkoSql );
                    cancelStock( orderList, orderData.getOrderDate(), sql,bkoSql );
                    returnResult = new AccountOrderResult();
                    returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
                    returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
                    return returnResult;
                }

                // 정형 이벤트의 경우 
                if( eventInfo.getEventType().equals("FAA01") ) {
                    logger.debug("OrderCPBS 정형이벤트 체크["+orderNumber+"]");
                    // eventCheck is non-null here, because it is always set when isEvent is true.
                    eventOrderFormalInfo = getEventOrderFormal( orderNumber, orderData.getEventID(), orderData, eventCheck.getEventSendCount(), sql,bkoSql );
                    if(eventOrderFormalInfo.isFormalOrder()) {
                        logger.debug("OrderCPBS 정형이벤트 재고차감["+orderNumber+"]");
                        if(!subtractStockFormal(eventOrderFormalInfo.getOrderList(),orderData.getOrderDate(),sql,bkoSql)) {
                            logger.debug("OrderCPBS 정형이벤트 재고 차감 실패["+orderNumber+"]");
                            cancelMobileAccount( orderNumber, pgResult, orderData, bkoSql );
                            cancelStock( orderList, orderData.getOrderDate(), sql,bkoSql );
                            returnResult = new AccountOrderResult();
                            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
                            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
                            return returnResult;
                        }
                    }
                }
            }
            
            // Everything from here to commit runs in one transaction on sql. The finally block
            // always calls endTransaction, so if commitTransaction was never reached, iBATIS rolls
            // the order, approval and list rows back.
            sql.startTransaction();
            
            pocOrderInfo = prodOrderInfoParamSet( orderNumber, orderData );
            dao.insertPOCOrder(pocOrderInfo,sql);
            logger.debug("OrderCPBS=주문정보 기록["+orderNumber+"]");
            
            // 결재정보를 저장하도록 한다. 
            POCApprovalInfo pocApprInfo = prodApprovalParamSet( orderNumber, orderData, pgResult, pocOrderInfo );
            dao.insertPOCApproval( pocApprInfo, sql );
            logger.debug("OrderCPBS=승인 정보 기록["+orderNumber+"]");
            
            // 주문 내역을 만들어 저장한다. 
            Object[] obj = procOrderList( orderNumber, orderData, pocOrderInfo.getOrderDate(), sql );
            Vector<POCOrderList> pocOrderList = (Vector<POCOrderList>)obj[0];
            Vector<POCMessageInfo> pocOrderMessage = procOrderMessageList( orderNumber, orderData );
            String[] prodIds = (String[])obj[1];
            dao.insertPOCOrderList(pocOrderList,sql);
            dao.insertPOCOrderMessageList(pocOrderMessage,sql);
            logger.debug("OrderCPBS=주문 내역 저장["+orderNumber+"]");
            
            // 상품별 송신 제한을 저장한다.
            Vector<BKOReceiveCount> receiveCount = new Vector<BKOReceiveCount>();
            POCOrderList detailInfo = null;
            // Receive counts are recorded only for lines whose send media type is CAF01.
            for( int j = 0 ; j < pocOrderList.size() ; j++ ) {
              detailInfo = pocOrderList.elementAt(j);
              if( detailInfo.getSendMediaType().equals("CAF01") ) {
                receiveCount.add( makeReceiveCount( 1, detailInfo.getProductID(), detailInfo.getReceiverMDN(), orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue() ) );
              }
            }
            // This insert goes through bkoSql, which is outside the sql transaction started above.
            // It is undone only by the explicit bkoSql rollback in the catch blocks.
            dao.insertReceiveCount(receiveCount,bkoSql);
            logger.debug("OrderCPBS=수신제한 저장["+orderNumber+"]");
            
            if(isEvent) {
                if(eventOrderFormalInfo!=null && eventOrderFormalInfo.isFormalOrder()) {
                    logger.debug("OrderCPBS=정형이벤트 정보 기록["+orderNumber+"]");
                    pocEventOrderInfo = eventOrderFormalInfo.getOrderInfo();
                    dao.insertPOCOrder( eventOrderFormalInfo.getOrderInfo(), sql );
                    dao.insertPOCOrderList( eventOrderFormalInfo.getOrderList(), sql );
                }
                sale.procEvtProdOrdMng(orderData.getPOCID(), orderData.getEventID(), pocOrderList, saleCheckData, sql);
            }
            else {
                sale.procSaleProdOrdMng(orderData.getPOCID(), pocOrderList, saleCheckData, sql);
                sale.procSaleProdSaleMng(pocOrderList,sql);
            }
            sale.procPbillSttlAmtMng(orderData.getOrderMDN(), orderData.getOrderAmount(), sql);
            
            returnResult.setOrderNo(orderNumber);
            returnResult.setCode(100);
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
            
            logger.info("고토화 쿠폰 생성기 내재화 실행전");
            CouponGenerator cg = new CouponGenerator(orderData);
            Vector<OutSideCouponInfo> cpnoList = cg.generateCouponNumber(sql, bkoSql);
                
            if( cpnoList == null ) {
                logger.debug("쿠폰번호 생성 실패="+orderData.toString());
                throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"));
            }
            logger.info("OrderCPBS=주문완료["+orderNumber+"]");
            // Commit is the last step, after coupon numbers are made. If no coupons are produced,
            // nothing about the order is kept and the payment is cancelled in the catch below.
            sql.commitTransaction();
        } catch( OrderException ex ) {
            logger.error(ex);
            for( StackTraceElement s : ex.getStackTrace() ) {
                logger.error(s);
            }
            // Compensation order: cancel the payment first, then roll back both connections, then
            // return normal stock and, if a formal event order was built, its stock as well.
            cancelMobileAccount( orderNumber, pgResult, orderData, bkoSql );
            sql.getCurrentConnection().rollback();
            bkoSql.getCurrentConnection().rollback();
            cancelStock( orderList, orderData.getOrderDate(), sql,bkoSql );
            if( eventOrderFormalInfo != null )
                cancelStockFormal( eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql ,bkoSql );
            throw ex;
        } catch( SQLException se ) {
            logger.error(se);
            for( StackTraceElement s : se.getStackTrace() ) {
                logger.error(s);
            }
            cancelMobileAccount( orderNumber, pgResult, orderData, bkoSql );
            sql.getCurrentConnection().rollback();
            bkoSql.getCurrentConnection().rollback();
            cancelStock( orderList, orderData.getOrderDate(), sql,bkoSql );
            // 이벤트 재고 변경이 있었다면 해당 정보도 되돌려준다.
            if( eventOrderFormalInfo != null )
                cancelStockFormal( eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql ,bkoSql );
            sql.getCurrentConnection().rollback();
            bkoSql.getCurrentConnection().rollback();
            logger.error(se.getMessage(), se);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), se);
        } catch( Exception ex ) {
              logger.error(ex);
              for( StackTraceElement s : ex.getStackTrace() ) {
                  logger.error(s);
              }
          cancelMobileAccount( orderNumber, pgResult, orderData, bkoSql );
          sql.getCurrentConnection().rollback();
          bkoSql.getCurrentConnection().rollback();
          cancelStock( orderList, orderData.getOrderDate(), sql,bkoSql );
          if( eventOrderFormalInfo != null )
            cancelStockFormal( eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql ,bkoSql );
          throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
        }
        finally {
            sql.endTransaction();
        }
        
        // The OCB point saving runs only after the order is committed, so its failure does not
        // undo the order. It only turns the result into PartialErrorOCB. For example, lines saving
        // 100 and 250 give ocbAmount 350, which overwrites accountAmount as "350".
        int ocbAmount = 0;
        AccountOrderInfo item = null;
        for( int i = 0 ; i < orderList.size() ; i++ )
        {
          item = orderList.elementAt(i);
          ocbAmount += item.getOCBSaveAmount();
        }
        logger.debug("OrderCPBS=OCB 적립 결제 금액 ["+ocbAmount+"]["+orderNumber+"]");
        orderData.setOrderNumber(orderNumber);
        
        IInqueryResult saveResult = null;
        if( isOCBSave && ocbAmount > 0 )
        {
          orderData.setAccountAmount(String.valueOf(ocbAmount));
          orderData.setOCBSavePoint(ocbAmount);
          saveResult = this.saveOCBPoint(orderData, true, sql);
          if( saveResult.getCode() != 100 ) {
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.PartialErrorOCB"));
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PartialErrorOCB")+"=["+saveResult.getDesciption()+"]");
          }
          returnResult.setAvailablePoint(saveResult.getAvailablePoint());
          logger.debug("OrderCPBS=OCB Save Point Result : ["+orderNumber+"]"+saveResult.getCode()+" : "+saveResult.getDesciption());
        }
        
        return returnResult;
    } catch( OrderException ex ) {
      logger.error(ex.getMessage(), ex);
      throw ex;
    } catch( SQLException se ) {
      logger.error(se.getMessage(), se);
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), se);
    } catch( Exception ex ) {
      logger.error(ex.getMessage(), ex);
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
    }
  }
}
