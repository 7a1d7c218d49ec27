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
		// T1800001: 5 in stock; T1800002: 1 in stock; T1800003: sale period over; T1800004: 10 on two threads of 5
		for (SqlMapClient sql : new SqlMapClient[] { bko, poc }) {
			Connection conn = sql.getDataSource().getConnection();
			Statement st = conn.createStatement();
			st.executeUpdate("INSERT INTO SALE_PROD (PROD_ID, PROD_NM, SALE_VALID_TO_DT) VALUES ('T1800001', 'stock', DATE '2099-12-31'),"
					+ " ('T1800002', 'stock', DATE '2099-12-31'), ('T1800003', 'stock', DATE '2001-01-01'), ('T1800004', 'stock', DATE '2099-12-31')");
			st.executeUpdate("INSERT INTO UNIT_PROD (UNIT_PROD_ID, UNIT_PROD_NM) VALUES ('V1800001', 'unit'), ('V1800002', 'unit'), ('V1800003', 'unit'), ('V1800004', 'unit')");
			st.executeUpdate("INSERT INTO SALE_PROD_UNIT (PROD_ID, PROD_SEQ, UNIT_PROD_ID) VALUES ('T1800001', 1, 'V1800001'), ('T1800002', 1, 'V1800002'),"
					+ " ('T1800003', 1, 'V1800003'), ('T1800004', 1, 'V1800004')");
			st.executeUpdate("INSERT INTO UNIT_PROD_STK (UNIT_PROD_ID, THREAD_NO, TOT_ALLOC_CNT) VALUES ('V1800001', 1, 5), ('V1800002', 1, 1),"
					+ " ('V1800003', 1, 5), ('V1800004', 1, 5), ('V1800004', 2, 5)");
			if (!conn.getAutoCommit()) conn.commit();
			conn.close();
		}
	}

	private static int left(String productID) {
		return stock.getProductInfo(productID, poc).getUnitProducts().elementAt(0).getTotalStock();
	}

	@Test
	public void takesStock() throws Exception {
		assertNotNull(stock.getEventProductInfo("E1000001", "S0001495", poc));
		assertEquals(100, stock.getStock("T1800001", 2, false, poc, bko).getCode());
		assertEquals(3, left("T1800001"));
	}

	@Test
	public void refusesWhenStockIsExhausted() throws Exception {
		assertEquals(100, stock.getStock("T1800002", 1, false, poc, bko).getCode());
		assertEquals(400, stock.getStock("T1800002", 1, false, poc, bko).getCode());
	}

	@Test
	public void refusesOutsideTheSalePeriod() throws Exception {
		assertEquals(460, stock.getStock("T1800003", 1, false, poc, bko).getCode());
	}

	@Test
	public void givesStockBackOnCancel() throws Exception {
		// 7 is more than either thread holds: the threads are merged first
		assertEquals(100, stock.getStock("T1800004", 7, false, poc, bko).getCode());
		assertEquals(3, left("T1800004"));
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		assertEquals(100, stock.stockAddProcByCancel("T1800004", today, 7, poc, bko).getCode());
		assertEquals(10, left("T1800004"));
	}
}
