package com.dalnovik;

import com.brimevia.order.AccountOrderInfo;
import com.brimevia.order.AccountParam;
import com.brimevia.order.ExtendParam;
import com.brimevia.order.ExtendQueryInfo;
import com.brimevia.order.GifticonExtendOrder;
import com.brimevia.order.GifticonOrder;
import com.brimevia.order.IAccountOrderResult;
import com.brimevia.order.IInqueryResult;
import com.brimevia.order.InqueryResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.dto.OrdSttlObj;
import com.dalnovik.order.GifticonComplxCancelOrder;
import com.dalnovik.order.GifticonComplxOrder;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.order.dto.AccountComplxSttlInfo;
import com.dalnovik.order.dto.CancelAccountComplxParam;
import com.dalnovik.order.dto.OrderInfo;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 복합 주문 테스트 클래스
 *
 * 주문결제시 아래의 항목을 모두 SETTING 하여 입력하면 된다.
 *
 * 복합상품주문 -> GifticonComplxOrder.java
 * 결제취소     -> GifticonComplxCancelOrder.java
 */

public class OrderTest {

	public static String configFullPath = "C:\\workspace\\GIFTICON3_OrderLib\\";
    /**
     * The logger is keyed to GifticonComplxOrderUtil, not OrderTest, so its output goes under that
     * category. It is handed to the util constructors below.
     */
    private static Logger logger = Logger.getLogger(GifticonComplxOrderUtil.class);
    
    /**
     * Starts and then ends a transaction on the shared client before returning it. Using the field
     * declared below is legal because the reference sits inside a method body.
     */
    public static SqlMapClient getPocSqlMapClient()
	{
		 
		 try {
			 if (pocSqlMapClient == null) {
				 pocSqlMapClient = new ComplxOrderDao().getPocSqlClientDao();
			 }
			 pocSqlMapClient.startTransaction();
		 } catch (Exception e) {
			 // 트랜잭션 시작 실패는 무시하고 종료 처리만 수행
		 } finally {
			 // This runs in finally, so the end is attempted even when the start failed. An error
			 // here is only printed and the client is still returned.
			 try {
			 	if (pocSqlMapClient != null) {
			 		pocSqlMapClient.endTransaction();
			 	}
			 } catch (SQLException e1) {
				 e1.printStackTrace();
			 }
		 }
	        
		 return pocSqlMapClient;

	}
		 	// SqlMap 객체
    private static SqlMapClient pocSqlMapClient = null;
  
	/**
	 * Any exception from the test body is printed and swallowed, so the process still exits
	 * normally.
	 */
	public static void main(String[] args) throws SQLException {
		configFullPath = args.length > 0 ? args[0] : configFullPath;
		// bkoSql Connection 생성
		try{

    	ComplxOrderDao dao = new ComplxOrderDao();
		SqlMapClient bkoSqlOrder = dao.getBkoSqlClientDao();
		SqlMapClient pocSqlOrder = dao.getPocSqlClientDao();
    		
		IAccountOrderResult returnResultOrder;
		// The library methods differ in client order. couponReceiver, orderB2B2C and
		// updateOrderMemberInfo take bko then poc. changeReceiver, order, orderValid,
		// getDiscntCpnId, canExtend, extendOrder and cancel take poc then bko.
		returnResultOrder = orderTest(bkoSqlOrder,pocSqlOrder);


		System.out.println("returnResult.getOrderNo()="+returnResultOrder.getOrderNo()+" :::: returnResult.getCode()="+returnResultOrder.getCode() + ":::: returnResult.getDesciption()="+returnResultOrder.getDesciption() );

	} catch (Exception e) {
    	e.printStackTrace();
    }
}
    
	/**
	 * 쿠폰 발송 테스트.
	 *
	 * @param bkoSqlOrder, pocSqlOrder
	 * @return IAccountOrderResult
	 * @throws OrderException
	 * @throws SQLException
	 */
    private static IAccountOrderResult couponReceiverTest(
    		SqlMapClient bkoSqlOrder,SqlMapClient pocSqlOrder)
    		throws OrderException, SQLException{
        GifticonOrder         gifticonOrder   = new GifticonOrder(configFullPath);
    	AccountParam          accountParam   = new AccountParam("N00277");
        accountParam.setOrderNumber("O0514021038371");

        AccountOrderInfo info = new AccountOrderInfo("S0011251"); //파트너사에서 넘겨받는 정보와 동일한 정보로 셋팅 한다.
		info.setReceiverMDN("01000002222"); //파트너사에서 넘겨받는 정보와 동일한 정보로 셋팅 한다.
		info.setSendMedia("CAF01"); //파트너사에서 넘겨받는 정보와 동일한 정보로 셋팅 한다.
		info.setOrderSeq(1); //파트너사에서 넘겨받는 정보와 동일한 정보로 셋팅 한다.

		
		// The item is added only after all its setters have run.
		accountParam.addOrderList(info);	
		return gifticonOrder.couponReceiver(accountParam,bkoSqlOrder,pocSqlOrder);

		
    }
	
    /**
     * 주문 취소에 대한 검증. 
     *
     * @param bkoSqlOrder
     * @return InqueryResult
     */
    private static InqueryResult orderCancelVerifyResult(SqlMapClient bkoSqlOrder){
    	InqueryResult returnValue = new InqueryResult();
    	GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configFullPath);
    	// Arguments are the order number first, then the POC id.
    	returnValue = complxOrderUtil.verifyOrderCancel("O0514021038371", "N00277", bkoSqlOrder);
    	// Only code 100 counts as success here. Any other code is printed, and the result is
    	// returned either way.
    	if(returnValue.getCode() != 100){
    		System.out.println("ordercancel fail - ["+returnValue.getCode()+"] ["+returnValue.getDesciption()+"}");
    	}
    	return returnValue;
    }
	
    /**
     * 수신자변경
     * 
     * <pre>
     * - 수신자 변경을 수행함
     * - 성공 실패 유무는 반환값을 통해 받을 수 있음
     * </pre>
     * @param ordNo
     * @param ordSeq
     * @param pocId
     * @param prodId
     * @param changeRcvrNum
     * @param bkoSqlOrder
     * @param pocSqlOrder
     * @return IAccountOrderResult
     * @throws OrderException
     */
    private static IAccountOrderResult changeReceiverTest(
    		String ordNo,int ordSeq,String pocId,String prodId,String changeRcvrNum,
    		SqlMapClient bkoSqlOrder,SqlMapClient pocSqlOrder)
    		throws OrderException{
        GifticonOrder         gifticonOrder   = new GifticonOrder(configFullPath);
    	AccountParam          accountParam   = new AccountParam(pocId);
        accountParam.setOrderNumber(ordNo);

        AccountOrderInfo info = new AccountOrderInfo(prodId); //파트너사에서 넘겨받는 정보와 동일한 정보로 셋팅 한다.
		info.setReceiverMDN(changeRcvrNum); //파트너사에서 넘겨받는 정보와 동일한 정보로 셋팅 한다.
		info.setReceiverEmail("testuser3@mail.example"); //이메일을 넣어야 한다.
		info.setSendMedia("CAF01"); //파트너사에서 넘겨받는 정보와 동일한 정보로 셋팅 한다.
		info.setOrderSeq(ordSeq); //파트너사에서 넘겨받는 정보와 동일한 정보로 셋팅 한다.

		
		accountParam.addOrderList(info);
		// Client order here is poc then bko, the reverse of couponReceiver.
		return gifticonOrder.changeReceiver(accountParam, true, pocSqlOrder, bkoSqlOrder);
    }
    
    /**
     * B2C 주문 
     *
     * @param bkoSqlOrder
     * @param pocSqlOrder
     * @return IAccountOrderResult
     * @throws Exception
     */
    private static IAccountOrderResult orderB2C(SqlMapClient bkoSqlOrder, SqlMapClient pocSqlOrder
    		) throws Exception {
		/*-------------------------------------------------
		주문정보 설정
		 -------------------------------------------------*/
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, 5);
		// Dates go to the API as eight-digit year-month-day strings, the same form as the literal
		// order date in orderValidTest.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		
		// The constructor id and setPOCID carry the same POC id and should be kept equal.
		AccountParam pOrder = new AccountParam("N00170"); //--PropertyKey값을 입력해야 함(컨텐츠서버에 v_dstr_poc 참조)
			pOrder.setPOCID("N00170"); //--포인트사ID
			pOrder.setPOCKindCode("NAB03"); //--포인트사종류(베이직, Business)
			
			pOrder.setOrderMemberID("testuser1"); // 구매자의  회원ID
			pOrder.setOrderMDN("01000001111"); // 구매자 전화번호(기프티콘을 받을나의 전화번호로 보통 동일하게 셋팅)
			pOrder.setOrderTelecom("BAA05"); // 구매자의 이동통신사
			pOrder.setOrderDate(sdf.format(new Date())); // 구매일
			pOrder.setOrderMemberName("개발테스트"); // 구매자명
			// Amounts are kept consistent: qty 1 × price 20000 = 20000, matching the order amount,
			// the account amount string and realPrice.
			pOrder.setOrderAmount(20000); // 결제금액
			pOrder.setAccountAmount("20000"); // 실제지불금액 (포인트+카드사할인+결제금액)
			pOrder.setAccountTypeCode("BAC02");
			pOrder.setCampainSendSeq(1);
			pOrder.setCampainID("M1212414");
			pOrder.setAccountDate(sdf.format(new Date()));     // 결제일

			// The member CMN is passed as an explicit null.
			pOrder.setOrderMemberCMN(null);
			
			//---- 코인포 주문정보 1Set 

			pOrder.setOrderEmail("test@company.example"); // --- B2B는 Email이 pk이므로 , Email 등록필요

			pOrder.setAccountPGDate(sdf.format(new Date())); // PG결제일
			pOrder.setTestSendOrder(false);

			/*-------------------------------------------------
			주문상세정보 설정
			 -------------------------------------------------*/
			AccountOrderInfo coinfoOrder = new AccountOrderInfo("S0013292"); //--주문상세
			
			coinfoOrder.setQty(1);  // 코인포 주문시 수량은 1로 고정
			coinfoOrder.setReceiverMDN("01000001111");
			coinfoOrder.setPrice(20000);
			coinfoOrder.setRealPrice(20000); // --실제지불금액 = 포인트+카드사즉시금액+전체결제금액(PG)
			coinfoOrder.setSendMedia("CAF01");
			coinfoOrder.setOrderSeq(1);
			
			// -- 꿀꿀이 (ＯＣＢ) 잔액
			coinfoOrder.setOCBSaveRatio(0);
			coinfoOrder.setOCBSaveAmount(10);
			
			coinfoOrder.setDecoMessageBottom1("test1");
			coinfoOrder.setDecoMessageBottom2("test2");
			
			/*-------------------------------------------------
			주문결제정보 설정
			 -------------------------------------------------*/
			pOrder.addOrderList(coinfoOrder);
		
        
		/*-------------------------------------------------
		 기프티콘 B2C 주문
		 -------------------------------------------------*/
        GifticonOrder		gcoOrder 		= new GifticonOrder(configFullPath);
		IAccountOrderResult 	returnResultOrder;
		
		// The B2C helper goes through orderB2B2C with bko before poc.
		returnResultOrder 	= gcoOrder.orderB2B2C(pOrder, bkoSqlOrder, pocSqlOrder);		
		return returnResultOrder;
    }
    
    
    
    
    /**
     * 쿠폰 주문 대량구매 시, 검증을 위한 테스트. 
     *  
     * @param bkoSqlOrder
     * @param pocSqlOrder
     * @return IAccountOrderResult
     */
    private static IAccountOrderResult bulkCouponValidCheck(
    		SqlMapClient bkoSqlOrder, SqlMapClient pocSqlOrder
    		)
    throws OrderException, SQLException
    {
    	// 쿠폰Id로 할인 그룹 관리번호 가져오기(쿠폰할인 전에 사전작업(쿠폰주문/대량 주문에 해당하는 번호를 가져옴))
    	GifticonComplxOrder		gcoOrder 		= new GifticonComplxOrder(configFullPath);
    	// The discount group number is passed as null, so only the coupon id and POC id are given.
    	return gcoOrder.getDiscntCpnId(
								 	 "OLUQ0E6032019K000001" // 할인쿠폰아이디
									, null // 할인그룹관리번호
									, "N00271" // 포인트사 아이디
									, pocSqlOrder
									, bkoSqlOrder 
    								);
    }
    
    /**
     * PG연동 취소 유효성 검사 로직 테스트 
     * @return IInqueryResult
     */
    
    private static IInqueryResult checkPGCancelDataCheck()
    {

        // No SQL client is involved. The check works only on the fields set on this object.
        OrdSttlObj ordSttl = new OrdSttlObj();
        ordSttl.setPg_aprvno("INIjspISP_skmncgift120130128173753583724");
        ordSttl.setPg_aprv_dy("20130128");
        ordSttl.setSttl_typ_cd("BAA03");
        ordSttl.setOrdr_mobl("01000005555");
        ordSttl.setOrd_amt(5000);
        GifticonComplxOrderUtil pgCheck = new GifticonComplxOrderUtil(logger ,configFullPath);

        return pgCheck.getPGCancelDataChk(ordSttl);
        
    	
    }
    
    /**
     * 주문 받은 데이터를 검증하기 위한 테스트.
     * - 기프티콘 매출 발생시에 수행하는 테스트
     * @param bkoSqlOrder 
     * @param pocSqlOrder
     * @return IAccountOrderResult
     * @throws OrderException
     * @throws Exception
    */
    private static IAccountOrderResult orderValidTest(
    		SqlMapClient bkoSqlOrder, SqlMapClient pocSqlOrder
    		)
    throws OrderException, Exception
    {
    	
    	
    	/*-------------------------------------------------
		주문정보 설정
		 -------------------------------------------------*/
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, 5);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	
		
			// All amounts agree: order 1600, account "1600", item 1600 × qty 1, and one settlement
			// of "1600".
			AccountComplxParam cparamOrder = new AccountComplxParam("N00275"); //--PropertyKey값을 입력해야 함(컨텐츠서버에 v_dstr_poc 참조)
			cparamOrder.setPOCID("N00275"); //--포인트사ID
			cparamOrder.setPOCKindCode("NAB01"); //--포인트사종류(베이직, Business)

			cparamOrder.setOrderMemberID("999999999"); // 구매자의  회원ID
			cparamOrder.setOrderMDN("01000004444"); // 구매자 전화번호(기프티콘을 받을나의 전화번호로 보통 동일하게 셋팅)
			cparamOrder.setOrderTelecom("BAA01"); // 구매자의 이동통신사
			// The order date is a fixed literal, while the account and PG dates use today.
			cparamOrder.setOrderDate("20140515"); // 구매일
			cparamOrder.setOrderMemberName("개발테스트"); // 구매자명
			cparamOrder.setOrderAmount(1600); // 결제금액
			cparamOrder.setAccountAmount("1600"); // 실제지불금액 (포인트+카드사할인+결제금액) 
			cparamOrder.setAccountYN(false);
			cparamOrder.setNoMember(true);
			cparamOrder.setOCBAvailableCheck(false);
			cparamOrder.setVolumeOrder(false);
			cparamOrder.setAccountDate(sdf.format(new Date()));     // 결제일

			cparamOrder.setOrderMemberCMN(null);
			
			cparamOrder.setOrderEmail("test@company.example"); // B2B는 Email이 pk이므로 , Email 등록필요
			cparamOrder.setAccountPGDate(sdf.format(new Date())); // PG결제일
			
			cparamOrder.setAccountTypeCode("BAA29");
			
			// 회원번호
			cparamOrder.setOrdrMbrNo("1000000019");
			
			cparamOrder.setOrdrTyp("IAE02");
			
			// The campaign id is an empty string, not null.
			cparamOrder.setCampainID("");
			
			cparamOrder.setTestSendOrder(false);
			
			cparamOrder.setBillString("23fe996914129addce8bdb2a9ba1381198c6d17bab6dfe0548c0f543c0843f008a5dd36821c68d245f31f97900d3e3580f7f91d7e1d4a6db88c3980a52f9b0be");
			
		//---- 코인포 주문정보 1Set 
			
			AccountComplxOrderInfo coinfoOrder = new AccountComplxOrderInfo("S0004607"); //--주문상세(PK는 (Product_code + Receiver_Email))
			
			coinfoOrder.setQty(1); // 코인포 주문시 수량은 1로 고정
			coinfoOrder.setReceiverMDN("01000004444");
			coinfoOrder.setPrice(1600);
			coinfoOrder.setRealPrice(1600); // --실제지불금액 = 포인트+카드사즉시금액+전체결제금액(PG)
			coinfoOrder.setSendMedia("CAF01");
			coinfoOrder.setOrderSeq(1);
			
			// -- 꿀꿀이 (ＯＣＢ) 잔액
			coinfoOrder.setOCBSaveRatio(0);
			coinfoOrder.setOCBSaveAmount(10);
			
			
			coinfoOrder.setRcvrMbrNo("1000000001");
			coinfoOrder.setRcvrMbrID("testuser1");
			coinfoOrder.setRcvrTyp("IAF02");
			
			coinfoOrder.setDecoMessageBottom1("test1");
			coinfoOrder.setDecoMessageBottom2("test2");
			
			/*-------------------------------------------------
			주문결제정보 설정
			 -------------------------------------------------*/
			cparamOrder.addOrderList(coinfoOrder);
			
			AccountComplxSttlInfo csttlinfoOrder = new AccountComplxSttlInfo();
			
			csttlinfoOrder = new AccountComplxSttlInfo();
			csttlinfoOrder.setAccountCd("BAA28");
			csttlinfoOrder.setPrice("1600");
			// Appending Math.random() gives each run a different approval number, such as
			// "CASH_0.73…".
			String ss = "CASH_"+Math.random();
			csttlinfoOrder.setPGAprvno(ss);
			
			cparamOrder.addSttlList(csttlinfoOrder);
		
        
		/*-------------------------------------------------
		 기프티콘 복합 주문
		 -------------------------------------------------*/
        GifticonComplxOrder		gcoOrder 		= new GifticonComplxOrder(configFullPath);
		IAccountOrderResult 	returnResultOrder;

		returnResultOrder 	= gcoOrder.orderValid(cparamOrder, pocSqlOrder,bkoSqlOrder);

		return returnResultOrder;
    }   
    


    /**
     * 기프티콘 복합 주문 테스트.
     * @param bkoSqlOrder 
     * @param pocSqlOrder
     * @return IAccountOrderResult
     * @throws OrderException
     * @throws Exception
    */
    private static IAccountOrderResult orderTest(
    		SqlMapClient bkoSqlOrder, SqlMapClient pocSqlOrder
    		)
    throws OrderException, Exception
    {
    	
    	/*-------------------------------------------------
		주문정보 설정
		 -------------------------------------------------*/
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, 5);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		

		AccountComplxParam cparamOrder = new AccountComplxParam("N00281"); 	//--PropertyKey값을 입력해야 함(컨텐츠서버에 v_dstr_poc 참조)
			cparamOrder.setPOCID("N00281"); 								//--포인트사ID
			cparamOrder.setPOCKindCode("NAB01"); 							//--포인트사종류(베이직, Business)
			
			cparamOrder.setOrdrMbrNo("1000033300"); // 회원번호
			
			cparamOrder.setOrderMemberID("testuser2"); 			// 구매자의  회원ID
			cparamOrder.setOrderMDN("01000003333"); 			// 구매자 전화번호(기프티콘을 받을나의 전화번호로 보통 동일하게 셋팅)
			cparamOrder.setOrderTelecom("BAA01"); 				// 구매자의 이동통신사
			cparamOrder.setOrderMemberName("홍길동"); 		// 구매자명
			cparamOrder.setOrderDate(sdf.format(new Date()));   // 구매일
			// 000 is an octal literal equal to 0. A leading zero on a nonzero value changes it:
			// 010 would be 8.
			cparamOrder.setOrderAmount(000); 						// 결제금액
			// This is a zero-amount order. Order amount, account amount, item price, realPrice and
			// settlement price are all 0.
			cparamOrder.setAccountAmount("0"); 	// 실제지불금액 (포인트+카드사할인+결제금액)
			cparamOrder.setOrderMemberCMN(null);
			
			cparamOrder.setOrderEmail("testuser2@mail.example"); 				// -- B2B는 Email이 pk이므로 , Email 등록필요

			// 주문구분코드
			cparamOrder.setOrdrTyp("IAE01");
			
			
			AccountComplxOrderInfo coinfoOrder = new AccountComplxOrderInfo("S0013398"); //--주문상세(PK는 (Product_code + Receiver_Email))
			
			
			coinfoOrder.setDecoMessage("감사의 마음을 전합니다.");				//이건 메시지카드여서 몰라도 됨. 
			
			coinfoOrder.setOCBSaveRatio(0);
			coinfoOrder.setOCBSaveAmount(0);
			
			coinfoOrder.setQty(1); // 코인포 주문시 수량은 1로 고정
			
			
			
			coinfoOrder.setOrderSeq(1);
			
			coinfoOrder.setPrice(0);
			coinfoOrder.setRealPrice(0); // --실제지불금액 = 포인트+카드사즉시금액+전체결제금액(PG)
			
			// The receiver email differs from the buyer email set above.
			coinfoOrder.setReceiverEmail("test@test.com");		// Receiver Email	
			coinfoOrder.setReceiverMDN("01000003333");			// Receiver 연락처
			coinfoOrder.setSendMedia("CAF01"); 					// 메시지	
			
			cparamOrder.addOrderList(coinfoOrder);
			
			
			/*-------------------------------------------------
			정산정보 설정
			 -------------------------------------------------*/
			//---- 코인포 정산정보 1Set 
			AccountComplxSttlInfo csttlinfoOrder = new AccountComplxSttlInfo(); //--결제상세
			
			csttlinfoOrder = new AccountComplxSttlInfo();
			csttlinfoOrder.setAccountCd("BAA43");
			// The settlement price "0" matches the zero order amount.
			csttlinfoOrder.setPrice("0");
			
			cparamOrder.addSttlList(csttlinfoOrder);
		
        
		/*-------------------------------------------------
		 기프티콘 복합 주문
		 -------------------------------------------------*/
        
        GifticonComplxOrder		gcoOrder 		= new GifticonComplxOrder(configFullPath);
		IAccountOrderResult 	returnResultOrder;
		returnResultOrder 	= gcoOrder.order(cparamOrder, pocSqlOrder,bkoSqlOrder);
		return returnResultOrder;
    }   
    
    /**
     * 사용자 정보 갱신에 대한 테스트.
     * - 테스트 케이스. 
      * @param  bkoSqlOrder, pocSqlOrder
     * @return IAccountOrderResult
     * @throws OrderException
     * @throws SQLException
     */
    
    private static IAccountOrderResult orderMemberInfoUpdateTest(SqlMapClient bkoSqlOrder, SqlMapClient pocSqlOrder
    		)
    throws OrderException, SQLException
    {
    	// 사용자 정보    	
    	OrderInfo info = new OrderInfo();
    	info.setOrderMemberId("testuser3");
    	info.setOrderMemberNo("1000000186");
    	info.setOrderMemberMdn("01000001111");
    	
    	GifticonComplxOrder		gcoOrder 		= new GifticonComplxOrder(configFullPath);
		IAccountOrderResult 	returnResultOrder;
		// The argument order here is bko then poc.
		returnResultOrder 	= gcoOrder.updateOrderMemberInfo(info, bkoSqlOrder, pocSqlOrder);
		return returnResultOrder;
    	
    }

    /**
     * 연장 서비스 가능한지에 대한 테스트.
     * 
     * @param bkoSqlOrder, pocSqlOrder
     */
    private static void extendOrderValidTest(SqlMapClient bkoSqlOrder, SqlMapClient pocSqlOrder) throws Exception{
    	String pocId = "N00271";
    	String ordNo = "O0614021036140";
    	int ordSeq = 1;
    	
    	GifticonExtendOrder sb = new GifticonExtendOrder(configFullPath);
    	// Each returned entry is printed. An empty result prints nothing.
    	Vector<ExtendQueryInfo> ff = sb.canExtend(pocId, ordNo, ordSeq, pocSqlOrder, bkoSqlOrder);
    	for(ExtendQueryInfo dd : ff){
    		System.out.println("쿠폰연장가능여부 ["+dd.isCanExtend()+"] , 에러코드 ["+dd.getErrorCode()+"] , 에러메시지 ["+dd.getErrorMessage()+"]");
    	}
    }
    
    /**
     * 연장 주문
     * 
     * <pre>
     * - 수신자에게 연장 주문한다.
     * </pre>
     * @param bkoSqlOrder
     * @param pocSqlOrder
     * @throws Exception
     */
    private static void extendOrderTest(SqlMapClient bkoSqlOrder, SqlMapClient pocSqlOrder) throws Exception{
        String pocId   = "N00271"; // POC 식별자
        String ordNo   = "O0614021036147"; // 주문번호
        int ordSeq     = 1; // 주문일련번호
        
        ExtendParam extendTargetInfo = new ExtendParam(pocId, ordNo, ordSeq, true);
        extendTargetInfo.setReceiverMDN("01000001111");
        extendTargetInfo.setMemberID("testuser4");
        //03.연장결제구매
        GifticonExtendOrder gifticonExtendOrder = new GifticonExtendOrder(configFullPath);
        // The argument order here is poc then bko.
        IAccountOrderResult extendResult = gifticonExtendOrder.extendOrder(extendTargetInfo, pocSqlOrder, bkoSqlOrder);
        System.out.println("처리코드 ["+extendResult.getCode()+"] 처리메시지["+extendResult.getDesciption()+"]");
    }

    /**
     * 결제 취소 테스트
     * 
     * <pre>
     * - 결제 취소에 대한 테스트 수행
     * </pre>
     * @param ordno
     * @param pocId
     * @param bkoSqlOrder
     * @param pocSqlOrder
     * @return IInqueryResult
     * @throws Exception
     */
    private static IInqueryResult orderCancleTest(String ordno,String pocId,
    		SqlMapClient bkoSqlOrder, SqlMapClient pocSqlOrder) throws Exception{
    	GifticonComplxCancelOrder    cgco = new GifticonComplxCancelOrder(configFullPath);
		// The order number goes through the constructor, while the POC id is set separately.
		CancelAccountComplxParam cdata = new CancelAccountComplxParam(ordno);
		cdata.setPOCID(pocId);

		cdata.setCancleExpl("결제취소테스트");
    	
		IInqueryResult returnValue = cgco.cancel(cdata, pocSqlOrder, bkoSqlOrder);
		return returnValue;
    }
    
    /**
     * 정규식에 따른 특수 문자 테스트
     * 
     * <pre>
     * - 입력값에 대한 정규식 테스트 수행
     * </pre>
     */
    private static void regTest(){
    	// "^M" here is the two characters caret and M, not a carriage return.
    	String userId = "^M01000006666  ^M"; // 체크아이디
        /**체크용 문자를 받아서 문자열 안에 있는지 체크한다.*/

    	String dontUseChar = "";    	//첫번째를 골라낸 잘못 입력된 문자 1개   	
			      
    	// Splitting gives two patterns. "\\^M" matches a literal caret followed by M, and "s"
    	// matches any s.
    	String[] dontAceptIdList = "\\^M,s".split(",");
    	for(String regEx : dontAceptIdList){
    			// The ".*" wrappers turn the whole-string match into a contains test. (?i) makes
    			// the pattern case-insensitive. Because "." stops at line terminators, an id
    			// containing a newline never takes this branch.
    			if(userId.matches("^.*(?i)("+regEx+").*$")){
    				// This stores the cleaned id, not the offending character: "^M01000006666  ^M"
    				// becomes "01000006666".
    				dontUseChar = userId.replaceAll(System.getProperty("line.separator"), "").replaceAll(" ", "").replaceAll("\\^M", "");
    				System.out.println("걸림0");
    				// The loop stops at the first hit, so only one result is kept.
    				break;
    			} else if(!userId.matches("^[a-zA-Z0-9]*$")){
    				dontUseChar = regEx;
    				System.out.println("걸림1");
    				break;
    			}
    		}    	
		
		/**문자열에서 숫자만 가져오기*/

		String strNo = "^M01000001111";
		
		

		StringBuffer sb = new StringBuffer();

		// Null or empty input skips the digit extraction, and an empty string is printed.
		if(strNo != null && strNo.length()!=0) {
		String tmpStr = strNo;

		Pattern p = Pattern.compile("[^\\d]"); //숫자 이외의 모든 문자열을 제거해주는 패턴

		Matcher m = p.matcher(strNo);

		// Each non-digit is replaced with nothing, and appendTail copies the rest. "^M01000001111"
		// becomes "01000001111".
		while(m.find()){

		     m.appendReplacement(sb, "");

		}

		m.appendTail(sb);

		/**불필요한 문자 제거*/
		strNo = strNo.replaceAll(System.getProperty("line.separator"), "").replaceAll(" ", "").replaceAll("\\^M", "").replaceAll("^M", "");
				
		}

		// Prints the digits collected in sb.
		System.out.println("strNo = "+sb.toString());
    }
	
}
