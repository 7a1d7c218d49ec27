/*
 * Handles discount coupons: it checks each request's fields, confirms the user and POC exist
 * through CashDao, then reads or writes coupon rows through DcDao. Every outcome is an
 * AccountResult whose code and description are looked up by key from ConfigReader. Each public
 * method runs its checks in a fixed order and returns at the first failure, so only a request that
 * passes them all reaches the Success code at its end. Exceptions raised after the parameter
 * checks are caught and turned into a method-specific error carrying the parameter's toString.
 * setDcInp chains the others: it decodes a coupon number into a coupon id, then calls setDcIssu
 * and setDcUse on this instance, and relies on setDcIssu writing the new unique id back into its
 * parameter. Every write method ends by refreshing the user's master record through
 * DiscntcpnUtil.setDcMstUpd.
 */
package com.dalnovik.discntcpn;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountResult;
import com.dalnovik.cash.dao.CashDao;
import com.dalnovik.cash.dto.UserInfoParam;
import com.dalnovik.discntcpn.dao.DcDao;
import com.dalnovik.discntcpn.dto.DcInfoParam;
import com.dalnovik.discntcpn.dto.DcInpParam;
import com.dalnovik.discntcpn.dto.DcIssuParam;
import com.dalnovik.discntcpn.dto.DcMstParam;
import com.dalnovik.discntcpn.dto.DcStsUpdParam;
import com.dalnovik.discntcpn.dto.DcUseParam;
import com.dalnovik.util.DiscntcpnUtil;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds no per-request state: each method builds its own DcDao, CashDao and result objects, and
 * the two SqlMapClient handles come from the caller and are forwarded unchanged to every DAO call.
 */
public class GifticonDiscntCpn {
    private static final Logger logger = Logger.getLogger(GifticonDiscntCpn.class);
    /**
     * Keeps the path the configuration was loaded from; the methods below read settings through
     * the static ConfigReader.getResource instead.
     */
    private String configPath;
    
    /**
     * Must run before any method, since every result code and description here is looked up by key
     * from ConfigReader; an exception from getInstance is not caught and propagates to the caller.
     */
    public GifticonDiscntCpn(String strConfigPath) throws Exception {
    	ConfigReader.getInstance(strConfigPath);
    	this.configPath = strConfigPath;
    }
    
    /**
     * <PRE>
     * 1. 메소드명 : getDcInfo
     * 2. 타입    : public AccountResult
     * 3. 목적	  : 고객의 할인쿠폰 사용가능 갯수, 이번주 소멸 예정 쿠폰 갯수 조회
     * 4. 인자값	  : DcInfoParam dcInfoParam - 인자값
     * 5. return  : AccountResult
     * </PRE>
     */
	
	public AccountResult getDcInfo(DcInfoParam dcInfoParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws Exception  {
		DcDao dao = new DcDao();
		CashDao cashDao = new CashDao();
		// One result object is filled on every path, and the Success code is only set at the very
		// end, so an early return never carries it.
		AccountResult returnResult = new AccountResult();
		
		// Blank means null or whitespace only, since the value is trimmed before the length test;
		// the user number is checked before the POC id, so when both are blank only the user error
		// is reported.
		if(dcInfoParam.getUser_mng_no() == null || dcInfoParam.getUser_mng_no().trim().length() == 0) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [USER_MNG_NO is Null]");
			return returnResult;
		}else if(dcInfoParam.getPoc_id() == null || dcInfoParam.getPoc_id().trim().length() == 0){
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [POC_ID is Null]");
			return returnResult;
		}else {
			try {
				// One UserInfoParam serves both lookups: it holds only the user number for the
				// user query, then gains the POC id, so the POC query receives both values.
				UserInfoParam tmpParam = new UserInfoParam();
				tmpParam.setUser_mng_no(dcInfoParam.getUser_mng_no());
				List<UserInfoParam> chkLst = cashDao.getUserInfoLst(tmpParam, pocSql, bkoSql);
				// A null or empty list means the user number matched nothing; that is reported as
				// ChkUserFail, not as an exception.
				if(chkLst == null || chkLst.size() == 0){
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ChkUserFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ChkUserFail"));
					return returnResult;
				}
				
				tmpParam.setPoc_id(dcInfoParam.getPoc_id());
				List<UserInfoParam> chkLst2 = cashDao.getPocInfoLst(tmpParam, pocSql, bkoSql);
				if(chkLst2 == null || chkLst2.size() == 0){
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ChkPocFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ChkPocFail"));
					return returnResult;
				}
				
				//사용가능한 쿠폰 수량 가져오기....
				String resVal = dao.getDcInfoUsePoss(dcInfoParam, pocSql, bkoSql);
				// Both counts come back from DcDao as strings and are stored as they are; resVal
				// is reused for the second query only after the first value has been copied into
				// the result.
				returnResult.setUsePossDcCnt(resVal);
				
				//이번주내 소멸 예정 쿠폰 수량 가져오기.....
				resVal = dao.getDcInfoExprInWeek(dcInfoParam, pocSql, bkoSql);
				returnResult.setExprInWeekDcCnt(resVal);
			
			} catch(Exception e) {
				// Any DAO or configuration failure after the parameter checks lands here; the
				// stack trace is printed and the description appends the parameter's toString so
				// the failing request can be identified.
				e.printStackTrace();
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcInfo"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcInfo")+" 인자값["+ dcInfoParam.toString() + "]");
				
				return returnResult;
			}
		}
		
		// Reached only when both existence checks passed and both counts were set on the result.
		returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
		return returnResult; 
	}
	
    /**
     * <PRE>
     * 1. 메소드명 : setDcIssu
     * 2. 타입    : public AccountResult
     * 3. 목적	  : 고객의 할인쿠폰 등록.
     * 4. 인자값	  : DcIssuParam dcIssuParam - 인자값
     * 5. return  : AccountResult
     * </PRE>
     */
	
	public AccountResult setDcIssu(DcIssuParam dcIssuParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws Exception  {
		DcDao dao = new DcDao();
		CashDao cashDao = new CashDao();
		AccountResult returnResult = new AccountResult();
		// Captured once on entry; today's date for the event-window check below is taken from this
		// instant.
		Calendar cal = Calendar.getInstance();
		
		// Issuing needs three non-blank values, checked in the order user number, POC id, coupon
		// id; the first blank one decides the message.
		if(dcIssuParam.getUser_mng_no() == null || dcIssuParam.getUser_mng_no().trim().length() == 0) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [USER_MNG_NO is Null]");
			return returnResult;
		}else if(dcIssuParam.getPoc_id() == null || dcIssuParam.getPoc_id().trim().length() == 0){
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [POC_ID is Null]");
			return returnResult;
		}else if( dcIssuParam.getDiscnt_cpn_id() == null || dcIssuParam.getDiscnt_cpn_id().trim().length() == 0 ){
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [DISCNT_CPN_ID is Null]");
			return returnResult;
		}else {
			try {
				UserInfoParam tmpParam = new UserInfoParam();
				tmpParam.setUser_mng_no(dcIssuParam.getUser_mng_no());
				List<UserInfoParam> chkLst = cashDao.getUserInfoLst(tmpParam, pocSql, bkoSql);
				if(chkLst == null || chkLst.size() == 0){
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ChkUserFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ChkUserFail"));
					return returnResult;
				}
				
				tmpParam.setPoc_id(dcIssuParam.getPoc_id());
				List<UserInfoParam> chkLst2 = cashDao.getPocInfoLst(tmpParam, pocSql, bkoSql);
				if(chkLst2 == null || chkLst2.size() == 0){
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ChkPocFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ChkPocFail"));
					return returnResult;
				}
				
				DcIssuParam chkParam = new DcIssuParam();
				int tot_issu_cnt = 0;
			    int acum_issu_cnt = 0;
			    
				// An empty list means the coupon id matched no issue-count row, which is reported
				// as ChkDcIdFail.
				List chkLst3 = dao.getDcIssuCntLst(dcIssuParam, pocSql, bkoSql);
				
				if(chkLst3.size() == 0 ){
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ChkDcIdFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ChkDcIdFail"));
					return returnResult;
				} else {
					// Only the last row's counts survive the loop. With one row holding total 100
					// and accumulated 99, one more issue is allowed; 100 and 100 is refused.
					for (int i =0; i< chkLst3.size();i++) { 
						chkParam = (DcIssuParam)chkLst3.get(i);
						tot_issu_cnt =chkParam.getTot_issu_cnt(); 
						acum_issu_cnt =chkParam.getAcum_issu_cnt(); 
						
					} 
				}
				
			    // Issuing stops once the cumulative count reaches or exceeds the total. Both stay 0 if
			    // the row holds zeros, and that case is rejected too.
			    if(acum_issu_cnt >= tot_issu_cnt) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.getDcIssuCntChkFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.getDcIssuCntChkFail"));
					return returnResult;
			    }
			    
			    
				// Only null counts as failure here; an empty list skips the date loop entirely, so
				// issuing goes on with no period copied into dcIssuParam.
				List resultLst = dao.getDcIssuValyPeriodLst(dcIssuParam, pocSql, bkoSql);
				
				if(resultLst == null){
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcIssuValyPeriodLst"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcIssuValyPeriodLst"));
					return returnResult;
				} else {
					DcIssuParam resultParam = new DcIssuParam(); 
					String valid_period_from = "";
					String valid_period_to   = "";
					String val_now   = "";
					
					// Builds today as an eight-digit yyyyMMdd string: MONTH is zero-based so 1 is
					// added, and single digits are left-padded, so month 3 and day 7 become "03"
					// and "07".
					String monthValue    = (cal.get(Calendar.MONTH) + 1) + "";
	                String dayValue      = cal.get(Calendar.DATE) + "";
	                if(monthValue.length() == 1)
	                	monthValue = "0" + monthValue;
	                if(dayValue.length() == 1)
	                	dayValue = "0" + dayValue;
	                
	                val_now = cal.get(Calendar.YEAR) + "" + monthValue + "" + dayValue ; 
					
					// Each row's event window, evt_fr_dt to evt_to_dt, is checked against today,
					// and the first row outside it stops issuing. The validity period is copied
					// into dcIssuParam before each check, so when all rows pass the last row's
					// period is the one stored.
					for (int i =0; i< resultLst.size();i++) { 
						resultParam = (DcIssuParam)resultLst.get(i);
						
						valid_period_from = resultParam.getEvt_fr_dt(); 
						valid_period_to     = resultParam.getEvt_to_dt(); 
						dcIssuParam.setValid_period_from(resultParam.getValid_period_from());
						dcIssuParam.setValid_period_to(resultParam.getValid_period_to());
					    
					    // Comparing yyyyMMdd values as integers orders them the same way as the
					    // dates, and both ends count as inside; a value that is not all digits
					    // throws NumberFormatException and ends in the DcIssu error.
					    if(Integer.parseInt(val_now) < Integer.parseInt(valid_period_from) || Integer.parseInt(val_now) > Integer.parseInt(valid_period_to)) {
							returnResult.setCode(ConfigReader.getResource("AccountResult.Code.OverTimeUsedCoupon"));
							returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OverTimeUsedCoupon"));
							return returnResult;
					    }
					    
					} 
				}
				
				
				// The insert returns the new unique coupon id, which is written back into the
				// caller's dcIssuParam; setDcInp reads it from that same object afterwards to
				// build its use request.
				String discnt_cpn_uniq_id = dao.setDcIssuDetIns(dcIssuParam, pocSql, bkoSql);
				dcIssuParam.setDiscnt_cpn_uniq_id(discnt_cpn_uniq_id);
				if(dcIssuParam.getDiscnt_cpn_uniq_id() == null || dcIssuParam.getDiscnt_cpn_uniq_id().length() == 0) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.setDcIssuDetIns"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.setDcIssuDetIns"));
					return returnResult;
				}
				
				
				// The history insert and the accumulated-count update run only after the detail
				// insert produced an id; their return values are not checked, so a failure here
				// surfaces only as an exception.
				dao.setDcIssuDetHistIns(dcIssuParam, pocSql, bkoSql);
				dao.setDcAcumIssuCntUpd(dcIssuParam, pocSql, bkoSql);
				
				
				DiscntcpnUtil util = new DiscntcpnUtil();
				
				DcMstParam dcMstParam = new DcMstParam();
				AccountResult dsMstResult = new AccountResult();
				
				dcMstParam.setUser_mng_no(dcIssuParam.getUser_mng_no());
				dcMstParam.setPoc_id(dcIssuParam.getPoc_id());
				
				dsMstResult = util.setDcMstUpd(dcMstParam, pocSql, bkoSql);
				
				// Any code other than 100 from the master refresh is reported as DcMstUpd, even
				// though the issue rows above have already been written.
				if(dsMstResult.getCode() != 100) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcMstUpd"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcMstUpd"));
					return returnResult;
				}
				
			
			} catch(Exception e) {
				// Prints the stack trace and reports the DcIssu code with the parameter's toString
				// appended to the description.
				e.printStackTrace();
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcIssu"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcIssu")+" 인자값["+ dcIssuParam.toString() + "]");
				
				return returnResult;
			}
		}
		
		// Reached only after the quota check, date check, detail insert, history, count update and
		// master refresh have all gone through.
		returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
		return returnResult; 
	}
	
    /**
     * <PRE>
     * 1. 메소드명 : setDcUse
     * 2. 타입    : public AccountResult
     * 3. 목적	  : 쿠폰 사용내역 정보 변동.
     * 4. 인자값	  : DcUseParam dcUseParam - 인자값
     * 5. return  : AccountResult
     * </PRE>
     */
	
	public AccountResult setDcUse(DcUseParam dcUseParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws Exception  {
		DcDao dao = new DcDao();
		CashDao cashDao = new CashDao();
		AccountResult returnResult = new AccountResult();
		Calendar cal = Calendar.getInstance();
		
		// A use request needs eight fields: user number, owning POC, using POC, coupon id, unique
		// coupon id, an order number of 1 to 14 characters after trimming, a positive order
		// sequence, and a product id of 1 to 8 characters after trimming.
		if(dcUseParam.getUser_mng_no() == null || dcUseParam.getUser_mng_no().trim().length() == 0) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [USER_MNG_NO is Null]");
			return returnResult;
		}else if(dcUseParam.getPoc_id() == null || dcUseParam.getPoc_id().trim().length() == 0){
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [POC ID is Null]");
			return returnResult;
		}else if(dcUseParam.getUse_poc_id() == null || dcUseParam.getUse_poc_id().trim().trim().length() == 0){
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [POC ID is Null]");
			return returnResult;

		}else if(dcUseParam.getDiscnt_cpn_id() == null || dcUseParam.getDiscnt_cpn_id().trim().length() == 0) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [DISCNT_CPN_ID is Null]");
			return returnResult;
			
		}else if(dcUseParam.getDiscnt_cpn_uniq_id() == null || dcUseParam.getDiscnt_cpn_uniq_id().trim().length() == 0) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [DISCNT_CPN_UNIQ_ID is Null]");
			return returnResult;
			
		}else if(dcUseParam.getOrd_no() == null || dcUseParam.getOrd_no().trim().length() == 0 || dcUseParam.getOrd_no().trim().length() > 14) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ORD_NO is Null]");
			return returnResult;
		}else if(dcUseParam.getOrd_seq() <= 0) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ORD_SEQ is Null]");
			return returnResult;
			
		}else if(dcUseParam.getProd_id() == null || dcUseParam.getProd_id().trim().length() == 0 || dcUseParam.getProd_id().trim().length() > 8) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [PROD_ID is Null]");
			return returnResult;
		}else {
			try {
				// Three existence checks run in order: the user, the owning POC, then the using
				// POC; the last two reuse tmpParam, replacing its POC id between the queries.
				UserInfoParam tmpParam = new UserInfoParam();
				tmpParam.setUser_mng_no(dcUseParam.getUser_mng_no());
				List<UserInfoParam> chkLst = cashDao.getUserInfoLst(tmpParam, pocSql, bkoSql);
				if(chkLst == null || chkLst.size() == 0 ) {
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ChkUserFail"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ChkUserFail"));
						return returnResult;				
				}
				
				tmpParam.setPoc_id(dcUseParam.getPoc_id());
				List<UserInfoParam> chkLst2 = cashDao.getPocInfoLst(tmpParam, pocSql, bkoSql);
				if(chkLst2 == null || chkLst2.size() == 0){
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ChkPocFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ChkPocFail"));
					return returnResult;
				}
				
				tmpParam.setPoc_id(dcUseParam.getUse_poc_id());
				List<UserInfoParam> chkLst3 = cashDao.getPocInfoLst(tmpParam, pocSql, bkoSql);
				if(chkLst3 == null || chkLst3.size() == 0){
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ChkPocFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ChkPocFail"));
					return returnResult;
				}
				
				// A fresh parameter carries only the four keys that identify the issued coupon,
				// not the order or product fields.
				DcUseParam tmpParam2 = new DcUseParam();
				tmpParam2.setUser_mng_no(dcUseParam.getUser_mng_no());
				tmpParam2.setPoc_id(dcUseParam.getPoc_id());
				tmpParam2.setDiscnt_cpn_id(dcUseParam.getDiscnt_cpn_id());
				tmpParam2.setDiscnt_cpn_uniq_id(dcUseParam.getDiscnt_cpn_uniq_id());
				
				List<DcUseParam> chkLst4 = dao.getChkDcInfoLst(tmpParam2, pocSql, bkoSql);
				// An empty result means no issued coupon matches those four keys, and the request
				// stops before any period or product check.
				if(chkLst4.size() == 0) {
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.getDcChkInfoFail"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.getDcChkInfoFail"));
						return returnResult;				
				} else {
					DcUseParam resultParam = new DcUseParam(); 
					String valid_period_from = "";
					String valid_period_to   = "";
					String val_now   = "";
					
					// Same yyyyMMdd construction as in setDcIssu, taken from the Calendar captured
					// at entry.
					String monthValue    = (cal.get(Calendar.MONTH) + 1) + "";
	                String dayValue      = cal.get(Calendar.DATE) + "";
	                if(monthValue.length() == 1)
	                	monthValue = "0" + monthValue;
	                if(dayValue.length() == 1)
	                	dayValue = "0" + dayValue;
	                
	                val_now = cal.get(Calendar.YEAR) + "" + monthValue + "" + dayValue ; 
					
					// 마지막 항목의 유효기간으로 판단
					for (int i =0; i< chkLst4.size();i++) { 
						resultParam = chkLst4.get(i);
						
						valid_period_from = resultParam.getValid_period_from(); 
					    valid_period_to     = resultParam.getValid_period_to(); 
					} 
					
				    // Unlike setDcIssu, this compares the coupon's own validity period rather than
				    // the event window, and does it once after the loop; both ends are inclusive,
				    // so a coupon whose period ends today can still be used.
				    if(Integer.parseInt(val_now) < Integer.parseInt(valid_period_from) || Integer.parseInt(val_now) > Integer.parseInt(valid_period_to)) {
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.OverTimeUsedCoupon"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OverTimeUsedCoupon"));
						return returnResult;
				    }
				}
				
				// Product eligibility uses a separate DcInpParam holding only the coupon id and
				// product id; the result must be exactly 1, so zero and larger values both fail.
				DcInpParam tmpParam3 = new DcInpParam();
				tmpParam3.setDiscnt_cpn_id(dcUseParam.getDiscnt_cpn_id());
				tmpParam3.setProd_id(dcUseParam.getProd_id());
				
				int res_val = dao.getDcInpSrcProdID(tmpParam3, pocSql, bkoSql);
				
				if(res_val != 1) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.getDcChkProdInfoFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.getDcChkProdInfoFail"));
					return returnResult;				
				}
				
				// The detail update must report exactly one row; zero, or any count above one, is
				// returned as DcUseDetUpd and stops before the history insert.
				int res_val2 = dao.setDcUseDetUpd(dcUseParam, pocSql, bkoSql);
				if(res_val2 != 1) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcUseDetUpd"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcUseDetUpd"));
					return returnResult;				
				}
				
				// The history insert returns a key string, and null or empty counts as failure; it
				// runs only after the detail update succeeded.
				String res_val3 = dao.setDcUseDetHistIns(dcUseParam, pocSql, bkoSql);
				if(res_val3 == null || res_val3.length() == 0) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcUseDetHistIns"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcUseDetHistIns"));
					return returnResult;				
				}
				
				DiscntcpnUtil util = new DiscntcpnUtil();
				
				DcMstParam dcMstParam = new DcMstParam();
				AccountResult dsMstResult = new AccountResult();
				
				dcMstParam.setUser_mng_no(dcUseParam.getUser_mng_no());
				dcMstParam.setPoc_id(dcUseParam.getPoc_id());
				
				dsMstResult = util.setDcMstUpd(dcMstParam, pocSql, bkoSql);
				
				// As in setDcIssu, any code other than 100 from the master refresh is reported as
				// DcMstUpd after the use rows are already written.
				if(dsMstResult.getCode() != 100) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcMstUpd"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcMstUpd"));
					return returnResult;
				}
				
				
			} catch (Exception e){
				// Unlike the other methods, no stack trace is printed here; the failure is
				// recorded only through the code and the description with the parameter's
				// toString.
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcUse"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcUse")+" 인자값["+ dcUseParam.toString() + "]");
				return returnResult;
			}
		}
		
		returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
		return returnResult;
	}
	
    /**
     * <PRE>
     * 1. 메소드명 : setDcInp
     * 2. 타입    : public AccountResult
     * 3. 목적	  : 할인쿠폰 번호로 쿠폰 등록 및 사용 처리.
     * 4. 인자값	  : DcInpParam dcInpParam - 인자값
     * 5. return  : AccountResult
     * </PRE>
     */
	
	public AccountResult setDcInp(DcInpParam dcInpParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws Exception  {
		DcDao dao = new DcDao();
		CashDao cashDao = new CashDao();
		// One DiscntcpnUtil instance serves both the coupon-number decode and the final master
		// refresh.
		DiscntcpnUtil util = new DiscntcpnUtil();
		AccountResult returnResult = new AccountResult();
		
		if(dcInpParam.getUser_mng_no() == null || dcInpParam.getUser_mng_no().trim().length() == 0) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [USER_MNG_NO is Null]");
			return returnResult;
		}else if(dcInpParam.getPoc_id() == null || dcInpParam.getPoc_id().trim().length() == 0){
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [POC_ID is Null]");
			return returnResult;
		}else if(dcInpParam.getUse_poc_id() == null || dcInpParam.getUse_poc_id().trim().length() == 0){
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [USE_POC_ID is Null]");
			return returnResult;

		}else if(dcInpParam.getDiscnt_cpn_no() == null || dcInpParam.getDiscnt_cpn_no().trim().length() == 0 || dcInpParam.getDiscnt_cpn_no().length() != 20) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [DISCNT_CPN_NO is Null]");
			return returnResult;
			
		}else if(dcInpParam.getOrd_no() == null || dcInpParam.getOrd_no().trim().length() == 0 || dcInpParam.getOrd_no().trim().length() > 14) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ORD_NO is Null]");
			return returnResult;
		}else if(dcInpParam.getOrd_seq() <= 0) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ORD_SEQ is Null]");
			return returnResult;
			
		}else if(dcInpParam.getProd_id() == null || dcInpParam.getProd_id().trim().length() == 0 || dcInpParam.getProd_id().trim().length() > 8){
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [PROD_ID is Null]");
			return returnResult;
		}else {
			try {
				UserInfoParam tmpParam = new UserInfoParam();
				tmpParam.setUser_mng_no(dcInpParam.getUser_mng_no());
				List<UserInfoParam> chkLst = cashDao.getUserInfoLst(tmpParam, pocSql, bkoSql);
				if(chkLst == null || chkLst.size() == 0 ) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ChkUserFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ChkUserFail"));
					return returnResult;				
				}
				
				tmpParam.setPoc_id(dcInpParam.getPoc_id());
				List<UserInfoParam> chkLst2 = cashDao.getPocInfoLst(tmpParam, pocSql, bkoSql);
				if(chkLst2 == null || chkLst2.size() == 0){
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ChkPocFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ChkPocFail"));
					return returnResult;
				}
				
				//사용할 쿠폰 정보 갖고 오기.
				HashMap map = util.decodeBulkNum(dcInpParam.getDiscnt_cpn_no());
				// decodeBulkNum reports its outcome under the key result and the batch code under
				// bulk_issu_id_cd; a result of "fail" stops here with DecodeBulkNum.
				String res_val = (String)map.get("result");
				String bulk_issu_id_cd = (String)map.get("bulk_issu_id_cd");
				
				if(res_val == "" || bulk_issu_id_cd == "" || res_val.equals("fail")){
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DecodeBulkNum"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DecodeBulkNum"));
					return returnResult;
				}
				
				// The decoded batch code is stored on the request, so the DAO lookups that follow
				// receive it along with the other fields.
				dcInpParam.setBulk_issu_id_cd(bulk_issu_id_cd);
				
				DcInpParam tmpParam2 = new DcInpParam();
				
				// The object returned by the lookup replaces the placeholder created above; if it
				// is null, the next line throws and the DcInp error is returned.
				tmpParam2 = dao.getDcInpSrcId(dcInpParam, pocSql, bkoSql);
				
				if(tmpParam2.getDiscnt_cpn_id() == null || tmpParam2.getDiscnt_cpn_id().length() == 0){
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcInpSrcId"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcInpSrcId"));
					return returnResult;
				}
				
				// From here on the request carries the resolved coupon id, which both the batch
				// query and the product check read.
				dcInpParam.setDiscnt_cpn_id(tmpParam2.getDiscnt_cpn_id());

				//일괄발행건으로 사용여부 판단 할 쿠폰 가져오기
				List<DcInpParam> chkLst3 = dao.getDcInpSrcUsedBulk(dcInpParam, pocSql, bkoSql);
				// Any row returned for this batch is treated as an earlier use and rejects the
				// request before anything is issued.
				if(chkLst3.size() > 0) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.getDcChkUsedBulkFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.getDcChkUsedBulkFail"));
					return returnResult;
				}
				
				//사용가능한 상품인지 판단
				int res_val2 = dao.getDcInpSrcProdID(dcInpParam, pocSql, bkoSql);
				
				// Same exactly-one rule as in setDcUse; running it here rejects an ineligible
				// product before a coupon is issued.
				if(res_val2 != 1) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.getDcChkProdInfoFail"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.getDcChkProdInfoFail"));
					return returnResult;				
				}
				
				// The issue request copies only user, POC, coupon id and coupon number; setDcIssu
				// repeats the user and POC checks and writes the new unique id back into
				// dcIssuParam.
				DcIssuParam dcIssuParam = new DcIssuParam();
				AccountResult dcIssuResult = new AccountResult();
				
				dcIssuParam.setUser_mng_no(dcInpParam.getUser_mng_no());
				dcIssuParam.setPoc_id(dcInpParam.getPoc_id());
				dcIssuParam.setDiscnt_cpn_id(dcInpParam.getDiscnt_cpn_id());
				dcIssuParam.setDiscnt_cpn_no(dcInpParam.getDiscnt_cpn_no());
				
				// Issue must come before use, because the use step needs the unique id that only a
				// successful issue produces; if use then fails, nothing in this method undoes the
				// issue.
				dcIssuResult = setDcIssu(dcIssuParam, pocSql, bkoSql);
				
				// The nested call's own code and description are dropped and only the generic
				// DcIssu code is returned, so a caller cannot tell, say, an exhausted quota from a
				// closed event window.
				if(dcIssuResult.getCode() != 100) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcIssu"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcIssu"));
					return returnResult;
				}
				
				DcUseParam dcUseParam = new DcUseParam();
				AccountResult dcUseResult = new AccountResult();
				
				dcUseParam.setUser_mng_no(dcInpParam.getUser_mng_no());
				dcUseParam.setPoc_id(dcInpParam.getPoc_id());
				dcUseParam.setUse_poc_id(dcInpParam.getUse_poc_id());
				dcUseParam.setDiscnt_cpn_id(dcInpParam.getDiscnt_cpn_id());
				// The unique id is read from dcIssuParam, where setDcIssu stored it during the
				// call above.
				dcUseParam.setDiscnt_cpn_uniq_id(dcIssuParam.getDiscnt_cpn_uniq_id());
				dcUseParam.setOrd_no(dcInpParam.getOrd_no());
				dcUseParam.setOrd_seq(dcInpParam.getOrd_seq());
				dcUseParam.setProd_id(dcInpParam.getProd_id());
				
				dcUseResult = setDcUse(dcUseParam, pocSql, bkoSql);
				
				if(dcUseResult.getCode() != 100) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcUse"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcUse"));
					return returnResult;
				}
				
				DcMstParam dcMstParam = new DcMstParam();
				AccountResult dsMstResult = new AccountResult();
				
				dcMstParam.setUser_mng_no(dcUseParam.getUser_mng_no());
				dcMstParam.setPoc_id(dcUseParam.getPoc_id());
				
				// setDcIssu and setDcUse each already refreshed the master record, so this is the
				// third refresh for the same user and POC in one successful call.
				dsMstResult = util.setDcMstUpd(dcMstParam, pocSql, bkoSql);
				
				if(dsMstResult.getCode() != 100) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcMstUpd"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcMstUpd"));
					return returnResult;
				}
				
				
			} catch(Exception e) {
				// Prints the stack trace and reports the DcInp code, appending the request's
				// toString to the description.
				e.printStackTrace();
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcInp"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcInp")
						+" 인자값["+ dcInpParam.toString() + "]");
				
				return returnResult;
			}
		}
		
		returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
		return returnResult;
	}
	
    /**
     * <PRE>
     * 1. 메소드명 : setDcStsUpd
     * 2. 타입    : public AccountResult
     * 3. 목적	  : 할인쿠폰 상태 업데이트.
     * 4. 인자값	  : DcStsUpdParam dcStsUpdParam - 인자값
     * 5. return  : AccountResult
     * </PRE>
     */
	
	public AccountResult setDcStsUpd(DcStsUpdParam dcStsUpdParam, SqlMapClient pocSql, SqlMapClient bkoSql) throws Exception  {
		DcDao dao = new DcDao();
		DiscntcpnUtil util = new DiscntcpnUtil();
		AccountResult returnResult = new AccountResult();
		
		// These checks test length without trimming, so a value of only spaces passes, unlike in
		// the other methods; no user or POC existence lookup is made before the update.
		if(dcStsUpdParam.getUser_mng_no() == null || dcStsUpdParam.getUser_mng_no().length() == 0) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [USER_MNG_NO is Null]");
			return returnResult;
		}else if(dcStsUpdParam.getPoc_id() == null || dcStsUpdParam.getPoc_id().length() == 0){
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [POC_ID is Null]");
			return returnResult;
		}else if(dcStsUpdParam.getDiscnt_cpn_uniq_id() == null || dcStsUpdParam.getDiscnt_cpn_uniq_id().length() == 0) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [DISCNT_CPN_UNIQ_ID is Null]");
			return returnResult;
			
		}else if(dcStsUpdParam.getSts_flag() == null || dcStsUpdParam.getSts_flag().length() == 0) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [STS_FLAG is Null]");
			return returnResult;
		}else {
			try {
				// Exactly one detail row must change for the status update to go on to the history
				// insert.
				int tmp = dao.setDcStsUpdDetUpd(dcStsUpdParam, pocSql, bkoSql);
				if(tmp != 1) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcStsUpdDetUpd"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcStsUpdDetUpd"));
					return returnResult;
				}
				
				// The history insert's returned string is held in user_mng_no and is only tested
				// for null or empty.
				String user_mng_no = dao.setDcStsUpdDetHistIns(dcStsUpdParam, pocSql, bkoSql);
				if(user_mng_no == null || user_mng_no.length() == 0){
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcStsUpdDetHistIns"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcStsUpdDetHistIns"));
					return returnResult;
				}
				
				DcMstParam dcMstParam = new DcMstParam();
				dcMstParam.setUser_mng_no(dcStsUpdParam.getUser_mng_no());
				dcMstParam.setPoc_id(dcStsUpdParam.getPoc_id());
				
				// The AccountResult returned here is not kept; success is judged instead by
				// whether the err field of dcMstParam is null afterwards.
				util.setDcMstUpd(dcMstParam, pocSql, bkoSql);
				
				if (dcMstParam.getErr() != null) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcMstUpd"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcMstUpd"));
					return returnResult;
				}
				
				
			} catch(Exception e) {
				// Reports the DcStsUpd code with the parameter's toString, without printing a
				// stack trace.
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DcStsUpd"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DcStsUpd")+" 인자값["+ dcStsUpdParam.toString() + "]");
				
				return returnResult;
			}
		}
		
		// Reached only after the detail update, the history insert and the master refresh all
		// passed their checks.
		returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
		return returnResult;
	}
	

}
