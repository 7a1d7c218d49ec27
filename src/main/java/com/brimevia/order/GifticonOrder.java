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
    
}
