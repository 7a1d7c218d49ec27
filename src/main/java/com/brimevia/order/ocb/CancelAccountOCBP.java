/*
 * Reverses earlier point accruals and redemptions through the OCBPointProcessWithNetty client and
 * turns each result into a ProcessResult. Each method casts to its cancel-parameter subtype,
 * builds a fresh OCBConfig from ConfigReader properties, applies the same "NoSearch"
 * merchant-number rule and makes one client call. A null OCBResult becomes a failed result
 * carrying the "AccountResult.Description.ServerError" resource text. Otherwise isOk equal to 1
 * decides success. The constructor overwrites the shared static OCBConfigStatic.config.
 */
package com.brimevia.order.ocb;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.dalnovik.ocb.OCBPointProcessWithNetty;
import com.dalnovik.ocb.OCBResult;
import com.dalnovik.ocb.conf.OCBConfig;
import com.dalnovik.ocb.conf.OCBConfigStatic;

import org.apache.log4j.Logger;

public class CancelAccountOCBP	{
	// 전문 로그
	private static final Logger logger = Logger.getLogger(CancelAccountOCBP.class);

	/**
	 * Like the other point class's constructor, this writes the six properties into the shared
	 * static config and does not log them.
	 */
	public CancelAccountOCBP() {
		
		//프라퍼티 설정
		OCBConfigStatic.config.setMchntbizNo( ConfigReader.getProperty("OCB_MCHNTBIZ_NO") );
		OCBConfigStatic.config.setMchntNo( ConfigReader.getProperty("OCB_MCHNT_NO") );
		OCBConfigStatic.config.setOrgCode( ConfigReader.getProperty("OCB_ORG_CODE") );
		OCBConfigStatic.config.setPartnerCode( ConfigReader.getProperty("OCB_PARTNER_CODE") );
		OCBConfigStatic.config.setServerIp( ConfigReader.getProperty("OCB_IP") );
		OCBConfigStatic.config.setServerPort( ConfigReader.getProperty("OCB_PORT") );
	}
	
	/**
	 * OCB 포인트 적립 취소
	 * @param cInfo
	 * @return ProcessResult
	 */
	public ProcessResult cancelSavePoint(IPointTradeParam cInfo) throws OrderException {
	
		ProcessResult	result	= null;
		// cInfo must be a CancelSavePointParam or the cast throws before anything is logged or
		// sent.
		CancelSavePointParam	canPoint	= (CancelSavePointParam)cInfo;
	
		logger.debug("OCBCancelSavePoint=["
				+canPoint.getPointType()+"],["
				+canPoint.getServiceType()+"],["
				+canPoint.getTraceNumber()+"],["
				+canPoint.getTransactionDate()+"],["
				+canPoint.getTransactionTime()+"],["			
				+canPoint.getCardNumber()+"],["
				+canPoint.getMinNumber()+"],["
				+canPoint.getTradeDate()+"],["
				+canPoint.getTradeTime()+"],["
				+canPoint.getOcbMchntNo()+"],["
				+canPoint.getCi()+"],["
				+canPoint.getNxMbrId()+"],["
				+canPoint.getTradeAmount()+"],["
				+canPoint.getOrgTradeDate()+"],["
				+canPoint.getApprovalNumber()+"],["
				+canPoint.getTradeType()+"],["
				+canPoint.getTradeCode()+"],["		
				+"0"+"],["						//거래전표번호
				+canPoint.getCompanyID()+"]"
				);
		
		OCBPointProcessWithNetty	opp	= new OCBPointProcessWithNetty();
		// A per-call config means the merchant number chosen below affects this request only.
		OCBConfig config = new OCBConfig(); 
		config.setMchntbizNo( ConfigReader.getProperty("OCB_MCHNTBIZ_NO") );
		config.setOrgCode( ConfigReader.getProperty("OCB_ORG_CODE") );
		config.setPartnerCode( ConfigReader.getProperty("OCB_PARTNER_CODE") );
		config.setServerIp( ConfigReader.getProperty("OCB_IP") );
		config.setServerPort( ConfigReader.getProperty("OCB_PORT") );
		
		// A null or "NoSearch" merchant number falls back to the OCB_MCHNT_NO property; any other
		// value is used directly.
		if ( canPoint.getOcbMchntNo() != null && !(canPoint.getOcbMchntNo().equals("NoSearch"))) {
			config.setMchntNo( canPoint.getOcbMchntNo() );
		} else {
			config.setMchntNo( ConfigReader.getProperty("OCB_MCHNT_NO") );
		}
	
		// Besides the trade data, the original trade date and approval number from the parameter
		// are sent, with a fixed "0" in the slip-number slot that the log above also shows.
		OCBResult res = opp.CancelSavePoint( config,
				canPoint.getPointType(),
				canPoint.getServiceType(),
				canPoint.getTraceNumber(),
				canPoint.getTransactionDate(),
				canPoint.getTransactionTime(),
				canPoint.getCardNumber(),
				canPoint.getMinNumber(),
				canPoint.getNxMbrId(),
				canPoint.getCi(),
				canPoint.getTradeDate(),
				canPoint.getTradeTime(),
				canPoint.getTradeAmount(),
				canPoint.getOrgTradeDate(),
				canPoint.getApprovalNumber(),
				canPoint.getTradeType(),
				canPoint.getTradeCode(),
				"0",			//거래전표번호
				canPoint.getCompanyID());
	
		
	
		// When the client returns null, no client fields are copied and only the resource message
		// is set.
		if(res == null){
			result = new ProcessResult(false);
			result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ServerError"));
		}
		else{
			
			logger.debug("OCB cancelSavePoint=["+res.getIsOk()+"]");
			
			// On success the approval data and balances are copied; on failure the result code
			// goes into detailErrorCode, whereas cancelUsePoint puts it into errorCode.
			if(res.getIsOk() == 1)	{
				result = new ProcessResult(true);

				result.setAppovalDate(res.getAppovalDate());
				result.setAppovalTime(res.getAppovalTime());
				result.setAppovalNumber(res.getAppovalNumber());

				result.setAccumulationPoint(String.valueOf(res.getAccumulationPoint()));
				result.setAvailablePoint(String.valueOf(res.getAvailablePoint()));
				result.setMessage(res.getResultMsg());
				
				result.setAccumulationPoint2(String.valueOf(res.getAccumulationPoint2()));
				result.setAvailablePoint2(String.valueOf(res.getAvailablePoint2()));
				
			}	else	{
				result = new ProcessResult(false);
				result.setErrorMessage(res.getResultMsg());
				result.setDetailErrorCode(res.getResultCode());
			}
			// Deal point and fee are logged but never set in this method, so the log shows
			// whatever ProcessResult holds for them by default.
			logger.debug("OCBCancelSavePoint=["+result.isSuccess()+"]"
					+"["+result.getAppovalDate()+"]"
					+"["+result.getAppovalTime()+"]"
					+"["+result.getAppovalNumber()+"]"
					+"["+result.getDealOccurPoint()+"]"
					+"["+result.getFee()+"]"
					+"["+result.getAvailablePoint()+"]"
					+"["+result.getAccumulationPoint()+"]"
					+"["+result.getMessage()+"]"
					+"["+result.getErrorMessage()+"]");
		}	
		return	result;
	
	}

	/*
	 * OCB 포인트 사용 취소
	 * @param cInfo
	 * @return ProcessResult
	 */
	public ProcessResult cancelUsePoint( IPointTradeParam cInfo)	throws OrderException
	{
		ProcessResult	result	= null;
		// cInfo must be a CancelUsePointParam; the merchant number is chosen before logging, so
		// the log shows the raw parameter value, not the fallback.
		CancelUsePointParam	canPoint	= (CancelUsePointParam)cInfo;

		OCBPointProcessWithNetty	opp	= new OCBPointProcessWithNetty();
		OCBConfig config = new OCBConfig(); 
		config.setMchntbizNo( ConfigReader.getProperty("OCB_MCHNTBIZ_NO") );
		config.setOrgCode( ConfigReader.getProperty("OCB_ORG_CODE") );
		config.setPartnerCode( ConfigReader.getProperty("OCB_PARTNER_CODE") );
		config.setServerIp( ConfigReader.getProperty("OCB_IP") );
		config.setServerPort( ConfigReader.getProperty("OCB_PORT") );
		
		if ( canPoint.getOcbMchntNo() != null && !(canPoint.getOcbMchntNo().equals("NoSearch"))) {
			config.setMchntNo( canPoint.getOcbMchntNo() );
		} else {
			config.setMchntNo( ConfigReader.getProperty("OCB_MCHNT_NO") );
		}

		logger.debug("CancelUsePoint=["
				+canPoint.getPointType()+"]["
				+canPoint.getServiceType()+"]["
				+canPoint.getTraceNumber()+"]["
				+canPoint.getTransactionDate()+"]["
				+canPoint.getTransactionTime()+"]["
				+canPoint.getCardNumber()+"]["
				+canPoint.getNxMbrId()+"]["
				+canPoint.getCi()+"]["
				+canPoint.getMinNumber()+"]["
				+canPoint.getTradeDate()+"]["
				+canPoint.getTradeTime()+"]["
				+canPoint.getTradeAmount()+"]["
				+canPoint.getOrgTradeDate()+"]["
				+canPoint.getApprovalNumber()+"]["
				+canPoint.getTradeType()+"]["
				+canPoint.getTradeCode()+"]["
				+canPoint.getCompanyID()+"]"
                +" ["	+ canPoint.getOcbMchntNo()	+ "]"
		);

		// Same arguments as the accrual cancel but without the fixed slip-number literal, ending
		// with the company ID.
		OCBResult res = opp.CancelUsePoint( config,
				canPoint.getPointType(),
				canPoint.getServiceType(),
				canPoint.getTraceNumber(),
				canPoint.getTransactionDate(),
				canPoint.getTransactionTime(),
				canPoint.getCardNumber(),
				canPoint.getMinNumber(),
				canPoint.getNxMbrId(),
				canPoint.getCi(),
				canPoint.getTradeDate(),
				canPoint.getTradeTime(),
				canPoint.getTradeAmount(),
				canPoint.getOrgTradeDate(),
				canPoint.getApprovalNumber(),
				canPoint.getTradeType(),
				canPoint.getTradeCode(),
				canPoint.getCompanyID()
				);
			
			// Without a client response the caller gets a failure with the server-error resource
			// text and no error code.
			if(res == null)
			{
				result = new ProcessResult(false);
				result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ServerError"));
	
			}else{

				// On success the result also gets the error code and message, and echoes the
				// request's Ci back to the caller.
				if(			res.getIsOk() == 1)
				{
					result = new ProcessResult(true);

					result.setAppovalDate(res.getAppovalDate());
					result.setAppovalTime(res.getAppovalTime());
					result.setAppovalNumber(res.getAppovalNumber());
					result.setAccumulationPoint(String.valueOf(res.getAccumulationPoint()));
					result.setAvailablePoint(String.valueOf(res.getAvailablePoint()));
					result.setMessage(res.getResultMsg());
					
					result.setAccumulationPoint2(String.valueOf(res.getAccumulationPoint2()));
					result.setAvailablePoint2(String.valueOf(res.getAvailablePoint2()));
					result.setErrorCode(res.getResultCode());
					result.setErrorMessage(res.getResultMsg());
					result.setCi(canPoint.getCi());

				}else{
					// On failure only the code and message are set; balances and approval fields
					// stay unset.
					result = new ProcessResult(false);
					result.setErrorCode(res.getResultCode());
					result.setErrorMessage(res.getResultMsg());
				}

				// Logged only when the client responded; the null-response path returns without a
				// log line.
				logger.info("OCBCancelUsePoint=["+result.isSuccess()+"]"
						+"["+result.getAppovalDate()+"]"
						+"["+result.getAppovalTime()+"]"
						+"["+result.getAppovalNumber()+"]"
						+"["+result.getMessage()+"]"
						+"["+result.getDealOccurPoint()+"]"
						+"["+result.getFee()+"]"
						+"["+result.getAvailablePoint()+"]"
						+"["+result.getAccumulationPoint()+"]");
				
		}
		return	result;
	}

}
