package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.ocb.UsePointParam;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;
import org.apache.log4j.Logger;

/**
 * Validation helpers for combined-payment orders. Parameter and database problems come back as a
 * failed ProcessResult with a configured error code. Only checkBlackList throws, and it throws
 * OrderException.
 */
public class GifticonComplxOrderUtil {

	private static Logger logger = Logger
			.getLogger(com.dalnovik.util.GifticonComplxOrderUtil.class);
    private String configPath = null;
    private ProcessResult result = null;
    private UsePointParam usePoint = null;
    private boolean isPreProduct = true;

	private final int CANCLE_REALTIME = -30;		//일반 실시간 주문 취소 코드
	private final int CANCLE_REALTIME_KCP = -90;		//KCP 실시간 주문 취소 코드
	private final int CANCLE_NATECASH = -30;		//네이트캐쉬 주문
	
    private static final String ORDER_NUMBER_PREFIX = "O";
    private static final int ORDER_NUMBER_LENGHT = 9;
    private static final int COMPARE_DAY = 1;
    private static final int COMPARE_MONTH = 2;
    private static final int COMPARE_YEAR = 3;
    private static final String PAY_TYPE_KT = "BAA01";	//KT Point Type
    private static final String PAY_TYPE_LGT = "BAA02";	//LGT Point Type
    private static final String PAY_TYPE_CPBS = "BAA05";	//충전식 선불
    private static final String PAY_TYPE_OCB = "BAA06";	//OCB Point Type
    
    private static final int nTransactionLengh = 1410065407;
    
    private int ocbSaveAmount = 0;	//OCB적립금액
    
    
	public GifticonComplxOrderUtil(Logger transLogger, String configPath){
		new GifticonComplxOrderUtil(configPath);
		// The logger is static, so this replaces it for every instance of the class, not only this
		// one.
		logger = transLogger;
	}
	
	public GifticonComplxOrderUtil(String configPath){
		this.configPath = configPath;

		try{
			ConfigReader.getInstance(configPath);
		}catch(Exception ex){
			logger.error("생성자 오류" + ex.getMessage(), ex);
		}
	}

	
    /**
     * DB Connection이 열려 있는지 트랜잭션을 시작하여 확인함
     */
    public com.brimevia.order.ProcessResult checkDBConnection(SqlMapClient sql){
    	com.brimevia.order.ProcessResult returnValue = null;
    	// A null client is reported as a database error rather than thrown, so callers can treat
    	// it like a closed connection.
    	if(sql != null){
    		try{
    			
    			// A transaction is opened only so that getCurrentConnection has a connection to
    			// return. Nothing is committed, because endTransaction always runs in the finally
    			// block.
    			sql.startTransaction();
    			Connection conn = sql.getCurrentConnection();

    			if(conn.isClosed()){
    				logger.debug("checkDBConnection : DB Connection is closed");
    				returnValue = new com.brimevia.order.ProcessResult(false);
    				returnValue.setErrorCode(com.brimevia.config.ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
    				returnValue.setErrorMessage(com.brimevia.config.ConfigReader.getProperty("AccountResult.Description.DatabaseError"));
    			}else{
    				returnValue = new com.brimevia.order.ProcessResult(true);
    			}
    		}catch(SQLException se){
    			logger.error("checkDBConnection="+se.getMessage(), se);
    			returnValue = new com.brimevia.order.ProcessResult(false);
    			returnValue.setErrorCode(com.brimevia.config.ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
    			// The vendor error code goes in brackets ahead of the driver message, e.g.
    			// "[17002]Io exception".
    			returnValue.setErrorMessage("["+se.getErrorCode()+"]"+se.getMessage());
    		}catch(Exception ex){
    			logger.error("checkDBConnection="+ex.getMessage(), ex);
    			returnValue = new com.brimevia.order.ProcessResult(false);
    			returnValue.setErrorCode(com.brimevia.config.ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
    			returnValue.setErrorMessage(ex.getMessage());
    		} finally{
    			try{
    				// If releasing the transaction fails, the failure replaces any earlier result,
    				// including a success.
    				sql.endTransaction();
    			}catch(Exception ex){
    				logger.error("checkDBConnection="+ex.getMessage(), ex);
    				returnValue = new com.brimevia.order.ProcessResult(false);
    				returnValue.setErrorCode(com.brimevia.config.ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
    				returnValue.setErrorMessage(ex.getMessage());
    			}
    		}
    	}else{
			returnValue = new com.brimevia.order.ProcessResult(false);
			returnValue.setErrorCode(com.brimevia.config.ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
			returnValue.setErrorMessage(com.brimevia.config.ConfigReader.getProperty("AccountResult.Description.DatabaseError"));
    	}

    	return returnValue;
    }

    /**
     * AccountComplxParam정보를 확인함
     */
    public com.brimevia.order.ProcessResult checkPreValue(AccountComplxParam orderData){
    	com.brimevia.order.ProcessResult returnResult = null;

    	//널값 비교
    	if( orderData == null ){
			logger.debug("CheckPreValue : OrderData is null");
			returnResult = new com.brimevia.order.ProcessResult(false);
			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [OrderData is null]");
			return returnResult;
    	}else{
        	// Each account type has its own set of required fields. Flags set further down are
        	// side effects on orderData that callers read later.
        	if( orderData.getAccountTypeCode().equals(PAY_TYPE_OCB) ){
        		if(orderData.getPOCID() == null){
        			logger.debug("CheckPreValue : POC ID is null");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [POC ID is null]");
        			return returnResult;
        		}
        		
        		// Rejects the order only when all three ways of identifying the OCB payer are
        		// missing. The three ways are a card number of at least 15 characters with a PIN,
        		// a CI, or an OCB member ID. Any one of them is enough.
        		if( (orderData.getOCBSttlCardNumber() == null || orderData.getOCBSttlCardNumber().length() < 15 ||
        				orderData.getOCBSttlCardPin() == null) && orderData.getOCBSttlCi() == null && orderData.getOrdrOCBMbrID() == null){
        			logger.debug("CheckPreValue : OCBSttlCardNumber =" + 
        					orderData.getOCBSttlCardNumber()  + " : OCBSttlCardPin =" + (orderData.getOCBSttlCardPin() == null ? "null" : "****") + "OCBSttlCi =" + orderData.getOCBSttlCi() + " : OrdrOCBMbrID =" + orderData.getOrdrOCBMbrID());
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [OCBSttlCardNumber and OCBSttlCardPin and OCBSttlCi and OrdrOCBMbrID is null]");
        			return returnResult;
        		}
        		
        		if(orderData.getAccountAmount() == null ){
        			logger.debug("CheckPreValue : 결제 금액 없음");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [order AMT is null]");
        			return returnResult;
        		}
        	}
        	else if( orderData.getAccountTypeCode().equals("BAA28") || orderData.getAccountTypeCode().equals("BAA29") ){
				if(orderData.getRsvSendTyp() != null){
	        		if ( orderData.getRsvSendTyp().equals("IBA01") ){
	    				logger.debug("CheckPreValue=[예약주문 코드가 예약주문(IBA01)일 경우 예약주문 여부에 true로 치환]");
						orderData.setRsvYN(true);
					}
	        		else if ( orderData.getRsvSendTyp().equals("IBA02") ) {
	    				logger.debug("CheckPreValue=[예약주문 코드가 초이스콘(IBA02)일 경우 초이스콘 여부에 true로 치환]");
	    				orderData.setChooseConYN(true);	    				
	    			}	        		
				}
				
        		// Unlike the default branch, these two types also require the ordering member ID.
        		if(orderData.getPOCID() == null || orderData.getOrderMemberID() == null){
        			logger.debug("CheckPreValue : POCID or OrderMemberID is null");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [POCID or OrderMemberID is null]");
        			return returnResult;
        		}
        		
        		//가맹점의 형태 지정 B2B, B2B2C, B2C
        		if( orderData.getPOCKindCode() == null){
        			logger.debug("CheckPreValue : POC Kind Code is null = B2B, B2C, B2B2C");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [POC Kind Code is null = B2B, B2C, B2B2C]");
        			return returnResult;        			
        		}
        		
        		if(orderData.getAccountTypeCode() == null ){
        			logger.debug("CheckPreValue : Account Type is null ["+orderData.getAccountTypeCode()+"]");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [Account Type is null]");
        			return returnResult;
        		}
        		
        		// An empty list is rejected the same way as a null one. This guarantees the item
        		// loop below runs at least once for these types.
        		if( orderData.getOrderList() == null || orderData.getOrderList().size() == 0){
        			logger.debug("CheckPreValue : Order List is null");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [Order List is null]");
        			return returnResult;
        		}
        		

        		if(orderData.getAccountAmount() == null ){
        			logger.debug("CheckPreValue : 결제 금액 없음");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [order AMT is null]");
        			return returnResult;
        		}
        	}
        	else{
        		if(orderData.getPOCID() == null){
        			logger.debug("CheckPreValue : POCID is null");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [POCID or OrderMemberID is null]");
        			return returnResult;
        		}

        		//가맹점의 형태 지정 B2B, B2B2C, B2C
        		if( orderData.getPOCKindCode() == null){
        			logger.debug("CheckPreValue : POC Kind Code is null = B2B, B2C, B2B2C");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [POC Kind Code is null = B2B, B2C, B2B2C]");
        			return returnResult;        			
        		}
        		
        		if(orderData.getAccountTypeCode() == null ){
        			logger.debug("CheckPreValue : Account Type is null ["+orderData.getAccountTypeCode()+"]");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [Account Type is null]");
        			return returnResult;
        		}
        		
        		if( orderData.getOrderList() == null || orderData.getOrderList().size() == 0){
        			logger.debug("CheckPreValue : Order List is null");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [Order List is null]");
        			return returnResult;
        		}

        		if(orderData.getAccountAmount() == null ){
        			logger.debug("CheckPreValue : 결제 금액 없음");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [order AMT null]");
        			return returnResult;
        		}

        		logger.debug("CheckPreValue= MDN["+orderData.getOrderMDN()+"] DATE["+orderData.getOrderDate()+"] ID["+orderData.getOrderMemberID()+"] OrderSize["+orderData.getOrderList().size()+"] OCB["+orderData.getOCBCardNumber()+"]");
        	}
    	}
    	
    	Vector<AccountComplxOrderInfo> checkList = orderData.getOrderList();
    	AccountComplxOrderInfo checkItem = null;
    	
        // Items are checked in list order, and the first failing rule of the first bad item is the
        // only error returned.
        for(int i = 0; i < checkList.size(); i++){
        	checkItem = checkList.elementAt(i);

    		if(checkItem.getProductID() == null){
    			logger.debug("CheckPreValue : ProductID is null");
    			returnResult = new com.brimevia.order.ProcessResult(false);
    			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
    			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [ProductID is null]");
    			return returnResult;
    		}
    		
    		if(checkItem.getSendMedia() == null){
    			logger.debug("CheckPreValue : SendMedia is null");
    			returnResult = new com.brimevia.order.ProcessResult(false);
    			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
    			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [SendMedia is null]");
    			return returnResult;
    		}

    		
    		// An item needs at least one receiver: a mobile number, an email address or an OCB
    		// member ID.
    		if((checkItem.getReceiverMDN() == null && checkItem.getReceiverEmail() == null) &&  checkItem.getRcvrOCBMbrID() == null){
    			logger.debug("CheckPreValue : ReceiverMDN and ReceiverEmail and RcvrOCBMbrID is null");
    			returnResult = new com.brimevia.order.ProcessResult(false);
    			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
    			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [ReceiverMDN and ReceiverEmail and RcvrOCBMbrID is null]");
    			return returnResult;
    		}

    		//꾸미기 메시지 길이
    		if(checkItem.getDecoMessage() != null && checkItem.getDecoMessage().getBytes().length > 600){
				logger.debug("CheckPreValue : 꾸미기 메시지 too large [" + checkItem.getDecoMessage().getBytes().length+"]");
    			returnResult = new com.brimevia.order.ProcessResult(false);
    			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
    			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [꾸미기 메시지 too large over 600 byte]");
    			return returnResult;
    		}
    		
    		//SMS 길이
    		if(checkItem.getSmsMessage() != null && checkItem.getSmsMessage().getBytes().length > 80){
				logger.debug("CheckPreValue : SMS 메시지 too large [" + checkItem.getSmsMessage().getBytes().length+"]");
    			returnResult = new com.brimevia.order.ProcessResult(false);
    			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
    			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [SMS 메시지 too large over 80 byte]");
    			return returnResult;
    		}
    		
    		//수신자 Mobile 번호 확인
    		if(checkItem.getReceiverMDN() != null){
	    		// Only the byte count really decides here. An 11-digit number such as 01012345678
	    		// passes, and 12 digits fail. An empty string passes.
	    		if(checkItem.getReceiverMDN().length() > 1 && checkItem.getReceiverMDN().getBytes().length > 11){
					logger.debug("CheckPreValue : 수신자 MobileNumber too large [" + checkItem.getReceiverMDN()+"]");
	    			returnResult = new com.brimevia.order.ProcessResult(false);
	    			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
	    			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [수신자 MobileNumber too large over 11 byte]");
	    			return returnResult;
	    		}
    		}
    		
    		//MMS 제목 길이 체크
    		if(checkItem.getMMSSubject() != null){
	    		// The 40-byte MMS subject limit holds 13 Hangul syllables under UTF-8.
	    		if(checkItem.getMMSSubject().getBytes().length > 40){
					logger.debug("CheckPreValue : MMS Subject too large [" + checkItem.getMMSSubject().getBytes().length+" > 40]");
	    			returnResult = new com.brimevia.order.ProcessResult(false);
	    			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
	    			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [MMS Subject too large]");

	    			return returnResult;
	    		}
    		}
        }

		//마지막 주문 항목의 Reward Evt 필요데이터 체크
		if(checkItem.getRewardEvtID() != null){
    		if(checkItem.getRewardEvtID().trim().length() < 1){
	    		if(checkItem.getRewardID() == null ){
	    			logger.debug("CheckPreValue : RewardID is null");
	    			returnResult = new com.brimevia.order.ProcessResult(false);
	    			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
	    			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [RewardID is null]");
	    			return returnResult;
	    		}
	    		if(checkItem.getRewardCpnNO() == null){
	    			logger.debug("CheckPreValue : RewardCpnNO is null");
	    			returnResult = new com.brimevia.order.ProcessResult(false);
	    			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
	    			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [RewardCpnNO is null]");

	    			return returnResult;
	    		}
    		}
		}
        // The success result carries no error code. This differs from checkBlackList, which sets
        // 1000 on success.
        returnResult = new com.brimevia.order.ProcessResult(true);
        return returnResult;
    }
    
	/**
	 * 입력된 Mobile Order와 MDN 이 BlackList에 등록되어 있는지 확인함
	 * @param orderData
	 * @param sql
	 * @return
	 * @throws OrderException
	 */
	public com.brimevia.order.ProcessResult checkBlackList(AccountComplxParam orderData, SqlMapClient sql) throws OrderException{
		// orderData is read before the try block. A null argument therefore escapes as
		// NullPointerException rather than being wrapped in OrderException.
		logger.debug("CheckBlackList Order ["+orderData.getOrderMDN()+"]");
		com.brimevia.order.ProcessResult returnValue = null;
		try{
			OrderDAO dao = new OrderDAO();	
			// The orderer is checked first, by mobile number and member ID together. A hit stops
			// before any receiver is looked at.
			if(dao.checkBlacList(orderData.getOrderMDN(), orderData.getOrderMemberID(), sql)){
				logger.info(orderData.getOrderMDN() + " 부정 주문자");
				returnValue = new com.brimevia.order.ProcessResult(false);
				returnValue.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.BlackList"));
				returnValue.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.BlackList"));
				return returnValue;
			}
			Vector<AccountComplxOrderInfo> items = orderData.getOrderList();
			AccountComplxOrderInfo item = null;
			
			for(int i = 0; i < items.size(); i++){
				item = items.elementAt(i);
				logger.debug("CheckBlackList Receiver ["+item.getReceiverMDN()+"]");
				// Receivers without a mobile number are not checked against the blacklist, even
				// when they have a member ID.
				if(item.getReceiverMDN() != null){
					if(dao.checkBlackReceiver(item.getReceiverMDN(), item.getRcvrMbrID(), sql)){
						returnValue = new com.brimevia.order.ProcessResult(false);
						returnValue.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.BlackList"));
						returnValue.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.BlackList"));
						return returnValue;
					}
				}
			}
			
			returnValue = new com.brimevia.order.ProcessResult(true);
			// 1000 is the code set on a passed blacklist check.
			returnValue.setErrorCode(1000);
		}catch (OrderException e) {
			// An OrderException is rethrown unchanged so its own code survives. Any other failure
			// is wrapped with the ServerError code.
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new OrderException(com.brimevia.config.ConfigReader.getProperty("AccountResult.Code.ServerError"), e.getMessage(), e);
		}
		
		return returnValue;
	}
}
