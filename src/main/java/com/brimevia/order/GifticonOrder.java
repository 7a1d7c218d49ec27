package com.brimevia.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.cpbs.CPBS;
import com.brimevia.order.dao.BKOProductReceiveLimitInfo;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.impay.ImPay;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;
import com.brimevia.order.dao.POCCheckSaleItem;
import com.brimevia.order.dao.POCInfo;
import com.brimevia.order.coupon.CouponGenerator;
import com.brimevia.order.coupon.OutSideCouponInfo;
import com.brimevia.order.dao.POCApprovalInfo;
import com.brimevia.order.dao.POCEventInfo;
import com.brimevia.order.dao.POCMessageInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderInfoFormal;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.realtimetransfer.CheckRealtimeTransferParam;
import com.brimevia.order.realtimetransfer.RealtimeTransfer;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.sql.Connection;
import com.brimevia.order.credit.CheckCreditParam;
import com.brimevia.order.credit.Credit;
import com.brimevia.order.ocb.AccountOCBP;
import com.brimevia.order.ocb.CancelAccountOCBP;
import com.brimevia.order.ocb.CancelUsePointParam;
import com.brimevia.order.ocb.UsePointParam;
import com.brimevia.order.cellphone.CancelCellPhoneParam;
import com.brimevia.order.cellphone.CellPhone;
import com.brimevia.stock.IStockResult;
import com.brimevia.stock.Stock;
import com.brimevia.order.ocb.InqueryParam;
import java.util.StringTokenizer;
import com.brimevia.order.cellphone.AccountCellPhoneParam;
import java.util.List;
import com.brimevia.order.dao.BKOOrderListDetailInfo;
import com.brimevia.order.dao.BKOSMSSendInfo;
import com.brimevia.order.dao.SendAuthSMS;
import java.math.BigDecimal;
import com.dalnovik.util.GifticonComplxOrderUtil;
import java.security.SecureRandom;
import com.brimevia.approval.ApprovalManagement;
import com.brimevia.approval.ApprovalParam;
import com.brimevia.order.dto.OrdCnclInfoObj;
import com.brimevia.outsidecoupon.CouponResult;
import com.brimevia.outsidecoupon.OutSideCouponManagement;
import com.dalnovik.order.GifticonComplxCancelOrder;
import com.brimevia.order.dao.POCOCBSaveInfo;
import com.brimevia.order.ocb.SavePointParam;
import java.util.Formatter;
import java.util.Random;
import com.brimevia.order.dao.POCSKTLimitInfo;
import com.brimevia.order.dao.MyGifticonInfo;
import com.brimevia.order.dao.POCEventProductInfo;
import com.brimevia.order.dao.SaleManagementDAO;
import com.brimevia.order.dto.FormalEvtPymtProdObj;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Set;

/**
 * Handles account-linked gifticon purchases: it sends authentication numbers through CPBS or ImPay
 * and checks receive limits per receiver and product.
 */
public class GifticonOrder {

    private static final Logger logger = Logger.getLogger(GifticonOrder.class);

    private String configPath = null;

    private static final String PAY_TYPE_KT = "BAA01";                  // KT
    private static final String PAY_TYPE_LGT = "BAA02";                 // LGT
    private static final String PAY_TYPE_CREDIT_WEB = "BAA03";          // 신용카드 Web
    private static final String PAY_TYPE_CREDIT_WAP = "BAA04";          // 신용카드 Wap
    private static final String PAY_TYPE_CPBS = "BAA05";
    private static final String PAY_TYPE_OCB = "BAA06";                 // OCB

    private static final String ORDER_ID = "order";

    private static int OCB_LENGTH = 172;

    private static final String ORDER_NUMBER_PREFIX = "O";
    private static final int ORDER_NUMBER_LENGHT = 9;

    private static final int COMPARE_DAY = 1;
    private static final int COMPARE_MONTH = 2;
    private static final int COMPARE_YEAR = 3;
    
    public static final String NOT_ISSU_OSIDE_COUPON = "400";
    public static final String TERMINATE_OSIDE_COUPON = "420";
    public static final String DONT_ACTV_OSIDE_COUPON = "700";
    public static final String USED_OSIDE_COUPON = "500";

    private static final int nTransactionLengh = 1410065407;

    private int ocbSaveAmount = 0;

    public GifticonOrder(String strConfigPath) throws OrderException {
        try {
            // Configuration is loaded from the given path first. Any failure here, including the
            // resource lookup below, is rethrown as OrderException with code 900.
            ConfigReader.getInstance(strConfigPath);
            this.configPath = strConfigPath;

            logger.debug(ConfigReader.getResource("Create.GifticonOrder"));
        }
        catch(Exception ex) {
            logger.error(ex.getMessage(), ex);
            
            throw new OrderException("900", ex.getMessage(), ex);
        }
    }

    /**
     * 계좌연동구매에 대한 인증번호 전송처리를 수행한다.
     */
    public IAccountOrderResult sendAuthNo(SendAuthParam sendData, SqlMapClient sql) throws OrderException {
        // A null request is a parameter error and no provider is contacted.
        if (sendData == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                                     ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        AccountOrderResult result = new AccountOrderResult();

        // SKT는 CPBS로, 그 외 통신사는 ImPay로 연동한다.
        if ("SKT".equals(sendData.getTelecom())) {
            try {
                AccountResult accountResult;
                CPBS cpbs = null;
                cpbs = new CPBS();
                    
                accountResult = cpbs.sendAuth(sendData);
                result.setCode(accountResult.getCode());
                result.setDescription(accountResult.getDesciption());
                // Only the CPBS path fills in the certification ID and password. The ImPay path
                // returns code and description only.
                result.setCertificationID(accountResult.getCertificationID());
                result.setCertificationPW(accountResult.getCertificationPW());
                
            }
            catch(OrderException oe) {

                logger.error(oe.getMessage(),oe);
                // An OrderException from the provider is passed on unchanged, keeping its own code
                // and description.
                throw oe;
            }
            catch(Exception e) {

                logger.error(e.getMessage(), e);
                // Any other failure becomes the generic server error. The original exception is
                // only logged and is not attached as the cause.
                throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
                                         ConfigReader.getResource("AccountResult.Description.ServerError"));
            }
        }
        else {
            // Every telecom other than SKT, including a null telecom, is routed to ImPay here.
            ImPay imPay = null;

            try {
                AccountResult accountResult = null;

                imPay = new ImPay();

                accountResult = imPay.sendAuth(sendData, sql);

                result.setCode(accountResult.getCode());
                result.setDescription(accountResult.getDesciption());

            }
            catch(OrderException oe) {

                logger.error(oe.getMessage(),oe);
                throw oe;
            }
            catch(Exception e) {

                logger.error(e.getMessage(), e);
                throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
                                         ConfigReader.getResource("AccountResult.Description.ServerError"));
            }
        }

        return result;
    }    

    /**
     * 단일상품에 대해 구매제한을 Check한다.
     */
    public ReceiveLimitResult checkReceiver(String accountType, String receiveMDN, String productID, int receiveCount, SqlMapClient bkoSql) throws OrderException {
        ReceiveLimitResult returnValue = null;

        // receiveCount only has to be non-zero, so a negative count passes this check.
        if (accountType   != null
         && receiveMDN    != null
         && productID     != null
         && receiveCount  != 0) {

            // This overload always checks as POC type 1, which is why accountType must be non-null
            // above.
            ReceiveLimitParam param = new ReceiveLimitParam(receiveMDN, 1/* POC Type */);
            param.setProductID(productID);
            param.setAccountType(accountType);
            param.setQTY(receiveCount);

            returnValue = checkReceiver(param, bkoSql);
        }
        else {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                                     ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
        return returnValue;
    }

    /**
     * 날짜 비교 메소드
     */
    public boolean compareDate(int compareType, String dateString){
        boolean returnValue = false;
        // A null stamp or an unknown compareType counts as "not the current period", which makes
        // the caller treat the counter as 0.
        if(dateString == null) return false;

        // A new formatter is made on each call because SimpleDateFormat holds mutable state and
        // must not be shared between threads.
        SimpleDateFormat sdf = null;

        switch(compareType){
            case COMPARE_DAY:
                sdf = new SimpleDateFormat("yyyyMMdd");
                break;
            case COMPARE_MONTH:
                sdf = new SimpleDateFormat("yyyyMM");
                break;
            case COMPARE_YEAR:
                sdf = new SimpleDateFormat("yyyy");
                break;
            default:
                return false;
        }

        // This is an exact string match against the current time, formatted in the JVM default
        // time zone. A stamp in any other format or length never matches.
        if(dateString.equals(sdf.format(new Date()))) returnValue = true;
        else returnValue = false;

        return returnValue;
    }


    /**
     * 계좌연동구매 주문건의 수신자별 구매제한을 검사한다.
     */
    private ReceiveLimitResult checkOrderLimit(AccountParam orderInfo, int pocType, SqlMapClient bkoSql) throws OrderException {
        // 입력인자의 유효성 검사
        if (orderInfo           == null
         || orderInfo.getOrderList().size() == 0) {

            // A null order or an empty order list is a parameter error. The null test comes first
            // so getOrderList is never called on null.
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                                     ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        // BKO 구매제한체크를 수행할수 있도록 데이터를 치환한다.
        Vector<AccountOrderInfo> items = orderInfo.getOrderList();
        Vector<ReceiveLimitParam> param = new Vector<ReceiveLimitParam>(items.size());
        ReceiveLimitParam paramItem = null;  // 치환용 임시변수

        AccountOrderInfo item = null;
        // Each order line becomes its own entry. Unlike sumOrderList, lines for the same receiver
        // and product are not merged here, and every entry takes the order's account type.
        for (int i = 0; i < items.size(); i++) {
            item = items.elementAt(i);

            paramItem = new ReceiveLimitParam(item.getReceiverMDN(), pocType);
            paramItem.setQTY(item.getQty());
            paramItem.setProductID(item.getProductID());
            paramItem.setAccountType(orderInfo.getAccountTypeCode());

            param.add(paramItem);
        }

        // 구매수신자의 구매리미트를 체크한다.
        ReceiveLimitResult returnValue = null;

        logger.debug("checkOrderLimit=" + param);

        returnValue = checkReceiver(param, bkoSql);

        return returnValue;
    }

    /**
     * 각 상품별 구매수량 제한을 Check한다.
     */
    public ReceiveLimitResult checkReceiver(ReceiveLimitParam receiverData, SqlMapClient bkoSql)  throws OrderException {
        // 유효성 검사
        if (receiverData == null
            || receiverData.getProductID() == null
            || receiverData.getReceiveMDN() == null
            ) {

            throw new OrderException(
            		/* code        */ ConfigReader.getResource("AccountResult.Code.ParameterError"),
            		/* description */ ConfigReader.getResource("AccountResult.Description.ParameterError")
            );
        }
        else if (receiverData.getPocType()      == 1
            && receiverData.getAccountType() == null) {
        	logger.debug("checkReceiver = B2C 거래 결제 유형 코드 null");
        	throw new OrderException(
        			/* code        */ ConfigReader.getResource("AccountResult.Code.ParameterError"),
		            /* description */ ConfigReader.getResource("AccountResult.Description.ParameterError")
		            );
        }


        ReceiveLimitResult returnValue = null;

        // Everything in this block is caught below and turned into a failed ReceiveLimitResult,
        // including the OrderException thrown for an unsupported POC type or a missing result.
        // Only the null checks above ever reach the caller as an exception.
        try {
            OrderDAO dao = new OrderDAO();

            BKOProductReceiveLimitInfo limitInfo = dao.getProductReceiveLimit(
                                receiverData.getProductID(),
                                receiverData.getAccountType(),
                                receiverData.getPocType(),
                                bkoSql);

            // A product with no limit row has no cap for any channel and passes with all counts 0,
            // without reading the receive counters.
            if (limitInfo != null) {
                // 상품에 대한 구매리미트가 걸린 상태이므로 제한요건에 부합하는지 검사를 한다.

                BKOReceiveCount count = dao.getReceiveCount(
                                receiverData.getReceiveMDN(),
                                receiverData.getProductID(),
                                receiverData.getAccountType(),
                                bkoSql);

                int dayCount = 0;
                int monthCount = 0;

                // 구매제한처리에 대한 처리를 위해 POCType별로 처리하도록 한다.
                switch (receiverData.getPocType()) {
                    case 1: {
                        // Limits are switched on per channel. Only a flag of exactly 1 for this
                        // POC type enforces them; any other value lets the request through with
                        // all counts reported as 0.
                        if (limitInfo.getB2C() == 1) {
                            // 오늘/이번 달 수신건인 경우에만 누적 수량을 반영한다.
                            if( compareDate(COMPARE_DAY, count.getB2COrderDay()) ) dayCount = count.getB2CPerDaily();
                            if( compareDate(COMPARE_MONTH, count.getB2COrderMonth()) ) monthCount = count.getB2CPerMonthly();

                            // 일별 구매갯수 체크
                            if (limitInfo.getDailyLimitQty() > 0 && limitInfo.getDailyLimitQty() <  dayCount + receiverData.getQTY()) {
                                logger.debug("checkReceiver=B2C 일 수신개수 초과 ["+receiverData.getProductID()+"][" + limitInfo.getDailyLimitQty() + "][" + dayCount + "][" + receiverData.getQTY() + "]");

                                returnValue = getSettedLimitResult(
                                        /* isTrue              */ false,
                                        /* receiverMDN         */ receiverData.getReceiveMDN(),
                                        /* productID           */ receiverData.getProductID(),
                                        /* AccountType         */ receiverData.getAccountType(),
                                        /* dailyLimitCount     */ limitInfo.getDailyLimitQty(),
                                        /* dailyCurrentCount   */ count.getB2CPerDaily(),
                                        /* monthlyLimitCount   */ limitInfo.getMonthlyLimitQty(),
                                        /* monthlyCurrentCount */ count.getB2CPerMonthly());
                            }

                            // 월별 구매갯수 체크
                            if (limitInfo.getMonthlyLimitQty() > 0 && limitInfo.getMonthlyLimitQty() < monthCount + receiverData.getQTY()) {
                                logger.debug("checkReceiver=B2C 월 수신개수 초과 ["+receiverData.getProductID()+"][" + limitInfo.getMonthlyLimitQty() + "][" + monthCount + "][" + receiverData.getQTY() + "]");

                                returnValue = getSettedLimitResult(
                                        /* isTrue              */ false,
                                        /* receiverMDN         */ receiverData.getReceiveMDN(),
                                        /* productID           */ receiverData.getProductID(),
                                        /* AccountType         */ receiverData.getAccountType(),
                                        /* dailyLimitCount     */ limitInfo.getDailyLimitQty(),
                                        /* dailyCurrentCount   */ count.getB2CPerDaily(),
                                        /* monthlyLimitCount   */ limitInfo.getMonthlyLimitQty(),
                                        /* monthlyCurrentCount */ count.getB2CPerMonthly());
                            }

                            // returnValue is still null only when neither the daily nor the
                            // monthly check failed, so reaching here means the request passes.
                            if (returnValue == null) {
                                // 위의 제한검사를 통과한 경우 제한검사 성공에 대한 Result 인스턴스를 생성해 둔다.
                                returnValue = getSettedLimitResult(
                                        /* isTrue              */ true,
                                        /* receiverMDN         */ receiverData.getReceiveMDN(),
                                        /* productID           */ receiverData.getProductID(),
                                        /* AccountType         */ receiverData.getAccountType(),
                                        /* dailyLimitCount     */ limitInfo.getDailyLimitQty(),
                                        /* dailyCurrentCount   */ count.getB2CPerDaily(),
                                        /* monthlyLimitCount   */ limitInfo.getMonthlyLimitQty(),
                                        /* monthlyCurrentCount */ count.getB2CPerMonthly());
                            }
                        }
                        else {
                            logger.debug("checkReceiver = B2C에는 제한이 걸려 있지 않은 제품 [" + receiverData.getProductID() + "]");

                            returnValue = getSettedLimitResult(
                                            /* isTrue              */ true,
                                            /* receiverMDN         */ receiverData.getReceiveMDN(),
                                            /* productID           */ receiverData.getProductID(),
                                            /* AccountType         */ receiverData.getAccountType(),
                                            /* dailyLimitCount     */ 0,
                                            /* dailyCurrentCount   */ 0,
                                            /* monthlyLimitCount   */ 0,
                                            /* monthlyCurrentCount */ 0);
                        }
                        break;
                    }

                    case 3: {
                        // Same rules as POC type 1, but using the B2B flag, date stamps and
                        // counters.
                        if (limitInfo.getB2B() == 1) {
                            // 오늘/이번 달 수신건인 경우에만 누적 수량을 반영한다.
                            if( compareDate(COMPARE_DAY, count.getB2BOrderDay()) ) dayCount = count.getB2BPerDaily();
                            if( compareDate(COMPARE_MONTH, count.getB2BOrderMonth()) ) monthCount = count.getB2BPerMonthly();

                            // 일별 구매갯수 체크
                            if (limitInfo.getDailyLimitQty() > 0 && limitInfo.getDailyLimitQty() < dayCount + receiverData.getQTY()) {
                                logger.debug("checkReceiver=B2B 일 수신개수 초과 ["+receiverData.getProductID()+"][" + limitInfo.getDailyLimitQty() + "][" + dayCount + "][" + receiverData.getQTY() + "]");

                                returnValue = getSettedLimitResult(
                                        /* isTrue              */ false,
                                        /* receiverMDN         */ receiverData.getReceiveMDN(),
                                        /* productID           */ receiverData.getProductID(),
                                        /* AccountType         */ receiverData.getAccountType(),
                                        /* dailyLimitCount     */ limitInfo.getDailyLimitQty(),
                                        /* dailyCurrentCount   */ count.getB2BPerDaily(),
                                        /* monthlyLimitCount   */ limitInfo.getMonthlyLimitQty(),
                                        /* monthlyCurrentCount */ count.getB2BPerMonthly());
                            }

                            // 월별 구매갯수 체크
                            if (limitInfo.getMonthlyLimitQty() > 0 && limitInfo.getMonthlyLimitQty() < monthCount + receiverData.getQTY()) {
                                logger.debug("checkReceiver=B2B 월 수신개수 초과 ["+receiverData.getProductID()+"][" + limitInfo.getMonthlyLimitQty() + "][" + monthCount + "][" + receiverData.getQTY() + "]");

                                returnValue = getSettedLimitResult(
                                        /* isTrue              */ false,
                                        /* receiverMDN         */ receiverData.getReceiveMDN(),
                                        /* productID           */ receiverData.getProductID(),
                                        /* AccountType         */ receiverData.getAccountType(),
                                        /* dailyLimitCount     */ limitInfo.getDailyLimitQty(),
                                        /* dailyCurrentCount   */ count.getB2BPerDaily(),
                                        /* monthlyLimitCount   */ limitInfo.getMonthlyLimitQty(),
                                        /* monthlyCurrentCount */ count.getB2BPerMonthly());
                            }

                            if (returnValue == null) {
                                // 위의 제한검사를 통과한 경우 제한검사 성공에 대한 Result 인스턴스를 생성해 둔다.
                                returnValue = getSettedLimitResult(
                                        /* isTrue              */ true,
                                        /* receiverMDN         */ receiverData.getReceiveMDN(),
                                        /* productID           */ receiverData.getProductID(),
                                        /* AccountType         */ receiverData.getAccountType(),
                                        /* dailyLimitCount     */ limitInfo.getDailyLimitQty(),
                                        /* dailyCurrentCount   */ count.getB2BPerDaily(),
                                        /* monthlyLimitCount   */ limitInfo.getMonthlyLimitQty(),
                                        /* monthlyCurrentCount */ count.getB2BPerMonthly());
                            }
                        }
                        else {
                            logger.debug("checkReceiver = B2B에는 제한이 걸려 있지 않은 제품 [" + receiverData.getProductID() + "]");

                            returnValue = getSettedLimitResult(
                                    /* isTrue              */ true,
                                    /* receiverMDN         */ receiverData.getReceiveMDN(),
                                    /* productID           */ receiverData.getProductID(),
                                    /* AccountType         */ receiverData.getAccountType(),
                                    /* dailyLimitCount     */ 0,
                                    /* dailyCurrentCount   */ 0,
                                    /* monthlyLimitCount   */ 0,
                                    /* monthlyCurrentCount */ 0);
                        }
                        break;
                    }

                    case 5: {
                        // Same rules as POC type 1, but using the B2B2C flag, date stamps and
                        // counters.
                        if (limitInfo.getB2B2C() == 1) {
                            // 오늘/이번 달 수신건인 경우에만 누적 수량을 반영한다.
                            if( compareDate(COMPARE_DAY, count.getB2B2COrderDay()) ) dayCount = count.getB2B2CPerDaily();
                            if( compareDate(COMPARE_MONTH, count.getB2B2COrderMonth()) ) monthCount = count.getB2B2CPerMonthly();

                            // 일별 구매갯수 체크
                            if (limitInfo.getDailyLimitQty() > 0 && limitInfo.getDailyLimitQty() < dayCount + receiverData.getQTY()) {
                                logger.debug("checkReceiver=B2B2C 일 수신개수 초과 ["+receiverData.getProductID()+"][" + limitInfo.getDailyLimitQty() + "][" + dayCount + "][" + receiverData.getQTY() + "]");

                                returnValue = getSettedLimitResult(
                                        /* isTrue              */ false,
                                        /* receiverMDN         */ receiverData.getReceiveMDN(),
                                        /* productID           */ receiverData.getProductID(),
                                        /* AccountType         */ receiverData.getAccountType(),
                                        /* dailyLimitCount     */ limitInfo.getDailyLimitQty(),
                                        /* dailyCurrentCount   */ count.getB2B2CPerDaily(),
                                        /* monthlyLimitCount   */ limitInfo.getMonthlyLimitQty(),
                                        /* monthlyCurrentCount */ count.getB2B2CPerMonthly());
                            }

                            // 월별 구매갯수 체크
                            if (limitInfo.getMonthlyLimitQty() > 0 && limitInfo.getMonthlyLimitQty() < monthCount + receiverData.getQTY()) {
                                logger.debug("checkReceiver=B2B2C 월 수신개수 초과 ["+receiverData.getProductID()+"][" + limitInfo.getMonthlyLimitQty() + "][" + monthCount + "][" + receiverData.getQTY() + "]");

                                returnValue = getSettedLimitResult(
                                        /* isTrue              */ false,
                                        /* receiverMDN         */ receiverData.getReceiveMDN(),
                                        /* productID           */ receiverData.getProductID(),
                                        /* AccountType         */ receiverData.getAccountType(),
                                        /* dailyLimitCount     */ limitInfo.getDailyLimitQty(),
                                        /* dailyCurrentCount   */ count.getB2B2CPerDaily(),
                                        /* monthlyLimitCount   */ limitInfo.getMonthlyLimitQty(),
                                        /* monthlyCurrentCount */ count.getB2B2CPerMonthly());
                            }

                            if (returnValue == null) {
                                // 위의 제한검사를 통과한 경우 제한검사 성공에 대한 Result 인스턴스를 생성해 둔다.
                                returnValue = getSettedLimitResult(
                                        /* isTrue              */ true,
                                        /* receiverMDN         */ receiverData.getReceiveMDN(),
                                        /* productID           */ receiverData.getProductID(),
                                        /* AccountType         */ receiverData.getAccountType(),
                                        /* dailyLimitCount     */ limitInfo.getDailyLimitQty(),
                                        /* dailyCurrentCount   */ count.getB2B2CPerDaily(),
                                        /* monthlyLimitCount   */ limitInfo.getMonthlyLimitQty(),
                                        /* monthlyCurrentCount */ count.getB2B2CPerMonthly());
                            }
                        }
                        else {
                            logger.debug("checkReceiver = B2B2C에는 제한이 걸려 있지 않은 제품 [" + receiverData.getProductID() + "]");

                            returnValue = getSettedLimitResult(
                                    /* isTrue              */ true,
                                    /* receiverMDN         */ receiverData.getReceiveMDN(),
                                    /* productID           */ receiverData.getProductID(),
                                    /* AccountType         */ receiverData.getAccountType(),
                                    /* dailyLimitCount     */ 0,
                                    /* dailyCurrentCount   */ 0,
                                    /* monthlyLimitCount   */ 0,
                                    /* monthlyCurrentCount */ 0);
                        }
                        break;
                    }

                    default: {
                        logger.error("checkReceiver = 지원하지 않는 POC Type");

                        // Unsupported POC types are rejected here. Because this is inside the try,
                        // the caller gets a failed result, not this exception.
                        throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                                                 ConfigReader.getResource("AccountResult.Description.ParameterError"));
                    }
                }

                if (returnValue == null) {
                    logger.error("checkReceiver = 파라메터 오류");

                    throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                                             ConfigReader.getResource("AccountResult.Description.ParameterError"));
                }
            }
            else {
                logger.debug("checkReceiver = 제한이 걸려 있지 않은 제품 [" + receiverData.getProductID() + "]");

                returnValue = getSettedLimitResult(
                                /* isTrue              */ true,
                                /* receiverMDN         */ receiverData.getReceiveMDN(),
                                /* productID           */ receiverData.getProductID(),
                                /* AccountType         */ receiverData.getAccountType(),
                                /* dailyLimitCount     */ 0,
                                /* dailyCurrentCount   */ 0,
                                /* monthlyLimitCount   */ 0,
                                /* monthlyCurrentCount */ 0);
            }
        }
        catch(OrderException oe) {
            System.out.println("e");
            returnValue = getSettedLimitResult(
                                /* isTrue              */ false,
                                /* receiverMDN         */ receiverData.getReceiveMDN(),
                                /* productID           */ receiverData.getProductID(),
                                /* AccountType         */ receiverData.getAccountType(),
                                /* dailyLimitCount     */ 0,
                                /* dailyCurrentCount   */ 0,
                                /* monthlyLimitCount   */ 0,
                                /* monthlyCurrentCount */ 0);

            returnValue.setErrorMessage(oe.getMessage());
        }
        catch(Exception ex) {
            System.out.println("e2"+ex.getMessage());
            returnValue = getSettedLimitResult(
                                /* isTrue              */ false,
                                /* receiverMDN         */ receiverData.getReceiveMDN(),
                                /* productID           */ receiverData.getProductID(),
                                /* AccountType         */ receiverData.getAccountType(),
                                /* dailyLimitCount     */ 0,
                                /* dailyCurrentCount   */ 0,
                                /* monthlyLimitCount   */ 0,
                                /* monthlyCurrentCount */ 0);

            returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ServerError"));
        }

        return returnValue;
    }

    /**
     * 제한 검사 결과에 따라 필요한 값을 Setting하여 반환해주는 메소드
     *
     * @param isTrue 제한조건 통과 여부
     * @param receiverMDN 수신자 MDN
     * @param productID 구매 제품 코드
     * @param dailyLimitCount 일 수신 제한 갯수
     * @param dailyCurrentCount 현재 일 수신 갯수
     * @param monthlyLimitCount 월 수신 제한 갯수
     * @param monthlyCurrentCount 현재 월 수신 갯수
     *
     * @return 결과를 담은 ReceiveLimitResult 반환
     */
    private ReceiveLimitResult getSettedLimitResult(
                                    boolean isTrue,
                                    String receiverMDN,
                                    String productID,
                                    String AccountType,
                                    int dailyLimitCount,
                                    int dailyCurrentCount,
                                    int monthlyLimitCount,
                                    int monthlyCurrentCount
                                    ) {

        // isTrue decides pass or fail through the constructor. The other values are copied onto
        // the result so the caller can report the limits and counts.
        ReceiveLimitResult returnValue = new ReceiveLimitResult(isTrue);

        returnValue.setProductID(productID);
        returnValue.setReceiveMDN(receiverMDN);
        returnValue.setAccountType(AccountType);
        returnValue.setDailyLimitCount(dailyLimitCount);
        returnValue.setDailyCurrentCount(dailyCurrentCount);
        returnValue.setMonthlyLimitCount(monthlyLimitCount);
        returnValue.setMonthlyCurrentCount(monthlyCurrentCount);

        return returnValue;
    }

    /**
     * 주문 목록을 수신자/제품별로 정리한다. (같은 수신자/제품의 주문건이 여러 개라면 수량을 합산한다.)
     */
    private Vector<ReceiveLimitParam> sumOrderList(Vector<AccountOrderInfo> receiverData, String accountType) throws OrderException {
        Vector<ReceiveLimitParam> returnValue = null;

        AccountOrderInfo item = null;

        ReceiveLimitParam sumItem = null;
        ReceiveLimitParam hashItem = null;

        String hashKey = null;

        HashMap<String, ReceiveLimitParam> sumData = new HashMap<String, ReceiveLimitParam>();

        // The key is the MDN followed by the product ID. The first order line for a key keeps its
        // object, and later lines add their QTY to it. For example, lines with QTY 2 and 3 for the
        // same receiver and product become one entry with QTY 5.
        for (int i = 0; i < receiverData.size(); i++) {
            item = receiverData.elementAt(i);

            // 해당 AccountOrderInfo에 대해 합계를 잡기 위한 VO를 생성한다.
            sumItem = new ReceiveLimitParam(item.getReceiverMDN(), 1 /* POC Type */);
            // Every summed entry uses POC type 1 and the single account type passed in, whatever
            // the order lines hold.
            sumItem.setAccountType(accountType);
            sumItem.setQTY(item.getQty());
            sumItem.setProductID(item.getProductID());

            // Key를 생성한다.
            hashKey = sumItem.getReceiveMDN() + sumItem.getProductID();

            hashItem = sumData.get(hashKey);

            if (hashItem == null) sumData.put(hashKey, sumItem);
            else {
                // 이미 해당 같은 수신자/제품정보이므로 기존 수신한도에 합산을 해주어야 한다.
                hashItem.setQTY(sumItem.getQTY() + hashItem.getQTY());

                // hashItem is the instance already stored in the map, so the setQTY above has
                // already updated the entry. The remove and put leave the map as it was.
                sumData.remove(hashKey);
                sumData.put(hashKey, hashItem);
            }
        }

        // An empty order list returns null, not an empty Vector, so callers must check for null.
        // The output order follows HashMap iteration, not the order of the input list.
        if (sumData.size() == 0) returnValue = null;
        else returnValue = new Vector<ReceiveLimitParam>(sumData.values());

        return returnValue;
    }
    


    public ReceiveLimitResult checkReceiver(Vector<ReceiveLimitParam> receiverData, SqlMapClient bkoSql) throws OrderException {
        ReceiveLimitResult returnValue = null;
        HashMap<String, ReceiveLimitParam> sumData = new HashMap<String, ReceiveLimitParam>();
        ReceiveLimitParam item = null;
        ReceiveLimitParam hashItem = null;
        String hashKey = null;        
        
    	// A null or empty receiver list is rejected as a parameter error before any limit lookup.
    	if(receiverData == null || receiverData.size() == 0) {
    		throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
            						 ConfigReader.getResource("AccountResult.Description.ParameterError"));
    	}
    	
    	// Sum quantities per receiver and product before checking limits
       	for(int i = 0; i < receiverData.size(); i++) {
    		item = (ReceiveLimitParam)receiverData.elementAt(i);
    		// Quantities are summed per receiver and product pair, so the limit check sees the
    		// combined quantity rather than each line separately.
    		hashKey = item.getReceiveMDN() + item.getProductID();
    		
    		hashItem = sumData.get(hashKey);
    		if(hashItem == null) {
    			sumData.put(hashKey, item);
    		} else {
    			// The stored entry is the first matching input element itself, so its QTY grows in
    			// place.
    			hashItem.setQTY(hashItem.getQTY() + item.getQTY());
    			
    			sumData.remove(hashKey);
    			sumData.put(hashKey, hashItem);	
    		}
    	}
    	
    	Vector<ReceiveLimitParam> list = new Vector<ReceiveLimitParam>(sumData.values());
        // Starts as one space, so a length above 1 means at least one receiver failed. One failure
        // "A" gives " A ,", and the trailing comma is cut to "[ A ]".
        String errorMessage = " ";
        ReceiveLimitResult result = null;
        returnValue = new ReceiveLimitResult(true);
    	for(int i = 0; i < list.size(); i++) {
    		item = (ReceiveLimitParam)list.elementAt(i);
    		result = checkReceiver(item, bkoSql);
    		if(!result.isCanReceive()) {
    			returnValue.setCanReceive(false);
    			errorMessage += result.getReceiveMDN() + " ," ;
    		}
    	}
    	
    	if (errorMessage.length() > 1) {
    		returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ReceiverExceedLimit") + "[" + errorMessage.substring(0, errorMessage.length()-1) + "]");
    		returnValue.setCanReceive(false);
    	}
        return returnValue;
    }
    
    private POCInfo getPOCInfo(String pocInfo, SqlMapClient sql) throws OrderException {
        POCInfo result = null;
        OrderDAO dao = new OrderDAO();
        
        result = dao.getPOCInfo(pocInfo, sql);
        
    	return result;
    }

    /**
     * Rejects the order unless the declared amount matches both the submitted prices and the
     * stored sale prices.
     */
    private ProcessResult calculateOrderItem(AccountParam orderData, Vector<POCCheckSaleItem> items) throws OrderException {
    	ProcessResult returnValue = null;
    	int amount = orderData.getOrderAmount();
    	Vector<AccountOrderInfo> orderLists = orderData.getOrderList();
    	AccountOrderInfo orderItem = null;
    	int salePrice = 0;
    	for(int i = 0; i < orderLists.size(); i++) {
    		orderItem = (AccountOrderInfo)orderLists.elementAt(i);
    		// Example: 2 x 1500 + 1 x 3000 = 6000 must equal the order amount.
    		salePrice += (orderItem.getRealPrice() * orderItem.getQty());
    	}
    	logger.debug("calculateOrderItem Order=" + "Amount[" + amount + "], SalePrice[" + salePrice + "]");
    	if(amount != salePrice) {
    		returnValue = new ProcessResult(false);
    		returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotMatchedAmount"));
    		returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.NotMatchedAmount"));
    		return returnValue;
    	}
    	
    	int realSalePrice = 0;
    	POCCheckSaleItem item = null;
    	for(int i = 0; i < items.size(); i++) {
    		item = (POCCheckSaleItem)items.elementAt(i);
    		// Sale items are matched to order lines by position, so items must follow the same
    		// order as the order list.
    		orderItem = (AccountOrderInfo)orderLists.elementAt(i);
    		realSalePrice += (item.getSaleProductPrice() * orderItem.getQty());
    	}
    	logger.debug("calculateOrderItem DB=" + "Amount[" + amount + "], RealSalePrice[" + realSalePrice + "]");
    	if(amount != realSalePrice) {
    		returnValue = new ProcessResult(false);
    		returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotMatchedAmount"));
    		returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.NotMatchedAmount"));
    		return returnValue;
    	}
    	
    	returnValue = new ProcessResult(true);
    	return returnValue;
    }

/**
 * Places account-paid orders. Every check and stock step runs before anything is written to the
 * order tables.
 */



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
                        cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);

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
                                    cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);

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

                cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);

                // Formal event stock is returned whenever formal info was built, regardless of
                // where the failure happened.
                if (eventOrderFormalInfo != null) {
                	cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql);
                }

                logger.error(ex.getMessage(),ex);
                throw ex;

			}catch(SQLException se){

				sql.getCurrentConnection().rollback();

                cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);

                if (eventOrderFormalInfo != null) {
                	cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql);
                }

				logger.error(se.getMessage(),se);
				// SQL errors are wrapped as DatabaseError, and the cause is kept.
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
						ConfigReader.getResource("AccountResult.Description.DatabaseError"),se);

			}catch(Exception ex){

                sql.getCurrentConnection().rollback();

                cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);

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

/**
 * Pre-checks for an order: request validation, TID uniqueness and database reachability.
 */

	/**
	 * 결제 데이터와 상품 이용권 발행 데이터를 Validation Check한다.
	 * 
	 */
	private ProcessResult checkPreValue(AccountParam orderData)
	{
		// This returns a failure on the first problem found. Every failure has the same
		// ParameterError code and message, so only the debug log tells which check failed. A
		// non-null request that passes every check returns success.
		ProcessResult returnResult = null;
		if (orderData == null)
		{
			logger.debug("CheckPreValue : OrderData is null");
			returnResult = new ProcessResult(false);
			returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		else
		{
			if (orderData.getPOCID() == null || orderData.getOrderMemberID() == null)
			{
				logger.debug("CheckPreValue : POCID or OrderMemberID is null");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			if (orderData.getPOCKindCode() == null)
			{
				logger.debug("CheckPreValue : POC Kind Code is null = B2B, B2C, B2B2C");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			if (orderData.getAccountTypeCode() == null)
			{
				logger.debug("CheckPreValue : Account Type is null [" + orderData.getAccountTypeCode() + "]");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			// Lengths are minimums only: an approval number needs at least 9 characters and a date
			// at least 8, with no upper bound or format check.
			if (orderData.getPGApprovalNumber() == null || orderData.getPGApprovalNumber().length() < 9)
			{
				logger.debug("CheckPreValue : Approval Number is null [" + orderData.getPGApprovalNumber() + "]");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			if (orderData.getAccountPGDate() == null || orderData.getAccountPGDate().length() < 8)
			{
				logger.debug("CheckPreValue : Approval Date is null");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			if (orderData.getOrderList() == null || orderData.getOrderList().size() == 0)
			{
				logger.debug("CheckPreValue : Order List is null");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			if (orderData.getAccountAmount() == null)
			{
				logger.debug("CheckPreValue : 결제 금액 없음");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			// This is logged before the OCB check below, so the log shows the card number as
			// received.
			logger.debug("CheckPreValue= MDN[" + orderData.getOrderMDN() + "] DATE[" + orderData.getOrderDate()
					+ "] ID[" + orderData.getOrderMemberID() + "] OrderSize[" + orderData.getOrderList().size()
					+ "] OCB[" + orderData.getOCBCardNumber() + "]");
			// A missing or short OCB card number (under 15 characters) does not fail validation.
			// It is set to null on the caller's own object.
			if (orderData.getOCBCardNumber() == null || orderData.getOCBCardNumber().length() < 15)
			{
				logger.debug("CheckPreValue=[OCB 카드 번호가 null또는 자리수 부족  OCB카드번호 null값으로 치환]");
				orderData.setOCBCardNumber(null);
			}

			Vector<AccountOrderInfo> checkList = orderData.getOrderList();
			AccountOrderInfo checkItem = null;
			for (int i = 0; i < checkList.size(); i++)
			{
				checkItem = checkList.elementAt(i);
				if (checkItem.getProductID() == null)
				{
					logger.debug("CheckPreValue : ProductID is null");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}
				if (checkItem.getSendMedia() == null)
				{
					logger.debug("CheckPreValue : SendMedia is null");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}

				// An item with only an email passes here, but the MDN branch below still fails any
				// item whose ReceiverMDN is null or a single character.
				if (checkItem.getReceiverMDN() == null && checkItem.getReceiverEmail() == null)
				{
					logger.debug("CheckPreValue : ReceiverMDN or ReceiverEmail is null");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}

				// Limits count bytes from getBytes() in the platform default charset, so the
				// character limit depends on that charset. For example, 600 bytes hold 200 Hangul
				// characters in UTF-8 but 300 in a two-byte Korean encoding.
				if (checkItem.getDecoMessage() != null
						&& checkItem.getDecoMessage().getBytes().length > 600)
				{
					logger.debug("CheckPreValue : 꾸미기 메시지 too large [" + checkItem.getDecoMessage().getBytes().length
							+ "]");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}
				// The same byte rule applies: 80 bytes is 80 ASCII characters or 26 Hangul
				// characters in UTF-8.
				if (checkItem.getSmsMessage() != null
						&& checkItem.getSmsMessage().getBytes().length > 80)
				{
					logger.debug("CheckPreValue : SMS 메시지 too large [" + checkItem.getSmsMessage().getBytes().length
							+ "]");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}
				if (checkItem.getReceiverMDN() != null && checkItem.getReceiverMDN().length() > 1)
				{
					// An 11-digit number passes, while 12 or more bytes fail.
					if (checkItem.getReceiverMDN().getBytes().length > 11)
					{
						logger.debug("CheckPreValue : 수신자 MobileNumber too large [" + checkItem.getReceiverMDN()
								+ "]");
						returnResult = new ProcessResult(false);
						returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
						returnResult.setErrorMessage(ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
						return returnResult;
					}
					// The 40-byte MMS subject limit is only checked for items that have a receiver
					// MDN.
					if (checkItem.getMMSSubject() != null
							&& checkItem.getMMSSubject().getBytes().length > 40)
					{

						logger.debug("CheckPreValue : MMS Subject too large ["
								+ checkItem.getMMSSubject().getBytes().length + " > " + 40 + "]");
						returnResult = new ProcessResult(false);
						returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
						returnResult.setErrorMessage(ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
						return returnResult;
					}

				}
				else
				{
					logger.debug("CheckPreValue : ReceiverMDN is null");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}
			}
			returnResult = new ProcessResult(true);

		}
		return returnResult;
	}

	/**
	 * Returns true when the TID is already in use or the lookup fails.
	 */
	private boolean checkTID(String tid, SqlMapClient pocSql)
	{
		// This starts as duplicate so that a failed lookup blocks the TID instead of letting it
		// through.
		boolean isDuplicate = true;
		OrderDAO dao = null;
		try
		{
			dao = new OrderDAO();
			isDuplicate = dao.duplicateTID(tid, pocSql);
			logger.debug("CheckTID=" + isDuplicate);
		}
		catch (OrderException oe)
		{
			// A lookup failure counts as a duplicate. Exceptions other than OrderException are not
			// caught and reach the caller.
			isDuplicate = true;
		}
		return isDuplicate;
	}

	/**
	 * Probes the database by opening a transaction and checking that its connection is open. A
	 * null client fails without any database call.
	 */
	private ProcessResult checkDBConnection(SqlMapClient sql)
	{
		ProcessResult returnValue = null;
		if (sql == null)
		{
			returnValue = new ProcessResult(false);
			returnValue.setErrorCode(ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
			returnValue.setErrorMessage(ConfigReader.getProperty("AccountResult.Description.DatabaseError"));
		}
		else
		{
			try
			{
				sql.startTransaction();
				Connection conn = sql.getCurrentConnection();
				if (conn.isClosed())
				{
					logger.debug("checkDBConnection : DB Connection is closed");
					returnValue = new ProcessResult(false);
					returnValue.setErrorCode(ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
					returnValue.setErrorMessage(ConfigReader.getProperty("AccountResult.Description.DatabaseError"));
				}
				else
				{
					returnValue = new ProcessResult(true);
				}
			}
			catch (SQLException se)
			{
				logger.error("checkDBConnection=" + se.getMessage(), se);
				returnValue = new ProcessResult(false);
				returnValue.setErrorCode(ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
				// The message carries the driver's vendor error code in brackets ahead of the
				// text.
				returnValue.setErrorMessage("[" + se.getErrorCode() + "]" + se.getMessage());
			}
			catch (Exception ex)
			{
				logger.error("checkDBConnection=" + ex.getMessage(), ex);
				returnValue = new ProcessResult(false);
				returnValue.setErrorCode(ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
				returnValue.setErrorMessage(ex.getMessage());
			}
			finally
			{
				try
				{
					// This runs on every path so the probe transaction is always ended. If ending
					// it throws, the result becomes a failure even when the connection check
					// passed.
					sql.endTransaction();
				}
				catch (Exception ex)
				{
					logger.error("checkDBConnection=" + ex.getMessage(), ex);
					returnValue = new ProcessResult(false);
					returnValue.setErrorCode(ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
					returnValue.setErrorMessage(ex.getMessage());
				}
			}
		}
		return returnValue;
	}

/**
 * Places a credit-paid gifticon order: it validates the request, takes stock, writes the order in
 * one transaction on sql, then saves OCB points.
 */
    
    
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
                    	cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql );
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
                                cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql );
                                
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
                cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql );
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
                cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql );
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
                cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql );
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

/**
 * 상품권 주문관련 처리를 하기위한 Class
 *
 */

	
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
					cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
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
					cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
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
				cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
				logger.error(oe.getMessage(), oe);
				throw oe;
			}catch(Exception ex){
				cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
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
					cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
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
							cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), pocSql, bkoSql);			// 재고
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
				cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
				
				if(eventOrderFormalInfo != null){
					cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql);
				}
				cancelOCBAccount(result, usePoint);
				throw ex;
			}catch(SQLException se){
				pocSql.getCurrentConnection().rollback();
				cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
				if(eventOrderFormalInfo != null){
					cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql);
				}
				cancelOCBAccount(result, usePoint);
				logger.error(se.getMessage(), se);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),ConfigReader.getResource("AccountResult.Description.DatabaseError"),se);
			}catch(Exception ex){
				pocSql.getCurrentConnection().rollback();
				cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(),pocSql, bkoSql);			// 재고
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

/**
 * 기프티콘 Library의 주문 처리 관련 Main class<br>
 * 주문 처리에 대한 전반적인 처리를 진행 한다.<br><br>
 */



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


	//Log4J
	
	
	/**
	 * Inserts the pipe order row. With isCommit the method owns the transaction: it starts,
	 * commits and ends it. Without it, the caller's transaction on sql is used and left open. It
	 * returns true or throws, never false.
	 */
	private boolean insertNewOrderPipe(
			POCOrderInfo newData,
			boolean isCommit,
			SqlMapClient sql)
		throws OrderException
	{	
		if(newData == null)
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));	
		if(newData.getPOCID() == null ||
				newData.getOrderNo() == null)
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));	
		
		boolean isSuccess = false;
		logger.debug("POC Pipe isCommit=" + isCommit);
		OrderDAO dao = new OrderDAO();
		
		try
		{
			if(isCommit)
				sql.startTransaction();
			
			try
			{
				// indexOf is a substring test on the configured CPNO_POC value, so a POC ID that
				// appears anywhere inside that string takes the CPNO insert.
				if(ConfigReader.getProperty("CPNO_POC").indexOf(newData.getPOCID()) >= 0)
				{	//CPNO 판매 POC 
					dao.insertPipeNewOrderCPNO(newData, sql);
				}
				else
					dao.insertPipeNewOrder(newData, sql);
			}
			catch(Exception ex)
			{	//실패 시 일반 주문 등록으로 재시도
				dao.insertPipeNewOrder(newData, sql);
			}
			isSuccess = true;
			logger.debug("New Data POC Pipe insert Success");
			
			if(isCommit) sql.commitTransaction();
			
		}catch(SQLException se)
		{ 
			logger.error(se.getMessage(),se);
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.DatabaseError"), 
					se.getMessage(),se);
		}catch(Exception ex){
			logger.error(ex.getMessage(),ex);
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.SystemError"), 
					ex.getMessage(),ex);
		}finally{
			
			// endTransaction runs after success or failure. When commit was not reached, iBATIS
			// rolls the work back here. Its own error is only logged, so it cannot replace the
			// exception already being thrown.
			if(isCommit)
			{	//트랜잭션 종료
				try{sql.endTransaction();}
				catch(Exception ex){
					logger.error(ex.getMessage(),ex);
				}
			}
		}
		
		return isSuccess;
	}
	/**
	 * 이벤트 재고 차감
	 * @param eventID
	 * @param productList
	 * @param orderDate
	 * @param sql
	 * @param bkoSql
	 * @return
	 */
	private boolean subtractStock(String eventID, Vector<AccountOrderInfo> productList, String orderDate,
			SqlMapClient sql, SqlMapClient bkoSql)
	{
		boolean result = false;

		try {
			//재고차감
			Stock soc = new Stock(configPath);
			AccountOrderInfo item = null; 
			IStockResult sr = null;
			
			for(int i=0;i<productList.size();i++){
				item = productList.elementAt(i); 
				logger.debug("이벤트 재고 차감 ["+eventID+"] ["+item.getProductID()+"] ["+item.getQty()+"]");
				sr = soc.getStock(eventID, item.getProductID(),
						item.getQty(), sql, bkoSql);
				if(sr.getCode() != 100)
				{	
					logger.debug("Event 재고차감실패=["+sr.getCode()+"]["+sr.getMessage()+"]");
					result = false;
					throw new Exception(item.getProductID()+" 제품 재고 차감 실패");
				}
				// The flag tells cancelStock which items were actually taken, so only those are
				// given back.
				item.setSubtractStock(true);
				result = true;
			}
			
		} catch (Exception ex) {
			//재고차감 복구
			logger.error(ex.getMessage(),ex);
			result = false;			
			cancelStock(eventID, productList, orderDate, sql, bkoSql);
		}
		
		return result;
	}
	
	/**
	 * Gives back event stock for flagged items. It stops at the first give-back that fails,
	 * leaving later items untouched. Errors are swallowed and only show in the return value, which
	 * the subtract methods ignore. Without an event ID the order took regular stock, which is
	 * given back instead.
	 */
	private boolean cancelStock(String eventID, Vector<AccountOrderInfo> productList, String orderDate,
			SqlMapClient sql, SqlMapClient bkoSql)
	{
		if (eventID == null || eventID.length() == 0) return cancelStock(productList, orderDate, sql, bkoSql);
		boolean result = false;
		
		try {
			//재고차감 복구
			Stock soc = new Stock(configPath);

			AccountOrderInfo item = null; 
			IStockResult sr = null;
			
			for(int i=0;i<productList.size();i++){
				item = productList.elementAt(i); 
				if(item.isSubtractStock()){
					sr = soc.stockEventAddProcByCancel(eventID, item.getProductID(), orderDate, item.getQty(), sql, bkoSql);
					
					if(sr.getCode() != 100){
						result = false;
						throw new Exception("실패");
					}
					item.setSubtractStock(true);
					result = true;
				}
			}
			
		} catch (Exception ex) {
			result = false;			
		}
		
		return result;
	}
	
	/**
	 * 재고 차감
	 * @param productList
	 * @param orderDate
	 * @param pocSql
	 * @param bkoSql
	 * @return
	 */
	private boolean subtractStock(Vector<AccountOrderInfo> productList, String orderDate,
			SqlMapClient pocSql, SqlMapClient bkoSql)
	{
		boolean result = false;
		
		try {
			//재고차감
			Stock soc = new Stock(configPath);
			AccountOrderInfo item = null; 
			IStockResult sr = null;
			
			for(int i=0;i<productList.size();i++){
				item = productList.elementAt(i); 
				logger.debug("SubtractStock=일반 재고 차감 ["+item.getProductID()+"] ["+item.getQty()+"]");
				// Only send media CAF03 passes true to getStock. Every other value, including
				// null, passes false.
				if("CAF03".equals(item.getSendMedia())){
					sr = soc.getStock(item.getProductID(),
							item.getQty(), true, pocSql, bkoSql);	
				}else{
					sr = soc.getStock(item.getProductID(),
							item.getQty(), false, pocSql, bkoSql);
				}
				
				if(sr.getCode() != 100)
				{	
					logger.debug("SubtractStock=일반상품 재고차감 실패=["+sr.getCode()+"]["+sr.getMessage()+"]");
					result = false;
					throw new Exception(item.getProductID()+" Code : " + sr.getCode() +" 제품 재고 차감 실패");
				}
				item.setSubtractStock(true);
				result = true;
			}

		} catch (Exception ex) {
			logger.error(ex.getMessage(),ex);
			
			result = false;
			cancelStock(productList, orderDate, pocSql, bkoSql);
		}
		
		return result;
	}
	
	/**
	 * 재고차감 (정형 이벤트)
	 * @param productList
	 * @param orderDate
	 * @param pocSql
	 * @param bkoSql
	 * @return
	 */
	private boolean subtractStockFormal(Vector<POCOrderList> productList, String orderDate,
			SqlMapClient pocSql, SqlMapClient bkoSql)
	{
		boolean result = false;

		if( productList == null || productList.size() == 0){return false;}
			
		try {
			//재고차감
			Stock soc = new Stock(configPath);

			POCOrderList item = null; 
			IStockResult sr = null;
			
			for(int i=0;i<productList.size();i++){
				item = productList.elementAt(i);
				logger.debug("SubtractStockFormal=정형 재고 차감 ["+item.getProductID()+"] ["+item.getOrderQty()+"]");
				
				if("CAF03".equals(item.getSendMediaType())){
					// A null order quantity throws here. It is caught below like a stock failure,
					// and the items already taken are given back.
					sr = soc.getStock(item.getProductID(), item.getOrderQty().intValue(),
							true, pocSql, bkoSql);
				}else{
					sr = soc.getStock(item.getProductID(), item.getOrderQty().intValue(),
							false, pocSql, bkoSql);
				}
				
				if(sr.getCode() != 100)
				{	
					logger.debug("SubtractStockFormal=정형이벤트 재고차감 실패=["+sr.getCode()+"]["+sr.getMessage()+"]");
					result = false;
					throw new Exception(item.getProductID()+" Code : " + sr.getCode() +" 제품 재고 차감 실패");
				}
				item.setSubtractStock(true);
				result = true;
			}
			
		} catch (Exception ex) {
			logger.error(ex.getMessage(),ex);
			
			result = false;
			cancelStockFormal(productList, orderDate, pocSql, bkoSql);
		}
		
		return result;
	}
	
	/**
	 * 재고 복귀 (정형 이벤트)
	 * @param productList
	 * @param orderDate
	 * @param sql
	 * @param bkoSql
	 * @return
	 */
	private boolean cancelStockFormal(Vector<POCOrderList> productList, String orderDate,
			SqlMapClient sql, SqlMapClient bkoSql)
	{
		boolean result = false;
		
		if( productList == null || productList.size() == 0){return false;}
			
		try {
			//재고차감 복구
			Stock soc = new Stock(configPath);
			POCOrderList item = null; 
			IStockResult sr = null;
			
			for(int i=0;i<productList.size();i++){
				item = productList.elementAt(i); 
				if(item.isSubtractStock()){
					logger.debug("CancelStockFormal=["+item.getProductID()+"]["+orderDate+"]["+item.getOrderQty()+"]");
					sr = soc.stockAddProcByCancel(item.getProductID(),
							orderDate, item.getOrderQty(), sql, bkoSql);
					
					if(sr.getCode() != 100){
						logger.debug("CancelStockFormal=재고 복귀 실패 : " + item.getProductID());
						result = false;
						throw new Exception("CancelStockFormal=실패");
					}
					logger.debug("CancelStockFormal=재고 복귀 성공 : " + item.getProductID());
					item.setSubtractStock(true);
					result = true;
				}
			}
		} catch (Exception ex) {
			result = false;			
			logger.error(ex.getMessage(),ex);			
		}

		return result;
	}
	/**
	 * 재고 복귀
	 * @param productList
	 * @param orderDate
	 * @param sql
	 * @param bkoSql
	 * @return
	 */
	private boolean cancelStock(Vector<AccountOrderInfo> productList, String orderDate,
			SqlMapClient sql, SqlMapClient bkoSql)
	{
		boolean result = false;
		try {
			//재고차감 복구
			Stock soc = new Stock(configPath);
			AccountOrderInfo item = null; 
			IStockResult sr = null;
			
			for(int i=0;i<productList.size();i++){
				item = productList.elementAt(i); 
				if(item.isSubtractStock()){
					sr = soc.stockAddProcByCancel(item.getProductID(),
							orderDate, item.getQty(), sql, bkoSql);
					if(sr.getCode() != 100){
						logger.debug("재고 복귀 실패 : " + item.getProductID());
						result = false;
						throw new Exception("실패");
					}
					logger.debug("재고 복귀 성공 : " + item.getProductID());
					item.setSubtractStock(true);
					result = true;
				}
			}		
		}catch (Exception ex) 
		{
			result = false;
			logger.error(ex.getMessage(), ex);
		}

		return result;
	}
	/**
	 * OCB 주문
	 * @param orderData
	 * @param sql
	 * @param bkoSql
	 * @return
	 * @throws OrderException
	 * @throws Exception
	 */
	public IAccountOrderResult orderOCB(AccountParam orderData, SqlMapClient sql, SqlMapClient bkoSql) 
		throws OrderException, Exception
	{
		
		if(orderData == null ||sql == null || bkoSql == null)
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		
		
		if(orderData.getPOCID() == null){
			logger.debug("OrderOCB : POC ID is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
				ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		//OCB 카드 번호 체크
		if(orderData.getOCBCardNumber() == null || orderData.getOCBCardNumber().length()<15 ||
				orderData.getOCBCardPin()==null ||
				orderData.getOCBMinNumber() == null)
		{
			logger.debug("OrderOCB : OCBCardNumber or OCBCardPin or OCB Personal ID Number is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		//결제 금액 체크
		if(orderData.getAccountAmount() == null)
		{
			logger.debug("OrderOCB : 결제 금액 없음");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		//주문 정보 체크
		Vector<AccountOrderInfo> orderList = orderData.getOrderList();
		if(orderList == null || orderList.size()==0)
		{	
			logger.debug("OrderOCB : OrderList is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}	
		
		
		
		AccountOrderInfo item = null;
		for(int i=0;i<orderList.size();i++)
		{
			item = orderList.elementAt(i);
			
			//ProductID Null 체크
			if(item.getProductID() == null)
			{
				logger.debug("OrderOCB : ProductID is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			//SendMedia Null 체크
			if(item.getSendMedia() == null)
			{	
				logger.debug("OrderOCB : SendMedia is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}	
			
			//수신 MDN, 수신 이메일 정보 체크
			if(item.getReceiverMDN() == null && item.getReceiverEmail() == null)
			{	
				logger.debug("OrderOCB : ReceiverMDN or ReceiverEmail is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			//메세지 크기 체크
			if(item.getDecoMessage() != null && item.getDecoMessage().getBytes().length>600){
				logger.debug("OrderOCB : 꾸미기 메시지 too large ["+item.getDecoMessage().getBytes().length+"]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}	
			if(item.getSmsMessage() != null && item.getSmsMessage().getBytes().length>80){
				logger.debug("OrderOCB : 꾸미기 메시지 too large ["+item.getSmsMessage().getBytes().length+"]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}	
			
			//수신자 MDN 정보 체크
			if(item.getReceiverMDN() == null || item.getReceiverMDN().length()<=1)
			{
				logger.debug("OrderOCB : ReceiverMDN is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}	
			
			// The MDN must be 2 to 11 bytes long.
			if(item.getReceiverMDN().getBytes().length>11)
			{
				logger.debug("OrderOCB : 수신자 MobileNumber too large ["+item.getReceiverMDN()+"]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			// Unlike the other field checks, an oversized MMS subject returns a ParameterError
			// result instead of throwing.
			if(item.getMMSSubject() != null && item.getMMSSubject().getBytes().length > 40){
				logger.debug("CheckPreValue : MMS Subject too large [" + item.getMMSSubject().getBytes().length 
						+ " > " +40 + "]");
				AccountOrderResult returnResult = new AccountOrderResult();
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
		}
		
		//카드 번호는 앞 4자리만 기록
		logger.debug("OrderOCB : MDN["+orderData.getOrderMDN()+"] DATE["+orderData.getOrderDate()
				+"] ID["+orderData.getOrderMemberID()+"] OrderSize["+orderData.getOrderList().size()
				+"] OCB["+orderData.getOCBCardNumber().substring(0, 4)+"****]");
			
		AccountOrderResult returnResult = null;
		//DB 체크
		ProcessResult preResult = checkDBConnection(sql);
		if(preResult == null)
		{
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}else if(preResult.isSuccess() == false)
		{
			logger.debug("OrderCredit : DB 연결 오류");
			returnResult = new AccountOrderResult();
			returnResult.setCode(preResult.getErrorCode());
			returnResult.setDescription(preResult.getErrorMessage());
			return returnResult;
		}
		
		preResult = checkDBConnection(bkoSql);
		if(preResult == null)
		{
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}else if(preResult.isSuccess() == false)
		{
			logger.debug("OrderCredit : DB 연결 오류");
			returnResult = new AccountOrderResult();
			returnResult.setCode(preResult.getErrorCode());
			returnResult.setDescription(preResult.getErrorMessage());
			return returnResult;
		}
		
		//POC 체크
		LimitResult pocResult = checkPOCCheck(orderData, sql);
		if(pocResult == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
					ConfigReader.getResource("AccountResult.Description.ServerError"));
		}else if(pocResult.getErrorCode() != 1000){
    		returnResult = new AccountOrderResult();
			getLimitErrorResult(returnResult, pocResult.getErrorCode());
			return returnResult;
    	}

		//판매중 상품 체크
		ProcessResult checkPOC = checkPOCSaleList(orderData, sql);
		if(!checkPOC.isSuccess())
		{
			logger.debug("OrderOCB : POC 판매 상품 체크["+checkPOC.getErrorCode()
					+"]["+checkPOC.getErrorMessage()+"]");
			returnResult = new AccountOrderResult();
			returnResult.setCode(checkPOC.getErrorCode());
			returnResult.setDescription(checkPOC.getErrorMessage());
			return returnResult;
		}
		
		// The account type code is set before checkAccountType, so that check sees it.
		orderData.setAccountTypeCode("BAA06");
		
		//결제 타입 체크
		LimitResult accountResult = checkAccountType(orderData, sql);
		if(accountResult == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
					ConfigReader.getResource("AccountResult.Description.ServerError"));
		}else if(accountResult.getErrorCode() != 1000){
    		returnResult = new AccountOrderResult();
			getLimitErrorResult(returnResult, accountResult.getErrorCode());
			return returnResult;
    	}
    	
		//수신제한 체크
		ReceiveLimitResult limitResult = checkOrderLimit(orderData, 1, bkoSql);
		
		if(limitResult == null)
		{
			logger.debug("OrderOCB : 수신제한 체크 결과 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}else if(limitResult.isCanReceive() == false)
		{
			logger.debug("OrderOCB : 수신제한 체크 결과 수신제한 초과로 주문 실패");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ReceiverExceedLimit"));
			returnResult.setDescription(limitResult.getErrorMessage());
			return returnResult;
		}
		
		
		// A null or empty event ID selects the POC flow. Any other value selects the event flow,
		// which covers both event and formal-event orders.
		if(orderData.getEventID() == null || orderData.getEventID().length() == 0)
		{
			//POC 주문의 경우
			returnResult = (AccountOrderResult)orderOCBPOC(orderData, sql, bkoSql);
		}
		else{
			//이벤트 또는 정형이벤트 주문의 경우
			returnResult = (AccountOrderResult)orderOCBEvent(orderData, sql, bkoSql);
		}

		return returnResult;
	}
	

/**
 * Entry points for OCB point inquiry and mobile orders. Bad input is mostly reported as an
 * OrderException carrying the ParameterError resource code and description.
 */
	
	
	/**
	 * OCB 포인트 조회
	 * 
	 * @param queryData
	 * @throws OrderException
	 */
	public IInqueryResult inqueryOCBPoint(AccountParam queryData) throws OrderException {
		
		// Card numbers shorter than 15 characters are rejected. Longer ones are passed on as
		// given.
		if( queryData == null )
		{
			logger.error("OCB 조회 데이터 null");			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		else
		{   // OCB Card Number 15 자리 
			if( (queryData.getOCBCardNumber() == null) || (queryData.getOCBCardNumber().length() < 15))
			{
				logger.error("OCB Card Number null Or less length");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
		}
		
		InqueryParam inquery = new InqueryParam();		
		inquery.setTraceNumber(makeTraceNumber());
		inquery.setCardNumber(queryData.getOCBCardNumber());
		
		// An availability check (R1) sends only the card number. A point inquiry (R9) also
		// requires a PIN of at least 4 characters.
		if( queryData.getOCBAvailableCheck() )
		{// 단순 OCB 유효 조회
			logger.debug("카드 유효 조회");
			inquery.setRequestType("R1");
		}
		else
		{
			logger.debug("카드 포인트 조회");
			if( (queryData.getOCBCardPin() == null) || (queryData.getOCBCardPin().length() < 4))
			{
				logger.error("OCB 비밀번호 null 또는 비밀번호 자리수 부족");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			inquery.setCardPin(queryData.getOCBCardPin());
			inquery.setRequestType("R9");
		}				
		
		// An empty merchant number is treated like null and is not sent.
		if( queryData.getOcbMchntNo() != null && !queryData.getOcbMchntNo().equals("")) {
			inquery.setOcbMchntNo(queryData.getOcbMchntNo());
		}
		
		AccountOCBP ocb = new AccountOCBP();
		ProcessResult result = null;
		InqueryResult returnValue = null;
		try
		{
			result = ocb.inqueryPoint(inquery);
			returnValue = new InqueryResult();
			// A null reply from the OCB call is returned as a ServerError result, not thrown. A
			// reply that is not a success gets the OCBError code and the message from the reply.
			if( result == null )
			{
				logger.debug("OCB 포인트 조회 결과 null");
				returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.ServerError")));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			}
			else
			{
				if( result.isSuccess() )
				{
					logger.debug("OCB 포인트 조회 성공");
					returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success")));
					returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
					
					returnValue.setAvailablePoint(result.getAvailablePoint());
					returnValue.setAccumulationPoint(result.getAccumulationPoint());
					
					// A flag counts as true only when it is exactly "Y". A null flag throws inside
					// the try and surfaces as an OrderException with the ServerError code.
					returnValue.setSaveAble(result.getSaveAble().equals("Y"));
					returnValue.setUseAble(result.getUseAble().equals("Y"));
				}
				else
				{
					logger.debug("OCB 포인트 조회 실패 : " + result.getMessage());
					returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Order.OCBError")));
					returnValue.setDescription(result.getMessage());
				}
			}
		}		
		catch( OrderException oe )
		{
			// An OrderException passes through unchanged. Any other exception is wrapped below
			// with the ServerError code and its own message.
			logger.error(oe.getMessage(), oe);
			throw oe;			
		}
		catch( Exception ex )
		{
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
		
		return returnValue;
	}
	
	
	/**
	 * 모바일 기기를 통한 결제 진행
	 * 
	 * @param orderData
	 * @throws OrderException
	 */
	public IAccountOrderResult orderMobile(AccountMobileParam orderData, SqlMapClient sql, SqlMapClient bkoSql) 
		throws OrderException
	{
		
		if( orderData == null )
		{
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		
		if( (orderData.getPOCID() == null ) || (orderData.getOrderMDN() == null))
		{
			logger.debug("OrderMobile : POCID or Order Mobile Number is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		if( (orderData.getPOCKindCode() == null ) )
		{
			logger.debug("OrderMobile : POC Kind Code is null = B2B, B2C, B2B2C");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		if( (orderData.getAccountAmount() == null ) )
		{
			logger.debug("OrderMobile : 결제 금액 없음");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		AccountOrderResult returnResult = new AccountOrderResult();
		
		Vector<AccountOrderInfo> orderList = orderData.getOrderList();
		if( (orderList == null ) || (orderList.size() == 0 ) )
		{
			logger.debug("OrderMobile : Order List is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		AccountOrderInfo item = null;
		for( int i = 0 ; i < orderList.size(); i++	)
		{	
			item = orderList.elementAt(i);
			
			if(item.getProductID() == null)
			{
				logger.debug("OrderMobile : ProductID is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));									
			}
			
			if( item.getSendMedia() == null )
			{
				logger.debug("OrderMobile : SendMedia is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));					
			}
			
			if( (item.getReceiverMDN() == null) && (item.getReceiverEmail() == null) )
			{
				logger.debug("OrderMobile : ReceiverMDN or ReceiverEmail is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}	
			
			if( item.getDecoMessage() != null ) 
			{
				// Byte limits use getBytes() with the platform default charset, so the same text
				// can count differently on different platforms. In UTF-8 a Hangul character takes
				// 3 bytes, so 200 of them already reach the 600-byte limit.
				if(item.getDecoMessage().getBytes().length > 600)
				{
					logger.debug("OrderMobile : 꾸미기 메시지 too large [" + item.getDecoMessage().getBytes().length + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			}
			
			if( item.getSmsMessage() != null )
			{
				if(item.getSmsMessage().getBytes().length > 80)
				{
					logger.debug("OrderMobile : SMS 메시지 too large [" + item.getSmsMessage().getBytes().length + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));				
				}
			}
			
			// Every item needs a receiver MDN of 2 to 11 bytes. An item with only a receiver email
			// passes the check above but is rejected here.
			if( (item.getReceiverMDN() != null ) && (item.getReceiverMDN().length() > 1 ) )
			{
				if(item.getReceiverMDN().getBytes().length > 11)
				{
					logger.debug("OrderMobile : 수신자 MobileNumber too large [" + item.getReceiverMDN() + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			}
			else
			{
				logger.debug("OrderMobile : ReceiverMDN is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
		
			
			if( item.getMMSSubject() != null )
			{
				if(item.getMMSSubject().getBytes().length > 40)
				{
					// The other field checks throw, but an oversized MMS subject returns a
					// ParameterError result. Items after this one are not checked.
					logger.debug("CheckPreValue : MMS Subject too large [" + item.getMMSSubject().getBytes().length + " > " + 40 + "]");									
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));													
					return returnResult;				
				}
			}
		}
		
		// 접속 유형 6 인 경우 세션 ID 와 uaProfile 을 체크한다.
		if( orderData.getConnectType() == 6 )
		{
			if( orderData.getSessionID() == null )
			{
				logger.debug("OrderMobile : Sesion ID is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			if( orderData.getUaProfile() == null )
			{
				logger.debug("OrderMobile : uaProfile Data is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));				
			}
			
			// uaProfile 의 네 번째 항목(없으면 마지막 항목)
			StringTokenizer st = new StringTokenizer(orderData.getUaProfile(), ";");
			String forAgent = null;
			// Keeps the fourth ";"-separated token of uaProfile, or the last token if there are
			// fewer than four. For example, "a;b;c;D;e" gives "D", and "x;D" also gives "D". An
			// empty profile leaves forAgent null, which fails the check below.
			for( int i = 0 ; i < 4; i++ )
			{
				if( st.hasMoreTokens() )
					forAgent = st.nextToken();
				else
					break;
			}
			
			if( !"D".equals(forAgent) )		
			{
				logger.debug("OrderMobile : uaProfile Data is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			else		
				orderData.setNetworkType("D");
		}
		
		logger.debug("OrderMobile= MDN[" + orderData.getOrderMDN() + "]"
			+" DATE[" + orderData.getOrderDate() + "]"
			+" ID[" + orderData.getOrderMemberID() + "]"
			+" OrderSize[" + orderData.getOrderList().size()  + "]"
			+" OCB[" + orderData.getOCBCardNumber() + "]"
		);
		
		if( (orderData.getOCBCardNumber() == null) || (orderData.getOCBCardNumber().length() < 15))
		{
			logger.debug("OrderMobile=[OCB 카드 번호가 null또는 자리수 부족  OCB카드번호 null값으로 치환]");
			// A missing or short OCB card number does not fail the order. It is cleared to null
			// and the order goes on without it.
			orderData.setOCBCardNumber(null);
		}		
		
		// The main and BKO connections are both checked before any limit or sale-list query runs.
		// A failed or null check ends the order with a result object, not an exception.
		ProcessResult preResult = checkDBConnection(sql);	
		
		if( preResult == null )
		{
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));			
			
			return returnResult;
		}
		else
		{
			if( !preResult.isSuccess() )
			{
				logger.debug("OrderCredit : DB 연결 오류");
				returnResult = new AccountOrderResult();
				returnResult.setCode(preResult.getErrorCode());
				returnResult.setDescription(preResult.getErrorMessage());						
				return returnResult;
			}
		}
		
		// BKO 연결 체크
		
		preResult = checkDBConnection(bkoSql);	
		
		if( preResult == null )
		{
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));			
			
			return returnResult;
		}
		else
		{
			if( !preResult.isSuccess() )
			{
				logger.debug("OrderCredit : DB 연결 오류");
				returnResult = new AccountOrderResult();
				returnResult.setCode(preResult.getErrorCode());
				returnResult.setDescription(preResult.getErrorMessage());						
				return returnResult;
			}
		}
		
		// POC 판매상품 제한 체크
		LimitResult pocResult = checkPOCCheck(orderData, sql);
		
		if(pocResult == null)
		{
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
		}
		else
		{
			// The POC limit check passes only on error code 1000. getLimitErrorResult maps any
			// other code to an error result.
			if(pocResult.getErrorCode() != 1000)
			{
				returnResult = new AccountOrderResult();
				getLimitErrorResult(returnResult, pocResult.getErrorCode());
				return returnResult;
			}
		}
		
		ProcessResult checkPOC = checkPOCSaleList(orderData, sql);
		if(!checkPOC.isSuccess())
		{
			logger.debug("OrderMobile=POC 판매 상품 체크[" + orderData.getPOCID() +"][" + checkPOC.getErrorCode() + "]["+ checkPOC.getErrorMessage() + "]");
			returnResult = new AccountOrderResult();
			returnResult.setCode(checkPOC.getErrorCode());
			returnResult.setDescription(checkPOC.getErrorMessage());	
			return returnResult;
		}
		
		// 수신제한 체크
		ReceiveLimitResult limitResult = checkOrderLimit(orderData, 1, bkoSql);
		
		if(limitResult == null)
		{
			logger.debug("OrderMobile=수신제한 체크 결과 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));		
			return returnResult;
		}
		else
		{
			if(!limitResult.isCanReceive())
			{
				logger.debug("OrderMobile=수신제한 체크 결과 수신제한 초과로 주문 실패");
				returnResult = new AccountOrderResult();
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ReceiverExceedLimit"));
				returnResult.setDescription(limitResult.getErrorMessage());
				return returnResult;
			}
		}
		
		// The account type code picks the payment path first. Only when it matches none of these
		// codes does the order telecom decide. That branch overwrites the account type code with
		// the telecom code before dispatch. An unmatched telecom falls through to the
		// ParameterError below.
		if( orderData.getAccountTypeCode().equals("BAA16") || orderData.getAccountTypeCode().equals("BAA15") || orderData.getAccountTypeCode().equals("BAA18") )
		{// WEB-WAP
			return orderMobileWEBWAP(orderData, sql, bkoSql);
		}				
		else if( orderData.getAccountTypeCode().equals("BAA19") || orderData.getAccountTypeCode().equals("BAA22")  || orderData.getAccountTypeCode().equals("BAA23") )
		{// CPBS
			return orderMobileCPBS(orderData, sql, bkoSql);
		}
		else
		{
			if( orderData.getOrderTelecom().equals("BAA05") )
			{
				orderData.setAccountTypeCode("BAA05");  // 결제코드를 통신사 코드로 설정
				return orderMobileCPBS(orderData, sql, bkoSql);
			}
			else if( orderData.getOrderTelecom().equals("BAA01") )
			{
				orderData.setAccountTypeCode("BAA01");
				return orderMobileIMPAY(orderData, sql, bkoSql);
			}
			else if( orderData.getOrderTelecom().equals("BAA02") )
			{
				orderData.setAccountTypeCode("BAA02");
				return orderMobileIMPAY(orderData, sql, bkoSql);
			}
		}
		
		throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
	}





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
			orderData.setOrderNumber(orderNumber);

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
						cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);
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
									cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);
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
				cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);
				if (eventOrderFormalInfo != null) {
					cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql);
				}
				throw ex;
			} catch (SQLException se) {
				sql.getCurrentConnection().rollback();
				cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);
				if (eventOrderFormalInfo != null) {
					cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), sql, bkoSql);
				}
				logger.error(se.getMessage(), se);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), se);
			} catch (Exception ex) {
				sql.getCurrentConnection().rollback();
				cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);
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


/**
 * Handles mobile payment orders through ImPay. The steps run in this order: validity and limit
 * checks, stock reservation, payment, database recording with coupon generation, then OCB point
 * saving. Each failure after reservation undoes the steps already done.
 */
        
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
                        orderData.setOrderNumber(orderNumber);
                        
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
                                        cancelStock(orderData.getEventID(), orderList,orderData.getOrderDate(),sql, bkoSql);
                                        
                                        return returnResult;
                                }
                                
                                // These values are provisional. The success result is written
                                // again after the commit, and the event NotExist path replaces
                                // this object entirely.
                                returnResult.setOrderNo(orderNumber);
                                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
                        } catch (OrderException oe) {
                                cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);
                                logger.error(oe.getMessage(),oe);
                                
                                throw oe;
                        } catch (Exception e) {
                                cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);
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
                                                cancelStock(orderData.getEventID(), orderList,orderData.getOrderDate(),sql, bkoSql);
                                                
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
                                                                        cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(),sql, bkoSql);
                                                                        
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
                                
                                cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);
                                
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
                                cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql, bkoSql);
                                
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
                                cancelStock(orderData.getEventID(), orderList,orderData.getOrderDate(),sql, bkoSql);
                                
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

/**
 * Order processing for gifticon purchases. configPath is passed to SaleManagement.
 */
  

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
              cancelStock(orderData.getEventID(), orderList, orderData.getOrderDate(), sql,bkoSql);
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
              
              cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql,bkoSql );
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

              cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql,bkoSql );
              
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
              cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql,bkoSql );
      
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
          cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql,bkoSql );
          logger.error(oe.getMessage(), oe);
          throw oe;
        } catch( Exception ex ) {
          cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql,bkoSql );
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
                    cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql,bkoSql );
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
                            cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql,bkoSql );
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
            cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql,bkoSql );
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
            cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql,bkoSql );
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
          cancelStock( orderData.getEventID(), orderList, orderData.getOrderDate(), sql,bkoSql );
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

	
	///////////////////////////////////////////////////////////////////////////
	//	variables
	///////////////////////////////////////////////////////////////////////////
	
	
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
	
	


	/**
	 * B2B2C 주문 입력
	 * @param bkoSql BKO용 DB Connection Client
	 * @param pocSql POC용 DB Connection Client
	 * @return AccountOrderResult
	 * @exception OrderException
	 */
	public IAccountOrderResult orderB2B2C(AccountParam orderData,SqlMapClient bkoSql,SqlMapClient pocSql) throws Exception
	{
		OrderDAO dao = new OrderDAO();
		AccountOrderInfo item = null;
		POCOrderList detailInfo = null;
		POCMessageInfo detailMessageInfo = null;
		AccountOrderResult returnResult = new AccountOrderResult();
		ReceiveLimitResult limitResult = null;
		ProcessResult preResult = null;
		preResult = this.checkDBConnection(pocSql);
		if (preResult == null) {
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}
		if (preResult.isSuccess() == false) {
			logger.debug("OrderCredit : DB 연결 오류");
			returnResult = new AccountOrderResult();
			returnResult.setCode(preResult.getErrorCode());
			returnResult.setDescription(preResult.getErrorMessage());
			return returnResult;
		}
		preResult = this.checkDBConnection(bkoSql);
		if (preResult == null) {
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}
		if (preResult.isSuccess() == false) {
			logger.debug("OrderCredit : DB 연결 오류");
			returnResult = new AccountOrderResult();
			returnResult.setCode(preResult.getErrorCode());
			returnResult.setDescription(preResult.getErrorMessage());
			return returnResult;
		}
		
		if(orderData == null)
		{
			logger.error("orderB2B=주문 데이터 null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if(orderData.getPOCID() == null)
		{
			logger.error("orderB2B=POC ID is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		// Test send orders may have no campaign ID; all other orders must carry one.
		if(!orderData.isTestSendOrder() && orderData.getCampainID() == null)
		{
			logger.error("orderB2B=CampainID is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if(orderData.getOrderList() == null || orderData.getOrderList().size() == 0)
		{
			logger.error("orderB2B=주문 내역 리스트 없음");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		// A null sender MDN is allowed; only a value longer than 11 characters is rejected.
		if (orderData.getOrderMDN() !=null && orderData.getOrderMDN().length() > 11) {
			logger.debug("OrderB2B : 발신자  Mobile Number too large [" + orderData.getOrderMDN() + "]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));			
		}
		Vector<AccountOrderInfo> checkList = orderData.getOrderList();
		AccountOrderInfo checkItem = null;
		for(int i=0; i<checkList.size(); i++)
		{
			checkItem = checkList.elementAt(i);
			// Each item needs a product ID, a send media and at least one receiver, either MDN or
			// email. Anything less is a parameter error.
			if(!(checkItem.getProductID() == null || checkItem.getSendMedia() == null
					|| (checkItem.getReceiverMDN() == null && checkItem.getReceiverEmail() == null)))
			{
				// getBytes() uses the platform default charset, so these limits are in bytes. A
				// Korean character counts as 2 or 3 bytes depending on that charset, so 600 bytes
				// may hold far fewer than 600 letters.
				if (checkItem.getDecoMessage() != null && checkItem.getDecoMessage().getBytes().length > 600) 
				{
					logger.debug("orderB2B : 꾸미기 메시지 too large");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));				
				}
				if (checkItem.getSmsMessage() != null && checkItem.getSmsMessage().getBytes().length > 80) 
				{
					logger.debug("orderB2B : SMS 메시지 too large");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));				
				}
				if (checkItem.getReceiverMDN() !=null && checkItem.getReceiverMDN().length() > 11) {
					logger.debug("OrderB2B : 수신자 Mobile Number too large [" + checkItem.getReceiverMDN() + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));			
				}
				//MMS제목 자리수 체크-입력 가능한 글자수는 영문 한글 합하여 20자까지, 즉 byte로 체크시 40byte
				if(checkItem.getMMSSubject() != null && checkItem.getMMSSubject().getBytes().length > 40) 
				{
					logger.debug("CheckPreValue : MMS Subject too large [" + checkItem.getMMSSubject().getBytes().length + " > " + 40 + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));	
				}
				//기프티콘 상품 존재 유무 확인			
				POCOrderList saleProdInfo = new POCOrderList();
				saleProdInfo.setProductID(checkItem.getProductID());
				saleProdInfo.setPOCID(orderData.getPOCID());
				// One product with no sale info ends the whole order with the Lack code before any
				// stock is touched, even if earlier items passed.
				List unitProdInfoList = dao.getUnitProdInfo(saleProdInfo, bkoSql);
				if (unitProdInfoList == null || unitProdInfoList.size() == 0) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));

					return returnResult;
				}
			}
			else
			{
				logger.debug("orderB2B : ProductID or SendMedia or ReceiverMDN or ReceiverEmail is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
		}
		checkItem = null;
		checkList = null;
		Vector<AccountOrderInfo> orderList = orderData.getOrderList();  //주문한 상품 리스트
		boolean isB2B2C = false;
		if(orderData.getPOCKindCode().equals("NAB04"))   		
		{
			logger.debug("B2B2C 거래");
			isB2B2C = true;
		}
		logger.debug("OrderB2B=[" + orderData.getCampainID() + "]["
				+ orderData.getCampainSendSeq() + "][" + orderList.size() + "]");
		//수신제한수 체크
		if(isB2B2C){
			// The type passed here (5 for B2B2C, 3 otherwise) must match the type used for the
			// receive-count rows built in the loop, or the limit and the recorded counts diverge.
			limitResult = checkOrderLimit(orderData,5,bkoSql);
		}else{
			limitResult = checkOrderLimit(orderData,3,bkoSql);
		}
		
		if(limitResult == null)
		{
			logger.debug("OrderB2B=수신제한 체크 결과 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}
		if(!limitResult.isCanReceive())
		{
			logger.debug("OrderB2B=수신제한 체크 결과 수신제한 초과로 주문 실패");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ReceiverExceedLimit"));
			returnResult.setDescription(limitResult.getErrorMessage());
			return returnResult;
		}
		try
		{
			logger.debug("OrderB2B=대량 발송 주문 여부 : " + orderData.isVolumeOrder());
			//대량의 Data일 경우 재고 감소 안한다
			if (!orderData.isVolumeOrder()) //대량 발송이면 재고 처리 skip
			{
				//재고차감 처리 확인
				if (!subtractStock(orderList, orderData.getOrderDate(),pocSql,bkoSql))
				{
					logger.error("OrderB2B=재고 차감 실패");
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
					return returnResult;
				}
			}
			//주문번호 생성
			String orderNumber = this.makeBKOOrderNumber(bkoSql);
			orderData.setOrderNumber(orderNumber);  //return 할 주문번호 생성
			POCOrderInfo pocOrderInfo = null;
			//***DB 처리
			//트랜젝션 시작
			try {
				bkoSql.startTransaction();				
				// 1. BKO 주문 정보 기록
				pocOrderInfo = new POCOrderInfo();
				pocOrderInfo.setOrderNo(orderNumber);
				pocOrderInfo.setPOCID(orderData.getPOCID());
				pocOrderInfo.setOrderMemberID(orderData.getOrderMemberID());
				pocOrderInfo.setOrderMDN(orderData.getOrderMDN());
				pocOrderInfo.setOrderName(orderData.getOrderMemberName());
				pocOrderInfo.setS_OrderDate(orderData.getOrderDate());
				pocOrderInfo.setOrderDate(new Date());
				pocOrderInfo.setOrderAmount(orderData.getOrderAmount());
				pocOrderInfo.setEventID(orderData.getEventID());
				pocOrderInfo.setPOCType(orderData.getPOCKindCode());
				// Status is IAA13 for a test order with a real coupon, IAA06 for a test order
				// without one, and IAA02 for any other order.
				if (orderData.isTestSendOrder()) // 샘플 테스트이면 
				{
					if(orderData.isRealCoupon()){ //샘플일경우 실제발송 여부 체크
						pocOrderInfo.setOrderStatus("IAA13");
					}else{
						pocOrderInfo.setOrderStatus("IAA06");
					}
				}
				else
					pocOrderInfo.setOrderStatus("IAA02");					
				pocOrderInfo.setOrderCMN(orderData.getOrderMemberCMN());
				pocOrderInfo.setOrderEmail(orderData.getOrderEmail());
				pocOrderInfo.setOrderPWD(orderData.getOrderMemberPWD());
				pocOrderInfo.setCampainID(orderData.getCampainID());
				pocOrderInfo.setCampainSendSeq(orderData.getCampainSendSeq());
				pocOrderInfo.setOrdrMbrNo(orderData.getOrdrMbrNo());
				pocOrderInfo.setOrdrMbrId(orderData.getOrdrMbrId());
				
				pocOrderInfo.setInsertID(orderData.getBOID());
				pocOrderInfo.setUpdateID(orderData.getBOID());
				dao.insertBKOOrder(pocOrderInfo, bkoSql);
				logger.debug("OrderB2B=주문 정보 기록완료[" + orderNumber + "]");
	
				// 2. BKO 주문 상세 정보 기록
				Vector<POCOrderList> pocOrderList = new Vector<POCOrderList>();
				// 3. BKO 주문 꾸미기 메시지 정보 추가
				Vector<POCMessageInfo> pocOrderMessage = new Vector<POCMessageInfo>();
				Vector<BKOReceiveCount> receiveCount = new Vector<BKOReceiveCount>();
				for(int i=0; i<orderList.size(); i++)
				{
					item = orderList.elementAt(i);			
					logger.debug("OrderB2B OrderList=" + i + "[" + orderNumber + "][" + item.getProductID() + "]["
							+ item.getReceiverMDN() + "][" + item.getRealPrice() + "][" + item.getCampainSendSeq() + "]");			
	
					detailInfo = new POCOrderList();
					detailInfo.setOrderNo(orderNumber);  //주문번호
					detailInfo.setPOCID(orderData.getPOCID());  //업체 아이디
					// OrderSeq starts at 1 and matches the OrderSeq of the message row built in
					// the same pass, which links each detail row to its message.
					detailInfo.setOrderSeq(i+1);  //주문순번  1부터 증가 
					detailInfo.setProductID(item.getProductID());
					detailInfo.setOrderQty(item.getQty());
					detailInfo.setS_OrderDate(orderData.getOrderDate());
					detailInfo.setOrderStatus("IAB02");
					// Only the stored copy is trimmed; the 11-character check above ran on the
					// value before trimming.
					detailInfo.setReceiverMDN(item.getReceiverMDN() == null ? null : item.getReceiverMDN().trim());
					detailInfo.setSendSeq(item.getSendSeq()); //발송고유번호
					detailInfo.setCampainDecoNo(item.getCampainDecoNo());
					detailInfo.setWAPNotyNo(item.getWapNoticationNo()); //WAP Notification 번호
					detailInfo.setSmsMessage(item.getSmsMessage());
					// The detail row keeps the deco message cut by notCutKoreanByte at 100, while
					// the message row below keeps the full text, which may run up to 600 bytes.
					detailInfo.setDecoMessage(notCutKoreanByte(item.getDecoMessage(),100));
	
					detailInfo.setS_ProductPrice(item.getPrice());
					detailInfo.setS_RealPrice(item.getRealPrice());
					// SkinUseYN is 1 whenever a skin theme ID is given, and 0 otherwise.
					detailInfo.setSkinUseYN(item.getSkinThemeID() == null ? 0 : 1);
					detailInfo.setCouponImagePath(item.getCouponPath());
					detailInfo.setSkinThemeID(item.getSkinThemeID());
					detailInfo.setReceiverCMN(item.getReceiverCMN());
					detailInfo.setOrderDeleteYN(0);
					detailInfo.setReceiveDeleteYN(0);
					detailInfo.setTestOrderYN(item.getTestOrder());
					detailInfo.setReceiverEMail(item.getReceiverEmail());
					detailInfo.setOCBSavePoint(0); //OK케쉬 백 적립율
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
					//PUSH관련 추가
					detailInfo.setcMsgType(item.getcMsgType());
					detailInfo.setsAppLink(item.getsAppLink());
					detailInfo.setsMsg(item.getsMsg());
					
					detailInfo.setOrderDate(pocOrderInfo.getOrderDate());
					detailInfo.setInsertID(orderData.getBOID());
					detailInfo.setRelationPOCID(orderData.getRelationPOCID());	
					
					if(item.getSendMedia() != null && item.getSendMedia().equals("")) {
						logger.info("PUSH DATA info = SENDMEDIA TYPE : cMsgType[" + detailInfo.getcMsgType()+ "] sAppLink [" + detailInfo.getsAppLink() + "] sMsg[" + detailInfo.getsMsg() + "]");
					} else {
						logger.info("PUSH DATA info = send media type is not push");
					}					
					
					pocOrderList.add(detailInfo);
					
					// Only CAF01 items add a receive-count row. Send media was checked to be
					// non-null above, so equals cannot fail here.
					if ( detailInfo.getSendMediaType().equals("CAF01")) {
						if(isB2B2C){
							receiveCount.add(makeReceiveCount(5, detailInfo.getProductID(), detailInfo.getReceiverMDN(),
									orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue()));											
						} else {
							receiveCount.add(makeReceiveCount(3, detailInfo.getProductID(), detailInfo.getReceiverMDN(),
									orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue()));
						}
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
					detailMessageInfo.setInsertID(orderData.getBOID());
					pocOrderMessage.add(detailMessageInfo);
				}
				// The header row was inserted first; the detail, count and message rows follow in
				// one batch each, all on bkoSql inside the open transaction.
				dao.insertBKOOrderList(pocOrderList, bkoSql);
				logger.debug("OrderB2B=주문 내역 정보 기록완료[" + orderNumber + "][" + orderList.size() + "]");
				dao.insertReceiveCount(receiveCount, bkoSql);
				logger.debug("orderB2B=수신제한수 기록 완료");
				dao.insertBKOOrderMessageList(pocOrderMessage, bkoSql);
				logger.debug("orderB2B=꾸미기 메시지 기록 완료");
			
				//PUSH Order Data Set
				if(item.getSendMedia() != null && item.getSendMedia().equals("CAF07")) {
					// 4. POC 주문 PUSH 정보 기록
					logger.debug("orderB2B=POC PUSH 데이터 기록 완료");
					// This write goes through pocSql, which is outside the BKO transaction, so the
					// rollback in the catch blocks does not reach it.
					dao.insertPOCPushData(pocOrderList, pocSql);
					// 5. BKO 주문 PUSH 정보 기록
					logger.debug("orderB2B=BKO PUSH 데이터 기록 완료");
					dao.insertBKOPushData(pocOrderList, bkoSql); 
				}
				logger.debug("orderB2B=데이터 Commit");			
				bkoSql.getCurrentConnection().commit();   
				bkoSql.commitTransaction();
				//쿠폰번호 생성
				CouponGenerator cg = new CouponGenerator(orderData);
				// Coupon numbers are made only after the BKO commit. A null list throws
				// OrderException into the catch below, which rolls back and returns the stock.
				Vector<OutSideCouponInfo> cpnoList =cg.generateCouponNumber(bkoSql,bkoSql);		
				if(cpnoList == null){
					logger.debug("쿠폰번호 생성 실패=" + orderData.toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
							ConfigReader.getResource("AccountResult.Description.DatabaseError"));
				}			
				returnResult.setOrderNo(orderNumber);
				// The success code is a literal 100, while every failure code comes from
				// ConfigReader.
				returnResult.setCode(100);
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
				logger.debug("orderB2B=성공");
				return returnResult;
			}
			catch(OrderException ex)
			{
				// The rollback covers only the BKO connection, while its transaction holds one (the
				// coupon generator ends it); stock is restored separately, and volume orders never
				// took any.
				if (bkoSql.getCurrentConnection() != null && !bkoSql.getCurrentConnection().isClosed()) {
					bkoSql.getCurrentConnection().rollback();
				}
				if (!orderData.isVolumeOrder()) //대량 발송이면 재고 처리 skip
				{
					//주문 보상 처리(재고)	
					cancelStock(orderList, orderData.getOrderDate(), pocSql, bkoSql);
				}
				logger.error(ex.getMessage(), ex);
				throw ex;
			}
			catch(SQLException se)
			{
				if (bkoSql.getCurrentConnection() != null && !bkoSql.getCurrentConnection().isClosed()) {
					bkoSql.getCurrentConnection().rollback();
				}
				if (!orderData.isVolumeOrder()) //대량 발송이면 재고 처리 skip
				{
					//주문 보상 처리(재고)
					cancelStock(orderList, orderData.getOrderDate(), pocSql, bkoSql);
				}
				logger.error(se.getMessage(), se);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
						ConfigReader.getResource("AccountResult.Description.DatabaseError"), se);
			}
			catch(Exception ex)
			{
				if (bkoSql.getCurrentConnection() != null && !bkoSql.getCurrentConnection().isClosed()) {
					bkoSql.getCurrentConnection().rollback();
				}
				if (!orderData.isVolumeOrder()) //대량 발송이면 재고 처리 skip
				{
					//주문 보상 처리(재고)
					cancelStock(orderList, orderData.getOrderDate(), pocSql, bkoSql);
				}	
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
						ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
			}		
			finally   
			{				
				// This runs on every path out of the inner try, success included, so the
				// transaction is always ended.
				bkoSql.endTransaction();
			}

		} catch (OrderException ex) {
			throw ex;
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
					ConfigReader.getResource("AccountResult.Description.DatabaseError"), se);

		} catch (Exception e) {
			logger.error(e.getMessage(), e);			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
					ConfigReader.getResource("AccountResult.Description.DatabaseError"), e);
		}	
	}//end method
	

/**
 * Registers receiver phone numbers for an order's lines and queues one SMS record per coupon,
 * failing as a whole if any line or coupon is in an unusable state.
 */
	
	
	/** 
	 * 수신자 휴대폰 번호 등록
	 * 
	 * <pre>
	 * 	주문에 대한 수신자 휴대폰번호를 등록하여 승인 번호 인증를 거친후 처리 되도록 한다.
	 * 	개별 주문내역 상세별로 처리필요 
	 * 	1개주문에 대해 여러 상품번호가 들어 올 수 잇담.
	 * </pre>
	 */
	public IAccountOrderResult setReceiver(AccountParam changeData, SqlMapClient bkoSql) throws OrderException
	{
		//파라메터 검증
		if(changeData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}else if(changeData.getPOCID() == null || changeData.getOrderNumber() == null) {
			logger.error("setReceiver=[" + changeData.getPOCID() + "], [" + changeData.getOrderNumber() + "] null value");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}else if(changeData.getOrderList() != null && changeData.getOrderList().size() != 0 ) {
			//상품내역별 데이터가 있고.. 수신자 HP번호 데이터가 있는지 검증
			for(int i = 0 ; i < changeData.getOrderList().size(); i++) {
		
			    Vector<AccountOrderInfo> orderList = changeData.getOrderList();
			    AccountOrderInfo oItem = orderList.elementAt(i);
			    
			    if(oItem.getReceiverMDN() == null) {
			    	//핸드폰번호 null
					logger.error("setReceiver=[수신자 휴대폰 번호 Null]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			    }else if(oItem.getReceiverMDN().getBytes().length > 11 ||  oItem.getReceiverMDN().getBytes().length < 10) {
			    	logger.error("setReceiver=[수신자 휴대폰 번호 too Large or Short] : " + oItem.getReceiverMDN());
			    	throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			    }else {
			    	//숫자확인
						try {
							// Used only to reject non-numeric input; the parsed value is
							// discarded.
							Long.parseLong(oItem.getReceiverMDN());
						}catch( Exception e) {
							logger.error("setReceiver=[수신자 휴대폰 번호 숫자가 아님] : " + oItem.getReceiverMDN() );
							throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
						}
			    }
			}
		}else {
			logger.error("setReceiver=[변경될 주문 내역 List 없음]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		AccountOrderResult returnValue = null;
		try {

			// 주문정보 조회
			OrderDAO orderDAO = new OrderDAO();
			POCOrderInfo queryOrder = orderDAO.getBKOOrderInfo( changeData.getOrderNumber() , changeData.getPOCID(), bkoSql);
			
			if(queryOrder == null) {
				//조회된 주문 정보가 없음
				logger.error("setReceiver=[조회된 주문 데이터 없음], [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
				returnValue = new AccountOrderResult();
				returnValue.setOrderNo(changeData.getOrderNumber());
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
				return returnValue;
			}
			// This runs inside the try, so a null order date or status surfaces as a
			// ParameterError OrderException rather than a raw NullPointerException.
			logger.debug("주문 정보 =[" + queryOrder.getOrderNo() +"] [" + queryOrder.getOrderMDN() +"] [" + queryOrder.getOrderStatus() +"] [" +queryOrder.getOrderDate().toString() +"]");
			
			// Only orders in IAA02 or IAA04 may take a receiver; any other status returns
			// StatusError before any write.
			if(!queryOrder.getOrderStatus().equals("IAA02") && !queryOrder.getOrderStatus().equals("IAA04")) {
				//주문 취소 또는 완료 되지 않았거나, 일부 환불 상태 임.
				logger.error("setReceiver=[주문 취소 또는 완료 되지 않았거나, 일부 환불 상태 임], ["
						+ changeData.getOrderNumber() + "], ["
						+ changeData.getPOCID() + "]");
				returnValue = new AccountOrderResult();
				returnValue.setOrderNo(changeData.getOrderNumber());
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
				return returnValue;
			}
			
			//인증번호 검증 및 요청 파라메터 검증 
			Vector<AccountOrderInfo> orderList = changeData.getOrderList();
			AccountOrderInfo item = null;

			// Every line's parameters and auth number are checked before the transaction starts,
			// so a FailAuth or ParameterError here leaves the database untouched.
			for(int i = 0; i < orderList.size(); i++) {
				item = orderList.elementAt(i);
				//파라메터 검증
				if(item.getOrderSeq() < 1 || (item.getReceiverMDN() == null && item.getReceiverEmail() == null) || item.getSendMedia() == null)
				{
					logger.error("setReceiver=[파라메터 오류], ["
							+ changeData.getOrderNumber() + "], ["
							+ changeData.getPOCID() + "], ["
							+ item.getOrderSeq() + "], ["
							+ item.getReceiverMDN() + "], ["
							+ item.getReceiverEmail() + "], ["
							+ item.getSendMedia() + "], [");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
				
				//인증 번호 검증
                if(item.getFacebookAuthNumber() == null || item.getFacebookAuthNumber().length() < 6) {
                
					logger.error("setReceiver=[파라메터 오류 인증번호 없음], ["
							+ changeData.getOrderNumber() + "], ["
							+ changeData.getPOCID() + "], ["
							+ item.getOrderSeq() + "], ["
							+ item.getReceiverMDN() + "], ["
							+ item.getFacebookAuthNumber() + "], ["
							+ item.getSendMedia() + "], [");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}

	
				SendAuthSMS sendAuthSMS = new SendAuthSMS();
				sendAuthSMS.setPOCID(changeData.getPOCID());
				sendAuthSMS.setOrderNo(changeData.getOrderNumber());
				sendAuthSMS.setReceiverMDN(item.getReceiverMDN());
				// The stored number is looked up by POCID, order number and receiver MDN. A null
				// result never equals the input, so it yields FailAuth.
				String authNo = orderDAO.getFacebookAuthNumber(sendAuthSMS, bkoSql);

				if(!item.getFacebookAuthNumber().equals(authNo))
				{
					logger.debug("setReceiver=[인증번호 불일치 또는 인증번호 입력 시간 초과]");
					returnValue = new AccountOrderResult();
					returnValue.setOrderNo(changeData.getOrderNumber());
					returnValue.setCode(ConfigReader.getResource("AccountResult.Code.FailAuth"));
					returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.FailAuth"));
					return returnValue;
				}
								
			}
			
			
			//주문 내역을 조회 하여 완료 상태 인지 확인 함.
			//주문 내역에 상태값도 있음.
			//Common data
			Vector<POCOrderList> list = null;
			POCOrderList queryList = new POCOrderList();
			
			//Order detail data
			Vector<BKOOrderListDetailInfo> detailList = null;
			BKOOrderListDetailInfo detailInfo = null;
			
			queryList.setOrderNo(changeData.getOrderNumber());
			queryList.setPOCID(changeData.getPOCID());
			
			// From here to the commit is one unit. Any early return below skips the commit, and
			// the endTransaction in finally then discards updates already made for earlier lines.
			bkoSql.startTransaction();

			//orderNumber 에 대해서 수신 HP번호 등록 처리.
			for(int i = 0; i < orderList.size(); i++) {
				item = orderList.elementAt(i);
				
				queryList = new POCOrderList();
				queryList.setOrderNo(changeData.getOrderNumber());
				queryList.setPOCID(changeData.getPOCID());
				queryList.setOrderSeq(item.getOrderSeq());
				
				list = orderDAO.getBKOOrderList(queryList, bkoSql);
				
				// An order sequence with no matching lines returns NotExist.
				if(list != null && list.size() != 0) {
					
					for(int j = 0; j < list.size(); j++) {
						
						queryList = list.elementAt(j);
						
						// Every matching line must be IAB02. One line in another state stops the
						// whole request.
						if(queryList.getOrderStatus().equals("IAB02")) {
							//완료 상태 인경우 
						}else {
							logger.error("setReceiver=[주문 내역 완료 상태가 아님], ["
							+ item.getOrderSeq() + "] , ["
							+ changeData.getOrderNumber() + "], ["
							+ changeData.getPOCID() + "]");
	
							returnValue = new AccountOrderResult();
							returnValue.setOrderNo(changeData.getOrderNumber());
							returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return returnValue;
						}
						
						//상품별 쿠폰별 상태 별로 처리되어야함. 한건 이라도 처리 불가한 상태가 있으면 처리 안함.
						
						//쿠폰 상태 체크 함.
						BKOOrderListDetailInfo boi = new BKOOrderListDetailInfo();
						boi.setPOCID(changeData.getPOCID());
						boi.setOrderNo(changeData.getOrderNumber());
						boi.setOrderSeq(queryList.getOrderSeq().intValue());
						
						Vector<BKOOrderListDetailInfo> vdetailList = orderDAO.getBKOOrderListDetailInfo(boi, bkoSql);
						
						// A null coupon list is a StatusError, but an empty list passes and simply
						// queues no SMS.
						if(vdetailList != null) {
							//check 위해 쿠폰 정보 가져 옴.
							for(int k=0;k< vdetailList.size(); k++) {
								boi = vdetailList.elementAt(k);
								
								//환불(IAC05), 사용하지 않은(IAC04) 쿠폰이 있으면 처리 안함.
									if(((boi.getCouponStatus() != null) 
										&& (boi.getCouponStatus().equals("IAC05") || boi.getCouponStatus().equals("IAC04")))){
										
										logger.error("setReceiver=[주문 내역 사용할수 없는 쿠폰이거나 승인된 쿠폰], ["
												+ item.getOrderSeq() + "] , ["
												+ changeData.getOrderNumber() + "], ["
												+ changeData.getPOCID() + "]");
		
										returnValue = new AccountOrderResult();
										returnValue.setOrderNo(changeData.getOrderNumber());
										returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
										returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
										return returnValue;
									}
								
							}			
						}else {
							logger.error("setReceiver=[주문 내역 기한 초과], ["
									+ item.getOrderSeq() + "] , ["
									+ changeData.getOrderNumber() + "], ["
									+ changeData.getPOCID() + "]");

							returnValue = new AccountOrderResult();
							returnValue.setOrderNo(changeData.getOrderNumber());
							returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return returnValue;
						}
					
						queryList.setUpdateID("order");
						queryList.setReceiverMDN(item.getReceiverMDN());
						//수신자 핸드폰 번호 업데이트
						logger.debug("setReceiver="+queryList.toString());
						// This update happens only after the line and its coupons pass, but it is
						// still undone if a later line fails.
						orderDAO.setReceiver(queryList, bkoSql);

						//수신자 핸드폰 번호 기록 상태값 변경
						logger.debug("setReceiver=주문자 휴대폰 기록 상태값 변경");
						
						BKOOrderListDetailInfo queryDetail = new BKOOrderListDetailInfo();
						queryDetail.setPOCID(queryList.getPOCID());
						queryDetail.setOrderNo(queryList.getOrderNo());
						queryDetail.setOrderSeq(queryList.getOrderSeq().intValue());
						
						// Coupons are read again after the update, and one SMS record is inserted
						// for each.
						Vector<BKOOrderListDetailInfo> detailInfoList = orderDAO.getBKOOrderListDetailInfo(queryDetail, bkoSql);
						
						//쿠폰별 SMS 발송 정보 등록
						if(detailInfoList != null) {
							for(int d=0;d<detailInfoList.size();d++) {
								queryDetail = detailInfoList.elementAt(d);
							
								BKOSMSSendInfo bsi = new BKOSMSSendInfo();
								bsi.setPOCID(queryDetail.getPOCID());
								bsi.setOrderNo(queryDetail.getOrderNo());
								bsi.setOrderSeq(queryDetail.getOrderSeq());
								bsi.setProductID(queryDetail.getProductID());
								bsi.setProductSeq(queryDetail.getProductSeq());
								bsi.setCouponNumber(queryDetail.getCouponNumber());
								bsi.setSendType("CAA02");
								bsi.setSendMethod("CAB03");
								
								// Here the number is trimmed, while the line update above stores
								// it as received.
								bsi.setReceiverMDN(item.getReceiverMDN().trim());
								bsi.setRequestMDN("0200000000");
								
								String cid = createCid(bsi.getPOCID(), bsi.getOrderNo(), bsi.getOrderSeq(), bsi.getCouponNumber());
								
								bsi.setCid(cid);
								logger.debug("setReceiver="+bsi.toString());
								orderDAO.insertBKOSMSInfo(bsi, bkoSql);
								
							}
						}
					}
				}else {
					logger.error("setReceiver=[주문 내역 데이터가 존재 하지 않음], ["
										+ item.getOrderSeq() + "] , ["
										+ changeData.getOrderNumber() + "], ["
										+ changeData.getPOCID() + "]");

					returnValue = new AccountOrderResult();
					returnValue.setOrderNo(changeData.getOrderNumber());
					returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
					returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
					return returnValue;
				}
			}	
			
			// This is reached only when every requested line and coupon passed.
			bkoSql.commitTransaction();
			
		} catch(OrderException e) {
			logger.error(e.getMessage(), e);
			// Rethrown unchanged so its own result code reaches the caller. Any other exception
			// becomes ParameterError with the cause attached.
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"), e);
		} finally {
			try {
				// A SQLException here is only logged, so it never replaces the result or the
				// exception already on its way out.
				bkoSql.endTransaction();
			} catch(SQLException e) {
				logger.error(e.getMessage(), e);
			}
		}
	
		// Every failure path returns earlier with its own code, so a successful call returns null.
		return returnValue;
	}
	
	/**
	 * Builds the SMS cid by packing the keys into fixed-width fields and hashing the result. Equal
	 * keys always give the same cid.
	 */
	private synchronized String createCid(String POCID, String OrderNo, int OrderSeq, String CouponNumber) {
		
		String str = null;
		// For example, POCID "P1", OrderNo "O1", seq 3 and coupon "C1" give "P1" padded to 6
		// characters, then "O1" padded to 14, then "00000003", then "C1" padded to 12. Longer
		// values are not cut, so the field widths then shift.
		str  = String.format("%-6s%-14s%08d%-12s", POCID, OrderNo, Integer.valueOf(BigDecimal.valueOf(OrderSeq).intValue()), CouponNumber);
		
		// The cid is the 32-bit hash as unsigned hex, with at most 8 digits; a negative hash
		// always gives exactly 8.
		str = Integer.toHexString(str.hashCode());
		
		return str;
	}


	

	
	public String sendAuthNumber(String pocID, String orderNo, String receiverMDN, SqlMapClient bkoSql) throws OrderException {
		String resultValue = null;

		if ( pocID == null || orderNo == null || receiverMDN == null ) {
			logger.error("sendAuthNumber=[" + pocID + "], [" + orderNo + "], [" + receiverMDN + "] null value");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		// The length is counted in bytes of the platform default charset, so only a 10 or 11 byte
		// number passes.
		if ( receiverMDN.getBytes().length > 11 || receiverMDN.getBytes().length < 10 ) {
			logger.error("sendAuthNumber=[수신자 휴대폰 번호 too Large or Short] : " + receiverMDN);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try {
			// This only checks that the whole number parses as a long; the parsed value is not
			// kept.
			Long.parseLong(receiverMDN);
		} catch (Exception e) {
			logger.error("sendAuthNumber=[수신자 휴대폰 번호 숫자가 아님] : " + receiverMDN);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try {
			OrderDAO orderDao = new OrderDAO();
			POCOrderInfo pocOrdInfo = orderDao.getBKOOrderInfo(orderNo, pocID, bkoSql);
			if(pocOrdInfo == null) {
				logger.error("sendAuthNumber=[조회된 주문 데이터 없음], [" + orderNo + "], [" + pocID + "]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.NotExist"), ConfigReader.getResource("AccountResult.Description.NotExist"));
			}
			logger.debug("주문 정보 =[" + pocOrdInfo.getOrderNo() + "] [" + pocOrdInfo.getOrderMDN() + "] [" + pocOrdInfo.getOrderStatus() + "] [" + pocOrdInfo.getOrderDate().toString() + "]");
			// Only orders in status IAA02 or IAA04 may get an auth number; every other status
			// throws StatusError.
			if(!pocOrdInfo.getOrderStatus().equals("IAA02") && !pocOrdInfo.getOrderStatus().equals("IAA04")) {
				logger.error("sendAuthNumber=[주문 완료 되지 않았거나, 일부 환불 상태 임], [" + orderNo + "], [" + pocID + "]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.StatusError"), ConfigReader.getResource("AccountResult.Description.StatusError"));
			}
			
			// 6자리 인증번호 생성
			SecureRandom ad = new SecureRandom();
			int authNo = ad.nextInt(999999);
			// nextInt(999999) returns 0..999998, so redrawing anything below 100000 keeps the
			// number six digits, in 100000..999998.
			while( authNo < 100000 ) {
				authNo = ad.nextInt(999999);
			}
			
			bkoSql.startTransaction();
			BKOSMSSendInfo smsInfo = new BKOSMSSendInfo();
			smsInfo.setPOCID(pocID);
			smsInfo.setOrderNo(orderNo);
			smsInfo.setSendType("CAA08");
			smsInfo.setSendMethod("CAB01");
			smsInfo.setReceiverMDN(receiverMDN);
			smsInfo.setRequestMDN("0200000001");
			smsInfo.setCid("dcd31dec");
			smsInfo.setContents("[기프티콘] 인증번호 [" + authNo + "] 입력시 기프티콘 쿠폰이 발송됩니다.");
			logger.debug("sendAuthNumber=" + smsInfo.toString());
			
			SendAuthSMS sendAuthSMS = new SendAuthSMS();
			sendAuthSMS.setPOCID(pocID);
			sendAuthSMS.setOrderNo(orderNo);
			sendAuthSMS.setReceiverMDN(receiverMDN);
			// 최대 Sequence 값을 가져온다.
			int maxSeq = orderDao.getFacebookMaxSeq(sendAuthSMS, bkoSql);
			sendAuthSMS.setSendSeq(maxSeq);
			sendAuthSMS.setAuthNumber(String.valueOf(authNo));
			logger.debug("sendAuthNumber="+sendAuthSMS.toString());
			resultValue = null;
			
			// The auth row and the SMS row are inserted in the transaction begun above and are
			// committed together.
			orderDao.insertFacebookAuthNo(sendAuthSMS, bkoSql);
			orderDao.insertBKOSMSInfo(smsInfo, bkoSql);
			bkoSql.commitTransaction();
		}
		catch(OrderException oe) {
			logger.error(oe.getMessage(), oe);
			throw oe;
		}
		catch(Exception e){
			logger.error(e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"), e);
		}
		finally {
			try {
				// This always runs, so when a failure comes before the commit, the inserts are
				// rolled back.
				bkoSql.endTransaction();
			}
			catch(SQLException sqle){
				logger.error(sqle.getMessage(), sqle);
			}
		}
		
		// On success this is always null.
		return resultValue;
	}
	
	
	/**
	 * 수신자 번호 변경 : 변경된 수신자 번호로 쿠폰 재발송 정보를 등록한다.
	 */
	public IAccountOrderResult couponReceiver(AccountParam changeData, SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException, OrderException {
		OrderDAO orderDAO = new OrderDAO();
		Vector<BKOOrderListDetailInfo> orderListDetailInfo = null;
		BKOOrderListDetailInfo orderDetailInfo = new BKOOrderListDetailInfo();
		AccountOrderResult accountOrderResult = new AccountOrderResult();
		BKOSMSSendInfo  smsSendInfo = null;
		
		bkoSql.startTransaction();
		try {
		
		Vector<AccountOrderInfo> ordList = changeData.getOrderList();
		
		// One transaction covers every order sequence. orderDetailInfo first serves as the lookup
		// key and is then replaced by the rows found.
		for (AccountOrderInfo ordLInfo : ordList) {
			orderDetailInfo.setOrderNo(changeData.getOrderNumber());
			orderDetailInfo.setOrderSeq(ordLInfo.getOrderSeq());
			orderDetailInfo.setPOCID(changeData.getPOCID());
			orderListDetailInfo = orderDAO.getBKOOrderListDetailInfo(orderDetailInfo, bkoSql);
			
			// With no detail rows, the connection is rolled back and NotExistOrder is returned
			// under the ParameterError code.
			if(orderListDetailInfo == null){
				bkoSql.getCurrentConnection().rollback();
				accountOrderResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				accountOrderResult.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.NotExistOrder"));			
				return accountOrderResult;
			}
			
			for (int k = 0;k < orderListDetailInfo.size();k++)
			{
				orderDetailInfo = orderListDetailInfo.elementAt(k);
				if ( ordLInfo.getOrderSeq() == orderDetailInfo.getOrderSeq()) {
					// The first matching row in IAC04 or IAC05 ends the whole request early with
					// that status's code.
					if (orderDetailInfo.getCouponStatus().equals("IAC04")) {
						accountOrderResult.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderDetail"));
						accountOrderResult.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.ReceiverDetail"));
						return accountOrderResult;
					}
					else if ( orderDetailInfo.getCouponStatus().equals("IAC05")){
						accountOrderResult.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderProcStatus"));
						accountOrderResult.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.OrderProcStatus"));
						return accountOrderResult;
					}
					else {
						smsSendInfo = new BKOSMSSendInfo();
						smsSendInfo.setPOCID(orderDetailInfo.getPOCID());
						smsSendInfo.setOrderNo(orderDetailInfo.getOrderNo());
						smsSendInfo.setOrderSeq(orderDetailInfo.getOrderSeq());
						smsSendInfo.setProductID(orderDetailInfo.getProductID());
						smsSendInfo.setProductSeq(orderDetailInfo.getProductSeq());
						smsSendInfo.setCouponNumber(orderDetailInfo.getCouponNumber());
						smsSendInfo.setSendType("CAA06");
						smsSendInfo.setSendMethod("CAB03");
						// The new receiver number is trimmed before it is stored.
						smsSendInfo.setReceiverMDN(ordLInfo.getReceiverMDN().trim());
						
						smsSendInfo.setRequestMDN("0200000002");
						// The cid is derived from the POC, order number, order sequence and coupon
						// number of this row.
						smsSendInfo.setCid(createCid(smsSendInfo.getPOCID(), smsSendInfo.getOrderNo(), smsSendInfo.getOrderSeq(), smsSendInfo.getCouponNumber() ));
						logger.debug("setReceiver="+smsSendInfo.toString());
						orderDAO.insertBKOSMSInfo(smsSendInfo, bkoSql);
					}
				}
			}
		}
		bkoSql.commitTransaction();
		}
		finally {
			bkoSql.endTransaction();
		}
		
		accountOrderResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		accountOrderResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
		
		// The combination update runs only after the commit. Its failures are only logged and
		// leave the success result in place.
		try {
			GifticonComplxOrderUtil compOrdUtil = new GifticonComplxOrderUtil(GifticonOrder.logger,configPath);
			Vector<AccountOrderInfo> ordListL = changeData.getOrderList();
			for (AccountOrderInfo ordLInfoL : ordListL) {
				compOrdUtil.couponCombinationModify(changeData.getOrderNumber() ,changeData.getPOCID() ,ordLInfoL.getOrderSeq()+"" ,pocSql,bkoSql);
			}
		}
		catch(Exception e){
			logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 재발송 , POC_ID="+changeData.getPOCID()+", Error Code=999, Error Message=통합쿠폰함 쿠폰상태 변경 처리도중 예외상황 발생, ORD_NO="+changeData.getOrderNumber());
		}
		finally {
			// Code 100 is logged even when the update above threw.
			logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 재발송 , POC_ID="+changeData.getPOCID()+", Error Code=100, Error Message=통합쿠폰함 쿠폰상태 변경 처리완료, ORD_NO="+changeData.getOrderNumber());
		}

		return accountOrderResult;
	}

/**
 * 기프티콘 주문 API 클래스
 * 
 */

	
	
	/**
	 * 수신자번호를 변경하고 기존 주문내역과 쿠폰은 취소 처리한다.
	 * 즉, 수신자 정보가 변경된 내역에 대해서는 주문을 새로 생성한다.
	 * @param orderParam	수신자 번호 변경조건
	 * @param isPOCServer	POC 서버 요청 여부
	 * @param sqlClient		POC DB Connection
	 * @param sqlClientBKO	BKO DB Connection
	 * @return AccountOrderResult	수신자 변경 처리 결과
	 * @throws OrderException
	 */
	public IAccountOrderResult changeReceiver(AccountParam orderParam, boolean isPOCServer, SqlMapClient sqlClient, SqlMapClient sqlClientBKO) 
			throws OrderException {
		AccountOrderResult orderResult = null;
		// 새 주문내역에 설정할 수신자 휴대폰 번호
		String receiverMDN = "";
		
		// Missing input throws OrderException instead of returning a result. Later business
		// failures return a result with a code.
		if (orderParam == null ) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		} else if ( orderParam.getPOCID() == null || orderParam.getOrderNumber() == null) {
			logger.error("ChangeReceiver=[" + orderParam.getPOCID() + "], [" + orderParam.getOrderNumber() + "] null value");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		// A null or empty change list is rejected, so the loops below always have at least one
		// entry.
		if ( orderParam.getOrderList() == null || orderParam.getOrderList().size() == 0 ) {
			logger.error("ChangeReceiver=[변경될 주문 내역 List 없음]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		// 수신자길이 유효성 체크
		for ( int i = 0; i < orderParam.getOrderList().size(); i++) {
			Vector<AccountOrderInfo> temp = orderParam.getOrderList();
			AccountOrderInfo detail = (AccountOrderInfo)temp.elementAt(i);
			if ( detail.getReceiverMDN() != null ) {
				receiverMDN = detail.getReceiverMDN();
				// The MDN must be 10 or 11 bytes long, checked in the platform default charset. A
				// digit string like 01012345678 is 11 bytes.
				if ( detail.getReceiverMDN().getBytes().length > 11 || detail.getReceiverMDN().getBytes().length < 10 ) {
					logger.error("ChangeReceiver=[수신자 휴대폰 번호 too Large or Short] : " + detail.getReceiverMDN());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
							, ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
				
				// The blacklist check runs for every list entry with the same orderParam, before
				// the numeric check. The POC server uses the POC DB and other callers use the BKO
				// DB.
				if ( isPOCServer ) {
					// 블랙리스트 조회
					LimitResult limitResult = this.checkBlackList(orderParam, sqlClient);
					// 9000 marks a blacklisted member. The result carries no order number and
					// nothing has been changed yet.
					if ( limitResult.getErrorCode() == 9000 ) {
						// 블랙리스트 회원 주의
						orderResult = new AccountOrderResult();
						orderResult.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
						orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));
						return orderResult;
					}
				} else {
					LimitResult limitResult = this.checkBlackListBko(orderParam, sqlClientBKO);
					if ( limitResult.getErrorCode() == 9000 ) {
						// 블랙리스트 회원 주의
						orderResult = new AccountOrderResult();
						orderResult.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
						orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));
						return orderResult;
					}
				}
				
				
				// Rejects MDNs that Long cannot parse. The value is only checked, not kept.
				try {
					Long.parseLong(detail.getReceiverMDN());
				} catch (Exception ne) {
					logger.error("ChangeReceiver=[수신자 휴대폰 번호 숫자가 아님] : " + detail.getReceiverMDN());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
							, ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			} else {
				logger.error("ChangeReceiver=[수신자 휴대폰 번호 Null]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
						, ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
		}
		
		try {
			
			OrderDAO order = new OrderDAO();
			POCOrderInfo bkoOrderInfo = order.getBKOOrderInfo( orderParam.getOrderNumber(), orderParam.getPOCID(), sqlClientBKO);

			// An unknown order returns NotExist with the order number set, rather than throwing.
			if ( bkoOrderInfo == null ) {
				logger.error("ChangeReceiver=[조회된 주문 데이터 없음], [" + orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "]");
				orderResult = new AccountOrderResult();
				orderResult.setOrderNo(orderParam.getOrderNumber());
				orderResult.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
				return orderResult;
			}
			
			logger.debug("주문 정보 =[" + bkoOrderInfo.getOrderNo() + "] [" + bkoOrderInfo.getOrderMDN() + "] [" + bkoOrderInfo.getOrderStatus() + "] [" + bkoOrderInfo.getOrderDate().toString() + "]");
			
			// 주문 정보 주문내역 상태검증 orderStatus (IAA02 : 주문 완료	IAA04 : 일부 환불)
			if ( !bkoOrderInfo.getOrderStatus().equals("IAA02") && !bkoOrderInfo.getOrderStatus().equals("IAA04") ) {
				logger.error("ChangeReceiver=[주문 완료 되지 않았거나, 일부 환불 상태 임], [" + orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "]");
				orderResult = new AccountOrderResult();
				orderResult.setOrderNo(orderParam.getOrderNumber());
				orderResult.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
				orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
				return orderResult;
			}
			
			Vector<POCOrderList> orderList = new Vector<POCOrderList>();
			Vector<AccountOrderInfo> accountList = orderParam.getOrderList();
			AccountOrderInfo accountOrderInfo = null;
			for ( int i = 0; i < accountList.size(); i++ ) {
				accountOrderInfo = (AccountOrderInfo)accountList.elementAt(i);
				// Every entry needs a sequence of at least 1, an MDN or an email, and a send
				// media. One bad entry throws before any coupon or DB change.
				if ( accountOrderInfo.getOrderSeq() < 1 ||
						((accountOrderInfo.getReceiverMDN() == null) && (accountOrderInfo.getReceiverEmail() == null)) ||
						accountOrderInfo.getSendMedia() == null ) {
					logger.error("ChangeReceiver=[파라메터 오류], [" + orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "], ["
							+ accountOrderInfo.getOrderSeq() + "], [" + accountOrderInfo.getReceiverMDN() + "], ["
							+ accountOrderInfo.getReceiverEmail() + "], [" + accountOrderInfo.getSendMedia() + "], [");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
							, ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}	
			}
				
			POCOrderList pocOrderList = null;
			POCOrderList queryPOCOrderList = new POCOrderList();
			Vector<BKOOrderListDetailInfo> orderListDetail = null;
			BKOOrderListDetailInfo orderListDetailInfo = null;

			queryPOCOrderList.setOrderNo(orderParam.getOrderNumber());
			queryPOCOrderList.setPOCID(orderParam.getPOCID());

			// 차감식 쿠폰 사용 처리 (마지막으로 검증된 주문내역 순번 기준)
			GifticonComplxCancelOrder g3CancelOrder = new GifticonComplxCancelOrder(this.configPath);
			// The inquiry's own code and description are returned as is, not a config resource.
			// Only 100 counts as success.
			InqueryResult resultInqMinusCpnoUse = g3CancelOrder.minusCpnoUse(orderParam.getOrderNumber(), orderParam.getPOCID(), accountOrderInfo.getOrderSeq()+"", "ECA15", sqlClientBKO);
			
			if(resultInqMinusCpnoUse.getCode() != 100){
				logger.info("차감식쿠폰 사용처리 실패 :"+ 
						" CODE["+resultInqMinusCpnoUse.getCode()+"]"+
						", Message["+resultInqMinusCpnoUse.getDesciption()+"]"
						);	
				// Rolls back the current BKO connection before returning. This happens before any
				// transaction is opened in this method.
				sqlClientBKO.getCurrentConnection().rollback();
				orderResult = new AccountOrderResult();
				orderResult.setCode(resultInqMinusCpnoUse.getCode());
				orderResult.setDescription(resultInqMinusCpnoUse.getDesciption());
				return orderResult;
			}else{
				logger.info("차감식쿠폰 사용처리 성공 :"+
						" CODE["+resultInqMinusCpnoUse.getCode()+"]"+
						", Message["+resultInqMinusCpnoUse.getDesciption()+"]"
						);
			}
			
			// Read once before the loop and then raised by one for each new row. With a max of 3
			// and two changed rows, the new rows get sequences 4 and 5.
			int maxOrderSeq = order.getMaxOrderSeqOrerLIst(queryPOCOrderList, sqlClientBKO);

			for ( int s = 0; s < accountList.size(); s++ ) {
				// 변경 요청 주문내역 조회 조건 세팅
				accountOrderInfo = (AccountOrderInfo)accountList.elementAt(s);
				pocOrderList = new POCOrderList();
				pocOrderList.setOrderNo(orderParam.getOrderNumber());
				pocOrderList.setPOCID(orderParam.getPOCID());
				pocOrderList.setOrderSeq(accountOrderInfo.getOrderSeq());
				Vector <POCOrderList> orderListTemp = order.getBKOOrderList(pocOrderList, sqlClientBKO);
				POCMessageInfo messageInfo = null;
				// A sequence with no rows ends the request with NotExist. Earlier sequences in the
				// list stay changed.
				if ( orderListTemp != null && orderListTemp.size() != 0 ) {
					for ( int q = 0; q < orderListTemp.size(); q++ ) {
						POCOrderList pocOrderListTemp  = (POCOrderList)orderListTemp.elementAt(q);
						// 주문상태 유효성체크
						if ( pocOrderListTemp.getOrderStatus().equals("IAB02") ) {	// 주문완료
							// Seq 별로 쿠폰번호, 쿠폰상태, 쿠폰전환, 쿠폰추가결제 내역 조회
							orderListDetailInfo = new BKOOrderListDetailInfo();
							orderListDetailInfo.setPOCID(orderParam.getPOCID());
							orderListDetailInfo.setOrderNo(orderParam.getOrderNumber());
							orderListDetailInfo.setOrderSeq(pocOrderListTemp.getOrderSeq().intValue());
							orderListDetail = order.getBKOOrderListDetailInfo(orderListDetailInfo, sqlClientBKO);
							// A null detail list ends the request with StatusError. The log treats
							// this as the order item having passed its time limit.
							if (orderListDetail == null ) {
								logger.error("ChagneReceiver=[주문 내역 기한 초과], [" + accountOrderInfo.getOrderSeq() + "] , ["
										 + orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "]");
								orderResult = new AccountOrderResult();
								orderResult.setOrderNo(orderParam.getOrderNumber());
								orderResult.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
								orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
								return orderResult;
							}
							
							for ( int t = 0; t < orderListDetail.size(); t++ ) {
								BKOOrderListDetailInfo details = orderListDetail.elementAt(t);
								if ( details.getCouponStatus() != null ) {
									// Coupons already in IAC05 or IAC04 skip external
									// cancellation. Any other non-null status cancels every
									// external coupon found for the product.
									if ( !details.getCouponStatus().equals("IAC05") && !details.getCouponStatus().equals("IAC04") ) {
										OrdCnclInfoObj ordCnclInfoObj = new OrdCnclInfoObj();
										ordCnclInfoObj.setPoc_id(orderParam.getPOCID());
										ordCnclInfoObj.setOrd_no(orderParam.getOrderNumber());
										ordCnclInfoObj.setOrd_seq(pocOrderListTemp.getOrderSeq().intValue());
										ordCnclInfoObj.setProd_id(details.getProductID());
										ordCnclInfoObj.setProd_seq(details.getProductSeq());

										// 외부쿠폰 상품 조회
										List<OrdCnclInfoObj> list = order.getProductListForOutSideCoupon(ordCnclInfoObj, sqlClientBKO);
										if (list != null) {
											OrdCnclInfoObj ordCnclInfoObjTemp = null;
											String cpcoUrl = null;
											String cpcoUrlCalcel = null;

											// 주문건에 대하여 외부쿠폰 모두 돌면서 확인
											for(int l=0 ; l<list.size() ; l++) {
												ordCnclInfoObjTemp = list.get(l);
												// DFA01 gives the coupon company URL, DFA04 the
												// cancel URL and DFA07 the recovery URL. A product
												// with no DFA01 URL is skipped without any outside
												// call.
												HashMap<String, String> outsideCoupon = order.getOutsideCouponUrl(ordCnclInfoObjTemp.getProd_id(), ordCnclInfoObjTemp.getS_ord_dy(), "DFA01", sqlClientBKO);
												if(outsideCoupon != null && outsideCoupon.get("CPCO_URL") != null) {
													cpcoUrl = outsideCoupon.get("CPCO_URL");
													outsideCoupon = order.getOutsideCouponUrl(ordCnclInfoObjTemp.getProd_id(), ordCnclInfoObjTemp.getS_ord_dy(), "DFA04", sqlClientBKO);
													cpcoUrlCalcel = outsideCoupon.get("CPCO_URL");

													CouponResult cr = OutSideCouponManagement.cancelCoupon(cpcoUrl, cpcoUrlCalcel, ordCnclInfoObjTemp.getCpno());
													// The outside call succeeds only on the string
													// "100". Any other code re-enables the coupons
													// cancelled so far and returns
													// CancelFailOutSideCoupon without touching the order
													// rows.
													if(!cr.getErrorCode().equals("100")) {
														logger.error("CancelOrder=외부 쿠폰 구매 비활성화 실패=["+cr.getErrorCode()+"],["+cr.getErrorMessage()+"]"
																+ ",["+ordCnclInfoObjTemp.getPoc_id()+"],["+ordCnclInfoObjTemp.getOrd_no()+"]"
																+ ",["+ordCnclInfoObjTemp.getOrd_seq()+"],["+ordCnclInfoObjTemp.getCpno()+"]");

														orderResult = new AccountOrderResult();
														orderResult.setOrderNo(orderParam.getOrderNumber());
														orderResult.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailOutSideCoupon"));
														orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailOutSideCoupon"));

														String recoveryUrl = null;
														// Walks back over the entries from 0 up to the
														// failed one. Each is recovered and re-approved, and
														// the other coupons of that sequence get an IAC03
														// history row.
														for(int m=0 ; m<=l ; m++) {
															ordCnclInfoObjTemp = list.get(m);
															outsideCoupon = order.getOutsideCouponUrl(ordCnclInfoObjTemp.getProd_id(), ordCnclInfoObjTemp.getS_ord_dy(), "DFA07", sqlClientBKO);
															if(outsideCoupon != null && outsideCoupon.get("CPCO_URL") != null) {
																recoveryUrl = outsideCoupon.get("CPCO_URL");

																// 쿠폰 복구
																CouponResult rec = OutSideCouponManagement.recoveryCoupon(cpcoUrl, recoveryUrl, ordCnclInfoObjTemp.getCpno());
																logger.debug("Recovery Result="+rec.toString());
																// 승인 처리
																ApprovalParam ap = new ApprovalParam();
																ap.setCpco(outsideCoupon.get("CPCO_ID"));
																ap.setCouponNumber(ordCnclInfoObjTemp.getCpno());
																String aRes = null;
																aRes = ApprovalManagement.doApproval(ap.getParam(), sqlClientBKO);
																logger.debug(aRes);

																BKOOrderListDetailInfo changeInfo = null;
																Vector<BKOOrderListDetailInfo> outsideProducts = null;

																changeInfo = new BKOOrderListDetailInfo();
																changeInfo.setPOCID(orderParam.getPOCID());
																changeInfo.setOrderNo(orderParam.getOrderNumber());
																changeInfo.setOrderSeq(ordCnclInfoObjTemp.getOrd_seq());
																outsideProducts = order.getBKOOrderListDetailInfo(changeInfo, sqlClientBKO);

																if ( outsideProducts != null && outsideProducts.size() > 0 ) {
																	for ( int p = 0; p < outsideProducts.size(); p++ ) {
																		changeInfo = (BKOOrderListDetailInfo)outsideProducts.elementAt(p);
																		if ( !changeInfo.getCouponNumber().equals( ordCnclInfoObjTemp.getCpno() ) ) {
																			// The history sequence is the current max for the
																			// coupon number plus one. A coupon with max 2 gets
																			// history row 3.
																			int regSeq = order.getBKOMaxCouponChangeSeq(changeInfo.getCouponNumber(), sqlClientBKO);
																			regSeq++;
																			changeInfo.setRegSeq(regSeq);
																			changeInfo.setCouponStatus("IAC03");
																			logger.debug("ChagneReceiver=쿠폰변경이력 Param:" + changeInfo.toString());
																			order.insertBKOCouponChange(changeInfo, sqlClientBKO);
																		}
																	}
																}
															}
														}

														return orderResult;
													}

													// 외부쿠폰 취소 승인
													ApprovalParam ap = new ApprovalParam();
													// outsideCoupon now holds the DFA04 lookup, so
													// CPCO_ID comes from the cancel URL row.
													ap.setCpco(outsideCoupon.get("CPCO_ID"));
													ap.setCouponNumber(ordCnclInfoObjTemp.getCpno());
													String aRes = null;
													aRes = ApprovalManagement.cancelApproval(ap.getParam(), sqlClientBKO);
													logger.debug(aRes);
												}
											}
										}
									}
								} else {
									OrdCnclInfoObj ordCnclInfoObj = new OrdCnclInfoObj();
									ordCnclInfoObj.setPoc_id(orderParam.getPOCID());
									ordCnclInfoObj.setOrd_no(orderParam.getOrderNumber());
									ordCnclInfoObj.setOrd_seq(pocOrderListTemp.getOrderSeq().intValue());
									ordCnclInfoObj.setProd_id(details.getProductID());
									ordCnclInfoObj.setProd_seq(details.getProductSeq());

									// 외부쿠폰 상품 조회
									List<OrdCnclInfoObj> list = order.getProductListForOutSideCoupon(ordCnclInfoObj, sqlClientBKO);
									// A coupon with a null status and no external coupon product
									// is treated as unusable and ends the whole request with
									// StatusError.
									if (list == null) {
										// 사용할 수 없는 쿠폰
										logger.error("ChagneReceiver=[주문 내역 사용할수 없는 쿠폰이거나 승인된 쿠폰], [" 
												+ accountOrderInfo.getOrderSeq() + "] , ["
												+ orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "]");
										orderResult = new AccountOrderResult();
										orderResult.setOrderNo(orderParam.getOrderNumber());
										orderResult.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
										orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));

										if ("IAC04".equals(details.getCouponStatus())) {
											orderResult.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.ChangeReceiverDetail"));
										}

										return orderResult;
									}

									OrdCnclInfoObj ordCnclInfoObjTemp = null;
									String cpcoUrl = null;
									String cpcoUrlCalcel = null;

									// 첫 번째 외부쿠폰만 취소
									ordCnclInfoObjTemp = list.get(0);
									HashMap<String, String> outsideCoupon = order.getOutsideCouponUrl(ordCnclInfoObjTemp.getProd_id(), ordCnclInfoObjTemp.getS_ord_dy(), "DFA01", sqlClientBKO);
									if(outsideCoupon != null && outsideCoupon.get("CPCO_URL") != null) {
										cpcoUrl = outsideCoupon.get("CPCO_URL");
										outsideCoupon = order.getOutsideCouponUrl(ordCnclInfoObjTemp.getProd_id(), ordCnclInfoObjTemp.getS_ord_dy(), "DFA04", sqlClientBKO);
										cpcoUrlCalcel = outsideCoupon.get("CPCO_URL");

										CouponResult cr = OutSideCouponManagement.cancelCoupon(cpcoUrl, cpcoUrlCalcel, ordCnclInfoObjTemp.getCpno());
										if(!cr.getErrorCode().equals("100")) {
											logger.error("CancelOrder=외부 쿠폰 구매 비활성화 실패=["+cr.getErrorCode()+"],["+cr.getErrorMessage()+"]"
													+ ",["+ordCnclInfoObjTemp.getPoc_id()+"],["+ordCnclInfoObjTemp.getOrd_no()+"]"
													+ ",["+ordCnclInfoObjTemp.getOrd_seq()+"],["+ordCnclInfoObjTemp.getCpno()+"]");

											orderResult = new AccountOrderResult();
											orderResult.setOrderNo(orderParam.getOrderNumber());
											orderResult.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailOutSideCoupon"));
											orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailOutSideCoupon"));

											String recoveryUrl = null;
											for(int m=0 ; m<=t ; m++) {
												ordCnclInfoObjTemp = list.get(m);
												outsideCoupon = order.getOutsideCouponUrl(ordCnclInfoObjTemp.getProd_id(), ordCnclInfoObjTemp.getS_ord_dy(), "DFA07", sqlClientBKO);
												if(outsideCoupon != null && outsideCoupon.get("CPCO_URL") != null) {
													recoveryUrl = outsideCoupon.get("CPCO_URL");

													// 쿠폰 복구
													CouponResult rec = OutSideCouponManagement.recoveryCoupon(cpcoUrl, recoveryUrl, ordCnclInfoObjTemp.getCpno());
													logger.debug("Recovery Result="+rec.toString());
													// 승인 처리
													ApprovalParam ap = new ApprovalParam();
													ap.setCpco(outsideCoupon.get("CPCO_ID"));
													ap.setCouponNumber(ordCnclInfoObjTemp.getCpno());
													String aRes = null;
													aRes = ApprovalManagement.doApproval(ap.getParam(), sqlClientBKO);
													logger.debug(aRes);

													BKOOrderListDetailInfo changeInfo = null;
													Vector<BKOOrderListDetailInfo> outsideProducts = null;

													changeInfo = new BKOOrderListDetailInfo();
													changeInfo.setPOCID(orderParam.getPOCID());
													changeInfo.setOrderNo(orderParam.getOrderNumber());
													changeInfo.setOrderSeq(ordCnclInfoObjTemp.getOrd_seq());
													outsideProducts = order.getBKOOrderListDetailInfo(changeInfo, sqlClientBKO);

													if ( outsideProducts != null && outsideProducts.size() > 0 ) {
														for ( int p = 0; p < outsideProducts.size(); p++ ) {
															changeInfo = (BKOOrderListDetailInfo)outsideProducts.elementAt(p);
															if ( !changeInfo.getCouponNumber().equals( ordCnclInfoObjTemp.getCpno() ) ) {
																int regSeq = order.getBKOMaxCouponChangeSeq(changeInfo.getCouponNumber(), sqlClientBKO);
																regSeq++;
																changeInfo.setRegSeq(regSeq);
																changeInfo.setCouponStatus("IAC03");
																logger.debug("ChagneReceiver=쿠폰변경이력 Param:" + changeInfo.toString());
																order.insertBKOCouponChange(changeInfo, sqlClientBKO);
															}
														}
													}
												}
											}

											return orderResult;
										}

										// 외부쿠폰 취소 승인
										ApprovalParam ap = new ApprovalParam();
										ap.setCpco(outsideCoupon.get("CPCO_ID"));
										ap.setCouponNumber(ordCnclInfoObjTemp.getCpno());
										String aRes = null;
										aRes = ApprovalManagement.cancelApproval(ap.getParam(), sqlClientBKO);
										logger.debug(aRes);
									}
								}

							}
							
							// 쿠폰상태 변경
							BKOOrderListDetailInfo orderListDetailInfoTemp = null;
							Vector<BKOOrderListDetailInfo> couponStatusChangedOrderListDetail = null;
							// The transaction opens only after every external coupon for this row
							// is cancelled and approved, so those outside calls are not undone
							// when a later DB step fails. It is committed once per changed row at
							// commitTransaction.
							sqlClientBKO.startTransaction();
						
							// 기존 주문내역 상태변경 
							if(isPOCServer) {
								pocOrderListTemp.setOrderStatus("IAB08");
							} else {
								pocOrderListTemp.setOrderStatus("IAB07");
							}
							
							pocOrderListTemp.setUpdateID("order");
							order.updateOrderListStatus(pocOrderListTemp, sqlClientBKO);
							
							logger.debug("ChagneReceiver=기존 주문내역 상태값 변경");
							orderListDetailInfo = new BKOOrderListDetailInfo();
							orderListDetailInfo.setOrderNo(pocOrderListTemp.getOrderNo());
							orderListDetailInfo.setPOCID(pocOrderListTemp.getPOCID());
							orderListDetailInfo.setOrderSeq(pocOrderListTemp.getOrderSeq().intValue());
							orderListDetailInfo.setCouponStatus("IAC05");	// 고객 수신번호 변경
							orderListDetailInfo.setUpdateID("order");
							order.updateOrderDetail(orderListDetailInfo, sqlClientBKO);	
							
							logger.debug("ChangeReceiver=기존 주문상세 상태값 변경");
							
							// 쿠폰변경이력 세팅 - IAC10
							orderListDetailInfoTemp = new BKOOrderListDetailInfo();
							orderListDetailInfoTemp.setPOCID(pocOrderListTemp.getPOCID() );
							orderListDetailInfoTemp.setOrderNo(pocOrderListTemp.getOrderNo());
							orderListDetailInfoTemp.setOrderSeq(pocOrderListTemp.getOrderSeq().intValue());
							couponStatusChangedOrderListDetail = order.getBKOOrderListDetailInfo(orderListDetailInfoTemp, sqlClientBKO);
							if ( couponStatusChangedOrderListDetail != null && couponStatusChangedOrderListDetail.size() > 0 ) {
								for ( int r = 0; r < couponStatusChangedOrderListDetail.size(); r++ ) {
									orderListDetailInfoTemp = (BKOOrderListDetailInfo)couponStatusChangedOrderListDetail.elementAt(r);
									// The history sequence is the current max for the coupon plus
									// one, so entries for one coupon stay ordered.
									int regSeq = order.getBKOMaxCouponChangeSeq(orderListDetailInfoTemp.getCouponNumber(), sqlClientBKO);
									regSeq++;
									// Reg Seq, status Param 세팅
									orderListDetailInfoTemp.setRegSeq(regSeq);
									orderListDetailInfoTemp.setCouponStatus("IAC10");
									logger.debug("ChangeReceiver=쿠폰변경이력 Param:" + orderListDetailInfoTemp.toString());
									
									order.insertBKOCouponChange(orderListDetailInfoTemp, sqlClientBKO);
								}
							}
							logger.debug("ChangeReceiver=쿠폰변경내역 저장");
							
							
							// 기존 주문 내역 메시지 정보 조회
							POCMessageInfo tempMessageInfo = new POCMessageInfo();
							tempMessageInfo.setPOCID(pocOrderListTemp.getPOCID());
							tempMessageInfo.setOrderNo(pocOrderListTemp.getOrderNo());
							tempMessageInfo.setOrderSeq(pocOrderListTemp.getOrderSeq());
							messageInfo = order.getBKOOrderListMessage(tempMessageInfo, sqlClientBKO);
							
							// The same object is reused to build the new row. ParentOrderSeq must
							// be set before OrderSeq is overwritten, or the parent link would
							// point at the new sequence.
							pocOrderListTemp.setOrderStatus("IAB02");		// 주문 완료
							pocOrderListTemp.setParentOrderSeq(pocOrderListTemp.getOrderSeq());
							maxOrderSeq++;
							pocOrderListTemp.setOrderSeq(maxOrderSeq);	// 새 주문내역 생성
							// receiverMDN holds the number from the last list entry with a
							// non-null MDN. Every new row gets that number, not the MDN of its own
							// entry.
							pocOrderListTemp.setReceiverMDN(receiverMDN);
							// The email is copied only when it is non-empty, and the SMS text only
							// when it is non-null. Otherwise the new row keeps the old row's
							// values, because the object is reused.
							if (accountOrderInfo.getReceiverEmail() != null && !accountOrderInfo.getReceiverEmail().equals(""))
								pocOrderListTemp.setReceiverEMail(accountOrderInfo.getReceiverEmail());
							pocOrderListTemp.setSendMediaType(accountOrderInfo.getSendMedia());
							if ( accountOrderInfo.getSmsMessage() != null ) 
								pocOrderListTemp.setSmsMessage(accountOrderInfo.getSmsMessage());

							// Clears the old row's process count and update ID so the insert
							// records a fresh row created by "order".
							pocOrderListTemp.setProcessCount(null);				
							pocOrderListTemp.setResendCauseType(accountOrderInfo.getResendType());
							pocOrderListTemp.setResendMediaType(accountOrderInfo.getResendMediaType());
							pocOrderListTemp.setResendRequestType(accountOrderInfo.getResendRequestType());
							pocOrderListTemp.setResendRequester(accountOrderInfo.getResendRequesterID());
							pocOrderListTemp.setUpdateID(null);
							pocOrderListTemp.setInsertID("order");
							
							pocOrderListTemp.setRcvrMbrId(accountOrderInfo.getRcvrMbrId());
							pocOrderListTemp.setRcvrMbrNo(accountOrderInfo.getRcvrMbrNo());
							
							order.insertBKOChangeReceiverOrderList(pocOrderListTemp, sqlClientBKO);	// 새 주문내역
							
							// 기존 주문 내역 메세지 정보 setting 후 입력
							if ( messageInfo != null ) {
								// The old row's message is copied to the new sequence, so the
								// resent coupon carries the same message.
								messageInfo.setOrderSeq(pocOrderListTemp.getOrderSeq());
								order.insertBKOOrderMessageList(messageInfo, sqlClientBKO);
							}
							logger.debug("ChagneReceiver 신규 주문내역 입력");
							
							orderList.add(pocOrderListTemp);

							// 할인쿠폰 상세의 변경 주문순번 갱신
							order.updateDiscntCpnDetChanOrdSeq(pocOrderListTemp, sqlClientBKO);
							
							// Each row commits on its own. If a later row fails or returns an
							// error, the rows already processed stay changed and keep their new
							// order rows.
							sqlClientBKO.commitTransaction();
							sqlClientBKO.endTransaction();
							
							//Coupon Number 생성

							AccountParam cgParam = new AccountParam(pocOrderListTemp.getPOCID());
							cgParam.setOrderNumber(pocOrderListTemp.getOrderNo());
							CouponGenerator cg = new CouponGenerator(cgParam);
							// The BKO client is passed for both DB arguments, so coupon numbers
							// are created in the BKO DB.
							Vector<OutSideCouponInfo> couponNoList = cg.generateCouponNumber(pocOrderListTemp.getOrderSeq().intValue(), sqlClientBKO, sqlClientBKO);
							
							// The new order row and its history are already committed here. A null
							// coupon list still raises DatabaseError, so the caller sees a failure
							// for a row that was written.
							if ( couponNoList == null ) {
								logger.debug("쿠폰번호 생성 실패="+cgParam.toString());
								throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError")
										, ConfigReader.getResource("AccountResult.Description.DatabaseError"));
							}
						
						} else {
							logger.error("ChagneReceiver=[주문 내역 완료 상태가 아님], [" + accountOrderInfo.getOrderSeq() + "] , ["
									 + orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "]");
							
							orderResult = new AccountOrderResult();
							orderResult.setOrderNo(orderParam.getOrderNumber());
							orderResult.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return orderResult;
						}
					}
				} else {
					logger.error("ChagneReceiver=[주문 내역 데이터가 존재 하지 않음], [" + accountOrderInfo.getOrderSeq() + "] , [" + orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "]");
					orderResult = new AccountOrderResult();
					orderResult.setOrderNo(orderParam.getOrderNumber());
					orderResult.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
					orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
					return orderResult;
				}
			}
			orderResult = new AccountOrderResult();
			orderResult.setOrderNo(orderParam.getOrderNumber());
			orderResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
			orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
			
		} catch ( OrderException oe ) {
			logger.error(oe.getMessage(), oe);
			throw oe;
		} catch ( Exception e ) {
			logger.error(e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"), e);
		} finally {
			// Runs after every path through the try, including early returns, so an open BKO
			// transaction is always ended. If it was not committed, it is rolled back.
			try {
				sqlClientBKO.endTransaction();
			} catch (SQLException se) {
				logger.error(se.getMessage(), se);	
			}
		}

		// The combined coupon box is updated only after the main work succeeds. It runs per
		// requested sequence on both DB clients.
		try {
			// 통합쿠폰함 쿠폰 조합 정보 갱신
			GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger,this.configPath);
			Vector<AccountOrderInfo> accountListTemp = orderParam.getOrderList();
			for(AccountOrderInfo ordLInfo : accountListTemp) {
				complxOrderUtil.couponCombinationModify(orderParam.getOrderNumber(), orderParam.getPOCID(), 
						ordLInfo.getOrderSeq()+"", sqlClient, sqlClientBKO);
			}
		} catch (Exception e2) {

			// A failure here is only logged at debug level and does not change the Success result.
			logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 수신자변경 재발송 , POC_ID="+orderParam.getPOCID()
					+", Error Code="+"999"
					+", Error Message=통합쿠폰함 쿠폰상태 변경 처리도중 예외상황 발생"
					+", ORD_NO="+orderParam.getOrderNumber()
					);
			
		} finally {
			// This always logs code 100, even after the failure entry above.
			logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 수신자변경 재발송 , POC_ID="+orderParam.getPOCID()
					+", Error Code="+"100"
					+", Error Message=통합쿠폰함 쿠폰상태 변경 처리완료"
					+", ORD_NO="+orderParam.getOrderNumber()
					);
			
		}

		return orderResult;
	}


/**
 * Order operations; this class holds the receiver change of an existing order.
 */
	

	/**
	 * Replaces the receiver of completed order rows. Each matching old row is marked changed, its
	 * outside coupons are cancelled, and a copy is inserted under a new sequence with the new
	 * receiver. Business failures come back as a result code. Invalid input and unexpected errors
	 * throw OrderException.
	 */
	public IAccountOrderResult changeReceiver(AccountParam changeData, boolean isPOC, SqlMapClient sql) throws OrderException {
		
		// 수신자 휴대폰 번호 (마지막 주문내역의 값이 모든 신규 주문내역에 사용됨)
		String mdn					= "";
		
		if (changeData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		if (changeData.getPOCID() == null || changeData.getOrderNumber() == null) {
			logger.error("ChangeReceiver=[" + changeData.getPOCID() + "], [" + changeData.getOrderNumber() + "] null value");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		if (changeData.getOrderList() == null || changeData.getOrderList().size() == 0) {
			logger.error("ChangeReceiver=[변경될 주문 내역 List 없음]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		// 수신자번호 유효성 검증
		AccountOrderResult result	= null;
		for (int i = 0; i < changeData.getOrderList().size(); i++) {				
			
			Vector<AccountOrderInfo> orderList	= changeData.getOrderList();
			AccountOrderInfo accntInfo			= (AccountOrderInfo) orderList.elementAt(i);
			
			// 수신자 휴대폰 번호 체크
			if (accntInfo.getReceiverMDN() != null) {
									
				mdn = accntInfo.getReceiverMDN();

				// mdn 값이 너무 크거나 작은경우 오류
				if (accntInfo.getReceiverMDN().getBytes().length > 11 ||  accntInfo.getReceiverMDN().getBytes().length < 10) {
					logger.error("ChangeReceiver=[수신자 휴대폰 번호 too Large or Short] : " + accntInfo.getReceiverMDN());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
				
				// Black List 검사
				if ( !isPOC ) {
					
					LimitResult checkBlackList  = checkBlackListBko(changeData, sql);
					
					// Code 9000 returns the BlackList result before any order data is read or
					// changed. Both branches make the same call with the whole request, so it
					// repeats for each entry.
					if (checkBlackList.getErrorCode() == 9000) {
						result = new AccountOrderResult();
						result.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
						result.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));
						return result;
					}
				} else {
					LimitResult checkBlackList  = checkBlackListBko(changeData, sql);
					if (checkBlackList.getErrorCode() == 9000) {
						result = new AccountOrderResult();
						result.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
						result.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));
						return result;
					}
				}
				
				// This runs after the length and black list checks, so a request the black list
				// rejects returns BlackList even when a number is not numeric.
				try {
                    Long.parseLong(accntInfo.getReceiverMDN());
                }
                catch(Exception e) {
                    logger.error("ChangeReceiver=[수신자 휴대폰 번호 숫자가 아님] : " + accntInfo.getReceiverMDN());
                    throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
                }
			}
			else {
				logger.error("ChangeReceiver=[수신자 휴대폰 번호 Null]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
		}			
		try {
			OrderDAO dao							= new OrderDAO();	
			
			POCOrderInfo pocInfo		= null;	
			
			pocInfo			= dao.getBKOOrderInfo(changeData.getOrderNumber(), changeData.getPOCID(), sql);
			if (pocInfo == null) {
				logger.error("ChangeReceiver=[조회된 주문 데이터 없음], [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
				result = new AccountOrderResult();
				result.setOrderNo(changeData.getOrderNumber());
				result.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				result.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
				return result;
			}
			
			logger.debug("주문 정보 =[" + pocInfo.getOrderNo() + "] [" + pocInfo.getOrderMDN() + "] [" + pocInfo.getOrderStatus() + "] [" + pocInfo.getOrderDate().toString() + "]");
			// Only orders in status IAA02 or IAA04 can change receiver. Any other status returns
			// StatusError with nothing changed.
			if (!(pocInfo.getOrderStatus().equals("IAA02") || pocInfo.getOrderStatus().equals("IAA04"))) {
				logger.error("ChangeReceiver=[주문 완료 되지 않았거나, 일부 환불 상태 임], [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
				result = new AccountOrderResult();
				result.setOrderNo(changeData.getOrderNumber());
				result.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
				result.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
				return result;
			}

			Vector<POCOrderList> orderMergeList		= new Vector<POCOrderList>();
			
			// 주문내역 파라메터 검증
			Vector<AccountOrderInfo> paramList	= changeData.getOrderList();
			AccountOrderInfo paramInfo			= null;
			for (int i = 0; i < paramList.size(); i++) {
				paramInfo			= (AccountOrderInfo) paramList.elementAt(i);
				// Each entry needs an order seq of at least 1, a send media, and at least an MDN
				// or an email. The MDN is already required by the loop above.
				if (paramInfo.getOrderSeq() < 1 || (paramInfo.getReceiverMDN() == null && paramInfo.getReceiverEmail() == null) || paramInfo.getSendMedia() == null) {
					logger.error("ChangeReceiver=[파라메터 오류], [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "], [" + paramInfo.getOrderSeq()+ "], [" + paramInfo.getReceiverMDN()+ "], [" + paramInfo.getReceiverEmail()+ "], [" + paramInfo.getSendMedia() + "], [");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			}
			
			POCOrderList seqInfo				= new POCOrderList();
			seqInfo.setOrderNo(changeData.getOrderNumber());
			seqInfo.setPOCID(changeData.getPOCID());
			
			// 차감식쿠폰 사용처리 (마지막 주문내역 순번 기준)
			GifticonComplxCancelOrder ordObj = new GifticonComplxCancelOrder(configPath);
			// paramInfo is the last entry left by the loop above, so the deduction uses the last
			// requested sequence. A code other than 100 rolls back the current connection and
			// returns that code and description.
			InqueryResult minusCpnoUseResult = ordObj.minusCpnoUse(changeData.getOrderNumber(), changeData.getPOCID(), String.valueOf(paramInfo.getOrderSeq()), "ECA15", sql);
			if (minusCpnoUseResult.getCode() != 100) {
				logger.info("차감식쿠폰 사용처리 실패 : CODE[" + minusCpnoUseResult.getCode() + "], Message[" + minusCpnoUseResult.getDesciption() + "]");
				sql.getCurrentConnection().rollback();
				result = new AccountOrderResult();
				result.setCode(minusCpnoUseResult.getCode());
				result.setDescription(minusCpnoUseResult.getDesciption());
				return result;
			}
			logger.info("차감식쿠폰 사용처리 성공 : CODE[" + minusCpnoUseResult.getCode() + "], Message[" + minusCpnoUseResult.getDesciption() + "]");
			
			// This is read once. New sequences count up from this value across all requested
			// entries.
			int orderNoSeq = dao.getMaxOrderSeqOrerLIst(seqInfo, sql);
			
			// One transaction covers every requested row. Nothing is durable until
			// commitTransaction below, and any return or exception before it leaves the finally
			// block to end the transaction uncommitted.
			sql.startTransaction();
			
			for (int i = 0; i < changeData.getOrderList().size(); i++) {
				Vector<AccountOrderInfo> orderList	= changeData.getOrderList();
				AccountOrderInfo accntInfo			= (AccountOrderInfo) orderList.elementAt(i);
				POCOrderList poInfo				= new POCOrderList();
				poInfo.setOrderNo(changeData.getOrderNumber());
				poInfo.setPOCID(changeData.getPOCID());
				poInfo.setOrderSeq(accntInfo.getOrderSeq());
				
				// One requested sequence can match several rows, and each is replaced by its own
				// new row.
				Vector<POCOrderList> orderMList 			= dao.getBKOOrderList(poInfo, sql);
				
				if (orderMList != null && orderMList.size() != 0) {
					POCMessageInfo poMessageInfo = null;
					for (int j = 0; j < orderMList.size(); j++) {
						POCOrderList orderMInfo = orderMList.elementAt(j);
						// Every matching row must be IAB02. Rows handled earlier in this request
						// are left uncommitted when this returns.
						if (!orderMInfo.getOrderStatus().equals("IAB02")) {
							logger.error("ChagneReceiver=[주문 내역 완료 상태가 아님], [" + accntInfo.getOrderSeq() + "] , [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
							result = new AccountOrderResult();
							result.setOrderNo(changeData.getOrderNumber());
							result.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							result.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return result;
						}
						BKOOrderListDetailInfo bordliInfo 	= new BKOOrderListDetailInfo();
						bordliInfo.setPOCID(changeData.getPOCID());
						bordliInfo.setOrderNo(changeData.getOrderNumber());
						bordliInfo.setOrderSeq(orderMInfo.getOrderSeq().intValue());
						Vector<BKOOrderListDetailInfo> blist 	= dao.getBKOOrderListDetailInfo(bordliInfo, sql);
						// A null detail list ends the request with StatusError.
						if (blist == null) {
							logger.error("ChagneReceiver=[주문 내역 기한 초과], [" + accntInfo.getOrderSeq() + "] , [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
							result = new AccountOrderResult();
							result.setOrderNo(changeData.getOrderNumber());
							result.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							result.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return result;
						}
						
						for (int k = 0; k < blist.size(); k++) {
							BKOOrderListDetailInfo bkoinfo = blist.elementAt(k);
							// Detail rows with no coupon status skip the outside coupon handling.
							if (bkoinfo.getCouponStatus() != null) {
								if (!bkoinfo.getCouponStatus().equals("IAC05") && !bkoinfo.getCouponStatus().equals("IAC04")) {
									OrdCnclInfoObj detParam = new OrdCnclInfoObj();
									detParam.setPoc_id(changeData.getPOCID());
									detParam.setOrd_no(changeData.getOrderNumber());
									detParam.setOrd_seq(orderMInfo.getOrderSeq().intValue());
									detParam.setProd_id(bkoinfo.getProductID());
									detParam.setProd_seq(bkoinfo.getProductSeq());
									List<OrdCnclInfoObj> osideList = dao.getProductListForOutSideCoupon(detParam, sql);

									if (osideList != null) {
										OrdCnclInfoObj osideProd = null;
										String sessionUrl = null;
										String url = null;
										for (int ii = 0; ii < osideList.size(); ii++) {
											osideProd = osideList.get(ii);
											//1-1. 서비스ID 로조회(세션url조회)
											HashMap<String, String> returnUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA01", sql);
											if (returnUrl != null && returnUrl.get("CPCO_URL") != null) {
												sessionUrl = returnUrl.get("CPCO_URL");
											} else {
												// 세션url이 없으면 다음 외부쿠폰으로
												continue;
											}
											//1-2. 서비스ID 로조회(취소url조회)
											returnUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA04", sql);
											url       = returnUrl.get("CPCO_URL");
											CouponResult cr = OutSideCouponManagement.cancelCoupon(sessionUrl, url, osideProd.getCpno());
											// Codes 400, 420 and 700 are only logged and skip the
											// cancel approval. Any other code but 100, 500 (already
											// used) among them, recovers and returns.
											if (cr.getErrorCode().equals("400") || cr.getErrorCode().equals("420") || cr.getErrorCode().equals("700")) {
												logger.info("외부쿠폰 상태 코드 =" + cr.getErrorCode());
											} else if (!cr.getErrorCode().equals("100")) {
												logger.error("CancelOrder=외부 쿠폰 구매 비활성화 실패=[" + cr.getErrorCode() + "],[" + cr.getErrorMessage() + "],[" + osideProd.getPoc_id() + "],[" + osideProd.getOrd_no() + "],[" + osideProd.getOrd_seq() + "],[" + osideProd.getCpno() + "]");
												result = new AccountOrderResult();
												result.setOrderNo(changeData.getOrderNumber());
												result.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailOutSideCoupon"));
												result.setDescription(cr.getErrorCode().equals("500") ? "이미 사용되었거나, 유효기간이 만료된 외부쿠폰입니다." : ConfigReader.getResource("AccountResult.Description.CancelFailOutSideCoupon"));

												// 이미 취소 처리한 외부쿠폰 복원
												String recoveryUrl = null;
												// Every coupon of this list is recovered, up to and
												// including the one that just failed. Recovery codes
												// 500, 300, 200 and 999 skip the approval and the
												// history insert.
												for (int x = 0; x <= ii; x++) {
													osideProd = osideList.get(x);
													HashMap<String, String> returnRecoveryUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA07", sql);
													if (returnRecoveryUrl != null && returnRecoveryUrl.get("CPCO_URL") != null) {
														recoveryUrl = returnRecoveryUrl.get("CPCO_URL");
														CouponResult recResult = OutSideCouponManagement.recoveryCoupon(sessionUrl, recoveryUrl, osideProd.getCpno());
														logger.debug("Recovery Result="+recResult.toString());
														if (recResult.getErrorCode().equals("500") || recResult.getErrorCode().equals("300") || recResult.getErrorCode().equals("200") || recResult.getErrorCode().equals("999")) {
															continue;
														}
														else {
															ApprovalParam aprParam = new ApprovalParam();
															aprParam.setCpco(returnRecoveryUrl.get("CPCO_ID"));
															aprParam.setCouponNumber(osideProd.getCpno());
															String approvalResult = ApprovalManagement.doApproval(aprParam.getParam(), sql);
															logger.debug(approvalResult);

															// 쿠폰변경이력 삽입
															BKOOrderListDetailInfo deInfo = new BKOOrderListDetailInfo();
															deInfo.setPOCID(changeData.getPOCID());
															deInfo.setOrderNo(changeData.getOrderNumber());
															deInfo.setOrderSeq(osideProd.getOrd_seq());
															Vector<BKOOrderListDetailInfo> outsideList = dao.getBKOOrderListDetailInfo(deInfo, sql);
															if (outsideList != null && outsideList.size() > 0) {
																for (int xx = 0; xx < outsideList.size(); xx++) {
																	deInfo = (BKOOrderListDetailInfo) outsideList.elementAt(xx);
																	// The coupon being recovered is skipped. Every other
																	// coupon of the detail rows gets a history row with
																	// status IAC03 and the next reg seq.
																	if (!deInfo.getCouponNumber().equals(osideProd.getCpno())) {
																		int maxValue = dao.getBKOMaxCouponChangeSeq(deInfo.getCouponNumber(), sql);
																		maxValue++;
																		deInfo.setRegSeq(maxValue);
																		deInfo.setCouponStatus("IAC03");
																		logger.debug("ChagneReceiver=쿠폰변경이력 Param:" + deInfo.toString());
																		dao.insertBKOCouponChange(deInfo, sql);
																	} else {
																		// 현재 취소를 진행중이 쿠폰이므로 넘김
																		continue;
																	}
																}
															}
														}
													}
												}
												
												return result;
											} else {
												//외부쿠폰 성공하면 취소에 대한 기본 승인처리하고 넘어감
												ApprovalParam aprParam = new ApprovalParam();
												// returnUrl now holds the DFA04 lookup, so CPCO_ID
												// comes from the cancel URL row.
												aprParam.setCpco(returnUrl.get("CPCO_ID"));
												aprParam.setCouponNumber(osideProd.getCpno());
												String approvalResult = ApprovalManagement.cancelApproval(aprParam.getParam(), sql);
												logger.debug(approvalResult);
											}
										}
									}
								} else {
									// Coupons in status IAC05 or IAC04 must have an outside coupon
									// entry, and only the first entry is cancelled.
									OrdCnclInfoObj detParam = new OrdCnclInfoObj();
									detParam.setPoc_id(changeData.getPOCID());
									detParam.setOrd_no(changeData.getOrderNumber());
									detParam.setOrd_seq(orderMInfo.getOrderSeq().intValue());
									detParam.setProd_id(bkoinfo.getProductID());
									detParam.setProd_seq(bkoinfo.getProductSeq());
									List<OrdCnclInfoObj> osideList = dao.getProductListForOutSideCoupon(detParam, sql);

									if (osideList == null) {
										//사용할 수 없는 쿠폰이거나 승인된 쿠폰
										logger.error("ChagneReceiver=[주문 내역 사용할수 없는 쿠폰이거나 승인된 쿠폰], [" + accntInfo.getOrderSeq() + "] , [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
										result = new AccountOrderResult();
										result.setOrderNo(changeData.getOrderNumber());
										result.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
										result.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
										return result;
									} else {
										OrdCnclInfoObj osideProd = null;
										String sessionUrl = null;
										String url = null;
										osideProd = osideList.get(0);
										//1-1. 서비스ID 로조회(세션url조회)
										HashMap<String, String> returnUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA01", sql);
										if (returnUrl != null && returnUrl.get("CPCO_URL") != null) {
											sessionUrl = returnUrl.get("CPCO_URL");
										} else {
											// 세션url이 없으면 다음 주문상세로
											continue;
										}
										//1-2. 서비스 ID 로조회(취소url조회)
										returnUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA04", sql);
										url       = returnUrl.get("CPCO_URL");
										CouponResult cr = OutSideCouponManagement.cancelCoupon(sessionUrl, url, osideProd.getCpno());
										// On this path any code other than 100 fails the request.
										// The recovery below approves each coupon whatever the
										// recovery result is.
										if (!cr.getErrorCode().equals("100")) {
											logger.error("CancelOrder=외부 쿠폰 구매 비활성화 실패=[" + cr.getErrorCode() + "],[" + cr.getErrorMessage() + "],[" + osideProd.getPoc_id() + "],[" + osideProd.getOrd_no() + "],[" + osideProd.getOrd_seq() + "],[" + osideProd.getCpno() + "]");
											result = new AccountOrderResult();
											result.setOrderNo(changeData.getOrderNumber());
											result.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailOutSideCoupon"));
											result.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailOutSideCoupon"));

											// 외부쿠폰 복원
											String recoveryUrl = null;
											for (int x = 0; x <= k; x++) {
												osideProd = osideList.get(x);
												returnUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA07", sql);
												if (returnUrl != null && returnUrl.get("CPCO_URL") != null) {
													recoveryUrl = returnUrl.get("CPCO_URL");
													CouponResult recResult = OutSideCouponManagement.recoveryCoupon(sessionUrl, recoveryUrl, osideProd.getCpno());
													logger.debug("Recovery Result="+recResult.toString());
													ApprovalParam aprParam = new ApprovalParam();
													aprParam.setCpco(returnUrl.get("CPCO_ID"));
													aprParam.setCouponNumber(osideProd.getCpno());
													String approvalResult = ApprovalManagement.doApproval(aprParam.getParam(), sql);
													logger.debug(approvalResult);

													// 쿠폰변경이력 삽입
													BKOOrderListDetailInfo deInfo = new BKOOrderListDetailInfo();
													deInfo.setPOCID(changeData.getPOCID());
													deInfo.setOrderNo(changeData.getOrderNumber());
													deInfo.setOrderSeq(osideProd.getOrd_seq());
													Vector<BKOOrderListDetailInfo> outsideList = dao.getBKOOrderListDetailInfo(deInfo, sql);
													if (outsideList != null && outsideList.size() > 0) {
														for (int xx = 0; xx < outsideList.size(); xx++) {
															deInfo = (BKOOrderListDetailInfo) outsideList.elementAt(xx);
															if (!deInfo.getCouponNumber().equals(osideProd.getCpno())) {
																int maxValue = dao.getBKOMaxCouponChangeSeq(deInfo.getCouponNumber(), sql);
																maxValue++;
																deInfo.setRegSeq(maxValue);
																deInfo.setCouponStatus("IAC03");
																logger.debug("ChagneReceiver=쿠폰변경이력 Param:" + deInfo.toString());
																dao.insertBKOCouponChange(deInfo, sql);
															} else {
																// 현재 취소를 진행중이 쿠폰이므로 넘김
																continue;
															}
														}
													}
												}
											}
											
											return result;
										} 
										//외부쿠폰 성공하면 취소에 대한 기본 승인처리하고 넘어감
										ApprovalParam aprParam = new ApprovalParam();
										aprParam.setCpco(returnUrl.get("CPCO_ID"));
										aprParam.setCouponNumber(osideProd.getCpno());
										String approvalResult = ApprovalManagement.cancelApproval(aprParam.getParam(), sql);
										logger.debug(approvalResult);
									}																						
								}
							}
						}

						// Old rows are marked IAB08 for POC requests and IAB07 otherwise, and
						// their details become IAC05.
						if (isPOC) {
							orderMInfo.setOrderStatus("IAB08");
						} else {
							orderMInfo.setOrderStatus("IAB07");
						}
						
						orderMInfo.setUpdateID("order");
						dao.updateOrderListStatus(orderMInfo, sql);
						logger.debug("ChagneReceiver=기존 주문내역 상태값 변경");
						
						//상태값을 변경하면 주문 상세도 변경
						BKOOrderListDetailInfo bkodetailInfo = new BKOOrderListDetailInfo();
						bkodetailInfo.setOrderNo(orderMInfo.getOrderNo());
						bkodetailInfo.setPOCID(orderMInfo.getPOCID());
						bkodetailInfo.setOrderSeq(orderMInfo.getOrderSeq().intValue());
						bkodetailInfo.setCouponStatus("IAC05");
						bkodetailInfo.setUpdateID("order");
						dao.updateOrderDetail(bkodetailInfo, sql);
						logger.debug("ChangeReceiver=기존 주문상세 상태값 변경");
						
						
						//쿠폰 발송시에는 무조건 히스토리를 쌓자
						BKOOrderListDetailInfo flInfo = new BKOOrderListDetailInfo();
						flInfo.setPOCID(orderMInfo.getPOCID());
						flInfo.setOrderNo(orderMInfo.getOrderNo());
						flInfo.setOrderSeq(orderMInfo.getOrderSeq().intValue());
						Vector<BKOOrderListDetailInfo> fList	= dao.getBKOOrderListDetailInfo(flInfo, sql);
						// 쿠폰 변경이력 테이블 삽입
						// 해당 고객의 기존 쿠폰정보에 대한 변경이력내역 추가
						if (fList != null && fList.size() > 0) {
							for (int j2 = 0; j2 < fList.size(); j2++) {
								flInfo = (BKOOrderListDetailInfo) fList.elementAt(j2);
								// The next reg seq is the stored maximum for the coupon number
								// plus one. A maximum of 2 gives 3.
								int maxValue = dao.getBKOMaxCouponChangeSeq(flInfo.getCouponNumber(), sql);
								maxValue++;
								flInfo.setRegSeq(maxValue);
								flInfo.setCouponStatus("IAC10");
								logger.debug("ChangeReceiver=쿠폰변경이력 Param:" + flInfo.toString());
								dao.insertBKOCouponChange(flInfo, sql);
							}
						}
						logger.debug("ChangeReceiver=쿠폰변경내역 저장");
						
						// 해당 변경건에대한 Message정보
						POCMessageInfo msgMessageInfo 	= new POCMessageInfo();
						msgMessageInfo.setPOCID(orderMInfo.getPOCID());
						msgMessageInfo.setOrderNo(orderMInfo.getOrderNo());
						msgMessageInfo.setOrderSeq(orderMInfo.getOrderSeq());
						// This is read while orderMInfo still holds the old sequence. The message
						// is later copied to the sequence of the new row, and no message row is
						// written when none is found.
						msgMessageInfo 	= dao.getBKOOrderListMessage(msgMessageInfo, sql);
						
						// The updated old row object is reused as the new row, now IAB02.
						orderMInfo.setOrderStatus("IAB02");
						// 부모주문 순번 설정
						orderMInfo.setParentOrderSeq(orderMInfo.getOrderSeq());
						// Max seq 주문번호 +1을 설정
						orderMInfo.setOrderSeq(++orderNoSeq);
						// Every new row gets mdn, the receiver number of the last entry in the
						// request, not the number of this entry.
						orderMInfo.setReceiverMDN(mdn);
						// A null or empty email keeps the email of the old row on the new row. A
						// null SMS message keeps the old message.
						if (accntInfo.getReceiverEmail() != null && !accntInfo.getReceiverEmail().equals("")) {
							orderMInfo.setReceiverEMail(accntInfo.getReceiverEmail());
						}
						
						orderMInfo.setSendMediaType(accntInfo.getSendMedia());
						// 문자 고객입력 메시지
						if(accntInfo.getSmsMessage() != null){
							orderMInfo.setSmsMessage(accntInfo.getSmsMessage());
						}
						// The new row starts with a process count of 0 and insert ID "order", and
						// its update ID is cleared.
						orderMInfo.setProcessCount(0);
						// 재발송 요청 정보 설정
						orderMInfo.setResendCauseType(accntInfo.getResendType());
						orderMInfo.setResendMediaType(accntInfo.getResendMediaType());
						orderMInfo.setResendRequestType(accntInfo.getResendRequestType());
						orderMInfo.setResendRequester(accntInfo.getResendRequesterID());
						orderMInfo.setUpdateID(null);
						orderMInfo.setInsertID("order");
						// 수신자 회원정보 설정
						orderMInfo.setRcvrMbrId( accntInfo.getRcvrMbrId() );
						orderMInfo.setRcvrMbrNo( accntInfo.getRcvrMbrNo() );
						
						dao.insertBKOChangeReceiverOrderList(orderMInfo, sql);
						
						// Message정보를 생성
						if (msgMessageInfo != null) {
							msgMessageInfo.setOrderSeq(orderMInfo.getOrderSeq());
							dao.insertBKOOrderMessageList(msgMessageInfo, sql);
						}
						logger.debug("ChagneReceiver 신규 주문내역 입력");
						orderMergeList.add(orderMInfo);
						// This uses the new sequence set above.
						dao.updateDiscntCpnDetChanOrdSeq(orderMInfo, sql);
					}												
					
				} else {
					logger.error("ChagneReceiver=[주문 내역 데이터가 존재 하지 않음], [" + accntInfo.getOrderSeq() + "] , [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
					result = new AccountOrderResult();
					result.setOrderNo(changeData.getOrderNumber());
					result.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
					result.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
					return result;
				}
			}
			
			// 수신자 변경 재발송 정보 등록
			try {
				
				// This runs before the commit, so a failure here throws DatabaseError and the
				// receiver change is not committed.
				dao.insertPipeChangeReceiver(orderMergeList, sql);
				
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), e);
			}
			
			// DB 처리 COMMIT
			sql.commitTransaction();
							
			result 	= new AccountOrderResult();				
			result.setOrderNo(changeData.getOrderNumber());
			result.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
			result.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
			
		} catch (OrderException oe) {
			logger.error(oe.getMessage(), oe);
			throw oe;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"), ex);
		} finally {
			try {
				// A failure while ending the transaction is only logged.
				sql.endTransaction(); 
			} catch(SQLException exx) {
				logger.error(exx.getMessage(), exx);
			}
		}
		
		// This runs after the transaction has ended. It handles each requested entry with its
		// requested sequence, not the new one. Exceptions are logged and the success result is
		// still returned.
		try {
			
			GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
			
			Vector<AccountOrderInfo> orderList = changeData.getOrderList();
			for (AccountOrderInfo ordLInfo : orderList) {
				complxOrderUtil.couponCombinationModify(changeData.getOrderNumber(), changeData.getPOCID(), String.valueOf(ordLInfo.getOrderSeq()), sql, sql);
			}
			
			return result;
		} catch(Exception e) {
			// 수신자변경에 의한 재발송 처리 중 예외 발생이 되도 처리를 해야 하기 때문...
			logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 수신자변경 재발송 , POC_ID=" + changeData.getPOCID() + ", Error Code=999, Error Message=통합쿠폰함 쿠폰상태 변경 처리도중 예외상황 발생, ORD_NO=" + changeData.getOrderNumber());
			return result;
		} finally {
			// Code 100 is logged on both paths, including after an exception.
			logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 수신자변경 재발송 , POC_ID=" + changeData.getPOCID() + ", Error Code=100, Error Message=통합쿠폰함 쿠폰상태 변경 처리완료, ORD_NO=" + changeData.getOrderNumber());
		}
	}

/**
 * Places OCB point saves for gifticon orders and records each attempt as a save row. Every OCB
 * call gets a fresh trace number and the current server time.
 */
	
	/**
	 * Core save used with an optional transaction. With isCommit false, this method never starts,
	 * commits or ends a transaction, so the caller owns the insert's transaction. Card number,
	 * amount, order date, account type and order number must all be non-null, or a ParameterError
	 * is thrown before any OCB call.
	 */
	private IInqueryResult saveOCBPoint(AccountParam saveData, boolean isCommit, SqlMapClient sql) throws OrderException {
		if (saveData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
        logger.debug("saveData.getAccountAmount() : "+saveData.getAccountAmount());
        logger.debug("saveData.getOrderDate() : "+saveData.getOrderDate());
        logger.debug("saveData.getAccountTypeCode() : "+saveData.getAccountTypeCode());
        logger.debug("saveData.getOrderNumber() : "+saveData.getOrderNumber());
        
		if (saveData.getOCBCardNumber() != null && 
			saveData.getAccountAmount() != null &&
			saveData.getOrderDate() != null &&
			saveData.getAccountTypeCode() != null &&
			saveData.getOrderNumber() != null) {
		SavePointParam spp = new SavePointParam(true);
		// Formatter is created per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat strTime = new SimpleDateFormat("HHmmss");
        spp.setTraceNumber(this.makeTraceNumber());
        spp.setCardNumber(saveData.getOCBCardNumber());
        spp.setTradeAmount(String.valueOf(saveData.getOCBSavePoint()));
        spp.setTradeDate(saveData.getOrderDate());
        // The trade date is the order date but the trade time is the current time, so the two can
        // fall on different days.
        spp.setTradeTime(strTime.format(new Date()));
        spp.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
        // Every branch sets contract code 02, so the account type does not currently change the
        // contract code.
        if (saveData.getAccountTypeCode().equals("BAA04")
        	|| saveData.getAccountTypeCode().equals("BAA03") 
        	|| saveData.getAccountTypeCode().equals("BAA17")) {
        	spp.setContractCode("02");
        } else if (saveData.getAccountTypeCode().equals("BAA06")) {
        	spp.setContractCode("02");
        } else {
        	spp.setContractCode("02");
        }
        AccountOCBP ocb = new AccountOCBP();
        ProcessResult result = null;
        InqueryResult returnValue = null;
		try {
       		// A save point of zero or less skips the OCB call. It builds a failed result with
       		// error code 999, which is still recorded below as an unsuccessful row.
       		if (saveData.getOCBSavePoint() > 0) {
       			result = ocb.savePoint(spp);
       		} else {
       			result = new ProcessResult(false);
       			result.setErrorMessage("\uc801\ub9bd \uae08\uc561\uc774 0\uc6d0");
       			result.setErrorCode(999);
       		}
       		// The result object exists only once the try is entered, so every path that returns it
       		// goes through the branches below.
       		returnValue = new InqueryResult();
       		if (result != null) {
       			if (result.isSuccess()) {
       				logger.debug("OCB Save Point Result=["+result.isSuccess()+"][" + result.getDealOccurPoint() + "]");
                	returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success")));
                	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
                	returnValue.setAvailablePoint(result.getAvailablePoint());
                	returnValue.setAccumulationPoint(result.getAccumulationPoint());
            	} else {
            		logger.debug("OCB Save Point Result ErrorCode=["+result.getErrorCode()+"][" + result.getErrorMessage() + "]");
            		returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Order.OCBError")));
                	returnValue.setDescription(result.getErrorMessage());
            	}
       		} else {
       			logger.debug("OCB Save Point Result=[null]");
       			returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.ServerError")));
            	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
       		}
       		OrderDAO dao = new OrderDAO();
       		// The sequence is read before the transaction starts, and the new row is stored under
       		// seq+1.
       		int seq = dao.getOCBSaveSeq(saveData.getOrderNumber(), sql);
			if (isCommit) {
       			sql.startTransaction();
       		}
       		POCOCBSaveInfo saveDBData = new POCOCBSaveInfo();
       		saveDBData.setPOCID(saveData.getPOCID());
       		saveDBData.setOrderNo(saveData.getOrderNumber());
       		saveDBData.setSaveSeq(seq+1);
       		saveDBData.setCardNo(saveData.getOCBCardNumber());
       		saveDBData.setCancelYN(0);
       		saveDBData.setOrignalApprovalNo(null);	
       		saveDBData.setServiceCode("IGA01");
       		saveDBData.setDealDate(saveData.getOrderDate());
       		saveDBData.setDealTime(spp.getTradeTime());
       		saveDBData.setTransactionDate(spp.getTransactionDate());
       		saveDBData.setTransactionTime(spp.getTransactionTime());
       		saveDBData.setSaveAmount(saveData.getOCBSavePoint());
       		saveDBData.setOCBRequestType("IGB02");
       		// The literal 100 must equal the configured success code. The non-zero check also
       		// keeps the 999 path out of this branch.
       		if (returnValue.getCode() == 100 && saveData.getOCBSavePoint() != 0) { 
       			saveDBData.setSaveSuccessYN(1);
       			// A non-numeric deal point throws here, so the row is not inserted and the caller
       			// gets a ServerError.
       			saveDBData.setS_Point(Integer.parseInt(result.getDealOccurPoint()));
       			saveDBData.setApprovalNo(result.getAppovalNumber());
       			saveDBData.setS_ApprovalDate(result.getAppovalDate());
       			saveDBData.setApprovalTime(result.getAppovalTime());
       		} else {
       			saveDBData.setSaveSuccessYN(0);
       		}
       		dao.inserPOCOCB(saveDBData, sql);
       		logger.debug("OCB Save Point Result DB \uae30\ub85d : SEQ[" + (seq+1) + "]");
       		if (isCommit) {
       			sql.commitTransaction();
       		}
		} catch (OrderException oe) {
			logger.error(oe.getMessage(), oe);
			// OrderException is rethrown unchanged to keep its own code. Any other exception is
			// wrapped as a ServerError.
			throw oe;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
		} finally {
			// In iBATIS, endTransaction after commit just releases the transaction. Without a
			// commit it rolls back the insert.
			if (isCommit) {
				try {
					sql.endTransaction();
				} catch (SQLException se) {
					logger.error(se.getMessage(), se);
				}
			}
		}
		return returnValue;
		} else {
			logger.debug("saveOCBPoint=[OCBCard , Account Amount, Order Date, Account Type or Order No is Null]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
	}

	/**
	 * Same OCB save, but no save row is written. The card number comes from the stored OCB row,
	 * not from saveData, and the order date is replaced by the stored order date.
	 */
	public IInqueryResult saveOCBPointNoRecord(AccountParam saveData, int savePoint,SqlMapClient sql) throws OrderException {
		if (saveData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if (saveData.getPOCID() == null) {
			logger.debug("SaveOCBPoint=[POC ID is null]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if (saveData.getOrderNumber() == null) { 			
			logger.debug("saveOCBPoint=[OCBCard , Account Amount, Order Date, Account Type or Order No is Null]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		logger.debug("saveData.getPOCID : "+saveData.getPOCID());
        logger.debug("saveData.getAccountAmount() : "+saveData.getAccountAmount());
        logger.debug("saveData.getOrderDate() : "+saveData.getOrderDate());
        logger.debug("saveData.getAccountTypeCode() : "+saveData.getAccountTypeCode());
        logger.debug("saveData.getOrderNumber() : "+saveData.getOrderNumber());
        InqueryResult returnValue = null;
		OrderDAO dao = new OrderDAO();
		// An unknown order for this order number and POC ID returns NotExist instead of throwing.
		POCOrderInfo orderInfo = dao.getBKOOrderInfo(saveData.getOrderNumber(), saveData.getPOCID(), sql);
		if (orderInfo == null) {
			logger.debug("SaveOCBPoint=[" + saveData.getOrderNumber() +"] \uc8fc\ubb38 \uc815\ubcf4 \uc5c6\uc74c");
			returnValue = new InqueryResult();
			returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
			returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
			return returnValue;
		} else {
	        logger.debug("saveData.getAccountAmount() : "+saveData.getAccountAmount());
	        logger.debug("saveData.getOrderDate() : "+saveData.getOrderDate());
	        logger.debug("saveData.getAccountTypeCode() : "+saveData.getAccountTypeCode());
	        logger.debug("saveData.getOrderNumber() : "+saveData.getOrderNumber());
	        SimpleDateFormat strDate = new SimpleDateFormat("yyyyMMdd");
	        // This overwrites the caller's order date with the stored one in yyyyMMdd form. For
	        // example, a stored order placed on day 5 of month 7 of a year becomes yyyy0705.
	        saveData.setOrderDate(strDate.format(orderInfo.getOrderDate()));
	        SavePointParam spp = new SavePointParam(true);
	        SimpleDateFormat strTime = new SimpleDateFormat("HHmmss");
			POCOCBSaveInfo ocbInfo = dao.getBKOOCB(orderInfo, sql);
			// Trimmed because the stored card number may carry padding.
			logger.debug("DB OCB Card No : "+ocbInfo.getCardNo().trim());
	        spp.setTraceNumber(this.makeTraceNumber());
	        spp.setCardNumber(ocbInfo.getCardNo().trim());
	        spp.setTradeAmount(String.valueOf(saveData.getOCBSavePoint()));
	        spp.setTradeDate(saveData.getOrderDate());
	        spp.setTradeTime(strTime.format(new Date()));
	        spp.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
	        if (saveData.getAccountTypeCode().equals("BAA04")
	        	|| saveData.getAccountTypeCode().equals("BAA03") 
	        	|| saveData.getAccountTypeCode().equals("BAA17")) {
	        	spp.setContractCode("02");
	        } else if (saveData.getAccountTypeCode().equals("BAA06")) {
	        	spp.setContractCode("02");
	        } else {
	        	spp.setContractCode("02");
	        }
	        AccountOCBP ocb = new AccountOCBP();
	        ProcessResult result = null;
	        try {
	        	
	        	// Unlike the private overload, there is no zero-amount guard. The OCB call is made
	        	// for any amount.
	        	result = ocb.savePoint(spp);
    			returnValue = new InqueryResult();
	        	if (result != null) {
	        		logger.debug("OCB Save Point Result :" + result.getErrorCode() + ":" + result.getErrorMessage());
	        		if (result.isSuccess()) {
	                	returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success")));
	                	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
	                	returnValue.setAvailablePoint(result.getAvailablePoint());
	                	returnValue.setAccumulationPoint(result.getAccumulationPoint());
	            	} else {
	                	// OCB failures map to SaveFail here, with the OCB message in brackets
	                	// after the configured description. The private overload uses OCBError
	                	// instead.
	                	returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.SaveFail")));
	                	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.SaveFail") + "[" + result.getErrorMessage() + "]");
	            	}
	        	} else {
	        		logger.debug("OCB Save Point Result : null");
	        		returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.ServerError")));
	            	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
	        	}
	        	return returnValue;
			} catch (OrderException oe) {
				logger.error(oe.getMessage(), oe);
				throw oe;
			} catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
			}
		}
	}
	
	/**
	 * Public save that checks POC limits, calls OCB, then records the attempt in its own
	 * transaction. The account amount, not the OCB save point, is sent as the trade amount.
	 */
	public IInqueryResult saveOCBPoint(AccountParam saveData, SqlMapClient sql) throws OrderException {
		if (saveData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if (saveData.getPOCID() == null) {
			logger.debug("SaveOCBPoint=[POC ID is null]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		logger.debug("saveData.getPOCID : "+saveData.getPOCID());
        logger.debug("saveData.getAccountAmount() : "+saveData.getAccountAmount());
        logger.debug("saveData.getOrderDate() : "+saveData.getOrderDate());
        logger.debug("saveData.getAccountTypeCode() : "+saveData.getAccountTypeCode());
        logger.debug("saveData.getOrderNumber() : "+saveData.getOrderNumber());
        if (saveData.getAccountAmount() == null) {
        	logger.debug("SaveOCBPoint=[\uacb0\uc81c \uae08\uc561 \uc5c6\uc74c]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
		if (saveData.getOCBCardNumber() != null && 
			saveData.getAccountTypeCode() != null &&
			saveData.getOrderNumber() != null) {
			InqueryResult returnValue = null;
			LimitResult pocResult = null;
			// A null check result is a ServerError. Any error code other than 1000 is returned as
			// a limit error without contacting OCB or writing a row.
			pocResult = this.checkPOCCheck(saveData,sql);
			if (pocResult == null) {
	        	logger.debug("SaveOCBPoint=[POC \uc815\ubcf4 \uc5c6\uc74c]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), 
							ConfigReader.getResource("AccountResult.Description.ServerError"));
			} else if (pocResult.getErrorCode() != 1000) {
        		returnValue = new InqueryResult();
				this.getLimitErrorResult(returnValue, pocResult.getErrorCode());
				return returnValue;
			}
			OrderDAO dao = new OrderDAO();
			POCOrderInfo orderInfo = dao.getBKOOrderInfo(saveData.getOrderNumber(), saveData.getPOCID(), sql);
			if (orderInfo == null) {
				logger.debug("SaveOCBPoint=[" + saveData.getOrderNumber() +"] \uc8fc\ubb38 \uc815\ubcf4 \uc5c6\uc74c");
				returnValue = new InqueryResult();
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
				return returnValue;
			} else {
		        SimpleDateFormat strDate = new SimpleDateFormat("yyyyMMdd");
		        saveData.setOrderDate(strDate.format(orderInfo.getOrderDate()));
				POCOCBSaveInfo ocbInfo = dao.getBKOOCB(orderInfo, sql);
				SavePointParam spp = null;
				// The stored request type decides the SavePointParam flag: IGB01 uses false and
				// every other type uses true. The same type is copied into the new row.
				if (ocbInfo.getOCBRequestType().equals("IGB01")) {
					spp = new SavePointParam(false);
					logger.debug("SaveOCBPoint=[]");
				} else {
					spp = new SavePointParam(true);
				}
		        SimpleDateFormat strTime = new SimpleDateFormat("HHmmss");
		        spp.setTraceNumber(this.makeTraceNumber());
		        spp.setCardNumber(saveData.getOCBCardNumber());
		        spp.setTradeAmount(saveData.getAccountAmount());
		        spp.setTradeDate(saveData.getOrderDate());
		        spp.setTradeTime(strTime.format(new Date()));
		        spp.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
		        if (saveData.getAccountTypeCode().equals("BAA04")
		        	|| saveData.getAccountTypeCode().equals("BAA03") 
		        	|| saveData.getAccountTypeCode().equals("BAA17")) {
		        	spp.setContractCode("02");
		        } else if (saveData.getAccountTypeCode().equals("BAA06")) {
		        	spp.setContractCode("02");
		        } else {
		        	spp.setContractCode("02");
		        }
		        AccountOCBP ocb = new AccountOCBP();
		        ProcessResult result = null;
		        try {
		        	result = ocb.savePoint(spp);
        			returnValue = new InqueryResult();
		        	if (result != null) {
		        		logger.debug("OCB Save Point Result :" + result.getErrorCode() + ":" + result.getErrorMessage());
		        		if (result.isSuccess()) {
		                	returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success")));
		                	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
		                	returnValue.setAvailablePoint(result.getAvailablePoint());
		                	returnValue.setAccumulationPoint(result.getAccumulationPoint());
		            	} else {
		                	returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.SaveFail")));
		                	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.SaveFail") + "[" + result.getErrorMessage() + "]");
		            	}
		        	} else {
		        		logger.debug("OCB Save Point Result : null");
		        		returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.ServerError")));
		            	returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
		        	}
	        		// Here the sequence is scoped by both order number and POC ID.
	        		int seq = dao.getOCBSaveSeq(saveData.getOrderNumber(), saveData.getPOCID(), sql);
	        		POCOCBSaveInfo saveDBData = new POCOCBSaveInfo();
	        		saveDBData.setPOCID(saveData.getPOCID());
	        		saveDBData.setOrderNo(saveData.getOrderNumber());
	        		saveDBData.setSaveSeq(seq+1);
	        		saveDBData.setCardNo(saveData.getOCBCardNumber());
	        		saveDBData.setCancelYN(0);
	        		saveDBData.setOrignalApprovalNo(null);	
	        		saveDBData.setServiceCode("IGA01");
	        		saveDBData.setDealDate(saveData.getOrderDate());
	        		saveDBData.setDealTime(spp.getTradeTime());
	        		saveDBData.setTransactionDate(spp.getTransactionDate());
	        		saveDBData.setTransactionTime(spp.getTransactionTime());
	        		// The amount string must parse as an int. Otherwise the OCB save has already
	        		// been made but no row is written, and a ServerError is thrown.
	        		saveDBData.setSaveAmount(Integer.parseInt(saveData.getAccountAmount()));
	        		saveDBData.setOCBRequestType(ocbInfo.getOCBRequestType());
	        		// The success flag and approval fields are set only when the result code is
	        		// 100.
	        		if (returnValue.getCode() == 100) { 
	        			saveDBData.setSaveSuccessYN(1);
	        			saveDBData.setS_Point(Integer.parseInt(result.getDealOccurPoint()));
	        			saveDBData.setApprovalNo(result.getAppovalNumber());
	        			saveDBData.setS_ApprovalDate(result.getAppovalDate());
	        			saveDBData.setApprovalTime(result.getAppovalTime());
	        		} else {
	        			saveDBData.setSaveSuccessYN(0);
	        		}
	        		// The transaction covers only the insert, because the OCB call above cannot be
	        		// rolled back.
	        		sql.startTransaction();
	        		dao.insertBKOOCB(saveDBData, sql);
	        		logger.debug("OCB Save Point Result DB \uae30\ub85d : SEQ[" + (seq+1) + "]");
		        	sql.commitTransaction();
		        } catch (OrderException oe) {
					logger.error(oe.getMessage(), oe);
					throw oe;
				} catch (Exception ex) {
					logger.error(ex.getMessage(), ex);
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
				} finally {
					// endTransaction runs on every path, including when an exception came before
					// startTransaction. Its own SQLException is logged, not thrown.
					try {
						sql.endTransaction();
					} catch (SQLException se) {
						logger.error(se.getMessage(), se);
					}
				}
				return returnValue;
			}
		} else {
			logger.debug("SaveOCBPoint=[OCB Card Number or AccountType or OrderNumber is null]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
	}
	/**
	 * Builds an order number as "O" plus two-digit month, two-digit year and the sequence. For
	 * example, month MM, year YY and sequence 000000123 give O, MM, YY, 000000123: 14 characters
	 * in all.
	 */
	private String makeOrderNumber(SqlMapClient sql) throws OrderException {
		OrderDAO dao = new OrderDAO();
		String seq = dao.getOrderNumber(sql);
		seq = this.fillString(seq, '0', 9, true);
		Formatter format = new Formatter();
		// %3$9s pads with spaces on the left only if fillString left the sequence shorter than 9
		// characters. A longer sequence is not cut.
		format = format.format("%1$1s%2$tm%2$ty%3$9s", "O", new Date(), seq);
		logger.info("POC OrderNumber : " + format.toString());
		return format.toString();
	}

/**
 * 기프티콘 주문 및 취소를 진행한다.
 */

    /**
     * BKO주문번호를 생성한다.(BKO전용)
     * 사업자코드O(1) + 월MM(2) + 발급년도YY(2) + Sequence(9)
     * @param sql
     * @return 생성된 주문번호
     * @throws OrderException
     */
    private String makeBKOOrderNumber(SqlMapClient sql)
            throws OrderException {
        OrderDAO dao = new OrderDAO();
        String seq = dao.getBKOOrderNumber(sql);
        // Zero-pads the DB sequence on the left so the format's %9s width never has to space-pad
        // it.
        seq = this.fillString(seq, '0', 9, true);
        Formatter format = new Formatter();
        // Yields "O" + month MM + year YY + 9-character sequence; with sequence 42 that is "O",
        // the two-digit month, the two-digit year, then "000000042". A sequence longer than 9
        // digits is not cut, so the number then exceeds 14 characters.
        format = format.format("%1$1s%2$tm%2$ty%3$9s", "O", new Date(), seq);
        logger.info("BKO OrderNumber : " + format.toString());
        return format.toString();

    }

    /**
     * Pads source up to length with fill, at the front when isFront, else at the end;
     * fillString("42", '0', 5, true) gives "00042". Longer input is returned unchanged, never
     * truncated, and null input returns null.
     */
    private String fillString(String source, char fill, int length, boolean isFront) {
        StringBuilder sb = null;
        if (source != null) {
            sb = new StringBuilder(source);
            while (sb.length() < length) {
                if (isFront) {
                    sb.insert(0, fill);
                } else {
                    sb.append(fill);
                }
            }
            return sb.toString();
        } else {
            return null;
        }
    }


    /**
     * OCB Trace Number를 난수로 생성한다.
     * @return 생성된 Trace Number
     */
    private String makeTraceNumber() {
    	// The bound is exclusive, so the value lies in 0..1410065406 and never exceeds 10 digits.
    	// A new Random seeded from nanoTime is built on every call.
    	String returnValue = String.valueOf(new Random(System.nanoTime()).nextInt(1410065407));
    	logger.info("OCB TraceNumber : " + returnValue);
    	return returnValue;
    }
    
    /**
     * Returns error code 2000 when the POC is unknown and 1000 when found. On success it writes
     * the POC kind and media onto orderData; checkAccountType compares that kind code, so this
     * lookup has to come first.
     */
    private LimitResult checkPOCCheck(AccountParam orderData, SqlMapClient sql) throws OrderException {
        OrderDAO dao = null;
        LimitResult returnValue = null;
        try {
            dao = new OrderDAO();
            POCInfo poc = dao.getPOCInfo(orderData.getPOCID(), sql);
            if (poc == null) {
                logger.debug("CheckAccountType [" + orderData.getPOCID() + "] POC 정보가 없음");
                returnValue = new LimitResult();
                returnValue.setErrorCode(2000);
                return returnValue;
            } else {
                orderData.setPOCKindCode(poc.getPOCKind());
                orderData.setPOCMediaType(poc.getPOCMedia());
                returnValue = new LimitResult();
                returnValue.setErrorCode(1000);
            }
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            // Every failure, including DAO errors, leaves as an OrderException carrying the
            // server-error code.
            throw new OrderException(ConfigReader.getProperty("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        } finally {
            dao = null;
        }
        return returnValue;
    }

    /**
     * Sale-limit check on per-product totals. Returns null when saleCheckData is null, when the
     * order list is empty, or when anything throws, since every exception is logged and swallowed
     * here. Returns code 100 when every product passes, and the OrderLimit code on the first
     * product that fails.
     */
    private AccountOrderResult checkLimiteSale(AccountParam orderData, String saleCheckData, boolean isEvent, SqlMapClient sql) throws OrderException {
        AccountOrderResult returnResult = null;
        try {
            SaleManagement sale = new SaleManagement(this.configPath);
            Vector<AccountOrderInfo> orderList = orderData.getOrderList();
            ISaleManagementResult saleMResult = null;
            AccountOrderInfo item = null;
            if (saleCheckData != null) {
                //POC 정보구함
                POCInfo pInfo = this.getPOCInfo(orderData.getPOCID(), sql);
                // Sums quantities by product ID so the limit applies to the total; lines of the
                // same product with qty 2 and 3 are checked as 5.
                Hashtable<String, Integer> hm = new Hashtable<String, Integer>();
                Integer tempQty = null;
                //주문배열의 수량을 상품ID 별로 합산함
                for (int i = 0; i < orderData.getOrderList().size(); i++) {
                    tempQty = null;
                    item = orderList.elementAt(i);
                    tempQty = hm.get(item.getProductID());
                    if (tempQty == null) {
                        tempQty = new Integer(item.getQty());
                        hm.put(item.getProductID(), tempQty);
                    } else {
                        tempQty = tempQty + item.getQty();
                        hm.remove(item.getProductID());
                        hm.put(item.getProductID(), tempQty);
                    }
                }
                Iterator<String> keys = hm.keySet().iterator();
                String key = null;
                while (keys.hasNext()) {
                    key = keys.next();
                    tempQty = hm.get(key);
                    if (isEvent) {
                        saleMResult = sale.checkEventProduct(orderData.getEventID(), key, saleCheckData, pInfo.getPOCType(), tempQty, sql);
                    } else {
                        saleMResult = sale.checkNormalProduct(key, saleCheckData, pInfo.getPOCType(), tempQty, sql);
                    }
                    // Any result other than 100 stops the loop; products not yet visited are not
                    // checked.
                    if (saleMResult.getCode() != 100) {
                        returnResult = new AccountOrderResult();
                        returnResult.setCode(ConfigReader.getResource("AccountResult.Code.OrderLimit"));
                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OrderLimit"));
                        return returnResult;
                    } else {
                        returnResult = new AccountOrderResult();
                        returnResult.setCode(100);
                    }
                }
            } //END IF
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            returnResult = null;
        }
        return returnResult;
    }

    /**
     * Checks each order line against the account type. Returns 6000 when a product has no entry
     * for that type, or when a CPBS order mixes PIDs. Returns 8000 when the product is not sold
     * for the POC's kind, and 1000 otherwise, including for an empty list.
     */
    private LimitResult checkAccountType(AccountParam orderData, SqlMapClient sql) throws OrderException {
        OrderDAO dao = null;
        LimitResult returnValue = null;
        try {
            dao = new OrderDAO();
            Vector<AccountOrderInfo> items = orderData.getOrderList();
            AccountOrderInfo item = null;
            logger.debug("CheckAccountType [" + orderData.getPOCID() + "][" + orderData.getOrderMDN() + "][" + orderData.getAccountTypeCode() + "]");
            SaleProd productInfo = null;
            String pid = null;
            //주문리스트에 PID가 다른 종류가 있으면 CPBS에서는 결제할 수 없음.
            boolean isCPBS = "BAA05".equals(orderData.getAccountTypeCode()) ? true : false;
            for (int i = 0; i < items.size(); i++) {
                item = items.elementAt(i);
                logger.debug("CheckAccountType [" + item.getProductID() + "]");
                productInfo = dao.getSaleSttlType(orderData.getPOCID(), item.getProductID(), orderData.getAccountTypeCode(), sql);
                if (productInfo == null) {
                    logger.debug("CheckAccountType productInfo is null[" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] 결제 유형 지원하지 않음");
                    returnValue = new LimitResult();
                    returnValue.setErrorCode(6000);
                    return returnValue;
                } else {
                    logger.debug("CheckAccountType ProductInfo :" + productInfo.toString());
                    // A sale flag of "0" blocks the product for that kind. A kind code other than
                    // NAB01 to NAB04 skips this check.
                    if (orderData.getPOCKindCode().equals("NAB01")) {
                        if (productInfo.getB2cSaleYN().equals("0")) {
                            logger.debug("CheckAccountType [" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] 해당 B2C POC 유형에서는 판매 할수 없는 상품");
                            returnValue = new LimitResult();
                            returnValue.setErrorCode(8000);
                            return returnValue;
                        }
                    } else if (orderData.getPOCKindCode().equals("NAB03")) {
                        if (productInfo.getB2bSaleYN().equals("0")) {
                            logger.debug("CheckAccountType [" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] 해당 B2B POC 유형에서는 판매 할수 없는 상품");
                            returnValue = new LimitResult();
                            returnValue.setErrorCode(8000);
                            return returnValue;
                        }
                    } else if (orderData.getPOCKindCode().equals("NAB04")) {
                        if (productInfo.getB2b2cSaleYN().equals("0")) {
                            logger.debug("CheckAccountType [" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] 해당 B2B2C POC 유형에서는 판매 할수 없는 상품");
                            returnValue = new LimitResult();
                            returnValue.setErrorCode(8000);
                            return returnValue;
                        }
                    } else if (orderData.getPOCKindCode().equals("NAB02")) {
                        if (productInfo.getB2eSaleYN().equals("0")) {
                            logger.debug("CheckAccountType [" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] 해당 B2E POC 유형에서는 판매 할수 없는 상품");
                            returnValue = new LimitResult();
                            returnValue.setErrorCode(8000);
                            return returnValue;
                        }
                    }
                }
                if (isCPBS) {//CPBS라면 구매하려는 PID가 앞서 입력된 PID와 다른게 있으면 안됨.
                    if (pid == null) {
                        pid = productInfo.getPid();
                    } else {
                        if (!pid.equals(productInfo.getPid())) {
                            logger.debug("CheckAccountType [" + pid + "!=" + productInfo.getPid() + "] 서로다른 PID는 결제할수 없음");
                            returnValue = new LimitResult();
                            returnValue.setErrorCode(6000);
                            return returnValue;
                        }
                    }
                }
            }
            productInfo = null;
            returnValue = new LimitResult();
            returnValue.setErrorCode(1000);
        } catch (OrderException ex) {
            throw ex;
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new OrderException(ConfigReader.getProperty("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        } finally {
            dao = null;
        }
        return returnValue;
    }

    /**
     * Returns 9000 on the first blacklisted orderer or receiver, else 1000. The orderer is checked
     * only when an MDN is present, and receiver lines without an MDN are skipped.
     */
    private LimitResult checkBlackList(AccountParam orderData, SqlMapClient sql) throws OrderException {
        logger.debug("CheckBlackList Order [" + orderData.getOrderMDN() + "]");
        LimitResult returnValue = null;
        try {
            OrderDAO dao = new OrderDAO();
            if (orderData.getOrderMDN() != null) {
                if (dao.checkBlacList(orderData.getOrderMDN(), orderData.getOrderMemberID(), sql)) {
                    logger.info(orderData.getOrderMDN() + " 부정 주문자");
                    returnValue = new LimitResult();
                    returnValue.setErrorCode(9000);
                    return returnValue;
                }
            }
            Vector<AccountOrderInfo> items = orderData.getOrderList();
            AccountOrderInfo item = null;
            //수신자가 BLACK LIST 리스트에 등록되었는지 확인
            for (int i = 0; i < items.size(); i++) {
                item = items.elementAt(i);
                logger.debug("CheckBlackList Receiver [" + item.getReceiverMDN() + "]");
                if (item.getReceiverMDN() != null) {
                    if (dao.checkBlackReceiver(item.getReceiverMDN(), orderData.getOrderMemberID(), sql)) {
                        returnValue = new LimitResult();
                        returnValue.setErrorCode(9000);
                        return returnValue;
                    }
                }
            }
            returnValue = new LimitResult();
            returnValue.setErrorCode(1000);
        } catch (OrderException ex) {
            throw ex;
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new OrderException(ConfigReader.getProperty("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        }
        return returnValue;
    }


    /**
     * Same result codes as checkBlackList, but the orderer is looked up by order number and
     * receivers without the member ID.
     */
    private LimitResult checkBlackListBko(AccountParam orderData, SqlMapClient sql) throws OrderException {
        logger.debug("CheckBlackList Order [" + orderData.getOrderNumber() + "]");
        LimitResult returnValue = null;
        try {
            OrderDAO dao = new OrderDAO();
            if (dao.checkBlacListBko(orderData.getOrderNumber(), sql)) {
                logger.info(orderData.getOrderMDN() + " 부정 주문자");
                returnValue = new LimitResult();
                returnValue.setErrorCode(9000);
                return returnValue;
            }
            Vector<AccountOrderInfo> items = orderData.getOrderList();
            AccountOrderInfo item = null;
            //수신자가 BLACK LIST 리스트에 등록되었는지 확인
            for (int i = 0; i < items.size(); i++) {
                item = items.elementAt(i);
                logger.debug("CheckBlackList Receiver [" + item.getReceiverMDN() + "]");
                if (item.getReceiverMDN() != null) {
                    if (dao.checkBlackReceiverBko(item.getReceiverMDN(), sql)) {
                        returnValue = new LimitResult();
                        returnValue.setErrorCode(9000);
                        return returnValue;
                    }
                }
            }
            returnValue = new LimitResult();
            returnValue.setErrorCode(1000);
        } catch (OrderException ex) {
            throw ex;
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new OrderException(ConfigReader.getProperty("AccountResult.Code.ServerError"), ex.getMessage(), ex);
        }
        return returnValue;
    }
    

/**
 * 상품 주문의 전반 로직을 처리하고 있다.<br>
 */


	public LimitResult checkLimit(String pocID, String orderMDN,String accountType, int amount, SqlMapClient sql) throws OrderException
	{
		logger.debug("checkLimit : ["+pocID+"] ["+orderMDN+"] ["+accountType+"] ["+amount+"]");
		
		LimitResult lr= null;
		try
		{
			OrderDAO dao = new OrderDAO();
			lr=dao.getLimitData(pocID, orderMDN,accountType,sql);
			// Having no limit row is treated as a database error, not as an order with no limit.
			if (lr == null)
			{
				logger.error("checkLimit no row");

				throw new OrderException(
						ConfigReader.getResource("AccountResult.Code.DatabaseError"),
						ConfigReader.getResource("AccountResult.Description.DatabaseError"));
			}
			
			logger.debug("checkLimit 일["+lr.getErrorCode()+"] ["+lr.getDailyLimit()+"] ["+lr.getDailyUse()+"]");
			logger.debug("checkLimit 월["+lr.getMonthlyLimit()+"] ["+lr.getMonthlyUse()+"]");
			
			// These six account types get daily and monthly checks. BAA06 compares the amount
			// against the daily limit alone, without earlier use. Every other type passes with
			// 1000.
			if((accountType.equals("BAA05")) || (accountType.equals("BAA01")) || (accountType.equals("BAA02"))
			   || (accountType.equals("BAA16")) || (accountType.equals("BAA15"))|| (accountType.equals("BAA18")))
			{
				if(accountType.equals("BAA05"))
				{
					POCSKTLimitInfo poclimit=dao.getSKTLimitInfo(orderMDN, sql);
					
					// With no per-number row, the general daily and monthly limits below apply
					// instead. When a row exists, the return at the end of this block skips those
					// general checks.
					if(poclimit != null)
					{
						// In the per-number limit, 0 blocks all orders and takes the number off
						// the white list. -1 means no limit. Any other value is a limit in the
						// same units as amount.
						if(poclimit.getDailyLimit() == 0 )
						{
							logger.debug("LimitCheck=STK Limit MDN ["+orderMDN+"] 일 한도 초과");
							lr.setErrorCode(6300);
							lr.setWhiteList(false);
							return lr;
						}else{
							// An unlimited daily limit does not skip the monthly check that
							// follows. The monthly limit still decides whether the order passes.
							if(poclimit.getDailyLimit() == -1)
							{
								//한도내 거래
								logger.info("LimitCheck=STK Limit 한도 내 거래");
								lr.setErrorCode(1000);
								lr.setWhiteList(true);
							}else{
								lr.setWhiteList(true);
								SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
								
								// When the stored daily base date is today, only the unused part
								// of the limit is left. A limit of 50000 with 30000 used rejects
								// an amount of 25000, since 25000 > 20000. If the base date is any
								// other day, the earlier use no longer counts, and the full 50000
								// is available.
								if(sdf.format(new Date()).equals(lr.getBaseDaily())){									
									if (amount>(poclimit.getDailyLimit()-lr.getDailyUse()))
									{
										logger.debug("LimitCheck=STK Limit MDN ["+orderMDN+"] 일 한도 초과");
										lr.setErrorCode(6300);
										return lr;
									}
								}else{
									if (amount>poclimit.getDailyLimit())
									{
										logger.debug("LimitCheck=STK Limit MDN ["+orderMDN+"] 일 한도 초과");
										lr.setErrorCode(6300);
										return lr;
									}
								}								
							}
						}
						
						if(poclimit.getMonthlyLimit() == 0 )
						{
							lr.setWhiteList(false);
							logger.debug("LimitCheck=STK Limit MDN ["+orderMDN+"] 월 한도 초과");
							lr.setErrorCode(6400);
							return lr;
						}else{
							
							if(poclimit.getMonthlyLimit() == -1)
							{
								//한도내 거래
								lr.setWhiteList(true);
								logger.info("LimitCheck=STK Limit 한도 내 거래");
								lr.setErrorCode(1000);
							}else{
								SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
								lr.setWhiteList(true);
								
								// The monthly check follows the same rule as the daily one. The
								// recorded monthly use counts only while its base month equals the
								// current yyyyMM.
								if(sdf.format(new Date()).equals(lr.getBaseMonthly()))
								{									
									if(amount>(poclimit.getMonthlyLimit()-lr.getMonthlyUse()))
									{
										logger.debug("LimitCheck=STK Limit MDN ["+orderMDN+"] 월 한도 초과");
										lr.setErrorCode(6400);
										return lr;
									}								
								}else{
									if(amount>poclimit.getMonthlyLimit())
									{
										logger.debug("LimitCheck=STK Limit MDN ["+orderMDN+"] 월 한도 초과");
										lr.setErrorCode(6400);
										return lr;
									}
								}
							}

						}
					
						logger.info("LimitCheck=STK Limit 일,월 한도 내 거래");
						lr.setErrorCode(1000);
						return lr;
					}
					
				}
					
				// Here 0 means no daily check at all, which is the opposite of the per-number rule
				// above.
				if(lr.getDailyLimit()!=0)
				{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

					logger.debug("Limit Check ["+amount+"]"
						+"["+(lr.getDailyLimit()-lr.getDailyUse())+"]");
					
					logger.debug("Limit Check ["+amount+"]["+ lr.getDailyLimit() + "]["+ lr.getDailyUse() +"]");
					
					if(sdf.format(new Date()).equals(lr.getBaseDaily()))
					{						
						if (amount>(lr.getDailyLimit()-lr.getDailyUse()))
						{
							logger.debug("LimitCheck=MDN ["+orderMDN+"] 일 한도 초과");
							lr.setErrorCode(6300);
							return lr;
						}
					}else{
						if(amount>lr.getDailyLimit())
						{
							logger.debug("LimitCheck=MDN ["+orderMDN+"] 일 한도 초과");
							lr.setErrorCode(6300);
							return lr;
						}
					}
				}
		
				if(lr.getMonthlyLimit()!=0)
				{
					logger.debug("Limit Check ["+amount+"]"
							+"["+(lr.getMonthlyLimit()-lr.getMonthlyUse())+"]");
					logger.debug("Limit Check ["+amount+"]["+ lr.getMonthlyLimit() + "]["+ lr.getMonthlyUse() +"]");
					
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");

					if(sdf.format(new Date()).equals(lr.getBaseMonthly()))
					{
						if (amount>(lr.getMonthlyLimit()-lr.getMonthlyUse()))
						{
							logger.debug("LimitCheck=MDN ["+orderMDN+"] 월 한도 초과");
							lr.setErrorCode(6400);
							return lr;
						}
					}else{
						if(amount>lr.getMonthlyLimit())
						{
							logger.debug("LimitCheck=MDN ["+orderMDN+"] 월 한도 초과");
							lr.setErrorCode(6400);
							return lr;
						}
					}
				}		
			}else if(accountType.equals("BAA06"))
			{
				//OCB 결제
				if(lr.getDailyLimit() != 0)
				{
					logger.debug("Limit Check ["+amount+"]"
							+"["+lr.getDailyLimit()+"]");
		
					if (amount>lr.getDailyLimit())
					{
						logger.debug("LimitCheck=MDN ["+orderMDN+"] OCB 결제 한도 초과");
						lr.setErrorCode(6200);
						return lr;
					}
				}
			}

			logger.info("LimitCheck=IMPay, OCB 한도 내 거래");
			lr.setErrorCode(1000);
			return lr;
		}catch(OrderException oex)
		{
			throw oex;
		}catch (Exception ex)
		{
			logger.error(ex.getMessage(), ex);
			throw new OrderException(
						ConfigReader.getProperty("AccountResult.Code.ServerError"),
						ex.getMessage(), ex);
		}
	}
	
	/**
	 * Any code not listed maps to ServerError, and that includes 1000.
	 */
	private void getLimitErrorResult(AccountResult returnResult, int errCode)
	{
		switch(errCode)
		{
		case 2000:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.POCNotFound"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.POCNotFound"));
			break;
		case 6000:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NotSupportPay"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotSupportPay"));
			break;
		case 6100:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ExpireDate"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ExpireDate"));
			break;
		case 6200:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ExceedLimit"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ExceedLimit"));
			break;
		case 6300:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DailyExceedLimit"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DailyExceedLimit"));
			break;
		case 6400:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.MonthlyExceedLimit"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.MonthlyExceedLimit"));
			break;
		case 8000:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NoSaleKind"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NoSaleKind"));
			break;
		case 9000:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));
			break;
		default:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private Vector<POCMessageInfo> procOrderMessageList(String orderNo, AccountParam orderData)
	{
		Vector<POCMessageInfo> pocOrderMessage = null;
		
		try
		{
			Vector<AccountOrderInfo> orderDataList = orderData.getOrderList();
			if (orderDataList == null)
				return null;
			AccountOrderInfo item = null;
			POCMessageInfo detailMessageInfo = null;
			pocOrderMessage = new Vector<POCMessageInfo>();
			
			for (int i=0; i<orderDataList.size(); i++)
			{
				item = orderDataList.elementAt(i);
				detailMessageInfo = new POCMessageInfo();
				
				detailMessageInfo.setOrderNo(orderNo);
				detailMessageInfo.setPOCID(orderData.getPOCID());
				// OrderSeq is 1-based and matches the sequence given to the same item in
				// procOrderList.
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
			}
		}catch (Exception ex)
		{
			logger.error(ex.getMessage(), ex);
		}
		
		return pocOrderMessage;
	}

	@SuppressWarnings({ "unchecked" })
	private Object[] procOrderList(String orderNo, AccountParam orderData, Date orderDate, SqlMapClient sql)
	{
		Vector<POCOrderList> resultDataList = null;
		String[] prodArr = null;
		
		// This is reset on every call, so the field holds only the total from the most recent
		// order list.
		ocbSaveAmount=0;
		
		try
		{
			Vector<AccountOrderInfo> orderDataList = orderData.getOrderList();
			// When there is no order list, both the list and the product array come back null.
			if ((orderDataList == null) )
				return new Object[]{ resultDataList , prodArr };
			AccountOrderInfo dataEntity = null;
			POCOrderList entity = null;
			resultDataList = new Vector<POCOrderList>();
			prodArr = new String[orderDataList.size()];
			
			for (int i=0; i<orderDataList.size(); i++)
			{
				dataEntity = orderDataList.get(i);
				entity = new POCOrderList();
				entity.setOrderNo(orderNo);
				entity.setPOCID(orderData.getPOCID());
				entity.setOrderSeq(i+1);
				entity.setProductID(dataEntity.getProductID());
				entity.setOrderQty(dataEntity.getQty());
				entity.setS_OrderDate(orderData.getOrderDate());
				entity.setOrderStatus("IAB02");
				entity.setReceiverMDN(dataEntity.getReceiverMDN() == null ? null : dataEntity.getReceiverMDN() );
				entity.setSendSeq(0);
				entity.setCampainDecoNo(dataEntity.getCampainDecoNo());
				entity.setSmsMessage(dataEntity.getSmsMessage());
				// The deco message is stored cut to at most 100 bytes, without splitting a
				// two-byte character.
				entity.setDecoMessage(notCutKoreanByte(dataEntity.getDecoMessage(),100));
				entity.setS_ProductPrice(dataEntity.getPrice());
				entity.setS_RealPrice(dataEntity.getRealPrice());
				entity.setSkinUseYN(dataEntity.getSkinThemeID() ==null ? 0 : 1 );
				entity.setCouponImagePath(
					dataEntity.getCouponPath()
				);
				entity.setSkinThemeID(dataEntity.getSkinThemeID());
				entity.setReceiverCMN(dataEntity.getReceiverCMN());
				entity.setOrderDeleteYN(0);
				entity.setReceiveDeleteYN(0);
				entity.setTestOrderYN(dataEntity.getTestOrder());
				entity.setReceiverEMail(dataEntity.getReceiverEmail());
				
				
				//OCB적립
				logger.debug("SetOrderList 적립률["+ orderNo +"]["+dataEntity.getProductID()+"]["+dataEntity.getOCBSaveRatio()
						+"]["+dataEntity.getRealPrice()+"]");
				// Only items with a card number and a nonzero save amount add to the total, and
				// they add price times quantity. A real price of 5000 with quantity 2 adds 10000.
				// The saved point stored on the row is the item's own save amount.
				if (orderData.getOCBCardNumber()!=null && dataEntity.getOCBSaveAmount()!= 0)
				{
					ocbSaveAmount += dataEntity.getRealPrice()*dataEntity.getQty();
					entity.setOCBSavePoint(dataEntity.getOCBSaveAmount());
					logger.debug("SetOrderList 적립 가능 상품["+ orderNo +"]["+dataEntity.getProductID()+"]["+entity.getOCBSavePoint()+"]");
				}else
				{
					entity.setOCBSavePoint(0);
					logger.debug("SetOrderList 적립 불가 상품["+
							orderNo +"]["+dataEntity.getProductID()+"]["+dataEntity.getOCBSaveRatio()+"]");
				}
				
				entity.setCreateDate(new Date());
				
				entity.setParentOrderSeq(0);
				//수신방법
				entity.setSendMediaType(dataEntity.getSendMedia());

				entity.setCampainID(orderData.getCampainID());
				entity.setPOCType(orderData.getPOCKindCode());
				entity.setPreProductYN(dataEntity.getPreProduct());
				entity.setCampainSendSeq(orderData.getCampainSendSeq());
				entity.setOrderDate(orderDate);
				
				entity.setRelationPOCID(orderData.getRelationPOCID());
				
				resultDataList.add(entity);
				// prodArr[i] belongs to the row with OrderSeq i+1.
				prodArr[i] = dataEntity.getProductID();
			}
		}catch (Exception ex)
		{
			logger.error(ex.getMessage(), ex);
		}
		
		return new Object[]{ resultDataList , prodArr };
	}
	
	private static String notCutKoreanByte(String src, int length)
	{
		return GifticonComplxOrderUtil.notCutKoreanByte(src, length);
	}

	private BKOReceiveCount makeReceiveCount(int pocType, String productID, String receiveMDN,String accountType, int qty)
	{
		BKOReceiveCount returnValue = null;
		
		returnValue = new BKOReceiveCount();
		returnValue.setAccountType(accountType);
		returnValue.setProductID(productID);
		returnValue.setReceiveMDN(receiveMDN);
		
		SimpleDateFormat sdd = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdm = new SimpleDateFormat("yyyyMM");
		
		// Only pocType 1, 3 and 5 set counts and dates. Any other value returns just the account
		// type, product and number. Each count starts at qty, stamped with today's yyyyMMdd and
		// yyyyMM.
		switch(pocType)
		{
		case 1:
			returnValue.setB2CPerDaily(qty);
			returnValue.setB2CPerMonthly(qty);
			returnValue.setB2COrderDay(sdd.format(new Date()));
			returnValue.setB2COrderMonth(sdm.format(new Date()));
			break;
		case 3:
			returnValue.setB2BPerDaily(qty);
			returnValue.setB2BPerMonthly(qty);
			returnValue.setB2BOrderDay(sdd.format(new Date()));
			returnValue.setB2BOrderMonth(sdm.format(new Date()));
			break;
		case 5:
			
			returnValue.setB2B2CPerDaily(qty);
			returnValue.setB2B2CPerMonthly(qty);
			returnValue.setB2B2COrderDay(sdd.format(new Date()));
			returnValue.setB2B2COrderMonth(sdm.format(new Date()));
			break;
		}
		return returnValue;
	}

	private POCOrderInfo prodOrderInfoParamSet(String orderNumber, AccountParam orderData) throws OrderException
	{
		if(orderNumber==null || orderData==null)
		{
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		POCOrderInfo pocOrderInfo = new POCOrderInfo();
		
		pocOrderInfo.setOrderNo(orderNumber);	 		// 주문번호 
		pocOrderInfo.setPOCID(orderData.getPOCID());				 		// 회원사구분코드 
		pocOrderInfo.setOrderMemberID(orderData.getOrderMemberID());	 			// 주문자 회원ID
		pocOrderInfo.setOrderMDN(orderData.getOrderMDN()); 			// 주문자 휴대폰번호 
		pocOrderInfo.setOrderName(orderData.getOrderMemberName()); 			// 주문자명
		// The order date the client sent is kept apart from the server time stored just below.
		pocOrderInfo.setS_OrderDate(orderData.getOrderDate());  	// 주문일자
		pocOrderInfo.setOrderDate(new Date());			// 서버 주문일자 
		
		pocOrderInfo.setOrderAmount(orderData.getOrderAmount()) ;			// 주문총금액 
		pocOrderInfo.setEventID(orderData.getEventID()); 			// 이벤트 ID
		pocOrderInfo.setPOCType(orderData.getPOCKindCode());// POC 구분 
		
		// Test send orders get status IAA06, and all others get IAA02.
		if(orderData.isTestSendOrder())
			pocOrderInfo.setOrderStatus("IAA06");    	//	POC 처리 상태          			
		else
			pocOrderInfo.setOrderStatus("IAA02");    	//	POC 처리 상태          			

		pocOrderInfo.setOrderCMN(orderData.getOrderMemberCMN());	 		// CMN
		pocOrderInfo.setOrderEmail(orderData.getOrderEmail());	 		// EMAIL 
		pocOrderInfo.setOrderPWD(orderData.getOrderMemberPWD());	 		// ORDER PASSWORD
		pocOrderInfo.setEventID(orderData.getEventID());	 			// 이벤트 ID 
		pocOrderInfo.setProcessCount(0);			// 주문처리 카운트 

		return pocOrderInfo;
	}
	



	/**
	 * 상품별 PG 승인 정보 파라메터 생성(단건)
	 * 
	 * @param orderNumber
	 * @param orderData
	 * @param pgResult
	 * @param order
	 * @return
	 * @throws OrderException
	 */
	private POCApprovalInfo prodApprovalParamSet(String orderNumber
			, AccountParam orderData, ProcessResult pgResult, POCOrderInfo order) throws OrderException, ParseException
	{
		if(orderNumber == null
				|| orderData == null
				|| pgResult == null)
		{
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		logger.debug(pgResult.toString());
		POCApprovalInfo	pocApprInfo = new POCApprovalInfo();
		// 9. POC 주문 결제 정보 등록
		pocApprInfo.setOrderNo( orderNumber );
		pocApprInfo.setPOCID( orderData.getPOCID() );
		pocApprInfo.setAccountType( orderData.getAccountTypeCode() );
		// A missing or non-numeric amount makes parseInt throw NumberFormatException rather than
		// OrderException.
		pocApprInfo.setS_AccountAmount(
				Integer.parseInt(orderData.getAccountAmount()));
		pocApprInfo.setPGApprovalNo( pgResult.getAppovalNumber() );
		pocApprInfo.setPGApprovalDate( pgResult.getAppovalDate() );
		pocApprInfo.setErrorCode( pgResult.getErrorCode() );
		pocApprInfo.setErrorMessage( pgResult.getErrorMessage() );
		// order is not null-checked, so callers must always pass one.
		pocApprInfo.setOrderDate( order.getOrderDate() );
		return pocApprInfo;
	}

	/**
	 * 주문 데이터에 담긴 PG 승인 정보로 상품별 승인 파라메터 생성
	 * 
	 * @param orderNumber
	 * @param orderData
	 * @param order
	 * @return
	 * @throws OrderException
	 */
	private POCApprovalInfo prodApprovalParamSet(String orderNumber
			, AccountParam orderData, POCOrderInfo order) throws OrderException
	{
		if(orderNumber == null
				|| orderData == null)
		{
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		POCApprovalInfo	pocApprInfo = new POCApprovalInfo();
		pocApprInfo.setOrderNo( orderNumber );
		pocApprInfo.setPOCID( orderData.getPOCID() );
		pocApprInfo.setAccountType( orderData.getAccountTypeCode() );
		pocApprInfo.setS_AccountAmount(
				Integer.parseInt(orderData.getAccountAmount()));
		// Approval number, date and error fields come from orderData rather than from a PG call.
		pocApprInfo.setPGApprovalNo( orderData.getPGApprovalNumber() );
		pocApprInfo.setPGApprovalDate( orderData.getAccountPGDate() );
		pocApprInfo.setErrorCode( orderData.getErrorCode() );
		pocApprInfo.setErrorMessage( orderData.getErrorMessage() );
		pocApprInfo.setOrderDate( order.getOrderDate() );
		return pocApprInfo;
	}

	/**
	 * 이벤트 집계 후 정식 주문 생성
	 * 
	 * @param orderNo
	 * @param eventId
	 * @param orderData
	 * @param eventSendCount
	 * @param sql
	 * @param bkoSql
	 * @return
	 * @throws Exception
	 */
	private POCOrderInfoFormal getEventOrderFormal(String orderNo, String eventId
			, AccountParam orderData, int eventSendCount
			, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException, Exception
	{
		POCOrderInfoFormal	result = new POCOrderInfoFormal();
		List<FormalEvtPymtProdObj> formalProdList = null;
		try
		{
			Vector<AccountOrderInfo> orderDataList = orderData.getOrderList();
			AccountOrderInfo accInfo = null;
			List<String>	tgtProdIdList = null;
			// When the order list is null no lookup runs and the result is returned without order
			// info or lines.
			if(orderDataList != null)
			{
				tgtProdIdList = new ArrayList<String>();
				for(int i = 0; i < orderDataList.size(); i++)
				{
					accInfo = orderDataList.get(i);
					tgtProdIdList.add(accInfo.getProductID());
				}

				SaleManagementDAO	saleDao = new SaleManagementDAO();
				FormalEvtPymtProdObj param = new FormalEvtPymtProdObj();
				param.setEvt_id(eventId);
				param.setIdlist(tgtProdIdList);
				param.setFormal_yn(1);
				param.setEvt_tgt_prod_sub("Y");
				formalProdList = saleDao.getFormalEvtPymtProdList(param, sql);

				Vector<POCOrderList>	pocOrderList = new Vector<POCOrderList>();
				// An empty list still counts as a formal order, just with no lines; only a null
				// list marks it as not formal.
				if(formalProdList != null)
				{
					// One new order number is shared by every line of the formal order, distinct
					// from the incoming orderNo, which is kept as the original order number below.
					String formalOrderNo = makeOrderNumber(sql);
					FormalEvtPymtProdObj formalEntity = null;
					POCOrderList	entity = null;
					for(int i = 0; i < formalProdList.size(); i++)
					{
						formalEntity = formalProdList.get(i);
						entity = new POCOrderList();
						entity.setOrderNo(formalOrderNo);
						entity.setPOCID( orderData.getPOCID() );
						entity.setOrderSeq( i + 1 );
						entity.setProductID( formalEntity.getPymt_prod_id() );
						// The quantity is the event's per-set count times the number of sets
						// earned, e.g. a product count of 2 with an event send count of 3 gives 6.
						entity.setOrderQty( formalEntity.getProd_cnt() * eventSendCount );
						entity.setS_OrderDate( orderData.getOrderDate() );
						entity.setOrderStatus( "IAB02" );			
						// Every generated line takes its receiver from accInfo, which after the
						// loop above is the last order line, so a multi-line order sends all
						// prizes to that line's receiver.
						entity.setReceiverMDN( accInfo.getEventReceiverMDN() );
						entity.setSendSeq( 0 );
						if(orderData.getOrderMemberName() != null 
								&& orderData.getOrderMemberName().length() != 0)
						{
							entity.setSmsMessage(orderData.getOrderMemberName()
									+"님의 기프티콘 경품 도착");
						}
						else
						{
							entity.setSmsMessage("기프티콘 경품 도착");
						}
						entity.setOrderDeleteYN(0);
						entity.setReceiveDeleteYN(0);
						entity.setTestOrderYN(0);			
						entity.setOCBSavePoint(0);
						entity.setCreateDate( new Date() );			
						entity.setParentOrderSeq(0);
						entity.setCampainID( orderData.getCampainID() );
						entity.setPOCType( orderData.getPOCKindCode() );		
						entity.setS_ProductPrice( formalEntity.getPrice() );
						entity.setPreProductYN( formalEntity.getPre_prod_yn() );
						pocOrderList.add(entity);
					}

					POCOrderInfo pocOrderInfo = new POCOrderInfo();
					pocOrderInfo.setOrderNo( formalOrderNo );
					pocOrderInfo.setPOCID( orderData.getPOCID() );
					pocOrderInfo.setOrderMemberID( orderData.getOrderMemberID() );
					pocOrderInfo.setOrderMDN( orderData.getOrderMDN() );				
					pocOrderInfo.setOrderName( orderData.getOrderMemberName() );
					pocOrderInfo.setS_OrderDate( orderData.getOrderDate() );
					pocOrderInfo.setOrderDate( new Date() );
					// The formal event order carries a zero amount; each line still records the
					// product price.
					pocOrderInfo.setOrderAmount(0);
					pocOrderInfo.setEventID( orderData.getEventID() );
					pocOrderInfo.setPOCType( orderData.getPOCKindCode() );
					pocOrderInfo.setOrderStatus("IAA02");
					pocOrderInfo.setOrderCMN( orderData.getOrderMemberCMN() );
					pocOrderInfo.setOrderEmail( orderData.getOrderEmail() );
					pocOrderInfo.setOrderPWD( orderData.getOrderMemberPWD() );
					pocOrderInfo.setOrignalOrderNo(orderNo);
						
					result.setFormalOrder(true);
					result.setOrderInfo(pocOrderInfo);
					result.setOrderList(pocOrderList);
				}
				else
				{
					// 집계 대상 상품이 해당 기간 이벤트 상품에 존재하지 않음
					result.setFormalOrder(false);
				}
			}
		}
		catch(OrderException ex)
		{
			logger.error("getEventOrderFormal="+ex.getMessage(), ex);
			throw ex;
		}
		catch(Exception e)
		{
			logger.error("getEventOrderFormal="+e.getMessage(), e);
			throw e;
		}
		return result;
	}

	/**
	 * 이벤트 상품 유효성 검사
	 * 
	 * @param orderData
	 * @param sql
	 * @return
	 * @throws OrderException
	 */
	private ProcessResult checkEventValid(AccountParam orderData, SqlMapClient sql) throws OrderException
	{
		ProcessResult	returnResult = null;
		Vector<AccountOrderInfo> orderList = orderData.getOrderList();
		AccountOrderInfo item = null;
		HashMap<String, Integer> totalQty = new HashMap<String, Integer>();
		int qty = 0;
		for(int i = 0; i < orderList.size(); i++)
		{
			item = orderList.elementAt(i);
			// Quantities are summed per product ID across order lines, e.g. two lines of the same
			// product with 2 and 1 give 3.
			if(totalQty.get(item.getProductID()) == null)
			{
				logger.debug("CheckEventValid=["+item.getProductID()+"] 새로운 상품 ["+item.getQty()+"]");
				totalQty.put(item.getProductID(), item.getQty());
			}
			else
			{
				qty = totalQty.get(item.getProductID()).intValue();
				logger.debug("CheckEventValid=["+item.getProductID()+"] 저장된 상품 ["+qty+"]"+"["+item.getQty()+"]");
				qty += item.getQty();
				logger.debug("CheckEventValid=["+item.getProductID()+"] 저장된 상품 ["+qty+"]");
				totalQty.remove(item.getProductID());
				totalQty.put(item.getProductID(), qty);
			}
		}

		Set<String> keySet = totalQty.keySet();
		Iterator<String> iKeySet = keySet.iterator();
		String key = null;
		OrderDAO dao = new OrderDAO();
		POCEventProductInfo	productInfo = null;
		while(iKeySet.hasNext())
		{
			key = iKeySet.next();
			logger.debug("CheckEventValid=["+key+"]");
			productInfo = dao.getEventProductInfo(orderData.getEventID(), key, sql);
			logger.debug("CheckEventValid=이벤트 상품 정보 조회["+productInfo+"]");
			if(productInfo != null)
			{
				logger.debug("CheckEventValid=["+key+"][" + totalQty.get(key)+ "][" + productInfo.getProductCount() +"]");
				// The total must be a whole multiple of the event's product count, e.g. 6 against
				// 3 passes with a send count of 2, while 7 fails.
				if((totalQty.get(key).intValue() % productInfo.getProductCount()) == 0)
				{
					returnResult = new ProcessResult(true);
					// Each passing product overwrites the send count, so the value returned is the
					// one from the last product the key set yields.
					returnResult.setEventSendCount((totalQty.get(key).intValue() / productInfo.getProductCount()));
					logger.debug("CheckEventValid=["+key+"][" + totalQty.get(key)+ "][" + productInfo.getProductCount() +"]["+ (totalQty.get(key).intValue() / productInfo.getProductCount()) +"]");
				}
				else
				{
					logger.debug("CheckEventValid=[이벤트 구매 수량에 부적합]");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(
							ConfigReader.getResource("SaleProd.Code.Verify.EventSaleCountError"));
					returnResult.setErrorMessage(
							ConfigReader.getResource("SaleProd.Description.Verify.EventSaleCountError"));
					// The first product that fails stops the loop and its error is returned.
					return returnResult;
				}
			}
			else
			{
				logger.debug("CheckEventValid=[조회된 데이터 없음]["+key+"]");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.NotExist"));
				// A product not found for this event fails the whole check.
				return returnResult;
			}
		}
		logger.debug("CheckEventValid=Return["+returnResult.isSuccess()+"][" + returnResult.getEventSendCount()+"]");
		
		return returnResult;
	}

	/**
	 * POC 상품 유효성 검사
	 * 
	 * @param orderData
	 * @param sql
	 * @return
	 * @throws OrderException
	 */
	private ProcessResult checkPOCSaleList(AccountParam orderData, SqlMapClient sql) throws OrderException
	{
		ProcessResult	returnResult = null;
		Vector<AccountOrderInfo> orderList = orderData.getOrderList();
		if(orderList == null)
		{
			logger.error("Order List empty");
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		/**
		 * 이벤트 판매 상품일경우 미디어 타입 설정시
		 */
		if(orderData.getEventID() != null && orderData.getPOCMediaType() == null)
		{
			logger.error("POC Media Type Code empty");
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		logger.debug("OrderList Size = " + orderList.size());
		Vector<POCCheckSaleItem> items = new Vector<POCCheckSaleItem>();
		POCCheckSaleItem item = null;
		for(int i = 0; i < orderList.size(); i++)
		{
			item = new POCCheckSaleItem();
			item.setPOCID( orderData.getPOCID() );
			item.setProductID( orderList.elementAt(i).getProductID() );
			item.setEventID( orderData.getEventID() );
			item.setPOCMediaType( orderData.getPOCMediaType() );
			items.add(item);
		}

		OrderDAO dao = new OrderDAO();
		// Orders without an event ID are checked against normal sales, the rest against event
		// sales.
		if(orderData.getEventID() == null)
		{
			logger.debug("Normal Sale Product Check");
			items = dao.checkPOCSaleList(items, sql);
		}
		else
		{
			logger.debug("Event Sale Product Check["+orderData.getEventID()+"]");
			items = dao.checkPOCEventSaleList(items, sql);
		}

		if(items != null)
		{
			logger.debug("Check Result Count = ["+ items.size() +"] Order Count[" +orderList.size()+"]");
			returnResult = calculateOrderItem(orderData, items);
			if(!returnResult.isSuccess())
			{
				logger.debug("checkPOCSaleList=구매금액과 결제요청이 틀림");
				returnResult.setErrorCode(
						ConfigReader.getResource("AccountResult.Code.NotMatchedAmount"));
				returnResult.setErrorMessage(item.getProductID() + " : "+ 
						ConfigReader.getResource("AccountResult.Description.NotMatchedAmount"));
			}
			else
			{
				// 검증 넘어가기

				if(items.size() == orderList.size())
				{
					// 전체상품 매핑 확인
					Vector<AccountOrderInfo> tempList = new Vector<AccountOrderInfo>();
					AccountOrderInfo orderItem = null;
					
					// 이벤트 상품이 아닌 경우에만 상품별 판매 조건 검사
					if(item.getEventID() == null)
					{
						for(int i = 0; i < items.size(); i++)
						{
							item = items.elementAt(i);
							// Result rows are paired with order lines by position, so the DAO must
							// return them in the same order and count as the request.
							orderItem = orderList.elementAt(i);
							
							// 비회원 판매 문제
							if(orderData.isNoMember() && !item.isNoMemberSale()) {
								returnResult = new ProcessResult(false);
								logger.debug( "[" + item.getProductID() + "] "
										+ ConfigReader.getResource("AccountResult.Description.NoSaleMember") );
								returnResult.setErrorCode(
										ConfigReader.getResource("AccountResult.Code.NoSaleMember"));
								returnResult.setErrorMessage(item.getProductID() + " : "
										+ ConfigReader.getResource("AccountResult.Description.NoSaleMember"));
								
								return returnResult;
							}
							
							if(!item.isValid()) {
								returnResult = new ProcessResult(false);
								logger.debug( "[" + item.getProductID() + "] "
										+ ConfigReader.getResource("AccountResult.Description.ExpireDate") );
								returnResult.setErrorCode(
										ConfigReader.getResource("AccountResult.Code.ExpireDate"));
								returnResult.setErrorMessage(item.getProductID() + " : "
										+ ConfigReader.getResource("AccountResult.Description.ExpireDate"));
								
								return returnResult;
							}
							
							orderItem.setOCBSaveRatio(item.getOCBSaveRatio());
							// The per-unit saving is scaled by quantity, e.g. 50 per unit with a
							// quantity of 3 gives 150.
							orderItem.setOCBSaveAmount(item.getOCBSaveAmount() * orderItem.getQty());
							orderItem.setPreProduct(item.isPreProduct());
							
							tempList.add(orderItem);
						}
						// The order list is replaced only in the non-event path and only after
						// every line passes both checks; any failure returns before this.
						orderData.setOrderList(tempList);
					
					}
					
					returnResult = new ProcessResult(true);
					returnResult.setErrorCode(100);
				}
				else
				{
					returnResult = new ProcessResult(false);
					logger.debug("해당 POC에서 판매 할수 없는 상품 이거나. 판매 시간전 또는 판매 시간 이후 상품");
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.POCRelation"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.POCRelation"));
				}
			}
		}
		else
		{
			logger.debug("Check Result list : null");
			returnResult = new ProcessResult(false);
			returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.POCRelation"));
			returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.POCRelation"));
		}
		return returnResult;
	}

	/**
	 * 선물하기와 쿠폰 보기 항목 목록에서 지운다.
	 * 
	 * @param param
	 * @param sql
	 * @return
	 */
	public boolean deleteSendList(Vector<MyGifticonInfo> param, SqlMapClient sql)
	{
		boolean	result = false;
		try
		{
			// An empty or null list is treated as an error, which this method reports as false
			// like any other failure.
			if(param == null || param.size() < 1)
			{
				throw new OrderException(
						ConfigReader.getResource("AccountResult.Code.ParameterError")
						, ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			deleteSendListManager(param, sql);
			result = true;
		}
		catch(Exception e)
		{
			// Every exception is logged and turned into false, so callers see no cause.
			logger.error(e.getMessage(), e);
			result = false;
		}
		return result;
	}

	/**
	 * deleteSendListManager
	 * 
	 * @param param
	 * @param sql
	 * @throws Exception
	 */
	private void deleteSendListManager(Vector<MyGifticonInfo> param, SqlMapClient sql) throws Exception
	{
		OrderDAO	orderDAO = null;
		try
		{
			// The delete runs inside its own transaction so a partial delete can be rolled back.
			sql.startTransaction();
			orderDAO = new OrderDAO();
			orderDAO.deleteSendList(param, sql);
			sql.getCurrentConnection().commit();
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(), e);
			// 오류 발생된 경우 롤백
			sql.getCurrentConnection().rollback();
			throw e;
		}
		finally
		{
			// endTransaction runs on both the commit and the rollback path.
			sql.endTransaction();
		}
	}

	/**
	 * 받은 쿠폰 보기 항목에서 지운다.
	 * 
	 * @param param
	 * @param sql
	 * @return
	 */
	public boolean deleteReceiveList(Vector<MyGifticonInfo> param, SqlMapClient sql)
	{
		boolean	result = false;
		try
		{
			// An empty or null list is treated as an error and reported as false.
			if(param == null || param.size() < 1)
			{
				throw new OrderException(
						ConfigReader.getResource("AccountResult.Code.ParameterError")
						, ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			deleteReceiveListManager(param, sql);
			result = true;
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(), e);
			result = false;
		}

		return result;
	}

	/**
	 * deleteReceiveListManager
	 * 
	 * @param param
	 * @param sql
	 * @throws Exception
	 */
	private void deleteReceiveListManager(Vector<MyGifticonInfo> param, SqlMapClient sql) throws Exception
	{
		OrderDAO	orderDAO = null;
		try
		{
			// The delete runs inside its own transaction so a partial delete can be rolled back.
			sql.startTransaction();
			orderDAO = new OrderDAO();
			orderDAO.deleteReceiveList(param, sql);
			sql.getCurrentConnection().commit();
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(), e);
			// 오류 발생된 경우 롤백
			sql.getCurrentConnection().rollback();
			throw e;
		}
		finally
		{
			// endTransaction runs on both the commit and the rollback path.
			sql.endTransaction();
		}
	}

}
