// Stand-in for the approval link to the point network (com.brimevia.connect.GifticonToOcb): the server
// side is kept in memory for the life of the process, keyed by the approval (coupon) number it issued.
//  - getApprovalNumber: SALE_CLS "1" issues a new approval number (AUTH_NO, yyMMddHHmmss + 4-digit
//    sequence), valid from the issue day for one year; SALE_CLS "2" cancels the issue named by AUTH_NO.
//  - requestForApproval (the charge) is billing and answers unpaid ("20"/"01") unless the package-private
//    switch paid is set (tests only); a paid charge adds DEAL_POINT_AMT1 to the coupon's points.
//  - inqueryApprovalNumber answers the issued and usable points of CON_NUM; extendTheValidity moves the end
//    day of AUTH_NO to END_DT.
//  - RESULT_CD/RESULT_SUBCD: "00"/"00" success; "10"/"01" number not issued here; "10"/"02" issue cancelled;
//    "20"/"01" unpaid; "20"/"02" amount not a positive whole number; "90"/"01" request field missing or unknown.
//    Refused inquiries still carry USEABLE_POINT1 and OCCR_POINT1 as "0".
package com.brimevia.connect;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class GifticonToOcb {

	private static final Logger logger = Logger.getLogger(GifticonToOcb.class);

	/** Billing switch: false answers every charge unpaid. Set only by tests in this package. */
	static volatile boolean paid = false;

	private static final String SALE_CLS_ISSUE = "1";
	private static final String SALE_CLS_CANCEL = "2";

	private static final Object LOCK = new Object();
	/** approval number -> issued coupon */
	private static final Map<String, Issue> ISSUES = new HashMap<String, Issue>();
	private static int sequence = 0;

	private static class Issue {
		String validFrom;
		String validTo;
		long occurPoint;
		long useablePoint;
		boolean cancelled;
	}

	private final String ip;
	private final String port;

	public GifticonToOcb(String ip, String port) {
		this.ip = ip;
		this.port = port;
	}

	/**
	 * Issues an approval number (SALE_CLS "1") or cancels one (SALE_CLS "2" with AUTH_NO).
	 */
	public HashMap<String, Object> getApprovalNumber(HashMap<String, Object> request) {
		HashMap<String, Object> response = answer(request);
		String saleCls = text(request.get("SALE_CLS"));
		response.put("SALE_CLS", saleCls);
		response.put("SALE_PART_NO", request.get("SALE_PART_NO"));
		response.put("PART_AUTH_NO", request.get("PART_AUTH_NO"));

		synchronized (LOCK) {
			if (SALE_CLS_ISSUE.equals(saleCls)) {
				Date now = new Date();
				Calendar to = Calendar.getInstance();
				to.setTime(now);
				to.add(Calendar.YEAR, 1);

				Issue issue = new Issue();
				issue.validFrom = new SimpleDateFormat("yyyyMMdd").format(now);
				issue.validTo = new SimpleDateFormat("yyyyMMdd").format(to.getTime());
				String authNo = nextNumber(now);
				ISSUES.put(authNo, issue);

				response.put("AUTH_NO", authNo);
				response.put("AUTH_VALID_DT", issue.validFrom);
				response.put("AUTH_VALID_EDT", issue.validTo);
				return result(response, "00", "00", "발급 성공");
			} else if (SALE_CLS_CANCEL.equals(saleCls)) {
				String authNo = text(request.get("AUTH_NO"));
				response.put("AUTH_NO", authNo);
				Issue issue = ISSUES.get(authNo);
				if (issue == null) {
					return result(response, "10", "01", "발급되지 않은 승인번호");
				}
				if (issue.cancelled) {
					return result(response, "10", "02", "이미 취소된 승인번호");
				}
				issue.cancelled = true;
				return result(response, "00", "00", "발급 취소 성공");
			}
		}
		return result(response, "90", "01", "판매구분 오류");
	}

	/**
	 * Charges points onto an issued number. Billing: unpaid unless the paid switch is set.
	 */
	public HashMap<String, Object> requestForApproval(HashMap<String, Object> request) {
		HashMap<String, Object> response = answer(request);
		String conNum = text(request.get("CON_NUM"));
		response.put("CON_NUM", conNum);

		synchronized (LOCK) {
			Issue issue = ISSUES.get(conNum);
			if (issue == null) {
				return result(response, "10", "01", "발급되지 않은 승인번호");
			}
			if (issue.cancelled) {
				return result(response, "10", "02", "취소된 승인번호");
			}
			long amount = amount(request.get("DEAL_POINT_AMT1"));
			if (amount <= 0) {
				return result(response, "20", "02", "거래금액 오류");
			}
			if (!paid) {
				return result(response, "20", "01", "결제되지 않음");
			}
			issue.occurPoint += amount;
			issue.useablePoint += amount;

			Date now = new Date();
			response.put("APPR_NO", nextNumber(now));
			response.put("APPR_DT", new SimpleDateFormat("yyyyMMdd").format(now));
			response.put("APPR_TM", new SimpleDateFormat("HHmmss").format(now));
			response.put("DEAL_ACCRPOINT1", String.valueOf(amount));
			response.put("USEABLE_POINT1", String.valueOf(issue.useablePoint));
			return result(response, "00", "00", "충전 성공");
		}
	}

	/**
	 * Answers the issued (OCCR_POINT1) and usable (USEABLE_POINT1) points of CON_NUM.
	 */
	public HashMap<String, Object> inqueryApprovalNumber(HashMap<String, Object> request) {
		HashMap<String, Object> response = answer(request);
		String conNum = text(request.get("CON_NUM"));
		response.put("CON_NUM", conNum);
		response.put("USEABLE_POINT1", "0");
		response.put("OCCR_POINT1", "0");

		synchronized (LOCK) {
			Issue issue = ISSUES.get(conNum);
			if (issue == null) {
				return result(response, "10", "01", "발급되지 않은 승인번호");
			}
			if (issue.cancelled) {
				return result(response, "10", "02", "취소된 승인번호");
			}
			response.put("USEABLE_POINT1", String.valueOf(issue.useablePoint));
			response.put("OCCR_POINT1", String.valueOf(issue.occurPoint));
			response.put("AUTH_VALID_DT", issue.validFrom);
			response.put("AUTH_VALID_EDT", issue.validTo);
			return result(response, "00", "00", "조회 성공");
		}
	}

	/**
	 * Moves the validity end day of AUTH_NO to END_DT.
	 */
	public HashMap<String, Object> extendTheValidity(HashMap<String, Object> request) {
		HashMap<String, Object> response = answer(request);
		String authNo = text(request.get("AUTH_NO"));
		String endDt = text(request.get("END_DT"));
		response.put("AUTH_NO", authNo);

		synchronized (LOCK) {
			Issue issue = ISSUES.get(authNo);
			if (issue == null) {
				return result(response, "10", "01", "발급되지 않은 승인번호");
			}
			if (issue.cancelled) {
				return result(response, "10", "02", "취소된 승인번호");
			}
			if (endDt == null || endDt.length() == 0) {
				return result(response, "90", "01", "연장일자 없음");
			}
			issue.validTo = endDt;
			response.put("END_DT", endDt);
			response.put("AUTH_VALID_EDT", endDt);
			return result(response, "00", "00", "기간연장 성공");
		}
	}

	/** A response carrying the request's trace number. */
	private HashMap<String, Object> answer(HashMap<String, Object> request) {
		logger.debug("GifticonToOcb " + ip + ":" + port + " request=" + request);
		HashMap<String, Object> response = new HashMap<String, Object>();
		response.put("TRACE_NO", request.get("TRACE_NO"));
		return response;
	}

	private static HashMap<String, Object> result(HashMap<String, Object> response, String code, String subCode, String message) {
		response.put("RESULT_CD", code);
		response.put("RESULT_SUBCD", subCode);
		response.put("MES1", message);
		logger.debug("GifticonToOcb response=" + response);
		return response;
	}

	/** Called with LOCK held. */
	private static String nextNumber(Date now) {
		sequence = (sequence + 1) % 10000;
		return new SimpleDateFormat("yyMMddHHmmss").format(now) + String.format("%04d", sequence);
	}

	private static String text(Object value) {
		return value == null ? null : value.toString().trim();
	}

	/** The amount as a whole number, or -1 when it is not one. */
	private static long amount(Object value) {
		try {
			return Long.parseLong(value.toString().trim());
		} catch (Exception ex) {
			return -1;
		}
	}
}
