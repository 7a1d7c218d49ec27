package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.cellphone.CancelCellPhoneParam;
import com.brimevia.order.cellphone.CellPhone;
import com.brimevia.order.coupon.CouponGenerator;
import com.brimevia.order.coupon.OutSideCouponInfo;
import com.brimevia.order.cpbs.CPBS;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCApprovalInfo;
import com.brimevia.order.dao.POCMessageInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.impay.ImPay;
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
 * 기프티콘 Library의 주문 처리 관련 Main class<br>
 * 주문 처리에 대한 전반적인 처리를 진행 한다.<br><br>
 */
public class GifticonOrder {

    private static final Logger logger = Logger.getLogger( GifticonOrder.class );

    private String configPath = null;

    /**
     * OCB 적립에 대한 결제를 처리 한다
     *
     * @param orderData 결제 데이터 객체
     * @return 결제 결과 객체
     * @throws com.brimevia.order.OrderException
     *          OCB 결제 주문 중 주문 데이터가 잘 못 되었거나 DB에러 발생시
     * @throws Exception 그외 Exception 발생시
     */
    private IAccountOrderResult orderOCBPOC( AccountParam orderData, SqlMapClient sql, SqlMapClient bkoSql ) throws OrderException, Exception {
        AccountOrderResult returnResult = null;

        //POC사업자 구간한도
        LimitResult limitResult = checkLimit( orderData.getPOCID(), orderData.getOrderMDN(),
                                              "BAA06", Integer.parseInt( orderData.getAccountAmount() ), sql );

        // A null limit result means the check itself failed. Any error code other than 1000
        // returns a limit error without changing stock. A non-numeric account amount has already
        // thrown NumberFormatException from parseInt.
        if ( limitResult == null ) {
            throw new OrderException( ConfigReader.getResource( "AccountResult.Code.ServerError" ),
                                      ConfigReader.getResource( "AccountResult.Description.ServerError" ) );
        } else if ( limitResult.getErrorCode() != 1000 ) {
            //결제 한도를 초과함
            returnResult = new AccountOrderResult();
            getLimitErrorResult( returnResult, limitResult.getErrorCode() );
            return returnResult;
        }

        logger.debug( "OrderOCBPOC= MDN[" + orderData.getOrderMDN() + "] DATE[" + orderData.getOrderDate() + "] ID[" + orderData.getOrderMemberID() + "] OCB[" + orderData.getOCBCardNumber() + "]" );

        //상품을 구매 할수 있는 수인지 확인 한다.
        SaleManagement sale = new SaleManagement( this.configPath );
        Vector<AccountOrderInfo> orderList = orderData.getOrderList();
        AccountOrderInfo item = null;
        ISaleManagementResult saleMResult = null;
        String saleCheckData = null;
        // The key for the per-product sale limit is the member ID, then the MDN, then the CMN,
        // whichever is first non-null. If all three are null, the sale limit check is skipped and
        // a null key is later passed to procSaleProdOrdMng.
        if ( orderData.getOrderMemberID() == null ) {
            if ( orderData.getOrderMDN() == null ) {
                if ( orderData.getOrderMemberCMN() == null ) {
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

        if ( saleCheckData != null ) {
            // Quantities are summed per product ID so repeated lines of the same product are
            // checked together. For example, lines of 2 and 3 for one product are checked as 5.
            Hashtable<String, Integer> hm = new Hashtable<String, Integer>();
            Integer tempQty = null;
            for ( int i = 0; i < orderData.getOrderList().size(); i++ ) {
                tempQty = null;
                item = orderList.elementAt( i );
                tempQty = hm.get( item.getProductID() );
                if ( tempQty == null ) {
                    tempQty = new Integer( item.getQty() );
                    hm.put( item.getProductID(), tempQty );
                } else {
                    tempQty = (tempQty.intValue() + item.getQty());
                    hm.remove( item.getProductID() );
                    hm.put( item.getProductID(), tempQty );
                }
            }

            Iterator<String> keys = hm.keySet().iterator();
            String key = null;
            while ( keys.hasNext() ) {
                key = keys.next();
                tempQty = hm.get( key );
                saleMResult = sale.checkNormalProduct( key,
                                                       saleCheckData,
                                                       limitResult.getPocTypeCode(),
                                                       tempQty.intValue(),
                                                       sql );
                // Any result code other than 100 stops the order before stock is touched.
                if ( saleMResult.getCode() != 100 ) {
                    returnResult = new AccountOrderResult();
                    returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.OrderLimit" ) );
                    returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.OrderLimit" ) );
                    return returnResult;
                }
            }
        }

        //OCB 마일리지 결제
        ProcessResult result = null;
        UsePointParam usePoint = null;

        // Stock is subtracted before any OCB points are used. Every failure path from here on
        // restores it with cancelStock, and once the point use has succeeded, a failure in the
        // database transaction also cancels that use.
        try {
            //재고를 차감한다.
            if ( !subtractStock( orderList, orderData.getOrderDate(), sql, bkoSql ) ) {
                returnResult = new AccountOrderResult();
                returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.Lack" ) );
                returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.Lack" ) );
                return returnResult;
            }

            returnResult = new AccountOrderResult();
            // Trade time comes from the current clock, while trade date is the order date from
            // orderData.
            SimpleDateFormat strTime = new SimpleDateFormat( "HHmmss" );

            usePoint = new UsePointParam();
            usePoint.setTraceNumber( this.makeTraceNumber() );
            usePoint.setCardNumber( orderData.getOCBCardNumber() );
            usePoint.setCardPin( orderData.getOCBCardPin() );
            usePoint.setTradeDate( orderData.getOrderDate() );
            usePoint.setTradeTime( strTime.format( new Date() ) );
            usePoint.setTradeAmount( orderData.getAccountAmount() );
            usePoint.setCompanyID( ConfigReader.getProperty( "OCB_ORG_CODE" ) );

            logger.debug( usePoint.getPointType() + " : "
                                  + usePoint.getServiceType() + " : "
                                  + usePoint.getTraceNumber() + " : "
                                  + usePoint.getTransactionDate() + " : "
                                  + usePoint.getTransactionTime() + " : "
                                  + usePoint.getCardNumber() + " : "
                                  + null + " : "
                                  + "****" + " : "
                                  + usePoint.getTradeDate() + " : "
                                  + usePoint.getTradeTime() + " : "
                                  + usePoint.getTradeAmount() + " : "
                                  + usePoint.getTradeType() + " : "
                                  + usePoint.getTradeCode() + " : "
                                  + usePoint.getContractCode() + " : "
                                  + usePoint.getCompanyID() );

            // The order number is made before the point use and stored on orderData, so the rows
            // built in the transaction below carry it.
            String orderNumber = makeOrderNumber( sql );
            orderData.setOrderNumber( orderNumber );

            try {
                AccountOCBP ocb = new AccountOCBP();
                result = ocb.usePoint( usePoint );

                // A refused point use restores stock and returns OCBError with the message from
                // the OCB result. No order number is returned in this case.
                if ( !result.isSuccess() ) {
                    logger.error( "OCB UsePoint Result : " + result.getErrorCode() + " : " + result.getErrorMessage() );

                    returnResult.setCode( ConfigReader.getResource( "AccountResult.Order.OCBError" ) );
                    returnResult.setDescription( result.getMessage() );

                    //재고를 원복한다.
                    cancelStock( orderList, orderData.getOrderDate(), sql, bkoSql );
                    return returnResult;
                }

                logger.debug( "OCB UsePoint Result : " + result.getErrorCode() + " : " + result.getErrorMessage() );

                returnResult.setOrderNo( orderNumber );
                returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.Success" ) );
                returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.Success" ) );

                //결제번호 중복 Check
                if ( checkTID( result.getAppovalNumber(), sql ) ) {
                    //TID 중복시
                    logger.debug( "OrderOCB TID 중복 발생 =" + result.getAppovalNumber() );

                    // Reached when checkTID finds the approval number already stored. The success
                    // code just set is replaced, stock is restored and a cancel request is sent.
                    // No order rows have been written yet.
                    returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.PGTIDDuplicate" ) );
                    returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.PGTIDDuplicate" ) );

                    //재고를 원복한다.
                    cancelStock( orderList, orderData.getOrderDate(), sql, bkoSql );

                    // The cancel result is not inspected, so the caller gets the duplicate code
                    // whatever the cancel outcome.
                    CancelAccountOCBP cocb = new CancelAccountOCBP();
                    CancelUsePointParam cup = new CancelUsePointParam();
                    cup.setCardNumber( orderData.getOCBCardNumber() );
                    cup.setTraceNumber( makeTraceNumber() );
                    cup.setTradeDate( orderData.getOrderDate() );
                    cup.setTradeTime( strTime.format( new Date() ) );
                    cup.setOrgTradeDate( usePoint.getTradeDate() );
                    cup.setTradeAmount( usePoint.getTradeAmount() );
                    cup.setCompanyID( ConfigReader.getProperty( "OCB_ORG_CODE" ) );

                    cocb.cancelUsePoint( cup );
                    return returnResult;
                }

            } catch ( com.brimevia.order.OrderException oe ) {
                //재고를 원복한다.
                cancelStock( orderList, orderData.getOrderDate(), sql, bkoSql );
                // An OrderException from the point use is rethrown unchanged after stock is
                // restored. Any other exception is wrapped as ServerError.
                logger.error( oe.getMessage(), oe );
                throw oe;
            } catch ( Exception ex ) {
                //재고를 원복한다.
                cancelStock( orderList, orderData.getOrderDate(), sql, bkoSql );
                logger.error( ex.getMessage(), ex );
                throw new OrderException( ConfigReader.getResource( "AccountResult.Code.ServerError" ),
                                          ConfigReader.getResource( "AccountResult.Description.ServerError" ), ex );
            }

            POCOrderInfo pocOrderInfo = null;
            try {
                // Order, approval, order list, message and sales rows are written inside one
                // transaction, which is started only on sql. Receive counts and coupon generation
                // are also given bkoSql.
                sql.startTransaction();

                //거래 내역 저장
                OrderDAO dao = new OrderDAO();
                pocOrderInfo = prodOrderInfoParamSet( orderNumber, orderData );
                dao.insertPOCOrder( pocOrderInfo, sql );

                //계좌 내역 저장
                POCApprovalInfo pocApprInfo = prodApprovalParamSet( orderNumber, orderData, result, pocOrderInfo );
                dao.insertPOCApproval( pocApprInfo, sql );

                //주문 내역 저장
                Object[] obj = procOrderList( orderNumber, orderData, pocOrderInfo.getOrderDate(), sql );
                // The cast is unchecked; procOrderList must put a Vector of POCOrderList in the
                // first slot.
                Vector<POCOrderList> pocOrderList = (Vector<POCOrderList>) obj[0];
                dao.insertPOCOrderList( pocOrderList, sql );

                logger.debug( "OrderOCB=주문내역 기록 완료" );

                //주문 내역 메시지 처리
                Vector<POCMessageInfo> pocOrderMessage = procOrderMessageList( orderNumber, orderData );
                dao.insertPOCOrderMessageList( pocOrderMessage, sql );
                logger.debug( "OrderOCB=주문내역메시지 기록 완료=[" + orderNumber + "]" );

                //수신제한수 기록
                Vector<BKOReceiveCount> receiveCount = new Vector<BKOReceiveCount>();
                POCOrderList detailInfo = null;
                for ( int j = 0; j < pocOrderList.size(); j++ ) {
                    detailInfo = pocOrderList.elementAt( j );
                    // Only rows with send media type CAF01 add a receive count, each with count 1
                    // and that row's order quantity. A null media type throws here and ends in the
                    // rollback path.
                    if ( detailInfo.getSendMediaType().equals( "CAF01" ) ) {
                        receiveCount.add( makeReceiveCount( 1,
                                                            detailInfo.getProductID(),
                                                            detailInfo.getReceiverMDN(),
                                                            orderData.getAccountTypeCode(),
                                                            detailInfo.getOrderQty().intValue() ) );
                    }
                }
                dao.insertReceiveCount( receiveCount, bkoSql );

                logger.debug( "OrderOCB=수신제한수 기록 완료" );

                //판매내역 기록
                sale.procSaleProdOrdMng( orderData.getPOCID(), pocOrderList, saleCheckData, sql );
                sale.procSaleProdSaleMng( pocOrderList, sql );

                //쿠폰번호 생성
                CouponGenerator cg = new CouponGenerator( orderData );
                Vector<OutSideCouponInfo> cpnoList = cg.generateCouponNumber( sql, bkoSql );
                // A null coupon list is turned into an OrderException so the catch below rolls
                // back and reverses both stock and the point use.
                if ( cpnoList == null ) {
                    //쿠폰 번호 생성 실패
                    logger.debug( "쿠폰번호 생성 실패=" + orderData.toString() );
                    throw new com.brimevia.order.OrderException( ConfigReader.getResource( "AccountResult.Code.DatabaseError" ),
                                                 ConfigReader.getResource( "AccountResult.Description.DatabaseError" ) );
                }

                sql.commitTransaction();

                returnResult.setOrderNo( orderNumber );
                // After commit the code is set to the number 100, replacing the resource-based
                // success code set earlier.
                returnResult.setCode( 100 );
                returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.Success" ) );
            } catch ( com.brimevia.order.OrderException ex ) {
                // On any failure the transaction is rolled back, stock is restored and the
                // successful point use is cancelled. An exception thrown by either reversal
                // replaces the one being handled.
                sql.getCurrentConnection().rollback();
                logger.error( ex.getMessage(), ex );

                cancelStock( orderList, orderData.getOrderDate(), sql, bkoSql );
                cancelOCBAccount( result, usePoint );
                throw ex;
            } catch ( SQLException se ) {
                sql.getCurrentConnection().rollback();
                logger.error( se.getMessage(), se );

                cancelStock( orderList, orderData.getOrderDate(), sql, bkoSql );
                cancelOCBAccount( result, usePoint );
                logger.error( se.getMessage(), se );

                throw new com.brimevia.order.OrderException( ConfigReader.getResource( "AccountResult.Code.DatabaseError" ),
                                             ConfigReader.getResource( "AccountResult.Description.DatabaseError" ), se );
            } catch ( Exception ex ) {
                sql.getCurrentConnection().rollback();

                cancelStock( orderList, orderData.getOrderDate(), sql, bkoSql );
                cancelOCBAccount( result, usePoint );
                throw new com.brimevia.order.OrderException( ConfigReader.getResource( "AccountResult.Code.DatabaseError" ),
                                             ConfigReader.getResource( "AccountResult.Description.DatabaseError" ), ex );
            } finally {
                // Runs after both commit and rollback, so the transaction is always ended before
                // the earn step.
                sql.endTransaction();
            }

            // Earn points are worked out only after the order has committed, as the sum of
            // getOCBSaveAmount over all order lines. For example, lines saving 30 and 20 give 50.
            int ocbAmount = 0;
            //적립할 OCB 적립 포인트 SET
            for ( int i = 0; i < orderList.size(); i++ ) {
                item = orderList.elementAt( i );
                ocbAmount = ocbAmount + item.getOCBSaveAmount();
            }

            logger.debug( "OrderOCB OCB 적립 결제 금액 [" + ocbAmount + "]" );
            // This overwrites the payment amount on orderData with the earn total, so after this
            // point orderData no longer carries the amount that was paid. usePoint still holds the
            // original amount.
            orderData.setAccountAmount( String.valueOf( ocbAmount ) );
            orderData.setOCBSavePoint( ocbAmount );
            orderData.setOrderNumber( orderNumber );
            IInqueryResult saveResult = saveOCBPoint( orderData, true, sql );
            // A failed earn does not undo the committed order. PartialErrorOCB is reported only
            // when ocbAmount is above 0, so with nothing to earn the success code stands whatever
            // saveResult says.
            if ( !(saveResult.getCode() == 100) ) {
                //적립시 오류가 발생해도 주문이 처리되었기 때문에 처리를 하지는 않고 거래 상태를 리턴 한다.
                if ( ocbAmount > 0 ) {
                    returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.PartialErrorOCB" ) );
                    returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.PartialErrorOCB" ) + "=[" + saveResult.getDesciption() + "]" );
                }
            }
            returnResult.setAvailablePoint( saveResult.getAvailablePoint() );

            logger.debug( "OCB 포인트 적립 : " + saveResult.getCode() + ":" + saveResult.getDesciption() );

            return returnResult;

        } catch ( com.brimevia.order.OrderException ex ) {
            logger.error( ex.getMessage(), ex );
            throw ex;
        } catch ( SQLException se ) {
            logger.error( se.getMessage(), se );
            throw new OrderException( ConfigReader.getResource( "AccountResult.Code.DatabaseError" ),
                                      ConfigReader.getResource( "AccountResult.Description.DatabaseError" ), se );
        } catch ( Exception ex ) {
            logger.error( ex.getMessage(), ex );
            throw new OrderException( ConfigReader.getResource( "AccountResult.Code.DatabaseError" ),
                                      ConfigReader.getResource( "AccountResult.Description.DatabaseError" ), ex );
        }
    }

    /**
     * OCB Point 결제를 취소 한다.<br>
     *
     * @param accountResult OCB 결제 취소시 필요한 결제 승인 정보
     * @param useInfo       OCB 결제 취소시 필요한 주문 정보
     * @return OCB결제 취소 결과 객체
     * @throws com.brimevia.order.OrderException
     *          결제 승인 정보가 없거나 OCB Point 결제 취소 중 에러 발생시
     */
    private ProcessResult cancelOCBAccount( ProcessResult accountResult, UsePointParam useInfo ) throws OrderException {
        // Only a successful point use can be cancelled. A null or failed result throws
        // ParameterError, so callers must not call this after a refused use.
        if ( accountResult != null && accountResult.isSuccess() ) {

            ProcessResult returnValue = null;

            try {
                CancelAccountOCBP ocb = new CancelAccountOCBP();
                CancelUsePointParam cancelPoint = new CancelUsePointParam();

                cancelPoint.setCardNumber( useInfo.getCardNumber() );
                cancelPoint.setMinNumber( useInfo.getMinNumber() );
                cancelPoint.setTraceNumber( makeTraceNumber() );
                cancelPoint.setOrgTradeDate( useInfo.getTradeDate() );
                cancelPoint.setTradeAmount( useInfo.getTradeAmount() );
                cancelPoint.setApprovalNumber( accountResult.getAppovalNumber() );
                // Trade date and time are copied from the original use request, not read from the
                // clock.
                cancelPoint.setTradeDate( useInfo.getTradeDate() );
                cancelPoint.setTradeTime( useInfo.getTradeTime() );
                cancelPoint.setCompanyID( ConfigReader.getProperty( "OCB_ORG_CODE" ) );
                returnValue = ocb.cancelUsePoint( cancelPoint );

                logger.info( "결제 취소 : " + returnValue.getErrorCode() + " : " + returnValue.getErrorMessage() );

                return returnValue;

            } catch ( com.brimevia.order.OrderException ex ) {
                logger.error( ex.getMessage(), ex );
                throw ex;
            }

        } else {
            throw new OrderException( ConfigReader.getResource( "AccountResult.Code.ParameterError" ),
                                      ConfigReader.getResource( "AccountResult.Description.ParameterError" ) );
        }

    }

    /**
     * 결제 결과 값으로 해당 사업자 별로 결제에 대한 결제 취소를 진행 한다.<br>
     *
     * @param orderNumber   주문 번호
     * @param accountResult 모바일 결제시 사업자별 결제 결과 값
     * @param orderData     결제를 진행한 Paramemter 객체
     * @param bkoSql        BKO SqlMapClient
     * @throws com.brimevia.order.OrderException
     *          결제 취소시 에러 발생시
     */
    private void cancelMobileAccount( String orderNumber, ProcessResult accountResult, AccountMobileParam orderData, SqlMapClient bkoSql ) throws OrderException {
        // Does nothing when there is no successful payment to reverse.
        if ( accountResult != null && accountResult.isSuccess() ) {
            // Only the CPBS and ImPay branches use param; the CellPhone branches build their own
            // cancel data.
            CancelAccountParam param = new CancelAccountParam( orderNumber );
            param.setPOCID( orderData.getPOCID() );
            param.setAccountAmount( orderData.getAccountAmount() );
            logger.info( " orderData.getOrderMDN() : " + orderData.getOrderMDN() );
            param.setOrdr_mobl( orderData.getOrderMDN() );
            logger.info( " orderData.getTelecom() : " + orderData.getTelecom() );
            logger.info( " orderData.getAccountType() : " + orderData.getAccountTypeCode() );
            param.setPGApprovalNumber( accountResult.getAppovalNumber() );

            try {
                // BAA19 cancels through CellPhone with reason MCASH_ERROR, and BAA23 or BAA22 pass
                // their own type code instead. Every other type is routed by telecom value. A null
                // account type code throws NullPointerException, which the catch below does not
                // handle.
                if ( orderData.getAccountTypeCode().equals( "BAA19" ) ) {
                    CellPhone cell = new CellPhone();
                    CancelCellPhoneParam cancelData = new CancelCellPhoneParam( accountResult.getAppovalNumber(),
                                                                                "MCASH_ERROR" );
                    cancelData.setPOCID( orderData.getPOCID() );
                    cancelData.setOrderNumber( orderNumber );
                    cancelData.setOrderAmount( orderData.getOrderAmount() );
                    cell.cancel( cancelData );
                } else if ( orderData.getAccountTypeCode().equals( "BAA23" ) || orderData.getAccountTypeCode().equals( "BAA22" ) ) {
                    CellPhone cell = new CellPhone();
                    CancelCellPhoneParam cancelData = new CancelCellPhoneParam( accountResult.getAppovalNumber(), orderData.getAccountTypeCode() );
                    cancelData.setPOCID( orderData.getPOCID() );
                    cancelData.setOrderNumber( orderNumber );
                    cancelData.setOrderAmount( orderData.getOrderAmount() );
                    cell.cancel( cancelData );
                } else {
                    if ( orderData.getTelecom() == 1 ) {
                        CPBS cpbs = new CPBS();
                        cpbs.cancelAccount( param );
                    } else {
                        // Telecom 3 maps to BAA01 and 5 to BAA02. Any other value reaches ImPay
                        // with no telecom set on param.
                        if ( orderData.getTelecom() == 3 ) {
                            param.setTelecom( "BAA01" );
                        } else if ( orderData.getTelecom() == 5 ) {
                            param.setTelecom( "BAA02" );
                        }
                        ImPay impay = new ImPay();
                        impay.cancelAccount( param, bkoSql );
                    }
                }

            } catch ( com.brimevia.order.OrderException ex ) {
                logger.error( ex.getMessage(), ex );
                throw ex;
            }
        }
    }

    /**
     * BKO Pipe 테이블에 신규 주문 데이터를 기록 한다.<br>
     *
     * @param newData  BKO Pipe에 기록할 주문 데이터
     * @param isCommit 이 메소드 안에서 트랜잭션을 시작하고 커밋할지 여부
     * @param sql      SqlMapClient
     * @return 기록이 되었는지 여부
     * @throws com.brimevia.order.OrderException
     *          데이터가 없거나 POC ID, 주문 번호가 없을 경우
     */
    private boolean insertBKONewOrderPipe( POCOrderList newData, boolean isCommit, SqlMapClient sql ) throws OrderException {
        if ( newData == null ) {
            throw new OrderException( ConfigReader.getResource( "AccountResult.Code.ParameterError" ),
                                      ConfigReader.getResource( "AccountResult.Description.ParameterError" ) );
        }

        // Both the POC ID and the order number are required; otherwise ParameterError is thrown
        // instead of returning false.
        if ( newData.getPOCID() != null && newData.getOrderNo() != null ) {
            boolean isSuccess = false;
            logger.debug( "BKO Pipe isCommit=" + isCommit );

            OrderDAO dao = new OrderDAO();
            try {
                // With isCommit false, the insert joins whatever transaction the caller already
                // holds, and the caller decides whether to commit it.
                if ( isCommit ) {
                    sql.startTransaction();
                }
                // The sequence is forced to 0 before insert, replacing any value already on
                // newData.
                newData.setOrderSeq( 0 );
                dao.insertBKONewOrder( newData, sql );
                isSuccess = true;
                logger.debug( "New Data BKO Pipe insert Success" );
                if ( isCommit ) {
                    sql.commitTransaction();
                }
            } catch ( SQLException se ) {
                logger.error( se.getMessage(), se );
                isSuccess = false;
            } catch ( Exception ex ) {
                logger.error( ex.getMessage(), ex );
                isSuccess = false;
            } finally {
                if ( isCommit ) {
                    try {
                        sql.endTransaction();
                    } catch ( Exception ex ) {
                        logger.error( ex.getMessage(), ex );
                    }
                }
            }

            return isSuccess;
        } else {
            throw new OrderException( ConfigReader.getResource( "AccountResult.Code.ParameterError" ),
                                      ConfigReader.getResource( "AccountResult.Description.ParameterError" ) );
        }
    }

}
