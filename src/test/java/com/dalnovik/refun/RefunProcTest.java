package com.dalnovik.refun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brimevia.TestDatabases;
import com.brimevia.config.ConfigReader;
import com.dalnovik.refun.dao.RefunDao;
import com.dalnovik.refun.dto.RefunCashParam;
import com.dalnovik.refun.dto.RefunProdInfo;
import com.dalnovik.refun.dto.RefunReqParam;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

public class RefunProcTest {

	private static Refun refun;
	private static SqlMapClient bko;
	private static SqlMapClient poc;

	@BeforeClass
	public static void setUp() throws Exception {
		String config = TestDatabases.config();
		RefunDao dao = new RefunDao();
		bko = dao.getBoSqlClientDao();
		poc = dao.getPocSqlClientDao();
		refun = new Refun(config);
		// order O2800000000001 at N00271: line 1 received by member 2800000001, its coupon expired
		Connection conn = bko.getDataSource().getConnection();
		Statement st = conn.createStatement();
		st.executeUpdate("INSERT INTO MBR (USER_MNG_NO, USER_ID) VALUES ('2800000001', 'refun1')");
		st.executeUpdate("INSERT INTO POC_MBR (POC_ID, USER_MNG_NO) VALUES ('N00271', '2800000001')");
		st.executeUpdate("INSERT INTO ORD (ORD_NO, POC_ID, S_ORD_DY, ORD_AMT, ORD_STS_CD) VALUES ('O2800000000001', 'N00271', '20000101', 1000, 'IAA02')");
		st.executeUpdate("INSERT INTO ORD_L (ORD_NO, POC_ID, ORD_SEQ, PROD_ID, PROC_STS_CD, RCVR_MBR_NO)"
				+ " VALUES ('O2800000000001', 'N00271', 1, 'S1000001', 'IAB02', '2800000001')");
		st.executeUpdate("INSERT INTO ORD_DET (ORD_NO, POC_ID, ORD_SEQ, PROD_SEQ, PROD_ID, CPNO, EXCH_TO_DY, CPNO_PROC_CD)"
				+ " VALUES ('O2800000000001', 'N00271', 1, 1, 'S1000001', '928000000001', '20000131', 'IAC02')");
		st.executeUpdate("INSERT INTO ORD_STTL (ORD_NO, POC_ID, STTL_TYP_CD, S_STTL_AMT) VALUES ('O2800000000001', 'N00271', 'BAA03', 1000)");
		// Orders 0002 and 0003 get only an ORD row, with no lines, details or settlement, and the
		// second test points its requests at them.
		st.executeUpdate("INSERT INTO ORD (ORD_NO, POC_ID, S_ORD_DY, ORD_AMT, ORD_STS_CD) VALUES"
				+ " ('O2800000000002', 'N00271', '20000101', 1000, 'IAA02'), ('O2800000000003', 'N00271', '20000101', 1000, 'IAA02')");
		conn.commit();
		conn.close();
	}

	/** A receiver refund of 1000 paid as 900 of cash (fee 100). */
	private static RefunReqParam request() {
		RefunReqParam req = new RefunReqParam();
		req.setREQR_MBR_NO("2800000001");
		req.setREQR_MOBL("01028000001");
		req.setREQR_EMAIL("refun1@mail.example");
		req.setORDR_REFUN_YN("0");
		req.setALL_REFUN_YN("0");
		req.setCUST_RGDTY_YN("0");
		req.setREFUN_TYP("BFE01");
		req.setREFUN_TYP_CD("ICE03");
		req.setREQ_PATH("ICG02");
		req.setPROC_PRG_CD("ICA07");
		req.setBANK_DRAW_DT("20200101");
		req.setREFUN_AMT("1000");
		req.setREAL_REFUN_AMT("900");
		req.setFEE("100");
		req.setREFUN_ECPT_TGT_AMT("0");
		// The order is named twice, once on the request and once on its one product line, and the
		// second test changes each of them separately.
		req.setORD_NO("O2800000000001");
		req.setORD_SEQ("1");
		RefunProdInfo prod = new RefunProdInfo();
		prod.setORD_NO("O2800000000001");
		prod.setPOC_ID("N00271");
		prod.setORD_SEQ("1");
		req.addRefunProdInfo(prod);
		return req;
	}

	private static String balance() throws Exception {
		RefunCashParam cash = new RefunCashParam();
		cash.setUSER_MNG_NO("2800000001");
		cash.setPOC_ID("N00271");
		// The balance comes back as a string, and the first test expects null while the member has
		// no cash yet.
		return refun.getCashPoss(cash, bko).getBALANCE();
	}

	@Test
	public void refundsAReceivedCouponAsCashAfterAnEarlyRefusal() throws Exception {
		RefunReqParam noOrder = request();
		noOrder.setORD_NO(null);
		// A null order number must be refused with the configured NullOrdNo code before any cash
		// is written, as the null balance read just after shows.
		assertEquals(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.NullOrdNo")), refun.refunReqProc(noOrder, bko, poc).getCode());
		assertNull(balance());
		assertEquals(100, refun.refunReqProc(request(), bko, poc).getCode());
		// 900 is REAL_REFUN_AMT, the 1000 asked less the 100 fee, and it shows both as the balance
		// and as the sum of the member's CASH_FILLUP rows.
		assertEquals("900", balance());
		assertEquals("900", TestDatabases.value(bko, "SELECT SUM(AMT) FROM CASH_FILLUP WHERE USER_MNG_NO = '2800000001'"));
	}

	@Test
	public void commitsAReceiverRefundsCashThenTakesAnotherRequest() throws Exception {
		RefunReqParam req = request();
		req.getREFUN_PROD_LIST().get(0).setORD_NO("O2800000000002");
		RefunCashParam cash = new RefunCashParam();
		// The cash goes to 2800000002, not to the requester 2800000001, and its fill-up sums to
		// 1000, the full REFUN_AMT rather than the 900 credited in the first test.
		cash.setUSER_MNG_NO("2800000002");
		cash.setPOC_ID("N00271");
		assertEquals(100, refun.rcvrRefunReq(req, cash, bko, poc).getCode());
		assertEquals("1000", TestDatabases.value(bko, "SELECT SUM(AMT) FROM CASH_FILLUP WHERE USER_MNG_NO = '2800000002'"));
		RefunReqParam next = request();
		next.setORD_NO("O2800000000003");
		// An empty RefunCashParam, with no member or POC set, still lets refunReq answer 100 and
		// move order 0003 to IAA04.
		assertEquals(100, refun.refunReq(next, new RefunCashParam(), bko, poc).getCode());
		assertEquals("IAA04", TestDatabases.value(bko, "SELECT ORD_STS_CD FROM ORD WHERE ORD_NO = 'O2800000000003'"));
	}

	@Test
	public void refusesARequestValidCheckRejects() throws Exception {
		RefunReqParam req = request();
		// ALL_REFUN_YN "2" is the only change from request(), and mngrRefunReq must answer the
		// configured ParameterError code.
		req.setALL_REFUN_YN("2");
		assertEquals(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.ParameterError")), refun.mngrRefunReq(req, bko, poc).getCode());
	}
}
