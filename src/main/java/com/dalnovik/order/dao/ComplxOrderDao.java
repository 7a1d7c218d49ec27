/*
 * Runs named iBATIS mapped statements for placing and cancelling composite orders: cash balance
 * and use, reward and bulk coupon lookups, reserved sends, settlement and approval records, SMS
 * authentication numbers and rollback of failed orders. Two builders read separate XML
 * configurations, POC and BKO, and build a client from each. Every other method takes a ready
 * SqlMapClient from the caller, so the caller decides commit and rollback, except setRcvrMbrInfo,
 * which opens its own transaction. Failures surface in three ways: some methods wrap SQLException
 * in OrderException with the configured DatabaseError code, some let SQLException propagate, and a
 * few log it and return null or false.
 */
package com.dalnovik.order.dao;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.dao.POCApprovalInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dao.SendAuthSMS;
import com.brimevia.order.dto.OrdCnclInfoObj;
import com.brimevia.order.dto.OrdSttlObj;
import com.dalnovik.cash.dto.CashInfoParam;
import com.dalnovik.cash.dto.CashParam;
import com.dalnovik.cash.dto.CashUseParam;
import com.dalnovik.discntcpn.dto.DcInpParam;
import com.dalnovik.discntcpn.dto.DcStsUpdParam;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.order.dto.BKORewardEvtInfo;
import com.dalnovik.order.dto.CancelAccountComplxParam;
import com.dalnovik.order.dto.CancelAccountComplxSttlParam;
import com.dalnovik.order.dto.MinusCpnoInfo;
import com.dalnovik.order.dto.OCBInfo;
import com.dalnovik.order.dto.OrderInfo;
import com.dalnovik.order.dto.OrderListInfo;
import com.dalnovik.order.dto.RcvrInfo;
import com.dalnovik.order.dto.ReseverSendParam;
import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ComplxOrderDao {

	private static final Logger logger = Logger.getLogger(ComplxOrderDao.class);

	/**
	 * Holds the client built most recently by either builder, so a POC build followed by a BKO
	 * build leaves the BKO client here.
	 */
	private SqlMapClient sqlMap = null;

	/**
	 * Builds a fresh client from the POC configuration on every call. If the resource cannot be
	 * read, the stack trace is printed and whatever the field already held is returned: null
	 * before any build, or the client from the other builder.
	 */
	public SqlMapClient getPocSqlClientDao() {
		String resource = "./com/dalnovik/order/config/PocSqlMapConfig.xml";
		try (Reader reader = Resources.getResourceAsReader(resource)) {
			this.sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return this.sqlMap;
	}

	/**
	 * Same as the POC builder but reads the BKO configuration. It overwrites the same shared
	 * field, so on a read failure it may return the POC client built earlier.
	 */
	public SqlMapClient getBkoSqlClientDao() {
		String resource = "./com/dalnovik/order/config/BkoSqlMapConfig.xml";
		try (Reader reader = Resources.getResourceAsReader(resource)) {
			this.sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return this.sqlMap;
	}

	/**
	 * The object returned by queryForObject is discarded. The caller gets back the same parameter
	 * instance it passed in, so any values the mapped statement writes onto that instance are the
	 * result.
	 */
	public CashInfoParam getCashInfoParam(CashInfoParam cashInfoParam, SqlMapClient bkoSql) throws OrderException {
		try {
			logger.debug(new StringBuilder("캐쉬 조회 키값 : 회원고유번호[").append(cashInfoParam.getUser_mng_no()).append("] POC ID[").append(cashInfoParam.getPoc_id()).append("]").toString());

			bkoSql.queryForObject("BKOComplxOrderInsert.getCashInfo", cashInfoParam);
			return cashInfoParam;
		} catch (SQLException se) {
			// Logs the vendor error code in brackets ahead of the message, then rethrows as
			// OrderException with the DatabaseError code from ConfigReader. Most of the
			// OrderException-throwing methods below follow this pattern.
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);

			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}
	
	public List<BKORewardEvtInfo> checkRewardEvt(AccountComplxOrderInfo item, SqlMapClient bkoSql) throws OrderException{
		List result = null;
		try {
			logger.debug(new StringBuilder("리워드 조회 조건 : 리워드 이벤트ID [").append(item.getRewardEvtID()).append("] 리워드 ID [").append(item.getRewardID()).append("] 리워드 번호 [").append(item.getRewardCpnNO()).append("]").toString());

			// queryForList gives an empty list, not null, when no reward event matches. The raw
			// List is returned unchecked as BKORewardEvtInfo elements.
			result = bkoSql.queryForList("BKOComplxOrderInsert.getRewardEvtInfo", item);
			
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
		
		return result;
	}

	public CashUseParam useCash(CashUseParam cashUseParam, SqlMapClient bkoSql) throws OrderException {
		try {

			logger.debug(new StringBuilder("캐쉬 사용 파라메터 : 주문번호 [").append(cashUseParam.getOrdNo()).append("] 주문순번 [").append(cashUseParam.getOrdSeq()).append("] POC ID[").append(cashUseParam.getPocId()).append("] 결제금액 [").append(cashUseParam.getCashAmt()).append("] 캐쉬 사용코드 [").append(cashUseParam.getStsFlag()).append("] 사용자 식별번호[").append(cashUseParam.getUserMngNo()).append("]").toString());

			// As with the cash lookup, the call's return value is ignored and the passed-in
			// parameter object is handed back as the result.
			bkoSql.queryForObject("BKOComplxOrderInsert.useCash", cashUseParam);
			return cashUseParam;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);

			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public String insertRsvSend(AccountComplxParam orderCash, SqlMapClient bkoSql) throws OrderException {
		String rsvNo = null;

		try {
			// The order number is returned only when at least one row was written. With zero rows
			// the method returns null, not an exception, so callers must check for null.
			int rsvChk = bkoSql.update("BKOComplxOrderInsert.insertRsvSend", orderCash);
			if (rsvChk > 0) {
				rsvNo = orderCash.getOrderNumber();
			}
			return rsvNo;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);

			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public boolean insertRsvSendHistr(AccountComplxOrderInfo orderInfo, SqlMapClient bkoSql) throws OrderException {
		boolean isSuccess = false;
		try {
			// The int row count is boxed and unboxed again. Any count above zero, for example 1,
			// gives true.
			int insertNum = Integer.valueOf(bkoSql.update("BKOComplxOrderInsert.insertRsvSendHistr", orderInfo));
			if (insertNum > 0) {
				isSuccess = true;
			}
			return isSuccess;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public BKORewardEvtInfo getBulkCpnInfo(BKORewardEvtInfo bulkInfo, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException {
		try {
			// Replaces the argument with the query result, so the caller receives null when no
			// bulk coupon row matches, even though it passed a non-null object.
			bulkInfo = (BKORewardEvtInfo) bkoSql.queryForObject("BKOComplxOrderInsert.getBulkCpnInfo", bulkInfo);
			return bulkInfo;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public int insertComplxSttlList(AccountComplxParam orderData, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException, SQLException {
		int setNum = 0;
		try {
			// Writes to the POC client rather than BKO, and returns the raw affected-row count.
			// SQLException is caught here and rethrown as OrderException.
			setNum = Integer.valueOf(pocSql.update("POCComplxOrderInsert.insertOrdSttlMean", orderData));
			return setNum;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public int insertOCBApproval(POCApprovalInfo pocApprInfo, SqlMapClient pocSql) throws OrderException {
		int setNum = 0;
		try {
			// Returns the raw row count from the POC client. Zero means nothing was inserted, and
			// no exception is raised for that case.
			setNum = pocSql.update("POCComplxOrderInsert.insertOCBApproval", pocApprInfo);
			return setNum;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}
	
	public CashParam setCancelCashInfo(CashParam cash, SqlMapClient bkoSql) throws OrderException {
		try {
			// The affected-row count is ignored, so an update that matches no row still returns
			// the argument as if it succeeded.
			bkoSql.update("BKOComplxCancelOrder.setCancelCashInfo", cash);
			return cash;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);

			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public List<CancelAccountComplxSttlParam> getOrdSttlMean(CancelAccountComplxParam cancelData, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException {
		List<CancelAccountComplxSttlParam> sttlList = null;
		try {
			// Reads from the BKO client under the cancel-order namespace. The POC client argument
			// is not touched.
			sttlList = bkoSql.queryForList("BKOComplxCancelOrder.getOrderSttlMean", cancelData);
			return sttlList;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);

			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public List<CashParam> getCashDetInfo(CashParam cashInfo, SqlMapClient bkoSql) throws OrderException {
		List<CashParam> cashList = null;
		try {
			cashList = bkoSql.queryForList("BKOComplxCancelOrder.getCashDetInfo", cashInfo);
			return cashList;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);

			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public List<DcInpParam> getDiscntCpnInfo(DcInpParam discntcpnParam, SqlMapClient bkoSql) throws OrderException {
		List<DcInpParam> cpnList = null;
		try {
			cpnList = bkoSql.queryForList("BKOComplxCancelOrder.getDiscntCpnInfo", discntcpnParam);
			return cpnList;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);

			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public List<DcInpParam> getCnclDiscntCpnInfo(DcInpParam discntcpnParam, SqlMapClient bkoSql) throws OrderException {
		List<DcInpParam> cpnList = null;
		try {
			cpnList = bkoSql.queryForList("BKOComplxCancelOrder.getCnclDiscntCpnInfo", discntcpnParam);
			return cpnList;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);

			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	/**
	 * The order number string itself is the statement parameter, so the mapped statement must
	 * accept a plain scalar.
	 */
	public List<OrderListInfo> getOrderList(String orderNumber, SqlMapClient bkoSql) throws OrderException {
		List<OrderListInfo> ordList = null;
		try {
			ordList = bkoSql.queryForList("BKOComplxCancelOrder.getOrderList", orderNumber);
			return ordList;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);

			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public boolean checkMecgaProduct(String prodId, String pocId, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException {
		boolean isValid = true;
		OrderListInfo info = new OrderListInfo();
		try {
			info.setProd_id(prodId);
			info.setPoc_id(pocId);

			// The count query's Integer is unboxed, so a null result throws NullPointerException,
			// which the SQLException catch does not handle. A count of 0 returns true; a count of
			// 2 returns false.
			int chkResult = (Integer) bkoSql.queryForObject("BKOComplxOrderInsert.getMecgaSaleProd", info);
			if (chkResult > 0) {
				isValid = false;
			}
			return isValid;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);

			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public void insertSnsAuthNo(SendAuthSMS authInfo, SqlMapClient bkoSql) throws OrderException {
		// A null argument fails fast with the ParameterError code and description instead of
		// reaching the database.
		if (authInfo == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		try {
			bkoSql.insert("BKOComplxOrderInsert.insertSnsAuthNo", authInfo);
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			// Copies the vendor error code onto the exception as a detail code, so callers can
			// tell database failures apart. Any non-SQL exception is also reported as
			// DatabaseError, but without that detail code.
			oe.setDetailErrorCode(se.getErrorCode());
			throw oe;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}
	}

	public String getSnsAuthNumber(SendAuthSMS authInfo, SqlMapClient sql) throws OrderException {
		if (authInfo == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		String returnValue = null;

		try {
			// Returns null when no authentication number row matches. Failures still throw, so
			// null only ever means "not found".
			returnValue = (String) sql.queryForObject("BKOComplxOrderInsert.getAuthNum", authInfo);
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			throw oe;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ex.getMessage(), ex);
		}

		return returnValue;
	}

	public boolean setReceiver(POCOrderList listInfo, SqlMapClient bkoSql) throws OrderException {
		if (listInfo == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		boolean returnValue = false;

		try {
			int result = bkoSql.update("BKOComplxOrderInsert.setReceiver", listInfo);
			// Succeeds only when exactly one row is updated. Zero rows, or two or more rows, both
			// return false without throwing.
			if (result == 1) {
				returnValue = true;
			}
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			throw oe;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), e.getMessage(), e);
		}

		return returnValue;
	}

	public boolean setCashLockSts(CashParam cashParam, SqlMapClient bkoSql) throws OrderException {
		boolean isSuccess = false;

		try {
			// Any positive row count means success. A statement that matches no row returns false
			// instead of throwing.
			int setNum = bkoSql.update("BKOComplxOrderInsert.setCashLockSts", cashParam);
			if (setNum > 0) {
				isSuccess = true;
			}

			return isSuccess;
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public boolean setCashHist(CashParam cashParam, SqlMapClient bkoSql) throws OrderException {
		boolean isSuccess = false;

		try {
			int setNum = bkoSql.update("BKOComplxOrderInsert.insertCashUseHist", cashParam);
			if (setNum > 0) {
				isSuccess = true;
			}

			return isSuccess;
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public boolean setCashMst(CashParam cashParam, SqlMapClient bkoSql) throws OrderException {
		boolean isSuccess = false;

		try {
			// Success is read from the parameter object's error field after the update, not from
			// the row count. A null error means success, whatever number of rows changed.
			bkoSql.update("BKOComplxOrderInsert.setCashMst", cashParam);
			if (cashParam.getErr() == null) {
				isSuccess = true;
			}
			return isSuccess;
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}
	
	public List<OrdSttlObj> getOrdSttlOrdInfo(OrdSttlObj param, SqlMapClient sql) throws OrderException
	{
		List<OrdSttlObj> returnValue = null;
		try {
			// A query with no rows yields an empty list. On SQLException the error is printed and
			// logged and null is returned, so null here signals a database failure, not an
			// exception.
			returnValue = sql.queryForList("BKOComplxCancelOrder.getOrdSttlOrdInfo", param);
		} catch (SQLException se) {
			se.printStackTrace();
			logger.error(se.getMessage(), se);
		}
		return returnValue;
	}
	
	public int insertOCBCnclInfo(OCBInfo ocbInfo, SqlMapClient pocSql, SqlMapClient bkoSql) throws SQLException {
		// Both write-through methods below propagate SQLException unchanged and return the raw row
		// count. The POC client argument is not used.
		return bkoSql.update("BKOComplxCancelOrder.insertOcbCancelData", ocbInfo);
	}

	public int setRsvSendOrd(AccountComplxParam orderCash, SqlMapClient bkoSql) throws SQLException {
		return bkoSql.update("BKOComplxOrderInsert.setRsvSendOrd", orderCash);
	}
	
	public RcvrInfo setRcvrMbrInfo(RcvrInfo rcvrInfo, SqlMapClient pocSql, SqlMapClient bkoSql) throws SQLException
	{
		try 
		{
			// Runs in its own transaction on the BKO client. Committing through the current
			// connection must happen before endTransaction, because endTransaction without a
			// commit discards the work.
			bkoSql.startTransaction();
	
			int chk = bkoSql.update("BKOComplxOrderInsert.setRcvrMbrInfo", rcvrInfo);
			
			// The outcome goes onto the argument, not into an exception: code "0" means no row
			// changed, "1" means updated, and after a rollback the code is the vendor SQL error
			// code as a string.
			if(chk == 0){
				rcvrInfo.setErrCode("0");
				rcvrInfo.setErrMsg("변경된 정보가 없습니다.");
			}else{
				rcvrInfo.setErrCode("1");
				rcvrInfo.setErrMsg("SUCCESS");
			}
			
			bkoSql.getCurrentConnection().commit();
		}
		catch(SQLException e)
		{
			// A failure inside rollback itself escapes as SQLException, and endTransaction in
			// finally still runs.
			bkoSql.getCurrentConnection().rollback();
			rcvrInfo.setErrCode(e.getErrorCode() + "");
			rcvrInfo.setErrMsg(e.getMessage());
		}
		finally
		{
			bkoSql.endTransaction();
		}

		return rcvrInfo;
	}

	public List getCashUse(ReseverSendParam pRsvSend, SqlMapClient bkoSql) throws SQLException {
		List<ReseverSendParam> list = null;

		// Returns the raw list from the rsvorderApi namespace, empty when nothing matches.
		// SQLException propagates to the caller.
		list = bkoSql.queryForList("rsvorderApi.getCashUse", pRsvSend);

		return list;
	}

	/**
	 * The three updates are queued with startBatch and only run at executeBatch, in the order
	 * queued. updateCashMst runs after the batch, so it sees those writes. Every failure is logged and
	 * ends in false rather than an exception; the caller's transaction decides whether the writes stay. A null user
	 * number or POC id throws NullPointerException,
	 * which the Exception catch turns into false.
	 */
	public boolean batOrderCancel(ReseverSendParam pCashInfo, SqlMapClient bkoSql) throws SQLException {
		try {
			bkoSql.startBatch();

			bkoSql.update("rsvorderApi.updateRsvSendStsFlag", pCashInfo);
			bkoSql.update("rsvorderApi.updateCashUseStsFg", pCashInfo);
			bkoSql.update("rsvorderApi.insertCashIntigH", pCashInfo);

			bkoSql.executeBatch();

			// Both fields must be non-empty before the master row is updated. For example, an
			// empty POC id skips updateCashMst, yet the method still returns true because the
			// batched writes already ran.
			if (pCashInfo.getUserMngNo().length() > 0 && pCashInfo.getPocId().length() > 0) {
				bkoSql.update("rsvorderApi.updateCashMst", pCashInfo);
			}

			return true;
		} catch (NoClassDefFoundError e) {
			logger.error(e.getMessage(), e);
			return false;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return false;
		}
	}
	
	public boolean checkDeliverProd(String prodId, SqlMapClient pocSql, SqlMapClient bkoSql) throws SQLException {
		// Unboxing means a null count throws NullPointerException. A count of 0 returns true; any
		// other count, including a negative one, returns false.
		int chk = (Integer) bkoSql.queryForObject("BKOComplxOrderInsert.checkDeliverProd", prodId);
		if (chk != 0) {
			return false;
		}
		else {
			return true;
		}
	}

	public void setCancelCashExpl(CashParam cash, SqlMapClient bkoSql) throws SQLException {
		// Both cancel explanation updates ignore the row count and pass SQLException straight to
		// the caller.
		bkoSql.update("BKOComplxCancelOrder.setCashCnclExpl", cash);
	}

	public void setDiscntCpnExpl(DcStsUpdParam dcStsUpdParam, SqlMapClient bkoSql) throws SQLException {
		bkoSql.update("BKOComplxCancelOrder.setDiscntCpnCnclExpl", dcStsUpdParam);
	}

	public boolean setRsvSendHistr(AccountComplxOrderInfo orderInfo, SqlMapClient bkoSql) throws OrderException {
		boolean isSuccess = false;
		try {
			// Mirrors the history insert above but runs the update statement. Any positive count
			// is success, and SQLException becomes OrderException.
			int insertNum = Integer.valueOf(bkoSql.update("BKOComplxOrderInsert.setRsvSendHistr", orderInfo));
			if (insertNum > 0) {
				isSuccess = true;
			}
			return isSuccess;
		} catch (SQLException se) {
			logger.error(new StringBuilder("[").append(se.getErrorCode()).append("]").append(se.getMessage()).toString(), se);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
		}
	}

	public ProcessResult setRsvOrdno(AccountComplxParam order, SqlMapClient bkoSql) throws SQLException {
		ProcessResult result = null;
		
		// Any positive count, such as 1, yields a successful ProcessResult. Zero yields an
		// unsuccessful one rather than an exception.
		int insertNum = Integer.valueOf(bkoSql.update("BKOComplxOrderInsert.setRsvOrdno", order));

		if (0 < insertNum) {
			result = new ProcessResult(true);
		} else {
			result = new ProcessResult(false);
		}

		return result;
	}

	public void deleteOrdFailCash(SqlMapClient bkoSql, String orderNumber) throws SQLException	{
		// The cleanup methods for failed orders take the client first and a single string key.
		// They propagate SQLException, so the caller's transaction decides the outcome.
		bkoSql.delete("BKOComplxCancelOrder.deleteOrdFailCash", orderNumber);
	}

	public void deleteOrdFailDiscntCpn(SqlMapClient bkoSql, String discnt_cpn_uniq_id) throws SQLException {
		bkoSql.delete("BKOComplxCancelOrder.deleteOrdFailDiscntCpn", discnt_cpn_uniq_id);
	}

	public void setOrdFailDiscntCpn(SqlMapClient bkoSql, String discnt_cpn_uniq_id) throws SQLException	{
		bkoSql.update("BKOComplxCancelOrder.setOrdFailDiscntCpn", discnt_cpn_uniq_id);
	}

	@SuppressWarnings("unchecked")
	public List<BKORewardEvtInfo> getOrdFailDiscntCpn(SqlMapClient bkoSql, String orderNumber) throws SQLException {		
		// Unchecked because queryForList returns a raw List. Elements are assumed to be
		// BKORewardEvtInfo by the mapping.
		return bkoSql.queryForList("BKOComplxOrderInsert.getOrdFailDiscntCpn", orderNumber);
	}
	
	public int getBulkDiscntCpnCnt(SqlMapClient bkoSqlClient, String bulkNo) throws SQLException {
		// Unboxes the count directly, so a null result throws NullPointerException.
		return (Integer) bkoSqlClient.queryForObject("DiscntCpnApi.getBulkDiscntCpnCnt", bulkNo);
	}
	
	public DcInpParam getBulkDiscntCpnId(SqlMapClient bkoSqlClient, Map result) throws SQLException {
		// Accepts an untyped Map as the statement parameter. The result is cast to DcInpParam and
		// is null when no row matches.
		return (DcInpParam) bkoSqlClient.queryForObject("DiscntCpnApi.getBulkDiscntCpnId", result);
	}
	

	public String getNoPgAprvno(SqlMapClient pocSql) throws SQLException {
		// Runs a parameterless statement on the POC client. The returned string is null when the
		// query yields no row.
		return (String) pocSql.queryForObject("POCComplxOrderInsert.getNoPgAprvno");
	}
	
	public void insertNoPGAproval(POCApprovalInfo pocApprInfo, SqlMapClient pocSql) throws SQLException {
		// Uses the POCOrderInsert namespace, not POCComplxOrderInsert, so that namespace must be
		// loaded in the configuration the POC client was built from.
		pocSql.insert("POCOrderInsert.insertNoPGApprovalInfo", pocApprInfo);
	}

	public boolean duplicateNoPgTID(String pgApprovalNumber, SqlMapClient pocSqlClient) throws OrderException
	{
		boolean returnValue = true;

		try {
			List valueList = pocSqlClient.queryForList("POCComplxOrderInsert.checkNoPgTID", pgApprovalNumber);
			
			// Reports a duplicate when the lookup returns any row at all. A null or empty list
			// returns false; one or more rows return true.
			if( null == valueList || 0 == valueList.size() )
			{
				returnValue = false;
			}
			else
			{
				returnValue = true;
			}
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			OrderException oe = new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
			oe.setDetailErrorCode(se.getErrorCode());
			throw oe;
		}

		return returnValue;
	}
	
	public List<MinusCpnoInfo> getMinusCpnAprvInfoList(OrdCnclInfoObj param, SqlMapClient bkoSqlClient) throws SQLException{
		List<MinusCpnoInfo> minusAprvList = null;
		
		// Returns the list as-is; it is empty when the cancel info matches nothing, and
		// SQLException propagates.
		minusAprvList = bkoSqlClient.queryForList("BKOComplxCancelOrder.getMinusCpnAprvInfoList", param);
		
		return minusAprvList;
	}

	public boolean insertMinusCpnoAprvL(MinusCpnoInfo minusAprvInfo, SqlMapClient bkoSqlClient) throws SQLException{
		boolean returnFlag = false;
		int updRow = 0;
		
		// The statement is run through update, so the return value is an affected-row count. Any
		// positive count gives true.
		updRow = bkoSqlClient.update("BKOComplxCancelOrder.insertMinusCpnoAprvL", minusAprvInfo);
		
		if(updRow > 0){
			returnFlag = true;
		}
		
		return returnFlag;
	}
	
	public boolean updateOrderMemberInfo(OrderInfo orderMemberInfo, SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient)
			throws SQLException {

		boolean returnFlag = false;
		int updRow = 0;

		// Only the BKO client is used, and the POC client argument is ignored. Any positive row
		// count is treated as success.
		updRow = Integer.valueOf(bkoSqlClient.update("BKOComplxOrderInsert.updateOrderMemberInfo", orderMemberInfo));

		if (updRow > 0) {
			returnFlag = true;
		}

		return returnFlag;
	}
	
	public String getNxmileMchntNo(String productID, SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) throws SQLException{
		// Looks up a single string by product id on the BKO client. The result is null when no row
		// matches.
		return (String)bkoSqlClient.queryForObject("BKOComplxOrderInsert.getNxmileMchntNo", productID);
	}
}
