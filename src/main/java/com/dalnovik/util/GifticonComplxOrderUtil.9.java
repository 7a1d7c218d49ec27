package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountParam;
import com.brimevia.order.CancelAccountParam;
import com.brimevia.order.GifticonOrder;
import com.brimevia.order.IInqueryResult;
import com.brimevia.order.InqueryResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.cpbs.CPBS;
import com.brimevia.order.credit.CancelCreditParam;
import com.brimevia.order.credit.Credit;
import com.brimevia.order.dao.NoCancelOrderList;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOCBSaveInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dto.OcbAcmlLObj;
import com.brimevia.order.dto.OrdSttlObj;
import com.brimevia.order.impay.ImPay;
import com.brimevia.order.ocb.CancelAccountOCBP;
import com.brimevia.order.ocb.CancelSavePointParam;
import com.dalnovik.order.dto.CancelAccountComplxParam;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * Cancellation routines for OCB save points, credit, and mobile CPBS and IMPAY payments.
 */
public class GifticonComplxOrderUtil {
	private static Logger logger = Logger.getLogger(GifticonComplxOrderUtil.class);
	private String	configPath = null;


	
	/**
	 * Cancels the latest successful OCB point save of an order and records the cancellation as a
	 * new save row. On a partial cancel it then saves points again for the items that remain. A
	 * null argument throws; all other problems come back as a result code.
	 */
	public IInqueryResult cancelOCBSavePoint(CancelAccountComplxParam cancelData, SqlMapClient sql) throws OrderException {
		if(cancelData == null || sql == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		InqueryResult	returnValue = null;
		
		if(cancelData.getOrderNumber() == null || cancelData.getPOCID() == null) {
			logger.debug("cancelOCBSavePoint=[Order Number or POC ID is null");
			returnValue = new InqueryResult();
			returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return	returnValue;
		}
		
		// A cancel sequence is required only when the whole order is not being cancelled.
		if(cancelData.isOrderCancel() == false && cancelData.getCancelSeq() == null) {
			logger.debug("cancelOCBSavePoint=[Cancel Seq is null");
			returnValue = new InqueryResult();
			returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return	returnValue;
		}
		
		logger.debug("CancelOCBSavePoint=\ucde8\uc18c\ud6c4 \uc7ac \uc801\ub9bd["+cancelData.getCancelPartYN()+"]");
		// "1" marks a partial cancel with a re-save afterwards, and that save needs an account
		// type.
		if(cancelData.getCancelPartYN().equals("1")) {
			if(cancelData.getAccountType() == null) {
				logger.debug("CancelOCBSavePoint=[Account Type is null");
				returnValue = new InqueryResult();
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return	returnValue;
			}			
		}
		
		String	POCID = cancelData.getPOCID();
		String	ORDERNO = cancelData.getOrderNumber();
		
		// check that the order exists
		OrderDAO			dao = new OrderDAO();
		POCOrderInfo		orderInfo = dao.getBKOOrderInfo(ORDERNO, POCID, sql);
		
		if(orderInfo == null) {
			logger.debug("CancelOCBSavePoint=\uc8fc\ubb38 \ub0b4\uc5ed \uc874\uc7ac \ud558\uc9c0 \uc54a\uc74c");
			returnValue = new InqueryResult();
			returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return	returnValue;			
		}
		
		// latest successful, not cancelled OCB save record of the order
		OcbAcmlLObj	ocbAcmlParam = new OcbAcmlLObj();
		OcbAcmlLObj	ocbAcmlLatestInfo = null;
		
		ocbAcmlParam.setPoc_id(POCID);
		ocbAcmlParam.setOrd_no(ORDERNO);
		ocbAcmlParam.setAcml_succ_yn(1);
		ocbAcmlParam.setCncl_yn(0);
		
		logger.debug("CancelOCBSavePoint=\ub9c8\uc9c0\ub9c9 \uc801\ub9bd\ub0b4\uc5ed \uc870\ud68c"+"["+POCID+"]["+ORDERNO+"]["+ocbAcmlParam.getAcml_succ_yn()+"]");
		ocbAcmlLatestInfo = dao.getOcbAcmlListLate(ocbAcmlParam, sql);
		if(ocbAcmlLatestInfo == null) {
			logger.debug("CancelOCBSavePoint=\uc801\ub9bd \ub9ac\uc2a4\ud2b8 \uc5c6\uc74c");
			returnValue = new InqueryResult();
			returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
			returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
			return	returnValue;
		}
		
		// The row was queried with cncl_yn 0, but the flag is checked again and a cancelled row is
		// turned away.
		if(ocbAcmlLatestInfo.getCncl_yn() == 1) {
			logger.debug("CancelOCBSavePoint=[\ub9c8\uc9c0\ub9c9 \ub370\uc774\ud130\uac00 OCB \ucde8\uc18c \uac70\ub798\uc784]"); 
			returnValue = new InqueryResult();
			returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelledTransaction"));
			returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelledTransaction"));
			return	returnValue;
		}		
		
		// check whether that save was already cancelled
		OcbAcmlLObj	ocbAcmlCancel = new OcbAcmlLObj();
		OcbAcmlLObj	ocbAcmlLatestCancel = null;
		
		ocbAcmlCancel.setPoc_id(POCID);
		ocbAcmlCancel.setOrd_no(ORDERNO);
		ocbAcmlCancel.setAcml_succ_yn(1);
		ocbAcmlCancel.setCncl_yn(1);
		ocbAcmlCancel.setOrgn_aprvno(ocbAcmlLatestInfo.getOcb_aprvno());
		ocbAcmlCancel.setCi(ocbAcmlLatestInfo.getCi());
		ocbAcmlCancel.setNxmcht_id(ocbAcmlLatestInfo.getNxmcht_id());
		
		logger.debug("CancelOCBSavePoint[Recall]=["+POCID+"], ["+ORDERNO+"], ["+ocbAcmlLatestInfo.getOcb_aprvno()+"]"); 
		ocbAcmlLatestCancel = dao.getOcbAcmlListCancel(ocbAcmlCancel, sql);
		logger.debug("CancelOCBSavePoint[Canceled]=["+ocbAcmlLatestCancel+"]"); 
		if(ocbAcmlLatestCancel != null) {
			logger.debug("CancelOCBSavePoint[Cancel]=["+POCID+"], ["+ORDERNO+"], ["+ocbAcmlLatestCancel.getOcb_aprvno()+"]"); 
			logger.debug("CancelOCBSavePoint=\ucde8\uc18c\ub41c \uac70\ub798 \uc788\uc74c");
			returnValue = new InqueryResult();
			returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelledTransaction"));
			returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelledTransaction"));
			return	returnValue;
		}
		
		// The 14-digit stamp is split into the first 8 digits (yyyyMMdd) and the last 6 (HHmmss),
		// the date and time fields of the OCB cancel request.
		String		tradeDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String		ocbTradeDate = tradeDate.substring(0, 8);
		String		ocbTradeTime = tradeDate.substring(8);
		// cancel the OCB save
		CancelSavePointParam		csp = new CancelSavePointParam();
		
		csp.setTraceNumber(makeTraceNumber());;
		csp.setApprovalNumber(ocbAcmlLatestInfo.getOcb_aprvno());
		csp.setCardNumber(ocbAcmlLatestInfo.getCrd_no());
		int 	traceAmount = 0;		
		// The save amount stored with the order wins when it is nonzero; otherwise the caller's
		// OCB cancel amount is used. traceAmount holds the same value, so the cancel row records
		// what was sent.
		if(ocbAcmlLatestInfo.getSave_amt() != 0) {
			traceAmount = ocbAcmlLatestInfo.getSave_amt();
			csp.setTradeAmount(String.valueOf(ocbAcmlLatestInfo.getSave_amt()));
		} else {
			csp.setTradeAmount(String.valueOf(cancelData.getOCBCancelAmount()));
			traceAmount = cancelData.getOCBCancelAmount();
		}
		csp.setOrgTradeDate(ocbAcmlLatestInfo.getDeal_dy());
		csp.setTradeDate(ocbTradeDate);
		csp.setTradeTime(ocbTradeTime);
		csp.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
		csp.setOcbMchntNo(ocbAcmlLatestInfo.getNxmcht_id());		// OCB merchant ID
		csp.setCi(ocbAcmlLatestInfo.getCi());

		try {
			CancelAccountOCBP		cancel = new CancelAccountOCBP();
			ProcessResult			cancelResult = cancel.cancelSavePoint(csp);
			
		
			returnValue = new InqueryResult();
			
			// A null result means no response came back, so no row is inserted for this attempt.
			if(cancelResult == null) {
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
				return	returnValue;
			}

			// The cancel row takes the next sequence after the one returned for the order.
			int  seq = dao.getOCBSaveSeq(ORDERNO, POCID, sql);
			
			// record the cancellation
			POCOCBSaveInfo		saveAcmlParam = new POCOCBSaveInfo();
			
			saveAcmlParam.setPOCID(POCID);
			saveAcmlParam.setOrderNo(ORDERNO);
			saveAcmlParam.setSaveSeq(seq+1);
			saveAcmlParam.setCardNo(ocbAcmlLatestInfo.getCrd_no());
			saveAcmlParam.setCancelYN(1);
			saveAcmlParam.setOrignalApprovalNo(ocbAcmlLatestInfo.getOcb_aprvno());
			saveAcmlParam.setServiceCode("IGA01");
			saveAcmlParam.setDealDate(ocbAcmlLatestInfo.getDeal_dy());
			saveAcmlParam.setDealTime(ocbAcmlLatestInfo.getDeal_tm());
			saveAcmlParam.setTransactionDate(ocbTradeDate);
			saveAcmlParam.setTransactionTime(ocbTradeTime);
			saveAcmlParam.setSaveAmount(traceAmount);
			saveAcmlParam.setOCBRequestType(ocbAcmlLatestInfo.getOcb_req_cd());
			saveAcmlParam.setOcbSaveCi(ocbAcmlLatestInfo.getCi());
			
		
			// The stored request type may be null, so it falls back to "IGB01". This default also
			// chooses the price basis in the re-save loop below, whose equals call needs a
			// non-null value.
			if(ocbAcmlLatestInfo.getOcb_req_cd() == null) {
				ocbAcmlLatestInfo.setOcb_req_cd("IGB01");				
			}
			
			saveAcmlParam.setOCBRequestType(ocbAcmlLatestInfo.getOcb_req_cd());
	
			
			if(cancelResult.isSuccess() == true) {
				saveAcmlParam.setSaveSuccessYN(1);
				saveAcmlParam.setApprovalNo(cancelResult.getAppovalNumber());
				saveAcmlParam.setS_ApprovalDate(cancelResult.getAppovalDate());
				saveAcmlParam.setApprovalTime(cancelResult.getAppovalTime());
				returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success")));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
				returnValue.setAvailablePoint(cancelResult.getAvailablePoint());
				returnValue.setAccumulationPoint(cancelResult.getAccumulationPoint());
			} else {
				saveAcmlParam.setSaveSuccessYN(0);
				returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.CancelFail")));
				returnValue.setDescription(cancelResult.getErrorMessage());
			}
			
			// The row is inserted on both success and failure, so every cancel attempt that got a
			// response is kept, with its success flag as 1 or 0.
			dao.insertBKOOCB(saveAcmlParam, sql);
			
			// Only code 100 goes on to the partial re-save. The success branch takes its code from
			// the "AccountResult.Code.Success" resource, so the re-save runs only if that resource
			// is 100.
			if(returnValue.getCode() != 100) {
				return	returnValue;
			}
		} catch(OrderException oex) {
			logger.info(oex.getMessage(), oex);
			
			if(returnValue == null) {
				returnValue = new InqueryResult();
			}
			returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.CancelFail")));
			returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFail"));
			return returnValue;
		} catch(Exception ex) {
			logger.info(ex.getMessage(), ex);
			
			if(returnValue == null) {
				returnValue = new InqueryResult();
			}
			returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.CancelFail")));
			returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFail"));
			return returnValue;
		
		}

			
		// For a partial cancel, the amount is rebuilt from the items not in the cancel list: unit
		// price times quantity, summed. "IGB01" uses the real price; other request types use each
		// item's OCB save point. Example: 3000 x 2 + 1500 x 1 = 7500.
		if(cancelData.getCancelPartYN().equals("1")) {
			// partial cancel: save points again for the items that remain
			POCOrderInfo		priceParam = new POCOrderInfo();
			priceParam.setOrderName(ORDERNO);
			priceParam.setPOCID(POCID);
			int		saveAmount = cancelData.getOCBSaveAmount();
			
			NoCancelOrderList		ableParam = new NoCancelOrderList();
			
			ableParam.setPOCID(POCID);
			ableParam.setOrderNo(ORDERNO);
			ableParam.setCancelList(cancelData.getCancelSeq());
			
			List list = dao.getOCBSaveAvailableList(ableParam, sql);
			
			if(list != null) {
				saveAmount = 0;
				POCOrderList	listInfo = null;
				for(int i = 0; i < list.size(); i++) {
					listInfo = (POCOrderList)list.get(i);
					
					if(ocbAcmlLatestInfo.getOcb_req_cd().equals("IGB01")) {
						saveAmount += (listInfo.getS_RealPrice().intValue()* listInfo.getOrderQty().intValue());
					} else {
						saveAmount += (listInfo.getOCBSavePoint().intValue() * listInfo.getOrderQty().intValue());						
					}
				}
			} else {
				// With no remaining list the amount is 0, no re-save happens, and the successful
				// cancel result is returned.
				saveAmount = 0;
			}
			if(saveAmount > 0) {
				AccountParam		ocbSaveParam = new AccountParam(POCID);
				
				ocbSaveParam.setOCBCardNumber(ocbAcmlLatestInfo.getCrd_no());
				ocbSaveParam.setAccountAmount(String.valueOf(saveAmount));
				ocbSaveParam.setOCBSavePoint(saveAmount);
				ocbSaveParam.setOrderNumber(ORDERNO);
				ocbSaveParam.setAccountTypeCode(cancelData.getAccountType() );
				ocbSaveParam.setOrderDate(orderInfo.getS_OrderDate());
				logger.debug("CancelOCBSavePoint=[\ucde8\uc18c \ud6c4 \uc7ac \uc801\ub9bd]");
				GifticonOrder	go = new GifticonOrder(this.configPath);
				// When a re-save runs, its result replaces the cancel result.
				returnValue = (InqueryResult)go.saveOCBPoint(ocbSaveParam, sql);
			}
		}
		
		return	returnValue;
	}
	
	
	
	
	
	
	/**
	 * Cancels a card payment through Credit, keyed by PG approval number and payment type code.
	 * Approval number, order number, POC ID and amount must all be present or an OrderException is
	 * thrown. A null result is returned as is.
	 */
	public ProcessResult cancelCredit(OrdSttlObj ordSttlData, SqlMapClient sql) throws OrderException {
		if(ordSttlData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if(ordSttlData.getPg_aprvno() == null || ordSttlData.getOrd_no() == null || ordSttlData.getPoc_id() == null || ordSttlData.getS_sttl_amt() == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		ProcessResult	returnValue = null;
		
		try {
			CancelCreditParam cancelParam = new CancelCreditParam(ordSttlData.getPg_aprvno(), ordSttlData.getSttl_typ_cd());
			cancelParam.setCancelMessage("");
			cancelParam.setPocId(ordSttlData.getPoc_id());
			Credit		credit = new Credit();
			returnValue = credit.cancel(cancelParam);
			
			if(returnValue != null) {
				logger.debug("CancelCreditInicis=[" + returnValue.isSuccess() + "]["+returnValue.getErrorCode()+"]["+returnValue.getErrorMessage()+"]");
			}
			
			return returnValue;
		} catch(OrderException oex) {
			logger.error(oex.getMessage(), oex);
			
			
			throw oex;
		} catch(Exception ex) {
			logger.error(ex.getMessage(), ex);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
		}
	}
	/**
	 * Cancels a CPBS mobile payment. Unlike card and IMPAY, no PG approval number is needed; the
	 * cancel carries order number, POC ID, mobile number and amount.
	 */
	public ProcessResult cancelMobileCpbs(OrdSttlObj ordSttlData, SqlMapClient sql) throws OrderException {
		if(ordSttlData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if(ordSttlData.getOrd_no() == null || ordSttlData.getPoc_id() == null || ordSttlData.getS_sttl_amt() == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		ProcessResult	returnValue = null;
		
		try {
			CancelAccountParam cancelParam = new CancelAccountParam(ordSttlData.getOrd_no());
			cancelParam.setPOCID(ordSttlData.getPoc_id());
			cancelParam.setOrdr_mobl(ordSttlData.getOrdr_mobl());
			cancelParam.setAccountAmount(ordSttlData.getS_sttl_amt());
		
			CPBS		cpbs = new CPBS();
			returnValue = cpbs.cancelAccount(cancelParam);
			
			if(returnValue != null) {
				logger.debug("CancelMobileCpbs=[" + returnValue.isSuccess() + "]["+returnValue.getErrorCode()+"]["+returnValue.getErrorMessage()+"]");
			}
			
			return returnValue;
		} catch(OrderException oex) {
			logger.error(oex.getMessage(), oex);
			
			throw oex;
		} catch(Exception ex) {
			logger.error(ex.getMessage(), ex);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
		}
	}
	
	/**
	 * Cancels an IMPAY mobile payment. The payment type code is passed as the telecom value.
	 * Errors are handled as in cancelCredit.
	 */
	public ProcessResult cancelMobileImpay(OrdSttlObj ordSttlData, SqlMapClient bkoSql) throws OrderException {
		if(ordSttlData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if(ordSttlData.getPg_aprvno() == null || ordSttlData.getOrd_no() == null || ordSttlData.getPoc_id() == null || ordSttlData.getS_sttl_amt() == null) {
			// All four required fields are logged before throwing, so the log shows which one was
			// missing.
			logger.debug("CancelMobileImpay=[APPROVAL NO : " + ordSttlData.getPg_aprvno() +"]");
			logger.debug("CancelMobileImpay=[ORDER NO : " + ordSttlData.getOrd_no() +"]");
			logger.debug("CancelMobileImpay=[POC ID : " + ordSttlData.getPoc_id() +"]");
			logger.debug("CancelMobileImpay=[STTL AMOUNT NO : " + ordSttlData.getS_sttl_amt() +"]");	
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		ProcessResult	returnValue = null;
		try {
			CancelAccountParam cancelParam = new CancelAccountParam(ordSttlData.getOrd_no());
			cancelParam.setPOCID(ordSttlData.getPoc_id());
			cancelParam.setPGApprovalNumber(ordSttlData.getPg_aprvno());
			cancelParam.setOrdr_mobl(ordSttlData.getOrdr_mobl());
			cancelParam.setAccountAmount(ordSttlData.getS_sttl_amt());
			cancelParam.setTelecom(ordSttlData.getSttl_typ_cd());
		
			ImPay		impay = new ImPay();
			returnValue = impay.cancelAccount(cancelParam, bkoSql);
			
			if(returnValue != null) {
				logger.debug("CancelMobileIMpay=[" + returnValue.isSuccess() + "]["+returnValue.getErrorCode()+"]["+returnValue.getErrorMessage()+"]");
			}
			
			return returnValue;
		} catch(OrderException oex) {
			logger.error(oex.getMessage(), oex);
			
			throw oex;
		} catch(Exception ex) {
			logger.error(ex.getMessage(), ex);
			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
		}
	}	
}
