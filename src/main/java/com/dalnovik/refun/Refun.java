/*
 * Registers refund requests for gift-coupon orders and manages the cash balance that some refunds
 * pay into, working through RefunDao against two iBATIS SqlMapClient connections. The constructor
 * points the static ConfigReader at a config file; every result code and description is then read
 * from it, so the constructor must succeed before any other method is used. The shorter request
 * methods run a ValidCheck test, insert a refund row and, depending on the method, link products
 * or update statuses, leaving transaction control to the caller. refunReqProc is the full pipeline
 * in one bkoSqlClient transaction: input and status checks, outside coupon cancellation, order
 * status updates, point cancellation, the refund row with its product links and an optional cash
 * credit, then commit. A separate branch of it spends the user's whole cash balance under a fixed
 * placeholder order number.
 */
package com.dalnovik.refun;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.AccountResult;
import com.brimevia.order.IInqueryResult;
import com.brimevia.order.InqueryResult;
import com.brimevia.order.OrderException;
import com.dalnovik.order.GifticonComplxCancelOrder;
import com.dalnovik.order.dto.CancelAccountComplxParam;
import com.dalnovik.refun.dao.RefunDao;
import com.dalnovik.refun.dto.RefunCashParam;
import com.dalnovik.refun.dto.RefunOrdInfo;
import com.dalnovik.refun.dto.RefunProdInfo;
import com.dalnovik.refun.dto.RefunReqParam;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds only the config path and one validator, so an instance can be reused across calls; all
 * database state is passed in per call.
 */
public class Refun {

	private static final Logger logger = Logger.getLogger(Refun.class);
	/**
	 * refunReqProc compares ORDR_REFUN_YN with this value to choose the whole-balance cash branch;
	 * any other value, including the two below, goes through the order or recipient path.
	 */
	private static String CASH_ALL_REFUN = "9"; //  환불타입 (전액현금환불) 
	private static String REFUN_REQ_RCVR = "0"; //  환불요청타입(수령자 환불)  
	private static String REFUN_REQ_ORDR = "1"; //  환불요청타입(주문 환불)  
	/**
	 * refunReqProc writes this over the request's POC_ID before any other step, so later calls and
	 * records in that method use it instead of the caller's ID.
	 */
	private static String REFUN_REQ_POCID = "N00271"; //  환불대행 POC ID
	/**
	 * Used as ORD_NO for whole-balance cash usage records, and refunReqProc skips point
	 * cancellation for a request that carries it.
	 */
	private static String REFUN_REQ_TEMP_ORDER_NUMBER = "ARF0000";  //  현금환불 전용 임시 주문번호
	private static String REFUN_REQ_STS_FLAG_ACNT = "BFB07";	// 현금사용 상태값
	private static String REFUN_TYP_CASH = "BFE01"; // 환불타입 (현금환불)
	/**
	 * Set by the constructor and passed to the outside-coupon cancel and order utility helpers in
	 * refunReqProc so they read the same configuration.
	 */
	private String CONFIG_PATH = ""; //  설정파일 경로
	/**
	 * One validator per Refun instance, shared by every request method.
	 */
	private ValidCheck VALY_CHK = new ValidCheck();
		
	/*
	 * 설정파일 읽어오기
	 * @Param String configPath 설정파일 경로
	 * @Exception OrderException
	 */
	public Refun(String configPath)throws OrderException {
		// ConfigReader.getInstance must run before getResource can read keys; any failure while
		// loading or reading is wrapped as OrderException with code "900".
		try {
		ConfigReader.getInstance(configPath);
		CONFIG_PATH = configPath;
		// Reads one key right after loading, so a config file that cannot serve lookups fails here
		// rather than on the first request.
		logger.debug(ConfigReader.getResource("Create.GifticonOrder"));
		}catch(Exception e) {
			logger.error("Refun="+e.getMessage(), e);
			throw new OrderException("900", e.getMessage(), e);
		}
	}
	
	/*
	 * 환불신청
	 * @Param 	RefunReqParam rrp 	= 환불신청 정보 
	 * 			RefunCashParam rcp 	= 현금환불 정보
	 * 			SqlMapClient bkoSql = 주문 환불신청 Connection Client
	 * 			SqlMapClient pocSql = POC정산 Connection Cient
	 * @Return  AccountResult returnResult = 환불신청접수 결과
	 * @Exception OrderException
	 */
	public AccountResult refunReq(RefunReqParam rrp, RefunCashParam rcp,  SqlMapClient bkoSql, SqlMapClient pocSql) throws OrderException{
		// A new DAO per call; all writes below go through bkoSql, and no transaction is started or
		// committed in this method.
		RefunDao dao = new RefunDao();
		String result = null;
		String refunSeq = null;
		int ordSts = 0;
		int refunSts = 0;
		int ordrefunSts = 0;
		int DisSts = 0 ;
		// Validation runs outside the try, so exceptions it throws reach the caller without the
		// ServerError wrapping below.
		AccountResult returnResult =   VALY_CHK.validCheck(rrp);
		logger.debug("유효성검사완료");
		String ordNo ="";
		try {
			// The success code is stored as text in the config and parsed for comparison; when
			// validation fails, its result is returned unchanged and nothing is written.
			if(returnResult.getCode()==Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success"))) {
				// inputRefunL returns the refund sequence that ties each product link row to this
				// refund.
				refunSeq = dao.inputRefunL(bkoSql, rrp);
				List<RefunProdInfo>refunProdList = rrp.getREFUN_PROD_LIST();
				// Each product gets the refund sequence and the request's order number before its
				// link row is inserted; the discount-coupon status change runs once per product
				// with that same order number.
				for(int i=0; i < refunProdList.size(); i++) {
					RefunProdInfo rinfo =refunProdList.get(i);
					rinfo.setREFUN_SEQ(refunSeq);
					rinfo.setORD_NO(rrp.getORD_NO());
					ordNo = rrp.getORD_NO();
					dao.inputOrdLRefunRel(bkoSql, rinfo);
					dao.setChangDiscntCpnSts(ordNo, bkoSql);
				}
				// The order status update runs only when a refund sequence came back, and the cash
				// amount is set only when that update touched at least one row.
				if(refunSeq !=null) {
					refunSts = dao.updateOrdr_STS(bkoSql, rrp);
					if(refunSts !=0) {
						if(rrp.getREFUN_TYP().equals(REFUN_TYP_CASH)) { // 환불신청타입이 현금환불일경우
							  // Only the amount is copied onto rcp for the caller; no cash credit
							  // is written here, unlike rcvrRefunReq, which also calls
							  // fillupCash_Refun.
							  rcp.setAMT( rrp.getREFUN_AMT() ); //현금충전금액
						} // 현금인경우 끝
					} //refunSts 가 0이 아닐때
				}
				
			} // 유효성검사통과
		}catch(Exception e) {
			logger.debug("refunReq="+e.getMessage(), e);
			// Any DAO or parsing failure is rethrown as OrderException with the configured
			// ServerError code; undoing partial writes is up to the caller's transaction.
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), e.getMessage(),e);
		}
		
		
		
		// The returned value is the validation result, not a count or outcome of the writes above.
		return returnResult;
	}
	/*
	 * 수령자에 의한 환불
	 * @Param 	RefunReqParam reiData 	= 환불신청 정보 
	 * 			RefunCashParam rcp 	= 현금환불 정보
	 * 			SqlMapClient bkoSql = 주문 환불신청 Connection Client
	 * 			SqlMapClient pocSql = POC정산 Connection Cient
	 * @Return  AccountResult returnResult = 환불신청접수 결과
	 * @Exception OrderException
	 */
	public AccountResult rcvrRefunReq(RefunReqParam reiData, RefunCashParam rcp, SqlMapClient bkoSql, SqlMapClient pocSql) throws OrderException{
		RefunDao dao = new RefunDao();
		logger.debug("****************");
		String result = null;
		String refunSeq = null;
		// Saved before the loop, because the loop overwrites ORD_NO on reiData with each product's
		// own order number.
		String ord_no = reiData.getORD_NO();
		logger.debug("ord_no = "+ord_no);
		int ordSts = 0;
		int refunSts = 0;
		AccountResult returnResult =   VALY_CHK.validCheck(reiData);
		try {
			if(returnResult.getCode()==Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success"))) {
				refunSeq = dao.inputRefunL(bkoSql, reiData);
				List<RefunProdInfo>refunProdList = reiData.getREFUN_PROD_LIST();
				// For each product the link row is inserted, then reiData's ORD_NO is set to that
				// product's order and its status updated; refunSts keeps only the last product's
				// update count.
				for(int i=0; i < refunProdList.size(); i++) {
					RefunProdInfo rinfo =refunProdList.get(i);
					rinfo.setREFUN_SEQ(refunSeq);
					dao.inputOrdLRefunRel(bkoSql, rinfo);
					if(refunSeq !=null) {
						reiData.setORD_NO(rinfo.getORD_NO());
						refunSts = dao.updateOrdr_STS(bkoSql, reiData);
					}
				}
				
				// The cash credit depends on the last product's status update alone; with two
				// products where only the first update matched a row, no credit is written.
				if(refunSts !=0) {
					if(reiData.getREFUN_TYP().equals(REFUN_TYP_CASH)) { // 환불신청타입이 현금환불일경우
						rcp.setAMT( reiData.getREFUN_AMT() ); //현금충전금액
						dao.fillupCash_Refun(bkoSql, rcp);
					} // 현금인경우 끝
				} //refunSts 가 0이 아닐때
				
				
			}// 유효성검사통과
		}catch(Exception e) {
			logger.debug("rcvrRefunReq="+e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), e.getMessage(),e);
		}
		
		
		
		return returnResult;
	}
	
	/*
	 * 관리자  환불
	 * @Param 	RefunReqParam reiData 	= 환불신청 정보 
	 * 			SqlMapClient bkoSql = 주문 환불신청 Connection Client
	 * 			SqlMapClient pocSql = POC정산 Connection Cient
	 * @Return  AccountResult returnResult = 환불신청접수 결과
	 * @Exception OrderException
	 */
	public AccountResult mngrRefunReq(RefunReqParam reiData, SqlMapClient bkoSql, SqlMapClient pocSql) throws OrderException{
		RefunDao dao = new RefunDao();
		String refunSeq = null;
		AccountResult returnResult =   VALY_CHK.validCheck(reiData);
		try {
			if(returnResult.getCode()==Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success"))) {
				// Only the refund row is inserted; no product links, status changes or cash
				// records are made here.
				refunSeq = dao.inputRefunL(bkoSql, reiData);
			} // 유효성체크 통과
		} catch (Exception e) {
			logger.debug("mngrRefunReq="+e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), e.getMessage(),e);
		}
		
		return returnResult;
	}
	
	/*
	 * 현금환불
	 * @Param 	RefunReqParam reiData 	= 환불신청 정보 
	 * 			RefunCashParam rcp 	= 현금환불 정보
	 * 			SqlMapClient bkoSql = 주문 환불신청 Connection Client
	 * 			SqlMapClient pocSql = POC정산 Connection Cient
	 * @Return  AccountResult returnResult = 환불신청접수 결과
	 * @Exception OrderException
	 */
	public AccountResult cashRefunReq(RefunReqParam reiData, RefunCashParam rcp, SqlMapClient bkoSql, SqlMapClient pocSql) throws OrderException{
		RefunDao dao = new RefunDao();
		String result = null;
		String refunSeq = null;
		int ordSts = 0;
		int refunSts = 0;
		// Uses the cash-refund validation variant rather than validCheck.
		AccountResult returnResult =   VALY_CHK.validCheck_CashRefun(reiData);
		try {
			if(returnResult.getCode()==Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success"))) {
				refunSeq = dao.inputRefunL(bkoSql, reiData);
				// The cash usage record is written from rcp exactly as the caller filled it; no
				// field is copied from reiData.
				dao.useCash_Refun(bkoSql, rcp);
			}// 유효성검사통과
		}catch(Exception e) {
			logger.debug("cashRefunReq="+e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), e.getMessage(),e);
		}
		
		
		
		return returnResult;
	}
	
	/*
	 *  충전된 금액조회 
	 */
	 public RefunCashParam getCashBarence(RefunCashParam cashParam, SqlMapClient bkoSqlClient) throws SQLException {
		 // Returns the DAO's result, which may be a different object from cashParam.
		 RefunDao refunDao = new RefunDao(); 
		 return refunDao.getCashBarence(cashParam, bkoSqlClient);
	 }
	 /*
	  * 전액환불 등록 
	  */
	 public RefunCashParam setCashAllRefun(RefunCashParam cashParam, SqlMapClient bkoSql) throws SQLException {
		 RefunDao dao = new RefunDao();
		 return dao.setCashAllRefun(cashParam, bkoSql);
	 }
	 
	 /*
	  * 전액환불등록
	  */
	 public RefunCashParam allRefunCash (RefunCashParam cashParam, SqlMapClient bkoSql) throws SQLException {
		 // These values are captured before the balance lookup replaces cashParam, and are set
		 // again on the returned object so the usage record carries them.
		 String ORD_NO = REFUN_REQ_TEMP_ORDER_NUMBER; //현금환불 주문번호
		 String USER_MNG_NO = cashParam.getUSER_MNG_NO();
		 String POC_ID 		= cashParam.getPOC_ID(); 
		 String STS_FLAG	= REFUN_REQ_STS_FLAG_ACNT; // 현금사용 상태값
		 String S_USE_DY	= cashParam.getS_USE_DY();
		 
		 cashParam= getCashBarence(cashParam, bkoSql); //충전금액 조회
		 // A null balance skips the write entirely and returns the lookup result as is.
		 if(cashParam.getBALANCE() != null ) {
				// The commit goes through the raw current connection, and endTransaction in the
				// finally block ends the transaction whether or not the write and commit
				// succeeded.
				bkoSql.startTransaction();
				try {
				cashParam.setORD_NO(ORD_NO);
				cashParam.setUSER_MNG_NO(USER_MNG_NO);
				cashParam.setPOC_ID(POC_ID);
				cashParam.setSTS_FLAG(STS_FLAG);
				cashParam.setS_USE_DY(S_USE_DY);
				cashParam = setCashAllRefun(cashParam, bkoSql);
				bkoSql.getCurrentConnection().commit();
				} finally {
					bkoSql.endTransaction();
				}
			}
		 
		 return cashParam;
	 }
	 
	 /*
	  * 캐쉬사용가능조회
	  */
	 public RefunCashParam getCashPoss(RefunCashParam cashParam, SqlMapClient bkoSql) throws SQLException{
		 // Identical to getCashBarence; the returned balance is what callers check for available
		 // cash.
		 cashParam= getCashBarence(cashParam, bkoSql); //충전금액 조회
		 return cashParam;
	 }
	
	 /**
	  * Inserts only the refund row and returns its sequence as the AccountID; the result's code
	  * and description are left as a new AccountResult has them.
	  */
	 public AccountResult setRefunCashFillup(RefunReqParam reiData, SqlMapClient bkoSql, SqlMapClient pocSql) throws OrderException{
		 AccountResult accountResult = new AccountResult();
         RefunDao refunDao = new RefunDao();
        try {
                   String refunSeq = refunDao.inputRefunL(bkoSql, reiData);
                   accountResult.setAccountID(refunSeq);
        } catch (Exception e) {
        	logger.debug("setRefunCashFillup="+e.getMessage(), e);
    			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), e.getMessage(),e);
       }
        return accountResult;
              
       }
	 
	 
	 
	 /**
	  * Returns AccountOrderResult with a configured code and description; each failed check
	  * returns early with its own code, and only a run that completes either branch sets Success.
	  * SQLException can escape from starting the transaction and from the rollback and commit
	  * calls outside the inner catch.
	  */
	 public AccountResult refunReqProc(RefunReqParam REFUN_REQ_PARAM, SqlMapClient bkoSqlClient, SqlMapClient pocSql) throws SQLException, OrderException {

		  // One result object is filled in and returned by every exit path except the two that
		  // return the validation result directly.
		  AccountResult ACNT_RES		= new AccountOrderResult();

		  RefunDao 			refunDao 			= new RefunDao();
		  List<RefunOrdInfo> 		REFUN_PARAM_LIST 	= null;							// 주문정보 LIST/SET
		  List<RefunOrdInfo> 		pChkOrder 			= null;							// 회원 체크 조회 결과
		  List<RefunOrdInfo> 		pSttlTypParam 		= null;							// 결제수단 체크 조회 결과
		  List<RefunOrdInfo> 		pChkAppCpnParam 	= null;							// 주문/할인쿠폰 체크 조회 결과
		  List<RefunOrdInfo> 		pChkReqrRefun 		= null;							// 수령자환불 대상 체크 조회 결과
		  RefunOrdInfo 			REFUN_ORD_INFO 		= null;							// 현재 주문정보 SET
		  AccountResult 		RTN_RES 			= null;							// VALID CHECK RESULT 정보 객체
		  RefunCashParam 		REFUN_CASH_PARAM 	= null;							// 현금환불 등록할 처리객체

		  java.text.SimpleDateFormat sdf;
		  String POC_ID 			= "";
		  String ORD_NO 			= "";
		  String REQ_MBR_NO 		= "";
		  String STS_FLAG 		= "";												// 현금사용 상태값
		  String S_USE_DY 		= "";												// 현금사용일자
		  String AMT 				= "";												// 환불금액
		  String REFUN_PERM_YN 	= "0";												// 환불불가 값
		  int chk_ordsts 			= 0;												// 주문정보상태 업데이트
		  int chk_ordLsts 		= 0;												// 주문내역 상태 업데이트
		  int chk_detsts 		= 0;												// 주문상세 상태 업데이트
		  int chk_cpnsts 		= 0;												// 할인쿠폰 상태 업데이트
		  String refunSeq 		= null;												// 환불번호
		  InqueryResult osideCnclResult = null;										// 외부 쿠폰 취소 처리 결과

		  logger.info("Refun.refunReqProc Start! OrderNumber [" + REFUN_REQ_PARAM.getORD_NO() + "] User_Mng_no [" + REFUN_REQ_PARAM.getREQR_MBR_NO() + "] RefunType [" + REFUN_REQ_PARAM.getORDR_REFUN_YN() + "]");
		  logger.info("Refun Order Info = " + REFUN_REQ_PARAM.toString());

		  if (REFUN_REQ_PARAM.getREFUN_PROD_LIST() != null) {
		  for (RefunProdInfo rpi : REFUN_REQ_PARAM.getREFUN_PROD_LIST()) {
			logger.info("Refun Order List Info = " + rpi.toString());
		  }
		  }

		  // All later database work uses bkoSqlClient's current connection; commits and rollbacks
		  // are issued on that connection directly, not through commitTransaction.
		  bkoSqlClient.startTransaction();
		  try {

		  POC_ID = REFUN_REQ_PARAM.getPOC_ID();

		  // From here on, the outside coupon cancel, point cancel, refund row and cash records all
		  // receive the refund agent POC ID.
		  REFUN_REQ_PARAM.setPOC_ID(REFUN_REQ_POCID);

		  // Checked first because every branch below calls equals on this value.
		  if (REFUN_REQ_PARAM.getORDR_REFUN_YN() == null) {		// 환불타입 NULL CHECK
			  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.NullOrderRefunYN"));
			  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.NullOrderRefunYN") + "ORDR_REFUN_YN[" + REFUN_REQ_PARAM.getORDR_REFUN_YN() + "]");
			  return ACNT_RES;
		  }

		  if (!REFUN_REQ_PARAM.getORDR_REFUN_YN().equals(CASH_ALL_REFUN)) { //전액환불이 아니면

		  // Order number and requester are required for order and recipient refunds but not for
		  // the whole-balance cash branch.
		  if (REFUN_REQ_PARAM.getORD_NO() == null) {
			  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.NullOrdNo"));
			  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.NullOrdNo"));
			  return ACNT_RES;
		  } // END 주문번호 NULL 체크


		  if (REFUN_REQ_PARAM.getREQR_MBR_NO() == null) {
			  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.NullUserMngNo"));
			  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.NullUserMngNo"));
			  return ACNT_RES;
		  } // END 회원번호 NULL 체크


		  // A null result and an empty list both count as a failed member check.
		  pChkOrder = refunDao.getPocMember(REFUN_REQ_PARAM, bkoSqlClient, pocSql);
			    
		  if (pChkOrder == null) {
    
			ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.ChkUserFail"));
			ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ChkUserFail"));
			return ACNT_RES;
    
		  } else if (pChkOrder.size() == 0) {
    
			ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.ChkUserFail"));
			ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ChkUserFail"));
			return ACNT_RES;
    
		  }

		  // 수령자 환불은 상세 1건만 처리하도록 한다.
    
		  if (REFUN_REQ_PARAM.getORDR_REFUN_YN().equals(REFUN_REQ_RCVR)) {
			  // Example: a recipient refund listing two products returns RcvrRefunChk with "현재 신청
			  // 건수[2]" appended; a null list returns the same code without a count.
			  if (REFUN_REQ_PARAM.getREFUN_PROD_LIST() == null) {
    
				ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.RcvrRefunChk"));
				ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.RcvrRefunChk"));
				return ACNT_RES;
    
			  } else if (REFUN_REQ_PARAM.getREFUN_PROD_LIST().size() != 1) {
    
				ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.RcvrRefunChk"));
				ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.RcvrRefunChk") + "현재 신청 건수[" + REFUN_REQ_PARAM.getREFUN_PROD_LIST().size() + "]");
				return ACNT_RES;
    
			  }
		  }

		  try {
			  // Each returned row must pass every null check and the type-specific status rules;
			  // the first failure returns before any write, so the transaction holds nothing to
			  // undo.
			  REFUN_PARAM_LIST = refunDao.getRefunOrdInfo(REFUN_REQ_PARAM, bkoSqlClient, pocSql);	//환불대상 여부 정보 조회

			  for (RefunOrdInfo rParam : REFUN_PARAM_LIST) {
				  if (REFUN_REQ_PARAM.getORDR_REFUN_YN() == null) {		// 환불타입 NULL CHECK
					  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.NullOrderRefunYN"));
					  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.NullOrderRefunYN") + "ORDR_REFUN_YN[" + REFUN_REQ_PARAM.getORDR_REFUN_YN() + "]");
					  return ACNT_RES;
				  } else if (rParam.getOrd_sts_cd() == null) {			// 주문상태 NULL CHECK
					  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.NullOrdStsCD"));
					  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.NullOrdStsCD") + "Ord_sts_cd[" + rParam.getOrd_sts_cd() + "]");
					  return ACNT_RES;
				  } else if (rParam.getOrd_l_proc_sts_cd() == null) {		// 주문내역 처리상태 NULL CHECK
					  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.NullProcOrdStsCD"));
					  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.NullProcOrdStsCD") + "Ord_l_proc_sts_cd[" + rParam.getOrd_l_proc_sts_cd() + "]");
					  return ACNT_RES;
				  } else if (rParam.getExch_to_dy() == null) {			// 쿠폰사용 유효기간 NULL CHECK
					  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.NullExchTo"));
					  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.NullExchTo") + "Exch_to_dy[" + rParam.getExch_to_dy() + "]");
					  return ACNT_RES;
				  } else if (rParam.getCpno_proc_cd() == null) {			// 쿠폰처리 상태 NULL CHECK
					  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.NullCpnoProcCD"));
					  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.NullCpnoProcCD") + "Cpno_proc_cd()[" + rParam.getCpno_proc_cd() + "]");
					  return ACNT_RES;
				  } else if (rParam.getProd_refun_yn() == null) {			// 해당상품 환불가능여부
					  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.NullProd_refun_yn"));
					  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.NullProd_refun_yn") + "Prod_refun_yn[" + rParam.getProd_refun_yn() + "]");
					  return ACNT_RES;
				  } else if (rParam.getProd_refun_yn() !=null && rParam.getProd_refun_yn().equals(REFUN_PERM_YN)) {// 해당상품 환불가능여부
					  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.NullProd_refun_yn"));
					  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.NullProd_refun_yn") + "Prod_refun_yn[" + rParam.getProd_refun_yn() + "]");
					  return ACNT_RES;
				  }

				  // 주문환불: 주문 조회 및 할인쿠폰 사용여부 체크
				  if (REFUN_REQ_PARAM.getORDR_REFUN_YN().equals(REFUN_REQ_ORDR)) // 주문환불
				  {
					  // For order refunds these two queries run once per row; a null order lookup
					  // fails, while an empty list passes.
					  pChkAppCpnParam = refunDao.getOrderRefun(REFUN_REQ_PARAM, bkoSqlClient, pocSql);
    
					  if (pChkAppCpnParam == null) // 조회시 에러
					  {
						ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.ChkOrderFail"));
						ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ChkOrderFail"));
						return ACNT_RES;
					  } // END pChkAppCpnParam == null 조회시 에러
    
					  pChkAppCpnParam = refunDao.getOrderDiscnt(REFUN_REQ_PARAM, bkoSqlClient, pocSql);
    
					  // Any recorded discount coupon use blocks an order refund; a null result is
					  // treated as none.
					  if (pChkAppCpnParam != null && pChkAppCpnParam.size() != 0) {
						ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.DiscntCpnStsUse"));
						ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.DiscntCpnStsUse"));
						return ACNT_RES;
					  } // END 할인쿠폰 사용내역이 있으면 환불 불가

					  // 주문내역 처리상태가 IAB02, IAB07, IAB08 인 경우만 환불대상이다.
					  if (rParam.getOrd_l_proc_sts_cd().equals("IAB02")) {
						// 쿠폰처리상태가 IAC07이 아니고 만료일이 현재일자보다 이전인 경우
						if (!rParam.getCpno_proc_cd().equals("IAC07")) {
						  // Dates are compared as strings, so both values must share the same
						  // fixed-width format; an expiry strictly earlier than now rejects, an
						  // equal value passes, and IAC07 coupons skip this test.
						  if (rParam.getExch_to_dy().compareTo(rParam.getNow_date()) < 0) {		// 만료일이 현재일자보다 이전일경우
    
							ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.DiscntValyDay"));
							ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.DiscntValyDay") + " 유효기간[" + rParam.getExch_to_dy() + "] 현재일자[" + rParam.getNow_date() + "]");
							return ACNT_RES;
						  }
						} // END !rParam.getCpno_proc_cd().equals("IAC07")
    
					  } else if (!rParam.getOrd_l_proc_sts_cd().equals("IAB07") && !rParam.getOrd_l_proc_sts_cd().equals("IAB08")) {
    
						ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.OrderProcStatus"));
						ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.OrderProcStatus") + "주문내역처리상태[" + rParam.getOrd_l_sts_nm() + "]");
						return ACNT_RES;
    
					  }
				  } else if (REFUN_REQ_PARAM.getORDR_REFUN_YN().equals(REFUN_REQ_RCVR)) // 수령자환불
				  {
					  // A null result and an empty list both mean the requester is not the
					  // recipient for this order.
					  pChkReqrRefun = refunDao.getReqrRefun(REFUN_REQ_PARAM, bkoSqlClient, pocSql);		// 수령자환불 대상 조회

					  if (pChkReqrRefun == null) {
						ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.UserMngNoOrdeNo"));
						ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.UserMngNoOrdeNo"));
						return ACNT_RES;
					  } else if (pChkReqrRefun.size() == 0) {
						ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.UserMngNoOrdeNo"));
						ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.UserMngNoOrdeNo"));
						return ACNT_RES;
					  } // END 수령자환불 대상이 없을 경우

					  // 주문내역 처리상태를 본다.
					  if (rParam.getOrd_l_proc_sts_cd().equals("IAB02")) {
						// Recipient refunds of IAB02 lines accept only these five coupon codes;
						// any other code is rejected with CpnoProcStsCD.
						if (rParam.getCpno_proc_cd().equals("IAC01") || rParam.getCpno_proc_cd().equals("IAC02") || rParam.getCpno_proc_cd().equals("IAC03") || rParam.getCpno_proc_cd().equals("IAC06") || rParam.getCpno_proc_cd().equals("IAC07")) {
    
						  if (!rParam.getCpno_proc_cd().equals("IAC07")) {
							// The opposite of the order-refund rule: here the request is rejected
							// while the coupon is still valid, and an expiry equal to now passes.
							if (rParam.getExch_to_dy().compareTo(rParam.getNow_date()) > 0) {		// 만료일이 현재일자보다 이후일경우
    
							  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.DiscntValyDay"));
							  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.DiscntValyDay") + "유효기간[" + rParam.getExch_to_dy() + "] 현재일자[" + rParam.getNow_date() + "]");
							  return ACNT_RES;
							}
						  } // END !rParam.getCpno_proc_cd().equals("IAC07")
    
						} else {
    
						  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.CpnoProcStsCD"));
						  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.CpnoProcStsCD") + "주문상세처리코드 상태[" + rParam.getCpno_proc_cd() + "]");
						  return ACNT_RES;
    
						} // END 쿠폰처리 상태 체크

					  } else if (!rParam.getOrd_l_proc_sts_cd().equals("IAB07") && !rParam.getOrd_l_proc_sts_cd().equals("IAB08")) {
    
						ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.OrderProcStatus"));
						ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.OrderProcStatus") + "주문내역처리상태[" + rParam.getOrd_l_sts_nm() + "]");
						return ACNT_RES;
    
					  }
				  } // END 환불타입별 체크
			  } // END REFUN_PARAM_LIST
			  logger.debug("rrp.getORDR_REFUN_YN()=" + REFUN_REQ_PARAM.getORDR_REFUN_YN());

			  // Only order refunds check the payment method; an empty list rejects, while a null
			  // result lets the request continue.
			  if (REFUN_REQ_PARAM.getORDR_REFUN_YN().equals(REFUN_REQ_ORDR)) // 주문환불인 경우 결제수단 체크
			  {
				  pSttlTypParam = refunDao.getSttlTypInfo(REFUN_REQ_PARAM, bkoSqlClient, pocSql);											// 결제수단 정보 조회
    
				  logger.info("소액결제 주문체크 : 주문번호 [" + REFUN_REQ_PARAM.getORD_NO() + "] 회원관리번호 [" + REFUN_REQ_PARAM.getREQR_MBR_NO() + "] 환불타입 [" + REFUN_REQ_PARAM.getREFUN_TYP() + "]");
    
				  // The null check prevents size() on a null list; only a non-null empty list
				  // stops the refund.
				  if (pSttlTypParam != null && pSttlTypParam.size() == 0) {
					ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.SttlTyp"));
					ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.SttlTyp"));
					return ACNT_RES;
				  }
			  } // END 소액결제 주문체크
    
			  // 주문 상태 변경 대상 정보
			  REFUN_ORD_INFO = new RefunOrdInfo();
			  // The status updates below are keyed by order number and refund type; the order
			  // sequence is set only for recipient refunds, so they act on one line.
			  REFUN_ORD_INFO.setOrd_no(REFUN_REQ_PARAM.getORD_NO());								// 주문번호
			  REFUN_ORD_INFO.setOrdr_yn(REFUN_REQ_PARAM.getORDR_REFUN_YN());						// 환불타입 0, 1
			  if (REFUN_REQ_PARAM.getORDR_REFUN_YN().equals(REFUN_REQ_RCVR)) {
				REFUN_ORD_INFO.setOrd_seq(REFUN_REQ_PARAM.getORD_SEQ());							// 차수
			  }
    
    
			  // 유효성체크
			  RTN_RES = VALY_CHK.validCheck(REFUN_REQ_PARAM);
    
			  // Any code other than 100 is copied into the result and returned before the outside
			  // coupon cancel or any status update.
			  logger.info("Refun.refunReqProc refun valid : 코드 [" + RTN_RES.getCode() + "] 메시지 [" + RTN_RES.getDesciption() + "]");
    
			  if (RTN_RES.getCode() != 100) {
				ACNT_RES.setCode(RTN_RES.getCode());
				ACNT_RES.setDescription(RTN_RES.getDesciption());
				return ACNT_RES;
			  }

			  // 외부 제휴쿠폰을 사용한 상품은 외부 제휴쿠폰부터 취소한다.
			  // Start Cancel outside coupon
			  GifticonComplxCancelOrder ordCnclLib = new GifticonComplxCancelOrder(CONFIG_PATH);
			  // Outside coupons are cancelled before order statuses change, so any result code
			  // other than the four accepted below stops the refund with nothing written.
			  osideCnclResult = ordCnclLib.cnclOutSideCoupon(REFUN_REQ_PARAM.getORD_NO(), REFUN_REQ_PARAM.getPOC_ID(), REFUN_REQ_PARAM.getORD_SEQ(), bkoSqlClient, pocSql);

			  // Codes 100, 420, 400 and 700 let processing continue; each of them is only logged.
			  if (osideCnclResult.getCode() == 100 || osideCnclResult.getCode() == Integer.parseInt("420") || osideCnclResult.getCode() == Integer.parseInt("400") || osideCnclResult.getCode() == Integer.parseInt("700")) {
							logger.info("outside coupon cancel: CODE[" + osideCnclResult.getCode() + "], Message[" + osideCnclResult.getDesciption() + "]");
			  } else {
					logger.info("outside coupon cancel : CODE[" + osideCnclResult.getCode() + "], Message[" + osideCnclResult.getDesciption() + "]");
					ACNT_RES.setCode(osideCnclResult.getCode());
					ACNT_RES.setDescription(osideCnclResult.getDesciption());
					return ACNT_RES;
			  }

			  // The three updates run in order (order, order lines, details); any one that changes
			  // no rows rolls back the connection and returns its own failure code.
			  chk_ordsts = refunDao.updateRefunOrdSts(REFUN_ORD_INFO, bkoSqlClient, pocSql);	// BKO 주문정보 테이블 상태 업데이트

			  if (chk_ordsts == 0) {
				bkoSqlClient.getCurrentConnection().rollback();
				ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.OrdNoProcFail"));
				ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.OrdNoProcFail"));
				return ACNT_RES;
			  }


			  chk_ordLsts = refunDao.updateOrdLSts(REFUN_ORD_INFO, bkoSqlClient, pocSql);	// BKO 주문내역테이블 상태 업데이트

			  if (chk_ordLsts == 0) {
				bkoSqlClient.getCurrentConnection().rollback();
				ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.PrdProcFail"));
				ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.PrdProcFail"));
				return ACNT_RES;
			  }


			  chk_detsts = refunDao.updateOrdDetSts(REFUN_ORD_INFO, bkoSqlClient, pocSql);	// BKO 주문상세테이블 상태 업데이트

			  if (chk_detsts == 0) {
				bkoSqlClient.getCurrentConnection().rollback();
				ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.CpnoProcFail"));
				ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.CpnoProcFail"));
				return ACNT_RES;
			  }

			  logger.info("Order stats change end! : 주문번호 [" + REFUN_REQ_PARAM.getORD_NO() + "] 회원관리번호 [" + REFUN_REQ_PARAM.getREQR_MBR_NO() + "] 환불타입 [" + REFUN_REQ_PARAM.getREFUN_TYP() + "]");

			  if (REFUN_REQ_PARAM.getORDR_REFUN_YN().equals(REFUN_REQ_ORDR)) // 주문건인 경우 할인쿠폰 상태를 변경한다.
			  {
				  // After the status updates the discount coupons are looked up again; if any
				  // exist, their status change must affect at least one row or the whole refund is
				  // rolled back.
				  pChkAppCpnParam = refunDao.getOrderDiscnt(REFUN_REQ_PARAM, bkoSqlClient, pocSql);
    
				  if (pChkAppCpnParam != null && pChkAppCpnParam.size() != 0) {
						
						chk_cpnsts = refunDao.updateChangDiscntCpnSts(REFUN_ORD_INFO, bkoSqlClient, pocSql);

						if (chk_cpnsts == 0) {
						  bkoSqlClient.getCurrentConnection().rollback();
						  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.DiscntProcFail"));
						  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.DiscntProcFail"));
						  return ACNT_RES;
						}
				  }
			  } // END 주문건인 경우 할인쿠폰 상태 변경


			  logger.info("discnt cpn stats change end! : 주문번호 [" + REFUN_REQ_PARAM.getORD_NO() + "] 회원관리번호 [" + REFUN_REQ_PARAM.getREQR_MBR_NO() + "] 환불타입 [" + REFUN_REQ_PARAM.getREFUN_TYP() + "]");

			  /*
			   * OCB 적립포인트 취소 처리
			   */
			  if (REFUN_REQ_PARAM.getORD_NO() != null && !REFUN_REQ_PARAM.getORD_NO().equals(REFUN_REQ_TEMP_ORDER_NUMBER)) {		// 현금환불 임시 주문번호가 아닌 경우에만 실행.

				// Point cancellation runs for real order numbers only; its failure is logged and
				// does not stop the refund.
				GifticonComplxOrderUtil ordUtil = new GifticonComplxOrderUtil(logger, CONFIG_PATH);
				CancelAccountComplxParam ocbCncl = new CancelAccountComplxParam(REFUN_REQ_PARAM.getORD_NO());
				ocbCncl.setPOCID(REFUN_REQ_PARAM.getPOC_ID());
				// A null ORD_SEQ cancels sequence 1, and "3" cancels sequence 3; a non-numeric
				// value throws here, outside the inner try, so the outer catch rolls back and
				// returns ServerError.
				ocbCncl.setCancelSeq((REFUN_REQ_PARAM.getORD_SEQ() != null) ? Integer.parseInt(REFUN_REQ_PARAM.getORD_SEQ()) : 1);

				try {
					logger.info("Refun OCB cancel save Start!");
					IInqueryResult result = ordUtil.cancelOCBSavePoint(ocbCncl, bkoSqlClient);
					logger.info("Refun OCB cancel save Code[" + result.getCode() + "] Msg[" + result.getDesciption() + "]");
					result.getCode();
				} catch (Exception e) {
					// OCB 적립취소 실패는 로그만 남기고 환불을 계속 진행한다.
					logger.info("Refun.refunReqProc : OCB적립취소 실패");
				}
			  }
			  /*
			   * END OCB 적립포인트 취소 처리
			   */

			  String ordNo = "";
			  if (RTN_RES.getCode() != 100) {
					logger.info("환불처리실패");
					bkoSqlClient.getCurrentConnection().rollback();
					return RTN_RES;
			  }

			  logger.info("refun_l insert start! : 환불데이터 [" + REFUN_REQ_PARAM.toString() + "]");
			  // The refund row is inserted only after every status update has succeeded, so its
			  // sequence can be linked to the products below.
			  refunSeq = refunDao.inputRefunL(bkoSqlClient, REFUN_REQ_PARAM);
			  logger.info("refun_l insert end! : 환불순번 [" + refunSeq + "]");
    
			  // Recipient refunds link the single product sent in the request; order refunds link
			  // the products the DAO returns for the order.
			  List<RefunProdInfo> refunProdList = null;
			  
			  if (REFUN_REQ_PARAM.getORDR_REFUN_YN().equals(REFUN_REQ_RCVR)) {
				refunProdList = REFUN_REQ_PARAM.getREFUN_PROD_LIST();
			  }
			  
			  if (REFUN_REQ_PARAM.getORDR_REFUN_YN().equals(REFUN_REQ_ORDR)) {
					refunProdList = refunDao.getRefunProdInfo(REFUN_REQ_PARAM, bkoSqlClient, pocSql);
			  }
			  
			  logger.info("refun insert start! : 주문번호 [" + REFUN_REQ_PARAM.getORD_NO() + "] 회원관리번호 [" + REFUN_REQ_PARAM.getREQR_MBR_NO() + "] 환불타입 [" + REFUN_REQ_PARAM.getREFUN_TYP() + "] 대상객체 NULL Check[" + (refunProdList == null) + "]");
    
			  // Each product row is stamped with the new refund sequence and the request's order
			  // number before its link row is inserted.
			  for (int i = 0; i < refunProdList.size(); i++) {
				RefunProdInfo rinfo = refunProdList.get(i);
				rinfo.setREFUN_SEQ(refunSeq);
				rinfo.setORD_NO(REFUN_REQ_PARAM.getORD_NO());
				ordNo = REFUN_REQ_PARAM.getORD_NO();
				logger.info("refun_ord_rel insert! : 주문번호 [" + rinfo.getORD_NO() + "] POC ID[" + rinfo.getPOC_ID() + "] ORD_SEQ [" + rinfo.getORD_SEQ() + "] REFUN_SEQ [" + rinfo.getREFUN_SEQ() + "]");
				refunDao.inputOrdLRefunRel(bkoSqlClient, rinfo);
			  }// END refunProdList.size()

			  // The refundSeq test comes first, so a null REFUN_TYP is only read when a sequence
			  // exists; if it is read and null, the exception goes to the catch below and the
			  // refund is rolled back.
			  if (refunSeq != null && REFUN_REQ_PARAM.getREFUN_TYP().equals(REFUN_TYP_CASH)) { // 환불신청타입이 현금환불일경우
			  // 현금충전
				  RefunCashParam rcp = new RefunCashParam();
				  // The credit is valid from now until the same moment five years later, both
				  // formatted yyyyMMddHHmmss, while the registration day uses yyyyMMdd.
				  Calendar cal = Calendar.getInstance();
				  cal.add(Calendar.YEAR, 5);//날짜 5년 증가 (현금만료일)
				  sdf = new java.text.SimpleDateFormat("yyyyMMdd");
				  SimpleDateFormat sdf2 = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
				  String S_REG_DY = sdf.format(new java.util.Date());
				  String VALID_PERIOD_FROM = sdf2.format(new Date());

				  rcp.setUSER_MNG_NO(REFUN_REQ_PARAM.getREQR_MBR_NO());
				  rcp.setREFUN_SEQ(refunSeq);									// 환불번호
				  // The credit uses REAL_REFUN_AMT, not the REFUN_AMT used by the whole-balance
				  // branch.
				  rcp.setAMT(REFUN_REQ_PARAM.getREAL_REFUN_AMT());				// 현금충전금액
				  rcp.setS_REG_DY(S_REG_DY);
				  rcp.setPOC_ID(REFUN_REQ_PARAM.getPOC_ID());
				  rcp.setSTS_FLAG("BFA06");
				  rcp.setFILLUP_TYP("BFD04");
				  rcp.setVALID_PERIOD_FROM(VALID_PERIOD_FROM);
				  rcp.setVALID_PERIOD_TO(sdf2.format(cal.getTime()));

				  logger.info("cash fillup start! : 주문번호 [" + REFUN_REQ_PARAM.getORD_NO() + "] 회원관리번호 [" + REFUN_REQ_PARAM.getREQR_MBR_NO() + "] 환불타입 [" + REFUN_REQ_PARAM.getREFUN_TYP() + "]");
				  // The DAO returns the parameter object; a non-null ERR on it rolls back every
				  // write so far and returns ParameterError with the object's contents.
				  rcp = refunDao.fillupCash_Refun(bkoSqlClient, rcp);

				  if (rcp.getERR() != null) {
					logger.debug("ERR Null");
					bkoSqlClient.getCurrentConnection().rollback();
					ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError") + "데이터 [" + rcp.toString() + "]");
					return ACNT_RES;
				  }
			  } // 현금인경우 끝
			  logger.info("캐쉬충전완료");
			  // One commit covers the status updates, coupon changes, refund row, product links
			  // and cash credit together.
			  bkoSqlClient.getCurrentConnection().commit();

			} catch (Exception e) {
			  // Any exception in the non-cash branch is logged, printed to standard output, rolled
			  // back and turned into ServerError with the request dump, so it never reaches the
			  // caller.
			  logger.info("예외발생" + e.getMessage(), e);
			  for (StackTraceElement s : e.getStackTrace()) {
				System.out.println(s);
			  }
			  bkoSqlClient.getCurrentConnection().rollback();
			  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError") + "인자값[" + REFUN_REQ_PARAM.toString() + "]");
			  return ACNT_RES;
			} finally {
					logger.debug("최종완료");
			}	
	  } else // 전액현금환불인 경우
		  // 현금환불 전용 임시 주문번호로 등록한다.
	  {

      // The whole-balance branch skips the order checks and uses the placeholder order number and
      // the cash-usage status for the usage record.
      REFUN_CASH_PARAM = new RefunCashParam();
      sdf = new java.text.SimpleDateFormat("yyyyMMdd");
      // This reads the refund agent POC ID set at the start of the method, not the caller's
      // original value.
      POC_ID = REFUN_REQ_PARAM.getPOC_ID();
      ORD_NO = REFUN_REQ_TEMP_ORDER_NUMBER;
      REQ_MBR_NO = REFUN_REQ_PARAM.getREQR_MBR_NO();
      STS_FLAG = REFUN_REQ_STS_FLAG_ACNT;
      S_USE_DY = sdf.format(new java.util.Date());
      AMT = REFUN_REQ_PARAM.getREFUN_AMT();
      
      REFUN_CASH_PARAM.setUSER_MNG_NO(REQ_MBR_NO);
      REFUN_CASH_PARAM.setPOC_ID(POC_ID);
      
      // The lookup result replaces REFUN_CASH_PARAM, so the fields it needs for the usage record
      // are set again further down.
      REFUN_CASH_PARAM = this.getCashBarence(REFUN_CASH_PARAM, bkoSqlClient); //충전금액 조회
      
      // The requested amount must equal the balance as text, so "10000" against "10000.0" is
      // rejected; a null REFUN_AMT throws a NullPointerException here that this method does not
      // catch.
      if(!AMT.equals(REFUN_CASH_PARAM.getBALANCE())){
      ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.RefunAmtNoSame"));
      ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.RefunAmtNoSame")+"요청금액[" + AMT + "] 실제 보유캐쉬["+REFUN_CASH_PARAM.getBALANCE()+"]");
      return ACNT_RES;
      }

      RTN_RES = VALY_CHK.validCheck(REFUN_REQ_PARAM);

      refunSeq = null;

      // Unlike the non-cash branch, this compares against the configured Success code and returns
      // the validation result itself.
      if (RTN_RES.getCode() != Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success"))) {
        bkoSqlClient.getCurrentConnection().rollback();
        return RTN_RES;
      }

      refunSeq = refunDao.inputRefunL(bkoSqlClient, REFUN_REQ_PARAM);
      
      // A missing or empty refund sequence returns RefunInsert without an explicit rollback; the
      // finally block then ends the transaction.
      if(refunSeq == null || refunSeq.isEmpty()){
      ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.RefunInsert"));
      ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.RefunInsert"));
      return ACNT_RES;
      }
      
      if(REFUN_CASH_PARAM.getBALANCE() != null ) {
				// The placeholder order number, requester, POC ID, status and use day are applied
				// to the lookup result, and REFUN_SEQ ties the usage record to the refund row just
				// inserted.
				REFUN_CASH_PARAM.setORD_NO(ORD_NO);
				REFUN_CASH_PARAM.setUSER_MNG_NO(REQ_MBR_NO);
				REFUN_CASH_PARAM.setPOC_ID(POC_ID);
				REFUN_CASH_PARAM.setSTS_FLAG(STS_FLAG);
				REFUN_CASH_PARAM.setS_USE_DY(S_USE_DY);
				REFUN_CASH_PARAM.setREFUN_SEQ(refunSeq);				
				REFUN_CASH_PARAM = setCashAllRefun(REFUN_CASH_PARAM, bkoSqlClient);
       		}else{
       		  bkoSqlClient.getCurrentConnection().rollback();
			}
      
      // Commits the refund row together with the whole-balance usage record.
      bkoSqlClient.getCurrentConnection().commit();
      
      
	  } // END 전액현금환불인경우
	  
	  logger.info("Refun.refunReqProc End!");
	  // Reached only when one of the two branches has finished and committed; every failure
	  // returned earlier.
	  ACNT_RES.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
	  logger.debug("코드입력");
	  ACNT_RES.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
	  return ACNT_RES;
		  } finally {
			  // Ends the transaction on every exit from this method, the early returns of both
			  // branches included.
			  bkoSqlClient.endTransaction();
		  }
	}	

}
