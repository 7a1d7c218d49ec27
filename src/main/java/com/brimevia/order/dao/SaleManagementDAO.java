package com.brimevia.order.dao;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.EvtProdOrdMng;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProdOrderMngParam;
import com.brimevia.order.SaleProd;
import com.brimevia.order.SaleProdOrdMng;
import com.brimevia.order.SaleProdSaleMng;
import com.brimevia.order.dto.FormalEvtPymtProdObj;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 판매상품관리, 행사상품관리 및 주문시 행사 적용 관리
 */
public class SaleManagementDAO {
	private static final Logger logger = Logger.getLogger(SaleManagementDAO.class);

	/**
	 * 판매 상품정보를 반환한다.
	 * 
	 * @param productID
	 *            상품ID
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return 판매 상품정보
	 * @throws SQLException
	 */
	public SaleProd getSaleProd(String productID, SqlMapClient sql)
			throws Exception {
		// Null when no row matches the product ID, so callers have to handle a missing product
		// before reading any field.
		SaleProd saleProd = null;

		saleProd = (SaleProd) sql.queryForObject("ProdOrderMng.getSaleProd",
				productID);

		return saleProd;
	}

	/**
	 * 판매상품주문관리테이블 정보 리턴
	 * 
	 * @param prodOrderMngParam
	 *            ProdOrderMngParam 객체
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return SaleProdOrdMng 객체
	 * @throws Exception
	 */
	public SaleProdOrdMng getSaleProdOrderInfo(
			ProdOrderMngParam prodOrderMngParam, SqlMapClient sql)
			throws Exception {
		SaleProdOrdMng saleProdOrdMng = null;
		// Null when no order-management row matches the parameter object.
		saleProdOrdMng = (SaleProdOrdMng) sql.queryForObject(
				"ProdOrderMng.getSaleProdOrderInfo", prodOrderMngParam);

		return saleProdOrdMng;
	}

	/**
	 * 판매상품판매관리테이블 정보 리턴
	 * 
	 * @param productID
	 *            상품ID
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return SaleProdSaleMng 객체
	 * @throws Exception
	 */
	public SaleProdSaleMng getSaleProductSaleInfo(String productID,
			SqlMapClient sql) throws Exception {
		SaleProdSaleMng result = null;
		// The statement result is null when the product has no sales-management row yet.
		result = (SaleProdSaleMng) sql.queryForObject(
				"ProdOrderMng.getSaleProdSaleMng", productID);
		
		// A missing row is replaced by a new object carrying the product ID, with the day, month,
		// year and total counts all at 0. Callers therefore never get null here. Example: a
		// product never sold reports 0 for all four counts.
		if(result == null){
			result = new SaleProdSaleMng();
			result.setProdID(productID);
			result.setPerDDSaleCnt(0L);
			result.setPerMMSaleCnt(0L);
			result.setPerYRSaleCnt(0L);
			result.setTotSaleCnt(0L);
		}

		return result;
	}

	/**
	 * 행사적용상품 정보를 얻어온다.
	 * 
	 * @param eventID
	 *            주문행사ID
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return 행사적용상품정보 List
	 * @throws SQLException
	 */
	public List getEvtTgtProdList(String eventID, SqlMapClient sql)
			throws Exception {
		List evtTgtProdList = null;

		// The list is raw, so each element has to be cast by whoever reads it.
		evtTgtProdList = sql.queryForList("ProdOrderMng.getEvtTgtProdList",
				eventID);

		return evtTgtProdList;
	}

	/**
	 * 행사적용누적주문 테이블 정보 리턴
	 * 
	 * @param prodOrderMngParam
	 *            ProdOrderMngParam 객체
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return EvtProdOrdMng 객체
	 * @throws Exception
	 */
	public EvtProdOrdMng getEventSaleProdTotalOrderInfo(
			ProdOrderMngParam prodOrderMngParam, SqlMapClient sql)
			throws Exception {
		EvtProdOrdMng evtProdOrdMng = null;

		// Null when no cumulative event-order row matches the parameter.
		evtProdOrdMng = (EvtProdOrdMng) sql.queryForObject(
				"ProdOrderMng.getEventSaleProdTotalOrderInfo",
				prodOrderMngParam);

		return evtProdOrdMng;

	}

	/**
	 * 행사적용 일별 누적주문 정보 리턴
	 * 
	 * @param prodOrderMngParam
	 *            ProdOrderMngParam 객체
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return EvtProdOrdMng 객체
	 * @throws Exception
	 */
	public EvtProdOrdMng getEventSaleProdDDTotalOrderInfo(
			ProdOrderMngParam prodOrderMngParam, SqlMapClient sql)
			throws Exception {
		EvtProdOrdMng evtProdOrdMng = null;

		// Null when no daily cumulative event-order row matches the parameter.
		evtProdOrdMng = (EvtProdOrdMng) sql.queryForObject(
				"ProdOrderMng.getEventSaleProdDDTotalOrderInfo",
				prodOrderMngParam);

		return evtProdOrdMng;

	}

	/**
	 * 행사적용주문 테이블 정보 리턴
	 * 
	 * @param prodOrderMngParam
	 *            ProdOrderMngParam 객체
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return EvtProdOrdMng 객체
	 * @throws Exception
	 */
	public EvtProdOrdMng getEventSaleProdOrderInfo(
			ProdOrderMngParam prodOrderMngParam, SqlMapClient sql)
			throws Exception {
		EvtProdOrdMng evtProdOrdMng = null;
		// Null when no event-order row matches the parameter.
		evtProdOrdMng = (EvtProdOrdMng) sql.queryForObject(
				"ProdOrderMng.getEventSaleProdOrderInfo", prodOrderMngParam);
		return evtProdOrdMng;
	}

	/**
	 * 정식행사사은품 리스트 리턴
	 * 
	 * @param formalEvtPymtProdObj
	 *            정식행사사은품 파라미터 객체
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return FormalEvtPymtProdObj 리스트
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List<FormalEvtPymtProdObj> getFormalEvtPymtProdList(
			FormalEvtPymtProdObj formalEvtPymtProdObj, SqlMapClient sql)
			throws Exception {
		List<FormalEvtPymtProdObj> result = null;
		// The parameter must not be null, because its getters run for this debug line before the
		// query. The message string is built even when debug logging is off.
		logger.debug(new StringBuilder("SMD [").append(formalEvtPymtProdObj.getEvt_id())
			.append("][").append(formalEvtPymtProdObj.getTgt_prod_id())
			.append("][").append(formalEvtPymtProdObj.getEvt_tgt_prod_sub())
			.append("][").append(formalEvtPymtProdObj.getFormal_yn())
			.append("][").append(formalEvtPymtProdObj.getIdlist())
			.append("]").toString());
		result = sql.queryForList(
				"ProdOrderMng.getFormalEventPymtProdInfo", formalEvtPymtProdObj);
		return result;
	}

	/**
	 * 판매상품주문관리테이블의 주문정보를 merge 한다.
	 * 
	 * @param prodOrderMngParam
	 *            파라미터 객체
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return Affected number
	 * @throws Exception
	 */
	public int procSaleProdOrdMng(SaleProdOrdMng prodOrderMngParam,
			SqlMapClient sql) throws Exception {
		// The result stays -1 when the update throws. The exception is only printed and never
		// rethrown, so failure shows up only in the return value.
		int result = -1;
		try {
			result = sql.update("ProdOrderMng.mergeSaleProdOrdMng",
					prodOrderMngParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 판매상품판매관리테이블의 주문정보를 merge 한다.
	 * 
	 * @param prodOrderMngParam
	 *            파라미터 객체
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return Affected number
	 * @throws Exception
	 */
	public int procSaleProdSaleMng(SaleProdSaleMng prodOrderMngParam,
			SqlMapClient sql) throws Exception {
		// Same rule as procSaleProdOrdMng: any exception is printed and the method returns -1.
		int result = -1;
		try {
			result = sql.update("ProdOrderMng.mergeSaleProdSaleMng",
					prodOrderMngParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 행사상품주문관리테이블의 주문정보를 merge 한다.
	 * 
	 * @param prodOrderMngParam
	 *            파라미터 객체
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return Affected number
	 * @throws Exception
	 */
	public int procEvtProdOrdMng(EvtProdOrdMng prodOrderMngParam,
			SqlMapClient sql) throws Exception {
		// Same rule: any exception is printed and the method returns -1 instead of throwing.
		int result = -1;

		try {
			result = sql.update("ProdOrderMng.mergeEvtProdOrdMng",
					prodOrderMngParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * PBILL구매 정산 테이블에 정보를 저장한다.
	 * 
	 * @param prodOrderMngParam
	 *            파라미터 객체
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return Affected number
	 * @throws Exception
	 */
	public int procPbillSttlAmtMng(MobileAmountInfo prodOrderMngParam,
			SqlMapClient sql) throws Exception {
		// Same rule: any exception is printed and the method returns -1 instead of throwing.
		int result = -1;

		try {
			result = sql.update("ProdOrderMng.mergePbillSttlAmtMng",
					prodOrderMngParam);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 판매상품주문관리테이블의 주문정보를 취소한다.
	 * 
	 * @param prodOrderMngParam
	 *            파라미터 객체
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return Affected number
	 * @throws Exception
	 */
	public int procSaleProdOrdMngCancel(SaleProdOrdMng prodOrderMngParam,
			SqlMapClient sql) throws Exception {
		// The cancel update follows the same rule: any exception is printed and -1 is returned.
		int result = -1;
		try {
			result = sql.update("ProdOrderMng.cancelSaleProdOrdMng",
					prodOrderMngParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 행사상품주문관리테이블의 주문정보를 취소한다.
	 * 
	 * @param prodOrderMngParam
	 *            파라미터 객체
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return Affected number
	 * @throws Exception
	 */
	public int procEvtProdOrdMngCancel(EvtProdOrdMng prodOrderMngParam,
			SqlMapClient sql) throws Exception {
		// The cancel update follows the same rule: any exception is printed and -1 is returned.
		int result = -1;

		try {
			result = sql.update("ProdOrderMng.cancelEvtProdOrdMng",
					prodOrderMngParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * PBILL구매 정산 테이블의 정보를 취소한다.
	 * 
	 * @param prodOrderMngParam
	 *            파라미터 객체
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return Affected number
	 * @throws Exception
	 */
	public int procPbillSttlAmtMngCancle(MobileAmountInfo prodOrderMngParam,
			SqlMapClient sql) throws Exception {
		// The cancel update follows the same rule: any exception is printed and -1 is returned.
		int result = -1;

		try {
			result = sql.update("ProdOrderMng.cancelPbillSttlAmtMng",
					prodOrderMngParam);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * poc정보 획득
	 * 
	 * @param pocID
	 *            pocID
	 * @param sql
	 *            SqlMapClient 인스턴스
	 * @return POCInfo 객체
	 * @throws SQLException
	 */
	public POCInfo getPocInfo(String pocID, SqlMapClient sql) throws Exception {
		POCInfo returnValue = null;

		try {
			// Null when no POC row matches.
			returnValue = (POCInfo) sql.queryForObject(
					"LimitCheck.getPOCInfo", pocID);

			return returnValue;
		} catch (SQLException se) {
			returnValue = null;
			// Only SQLException is converted here. It becomes an OrderException that carries the
			// configured database-error code, the original message and the cause. Any other
			// exception passes through unchanged.
			throw new OrderException(
					ConfigReader.getResource("AccountResult.Code.DatabaseError"),
					se.getMessage(), se);
		}
	}
}
