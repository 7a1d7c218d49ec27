/*
 * Takes an order paid with one or more payment methods, validates it, charges or confirms each
 * method inside one BKO transaction, then inserts the order and deducts stock, cancelling payments
 * through ordErrPgCncl whenever a step fails. order() drives that path: it sorts and normalises
 * the payment list, calls orderValid once per entry, creates the order number, and dispatches each
 * entry by account code to orderCash, orderDiscntCpn, orderOCB, orderCredit, orderMobile or
 * orderRealTimeTransfer. The AccountComplxParam is the shared state along the way: each step
 * overwrites its current account code, amount and PG approval number with the entry being handled,
 * and order() restores the caller's amount before complxOrderUtil.insertOrder. The other public
 * methods are separate entry points for SMS auth numbers, receiver changes, bulk coupon lookup,
 * reservation and PG cancellation and order member updates, each calling the DAOs and the util
 * directly.
 */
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
import com.brimevia.order.ProcessResult;
import com.brimevia.order.dto.OrdSttlObj;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.BKORewardEvtInfo;
import java.sql.SQLException;
import java.util.List;
import com.brimevia.order.ISaleManagementResult;
import com.brimevia.order.LimitResult;
import com.brimevia.order.ReceiveLimitResult;
import com.brimevia.order.dao.POCInfo;
import java.util.Hashtable;
import com.dalnovik.cash.dto.CashParam;
import com.dalnovik.util.CashUtil;
import com.brimevia.order.AccountResult;
import com.dalnovik.discntcpn.GifticonDiscntCpn;
import com.dalnovik.discntcpn.dto.DcInpParam;
import com.dalnovik.discntcpn.dto.DcIssuParam;
import com.dalnovik.discntcpn.dto.DcUseParam;
import com.dalnovik.util.DiscntcpnUtil;
import java.util.Map;
import com.brimevia.order.dao.BKOSMSSendInfo;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.SendAuthSMS;
import java.security.SecureRandom;
import java.util.Random;
import com.brimevia.order.dao.BKOOrderListDetailInfo;
import com.brimevia.order.dao.POCOrderList;
import com.dalnovik.order.dto.OrderInfo;
import com.dalnovik.order.dto.RcvrInfo;
import com.dalnovik.order.dto.ReseverSendParam;

/**
 * Instances carry only the config path, a SaleManagement built once in the constructor, and
 * saleCheckData, which orderValid overwrites on every call; all other per-order state travels in
 * the AccountComplxParam passed from method to method.
 */
public class GifticonComplxOrder 
{
    private static final Logger logger = Logger.getLogger(GifticonComplxOrder.class);
    
    /**
     * Passed to every util and discount coupon library object the methods create per call, so they
     * read the same configuration the constructor loaded.
     */
    private String configPath = null;
    /**
     * Order key from complxOrderUtil.getOrderKey, written by orderValid and handed to the
     * SaleManagement product checks; because it lives on the instance, each orderValid call
     * replaces the value left by the previous call.
     */
    private String saleCheckData = null;
    private AccountComplxOrderInfo item = null;
    /**
     * Built once from configPath in the constructor; orderValid calls its checkEventProduct or
     * checkNormalProduct once for each distinct product ID in the order.
     */
    private SaleManagement sale = null;
    private static final String ORDER_ID = "order";
    
    /**
     * Loads the configuration for strConfigPath through ConfigReader before building
     * SaleManagement, so the resource lookups made by every later method find their keys. Any
     * failure, from loading or from SaleManagement, is logged and rethrown as an OrderException
     * with code 900 and the cause attached, so no half-built instance is handed back.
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
	 * Returns code 100 with the new order number on success; on failure the order number is
	 * blanked and the code and description come from the step that failed, with the cancellation
	 * message appended when ordErrPgCncl itself does not return 100. The steps run in a fixed
	 * order: normalise the payment list, validate each entry, create the order number, charge each
	 * entry inside one BKO transaction, commit, then insert the order and deduct stock.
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
			// Sorting by account code, ignoring case, fixes the order in which entries are later
			// validated, charged and cancelled: codes BAA28, BAA04 and BAA06 are handled as BAA04,
			// BAA06, BAA28. The sort works in place, so the caller's Vector is reordered as well.
			Collections.sort(ACNT_COMPLX_PARAM.getSttlList(), new Comparator(){
								    public int compare(Object arg0, Object arg1) {
								        return ((AccountComplxSttlInfo)arg0).getAccountCd().compareToIgnoreCase(((AccountComplxSttlInfo)arg1).getAccountCd());
								    }
		    });
			
			// These comma-joined strings are built only for the log line after the loop; nothing
			// else reads them.
			String sttlTypCdItems = "";
	        String sttlPriceItems = "";
	        String sttlPGAprvnoItems = "";

	        logger.info("결제수단 리스트 사이즈 ["+ ACNT_COMPLX_PARAM.getSttlList().size() +"]");
	        
	        // Entries whose price is the empty string are removed from the caller's list in place,
	        // so no later step sees them; every other entry adds its code, price and PG approval
	        // number to the log strings.
	        for (int sttlCnt = 0; sttlCnt < ACNT_COMPLX_PARAM.getSttlList().size(); sttlCnt++)
	        {
	        	AccountComplxSttlInfo STTL_LIST_ITEM = (AccountComplxSttlInfo) ACNT_COMPLX_PARAM.getSttlList().get( sttlCnt );
	        	
	        	if( STTL_LIST_ITEM.getPrice().equals("") )
	        	{
	        		// 금액이 없는 결제 수단은 리스트에서 뺀다
	        		ACNT_COMPLX_PARAM.getSttlList().remove( sttlCnt );
	        		// After remove() the next element shifts into index sttlCnt, so stepping back
	        		// one keeps the loop from skipping it: with prices "", "" and "500", both
	        		// blanks are removed and "500" is still visited.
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
	        	// Each string ends in a comma after the loop, and cutting the last character turns
	        	// "BAA04,BAA28," into "BAA04,BAA28". The length check covers the case where every
	        	// entry was removed, in which the strings stay empty and substring(0, -1) would
	        	// throw.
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
			
			// From here on STTL_INFO_LIST drives validation and charging. When the caller sent no
			// list, or an empty one, a single entry is built from the top-level account type code,
			// amount and PG approval number, so a single-payment request goes through the same
			// per-entry path as a composite one.
			STTL_INFO_LIST = ACNT_COMPLX_PARAM.getSttlList();
			if (STTL_INFO_LIST != null)
			{
				// An empty list from the caller is replaced by one entry built from the top-level
				// fields, the same way as in the branch for a missing list below.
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
				// Only this branch stores the built list back on the param, where orderValid and
				// ordErrPgCncl read the payment list from.
				ACNT_COMPLX_PARAM.setSttlList(STTL_INFO_LIST);
			}
			
			// Each entry is validated on its own: its account code and PG approval number are
			// written into the shared param first, because orderValid reads them from there, for
			// example to pick which TID duplicate check runs. The account amount field is left
			// untouched at this stage.
			Iterator<AccountComplxSttlInfo> itr = STTL_INFO_LIST.iterator();
			
			while (itr.hasNext())
			{
				AccountComplxSttlInfo ACNT_COMPLX_STTL_INFO = itr.next();
				
				ACNT_COMPLX_PARAM.setAccountTypeCode(ACNT_COMPLX_STTL_INFO.getAccountCd());
				ACNT_COMPLX_PARAM.setPGApprovalNumber(ACNT_COMPLX_STTL_INFO.getPGAprvno());
				
				RETN_RES = (AccountOrderResult) orderValid(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
				
				logger.info("유효성 검사 결과 코드["+ RETN_RES.getCode() + "]" + " 결과 메시지["+ RETN_RES.getDesciption() + "]");
				
				// The first entry whose validation code is not 100 stops the order: the order
				// number is cleared, ordErrPgCncl is asked to cancel whatever the param's payment
				// list holds, and the validation code is returned, with the cancellation message
				// appended to the description only when the cancellation did not return 100.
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
			// The new order number is stored on the param as well as on the result, because
			// orderCash, orderDiscntCpn, orderCredit, orderRealTimeTransfer and the cancellation
			// DAO calls all read it from the param.
			ACNT_COMPLX_PARAM.setOrderNumber(RETN_RES.getOrderNo());
		
			logger.info("주문번호["+ RETN_RES.getOrderNo() +"] 주문 유효성 완료후 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");
			
		} 
		catch (Exception e) 
		{	
			// Any exception from validation or order number creation lands here, including
			// NumberFormatException from parsing a price in orderValid and the OrderException it
			// throws on a null POC or account-type result. The server error code is returned with
			// the stack trace as description, and this path returns without calling ordErrPgCncl.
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
		
		// Declared outside the charging loop so the last PG and OCB error code and message seen
		// can be copied onto the param before the order is inserted.
		String ocbErrCd = "";
        String ocbErrMsg = "";
        String pgErrCd = "";
        String pgErrMsg = "";

        try {			
			logger.info("주문번호["+ RETN_RES.getOrderNo() +"] 주문 결제확인 전 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");
			
			// BKO Transaction 시작			
			bkoSqlClient.startTransaction();
			
			// The loop below overwrites the param's account amount with each entry's price, so the
			// caller's total is saved here and restored before insertOrder, which must see the
			// full amount rather than the last entry's share.
			String orgPrice = ACNT_COMPLX_PARAM.getAccountAmount();  // 원본 사용자 결제 금액을 임시 저장
			
			// Charging runs inside the BKO transaction started just above; each entry again
			// overwrites code, amount and PG approval number on the shared param, because every
			// charge method reads its inputs from there.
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
					// RETN_RES still holds the previous entry's result here. The checks after
					// dispatch return on failure only when the reservation flag is not IBB01, so
					// with IBB01 a failed entry is caught here at the start of the next one; the
					// first iteration sees the code 100 left by validation.
					logger.error("fail before getting order info = 주문번호["+ RETN_RES.getOrderNo() 
						 		+"] 주문 결제처리중 오류시  결제수단 [" + ACNT_COMPLX_PARAM.getAccountTypeCode() 
						 		+"] 결제수단금액 ["+ ACNT_COMPLX_PARAM.getAccountAmount() +"] PG승인번호["+ ACNT_COMPLX_PARAM.getPGApprovalNumber() +"]");
					
					// Rolling back first undoes the BKO writes made for earlier entries before
					// ordErrPgCncl issues its own cancellation writes and PG calls.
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
				
				// Dispatch is by the current entry's account code. BAA28 and BAA29 go to orderCash
				// and orderDiscntCpn whatever the reservation flag is; BAA06 and the PG-backed
				// codes below are charged only when the flag is not IBB01, and with IBB01 they
				// reach the final else, which rolls back and cancels. BAA43 is the one code that
				// needs no flag check.
				if (ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA28"))
				{
					RETN_RES = (AccountOrderResult) orderCash(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);						
				} 
				else if (ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA29"))
				{
					RETN_RES = (AccountOrderResult) orderDiscntCpn(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);						
				} 
				else if (ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA06") && !"IBB01".equals(ACNT_COMPLX_PARAM.getRsvSendStsFlag()) )
				{
					// The OCB error code and message from this result are kept so they can be
					// copied onto the param before insertOrder.
					RETN_RES = orderOCB(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
					ocbErrCd = RETN_RES.getOcbErrCode();
					ocbErrMsg = RETN_RES.getOcbErrMsg();						
				} 
				else
				{
					// Card-type codes are confirmed with the PG through orderCredit, which returns
					// code 100 together with any PG error code and message.
					if ((ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA04") || 
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA03") ||
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA17") ||
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA21") ||
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA24") ||
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA31") ||
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA30") ||
						 ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA36"))
						&& !"IBB01".equals(ACNT_COMPLX_PARAM.getRsvSendStsFlag()) )
					{
						RETN_RES = orderCredit(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
					} 
					else if ((ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA16") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA15") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA22") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA23") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA19") ||
							  ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA18"))
							 && !"IBB01".equals(ACNT_COMPLX_PARAM.getRsvSendStsFlag()) )
					{						
						// orderMobile can throw OrderException for an unsupported code; that
						// propagates to the outer catch of this method, which rolls back and
						// cancels the payments.
						RETN_RES = orderMobile(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
						
						logger.error("fail before getting order info = phone 주문번호["+ RETN_RES.getOrderNo() 
						 		+"] 주문 결제처리중 오류시  PG코드 [" + RETN_RES.getPgErrCode() 
						 		+"] PG메시지["+ RETN_RES.getPgErrMsg() 
						 		+"] PG승인번호["+ RETN_RES.getPhoneAprvno() +"]");
						
		                // The phone approval number from the mobile result replaces the param's PG
		                // approval number, so insertComplxSttlList and any later cancellation use
		                // the number the PG returned rather than the one the caller sent.
		                ACNT_COMPLX_PARAM.setPGApprovalNumber( RETN_RES.getPhoneAprvno() ); //PG 승인번호
		                
		                Vector<AccountComplxSttlInfo> ACNT_STTL_LIST_ITEM = new Vector<AccountComplxSttlInfo>();
		                
						// A new Vector is filled with the same entry objects, with the phone
						// approval number and day written onto them, and set back as the param's
						// payment list; ordErrPgCncl reads PG approval number and day from these
						// entries when it cancels.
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
						 		if( !"IBB01".equals(ACNT_COMPLX_PARAM.getRsvSendStsFlag()) )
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
							 && !"IBB01".equals(ACNT_COMPLX_PARAM.getRsvSendStsFlag()) )
					{
						// Transfer-type codes are confirmed through orderRealTimeTransfer, which
						// checks the PG approval and returns either 100 or a parameter error.
						RETN_RES = orderRealTimeTransfer(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
					}
					else if (((ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA32") ||
							   ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA33"))
							  && !"IBB01".equals(ACNT_COMPLX_PARAM.getRsvSendStsFlag()))
							 || ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA43") )
					{
						// 여기서는 별도 과금을 하지 않는다
					}
					else
					{
						// Reached for any code the branches above do not claim, including credit,
						// mobile, transfer, OCB, BAA32 and BAA33 codes when the flag is IBB01;
						// BAA32 and BAA33 without IBB01, and BAA43 always, stop at the empty
						// branch above and are not charged. Unlike the other failure paths, this
						// one replaces the description with the cancellation message instead of
						// appending it.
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
					
					// Copied after every branch of this block, including the empty BAA32, BAA33
					// and BAA43 branch, where RETN_RES is still the previous entry's result.
					pgErrCd = RETN_RES.getPgErrCode();
	                pgErrMsg = RETN_RES.getPgErrMsg();
				}
				
				// Each successfully charged entry is recorded with insertComplxSttlList inside the
				// same BKO transaction, so a failure here rolls back that record and those of the
				// entries before it, then cancels the payments.
				if (RETN_RES.getCode() == 100 && !"IBB01".equals(ACNT_COMPLX_PARAM.getRsvSendStsFlag()) ) { 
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
				else if( RETN_RES.getCode() != 100 && !"IBB01".equals(ACNT_COMPLX_PARAM.getRsvSendStsFlag()) )
				{
					// A charge method returned a failure code: roll back, clear the order number
					// and cancel. The charge's own code is returned unless the cancellation fails,
					// in which case the cancellation code replaces it and its message is appended.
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
			
			// All entries were charged and recorded, so the BKO writes are committed before stock
			// deduction; once committed, a failure in insertOrder cannot roll them back and is
			// answered by ordErrPgCncl instead.
			bkoSqlClient.getCurrentConnection().commit();
			bkoSqlClient.endTransaction();
			
			// 예약은 재고차감 하지 않는다
			if( RETN_RES.getCode() == 100 && !"IBB01".equals(ACNT_COMPLX_PARAM.getRsvSendStsFlag()) )
			{
				// Reservations with flag IBB01 end here with the charge result; other orders whose
				// code is 100 go on to insertOrder, whose result is what order() returns.
				logger.info("주문번호["+ RETN_RES.getOrderNo() +"] 주문 재고차감 전 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");	
				
				// The trimmed PG and OCB values are copied only when both code and message are
				// non-null, so a result without them leaves the param's fields as they were.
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
				
				// If the caller sent 5000 split into entries of 3000 and 2000, the loop leaves
				// 2000 as the account amount, and this puts the saved 5000 back for stock
				// deduction.
				ACNT_COMPLX_PARAM.setAccountAmount(orgPrice);  //원본 사용자 결제 금액으로 변경하여 재고차감 처리
				
				try
		        {
					// insertOrder works from the restored param and returns the result that
					// replaces RETN_RES, including the order number it reports.
					RETN_RES = complxOrderUtil.insertOrder(ACNT_COMPLX_PARAM, pocSqlClient, bkoSqlClient);
		
					logger.info("재고차감 수행결과 ["+ RETN_RES.getCode() +"] 메시지 ["+ RETN_RES.getDesciption() + "]");
					logger.info("order lib process ok = 주문번호["+ RETN_RES.getOrderNo() +"] 주문 재고차감 후 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");						
					
					// When insertOrder fails, the payments are cancelled but RETN_RES keeps
					// insertOrder's code and description; the cancellation outcome is not merged
					// into it.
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
		        	
		        	// An exception in insertOrder returns the server error with a blank order
		        	// number; the cancellation's code and message replace or extend it only when
		        	// the cancellation does not return 100.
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
			// Catches exceptions from the charging phase, such as SQLException from the
			// transaction calls, the OrderException that orderCash and orderMobile throw, and
			// anything ordErrPgCncl throws in the branches above.
			logger.error("fail before getting order info = 주문번호["+ RETN_RES.getOrderNo() 
			 		+"] 주문처리 중 오류 발생시 주문데이터 ["+ ACNT_COMPLX_PARAM.toString() +"]");
			
			// The connection may be absent or already closed after the commit and endTransaction
			// above, so rollback is attempted only on an open one.
			if(bkoSqlClient != null && bkoSqlClient.getCurrentConnection() != null && !bkoSqlClient.getCurrentConnection().isClosed() ){
				bkoSqlClient.getCurrentConnection().rollback();
			}
			RETN_RES.setOrderNo("");
			RETN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			RETN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			
			// 결제 취소
			AccountOrderResult CNCL_RES = ordErrPgCncl(ACNT_COMPLX_PARAM, ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
			
	        // A text with the server error code and description is passed as the parameter of the
	        // BKOComplxOrderInsert.infoResult statement through the BKO client, after the
	        // cancellation attempt and only on an open connection.
	        if(bkoSqlClient != null && bkoSqlClient.getCurrentConnection() != null && !bkoSqlClient.getCurrentConnection().isClosed() )
	            bkoSqlClient.queryForObject("BKOComplxOrderInsert.infoResult", "################ PG 결제취소 : 에러 코드 [" + RETN_RES.getCode() + "] 에러메시지[" + RETN_RES.getDesciption() +"] ###########################");
	                
			if( CNCL_RES.getCode() != 100 )
			{
				RETN_RES.setCode(CNCL_RES.getCode());
				RETN_RES.setDescription(RETN_RES.getDesciption() + CNCL_RES.getDesciption());
			}
	    }
		finally
        {
            // endTransaction runs on every exit, including all the early returns above. If it
            // throws, the return inside this catch hands back RETN_RES, and by Java's rules a
            // return in finally discards any exception still in flight.
            try{
            	bkoSqlClient.endTransaction();
            }catch(Exception fex){
            	return RETN_RES;
            }  
        }
		
		return RETN_RES;		
	}//-- Order	



    // Order Error 로 인한 결제취소
    private AccountOrderResult ordErrPgCncl(AccountComplxParam ordData,
                                            String poc_id, SqlMapClient bkoSqlClient) throws SQLException {
        // Cancels each payment entry of the order and returns the result of the last entry
        // handled, so with two PG entries the returned code is the second one's. Cash and discount
        // coupon entries are undone through BKO DAO calls keyed by the order number, BAA43 returns
        // at once with code 100, and every other code is sent to the PG through
        // complxOrderUtil.cancelPGAprv. An OrderException from any step gives code 660.
        ProcessResult result = null;
        AccountOrderResult cnclResult = null;
        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
        ComplxOrderDao dao = new ComplxOrderDao();
        List<AccountComplxSttlInfo> sttlList = ordData.getSttlList();
        // With no payment list on the param, one entry is built from the top-level code, amount
        // and PG approval number, so the loop still has something to cancel.
        if (sttlList == null || sttlList.isEmpty()) {
            AccountComplxSttlInfo paramSttl = new AccountComplxSttlInfo();
            paramSttl.setAccountCd(ordData.getAccountTypeCode());
            paramSttl.setPrice(ordData.getAccountAmount());
            paramSttl.setPGAprvno(ordData.getPGApprovalNumber());
            sttlList = new Vector<AccountComplxSttlInfo>();
            sttlList.add(paramSttl);
        }

        try {
            for (AccountComplxSttlInfo sttlInfo : sttlList) {

                // These three codes involve no PG approval and are undone without a PG call.
                if (sttlInfo.getAccountCd().equals("BAA28") || sttlInfo.getAccountCd().equals("BAA29") || sttlInfo.getAccountCd().equals("BAA43")) {

                    // For cash, the failed-order cash rows for the order number are deleted, and
                    // the result is set to 100 without any check of what the DAO did.
                    if (sttlInfo.getAccountCd().equals("BAA28")) {
                        //현금환불 취소처리
                        dao.deleteOrdFailCash(bkoSqlClient, ordData.getOrderNumber());

                        cnclResult = new AccountOrderResult();
                        cnclResult.setCode("100");
                        cnclResult.setDescription("처리성공");

                    } else if (sttlInfo.getAccountCd().equals("BAA29")) {
                        //할인쿠폰 취소처리
                        List<BKORewardEvtInfo> list = dao.getOrdFailDiscntCpn(bkoSqlClient, ordData.getOrderNumber());
                        // Each coupon tied to the order number is deleted when its fg is Y and
                        // reset through setOrdFailDiscntCpn otherwise.
                        for (BKORewardEvtInfo info : list) {
                            if (info.getFg().equals("Y")) {
                                dao.deleteOrdFailDiscntCpn(bkoSqlClient, info.getDiscnt_cpn_uniq_id()); //failDiscntCpn 삭제
                            } else {
                                dao.setOrdFailDiscntCpn(bkoSqlClient, info.getDiscnt_cpn_uniq_id());
                            }
                        }

                        cnclResult = new AccountOrderResult();
                        cnclResult.setCode("100");
                        cnclResult.setDescription("처리성공");

                    } else if (sttlInfo.getAccountCd().equals("BAA43")) {

                        // BAA43 needs no cancellation; the method returns from here with code 100
                        // and its own description.
                        cnclResult = new AccountOrderResult();
                        cnclResult.setCode("100");
                        cnclResult.setDescription("무료 결제수단");

                        return cnclResult;
                    }


                } else {

                    // PG cancellation input: the order number is fixed at NONE, as in cnclPgAprv,
                    // and the amount is set both as an int and as the original price string.
                    OrdSttlObj sttlObj = new OrdSttlObj();

                    sttlObj.setSttl_typ_cd(sttlInfo.getAccountCd());
                    sttlObj.setOrd_no("NONE");

                    if (sttlInfo.getPrice() != null) {
                        // Integer.parseInt throws NumberFormatException on a non-numeric price;
                        // the OrderException handler below does not catch it, so it propagates to
                        // the caller.
                        sttlObj.setOrd_amt(Integer.parseInt(sttlInfo.getPrice()));
                    }

                    // For OCB the approval number, day and card number come from the param's OCB
                    // fields rather than from the entry; an entry with no OCB card number is
                    // skipped by continue and leaves the previous cnclResult in place.
                    if (sttlInfo.getAccountCd().equals("BAA06")) {
                        sttlObj.setPg_aprvno(ordData.getOcbAprovNumber());
                        sttlObj.setPg_aprv_dy(ordData.getOcbAprovDy());
                        sttlObj.setOcb_card_no(ordData.getOCBSttlCardNumber());
                        if (ordData.getOCBSttlCardNumber() == null || ordData.getOCBSttlCardNumber().isEmpty()) {
                            continue;
                        }
                    } else {
                        sttlObj.setPg_aprvno(sttlInfo.getPGAprvno());
                        sttlObj.setPg_aprv_dy(sttlInfo.getAccountDy());
                    }

                    sttlObj.setS_sttl_amt(sttlInfo.getPrice());
                    sttlObj.setPoc_id(poc_id);

                    logger.info("OrderError PGCancel Data = " + sttlObj.toString());
                    //PG 취소처리
                    result = complxOrderUtil.cancelPGAprv(sttlObj, bkoSqlClient);
                    logger.info("결제취소 처리결과 [" + result.getErrorCode() + "] " + result.getErrorMessage());

                    if (result != null) {
                        cnclResult = new AccountOrderResult();
                        cnclResult.setCode(result.getErrorCode());
                        cnclResult.setDescription(result.getErrorMessage());
                    }
                }
            }

        } catch (OrderException e) {
            // An OrderException from any DAO or PG cancellation step ends the loop and replaces
            // the result with code 660 and a fixed description.
            cnclResult = new AccountOrderResult();
            cnclResult.setCode(660);
            cnclResult.setDescription(" PG결제처리 [PG 결제취소중 에러발생]");
        }

        return cnclResult;
    }

    /*********************************************************************************************
     * [Function]
     * Name       :  orderOCB
     * Parameter  : AccountComplxParam (주문정보)
     * Description: OCB 결제를 처리한다. 이벤트 ID가 있으면 이벤트 주문으로 처리한다.
     *********************************************************************************************/
    private AccountOrderResult orderOCB(AccountComplxParam param, SqlMapClient pocSqlClient,
                                        SqlMapClient bkoSqlClient)
            throws SQLException {
        // Looks up an OCB merchant number for the first ordered product and stores it on the
        // param, then charges through the event or POC OCB path of complxOrderUtil. A SQLException
        // from the lookup propagates, since the lookup sits outside the try; exceptions from the
        // charge become results, with OrderException keeping its code and message and anything
        // else mapped to the server error resources.
        AccountOrderResult returnResult = null;
        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
        ComplxOrderDao cmDao = new ComplxOrderDao();
        // Only the first order line's product ID is used, so a basket of several products uses
        // that product's merchant number.
        String nxmileMchntNo = cmDao.getNxmileMchntNo(((AccountComplxOrderInfo) param.getOrderList().get(0)).getProductID(), pocSqlClient, bkoSqlClient);

        // NoSearch is the DAO's no-match value; in that case, and on null, the param keeps
        // whatever merchant number it already had.
        if (nxmileMchntNo != null && !nxmileMchntNo.equals("NoSearch")) {
            param.setOcbMchntNo(nxmileMchntNo);
        }

        try {
            // A non-empty event ID selects orderOCBEvent; a null or empty one selects orderOCBPOC.
            if (param.getEventID() != null && param.getEventID().length() != 0) {
                returnResult = (AccountOrderResult) complxOrderUtil.orderOCBEvent(param, pocSqlClient, bkoSqlClient);
            } else {
                returnResult = (AccountOrderResult) complxOrderUtil.orderOCBPOC(param, pocSqlClient, bkoSqlClient);
            }
        } catch (OrderException e) {
            e.printStackTrace();
            returnResult = new AccountOrderResult();
            returnResult.setCode(e.getErrorCode());
            returnResult.setDescription(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            returnResult = new AccountOrderResult();
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
        }
        return returnResult;
    }

    /*********************************************************************************************
     * [Function]
     * Name       :  orderMobile
     * Parameter  : AccountComplxParam (주문정보)
     * Description: 모바일 결제를 처리한다.
     *********************************************************************************************/
    public AccountOrderResult orderMobile(AccountComplxParam param, SqlMapClient pocSql, SqlMapClient bkoSql)
            throws OrderException {
        // Chooses the mobile payment routine by account code first, then by the order's telecom
        // code. BAA16, BAA15 and BAA18 use orderMobileWEBWAP and BAA19, BAA22 and BAA23 use
        // orderMobileCPBS; for other codes the telecom code BAA05, BAA01 or BAA02 is written over
        // the param's account type code before calling CPBS or IMPAY, so the caller sees the
        // changed code afterwards. Any other combination throws a parameter-error OrderException.
        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
        if (param.getAccountTypeCode().equals("BAA16")
                || param.getAccountTypeCode().equals("BAA15")
                || param.getAccountTypeCode().equals("BAA18")) {
            return complxOrderUtil.orderMobileWEBWAP(param, pocSql, bkoSql);
        } else if (param.getAccountTypeCode().equals("BAA19")
                || param.getAccountTypeCode().equals("BAA22")
                || param.getAccountTypeCode().equals("BAA23")) {
            return complxOrderUtil.orderMobileCPBS(param, pocSql, bkoSql);
        } else if (param.getOrderTelecom().equals("BAA05")) {
            param.setAccountTypeCode("BAA05");
            return complxOrderUtil.orderMobileCPBS(param, pocSql, bkoSql);
        } else if (param.getOrderTelecom().equals("BAA01")) {
            param.setAccountTypeCode("BAA01");
            return complxOrderUtil.orderMobileIMPAY(param, pocSql, bkoSql);
        } else if (param.getOrderTelecom().equals("BAA02")) {
            param.setAccountTypeCode("BAA02");
            return complxOrderUtil.orderMobileIMPAY(param, pocSql, bkoSql);
        } else {
            throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
                    ConfigReader.getResource("AccountResult.Description.ParameterError"));
        }
    }

    // 실시간계좌이체 결제의 PG 승인정보를 확인한다.
    private AccountOrderResult orderRealTimeTransfer(AccountComplxParam param,
                                                     SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) {

        // Accepts only BAA14, BAA35, BAA25 and BAA34 and asks complxOrderUtil.chkPgAprvInfo
        // whether the PG approval is valid. On success a fresh result carries the param's order
        // number and code 100; unlike orderCredit, the PG error code and message from the check
        // are not copied. Any other code, a failed check or an exception yields an error result
        // rather than a throw.
        AccountOrderResult returnResult = null;
        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);

        try {

            // chk account type code
            if (param.getAccountTypeCode().equals("BAA14")
                    || param.getAccountTypeCode().equals("BAA35")
                    || param.getAccountTypeCode().equals("BAA25")
                    || param.getAccountTypeCode().equals("BAA34")) {

                returnResult = complxOrderUtil.chkPgAprvInfo(param);

                if (returnResult.isPgSuccess()) {

                    String orderNumber = param.getOrderNumber();

                    returnResult = new AccountOrderResult();
                    returnResult.setOrderNo(orderNumber);
                    returnResult.setCode(100);
                    returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

                } else {
                    logger.debug("RealtimeTransfer=" + param.getAccountTypeCode() + "[PG결제승인 확인에러]");

                    returnResult = new AccountOrderResult();
                    returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
                    returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
                }

            } else {
                logger.debug("RealtimeTransfer=" + param.getAccountTypeCode() + "[결제 유형 타입 오류]");

                returnResult = new AccountOrderResult();
                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
            }
        } catch (OrderException e) {
            e.printStackTrace();
            returnResult = new AccountOrderResult();
            returnResult.setCode(e.getErrorCode());
            returnResult.setDescription(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            returnResult = new AccountOrderResult();
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
        }

        return returnResult;
    }


    /*********************************************************************************************
     * [Function]
     * Name       :  orderCredit
     * Parameter  : AccountComplxParam (주문정보)
     * Description: 신용카드결제를 처리한다.
     *********************************************************************************************/
    private AccountOrderResult orderCredit(AccountComplxParam param, SqlMapClient pocSqlClient,
                                           SqlMapClient bkoSqlClient) {

        // Follows the same pattern as orderRealTimeTransfer for card-type codes, but keeps the PG
        // error code and message from chkPgAprvInfo on the success result so order() can store
        // them on the param. BAA20 is accepted here even though order() does not route it to this
        // method.
        AccountOrderResult returnResult = null;
        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);

        try {

            // chk account type code
            if (param.getAccountTypeCode().equals("BAA04")
                    || param.getAccountTypeCode().equals("BAA03")
                    || param.getAccountTypeCode().equals("BAA17")
                    || param.getAccountTypeCode().equals("BAA20")
                    || param.getAccountTypeCode().equals("BAA21")
                    || param.getAccountTypeCode().equals("BAA24")
                    || param.getAccountTypeCode().equals("BAA31")
                    || param.getAccountTypeCode().equals("BAA30")
                    || param.getAccountTypeCode().equals("BAA36")) {

                returnResult = complxOrderUtil.chkPgAprvInfo(param);

                if (returnResult.isPgSuccess()) {

                    String orderNumber = param.getOrderNumber();

                    AccountOrderResult pgAprvResult = returnResult;
                    returnResult = new AccountOrderResult();
                    returnResult.setOrderNo(orderNumber);
                    returnResult.setPgErrCode(pgAprvResult.getPgErrCode());
                    returnResult.setPgErrMsg(pgAprvResult.getPgErrMsg());
                    returnResult.setCode(100);
                    returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

                } else {
                    logger.debug("OrderCredit=" + param.getAccountTypeCode() + "[PG결제승인 확인에러]");

                    returnResult = new AccountOrderResult();
                    returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
                    returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));

                }
            } else {
                logger.debug("OrderCredit=" + param.getAccountTypeCode() + "[결제 유형 타입 오류]");

                returnResult = new AccountOrderResult();
                returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
            }
        } catch (OrderException e) {
            logger.debug("orderCredit=" + e.getMessage(),e);
            e.printStackTrace();
            returnResult = new AccountOrderResult();
            returnResult.setCode(e.getErrorCode());
            returnResult.setDescription(e.getMessage());
        } catch (Exception e) {
            logger.debug("orderCredit=" + e.getMessage(),e);
            returnResult = new AccountOrderResult();
            returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
            returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
        }

        return returnResult;
    }




	

	/**
	 * 복합결제 주문 유효성 검증
	 * 
	 * DB 연결, 주문 파라미터, PG TID 중복, 수신제한, 결제수단 금액, 상품 판매여부,
	 * POC 제한, POC 판매상품, 블랙리스트, 결제수단별 제한을 차례로 확인한다.
	 * 
	 * @param ACNT_COMPLX_PARAM  주문파라미터
	 * @param pocSqlClient poc SQL
	 * @param bkoSqlClient bko SQL
	 * @return orderValid 주문접수 결과
	 * @exception OrderException
	 */

	public IAccountOrderResult orderValid(AccountComplxParam ACNT_COMPLX_PARAM, SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) throws OrderException, Exception {

		// 주문 상품 정보
		AccountComplxOrderInfo ACNT_COMPLX_ORD_INFO = null;

		// Runs the checks in the listed order and returns the first failure as a result; code 100
		// means every check passed. Null results from the POC and account-type checks throw
		// OrderException instead, and a non-numeric price throws NumberFormatException, both of
		// which order() turns into a server error. The param's account code and PG approval number
		// must already hold the entry being validated, and its payment list must be non-null, as
		// order() arranges.
		GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
		new ComplxOrderDao();
		AccountOrderResult RTN_RES = null; 
		ProcessResult PROC_RES = null;

		// 0.2. POC DB 연결 확인
		PROC_RES = complxOrderUtil.checkDBConnection(pocSqlClient);
		// A null result means the connection check itself failed and maps to the server error; a
		// non-null failure returns the checker's own code and message. The BKO client is checked
		// the same way below.
		if (PROC_RES == null) {
			logger.debug("orderValid : DB 체크 에러");

			RTN_RES = new AccountOrderResult();

			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));

			return RTN_RES;
		}

		// 0.3. POC DB 확인 ERROR
		if (PROC_RES.isSuccess() == false) {
			logger.debug("orderValid : DB 연결 오류");

			RTN_RES = new AccountOrderResult();

			RTN_RES.setCode(PROC_RES.getErrorCode());
			RTN_RES.setDescription(PROC_RES.getErrorMessage());

			return RTN_RES;
		}

		
		PROC_RES = complxOrderUtil.checkDBConnection(bkoSqlClient);
		if (PROC_RES == null) {
			logger.debug("orderValid : DB 체크 에러");

			RTN_RES = new AccountOrderResult();

			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));

			return RTN_RES;
		}

		// 0.3. BKO DB 확인 ERROR
		if (PROC_RES.isSuccess() == false) {
			logger.debug("orderValid : DB 연결 오류");

			RTN_RES = new AccountOrderResult();

			RTN_RES.setCode(PROC_RES.getErrorCode());
			RTN_RES.setDescription(PROC_RES.getErrorMessage());

			return RTN_RES;
		}
		
		
		// The order parameters are checked before any lookup that depends on them, with the same
		// null and failure handling as the connection checks.
		PROC_RES = complxOrderUtil.checkPreValue(ACNT_COMPLX_PARAM);
		if (PROC_RES == null) {
			logger.debug("orderValid : 주문데이터 체크 결과 에러");
			RTN_RES = new AccountOrderResult();
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));

			return RTN_RES;

		}

		if (PROC_RES.isSuccess() == false) {
			logger.debug("orderValid : 주문데이터 체크 결과 데이터 이상으로 실패");
			RTN_RES = new AccountOrderResult();
			RTN_RES.setCode(PROC_RES.getErrorCode());
			RTN_RES.setDescription(PROC_RES.getErrorMessage());

			return RTN_RES;
		}
		
		// 2.1.1. PGTID 중복조회	
		if (ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA28") == false && ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA29") == false && ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA06") == false) {
			// PG-backed codes are checked with checkTID against the POC database, so an approval
			// number already used is rejected; BAA28 uses checkNoPgTID with its own duplicate
			// code, and BAA29 and BAA06 skip the duplicate check.
			boolean isDuplicateTID = complxOrderUtil.checkTID(ACNT_COMPLX_PARAM.getPGApprovalNumber(), pocSqlClient);

			if (isDuplicateTID == true) {
				logger.debug(new StringBuilder("duplicated order = orderValid : TID 체크 결과 중복 에러, 승인번호 [").append(ACNT_COMPLX_PARAM.getPGApprovalNumber()).append("]").toString());
				RTN_RES = new AccountOrderResult();
				RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.PGTIDDuplicate"));
				RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.PGTIDDuplicate"));

				return RTN_RES;
			}
		}else if (ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA28") == true) {
			boolean isDuplicateTID = complxOrderUtil.checkNoPgTID(ACNT_COMPLX_PARAM.getPGApprovalNumber(), pocSqlClient);

			if (isDuplicateTID == true) {
				logger.debug(new StringBuilder("duplicated order = orderValid : TID 체크 결과 중복 에러, 승인번호 [").append(ACNT_COMPLX_PARAM.getPGApprovalNumber()).append("]").toString());
				RTN_RES = new AccountOrderResult();
				RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.NOPGTIDDuplicate"));
				RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.NOPGTIDDuplicate"));

				return RTN_RES;
			}
		}

		// checkOrderLimit is called with 1; a null result is a server error, and canReceive false
		// returns the receiver limit code with the checker's message.
		ReceiveLimitResult limitResult = complxOrderUtil.checkOrderLimit(ACNT_COMPLX_PARAM, 1, bkoSqlClient);

		if (limitResult == null) {
			logger.debug("orderValid : 수신제한 체크 결과 에러");
			RTN_RES = new AccountOrderResult();
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));

			return RTN_RES;
		}

		// 아닐 경우 결제 하지 않는다.
		if (limitResult.isCanReceive() == false) {
			logger.debug("orderValid : 수신제한 체크 결과 수신제한 초과로 주문 실패");
			RTN_RES = new AccountOrderResult();
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ReceiverExceedLimit"));
			RTN_RES.setDescription(limitResult.getErrorMessage());

			return RTN_RES;
		}

		// 주문 금액과 결제수단단 총계가 일치하여한다. 결제금액이 금액관련 문자가 있을수 없다.
		Vector<AccountComplxSttlInfo> STTL_LIST = ACNT_COMPLX_PARAM.getSttlList();

		// The payment prices must add up to the order amount unless the list is empty or the
		// choose-con flag is set. For prices 3000 and 2000 the total is 5000 and must equal
		// getOrderAmount; a price such as 1,000 fails the comma test, and a null or empty price
		// returns a parameter error naming its account code.
		if (STTL_LIST.size() > 0 && ACNT_COMPLX_PARAM.isChooseConYN() == false) {
			// 결제수단 합계
			int totAmt = 0;

			// 결제수단 금액 세팅
			for (AccountComplxSttlInfo ACNT_COMPLX_STTL_INFO : STTL_LIST) {
				// 금액관련 문자가 있을수 없다.
				if (ACNT_COMPLX_STTL_INFO.getPrice() != null && ACNT_COMPLX_STTL_INFO.getPrice().indexOf(",") > 0) {
					logger.debug(new StringBuilder("결제수단에 결제금액 체크 : 결제수단금액에 숫자외의 문자를 넣을수없습니다. 결제수단코드 [").append(ACNT_COMPLX_STTL_INFO.getAccountCd()).append("]").toString());

					RTN_RES = new AccountOrderResult();
					RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					RTN_RES.setDescription(new StringBuilder(String.valueOf(ConfigReader.getResource("AccountResult.Description.sttlAmtValid"))).append(ACNT_COMPLX_STTL_INFO.getAccountCd()).append("]").toString());

					return RTN_RES;
				}

				// 결제금액이 없으면 오류
				if (ACNT_COMPLX_STTL_INFO.getPrice() == null || ACNT_COMPLX_STTL_INFO.getPrice().isEmpty() ) {
					logger.debug(new StringBuilder("결제수단에 결제금액 체크 : 결제수단에 결제금액이 없습니다. 결제수단코드 [").append(ACNT_COMPLX_STTL_INFO.getAccountCd()).append("]").toString());

					RTN_RES = new AccountOrderResult();
					RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					RTN_RES.setDescription(new StringBuilder(String.valueOf(ConfigReader.getResource("AccountResult.Description.sttlAmtValid"))).append(ACNT_COMPLX_STTL_INFO.getAccountCd()).append("]").toString());

					return RTN_RES;
				}

				// Integer.parseInt throws NumberFormatException on any other non-digit text, which
				// order() catches as a server error.
				totAmt = totAmt + Integer.parseInt(ACNT_COMPLX_STTL_INFO.getPrice());

			}// end of for()

			if (ACNT_COMPLX_PARAM.getOrderAmount() != totAmt) {
				logger.debug(new StringBuilder("주문금액과 결제요청금액이 다릅니다.").append(" 결제금액 [").append(totAmt).append("] 주문금액 [").append(ACNT_COMPLX_PARAM.getOrderAmount()).append("]").toString());
				RTN_RES = new AccountOrderResult();
				RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.noMatchOrdAmtAndSttlAmt") + " 결제금액 [" + totAmt + "] 주문금액 [" + ACNT_COMPLX_PARAM.getOrderAmount() + "]");

				return RTN_RES;
			}
		}

		// POC내 상품 체크 및 재고 관리 관련 따른 판매여부 체크
		saleCheckData = complxOrderUtil.getOrderKey(ACNT_COMPLX_PARAM);
		// getOrderKey builds the key the SaleManagement checks take; when it is null the whole
		// product block below is skipped.
		logger.debug(new StringBuilder("Order SaleManagement Check Data[").append(saleCheckData).append("]").toString());

		ISaleManagementResult saleMResult = null;
		
		boolean isShopingBasket = false;
		boolean isDntnAcress = false;
		
		Vector<AccountComplxOrderInfo> orderList = ACNT_COMPLX_PARAM.getOrderList();
		if (saleCheckData != null) {
			

			// The POC type from this lookup is passed to every sale check below.
			POCInfo POC_INFO = complxOrderUtil.getPOCInfo(ACNT_COMPLX_PARAM.getPOCID(), pocSqlClient);

			Hashtable<String, Integer> PROD_PARAM = new Hashtable<String, Integer>();
			Integer tempQty =  null;
			String tmpProdId = "";
			
			for	(int i = 0;i < ACNT_COMPLX_PARAM.getOrderList().size();i++) {				
				tempQty = null;			
				ACNT_COMPLX_ORD_INFO = orderList.elementAt(i);
				//상품리스트 에서 현재 상품을 prod_param에서 가져온다 
				tempQty = PROD_PARAM.get(ACNT_COMPLX_ORD_INFO.getProductID());
				
				//기부중에 장바구니 체크를 위해 거래에 기부건이 있는지 체크						
				if(ACNT_COMPLX_ORD_INFO.getDntnAcresYn()==1) {
					// Any donation line marks the order; combined with a basket it is refused
					// after the loop.
					isDntnAcress = true;
				}
				
				//장바구니 체크 
				if(tmpProdId =="") {
					// The first product ID is remembered and any later line with a different ID
					// marks the order as a basket, so lines P, P, Q set the flag while P, P does
					// not.
					tmpProdId = ACNT_COMPLX_ORD_INFO.getProductID();
				}else if(!tmpProdId.equals(ACNT_COMPLX_ORD_INFO.getProductID())) {
					isShopingBasket = true;				
				}
									
													
				// Quantities are summed per product ID so each product is sale-checked once with
				// its total: lines P with quantity 2 and P with quantity 3 give P mapped to 5.
				if (tempQty == null) {	
					tempQty = new Integer(ACNT_COMPLX_ORD_INFO.getQty());
					PROD_PARAM.put(ACNT_COMPLX_ORD_INFO.getProductID(), tempQty);
				} else {
					tempQty = tempQty + ACNT_COMPLX_ORD_INFO.getQty();
					PROD_PARAM.remove(ACNT_COMPLX_ORD_INFO.getProductID());
					PROD_PARAM.put(ACNT_COMPLX_ORD_INFO.getProductID(), tempQty);
				}				

				// BAA43 orders are refused when any line has a real price above zero, so that
				// payment type passes only for lines priced at 0.
				if(ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA43") && ACNT_COMPLX_ORD_INFO.getRealPrice() > 0) {
					logger.debug(new StringBuilder("실 판매금액과 결제요청금액이 다릅니다.").append(" 결제금액 [").append("0").append("] 실판매금액 [").append(ACNT_COMPLX_ORD_INFO.getRealPrice()).append("]").toString());
					RTN_RES = new AccountOrderResult();
					RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.noMatchOrdAmtAndSttlAmt") + " 결제금액 [" + "0" + "] 실판매금액 [" + ACNT_COMPLX_ORD_INFO.getRealPrice() + "]");
					return RTN_RES;
				}
				
			}//end for()
			
			//상품 체크 시작 	
			
			
			Iterator<String> keys = PROD_PARAM.keySet().iterator();
			String key = null;

			// Hashtable iteration does not follow line order, so which product is checked last,
			// and whose result stays in saleMResult, is not tied to the order of the lines.
			while (keys.hasNext()) {
				key = keys.next();
				tempQty = PROD_PARAM.get(key);
				
				// isEvtYN here is the value the caller set; it is recomputed from the event ID
				// only further down, after these checks.
				if( ACNT_COMPLX_PARAM.isEvtYN()==true) {// 이벤트 상품체크
					saleMResult = sale.checkEventProduct(ACNT_COMPLX_PARAM.getEventID(), key, saleCheckData, POC_INFO.getPOCType(), tempQty, pocSqlClient);
				}else {
					saleMResult = sale.checkNormalProduct(key, saleCheckData, POC_INFO.getPOCType(), tempQty, pocSqlClient);
				}	

				// Any product whose check is not 100 fails the whole order with the OrderLimit
				// resources.
				if(saleMResult.getCode() != 100) {
					// 주문불가.
					RTN_RES = new AccountOrderResult();
					RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.OrderLimit"));
					RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.OrderLimit"));

					return RTN_RES;
				}
			}//end while
		}
		
		//상품에 판매 가능한 상품이 있는지 여부 
		ACNT_COMPLX_PARAM.setSalePosblProdYn(saleMResult.isSalePosblProdYn());
		// The salable flag and from-day are copied from saleMResult, which holds the result of the
		// last product checked in the loop above.
		ACNT_COMPLX_PARAM.setPosblFrDy(saleMResult.getPosblFrDy());
		
		//장바구니여부
		ACNT_COMPLX_PARAM.setBasketProd(isShopingBasket);
		// Basket and donation flags are stored on the param before the combination check, so they
		// are set even when the order is refused next.
		ACNT_COMPLX_PARAM.setDntnAcresYn(isDntnAcress);
		
		
		
	
		//장바구니중 기부건에 대한 판매여부 체크
		if(isShopingBasket==true && isDntnAcress==true) {
			// A basket that contains a donation line is refused.
			RTN_RES = new AccountOrderResult();
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.BasketOrderInDntnAcressProd"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.BasketOrderInDntnAcressProd"));

			return RTN_RES;
		}
		
		LimitResult pocResult = null;
		
		
		// The POC limit check signals success with 1000 rather than 100; any other code is turned
		// into a result by getLimitErrorResult, and a null result throws.
		pocResult =  complxOrderUtil.checkPOCCheck(ACNT_COMPLX_PARAM, pocSqlClient);
		
		if (pocResult == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
		}
		
		if (pocResult.getErrorCode() != 1000) {
			RTN_RES = new AccountOrderResult();
			complxOrderUtil.getLimitErrorResult(RTN_RES, pocResult.getErrorCode());

			return RTN_RES;
		}
		
		
		
		// 이벤트 상품일경우
		ACNT_COMPLX_PARAM.setEvtYN(ACNT_COMPLX_PARAM.getEventID() != null && ACNT_COMPLX_PARAM.getEventID().length() > 0);
		// From here on evtYN is true exactly when an event ID is present, which is what orderCash
		// later reads to decide on event validation.
		logger.debug(new StringBuilder("이벤트 상품여부 ").append(ACNT_COMPLX_PARAM.isEvtYN()).toString());

	

		// 1.1. POC 판매상품 체크

		ProcessResult checkPOC = complxOrderUtil.checkPOCSaleList(ACNT_COMPLX_PARAM, pocSqlClient);

		// A failed POC sale-list check is ignored for BAA43.
		if (checkPOC.isSuccess() == false && ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA43") == false ) {
			logger.debug(new StringBuilder("orderValid POC 판매 상품 체크[").append(checkPOC.getErrorCode()).append("][").append(checkPOC.getErrorMessage()).append("]").toString());

			RTN_RES = new AccountOrderResult();

			RTN_RES.setCode(checkPOC.getErrorCode());
			RTN_RES.setDescription(checkPOC.getErrorMessage());

			return RTN_RES;
		}
		// 1.2. 블랙리스트 체크
		ProcessResult checkBlackList = complxOrderUtil.checkBlackList(ACNT_COMPLX_PARAM, pocSqlClient);

		// A null blacklist result is treated the same as a match and returns the blacklist code.
		if (checkBlackList == null) {
			RTN_RES = new AccountOrderResult();

			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));

			return RTN_RES;
		}

		if (checkBlackList.isSuccess() == false) {
			RTN_RES = new AccountOrderResult();

			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));

			return RTN_RES;
		}
		
		// 2.1.2. 결제수단별 제한조회 **************************
		// 주문 가능한지 결제수단별 체크 후 결제 하여야 하며, 모두가 결제 가능할 경우 결제한다.
		LimitResult accountResult = complxOrderUtil.checkAccountType(ACNT_COMPLX_PARAM, pocSqlClient);

		// Account-type limits use the same 1000 success code as the POC check, and a null result
		// throws.
		if (accountResult == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));

		}

		if (accountResult.getErrorCode() != 1000) {
			RTN_RES = new AccountOrderResult();
			complxOrderUtil.getLimitErrorResult(RTN_RES, accountResult.getErrorCode());

			return RTN_RES;
		}
		
		RTN_RES = new AccountOrderResult();

		RTN_RES.setCode(100);
		RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

		return RTN_RES;
	}





	
	
	/**
	 * 결제수단이 캐쉬일때 처리
	 */
	public IAccountOrderResult orderCash(
			AccountComplxParam ACNT_COMPLX_PARAM, SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) throws OrderException, Exception {

		// Charges the cash entry or handles its reservation variants, told apart by the
		// reservation type (IBA01 or IBA02) and status flag (IBB01 or IBB02) on the param.
		// Validation failures return a parameter-error or reservation code; exceptions in the main
		// block roll back the BKO connection and are rethrown as a server-error OrderException,
		// which order() answers by cancelling payments. The result carries the param's order
		// number, except in the IBB01 branch, which returns the new reservation number.
		GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(
				logger, this.configPath);

		AccountOrderResult returnResult = null;
		ProcessResult cashResult = null;

		// 0. 파라미터 검증
		// 0.1 결제수단 ID가 유효한지 검증
		if (!ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA28")) {
			logger.debug("OrderCash=" + ACNT_COMPLX_PARAM.getAccountTypeCode()
					+ "[결제 유형 타입 오류]");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader
					.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader
					.getResource("AccountResult.Description.ParameterError"));
			return returnResult;
		}

		// 0.2 주문번호가 제대로된건지 검증
		String orderNumber = null;
		// The order number must already be set and non-blank, so this method works only after
		// order() has created it.
		if (ACNT_COMPLX_PARAM.getOrderNumber() == null
				|| ACNT_COMPLX_PARAM.getOrderNumber().trim().length() < 1) {
			logger.debug("OrderCash= 주문번호 오류 ["
					+ ACNT_COMPLX_PARAM.getOrderNumber() + "]");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader
					.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader
					.getResource("AccountResult.Description.ParameterError"));
			return returnResult;

		} else {
			orderNumber = ACNT_COMPLX_PARAM.getOrderNumber();
		}

		// 1. 유효성 검증
		// 1.4 캐쉬 계좌 정보 확인
		if (ACNT_COMPLX_PARAM.getRsvSendTyp() == null
				|| !ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA01")
				&& !ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA02")
				|| ACNT_COMPLX_PARAM.getRsvSendStsFlag() == null
				|| !ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals("IBB02")) {
			// By Java operator precedence the condition reads: no reservation type, or a type
			// other than IBA01 and IBA02, or no flag, or a flag other than IBB02. So the balance
			// check runs in every case except IBA01 or IBA02 with IBB02; a null checkCash result
			// and a failed one both return a parameter error.
			ProcessResult preResult = complxOrderUtil.checkCash(
					ACNT_COMPLX_PARAM, bkoSqlClient);
			if (preResult == null) {
				logger.debug("OrderCash : 캐쉬사용 불가능");
				returnResult = new AccountOrderResult();
				returnResult.setCode(ConfigReader
						.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader
						.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			} else if (!preResult.isSuccess()) {
				logger.debug("OrderCash : 사용가능한 캐쉬상태가 없음[잔액 부족]");
				returnResult = new AccountOrderResult();
				returnResult.setCode(ConfigReader
						.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader
						.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
		}

		// 이벤트 체크 있는지 여부
		ProcessResult eventCheck = null;
		// When evtYN is set, a failed checkEventValid returns its code and message before any cash
		// is touched.
		if (ACNT_COMPLX_PARAM.isEvtYN()) {
			// 2. 이벤트 검증
			// 2.1 이벤트 유효성 검증
			eventCheck = complxOrderUtil.checkEventValid(ACNT_COMPLX_PARAM,
					pocSqlClient);

			if (!eventCheck.isSuccess()) {
				logger.debug("OrderCredit=[" + eventCheck.getErrorCode() + "]["
						+ eventCheck.getErrorMessage() + "]");
				returnResult = new AccountOrderResult();
				returnResult.setCode(eventCheck.getErrorCode());
				returnResult.setDescription(eventCheck.getErrorMessage());
				return returnResult;

			} // end if [eventCheck]
		} // end if [eventYN]



		int ocbSaveAccount = 0;
		logger.debug("Order OCBSaveAccount[" + ocbSaveAccount + "]");

		// 4. DB 캐쉬차감 처리
		try {

			// 결제 거래 처리
			returnResult = new AccountOrderResult();

			// 4.5 예약발송 파라미터 검증
			if (ACNT_COMPLX_PARAM.getRsvSendTyp() != null
					&& ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA01")
					|| ACNT_COMPLX_PARAM.getRsvSendTyp() != null
					&& ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA02")) {
				// For reservation types IBA01 and IBA02 the flag is required; IBB01 also needs a
				// reservation date, a member name and an email, and IBB02 needs the reservation
				// order number.
				if (ACNT_COMPLX_PARAM.getRsvSendStsFlag() == null
						|| ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals("")) {
					returnResult = new AccountOrderResult();
					returnResult
							.setCode(ConfigReader
									.getResource("AccountResult.Code.ParameterError"));
					returnResult
							.setDescription(ConfigReader
									.getResource("AccountResult.Description.reseverNoMatchSts"));
					return returnResult;

				}
				if (ACNT_COMPLX_PARAM.getRsvSendStsFlag() != null
						&& ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals(
								"IBB01")) {
					if (ACNT_COMPLX_PARAM.getRsvDate() == null) {
						returnResult = new AccountOrderResult();
						returnResult
								.setCode(ConfigReader
										.getResource("AccountResult.Code.ParameterError"));
						returnResult
								.setDescription(ConfigReader
										.getResource("AccountResult.Description.reseverDateError"));
						return returnResult;

					}
					// Only the length of the reservation date is checked, not its content; any
					// 12-character value passes.
					if (ACNT_COMPLX_PARAM.getRsvDate().length() != 12) {
						returnResult = new AccountOrderResult();
						returnResult
								.setCode(ConfigReader
										.getResource("AccountResult.Code.ParameterError"));
						returnResult
								.setDescription(ConfigReader
										.getResource("AccountResult.Description.reseverDateError2"));
						return returnResult;

					}

					if (ACNT_COMPLX_PARAM.getOrderMemberName() == null
							|| ACNT_COMPLX_PARAM.getOrderMemberName().equals("")) {
						returnResult = new AccountOrderResult();
						returnResult
								.setCode(ConfigReader
										.getResource("AccountResult.Code.ParameterError"));
						returnResult
								.setDescription(ConfigReader
										.getResource("AccountResult.Description.reseverNameError"));
						return returnResult;
					}

					if (ACNT_COMPLX_PARAM.getOrderEmail() == null
							|| ACNT_COMPLX_PARAM.getOrderEmail().equals("")) {
						returnResult = new AccountOrderResult();
						returnResult
								.setCode(ConfigReader
										.getResource("AccountResult.Code.ParameterError"));
						returnResult
								.setDescription(ConfigReader
										.getResource("AccountResult.Description.reseverEmailError"));

						return returnResult;

					}

				}
				if (ACNT_COMPLX_PARAM.getRsvSendStsFlag() != null
						&& ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals(
								"IBB02")) {
					if (ACNT_COMPLX_PARAM.getRsvOrdNo() == null
							|| ACNT_COMPLX_PARAM.getRsvOrdNo().equals("")) {
						returnResult = new AccountOrderResult();
						returnResult
								.setCode(ConfigReader
										.getResource("AccountResult.Code.ParameterError"));
						returnResult
								.setDescription(ConfigReader
										.getResource("AccountResult.Description.reseverNomberError"));

						return returnResult;

					}

				}

			}
			// IBB01 with IBA01 or IBA02 creates the reservation: the total settlement amount is
			// set from the order amount, a reservation number is generated and written over the
			// param's order number, the reservation rows are inserted, and cash is then used
			// against it.
			if (ACNT_COMPLX_PARAM.getRsvSendTyp() != null
					&& ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA01")
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag() != null
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals("IBB01")
					|| ACNT_COMPLX_PARAM.getRsvSendTyp() != null
					&& ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA02")
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag() != null
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals("IBB01")) {
				ACNT_COMPLX_PARAM.setTOT_STTL_AMT(""
						+ ACNT_COMPLX_PARAM.getOrderAmount());
				String rsvNo = complxOrderUtil.getRsvSendNo(ACNT_COMPLX_PARAM,
						bkoSqlClient);
				// The reservation number replaces the order number on the param, so order() and
				// ordErrPgCncl later see this number rather than the one order() created.
				ACNT_COMPLX_PARAM.setOrderNumber(rsvNo);
				cashResult = complxOrderUtil.insertRsvSend(ACNT_COMPLX_PARAM,
						bkoSqlClient);
				if (cashResult.isSuccess()) {
					ACNT_COMPLX_PARAM.setRsvOrdNo(rsvNo);
					cashResult = complxOrderUtil.insertRsvSendList(
							ACNT_COMPLX_PARAM, bkoSqlClient);
					if (!cashResult.isSuccess()) {

						logger.debug("OrderCash : 예약발송 내역 등록 실패");
						returnResult = new AccountOrderResult();
						returnResult
								.setCode(ConfigReader
										.getResource("AccountResult.Code.RsvSendHistrInsert"));
						returnResult
								.setDescription(ConfigReader
										.getResource("AccountResult.Description.RsvSendHistrInsert"));
						return returnResult;

					}

					// A null useCash result throws, so the catch below rolls back; a failed result
					// returns a parameter error without a rollback here.
					cashResult = complxOrderUtil.useCash(ACNT_COMPLX_PARAM,
							bkoSqlClient);
					if (cashResult == null) {
						logger.debug("OrderCash : 캐쉬 로직처리중 에러발생");
						throw new OrderException(
								ConfigReader
										.getResource("AccountResult.Code.ParameterError"),
								ConfigReader
										.getResource("AccountResult.Description.ParameterError"));

					} else if (!cashResult.isSuccess()) {
						logger.debug("OrderCash : 캐쉬 사용처리 실패");
						returnResult = new AccountOrderResult();
						returnResult.setCode(ConfigReader
								.getResource("AccountResult.Code.ParameterError"));
						returnResult.setDescription(ConfigReader
								.getResource("AccountResult.Description.ParameterError"));
						return returnResult;
					}

					// 5. DB LOCK 완료및 Commit
					bkoSqlClient.getCurrentConnection().commit();
					// The commit just above acts on the BKO connection that order() opened, so the
					// reservation and cash rows become durable ahead of order()'s own commit.
					returnResult.setOrderNo(rsvNo);
					returnResult.setCode(100);
					returnResult
							.setDescription(ConfigReader
									.getResource("AccountResult.Description.Success"));
					return returnResult;

				} else {
					logger.debug("OrderCash : 예약발송 등록 실패");
					returnResult = new AccountOrderResult();
					returnResult.setCode(ConfigReader
							.getResource("AccountResult.Code.RsvSendInsert"));
					returnResult.setDescription(ConfigReader
							.getResource("AccountResult.Description.RsvSendInsert"));
					return returnResult;
				}

			} else if (ACNT_COMPLX_PARAM.getRsvSendTyp() != null
					&& ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA01")
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag() != null
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals("IBB02")) {

				// IBA01 with IBB02 only links the order to the reservation through setRsvOrdno.
				ProcessResult setRsvOrdno = complxOrderUtil.setRsvOrdno(
						ACNT_COMPLX_PARAM, bkoSqlClient);
				if (!setRsvOrdno.isSuccess()) {

					logger.debug("OrderRsv : 예약발송 주문번호 삽입실패");
					returnResult = new AccountOrderResult();
					returnResult.setCode(ConfigReader
							.getResource("AccountResult.Code.RsvSendInsert"));
					returnResult.setDescription(ConfigReader
							.getResource("AccountResult.Description.RsvSendInsert"));
					return returnResult;
				}

			} else if (ACNT_COMPLX_PARAM.getRsvSendTyp() != null
					&& ACNT_COMPLX_PARAM.getRsvSendTyp().equals("IBA02")
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag() != null
					&& ACNT_COMPLX_PARAM.getRsvSendStsFlag().equals("IBB02")) {

				// IBA02 with IBB02 settles cash already recorded under the reservation order
				// number: each row from getCashInfo gets a share of the account amount, is marked
				// BFB01, moved to the current order number and written to the history and master
				// tables. Any DAO failure rolls back and throws.
				CashUtil cashUtil = new CashUtil();

				CashParam CASH_PARAM = new CashParam();
				CASH_PARAM.setOrd_no((ACNT_COMPLX_PARAM.getRsvOrdNo())); // 주문번호
				List<CashParam> CASH_PARAM_LIST = cashUtil.getCashInfo(
						CASH_PARAM, bkoSqlClient);

				// Integer.parseInt with radix 10 throws NumberFormatException on a non-numeric
				// amount, which the generic catch below turns into a server error after rollback.
				int totAmt = Integer.parseInt(
						ACNT_COMPLX_PARAM.getAccountAmount(), 10);

				for (CashParam CASH_PARAM_ITEM : CASH_PARAM_LIST) {
					int cashLockAmt = Integer.parseInt(
							CASH_PARAM_ITEM.getAmt(), 10);

					// The amount is spread over the rows in order: with 5000 to cover and rows of
					// 3000 and 4000, the first keeps 3000 and leaves 2000, the second is cut to
					// 2000 and leaves -2000, and any further row gets 0 because this reset turns
					// the negative remainder into 0.
					if (totAmt < 0) {
						totAmt = 0;
					}

					if (totAmt > cashLockAmt) {
						CASH_PARAM_ITEM.setAmt(cashLockAmt + "");

					} else {
						CASH_PARAM_ITEM.setAmt(totAmt + "");

					}

					totAmt = totAmt - cashLockAmt;

					CASH_PARAM_ITEM.setSts_flag("BFB01"); // 사용완료
					CashParam rsultCash = cashUtil.setCashSts(CASH_PARAM_ITEM,
							bkoSqlClient);
					if (rsultCash.getErr() != null) {
						bkoSqlClient.getCurrentConnection().rollback();
						throw new OrderException(rsultCash.getErr(),
								rsultCash.getErrm());
					}

					// The status update uses the reservation order number, and only then is the
					// row moved to the current order number; zero changed rows abort with CH-ER01.
					CASH_PARAM_ITEM.setOrd_no(ACNT_COMPLX_PARAM
							.getOrderNumber()); // 주문번호
					int chgCnt = cashUtil.setCashOrdNo(CASH_PARAM_ITEM,
							bkoSqlClient);
					if (chgCnt == 0) {
						bkoSqlClient.getCurrentConnection().rollback();
						throw new OrderException("CH-ER01",
								"캐쉬 사용테이블에 주문번호 변경처리중 예외상황발생.");
					}

					// History and master updates follow for each row, and a false return from
					// either rolls back and throws.
					ComplxOrderDao dao = new ComplxOrderDao();
					boolean isSuccess = dao.setCashHist(CASH_PARAM_ITEM,
							bkoSqlClient);
					if (!isSuccess) {
						bkoSqlClient.getCurrentConnection().rollback();
						throw new OrderException("CH-ER01",
								"캐쉬 사용이력테이블에 주문번호 변경처리중 예외상황발생.");
					}

					isSuccess = dao.setCashMst(CASH_PARAM_ITEM, bkoSqlClient);
					if (!isSuccess) {
						bkoSqlClient.getCurrentConnection().rollback();
						throw new OrderException("CH-ER01",
								"캐쉬 사용후 마스터 업데이트중 예외상황발생.");
					}

				}

				// After all cash rows, the reservation row gets the order number; zero updated
				// rows abort with CH-ER02.
				int chgCnt = complxOrderUtil.setRsvSendOrd(ACNT_COMPLX_PARAM,
						bkoSqlClient);
				if (chgCnt == 0) {
					bkoSqlClient.getCurrentConnection().rollback();
					throw new OrderException("CH-ER02",
							"예약발송 테이블에 주문번호 업데이트중 오류발생");
				}

				// A failed send-list update returns the history-insert error code without
				// throwing, so no rollback happens on this path.
				cashResult = complxOrderUtil.setRsvSendList(
						ACNT_COMPLX_PARAM, bkoSqlClient);
				if (!cashResult.isSuccess()) {

					logger.debug("OrderCash : 예약발송 내역 등록 실패");
					returnResult = new AccountOrderResult();
					returnResult
							.setCode(ConfigReader
									.getResource("AccountResult.Code.RsvSendHistrInsert"));
					returnResult
							.setDescription(ConfigReader
									.getResource("AccountResult.Description.RsvSendHistrInsert"));
					return returnResult;

				}

			} else {
				// Plain cash payment outside the reservation flow, with the same null and failure
				// handling as in the IBB01 branch.
				cashResult = complxOrderUtil.useCash(ACNT_COMPLX_PARAM,
						bkoSqlClient);
				if (cashResult == null) {
					logger.debug("OrderCash : 캐쉬 로직처리중 에러발생");
					throw new OrderException(
							ConfigReader
									.getResource("AccountResult.Code.ParameterError"),
							ConfigReader
									.getResource("AccountResult.Description.ParameterError"));

				} else if (!cashResult.isSuccess()) {
					logger.debug("OrderCash : 캐쉬 사용처리 실패");
					returnResult = new AccountOrderResult();
					returnResult.setCode(ConfigReader
							.getResource("AccountResult.Code.ParameterError"));
					returnResult.setDescription(ConfigReader
							.getResource("AccountResult.Description.ParameterError"));
					return returnResult;
				}
			}

			logger.debug("OrderCash = DB Commit");

			// No commit happens on this path; the writes stay in order()'s BKO transaction until
			// order() commits after all entries.
			returnResult.setOrderNo(orderNumber);
			returnResult.setCode(100);
			returnResult.setDescription(ConfigReader
					.getResource("AccountResult.Description.Success"));
			return returnResult;
		} catch (OrderException oe) {
			// Each exception type is handled the same way: roll back the BKO connection, log, and
			// rethrow as a server-error OrderException wrapping the cause.
			bkoSqlClient.getCurrentConnection().rollback();
			logger.error(oe.getMessage(), oe);
			throw new OrderException(
					ConfigReader
							.getResource("AccountResult.Code.ServerError"),
					ConfigReader
							.getResource("AccountResult.Description.ServerError"),
					oe);
		} catch (SQLException se) {
			bkoSqlClient.getCurrentConnection().rollback();
			logger.error(se.getMessage(), se);
			throw new OrderException(
					ConfigReader
							.getResource("AccountResult.Code.ServerError"),
					ConfigReader
							.getResource("AccountResult.Description.ServerError"),
					se);
		} catch (Exception ex) {
			bkoSqlClient.getCurrentConnection().rollback();
			logger.error(ex.getMessage(), ex);
			throw new OrderException(
					ConfigReader
							.getResource("AccountResult.Code.ServerError"),
					ConfigReader
							.getResource("AccountResult.Description.ServerError"),
					ex);
		}

	}



    /**
     * Applies discount coupons to each order line carrying a reward event ID, reward ID or coupon
     * number; lines with none are skipped. A 20-character coupon number that decodes as a bulk
     * number is registered through setDcInp; otherwise the rows from getDiscntCpnInfo decide, with
     * immediate-issue coupons (BGC01) issued and used once per unit, and non-immediate ones
     * (BGC02) needing approval and status BGF01 or BGF02. The first failure returns 720 or the
     * coupon library's code; success returns 100 with the order number.
     */
    private IAccountOrderResult orderDiscntCpn(AccountComplxParam ACNT_COMPLX_PARAM, SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) throws Exception {
        AccountOrderResult returnResult = null;

        GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
        Vector<AccountComplxOrderInfo> ACNT_COMPLX_ORD_INFO_LIST = ACNT_COMPLX_PARAM.getOrderList();
        String orderNumber = ACNT_COMPLX_PARAM.getOrderNumber();

        GifticonDiscntCpn discntCpnLib = new GifticonDiscntCpn(configPath);
        DiscntcpnUtil util = new DiscntcpnUtil();
        String resultCode = "";
        String resultBulkUniqNo = "";
        for (AccountComplxOrderInfo ACNT_COMPLX_ORD_INFO_ITEM : ACNT_COMPLX_ORD_INFO_LIST) {
            //리워드 이벤트나 리워드아이디에 값이 들어가 있을 경우에만 할인권 복합 주문으로 간주한다.
            if ((ACNT_COMPLX_ORD_INFO_ITEM.getRewardEvtID() != null)
                    || (ACNT_COMPLX_ORD_INFO_ITEM.getRewardID() != null)
                    || (ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO() != null)) {
                //벌크할인권 사용시
                if (ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO() != null && ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO().length() == 20) {
                    // decodeBulkNum's map gives a result value and the bulk issue ID; only the
                    // value success takes the bulk path below.
                    Map result = util.decodeBulkNum(ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO().toUpperCase());
                    resultCode = (String) result.get("result");
                    resultBulkUniqNo = (String) result.get("bulk_issu_id_cd");
                    logger.error("Discount Coupon= result [" + resultCode + "] bulk_issu_id_cd["
                            + resultBulkUniqNo + "]");
                }

                // resultCode starts as the empty string, so a line whose coupon number is not 20
                // characters takes the normal coupon path.
                if (resultCode.equals("success")) {
                    //벌크할인권의 고유번호와 벌크할인권 번호를 입력받는다.
                    BKORewardEvtInfo bulkInfo = new BKORewardEvtInfo();
                    bulkInfo.setDiscnt_cpn_no(ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO().toUpperCase());
                    bulkInfo.setDiscnt_cpn_uniq_id(resultBulkUniqNo);
                    // Clearing both values stops a later line from reusing this line's decode
                    // result.
                    resultCode = ""; //초기화
                    resultBulkUniqNo = ""; //초기화

                    //벌크할인권 번호로 벌크할인권에서 할인권vo로 이전하기 위한 정보를 불러온다.
                    bulkInfo = complxOrderUtil.getBulkCpnInfo(bulkInfo, pocSqlClient, bkoSqlClient);

                    // A bulk number with no stored info, or whose status is already set, is
                    // refused with 720 before anything is written.
                    if (bulkInfo == null) {//벌크할인권 조회 결과가 존재하지 않을경우.
                        returnResult = new AccountOrderResult();
                        returnResult.setCode(720);
                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.noValidBulkNumber") + " 벌크번호["
                                + ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO().toUpperCase() + "]");
                        return returnResult;
                    } else if (bulkInfo.getSts_flag() != null) {
                        logger.error("Discount Coupon=[이미 등록된 할인권]");
                        returnResult = new AccountOrderResult();
                        returnResult.setCode(720);
                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.UsedCoupon"));
                        return returnResult;
                    }

                    //입력된 파라미터를 세팅한다.
                    DcInpParam DISCNT_CPN_INPUT_PARAM = new DcInpParam();
                    DISCNT_CPN_INPUT_PARAM.setUser_mng_no(ACNT_COMPLX_PARAM.getOrdrMbrNo());
                    DISCNT_CPN_INPUT_PARAM.setPoc_id(ACNT_COMPLX_PARAM.getPOCID());
                    DISCNT_CPN_INPUT_PARAM.setDiscnt_cpn_no(ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO().toUpperCase());
                    DISCNT_CPN_INPUT_PARAM.setOrd_no(ACNT_COMPLX_PARAM.getOrderNumber());
                    DISCNT_CPN_INPUT_PARAM.setOrd_seq(ACNT_COMPLX_ORD_INFO_ITEM.getOrderSeq());
                    DISCNT_CPN_INPUT_PARAM.setProd_id(ACNT_COMPLX_ORD_INFO_ITEM.getProductID());
                    DISCNT_CPN_INPUT_PARAM.setUse_poc_id(ACNT_COMPLX_PARAM.getPOCID());

                    //할인권를 DB에 입력한다.
                    AccountResult result = new AccountResult();
                    // setDcInp registers the bulk coupon for this member, order number and line; a
                    // code other than 100 is returned as it is.
                    result = discntCpnLib.setDcInp(DISCNT_CPN_INPUT_PARAM, pocSqlClient, bkoSqlClient);
                    if (result.getCode() != 100) {
                        returnResult = new AccountOrderResult();
                        returnResult.setCode(result.getCode());
                        returnResult.setDescription(result.getDesciption());
                        return returnResult;
                    }

                } else { //일반 할인권이 사용되었을 경우

                    //리워드이벤트나 리워드아이디가 없을경우에는 조치할 방법이 없기에 예외 처리 함.
                    if ((ACNT_COMPLX_ORD_INFO_ITEM.getRewardID() == null)
                            || (ACNT_COMPLX_ORD_INFO_ITEM.getRewardEvtID() == null)) {
                        // The normal path needs both reward ID and reward event ID, so a line with
                        // only a coupon number is refused with 720 here.
                        returnResult = new AccountOrderResult();
                        returnResult.setCode(720);
                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.discntCpnInfoError")
                                + "할인권ID[" + ACNT_COMPLX_ORD_INFO_ITEM.getRewardID() + "] 리워드이벤트ID[" + ACNT_COMPLX_ORD_INFO_ITEM.getRewardEvtID() + "]");
                        return returnResult;
                    }
                    // The coupon number is captured before the loop as the unique ID passed to
                    // setDcUse for BGC02 coupons.
                    String discnt_cpn_uniq_id = ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO();
                    List<BKORewardEvtInfo> checkDiscntCpn = complxOrderUtil.getDiscntCpnInfo(ACNT_COMPLX_ORD_INFO_ITEM, bkoSqlClient);

                    if (checkDiscntCpn.size() == 0) {//할인권 조회 결과가 존재하지 않을경우.
                        returnResult = new AccountOrderResult();
                        returnResult.setCode(720);
                        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DiscntCpnSts"));
                        return returnResult;
                    }

                    for (BKORewardEvtInfo REWARD_EVT_INFO_ITEM : checkDiscntCpn) {
                        // Only period type BAE01 has an expiry check. The current date string is
                        // cut to the expiry's length and the two are compared as strings, which
                        // orders correctly when both share the same digit layout: an 8-character
                        // expiry is compared with the first 8 characters of a 14-character current
                        // value.
                        if (REWARD_EVT_INFO_ITEM.getValid_period_typ() != null && REWARD_EVT_INFO_ITEM.getValid_period_typ().equals("BAE01")) {
                            //만료일 체크를 위해 현재일자를 만료일 길이에 맞춘다.
                            if (REWARD_EVT_INFO_ITEM.getValid_period_to() != null && REWARD_EVT_INFO_ITEM.getValid_period_to().length() != REWARD_EVT_INFO_ITEM.getNow_date().length()) {
                                String dyLngh = REWARD_EVT_INFO_ITEM.getNow_date().substring(0, REWARD_EVT_INFO_ITEM.getValid_period_to().length());
                                REWARD_EVT_INFO_ITEM.setNow_date(dyLngh);
                            }
                            logger.debug("할인권 유효 기간 : 만료일[" + REWARD_EVT_INFO_ITEM.getValid_period_to() + "] 현재일자[" + REWARD_EVT_INFO_ITEM.getNow_date() + "]"
                                    + "] 결과 [" + (REWARD_EVT_INFO_ITEM.getValid_period_to().compareTo(REWARD_EVT_INFO_ITEM.getNow_date()) < 0) + "]");

                            if (REWARD_EVT_INFO_ITEM.getValid_period_to().compareTo(REWARD_EVT_INFO_ITEM.getNow_date()) < 0) {
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OverTimeUsedCoupon"));
                                return returnResult;
                            }
                        }

                        // The first row that is BGC01 or BGC02 is processed and then break leaves
                        // the row loop, so one row decides each line; rows with any other flag are
                        // passed over.
                        if (REWARD_EVT_INFO_ITEM.getDiscnt_cpn_immd_issu_flag().equals("BGC01")) {//즉시 발급일경우

                            // One coupon is issued and used per unit, so a line with quantity 3
                            // issues and uses three coupons.
                            for (int qtyCnt = 0; qtyCnt < ACNT_COMPLX_ORD_INFO_ITEM.getQty(); qtyCnt++) {
                                DcIssuParam DISCNT_CPN_ISSU_PARAM = new DcIssuParam();
                                DISCNT_CPN_ISSU_PARAM.setUser_mng_no(ACNT_COMPLX_PARAM.getOrdrMbrNo());
                                DISCNT_CPN_ISSU_PARAM.setPoc_id(ACNT_COMPLX_PARAM.getPOCID());
                                DISCNT_CPN_ISSU_PARAM.setDiscnt_cpn_id(REWARD_EVT_INFO_ITEM.getDiscnt_cpn_id());
                                DISCNT_CPN_ISSU_PARAM.setIssu_ord_no(ACNT_COMPLX_PARAM.getOrderNumber());
                                DISCNT_CPN_ISSU_PARAM.setIssu_ord_seq(ACNT_COMPLX_ORD_INFO_ITEM.getOrderSeq());

                                //할인권 ID 로 인한 할인권 발급
                                AccountResult result = new AccountResult();
                                result = discntCpnLib.setDcIssu(DISCNT_CPN_ISSU_PARAM, pocSqlClient, bkoSqlClient);

                                if (result.getCode() != 100) {
                                    //할인권 발급에 실패할 경우 오류를 던진다.
                                    returnResult = new AccountOrderResult();
                                    returnResult.setCode(result.getCode());
                                    returnResult.setDescription(result.getDesciption());
                                    return returnResult;
                                }

                                // The issued unique ID is written onto the line as both its unique
                                // ID and its reward coupon number, so the getDiscntCpnInfo call
                                // below finds the coupon just issued.
                                ACNT_COMPLX_ORD_INFO_ITEM.setDiscnt_cpn_uniq_id(DISCNT_CPN_ISSU_PARAM.getDiscnt_cpn_uniq_id());
                                //할인권을 사용하기 위해 저장된 할인권 정보를 다시 조회한다.
                                ACNT_COMPLX_ORD_INFO_ITEM.setRewardCpnNO(DISCNT_CPN_ISSU_PARAM.getDiscnt_cpn_uniq_id());

                                List<BKORewardEvtInfo> DISCNT_CPN_PARAM_LIST = complxOrderUtil.getDiscntCpnInfo(ACNT_COMPLX_ORD_INFO_ITEM, bkoSqlClient);


                                // Only the first row of the re-read list is used; the break after
                                // setDcUse ends this inner loop.
                                for (BKORewardEvtInfo DISCNT_CPN_PARAM_ITEM : DISCNT_CPN_PARAM_LIST) {

                                    DcUseParam DISCNT_CPN_USE_PARAM = new DcUseParam();
                                    DISCNT_CPN_USE_PARAM.setUser_mng_no(ACNT_COMPLX_PARAM.getOrdrMbrNo());
                                    DISCNT_CPN_USE_PARAM.setPoc_id(ACNT_COMPLX_PARAM.getPOCID());
                                    DISCNT_CPN_USE_PARAM.setDiscnt_cpn_id(DISCNT_CPN_PARAM_ITEM.getDiscnt_cpn_id());
                                    DISCNT_CPN_USE_PARAM.setDiscnt_cpn_uniq_id(DISCNT_CPN_PARAM_ITEM.getDiscnt_cpn_uniq_id());
                                    DISCNT_CPN_USE_PARAM.setDiscnt_cpn_no(DISCNT_CPN_PARAM_ITEM.getDiscnt_cpn_uniq_id());
                                    DISCNT_CPN_USE_PARAM.setOrd_no(ACNT_COMPLX_PARAM.getOrderNumber());
                                    DISCNT_CPN_USE_PARAM.setOrd_seq(ACNT_COMPLX_ORD_INFO_ITEM.getOrderSeq());
                                    DISCNT_CPN_USE_PARAM.setUse_poc_id(ACNT_COMPLX_PARAM.getPOCID());
                                    DISCNT_CPN_USE_PARAM.setProd_id(ACNT_COMPLX_ORD_INFO_ITEM.getProductID());
                                    logger.debug("할인권 사용값 : 할인권ID[" + DISCNT_CPN_USE_PARAM.getDiscnt_cpn_id() + "]" + " 사용자번호["
                                            + DISCNT_CPN_USE_PARAM.getUser_mng_no() + "]" + "] POC ID[" + DISCNT_CPN_USE_PARAM.getPoc_id() + "]"
                                            + "] 할인권 유니크아이디[" + DISCNT_CPN_USE_PARAM.getDiscnt_cpn_uniq_id() + "]"
                                            + "] 할인권번호[" + DISCNT_CPN_USE_PARAM.getDiscnt_cpn_no() + "]"
                                            + "] 주문번호[" + DISCNT_CPN_USE_PARAM.getOrd_no() + "]"
                                            + "] 상품ID[" + DISCNT_CPN_USE_PARAM.getProd_id() + "]");

                                    result = new AccountResult();
                                    result = discntCpnLib.setDcUse(DISCNT_CPN_USE_PARAM, pocSqlClient, bkoSqlClient);
                                    if (result.getCode() != 100) {
                                        logger.debug("할인권 에러 : 처리코드[" + DISCNT_CPN_USE_PARAM.getErr() + "] 처리메시지[" + DISCNT_CPN_USE_PARAM.getErrm() + "]");
                                        returnResult = new AccountOrderResult();
                                        returnResult.setCode(result.getCode());
                                        returnResult.setDescription(result.getDesciption());
                                        return returnResult;
                                    }

                                    //재조회된 첫 번째 할인권만 사용한다.
                                    break;
                                }
                            }
                            //처리된 할인권이 있으면 다음 주문 항목으로 넘어간다.
                            break;
                        } else if (REWARD_EVT_INFO_ITEM.getDiscnt_cpn_immd_issu_flag().equals("BGC02")) {
                            //즉시발급여부가 미즉시발급인 경우
                            if (!REWARD_EVT_INFO_ITEM.getAprv_sts().equals("EAB05")) {

                                // BGC02 coupons must have approval status EAB05, and each refused
                                // status flag from BGF03 to BGF07 returns 720 with its own
                                // description.
                                logger.error("Discount Coupon=[미승인된 할인권]");
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DiscntCpnNoAprv") + " 할인권상태 [미승인]");
                                return returnResult;
                            }

                            if (REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF03")) {
                                logger.error("Discount Coupon=[사용된 할인권]");
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.UsedCoupon") + " 할인권상태 [사용된 할인권]");
                                return returnResult;
                            }

                            if (REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF04")) {
                                logger.error("Discount Coupon=[지급이 취소된 할인권]");
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.CancelIssuCoupon") + " 할인권상태 [지급이 취소된 할인권]");
                                return returnResult;
                            }

                            if (REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF05")) {
                                logger.error("Discount Coupon=[회수 처리된 할인권]");
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.CancelIssuCoupon") + " 할인권상태 [회수 처리된 할인권]");
                                return returnResult;
                            }

                            if (REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF06")) {
                                logger.error("Discount Coupon=[유효기간이 만료된 할인권]");
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OverTimeUsedCoupon") + " 헐안권상태[유효기간 만료 할인권]");
                                return returnResult;
                            }

                            if (REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF07")) {
                                logger.error("Discount Coupon=[구매조건으로 지급된 주문이 취소된 할인권]");
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.IssuOrderCancelCoupon") + "할인권상태[발급된 주문이 취소된 할인권]");
                                return returnResult;
                            }

                            //사용 가능한 상태인 경우에만 할인권을 사용한다.
                            if (REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF01") || REWARD_EVT_INFO_ITEM.getSts_flag().equals("BGF02")) {
                                // Only flags BGF01 and BGF02 reach setDcUse, with unique ID and
                                // coupon number both taken from the line's reward coupon number.
                                DcUseParam DISCNT_CPN_USE_PARAM = new DcUseParam();
                                DISCNT_CPN_USE_PARAM.setUser_mng_no(ACNT_COMPLX_PARAM.getOrdrMbrNo());
                                DISCNT_CPN_USE_PARAM.setPoc_id(ACNT_COMPLX_PARAM.getPOCID());
                                DISCNT_CPN_USE_PARAM.setDiscnt_cpn_id(REWARD_EVT_INFO_ITEM.getDiscnt_cpn_id());
                                DISCNT_CPN_USE_PARAM.setDiscnt_cpn_uniq_id(discnt_cpn_uniq_id);
                                DISCNT_CPN_USE_PARAM.setDiscnt_cpn_no(ACNT_COMPLX_ORD_INFO_ITEM.getRewardCpnNO());
                                DISCNT_CPN_USE_PARAM.setOrd_no(ACNT_COMPLX_PARAM.getOrderNumber());
                                DISCNT_CPN_USE_PARAM.setOrd_seq(ACNT_COMPLX_ORD_INFO_ITEM.getOrderSeq());
                                DISCNT_CPN_USE_PARAM.setUse_poc_id(ACNT_COMPLX_PARAM.getPOCID());
                                DISCNT_CPN_USE_PARAM.setProd_id(ACNT_COMPLX_ORD_INFO_ITEM.getProductID());
                                logger.debug("할인권 사용값 : 할인권ID[" + DISCNT_CPN_USE_PARAM.getDiscnt_cpn_id() + "]" + " 사용자번호["
                                        + DISCNT_CPN_USE_PARAM.getUser_mng_no() + "]" + "] POC ID[" + DISCNT_CPN_USE_PARAM.getPoc_id() + "]"
                                        + "] 할인권 유니크아이디[" + DISCNT_CPN_USE_PARAM.getDiscnt_cpn_uniq_id() + "]"
                                        + "] 할인권번호[" + DISCNT_CPN_USE_PARAM.getDiscnt_cpn_no() + "]"
                                        + "] 주문번호[" + DISCNT_CPN_USE_PARAM.getOrd_no() + "]"
                                        + "] 상품ID[" + DISCNT_CPN_USE_PARAM.getProd_id() + "]");

                                AccountResult result = new AccountResult();
                                result = discntCpnLib.setDcUse(DISCNT_CPN_USE_PARAM, pocSqlClient, bkoSqlClient);

                                if (result.getCode() != 100) {
                                    logger.debug("할인권 에러 : 처리코드[" + DISCNT_CPN_USE_PARAM.getErr() + "] 처리메시지[" + DISCNT_CPN_USE_PARAM.getErrm() + "]");
                                    returnResult = new AccountOrderResult();
                                    returnResult.setCode(result.getCode());
                                    returnResult.setDescription(result.getDesciption());
                                    return returnResult;
                                }
                            } else {
                                returnResult = new AccountOrderResult();
                                returnResult.setCode(720);
                                returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DiscntCpnSts"));
                                return returnResult;
                            }

                            //처리된 할인권이 있으면 다음 주문 항목으로 넘어간다.
                            break;
                        }
                    }
                }

            }
        }

        // Reached when every line was skipped or handled without error.
        returnResult = new AccountOrderResult();
        returnResult.setOrderNo(orderNumber);
        returnResult.setCode(100);
        returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

        return returnResult;
    }

	/**
	 * 
	 * 수신자 번호로 인증 번호 전송
	 * 
	 * @param pocID 제휴사 ID
	 * @param orderNo 주문번호
	 * @param snsId SNS 회원 번호
	 * @param receiverMDN 수신자 휴대폰 번호
	 * @return String 인증 번호 리턴
	 * @throws OrderException OrderException
	 */
	public String sendAuthNumber(String pocID, String orderNo, String snsId, String receiverMDN
			,SqlMapClient bkoSqlClient) throws OrderException {
		
			// Checks the inputs, reads the order from BKO and, only for status IAA02 or IAA04,
			// generates a six-digit number, stores it with a send sequence and queues an SMS
			// containing it, all in one BKO transaction committed at the end. The number is
			// returned as a string; every failure throws OrderException, with exceptions of other
			// types wrapped as a parameter error.
			if(pocID == null || orderNo == null 
					|| receiverMDN == null) {
				logger.error("sendAuthNumber=[" + pocID + "], [" + orderNo + "], [" + receiverMDN + "] null value");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			// The byte length must be 10 or 11, so a digit string of 10 or 11 characters passes
			// and one of 12 is refused.
			if(receiverMDN.getBytes().length > 11 || receiverMDN.getBytes().length < 10) {
				logger.error("sendAuthNumber=[수신자 휴대폰 번호 too Large or Short] : " + receiverMDN);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			try {
				// Long.parseLong rejects letters and separators, so a number written with hyphens
				// fails here.
				Long.parseLong(receiverMDN);
			} catch (Exception lnp) {
				logger.error("sendAuthNumber=[수신자 휴대폰 번호 숫자가 아님] : " + receiverMDN);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			String resultValue = null;
			try {
				
				OrderDAO dao = new OrderDAO();
				ComplxOrderDao cmDao = new ComplxOrderDao();
				
				// 주문번호에 대한 상태를 얻어온다.
				POCOrderInfo POC_ORD_INFO  = dao.getBKOOrderInfo(orderNo, pocID,bkoSqlClient);
				// A missing order throws NotExist; otherwise the order's status decides whether a
				// number is sent.
				if(POC_ORD_INFO == null) {
					logger.error("sendAuthNumber=[조회된 주문 데이터 없음], [" + orderNo + "], [" + pocID + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.NotExist"),
							ConfigReader.getResource("AccountResult.Description.NotExist"));
				}
				logger.debug("주문 정보 =[" + POC_ORD_INFO.getOrderNo() + "] [" + POC_ORD_INFO.getOrderMDN() + "] [" + POC_ORD_INFO.getOrderStatus() + "] [" + POC_ORD_INFO.getOrderDate().toString() + "]");
				
				// 결제 완료 또는 일부 환불 상태의 주문에만 인증번호 전송
				if(POC_ORD_INFO.getOrderStatus().equals("IAA02") 
										|| POC_ORD_INFO.getOrderStatus().equals("IAA04")) {
					
					// 인증번호 만들기 (6자리)
					int i = 0;
					// nextInt(999999) returns 0 to 999998 and values below 100000 are drawn again,
					// so the number always has six digits, from 100000 to 999998.
					Random r = new SecureRandom();
					while (i < 100000) {
						i = r.nextInt(999999);
					}
					
					bkoSqlClient.startTransaction();
					
					BKOSMSSendInfo sendInfo = new BKOSMSSendInfo();
					sendInfo.setPOCID(pocID);
					sendInfo.setOrderNo(orderNo);
					sendInfo.setSendType("CAA08");
					sendInfo.setSendMethod("CAB01");
					sendInfo.setReceiverMDN(receiverMDN);
					sendInfo.setRequestMDN("0212345678");
					sendInfo.setCid("dcd31dec");
					sendInfo.setContents("[기프티콘] 인증번호 ["+i+"] 입력시 기프티콘 쿠폰이 발송됩니다.");
					
					
					logger.debug("sendAuthNumber=" + sendInfo.toString());

					resultValue = "" +i;
				
					SendAuthSMS SMSAuth = new SendAuthSMS();					
					SMSAuth.setPOCID(pocID);
					SMSAuth.setOrderNo(orderNo);
					SMSAuth.setReceiverMDN(receiverMDN);
					// The send sequence comes from getFacebookMaxSeq for this POC, order and
					// receiver; setReceiver later compares a caller-entered number with what
					// getSnsAuthNumber returns for the same POC, order number and receiver.
					int maxSeq =   dao.getFacebookMaxSeq(SMSAuth, bkoSqlClient);
					SMSAuth.setSendSeq(maxSeq);
					SMSAuth.setAuthNumber(String.valueOf(i));
					
					logger.debug("sendAuthNumber=" + SMSAuth.toString());
					
					// The auth row is written before the SMS row, and both are committed together
					// below.
					cmDao.insertSnsAuthNo(SMSAuth, bkoSqlClient);
					
					dao.insertBKOSMSInfo(sendInfo,bkoSqlClient);
					
					// Transaction Commit.
					bkoSqlClient.getCurrentConnection().commit();
				} else {
					logger.error("sendAuthNumber=[주문 완료 되지 않았거나, 일부 환불 상태 임], [" + orderNo + "], [" + pocID + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.StatusError"),
							ConfigReader.getResource("AccountResult.Description.StatusError"));
				}
				

				
			} catch(OrderException oe) {
				logger.error(oe.getMessage(), oe);
				throw oe;
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new OrderException(ConfigReader
						.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"), e);
			} finally {
				try {
					// endTransaction runs on every exit; its SQLException is only logged, so it
					// never replaces the OrderException being thrown.
					bkoSqlClient.endTransaction();
				} catch (SQLException se) {
					logger.error(se.getMessage(), se);
				}
			}

			return resultValue;
	}




	/**
	 * 모바일 쿠폰 복합상품 수신자 변경
	 * 
	 * @param ACNT_COMPLX_PARAM
	 * @param bkoSqlClient
	 * @return IAccountOrderResult
	 * @throws OrderException
	 */
	public IAccountOrderResult setReceiver(AccountComplxParam ACNT_COMPLX_PARAM, SqlMapClient bkoSqlClient) throws OrderException {
		// 전처리
		// 입력 데이터가 없을 경우.
		if (ACNT_COMPLX_PARAM == null)
		{
			// Changes the receiver of an order's lines after checking the new numbers, the order
			// and line statuses and each line's SMS auth number. Input checks throw
			// OrderException; checks against stored data return a result with the order number and
			// a NotExist, StatusError or FailAuth code. When every line is updated, the updates
			// and queued coupon SMS rows are committed and the method returns null, since
			// returnValue is assigned only on the failure returns.
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		if (ACNT_COMPLX_PARAM.getPOCID() == null || ACNT_COMPLX_PARAM.getOrderNumber() == null)
		{
			logger.error(new StringBuilder("setReceiver=").append("[")
					.append(ACNT_COMPLX_PARAM.getPOCID())
					.append("], [")
					.append(ACNT_COMPLX_PARAM.getOrderNumber())
					.append("] null value").toString());
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		// An empty order list is refused before any database work.
		if (ACNT_COMPLX_PARAM.getOrderList() == null || ACNT_COMPLX_PARAM.getOrderList().size() == 0)
		{
			logger.error("setReceiver=[변경될 주문 내역 List 없음]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));

		}
		// List 돌면서 수신자 휴대폰 번호 검증
		for (int idx = 0; idx < ACNT_COMPLX_PARAM.getOrderList().size(); idx++)
		{
			// First pass: every line must have a receiver number of 10 or 11 bytes made of digits,
			// before any database access.
			Vector<AccountComplxOrderInfo> ACNT_COMPLX_ORD_INFO_LIST = ACNT_COMPLX_PARAM.getOrderList();
			AccountComplxOrderInfo ACNT_COMPLX_ORD_INFO = ACNT_COMPLX_ORD_INFO_LIST.elementAt(idx);

			if (ACNT_COMPLX_ORD_INFO.getReceiverMDN() == null)
			{
				logger.error("setReceiver=[수신자 휴대폰 번호 Null]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			else
			{
				if (ACNT_COMPLX_ORD_INFO.getReceiverMDN().getBytes().length > 11
						|| ACNT_COMPLX_ORD_INFO.getReceiverMDN().getBytes().length < 10)
				{
					logger.error(new StringBuilder("setReceiver=[수신자 휴대폰 번호 too Large or Short] : ")
							.append(ACNT_COMPLX_ORD_INFO.getReceiverMDN()).toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));

				}
				// 숫자 검사
				try
				{
					Long.parseLong(ACNT_COMPLX_ORD_INFO.getReceiverMDN());
				}
				catch (Exception e)
				{
					logger.error(new StringBuilder("setReceiver=[수신자 휴대폰 번호 숫자가 아님] : ")
							.append(ACNT_COMPLX_ORD_INFO.getReceiverMDN()).toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			}
		}

		AccountOrderResult returnValue = null;
		ComplxOrderDao cmDao = new ComplxOrderDao();
		try
		{
			// 변경 하려는 주문 번호의 주문 정보를 가져온다.
			OrderDAO dao = new OrderDAO();
			// Only orders in status IAA02 or IAA04 may change receivers; a missing order returns
			// NotExist.
			POCOrderInfo POC_ORD_INFO = dao.getBKOOrderInfo(ACNT_COMPLX_PARAM.getOrderNumber(),
					ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
			if (POC_ORD_INFO == null)
			{
				logger.error(new StringBuilder("setReceiver=[조회된 주문 데이터 없음], [")
						.append(ACNT_COMPLX_PARAM.getOrderNumber())
						.append("], [")
						.append(ACNT_COMPLX_PARAM.getPOCID())
						.append("]").toString());
				returnValue = new AccountOrderResult();
				returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
				return returnValue;
			}
			logger.debug(new StringBuilder("주문 정보 =[")
					.append(POC_ORD_INFO.getOrderNo())
					.append("] [")
					.append(POC_ORD_INFO.getOrderMDN())
					.append("] [")
					.append(POC_ORD_INFO.getOrderStatus())
					.append("] [")
					.append(POC_ORD_INFO.getOrderDate().toString())
					.append("]").toString());
			// 주문 상태 검사 주문 완료 혹은 일부 환불 이놈만 변경 가능.
			if (POC_ORD_INFO.getOrderStatus().equals("IAA02") || POC_ORD_INFO.getOrderStatus().equals("IAA04"))
			{
				// OK
			}
			else
			{
				logger.error(new StringBuilder("setReceiver=[주문 취소 또는 완료 되지 않았거나, 일부 환불 상태 임], [")
						.append(ACNT_COMPLX_PARAM.getOrderNumber())
						.append("], [")
						.append(ACNT_COMPLX_PARAM.getPOCID())
						.append("]").toString());
				returnValue = new AccountOrderResult();
				returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
				return returnValue;

			}
			// 수신자 인증번호 검사. 인증번호가 없는 경우 ERROR
			Vector<AccountComplxOrderInfo> ACNT_COMPLX_ORD_INFO_LIST = ACNT_COMPLX_PARAM.getOrderList();
			AccountComplxOrderInfo ACNT_COMPLX_ORD_INFO = null;
			for (int idx = 0; idx < ACNT_COMPLX_ORD_INFO_LIST.size(); idx++)
			{
				ACNT_COMPLX_ORD_INFO = ACNT_COMPLX_ORD_INFO_LIST.elementAt(idx);
				// Each line needs an order sequence of at least 1, a send media value and an auth
				// number of at least 6 characters.
				if (ACNT_COMPLX_ORD_INFO.getOrderSeq() < 1 || (ACNT_COMPLX_ORD_INFO.getReceiverMDN() == null
						&& ACNT_COMPLX_ORD_INFO.getReceiverEmail() == null) || ACNT_COMPLX_ORD_INFO.getSendMedia() == null)
				{
					logger.error(new StringBuilder("setReceiver=[파라메터 오류], [")
							.append(ACNT_COMPLX_PARAM.getOrderNumber())
							.append("], [")
							.append(ACNT_COMPLX_PARAM.getPOCID())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getOrderSeq())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getReceiverMDN())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getReceiverEmail())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getSendMedia())
							.append("], [").toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
				// 인증번호 검사 하기.
				if (ACNT_COMPLX_ORD_INFO.getSnsAuthNumber() == null
						|| ACNT_COMPLX_ORD_INFO.getSnsAuthNumber().length() < 6)
				{
					logger.error(new StringBuilder("setReceiver=[파라메터 오류 인증번호 없음], [")
							.append(ACNT_COMPLX_PARAM.getOrderNumber())
							.append("], [")
							.append(ACNT_COMPLX_PARAM.getPOCID())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getOrderSeq())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getReceiverMDN())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getSnsAuthNumber())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getSendMedia())
							.append("], [").toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
				// 인증번호 DB 조회 후 비교.
				SendAuthSMS authSMS = new SendAuthSMS();
				authSMS.setPOCID(ACNT_COMPLX_PARAM.getPOCID());
				authSMS.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
				authSMS.setReceiverMDN(ACNT_COMPLX_ORD_INFO.getReceiverMDN());
				// The entered number must equal the stored one for this POC, order and receiver; a
				// null stored value fails equals and returns FailAuth.
				String authNo = cmDao.getSnsAuthNumber(authSMS, bkoSqlClient);
				if (!ACNT_COMPLX_ORD_INFO.getSnsAuthNumber().equals(authNo))
				{
					logger.debug("setReceiver=[인증번호 불일치 또는 인증번호 입력 시간 초과]");
					returnValue = new AccountOrderResult();
					returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
					returnValue.setCode(ConfigReader.getResource("AccountResult.Code.FailAuth"));
					returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.FailAuth"));
					return returnValue;
				}

			}
			// 모든 수신자 휴대폰 번호 및 인증번호 검사 완료.
			// Order List 확인
			Vector<POCOrderList> list = null;
			POCOrderList POC_ORD_LIST = new POCOrderList();
			Vector<BKOOrderListDetailInfo> detailList = null;
			BKOOrderListDetailInfo detailInfo = null;
			POC_ORD_LIST.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
			POC_ORD_LIST.setPOCID(ACNT_COMPLX_PARAM.getPOCID());

			// The updates run in one BKO transaction; an early return inside the loop leaves
			// without the commit below, with endTransaction in finally closing the transaction.
			bkoSqlClient.startTransaction();
			BKOOrderListDetailInfo orderDetailInfo = null;
			BKOSMSSendInfo smsInfo = null;
			GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, this.configPath);
			for (int idx = 0; idx < ACNT_COMPLX_ORD_INFO_LIST.size(); idx++)
			{
				ACNT_COMPLX_ORD_INFO = ACNT_COMPLX_ORD_INFO_LIST.elementAt(idx);
				POC_ORD_LIST = new POCOrderList();
				POC_ORD_LIST.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
				POC_ORD_LIST.setPOCID(ACNT_COMPLX_PARAM.getPOCID());
				POC_ORD_LIST.setOrderSeq(ACNT_COMPLX_ORD_INFO.getOrderSeq());
				// Lines are fetched by order sequence, and none found returns NotExist.
				list = dao.getBKOOrderList(POC_ORD_LIST, bkoSqlClient);
				if (list != null && list.size() != 0)
				{
					for (int idx2 = 0; idx2 < list.size(); idx2++)
					{
						POCOrderList POC_ORD_LIST1 = list.elementAt(idx2);
						// 주문 완료 상태만 변경할수있다.
						if (POC_ORD_LIST1.getOrderStatus().equals("IAB02"))
						{

						}
						else
						{
							// Every fetched line must be in status IAB02.
							logger.error(new StringBuilder("setReceiver=[주문 내역 완료 상태가 아님], [")
									.append(ACNT_COMPLX_ORD_INFO.getOrderSeq())
									.append("] , [")
									.append(ACNT_COMPLX_PARAM.getOrderNumber())
									.append("], [")
									.append(ACNT_COMPLX_PARAM.getPOCID())
									.append("]").toString());
							returnValue = new AccountOrderResult();
							returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
							returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return returnValue;
						}
						// 주문 내역 사용되지 않은 쿠폰 검사
						BKOOrderListDetailInfo detailInfo1 = new BKOOrderListDetailInfo();
						detailInfo1.setPOCID(ACNT_COMPLX_PARAM.getPOCID());
						detailInfo1.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
						detailInfo1.setOrderSeq(POC_ORD_LIST1.getOrderSeq().intValue());

						// A null detail list returns StatusError, and any coupon in status IAC05
						// or IAC04 also blocks the change.
						Vector<BKOOrderListDetailInfo> detailList1 = dao.getBKOOrderListDetailInfo(detailInfo1,
								bkoSqlClient);
						if (detailList1 == null)
						{
							logger.error(new StringBuilder("setReceiver=[주문 내역 기한 초과], [")
									.append(ACNT_COMPLX_ORD_INFO.getOrderSeq())
									.append("] , [")
									.append(ACNT_COMPLX_PARAM.getOrderNumber())
									.append("], [")
									.append(ACNT_COMPLX_PARAM.getPOCID())
									.append("]").toString());
							returnValue = new AccountOrderResult();
							returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
							returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return returnValue;
						}
						for (int idx3 = 0; idx3 < detailList1.size(); idx3++)
						{
							BKOOrderListDetailInfo detailInfo2 = detailList1.elementAt(idx3);
							if (detailInfo2.getCouponStatus() != null
									&& (detailInfo2.getCouponStatus().equals("IAC05") || detailInfo2.getCouponStatus().equals(
											"IAC04")))
							{
								logger.error(new StringBuilder("setReceiver=[주문 내역 사용할수 없는 쿠폰이거나 승인된 쿠폰], [")
										.append(ACNT_COMPLX_ORD_INFO.getOrderSeq())
										.append("] , [")
										.append(ACNT_COMPLX_PARAM.getOrderNumber())
										.append("], [")
										.append(ACNT_COMPLX_PARAM.getPOCID())
										.append("]").toString());
								returnValue = new AccountOrderResult();
								returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
								returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
								returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
								return returnValue;
							}
						}
						// The receiver number is written with update ID order, then the coupon
						// details are read again so one SMS row per coupon is queued to the new
						// number.
						POC_ORD_LIST1.setUpdateID("order");
						POC_ORD_LIST1.setReceiverMDN(ACNT_COMPLX_ORD_INFO.getReceiverMDN());
						logger.debug(new StringBuilder("setReceiver=").append(POC_ORD_LIST1.toString())
								.toString());
						// 변경 하자.
						cmDao.setReceiver(POC_ORD_LIST1, bkoSqlClient);
						logger.debug("setReceiver=주문자 휴대폰 기록 상태값 변경");

						// 쿠폰 SMS 발송 내역 작성.
						BKOOrderListDetailInfo orderDetailInfo1 = new BKOOrderListDetailInfo();
						orderDetailInfo1.setPOCID(POC_ORD_LIST1.getPOCID());
						orderDetailInfo1.setOrderNo(POC_ORD_LIST1.getOrderNo());
						orderDetailInfo1.setOrderSeq(POC_ORD_LIST1.getOrderSeq().intValue());
						Vector<BKOOrderListDetailInfo> orderDetailList = dao.getBKOOrderListDetailInfo(
								orderDetailInfo1, bkoSqlClient);
						if (orderDetailList != null)
						{
							for (int idx3 = 0; idx3 < orderDetailList.size(); idx3++)
							{
								orderDetailInfo1 = orderDetailList.elementAt(idx3);
								BKOSMSSendInfo smsInfo1 = new BKOSMSSendInfo();
								smsInfo1.setPOCID(orderDetailInfo1.getPOCID());
								smsInfo1.setOrderNo(orderDetailInfo1.getOrderNo());
								smsInfo1.setOrderSeq(orderDetailInfo1.getOrderSeq());
								smsInfo1.setProductID(orderDetailInfo1.getProductID());
								smsInfo1.setProductSeq(orderDetailInfo1.getProductSeq());
								smsInfo1.setCouponNumber(orderDetailInfo1.getCouponNumber());
								smsInfo1.setSendType("CAA02");
								smsInfo1.setSendMethod("CAB03");
								smsInfo1.setReceiverMDN(ACNT_COMPLX_ORD_INFO.getReceiverMDN().trim());
								smsInfo1.setRequestMDN("0200000000");
								// Each SMS row's cid is built by createCid from POC, order number,
								// sequence and coupon number.
								smsInfo1.setCid(complxOrderUtil.createCid(smsInfo1.getPOCID(), smsInfo1.getOrderNo(),
										smsInfo1.getOrderSeq(), smsInfo1.getCouponNumber()));
								logger.debug(new StringBuilder("setReceiver=").append(smsInfo1.toString())
										.toString());

								dao.insertBKOSMSInfo(smsInfo1, bkoSqlClient);
							}
						}
					}
				}
				else
				{
					logger.error(new StringBuilder("setReceiver=[주문 내역 데이터가 존재 하지 않음], [")
							.append(ACNT_COMPLX_ORD_INFO.getOrderSeq())
							.append("] , [")
							.append(ACNT_COMPLX_PARAM.getOrderNumber())
							.append("], [")
							.append(ACNT_COMPLX_PARAM.getPOCID())
							.append("]").toString());
					returnValue = new AccountOrderResult();
					returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
					returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
					returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
					return returnValue;
				}
			}
			// returnValue is still null at this point, so a successful change returns null.
			bkoSqlClient.getCurrentConnection().commit();
			return returnValue;
		}
		catch (OrderException oe)
		{
			logger.error(oe.getMessage(), oe);
			throw oe;
		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"), e);
		}
		finally
		{
			// 트랜젝션 종료
			try
			{
				bkoSqlClient.endTransaction();
			}
			catch (SQLException e2)
			{
				logger.error(e2.getMessage(), e2);
			}

		}
	}


	/**
	 * <pre>
	 * 일괄번호 유효성 체크
	 * 입력: 일괄번호, 좌수번호, 광고사
	 * 출력: 결과, 할인코드
	 * </pre>

	 * @param bulkNo 일괄번호
	 * @param prodId 좌수번호
	 * @param pocId  광고사
	 * @param pocSqlClient 광고사sqlClient객체
	 * @param bkoSqlClient bko sqlClient 객체
	 * @return AccountOrderResult[code, description, discntCpnId]
	 *         code
	 *         description
	 *         discntCpnId
	 * @throws SQLException    SQLException
	 */
	public AccountOrderResult getDiscntCpnId(String bulkNo, String prodId, String pocId, SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) throws SQLException
	{
		// Resolves a bulk coupon number to the discount coupon ID for a product and POC. The
		// do-while(false) block serves as a breakable sequence: the first failed check sets its
		// code and description and breaks out, and success sets code 100 and the coupon ID on the
		// result.
		AccountOrderResult returnResult = new AccountOrderResult();
		
		ComplxOrderDao dao = new ComplxOrderDao();
		DiscntcpnUtil util = new DiscntcpnUtil();

		String resultCode = "";
		String resultBulkUniqNo = "";

		do
		{
			// 널체크
			if ( bulkNo == null )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.discntCpnInfoError"));
				break;
			}
			
			// 입력값체크
			if ( bulkNo != null && bulkNo.trim().length() == 0 )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.discntCpnInfoError"));
				break;				
			}
			
			// 일괄번호 디코딩해서 일괄고유번호 알아오기 
			Map result = util.decodeBulkNum(bulkNo);
			// A result of fail, or a null or blank bulk issue ID, means the number is not a valid
			// bulk number.
			resultCode = (String)result.get("result");
			resultBulkUniqNo = (String)result.get("bulk_issu_id_cd");
			
			// 일괄번호가 복호화에 실패한경우
			if ( "fail".equals(resultCode) )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.noValidBulkNumber"));
				break;				
			}
			
			// 일괄번호가 널인경우
			if ( resultBulkUniqNo == null )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.noValidBulkNumber"));
				break;			
			}
			
			// 일괄번호가 빈값인경우
			if ( resultBulkUniqNo != null && resultBulkUniqNo.trim().length() == 0 )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.noValidBulkNumber"));
				break;				
			}
			
			logger.error("Discount Coupon= result ["+resultCode+"] bulk_issu_id_cd["+resultBulkUniqNo+"]");

			// 디코딩 결과에 광고사, 좌수번호 추가
			result.put("prodId", prodId);
			// The decoded map gains prodId and pocId so getBulkDiscntCpnId can look up the coupon
			// for that product and POC from one map.
			result.put("pocId", pocId);
			

			// Any stored registration of the upper-cased bulk number means it was already used.
			int chkBulk = dao.getBulkDiscntCpnCnt(bkoSqlClient, bulkNo.toUpperCase());
			if ( chkBulk != 0 )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.UsedBulkNumber"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.UsedBulkNumber"));
				break;				
			}
			
			// No match, or a match with an empty coupon ID, returns DontUseProdBulk.
			DcInpParam discntParam = dao.getBulkDiscntCpnId(bkoSqlClient, result);
			// 할인쿠폰 해당을 찾을수 없는경우
			if ( discntParam == null )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DontUseProdBulk"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DontUseProdBulk"));
				break;				
			}
			
			if ( discntParam != null && discntParam.getDiscnt_cpn_id().length() == 0 )
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DontUseProdBulk"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DontUseProdBulk"));
				break;
			}
			
			// 기간검증 
			// 1. 기간구분이 BAE01인경우, 쿠폰과 좌수의 유효성을 연동일(upd_dt)과 유효기간 종료일을 기준으로 검증한다
			if ( discntParam.getValid_period_typ().equals("BAE01") 
					&& discntParam.getUpd_dt() != null 
					&& discntParam.getValid_period_to() != null )
			{
				// For BAE01 the update time and expiry are compared as numbers once both are
				// present, and an update time after the expiry returns OverTimeUsedCoupon.
				// Long.parseLong throws NumberFormatException on non-digit text, which this method
				// does not catch.
				if ( Long.parseLong(discntParam.getUpd_dt()) > Long.parseLong(discntParam.getValid_period_to()) )
				{
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.OverTimeUsedCoupon"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OverTimeUsedCoupon"));
					break;
				}
			}
				
			returnResult.setDiscntCpnId(discntParam.getDiscnt_cpn_id());
			returnResult.setCode(100);
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
						
		} while(false);
		
		return returnResult;
	}

	

	/**
	 * <pre>
	 * 수신자회원 처리
	 * 입력: 수신자 정보
	 * 출력: 수신자 정보
	 * </pre>

	 * @param  rcvrInfo 수신자 정보
	 * @param  pocSqlClient 광고사sqlClient객체
	 * @param  bkoSqlClient bko  sqlClient객체
	 * @return RcvrInfo 수신자 정보
	 *                 
	 * @throws SQLException    SQLException
	 */
	public RcvrInfo setRcvrMbrInfo(RcvrInfo rcvrInfo , SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient) throws SQLException
	{
		// Delegates to the DAO and returns the receiver info it produces.
		ComplxOrderDao cmDao = new ComplxOrderDao();
		rcvrInfo = cmDao.setRcvrMbrInfo(rcvrInfo,  pocSqlClient,  bkoSqlClient);
		return rcvrInfo;
	}


	/**
	 * <pre>
	 * 예약발송 취소
	 * 입력: ReseverSendParam[rsvNo:예약번호(필수), sendDate:발송예정일자(필수), rsvType:예약타입, rsvSendStsFlag:예약발송상태, cashUseStsFlag:출금상태, cnclErrCaus:취소에러원인]
	 * 출력: AccountOrderResult[code, description]
	 *       code
	 *       description
	 * </pre>
	
	 * @param RSV_SEND_PARAM  예약발송취소 파라미터 구조체
	 * @param pocSqlClient 광고사sqlClient객체
	 * @param bkoSqlClient bkosqlClient 객체
	 * @return AccountOrderResult[code, description]
	 * @throws SQLException    SQLException
	 *                 
	 */
	 public AccountOrderResult cnclRsvSend( ReseverSendParam RSV_SEND_PARAM,
	                                       SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient ) throws SQLException     
	 {
       // Cancels a reservation send: every cash-use row found for the reservation goes to
       // batOrderCancel with reservation status IBB04, cash status BFB09 and a fixed cause, inside
       // one BKO transaction committed only after all rows succeed. Parameter problems, an empty
       // lookup and DAO failures return error codes rather than throwing, and an exception in the
       // cancel block rolls back.
       AccountOrderResult returnResult = new AccountOrderResult();       
       
	   List RSV_SEND_PARAM_LIST = null;
	   String cashUseStsFlag = "BFB09";
	   String rsvSendStsFlag = "IBB04";
	   String rsvNo  = RSV_SEND_PARAM.getRsvNo();
	   String sendDate = RSV_SEND_PARAM.getSendDate();
	   String rsvType = RSV_SEND_PARAM.getRsvType();
	   ComplxOrderDao cmDao = new ComplxOrderDao();
	  
	   // Opens and at once ends a BKO transaction, logging a start failure; this happens before
	   // any parameter check.
	   try{
		  logger.debug("@@@@@@@@@@@@@@@@@@@ Ordder Transaction Start Check");
		  bkoSqlClient.startTransaction();
	  	}catch(Exception e){
		  logger.debug("@@@@@@@@@@@@@@@@@@@ Ordder Transaction Start Exception!!");
		}finally{
		  logger.debug("@@@@@@@@@@@@@@@@@@@ Ordder Transaction End");
		  bkoSqlClient.endTransaction(); 
  		}
	   	
	
	   do{
		  	
		   if( rsvNo == null || rsvNo.trim().length() == 0){
		   			   
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [rsvNo is null]" );
		       break;
		   
		   }
	  
	       // sendDate must be 12 characters after trimming, and only its first 8 are stored on
	       // each row.
	       if( sendDate.trim().length() != 12 ){
		   	 
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [sendDate length is not 12]" );
		       break;
		    
		   }

	       if( !rsvType.equals("IBA01") &&
	           !rsvType.equals("IBA02") ) { 

			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [rsvType is no match]" );
		       break;				    	   
	       }

	       try{
					   
		   // getCashUse returning null or an empty list gives the cancel error with the request
		   // echoed in the description.
		   RSV_SEND_PARAM_LIST = cmDao.getCashUse(  RSV_SEND_PARAM, bkoSqlClient );
	   
		   if( RSV_SEND_PARAM_LIST == null ){
		   
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
               break;			
		   	
		   }
		   
		   if( RSV_SEND_PARAM_LIST != null  &&
			   RSV_SEND_PARAM_LIST.size() == 0 
			   ){
		   
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
               break;										
			
		   }
		   
		   // The transaction for the row updates starts only after the lookup and is always ended
		   // in the finally below.
		   bkoSqlClient.startTransaction();
		   
		   Iterator iterator = RSV_SEND_PARAM_LIST.iterator();

		   while(iterator.hasNext())
		   { 

			  ReseverSendParam RSV_SEND_PARAM_ITEM = (ReseverSendParam)iterator.next();

			  // Each row from getCashUse is overwritten with the request's reservation number,
			  // type and the first 8 characters of sendDate before it is cancelled.
			  RSV_SEND_PARAM_ITEM.setRsvNo( rsvNo );                                                  
			  RSV_SEND_PARAM_ITEM.setSendDate( sendDate.substring(0, 8) );                                                  
			  RSV_SEND_PARAM_ITEM.setRsvType( rsvType );                 
			  RSV_SEND_PARAM_ITEM.setRsvSendStsFlag( rsvSendStsFlag );                         
			  RSV_SEND_PARAM_ITEM.setCashUseStsFlag( cashUseStsFlag );                                                  
			  RSV_SEND_PARAM_ITEM.setCnclErrCaus( "예약발송 취소" );
			   
			  // A false return ends the method at once, before the commit, leaving endTransaction
			  // in finally to close the transaction.
			  if( cmDao.batOrderCancel(  RSV_SEND_PARAM_ITEM, bkoSqlClient ) ==  false ){

				   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
				   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM_ITEM.toString()+ "]" );
	               return returnResult;				  			  
			    		   
			   }
			   			   
		   }

		   // All rows were cancelled, so the updates are committed together before the success
		   // result is set.
		   bkoSqlClient.getCurrentConnection().commit();

		   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.Success")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
		   
		   break;
		   
	       }catch(Exception e){

				// Rolled back only when a connection is present; the error result echoes the
				// request parameters.
				if (bkoSqlClient.getCurrentConnection() != null) {
					bkoSqlClient.getCurrentConnection().rollback();
				}
			    returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
			    returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
			    break;			
		   }finally{
			    bkoSqlClient.endTransaction();
		   }
		   
		 }while(false);	

		 return returnResult;	   	      
	  }

 
	    /**
		 * <pre>
		 *  승인취소( PG사 )
		 *  입력: OrdSttlObj[pocId:광고사ID(필수), pgAprvno:PG승인번호, pgAprvDy:PG승인일자(필수), sttlTypCd:결재유형코드(필수), ordAmt:주문금액]
		 *  출력: AccountOrderResult[code, description]
		 * </pre>
		
		 * @param ORD_STTL_OBJ 결재 Object
		 * @param bkoSqlClient bkoSqlClient 객체
		 * @param pocSqlClient 광고사sqlClient객체
		 * @return AccountOrderResult[code, description]
		 *
		 * @throws OrderException 
		 * @throws SQLException    SQLException
		 */	  

  public IAccountOrderResult cnclPgAprv( OrdSttlObj ORD_STTL_OBJ, 
                                      SqlMapClient bkoSqlClient, SqlMapClient pocSqlClient )  throws OrderException, SQLException

   {
		// Cancels one PG approval on request. POC ID, approval number, approval day and a
		// 5-character settlement code are required and the amount must not be 0; the first failed
		// check returns a parameter error naming the field. The amount string and the NONE order
		// number are then filled in, as ordErrPgCncl does, and cancelPGAprv's code and message are
		// returned.
		AccountOrderResult returnResult = new AccountOrderResult();
		GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);

	    do{
				   
		   if( ORD_STTL_OBJ.getPoc_id() == null ||  ORD_STTL_OBJ.getPoc_id().trim().length() == 0 ){
		    
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			    returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [POC_ID is Null]" );
			    break;				
					       	
		   }
	   
		   if( ORD_STTL_OBJ.getPg_aprvno() == null ||  ORD_STTL_OBJ.getPg_aprvno().trim().length() == 0 ){
		   			   
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [PG_APRVNO is Null]" );
			   break;			
			   	
		   }
	     
		   if( ORD_STTL_OBJ.getPg_aprv_dy() == null ||  ORD_STTL_OBJ.getPg_aprv_dy().trim().length() == 0 ){
				  
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [PG_APRV_DY is Null]" );
			   break;
			   	
		   }
            
		   // A code that is not exactly 5 characters, such as BAA4, is refused.
		   if( ORD_STTL_OBJ.getSttl_typ_cd() == null ||  ORD_STTL_OBJ.getSttl_typ_cd().trim().length() == 0 || ORD_STTL_OBJ.getSttl_typ_cd().length() != 5){
					  
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [STTL_TYP_CD is Null]" );
			   break;
			   	
		   }


		   // An amount of 0 counts as missing.
		   if( ORD_STTL_OBJ.getOrd_amt() == 0 ){
			  
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [ORD_AMT is Null]" );
			   break;		   	
		   }


		   // The amount string is derived from the integer amount here, so callers need only
		   // supply the integer.
		   ORD_STTL_OBJ.setS_sttl_amt( ORD_STTL_OBJ.getOrd_amt() +"" );
		   ORD_STTL_OBJ.setOrd_no( "NONE" );
		   		   
		   ProcessResult pgResult = complxOrderUtil.cancelPGAprv( ORD_STTL_OBJ , bkoSqlClient );
			
		   returnResult.setCode(pgResult.getErrorCode());
		   returnResult.setDescription( pgResult.getErrorMessage() );
			    		
		   break;	
			
	    }while(false);
							
		return returnResult;	   
   }
	 
	/**
	 * <pre>
	 * 초이스콘 취소
	 * 입력: ReseverSendParam[rsvNo:예약번호(필수), sendDate:발송예정일자(필수), rsvType:예약타입, rsvSendStsFlag:예약발송상태, cashUseStsFlag:출금상태, cnclErrCaus:취소에러원인]
	 * 출력: AccountOrderResult[code, description]
	 *       code
	 *       description
	 * </pre>

	 * @param RSV_SEND_PARAM  예약발송취소 파라미터 구조체
	 * @param pocSqlClient 광고사sqlClient객체
	 * @param bkoSqlClient bkosqlClient 객체
	 * @return AccountOrderResult[code, description]
	 * @throws SQLException    SQLException
	 *
	 */
	 public AccountOrderResult cnclChoiseCon( ReseverSendParam RSV_SEND_PARAM,
			                                  SqlMapClient pocSqlClient, SqlMapClient bkoSqlClient ) throws SQLException   
	 {
		 // Same checks and row updates as cnclRsvSend with this cancellation's cause text, but it
		 // opens no transaction and issues no commit or rollback, so the writes depend on how the
		 // BKO client handles calls made outside an explicit transaction.
		 AccountOrderResult returnResult = new AccountOrderResult();
	       
	     List<ReseverSendParam> RSV_SEND_PARAM_LIST = null;
		 String cashUseStsFlag = "BFB09";
		 String rsvSendStsFlag = "IBB04";
		 String rsvNo  = RSV_SEND_PARAM.getRsvNo();
		 String sendDate = RSV_SEND_PARAM.getSendDate();
		 String rsvType = RSV_SEND_PARAM.getRsvType();
		 ComplxOrderDao cmDao = new ComplxOrderDao();
	        
	
	     do{
			   
		     if( rsvNo == null || rsvNo.trim().length() == 0){
			   		    		   
			   returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			   returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [rsvNo is null]" );
			   break;
			   	
		     }
		  
	         if( sendDate.trim().length() != 12 ){		   	 
			   
	        	 returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			     returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [sendDate length is not 12]" );
			     break;				    
			   
		     }
	
		     if( !rsvType.equals("IBA01") &&
		         !rsvType.equals("IBA02") ) { 
		    	 
                 returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				 returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.ParameterError")+ " [rsvType is no match]" );
		    	 break;		    	 
		   
		     }
	
		     try{
				   
		    	 RSV_SEND_PARAM_LIST = cmDao.getCashUse( RSV_SEND_PARAM, bkoSqlClient );
		   
		    	 if( RSV_SEND_PARAM_LIST == null ){
		    		 
                      returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
     				  returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
    		          break;			
				  
		    	 }
			   	
		    	 if( RSV_SEND_PARAM_LIST != null  &&
					 RSV_SEND_PARAM_LIST.size() == 0 
					 ){
				   
                     returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
    				 returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
   		             break;											
					
				 }
			   
				 Iterator iterator = RSV_SEND_PARAM_LIST.iterator();
		
				 while(iterator.hasNext())
				 { 
		
					 ReseverSendParam RSV_SEND_PARAM_ITEM = (ReseverSendParam)iterator.next();
		
					 RSV_SEND_PARAM_ITEM.setRsvNo( rsvNo );                                                  
					 RSV_SEND_PARAM_ITEM.setSendDate( sendDate.substring(0, 8) );                                                  
					 RSV_SEND_PARAM_ITEM.setRsvType( rsvType );                 
					 RSV_SEND_PARAM_ITEM.setRsvSendStsFlag( rsvSendStsFlag );                         
					 RSV_SEND_PARAM_ITEM.setCashUseStsFlag( cashUseStsFlag );                                                  
					 RSV_SEND_PARAM_ITEM.setCnclErrCaus( "초이스콘 취소" );
					   
					 if( cmDao.batOrderCancel(  RSV_SEND_PARAM_ITEM, bkoSqlClient ) ==  false ){
		    		   
	                     returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
	    				 returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM_ITEM.toString()+ "]" );
	    		         return returnResult;			   
					    		   
					 }		
					   			   
				 }
		
				  returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
  				  returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.Success")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
			      break;
				   
			}catch(Exception e){

			        returnResult.setCode(ConfigReader.getResource("AccountResult.Code.cnclRsvSendError"));
				    returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.cnclRsvSendError")+ " 인자값[" + RSV_SEND_PARAM.toString()+ "]" );
				    break;			
			}	   
		     		   
	     }while(false);	
		
		 return returnResult;	   	      
	  }   

	 
	    /**
		 * <pre>
		 * No PG 승인번호 조회
		 * </pre>

		 * @return String
		 * @throws SQLException    SQLException 
		 */
    public String getNoPgAprvno( SqlMapClient bkoSql, SqlMapClient pocSql ) throws SQLException
	 {	 
	   // Returns the DAO's no-PG approval number read through the POC client.
	   ComplxOrderDao cmDao = new ComplxOrderDao();
	   return cmDao.getNoPgAprvno(  pocSql );
	 }

  /**
   * <pre>
   * 주문자 정보 변경 
   * 입력: OrderInfo
   * 출력: AccountOrderResult[code, description]
   * </pre>
   * @param orderMemberInfo OrderInfo 객체
   * @param bkoSqlClient bkoSqlClient 객체
   * @param pocSqlClient poSqlClient 객체
   * @return AccountOrderResult[code, description]
   * @throws SQLException    SQLException
   */	
	 public IAccountOrderResult updateOrderMemberInfo( OrderInfo orderMemberInfo, SqlMapClient bkoSqlClient, SqlMapClient pocSqlClient  ) throws SQLException
	 {
		 // Maps the DAO's boolean to the Success or UpdateOrderMemberInfo resource codes.
		 AccountOrderResult returnResult = new AccountOrderResult();
		 		
      	 ComplxOrderDao cmDao = new ComplxOrderDao();			 		
		 boolean result = cmDao.updateOrderMemberInfo( orderMemberInfo, pocSqlClient, bkoSqlClient );
		 
		 if(result)
		 {
			 returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
			 returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.Success") );
		 }
		 else
		 {
			 returnResult.setCode(ConfigReader.getResource("AccountResult.Code.UpdateOrderMemberInfo"));
			 returnResult.setDescription( ConfigReader.getResource("AccountResult.Description.UpdateOrderMemberInfo") );			  
		 }

 		 return returnResult;
	 }


}
