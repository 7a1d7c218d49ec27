package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.coupon.CouponGenerator;
import com.brimevia.order.coupon.OutSideCouponInfo;
import com.brimevia.order.credit.CheckCreditParam;
import com.brimevia.order.credit.Credit;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCApprovalInfo;
import com.brimevia.order.dao.POCEventInfo;
import com.brimevia.order.dao.POCInfo;
import com.brimevia.order.dao.POCMessageInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderInfoFormal;
import com.brimevia.order.dao.POCOrderList;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Places a credit-paid gifticon order: it validates the request, takes stock, writes the order in
 * one transaction on sql, then saves OCB points.
 */
public class GifticonOrder
{
    private static final Logger logger = Logger.getLogger( GifticonOrder.class );
    
    private String configPath = null;
    
    /**
     * Rejected requests come back as a result with an error code. Server, database and PG amount
     * failures throw OrderException instead. sql holds the order tables and the transaction, and
     * bkoSql is used for the receive limit and receive counts and is passed to the stock and
     * coupon calls.
     */
    public IAccountOrderResult orderCredit( AccountParam orderData, SqlMapClient sql, SqlMapClient bkoSql ) throws OrderException, Exception
    {
        AccountOrderResult returnResult = null;
        
        ProcessResult preResult = null;
        
        // 주문 DB 연결 점검
        preResult = checkDBConnection( sql );
        if( preResult == null )
        {
        	logger.debug( "OrderCredit : DB 체크 에러" );
            returnResult = new AccountOrderResult();
            returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.ServerError" ) );
            returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.ServerError" ) );
            return returnResult;
        }
        if( preResult.isSuccess() == false )
        {
        	logger.debug( "OrderCredit : DB 연결 오류" );
            returnResult = new AccountOrderResult();
            returnResult.setCode( preResult.getErrorCode() );
            returnResult.setDescription( preResult.getErrorMessage() );
            return returnResult;
        }
        
        // BKO DB 연결 점검
        preResult = checkDBConnection( bkoSql );
        if( preResult == null )
        {
        	logger.debug( "OrderCredit : DB 체크 에러" );
            returnResult = new AccountOrderResult();
            returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.ServerError" ) );
            returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.ServerError" ) );
            return returnResult;
        }
        if( preResult.isSuccess() == false )
        {
        	logger.debug( "OrderCredit : DB 연결 오류" );
            returnResult = new AccountOrderResult();
            returnResult.setCode( preResult.getErrorCode() );
            returnResult.setDescription( preResult.getErrorMessage() );
            return returnResult;
        }
        

        preResult = checkPreValue( orderData );
        
        if( preResult == null )
        {
        	logger.debug( "OrderCredit : 주문데이터 체크 결과 에러" );
            returnResult = new AccountOrderResult();
            returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.ServerError" ) );
            returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.ServerError" ) );
            return returnResult;
        }
        
        if( preResult.isSuccess() == false )
        {
        	logger.debug( "OrderCredit : 주문데이터 체크 결과 데이터 이상으로 실패" );
            returnResult = new AccountOrderResult();
            returnResult.setCode( preResult.getErrorCode() );
            returnResult.setDescription( preResult.getErrorMessage() );
            return returnResult;
        }
        
        // An approval number already used is rejected as a duplicate, before any limit or stock
        // work.
        boolean isDuplicateTID = checkTID( orderData.getPGApprovalNumber(), sql );
        if( isDuplicateTID )
        {
        	logger.debug( "OrderCredit : TID 체크 결과 중복 에러" );
            returnResult = new AccountOrderResult();
            returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.PGTIDDuplicate" ) );
            returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.PGTIDDuplicate" ) );
            return returnResult;
        }
        
        //mdn 수신 제한 체크
        ReceiveLimitResult limitResult = checkOrderLimit( orderData, 1, bkoSql );
        
        if( limitResult == null )
        {
        	logger.debug( "OrderCredit : 수신제한 체크 결과 에러" );
            returnResult = new AccountOrderResult();
            returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.ServerError" ) );
            returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.ServerError" ) );
            return returnResult;
        }
        
        if( limitResult.isCanReceive() == false )
        {
        	logger.debug( "OrderCredit : 수신제한 체크 결과 수신제한 초과로 주문 실패" );
            returnResult = new AccountOrderResult();
            returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.ReceiverExceedLimit" ) );
            returnResult.setDescription( limitResult.getErrorMessage() );
            return returnResult;
        }
        
        // Only these payment types are accepted. BAA20 passes here but is left out of the PG
        // amount check below.
        if(
                orderData.getAccountTypeCode().equals( "BAA04" ) == false &&
                orderData.getAccountTypeCode().equals( "BAA03" ) == false &&
                orderData.getAccountTypeCode().equals( "BAA17" ) == false &&
                orderData.getAccountTypeCode().equals( "BAA20" ) == false &&
                orderData.getAccountTypeCode().equals( "BAA21" ) == false &&
                orderData.getAccountTypeCode().equals( "BAA24" ) == false &&
                orderData.getAccountTypeCode().equals( "BAA36" ) == false
          )
        {
        	logger.debug( "OrderCredit=" + orderData.getAccountTypeCode() + "[결제 유형 타입 오류]" );
            returnResult = new AccountOrderResult();
            returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.ParameterError" ) );
            returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.ParameterError" ) );
            return returnResult;
        }
        
        // An order is an event order only when the event ID is non-null and non-empty. Otherwise
        // eventCheck stays null, and it is read later only on event paths.
        boolean isEvent = orderData.getEventID() != null && orderData.getEventID().length() > 0;
        logger.debug("OrderCredit is Evnet "+isEvent);
        ProcessResult eventCheck = null;
        
        // 이벤트 주문이면 이벤트 유효성 체크
        if ( isEvent )
        {
            eventCheck = checkEventValid( orderData, sql );
            
            if( eventCheck.isSuccess() == false )
            {
            	logger.debug( "OrderCredit=[" + eventCheck.getErrorCode() + "][" + eventCheck.getErrorMessage() + "]" );
                returnResult = new AccountOrderResult();
                returnResult.setCode( eventCheck.getErrorCode() );
                returnResult.setDescription( eventCheck.getErrorMessage() );
                return returnResult;
            }
        }

        LimitResult pocResult = checkPOCCheck( orderData, sql );
        
        // Unlike the checks above, a null here throws instead of returning a result.
        if( pocResult == null )
        {
            throw new OrderException( 
                ConfigReader.getResource( "AccountResult.Code.ServerError" ),
                ConfigReader.getResource( "AccountResult.Description.ServerError" ) );
        }
        
        // 1000 means the POC limit passed. Any other code is mapped into the response by
        // getLimitErrorResult.
        if( pocResult.getErrorCode() != 1000 )
        {
            returnResult = new AccountOrderResult();
            getLimitErrorResult( returnResult, pocResult.getErrorCode() );
            return returnResult;
        }

        // POC 상품 판매 여부 체크
        ProcessResult checkPOC = checkPOCSaleList( orderData, sql );
        
        if( checkPOC.isSuccess() == false )
        {
        	logger.debug("POC 판매 상품 체크[" + checkPOC.getErrorCode() + "][" + checkPOC.getErrorMessage() + "]");
        	returnResult = new AccountOrderResult();
        	returnResult.setCode( checkPOC.getErrorCode() );
        	returnResult.setDescription( checkPOC.getErrorMessage() );
        	return returnResult;
        }
        
        // 결제 유형별 제한 체크
        LimitResult accountResult = checkAccountType( orderData, sql );
        
        if( accountResult == null )
        {

            throw new OrderException( 
                ConfigReader.getResource( "AccountResult.Code.ServerError" ),
                ConfigReader.getResource( "AccountResult.Description.ServerError" ) );
        }
        
        // The same 1000 rule applies as in the POC limit check.
        if( accountResult.getErrorCode() != 1000 )
        {
            returnResult = new AccountOrderResult();
            getLimitErrorResult( returnResult, accountResult.getErrorCode() );
            return returnResult;
        }
        
        // PG 결제 금액 조회 및 체크
        if( orderData.getAccountTypeCode().equals( "BAA04" ) || orderData.getAccountTypeCode().equals( "BAA03" ) 
        		|| orderData.getAccountTypeCode().equals( "BAA17" ) || orderData.getAccountTypeCode().equals( "BAA21" ) 
        		|| orderData.getAccountTypeCode().equals( "BAA24" ) || orderData.getAccountTypeCode().equals( "BAA36" ) )
        {
            CheckCreditParam ccp = new CheckCreditParam(orderData.getAccountTypeCode());
            ccp.setAmount( orderData.getOrderAmount() );
            ccp.setApprovalNumber( orderData.getPGApprovalNumber() );
            
            Credit cd = new Credit();
            
            checkPOC = cd.checkAmount( ccp );

            logger.debug("OrderCredit=[PG 결제금액 조회결과]"+checkPOC.toString());

            if( checkPOC.isSuccess() == false )
            {
                logger.error("OrderCredit=[PG 결제 금액 불일치]");

                throw new OrderException(ConfigReader.getResource( "AccountResult.Code.NotMatchedApproval"),checkPOC.getErrorMessage());
            }
        }
        
        Vector<AccountOrderInfo> orderList = orderData.getOrderList();

        // SaleManagement 체크를 위해 회원아이디, MDN, CMN 중 하나 가져오는 부분...
        AccountOrderInfo item = null;
        String saleCheckData = null;
        
        // The buyer key for the sale limit is the member ID first, then the MDN, then the CMN.
        // When all three are null, the per-product sale limit check below is skipped entirely.
        if( orderData.getOrderMemberID() == null )
        {
            if( orderData.getOrderMDN() == null )
            {
                if( orderData.getOrderMemberCMN() == null )
                    saleCheckData = null;
                else
                    saleCheckData = orderData.getOrderMemberCMN();
            }
            else
                saleCheckData = orderData.getOrderMDN();
        }
        else
            saleCheckData = orderData.getOrderMemberID();
        
        logger.debug( "OrderCredit SaleManagement Check Data[" + saleCheckData + "]" );
        
        // 상품별 주문 수량을 합산하여 판매 제한 체크
        SaleManagement sale = new SaleManagement( configPath );
        orderList = orderData.getOrderList();
        
        ISaleManagementResult saleMResult = null;
        
        if( saleCheckData != null )
        {
            POCInfo pInfo = getPOCInfo( orderData.getPOCID(), sql );
            
            // Quantities are summed per product, so a product split across several lines is
            // checked once with its total. Example: two lines of product A with qty 2 and qty 3
            // are checked as A=5.
            Hashtable<String,Integer> hm = new Hashtable<String,Integer>();
            Integer tempQty = null;
            
            for( int i = 0; i < orderData.getOrderList().size(); i++ )
            {
                tempQty = null;
                item = orderList.elementAt( i );
                tempQty = hm.get( item.getProductID() );
                if( tempQty == null )
                {
                    tempQty = new Integer( item.getQty() );
                    hm.put( item.getProductID(), tempQty );
                }
                else
                {
                    tempQty = tempQty.intValue() + item.getQty();
                    hm.remove( item.getProductID() );
                    hm.put( item.getProductID(), tempQty );
                }
            }
            
            for( Iterator<String> keys = hm.keySet().iterator(); keys.hasNext(); )
            {
                String key = keys.next();
                tempQty = hm.get( key );
                
                if(isEvent)
                    saleMResult = sale.checkEventProduct( orderData.getEventID(), key, saleCheckData, pInfo.getPOCType(), tempQty, sql );
                else
                    saleMResult = sale.checkNormalProduct( key, saleCheckData, pInfo.getPOCType(), tempQty, sql );
                 
                // 100 is the only passing code. Any other stops the order with OrderLimit before
                // stock is touched.
                if( saleMResult.getCode() != 100 )
                {
                    returnResult = new AccountOrderResult();
                    returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.OrderLimit" ) );
                    returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.OrderLimit" ) );
                    return returnResult;                    
                }
            }
        }

        // This is the sum of OCB points over the lines. A line adds to it only when the order has
        // an OCB card number and the line's own save amount is not zero. Example: lines earning
        // 120, 0 and 30 give 150.
        int ocbSaveAccount = 0;
        /**********************************************************************************************************************/
        /* ocbSaveAccount 값을 누적하여 쌓아가면서 OCB 적립 포인트 가능 주문 시에만 더해준다.
/**********************************************************************************************************************/
        logger.debug("OrderCredit OCBSaveAccount["+ocbSaveAccount+"]");
        
        // Stock is taken here, before any order row exists. So every exit below that does not
        // reach the commit has to give it back. All the checks above return before stock changes,
        // so they need no undo.
        try
        {
            returnResult = new AccountOrderResult();
            
            //재고 차감
            if( isEvent )
            {
                if( subtractStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql ) == false )
                {
                    returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.Lack" ) );
                    returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.Lack" ) );
                    return returnResult;
                }
            }
            else
            {
                if( subtractStock( orderList, orderData.getOrderDate(), sql, bkoSql ) == false )
                {
                    returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.Lack" ) );
                    returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.Lack" ) );
                    return returnResult;
                }
            }

            
            POCOrderInfo pocOrderInfo = null;
            POCOrderInfo pocEventOrderInfo = null;
            POCOrderInfoFormal eventOrderFormalInfo = null;
            try
            { 
                String orderNumber = makeOrderNumber( sql );
                orderData.setOrderNumber( orderNumber );
                
                OrderDAO dao = new OrderDAO();
                
                if( isEvent )
                {
                    POCEventInfo eventInfo = dao.getEventInfo( orderData.getEventID(), sql );

                    // Stock was already taken above, so it is returned before this exit.
                    if( eventInfo == null )
                    {
                    	//종료된 이벤트 이거나 정보가 없음
                    	logger.debug( "OrderCredit=[종료된 이벤트 이거나 정보가 없음]" );
                    	cancelStock( orderList, orderData.getOrderDate(), sql, bkoSql );
                    	returnResult = new AccountOrderResult();
                    	returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.NotExist" ) );
                    	returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.NotExist" ) );
                    	return returnResult;
                    }
                    
                    if( eventInfo.getEventType().equals( "FAA01" ) )
                    {
                        // eventCheck is non-null here because this branch runs only for event
                        // orders.
                        eventOrderFormalInfo = getEventOrderFormal( orderNumber, orderData.getEventID(), orderData, eventCheck.getEventSendCount(), sql, bkoSql );
                        if( eventOrderFormalInfo.isFormalOrder() )
                        {
                            logger.debug("OrderCredit 정형이벤트 재고차감");
            
                            // The formal event takes stock separately for its own lines. If that
                            // fails, the normal stock taken above is returned as well.
                            if( subtractStockFormal( eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql ) == false )
                            {
                                logger.debug("OrderCredit 정형이벤트 재고차감 실패");
                                cancelStock( orderList, orderData.getOrderDate(), sql, bkoSql );
                                
                                returnResult = new AccountOrderResult();
                                returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.Lack" ) );
                                returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.Lack" ) );
                                return returnResult;
                            }
                        }
                    }
                }
                
//                TRANSACTION BEGIN
                sql.startTransaction();
                
                pocOrderInfo = new POCOrderInfo();
                
                pocOrderInfo.setOrderNo( orderNumber );
                pocOrderInfo.setPOCID( orderData.getPOCID() );
                pocOrderInfo.setOrderMemberID( orderData.getOrderMemberID() );
                pocOrderInfo.setOrderMDN( orderData.getOrderMDN() );
                pocOrderInfo.setOrderName( orderData.getOrderMemberName() );
                // S_OrderDate keeps the date sent with the order, while OrderDate is this server's
                // current time. Each line copies the header's OrderDate so header and lines match.
                pocOrderInfo.setS_OrderDate( orderData.getOrderDate() );
                pocOrderInfo.setOrderDate( new Date() );
                // parseInt throws on an empty or non-numeric amount, and the catch below turns
                // that into a rollback, stock return and DatabaseError.
                pocOrderInfo.setOrderAmount( Integer.parseInt( orderData.getAccountAmount() ) );
                pocOrderInfo.setPOCType( orderData.getPOCKindCode() );
                pocOrderInfo.setEventID( orderData.getEventID() );
                
                // Test send orders get IAA06; all others get IAA02.
                if( orderData.isTestSendOrder() )
                    pocOrderInfo.setOrderStatus( "IAA06" );
                else
                    pocOrderInfo.setOrderStatus( "IAA02" );
                
                pocOrderInfo.setOrderCMN( orderData.getOrderMemberCMN() );
                pocOrderInfo.setOrderEmail( orderData.getOrderEmail() );
                pocOrderInfo.setOrderPWD( orderData.getOrderMemberPWD() );
                pocOrderInfo.setCampainID( orderData.getCampainID() );
                pocOrderInfo.setCampainSendSeq( orderData.getCampainSendSeq() );
                pocOrderInfo.setProcessCount( 0 );  // 처리 횟수 0으로 초기화
                
                dao.insertPOCOrder( pocOrderInfo, sql );
                logger.debug("OrderCredit=주문 정보 기록 완료");
                
                POCApprovalInfo pocApprInfo = prodApprovalParamSet( orderNumber, orderData, pocOrderInfo );
                dao.insertPOCApproval( pocApprInfo, sql );
                logger.debug("OrderCredit=승인 정보 기록 완료");
                Vector<POCOrderList> pocOrderList = new Vector<POCOrderList>();
                Vector<BKOReceiveCount> receiveCount = new Vector<BKOReceiveCount>();
                Vector<POCMessageInfo> pocOrderMessage = new Vector<POCMessageInfo>();
                POCMessageInfo detailMessageInfo = null;
                POCOrderList detailInfo = null;
                String[] prodIds = null;
                if (orderList != null && orderList.size() > 0 ) prodIds = new String[orderList.size()];
                for (int i=0;i<orderList.size();i++)
                {
                    item = orderList.elementAt(i);
                    detailInfo = new POCOrderList();
                    detailInfo.setOrderNo( orderNumber );
                    detailInfo.setPOCID( orderData.getPOCID() );
                    // Sequences start at 1, and the message row uses the same number, so each
                    // message row pairs with its order line.
                    detailInfo.setOrderSeq( i+1 );
                    detailInfo.setProductID( item.getProductID() );
                    detailInfo.setOrderQty( item.getQty() );
                    detailInfo.setS_OrderDate( orderData.getOrderDate() );
                    detailInfo.setOrderStatus( "IAB02" );
                    // The receiver MDN is stored trimmed; null stays null.
                    detailInfo.setReceiverMDN( (item.getReceiverMDN() == null) ? null : item.getReceiverMDN().trim() );
                    detailInfo.setSendSeq( 0 );
                    detailInfo.setCampainDecoNo( item.getCampainDecoNo() );
                    detailInfo.setSmsMessage( item.getSmsMessage() );
                    // Only the order line gets the message cut to 100 by notCutKoreanByte. The
                    // message row below keeps it whole.
                    detailInfo.setDecoMessage( notCutKoreanByte( item.getDecoMessage(), 100 ) );
                    detailInfo.setS_ProductPrice( item.getPrice() );
                    detailInfo.setS_RealPrice( item.getRealPrice() );
                    // This is 1 only when a skin theme ID is given.
                    detailInfo.setSkinUseYN( (item.getSkinThemeID() == null) ? 0 : 1 );
                    detailInfo.setCouponImagePath( item.getCouponPath() );
                    detailInfo.setSkinThemeID( item.getSkinThemeID() );
                    detailInfo.setReceiverCMN( item.getReceiverCMN() );
                    detailInfo.setOrderDeleteYN( 0 );
                    detailInfo.setReceiveDeleteYN( 0 );
                    detailInfo.setTestOrderYN( item.getTestOrder() );
                    detailInfo.setReceiverEMail( item.getReceiverEmail() );
                    detailInfo.setOrderDate( pocOrderInfo.getOrderDate() );
                    detailInfo.setRelationPOCID( orderData.getRelationPOCID() );
                    
                    /**********************************************************************************************************************/
                    /* OCB 적립 가능 상품이면 적립 포인트를 누적한다.
/**********************************************************************************************************************/
                    logger.debug("OCBCredit 적립률["+orderNumber+"]["+item.getProductID()+"]["+item.getOCBSaveRatio()+"]["+item.getRealPrice()+"]");
                    // Lines that earn nothing are recorded with 0 points.
                    if(orderData.getOCBCardNumber()!=null && item.getOCBSaveAmount()!=0)
                    {
                        ocbSaveAccount += item.getOCBSaveAmount();
                        detailInfo.setOCBSavePoint(item.getOCBSaveAmount());
                        logger.debug("OCBCredit 적립 가능 상품["+orderNumber+"]["+item.getProductID()+"]["+detailInfo.getOCBSavePoint()+"]");
                        
                    }
                    else
                    {
                        detailInfo.setOCBSavePoint(0);
                        logger.debug("OCBCredit 적립 불가 상품["+orderNumber+"]["+item.getProductID()+"]["+ocbSaveAccount+"]");
                        
                    }
                    
                    detailInfo.setCreateDate( new Date() );
                    detailInfo.setParentOrderSeq( 0 );
                    detailInfo.setSendMediaType( item.getSendMedia() );
                    detailInfo.setCampainID( orderData.getCampainID() );
                    detailInfo.setCampainSendSeq( orderData.getCampainSendSeq() );
                    detailInfo.setPOCType( orderData.getPOCKindCode() );
                    detailInfo.setPreProductYN( item.getPreProduct() );
                    
                    pocOrderList.add( detailInfo );
                    // Only lines with send media type CAF01 count toward the receiver's receive
                    // total.
                    if( detailInfo.getSendMediaType().equals( "CAF01" ) )
                    {
                        //수신 건수 카운트
                        receiveCount.add( makeReceiveCount( 
                                1,
                                detailInfo.getProductID(),
                                detailInfo.getReceiverMDN(),
                                orderData.getAccountTypeCode(),
                                detailInfo.getOrderQty().intValue()
                            ) );
                    }
                    
                    prodIds[i] = item.getProductID();
                    
                    detailMessageInfo = new POCMessageInfo();
                    
                    detailMessageInfo.setOrderNo( orderNumber );
                    detailMessageInfo.setPOCID( orderData.getPOCID() );
                    detailMessageInfo.setOrderSeq(i+1);
                    detailMessageInfo.setMessage( item.getDecoMessage() );
                    detailMessageInfo.setDecoMsgBott_1( item.getDecoMessageBottom1() );
                    detailMessageInfo.setDecoMsgBott_2( item.getDecoMessageBottom2() );
                    detailMessageInfo.setReflyTelNo( item.getReflyTelNumber() );
                    detailMessageInfo.setDecoBanner( item.getDecoBanner() );
                    detailMessageInfo.setSubject( item.getMMSSubject() );
                    detailMessageInfo.setParcelNoti( item.getParcelNoti() );
                    detailMessageInfo.setParcelAuthNumber( item.getParcelAuthNumber() );

                    pocOrderMessage.add(detailMessageInfo);
                }
                
                dao.insertPOCOrderList( pocOrderList, sql );
                // Receive counts are written through bkoSql, not sql, so the transaction started
                // on sql does not cover them.
                dao.insertReceiveCount( receiveCount, bkoSql );
                dao.insertPOCOrderMessageList( pocOrderMessage, sql );
                logger.debug("OCBCredit=주문 내역, 주문내역메시지 정보 기록 완료");
                
                if( isEvent )
                {
                    // A formal event order is written as its own header and lines, under the order
                    // number carried in its order info.
                    if( eventOrderFormalInfo != null && eventOrderFormalInfo.isFormalOrder() )
                    {
                        logger.debug("OrderCredit=정보 DB 기록["+orderNumber+"]["+eventOrderFormalInfo.getOrderInfo().getOrderNo()+"]");
                        pocEventOrderInfo = eventOrderFormalInfo.getOrderInfo();
                        
                        dao.insertPOCOrder( eventOrderFormalInfo.getOrderInfo(), sql );
                        dao.insertPOCOrderList( eventOrderFormalInfo.getOrderList(), sql );
                        
                        logger.debug("OrderCredit=주문관리 처리 - 이벤트상품 판매상품 주문관리");
                    }
                    
                    sale.procEvtProdOrdMng( orderData.getPOCID(), orderData.getEventID(), pocOrderList, saleCheckData, sql );
                    
                }
                else
                {
                    logger.debug("OrderCredit=주문관리 처리 - 일반상품 판매상품 주문관리");

                    sale.procSaleProdOrdMng( orderData.getPOCID(), pocOrderList, saleCheckData, sql );
                    sale.procSaleProdSaleMng( pocOrderList, sql );
                }
                
                CouponGenerator cg = new CouponGenerator( orderData );
                Vector<OutSideCouponInfo> cpnoList = cg.generateCouponNumber( sql, bkoSql );
                
                // A null coupon list fails the whole order: the throw leads to the rollback and
                // the stock return.
                if( cpnoList == null )
                {
                    logger.debug( "쿠폰번호 생성 실패=" + orderData.toString() );
                    throw new OrderException( 
                        ConfigReader.getResource( "AccountResult.Code.DatabaseError" ),
                        ConfigReader.getResource( "AccountResult.Description.DatabaseError" ) );
                }

                // Nothing written through sql is kept until this commit.
                sql.commitTransaction();
                logger.debug("OCBCredit=DB Commit");
                
                returnResult.setOrderNo( orderNumber );

                returnResult.setCode( 100 );
                returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.Success" ) );
                
            }
            catch( OrderException ex )
            {
                // Undo in this order: roll back the order rows on sql, return the normal stock,
                // then return the formal-event stock if a formal order was built. The exception is
                // rethrown unchanged so the caller keeps its code.
                sql.getCurrentConnection().rollback();
                cancelStock( orderList, orderData.getOrderDate(), sql, bkoSql );
                if( eventOrderFormalInfo != null )
                {
                    cancelStockFormal( eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql );
                }
                
                logger.error( ex.getMessage(), ex );
                
                throw ex;
            }
            catch( SQLException se )
            {
                // This is the same undo as above. SQL failures are reported as DatabaseError with
                // the cause attached.
                sql.getCurrentConnection().rollback();
                cancelStock( orderList, orderData.getOrderDate(), sql, bkoSql );
                if( eventOrderFormalInfo != null )
                {
                    cancelStockFormal( eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql );
                }

                logger.error( se.getMessage(), se );
                
                throw new OrderException( 
                    ConfigReader.getResource( "AccountResult.Code.DatabaseError" ),
                    ConfigReader.getResource( "AccountResult.Description.DatabaseError" ), se );
            }
            catch( Exception ex )
            {
                // Any other failure inside the transaction block gets the same undo and is
                // reported as DatabaseError.
                sql.getCurrentConnection().rollback();
                cancelStock( orderList, orderData.getOrderDate(), sql, bkoSql );
                if( eventOrderFormalInfo != null )
                {
                    cancelStockFormal( eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql );
                }

                logger.error( ex.getMessage(), ex );
                
                throw new OrderException( 
                    ConfigReader.getResource( "AccountResult.Code.DatabaseError" ),
                    ConfigReader.getResource( "AccountResult.Description.DatabaseError" ), ex );
            }
            finally
            {
//            TRANSACTION END
                sql.endTransaction();
            }
            
            /**********************************************************************************************************************/
            /* OCB 적립 포인트에 대한 결과 결제 과정 시작
/**********************************************************************************************************************/
            logger.debug("OrderCredit OCB 적립 결제 금액 ["+ocbSaveAccount+"]["+orderData.getOCBCardNumber()+"]");
            if(ocbSaveAccount>0)
            {
                logger.debug("OrderCredit OCB CardNum ["+orderData.getOCBCardNumber()+"]");
                if(orderData.getOCBCardNumber()!=null)
                {
                	logger.debug("OrderCredit OCB SavePoint Start["+ocbSaveAccount+"]");
                    // From here on, orderData's account amount holds the OCB point total, not the
                    // paid amount, and saveOCBPoint gets the order in that state. The order is
                    // already committed, so a failed save only changes the result to
                    // PartialErrorOCB and the order stands.
                    orderData.setAccountAmount(String.valueOf(ocbSaveAccount));
                    orderData.setOCBSavePoint(ocbSaveAccount);
                    IInqueryResult saveResult = saveOCBPoint(orderData, true, sql);
                    
                    if( saveResult.getCode() != 100 ) 
                    {
                        returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.PartialErrorOCB" ) );
                        returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.PartialErrorOCB" ) + "=[" + saveResult.getDesciption() + "]" );
                    }

                    // Available points are copied into the result even when the save failed.
                    returnResult.setAvailablePoint(saveResult.getAvailablePoint());
                    
                    logger.debug( "OCB Save Point Result : " + saveResult.getCode() + " : " + saveResult.getDesciption() );

                    return returnResult;
                }
                else
                {
                	logger.debug( "OrderCredit OCB CardNum [ is null ]" );
                }
            }
        }
        catch( OrderException ex )
        {
            throw ex;
        }
        catch( SQLException se )
        {
            logger.error( se.getMessage(), se );
            
            throw new OrderException( 
                ConfigReader.getResource( "AccountResult.Code.DatabaseError" ),
                ConfigReader.getResource( "AccountResult.Description.DatabaseError" ), se );
        }
        catch( Exception ex )
        {
            logger.error( ex.getMessage(), ex );
            
            throw new OrderException( 
                ConfigReader.getResource( "AccountResult.Code.ServerError" ),
                ConfigReader.getResource( "AccountResult.Description.ServerError" ), ex );
        }
        // This is reached when no line earned OCB points or no card number was given. The result
        // still carries the success code set at commit.
        return returnResult;
    }
}
