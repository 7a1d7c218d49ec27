/*
 * Exercises Stock's taking of stock for plain and event products, its refusals, and its return of
 * stock on cancel. setUp writes the same products, units, events and stock threads into both the
 * BKO and POC databases, since every Stock call here receives both clients, and left reads what
 * remains back from POC. Each test uses its own T18 product, so no test sees stock that another
 * one took.
 */
package com.brimevia.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brimevia.SqlMapClientManager;
import com.brimevia.TestDatabases;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class StockTest {

	private static Stock stock;
	private static SqlMapClient bko;
	private static SqlMapClient poc;

	@BeforeClass
	public static void setUp() throws Exception {
		String config = TestDatabases.config();
		SqlMapClientManager.getInstance();
		bko = SqlMapClientManager.getSqlMap("BKO");
		poc = SqlMapClientManager.getSqlMap("POC");
		stock = new Stock(config);
		// T1800001: 5 in stock; T1800002: 1 in stock; T1800003: sale period over; T1800004: 10 on two threads of 5;
		// T1800005: two units a product, 10 units in stock, event E1800001;
		// T1800006: in events E1800002 (threads of 2 and 3) and E1800003 (100)
		for (SqlMapClient sql : new SqlMapClient[] { bko, poc }) {
			Connection conn = sql.getDataSource().getConnection();
			Statement st = conn.createStatement();
			st.executeUpdate("INSERT INTO SALE_PROD (PROD_ID, PROD_NM, SALE_VALID_TO_DT) VALUES ('T1800001', 'stock', DATE '2099-12-31'),"
					+ " ('T1800002', 'stock', DATE '2099-12-31'), ('T1800003', 'stock', DATE '2001-01-01'), ('T1800004', 'stock', DATE '2099-12-31'), ('T1800005', 'stock', DATE '2099-12-31'),"
					+ " ('T1800006', 'stock', DATE '2099-12-31')");
			st.executeUpdate("INSERT INTO UNIT_PROD (UNIT_PROD_ID, UNIT_PROD_NM) VALUES ('V1800001', 'unit'), ('V1800002', 'unit'), ('V1800003', 'unit'), ('V1800004', 'unit'), ('V1800005', 'unit'), ('V1800006', 'unit')");
			st.executeUpdate("INSERT INTO SALE_PROD_UNIT (PROD_ID, PROD_SEQ, UNIT_PROD_ID) VALUES ('T1800001', 1, 'V1800001'), ('T1800002', 1, 'V1800002'),"
					+ " ('T1800003', 1, 'V1800003'), ('T1800004', 1, 'V1800004'), ('T1800006', 1, 'V1800006')");
			st.executeUpdate("INSERT INTO SALE_PROD_UNIT (PROD_ID, PROD_SEQ, UNIT_PROD_ID, QTY) VALUES ('T1800005', 1, 'V1800005', 2)");
			st.executeUpdate("INSERT INTO EVT (EVT_ID, EVT_TYP_CD) VALUES ('E1800001', 'FAA02'), ('E1800002', 'FAA02'), ('E1800003', 'FAA02')");
			st.executeUpdate("INSERT INTO EVT_TGT_PROD (EVT_ID, TGT_PROD_ID) VALUES ('E1800001', 'T1800005'), ('E1800002', 'T1800006'), ('E1800003', 'T1800006')");
			st.executeUpdate("INSERT INTO EVT_PROD_STK (EVT_ID, PROD_ID, THREAD_NO, DD_ALLOC_CNT, TOT_ALLOC_CNT) VALUES ('E1800001', 'T1800005', 1, 100, 100),"
					+ " ('E1800002', 'T1800006', 1, 2, 2), ('E1800002', 'T1800006', 2, 3, 3), ('E1800003', 'T1800006', 1, 100, 100)");
			// V1800004 has two threads of 5, so T1800004 starts with 10 in all.
			st.executeUpdate("INSERT INTO UNIT_PROD_STK (UNIT_PROD_ID, THREAD_NO, TOT_ALLOC_CNT) VALUES ('V1800001', 1, 5), ('V1800002', 1, 1),"
					+ " ('V1800003', 1, 5), ('V1800004', 1, 5), ('V1800004', 2, 5), ('V1800005', 1, 10), ('V1800006', 1, 100)");
			if (!conn.getAutoCommit()) conn.commit();
			conn.close();
		}
	}

	/**
	 * Every seeded product has one unit at PROD_SEQ 1, so element 0 is that unit and its total
	 * stock is what is left to sell.
	 */
	private static int left(String productID) {
		return stock.getProductInfo(productID, poc).getUnitProducts().elementAt(0).getTotalStock();
	}

	@Test
	public void takesStock() throws Exception {
		assertNotNull(stock.getEventProductInfo("E1000001", "S0001495", poc));
		assertEquals(100, stock.getStock("T1800001", 2, false, poc, bko).getCode());
		// 5 in stock minus 2 taken leaves 3.
		assertEquals(3, left("T1800001"));
	}

	@Test
	public void refusesWhenStockIsExhausted() throws Exception {
		assertEquals(100, stock.getStock("T1800002", 1, false, poc, bko).getCode());
		// The first call took the only unit, so the second returns 400.
		assertEquals(400, stock.getStock("T1800002", 1, false, poc, bko).getCode());
	}

	@Test
	public void refusesOutsideTheSalePeriod() throws Exception {
		// The sale period ended on 2001-01-01, so 460 comes back even with 5 units in stock.
		assertEquals(460, stock.getStock("T1800003", 1, false, poc, bko).getCode());
	}

	@Test
	public void givesStockBackOnCancel() throws Exception {
		// 7 is more than either thread holds: the threads are merged first
		assertEquals(100, stock.getStock("T1800004", 7, false, poc, bko).getCode());
		// 10 minus 7 leaves 3.
		assertEquals(3, left("T1800004"));
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// Giving the 7 back with today's date brings the total back to 10.
		assertEquals(100, stock.stockAddProcByCancel("T1800004", today, 7, poc, bko).getCode());
		assertEquals(10, left("T1800004"));
	}

	@Test
	public void keepsAnEventProductOnSaleWhileStockRemains() throws Exception {
		// 2 products take 4 of 10 units: 3 more products can still be sold
		assertEquals(100, stock.getStock("E1800001", "T1800005", 2, poc, bko).getCode());
		// With 6 of 10 units left the product keeps STK_YN at 1 in BKO.
		assertEquals("1", TestDatabases.value(bko, "SELECT STK_YN FROM SALE_PROD WHERE PROD_ID = 'T1800005'"));
	}

	@Test
	public void mergesTheStockOfOneEventOnly() throws Exception {
		// 4 is more than either thread of E1800002 holds: its threads are merged, E1800003's stay
		assertEquals(100, stock.getStock("E1800002", "T1800006", 4, poc, bko).getCode());
		// E1800003 keeps its full 100.
		assertEquals("100", TestDatabases.value(poc, "SELECT SUM(TOT_ALLOC_CNT - TOT_SALE_CNT) FROM EVT_PROD_STK WHERE EVT_ID = 'E1800003'"));
		// E1800002's 2 + 3 = 5 lose 4, leaving 1.
		assertEquals("1", TestDatabases.value(poc, "SELECT SUM(TOT_ALLOC_CNT - TOT_SALE_CNT) FROM EVT_PROD_STK WHERE EVT_ID = 'E1800002'"));
	}
}
