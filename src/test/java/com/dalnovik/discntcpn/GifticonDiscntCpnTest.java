/*
 * Exercises GifticonDiscntCpn's issue, use and count calls against the test databases. setUp seeds
 * a member of N00271 and N00272, and coupon D2500001 for S1000001, valid through 20991231 with 100
 * issues allowed. usable() reads the member's usable count at N00271. issue() issues one coupon
 * there, asserts code 100, then builds a request to use that coupon at N00272. The coupon class,
 * the SQL map clients and the seeded rows are static and shared by both tests, so a test compares
 * counts only to a value it read itself.
 */
package com.dalnovik.discntcpn;

import static org.junit.Assert.assertEquals;

import com.brimevia.TestDatabases;
import com.brimevia.config.ConfigReader;
import com.dalnovik.discntcpn.dao.DcDao;
import com.dalnovik.discntcpn.dto.DcInfoParam;
import com.dalnovik.discntcpn.dto.DcIssuParam;
import com.dalnovik.discntcpn.dto.DcUseParam;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

public class GifticonDiscntCpnTest {

	private static GifticonDiscntCpn dc;
	private static SqlMapClient bko;
	private static SqlMapClient poc;

	@BeforeClass
	public static void setUp() throws Exception {
		String config = TestDatabases.config();
		DcDao dao = new DcDao();
		bko = dao.getBkoSqlClientDao();
		poc = dao.getPocSqlClientDao();
		dc = new GifticonDiscntCpn(config);
		// discount coupon D2500001 for S1000001, issued to members of N00271 and used there or at N00272
		Connection conn = bko.getDataSource().getConnection();
		Statement st = conn.createStatement();
		st.executeUpdate("INSERT INTO MBR (USER_MNG_NO, USER_ID) VALUES ('2500000001', 'dc1')");
		st.executeUpdate("INSERT INTO POC_MBR (POC_ID, USER_MNG_NO) VALUES ('N00271', '2500000001'), ('N00272', '2500000001')");
		st.executeUpdate("INSERT INTO DISCNT_CPN (DISCNT_CPN_ID, EVT_FR_DT, EVT_TO_DT, VALID_PERIOD_FROM, VALID_PERIOD_TO, TOT_ISSU_CNT)"
				+ " VALUES ('D2500001', '20000101', '20991231', '20000101', '20991231', 100)");
		st.executeUpdate("INSERT INTO DISCNT_CPN_PROD (DISCNT_CPN_ID, PROD_ID) VALUES ('D2500001', 'S1000001')");
		conn.commit();
		conn.close();
	}

	private static int usable() throws Exception {
		DcInfoParam info = new DcInfoParam();
		info.setUser_mng_no("2500000001");
		info.setPoc_id("N00271");
		// The count comes back as a string, so a null or non-numeric value fails the test with a
		// NumberFormatException rather than an assertion.
		return Integer.parseInt(dc.getDcInfo(info, poc, bko).getUsePossDcCnt());
	}

	private static DcUseParam issue() throws Exception {
		DcIssuParam issu = new DcIssuParam();
		issu.setUser_mng_no("2500000001");
		issu.setPoc_id("N00271");
		issu.setDiscnt_cpn_id("D2500001");
		assertEquals(100, dc.setDcIssu(issu, poc, bko).getCode());
		DcUseParam use = new DcUseParam();
		use.setUser_mng_no("2500000001");
		use.setPoc_id("N00271");
		use.setUse_poc_id("N00272");
		use.setDiscnt_cpn_id("D2500001");
		// The unique id is read from the issue request after setDcIssu returns, so the test relies
		// on that call writing the issued coupon's id into its argument.
		use.setDiscnt_cpn_uniq_id(issu.getDiscnt_cpn_uniq_id());
		use.setOrd_no("O2500000000001");
		use.setOrd_seq(1);
		use.setProd_id("S1000001");
		return use;
	}

	@Test
	public void issuesAndUsesACoupon() throws Exception {
		// Take before = n: one issue raises the usable count to n + 1, and using that coupon
		// brings it back to n.
		int before = usable();
		DcUseParam use = issue();
		assertEquals(before + 1, usable());
		assertEquals(100, dc.setDcUse(use, poc, bko).getCode());
		assertEquals(before, usable());
	}

	@Test
	public void refusesACouponUsedTwice() throws Exception {
		DcUseParam use = issue();
		assertEquals(100, dc.setDcUse(use, poc, bko).getCode());
		// Using the same unique id a second time must answer the code configured as
		// AccountResult.Code.getDcChkInfoFail, not 100.
		assertEquals(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.getDcChkInfoFail")), dc.setDcUse(use, poc, bko).getCode());
	}
}
