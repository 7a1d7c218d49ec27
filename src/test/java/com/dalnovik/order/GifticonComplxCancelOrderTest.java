package com.dalnovik.order;

import static org.junit.Assert.assertEquals;

import com.brimevia.SqlMapClientManager;
import com.brimevia.TestDatabases;
import com.brimevia.connect.GifticonToOcb;
import com.brimevia.order.InqueryResult;
import com.brimevia.order.coupon.OutSideCouponInfo;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCApprovalInfo;
import com.brimevia.order.dto.OcbAcmlLObj;
import com.brimevia.outsidecoupon.OutSideCouponManagement;
import com.dalnovik.order.dto.CancelAccountComplxParam;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

public class GifticonComplxCancelOrderTest {

	private static SqlMapClient bko;
	private static SqlMapClient poc;
	private static GifticonComplxCancelOrder canc;

	@BeforeClass
	public static void setUp() throws Exception {
		String config = TestDatabases.config();
		SqlMapClientManager.getInstance();
		bko = SqlMapClientManager.getSqlMap("BKO");
		poc = SqlMapClientManager.getSqlMap("POC");
		canc = new GifticonComplxCancelOrder(config);
	}

	// a complex order paid by cash and a discount coupon is cancelled and both are given back;
	// a partner coupon is disabled and recovered; a pin coupon cancel only logs the pin server's answers
	@Test
	public void cancelsAComplexOrder() throws Exception {
		CancelAccountComplxParam c = new CancelAccountComplxParam("O0026000000001");
		c.setPOCID("N00281");
		c.setCancleExpl("complex cancel test");
		assertEquals(100, canc.cancel(c, poc, bko).getCode());
		assertEquals("IAA08", TestDatabases.value(bko, "SELECT ORD_STS_CD FROM ORD WHERE ORD_NO = 'O0026000000001'"));
		assertEquals("BFB09", TestDatabases.value(bko, "SELECT STS_FLAG FROM CASH_USE WHERE CASH_USE_UNIQ_ID = 'CU26000000000003'"));
		assertEquals("BGF07", TestDatabases.value(bko, "SELECT STS_FLAG FROM DISCNT_CPN_DET WHERE DISCNT_CPN_UNIQ_ID = 'DC26000000000003'"));

		OutSideCouponInfo info = new OutSideCouponInfo("N00281", "O0026000000004");
		info.setCouponNumber("P2600000000004");
		OutSideCouponManagement.deliveryCoupon(null, null, info);
		assertEquals(100, canc.cnclOutSideCoupon("O0026000000004", "N00281", null, bko, poc).getCode());
		assertEquals("420", OutSideCouponManagement.checkUsedCoupon(null, null, "P2600000000004").getErrorCode());
		canc.outSideCouponRecovery("O0026000000004", "N00281", bko);
		assertEquals("100", OutSideCouponManagement.checkUsedCoupon(null, null, "P2600000000004").getErrorCode());

		assertEquals(new InqueryResult().getCode(), canc.cnclPinCoupon(c).getCode());

		// the OCB points that paid a complex order, as the cancel of that payment reads them back
		POCApprovalInfo ocb = new POCApprovalInfo();
		ocb.setOrderNo("O0026000000006");
		ocb.setPOCID("N00281");
		ocb.setAccountType("BAA06");
		ocb.setOcbAprovNumber("G26000000006");
		bko.insert("POCComplxOrderInsert.insertOCBApproval", ocb);
		OcbAcmlLObj paid = new OcbAcmlLObj();
		paid.setPoc_id("N00281");
		paid.setOrd_no("O0026000000006");
		assertEquals("G26000000006", new OrderDAO().getOcbSttlListLatest(paid, bko).getOcb_aprvno());
	}

	// a point-network coupon with no balance left: the POS refuses to use it for nothing
	@Test
	public void posRefusesAMinusCouponWithNoBalance() throws Exception {
		HashMap<String, Object> issue = new HashMap<String, Object>();
		issue.put("TRACE_NO", "26003");
		issue.put("SALE_CLS", "1");
		String cpno = (String) new GifticonToOcb("127.0.0.1", "18103").getApprovalNumber(issue).get("AUTH_NO");
		HashMap<String, Object> row = new HashMap<String, Object>();
		row.put("POC_ID", "N00281");
		row.put("ORD_NO", "O0026000000003");
		row.put("ORD_SEQ", 1);
		row.put("PROD_SEQ", 1);
		row.put("PROD_ID", "S2600003");
		row.put("CPNO", cpno);
		bko.insert("CpnoGenerator.insertMinusCouponIssue", row);

		assertEquals(668, canc.minusCpnoUse("O0026000000003", "N00281", null, "ECA09", bko).getCode());
		assertEquals(null, TestDatabases.value(bko, "SELECT APRV_NO FROM MINUS_CPN_ISSU WHERE ORD_NO = 'O0026000000003'"));
		// the order's cancel comes back with the same refusal
		CancelAccountComplxParam c = new CancelAccountComplxParam("O0026000000003");
		c.setPOCID("N00281");
		assertEquals(668, canc.cancel(c, poc, bko).getCode());

		// a second line whose coupon number the network never issued: its answer comes back as the result
		Connection conn = bko.getDataSource().getConnection();
		conn.createStatement().executeUpdate("INSERT INTO ORD_DET (ORD_NO, POC_ID, ORD_SEQ, PROD_SEQ, PROD_ID, UNIT_PROD_ID, CPNO)"
				+ " VALUES ('O0026000000003', 'N00281', 2, 1, 'S2600003', 'U2600003', 'NEVERISSUED01')");
		if (!conn.getAutoCommit()) conn.commit();
		conn.close();
		row.put("ORD_SEQ", 2);
		row.put("CPNO", "NEVERISSUED01");
		bko.insert("CpnoGenerator.insertMinusCouponIssue", row);
		assertEquals(10, canc.minusCpnoUse("O0026000000003", "N00281", "2", "ECA09", bko).getCode());
	}
}
