/*
 * Extends the validity period of an issued gifticon coupon. canExtend runs a chain of database,
 * configuration, remote and stock checks on one order line, stopping at the first one that fails,
 * and writes a verdict onto each ExtendQueryInfo it returns: an extend flag, a refund flag, an
 * error code and a message. extendOrder reads that verdict and then does the work. It first sends
 * deductible-coupon extensions to a remote service and records each one. It then either reissues
 * an external coupon as a new zero-amount order under a fixed POC ID, or updates the existing
 * coupon's dates and history in place, and queues an SMS in both cases. Each public entry point
 * has an overload that takes a coupon number, turns it into POC ID, order number and sequence, and
 * delegates; bkoSql carries the transactions, so its start, commit and end calls must stay paired
 * in the order shown.
 */
package com.brimevia.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.connect.GifticonToOcb;
import com.brimevia.order.dao.BKOOrderListDetailInfo;
import com.brimevia.order.dao.BKOSMSSendInfo;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dto.OrdCnclInfoObj;
import com.brimevia.outsidecoupon.CouponResult;
import com.brimevia.outsidecoupon.OutSideCouponManagement;
import com.brimevia.stock.IStockResult;
import com.brimevia.stock.Stock;
import com.brimevia.util.DateUtil;
import com.dalnovik.order.dto.MinusCpnoInfo;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.apache.log4j.Logger;

public class GifticonExtendOrder {
    private static final Logger logger = Logger.getLogger(GifticonExtendOrder.class);
    
    /**
     * Set once by the constructor and passed on to Stock, GifticonOrder and
     * GifticonComplxOrderUtil, so every helper loads the same configuration this class
     * initialised.
     */
    private String configPath = null ;
    /**
     * Campaign ID stamped on the zero-amount order that extendOrder creates when it reissues an
     * external coupon.
     */
    private final String EXTEND_CAMPAIN_ID = "M1212414";
    /**
     * POC IDs for which extendOrder requires a numeric receiver MDN of 9 to 11 characters. For
     * these POCs the in-place branch also forces the order list state to IAB02. The array
     * currently has one entry.
     */
    private final String[] CHECK_RECEIVER_MDN = {"N00266"};
    /**
     * POC ID used for the reissued order, its order list link, its detail lookup and its SMS rows;
     * the combined-coupon step after the main try block passes the same value as a literal.
     */
    private final String EXTEND_POC_ID = "N00170";
        
    /**
     * ConfigReader.getInstance must succeed here before any getResource or getProperty call made
     * by the other methods. Any failure is logged and rethrown as OrderException with code "900",
     * so a half-built instance is never returned.
     */
    public GifticonExtendOrder(String strPath ) throws OrderException {            
        try {
            ConfigReader.getInstance(strPath);
            this.configPath = strPath ;
            logger.debug(ConfigReader.getResource("Create.GifticonOrder"));
        } catch (Exception ex){
            logger.error(ex.getMessage(), ex);
            throw new OrderException("900", ex.getMessage(), ex);
        }
    }

    /**
     * Refusals found by canExtend, bundles and failed remote or DAO steps come back as a result
     * code; only null or malformed input and unexpected exceptions throw. Work runs in this order:
     * verdict lookup, deductible-coupon remote extension, stock and order updates, then either
     * reissue or in-place extension, then combined-coupon linking.
     */
    public IAccountOrderResult extendOrder(ExtendParam extendTargetInfo, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException, Exception{
        if(extendTargetInfo == null){
            logger.error("ExtendOrder Parameter Error");
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
        
        logger.debug(extendTargetInfo.toString());
        
        // The order number must be longer than 10 characters, so a 10-character number is
        // rejected, and the sequence must be at least 1. A missing POC ID also fails here, before
        // any database access.
        if( extendTargetInfo.getPOCID() == null
                    || extendTargetInfo.getOrderNumber() == null 
                    || extendTargetInfo.getOrderNumber().length() <=10 
                    || extendTargetInfo.getOrderSeq() < 1){
            logger.error("ExtendOrder Parameter Error");
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
            
        AccountOrderResult returnResult = new AccountOrderResult();
        String ordNo = "";
        Vector<ExtendQueryInfo> queryInfo = null;
        
        //차감식 쿠폰 기간 연장 대상 목록
        List<MinusCpnoInfo> minusCpnList = new ArrayList<MinusCpnoInfo> ();
        
        try{    
            // canExtend throws when no target row exists, so an empty lookup usually arrives here
            // as an OrderException rather than as an empty vector.
            queryInfo = canExtend(extendTargetInfo.getPOCID(), extendTargetInfo.getOrderNumber(), extendTargetInfo.getOrderSeq(), pocSql, bkoSql);
            
            if(queryInfo == null || queryInfo.size() == 0){
                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
                return returnResult;
            }
            
            // More than one row means the order line belongs to a bundle. canExtend already marks
            // every bundle row as not extendable, and this returns the bundle code before any
            // remote call or write.
            if(queryInfo.size() > 1){
                returnResult.setCode(ConfigReader.getResource("Extend.Code.Bundle"));
                returnResult.setDescription(ConfigReader.getResource("Extend.Description.Bundle"));
                return returnResult;
            }
                      
            OrdCnclInfoObj param = new OrdCnclInfoObj();
            
            param.setPoc_id(extendTargetInfo.getPOCID()); 
            param.setOrd_no(extendTargetInfo.getOrderNumber());
            
            if (extendTargetInfo.getOrderSeq()> 0) {
                param.setOrd_seq(extendTargetInfo.getOrderSeq());
            }

            // The host and port of the deductible-coupon extension service come from
            // configuration. The client is built before the verdict check, but it is used only
            // inside the loop over deductible entries.
            String nxcusIp = ConfigReader.getProperty("MINUS_NXCUS_IP").toString();
            String nxcusPort = ConfigReader.getProperty("MINUS_NXCUS_PORT").toString();
            GifticonToOcb gto = new GifticonToOcb(nxcusIp, nxcusPort);
            
            OrderDAO dao = new OrderDAO();
            
            // These entries drive two later steps: the remote extension loop and, when the list is
            // not empty, the early success return at the end of the per-row loop, which skips the
            // combined-coupon step.
            minusCpnList = OrderDAO.getMinusCpnInfo(param, bkoSql);
            
            ExtendQueryInfo checkData = queryInfo.elementAt(0);
            // The verdict is checked before any deductible entry is sent, so a refused extension
            // never reaches the remote service and writes nothing.
            if(!checkData.getErrorCode().equals(ConfigReader.getResource("Extend.Code.Success")) || !checkData.isCanExtend()){
                returnResult.setCode(checkData.getErrorCode());
                returnResult.setDescription(checkData.getErrorMessage());
                return returnResult;
            }
            
            //차감식 쿠폰 기간 연장 처리
            for(MinusCpnoInfo minusCpnInfo : minusCpnList){
                
                // Each deductible entry is handled on its own, with its own committed transaction.
                // An entry flagged "N" stops the method with MinusCouponExcp, but entries
                // processed before it keep their committed records.
                if(minusCpnInfo.getMinusCpn().equals("N")){
                    logger.info("정기권 차감상품 진입");
                    returnResult.setCode(ConfigReader.getResource("Extend.Code.MinusCouponExcp"));
                    returnResult.setDescription(ConfigReader.getResource("Extend.Description.MinusCouponExcp"));
                    return returnResult;
                }
                // The first eight characters of the timestamp go out as SEND_DT and characters 8
                // to 13 as SEND_TM, so the string must be at least 14 characters long or substring
                // throws and the request fails with ServerError.
                String time     = DateUtil.getGeneralTimeStampString();
                // The same value, between 0 and 999999999, is sent as both CONF_SEQ and TRACE_NO
                // and is stored on the entry before it is saved. This lets the saved extension
                // record be matched to the request.
                String trc_no   = new Random(System.currentTimeMillis()).nextInt(1000000000)+"";
                HashMap<String, Object> requestMap   = new HashMap<String, Object>();
                HashMap<String, Object> responseMap  = new HashMap<String, Object>();
                requestMap.put("SEND_DT"    , time.substring(0, 8));
                requestMap.put("SEND_TM"    , time.substring(8, 14));
                requestMap.put("CONF_SEQ"   , trc_no);
                requestMap.put("TRACE_NO"   , trc_no);
                requestMap.put("GRID_CNT0"  , "001");
                requestMap.put("MEM_PROGID" , "A");
                // The coupon number, coupon product code and new end date come from the DAO entry.
                // The remaining request fields are fixed values the service expects for a
                // single-row request.
                requestMap.put("AUTH_NO"    , minusCpnInfo.getCpno());
                requestMap.put("CPN_PROD_CD", minusCpnInfo.getCpn_prod_cd());
                requestMap.put("END_DT"     , minusCpnInfo.getExtend_valid_period_to_dd()); 
                
                logger.info("@@@@@@@@@@@@@@@@@@@ 차감식쿠폰 기간연장신청 시작");
                logger.info("@@@@@@@@@@@@@@@@@@@ 파라메터확인 = SEND_DT["+requestMap.get("SEND_DT")+"]"+
                                                "SEND_TM["+requestMap.get("SEND_TM")+"]"+
                                                "CONF_SEQ["+requestMap.get("CONF_SEQ")+"]"+
                                                "TRACE_NO["+requestMap.get("TRACE_NO")+"]"+
                                                "GRID_CNT0["+requestMap.get("GRID_CNT0")+"]"+
                                                "MEM_PROGID["+requestMap.get("MEM_PROGID")+"]"+
                                                "AUTH_NO["+requestMap.get("AUTH_NO")+"]"+
                                                "CPN_PROD_CD["+requestMap.get("CPN_PROD_CD")+"]"+
                                                "END_DT["+requestMap.get("END_DT")+"]"
                                                );
                
                responseMap = gto.extendTheValidity(requestMap); 

                // Only RESULT_CD "00" counts as success. A null response or any other code returns
                // MinusCouponExcp without writing a record for this entry.
                if( responseMap == null || !responseMap.get("RESULT_CD").equals("00")){ 
                    logger.debug("차감식쿠폰 연장 통신 실패");
                    returnResult.setCode(ConfigReader.getResource("Extend.Code.MinusCouponExcp"));
                    returnResult.setDescription(ConfigReader.getResource("Extend.Description.MinusCouponExcp"));
                    return returnResult;
                }
                
                // These two assignments must stay in this order. The old extended amount is saved
                // as the original remaining amount before being overwritten with the occurred
                // points. Swapping them would copy the new balance into both fields.
                minusCpnInfo.setOrgn_cpn_rem_amt(minusCpnInfo.getExtend_cpn_amt()); //기존쿠폰잔액
                minusCpnInfo.setExtend_cpn_amt(minusCpnInfo.getOccr_pnt());       //연장후쿠폰잔액
                minusCpnInfo.setTrace_no(trc_no);
                // The history insert and the exchange-day update share one transaction. If either
                // fails, the connection is rolled back and the transaction ended before returning,
                // so neither write survives alone.
                bkoSql.startTransaction();
                
                boolean isSuccess = dao.insertMinusCpnExtendInfo(minusCpnInfo, bkoSql);
                
                if(!isSuccess) {
                    bkoSql.getCurrentConnection().rollback();
                    bkoSql.endTransaction();
                    logger.info("차감식쿠폰 기간연장내역 저장실패");
                    returnResult.setCode(ConfigReader.getResource("Extend.Code.MinusCouponExcp"));
                    returnResult.setDescription(ConfigReader.getResource("Extend.Description.MinusCouponExcp"));
                    return returnResult;
                }
                
                isSuccess = dao.updateMinusCpnExchDy(minusCpnInfo, bkoSql);
                
                if (!isSuccess) {
                    bkoSql.getCurrentConnection().rollback();
                    bkoSql.endTransaction();
                    logger.info("차감식쿠폰 기간연장내역 저장실패");
                    returnResult.setCode(ConfigReader.getResource("Extend.Code.MinusCouponExcp"));
                    returnResult.setDescription(ConfigReader.getResource("Extend.Description.MinusCouponExcp"));
                    return returnResult;
                }
                // The entry is committed through the connection before the next entry's
                // transaction opens. A later failure therefore cannot undo entries already
                // extended at the remote service.
                bkoSql.getCurrentConnection().commit();
                bkoSql.endTransaction();
            }
            
            logger.debug("extendOrder preresult="+queryInfo);

            ExtendQueryInfo queryData = null;
            // The size check above leaves exactly one row here, so this loop runs once. The
            // verdict is checked again because the loop body relies on it.
            for(int i=0; i<queryInfo.size(); i++){
                queryData  = queryInfo.elementAt(i);    
                
                if(!queryData.getErrorCode().equals(ConfigReader.getResource("Extend.Code.Success")) || !queryData.isCanExtend()){
                    returnResult.setCode(queryData.getErrorCode());
                    returnResult.setDescription(queryData.getErrorMessage());
                    return returnResult;        
                }
                // The receiver MDN rule applies only to POCs in CHECK_RECEIVER_MDN. A null MDN, an
                // MDN that Integer.parseInt rejects, or a length outside 9 to 11 returns the
                // ReceiverMDN code. For example, "12345678" fails on length and "0101234567"
                // passes. Deductible-coupon records are the only writes made before this point.
                for(int j=0; j<CHECK_RECEIVER_MDN.length; j++){
                    if(CHECK_RECEIVER_MDN[j].equals(queryData.getPOCID())){
                        if(extendTargetInfo.getReceiverMDN() == null){
                            logger.debug("ExtendOrder=카카오톡등 수신자 MDN이 없는 POC는 수신자 MDN을 반듯이 입력하셔야 합니다.");
                            returnResult.setCode(ConfigReader.getResource("Extend.Code.ReceiverMDN"));
                            returnResult.setDescription(ConfigReader.getResource("Extend.Description.ReceiverMDN"));
                            return returnResult;                        
                        } else {
                            try{
                                Integer.parseInt(extendTargetInfo.getReceiverMDN());
                                if(extendTargetInfo.getReceiverMDN().length() >11 || extendTargetInfo.getReceiverMDN().length() < 9){
                                    logger.debug("ExtendOrder=휴대폰 자리수 초과 또는 부족=" + extendTargetInfo.getReceiverMDN());
                                    returnResult.setCode(ConfigReader.getResource("Extend.Code.ReceiverMDN"));
                                    returnResult.setDescription(ConfigReader.getResource("Extend.Description.ReceiverMDN"));
                                    return returnResult;                        
                                }
                            }catch (Exception ex){
                                logger.debug("ExtendOrder=카카오톡등 수신자 MDN이 없는 POC는 수신자 MDN을 반듯이 입력하셔야 합니다. MDN=" + extendTargetInfo.getReceiverMDN());
                                returnResult.setCode(ConfigReader.getResource("Extend.Code.ReceiverMDN"));
                                returnResult.setDescription(ConfigReader.getResource("Extend.Description.ReceiverMDN"));
                                return returnResult;                        
                            }
                        }    
                    }
                }
                // A supplied MDN replaces the stored receiver MDN on the row. Both the reissued
                // order and the in-place SMS then address the override.
                if(extendTargetInfo.getReceiverMDN() != null){
                    queryData.setReceiverMDN(extendTargetInfo.getReceiverMDN());
                }
                
                // The isBKO flag only chooses the order list state. The order state is IAA10
                // either way, and both values are applied by the order updates below.
                if(extendTargetInfo.isBKO()){
                    queryData.setOrderListState("IAB09");
                    queryData.setOrderState("IAA10");
                }else{
                    queryData.setOrderListState("IAB10");
                    queryData.setOrderState("IAA10");
                }
                
                queryData.setCenterMemberID(extendTargetInfo.getMemberID());

                // This transaction covers the stock return and the three order updates for
                // external coupons. It is still opened and committed when the coupon is not
                // external, even though no statement runs in it then.
                bkoSql.startTransaction();

                //주문 내역 변경
                //주문내역 변경시 트렌젝션 처리가 필요함.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                // For external, non-deductible coupons, the stock taken by the original order is
                // added back, keyed by product and order date as yyyyMMdd. Any result code other
                // than 100 ends the transaction without commit and returns the stock code and
                // message.
                if(queryData.isOutSideCoupon() && !queryData.isMinusCoupon()){
                    //외부쿠폰의 경우 
                    Stock st = new Stock(configPath);
                    IStockResult stResult = st.stockAddProcByCancel(queryData.getProductID(), sdf.format(queryData.getOrderDate()), queryData.getQty(), pocSql, bkoSql);
                    logger.debug("재고 처리 결과=POC_ID[" + queryData.getPOCID() + "] OrderNumber[" + queryData.getOrderNumber() + "] OrderSeq[" + queryData.getOrderSeq() + "], " + stResult.toString());
                    if(stResult.getCode() != 100){
                        returnResult.setCode(stResult.getCode());
                        returnResult.setDescription(stResult.getMessage());
                        bkoSql.endTransaction();
                        return returnResult;                            
                    }
                }
                
                // The detail, list and order rows are updated in that order within the same
                // transaction, so the commit that follows applies all three or none.
                if(queryData.isOutSideCoupon() && !queryData.isMinusCoupon()){
                    dao.updateExtendOrderDetail(queryData, bkoSql);
                    logger.debug("주문 상세 변경 완료=POC_ID[" + queryData.getPOCID() + "] OrderNumber[" + queryData.getOrderNumber() + "] OrderSeq[" + queryData.getOrderSeq() + "]");
                    
                    dao.updateExtendOrderList(queryData, bkoSql);
                    logger.debug("주문 내역 변경 완료=POC_ID[" + queryData.getPOCID() + "] OrderNumber[" + queryData.getOrderNumber() + "] OrderSeq[" + queryData.getOrderSeq() + "]");

                    dao.updateExtendOrder(queryData, bkoSql);
                    logger.debug("주문 변경 완료=POC_ID[" + queryData.getPOCID() + "] OrderNumber[" + queryData.getOrderNumber() + "]");
                }

                // The commit is made before the reissue because orderB2B runs its own work on the
                // same clients, and an open transaction here would hold these updates uncommitted
                // while it runs.
                bkoSql.commitTransaction();
                bkoSql.endTransaction();
                
                //외부연동 쿠폰의 경우 새로 주문을 생성하고 쿠폰 정보를 가져와서 SMS발송 처리를 한다.

                if(queryData.isOutSideCoupon() && !queryData.isMinusCoupon()){
                    // The reissue copies product, quantity, price, pre-product flag and receiver
                    // and orderer member identifiers from the target row into a single
                    // AccountOrderInfo with fixed send settings.
                    GifticonOrder order = new GifticonOrder(configPath);
                    Vector<AccountOrderInfo> orderData = new Vector<AccountOrderInfo>(); 
                    AccountOrderInfo aoi = null;
                    aoi = new AccountOrderInfo(queryData.getProductID());
                    aoi.setQty(queryData.getQty());
                    aoi.setReceiverMDN(queryData.getReceiverMDN());
                    aoi.setRealPrice(queryData.getProductPrice());
                    aoi.setPrice(queryData.getProductPrice());
                    aoi.setPreProduct(queryData.isPreProduct());
                    aoi.setSendMedia("CAF06");
                    aoi.setSendSeq(1);
                    aoi.setCampainSendSeq(1);
                    aoi.setWapNoticationNo(0);
                    aoi.setRcvrMbrId(queryData.getRcvrMbrId());
                    aoi.setRcvrMbrNo(queryData.getRcvrMbrNo());
                    aoi.setRcvrOcbMbrID(queryData.getRcvrOcbMbrID());
                    orderData.add(aoi);

                    //기간 연장으로 새로운 주문을 생성
                    AccountParam ap = new AccountParam(EXTEND_POC_ID, orderData);                    
                    // The new order is free: both amounts are zero and accounting is off. It is
                    // dated today, sent to the receiver MDN as the ordering MDN, and tagged with
                    // EXTEND_CAMPAIN_ID under EXTEND_POC_ID.
                    ap.setAccountAmount("0");
                    ap.setOrderAmount(0);
                    ap.setVolumeOrder(false);
                    ap.setOrderDate(sdf.format(new Date()));
                    ap.setPOCKindCode("NAB03");
                    ap.setOrderMDN(queryData.getReceiverMDN());
                    ap.setCampainSendSeq(1);
                    ap.setCampainID(EXTEND_CAMPAIN_ID);
                    ap.setAccountYN(false);
                    
                    ap.setOrdrMbrId(queryData.getOrdrMbrId());
                    ap.setOrdrMbrNo(queryData.getOrdrMbrNo());
                    ap.setOrdrOcbMbrID(queryData.getOrdrOcbMbrID());
                     
                    // The order result replaces returnResult. Only its order number is carried
                    // forward; on success the code and description are overwritten at 367.
                    returnResult = (AccountOrderResult)order.orderB2B(ap, bkoSql, pocSql);
                    // An empty order number means orderB2B produced no order, and its result is
                    // returned as is. By this point the stock return and order updates from the
                    // first transaction have already been committed.
                    if(returnResult.getOrderNo() == null || returnResult.getOrderNo().equals("")){
                        return returnResult;
                    }

                    logger.debug("returnResult.getOrderNo()=[" + returnResult.getOrderNo() + "], " +
                                 "returnResult.getCode()=[" + returnResult.getCode() + "]" + 
                                 ", returnResult.getDesciption()=[" + returnResult.getDesciption() + "]");
                    ordNo = returnResult.getOrderNo();
                    
                    // This transaction stays open until the second commit further down. The link
                    // insert is committed at once, while the extend-count update and the SMS rows
                    // commit together later.
                    bkoSql.startTransaction();
                    queryData.setNewPOCID(EXTEND_POC_ID);
                    queryData.setNewOrderNumber(returnResult.getOrderNo());
                    // The new POC ID and order number are stored on the row first, so the inserted
                    // list record links the original order line to the reissued order.
                    dao.insertExtendOrderList(queryData, bkoSql);
                    bkoSql.commitTransaction();
                    
                    // The detail row of the new order may not exist yet when orderB2B returns, so
                    // the loop below waits and queries again before writing the extend count.
                    int waitCount = 0; //쿠폰 기간 연장을 위한 주문 서브 내역 생성까지 대기 시간
                    boolean extendWrite = false; //연장 횟수 이력 등록 여부   
                    
                    BKOOrderListDetailInfo detail = new BKOOrderListDetailInfo();                       
                    detail.setPOCID(EXTEND_POC_ID);
                    detail.setOrderNo(returnResult.getOrderNo());
                    detail.setOrderSeq(1);
                    
                    Vector<BKOOrderListDetailInfo> detailList = null;
                    
                    // Each pass sleeps one second and reads the first detail row of the new order.
                    // On a hit it writes the old extend count plus one with the member ID and
                    // stops. On a miss it sleeps two more seconds. Two misses therefore cost about
                    // six seconds and leave the count unwritten.
                    for (int k=0; k<2; k++){    
                        Thread.sleep(1000);
                        detailList = dao.getBKOOrderListDetailInfo(detail, bkoSql);
    
                        if ( detailList != null ){
                            if (detailList.size() > 0){
                                BKOOrderListDetailInfo updateDetail = (BKOOrderListDetailInfo) detailList.elementAt(0);
                                updateDetail.setExtendCount(queryData.getExtendCount()+1);
                                updateDetail.setUpdateID(extendTargetInfo.getMemberID());
                                
                                dao.updateExtendCount(updateDetail, bkoSql);
                                logger.debug("ExtenOrder=외부 쿠폰 연장 내용 기록");
                                extendWrite = true;
                                break;
                            }
                        }
                                    
                        if(++waitCount > 2) break;
                        Thread.sleep(2000);
                    }
                    
                    // One SMS row is queued per detail row of the new order, each with order
                    // sequence 1 and the new coupon number. If no rows are found, nothing is
                    // queued and the transaction still commits.
                    Vector<BKOOrderListDetailInfo> newCouponInfoList = this.getCouponInfo(detail, bkoSql);
                    
                    for(BKOOrderListDetailInfo detailItem: newCouponInfoList){
                        BKOSMSSendInfo smsInfo = new BKOSMSSendInfo();
                        
                        smsInfo.setPOCID(EXTEND_POC_ID);
                        smsInfo.setOrderNo(returnResult.getOrderNo());
                        smsInfo.setOrderSeq(1);
                        smsInfo.setProductID(detailItem.getProductID());
                        smsInfo.setProductSeq(detailItem.getProductSeq());
                        smsInfo.setCouponNumber(detailItem.getCouponNumber());
                        smsInfo.setSendType("CAA06"); // 기간연장안내
                        smsInfo.setSendMethod("CAB01"); // SMS발송
                        smsInfo.setReceiverMDN(queryData.getReceiverMDN());
                        smsInfo.setRequestMDN(queryData.getOrderMDN());
                        smsInfo.setCid("dcd31def");
                        
                        dao.insertBKOSMSInfo(smsInfo, bkoSql);
                    }        

                    // This commits the extend-count update and SMS rows from the transaction
                    // opened before the link insert, then ends it.
                    bkoSql.commitTransaction();
                    bkoSql.endTransaction();
    
    
                    returnResult.setOrderNo(ordNo); 
                    returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
                    returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
                       
                }else{               
                    // The in-place branch covers internal coupons and deductible external coupons.
                    // Every write here shares one transaction, so the state, dates, history and
                    // SMS commit together.
                    bkoSql.startTransaction();

                    //수신자 MDN 확인 대상 POC는 주문 내역 상태를 완료로 변경
                    for(int j=0; j<CHECK_RECEIVER_MDN.length; j++){
                        // For POCs in CHECK_RECEIVER_MDN, the list state set earlier is
                        // overwritten with IAB02 before the list row is updated.
                        if(CHECK_RECEIVER_MDN[j].equals(queryData.getPOCID())){
                            queryData.setOrderListState("IAB02");
                            dao.updateExtendOrderList(queryData, bkoSql);
                        }    
                    }

                    // The existing history row is updated only when the coupon has been extended
                    // before, and that happens before the new history row is inserted. The
                    // extension dates are written with the member ID in between.
                    if (queryData.getExtendCount() > 0) dao.updateCouponExendHistory(queryData, extendTargetInfo.getMemberID(), bkoSql);
                    dao.updateExtendDate(queryData, extendTargetInfo.getMemberID(), bkoSql);

                    logger.debug("ExtenOrder=쿠폰 연장 내용 기록");

                    dao.insertCouponExendHistory(queryData, extendTargetInfo.getMemberID(), bkoSql);
                    
                    logger.debug("ExtenOrder=쿠폰 연장 이력 기록");
                    //기간 연장 SMS발송
                    BKOSMSSendInfo smsInfo = new BKOSMSSendInfo();
                    smsInfo.setPOCID(queryData.getPOCID());
                    smsInfo.setOrderNo(queryData.getOrderNumber());
                    smsInfo.setOrderSeq(queryData.getOrderSeq());
                    smsInfo.setProductID(queryData.getProductID());
                    smsInfo.setProductSeq(queryData.getProductSeq());
                    smsInfo.setCouponNumber(queryData.getCouponNumber());
                    smsInfo.setSendType("CAA06"); // 기간연장안내
                    smsInfo.setSendMethod("CAB01"); // SMS발송
                    smsInfo.setReceiverMDN(queryData.getReceiverMDN());
                    smsInfo.setRequestMDN(queryData.getOrderMDN());
                    smsInfo.setCid("dcd31def");
                    
                    dao.insertBKOSMSInfo(smsInfo, bkoSql);
                    
                    bkoSql.commitTransaction();
                    bkoSql.endTransaction();
                    
                    // An in-place extension keeps the original order number, unlike the reissue
                    // branch, which reports the new one.
                    returnResult.setOrderNo(queryData.getOrderNumber()); 
                    returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
                    returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
                }
                // Returning here skips the combined-coupon step after the try block whenever any
                // deductible-coupon entry was found. ordNo is set only in the external-coupon
                // branch, so a coupon extended in place keeps its original order number.
                if(!minusCpnList.isEmpty()){
                    if(ordNo != null && !ordNo.equals("")) returnResult.setOrderNo(ordNo); 
                    returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
                    returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));  
                    return returnResult;
                }
            }
        }catch(OrderException ex){
            // endTransaction runs on both paths so a transaction left open by a failed step is
            // closed. OrderException is rethrown unchanged, and anything else is wrapped with the
            // ServerError code.
            bkoSql.endTransaction();
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch(Exception ex){
            bkoSql.endTransaction();
            logger.error(ex.getMessage(), ex);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        }

       //통합쿠폰 연계처리, 연계 중 예외가 발생해도 연장 결과는 그대로 반환한다.
       try{
           // This step is reached only when no deductible entries were found and the loop finished
           // without returning. Its exceptions are logged at debug level and never change
           // returnResult.
           GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);

           //이전쿠폰 상태변경
           complxOrderUtil.couponCombinationModify(extendTargetInfo.getOrderNumber(), extendTargetInfo.getPOCID(), extendTargetInfo.getOrderSeq()+"", pocSql, bkoSql);

           //신규쿠폰 연계처리
           if(ordNo != null && !ordNo.equals("")){
               // Only a reissued coupon has a new order number, so only that case links the new
               // order, under the same POC ID as EXTEND_POC_ID.
               complxOrderUtil.couponCombination(ordNo, "N00170", null, pocSql, bkoSql);
           }
       }catch(Exception e){
          logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 기간연장 , POC_ID="+extendTargetInfo.getPOCID()+", Error Code=999, Error Message=통합쿠폰함 쿠폰상태 변경 처리도중 예외상황 발생, ORD_NO=" + extendTargetInfo.getOrderNumber());
       }finally{
          logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 기간연장 , POC_ID="+extendTargetInfo.getPOCID()+", Error Code=100, Error Message=통합쿠폰함 쿠폰상태 변경 처리완료, ORD_NO=" + extendTargetInfo.getOrderNumber());
       }

       // Holds the outcome of the main try block; the combined-coupon step above only logs.
       return returnResult;
    }  

    /**
     * Re-reads the detail rows of the new order with the same key used for polling, so the SMS
     * loop sees coupon numbers assigned after the count update.
     */
    private Vector<BKOOrderListDetailInfo> getCouponInfo(BKOOrderListDetailInfo detail, SqlMapClient bkoSql) throws OrderException{
        OrderDAO dao = new OrderDAO();
        Vector<BKOOrderListDetailInfo> returnValue = dao.getBKOOrderListDetailInfo(detail, bkoSql);
        
        return returnValue;
    }

    /**
     * The coupon number is turned into POC ID, order number and sequence through the order list.
     * An unknown coupon returns a ParameterError result instead of throwing. The member ID is not
     * set on the ExtendParam built here.
     */
    public IAccountOrderResult extendOrder(String couponNumber, String receiverMDN, boolean isCenter, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException, Exception{
        if(couponNumber == null){
            logger.error("ExtendOrder Parameter Error");
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        AccountOrderResult returnResult = null;
        OrderDAO dao = new OrderDAO();
        POCOrderList pol = dao.getOrderList(couponNumber, bkoSql);
        
        if(pol != null){
            ExtendParam extend = new ExtendParam(pol.getPOCID(), pol.getOrderNo(), pol.getOrderSeq(), isCenter);
            extend.setReceiverMDN(receiverMDN);
            
            returnResult = (AccountOrderResult)this.extendOrder(extend, sql, bkoSql);
        }else{
            returnResult = new AccountOrderResult();
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
        
        return returnResult;
    }

    /**
     * Returns the DAO rows with a verdict written on them. For a single row, every check that
     * fails writes the same verdict to all rows and returns at once, and success replaces the rows
     * with the detail query result. For a bundle, each row is marked separately. Parameter errors
     * and an empty lookup throw OrderException.
     */
    public Vector<ExtendQueryInfo> canExtend(String pocID, String ordNo, int ordSeq, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException, Exception{
        logger.debug("canExtend=POC_ID[" + pocID + "], orderNumber[" + ordNo+ "], orderSeq[" + ordSeq + "]" );

        if( pocID == null || ordNo == null|| ordSeq< 1){
            logger.error("canExtend Parameter Error");
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
        
        Vector<ExtendQueryInfo> returnResult = null;
        boolean posblProdYn = false;
        String posblFrDy = null;
        ExtendQueryInfo queryData = new ExtendQueryInfo();
        queryData.setPOCID(pocID);
        queryData.setOrderNumber(ordNo);
        queryData.setOrderSeq(ordSeq);
        // EXTEND_LIMIT_COUNT must parse as an integer. Otherwise NumberFormatException propagates,
        // and extendOrder turns it into a ServerError.
        queryData.setExtendLimitCount(Integer.parseInt(ConfigReader.getProperty("EXTEND_LIMIT_COUNT")));

        // DB에서 조회 후 ExtendQueryInfo로 Setting
        Vector<ExtendQueryInfo> queryInfo = getExtendTagetInfo(queryData, bkoSql);

        if (queryInfo == null || queryInfo.size() == 0) {
            logger.debug("조회된 데이터 없음");
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
        }
        logger.debug("조회 결과=" + queryInfo.toString());

        // 100% 할인 쿠폰 여부 확인
        String exchn_yn = this.getExtend100PerDiscnt(queryData, bkoSql);
        // A null answer passes. Any value other than "Y" refuses with the 100-percent-discount
        // message. This check runs before the bundle split, so it applies to bundles too.
        if (exchn_yn != null && !exchn_yn.equals("Y")) {
            queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.Coupon"),ConfigReader.getResource("Extend.Description.100PercentDiscntCp"));
            return queryInfo;
        }

        // Fewer than two rows is the single-item path; two or more rows take the bundle branch at
        // the end, which never allows extension.
        if ( queryInfo.size() < 2) {
            for (int i = 0; i < queryInfo.size(); i++) {
                queryData = (ExtendQueryInfo) queryInfo.elementAt(i);

                // The possible-stock flag and its start day are captured here for the stock check
                // near the end, which uses isPosblStock instead of isStock when the flag is set.
                if (queryData.isPosblProdYn()) {
                    posblProdYn = queryData.isPosblProdYn();
                    posblFrDy = queryData.getPosblFrDy();
                }

                // 하나라도 주문 관련 오류이면 모두 false 
                if (queryData.getOrderListState().equals("IAB03") || queryData.getOrderListState().equals("IAB07") || queryData.getOrderListState().equals("IAB08")) {
                    // The order list states, order states and coupon state tested here each refuse
                    // with their own code. The logs name them as cancelled orders, test orders and
                    // approved coupons.
                    logger.debug("주문이 취소로 기간연장 불가");
                    queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.OrderList"), ConfigReader.getResource("Extend.Description.OrdStsCancel"));
                    return queryInfo;
                } else if (queryData.getOrderState().equals("IAA06") ||  queryData.getOrderState().equals("IAA13")) {
                    logger.debug("테스트 주문 기간연장불가");
                    queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.TestOrder"), ConfigReader.getResource("Extend.Description.TestOrder"));
                    return queryInfo;
                } else if (queryData.getCouponState().equals("IAC04")) {
                    logger.debug("승인완료된 쿠폰으로 기간연장불가");
                    queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.Coupon"), ConfigReader.getResource("Extend.Description.OrdDetStsUse"));
                    return queryInfo;
                }

                // The limit is inclusive. With a limit of 2, a coupon extended twice is refused
                // and one extended once passes.
                if (queryData.getExtendCount() >= Integer.parseInt(ConfigReader.getProperty("EXTEND_LIMIT_COUNT")) ) {
                    logger.debug("연장 가능 회수 초과로 기간 연장불가");
                    queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.LimitCount"), ConfigReader.getResource("Extend.Description.LimitCount"));
                    return queryInfo;
                }
            }

            // 주문내역이 완료 상태가 아니면 연장 불가
            if (!queryData.getOrderListState().equals("IAB02")) {
                // After the loop queryData holds the last, and here only, row. Its order list
                // state must be IAB02, or the coupon is refused with the termination code.
                logger.debug("주문내역이 완료 상태가 아니므로 환불, 연장불가=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq[" + ordSeq + "], State[" + queryData.getOrderListState() + "]");
                queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.Termination"), ConfigReader.getResource("Extend.Description.Termination"));
                return queryInfo;
            }

            queryData = (ExtendQueryInfo) queryInfo.elementAt(0);

            // 할인 상품 종류별 연장 불가 확인
            String dc_prod_yn = this.getDiscntProdYn(queryData, bkoSql);
            // DBH03, DBH04 and DBH05 refuse with their own messages. DBH06 and DBH07 also refuse,
            // but they are the only discount kinds that set the refund flag to true. A null kind
            // passes all five checks.
            if (dc_prod_yn != null && dc_prod_yn.equals("DBH03")) {
                queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.Coupon"), ConfigReader.getResource("Extend.Description.MegaDiscntProd"));
                return queryInfo;
            }
            if (dc_prod_yn != null && dc_prod_yn.equals("DBH04")) {
                queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.Coupon"), ConfigReader.getResource("Extend.Description.SaleDiscntProd"));
                return queryInfo;
            }
            if (dc_prod_yn != null && dc_prod_yn.equals("DBH05")) {
                queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.Coupon"), ConfigReader.getResource("Extend.Description.BundleDiscntProd"));
                return queryInfo;
            }
            if ((dc_prod_yn != null && dc_prod_yn.equals("DBH06")) || (dc_prod_yn != null && dc_prod_yn.equals("DBH07"))) {
                queryInfo = setExtendData(queryInfo, false, true, ConfigReader.getResource("Extend.Code.Coupon"), ConfigReader.getResource("Extend.Description.DeliveryProd"));
                return queryInfo;
            }

            // Normalising a null campaign to "" lets the campaign-list checks and the later copy
            // onto the detail row work without null checks.
            if(queryData.getCmpnId() == null){
                queryData.setCmpnId("");
            }
            
            String extend_campain_id = "";
            logger.debug("Campain ID = " + queryData.getCmpnId());

            // The exception-campaign marker is set before queryData is passed to the detail query
            // below. The NAB04 and default branches write the same marker.
            if (this.getSpacialCmpnChk(queryData.getCmpnId())) {
                queryData.setExceptionCmpnId("EXCEPTION_CMPN_ID");
            } else if (queryData.getPOCType().equals("NAB04")) {
                queryData.setExceptionCmpnId("NOT_EXCEPTION_CMPN_ID");
            } else {
                queryData.setExceptionCmpnId("NOT_EXCEPTION_CMPN_ID");
            }
            extend_campain_id = queryData.getCmpnId();
            
            // B2C/B2B2C 판매가 아니고 예외 캠페인도 아니면 연장 불가
            if (!queryData.getPOCType().equals("NAB01") && !queryData.getPOCType().equals("NAB04")  && !getSpacialCmpnChk(queryData.getCmpnId())) {
                // Only NAB01 and NAB04 POC types can extend, unless the campaign is in
                // EXTEND_EXCEPTION_CAMPAIN_ID. The extend limit is reloaded onto the row before
                // the detail query.
                logger.debug("B2B2C/B2C판매 상품이 아니므로 환불 및 연장 불가");
                queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.B2C"), ConfigReader.getResource("Extend.Description.B2C"));
                return queryInfo;
            } else {
                queryData.setExtendLimitCount(Integer.parseInt(ConfigReader.getProperty("EXTEND_LIMIT_COUNT")));
                ExtendQueryInfo tempqueryData = getExtendTagetDetailInfo(queryData, bkoSql);
                logger.debug("상세 내용 조회=" + tempqueryData);

                // No detail row means the unit product is no longer sold. The refusal carries the
                // refund flag from the summary row because no detail object exists.
                if (tempqueryData == null) {
                    logger.debug("단위 상품 판매 종료 연장불가");
                    queryInfo = setExtendData(queryInfo, false, queryData.isCanRefund(), ConfigReader.getResource("Extend.Code.Termination"), ConfigReader.getResource("Extend.Description.Termination"));
                    return queryInfo;
                } else {
                    // 상세 조회 결과로 대상 정보를 교체
                    queryData = tempqueryData;
                    // The vector's contents are replaced with the detail object so the caller and
                    // every later setExtendData call see it. The campaign ID is copied over
                    // because the campaign checks below read it from this object.
                    queryInfo.removeAllElements();
                    queryInfo.addElement(queryData);
                    queryData.setCmpnId(extend_campain_id);	
                    
                    // An extend-day value of zero marks a season product, which can never be
                    // extended.
                    if (queryData.getExtendDay() == 0) {
                        logger.debug("시즌 상품이므로  연장불가=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq[" + ordSeq + "], ExtendDay[" + queryData.getExtendDay() 
                                + "], ProductID[" + queryData.getProductID() + "], ProductName[" + queryData.getProductName() + "]");
                        queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.Season"), ConfigReader.getResource("Extend.Description.Season"));
                        return queryInfo;
                    } else if( queryData.getCouponState().equals("IAC04") ){
                        logger.debug("승인된 쿠폰=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq[" + ordSeq + "], State[" + queryData.getCouponState() + "]");
                        if (!queryData.isOutSideCoupon()) { // 외부 쿠폰인 경우에만 연장 가능
                            logger.debug("승인되었고 외부쿠폰이 아니므로 환불및 연장 불가=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq[" + ordSeq + "]" );
                            queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.Coupon"), ConfigReader.getResource("Extend.Description.Coupon"));
                            return queryInfo;
                        } else {
                            logger.debug("외부쿠폰=POC_ID[" + pocID + "], orderNumber[" + ordNo+ "], orderSeq[" + ordSeq + "], State[" + queryData.getCouponState() + "]");
                            CouponResult cr = getOutSideCouponUsed(queryData, bkoSql);
                            logger.debug("외부쿠폰 정보=" + cr.toString());

                            if (cr.getErrorCode().equals("800")) {
                                logger.debug("외부 연동 쿠폰 아님=POC_ID[" + pocID + "], orderNumber[" + ordNo+ "], orderSeq[" + ordSeq + "]");
                                queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.Coupon"), ConfigReader.getResource("Extend.Description.OutSideAsk"));
                                return queryInfo;
                            } else if (!cr.getErrorCode().equals("100")) {
                                logger.debug("외부연동쿠폰 연동 에러=POC_ID[" + pocID + "], orderNumber[" + ordNo+ "], orderSeq[" + ordSeq + "]" + cr.toString());
                                queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.OutSideError"), ConfigReader.getResource("Extend.Description.OutSideError"));
                                return queryInfo;
                            } else if (cr.isCouponUsed()) {
                                logger.debug("외부연동쿠폰 사용된 쿠폰=POC_ID[" + pocID + "], orderNumber[" + ordNo+ "], orderSeq[" + ordSeq + "]");
                                queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.OutSide"), ConfigReader.getResource("Extend.Description.OutSideUse"));
                                return queryInfo;
                            }
                        }
                    } else if( queryData.getCouponState().equals("IAC05") ){
                        // Coupon state IAC05 always refuses, with the same coupon message used for
                        // approved internal coupons.
                        logger.debug("사용 불가된 쿠폰=POC_ID[" + pocID + "], orderNumber[" + ordNo+ "], orderSeq[" + ordSeq + "]");
                        queryInfo = setExtendData(queryInfo, false, false, ConfigReader.getResource("Extend.Code.Coupon"), ConfigReader.getResource("Extend.Description.Coupon"));
                        return queryInfo;					
                    }
                    
                    // Any non-null event ID refuses, keeping the detail row's refund flag.
                    if(queryData.getEventID() != null){
                        logger.debug("이벤트 상품이므로 연장 불가=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq[" + ordSeq + "], EventID[" + queryData.getEventID() + "]");
                        queryInfo = setExtendData(queryInfo, false, queryData.isCanRefund(), ConfigReader.getResource("Extend.Code.Event"), ConfigReader.getResource("Extend.Description.Event"));
                        return queryInfo;					
                    }

                    // Dates are compared as eight-digit yyyyMMdd integers, whose numeric order
                    // matches calendar order. Each date field must therefore hold exactly that
                    // format or parseInt throws.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    String currentDate = sdf.format(new Date());
                    int currentDay = Integer.parseInt(currentDate);
                    // 유효기간의 비교를 위해 int형 변환
                    int expireDate = Integer.parseInt(queryData.getCouponToDate());

                    // Only expired coupons can be extended. An expiry date equal to today still
                    // counts as valid and is refused.
                    if (expireDate >= currentDay) {
                        logger.debug("유효기간 잔존 쿠폰=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq["
                                + ordSeq + "], CouponNumber[" + queryData.getCouponNumber() + "], CouponFromDate["
                                + queryData.getCouponFromDate() + "], CouponToDate["
                                + queryData.getCouponToDate() + "]");
                        queryInfo = setExtendData(queryInfo, false, queryData.isCanRefund(),
                                ConfigReader.getResource("Extend.Code.ExchDate"),
                                ConfigReader.getResource("Extend.Description.ExchDate"));
                        return queryInfo;
                    }

                    // 연장종료일이 현재일보다 작은 경우
                    if (Integer.parseInt(queryData.getExtendToDate()) < currentDay) {
                        // The extension window must still be open. An extend-to date earlier than
                        // today refuses with the OverLimit code.
                        logger.debug("연장종료일을 벋어 났으므로  연장불가=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq["+ ordSeq + "], currentDate[" + currentDate 
                                + "], ExtendToDate["+ queryData.getExtendToDate() + "]");
                        queryInfo = setExtendData(queryInfo, false, queryData.isCanRefund(), ConfigReader.getResource("Extend.Code.OverLimit"), ConfigReader.getResource("Extend.Description.POCTermination"));
                        return queryInfo;
                    }

                    // 연장 종료일이 판매 종료일을 초과한 경우
                    if (Integer.parseInt(queryData.getSaleValidDate()) < Integer.parseInt(queryData.getExtendToDate())) {
                        // The new end date may not pass the product's sale-valid date; an equal
                        // date passes.
                        logger.debug("연장종료일이 판매 종료일을 초과 함으로 연장불가=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq["+ ordSeq 
                                + "], POCSaleValidDate[" + queryData.getSaleValidDate() + "], ExtendToDate["+ queryData.getExtendToDate() + "]");
                        queryInfo = setExtendData(queryInfo, false, queryData.isCanRefund(), ConfigReader.getResource("Extend.Code.POCTermination"), ConfigReader.getResource("Extend.Description.POCTermination"));
                        return queryInfo;
                    }

                    // B2B2C의 경우 캠페인 상품 판매 종료일을 기준으로 판별
                    if (queryData.getPOCType().equals("NAB04")) {
                        // NAB04 POCs are checked against the campaign product's sale end through
                        // isCmpnExchYn. Other POCs compare the POC sale-valid date, and exception
                        // campaigns skip that comparison.
                        logger.info("B2B2C 연장일이 캠페인상품 종료일을 초과하는지 검사. cmpn_id["+ extend_campain_id + "], prod_id[" + queryData.getProductID() + "]");
                        if (!isCmpnExchYn(queryData, bkoSql)) {
                            logger.debug("연장종료일이 캠페인 판매 종료일을 초과 함으로 연장불가=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq["
                                    + ordSeq + "], POCSaleValidDate[" + queryData.getPOCSaleValidDate() + "], ExtendToDate["
                                    + queryData.getExtendToDate() + "]");

                            queryInfo = setExtendData(queryInfo, false, queryData.isCanRefund(),
                                    ConfigReader.getResource("Extend.Code.POCTermination"),
                                    ConfigReader.getResource("Extend.Description.POCTermination"));
                            return queryInfo;
                        }
                    } else if (Integer.parseInt(queryData.getPOCSaleValidDate()) < Integer.parseInt(queryData.getExtendToDate())
                            && !getSpacialCmpnChk(queryData.getCmpnId())) {
                        logger.debug("연장종료일이 POC판매 종료일을 초과 함으로 연장불가=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq["
                                + ordSeq + "], POCSaleValidDate[" + queryData.getPOCSaleValidDate() + "], ExtendToDate["
                                + queryData.getExtendToDate() + "]");
                        queryInfo = setExtendData(queryInfo, false, queryData.isCanRefund(),
                                ConfigReader.getResource("Extend.Code.POCTermination"),
                                ConfigReader.getResource("Extend.Description.POCTermination"));
                        return queryInfo;
                    }

                    // The new end date must also fall within the unit sale contract, or the
                    // termination code is returned.
                    if (Integer.parseInt(queryData.getUnitValidDate()) < Integer.parseInt(queryData.getExtendToDate())) {
                        logger.debug("연장종료일이 판매계약 종료일을 초과 함으로 연장불가=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq["
                                + ordSeq + "], UnitValidToDate[" + queryData.getUnitValidDate() + "], ExtendToDate["+ queryData.getExtendToDate() + "]");
                        queryInfo = setExtendData(queryInfo, false, queryData.isCanRefund(),
                                ConfigReader.getResource("Extend.Code.Termination"),
                                ConfigReader.getResource("Extend.Description.Termination"));
                        return queryInfo;
                    }

                    // 실 결제가가 현재 판매가(할인 반영)보다 낮으면 연장 불가
                    if ( (queryData.getRealPrice().intValue() < (queryData.getSalePrice() - queryData.getProdDiscntAmt()) )  && (
                            !queryData.getUnit_prod_knd_cd().equals("DBG06") && !queryData.getUnit_prod_knd_cd().equals("DBG07")) && !this.getSpacialCmpnChk(queryData.getCmpnId()) ) {
                        // The check refuses when the price paid is below the current sale price
                        // minus the product discount. For example, with sale 5000 and discount
                        // 500, a real price of 4000 is refused and 4500 passes. Unit kinds DBG06
                        // and DBG07 and exception campaigns skip it.
                        logger.debug("판매가가 변경되어 연장불가=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq[" + ordSeq + "], ProdDiscntAmt["
                                + queryData.getProdDiscntAmt() + "], SalePrice[" + queryData.getSalePrice() + "], RealPrice[" + queryData.getRealPrice() + "]");
                        queryInfo = setExtendData(queryInfo, false, queryData.isCanRefund(),ConfigReader.getResource("Extend.Code.Price"),ConfigReader.getResource("Extend.Description.Price"));

                        return queryInfo;
                    }

                    // Stock is checked on the sql client, not bkoSql. Possible-stock products are
                    // checked from their start day with the quantity object, and others with the
                    // quantity as an int.
                    Stock st = new Stock(configPath);

                    if (posblProdYn) {
                        if (!st.isPosblStock(queryData.getProductID(), posblFrDy, queryData.getQty(), sql)) {
                            logger.debug("재고가 없어 연장불가=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq[" + ordSeq + "]");
                            queryInfo = setExtendData(queryInfo, false, queryData.isCanRefund(), ConfigReader.getResource("Extend.Code.Stock"), ConfigReader.getResource("Extend.Description.Stock"));
                            return queryInfo;
                        }
                    } 
                    else if (!st.isStock(queryData.getProductID(), queryData.getQty().intValue(), sql)) {
                        logger.debug("재고가 없어 연장불가=POC_ID[" + pocID + "], orderNumber[" + ordNo + "], orderSeq[" + ordSeq + "]");
                        queryInfo = setExtendData(queryInfo, false, queryData.isCanRefund(), ConfigReader.getResource("Extend.Code.Stock"), ConfigReader.getResource("Extend.Description.Stock"));
                        return queryInfo;
                    }
                    
                    // 차감식 쿠폰 잔액 확인
                    OrdCnclInfoObj param = new OrdCnclInfoObj();
                    
                    // The key has the same shape as the one extendOrder builds, so both methods
                    // see the same deductible entries.
                    param.setPoc_id(pocID); 
                    param.setOrd_no(ordNo);
                    
                    if (ordSeq > 0) {
                        param.setOrd_seq(ordSeq);
                    }
                    
                    List<MinusCpnoInfo> minusCpnList = OrderDAO.getMinusCpnInfo(param, bkoSql);
                    
                    for(MinusCpnoInfo minusCpnInfo : minusCpnList){
                        // Any deductible entry with an available amount below 10 refuses the
                        // extension; an amount of 9 fails and 10 passes. An empty list passes.
                        if(minusCpnInfo.getAvlt_amt() < 10){
                            queryInfo = setExtendData(queryInfo, false, queryData.isCanRefund(), ConfigReader.getResource("Extend.Code.MinusCouponAmtErr"), ConfigReader.getResource("Extend.Description.MinusCouponAmtErr"));
                            return queryInfo;
                        }
                    }
                    
                    // Only this path writes the success code and sets the extend flag to true. The
                    // refund flag comes from the detail row.
                    returnResult = setExtendData(queryInfo, true, queryData.isCanRefund(), ConfigReader.getResource("Extend.Code.Success"), ConfigReader.getResource("Extend.Description.Success"));
                    return returnResult;
                }
            }
        } else {
            // Bundle rows are always refused with the bundle code. Rows whose coupon is neither
            // IAC04 nor IAC05 keep their refund flag and get the ExtendBundle message; the others
            // lose refund.
            for (int i = 0; i < queryInfo.size(); i++) {
                queryData = (ExtendQueryInfo) queryInfo.elementAt(i);

                if (!queryData.getCouponState().equals("IAC04")
                        && !queryData.getCouponState().equals("IAC05")) {
                    logger.debug("번들 상품이지만 승인 및 사용불가 는 아님");
                    queryInfo = setExtendData(queryInfo, i, false, queryData.isCanRefund(), ConfigReader.getResource("Extend.Code.Bundle"), ConfigReader.getResource("Extend.Description.ExtendBundle") );
                } else {
                    logger.debug("번들 상품이면서 승인/취소 되었음");
                    queryInfo = setExtendData(queryInfo, i, false, false, ConfigReader.getResource("Extend.Code.Bundle"), ConfigReader.getResource("Extend.Description.Bundle"));
                }
            }
        }
        return queryInfo;
    }
    
    /**
     * Delegates to the static DAO check; a false result means the extension ends after the
     * campaign product's sale end.
     */
    private boolean isCmpnExchYn(ExtendQueryInfo queryData, SqlMapClient bkoSql) throws OrderException{
        return OrderDAO.isCmpnExchYn( queryData, bkoSql );
    }
    
    private List<MinusCpnoInfo> getExtendMinusCpnInfo(OrdCnclInfoObj queryData, SqlMapClient bkoSql) throws OrderException {
        List<MinusCpnoInfo> infoList = OrderDAO.getMinusCpnInfo(queryData, bkoSql); 
        return infoList;
    }
    
    /**
     * Returns the discount-product kind code, or null when the DAO finds none, which lets every
     * discount check pass.
     */
    private String getDiscntProdYn(ExtendQueryInfo queryData, SqlMapClient bkoSql){
        String discnt_yn = OrderDAO.getDiscntProdYn(queryData, bkoSql);
        
        return discnt_yn;
    }
    
    /**
     * Returns the DAO's 100-percent-discount flag. Only null or "Y" let canExtend continue.
     */
    private String getExtend100PerDiscnt(ExtendQueryInfo queryData, SqlMapClient bkoSql){
        String exchn_yn = OrderDAO.getExtend100PerDiscnt(queryData, bkoSql);
        
        return exchn_yn;
    }

    /**
     * The verdict is written onto every element in place, and each element is put back at its own
     * index, so the vector's size and order stay the same. The orderer, receiver and MDN fields
     * are read from and written to the same element.
     */
    private Vector<ExtendQueryInfo> setExtendData(Vector<ExtendQueryInfo> datas, boolean canExtend, boolean canRefund, String errorCode, String errorMessage){
        ExtendQueryInfo info = null;
        
        for(int i=0; i<datas.size(); i++){
            info = (ExtendQueryInfo)datas.elementAt(i);
            info.setCanExtend(canExtend);
            info.setCanRefund(canRefund);
            info.setErrorCode(errorCode);
            info.setErrorMessage(errorMessage);
            info.setOrdrMbrId(datas.get(i).getOrdrMbrId());
            info.setOrdrMbrNo(datas.get(i).getOrdrMbrNo());
            info.setRcvrMbrId(datas.get(i).getRcvrMbrId());
            info.setRcvrMbrNo(datas.get(i).getRcvrMbrNo());
            info.setOrderMDN(datas.get(i).getOrderMDN());

            datas.removeElementAt(i);
            datas.add(i, info);
        }

        return datas;
    }

    /**
     * Marks only the element at index i, leaving the rest of the vector untouched. Bundle rows use
     * this so each can carry its own refund flag.
     */
    private Vector<ExtendQueryInfo> setExtendData(Vector<ExtendQueryInfo> datas, int i, boolean canExtend, boolean canRefund, String errorCode, String errorMessage){
        ExtendQueryInfo info = null;
        
        info = (ExtendQueryInfo)datas.elementAt(i);
        info.setCanExtend(canExtend);
        info.setCanRefund(canRefund);
        info.setErrorCode(errorCode);
        info.setErrorMessage(errorMessage);

        datas.removeElementAt(i);
        datas.add(i, info);

        return datas;
    }

    /**
     * An unknown coupon number throws ServerError here, while the coupon-number extendOrder
     * overload returns a ParameterError result.
     */
    public Vector<ExtendQueryInfo> canExtend(String couponNumber, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException, Exception{
        if(couponNumber == null){
            logger.error("canExtend Parameter Error");
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
        
        Vector<ExtendQueryInfo> returnResult = null;
        OrderDAO dao = new OrderDAO();
        POCOrderList pol = dao.getOrderList(couponNumber, bkoSql);
        if(pol != null){
            returnResult = this.canExtend(pol.getPOCID(), pol.getOrderNo(), pol.getOrderSeq(), sql, bkoSql);
        }else{
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
        }
        
        return returnResult;
    }
    
    /*
     * 외부쿠폰 사용 여부 조회 
     */
    private CouponResult getOutSideCouponUsed(ExtendQueryInfo info, SqlMapClient bkoSql)throws OrderException{
        // The order date is formatted as yyyyMMdd because the partner URLs are looked up per
        // product and order date. The DFA01 URL is used as the session URL and the DFA03 URL as
        // the used-check URL.
        CouponResult returnResult = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String orderDate = sdf.format(info.getOrderDate());

        try{
            HashMap<String, String> url = OrderDAO.getOutsideCouponUrl(info.getProductID(), orderDate, "DFA01", bkoSql);
            // A missing session URL returns code 800 instead of throwing, and canExtend reads that
            // as "not an external-linked coupon".
            if(url == null || url.get("CPCO_URL") == null ){
                returnResult = new CouponResult();
                returnResult.setErrorCode("800");
                returnResult.setErrorMessage("");
                
                return returnResult;
            }

            String sessionUrl = url.get("CPCO_URL");
            
            // The second lookup reuses the url variable. Any failure other than OrderException
            // here or in checkUsedCoupon is logged and rethrown as a ServerError OrderException.
            url = OrderDAO.getOutsideCouponUrl(info.getProductID(), orderDate, "DFA03", bkoSql);
            String usedUrl = url.get("CPCO_URL");
            returnResult = OutSideCouponManagement.checkUsedCoupon(sessionUrl, usedUrl, info.getCouponNumber());
            
        }catch(OrderException oe){
            logger.error(oe.getMessage(), oe);
            throw oe;
        }catch(Exception ex){
            logger.error("GifticonExtendOrder.getOutSideCouponUsed=" + ex.getMessage(), ex);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
        }
        
        return returnResult;
    }
    
    
    /*
     * DB에서 조회 후 ExtendQueryInfo로 Setting
     */
    private Vector<ExtendQueryInfo> getExtendTagetInfo(ExtendQueryInfo info, SqlMapClient bkoSql) throws OrderException, Exception{

        // Returns the DAO's rows unchanged; canExtend treats null and empty the same and throws.
        Vector<ExtendQueryInfo> returnResult = null;
        returnResult = OrderDAO.getExtendTagetInfo(info, bkoSql);
        return returnResult;
    }
    
    /**
     * A null result is read by canExtend as the unit product no longer being on sale.
     */
    private ExtendQueryInfo getExtendTagetDetailInfo(ExtendQueryInfo info, SqlMapClient bkoSql) throws OrderException, Exception{
        ExtendQueryInfo returnResult = null;
        returnResult = OrderDAO.getExtendTagetDetailInfo(info, bkoSql);
        return returnResult;
    }

    /*
     * 연장 예외 캠페인 ID 목록(EXTEND_EXCEPTION_CAMPAIN_ID)에 포함되는지 확인
     */
    private boolean getSpacialCmpnChk(String cmpn_id) {
        // EXTEND_EXCEPTION_CAMPAIN_ID is split on commas with no trimming, so a configured "A, B"
        // yields " B", which does not match "B". A null campaign ID always yields false.
        String[] cmpnIds = ConfigReader.getProperty("EXTEND_EXCEPTION_CAMPAIN_ID").split(",");

        boolean spacialCmpn = false;
        for (String cmpnId : cmpnIds) {
            if ( cmpn_id != null && cmpnId.equals(cmpn_id) ) {
                spacialCmpn = true;
                break;
            }
        }

        return spacialCmpn;
    }
}
