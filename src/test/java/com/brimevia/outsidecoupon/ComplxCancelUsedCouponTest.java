package com.brimevia.outsidecoupon;

import static org.junit.Assert.assertEquals;

import com.brimevia.SqlMapClientManager;
import com.brimevia.TestDatabases;
import com.dalnovik.order.GifticonComplxCancelOrder;
import com.dalnovik.order.dto.CancelAccountComplxParam;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

public class ComplxCancelUsedCouponTest {

	// a complex order whose partner coupon was already used at the partner is not cancelled
	@Test
	public void refusesACouponUsedAtThePartner() throws Exception {
		String config = TestDatabases.config();
		SqlMapClientManager.getInstance();
		SqlMapClient bko = SqlMapClientManager.getSqlMap("BKO");
		SqlMapClient poc = SqlMapClientManager.getSqlMap("POC");
		OutSideCouponManagement.markUsed("P2600000000002");

		CancelAccountComplxParam c = new CancelAccountComplxParam("O0026000000002");
		c.setPOCID("N00281");
		assertEquals(744, new GifticonComplxCancelOrder(config).cancel(c, poc, bko).getCode());
		Connection conn = bko.getDataSource().getConnection();
		try {
			ResultSet rs = conn.createStatement().executeQuery("SELECT ORD_STS_CD FROM ORD WHERE ORD_NO = 'O0026000000002'");
			rs.next();
			assertEquals("IAA02", rs.getString(1));
		} finally {
			conn.close();
		}
	}
}
