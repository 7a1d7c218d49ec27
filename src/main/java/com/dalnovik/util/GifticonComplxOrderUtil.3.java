package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountResult;
import com.brimevia.order.LimitResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.ReceiveLimitResult;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCCheckSaleItem;
import com.brimevia.order.dao.POCInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.stock.IStockResult;
import com.brimevia.stock.Stock;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Vector;
import org.apache.log4j.Logger;

public class GifticonComplxOrderUtil {
	private static Logger logger = Logger.getLogger(GifticonComplxOrderUtil.class);
	private String configPath = null;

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

		// Compares against today in the JVM's default time zone. The string must match the chosen
		// pattern exactly, so an eight-digit day string never equals the six-digit value used by
		// type 2.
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
		// The default is duplicate, so a failed lookup rejects the TID rather than letting it
		// through. Only OrderException is caught here.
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
		// This only copies its arguments into a new result and performs no limit comparison.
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
		POCInfo result = null;

		OrderDAO dao = new OrderDAO();
		result = dao.getPOCInfo(pocInfo, sql);

		return result;
	}

	/**
	 * Maps an internal limit error code onto the configured result code and description. Any code
	 * not listed, including 1000, ends up as a server error.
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
		LimitResult returnValue = null;

		OrderDAO dao = null;

		try {
			dao = new OrderDAO();
			POCInfo poc = dao.getPOCInfo(orderDate.getPOCID(), sql);

			// A missing POC is reported through error code 2000 rather than an exception. Only DAO
			// or other failures are thrown.
			if (poc == null) {
				logger.debug("CheckAccountType [" + orderDate.getPOCID() + "] POC 정보가 없음");

				returnValue = new LimitResult();
				returnValue.setErrorCode(2000);

				return returnValue;
			}

			// This fills in the order's POC kind and media type, which checkPOCSaleList needs when
			// an event ID is present.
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
		items = dao.checkPOCSaleList(items, sql);

		if (items != null) {
			logger.debug("Check Result Count = [" + items.size() + "] Order Count[" + orderList.size() + "]");

			// 거래 요청 금액과 판매 금액이 같은지 검사
			returnResult = calculateOrderItem(orderData, items);
			if (!returnResult.isSuccess()) {
				logger.debug("checkPOCSaleList=구매금액과 결제요청이 틀림");
				returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.NotMatchedAmount"));
				// item here is still the last request-side item built for the DAO call, so the
				// message carries the product ID of the final order line, not of a line that was
				// priced wrong.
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

						// A non-member order fails on the first product not sold to non-members,
						// before the sale period check.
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
							// Basket orders may contain only products whose cancel permission flag
							// is exactly 1.
							returnResult = new ProcessResult(false);
							
							returnResult.setErrorCode(ConfigReader.getResource("AccountResult.Code.cnclPermProd"));
							returnResult.setErrorMessage(item.getProductID()
														+ " : "
														+ ConfigReader.getResource("AccountResult.Description.cnclPermProd"));
							
							return returnResult;
						}
						
						// OcbSave
						orderItem.setOCBSaveRatio(item.getOCBSaveRatio());
						// The DB value is per unit and is stored as a line total, e.g. 50 per unit
						// x qty 3 = 150.
						orderItem.setOCBSaveAmount(item.getOCBSaveAmount() * orderItem.getQty());
						
						orderItem.setPreProduct(item.isPreProduct());
						
						
						tempList.add(orderItem);
					}
					// The list is rebuilt from the same objects in the same order. It is replaced
					// only after every line passed, because any failure returns earlier.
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
		ProcessResult returnValue = null;

		int amount = orderData.getOrderAmount();

		// OrderItem 에서 거래 요청 값을 받아서 합한후 요청 금액과 비교
		Vector<AccountComplxOrderInfo> orderLists = orderData.getOrderList();
		AccountComplxOrderInfo orderItem = null;
		int salePrice = 0;
		// Each line counts as unit price times quantity, e.g. lines of 1000 x 2 and 500 x 1 sum to
		// 2500, which must equal the requested amount unless ChooseConYN is set. The same flag
		// also waives the DB price check below.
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
		for (int i = 0; i < items.size(); i++) {
			item = items.elementAt(i);
			// DB results are paired with order lines by index, so this sum relies on
			// checkPOCSaleList building one check item per order line in the same order.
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
		boolean result = false;

		try {
			Stock soc = new Stock(configPath);
			AccountComplxOrderInfo item = null;

			IStockResult sr = null;

			// 발송 매체 종류에 따라 재고 차감
			for (int i = 0; i < orderList.size(); i++) {
				item = orderList.elementAt(i);

				logger.debug("SubtractStock=일반 재고 차감 [" + item.getProductID() + "] [" + item.getQty() + "]");

				// Only send media "CAF03" passes true to getStock. Every other value, including
				// null, passes false.
				if ("CAF03".equals(item.getSendMedia())) {
					sr = soc.getStock(item.getProductID(), item.getQty(), true, pocSql, bkoSql);
				} else {
					sr = soc.getStock(item.getProductID(), item.getQty(), false, pocSql, bkoSql);
				}

				if (sr.getCode() != 100) {
					logger.debug("SubtractStock=일반상품 재고차감 실패=[" + sr.getCode() + "][" + sr.getMessage() + "]");

					result = false;
					// The first failure stops the loop. Lines after it are never deducted, and the
					// catch restores the ones already flagged.
					throw new Exception(item.getProductID() + " Code : " + sr.getCode() + " 제품 재고 차감 실패");
				}
				
				// Only flagged lines are restored by cancelStock, so this flag must be set only
				// after a successful deduction.
				item.setSubtractStock(true);
				// The result is true only when the list is non-empty and every line was deducted.
				// An empty list returns false.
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
					// This is the same as subtractStock, except that the deduction is tied to the
					// sale-start day.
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
		boolean result = false;

		// A null or empty list returns false without touching stock.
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

					sr = soc.stockAddProcByCancel(item.getProductID(), orderDate, item.getOrderQty(), sql, bkoSql);

					if (sr.getCode() != 100) {
						logger.debug("CancelStockFormal=재고 복귀 실패 : " + item.getProductID());

						result = false;
						throw new Exception("CancelStockFormal=실패");
					}

					logger.debug("CancelStockFormal=재고 복귀 성공 : " + item.getProductID());

					item.setSubtractStock(true);
					// True means at least one line was restored and none failed. A list with no
					// deducted lines returns false.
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
		boolean result = false;

		try {
			Stock soc = new Stock(configPath);

			AccountComplxOrderInfo item = null;
			IStockResult sr = null;

			// A null list fails inside the try and comes back as false.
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
					// True only when at least one deducted line was restored and none failed.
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
		boolean result = false;

		try {
			Stock soc = new Stock(configPath);

			AccountComplxOrderInfo item = null;
			IStockResult sr = null;

			for (int i = 0; i < productList.size(); i++) {
				item = productList.elementAt(i);

				// 재고 차감 여부 검사
				if (item.isSubtractStock()) {
					// Restores against the sale-start day as well as the order date. Otherwise
					// this follows the same rules as cancelStock.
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
		OrderDAO dao = new OrderDAO();

		String seq = dao.getOrderNumber(sql);

		// Left-pads with zeros to 9 characters. A longer sequence is left as is.
		seq = fillString(seq, '0', 9, true);

		Formatter format = new Formatter();
		// The format is "O", then two-digit month, two-digit year and the sequence right-aligned
		// to 9, e.g. seq 123 becomes O + MMYY + 000000123, 14 characters. %9s is only a minimum
		// width, so a longer sequence makes a longer number.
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
		StringBuilder sb = null;
		if (source != null) {
			sb = new StringBuilder(source);

			// A source already at or beyond length is returned unchanged, never cut.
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
}
