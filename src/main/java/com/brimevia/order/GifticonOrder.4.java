package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.OrderDAO;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Pre-checks for an order: request validation, TID uniqueness and database reachability.
 */
public class GifticonOrder
{
	private static final Logger logger = Logger.getLogger(GifticonOrder.class);

	/**
	 * 결제 데이터와 상품 이용권 발행 데이터를 Validation Check한다.
	 * 
	 */
	private ProcessResult checkPreValue(AccountParam orderData)
	{
		// This returns a failure on the first problem found. Every failure has the same
		// ParameterError code and message, so only the debug log tells which check failed. A
		// non-null request that passes every check returns success.
		ProcessResult returnResult = null;
		if (orderData == null)
		{
			logger.debug("CheckPreValue : OrderData is null");
			returnResult = new ProcessResult(false);
			returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		else
		{
			if (orderData.getPOCID() == null || orderData.getOrderMemberID() == null)
			{
				logger.debug("CheckPreValue : POCID or OrderMemberID is null");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			if (orderData.getPOCKindCode() == null)
			{
				logger.debug("CheckPreValue : POC Kind Code is null = B2B, B2C, B2B2C");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			if (orderData.getAccountTypeCode() == null)
			{
				logger.debug("CheckPreValue : Account Type is null [" + orderData.getAccountTypeCode() + "]");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			// Lengths are minimums only: an approval number needs at least 9 characters and a date
			// at least 8, with no upper bound or format check.
			if (orderData.getPGApprovalNumber() == null || orderData.getPGApprovalNumber().length() < 9)
			{
				logger.debug("CheckPreValue : Approval Number is null [" + orderData.getPGApprovalNumber() + "]");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			if (orderData.getAccountPGDate() == null || orderData.getAccountPGDate().length() < 8)
			{
				logger.debug("CheckPreValue : Approval Date is null");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			if (orderData.getOrderList() == null || orderData.getOrderList().size() == 0)
			{
				logger.debug("CheckPreValue : Order List is null");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			if (orderData.getAccountAmount() == null)
			{
				logger.debug("CheckPreValue : 결제 금액 없음");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			// This is logged before the OCB check below, so the log shows the card number as
			// received.
			logger.debug("CheckPreValue= MDN[" + orderData.getOrderMDN() + "] DATE[" + orderData.getOrderDate()
					+ "] ID[" + orderData.getOrderMemberID() + "] OrderSize[" + orderData.getOrderList().size()
					+ "] OCB[" + orderData.getOCBCardNumber() + "]");
			// A missing or short OCB card number (under 15 characters) does not fail validation.
			// It is set to null on the caller's own object.
			if (orderData.getOCBCardNumber() == null || orderData.getOCBCardNumber().length() < 15)
			{
				logger.debug("CheckPreValue=[OCB 카드 번호가 null또는 자리수 부족  OCB카드번호 null값으로 치환]");
				orderData.setOCBCardNumber(null);
			}

			Vector<AccountOrderInfo> checkList = orderData.getOrderList();
			AccountOrderInfo checkItem = null;
			for (int i = 0; i < checkList.size(); i++)
			{
				checkItem = checkList.elementAt(i);
				if (checkItem.getProductID() == null)
				{
					logger.debug("CheckPreValue : ProductID is null");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}
				if (checkItem.getSendMedia() == null)
				{
					logger.debug("CheckPreValue : SendMedia is null");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}

				// An item with only an email passes here, but the MDN branch below still fails any
				// item whose ReceiverMDN is null or a single character.
				if (checkItem.getReceiverMDN() == null && checkItem.getReceiverEmail() == null)
				{
					logger.debug("CheckPreValue : ReceiverMDN or ReceiverEmail is null");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}

				// Limits count bytes from getBytes() in the platform default charset, so the
				// character limit depends on that charset. For example, 600 bytes hold 200 Hangul
				// characters in UTF-8 but 300 in a two-byte Korean encoding.
				if (checkItem.getDecoMessage() != null
						&& checkItem.getDecoMessage().getBytes().length > 600)
				{
					logger.debug("CheckPreValue : 꾸미기 메시지 too large [" + checkItem.getDecoMessage().getBytes().length
							+ "]");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}
				// The same byte rule applies: 80 bytes is 80 ASCII characters or 26 Hangul
				// characters in UTF-8.
				if (checkItem.getSmsMessage() != null
						&& checkItem.getSmsMessage().getBytes().length > 80)
				{
					logger.debug("CheckPreValue : SMS 메시지 too large [" + checkItem.getSmsMessage().getBytes().length
							+ "]");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}
				if (checkItem.getReceiverMDN() != null && checkItem.getReceiverMDN().length() > 1)
				{
					// An 11-digit number passes, while 12 or more bytes fail.
					if (checkItem.getReceiverMDN().getBytes().length > 11)
					{
						logger.debug("CheckPreValue : 수신자 MobileNumber too large [" + checkItem.getReceiverMDN()
								+ "]");
						returnResult = new ProcessResult(false);
						returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
						returnResult.setErrorMessage(ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
						return returnResult;
					}
					// The 40-byte MMS subject limit is only checked for items that have a receiver
					// MDN.
					if (checkItem.getMMSSubject() != null
							&& checkItem.getMMSSubject().getBytes().length > 40)
					{

						logger.debug("CheckPreValue : MMS Subject too large ["
								+ checkItem.getMMSSubject().getBytes().length + " > " + 40 + "]");
						returnResult = new ProcessResult(false);
						returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
						returnResult.setErrorMessage(ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
						return returnResult;
					}

				}
				else
				{
					logger.debug("CheckPreValue : ReceiverMDN is null");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}
			}
			returnResult = new ProcessResult(true);

		}
		return returnResult;
	}

	/**
	 * Returns true when the TID is already in use or the lookup fails.
	 */
	private boolean checkTID(String tid, SqlMapClient pocSql)
	{
		// This starts as duplicate so that a failed lookup blocks the TID instead of letting it
		// through.
		boolean isDuplicate = true;
		OrderDAO dao = null;
		try
		{
			dao = new OrderDAO();
			isDuplicate = dao.duplicateTID(tid, pocSql);
			logger.debug("CheckTID=" + isDuplicate);
		}
		catch (OrderException oe)
		{
			// A lookup failure counts as a duplicate. Exceptions other than OrderException are not
			// caught and reach the caller.
			isDuplicate = true;
		}
		return isDuplicate;
	}

	/**
	 * Probes the database by opening a transaction and checking that its connection is open. A
	 * null client fails without any database call.
	 */
	private ProcessResult checkDBConnection(SqlMapClient sql)
	{
		ProcessResult returnValue = null;
		if (sql == null)
		{
			returnValue = new ProcessResult(false);
			returnValue.setErrorCode(ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
			returnValue.setErrorMessage(ConfigReader.getProperty("AccountResult.Description.DatabaseError"));
		}
		else
		{
			try
			{
				sql.startTransaction();
				Connection conn = sql.getCurrentConnection();
				if (conn.isClosed())
				{
					logger.debug("checkDBConnection : DB Connection is closed");
					returnValue = new ProcessResult(false);
					returnValue.setErrorCode(ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
					returnValue.setErrorMessage(ConfigReader.getProperty("AccountResult.Description.DatabaseError"));
				}
				else
				{
					returnValue = new ProcessResult(true);
				}
			}
			catch (SQLException se)
			{
				logger.error("checkDBConnection=" + se.getMessage(), se);
				returnValue = new ProcessResult(false);
				returnValue.setErrorCode(ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
				// The message carries the driver's vendor error code in brackets ahead of the
				// text.
				returnValue.setErrorMessage("[" + se.getErrorCode() + "]" + se.getMessage());
			}
			catch (Exception ex)
			{
				logger.error("checkDBConnection=" + ex.getMessage(), ex);
				returnValue = new ProcessResult(false);
				returnValue.setErrorCode(ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
				returnValue.setErrorMessage(ex.getMessage());
			}
			finally
			{
				try
				{
					// This runs on every path so the probe transaction is always ended. If ending
					// it throws, the result becomes a failure even when the connection check
					// passed.
					sql.endTransaction();
				}
				catch (Exception ex)
				{
					logger.error("checkDBConnection=" + ex.getMessage(), ex);
					returnValue = new ProcessResult(false);
					returnValue.setErrorCode(ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
					returnValue.setErrorMessage(ex.getMessage());
				}
			}
		}
		return returnValue;
	}
}
