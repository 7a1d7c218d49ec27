package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.InqueryResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.cellphone.CancelCellPhoneParam;
import com.brimevia.order.cellphone.CellPhone;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dto.OcbAcmlLObj;
import com.brimevia.order.dto.OrdSttlObj;
import com.brimevia.order.natecash.CancelNateCashParam;
import com.brimevia.order.natecash.NateCash;
import com.brimevia.order.ocb.CancelAccountOCBP;
import com.brimevia.order.ocb.CancelUsePointParam;
import com.brimevia.order.realtimetransfer.CancelRealtimeTransferParam;
import com.brimevia.order.realtimetransfer.RealtimeTransfer;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.AccountComplxParam;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.apache.log4j.Logger;

public class GifticonComplxOrderUtil {
    private static Logger logger = Logger.getLogger(GifticonComplxOrderUtil.class);

    /**
     * OCB 포인트사용취소
     * @param ordSttlData 주문결제정보
     * @param sql SQL
     * @return ProcessResult 결과정보
     * @throws OrderException 커스텀exception
     */
    public ProcessResult cancelOCB(OrdSttlObj ordSttlData, SqlMapClient sql) throws OrderException{
        if(ordSttlData == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        if(ordSttlData.getPg_aprvno() == null || ordSttlData.getOrd_no() == null || ordSttlData.getPoc_id() == null || ordSttlData.getS_sttl_amt() == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
        ProcessResult returnValue = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String tradeDate = sdf.format(new Date());
        // Splits the yyyyMMddHHmmss stamp into the yyyyMMdd trade date and the HHmmss trade time.
        String ocbTradeDate = tradeDate.substring(0, 8);
        String ocbTradeTime = tradeDate.substring(8, 14);

        OrderDAO dao = new OrderDAO();
        //OCB_ACML_L 테이블 내역을 이용하여 취소를 요청
        OcbAcmlLObj ocbAcmlParam = new OcbAcmlLObj();
        ocbAcmlParam.setOrd_no(ordSttlData.getOrd_no());
        ocbAcmlParam.setPoc_id(ordSttlData.getPoc_id());


        CancelUsePointParam cup = new CancelUsePointParam();

        OcbAcmlLObj ocbAcmlResult = dao.getOcbSttlListLatest(ocbAcmlParam, sql);	// 결제 정보에 대해 Max seq로 쿼리
        // No OCB accumulation row and no card number means no points were used. This counts as
        // success with empty code and message, and no request is sent.
        if(ocbAcmlResult == null && ordSttlData.getOcb_card_no() == null) {
            //결제내역 없음 //이전 상품 (OCB 포인트)이거나 OCB 포인트가 사용되지 않은 상품
            // 환불을 위한 내역 없음
            logger.debug("OCB 결제 내역 없음");
            returnValue = new ProcessResult(true);
            returnValue.setErrorCode("");
            returnValue.setErrorMessage("");
            return returnValue;
        } else if(ocbAcmlResult == null && ordSttlData.getOcb_card_no() != null) {
            //카드번호는 있으나 OCB 적립 내역 데이터가 없을경우 ORD_STTL_L 테이블 참조 취소요청
            cup.setCardNumber(ordSttlData.getOcb_card_no());
            cup.setTraceNumber(makeTraceNumber());
            cup.setTradeDate(ocbTradeDate);
            cup.setTradeTime(ocbTradeTime);
            cup.setApprovalNumber(ordSttlData.getPg_aprvno());
            cup.setOrgTradeDate(ordSttlData.getPg_aprv_dy());
            cup.setTradeAmount(ordSttlData.getS_sttl_amt());

            cup.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
            cup.setOcbMchntNo(ConfigReader.getProperty("OCB_MCHNT_NO"));
        } else {
            //결제내역 있음
            if((ocbAcmlResult.getCi() == null || ocbAcmlResult.getCi().equals(""))
                    && (ocbAcmlResult.getCrd_no() == null || ocbAcmlResult.getCrd_no().equals(""))) {
                logger.debug("OCB 카드번호없는 이전데이터임");
                returnValue = new ProcessResult(true);
                return returnValue;
            } else {
                cup.setCardNumber(ocbAcmlResult.getCrd_no());
                cup.setTraceNumber(makeTraceNumber());
                cup.setTradeDate(ocbTradeDate);
                cup.setTradeTime(ocbTradeTime);
                cup.setApprovalNumber(ocbAcmlResult.getOcb_aprvno());
                cup.setOrgTradeDate(ocbAcmlResult.getS_ocb_aprv_dy());
                // The amount cancelled is the row's save_amt, not the settlement amount checked
                // above.
                cup.setTradeAmount(ocbAcmlResult.getSave_amt()+"");

                cup.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
                // On this path the merchant number comes from the accumulation row, not from
                // configuration.
                cup.setOcbMchntNo(ocbAcmlResult.getNxmcht_id());
                cup.setCi(ocbAcmlResult.getCi());
            }
        }

        try{
            CancelAccountOCBP cao = new CancelAccountOCBP();
            returnValue = cao.cancelUsePoint(cup);
            logger.debug("CancelOCB returnValue=" + returnValue);
            if(returnValue != null)
            {
                logger.debug("CancelOCB=[" + returnValue.isSuccess() + "]["+returnValue.isSuccess()+"]["+returnValue.getErrorMessage()+"]");
                if(returnValue.isSuccess())
                {
                    // A successful cancel is reported with code "100", replacing whatever code the
                    // OCB call returned. A failed or null result is passed back unchanged.
                    returnValue.setErrorCode("100");
                    returnValue.setErrorMessage("결제취소성공");
                }
            }

        }  catch (OrderException oex) {
            logger.error(oex.getMessage(),oex);
            throw oex;
        } catch (Exception ex) {
            logger.error(ex.getMessage(),ex);

            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"),ex);
        }

        return returnValue;

    }
    /**
     * 휴대폰 결제 취소
     * @param ordSttlData 주문결제정보
     * @param sql SQL
     * @return ProcessResult 결과정보
     * @throws OrderException 커스텀exception
     */
    public ProcessResult cancelMobile(OrdSttlObj ordSttlData, SqlMapClient sql) throws OrderException{
        if(ordSttlData == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        // For type BAA19 the approval number may be null. Every other type requires it.
        if(!ordSttlData.getSttl_typ_cd().equals("BAA19") && ordSttlData.getPg_aprvno() == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        if(ordSttlData.getOrd_no() == null || ordSttlData.getPoc_id() == null || ordSttlData.getS_sttl_amt() == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
        ProcessResult returnValue = null;
        try{
            CancelCellPhoneParam cancelParam = null;
            // BAA19 also needs the POC id, cancel type "C" and the order amount. Other types send
            // only the approval number, type and order number.
            if(ordSttlData.getSttl_typ_cd().equals("BAA19") ) { //BAA19 휴대폰 결제이면
                cancelParam = new CancelCellPhoneParam(ordSttlData.getPg_aprvno(), ordSttlData.getSttl_typ_cd());
                cancelParam.setPOCID(ordSttlData.getPoc_id());
                cancelParam.setOrderNumber(ordSttlData.getOrd_no());
                cancelParam.setCancelType("C");
                cancelParam.setOrderAmount(ordSttlData.getOrd_amt());
            } else {
                cancelParam = new CancelCellPhoneParam(ordSttlData.getPg_aprvno(), ordSttlData.getSttl_typ_cd());
                cancelParam.setOrderNumber(ordSttlData.getOrd_no());
            }
            cancelParam.setCancelMessage("");
            CellPhone mobile = new CellPhone();

            returnValue = mobile.cancel(cancelParam);
            if(returnValue != null) {
                logger.debug("CancelMobile=[" + returnValue.isSuccess() + "][" + ordSttlData.getSttl_typ_cd() + "][" + returnValue.getErrorCode() + "][" + returnValue.getErrorMessage() + "]");
            }

        }  catch (OrderException oex) {
            logger.error(oex.getMessage(),oex);
            throw oex;
        } catch (Exception ex) {
            logger.error(ex.getMessage(),ex);

            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"),ex);
        }

        return returnValue;


    }

    /**
     * 실시간 계좌이체 결제 취소
     * @param ordSttlData 주문결제정보
     * @param sql SQL
     * @return ProcessResult 결과정보
     * @throws OrderException 커스텀exception
     */
    public ProcessResult cancelRealTimeTransfer(OrdSttlObj ordSttlData, SqlMapClient sql) throws OrderException{
        if(ordSttlData == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        if(ordSttlData.getPg_aprvno() == null || ordSttlData.getOrd_no() == null || ordSttlData.getPoc_id() == null || ordSttlData.getS_sttl_amt() == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        ProcessResult returnValue = null;
        try {
            // Only the approval number, settlement type and POC id reach the cancel request. Order
            // number and amount are checked above but not sent.
            CancelRealtimeTransferParam cancelParam = new CancelRealtimeTransferParam(ordSttlData.getPg_aprvno(),ordSttlData.getSttl_typ_cd());
            cancelParam.setCancelMessage("");
            cancelParam.setPocId(ordSttlData.getPoc_id());

            RealtimeTransfer real = new RealtimeTransfer();

            returnValue = real.cancelRealtimeTransfer(cancelParam);
            if(returnValue != null) {
                logger.debug("CancelRealtimeTransfer=[" + returnValue.getErrorCode() + "][" + ordSttlData.getSttl_typ_cd() + "][" + returnValue.getErrorMessage() + "]");
            }

        }  catch (OrderException oex) {
            logger.error(oex.getMessage(),oex);
            throw oex;
        } catch (Exception ex) {
            logger.error(ex.getMessage(),ex);

            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"),ex);
        }

        return returnValue;


    }

    /**
     * 도토리 환급 처리
     * 도토리몰 전용 결제정보코드(CMN)만 추가로 받아서 처리한다
     * @param orderInfo
     * @param orderList
     * @param ordSttlData
     * @param sql
     * @return
     * @throws OrderException
     */
    public ProcessResult cancelDotori(POCOrderInfo orderInfo, POCOrderList orderList, OrdSttlObj ordSttlData, SqlMapClient sql) throws OrderException{

        if(ordSttlData == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        if(ordSttlData.getPg_aprvno() == null || ordSttlData.getOrd_no() == null || ordSttlData.getPoc_id() == null || ordSttlData.getS_sttl_amt() == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        //네이트캐시 결제취소 정보 생성
        ProcessResult returnValue = null;

        try {
            CancelNateCashParam cancelParam = new CancelNateCashParam(ordSttlData.getSttl_typ_cd());
            cancelParam.setApprovalNumber(ordSttlData.getPg_aprvno());
            // Order number and CMN come from orderInfo and the product from orderList, not from
            // ordSttlData. A null orderInfo or orderList ends in the generic catch and surfaces as
            // ServerError.
            cancelParam.setOrderNumber(orderInfo.getOrderNo());
            cancelParam.setNateOrderNumber(orderInfo.getOrderCMN());
            cancelParam.setProductID(orderList.getProductID());

            NateCash nc = new NateCash();

            returnValue = nc.cancel(cancelParam);
            if(returnValue != null) {
                logger.debug("cancelDotori=[" + returnValue.isSuccess() + "][" + returnValue.getErrorCode() + "][" + returnValue.getErrorMessage() + "]");
            }


        }  catch (OrderException oex) {
            logger.error(oex.getMessage(),oex);
            throw oex;
        } catch (Exception ex) {
            logger.error(ex.getMessage(),ex);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"),ex);
        }

        return returnValue;
    }

    /**
     * Cuts to at most cutByte bytes of the platform default encoding without splitting a
     * character, assuming each non-ASCII character takes two bytes, all with the high bit set. A
     * null str throws NullPointerException.
     */
    public String cutStr(String str, int cutByte) {
        String r_str=null;
        byte[] listP_CPON_NO_byte = str.getBytes();
        // Strings shorter than cutByte come back unchanged. An exactly equal length still goes
        // through the parity check.
        if(listP_CPON_NO_byte.length<cutByte)
        {
            return str;
        }
        int cnt=0;
        for(int i=0; i<cutByte; i++) {
            // Bytes with the high bit set are negative in Java. An odd count inside the window
            // means the last byte is the first half of a two-byte character.
            if(listP_CPON_NO_byte[i]<0) {
                cnt++;
            }
        }

        if(cnt%2==0)
        {
            r_str = new String(listP_CPON_NO_byte,0,cutByte);
        }
        else
        {
            // Drops that half character. For "ab가나" in a two-byte encoding with cutByte 5, the
            // window holds 3 negative bytes, so 4 bytes remain and the result is "ab가".
            r_str = new String(listP_CPON_NO_byte,0,cutByte-1);
        }

        return r_str;
    }
    /**
     * 복합주문 정산 등록
     *
     * @param orderData 복합주문 객체
     * @param pocSql 상품공급처UP SqlMapClient
     * @param bkoSql 본사UP SqlMapClient
     * @return
     * @throws OrderException
     */
    public boolean insertComplxSttlList(AccountComplxParam orderData, SqlMapClient pocSql, SqlMapClient bkoSql)
            throws OrderException {

        boolean isSuccess = false;
        ComplxOrderDao orderDao = new ComplxOrderDao();

        /* 복합주문 정산 등록 프로세스 수행 전 공통 데이터 설정 */
        orderData.initComplxOrderYN();

        try {
            /* 복합주문 정산 등록 프로세스 수행 */
            int setNum = orderDao.insertComplxSttlList(orderData, pocSql, bkoSql);
            // Zero rows inserted returns false without an exception. Only SQLException is turned
            // into a DatabaseError.
            if(setNum > 0) isSuccess = true;

        } catch (SQLException se) {
            logger.error("["+ se.getErrorCode() + "]"+ se.getMessage(), se);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
        }

        return isSuccess;
    }

    /**
     * 충전형쿠폰 C_ID 생성
     * @param pocID
     * @param orderNo
     * @param ordSeq
     * @param cpno
     * @return C_ID
     */
    public synchronized String createCid(String pocID, String orderNo, int ordSeq, String cpno ){

        // 포맷: POC_ID, 주문번호, 순번, CPNO
        String tmpStr = String.format( "%-6s%-14s%08d%-12s", pocID, orderNo, (BigDecimal.valueOf(ordSeq)).intValue(), cpno );
        // The C_ID is the String hash of the padded key, so two different keys can yield the same
        // C_ID.
        int tmpNum = tmpStr.hashCode();

        // The hex form is not zero-padded: 1 to 8 characters, and always 8 when the hash is
        // negative.
        String cid = Integer.toHexString( tmpNum );

        return cid;
    }

    /**
     * PG 결제취소 가능 여부 확인 (취소 가능하면 null 반환)
     */
    public InqueryResult getPGCancelDataChk(OrdSttlObj ordSttl){
        InqueryResult returnValue = new InqueryResult();

        if(ordSttl == null || ordSttl.getSttl_typ_cd() == null || ordSttl.getPg_aprvno() == null || ordSttl.getOrdr_mobl() == null) {
            logger.debug("CancelSTTL=결제 정보 객체가 null이거나 필수 데이터가 null값");
            returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
            returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
            return returnValue;
        }

        boolean isB2B = false;

        logger.debug("CancelSTTL=[" + ordSttl.getPg_aprvno() + "], [" + ordSttl.getOrd_amt() + "][" +ordSttl.getOrdr_mobl() + "][" +ordSttl.getSttl_typ_cd() + "][" + isB2B + "]");
        if(ordSttl.getSttl_typ_cd().equals("BAA15") || ordSttl.getSttl_typ_cd().equals("BAA16") ||   //가상계좌 혹은 에스크로 가상계좌
                ordSttl.getSttl_typ_cd().equals("BAA18") || ordSttl.getSttl_typ_cd().equals("BAA19") ||   //휴대폰 결제
                ordSttl.getSttl_typ_cd().equals("BAA22") || ordSttl.getSttl_typ_cd().equals("BAA23")) { //채번형 가상계좌, 채번형 에스크로 가상계좌

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
            // These types can only be cancelled in the month they were approved. pg_aprv_dy must
            // hold at least six characters in yyyyMM form.
            if(!ordSttl.getPg_aprv_dy().substring(0,6).equals(sdf.format(new Date())))
            {
                //PG 결제 취소 기한이 초과된 상품
                logger.debug("소액결제=" + ordSttl.getPg_aprv_dy().substring(0,6) + ":" + sdf.format(new Date()) + " 결제월과 취소월이 상이");
                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpire"));
                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpire"));
                return returnValue;
            }

        }
        else if(ordSttl.getSttl_typ_cd().equals("BAA25") || ordSttl.getSttl_typ_cd().equals("BAA41")) //실시간계좌이체 KCP/CJ실시간계좌이체
        {

            // pg_aprv_dy must be exactly eight digits in yyyyMMdd form, otherwise parseInt throws.
            // As integers, yyyyMMdd values sort in date order, so the plain less-than test
            // compares dates.
            int apprDate = Integer.parseInt(ordSttl.getPg_aprv_dy());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cald = Calendar.getInstance();
            cald.setTime(new Date());
            cald.add(Calendar.DAY_OF_YEAR, -90);	//90일 전
            int abaliableDay = Integer.parseInt(sdf.format(cald.getTime()));
            // An approval on exactly the cutoff day is still cancellable. Only earlier days are
            // refused.
            if(apprDate < abaliableDay)
            {
                //PG 결제 취소 기한이 초과된 상품
                logger.debug("실시간계좌이체_KCP=" + ordSttl.getPg_aprv_dy() + ":" + sdf.format(cald.getTime()) + " 취소 가능 기간 초과");
                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpireRealtime"));
                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpireRealtime"));
                return returnValue;
            }


        }
        else if(ordSttl.getSttl_typ_cd().equals("BAA14") || ordSttl.getSttl_typ_cd().equals("BAA39")) //실시간 계좌이체_INIcis
        {

            int apprDate = Integer.parseInt(ordSttl.getPg_aprv_dy());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cald = Calendar.getInstance();
            cald.setTime(new Date());
            cald.add(Calendar.DAY_OF_YEAR, -30);	//30일 전
            int abaliableDay = Integer.parseInt(sdf.format(cald.getTime()));
            if(apprDate < abaliableDay)
            {
                //PG 결제 취소 기한이 초과된 상품
                logger.debug("실시간계좌이체_INIcis=" + ordSttl.getPg_aprv_dy() + ":" + sdf.format(cald.getTime()) + " 취소 가능 기간 초과");
                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpireRealtime"));
                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpireRealtime"));
                return returnValue;
            }
        }
        else if(ordSttl.getSttl_typ_cd().equals("BAA20")) //도토리, 30일 이내 결제한 상품은 결제취소 가능
        {
            int apprDate = Integer.parseInt(ordSttl.getPg_aprv_dy());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cald = Calendar.getInstance();
            cald.setTime(new Date());
            cald.add(Calendar.DAY_OF_YEAR, -30);	//30일 전
            int abaliableDay = Integer.parseInt(sdf.format(cald.getTime()));
            if(apprDate < abaliableDay)
            {
                //PG 결제 취소 기한이 초과된 상품
                logger.debug("네이트캐시(도토리)=" + ordSttl.getPg_aprv_dy() + ":" + sdf.format(cald.getTime()) + " 취소 가능 기간 초과");
                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpireRealtime"));
                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpireRealtime"));
                return returnValue;
            }
        }

        return null;
    }


}
