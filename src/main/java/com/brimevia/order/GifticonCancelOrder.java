/*
 * Cancels a placed order and undoes what it touched: outside coupons, order, line and coupon
 * status rows, limited-sale counters, sales totals, stock, the payment at its gateway, and saved
 * points. The public cancel method drives the whole run. verifyOrderCancel screens the order
 * first. Outside coupons are then cancelled one by one at their partner. The status writes run in
 * one transaction on each of the two SqlMapClient handles and are committed together. Stock is
 * restored afterwards, and a helper picked by settlement type cancels the payment, whose outcome
 * is written as a cancel record. cancelOCBSavePoint is also public; it undoes the latest point
 * saving and saves again over the lines left when only part of an order is cancelled.
 */
package com.brimevia.order;

import com.brimevia.approval.ApprovalManagement;
import com.brimevia.approval.ApprovalParam;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.cellphone.CancelCellPhoneParam;
import com.brimevia.order.cellphone.CellPhone;
import com.brimevia.order.cpbs.CPBS;
import com.brimevia.order.credit.CancelCreditParam;
import com.brimevia.order.credit.Credit;
import com.brimevia.order.dao.BKOOrderListDetailInfo;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.NoCancelOrderList;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOCBSaveInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dto.OcbAcmlLObj;
import com.brimevia.order.dto.OrdCnclInfoObj;
import com.brimevia.order.dto.OrdSttlObj;
import com.brimevia.order.dto.SttlCnclInfoObj;
import com.brimevia.order.impay.ImPay;
import com.brimevia.order.natecash.CancelNateCashParam;
import com.brimevia.order.natecash.NateCash;
import com.brimevia.order.ocb.CancelAccountOCBP;
import com.brimevia.order.ocb.CancelSavePointParam;
import com.brimevia.order.ocb.CancelUsePointParam;
import com.brimevia.order.realtimetransfer.CancelRealtimeTransferParam;
import com.brimevia.order.realtimetransfer.RealtimeTransfer;
import com.brimevia.outsidecoupon.CouponResult;
import com.brimevia.outsidecoupon.OutSideCouponManagement;
import com.brimevia.stock.IStockResult;
import com.brimevia.stock.Stock;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;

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
 * One instance keeps the configuration path given to its constructor and hands it to the stock,
 * sales and order helpers it creates. The isPreProduct field is written by cancelStockProc on each
 * call, so cancels run on one instance share it; cancel itself works with its own local flag of
 * the same name.
 */
public class GifticonCancelOrder {
  private static final Logger logger = Logger.getLogger(GifticonCancelOrder.class);
  
  /**
   * Set once by the constructor after ConfigReader has loaded it. Stock, SaleManagement,
   * GifticonOrder and the combined-order util are each built from it.
   */
  private String configPath = null;
  /**
   * Written by cancelStockProc, which sets it to false when it meets an item whose preProductYN is
   * 0; a new instance starts with true.
   */
  private boolean isPreProduct = true;
  private static final String ORDER_ID="order";
  /**
   * Exclusive upper bound for makeTraceNumber, which draws a value from zero up to one less than
   * this.
   */
  private static final int nTransactionLengh = 1410065407;
  private static final int MAX_RETRY = 3;

  /**
   * Day offsets added to today in cancel. A settlement of type BAA14 or BAA35 may be cancelled
   * while its approval day is at most 30 days back, type BAA25 at most 90, and type BAA20
   * (CANCLE_NATECASH) at most 30.
   */
  private final int CANCLE_REALTIME = -30;
  private final int CANCLE_REALTIME_KCP = -90;
  private final int CANCLE_NATECASH = -30;
  
  /**
   * Result codes from the outside coupon service. 400, 420 and 700 let a cancel go on in both
   * verifyOrderCancel and cancel, and a failed coupon cancel with 500 gets its own fixed message.
   */
  public static final String NOT_ISSU_OSIDE_COUPON="400"; //미발급외부쿠폰
  public static final String TERMINATE_OSIDE_COUPON="420";//해지상태외부쿠폰
  public static final String DONT_ACTV_OSIDE_COUPON="700";//비활성화상태외부쿠폰
  public static final String USED_OSIDE_COUPON="500";//사용된 상태외부쿠폰
  
  /**
   * Loads the configuration at strConfigPath through ConfigReader before keeping the path, so the
   * getResource calls made later read from it. Any failure, a bad path included, is logged and
   * rethrown as an OrderException with code 900.
   */
  public GifticonCancelOrder(String strConfigPath) throws OrderException {
    try {
      ConfigReader.getInstance(strConfigPath);
      this.configPath = strConfigPath;
      logger.debug(ConfigReader.getResource("Create.GifticonCancelOrder"));
    }
    catch (Exception ex) {
      logger.error(ex.getMessage(), ex);
      throw new OrderException("900", ex.getMessage(), ex);
    }
  }



  /**
   * Returns the account type the DAO finds for a POC ID and order number in the bkoSql database.
   * Null arguments raise ParameterError before any query. An OrderException from the DAO passes
   * through unchanged; any other exception becomes DatabaseError carrying the original message.
   */
  public AccountTypeResult getAccountType(String POCID, String orderNo, SqlMapClient bkoSql) throws OrderException, Exception {
    AccountTypeResult returnValue = null;
    if (POCID == null || orderNo == null) {
      logger.debug("GetAccountType ParameterError : OrderNumber, POCID is NULL");
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }
    try {
      OrderDAO dao = new OrderDAO();
      returnValue = dao.getAccountType(POCID, orderNo, bkoSql);
    }
    catch (OrderException oe) {
      logger.error(oe.getMessage(), oe);
      throw oe;
    } catch (Exception ex) {
      logger.error(ex.getMessage(), ex);
      OrderException oe =
          new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
                             ex.getMessage(), ex);
      throw oe;
    }
    return returnValue;
  }

  /**
   * Cancels one order given by order number and POC ID and returns a result whose code tells the
   * outcome. Refusals (failed checks, an expired cancel window, an outside coupon failure, a
   * failed row update, a refused payment cancel) come back as result codes. Database and
   * unexpected errors in the transactional part and in the payment step come back as
   * OrderException after a rollback. bkoSql holds the order, settlement, coupon and cancel
   * records, while sql receives the sales and stock changes.
   */
  public IInqueryResult cancel(CancelAccountParam cancelData, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException, Exception {
    InqueryResult returnValue = null;
    if (cancelData == null) {
      logger.debug("cancelData is NULL!");
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }
    
    logger.debug("cancelData : " + cancelData.toString());
    if (cancelData.getOrderNumber() == null || cancelData.getPOCID() == null) {
      logger.debug("cacneData ParameterError : OrderNumber, POCID is NULL");
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }
    // Screening comes first. Any code other than 100 from verifyOrderCancel, including its
    // ServerError after an exception, is returned as it is, and nothing else is read or changed.
    // The same result object is then reused for every later outcome.
    returnValue = this.verifyOrderCancel(cancelData.getOrderNumber(), cancelData.getPOCID(), bkoSql);
    if (returnValue.getCode() != 100) {
      return returnValue;
    }
    
    //상위주문으로 부터 주문정보조회
    OrderDAO dao = new OrderDAO();
    // The order header read here supplies the POC type, the event ID and, for settlement type
    // BAA20, the order numbers passed to cancelDotori.
    POCOrderInfo orderInfo = dao.getBKOOrderInfo(cancelData.getOrderNumber(), cancelData.getPOCID(), bkoSql);
    if (orderInfo == null) {
      returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
      returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
      return returnValue;
    }
    else {
      logger.debug("CancelOrder=주문정보조회["+orderInfo.getPOCID()+"]"+"["+orderInfo.getOrderNo()+"]"+"["+orderInfo.getEventID()+"]"
          +"["+orderInfo.getOrderAmount()+"]"+"["+orderInfo.getOrderStatus()+"]"
          );
    }
    boolean isB2B = false;
    boolean isB2B2C = false;
    // POC type NAB03 sets only isB2B; NAB04 sets both flags. Any other type leaves both false and
    // the order is handled as B2C, which needs a settlement row and a payment cancel.
    if (orderInfo.getPOCType().equals("NAB03") || orderInfo.getPOCType().equals("NAB04")) {
      isB2B = true;
      if (orderInfo.getPOCType().equals("NAB04")) {
        isB2B2C = true;
      }
    }

    //eventID setting
    if (orderInfo.getEventID() != null) {
      // When the order has an event ID, the stored one replaces whatever the caller sent. It
      // selects the settlement row below and the event paths in cancelSaleMng and cancelStockProc.
      cancelData.setEventID(orderInfo.getEventID());
    }

    //검색용 매개변수 생성
    OrdSttlObj sttlParam = new OrdSttlObj();
    // Only a settlement in status IAA02, the same status verifyOrderCancel requires of the order,
    // is looked up. The key is the POC, the order number, that status and the event ID when there
    // is one.
    sttlParam.setPoc_id(cancelData.getPOCID());
    sttlParam.setOrd_no(cancelData.getOrderNumber());
    if (cancelData.getEventID() != null && cancelData.getEventID().length() > 0)
      sttlParam.setEvt_id(cancelData.getEventID());
    sttlParam.setOrd_sts_cd("IAA02");

    OrdSttlObj ordSttlInfo = dao.getOrdSttlOrdInfo(sttlParam, bkoSql);
    if (ordSttlInfo == null) {
    	/*B2B는 결제를 하지 않으므로 결제 내역이 없음.*/
    	if(!isB2B){
		    returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
		    returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
		    return returnValue;
	  	} else{ 
	    	// A B2B order with no settlement row is cancelled with amount 0, and ordSttlInfo stays
	    	// null. Later steps that read it run only when isB2B is false, and the stock step
	    	// passes a null order date in that case.
	    	cancelData.setAccountAmount("0");
	    }
	}else {
    	logger.debug("CancelSTTL=[" + ordSttlInfo.getPg_aprvno()+"]"
                + ", [" + ordSttlInfo.getOrd_amt()+"]"
                + "["+ordSttlInfo.getOrdr_mobl()+"]"
                + "["+ordSttlInfo.getSttl_typ_cd()+"]"
                + "[" + isB2B +"]"
              );
  	  // The cancel amount later written with the payment cancel is this settlement's order amount
  	  // as text. It is parsed back with Integer.parseInt when the cancel record is built.
  	  cancelData.setAccountAmount(String.valueOf(ordSttlInfo.getOrd_amt()));
  	  
    
	    // A cancel window is checked here only for settlement types BAA15, BAA16, BAA18, BAA19,
	    // BAA22 and BAA23 (by calendar month) and BAA14, BAA35, BAA25 and BAA20 (by day count);
	    // every other type passes straight through. These checks run before any coupon or database
	    // change, so an expired order is left untouched.
	    logger.debug("CancelSTTL= 결제 취소 기간 확인 시작");
	    
	    //1. 모바일 소액결제
	    if (ordSttlInfo.getSttl_typ_cd().equals("BAA15")
	        || ordSttlInfo.getSttl_typ_cd().equals("BAA16")
	        || ordSttlInfo.getSttl_typ_cd().equals("BAA18")
	        || ordSttlInfo.getSttl_typ_cd().equals("BAA19")
	        || ordSttlInfo.getSttl_typ_cd().equals("BAA22")
	        || ordSttlInfo.getSttl_typ_cd().equals("BAA23"))
	    {
	      logger.debug("소액결제 체크 시작");
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
	      
	      // Month rule: the first six characters of the approval day must equal the current month
	      // formatted as yyyyMM. An approval made on the last day of one month can no longer be
	      // cancelled on the first day of the next. An approval day shorter than six characters
	      // throws here, outside any catch, and the exception reaches the caller.
	      if (!ordSttlInfo.getPg_aprv_dy().substring(0,6).equals(sdf.format(new Date())))
	      {
	        logger.debug("소액결제="+ordSttlInfo.getPg_aprv_dy().substring(0,6)+":"+sdf.format(new Date())+" 결제월과 취소월이 상이");
	        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpire"));
	        returnValue.setDescription(ConfigReader.getResource(
	            "AccountResult.Description.CancelFailByExpire"));
	        return returnValue;
	      }
	      else
	        logger.debug("소액결제 취소 가능기간");
	    }
	    //4. 이니시스 실시간계좌이체
	    else if (ordSttlInfo.getSttl_typ_cd().equals("BAA14") ||
	            ordSttlInfo.getSttl_typ_cd().equals("BAA35")) {
	      // Day rule: both sides become yyyyMMdd integers, which sort the same way as the calendar
	      // days they stand for. With CANCLE_REALTIME at -30 the cutoff is the day 30 days before
	      // today. An approval on that day equals the cutoff and may still be cancelled; one a day
	      // earlier gets CancelFailByExpireRealtime. parseInt throws on an approval day that is
	      // not all digits.
	      int apprDate = Integer.parseInt(ordSttlInfo.getPg_aprv_dy());
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	      Calendar cald = Calendar.getInstance();
	      cald.setTime(new Date());
	      cald.add(Calendar.DAY_OF_YEAR, CANCLE_REALTIME);

	      int abaliableDay = Integer.parseInt(sdf.format(cald.getTime()));
	      if (apprDate < abaliableDay) {
	          logger.debug("실시간계좌이체_INIcis="+ordSttlInfo.getPg_aprv_dy()+":"+sdf.format(cald.getTime())+
	                       " 취소 가능 기간 초과");
	          
	              returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpireRealtime"));
	              returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpireRealtime"));
	              
	          return returnValue;
	      }
	      else
	          logger.debug("INIcis 실시간계좌 이체 취소 가능기간");
	    }
	    //7. KCP 실시간계좌이체 (일반WEB, Mobile)
	    else if (ordSttlInfo.getSttl_typ_cd().equals("BAA25")) {
	      // Same comparison with a 90-day reach back: an approval 90 days old still passes, and
	      // one 91 days old is refused with the same realtime expiry code.
	      int apprDate = Integer.parseInt(ordSttlInfo.getPg_aprv_dy());
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	      Calendar cald = Calendar.getInstance();
	      cald.setTime(new Date());
	      cald.add(Calendar.DAY_OF_YEAR, CANCLE_REALTIME_KCP);

	      int abaliableDay = Integer.parseInt(sdf.format(cald.getTime()));
	      if (apprDate < abaliableDay) {
	          logger.debug("실시간계좌이체_KCP="+ordSttlInfo.getPg_aprv_dy()+":"+sdf.format(cald.getTime())+
	                       " 취소 가능 기간 초과");
	          
	              returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpireRealtime"));
	              returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpireRealtime"));
	              
	          return returnValue;
	      }
	      else
	          logger.debug("KCP 실시간계좌 이체 취소 가능기간");
	    }
	    //5. 네이트 캐시 (도토리)
	    else if (ordSttlInfo.getSttl_typ_cd().equals("BAA20")) {
	      // Settlement type BAA20 uses the 30-day reach of CANCLE_NATECASH, with the same
	      // comparison and the same expiry code as the transfer types.
	      int apprDate = Integer.parseInt(ordSttlInfo.getPg_aprv_dy());
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	      Calendar cald = Calendar.getInstance();
	      cald.setTime(new Date());
	      cald.add(Calendar.DAY_OF_YEAR, CANCLE_NATECASH);

	      int abaliableDay = Integer.parseInt(sdf.format(cald.getTime()));
	      if (apprDate < abaliableDay) {

	          logger.debug("네이트캐시(도토리)="+ordSttlInfo.getPg_aprv_dy()+":"+sdf.format(cald.getTime())+
	                       " 취소 가능 기간 초과");
	          
	              returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpireRealtime"));
	              returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpireRealtime"));
	           
	          return returnValue;
	      }
	      else
	          logger.debug("네이트캐시(도토리) 취소 가능기간");
	    }
	    logger.debug("CancelSTTL= 결제 취소 기간 확인 종료");
    } 
    
    //취소 상태 update
    //결제정보를 가져오면 취소될 상품정보를 업데이트 한다. 
    OrdCnclInfoObj param = new OrdCnclInfoObj();
    param.setOrd_no(cancelData.getOrderNumber());
    param.setPoc_id(cancelData.getPOCID());
    if (cancelData.getEventID() != null && cancelData.getEventID().length() > 0) {
      param.setEvt_id(cancelData.getEventID());
    }
    // Lists the rows to cancel. Each row carries an order number, a POC ID, a comma-separated
    // ord_seq list and an original order number, and it drives both the status loop and the stock
    // loop below. A null list skips the status loop.
    List<OrdCnclInfoObj> orderSstlCnclList = dao.getOrderListBySstlCncl(param, bkoSql);
    if (orderSstlCnclList != null)
      logger.debug("CancelOrder=["+orderSstlCnclList.size()+"]");
    
    // The caller's member ID is written on the order and order line updates and on the cancel
    // record. Order detail updates are stamped with the fixed ID order instead.
    String upd_mbr_id = cancelData.getPROC_MBR_ID();

    try {

      //******************************************* 외부쿠폰 해지 처리  
      //외부쿠폰 해지 (Main 쿠폰 취소 전에 처리 되어야 함.)
      //외부 쿠폰 목록 조회
      OrdCnclInfoObj detParam = new OrdCnclInfoObj();
      detParam.setPoc_id(cancelData.getPOCID());
      detParam.setOrd_no(cancelData.getOrderNumber());
      // Outside coupons are cancelled at their partner before any local change, and these partner
      // calls are not part of the database transactions opened later. A failure partway through is
      // undone by the recovery loop below, not by a rollback.
      List<OrdCnclInfoObj> osideList = dao.getProductListForOutSideCoupon(detParam, bkoSql); //외부 쿠폰 조회
      logger.debug("외부쿠폰 사용 확인");
      if (osideList != null) {
        OrdCnclInfoObj osideProd = null;
        String sessionUrl = null;
        String cancelUrl = null;
        String usedUrl = null;

        for (int i=0; i < osideList.size(); i++) {
          osideProd = osideList.get(i);
          //prod, orddy, CPCO ID, Type 세션, CPCO ID, Type=해지
          HashMap<String, String> url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA01", bkoSql); //세션
          // A product counts as an outside coupon only when a session URL of type DFA01 is
          // configured for it on its order day; products without one are skipped here.
          if (url != null && url.get("CPCO_URL") != null) {
            sessionUrl = url.get("CPCO_URL");
            url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA04", bkoSql); //해지
            cancelUrl = url.get("CPCO_URL");

            logger.info("CancelOrder=외부쿠폰 비활성화 시도["+osideProd.getCpno()+"]");
            // Each coupon is cancelled with the session URL and the cancel URL of type DFA04. The
            // returned error code picks one of the three paths below.
            CouponResult cr = OutSideCouponManagement.cancelCoupon(sessionUrl, cancelUrl, osideProd.getCpno());
            logger.info("CancelOrder=외부쿠폰 비활성화 결과["+cr.toString()+"]");

            // Not-issued, terminated and inactive results are only logged. The loop moves on
            // without cancelling an approval for that coupon. A coupon already used fails the
            // cancel as any other code does, with its own message.
            if (cr.getErrorCode().equals(NOT_ISSU_OSIDE_COUPON) || cr.getErrorCode().equals(TERMINATE_OSIDE_COUPON)||cr.getErrorCode().equals(DONT_ACTV_OSIDE_COUPON))
            	logger.info("외부쿠폰 사용여부 처리코드 ="+cr.getErrorCode());
            else if (!cr.getErrorCode().equals("100")) {
              logger.error("CancelOrder=외부 쿠폰 구매 비활성화 실패=["+cr.getErrorCode()+"],["+osideProd.getPoc_id()+"],["+osideProd.getOrd_no()+"],["+osideProd.getOrd_seq()+"],["+osideProd.getCpno()+"]");

              returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailOutSideCoupon"));
              returnValue.setDescription(cr.getErrorCode().equals(USED_OSIDE_COUPON) ? "이미 사용되었거나, 유효기간이 만료된 외부쿠폰입니다." : ConfigReader.getResource("AccountResult.Description.CancelFailOutSideCoupon"));

              //발급 처리 된 외부쿠폰 복원처리
              //i 번째까지 복원 처리가 필요함.
              String recoveryUrl = null;
              // Recovery covers items 0 through i, the failed one included, and uses the session
              // URL read for item i. Example: with three outside coupons where the second fails,
              // recovery runs for the first and second, and the third is never touched. Items with
              // no recovery URL of type DFA07 are skipped.
              for (int j=0; j <= i; j++) {
                osideProd = osideList.get(j);
                url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA07", bkoSql); //복원
                if (url != null && url.get("CPCO_URL") != null) {
                  recoveryUrl = url.get("CPCO_URL");
                  CouponResult rec = OutSideCouponManagement.recoveryCoupon(sessionUrl, recoveryUrl, osideProd.getCpno());
                  // Recovery codes 500, 300, 200 and 999 leave that coupon without history or
                  // approval. Any other code writes IAC03 history for the order line's other
                  // coupons and approves the outside coupon again through
                  // ApprovalManagement.doApproval.
                  if (!rec.getErrorCode().equals("500") && !rec.getErrorCode().equals("300") && !rec.getErrorCode().equals("200") && !rec.getErrorCode().equals("999")) {
                    
                    BKOOrderListDetailInfo deInfo = new BKOOrderListDetailInfo();
                    deInfo.setPOCID(cancelData.getPOCID());
                    deInfo.setOrderNo(cancelData.getOrderNumber());
                    deInfo.setOrderSeq(osideProd.getOrd_seq());
                    Vector<BKOOrderListDetailInfo> detailList = dao.getBKOOrderListDetailInfo(deInfo, bkoSql);
                    if (detailList != null && detailList.size() > 0) {
                      for (int dei = 0; dei < detailList.size(); dei++) {
                        deInfo = detailList.elementAt(dei);
                        //외부쿠폰이 아님..
                        if (!deInfo.getCouponNumber().equals(osideProd.getCpno())) {
                          int maxValue = dao.getBKOMaxCouponChangeSeq(deInfo.getCouponNumber(), bkoSql);
                          maxValue = maxValue + 1;
                          deInfo.setRegSeq(maxValue);
                          deInfo.setCouponStatus("IAC03");
                          logger.debug("CancelOrder=쿠폰변경이력 Param:"+deInfo.toString());
                          dao.insertBKOCouponChange(deInfo, bkoSql);//쿠폰상태 복원정보 삽입
                        }
                      }//복원쿠폰 이력 설정
                    } //복원쿠폰 이력 처리

                    
                    logger.debug("Recovery Result="+rec.toString());

                    ApprovalParam aprParam = new ApprovalParam();
                    aprParam.setCpco(url.get("CPCO_ID"));
                    aprParam.setCouponNumber(osideProd.getCpno());
                    logger.debug(ApprovalManagement.doApproval(aprParam.getParam(), bkoSql));
                  }
                }
              }
              // Returns CancelFailOutSideCoupon before either transaction starts, so no order,
              // stock or payment change has been made.
              return returnValue;
            }
            else if (cr.getErrorCode().equals("100")) {
              // A coupon cancelled with code 100 has its approval withdrawn through
              // ApprovalManagement.cancelApproval, keyed by the partner ID from the same URL
              // lookup and by the coupon number.
              ApprovalParam aprParam = new ApprovalParam();
              aprParam.setCpco(url.get("CPCO_ID"));
              aprParam.setCouponNumber(osideProd.getCpno());
              logger.debug(ApprovalManagement.cancelApproval(aprParam.getParam(), bkoSql));
            }
          }
        }
      }

      //******************************************* 외부쿠폰 해지 처리 끝  
      
      //******************************** 트랜젝션 시작
      sql.startTransaction();
      // Both transactions begin only after every outside coupon has been handled. From here to the
      // two commits, each write on sql or bkoSql belongs to one unit that the catch blocks roll
      // back together.
      bkoSql.startTransaction();

      // Commit and rollback below are called on the JDBC connections themselves, so auto-commit is
      // switched off on each one to hold the writes until those calls.
      sql.getCurrentConnection().setAutoCommit(false); //트랜젝션 자동 처리 설정 해제
      bkoSql.getCurrentConnection().setAutoCommit(false); 
      if (orderSstlCnclList != null && orderSstlCnclList.size() > 0){
		        OrdCnclInfoObj ordParam = null;
		        OrdCnclInfoObj ordListParam = null;
		        OrdCnclInfoObj ordDetParam = null;
		        String target_ord_no = null;
		        String target_poc_id = null;
		        String target_ord_seq = null;
		        String[] target_ord_seq_arr = null;
		        int updateResult = -1;						    
		        
		        // For each cancel row: read its products and build limited-sale counters, then set
		        // the order status. Next, for each sequence, set the line status, write coupon
		        // history and set the detail status. Finally update the counters and, for B2C,
		        // reverse the sales totals. Any update reporting fewer than one row returns
		        // DatabaseError; that return skips the commits, and the finally block still ends
		        // both transactions.
		        for (int i=0; i < orderSstlCnclList.size(); i++) {
		          OrdCnclInfoObj ordResult = orderSstlCnclList.get(i);
		          
		          // The target fields are declared outside the loop, so a row whose field is null
		          // or empty keeps the value from the row before it.
		          if (ordResult.getOrd_no() != null && ordResult.getOrd_no().length() > 0)
		            target_ord_no = ordResult.getOrd_no();
		          if (ordResult.getPoc_id()!= null && ordResult.getPoc_id().length() > 0)
		            target_poc_id = ordResult.getPoc_id();
		          if (ordResult.getOrd_seq() != null && ordResult.getOrd_seq().length() > 0) {
		            target_ord_seq = String.valueOf(ordResult.getOrd_seq());
		            // ord_seq holds one or more sequence numbers joined by commas. "1,3" becomes
		            // ["1","3"], and sequences 1 and 3 each get their own line, history and detail
		            // updates.
		            target_ord_seq_arr = target_ord_seq.split(",");
		          }
		          
		          //주문 상품 목록 조회
		          POCOrderList listInfo = new POCOrderList();
		          listInfo.setOrderNo(target_ord_no);
		          listInfo.setPOCID(target_poc_id);
		          Vector<POCOrderList> prodList = dao.getBKOOrderList(listInfo, bkoSql);

		    
			      //한정수량 처리 (Product.setReceiveMDN);
		          //취소처리한 상품의 한정판매 수량 처리
		          Vector<BKOReceiveCount> limitCount = new Vector<BKOReceiveCount>();
		          BKOReceiveCount limit = null;
		          POCOrderList listItem = null;

		          // A counter is built only for lines whose send media type is CAF01. The line's
		          // order day and its first six characters go into the B2B, B2B2C or B2C fields,
		          // with the order quantity set as both the daily and the monthly amount. B2C
		          // counters also carry the settlement type.
		          for (int j=0; j < prodList.size(); j++) {
		            listItem = prodList.elementAt(j);

		            if ("CAF01".equals(listItem.getSendMediaType())) {
			            limit = new BKOReceiveCount();
			            limit.setProductID(listItem.getProductID());
			            limit.setReceiveMDN(listItem.getReceiverMDN());//삭제시 조회에 필요
			            if (isB2B && !isB2B2C) {
			              limit.setB2BOrderDay(listItem.getS_OrderDate());
			              limit.setB2BOrderMonth(listItem.getS_OrderDate().substring(0,6));
			              limit.setB2BPerDaily(listItem.getOrderQty());
			              limit.setB2BPerMonthly(listItem.getOrderQty());
			            }
			            else if (isB2B2C) {
			                limit.setB2B2COrderDay(listItem.getS_OrderDate());
			                limit.setB2B2COrderMonth(listItem.getS_OrderDate().substring(0,6));
			                limit.setB2B2CPerDaily(listItem.getOrderQty());
			                limit.setB2B2CPerMonthly(listItem.getOrderQty());
			             }
			             else {
			              limit.setAccountType(ordSttlInfo.getSttl_typ_cd());
			              limit.setB2COrderDay(listItem.getS_OrderDate());
			              limit.setB2COrderMonth(listItem.getS_OrderDate().substring(0,6));
			              limit.setB2CPerDaily(listItem.getOrderQty());
			              limit.setB2CPerMonthly(listItem.getOrderQty());
			             }
			
			            limitCount.add(limit);
		             }
		          }
		          ordParam = new OrdCnclInfoObj();
		          ordParam.setOrd_no(target_ord_no);
		          ordParam.setPoc_id(target_poc_id);
		          // B2B orders get status IAA03. B2C orders get IAA07 when cancelData.isBKO() is
		          // true and IAA08 otherwise. A forced cancel overrides both with IAA05, B2B
		          // included.
		          if (isB2B) {
		            ordParam.setOrd_sts_cd("IAA03");
		          }
		          else {
		            ordParam.setOrd_sts_cd(cancelData.isBKO() ? "IAA07" : "IAA08"); //주문 내부 취소
		          }
		
		          if (cancelData.isForceCancel()) {
		            ordParam.setOrd_sts_cd("IAA05"); //결제취소시 주문 강제 취소
		          }
		          //**주문 정보 취소 상태 업데이트 
		          ordParam.setUpd_mbr_id(upd_mbr_id);
		          // If the order status update changes zero rows, DatabaseError is returned before
		          // any of the order's lines are touched.
		          updateResult = dao.updateOrder(ordParam, bkoSql);
		          if (updateResult < 1) {
		            logger.error("CancelOrder=주문 정보 상태 변경 실패");
		            returnValue.setCode(ConfigReader.getResource("AccountResult.Code.DatabaseError"));
		            returnValue.setDescription(ConfigReader.getResource(
		                "AccountResult.Description.DatabaseError"));
		            return returnValue;
		          }
		          else
		            logger.debug("CancelOrder=주문 정보 상태 변경 성공 ["+target_ord_no+"]["+target_poc_id+"]");
		
		          if (target_ord_seq_arr != null && target_ord_seq_arr.length > 0) {
		            for (int j=0; j < target_ord_seq_arr.length; j++) {
		              //**주문 내역 정보 취소 상태 업데이트
		              ordListParam = new OrdCnclInfoObj();
		              ordListParam.setOrd_no(target_ord_no);
		              ordListParam.setPoc_id(target_poc_id);
		              ordListParam.setOrd_seq(target_ord_seq_arr[j]);
		              ordListParam.setOrd_l_proc_sts_cd("IAB03");
		              ordListParam.setUpd_mbr_id(upd_mbr_id);
		              // Each listed sequence is set to line status IAB03. The history and detail
		              // steps for that sequence follow only when this update changed a row.
		              updateResult = dao.updateOrderList(ordListParam, bkoSql);
		              if (updateResult < 1) {
		                logger.error("CancelOrder=주문 내역 상태 변경 실패");
		                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.DatabaseError"));
		                returnValue.setDescription(ConfigReader.getResource(
		                    "AccountResult.Description.DatabaseError"));
		                return returnValue;
		              }
		              logger.debug("CancelOrder=주문 내역 상태 변경 성공 ["+target_ord_no+"]["+target_poc_id+"]["+j+"]");
		              
		              //취소 상태의 주문는 쿠폰 상태를 IAC05 로 변경 처리 해 주어야 한다.
		              //**주문 상세 정보 쿠폰 상태 업데이트
		              ordDetParam = new OrdCnclInfoObj();
		              ordDetParam.setOrd_no(target_ord_no);
		              ordDetParam.setPoc_id(target_poc_id);
		              ordDetParam.setOrd_seq(target_ord_seq_arr[j]);
		              ordDetParam.setCpno_proc_cd("IAC05");
		              ordDetParam.setUpd_mbr_id("order");
		
		              BKOOrderListDetailInfo orderDetail = new BKOOrderListDetailInfo();
		              orderDetail.setOrderNo(target_ord_no);
		              orderDetail.setPOCID(target_poc_id);
		              orderDetail.setOrderSeq(target_ord_seq_arr[j]);
		              orderDetail.setCouponStatus("IAC05");
		              orderDetail.setUpdateID("order");
		              
		              BKOOrderListDetailInfo deInfo = new BKOOrderListDetailInfo();
		              deInfo.setPOCID(target_poc_id);
		              deInfo.setOrderNo(target_ord_no);
		              deInfo.setOrderSeq(target_ord_seq_arr[j]);
		              // History rows are written for every coupon of the sequence before the
		              // detail status is set. Each gets status IAC05 and the next sequence after
		              // the coupon's current maximum.
		              Vector<BKOOrderListDetailInfo> detailList = dao.getBKOOrderListDetailInfo(deInfo, bkoSql);
		              if (detailList != null && detailList.size() > 0) {
		                for (int dei = 0; dei < detailList.size(); dei++) {
		                  deInfo = detailList.elementAt(dei);
		                  int maxValue = dao.getBKOMaxCouponChangeSeq(deInfo.getCouponNumber(), bkoSql);
		                  maxValue = maxValue + 1;
		                  deInfo.setRegSeq(maxValue);
		                  deInfo.setCouponStatus("IAC05");
		                  logger.debug("CancelOrder=쿠폰변경이력 Param:"+deInfo.toString());
		                  dao.insertBKOCouponChange(deInfo, bkoSql);
		                }
		              }
		              logger.debug("CancelOrder=주문 상세 Param["+target_ord_no+"]["+target_poc_id+"]["+target_ord_seq_arr[j]+"]["+upd_mbr_id+"]");
		              // The detail update marks the sequence's coupons IAC05. Zero rows returns
		              // DatabaseError, leaving the history rows just written uncommitted.
		              updateResult = dao.updateOrderDetail(orderDetail, bkoSql);
		              if (updateResult < 1) {
		                logger.error("CancelOrder=주문 상세 내역 상태 변경 실패");
		                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.DatabaseError"));
		                returnValue.setDescription(ConfigReader.getResource(
		                    "AccountResult.Description.DatabaseError"));
		                return returnValue;
		              }
		              logger.debug("CancelOrder=주문 상세 상태 변경 성공 ["+target_ord_no+"]["+target_poc_id+"]["+target_ord_seq_arr[j]+"]["+j+"]");
		            }
		          }
		          //**한시판매 정보 및 이력 처리 
		          dao.updateCancelReceiveCount(limitCount, bkoSql);
		
		          // Limited-sale counters are updated for every row just before this, B2B
		          // included. Sales totals are reversed only for B2C rows without an original
		          // order number, and a false result from either sales helper returns ServerError.
		          if (!isB2B) {
		            logger.debug("CancelOrder= ORDNO["+ordResult.getOrd_no()+"]POCID["+cancelData.getPOCID()+"] ORDER_MBR_ID["+ordSttlInfo.getOrdr_mbr_id()+"] ORD_DY["+ordSttlInfo.getS_ord_dy()+"] ORG_ORDNO["+ordResult.getOrgn_ord_no()+"]");
		            if (ordResult.getOrgn_ord_no() == null) {
		
		              boolean saleProc = this.cancelSaleMng(prodList, cancelData.getPOCID(), cancelData.getEventID(), 
		                  ordSttlInfo.getOrdr_mbr_id(), ordSttlInfo.getS_ord_dy(), sql);
		              if (!saleProc) {
		                logger.error("CancelOrder=주문관리처리 실패");
		                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
		                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
		                return returnValue;
		              }
		
		              // Settlement types BAA05, BAA01 and BAA02 also call cancelSaleMngPBill with
		              // the orderer's mobile number and the settlement's order amount and order
		              // day.
		              if (ordSttlInfo.getSttl_typ_cd().equals("BAA05")
		                  || ordSttlInfo.getSttl_typ_cd().equals("BAA01") 
		                  || ordSttlInfo.getSttl_typ_cd().equals("BAA02")) {//모바일 결제
		                logger.debug("CancelOrder=모바일 결제 ["+target_ord_no+"]["+target_poc_id+"]");
		                saleProc = this.cancelSaleMngPBill(ordSttlInfo.getOrdr_mobl(), 
		                    ordSttlInfo.getOrd_amt(), ordSttlInfo.getS_ord_dy(), sql);
		                if (!saleProc) {
		                  logger.error("CancelOrder=폰빌결제금액 관리 실패");
		                  returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
		                  returnValue.setDescription(ConfigReader.getResource(
		                      "AccountResult.Description.ServerError"));
		                  return returnValue;
		                }
		              }
		            }
		          }
		        }
      	}
      if (!isB2B) {
        // An empty account type is filled from the settlement, and setOrderCancel(true) lets
        // cancelOCBSavePoint run without a cancel sequence. Its returned result is not read, so a
        // NotExist or CancelledTransaction answer still lets the commit go ahead. An exception it
        // throws lands in a catch below and rolls back both transactions.
        if (cancelData.getAccountType()==null||cancelData.getAccountType().length()==0) {
          cancelData.setAccountType(ordSttlInfo.getSttl_typ_cd());
        }
        cancelData.setOrderCancel(true);
        cancelOCBSavePoint(cancelData, bkoSql);
      }    
      
      // Commits go to sql first and then to bkoSql, each on its own connection.
      sql.getCurrentConnection().commit(); //트렌젝션 처리 커밋
      bkoSql.getCurrentConnection().commit();
    }
    catch (SQLException se) {
      // Database errors roll back both connections and become DatabaseError. A failed rollback is
      // only logged, so the error thrown stays the original one.
      logger.error(se.getMessage(), se);
      try {
        sql.getCurrentConnection().rollback();
        bkoSql.getCurrentConnection().rollback();
      }
      catch (Exception e) {
        logger.debug("CancelOrder=주문 취소 실패"+e.getMessage(), e);
      }
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
                               ConfigReader.getResource("AccountResult.Description.DatabaseError"),
                               se);
    }
    catch (Exception e) {
      // Any other exception, an OrderException from cancelOCBSavePoint included, rolls back both
      // connections and is rethrown as ServerError.
      logger.error("CancelOrder=주문 취소 실패"+e.getMessage(), e);
      sql.getCurrentConnection().rollback();
      bkoSql.getCurrentConnection().rollback();
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
                               ConfigReader.getResource("AccountResult.Description.ServerError"), e);
    }
    finally {
      // Runs on every exit from the try, the early returns inside the loop included.
      sql.endTransaction();
      bkoSql.endTransaction(); //트렌젝션 종료
    }
    
    // Stock is given back only after the cancel above is committed, so a cancel refused or failed
    // on its way leaves the stock as it was. A stock failure returns ServerError before the PG cancel.
    boolean isPreProduct = false;

    // Stock is restored row by row, in the same order as the status loop, with a fresh product
    // read for each cancel row. When a row fails, stock already restored for the rows before it
    // stays restored.
    for (int i=0; i < orderSstlCnclList.size(); i++) {
        String target_ord_no = null;
        String target_poc_id = null;
        String target_ord_seq = null;
        String[] target_ord_seq_arr = null;

      OrdCnclInfoObj ordResult = orderSstlCnclList.get(i);

      if (ordResult.getOrd_no() != null && ordResult.getOrd_no().length() > 0)
        target_ord_no = ordResult.getOrd_no();
      if (ordResult.getPoc_id()!= null && ordResult.getPoc_id().length() > 0)
        target_poc_id = ordResult.getPoc_id();
      if (ordResult.getOrd_seq() != null && ordResult.getOrd_seq().length() > 0) {
        target_ord_seq = String.valueOf(ordResult.getOrd_seq());
        target_ord_seq_arr = target_ord_seq.split(",");
      }
      
      //주문 상품 목록 조회
      POCOrderList listInfo = new POCOrderList();
      listInfo.setOrderNo(target_ord_no);
      listInfo.setPOCID(target_poc_id);
      Vector<POCOrderList> prodList = dao.getBKOOrderList(listInfo, bkoSql);
      
      //******************************************* 상품 수량 처리 시작  
      
      logger.info("CancelOrder=" + "재고처리 START!");
      ProcessResult res = null;
      // A row without an original order number restores stock with the event ID and, when a
      // settlement exists, the settlement time as the order date. A row that has one is restored
      // with neither, so cancelStockProc takes the plain stock path with each line's own order
      // day.
      if (ordResult.getOrgn_ord_no() == null) {
        if (ordSttlInfo != null){
          res = cancelStockProc(prodList, cancelData.getEventID(), ordSttlInfo.getSttl_dt(), sql, bkoSql);
      	}else{
       	  res = cancelStockProc(prodList, cancelData.getEventID(), null, sql, bkoSql);
        }
	      logger.info("CancelOrder="+"재고처리 결과 : " + res.isSuccess());
	      if (!res.isSuccess()) {
	        logger.debug("CancelOrder=재고 처리 실패");
	        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
	        returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
	        return returnValue;
	      }
      }
      else {
        res = cancelStockProc(prodList, null, null, sql, bkoSql);
        logger.info("CancelOrder="+"번들상품 재고처리 결과 : " + res.isSuccess());
        if (!res.isSuccess()) {
          logger.debug("CancelOrder=번들상품 재고 처리 실패");
          returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
          returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
          return returnValue;
        }
      }


	      // Once a row reports a pre-product, the local flag stays true for the rest of the loop.
	      if (!isPreProduct) {
	        isPreProduct = res.isPreProduct();
	      }
      
	      //******************************************* 상품 수량 처리 종료  
    } //for문 종료
    
  
    
    //B2B인 경우 PG 연결 패스
    if (!isB2B) {
      // B2C only: the gateway helper is picked by settlement type, and the outcome is then written
      // as a cancel record in its own bkoSql transaction.
      ProcessResult pgResult = null;
      try {
        // BAA03, BAA17, BAA04, BAA21 and BAA24 go to cancelCredit; BAA05 to cancelMobileCpbs;
        // BAA01 and BAA02 to cancelMobileImpay; BAA06 to cancelOCB. BAA15, BAA16, BAA18, BAA19,
        // BAA22 and BAA23 go to cancelMobile; BAA14, BAA35 and BAA25 to cancelRealTimeTransfer;
        // BAA20 to cancelDotori. Any other type leaves pgResult null, which is recorded as a
        // failure below.
        if (ordSttlInfo.getSttl_typ_cd().equals("BAA03")) //PG 결제
        { //신용카드-이니시스웹
          logger.debug("CancelOrder=[PG 결제 취소 Credit Inicis WEB]");
          pgResult = cancelCredit(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA17")) { //신용카드-이니시스앱
          logger.debug("CancelOrder=[PG 결제 취소 Credit Inicis APP]");
          pgResult = cancelCredit(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA04")) { //신용카드-KSPAY
          logger.debug("CancelOrder=[PG 결제 취소 Credit KSPay]");
          pgResult = cancelCredit(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA05")) { //모바일결제CPBS
          logger.debug("CancelOrder=[PG 결제 취소 CPBS]");
          pgResult = cancelMobileCpbs(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA01") || ordSttlInfo.getSttl_typ_cd().equals("BAA02")) { //모바일결제imPay 
          logger.debug("CancelOrder=[PG 결제 취소 Mobile IMpay]");
          pgResult = cancelMobileImpay(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA06")) { //OCB
          logger.debug("CancelOrder=[PG 결제 취소 OCB]");
          pgResult = cancelOCB(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA15")) { //모바일결제 WEB
          logger.debug("CancelOrder=[PG 결제 취소 Mobile WEB]");
          pgResult = cancelMobile(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA16")) { //모바일결제 WAP
          logger.debug("CancelOrder=[PG 결제 취소 Mobile WAP]");
          pgResult = cancelMobile(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA18")) { //모바일결제 APP
          logger.debug("CancelOrder=[PG 결제 취소 Mobile APP]");
          pgResult = cancelMobile(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA14") || ordSttlInfo.getSttl_typ_cd().equals("BAA35")) { //실시간계좌이체-INICIS(WEB, Mobile)
          logger.debug("CancelOrder=[PG 결제 취소 Realtime Transfer INICIS]");
          pgResult = cancelRealTimeTransfer(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA25")) { //실시간계좌이체-KCP(WEB, Mobile)
          logger.debug("CancelOrder=[PG 결제 취소 Realtime Transfer KCP]");
          pgResult = cancelRealTimeTransfer(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA19")) { //모바일결제-MCash
          logger.debug("CancelOrder=[PG 결제 취소 MCash]");
          pgResult = cancelMobile(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA20")) { //네이트캐시-도토리
          logger.debug("CancelOrder=[PG 결제 취소 도토리]");
          POCOrderList listInfo = new POCOrderList();
          listInfo.setOrderNo(orderInfo.getOrderNo());
          listInfo.setPOCID(orderInfo.getPOCID());
          Vector<POCOrderList> orderList = dao.getBKOOrderList(listInfo, bkoSql);
          // The BAA20 cancel needs a product ID, which is taken from the first line of the order.
          // An order with no lines throws here and ends as ServerError.
          pgResult = cancelDotori(orderInfo, orderList.elementAt(0), ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA21")) { //신용카드-KCP WEB
          logger.debug("CancelOrder=[PG 결제 취소 Credit KCP WEB]");
          pgResult = cancelCredit(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA24")) { //신용카드-KCP Mobile
          logger.debug("CancelOrder=[PG 결제 취소 Credit KCP Mobile]");
          pgResult = cancelCredit(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA22")) { //모바일결제-Danal WEB
          logger.debug("CancelOrder=[PG 결제 취소 Danal WEB]");
          pgResult = cancelMobile(ordSttlInfo, bkoSql);
        }
        else if (ordSttlInfo.getSttl_typ_cd().equals("BAA23")) { //모바일결제-Danal Mobile
          logger.debug("CancelOrder=[PG 결제 취소 Danal Mobile]");
          pgResult = cancelMobile(ordSttlInfo, bkoSql);
        }
        
        if (pgResult != null && pgResult.isSuccess()) {
          logger.info("CancelOrder=[PG 결제 취소 성공]");
        }
        else {
          logger.error("CancelOrder=[PG 결제 취소 실패]");
        }
        logger.debug("CancelOrder=[PG 결제 취소 후 데이터 생성], [" + pgResult + "]");
        String sttl_type_cd = ordSttlInfo.getSttl_typ_cd();
        SttlCnclInfoObj sttlCnclParam = null;

        // The record carries the caller's cause code and explanation, the amount set earlier and
        // the caller's customer flag. Both the amount and the flag are parsed as integers, and
        // text that is not a number throws NumberFormatException, which ends as ServerError.
        sttlCnclParam = new SttlCnclInfoObj();
        sttlCnclParam.setOrd_no(cancelData.getOrderNumber());
        sttlCnclParam.setPoc_id(cancelData.getPOCID());
        sttlCnclParam.setSttl_typ_cd(sttl_type_cd);
        sttlCnclParam.setSttl_cncl_caus_cd(cancelData.getCancleCauseCode());
        sttlCnclParam.setCncl_expl(cancelData.getCancleExpl());
        sttlCnclParam.setS_cncl_amt(Integer.parseInt(cancelData.getAccountAmount()));
        sttlCnclParam.setCncl_msg(null);
        sttlCnclParam.setCust_rgdty_yn(Integer.parseInt(cancelData.getCustRgdtyYN()));
        sttlCnclParam.setProc_mbr_id(upd_mbr_id);
        sttlCnclParam.setIns_mbr_id(upd_mbr_id);
        sttlCnclParam.setUpd_mbr_id(upd_mbr_id);

        // When there is no gateway result, insertSttlCnclInfo is written besides the cancel
        // record, before that record's transaction starts. The method then returns ServerError.
        if (pgResult == null) {
          sttlCnclParam.setCncl_aprvno(null);
          sttlCnclParam.setS_cncl_aprv_dy(null);
          sttlCnclParam.setErr_cd(ConfigReader.getResource("PG.Cancel.Code.Fail"));
          sttlCnclParam.setErr_msg(ConfigReader.getResource("PG.Cancel.Description.Fail"));

          dao.insertSttlCnclInfo(sttlCnclParam, bkoSql);
          try {
            bkoSql.startTransaction();
            dao.insertBKOCancelData(sttlCnclParam, bkoSql);
            logger.debug("CancelOrder=[PG 결제 취소 데이터 기록]");
            bkoSql.getCurrentConnection().commit();
          }
          catch (SQLException se) {
            bkoSql.getCurrentConnection().rollback();
            se.printStackTrace();
          }

          logger.debug("CancelOrder=주문취소 PG 결제 실패" + "[ServerError] | POCID[" +
                      cancelData.getPOCID() + "] OrderNumber[" + cancelData.getOrderNumber() +
                      "]" + "ResultCode[" +
                      ConfigReader.getResource("AccountResult.Code.ServerError") +
                      "] ResultDescr[" +
                      ConfigReader.getResource("AccountResult.Description.ServerError") + "]");

          returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
          returnValue.setDescription(ConfigReader.getResource(
              "AccountResult.Description.ServerError"));
          return returnValue;
        }
        // From here pgResult is non-null, and its approval number and date go on the record
        // whether the cancel succeeded or not.
        sttlCnclParam.setCncl_aprvno(pgResult.getAppovalNumber());
        sttlCnclParam.setS_cncl_aprv_dy(pgResult.getAppovalDate());

        if (pgResult.isSuccess()) {
          sttlCnclParam.setErr_cd(ConfigReader.getResource("PG.Cancel.Code.Success"));
          sttlCnclParam.setErr_msg(this.cutStr(ConfigReader.getResource(
              "PG.Cancel.Description.Success"), 100));
        }
        else {
          // Empty gateway codes and messages fall back to the configured PG.Cancel fail values.
          // Messages are cut to 100 bytes without splitting a character.
          if (pgResult.getErrorCode()==null||pgResult.getErrorCode().length()==0) {
            sttlCnclParam.setErr_cd(ConfigReader.getResource("PG.Cancel.Code.Fail"));
          }
          else {
            sttlCnclParam.setErr_cd(pgResult.getErrorCode());
          }
          if (pgResult.getErrorMessage()==null||pgResult.getErrorMessage().length()==0) {
            sttlCnclParam.setErr_msg(ConfigReader.getResource("PG.Cancel.Description.Fail"));
          }
          else {
            sttlCnclParam.setErr_msg(this.cutStr(pgResult.getErrorMessage(), 100));
          }
        }

        // A failure writing the record is rolled back and logged, but it does not change the
        // outcome, which still follows pgResult.
        try {
          bkoSql.startTransaction();
          dao.insertBKOCancelData(sttlCnclParam, bkoSql); //결제 취소 정보 삽입
          logger.debug("CancelOrder=[PG 결제 취소 데이터 기록]");
          bkoSql.getCurrentConnection().commit();
        }
        catch (SQLException se) {
          bkoSql.getCurrentConnection().rollback();
          logger.debug("CancelOrder=결제취소정보 입력 중 에러" + " | POCID[" + cancelData.getPOCID() +
                      "] OrderNumber[" + cancelData.getOrderNumber() + "]" + "ApprovalNumber[" +
                      pgResult.getAppovalNumber() + "] ApprovalDate[" + pgResult.getAppovalDate() +
                      "]" + "PG ResultCode[" + sttlCnclParam.getErr_cd() + "] PG ResultDescr[" +
                      sttlCnclParam.getErr_msg() + "]");
        }

        // A refused cancel returns PG.Cancel.Code.Fail with the gateway message. The order status,
        // stock and sales changes were already committed or restored above, so they stay
        // cancelled.
        if (!pgResult.isSuccess()) {
          returnValue.setCode(ConfigReader.getResource("PG.Cancel.Code.Fail"));
          returnValue.setDescription(pgResult.getErrorMessage());
          logger.debug("CancelOrder=주문취소 PG 결제 승인 실패 | POCID[" + cancelData.getPOCID() +
                      "] OrderNumber[" + cancelData.getOrderNumber() + "]" + "ApprovalNumber[" +
                      pgResult.getAppovalNumber() + "] ApprovalDate[" + pgResult.getAppovalDate() +
                      "]" + "PG ResultCode[" + pgResult.getErrorCode() + "] PG ResultDescr[" +
                      pgResult.getErrorMessage() + "]");
          return returnValue;
        }
        logger.debug("CancelOrder=결제 취소 성공 | POCID[" + cancelData.getPOCID() + "] OrderNumber[" +
                    cancelData.getOrderNumber() + "]" + "ResultCode[" +
                    ConfigReader.getResource("AccountResult.Code.Success") + "] ResultDescr[" +
                    ConfigReader.getResource("AccountResult.Description.Success") + "]");
        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
        returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
      }
      catch (SQLException se) {
        // A SQLException here comes from DAO calls outside the nested tries, such as
        // insertSttlCnclInfo or the BAA20 line read, and becomes DatabaseError.
        logger.error(se.getMessage(), se);
        try {
          bkoSql.getCurrentConnection().rollback();
          logger.error("CancelOrder=결제 취소 승인 정보 입력 중 에러" + " |  POCID[" + cancelData.getPOCID() +
                      "] OrderNumber[" + cancelData.getOrderNumber() + "]");
          logger.error(
              "CancelOrder=PG 결제 취소 승인 정보 | ApprovalNumber[" + pgResult.getAppovalNumber() +
              "] Amount[" + cancelData.getAccountAmount() + "] ApprovalDate[" +
              pgResult.getAppovalDate() + "] " + "ErrorCode[" + pgResult.getErrorCode() +
              "] ErrorMessagep[" + pgResult.getErrorMessage() + "]");
        }
        catch (Exception e) {
          logger.error(e.getMessage(), e);
        }
        throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
                                 ConfigReader.getResource(
            "AccountResult.Description.DatabaseError"), se);
      }
      catch (Exception e) {
        // Other exceptions, including an OrderException from a helper's parameter checks, roll
        // back bkoSql and are rethrown as ServerError.
        logger.error("CancelOrder=주문 취소 실패 " + e.getMessage(), e);
        bkoSql.getCurrentConnection().rollback();
        throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
                                 ConfigReader.getResource("AccountResult.Description.ServerError"), e);
      }
      finally {
        bkoSql.endTransaction();
      }
    } //!isB2B 종료
    else {
      // B2B orders skip the gateway step and report Success once their stock has been handled.
      returnValue.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
      returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
    }

    //alway success
    try {
    	//취소상태, 쿠폰 전체 취소인경우 Main 쿠폰 상태 변경 
    	GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, this.configPath);
    	// Reached only on success, because every failure above returns or throws first. The
    	// combined coupon update runs after both transactions have ended. Its exceptions are
    	// logged and never change the returned result, and the finally log line is written either
    	// way.
    	complxOrderUtil.couponCombinationModify(cancelData.getOrderNumber(), cancelData.getPOCID(), null,
    			sql, bkoSql);
    } catch (Exception e) {
		logger.debug("<cuemsg id=\"GifticonOrderLib\"> {주문취소, POC_ID="+cancelData.getPOCID()+", Error Code=999, Error Message=통합쿠폰함 쿠폰상태 변경 처리도중 예외상황 발생, ORD_NO="+cancelData.getOrderNumber()+"" );
	} finally {
		logger.debug("<cuemsg id=\"GifticonOrderLib\"> {주문취소, POC_ID="+cancelData.getPOCID()+", Error Code=100, Error Message=통합쿠폰함 쿠폰상태 변경 처리완료, ORD_NO="+cancelData.getOrderNumber()+"" );
	}
    
    return returnValue;
  }
  
  /**
   * Cuts str to at most cutByte bytes of the platform default charset without splitting a
   * character. A string shorter than cutByte comes back unchanged.
   */
  private String cutStr(String str, int cutByte) {
    byte[] strByte = str.getBytes();
    if(strByte.length < cutByte) return str;
    
    return GifticonComplxOrderUtil.notCutKoreanByte(str, cutByte);
  }

  /**
   * Cancels a settlement of type BAA14, BAA35 or BAA25 through RealtimeTransfer, sending the
   * approval number, the settlement type and an empty cancel message. The approval number, order
   * number, POC ID and settlement amount must all be non-null, or ParameterError is thrown. A null
   * gateway result is returned as null, and cancel treats it as a failure.
   */
  private ProcessResult cancelRealTimeTransfer(OrdSttlObj ordSttlData,
                                               SqlMapClient sql) throws OrderException {
    if (ordSttlData == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }

    if (ordSttlData.getPg_aprvno() == null || 
        ordSttlData.getOrd_no() == null ||
        ordSttlData.getPoc_id() == null ||        
        ordSttlData.getS_sttl_amt() == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }
    ProcessResult returnValue = null;
    try {
      CancelRealtimeTransferParam cancelParam = new CancelRealtimeTransferParam(ordSttlData.getPg_aprvno(), ordSttlData.getSttl_typ_cd());
      cancelParam.setCancelMessage("");
      RealtimeTransfer real = new RealtimeTransfer();
      returnValue = real.cancelRealtimeTransfer(cancelParam);

      if (returnValue != null) {
        logger.debug("CancelRealtimeTransfer=["+returnValue.getErrorCode()+"]["+ordSttlData.getSttl_typ_cd()+"]["+returnValue.getErrorMessage()+"]");        
      }
    }
    catch (OrderException oex) {
      logger.error(oex.getMessage(), oex);
      throw oex;
    }
    catch (Exception ex) {
      logger.error(ex.getMessage(), ex);
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
                               ConfigReader.getResource("AccountResult.Description.ServerError"),
                               ex);
    }

    return returnValue;    
  }

  /**
   * Cancels settlements of type BAA15, BAA16, BAA18, BAA19, BAA22 or BAA23. Only BAA19 may lack an
   * approval number. For BAA19 the request also carries the POC ID, the order number, full-cancel
   * type C and the order amount; the other types send only the approval number and the type.
   */
  private ProcessResult cancelMobile(OrdSttlObj ordSttlData,
                                      SqlMapClient sql) throws OrderException {
    if (ordSttlData == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }

    if (!ordSttlData.getSttl_typ_cd().equals("BAA19") && 
        ordSttlData.getPg_aprvno() == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }
    
    if (ordSttlData.getOrd_no() == null ||
        ordSttlData.getPoc_id() == null ||        
        ordSttlData.getS_sttl_amt() == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }

    ProcessResult returnValue = null;
    try {
      CancelCellPhoneParam cancelParam = null;
      if (ordSttlData.getSttl_typ_cd().equals("BAA19")) {//MCASH
        cancelParam = new CancelCellPhoneParam(ordSttlData.getPg_aprvno(), ordSttlData.getSttl_typ_cd());
        cancelParam.setPOCID(ordSttlData.getPoc_id());
        cancelParam.setOrderNumber(ordSttlData.getOrd_no());
        cancelParam.setCancelType("C");//전체 취소 C : 전체취소
        cancelParam.setOrderAmount(ordSttlData.getOrd_amt());
      }
      else {
        cancelParam = new CancelCellPhoneParam(ordSttlData.getPg_aprvno(), ordSttlData.getSttl_typ_cd());
      }
      cancelParam.setCancelMessage("");
      CellPhone mobile = new CellPhone();
      returnValue = mobile.cancel(cancelParam);

      if (returnValue != null) {
        logger.debug("CancelMobile=["+returnValue.isSuccess()+"]["+ordSttlData.getSttl_typ_cd()+"]["+returnValue.getErrorCode()+"]["+returnValue.getErrorMessage()+"]");
      }
    } catch (OrderException oex) {
        logger.error(oex.getMessage(), oex);
        throw oex;
    } catch (Exception ex) { 
        logger.error(ex.getMessage(), ex);
          throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
                                   ConfigReader.getResource("AccountResult.Description.ServerError"),
                                   ex);
    }

    return returnValue;    
  }


  /**
   * Cancels a BAA20 settlement. The approval number comes from the settlement, while the order
   * number and getOrderCMN come from the order header and the product ID from the one line that
   * cancel passes in. The same four settlement fields as in the other helpers must be non-null.
   */
  private ProcessResult cancelDotori(POCOrderInfo orderInfo, POCOrderList orderList, OrdSttlObj ordSttlData, SqlMapClient sql) throws OrderException {
    if (ordSttlData == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }

    if (ordSttlData.getPg_aprvno() == null ||
        ordSttlData.getOrd_no() == null ||
        ordSttlData.getPoc_id() == null ||
        ordSttlData.getS_sttl_amt() == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }
    ProcessResult returnValue = null;
    try {
      CancelNateCashParam cancelParam = new CancelNateCashParam(ordSttlData.getSttl_typ_cd());
      cancelParam.setApprovalNumber(ordSttlData.getPg_aprvno());
      cancelParam.setOrderNumber(orderInfo.getOrderNo());
      cancelParam.setNateOrderNumber(orderInfo.getOrderCMN());
      cancelParam.setProductID(orderList.getProductID());
      NateCash nc = new NateCash();
      returnValue = nc.cancel(cancelParam);

      if (returnValue != null) {
        logger.debug("cancelDotori=["+returnValue.isSuccess()+"]["+returnValue.getErrorCode()+"]["+returnValue.getErrorMessage()+"]");
      }
    }
    catch (OrderException oex) {
      logger.error(oex.getMessage(), oex);
      throw oex;
    }
    catch (Exception ex) {
      logger.error(ex.getMessage(), ex);
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
                               ConfigReader.getResource("AccountResult.Description.ServerError"),
                               ex);
    }

    return returnValue;    
  }

  /**
   * Cancels settlements of type BAA03, BAA04, BAA17, BAA21 and BAA24 through Credit, sending only
   * the approval number, the settlement type and an empty message. The order number, POC ID and
   * amount must be non-null even though they are not sent.
   */
  private ProcessResult cancelCredit(OrdSttlObj ordSttlData,
                                     SqlMapClient sql) throws OrderException {

    if (ordSttlData == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }

    if (ordSttlData.getPg_aprvno() == null || 
        ordSttlData.getOrd_no() == null ||
        ordSttlData.getPoc_id() == null ||        
        ordSttlData.getS_sttl_amt() == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }
    ProcessResult returnValue = null;
    try {
      CancelCreditParam cancelParam = new CancelCreditParam(ordSttlData.getPg_aprvno(), ordSttlData.getSttl_typ_cd());
      cancelParam.setCancelMessage("");
      Credit credit = new Credit();
      returnValue = credit.cancel(cancelParam);

      if (returnValue != null) {
        logger.debug("CancelCreditInicis=["+returnValue.isSuccess()+"]["+returnValue.getErrorCode()+"]["+returnValue.getErrorMessage()+"]");
      }
    }
    catch (OrderException oex) {
      logger.error(oex.getMessage(), oex);
      throw oex;
    }
    catch (Exception ex) {
      logger.error(ex.getMessage(), ex);
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
                               ConfigReader.getResource("AccountResult.Description.ServerError"),
                               ex);
    }

    return returnValue;    
  }

  /**
   * Cancels a BAA05 settlement. It is the one helper here that needs no approval number: the
   * request is keyed by order number and POC ID and carries the orderer's mobile number and the
   * settlement amount.
   */
  private ProcessResult cancelMobileCpbs(OrdSttlObj ordSttlData,
                                         SqlMapClient sql) throws OrderException {
    if (ordSttlData == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }

    if (ordSttlData.getOrd_no() == null ||
        ordSttlData.getPoc_id() == null ||        
        ordSttlData.getS_sttl_amt() == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }
    ProcessResult returnValue = null;
    try {
      CancelAccountParam cancelParam = new CancelAccountParam(ordSttlData.getOrd_no());
      cancelParam.setPOCID(ordSttlData.getPoc_id());
      cancelParam.setOrdr_mobl(ordSttlData.getOrdr_mobl());
      cancelParam.setAccountAmount(ordSttlData.getS_sttl_amt());

      CPBS cpbs = new CPBS();
      returnValue = cpbs.cancelAccount(cancelParam);

      if (returnValue != null){
        logger.debug("CancelMobileCpbs=["+returnValue.isSuccess()+"]["+returnValue.getErrorCode()+"]["+returnValue.getErrorMessage()+"]");

      }
    }
    catch (OrderException oex) {
      logger.error(oex.getMessage(), oex);
      throw oex;
    }
    catch (Exception ex) {
      logger.error(ex.getMessage(), ex);
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
                               ConfigReader.getResource("AccountResult.Description.ServerError"),
                               ex);
    }
    
    return returnValue;
  }

  
  /**
   * Cancels a BAA01 or BAA02 settlement, passing the settlement type as the telecom value and
   * handing bkoSql to the cancel call. When a field is missing, all four inputs are logged before
   * ParameterError so the empty one can be seen.
   */
  private ProcessResult cancelMobileImpay(OrdSttlObj ordSttlData, SqlMapClient bkoSql) throws OrderException {
    if (ordSttlData == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }

    if (ordSttlData.getPg_aprvno() == null ||
        ordSttlData.getOrd_no() == null ||
        ordSttlData.getPoc_id() == null ||        
        ordSttlData.getS_sttl_amt() == null) {
      logger.debug("CancelMobileImpay=[APPROVAL NO : "+ordSttlData.getPg_aprvno()+"]");
      logger.debug("CancelMobileImpay=[ORDER NO : "+ordSttlData.getOrd_no()+"]");
      logger.debug("CancelMobileImpay=[POC ID : "+ordSttlData.getPoc_id()+"]");
      logger.debug("CancelMobileImpay=[STTL AMOUNT NO : "+ordSttlData.getS_sttl_amt()+"]");
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }
    ProcessResult returnValue = null;
    try {
      CancelAccountParam cancelParam = new CancelAccountParam(ordSttlData.getOrd_no());
      cancelParam.setPOCID(ordSttlData.getPoc_id());
      cancelParam.setPGApprovalNumber(ordSttlData.getPg_aprvno());
      cancelParam.setOrdr_mobl(ordSttlData.getOrdr_mobl());
      cancelParam.setAccountAmount(ordSttlData.getS_sttl_amt());
      cancelParam.setTelecom(ordSttlData.getSttl_typ_cd());

      ImPay impay = new ImPay();
      returnValue = impay.cancelAccount(cancelParam, bkoSql);

      if (returnValue != null){
        logger.debug("CancelMobileIMpay=["+returnValue.isSuccess()+"]["+returnValue.getErrorCode()+"]["+returnValue.getErrorMessage()+"]");

      }
    }
    catch (OrderException oex) {
      logger.error(oex.getMessage(), oex);
      throw oex;
    }
    catch (Exception ex) {
      logger.error(ex.getMessage(), ex);
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
                               ConfigReader.getResource("AccountResult.Description.ServerError"),
                               ex);
    }    
  

    return returnValue;
  }


  /**
   * Cancels a BAA06 settlement with a cancelUsePoint request to CancelAccountOCBP. When the order
   * has no latest accumulation row, success is returned without any call, so cancel goes on and
   * records a successful cancel.
   */
  private ProcessResult cancelOCB(OrdSttlObj ordSttlData, SqlMapClient sql) throws OrderException {

    if (ordSttlData == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }

    if (ordSttlData.getPg_aprvno() == null || 
        ordSttlData.getOrd_no() == null ||
        ordSttlData.getPoc_id() == null ||        
        ordSttlData.getS_sttl_amt() == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }
    ProcessResult returnValue = null;
    
    // The date and time of this request are cut from one timestamp so they match: the first eight
    // characters (yyyyMMdd) and the six after them (HHmmss).
    String tradeDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    String ocbTradeDate = tradeDate.substring(0, 8);
    String ocbTradeTime = tradeDate.substring(8, 14);
    
    //OCB 적립 내역 조회
    OrderDAO dao = new OrderDAO();
    OcbAcmlLObj ocbAcmlParam = new OcbAcmlLObj();
    ocbAcmlParam.setOrd_no(ordSttlData.getOrd_no());
    ocbAcmlParam.setPoc_id(ordSttlData.getPoc_id());
    OcbAcmlLObj ocbAcmlResult = dao.getOcbAcmlListLatest(ocbAcmlParam, sql);
    if (ocbAcmlResult == null) {
      logger.debug("OCB 적립 내역 없음");
      returnValue = new ProcessResult(true);
      return returnValue;
    }
    
    CancelUsePointParam cup = new CancelUsePointParam();
    cup.setCardNumber(ocbAcmlResult.getCrd_no());
    // Each request gets a new trace number. The original trade is named by the settlement's
    // approval number and order day, and the amount is the settlement amount.
    cup.setTraceNumber(makeTraceNumber());
    cup.setTradeDate(ocbTradeDate);
    cup.setTradeTime(ocbTradeTime);

    cup.setApprovalNumber(ordSttlData.getPg_aprvno());
    cup.setOrgTradeDate(ordSttlData.getS_ord_dy());
    cup.setTradeAmount(ordSttlData.getS_sttl_amt());
    cup.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));

    try {
      CancelAccountOCBP cao = new CancelAccountOCBP();
      returnValue = cao.cancelUsePoint(cup);

      if (returnValue != null){
        logger.debug("CancelOCB=["+returnValue.isSuccess()+"]["+returnValue.isSuccess()+"]["+returnValue.getErrorMessage()+"]");
      }
    }
    catch (OrderException oex) {
      logger.error(oex.getMessage(), oex);
      throw oex;
    }
    catch (Exception ex) {
      logger.error(ex.getMessage(), ex);
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
                               ConfigReader.getResource("AccountResult.Description.ServerError"),
                               ex);
    }

    return returnValue;
  }

  /**
   * Public pass-through that cancels a point use directly from the caller's fields, with a fresh
   * trace number and the configured company code; the caller's object also gets that company code
   * set on it. The caller's trade date serves as both the original and the current trade date. The
   * result code is the service's error code in both branches; only the description and, on
   * success, the point balances differ.
   */
  public IInqueryResult cancelUsePoint(CancelUsePointParam cancelData) throws OrderException {
    InqueryResult returnValue = null;
    
    cancelData.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));

    CancelAccountOCBP ocb = new CancelAccountOCBP();
    CancelUsePointParam cancelPoint = new CancelUsePointParam();

    cancelPoint.setCardNumber(cancelData.getCardNumber());
    cancelPoint.setMinNumber(cancelData.getMinNumber());
    cancelPoint.setTraceNumber(makeTraceNumber());
    cancelPoint.setOrgTradeDate(cancelData.getTradeDate());
    cancelPoint.setTradeAmount(cancelData.getTradeAmount());
    cancelPoint.setApprovalNumber(cancelData.getApprovalNumber());
    cancelPoint.setTradeDate(cancelData.getTradeDate());
    cancelPoint.setTradeTime(cancelData.getTradeTime());
    cancelPoint.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));

    ProcessResult result = ocb.cancelUsePoint(cancelPoint);
    returnValue = new InqueryResult();
    if (result.isSuccess()) {
      returnValue.setAvailablePoint(result.getAvailablePoint());
      returnValue.setAccumulationPoint(result.getAccumulationPoint());
      returnValue.setDescription(result.getMessage());
      returnValue.setCode(result.getErrorCode());
    }
    else {
      returnValue.setCode(result.getErrorCode());
      returnValue.setDescription(result.getErrorMessage());
    }

    return returnValue;
  }  

  /**
   * Cancels the latest successful point saving of an order and, for a part cancel, saves again
   * over the lines still active. A null argument or a missing order header throws ParameterError.
   * A missing order number or POC ID, a missing cancel sequence when isOrderCancel is false, or a
   * missing account type when cancelPartYN is "1" returns ParameterError as a result.
   */
  public IInqueryResult cancelOCBSavePoint(CancelAccountParam cancelData,
                                           SqlMapClient sql) throws OrderException {
    if (cancelData == null || sql == null) {
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }
    InqueryResult returnValue = null;

    if (cancelData.getOrderNumber() == null || cancelData.getPOCID() == null) {
        logger.debug("cancelOCBSavePoint=[Order Number or POC ID is null");
        returnValue = new InqueryResult();
        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
        returnValue.setDescription(ConfigReader.getResource(
            "AccountResult.Description.ParameterError"));

        return returnValue;
    }

    // cancel sets isOrderCancel before calling, so on that path the cancel sequence may be null.
    if (!cancelData.isOrderCancel()) {
      if (cancelData.getCancelSeq() == null) {
        logger.debug("cancelOCBSavePoint=[Cancel Seq is null");
        returnValue = new InqueryResult();
        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
        returnValue.setDescription(ConfigReader.getResource(
            "AccountResult.Description.ParameterError"));

        return returnValue;
      }
    }

    logger.debug("CancelOCBSavePoint=취소후 재 적립["+cancelData.getCancelPartYN()+"]");
    if (cancelData.getCancelPartYN().equals("1")) {
      if (cancelData.getAccountType() == null) {
        logger.debug("CancelOCBSavePoint=[Account Type is null");
        returnValue = new InqueryResult();
        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
        returnValue.setDescription(ConfigReader.getResource(
            "AccountResult.Description.ParameterError"));

        return returnValue;
      }
    }

    String POCID = cancelData.getPOCID();
    String ORDERNO = cancelData.getOrderNumber();
    
    OrderDAO dao = new OrderDAO();
    // The order header is read here only for its order day, which the re-save step uses.
    POCOrderInfo orderInfo = dao.getBKOOrderInfo(ORDERNO, POCID, sql);
    if (orderInfo == null) {
      logger.debug("CancelOCBSavePoint=주문 내역 존재 하지 않음");
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                               ConfigReader.getResource("AccountResult.Description.ParameterError"));
    }

    OcbAcmlLObj ocbAcmlParam = new OcbAcmlLObj();
    OcbAcmlLObj ocbAcmlLatestInfo = null;
    ocbAcmlParam.setPoc_id(POCID);
    ocbAcmlParam.setOrd_no(ORDERNO);
    ocbAcmlParam.setAcml_succ_yn(1);
    ocbAcmlParam.setCncl_yn(0);
    logger.debug("CancelOCBSavePoint=마지막 적립내역 조회["+POCID+"]["+ORDERNO+"]["+ocbAcmlParam.getAcml_succ_yn()+"]");

    // Finds the latest saving that succeeded and is flagged as not cancelled; none returns
    // NotExist. If the row found is flagged as cancelled anyway, CancelledTransaction is returned.
    ocbAcmlLatestInfo = dao.getOcbAcmlListLate(ocbAcmlParam, sql);
    if (ocbAcmlLatestInfo == null) {
      logger.debug("CancelOCBSavePoint=적립 리스트 없음");
      returnValue = new InqueryResult();
      returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
      returnValue.setDescription(ConfigReader.getResource(
          "AccountResult.Description.NotExist"));
      return returnValue;
    }
    else {
      if (ocbAcmlLatestInfo.getCncl_yn() == 1) {
        logger.debug("CancelOCBSavePoint=[마지막 데이터가 OCB 취소 거래임]");
        returnValue = new InqueryResult();
        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelledTransaction"));
        returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelledTransaction"));
        
        return returnValue;
      }
    }


    OcbAcmlLObj ocbAcmlCancel = new OcbAcmlLObj();
    ocbAcmlCancel.setPoc_id(POCID);
    ocbAcmlCancel.setOrd_no(ORDERNO);
    ocbAcmlCancel.setAcml_succ_yn(1);
    ocbAcmlCancel.setCncl_yn(1);
    ocbAcmlCancel.setOrgn_aprvno(ocbAcmlLatestInfo.getOcb_aprvno());
    logger.debug("CancelOCBSavePoint[Recall]=["+POCID+"], ["+ORDERNO+"], ["+ocbAcmlLatestInfo.getOcb_aprvno()+"]");
    
    // Looks for a cancel row that points back at that saving's approval number. Finding one means
    // the saving was already cancelled, so CancelledTransaction is returned and no second cancel
    // is sent.
    OcbAcmlLObj ocbAcmlLatestCancel = dao.getOcbAcmlListCancel(ocbAcmlCancel, sql);
    logger.debug("CancelOCBSavePoint[Canceled]=["+ocbAcmlLatestCancel+"]");
    if (ocbAcmlLatestCancel != null) {
      
      logger.debug("CancelOCBSavePoint[Cancel]=["+POCID+"], ["+ORDERNO+"], ["+ocbAcmlLatestCancel.getOcb_aprvno()+"]");
      logger.debug("CancelOCBSavePoint=취소된 거래 있음");
      returnValue = new InqueryResult();
      returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelledTransaction"));
      returnValue.setDescription(ConfigReader.getResource(
          "AccountResult.Description.CancelledTransaction"));
      return returnValue;
    }

    // As in cancelOCB, the date and the time come from one timestamp.
    String tradeDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    String ocbTradeDate = tradeDate.substring(0, 8);
    String ocbTradeTime = tradeDate.substring(8, 14);     
    
    CancelSavePointParam csp = new CancelSavePointParam();
    csp.setTraceNumber(makeTraceNumber());    
    csp.setApprovalNumber(ocbAcmlLatestInfo.getOcb_aprvno());
    csp.setCardNumber(ocbAcmlLatestInfo.getCrd_no());
    
    int traceAmount = 0;
    // The amount to cancel is the saving's stored amount, or the caller's OCB cancel amount when
    // the stored amount is 0. The same figure goes on the history row.
    if (ocbAcmlLatestInfo.getSave_amt() != 0) {
      traceAmount = ocbAcmlLatestInfo.getSave_amt();
      csp.setTradeAmount(String.valueOf(ocbAcmlLatestInfo.getSave_amt()));
    }
    else {
      csp.setTradeAmount(String.valueOf(cancelData.getOCBCancelAmount()));//적립 금액 찾아야 함
      traceAmount = cancelData.getOCBCancelAmount();
    }

    csp.setOrgTradeDate(ocbAcmlLatestInfo.getDeal_dy());
    csp.setTradeDate(ocbTradeDate);
    csp.setTradeTime(ocbTradeTime);
    csp.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));// 회사코드
    
    
    try {
      CancelAccountOCBP cancel = new CancelAccountOCBP();
      ProcessResult cancelResult = cancel.cancelSavePoint(csp);
      returnValue = new InqueryResult();
      if (cancelResult == null) {
        returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
        returnValue.setDescription(ConfigReader.getResource(
            "AccountResult.Description.ServerError"));
        return returnValue;
      }

      // The history row takes the DAO's save sequence plus one, so 2 becomes 3. It is written
      // whether the cancel succeeded or failed.
      int seq = dao.getOCBSaveSeq(ORDERNO, POCID, sql);
      //적립 취소 이력 저장
      POCOCBSaveInfo saveAcmlParam = new POCOCBSaveInfo();
      saveAcmlParam.setPOCID(POCID);
      saveAcmlParam.setOrderNo(ORDERNO);
      saveAcmlParam.setSaveSeq(seq + 1);
      saveAcmlParam.setCardNo(ocbAcmlLatestInfo.getCrd_no());

      saveAcmlParam.setCancelYN(1);
      saveAcmlParam.setOrignalApprovalNo(ocbAcmlLatestInfo.getOcb_aprvno());
      saveAcmlParam.setServiceCode("IGA01"); //OCB적립
      saveAcmlParam.setDealDate(ocbAcmlLatestInfo.getDeal_dy());
      saveAcmlParam.setDealTime(ocbAcmlLatestInfo.getDeal_tm());
      saveAcmlParam.setTransactionDate(ocbTradeDate);
      saveAcmlParam.setTransactionTime(ocbTradeTime);
      saveAcmlParam.setSaveAmount(traceAmount);
      saveAcmlParam.setOCBRequestType(ocbAcmlLatestInfo.getOcb_req_cd());
      // A missing request type defaults to IGB01 on the saving row itself. The second
      // setOCBRequestType keeps that default, and the part-cancel branch below reads the same row.
      if (ocbAcmlLatestInfo.getOcb_req_cd() == null)
        ocbAcmlLatestInfo.setOcb_req_cd("IGB01");
      saveAcmlParam.setOCBRequestType(ocbAcmlLatestInfo.getOcb_req_cd());

      // On success the code is parsed from the configured Success resource, and the new approval
      // and balances are returned. On failure the configured CancelFail code is set along with the
      // service message.
      if (cancelResult.isSuccess()) {
        saveAcmlParam.setSaveSuccessYN(1);
        saveAcmlParam.setApprovalNo(cancelResult.getAppovalNumber());
        saveAcmlParam.setS_ApprovalDate(cancelResult.getAppovalDate());
        saveAcmlParam.setApprovalTime(cancelResult.getAppovalTime());

        returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success")));
        returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
        returnValue.setAvailablePoint(cancelResult.getAvailablePoint());
        returnValue.setAccumulationPoint(cancelResult.getAccumulationPoint());
      }
      else {
        saveAcmlParam.setSaveSuccessYN(0);
        returnValue.setCode(Integer.parseInt(ConfigReader.getResource(
            "AccountResult.Code.CancelFail")));
        returnValue.setDescription(cancelResult.getErrorMessage());
      }

      dao.insertBKOOCB(saveAcmlParam, sql);

      // Only code 100 goes on to the re-save step; any other code is returned once the history row
      // is written.
      if (returnValue.getCode() != 100)
        return returnValue;
    }
    catch (OrderException oex) {
      logger.error(oex.getMessage(), oex);
      throw oex;
    }
    catch (Exception ex) {
      logger.error(ex.getMessage(), ex);
      throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
                               ex.getMessage(),
                               ex);
    }
    
    // Part cancel: sums what the remaining lines earn, using real price times quantity for request
    // type IGB01 and the per-line save point times quantity otherwise. Example: lines of 1000 with
    // quantity 2 and 500 with quantity 1 give 2500 under IGB01. A null list gives 0, and in either
    // case the caller's OCBSaveAmount is replaced.
    if (cancelData.getCancelPartYN().equals("1")) {
      POCOrderInfo priceParam = new POCOrderInfo();
      priceParam.setOrderName(ORDERNO);
      priceParam.setPOCID(POCID);
      int saveAmount = cancelData.getOCBSaveAmount();
      NoCancelOrderList ableParam = new NoCancelOrderList();
      ableParam.setPOCID(POCID);
      ableParam.setOrderNo(ORDERNO);
      ableParam.setCancelList(cancelData.getCancelSeq());
      List<POCOrderList> orderList = dao.getOCBSaveAvailableList(ableParam, sql);
      if (orderList != null) {
        saveAmount = 0;
        POCOrderList listInfo = null;
        for (int i=0; i < orderList.size(); i++) {
          listInfo = orderList.get(i);
          if (ocbAcmlLatestInfo.getOcb_req_cd().equals("IGB01")) {
            saveAmount = saveAmount + listInfo.getS_RealPrice().intValue() * listInfo.getOrderQty().intValue();
          }
          else {
            saveAmount = saveAmount +  listInfo.getOCBSavePoint().intValue() * listInfo.getOrderQty().intValue();
          }
        }
      }
      else
        saveAmount = 0;

      // Only a positive sum is saved again, through GifticonOrder.saveOCBPoint on the same card,
      // with the sum as both amount and points and with the original order day. Its result
      // replaces the cancel result; a sum of 0 returns the cancel result.
      if (saveAmount > 0) {
        // 적립 저장 로직 추가. 취소 처리 후 다시 적립
        AccountParam ocbSaveParam = new AccountParam(POCID);
        ocbSaveParam.setOCBCardNumber(ocbAcmlLatestInfo.getCrd_no());
        ocbSaveParam.setAccountAmount(String.valueOf(saveAmount));
        ocbSaveParam.setOCBSavePoint(saveAmount);
        ocbSaveParam.setOrderNumber(ORDERNO);
        ocbSaveParam.setAccountTypeCode(cancelData.getAccountType());
        ocbSaveParam.setOrderDate(orderInfo.getS_OrderDate());
        logger.debug("CancelOCBSavePoint=[취소 후 재 적립]");
        GifticonOrder go = new GifticonOrder(this.configPath);
        returnValue = (InqueryResult) go.saveOCBPoint(ocbSaveParam, sql);
      }
    }
    return returnValue;
  }

  /**
   * Seeds a new Random from System.nanoTime on each call and draws a value from zero to
   * nTransactionLengh minus one, returned as text. Two calls can return the same value.
   */
  private String makeTraceNumber() {
    String returnValue = String.valueOf(new Random(System.nanoTime()).nextInt(nTransactionLengh));
    logger.info("CancelOrder.OCB TraceNumber : " + returnValue);

    return returnValue;
  }

  /**
   * Runs the checks in order, and the first one that fails returns its code. The order must exist
   * with status IAA02, its lines must pass getVerifyOrderList and its outside coupons must be
   * unused. getVerifyCnclProd must pass, and for an event order so must getVerifyEventOrderInfo.
   * Any exception yields ServerError instead of being thrown, and cancel goes on only when the
   * returned code is 100.
   */
  private InqueryResult verifyOrderCancel(String orderNo, String pocId, SqlMapClient sql) {
    InqueryResult result = new InqueryResult();
    
    try {
      boolean verify = false;
      OrderDAO dao = new OrderDAO();
      OrdCnclInfoObj param = new OrdCnclInfoObj();
      param.setOrd_no(orderNo);
      param.setPoc_id(pocId);
      
      //0.주문정보조회
      OrdCnclInfoObj orderInfo = dao.getVerifyOrderInfo(param, sql);
      if (orderInfo == null) {  //주문정보 미존재
        result.setCode(ConfigReader.getResource("SaleProd.code.Verify.NotExistOrder"));
        result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.NotExistOrder"));
        return result;
      }
      else {
        // Any status other than IAA02 is answered with AlreadyCancelOrder.
        if (!orderInfo.getOrd_sts_cd().equals("IAA02")) { //이미 취소된 주문
          result.setCode(ConfigReader.getResource("SaleProd.code.Verify.AlreadyCancelOrder"));
          result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.AlreadyCancelOrder"));
          return result;
        }
        verify = dao.getVerifyOrderList(param, sql);
        if (!verify) { //주문 상태 정보 이상
          result.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderProcStatus"));
          result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.OrderProcStatus"));
          return result;
        }
      }
      // When detail rows exist, the outside coupon list must have exactly as many rows as there
      // are details. For example, 3 details with 2 coupon rows, or with an empty list, fail with
      // OrderDetail before any partner call.
      int detCount = dao.getVerifyOrderDetail(param, sql);
      if (detCount > 0) {
          List<OrdCnclInfoObj> prodList = dao.getProductListForOutSideCoupon(param, sql); //외부 쿠폰 조회
          if (prodList == null || prodList.size() == 0 || detCount !=  prodList.size()) {
            result.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderDetail"));
            result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.OrderDetail"));
            return result;
          }
          else {
            OrdCnclInfoObj osideProd = null;
            String sessionUrl = null;
            String checkUrl = null;
            boolean isOutSide = false;
            for (int i=0; i < prodList.size(); i++) {
              osideProd = prodList.get(i);
              //prod, orddy, CPCO ID, Type #1세션, CPCO ID, Type=체크
              HashMap<String, String> url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA01", sql); //#1세션
              if (url != null && url.get("CPCO_URL") != null) {
                isOutSide = true;
                sessionUrl = url.get("CPCO_URL");
                url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA03", sql); //체크
                checkUrl = url.get("CPCO_URL");
                CouponResult cr = OutSideCouponManagement.checkUsedCoupon(sessionUrl, checkUrl, osideProd.getCpno());
                // Codes 100, 700, 400 and 420 are accepted. Any other code blocks the cancel only
                // when the result also reports the coupon as used; other check errors let it pass.
                if (!cr.getErrorCode().equals("100") && !cr.getErrorCode().equals(DONT_ACTV_OSIDE_COUPON) && 
                		!cr.getErrorCode().equals(NOT_ISSU_OSIDE_COUPON) && !cr.getErrorCode().equals(TERMINATE_OSIDE_COUPON)) {//사용준비는 OK상태로 판단
                  if (cr.isCouponUsed()) {
                    result.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderDetail"));
                    result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.OrderDetail"));
                    return result;
                  }
                }
              }
            }
          }
      }
      else { //주문 상세값이 없을 경우 주문 쿠폰 정보와 대조한다.
	    // With no detail rows, the same used-coupon check runs over whatever coupon rows exist,
	    // but without the count match. An empty or null list skips it.
	    List<OrdCnclInfoObj> prodList = dao.getProductListForOutSideCoupon(param, sql); //외부 쿠폰 조회
	    if (prodList != null && prodList.size() > 0) {
	      OrdCnclInfoObj osideProd = null;
	      String sessionUrl = null;
	      String checkUrl = null;
	      boolean isOutSide = false;
	      for (int i=0; i < prodList.size(); i++) {
	        osideProd = prodList.get(i);
	        logger.debug("OutSide Prod info="+osideProd.toString());
	        HashMap<String, String> url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA01", sql); //#1세션
	        if (url != null && url.get("CPCO_URL") != null) {
	          isOutSide = true;
	          sessionUrl = url.get("CPCO_URL");
	          url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA03", sql); //체크
	          checkUrl = url.get("CPCO_URL");
	          CouponResult cr = OutSideCouponManagement.checkUsedCoupon(sessionUrl, checkUrl, osideProd.getCpno());
	          if (!cr.getErrorCode().equals("100") && !cr.getErrorCode().equals(DONT_ACTV_OSIDE_COUPON) && 
	            		!cr.getErrorCode().equals(NOT_ISSU_OSIDE_COUPON) && !cr.getErrorCode().equals(TERMINATE_OSIDE_COUPON)) {//사용준비는 OK상태로 판단
	            if (cr.isCouponUsed()) {
	              result.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderDetail"));
	              result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.OrderDetail"));
	              return result;
	            }
	          }
	        }
	      }
	    }
	  }
      
      
      // This check runs whether or not outside coupons were found.
      verify = dao.getVerifyCnclProd(param, sql);
      if (!verify) {
        result.setCode(ConfigReader.getResource("SaleProd.code.Verify.CancelProd"));
        result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.CancelProd"));
        return result;
      }
      
      // Event orders must also pass the event check, with the event ID taken from the order row.
      if (orderInfo.getEvt_id() != null && orderInfo.getEvt_id().length() > 0) {
        param.setEvt_id(orderInfo.getEvt_id());
        verify = dao.getVerifyEventOrderInfo(param, sql);
        if (!verify) {
          result.setCode(ConfigReader.getResource("SaleProd.code.Verify.NotCancelEvent"));
          result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.NotCancelEvent"));
          return result;
        }
      }

      result.setCode(ConfigReader.getResource("SaleProd.code.Success"));
      result.setDescription(ConfigReader.getResource("SaleProd.Description.Success"));
    }
    catch (Exception ex) {
      logger.error(ex.getMessage(), ex);
      result.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
      result.setDescription(ConfigReader.getResource(
          "AccountResult.Description.ServerError"));
    }
    return result;
  }

  /**
   * Restores stock only for items with preProductYN other than 0; other items are marked success
   * without a stock call. An empty list returns success false. Exceptions are logged and a failed
   * result is returned.
   */
  private ProcessResult cancelStockProc(Vector<POCOrderList> prodList, String eventId, String orderDate, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException {
    ProcessResult result = null;
    boolean returnValue = false;
    try
    {
      // A new Stock helper is built from the configured path on each call. isEvent is true for any
      // non-empty event ID.
      Stock soc = new Stock(this.configPath);
      boolean isEvent = false;
      if (eventId != null && eventId.length() > 0)
      {
        isEvent = true;
      }
      
      result = new ProcessResult(false);
      IStockResult stockResult = null;
      //재고처리
      for (int i=0; i < prodList.size(); i++) {
        POCOrderList item = prodList.get(i);
        // Lines with preProductYN 0 need no stock call. They set the instance field isPreProduct
        // to false and clear the result's pre-product flag only when no earlier line has set it.
        if (item.getPreProductYN().intValue() == 0) {
          isPreProduct = false;
          logger.info("CancelStockProc=[선구매 상품 아님 : 재고처리 실행하지 않음]");
          returnValue = true;
          if (!result.isPreProduct())
        	  result.setPreProduct(isPreProduct);
          result.setSuccess(true);
        } else {
          result.setPreProduct(true);
          //outmall_stock insert
          if (isEvent) {
        	  // Event stock uses the order date passed in, which is the settlement time from
        	  // cancel, and falls back to the line's own order day when that is null. Non-event
        	  // stock always uses the line's order day.
        	  if(orderDate != null) {
        		  stockResult = soc.stockEventAddProcByCancel(eventId, item.getProductID(), orderDate, item.getOrderQty(), sql, bkoSql);
                  } else {
            	  stockResult = soc.stockEventAddProcByCancel(eventId, item.getProductID(), item.getS_OrderDate(), item.getOrderQty(), sql, bkoSql);
                		  }
                } else {
              stockResult = soc.stockAddProcByCancel(item.getProductID(), item.getS_OrderDate(), item.getOrderQty(), sql, bkoSql);
          }
          logger.info("CancelStockProc=[재고처리 결과 : "+stockResult.getCode()+"]");
          // Stock code 100 means success. Any other code marks failure and stops the loop, so
          // later lines keep their stock and a later non-stock line cannot turn the result back to
          // success.
          if (stockResult.getCode() == 100) {
	          result.setSuccess(true);
	          returnValue = true;
          }
          else {
            result.setSuccess(false);
            returnValue = false;
            break;
          }
        } //선구매 처리 완료    
      } //재고처리 완료
    }
    catch(Exception ex) {
      // The exception replaces result with a fresh failure, which drops any pre-product flag
      // already set.
      logger.error("GifticonCancelOrder.cancelStockProcl", ex);
      result = new ProcessResult(false);
    }
    return result;
  }

  /**
   * Reverses sales totals for the order's products. An event order goes to procEvtProdOrdMngCancel
   * with its event ID and others go to procSaleProdOrdMngCancel, both given the POC ID, the
   * orderer ID and the order day. Returns true only for result code 100; exceptions are logged and
   * give false, which makes cancel return ServerError.
   */
  private boolean cancelSaleMng(Vector<POCOrderList> prodList, String pocId, String eventId, String prodOrdrId, String orderDate, SqlMapClient sql) throws OrderException {
    boolean returnValue = false;
    
    try {
        SaleManagement saleMng = new SaleManagement(this.configPath);
        boolean isEvent = false;
        
        if (eventId != null && eventId.length() > 0)
          isEvent = true;
        
        logger.debug("CancelSaleMng=["+pocId+"]["+prodOrdrId+"]["+orderDate+"]");
        logger.debug("CancelSaleMng=isEvent["+isEvent+"]["+prodOrdrId+"]");
    	
        ISaleManagementResult saleResult = null;
        if (isEvent) {
          saleResult = saleMng.procEvtProdOrdMngCancel(pocId, eventId, prodList, prodOrdrId, orderDate, sql);
        }
        else {
          saleResult = saleMng.procSaleProdOrdMngCancel(pocId, prodList, prodOrdrId, orderDate, sql);
        }
        if (saleResult.getCode() == 100) {
          returnValue = true;
        }
        else {
          returnValue = false;
        }
        logger.debug("CancelSaleMng=SaleResult["+isEvent+"]["+saleResult.getCode()+"]["+returnValue+"]");
    }
    catch(Exception ex) {
      logger.error("GifticonCancelOrder.cacelSaleMng", ex);
    }
    
    return returnValue;
  }
  
  /**
   * Calls procPbillSttlAmtMngCancel with the mobile number, the amount and the order day. Returns
   * true only for code 100; an exception is logged and gives false.
   */
  private boolean cancelSaleMngPBill(String mobl, int amount, String orderDate, SqlMapClient sql) throws OrderException {
    boolean returnValue = false;
    
    try {
        SaleManagement saleMng = new SaleManagement(this.configPath);
        logger.debug("CancelSaleMngPBill=["+mobl+"]["+orderDate+"]["+amount+"]");
      
        ISaleManagementResult saleResult = null;
        saleResult = saleMng.procPbillSttlAmtMngCancel(mobl, amount, orderDate, sql);
        
        if (saleResult.getCode() == 100) {
          returnValue = true;
        }
        else {
          returnValue = false;
        }
        logger.debug("CancelSaleMngPBill=["+returnValue+"]");
    }
    catch(Exception ex) {
      logger.error("GifticonCancelOrder.cancelSaleMngPBill", ex);
    }
    
    return returnValue;
  }
  
  /**
   * Returns true only for a string that is neither null nor empty.
   */
  private boolean checkNull(String value) {
	  if (value == null || value.length() == 0) return false;
	  return true;
  }
}
