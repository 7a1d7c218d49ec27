// Stand-in for the KCP payment client library (card and account-transfer PG): it answers unpaid.
// An inquiry (mod_type STSQ) or a cancel (STSC) finds no transaction: m_res_cd "9999" with a
// message, and mf_get_res answers null. With paid set (tests only), m_res_cd "0000": the result
// carries the requested tno and, for an inquiry, paidAmount as "amount".
package com.kcp;

import java.util.HashMap;
import java.util.Map;

public class C_PP_CLI {

	static boolean paid = false;
	static int paidAmount = 0;

	public String m_res_cd = null;
	public String m_res_msg = null;

	private int setCount = 0;
	// The callers fill a single set, so the values of all sets share one map.
	private final Map<String, String> data = new HashMap<String, String>();
	private final Map<String, String> results = new HashMap<String, String>();

	public void mf_init(String home, String gateway, String port, int mode) {
	}

	public void mf_init_set() {
		setCount = 0;
		data.clear();
	}

	public int mf_add_set(String name) {
		return setCount++;
	}

	public void mf_set_us(int set, String name, String value) {
		data.put(name, value);
	}

	public void mf_do_tx(String siteCd, String siteKey, String tranCd, String custIp, String ordrIdxx, String logLevel, String optFlag) {
		results.clear();
		if (!paid) {
			m_res_cd = "9999";
			m_res_msg = "해당 거래가 없습니다";
			return;
		}
		m_res_cd = "0000";
		m_res_msg = "정상처리";
		results.put("tno", data.get("tno"));
		if ("STSQ".equals(data.get("mod_type"))) {
			results.put("amount", String.valueOf(paidAmount));
		}
	}

	public String mf_get_res(String name) {
		return results.get(name);
	}
}
