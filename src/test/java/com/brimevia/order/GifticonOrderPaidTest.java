/*
 * Drives GifticonOrder end to end against the BKO and POC databases: each payment method gets a
 * parameter object built by the helpers below, and its result code is checked, with 100 as the
 * accepted code. setUp seeds one four-line gift order, GIFT, with coupons, an SNS auth row and an
 * OCB saving row, and the receiver, SNS and list-deletion tests all work on that shared order. The
 * card and real-time transfer tests switch the static KcpPaid flag on for the exact amount and
 * always switch it off again. Each OCB test uses its own card number, so point balances do not
 * carry over between tests.
 */
package com.brimevia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brimevia.SqlMapClientManager;
import com.brimevia.TestDatabases;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.MyGifticonInfo;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.kcp.KcpPaid;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Paid orders (card, phone bill, OCB points, real-time transfer), OCB inquiry and saving, receiver
 * changes, SNS receivers and my-gifticon list deletion.
 */
public class GifticonOrderPaidTest
{
	/** A delivered SNS gift of four lines (S0005146, one coupon each), set up below. */
	private static final String GIFT = "O0190000000801";

	private static GifticonOrder order;
	private static SqlMapClient bko;
	private static SqlMapClient poc;
	private static String today;

	@BeforeClass
	public static void setUp() throws Exception
	{
		String config = TestDatabases.config();
		SqlMapClientManager.getInstance();
		bko = SqlMapClientManager.getSqlMap("BKO");
		poc = SqlMapClientManager.getSqlMap("POC");
		order = new GifticonOrder(config);
		// Formatted as yyyyMMdd and used as both the order date and the PG date of the paid
		// orders.
		today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// the gift's receiver 01000000009 got auth number 135790; its orderer saved OCB points by amount
		Connection conn = bko.getDataSource().getConnection();
		Statement st = conn.createStatement();
		st.executeUpdate("INSERT INTO ORD (ORD_NO, POC_ID, ORDR_MOBL, S_ORD_DY, ORD_DT, ORD_AMT, POC_TYP_CD, ORD_STS_CD)"
				+ " VALUES ('" + GIFT + "', 'N00258', '01000000008', '20190101', SYSDATE, 6000, 'NAB01', 'IAA02')");
		// SYSTEM_RANGE(1, 4) yields X from 1 to 4, so the lines get ORD_SEQ 1 to 4 and receivers
		// 01000000001 to 01000000004.
		st.executeUpdate("INSERT INTO ORD_L (ORD_NO, POC_ID, ORD_SEQ, PROD_ID, PROC_STS_CD, RCVR_MOBL, SEND_MEDIA_CD)"
				+ " SELECT '" + GIFT + "', 'N00258', X, 'S0005146', 'IAB02', '0100000000' || X, 'CAF01' FROM SYSTEM_RANGE(1, 4)");
		// Each line gets one coupon, 900190000801 to 900190000804, at 1500, so the four prices add
		// up to the 6000 ORD_AMT above.
		st.executeUpdate("INSERT INTO ORD_DET (ORD_NO, POC_ID, ORD_SEQ, PROD_SEQ, PROD_ID, UNIT_PROD_ID, CPNO, EXCH_FR_DY, EXCH_TO_DY, PROD_PRC)"
				+ " SELECT '" + GIFT + "', 'N00258', X, 1, 'S0005146', 'U0005146', '90019000080' || X, '20000101', '20991231', 1500"
				+ " FROM SYSTEM_RANGE(1, 4)");
		st.executeUpdate("INSERT INTO SNS_RCVR_AUTH (POC_ID, ORD_NO, RCVR_MOBL, SEND_SEQ, AUTH_NO, VALID_TO_DT)"
				+ " VALUES ('N00258', '" + GIFT + "', '01000000009', 0, '135790', DATE '2099-12-31')");
		st.executeUpdate("INSERT INTO OCB_ACML_L (POC_ID, ORD_NO, ACML_SEQ, CRD_NO, SAVE_AMT, OCB_REQ_CD, ACML_SUCC_YN)"
				+ " VALUES ('N00258', '" + GIFT + "', 0, 'TESTOCBCARD-0700', 6000, 'IGB01', 1)");
		// Commits only when the connection has auto-commit off, so the seeded rows are committed
		// before any test reads them through another connection.
		if (!conn.getAutoCommit()) conn.commit();
		conn.close();
	}

	/**
	 * Reads a result code from the configuration by key; a value that is not a whole number makes
	 * Integer.parseInt throw.
	 */
	private static int code(String key)
	{
		return Integer.parseInt(ConfigReader.getResource(key));
	}

	/**
	 * Builds one order line with list price and real price equal, and with the same CAF01 send
	 * media as the seeded gift lines.
	 */
	private static AccountOrderInfo item(String productID, int price, int qty, String receiverMDN)
	{
		AccountOrderInfo item = new AccountOrderInfo(productID);
		item.setPrice(price);
		item.setRealPrice(price);
		item.setQty(qty);
		item.setReceiverMDN(receiverMDN);
		item.setSendMedia("CAF01");
		return item;
	}

	/**
	 * The amount is real price times quantity, e.g. 890 × 1 = 890, the same figure the card test
	 * passes to KcpPaid.set; the orderer's MDN is the receiver's, so each order is sent to
	 * oneself.
	 */
	private static AccountParam paid(String pocID, AccountOrderInfo item, String accountType, String approvalNo)
	{
		int amount = item.getRealPrice() * item.getQty();
		AccountParam ap = new AccountParam(pocID, item);
		ap.setOrderMemberID("pay-tester");
		ap.setPOCKindCode("NAB01");
		ap.setOrderMDN(item.getReceiverMDN());
		ap.setOrderDate(today);
		ap.setAccountPGDate(today);
		ap.setAccountAmount(String.valueOf(amount));
		ap.setOrderAmount(amount);
		ap.setAccountTypeCode(accountType);
		ap.setPGApprovalNumber(approvalNo);
		return ap;
	}

	/**
	 * Builds an OCB order of S0006240 at 1200 each for one orderer, so qty 50 asks for 60000
	 * points; callers vary only the card and the quantity.
	 */
	private static AccountParam ocbOrder(String card, int qty)
	{
		AccountParam ap = new AccountParam("N00115", item("S0006240", 1200, qty, "01000000041"));
		ap.setOrderMemberID("pay-tester");
		ap.setOrderMDN("01000000041");
		ap.setOrderDate(today);
		ap.setAccountAmount(String.valueOf(1200 * qty));
		ap.setOrderAmount(1200 * qty);
		ap.setOCBCardNumber(card);
		ap.setOCBCardPin("1234");
		ap.setOCBMinNumber("01000000041");
		return ap;
	}

	/**
	 * Builds a one-line parameter that points at line orderSeq of the seeded GIFT order with a new
	 * receiver.
	 */
	private static AccountParam giftLine(int orderSeq, String receiverMDN)
	{
		AccountOrderInfo item = item("S0005146", 1500, 1, receiverMDN);
		item.setOrderSeq(orderSeq);
		AccountParam ap = new AccountParam("N00258", item);
		ap.setOrderNumber(GIFT);
		return ap;
	}

	@Test
	public void cardOrderIsAcceptedOnceThePgReportsItPaid() throws Exception
	{
		// Marks 890 as paid at the PG before the order asks for approval.
		KcpPaid.set(true, 890);
		try
		{
			IAccountOrderResult result = order.orderCredit(paid("N00272", item("S0014003", 890, 1, "01000000021"), "BAA24", "KCP-TEST-00000021"), poc, bko);
			assertEquals(100, result.getCode());
			assertNotNull(result.getOrderNo());
		}
		finally
		{
			// Resets the static flag even when an assertion fails, so no other test runs with a
			// paid amount still set.
			KcpPaid.set(false, 0);
		}
	}

	@Test
	public void phoneBillOrderIsRefusedWhileUnpaid() throws Exception
	{
		AccountMobileParam mp = new AccountMobileParam("N00261", item("S0003490", 850, 1, "01000000031"), 1, 5);
		mp.setPOCKindCode("NAB01");
		mp.setOrderMemberID("01000000031");
		mp.setOrderMDN("01000000031");
		mp.setOrderTelecom("BAA05");
		mp.setOrderDate(today);
		mp.setAccountAmount("850");
		mp.setOrderAmount(850);
		mp.setAccountTypeCode("BAA19");
		// With no KcpPaid flag set, approval must fail with the configured FailApproval code
		// rather than 100.
		assertEquals(code("AccountResult.Code.FailApproval"), order.orderMobile(mp, poc, bko).getCode());
	}

	@Test
	public void ocbOrderIsPaidWithPoints() throws Exception
	{
		IAccountOrderResult result = order.orderOCB(ocbOrder("TESTOCBCARD-0004", 1), poc, bko);
		assertEquals(100, result.getCode());
		assertNotNull(result.getOrderNo());
	}

	@Test
	public void eventOrderIsPaidWithPoints() throws Exception
	{
		AccountParam ap = ocbOrder("TESTOCBCARD-0043", 1);
		ap.setPOCID("N00002");
		ap.setEventID("E1000001");
		// Swaps the line for the event's product S0001495 at 1200, keeping the OCB amount of 1200
		// that ocbOrder set.
		ap.getOrderList().set(0, item("S0001495", 1200, 1, "01000000041"));
		assertEquals(100, order.orderOCB(ap, poc, bko).getCode());
		AccountParam query = new AccountParam("N00002");
		query.setOCBCardNumber("TESTOCBCARD-0043");
		query.setOCBAvailableCheck(true);
		// A fresh card holds 100000 points, so after this 1200-point order the inquiry must report
		// 98800.
		assertEquals(100000 - 1200, order.inqueryOCBPoint(query).getAvailablePoint());
	}

	@Test
	public void ocbUsePastTheBalanceIsRefused() throws Exception
	{
		// a new card holds 100000 points: the first 60000 go through, the next 60000 do not
		assertEquals(100, order.orderOCB(ocbOrder("TESTOCBCARD-0041", 50), poc, bko).getCode());
		// After 50 × 1200 = 60000 points only 40000 remain, less than the second 60000.
		assertEquals(code("AccountResult.Order.OCBError"), order.orderOCB(ocbOrder("TESTOCBCARD-0041", 50), poc, bko).getCode());
	}

	@Test
	public void realTimeTransferOrderIsAcceptedOnceThePgReportsItPaid() throws Exception
	{
		KcpPaid.set(true, 500);
		try
		{
			IAccountOrderResult result = order.orderRealTimeTransfer(paid("N00003", item("S0003301", 500, 1, "01000000051"), "BAA25", "KCP-TEST-00000051"), poc, bko);
			assertEquals(100, result.getCode());
		}
		finally
		{
			KcpPaid.set(false, 0);
		}
	}

	@Test
	public void ocbInquiryAnswersTheCardsPoints() throws Exception
	{
		AccountParam query = new AccountParam("N00252");
		query.setOCBCardNumber("TESTOCBCARD-0006");
		query.setOCBAvailableCheck(true);
		IInqueryResult result = order.inqueryOCBPoint(query);
		assertEquals(100, result.getCode());
		// An unused test card starts at 100000 points.
		assertEquals(100000, result.getAvailablePoint());
	}

	@Test
	public void ocbPointsAreSavedWithAndWithoutRecord() throws Exception
	{
		AccountParam save = new AccountParam("N00258");
		save.setOrderNumber(GIFT);
		save.setAccountAmount("6000");
		save.setAccountTypeCode("BAA03");
		save.setOCBCardNumber("TESTOCBCARD-0007");
		// Saving by amount writes a record against the seeded GIFT order of 6000.
		assertEquals(100, order.saveOCBPoint(save, bko).getCode());
		save.setOCBSavePoint(60);
		// The second call saves 60 points, one percent of 6000, without writing a record.
		assertEquals(100, order.saveOCBPointNoRecord(save, 60, bko).getCode());
	}

	@Test
	public void receiverChangesReissueAndResend() throws Exception
	{
		AccountParam change = giftLine(1, "01000000081");
		AccountOrderInfo second = item("S0005146", 1500, 1, "01000000081");
		second.setOrderSeq(4);
		change.addOrderList(second);
		assertEquals(100, order.changeReceiver(change, false, bko).getCode());
		// Both changed lines must end in status IAB07, and two new ORD_PIPE rows must appear with
		// ORD_SEQ above 4, beyond the four seeded lines.
		assertEquals("2", TestDatabases.value(bko, "SELECT COUNT(*) FROM ORD_L WHERE ORD_NO = '" + GIFT + "' AND PROC_STS_CD = 'IAB07'"));
		assertEquals("2", TestDatabases.value(bko, "SELECT COUNT(*) FROM ORD_PIPE WHERE ORD_NO = '" + GIFT + "' AND ORD_SEQ > 4"));
		// the replaced coupon of line 1 is not resent; line 2 is
		assertEquals(code("SaleProd.code.Verify.OrderProcStatus"), order.couponReceiver(giftLine(1, "01000000082"), bko, poc).getCode());
		assertEquals(100, order.couponReceiver(giftLine(2, "01000000082"), bko, poc).getCode());
	}

	@Test
	public void receiverChangeOfAnUnknownOrderIsRefused() throws Exception
	{
		AccountParam change = giftLine(1, "01000000083");
		// No ORD row exists for this number, so the change must fail with NotExist; this overload
		// of changeReceiver takes both clients.
		change.setOrderNumber("O0190000009999");
		assertEquals(code("AccountResult.Code.NotExist"), order.changeReceiver(change, true, poc, bko).getCode());
	}

	@Test
	public void snsReceiverIsSetWithTheLastAuthNumber() throws Exception
	{
		AccountParam receiver = giftLine(3, "01000000009");
		receiver.getOrderList().elementAt(0).setFacebookAuthNumber("135790");
		// A null result means the receiver was set.
		assertNull(order.setReceiver(receiver, bko));
		// a new number replaces 135790
		assertNull(order.sendAuthNumber("N00258", GIFT, "01000000009", bko));
		// The old number no longer matches, so FailAuth comes back.
		assertEquals(code("AccountResult.Code.FailAuth"), order.setReceiver(receiver, bko).getCode());
		SendAuthParam auth = new SendAuthParam(SendAuthParam.TELECOM_SKT);
		auth.setOrderMDN("01000000009");
		auth.setAmount("1500");
		// The SKT auth request for 1500 must return the configured ServerError code.
		assertEquals(code("AccountResult.Code.ServerError"), order.sendAuthNo(auth, bko).getCode());
	}

	@Test
	public void myGifticonListsDropALine() throws Exception
	{
		MyGifticonInfo line = new MyGifticonInfo();
		line.setPoc_id("N00258");
		line.setOrd_no(GIFT);
		line.setOrd_seq(4);
		Vector<MyGifticonInfo> lines = new Vector<MyGifticonInfo>();
		lines.add(line);
		assertTrue(order.deleteSendList(lines, bko));
		assertTrue(order.deleteReceiveList(lines, bko));
		// An empty list returns false.
		assertFalse(order.deleteSendList(new Vector<MyGifticonInfo>(), bko));
		Connection conn = bko.getDataSource().getConnection();
		ResultSet rs = conn.createStatement().executeQuery("SELECT ORD_DEL_YN + RCV_DEL_YN FROM ORD_L WHERE ORD_NO = '" + GIFT + "' AND ORD_SEQ = 4");
		rs.next();
		assertEquals(2, rs.getInt(1));
		conn.close();
	}
}
