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
import com.brimevia.order.LimitResult;
import com.brimevia.order.ReceiveLimitParam;
import com.brimevia.order.ReceiveLimitResult;
import com.brimevia.order.SaleProd;
import com.brimevia.order.dao.BKOProductReceiveLimitInfo;
import com.brimevia.order.dao.BKOReceiveCount;
import com.dalnovik.order.dto.AccountComplxSttlInfo;
import java.util.HashMap;
import com.brimevia.order.AccountResult;
import com.brimevia.order.dao.POCCheckSaleItem;
import com.brimevia.order.dao.POCInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.stock.IStockResult;
import com.brimevia.stock.Stock;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.IInqueryResult;
import com.brimevia.order.InqueryResult;
import com.brimevia.order.credit.CheckCreditParam;
import com.brimevia.order.credit.Credit;
import com.brimevia.order.dao.POCApprovalInfo;
import com.brimevia.order.dao.POCEventProductInfo;
import com.brimevia.order.dao.POCOCBSaveInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.ocb.AccountOCBP;
import com.brimevia.order.ocb.SavePointParam;
import com.brimevia.order.realtimetransfer.CheckRealtimeTransferParam;
import com.brimevia.order.realtimetransfer.RealtimeTransfer;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import com.brimevia.order.dao.POCOrderInfoFormal;
import com.brimevia.order.dao.SaleManagementDAO;
import com.brimevia.order.dto.FormalEvtPymtProdObj;
import com.dalnovik.cash.dto.CashInfoParam;
import com.dalnovik.cash.dto.CashParam;
import com.dalnovik.cash.dto.CashUseParam;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.BKORewardEvtInfo;
import java.util.ArrayList;
import java.util.List;
import com.brimevia.order.ISaleManagementResult;
import com.brimevia.order.SaleManagement;
import com.brimevia.order.coupon.CouponGenerator;
import com.brimevia.order.coupon.OutSideCouponInfo;
import com.brimevia.order.dao.POCEventInfo;
import com.brimevia.order.dao.POCMessageInfo;
import java.util.Hashtable;
import com.brimevia.order.IAccountOrderResult;
import com.brimevia.order.dao.POCSKTLimitInfo;
import com.brimevia.order.ocb.CancelAccountOCBP;
import com.brimevia.order.ocb.CancelUsePointParam;
import com.brimevia.connect.GifticonToOcb;
import com.brimevia.order.dto.OrdCnclInfoObj;
import com.brimevia.outsidecoupon.CouponResult;
import com.brimevia.outsidecoupon.OutSideCouponManagement;
import com.dalnovik.order.dto.MinusCpnoInfo;
import com.brimevia.order.AccountParam;
import com.brimevia.order.CancelAccountParam;
import com.brimevia.order.GifticonOrder;
import com.brimevia.order.cpbs.CPBS;
import com.brimevia.order.credit.CancelCreditParam;
import com.brimevia.order.dao.NoCancelOrderList;
import com.brimevia.order.dto.OcbAcmlLObj;
import com.brimevia.order.dto.OrdSttlObj;
import com.brimevia.order.impay.ImPay;
import com.brimevia.order.ocb.CancelSavePointParam;
import com.dalnovik.order.dto.CancelAccountComplxParam;
import com.brimevia.order.cellphone.CancelCellPhoneParam;
import com.brimevia.order.cellphone.CellPhone;
import com.brimevia.order.natecash.CancelNateCashParam;
import com.brimevia.order.natecash.NateCash;
import com.brimevia.order.realtimetransfer.CancelRealtimeTransferParam;
import java.math.BigDecimal;
import java.util.Calendar;
import com.brimevia.order.cellphone.AccountCellPhoneParam;
import com.brimevia.order.dao.BKOOrderListDetailInfo;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.skplanet.combination.coupon.CouponBody;
import com.skplanet.combination.coupon.CouponChangeInfo;
import com.skplanet.combination.coupon.CouponChangeResult;
import com.skplanet.combination.coupon.CouponChangeStatus;
import com.skplanet.combination.coupon.CouponIssue;
import com.skplanet.combination.coupon.CouponIssueInfo;
import com.skplanet.combination.coupon.CouponIssueResult;
import com.skplanet.combination.coupon.CouponResponse;
import com.skplanet.combination.coupon.IDInfo;
import com.skplanet.combination.util.DateUtil;
import com.skplanet.combination.util.JSonEntity;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class GifticonComplxOrderUtil {

	/**
	 * Static, yet the two-argument constructor reassigns it, so the logger passed to the most
	 * recently built instance becomes the logger of every instance.
	 */
	private static Logger logger = Logger
			.getLogger(com.dalnovik.util.GifticonComplxOrderUtil.class);
    /**
     * Passed to every Stock and SaleManagement built here, so those helpers read the same
     * configuration that the constructor loaded.
     */
    private String configPath = null;
    /**
     * Holds the outcome of the last point use made by orderOCBPOC; insertOrder's rollback path
     * passes it to cancelOCBAccount together with usePoint.
     */
    private ProcessResult result = null;
    /**
     * Request of the last orderOCBPOC point use; cancelOCBAccount copies its card number, amount
     * and trade date and time into the cancel request.
     */
    private UsePointParam usePoint = null;
    /**
     * Starts true; cancelStockProc and cancelPosblStockProc set it to false at the first line that
     * is not a pre-purchase line. No method here sets it back to true, so it stays false for later
     * calls on the same instance.
     */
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
    /**
     * checkPreValue compares the order's account type with this code to choose the branch that
     * checks OCB payer identification.
     */
    private static final String PAY_TYPE_OCB = "BAA06";	//OCB Point Type
    
    /**
     * Same bound as the literal that makeTraceNumber passes to Random.nextInt.
     */
    private static final int nTransactionLengh = 1410065407;
    
    private int ocbSaveAmount = 0;	//OCB적립금액
    
    
	/**
	 * Runs the config-loading constructor first, then swaps in the caller's logger for all
	 * instances, because the field is static.
	 */
	public GifticonComplxOrderUtil(Logger transLogger, String configPath){
		this(configPath);
		logger = transLogger;
	}
	
	/**
	 * ConfigReader.getInstance loads the configuration that every later getProperty and
	 * getResource lookup reads; a failure is only logged, so the instance is still built.
	 */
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
    	// Opens and closes a transaction only to obtain a connection; nothing is read or written.
    	// Success is ProcessResult(true); every failure carries the configured DatabaseError code,
    	// and a SQLException message is prefixed with its vendor code in brackets.
    	com.brimevia.order.ProcessResult returnValue = null;
    	if(sql != null){
    		try{
    			
    			// iBATIS hands out a connection only inside a transaction, so getCurrentConnection
    			// would have nothing to return without this call.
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
    			returnValue.setErrorMessage("["+se.getErrorCode()+"]"+se.getMessage());
    		}catch(Exception ex){
    			logger.error("checkDBConnection="+ex.getMessage(), ex);
    			returnValue = new com.brimevia.order.ProcessResult(false);
    			returnValue.setErrorCode(com.brimevia.config.ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
    			returnValue.setErrorMessage(ex.getMessage());
    		} finally{
    			try{
    				// Runs on every path so the connection goes back to the client; a failure here
    				// replaces even an earlier success with a DatabaseError result.
    				sql.endTransaction();
    			}catch(Exception ex){
    				logger.error("checkDBConnection="+ex.getMessage(), ex);
    				returnValue = new com.brimevia.order.ProcessResult(false);
    				returnValue.setErrorCode(com.brimevia.config.ConfigReader.getProperty("AccountResult.Code.DatabaseError"));
    				returnValue.setErrorMessage(ex.getMessage());
    			}
    		}
    	}else{
			// A null client gives the same failure result as a closed connection and throws
			// nothing.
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
    	// Returns the first missing or oversized field as a ParameterError result and succeeds
    	// only when every check passes. The header checks depend on the account type: the OCB
    	// code, BAA28 or BAA29, and all other codes take separate branches. The per-line checks
    	// then run on every order line in list order.
    	com.brimevia.order.ProcessResult returnResult = null;

    	//널값 비교
    	if( orderData == null ){
			logger.debug("CheckPreValue : OrderData is null");
			returnResult = new com.brimevia.order.ProcessResult(false);
			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [OrderData is null]");
			return returnResult;
    	}else{
        	// The OCB branch checks the POC ID, payer identification and amount only; the BAA28
        	// and BAA29 branch and the general branch also require POC kind, account type and a
        	// non-empty order list.
        	if( PAY_TYPE_OCB.equals(orderData.getAccountTypeCode()) ){
        		if(orderData.getPOCID() == null){
        			logger.debug("CheckPreValue : POC ID is null");
        			returnResult = new com.brimevia.order.ProcessResult(false);
        			returnResult.setErrorCode(com.brimevia.config.ConfigReader.getResource("AccountResult.Code.ParameterError"));
        			returnResult.setErrorMessage(com.brimevia.config.ConfigReader.getResource("AccountResult.Description.ParameterError") + " [POC ID is null]");
        			return returnResult;
        		}
        		
        		// Passes when any one of three identifications is present: a card number of at
        		// least 15 characters together with a PIN, a CI, or an OCB member ID. For example,
        		// a 15-character card number with a null PIN, a null CI and a null member ID
        		// fails, because the card clause is true and both other fields are null.
        		if( (orderData.getOCBSttlCardNumber() == null || orderData.getOCBSttlCardNumber().length() < 15 ||
        				orderData.getOCBSttlCardPin() == null) && orderData.getOCBSttlCi() == null && orderData.getOrdrOCBMbrID() == null){
        			// The PIN is replaced with asterisks in the log line, and the card number is
        			// logged as given.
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
        	else if( "BAA28".equals(orderData.getAccountTypeCode()) || "BAA29".equals(orderData.getAccountTypeCode()) ){
				// Side effect on the caller's object: IBA01 turns on the reservation flag and
				// IBA02 turns on the choose flag. calculateOrderItem and useCash read these flags
				// later, so this check has to run before them.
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
				
        		// These two codes need an orderer member ID as well; the general branch below
        		// requires only the POC ID.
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
    	
    	// Each order line is checked in list order, and the first line that fails ends the method
    	// with that line's error.
    	Vector<AccountComplxOrderInfo> checkList = orderData.getOrderList();
    	AccountComplxOrderInfo checkItem = null;
    	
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

    		
    		// A line needs at least one way to reach the receiver: MDN, e-mail or OCB member ID.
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
	    		// The length greater than 1 guard lets a one-character MDN bypass the byte check.
	    		// An 11-digit number is 11 bytes and passes; a 12-digit one fails.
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
        // Reached only when every header and line check passed; the result carries no error code.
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
		// Checks the orderer by MDN and member ID, then each receiver that has an MDN by MDN and
		// receiver member ID. The first hit returns the BlackList result, and success carries code
		// 1000. Receivers without an MDN are not checked. OrderException passes through, and any
		// other exception becomes an OrderException with the ServerError code.
		logger.debug("CheckBlackList Order ["+orderData.getOrderMDN()+"]");
		com.brimevia.order.ProcessResult returnValue = null;
		try{
			OrderDAO dao = new OrderDAO();	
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
			returnValue.setErrorCode(1000);
		}catch (OrderException e) {
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new OrderException(com.brimevia.config.ConfigReader.getProperty("AccountResult.Code.ServerError"), e.getMessage(), e);
		}
		
		return returnValue;
	}

	

	// 결제 수단별로 상품의 결제 유형 및 POC 유형 판매 가능 여부를 확인한다.
	public LimitResult checkAccountType(AccountComplxParam orderData, SqlMapClient sql) throws OrderException
	{
		// Looks up the sale row for every pair of settlement row and order line, keyed by POC ID,
		// product and that row's settlement code. Codes: 6000 when the pairing has no row or the
		// PIDs differ, 8000 when the POC kind may not sell the product, 1000 when every pair
		// passes. The POC kind code must be non-null; checkPOCCheck fills it from the POC record.
		LimitResult returnValue = null;
		OrderDAO dao = null;
		
		try
		{
			dao = new OrderDAO();
			Vector<AccountComplxOrderInfo> items = orderData.getOrderList();
			AccountComplxOrderInfo item = null;
			logger.debug("CheckAccountType [" + orderData.getPOCID() + "][" + orderData.getOrderMDN() + "][" + orderData.getAccountTypeCode() + "]");
			SaleProd productInfo = null;
			String pid = null;
			// Decided once from the order's own account type, not per settlement row.
			boolean isCPBS = "BAA05".equals(orderData.getAccountTypeCode());
			
			for (AccountComplxSttlInfo pSttl : orderData.getSttlList())
			{
				for (int i = 0; i < items.size(); i++)
				{
					item = items.elementAt(i);
					logger.debug("CheckAccountType [" + item.getProductID() + "]/[" + pSttl.getAccountCd() + "]");
					productInfo = dao.getSaleSttlType(orderData.getPOCID(), item.getProductID(), pSttl.getAccountCd(), sql);
					// A missing row means the product cannot be paid with that settlement code in
					// this POC.
					if (productInfo == null)
					{
						logger.debug("CheckAccountType productInfo is null[" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] \uacb0\uc81c \uc720\ud615 \uc9c0\uc6d0\ud558\uc9c0 \uc54a\uc74c");
						returnValue = new LimitResult();
						returnValue.setErrorCode(6000);
						return returnValue;
					}
					logger.debug("CheckAccountType ProductInfo :" + productInfo.toString());
					
					// Each known POC kind is matched to its own sale flag, where "0" forbids the
					// sale; a kind code outside the four listed ones skips this check.
					if (orderData.getPOCKindCode().equals("NAB01"))
					{
						if (productInfo.getB2cSaleYN().equals("0"))
						{
							logger.debug("CheckAccountType [" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] \ud574\ub2f9 B2C POC \uc720\ud615\uc5d0\uc11c\ub294 \ud310\ub9e4 \ud560\uc218 \uc5c6\ub294 \uc0c1\ud488");
							returnValue = new LimitResult();
							returnValue.setErrorCode(8000);
							return returnValue;
						}
					}
					else if (orderData.getPOCKindCode().equals("NAB03"))
					{
						if (productInfo.getB2bSaleYN().equals("0"))
						{
							logger.debug("CheckAccountType [" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] \ud574\ub2f9 B2B POC \uc720\ud615\uc5d0\uc11c\ub294 \ud310\ub9e4 \ud560\uc218 \uc5c6\ub294 \uc0c1\ud488");
							returnValue = new LimitResult();
							returnValue.setErrorCode(8000);
							return returnValue;
						}
					}
					else if (orderData.getPOCKindCode().equals("NAB04"))
					{
						if (productInfo.getB2b2cSaleYN().equals("0"))
						{
							logger.debug("CheckAccountType [" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] \ud574\ub2f9 B2B2C POC \uc720\ud615\uc5d0\uc11c\ub294 \ud310\ub9e4 \ud560\uc218 \uc5c6\ub294 \uc0c1\ud488");
							returnValue = new LimitResult();
							returnValue.setErrorCode(8000);
							return returnValue;
						}
					}
					else if (orderData.getPOCKindCode().equals("NAB02") && productInfo.getB2eSaleYN().equals("0"))
					{
						logger.debug("CheckAccountType [" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] \ud574\ub2f9 B2E POC \uc720\ud615\uc5d0\uc11c\ub294 \ud310\ub9e4 \ud560\uc218 \uc5c6\ub294 \uc0c1\ud488");
						returnValue = new LimitResult();
						returnValue.setErrorCode(8000);
						return returnValue;
					}
					
					// BAA05 결제는 모든 상품이 같은 PID 여야 한다.
					if (isCPBS)
					{
						if (pid == null)
						{
							pid = productInfo.getPid();
						}
						else if (!pid.equals(productInfo.getPid()))
						{
							logger.debug("CheckAccountType [" + pid + "!=" + productInfo.getPid() + "] \uc11c\ub85c\ub2e4\ub978 PID\ub294 \uacb0\uc81c\ud560\uc218 \uc5c6\uc74c");
							returnValue = new LimitResult();
							returnValue.setErrorCode(6000);
							return returnValue;
						}
					}
				}
			}
			productInfo = null;
			returnValue = new LimitResult();
			returnValue.setErrorCode(1000);
			return returnValue;
		}
		catch(OrderException ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getProperty("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
		finally
		{
			dao = null;
		}
	}
	
	public ReceiveLimitResult checkOrderLimit(AccountComplxParam orderInfo, int pocType, SqlMapClient bkoSql) throws OrderException
	{
		// Turns each order line into a ReceiveLimitParam carrying the receiver MDN, the given POC
		// type, the quantity, the product and the order's account type, then lets checkReceiver
		// merge and test them. A null order or an empty list throws ParameterError.
		if (orderInfo != null && orderInfo.getOrderList().size() != 0)
		{
			Vector<AccountComplxOrderInfo> items = orderInfo.getOrderList();
			Vector<ReceiveLimitParam> param = new Vector<ReceiveLimitParam>(items.size());
			ReceiveLimitParam paramItem = null;
			AccountComplxOrderInfo item = null;
			
			for (int i = 0; i < items.size(); i++)
			{
				item = items.elementAt(i);
				paramItem = new ReceiveLimitParam(item.getReceiverMDN(), pocType);
				paramItem.setQTY(item.getQty());
				paramItem.setProductID(item.getProductID());
				paramItem.setAccountType(orderInfo.getAccountTypeCode());
				param.add(paramItem);
			}
			ReceiveLimitResult returnValue = null;
			returnValue = checkReceiver(param, bkoSql);
			return returnValue;
		}
		throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
	}
	
	public ReceiveLimitResult checkReceiver(Vector<ReceiveLimitParam> receiverData, SqlMapClient bkoSql) throws OrderException
	{
		// A null or empty vector throws ParameterError. Otherwise the lines are merged by receiver
		// and product, each merged pair is checked on its own, and the result is one combined
		// verdict.
		if (receiverData != null && receiverData.size() != 0)
		{
			ReceiveLimitResult returnValue = null;
			HashMap<String, ReceiveLimitParam> sumData = new HashMap<String, ReceiveLimitParam>();
			ReceiveLimitParam item = null;
			ReceiveLimitParam hashItem = null;
			String hashKey = null;
			
			// 수신자 + 상품 별로 수량을 합산한다.
			for (int i = 0; i < receiverData.size(); i++)
			{
				item = receiverData.elementAt(i);
				// String.valueOf turns a null MDN into "null", so lines without a receiver still
				// merge with one another under the same product.
				hashKey = String.valueOf(item.getReceiveMDN()) + item.getProductID();
				hashItem = sumData.get(hashKey);
				if (hashItem == null)
				{
					// The first param seen for a key becomes the accumulator, so its QTY is
					// changed in place and the caller's object ends up holding the summed
					// quantity. For lines of 2 and 3 for the same MDN and product, that first
					// object ends with QTY 5.
					sumData.put(hashKey, item);
				}
				else
				{
					hashItem.setQTY(hashItem.getQTY() + item.getQTY());
					sumData.remove(hashKey);
					sumData.put(hashKey, hashItem);
				}
			}
			
			// HashMap iteration order is unspecified, so the order in which receivers are checked
			// and listed in the message is not defined.
			Vector<ReceiveLimitParam> list = new Vector<ReceiveLimitParam>(sumData.values());
			String errorMessage = " ";
			ReceiveLimitResult result = null;
			returnValue = new ReceiveLimitResult(true);
			
			for (int i = 0; i < list.size(); i++)
			{
				item = list.elementAt(i);
				// Pairs without an MDN are not checked and cannot fail the order.
				if (item.getReceiveMDN() != null)
				{
					result = checkReceiver(item, bkoSql);
				}
				if (item.getReceiveMDN() != null && !result.isCanReceive())
				{
					returnValue.setCanReceive(false);
					errorMessage = errorMessage + result.getReceiveMDN() + " ,";
				}
			}
			
			// errorMessage starts as a single space, so it is longer than 1 only after a failure
			// was appended. The substring removes the trailing comma: failures for A and B give "
			// A ,B ," and then "[ A ,B ]" after the message of the last checked pair.
			if (errorMessage.length() > 1)
			{
				returnValue.setErrorMessage(result.getErrorMessage() + "[" + errorMessage.substring(0, errorMessage.length() - 1) + "]");
				returnValue.setCanReceive(false);
			}
			return returnValue;
		}
		throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
	}
	
	// POC 유형(1:B2C, 3:B2B, 5:B2B2C)별 일/월 수신 한도를 확인한다.
	public ReceiveLimitResult checkReceiver(ReceiveLimitParam receiverData, SqlMapClient bkoSql) throws OrderException
	{
		// Needs a product and an MDN, otherwise ParameterError is thrown. POC type 1 also needs an
		// account type, and that check throws before the try block.
		if (receiverData != null && receiverData.getProductID() != null && receiverData.getReceiveMDN() != null)
		{
			if (receiverData.getPocType() == 1 && receiverData.getAccountType() == null)
			{
				logger.debug("checkReceiver = B2C \uac70\ub798 \uacb0\uc81c \uc720\ud615 \ucf54\ub4dc null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			ReceiveLimitResult returnValue = null;
			
			try
			{
				OrderDAO dao = new OrderDAO();
				// No limit row for the product means it has no receive limit, and the receiver may
				// take any quantity.
				BKOProductReceiveLimitInfo limitInfo = dao.getProductReceiveLimit(receiverData.getProductID(), receiverData.getAccountType(), receiverData.getPocType(), bkoSql);
				
				if (limitInfo != null)
				{
					// The stored counts count only when their stored day or month is the current
					// one; compareDate returns false for an older or null value, so the count is
					// taken as 0 and the limit starts fresh.
					BKOReceiveCount count = dao.getReceiveCount(receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), bkoSql);
					int dayCount = 0;
					int monthCount = 0;
					
					// Cases 1, 3 and 5 follow the same rules, each with its own flag and counters.
					// A flag other than 1 means no limit for that POC type. A limit of 0 means
					// unlimited, and a request fails when limit < current + qty. Daily limit 5
					// with 3 already taken today: qty 3 fails (5 < 6) and qty 2 passes (5 < 5 is
					// false).
					switch(receiverData.getPocType())
					{
						case 1:
							if (limitInfo.getB2C() == 1)
							{
								if (compareDate(1, count.getB2COrderDay()))
								{
									dayCount = count.getB2CPerDaily();
								}
								if (compareDate(2, count.getB2COrderMonth()))
								{
									monthCount = count.getB2CPerMonthly();
								}
								if (limitInfo.getDailyLimitQty() > 0 && limitInfo.getDailyLimitQty() < dayCount + receiverData.getQTY())
								{
									logger.debug("checkReceiver=B2C \uc77c \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc [" + receiverData.getProductID() + "][" + limitInfo.getDailyLimitQty() + "][" + dayCount + "][" + receiverData.getQTY() + "]");
									returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2CPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2CPerMonthly());
									returnValue.setErrorMessage("B2C \uc77c \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc");
								}
								// Checked after the daily test, so when both fail the monthly
								// result and message replace the daily ones.
								if (limitInfo.getMonthlyLimitQty() > 0 && limitInfo.getMonthlyLimitQty() < monthCount + receiverData.getQTY())
								{
									logger.debug("checkReceiver=B2C \uc6d4 \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc [" + receiverData.getProductID() + "][" + limitInfo.getMonthlyLimitQty() + "][" + monthCount + "][" + receiverData.getQTY() + "]");
									returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2CPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2CPerMonthly());
									returnValue.setErrorMessage("B2C \uc6d4 \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc");
								}
								if (returnValue == null)
								{
									// The returned counts are the raw stored values, not the
									// date-adjusted ones used in the test above.
									returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2CPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2CPerMonthly());
								}
								break;
							}
							logger.debug("checkReceiver = B2C\uc5d0\ub294 \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488 [" + receiverData.getProductID() + "]");
							returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), 0, 0, 0, 0);
							returnValue.setErrorMessage("B2C\uc5d0\ub294 \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488");
							break;
							
						case 3:
							if (limitInfo.getB2B() == 1)
							{
								if (compareDate(1, count.getB2BOrderDay()))
								{
									dayCount = count.getB2BPerDaily();
								}
								if (compareDate(2, count.getB2BOrderMonth()))
								{
									monthCount = count.getB2BPerMonthly();
								}
								if (limitInfo.getDailyLimitQty() > 0 && limitInfo.getDailyLimitQty() < dayCount + receiverData.getQTY())
								{
									logger.debug("checkReceiver=B2B \uc77c \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc [" + receiverData.getProductID() + "][" + limitInfo.getDailyLimitQty() + "][" + dayCount + "][" + receiverData.getQTY() + "]");
									returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2BPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2BPerMonthly());
									returnValue.setErrorMessage("B2B \uc77c \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc");
								}
								if (limitInfo.getMonthlyLimitQty() > 0 && limitInfo.getMonthlyLimitQty() < monthCount + receiverData.getQTY())
								{
									logger.debug("checkReceiver=B2B \uc6d4 \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc [" + receiverData.getProductID() + "][" + limitInfo.getMonthlyLimitQty() + "][" + monthCount + "][" + receiverData.getQTY() + "]");
									returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2BPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2BPerMonthly());
									returnValue.setErrorMessage("B2B \uc6d4 \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc");
								}
								if (returnValue == null)
								{
									returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2BPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2BPerMonthly());
								}
								break;
							}
							logger.debug("checkReceiver = B2B\uc5d0\ub294 \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488 [" + receiverData.getProductID() + "]");
							returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), 0, 0, 0, 0);
							returnValue.setErrorMessage("B2B\uc5d0\ub294 \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488");
							break;
							
						case 5:
							if (limitInfo.getB2B2C() == 1)
							{
								if (compareDate(1, count.getB2B2COrderDay()))
								{
									dayCount = count.getB2B2CPerDaily();
								}
								if (compareDate(2, count.getB2B2COrderMonth()))
								{
									monthCount = count.getB2B2CPerMonthly();
								}
								if (limitInfo.getDailyLimitQty() > 0 && limitInfo.getDailyLimitQty() < dayCount + receiverData.getQTY())
								{
									logger.debug("checkReceiver=B2B2C \uc77c \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc [" + receiverData.getProductID() + "][" + limitInfo.getDailyLimitQty() + "][" + dayCount + "][" + receiverData.getQTY() + "]");
									returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2B2CPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2B2CPerMonthly());
									returnValue.setErrorMessage("B2B2C \uc77c \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc");
								}
								if (limitInfo.getMonthlyLimitQty() > 0 && limitInfo.getMonthlyLimitQty() < monthCount + receiverData.getQTY())
								{
									logger.debug("checkReceiver=B2B2C \uc6d4 \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc [" + receiverData.getProductID() + "][" + limitInfo.getMonthlyLimitQty() + "][" + monthCount + "][" + receiverData.getQTY() + "]");
									returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2B2CPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2B2CPerMonthly());
									returnValue.setErrorMessage("B2B2C \uc6d4 \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc");
								}
								if (returnValue == null)
								{
									returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2B2CPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2B2CPerMonthly());
								}
								break;
							}
							logger.debug("checkReceiver = B2B2C\uc5d0\ub294 \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488 [" + receiverData.getProductID() + "]");
							returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), 0, 0, 0, 0);
							returnValue.setErrorMessage("B2B2C\uc5d0\ub294 \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488");
							break;
							
						// This throw lands in the catch below and comes back as a not-allowed
						// result, not as an exception.
						default:
							logger.error("checkReceiver = \uc9c0\uc6d0\ud558\uc9c0 \uc54a\ub294 POC Type");
							throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
					}
					
					if (returnValue == null)
					{
						logger.error("checkReceiver = \ud30c\ub77c\uba54\ud130 \uc624\ub958");
						throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
					}
				}
				else
				{
					logger.debug("checkReceiver = \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488 [" + receiverData.getProductID() + "]");
					returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), 0, 0, 0, 0);
					returnValue.setErrorMessage("\uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488");
				}
			}
			catch(OrderException oe)
			{
				// Inside the try, DAO errors and the unsupported-type throw all become a
				// not-allowed result with zero counts, so a lookup failure blocks the receiver and
				// never reaches the caller as an exception.
				returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), 0, 0, 0, 0);
				returnValue.setErrorMessage(oe.getMessage());
			}
			catch(Exception ex)
			{
				returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), 0, 0, 0, 0);
				returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ServerError"));
			}
			return returnValue;
		}
		throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
	}


	/**
	 * 비교할 대상의 포멧과 내용을 비교하여 같으면 true, 아니면 false 리턴 compareType 이 잘못되면 false 리턴
	 *
	 * @param compareType
	 *            비교 단위 (1 일, 2 월, 3 년)
	 * @param dateString
	 *            비교 대상 날짜 문자열
	 * @return 비교 결과 (true,false)
	 */
	public boolean compareDate(int compareType, String dateString) {
		// Formats the current time in the JVM default time zone with the chosen pattern and
		// compares strings exactly. Type 1 matches only today's eight-digit yyyyMMdd and type 2
		// only this month's six digits; a null string or an unknown type returns false.
		boolean returnValue = false;
		if (dateString == null)
			return false;

		SimpleDateFormat sdf = null;
		switch (compareType) {
			case 1:
				sdf = new SimpleDateFormat("yyyyMMdd");
				break;
			case 2:
				sdf = new SimpleDateFormat("yyyyMM");
				break;
			case 3:
				sdf = new SimpleDateFormat("yyyy");
				break;
			default:
				returnValue = false;
				return returnValue;
		}

		if (dateString.equals(sdf.format(new Date()))) {
			returnValue = true;
		} else
			returnValue = false;

		return returnValue;
	}

	/**
	 * TID 중복 체크
	 *
	 * @param tid
	 * @param pocSql
	 * @return 중복 (true), 오류시 중복(true)
	 */
	public boolean checkTID(String tid, SqlMapClient pocSql) {
		// Starts as duplicate, so an OrderException from the lookup also reports a duplicate and
		// makes the payment flows cancel the approval they just obtained.
		boolean isDuplicate = true;

		OrderDAO dao = null;

		try {
			dao = new OrderDAO();

			isDuplicate = dao.duplicateTID(tid, pocSql);
		} catch (OrderException oe) {
			isDuplicate = true;
		}

		return isDuplicate;
	}

	/**
	 * 수신자의 한도 정보를 설정한 ReceiveLimitResult 생성
	 *
	 * @param receiverMDN
	 *            MDN
	 * @param productID
	 *            제품번호
	 * @param dailyLimitCount
	 *            일 가능 횟수
	 * @param dailyCurrentCount
	 *            일 현재 사용 횟수
	 * @param monthlyLimitCount
	 *            월 가능 횟수
	 * @param monthlyCurrentCount
	 *            월 현재 사용 횟수
	 * @return
	 */
	private ReceiveLimitResult getSettedLimitResult(
			boolean isTrue,
			String receiverMDN,
			String productID,
			String AccountType,
			int dailyLimitCount,
			int dailyCurrentCount,
			int monthlyLimitCount,
			int monthlyCurrentCount) {
		// Plain builder used by the receive-limit checks so that each branch fills the same seven
		// fields.
		ReceiveLimitResult returnValue = new ReceiveLimitResult(isTrue);

		returnValue.setProductID(productID);
		returnValue.setReceiveMDN(receiverMDN);
		returnValue.setAccountType(AccountType);
		returnValue.setDailyLimitCount(dailyLimitCount);
		returnValue.setDailyCurrentCount(dailyCurrentCount);
		returnValue.setMonthlyLimitCount(monthlyLimitCount);
		returnValue.setMonthlyCurrentCount(monthlyCurrentCount);

		return returnValue;
	}

	/**
	 * POC ID 로 POC 에 대한 정보를 가져 온다
	 * @param pocInfo
	 *            POC 식별 아이디
	 * @param sql
	 *            SqlMapClient
	 * @return POC 식별 아이디에 대한 POC 정보
	 * @throws OrderException
	 */
	public POCInfo getPOCInfo(String pocInfo, SqlMapClient sql) throws OrderException {
		// Returns whatever the DAO returns for the ID; the callers in this class read getPOCType
		// from it without a null check.
		POCInfo result = null;

		OrderDAO dao = new OrderDAO();
		result = dao.getPOCInfo(pocInfo, sql);

		return result;
	}

	/**
	 * Maps the LimitResult codes used in this class to configured code and description pairs. Any
	 * code not listed, 1000 included, becomes ServerError, so the callers invoke it only after a
	 * non-1000 result.
	 */
	public void getLimitErrorResult(AccountResult returnResult, int errCode) {
		switch (errCode) {
			case 2000:	// POC 잘못됨
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.POCNotFound"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.POCNotFound"));
				break;
			case 6000:	// 지원하지 않는 결제
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NotSupportPay"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotSupportPay"));
				break;
			case 6100:	// 기간 만료
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ExpireDate"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ExpireDate"));
				break;
			case 6200:	// 한도 초과
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ExceedLimit"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ExceedLimit"));
				break;
			case 6300:	// 일 초과
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DailyExceedLimit"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DailyExceedLimit"));
				break;
			case 6400:	// 월 초과
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.MonthlyExceedLimit"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.MonthlyExceedLimit"));
				break;
			case 8000:	// 판매 상품 없음
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NoSaleKind"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NoSaleKind"));
				break;
			case 9000:
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));
				break;
			default:	// 서버 오류
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
				break;
		}
	}

	/**
	 * POC 정보를 조회하여 주문 정보에 POC 종류와 매체 타입을 설정
	 * @param orderDate
	 *            주문 정보
	 * @param sql
	 *            SqlMapClient
	 * @return 검사 결과 (2000: POC 없음, 1000: 정상)
	 * @throws OrderException
	 */
	public LimitResult checkPOCCheck(AccountComplxParam orderDate, SqlMapClient sql) throws OrderException {
		// Code 2000 when the POC is unknown, 1000 otherwise. Any exception, DB errors included,
		// becomes an OrderException with the ServerError code.
		LimitResult returnValue = null;

		OrderDAO dao = null;

		try {
			dao = new OrderDAO();
			POCInfo poc = dao.getPOCInfo(orderDate.getPOCID(), sql);

			if (poc == null) {
				logger.debug("CheckAccountType [" + orderDate.getPOCID() + "] POC 정보가 없음");

				returnValue = new LimitResult();
				returnValue.setErrorCode(2000);

				return returnValue;
			}

			// Side effect that later checks depend on: checkAccountType reads the kind code, and
			// checkPOCSaleList reads the media type for event orders.
			orderDate.setPOCKindCode(poc.getPOCKind());
			orderDate.setPOCMediaType(poc.getPOCMedia());

			returnValue = new LimitResult();
			returnValue.setErrorCode(1000);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);

			throw new OrderException(ConfigReader.getProperty("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		} finally {
			dao = null;
		}

		return returnValue;
	}

	/**
	 * 판매 대상 상품 정보 및 판매 대상 상품 가격 정보를 수집하여 리턴 함
	 * @param orderData
	 *            주문 정보
	 * @return status code, 에러 메시지등의 결과 확인
	 */
	public ProcessResult checkPOCSaleList(AccountComplxParam orderData, SqlMapClient sql) throws OrderException {
		// Asks the DAO which ordered products this POC can sell, checks the amounts with
		// calculateOrderItem, and for orders without an event checks each line's member rule, sale
		// period and cancel permission. It then copies the OCB save data and the pre-purchase flag
		// onto the order lines. Success uses code 100.
		ProcessResult returnResult = null;

		Vector<AccountComplxOrderInfo> orderList = orderData.getOrderList();

		// 오더 리스트 검사
		if (orderList == null) {
			logger.error("Order List empty");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
									ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		// 이벤트 아이디가 있으면 미디어 타입이 있어야 함 검사
		if ((orderData.getEventID() != null) && (orderData.getPOCMediaType() == null)) {
			logger.error("POC Media Type Code empty");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
									ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		logger.debug("OrderList Size = " + orderList.size());

		// 판매 가능한 상품 정보를 얻기 위한 리스트 생성
		Vector<POCCheckSaleItem> items = new Vector<POCCheckSaleItem>();
		POCCheckSaleItem item = null;
		for (int i = 0; i < orderList.size(); i++) {
			item = new POCCheckSaleItem();
			item.setPOCID(orderData.getPOCID());
			item.setProductID(orderList.elementAt(i).getProductID());
			item.setEventID(orderData.getEventID());
			item.setPOCMediaType(orderData.getPOCMediaType());
			items.add(item);
		}

		OrderDAO dao = new OrderDAO();

		// 일반 상품 판매 여부 검사
		logger.debug("Normal Sale Product Check");
		// The DAO result is paired with the order lines by position below, so its rows are read in
		// the same order as the request.
		items = dao.checkPOCSaleList(items, sql);

		if (items != null) {
			logger.debug("Check Result Count = [" + items.size() + "] Order Count[" + orderList.size() + "]");

			// 거래 요청 금액과 판매 금액이 같은지 검사
			returnResult = calculateOrderItem(orderData, items);
			if (!returnResult.isSuccess()) {
				logger.debug("checkPOCSaleList=구매금액과 결제요청이 틀림");
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotMatchedAmount"));
				returnResult.setErrorMessage(item.getProductID()
											+ " : "
											+ ConfigReader.getResource("AccountResult.Description.NotMatchedAmount"));

				return returnResult;
			} else if (items.size() == orderList.size()) {
				Vector<AccountComplxOrderInfo> tempList = new Vector<AccountComplxOrderInfo>();
				AccountComplxOrderInfo orderItem = null;

				// 이벤트 주문이 아니면 각 상품이 판매 가능한 상태 인지 확인
				if (item.getEventID() == null) {
					for (int i = 0; i < items.size(); i++) {
						item = items.elementAt(i);
						orderItem = orderList.elementAt(i);

						// A non-member order needs every product to allow non-member sale.
						if (orderData.isNoMember()) {
							if (!item.isNoMemberSale()) {
								returnResult = new ProcessResult(false);

								logger.debug(
										"["
												+ item.getProductID()
												+ "] "
												+ ConfigReader
														.getResource("AccountResult.Description.NoSaleMember"));
								returnResult.setErrorCode(ConfigReader
										.getResource("AccountResult.Code.NoSaleMember"));
								returnResult
										.setErrorMessage(item.getProductID()
														+ " : "
														+ ConfigReader
																.getResource("AccountResult.Description.NoSaleMember"));

								return returnResult;
							}
						}

						// 판매 기간 확인
						if (!item.isValid()) {
							returnResult = new ProcessResult(false);

							logger.debug("["
									+ item.getProductID()
									+ "] "
									+ ConfigReader
											.getResource("AccountResult.Description.ExpireDate"));
							returnResult.setErrorCode(ConfigReader
									.getResource("AccountResult.Code.ExpireDate"));
							returnResult
									.setErrorMessage(item.getProductID()
														+ " : "
														+ ConfigReader
																.getResource("AccountResult.Description.ExpireDate"));

							return returnResult;
						}

						// 취소 가능 여부 확인
						if(item.getCnclPermYn() != 1 && orderData.isBasketProd()){
							returnResult = new ProcessResult(false);
							
							returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.cnclPermProd"));
							returnResult.setErrorMessage(item.getProductID()
														+ " : "
														+ ConfigReader.getResource("AccountResult.Description.cnclPermProd"));
							
							return returnResult;
						}
						
						// OcbSave
						orderItem.setOCBSaveRatio(item.getOCBSaveRatio());
						// The DB value is per unit, so it is multiplied by the line quantity: 50
						// points per unit with qty 3 stores 150.
						orderItem.setOCBSaveAmount(item.getOCBSaveAmount() * orderItem.getQty());
						
						orderItem.setPreProduct(item.isPreProduct());
						
						
						tempList.add(orderItem);
					}
					// Same line objects in the same order; the list object itself is replaced.
					orderData.setOrderList(tempList);
				}

				returnResult = new ProcessResult(true);

				returnResult.setErrorCode(100);
			} else {
				returnResult = new ProcessResult(false);

				logger.debug("해당 POC에서 판매 할수 없는 상품 이거나. 판매 시간전 또는 판매 시간 이후 상품");
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.POCRelation"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.POCRelation"));
			}
		} else {
			logger.debug("Check Result list : null");
			returnResult = new ProcessResult(false);

			returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.POCRelation"));
			returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.POCRelation"));
		}

		return returnResult;
	}

	/**
	 * 거래 요청 금액이 주문 금액 합계 및 DB 판매 가격 합계와 동일 한지 확인
	 * @param orderData
	 *            판매 요청 데이터
	 * @param items
	 *            판매 가능 정보
	 * @return 판매 가능(true:실행 결과 정보, false:실패 정보 + error code + error message)
	 * @throws OrderException
	 */
	private ProcessResult calculateOrderItem(AccountComplxParam orderData,
											Vector<POCCheckSaleItem> items)
			throws OrderException {
		// Runs two sums that must both equal the order amount: the client's real price times
		// quantity, then the DB sale price times quantity. Lines of 3000×2 and 1500×1 sum to 7500
		// and pass against 7500; if the DB prices are 3000 and 2000 the second sum is 8000 and
		// fails. Choose-flagged orders skip both tests.
		ProcessResult returnValue = null;

		int amount = orderData.getOrderAmount();

		// OrderItem 에서 거래 요청 값을 받아서 합한후 요청 금액과 비교
		Vector<AccountComplxOrderInfo> orderLists = orderData.getOrderList();
		AccountComplxOrderInfo orderItem = null;
		int salePrice = 0;
		for (int i = 0; i < orderLists.size(); i++) {
			orderItem = orderLists.elementAt(i);
			salePrice += orderItem.getRealPrice() * orderItem.getQty();
		}

		logger.debug("calculateOrderItem Order=Amount[" + amount + "], SalePrice[" + salePrice + "]");

		if ((amount != salePrice) && (!orderData.isChooseConYN())) {
			returnValue = new ProcessResult(false);

			returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotMatchedAmount"));
			returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.NotMatchedAmount"));

			return returnValue;
		}

		// DB 판매 가격으로 합산하여 요청 금액과 비교
		int realSalePrice = 0;
		POCCheckSaleItem item = null;
		// The DB rows are paired with order lines by index, so this relies on the same ordering as
		// checkPOCSaleList.
		for (int i = 0; i < items.size(); i++) {
			item = items.elementAt(i);
			orderItem = orderLists.elementAt(i);

			realSalePrice += item.getSaleProductPrice() * orderItem.getQty();
		}

		logger.debug("calculateOrderItem DB=Amount[" + amount + "], RealSalePrice[" + realSalePrice + "]");

		if ((amount != realSalePrice) && (!orderData.isChooseConYN())) {
			returnValue = new ProcessResult(false);

			returnValue.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotMatchedAmount"));
			returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.NotMatchedAmount"));

			return returnValue;
		}

		returnValue = new ProcessResult(true);

		return returnValue;
	}

	/**
	 * 제품에 대한 소진 프로세서 실패시 subtractStock 내부에서 재고 환입 처리를 수행
	 *
	 * @param orderList
	 *            처리 대상 리스트
	 * @param orderDate
	 *            처리 날자
	 * @param pocSql
	 *            sql map client
	 * @return 처리 결과후 정상 처리 여부(true 성공, false 실패)
	 */
	public boolean subtractStock(Vector<AccountComplxOrderInfo> orderList,
								String orderDate,
								SqlMapClient pocSql,
								SqlMapClient bkoSql) {
		// Deducts each line in list order, with the CAF03 send media passing true as the flag
		// argument of getStock. Code 100 is success. The first failure stops the loop and
		// cancelStock returns what was already deducted, so the caller only has to handle the
		// false. An empty list returns false, because result starts false.
		boolean result = false;

		try {
			Stock soc = new Stock(configPath);
			AccountComplxOrderInfo item = null;

			IStockResult sr = null;

			// 발송 매체 종류에 따라 재고 차감
			for (int i = 0; i < orderList.size(); i++) {
				item = orderList.elementAt(i);

				logger.debug("SubtractStock=일반 재고 차감 [" + item.getProductID() + "] [" + item.getQty() + "]");

				if ("CAF03".equals(item.getSendMedia())) {
					sr = soc.getStock(item.getProductID(), item.getQty(), true, pocSql, bkoSql);
				} else {
					sr = soc.getStock(item.getProductID(), item.getQty(), false, pocSql, bkoSql);
				}

				if (sr.getCode() != 100) {
					logger.debug("SubtractStock=일반상품 재고차감 실패=[" + sr.getCode() + "][" + sr.getMessage() + "]");

					result = false;
					throw new Exception(item.getProductID() + " Code : " + sr.getCode() + " 제품 재고 차감 실패");
				}
				
				// The flag is what cancelStock reads, so only lines actually deducted get
				// restored.
				item.setSubtractStock(true);
				result = true;
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);

			result = false;

			// 차감된 재고 복귀
			cancelStock(orderList, orderDate, pocSql, bkoSql);
		}

		return result;
	}

	/**
	 * 판매 가능 시작 일자 기준 재고 차감, 실패시 재고 복귀
	 * @param orderList
	 * @param orderDate
	 * @param salePosblFrDy
	 * @param pocSql
	 * @param bkoSql
	 * @return
	 */
	public boolean subtractPosblStock(Vector<AccountComplxOrderInfo> orderList,
										String salePosblFrDy, String orderDate,
										SqlMapClient pocSql,
										SqlMapClient bkoSql) {
		// Same flow as subtractStock, but stock is taken against the sale-possible start day. Note
		// the parameter order (salePosblFrDy, orderDate), which is the reverse of
		// cancelPosblStock's. On failure the restore goes through cancelStock.
		boolean result = false;

		try {
			Stock soc = new Stock(configPath);
			AccountComplxOrderInfo item = null;

			IStockResult sr = null;

			// 발송 매체 종류에 따라 재고 차감
			for (int i = 0; i < orderList.size(); i++) {
				item = orderList.elementAt(i);

				logger.debug("SubtractStock=일반 재고 차감 [" + item.getProductID() + "] [" + item.getQty() + "]");

				if ("CAF03".equals(item.getSendMedia())) {
					sr = soc.getStock(item.getProductID(), salePosblFrDy, item.getQty(), true, pocSql, bkoSql);
				} else {
					sr = soc.getStock(item.getProductID(), salePosblFrDy, item.getQty(), false, pocSql, bkoSql);
				}

				if (sr.getCode() != 100) {
					logger.debug("SubtractStock=일반상품 재고차감 실패=[" + sr.getCode() + "][" + sr.getMessage() + "]");

					result = false;
					throw new Exception(item.getProductID() + " Code : " + sr.getCode() + " 제품 재고 차감 실패");
				}
				
				item.setSubtractStock(true);
				result = true;
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);

			result = false;

			// 차감된 재고 복귀
			cancelStock(orderList, orderDate, pocSql, bkoSql);
		}

		return result;
	}

	/**
	 * 주문 상품 목록의 일반 재고 복귀 처리
	 * @param productList
	 *            POCOrderList
	 * @param orderDate
	 *            주문일자
	 * @param sql
	 *            SqlMapClient
	 * @return 복귀 결과(true:성공, false:실패)
	 */
	public boolean cancelStockFormal(Vector<POCOrderList> productList, String orderDate, SqlMapClient sql, SqlMapClient bkoSql) {
		// Restores the lines flagged as deducted and returns false for a null or empty list, at
		// the first failed restore, or when no line was flagged. Errors are logged, never thrown.
		boolean result = false;

		if ((productList == null) || (productList.size() == 0)) {
			return false;
		}

		try {
			Stock soc = new Stock(configPath);

			POCOrderList item = null;
			IStockResult sr = null;

			for (int i = 0; i < productList.size(); i++) {
				item = productList.elementAt(i);

				// 재고 차감 여부 검사
				if (item.isSubtractStock()) {
					logger.debug("CancelStockFormal=[" + item.getProductID() + "][" + orderDate + "][" + item.getOrderQty() + "]");

					// Uses the given order date and each line's order quantity, the same figures
					// used for the deduction.
					sr = soc.stockAddProcByCancel(item.getProductID(), orderDate, item.getOrderQty(), sql, bkoSql);

					if (sr.getCode() != 100) {
						logger.debug("CancelStockFormal=재고 복귀 실패 : " + item.getProductID());

						result = false;
						throw new Exception("CancelStockFormal=실패");
					}

					logger.debug("CancelStockFormal=재고 복귀 성공 : " + item.getProductID());

					item.setSubtractStock(true);
					result = true;
				}
			}
		} catch (Exception ex) {
			result = false;

			logger.error(ex.getMessage(), ex);
		}

		return result;
	}

	/**
	 * 제품에 대한 소진 프로세서 재고 환입 여부
	 * @param productList
	 *            처리 대상 리스트
	 * @param orderDate
	 *            처리 날자
	 * @param sql
	 *            sql map client
	 * @return 복귀 결과(true:성공, false:실패)
	 */
	public boolean cancelStock(Vector<AccountComplxOrderInfo> productList,
								String orderDate,
								SqlMapClient sql,
								SqlMapClient bkoSql) {
		// Restores each flagged line with stockAddProcByCancel and stops at the first failure,
		// returning false. A null list fails inside the try, is logged, and also returns false.
		boolean result = false;

		try {
			Stock soc = new Stock(configPath);

			AccountComplxOrderInfo item = null;
			IStockResult sr = null;

			for (int i = 0; i < productList.size(); i++) {
				item = productList.elementAt(i);

				// 재고 차감 여부 검사
				if (item.isSubtractStock()) {
					sr = soc.stockAddProcByCancel(item.getProductID(), orderDate, item.getQty(), sql, bkoSql);

					if (sr.getCode() != 100) {
						logger.debug("재고 복귀 실패 : " + item.getProductID());

						result = false;
						throw new Exception("실패");
					}

					logger.debug("재고 복귀 성공 : " + item.getProductID());

					item.setSubtractStock(true);
					result = true;
				}
			}
		} catch (Exception ex) {
			result = false;

			logger.error(ex.getMessage(), ex);
		}

		return result;
	}

	/**
	 * 판매 가능 시작 일자 기준 재고 환입
	 * @param productList
	 *            처리 대상 리스트
	 * @param orderDate
	 *            처리 날자
	 * @param salePosblFrDy
	 *            판매 가능 시작 일자
	 * @param sql
	 *            sql map client
	 * @return 복귀 결과(true:성공, false:실패)
	 */
	public boolean cancelPosblStock(Vector<AccountComplxOrderInfo> productList,
									String orderDate,
									String salePosblFrDy,
									SqlMapClient sql,
									SqlMapClient bkoSql) {
		// Like cancelStock, but restores against the sale-possible start day, which
		// posblStockAddProcByCancel takes before the order date.
		boolean result = false;

		try {
			Stock soc = new Stock(configPath);

			AccountComplxOrderInfo item = null;
			IStockResult sr = null;

			for (int i = 0; i < productList.size(); i++) {
				item = productList.elementAt(i);

				// 재고 차감 여부 검사
				if (item.isSubtractStock()) {
					sr = soc.posblStockAddProcByCancel(item.getProductID(), salePosblFrDy, orderDate, item.getQty(), sql, bkoSql);

					if (sr.getCode() != 100) {
						logger.debug("재고 복귀 실패 : " + item.getProductID());

						result = false;
						throw new Exception("실패");
					}

					logger.debug("재고 복귀 성공 : " + item.getProductID());
					item.setSubtractStock(true);
					result = true;
				}
			}
		} catch (Exception ex) {
			result = false;

			logger.error(ex.getMessage(), ex);
		}

		return result;
	}

	/**
	 * 주문 번호 생성 O + MMYY + 9자리 시퀀스
	 * @return 주문 번호
	 * @throws OrderException
	 */
	public String makeOrderNumber(SqlMapClient sql) throws OrderException {
		// Takes the next sequence from the DB, left-pads it with zeros to 9 characters, and
		// formats "O", two-digit month, two-digit year and the sequence. Sequence "1234" gives a
		// tail of "000001234". Longer sequences are neither cut nor rejected, and a null sequence
		// prints "null" right-aligned in 9 characters.
		OrderDAO dao = new OrderDAO();

		String seq = dao.getOrderNumber(sql);

		seq = fillString(seq, '0', 9, true);

		Formatter format = new Formatter();
		format = format.format("%1$1s%2$tm%2$ty%3$9s", "O", new Date(), seq);

		logger.info("POC OrderNumber : " + format.toString());

		return format.toString();
	}

	/**
	 * source 문자열을 치환문자 열을 이용하여 문자열의 길이를 length 로지정된 길이로 변환 한다
	 * @param source
	 *            변환 대상 문자열
	 * @param fill
	 *            길이 조정시 사용 되는 문자
	 * @param length
	 *            변경 소오스 데이터의 길이
	 * @param isFront
	 *            true 소오스 데이터의 왼쪽, false 소오스 데이터의 오른쪽
	 * @return fill 문자로 채워진 문자열, source 가 null 이면 null
	 */
	private String fillString(String source, char fill, int length, boolean isFront) {
		// Pads on the chosen side until the string reaches length; a longer source comes back
		// unchanged. fillString("7", '0', 3, true) gives "007", and a null source returns null.
		StringBuilder sb = null;
		if (source != null) {
			sb = new StringBuilder(source);

			while (sb.length() < length) {
				if (isFront) {
					sb.insert(0, fill);
				} else {
					sb.append(fill);
				}
			}

			return sb.toString();
		}

		return null;
	}


	/**
	 * Builds the approval row from the order and the settlement fields that insertOrder copies
	 * onto it for each row. Integer.parseInt throws NumberFormatException, not OrderException, for
	 * a null or non-numeric amount, and pocOrder must be non-null. Card number and CI are copied
	 * only when present, and an empty CI is skipped.
	 */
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
		if (orderData.getOCBSttlCi() !=null && !orderData.getOCBSttlCi().equals("")) {
			pocApprInfo.setOcbSttlCi(orderData.getOCBSttlCi());
		}

		return pocApprInfo;
	}
	/**
	 * Returns src unchanged when its default-charset byte length fits in length. Otherwise it
	 * grows a prefix one code point at a time, so surrogate pairs stay whole. In a two-byte
	 * encoding, "ab가나" with length 3 gives "ab", because "ab가" is already 4 bytes. A negative
	 * length yields an empty string.
	 */
	public static String notCutKoreanByte(String src,int length){

        if(src == null) return null;

        byte[] bytes = src.getBytes();
        int len = bytes.length;

        int counter = 0;
        if (length >= len) {
            return src;
        }

        // Keeps whole characters, whatever their size in the default charset, while the prefix
        // still fits in length bytes.
        while (counter < src.length()) {
            int next = src.offsetByCodePoints(counter, 1);
            if (src.substring(0, next).getBytes().length > length) break;
            counter = next;
        }
        return src.substring(0, counter);
    }
	/**
	 * Builds one receive-count row for today: qty becomes both the daily and the monthly count,
	 * stamped with today's yyyyMMdd and this month's yyyyMM for POC types 1, 3 or 5. Any other
	 * type gets only the product, MDN and account type. insertOrder calls it with type 1 for CAF01
	 * lines.
	 */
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
		// Requests an OCB save for getOCBSavePoint, not for the account amount, then records the
		// attempt as a new save row with sequence last + 1. When isCommit is true the insert runs
		// and commits in its own transaction. Otherwise it joins whatever transaction the caller
		// holds on sql.
		if(orderData == null )
		{
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		logger.debug("saveData.getAccountAmount() : "+orderData.getAccountAmount());
		logger.debug("saveData.getOrderDate() : "+orderData.getOrderDate());
		logger.debug("saveData.getAccountTypeCode() : "+orderData.getAccountTypeCode());
		logger.debug("saveData.getOrderNumber() : "+orderData.getOrderNumber());
		logger.debug("saveData.getOCBMchntNo() : "+orderData.getOcbMchntNo());
	
		// Either a card number or a save CI identifies the member; every other listed field is
		// mandatory, and a missing one throws ParameterError.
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
	
		// A new random trace number is drawn for each request, and nothing here checks it against
		// earlier ones.
		spp.setTraceNumber(makeTraceNumber()); // 추적번호 생성(랜덤번호)
	
		spp.setCardNumber(orderData.getOCBCardNumber());
		spp.setTradeAmount(String.valueOf(orderData.getOCBSavePoint()));
		spp.setTradeDate(orderData.getOrderDate());
		spp.setTradeTime(strTime.format(new Date()));
		spp.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
		spp.setOcbMchntNo(orderData.getOcbMchntNo());		
		spp.setNxMbrId(orderData.getOrdrOCBMbrID());

		spp.setCi(orderData.getOCBSaveCi());
	
		// Every branch sets the same contract code "02".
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
			// The current maximum sequence is read before the transaction starts, and the new row
			// takes seq + 1.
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
			
			// The row is marked successful only when the code is 100 and points were requested.
			// Otherwise SaveSuccessYN is 0 and the approval fields stay empty.
			if(returnValue.getCode() == 100 && orderData.getOCBSavePoint() !=0 ){
				
				saveDBData.setSaveSuccessYN(1);

				// parseInt of the reported points can throw; the catch below turns that into a
				// ServerError OrderException.
				saveDBData.setS_Point(Integer.parseInt(result.getDealOccurPoint()));
				saveDBData.setApprovalNo(result.getAppovalNumber());
				saveDBData.setS_ApprovalDate(result.getAppovalDate());
				saveDBData.setApprovalTime(result.getAppovalTime());
			
			}else{
			
				saveDBData.setSaveSuccessYN(0);
			}
			
			
			// The remote save has already happened at this point, so a failed insert surfaces as
			// an OrderException after the points were requested.
			dao.inserPOCOCB(saveDBData,sql);

			logger.debug("OCB Save Point Result DB 기록 : SEQ["+(seq+1)+"]");

			if(isCommit)
			{
				// The commit goes through the raw connection; endTransaction in the finally block
				// then releases it.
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
		// Requires a POC ID and an order number, otherwise ParameterError. When isCommit is true
		// the pipe row is inserted and committed in its own transaction.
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
				// A substring test on the CPNO_POC property chooses the CPNO insert; with the
				// property "A1,B2", POC "B2" takes it. Any exception in this choice, a missing
				// property or a failing CPNO insert included, falls back to the plain insert.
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
		// A value in [0, 1410065407) as an unpadded decimal string, so its length varies from 1 to
		// 10 digits. The seed is the current nanoTime.
		String returnValue = String.valueOf((new Random(System.nanoTime())).nextInt(1410065407));
		logger.info("OCB TraceNumber : "+returnValue);
		return returnValue;
	}
	
	/**
	* PG승인여부 확인
	*/
	public AccountOrderResult chkPgAprvInfo(AccountComplxParam orderData) throws OrderException{
		// Confirms the PG approval for credit-type codes through Credit.checkAmount and for
		// real-time transfer codes through RealtimeTransfer.checkAmount. Any other code leaves
		// checkPOC null and fails below. Every failure throws NotMatchedApproval; success returns
		// the PG code, message and success flag.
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

				// parseInt is not inside the OrderException catch, so a non-numeric amount escapes
				// as a NumberFormatException.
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
					// This throw is caught just below and only logged; the check after the try
					// throws again with the PG message.
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.NotMatchedApproval"),ConfigReader.getResource("AccountResult.Description.NotMatchedApproval"));
				}
				
			}
			
		}catch(OrderException e){
			logger.error("PG승인여부 확인=[PG 결제 내역 확인중 예외발생]");
			 e.printStackTrace();
		}

		//신용카드사,은행,실시간이체,결제 transfer에서 조회건이 없거나 승인번호,결제금액 불일치의 경우
		if(checkPOC == null || !checkPOC.isSuccess())
		{
			logger.error("PG승인여부 확인=[PG 결제 금액 불일치]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.NotMatchedApproval"),checkPOC == null ? ConfigReader.getResource("AccountResult.Description.NotMatchedApproval") : checkPOC.getErrorMessage());
		}

		//pg 결제건 승인여부 확인하는 부분 --end	
		
		 AccountOrderResult result = new AccountOrderResult();
									 
		// Reached only after a successful check, so PgSuccess is always true here.
		result.setPgErrCode(checkPOC.getErrorCode());
		result.setPgErrMsg(checkPOC.getErrorMessage());
		result.setPgSuccess(checkPOC.isSuccess());
		
		return result;
		
	}
	
	public ProcessResult checkEventValid(AccountComplxParam orderData,SqlMapClient sql) throws OrderException
	{
		// Adds up quantities per product, loads each product's event row, and requires each total
		// to be a whole multiple of that row's product count. Total 6 with count 3 gives a send
		// count of 2; total 7 fails. With several products the returned send count is that of the
		// last key iterated, in HashMap order.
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
	        
	        // A product missing from the event returns NotExist straight away, and the remaining
	        // products are not checked.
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





	/**
	 * 교환권 재고 차감 성공시 차감됐다는 표시를 해놔야 롤백작업이 정상적으로 이루어져 재고를 복원 할 수 있다.
	 * setSubtractStock(Y) 성공시 Y
	 * */
	public boolean subtractEventStock(String eventID,Vector<AccountComplxOrderInfo> productList,  //재교환권 차감 List
									  String orderDate,
									  SqlMapClient sql ,SqlMapClient bkoSql) {

		// Deducts event stock per line in list order and flags each success. The first failure
		// stops the loop, cancelEventStock restores the flagged lines, and false is returned. An
		// empty list returns false.
		boolean result = false;
		try{
			Stock soc = new Stock(configPath);
			AccountComplxOrderInfo item = null;
			IStockResult sr = null;
			for(int i=0; i < productList.size() ;i++){
				item  = productList.elementAt(i);
				logger.debug("이벤트 재고 차감 ["+eventID+"] [" +item.getProductID() +"] ["+item.getQty()+"]");
				sr = soc.getStock(eventID,item.getProductID(),item.getQty(),sql ,bkoSql);
				if(sr.getCode() != 100){
					logger.debug("Event 재고차감실패=["+sr.getCode()+"]["+sr.getMessage()+"]");
					result = false;
					throw new Exception(item.getProductID() + " 제품 재고 차감 실패");
				}
					item.setSubtractStock(true);
					result = true;

			} // End For

		}catch(Exception ex){
			logger.error(ex.getMessage(),ex);
			result = false;
			cancelEventStock(eventID,productList, orderDate, sql  ,bkoSql);
		}

		return result;
	}



	/**
	 * 이벤트 상품 재고 복원
	 * */
	private boolean cancelEventStock(  String eventID, Vector<AccountComplxOrderInfo> productList, //재교환권 차감 List
						   String orderDate,
						   SqlMapClient sql ,SqlMapClient bkoSql){

		// Restores flagged lines from the event's stock and stops at the first failure. Exceptions
		// are swallowed without logging, and the method returns false when no line was flagged.
		boolean result = false;
		try{
			Stock soc = new Stock(configPath);
			AccountComplxOrderInfo item = null;
			IStockResult sr = null;
			for(int i=0; i < productList.size() ;i++){
				item  = productList.elementAt(i);
				if(item.isSubtractStock()){
					sr = soc.stockEventAddProcByCancel(eventID,item.getProductID(),orderDate,item.getQty(),sql ,bkoSql);
					if(sr.getCode() != 100){
						result = false;
						throw new Exception("실패");
					}
					item.setSubtractStock(true);
					result = true;
				}
			} // End For

		}catch(Exception ex){
			result = false;

		}

		return result;

	}
	/**
	 * Builds the separate zero-amount order issued for an event: it finds the formal payment
	 * products that match the ordered product IDs and, when any are found, allocates a new order
	 * number. Each formal product becomes a detail line linked to the paid order through
	 * OrignalOrderNo. The caller inserts the result only after its own stock and order steps.
	 */
	public POCOrderInfoFormal getEventOrderFormal(String orderNo , String eventId, AccountComplxParam orderCash, int eventSendCount ,SqlMapClient sql,SqlMapClient bkoSql) throws OrderException, Exception {
		POCOrderInfoFormal result =new POCOrderInfoFormal();
		List<FormalEvtPymtProdObj> formalProdList = null;

		try {

			Vector<AccountComplxOrderInfo> orderDataList = orderCash.getOrderList();
			List<String>  tgtProdIdList  = null;
			if(orderDataList != null) {
				tgtProdIdList  = new ArrayList<String>();
				AccountComplxOrderInfo accInfo = null;
				for(int i =0; i < orderDataList.size(); i++){
					accInfo = orderDataList.get(i);
					tgtProdIdList.add(accInfo.getProductID());
				}

				SaleManagementDAO saleDao = new SaleManagementDAO();
				FormalEvtPymtProdObj param = new FormalEvtPymtProdObj();
				param.setEvt_id(eventId);
				param.setIdlist(tgtProdIdList);
				param.setFormal_yn(1);
				param.setEvt_tgt_prod_sub("Y");
				// formal_yn 1 and evt_tgt_prod_sub "Y" restrict the query to formal products of
				// this event that match the ordered product IDs.
				formalProdList =saleDao.getFormalEvtPymtProdList(param,sql);
				Vector<POCOrderList> pocOrderList = new Vector<POCOrderList>();

				if(formalProdList != null) {
					// A fresh order number is taken from the DB sequence, so the formal order
					// never shares the paid order's number.
					String formalOrderNo = makeOrderNumber(sql);
					for(int i=0; i < formalProdList.size(); i++) {
						FormalEvtPymtProdObj formalEntity = formalProdList.get(i);
						POCOrderList entity = new POCOrderList();
						entity.setOrderNo(formalOrderNo);
						entity.setPOCID(orderCash.getPOCID());
						entity.setOrderSeq(i+1);
						entity.setProductID(formalEntity.getPymt_prod_id());
						// The formal product's per-set count times the event send count from
						// checkEventValid: 2 per set with a send count of 3 gives qty 6.
						entity.setOrderQty(formalEntity.getProd_cnt()*eventSendCount);
						entity.setS_OrderDate(orderCash.getOrderDate());
						entity.setOrderStatus("IAB02");
						// accInfo is the last order line left over from the loop above, so every
						// formal line goes to that line's event receiver MDN.
						entity.setReceiverMDN(accInfo.getEventReceiverMDN());
						entity.setSendSeq(0);
						if(orderCash.getOrderMemberName() != null && orderCash.getOrderMemberName().length() != 0)
							entity.setSmsMessage(orderCash.getOrderMemberName()+ "님의 기프티콘 경품 도착");
        				else
        					entity.setSmsMessage("기프티콘 경품 도착");
						entity.setOrderDeleteYN(0);
						entity.setReceiveDeleteYN(0);
						entity.setTestOrderYN(0);
						entity.setOCBSavePoint(0);
						entity.setCreateDate(new java.util.Date());
						entity.setParentOrderSeq(0);
						entity.setCampainID(orderCash.getCampainID());
						entity.setPOCType(orderCash.getPOCKindCode());
						entity.setS_ProductPrice(formalEntity.getPrice());
						entity.setPreProductYN(formalEntity.getPre_prod_yn());
						pocOrderList.add(entity);
					}

					POCOrderInfo pocOrderInfo = new POCOrderInfo();
					pocOrderInfo.setOrderNo(formalOrderNo);
					pocOrderInfo.setPOCID(orderCash.getPOCID());
					pocOrderInfo.setOrderMemberID(orderCash.getOrderMemberID());
					pocOrderInfo.setOrderMDN(orderCash.getOrderMDN());
					pocOrderInfo.setOrderName(orderCash.getOrderMemberName());
					pocOrderInfo.setS_OrderDate(orderCash.getOrderDate());
					pocOrderInfo.setOrderDate(new java.util.Date());
					pocOrderInfo.setOrderAmount(0);
					pocOrderInfo.setEventID(orderCash.getEventID());
					pocOrderInfo.setPOCType(orderCash.getPOCKindCode());
					pocOrderInfo.setOrderStatus("IAA02");
					pocOrderInfo.setOrderCMN(orderCash.getOrderMemberCMN());
					pocOrderInfo.setOrderEmail(orderCash.getOrderEmail());
					pocOrderInfo.setOrderPWD(orderCash.getOrderMemberPWD());
					pocOrderInfo.setOrignalOrderNo(orderNo);
					pocOrderInfo.setOrdrMbrNo(orderCash.getOrdrMbrNo());
					pocOrderInfo.setOrdrSnsId(orderCash.getOrdrSnsId());
					pocOrderInfo.setOrdrSnsTyp(orderCash.getOrdrSnsTyp());
					pocOrderInfo.setOrdrTyp(orderCash.getOrdrTyp());

					result.setFormalOrder(true);
					result.setOrderInfo(pocOrderInfo);
					result.setOrderList(pocOrderList);

				} else {
					result.setFormalOrder(false);
				}
			}
		} catch(OrderException ex){
			logger.error("getEventOrderFormal="+ex.getMessage() , ex);
			throw ex;
		} catch(Exception e){
			logger.error("getEventOrderFormal="+e.getMessage(), e);
			throw e;
		}
		return result;
	}


	/**
	 * Same deduct-and-flag flow as subtractStock, applied to the formal event lines; a null or
	 * empty list returns false, and on failure cancelStockFormal restores the flagged lines.
	 */
	public boolean subtractStockFormal(Vector<POCOrderList> productList, String orderDate	,SqlMapClient pocSql ,SqlMapClient bkoSql) {

		if(productList == null || productList.size() == 0)
			return false;

		boolean result = false;
		try{
			Stock soc = new Stock(configPath);
			POCOrderList item = null;
			IStockResult sr = null;
			for(int i=0; i < productList.size() ;i++){
				item  = productList.elementAt(i);
				logger.debug("SubtractStockFormal=정형 재고 차감 [" +item.getProductID() +"] ["+item.getOrderQty()+"]");

				if("CAF03".equals(item.getSendMediaType()))
					sr = soc.getStock(item.getProductID(),item.getOrderQty(),true,pocSql ,bkoSql);
				else
					sr = soc.getStock(item.getProductID(),item.getOrderQty(),false,pocSql ,bkoSql);

				if(sr.getCode() != 100){
					logger.debug("SubtractStockFormal=정형이벤트 재고차감 실패=["+sr.getCode()+"]["+sr.getMessage()+"]");
					result = false;
					throw new Exception(item.getProductID() + " Code : "+ sr.getCode() + " 제품 재고 차감 실패");
				}
				item.setSubtractStock(true);
				result = true;
			} // End For

		}catch(Exception ex){
			logger.error(ex.getMessage(),ex);
			result = false;
			cancelStockFormal(productList, orderDate, pocSql ,bkoSql);
		}

		return result;
	}

	/**
	 * Every DAO failure becomes an OrderException with the SystemError code; an empty or null list
	 * is passed through as the DAO returns it.
	 */
	public List<BKORewardEvtInfo> getDiscntCpnInfo(AccountComplxOrderInfo item, SqlMapClient bkoSql) throws OrderException {
		List<BKORewardEvtInfo> list = null;
		ComplxOrderDao dao = new ComplxOrderDao();

		try {
			list = dao.checkRewardEvt(item, bkoSql);

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.SystemError"), ex.getMessage(), ex);
		}
		return list;
	}

	/**
	 * Compares the member's cash balance for this POC with the account amount: a balance of 5000
	 * against 6000 fails with CashInfo, and an equal balance passes. A null balance counts as 0,
	 * and parse or DAO errors become SystemError.
	 */
	public ProcessResult checkCash(AccountComplxParam orderCash , SqlMapClient bkoSql) throws OrderException {

		ProcessResult result = null;

		ComplxOrderDao dao = new ComplxOrderDao();

		CashInfoParam CashInfoParam = new CashInfoParam();

		try{
			CashInfoParam.setUser_mng_no(orderCash.getOrdrMbrNo());
			CashInfoParam.setPoc_id(orderCash.getPOCID());

			CashInfoParam = dao.getCashInfoParam(CashInfoParam, bkoSql);

			int amt = Integer.parseInt(orderCash.getAccountAmount());
			int balance = Integer.parseInt(CashInfoParam.getBalance() == null ? "0":CashInfoParam.getBalance());

			logger.debug("amt ["+ amt +"] balance [" +balance + "]");

			if(balance >= amt) {
				result = new ProcessResult(true);
				result.setErrorCode(ConfigReader.getResource("AccountResult.Code.Success"));
				result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.Success"));
			} else {
				result = new ProcessResult(false);
				result.setErrorCode(ConfigReader.getResource("AccountResult.Code.CashInfo"));
				result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.CashInfo"));
			}

		}catch(Exception ex){
			logger.error(ex.getMessage(),ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.SystemError"), ex.getMessage(), ex);
		}

		return result;
	}

	/**
	 * Spends member cash in one of three ways, chosen by the reservation fields. Status IBB01
	 * spends with status BFB08. Type IBA02 with status IBB02 moves the cash rows of the reserved
	 * order onto this order. Anything else spends with status BFB01.
	 */
	public ProcessResult useCash(AccountComplxParam orderCash , SqlMapClient bkoSql) throws OrderException {

		ProcessResult result = null;

		ComplxOrderDao dao = new ComplxOrderDao();

		CashUseParam cashInfoParam = new CashUseParam();

		try{
			cashInfoParam.setCashAmt(Integer.parseInt(orderCash.getAccountAmount()));
			cashInfoParam.setOrdNo(orderCash.getOrderNumber());
			cashInfoParam.setOrdSeq("1");
			cashInfoParam.setPocId(orderCash.getPOCID());
			cashInfoParam.setUserMngNo(orderCash.getOrdrMbrNo());
			cashInfoParam.setS_use_dy(orderCash.getOrderDate());

			if(orderCash.getRsvSendStsFlag() != null && orderCash.getRsvSendStsFlag().equals("IBB01")){
                 //전송예약 상태일때
				cashInfoParam.setStsFlag("BFB08");
				logger.debug("getStsFlag [" + cashInfoParam.getStsFlag() +"]");
				cashInfoParam = dao.useCash(cashInfoParam, bkoSql);

			} else if(orderCash.getRsvSendTyp() != null && orderCash.getRsvSendTyp().equals("IBA02")

					&& orderCash.getRsvSendStsFlag() != null && orderCash.getRsvSendStsFlag().equals("IBB02") ) {
           //기프티콘전송예약+전송예약상태 변경일때
				CashParam cashInfo = new CashParam();

				// Rows are looked up by the orderer member ID and the reservation order number.
				cashInfo.setUser_mng_no(orderCash.getOrderMemberID());
				cashInfo.setOrd_no(orderCash.getRsvOrdNo());

				List<CashParam> cashUseList = dao.getCashDetInfo(cashInfo, bkoSql);

				logger.debug("변경할 캐쉬 갯수 ["+cashUseList.size()+"]");

				for(CashParam cashParam : cashUseList) {


					// A row already in BFB06 blocks the move. Rows updated before a failure are
					// not undone here.
					if(cashParam.getSts_flag().equals("BFB06")) {

						result = new ProcessResult(false);
						result.setErrorCode(ConfigReader.getResource("AccountResult.Code.CashInfo"));
						result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.CashInfo"));
						return result;
					} else {
						cashParam.setSts_flag("BFB01");
						cashParam.setOrd_no(orderCash.getOrderNumber());
						logger.debug("Sts_flag [" + cashParam.getSts_flag() + "] Ord_no [" + cashParam.getOrd_no() + "] User_mng_no [" + cashParam.getUser_mng_no() +"]");

						// Each row goes through three updates in a fixed order (lock status,
						// history, master), and the first false return fails the whole call.
						boolean isSuccess = dao.setCashLockSts(cashParam, bkoSql);

						if(!isSuccess) {
							result = new ProcessResult(false);
							result.setErrorCode(ConfigReader.getResource("AccountResult.Code.CashInfo"));
							result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.CashInfo"));
							return result;
						}

						isSuccess = dao.setCashHist(cashParam, bkoSql);

						if(!isSuccess) {
							result = new ProcessResult(false);
							result.setErrorCode(ConfigReader.getResource("AccountResult.Code.CashInfo"));
							result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.CashInfo"));
							return result;
						}

						isSuccess = dao.setCashMst(cashParam, bkoSql);

						if(!isSuccess) {
							result = new ProcessResult(false);
							result.setErrorCode(ConfigReader.getResource("AccountResult.Code.CashInfo"));
							result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.CashInfo"));
							return result;
						}


					}

				}

			} else {
				cashInfoParam.setStsFlag("BFB01");

				cashInfoParam = dao.useCash(cashInfoParam, bkoSql);
			}

			logger.debug("setCashAmt ["+ orderCash.getAccountAmount() +"] setOrdNo ["+ orderCash.getOrderNumber() + "] setOrdSeq [" +"1"
						+ "] setPocId [" + orderCash.getPOCID() +"] setStsFlag [" + orderCash.getRsvSendStsFlag() +"] setUserMngNo ["+ orderCash.getOrderMemberID() + "]");
			logger.debug("code ["+ cashInfoParam.getErr() +"] message ["+ cashInfoParam.getErrm() +"]" );

			// A null err on cashInfoParam means success. In the move path that object is the one
			// built here, not a DAO reply.
			if(cashInfoParam.getErr() != null) {
				result = new ProcessResult(false);
				result.setErrorCode(ConfigReader.getResource("AccountResult.Code.CashInfo"));
				result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.CashInfo"));
			} else {
				result = new ProcessResult(true);
				result.setErrorCode(ConfigReader.getResource("AccountResult.Code.Success"));
				result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.Success"));
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(),ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.SystemError"), ex.getMessage(), ex);
		}

		return result;
	}

	public ProcessResult insertRsvSend(AccountComplxParam orderCash, SqlMapClient bkoSql) throws OrderException {

		ProcessResult result = null;

		ComplxOrderDao dao = new ComplxOrderDao();

		try {

			String rsvNo = dao.insertRsvSend(orderCash, bkoSql);
			logger.debug("rsvNo [" + rsvNo +"]");
			// A non-null reservation number is success, and the number is returned in the
			// approval-number field of the result.
			if(rsvNo != null) {
				result = new ProcessResult(true);
				result.setErrorCode(ConfigReader.getResource("AccountResult.Code.Success"));
				result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.Success"));
				result.setAppovalNumber(rsvNo);
			} else {
				result = new ProcessResult(false);
				result.setErrorCode(ConfigReader.getResource("AccountResult.Code.RsvSendInsert"));
				result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.RsvSendInsert"));
			}
		} catch(Exception ex){
			logger.error(ex.getMessage(),ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.SystemError"), ex.getMessage(), ex);
		}

		return result;
	}

	public ProcessResult insertRsvSendList(AccountComplxParam orderCash, SqlMapClient bkoSql) throws OrderException {

		ProcessResult result = null;

		boolean isSuccess = false;

		ComplxOrderDao dao = new ComplxOrderDao();

		try {

			Vector<AccountComplxOrderInfo> orderList = orderCash.getOrderList();

			// Each line is stamped with the reservation order number before its history insert.
			// The first failed insert returns an error and leaves earlier inserts in place; an
			// empty list succeeds.
			for(AccountComplxOrderInfo orderInfo : orderList) {
				orderInfo.setRsvSendHistrNo(orderCash.getRsvOrdNo()); //예약주문번호 셋팅

				isSuccess = dao.insertRsvSendHistr(orderInfo, bkoSql);
				logger.debug("rsvHistrNo isSuccess= [" + isSuccess +"]");

				if(!isSuccess) {
					result = new ProcessResult(false);
					result.setErrorCode(ConfigReader.getResource("AccountResult.Code.RsvSendHistrInsert"));
					result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.RsvSendHistrInsert"));
					return result;
				}

			}

			result = new ProcessResult(true);
			result.setErrorCode(ConfigReader.getResource("AccountResult.Code.Success"));
			result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.Success"));

		} catch(Exception ex){
			logger.error(ex.getMessage(),ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.SystemError"), ex.getMessage(), ex);
		}

		return result;
	}

	/**
	 * Picks the first non-null of member number, OCB member ID, member ID, MDN and CMN; with a
	 * null member number, a null OCB ID and member ID "u1", the key is "u1". Empty strings count
	 * as present. When all five are null the callers skip their per-product sale checks.
	 */
	public String getOrderKey(AccountComplxParam orderData){
		String saleCheckData = null;

		/* 서버 체크 시 필요한 데이터 */
		if(orderData.getOrdrMbrNo() == null) {
			if(orderData.getOrdrOCBMbrID() == null) {
				if(orderData.getOrderMemberID() == null) {
					if(orderData.getOrderMDN() == null) {
						if(orderData.getOrderMemberCMN() == null) {
							saleCheckData = null;
						}else {
							saleCheckData = orderData.getOrderMemberCMN();
						}
					}else {
						saleCheckData = orderData.getOrderMDN();
					}
				}else {
					saleCheckData = orderData.getOrderMemberID();
				}
			}
			else {
				saleCheckData =orderData.getOrdrOCBMbrID();
			}
		} else {
			saleCheckData = orderData.getOrdrMbrNo();
		}
		logger.debug("OrderCredit SaleManagement Check Data["+saleCheckData+"]");

		return saleCheckData;
	}









	
	/**
	 * 주문 등록: 이벤트 검증, 판매 수량 체크, 재고 차감, 주문/결제/상세 기록, 쿠폰번호 생성, OCB 적립 처리.
	 */
	public AccountOrderResult insertOrder(AccountComplxParam orderData,SqlMapClient pocSql,SqlMapClient bkoSql) throws Exception {
		// Runs the order write in a fixed order: event validity, per-product sale limits, stock
		// deduction, event and formal stock, the POC transaction with all order rows, sale
		// management and coupon numbers, the commit, and last the OCB save. Any failure inside the
		// transaction rolls back and restores stock. OCB save problems after the commit leave the
		// order in place.
		AccountOrderResult returnResult		= null;

		SaleManagement sale = new SaleManagement(this.configPath);
		String saleCheckData				= this.getOrderKey(orderData);
		String key 					= null;
		Vector<AccountComplxOrderInfo> orderList		= orderData.getOrderList();
		AccountComplxOrderInfo item			= null;

		ISaleManagementResult saleMResult	= null;

		boolean isEvent						= (orderData.getEventID() != null && orderData.getEventID().length() > 0);
		logger.debug("OrderInsert is Evnet "+isEvent);
		
		ProcessResult eventCheck			= null;
		if(isEvent) {
			// eventCheck also carries the send count that getEventOrderFormal uses for the formal
			// quantities.
			eventCheck = this.checkEventValid(orderData, pocSql);
			if(!eventCheck.isSuccess()) {
				logger.debug("OrderInsert=["+eventCheck.getErrorCode()+"]["+eventCheck.getErrorMessage()+"]");
				returnResult = new AccountOrderResult();
				returnResult.setCode(eventCheck.getErrorCode());
				returnResult.setDescription(eventCheck.getErrorMessage());
				return returnResult;
			}
		}
		
		// --------------------------------------------------------------------------------
		// 상품별 판매 수량 체크
		// --------------------------------------------------------------------------------
		if(saleCheckData != null) {
			// Quantities are summed per product before the sale check: lines of 1 and 2 for one
			// product are checked as 3. A POC record is needed for its POC type.
			POCInfo pInfo					= this.getPOCInfo(orderData.getPOCID(), pocSql);

			Hashtable<String, Integer> hm	= new Hashtable<String, Integer>();
			Integer tempQty	= null;
			for(int i = 0; i < orderData.getOrderList().size(); i++){
				tempQty	= null;
				item	= (AccountComplxOrderInfo)orderList.elementAt(i);
				tempQty = hm.get(item.getProductID());
				if(tempQty == null){
					tempQty = new Integer(item.getQty());
					hm.put(item.getProductID(), tempQty);
				}else{
					tempQty = tempQty.intValue() + item.getQty();
					hm.remove(item.getProductID());
					hm.put(item.getProductID(), tempQty);
				}
			}
			Iterator<String> keys = hm.keySet().iterator();
			while(keys.hasNext()){
				key = (String)keys.next();
				tempQty = (Integer)hm.get(key);
				if(isEvent) {
					saleMResult	= sale.checkEventProduct(orderData.getEventID(), key, saleCheckData, pInfo.getPOCType(), tempQty, pocSql);
				} else {
					saleMResult	= sale.checkNormalProduct(key, saleCheckData, pInfo.getPOCType(), tempQty, pocSql);
				}

				// The first product over its sale limit returns OrderLimit before any stock or DB
				// change.
				if(saleMResult.getCode() != 100) {
					returnResult		= new AccountOrderResult();
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.OrderLimit"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OrderLimit"));
					return returnResult;
				}
			}
		}

		// --------------------------------------------------------------------------------
		// 재고 차감, OCB 적립
		// --------------------------------------------------------------------------------
		int ocbSaveAccount					= 0;
		logger.debug("OrderInsert OCBSaveAccount["+ocbSaveAccount+"]");

		try {
			returnResult		= new AccountOrderResult();
			
			// 1. 전체 재고 체크 후 차감
			if(isEvent) {
				// Stock is taken before any DB write, and each subtract method restores its own
				// partial deduction before returning false, so these early returns need no
				// cleanup.
				if(!this.subtractEventStock(orderData.getEventID(), orderList, orderData.getOrderDate(), pocSql, bkoSql)) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
					return returnResult;
				}
			} else {
				if(orderData.isSalePosblProdYn()) {
					if(!this.subtractPosblStock(orderList, orderData.getPosblFrDy(), orderData.getOrderDate(), pocSql, bkoSql)) {
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
						return returnResult;
					}
				} else {
					if(!this.subtractStock(orderList, orderData.getOrderDate(), pocSql, bkoSql)) {
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
						return returnResult;
					}
				}
			}

			// --------------------------------------------------------------------------------
			// DB 처리
			// --------------------------------------------------------------------------------
			POCOrderInfo pocOrderInfo							= null;
			POCOrderInfo pocEventOrderInfo						= null;
			
			POCOrderInfoFormal eventOrderFormalInfo				= null;

			boolean ocbSaveYn					= false;
			try{
				String orderNumber 	        = orderData.getOrderNumber();

				OrderDAO dao		= new OrderDAO();
				ComplxOrderDao cmdao	= new ComplxOrderDao();
				// 2. 이벤트 상품 정형 재고 계산
				if(isEvent) {
					// An ended or unknown event hands back the event stock just taken and returns
					// NotExist.
					POCEventInfo eventInfo = dao.getEventInfo(orderData.getEventID(), pocSql);
					if(eventInfo == null) {
						logger.debug("OrderInsert=[종료된 이벤트 이거나 정보가 없음]");
						this.cancelEventStock(orderData.getEventID(), orderList, orderData.getOrderDate(), pocSql, bkoSql);

						returnResult		= new AccountOrderResult();
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
						return returnResult;
					}

					// Only FAA01 events get a formal order; its stock is taken here, still before
					// the transaction.
					if(eventInfo.getEventType().equals("FAA01")) {
						eventOrderFormalInfo = this.getEventOrderFormal(orderNumber, orderData.getEventID(), orderData, eventCheck.getEventSendCount(), pocSql, bkoSql);
						if(eventOrderFormalInfo.isFormalOrder()) {
							logger.debug("OrderInsert 정형이벤트 재고차감");
							if(!this.subtractStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql)) {
								logger.debug("OrderInsert 정형이벤트 재고차감 실패");
								// The event stock taken in step 1 is restored here, because only
								// the formal deduction failed and nothing has been written yet.
								this.cancelEventStock(orderData.getEventID(), orderList, orderData.getOrderDate(), pocSql, bkoSql);

								returnResult = new AccountOrderResult();
								returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
								returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
								return returnResult;
							}
						}
					}
				}

				// Stock was changed before this transaction began, so a rollback does not undo it;
				// the catch blocks below restore it explicitly.
				pocSql.startTransaction();
				pocOrderInfo				= new POCOrderInfo();
				pocOrderInfo.setOrderNo(orderNumber);
				pocOrderInfo.setPOCID(orderData.getPOCID());
				pocOrderInfo.setOrderMemberID(orderData.getOrderMemberID());
				pocOrderInfo.setOrderMDN(orderData.getOrderMDN());
				pocOrderInfo.setOrderName(orderData.getOrderMemberName());
				pocOrderInfo.setS_OrderDate(orderData.getOrderDate());
				pocOrderInfo.setOrderDate(new Date());
				pocOrderInfo.setOrderAmount(Integer.parseInt(orderData.getAccountAmount()));
				pocOrderInfo.setPOCType(orderData.getPOCKindCode());
				pocOrderInfo.setEventID(orderData.getEventID());
				// Test orders get IAA13 or IAA06 depending on the real-coupon flag; all others get
				// IAA02.
				if(orderData.isTestSendOrder()){
					if(orderData.isRealCoupon()){
						pocOrderInfo.setOrderStatus("IAA13");
					}else{
						pocOrderInfo.setOrderStatus("IAA06");
					}
				}else{
					pocOrderInfo.setOrderStatus("IAA02");
				}
				pocOrderInfo.setOrderCMN(orderData.getOrderMemberCMN());
				pocOrderInfo.setOrderEmail(orderData.getOrderEmail());
				pocOrderInfo.setOrderPWD(orderData.getOrderMemberPWD());
				pocOrderInfo.setCampainID(orderData.getCampainID());
				pocOrderInfo.setCampainSendSeq(orderData.getCampainSendSeq());
				pocOrderInfo.setProcessCount(0);
				
				pocOrderInfo.setOrdrMbrNo(orderData.getOrdrMbrNo());
				pocOrderInfo.setOrdrSnsId(orderData.getOrdrSnsId());
				pocOrderInfo.setOrdrSnsTyp(orderData.getOrdrSnsTyp());
				pocOrderInfo.setOrdrTyp(orderData.getOrdrTyp());
				pocOrderInfo.setAutoRefunTgt(orderData.getAutoRefunTgt());
				pocOrderInfo.setOrdrOCBMbrID(orderData.getOrdrOCBMbrID());
				
				pocOrderInfo.setBDProdID(key);
				
				dao.insertPOCOrder(pocOrderInfo, pocSql);

				logger.debug("OrderInsert=주문 정보 기록 완료");

				// Each settlement row overwrites the order's PG approval number, date, amount and
				// account type. After the loop the order holds the last row's values, which the
				// receive counts, the OCB save and the rollback path read.
				Vector<AccountComplxSttlInfo> sttlList = orderData.getSttlList();
				for( AccountComplxSttlInfo sttl : sttlList ) {
					orderData.setPGApprovalNumber(sttl.getPGAprvno());
					orderData.setAccountPGDate(sttl.getAccountDy());		
				    orderData.setAccountAmount(sttl.getPrice());
				    orderData.setAccountTypeCode(sttl.getAccountCd());
				    
					// BAA43 rows use the order date as the PG date; all others keep the row's own
					// date.
					if("BAA43".equals(sttl.getAccountCd())) {
						orderData.setAccountPGDate(orderData.getOrderDate());
					} else {
						orderData.setAccountPGDate(sttl.getAccountDy());
					}
					
				    POCApprovalInfo pocApprInfo	= this.prodApprovalParamSet(orderNumber, orderData, pocOrderInfo);
					// The approval row goes to a settlement-specific table: BAA28 to the no-PG
					// table, BAA06 to the OCB table, everything else to the general POC table.
					// BAA29 writes nothing.
					if(pocApprInfo.getAccountType().equals("BAA28")){
						cmdao.insertNoPGAproval(pocApprInfo, pocSql);
					}else if(pocApprInfo.getAccountType().equals("BAA29")){
						// 이 결제수단은 승인 정보를 기록하지 않음
					}else if(pocApprInfo.getAccountType().equals("BAA06")) {
						cmdao.insertOCBApproval(pocApprInfo, pocSql);
					}else{
						dao.insertPOCApproval(pocApprInfo, pocSql);
						logger.debug("OrderInsert=승인 정보 기록 완료");
					}
				}

				// 2. 기프티콘 정보 처리
				Vector<POCOrderList> pocOrderList					= new Vector<POCOrderList>();
				Vector<BKOReceiveCount> receiveCount				= new Vector<BKOReceiveCount>();
				Vector<POCMessageInfo> pocOrderMessage				= new Vector<POCMessageInfo>();
				POCMessageInfo detailMessageInfo					= null;

				POCOrderList  detailInfo							= null;
				
				String[] prodIds									= null;
				if(orderList != null && orderList.size() > 0) {
					prodIds = new String[orderList.size()];
				}

				for(int i=0;i<orderList.size();i++){
					item		= (AccountComplxOrderInfo)orderList.elementAt(i);

					// One line with a positive save ratio is enough to allow the OCB save after
					// the commit.
					if(item.getOCBSaveRatio() > 0) {
						ocbSaveYn	= true;
					}
					// 기프티콘 기록
					detailInfo			= new POCOrderList();
					detailInfo.setOrderNo(orderNumber);
					detailInfo.setPOCID(orderData.getPOCID());
					detailInfo.setOrderSeq(i+1);
					detailInfo.setProductID(item.getProductID());
					detailInfo.setOrderQty(item.getQty());
					detailInfo.setS_OrderDate(orderData.getOrderDate());
					detailInfo.setOrderStatus("IAB02");
					// The receiver MDN is trimmed before storage; a null MDN stays null.
					detailInfo.setReceiverMDN(item.getReceiverMDN() == null ? null : item.getReceiverMDN().trim());
					detailInfo.setSendSeq(0);
					detailInfo.setCampainDecoNo(item.getCampainDecoNo());
					detailInfo.setSmsMessage(item.getSmsMessage());
					// The detail row keeps at most 100 bytes of the decoration message, cut on a
					// character boundary; the message row below stores the full text.
					detailInfo.setDecoMessage(notCutKoreanByte(item.getDecoMessage(), 100));
					detailInfo.setS_ProductPrice(item.getPrice());
					detailInfo.setS_RealPrice(item.getRealPrice());
					detailInfo.setSkinUseYN(item.getSkinThemeID() == null ? 0 : 1);
					detailInfo.setCouponImagePath(item.getCouponPath());
					detailInfo.setSkinThemeID(item.getSkinThemeID());
					detailInfo.setReceiverCMN(item.getReceiverCMN());
					detailInfo.setOrderDeleteYN(0);
					detailInfo.setReceiveDeleteYN(0);
					detailInfo.setTestOrderYN(item.getTestOrder());
					detailInfo.setReceiverEMail(item.getReceiverEmail());
					detailInfo.setRcvrMbrNo(item.getRcvrMbrNo());
					detailInfo.setRcvrSnsId(item.getRcvrSnsID());
					detailInfo.setRcvrSnsTyp(item.getRcvrSnsTyp());
					detailInfo.setRcvrTyp(item.getRcvrTyp());
					detailInfo.setRcvrMbrId(item.getRcvrMbrID());
					detailInfo.setRcvrMbrNm(item.getRcvrMbrNm());
					detailInfo.setcMsgType(item.getcMsgType());
					detailInfo.setsAppLink(item.getsAppLink());
					detailInfo.setsMsg(item.getsMsg());
					detailInfo.setOrderDate(pocOrderInfo.getOrderDate());
					detailInfo.setRelationPOCID(orderData.getRelationPOCID());
					detailInfo.setRcvrOCBMbrID(item.getRcvrOCBMbrID());

					if(item.getSendMedia() != null && item.getSendMedia().equals("")){
						logger.info("PUSH DATA info = SENDMEDIA TYPE : cMsgType["+detailInfo.getcMsgType()+"] sAppLink ["+detailInfo.getsAppLink()+"] sMsg["+detailInfo.getsMsg()+"]"); 						
					}else{
						logger.info("PUSH DATA info = send media type is not push"); 						
					}
					
					logger.debug("OCBCredit 적립률["+orderNumber+"]["+item.getProductID()+"]["+item.getOCBSaveRatio()+"]["+item.getRealPrice()+"]");

					// && binds tighter than ||, so a line earns nothing either when both card and
					// CI are missing or when its save amount is 0. A line with a card but a 0
					// amount stores 0.
					if(orderData.getOCBCardNumber() == null && orderData.getOCBSaveCi() == null || item.getOCBSaveAmount() == 0) {
						detailInfo.setOCBSavePoint(0);
						logger.debug("OCBCredit 적립 불가 상품["+orderNumber+"]["+item.getProductID()+"]["+ocbSaveAccount+"]");
					} else {
						ocbSaveAccount += item.getOCBSaveAmount();
						detailInfo.setOCBSavePoint(item.getOCBSaveAmount());
						logger.debug("OCBCredit 적립 가능 상품["+orderNumber+"]["+item.getProductID()+"]["+detailInfo.getOCBSavePoint()+"]");
					}

					detailInfo.setCreateDate(new Date());
					detailInfo.setParentOrderSeq(0);
					detailInfo.setSendMediaType(item.getSendMedia());
					detailInfo.setCampainID(orderData.getCampainID());
					detailInfo.setCampainSendSeq(orderData.getCampainSendSeq());
					detailInfo.setPOCType(orderData.getPOCKindCode());
					detailInfo.setPreProductYN(item.getPreProduct());
					detailInfo.setDntnAcresYn(item.getDntnAcresYn());

					pocOrderList.add(detailInfo);

					// 2.1. 수신 기록
					if( detailInfo.getSendMediaType().equals("CAF01") ){
						// Only CAF01 lines add receive counts, tagged with the account type left
						// by the settlement loop.
						receiveCount.add(this.makeReceiveCount(1, detailInfo.getProductID(), detailInfo.getReceiverMDN(), orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue()));
					}
					prodIds[i]			= item.getProductID();

					// 2.2. 발송 메시지
					detailMessageInfo	= new POCMessageInfo();
					detailMessageInfo.setOrderNo(orderNumber);
					detailMessageInfo.setPOCID(orderData.getPOCID());
					detailMessageInfo.setOrderSeq(i+1);
					detailMessageInfo.setMessage(item.getDecoMessage());
					detailMessageInfo.setDecoMsgBott_1(item.getDecoMessageBottom1());
					detailMessageInfo.setDecoMsgBott_2(item.getDecoMessageBottom2());
					detailMessageInfo.setReflyTelNo(item.getReflyTelNumber());
					detailMessageInfo.setDecoBanner(item.getDecoBanner());
					detailMessageInfo.setSubject(item.getMMSSubject());
					detailMessageInfo.setParcelNoti(item.getParcelNoti());
					detailMessageInfo.setParcelAuthNumber(item.getParcelAuthNumber());

					pocOrderMessage.add(detailMessageInfo);
				}

				// The detail, count and message rows are written in one run. The receive counts go
				// through bkoSql, outside the POC transaction, so the POC rollback does not remove
				// them.
				dao.insertPOCOrderList(pocOrderList, pocSql);
				dao.insertPOCOrderDntnAcresList(pocOrderList, pocSql);
				dao.insertReceiveCount(receiveCount, bkoSql);
				dao.insertPOCOrderMessageList(pocOrderMessage, pocSql);
				// item is the last order line here, so the push rows are written when that line's
				// send media is CAF07.
				if(item.getSendMedia() != null && item.getSendMedia().equals("CAF07")){
					dao.insertPOCPushData(pocOrderList, pocSql);
				}

				logger.debug("OrderInsert=주문 내역, 주문내역메시지 정보 기록 완료");

				// --------------------------------------------------------------------------------
				// 주문 관리 처리
				// --------------------------------------------------------------------------------
				if(isEvent) {
					// The formal master and detail rows go into the same POC transaction as the
					// paid order.
					if(eventOrderFormalInfo != null && eventOrderFormalInfo.isFormalOrder()) {
						logger.debug("OrderInsert=정보 DB 기록["+orderNumber+"]["+eventOrderFormalInfo.getOrderInfo().getOrderNo()+"]");
						pocEventOrderInfo = eventOrderFormalInfo.getOrderInfo();
						dao.insertPOCOrder(eventOrderFormalInfo.getOrderInfo(), pocSql);					// 이벤트 마스터
						dao.insertPOCOrderList(eventOrderFormalInfo.getOrderList(), pocSql);	// 이벤트 디테일
						logger.debug("OrderCredit=주문관리 처리 - 이벤트상품 판매상품 주문관리");
					}

					// 이벤트 주문관리
					sale.procEvtProdOrdMng(orderData.getPOCID(), orderData.getEventID(), pocOrderList, saleCheckData, pocSql);
				} else {
					logger.debug("OrderInsert=주문관리 처리 - 일반상품 판매상품 주문관리");
					sale.procSaleProdOrdMng(orderData.getPOCID(), pocOrderList, saleCheckData, pocSql);
					
					// 일반상품 판매관리
					sale.procSaleProdSaleMng(pocOrderList, pocSql);
				}

				// --------------------------------------------------------------------------------
				// 쿠폰번호 생성
				// --------------------------------------------------------------------------------
				CouponGenerator cg			= new CouponGenerator(orderData);
				// Coupon numbers are generated inside the transaction; a null list throws, which
				// rolls back every POC row written above.
				Vector<OutSideCouponInfo> cpnoList	= cg.generateCouponNumber(pocSql, bkoSql);
				if(cpnoList == null) {
					logger.debug("쿠폰번호 생성 실패="+orderData.toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"));
				}

				// 성공 커밋
				pocSql.getCurrentConnection().commit();

				// Code 100 is set only after the commit, so a returned success means the POC rows
				// were committed.
				returnResult.setOrderNo(orderNumber);
				returnResult.setCode(100);
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
			}catch(OrderException ex){
				// Rollback first, then stock restoration along the same branch that did the
				// deduction; formal stock is restored only when a formal order was built.
				if(pocSql.getCurrentConnection() != null) {
					pocSql.getCurrentConnection().rollback();
				}

				// 재고 복구
				if(isEvent) {
					// The restore methods act only on lines flagged as deducted, so calling them
					// after a partial deduction is sound.
					this.cancelEventStock(orderData.getEventID(), orderList, orderData.getOrderDate(), pocSql, bkoSql);
				} else if(orderData.isSalePosblProdYn()) {
					this.cancelPosblStock(orderList,orderData.getOrderDate(), orderData.getPosblFrDy(), pocSql, bkoSql);
				} else {
					this.cancelStock(orderList,orderData.getOrderDate(), pocSql, bkoSql);
				}

				// 이벤트 정형 재고 복구
				if(eventOrderFormalInfo != null) {
					this.cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql);
				}
				// OCB 적립금 사용 취소
				if(orderData.getAccountTypeCode().equals("")) {
					cancelOCBAccount(this.result,this.usePoint);
				}

				logger.error(ex.getMessage(), ex);
				throw ex;
			}catch(SQLException se){
				if(pocSql.getCurrentConnection() != null) {
					pocSql.getCurrentConnection().rollback();
				}

				// 재고 복구
				if(isEvent) {
					this.cancelEventStock(orderData.getEventID(), orderList, orderData.getOrderDate(), pocSql, bkoSql);
				} else if(orderData.isSalePosblProdYn()) {
					this.cancelPosblStock(orderList,orderData.getOrderDate(), orderData.getPosblFrDy(), pocSql, bkoSql);
				} else {
					this.cancelStock(orderList,orderData.getOrderDate(), pocSql, bkoSql);
				}

				// 이벤트 정형 재고 복구
				if(eventOrderFormalInfo != null) {
					this.cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql);
				}

				logger.error(se.getMessage(), se);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), se);
			}catch(Exception ex){
				if(pocSql.getCurrentConnection() != null) {
					pocSql.getCurrentConnection().rollback();
				}

				// 재고 복구
				if(isEvent) {
					this.cancelEventStock(orderData.getEventID(), orderList, orderData.getOrderDate(), pocSql, bkoSql);
				} else if(orderData.isSalePosblProdYn()) {
					this.cancelPosblStock(orderList,orderData.getOrderDate(), orderData.getPosblFrDy(), pocSql, bkoSql);
				} else {
					this.cancelStock(orderList,orderData.getOrderDate(), pocSql, bkoSql);
				}

				// 이벤트 정형 재고 복구
				if(eventOrderFormalInfo != null) {
					this.cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql);
				}

				logger.error(ex.getMessage(), ex);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
			}finally{
				// Runs on every path after the commit or rollback so the POC connection is
				// released.
				pocSql.endTransaction();
			}

			// --------------------------------------------------------------------------------
			// OCB 적립금 처리. OCB 카드번호나 CI 로 적립함.
			// --------------------------------------------------------------------------------
			logger.debug("OCB Save : ocbSaveYn ["+ocbSaveYn+"] ocbSaveAccount ["+ocbSaveAccount+"]");
			// The OCB save runs after the commit, so a failure here never undoes the order. The
			// result keeps the Success code and gets the PartialErrorOCB description.
			if(ocbSaveYn && ocbSaveAccount > 0) {
				logger.debug("OrderCredit OCB 적립 결제 금액 ["+ocbSaveAccount+"]["+orderData.getOCBCardNumber()+"]");
				logger.debug("OrderInsert OCB CardNum ["+orderData.getOCBCardNumber()+"]");

				if((orderData.getOCBCardNumber() != null && !orderData.getOCBCardNumber().equals("")) || (orderData.getOCBSaveCi() != null && !orderData.getOCBSaveCi().equals(""))) {

					logger.debug("OrderInsert OCB SavePoint Start["+ocbSaveAccount+"]");
					// The account amount is overwritten with the save total, because saveOCBPoint
					// requires a non-null amount.
					orderData.setAccountAmount(String.valueOf(ocbSaveAccount));		// 적립금 총금액 주문에 넣자.
					orderData.setOCBSavePoint(ocbSaveAccount);

					// Runs in its own transaction on pocSql, because isCommit is true.
					IInqueryResult saveResult = this.saveOCBPoint(orderData, true, pocSql);

					if(saveResult.getCode() != 100) {
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PartialErrorOCB") + "=ocbSaveYn ["+ocbSaveYn+"] ocbSaveAccount ["+ocbSaveAccount+"] orderData.getOCBCardNumber() ["+orderData.getOCBCardNumber()+"] saveResult ["+saveResult.getDesciption()+"]");
					}
					// The available point balance is copied even when the save failed.
					returnResult.setAvailablePoint(saveResult.getAvailablePoint());

					logger.debug("OCB Save Point Result : "+saveResult.getCode()+" : "+saveResult.getDesciption());
				} else {
					logger.debug("OrderInsert OCB CardNum [ is null ]");
				}
			}
		}
		catch( OrderException ex ) {
			throw ex;
		} catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
		}
		return returnResult;
	}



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
		// Spends OCB points and keeps the request and outcome in the usePoint and result fields
		// for a later cancel. A failed use returns OCBError with the OCB message. A duplicate
		// approval number cancels the use and returns PGTIDDuplicate. Success puts the approval
		// number and date on the order for prodApprovalParamSet. Any exception ends up as an
		// OrderException with the DatabaseError code, because the outer catch wraps the inner
		// ServerError one.
		AccountOrderResult returnResult = null;

		try
		{
			returnResult = new AccountOrderResult();
			SimpleDateFormat strTime = new SimpleDateFormat("HHmmss");
			usePoint = new UsePointParam();

			usePoint.setTraceNumber(makeTraceNumber());
			usePoint.setCardNumber(orderData.getOCBSttlCardNumber());
			// The PIN is optional here, because payment can also be identified by CI or OCB member
			// ID.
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

			// Logs the literal null and asterisks in place of the PIN fields.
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
					// A duplicate number or a failed duplicate lookup both lead here, because
					// checkTID reports lookup errors as duplicates.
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

					// The cancel result is not inspected; the duplicate code is returned either
					// way.
					cocb.cancelUsePoint(cup);
					return returnResult;
				}

				// prodApprovalParamSet later copies these into the OCB approval row.
				orderData.setOcbAprovNumber(result.getAppovalNumber());
				orderData.setOcbAprovDy(result.getAppovalDate());

				//결제 결과 코드 설정
				if (result.isSuccess()) {
					// Failures returned earlier, so this branch always reports "100".
					returnResult.setOcbErrCode("100");
					returnResult.setOcbErrMsg("결제성공");
				} else {
					returnResult.setOcbErrCode(result.getErrorCode());
					returnResult.setOcbErrMsg(result.getMessage());
				}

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

		// Only a successful use can be cancelled, otherwise ParameterError. The cancel reuses the
		// original card number, amount, trade date and time, and approval number with a new trace
		// number.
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
	 * Loads the orderer's limit row for this POC, MDN and account type and returns it with a
	 * verdict code: 1000 passes, 6200 means over the OCB limit, 6300 over the daily and 6400 over
	 * the monthly limit. A missing row throws DatabaseError, and other exceptions become
	 * ServerError.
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

				// Among the codes outside the listed set, only BAA06 is checked, and only when its
				// daily limit is non-zero; the amount alone is compared, not the amount plus
				// usage.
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
				// BAA05 first looks for a per-MDN limit row. When one exists its verdict is final
				// and the general limits below are skipped.
				if (accountType.equals("BAA05"))
				{
				POCSKTLimitInfo sktLimit = dao.getSKTLimitInfo(orderMDN, sql);

				if (sktLimit != null) {
					// In the per-MDN row, 0 blocks and -1 means unlimited, while in the general
					// limits below 0 means no limit.
					if (sktLimit.getDailyLimit() == 0) {
						logger.debug("LimitCheck=STK Limit MDN [" + orderMDN + "] 일 한도 초과");
						returnValue.setErrorCode(6300);
						returnValue.setWhiteList(false);
						return returnValue;
					}
					else if (sktLimit.getDailyLimit() == -1 ) {
						//한도 무제한 거래 가능
						logger.info("LimitCheck=STK Limit 한도 내 거래");
						// An unlimited daily limit still goes on to the monthly test.
						returnValue.setErrorCode(1000);
						returnValue.setWhiteList(true);
					}
					else {
						returnValue.setWhiteList(true);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
						if(sdf.format(new Date()).equals(returnValue.getBaseDaily()) )
						{
							// Usage counts only when the stored base day is today. Daily limit
							// 100000 with 70000 used today: an amount of 40000 exceeds the 30000
							// left and gives 6300.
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
						// A monthly limit of 0 blocks and clears the whitelist flag.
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

				// A non-zero daily limit is applied with today's usage, or as the full limit when
				// the stored base day is not today.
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

				// The same rule on the monthly limit with the yyyyMM base.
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
		// The DAO returns a filled object that replaces the argument; no checks here.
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
		// Same OCB use, duplicate check and cancel as orderOCBPOC, but the request and outcome
		// stay local and the usePoint and result fields are left alone. An OrderException passes
		// through unchanged, and other exceptions become ServerError or DatabaseError. The card
		// PIN is always sent, even when null, and no CI or member ID is set.
		AccountOrderResult returnResult = null;
		ProcessResult eventCheck = null;
		ProcessResult result = null;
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
					
					// The merchant number for the cancel comes from the use request, which took it
					// from the order.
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




	/**
	 * 주문취소 유효성을 체크한다.
	 * @param orderNo(String)			주문번호
	 * @param pocId(String)				가맹점ID
	 * @param sql(SqlMapClient)
	 * @return InqueryResult
	 */
	public InqueryResult verifyOrderCancel(String orderNo, String pocId, SqlMapClient sql) {
		// Runs the cancel checks in order and returns the first failing code, or 100 when all
		// pass. The checks are: the order exists, its status is IAA02, its processing state, the
		// detail and product list, outside coupon usage, the cancel processing state, the event
		// cancel window, and OCB minus coupons. Every exception becomes a ServerError result;
		// nothing is thrown.
		InqueryResult			result				= new InqueryResult();

		try{
			boolean verify = false;

			OrderDAO dao = new OrderDAO();
			OrdCnclInfoObj param = new OrdCnclInfoObj();

			param.setOrd_no(orderNo);
			param.setPoc_id(pocId);

			//주문내역과 주문번호 , 가맹점코드 정보가 일치하는지 조회 한다.
			OrdCnclInfoObj  orderInfo= dao.getVerifyOrderInfo(param, sql);
			if(orderInfo == null){
				result.setCode(ConfigReader.getResource("SaleProd.code.Verify.NotExistOrder"));
				result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.NotExistOrder"));
				return result;
			} else {
				//주문 상태가 "IAA02" 인지 확인
				if( !orderInfo.getOrd_sts_cd().equals("IAA02")){
					// Any status other than IAA02 is reported as already cancelled.
					result.setCode(ConfigReader.getResource("SaleProd.code.Verify.AlreadyCancelOrder"));
					result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.AlreadyCancelOrder"));
					return result;
				}
			}

			//주문처리 상태 확인
			verify = dao.getVerifyOrderList(param, sql);
			if(!verify){
				result.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderProcStatus"));
				result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.OrderProcStatus"));
				return result;
			}

			int detCount = dao.getVerifyOrderDetail(param, sql);

			if( detCount > 0){
				// When details exist, the outside-coupon product list must have exactly as many
				// rows; a mismatch or an empty list blocks the cancel.
				List<OrdCnclInfoObj>	prodList	   = dao.getProductListForOutSideCoupon(param, sql);
				//상품정보가 없으면 정보가 이상함으로 취소 처리를 하지 않는다.
				if(prodList == null || prodList.size() == 0 || detCount != prodList.size()){
					result.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderDetail"));
					result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.OrderCancelDetail"));
					return result;
				} else {
					//상품정보가 있으면 사용여부 체크한다.
					OrdCnclInfoObj osideProd = null;
					String sessionUrl=null;
					String checkUrl = null;
					boolean isOutSide = false;

					for(int i = 0; i < prodList.size(); i++){
						osideProd = prodList.get(i);
						// A product with no DFA01 URL is not an outside coupon and is skipped; for
						// the others, the DFA01 URL opens the session and the DFA03 URL checks
						// usage.
						HashMap<String, String> url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA01", sql);
						if (url != null && url.get("CPCO_URL") != null){
							isOutSide = true;
							sessionUrl = url.get("CPCO_URL");
							url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA03", sql);
							checkUrl = url.get("CPCO_URL");
							CouponResult cr = OutSideCouponManagement.checkUsedCoupon(sessionUrl, checkUrl, osideProd.getCpno());
							// Codes 400, 420 and 700 let that coupon pass; any other code except
							// 100 blocks, and so does a used coupon.
							if (cr.getErrorCode().equals("400") || cr.getErrorCode().equals("420") || cr.getErrorCode().equals("700")){
								logger.info("외부쿠폰 사용여부 처리코드 =" + cr.getErrorCode());
								continue;
							}
							else if (!cr.getErrorCode().equals("100")){
								result.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderDetail"));
								result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.OrderDetail"));
								return result;
							}
							if (cr.isCouponUsed()){
								result.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderDetail"));
								result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.OrderDetail"));
								return result;
							}
						}
					}
				}
			} else {
				//주문상세가 없는 경우에도 외부쿠폰 사용여부를 체크한다.
				List<OrdCnclInfoObj>	prodList	   = dao.getProductListForOutSideCoupon(param, sql);

				// Orders without details still have their outside coupons checked the same way.
				if(prodList!=null && prodList.size()>0){
					OrdCnclInfoObj osideProd = null;
					String sessionUrl=null;
					String checkUrl = null;
					boolean isOutSide = false;

					for(int i = 0; i < prodList.size(); i++){
						osideProd = prodList.get(i);
						logger.debug("OutSide Prod info=" + osideProd.toString());
						HashMap<String, String> url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA01", sql);
						if (url != null && url.get("CPCO_URL") != null){
							isOutSide = true;
							sessionUrl = url.get("CPCO_URL");
							url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA03", sql);
							checkUrl = url.get("CPCO_URL");

							CouponResult cr = OutSideCouponManagement.checkUsedCoupon(sessionUrl, checkUrl, osideProd.getCpno());
							if (cr.getErrorCode().equals("400") || cr.getErrorCode().equals("420") || cr.getErrorCode().equals("700")){
								logger.info("외부쿠폰 사용여부 처리코드 =" + cr.getErrorCode());
								continue;
							}
							else if (!cr.getErrorCode().equals("100")){
								result.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderDetail"));
								result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.OrderDetail"));
								return result;
							}
							if (cr.isCouponUsed()){
								result.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderDetail"));
								result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.OrderDetail"));
								return result;
							}
						}
					}
				}
			}
			//주문 취소 처리중인 상태인지 확인
			verify = dao.getVerifyCnclProd(param, sql);
			if(!verify){
				result.setCode(ConfigReader.getResource("SaleProd.code.Verify.CancelProd"));
				result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.CancelProd"));
				return result;
			}

			//이벤트 여부 확인
			if( orderInfo.getEvt_id() != null && orderInfo.getEvt_id().length() > 0){
				//이벤트 주문이면 이벤트 취소 가능시간대인지 체크
				param.setEvt_id(orderInfo.getEvt_id());
				// Event orders also need the event's cancel window to be open.
				verify = dao.getVerifyEventOrderInfo(param, sql);
				if(!verify){
					result.setCode(ConfigReader.getResource("SaleProd.code.Verify.NotCancelEvent"));
					result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.NotCancelEvent"));
					return result;
				}
			}

			// Coupons whose points were taken through OCB are checked at the remote service, one
			// request each.
			List<MinusCpnoInfo> minusCpnList = OrderDAO.getMinusCpnCheck(param, sql);

			//OCB 차감된 쿠폰의 상태를 체크한다.
			if(minusCpnList.size() > 0 ){

				String nxcusIp = ConfigReader.getProperty("MINUS_NXCUS_IP").toString();
				String nxcusPort = ConfigReader.getProperty("MINUS_NXCUS_PORT").toString();

				for(MinusCpnoInfo minusInfo : minusCpnList){
					GifticonToOcb 			gto = new GifticonToOcb(nxcusIp, nxcusPort);

					HashMap<String, Object> requestMap = new HashMap<String, Object>();
					HashMap<String, Object> responseMap = new HashMap<String, Object>();

					// The trace number is a random value below 1000000000 and is not checked for
					// reuse.
					requestMap.put("TRACE_NO", new Random().nextInt(1000000000));
					requestMap.put("CON_NUM", minusInfo.getCpno());
					requestMap.put("CONTR_NO", minusInfo.getMcht_id());
					requestMap.put("CONTR_CO_NO", minusInfo.getBizm_no());

					//쿠폰상태 조회
					responseMap =  gto.inqueryApprovalNumber(requestMap);

					// A null reply or a missing RESULT_CD lets the coupon pass; any code other
					// than "00" blocks.
					if(responseMap!=null && responseMap.get("RESULT_CD") != null){
						String resultCd = responseMap.get("RESULT_CD").toString();
						if(!resultCd.equals("00")){
							result.setCode(ConfigReader.getResource("SaleProd.code.Verify.NotCancelEvent"));
							result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.NotCancelEvent"));
							return result;
						}

						int useablePoint	= Integer.parseInt(responseMap.get("USEABLE_POINT1").toString(), 10);	// 가용포인트
						int occrPoint		= Integer.parseInt(responseMap.get("OCCR_POINT1").toString(), 10);		// 발생포인트

						// Usable points must equal the points that were issued: 500 and 500 pass,
						// 300 usable against 500 issued blocks.
						if(useablePoint != occrPoint){
							result.setCode(ConfigReader.getResource("SaleProd.code.Verify.NotCancelEvent"));
							result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.NotCancelEvent"));
							return result;
						}

					}
				} // END FOR
			} // END IF

			result.setCode(100);
			result.setDescription("성공하였습니다.");
			return result;

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			result.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			result.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return result;
		}
	}

	
	/**
	 * 재고차감 - 주문 취소처리
	 * @param prodList(Vector<POCOrderList>)
	 * @param eventId(String)이벤트 ID
	 * @param orderDate(String)
	 * @param sql(Transaction)
	 * @param bkoSql(Transaction)
	 * @return ProcessResult
	 * @throws OrderException
	 */
	public ProcessResult cancelStockProc(Vector<POCOrderList> prodList, String eventId, String orderDate, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException {
		// Restores stock only for pre-purchase lines and stops at the first failed restore.
		// Earlier restores stay in place, and later lines are left untouched. An empty list
		// returns a failed result, and exceptions also come back as a failed result.
		ProcessResult result = null;
		boolean returnValue = false;
		try {
			Stock soc = new Stock(configPath);

			boolean isEvent = false;
			// 이벤트 id 가 들어 있으면 이벤트
			if(eventId != null && eventId.length() > 0)
				isEvent = true;

			result = new ProcessResult(false);

			IStockResult stockResult = null;
			for (int i = 0 ; i < prodList.size() ; i++) {
				POCOrderList item = prodList.get(i);

				//선구매 상품 아닌 경우 : 재고처리 실행하지 않음
				if(item.getPreProductYN()==0) {
					// Also flips the instance field, which no method here resets to true.
					isPreProduct = false;
					logger.info("CancelStockProc=[선구매 상품 아님 : 재고처리 실행하지 않음]");
					returnValue = true;

					//유효구매 여부에 따라서 어느 한 상품이라도 유효하면 true
					if(!result.isPreProduct()) {
						// Non-pre-purchase lines write the flag only while it is false, so once a
						// pre-purchase line has set it true it stays true.
						result.setPreProduct(this.isPreProduct);
					}

					result.setSuccess(true);

				} else{ //선구매 상품인 경우 : 재고처리 실행함

					result.setPreProduct(true);

					//이벤트 상품에 대한 재고 차감 로직인경우
					if(isEvent) {
						// Event stock uses the given order date when present, or else the line's
						// own order date; normal stock always uses the line's order date.
						if(orderDate != null)
							stockResult = soc.stockEventAddProcByCancel(eventId, item.getProductID(), orderDate, item.getOrderQty(), sql, bkoSql);
						else
							stockResult = soc.stockEventAddProcByCancel(eventId, item.getProductID(), item.getS_OrderDate(), item.getOrderQty(), sql, bkoSql);
					} else {
						stockResult = soc.stockAddProcByCancel(item.getProductID(), item.getS_OrderDate(), item.getOrderQty(), sql, bkoSql);
					}

					logger.info("CancelStockProc=[재고처리 결과 : "+stockResult.getCode()+"]");

					// The first item whose stock is not restored fails the result and ends the loop.
					if(stockResult.getCode()==100) {
						// Success reflects the last line processed, unless a failure ended the
						// loop.
						result.setSuccess(true);
						returnValue = true;
					} else {
						result.setSuccess(false);
						returnValue = false;
						break;
					}

				}
			}

		} catch ( Exception ex ) {
			// Exceptions are logged and not rethrown; the caller gets a failed result.
			logger.error("GifticonCancelOrder.cancelStockProcl", ex);
			result = new ProcessResult(false);
		}

		return result;
	}

	
	/**
	 * 유효구매여부에 따른 재고차감 - 주문 취소처리
	 * @param prodList(Vector<POCOrderList>)
	 * @param salePosblFrDy(String)
	 * @param eventId(String)
	 * @param orderDate(String)
	 * @param sql(Transaction)
	 * @param bkoSql(Transaction)
	 * @return ProcessResult
	 * @throws OrderException
	 */
	public ProcessResult cancelPosblStockProc(Vector<POCOrderList> prodList, String salePosblFrDy, String eventId, String orderDate, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException {
		// Same flow as cancelStockProc, except normal stock is restored against the sale-possible
		// start day.
		ProcessResult result = null;
		boolean returnValue = false;
		try {
			Stock soc = new Stock(configPath);

			boolean isEvent = false;
			// 이벤트 id 가 들어 있으면 이벤트
			if(eventId != null && eventId.length() > 0)
				isEvent = true;

			result = new ProcessResult(false);

			IStockResult stockResult = null;
			for (int i = 0 ; i < prodList.size() ; i++) {
				POCOrderList item = prodList.get(i);

				//선구매 상품 아닌 경우 : 재고처리 실행하지 않음
				if(item.getPreProductYN()==0) {
					isPreProduct = false;
					logger.info("CancelStockProc=[선구매 상품 아님 : 재고처리 실행하지 않음]");
					returnValue = true;

					//유효구매 여부에 따라서 어느 한 상품이라도 유효하면 true
					if(!result.isPreProduct()) {
						result.setPreProduct(this.isPreProduct);
					}

					result.setSuccess(true);

				} else{ //선구매 상품인 경우 : 재고처리 실행함

					result.setPreProduct(true);

					//이벤트 상품에 대한 재고 차감 로직인경우
					if(isEvent) {
						if(orderDate != null)
							stockResult = soc.stockEventAddProcByCancel(eventId, item.getProductID(), orderDate, item.getOrderQty(), sql, bkoSql);
						else
							stockResult = soc.stockEventAddProcByCancel(eventId, item.getProductID(), item.getS_OrderDate(), item.getOrderQty(), sql, bkoSql);
					} else {
						stockResult = soc.posblStockAddProcByCancel(item.getProductID(), salePosblFrDy, item.getS_OrderDate(), item.getOrderQty(), sql, bkoSql);
					}

					logger.info("CancelStockProc=[재고처리 결과 : "+stockResult.getCode()+"]");

					// The first item whose stock is not restored fails the result and ends the loop.
					if(stockResult.getCode()==100) {
						result.setSuccess(true);
						returnValue = true;
					} else {
						result.setSuccess(false);
						returnValue = false;
						break;
					}

				}
			}

		} catch ( Exception ex ) {
			// Exceptions are logged and not rethrown; the caller gets a failed result.
			logger.error("GifticonCancelOrder.cancelStockProcl", ex);
			result = new ProcessResult(false);
		}

		return result;
	}

	
	/**
	 * 판매관리 처리 Method
	 * @param  prodList(Vector<POCOrderList>)		주문상품목록
	 * @param  pocId(String)                        가맹점코드
	 * @param  eventId(String)                      이벤트ID
	 * @param  prodOrdrId(String)                   상품주문ID
	 * @param  orderDate(String)                    주문생성일자
	 * @param  sql                                  SqlMapClient
	 * @return BOOLEAN                              성공여부
	 * @throws OrderException                       커스텀예외처리객체
	 */
	public boolean cancelSaleMng(Vector<POCOrderList> prodList, String pocId, String eventId, String prodOrdrId, String orderDate, SqlMapClient sql ) throws OrderException {

		// Reverses the sale-management counts through the event or normal cancel call and returns
		// true only on code 100. Exceptions are logged and return false, so a failure never
		// throws.
		boolean returnValue = false;
		try {

			SaleManagement saleMng = new SaleManagement(configPath);

			boolean isEvent = false;
			//이벤트 id 가 들어 있으면 이벤트
			if(eventId != null && eventId.length() > 0)
				isEvent = true;

			logger.debug("CancelSaleMng=["+pocId+"]["+prodOrdrId+"]["+orderDate+"]");
			logger.debug("CancelSaleMng=isEvent["+isEvent+"]["+prodOrdrId+"]");

			ISaleManagementResult saleResult = null;
			//이벤트 상품인 경우
			if(isEvent) {
				saleResult = saleMng.procEvtProdOrdMngCancel(pocId, eventId, prodList, prodOrdrId, orderDate, sql);

			} else { //일반 상품인 경우
				saleResult = saleMng.procSaleProdOrdMngCancel(pocId, prodList, prodOrdrId, orderDate, sql);

			}


			if ( saleResult.getCode() == 100) {
				returnValue = true;
			} else {
				returnValue = false;
			}

			logger.debug("CancelSaleMng=SaleResult["+isEvent+"]["+saleResult.getCode()+"]["+returnValue+"]");


		} catch ( Exception ex ) {
			logger.error("GifticonCancelOrder.cacelSaleMng", ex);
		}

		return returnValue;
	}

	
	/**
	 * 판매관리 처리 Method(pbill에 의한 처리)
	 * @param mobl(String)
	 * @param amount(int)
	 * @param orderDate(String)
	 * @param sql(SqlMapClient)
	 * @return boolean
	 * @throws OrderException
	 */
	public boolean cancelSaleMngPBill(String mobl, int amount, String orderDate, SqlMapClient sql ) throws OrderException {

		// Reverses the PBill amount management for the mobile number and amount, with true only on
		// code 100; exceptions are logged and return false.
		boolean returnValue = false;
		try {

			SaleManagement saleMng = new SaleManagement(configPath);

			logger.debug("CancelSaleMngPBill=["+mobl+"]["+orderDate+"]["+amount+"]");

			//PBill에 대한 판매관리 처리
			ISaleManagementResult saleResult = saleMng.procPbillSttlAmtMngCancel(mobl, amount, orderDate, sql);

			if ( saleResult.getCode() == 100) {
				returnValue = true;
			} else {
				returnValue = false;
			}

			logger.debug("CancelSaleMngPBill=["+returnValue+"]");

		} catch ( Exception ex ) {
			logger.error("GifticonCancelOrder.cancelSaleMngPBill", ex);
		}

		return returnValue;
	}


/**
 * Cancellation routines for OCB save points, credit, and mobile CPBS and IMPAY payments.
 */


	
	public IInqueryResult cancelOCBSavePoint(CancelAccountComplxParam cancelData, SqlMapClient sql) throws OrderException {
		// Cancels the latest successful, not-yet-cancelled OCB save of the order and records the
		// cancel as a new save row. For a partial cancel it then saves again for the lines that
		// remain. Invalid input returns ParameterError, a missing or already-cancelled save
		// returns NotExist or CancelledTransaction, and remote or DB errors return CancelFail.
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
		
		// A line-level cancel needs the list of cancelled sequences; a whole-order cancel does
		// not.
		if(cancelData.isOrderCancel() == false && cancelData.getCancelSeq() == null) {
			logger.debug("cancelOCBSavePoint=[Cancel Seq is null");
			returnValue = new InqueryResult();
			returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return	returnValue;
		}
		
		logger.debug("CancelOCBSavePoint=\ucde8\uc18c\ud6c4 \uc7ac \uc801\ub9bd["+cancelData.getCancelPartYN()+"]");
		// A partial cancel needs the account type, because the re-save sends it.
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
		// The DAO returns the latest matching row, if any.
		ocbAcmlLatestInfo = dao.getOcbAcmlListLate(ocbAcmlParam, sql);
		if(ocbAcmlLatestInfo == null) {
			logger.debug("CancelOCBSavePoint=\uc801\ub9bd \ub9ac\uc2a4\ud2b8 \uc5c6\uc74c");
			returnValue = new InqueryResult();
			returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
			returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
			return	returnValue;
		}
		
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
		// A cancel row that points to this save's approval number with the same CI and merchant
		// means it was already reversed.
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
		
		// One timestamp is split into an eight-digit date and a six-digit time, so both fields
		// describe the same instant.
		String		tradeDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String		ocbTradeDate = tradeDate.substring(0, 8);
		String		ocbTradeTime = tradeDate.substring(8);
		// cancel the OCB save
		CancelSavePointParam		csp = new CancelSavePointParam();
		
		csp.setTraceNumber(makeTraceNumber());;
		csp.setApprovalNumber(ocbAcmlLatestInfo.getOcb_aprvno());
		csp.setCardNumber(ocbAcmlLatestInfo.getCrd_no());
		int 	traceAmount = 0;		
		// The recorded save amount is used first; only when it is 0 does the amount passed by the
		// caller apply.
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
			
			// A null reply writes no row and returns ServerError.
			if(cancelResult == null) {
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
				return	returnValue;
			}

			// The new row takes the next sequence after the current maximum for this order and
			// POC.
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
			
		
			// Old rows without a request type are treated as IGB01, which also picks the price
			// basis for the re-save below.
			if(ocbAcmlLatestInfo.getOcb_req_cd() == null) {
				ocbAcmlLatestInfo.setOcb_req_cd("IGB01");				
			}
			
			saveAcmlParam.setOCBRequestType(ocbAcmlLatestInfo.getOcb_req_cd());
	
			
			// The cancel row is written whether or not the cancel succeeded, with SaveSuccessYN
			// showing which.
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
			
			dao.insertBKOOCB(saveAcmlParam, sql);
			
			// Only a successful cancel goes on to the re-save step.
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
			
			// The DAO returns the lines not in the cancelled sequences; a null list means nothing
			// is re-saved.
			List list = dao.getOCBSaveAvailableList(ableParam, sql);
			
			if(list != null) {
				saveAmount = 0;
				POCOrderList	listInfo = null;
				for(int i = 0; i < list.size(); i++) {
					listInfo = (POCOrderList)list.get(i);
					
					// IGB01 saves are re-saved on real price times quantity, other types on
					// per-unit save points times quantity. Under IGB01, remaining lines of 3000×2
					// and 1000×1 re-save 7000.
					if(ocbAcmlLatestInfo.getOcb_req_cd().equals("IGB01")) {
						saveAmount += (listInfo.getS_RealPrice().intValue()* listInfo.getOrderQty().intValue());
					} else {
						saveAmount += (listInfo.getOCBSavePoint().intValue() * listInfo.getOrderQty().intValue());						
					}
				}
			} else {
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
				// The re-save result replaces the cancel result; when nothing remains to save, the
				// cancel result is returned.
				returnValue = (InqueryResult)go.saveOCBPoint(ocbSaveParam, sql);
			}
		}
		
		return	returnValue;
	}
	
	
	
	
	
	
	/**
	 * Requires the PG approval number, order number, POC ID and amount, then asks Credit to cancel
	 * with an empty message. The reply, which may be null, is returned as is; other exceptions
	 * become ServerError.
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
	 * Needs no PG approval number; the cancel is keyed by order number, POC, orderer mobile number
	 * and amount.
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
	 * The settlement type code is passed to ImPay as the telecom value.
	 */
	public ProcessResult cancelMobileImpay(OrdSttlObj ordSttlData, SqlMapClient bkoSql) throws OrderException {
		if(ordSttlData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if(ordSttlData.getPg_aprvno() == null || ordSttlData.getOrd_no() == null || ordSttlData.getPoc_id() == null || ordSttlData.getS_sttl_amt() == null) {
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


    /**
     * OCB 포인트사용취소
     * @param ordSttlData 주문결제정보
     * @param sql SQL
     * @return ProcessResult 결과정보
     * @throws OrderException 커스텀exception
     */
    public ProcessResult cancelOCB(OrdSttlObj ordSttlData, SqlMapClient sql) throws OrderException{
        // Chooses the data for the point-use cancel. With no OCB record and no card, nothing was
        // spent and an empty success is returned. With no record but a card, the settlement row
        // and the configured merchant number are used. A record with neither CI nor card is
        // treated as old data and succeeds without a call. Any other record supplies its own card,
        // CI, approval number, date, amount and merchant.
        if(ordSttlData == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        if(ordSttlData.getPg_aprvno() == null || ordSttlData.getOrd_no() == null || ordSttlData.getPoc_id() == null || ordSttlData.getS_sttl_amt() == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
        ProcessResult returnValue = null;

        // The cancel's trade date and time are both cut from this single timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String tradeDate = sdf.format(new Date());
        String ocbTradeDate = tradeDate.substring(0, 8);
        String ocbTradeTime = tradeDate.substring(8, 14);

        OrderDAO dao = new OrderDAO();
        //OCB_ACML_L 테이블 내역을 이용하여 취소를 요청
        OcbAcmlLObj ocbAcmlParam = new OcbAcmlLObj();
        ocbAcmlParam.setOrd_no(ordSttlData.getOrd_no());
        ocbAcmlParam.setPoc_id(ordSttlData.getPoc_id());


        CancelUsePointParam cup = new CancelUsePointParam();

        // Returns the record with the highest sequence for this order and POC.
        OcbAcmlLObj ocbAcmlResult = dao.getOcbSttlListLatest(ocbAcmlParam, sql);	// 결제 정보에 대해 Max seq로 쿼리
        if(ocbAcmlResult == null && ordSttlData.getOcb_card_no() == null) {
            //결제내역 없음 //이전 상품 (OCB 포인트)이거나 OCB 포인트가 사용되지 않은 상품
            // 환불을 위한 내역 없음
            logger.debug("OCB 결제 내역 없음");
            returnValue = new ProcessResult(true);
            returnValue.setErrorCode("");
            returnValue.setErrorMessage("");
            return returnValue;
        } else if(ocbAcmlResult == null && ordSttlData.getOcb_card_no() != null) {
            //카드번호는 있으나 OCB 적립 내역 데이터가 없을경우 ORD_STTL_L 테이블 참조 취소요청
            cup.setCardNumber(ordSttlData.getOcb_card_no());
            cup.setTraceNumber(makeTraceNumber());
            cup.setTradeDate(ocbTradeDate);
            cup.setTradeTime(ocbTradeTime);
            cup.setApprovalNumber(ordSttlData.getPg_aprvno());
            cup.setOrgTradeDate(ordSttlData.getPg_aprv_dy());
            cup.setTradeAmount(ordSttlData.getS_sttl_amt());

            cup.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
            cup.setOcbMchntNo(ConfigReader.getProperty("OCB_MCHNT_NO"));
        } else {
            //결제내역 있음
            if((ocbAcmlResult.getCi() == null || ocbAcmlResult.getCi().equals(""))
                    && (ocbAcmlResult.getCrd_no() == null || ocbAcmlResult.getCrd_no().equals(""))) {
                logger.debug("OCB 카드번호없는 이전데이터임");
                returnValue = new ProcessResult(true);
                return returnValue;
            } else {
                cup.setCardNumber(ocbAcmlResult.getCrd_no());
                cup.setTraceNumber(makeTraceNumber());
                cup.setTradeDate(ocbTradeDate);
                cup.setTradeTime(ocbTradeTime);
                cup.setApprovalNumber(ocbAcmlResult.getOcb_aprvno());
                cup.setOrgTradeDate(ocbAcmlResult.getS_ocb_aprv_dy());
                cup.setTradeAmount(ocbAcmlResult.getSave_amt()+"");

                cup.setCompanyID(ConfigReader.getProperty("OCB_ORG_CODE"));
                cup.setOcbMchntNo(ocbAcmlResult.getNxmcht_id());
                cup.setCi(ocbAcmlResult.getCi());
            }
        }

        try{
            CancelAccountOCBP cao = new CancelAccountOCBP();
            returnValue = cao.cancelUsePoint(cup);
            logger.debug("CancelOCB returnValue=" + returnValue);
            if(returnValue != null)
            {
                logger.debug("CancelOCB=[" + returnValue.isSuccess() + "]["+returnValue.isSuccess()+"]["+returnValue.getErrorMessage()+"]");
                // On success the code and message are replaced with "100" and a fixed text; a
                // failed reply keeps the PG's own values.
                if(returnValue.isSuccess())
                {
                    returnValue.setErrorCode("100");
                    returnValue.setErrorMessage("결제취소성공");
                }
            }

        }  catch (OrderException oex) {
            logger.error(oex.getMessage(),oex);
            throw oex;
        } catch (Exception ex) {
            logger.error(ex.getMessage(),ex);

            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"),ex);
        }

        return returnValue;

    }
    /**
     * 휴대폰 결제 취소
     * @param ordSttlData 주문결제정보
     * @param sql SQL
     * @return ProcessResult 결과정보
     * @throws OrderException 커스텀exception
     */
    public ProcessResult cancelMobile(OrdSttlObj ordSttlData, SqlMapClient sql) throws OrderException{
        if(ordSttlData == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        // BAA19 may lack an approval number; every other type needs one.
        if(!ordSttlData.getSttl_typ_cd().equals("BAA19") && ordSttlData.getPg_aprvno() == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        if(ordSttlData.getOrd_no() == null || ordSttlData.getPoc_id() == null || ordSttlData.getS_sttl_amt() == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
        ProcessResult returnValue = null;
        try{
            CancelCellPhoneParam cancelParam = null;
            // BAA19 cancels also carry the POC ID, cancel type "C" and order amount; other types
            // send only the approval number, type and order number.
            if(ordSttlData.getSttl_typ_cd().equals("BAA19") ) { //BAA19 휴대폰 결제이면
                cancelParam = new CancelCellPhoneParam(ordSttlData.getPg_aprvno(), ordSttlData.getSttl_typ_cd());
                cancelParam.setPOCID(ordSttlData.getPoc_id());
                cancelParam.setOrderNumber(ordSttlData.getOrd_no());
                cancelParam.setCancelType("C");
                cancelParam.setOrderAmount(ordSttlData.getOrd_amt());
            } else {
                cancelParam = new CancelCellPhoneParam(ordSttlData.getPg_aprvno(), ordSttlData.getSttl_typ_cd());
                cancelParam.setOrderNumber(ordSttlData.getOrd_no());
            }
            cancelParam.setCancelMessage("");
            CellPhone mobile = new CellPhone();

            returnValue = mobile.cancel(cancelParam);
            if(returnValue != null) {
                logger.debug("CancelMobile=[" + returnValue.isSuccess() + "][" + ordSttlData.getSttl_typ_cd() + "][" + returnValue.getErrorCode() + "][" + returnValue.getErrorMessage() + "]");
            }

        }  catch (OrderException oex) {
            logger.error(oex.getMessage(),oex);
            throw oex;
        } catch (Exception ex) {
            logger.error(ex.getMessage(),ex);

            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"),ex);
        }

        return returnValue;


    }

    /**
     * 실시간 계좌이체 결제 취소
     * @param ordSttlData 주문결제정보
     * @param sql SQL
     * @return ProcessResult 결과정보
     * @throws OrderException 커스텀exception
     */
    public ProcessResult cancelRealTimeTransfer(OrdSttlObj ordSttlData, SqlMapClient sql) throws OrderException{
        if(ordSttlData == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        if(ordSttlData.getPg_aprvno() == null || ordSttlData.getOrd_no() == null || ordSttlData.getPoc_id() == null || ordSttlData.getS_sttl_amt() == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        ProcessResult returnValue = null;
        try {
            // The approval number and settlement type select the transfer; the cancel message is
            // empty.
            CancelRealtimeTransferParam cancelParam = new CancelRealtimeTransferParam(ordSttlData.getPg_aprvno(),ordSttlData.getSttl_typ_cd());
            cancelParam.setCancelMessage("");
            cancelParam.setPocId(ordSttlData.getPoc_id());

            RealtimeTransfer real = new RealtimeTransfer();

            returnValue = real.cancelRealtimeTransfer(cancelParam);
            if(returnValue != null) {
                logger.debug("CancelRealtimeTransfer=[" + returnValue.getErrorCode() + "][" + ordSttlData.getSttl_typ_cd() + "][" + returnValue.getErrorMessage() + "]");
            }

        }  catch (OrderException oex) {
            logger.error(oex.getMessage(),oex);
            throw oex;
        } catch (Exception ex) {
            logger.error(ex.getMessage(),ex);

            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"),ex);
        }

        return returnValue;


    }

    /**
     * 도토리 환급 처리
     * 도토리몰 전용 결제정보코드(CMN)만 추가로 받아서 처리한다
     * @param orderInfo
     * @param orderList
     * @param ordSttlData
     * @param sql
     * @return
     * @throws OrderException
     */
    public ProcessResult cancelDotori(POCOrderInfo orderInfo, POCOrderList orderList, OrdSttlObj ordSttlData, SqlMapClient sql) throws OrderException{

        if(ordSttlData == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        if(ordSttlData.getPg_aprvno() == null || ordSttlData.getOrd_no() == null || ordSttlData.getPoc_id() == null || ordSttlData.getS_sttl_amt() == null) {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }

        //네이트캐시 결제취소 정보 생성
        ProcessResult returnValue = null;

        try {
            // The order's CMN goes in as the external order number, and the product comes from the
            // single detail line passed in.
            CancelNateCashParam cancelParam = new CancelNateCashParam(ordSttlData.getSttl_typ_cd());
            cancelParam.setApprovalNumber(ordSttlData.getPg_aprvno());
            cancelParam.setOrderNumber(orderInfo.getOrderNo());
            cancelParam.setNateOrderNumber(orderInfo.getOrderCMN());
            cancelParam.setProductID(orderList.getProductID());

            NateCash nc = new NateCash();

            returnValue = nc.cancel(cancelParam);
            if(returnValue != null) {
                logger.debug("cancelDotori=[" + returnValue.isSuccess() + "][" + returnValue.getErrorCode() + "][" + returnValue.getErrorMessage() + "]");
            }


        }  catch (OrderException oex) {
            logger.error(oex.getMessage(),oex);
            throw oex;
        } catch (Exception ex) {
            logger.error(ex.getMessage(),ex);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"),ex);
        }

        return returnValue;
    }

    /**
     * Cuts to at most cutByte bytes of the platform default encoding without splitting a
     * character, whatever number of bytes it takes. A null str throws NullPointerException.
     */
    public String cutStr(String str, int cutByte) {
        // getBytes uses the platform default charset, the same one notCutKoreanByte measures with,
        // so both agree on byte counts.
        byte[] strByte = str.getBytes();
        // Strings shorter than cutByte come back unchanged.
        if(strByte.length<cutByte)
        {
            return str;
        }
        // For "ab가나" in a two-byte encoding with cutByte 5 the result is "ab가".
        return notCutKoreanByte(str, cutByte);
    }
    /**
     * 복합주문 정산 등록
     *
     * @param orderData 복합주문 객체
     * @param pocSql 상품공급처UP SqlMapClient
     * @param bkoSql 본사UP SqlMapClient
     * @return
     * @throws OrderException
     */
    public boolean insertComplxSttlList(AccountComplxParam orderData, SqlMapClient pocSql, SqlMapClient bkoSql)
            throws OrderException {

        // initComplxOrderYN runs outside the try, so its exceptions are not wrapped. The call
        // succeeds when the DAO reports at least one row written; a SQLException becomes
        // DatabaseError.
        boolean isSuccess = false;
        ComplxOrderDao orderDao = new ComplxOrderDao();

        /* 복합주문 정산 등록 프로세스 수행 전 공통 데이터 설정 */
        orderData.initComplxOrderYN();

        try {
            /* 복합주문 정산 등록 프로세스 수행 */
            int setNum = orderDao.insertComplxSttlList(orderData, pocSql, bkoSql);
            if(setNum > 0) isSuccess = true;

        } catch (SQLException se) {
            logger.error("["+ se.getErrorCode() + "]"+ se.getMessage(), se);
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), se.getMessage(), se);
        }

        return isSuccess;
    }

    /**
     * 충전형쿠폰 C_ID 생성
     * @param pocID
     * @param orderNo
     * @param ordSeq
     * @param cpno
     * @return C_ID
     */
    public synchronized String createCid(String pocID, String orderNo, int ordSeq, String cpno ){

        // 포맷: POC_ID, 주문번호, 순번, CPNO
        String tmpStr = String.format( "%-6s%-14s%08d%-12s", pocID, orderNo, (BigDecimal.valueOf(ordSeq)).intValue(), cpno );
        // The formatted key pads the fields to widths 6, 14, 8 and 12, with the sequence
        // zero-filled (5 gives "00000005"). Its 32-bit String.hashCode is rendered in hex, so the
        // ID is at most 8 characters, and two different orders can share one. Longer inputs are
        // not cut.
        int tmpNum = tmpStr.hashCode();

        String cid = Integer.toHexString( tmpNum );

        return cid;
    }

    /**
     * PG 결제취소 가능 여부 확인 (취소 가능하면 null 반환)
     */
    public InqueryResult getPGCancelDataChk(OrdSttlObj ordSttl){
        // Returns null when the PG still allows a cancel, or a result explaining why not. The
        // orderer mobile number is required for every type. Types outside the listed groups have
        // no deadline.
        InqueryResult returnValue = new InqueryResult();

        if(ordSttl == null || ordSttl.getSttl_typ_cd() == null || ordSttl.getPg_aprvno() == null || ordSttl.getOrdr_mobl() == null) {
            logger.debug("CancelSTTL=결제 정보 객체가 null이거나 필수 데이터가 null값");
            returnValue.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
            returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
            return returnValue;
        }

        boolean isB2B = false;

        logger.debug("CancelSTTL=[" + ordSttl.getPg_aprvno() + "], [" + ordSttl.getOrd_amt() + "][" +ordSttl.getOrdr_mobl() + "][" +ordSttl.getSttl_typ_cd() + "][" + isB2B + "]");
        // These types can be cancelled only within the approval month: the first six characters of
        // the approval date must equal the current yyyyMM.
        if(ordSttl.getSttl_typ_cd().equals("BAA15") || ordSttl.getSttl_typ_cd().equals("BAA16") ||   //가상계좌 혹은 에스크로 가상계좌
                ordSttl.getSttl_typ_cd().equals("BAA18") || ordSttl.getSttl_typ_cd().equals("BAA19") ||   //휴대폰 결제
                ordSttl.getSttl_typ_cd().equals("BAA22") || ordSttl.getSttl_typ_cd().equals("BAA23")) { //채번형 가상계좌, 채번형 에스크로 가상계좌

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
            if(!ordSttl.getPg_aprv_dy().substring(0,6).equals(sdf.format(new Date())))
            {
                //PG 결제 취소 기한이 초과된 상품
                logger.debug("소액결제=" + ordSttl.getPg_aprv_dy().substring(0,6) + ":" + sdf.format(new Date()) + " 결제월과 취소월이 상이");
                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpire"));
                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpire"));
                return returnValue;
            }

        }
        else if(ordSttl.getSttl_typ_cd().equals("BAA25") || ordSttl.getSttl_typ_cd().equals("BAA41")) //실시간계좌이체 KCP/CJ실시간계좌이체
        {

            int apprDate = Integer.parseInt(ordSttl.getPg_aprv_dy());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cald = Calendar.getInstance();
            cald.setTime(new Date());
            // Numeric yyyyMMdd comparison against the day 90 days back: an approval exactly 90
            // days old passes, one 91 days old fails.
            cald.add(Calendar.DAY_OF_YEAR, -90);	//90일 전
            int abaliableDay = Integer.parseInt(sdf.format(cald.getTime()));
            if(apprDate < abaliableDay)
            {
                //PG 결제 취소 기한이 초과된 상품
                logger.debug("실시간계좌이체_KCP=" + ordSttl.getPg_aprv_dy() + ":" + sdf.format(cald.getTime()) + " 취소 가능 기간 초과");
                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpireRealtime"));
                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpireRealtime"));
                return returnValue;
            }


        }
        else if(ordSttl.getSttl_typ_cd().equals("BAA14") || ordSttl.getSttl_typ_cd().equals("BAA39")) //실시간 계좌이체_INIcis
        {

            int apprDate = Integer.parseInt(ordSttl.getPg_aprv_dy());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cald = Calendar.getInstance();
            cald.setTime(new Date());
            // These types allow 30 days, with the same comparison as the 90-day rule.
            cald.add(Calendar.DAY_OF_YEAR, -30);	//30일 전
            int abaliableDay = Integer.parseInt(sdf.format(cald.getTime()));
            if(apprDate < abaliableDay)
            {
                //PG 결제 취소 기한이 초과된 상품
                logger.debug("실시간계좌이체_INIcis=" + ordSttl.getPg_aprv_dy() + ":" + sdf.format(cald.getTime()) + " 취소 가능 기간 초과");
                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpireRealtime"));
                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpireRealtime"));
                return returnValue;
            }
        }
        else if(ordSttl.getSttl_typ_cd().equals("BAA20")) //도토리, 30일 이내 결제한 상품은 결제취소 가능
        {
            int apprDate = Integer.parseInt(ordSttl.getPg_aprv_dy());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cald = Calendar.getInstance();
            cald.setTime(new Date());
            cald.add(Calendar.DAY_OF_YEAR, -30);	//30일 전
            int abaliableDay = Integer.parseInt(sdf.format(cald.getTime()));
            if(apprDate < abaliableDay)
            {
                //PG 결제 취소 기한이 초과된 상품
                logger.debug("네이트캐시(도토리)=" + ordSttl.getPg_aprv_dy() + ":" + sdf.format(cald.getTime()) + " 취소 가능 기간 초과");
                returnValue.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailByExpireRealtime"));
                returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailByExpireRealtime"));
                return returnValue;
            }
        }

        return null;
    }




	public int setRsvSendOrd(AccountComplxParam orderCash, SqlMapClient bkoSql) throws SQLException{
		
		ComplxOrderDao orderDao = new ComplxOrderDao();   
		int result = orderDao.setRsvSendOrd(orderCash, bkoSql);
		
		return result;
	}
		
	// Dispatches the PG cancellation by settlement type code; unknown codes return null
	public ProcessResult cancelPGAprv(OrdSttlObj ordSttlInfo, SqlMapClient bkoSql) throws OrderException, SQLException {
	
		ProcessResult pgResult = null;

		// Each settlement code is routed to one cancel method, and codes that share a method
		// differ only in the log text. BAA32 and BAA33 make no call and return null, as do unknown
		// codes.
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
			// BAA20 needs the order and its first detail line, because cancelDotori sends the
			// order CMN and that line's product.
			OrderDAO dao = new OrderDAO();
			POCOrderInfo orderInfo = dao.getBKOOrderInfo(ordSttlInfo.getOrd_no(), ordSttlInfo.getPoc_id(), bkoSql);
			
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
			return null;
		}


		// Success and failure both return the PG result; only the log line differs.
		if ( pgResult != null && pgResult.isSuccess() ) {
				
			logger.info("CancelOrder=[PG 결제 취소 성공]");
				
			return pgResult;
				
		} else {
				
			logger.error("CancelOrder=[PG 결제 취소 실패]");
				
			return pgResult;
		}
	}

	/**
	 * Runs only the spending-limit check and, when it passes, returns success carrying the
	 * approval number and date already on the order; no PG call is made. A non-1000 limit code is
	 * mapped by getLimitErrorResult.
	 */
	public AccountOrderResult orderMobileWEBWAP(AccountComplxParam orderData, SqlMapClient sql, SqlMapClient bkoSql)
			throws OrderException {

		AccountOrderResult returnResult = null;

		SaleManagement sale = null;
		try {
			sale = new SaleManagement(configPath);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}

		
		logger.debug("OrderMobileWEBWAP= MDN[" + orderData.getOrderMDN() + "] DATE["
				+ orderData.getOrderDate() + "] ID[" + orderData.getOrderMemberID() + "] OCB["
				+ orderData.getOCBCardNumber() + "]");

		// Integer.parseInt on the amount throws for a null or non-numeric value before any check.
		LimitResult limitResult = checkLimit(orderData.getPOCID(), orderData.getOrderMDN(), orderData.getAccountTypeCode(), Integer.parseInt(orderData.getAccountAmount()), sql);
	
		if (limitResult == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
		} else if (limitResult.getErrorCode() != 1000 ) {
			
			returnResult = new AccountOrderResult();
			getLimitErrorResult(returnResult, limitResult.getErrorCode());
			
			return returnResult;
		}

		// Web/WAP phone billing makes no PG call: the approval number and date handed in are recorded.
		returnResult = new AccountOrderResult();
		returnResult.setOrderNo(orderData.getOrderNumber());
		returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
		returnResult.setPhoneAprvno(orderData.getPGApprovalNumber());
		returnResult.setPhoneAprvDy(orderData.getAccountPGDate());

		return returnResult;
	}
	
	
			
	/**
	 * Limit check, then a refusal if a mobile payment row already exists for the order, then the
	 * PG payment by settlement type. Success returns the phone approval number and date; for BAA19
	 * the payment is also recorded, and the PG approval is cancelled when that record fails. Any
	 * non-OrderException becomes ServerError.
	 */
	public AccountOrderResult orderMobileCPBS(AccountComplxParam orderData, SqlMapClient sql,SqlMapClient bkoSql) throws OrderException {

		if (orderData == null){
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		AccountOrderResult returnResult = null;

		OrderDAO dao = new OrderDAO();
		SaleManagement sale = null;
		try {
			sale = new SaleManagement(configPath);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}

		logger.debug("OrderCPBS= MDN[" + orderData.getOrderMDN() + "] DATE["
				+ orderData.getOrderDate() + "] ID[" + orderData.getOrderMemberID() + "] OCB["
				+ orderData.getOCBCardNumber() + "]"
				+ " Order Number [" + orderData.getOrderNumber() + "]");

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
				// An existing payment row for this POC and order returns FailApproval before any
				// PG call.
				if (dao.existMCashPay(orderData.getPOCID(), orderNumber, bkoSql)){
					
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.FailApproval"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.FailApproval"));
					
					return returnResult;
				}
				
				// BAA22 and BAA23 approve the bill string with the approval number as both auth
				// number and TID; on success the PG's approval number replaces the one on the
				// order.
				if (orderData.getAccountTypeCode().equals("BAA23") || orderData.getAccountTypeCode().equals("BAA22")) {
					CellPhone cell = new CellPhone();
					
					AccountCellPhoneParam accData = new AccountCellPhoneParam(orderData.getBillString(), orderData.getAccountTypeCode());
					accData.setBillAuthNumber(orderData.getPGApprovalNumber());
					accData.setAccountPrice(Integer.parseInt(orderData.getAccountAmount(), 10));
					accData.setTID(orderData.getPGApprovalNumber());

					pgResult = cell.account(accData);
					if(pgResult.isSuccess()){
						logger.debug("OrderDanal=[결제성공], [" + pgResult.getAppovalNumber() + "]");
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
					
					// Telecom codes 1, 3 and 5 map to fixed IDs; any other code is sent as its
					// decimal string.
					switch(orderData.getTelecom())
		      		{
		      			case 1: accData.setTelecomID("SKT"); break;
		      			case 3: accData.setTelecomID("KTF"); break;
		      			case 5: accData.setTelecomID("LGT"); break;
		      			default: accData.setTelecomID(orderData.getTelecom()+ "");
		      		}
					logger.info("accData [" + accData.toString() +"]");
					pgResult = cell.account(accData);		
					
					// A duplicate approval number, or a failed lookup, cancels the new BAA19
					// approval and returns PGTIDDuplicate.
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
				    // Connect type 1 is web and needs a personal ID of at least 12 characters; 6
				    // is Wi-Fi; anything else is WAP.
				    if (orderData.getConnectType() == 1 ) {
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
			
			
				// A PG failure returns FailApproval with the PG message when there is one.
				if (pgResult.isSuccess() == false) {
					logger.debug("OrderCPBS 결제실패[" + pgResult.getErrorCode() + "]" + "[" + pgResult.getErrorMessage() + "]");
					
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.FailApproval"));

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
					switch(orderData.getTelecom())
		      		{
		      			case 1: commID = "SKT"; break;
		      			case 3: commID = "KTF"; break;
		      			case 5: commID = "LGT"; break;
		      		}
		
					try {
						// The telecom ID is left null for codes other than 1, 3 and 5.
						dao.insertBKOMCashPay(orderData.getPOCID(), orderNumber, 
											pgResult.getAppovalNumber(), null, 
											orderData.getOrderAmount(), orderData.getOrderMDN(), 
											commID, "Y", pgResult.getErrorCode(), pgResult.getErrorMessage(), bkoSql);
					} catch(OrderException e) {
						// When recording fails, the approval is cancelled with the MCASH_ERROR
						// type before the exception is rethrown.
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
		
		// Does nothing for a missing or failed result. BAA19 cancels through CellPhone with type
		// MCASH_ERROR, and BAA22 and BAA23 through CellPhone with their own code. Otherwise
		// telecom 1 cancels through CPBS and telecoms 3 and 5 through ImPay as BAA01 or BAA02; any
		// other telecom goes to ImPay without a telecom value.
		if( accountResult == null || !accountResult.isSuccess() ){
			return ;
		}

		CancelAccountParam param = new CancelAccountParam(orderNumber);
		param.setPOCID(orderData.getPOCID());
		param.setAccountAmount(orderData.getAccountAmount());
		
		logger.info(" orderData.getOrderMDN() : " + orderData.getOrderMDN());
		param.setOrdr_mobl(orderData.getOrderMDN());

		logger.info(" orderData.getTelecom() : " + orderData.getTelecom());
		logger.info(" orderData.getAccountType() : " + orderData.getAccountTypeCode());
		param.setPGApprovalNumber(accountResult.getAppovalNumber());
		
		try {
			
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
	


	/**
	 * Maps the telecom to a pay type for the limit check, then pays by web (connect type 1) or WAP
	 * through ImPay. A PG failure returns the OCBError resource code with the PG message, and
	 * success ends with code 100.
	 */
	public AccountOrderResult orderMobileIMPAY(AccountComplxParam orderData, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException {
		if (orderData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		AccountOrderResult returnResult = null;
		SaleManagement sale = null;
		try {
			sale = new SaleManagement(this.configPath);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		logger.debug("OrderIMPay= MDN[" + orderData.getOrderMDN() + "] DATE[" + orderData.getOrderDate() + "] ID["
				+ orderData.getOrderMemberID() + "] OCB[" + orderData.getOCBCardNumber() + "]");

		// 통신사별 결제 유형 코드
		String PAY_TYPE_MOBILE = "";
		// Telecom 1 maps to BAA05, 3 to BAA01 and 5 to BAA02; any other telecom leaves an empty
		// code, which checkLimit passes with 1000.
		if (orderData.getTelecom() == 1) {
			PAY_TYPE_MOBILE = "BAA05";
		} else if (orderData.getTelecom() == 3) {
			PAY_TYPE_MOBILE = "BAA01";
		} else if (orderData.getTelecom() == 5) {
			PAY_TYPE_MOBILE = "BAA02";
		}

		LimitResult limitResult = this.checkLimit(orderData.getPOCID(), orderData.getOrderMDN(), PAY_TYPE_MOBILE,
				Integer.parseInt(orderData.getAccountAmount()), sql);
		if (limitResult == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
					ConfigReader.getResource("AccountResult.Description.ServerError"));
		}
		if (limitResult.getErrorCode() != 1000) {
			returnResult = new AccountOrderResult();
			this.getLimitErrorResult(returnResult, limitResult.getErrorCode());
			return returnResult;
		}

		try {
			returnResult = new AccountOrderResult();
			String orderNumber = orderData.getOrderNumber();
			ProcessResult pgResult = null;
			ImPay impay = new ImPay();
			try {
				if (orderData.getConnectType() == 1) {
					pgResult = impay.accountWeb(orderData, bkoSql);
				} else {
					pgResult = impay.accountWap(orderData, bkoSql);
				}
				if (!pgResult.isSuccess()) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Order.OCBError"));
					returnResult.setDescription(pgResult.getMessage());
					return returnResult;
				}
				returnResult.setOrderNo(orderNumber);
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
			} catch (OrderException oe) {
				logger.error(oe.getMessage(), oe);
				throw oe;
			} catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
						ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
			}
			returnResult.setOrderNo(orderNumber);
			returnResult.setCode(100);
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
			return returnResult;
		} catch (OrderException ex) {
			logger.error(ex.getMessage(), ex);
			throw ex;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
					ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
		}
	}
	
	/**
	 * The pre-order checks of insertOrder without any write: receive limits first, then
	 * per-product sale limits when an order key exists. The event path is chosen by the event
	 * flag, not by the event ID. The first failure returns ReceiverExceedLimit or OrderLimit;
	 * otherwise Success.
	 */
	public IAccountOrderResult checkProductLimit(AccountComplxParam prodInfo, int pocType, SqlMapClient bkoSql, SqlMapClient pocSql) throws Exception {
		AccountOrderResult RTN_RES = null;
		/**
		 * 1. Receive Check
		 */

		ReceiveLimitResult limitResult = this.checkOrderLimit(prodInfo, pocType, bkoSql);
		if (limitResult == null) {
			logger.debug("orderValid : \uc218\uc2e0\uc81c\ud55c \uccb4\ud06c \uacb0\uacfc \uc5d0\ub7ec");
			RTN_RES = new AccountOrderResult();
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return RTN_RES;
		}
		// A refusal carries the merged receive-limit message, which lists the MDNs that failed.
		if (!limitResult.isCanReceive()) {
			logger.debug("orderValid : \uc218\uc2e0\uc81c\ud55c \uccb4\ud06c \uacb0\uacfc \uc218\uc2e0\uc81c\ud55c \ucd08\uacfc\ub85c \uc8fc\ubb38 \uc2e4\ud328");
			RTN_RES = new AccountOrderResult();
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ReceiverExceedLimit"));
			RTN_RES.setDescription(limitResult.getErrorMessage());

			return RTN_RES;
		}
		/**
		 * 3. SaleManagement Check
		 */
		// 판매정책 체크시 필요한 데이터를 얻어온다.
		String saleCheckData = this.getOrderKey(prodInfo);
		logger.debug("Order SaleManagement Check Data[" + saleCheckData + "]");
		Vector<AccountComplxOrderInfo> orderList = prodInfo.getOrderList();

		AccountComplxOrderInfo ACNT_COMPLX_ORD_INFO = null;

		ISaleManagementResult saleMResult = null;
		SaleManagement sale = new SaleManagement(this.configPath);
		if (saleCheckData != null) {
			POCInfo POC_INFO = null;
			POC_INFO = this.getPOCInfo(prodInfo.getPOCID(), pocSql);
			// 상품별 주문 수량 합계
			Hashtable<String, Integer> PROD_PARAM = new Hashtable<String, Integer>();
			Integer tempQty = null;
			String tmpProdId = "";
			// Quantities are summed per product as in insertOrder, so lines of 1 and 2 for one
			// product are checked as 3.
			for (int i = 0; i < prodInfo.getOrderList().size(); i++) {
				tempQty = null;
				ACNT_COMPLX_ORD_INFO = (AccountComplxOrderInfo) orderList.elementAt(i);

				tempQty = (Integer) PROD_PARAM.get(ACNT_COMPLX_ORD_INFO.getProductID());
				if (tmpProdId == "")
					tmpProdId = ACNT_COMPLX_ORD_INFO.getProductID();
				if (tempQty == null) {
					tempQty = new Integer(ACNT_COMPLX_ORD_INFO.getQty());
					PROD_PARAM.put(ACNT_COMPLX_ORD_INFO.getProductID(), tempQty);
				} else {
					tempQty = (int) tempQty + ACNT_COMPLX_ORD_INFO.getQty();
					PROD_PARAM.remove(ACNT_COMPLX_ORD_INFO.getProductID());
					PROD_PARAM.put(ACNT_COMPLX_ORD_INFO.getProductID(), tempQty);
				}
			}
			Iterator<String> keys = PROD_PARAM.keySet().iterator();
			String key = null;
			while (keys.hasNext()) {
				key = keys.next();
				tempQty = PROD_PARAM.get(key);
				// 함수구분
				if (prodInfo.isEvtYN()) {
					saleMResult = sale.checkEventProduct(prodInfo.getEventID(), key, saleCheckData,
							POC_INFO.getPOCType(), tempQty, pocSql);
				} else {
					saleMResult = sale.checkNormalProduct(key, saleCheckData, POC_INFO.getPOCType(), tempQty, pocSql);
				}
				if (saleMResult.getCode() != 100) {
					RTN_RES = new AccountOrderResult();
					RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.OrderLimit"));
					RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.OrderLimit"));
					return RTN_RES;
				}
			}
		}
		RTN_RES = new AccountOrderResult();
		RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
		return RTN_RES;
	}

	/**
	 * Runs the named iBATIS statement and casts the single value it returns to a String.
	 */
	public String getRsvSendNo(AccountComplxParam orderCash, SqlMapClient bkoSql) throws SQLException {
		return (String) bkoSql.queryForObject("BKOComplxOrderInsert.getRsvSendNo", orderCash);
	}
	
	/**
	 * The update counterpart of insertRsvSendList: the same stamping, stopping at the first
	 * failure; an empty list succeeds.
	 */
	public ProcessResult setRsvSendList(AccountComplxParam orderCash, SqlMapClient bkoSql) throws OrderException {
		ProcessResult result = null;
		boolean isSuccess = false;
		ComplxOrderDao dao = new ComplxOrderDao();
		try {
			// 예약발송의 대한 멤버 설정
			Vector<AccountComplxOrderInfo> orderList = orderCash.getOrderList();
			for (AccountComplxOrderInfo orderInfo : orderList) {
				orderInfo.setRsvSendHistrNo(orderCash.getRsvOrdNo());
				isSuccess = dao.setRsvSendHistr(orderInfo, bkoSql);
				logger.debug("rsvHistrNo isSuccess= [" + isSuccess + "]");
				if (!isSuccess) {
					result = new ProcessResult(false);
					result.setErrorCode(ConfigReader.getResource("AccountResult.Code.RsvSendHistrInsert"));
					result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.RsvSendHistrInsert"));
					return result;
				}
			}
			result = new ProcessResult(true);
			result.setErrorCode(ConfigReader.getResource("AccountResult.Code.Success"));
			result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.Success"));
		}  catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new com.brimevia.order.OrderException(ConfigReader.getResource("AccountResult.Code.SystemError"),
					ex.getMessage(), ex);
		}
		return result;
	}
	/**
	 * Plain delegation; the DAO's result is returned unchanged.
	 */
	public ProcessResult setRsvOrdno(AccountComplxParam order, SqlMapClient bkoSql)  throws SQLException{
		ComplxOrderDao dao = new ComplxOrderDao();
		ProcessResult result = dao.setRsvOrdno(order, bkoSql);
		return result;
	}
	/**
	 * Noti 처리 : 기 발급된 PG_TID가 존재 하는지 체크 후 발급 여부 리턴
	 * 
	 * @param pgApprovalNumber
	 * @param pocSqlClient
	 * @return
	 */
	public boolean checkNoPgTID(String pgApprovalNumber, SqlMapClient pocSqlClient) {
		// Same fail-closed rule as checkTID: a lookup OrderException reports a duplicate.
		boolean isDuplicate = true;
		ComplxOrderDao dao = null;
		try {
			dao = new ComplxOrderDao();
			isDuplicate = dao.duplicateNoPgTID(pgApprovalNumber, pocSqlClient);
		} catch (OrderException oe) {
			isDuplicate = true;
		}
		return isDuplicate;
	}

	/**
	 * Sends the current coupon states of an order's detail rows, or of one sequence, to the
	 * configured modify URL as a modify/issueState request with service code 102. A response is
	 * read only for HTTP 200 and is only logged; any other status returns quietly. IO errors from
	 * the call propagate.
	 */
	public void couponCombinationModify(String ord_no, String poc_id, String ord_seq, SqlMapClient pocSqlClient,SqlMapClient bkoSqlClient) throws ClientProtocolException, IOException, OrderException, SQLException{
		int HTTP_TIMEOUT = 5000;
		
		/**
		 * 변경 대상 리스트 조회
		 */
		
		OrderDAO dao = new OrderDAO();
		
		BKOOrderListDetailInfo detailInfo = new BKOOrderListDetailInfo();
		detailInfo.setOrderNo(ord_no);
		detailInfo.setPOCID(poc_id);
		if(ord_seq != null && !ord_seq.isEmpty()){
			detailInfo.setOrderSeq(ord_seq);
		}
		// An empty ord_seq leaves the sequence unset, so every detail row of the order is loaded.
		Vector<BKOOrderListDetailInfo> modiftInfo = dao.getBKOOrderListDetailInfo(detailInfo, bkoSqlClient);
		
		/**
		 * Request DATA
		 */
		CouponBody<CouponChangeStatus> issueBody = new CouponBody<CouponChangeStatus>();
		issueBody.setAPIID("modify/issueState");
		issueBody.setTraceNumber(com.skplanet.combination.util.CommonUtil.makeTraceNumber());
		issueBody.setIssueServiceCode(102);
	
		CouponChangeStatus ccs = new CouponChangeStatus();
		ccs.setIssueServicecode(102);
	
		/**
		 * Coupon DATA Binding
		 */
		HashMap orderInfoMap = new HashMap();
		orderInfoMap.put("ORD_NO", ord_no);
		orderInfoMap.put("POC_ID", poc_id);
		if(ord_seq != null && !ord_seq.equals(""))
			orderInfoMap.put("POC_ID", poc_id);
		// The receiver query covers every line of the order; getRcvrIdInfoList then keeps the rows
		// of each line's sequence.
		ArrayList<HashMap> rcvrinfo = (ArrayList<HashMap>) bkoSqlClient.queryForList("CpnoGenerator.selectRcvrInfo",orderInfoMap);
	
		for (BKOOrderListDetailInfo tmpInfo : modiftInfo) {
			CouponChangeInfo cci = new CouponChangeInfo();
			cci.setProductID(tmpInfo.getProductID());
			cci.setCouponNumber(tmpInfo.getCouponNumber());
			cci.setCouponStatus(tmpInfo.getCouponStatus());
			cci.setUpdateDate(DateUtil.dateToString(new Date()));
			cci.setReceiver(getRcvrIdInfoList(rcvrinfo, ""+tmpInfo.getOrderSeq()));
			ccs.addModifyData(cci);
		}
		
		issueBody.addrData(ccs);
	
		/**
		 * Make Data to JSon String
		 */
		Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
		String jsonRepresentation = gson.toJson(issueBody);
		logger.debug("JSong Request = "+jsonRepresentation);
	
		String url = ConfigReader.getProperty("COMBINATION_COUPON_MODIFY_URL").toString();
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		
		JSonEntity js =new JSonEntity(jsonRepresentation,"UTF-8");
		
		post.setEntity(js);
		post.addHeader("Content-Type","application/json; charset=EUC-KR");
		post.addHeader("Accept", "application/json");
		
		// Set the timeout in milliseconds until a connection is established.
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,HTTP_TIMEOUT);
		
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,HTTP_TIMEOUT+1000);
	
		HttpResponse response;
	
		try {
			response = httpclient.execute(post);
			logger.debug("Http respone Code = "+response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == 200) {
				/**
				 * 전문에 담긴 Header 정보를 확인하기 위해
				 */
				for(Header hea : response.getAllHeaders()) {
					logger.debug("JSon Result : Header = "+hea.getName()+" : "+hea.getValue());
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"));
				StringBuffer sb = new StringBuffer(); 
				String resultString = null; 
				while((resultString=reader.readLine()) != null){ 
					logger.debug("==========>"+new String(resultString.getBytes("UTF-8")));
					sb.append(resultString); 
				}
				logger.debug("JSon Result : " + new String(response.toString().getBytes("UTF-8"), "UTF-8"));
	
				Type crType = new TypeToken<CouponResponse<CouponChangeResult>>() {}.getType();
				CouponResponse<CouponChangeResult> cr = null;
			
				cr = gson.fromJson(sb.toString(), crType);
				logger.debug("JSon Result Class = "+cr);
			}
		} finally {
			// The connection manager is released on every path, including when execute throws.
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Registers an order's coupons at the configured issue URL with the register API and service
	 * code 102. Every coupon gets the orderer's ID list and its own receivers. The response is
	 * read only for HTTP 200 and only logged.
	 */
	public void couponCombination(String ordNo,String pocId, String ordSeq, SqlMapClient sql,SqlMapClient bkoSql) throws ClientProtocolException, IOException, SQLException{
		int HTTP_TIMEOUT = 5000;
		/**
		 * 1. Coupon DATA Binding
		 */
		HashMap orderInfoMap = new HashMap();
		orderInfoMap.put("ORD_NO", ordNo);
		orderInfoMap.put("POC_ID", pocId);
		if(ordSeq != null && !ordSeq.equals("")){
			// ORD_SEQ is added only when given, so the three queries below cover either one line
			// or the whole order.
			orderInfoMap.put("ORD_SEQ", ordSeq);
		}
		/**
		 * 2. Coupon DATA Binding
		 */
		ArrayList<CouponIssueInfo> saleCpnoInfoList = (ArrayList<CouponIssueInfo>) sql.queryForList("CpnoGenerator.selectCouponInfo",orderInfoMap);
		/**
		 * 3. 주문정보 Binding
		 */
		HashMap ordrMap = (HashMap) sql.queryForObject("CpnoGenerator.selectOrdrInfo",orderInfoMap);
		/**
		 * 4. 수신정보 Binding
		 */
		ArrayList<HashMap> rcvrinfo = (ArrayList<HashMap>) sql.queryForList("CpnoGenerator.selectRcvrInfo",orderInfoMap);
		/**
		 * 5. TraceId 생성
		 */
		new Random(System.currentTimeMillis());
		/**
		 * 6. Request DATA
		 */
		CouponBody<CouponIssue> issueBody = new CouponBody<CouponIssue>();
		issueBody.setIssueServiceCode(102);
		issueBody.setAPIID("register");
		issueBody.setTraceNumber(com.skplanet.combination.util.CommonUtil.makeTraceNumber());
		CouponIssue issueData = new CouponIssue();
		issueData.setIssueServiceCode(102);
		/**
		 * 7. 구매자 정보 Binding
		 */
		ArrayList<IDInfo> ordrIdInfo = this.getOrdrIdInfoList(ordrMap);
	
		/**
		 * 8. COUPON, 구매자ID, 수신자 정보 BIND
		 */
		ArrayList<CouponIssueInfo> tmpIdInfo = new ArrayList<CouponIssueInfo>();
		for(CouponIssueInfo issuInfo : saleCpnoInfoList) {
			issuInfo.setOrder(ordrIdInfo);
			// The coupon's approval number is used as the order-sequence key when its receivers
			// are picked.
			issuInfo.setReceiverUser(this.getRcvrIdInfoList(rcvrinfo, issuInfo.getApprovalNumber()));
			tmpIdInfo.add(issuInfo);
		}
		issueData.setCouponData(tmpIdInfo);
	
		issueBody.addrData(issueData);
	
		/**
		 * 9. Make Data to JSon String
		 */
		Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
		String jsonRepresentation = gson.toJson(issueBody);
		logger.debug("Registration\n"+jsonRepresentation);
	
		/**
		 * 10.Http Connection & Registration
		 */
		String url = ConfigReader.getProperty("COMBINATION_COUPON_ISSU_URL").toString();
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		
		JSonEntity js = new JSonEntity(jsonRepresentation,"UTF-8");
		
		// This entity only supplies content-type values for the log lines below; the request body
		// is js.
		StringEntity stringEntity = new StringEntity(new String(jsonRepresentation.getBytes("UTF-8"),"UTF-8"),ContentType.create("application/json", "UTF-8"));
		
		post.setEntity(js);
		post.addHeader("Content-Type","application/json; charset=EUC-KR");
		post.addHeader("Accept", "application/json");
		logger.debug("he.getContentType().getName()="+stringEntity.getContentType().getName());
		logger.debug("he.getContentType().getValue()="+stringEntity.getContentType().getValue());
		new BufferedReader(new InputStreamReader(stringEntity.getContent(), "utf-8"));
		BufferedReader jsonReader = new BufferedReader(new InputStreamReader(js.getContent(), "utf-8"));
		
		logger.debug("JSon Http Post = "+post.toString() + "\n"+jsonReader.readLine());
		
		// Set the timeout in milliseconds until a connection is established.
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,HTTP_TIMEOUT);
		
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,HTTP_TIMEOUT+1000);
	
		HttpResponse response;
	
		try {
			response = httpclient.execute(post);
			logger.debug("Http respone Code = "+response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == 200) {
				/**
				 * 전문에 담긴 Header 정보를 확인하기 위해
				 */
				for(Header hea : response.getAllHeaders()) {
					logger.debug("JSon Result : Header = "+hea.getName()+" : "+hea.getValue());
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"));
				StringBuffer sb = new StringBuffer(); 
				String resultString = null; 
				while((resultString=reader.readLine()) != null){ 
					logger.debug("==========>"+new String(resultString.getBytes("EUC_KR")));
					sb.append(resultString); 
				}
				logger.debug("JSon Result : " + new String(response.toString().getBytes("UTF-8"), "UTF-8"));
	
				Type crType = new TypeToken<CouponResponse<CouponIssueResult>>() {}.getType();
				CouponResponse<CouponIssueResult> cr = null;
			
				cr = gson.fromJson(sb.toString(), crType);
				logger.debug("JSon Result Class = "+cr);
			}
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		
	}


// Builds lists of IDInfo entries for the receivers of an order and for the orderer,
// from their member data maps.
	
	private ArrayList<IDInfo> getRcvrIdInfoList(ArrayList<HashMap> rcvrinfo, String ord_seq) {
		
		// Keeps only rows whose ORD_SEQ string equals ord_seq and adds one IDInfo per non-empty
		// field, in a fixed order: member ID 01, member number 09, NX member ID 03, e-mail 06,
		// mobile 04. A row with RCVR_MBR_ID "u1" and RCVR_MOBL "m1" gives two entries, 01 then 04.
		ArrayList<IDInfo> idInfoList = new ArrayList<IDInfo>();
		IDInfo idInfoTmp = null;
	
		for (HashMap tmpInfo : rcvrinfo) {
			
			if (tmpInfo.get("ORD_SEQ") == null || !tmpInfo.get("ORD_SEQ").toString().equals(ord_seq)) {
				continue;
			} 

			if (tmpInfo.get("RCVR_MBR_ID") != null && !tmpInfo.get("RCVR_MBR_ID").toString().equals("")) {
				idInfoTmp = new IDInfo();
				idInfoTmp.setIDType("01");
				idInfoTmp.setIDValue(tmpInfo.get("RCVR_MBR_ID").toString());
				idInfoList.add(idInfoTmp);
			}
				
			if (tmpInfo.get("RCVR_MBR_NO") != null && !tmpInfo.get("RCVR_MBR_NO").toString().equals("")) {
				idInfoTmp = new IDInfo();
				idInfoTmp.setIDType("09");
				idInfoTmp.setIDValue(tmpInfo.get("RCVR_MBR_NO").toString());
				idInfoList.add(idInfoTmp);
			}
			
			if (tmpInfo.get("RCVR_NXMBR_ID") != null && !tmpInfo.get("RCVR_NXMBR_ID").toString().equals("")) {
				idInfoTmp = new IDInfo();
				idInfoTmp.setIDType("03");
				idInfoTmp.setIDValue(tmpInfo.get("RCVR_NXMBR_ID").toString());
				idInfoList.add(idInfoTmp);
			}
					
			if (tmpInfo.get("RCVR_EMAIL") != null && !tmpInfo.get("RCVR_EMAIL").toString().equals("")) {
				idInfoTmp = new IDInfo();
				idInfoTmp.setIDType("06");
				idInfoTmp.setIDValue(tmpInfo.get("RCVR_EMAIL").toString());
				idInfoList.add(idInfoTmp);
			}
					
			if (tmpInfo.get("RCVR_MOBL") != null && !tmpInfo.get("RCVR_MOBL").toString().equals("")) {
				idInfoTmp = new IDInfo();
				idInfoTmp.setIDType("04");
				idInfoTmp.setIDValue(tmpInfo.get("RCVR_MOBL").toString());
				idInfoList.add(idInfoTmp);
			}	
		}
		
		return idInfoList;
	}
	

	/**
	 * The orderer counterpart: reads the ORDR_ keys of one map and uses the same type codes in the
	 * same order. A null map throws NullPointerException.
	 */
	private ArrayList<IDInfo> getOrdrIdInfoList(HashMap ordrIdMap) {
		
		ArrayList<IDInfo> idInfoList = new ArrayList<IDInfo>();
		IDInfo idInfoTmp = null;
	
		if (ordrIdMap.get("ORDR_MBR_ID") != null && !ordrIdMap.get("ORDR_MBR_ID").toString().equals("")) {
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("01");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_MBR_ID").toString());
			idInfoList.add(idInfoTmp);
		}
			
		if (ordrIdMap.get("ORDR_MBR_NO") != null && !ordrIdMap.get("ORDR_MBR_NO").toString().equals("")) {
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("09");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_MBR_NO").toString());
			idInfoList.add(idInfoTmp);
		}
		
		if (ordrIdMap.get("ORDR_NXMBR_ID") != null && !ordrIdMap.get("ORDR_NXMBR_ID").toString().equals("")) {
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("03");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_NXMBR_ID").toString());
			idInfoList.add(idInfoTmp);
		}
				
		if (ordrIdMap.get("ORDR_EMAIL") != null && !ordrIdMap.get("ORDR_EMAIL").toString().equals("")) {
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("06");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_EMAIL").toString());
			idInfoList.add(idInfoTmp);
		}
				
		if (ordrIdMap.get("ORDR_MOBL") != null && !ordrIdMap.get("ORDR_MOBL").toString().equals("")) {
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("04");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_MOBL").toString());
			idInfoList.add(idInfoTmp);
		}	
		
		return idInfoList;
	}
	
}
