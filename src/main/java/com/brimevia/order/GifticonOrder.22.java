package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.MyGifticonInfo;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCApprovalInfo;
import com.brimevia.order.dao.POCCheckSaleItem;
import com.brimevia.order.dao.POCEventProductInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderInfoFormal;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dao.SaleManagementDAO;
import com.brimevia.order.dto.FormalEvtPymtProdObj;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

public class GifticonOrder {

	private static final Logger	logger = Logger.getLogger(
			GifticonOrder.class);

	/**
	 * 상품별 PG 승인 정보 파라메터 생성(단건)
	 * 
	 * @param orderNumber
	 * @param orderData
	 * @param pgResult
	 * @param order
	 * @return
	 * @throws OrderException
	 */
	private POCApprovalInfo prodApprovalParamSet(String orderNumber
			, AccountParam orderData, ProcessResult pgResult, POCOrderInfo order) throws OrderException, ParseException
	{
		if(orderNumber == null
				|| orderData == null
				|| pgResult == null)
		{
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		logger.debug(pgResult.toString());
		POCApprovalInfo	pocApprInfo = new POCApprovalInfo();
		// 9. POC 주문 결제 정보 등록
		pocApprInfo.setOrderNo( orderNumber );
		pocApprInfo.setPOCID( orderData.getPOCID() );
		pocApprInfo.setAccountType( orderData.getAccountTypeCode() );
		// A missing or non-numeric amount makes parseInt throw NumberFormatException rather than
		// OrderException.
		pocApprInfo.setS_AccountAmount(
				Integer.parseInt(orderData.getAccountAmount()));
		pocApprInfo.setPGApprovalNo( pgResult.getAppovalNumber() );
		pocApprInfo.setPGApprovalDate( pgResult.getAppovalDate() );
		pocApprInfo.setErrorCode( pgResult.getErrorCode() );
		pocApprInfo.setErrorMessage( pgResult.getErrorMessage() );
		// order is not null-checked, so callers must always pass one.
		pocApprInfo.setOrderDate( order.getOrderDate() );
		return pocApprInfo;
	}

	/**
	 * 주문 데이터에 담긴 PG 승인 정보로 상품별 승인 파라메터 생성
	 * 
	 * @param orderNumber
	 * @param orderData
	 * @param order
	 * @return
	 * @throws OrderException
	 */
	private POCApprovalInfo prodApprovalParamSet(String orderNumber
			, AccountParam orderData, POCOrderInfo order) throws OrderException
	{
		if(orderNumber == null
				|| orderData == null)
		{
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		POCApprovalInfo	pocApprInfo = new POCApprovalInfo();
		pocApprInfo.setOrderNo( orderNumber );
		pocApprInfo.setPOCID( orderData.getPOCID() );
		pocApprInfo.setAccountType( orderData.getAccountTypeCode() );
		pocApprInfo.setS_AccountAmount(
				Integer.parseInt(orderData.getAccountAmount()));
		// Approval number, date and error fields come from orderData rather than from a PG call.
		pocApprInfo.setPGApprovalNo( orderData.getPGApprovalNumber() );
		pocApprInfo.setPGApprovalDate( orderData.getAccountPGDate() );
		pocApprInfo.setErrorCode( orderData.getErrorCode() );
		pocApprInfo.setErrorMessage( orderData.getErrorMessage() );
		pocApprInfo.setOrderDate( order.getOrderDate() );
		return pocApprInfo;
	}

	/**
	 * 이벤트 집계 후 정식 주문 생성
	 * 
	 * @param orderNo
	 * @param eventId
	 * @param orderData
	 * @param eventSendCount
	 * @param sql
	 * @param bkoSql
	 * @return
	 * @throws Exception
	 */
	private POCOrderInfoFormal getEventOrderFormal(String orderNo, String eventId
			, AccountParam orderData, int eventSendCount
			, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException, Exception
	{
		POCOrderInfoFormal	result = new POCOrderInfoFormal();
		List<FormalEvtPymtProdObj> formalProdList = null;
		try
		{
			Vector<AccountOrderInfo> orderDataList = orderData.getOrderList();
			AccountOrderInfo accInfo = null;
			List<String>	tgtProdIdList = null;
			// When the order list is null no lookup runs and the result is returned without order
			// info or lines.
			if(orderDataList != null)
			{
				tgtProdIdList = new ArrayList<String>();
				for(int i = 0; i < orderDataList.size(); i++)
				{
					accInfo = orderDataList.get(i);
					tgtProdIdList.add(accInfo.getProductID());
				}

				SaleManagementDAO	saleDao = new SaleManagementDAO();
				FormalEvtPymtProdObj param = new FormalEvtPymtProdObj();
				param.setEvt_id(eventId);
				param.setIdlist(tgtProdIdList);
				param.setFormal_yn(1);
				param.setEvt_tgt_prod_sub("Y");
				formalProdList = saleDao.getFormalEvtPymtProdList(param, sql);

				Vector<POCOrderList>	pocOrderList = new Vector<POCOrderList>();
				// An empty list still counts as a formal order, just with no lines; only a null
				// list marks it as not formal.
				if(formalProdList != null)
				{
					// One new order number is shared by every line of the formal order, distinct
					// from the incoming orderNo, which is kept as the original order number below.
					String formalOrderNo = makeOrderNumber(sql);
					FormalEvtPymtProdObj formalEntity = null;
					POCOrderList	entity = null;
					for(int i = 0; i < formalProdList.size(); i++)
					{
						formalEntity = formalProdList.get(i);
						entity = new POCOrderList();
						entity.setOrderNo(formalOrderNo);
						entity.setPOCID( orderData.getPOCID() );
						entity.setOrderSeq( i + 1 );
						entity.setProductID( formalEntity.getPymt_prod_id() );
						// The quantity is the event's per-set count times the number of sets
						// earned, e.g. a product count of 2 with an event send count of 3 gives 6.
						entity.setOrderQty( formalEntity.getProd_cnt() * eventSendCount );
						entity.setS_OrderDate( orderData.getOrderDate() );
						entity.setOrderStatus( "IAB02" );			
						// Every generated line takes its receiver from accInfo, which after the
						// loop above is the last order line, so a multi-line order sends all
						// prizes to that line's receiver.
						entity.setReceiverMDN( accInfo.getEventReceiverMDN() );
						entity.setSendSeq( 0 );
						if(orderData.getOrderMemberName() != null 
								&& orderData.getOrderMemberName().length() != 0)
						{
							entity.setSmsMessage(orderData.getOrderMemberName()
									+"님의 기프티콘 경품 도착");
						}
						else
						{
							entity.setSmsMessage("기프티콘 경품 도착");
						}
						entity.setOrderDeleteYN(0);
						entity.setReceiveDeleteYN(0);
						entity.setTestOrderYN(0);			
						entity.setOCBSavePoint(0);
						entity.setCreateDate( new Date() );			
						entity.setParentOrderSeq(0);
						entity.setCampainID( orderData.getCampainID() );
						entity.setPOCType( orderData.getPOCKindCode() );		
						entity.setS_ProductPrice( formalEntity.getPrice() );
						entity.setPreProductYN( formalEntity.getPre_prod_yn() );
						pocOrderList.add(entity);
					}

					POCOrderInfo pocOrderInfo = new POCOrderInfo();
					pocOrderInfo.setOrderNo( formalOrderNo );
					pocOrderInfo.setPOCID( orderData.getPOCID() );
					pocOrderInfo.setOrderMemberID( orderData.getOrderMemberID() );
					pocOrderInfo.setOrderMDN( orderData.getOrderMDN() );				
					pocOrderInfo.setOrderName( orderData.getOrderMemberName() );
					pocOrderInfo.setS_OrderDate( orderData.getOrderDate() );
					pocOrderInfo.setOrderDate( new Date() );
					// The formal event order carries a zero amount; each line still records the
					// product price.
					pocOrderInfo.setOrderAmount(0);
					pocOrderInfo.setEventID( orderData.getEventID() );
					pocOrderInfo.setPOCType( orderData.getPOCKindCode() );
					pocOrderInfo.setOrderStatus("IAA02");
					pocOrderInfo.setOrderCMN( orderData.getOrderMemberCMN() );
					pocOrderInfo.setOrderEmail( orderData.getOrderEmail() );
					pocOrderInfo.setOrderPWD( orderData.getOrderMemberPWD() );
					pocOrderInfo.setOrignalOrderNo(orderNo);
						
					result.setFormalOrder(true);
					result.setOrderInfo(pocOrderInfo);
					result.setOrderList(pocOrderList);
				}
				else
				{
					// 집계 대상 상품이 해당 기간 이벤트 상품에 존재하지 않음
					result.setFormalOrder(false);
				}
			}
		}
		catch(OrderException ex)
		{
			logger.error("getEventOrderFormal="+ex.getMessage(), ex);
			throw ex;
		}
		catch(Exception e)
		{
			logger.error("getEventOrderFormal="+e.getMessage(), e);
			throw e;
		}
		return result;
	}

	/**
	 * 이벤트 상품 유효성 검사
	 * 
	 * @param orderData
	 * @param sql
	 * @return
	 * @throws OrderException
	 */
	private ProcessResult checkEventValid(AccountParam orderData, SqlMapClient sql) throws OrderException
	{
		ProcessResult	returnResult = null;
		Vector<AccountOrderInfo> orderList = orderData.getOrderList();
		AccountOrderInfo item = null;
		HashMap<String, Integer> totalQty = new HashMap<String, Integer>();
		int qty = 0;
		for(int i = 0; i < orderList.size(); i++)
		{
			item = orderList.elementAt(i);
			// Quantities are summed per product ID across order lines, e.g. two lines of the same
			// product with 2 and 1 give 3.
			if(totalQty.get(item.getProductID()) == null)
			{
				logger.debug("CheckEventValid=["+item.getProductID()+"] 새로운 상품 ["+item.getQty()+"]");
				totalQty.put(item.getProductID(), item.getQty());
			}
			else
			{
				qty = totalQty.get(item.getProductID()).intValue();
				logger.debug("CheckEventValid=["+item.getProductID()+"] 저장된 상품 ["+qty+"]"+"["+item.getQty()+"]");
				qty += item.getQty();
				logger.debug("CheckEventValid=["+item.getProductID()+"] 저장된 상품 ["+qty+"]");
				totalQty.remove(item.getProductID());
				totalQty.put(item.getProductID(), qty);
			}
		}

		Set<String> keySet = totalQty.keySet();
		Iterator<String> iKeySet = keySet.iterator();
		String key = null;
		OrderDAO dao = new OrderDAO();
		POCEventProductInfo	productInfo = null;
		while(iKeySet.hasNext())
		{
			key = iKeySet.next();
			logger.debug("CheckEventValid=["+key+"]");
			productInfo = dao.getEventProductInfo(orderData.getEventID(), key, sql);
			logger.debug("CheckEventValid=이벤트 상품 정보 조회["+productInfo+"]");
			if(productInfo != null)
			{
				logger.debug("CheckEventValid=["+key+"][" + totalQty.get(key)+ "][" + productInfo.getProductCount() +"]");
				// The total must be a whole multiple of the event's product count, e.g. 6 against
				// 3 passes with a send count of 2, while 7 fails.
				if((totalQty.get(key).intValue() % productInfo.getProductCount()) == 0)
				{
					returnResult = new ProcessResult(true);
					// Each passing product overwrites the send count, so the value returned is the
					// one from the last product the key set yields.
					returnResult.setEventSendCount((totalQty.get(key).intValue() / productInfo.getProductCount()));
					logger.debug("CheckEventValid=["+key+"][" + totalQty.get(key)+ "][" + productInfo.getProductCount() +"]["+ (totalQty.get(key).intValue() / productInfo.getProductCount()) +"]");
				}
				else
				{
					logger.debug("CheckEventValid=[이벤트 구매 수량에 부적합]");
					returnResult = new ProcessResult(false);
					returnResult.setErrorCode(
							ConfigReader.getResource("SaleProd.Code.Verify.EventSaleCountError"));
					returnResult.setErrorMessage(
							ConfigReader.getResource("SaleProd.Description.Verify.EventSaleCountError"));
					// The first product that fails stops the loop and its error is returned.
					return returnResult;
				}
			}
			else
			{
				logger.debug("CheckEventValid=[조회된 데이터 없음]["+key+"]");
				returnResult = new ProcessResult(false);
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.NotExist"));
				// A product not found for this event fails the whole check.
				return returnResult;
			}
		}
		logger.debug("CheckEventValid=Return["+returnResult.isSuccess()+"][" + returnResult.getEventSendCount()+"]");
		
		return returnResult;
	}

	/**
	 * POC 상품 유효성 검사
	 * 
	 * @param orderData
	 * @param sql
	 * @return
	 * @throws OrderException
	 */
	private ProcessResult checkPOCSaleList(AccountParam orderData, SqlMapClient sql) throws OrderException
	{
		ProcessResult	returnResult = null;
		Vector<AccountOrderInfo> orderList = orderData.getOrderList();
		if(orderList == null)
		{
			logger.error("Order List empty");
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		/**
		 * 이벤트 판매 상품일경우 미디어 타입 설정시
		 */
		if(orderData.getEventID() != null && orderData.getPOCMediaType() == null)
		{
			logger.error("POC Media Type Code empty");
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		logger.debug("OrderList Size = " + orderList.size());
		Vector<POCCheckSaleItem> items = new Vector<POCCheckSaleItem>();
		POCCheckSaleItem item = null;
		for(int i = 0; i < orderList.size(); i++)
		{
			item = new POCCheckSaleItem();
			item.setPOCID( orderData.getPOCID() );
			item.setProductID( orderList.elementAt(i).getProductID() );
			item.setEventID( orderData.getEventID() );
			item.setPOCMediaType( orderData.getPOCMediaType() );
			items.add(item);
		}

		OrderDAO dao = new OrderDAO();
		// Orders without an event ID are checked against normal sales, the rest against event
		// sales.
		if(orderData.getEventID() == null)
		{
			logger.debug("Normal Sale Product Check");
			items = dao.checkPOCSaleList(items, sql);
		}
		else
		{
			logger.debug("Event Sale Product Check["+orderData.getEventID()+"]");
			items = dao.checkPOCEventSaleList(items, sql);
		}

		if(items != null)
		{
			logger.debug("Check Result Count = ["+ items.size() +"] Order Count[" +orderList.size()+"]");
			returnResult = calculateOrderItem(orderData, items);
			if(!returnResult.isSuccess())
			{
				logger.debug("checkPOCSaleList=구매금액과 결제요청이 틀림");
				returnResult.setErrorCode(
						ConfigReader.getResource("AccountResult.Code.NotMatchedAmount"));
				returnResult.setErrorMessage(item.getProductID() + " : "+ 
						ConfigReader.getResource("AccountResult.Description.NotMatchedAmount"));
			}
			else
			{
				// 검증 넘어가기

				if(items.size() == orderList.size())
				{
					// 전체상품 매핑 확인
					Vector<AccountOrderInfo> tempList = new Vector<AccountOrderInfo>();
					AccountOrderInfo orderItem = null;
					
					// 이벤트 상품이 아닌 경우에만 상품별 판매 조건 검사
					if(item.getEventID() == null)
					{
						for(int i = 0; i < items.size(); i++)
						{
							item = items.elementAt(i);
							// Result rows are paired with order lines by position, so the DAO must
							// return them in the same order and count as the request.
							orderItem = orderList.elementAt(i);
							
							// 비회원 판매 문제
							if(orderData.isNoMember() && !item.isNoMemberSale()) {
								returnResult = new ProcessResult(false);
								logger.debug( "[" + item.getProductID() + "] "
										+ ConfigReader.getResource("AccountResult.Description.NoSaleMember") );
								returnResult.setErrorCode(
										ConfigReader.getResource("AccountResult.Code.NoSaleMember"));
								returnResult.setErrorMessage(item.getProductID() + " : "
										+ ConfigReader.getResource("AccountResult.Description.NoSaleMember"));
								
								return returnResult;
							}
							
							if(!item.isValid()) {
								returnResult = new ProcessResult(false);
								logger.debug( "[" + item.getProductID() + "] "
										+ ConfigReader.getResource("AccountResult.Description.ExpireDate") );
								returnResult.setErrorCode(
										ConfigReader.getResource("AccountResult.Code.ExpireDate"));
								returnResult.setErrorMessage(item.getProductID() + " : "
										+ ConfigReader.getResource("AccountResult.Description.ExpireDate"));
								
								return returnResult;
							}
							
							orderItem.setOCBSaveRatio(item.getOCBSaveRatio());
							// The per-unit saving is scaled by quantity, e.g. 50 per unit with a
							// quantity of 3 gives 150.
							orderItem.setOCBSaveAmount(item.getOCBSaveAmount() * orderItem.getQty());
							orderItem.setPreProduct(item.isPreProduct());
							
							tempList.add(orderItem);
						}
						// The order list is replaced only in the non-event path and only after
						// every line passes both checks; any failure returns before this.
						orderData.setOrderList(tempList);
					
					}
					
					returnResult = new ProcessResult(true);
					returnResult.setErrorCode(100);
				}
				else
				{
					returnResult = new ProcessResult(false);
					logger.debug("해당 POC에서 판매 할수 없는 상품 이거나. 판매 시간전 또는 판매 시간 이후 상품");
					returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.POCRelation"));
					returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.POCRelation"));
				}
			}
		}
		else
		{
			logger.debug("Check Result list : null");
			returnResult = new ProcessResult(false);
			returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.POCRelation"));
			returnResult.setErrorMessage(ConfigReader.getResource("AccountResult.Description.POCRelation"));
		}
		return returnResult;
	}

	/**
	 * 선물하기와 쿠폰 보기 항목 목록에서 지운다.
	 * 
	 * @param param
	 * @param sql
	 * @return
	 */
	public boolean deleteSendList(Vector<MyGifticonInfo> param, SqlMapClient sql)
	{
		boolean	result = false;
		try
		{
			// An empty or null list is treated as an error, which this method reports as false
			// like any other failure.
			if(param == null || param.size() < 1)
			{
				throw new OrderException(
						ConfigReader.getResource("AccountResult.Code.ParameterError")
						, ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			deleteSendListManager(param, sql);
			result = true;
		}
		catch(Exception e)
		{
			// Every exception is logged and turned into false, so callers see no cause.
			logger.error(e.getMessage(), e);
			result = false;
		}
		return result;
	}

	/**
	 * deleteSendListManager
	 * 
	 * @param param
	 * @param sql
	 * @throws Exception
	 */
	private void deleteSendListManager(Vector<MyGifticonInfo> param, SqlMapClient sql) throws Exception
	{
		OrderDAO	orderDAO = null;
		try
		{
			// The delete runs inside its own transaction so a partial delete can be rolled back.
			sql.startTransaction();
			orderDAO = new OrderDAO();
			orderDAO.deleteSendList(param, sql);
			sql.getCurrentConnection().commit();
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(), e);
			// 오류 발생된 경우 롤백
			sql.getCurrentConnection().rollback();
			throw e;
		}
		finally
		{
			// endTransaction runs on both the commit and the rollback path.
			sql.endTransaction();
		}
	}

	/**
	 * 받은 쿠폰 보기 항목에서 지운다.
	 * 
	 * @param param
	 * @param sql
	 * @return
	 */
	public boolean deleteReceiveList(Vector<MyGifticonInfo> param, SqlMapClient sql)
	{
		boolean	result = false;
		try
		{
			// An empty or null list is treated as an error and reported as false.
			if(param == null || param.size() < 1)
			{
				throw new OrderException(
						ConfigReader.getResource("AccountResult.Code.ParameterError")
						, ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			deleteReceiveListManager(param, sql);
			result = true;
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(), e);
			result = false;
		}

		return result;
	}

	/**
	 * deleteReceiveListManager
	 * 
	 * @param param
	 * @param sql
	 * @throws Exception
	 */
	private void deleteReceiveListManager(Vector<MyGifticonInfo> param, SqlMapClient sql) throws Exception
	{
		OrderDAO	orderDAO = null;
		try
		{
			// The delete runs inside its own transaction so a partial delete can be rolled back.
			sql.startTransaction();
			orderDAO = new OrderDAO();
			orderDAO.deleteReceiveList(param, sql);
			sql.getCurrentConnection().commit();
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(), e);
			// 오류 발생된 경우 롤백
			sql.getCurrentConnection().rollback();
			throw e;
		}
		finally
		{
			// endTransaction runs on both the commit and the rollback path.
			sql.endTransaction();
		}
	}

}
