package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderInfoFormal;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dao.SaleManagementDAO;
import com.brimevia.order.dto.FormalEvtPymtProdObj;
import com.brimevia.stock.IStockResult;
import com.brimevia.stock.Stock;
import com.dalnovik.cash.dto.CashInfoParam;
import com.dalnovik.cash.dto.CashParam;
import com.dalnovik.cash.dto.CashUseParam;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.order.dto.BKORewardEvtInfo;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.apache.log4j.Logger;

/**
 * Order helper for mixed-payment orders: event and formal stock subtraction with rollback, cash
 * checks and use, reserved sends and the key used for sale checks. A stock result code of 100 is
 * the only one treated as success.
 */
public class  GifticonComplxOrderUtil{

	private static Logger logger = Logger.getLogger(GifticonComplxOrderUtil.class);

	private String configPath = null;


	/**
	 * 교환권 재고 차감 성공시 차감됐다는 표시를 해놔야 롤백작업이 정상적으로 이루어져 재고를 복원 할 수 있다.
	 * setSubtractStock(Y) 성공시 Y
	 * */
	public boolean subtractEventStock(String eventID,Vector<AccountComplxOrderInfo> productList,  //재교환권 차감 List
									  String orderDate,
									  SqlMapClient sql ,SqlMapClient bkoSql) {

		boolean result = false;
		try{
			Stock soc = new Stock(configPath);
			AccountComplxOrderInfo item = null;
			IStockResult sr = null;
			for(int i=0; i < productList.size() ;i++){
				item  = productList.elementAt(i);
				logger.debug("이벤트 재고 차감 ["+eventID+"] [" +item.getProductID() +"] ["+item.getQty()+"]");
				// Each item is flagged only after its own subtraction returns 100, so the rollback
				// below restores exactly the items already taken.
				sr = soc.getStock(eventID,item.getProductID(),item.getQty(),sql ,bkoSql);
				if(sr.getCode() != 100){
					logger.debug("Event 재고차감실패=["+sr.getCode()+"]["+sr.getMessage()+"]");
					result = false;
					// The first failure stops the loop; later items are never subtracted and stay
					// unflagged.
					throw new Exception(item.getProductID() + " 제품 재고 차감 실패");
				}
					item.setSubtractStock(true);
					result = true;

			} // End For

		}catch(Exception ex){
			logger.error(ex.getMessage(),ex);
			result = false;
			// The rollback result is ignored, so this method returns false whether or not the
			// restore succeeded. An empty list also returns false, because result only turns true
			// inside the loop.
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

		boolean result = false;
		try{
			Stock soc = new Stock(configPath);
			AccountComplxOrderInfo item = null;
			IStockResult sr = null;
			for(int i=0; i < productList.size() ;i++){
				item  = productList.elementAt(i);
				// Unflagged items were never subtracted and are skipped.
				if(item.isSubtractStock()){
					sr = soc.stockEventAddProcByCancel(eventID,item.getProductID(),orderDate,item.getQty(),sql ,bkoSql);
					if(sr.getCode() != 100){
						result = false;
						// The first failed restore ends the loop and the exception is swallowed,
						// so items after it are not restored and the caller only sees false.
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
	 * Builds a zero-amount formal order from the event payment products that match the ordered
	 * product IDs. If the order list is null, nothing is looked up and the formal flag is left at
	 * its default.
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
				formalProdList =saleDao.getFormalEvtPymtProdList(param,sql);
				Vector<POCOrderList> pocOrderList = new Vector<POCOrderList>();

				if(formalProdList != null) {
					// A single order number is drawn for all lines, so every formal line belongs
					// to one order.
					String formalOrderNo = makeOrderNumber(sql);
					for(int i=0; i < formalProdList.size(); i++) {
						FormalEvtPymtProdObj formalEntity = formalProdList.get(i);
						POCOrderList entity = new POCOrderList();
						entity.setOrderNo(formalOrderNo);
						entity.setPOCID(orderCash.getPOCID());
						// Sequences start at 1 in the order the DAO returned the products.
						entity.setOrderSeq(i+1);
						entity.setProductID(formalEntity.getPymt_prod_id());
						// Quantity is the per-event count times the send count, e.g. prod_cnt 2
						// with eventSendCount 3 gives 6.
						entity.setOrderQty(formalEntity.getProd_cnt()*eventSendCount);
						entity.setS_OrderDate(orderCash.getOrderDate());
						entity.setOrderStatus("IAB02");
						// accInfo still holds the last item of the order list, so every formal
						// line uses that item's event receiver MDN.
						entity.setReceiverMDN(accInfo.getEventReceiverMDN());
						entity.setSendSeq(0);
						// The member name is used only when it is non-null and non-empty;
						// otherwise the message has no name.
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
					// Links the formal order back to the order that triggered it.
					pocOrderInfo.setOrignalOrderNo(orderNo);
					pocOrderInfo.setOrdrMbrNo(orderCash.getOrdrMbrNo());
					pocOrderInfo.setOrdrSnsId(orderCash.getOrdrSnsId());
					pocOrderInfo.setOrdrSnsTyp(orderCash.getOrdrSnsTyp());
					pocOrderInfo.setOrdrTyp(orderCash.getOrdrTyp());

					// A non-null but empty product list still gets here, so the order is marked
					// formal with no lines.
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


	public boolean subtractStockFormal(Vector<POCOrderList> productList, String orderDate	,SqlMapClient pocSql ,SqlMapClient bkoSql) {

		// A null or empty list returns false before any stock is touched.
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

				// Only send media type CAF03 passes true to getStock; every other type passes
				// false.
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
			// Undoes the subtractions flagged so far; its result is not checked.
			cancelStockFormal(productList, orderDate, pocSql ,bkoSql);
		}

		return result;
	}

	public List<BKORewardEvtInfo> getDiscntCpnInfo(AccountComplxOrderInfo item, SqlMapClient bkoSql) throws OrderException {
		List<BKORewardEvtInfo> list = null;
		ComplxOrderDao dao = new ComplxOrderDao();

		try {
			list = dao.checkRewardEvt(item, bkoSql);

		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			// Any DAO failure is reported as a system-error OrderException.
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.SystemError"), ex.getMessage(), ex);
		}
		return list;
	}

	public ProcessResult checkCash(AccountComplxParam orderCash , SqlMapClient bkoSql) throws OrderException {

		ProcessResult result = null;

		ComplxOrderDao dao = new ComplxOrderDao();

		CashInfoParam CashInfoParam = new CashInfoParam();

		try{
			CashInfoParam.setUser_mng_no(orderCash.getOrdrMbrNo());
			CashInfoParam.setPoc_id(orderCash.getPOCID());

			CashInfoParam = dao.getCashInfoParam(CashInfoParam, bkoSql);

			int amt = Integer.parseInt(orderCash.getAccountAmount());
			// A missing balance counts as 0, so any positive amount then fails the check.
			int balance = Integer.parseInt(CashInfoParam.getBalance() == null ? "0":CashInfoParam.getBalance());

			logger.debug("amt ["+ amt +"] balance [" +balance + "]");

			// An amount equal to the balance passes.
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
			// A non-numeric or null amount also ends up here as a system error.
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.SystemError"), ex.getMessage(), ex);
		}

		return result;
	}

	/**
	 * Uses cash in one of three ways, chosen by the reserved-send status and type.
	 */
	public ProcessResult useCash(AccountComplxParam orderCash , SqlMapClient bkoSql) throws OrderException {

		ProcessResult result = null;

		ComplxOrderDao dao = new ComplxOrderDao();

		CashUseParam cashInfoParam = new CashUseParam();

		try{
			cashInfoParam.setCashAmt(Integer.parseInt(orderCash.getAccountAmount()));
			cashInfoParam.setOrdNo(orderCash.getOrderNumber());
			// Cash use is always recorded against order sequence 1.
			cashInfoParam.setOrdSeq("1");
			cashInfoParam.setPocId(orderCash.getPOCID());
			cashInfoParam.setUserMngNo(orderCash.getOrdrMbrNo());
			cashInfoParam.setS_use_dy(orderCash.getOrderDate());

			// Status IBB01 records the use with flag BFB08; the other branches use BFB01.
			if(orderCash.getRsvSendStsFlag() != null && orderCash.getRsvSendStsFlag().equals("IBB01")){
                 //전송예약 상태일때
				cashInfoParam.setStsFlag("BFB08");
				logger.debug("getStsFlag [" + cashInfoParam.getStsFlag() +"]");
				cashInfoParam = dao.useCash(cashInfoParam, bkoSql);

			} else if(orderCash.getRsvSendTyp() != null && orderCash.getRsvSendTyp().equals("IBA02")

					&& orderCash.getRsvSendStsFlag() != null && orderCash.getRsvSendStsFlag().equals("IBB02") ) {
           //기프티콘전송예약+전송예약상태 변경일때
				CashParam cashInfo = new CashParam();

				cashInfo.setUser_mng_no(orderCash.getOrderMemberID());
				cashInfo.setOrd_no(orderCash.getRsvOrdNo());

				List<CashParam> cashUseList = dao.getCashDetInfo(cashInfo, bkoSql);

				logger.debug("변경할 캐쉬 갯수 ["+cashUseList.size()+"]");

				// Each cash row of the reserved order is moved to the new order number. A row
				// already in BFB06 aborts the whole use.
				for(CashParam cashParam : cashUseList) {


					if(cashParam.getSts_flag().equals("BFB06")) {

						result = new ProcessResult(false);
						result.setErrorCode(ConfigReader.getResource("AccountResult.Code.CashInfo"));
						result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.CashInfo"));
						return result;
					} else {
						cashParam.setSts_flag("BFB01");
						cashParam.setOrd_no(orderCash.getOrderNumber());
						logger.debug("Sts_flag [" + cashParam.getSts_flag() + "] Ord_no [" + cashParam.getOrd_no() + "] User_mng_no [" + cashParam.getUser_mng_no() +"]");

						// Each row goes through lock status, history and master in that order. A
						// failed step returns at once, and rows handled earlier in the loop keep
						// their changes.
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

			// Any non-null error from the DAO is a failure, whatever its value.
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

			// A null reservation number is the DAO's failure signal; a non-null one is returned as
			// the approval number.
			String rsvNo = dao.insertRsvSend(orderCash, bkoSql);
			logger.debug("rsvNo [" + rsvNo +"]");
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

			// An empty list inserts nothing and reports success. A null list ends as a
			// system-error OrderException.
			for(AccountComplxOrderInfo orderInfo : orderList) {
				// Every history row carries the reservation order number, so it must be set on
				// orderCash before this call.
				orderInfo.setRsvSendHistrNo(orderCash.getRsvOrdNo()); //예약주문번호 셋팅

				isSuccess = dao.insertRsvSendHistr(orderInfo, bkoSql);
				logger.debug("rsvHistrNo isSuccess= [" + isSuccess +"]");

				// Stops at the first failed insert; rows inserted before it are not removed here.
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
	 * Picks the first non-null identifier in this order: member number, OCB member ID, member ID,
	 * MDN, CMN. Returns null if all are null. Only null is checked, so an empty string is returned
	 * as it is.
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




}
