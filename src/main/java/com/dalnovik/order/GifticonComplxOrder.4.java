package com.dalnovik.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.IAccountOrderResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.dalnovik.cash.dto.CashParam;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.util.CashUtil;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handles an order paid with cash: checks the parameters, checks the balance and any event, then
 * follows one of four reservation-send paths before reporting a result.
 */
public class GifticonComplxOrder {

	private static final Logger logger = Logger
			.getLogger(GifticonComplxOrder.class);
	private String configPath = null;
	
	
	/**
	 * 결제수단이 캐쉬일때 처리
	 */
	public IAccountOrderResult orderCash(
			AccountComplxParam ACNT_COMPLX_PARAM, SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) throws OrderException, Exception {

		GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(
				logger, this.configPath);

		AccountOrderResult returnResult = null;
		ProcessResult cashResult = null;

		// 0. 파라미터 검증
		// 0.1 결제수단 ID가 유효한지 검증
		if (!ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA28")) {
			logger.debug("OrderCash=" + ACNT_COMPLX_PARAM.getAccountTypeCode()
					+ "[결제 유형 타입 오류]");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader
					.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader
					.getResource("AccountResult.Description.ParameterError"));
			return returnResult;
		}

		// 0.2 주문번호가 제대로된건지 검증
		String orderNumber = null;
		// A blank or whitespace-only order number is rejected. A valid one is kept as given,
		// untrimmed, and that is what a successful result reports.
		if (ACNT_COMPLX_PARAM.getOrderNumber() == null
				|| ACNT_COMPLX_PARAM.getOrderNumber().trim().length() < 1) {
			logger.debug("OrderCash= 주문번호 오류 ["
					+ ACNT_COMPLX_PARAM.getOrderNumber() + "]");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader
					.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader
					.getResource("AccountResult.Description.ParameterError"));
			return returnResult;

		} else {
			orderNumber = ACNT_COMPLX_PARAM.getOrderNumber();
		}

		// 1. 유효성 검증
		// 1.4 캐쉬 계좌 정보 확인
		if (ACNT_COMPLX_PARAM.getRsvSendTyp() == null
				|| !ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA01")
				&& !ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA02")
				|| ACNT_COMPLX_PARAM.getRsvSendStsFlag() == null
				|| !ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals("IBB02")) {
			ProcessResult preResult = complxOrderUtil.checkCash(
					ACNT_COMPLX_PARAM, bkoSqlClient);
			// A null result means cash cannot be used, and false means the balance is too low.
			// Both go back to the caller as ParameterError.
			if (preResult == null) {
				logger.debug("OrderCash : 캐쉬사용 불가능");
				returnResult = new AccountOrderResult();
				returnResult.setCode(ConfigReader
						.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader
						.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			} else if (!preResult.isSuccess()) {
				logger.debug("OrderCash : 사용가능한 캐쉬상태가 없음[잔액 부족]");
				returnResult = new AccountOrderResult();
				returnResult.setCode(ConfigReader
						.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader
						.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
		}

		// 이벤트 체크 있는지 여부
		ProcessResult eventCheck = null;
		if (ACNT_COMPLX_PARAM.isEvtYN()) {
			// 2. 이벤트 검증
			// 2.1 이벤트 유효성 검증
			eventCheck = complxOrderUtil.checkEventValid(ACNT_COMPLX_PARAM,
					pocSqlClient);

			// The event check is expected to return non-null. On failure, its own code and message
			// are passed straight through.
			if (!eventCheck.isSuccess()) {
				logger.debug("OrderCredit=[" + eventCheck.getErrorCode() + "]["
						+ eventCheck.getErrorMessage() + "]");
				returnResult = new AccountOrderResult();
				returnResult.setCode(eventCheck.getErrorCode());
				returnResult.setDescription(eventCheck.getErrorMessage());
				return returnResult;

			} // end if [eventCheck]
		} // end if [eventYN]



		int ocbSaveAccount = 0;
		logger.debug("Order OCBSaveAccount[" + ocbSaveAccount + "]");

		// 4. DB 캐쉬차감 처리
		try {

			// 결제 거래 처리
			returnResult = new AccountOrderResult();

			// 4.5 예약발송 파라미터 검증
			if (ACNT_COMPLX_PARAM.getRsvSendTyp() != null
					&& ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA01")
					|| ACNT_COMPLX_PARAM.getRsvSendTyp() != null
					&& ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA02")) {
				if (ACNT_COMPLX_PARAM.getRsvSendStsFlag() == null
						|| ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals("")) {
					returnResult = new AccountOrderResult();
					returnResult
							.setCode(ConfigReader
									.getResource("AccountResult.Code.ParameterError"));
					returnResult
							.setDescription(ConfigReader
									.getResource("AccountResult.Description.reseverNoMatchSts"));
					return returnResult;

				}
				if (ACNT_COMPLX_PARAM.getRsvSendStsFlag() != null
						&& ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals(
								"IBB01")) {
					if (ACNT_COMPLX_PARAM.getRsvDate() == null) {
						returnResult = new AccountOrderResult();
						returnResult
								.setCode(ConfigReader
										.getResource("AccountResult.Code.ParameterError"));
						returnResult
								.setDescription(ConfigReader
										.getResource("AccountResult.Description.reseverDateError"));
						return returnResult;

					}
					// Only the length of the reservation date is checked, not its content.
					if (ACNT_COMPLX_PARAM.getRsvDate().length() != 12) {
						returnResult = new AccountOrderResult();
						returnResult
								.setCode(ConfigReader
										.getResource("AccountResult.Code.ParameterError"));
						returnResult
								.setDescription(ConfigReader
										.getResource("AccountResult.Description.reseverDateError2"));
						return returnResult;

					}

					if (ACNT_COMPLX_PARAM.getOrderMemberName() == null
							|| ACNT_COMPLX_PARAM.getOrderMemberName().equals("")) {
						returnResult = new AccountOrderResult();
						returnResult
								.setCode(ConfigReader
										.getResource("AccountResult.Code.ParameterError"));
						returnResult
								.setDescription(ConfigReader
										.getResource("AccountResult.Description.reseverNameError"));
						return returnResult;
					}

					if (ACNT_COMPLX_PARAM.getOrderEmail() == null
							|| ACNT_COMPLX_PARAM.getOrderEmail().equals("")) {
						returnResult = new AccountOrderResult();
						returnResult
								.setCode(ConfigReader
										.getResource("AccountResult.Code.ParameterError"));
						returnResult
								.setDescription(ConfigReader
										.getResource("AccountResult.Description.reseverEmailError"));

						return returnResult;

					}

				}
				if (ACNT_COMPLX_PARAM.getRsvSendStsFlag() != null
						&& ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals(
								"IBB02")) {
					// Flag IBB02 refers to an existing reservation, so its order number is
					// required.
					if (ACNT_COMPLX_PARAM.getRsvOrdNo() == null
							|| ACNT_COMPLX_PARAM.getRsvOrdNo().equals("")) {
						returnResult = new AccountOrderResult();
						returnResult
								.setCode(ConfigReader
										.getResource("AccountResult.Code.ParameterError"));
						returnResult
								.setDescription(ConfigReader
										.getResource("AccountResult.Description.reseverNomberError"));

						return returnResult;

					}

				}

			}
			// Precedence groups this as (IBA01 and IBB01) or (IBA02 and IBB01). Either case
			// registers a new reservation.
			if (ACNT_COMPLX_PARAM.getRsvSendTyp() != null
					&& ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA01")
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag() != null
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals("IBB01")
					|| ACNT_COMPLX_PARAM.getRsvSendTyp() != null
					&& ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA02")
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag() != null
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals("IBB01")) {
				ACNT_COMPLX_PARAM.setTOT_STTL_AMT(""
						+ ACNT_COMPLX_PARAM.getOrderAmount());
				// The reservation number replaces the caller's order number on the parameter
				// before insertRsvSend. The success result on this path reports rsvNo.
				String rsvNo = complxOrderUtil.getRsvSendNo(ACNT_COMPLX_PARAM,
						bkoSqlClient);
				ACNT_COMPLX_PARAM.setOrderNumber(rsvNo);
				cashResult = complxOrderUtil.insertRsvSend(ACNT_COMPLX_PARAM,
						bkoSqlClient);
				if (cashResult.isSuccess()) {
					ACNT_COMPLX_PARAM.setRsvOrdNo(rsvNo);
					cashResult = complxOrderUtil.insertRsvSendList(
							ACNT_COMPLX_PARAM, bkoSqlClient);
					if (!cashResult.isSuccess()) {

						logger.debug("OrderCash : 예약발송 내역 등록 실패");
						returnResult = new AccountOrderResult();
						returnResult
								.setCode(ConfigReader
										.getResource("AccountResult.Code.RsvSendHistrInsert"));
						returnResult
								.setDescription(ConfigReader
										.getResource("AccountResult.Description.RsvSendHistrInsert"));
						return returnResult;

					}

					cashResult = complxOrderUtil.useCash(ACNT_COMPLX_PARAM,
							bkoSqlClient);
					// A null result is thrown and ends in rollback and ServerError. A false result
					// is returned as ParameterError with no rollback on that path.
					if (cashResult == null) {
						logger.debug("OrderCash : 캐쉬 로직처리중 에러발생");
						throw new OrderException(
								ConfigReader
										.getResource("AccountResult.Code.ParameterError"),
								ConfigReader
										.getResource("AccountResult.Description.ParameterError"));

					} else if (!cashResult.isSuccess()) {
						logger.debug("OrderCash : 캐쉬 사용처리 실패");
						returnResult = new AccountOrderResult();
						returnResult.setCode(ConfigReader
								.getResource("AccountResult.Code.ParameterError"));
						returnResult.setDescription(ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
						return returnResult;
					}

					// 5. DB LOCK 완료및 Commit
					bkoSqlClient.getCurrentConnection().commit();
					returnResult.setOrderNo(rsvNo);
					returnResult.setCode(100);
					returnResult
							.setDescription(ConfigReader
									.getResource("AccountResult.Description.Success"));
					return returnResult;

				} else {
					logger.debug("OrderCash : 예약발송 등록 실패");
					returnResult = new AccountOrderResult();
					returnResult.setCode(ConfigReader
							.getResource("AccountResult.Code.RsvSendInsert"));
					returnResult.setDescription(ConfigReader
							.getResource("AccountResult.Description.RsvSendInsert"));
					return returnResult;
				}

			} else if (ACNT_COMPLX_PARAM.getRsvSendTyp() != null
					&& ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA01")
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag() != null
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals("IBB02")) {

				// IBA01 with IBB02 only records the order number against the reservation. No cash
				// is used here.
				ProcessResult setRsvOrdno = complxOrderUtil.setRsvOrdno(
						ACNT_COMPLX_PARAM, bkoSqlClient);
				if (!setRsvOrdno.isSuccess()) {

					logger.debug("OrderRsv : 예약발송 주문번호 삽입실패");
					returnResult = new AccountOrderResult();
					returnResult.setCode(ConfigReader
							.getResource("AccountResult.Code.RsvSendInsert"));
					returnResult.setDescription(ConfigReader
							.getResource("AccountResult.Description.RsvSendInsert"));
					return returnResult;
				}

			} else if (ACNT_COMPLX_PARAM.getRsvSendTyp() != null
					&& ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA02")
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag() != null
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals("IBB02")) {

				// IBA02 with IBB02 turns the cash locked for the reservation into used cash,
				// spreading the account amount over the lock rows.
				CashUtil cashUtil = new CashUtil();

				CashParam CASH_PARAM = new CashParam();
				CASH_PARAM.setOrd_no((ACNT_COMPLX_PARAM.getRsvOrdNo())); // 주문번호
				List<CashParam> CASH_PARAM_LIST = cashUtil.getCashInfo(
						CASH_PARAM, bkoSqlClient);

				// A null or non-numeric amount throws NumberFormatException. The generic catch
				// turns it into a rollback and ServerError.
				int totAmt = Integer.parseInt(
						ACNT_COMPLX_PARAM.getAccountAmount(), 10);

				// Each row takes min(remaining, locked). Example: an amount of 5000 with locks of
				// 3000, 4000 and 1000 gives 3000, then 2000, then 0.
				for (CashParam CASH_PARAM_ITEM : CASH_PARAM_LIST) {
					int cashLockAmt = Integer.parseInt(
							CASH_PARAM_ITEM.getAmt(), 10);

					// A remainder that has gone negative is clamped to 0, so later rows record 0
					// instead of a negative amount.
					if (totAmt < 0) {
						totAmt = 0;
					}

					if (totAmt > cashLockAmt) {
						CASH_PARAM_ITEM.setAmt(cashLockAmt + "");

					} else {
						CASH_PARAM_ITEM.setAmt(totAmt + "");

					}

					totAmt = totAmt - cashLockAmt;

					// Every row is marked used, including rows allocated 0.
					CASH_PARAM_ITEM.setSts_flag("BFB01"); // 사용완료
					CashParam rsultCash = cashUtil.setCashSts(CASH_PARAM_ITEM,
							bkoSqlClient);
					// The rollback is followed by the catch's own rollback. The caller sees
					// ServerError, and the specific code appears only in the log.
					if (rsultCash.getErr() != null) {
						bkoSqlClient.getCurrentConnection().rollback();
						throw new OrderException(rsultCash.getErr(),
								rsultCash.getErrm());
					}

					// The status update above runs before ord_no is switched to the current order
					// number. The order-number, history and master updates after it use the new
					// number.
					CASH_PARAM_ITEM.setOrd_no(ACNT_COMPLX_PARAM
							.getOrderNumber()); // 주문번호
					int chgCnt = cashUtil.setCashOrdNo(CASH_PARAM_ITEM,
							bkoSqlClient);
					// Zero changed rows counts as failure and aborts the whole order.
					if (chgCnt == 0) {
						bkoSqlClient.getCurrentConnection().rollback();
						throw new OrderException("CH-ER01",
								"캐쉬 사용테이블에 주문번호 변경처리중 예외상황발생.");
					}

					ComplxOrderDao dao = new ComplxOrderDao();
					boolean isSuccess = dao.setCashHist(CASH_PARAM_ITEM,
							bkoSqlClient);
					if (!isSuccess) {
						bkoSqlClient.getCurrentConnection().rollback();
						throw new OrderException("CH-ER01",
								"캐쉬 사용이력테이블에 주문번호 변경처리중 예외상황발생.");
					}

					isSuccess = dao.setCashMst(CASH_PARAM_ITEM, bkoSqlClient);
					if (!isSuccess) {
						bkoSqlClient.getCurrentConnection().rollback();
						throw new OrderException("CH-ER01",
								"캐쉬 사용후 마스터 업데이트중 예외상황발생.");
					}

				}

				// The reservation row must be updated. Zero rows rolls back and aborts.
				int chgCnt = complxOrderUtil.setRsvSendOrd(ACNT_COMPLX_PARAM,
						bkoSqlClient);
				if (chgCnt == 0) {
					bkoSqlClient.getCurrentConnection().rollback();
					throw new OrderException("CH-ER02",
							"예약발송 테이블에 주문번호 업데이트중 오류발생");
				}

				cashResult = complxOrderUtil.setRsvSendList(
						ACNT_COMPLX_PARAM, bkoSqlClient);
				if (!cashResult.isSuccess()) {

					logger.debug("OrderCash : 예약발송 내역 등록 실패");
					returnResult = new AccountOrderResult();
					returnResult
							.setCode(ConfigReader
									.getResource("AccountResult.Code.RsvSendHistrInsert"));
					returnResult
							.setDescription(ConfigReader
									.getResource("AccountResult.Description.RsvSendHistrInsert"));
					return returnResult;

				}

			} else {
				// With no reservation, or a reservation combination not covered above, cash is
				// deducted directly.
				cashResult = complxOrderUtil.useCash(ACNT_COMPLX_PARAM,
						bkoSqlClient);
				if (cashResult == null) {
					logger.debug("OrderCash : 캐쉬 로직처리중 에러발생");
					throw new OrderException(
							ConfigReader
									.getResource("AccountResult.Code.ParameterError"),
							ConfigReader
									.getResource("AccountResult.Description.ParameterError"));

				} else if (!cashResult.isSuccess()) {
					logger.debug("OrderCash : 캐쉬 사용처리 실패");
					returnResult = new AccountOrderResult();
					returnResult.setCode(ConfigReader
							.getResource("AccountResult.Code.ParameterError"));
					returnResult.setDescription(ConfigReader
							.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}
			}

			logger.debug("OrderCash = DB Commit");

			// This reports the order number captured during validation, not a reservation number.
			returnResult.setOrderNo(orderNumber);
			returnResult.setCode(100);
			returnResult.setDescription(ConfigReader
					.getResource("AccountResult.Description.Success"));
			return returnResult;
		} catch (OrderException oe) {
			bkoSqlClient.getCurrentConnection().rollback();
			logger.error(oe.getMessage(), oe);
			throw new OrderException(
					ConfigReader
							.getResource("AccountResult.Code.ServerError"),
					ConfigReader
							.getResource("AccountResult.Description.ServerError"),
					oe);
		} catch (SQLException se) {
			bkoSqlClient.getCurrentConnection().rollback();
			logger.error(se.getMessage(), se);
			throw new OrderException(
					ConfigReader
							.getResource("AccountResult.Code.ServerError"),
					ConfigReader
							.getResource("AccountResult.Description.ServerError"),
					se);
		} catch (Exception ex) {
			bkoSqlClient.getCurrentConnection().rollback();
			logger.error(ex.getMessage(), ex);
			throw new OrderException(
					ConfigReader
							.getResource("AccountResult.Code.ServerError"),
					ConfigReader
							.getResource("AccountResult.Description.ServerError"),
					ex);
		}

	}

}
