// Stand-in for the OCB point client and its point server (com.dalnovik.ocb.OCBPointProcessWithNetty):
// a point ledger kept in memory for the life of the process.
//  - The ledger key is the card number exactly as the caller passes it (encrypted; never decoded).
//  - A card the ledger has never seen opens with OPENING_POINT (100000) available and accumulated points.
//  - Inquiry answers the balance; save adds the trade amount; use takes the trade amount off and is
//    refused past the available balance; the cancels undo a whole save or use found by its approval number.
//  - Every save, use and cancel gets its own approval number (yyMMddHHmmss + 4-digit sequence), date and time.
//  - Result codes: "00" success (isOk 1); refusals (isOk 0): "11" no card number, "12" trade amount not a
//    positive whole number, "21" balance too low, "31" approval number unknown, "32" approval number belongs to
//    another trade kind, "33" trade already cancelled, "34" saved points already spent.
package com.dalnovik.ocb;

import com.dalnovik.ocb.conf.OCBConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class OCBPointProcessWithNetty {

	private static final Logger logger = Logger.getLogger(OCBPointProcessWithNetty.class);

	/** Points a card starts with when the ledger first sees it. */
	static final long OPENING_POINT = 100000;

	private static final String SUCCESS = "00";

	private static final Object LOCK = new Object();
	/** card number -> account */
	private static final Map<String, Account> ACCOUNTS = new HashMap<String, Account>();
	/** approval number -> save or use trade */
	private static final Map<String, Trade> TRADES = new HashMap<String, Trade>();
	private static int sequence = 0;

	private static class Account {
		long available = OPENING_POINT;
		long accumulation = OPENING_POINT;
	}

	private static class Trade {
		final boolean save;
		final String cardNumber;
		final long point;
		boolean cancelled;

		Trade(boolean save, String cardNumber, long point) {
			this.save = save;
			this.cardNumber = cardNumber;
			this.point = point;
		}
	}

	public OCBResult InqueryPoint(OCBConfig config, String pointType, String serviceType, String traceNumber,
			String transactionDate, String transactionTime, String cardNumber, String minNumber,
			String cardPin, String requestType) {
		if (isEmpty(cardNumber)) {
			return refuse("11", "카드번호 없음");
		}
		synchronized (LOCK) {
			Account account = account(cardNumber);
			OCBResult result = new OCBResult(true, SUCCESS, "조회 성공");
			result.setPoints(account.available, account.accumulation, 0);
			result.setAble(account.available > 0 ? "Y" : "N", "Y");
			logger.debug("OCB inquiry trace=" + traceNumber + " available=" + account.available);
			return result;
		}
	}

	public OCBResult SavePoint(OCBConfig config, String pointType, String serviceType, String traceNumber,
			String transactionDate, String transactionTime, String cardNumber, String minNumber,
			String nxMbrId, String ci, String tradeDate, String tradeTime, String tradeAmount,
			String tradeType, String tradeCode, String contractCode, String orgAmount,
			String transactionPoint, String installmentPoint, String prepaidPoint,
			String consultationCode, String pointSaveMethod, String companyCode,
			String productPoint, String mileagePoint) {
		if (isEmpty(cardNumber)) {
			return refuse("11", "카드번호 없음");
		}
		long point = amount(tradeAmount);
		if (point <= 0) {
			return refuse("12", "거래금액 오류");
		}
		synchronized (LOCK) {
			Account account = account(cardNumber);
			account.available += point;
			account.accumulation += point;
			return approve(new Trade(true, cardNumber, point), point, account, "적립 성공");
		}
	}

	public OCBResult UsePoint(OCBConfig config, String pointType, String serviceType, String traceNumber,
			String transactionDate, String transactionTime, String cardNumber, String minNumber,
			String nxMbrId, String ci, String cardPin, String tradeDate, String tradeTime,
			String tradeAmount, String tradeType, String tradeCode, String contractCode,
			String companyID) {
		if (isEmpty(cardNumber)) {
			return refuse("11", "카드번호 없음");
		}
		long point = amount(tradeAmount);
		if (point <= 0) {
			return refuse("12", "거래금액 오류");
		}
		synchronized (LOCK) {
			Account account = account(cardNumber);
			if (account.available < point) {
				OCBResult result = refuse("21", "가용포인트 부족");
				result.setPoints(account.available, account.accumulation, 0);
				return result;
			}
			account.available -= point;
			return approve(new Trade(false, cardNumber, point), point, account, "사용 성공");
		}
	}

	public OCBResult CancelSavePoint(OCBConfig config, String pointType, String serviceType, String traceNumber,
			String transactionDate, String transactionTime, String cardNumber, String minNumber,
			String nxMbrId, String ci, String tradeDate, String tradeTime, String tradeAmount,
			String orgTradeDate, String approvalNumber, String tradeType, String tradeCode,
			String slipNumber, String companyID) {
		return cancel(true, approvalNumber);
	}

	public OCBResult CancelUsePoint(OCBConfig config, String pointType, String serviceType, String traceNumber,
			String transactionDate, String transactionTime, String cardNumber, String minNumber,
			String nxMbrId, String ci, String tradeDate, String tradeTime, String tradeAmount,
			String orgTradeDate, String approvalNumber, String tradeType, String tradeCode,
			String companyID) {
		return cancel(false, approvalNumber);
	}

	/**
	 * Undoes the whole original trade on the card it was made with.
	 */
	private OCBResult cancel(boolean save, String approvalNumber) {
		synchronized (LOCK) {
			Trade trade = approvalNumber == null ? null : TRADES.get(approvalNumber.trim());
			if (trade == null) {
				return refuse("31", "원거래 승인번호 없음");
			}
			if (trade.save != save) {
				return refuse("32", "원거래 구분 불일치");
			}
			if (trade.cancelled) {
				return refuse("33", "이미 취소된 거래");
			}
			Account account = account(trade.cardNumber);
			if (save) {
				if (account.available < trade.point) {
					return refuse("34", "적립 포인트 사용됨");
				}
				account.available -= trade.point;
				account.accumulation -= trade.point;
			} else {
				account.available += trade.point;
			}
			trade.cancelled = true;
			return approve(null, trade.point, account, "취소 성공");
		}
	}

	/**
	 * Issues the approval number, date and time of a trade; a save or use (trade not null) is kept
	 * under it for its cancel. Called with LOCK held.
	 */
	private OCBResult approve(Trade trade, long point, Account account, String message) {
		Date now = new Date();
		sequence = (sequence + 1) % 10000;
		String number = new SimpleDateFormat("yyMMddHHmmss").format(now) + String.format("%04d", sequence);
		if (trade != null) {
			TRADES.put(number, trade);
		}

		OCBResult result = new OCBResult(true, SUCCESS, message);
		result.setApproval(number, new SimpleDateFormat("yyyyMMdd").format(now), new SimpleDateFormat("HHmmss").format(now));
		result.setPoints(account.available, account.accumulation, point);
		result.setAble(account.available > 0 ? "Y" : "N", "Y");
		logger.debug("OCB approval=" + number + " point=" + point + " available=" + account.available);
		return result;
	}

	/** Called with LOCK held. */
	private Account account(String cardNumber) {
		Account account = ACCOUNTS.get(cardNumber);
		if (account == null) {
			account = new Account();
			ACCOUNTS.put(cardNumber, account);
		}
		return account;
	}

	private static OCBResult refuse(String code, String message) {
		logger.debug("OCB refused=[" + code + "][" + message + "]");
		return new OCBResult(false, code, message);
	}

	/** The trade amount as a whole number of points, or -1 when it is not one. */
	private static long amount(String tradeAmount) {
		try {
			return Long.parseLong(tradeAmount.trim());
		} catch (Exception ex) {
			return -1;
		}
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
