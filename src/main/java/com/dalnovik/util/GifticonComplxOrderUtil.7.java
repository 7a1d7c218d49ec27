package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.IAccountOrderResult;
import com.brimevia.order.LimitResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCSKTLimitInfo;
import com.brimevia.order.ocb.AccountOCBP;
import com.brimevia.order.ocb.CancelAccountOCBP;
import com.brimevia.order.ocb.CancelUsePointParam;
import com.brimevia.order.ocb.UsePointParam;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.order.dto.BKORewardEvtInfo;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.apache.log4j.Logger;

/**
 * orderOCBPOC stores its request and response in the fields below, so each call overwrites the
 * previous one's values; orderOCBEvent uses locals of the same names instead.
 */
public class GifticonComplxOrderUtil
{
	private static Logger logger = Logger.getLogger(GifticonComplxOrderUtil.class);

	private ProcessResult result = null;
	private UsePointParam usePoint = null;

	/**
	 * <pre>
	 * OCB-POC 에서 기프티콘 주문 결재
	 * 
	 * &nbsp;- 성공 : 100
	 * </pre>
	 * 
	 */
	public IAccountOrderResult orderOCBPOC(AccountComplxParam orderData, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException, Exception
	{
		AccountOrderResult returnResult = null;

		try
		{
			returnResult = new AccountOrderResult();
			SimpleDateFormat strTime = new SimpleDateFormat("HHmmss");
			usePoint = new UsePointParam();

			usePoint.setTraceNumber(makeTraceNumber());
			usePoint.setCardNumber(orderData.getOCBSttlCardNumber());
			// The pin is set only when present, so UsePointParam keeps its own default otherwise.
			// orderOCBEvent sets it even when null.
			if (orderData.getOCBSttlCardPin() != null) {
				usePoint.setCardPin(orderData.getOCBSttlCardPin());
			}	

			usePoint.setTradeDate(orderData.getOrderDate());
			usePoint.setTradeTime(strTime.format(new Date()));
			usePoint.setTradeAmount(orderData.getAccountAmount());
			usePoint.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));

			usePoint.setCi(orderData.getOCBSttlCi());
			usePoint.setNxMbrId(orderData.getOrdrOCBMbrID());

			usePoint.setOcbMchntNo(orderData.getOcbMchntNo());

			// The pin is always logged as "****", never as the real value.
			logger.debug(usePoint.getPointType() + " : " + usePoint.getServiceType() + " : " 
					+ usePoint.getTraceNumber()+ " : " + usePoint.getTransactionDate()
					+ " : " + usePoint.getTransactionTime()+ " : "
					+ usePoint.getCardNumber()+ " : "
					+ null + " : "  + "****"
					+ " : " + usePoint.getTradeDate()+ " : "
					+ usePoint.getTradeTime()+ " : " 
					+ usePoint.getTradeAmount() + " : " + usePoint.getTradeType()
					+ " : " + usePoint.getTradeCode()+ " : "
					+ usePoint.getContractCode() + " : " 
					+ usePoint.getCompanyID());
			try
			{
				AccountOCBP ocb = new AccountOCBP();
				result = ocb.usePoint(usePoint);

				// A rejected point use returns the OCB error code with no order number set.
				if (result.isSuccess() == false)
				{
					logger.error("OCB UsePoint Result : " + result.getErrorCode() + " : " + result.getErrorMessage());
					returnResult.setCode(ConfigReader.getResource("AccountResult.Order.OCBError"));
					returnResult.setDescription(result.getMessage());
					return returnResult;
				}

				logger.debug("OCB UsePoint Result : " + result.getErrorCode() + " : " + result.getErrorMessage());
				returnResult.setOrderNo(orderData.getOrderNumber());
				//계좌 결제 상태코드 설정
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

				// PG TID 중복 여부 체크
				if (checkTID(result.getAppovalNumber(), sql)) {
					//승인 번호 중복 시 OCB 결제 취소 후 예외 처리
					logger.debug("OrderOCB TID 중복 발생 =" + result.getAppovalNumber());	
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.PGTIDDuplicate"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PGTIDDuplicate"));

					CancelAccountOCBP cocb = new CancelAccountOCBP();
					CancelUsePointParam cup = new CancelUsePointParam();

					cup.setCardNumber(orderData.getOCBSttlCardNumber());
					cup.setTraceNumber(makeTraceNumber());
					cup.setTradeDate(orderData.getOrderDate());
					cup.setTradeTime(strTime.format(new Date()));
					cup.setOrgTradeDate(usePoint.getTradeDate());
					cup.setTradeAmount(usePoint.getTradeAmount());
					cup.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
					cup.setOcbMchntNo(orderData.getOcbMchntNo());

					cocb.cancelUsePoint(cup);
					return returnResult;
				}

				// The approval number and date are written back into orderData for the caller.
				orderData.setOcbAprovNumber(result.getAppovalNumber());
				orderData.setOcbAprovDy(result.getAppovalDate());

				//결제 결과 코드 설정
				if (result.isSuccess()) {
					returnResult.setOcbErrCode("100");
					returnResult.setOcbErrMsg("결제성공");
				} else {
					returnResult.setOcbErrCode(result.getErrorCode());
					returnResult.setOcbErrMsg(result.getMessage());
				}

				// The final code is the literal 100 documented above, replacing the configured
				// success code set earlier.
				returnResult.setCode(100);
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));


			} catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
			}


		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
		}

		return returnResult;
	}

	/**
	 * OCB POINT 결제 취소 요청
	 */
	private ProcessResult cancelOCBAccount(ProcessResult accountResult, UsePointParam useInfo) throws OrderException {

		if (accountResult == null || !accountResult.isSuccess()) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		ProcessResult returnValue = null;

		try {
			CancelAccountOCBP ocb = new CancelAccountOCBP();
			CancelUsePointParam cancelPoint = new CancelUsePointParam();

			cancelPoint.setCardNumber(useInfo.getCardNumber());
			cancelPoint.setMinNumber(useInfo.getMinNumber());
			cancelPoint.setTraceNumber(makeTraceNumber());
			// The cancel reuses the original trade date and time plus the approval number, but
			// gets a fresh trace number.
			cancelPoint.setOrgTradeDate(useInfo.getTradeDate());
			cancelPoint.setTradeAmount(useInfo.getTradeAmount());
			cancelPoint.setApprovalNumber(accountResult.getAppovalNumber());				
			cancelPoint.setTradeDate(useInfo.getTradeDate());
			cancelPoint.setTradeTime(useInfo.getTradeTime());
			cancelPoint.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
			
			cancelPoint.setOcbMchntNo(useInfo.getOcbMchntNo());

			returnValue = ocb.cancelUsePoint(cancelPoint);
			logger.info("결제 취소 : " + returnValue.getErrorCode() + " : " + returnValue.getErrorMessage());

			return returnValue;
		} catch (OrderException ex) {
			logger.error(ex.getMessage(), ex);
			throw ex;
		}
	}

	/**
	 * Returns the limit row with errorCode 1000 when the amount fits, 6200 for the OCB per-payment
	 * cap, 6300 for the daily limit and 6400 for the monthly limit. A missing row becomes an
	 * OrderException, and so does a null accountType through the catch below.
	 */
	public LimitResult checkLimit(String pocID, String orderMDN, String accountType, int amount, SqlMapClient sql) throws OrderException {
		logger.debug("checkLimit : [" + pocID + "] [" + orderMDN + "] [" + accountType + "] [" + amount + "]");


		LimitResult returnValue = null;

		try {
			OrderDAO dao = new OrderDAO();

			returnValue = dao.getLimitData(pocID, orderMDN, accountType, sql);

			if(returnValue == null)
			{
				logger.error("checkLimit no row");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"));
			}
			logger.debug("checkLimit 일[" + returnValue.getErrorCode() + "] [" + returnValue.getDailyLimit() + "] [" + returnValue.getDailyUse() +  "]"  );
			logger.debug("checkLimit 월[" + returnValue.getMonthlyLimit() + "] [" + returnValue.getMonthlyUse() +  "]"  );

			//일,월 한도 검사 대상이 아닌 결제 수단
			if (!accountType.equals("BAA05") && !accountType.equals("BAA01") && !accountType.equals("BAA02")
					&& !accountType.equals("BAA16") && !accountType.equals("BAA15") && !accountType.equals("BAA18")) {

				if (accountType.equals("BAA06") && returnValue.getDailyLimit() != 0) {
					logger.debug("Limit Check [" + amount + "][" + returnValue.getDailyLimit() + "]");
					if (amount > returnValue.getDailyLimit()) {
						logger.debug("LimitCheck=MDN [" + orderMDN + "] OCB 결제 한도 초과");
						returnValue.setErrorCode(6200);
						return returnValue;
					}
				}
			}
			else {
				if (accountType.equals("BAA05"))
				{
				POCSKTLimitInfo sktLimit = dao.getSKTLimitInfo(orderMDN, sql);

				// For the SKT limit, 0 blocks the payment and -1 means unlimited. In the general
				// checks below, 0 means the limit is skipped. Without an SKT row, BAA05 falls
				// through to those general checks.
				if (sktLimit != null) {
					if (sktLimit.getDailyLimit() == 0) {
						logger.debug("LimitCheck=STK Limit MDN [" + orderMDN + "] 일 한도 초과");
						returnValue.setErrorCode(6300);
						returnValue.setWhiteList(false);
						return returnValue;
					}
					else if (sktLimit.getDailyLimit() == -1 ) {
						//한도 무제한 거래 가능
						logger.info("LimitCheck=STK Limit 한도 내 거래");
						returnValue.setErrorCode(1000);
						returnValue.setWhiteList(true);
					}
					else {
						returnValue.setWhiteList(true);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
						// Usage counts only when baseDaily is today's server date. Example: limit
						// 50000, use 30000, same day: 20000 remains, so 25000 gets 6300. On a
						// later day the full 50000 applies.
						if(sdf.format(new Date()).equals(returnValue.getBaseDaily()) )
						{
							if (amount > (sktLimit.getDailyLimit() - returnValue.getDailyUse())) {
								logger.debug("LimitCheck=STK Limit MDN [" + orderMDN + "] 일 한도 초과");
								returnValue.setErrorCode(6300);
								return returnValue;
							}
						}
						else
						{
							if (amount > sktLimit.getDailyLimit()) {
								logger.debug("LimitCheck=STK Limit MDN [" + orderMDN + "] 일 한도 초과");
								returnValue.setErrorCode(6300);
								return returnValue;
							}
						}
					}
					//월한도
					if (sktLimit.getMonthlyLimit() == 0) {
						returnValue.setWhiteList(false);
						logger.debug("LimitCheck=STK Limit MDN [" + orderMDN + "] 월 한도 초과");
						returnValue.setErrorCode(6400);
						return returnValue;
					}
					else if (sktLimit.getMonthlyLimit() == -1) {
						//한도 무제한 거래 가능
						returnValue.setWhiteList(true);
						logger.info("LimitCheck=STK Limit 한도 내 거래");
						returnValue.setErrorCode(1000);
					}
					else {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
						returnValue.setWhiteList(true);

						// Same rule per month, using yyyyMM. If usage already exceeds the limit,
						// the remainder is negative and any positive amount is rejected.
						if(sdf.format(new Date()).equals(returnValue.getBaseMonthly()) )
						{
							if (amount > (sktLimit.getMonthlyLimit() - returnValue.getMonthlyUse())) {
								logger.debug("LimitCheck=STK Limit MDN [" + orderMDN + "] 월 한도 초과");
								returnValue.setErrorCode(6400);
								return returnValue;
							}
						}
						else
						{
							if (amount > sktLimit.getMonthlyLimit()) {
								logger.debug("LimitCheck=STK Limit MDN [" + orderMDN + "] 월 한도 초과");
								returnValue.setErrorCode(6400);
								return returnValue;
							}
						}

					}
					logger.info("LimitCheck=STK Limit 일,월 한도 내 거래");
					returnValue.setErrorCode(1000);

					return returnValue;
				}
				}

				if(returnValue.getDailyLimit() != 0 )
				{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					logger.debug("Limit Check [" + amount + "][" +  (returnValue.getDailyLimit() - returnValue.getDailyUse()) +  "]"  );
					logger.debug("Limit Check [" + amount + "][" +  returnValue.getDailyLimit() + "][" + returnValue.getDailyUse() +  "]"  );

					if(sdf.format(new Date()).equals(returnValue.getBaseDaily()) )
					{
						if(amount > (returnValue.getDailyLimit() - returnValue.getDailyUse()))
						{
							logger.debug("LimitCheck=MDN [" + orderMDN + "] 일 한도 초과");
							returnValue.setErrorCode(6300);
							return returnValue;
						}
					}
					else
					{
						if(amount > returnValue.getDailyLimit())
						{
							logger.debug("LimitCheck=MDN [" + orderMDN + "] 일 한도 초과");
							returnValue.setErrorCode(6300);
							return returnValue;
						}
					}

				}

				if(returnValue.getMonthlyLimit() != 0 )
				{
					logger.debug("Limit Check [" + amount + "][" +  (returnValue.getMonthlyLimit() - returnValue.getMonthlyUse()) +  "]"  );

					logger.debug("Limit Check [" + amount + "][" +  returnValue.getMonthlyLimit() + "][" + returnValue.getMonthlyUse() +  "]"  );
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");

					if(sdf.format(new Date()).equals(returnValue.getBaseMonthly()) )
					{
						if(amount > (returnValue.getMonthlyLimit() - returnValue.getMonthlyUse()))
						{
							logger.debug("LimitCheck=MDN [" + orderMDN + "] 월 한도 초과");
							returnValue.setErrorCode(6400);
							return returnValue;
						}
					}
					else
					{
						if(amount > returnValue.getMonthlyLimit())
						{
							logger.debug("LimitCheck=MDN [" + orderMDN + "] 월 한도 초과");
							returnValue.setErrorCode(6400);
							return returnValue;
						}
					}
				}
			}

			logger.info("LimitCheck=IMPay, OCB 한도 내 거래");
			returnValue.setErrorCode(1000);
			return returnValue;

		} catch (OrderException ex) {
			throw ex;

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getProperty("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}			
	}

	/***
	 * 묶음상품 쿠폰 정보 조회
	 * @param bulkInfo
	 * @param pocSql
	 * @param bkoSql
	 * @return 조회된 묶음상품 쿠폰 정보
	 * @throws OrderException
	 */
	public BKORewardEvtInfo getBulkCpnInfo(BKORewardEvtInfo bulkInfo, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException
	{
		// The DAO's returned object replaces the argument, so callers must use the return value.
		ComplxOrderDao dao = new ComplxOrderDao();
		
		bulkInfo = dao.getBulkCpnInfo(bulkInfo, pocSql, bkoSql);
		
		return bulkInfo;
	}

	  	
	/**
	 * OCB 포인트 사용 결제 (이벤트 주문)
	 *
	 * @param orderData
	 * @param pocSql
	 * @param bkoSql
	 * @return IAccountOrderResult
	 * @throws OrderException
	 * @throws Exception
	 */
	public IAccountOrderResult orderOCBEvent(AccountComplxParam orderData
			, SqlMapClient pocSql, SqlMapClient bkoSql) throws OrderException, Exception
	{
		AccountOrderResult returnResult = null;
		ProcessResult eventCheck = null;
		ProcessResult result = null;
		// These locals shadow the instance fields, so this method leaves them untouched.
		UsePointParam usePoint = null;

		try
		{
			returnResult = new AccountOrderResult();

			SimpleDateFormat strTime = new SimpleDateFormat("HHmmss");
			usePoint = new UsePointParam();

			usePoint.setTraceNumber(makeTraceNumber());
			usePoint.setCardNumber(orderData.getOCBSttlCardNumber());
			usePoint.setCardPin(orderData.getOCBSttlCardPin());
			usePoint.setTradeDate(orderData.getOrderDate());
			usePoint.setTradeTime(strTime.format(new Date()));
			usePoint.setTradeAmount(orderData.getAccountAmount());
			usePoint.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
			
			usePoint.setOcbMchntNo(orderData.getOcbMchntNo());

			logger.debug(usePoint.getPointType() + " : " + usePoint.getServiceType() + " : " 
					+ usePoint.getTraceNumber()+ " : " + usePoint.getTransactionDate()
					+ " : " + usePoint.getTransactionTime()+ " : "
					+ usePoint.getCardNumber()+ " : "
					+ null + " : "  + "****"
					+ " : " + usePoint.getTradeDate()+ " : "
					+ usePoint.getTradeTime()+ " : " 
					+ usePoint.getTradeAmount() + " : " + usePoint.getTradeType()
					+ " : " + usePoint.getTradeCode()+ " : "
					+ usePoint.getContractCode() + " : " 
					+ usePoint.getCompanyID());
			try
			{
				AccountOCBP ocb = new AccountOCBP();
				result = ocb.usePoint(usePoint);

				if (result.isSuccess() == false)
				{
					returnResult.setCode(ConfigReader.getResource("AccountResult.Order.OCBError"));
					returnResult.setDescription(result.getMessage());
					return returnResult;
				}

				returnResult.setOrderNo(orderData.getOrderNumber());
				//계좌 결제 상태코드 설정
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));



				// PG TID 중복 여부 체크
				if (checkTID(result.getAppovalNumber(), pocSql)) {
					//승인 번호 중복 시 OCB 결제 취소 후 예외 처리
					logger.debug("OrderOCB TID 중복 발생 =" + result.getAppovalNumber());	
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.PGTIDDuplicate"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PGTIDDuplicate"));

					CancelAccountOCBP cocb = new CancelAccountOCBP();
					CancelUsePointParam cup = new CancelUsePointParam();

					cup.setCardNumber(orderData.getOCBSttlCardNumber());
					cup.setTraceNumber(makeTraceNumber());
					cup.setTradeDate(orderData.getOrderDate());
					cup.setTradeTime(strTime.format(new Date()));
					cup.setOrgTradeDate(usePoint.getTradeDate());
					cup.setTradeAmount(usePoint.getTradeAmount());
					cup.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
					
					// This is the same merchant number taken from usePoint, which was filled from
					// orderData.
					cup.setOcbMchntNo(usePoint.getOcbMchntNo());

					cocb.cancelUsePoint(cup);

					return returnResult;
				}


				orderData.setOcbAprovNumber(result.getAppovalNumber());
				orderData.setOcbAprovDy(result.getAppovalDate());

				//OCB 응답 코드 및 메시지 설정
				returnResult.setOcbErrCode(result.getErrorCode());
				returnResult.setOcbErrMsg(result.getErrorMessage());
			}
			catch (OrderException oe)
			{
				logger.error(oe.getMessage(), oe);
				throw oe;
			}
			catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
			}

			// This is reached only after a successful, non-duplicate point use.
			returnResult.setOrderNo(orderData.getOrderNumber());
			returnResult.setCode(100);
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

		} catch (OrderException ex) {
			logger.error(ex.getMessage(), ex);
			throw ex;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
		}

		return returnResult;
	}

}
