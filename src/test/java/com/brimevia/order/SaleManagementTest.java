/*
 * Checks SaleManagement's purchase-limit checks and its order, sale and phone-bill counters
 * against the POC database. setUp adds two limited products, and each test pairs a recording call
 * with its check or its cancel. The two tests use different orderer IDs, so their purchase counts
 * stay apart.
 */
package com.brimevia.order;

import static org.junit.Assert.assertEquals;

import com.brimevia.SqlMapClientManager;
import com.brimevia.TestDatabases;
import com.brimevia.order.dao.POCOrderList;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaleManagementTest {

	private static SaleManagement sale;
	private static SqlMapClient poc;
	private static String today;

	@BeforeClass
	public static void setUp() throws Exception {
		String config = TestDatabases.config();
		SqlMapClientManager.getInstance();
		poc = SqlMapClientManager.getSqlMap("POC");
		sale = new SaleManagement(config);
		today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// T1700001: at most 3 in all per orderer; T1700002: at most 2 sold a month
		Connection conn = poc.getDataSource().getConnection();
		conn.createStatement().executeUpdate("INSERT INTO SALE_PROD (PROD_ID, PROD_NM, PROD_PURC_PERM_QTY, BY_MM_MAX_SALE_QTY)"
				+ " VALUES ('T1700001', 'limited', 3, 0), ('T1700002', 'limited', 0, 2)");
		if (!conn.getAutoCommit()) conn.commit();
		conn.close();
	}

	/**
	 * Wraps one product and quantity in the single-line order list that the recording and cancel
	 * calls take.
	 */
	private static Vector<POCOrderList> order(String productID, int qty) {
		POCOrderList item = new POCOrderList();
		item.setProductID(productID);
		item.setOrderQty(qty);
		Vector<POCOrderList> list = new Vector<POCOrderList>();
		list.add(item);
		return list;
	}

	@Test
	public void countsEventOrdersSalesAndPhoneBills() throws Exception {
		Vector<POCOrderList> event = order("S0001495", 1);
		assertEquals(100, sale.checkEventProduct("E1000001", "S0001495", "sm-tester1", "NAB01", 1, poc).getCode());
		assertEquals(100, sale.procEvtProdOrdMng("N00003", "E1000001", event, "sm-tester1", poc).getCode());
		assertEquals(100, sale.procEvtProdOrdMngCancel("N00003", "E1000001", event, "sm-tester1", today, poc).getCode());
		// Two recorded sales reach T1700002's monthly maximum of 2, so the check for one more must
		// return 420.
		assertEquals(100, sale.procSaleProdSaleMng(order("T1700002", 2), poc).getCode());
		assertEquals(420, sale.checkNormalProduct("T1700002", "sm-tester1", "NAB01", 1, poc).getCode());
		// The phone-bill total for this number is raised by 1200 and then lowered again on today's
		// date.
		assertEquals(100, sale.procPbillSttlAmtMng("01017000001", 1200, poc).getCode());
		assertEquals(100, sale.procPbillSttlAmtMngCancel("01017000001", 1200, today, poc).getCode());
	}

	@Test
	public void refusesPastThePurchaseLimitUntilCancelled() throws Exception {
		Vector<POCOrderList> two = order("T1700001", 2);
		// 0 bought plus 2 is within the limit of 3.
		assertEquals(100, sale.checkNormalProduct("T1700001", "sm-tester2", "NAB01", 2, poc).getCode());
		assertEquals(100, sale.procSaleProdOrdMng("N00003", two, "sm-tester2", poc).getCode());
		// 2 already bought plus 2 is 4, above 3, so 470 comes back.
		assertEquals(470, sale.checkNormalProduct("T1700001", "sm-tester2", "NAB01", 2, poc).getCode());
		assertEquals(100, sale.procSaleProdOrdMngCancel("N00003", two, "sm-tester2", today, poc).getCode());
		// The cancel on today's date takes the 2 back off, so the same check passes again.
		assertEquals(100, sale.checkNormalProduct("T1700001", "sm-tester2", "NAB01", 2, poc).getCode());
	}
}
