package com.brimevia.stock;

import com.brimevia.config.ConfigReader;
import com.brimevia.stock.dao.StockDAO;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 상품 재고 처리 클래스
 * 기프티콘 재고 Main처리
 */
public class Stock {

	/**
	 * Result codes used across this class: 100 success, 400 not enough stock or every stock row
	 * locked, 440 below the minimum purchase, 450 above the maximum purchase, 460 product not
	 * valid or outside its sale period, 950 exception during processing, 970 product or event
	 * information not found. Lock results from StockDAO use 900 when every row is locked and 999
	 * when no single row covers the quantity.
	 */
	private static final Logger logger = Logger.getLogger(Stock.class);

	/**
	 * 기본 생성자<br>
	 * @param strConfigPath String
	 * @throws Exception 처리중 에러발생시
	 */
	public Stock(String strConfigPath) throws Exception {
		// Called only to set up the ConfigReader singleton from the given path; the returned
		// instance is not kept, and the descriptions later read through ConfigReader.getResource
		// come from it.
		ConfigReader.getInstance(strConfigPath);
	}

	/**
	 * 이벤트 상품 재고 조회<br>
	 * DB로 부터 이벤트 대상 상품에 관한 정보를 조회 한다.<br>
	 * 이벤트 대상 상품이 아닌 경우 null이 반환.<br>
	 * @param eventID String
	 * @param productID String
	 * @param sql SqlMapClient
	 * @return EventSaleProductInfo
	 * @throws NullPointerException productID 또는 eventID null값인경우
	 */
	public EventSaleProductInfo getEventProductInfo(
			String eventID, String productID, SqlMapClient sql)
			throws NullPointerException {

		// Returns null both when the pair is not an event product and when the lookup throws, so
		// callers cannot tell the two apart; the exception is only logged.
		EventSaleProductInfo returnValue = null;
		if (eventID == null || productID == null) {
			throw new NullPointerException(getClass().getName()
					+ " : Null Value");
		}

		try {
			StockDAO dao = new StockDAO();
			returnValue = dao.getEventProductDetail(eventID, productID, sql);

			if (returnValue == null) {
				logger.debug("EventID : " + eventID + " ProductID : "
						+ productID + " Not Found");
			}
		} catch (Exception ex) {
			returnValue = null;
			logger.error(ex.getMessage(), ex);
		}
		return returnValue;
	}

	/**
	 * 기프티콘 상품 정보 조회<br>
	 * @param productID String
	 * @param sql SqlMapClient
	 * @return SaleProductInfo
	 * @throws NullPointerException productID null값 인경우
	 */
	public SaleProductInfo getProductInfo(
			String productID, SqlMapClient sql)
			throws NullPointerException {

		logger.debug("Stock=상품 정보 조회 시작");
		SaleProductInfo returnValue = null;
		// An empty productID is rejected the same way as null.
		if (productID == null || productID.length() == 0) {
			throw new NullPointerException(getClass().getName()
					+ " : [productID] Null Value");
		}

		// A DAO exception is logged and turned into a null result rather than propagated.
		try {
			StockDAO dao = new StockDAO();
			returnValue = dao.getProduct(productID, sql);

			if (returnValue == null) {
				logger.debug("ProductID : " + productID + " Not Found");
				return null;
			}
		} catch (Exception ex) {
			returnValue = null;
			logger.error(ex.getMessage(), ex);
		}
		logger.debug("Stock=상품 정보 조회 종료");
		return returnValue;
	}
	
	/**
	 * 기간별 판매제한 기프티콘 상품 정보 조회<br>
	 * @param productID String
	 * @param salePosblFrDy String
	 * @param sql SqlMapClient
	 * @return SaleProductInfo
	 * @throws NullPointerException productID null값 인경우
	 */
	public SaleProductInfo getPosblProductInfo(
			String productID, String salePosblFrDy, SqlMapClient sql)
			throws NullPointerException {

		// Same contract as getProductInfo, but the lookup is keyed by product and sale-possible
		// start day; salePosblFrDy is passed on without a check.
		logger.debug("Stock=기간별 판매제한 상품 정보 조회 시작");
		SaleProductInfo returnValue = null;
		if (productID == null || productID.length() == 0) {
			throw new NullPointerException(getClass().getName()
					+ " : [productID] Null Value");
		}

		try {
			StockDAO dao = new StockDAO();
			returnValue = dao.getPosblProduct(productID, salePosblFrDy, sql);

			if (returnValue == null) {
				logger.debug("ProductID : " + productID + " Not Found");
				return null;
			}
		} catch (Exception ex) {
			returnValue = null;
			logger.error(ex.getMessage(), ex);
		}
		logger.debug("Stock=기간별 판매제한 상품 정보 조회 종료");
		return returnValue;
	}
	

	/**
	 * 이벤트 대상 상품 재고 merge진행<br>
	 * @param eventID String
	 * @param productID String
	 * @param qty int
	 * @param dao StockDAO
	 * @param sql SqlMapClient
	 * @throws Exception 이벤트 재고 merge진행시 에러 발생
	 * @return EventProductStockInfo
	 */
	private EventProductStockInfo merge(
			String eventID, String productID, int qty, StockDAO dao,
			SqlMapClient sql) throws Exception {

		// Collapses the event stock rows of one event product into row 0. Rows 1..n give up their
		// remaining total and daily stock, which is added to row 0's allocations, and their own
		// allocation and sale counts are zeroed. Example: row 0 has 2 left, rows 1 and 2 have 3
		// and 4; row 0's total allocation grows by 7 and the merged total is 9. The returned row
		// carries code 100 if both the merged total and the merged daily stock cover qty, 999
		// otherwise.
		EventProductStockInfo result = null;
		logger.debug("이벤트 판매 상품 재고 merge 시작");
		try {
			int totalStock = 0;
			int dailyStock = 0;
			int tempStock = 0;
			int tempDailyStock = 0;

			EventProductStockInfo lockedItem = null;
			Vector<EventProductStockInfo> lockedList = dao.getLockThreadforMerge(
					eventID, productID, sql);

			// Merging needs at least two locked rows; with none or one there is nothing to
			// combine, so a fresh object with code 999 is returned and callers treat it as a lack
			// of stock.
			if (lockedList == null || lockedList.size() <= 1) {
				logger.error("Merge를 위한 Lock Row수가 없거나 2개 미만");
				result = new EventProductStockInfo();
				result.setErrorCode(999);
				return result;
			}

			logger.error("Event Merge Lock Count=" + lockedList.size());
			result = lockedList.elementAt(0);
			logger.debug("0 번 List : [" + result.getStockSize() + "] ["
					+ result.getDailyStock() + "]");

			// Row 0's own remainder is kept apart and added only after the loop, because
			// totalStock and dailyStock first hold just the amounts moved into row 0.
			tempStock += result.getStockSize();
			tempDailyStock += result.getDailyStock();

			for (int i = 1; i < lockedList.size(); i++) {
				lockedItem = lockedList.elementAt(i);
				logger.debug(i + " 번 List : ["
						+ lockedItem.getStockSize() + "] ["
						+ lockedItem.getDailyStock() + "]");

				// The remainders must be read here, before the setters below zero this row, or
				// nothing would be moved.
				totalStock += lockedItem.getStockSize();
				dailyStock += lockedItem.getDailyStock();

				// 재고 통합이므로 해당 Thread 재고는 0 처리

				lockedItem.setDailyAllocation(0);
				lockedItem.setDailySale(0);
				lockedItem.setTotalSale(0);
				lockedItem.setTotalAllocation(0);
				dao.subtracStock(lockedItem, sql);
			}

			// 통합된 재고를 첫번째 Thread에 모아줌
			result.setTotalAllocation(result.getTotalAllocation() + totalStock);
			result.setDailyAllocation(result.getDailyAllocation() + dailyStock);
			logger.debug("Merger Result : ["
					+ result.getStockSize() + "] ["
					+ result.getDailyStock() + "]");
			dao.subtracStock(result, sql);

			// From here the totals cover every row, row 0 included, for the comparison with qty.
			totalStock += tempStock;
			dailyStock += tempDailyStock;
			logger.debug("필요수량 [" + qty + "] 토탈["
					+ totalStock + "] 일토탈[" + dailyStock + "]");

			if (totalStock >= qty && dailyStock >= qty) {
				logger.debug("Merge후 재고 충분");
				result.setErrorCode(100);
			} else {
				logger.debug("Merge후 재고 부족 ");
				result.setErrorCode(999);
			}
		} catch (Exception ex) {
			// Rethrown after logging so the caller reaches endTransaction without
			// commitTransaction and the merge writes are not committed.
			logger.error(ex.getMessage(), ex);
			throw ex;
		}
		logger.debug("이벤트 판매 상품 재고 merge 종료");

		return result;
	}


	/**
	 * 단위 상품 재고 merge 진행<br>
	 * @param unitProductID String
	 * @param qty int
	 * @param dao StockDAO
	 * @param sql SqlMapClient
	 * @throws Exception 단위 상품 merge시 에러 발생
	 * @return UnitProductStockInfo
	 */
	private UnitProductStockInfo merge(
			String unitProductID, int qty, StockDAO dao,
			SqlMapClient sql) throws Exception {

		// Unit product variant of the merge: only total stock is merged, with no daily limit.
		// Example: row 0 has 1 left, rows 1 and 2 have 5 and 0; row 0's total allocation grows by
		// 5 and the merged total is 6, so qty 6 gives code 100 and qty 7 gives 999.
		UnitProductStockInfo result = null;
		try {
			logger.debug(unitProductID + ":" + qty + " Merge 시작");
			int totalStock = 0;
			int tempStock = 0;

			UnitProductStockInfo lockedItem = null;
			Vector<UnitProductStockInfo> lockedList = dao.getLockThreadforMerge(
					unitProductID, sql);

			if (lockedList == null || lockedList.size() <= 1) {
				// The 999 placeholder is an EventProductStockInfo; callers only read its error
				// code.
				result = new EventProductStockInfo();
				result.setErrorCode(999);
				return result;
			}

			result = lockedList.elementAt(0);
			logger.debug("0 번 List : [" + result.getStockSize() + "]");

			tempStock += result.getStockSize();

			for (int i = 1; i < lockedList.size(); i++) {
				lockedItem = lockedList.elementAt(i);
				logger.debug(i + " 번 List : ["
						+ lockedItem.getStockSize() + "]");

				// Read before this row is zeroed below.
				totalStock += lockedItem.getStockSize();

				// 재고 통합이므로 해당 Thread 재고는 0 처리
				lockedItem.setTotalSale(0);
				lockedItem.setTotalAllocation(0);
				dao.subtractStock(lockedItem, sql);
			}

			result.setTotalAllocation(result.getTotalAllocation() + totalStock);
			dao.subtractStock(result, sql);

			totalStock += tempStock;
			logger.debug("필요수량 [" + qty + "] 토탈["
					+ totalStock + "]");

			if (totalStock < qty) {
				logger.debug("Merge후 재고 부족");
				result.setErrorCode(999);
				return result;
			} else {
				logger.debug("Merge후 재고 충분");
				result.setErrorCode(100);
				return result;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// Rethrown so the caller's transaction is not committed.
			throw e;
		}
	}
	
	
	/**
	 * 기간별 판매제한 단위 상품 재고 merge 진행<br>
	 * @param unitProductID String
	 * @param salePosblFrDy String
	 * @param qty int
	 * @param dao StockDAO
	 * @param sql SqlMapClient
	 * @throws Exception 단위 상품 merge시 에러 발생
	 * @return UnitProductStockInfo
	 */
	private UnitProductStockInfo posblMerge(
			String unitProductID, String salePosblFrDy, int qty, StockDAO dao,
			SqlMapClient sql) throws Exception {

		// Same merge as the unit product variant, but rows are looked up by unit product ID and
		// sale-possible start day; result first serves as the lookup key and is then replaced by
		// row 0.
		UnitProductStockInfo result = new UnitProductStockInfo();
		try {
			logger.debug(unitProductID + ":" + qty + " Merge 시작");
			int totalStock = 0;
			int tempStock = 0;

			UnitProductStockInfo lockedItem = null;
			result.setUnitProductID(unitProductID);
			result.setSalePosblFrDy(salePosblFrDy);
			Vector<UnitProductStockInfo> lockedList = dao.getPosblLockThreadforMerge(
					result, sql);

			if (lockedList == null || lockedList.size() <= 1) {
				result = new EventProductStockInfo();
				result.setErrorCode(999);
				return result;
			}

			result = lockedList.elementAt(0);
			logger.debug("0 번 List : [" + result.getStockSize() + "]");

			tempStock += result.getStockSize();

			for (int i = 1; i < lockedList.size(); i++) {
				lockedItem = lockedList.elementAt(i);
				logger.debug(i + " 번 List : ["
						+ lockedItem.getStockSize() + "]");

				totalStock += lockedItem.getStockSize();

				// 재고 통합이므로 해당 Thread 재고는 0 처리
				lockedItem.setTotalSale(0);
				lockedItem.setTotalAllocation(0);
				dao.subtractPosblStock(lockedItem, sql);
			}

			result.setTotalAllocation(result.getTotalAllocation() + totalStock);
			dao.subtractPosblStock(result, sql);

			totalStock += tempStock;
			logger.debug("필요수량 [" + qty + "] 토탈["
					+ totalStock + "]");

			if (totalStock < qty) {
				logger.debug("Merge후 재고 부족");
				result.setErrorCode(999);
				return result;
			} else {
				logger.debug("Merge후 재고 충분");
				result.setErrorCode(100);
				return result;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}
	

	/**
	 * 이벤트 상품 재고 조회<br>
	 * 이벤트 대상 상품 재고 조회 및 재고 차감 처리함수
	 * @param eventID String
	 * @param productID String
	 * @param qty int
	 * @param bkoSql SqlMapClient
	 * @param sql SqlMapClient
	 * @throws NullPointerException productID null값인 경우
	 * @throws Exception 트랜젝션 처리 중 에러 발생시
	 * @return StockResult
	 */
	public IStockResult getStock(
			String eventID, String productID, int qty,
			SqlMapClient sql, SqlMapClient bkoSql)
			throws NullPointerException, Exception {

		// Event purchase. qty below 1 is rejected with the same NullPointerException as missing
		// arguments; bkoSql is not checked. Checks run in order: event product info, available
		// stock, pre-purchase flag, sale period. Only pre-purchase products inside their period
		// reach the deduction.
		if (eventID == null || productID == null || qty < 1 || sql == null) {
			throw new NullPointerException(getClass().getName() + " : Null Value");
		}

		StockResult returnValue = null;
		logger.debug("Event Stock=[" + eventID + "]["
				+ productID + "][" + qty + "]");

		//이벤트 대상 상품 정보 조회
		EventSaleProductInfo proInfo = getEventProductInfo(eventID, productID, sql);
		if (proInfo == null) {
			logger.error("EventStock=제품 정보 조회 실패 또는 제품 정보 없음");
			returnValue = new StockResult(970,
					ConfigReader.getResource("Stcok.Description.Lack"));
			return returnValue;
		}

		// 재고 있는지 사전 점검
		if (isStock(proInfo, qty, sql) == false) {
			logger.error("EventStock=재고 부족");
			returnValue = new StockResult(400,
					ConfigReader.getResource("Stcok.Description.Lack"));
			return returnValue;
		}

		/* 선구매 상품이 아닐경우 재고 관리를 하지 않고 처리해줌.
		 */
		if (proInfo.isPreProduct() == false) {
			// Non pre-purchase products succeed without any stock row being touched or a
			// transaction started.
			logger.error("EventStock=선구매 상품이 아님. 재고 차감 없음");
			returnValue = new StockResult(100,
					ConfigReader.getResource("Stcok.Description.Success"));
			return returnValue;
		}

		/* 선구매 상품이면서 판매 기간 내 상품
		 * 재고 관리 해 줌.
		 */
		if (proInfo.isStart() == false
				|| proInfo.isEnd() == true) {
			logger.error("EventStock=판매 제품 시작 되지 않았거나 판매 종료 되었음");
			returnValue = new StockResult(460,
					ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
			return returnValue;
		}

		// Every early return below still passes through finally, where endTransaction runs without
		// commitTransaction, so work on sql is not committed; only the success path at the end
		// commits.
		StockDAO dao = new StockDAO();
		try {
			UnitProductInfo unitInfo = null;
			UnitProductStockInfo lockedThread = null;
			EventProductStockInfo lockedEventThread = null;
			EventProductStockInfo mergeEvent = null;
			UnitProductStockInfo mergedItem = null;
			int nessQty = 0;
			logger.debug("Stock Event DB Transaction Start");
			sql.startTransaction();
			// getStockInfo holds the list that isStock(proInfo, qty, sql) stored above, so that
			// check must stay ahead of this block.
			logger.debug("Product Size : "
					+ proInfo.getStockInfo().size());

			// 단위 상품 노드수만큼 이벤트 재고 관리를 해 줌.
			for (int i = 0; i < proInfo.getUnitProducts().size(); i++) {
				// Code 900 means every event row is locked; 999 means no single row covers qty, so
				// the rows are merged first.
				lockedEventThread = dao.getLockThread(
						eventID, productID, qty, sql);
				logger.debug("Event Thread [" + lockedEventThread.getErrorCode() +
						"][" + lockedEventThread.getErrorMessage() + "][" + lockedEventThread.getThreadNumber() +
						"][" + lockedEventThread.getDailySale() + "][" + lockedEventThread.getDailyAllocation() +
						"][" + lockedEventThread.getDailyStock() + "]::::::::::::: [" +
						lockedEventThread.getTotalSale() + "][" + lockedEventThread.getTotalAllocation() +
						"][" + lockedEventThread.getTotalStock() + "]");

				if (lockedEventThread.getErrorCode() == 900) {
					logger.debug("[" + eventID + "] [" + productID + "]" + "모든 제품이 락걸림");
					returnValue = new StockResult(400,
							"이벤트 재고 부족", productID);
					return returnValue;
				} else if (lockedEventThread.getErrorCode() == 999) {
					logger.debug("EventStock=[" + eventID
							+ "] [" + productID + "]" + "개별 재고 부족 Merge 필요");
					mergeEvent = merge(eventID, productID, qty, dao, sql);

					if (mergeEvent.getErrorCode() != 100) {
						logger.debug("EventStock=[" + eventID
								+ "] [" + productID + "]" + "재고 부족");
						returnValue = new StockResult(400,
								"이벤트 재고 부족", productID);
						return returnValue;
					} else {
						// After a merge row 0 holds all event stock, so qty is deducted from its
						// total and daily stock.
						mergeEvent.subtractStock(qty);
						mergeEvent.subtractDailyStock(qty);
						dao.subtracStock(mergeEvent, sql);
					}
				} else {
					// One row covers qty: deduct from its total and daily stock.
					lockedEventThread.subtractStock(qty);
					lockedEventThread.subtractDailyStock(qty);
					lockedEventThread.setQty(qty);
					dao.subtractEventStock(lockedEventThread, sql);
				}
			}

			//판매 상품에 등록되 단위 상품을 조회해서 노드수 루프
			for (int i = 0; i < proInfo.getUnitProducts().size(); i++) {

				//단위 상품 노드 조회해서 SaleProductInfo 객체에 등록
				unitInfo = (UnitProductInfo) proInfo.getUnitProducts().elementAt(i);

				//선구매 상품의 구성 상품만 체크함
				if (unitInfo.isPreProduct() == false) {
					// Units not flagged as pre-purchase are left out of stock deduction.
					continue;
				}

				//단위 상품에 구성수와 구매수량을 곱한 필요수량
				nessQty = qty
						* unitInfo.getQty();
				// nessQty is the purchase quantity times the unit's count per product: 3 products
				// of a set holding 2 units need 6.
				lockedThread = null;

				// 스레드 풀을 뒤져 재고량 체크를 함.
				lockedThread = dao.getLockThead(unitInfo.getUnitProductID(),
						nessQty, sql);
				logger.debug("EventStock=" + lockedThread.toString());

				if (lockedThread.getErrorCode() == 900) {
					logger.debug("EventStock=[" + eventID
							+ "] [" + unitInfo.getUnitProductID() + "]"
							+ "모든 제품이 락걸림");
					returnValue = new StockResult(400,
							"재고 부족", productID);
					return returnValue;
				} else if (lockedThread.getErrorCode() == 999) {
					logger.debug("EventStock=[" + eventID
							+ "] [" + unitInfo.getUnitProductID() + "]"
							+ "재고 부족 Merge 필요 [" + nessQty + "]");
					mergedItem = merge(unitInfo.getUnitProductID(), nessQty, dao, sql);

					if (mergedItem.getErrorCode() != 100) {
						returnValue = new StockResult(400,
								"재고 부족", productID);
						return returnValue;
					} else {
						mergedItem.subtractStock(nessQty);
						dao.subtractStock(mergedItem, sql);
					}

					// Stock used up by this sale stops every sale product that contains the unit,
					// through bkoSql.
					if (mergedItem.getTotalStock() <= 0) {
						logger.debug("EventStock=[" + eventID
								+ "] [" + unitInfo.getUnitProductID() + "]"
								+ "재고량이 0이되어 판매 정지시킴");
						stopSale(unitInfo.getUnitProductID(), bkoSql);
					}
				} else {
					// On the single-row path the deduction is recorded by raising the total sale
					// count by nessQty.
					lockedThread.setTotalSale(lockedThread.getTotalSale() + nessQty);
					dao.subtractStock(lockedThread, sql);

					logger.debug("EventStock=[두번째 재고 검사]["
							+ lockedThread.getTotalSale() + "]["
							+ lockedThread.getTotalAllocation() + "]["
							+ lockedThread.getTotalStock() + "]");

					// 재고 점검 재고 0이된경우
					SaleProductInfo saleProd = getProductInfo(productID, sql);
					// Product info is reloaded after the deduction and checked for qty + 1; a
					// failed check stops sale of the unit.
					if (isStock(saleProd, qty + 1) == false) {
						logger.debug("EventStock=[" + eventID
								+ "] [" + unitInfo.getUnitProductID() + "]"
								+ "재고량이 0이되어 판매 정지시킴");
						stopSale(unitInfo.getUnitProductID(), bkoSql);
					}
				}
			}

			// The result is built before the commit; if commitTransaction throws, the catch
			// replaces it with 950.
			returnValue = new StockResult(100, "재고 차감 성공", productID);
			sql.commitTransaction();
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			returnValue = new StockResult(950,
					ConfigReader.getResource("Stcok.Description.Lack"), productID, ex);
		} finally {
			try {
				sql.endTransaction();
			} catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
			}
		}

		return returnValue;
	}

	/**
	 * 기프트콘 상품 재고 조회<br>
	 * @param productID String
	 * @param qty int
	 * @param isPreOrder boolean
	 * @param sql SqlMapClient
	 * @param bkoSql SqlMapClient
	 * @return StockResult
	 * @throws NullPointerException 기프트콘 정보 조회 실패시
	 */
	public IStockResult getStock(String productID, int qty,
			boolean isPreOrder, SqlMapClient sql, SqlMapClient bkoSql) throws NullPointerException {

		// Plain purchase: checks validity, purchase limits, stock, pre-purchase flag and sale
		// period in that order, then deducts per unit product inside one transaction on sql.
		// isPreOrder only switches off the purchase limit checks.
		if (productID == null || qty < 1 || sql == null) {
			throw new NullPointerException(getClass().getName() + " : Null Value");
		}

		SaleProductInfo		proInfo			= null;
		UnitProductInfo		unitInfo		= null;
		UnitProductStockInfo lockedThread	= null;
		StockResult			returnValue		= null;
		UnitProductStockInfo mergedItem		= null;

		//상품 정보 조회
		proInfo = getProductInfo(productID, sql);

		if (proInfo == null) {
			logger.debug("Stock=" + productID + " : Product Info Not Found");
			returnValue = new StockResult(970,
					ConfigReader.getResource("Stcok.Description.Lack"));
			return returnValue;
		}

		if (proInfo.isValid() == false) {
			logger.debug("Stock=" + productID + " : Product is not valid");
			returnValue = new StockResult(460,
					ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
			return returnValue;
		}

		logger.debug("Stock=[" + productID + "][" + qty + "][" + isPreOrder
				+ "] min[" + proInfo.getMinPurchase() + "] max[" + proInfo.getMaxPurchase() + "]");

		// 기프트콘 선주문인 경우의 구매 상품 쳬크 하지 않음.
		// => 상품 최소 최대 구매 갯수 초과 되었는지 체크
		if (isPreOrder == false) {
			// A limit of 0 means no limit; the same holds for the maximum below. Example: min 2
			// and max 5 reject qty 1 with 440 and qty 6 with 450.
			if (proInfo.getMinPurchase() != 0) {
				if (proInfo.getMinPurchase() > qty) {
					logger.debug("Stock=" + productID + " : Product limit Min Purchase");
					returnValue = new StockResult(440,
							ConfigReader.getResource("Stcok.Description.Minimum"));
					return returnValue;
				}
			}

			if (proInfo.getMaxPurchase() != 0) {
				if (proInfo.getMaxPurchase() < qty) {
					logger.debug("Stock=" + productID + " : Product limit Max Purchase");
					returnValue = new StockResult(450,
							ConfigReader.getResource("Stcok.Description.Maximum"));
					return returnValue;
				}
			}
		}

		logger.debug("Stock=getStock : 초기 재고 검사");

		//재고 유무 처리
		if (isStock(proInfo, qty) == false) {
			logger.debug("Stock=" + productID + " : 재고 유무 검사 => 재고 없음");
			returnValue = new StockResult(400,
					ConfigReader.getResource("Stcok.Description.Lack"));
			return returnValue;
		}

		// 선구매 상품이 아닌경우 재고 관리를 하지 않고 처리해줌.
		if (proInfo.isPreProduct() == false) {
			// Non pre-purchase products succeed without touching stock.
			logger.debug("Stock=" + productID
					+ " : 선구매 상품이 아님, 재고 관리 필요 없음");
			returnValue = new StockResult(100,
					ConfigReader.getResource("Stcok.Description.Success"));
			return returnValue;
		}

		// 선구매 상품이면서 판매 기간 내 상품 시작 여부 체크
		// 재고 관리 해 줌.
		if (proInfo.isStart() == false
				|| proInfo.isEnd() == true) {
			logger.debug("Stock=" + productID + " : 판매가 시작 되지 않았거나, 판매가 종료됨");
			returnValue = new StockResult(460,
					ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
			return returnValue;
		}

		StockDAO dao = new StockDAO();
		try {
			int nessQty = 0;
			// Early returns inside this block skip commitTransaction, so endTransaction in finally
			// leaves the work on sql uncommitted.
			sql.startTransaction();
			logger.debug("Stock=Sql Transaction Start [" + proInfo.getUnitProducts().size() + "]");

			//판매 상품에 등록되 단위 상품을 조회해서 노드수 루프
			for (int i = 0; i < proInfo.getUnitProducts().size(); i++) {

				//단위 상품 노드 조회해서 SaleProductInfo 객체에 등록
				unitInfo = (UnitProductInfo) proInfo.getUnitProducts().elementAt(i);

				//선구매 상품의 구성 상품만 체크함
				if (unitInfo.isPreProduct() == false) {
					logger.debug("Stock=[" + proInfo.getProductID()
							+ "][" + unitInfo.getUnitProductID() + "] 선구매 상품 아님");
					continue;
				}

				//단위 상품에 구성수와 구매수량을 곱한 필요수량
				lockedThread = null;
				// For example qty 3 of a product holding 2 of this unit needs 6.
				nessQty = qty * unitInfo.getQty();
				logger.debug("Stock=[" + proInfo.getProductID() + "]["
						+ unitInfo.getUnitProductID() + "] 필요 수량 :" + nessQty);
				// 스레드 풀을 뒤져 재고 비관적 락을 함.
				lockedThread = dao.getLockThead(unitInfo.getUnitProductID(), nessQty, sql);
				logger.info("Stock=[" + proInfo.getProductID()
						+ "][" + unitInfo.getUnitProductID() + "]" + "[Lock:" + lockedThread.getThreadNumber()
						+ "][ErrorCode:" + lockedThread.getErrorCode() + "]");

				// 판매된 수량 체크
				if (lockedThread.getErrorCode() == 900) {
					logger.debug("Stock=[" + proInfo.getProductID()
							+ "][" + unitInfo.getUnitProductID() + "] 모두 락 걸림");
					returnValue = new StockResult(400, "", productID);
					return returnValue;
				} else if (lockedThread.getErrorCode() == 999) {
					logger.debug("Stock=[" + proInfo.getProductID()
							+ "][" + unitInfo.getUnitProductID() + "] 개별 재고 부족 Merge 필요");
					mergedItem = merge(unitInfo.getUnitProductID(), nessQty, dao, sql);

					if (mergedItem.getErrorCode() != 100) {
						logger.debug("Stock=[" + proInfo.getProductID()
								+ "][" + unitInfo.getUnitProductID() + "][" + mergedItem.getErrorCode()
								+ "] Merge 실패");
						returnValue = new StockResult(400, "", productID);
						return returnValue;
					} else {
						mergedItem.subtractStock(nessQty);
						dao.subtractStock(mergedItem, sql);
					}

					// 재고수량이 0이면 판매정지
					if (mergedItem.getTotalStock() == 0) {
						logger.debug("Stock=[" + proInfo.getProductID()
								+ "][" + unitInfo.getUnitProductID() + "] 재고량 [0] 부족 판매 정지 시킴");
						stopSale(unitInfo.getUnitProductID(), bkoSql);
					}
				} else {
					lockedThread.subtractStock(nessQty);
					dao.subtractStock(lockedThread, sql);

					// A failing check for qty + 1 products stops sale of every product that holds
					// this unit.
					logger.debug("Stock=[두번째 재고 검사]");

					// 재고 점검 재고 0이된경우
					if (isStock(proInfo, qty + 1) == false) {
						logger.debug("Stock=[" + proInfo.getProductID()
								+ "][" + unitInfo.getUnitProductID() + "] 재고량 [0] 부족 판매 정지 시킴");
						stopSale(unitInfo.getUnitProductID(), bkoSql);
					}
				}
			}

			// Built before the commit; a commit failure is replaced by 950 in the catch.
			returnValue = new StockResult(100, "", productID);
			sql.commitTransaction();
			logger.debug("Stock=[Sql Commit Transaction]");
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.error(ex.getMessage(), ex);
			returnValue = new StockResult(950,
					ConfigReader.getResource("Stcok.Description.Lack"), productID, ex);
		} finally {
			try {
				sql.endTransaction();
				logger.debug("Stock=[Sql Transaction End]");
			} catch (Exception ex) {
				ex.printStackTrace();
				logger.error(ex.getMessage(), ex);
			}
		}

		return returnValue;
	}


	
	/**
	 * 기간별 판매제한 기프트콘 상품 재고 조회<br>
	 * @param productID String
	 * @param saleProdFrDy String
	 * @param qty int
	 * @param isPreOrder boolean
	 * @param sql SqlMapClient
	 * @param bkoSql SqlMapClient
	 * @return StockResult
	 * @throws NullPointerException 기프트콘 정보 조회 실패시
	 */
	public IStockResult getStock(String productID, String saleProdFrDy, int qty,
			boolean isPreOrder, SqlMapClient sql, SqlMapClient bkoSql) throws NullPointerException {

		// Period-limited variant: stock rows are keyed by product and saleProdFrDy. There is no
		// pre-purchase or sale period check before the deduction, and every unit entry is
		// processed, not only pre-purchase ones.
		if (productID == null || qty < 1 || sql == null) {
			throw new NullPointerException(getClass().getName() + " : Null Value");
		}

		SaleProductInfo		proInfo			= null;
		UnitProductInfo		unitInfo		= null;
		UnitProductStockInfo lockedThread	= null;
		StockResult			returnValue		= null;
		UnitProductStockInfo mergedItem		= null;

		//상품 정보 조회
		proInfo = getPosblProductInfo(productID, saleProdFrDy, sql);

		if (proInfo == null) {
			logger.debug("Stock=" + productID + " : Product Info Not Found");
			returnValue = new StockResult(970,
					ConfigReader.getResource("Stcok.Description.Lack"));
			return returnValue;
		}

		if (proInfo.isValid() == false) {
			logger.debug("Stock=" + productID + " : Product is not valid");
			returnValue = new StockResult(460,
					ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
			return returnValue;
		}

		logger.debug("Stock=[" + productID + "][" + qty + "][" + isPreOrder
				+ "] min[" + proInfo.getMinPurchase() + "] max[" + proInfo.getMaxPurchase() + "]");

		// 기프트콘 선주문인 경우의 구매 상품 쳬크 하지 않음.
		// => 상품 최소 최대 구매 갯수 초과 되었는지 체크
		if (isPreOrder == false) {
			if (proInfo.getMinPurchase() != 0) {
				if (proInfo.getMinPurchase() > qty) {
					logger.debug("Stock=" + productID + " : Product limit Min Purchase");
					returnValue = new StockResult(440,
							ConfigReader.getResource("Stcok.Description.Minimum"));
					return returnValue;
				}
			}

			if (proInfo.getMaxPurchase() != 0) {
				if (proInfo.getMaxPurchase() < qty) {
					logger.debug("Stock=" + productID + " : Product limit Max Purchase");
					returnValue = new StockResult(450,
							ConfigReader.getResource("Stcok.Description.Maximum"));
					return returnValue;
				}
			}
		}

		logger.debug("Stock=getPosblStock : 초기 재고 검사");

		//재고 유무 처리
		if (isStock(proInfo, qty) == false) {
			logger.debug("Stock=" + productID + " : 재고 유무 검사 => 재고 없음");
			returnValue = new StockResult(400,
					ConfigReader.getResource("Stcok.Description.Lack"));
			return returnValue;
		}

		StockDAO dao = new StockDAO();
		try {
			int nessQty = 0;
			sql.startTransaction();
			logger.debug("Stock=Sql Transaction Start [" + proInfo.getUnitProducts().size() + "]");

			//판매 상품에 등록되 단위 상품을 조회해서 노드수 루프
			for (int i = 0; i < proInfo.getUnitProducts().size(); i++) {

				//단위 상품 노드 조회해서 SaleProductInfo 객체에 등록
				unitInfo = (UnitProductInfo) proInfo.getUnitProducts().elementAt(i);

				//단위 상품에 구성수와 구매수량을 곱한 필요수량
				lockedThread = null;
				nessQty = qty * unitInfo.getQty();
				logger.debug("Stock=[" + proInfo.getProductID() + "]["
						+ unitInfo.getUnitProductID() + "] 필요 수량 :" + nessQty);
				// 스레드 풀을 뒤져 재고 비관적 락을 함.
				lockedThread = dao.getPosblLockThead(unitInfo.getProductID(), saleProdFrDy, nessQty, sql);
				logger.info("Stock=[" + proInfo.getProductID()
						+ "][" + unitInfo.getUnitProductID() + "]" + "[Lock:" + lockedThread.getThreadNumber()
						+ "][ErrorCode:" + lockedThread.getErrorCode() + "]");

				// 판매된 수량 체크
				if (lockedThread.getErrorCode() == 900) {
					logger.debug("Stock=[" + proInfo.getProductID()
							+ "][" + unitInfo.getUnitProductID() + "] 모두 락 걸림");
					returnValue = new StockResult(400, "", productID);
					return returnValue;
				} else if (lockedThread.getErrorCode() == 999) {
					logger.debug("Stock=[" + proInfo.getProductID()
							+ "][" + unitInfo.getUnitProductID() + "] 개별 재고 부족 Merge 필요");
					mergedItem = posblMerge(unitInfo.getProductID(), saleProdFrDy, nessQty, dao, sql);

					if (mergedItem.getErrorCode() != 100) {
						logger.debug("Stock=[" + proInfo.getProductID()
								+ "][" + unitInfo.getUnitProductID() + "][" + mergedItem.getErrorCode()
								+ "] Merge 실패");
						returnValue = new StockResult(400, "", productID);
						return returnValue;
					} else {
						mergedItem.subtractStock(nessQty);
						dao.subtractPosblStock(mergedItem, sql);
					}

					// 재고수량이 0이면 판매정지
					if (mergedItem.getTotalStock() == 0) {
						logger.debug("Stock=[" + proInfo.getProductID()
								+ "][" + unitInfo.getUnitProductID() + "] 재고량 [0] 부족 판매 정지 시킴");
						stopSale(unitInfo.getUnitProductID(), bkoSql);
					}
				} else {
					lockedThread.subtractStock(nessQty);
					dao.subtractPosblStock(lockedThread, sql);

					logger.debug("Stock=[두번째 재고 검사]");

					// 재고 점검 재고 0이된경우
					if (isStock(proInfo, qty + 1) == false) {
						logger.debug("Stock=[" + proInfo.getProductID()
								+ "][" + unitInfo.getUnitProductID() + "] 재고량 [0] 부족 판매 정지 시킴");
						stopSale(unitInfo.getUnitProductID(), bkoSql);
					}
				}
			}

			returnValue = new StockResult(100, "", productID);
			sql.commitTransaction();
			logger.debug("Stock=[Sql Commit Transaction]");
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.error(ex.getMessage(), ex);
			returnValue = new StockResult(950,
					ConfigReader.getResource("Stcok.Description.Lack"), productID, ex);
		} finally {
			try {
				sql.endTransaction();
				logger.debug("Stock=[Sql Transaction End]");
			} catch (Exception ex) {
				ex.printStackTrace();
				logger.error(ex.getMessage(), ex);
			}
		}

		return returnValue;
	}

	
	
	/**
	 * 이벤트 상품에 대한 재고 여부 조회<br>
	 * @param proInfo EventSaleProductInfo
	 * @param qty int
	 * @param sql SqlMapClient
	 * @throws Exception
	 * @return boolean
	 */
	@SuppressWarnings("unchecked")
	private boolean isStock(
			EventSaleProductInfo proInfo, int qty, SqlMapClient sql)
			throws Exception {

		// Returns false when the product is stopped, when today's remaining or total event stock
		// is below qty, or when any pre-purchase unit has less than qty times its count. It also
		// stores the fetched event stock rows on proInfo.
		boolean returnValue = false;

		if (proInfo == null) {
			return returnValue;
		}

		/* DB의 재고 여부 관리용 필드 임.(1:재고 있음, 0:재고 없음)
		 * 관리자가 단위재품과 제품의 수량을 보고 재고가 없을때는 판매제한 걸어둠
		 * 예>다소리 10개가 남은 상태에서 다소리 1개 구매하면 재고가 0이되므로 판매제한
		 */
		if (proInfo.isStock() == false) {
			logger.info("isEventStock=[" + proInfo.getProductID() + "] 재고 부족으로 판매 중지된 상품");
			return false;
		}

		/* 선구매 상품이 아닌경우는 무조건 재고 있음.
		 */
		if (proInfo.isPreProduct() == false) {
			logger.debug("isEventStock=[" + proInfo.getProductID()
					+ "] 선구매 상품아님");
			return true;
		}
		logger.debug("IsStock Event=[" + proInfo.getEventID() + "]["
				+ proInfo.getProductID() + "][" + qty + "]");

		Vector<EventProductStockInfo> stockList = StockDAO.getEventProductStock(
				proInfo.getEventID(), proInfo.getProductID(), sql);

		if (stockList == null) {
			return returnValue;
		}
		logger.debug("Stock Size =[" + stockList.size() + "]");
		// Stored on proInfo; getStock reads getStockInfo() later and depends on this call having
		// run.
		proInfo.setStockInfo(stockList);

		// 기프트콘 판매 하루 재고 조회
		int dailyRemain = getEventDailyStock(stockList);
		logger.debug("Stock DailRemain[" + dailyRemain + "] Qty[" + qty + "]");

		// Rows whose daily base date is not today count their full daily allocation; see
		// getEventDailyStock.
		if (dailyRemain < qty) {
			logger.debug("isEventStock=[Event 하루 판매량 부족]");
			return false;
		}

		// 기프트콘 판매 총 재고 조회
		if (getEventTotalStock(stockList) < qty) {
			logger.debug("isEventStock=[Event 총 판매 가능 수 부족]");
			return false;
		}

		logger.debug("isEventStock 개별 재품 재고 =[" + proInfo.isStock() + "]");
		if (proInfo.isStock() == false) {
			logger.info("isEventStock=[" + proInfo.getProductID() + "] 재고 부족으로 판매 중지된 상품");
			return false;
		}

		UnitProductInfo unitInfo = null;
		int nessQty = 0;

		//판매 상품에 등록되 단위 상품을 조회해서 노드수 루프
		for (int i = 0; i < proInfo.getUnitProducts().size(); i++) {

			//단위 상품 노드 조회해서 SaleProductInfo 객체에 등록
			unitInfo = (UnitProductInfo) proInfo.getUnitProducts().elementAt(i);

			//선구매 상품의 구성 상품만 체크함
			if (unitInfo.isPreProduct() == false) {
				logger.debug("isEventStock=[" + proInfo.getProductID()
						+ "][" + unitInfo.getProductID() + "] 선구매 상품 아님 ");
				// A non pre-purchase unit counts as available. If every unit is like that the
				// result is true; with no unit entries at all it stays false.
				returnValue = true;
				continue;
			}
			//단위 상품에 구성수와 구매수량을 곱한 필요수량
			nessQty = qty * unitInfo.getQty();

			logger.debug("isEventStock=[" + proInfo.getProductID()
					+ "][" + unitInfo.getUnitProductID() + "] 필요 재고량 ["
					+ nessQty + "] 남은재고[" + unitInfo.getTotalStock() + "]");
			if (unitInfo.getTotalStock() < nessQty) {
				logger.debug("isEventStock=[재고 부족 " + proInfo.getProductID()
						+ "][" + unitInfo.getUnitProductID() + "] 필요 재고량 ["
						+ nessQty + "] 현재[" + unitInfo.getTotalStock() + "]");
				returnValue = false;
				return returnValue;
			} else {
				returnValue = true;
			}
		}

		return returnValue;
	}

	/**
	 * 이벤트 상품 토탈 재고 조회<br>
	 * 필요한 이벤트 상품 재고 리스트 조회하고 이를 토대로 토탈 판매량을 계산하여
	 * 총 판매 가능한 재고 남은 수량을 계산해 줌.
	 * @param stockList Vector<EventProductStockInfo>
	 * @return int
	 */
	private int getEventTotalStock(Vector<EventProductStockInfo> stockList) {

		// Sum of allocation minus sale over all rows; an oversold row adds a negative amount.
		// Example: rows (10 allocated, 4 sold) and (5, 5) give 6.
		int remain = 0;

		if (stockList == null) {
			return remain;
		}

		EventProductStockInfo item = null;
		for (int i = 0; i < stockList.size(); i++) {
			item = (EventProductStockInfo) stockList.elementAt(i);
			logger.debug("EventTotalStock=[" + item.getProductID()
					+ "][" + item.getUnitProductID() + "]["
					+ item.getTotalSale() + "][" + item.getTotalAllocation()
					+ "][" + item.getTotalStock() + "]");
			remain += (item.getTotalAllocation() - item.getTotalSale());
		}
		logger.debug("EventTotalStock Result=[" + remain + "]");

		return remain;
	}

	/**
	 * 이벤트 상품 일 재고 조회<br>
	 * 필요한 이벤트 상품 재고 리스트 조회하고 이를 토대로 토탈 판매량을 계산하여
	 * 일 판매 가능한 재고 남은 수량을 계산해 줌.
	 * @param stockList Vector<EventProductStockInfo>
	 * @return int
	 */
	private int getEventDailyStock(Vector<EventProductStockInfo> stockList) {
		int remain = 0;

		if (stockList == null) {
			return remain;
		}

		// Dates are compared as yyyyMMdd in the JVM default time zone. A row whose base date is
		// not today counts as having no sales yet today: allocation 100 and sale 30 give 70 if
		// dated today and 100 otherwise.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		EventProductStockInfo item = null;
		for (int i = 0; i < stockList.size(); i++) {
			item = (EventProductStockInfo) stockList.elementAt(i);
			logger.debug("EventDailyStock =[" + item.getProductID()
					+ "][" + item.getUnitProductID() + "]["
					+ item.getDailySale() + "][" + item.getDailyAllocation()
					+ "][" + item.getDailyStock() + "]");
			if (sdf.format(new Date()).equals(item.getDailyBaseDate())) {
				remain += (item.getDailyAllocation() - item.getDailySale());
			} else {
				remain += item.getDailyAllocation();
			}
		}
		logger.debug("EventDailyStock Result=[" + remain + "]");
		return remain;
	}

	/**
	 * 기프트콘 판매 여부 처리<br>
	 * 각 구성 재고를 비교<br>
	 * 구매전 재고유무 판단<br>
	 * - DB의 isStock 필드를 판단함.
	 * @param proInfo SaleProductInfo
	 * @param qty int
	 * @return boolean
	 */
	private boolean isStock(SaleProductInfo proInfo, int qty) {
		// Only pre-purchase units are compared, each needing qty times its count. With no unit
		// entries the result is false even for a stocked product.
		boolean returnValue = false;

		if (proInfo == null) {
			logger.debug("isStock(SaleProductInfo, int)=[SaleProductInfo is null]");
			return returnValue;
		}

		/* 선구매 상품이 아닌경우는 무조건 재고 있음.
		 */
		if (proInfo.isPreProduct() == false) {
			logger.debug("선구매상품 상품이 아니므로 재고가 무조건 있음");
			return true;
		}

		/* DB의 재고 여부 관리용 필드 임.(1:재고 있음, 0:재고 없음)
		 * 관리자가 단위재품과 제품의 수량을 보고 재고가 없을때는 판매제한 걸어둠
		 * 예>다소리 10개가 남은 상태에서 다소리 1개 구매하면 재고가 0이되므로 판매제한
		 */
		if (proInfo.isStock() == false) {
			logger.debug("isStock=[DB Stock YN=0] 재고없음");
			return false;
		}

		if (proInfo.isPreProduct() == false) {
			logger.debug("isStock=[" + proInfo.getProductID()
					+ "] 선구매 상품아님");
			return true;
		}

		UnitProductInfo unitInfo = null;
		int nessQty = 0;

		//판매 상품에 등록되 단위 상품을 조회해서 노드수 루프
		for (int i = 0; i < proInfo.getUnitProducts().size(); i++) {

			//단위 상품 노드 조회해서 SaleProductInfo 객체에 등록
			unitInfo = (UnitProductInfo) proInfo.getUnitProducts().elementAt(i);

			//선구매 상품의 구성 상품만 체크함
			if (unitInfo.isPreProduct() == false) {
				logger.debug("isStock=[" + proInfo.getProductID()
						+ "][" + unitInfo.getProductID() + "] 선구매 상품 아님 ");
				returnValue = true;
				continue;
			}
			//단위 상품에 구성수와 구매수량을 곱한 필요수량
			nessQty = qty * unitInfo.getQty();

			logger.debug("isStock=[" + proInfo.getProductID()
					+ "][" + unitInfo.getUnitProductID() + "] 필요 재고량 ["
					+ nessQty + "] 남은재고[" + unitInfo.getTotalStock() + "]");
			if (unitInfo.getTotalStock() < nessQty) {
				logger.debug("isStock=[재고 부족 : " + proInfo.getProductID()
						+ "][" + unitInfo.getUnitProductID() + "] 필요 재고량 ["
						+ nessQty + "] 현재[" + unitInfo.getTotalStock() + "]");
				returnValue = false;
				return returnValue;
			} else {
				returnValue = true;
			}
		}

		return returnValue;
	}


	/**
	 * 복수 기프트콘 재고 조회<br>
	 * @param productIDs Vector<String>
	 * @param sql SqlMapClient
	 * @return boolean
	 * @throws NullPointerException 재고 조회시 조회하고자 하는 기프트콘 명단이 null인 경우
	 * @throws Exception 재고 정보 조회 실패시
	 */
	@SuppressWarnings("unchecked")
	public boolean isStock(Vector<String> productIDs, SqlMapClient sql)
			throws NullPointerException, Exception {

		if (productIDs == null || productIDs.size() == 0) {
			throw new NullPointerException(getClass().getName()
					+ " : Null Value");
		}

		// Duplicates are counted so each product is checked once against its total: ["A","A","B"]
		// gives A=2, B=1.
		Hashtable<String, Integer> products = new Hashtable<String, Integer>();
		Integer tempCount = null;
		for (int i = 0; i < productIDs.size(); i++) {
			if ((tempCount = products.get(productIDs.elementAt(i))) == null) {
				products.put(productIDs.elementAt(i), new Integer(1));
			} else {
				tempCount = (tempCount.intValue() + 1);
				products.put(productIDs.elementAt(i), tempCount);
			}
		}

		// key value 쌍으로 주어지는 상품 목록에 대한 재고체크 처리
		Set<String> keyList = products.keySet();
		// Hashtable key order is unspecified, so which short product is found and logged first is
		// not fixed.
		String[] keys = keyList.toArray(new String[0]);
		SaleProductInfo[] pInfo = new SaleProductInfo[keys.length];

		for (int i = 0; i < keys.length; i++) {
			pInfo[i] = getProductInfo(keys[i], sql);
		}


		boolean returnValue = false;
		for (int i = 0; i < keys.length; i++) {
			if (isStock(pInfo[i], ((Integer) products.get(keys[i])).intValue()) == false) {
				returnValue = false;
				logger.info("isStock=[" + (pInfo[i] == null ? keys[i] : pInfo[i].getName()) + "] "
						+ ConfigReader.getResource("AccountResult.Description.Lack"));
				break;
			} else {
				returnValue = true;
			}
		}
		return returnValue;
	}


	/**
	 * 단위 상품이 포함된 기프트콘 판매 정지 시킴<br>
	 * @param unitProductID String 
	 * @param sql SqlMapClient
	 * @return Vector<String> 판매 정지된 상품 목록
	 * @throws Exception 처리중 에러 발생시
	 */
	private Vector<String> stopSale(String unitProductID, SqlMapClient sql)
			throws Exception {
		// Stops sale of every product that contains the unit, one at a time. On the first failure
		// it returns null; products already stopped stay stopped as far as this method goes.
		Vector<String> products = null;
		StockDAO dao = new StockDAO();
		products = dao.getProductList(unitProductID, sql);

		if (products == null) {
			return products;
		}

		String productID = null;
		for (int i = 0; i < products.size(); i++) {
			productID = (String) products.elementAt(i);
			if (dao.stopSaleProduct(productID, sql) == false) {
				logger.debug("StopSale=[판매 정지 실패");
				return null;
			}
		}
		return products;
	}

	/**
	 * 기프트콘 재고 유무 확인<br>
	 * 판매 가능 수량이 있는지 조회하기 위함.
	 * @param productID String
	 * @param qty int
	 * @param sql SqlMapClient
	 * @return boolean
	 * @throws Exception DB 처리 중 에러 발생시
	 * @throws NullPointerException productID null인 경우
	 */
	public boolean isStock(String productID, int qty,
			SqlMapClient sql) throws NullPointerException, Exception {

		if (productID == null) {
			throw new NullPointerException(getClass().getName()
					+ " : Null Value");
		}

		SaleProductInfo proInfo = null;
		proInfo = getProductInfo(productID, sql);
		boolean returnValue = false;

		if (isStock(proInfo, qty) == true) {
			returnValue = true;
		} else {
			logger.info("isStock=["
					+ (proInfo == null ? productID : proInfo.getName()) + " : "
					+ ConfigReader.getResource("AccountResult.Description.Lack"));
			returnValue = false;
		}
		return returnValue;
	}
	
	
	/**
	 * 기간별 판매제한 기프트콘 재고 유무 확인<br>
	 * 판매 가능 수량이 있는지 조회하기 위함.
	 * @param productID String
	 * @param posblFrDy String
	 * @param qty int
	 * @param sql SqlMapClient
	 * @return boolean
	 * @throws Exception DB 처리 중 에러 발생시
	 * @throws NullPointerException productID null인 경우
	 */
	public boolean isPosblStock(String productID, String posblFrDy, int qty,
			SqlMapClient sql) throws NullPointerException, Exception {

		if (productID == null) {
			throw new NullPointerException(getClass().getName()
					+ " : Null Value");
		}

		SaleProductInfo proInfo = null;
		proInfo = getPosblProductInfo(productID, posblFrDy, sql);
		boolean returnValue = false;

		if (isStock(proInfo, qty) == true) {
			returnValue = true;
		} else {
			logger.info("isStock=["
					+ (proInfo == null ? productID : proInfo.getName()) + " : "
					+ ConfigReader.getResource("AccountResult.Description.Lack"));
			returnValue = false;
		}
		return returnValue;
	}
	

	/**
	 * 현재 시간 얻어옴<br>
	 * @return long 현재 시간
	 */
	private long getTime() {
		return (new Date()).getTime();
	}

    /**
     * 주문 취소에 따른 재고 복구 처리
     * @param productId
     * @param orderDate
     * @param qty
     * @param sqlMap
     * @param bkoSqlMap
     * @return IStockResult
     * @throws Exception 처리중 에러 발생
     */
    public IStockResult stockAddProcByCancel(
    		String productId, String orderDate, int qty,
    		SqlMapClient sqlMap, SqlMapClient bkoSqlMap) throws Exception {
    	StockResult returnValue = null;
    	try {
    		// This check sits inside the try, so bad arguments come back as a 950 result rather
    		// than as an exception.
    		if (productId == null || qty < 1 || sqlMap == null) {
    			throw new NullPointerException(getClass().getName() + " : Null Value");
    		}

    		StockDAO dao = new StockDAO();
    		SaleProductInfo saleProductInfo = dao.getSaleProductInfo(productId, sqlMap);

    		if (saleProductInfo == null) {
    			returnValue = new StockResult(970,
    					ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
    			return returnValue;
    		}
    		logger.debug("saleProductInfo : " + saleProductInfo.getProductID() +
    				"\t" + saleProductInfo.getName() +
    				"\t" + saleProductInfo.getPreProduct() +
    				"\n" + saleProductInfo);

    	    logger.debug("StartDate : " + saleProductInfo.getStartSaleDate() 
			    + " \tEndDate : " + saleProductInfo.getEndSaleDate());
    	    logger.debug("isStart : " + saleProductInfo.isStart() + " \tisEnd : " + saleProductInfo.isEnd());
    	    

    		// getPreProduct 0 means no stock handling and 1 means restore stock; any other value
    		// leaves returnValue null, and null is returned.
    		if (saleProductInfo.getPreProduct() == 0) {
    			logger.debug("[" + productId + "] 선구매 상품 아님 : 재고처리 없음");
    			returnValue = new StockResult(100,
    					ConfigReader.getResource("Stcok.Description.Success"));
    			return returnValue;
    		} else if (saleProductInfo.getPreProduct() == 1) {
    			if (saleProductInfo.isStart() == false
    					|| saleProductInfo.isEnd() == true) {
    				logger.error("[" + productId + "] 재고 처리 : 판매 유휴기간 초과");
    				returnValue = new StockResult(460,
    						ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
    				return returnValue;
    			} else {
    				try {
    					logger.error("[" + productId + "] 재고 처리 Process 시작");
    					// A null eventId selects the non-event path in stockAddProcess.
    					returnValue = stockAddProcess(dao, null, productId,
    							qty, orderDate,
    							saleProductInfo.isStock(), sqlMap, bkoSqlMap);
    					logger.error("[" + productId + "] 재고 처리 Process 끝");
    				} catch (Exception ex) {
    					logger.error(ex.getMessage(), ex);
    					returnValue = new StockResult(950,
    							ConfigReader.getResource("Stcok.Description.Lack"), productId, ex);
    				}
    			}
    		}
    	} catch (Exception ex) {
    		logger.error(ex.getMessage(), ex);
    		returnValue = new StockResult(950,
    				ConfigReader.getResource("Stcok.Description.Lack"), productId, ex);
    	}
    	return returnValue;
    }
    
    
    
    /**
     * 기간별 판매제한 상품 취소 재고 처리
     * @param productId
     * @param salePosblFrDy
     * @param orderDate
     * @param qty
     * @param sqlMap
     * @param bkoSqlMap
     * @return IStockResult
     * @throws Exception
     */
    public IStockResult posblStockAddProcByCancel(
    		String productId, String salePosblFrDy, String orderDate, int qty,
    		SqlMapClient sqlMap, SqlMapClient bkoSqlMap) throws Exception {
    	StockResult returnValue = null;
    	try {
    		if (productId == null || qty < 1 || sqlMap == null) {
    			throw new NullPointerException(getClass().getName() + " : Null Value");
    		}

    		StockDAO dao = new StockDAO();
    		SaleProductInfo saleProductInfo = dao.getSaleProductInfo(productId, sqlMap);

    		if (saleProductInfo == null) {
    			returnValue = new StockResult(970,
    					ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
    			return returnValue;
    		}
    		saleProductInfo.setSalePosblFrDy(salePosblFrDy);
    		logger.debug("saleProductInfo : " + saleProductInfo.getProductID() +
    				"\t" + saleProductInfo.getName() +
    				"\t" + saleProductInfo.getPreProduct() +
    				"\n" + saleProductInfo);

    	    logger.debug("StartDate : " + saleProductInfo.getStartSaleDate() 
			    + " \tEndDate : " + saleProductInfo.getEndSaleDate());
    	    logger.debug("isStart : " + saleProductInfo.isStart() + " \tisEnd : " + saleProductInfo.isEnd());
    	    

    		if (saleProductInfo.getPreProduct() == 0) {
    			logger.debug("[" + productId + "] 선구매 상품 아님 : 재고처리 없음");
    			returnValue = new StockResult(100,
    					ConfigReader.getResource("Stcok.Description.Success"));
    			return returnValue;
    		} else if (saleProductInfo.getPreProduct() == 1) {
    			if (saleProductInfo.isStart() == false
    					|| saleProductInfo.isEnd() == true) {
    				logger.error("[" + productId + "] 재고 처리 : 판매 유휴기간 초과");
    				returnValue = new StockResult(460,
    						ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
    				return returnValue;
    			} else {
    				try {
    					logger.error("[" + productId + "] 재고 처리 Process 시작");
    					returnValue = posblStockAddProcess(dao, null, productId,
    							salePosblFrDy, qty, orderDate,
    							saleProductInfo.isStock(), sqlMap, bkoSqlMap);
    					logger.error("[" + productId + "] 재고 처리 Process 끝");
    				} catch (Exception ex) {
    					logger.error(ex.getMessage(), ex);
    					returnValue = new StockResult(950,
    							ConfigReader.getResource("Stcok.Description.Lack"), productId, ex);
    				}
    			}
    		}
    	} catch (Exception ex) {
    		logger.error(ex.getMessage(), ex);
    		returnValue = new StockResult(950,
    				ConfigReader.getResource("Stcok.Description.Lack"), productId, ex);
    	}
    	return returnValue;
    }
    

	/**
     * 이벤트 상품 취소에 따른 재고 복구 처리
     * @param eventId
     * @param productId
     * @param orderDate
     * @param qty
     * @param sqlMap
     * @param bkoSqlMap
     * @return IStockResult
     * @throws Exception
     */
	public IStockResult stockEventAddProcByCancel(
    		String eventId, String productId, String orderDate, int qty,
    		SqlMapClient sqlMap, SqlMapClient bkoSqlMap) throws Exception {

		StockResult returnValue = null;
		try {
			// Inside the try, so argument errors also come back as 950.
			if (eventId == null || productId == null || qty < 1 || sqlMap == null) {
				throw new NullPointerException(getClass().getName() + " : Null Value");
			}

			StockDAO dao = new StockDAO();
			List<EventSaleProductInfo> eventTargetProductList = null;

			// 취소 대상 이벤트 상품 목록 조회
			eventTargetProductList = dao.getEventProductListForCancel(eventId, productId, orderDate, bkoSqlMap);

			if (eventTargetProductList == null) {
				returnValue = new StockResult(970,
						ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
				return returnValue;
			}

			logger.debug("stockEventAddProcByCancel=[" + eventTargetProductList.size() + "]");

			// returnValue is overwritten per entry, so the last entry's result is returned unless
			// an earlier one returns 460 or 970; an empty list returns null.
			for (int i = 0; i < eventTargetProductList.size(); i++) {
				EventSaleProductInfo evtTgtProdInfo = (EventSaleProductInfo) eventTargetProductList.get(i);
				logger.debug("stockEventAddProcByCancel=" + evtTgtProdInfo.toString());
				SaleProductInfo saleProductInfo = dao.getSaleProductInfo(evtTgtProdInfo.getProductID(), bkoSqlMap);

				if (saleProductInfo == null) {
					returnValue = new StockResult(970,
							ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
					return returnValue;
				}

				if (saleProductInfo.getPreProduct() == 0) {
					logger.debug("선구매 상품 아님 [" + saleProductInfo.getProductID() + "]");
					returnValue = new StockResult(100, "", productId);
				} else {
					if (saleProductInfo.isStart() == false
							|| saleProductInfo.isEnd() == true) {
						logger.debug("판매 유효일 지남 [" + saleProductInfo.getProductID() + "]");
						returnValue = new StockResult(460,
								ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
						return returnValue;
					}

					try {
						// Only the first 8 characters of orderDate are passed, so a yyyyMMddHHmmss
						// value is cut to its yyyyMMdd part; a shorter string throws and is
						// reported as 950.
						returnValue = stockAddProcess(dao, eventId, productId,
								qty, orderDate.substring(0, 8),
								saleProductInfo.isStock(), sqlMap, bkoSqlMap);
					} catch (Exception ex) {
						logger.error(ex.getMessage(), ex);
						returnValue = new StockResult(950,
								ConfigReader.getResource("Stcok.Description.Lack"), productId, ex);
					}
				}
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			returnValue = new StockResult(950,
					ConfigReader.getResource("Stcok.Description.Lack"), productId, ex);
		}

        return returnValue;
    }
    
	/**
	 * 재고 처리 추가 메서드
	 * @param dao
	 * @param eventId
	 * @param productId
	 * @param qty
	 * @param orderDate
	 * @param stock
	 * @param sqlMap
	 * @param bkoSqlMap
	 * @return StockResult
	 * @throws Exception
	 */
	private StockResult stockAddProcess(
	    StockDAO dao, String eventId,
		String productId, int qty, String orderDate, boolean stock,
		SqlMapClient sqlMap, SqlMapClient bkoSqlMap) throws Exception {

		StockResult returnValue = null;
		// Restores stock after a cancel: each unit gets back qty times its count, then either the
		// sale product's sale count (non-event) or the event stock (event) is updated, and a
		// product marked out of stock is reopened. Every failure ends as a result object; nothing
		// is thrown.
		boolean isEvent = eventId == null ? false : true;

		// 전체 재고 처리
		try {
			 // 단위상품 정보 조회
			List<UnitProductInfo> unitProductList = dao.getUnitProductId(productId, bkoSqlMap);
			logger.error("[" + productId + "] 단위 상품 정보 - 단위 상품 " + (unitProductList == null ? 0 : unitProductList.size()));

			try {
				int nessQty = 0;
				if (unitProductList != null) {
					UnitProductStockInfo lockedThreadResult = null;
					for (int i = 0; i < unitProductList.size(); i++) {
						UnitProductInfo unitInfo = (UnitProductInfo) unitProductList.get(i);
						lockedThreadResult = null;

						// 필요 재고량
						nessQty = qty * unitInfo.getQty();
						logger.debug("[" + unitInfo.getUnitProductID() + "|" + unitInfo.getUnitName() + "] 단위상품 재고처리 수량 " + nessQty + " = " + qty + " + " + unitInfo.getQty());
						// Code 900 (all rows locked) stops with 400; any other code adds nessQty
						// to the locked row.
						lockedThreadResult = dao.getLockTheadForAdd(unitInfo.getUnitProductID(), nessQty, sqlMap);
						logger.debug("[" + unitInfo.getUnitProductID() + "|" + unitInfo.getUnitName() + "] 단위상품 재고처리 THREAD " + lockedThreadResult.getThreadNumber());

						// 판매수량 체크
						if (lockedThreadResult.getErrorCode() == 900) {
							returnValue = new StockResult(400, "", productId);
							return returnValue;
						} else {
							StockCommonObj stockParam = new StockCommonObj();
							stockParam.setUnitProdId(unitInfo.getUnitProductID());
							stockParam.setThreadId(lockedThreadResult.getThreadNumber());
							stockParam.setUnitQty(nessQty);
							dao.addStock(stockParam, sqlMap);
						}
					}
				}

				if (!isEvent) {
					StockCommonObj param = new StockCommonObj();
					param.setSaleProdId(productId);
					param.setQty(qty);

					SaleProductManagementInfo eventProdMnginfo = dao.getSaleProductSaleManageInfo(param, sqlMap);
					// A missing management row is only logged; the sale count update below still
					// runs.
					if (eventProdMnginfo == null) {
						logger.error("[" + productId + "|" + qty + "] 판매상품 판매관리 정보 NULL");
					}

					// 취소만큼 판매수량을 무조건 더해줌
					dao.updateSaleProductSaleCntAdd(param, sqlMap);
				}

				if (isEvent) {
					EventProductStockInfo lockedThreadEventResult = null;
					StockCommonObj param = new StockCommonObj();
					param.setEvtId(eventId);
					param.setSaleProdId(productId);

					EventProductStockInfo eventProdMnginfo = dao.getEventProductSaleManageInfo(param, sqlMap);
					if (eventProdMnginfo == null) {
						returnValue = new StockResult(460,
								ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
						return returnValue;
					}
					logger.debug("eventProdMnginfo=" + eventProdMnginfo.toString());

					// 이벤트 재고 관리를 추가 해 줌.
					lockedThreadEventResult = null;
					lockedThreadEventResult = dao.getLockTheadEventForAdd(
							eventId, productId, qty, orderDate, sqlMap);
					logger.debug("lockedThreadEventResult=" + lockedThreadEventResult.toString());

					// Only code 900 is acted on; any other result falls through to the success
					// path.
					if (lockedThreadEventResult.getErrorCode() == 900) {
						returnValue = new StockResult(400, "", productId);
						return returnValue;
					}
				}

				// 판매제한 처리
				if (stock == false) {
					// The cancel returned stock, so a product held as out of stock is reopened for
					// sale through bkoSqlMap.
					dao.startSaleProduct(productId, bkoSqlMap);
					logger.info("판매 상품 판매 처리 : 재고여부 TRUE 처리");
				}

				returnValue = new StockResult(100, "", productId);
			} catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
				returnValue = new StockResult(950,
						ConfigReader.getResource("Stcok.Description.Lack"), productId, ex);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			returnValue = new StockResult(950,
					ConfigReader.getResource("Stcok.Description.Lack"), productId, e);
		}
		return returnValue;
	}
	
	
	/**
	 * 기간별 판매제한 기프티콘 재고처리 추가 메서드
	 * @param dao
	 * @param eventId
	 * @param productId
	 * @param salePosblFrDy
	 * @param qty
	 * @param orderDate
	 * @param stock
	 * @param sqlMap
	 * @param bkoSqlMap
	 * @return StockResult
	 * @throws Exception
	 */
	private StockResult posblStockAddProcess(
	    StockDAO dao, String eventId,
		String productId, String salePosblFrDy, int qty, String orderDate, boolean stock,
		SqlMapClient sqlMap, SqlMapClient bkoSqlMap) throws Exception {

		StockResult returnValue = null;
		// Same steps as stockAddProcess, but stock rows are keyed by product and salePosblFrDy,
		// and the unit list is read through sqlMap.
		boolean isEvent = eventId == null ? false : true;

		// 전체 재고 처리
		try {
			 // 단위상품 정보 조회
			List<UnitProductInfo> unitProductList = dao.getUnitProductId(productId, sqlMap);
			logger.error("[" + productId + "] 단위 상품 정보 - 단위 상품 " + (unitProductList == null ? 0 : unitProductList.size()));

			try {
				int nessQty = 0;
				if (unitProductList != null) {
					UnitProductStockInfo lockedThreadResult = null;
					for (int i = 0; i < unitProductList.size(); i++) {
						UnitProductInfo unitInfo = (UnitProductInfo) unitProductList.get(i);
						lockedThreadResult = null;

						// 필요 재고량
						nessQty = qty * unitInfo.getQty();
						logger.debug("[" + unitInfo.getProductID() + "|" + unitInfo.getUnitName() + "] 단위상품 재고처리 수량 " + nessQty + " = " + qty + " + " + unitInfo.getQty());
						lockedThreadResult = dao.getPosblLockTheadForAdd(productId, salePosblFrDy, nessQty, sqlMap);
						logger.debug("[" + unitInfo.getProductID() + "|" + unitInfo.getUnitName() + "] 단위상품 재고처리 THREAD " + lockedThreadResult.getThreadNumber());

						// 판매수량 체크
						if (lockedThreadResult.getErrorCode() == 900) {
							returnValue = new StockResult(400, "", productId);
							return returnValue;
						} else {
							StockCommonObj stockParam = new StockCommonObj();
							stockParam.setSaleProdId(productId);
							stockParam.setSalePosblFrDy(salePosblFrDy);
							stockParam.setThreadId(lockedThreadResult.getThreadNumber());
							stockParam.setUnitQty(nessQty);
							dao.addPosblStock(stockParam, sqlMap);
						}
					}
				}

				if (!isEvent) {
					StockCommonObj param = new StockCommonObj();
					param.setSaleProdId(productId);
					param.setQty(qty);

					SaleProductManagementInfo eventProdMnginfo = dao.getSaleProductSaleManageInfo(param, sqlMap);
					if (eventProdMnginfo == null) {
						logger.error("[" + productId + "|" + qty + "] 판매상품 판매관리 정보 NULL");
					}

					// 취소만큼 판매수량을 무조건 더해줌
					dao.updateSaleProductSaleCntAdd(param, sqlMap);
				}

				if (isEvent) {
					EventProductStockInfo lockedThreadEventResult = null;
					StockCommonObj param = new StockCommonObj();
					param.setEvtId(eventId);
					param.setSaleProdId(productId);

					EventProductStockInfo eventProdMnginfo = dao.getEventProductSaleManageInfo(param, sqlMap);
					if (eventProdMnginfo == null) {
						returnValue = new StockResult(460,
								ConfigReader.getResource("Stcok.Description.NotAvailableDate"));
						return returnValue;
					}
					logger.debug("eventProdMnginfo=" + eventProdMnginfo.toString());

					// 이벤트 재고 관리를 추가 해 줌.
					lockedThreadEventResult = null;
					lockedThreadEventResult = dao.getLockTheadEventForAdd(
							eventId, productId, qty, orderDate, sqlMap);
					logger.debug("lockedThreadEventResult=" + lockedThreadEventResult.toString());

					if (lockedThreadEventResult.getErrorCode() == 900) {
						returnValue = new StockResult(400, "", productId);
						return returnValue;
					}
				}

				// 판매제한 처리
				if (stock == false) {
					dao.startSaleProduct(productId, bkoSqlMap);
					logger.info("판매 상품 판매 처리 : 재고여부 TRUE 처리");
				}

				returnValue = new StockResult(100, "", productId);
			} catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
				returnValue = new StockResult(950,
						ConfigReader.getResource("Stcok.Description.Lack"), productId, ex);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			returnValue = new StockResult(950,
					ConfigReader.getResource("Stcok.Description.Lack"), productId, e);
		}
		return returnValue;
	}
	

}
