// Stand-in for the exchange approval service (com.brimevia.approval.ApprovalManagement): approvals
// kept in memory for the life of the process, one per coupon number; the SqlMapClient is not needed.
//  - doApproval approves a coupon that has no approval: "100|<approval number>|<cpco>|<coupon number>",
//    the number being yyMMddHHmmss + 4-digit sequence.
//  - cancelApproval withdraws the coupon's approval: "100|<approval number>|<cpco>|<coupon number>".
//  - Refusals: "400|no coupon number", "410|already approved|<approval number>", "420|not approved".
//  - Callers only log the answer.
package com.brimevia.approval;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ApprovalManagement {

	private static final Logger logger = Logger.getLogger(ApprovalManagement.class);

	/** coupon number -> approval number */
	private static final Map<String, String> APPROVALS = new HashMap<String, String>();
	private static int sequence = 0;

	private ApprovalManagement() {
	}

	public static String doApproval(HashMap<String, String> param, SqlMapClient sql) {
		String cpco = param.get(ApprovalParam.CPCO);
		String couponNumber = param.get(ApprovalParam.COUPON_NUMBER);
		String answer;
		synchronized (APPROVALS) {
			if (couponNumber == null || couponNumber.trim().length() == 0) {
				answer = "400|no coupon number";
			} else if (APPROVALS.containsKey(couponNumber)) {
				answer = "410|already approved|" + APPROVALS.get(couponNumber);
			} else {
				sequence = (sequence + 1) % 10000;
				String approvalNumber = new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%04d", sequence);
				APPROVALS.put(couponNumber, approvalNumber);
				answer = "100|" + approvalNumber + "|" + cpco + "|" + couponNumber;
			}
		}
		logger.debug("doApproval=" + answer);
		return answer;
	}

	public static String cancelApproval(HashMap<String, String> param, SqlMapClient sql) {
		String cpco = param.get(ApprovalParam.CPCO);
		String couponNumber = param.get(ApprovalParam.COUPON_NUMBER);
		String answer;
		synchronized (APPROVALS) {
			if (couponNumber == null || couponNumber.trim().length() == 0) {
				answer = "400|no coupon number";
			} else if (!APPROVALS.containsKey(couponNumber)) {
				answer = "420|not approved";
			} else {
				answer = "100|" + APPROVALS.remove(couponNumber) + "|" + cpco + "|" + couponNumber;
			}
		}
		logger.debug("cancelApproval=" + answer);
		return answer;
	}
}
