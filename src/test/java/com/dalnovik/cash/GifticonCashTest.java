/*
 * Tests GifticonCash fill-up, use, status change, balance check and PG refund for members of
 * N00271, with the BKO and POC clients taken from CashDao. setUp seeds two members, each with one
 * fill-up. Every use goes to the same member and order through use, so balances carry over between
 * tests; the tests therefore compare against a balance read at their start rather than fixed sums.
 */
package com.dalnovik.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.brimevia.TestDatabases;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountResult;
import com.dalnovik.cash.dao.CashDao;
import com.dalnovik.cash.dto.CashFillupParam;
import com.dalnovik.cash.dto.CashInfoParam;
import com.dalnovik.cash.dto.CashParam;
import com.dalnovik.cash.dto.CashUseParam;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class GifticonCashTest {

	private static GifticonCash cash;
	private static SqlMapClient bko;
	private static SqlMapClient poc;

	@BeforeClass
	public static void setUp() throws Exception {
		String config = TestDatabases.config();
		CashDao dao = new CashDao();
		bko = dao.getBkoSqlClientDao();
		poc = dao.getPocSqlClientDao();
		cash = new GifticonCash(config);
		// 2400000001 holds 5000 of cash at N00271; 2400000002 filled up 7000 by card (BAA38)
		Connection conn = bko.getDataSource().getConnection();
		Statement st = conn.createStatement();
		st.executeUpdate("INSERT INTO MBR (USER_MNG_NO, USER_ID) VALUES ('2400000001', 'cash1'), ('2400000002', 'cash2')");
		st.executeUpdate("INSERT INTO POC_MBR (POC_ID, USER_MNG_NO) VALUES ('N00271', '2400000001'), ('N00271', '2400000002')");
		st.executeUpdate("INSERT INTO CASH_FILLUP (CASH_UNIQ_ID, USER_MNG_NO, POC_ID, STTL_TYP_CD, AMT, VALID_PERIOD_FROM, VALID_PERIOD_TO,"
				+ " STS_FLAG, STTL_UNIQ_ID, PG_APRVNO, PG_APRV_DY) VALUES"
				+ " ('CF00000002400001', '2400000001', 'N00271', 'BAA03', 5000, '20000101000001', '20991231235959', 'BFA01', 'ST1', 'PG1', '20200101'),"
				+ " ('CF00000002400002', '2400000002', 'N00271', 'BAA38', 7000, '20000101000001', '20991231235959', 'BFA01', 'ST2', 'PG2', '20200101')");
		conn.commit();
		conn.close();
	}

	/**
	 * Reads the balance for N00271 as a string and parses it, so a balance that is not a whole
	 * number throws NumberFormatException.
	 */
	private static int balance(String userMngNo) throws Exception {
		CashInfoParam info = new CashInfoParam();
		info.setUser_mng_no(userMngNo);
		info.setPoc_id("N00271");
		return Integer.parseInt(cash.getCashInfo(info, poc, bko).getCashBalance());
	}

	private static AccountResult use(int amount) throws Exception {
		CashUseParam use = new CashUseParam();
		use.setUserMngNo("2400000001");
		use.setPocId("N00271");
		use.setOrdNo("O2400000000001");
		use.setOrdSeq("1");
		use.setCashAmt(amount);
		use.setStsFlag("BFB01");
		return cash.setCashUse(use, poc, bko);
	}

	@Test
	public void fillsUpAndUsesCash() throws Exception {
		int before = balance("2400000001");
		CashFillupParam fillup = new CashFillupParam();
		fillup.setUser_mng_no("2400000001");
		fillup.setPoc_id("N00271");
		fillup.setAmt(3000);
		fillup.setSts_flag("BFA01");
		fillup.setFillup_typ("BFD01");
		fillup.setSttl_typ_cd("BAA03");
		fillup.setPg_aprvno("PG2400003");
		fillup.setPg_aprv_dy(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		assertEquals(100, cash.setCashFillup(fillup, poc, bko).getCode());
		// Filling up 3000 raises the balance by exactly that amount.
		assertEquals(before + 3000, balance("2400000001"));
		assertEquals(100, use(1000).getCode());
		// Using 1000 lowers it again, leaving before plus 2000.
		assertEquals(before + 2000, balance("2400000001"));
	}

	@Test
	public void setsTheCashStatusTwiceThenCommitsAUse() throws Exception {
		assertEquals(100, use(100).getCode());
		CashParam sts = new CashParam();
		sts.setOrd_no("O2400000000001");
		sts.setSts_flag("BFB08");
		// Both status changes on the order succeed in turn.
		assertEquals(100, cash.setCashSts(sts, poc, bko).getCode());
		sts.setSts_flag("BFB09");
		assertEquals(100, cash.setCashSts(sts, poc, bko).getCode());
		// a status the table cannot hold fails the change
		sts.setSts_flag("BFB099");
		assertEquals(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.CashSetSts")), cash.setCashSts(sts, poc, bko).getCode());
		// No use row of the order is left with another status, so the change reached every use of
		// the order, including those made by other tests.
		assertEquals("0", TestDatabases.value(bko, "SELECT COUNT(*) FROM CASH_USE WHERE ORD_NO = 'O2400000000001' AND STS_FLAG <> 'BFB09'"));
		assertEquals(100, use(200).getCode());
		// The new use is the only BFB01 row, so the BFB01 sum is just its 200.
		assertEquals("200", TestDatabases.value(bko, "SELECT SUM(AMT) FROM CASH_USE WHERE ORD_NO = 'O2400000000001' AND STS_FLAG = 'BFB01'"));
	}

	@Test
	public void refusesAUsePastTheBalance() throws Exception {
		int before = balance("2400000001");
		// One more than the balance is refused with ChkPossCashFail.
		assertEquals(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.ChkPossCashFail")), use(before + 1).getCode());
		// The refused use leaves the balance unchanged.
		assertEquals(before, balance("2400000001"));
	}

	@Test
	public void refusesThePgRefundWhileThePgSaysUnpaid() throws Exception {
		CashFillupParam cancel = new CashFillupParam();
		// Refers to member 2400000002's seeded 7000 card fill-up by its ID, PG approval number and
		// date.
		cancel.setUser_mng_no("2400000002");
		cancel.setPoc_id("N00271");
		cancel.setCash_uniq_id("CF00000002400002");
		cancel.setRegr_id("tester");
		cancel.setPg_aprvno("PG2");
		cancel.setPg_aprv_dy("20200101");
		cancel.setPg_aprv_mobl("01024000002");
		cancel.setSttl_typ_cd("BAA38");
		cancel.setSts_flag("BFA08");
		cancel.setFillup_typ("BFD01");
		cancel.setSttl_cncl_caus_cd("BDA01");
		AccountResult result = cash.setCashPgCncl(cancel, poc, bko);
		// The refund must fail, but with neither the CashPgCnclChk code nor ParameterError, so the
		// refusal comes from neither of those two checks.
		assertNotEquals(100, result.getCode());
		assertNotEquals(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.CashPgCnclChk")), result.getCode());
		assertNotEquals(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.ParameterError")), result.getCode());
	}
}
