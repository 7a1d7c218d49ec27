package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.IInqueryResult;
import com.brimevia.order.InqueryResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.credit.CheckCreditParam;
import com.brimevia.order.credit.Credit;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCApprovalInfo;
import com.brimevia.order.dao.POCEventProductInfo;
import com.brimevia.order.dao.POCOCBSaveInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.ocb.AccountOCBP;
import com.brimevia.order.ocb.SavePointParam;
import com.brimevia.order.realtimetransfer.CheckRealtimeTransferParam;
import com.brimevia.order.realtimetransfer.RealtimeTransfer;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.Vector;
import org.apache.log4j.Logger;

public class GifticonComplxOrderUtil {
	private static Logger logger = Logger.getLogger(GifticonComplxOrderUtil.class);

	public POCApprovalInfo prodApprovalParamSet(String orderNumber,AccountComplxParam orderData,POCOrderInfo pocOrder) throws OrderException
	{
		if(orderNumber == null  || orderData == null )
		{
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}		
		
		POCApprovalInfo pocApprInfo = new POCApprovalInfo();
	
		pocApprInfo.setOrderNo(orderNumber);
		pocApprInfo.setPOCID(orderData.getPOCID());
		pocApprInfo.setAccountType(orderData.getAccountTypeCode());
		pocApprInfo.setS_AccountAmount(Integer.parseInt(orderData.getAccountAmount()));
		pocApprInfo.setPGApprovalNo(orderData.getPGApprovalNumber());
		pocApprInfo.setPGApprovalDate(orderData.getAccountPGDate());
		pocApprInfo.setErrorCode(orderData.getErrorCode());
		pocApprInfo.setErrorMessage(orderData.getErrorMessage());
		pocApprInfo.setUserMngNo(orderData.getOrdrMbrNo());
		pocApprInfo.setOrdDate(orderData.getOrderDate());
		
		//OCB 승인 정보 --start
		pocApprInfo.setOcbErrCode(orderData.getOcbErrCode());
		pocApprInfo.setOcbErrMsg(orderData.getOcbErrMsg());
		pocApprInfo.setOcbAprovNumber(orderData.getOcbAprovNumber());
		pocApprInfo.setOcbAprovDy(orderData.getOcbAprovDy());
		if(orderData.getOCBSttlCardNumber()!=null){
			pocApprInfo.setCrdNo(orderData.getOCBSttlCardNumber());
		}
		pocApprInfo.setOrderDate(pocOrder.getOrderDate());
		//OCB 승인 정보 --end
		if (orderData.getOCBSaveCi() !=null && !orderData.getOCBSttlCi().equals("")) {
			pocApprInfo.setOcbSttlCi(orderData.getOCBSaveCi());
		}

		return pocApprInfo;
	}
	public static String notCutKoreanByte(String src,int length){

        if(src == null) return null;

        byte[] bytes = src.getBytes();
        int len = bytes.length;

        int counter = 0;
        if (length >= len) {
            return src;
        }

        for (int i=length-1;i>=0;i--) {
            if ((bytes[i]&0x80)!=0) counter++;
        }
        return new String(bytes, 0, length - (counter % 2));
    }
	public BKOReceiveCount makeReceiveCount(int pocType,String productID,String receiveMDN,String accountType,int qty)
	{
		BKOReceiveCount returnValue = null;
		
		returnValue = new BKOReceiveCount();
		returnValue.setAccountType(accountType);
		returnValue.setProductID(productID);
		returnValue.setReceiveMDN(receiveMDN);
		
		SimpleDateFormat sdd = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdm = new SimpleDateFormat("yyyyMM");
		
		switch(pocType)
		{
			
		case 1 : //B2C
			returnValue.setB2CPerDaily(qty);
			returnValue.setB2CPerMonthly(qty);
			returnValue.setB2COrderDay(sdd.format(new Date()));
			returnValue.setB2COrderMonth(sdm.format(new Date()));
			break;
		case 3 :	//B2B
			returnValue.setB2BPerDaily(qty);
			returnValue.setB2BPerMonthly(qty);
			returnValue.setB2BOrderDay(sdd.format(new Date()));
			returnValue.setB2BOrderMonth(sdm.format(new Date()));
			break;
		case 5 :	//B2B2C
			returnValue.setB2B2CPerDaily(qty);
			returnValue.setB2B2CPerMonthly(qty);
			returnValue.setB2B2COrderDay(sdd.format(new Date()));
			returnValue.setB2B2COrderMonth(sdm.format(new Date()));
		default :
			break;		
		}
		return returnValue;
	}
	/********************************************************
	 * OCB 적립
	 *********************************************************/
	public IInqueryResult saveOCBPoint(AccountComplxParam orderData ,boolean isCommit,SqlMapClient sql) throws OrderException
	{
		if(orderData == null )
		{
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		logger.debug("saveData.getAccountAmount() : "+orderData.getAccountAmount());
		logger.debug("saveData.getOrderDate() : "+orderData.getOrderDate());
		logger.debug("saveData.getAccountTypeCode() : "+orderData.getAccountTypeCode());
		logger.debug("saveData.getOrderNumber() : "+orderData.getOrderNumber());
		logger.debug("saveData.getOCBMchntNo() : "+orderData.getOcbMchntNo());
	
		if((orderData.getOCBCardNumber()==null && orderData.getOCBSaveCi()==null) 
				|| orderData.getAccountAmount() == null || orderData.getOrderDate() == null 
				|| orderData.getAccountTypeCode() == null  
				|| orderData.getOrderNumber() == null || orderData.getOcbMchntNo() == null)
		{
			logger.debug("saveOCBPoint=[OCBCard , Account Amount, Order Date, Account Type, OcbMchntNo or Order No is Null]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		SavePointParam spp = new SavePointParam(true);
		SimpleDateFormat strTime = new SimpleDateFormat("HHmmss");
	
		spp.setTraceNumber(makeTraceNumber()); // 추적번호 생성(랜덤번호)
	
		spp.setCardNumber(orderData.getOCBCardNumber());
		spp.setTradeAmount(String.valueOf(orderData.getOCBSavePoint()));
		spp.setTradeDate(orderData.getOrderDate());
		spp.setTradeTime(strTime.format(new Date()));
		spp.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
		spp.setOcbMchntNo(orderData.getOcbMchntNo());		
		spp.setNxMbrId(orderData.getOrdrOCBMbrID());

		spp.setCi(orderData.getOCBSaveCi());
	
		if(orderData.getAccountTypeCode().equals("BAA04") || orderData.getAccountTypeCode().equals("BAA03")|| orderData.getAccountTypeCode().equals("BAA17"))
		{
			spp.setContractCode("02");
		}
		else if(orderData.getAccountTypeCode().equals("BAA06")) //OK캐쉬백일경우 추가
		{
			spp.setContractCode("02");
		}
		else
		{
			spp.setContractCode("02");
		}
		
		AccountOCBP ocb = new AccountOCBP();
		ProcessResult result = null;

		InqueryResult returnValue = null;
		
		try
		{			
			// 적립금액이 0보다 큰경우에만 적립 요청
			if(orderData.getOCBSavePoint()>0){
				result = ocb.savePoint(spp);
			} else {
				result = new ProcessResult(false);
				result.setErrorMessage("적립 금액이 0원");
				result.setErrorCode(999);
			}
			
			returnValue = new InqueryResult();
			
			if(result != null)
			{	
				if(result.isSuccess()) 
				{
					logger.debug("OCB Save Point Result=["+result.isSuccess()+"]["+result.getDealOccurPoint()+"]");
					returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.Success")));
					returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
					returnValue.setAvailablePoint(result.getAvailablePoint());	// 가용포인트
					returnValue.setAccumulationPoint(result.getAccumulationPoint());	// 누적포인트
					
				}
				else
				{
					logger.debug("OCB Save Point Result ErrorCode=["+result.getErrorCode()+"]["+result.getErrorMessage()+"]");
					returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Order.OCBError")));
					returnValue.setDescription(result.getErrorMessage());
				}
			}
			else
			{
				logger.debug("OCB Save Point Result=[null]");
				returnValue.setCode(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.ServerError")));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			}
			
			OrderDAO dao = new OrderDAO();
			int seq = dao.getOCBSaveSeq(orderData.getOrderNumber(),sql);
			
			if(isCommit)
			{
				sql.startTransaction();
			}
			
			POCOCBSaveInfo saveDBData = new POCOCBSaveInfo();
			saveDBData.setPOCID(orderData.getPOCID());
			saveDBData.setOrderNo(orderData.getOrderNumber());
			saveDBData.setSaveSeq(seq+1);
			saveDBData.setCardNo(orderData.getOCBCardNumber());
			saveDBData.setCancelYN(0);
			saveDBData.setOrignalApprovalNo(null);
			saveDBData.setServiceCode("IGA01");
			saveDBData.setDealDate(orderData.getOrderDate());
			saveDBData.setDealTime(spp.getTradeTime());
			saveDBData.setTransactionDate(spp.getTransactionDate());
			saveDBData.setTransactionTime(spp.getTransactionTime());
			saveDBData.setSaveAmount(orderData.getOCBSavePoint());
			saveDBData.setOCBRequestType("IGB02");

			saveDBData.setOcbSaveCi(orderData.getOCBSaveCi());
			
			if(returnValue.getCode() == 100 && orderData.getOCBSavePoint() !=0 ){
				
				saveDBData.setSaveSuccessYN(1);

				saveDBData.setS_Point(Integer.parseInt(result.getDealOccurPoint()));
				saveDBData.setApprovalNo(result.getAppovalNumber());
				saveDBData.setS_ApprovalDate(result.getAppovalDate());
				saveDBData.setApprovalTime(result.getAppovalTime());
			
			}else{
			
				saveDBData.setSaveSuccessYN(0);
			}
			
			
			dao.inserPOCOCB(saveDBData,sql);

			logger.debug("OCB Save Point Result DB 기록 : SEQ["+(seq+1)+"]");

			if(isCommit)
			{
				sql.getCurrentConnection().commit();
			}
			
		}
		catch(OrderException oe)
		{
			logger.error("fail to save ocb = 주문번호["+orderData.getOrderNumber()+"], 카드번호["+orderData.getOCBCardNumber()+"]");
			logger.error(oe.getMessage(),oe);
			throw oe;
		}
		catch(Exception ex)
		{
			logger.error("fail to save ocb = 주문번호["+orderData.getOrderNumber()+"], 카드번호["+orderData.getOCBCardNumber()+"]");
			logger.error(ex.getMessage(),ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),ConfigReader.getResource("AccountResult.Description.ServerError"),ex);
		}
		finally
		{
			if(isCommit)
			{
				try { sql.endTransaction(); } catch(SQLException se){logger.error(se.getMessage(),se);}
			}
		}
		
		return returnValue;
	}
	


	/********************************************************
	 * POC Pipe 기록
	 *********************************************************/
	public boolean insertNewOrderPipe(POCOrderInfo newData,boolean isCommit,SqlMapClient sql) throws OrderException
	{
		if(newData == null)
		{
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		if(newData.getPOCID() == null || newData.getOrderNo() == null )
		{
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		boolean isSuccess = false;
		
		logger.debug("POC Pipe isCommit="+isCommit);
		
		OrderDAO dao = new OrderDAO();
		
		try
		{
			if(isCommit)
			{
				sql.startTransaction();
			}

			try{
				if(ConfigReader.getProperty("CPNO_POC").indexOf(newData.getPOCID())>=0){
					dao.insertPipeNewOrderCPNO(newData,sql);
				}else{
					dao.insertPipeNewOrder(newData,sql);
				}
			}catch(Exception ex)
			{
				dao.insertPipeNewOrder(newData,sql);
			}
			
			isSuccess = true;				
			logger.debug("New Data POC Pipe insert Success");

			if(isCommit)
			{
				sql.getCurrentConnection().commit();
			}
		}
		catch(SQLException se)
		{
			logger.error(se.getMessage(),se);;
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),se.getMessage(),se);
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage(),ex);;
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.SystemError"),ex.getMessage(),ex);
		}
		finally 
		{
			if(isCommit)
			{
				try { sql.endTransaction();}catch(Exception ex){logger.error(ex.getMessage(),ex);}
			}
		}

		return isSuccess;
	}
	
	// OCB 추적번호 생성(랜덤번호)
	private String makeTraceNumber()
	{
		String returnValue = String.valueOf((new Random(System.nanoTime())).nextInt(1410065407));
		logger.info("OCB TraceNumber : "+returnValue);
		return returnValue;
	}
	
	/**
	* PG승인여부 확인
	*/
	public AccountOrderResult chkPgAprvInfo(AccountComplxParam orderData) throws OrderException{
		ProcessResult checkPOC = null;
		
		try {
		//pg 결제건 승인여부 확인하는 부분 --start	
			
			// 각 결제건에 대한 PG 승인 번호를 조회하여 결제 금액과 일치 여부를 확인한다. 
			if(orderData.getAccountTypeCode().equals("BAA04") || orderData.getAccountTypeCode().equals("BAA03")|| 
				orderData.getAccountTypeCode().equals("BAA17")|| 
				orderData.getAccountTypeCode().equals("BAA21")|| 
				orderData.getAccountTypeCode().equals("BAA24")|| 
				orderData.getAccountTypeCode().equals("BAA31")|| 
				orderData.getAccountTypeCode().equals("BAA30")|| 
				orderData.getAccountTypeCode().equals("BAA36")
			){

				CheckCreditParam ccp = new CheckCreditParam(orderData.getAccountTypeCode());

				ccp.setAmount(Integer.parseInt(orderData.getAccountAmount()));
				ccp.setApprovalNumber(orderData.getPGApprovalNumber());
				ccp.setPocId(orderData.getPOCID());

				// 신용카드사,은행 PG승인건 체크
				Credit cd = new Credit();
				checkPOC = cd.checkAmount(ccp);
				logger.debug("PG승인여부 확인=[PG 결제금액 조회결과]"+checkPOC.toString());

			}

			//실시간이체,결제
			else if(orderData.getAccountTypeCode().equals("BAA14") || 
					orderData.getAccountTypeCode().equals("BAA35") || 
					orderData.getAccountTypeCode().equals("BAA25") || 
					orderData.getAccountTypeCode().equals("BAA34")
				){

				CheckRealtimeTransferParam ccp = new CheckRealtimeTransferParam(orderData.getAccountTypeCode());

				ccp.setApprovalNumber(orderData.getPGApprovalNumber());
				ccp.setAmount(Integer.parseInt(orderData.getAccountAmount()));
				ccp.setPocId(orderData.getPOCID());

				// 실시간이체 PG승인건 체크
				RealtimeTransfer cd = new RealtimeTransfer();
				checkPOC = cd.checkAmount(ccp);
				
				//결제불일치 오류시 throw로 exception 처리 
				if(!checkPOC.isSuccess())
				{
					logger.error("RealtimeTransfer=[PG 결제 금액 불일치]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.NotMatchedApproval"),ConfigReader.getResource("AccountResult.Description.NotMatchedApproval"));
				}
				
			}
			
		}catch(OrderException e){
			logger.error("PG승인여부 확인=[PG 결제 내역 확인중 예외발생]");
			 e.printStackTrace();
		}

		//신용카드사,은행,실시간이체,결제 transfer에서 조회건이 없거나 승인번호,결제금액 불일치의 경우
		if(!checkPOC.isSuccess())
		{
			logger.error("PG승인여부 확인=[PG 결제 금액 불일치]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.NotMatchedApproval"),checkPOC.getErrorMessage());
		}

		//pg 결제건 승인여부 확인하는 부분 --end	
		
		 AccountOrderResult result = new AccountOrderResult();
									 
		result.setPgErrCode(checkPOC.getErrorCode());
		result.setPgErrMsg(checkPOC.getErrorMessage());
		result.setPgSuccess(checkPOC.isSuccess());
		
		return result;
		
	}
	
	public ProcessResult checkEventValid(AccountComplxParam orderData,SqlMapClient sql) throws OrderException
	{
		ProcessResult returnResult = null;		
		
		Vector<AccountComplxOrderInfo> orderList = orderData.getOrderList();
		
		AccountComplxOrderInfo item=null;
		HashMap<String, Integer> totalQty = new HashMap<String, Integer>();
		
		int qty = 0;
		
		for(int i=0;i<orderList.size();i++)
		{
			item =  orderList.elementAt(i);
			
			if(totalQty.get(item.getProductID())==null)
			{
				logger.debug("CheckEventValid=["+item.getProductID()+"] 새로운 상품 ["+item.getQty()+"]");
				totalQty.put(item.getProductID(), item.getQty());
			}
			else
			{
				qty = totalQty.get(item.getProductID());
				logger.debug("CheckEventValid=["+item.getProductID()+"] 저장된 상품 ["+qty+"]["+item.getQty()+"]");
				qty = qty + item.getQty();
				logger.debug("CheckEventValid=["+item.getProductID()+"] 저장된 상품 ["+qty+"]");
				totalQty.remove(item.getProductID());
				totalQty.put(item.getProductID(), qty);
			}
		}

		Set<String> keySet = totalQty.keySet();
	    Iterator<String> iKeySet = keySet.iterator();
	    
	    String key=null;
	    
	    OrderDAO dao = new OrderDAO();
	    
	    POCEventProductInfo productInfo = null;
	    
	    while(iKeySet.hasNext()){
	        key=iKeySet.next();
		    logger.debug("CheckEventValid=["+key+"]");
	        
	        productInfo = dao.getEventProductInfo(orderData.getEventID(), key, sql);
	        logger.debug("CheckEventValid=이벤트 상품 정보 조회["+productInfo+"]");
	        if(productInfo == null){
	        	
	    	    logger.debug("CheckEventValid=[조회된 데이터 없음]["+key+"]");
	        	returnResult = new ProcessResult(false);
	        	returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
	            returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.NotExist"));
	            return returnResult;
	        }
	        logger.debug("CheckEventValid=["+key+"]["+totalQty.get(key)+"]["+productInfo.getProductCount()+"]");
	        
	        // 이벤트 구매수량 검사 ( 이벤트 기본 구매수량의 소수점 이하  처리)
	        if((totalQty.get(key)%productInfo.getProductCount())!=0){
	            logger.debug("CheckEventValid=[이벤트 구매 수량에 부적합]");
	        	returnResult = new ProcessResult(false);
	            returnResult.setErrorCode(ConfigReader.getResource("SaleProd.Code.Verify.EventSaleCountError"));
	            returnResult.setErrorMessage(ConfigReader.getResource("SaleProd.Description.Verify.EventSaleCountError"));
	            return returnResult;
	        } else{
	            returnResult = new ProcessResult(true);
	            returnResult.setEventSendCount((int)(totalQty.get(key)/productInfo.getProductCount()));
	            logger.debug("CheckEventValid=["+key+"]["+totalQty.get(key)+"]["+productInfo.getProductCount()+"]["+(int)((totalQty.get(key)/productInfo.getProductCount()))+"]");
	        }
	    }
	    logger.debug("CheckEventValid=Return["+returnResult.isSuccess()+"]["+returnResult.getEventSendCount()+"]");

		return returnResult;
	}
}
