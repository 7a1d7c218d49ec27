package com.dalnovik.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brimevia.SqlMapClientManager;
import com.brimevia.TestDatabases;
import com.brimevia.order.IAccountOrderResult;
import com.brimevia.order.dto.OrdSttlObj;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.order.dto.AccountComplxSttlInfo;
import com.dalnovik.order.dto.OrderInfo;
import com.dalnovik.order.dto.RcvrInfo;
import com.dalnovik.order.dto.ReseverSendParam;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.kcp.KcpPaid;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class GifticonComplxOrderTest {

	private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

	private static SqlMapClient bko;
	private static SqlMapClient poc;
	private static GifticonComplxOrder order;

	@BeforeClass
	public static void setUp() throws Exception {
		String config = TestDatabases.config();
		SqlMapClientManager.getInstance();
		bko = SqlMapClientManager.getSqlMap("BKO");
		poc = SqlMapClientManager.getSqlMap("POC");
		order = new GifticonComplxOrder(config);
	}

	/** An order of one S2600001 (2000) at N00281 by the member, paid by the means given (code, amount, ...). */
	private static AccountComplxParam param(String mbrNo, String... sttl) throws Exception {
		AccountComplxParam p = new AccountComplxParam("N00281");
		p.setPOCKindCode("NAB01");
		p.setOrdrMbrNo(mbrNo);
		p.setOrderMemberID("cx" + mbrNo);
		p.setOrderMDN("010" + mbrNo.substring(2));
		p.setOrderMemberName("Complex test");
		p.setOrderEmail("cx@mail.example");
		p.setOrderDate(TODAY);
		p.setOrderAmount(2000);
		p.setAccountAmount("2000");
		AccountComplxOrderInfo item = new AccountComplxOrderInfo("S2600001");
		item.setQty(1);
		item.setPrice(2000);
		item.setRealPrice(2000);
		item.setReceiverMDN("01026000009");
		item.setSendMedia("CAF01");
		item.setOrderSeq(1);
		p.addOrderList(item);
		for (int i = 0; i < sttl.length; i += 2) {
			AccountComplxSttlInfo s = new AccountComplxSttlInfo();
			s.setAccountCd(sttl[i]);
			s.setPrice(sttl[i + 1]);
			s.setPGAprvno("BAA28".equals(sttl[i]) ? order.getNoPgAprvno(bko, poc) : null);
			p.addSttlList(s);
		}
		return p;
	}

	// a reserved cash send holds the member's cash until its cancel gives it back; the client serves the next call
	@Test
	public void reservesAndCancelsASend() throws Exception {
		AccountComplxParam p = param("2600000002", "BAA28", "2000");
		p.setRsvSendTyp("IBA01");
		p.setRsvSendStsFlag("IBB01");
		p.setRsvDate(TODAY + "2359");
		IAccountOrderResult r = order.order(p, poc, bko);
		assertEquals(100, r.getCode());
		String rsvNo = r.getOrderNo();
		assertEquals("2000", TestDatabases.value(bko, "SELECT SUM(AMT) FROM CASH_USE WHERE ORD_NO = '" + rsvNo + "' AND STS_FLAG = 'BFB08'"));

		ReseverSendParam c = new ReseverSendParam();
		c.setRsvNo(rsvNo);
		c.setSendDate(TODAY + "2359");
		c.setRsvType("IBA01");
		assertEquals(100, order.cnclRsvSend(c, poc, bko).getCode());
		assertEquals("IBB04", TestDatabases.value(bko, "SELECT RSV_SEND_STS_FLAG FROM RSV_SEND WHERE RSV_NO = '" + rsvNo + "'"));
		assertEquals("10000", TestDatabases.value(bko, "SELECT BALANCE FROM CASH_MST WHERE USER_MNG_NO = '2600000002' AND POC_ID = 'N00281'"));
		assertEquals(667, order.cnclChoiseCon(c, poc, bko).getCode());
		assertEquals(6, order.sendAuthNumber("N00281", "O0026000000005", null, "01026000007", bko).length());
	}

	// a reservation whose flag is built at run time is held, not ordered
	@Test
	public void placesNoOrderForAReservationFlagBuiltAtRunTime() throws Exception {
		AccountComplxParam p = param("2600000003", "BAA28", "2000");
		p.setRsvSendTyp("IBA01");
		p.setRsvSendStsFlag(new String("IBB01"));
		p.setRsvDate(TODAY + "2359");
		IAccountOrderResult r = order.order(p, poc, bko);
		assertEquals(100, r.getCode());
		assertEquals("0", TestDatabases.value(poc, "SELECT COUNT(*) FROM ORD_L WHERE ORD_NO = '" + r.getOrderNo() + "'"));
	}

	// without a payment list the order is paid by its own means (an OCB save CI alone is no settlement
	// CI); a refused order with an empty list comes back as the refusal
	@Test
	public void ordersWithoutAPaymentList() throws Exception {
		AccountComplxParam p = param("2600000001");
		p.setSttlList(null);
		p.setAccountTypeCode("BAA28");
		p.setPGApprovalNumber(order.getNoPgAprvno(bko, poc));
		p.setOCBSaveCi("CI2600000001");
		IAccountOrderResult r = order.order(p, poc, bko);
		assertEquals(100, r.getCode());
		assertEquals("1", TestDatabases.value(poc, "SELECT COUNT(*) FROM ORD_STTL_MEAN WHERE ORD_NO = '" + r.getOrderNo() + "'"));

		AccountComplxParam refused = param("2600000001");
		refused.setAccountTypeCode("BAA28");
		refused.setOrderMemberID(null);
		assertEquals(800, order.order(refused, poc, bko).getCode());
	}

	// a receiver changed with the auth number sent to the new one, then member and bulk number calls
	@Test
	public void changesTheReceiverWithAnAuthNumber() throws Exception {
		String auth = order.sendAuthNumber("N00281", "O0026000000005", null, "01026000007", bko);
		AccountComplxParam p = new AccountComplxParam("N00281");
		p.setOrderNumber("O0026000000005");
		AccountComplxOrderInfo item = new AccountComplxOrderInfo("S2600001");
		item.setOrderSeq(1);
		item.setReceiverMDN("01026000007");
		item.setSendMedia("CAF01");
		item.setSnsAuthNumber(auth);
		p.addOrderList(item);
		assertNull(order.setReceiver(p, bko));
		assertEquals("01026000007", TestDatabases.value(bko, "SELECT RCVR_MOBL FROM ORD_L WHERE ORD_NO = 'O0026000000005' AND ORD_SEQ = 1"));

		RcvrInfo rcvr = new RcvrInfo();
		rcvr.setRcvrMDN("01026000006");
		rcvr.setRcvrMbrNo("2600000006");
		rcvr.setRcvrMbrId("cx2600000006");
		assertEquals("1", order.setRcvrMbrInfo(rcvr, poc, bko).getErrCode());
		OrderInfo ordr = new OrderInfo();
		ordr.setOrderMemberNo("2600000005");
		ordr.setOrderMemberId("cxnew");
		assertEquals(100, order.updateOrderMemberInfo(ordr, bko, poc).getCode());
		assertEquals("D0000026", order.getDiscntCpnId("10002600000190000001", "S2600001", "N00281", poc, bko).getDiscntCpnId());
	}

	// a complex order paid by cash and a discount coupon: both are used for the order
	@Test
	public void ordersWithCashAndADiscountCoupon() throws Exception {
		AccountComplxParam p = param("2600000001", "BAA28", "1500", "BAA29", "500");
		AccountComplxOrderInfo item = p.getOrderList().get(0);
		item.setRewardEvtID("R0000026");
		item.setRewardID("D0000026");
		item.setRewardCpnNO("DC26000000000001");
		IAccountOrderResult r = order.order(p, poc, bko);
		assertEquals(100, r.getCode());
		assertEquals("1500", TestDatabases.value(bko, "SELECT SUM(AMT) FROM CASH_USE WHERE ORD_NO = '" + r.getOrderNo() + "' AND STS_FLAG = 'BFB01'"));
		assertEquals(r.getOrderNo(), TestDatabases.value(bko, "SELECT ORD_NO FROM DISCNT_CPN_DET WHERE DISCNT_CPN_UNIQ_ID = 'DC26000000000001' AND STS_FLAG = 'BGF03'"));
		assertEquals("2", TestDatabases.value(poc, "SELECT COUNT(*) FROM ORD_STTL_MEAN WHERE ORD_NO = '" + r.getOrderNo() + "' AND CMPLX_STTL_YN = 'Y'"));
	}

	// a cash use above the member's balance (8500) is refused and draws nothing
	@Test
	public void refusesACashUseAboveTheBalance() throws Exception {
		AccountComplxParam p = param("2600000003");
		p.setOrderNumber("O0026000000099");
		p.setAccountAmount("12000");
		assertFalse(new GifticonComplxOrderUtil(TestDatabases.config()).useCash(p, bko).isSuccess());
		assertNull(TestDatabases.value(bko, "SELECT SUM(AMT) FROM CASH_USE WHERE ORD_NO = 'O0026000000099'"));
	}

	// a web/wap phone bill makes no PG call: the order records the approval number handed in
	@Test
	public void ordersByAWebPhoneBillWithTheApprovalGiven() throws Exception {
		AccountComplxParam p = param("2600000001", "BAA16", "2000");
		AccountComplxSttlInfo line = p.getSttlList().get(0);
		line.setPGAprvno("WEB26000001");
		line.setAccountDy(TODAY);
		IAccountOrderResult r = order.order(p, poc, bko);
		assertEquals(100, r.getCode());
		assertEquals("WEB26000001", TestDatabases.value(poc, "SELECT PG_APRVNO FROM ORD_STTL_MEAN WHERE ORD_NO = '" + r.getOrderNo() + "'"));
	}

	// the other payment types order() dispatches, each as its stand-in answers; a card paid at
	// KCP, OCB points and a means charged elsewhere make the order, an unpaid phone bill does not
	@Test
	public void ordersThroughTheOtherPaymentTypes() throws Exception {
		KcpPaid.set(true, 2000);
		try {
			assertEquals(100, order.order(param("2600000001", "BAA21", "2000"), poc, bko).getCode());
		} finally {
			KcpPaid.set(false, 0);
		}
		AccountComplxParam ocb = param("2600000001", "BAA06", "2000");
		ocb.setOCBSttlCardNumber("1234567890123456");
		ocb.setOCBSttlCardPin("1234");
		assertEquals(100, order.order(ocb, poc, bko).getCode());
		assertEquals(100, order.order(param("2600000001", "BAA32", "2000"), poc, bko).getCode());
		assertEquals("", order.order(param("2600000001", "BAA19", "2000"), poc, bko).getOrderNo());
		// a card and a bank transfer the PG has not paid come back refused, with no order
		for (String unpaid : new String[] {"BAA21", "BAA14"}) {
			IAccountOrderResult refused = order.order(param("2600000001", unpaid, "2000"), poc, bko);
			assertNotEquals(100, refused.getCode());
			assertEquals("", refused.getOrderNo());
		}

		AccountComplxParam mobile = param("2600000001");
		mobile.setAccountTypeCode("BAA19");
		assertEquals(null, order.orderMobile(mobile, poc, bko).getOrderNo());
		OrdSttlObj sttl = new OrdSttlObj();
		sttl.setPoc_id("N00281");
		sttl.setPg_aprvno("garaPG26021");
		sttl.setPg_aprv_dy(TODAY);
		sttl.setSttl_typ_cd("BAA03");
		sttl.setOrd_amt(2000);
		assertEquals(900, order.cnclPgAprv(sttl, bko, poc).getCode());
	}
}
