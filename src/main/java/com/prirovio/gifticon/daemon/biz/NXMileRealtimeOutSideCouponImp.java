/*
 * Issues an external mileage coupon for an order line and then charges points to it through
 * GifticonToOcb, recording both results in the database. excute reads the product row for the
 * order, sends an issue request, and on a 00/00 reply sends a charge request carrying the issued
 * number; a refused charge triggers an issue cancel built from the same request map. Every
 * refusal, missing row or caught exception returns null; success returns the info holding the
 * coupon number. ORG_CODE is static, so each construction overwrites the value all instances send.
 */
package com.prirovio.gifticon.daemon.biz;

import com.brimevia.config.ConfigReader;
import com.brimevia.connect.GifticonToOcb;
import com.brimevia.order.coupon.IRealtimeOutSideCoupon;
import com.brimevia.order.coupon.OutSideCouponInfo;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.security.SecureRandom;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.log4j.Logger;

public class NXMileRealtimeOutSideCouponImp implements IRealtimeOutSideCoupon {

	Logger log = Logger.getLogger(NXMileRealtimeOutSideCouponImp.class);

	/**
	 * Remains null if no constructor has read it successfully, and is then sent as null in every
	 * request.
	 */
	private static String ORG_CODE		= null; 

	private static String SALE_CLS_1 = "1";	// 1 : 발급
	private static String SALE_CLS_2 = "2";	// 2 : 발급취소
	
	public NXMileRealtimeOutSideCouponImp() {

		try {

			ORG_CODE = ConfigReader.getProperty("NXMILE_ORG_CODE");
			log.debug("NXmile IP="+ConfigReader.getProperty("NXMILE_IP"));
			log.debug("NXmile PORT="+ConfigReader.getProperty("NXMILE_PORT"));
		} catch (Exception ex) {
			log.debug("생성 에러="+ex.getMessage(), ex);
		}

	}
	
	/**
	 * Returns null when no product row is found, when the issue or charge is refused, or when an
	 * exception is caught.
	 */
	public OutSideCouponInfo excute(HashMap<String, String> data, SqlMapClient sql) {
		log.debug("Run="+data);
		
		OutSideCouponInfo couponInfo = null;

		try {

			HashMap<String, Object> requestMap = new HashMap<String, Object>();	// request
			HashMap<String, Object> responseMap = new HashMap<String, Object>();	// response
			HashMap<String, Object> requestChargeMap = null;
			HashMap<String, Object> responseChargeMap = null;

			// Host and port are read from configuration on every call, and a new GifticonToOcb is
			// built for each call.
			GifticonToOcb gtb = new GifticonToOcb(ConfigReader.getProperty("NXMILE_IP") ,ConfigReader.getProperty("NXMILE_PORT"));

			// data must contain ORD_L_PROC_STS_CD; a missing key throws here and the generic catch
			// returns null.
			if (!data.get("ORD_L_PROC_STS_CD").equals("IAB02")) {

			}
			
			List queryDatas = sql.queryForList("CpnoGenerator.getNXMileProdInfo", data);
			log.debug("Query Data="+queryDatas);
			
			HashMap queryData = null;
			if (queryDatas == null || queryDatas.size() == 0) return couponInfo;

			// Only the first returned product row is used.
			queryData = (HashMap) queryDatas.get(0);
			log.debug("QudryData = " + queryData);
			
			if(queryData == null || queryData.size() == 0) return couponInfo;
			
			Random ran = new SecureRandom();
			// Trace numbers come from SecureRandom, and a negative draw is negated.
			int randa = ran.nextInt();
			if (randa < 0) randa = randa * -1;
			
			requestMap.put("TRACE_NO", String.valueOf(randa));
			requestMap.put("OPER_CD", ORG_CODE);
			requestMap.put("PART_CD", (String) queryData.get("PROD_CPCO_CD"));
			requestMap.put("PART_PROD_CD", queryData.get("CPN_PROD_CD"));
			requestMap.put("SALE_PART_NO", queryData.get("MCHT_NO"));
			requestMap.put("SALE_CLS", SALE_CLS_1);
			// The partner auth number is a fixed prefix followed by the trace number plus one,
			// e.g. trace 41 gives 517042.
			requestMap.put("PART_AUTH_NO", "5170"+String.valueOf(randa+1));

			log.debug("Issue Request="+requestMap);
			responseMap = gtb.getApprovalNumber(requestMap);

			log.debug("Issue Response="+responseMap.toString());
			String errorCode1 = (String) responseMap.get("RESULT_CD");
			String errorCode2 = (String) responseMap.get("RESULT_SUBCD");
			
			// Both result codes must be 00; a missing code makes equals throw, which the catch
			// turns into null.
			if (!(errorCode1.equals("00") && errorCode2.equals("00"))) return couponInfo;

			couponInfo = new OutSideCouponInfo();
			couponInfo.setCouponNumber(((String) responseMap.get("AUTH_NO")).trim());

			// 충전
			randa = ran.nextInt();
			if (randa < 0) randa = randa * -1;

			responseChargeMap = new HashMap<String, Object>();
			requestChargeMap = new HashMap<String, Object>();

			
			// The charge uses its own fresh random draw as trace number, not the issue request's
			// TRACE_NO.
			requestChargeMap.put("TRACE_NO", String.valueOf(randa));
			requestChargeMap.put("OPER_CD", ORG_CODE);
			requestChargeMap.put("CONTR_CO_NO", (String) queryData.get("BIZM_NO"));			
			requestChargeMap.put("CON_NUM", couponInfo.getCouponNumber());
			requestChargeMap.put("CONTR_NO", queryData.get("MCHT_NO"));
			requestChargeMap.put("SLIP_CD", "05");
			requestChargeMap.put("CONTR_CLS_CD1", "01");		// 적립 01
			// The charged point amount is the order's PROD_PRC taken straight from data.
			requestChargeMap.put("DEAL_POINT_AMT1", data.get("PROD_PRC"));
			
			SimpleDateFormat sdf = null;
			// Date and time are formatted from the same Calendar instant, so DEAL_DT and DEAL_TM
			// cannot straddle midnight.
			Calendar cald = Calendar.getInstance();
			cald.setTime(new Date());
			sdf = new SimpleDateFormat("yyyyMMdd");
			requestChargeMap.put("DEAL_DT", sdf.format(cald.getTime()));
			sdf = new SimpleDateFormat("HHmmss");
			requestChargeMap.put("DEAL_TM", sdf.format(cald.getTime()));
			
			responseChargeMap = gtb.requestForApproval(requestChargeMap);

			log.debug("Charge Response=" + responseChargeMap.toString());
			errorCode1 = (String) responseChargeMap.get("RESULT_CD");
			errorCode2 = (String) responseChargeMap.get("RESULT_SUBCD");

			if (!(errorCode1.equals("00") && errorCode2.equals("00"))) {
				
				// 실패했을때 발행취소
				randa = ran.nextInt();
				if (randa < 0) randa = randa * -1;
				// The cancel reuses the issue request map, changing the trace number, setting
				// SALE_CLS to 2 and adding AUTH_NO; its response is logged but not checked, and
				// null is returned either way.
				requestMap.put("TRACE_NO", String.valueOf(randa));
				requestMap.put("SALE_CLS", SALE_CLS_2);
				requestMap.put("AUTH_NO", couponInfo.getCouponNumber());		// 발급 번호
				
				log.debug("Issue Cancel Request=" + requestMap);
				responseMap = gtb.getApprovalNumber(requestMap);
				log.debug("Issue Cancel Response=" + responseMap.toString());
				
				couponInfo = null;
				
				return couponInfo;
			}
			
			// Insert 데이터
			HashMap insertData = new HashMap();
			// The same map serves both inserts: after the issue row, the charge fields are added,
			// and TRC_NO and PLUSE_MCHT_NO are overwritten with the charge trace number and the
			// product row's MCHT_NO.
			insertData.put("POC_ID", data.get("POC_ID"));
			insertData.put("ORD_NO", data.get("ORD_NO"));
			insertData.put("ORD_SEQ", data.get("ORD_SEQ"));
			insertData.put("PROD_ID", data.get("PROD_ID"));
			insertData.put("PROD_SEQ", data.get("PROD_SEQ"));
			insertData.put("CPNO",couponInfo.getCouponNumber());
			insertData.put("CPN_PROD_CD", (String) queryData.get("CPN_PROD_CD"));
			insertData.put("CPN_PROD_CPCO_CD", (String) queryData.get("PROD_CPCO_CD"));
			// These values come from the issue response; the charge response is only read for the
			// second insert.
			insertData.put("AUTH_NO_VALID_PERIOD", responseMap.get("AUTH_VALID_DT"));
			insertData.put("AUTH_NO_VALID_TO_DY", responseMap.get("AUTH_VALID_EDT"));
			insertData.put("PLUSE_MCHT_NO", responseMap.get("SALE_PART_NO"));
			insertData.put("PROC_FG", responseMap.get("SALE_CLS"));
			insertData.put("TRC_NO", requestMap.get("TRACE_NO"));

			log.debug("Insert Issue info = "+insertData);
			// An SQLException from either insert is caught below and yields null, even after both
			// remote requests returned 00.
			sql.insert("CpnoGenerator.insertMinusCouponIssue", insertData);
			
			// 충전 정보 데이터 생성
			insertData.put("APRVNO", responseChargeMap.get("APPR_NO"));
			insertData.put("CPN_PROD_CD", (String) queryData.get("CPN_PROD_CD"));
			insertData.put("CPN_PROD_CPCO_CD", (String) queryData.get("PROD_CPCO_CD"));
			insertData.put("PLUSE_MCHT_NO", (String) queryData.get("MCHT_NO"));
			insertData.put("PLUSE_CPCO_CD", (String) queryData.get("CPCO_ID"));
			
			insertData.put("SLP_CD", requestChargeMap.get("SLIP_CD"));
			insertData.put("TRC_NO", requestChargeMap.get("TRACE_NO"));
			insertData.put("DEAL_DY", requestChargeMap.get("DEAL_DT"));
			insertData.put("DEAL_TM", requestChargeMap.get("DEAL_TM"));
			insertData.put("APRV_DY", responseChargeMap.get("APPR_DT"));
			insertData.put("APRV_TM", responseChargeMap.get("APPR_TM"));
			insertData.put("DEAL_AMT", requestChargeMap.get("DEAL_POINT_AMT1"));
			insertData.put("FILLUP_AMT", responseChargeMap.get("DEAL_ACCRPOINT1"));
			insertData.put("AVLT_AMT", responseChargeMap.get("USEABLE_POINT1"));
			insertData.put("MSG", responseChargeMap.get("MES1"));			
			sql.insert("CpnoGenerator.insertMinusCouponChargeInfo", insertData);
			
			log.debug("Insert Charge Info = "+insertData);
			
		} catch (SQLException se) {
			// Both catch blocks log, print the stack trace and clear couponInfo so the caller sees
			// null.
			log.error(se.getMessage(),se);
			se.printStackTrace();			
			couponInfo = null;
		} catch (Exception ex) {
			log.error(ex.getMessage(),ex);
			ex.printStackTrace();
			couponInfo = null;
		}

		log.debug("=============>"+couponInfo);
		return couponInfo;
	}

}
