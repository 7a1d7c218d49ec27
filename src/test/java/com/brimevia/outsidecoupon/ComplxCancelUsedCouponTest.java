/*
 * Tests how GifticonComplxCancelOrder treats partner coupons that were already used at the
 * partner. OutSideCouponManagement.markUsed sets that state by coupon number, then a cancel runs
 * against the BKO and POC databases and its result code is checked. The second test builds its own
 * two-line order and delivers both coupons to the partner before marking one of them used.
 */
package com.brimevia.outsidecoupon;

import static org.junit.Assert.assertEquals;

import com.brimevia.SqlMapClientManager;
import com.brimevia.TestDatabases;
import com.brimevia.order.coupon.OutSideCouponInfo;
import com.dalnovik.order.GifticonComplxCancelOrder;
import com.dalnovik.order.dto.CancelAccountComplxParam;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

public class ComplxCancelUsedCouponTest {

	private static String config;
	private static SqlMapClient bko;
	private static SqlMapClient poc;

	@BeforeClass
	public static void setUp() throws Exception {
		config = TestDatabases.config();
		SqlMapClientManager.getInstance();
		bko = SqlMapClientManager.getSqlMap("BKO");
		poc = SqlMapClientManager.getSqlMap("POC");
	}

	// a complex order whose partner coupon was already used at the partner is not cancelled
	@Test
	public void refusesACouponUsedAtThePartner() throws Exception {
		OutSideCouponManagement.markUsed("P2600000000002");

		CancelAccountComplxParam c = new CancelAccountComplxParam("O0026000000002");
		c.setPOCID("N00281");
		assertEquals(744, new GifticonComplxCancelOrder(config).cancel(c, poc, bko).getCode());
		Connection conn = bko.getDataSource().getConnection();
		try {
			// The refused cancel must leave the order's status at IAA02.
			ResultSet rs = conn.createStatement().executeQuery("SELECT ORD_STS_CD FROM ORD WHERE ORD_NO = 'O0026000000002'");
			rs.next();
			assertEquals("IAA02", rs.getString(1));
		} finally {
			conn.close();
		}
	}

	// a partner coupon found used stops the cancel; the one disabled before it is given back
	@Test
	public void restoresTheEarlierCouponWhenALaterOneIsUsed() throws Exception {
		Connection conn = bko.getDataSource().getConnection();
		Statement st = conn.createStatement();
		st.executeUpdate("INSERT INTO ORD (ORD_NO, POC_ID, ORDR_ID, ORDR_MOBL, S_ORD_DY, ORD_DT, ORD_AMT, POC_TYP_CD, ORD_STS_CD)"
				+ " VALUES ('O0026000000010', 'N00281', 'cx', '01026000010', '20200101', SYSDATE, 10000, 'NAB01', 'IAA02')");
		// Two lines of 5000 make up the ORD_AMT of 10000; line s gets partner coupon P260000001
		// followed by s, giving P2600000011 and P2600000012.
		for (int s = 1; s <= 2; s++) {
			st.executeUpdate("INSERT INTO ORD_L (ORD_NO, POC_ID, ORD_SEQ, PROD_ID, ORD_QTY, S_ORD_DY, PROC_STS_CD, RCVR_MOBL, S_PROD_PRC, S_REAL_PRC, SEND_MEDIA_CD)"
					+ " VALUES ('O0026000000010', 'N00281', " + s + ", 'S1000002', 1, '20200101', 'IAB02', '01026000010', 5000, 5000, 'CAF01')");
			st.executeUpdate("INSERT INTO ORD_DET (ORD_NO, POC_ID, ORD_SEQ, PROD_SEQ, PROD_ID, UNIT_PROD_ID, CPNO, EXCH_FR_DY, EXCH_TO_DY, OSIDE_CPNO_YN, CPNO_PROC_CD)"
					+ " VALUES ('O0026000000010', 'N00281', " + s + ", 1, 'S1000002', 'U1000002', 'P260000001" + s + "', '20000101', '20991231', 1, 'IAC01')");
			OutSideCouponInfo info = new OutSideCouponInfo("N00281", "O0026000000010");
			info.setCouponNumber("P260000001" + s);
			// Registers each coupon with the partner so that its used state can be set and checked
			// later.
			OutSideCouponManagement.deliveryCoupon(null, null, info);
		}
		// The rows are committed before cnclOutSideCoupon reads them.
		if (!conn.getAutoCommit()) conn.commit();
		conn.close();
		// Only the second coupon is marked used, so the cancel stops at it with 664.
		OutSideCouponManagement.markUsed("P2600000012");
		assertEquals(664, new GifticonComplxCancelOrder(config).cnclOutSideCoupon("O0026000000010", "N00281", null, bko, poc).getCode());
		// The first coupon must answer "100" on the used check, showing the cancel restored it
		// after the second was found used.
		assertEquals("100", OutSideCouponManagement.checkUsedCoupon(null, null, "P2600000011").getErrorCode());
	}
}
