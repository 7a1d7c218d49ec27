package com.dalnovik.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.AccountResult;
import com.brimevia.order.IAccountOrderResult;
import com.dalnovik.discntcpn.GifticonDiscntCpn;
import com.dalnovik.discntcpn.dto.DcInpParam;
import com.dalnovik.discntcpn.dto.DcIssuParam;
import com.dalnovik.discntcpn.dto.DcUseParam;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.order.dto.BKORewardEvtInfo;
import com.dalnovik.util.DiscntcpnUtil;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Handles the discount-coupon side of a complex order: each order item that carries reward data
 * registers, issues or uses its coupon before the order is reported as successful.
 */
public class GifticonComplxOrder {
    private static final Logger logger = Logger.getLogger(GifticonComplxOrder.class);
    private String configPath = null;

    /**
     * Returns code 100 with the order number once every item passes. Otherwise it returns the
     * first failure: 720 for a coupon that fails a check, or the code passed through from the
     * coupon library. Coupons already registered, issued or used for earlier items are not undone
     * by this method.
     */
    private IAccountOrderResult orderDiscntCpn(AccountComplxParam ACNT_COMPLX_PARAM, SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) throws Exception {
        AccountOrderResult returnResult = null;

        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
        Vector<AccountComplxOrderInfo> ACNT_COMPLX_ORD_INFO_LIST = ACNT_COMPLX_PARAM.getOrderList();
        String orderNumber = ACNT_COMPLX_PARAM.getOrderNumber();

        GifticonDiscntCpn discntCpnLib = new GifticonDiscntCpn(configPath);
        DiscntcpnUtil util = new DiscntcpnUtil();
        String resultCode = "";
        String resultBulkUniqNo = "";
        // Items with none of the three reward fields are skipped and need no coupon handling.
        for (AccountComplxOrderInfo ACNT_COMPLX_ORD_INFO_ITEM : ACNT_COMPLX_ORD_INFO_LIST) {
            //리워드 이벤트나 리워드아이디에 값이 들어가 있을 경우에만 할인권 복합 주문으로 간주한다.
            if ((ACNT_COMPLX_ORD_INFO_ITEM.getRewardEvtID() != null)
                    || (ACNT_COMPLX_ORD_INFO_ITEM.getRewardID() != null)
                    || (ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO() != null)) {
                //벌크할인권 사용시
                if (ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO() != null && ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO().length() == 20) {
                    // Exactly 20 characters marks a bulk number. The number is uppercased here and
                    // wherever it is stored, so the case of the input does not matter.
                    Map result = util.decodeBulkNum(ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO().toUpperCase());
                    resultCode = (String) result.get("result");
                    resultBulkUniqNo = (String) result.get("bulk_issu_id_cd");
                    logger.error("Discount Coupon= result [" + resultCode + "] bulk_issu_id_cd["
                            + resultBulkUniqNo + "]");
                }

                // resultCode and resultBulkUniqNo keep their values from one item to the next and
                // are cleared only on a successful decode. Without that reset, a later item with a
                // non-20-character number would take the bulk path using the previous item's
                // decode.
                if (resultCode.equals("success")) {
                    //벌크할인권의 고유번호와 벌크할인권 번호를 입력받는다.
                    BKORewardEvtInfo bulkInfo = new BKORewardEvtInfo();
                    bulkInfo.setDiscnt_cpn_no(ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO().toUpperCase());
                    bulkInfo.setDiscnt_cpn_uniq_id(resultBulkUniqNo);
                    resultCode = ""; //초기화
                    resultBulkUniqNo = ""; //초기화

                    //벌크할인권 번호로 벌크할인권에서 할인권vo로 이전하기 위한 정보를 불러온다.
                    bulkInfo = complxOrderUtil.getBulkCpnInfo(bulkInfo, pocSqlClient, bkoSqlClient);

                    // A bulk number with no matching record is rejected, and the number is shown
                    // in the description.
                    if (bulkInfo == null) {//벌크할인권 조회 결과가 존재하지 않을경우.
                        returnResult = new AccountOrderResult();
                        returnResult.setCode(720);
                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.noValidBulkNumber") + " 벌크번호["
                                + ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO().toUpperCase() + "]");
                        return returnResult;
                    } else if (bulkInfo.getSts_flag() != null) {
                        logger.error("Discount Coupon=[이미 등록된 할인권]");
                        returnResult = new AccountOrderResult();
                        returnResult.setCode(720);
                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.UsedCoupon"));
                        return returnResult;
                    }

                    //입력된 파라미터를 세팅한다.
                    DcInpParam DISCNT_CPN_INPUT_PARAM = new DcInpParam();
                    DISCNT_CPN_INPUT_PARAM.setUser_mng_no(ACNT_COMPLX_PARAM.getOrdrMbrNo());
                    DISCNT_CPN_INPUT_PARAM.setPoc_id(ACNT_COMPLX_PARAM.getPOCID());
                    DISCNT_CPN_INPUT_PARAM.setDiscnt_cpn_no(ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO().toUpperCase());
                    DISCNT_CPN_INPUT_PARAM.setOrd_no(ACNT_COMPLX_PARAM.getOrderNumber());
                    DISCNT_CPN_INPUT_PARAM.setOrd_seq(ACNT_COMPLX_ORD_INFO_ITEM.getOrderSeq());
                    DISCNT_CPN_INPUT_PARAM.setProd_id(ACNT_COMPLX_ORD_INFO_ITEM.getProductID());
                    DISCNT_CPN_INPUT_PARAM.setUse_poc_id(ACNT_COMPLX_PARAM.getPOCID());

                    //할인권를 DB에 입력한다.
                    AccountResult result = new AccountResult();
                    result = discntCpnLib.setDcInp(DISCNT_CPN_INPUT_PARAM, pocSqlClient, bkoSqlClient);
                    // 100 is the library's success code, the same code this method returns on
                    // success.
                    if (result.getCode() != 100) {
                        returnResult = new AccountOrderResult();
                        returnResult.setCode(result.getCode());
                        returnResult.setDescription(result.getDesciption());
                        return returnResult;
                    }

                } else { //일반 할인권이 사용되었을 경우

                    //리워드이벤트나 리워드아이디가 없을경우에는 조치할 방법이 없기에 예외 처리 함.
                    if ((ACNT_COMPLX_ORD_INFO_ITEM.getRewardID() == null)
                            || (ACNT_COMPLX_ORD_INFO_ITEM.getRewardEvtID() == null)) {
                        returnResult = new AccountOrderResult();
                        returnResult.setCode(720);
                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.discntCpnInfoError")
                                + "할인권ID[" + ACNT_COMPLX_ORD_INFO_ITEM.getRewardID() + "] 리워드이벤트ID[" + ACNT_COMPLX_ORD_INFO_ITEM.getRewardEvtID() + "]");
                        return returnResult;
                    }
                    // The coupon number is captured before the record loop. The BGC02 branch sends
                    // it as both the unique id and the coupon number.
                    String discnt_cpn_uniq_id = ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO();
                    List<BKORewardEvtInfo> checkDiscntCpn = complxOrderUtil.getDiscntCpnInfo(ACNT_COMPLX_ORD_INFO_ITEM, bkoSqlClient);

                    // An empty lookup rejects the item before any coupon is issued or used.
                    if (checkDiscntCpn.size() == 0) {//할인권 조회 결과가 존재하지 않을경우.
                        returnResult = new AccountOrderResult();
                        returnResult.setCode(720);
                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DiscntCpnSts"));
                        return returnResult;
                    }

                    // Only the first record flagged BGC01 or BGC02 is acted on; the break after
                    // each branch ends the scan. If no record carries either flag, the item passes
                    // with no coupon issued or used.
                    for (BKORewardEvtInfo REWARD_EVT_INFO_ITEM : checkDiscntCpn) {
                        // The expiry check applies only to validity type BAE01. Other types skip
                        // it.
                        if (REWARD_EVT_INFO_ITEM.getValid_period_typ() != null && REWARD_EVT_INFO_ITEM.getValid_period_typ().equals("BAE01")) {
                            //만료일 체크를 위해 현재일자를 만료일 길이에 맞춘다.
                            if (REWARD_EVT_INFO_ITEM.getValid_period_to() != null && REWARD_EVT_INFO_ITEM.getValid_period_to().length() != REWARD_EVT_INFO_ITEM.getNow_date().length()) {
                                String dyLngh = REWARD_EVT_INFO_ITEM.getNow_date().substring(0, REWARD_EVT_INFO_ITEM.getValid_period_to().length());
                                REWARD_EVT_INFO_ITEM.setNow_date(dyLngh);
                            }
                            logger.debug("할인권 유효 기간 : 만료일[" + REWARD_EVT_INFO_ITEM.getValid_period_to() + "] 현재일자[" + REWARD_EVT_INFO_ITEM.getNow_date() + "]"
                                    + "] 결과 [" + (REWARD_EVT_INFO_ITEM.getValid_period_to().compareTo(REWARD_EVT_INFO_ITEM.getNow_date()) < 0) + "]");

                            // A coupon is expired only when its expiry string sorts strictly
                            // before the current date. An equal value passes.
                            if (REWARD_EVT_INFO_ITEM.getValid_period_to().compareTo(REWARD_EVT_INFO_ITEM.getNow_date()) < 0) {
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OverTimeUsedCoupon"));
                                return returnResult;
                            }
                        }

                        // BGC01 issues new coupons and uses them right away. BGC02 uses the
                        // existing coupon named on the item.
                        if (REWARD_EVT_INFO_ITEM.getDiscnt_cpn_immd_issu_flag().equals("BGC01")) {//즉시 발급일경우

                            // Each unit of quantity gets its own issued and used coupon. A
                            // quantity of zero or less issues nothing.
                            for (int qtyCnt = 0; qtyCnt < ACNT_COMPLX_ORD_INFO_ITEM.getQty(); qtyCnt++) {
                                DcIssuParam DISCNT_CPN_ISSU_PARAM = new DcIssuParam();
                                DISCNT_CPN_ISSU_PARAM.setUser_mng_no(ACNT_COMPLX_PARAM.getOrdrMbrNo());
                                DISCNT_CPN_ISSU_PARAM.setPoc_id(ACNT_COMPLX_PARAM.getPOCID());
                                DISCNT_CPN_ISSU_PARAM.setDiscnt_cpn_id(REWARD_EVT_INFO_ITEM.getDiscnt_cpn_id());
                                DISCNT_CPN_ISSU_PARAM.setIssu_ord_no(ACNT_COMPLX_PARAM.getOrderNumber());
                                DISCNT_CPN_ISSU_PARAM.setIssu_ord_seq(ACNT_COMPLX_ORD_INFO_ITEM.getOrderSeq());

                                //할인권 ID 로 인한 할인권 발급
                                AccountResult result = new AccountResult();
                                result = discntCpnLib.setDcIssu(DISCNT_CPN_ISSU_PARAM, pocSqlClient, bkoSqlClient);

                                if (result.getCode() != 100) {
                                    //할인권 발급에 실패할 경우 오류를 던진다.
                                    returnResult = new AccountOrderResult();
                                    returnResult.setCode(result.getCode());
                                    returnResult.setDescription(result.getDesciption());
                                    return returnResult;
                                }

                                // The unique id is read back from the issue parameter once
                                // setDcIssu returns. It is written into the item, and with
                                // quantity above 1 each pass overwrites it, so the item ends up
                                // holding the last issued coupon.
                                ACNT_COMPLX_ORD_INFO_ITEM.setDiscnt_cpn_uniq_id(DISCNT_CPN_ISSU_PARAM.getDiscnt_cpn_uniq_id());
                                //할인권을 사용하기 위해 저장된 할인권 정보를 다시 조회한다.
                                ACNT_COMPLX_ORD_INFO_ITEM.setRewardCpnNO(DISCNT_CPN_ISSU_PARAM.getDiscnt_cpn_uniq_id());

                                // The lookup is keyed on the item's RewardCpnNO, which was just
                                // replaced with the new unique id, so this re-reads the coupon
                                // that was just issued. If the re-read is empty, that coupon is
                                // issued but not used.
                                List<BKORewardEvtInfo> DISCNT_CPN_PARAM_LIST = complxOrderUtil.getDiscntCpnInfo(ACNT_COMPLX_ORD_INFO_ITEM, bkoSqlClient);


                                for (BKORewardEvtInfo DISCNT_CPN_PARAM_ITEM : DISCNT_CPN_PARAM_LIST) {

                                    DcUseParam DISCNT_CPN_USE_PARAM = new DcUseParam();
                                    DISCNT_CPN_USE_PARAM.setUser_mng_no(ACNT_COMPLX_PARAM.getOrdrMbrNo());
                                    DISCNT_CPN_USE_PARAM.setPoc_id(ACNT_COMPLX_PARAM.getPOCID());
                                    DISCNT_CPN_USE_PARAM.setDiscnt_cpn_id(DISCNT_CPN_PARAM_ITEM.getDiscnt_cpn_id());
                                    DISCNT_CPN_USE_PARAM.setDiscnt_cpn_uniq_id(DISCNT_CPN_PARAM_ITEM.getDiscnt_cpn_uniq_id());
                                    // For an issued coupon the unique id also serves as the coupon
                                    // number.
                                    DISCNT_CPN_USE_PARAM.setDiscnt_cpn_no(DISCNT_CPN_PARAM_ITEM.getDiscnt_cpn_uniq_id());
                                    DISCNT_CPN_USE_PARAM.setOrd_no(ACNT_COMPLX_PARAM.getOrderNumber());
                                    DISCNT_CPN_USE_PARAM.setOrd_seq(ACNT_COMPLX_ORD_INFO_ITEM.getOrderSeq());
                                    DISCNT_CPN_USE_PARAM.setUse_poc_id(ACNT_COMPLX_PARAM.getPOCID());
                                    DISCNT_CPN_USE_PARAM.setProd_id(ACNT_COMPLX_ORD_INFO_ITEM.getProductID());
                                    logger.debug("할인권 사용값 : 할인권ID[" + DISCNT_CPN_USE_PARAM.getDiscnt_cpn_id() + "]" + " 사용자번호["
                                            + DISCNT_CPN_USE_PARAM.getUser_mng_no() + "]" + "] POC ID[" + DISCNT_CPN_USE_PARAM.getPoc_id() + "]"
                                            + "] 할인권 유니크아이디[" + DISCNT_CPN_USE_PARAM.getDiscnt_cpn_uniq_id() + "]"
                                            + "] 할인권번호[" + DISCNT_CPN_USE_PARAM.getDiscnt_cpn_no() + "]"
                                            + "] 주문번호[" + DISCNT_CPN_USE_PARAM.getOrd_no() + "]"
                                            + "] 상품ID[" + DISCNT_CPN_USE_PARAM.getProd_id() + "]");

                                    result = new AccountResult();
                                    result = discntCpnLib.setDcUse(DISCNT_CPN_USE_PARAM, pocSqlClient, bkoSqlClient);
                                    if (result.getCode() != 100) {
                                        logger.debug("할인권 에러 : 처리코드[" + DISCNT_CPN_USE_PARAM.getErr() + "] 처리메시지[" + DISCNT_CPN_USE_PARAM.getErrm() + "]");
                                        returnResult = new AccountOrderResult();
                                        returnResult.setCode(result.getCode());
                                        returnResult.setDescription(result.getDesciption());
                                        return returnResult;
                                    }

                                    //재조회된 첫 번째 할인권만 사용한다.
                                    break;
                                }
                            }
                            //처리된 할인권이 있으면 다음 주문 항목으로 넘어간다.
                            break;
                        } else if (REWARD_EVT_INFO_ITEM.getDiscnt_cpn_immd_issu_flag().equals("BGC02")) {
                            //즉시발급여부가 미즉시발급인 경우
                            if (!REWARD_EVT_INFO_ITEM.getAprv_sts().equals("EAB05")) {

                                logger.error("Discount Coupon=[미승인된 할인권]");
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DiscntCpnNoAprv") + " 할인권상태 [미승인]");
                                return returnResult;
                            }

                            // Statuses BGF03 to BGF07 each reject with their own message. Only
                            // BGF01 and BGF02 go on to use, and any other status falls through to
                            // the general status error.
                            if (REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF03")) {
                                logger.error("Discount Coupon=[사용된 할인권]");
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.UsedCoupon") + " 할인권상태 [사용된 할인권]");
                                return returnResult;
                            }

                            if (REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF04")) {
                                logger.error("Discount Coupon=[지급이 취소된 할인권]");
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.CancelIssuCoupon") + " 할인권상태 [지급이 취소된 할인권]");
                                return returnResult;
                            }

                            if (REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF05")) {
                                logger.error("Discount Coupon=[회수 처리된 할인권]");
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.CancelIssuCoupon") + " 할인권상태 [회수 처리된 할인권]");
                                return returnResult;
                            }

                            if (REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF06")) {
                                logger.error("Discount Coupon=[유효기간이 만료된 할인권]");
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OverTimeUsedCoupon") + " 헐안권상태[유효기간 만료 할인권]");
                                return returnResult;
                            }

                            if (REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF07")) {
                                logger.error("Discount Coupon=[구매조건으로 지급된 주문이 취소된 할인권]");
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.IssuOrderCancelCoupon") + "할인권상태[발급된 주문이 취소된 할인권]");
                                return returnResult;
                            }

                            //사용 가능한 상태인 경우에만 할인권을 사용한다.
                            if (REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF01") || REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF02")) {
                                DcUseParam DISCNT_CPN_USE_PARAM = new DcUseParam();
                                DISCNT_CPN_USE_PARAM.setUser_mng_no(ACNT_COMPLX_PARAM.getOrdrMbrNo());
                                DISCNT_CPN_USE_PARAM.setPoc_id(ACNT_COMPLX_PARAM.getPOCID());
                                DISCNT_CPN_USE_PARAM.setDiscnt_cpn_id(REWARD_EVT_INFO_ITEM.getDiscnt_cpn_id());
                                // The coupon the customer entered is used directly here. No new
                                // coupon is issued in this branch.
                                DISCNT_CPN_USE_PARAM.setDiscnt_cpn_uniq_id(discnt_cpn_uniq_id);
                                DISCNT_CPN_USE_PARAM.setDiscnt_cpn_no(ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO());
                                DISCNT_CPN_USE_PARAM.setOrd_no(ACNT_COMPLX_PARAM.getOrderNumber());
                                DISCNT_CPN_USE_PARAM.setOrd_seq(ACNT_COMPLX_ORD_INFO_ITEM.getOrderSeq());
                                DISCNT_CPN_USE_PARAM.setUse_poc_id(ACNT_COMPLX_PARAM.getPOCID());
                                DISCNT_CPN_USE_PARAM.setProd_id(ACNT_COMPLX_ORD_INFO_ITEM.getProductID());
                                logger.debug("할인권 사용값 : 할인권ID[" + DISCNT_CPN_USE_PARAM.getDiscnt_cpn_id() + "]" + " 사용자번호["
                                        + DISCNT_CPN_USE_PARAM.getUser_mng_no() + "]" + "] POC ID[" + DISCNT_CPN_USE_PARAM.getPoc_id() + "]"
                                        + "] 할인권 유니크아이디[" + DISCNT_CPN_USE_PARAM.getDiscnt_cpn_uniq_id() + "]"
                                        + "] 할인권번호[" + DISCNT_CPN_USE_PARAM.getDiscnt_cpn_no() + "]"
                                        + "] 주문번호[" + DISCNT_CPN_USE_PARAM.getOrd_no() + "]"
                                        + "] 상품ID[" + DISCNT_CPN_USE_PARAM.getProd_id() + "]");

                                AccountResult result = new AccountResult();
                                result = discntCpnLib.setDcUse(DISCNT_CPN_USE_PARAM, pocSqlClient, bkoSqlClient);

                                if (result.getCode() != 100) {
                                    logger.debug("할인권 에러 : 처리코드[" + DISCNT_CPN_USE_PARAM.getErr() + "] 처리메시지[" + DISCNT_CPN_USE_PARAM.getErrm() + "]");
                                    returnResult = new AccountOrderResult();
                                    returnResult.setCode(result.getCode());
                                    returnResult.setDescription(result.getDesciption());
                                    return returnResult;
                                }
                            } else {
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DiscntCpnSts"));
                                return returnResult;
                            }

                            //처리된 할인권이 있으면 다음 주문 항목으로 넘어간다.
                            break;
                        }
                    }
                }

            }
        }

        // This point is reached only after every item has passed. Only the success result carries
        // the order number.
        returnResult = new AccountOrderResult();
        returnResult.setOrderNo(orderNumber);
        returnResult.setCode(100);
        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

        return returnResult;
    }
}
