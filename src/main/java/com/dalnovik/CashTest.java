/*
 * Runs three cash operations in order with hard-coded test values: a balance inquiry, a top-up,
 * and a PG cancellation. Each result's code and description are printed. One CashDao supplies both
 * SQL map clients, and a single GifticonCash instance serves all three calls. Each step builds its
 * own parameter object. returnResult is overwritten by every call, so each print shows only the
 * step just run.
 */
package com.dalnovik;

import com.brimevia.order.AccountResult;
import com.dalnovik.cash.GifticonCash;
import com.dalnovik.cash.dao.CashDao;
import com.dalnovik.cash.dto.CashFillupParam;
import com.dalnovik.cash.dto.CashInfoParam;
import com.ibatis.sqlmap.client.SqlMapClient;

/**
 * 캐쉬충전 테스트 클래스
 *
 * 캐쉬조회시 아래의 항목을 모두 SETTING 하여 입력하면 된다.
 */

public class CashTest {
	/**
	 * The doubled backslashes are Java escapes, so the runtime value is a Windows path ending in
	 * one backslash. It is passed unchanged to the GifticonCash constructor when no argument is
	 * given.
	 */
	public static String configFullPath = "C:\\workspace\\enhancement_GIFTICON3_OrderLib_Merge\\";

	public static void main(String[] args) throws Exception {
		// bkoSql Connection 생성
		CashDao cashDao = new CashDao();
		SqlMapClient bkoSql = cashDao.getBkoSqlClientDao();
		// Every GifticonCash call below takes pocSql before bkoSql, which is the reverse of the
		// order in which these clients are obtained.
		SqlMapClient pocSql = cashDao.getPocSqlClientDao();

		// The first command-line argument, if present, replaces the default config directory;
		// extra arguments are ignored.
		GifticonCash cash = new GifticonCash(args.length > 0 ? args[0] : configFullPath);
		// This empty result is never read, because getCashInfo's return value replaces it before
		// the first print.
		AccountResult returnResult = new AccountResult();

		//1. 캐쉬정보 조회
		CashInfoParam cashInfoParam = new CashInfoParam();
		cashInfoParam.setUser_mng_no("1000033300");
		// The inquiry passes several comma-separated ids in one string, while the top-up and
		// cancel steps each pass a single id.
		cashInfoParam.setPoc_id("N00271,N00272,N00001");
		
		returnResult = cash.getCashInfo(cashInfoParam, pocSql, bkoSql);

		System.out.println("getCode() : " + returnResult.getCode() + " getDescription() : " + returnResult.getDesciption() );
		System.out.println("getBalance : " + returnResult.getCashBalance() + " getTotCash : " + returnResult.getTotCash() + " getTotCashUse : " + returnResult.getTotCashUse());

		//2. 캐쉬충전
		CashFillupParam cashFillupParam = new CashFillupParam();
		cashFillupParam.setUser_mng_no("1000149641");
		cashFillupParam.setPoc_id("N00271");
		cashFillupParam.setAmt(10000);
		cashFillupParam.setSts_flag("BFA01");
		cashFillupParam.setFillup_typ("BFD01");
		cashFillupParam.setSttl_typ_cd("BAA22");
		cashFillupParam.setAccountTyp("BAA22");
		cashFillupParam.setAccountPrice("10000");
		cashFillupParam.setBillString("asfasdfsadfsdf");

		cashFillupParam.setPg_aprvno("garaPG20121110");
		cashFillupParam.setPg_aprv_dy("20121110");
		cashFillupParam.setPg_aprv_mobl("01011119999");
		// The error code and message are set to empty strings rather than left unset.
		cashFillupParam.setErr_cd("");
		cashFillupParam.setErr_msg("");

		returnResult = cash.setCashFillup(cashFillupParam, pocSql, bkoSql);
		System.out.println("getCode() : " + returnResult.getCode() + " getDesciption() : " + returnResult.getDesciption());

		//3. PG 취소
		CashFillupParam cashPgCnclParam = new CashFillupParam();
		
		cashPgCnclParam.setUser_mng_no("1000000006");
		cashPgCnclParam.setPoc_id("N00271");
		// The cancellation names an existing cash record by cash_uniq_id and sets regr_id and a
		// cancel cause code. The top-up parameters set none of these.
		cashPgCnclParam.setCash_uniq_id("CF00000000062025");

		cashPgCnclParam.setRegr_id("bo_test_02");
		cashPgCnclParam.setPg_aprvno("garaPG123456");
		cashPgCnclParam.setPg_aprv_dy("20121113");
		cashPgCnclParam.setPg_aprv_mobl("0109911");
		cashPgCnclParam.setSttl_typ_cd("BAA22");
		// The status flag differs from the top-up's value; the fill-up type and settlement type
		// match it.
		cashPgCnclParam.setSts_flag("BFA08");
		cashPgCnclParam.setFillup_typ("BFD01");
		cashPgCnclParam.setSttl_cncl_caus_cd("BDA01");


		returnResult = cash.setCashPgCncl(cashPgCnclParam, pocSql, bkoSql);
		System.out.println("getCode() : " + returnResult.getCode() + " getDesciption() : " + returnResult.getDesciption());
		
	}

}
