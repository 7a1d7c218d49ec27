package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.CancelAccountParam;
import com.brimevia.order.LimitResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.SaleManagement;
import com.brimevia.order.cellphone.AccountCellPhoneParam;
import com.brimevia.order.cellphone.CancelCellPhoneParam;
import com.brimevia.order.cellphone.CellPhone;
import com.brimevia.order.cpbs.CPBS;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dto.OrdSttlObj;
import com.brimevia.order.impay.ImPay;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.AccountComplxParam;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.Vector;
import org.apache.log4j.Logger;

public class GifticonComplxOrderUtil {
	private static Logger logger = Logger.getLogger(GifticonComplxOrderUtil.class);
	private String configPath = null;

	/**
	 * Returns the count from ComplxOrderDao.setRsvSendOrd unchanged. SQL errors propagate to the
	 * caller.
	 */
	public int setRsvSendOrd(AccountComplxParam orderCash, SqlMapClient bkoSql) throws SQLException{
		
		ComplxOrderDao orderDao = new ComplxOrderDao();   
		int result = orderDao.setRsvSendOrd(orderCash, bkoSql);
		
		return result;
	}
		
	// Dispatches the PG cancellation by settlement type code; unknown codes return null
	public ProcessResult cancelPGAprv(OrdSttlObj ordSttlInfo, SqlMapClient bkoSql) throws OrderException, SQLException {
	
		ProcessResult pgResult = null;

		if (ordSttlInfo.getSttl_typ_cd().equals("BAA03")) {
			logger.debug("CancelOrder=[PG 결제 취소 Credit Inicis WEB]");

			pgResult = cancelCredit(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA17")){
			logger.debug("CancelOrder=[PG 결제 취소 Credit Inicis APP]");

			pgResult = cancelCredit(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA04")) {
			logger.debug("CancelOrder=[PG 결제 취소 Credit KSPay]");

			pgResult = cancelCredit(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA05")) {
			logger.debug("CancelOrder=[PG 결제 취소 CPBS]");
			
			pgResult = cancelMobileCpbs(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA01")||ordSttlInfo.getSttl_typ_cd().equals("BAA02")) {
			logger.debug("CancelOrder=[PG 결제 취소 Mobile IMpay]");
			
			pgResult = cancelMobileImpay(ordSttlInfo, bkoSql);
		}else if (ordSttlInfo.getSttl_typ_cd().equals("BAA06")) {
			logger.debug("CancelOrder=[PG 결제 취소 OCB]");
			
			pgResult = cancelOCB(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA15")) {
			logger.debug("CancelOrder=[PG 결제 취소 Mobile WEB]");

			pgResult = cancelMobile(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA16")) {
			logger.debug("CancelOrder=[PG 결제 취소 Mobile WAP]");

			pgResult = cancelMobile(ordSttlInfo, bkoSql);
		} else if(ordSttlInfo.getSttl_typ_cd().equals("BAA18")) {
			logger.debug("CancelOrder=[PG 결제 취소 Mobile APP]");

			pgResult = cancelMobile(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA14") || ordSttlInfo.getSttl_typ_cd().equals("BAA35")) {
			logger.debug("CancelOrder=[PG 결제 취소 Realtime Transfer INICIS]");
			
			pgResult = cancelRealTimeTransfer(ordSttlInfo, bkoSql);			
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA25") || ordSttlInfo.getSttl_typ_cd().equals("BAA34")) {
			logger.debug("CancelOrder=[PG 결제 취소 Realtime Transfer KCP]");
			
			pgResult = cancelRealTimeTransfer(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA19")) {
			logger.debug("CancelOrder=[PG 결제 취소 MCash]");
			
			pgResult = cancelMobile(ordSttlInfo, bkoSql);
			
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA20")) {
			OrderDAO dao = new OrderDAO();
			POCOrderInfo orderInfo = dao.getBKOOrderInfo(ordSttlInfo.getOrd_no(), ordSttlInfo.getPoc_id(), bkoSql);
			
			// BAA20 cancellation needs the BKO order header. A missing header is reported as
			// NotExist instead of calling the PG.
			if (orderInfo == null) {
				pgResult = new ProcessResult(false);
				pgResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				pgResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.NotExist"));
				return pgResult;
			} else {
				logger.debug("CancelOrder=[PG 결제 취소 도토리]");
				
				POCOrderList listInfo = new POCOrderList();
				listInfo.setOrderNo(ordSttlInfo.getOrd_no());
				listInfo.setPOCID(ordSttlInfo.getPoc_id());			
				Vector<POCOrderList> orderList = dao.getBKOOrderList(listInfo, bkoSql);
				// Only the first line of the order list is cancelled. An empty list makes
				// elementAt(0) throw ArrayIndexOutOfBoundsException.
				pgResult = cancelDotori(orderInfo, orderList.elementAt(0), ordSttlInfo, bkoSql);
			}
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA21") || ordSttlInfo.getSttl_typ_cd().equals("BAA31")) {
			logger.debug("CancelOrder=[PG 결제 취소 Credit KCP WEB]");
			
			pgResult = cancelCredit(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA24") || ordSttlInfo.getSttl_typ_cd().equals("BAA30")) {
			logger.debug("CancelOrder=[PG 결제 취소 Credit KCP Mobile]");
			
			pgResult = cancelCredit(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA22")) {
			logger.debug("CancelOrder=[PG 결제 취소 Danal WEB]");
			
			pgResult = cancelMobile(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA23")) {
			logger.debug("CancelOrder=[PG 결제 취소 Danal Mobile]");
			
			pgResult = cancelMobile(ordSttlInfo, bkoSql);			
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA32") || ordSttlInfo.getSttl_typ_cd().equals("BAA33")) {
			logger.debug("CancelOrder=[PG 결제 취소 TMoney Mobile Or Web]");
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA36")) {
			logger.debug("CancelOrder=[PG 결제 취소 Credit KCP Mobile]");
			pgResult = cancelCredit(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA38") || ordSttlInfo.getSttl_typ_cd().equals("BAA40") || ordSttlInfo.getSttl_typ_cd().equals("BAA42")) {
			logger.debug("CancelOrder=[캐쉬충전 PG 결제 취소 Credit]");			
			pgResult = cancelCredit(ordSttlInfo, bkoSql);
		} else if (ordSttlInfo.getSttl_typ_cd().equals("BAA39") || ordSttlInfo.getSttl_typ_cd().equals("BAA41")) {
			logger.debug("CancelOrder=[캐쉬충전 PG 결제 취소 Realtime Transfer]");
			
			pgResult = cancelRealTimeTransfer(ordSttlInfo, bkoSql);			
		} else {
			// An unknown settlement code returns null with no failure log, unlike a failed
			// cancellation.
			return null;
		}


		// Both branches return the same result and differ only in log level. A null result is
		// logged as a failure.
		if ( pgResult != null && pgResult.isSuccess() ) {
				
			logger.info("CancelOrder=[PG 결제 취소 성공]");
				
			return pgResult;
				
		} else {
				
			logger.error("CancelOrder=[PG 결제 취소 실패]");
				
			return pgResult;
		}
	}

	public AccountOrderResult orderMobileWEBWAP(AccountComplxParam orderData, SqlMapClient sql, SqlMapClient bkoSql)
			throws OrderException {

		AccountOrderResult returnResult = null;

		SaleManagement sale = null;
		// If SaleManagement cannot be built, the error is only logged and the order goes on.
		try {
			sale = new SaleManagement(configPath);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}

		
		logger.debug("OrderMobileWEBWAP= MDN[" + orderData.getOrderMDN() + "] DATE["
				+ orderData.getOrderDate() + "] ID[" + orderData.getOrderMemberID() + "] OCB["
				+ orderData.getOCBCardNumber() + "]");

		// The amount must parse as an int, or NumberFormatException escapes unwrapped. A null
		// limit result is a ServerError, and error code 1000 means the limit check passed.
		LimitResult limitResult = checkLimit(orderData.getPOCID(), orderData.getOrderMDN(), orderData.getAccountTypeCode(), Integer.parseInt(orderData.getAccountAmount()), sql);
	
		if (limitResult == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
		} else if (limitResult.getErrorCode() != 1000 ) {
			
			returnResult = new AccountOrderResult();
			getLimitErrorResult(returnResult, limitResult.getErrorCode());
			
			return returnResult;
		}

		return returnResult;
	}
	
	
			
	public AccountOrderResult orderMobileCPBS(AccountComplxParam orderData, SqlMapClient sql,SqlMapClient bkoSql) throws OrderException {

		// A null order is rejected before any limit check or PG contact.
		if (orderData == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		AccountOrderResult returnResult = null;

		OrderDAO dao = new OrderDAO();
		SaleManagement sale = null;
		// As above, a SaleManagement failure is logged and does not stop the order.
		try {
			sale = new SaleManagement(configPath);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}

		logger.debug("OrderCPBS= MDN[" + orderData.getOrderMDN() + "] DATE["
				+ orderData.getOrderDate() + "] ID[" + orderData.getOrderMemberID() + "] OCB["
				+ orderData.getOCBCardNumber() + "]"
				+ " Order Number [" + orderData.getOrderNumber() + "]");

		// Same limit rule as the WEB/WAP path: null gives ServerError, and any code other than
		// 1000 becomes a limit error result with no PG call.
		LimitResult limitResult = checkLimit(orderData.getPOCID(), orderData.getOrderMDN(), orderData.getAccountTypeCode(), Integer.parseInt(orderData.getAccountAmount()), sql);

		if (limitResult == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
		} else if (limitResult.getErrorCode() != 1000 ) {
			
			returnResult = new AccountOrderResult();
			getLimitErrorResult(returnResult, limitResult.getErrorCode());
			return returnResult;			
		}

		try {
			returnResult = new AccountOrderResult();

			ProcessResult pgResult = null;
			
			String orderNumber = orderData.getOrderNumber();
			
			
			try{
				// An MCash payment already on record for this POC and order number stops the order
				// with FailApproval before any PG call, so a retried request cannot charge twice.
				if (dao.existMCashPay(orderData.getPOCID(), orderNumber, bkoSql)){
					
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.FailApproval"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.FailApproval"));
					
					return returnResult;
				}
				
				if (orderData.getAccountTypeCode().equals("BAA23") || orderData.getAccountTypeCode().equals("BAA22")) {
					CellPhone cell = new CellPhone();
					
					AccountCellPhoneParam accData = new AccountCellPhoneParam(orderData.getBillString(), orderData.getAccountTypeCode());
					accData.setBillAuthNumber(orderData.getPGApprovalNumber());
					// The amount is parsed in base 10, so a non-numeric amount throws and is
					// wrapped as a ServerError by the handler below.
					accData.setAccountPrice(Integer.parseInt(orderData.getAccountAmount(), 10));
					accData.setTID(orderData.getPGApprovalNumber());

					pgResult = cell.account(accData);
					if(pgResult.isSuccess()){
						logger.debug("OrderDanal=[결제성공], [" + pgResult.getAppovalNumber() + "]");
						// The approval number returned by the PG replaces the one sent in, so
						// every later step records the PG's value.
						orderData.setPGApprovalNumber(pgResult.getAppovalNumber());
					}else if(pgResult.getErrorCode().equals("96000")){
						logger.debug("OrderDanal=[결제금액 불일치], [" + pgResult.getErrorCode() + "]" + "[" + pgResult.getErrorMessage() + "]");

						cancelMobileAccount(orderNumber, pgResult, orderData, bkoSql);
					}
				} else if (orderData.getAccountTypeCode().equals("BAA19")) {

					CellPhone cell = new CellPhone();
						
				
					AccountCellPhoneParam accData = new AccountCellPhoneParam(orderData.getPOCID(),
																			  orderData.getOrderNumber(),
																			  orderData.getAccountTypeCode(),
																			  orderData.getOrderMDN(),
																			  orderData.getOrderAmount());
					
					accData.setSocialNumber(orderData.getPersonalID());
					accData.setTID(orderData.getPGApprovalNumber());
					accData.setUserKey(orderData.getSttlPsnlId());
					
					// Telecom codes 1, 3 and 5 map to carrier IDs. Any other code is sent as its
					// decimal text, for example 7 becomes "7".
					switch(orderData.getTelecom())
		      		{
		      			case 1: accData.setTelecomID("SKT"); break;
		      			case 3: accData.setTelecomID("KTF"); break;
		      			case 5: accData.setTelecomID("LGT"); break;
		      			default: accData.setTelecomID(orderData.getTelecom()+ "");
		      		}
					logger.info("accData [" + accData.toString() +"]");
					pgResult = cell.account(accData);		
					
					// MCash can hand back a TID that has already been recorded. That approval is
					// cancelled right away with cancel type "C", and PGTIDDuplicate is returned,
					// so the same TID never backs two orders.
					boolean isDuplicateTID = checkTID(pgResult.getAppovalNumber(), sql);
					if(isDuplicateTID){
						
						logger.debug("OrderDanal : TID 체크 결과 중복 에러");
						returnResult = new AccountOrderResult();
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.PGTIDDuplicate"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PGTIDDuplicate"));
												
						CancelCellPhoneParam cancelParam = null;						
						cancelParam = new CancelCellPhoneParam(pgResult.getAppovalNumber(), "BAA19"); 
						cancelParam.setPOCID(orderData.getPOCID());
						cancelParam.setOrderNumber(orderData.getOrderNO());
						cancelParam.setOrderAmount(orderData.getOrderAmount());
						cancelParam.setCancelType("C");
						cell.cancel(cancelParam);

						return returnResult;
					}
				}else {
					CPBS cpbs = new CPBS();
				    if (orderData.getConnectType() == 1 ) {
				    	// Web orders (connect type 1) need a personal ID of at least 12
				    	// characters, or a ParameterError is thrown. Connect type 6 goes through
				    	// the Wi-Fi path and every other type through WAP.
				    	if(orderData.getPersonalID() == null || orderData.getPersonalID().length() < 12)
				    	{
				    		logger.debug("OrderCPBS 주민번호 is null");
				    		throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				    	}

				    	pgResult = cpbs.accountWeb(orderData);
					} else if (orderData.getConnectType() == 6) {
						pgResult = cpbs.accountWifi(orderData);
					} else {
						pgResult = cpbs.accountWap(orderData);
					}
				}
			
			
				if (pgResult.isSuccess() == false) {
					logger.debug("OrderCPBS 결제실패[" + pgResult.getErrorCode() + "]" + "[" + pgResult.getErrorMessage() + "]");
					
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.FailApproval"));

					// The PG's own error message is preferred, and the configured FailApproval
					// text is used only when the PG gave none.
					if (pgResult.getErrorMessage() != null) {
						returnResult.setDescription(pgResult.getErrorMessage());
					} else {
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.FailApproval"));
					}
					return returnResult;
				}


				returnResult.setOrderNo(orderNumber);
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
				returnResult.setPhoneAprvno(pgResult.getAppovalNumber());
				returnResult.setPhoneAprvDy(pgResult.getAppovalDate());
				
				if(orderData.getAccountTypeCode().equals("BAA19")){

					String commID = null;
					// Unlike the mapping above, codes other than 1, 3 and 5 leave commID null in
					// the stored payment row.
					switch(orderData.getTelecom())
		      		{
		      			case 1: commID = "SKT"; break;
		      			case 3: commID = "KTF"; break;
		      			case 5: commID = "LGT"; break;
		      		}
		
					// The payment row is written only after a successful approval. If the insert
					// throws, the approval is cancelled as "MCASH_ERROR" and the exception is
					// rethrown, so no charge stays approved without a matching row.
					try {
						dao.insertBKOMCashPay(orderData.getPOCID(), orderNumber, 
											pgResult.getAppovalNumber(), null, 
											orderData.getOrderAmount(), orderData.getOrderMDN(), 
											commID, "Y", pgResult.getErrorCode(), pgResult.getErrorMessage(), bkoSql);
					} catch(OrderException e) {
						CellPhone cell = new CellPhone();
						CancelCellPhoneParam cancelData = new CancelCellPhoneParam(pgResult.getAppovalNumber(), "MCASH_ERROR");
						cancelData.setPOCID(orderData.getPOCID());
						cancelData.setOrderNumber(orderNumber);
						cancelData.setOrderAmount(orderData.getOrderAmount());
						cell.cancel(cancelData);
						
						throw e;
					}
					
				}
				
				
				return returnResult;
			} catch (OrderException oe){
				logger.error(oe.getMessage(),oe);
				throw oe;
			} catch (Exception ex){
				logger.error(ex.getMessage(), ex);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
			}
			
		} catch (OrderException ex) {
			logger.error(ex.getMessage(), ex);
			throw ex;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
		}
	}
	
	// Cancels a mobile payment that was approved; does nothing for a missing or failed result
	private void cancelMobileAccount(String orderNumber, ProcessResult accountResult, AccountComplxParam orderData, SqlMapClient bkoSql) throws OrderException {
		
		// Only an approved result has anything to reverse.
		if( accountResult == null || !accountResult.isSuccess() ){
			return ;
		}

		// This param is used only on the CPBS and ImPay paths. MCash and Danal build their own
		// cancel data.
		CancelAccountParam param = new CancelAccountParam(orderNumber);
		param.setPOCID(orderData.getPOCID());
		param.setAccountAmount(orderData.getAccountAmount());
		
		logger.info(" orderData.getOrderMDN() : " + orderData.getOrderMDN());
		param.setOrdr_mobl(orderData.getOrderMDN());

		logger.info(" orderData.getTelecom() : " + orderData.getTelecom());
		logger.info(" orderData.getAccountType() : " + orderData.getAccountTypeCode());
		param.setPGApprovalNumber(accountResult.getAppovalNumber());
		
		try {
			
			// MCash cancels carry the fixed reason "MCASH_ERROR". Danal cancels pass the account
			// type code instead.
			if (orderData.getAccountTypeCode().equals("BAA19")) {

				CellPhone cell = new CellPhone();
				CancelCellPhoneParam cancelData = new CancelCellPhoneParam(accountResult.getAppovalNumber(), "MCASH_ERROR");
				cancelData.setPOCID(orderData.getPOCID());
				cancelData.setOrderNumber(orderNumber);
				cancelData.setOrderAmount(orderData.getOrderAmount());
				cell.cancel(cancelData);
				
			} else {
				
				if (orderData.getAccountTypeCode().equals("BAA23") || orderData.getAccountTypeCode().equals("BAA22")) {
					CellPhone cell = new CellPhone();

					CancelCellPhoneParam cancelData = new CancelCellPhoneParam(accountResult.getAppovalNumber(), orderData.getAccountTypeCode());
					cancelData.setPOCID(orderData.getPOCID());
					cancelData.setOrderNumber(orderNumber);
					cancelData.setOrderAmount(orderData.getOrderAmount());

					cell.cancel(cancelData);
				} else {
					// Telecom 1 cancels through CPBS. Codes 3 and 5 set BAA01 or BAA02 for ImPay,
					// and any other code reaches ImPay with no telecom set.
					if (orderData.getTelecom() == 1) {
						CPBS cpbs = new CPBS();

						cpbs.cancelAccount(param);
					} else {
						if (orderData.getTelecom() == 3) {
							param.setTelecom("BAA01");
						} else if (orderData.getTelecom() == 5) {
							param.setTelecom("BAA02");
						}
						ImPay impay = new ImPay();

						impay.cancelAccount(param, bkoSql);						
					}
				}
			}

		} catch (OrderException ex) {
			logger.error(ex.getMessage(), ex);
			throw ex;
		}
	}
	
}
