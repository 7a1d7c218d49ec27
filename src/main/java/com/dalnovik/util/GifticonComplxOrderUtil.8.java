package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.connect.GifticonToOcb;
import com.brimevia.order.ISaleManagementResult;
import com.brimevia.order.InqueryResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.SaleManagement;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dto.OrdCnclInfoObj;
import com.brimevia.outsidecoupon.CouponResult;
import com.brimevia.outsidecoupon.OutSideCouponManagement;
import com.brimevia.stock.IStockResult;
import com.brimevia.stock.Stock;
import com.dalnovik.order.dto.MinusCpnoInfo;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import org.apache.log4j.Logger;

/**
 * Instance methods share configPath and the isPreProduct flag, so results of one call can depend
 * on earlier calls on the same object.
 */
public class GifticonComplxOrderUtil {

	private static Logger logger = Logger.getLogger(GifticonComplxOrderUtil.class);
	private String configPath = null;
	private boolean isPreProduct = true; //선구매 상품 : 재고 차감 대상

	/**
	 * 주문취소 유효성을 체크한다.
	 * @param orderNo(String)			주문번호
	 * @param pocId(String)				가맹점ID
	 * @param sql(SqlMapClient)
	 * @return InqueryResult
	 */
	public InqueryResult verifyOrderCancel(String orderNo, String pocId, SqlMapClient sql) {
		// Checks run in a fixed order and the first failing one returns its code; only when all
		// pass is the code 100. Any exception, including a failed number parse, becomes the server
		// error result.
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
						// Only products with a DFA01 URL count as external coupons; the DFA03
						// lookup then gives the URL for the usage check. Products without one are
						// not checked.
						HashMap<String, String> url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA01", sql);
						if (url != null && url.get("CPCO_URL") != null){
							isOutSide = true;
							sessionUrl = url.get("CPCO_URL");
							url = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA03", sql);
							checkUrl = url.get("CPCO_URL");
							CouponResult cr = OutSideCouponManagement.checkUsedCoupon(sessionUrl, checkUrl, osideProd.getCpno());
							// Codes 400, 420 and 700 skip this product without blocking. Any other
							// code except 100 blocks the cancel, and with 100 a used coupon also
							// blocks it.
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

				// With no detail rows the same external coupon check runs, but an empty or null
				// product list passes.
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
				verify = dao.getVerifyEventOrderInfo(param, sql);
				if(!verify){
					result.setCode(ConfigReader.getResource("SaleProd.code.Verify.NotCancelEvent"));
					result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.NotCancelEvent"));
					return result;
				}
			}

			// Each coupon deducted through OCB is queried, and the cancel is allowed only if every
			// one reports code "00" with all points still usable.
			List<MinusCpnoInfo> minusCpnList = OrderDAO.getMinusCpnCheck(param, sql);

			//OCB 차감된 쿠폰의 상태를 체크한다.
			if(minusCpnList.size() > 0 ){

				String nxcusIp = ConfigReader.getProperty("MINUS_NXCUS_IP").toString();
				String nxcusPort = ConfigReader.getProperty("MINUS_NXCUS_PORT").toString();

				for(MinusCpnoInfo minusInfo : minusCpnList){
					GifticonToOcb 			gto = new GifticonToOcb(nxcusIp, nxcusPort);

					HashMap<String, Object> requestMap = new HashMap<String, Object>();
					HashMap<String, Object> responseMap = new HashMap<String, Object>();

					// Trace number is drawn from 0 to 999,999,999.
					requestMap.put("TRACE_NO", new Random().nextInt(1000000000));
					requestMap.put("CON_NUM", minusInfo.getCpno());
					requestMap.put("CONTR_NO", minusInfo.getMcht_id());
					requestMap.put("CONTR_CO_NO", minusInfo.getBizm_no());

					//쿠폰상태 조회
					responseMap =  gto.inqueryApprovalNumber(requestMap);

					// A null response or a missing RESULT_CD lets this coupon pass without a point
					// check.
					if(responseMap!=null && responseMap.get("RESULT_CD") != null){
						String resultCd = responseMap.get("RESULT_CD").toString();
						if(!resultCd.equals("00")){
							result.setCode(ConfigReader.getResource("SaleProd.code.Verify.NotCancelEvent"));
							result.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.NotCancelEvent"));
							return result;
						}

						// Both values are parsed as base-10 ints. For example, 500 usable of 500
						// issued passes, while 300 of 500 blocks the cancel.
						int useablePoint	= Integer.parseInt(responseMap.get("USEABLE_POINT1").toString(), 10);	// 가용포인트
						int occrPoint		= Integer.parseInt(responseMap.get("OCCR_POINT1").toString(), 10);		// 발생포인트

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
		// Stays null if creating Stock throws, so callers can get null back.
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
			// An empty list returns success false.
			for (int i = 0 ; i < prodList.size() ; i++) {
				POCOrderList item = prodList.get(i);

				//선구매 상품 아닌 경우 : 재고처리 실행하지 않음
				if(item.getPreProductYN()==0) {
					// This field is never set back to true in this class, so once a non
					// pre-purchase item is seen it stays false for later calls on this instance.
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
						// A given orderDate takes precedence over the item's own order date for
						// event stock.
						if(orderDate != null)
							stockResult = soc.stockEventAddProcByCancel(eventId, item.getProductID(), orderDate, item.getOrderQty(), sql, bkoSql);
						else
							stockResult = soc.stockEventAddProcByCancel(eventId, item.getProductID(), item.getS_OrderDate(), item.getOrderQty(), sql, bkoSql);
					} else {
						stockResult = soc.stockAddProcByCancel(item.getProductID(), item.getS_OrderDate(), item.getOrderQty(), sql, bkoSql);
					}

					logger.info("CancelStockProc=[재고처리 결과 : "+stockResult.getCode()+"]");

					// Each item overwrites the success flag, so the returned flag follows the last
					// item processed.
					if(stockResult.getCode()==100) {
						result.setSuccess(true);
						returnValue = true;
					} else {
						result.setSuccess(false);
						returnValue = false;
					}

				}
			}

		} catch ( Exception ex ) {
			// Exceptions are logged and not rethrown; the caller gets whatever result was built so
			// far.
			logger.error("GifticonCancelOrder.cancelStockProcl", ex);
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
		ProcessResult result = null;
		boolean returnValue = false;
		try {
			// Same rules as cancelStockProc, except that non-event stock is restored through the
			// sale-possible-date path using salePosblFrDy.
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
						// A given orderDate takes precedence over the item's own order date for
						// event stock.
						if(orderDate != null)
							stockResult = soc.stockEventAddProcByCancel(eventId, item.getProductID(), orderDate, item.getOrderQty(), sql, bkoSql);
						else
							stockResult = soc.stockEventAddProcByCancel(eventId, item.getProductID(), item.getS_OrderDate(), item.getOrderQty(), sql, bkoSql);
					} else {
						stockResult = soc.posblStockAddProcByCancel(item.getProductID(), salePosblFrDy, item.getS_OrderDate(), item.getOrderQty(), sql, bkoSql);
					}

					logger.info("CancelStockProc=[재고처리 결과 : "+stockResult.getCode()+"]");

					// Each item overwrites the success flag, so the returned flag follows the last
					// item processed.
					if(stockResult.getCode()==100) {
						result.setSuccess(true);
						returnValue = true;
					} else {
						result.setSuccess(false);
						returnValue = false;
					}

				}
			}

		} catch ( Exception ex ) {
			// Exceptions are logged and not rethrown; the caller gets whatever result was built so
			// far.
			logger.error("GifticonCancelOrder.cancelStockProcl", ex);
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

		// True only when the sale management result code is 100; any exception leaves it false.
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

		// True only when the PBill settlement cancel returns code 100; any exception leaves it
		// false.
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

}
