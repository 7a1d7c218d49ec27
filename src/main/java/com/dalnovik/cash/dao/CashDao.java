/*
 * Wraps iBATIS SqlMapClient statements in the "Cash" namespace for cash balance and totals,
 * fill-up and use history, cash status and user, POC and order lookups. Two factory methods build
 * a client from a classpath XML config and hand it to the caller, who then passes it back into the
 * query methods. Each query method shown runs its statement on the bkoSql argument. Failures reach
 * the caller in three ways: some methods let SQLException propagate, one wraps it in
 * OrderException, and several write a configured server-error code and message into the parameter
 * object's err and errm fields.
 */
package com.dalnovik.cash.dao;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountResult;
import com.brimevia.order.OrderException;
import com.dalnovik.cash.dto.CashFillupParam;
import com.dalnovik.cash.dto.CashInfoParam;
import com.dalnovik.cash.dto.CashParam;
import com.dalnovik.cash.dto.CashUseParam;
import com.dalnovik.cash.dto.UserInfoParam;
import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class CashDao {

	private static final Logger logger = Logger.getLogger(CashDao.class);
	/**
	 * Both factory methods assign this field and return it, so it holds whichever client was built
	 * last.
	 */
	private SqlMapClient sqlMap = null;

	public CashDao() {
		System.out.println("############### CASH DAO BEGIN ###############");

	}
	
	public SqlMapClient getPocSqlClientDao() throws SQLException {
		
		String resource = "./com/dalnovik/cash/config/PocSqlMapConfig.xml";
		// The reader is closed by try-with-resources once the client is built. On IOException the
		// trace is printed and the current field value is returned, which is null if no client has
		// been built yet.
		try (Reader reader = Resources.getResourceAsReader(resource)) {
			
			sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);
			
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		return sqlMap;
	}
	
	public SqlMapClient getBkoSqlClientDao() throws SQLException {

		String resource = "./com/dalnovik/cash/config/BkoSqlMapConfig.xml";
		try (Reader reader = Resources.getResourceAsReader(resource)) {
			
			System.out.println(reader.toString());
			sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);

		} catch (IOException e) {

			e.printStackTrace();
		}

		return sqlMap;
	}
	
	/**
	 * 현금충전 유효기간 목록 조회
	 * @param cashFillupParam
	 * @param pocSql
	 * @param bkoSql
	 * @return List
	 * @throws OrderException 
	 */
	@SuppressWarnings("unchecked")
	public List getCashFillupValyPeriodLst(CashFillupParam cashFillupParam,
			SqlMapClient pocSql, SqlMapClient bkoSql)
			throws OrderException {
		List resultLst = null;

		try {
			// A SQLException becomes an OrderException that carries the driver's error code and
			// message.
			resultLst = bkoSql.queryForList("Cash.getCashFillupValyPeriodLst", cashFillupParam);
		} catch (SQLException e) {
			throw new OrderException(e.getErrorCode(),e.getMessage());
		}

		return resultLst;

	}
	
	/**
	 * 현금보유금액
	 * @param cashInfoParam
	 * @param pocSql
	 * @param bkoSql
	 * @return CashInfoParam
	 */
	public CashInfoParam getCashBalanceInfo(CashInfoParam cashInfoParam,
			SqlMapClient pocSql, SqlMapClient bkoSql)
	{
		try {
			// The returned list is ignored. Success or failure is read from the err field of the
			// same parameter object afterwards, so the statement is expected to fill that field
			// in.
			bkoSql.queryForList("Cash.getCashBalanceInfo", cashInfoParam);
			
			// Any non-null err is replaced by the configured generic ServerError code and
			// description. The caller therefore sees the same code whether the statement reported
			// an error or the driver threw.
			if(cashInfoParam.getErr() != null){
				cashInfoParam.setErr(ConfigReader.getResource("AccountResult.Code.ServerError"));
				cashInfoParam.setErrm(ConfigReader.getResource("AccountResult.Description.ServerError"));
			}
			
		} catch (SQLException e) {
			cashInfoParam.setErr(ConfigReader.getResource("AccountResult.Code.ServerError"));
			cashInfoParam.setErrm(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return cashInfoParam;
		}
		
		return cashInfoParam;

	}
	
	/**
	 * 현금 합계 정보 조회
	 * @param cashInfoParam
	 * @param pocSql
	 * @param bkoSql
	 * @return List<CashInfoParam>
	 * @throws SQLException 
	 */
	@SuppressWarnings("unchecked")
	public List<CashInfoParam> getCashTotInfo(CashInfoParam cashInfoParam,
			SqlMapClient pocSql, SqlMapClient bkoSql) throws SQLException {

		return bkoSql.queryForList("Cash.getCashTotInfo", cashInfoParam);

	}
	
	/**
	 * 현금충전이력등록
	 * @param cashFillupParam
	 * @param pocSql
	 * @param bkoSql
	 * @return CashFillupParam
	 */
	public CashFillupParam setCashFillup(CashFillupParam cashFillupParam,
			SqlMapClient pocSql, SqlMapClient bkoSql)
	{
		try {
			// Same pattern as getCashBalanceInfo: the result list is discarded and err on the
			// parameter decides the outcome.
			bkoSql.queryForList("Cash.setCashFillup", cashFillupParam);
			
			if(cashFillupParam.getErr() != null){
				cashFillupParam.setErr(ConfigReader.getResource("AccountResult.Code.ServerError"));
				cashFillupParam.setErrm(ConfigReader.getResource("AccountResult.Description.ServerError"));
			}
			
		} catch (SQLException e) {
			cashFillupParam.setErr(ConfigReader.getResource("AccountResult.Code.ServerError"));
			cashFillupParam.setErrm(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return cashFillupParam;
		}
		
		return cashFillupParam;

	}
	
	/**
	 * 현금사용이력등록
	 * @param cashUseParam
	 * @param pocSql
	 * @param bkoSql
	 * @return CashUseParam
	 */
	public CashUseParam setCashUse(CashUseParam cashUseParam,
			SqlMapClient pocSql, SqlMapClient bkoSql)
	{
		try {
			// Same err and errm handling as setCashFillup, applied to the use-history parameter.
			bkoSql.queryForList("Cash.setCashUse", cashUseParam);
			
			if(cashUseParam.getErr() != null){
				cashUseParam.setErr(ConfigReader.getResource("AccountResult.Code.ServerError"));
				cashUseParam.setErrm(ConfigReader.getResource("AccountResult.Description.ServerError"));
			}
			
		} catch (SQLException e) {
			cashUseParam.setErr(ConfigReader.getResource("AccountResult.Code.ServerError"));
			cashUseParam.setErrm(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return cashUseParam;
		}
		
		return cashUseParam;

	}
	
	/**
	 * 현금마스터 변경
	 * @param cashInfoParam
	 * @param pocSql
	 * @param bkoSql
	 * @return CashInfoParam
	 */
	public CashInfoParam setCashMstUpd(CashInfoParam cashInfoParam,
			SqlMapClient pocSql, SqlMapClient bkoSql)
	{
		try {
			// Same err and errm handling, applied to the cash master change.
			bkoSql.queryForList("Cash.setCashMstUpd", cashInfoParam);
			
			if(cashInfoParam.getErr() != null){
				cashInfoParam.setErr(ConfigReader.getResource("AccountResult.Code.ServerError"));
				cashInfoParam.setErrm(ConfigReader.getResource("AccountResult.Description.ServerError"));
			}
			
		} catch (SQLException e) {
			cashInfoParam.setErr(ConfigReader.getResource("AccountResult.Code.ServerError"));
			cashInfoParam.setErrm(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return cashInfoParam;
		}
		
		return cashInfoParam;

	}
	
	/**
	 * 상태변경
	 * @param pram
	 * @param pocSql
	 * @param bkoSql
	 * @return AccountResult
	 */
	@SuppressWarnings("unchecked")
	public AccountResult setCashSts(CashParam pram,
			SqlMapClient pocSql, SqlMapClient bkoSql) 
	{
		// A new AccountResult is built on every call rather than reusing the parameter. The
		// update's row count is not examined, so a call that changes zero rows still returns
		// Success.
		AccountResult returnResult = new AccountResult();

		try {
			bkoSql.update("Cash.setCashSts", pram);
		} catch (SQLException e) {
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}

		returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

		return returnResult;

	}
	
	/**
	 * 캐쉬 정보 목록 조회
	 * @param pram
	 * @param pocSql
	 * @param bkoSql
	 * @return List<CashParam>
	 * @throws SQLException 
	 */
	@SuppressWarnings("unchecked")
	public List<CashParam> getCashInfoList(CashParam pram,
			SqlMapClient pocSql, SqlMapClient bkoSql) throws SQLException {

		return bkoSql.queryForList("Cash.getCashInfoList", pram);

	}
	
	/**
	 * 캐쉬 조회
	 * @param pCash
	 * @param bkoSql
	 * @throws SQLException
	 */
	public List<CashParam> getCashInfo(CashParam pCash, SqlMapClient bkoSql) throws SQLException {
		// The mapped statement name differs from the method name; it runs Cash.getCashParamList.
		return bkoSql.queryForList("Cash.getCashParamList", pCash);
	}	
	
	/**
	 * 캐쉬 상태변경
	 * @param iCash
	 * @param bkoSql
	 * @throws SQLException
	 */
	public CashParam setCashStsChange(CashParam iCash, SqlMapClient bkoSql) throws SQLException {
		// Runs the same statement as setCashSts, but exceptions propagate and the same object
		// passed in is returned.
		bkoSql.update("Cash.setCashSts", iCash);
		return iCash;
	}
	
	/**
	 * 사용이력 주문번호변경
	 * @param iCash
	 * @param bkoSql
	 * @throws SQLException
	 */
	public int setCashUseOrdNoChg(CashParam iCash, SqlMapClient bkoSql) throws SQLException {
		// Returns the number of rows the update affected, so 0 means no use-history row matched.
		return bkoSql.update("Cash.setCashUseOrdNo", iCash);
	}
	
	/**
	 * 충전이력 조회
	 * @param cashPgCnclParam
	 * @param pocSql
	 * @param bkoSql
	 * @throws SQLException 
	 */
	@SuppressWarnings("unchecked")
	public List<CashFillupParam> getCashFillupLst(CashFillupParam cashPgCnclParam,
			SqlMapClient pocSql, SqlMapClient bkoSql) throws SQLException {

		return bkoSql.queryForList("Cash.getCashFillupLst", cashPgCnclParam);

	}
	
	@SuppressWarnings("unchecked")
	public List<UserInfoParam> getUserInfoLst(UserInfoParam userInfoParam,
			SqlMapClient pocSql, SqlMapClient bkoSql) throws SQLException {

		// The lookup methods from here down pass the parameter straight to bkoSql and let
		// SQLException propagate.
		return bkoSql.queryForList("Cash.getUserInfoLst", userInfoParam);

	}
	
	@SuppressWarnings("unchecked")
	public List<UserInfoParam> getPocInfoLst(UserInfoParam userInfoParam,
			SqlMapClient pocSql, SqlMapClient bkoSql) throws SQLException {

		return bkoSql.queryForList("Cash.getPocInfoLst", userInfoParam);

	}
	
	@SuppressWarnings("unchecked")
	public List<UserInfoParam> getOrderInfoLst(UserInfoParam userInfoParam,
			SqlMapClient pocSql, SqlMapClient bkoSql) throws SQLException {

		return bkoSql.queryForList("Cash.getOrderInfoLst", userInfoParam);

	}
	
	@SuppressWarnings("unchecked")
	public List<CashFillupParam> getCashUseLst(CashFillupParam tmpParam,
			SqlMapClient pocSql, SqlMapClient bkoSql) throws SQLException {

		// The query parameter and the result rows are both typed as CashFillupParam, even though
		// this reads use history.
		return bkoSql.queryForList("Cash.getCashUseLst", tmpParam);

	}
}
