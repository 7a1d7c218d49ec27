package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCInfo;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.util.Date;
import java.util.Formatter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 기프티콘 주문 및 취소를 진행한다.
 */
public class GifticonOrder {
private static final Logger logger = Logger.getLogger(GifticonOrder.class); 
    private String configPath = null;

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
    
}
