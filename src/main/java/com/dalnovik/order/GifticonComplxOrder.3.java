package com.dalnovik.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.IAccountOrderResult;
import com.brimevia.order.ISaleManagementResult;
import com.brimevia.order.LimitResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.ReceiveLimitResult;
import com.brimevia.order.SaleManagement;
import com.brimevia.order.dao.POCInfo;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.order.dto.AccountComplxSttlInfo;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Validates a complex-payment order before payment. Each check returns a failed AccountOrderResult
 * at the first rejection, so the order of checks decides which error code the caller sees.
 */
public class GifticonComplxOrder {
	/************************************************
	 * 로그라이터 선언
	 ************************************************/
	private static final Logger logger = Logger.getLogger(GifticonComplxOrder.class);

	private String configPath = null;

	/**
	 * Overwritten by every orderValid call with the order key. When it is null, the per-product
	 * sale checks are skipped.
	 */
	private String  saleCheckData = null;
	
	/**
	 * Used for the per-product normal and event sale checks in orderValid.
	 */
	private SaleManagement sale = null;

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

		GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
		new ComplxOrderDao();
		AccountOrderResult RTN_RES = null; 
		ProcessResult PROC_RES = null;

		// 0.2. POC DB 연결 확인
		PROC_RES = complxOrderUtil.checkDBConnection(pocSqlClient);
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
			// Applies to every account type except BAA28, BAA29 and BAA06. BAA28 goes through
			// checkNoPgTID instead, and BAA29 and BAA06 get no duplicate approval-number check.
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

		// Runs only when there is at least one settlement entry and isChooseConYN is false. For
		// example, prices "3000" and "2000" sum to 5000 and must equal an order amount of 5000.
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

				// Integer.parseInt throws NumberFormatException for a value that is not a plain
				// integer, such as a leading comma (indexOf returns 0 and passes the check above)
				// or a decimal point. The exception leaves orderValid instead of returning a
				// result.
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
		logger.debug(new StringBuilder("Order SaleManagement Check Data[").append(saleCheckData).append("]").toString());

		ISaleManagementResult saleMResult = null;
		
		boolean isShopingBasket = false;
		boolean isDntnAcress = false;
		
		Vector<AccountComplxOrderInfo> orderList = ACNT_COMPLX_PARAM.getOrderList();
		if (saleCheckData != null) {
			

			POCInfo POC_INFO = complxOrderUtil.getPOCInfo(ACNT_COMPLX_PARAM.getPOCID(), pocSqlClient);

			// Merges quantities per product ID, so each product is sale-checked once with its
			// total. For example, lines A×2, B×1, A×3 give A=5 and B=1. Hashtable throws
			// NullPointerException on a null product ID.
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
					isDntnAcress = true;
				}
				
				//장바구니 체크 
				if(tmpProdId =="") {
					tmpProdId = ACNT_COMPLX_ORD_INFO.getProductID();
				}else if(!tmpProdId.equals(ACNT_COMPLX_ORD_INFO.getProductID())) {
					// Any second distinct product ID marks the order as a shopping basket.
					isShopingBasket = true;				
				}
									
													
				if (tempQty == null) {	
					tempQty = new Integer(ACNT_COMPLX_ORD_INFO.getQty());
					PROD_PARAM.put(ACNT_COMPLX_ORD_INFO.getProductID(), tempQty);
				} else {
					tempQty = tempQty + ACNT_COMPLX_ORD_INFO.getQty();
					PROD_PARAM.remove(ACNT_COMPLX_ORD_INFO.getProductID());
					PROD_PARAM.put(ACNT_COMPLX_ORD_INFO.getProductID(), tempQty);
				}				

				// For BAA43 every line must have a real price of 0. Any positive price rejects the
				// order.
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

			// Hashtable iteration order is not defined, so which product fails first is not fixed.
			// The first result other than 100 ends the call with OrderLimit.
			while (keys.hasNext()) {
				key = keys.next();
				tempQty = PROD_PARAM.get(key);
				
				// This reads the caller-supplied event flag. It is recomputed from eventID only
				// further down, after this loop.
				if( ACNT_COMPLX_PARAM.isEvtYN()==true) {// 이벤트 상품체크
					saleMResult = sale.checkEventProduct(ACNT_COMPLX_PARAM.getEventID(), key, saleCheckData, POC_INFO.getPOCType(), tempQty, pocSqlClient);
				}else {
					saleMResult = sale.checkNormalProduct(key, saleCheckData, POC_INFO.getPOCType(), tempQty, pocSqlClient);
				}	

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
		ACNT_COMPLX_PARAM.setPosblFrDy(saleMResult.getPosblFrDy());
		
		//장바구니여부
		ACNT_COMPLX_PARAM.setBasketProd(isShopingBasket);
		// The basket and donation flags are stored on the parameter before the rejection below, so
		// the parameter is changed even when the order fails.
		ACNT_COMPLX_PARAM.setDntnAcresYn(isDntnAcress);
		
		
		
	
		//장바구니중 기부건에 대한 판매여부 체크
		if(isShopingBasket==true && isDntnAcress==true) {
			RTN_RES = new AccountOrderResult();
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.BasketOrderInDntnAcressProd"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.BasketOrderInDntnAcressProd"));

			return RTN_RES;
		}
		
		LimitResult pocResult = null;
		
		
		pocResult =  complxOrderUtil.checkPOCCheck(ACNT_COMPLX_PARAM, pocSqlClient);
		
		// Unlike the earlier null results, a null here throws instead of returning a server-error
		// result.
		if (pocResult == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));
		}
		
		// 1000 is the only code treated as passing. Any other code is mapped to a result by
		// getLimitErrorResult.
		if (pocResult.getErrorCode() != 1000) {
			RTN_RES = new AccountOrderResult();
			complxOrderUtil.getLimitErrorResult(RTN_RES, pocResult.getErrorCode());

			return RTN_RES;
		}
		
		
		
		// 이벤트 상품일경우
		ACNT_COMPLX_PARAM.setEvtYN(ACNT_COMPLX_PARAM.getEventID() != null && ACNT_COMPLX_PARAM.getEventID().length() > 0);
		logger.debug(new StringBuilder("이벤트 상품여부 ").append(ACNT_COMPLX_PARAM.isEvtYN()).toString());

	

		// 1.1. POC 판매상품 체크

		ProcessResult checkPOC = complxOrderUtil.checkPOCSaleList(ACNT_COMPLX_PARAM, pocSqlClient);

		// For BAA43 a failed POC sale-list check does not stop the order.
		if (checkPOC.isSuccess() == false && ACNT_COMPLX_PARAM.getAccountTypeCode().equals("BAA43") == false ) {
			logger.debug(new StringBuilder("orderValid POC 판매 상품 체크[").append(checkPOC.getErrorCode()).append("][").append(checkPOC.getErrorMessage()).append("]").toString());

			RTN_RES = new AccountOrderResult();

			RTN_RES.setCode(checkPOC.getErrorCode());
			RTN_RES.setDescription(checkPOC.getErrorMessage());

			return RTN_RES;
		}
		// 1.2. 블랙리스트 체크
		ProcessResult checkBlackList = complxOrderUtil.checkBlackList(ACNT_COMPLX_PARAM, pocSqlClient);

		// A null blacklist result is answered the same way as a blacklist hit.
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

		if (accountResult == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"));

		}

		// As with the POC limit check, only 1000 lets the order through.
		if (accountResult.getErrorCode() != 1000) {
			RTN_RES = new AccountOrderResult();
			complxOrderUtil.getLimitErrorResult(RTN_RES, accountResult.getErrorCode());

			return RTN_RES;
		}
		
		RTN_RES = new AccountOrderResult();

		// 100 is the success code, the same value the sale checks above require.
		RTN_RES.setCode(100);
		RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));

		return RTN_RES;
	}



}
