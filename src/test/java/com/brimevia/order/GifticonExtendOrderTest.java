/*
 * Tests coupon extension by GifticonExtendOrder. canExtend is asked either by coupon number or by
 * POC, order and line, and extendOrder runs either through an ExtendParam or through a coupon
 * number. Refusals are checked against codes read from the config resources. Orders for the limit
 * tests are inserted by orderAtTheLimit with the extension count already at EXTEND_LIMIT_COUNT, so
 * any further extension must be refused.
 */
package com.brimevia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brimevia.SqlMapClientManager;
import com.brimevia.TestDatabases;
import com.brimevia.config.ConfigReader;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

public class GifticonExtendOrderTest {

	private static SqlMapClient bko;
	private static SqlMapClient poc;
	private static GifticonExtendOrder geo;

	@BeforeClass
	public static void setUp() throws Exception {
		String config = TestDatabases.config();
		SqlMapClientManager.getInstance();
		bko = SqlMapClientManager.getSqlMap("BKO");
		poc = SqlMapClientManager.getSqlMap("POC");
		// Every call in this class passes the POC map first and the BKO map second.
		geo = new GifticonExtendOrder(config);
	}

	private static int code(String key) {
		return Integer.parseInt(ConfigReader.getResource(key));
	}

	// expired coupons of TestMain 22 and 23, checked and extended in each form
	@Test
	public void extendsExpiredCoupons() throws Exception {
		// Both forms of canExtend must report the coupon extendable before the extension;
		// afterwards the same coupon is reported not extendable with the ExchDate error code.
		assertTrue(geo.canExtend("999135819152", poc, bko).elementAt(0).isCanExtend());
		assertTrue(geo.canExtend("N00003", "O0113000135819", 1, poc, bko).elementAt(0).isCanExtend());
		IAccountOrderResult result = geo.extendOrder(new ExtendParam("N00003", "O0113000135819", 1, false), poc, bko);
		assertEquals(code("AccountResult.Code.Success"), result.getCode());
		ExtendQueryInfo extended = geo.canExtend("999135819152", poc, bko).elementAt(0);
		assertFalse(extended.isCanExtend());
		assertEquals(ConfigReader.getResource("Extend.Code.ExchDate"), extended.getErrorCode());

		// The coupon-number form of extendOrder, with null as its second argument and true as its
		// third; only the success code is checked.
		result = geo.extendOrder("999770564177", null, true, poc, bko);
		assertEquals(code("AccountResult.Code.Success"), result.getCode());
	}

	// an order line whose coupon was extended as often as the limit allows
	private static Statement orderAtTheLimit(Connection conn, String orderNo, String cpno) throws Exception {
		// Writes the order, its single line and one detail row with EXCH_TO_DY 20130331, then
		// returns the statement so a caller can add rows on the same connection before committing.
		Statement st = conn.createStatement();
		st.executeUpdate("INSERT INTO ORD (ORD_NO, POC_ID, S_ORD_DY, ORD_DT, ORD_AMT, POC_TYP_CD, ORD_STS_CD)"
				+ " VALUES ('" + orderNo + "', 'N00003', '20130101', DATE '2013-01-01', 1000, 'NAB01', 'IAA02')");
		st.executeUpdate("INSERT INTO ORD_L (ORD_NO, POC_ID, ORD_SEQ, PROD_ID, ORD_QTY, PROC_STS_CD, S_PROD_PRC, S_REAL_PRC)"
				+ " VALUES ('" + orderNo + "', 'N00003', 1, 'S1000001', 1, 'IAB02', 1000, 1000)");
		st.executeUpdate("INSERT INTO ORD_DET (ORD_NO, POC_ID, ORD_SEQ, PROD_SEQ, PROD_ID, UNIT_PROD_ID, CPNO, EXCH_FR_DY, EXCH_TO_DY, EXTEND_CNT)"
				+ " VALUES ('" + orderNo + "', 'N00003', 1, 1, 'S1000001', 'U1000001', '" + cpno + "', '20130101', '20130331', "
				+ ConfigReader.getProperty("EXTEND_LIMIT_COUNT") + ")");
		return st;
	}

	@Test
	public void refusesAnExtensionPastTheLimit() throws Exception {
		Connection conn = bko.getDataSource().getConnection();
		// Each test uses its own order and coupon number so the inserts do not collide within one
		// run.
		orderAtTheLimit(conn, "O0101000000016", "997010100016");
		if (!conn.getAutoCommit()) conn.commit();
		conn.close();

		IAccountOrderResult result = geo.extendOrder(new ExtendParam("N00003", "O0101000000016", 1, false), poc, bko);
		assertEquals(code("Extend.Code.LimitCount"), result.getCode());
	}

	@Test
	public void refusesADeductibleCouponPastTheLimitBeforeExtendingIt() throws Exception {
		Connection conn = bko.getDataSource().getConnection();
		// Adds a MINUS_CPN_ISSU row for the same coupon through the returned statement, before the
		// commit.
		orderAtTheLimit(conn, "O0101000000017", "997010100017").executeUpdate("INSERT INTO MINUS_CPN_ISSU (POC_ID, ORD_NO, ORD_SEQ, PROD_SEQ, PROD_ID, CPNO, CPN_PROD_CD)"
				+ " VALUES ('N00003', 'O0101000000017', 1, 1, 'S1000001', '997010100017', 'P1')");
		if (!conn.getAutoCommit()) conn.commit();
		conn.close();

		IAccountOrderResult result = geo.extendOrder(new ExtendParam("N00003", "O0101000000017", 1, false), poc, bko);
		assertEquals(code("Extend.Code.LimitCount"), result.getCode());
		// No MINUS_CPN_EXTEND row is written, so the limit refusal comes before anything is
		// recorded for the deductible coupon.
		assertEquals("0", TestDatabases.value(bko, "SELECT COUNT(*) FROM MINUS_CPN_EXTEND WHERE ORD_NO = 'O0101000000017'"));
	}

	@Test
	public void refusesAnUnknownCoupon() throws Exception {
		// An unknown coupon makes extendOrder return ParameterError, while canExtend throws an
		// OrderException whose error code, compared as text, is the ServerError resource.
		assertEquals(code("AccountResult.Code.ParameterError"), geo.extendOrder("990000000000", null, true, poc, bko).getCode());
		try {
			geo.canExtend("990000000000", poc, bko);
			// fail() is reached only if canExtend returns normally.
			fail();
		} catch (OrderException expected) {
			assertEquals(ConfigReader.getResource("AccountResult.Code.ServerError"), expected.getErrorCode());
		}
	}
}
