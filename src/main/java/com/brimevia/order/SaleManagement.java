/*
 * Checks whether an order of a given quantity stays within a product's sale and purchase caps, and
 * records the order, sale and billing counters once an order or cancellation goes through.
 * checkNormalProduct and checkEventProduct hand off to a private verify method. That method reads
 * the product's caps and its current counters through SaleManagementDAO, adds the requested
 * quantity to each counter and compares the sum with its cap. The result carries code 100 on
 * success or a limit code (410 daily, 420 monthly, 450/470 total, 460 missing sale window); a
 * caught exception gives 900. The proc methods then write per-line counters through the same
 * SqlMapClient, and the Cancel variants take the original order date from the caller.
 */
package com.brimevia.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.MobileAmountInfo;
import com.brimevia.order.dao.POCInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dao.SaleManagementDAO;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Holds no per-call state besides the static logger; every method builds its own SaleManagementDAO
 * and works through the SqlMapClient passed in.
 */
public class SaleManagement {

	/**
	 * Shared log4j logger; the debug lines print each check as [cap],[ordCnt],[current count] so a
	 * rejected order can be traced to the cap that tripped.
	 */
	private static final Logger logger = Logger.getLogger(SaleManagement.class);

	public SaleManagement(String strConfigPath) throws Exception
	{
		// Every result message is fetched with ConfigReader.getResource, so
		// ConfigReader.getInstance is called here with the configuration path before any check or
		// proc method reads a key.
		ConfigReader.getInstance(strConfigPath);
	}//end of constructor


	/**
	 * Public entry for an order outside any event; returns whatever verifyNormalProductSale
	 * decides, or a 900 result if an exception escapes it.
	 */
	public ISaleManagementResult checkNormalProduct(String productID, String ProdOrdrID, String pocType, int ordCnt, SqlMapClient sql) throws Exception
	{
		SaleManagementResult saleManagementResult = null;

		try {
			saleManagementResult = verifyNormalProductSale(productID, ProdOrdrID, pocType, ordCnt, sql);
		}catch(Exception e){
			logger.error(e.getMessage(), e);
			// Unlike the inner handlers, this 900 result also carries the caught exception, so a
			// caller can inspect the cause.
			saleManagementResult = new SaleManagementResult(900,ConfigReader.getResource("SaleProd.Description.ServerError"),e);
		}

		return saleManagementResult;
	}



	/**
	 * Public entry for an order placed under an event; same wrapping as checkNormalProduct, but
	 * the event's per-product caps are tested before the product-wide limits.
	 */
	public ISaleManagementResult checkEventProduct(String eventID, String productID, String ProdOrdrID, String pocType, int ordCnt, SqlMapClient sql) throws Exception
	{
		SaleManagementResult saleManagementResult = null;


		try {
			saleManagementResult = verifyEventProductSale(eventID, productID, ProdOrdrID, pocType, ordCnt, sql);
		}catch(Exception e){
			logger.error(e.getMessage(), e);
			saleManagementResult = new SaleManagementResult(900,ConfigReader.getResource("SaleProd.Description.ServerError"),e);
		}

		return saleManagementResult;


	}//end of checkEventProduct()


	
	/**
	 * Runs the product-wide sale limits first, then the buyer's daily, monthly and total purchase
	 * caps, then the timed-sale window; the first failing check returns its code and later checks
	 * are skipped.
	 */
	private SaleManagementResult verifyNormalProductSale(String productID, String ProdOrdrID, String pocType, int ordCnt, SqlMapClient sql) throws Exception
	{

		SaleManagementResult saleManagementResult = null;
		SaleProd saleProd = null;
		SaleProdOrdMng saleProdOrdMng = null;
		try {

			
			// Store-wide daily, monthly and total sale caps are checked before any per-order
			// purchase counts are read, so an exhausted product is rejected early.
			saleManagementResult = checkProductSaleLimit(productID,ordCnt, sql);
			
			if(saleManagementResult != null){	/* 하나라도 실패하면 실패 메시지 리턴함.*/				
				// Any code other than 100 from the sale-limit check ends verification with that
				// code unchanged.
				if(saleManagementResult.getCode() != 100){				
					return saleManagementResult;				
				}
			}else{
				saleManagementResult = new SaleManagementResult(909,ConfigReader.getResource("SaleProd.Description.ServerError"));
				
			}	
			// The product row supplies the caps; the order-management row keyed by product, order
			// ID and POC type supplies what this order key has already bought.
			saleProd = getSaleProd(productID, sql);
			saleProdOrdMng = getSaleProdOrderInfo(productID, ProdOrdrID, pocType, sql);
			
			// Without the product row none of the caps can be read, so this throws and the catch
			// below turns it into code 900.
			if(saleProd == null){
				throw new NullPointerException(new StringBuilder(getClass().getName()).append(" : Null Value").toString());
			}
			long dailyOrderCnt=0,monthlyOrderCnt=0,totalOrderCnt=0;
			SimpleDateFormat sdf = null;
			// No order-management row means nothing has been bought yet under this key, so all
			// three counters start at zero.
			if(saleProdOrdMng == null){
				dailyOrderCnt = 0;
				monthlyOrderCnt = 0;
				totalOrderCnt = 0;		
			}else{
				/* 같은날이면 기존 팔린것을 사용함. 주문하루차이 */
				sdf = new SimpleDateFormat("yyyyMMdd");
				
				// The stored daily count only applies if its base day equals today, formatted in
				// the JVM's default time zone; a count stored for any earlier day is treated as 0,
				// which is how the daily cap resets.
				if(sdf.format(new Date()).equals(saleProdOrdMng.getPerDDBasDy())){
					dailyOrderCnt = saleProdOrdMng.getPerDDOrdCnt();
				}else{
					dailyOrderCnt = 0;
				}				
				/* 같은달이면 기존 팔린것을 사용함. */
				sdf = new SimpleDateFormat("yyyyMM");
								
				// Same rollover by year-month: a monthly count from a previous month is ignored
				// and the monthly cap starts fresh.
				if(sdf.format(new Date()).equals(saleProdOrdMng.getPerMMBasYm())){
					monthlyOrderCnt = saleProdOrdMng.getPerMMOrdCnt();			
				}else{
					monthlyOrderCnt = 0;
				}
				// The total count never rolls over; it is used as stored.
				totalOrderCnt = saleProdOrdMng.getTotOrdCnt();
			}
			
			logger.debug(new StringBuilder("상품 일 구매허용 수량체크=[").append(saleProd.getByDDPurcPermQty()).append("],[").append(ordCnt).append("],[").append(dailyOrderCnt).append("]").toString());

			// A cap of 0 or less means no daily limit. Example: cap 5, already bought 3 today,
			// ordering 3 gives 6 > 5 and returns 410; ordering 2 gives exactly 5, which passes
			// because only exceeding the cap fails.
			if (saleProd.getByDDPurcPermQty() > 0)  {
				if ((saleProd.getByDDPurcPermQty() < (dailyOrderCnt + ordCnt))) {
					saleManagementResult = new SaleManagementResult(410,ConfigReader.getResource("SaleProd.Description.DDMax"));
					return saleManagementResult;
				}
			}
			logger.debug(new StringBuilder("상품 월 구매허용 수량체크=[").append(saleProd.getByMMPurcPermQty()).append("],[").append(ordCnt).append("],[").append(monthlyOrderCnt).append("]").toString());

			// Monthly purchase cap, same rule: skipped when 0 or less, code 420 when the month's
			// count plus ordCnt exceeds it.
			if (saleProd.getByMMPurcPermQty() > 0  ) {
				if ((saleProd.getByMMPurcPermQty() < (monthlyOrderCnt + ordCnt )) ) {					
					saleManagementResult = new SaleManagementResult(420,ConfigReader.getResource("SaleProd.Description.MMMax"));
					return saleManagementResult;
				}
			}
			logger.debug(new StringBuilder("상품 총 구매허용 수량체크=[").append(saleProd.getProdPurcPermQty()).append("],[").append(ordCnt).append("],[").append(totalOrderCnt).append("]").toString());

			// Lifetime purchase cap for this key; code 470 when the total plus ordCnt exceeds it.
			if (saleProd.getProdPurcPermQty() > 0 ) {
				if ( (saleProd.getProdPurcPermQty() < (totalOrderCnt + ordCnt )) ) {
					saleManagementResult = new SaleManagementResult(470,ConfigReader.getResource("SaleProd.Description.TOTMax"));
					return saleManagementResult;
				}
			}

		
			//7. 주기별 상품 구매허용여부 체크
			sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			logger.debug(new StringBuilder("주기별 상품 구매허용  체크=[").append(saleProd.getByTMPurcPermYn()).append("],[").append(saleProd.getSalePosblFrDy()).append(saleProd.getSalePosblFrTm()).append("],[").append(saleProd.getSalePosblToDy()).append(saleProd.getSalePosblToTm()).append("] [").append(saleProd.getSalePosblQty()).append("]").toString());
		
			// The timed-sale branch is taken only when the flag is exactly the string "0"; a null
			// or any other value gives a plain success.
			if (saleProd.getByTMPurcPermYn() != null && saleProd.getByTMPurcPermYn().equals("0")) {
				// A timed sale needs its sale-window start day; without it the order is refused
				// with code 460.
				if (saleProd.getSalePosblFrDy() == null) {
					/* 판매 가능 상품 정보를 조회할 수 업습니다. */
				    saleManagementResult = new SaleManagementResult(460,ConfigReader.getResource("AccountResult.Description.getDcChkProdInfoFail"));
				    return saleManagementResult;
				}
				// Success in the timed branch also flags the product as a timed-sale item and
				// carries the window's start day back to the caller.
				saleManagementResult = new SaleManagementResult(100,ConfigReader.getResource("SaleProd.Description.Success"));
				saleManagementResult.setSalePosblProdYn(true);
				saleManagementResult.setPosblFrDy(saleProd.getSalePosblFrDy());
			
			} else {
				saleManagementResult = new SaleManagementResult(100,ConfigReader.getResource("SaleProd.Description.Success"));
			}

		}catch(Exception e){
			// This catch also covers the NullPointerException thrown above, so callers see code
			// 900 instead of an exception.
			logger.error(e.getMessage(), e);
			saleManagementResult = new SaleManagementResult(900,ConfigReader.getResource("SaleProd.Description.ServerError"));
		}

		return saleManagementResult;
	
	}//end of verifyNormalProductSale()



	/**
	 * Tests the order against the caps of every matching event target entry, then against the
	 * product's own sale limits; all must pass to return code 100.
	 */
	private SaleManagementResult verifyEventProductSale(String eventID, String productID, String ProdOrdrID, String pocType, int ordCnt, SqlMapClient sql) throws Exception
	{
	
		SaleManagementResult saleManagementResult = null;

		List evtTgtProdList = null;
		EvtProdOrdMng evtProdOrdMng = null;
		EvtProdOrdMng evtTotalOrdMng = null;
		EvtProdOrdMng evtDDTotalOrdMng = null;

		try {
			// The three counter queries share the same event, product, order ID and POC type keys:
			// the first gives this order key's own daily and total counts, the second the
			// event-wide total sold, the third the event-wide daily count.
			evtTgtProdList = getEvtTgtProdList(eventID, sql);
			evtProdOrdMng = getEventSaleProdOrderInfo(eventID, productID, ProdOrdrID, pocType, sql);
			evtTotalOrdMng = getEventSaleProdTotalOrderInfo(eventID, productID, ProdOrdrID, pocType, sql);
			/* 이벤트 일구매 건수조회용*/
			evtDDTotalOrdMng = getEventSaleProdDDTotalOrderInfo(eventID, productID, ProdOrdrID, pocType, sql);

			// Only the target list is required; each missing counter row is read as zero below.
			if( (evtTgtProdList == null)  ){
				throw new NullPointerException(new StringBuilder(getClass().getName()).append(" : Null Value").toString());
			}

			// Event-wide counters, used against the event's sale quantities regardless of who
			// bought.
			long totalSaleCnt=0;
			long ddTotalSaleCnt=0;

			/* 이벤트 총 구매건수 조회 */
			if(evtTotalOrdMng == null){
				totalSaleCnt = 0;
			}else{
				/* 전체 구매건수 */
			    totalSaleCnt = evtTotalOrdMng.getTotOrdCnt();
			}

			/* 이벤트 일구매건수 조회 */
			if(evtDDTotalOrdMng == null){
				ddTotalSaleCnt = 0;
			}else{
				/* 일 구매건수 */
			    ddTotalSaleCnt = evtDDTotalOrdMng.getPerDDOrdCnt();
			}

			// Counters for this order key alone, used against both the sale quantities and the
			// per-person caps.
			long dailyOrderCnt=0,totalOrderCnt=0;

			if(evtProdOrdMng == null){
				dailyOrderCnt = 0;
				totalOrderCnt = 0;
			}else{
				/* 일구매 체크 */
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				String curDate = sdf.format(new Date());

				// The daily count is kept only when its base day is today; otherwise it stays 0,
				// the same rollover used for normal products. No monthly counter exists at event
				// level.
				if(curDate.equals(evtProdOrdMng.getPerDDBasDy())){
					dailyOrderCnt = evtProdOrdMng.getPerDDOrdCnt();
				}
				/* 전체 구매건수 */
				totalOrderCnt = evtProdOrdMng.getTotOrdCnt();
			}

			// 이벤트 대상 상품별 판매/구매 수량을 검사한 뒤 상품 판매 한도를 검사한다

			Iterator evtIterator = evtTgtProdList.iterator(); 
			// The event list can hold several products; only entries whose target product ID
			// equals productID are checked, and if none match the event adds no limit.
			while(evtIterator.hasNext()){
				EvtTgtProd evtTgtProd = (EvtTgtProd) evtIterator.next(); 

			    if(evtTgtProd == null){
				    throw new NullPointerException(new StringBuilder(getClass().getName()).append(" : Null Value").toString());
				}

				// getTgt_prod_id is dereferenced directly, so every entry must carry a target
				// product ID.
				if( !evtTgtProd.getTgt_prod_id().equals(productID) ){
					continue;
				}

				logger.debug(new StringBuilder("이벤트 총 판매수량체크=[").append(evtTgtProd.getTot_sale_qty()).append("],[").append(ordCnt).append("],[").append(totalSaleCnt).append("]").toString());

				// Event total sale cap; skipped when 0 or less. Example: total cap 100, 98 already
				// sold event-wide, ordering 3 gives 101 > 100 and returns 470.
				if ((evtTgtProd.getTot_sale_qty() > 0) && (evtTgtProd.getTot_sale_qty() < (ordCnt+totalSaleCnt))) {
			            saleManagementResult = new SaleManagementResult(470,ConfigReader.getResource("SaleProd.Description.TOTMax"));
			            return saleManagementResult;
				}

				logger.debug(new StringBuilder("이벤트 일 판매수량체크=[").append(evtTgtProd.getDd_sale_qty()).append("],[").append(ordCnt).append("],[").append(ddTotalSaleCnt).append("]").toString());

				// Event daily sale cap against the event-wide daily count, code 410 when exceeded.
				if ((evtTgtProd.getDd_sale_qty() > 0) && (evtTgtProd.getDd_sale_qty() < (ddTotalSaleCnt + ordCnt) )) {
			            saleManagementResult = new SaleManagementResult(410,ConfigReader.getResource("SaleProd.Description.DDMax"));
			            return saleManagementResult;
				}
				
				logger.debug(new StringBuilder("이벤트 일 구매허용수량체크=[").append(evtTgtProd.getDd_sale_qty()).append("],[").append(ordCnt).append("],[").append(dailyOrderCnt).append("]").toString());

				// The same daily sale quantity is also applied to this order key's own daily
				// count, so a single key cannot exceed it even when the event-wide count is lower.
				if ((evtTgtProd.getDd_sale_qty() > 0) && (evtTgtProd.getDd_sale_qty() < (dailyOrderCnt + ordCnt) )) {
			            saleManagementResult = new SaleManagementResult(410,ConfigReader.getResource("SaleProd.Description.DDMax"));
			            return saleManagementResult;
				}

				logger.debug(new StringBuilder("이벤트 전체 구매허용수량체크=[").append(evtTgtProd.getTot_sale_qty()).append("],[").append(ordCnt).append("],[").append(totalOrderCnt).append("]").toString());

				// Likewise the total sale quantity is applied to this key's own total.
				if ((evtTgtProd.getTot_sale_qty() > 0) && (evtTgtProd.getTot_sale_qty() < (totalOrderCnt+ordCnt)) ) {
			            saleManagementResult = new SaleManagementResult(470,ConfigReader.getResource("SaleProd.Description.TOTMax"));
			            return saleManagementResult;
				}

				// Per-person daily cap, checked only when set above 0; code 410 when today's count
				// plus ordCnt exceeds it.
				if (evtTgtProd.getPerprn_dd_purc_qty() > 0) {
				    logger.debug(new StringBuilder("이벤트 인당 일 구매허용수량체크=[").append(evtTgtProd.getPerprn_dd_purc_qty()).append("],[").append(ordCnt).append("],[").append(dailyOrderCnt).append("]").toString());

					if ((evtTgtProd.getPerprn_dd_purc_qty() < (dailyOrderCnt + ordCnt))) {
				            saleManagementResult = new SaleManagementResult(410,ConfigReader.getResource("SaleProd.Description.DDMax"));
				            return saleManagementResult;
					}
				}

				// Per-person cap over the whole event; code 470 when exceeded.
				if (evtTgtProd.getEvtidperprn_tot_purc_qty() > 0) {
				    logger.debug(new StringBuilder("이벤트 인당 총 구매허용수량체크=[").append(evtTgtProd.getEvtidperprn_tot_purc_qty()).append("],[").append(ordCnt).append("],[").append(totalOrderCnt).append("]").toString());

					if ( (evtTgtProd.getEvtidperprn_tot_purc_qty() < (totalOrderCnt+ordCnt)) ) {
				            saleManagementResult = new SaleManagementResult(470,ConfigReader.getResource("SaleProd.Description.TOTMax"));
				            return saleManagementResult;
					}
				}

			}

			
			// Event caps passed; the product's own daily, monthly and total sale caps still apply
			// to event orders.
			saleManagementResult = checkProductSaleLimit(productID,ordCnt, sql);
			
			if(saleManagementResult != null){	/* 하나라도 실패하면 실패 메시지 리턴함.*/				
				if(saleManagementResult.getCode() != 100){				
					return saleManagementResult;				
				}
			}else{
				// A success from the limit check is replaced by a freshly built success result.
				saleManagementResult = new SaleManagementResult(909,ConfigReader.getResource("SaleProd.Description.ServerError"));				
			}
			/* 모든 검사 통과해야 최종 SUCCESS 메시지 */
			saleManagementResult = new SaleManagementResult(100,ConfigReader.getResource("SaleProd.Description.Success"));	


		}catch(Exception e){
			logger.error(e.getMessage(), e);
			saleManagementResult = new SaleManagementResult(900,ConfigReader.getResource("SaleProd.Description.ServerError"));
		}

		return saleManagementResult;
	
	}//end of verifyEventProductSale()




	/**
	 * Compares the store-wide sale counters with the product's maximum sale quantities. It has no
	 * catch of its own: a null product row or sale-counter row raises a NullPointerException at
	 * the first log line, and the calling verify method turns it into code 900.
	 */
	private SaleManagementResult checkProductSaleLimit(String productID, int ordCnt, SqlMapClient sql  ) throws Exception
	{
		SaleManagementResult saleManagementResult		= null;			
		SaleProdSaleMng saleProdSaleMng 			= null;
		SaleProd saleProd							= null;
		// Two separate lookups for the same product: the product row for the caps and the
		// sale-management row for what has been sold.
		saleProd = getSaleProd(productID, sql);
		SimpleDateFormat sdf = null;
		saleProdSaleMng =  getSaleProductSaleInfo(productID, sql);
			
		logger.debug(new StringBuilder("상품 일별 판매 최대 수량체크=[").append(saleProd.getByDDMaxSaleQty()).append("],[").append(ordCnt).append("],[").append(saleProdSaleMng.getPerDDSaleCnt()).append("]").toString());
		// A maximum of 0 or less disables the daily sale check.
		if (saleProd.getByDDMaxSaleQty() > 0) {
			// With no base day recorded, nothing counts as sold today, so only the order quantity
			// itself is compared with the cap.
			if(saleProdSaleMng.getPerDDBasDy() != null){
				sdf = new SimpleDateFormat("yyyyMMdd");					
				// Stored daily count applies only when it is today's. Example: max 10, 8 sold
				// today, ordering 3 gives 11 > 10 and returns 410; had the 8 been sold on an
				// earlier day, only 3 would be compared and it would pass.
				if (saleProdSaleMng.getPerDDBasDy().equals(sdf.format(new Date()))){
				/* 입력된 당일 구매 수량 + 데이터베이스 당일구매수량보다 작을경우 */
					if ((saleProd.getByDDMaxSaleQty() < (saleProdSaleMng.getPerDDSaleCnt()+ordCnt))) {
					    saleManagementResult = new SaleManagementResult(410,ConfigReader.getResource("SaleProd.Description.DDMax"));
					    return saleManagementResult;
					}	
				}else{
				    // Stale day: the stored count is ignored and the order alone must fit within
				    // the daily maximum.
				    if (saleProd.getByDDMaxSaleQty() < ordCnt ){
				    	saleManagementResult = new SaleManagementResult(410,ConfigReader.getResource("SaleProd.Description.DDMax"));
				    	return saleManagementResult;
				    } 
				}
			}else{
			    // An order larger than the whole daily maximum is refused even when nothing has
			    // been sold.
			    if (saleProd.getByDDMaxSaleQty() < ordCnt){
			    	saleManagementResult = new SaleManagementResult(410,ConfigReader.getResource("SaleProd.Description.DDMax"));
			    	return saleManagementResult;
			    }
			}
		}
		logger.debug(new StringBuilder("상품 월 최대 판매 수량체크=[").append(saleProd.getByMMMaxSaleQty()).append("],[").append(ordCnt).append("],[").append(saleProdSaleMng.getPerDDSaleCnt()).append("]").toString());
		// Monthly maximum follows the same three cases as the daily one, keyed by year-month and
		// returning 420.
		if (saleProd.getByMMMaxSaleQty()> 0) {
			if(saleProdSaleMng.getPerMMBasYm() != null){
				sdf = new SimpleDateFormat("yyyyMM");
				if (saleProdSaleMng.getPerMMBasYm().equals(sdf.format(new Date()))){
					/* 입력된 당월 구매 수량 + 데이터베이스 당월구매수량보다 작을경우 */
					if ((saleProd.getByMMMaxSaleQty() < (saleProdSaleMng.getPerMMSaleCnt()+ordCnt))){
					    saleManagementResult = new SaleManagementResult(420,ConfigReader.getResource("SaleProd.Description.MMMax"));
					    return saleManagementResult;
					}	
				}else{
				    if (saleProd.getByMMMaxSaleQty() < ordCnt ){
				    	saleManagementResult = new SaleManagementResult(420,ConfigReader.getResource("SaleProd.Description.MMMax"));
				    	return saleManagementResult;
				    }     
				}
			}else{
			    if (saleProd.getByMMMaxSaleQty() < ordCnt ){
			    	saleManagementResult = new SaleManagementResult(420,ConfigReader.getResource("SaleProd.Description.MMMax"));
			    	return saleManagementResult;
			    }     
			}
		}//saleProd.getByMMMaxSaleQty() > 0
			

		logger.debug(new StringBuilder("상품 총 최대 판매 수량체크=[").append(saleProd.getProdMaxSaleQty()).append("],[").append(ordCnt).append("],[").append(saleProdSaleMng.getTotSaleCnt()).append("]").toString());
		// Total sale maximum never rolls over; when the stored total plus ordCnt exceeds it, the
		// code is 450, which is not the 470 used for purchase totals.
		if (saleProd.getProdMaxSaleQty() > 0 ) {
			if ( (saleProd.getProdMaxSaleQty() < (saleProdSaleMng.getTotSaleCnt()+ordCnt)) ) {
			    saleManagementResult = new SaleManagementResult(450,ConfigReader.getResource("SaleProd.Description.TOTMax"));
			    return saleManagementResult;
			}
		}
		/* 정상가능 */

		saleManagementResult = new SaleManagementResult(100,ConfigReader.getResource("SaleProd.Description.Success"));	
		return saleManagementResult;
	}

	
	/*********************************************************************
	 * 단품 일반 판매 여부 조회
	 *********************************************************************/
	private SaleProd getSaleProd(String productID, SqlMapClient sql)  throws Exception
	{
	    SaleProd saleProd = null;
	    SaleManagementDAO saleManagementDAO = null;

	    try{
	        saleManagementDAO = new SaleManagementDAO();
	        saleProd = saleManagementDAO.getSaleProd(productID, sql);
	        return saleProd;
	    }
	    catch(Exception e){
	        // Wraps any DAO failure in a new Exception whose cause is the original, so the stack
	        // trace is kept.
	        throw new Exception(e);
	    }
	}//end of getSaleProd()
	
	/************************************************************************
	 * 상품별 판매 카운트 조회
	 * @param productID
	 * @throws Exception
	 */
	private SaleProdSaleMng getSaleProductSaleInfo(String productID, SqlMapClient sql)  throws Exception{		
		SaleProdSaleMng result = null;
		SaleManagementDAO saleManagementDAO = null;

		try{
			saleManagementDAO = new SaleManagementDAO();
			result = saleManagementDAO.getSaleProductSaleInfo(productID, sql);
			
		}catch(Exception ex){
			// Unlike its neighbours, this rethrows the same exception without wrapping it.
			throw ex;
		}
		
		return result;
	}//end getSaleProductSaleInfo()


	/*********************************************************************
	 * 상품 주문내역 일별 조회
	 *********************************************************************/
	private SaleProdOrdMng getSaleProdOrderInfo(String productID, String prodOrdrID, String pocType, SqlMapClient sql)  throws Exception
	{
	    SaleProdOrdMng saleProdOrdMng = null;
	    SaleManagementDAO saleManagementDAO = null;

	    ProdOrderMngParam prodOrderMngParam = null;

	    try{
		logger.debug(new StringBuilder("ProductID [").append(productID).append("] : OrderID [").append(prodOrdrID).append("]").toString());
		// Order-management rows are keyed by product, order ID and POC type; the event fields of
		// the parameter are left unset here.
		prodOrderMngParam = new ProdOrderMngParam();

		prodOrderMngParam.setProdID(productID);
		prodOrderMngParam.setProdOrdrID(prodOrdrID);
		prodOrderMngParam.setPOCType(pocType);

	        saleManagementDAO = new SaleManagementDAO();
	        // A null result is allowed; verifyNormalProductSale reads it as zero purchases.
	        saleProdOrdMng = saleManagementDAO.getSaleProdOrderInfo(prodOrderMngParam, sql);
		logger.debug(new StringBuilder("getSaleProdOrderInfo 조회 결과 : ").append(saleProdOrdMng).toString());
	        return saleProdOrdMng;
	    }catch(Exception e){
	        throw new Exception(e);
	    }
	}//end of getSaleProdOrderInfo()


	/*********************************************************************
	 * 이벤트 상품 조회
	 * @param eventID
	 * @throws Exception
	 *********************************************************************/
	private List getEvtTgtProdList(String eventID, SqlMapClient sql) throws Exception
	{
		List evtTgtProdList = null;
		SaleManagementDAO saleManagementDAO = null;

		try{
			saleManagementDAO = new SaleManagementDAO();
			// A null list makes verifyEventProductSale throw, which ends as code 900.
			evtTgtProdList = saleManagementDAO.getEvtTgtProdList(eventID, sql);
			return evtTgtProdList;
		}
		catch(Exception e){
		    throw new Exception(e);
		}
	}

	/************************************************************************
	 * 이벤트 상품 총 판매 카운트 조회
	 * @param eventID
	 * @param productID
	 * @param prodOrdrID
	 * @throws Exception
	 */
	private EvtProdOrdMng getEventSaleProdTotalOrderInfo(String eventID, String productID, String prodOrdrID, String pocType, SqlMapClient sql)
			throws Exception
	{
	    EvtProdOrdMng evtProdOrdMng = null;
	    SaleManagementDAO saleManagementDAO = null;
	    ProdOrderMngParam prodOrderMngParam = null;

	    try{
		// The event lookups set the product as the target product ID rather than the plain product
		// ID used by the normal-product query.
		prodOrderMngParam = new ProdOrderMngParam();

		prodOrderMngParam.setEvtID(eventID);
		prodOrderMngParam.setTgtProdID(productID);
		prodOrderMngParam.setProdOrdrID(prodOrdrID);
		prodOrderMngParam.setPOCType(pocType);

		saleManagementDAO = new SaleManagementDAO();
		// Event-wide total sold for this event and product; a null result counts as 0.
		evtProdOrdMng = saleManagementDAO.getEventSaleProdTotalOrderInfo(prodOrderMngParam, sql);
		return evtProdOrdMng;
	    }catch(Exception e){
	        throw new Exception(e);
	    }

	}

	
	/************************************************************************
	 * 이벤트 상품 일 카운트 조회
	 * @param eventID
	 * @param productID
	 * @param prodOrdrID
	 * @throws Exception
	 */
	private EvtProdOrdMng getEventSaleProdDDTotalOrderInfo(String eventID, String productID, String prodOrdrID, String pocType, SqlMapClient sql)
			throws Exception
	{
	    EvtProdOrdMng evtProdOrdMng = null;
	    SaleManagementDAO saleManagementDAO = null;
	    ProdOrderMngParam prodOrderMngParam = null;

	    try{
    		prodOrderMngParam = new ProdOrderMngParam();
	
    		prodOrderMngParam.setEvtID(eventID);
    		prodOrderMngParam.setTgtProdID(productID);
    		prodOrderMngParam.setProdOrdrID(prodOrdrID);
    		prodOrderMngParam.setPOCType(pocType);
	
    		saleManagementDAO = new SaleManagementDAO();
    		// Event-wide count for the current day; a null result counts as 0.
    		evtProdOrdMng = saleManagementDAO.getEventSaleProdDDTotalOrderInfo(prodOrderMngParam, sql);
    		return evtProdOrdMng;
	    }catch(Exception e){
	        throw new Exception(e);
	    }

	}


	/************************************************************************
     * 이벤트 상품 주문내역 일별 조회 (인당 구매수량을 보기 위해)
	 * @param eventID
	 * @throws Exception
	 */
	private EvtProdOrdMng getEventSaleProdOrderInfo(String eventID, String productID, String prodOrdrID, String pocType, SqlMapClient sql)
			throws Exception
	{
	    EvtProdOrdMng evtProdOrdMng = null;
	    SaleManagementDAO saleManagementDAO = null;
	    ProdOrderMngParam prodOrderMngParam = null;

	    try{
    		prodOrderMngParam = new ProdOrderMngParam();
	
    		prodOrderMngParam.setEvtID(eventID);
    		prodOrderMngParam.setTgtProdID(productID);
    		prodOrderMngParam.setProdOrdrID(prodOrdrID);
    		prodOrderMngParam.setPOCType(pocType);
	
    		saleManagementDAO = new SaleManagementDAO();
    		// Counts for this order key alone, compared with the per-person caps; a null result
    		// counts as zero purchases.
    		evtProdOrdMng = saleManagementDAO.getEventSaleProdOrderInfo(prodOrderMngParam, sql);
    		return evtProdOrdMng;
		}catch(Exception e){
	        throw new Exception(e);
	    }

	}


	/*************************************************************************
	 *  상품 주문내역 일별 채번
	 *************************************************************************/
	public ISaleManagementResult	procSaleProdOrdMng(String pocId, Vector<POCOrderList> pocOrderList, String prodOrdrId, SqlMapClient sql) throws Exception{
		
		SaleManagementResult result = null;
		try {
			SaleManagementDAO dao = new SaleManagementDAO();
			
			// The POC type stored with each row is looked up from pocId, not passed in.
			POCInfo pocInfo = dao.getPocInfo(pocId, sql);

			// An unknown POC ends the call before any row is written; its code is parsed from
			// configuration with Integer.parseInt, so a non-numeric value there throws.
			if (pocInfo == null) {
				result = new SaleManagementResult(Integer.parseInt(ConfigReader.getResource("SaleProd.code.ServerError")),ConfigReader.getResource("SaleProd.Description.ServerError"));
				return result;
			}
						
			// Today as yyyyMMdd in the JVM's default zone; the first six characters give the month
			// key and the first four the year key, so all three counters for a line share one day.
			String orderDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
			String orderDatePermm = orderDate.substring(0,6);
			String orderDatePeryr = orderDate.substring(0,4);
			SaleProdOrdMng param;
			POCOrderList ol;
			// One row per order line; an empty list returns null because result is never set.
			for (int i = 0; i < pocOrderList.size(); i++) {
				ol = pocOrderList.get(i);
				param = new SaleProdOrdMng();
				param.setProdOrdrID(prodOrdrId);
				param.setPocTypCD(pocInfo.getPOCType());
				param.setProdID(ol.getProductID());
				// getOrderQty is unboxed, so a line with a null quantity throws and the whole call
				// fails wrapped in Exception.
				param.setPerDDOrdCnt( ol.getOrderQty().intValue());
				param.setPerDDBasDy(orderDate);
				param.setPerMMBasYm(orderDatePermm);
				param.setPerYRBasYr(orderDatePeryr);
							
				// The DAO write runs before the result check, so every line is written even after
				// an earlier line failed.
				int rs = dao.procSaleProdOrdMng(param, sql);
				// The first failure sticks: later lines can neither overwrite it nor turn it back
				// into success.
				if(result != null && result.getCode() != 100){
					continue;
				}
				// A positive affected count counts as success for this line; zero gives the
				// configured database-error code.
				if(rs > 0 ){
					result = new SaleManagementResult(100,ConfigReader.getResource("SaleProd.Description.Success"));
				}else{
					result = new SaleManagementResult(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.DatabaseError")),ConfigReader.getResource("AccountResult.Description.DatabaseError"));
				}
			}
			
			return result;
		}catch(Exception e){
			throw new Exception(e);
		}
	}

	/*************************************************************************
	 *  상품별 판매 카운트 채번
	 *************************************************************************/
	public ISaleManagementResult	procSaleProdSaleMng(Vector<POCOrderList> pocOrderList, SqlMapClient sql) throws Exception{
			
		// Store-wide sale counters are keyed by product only, with no POC, order ID or event; the
		// lines are processed as in procSaleProdOrdMng.
		SaleManagementResult result = null;
		try {
			SaleManagementDAO dao = new SaleManagementDAO();
						
			String orderDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
			String orderDatePermm = orderDate.substring(0,6);
			String orderDatePeryr = orderDate.substring(0,4);
			SaleProdSaleMng param;
			POCOrderList ol;
			for (int i = 0; i < pocOrderList.size(); i++) {
				ol = pocOrderList.get(i);
				param = new SaleProdSaleMng();
				param.setProdID(ol.getProductID());
				param.setPerDDSaleCnt(ol.getOrderQty().intValue());
				param.setPerDDBasDy(orderDate);
				param.setPerMMBasYm(orderDatePermm);
				param.setPerYRBasYr(orderDatePeryr);
							
				// The write happens for every line; the same sticky-first-failure rule decides the
				// returned result.
				int rs = dao.procSaleProdSaleMng(param, sql);
				if(result != null && result.getCode() != 100){
					continue;
				}
				if(rs > 0 ){
					result = new SaleManagementResult(100,ConfigReader.getResource("SaleProd.Description.Success"));
				}else{
					result = new SaleManagementResult(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.DatabaseError")),ConfigReader.getResource("AccountResult.Description.DatabaseError"));
				}
			}
			
			return result;
		}catch(Exception e){
			throw new Exception(e);
		}
	}
	
	/*************************************************************************
	 *  이벤트 상품 주문내역 일별 채번
	 *************************************************************************/
	public ISaleManagementResult	procEvtProdOrdMng(String pocId, String evtId, Vector<POCOrderList> pocOrderList, String prodOrdrId, SqlMapClient sql) throws Exception{
		
		// Records event order counts by event, order ID, POC type and target product; only a daily
		// base day is set, matching the daily and total checks done for events.
		SaleManagementResult result = null;
		try {

			SaleManagementDAO dao = new SaleManagementDAO();
			POCInfo pocInfo = dao.getPocInfo(pocId, sql);

			if (pocInfo == null) {
				result = new SaleManagementResult(Integer.parseInt(ConfigReader.getResource("SaleProd.code.ServerError")),ConfigReader.getResource("SaleProd.Description.ServerError"));
				return result;
			}
						
			// No month or year key is built here, as the event checks keep no monthly counter.
			String orderDate = new SimpleDateFormat("yyyyMMdd").format(new Date());

			EvtProdOrdMng param;
			POCOrderList ol;

			for (int i = 0; i < pocOrderList.size(); i++) {
				ol = pocOrderList.get(i);
				param = new EvtProdOrdMng();
				param.setEvtID(evtId);
				param.setProdOrdrID(prodOrdrId);
				param.setPocTypCD(pocInfo.getPOCType());
				param.setTgtProdID(ol.getProductID());
				param.setPerDDOrdCnt( ol.getOrderQty().intValue());
				param.setPerDDBasDy(orderDate);
				
				// Each line is written before the result check, and the first failure code is
				// kept.
				int rs = dao.procEvtProdOrdMng(param, sql);
				if(result != null && result.getCode() != 100){
					continue;
				}
				
				if(rs > 0 ){
					result = new SaleManagementResult(100,ConfigReader.getResource("SaleProd.Description.Success"));
				}else{
					result = new SaleManagementResult(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.DatabaseError")),ConfigReader.getResource("AccountResult.Description.DatabaseError"));
				}
			}
			
			return result;
		}catch(Exception e){
			throw new Exception(e);
		}
	}



	public ISaleManagementResult procPbillSttlAmtMng(String mobl, int amount, SqlMapClient sql) throws Exception{		
		// Records one billing amount for a mobile number against today's day key and its
		// year-month key.
		SaleManagementResult result = null;
		try {

			SaleManagementDAO dao = new SaleManagementDAO();
						
			String orderDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
			String orderDatePermm = orderDate.substring(0,6);

			MobileAmountInfo param;
			param = new MobileAmountInfo();
			param.setMDN(mobl);
			param.setDailyOrderAmount(amount);
			param.setDailyBaseDate(orderDate);				
			param.setMonthlyBaseDate(orderDatePermm);
										
			// A single write, so the result is success exactly when the DAO reports a positive
			// count.
			int rs = dao.procPbillSttlAmtMng(param, sql);				
				
			if(rs > 0 ){
				result = new SaleManagementResult(100,ConfigReader.getResource("SaleProd.Description.Success"));
			}else{
				result = new SaleManagementResult(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.DatabaseError")),ConfigReader.getResource("AccountResult.Description.DatabaseError"));
			}
			
			return result;			
		}catch(Exception e){
			throw new Exception(e);
		}		
	}

	public ISaleManagementResult procSaleProdOrdMngCancel(String pocId, Vector<POCOrderList> pocOrderList, String prodOrdrId, String orderDate, SqlMapClient sql) throws Exception{
		
		SaleManagementResult result = null;
		try {
			// Cancellation must hit the rows created on the original day, so the date comes from
			// the caller instead of from today.
			SaleManagementDAO dao = new SaleManagementDAO();
			
			POCInfo pocInfo = dao.getPocInfo(pocId, sql);

			if (pocInfo == null) {
				result = new SaleManagementResult(Integer.parseInt(ConfigReader.getResource("SaleProd.code.ServerError")),ConfigReader.getResource("SaleProd.Description.ServerError"));
				return result;
			}
									
			// orderDate must be at least six characters in yyyyMMdd form; a shorter value throws
			// StringIndexOutOfBoundsException, which is wrapped and rethrown.
			String orderDatePermm = orderDate.substring(0,6);
			String orderDatePeryr = orderDate.substring(0,4);
			SaleProdOrdMng param;
			POCOrderList ol;
			for (int i = 0; i < pocOrderList.size(); i++) {
				ol = pocOrderList.get(i);
				param = new SaleProdOrdMng();
				param.setProdOrdrID(prodOrdrId);
				param.setPocTypCD(pocInfo.getPOCType());
				param.setProdID(ol.getProductID());
				param.setPerDDOrdCnt( ol.getOrderQty().intValue() );
				param.setPerDDBasDy(orderDate);
				param.setPerMMBasYm(orderDatePermm);
				param.setPerYRBasYr(orderDatePeryr);

				logger.debug("Param["+i+"]"+param.toString());
				
				// The DAO's return value is not examined here; each line that does not throw sets
				// the result to code 100, and an empty list returns null.
				dao.procSaleProdOrdMngCancel(param, sql);				
				result = new SaleManagementResult(100,ConfigReader.getResource("SaleProd.Description.Success")); 

			}
			
			return result;
		}catch(Exception e){
			throw new Exception(e);
		}
	}
	
	/*************************************************************************
	 *  이벤트 상품 주문내역 일별 채번 취소
	 *************************************************************************/
	public ISaleManagementResult procEvtProdOrdMngCancel(String pocId, String evtId, 
					Vector<POCOrderList> pocOrderList, String prodOrdrId, String orderDate, SqlMapClient sql)
		throws Exception
	{
		
		SaleManagementResult result = null;
		try {
			SaleManagementDAO dao = new SaleManagementDAO();
			// Same POC lookup and early server-error result as the other order-management methods.
			POCInfo pocInfo = dao.getPocInfo(pocId, sql);

			if (pocInfo == null) {
				result = new SaleManagementResult(Integer.parseInt(ConfigReader.getResource("SaleProd.code.ServerError")),ConfigReader.getResource("SaleProd.Description.ServerError"));
				return result;
			}

			EvtProdOrdMng param;
			POCOrderList ol;

			for (int i = 0; i < pocOrderList.size(); i++) {
				ol = pocOrderList.get(i);
				param = new EvtProdOrdMng();
				param.setEvtID(evtId);
				param.setProdOrdrID(prodOrdrId);
				param.setPocTypCD(pocInfo.getPOCType());
				param.setTgtProdID(ol.getProductID());
                param.setPerDDOrdCnt( ol.getOrderQty().intValue() );
				param.setPerDDBasDy(orderDate);

				// Each line is written before the result check; the first failure code is kept,
				// and an empty list returns null.
				int rs = dao.procEvtProdOrdMngCancel(param, sql);
				if(result != null && result.getCode() != 100){
					continue;
				}
				
				if(rs > 0 ){
					result = new SaleManagementResult(100,ConfigReader.getResource("SaleProd.Description.Success"));
				}else{
					result = new SaleManagementResult(Integer.parseInt(ConfigReader.getResource("AccountResult.Code.DatabaseError")),ConfigReader.getResource("AccountResult.Description.DatabaseError"));
				}
			}
			
			return result;
		}catch(Exception e){
			throw new Exception(e);
		}
	}

	/*************************************************************************
	 *  정산 주문내역 일별 채번 취소
	 *************************************************************************/
	public ISaleManagementResult procPbillSttlAmtMngCancel(String mobl, int amount, String orderDate, SqlMapClient sql) throws Exception{
		
		SaleManagementResult result = null;
		try {
			SaleManagementDAO dao = new SaleManagementDAO();			
			// The month key is cut from the caller's date, which must be yyyyMMdd-shaped with at
			// least six characters.
			String orderDatePermm = orderDate.substring(0,6);
			MobileAmountInfo param;
			param = new MobileAmountInfo();
			param.setMDN(mobl);
			param.setDailyOrderAmount(amount);
			param.setDailyBaseDate(orderDate);				
			param.setMonthlyBaseDate(orderDatePermm);
										
			int rs = dao.procPbillSttlAmtMngCancle(param, sql);				
				
			if(rs > 0 ){
				result = new SaleManagementResult(100,ConfigReader.getResource("SaleProd.Description.Success"));
			}else{
				result = new SaleManagementResult(100,ConfigReader.getResource("SaleProd.Description.Success"));
			}
			
			return result;
		}catch(Exception e){
			throw new Exception(e);
		}
	}

}//end of SaleManagement
