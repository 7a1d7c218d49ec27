/*
 * Cancels an order that may have been paid with several settlement means, and undoes its side
 * effects. cancel drives the flow: it validates the request and refuses the cancel when coupons
 * issued by the order or items in a basket order are already used. It then disables external and
 * deduction coupons, checks each payment's cancel window, and reverses gift cash, discount coupon
 * and gateway payments in one bko transaction. Next it updates order, line and detail statuses,
 * limits, sales and OCB points across the poc and bko clients, and finally restores stock and
 * coupon box state. The other public methods handle external, deduction and PIN coupons, and
 * results travel as InqueryResult codes where 100 means success.
 */
package com.dalnovik.order;

import com.brimevia.POS.ApprovalRequest;
import com.brimevia.POS.ApprovalResponse;
import com.brimevia.POS.GifticonPOSConverter;
import com.brimevia.approval.ApprovalManagement;
import com.brimevia.approval.ApprovalParam;
import com.brimevia.config.ConfigReader;
import com.brimevia.connect.GifticonToOcb;
import com.brimevia.order.AccountResult;
import com.brimevia.order.IInqueryResult;
import com.brimevia.order.InqueryResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.dao.BKOOrderListDetailInfo;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dto.OrdCnclInfoObj;
import com.brimevia.order.dto.OrdSttlObj;
import com.brimevia.order.dto.SttlCnclInfoObj;
import com.brimevia.outsidecoupon.CouponResult;
import com.brimevia.outsidecoupon.OutSideCouponManagement;
import com.brimevia.util.DateUtil;
import com.dalnovik.cash.dto.CashParam;
import com.dalnovik.discntcpn.GifticonDiscntCpn;
import com.dalnovik.discntcpn.dto.DcInpParam;
import com.dalnovik.discntcpn.dto.DcStsUpdParam;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.CancelAccountComplxParam;
import com.dalnovik.order.dto.CancelAccountComplxSttlParam;
import com.dalnovik.order.dto.MinusCpnoInfo;
import com.dalnovik.order.dto.OCBInfo;
import com.dalnovik.order.dto.OrderListInfo;
import com.dalnovik.util.CommonUtil;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The only instance state is the config path set by the constructor, plus fixed constants. Both
 * SQL clients are passed into each call rather than held, so transaction state lives in the
 * callers' clients.
 */
public class GifticonComplxCancelOrder {
    private static final Logger logger = Logger.getLogger(GifticonComplxCancelOrder.class);
    /**
     * Set once by the constructor after ConfigReader has loaded it. It is later handed to each
     * GifticonComplxOrderUtil and GifticonDiscntCpn that cancel creates.
     */
    private String configPath = null;
    /**
     * Day offset added to today's date to get the oldest approval day still cancellable for INICIS
     * real-time transfers (BAA14, BAA35). The negative value moves the calendar back 90 days.
     */
    private final int CANCLE_REALTIME = -90;
    /**
     * Offset for KCP real-time transfers (BAA25, BAA34), kept apart from the INICIS one but
     * holding the same -90 days.
     */
    private final int CANCLE_REALTIME_KCP = -90;
    /**
     * Offset for BAA20 payments: only approvals from the last 30 days can be cancelled.
     */
    private final int CANCLE_NATECASH = -30;

    /**
     * Result codes from OutSideCouponManagement. cnclOutSideCoupon leaves products answering 400,
     * 420 or 700 alone. It treats 500 as a coupon that is already used, which blocks the cancel.
     */
    public static final String NOT_ISSU_OSIDE_COUPON = "400"; // 외부쿠폰이 발행 이전 단계
    public static final String TERMINATE_OSIDE_COUPON = "420"; // 외부쿠폰 연동단절상태
    public static final String DONT_ACTV_OSIDE_COUPON = "700"; // 외부쿠폰사용제한 cpno
    public static final String USED_OSIDE_COUPON = "500"; // 외부쿠폰이 이미사용됨

    /**
     * Written as the update member id on detail status changes in cancel, where other updates use
     * the requesting member's id.
     */
    private static final String ORDER_ID = "order";

    /**
     * Loads the configuration at configPath before storing the path, so every later
     * ConfigReader.getResource call in this class can resolve keys. Any exception while loading or
     * logging is logged and rethrown as an OrderException with code 900.
     */
    public GifticonComplxCancelOrder(String configPath) throws OrderException {
        try {
            ConfigReader.getInstance(configPath);
            this.configPath = configPath;
            logger.debug(ConfigReader.getResource("Create.GifticonOrder"));
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new OrderException("900", e.getMessage(), e);
        }
    }

    /**
     * Returns an InqueryResult whose code is 100 only when the cancel runs through. An early
     * return carries the code of the first failing check. A failed issued-coupon update in the
     * status phase also leaves its own code in the result, even though the cancel continues. The
     * method starts and ends transactions on both clients itself, committing through their current
     * connections.
     */
    public IInqueryResult cancel(CancelAccountComplxParam CNCL_ACNT_COMPLX_PARAM, final SqlMapClient pocSqlClient, final SqlMapClient bkoSqlClient)
            throws OrderException, Exception {

        CommonUtil.initTransactions(bkoSqlClient, bkoSqlClient);

        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
        InqueryResult returnValue = new InqueryResult();

        // A missing request, or one without order number or POC id, throws an OrderException with
        // the configured ParameterError code instead of returning a result object.
        if (CNCL_ACNT_COMPLX_PARAM == null) {
            logger.debug("cancelData is NULL!");
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                    ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
        logger.info("cancelData : ORD_NO [" + CNCL_ACNT_COMPLX_PARAM.getOrderNumber() + "], 주문데이터 [" + CNCL_ACNT_COMPLX_PARAM.toString() + "]");

        // The order number and POC id key every later query and external coupon call, so both must
        // be present before any lookup starts.
        if (CNCL_ACNT_COMPLX_PARAM.getOrderNumber() == null || CNCL_ACNT_COMPLX_PARAM.getPOCID() == null) {
            logger.debug("cacneData ParameterError : OrderNumber, POCID is NULL");
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                    ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        // Opens a bko transaction and closes it straight away. An exception from startTransaction
        // is only logged, and endTransaction runs in finally either way.
        try {
            logger.debug("@@@@@@@@@@@@@@@@@@@ OrdCncl Transaction Start Check");
            bkoSqlClient.startTransaction();
        } catch (Exception e) {
            logger.debug("ordercancel exception - 주문번호[" + CNCL_ACNT_COMPLX_PARAM.getOrderNumber() + "]");
        } finally {
            logger.debug("@@@@@@@@@@@@@@@@@@@ OrdCncl Transaction End");
            bkoSqlClient.endTransaction();
        }

        // verifyOrderCancel decides whether this order may be cancelled at all, and any code but
        // 100 goes back to the caller unchanged. returnValue is replaced by the object it returns,
        // so every later setter writes into that same object.
        returnValue = complxOrderUtil.verifyOrderCancel(CNCL_ACNT_COMPLX_PARAM.getOrderNumber(), CNCL_ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
        if (returnValue.getCode() != 100) {
            logger.error("ordercancel fail - 주문번호 [" + CNCL_ACNT_COMPLX_PARAM.getOrderNumber() + "]");
            return returnValue;
        }

        OrderDAO dao = new OrderDAO();
        ComplxOrderDao cmDao = new ComplxOrderDao();
        List<CancelAccountComplxSttlParam> STTL_LIST = null;
        //주문 정보 조회
        POCOrderInfo POC_ORD_INFO = dao.getBKOOrderInfo(CNCL_ACNT_COMPLX_PARAM.getOrderNumber(), CNCL_ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
        // No order header for this order number and POC id ends the cancel with the NotExist code
        // before anything is changed.
        if (POC_ORD_INFO == null) {
            logger.error("ordercancel fail - 주문번호 [" + CNCL_ACNT_COMPLX_PARAM.getOrderNumber() + "]");
            returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
            returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
            return returnValue;
        } else {
            logger.debug("CancelOrder=주문정보조회[" + POC_ORD_INFO.getPOCID() + "][" + POC_ORD_INFO.getOrderNo() + "][" + POC_ORD_INFO.getEventID() + "]["
                    + POC_ORD_INFO.getOrderAmount() + "][" + POC_ORD_INFO.getOrderStatus() + "]");
        }
        // POC types NAB03 and NAB04 count as B2B, and NAB04 also as B2B2C. These flags choose
        // whether payments are reversed and sale management runs, which order status code is
        // written, and which receive-limit counters are restored.
        boolean isB2B = false;
        boolean isB2B2C = false;
        boolean isShopingBasket = false;
        if (POC_ORD_INFO.getPOCType().equals("NAB03") || POC_ORD_INFO.getPOCType().equals("NAB04")) {
            isB2B = true;
            if (POC_ORD_INFO.getPOCType().equals("NAB04")) {
                isB2B2C = true;
            }
        }
        // 판매가능기간 상품 정보 세팅
        if (POC_ORD_INFO.isSalePosblProdYn()) {
            // Copied onto the request so that the stock restore at the end calls
            // cancelPosblStockProc with the sale start day. When the order's flag is false, the
            // request keeps whatever values it arrived with.
            CNCL_ACNT_COMPLX_PARAM.setSalePosblProdYn(POC_ORD_INFO.isSalePosblProdYn());
            CNCL_ACNT_COMPLX_PARAM.setSalePosblFrDy(POC_ORD_INFO.getSalePosblFrDy());
        }
        //이벤트 아이디 세팅
        if (POC_ORD_INFO.getEventID() != null) {
            // The order's event id replaces the request's only when it is not null. It then
            // filters the settlement query and the status query, and is passed to sale management
            // and stock restore.
            CNCL_ACNT_COMPLX_PARAM.setEventID(POC_ORD_INFO.getEventID());
        }

        // 결제수단 목록 조회
        STTL_LIST = cmDao.getOrdSttlMean(CNCL_ACNT_COMPLX_PARAM, pocSqlClient,  bkoSqlClient);
        // The checks in this loop don't read sttlParam. They repeat once per settlement mean
        // returned by getOrdSttlMean, and are skipped entirely when that list is empty.
        for (CancelAccountComplxSttlParam sttlParam : STTL_LIST) {
            // 이 주문으로 발행된 할인쿠폰이 이미 사용되었거나 취소된 경우 취소 불가
            DcInpParam DISCNT_CPN_INPUT_PARAM = new DcInpParam();
            // Looks up discount coupons that this order issued, keyed by issue order number, which
            // is not the same as coupons used to pay for it.
            DISCNT_CPN_INPUT_PARAM.setIssu_ord_no(CNCL_ACNT_COMPLX_PARAM.getOrderNumber());
            List<DcInpParam> DISCNT_CPN_INPUT_PARAM_LIST = cmDao.getDiscntCpnInfo(DISCNT_CPN_INPUT_PARAM, bkoSqlClient);
            for (DcInpParam DISCNT_CPN_INPUT_PARAM_ITEM : DISCNT_CPN_INPUT_PARAM_LIST) {
                // An issued coupon blocks the cancel when its status is BGF03 or BGF07 and it was
                // not issued with flag BGC01. Coupons issued with BGC01 never block here, whatever
                // their status.
                if (DISCNT_CPN_INPUT_PARAM_ITEM.getIssu_ord_no() != null
                        && (DISCNT_CPN_INPUT_PARAM_ITEM.getSts_flag().equals("BGF03") || DISCNT_CPN_INPUT_PARAM_ITEM.getSts_flag().equals("BGF07"))
                        && !DISCNT_CPN_INPUT_PARAM_ITEM.getDiscnt_cpn_immd_issu_flag().equals("BGC01")) {
                    logger.error("ordercancel fail - 주문번호 [" + CNCL_ACNT_COMPLX_PARAM.getOrderNumber() + "]");
                    returnValue.setCode(ConfigReader.getResource("AccountResult.Code.basketDiscntUsed"));
                    returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.basketDiscntUsed"));
                    return returnValue;
                }
            }

            // 여러 상품이 담긴 주문(장바구니)인지 확인
            String tempOrdProd = "";
            // Each line item writes its merchant number onto the request as the OCB merchant
            // number, so after the loop the request holds the last item's value.
            List<OrderListInfo> ORD_LIST = cmDao.getOrderList(CNCL_ACNT_COMPLX_PARAM.getOrderNumber(), bkoSqlClient);
            for (OrderListInfo ORD_LIST_ITEM : ORD_LIST) {
                CNCL_ACNT_COMPLX_PARAM.setOcbMchntNo(ORD_LIST_ITEM.getNx_mchnt_no());
                // The first item's product id becomes the reference, and any later item with a
                // different product id marks the order as a basket. Example: items A, A, B set
                // isShopingBasket on the third item, while A, A leave it false.
                if (tempOrdProd == "") {
                    tempOrdProd = ORD_LIST_ITEM.getProd_id();
                } else if (!tempOrdProd.equals(ORD_LIST_ITEM.getProd_id())) {
                    isShopingBasket = true;
                }
            }
            // In a basket order, any line still in processing status IAA02 stops the cancel with
            // the basketUseProd code. Single-product orders skip this check.
            if (isShopingBasket) {
                for (OrderListInfo ORD_LIST_ITEM : ORD_LIST) {
                    if (ORD_LIST_ITEM.getOrd_l_proc_sts_cd().equals("IAA02")) {
                        logger.error("ordercancel fail - 주문번호 [" + CNCL_ACNT_COMPLX_PARAM.getOrderNumber() + "]");
                        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.basketUseProd"));
                        returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.basketUseProd"));
                        return returnValue;
                    }
                }
            }
        }

        // Member id of whoever performs the cancel. It is recorded as the cancel or update member
        // on cash, discount coupon, settlement cancel and order status rows.
        String upd_mbr_id = CNCL_ACNT_COMPLX_PARAM.getPROC_MBR_ID();

        // 복합주문 취소시 외부쿠폰 사용불가처리
        InqueryResult osideCnclResult = cnclOutSideCoupon(CNCL_ACNT_COMPLX_PARAM.getOrderNumber(), CNCL_ACNT_COMPLX_PARAM.getPOCID(), null, bkoSqlClient, pocSqlClient);
        if (osideCnclResult.getCode() != 100) {
            logger.info("외부쿠폰 사용불가처리 실패 : CODE[" + osideCnclResult.getCode() + "], Message[" + osideCnclResult.getDesciption() + "]");
            // The null check covers the case where the bko client holds no connection at this
            // point. Only then is there something to roll back.
            if (bkoSqlClient.getCurrentConnection() != null) {
                bkoSqlClient.getCurrentConnection().rollback();
            }
            returnValue.setCode(osideCnclResult.getCode());
            returnValue.setDescription(osideCnclResult.getDesciption());
            return returnValue;
        } else {
            logger.info("외부쿠폰 사용불가처리 성공 : CODE[" + osideCnclResult.getCode() + "], Message[" + osideCnclResult.getDesciption() + "]");
        }

        OrdCnclInfoObj param = new OrdCnclInfoObj();
        param.setOrd_no(CNCL_ACNT_COMPLX_PARAM.getOrderNumber());
        param.setPoc_id(CNCL_ACNT_COMPLX_PARAM.getPOCID());

        // 차감식쿠폰 처리
        InqueryResult minusCpnoUseResult = minusCpnoUse(CNCL_ACNT_COMPLX_PARAM.getOrderNumber(), CNCL_ACNT_COMPLX_PARAM.getPOCID(), null,
                "ECA09", bkoSqlClient);
        if (minusCpnoUseResult.getCode() != 100) {
            logger.info("차감식쿠폰 사용처리 실패 : CODE[" + minusCpnoUseResult.getCode() + "], Message[" + minusCpnoUseResult.getDesciption() + "]");
            if (bkoSqlClient.getCurrentConnection() != null) {
                bkoSqlClient.getCurrentConnection().rollback();
            }
            returnValue.setCode(minusCpnoUseResult.getCode());
            returnValue.setDescription(minusCpnoUseResult.getDesciption());
            return returnValue;
        } else {
            logger.info("차감식쿠폰 사용처리 성공 : CODE[" + minusCpnoUseResult.getCode() + "], Message[" + minusCpnoUseResult.getDesciption() + "]");
        }

        // 정산정보 가져오기
        List<OrdSttlObj> ORD_STTL_LIST;
        // Loads the settlement rows, filtered by POC id, order number, order status IAA02 and,
        // when present, event id. These rows drive the cancel-window checks, payment reversal,
        // sale management, OCB point cancel and the order-date argument of the stock restore.
        OrdSttlObj ORD_STTL_OBJ = new OrdSttlObj();
        ORD_STTL_OBJ.setPoc_id(CNCL_ACNT_COMPLX_PARAM.getPOCID());
        ORD_STTL_OBJ.setOrd_no(CNCL_ACNT_COMPLX_PARAM.getOrderNumber());
        if (CNCL_ACNT_COMPLX_PARAM.getEventID() != null && CNCL_ACNT_COMPLX_PARAM.getEventID().length() > 0) {
            ORD_STTL_OBJ.setEvt_id(CNCL_ACNT_COMPLX_PARAM.getEventID());
        }
        ORD_STTL_OBJ.setOrd_sts_cd("IAA02");
        ORD_STTL_LIST = cmDao.getOrdSttlOrdInfo(ORD_STTL_OBJ, bkoSqlClient);
        // With no settlement rows and no settlement means, a consumer order fails as NotExist. A
        // B2B order continues with account amount 0, since it has no payment to reverse.
        if (ORD_STTL_LIST == null && STTL_LIST.size() < 1) {
            if (!isB2B) {
                logger.error("ordercancel fail - 주문번호 [" + CNCL_ACNT_COMPLX_PARAM.getOrderNumber() + "]");
                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
                return returnValue;
            } else {
                CNCL_ACNT_COMPLX_PARAM.setAccountAmount("0");
            }
        } else {
            if (ORD_STTL_LIST != null) {
                for (OrdSttlObj ORD_STTL_OBJ_ITEM : ORD_STTL_LIST) {
                    // 취소시 Reference 에 사용될 정보를 가지고 온다.
                    CNCL_ACNT_COMPLX_PARAM.setUserMngNo(ORD_STTL_OBJ_ITEM.getOrdr_mbr_no());
                    // Gift cash (BAA28), discount coupon (BAA29) and OCB (BAA06) rows have no
                    // cancel window and don't set the account amount. Each is handled by its own
                    // branch during reversal.
                    if (ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA28")
                            || ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA29")
                            || ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA06")) {
                        continue;
                    }
                    logger.debug("CancelSTTL=[" + ORD_STTL_OBJ_ITEM.getPg_aprvno() + "], [" + ORD_STTL_OBJ_ITEM.getOrd_amt() + "]["
                            + ORD_STTL_OBJ_ITEM.getOrdr_mobl() + "][" + ORD_STTL_OBJ_ITEM.getSttl_typ_cd() + "][" + isB2B + "]");
                    // Each checked row overwrites the account amount, so with several gateway
                    // payments the request ends up with the last row's amount.
                    CNCL_ACNT_COMPLX_PARAM.setAccountAmount(String.valueOf(ORD_STTL_OBJ_ITEM.getOrd_amt()));
                    if (ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA15")
                            || ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA16")
                            || ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA18")
                            || ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA19")
                            || ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA22")
                            || ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA23")) {
                        // Mobile (소액결제) 다같이 같은 달 취소
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
                        // Mobile payments can only be cancelled within the month of approval. The
                        // first six characters of the approval day (yyyyMM) must equal the current
                        // month, so a payment approved in an earlier month fails with
                        // CancelFailByExpire.
                        if (!ORD_STTL_OBJ_ITEM.getPg_aprv_dy().substring(0, 6).equals(sdf.format(new Date()))) {
                            logger.debug(
                                    "소액결제=" + ORD_STTL_OBJ_ITEM.getPg_aprv_dy().substring(0, 6) + ":" + sdf.format(new Date()) + " 결제월과 취소월이 상이");
                            returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpire"));
                            returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpire"));
                            return returnValue;
                        }
                    } else if (ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA14")
                            || ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA35")) {
                        //실시간계좌이체_INICIS
                        int apprDate = Integer.parseInt(ORD_STTL_OBJ_ITEM.getPg_aprv_dy());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        Calendar cald = Calendar.getInstance();
                        cald.setTime(new Date());
                        cald.add(Calendar.DAY_OF_YEAR, CANCLE_REALTIME);
                        int abaliableDay = Integer.parseInt(sdf.format(cald.getTime()));
                        // Both days are yyyyMMdd integers, and because the digits run from year to
                        // day they compare like calendar dates. An approval before today minus 90
                        // days fails, while one exactly 90 days old still passes. A non-numeric
                        // approval day makes Integer.parseInt throw out of cancel.
                        if (apprDate < abaliableDay) {
                            logger.debug("실시간계좌이체_INIcis=" + ORD_STTL_OBJ_ITEM.getPg_aprv_dy() + ":" + sdf.format(cald.getTime()) + " 취소 가능 기간 초과");
                            returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpireRealtime"));
                            returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpireRealtime"));
                            return returnValue;
                        }
                    } else if (ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA25") || ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA34")) {
                        //실시간계좌이체_KCP
                        int apprDate = Integer.parseInt(ORD_STTL_OBJ_ITEM.getPg_aprv_dy());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        Calendar cald = Calendar.getInstance();
                        cald.setTime(new Date());
                        cald.add(Calendar.DAY_OF_YEAR, CANCLE_REALTIME_KCP);
                        int abaliableDay = Integer.parseInt(sdf.format(cald.getTime()));
                        // Same comparison as the INICIS branch, using CANCLE_REALTIME_KCP, and
                        // failing with the same real-time expiry code.
                        if (apprDate < abaliableDay) {
                            logger.debug("실시간계좌이체_KCP=" + ORD_STTL_OBJ_ITEM.getPg_aprv_dy() + ":" + sdf.format(cald.getTime()) + " 취소 가능 기간 초과");
                            returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpireRealtime"));
                            returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpireRealtime"));
                            return returnValue;
                        }
                    } else if (ORD_STTL_OBJ_ITEM.getSttl_typ_cd().equals("BAA20")) {
                        //도토리(네이트캐시)
                        int apprDate = Integer.parseInt(ORD_STTL_OBJ_ITEM.getPg_aprv_dy());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        Calendar cald = Calendar.getInstance();
                        cald.setTime(new Date());
                        cald.add(Calendar.DAY_OF_YEAR, CANCLE_NATECASH);
                        int abaliableDay = Integer.parseInt(sdf.format(cald.getTime()));
                        // BAA20 allows 30 days, so an approval 31 days old fails. The failure uses
                        // the real-time expiry code shared with the transfer branches.
                        if (apprDate < abaliableDay) {
                            logger.debug("네이트캐시(도토리)=" + ORD_STTL_OBJ_ITEM.getPg_aprv_dy() + ":" + sdf.format(cald.getTime()) + " 취소 가능 기간 초과");
                            returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpireRealtime"));
                            returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpireRealtime"));
                            return returnValue;
                        }
                    }
                }
            }
        }

        // The event id goes onto the status query parameter only when it is non-empty, so an empty
        // id is never set there.
        if (CNCL_ACNT_COMPLX_PARAM.getEventID() != null && CNCL_ACNT_COMPLX_PARAM.getEventID().length() > 0) {
            param.setEvt_id(CNCL_ACNT_COMPLX_PARAM.getEventID());
        }

        // Only non-B2B orders reverse payments. B2B orders get a success code in the else branch
        // and go straight to the status updates.
        if (!isB2B) {
            ProcessResult pgResult = null;
            try {
                // All payment reversals share one bko transaction. Every failure path rolls back
                // and returns, and the finally block ends the transaction on each path, including
                // returns from inside the try.
                bkoSqlClient.startTransaction();

                // This return sits inside the try, so the finally block still ends the
                // transaction. Nothing has been written yet at this point.
                if (ORD_STTL_LIST.size() < 1) {
                    returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.DatabaseError"));
                    returnValue.setCode(ConfigReader.getResource("AccountResult.Code.DatabaseError"));
                    return returnValue;
                }

                // 상품권, 적립금, 쿠폰 해당 부분 체크
                for (OrdSttlObj ordSttlInfo : ORD_STTL_LIST) {
                    // 상품권 결제 취소
                    if (ordSttlInfo.getSttl_typ_cd().equals("BAA28")) {

                        // Gift cash (BAA28): every cash detail row of this member and order first
                        // gets the cancel explanation written and is then cancelled. An error on
                        // any row rolls back the rows already handled in this transaction.
                        CashParam cashInfo = new CashParam();
                        cashInfo.setUser_mng_no(CNCL_ACNT_COMPLX_PARAM.getUserMngNo());
                        cashInfo.setOrd_no(CNCL_ACNT_COMPLX_PARAM.getOrderNumber());
                        List<CashParam> cashList = cmDao.getCashDetInfo(cashInfo, bkoSqlClient);

                        for (CashParam cash : cashList) {

                            cash.setCncl_cust_rgdty_yn(CNCL_ACNT_COMPLX_PARAM.getCustRgdtyYN());
                            cash.setCncl_expl(CNCL_ACNT_COMPLX_PARAM.getCancleExpl());
                            cash.setSttl_cncl_caus_cd(CNCL_ACNT_COMPLX_PARAM.getCancleCauseCode());
                            cash.setCncl_proc_mbr_id(upd_mbr_id);
                            cmDao.setCancelCashExpl(cash, bkoSqlClient);
                            cash = cmDao.setCancelCashInfo(cash, bkoSqlClient);
                            // setCancelCashInfo reports failure through the err field of the
                            // object it returns, not by throwing.
                            if (cash.getErr() != null) {
                                bkoSqlClient.getCurrentConnection().rollback();
                                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CashCancelFail"));
                                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CashCancelFail"));
                                return returnValue;
                            }
                        }
                        // 할인쿠폰 결제 취소
                    } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA29")) {

                        // Coupons used to pay for this order are looked up by order number and set
                        // to BGF07. That is the same status that blocks a later cancel when it
                        // belongs to a coupon issued by an order.
                        DcInpParam discntcpnParam = new DcInpParam();
                        discntcpnParam.setOrd_no(CNCL_ACNT_COMPLX_PARAM.getOrderNumber());
                        List<DcInpParam> discpnList = cmDao.getCnclDiscntCpnInfo(discntcpnParam, bkoSqlClient);

                        GifticonDiscntCpn dc = new GifticonDiscntCpn(configPath);

                        for (DcInpParam dcParam : discpnList) {
                            DcStsUpdParam dcStsUpdParam = new DcStsUpdParam();
                            dcStsUpdParam.setSts_flag("BGF07");
                            dcStsUpdParam.setDiscnt_cpn_uniq_id(dcParam.getDiscnt_cpn_uniq_id());
                            dcStsUpdParam.setUser_mng_no(dcParam.getUser_mng_no());
                            dcStsUpdParam.setPoc_id(CNCL_ACNT_COMPLX_PARAM.getPOCID());

                            dcStsUpdParam.setCncl_cust_rgdty_yn(CNCL_ACNT_COMPLX_PARAM.getCustRgdtyYN());
                            dcStsUpdParam.setCncl_expl(CNCL_ACNT_COMPLX_PARAM.getCancleExpl());
                            dcStsUpdParam.setSttl_cncl_caus_cd(CNCL_ACNT_COMPLX_PARAM.getCancleCauseCode());
                            dcStsUpdParam.setCncl_proc_mbr_id(upd_mbr_id);
                            AccountResult result = new AccountResult();
                            // The explanation is written before the status change. A non-100
                            // result from setDcStsUpd rolls back the bko connection and returns
                            // that result's own code and description.
                            cmDao.setDiscntCpnExpl(dcStsUpdParam, bkoSqlClient);
                            result = dc.setDcStsUpd(dcStsUpdParam, pocSqlClient, bkoSqlClient);

                            if (result.getCode() != 100) {
                                bkoSqlClient.getCurrentConnection().rollback();
                                returnValue.setCode(result.getCode());
                                returnValue.setDescription(result.getDesciption());
                                return returnValue;
                            }
                        }
                    } else {
                        // The row is stamped with the request's POC id and order number before it
                        // is handed to a gateway routine, which reads the row as its cancel input.
                        ordSttlInfo.setPoc_id(CNCL_ACNT_COMPLX_PARAM.getPOCID());
                        ordSttlInfo.setOrd_no(CNCL_ACNT_COMPLX_PARAM.getOrderNumber());
                        // Several codes share one gateway routine: credit codes go to
                        // cancelCredit, and several mobile codes go to cancelMobile. pgResult is
                        // reset for each row. If no branch matches, it
                        // stays null and the check below fails the cancel.
                        pgResult = null;
                        if (ordSttlInfo.getSttl_typ_cd().equals("BAA03") || ordSttlInfo.getSttl_typ_cd().equals("BAA36")) {
                            logger.debug("CancelOrder=[PG 결제 취소 Credit Inicis WEB]");
                            pgResult = complxOrderUtil.cancelCredit(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA17")) {
                            logger.debug("CancelOrder=[PG 결제 취소 Credit Inicis APP]");
                            pgResult = complxOrderUtil.cancelCredit(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA04")) {
                            logger.debug("CancelOrder=[PG 결제 취소 Credit KSPay]");
                            pgResult = complxOrderUtil.cancelCredit(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA05")) {
                            logger.debug("CancelOrder=[PG 결제 취소 CPBS]");
                            // BAA05 goes to the CPBS routine, and BAA01 or BAA02 to the IMpay
                            // routine. These three codes are also the ones that get the phone-bill
                            // amount reduced during sale management.
                            pgResult = complxOrderUtil.cancelMobileCpbs(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA01") || ordSttlInfo.getSttl_typ_cd().equals("BAA02")) {
                            logger.debug("CancelOrder=[PG 결제 취소 Mobile IMpay]");
                            pgResult = complxOrderUtil.cancelMobileImpay(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA06")) {
                            // OCB - 포인트일경우 별도 로직으로 처리한다.
                            logger.debug("CancelOrder=[PG 결제 취소 OCB]");
                            pgResult = complxOrderUtil.cancelOCB(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA15")) {
                            logger.debug("CancelOrder=[PG 결제 취소 Mobile WEB]");
                            pgResult = complxOrderUtil.cancelMobile(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA16")) {
                            logger.debug("CancelOrder=[PG 결제 취소 Mobile WAP]");
                            pgResult = complxOrderUtil.cancelMobile(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA18")) {
                            logger.debug("CancelOrder=[PG 결제 취소 Mobile APP]");
                            pgResult = complxOrderUtil.cancelMobile(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA14") || ordSttlInfo.getSttl_typ_cd().equals("BAA35")) {
                            //실시간계좌이체_INICIS
                            logger.debug("CancelOrder=[PG 결제 취소 Realtime Transfer INICIS]");
                            pgResult = complxOrderUtil.cancelRealTimeTransfer(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA25") || ordSttlInfo.getSttl_typ_cd().equals("BAA34")) {
                            //실시간계좌이체_KCP
                            logger.debug("CancelOrder=[PG 결제 취소 Realtime Transfer KCP]");
                            pgResult = complxOrderUtil.cancelRealTimeTransfer(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA19")) {
                            //M_CASH
                            logger.debug("CancelOrder=[PG 결제 취소 MCash]");
                            pgResult = complxOrderUtil.cancelMobile(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA20")) {
                            //도토리
                            logger.debug("CancelOrder=[PG 결제 취소 도토리]");
                            POCOrderList listInfo = new POCOrderList();
                            listInfo.setOrderNo(POC_ORD_INFO.getOrderNo());
                            listInfo.setPOCID(POC_ORD_INFO.getPOCID());
                            Vector<POCOrderList> orderList = dao.getBKOOrderList(listInfo, bkoSqlClient);

                            // BAA20 cancellation needs the order header and the first line item of
                            // the order. elementAt(0) throws if the order has no line items, and
                            // the generic catch then rolls back and returns ServerError.
                            pgResult = complxOrderUtil.cancelDotori(POC_ORD_INFO, orderList.elementAt(0), ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA21") || ordSttlInfo.getSttl_typ_cd().equals("BAA31")) {
                            logger.debug("CancelOrder=[PG 결제 취소 Credit KCP WEB]");
                            pgResult = complxOrderUtil.cancelCredit(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA24") || ordSttlInfo.getSttl_typ_cd().equals("BAA30")) {
                            logger.debug("CancelOrder=[PG 결제 취소 Credit KCP Mobile]");
                            pgResult = complxOrderUtil.cancelCredit(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA22")) {
                            // 다날 결제 취소
                            logger.debug("CancelOrder=[PG 결제 취소 Danal WEB]");
                            pgResult = complxOrderUtil.cancelMobile(ordSttlInfo, bkoSqlClient);
                        } else if (ordSttlInfo.getSttl_typ_cd().equals("BAA23")) {
                            // 다날 결제 취소
                            logger.debug("CancelOrder=[PG 결제 취소 Danal Mobile]");
                            pgResult = complxOrderUtil.cancelMobile(ordSttlInfo, bkoSqlClient);
                        }
                        // 무료결제수단은 PG 연동 없이 성공 결과를 만든다.
                        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA43")) {
                            logger.debug("CancelOrder=[PG 결제 취소 무료결제수단]");
                            // BAA43 has no gateway, so a success result is built locally. Its
                            // approval number is FREE_, then the current month and two-digit year
                            // (MMyy), then a random whole number from 0 to 100000 with no padding.
                            // A random 4217 adds the four characters 4217 after the date digits.
                            // The approval day is today's yyyyMMdd.
                            pgResult = new ProcessResult(true);
                            pgResult.setErrorCode("100");
                            pgResult.setErrorMessage("성공");
                            SimpleDateFormat sf = new SimpleDateFormat("MMyy");
                            pgResult.setAppovalNumber("FREE_" + sf.format(new Date()) + (Math.round(Math.random() * 100000)));
                            sf = new SimpleDateFormat("yyyyMMdd");
                            pgResult.setAppovalDate(sf.format(new Date()));
                        }

                        // A failed or unmatched row rolls back every reversal record written in
                        // this transaction and returns PG.Cancel.Code.Fail, with the gateway's
                        // message when a result exists. Gateway calls already made for earlier
                        // rows are not repeated or reversed here.
                        if (pgResult == null || !pgResult.isSuccess()) {
                            logger.error("PG 결제 취소 실패 : 결제취소 실패 코드[" + ordSttlInfo.getSttl_typ_cd() + "] 취소요청금액 ["
                                    + ordSttlInfo.getS_sttl_amt() + "] 결제승인번호 [" + ordSttlInfo.getPg_aprvno() + "]");
                            bkoSqlClient.getCurrentConnection().rollback();
                            returnValue.setCode(ConfigReader.getResource("PG.Cancel.Code.Fail"));
                            returnValue.setDescription(pgResult != null ? pgResult.getErrorMessage() : ConfigReader.getResource("PG.Cancel.Description.Fail"));
                            return returnValue;
                        } else {
                            logger.info("CancelOrder=[PG 결제 취소 성공]");
                            logger.debug("CancelOrder=[PG 결제 취소 후 데이터 생성], [" + pgResult + "]");
                            // OCB (BAA06) cancellations are recorded through insertOCBCnclInfo
                            // with process member System. Every other gateway type goes into the
                            // generic settlement cancel record.
                            if (ordSttlInfo.getSttl_typ_cd().equals("BAA06")) {
                                // OCB 결제취소 데이터 기록
                                OCBInfo ocbInfo = new OCBInfo();
                                ocbInfo.setUser_mng_no(CNCL_ACNT_COMPLX_PARAM.getUserMngNo());
                                ocbInfo.setPoc_id(CNCL_ACNT_COMPLX_PARAM.getPOCID());
                                ocbInfo.setOrd_no(CNCL_ACNT_COMPLX_PARAM.getOrderNumber());
                                ocbInfo.setS_cncl_amt(ordSttlInfo.getS_sttl_amt());
                                ocbInfo.setCncl_aprvno(pgResult.getAppovalNumber());
                                ocbInfo.setS_cncl_aprv_dy(pgResult.getAppovalDate());
                                ocbInfo.setCncl_msg(pgResult.getMessage());
                                ocbInfo.setSttl_cncl_caus_cd(CNCL_ACNT_COMPLX_PARAM.getCancleCauseCode());
                                ocbInfo.setErr_cd(pgResult.getErrorCode());
                                ocbInfo.setErr_msg(pgResult.getErrorMessage());
                                ocbInfo.setProc_mbr_id("System");
                                ocbInfo.setCust_rgdty_yn(CNCL_ACNT_COMPLX_PARAM.getCustRgdtyYN());
                                ocbInfo.setCncl_expl(CNCL_ACNT_COMPLX_PARAM.getCancleExpl());
                                ocbInfo.setCi(pgResult.getCi());

                                int chk = -1;
                                chk = cmDao.insertOCBCnclInfo(ocbInfo, pocSqlClient, bkoSqlClient);
                                logger.debug("CancelOrder @@@@@@@=[OCB 결제 취소 데이터 기록] " + ocbInfo.toString());
                                // insertOCBCnclInfo must report exactly one inserted row. Zero or
                                // any other count rolls back the transaction and fails the cancel.
                                if (chk != 1) {
                                    bkoSqlClient.getCurrentConnection().rollback();
                                    returnValue.setCode(ConfigReader.getResource("PG.Cancel.Code.Fail"));
                                    returnValue.setDescription(pgResult.getErrorMessage());
                                    logger.debug("CancelOrder=주문취소 OCB 결제 승인 실패" //
                                            + " | POCID[" + CNCL_ACNT_COMPLX_PARAM.getPOCID() + "]" //
                                            + " OrderNumber[" + CNCL_ACNT_COMPLX_PARAM.getOrderNumber() + "]" //
                                            + "ApprovalNumber[" + pgResult.getAppovalNumber() + "]" //
                                            + " ApprovalDate[" + pgResult.getAppovalDate() + "]"
                                            + "PG ResultCode[" + pgResult.getErrorCode() + "]"
                                            + " PG ResultDescr[" + pgResult.getErrorMessage() + "]");
                                    return returnValue;
                                }
                            } else {
                                String sttl_type_cd = ordSttlInfo.getSttl_typ_cd();
                                SttlCnclInfoObj sttlCnclParam = null;

                                sttlCnclParam = new SttlCnclInfoObj();
                                sttlCnclParam.setOrd_no(CNCL_ACNT_COMPLX_PARAM.getOrderNumber());
                                sttlCnclParam.setPoc_id(CNCL_ACNT_COMPLX_PARAM.getPOCID());
                                sttlCnclParam.setSttl_typ_cd(sttl_type_cd);
                                sttlCnclParam.setSttl_cncl_caus_cd(CNCL_ACNT_COMPLX_PARAM.getCancleCauseCode());
                                sttlCnclParam.setCncl_expl(CNCL_ACNT_COMPLX_PARAM.getCancleExpl());
                                // Both values go through Integer.parseInt, so a null or
                                // non-numeric customer flag or amount throws
                                // NumberFormatException. The generic catch below turns that into a
                                // rollback and ServerError.
                                sttlCnclParam.setCust_rgdty_yn(Integer.parseInt(CNCL_ACNT_COMPLX_PARAM.getCustRgdtyYN()));
                                sttlCnclParam.setS_cncl_amt(Integer.parseInt(ordSttlInfo.getS_sttl_amt()));
                                sttlCnclParam.setCncl_msg(null);

                                sttlCnclParam.setProc_mbr_id(upd_mbr_id);
                                sttlCnclParam.setIns_mbr_id(upd_mbr_id);
                                sttlCnclParam.setUpd_mbr_id(upd_mbr_id);

                                if (pgResult != null) {
                                    sttlCnclParam.setCncl_aprvno(pgResult.getAppovalNumber());
                                    sttlCnclParam.setS_cncl_aprv_dy(pgResult.getAppovalDate());

                                    if (pgResult.isSuccess()) {
                                        sttlCnclParam.setErr_cd(ConfigReader.getResource("PG.Cancel.Code.Success"));
                                        // cutStr limits the stored message to 100 characters.
                                        sttlCnclParam.setErr_msg(complxOrderUtil.cutStr(ConfigReader.getResource("PG.Cancel.Description.Success"), 100));
                                    } else {
                                        if (pgResult.getErrorCode() == null || pgResult.getErrorCode().length() == 0) {
                                            sttlCnclParam.setErr_cd(ConfigReader.getResource("PG.Cancel.Code.Fail"));
                                        } else {
                                            sttlCnclParam.setErr_cd(pgResult.getErrorCode());
                                        }
                                        if (pgResult.getErrorMessage() == null || pgResult.getErrorMessage().length() == 0) {
                                            sttlCnclParam.setErr_msg(ConfigReader.getResource("PG.Cancel.Description.Fail"));
                                        } else {
                                            sttlCnclParam.setErr_msg(complxOrderUtil.cutStr(pgResult.getErrorMessage(), 100));
                                        }

                                    }

                                    // The insert's return value is not checked, so only an
                                    // exception from it stops the loop.
                                    dao.insertBKOCancelData(sttlCnclParam, bkoSqlClient);
                                    logger.debug("CancelOrder=[PG 결제 취소 데이터 기록]");
                                }
                            }
                        }
                    }
                }

                // The reversal records for all settlement rows commit together, and only after
                // every row has succeeded.
                bkoSqlClient.getCurrentConnection().commit();
                logger.debug("CancelOrder=결제 취소 성공" //
                        + " | POCID[" + CNCL_ACNT_COMPLX_PARAM.getPOCID() + "]" //
                        + " OrderNumber[" + CNCL_ACNT_COMPLX_PARAM.getOrderNumber() + "]" //
                        + "ResultCode[" + ConfigReader.getResource("AccountResult.Code.Success") + "]" //
                        + " ResultDescr[" + ConfigReader.getResource("AccountResult.Description.Success") + "]");
                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
            } catch (SQLException se) {
                logger.error("ordercancel exception - " + se.getMessage(), se);
                try {
                    try {
                        bkoSqlClient.getCurrentConnection().rollback();
                        logger.error("ordercancel exception - CancelOrder=결제 취소 승인 정보 입력 중 에러" //
                                + " |  POCID[" + CNCL_ACNT_COMPLX_PARAM.getPOCID() + "]" //
                                + " OrderNumber[" + CNCL_ACNT_COMPLX_PARAM.getOrderNumber() + "]");
                    } catch (Exception e) {
                        logger.error("ordercancel exception - " + e.getMessage(), e);
                    }
                } catch (Throwable t) {
                }
                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
                return returnValue;
            } catch (Exception e) {
                logger.error("ordercancel exception - CancelOrder=주문 취소 실패 " + e.getMessage(), e);

                bkoSqlClient.getCurrentConnection().rollback();
                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
                return returnValue;
            } finally {
                bkoSqlClient.endTransaction();
            }
        } else {
            // B2B orders have nothing to reverse, so they start the status phase with a success
            // code.
            returnValue.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
            returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

        }

        // Each returned row names an order by number and POC id, plus a comma-separated list of
        // its line sequences to cancel.
        List<OrdCnclInfoObj> orderSstlCnclList = dao.getOrderListBySstlCncl(param, bkoSqlClient);

        // The status phase runs for B2B and consumer orders alike, after any payment reversal has
        // already committed.
        try {
            // 주문으로 발행된 할인쿠폰 취소 처리
            DcInpParam dcInpParam = new DcInpParam();
            dcInpParam.setIssu_ord_no(CNCL_ACNT_COMPLX_PARAM.getOrderNumber());

            GifticonDiscntCpn dc = new GifticonDiscntCpn(configPath);
            List<DcInpParam> cpnList = cmDao.getDiscntCpnInfo(dcInpParam, bkoSqlClient);
            for (DcInpParam cpnParam : cpnList) {
                DcStsUpdParam dcStsUpdParam = new DcStsUpdParam();
                dcStsUpdParam.setDiscnt_cpn_uniq_id(cpnParam.getDiscnt_cpn_uniq_id());
                dcStsUpdParam.setSts_flag("BGF04");
                dcStsUpdParam.setUser_mng_no(cpnParam.getUser_mng_no());
                dcStsUpdParam.setPoc_id(CNCL_ACNT_COMPLX_PARAM.getPOCID());
                AccountResult result = new AccountResult();
                result = dc.setDcStsUpd(dcStsUpdParam, pocSqlClient, bkoSqlClient);
                // A failed update only overwrites the result's code and description, and the loop
                // goes on. The cancel can therefore finish with this failure code even when every
                // later step succeeds.
                if (result.getCode() != 100) {
                    logger.debug("CancelOrder=발행 할인권 취소 실패");
                    returnValue.setCode(result.getCode());
                    returnValue.setDescription(result.getDesciption());
                }
            }

            // Both clients start transactions and turn off auto-commit, so the status, history,
            // limit, sale and OCB changes below are committed only by the two commits at the end.
            // Each early return inside this try skips those commits.
            pocSqlClient.startTransaction();
            bkoSqlClient.startTransaction();

            pocSqlClient.getCurrentConnection().setAutoCommit(false);
            bkoSqlClient.getCurrentConnection().setAutoCommit(false);

            if (orderSstlCnclList != null && orderSstlCnclList.size() > 0) {
                OrdCnclInfoObj ordParam = null;
                OrdCnclInfoObj ordListParam = null;
                OrdCnclInfoObj ordDetParam = null;
                String target_ord_no = null;
                String target_poc_id = null;
                String target_ord_seq = null;
                String[] target_ord_seq_arr = null;
                int updateResult = -1;
                for (int i = 0; i < orderSstlCnclList.size(); i++) {
                    OrdCnclInfoObj ordResult = orderSstlCnclList.get(i);
                    // The target variables are declared outside the loop, so a row with an empty
                    // order number, POC id or sequence list reuses the previous row's value.
                    if (ordResult.getOrd_no() != null && ordResult.getOrd_no().length() > 0) {
                        target_ord_no = ordResult.getOrd_no();
                    }
                    if (ordResult.getPoc_id() != null && ordResult.getPoc_id().length() > 0) {
                        target_poc_id = ordResult.getPoc_id();
                    }

                    if (ordResult.getOrd_seq() != null && ordResult.getOrd_seq().length() > 0) {
                        target_ord_seq = String.valueOf(ordResult.getOrd_seq());
                        // Sequences arrive as one string. For example, "1,2,3" splits into three
                        // line updates, each with its own detail update and coupon history rows.
                        target_ord_seq_arr = target_ord_seq.split(",");
                    }
                    POCOrderList listInfo = new POCOrderList();
                    listInfo.setOrderNo(target_ord_no);
                    listInfo.setPOCID(target_poc_id);
                    Vector<POCOrderList> prodList = dao.getBKOOrderList(listInfo, bkoSqlClient);
                    Vector<BKOReceiveCount> limitCount = new Vector<>();
                    BKOReceiveCount limit = null;
                    POCOrderList listItem = null;
                    for (int j = 0; j < prodList.size(); j++) {
                        listItem = prodList.elementAt(j);
                        // Only CAF01 line items add to the receive-limit restore. Daily and
                        // monthly counters get the ordered quantity, and the month key is the
                        // first six characters of the order date, so a yyyyMMdd day gives yyyyMM.
                        if ("CAF01".equals(listItem.getSendMediaType())) {
                            limit = new BKOReceiveCount();
                            limit.setProductID(listItem.getProductID());
                            limit.setReceiveMDN(listItem.getReceiverMDN());
                            // The customer type picks which counter set is filled: B2B, B2B2C or
                            // consumer. Since a B2B2C order is also B2B, the first branch has to
                            // exclude it with !isB2B2C.
                            if (isB2B && !isB2B2C) {
                                limit.setB2BOrderDay(listItem.getS_OrderDate());
                                limit.setB2BOrderMonth(listItem.getS_OrderDate().substring(0, 6));
                                limit.setB2BPerDaily(listItem.getOrderQty());
                                limit.setB2BPerMonthly(listItem.getOrderQty());
                            } else if (isB2B2C) {
                                limit.setB2B2COrderDay(listItem.getS_OrderDate());
                                limit.setB2B2COrderMonth(listItem.getS_OrderDate().substring(0, 6));
                                limit.setB2B2CPerDaily(listItem.getOrderQty());
                                limit.setB2B2CPerMonthly(listItem.getOrderQty());
                            } else {
                                limit.setB2COrderDay(listItem.getS_OrderDate());
                                limit.setB2COrderMonth(listItem.getS_OrderDate().substring(0, 6));
                                limit.setB2CPerDaily(listItem.getOrderQty());
                                limit.setB2CPerMonthly(listItem.getOrderQty());
                            }
                            limitCount.add(limit);
                        }
                    }

                    ordParam = new OrdCnclInfoObj();
                    ordParam.setOrd_no(target_ord_no);
                    ordParam.setPoc_id(target_poc_id);

                    // Order status becomes IAA03 for B2B, IAA07 when the request comes from BKO,
                    // and IAA08 otherwise. A forced cancel overrides all three with IAA05.
                    if (isB2B) {
                        ordParam.setOrd_sts_cd("IAA03"); // 기업 주문 취소

                    } else {
                        ordParam.setOrd_sts_cd(CNCL_ACNT_COMPLX_PARAM.isBKO() ? "IAA07" : "IAA08");
                    }
                    if (CNCL_ACNT_COMPLX_PARAM.isForceCancel()) { // 강제 취소
                        ordParam.setOrd_sts_cd("IAA05");
                    }
                    ordParam.setUpd_mbr_id(upd_mbr_id);
                    updateResult = dao.updateOrder(ordParam, bkoSqlClient);
                    // updateOrder must change at least one row. Zero returns DatabaseError before
                    // the commits.
                    if (updateResult < 1) {
                        logger.error("CancelOrder=주문 정보 상태 변경 실패");
                        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.DatabaseError"));
                        returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.DatabaseError"));
                        return returnValue;
                    } else {
                        logger.debug("CancelOrder=주문 정보 상태 변경 성공 [" + target_ord_no + "][" + target_poc_id + "]");
                    }
                    if (target_ord_seq_arr != null && target_ord_seq_arr.length > 0) {
                        for (int j = 0; j < target_ord_seq_arr.length; j++) {
                            ordListParam = new OrdCnclInfoObj();
                            ordListParam.setOrd_no(target_ord_no);
                            ordListParam.setPoc_id(target_poc_id);
                            ordListParam.setOrd_seq(target_ord_seq_arr[j]);
                            // Each listed sequence moves its line to IAB03 and its detail to
                            // coupon status IAC05, with one history row per detail coupon in
                            // between.
                            ordListParam.setOrd_l_proc_sts_cd("IAB03");
                            ordListParam.setUpd_mbr_id(upd_mbr_id);
                            updateResult = dao.updateOrderList(ordListParam, bkoSqlClient);
                            if (updateResult < 1) {
                                logger.error("CancelOrder=주문 내역 상태 변경 실패");
                                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.DatabaseError"));
                                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.DatabaseError"));
                                return returnValue;
                            } else {
                                logger.debug("CancelOrder=주문 내역 상태 변경 성공 [" + target_ord_no + "][" + target_poc_id + "][" + j + "]");
                            }
                            ordDetParam = new OrdCnclInfoObj();
                            ordDetParam.setOrd_no(target_ord_no);
                            ordDetParam.setPoc_id(target_poc_id);
                            ordDetParam.setOrd_seq(target_ord_seq_arr[j]);
                            ordDetParam.setCpno_proc_cd("IAC05");
                            ordDetParam.setUpd_mbr_id(ORDER_ID);

                            // BKO Param 생성
                            BKOOrderListDetailInfo orderDetail = new BKOOrderListDetailInfo();
                            orderDetail.setOrderNo(target_ord_no);
                            orderDetail.setPOCID(target_poc_id);
                            orderDetail.setOrderSeq(target_ord_seq_arr[j]);
                            orderDetail.setCouponStatus("IAC05");
                            orderDetail.setUpdateID(ORDER_ID);

                            BKOOrderListDetailInfo deInfo = new BKOOrderListDetailInfo();
                            deInfo.setPOCID(target_poc_id);
                            deInfo.setOrderNo(target_ord_no);
                            deInfo.setOrderSeq(target_ord_seq_arr[j]);
                            Vector<BKOOrderListDetailInfo> detailList = dao.getBKOOrderListDetailInfo(deInfo, bkoSqlClient);

                            // 쿠폰변경이력 기록
                            if (detailList != null && detailList.size() > 0) {
                                for (int dei = 0; dei < detailList.size(); dei++) {
                                    deInfo = detailList.elementAt(dei);
                                    // Each coupon's change history gets the next sequence, the
                                    // current maximum plus one. A coupon whose highest entry is 3
                                    // gets entry 4 with status IAC05.
                                    int maxValue = dao.getBKOMaxCouponChangeSeq(deInfo.getCouponNumber(), bkoSqlClient);
                                    maxValue++;
                                    deInfo.setRegSeq(maxValue);
                                    deInfo.setCouponStatus("IAC05");
                                    logger.debug("CancelOrder=쿠폰변경이력 Param:" + deInfo.toString());
                                    dao.insertBKOCouponChange(deInfo, bkoSqlClient);
                                }
                            }

                            logger.info("CancelOrder=주문 상세 Param[" + target_ord_no + "][" + target_poc_id + "][" + target_ord_seq_arr[j] + "][" + upd_mbr_id + "]");
                            // updateOrderDetail must also change at least one row, or the cancel
                            // returns DatabaseError without committing.
                            updateResult = dao.updateOrderDetail(orderDetail, bkoSqlClient);
                            if (updateResult < 1) {
                                logger.error("CancelOrder=주문 상세 내역 상태 변경 실패");
                                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.DatabaseError"));
                                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.DatabaseError"));
                                return returnValue;
                            } else {
                                logger.debug("CancelOrder=주문 상세 상태 변경 성공 [" + target_ord_no + "][" + target_poc_id + "][" + target_ord_seq_arr[j] + "][" + j + "]");
                            }
                        }
                    }

                    // 수신 한도 카운트 복원
                    dao.updateCancelReceiveCount(limitCount, bkoSqlClient);

                    // 원주문이면서 B2B가 아닌 경우 판매관리 정보를 취소한다.
                    if (ORD_STTL_LIST != null) {
                        // This runs once per settlement row for every order row, but sale
                        // management is reversed only on the first pass. The receive limit
                        // restore above has already run once for this order row.
                        boolean saleMngCancelled = false;
                        // Sale management is skipped for B2B orders and for rows that carry an
                        // original order number. Those rows are only stock-restored later.
                        for (OrdSttlObj ordSttlInfo : ORD_STTL_LIST) {
                            if (!isB2B) {
                                logger.debug("CancelOrder= ORDNO[" + ordResult.getOrd_no() //
                                        + "]POCID[" + CNCL_ACNT_COMPLX_PARAM.getPOCID() + "] ORDER_MBR_ID[" //
                                        + ordSttlInfo.getOrdr_mbr_id() + "]" //
                                        + " ORD_DY[" + ordSttlInfo.getS_ord_dy() + "]" //
                                        + " ORG_ORDNO[" + ordResult.getOrgn_ord_no() + "]");

                                if (ordResult.getOrgn_ord_no() == null) {
                                    // Once saleMngCancelled is set, the || skips the call, so from
                                    // the second settlement row on, saleProc starts as true. A
                                    // false result from the first call returns ServerError before
                                    // the commits.
                                    boolean saleProc = saleMngCancelled || complxOrderUtil.cancelSaleMng(prodList, CNCL_ACNT_COMPLX_PARAM.getPOCID(),
                                            CNCL_ACNT_COMPLX_PARAM.getEventID(), ordSttlInfo.getOrdr_mbr_id(),
                                            ordSttlInfo.getS_ord_dy(), pocSqlClient);
                                    saleMngCancelled = true;

                                    if (!saleProc) {
                                        logger.error("CancelOrder=주문관리처리 실패");
                                        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
                                        returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
                                        return returnValue;
                                    } else {
                                        //결제수단 모바일 API 일경우 한도 체크 삭감
                                        if (ordSttlInfo.getSttl_typ_cd().equals("BAA05") //
                                                || ordSttlInfo.getSttl_typ_cd().equals("BAA01") //
                                                || ordSttlInfo.getSttl_typ_cd().equals("BAA02")) {

                                            logger.debug("CancelOrder=모바일 결제 [" + target_ord_no + "][" + target_poc_id + "]");
                                            // For BAA05, BAA01 and BAA02 rows, the phone-bill
                                            // amount of the ordering phone number is also reduced.
                                            // This runs for every such settlement row, unlike the
                                            // single sale management call.
                                            saleProc = complxOrderUtil.cancelSaleMngPBill(ordSttlInfo.getOrdr_mobl(), //
                                                    ordSttlInfo.getOrd_amt(), ordSttlInfo.getS_ord_dy(), //
                                                    pocSqlClient);

                                            if (!saleProc) {
                                                logger.error("CancelOrder=폰빌결제금액 관리 실패");
                                                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
                                                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
                                                return returnValue;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // For non-B2B orders with settlement rows, the request's account type defaults to the
            // first row's settlement type. The request is marked as an order cancel, and
            // cancelOCBSavePoint runs once per settlement row with that same request. Its result
            // is not checked.
            if (!isB2B && ORD_STTL_LIST != null) {
                // OCB 적립 포인트 취소 처리
                for (OrdSttlObj ordSttlInfo : ORD_STTL_LIST) {
                    if (CNCL_ACNT_COMPLX_PARAM.getAccountType() == null || CNCL_ACNT_COMPLX_PARAM.getAccountType().length() == 0) {
                        CNCL_ACNT_COMPLX_PARAM.setAccountType(ordSttlInfo.getSttl_typ_cd());
                    }
                    CNCL_ACNT_COMPLX_PARAM.setOrderCancel(true);
                    complxOrderUtil.cancelOCBSavePoint(CNCL_ACNT_COMPLX_PARAM, bkoSqlClient);
                }
            }

            // The poc connection commits first and bko second. Both run only after every order row
            // has been processed.
            pocSqlClient.getCurrentConnection().commit();
            bkoSqlClient.getCurrentConnection().commit();
        } catch (SQLException se) {
            logger.error("ordercancel exception - " + se.getMessage(), se);
            try {
                try {
                    pocSqlClient.getCurrentConnection().rollback();
                    bkoSqlClient.getCurrentConnection().rollback();
                } catch (Exception e) {
                    logger.debug("ordercancel exception - CancelOrder=주문 취소 실패" + e.getMessage(), e);
                }
            } catch (Throwable t) {
            }
            returnValue.setCode(ConfigReader.getResource("AccountResult.Code.DatabaseError"));
            returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.DatabaseError"));
            return returnValue;
        } catch (Exception e) {
            logger.error("ordercancel exception - CancelOrder=주문 취소 실패" + e.getMessage(), e);

            pocSqlClient.getCurrentConnection().rollback();
            bkoSqlClient.getCurrentConnection().rollback();

            returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
            returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
            return returnValue;
        } finally {
            // Ends both transactions on every path out of the try, including its early returns.
            pocSqlClient.endTransaction();
            bkoSqlClient.endTransaction();
        }

        if (orderSstlCnclList != null) {
            logger.debug("CancelOrder=[" + orderSstlCnclList.size() + "]");
        }

        // Stock is restored after the status commits, outside any transaction opened here. A stock
        // failure returns ServerError, but the committed cancel stays in place.
        boolean isPreProduct = false;
        for (int i = 0; i < orderSstlCnclList.size(); i++) {
            String target_ord_no = null;
            String target_poc_id = null;
            OrdCnclInfoObj ordResult = orderSstlCnclList.get(i);
            if (ordResult.getOrd_no() != null && ordResult.getOrd_no().length() > 0) {
                target_ord_no = ordResult.getOrd_no();
            }
            if (ordResult.getPoc_id() != null && ordResult.getPoc_id().length() > 0) {
                target_poc_id = ordResult.getPoc_id();
            }
            POCOrderList listInfo = new POCOrderList();
            listInfo.setOrderNo(target_ord_no);
            listInfo.setPOCID(target_poc_id);
            // Line items are reloaded for each order row, because the stock routines work on the
            // full product list of that order.
            Vector<POCOrderList> prodList = dao.getBKOOrderList(listInfo, bkoSqlClient);
            logger.info("CancelOrder=재고처리 START!");

            // 재고를 살려 준다.
            ProcessResult stockProc = null;
            // Original orders restore stock with event id and order date. When the order was
            // limited to a sale period, cancelPosblStockProc also gets the sale start day, and
            // without settlement rows the order date is passed as null. Rows pointing to an
            // original order restore stock with neither event nor date.
            if (ordResult.getOrgn_ord_no() == null) {

                if (ORD_STTL_LIST != null) {
                    if (CNCL_ACNT_COMPLX_PARAM.isSalePosblProdYn()) {
                        stockProc = complxOrderUtil.cancelPosblStockProc(prodList, CNCL_ACNT_COMPLX_PARAM.getSalePosblFrDy(), CNCL_ACNT_COMPLX_PARAM.getEventID(), POC_ORD_INFO.getS_OrderDate(), pocSqlClient, bkoSqlClient);
                    } else {
                        stockProc = complxOrderUtil.cancelStockProc(prodList, CNCL_ACNT_COMPLX_PARAM.getEventID(), POC_ORD_INFO.getS_OrderDate(), pocSqlClient, bkoSqlClient);

                    }
                } else {
                    stockProc = complxOrderUtil.cancelStockProc(prodList, CNCL_ACNT_COMPLX_PARAM.getEventID(), null, pocSqlClient, bkoSqlClient);
                }

                logger.info("CancelOrder=재고처리 결과 : " + stockProc.isSuccess());

                if (!stockProc.isSuccess()) {
                    logger.debug("CancelOrder=재고 처리 실패");
                    returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
                    returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
                    return returnValue;
                }
            } else {
                stockProc = complxOrderUtil.cancelStockProc(prodList, null, null, pocSqlClient, bkoSqlClient);
                logger.info("CancelOrder=번들상품 재고처리 결과 : " + stockProc.isSuccess());
                if (!stockProc.isSuccess()) {
                    logger.debug("CancelOrder=번들상품 재고 처리 실패");
                    returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
                    returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
                    return returnValue;
                }
            }
            // isPreProduct becomes true once any row's stock result reports it, and stays true.
            if (!isPreProduct) {
                isPreProduct = stockProc.isPreProduct();
            }
        }

        // The coupon box update is best effort. An exception is only logged, and the finally block
        // logs the completion line with code 100 in every case, even after the exception line.
        try {
            // 통합쿠폰함 쿠폰 상태 변경
            complxOrderUtil.couponCombinationModify(CNCL_ACNT_COMPLX_PARAM.getOrderNumber(), CNCL_ACNT_COMPLX_PARAM.getPOCID(), null, pocSqlClient, bkoSqlClient);
        } catch (Exception e) {
            logger.debug("<cuemsg id=\"GifticonOrderLib\"> {주문취소 " //
                    + ", POC_ID=" + CNCL_ACNT_COMPLX_PARAM.getPOCID() //
                    + ", Error Code=999, " //
                    + "Error Message=통합쿠폰함 쿠폰상태 변경 처리도중 예외상황 발생" //
                    + ", ORD_NO=" + CNCL_ACNT_COMPLX_PARAM.getOrderNumber());
        } finally {
            logger.debug("<cuemsg id=\"GifticonOrderLib\"> {주문취소 " //
                    + ", POC_ID=" + CNCL_ACNT_COMPLX_PARAM.getPOCID() //
                    + ", Error Code=100" //
                    + ", Error Message=통합쿠폰함 쿠폰상태 변경 처리완료" //
                    + ", ORD_NO=" + CNCL_ACNT_COMPLX_PARAM.getOrderNumber());
        }

        // Carries the success code from the payment phase, or the issued-coupon failure code set
        // during the status phase.
        return returnValue;
    }

    // 외부쿠폰 복구 처리 (취소 롤백 시)
    public void outSideCouponRecovery(String ord_no, String poc_id, SqlMapClient bkoSql) throws OrderException {
        // Re-enables every external coupon of the order. It returns nothing, and the recovery and
        // approval results are only logged.
        OrderDAO dao = new OrderDAO();
        OrdCnclInfoObj detParam = new OrdCnclInfoObj();
        detParam.setPoc_id(poc_id);
        detParam.setOrd_no(ord_no);
        List<OrdCnclInfoObj> osideList = dao.getProductListForOutSideCoupon(detParam, bkoSql);
        if (osideList != null) {
            OrdCnclInfoObj osideProd = null;
            String recoveryUrl = null;
            String sessionUrl = null;
            String cancelUrl = null;
            for (int j = 0; j < osideList.size(); j++) {
                osideProd = osideList.get(j);
                // DFA07 picks the product's recovery URL and DFA01 its session URL. Products
                // without a recovery URL are skipped, and the session URL is null when no DFA01
                // row exists.
                HashMap<String, String> url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA07", bkoSql);
                if (url != null && url.get("CPCO_URL") != null) {

                    recoveryUrl = url.get("CPCO_URL");
                    HashMap<String, String> sessUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA01", bkoSql);
                    sessionUrl = (sessUrl != null) ? sessUrl.get("CPCO_URL") : null;
                    CouponResult rec = OutSideCouponManagement.recoveryCoupon(sessionUrl, recoveryUrl, osideProd.getCpno());
                    logger.debug("외부쿠폰 복구 =" + rec);

                    BKOOrderListDetailInfo deInfo = new BKOOrderListDetailInfo();
                    deInfo.setPOCID(poc_id);
                    deInfo.setOrderNo(ord_no);
                    deInfo.setOrderSeq(osideProd.getOrd_seq());
                    Vector<BKOOrderListDetailInfo> detailList = dao.getBKOOrderListDetailInfo(deInfo, bkoSql);

                    // 쿠폰변경이력 기록
                    if (detailList != null && detailList.size() > 0) {
                        for (int dei = 0; dei < detailList.size(); dei++) {
                            deInfo = detailList.elementAt(dei);
                            // History rows are written for the line's other coupon numbers, not
                            // the one just recovered. Each gets the next change sequence and
                            // status IAC03.
                            if (!deInfo.getCouponNumber().equals(osideProd.getCpno())) {
                                int maxValue = dao.getBKOMaxCouponChangeSeq(deInfo.getCouponNumber(), bkoSql);
                                maxValue++;
                                deInfo.setRegSeq(maxValue);
                                deInfo.setCouponStatus("IAC03");
                                logger.debug("CancelOrder=쿠폰변경이력 Param:" + deInfo.toString());
                                dao.insertBKOCouponChange(deInfo, bkoSql);
                            }
                        }
                    }

                    logger.debug("Recovery Result=" + rec.toString());

                    // VERIFY 처리
                    ApprovalParam aprParam = new ApprovalParam();
                    // After recovery, the coupon is approved again through ApprovalManagement,
                    // using the company id from the recovery URL row.
                    aprParam.setCpco(url.get("CPCO_ID"));
                    aprParam.setCouponNumber(osideProd.getCpno());
                    logger.debug(ApprovalManagement.doApproval(aprParam.getParam(), bkoSql));
                }
            }
        }
    }

    // 주문취소 시 외부쿠폰 사용불가 처리
    public InqueryResult cnclOutSideCoupon(String ord_no, String poc_id, String ord_seq, SqlMapClient bkoSqlClient, SqlMapClient pocSqlMap) throws OrderException {

        // Returns 100 when no product fails, including when the order has no external coupon
        // products or the lookup returns null. Otherwise it returns the CancelFailOutSideCoupon
        // code, after sending recovery requests for the coupons disabled earlier in the loop.
        InqueryResult returnValue = new InqueryResult();
        OrderDAO dao = new OrderDAO();

        logger.info("OUTSIDE COUPON Cancel");
        // 1. 외부쿠폰 상품 추출
        OrdCnclInfoObj detParam = new OrdCnclInfoObj();
        detParam.setPoc_id(poc_id);
        detParam.setOrd_no(ord_no);

        // A non-empty order sequence limits the work to that one line. A null or empty one covers
        // the whole order.
        if (ord_seq != null && ord_seq.length() > 0) {
            detParam.setOrd_seq(ord_seq);
        }
        logger.info("주문번호 [" + ord_no + "] POCID [" + poc_id + "] 주문순번[" + ord_seq + "]");

        // 주문번호에 대한 외부쿠폰 상품리스트
        List<OrdCnclInfoObj> osideList = dao.getProductListForOutSideCoupon(detParam, bkoSqlClient);
        if (osideList != null) {
            OrdCnclInfoObj osideProd = null;
            String sessionUrl = null;
            String cancelUrl = null;
            String usedUrl = null;
            logger.info("외부쿠폰 처리 개수 : " + osideList.size());
            for (int i = 0; i < osideList.size(); i++) {

                osideProd = osideList.get(i);
                // Products without a DFA01 session URL are skipped. For the rest, the DFA04 cancel
                // URL is fetched for the same product and order day.
                HashMap<String, String> url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA01", bkoSqlClient);
                if (url != null && url.get("CPCO_URL") != null) {
                    sessionUrl = url.get("CPCO_URL");
                    // 취소 URL을  추출한다.
                    url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA04", bkoSqlClient);
                    cancelUrl = url.get("CPCO_URL");
                    // 2. 외부쿠폰 사용불가(취소) 요청
                    CouponResult cr = OutSideCouponManagement.cancelCoupon(sessionUrl, cancelUrl, osideProd.getCpno());

                    // 이미 사용된 쿠폰은 취소 불가
                    if (cr.getErrorCode().equals(USED_OSIDE_COUPON)) {
                        // A coupon already used stops the cancel. Coupons disabled earlier
                        // in this loop are restored below before returning.
                        logger.info("외부쿠폰 이미 사용됨 =" + USED_OSIDE_COUPON);
                        // Only the code and message are set here. The return happens in the
                        // failure branch below, which 500 also enters because it is neither 100
                        // nor one of the excluded codes.
                        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailOutSideCoupon"));
                        returnValue.setDescription("이미 사용되었거나, 유효기간이 만료된 외부쿠폰입니다.");
                    }
                    logger.info("외부쿠폰 사용불가 처리 코드 : " + cr.getErrorCode());

                    // 발행 전, 연동단절, 사용제한 쿠폰은 처리 대상에서 제외
                    if (!cr.getErrorCode().equals(NOT_ISSU_OSIDE_COUPON) && !cr.getErrorCode().equals(TERMINATE_OSIDE_COUPON)
                            && !cr.getErrorCode().equals(DONT_ACTV_OSIDE_COUPON)) {
                        // Any code outside 100, 400, 420 and 700 counts as a failure and
                        // starts the restore of products 0 through i (before i for 500).
                        if (!cr.getErrorCode().equals("100")) {
                            logger.error("CancelOrder=외부 쿠폰 구매 비활성화 실패=[" + cr.getErrorCode() + "]" //
                                    + "],[" + osideProd.getPoc_id() + "],[" + osideProd.getOrd_no() + "],[" + osideProd.getOrd_seq() + "],[" + osideProd.getCpno() + "]");

                            // For 500, the used-coupon message set above is kept. Other failure
                            // codes get the configured description instead.
                            if (!cr.getErrorCode().equals(USED_OSIDE_COUPON)) {
                                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailOutSideCoupon"));
                                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailOutSideCoupon"));
                            }

                            // 앞서 처리한 외부쿠폰 복구
                            CouponResult rec = null;
                            String recoveryUrl = null;
                            // The range runs up to and including i, so the product that just
                            // failed is also sent a recovery request, unless it was already used.
                            for (int j = 0; j < (cr.getErrorCode().equals(USED_OSIDE_COUPON) ? i : i + 1); j++) {
                                osideProd = osideList.get(j);
                                // Each recovery uses the session URL of the product that failed,
                                // together with each earlier product's own DFA07 recovery URL.
                                url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA07", bkoSqlClient);
                                if (url != null && url.get("CPCO_URL") != null) {
                                    recoveryUrl = url.get("CPCO_URL");
                                    rec = OutSideCouponManagement.recoveryCoupon(sessionUrl, recoveryUrl, osideProd.getCpno());
                                    logger.info("외부쿠폰 복구 =" + rec);
                                    // 복구에 성공한 쿠폰만 이력 기록
                                    if (!rec.getErrorCode().equals(USED_OSIDE_COUPON) //500
                                            && !rec.getErrorCode().equals("300") && !rec.getErrorCode().equals("200") && !rec.getErrorCode().equals("999")) {
                                        // Recovery answers 500, 300, 200 and 999 count as not
                                        // restored and get no history or approval. Any other
                                        // answer writes IAC03 history for the line's other coupons
                                        // and approves the coupon again.
                                        BKOOrderListDetailInfo deInfo = new BKOOrderListDetailInfo();
                                        deInfo.setPOCID(poc_id);
                                        deInfo.setOrderNo(ord_no);
                                        deInfo.setOrderSeq(osideProd.getOrd_seq());
                                        Vector<BKOOrderListDetailInfo> detailList = dao.getBKOOrderListDetailInfo(deInfo, bkoSqlClient);

                                        // 쿠폰변경이력 기록
                                        if (detailList != null && detailList.size() > 0) {
                                            for (int dei = 0; dei < detailList.size(); dei++) {
                                                deInfo = detailList.elementAt(dei);
                                                if (!deInfo.getCouponNumber().equals(osideProd.getCpno())) {
                                                    int maxValue = dao.getBKOMaxCouponChangeSeq(deInfo.getCouponNumber(), bkoSqlClient);
                                                    maxValue++;
                                                    deInfo.setRegSeq(maxValue);
                                                    deInfo.setCouponStatus("IAC03");
                                                    logger.info("CancelOrder=쿠폰변경이력 Param:" + deInfo.toString());
                                                    dao.insertBKOCouponChange(deInfo, bkoSqlClient);
                                                }
                                            }
                                        }

                                        logger.info("Recovery Result=" + rec.toString());

                                        // VERIFY 처리
                                        ApprovalParam aprParam = new ApprovalParam();
                                        aprParam.setCpco(url.get("CPCO_ID"));
                                        aprParam.setCouponNumber(osideProd.getCpno());
                                        logger.info(ApprovalManagement.doApproval(aprParam.getParam(), bkoSqlClient));
                                    }
                                }
                            }

                            logger.error("ordercancel fail - 주문번호 [" + ord_no + "]");
                            return returnValue;
                        } else {
                            // 쿠폰 승인 취소
                            ApprovalParam aprParam = new ApprovalParam();
                            // On code 100 the coupon's approval is cancelled, using the company id
                            // from the DFA04 URL row. The result is only logged.
                            aprParam.setCpco(url.get("CPCO_ID"));
                            aprParam.setCouponNumber(osideProd.getCpno());

                            logger.info(ApprovalManagement.cancelApproval(aprParam.getParam(), bkoSqlClient));
                        }
                    }

                }
            }
        }
        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
        returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
        return returnValue;
    }

    // 핀쿠폰 조회 후 취소 요청
    public InqueryResult cnclPinCoupon(CancelAccountComplxParam CNCL_ACNT_COMPLX_PARAM) {

        // Sends a lookup request and then a cancel request to the configured PIN base URL. An
        // exception from either is logged, and the method still returns a result with no code set.
        InqueryResult returnValue = new InqueryResult();
        new OrderDAO();

        logger.info("PIN Coupon Cancel");

        String pinAuthKey = "";
        String pinAprvno = "";
        int pinNum = 0;

        try {
            String httpStr = "";
            // 1. pin 쿠폰 조회
            String url = ConfigReader.getProperty("QPCON_PIN_URL") + "pininfo.do?key=" + pinAuthKey + "&admitId=" + pinAprvno + "&pinNum=" + pinNum;
            // The response body is only logged, and neither response changes the returned result.
            httpStr = getQpconResult(url);
            logger.info("result String [" + httpStr.toString() + "]");

            // 2. pin 쿠폰 취소
            url = ConfigReader.getProperty("QPCON_PIN_URL") + "pinCancel.do?key=" + pinAuthKey + "&admitId=" + pinAprvno + "&pinNum=" + pinNum;
            httpStr = getQpconResult(url);
            logger.info("result String [" + httpStr.toString() + "]");
        } catch (Exception e) {
            logger.error("pin coupon cancel exception - " + e.getMessage(), e);
        }

        return returnValue;

    }

    /**
     * Returns the response body with every line of one character or less dropped and the rest
     * joined without separators. For example, lines "ok", "" and "x" give "ok".
     */
    private String getQpconResult(String url) throws IOException {

        String requestMethodType = "POST";
        String httpResult = "";
        String httpStr = "";

        URL openUrl = new URL(url);
        HttpURLConnection httpCon = (HttpURLConnection) openUrl.openConnection();
        httpCon.setRequestMethod(requestMethodType);
        httpCon.connect();

        // try-with-resources closes the reader, and the finally block disconnects the connection
        // even when reading throws.
        try (BufferedReader buff = new BufferedReader(new InputStreamReader(openUrl.openStream()))) {
            while ((httpResult = buff.readLine()) != null) {
                if (httpResult.length() > 1) {
                    httpStr += httpResult;
                }
            }
        } finally {
            httpCon.disconnect();
        }
        return httpStr;
    }

    // 차감식쿠폰 사용 처리
    public InqueryResult minusCpnoUse(String orderNumber, String pocId, String ordSeq, String procCd, SqlMapClient bkoSqlClient) throws Exception {
        // Runs each deduction coupon of the order through a POS approval: first an inquiry for the
        // trace number and usable points, then a socket request whose approval number is stored on
        // the coupon row. The first failure returns, and coupons processed before it keep their
        // approvals.
        InqueryResult returnValue = new InqueryResult();
        OrderDAO dao = new OrderDAO();
        new ComplxOrderDao();

        String aprvProcTypCd = "EBB01";
        String succesCd = "00";

        logger.info("Minus Coupon Use");

        // 주문번호에 대한 차감식쿠폰 상품리스트
        OrdCnclInfoObj param = new OrdCnclInfoObj();
        param.setPoc_id(pocId);
        param.setOrd_no(orderNumber);
        if (ordSeq != null && ordSeq.length() > 0) {
            param.setOrd_seq(ordSeq);
        }
        // The lookup uses POC id, order number and, when given, the order sequence.
        List<MinusCpnoInfo> minusCpnList = OrderDAO.getMinusCpnCheck(param, bkoSqlClient);
        logger.info("$$$$$$ Minus Coupon size=[" + minusCpnList.size() + "]");

        if (minusCpnList != null && minusCpnList.size() != 0) {
            for (MinusCpnoInfo minusInfo : minusCpnList) {
                // 차감 결과를 가져온다.
                logger.info("$$$$$$ Minus Coupon M370 start");

                HashMap<String, Object> responseMap = getMinusCpnInfo(minusInfo);

                logger.debug("responseMap test" + " = MINUS_MCHT_ID[" + ConfigReader.getProperty("MINUS_MCHT_ID") + "]" + "/MINUS_BIZM_NO["
                        + ConfigReader.getProperty("MINUS_BIZM_NO") + "]" + "/MINUS_CPCO_ID[" + ConfigReader.getProperty("MINUS_CPCO_ID") + "]");

                // These configured values replace the row's own only after the inquiry. The
                // inquiry therefore used the row's business number, while the POS request carries
                // the configured company id.
                minusInfo.setBizm_no(ConfigReader.getProperty("MINUS_BIZM_NO"));
                minusInfo.setCpco_id(ConfigReader.getProperty("MINUS_CPCO_ID"));

                logger.info("$$$$$$ resultCd=[" + responseMap.get("RESULT_CD") + "]");

                String resultCd = responseMap.get("RESULT_CD").toString();
                // RESULT_CD must be exactly "00". Any other value rolls back the bko connection,
                // when a transaction holds one, and is returned as the result code.
                if (!resultCd.equals(succesCd)) {
                    //차감쿠폰 사용처리 오류시
                    if (bkoSqlClient.getCurrentConnection() != null && !bkoSqlClient.getCurrentConnection().isClosed()) {
                        bkoSqlClient.getCurrentConnection().rollback();
                    }
                    returnValue.setCode(resultCd);
                    returnValue.setDescription("차감식쿠폰 사용처리 오류");
                    return returnValue;

                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    SimpleDateFormat sdd = new SimpleDateFormat("HHmmss");
                    logger.debug("responseMap test" + " = USEABLE_POINT1[" + responseMap.get("USEABLE_POINT1") + "]" + "/MINUS_CNCL_MCHT_REF["
                            + ConfigReader.getProperty("MINUS_CNCL_MCHT_REF") + "]" + "/MINUS_REFUN_MCHT_REF["
                            + ConfigReader.getProperty("MINUS_REFUN_MCHT_REF") + "]" + "/MINUS_RSEND_MCHT_REF["
                            + ConfigReader.getProperty("MINUS_RSEND_MCHT_REF") + "]" + "/MINUS_CNCL_MCHT_REF["
                            + ConfigReader.getProperty("MINUS_CNCL_MCHT_REF") + "]" + "/MINUS_POS_ADDR["
                            + ConfigReader.getProperty("MINUS_POS_ADDR") + "]" + "/MINUS_POS_PORT["
                            + ConfigReader.getProperty("MINUS_POS_PORT") + "]" + "/procCd[" + procCd + "]" + "/MINUS_MCHT_ID["
                            + responseMap.get("MINUS_MCHT_ID") + "]" + "/MINUS_BIZM_NO[" + responseMap.get("MINUS_BIZM_NO") + "]"
                            + "/MINUS_CPCO_ID[" + responseMap.get("MINUS_CPCO_ID") + "]" + "]");

                    // POS 쿠폰 사용 처리
                    ApprovalRequest query = new ApprovalRequest();
                    // The trace number from the inquiry is reused both as trace number and as POS
                    // id.
                    query.setTraceNumber(responseMap.get("TRACE_NO").toString());
                    query.setCPCOID(minusInfo.getCpco_id());
                    // procCd picks the merchant reference: ECA09 for cancel, ECA03 for return,
                    // ECA15 for resend. Any other code leaves the franchise id unset.
                    if (procCd.equals("ECA09")) { // 취소일경우
                        query.setFranchiseID(ConfigReader.getProperty("MINUS_CNCL_MCHT_REF"));
                    } else if (procCd.equals("ECA03")) { // 반품일경우
                        query.setFranchiseID(ConfigReader.getProperty("MINUS_REFUN_MCHT_REF"));
                    } else if (procCd.equals("ECA15")) { // 재전송일경우
                        query.setFranchiseID(ConfigReader.getProperty("MINUS_RSEND_MCHT_REF"));
                    }
                    query.setFranchiseName("Gifticon_Test");
                    query.setPOSID(responseMap.get("TRACE_NO").toString());
                    query.setPOSRequestDate(sdf.format(new Date()));
                    query.setPOSRequestTime(sdd.format(new Date()));
                    query.setCouponNumber(minusInfo.getCpno());
                    query.setBarcodeScan("1");
                    query.setSecureMode("1");
                    query.setPOSApprovalType("00");
                    // DBG06 products deduct the whole usable balance reported by the inquiry, and
                    // others deduct the row's quantity count. Both are parsed as base-10 integers.
                    if (minusInfo.getUnit_prod_knd_cd().equals("DBG06")) {
                        query.setDealCost(Integer.parseInt(responseMap.get("USEABLE_POINT1").toString(), 10));
                    } else {
                        query.setDealCost(Integer.parseInt(minusInfo.getQty_minus_cnt(), 10));
                    }

                    // The Socket constructor connects immediately, and reads time out after 10
                    // seconds. The socket is closed in finally whether or not approvalCoupon
                    // throws.
                    Socket sock = new Socket(ConfigReader.getProperty("MINUS_POS_ADDR"), Integer.parseInt(ConfigReader.getProperty("MINUS_POS_PORT")));
                    sock.setSoTimeout(10000);

                    if (!sock.isConnected()) {
                        logger.error("Connection Error!!!");
                        throw new Exception("접속 시패");
                    }

                    ApprovalResponse res;
                    try {
                        res = GifticonPOSConverter.approvalCoupon(sock, query);
                    } finally {
                        sock.close();
                    }
                    if (res != null) {
                        // The two error parts are concatenated, and success needs "00" plus "00",
                        // giving "0000".
                        String getErrorCode = res.getErrorCode1() + res.getErrorCode2();
                        if (getErrorCode.equals("0000")) {
                            minusInfo.setAprv_no(res.getApprovalNumber());
                            minusInfo.setAprv_proc_typ_cd(procCd);

                            logger.info("getAprv_no[" + minusInfo.getAprv_no() + "]" + "/getAprv_proc_typ_cd[" + minusInfo.getAprv_proc_typ_cd() + "]"
                                    + "/getCpno[" + minusInfo.getCpno() + "]" + "/getPoc_id[" + minusInfo.getPoc_id() + "]" + "/getOrd_no["
                                    + minusInfo.getOrd_no() + "]" + "/getOrd_seq[" + minusInfo.getOrd_seq() + "]");
                            String aprvNo = minusInfo.getAprv_no();
                            logger.info("###aprvNo=" + aprvNo + "####");
                            // The approval number is trimmed before it is written to the coupon
                            // row.
                            minusInfo.setAprv_no(aprvNo.trim());

                            // A failed update is only logged. The coupon stays approved at the
                            // POS, and processing moves on to the next coupon.
                            boolean isSuccess = dao.setMinusCpnInfo(minusInfo, bkoSqlClient);
                            if (isSuccess == false) {
                                logger.info("Minus Cpn Aprv update fail!!!");
                            } else {
                                logger.info("Minus Cpn Aprv update complite!!!");
                            }
                        } else {
                            logger.info("########### ERROR = [" + res.getMessage() + "]");
                            returnValue.setCode(ConfigReader.getResource("AccountResult.Code.MinusPosAprvErr"));
                            // This path reads its description from the Extend.Description key,
                            // while the null-response path below uses the
                            // AccountResult.Description key.
                            returnValue.setDescription(ConfigReader.getResource("Extend.Description.MinusPosAprvErr"));
                            return returnValue;
                        }
                    } else {
                        logger.info("Minus Cpn Aprv fail!!!");
                        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.MinusPosAprvErr"));
                        returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.MinusPosAprvErr"));
                        return returnValue;
                    }
                }
            }
        }
        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
        returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

        return returnValue;
    }

    public HashMap<String, Object> getMinusCpnInfo(MinusCpnoInfo minusInfo) {
        // Inquires the deduction coupon at the configured endpoint. It returns the response map
        // with the trace number added, which minusCpnoUse reuses for the POS request.
        String nxcusIp = ConfigReader.getProperty("MINUS_NXCUS_IP").toString();
        String nxcusPort = ConfigReader.getProperty("MINUS_NXCUS_PORT").toString();

        GifticonToOcb gto = new GifticonToOcb(nxcusIp, nxcusPort);

        String dealClsCd = "82";
        String multiAccountYn = "N";
        String contrClsCd1 = "08";

        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        HashMap<String, Object> responseMap = new HashMap<String, Object>();

        String time = DateUtil.getGeneralTimeStampString();
        // A random integer from 0 to 999999999 written without padding, so its length varies from
        // one to nine digits.
        String trc_no = new Random().nextInt(1000000000) + "";

        requestMap.put("TRACE_NO", trc_no);
        requestMap.put("CON_NUM", minusInfo.getCpno());
        requestMap.put("CONTR_NO", minusInfo.getMcht_id());
        requestMap.put("CONTR_CO_NO", minusInfo.getBizm_no());

        // The inquiry carries only trace number, coupon number, merchant id and business number.
        // The fields put into the map afterwards are not part of it.
        responseMap = gto.inqueryApprovalNumber(requestMap);

        // Deal date and time come from the first 8 and the next 6 characters of the timestamp
        // string.
        requestMap.put("DEAL_DT", time.substring(0, 8));
        requestMap.put("DEAL_TIME", time.substring(8, 14));

        logger.debug("@@@@@@@@@@@@@@ useable value check" + " =USEABLE_POINT1[" + responseMap.get("USEABLE_POINT1").toString() + "] CON_NUM["
                + requestMap.get("CON_NUM") + "] CONTR_NO[" + requestMap.get("CONTR_NO") + "] CONTR_CO_NO[" + requestMap.get("CONTR_CO_NO") + "]"
                + " DEAL_DT[" + requestMap.get("DEAL_DT") + "] DEAL_TIME[" + requestMap.get("DEAL_TIME") + "] USEABLE_POINT1["
                + Integer.parseInt(responseMap.get("USEABLE_POINT1").toString(), 10) + "] TRACE_NO[" + trc_no + "] DEAL_CLS_CD[" + dealClsCd + "]"
                + " MULTI_ACCOUNT_YN[" + multiAccountYn + "] CONTR_CLS_CD1[" + contrClsCd1 + "]" + " DEAL_POINT_AMT1["
                + Integer.parseInt(responseMap.get("USEABLE_POINT1").toString(), 10) + "]");

        requestMap.put("DEAL_CLS_CD", dealClsCd);
        requestMap.put("MULTI_ACCOUNT_YN", multiAccountYn);
        requestMap.put("CONTR_CLS_CD1", contrClsCd1);
        // USEABLE_POINT1 must parse as a base-10 integer, so a missing or non-numeric value throws
        // before the map is returned.
        requestMap.put("DEAL_POINT_AMT1", Integer.parseInt(responseMap.get("USEABLE_POINT1").toString(), 10));

        // Added so the caller reads the same trace number that was sent in the inquiry.
        responseMap.put("TRACE_NO", trc_no);
        return responseMap;
    }

}
