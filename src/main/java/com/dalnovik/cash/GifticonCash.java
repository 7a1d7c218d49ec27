/*
 * Keeps a per-POC cash ledger for a user. It reads summed balances, records fillups (some paid by
 * a mobile payment first) and uses, changes use status, and cancels or refunds a fillup that has
 * not been used. Each public method checks its parameter object, then checks through CashDao that
 * the user exists and then that the POC exists. It writes to the ledger and refreshes the stored
 * balance with CashUtil.setCashMstUpd. Outcomes are AccountResult codes and descriptions looked up
 * in ConfigReader. Some methods chain: setCashUse calls getCashInfo, setCashPgCncl ends in
 * setCashFillupCncl, and setCashPgRefun ends in setCashUse.
 */
package com.dalnovik.cash;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.AccountResult;
import com.brimevia.order.InqueryResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.dto.OrdSttlObj;
import com.dalnovik.cash.dao.CashDao;
import com.dalnovik.cash.dto.CashFillupParam;
import com.dalnovik.cash.dto.CashInfoParam;
import com.dalnovik.cash.dto.CashParam;
import com.dalnovik.cash.dto.CashUseParam;
import com.dalnovik.cash.dto.UserInfoParam;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.refun.Refun;
import com.dalnovik.refun.dto.RefunReqParam;
import com.dalnovik.util.CashUtil;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Only the logger and the configuration path are held in fields, and no method changes them. Each
 * method builds its own DAO and result objects. All database access goes through the two
 * SqlMapClient arguments the caller passes on every call.
 */
public class GifticonCash 
{
	
	//---- constructor ----	
	private static final Logger logger = Logger.getLogger( GifticonCash.class );

	/**
	 * Set once by the constructor. Passed to GifticonComplxOrderUtil and Refun when the payment,
	 * cancel and refund methods create them, so they use the same configuration file this instance
	 * loaded.
	 */
	private String configPath = null;
	
	/**
	 * Loads the configuration through ConfigReader.getInstance before anything else, because every
	 * result code and description in this class is later read with ConfigReader.getResource. Any
	 * exception from getInstance propagates, and then no instance is created.
	 */
	public GifticonCash( String strConfigPath ) throws Exception
	{
		ConfigReader.getInstance( strConfigPath );
		configPath = strConfigPath;
	}
	
	/**
	 * 	Checks the user and each of the comma separated POC ids, then sums up
	 * 	balance, total cash and total used cash over all of them.
	 *	@throws Exception 
	*/
	public AccountResult getCashInfo( CashInfoParam cashInfoParam, SqlMapClient pocSql, SqlMapClient bkoSql ) throws Exception
	{
		// Returns at the first failed check or lookup with that check's code, and sets none of the
		// sum fields in that case. The three sums reach the result only after every POC in the
		// list has passed. Success is set after the try block.
		CashDao dao = new CashDao();
			
		AccountResult returnResult = new AccountResult();
		
		// USER_MNG_NO null check
		if ( cashInfoParam.getUser_mng_no() == null || cashInfoParam.getUser_mng_no().trim().isEmpty())
		{
			// Blank ids are rejected as well as null ones because the value is trimmed before the
			// empty test. The fixed tag added to the configured description tells the caller which
			// field failed.
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [USER_MNG_NO is Null]" );	
			return returnResult;
		}		
	
		// POC_ID null check
		if ( cashInfoParam.getPoc_id() == null || cashInfoParam.getPoc_id().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [POC_ID is Null]" );	
			return returnResult;
		}

		// --- Main Process ---
		try
		{
			// user info
			UserInfoParam tmpParam = new UserInfoParam();
			// Only the management number is set here, so this lookup checks that the user exists
			// regardless of any POC. The same object later takes each POC id in turn.
			tmpParam.setUser_mng_no( cashInfoParam.getUser_mng_no() );

			List<UserInfoParam> chkLst = dao.getUserInfoLst( tmpParam, pocSql, bkoSql );

			// A null or empty list means the user is unknown. Nothing has been summed yet, so the
			// result carries ChkUserFail and no balance fields.
			if( chkLst == null || chkLst.size() == 0)
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkUserFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkUserFail") );	
				return returnResult;
			}

			// Running totals across all listed POCs. They are plain ints, so sums beyond
			// Integer.MAX_VALUE wrap around instead of raising an error.
			int tmp_balance = 0;
			int tmp_tot_cash = 0;
			int tmp_tot_use_cash = 0;
			
			// The full comma-separated list is captured before the loop because the loop
			// overwrites the poc_id of the caller's own object on each pass.
			String tmp_poc_id = cashInfoParam.getPoc_id();
			
			// Splits on commas without trimming. "P1,P2" is queried as P1 then P2, but "P1, P2"
			// sends " P2" with its leading space. A trailing comma adds no extra piece because
			// String.split drops trailing empty strings.
			String[] tmp_poc_id_arr = tmp_poc_id.split(",");
			
			for ( int i=0; i<tmp_poc_id_arr.length ; i++ )
			{
						
				// The shared UserInfoParam keeps the user number from the check above and now
				// carries one POC id per pass.
				tmpParam.setPoc_id( tmp_poc_id_arr[i] );
				// The POC check runs for every piece. One unknown POC among several fails the
				// whole call, even when earlier POCs were already added to the totals.
				List<UserInfoParam> chkLst2 = dao.getPocInfoLst( tmpParam, pocSql, bkoSql );
				
				if ( chkLst2 == null || chkLst2.size() == 0 )
				{
					returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkPocFail") );
					returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkPocFail") );	
					return returnResult;
				}
				
				CashInfoParam balanceParam = new CashInfoParam();
				
				// the passed parameter is reused with the single POC id of this round
				CashInfoParam tmpParam2 = cashInfoParam;
				// tmpParam2 is the caller's object, so after the loop its poc_id holds only the
				// last piece, for example "P2" for input "P1,P2". setCashUse passes a fresh
				// CashInfoParam here, so its own parameter is not altered.
				tmpParam2.setPoc_id( tmp_poc_id_arr[i]);
				
				// balance
				balanceParam =  dao.getCashBalanceInfo( tmpParam2, pocSql, bkoSql );
				
				// The DAO reports failure by setting err on the returned object rather than by
				// throwing. A null return would throw on this line and be reported through the
				// catch as CashInfoFail.
				if( balanceParam.getErr() != null )
				{
					returnResult.setCode( ConfigReader.getResource("AccountResult.Code.CashInfoBalanceFail") );
					returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.CashInfoBalanceFail") );
					return returnResult;
				}

				List<CashInfoParam> totCashLst = null;
				
				// total fillup / use amounts
				totCashLst = dao.getCashTotInfo( tmpParam2, pocSql, bkoSql );
				
				CashInfoParam totCashParam = new CashInfoParam();
				String tot_cash = "";
				String tot_use_cash = "";
				
				for(int j=0; j<totCashLst.size(); j++)
				{
					totCashParam = totCashLst.get(j);
					tot_cash = totCashParam.getTot_cash();
					tot_use_cash =  totCashParam.getTot_cash_use();
				}
				
				// add up the values of every POC
				if ( balanceParam.getBalance() != null && !balanceParam.getBalance().isEmpty() )
					tmp_balance = tmp_balance + Integer.parseInt( balanceParam.getBalance() );
					
				// As with the balance above, each of the three fields is added only when it is
				// non-null and non-empty. For POCs P1 and P2 with balances "1000" and "500" the
				// result balance is "1500"; an empty balance on P2 leaves it at "1000".
				// Non-numeric text makes parseInt throw, which ends in the CashInfoFail catch.
				if ( balanceParam.getTot_cash() != null && !balanceParam.getTot_cash().isEmpty() )
					tmp_tot_cash = tmp_tot_cash + Integer.parseInt( balanceParam.getTot_cash() );
				
				if ( balanceParam.getTot_cash_use() != null && !balanceParam.getTot_cash_use().isEmpty() )
					tmp_tot_use_cash = tmp_tot_use_cash + Integer.parseInt( balanceParam.getTot_cash_use() );

			}

			// The totals are turned back into strings, so a user whose POCs have no usable values
			// still gets "0" in each field rather than null.
			returnResult.setCashBalance( (tmp_balance)+"" );
			
			returnResult.setTotCash( (tmp_tot_cash)+"" );
			
			returnResult.setTotCashUse( (tmp_tot_use_cash)+"" );
		}
		catch( Exception e )
		{
			// Any exception from the DAO calls or from number parsing ends here. The appended
			// toString of the parameter may already show only the last POC id processed.
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.CashInfoFail") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.CashInfoFail") + " \uc778\uc790\uac12[" + cashInfoParam.toString() + "]");
			return returnResult;
		}
		
		// --- setResult ---
		returnResult.setCode( ConfigReader.getResource("AccountResult.Code.Success") );
		returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.Success") );		
			
		// --- return ---
		return	returnResult;
	}	
	
	/**
	 * Fills up cash. For account types BAA22 / BAA23 the payment is made first
	 * and its approval number and date are used for the fillup.
	 * @param cashFillupParam
	 * @param pocSql
	 * @param bkoSql
	 * @return
	 * @throws Exception
	 */
	public AccountResult setCashFillup( CashFillupParam cashFillupParam, SqlMapClient pocSql, SqlMapClient bkoSql ) throws Exception
	{
		// All checks run before any DAO or payment call, so a rejected request touches nothing.
		// pg_aprvno and pg_aprv_dy may be null at this stage because the BAA22/BAA23 branch below
		// sets both from the payment result.
		CashDao dao = new CashDao();
		CashUtil util = new CashUtil();
		AccountResult returnResult = new AccountResult();
		
		// The calendar starts at the current time but is reset to the approval day before it is
		// used, so only its date arithmetic matters in this method.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
		
		if ( cashFillupParam.getUser_mng_no() == null || cashFillupParam.getUser_mng_no().trim().isEmpty())
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [USER_MNG_NO is Null]" );	
			return returnResult;
		}
		
		if ( cashFillupParam.getPoc_id() == null || cashFillupParam.getPoc_id().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [POC_ID is Null]" );	
			return returnResult;
		}
		
		// The amount is an int, so zero or a negative number is the only invalid value tested.
		if( cashFillupParam.getAmt() <= 0 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [AMT is Null]" );	
			return returnResult;
		}
		
		// The status, fillup type and settlement type codes must each be exactly five characters,
		// the same length as codes such as BAA22 used below.
		if ( cashFillupParam.getSts_flag() == null || cashFillupParam.getSts_flag().trim().isEmpty() 
			|| cashFillupParam.getSts_flag().length() != 5 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [STS_FLAG is Null]" );	
			return returnResult;
		}
		
		if ( cashFillupParam.getFillup_typ() == null || cashFillupParam.getFillup_typ().trim().isEmpty() 
			|| cashFillupParam.getFillup_typ().length() != 5 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [FILLUP_TYP is Null]" );	
			return returnResult;
		}
		
		if ( cashFillupParam.getSttl_typ_cd() == null || cashFillupParam.getSttl_typ_cd().trim().isEmpty() 
			|| cashFillupParam.getSttl_typ_cd().length() != 5 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [STTL_TYP_CD is Null]" );	
			return returnResult;
		}
		
		// Unlike the checks above, a null approval number passes. Only a value that is present but
		// blank is rejected.
		if ( cashFillupParam.getPg_aprvno() != null && cashFillupParam.getPg_aprvno().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [PG_APRVNO is Null]" );	
			return returnResult;
		}
		
		// A null approval day also passes, but a present one must be eight characters, the
		// yyyyMMdd form parsed later. Outside the BAA22/BAA23 branch a null day reaches sdf.parse,
		// and the resulting exception is reported as CashFillup.
		if ( cashFillupParam.getPg_aprv_dy() != null && ( cashFillupParam.getPg_aprv_dy().trim().isEmpty() 
			|| cashFillupParam.getPg_aprv_dy().length() != 8 ) )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [PG_APRV_DY is Null]" );	
			return returnResult;
		}
		
		// --- Main Process ---
		try
		{
			// payment before the fillup
			if( cashFillupParam.getAccountTyp() != null 
					&& ( cashFillupParam.getAccountTyp().equals("BAA22") || cashFillupParam.getAccountTyp().equals("BAA23") ) )
			{
				// The amount and the bill string are required only on this payment path. They feed
				// the AccountComplxParam built below.
				if( cashFillupParam.getAccountPrice() == null )
				{
					returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
					returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [AccountPrice is Null]" );	
					return returnResult;
				}
				
				if( cashFillupParam.getBillString() == null )
				{
					returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
					returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [BillString is Null]" );	
					return returnResult;
				}
				
				// Created per call with this instance's logger and configuration path.
				GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil( logger, configPath );
				
				// The constructor gets an empty order-info vector and zero counts. The payment
				// details are carried by the setters that follow.
				Vector<AccountComplxOrderInfo> dump = new Vector<>();
				AccountComplxParam ACNT_COMPLX_PARAM = new AccountComplxParam( cashFillupParam.getPoc_id(), dump, 0, 0 );
				ACNT_COMPLX_PARAM.setAccountAmount( cashFillupParam.getAccountPrice() );
				ACNT_COMPLX_PARAM.setAccountTypeCode( cashFillupParam.getAccountTyp() );
				ACNT_COMPLX_PARAM.setBillString( cashFillupParam.getBillString() );
				ACNT_COMPLX_PARAM.setPOCID( cashFillupParam.getPoc_id() );
				// The approval mobile number from the request becomes the ordering mobile number
				// for the payment.
				ACNT_COMPLX_PARAM.setOrderMDN( cashFillupParam.getPg_aprv_mobl() );
				
				// orderMobileCPBS performs the payment. A null result is reported as a PG server
				// error, and no fillup is written.
				AccountOrderResult result = complxOrderUtil.orderMobileCPBS( ACNT_COMPLX_PARAM, pocSql, bkoSql );
				
				if( result == null )
				{
					returnResult.setCode( ConfigReader.getResource("AccountResult.Code.PGServerError") );
					returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.PGServerError") );
					return returnResult;
				}
				
				// The payment's code and message are logged at debug level before they are
				// checked, so failed payments are traced as well.
				logger.debug( "\uc18c\uc561\uacb0\uc81c \ucc98\ub9ac\ucf54\ub4dc [" + result.getCode() + "] \ucc98\ub9ac\uba54\uc2dc\uc9c0 [" + result.getDesciption() + "]" );
				
				// Only code 100 counts as a completed payment. Any other code returns
				// NotMatchedApproval before the user and POC checks, and no fillup record is
				// written.
				if( result.getCode() != 100 )
				{
					returnResult.setCode( ConfigReader.getResource("AccountResult.Code.NotMatchedApproval") );
					returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.NotMatchedApproval") );
					return returnResult;
				}
				
				// The fillup is recorded with the payment's approval number and day, replacing any
				// values sent in the request. Removing the dashes turns a dashed day into the
				// plain eight-digit form that sdf parses.
				cashFillupParam.setPg_aprvno( result.getPhoneAprvno() );
				cashFillupParam.setPg_aprv_dy( result.getPhoneAprvDy().replace("-", "") );
			}
			
			// user info
			UserInfoParam tmpParam = new UserInfoParam();
			tmpParam.setUser_mng_no( cashFillupParam.getUser_mng_no() );

			// On the BAA22/BAA23 path, this user check and the POC check below run after the
			// payment has already been approved.
			List<UserInfoParam> chkLst = dao.getUserInfoLst( tmpParam, pocSql, bkoSql );
			
			if( chkLst == null || chkLst.size() == 0)
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkUserFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkUserFail") );	
				return returnResult;
			}
			
			tmpParam.setPoc_id( cashFillupParam.getPoc_id() );
			List<UserInfoParam> chkLst2 = dao.getPocInfoLst( tmpParam, pocSql, bkoSql );
			
			if ( chkLst2 == null || chkLst2.size() == 0 )
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkPocFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkPocFail") );	
				return returnResult;
			}
			
			// cash is valid for five years from the approval day
			Date def = sdf.parse( cashFillupParam.getPg_aprv_dy() );
			cal.setTime( def );
			cal.add( Calendar.YEAR, 5 );
			
			// Validity runs from D + "000001" to (D plus five years) + "235959", where D is the
			// approval day. Calendar clamps the day of month, so an approval on 29 February ends
			// on 28 February when the target year has no leap day.
			String valid_period_from = cashFillupParam.getPg_aprv_dy() + "000001";
			String valid_period_to = sdf.format( cal.getTime() ) + "235959";
			// The registration day is the approval day, not the server's current date.
			String s_reg_dy = cashFillupParam.getPg_aprv_dy();
			
			cashFillupParam.setValid_period_from( valid_period_from );
			cashFillupParam.setValid_period_to( valid_period_to );
			cashFillupParam.setS_reg_dy( s_reg_dy );
			
			// The DAO's returned object replaces the local reference. A non-null err on it marks a
			// failed write.
			cashFillupParam = dao.setCashFillup( cashFillupParam, pocSql, bkoSql );
			
			if ( cashFillupParam.getErr() != null )
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.CashFillup") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.CashFillup") );
				return returnResult;
			}
			
			// update balance
			CashInfoParam cashInfoParam = new CashInfoParam();
			cashInfoParam.setUser_mng_no( cashFillupParam.getUser_mng_no() );
			cashInfoParam.setPoc_id( cashFillupParam.getPoc_id() );
			
			// The stored balance is refreshed only after the fillup is written. A failure here is
			// reported as CashMstUpd, which differs from the CashFillup code used when the write
			// itself fails.
			cashInfoParam = util.setCashMstUpd( cashInfoParam, pocSql, bkoSql );
			
			if( cashInfoParam.getErr() != null )
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.CashMstUpd") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.CashMstUpd") );
				return returnResult;
			}
		}
		catch( Exception e )
		{
			// Any exception is reported with the CashFillup code and the parameter dump appended,
			// including a failed date parse, a failed payment call or a failed DAO call.
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.CashFillup") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.CashFillup") + " \uc778\uc790\uac12[" + cashFillupParam.toString() + "]");
			return returnResult;
		}
		
		// --- setResult ---
		returnResult.setCode( ConfigReader.getResource("AccountResult.Code.Success") );
		returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.Success") );
		
		// --- return ---
		return	returnResult;
	}
	
	/**
	 * Uses cash after checking the user, the POC and the balance, then updates the balance.
	 * @param cashUseParam
	 * @param pocSql
	 * @param bkoSql
	 * @return
	 * @throws Exception
	 */
	public AccountResult setCashUse( CashUseParam cashUseParam, SqlMapClient pocSql, SqlMapClient bkoSql ) throws Exception
	{		
		CashDao dao = new CashDao();
		CashUtil util = new CashUtil();
		CashUseParam param = new CashUseParam();
		AccountResult returnResult = new AccountResult();
		
		// The calendar is used unchanged, so the use day is the server's current date.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
		
		if ( cashUseParam.getUserMngNo() == null || cashUseParam.getUserMngNo().trim().isEmpty())
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [USER_MNG_NO is Null]" );	
			return returnResult;
		}		
	
		if ( cashUseParam.getPocId() == null || cashUseParam.getPocId().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [POC_ID is Null]" );	
			return returnResult;
		}
	
		// The order number must be present and at most 14 characters after trimming. The fixed
		// "NONE" passed by setCashPgRefun fits this limit.
		if ( cashUseParam.getOrdNo() == null || cashUseParam.getOrdNo().trim().isEmpty() || cashUseParam.getOrdNo().trim().length() > 14)
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [ORD_NO is Null]" );	
			return returnResult;
		}
		
		// A zero or negative amount is rejected before any lookup.
		if( cashUseParam.getCashAmt() <= 0 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [CASH_AMT is Null]" );	
			return returnResult;		
		}
		
		if ( cashUseParam.getStsFlag() == null || cashUseParam.getStsFlag().trim().isEmpty() 
			|| cashUseParam.getStsFlag().length() != 5 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [STS_FLAG is Null]" );	
			return returnResult;
		}

		// --- Main Process ---
		try
		{
			// user info
			UserInfoParam tmpParam = new UserInfoParam();
			tmpParam.setUser_mng_no( cashUseParam.getUserMngNo() );

			// The same user-then-POC existence check as the other methods. The user lookup uses
			// only the management number.
			List<UserInfoParam> chkLst = dao.getUserInfoLst( tmpParam, pocSql, bkoSql );
			
			if( chkLst == null || chkLst.size() == 0)
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkUserFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkUserFail") );	
				return returnResult;
			}
			
			tmpParam.setPoc_id( cashUseParam.getPocId() );
			List<UserInfoParam> chkLst2 = dao.getPocInfoLst( tmpParam, pocSql, bkoSql );
			
			if ( chkLst2 == null || chkLst2.size() == 0 )
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkPocFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkPocFail") );	
				return returnResult;
			}
			
			// compare balance with the amount to use
			CashInfoParam tmpParam2 = new CashInfoParam();
			
			AccountResult cashInfoResult = new AccountResult();
			
			// A fresh CashInfoParam carrying this POC id is passed, so getCashInfo works on that
			// id and the caller's CashUseParam is not modified.
			tmpParam2.setUser_mng_no( cashUseParam.getUserMngNo() );
			tmpParam2.setPoc_id( cashUseParam.getPocId() );
			
			// getCashInfo repeats the user and POC checks already done above before it reads the
			// balance.
			cashInfoResult = getCashInfo( tmpParam2, pocSql, bkoSql );
			
			// Any code other than 100 from getCashInfo is reported as CashInfoFail, whatever more
			// specific code it returned.
			if( cashInfoResult.getCode() != 100 )
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.CashInfoFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.CashInfoFail") );
				return returnResult;
			}
			
			// The balance is read from tmpParam2 and parsed. A null or non-numeric value throws
			// and is reported through the catch as CashUse. With a balance of 3000, an amount of
			// 3500 returns ChkPossCashFail, while exactly 3000 is allowed.
			int poss_cash = Integer.parseInt( tmpParam2.getBalance() );
			if( cashUseParam.getCashAmt() > poss_cash )
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkPossCashFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkPossCashFail") );	
				return returnResult;
			}
			
			// cash use
			String s_use_dy = sdf.format( cal.getTime() );
			// The current date always overwrites any s_use_dy already on the parameter, including
			// the registration day set by setCashPgRefun.
			cashUseParam.setS_use_dy( s_use_dy );

			// The use is written first and the stored balance is refreshed afterwards with
			// setCashMstUpd, the same order as in setCashFillup.
			param = dao.setCashUse( cashUseParam, pocSql, bkoSql );
					
			if ( param.getErr() != null )
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.CashUse") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.CashUse") );
				return returnResult;
			}
			
			// update balance
			CashInfoParam cashInfoParam = new CashInfoParam();
			cashInfoParam.setUser_mng_no( cashUseParam.getUserMngNo() );
			cashInfoParam.setPoc_id( cashUseParam.getPocId() );
			
			cashInfoParam =  util.setCashMstUpd( cashInfoParam, pocSql, bkoSql );
			
			if( cashInfoParam.getErr() != null )
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.CashMstUpd") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.CashMstUpd") );
				return returnResult;
			}
		}
		catch( Exception e )
		{
			// Parse failures and DAO exceptions end here with the CashUse code and the parameter
			// dump.
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.CashUse") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.CashUse") + " \uc778\uc790\uac12[" + cashUseParam.toString() + "]");
			return returnResult;
		}
		
		// --- setResult ---
		returnResult.setCode( ConfigReader.getResource("AccountResult.Code.Success") );
		returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.Success") );		
			
		// --- return ---
		return	returnResult;
	}
	/**
	 * set cash status of every cash use found for the parameter
	 * @param pram		: cash info with the status to set
	 * @param pocSql	: POC sql map client
	 * @param bkoSql	: BKO sql map client 
	 * @return	
	 * @throws Exception
	 */
	public AccountResult setCashSts( CashParam pram, SqlMapClient pocSql, SqlMapClient bkoSql  ) throws Exception
	{
		// dao
		CashDao dao = new CashDao();	
		AccountResult returnResult = new AccountResult();
		
		try
		{
			// Rows matching pram are read before the transaction starts. An empty list skips the
			// loop, commits nothing and still returns Success.
			List<CashParam> pList = dao.getCashInfoList( pram, pocSql, bkoSql );
			
			// Starts a transaction on bkoSql. The loop's writes are committed together at the end,
			// or rolled back through the same connection at the first failing row.
			bkoSql.startTransaction();
			
			for ( CashParam prams : pList ) 
			{
				// Writes to standard output, not to the log4j logger used elsewhere in this class.
				System.out.println("ord_no="+prams.getOrd_no()+"user_mng_no="+prams.getUser_mng_no()+"cash_use_uniq_id="+prams.getCash_use_uniq_id()+"poc_id="+prams.getPoc_id());
				// The status from the request overrides whatever status the loaded row carried.
				prams.setSts_flag( pram.getSts_flag() );
				returnResult = dao.setCashSts(prams, pocSql, bkoSql);
				
				// Success is tested against the integer parsed from the Success resource, not the
				// literal 100 used in the other methods. Any other code stops the loop.
				if( returnResult.getCode() != Integer.parseInt( ConfigReader.getResource( "AccountResult.Code.Success" ) ) )
				{
					// The rollback runs on the current connection before the method returns, so
					// rows updated earlier in the loop are reverted too. The finally block still
					// ends the transaction.
					bkoSql.getCurrentConnection().rollback();
				
					returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashSetSts" ) );
					returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashSetSts" ) );
					return returnResult;
				}
			}
			
			// The commit is reached only when every row's write returned Success.
			bkoSql.getCurrentConnection().commit();
		}
		catch( Exception e )
		{
			returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashSetSts" ) );
			returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashSetSts" ) );
			return returnResult;
		}
		finally
		{
			// endTransaction runs on every path out of the try block, including the return after a
			// rollback and the catch.
			bkoSql.endTransaction();
		}
		
		returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.Success" ) );
		returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.Success" ) );
	
		return returnResult;
	}
	
	/**
	 * Cancels the PG approval of a cash fillup and then cancels the fillup itself.
	 * @param cashPgCnclParam
	 * @param pocSql
	 * @param bkoSql
	 * @return
	 * @throws SQLException
	 */
	public AccountResult setCashPgCncl( CashFillupParam cashPgCnclParam, SqlMapClient pocSql, SqlMapClient bkoSql ) throws SQLException
	{
		// The order utility, the DAO and two settlement objects are built before validation.
		// ordSttl feeds the cancel pre-check and ordSttlInfo feeds the actual PG cancel.
		GifticonComplxOrderUtil gifticonComplxOrderUtil = new GifticonComplxOrderUtil( logger, configPath );
		
		AccountResult returnResult = new AccountResult();
		
		CashDao dao = new CashDao();
			
		OrdSttlObj ordSttl = new OrdSttlObj();
		OrdSttlObj ordSttlInfo = new OrdSttlObj();
		
		//1) parameter check
		if ( cashPgCnclParam.getUser_mng_no() == null || cashPgCnclParam.getUser_mng_no().trim().isEmpty())
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [USER_MNG_NO is Null]" );	
			return returnResult;
		}	
		
		if ( cashPgCnclParam.getPoc_id() == null || cashPgCnclParam.getPoc_id().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [POC_ID is Null]" );	
			return returnResult;
		}
		
		// The cash unique id names the one fillup to cancel. It drives the use check and the
		// fillup lookup below.
		if ( cashPgCnclParam.getCash_uniq_id() == null || cashPgCnclParam.getCash_uniq_id().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [CASH_UNIQ_ID is Null]" );	
			return returnResult;
		}
		
		if ( cashPgCnclParam.getRegr_id() == null || cashPgCnclParam.getRegr_id().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [REGR_ID is Null]" );	
			return returnResult;
		}
		
		if ( cashPgCnclParam.getSts_flag() == null || cashPgCnclParam.getSts_flag().trim().isEmpty() 
			|| cashPgCnclParam.getSts_flag().length() != 5 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [STS_FLAG is Null]" );	
			return returnResult;
		}
		
		if ( cashPgCnclParam.getFillup_typ() == null || cashPgCnclParam.getFillup_typ().trim().isEmpty() 
			|| cashPgCnclParam.getFillup_typ().length() != 5 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [FILLUP_TYP is Null]" );	
			return returnResult;
		}
		
		// The cancel cause code is required here and is passed unchanged to setCashFillupCncl,
		// which checks it again.
		if ( cashPgCnclParam.getSttl_cncl_caus_cd() == null || cashPgCnclParam.getSttl_cncl_caus_cd().trim().isEmpty() 
			|| cashPgCnclParam.getSttl_cncl_caus_cd().length() != 5 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [STTL_CNCL_CAUS_CD is Null]" );	
			return returnResult;
		}
		
		
		try
		{
			//   2) user and POC check
			UserInfoParam tmpParam = new UserInfoParam();
			tmpParam.setUser_mng_no( cashPgCnclParam.getUser_mng_no() );

			List<UserInfoParam> chkLst = dao.getUserInfoLst( tmpParam, pocSql, bkoSql );
			
			if( chkLst == null || chkLst.size() == 0)
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkUserFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkUserFail") );	
				return returnResult;
			}
			
			tmpParam.setPoc_id( cashPgCnclParam.getPoc_id() );
			List<UserInfoParam> chkLst2 = dao.getPocInfoLst( tmpParam, pocSql, bkoSql );
			
			if ( chkLst2 == null || chkLst2.size() == 0 )
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkPocFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkPocFail") );	
				return returnResult;
			}
			
			//	3) the cash must not have been used
			CashFillupParam tmpParam2 = new CashFillupParam();
			// Only the cash id is set on this lookup object, so the use list and the fillup list
			// below are both queried by that id alone.
			tmpParam2.setCash_uniq_id( cashPgCnclParam.getCash_uniq_id() );
			
			List<CashFillupParam> chkLst3 = dao.getCashUseLst( tmpParam2, pocSql, bkoSql ); 
				
			// A null list is treated like a non-empty one. Either a recorded use or a failed query
			// blocks the cancel with ChkUsedCashFail.
			if( chkLst3 == null || chkLst3.size() != 0 )
			{
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.ChkUsedCashFail" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.ChkUsedCashFail" ) );
				return returnResult;
			}
			
			// 4) original fillup
			List<CashFillupParam> tmpLst = dao.getCashFillupLst( tmpParam2, pocSql, bkoSql ); 
			
			// No fillup row for the id means there is nothing to cancel. A null list here throws
			// and ends in the generic CashPgCnclFail catch.
			if( tmpLst.size() == 0 )
			{
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashValidFail" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashValidFail" ) );
				return returnResult;
			}

			// 5) payment info of the original fillup
			String sttl_uniq_id = "";
			String Sttl_typ_cd = "";
			String pg_cncl_yn = "";
			String pg_aprv_dy = "";
			String pg_aprvno = "";
			String poc_id = "";
			
			
			int amt = 0;
			
			// When several rows come back, each pass overwrites the variables, so the values of
			// the last row are the ones used.
			for ( int i=0; i< tmpLst.size(); i++)
			{
				CashFillupParam prams = tmpLst.get(i);
				
				sttl_uniq_id = prams.getSttl_uniq_id();
				Sttl_typ_cd = prams.getSttl_typ_cd();
				pg_cncl_yn = prams.getPg_cncl_yn();
				
				pg_aprv_dy = prams.getPg_aprv_dy();
				pg_aprvno = prams.getPg_aprvno();
				poc_id = prams.getPoc_id();
				
				amt = prams.getAmt();
			}
				
			// The settlement id, the settlement type and a non-zero amount are all needed for the
			// PG cancel. If any of them is missing, the result is CashValidFail.
			if ( sttl_uniq_id == null || sttl_uniq_id.isEmpty() || amt == 0 || Sttl_typ_cd == null || Sttl_typ_cd.isEmpty() ){
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashValidFail" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashValidFail" ) );
				return returnResult;
			}
			
			// Any non-null cancel flag, whatever its value, is taken to mean a PG cancel already
			// exists.
			if ( pg_cncl_yn != null ){
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.chkPgCnclExist" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.chkPgCnclExist" ) );
				return returnResult;
			}

			// 6) PG cancel
			String val_pg_aprv_mobl = "";
			val_pg_aprv_mobl = cashPgCnclParam.getPg_aprv_mobl();
			
			// For settlement types BAA01, BAA02 and BAA05 the caller must supply an approval
			// mobile number of at least 10 characters after trimming. Other types skip this check,
			// so a 9-character number passes for BAA22 but fails for BAA01.
			if( ( Sttl_typ_cd.equals("BAA01") || Sttl_typ_cd.equals("BAA02") || Sttl_typ_cd.equals("BAA05") )   
					&& ( val_pg_aprv_mobl == null || val_pg_aprv_mobl.trim().isEmpty()  || val_pg_aprv_mobl.trim().length() < 10 ) )
			{
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.ChkPgAprvMoblInpFail" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.ChkPgAprvMoblInpFail" ) );
				return returnResult;				
			}
			
			// The stored fillup's settlement id and amount are copied onto the request for
			// setCashFillupCncl. pg_aprvno, pg_aprv_dy and sttl_typ_cd are not copied, so they
			// must already be on the request or setCashFillupCncl rejects it.
			cashPgCnclParam.setSttl_uniq_id( sttl_uniq_id );
			cashPgCnclParam.setAmt( amt );
			
			// The cancel day is set from the request's approval day here, but setCashFillupCncl
			// later replaces it with the current date.
			String s_cncl_dy = cashPgCnclParam.getPg_aprv_dy();
			cashPgCnclParam.setS_cncl_dy( s_cncl_dy );
			
			// The same fixed order number "NONE" is set on ordSttlInfo below and in
			// setCashPgRefun.
			cashPgCnclParam.setOrd_no( "NONE" );
			
			// The pre-check object carries the stored approval number, day, amount and settlement
			// type, plus the caller's mobile number.
			ordSttl.setPg_aprvno( pg_aprvno );
			ordSttl.setPg_aprv_dy( pg_aprv_dy );
			ordSttl.setOrd_amt( amt );
			ordSttl.setSttl_typ_cd( Sttl_typ_cd );
			ordSttl.setOrdr_mobl( cashPgCnclParam.getPg_aprv_mobl() );
			
			InqueryResult returnValue = new InqueryResult();
			returnValue = gifticonComplxOrderUtil.getPGCancelDataChk( ordSttl );
			
			// getPGCancelDataChk reports a blocking condition by returning a non-null result. Only
			// a null return lets the cancel go on.
			if ( returnValue != null ){
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashPgCnclChk" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashPgCnclChk" ) );
				return returnResult;
			}
				
			// The cancel object takes the amount as text and the POC id of the stored fillup, not
			// the POC id from the request.
			ordSttlInfo.setPg_aprvno( pg_aprvno );
			ordSttlInfo.setPg_aprv_dy( pg_aprv_dy );
			ordSttlInfo.setS_sttl_amt( amt+"" );
			ordSttlInfo.setSttl_typ_cd( Sttl_typ_cd );
			ordSttlInfo.setOrd_no( "NONE" );
			ordSttlInfo.setPoc_id( poc_id );
						
			ProcessResult pgResult = new ProcessResult( false );
			
			// cancelPGAprv performs the PG cancel. A null result stops before the fillup is
			// touched; a non-null result is used whether or not it succeeded.
			pgResult = gifticonComplxOrderUtil.cancelPGAprv( ordSttlInfo, bkoSql );
			
			
			if( pgResult == null ){
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashFillupCncl" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashFillupCncl" ) );
				return returnResult;
			}
			
			// 7) cancel the fillup with the PG result
			cashPgCnclParam.setErr_cd( pgResult.getErrorCode() );
			cashPgCnclParam.setErr_msg( pgResult.getErrorMessage() );
			
			AccountResult cashFillupCnclResult = new AccountResult();
			
			// The local fillup cancel runs even when the PG cancel did not succeed. The PG failure
			// is reported only after it, at the isSuccess check.
			cashFillupCnclResult = setCashFillupCncl( cashPgCnclParam, pocSql, bkoSql );
			
			logger.debug( "CashFillup Cancel : Code [" + cashFillupCnclResult.getCode() + "], Msg [ " + cashFillupCnclResult.getDesciption() + "]" );
			
			// A failed local cancel is reported as CashFillupCncl and takes priority over any PG
			// error.
			if( cashFillupCnclResult.getCode() != 100 ){
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashFillupCncl" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashFillupCncl" ) );
				return returnResult;
			}	
			
			// Reached only after the local cancel returned 100. A failed PG result then returns
			// its own error code and message instead of Success.
			if ( !pgResult.isSuccess() ){
				returnResult.setCode( pgResult.getErrorCode() );
				returnResult.setDescription( pgResult.getErrorMessage() );
				return returnResult;
			}
		}
		catch( OrderException ex )
        {
			ex.printStackTrace();
			// An OrderException keeps its own error code and message in the result.
			returnResult.setCode( ex.getErrorCode() );
			returnResult.setDescription( ex.getMessage() );
			return returnResult;
        }
		catch( Exception e )
		{
			e.printStackTrace();
			// Other exceptions get the CashPgCnclFail code, with the request dump appended to the
			// description.
			returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashPgCnclFail" ) );
			returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashCashPgCnclFailUse" ) + " \uc778\uc790\uac12[" + cashPgCnclParam.toString() + "]");
			return returnResult;
		}
			
		// --- setResult ---
		returnResult.setCode( ConfigReader.getResource("AccountResult.Code.Success") );
		returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.Success") );		
				
		// --- return ---
		return	returnResult;
	}
	
	/**
	 *  select refun info & insert refun table
	 * @param cashPgRefunParam
	 * @param pocSql
	 * @param bkoSql
	 * @return
	 * @throws Exception
	 */
	public AccountResult setCashPgRefun( RefunReqParam cashPgRefunParam, SqlMapClient pocSql, SqlMapClient bkoSql ) throws Exception
	{

		// Collects the cash use that is written after the refund record. Its toString also appears
		// in the catch description.
		CashUseParam cashUseRefunParam = new CashUseParam();
		
		AccountResult returnResult = new AccountResult();

		// Built with the same configuration path as this instance.
		Refun refun = new Refun( configPath );
		CashDao dao = new CashDao();
		
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
		
		// The requester member number is used as the user management number throughout this
		// method.
		if ( cashPgRefunParam.getREQR_MBR_NO() == null || cashPgRefunParam.getREQR_MBR_NO().trim().isEmpty())
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [USER_MNG_NO is Null]" );	
			return returnResult;
		}
		
		if ( cashPgRefunParam.getPOC_ID() == null || cashPgRefunParam.getPOC_ID().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [POC_ID is Null]" );	
			return returnResult;
		}
		
		if ( cashPgRefunParam.getCASH_UNIQ_ID() == null || cashPgRefunParam.getCASH_UNIQ_ID().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [CASH_UNIQ_ID is Null]" );	
			return returnResult;
		}

		try
		{
			UserInfoParam tmpParam = new UserInfoParam();
			tmpParam.setUser_mng_no( cashPgRefunParam.getREQR_MBR_NO() );

			List<UserInfoParam> chkLst = dao.getUserInfoLst( tmpParam, pocSql, bkoSql );
			if( chkLst == null || chkLst.size() == 0)
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkUserFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkUserFail") );	
				return returnResult;
			}
			
			tmpParam.setPoc_id( cashPgRefunParam.getPOC_ID() );
			List<UserInfoParam> chkLst2 = dao.getPocInfoLst( tmpParam, pocSql, bkoSql );
			
			if ( chkLst2 == null || chkLst2.size() == 0 )
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkPocFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkPocFail") );	
				return returnResult;
			}
			
			// the cash must not have been used
			CashFillupParam tmpParam2 = new CashFillupParam();
			tmpParam2.setCash_uniq_id( cashPgRefunParam.getCASH_UNIQ_ID() );
			
			// Unlike setCashPgCncl, a null use list here throws and is reported as
			// CashFillupRefunFail. Any recorded use blocks the refund with CashValidFail.
			List<CashFillupParam> chkLst3 = dao.getCashUseLst( tmpParam2, pocSql, bkoSql );
			
			if( chkLst3.size() != 0 ){
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashValidFail" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashValidFail" ) );
				return returnResult;						
			}
			
			// Queried with the same cash id. An empty result means there is no fillup to refund.
			List<CashFillupParam> chkLst4 = dao.getCashFillupLst( tmpParam2, pocSql, bkoSql ); 
			
			if( chkLst4.size() == 0 ){
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashValidFail" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashValidFail" ) );
				return returnResult;
			}
			
			String fillup_amt = "";
			
			// The amount comes from the last row returned and is turned from int into text. For
			// example, 10000 becomes "10000", which later sets both refund amounts and the cash
			// use amount.
			for ( int i=0; i< chkLst4.size(); i++)
			{
				CashFillupParam prams = chkLst4.get(i);
				
				fillup_amt = prams.getAmt() + "";
			}
			
			if( fillup_amt == null || fillup_amt.isEmpty() ){
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashFillupCncl" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashFillupCncl" ) );
				return returnResult;
			}
			
			String regr_id = "";
			String regr_nm = "";
			String regr_mobl = "";
			String regr_email = "";
			
			UserInfoParam userInfoParam = new UserInfoParam();
			userInfoParam.setUser_mng_no( cashPgRefunParam.getREQR_MBR_NO() );

			// A second user lookup, this time to read the requester's id, phone parts and email.
			List<UserInfoParam> userInfoLSt = dao.getUserInfoLst( userInfoParam, pocSql, bkoSql );
			
			if ( userInfoLSt.size() == 0 )
			{
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkUserFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkUserFail") );	
				return returnResult;
			}
			
			// requester info
			for ( int i=0; i< userInfoLSt.size(); i++)
			{
				UserInfoParam prams = userInfoLSt.get(i);
				
				regr_id = prams.getUser_id();
				regr_nm = prams.getUser_nm();
				// The mobile number is the three phone parts joined with no separator; "1", "22"
				// and "333" become "122333".
				regr_mobl = prams.getTel_m() + prams.getTel_d() + prams.getTel_n() ;
				regr_email = prams.getEmail();
			}
			
			// A missing user id on the last row stops the refund before any write.
			if( regr_id == null || regr_id.isEmpty() ){
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashFillupCncl" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashFillupCncl" ) );
				return returnResult;
			}
			
			// refund the whole fillup amount, then book it as a cash use
			AccountResult accountResult = new AccountResult();
			
			// The registration day and the refund day are both the current date in yyyyMMdd form.
			String reg_dt = sdf.format( cal.getTime() );
			
			// Defaults are filled in only when the caller left these fields blank, so explicit
			// values from the request are kept.
			if( cashPgRefunParam.getCUST_RGDTY_YN() == null || cashPgRefunParam.getCUST_RGDTY_YN().isEmpty() )	
				cashPgRefunParam.setCUST_RGDTY_YN("0");
			
			if( cashPgRefunParam.getREQ_PATH() == null || cashPgRefunParam.getREQ_PATH().isEmpty() )
				cashPgRefunParam.setREQ_PATH("ICG02");
			
			// The requester id defaults to the user id read above.
			if( cashPgRefunParam.getREQR_ID() == null || cashPgRefunParam.getREQR_ID().isEmpty()  )
				cashPgRefunParam.setREQR_ID( regr_id );
			
			/// cashUseParam //
			cashUseRefunParam.setCashUniqId( cashPgRefunParam.getCASH_UNIQ_ID() );
			
			// The refund always covers the whole fillup. Refund and real refund amounts both equal
			// the fillup amount, the rate is 100.00, the fee is 0 and ALL_REFUN_YN is set to 1.
			cashPgRefunParam.setREFUN_AMT( fillup_amt );
			cashPgRefunParam.setREAL_REFUN_AMT( fillup_amt );
			cashPgRefunParam.setREQR_MOBL( regr_mobl );
			cashPgRefunParam.setREQR_EMAIL( regr_email );
			cashPgRefunParam.setREG_DT( reg_dt );
			cashPgRefunParam.setREFUN_DT( reg_dt );
			// The cash id is cleared on the refund request after it was copied onto
			// cashUseRefunParam above.
			cashPgRefunParam.setCASH_UNIQ_ID( "" );
			cashPgRefunParam.setALL_REFUN_YN( "1" );
			cashPgRefunParam.setORDR_REFUN_YN( "0" );
			cashPgRefunParam.setREFUN_TYP_CD( "ICE07" );
			cashPgRefunParam.setREFUN_TYP( "BFE02" );
			cashPgRefunParam.setCASH_REFUN_TYP( "ICI01" );
			cashPgRefunParam.setPROC_PRG_CD( "ICA06" );
			cashPgRefunParam.setWORK_PRG_CD( "ICH01" );
			cashPgRefunParam.setREFUN_RT( "100.00" );
			cashPgRefunParam.setFEE( "0" );
			// The transaction opens only after every read and check. The refund write and the cash
			// use that follows run while it is open.
			bkoSql.startTransaction();
	 		
	 		// setRefunCashFillup takes bkoSql before pocSql, the reverse of the other calls here.
	 		// The account id of its result carries the new refund sequence.
	 		accountResult = refun.setRefunCashFillup( cashPgRefunParam, bkoSql, pocSql );
	 				
	 		// An empty account id means the refund was not recorded. Returning here skips the
	 		// commit, and the finally block ends the transaction.
	 		if( accountResult.getAccountID() == null || accountResult.getAccountID().isEmpty() ){
	 			returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashFillupRefunIns" ) );
	 			returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashFillupRefunIns" ) );
	 			return returnResult;
	 		}
	 		
	 		String refun_seq = accountResult.getAccountID();
	 		
	 		if( refun_seq == null || refun_seq.isEmpty() ){
	 			returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashFillupCncl" ) );
	 			returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashFillupCncl" ) );
	 			return returnResult;
	 		}
	 		
	 		AccountResult cashUseResult = new AccountResult();
	 		
	 		// The sequence is parsed as an int, so a non-numeric id throws into the catch.
	 		cashUseRefunParam.setRefunSeq( Integer.parseInt( refun_seq ) );
	 		cashUseRefunParam.setUserMngNo( cashPgRefunParam.getREQR_MBR_NO() );
	 		cashUseRefunParam.setPocId( cashPgRefunParam.getPOC_ID() );
	 		cashUseRefunParam.setOrdNo( "NONE" );
	 		// The cash use amount is the refund amount parsed back to an int, which equals the
	 		// fillup amount.
	 		cashUseRefunParam.setCashAmt( Integer.parseInt( cashPgRefunParam.getREFUN_AMT() ) );
	 		cashUseRefunParam.setS_use_dy( cashPgRefunParam.getREG_DT() );
	 		cashUseRefunParam.setStsFlag( "BFB07" );
	 		
	 		// setCashUse repeats the user, POC and balance checks. The refund completes only if
	 		// the current balance still covers the whole fillup amount.
	 		cashUseResult = setCashUse( cashUseRefunParam, pocSql, bkoSql );
	 		
	 		// The refund sequence is put on the result before the use is checked, so the caller
	 		// receives it even when the cash use fails.
	 		returnResult.setAccountID( refun_seq );
	 		
	 		if( cashUseResult.getCode() != 100 )
	 		{	
	 			returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashUse" ) );
	 			returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashUse" ) );
	 			return returnResult;
	 		}
	 		
	 		// The commit happens only after both the refund and the cash use succeeded. Every
	 		// earlier return skips it.
	 		bkoSql.commitTransaction();
		}
		catch( Exception e )
		{
			// The error is logged with its stack trace before it becomes the CashFillupRefunFail
			// result.
			logger.error( "setCashPgRefun=" + e.getMessage(), e );
			
			returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashFillupRefunFail" ) );
			returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashFillupRefunFail" ) + " \uc778\uc790\uac12[" + cashUseRefunParam.toString() + "]");
			return returnResult;
		}
		finally
		{
	 		// Ends the transaction on every path out of the try block.
	 		bkoSql.endTransaction();
		}
				
		returnResult.setCode( ConfigReader.getResource("AccountResult.Code.Success") );
		returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.Success") );
			
			// --- return ---
			return	returnResult;
	}
	
	/**
	 * Cancels a cash fillup that has not been used and updates the balance.
	 * @param cashFillupCnclParam
	 * @param pocSql
	 * @param bkoSql
	 * @return
	 * @throws Exception
	 */
	public AccountResult setCashFillupCncl( CashFillupParam cashFillupCnclParam, SqlMapClient pocSql, SqlMapClient bkoSql ) throws Exception
	{
		// dao
				CashDao dao = new CashDao();
				CashUtil util = new CashUtil();
					
				// Stricter than setCashFillup: the approval number and an eight-character approval
				// day are both required here, because nothing in this method fills them in.
				AccountResult returnResult = new AccountResult();
				
				// The calendar supplies the current date as the cancel day, overwriting any
				// s_cncl_dy set by setCashPgCncl.
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
		
		if ( cashFillupCnclParam.getUser_mng_no() == null || cashFillupCnclParam.getUser_mng_no().trim().isEmpty())
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [USER_MNG_NO is Null]" );	
			return returnResult;
		}
		
		if ( cashFillupCnclParam.getPoc_id() == null || cashFillupCnclParam.getPoc_id().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [POC_ID is Null]" );	
			return returnResult;
		}
		
		if ( cashFillupCnclParam.getCash_uniq_id() == null || cashFillupCnclParam.getCash_uniq_id().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [CASH_UNIQ_ID is Null]" );	
			return returnResult;
		}
		
		if ( cashFillupCnclParam.getRegr_id() == null || cashFillupCnclParam.getRegr_id().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [REGR_ID is Null]" );	
			return returnResult;
		}
		
		if ( cashFillupCnclParam.getPg_aprvno() == null || cashFillupCnclParam.getPg_aprvno().trim().isEmpty() )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [PG_APRVNO is Null]" );	
			return returnResult;
		}
		
		if ( cashFillupCnclParam.getPg_aprv_dy() == null || cashFillupCnclParam.getPg_aprv_dy().trim().isEmpty()
			|| cashFillupCnclParam.getPg_aprv_dy().length() != 8 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [PG_APRV_DY is Null]" );	
			return returnResult;
		}
		if ( cashFillupCnclParam.getSttl_typ_cd() == null || cashFillupCnclParam.getSttl_typ_cd().trim().isEmpty()
			|| cashFillupCnclParam.getSttl_typ_cd().length() != 5 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [STTL_TYP_CD is Null]" );	
			return returnResult;
		}
		
		if ( cashFillupCnclParam.getSts_flag() == null || cashFillupCnclParam.getSts_flag().trim().isEmpty() 
			|| cashFillupCnclParam.getSts_flag().length() != 5 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [STS_FLAG is Null]" );	
			return returnResult;
		}
		
		if ( cashFillupCnclParam.getFillup_typ() == null || cashFillupCnclParam.getFillup_typ().trim().isEmpty() 
			|| cashFillupCnclParam.getFillup_typ().length() != 5 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [FILLUP_TYP is Null]" );	
			return returnResult;
		}
		
		if ( cashFillupCnclParam.getSttl_cncl_caus_cd() == null || cashFillupCnclParam.getSttl_cncl_caus_cd().trim().isEmpty() 
			|| cashFillupCnclParam.getSttl_cncl_caus_cd().length() != 5 )
		{
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ParameterError") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError") + " [STTL_CNCL_CAUS_CD is Null]" );	
			return returnResult;
		}
		
		try
		{
			//   2) user and POC check
			UserInfoParam tmpParam = new UserInfoParam();
			tmpParam.setUser_mng_no( cashFillupCnclParam.getUser_mng_no() );

			List<UserInfoParam> chkLst = dao.getUserInfoLst( tmpParam, pocSql, bkoSql );
			
			if( chkLst == null || chkLst.size() == 0)
			{
				// Each failure is logged at debug level with the code and description it is about
				// to return.
				logger.debug( "CashFillup Cancel : User Check Code[" 
						+ ConfigReader.getResource( "AccountResult.Code.ChkUserFail" ) + ", Msg[" 
						+ ConfigReader.getResource( "AccountResult.Description.ChkUserFail" ) + "]" );
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkUserFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkUserFail") );	
				return returnResult;
			}
			
			tmpParam.setPoc_id( cashFillupCnclParam.getPoc_id() );
			List<UserInfoParam> chkLst2 = dao.getPocInfoLst( tmpParam, pocSql, bkoSql );
			
			if ( chkLst2 == null || chkLst2.size() == 0 )
			{
				logger.debug( "CashFillup Cancel : User Check Code[" 
						+ ConfigReader.getResource( "AccountResult.Code.ChkPocFail" ) + ", Msg[" 
						+ ConfigReader.getResource( "AccountResult.Description.ChkPocFail" ) + "]" );
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.ChkPocFail") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ChkPocFail") );	
				return returnResult;
			}

			//	3) the cash must not have been used
			CashFillupParam tmpParam2 = new CashFillupParam();
			tmpParam2.setCash_uniq_id( cashFillupCnclParam.getCash_uniq_id() );
			
			List<CashFillupParam> chkLst3 = dao.getCashUseLst( tmpParam2, pocSql, bkoSql ); 
			
			// Any recorded use blocks the cancel. A null list throws and is reported through the
			// catch as CashFillupCncl.
			if( chkLst3.size() > 0 ){
				logger.debug( "CashFillup Cancel : User Check Code[" 
						+ ConfigReader.getResource( "AccountResult.Code.CashValidFail" ) + ", Msg[" 
						+ ConfigReader.getResource( "AccountResult.Description.CashValidFail" ) + "]" );
				returnResult.setCode( ConfigReader.getResource( "AccountResult.Code.CashValidFail" ) );
				returnResult.setDescription( ConfigReader.getResource( "AccountResult.Description.CashValidFail" ) );
				return returnResult;						
			}
			
			// 4) cancel the fillup
			String s_cncl_dy = sdf.format( cal.getTime() );
			cashFillupCnclParam.setS_cncl_dy( s_cncl_dy );
			
			// The cancel is written with dao.setCashFillup, the same method setCashFillup uses.
			// Here the parameter carries the cancel day, the cause code and any PG error fields
			// set on it.
			cashFillupCnclParam = dao.setCashFillup( cashFillupCnclParam, pocSql, bkoSql );
				
			if ( cashFillupCnclParam.getErr() != null  ){
				
				logger.debug( "CashFillup Cancel : User Check Code[" 
						+ ConfigReader.getResource( "AccountResult.Code.CashFillupCncl" ) + ", Msg[" 
						+ ConfigReader.getResource( "AccountResult.Description.CashFillupCncl" ) + "]" );
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.CashFillupCncl") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.CashFillupCncl") );
				return returnResult;
			}
			
			// 5) update balance
			CashInfoParam cashInfoParam = new CashInfoParam();
			cashInfoParam.setUser_mng_no( cashFillupCnclParam.getUser_mng_no() );
			cashInfoParam.setPoc_id( cashFillupCnclParam.getPoc_id() );

			// The stored balance is refreshed after the cancel is written, as after a fillup or a
			// use.
			cashInfoParam = util.setCashMstUpd( cashInfoParam, pocSql, bkoSql );
			
			if( cashInfoParam.getErr() != null )
			{
				logger.debug( "CashFillup Cancel : User Check Code[" + ConfigReader.getResource( "AccountResult.Code.CashMstUpd" ) + ", Msg[" + ConfigReader.getResource( "AccountResult.Description.CashMstUpd" ) + "]" );
				returnResult.setCode( ConfigReader.getResource("AccountResult.Code.CashMstUpd") );
				returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.CashMstUpd") );
				return returnResult;
			}
		}
		catch( Exception e )
		{
			// The log entry includes the exception and the parameter dump, and the returned
			// description repeats the dump.
			logger.debug( "CashFillup Cancel : User Check Code[" + ConfigReader.getResource( "AccountResult.Code.CashFillupCncl" ) + ", Msg[" + ConfigReader.getResource( "AccountResult.Description.CashFillupCncl" ) + " \uc778\uc790\uac12[" + cashFillupCnclParam.toString() + "]", e );
			returnResult.setCode( ConfigReader.getResource("AccountResult.Code.CashFillupCncl") );
			returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.CashFillupCncl") + " \uc778\uc790\uac12[" + cashFillupCnclParam.toString() + "]");
			return returnResult;
		}
		
		// --- setResult ---
		returnResult.setCode( ConfigReader.getResource("AccountResult.Code.Success") );
		returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.Success") );		
		
				// --- return ---
				return	returnResult;
	}
	
}
