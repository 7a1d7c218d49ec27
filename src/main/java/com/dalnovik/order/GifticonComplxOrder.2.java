package com.dalnovik.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.dto.OrdSttlObj;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.order.dto.AccountComplxSttlInfo;
import com.dalnovik.order.dto.BKORewardEvtInfo;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Routes complex-order payments to a handler per payment type code, and cancels the recorded
 * payments when an order fails.
 */
public class GifticonComplxOrder {
    private static final Logger logger = Logger.getLogger(GifticonComplxOrder.class);

    private String configPath = null;

    // Order Error 로 인한 결제취소
    private AccountOrderResult ordErrPgCncl(AccountComplxParam ordData,
                                            String poc_id, SqlMapClient bkoSqlClient) throws SQLException {
        ProcessResult result = null;
        AccountOrderResult cnclResult = null;
        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
        ComplxOrderDao dao = new ComplxOrderDao();
        List<AccountComplxSttlInfo> sttlList = ordData.getSttlList();

        try {
            for (AccountComplxSttlInfo sttlInfo : sttlList) {

                // Cash refund, discount coupon and free payment entries are undone in the
                // database. Every other code goes through a PG cancellation.
                if (sttlInfo.getAccountCd().equals("BAA28") || sttlInfo.getAccountCd().equals("BAA29") || sttlInfo.getAccountCd().equals("BAA43")) {

                    if (sttlInfo.getAccountCd().equals("BAA28")) {
                        //현금환불 취소처리
                        dao.deleteOrdFailCash(bkoSqlClient, ordData.getOrderNumber());

                        cnclResult = new AccountOrderResult();
                        cnclResult.setCode("100");
                        cnclResult.setDescription("처리성공");

                    } else if (sttlInfo.getAccountCd().equals("BAA29")) {
                        //할인쿠폰 취소처리
                        List<BKORewardEvtInfo> list = dao.getOrdFailDiscntCpn(bkoSqlClient, ordData.getOrderNumber());
                        // Coupons flagged "Y" have their fail record deleted. All others are
                        // marked through setOrdFailDiscntCpn instead.
                        for (BKORewardEvtInfo info : list) {
                            if (info.getFg().equals("Y")) {
                                dao.deleteOrdFailDiscntCpn(bkoSqlClient, info.getDiscnt_cpn_uniq_id()); //failDiscntCpn 삭제
                            } else {
                                dao.setOrdFailDiscntCpn(bkoSqlClient, info.getDiscnt_cpn_uniq_id());
                            }
                        }

                        cnclResult = new AccountOrderResult();
                        cnclResult.setCode("100");
                        cnclResult.setDescription("처리성공");

                    } else if (sttlInfo.getAccountCd().equals("BAA43")) {

                        // A free payment entry returns at once, so entries after it in the list
                        // are never cancelled.
                        cnclResult = new AccountOrderResult();
                        cnclResult.setCode("100");
                        cnclResult.setDescription("무료 결제수단");

                        return cnclResult;
                    }


                } else {

                    OrdSttlObj sttlObj = new OrdSttlObj();

                    sttlObj.setSttl_typ_cd(sttlInfo.getAccountCd());
                    // The cancel request carries "NONE" as its order number, not the order's own
                    // number.
                    sttlObj.setOrd_no("NONE");

                    if (sttlInfo.getPrice() != null) {
                        // Price must be a whole number string such as "15000". Anything else
                        // throws NumberFormatException, which the OrderException handler does not
                        // catch.
                        sttlObj.setOrd_amt(Integer.parseInt(sttlInfo.getPrice()));
                    }

                    // For OCB, the approval data comes from the order-level fields, not from the
                    // settlement entry.
                    if (sttlInfo.getAccountCd().equals("BAA06")) {
                        sttlObj.setPg_aprvno(ordData.getOcbAprovNumber());
                        sttlObj.setPg_aprv_dy(ordData.getOcbAprovDy());
                        sttlObj.setOcb_card_no(ordData.getOCBSttlCardNumber());
                        // An OCB entry without a card number is skipped and leaves cnclResult as
                        // it was.
                        if (ordData.getOCBSttlCardNumber() == null || ordData.getOCBSttlCardNumber().isEmpty()) {
                            continue;
                        }
                    } else {
                        sttlObj.setPg_aprvno(sttlInfo.getPGAprvno());
                        sttlObj.setPg_aprv_dy(sttlInfo.getAccountDy());
                    }

                    sttlObj.setS_sttl_amt(sttlInfo.getPrice());
                    sttlObj.setPoc_id(poc_id);

                    logger.info("OrderError PGCancel Data = " + sttlObj.toString());
                    //PG 취소처리
                    result = complxOrderUtil.cancelPGAprv(sttlObj, bkoSqlClient);
                    logger.info("결제취소 처리결과 [" + result.getErrorCode() + "] " + result.getErrorMessage());

                    if (result != null) {
                        cnclResult = new AccountOrderResult();
                        cnclResult.setCode(result.getErrorCode());
                        cnclResult.setDescription(result.getErrorMessage());
                    }
                }
            }

        } catch (OrderException e) {
            cnclResult = new AccountOrderResult();
            cnclResult.setCode(660);
            cnclResult.setDescription(" PG결제처리 [PG 결제취소중 에러발생]");
        }

        return cnclResult;
    }

    /*********************************************************************************************
     * [Function]
     * Name       :  orderOCB
     * Parameter  : AccountComplxParam (주문정보)
     * Description: OCB 결제를 처리한다. 이벤트 ID가 있으면 이벤트 주문으로 처리한다.
     *********************************************************************************************/
    private AccountOrderResult orderOCB(AccountComplxParam param, SqlMapClient pocSqlClient,
                                        SqlMapClient bkoSqlClient)
            throws SQLException {
        AccountOrderResult returnResult = null;
        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
        ComplxOrderDao cmDao = new ComplxOrderDao();
        String nxmileMchntNo = cmDao.getNxmileMchntNo(((AccountComplxOrderInfo) param.getOrderList().get(0)).getProductID(), pocSqlClient, bkoSqlClient);

        // "NoSearch" means the lookup found nothing, and the merchant number already on param is
        // kept.
        if (nxmileMchntNo != null && !nxmileMchntNo.equals("NoSearch")) {
            param.setOcbMchntNo(nxmileMchntNo);
        }

        try {
            // A null or empty event ID selects the regular POC path.
            if (param.getEventID() != null && param.getEventID().length() != 0) {
                returnResult = (AccountOrderResult) complxOrderUtil.orderOCBEvent(param, pocSqlClient, bkoSqlClient);
            } else {
                returnResult = (AccountOrderResult) complxOrderUtil.orderOCBPOC(param, pocSqlClient, bkoSqlClient);
            }
        } catch (OrderException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnResult;
    }

    /*********************************************************************************************
     * [Function]
     * Name       :  orderMobile
     * Parameter  : AccountComplxParam (주문정보)
     * Description: 모바일 결제를 처리한다.
     *********************************************************************************************/
    public AccountOrderResult orderMobile(AccountComplxParam param, SqlMapClient pocSql, SqlMapClient bkoSql)
            throws OrderException {
        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
        // The account type code is checked before the telecom code, so a matching type code wins.
        // A null type code throws NullPointerException.
        if (param.getAccountTypeCode().equals("BAA16")
                || param.getAccountTypeCode().equals("BAA15")
                || param.getAccountTypeCode().equals("BAA18")) {
            return complxOrderUtil.orderMobileWEBWAP(param, pocSql, bkoSql);
        } else if (param.getAccountTypeCode().equals("BAA19")
                || param.getAccountTypeCode().equals("BAA22")
                || param.getAccountTypeCode().equals("BAA23")) {
            return complxOrderUtil.orderMobileCPBS(param, pocSql, bkoSql);
        } else if (param.getOrderTelecom().equals("BAA05")) {
            // The telecom code is copied into the account type code before delegating, so the
            // downstream call sees it as the payment type.
            param.setAccountTypeCode("BAA05");
            return complxOrderUtil.orderMobileCPBS(param, pocSql, bkoSql);
        } else if (param.getOrderTelecom().equals("BAA01")) {
            param.setAccountTypeCode("BAA01");
            return complxOrderUtil.orderMobileIMPAY(param, pocSql, bkoSql);
        } else if (param.getOrderTelecom().equals("BAA02")) {
            param.setAccountTypeCode("BAA02");
            return complxOrderUtil.orderMobileIMPAY(param, pocSql, bkoSql);
        } else {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                    ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
    }

    // 실시간계좌이체 결제의 PG 승인정보를 확인한다.
    private AccountOrderResult orderRealTimeTransfer(AccountComplxParam param,
                                                     SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) {

        AccountOrderResult returnResult = null;
        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);

        try {

            // chk account type code
            if (param.getAccountTypeCode().equals("BAA14")
                    || param.getAccountTypeCode().equals("BAA35")
                    || param.getAccountTypeCode().equals("BAA25")
                    || param.getAccountTypeCode().equals("BAA34")) {

                // Only the PG approval check happens here. On success, its result is replaced by a
                // fresh one carrying just the order number, code 100 and the success text.
                returnResult = complxOrderUtil.chkPgAprvInfo(param);

                if (returnResult.isPgSuccess()) {

                    String orderNumber = param.getOrderNumber();

                    returnResult = new AccountOrderResult();
                    returnResult.setOrderNo(orderNumber);
                    returnResult.setCode(100);
                    returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

                } else {
                    logger.debug("RealtimeTransfer=" + param.getAccountTypeCode() + "[PG결제승인 확인에러]");

                    returnResult = new AccountOrderResult();
                    returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
                    returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
                }

            } else {
                logger.debug("RealtimeTransfer=" + param.getAccountTypeCode() + "[결제 유형 타입 오류]");

                returnResult = new AccountOrderResult();
                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
            }
        } catch (OrderException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnResult;
    }


    /*********************************************************************************************
     * [Function]
     * Name       :  orderCredit
     * Parameter  : AccountComplxParam (주문정보)
     * Description: 신용카드결제를 처리한다.
     *********************************************************************************************/
    private AccountOrderResult orderCredit(AccountComplxParam param, SqlMapClient pocSqlClient,
                                           SqlMapClient bkoSqlClient) {

        AccountOrderResult returnResult = null;
        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);

        try {

            // chk account type code
            if (param.getAccountTypeCode().equals("BAA04")
                    || param.getAccountTypeCode().equals("BAA03")
                    || param.getAccountTypeCode().equals("BAA17")
                    || param.getAccountTypeCode().equals("BAA20")
                    || param.getAccountTypeCode().equals("BAA21")
                    || param.getAccountTypeCode().equals("BAA24")
                    || param.getAccountTypeCode().equals("BAA31")
                    || param.getAccountTypeCode().equals("BAA30")
                    || param.getAccountTypeCode().equals("BAA36")) {

                // A successful PG check is replaced by a new result holding the order number, code
                // 100 and the success text.
                returnResult = complxOrderUtil.chkPgAprvInfo(param);

                if (returnResult.isPgSuccess()) {

                    String orderNumber = param.getOrderNumber();

                    returnResult = new AccountOrderResult();
                    returnResult.setOrderNo(orderNumber);
                    returnResult.setPgErrCode(returnResult.getPgErrCode());
                    returnResult.setPgErrMsg(returnResult.getPgErrMsg());
                    returnResult.setCode(100);
                    returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

                } else {
                    logger.debug("OrderCredit=" + param.getAccountTypeCode() + "[PG결제승인 확인에러]");

                    returnResult = new AccountOrderResult();
                    returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
                    returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));

                }
            } else {
                logger.debug("OrderCredit=" + param.getAccountTypeCode() + "[결제 유형 타입 오류]");

                returnResult = new AccountOrderResult();
                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
            }
        } catch (OrderException e) {
            logger.debug("orderCredit=" + e.getMessage(),e);
            e.printStackTrace();
        } catch (Exception e) {
            logger.debug("orderCredit=" + e.getMessage(),e);
        }

        return returnResult;
    }

}
