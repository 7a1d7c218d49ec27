/*
 * Wraps three point operations (balance inquiry, accrual and redemption) around the
 * OCBPointProcessWithNetty client and turns each OCBResult into a ProcessResult. Every method
 * casts the IPointTradeParam to its own concrete subtype, builds a fresh OCBConfig from
 * ConfigReader properties, picks the merchant number, makes one client call and copies the
 * returned fields back. The constructor writes the same properties into the static
 * OCBConfigStatic.config, which is state shared by every user of that class. The per-call methods
 * pass their own OCBConfig instead of that static one. A caller passing the wrong subtype gets a
 * ClassCastException before any call is made.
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

public class AccountOCBP {
	
	private static final Logger logger = Logger.getLogger(AccountOCBP.class);

	/**
	 * Each construction overwrites the six shared static settings with the current property
	 * values, so the last instance created decides what OCBConfigStatic.config holds.
	 */
	public AccountOCBP() {
		logger.debug("MchntbizNo = "+ConfigReader.getProperty("OCB_MCHNTBIZ_NO") +
				"MchntNo = "+ConfigReader.getProperty("OCB_MCHNT_NO")+
				"OrgCode = "+ConfigReader.getProperty("OCB_ORG_CODE")+
				"PartnerCode = "+ConfigReader.getProperty("OCB_PARTNER_CODE")+
				"ServerIp = "+ConfigReader.getProperty("OCB_IP")+
				"ServerPort = "+ConfigReader.getProperty("OCB_PORT"));
		//프라퍼티 설정
		OCBConfigStatic.config.setMchntbizNo( ConfigReader.getProperty("OCB_MCHNTBIZ_NO") );
		OCBConfigStatic.config.setMchntNo( ConfigReader.getProperty("OCB_MCHNT_NO") );
		OCBConfigStatic.config.setOrgCode( ConfigReader.getProperty("OCB_ORG_CODE") );
		OCBConfigStatic.config.setPartnerCode( ConfigReader.getProperty("OCB_PARTNER_CODE") );
		OCBConfigStatic.config.setServerIp( ConfigReader.getProperty("OCB_IP") );
		OCBConfigStatic.config.setServerPort( ConfigReader.getProperty("OCB_PORT") );
	}
	
	/**
	 * Balance inquiry; cInfo must be an InqueryParam. The balance fields are filled only on
	 * success, and on failure the client's message is also stored as the error message.
	 */
	public ProcessResult inqueryPoint(IPointTradeParam cInfo) throws OrderException
	{
		ProcessResult	result	= null;
		InqueryParam	inPoint	= (InqueryParam)cInfo;
		
		logger.debug("OCBInqueryPoint=" + cInfo.toString());
		OCBPointProcessWithNetty	opp	= new OCBPointProcessWithNetty();
		// A new OCBConfig per call keeps a per-request merchant number out of the static config
		// and out of concurrent calls.
		OCBConfig config = new OCBConfig(); 
		config.setMchntbizNo( ConfigReader.getProperty("OCB_MCHNTBIZ_NO") );
		config.setOrgCode( ConfigReader.getProperty("OCB_ORG_CODE") );
		config.setPartnerCode( ConfigReader.getProperty("OCB_PARTNER_CODE") );
		config.setServerIp( ConfigReader.getProperty("OCB_IP") );
		config.setServerPort( ConfigReader.getProperty("OCB_PORT") );
		
		// The caller's merchant number wins unless it is null or the literal "NoSearch"; for
		// example "NoSearch" falls back to the OCB_MCHNT_NO property, while any other string is
		// sent as is.
		if ( cInfo.getOcbMchntNo() != null && !(cInfo.getOcbMchntNo().equals("NoSearch"))) {
			config.setMchntNo( cInfo.getOcbMchntNo() );
		} else {
			config.setMchntNo( ConfigReader.getProperty("OCB_MCHNT_NO") );
		}
		
		// Arguments are positional strings, so their order must match the client's signature
		// exactly; the MIN number is read through the interface, from the same object as inPoint.
		OCBResult res = opp.InqueryPoint(config,
										inPoint.getPointType(),
										inPoint.getServiceType(),
										inPoint.getTraceNumber(),
										inPoint.getTransactionDate(),
										inPoint.getTransactionTime(),
										inPoint.getCardNumber(),
										cInfo.getMinNumber(),
										inPoint.getCardPin(),
										inPoint.getRequestType());
		
		boolean bSuccess = false;
		
		// Only an isOk of exactly 1 counts as success; any other value, such as 0, is treated as
		// failure.
		if(res.getIsOk() == 1) {
			logger.debug("OCBInqueryPoint 조회 성공="+inPoint.getTraceNumber());
			bSuccess = true;
		} else {
			logger.debug("OCBInqueryPoint 조회 실패=["+inPoint.getTraceNumber()+"], ["+res.getResultMsg()+"]");
			bSuccess = false;
		}
		
		result = new ProcessResult(bSuccess);
		result.setMessage(res.getResultMsg());
		
		if(bSuccess) {
			// Numeric balances become strings with String.valueOf, so a balance of 1500 is stored
			// as "1500"; both the plain and the "2" variants are copied.
			result.setUseAble(		String.valueOf(res.getUseAble()));
			result.setSaveAble(		String.valueOf(res.getSaveAble()));			
			result.setAccumulationPoint(String.valueOf(res.getAccumulationPoint()));
			result.setAvailablePoint(String.valueOf(res.getAvailablePoint()));
			
			result.setAccumulationPoint2(String.valueOf(res.getAccumulationPoint2()));
			result.setAvailablePoint2(String.valueOf(res.getAvailablePoint2()));
			
		} else{
			result.setErrorMessage(res.getResultMsg());
		}

		return	result;
	}
	
	/**
	 * Point accrual; cInfo must be a SavePointParam, and the fixed literals logged below are the
	 * same ones sent to the client.
	 */
	public ProcessResult savePoint( IPointTradeParam cInfo)	throws OrderException	{
		
		ProcessResult	result	= null;
		
		SavePointParam	savePoint	= (SavePointParam)cInfo;
		
		
		// The log follows the argument order of the SavePoint call, but it does not include
		// NxMbrId and Ci, which are sent.
		logger.debug("OCBSavePoint=["
				+savePoint.getPointType()+"]["
				+savePoint.getServiceType()+"]["
				+savePoint.getTraceNumber()+"]["
				+savePoint.getTransactionDate()+"]["
				+savePoint.getTransactionTime()+"]["
				+savePoint.getCardNumber()+"]["
				+cInfo.getMinNumber()+"]["
				+savePoint.getTradeDate()+"]["
				+savePoint.getTradeTime()+"]["
				+savePoint.getTradeAmount()+"]["
				+savePoint.getTradeType()+"]["
				+savePoint.getTradeCode()+"]["
				+savePoint.getContractCode()+"]["
				+"0"+"]["			// OrgAmount
				+"0"+"]["			// TransactionPoint
				+"0"+"]["			// InstallMentPoint
				+"0"+"]["			// PrepaidPoint
				+"0"+"]["			// Consultation Code
				+"1"+"]["			// PointSaveMethod
				+ savePoint.getCompanyID() + "]["
				+"0"+"]["			// ProductPoint
				+"0"+"]"			// MileagePoint
		);
		
		OCBPointProcessWithNetty	opp	= new OCBPointProcessWithNetty();
		OCBConfig config = new OCBConfig(); 
		config.setMchntbizNo( ConfigReader.getProperty("OCB_MCHNTBIZ_NO") );
		config.setOrgCode( ConfigReader.getProperty("OCB_ORG_CODE") );
		config.setPartnerCode( ConfigReader.getProperty("OCB_PARTNER_CODE") );
		config.setServerIp( ConfigReader.getProperty("OCB_IP") );
		config.setServerPort( ConfigReader.getProperty("OCB_PORT") );
		
		if ( savePoint.getOcbMchntNo() != null && !(savePoint.getOcbMchntNo().equals("NoSearch"))) {
			config.setMchntNo( savePoint.getOcbMchntNo() );
		} else {
			config.setMchntNo( ConfigReader.getProperty("OCB_MCHNT_NO") );
		}

		// Nine of the arguments are fixed literals, so every accrual sends the same values for
		// those slots; because all arguments are strings, shifting one position silently changes
		// its meaning.
		OCBResult res = opp.SavePoint(	config,
										savePoint.getPointType(),
										savePoint.getServiceType(),
										savePoint.getTraceNumber(),
										savePoint.getTransactionDate(),
										savePoint.getTransactionTime(),
										savePoint.getCardNumber(),
										cInfo.getMinNumber(),
										cInfo.getNxMbrId(),
										cInfo.getCi(),		
										savePoint.getTradeDate(),
										savePoint.getTradeTime(),
										savePoint.getTradeAmount(),
										savePoint.getTradeType(),
										savePoint.getTradeCode(),
										savePoint.getContractCode(),
										"0",	// Org거래금액
										"0",	// 거래적립포인트
										"0",	// 할부거래적립포인트
										"0",	// 선불적립포인트
										"0",	// 진료과목코드
										"1",	// 적립방법( 상품 : 0, 제휴사 : 1)
										savePoint.getCompanyID(),	// 제휴사코드
										"0",	// 상품거래적립포인트
										"0");	// 마일리지적립포인트
		boolean bSuccess = false;
		
		if(res.getIsOk() == 1)	{
			bSuccess = true;
		}	else	{
			bSuccess = false;
		}
		result	= new ProcessResult(bSuccess);
		// Approval data and every point field are copied whatever the outcome, so a failed result
		// still carries whatever values the client returned.
		result.setAppovalDate(res.getAppovalDate());
		result.setAppovalTime(res.getAppovalTime());
		result.setAppovalNumber(res.getAppovalNumber());
		result.setMessage(res.getResultMsg());
		if(!bSuccess) {
			result.setErrorMessage( res.getResultMsg() );
		}
		
		result.setDealOccurPoint(String.valueOf(res.getDealOccurPoint()));
		result.setProductOccurPoint(String.valueOf(res.getProductOccurPoint()));
		
		result.setFee(String.valueOf(res.getFee()));
		result.setAccumulationPoint(String.valueOf(res.getAccumulationPoint()));
		result.setAvailablePoint(String.valueOf(res.getAvailablePoint()));
		result.setDealOccurPoint2(String.valueOf(res.getDealOccurPoint2()));
		result.setProductOccurPoint2(String.valueOf(res.getProductOccurPoint2()));
		
		result.setFee2(String.valueOf(res.getFee2()));
		
		result.setAccumulationPoint2(String.valueOf(res.getAccumulationPoint2()));
		result.setAvailablePoint2(String.valueOf(res.getAvailablePoint2()));
		
		// Logged at info level so the approval number and resulting balances of each accrual are
		// recorded.
		logger.info("OCBSavePoint="
				+"["+result.isSuccess()+"]"
				+"["+result.getAppovalDate()+"]"
				+"["+result.getAppovalTime()+"]"
				+"["+result.getAppovalNumber()+"]"
				+"["+result.getMessage()+"]"		
				+"["+result.getDealOccurPoint()+"]"
				+"["+result.getFee()+"]"
				+"["+result.getAvailablePoint()+"]"
				+"["+result.getAccumulationPoint()+"]");
		
		return	result;
		
	}

	/**
	 * Point redemption; cInfo must be a UsePointParam, and unlike accrual the card PIN is
	 * forwarded to the client.
	 */
	public ProcessResult	usePoint( IPointTradeParam cInfo)	throws OrderException
	{
	
		ProcessResult	result	= null;
		UsePointParam	usePoint	= (UsePointParam)cInfo;

		logger.debug("OCBUsePoint=["
				+usePoint.getPointType()+"]["
				+usePoint.getServiceType()+"]["
				+usePoint.getTraceNumber()+"]["
				+usePoint.getTransactionDate()+"]["
				+usePoint.getTransactionTime()+"]["
				+usePoint.getCardNumber()+"]["
				+usePoint.getMinNumber()+"]["			
				+"****"+"]["			// 카드 비밀번호는 로그에 남기지 않는다
				+usePoint.getTradeDate()+"]["
				+usePoint.getTradeTime()+"]["
				+usePoint.getTradeAmount()+"]["
				+usePoint.getTradeType()+"]["
				+usePoint.getTradeCode()+"]["
				+usePoint.getNxMbrId()+"]["
				+usePoint.getCi()+"]["
				+usePoint.getOcbMchntNo()+"]["
				+usePoint.getContractCode()+"]["
				+usePoint.getCompanyID()+"]"
		);
		
		logger.debug("OCBPointProcessWithNetty 객체 생성");
		// As in the other methods, a new client object and a new OCBConfig are built for every
		// request.
		OCBPointProcessWithNetty	opp	= new OCBPointProcessWithNetty();
		OCBConfig config = new OCBConfig(); 
		config.setMchntbizNo( ConfigReader.getProperty("OCB_MCHNTBIZ_NO") );
		config.setOrgCode( ConfigReader.getProperty("OCB_ORG_CODE") );
		config.setPartnerCode( ConfigReader.getProperty("OCB_PARTNER_CODE") );
		config.setServerIp( ConfigReader.getProperty("OCB_IP") );
		config.setServerPort( ConfigReader.getProperty("OCB_PORT") );
		
		if ( usePoint.getOcbMchntNo() != null && !(usePoint.getOcbMchntNo().equals("NoSearch"))) {
			config.setMchntNo( usePoint.getOcbMchntNo() );
		} else {
			config.setMchntNo( ConfigReader.getProperty("OCB_MCHNT_NO") );
		}
	
		// Redemption sends no fixed literals; every value, including company ID and contract code,
		// comes from the parameter object.
		OCBResult res = opp.UsePoint(	config,
										usePoint.getPointType(),
										usePoint.getServiceType(),
										usePoint.getTraceNumber(),
										usePoint.getTransactionDate(),
										usePoint.getTransactionTime(),
										usePoint.getCardNumber(),
										usePoint.getMinNumber(),
										usePoint.getNxMbrId(),
										usePoint.getCi(),
										usePoint.getCardPin(),
										usePoint.getTradeDate(),
										usePoint.getTradeTime(),
										usePoint.getTradeAmount(),
										usePoint.getTradeType(),
										usePoint.getTradeCode(),
										usePoint.getContractCode(),
										usePoint.getCompanyID());
		
		logger.debug("OCB UsePoint 호출");
		
		boolean bSuccess = false;
		
		if(res.getIsOk() == 1)
		{
			
			bSuccess = true;
		}else{
			
			bSuccess = false;
		}

		result = new ProcessResult(bSuccess);
		
		result.setAppovalDate(res.getAppovalDate());
		result.setAppovalTime(res.getAppovalTime());
		result.setAppovalNumber(res.getAppovalNumber());
		result.setMessage(res.getResultMsg());
		
		// Error code and message are set for success too, so a non-empty error message does not
		// mean failure; callers must check isSuccess.
		result.setErrorCode(res.getResultCode());
		result.setErrorMessage(res.getResultMsg());

		if(!bSuccess) {
			result.setErrorMessage( res.getResultMsg() );
		}

		// Point and fee fields are copied unconditionally, matching accrual, so their meaning on
		// failure depends on what the client returns.
		result.setDealOccurPoint(String.valueOf(res.getDealOccurPoint()));
		result.setProductOccurPoint(String.valueOf(res.getProductOccurPoint()));
		result.setFee(String.valueOf(res.getFee()));
		result.setAccumulationPoint(String.valueOf(res.getAccumulationPoint()));
		result.setAvailablePoint(String.valueOf(res.getAvailablePoint()));
		
		result.setDealOccurPoint2(String.valueOf(res.getDealOccurPoint2()));
		result.setProductOccurPoint2(String.valueOf(res.getProductOccurPoint2()));
		result.setFee2(String.valueOf(res.getFee2()));
		result.setAccumulationPoint2(String.valueOf(res.getAccumulationPoint2()));
		result.setAvailablePoint2(String.valueOf(res.getAvailablePoint2()));
		
		// The info log includes the error code and message, which accrual's log does not.
		logger.info("OCBUsePointResult=["+result.isSuccess()
				+"]["+result.getAppovalDate()
				+"]["+result.getAppovalTime()
				+"]["+result.getAppovalNumber()
				+"]["+result.getMessage()
				+"]["+result.getDealOccurPoint()
				+"]["+result.getFee()
				+"]["+result.getAvailablePoint()
				+"]["+result.getErrorCode()
				+"]["+result.getErrorMessage()
				+"]["+result.getAccumulationPoint()
				+"]");

		return	result;

	}

}
