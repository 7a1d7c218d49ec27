/*
 * Tests B2B and B2B2C ordering by GifticonOrder against the shared databases: b2b builds the
 * parameters, an order call writes the rows, and rows reads them back through one bound key.
 * Further tests check receive limits, payment limits, concurrent orders, and refusals for an
 * over-limit receiver, an unknown POC and an empty list. Each test uses its own receiver number,
 * from 01006000001 to 01006000008, so the counts it reads are its own.
 */
package com.brimevia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brimevia.SqlMapClientManager;
import com.brimevia.TestDatabases;
import com.brimevia.TestThread;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class GifticonOrderB2BTest {

	private static String config;
	private static GifticonOrder order;
	private static SqlMapClient bko;
	private static SqlMapClient poc;
	private static String today;

	@BeforeClass
	public static void setUp() throws Exception {
		config = TestDatabases.config();
		SqlMapClientManager.getInstance();
		bko = SqlMapClientManager.getSqlMap("BKO");
		poc = SqlMapClientManager.getSqlMap("POC");
		order = new GifticonOrder(config);
		today = new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/**
	 * Each product ID becomes one item with the same quantity, receiver and send media CAF01; with
	 * no IDs the list is empty, which refusesAnEmptyOrderList relies on. Campaign 10000, today's
	 * date and orderer 01006000000 are defaults that a test may override.
	 */
	private static AccountParam b2b(String pocID, String kind, String receiverMDN, int qty, String... productIDs) {
		Vector<AccountOrderInfo> list = new Vector<AccountOrderInfo>();
		for (String productID : productIDs) {
			AccountOrderInfo item = new AccountOrderInfo(productID);
			item.setQty(qty);
			item.setReceiverMDN(receiverMDN);
			item.setSendMedia("CAF01");
			list.add(item);
		}
		AccountParam ap = new AccountParam(pocID, list);
		ap.setPOCKindCode(kind);
		ap.setCampainID("10000");
		ap.setOrderDate(today);
		ap.setOrderMDN("01006000000");
		return ap;
	}

	/** First column of each row the query gives. */
	private static List<String> rows(SqlMapClient sql, String query, String key) throws Exception {
		List<String> values = new ArrayList<String>();
		Connection conn = sql.getDataSource().getConnection();
		PreparedStatement ps = conn.prepareStatement(query);
		ps.setString(1, key);
		ResultSet rs = ps.executeQuery();
		while (rs.next()) values.add(rs.getString(1));
		conn.close();
		return values;
	}

	@Test
	public void writesAB2BOrder() throws Exception {
		AccountParam ap = b2b("N00170", "NAB03", "01006000001", 1, "S0012408");
		// The order is flagged as a test send under campaign M1445421; the status read back must
		// be IAA06, and one B2B day count must be recorded for the receiver.
		ap.setTestSendOrder(true);
		ap.setCampainID("M1445421");
		IAccountOrderResult result = order.orderB2B(ap, bko, poc);
		assertEquals(100, result.getCode());
		// toString of a one-element list gives [value], so each of these checks also asserts that
		// exactly one row exists.
		assertEquals("[IAA06]", rows(bko, "SELECT ORD_STS_CD FROM ORD WHERE POC_ID = 'N00170' AND ORD_NO = ?", result.getOrderNo()).toString());
		assertEquals("[S0012408]", rows(bko, "SELECT PROD_ID FROM ORD_L WHERE POC_ID = 'N00170' AND ORD_NO = ?", result.getOrderNo()).toString());
		assertEquals("[1]", rows(bko, "SELECT B2B_DD_CNT FROM RCV_CNT WHERE PROD_ID = 'S0012408' AND RCV_MOBL = ?", "01006000001").toString());
	}

	@Test
	public void issuesCouponsOfAB2B2COrder() throws Exception {
		// S1000001: our own number; S1000002: from the partner pool; S1000003: issued by the point network
		Field paid = Class.forName("com.brimevia.connect.GifticonToOcb").getDeclaredField("paid");
		paid.setAccessible(true);
		paid.set(null, true);
		IAccountOrderResult result;
		try {
			result = order.orderB2B2C(b2b("N00252", "NAB04", "01006000002", 1, "S1000001", "S1000002", "S1000003"), bko, poc);
		} finally {
			paid.set(null, false);
		}
		assertEquals(100, result.getCode());
		// Rows are ordered by ORD_SEQ so the three coupons line up with S1000001, S1000002 and
		// S1000003 in the order they were listed.
		List<String> coupons = rows(bko, "SELECT CPNO FROM ORD_DET WHERE POC_ID = 'N00252' AND ORD_NO = ? ORDER BY ORD_SEQ", result.getOrderNo());
		assertEquals(3, coupons.size());
		// The first coupon must be 999 followed by nine digits, twelve in all; the second must
		// start with P1000002; the third must be the one recorded in MINUS_CPN_FILLUP.
		assertTrue(coupons.get(0), coupons.get(0).matches("999\\d{9}"));
		assertTrue(coupons.get(1), coupons.get(1).startsWith("P1000002"));
		assertEquals(coupons.subList(2, 3), rows(bko, "SELECT CPNO FROM MINUS_CPN_FILLUP WHERE POC_ID = 'N00252' AND ORD_NO = ?", result.getOrderNo()));
		// One SMS row must exist per coupon, three in all.
		assertEquals(3, rows(bko, "SELECT CID FROM SMS_SEND_L WHERE POC_ID = 'N00252' AND ORD_NO = ?", result.getOrderNo()).size());
	}

	// the point network refuses the unpaid charge: the order fails and the unit taken goes back to stock
	@Test
	public void givesTheStockBackWhenCouponIssueFails() throws Exception {
		// Reads the unit's sold total before the failing order, then reads it again inside the
		// catch; fail() throws an AssertionError, which the OrderException catch does not take.
		String sold = "SELECT SUM(TOT_SALE_CNT) FROM UNIT_PROD_STK WHERE UNIT_PROD_ID = 'U1000003'";
		String before = TestDatabases.value(poc, sold);
		try {
			order.orderB2B2C(b2b("N00252", "NAB04", "01006000008", 1, "S1000003"), bko, poc);
			fail();
		} catch (OrderException expected) {
			assertEquals(before, TestDatabases.value(poc, sold));
		}
	}

	@Test
	public void answersReceiveAndPaymentLimits() throws Exception {
		// S0003411 allows 5 a day per receiver
		ReceiveLimitParam param = new ReceiveLimitParam("01006000003", 1);
		param.setProductID("S0003411");
		param.setQTY(3);
		param.setAccountType("BAA05");
		// Three of the five allowed per day, with no prior count, so the receiver can receive.
		assertTrue(order.checkReceiver(param, bko).isCanReceive());

		// Records three units received for both the day and the month, then asks again: 3 + 2 = 5
		// stays within the limit of 5, while 3 + 3 = 6 goes over it.
		BKOReceiveCount count = new BKOReceiveCount();
		count.setReceiveMDN("01006000003");
		count.setProductID("S0003411");
		count.setAccountType("BAA05");
		count.setB2CPerDaily(3);
		count.setB2CPerMonthly(3);
		Vector<BKOReceiveCount> counts = new Vector<BKOReceiveCount>();
		counts.add(count);
		// insertReceiveCount runs inside a transaction on the BKO map; endTransaction in finally
		// closes the transaction whether or not the commit was reached.
		bko.startTransaction();
		try {
			new OrderDAO().insertReceiveCount(counts, bko);
			bko.commitTransaction();
		} finally {
			bko.endTransaction();
		}
		assertTrue(order.checkReceiver("BAA05", "01006000003", "S0003411", 2, bko).isCanReceive());
		assertFalse(order.checkReceiver("BAA05", "01006000003", "S0003411", 3, bko).isCanReceive());

		// phone bills: 50000 a day
		assertEquals(1000, order.checkLimit("N00003", "01006000003", "BAA05", 50000, poc).getErrorCode());
		assertEquals(6300, order.checkLimit("N00003", "01006000003", "BAA05", 50001, poc).getErrorCode());
	}

	@Test
	public void runsConcurrentOrders() throws Exception {
		// Counts the POC's orders before two TestThreads start with 3 each; each join waits up to
		// 60 seconds, and both threads must have ended before the count is compared.
		int orders = rows(poc, "SELECT ORD_NO FROM ORD WHERE POC_ID = ?", "N00003").size();
		TestThread[] threads = { new TestThread(config, 3, "Thread-0"), new TestThread(config, 3, "Thread-1") };
		for (TestThread t : threads) t.start();
		for (TestThread t : threads) t.join(60000);
		for (TestThread t : threads) assertFalse(t.isAlive());
		// the driver's order asks 2400 for a 1000 product: every order is refused before payment
		assertEquals(orders, rows(poc, "SELECT ORD_NO FROM ORD WHERE POC_ID = ?", "N00003").size());
	}

	@Test
	public void refusesAReceiverOverTheLimit() throws Exception {
		// Six units of S0003411, one over its five per day, give code 616 with the receiver number
		// in the description, and no RCV_CNT row is written for that receiver.
		IAccountOrderResult result = order.orderB2B(b2b("N00003", "NAB03", "01006000004", 6, "S0003411"), bko, poc);
		assertEquals(616, result.getCode());
		assertTrue(result.getDesciption(), result.getDesciption().contains("01006000004"));
		assertEquals(0, rows(bko, "SELECT RCV_MOBL FROM RCV_CNT WHERE RCV_MOBL = ?", "01006000004").size());
	}

	@Test
	public void refusesAnUnknownPOC() throws Exception {
		// N09999 is a POC that does not exist: the call must return code 400, and no order row may
		// be written under it.
		IAccountOrderResult result = order.orderB2B(b2b("N09999", "NAB03", "01006000005", 1, "S1000001"), bko, poc);
		assertEquals(400, result.getCode());
		assertEquals(0, rows(bko, "SELECT ORD_NO FROM ORD WHERE POC_ID = ?", "N09999").size());
	}

	@Test
	public void refusesAnEmptyOrderList() throws Exception {
		try {
			// With no product IDs the order throws an OrderException with error code "800" instead
			// of returning a result.
			order.orderB2B(b2b("N00252", "NAB03", "01006000006", 1), bko, poc);
			fail();
		} catch (OrderException oe) {
			assertEquals("800", oe.getErrorCode());
		}
	}

	@Test
	public void keepsTheEventOfAnOrder() throws Exception {
		AccountParam ap = b2b("N00252", "NAB04", "01006000007", 1, "S1000001");
		// The event ID set on the parameter must be stored in ORD.EVT_ID; get(0) also requires at
		// least one coupon row, and assertNotNull requires its number to be set.
		ap.setEventID("E1000001");
		IAccountOrderResult result = order.orderB2B2C(ap, bko, poc);
		assertEquals(100, result.getCode());
		assertEquals("[E1000001]", rows(bko, "SELECT EVT_ID FROM ORD WHERE POC_ID = 'N00252' AND ORD_NO = ?", result.getOrderNo()).toString());
		assertNotNull(rows(bko, "SELECT CPNO FROM ORD_DET WHERE POC_ID = 'N00252' AND ORD_NO = ?", result.getOrderNo()).get(0));
	}
}
