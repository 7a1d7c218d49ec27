package com.dalnovik.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.IAccountOrderResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.SaleManagement;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.order.dto.AccountComplxSttlInfo;
import com.dalnovik.util.CommonUtil;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Places orders paid with one or more payment means, charging each means and cancelling PG
 * payments on failure.
 */
public class GifticonComplxOrder 
{
    private static final Logger logger = Logger.getLogger(GifticonComplxOrder.class);
    
    private String configPath = null;
    private String saleCheckData = null;
    private AccountComplxOrderInfo item = null;
    private SaleManagement sale = null;
    private static final String ORDER_ID = "order";
    
    /**
     * The configuration is loaded first because getResource and the later setup depend on it. Any
     * failure is rethrown as OrderException with code "900".
     */
    public GifticonComplxOrder(String strConfigPath) throws OrderException 
    {	
        try{	
            ConfigReader.getInstance(strConfigPath);
            this.configPath = strConfigPath;	                
            logger.debug(ConfigReader.getResource("Create.GifticonOrder"));
            this.sale = new SaleManagement(this.configPath);        
        }catch (Exception ex){
            logger.error(ex.getMessage(), ex);
            throw new OrderException("900", ex.getMessage(), ex);
        }
    }	
    
	/**
	 * Runs one order that may be paid by several means. Each means is validated, an order number
	 * is made, and each means is charged inside one BKO transaction, which is then committed. Only
	 * after that does insertOrder run. Every failure path returns a result with an empty order
	 * number, after a PG cancel is tried. The parameter object is changed in place, including its
	 * settlement list and account fields.
	 */
	public IAccountOrderResult order(AccountComplxParam ACNT_COMPLX_PARAM ,SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) throws OrderException, Exception {

		GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, this.configPath);	
		AccountComplxSttlInfo STTL_INFO= null;
		AccountOrderResult RETN_RES = new AccountOrderResult();

		// 결제 리스트 구조체
		Vector<AccountComplxSttlInfo> STTL_INFO_LIST = null;
		
		logger.info("주문LIB 시작 ");	
		logger.info("결제리스트 NULL 체크 ["+ (ACNT_COMPLX_PARAM.getSttlList()==null)+"]");
		
		if( ACNT_COMPLX_PARAM.getSttlList() != null )// 결제 수단 리스트가 있을때
		{
			// The caller's list is sorted in place by account code, ignoring case, and this order
			// is the order in which the means are validated and charged. A null account code would
			// throw here.
			Collections.sort(ACNT_COMPLX_PARAM.getSttlList(), new Comparator(){
								    public int compare(Object arg0, Object arg1) {
								        return ((AccountComplxSttlInfo)arg0).getAccountCd().compareToIgnoreCase(((AccountComplxSttlInfo)arg1).getAccountCd());
								    }
		    });
			
			String sttlTypCdItems = "";
	        String sttlPriceItems = "";
	        String sttlPGAprvnoItems = "";

	        logger.info("결제수단 리스트 사이즈 ["+ ACNT_COMPLX_PARAM.getSttlList().size() +"]");
	        
	        for (int sttlCnt = 0; sttlCnt < ACNT_COMPLX_PARAM.getSttlList().size(); sttlCnt++)
	        {
	        	AccountComplxSttlInfo STTL_LIST_ITEM = (AccountComplxSttlInfo) ACNT_COMPLX_PARAM.getSttlList().get( sttlCnt );
	        	
	        	// A null price throws here; only an empty string counts as "no amount".
	        	if( STTL_LIST_ITEM.getPrice().equals("") )
	        	{
	        		// 금액이 없는 결제 수단은 리스트에서 뺀다
	        		ACNT_COMPLX_PARAM.getSttlList().remove( sttlCnt );
	        		// remove() shifts the later items left by one, so the index steps back;
	        		// without this the item after a removed one would be skipped.
	        		sttlCnt--;
	        	}
	        	else
	        	{
	                sttlTypCdItems += STTL_LIST_ITEM.getAccountCd() + ",";
	                sttlPriceItems += STTL_LIST_ITEM.getPrice() + ",";
	                sttlPGAprvnoItems += STTL_LIST_ITEM.getPGAprvno() + ",";
	        	}
	        }
	            
	        // 마지막 구분자 제거
	        if( sttlTypCdItems.length() > 0 )
	        {
	        	// Trims the trailing comma, for example "BAA04,BAA28," becomes "BAA04,BAA28". This
	        	// only happens when at least one means was kept.
	        	sttlTypCdItems = sttlTypCdItems.substring(0, sttlTypCdItems.length() - 1);
	        	sttlPriceItems = sttlPriceItems.substring(0, sttlPriceItems.length() - 1);
	        	sttlPGAprvnoItems = sttlPGAprvnoItems.substring(0, sttlPGAprvnoItems.length() - 1);
	        }
			logger.info("init order lib "
	         		+"= PG승인번호 ["+sttlPGAprvnoItems+"]"
	         		+", 결제수단 ["+sttlTypCdItems+"]"
	                +", 결제금액 ["+sttlPriceItems+"]");
		}//-- 결제리스트가 있을때
		else
		{
			logger.debug("주문 결제 수단( AccountComplxSttlInfo )가 NULL입니다.");
		}

		logger.info("주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");

		// Set Transaction Handler 위해 생성된 객체를 전달			
		CommonUtil.initTransactions(bkoSqlClient, pocSqlClient);
		
		// POC 주문 유효성 체크
		try {
			
			STTL_INFO_LIST = ACNT_COMPLX_PARAM.getSttlList();
			if (STTL_INFO_LIST != null)
			{
				// The list can be empty because every entry had an empty price. In that case the
				// single means from the parameter's own fields is used instead.
				if (STTL_INFO_LIST.size() == 0)
				{ // 리스트 객체 카운트가 0일때 파라메타의 결제 수단을 리스트에 담는다
					STTL_INFO_LIST = new Vector();
					STTL_INFO = new AccountComplxSttlInfo();
					STTL_INFO.setAccountCd(ACNT_COMPLX_PARAM.getAccountTypeCode());
					STTL_INFO.setPrice(ACNT_COMPLX_PARAM.getAccountAmount());
					STTL_INFO.setPGAprvno(ACNT_COMPLX_PARAM.getPGApprovalNumber());
					STTL_INFO_LIST.add(STTL_INFO);
				}
			}
			else
			{ //  결제 리스트가 없을때 파라메타의 결제 수단을 리스트에 담는다
				STTL_INFO_LIST = new Vector();
				STTL_INFO = new AccountComplxSttlInfo();
				STTL_INFO.setAccountCd(ACNT_COMPLX_PARAM.getAccountTypeCode());
				STTL_INFO.setPrice(ACNT_COMPLX_PARAM.getAccountAmount());
				STTL_INFO.setPGAprvno(ACNT_COMPLX_PARAM.getPGApprovalNumber());
				STTL_INFO_LIST.add(STTL_INFO);
			}
			
			// Each pass overwrites the parameter's account code and PG approval number, so
			// validation sees one means at a time. The first failure stops the loop and cancels.
			Iterator<AccountComplxSttlInfo> itr = STTL_INFO_LIST.iterator();
			
			while (itr.hasNext())
			{
				AccountComplxSttlInfo ACNT_COMPLX_STTL_INFO = itr.next();
				
				ACNT_COMPLX_PARAM.setAccountTypeCode(ACNT_COMPLX_STTL_INFO.getAccountCd());
				ACNT_COMPLX_PARAM.setPGApprovalNumber(ACNT_COMPLX_STTL_INFO.getPGAprvno());
				
				RETN_RES = (AccountOrderResult) orderValid(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
				
				logger.info("유효성 검사 결과 코드["+ RETN_RES.getCode() + "]" + " 결과 메시지["+ RETN_RES.getDesciption() + "]");
				
				// 100 is the success code that every check in this method compares against.
				if (RETN_RES.getCode() != 100)// 유효성 체크 실패
				{
					RETN_RES.setOrderNo("");
					AccountOrderResult CNCL_RES = ordErrPgCncl(ACNT_COMPLX_PARAM, ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
					
					if( CNCL_RES.getCode() != 100 )
					{
						RETN_RES.setDescription(RETN_RES.getDesciption() + CNCL_RES.getDesciption());
					}
					
					return RETN_RES;
				}
			}
			
			// Ordernumber 생성
			RETN_RES.setOrderNo(complxOrderUtil.makeOrderNumber(pocSqlClient));
			// Stored on the parameter so that the charge, settlement and insertOrder calls below
			// use the same number.
			ACNT_COMPLX_PARAM.setOrderNumber(RETN_RES.getOrderNo());
		
			logger.info("주문번호["+ RETN_RES.getOrderNo() +"] 주문 유효성 완료후 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");
			
		} 
		catch (Exception e) 
		{	
			// A validation-phase exception returns the server error code, with the full stack
			// trace appended to the description.
			logger.error("주문번호["+ RETN_RES.getOrderNo() +"] 주문 유효성 오류시 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw, true);
			e.printStackTrace(pw);
			logger.error("Exception info ["+ sw.getBuffer().toString() +"]");
			
			RETN_RES.setOrderNo("");
			RETN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			RETN_RES.setDescription("[System Exception 발생]" + sw.getBuffer().toString());
			
			return RETN_RES;
		}
		
		String ocbErrCd = "";
        String ocbErrMsg = "";
        String pgErrCd = "";
        String pgErrMsg = "";

        try {			
			logger.info("주문번호["+ RETN_RES.getOrderNo() +"] 주문 결제확인 전 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");
			
			// BKO Transaction 시작			
			bkoSqlClient.startTransaction();
			
			// The loop below overwrites the account amount with each means' own price. The total
			// is restored from this copy before insertOrder.
			String orgPrice = ACNT_COMPLX_PARAM.getAccountAmount();  // 원본 사용자 결제 금액을 임시 저장
			
			Iterator<AccountComplxSttlInfo> itr = STTL_INFO_LIST.iterator();
			
			while (itr.hasNext())
			{
				AccountComplxSttlInfo ACNT_COMPLX_STTL_INFO = itr.next();
				ACNT_COMPLX_PARAM.setAccountTypeCode(ACNT_COMPLX_STTL_INFO.getAccountCd());
				ACNT_COMPLX_PARAM.setAccountAmount(ACNT_COMPLX_STTL_INFO.getPrice());
				ACNT_COMPLX_PARAM.setPGApprovalNumber(ACNT_COMPLX_STTL_INFO.getPGAprvno());

				logger.info("결제수단 ["+ ACNT_COMPLX_PARAM.getAccountTypeCode() 
						+"] 결제수단금액 ["+ ACNT_COMPLX_PARAM.getAccountAmount() 
						+"] PG승인번호["+ ACNT_COMPLX_PARAM.getPGApprovalNumber() +"]");
				
				// 앞의 결제 수단 처리가 실패했으면 결제를 취소한다
				if (RETN_RES.getCode() != 100)
				{
					logger.error("fail before getting order info = 주문번호["+ RETN_RES.getOrderNo() 
						 		+"] 주문 결제처리중 오류시  결제수단 [" + ACNT_COMPLX_PARAM.getAccountTypeCode() 
						 		+"] 결제수단금액 ["+ ACNT_COMPLX_PARAM.getAccountAmount() +"] PG승인번호["+ ACNT_COMPLX_PARAM.getPGApprovalNumber() +"]");
					
					bkoSqlClient.getCurrentConnection().rollback();
					
					RETN_RES.setOrderNo("");
					
					AccountOrderResult CNCL_RES = ordErrPgCncl(ACNT_COMPLX_PARAM, ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
					
					if( CNCL_RES.getCode() != 100 )
					{
						RETN_RES.setCode(CNCL_RES.getCode());
						RETN_RES.setDescription(RETN_RES.getDesciption() + CNCL_RES.getDesciption());
					}
					
					return RETN_RES;
				}
				
				// Dispatches on the current means' account code. Codes that match no branch fall
				// into the final else, which rolls back and cancels.
				if (ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA28"))
				{
					RETN_RES = (AccountOrderResult) orderCash(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);						
				} 
				else if (ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA29"))
				{
					RETN_RES = (AccountOrderResult) orderDiscntCpn(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);						
				} 
				else if (ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA06") && ACNT_COMPLX_PARAM.getRsvSendStsFlag() != "IBB01" )
				{
					RETN_RES = orderOCB(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
					// Only the most recent OCB error code and message are kept; they are copied to
					// the parameter before insertOrder.
					ocbErrCd = RETN_RES.getOcbErrCode();
					ocbErrMsg = RETN_RES.getOcbErrMsg();						
				} 
				else
				{
					if ((ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA04") || 
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA03") ||
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA17") ||
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA21") ||
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA24") ||
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA31") ||
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA30") ||
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA36"))
						&& ACNT_COMPLX_PARAM.getRsvSendStsFlag() != "IBB01" )
					{
						RETN_RES = orderCredit(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
					} 
					else if ((ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA16") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA15") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA22") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA23") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA19") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA18"))
							 && ACNT_COMPLX_PARAM.getRsvSendStsFlag() != "IBB01" )
					{						
						RETN_RES = orderMobile(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
						
						logger.error("fail before getting order info = phone 주문번호["+ RETN_RES.getOrderNo() 
						 		+"] 주문 결제처리중 오류시  PG코드 [" + RETN_RES.getPgErrCode() 
						 		+"] PG메시지["+ RETN_RES.getPgErrMsg() 
						 		+"] PG승인번호["+ RETN_RES.getPhoneAprvno() +"]");
						
		                // The approval number returned by the mobile charge replaces the one
		                // passed in. It is then written into the settlement list, which is rebuilt
		                // as a new Vector.
		                ACNT_COMPLX_PARAM.setPGApprovalNumber( RETN_RES.getPhoneAprvno() ); //PG 승인번호
		                
		                Vector<AccountComplxSttlInfo> ACNT_STTL_LIST_ITEM = new Vector<AccountComplxSttlInfo>();
		                
						Iterator<AccountComplxSttlInfo> stitr = ACNT_COMPLX_PARAM.getSttlList().iterator();
						while (stitr.hasNext())
						{
							AccountComplxSttlInfo STTL_LIST_ITEM = stitr.next();
							
							if( ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA16") ||
								ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA15") ||
								ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA22") ||
								ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA23") ||
								ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA19") ||
								ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA18")
							  ) 
							{
								// 과금번호, 과금 접수일을 업데이트한다.								
						 		if( ACNT_COMPLX_PARAM.getRsvSendStsFlag() != "IBB01" )
						 		{
									STTL_LIST_ITEM.setPGAprvno(RETN_RES.getPhoneAprvno());
									STTL_LIST_ITEM.setAccountDy(RETN_RES.getPhoneAprvDy());
						 		}
							}
							
							ACNT_STTL_LIST_ITEM.add(STTL_LIST_ITEM);					
						}
		                
		                ACNT_COMPLX_PARAM.setSttlList(ACNT_STTL_LIST_ITEM);
					} 
					else if ((ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA14") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA35") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA25") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA34"))
							 && ACNT_COMPLX_PARAM.getRsvSendStsFlag() != "IBB01" )
					{
						RETN_RES = orderRealTimeTransfer(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
					}
					else if (((ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA32") ||
							   ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA33"))
							  && ACNT_COMPLX_PARAM.getRsvSendStsFlag() != "IBB01")
							 || ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA43") )
					{
						// 여기서는 별도 과금을 하지 않는다
					}
					else
					{
						// An account code not handled above: roll back, clear the order number and
						// cancel.
						logger.error("fail before getting order info = no case 주문번호["+ RETN_RES.getOrderNo() 
					 		+"] 주문 결제처리중 오류시  결제수단 [" + ACNT_COMPLX_PARAM.getAccountTypeCode() 
					 		+"] 결제수단금액 ["+ ACNT_COMPLX_PARAM.getAccountAmount() +"] PG승인번호["+ ACNT_COMPLX_PARAM.getPGApprovalNumber() +"]");
						
						bkoSqlClient.getCurrentConnection().rollback();
						
						RETN_RES.setOrderNo("");
						AccountOrderResult CNCL_RES = ordErrPgCncl(ACNT_COMPLX_PARAM, ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
						
						if( CNCL_RES.getCode() != 100 )
						{
							RETN_RES.setCode(CNCL_RES.getCode());
							RETN_RES.setDescription(CNCL_RES.getDesciption());
						}
						
						return RETN_RES;
					}
					
					// Overwritten by every means that reaches this branch, so the last one wins.
					pgErrCd = RETN_RES.getPgErrCode();
	                pgErrMsg = RETN_RES.getPgErrMsg();
				}
				
				if (RETN_RES.getCode() == 100 && ACNT_COMPLX_PARAM.getRsvSendStsFlag() != "IBB01" ) { 
					// Records each successfully charged means inside the still-open BKO
					// transaction, so a later failure can roll it back.
					boolean isSuccess = complxOrderUtil.insertComplxSttlList(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
					
					if(!isSuccess){
						logger.error("fail before getting order info = 주문번호["+ RETN_RES.getOrderNo() +"] 주문 복합결제 수단 기록중 오류발생 결제수단 [" + ACNT_COMPLX_PARAM.getAccountTypeCode() + "] 결제수단금액 [" + ACNT_COMPLX_PARAM.getAccountAmount() + "] PG승인번호["+ ACNT_COMPLX_PARAM.getPGApprovalNumber() +"]");
						
						bkoSqlClient.getCurrentConnection().rollback();
						
						RETN_RES.setOrderNo("");
						AccountOrderResult CNCL_RES = ordErrPgCncl(ACNT_COMPLX_PARAM, ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
						
						if( CNCL_RES.getCode() != 100 )
						{
							RETN_RES.setCode(CNCL_RES.getCode());
							RETN_RES.setDescription(RETN_RES.getDesciption() + CNCL_RES.getDesciption());
						}
						
						return RETN_RES;
					}
					
				}
				else if( RETN_RES.getCode() != 100 && ACNT_COMPLX_PARAM.getRsvSendStsFlag() != "IBB01" )
				{
					logger.error("fail before getting order info = 주문번호["+ RETN_RES.getOrderNo() 
						 		+"] 주문 결제처리중 오류시  결제수단 [" + ACNT_COMPLX_PARAM.getAccountTypeCode() 
						 		+"] 결제수단금액 ["+ ACNT_COMPLX_PARAM.getAccountAmount() +"] PG승인번호["+ ACNT_COMPLX_PARAM.getPGApprovalNumber() +"]");
						
					 bkoSqlClient.getCurrentConnection().rollback();
						
					 RETN_RES.setOrderNo("");
					
					 AccountOrderResult CNCL_RES = ordErrPgCncl(ACNT_COMPLX_PARAM, ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
					 
					 if( CNCL_RES.getCode() != 100 ) 
					 {
						 RETN_RES.setCode(CNCL_RES.getCode());
						 RETN_RES.setDescription(RETN_RES.getDesciption() + CNCL_RES.getDesciption());
					 }
						
					 return RETN_RES;
				}
			}//--end of while
			
			logger.info("주문번호["+ RETN_RES.getOrderNo() +"] 주문 결제확인 후 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");
			
			// Committed before insertOrder. From here on a failure can no longer roll back the BKO
			// payment rows; only the PG cancel is attempted.
			bkoSqlClient.getCurrentConnection().commit();
			bkoSqlClient.endTransaction();
			
			// 예약은 재고차감 하지 않는다
			if( RETN_RES.getCode() == 100 && ACNT_COMPLX_PARAM.getRsvSendStsFlag() != "IBB01" )
			{
				logger.info("주문번호["+ RETN_RES.getOrderNo() +"] 주문 재고차감 전 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");	
				
				// The codes start as empty strings, so null can only come from the result getters.
				if( pgErrCd != null && pgErrMsg != null )
				{
					ACNT_COMPLX_PARAM.setErrorCode(pgErrCd.trim());
					ACNT_COMPLX_PARAM.setErrorMessage(pgErrMsg.trim());
				}
		
				if( ocbErrCd != null && ocbErrMsg != null )
				{
					ACNT_COMPLX_PARAM.setOcbErrCode(ocbErrCd.trim());
					ACNT_COMPLX_PARAM.setOcbErrMsg(ocbErrMsg.trim());
				}
				
				ACNT_COMPLX_PARAM.setAccountAmount(orgPrice);  //원본 사용자 결제 금액으로 변경하여 재고차감 처리
				
				try
		        {
					// RETN_RES is replaced by the insert result, so its code and order number come
					// from insertOrder from here on.
					RETN_RES = complxOrderUtil.insertOrder(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
		
					logger.info("재고차감 수행결과 ["+ RETN_RES.getCode() +"] 메시지 ["+ RETN_RES.getDesciption() + "]");
					logger.info("order lib process ok = 주문번호["+ RETN_RES.getOrderNo() +"] 주문 재고차감 후 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");						
					
					// The cancel result is not merged into RETN_RES here, unlike in the catch
					// below.
					if( RETN_RES.getCode() != 100 )
					{
						//결제 취소 로직
						ordErrPgCncl(ACNT_COMPLX_PARAM, ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
					}
		        }
		        catch (Exception e)
		        {
		        	// 재고차감 중 오류가 발생하면 결제를 취소하고 오류 결과를 돌려준다
		        	logger.error("fail after payment = 주문번호["+ RETN_RES.getOrderNo() 
		        			+"] 주문 재고차감 중 오류 발생시 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]", e);
		        	
		        	RETN_RES.setOrderNo("");
		        	RETN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
		        	RETN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
		        	
		        	//결제 취소 로직
		        	AccountOrderResult CNCL_RES = ordErrPgCncl(ACNT_COMPLX_PARAM, ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
		        	
		        	if( CNCL_RES.getCode() != 100 )
		        	{
		        		RETN_RES.setCode(CNCL_RES.getCode());
		        		RETN_RES.setDescription(RETN_RES.getDesciption() + CNCL_RES.getDesciption());
		        	}
		        }
			}
		}
		catch (Exception ex)
        {
			logger.error("fail before getting order info = 주문번호["+ RETN_RES.getOrderNo() 
			 		+"] 주문처리 중 오류 발생시 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");
			
			// The connection may be missing or already closed, for example after the commit and
			// endTransaction above, so rollback is guarded.
			if(bkoSqlClient != null && bkoSqlClient.getCurrentConnection() != null && !bkoSqlClient.getCurrentConnection().isClosed() ){
				bkoSqlClient.getCurrentConnection().rollback();
			}
			RETN_RES.setOrderNo("");
			RETN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			RETN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			
			// 결제 취소
			AccountOrderResult CNCL_RES = ordErrPgCncl(ACNT_COMPLX_PARAM, ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
			
	        if(bkoSqlClient != null && !bkoSqlClient.getCurrentConnection().isClosed() )
	            bkoSqlClient.queryForObject("BKOComplxOrderInsert.infoResult", "################ PG 결제취소 : 에러 코드 [" + RETN_RES.getCode() + "] 에러메시지[" + RETN_RES.getDesciption() +"] ###########################");
	                
			if( CNCL_RES.getCode() != 100 )
			{
				RETN_RES.setCode(CNCL_RES.getCode());
				RETN_RES.setDescription(RETN_RES.getDesciption() + CNCL_RES.getDesciption());
			}
	    }
		finally
        {
            // Runs after every return above as well. endTransaction may already have been called
            // at the commit. Any exception it throws is swallowed, and the result built so far is
            // returned.
            try{
            	bkoSqlClient.endTransaction();
            }catch(Exception fex){
            	return RETN_RES;
            }  
        }
		
		return RETN_RES;		
	}//-- Order	
}
