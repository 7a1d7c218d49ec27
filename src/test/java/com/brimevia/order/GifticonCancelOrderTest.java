/*
 * Exercises GifticonCancelOrder against the shared test databases: each test either places an
 * order through GifticonOrder or inserts rows straight into the tables, runs a cancel, then reads
 * order status, coupon codes, stock counts and failure records back with TestDatabases.value.
 * setUp calls TestDatabases.config first, since its first call empties the data folder and starts
 * the servers before any connection is opened. Expected result codes come from config resources
 * through code(), so the assertions follow the configured values. The data folder is emptied only
 * once per run, so rows persist between tests, and each test uses its own order and phone numbers.
 */
package com.brimevia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brimevia.SqlMapClientManager;
import com.brimevia.TestDatabases;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.coupon.CouponGenerator;
import com.brimevia.order.ocb.CancelUsePointParam;
import com.brimevia.stock.Stock;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class GifticonCancelOrderTest {

	/**
	 * Card number passed unchanged both to the use-point cancel and to the save in
	 * cancelsOCBUseAndSave.
	 */
	private static final String OCB_CARD = "v0VnQtn0R2+rArVqLDmOhlGlGq7qs1Ydt2f9+zV/0X0pqs6iQUCcri04CYr5TUQAGO9zvC81SZsQuQNvtrdOA6RQ+FZmZMwnZ5N9BPu30oxIs60IAeZ/CwukQ2mZ97jXcMYmAm0L1gLKdiUFQwYJL6A3mYfznr0gWicZuSjBvTY=";

	private static String config;
	private static SqlMapClient bko;
	private static SqlMapClient poc;
	private static GifticonCancelOrder canc;

	@BeforeClass
	public static void setUp() throws Exception {
		// Must run before the SqlMapClientManager calls, because the first config() call clears
		// the data folder before the first connection is made.
		config = TestDatabases.config();
		// The return value is not used; the call comes before the named maps are fetched.
		SqlMapClientManager.getInstance();
		bko = SqlMapClientManager.getSqlMap("BKO");
		poc = SqlMapClientManager.getSqlMap("POC");
		// One GifticonCancelOrder instance is shared by every test of the class.
		canc = new GifticonCancelOrder(config);
	}

	/**
	 * Reads a result code from the config resources and parses it; a missing or non-numeric key
	 * throws NumberFormatException here instead of producing a silent mismatch.
	 */
	private static int code(String key) {
		return Integer.parseInt(ConfigReader.getResource(key));
	}

	/**
	 * Builds a cancel request for one order with cancel cause BDA06 and runs it with the POC map
	 * first and the BKO map second.
	 */
	private static IInqueryResult cancel(String pocID, String orderNo) throws Exception {
		CancelAccountParam param = new CancelAccountParam(orderNo, pocID);
		param.setCancleCauseCode("BDA06");
		return canc.cancel(param, poc, bko);
	}

	// a B2B order placed the TestMain 1 way (sent for real), its coupons issued, then cancelled
	@Test
	public void cancelsAnOrder() throws Exception {
		// One item at 40000 with quantity 1, so the item price, real price, order amount and
		// account amount all agree at 40000.
		Vector<AccountOrderInfo> items = new Vector<AccountOrderInfo>();
		AccountOrderInfo item = new AccountOrderInfo("S0012408");
		item.setQty(1);
		item.setPrice(40000);
		item.setRealPrice(40000);
		item.setReceiverMDN("01077777777");
		item.setSendMedia("CAF01");
		item.setSendSeq(1);
		item.setCampainSendSeq(1);
		items.add(item);
		AccountParam ap = new AccountParam("N00170", items);
		ap.setAccountAmount("40000");
		ap.setOrderAmount(40000);
		// The order date is today's yyyyMMdd, so the order belongs to the day the test runs.
		ap.setOrderDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		ap.setPOCKindCode("NAB03");
		ap.setOrderMDN("01077777777");
		ap.setCampainSendSeq(3);
		ap.setCampainID("M1445421");
		ap.setAccountYN(true);
		// orderB2B takes BKO before POC, the reverse of cancel's argument order; the test expects
		// code 100 from it.
		IAccountOrderResult order = new GifticonOrder(config).orderB2B(ap, bko, poc);
		assertEquals(100, order.getCode());
		// The generated order number is copied into the parameter because CouponGenerator is built
		// from the parameter alone and must address the order just written.
		ap.setOrderNumber(order.getOrderNo());
		// Coupons are issued before the cancel, and the same BKO map is passed as both of
		// generateCouponNumber's arguments.
		new CouponGenerator(ap).generateCouponNumber(bko, bko);

		assertEquals(code("AccountResult.Code.Success"), cancel("N00170", order.getOrderNo()).getCode());
		// After a successful cancel, the order status must be IAA03 and the coupon code of its
		// detail row IAC05; value reads only the first row.
		assertEquals("IAA03", TestDatabases.value(bko, "SELECT ORD_STS_CD FROM ORD WHERE ORD_NO = '" + order.getOrderNo() + "'"));
		assertEquals("IAC05", TestDatabases.value(bko, "SELECT CPNO_PROC_CD FROM ORD_DET WHERE ORD_NO = '" + order.getOrderNo() + "'"));
	}

	// the units of a product issued as one coupon share one coupon number, sent once
	@Test
	public void issuesOneCouponForTheUnitsOfAnIntegratedProduct() throws Exception {
		// Seeds a sale product flagged CPN_INTG_ISSU_YN = '1' with two unit products, plus one
		// order line of quantity 1 for it, so the generator sees one line covering two units.
		Connection conn = bko.getDataSource().getConnection();
		Statement st = conn.createStatement();
		st.executeUpdate("INSERT INTO SALE_PROD (PROD_ID, PROD_NM, CPN_INTG_ISSU_YN) VALUES ('S9900001', 'integrated', '1')");
		st.executeUpdate("INSERT INTO UNIT_PROD (UNIT_PROD_ID, UNIT_PROD_NM) VALUES ('U9900001', 'a'), ('U9900002', 'b')");
		st.executeUpdate("INSERT INTO SALE_PROD_UNIT (PROD_ID, PROD_SEQ, UNIT_PROD_ID) VALUES ('S9900001', 1, 'U9900001'), ('S9900001', 2, 'U9900002')");
		st.executeUpdate("INSERT INTO ORD (ORD_NO, POC_ID, ORDR_MOBL, S_ORD_DY, ORD_AMT, ORD_STS_CD) VALUES ('O9900000000001', 'N00003', '01099000001', '20200101', 1000, 'IAA02')");
		st.executeUpdate("INSERT INTO ORD_L (ORD_NO, POC_ID, ORD_SEQ, PROD_ID, ORD_QTY, S_ORD_DY, PROC_STS_CD, RCVR_MOBL, SEND_MEDIA_CD)"
				+ " VALUES ('O9900000000001', 'N00003', 1, 'S9900001', 1, '20200101', 'IAB02', '01099000001', 'CAF01')");
		// Commits only when autocommit is off, so the seeded rows are visible to the map's own
		// connections in either mode.
		if (!conn.getAutoCommit()) conn.commit();
		conn.close();
		Vector<AccountOrderInfo> items = new Vector<AccountOrderInfo>();
		items.add(new AccountOrderInfo("S9900001"));
		AccountParam ap = new AccountParam("N00003", items);
		ap.setOrderNumber("O9900000000001");
		new CouponGenerator(ap).generateCouponNumber(bko, bko);
		// "2/1" means two detail rows, one per unit, sharing a single distinct coupon number.
		assertEquals("2/1", TestDatabases.value(bko, "SELECT COUNT(*) || '/' || COUNT(DISTINCT CPNO) FROM ORD_DET WHERE ORD_NO = 'O9900000000001'"));
		// Exactly one SMS row for the order: the shared coupon is sent once, not once per unit.
		assertEquals("1", TestDatabases.value(bko, "SELECT COUNT(*) FROM SMS_SEND_L WHERE ORD_NO = 'O9900000000001'"));
	}

	// an event order whose coupon the receiver already used is not cancelled
	@Test
	public void refusesAnEventOrderWithAUsedCoupon() throws Exception {
		// Seeds an order carrying an EVT_ID whose only detail row has coupon code IAC04, the state
		// this test treats as a used coupon.
		Connection conn = bko.getDataSource().getConnection();
		Statement st = conn.createStatement();
		st.executeUpdate("INSERT INTO ORD (ORD_NO, POC_ID, ORDR_ID, ORDR_MOBL, S_ORD_DY, ORD_DT, ORD_AMT, POC_TYP_CD, ORD_STS_CD, EVT_ID)"
				+ " VALUES ('O1209000000001', 'N00003', 'event-tester', '01000000009', '20141209', DATE '2014-12-09', 1000, 'NAB01', 'IAA02', 'E0000001')");
		st.executeUpdate("INSERT INTO ORD_L (ORD_NO, POC_ID, ORD_SEQ, PROD_ID, ORD_QTY, S_ORD_DY, PROC_STS_CD, RCVR_MOBL, S_PROD_PRC, S_REAL_PRC, SEND_MEDIA_CD)"
				+ " VALUES ('O1209000000001', 'N00003', 1, 'S1000001', 1, '20141209', 'IAB02', '01000000009', 1000, 1000, 'CAF01')");
		st.executeUpdate("INSERT INTO ORD_DET (ORD_NO, POC_ID, ORD_SEQ, PROD_SEQ, PROD_ID, UNIT_PROD_ID, CPNO, EXCH_FR_DY, EXCH_TO_DY, CPNO_PROC_CD)"
				+ " VALUES ('O1209000000001', 'N00003', 1, 1, 'S1000001', 'U1000001', '997120900001', '20141209', '20150308', 'IAC04')");
		st.executeUpdate("INSERT INTO ORD_STTL (ORD_NO, POC_ID, STTL_TYP_CD, S_STTL_AMT, PG_APRV_NO, PG_APRV_DY)"
				+ " VALUES ('O1209000000001', 'N00003', 'BAA03', 1000, 'INI1209000000001', '20141209')");
		if (!conn.getAutoCommit()) conn.commit();
		conn.close();
		// The cancel answers with the NotCancelEvent code, and the order status stays at IAA02, so
		// the order was not changed.
		assertEquals(code("SaleProd.code.Verify.NotCancelEvent"), cancel("N00003", "O1209000000001").getCode());
		assertEquals("IAA02", TestDatabases.value(bko, "SELECT ORD_STS_CD FROM ORD WHERE ORD_NO = 'O1209000000001'"));
	}

	// TestMain 8's order: its stock is given back once; a second cancel finds it cancelled
	@Test
	public void cancelsAnOrderOnlyOnce() throws Exception {
		// Reads the total stock of the product's first unit before and after the cancel, so the
		// check holds whatever stock earlier tests left.
		Stock stock = new Stock(config);
		int before = stock.getProductInfo("S0012408", poc).getUnitProducts().elementAt(0).getTotalStock();
		// Order O0114031614092 is not created by this test; it must already be present in the data
		// when the test runs.
		assertEquals(code("AccountResult.Code.Success"), cancel("N00170", "O0114031614092").getCode());
		// The first cancel must raise the unit's total stock by exactly one.
		assertEquals(before + 1, stock.getProductInfo("S0012408", poc).getUnitProducts().elementAt(0).getTotalStock());
		// A second cancel of the same order is refused with AlreadyCancelOrder; only the code is
		// checked here, not the stock.
		assertEquals(code("SaleProd.code.Verify.AlreadyCancelOrder"), cancel("N00170", "O0114031614092").getCode());
	}

	// the card PG (a billing stand-in) finds no payment to cancel: the order stays cancelled, the refusal is recorded;
	// the orderer's count the order took is given back
	@Test
	public void recordsTheCancelThePGRefuses() throws Exception {
		// Seeds an order-count row for the orderer with every period count at 1, so the test can
		// later see the day count go back to 0.
		Connection conn = poc.getDataSource().getConnection();
		conn.createStatement().executeUpdate("INSERT INTO SALE_PROD_ORD_MNG (PROD_ORDR_ID, POC_TYP_CD, PROD_ID, PERDD_ORD_CNT, PERMM_ORD_CNT,"
				+ " PERYR_ORD_CNT, TOT_ORD_CNT, PERDD_BAS_DY, PERMM_BAS_YM, PERYR_BAS_YR, TOT_BAS_DY)"
				+ " VALUES ('cancel-tester', 'NAB01', 'S1000001', 1, 1, 1, 1, '20141208', '201412', '2014', '20141208')");
		if (!conn.getAutoCommit()) conn.commit();
		conn.close();
		conn = bko.getDataSource().getConnection();
		Statement st = conn.createStatement();
		// Order, line, coupon detail and a BAA03 payment row whose PG approval number the card PG
		// does not know.
		st.executeUpdate("INSERT INTO ORD (ORD_NO, POC_ID, ORDR_ID, ORDR_MOBL, S_ORD_DY, ORD_DT, ORD_AMT, POC_TYP_CD, ORD_STS_CD)"
				+ " VALUES ('O1208000000001', 'N00003', 'cancel-tester', '01000000008', '20141208', DATE '2014-12-08', 1000, 'NAB01', 'IAA02')");
		st.executeUpdate("INSERT INTO ORD_L (ORD_NO, POC_ID, ORD_SEQ, PROD_ID, ORD_QTY, S_ORD_DY, PROC_STS_CD, RCVR_MOBL, S_PROD_PRC, S_REAL_PRC, SEND_MEDIA_CD)"
				+ " VALUES ('O1208000000001', 'N00003', 1, 'S1000001', 1, '20141208', 'IAB02', '01000000008', 1000, 1000, 'CAF01')");
		st.executeUpdate("INSERT INTO ORD_DET (ORD_NO, POC_ID, ORD_SEQ, PROD_SEQ, PROD_ID, UNIT_PROD_ID, CPNO, EXCH_FR_DY, EXCH_TO_DY)"
				+ " VALUES ('O1208000000001', 'N00003', 1, 1, 'S1000001', 'U1000001', '997120800001', '20141208', '20150307')");
		st.executeUpdate("INSERT INTO ORD_STTL (ORD_NO, POC_ID, STTL_TYP_CD, S_STTL_AMT, PG_APRV_NO, PG_APRV_DY)"
				+ " VALUES ('O1208000000001', 'N00003', 'BAA03', 1000, 'INI1208000000001', '20141208')");
		if (!conn.getAutoCommit()) conn.commit();
		conn.close();

		IInqueryResult result = cancel("N00003", "O1208000000001");
		// The cancel returns PG.Cancel.Code.Fail, yet the order status becomes IAA08 instead of
		// the starting IAA02, so the order side is still cancelled.
		assertEquals(code("PG.Cancel.Code.Fail"), result.getCode());
		assertEquals("IAA08", TestDatabases.value(bko, "SELECT ORD_STS_CD FROM ORD WHERE ORD_NO = 'O1208000000001'"));
		// The refusal text returned to the caller must equal the text stored in STTL_CNCL.ERR_MSG
		// for the order.
		assertEquals(result.getDesciption(), TestDatabases.value(bko, "SELECT ERR_MSG FROM STTL_CNCL WHERE ORD_NO = 'O1208000000001'"));
		// The orderer's day count drops from 1 to 0 even though the PG refused the cancel.
		assertEquals("0", TestDatabases.value(poc, "SELECT PERDD_ORD_CNT FROM SALE_PROD_ORD_MNG WHERE PROD_ORDR_ID = 'cancel-tester'"));
	}

	// an order whose coupons are not issued yet is not cancelled, and its stock is not given back
	@Test
	public void keepsTheStockOfAnOrderItCannotCancel() throws Exception {
		// Seeds an order line marked PRE_PROD_YN = 1 with no ORD_DET row, so no coupon exists for
		// it.
		Connection conn = bko.getDataSource().getConnection();
		Statement st = conn.createStatement();
		st.executeUpdate("INSERT INTO ORD (ORD_NO, POC_ID, ORDR_ID, ORDR_MOBL, S_ORD_DY, ORD_DT, ORD_AMT, POC_TYP_CD, ORD_STS_CD)"
				+ " VALUES ('O1210000000001', 'N00003', 'stock-tester', '01000000010', '20141210', DATE '2014-12-10', 1000, 'NAB01', 'IAA02')");
		st.executeUpdate("INSERT INTO ORD_L (ORD_NO, POC_ID, ORD_SEQ, PROD_ID, ORD_QTY, S_ORD_DY, PROC_STS_CD, RCVR_MOBL, S_PROD_PRC, S_REAL_PRC, SEND_MEDIA_CD, PRE_PROD_YN)"
				+ " VALUES ('O1210000000001', 'N00003', 1, 'S1000001', 1, '20141210', 'IAB02', '01000000010', 1000, 1000, 'CAF01', 1)");
		st.executeUpdate("INSERT INTO ORD_STTL (ORD_NO, POC_ID, STTL_TYP_CD, S_STTL_AMT, PG_APRV_NO, PG_APRV_DY)"
				+ " VALUES ('O1210000000001', 'N00003', 'BAA03', 1000, 'INI1210000000001', '20141210')");
		if (!conn.getAutoCommit()) conn.commit();
		conn.close();
		// Sums the sold count over every stock row of the unit and compares it as text before and
		// after the cancel; if the sum is null on both sides, the values still compare equal.
		String sold = "SELECT SUM(TOT_SALE_CNT) FROM UNIT_PROD_STK WHERE UNIT_PROD_ID = 'U1000001'";
		String before = TestDatabases.value(poc, sold);
		// The cancel reports DatabaseError and leaves the order status at IAA02.
		assertEquals(code("AccountResult.Code.DatabaseError"), cancel("N00003", "O1210000000001").getCode());
		assertEquals("IAA02", TestDatabases.value(bko, "SELECT ORD_STS_CD FROM ORD WHERE ORD_NO = 'O1210000000001'"));
		assertEquals(before, TestDatabases.value(poc, sold));
	}

	// a use cancel the point server does not know (TestMain 12); a save cancelled once (TestMain 3)
	@Test
	public void cancelsOCBUseAndSave() throws Exception {
		// A use cancel with fixed card, approval number, trade date, trade time and amount, for
		// which the point server is expected to answer code 31.
		CancelUsePointParam use = new CancelUsePointParam();
		use.setCardNumber(OCB_CARD);
		use.setApprovalNumber("G13641786");
		use.setTradeDate("20100309");
		use.setTradeTime("095242");
		use.setTradeAmount("1500");
		assertEquals(31, canc.cancelUsePoint(use).getCode());

		// A save of 1200 points is made first so there is something to cancel; the first cancel
		// must succeed, and a second cancel with the same parameter must get CancelledTransaction.
		AccountParam save = new AccountParam("N00115");
		save.setOrderNumber("O1110001215886");
		save.setAccountAmount("1200");
		save.setAccountTypeCode("BAA03");
		save.setOCBSavePoint(1200);
		save.setOCBCardNumber(OCB_CARD);
		assertEquals(100, new GifticonOrder(config).saveOCBPoint(save, bko).getCode());
		CancelAccountParam param = new CancelAccountParam("O1110001215886", "N00115");
		param.setOrderCancel(true);
		assertEquals(code("AccountResult.Code.Success"), canc.cancelOCBSavePoint(param, bko).getCode());
		assertEquals(code("AccountResult.Code.CancelledTransaction"), canc.cancelOCBSavePoint(param, bko).getCode());
	}

	// the payment type and amount of an order, as a cancel reads them
	@Test
	public void readsTheAccountType() throws Exception {
		// Expects the existing order O0407000289803 to be a BAA03 payment of 1000;
		// getAccountAmount returns an Integer, so the expected value is boxed with
		// Integer.valueOf.
		AccountTypeResult type = canc.getAccountType("N00003", "O0407000289803", bko);
		assertEquals("BAA03", type.getAccountType());
		assertEquals(Integer.valueOf(1000), type.getAccountAmount());
	}

	// the OCB fail list (TestMain 14), and a phone-bill cancel sent again that CPBS still refuses
	@Test
	public void sendsCPBSCancelsAgain() throws Exception {
		// cancelOCB is given O0310% as its order argument; its result is not checked, so it only
		// has to return without throwing.
		CancelCPBS cpbs = new CancelCPBS(config);
		cpbs.cancelOCB("O0310%", bko);
		// The phone-bill cancel must fail, and the error message it returns must match the one
		// stored in CPBS_CNCL_FAIL for the order.
		ProcessResult result = cpbs.cancelMobileCpbs("N00003", "O0310000030001", "01000000003", "850", bko);
		assertFalse(result.isSuccess());
		assertEquals(result.getErrorMessage(), TestDatabases.value(bko, "SELECT ERR_MSG FROM CPBS_CNCL_FAIL WHERE ORD_NO = 'O0310000030001'"));
	}
}
