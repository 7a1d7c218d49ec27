/*
 * Links order coupons to an external coupon server: enable asks it to deliver a coupon and disable
 * asks it to cancel one. Each method first looks up the product's session-key URL row through
 * CpnoGenerator.getOsideCpnoUrl. If there is no such row, the product is not linked and
 * ERR_SUCCESS comes back at once. Otherwise it fetches the delivery or cancel URL row and passes
 * both URLs to OutSideCouponManagement. A "400" result, and in enable any other non-success code,
 * writes the coupon info to the retry table through CpnoGenerator.insertRetryOsideCpno. Any
 * exception is logged and yields ERR_SYSTEM_ERROR.
 */
package com.brimevia.order.coupon;

import com.brimevia.outsidecoupon.CouponResult;
import com.brimevia.outsidecoupon.OutSideCouponManagement;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * 외부 쿠폰 연동시키자.
 * 
 */
public class OutSideCouponEnabler {
	/**
	 * Shared by both static methods; every step of the flow is logged at debug level.
	 */
	static Logger logger = Logger
			.getLogger(OutSideCouponEnabler.class);
	/**
	 * URL type codes are sent as URL_TYP in the URL lookup; this class uses only DFA01, DFA02 and
	 * DFA04.
	 */
	private static final String URL_TYPE_SESSION_KEY = "DFA01";
	private static final String URL_TYPE_DELIVERY = "DFA02";
	private static final String URL_TYPE_USED = "DFA03";
	private static final String URL_TYPE_CANCEL = "DFA04";
	private static final String URL_TYPE_BALANCE = "DFA05";
	private static final String URL_TYPE_QUERY_DATE = "DFA06";
	/**
	 * Compared with the server result's error code and also returned for a product with no
	 * external link.
	 */
	public static final String ERR_SUCCESS = "100";
	/**
	 * Returned when any exception, SQL or otherwise, is caught in enable or disable.
	 */
	public static final String ERR_SYSTEM_ERROR = "900";

	/**
	 * 객체 생성 못하게
	 */
	private OutSideCouponEnabler() {

	}

	/**
	 * 외부쿠폰 활성화
	 */
	public static String enable(OutSideCouponInfo oscInfo, SqlMapClient sql) {
		// Stays null unless one of the branches below assigns it.
		String returnCode = null;
		logger.debug(new StringBuilder("Start Outside Coupon Delivery Process Start=").append(oscInfo.toString()).toString());
		HashMap<String, String> queryMap = new HashMap<String, String>();
		
		try {
			// PROD_ID is the lookup key, and the same map is reused for the second query with only
			// URL_TYP replaced.
			queryMap.put("PROD_ID", oscInfo.getProductID());
			queryMap.put("URL_TYP", URL_TYPE_SESSION_KEY);
			HashMap<String, String> queryURL = (HashMap<String, String>) sql.queryForObject(
					"CpnoGenerator.getOsideCpnoUrl", queryMap);
			String cpcoURL = null;
			String deliveryURL = null;
			logger.debug(new StringBuilder().append("URL Query 1=").append(queryURL).toString());
			// A null row means the product has no external coupon server registered, which counts
			// as success.
			if(queryURL == null) {
				logger.debug(new StringBuilder("외부 쿠폰서버 연동용 쿠폰이 아님").append(oscInfo.toString()).toString());
				returnCode = ERR_SUCCESS;
				return ERR_SUCCESS;
			} else {
				logger.debug(new StringBuilder("URL Size =").append(queryURL.size()).toString());
				
				cpcoURL = queryURL.get("CPCO_URL");
				queryMap.put("URL_TYP", URL_TYPE_DELIVERY);
				queryURL = (HashMap<String, String>) sql.queryForObject(
						"CpnoGenerator.getOsideCpnoUrl", queryMap);
				// If no delivery row exists, queryURL is null here; the NullPointerException falls
				// to the Exception catch and yields ERR_SYSTEM_ERROR.
				deliveryURL = queryURL.get("CPCO_URL");
				logger.debug(new StringBuilder().append("URL Qeury 2=").append(queryURL).toString());
				
				// Order data is copied into a new info object, which deliveryCoupon takes.
				com.brimevia.order.coupon.OutSideCouponInfo osi = new com.brimevia.order.coupon.OutSideCouponInfo(
						oscInfo.getPOCID(), oscInfo.getOrderNumber());
				// Only the coupon number and exchange dates are copied, so productID, the
				// sequences, retry and cpcoID keep their defaults in osi.
				osi.setCouponNumber(oscInfo.getCouponNumber());
				osi.setExchangeFromDay(oscInfo.getExchangeFromDay());
				osi.setExchangeToDay(oscInfo.getExchangeToDay());
				CouponResult result = OutSideCouponManagement.deliveryCoupon(cpcoURL, deliveryURL, osi);
				// A null error code would throw here and also end in ERR_SYSTEM_ERROR.
				if(result.getErrorCode().equals(ERR_SUCCESS)) {
					logger.debug(
							new StringBuilder("Delivery Success=").append(oscInfo.toString()).toString());
					logger.debug(new StringBuilder("Delivery CouponResult=").append(result.toString()).toString());
				} else if(result.getErrorCode().equals("400")) {
					logger.error(new StringBuilder("Delivery Error[").append(result.getErrorCode())
							.append("],[").append(result.getErrorMessage()).append("]").toString());
					logger.debug(new StringBuilder("Delivery CouponResult=").append(result.toString()).toString());
					logger.debug(new StringBuilder("Delivery Coupon Not Issue[")
							.append(oscInfo.toString()).append("]").toString());
					
					// CPCO_ID comes from the delivery URL row, and it is set on the caller's own
					// oscInfo, so the caller sees the change after the insert.
					oscInfo.setCpcoID(queryURL.get("CPCO_ID"));
					sql.insert("CpnoGenerator.insertRetryOsideCpno", oscInfo);
					logger.debug("외부쿠폰 활성화 실패로 재처리 Table에 기록완료");
				} else {
					logger.error(new StringBuilder("Delivery Error[").append(result.getErrorCode())
							.append("],[").append(result.getErrorMessage()).append("]").toString());
					logger.debug(new StringBuilder().append("Retry Limited Over[")
							.append(oscInfo.toString()).append("]").toString());
					// Any code other than "100" or "400" is also queued for retry, in the same way
					// as "400".
					oscInfo.setCpcoID(queryURL.get("CPCO_ID"));
					sql.insert("CpnoGenerator.insertRetryOsideCpno", oscInfo);
					logger.debug("외부쿠폰 활성화 실패로 재처리 Table에 기록완료");
				}
				logger.debug("Start Outside Coupon Delivery Process End");
			}
		} catch (SQLException se) {
			// This catch also covers a failed retry-table insert, not only the URL lookups.
			logger.error(se.getMessage(), se);
			returnCode = ERR_SYSTEM_ERROR;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			returnCode = ERR_SYSTEM_ERROR;
		}
		return returnCode;
	}
	
	/**
	 * Same two-step URL lookup as enable, but the second row has the cancel type DFA04.
	 */
	public static String disable(OutSideCouponInfo oscInfo, SqlMapClient sql) {
		String returnCode = null;
		logger.debug(new StringBuilder("Start Outside Coupon Cancel Process Start=").append(oscInfo.toString()).toString());
		HashMap<String, String> queryMap = new HashMap<String, String>();
		
		try {
			queryMap.put("PROD_ID", oscInfo.getProductID());
			queryMap.put("URL_TYP", URL_TYPE_SESSION_KEY);
			HashMap<String, String> queryURL = (HashMap<String, String>) sql.queryForObject(
					"CpnoGenerator.getOsideCpnoUrl", queryMap);
			String cpcoURL = null;
			String cancelURL = null;
			logger.debug(new StringBuilder().append("URL Query 1=").append(queryURL).toString());
			if(queryURL == null) {
				logger.debug(new StringBuilder("외부 쿠폰서버 연동용 쿠폰이 아님").append(oscInfo.toString()).toString());
				returnCode = ERR_SUCCESS;
				return ERR_SUCCESS;
			} else {
				logger.debug(new StringBuilder("URL Size =").append(queryURL.size()).toString());
				
				cpcoURL = queryURL.get("CPCO_URL");
				queryMap.put("URL_TYP", URL_TYPE_CANCEL);
				queryURL = (HashMap<String, String>) sql.queryForObject(
						"CpnoGenerator.getOsideCpnoUrl", queryMap);
				cancelURL = queryURL.get("CPCO_URL");
				logger.debug(new StringBuilder().append("URL Qeury 2=").append(queryURL).toString());
				
				// cancelCoupon reads only the coupon number from this copy; the exchange dates set
				// below are not passed on.
				com.brimevia.order.coupon.OutSideCouponInfo osi = new com.brimevia.order.coupon.OutSideCouponInfo(
						oscInfo.getPOCID(), oscInfo.getOrderNumber());
				osi.setCouponNumber(oscInfo.getCouponNumber());
				osi.setExchangeFromDay(oscInfo.getExchangeFromDay());
				osi.setExchangeToDay(oscInfo.getExchangeToDay());
				CouponResult result = OutSideCouponManagement.cancelCoupon(cpcoURL, cancelURL, osi.getCouponNumber());
				if(result.getErrorCode().equals(ERR_SUCCESS)) {
					logger.debug(
							new StringBuilder("Cancel Success=").append(oscInfo.toString()).toString());
					logger.debug(new StringBuilder("Cancel CouponResult=").append(result.toString()).toString());
				} else if(result.getErrorCode().equals("400")) {
					logger.error(new StringBuilder("Cancel Error[").append(result.getErrorCode())
							.append("],[").append(result.getErrorMessage()).append("]").toString());
					logger.debug(new StringBuilder("Cancel CouponResult=").append(result.toString()).toString());
					logger.debug(new StringBuilder("Cancel Coupon Not Issue[")
							.append(oscInfo.toString()).append("]").toString());
					
					// Only "400" puts a cancel on the retry queue, with CPCO_ID from the cancel
					// URL row.
					oscInfo.setCpcoID(queryURL.get("CPCO_ID"));
					sql.insert("CpnoGenerator.insertRetryOsideCpno", oscInfo);
					logger.debug("외부쿠폰 활성화 실패로 재처리 Table에 기록완료");
				} else {
					// Unlike enable, other error codes are only logged and no retry row is
					// written.
					logger.error(new StringBuilder("Cancel Error[").append(result.getErrorCode())
							.append("],[").append(result.getErrorMessage()).append("]").toString());
				}
				logger.debug("Start Outside Coupon Cancel Process End");
			}
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);
			returnCode = ERR_SYSTEM_ERROR;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			returnCode = ERR_SYSTEM_ERROR;
		}
		return returnCode;
	}
}
