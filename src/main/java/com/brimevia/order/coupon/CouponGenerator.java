/*
 * Issues coupon numbers for one order, records how each is sent, and then registers the order's
 * coupons with a remote coupon-combination service over HTTP. The constructor fixes the order
 * number and POC ID in ordMap. generateCouponNumber walks the order's sale products and, for each,
 * its unit products. For each it picks a test, real-time external, stored external or generated
 * number and writes detail and send rows through sql, while bkoSql work runs in one transaction.
 * After that transaction ends, couponCombination posts a JSON request built from the stored rows,
 * and its failures are only logged.
 */
package com.brimevia.order.coupon;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.IOrderParam;
import com.brimevia.order.OrderException;
import com.brimevia.order.dao.POCOrderList;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.skplanet.combination.coupon.CouponBody;
import com.skplanet.combination.coupon.CouponIssue;
import com.skplanet.combination.coupon.CouponIssueInfo;
import com.skplanet.combination.coupon.CouponIssueResult;
import com.skplanet.combination.coupon.CouponResponse;
import com.skplanet.combination.coupon.IDInfo;
import com.skplanet.combination.util.CommonUtil;
import com.skplanet.combination.util.JSonEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.log4j.Logger;

public class CouponGenerator {

	private static final Logger log = Logger.getLogger(CouponGenerator.class);

	private static final String ORDER_STATUS_TEST_ORDER		= "IAA06";	// 테스트 주문

	private static final String SEND_MEDIA_CLA				= "CAF04";	// CLA 미리보기 + CLA
	private static final String SEND_MEDIA_CLA_SMS			= "CAF05";	// CLA 미리보기 + SMS
	private static final String SEND_MEDIA_NOSEND			= "CAF06";	// 미발송
	private static final String SEND_MEDIA_PUSH				= "CAF07";	// PUSH
	
	private static final String POC_CPNO_SEND		= "NAD01";	// 쿠폰번호 발송
	private static final String POC_CPNO_SOME_SEND	= "NAD02";	// 쿠폰번호 발송(선물하기:수락)
	private static final String POC_CPNO_NOSEND		= "NAD03";	// 쿠폰번호 발송(PUSH 또는 미발송)

	private static final String RESEND_MEDIA_AUTO	= "ILA01";	// 자동발송
	private static final String RESEND_MEDIA_1WAY	= "ILA02";	// 문자미리보기 일반발송(일방향)
	private static final String RESEND_MEDIA_MMS	= "ILA03";	// 문자미리보기 MMS 발송

	private static final String RESEND_REQ_COSTOMER	= "CAG01";	// 고객 요청
	private static final String RESEND_REQ_CSCENTER	= "CAG02";	// CS 고객센터 요청
	private static final String RESEND_REQ_SYSTEM	= "CAG03";	// 잘못된 발송 복구

	private static final String TELECOM_SKT		= "AAA01";
	private static final String TELECOM_KTF		= "AAA02";
	private static final String TELECOM_LGT		= "AAA03";
	private static final String TELECOM_UNKNOW	= "AAA04";
	private static final String TELECOM_PUSH	= "AAA05";

	private static final String POC_TYPE_B2C	= "NAB01";
	private static final String POC_TYPE_B2E	= "NAB02";
	private static final String POC_TYPE_B2B2C	= "NAB03";
	private static final String POC_TYPE_B2B	= "NAB04";

	/**
	 * Test coupon numbers are this prefix padded with random characters up to TEST_COUPON_LENGTH,
	 * so the 8 prefix characters leave 12 random ones.
	 */
	private static final String TEST_COUPON_PREFIX = "GIFTTEST";
	private static final int TEST_COUPON_LENGTH	= 20;

	/**
	 * Bound shared by both retry loops: the stored external lookup tries OSIDE_SEQ 1 through 20,
	 * and the generated-number lookup makes at most 20 attempts before the order fails.
	 */
	private static final int LOCK_RETRY	= 20;

	/**
	 * Instance state used as the query parameter map: ORD_NO and POC_ID from the constructor plus
	 * the current ORD_SEQ. One instance serves one order, and a sequence set by one call stays in
	 * force for later calls of the no-sequence overload.
	 */
	private HashMap ordMap = new HashMap();

	/**
	 * 주문 기본 정보 객체를 입력받아 쿠폰 생성기를 초기화한다.
	 * @param orderData 주문 기본 정보 객체
	 * @throws OrderException 주문 기본 정보 객체가 null이거나 POCID, 주문번호가 없는 경우 발생.
	 */
	public CouponGenerator(IOrderParam orderData) throws OrderException {
		if(orderData == null || orderData.getPOCID() == null || orderData.getOrderNumber() == null) {
			throw new OrderException(
				ConfigReader.getResource("AccountResult.Code.ParameterError")
				,ConfigReader.getResource("AccountResult.Description.ParameterError")
			) ;
		}

		log.debug("CouponGenerator 생성자=[" + orderData.getPOCID() +"],["+ orderData.getOrderNumber() +"]");

		// ORD_SEQ starts at 0, which generateCouponNumber reads as a first issue; any other value
		// takes the reissue path that first marks the existing details unusable.
		ordMap.put("ORD_NO", orderData.getOrderNumber());
		ordMap.put("POC_ID", orderData.getPOCID());
		ordMap.put("ORD_SEQ", 0); // init;
	}

	/**
	 * 주문 순번을 지정하여 쿠폰번호를 생성하고 활성화된 외부 쿠폰 정보를 반환한다.
	 * @param orderSeq 주문 순번
	 * @param sql SLQ Wrapper 클래스
	 * @param bkoSql SLQ Wrapper 클래스
	 * @return 활성화된 외부 쿠폰 정보 목록
	 * @throws SQLException
	 * @throws Exception
	 */
	public Vector<OutSideCouponInfo> generateCouponNumber(int orderSeq, SqlMapClient sql, SqlMapClient bkoSql) throws SQLException, Exception {
		// Kept as a boxed Integer in ordMap rather than passed on, because the overload below
		// casts ORD_SEQ back to Integer and sends ordMap as the parameter of its queries.
		ordMap.put("ORD_SEQ", new Integer(orderSeq));
		return generateCouponNumber(sql, bkoSql);
	}
	/**
	 * 주문의 쿠폰번호를 생성하고 활성화된 외부 쿠폰 정보를 반환한다.
	 * @param sql SLQ Wrapper 클래스
	 * @param bkoSql SLQ Wrapper 클래스
	 * @return 활성화된 외부 쿠폰 정보 목록
	 * @throws SQLException
	 * @throws Exception
	 */
	public Vector<OutSideCouponInfo> generateCouponNumber(SqlMapClient sql, SqlMapClient bkoSql) throws SQLException, Exception {
		
		// Delivery flags, reset for each sale product; they decide the send type, send method and
		// URL of the send row, and whether that row is inserted at all.
		boolean isCLA = false;
		boolean isCLASMS = false;
		boolean isNoSend = false;
		boolean isPUSH = false;
		OutSideCouponInfo osi = null;
		Vector<OutSideCouponInfo> osiList = new Vector<OutSideCouponInfo>();
		try {

			POCOrderList pl = new POCOrderList();
			pl.setPOCID((String)ordMap.get("POC_ID"));
			pl.setOrderNo((String)ordMap.get("ORD_NO"));

			@SuppressWarnings("unchecked")
			List<HashMap> saleProdInfoList = sql.queryForList("CpnoGenerator.selectSaleProdInfo", ordMap);

			// An order without sale products fails here, before any bkoSql transaction has
			// started.
			if(saleProdInfoList == null || saleProdInfoList.size() == 0){
				log.error("해당 주문에 판매 상품이 없음");
				throw new Exception("Not found sale_prod.\n" + ordMap);
			}

			boolean isValidCpno = false;
			String cpno = null;
			HashMap cpnoInfo = null;
			HashMap saleProdInfo = null;
			HashMap unitProdInfo = null;
			String pocType = null;
			int cnt = 0;
			int saleProdCount = 0;
			int unitProdCount = 0;
			int ordSeq = ((Integer)ordMap.get("ORD_SEQ")).intValue();
			log.debug("saleProdInfoList Size[" + saleProdInfoList.size() + "]");
			HashMap oriExchDur = null;
			// A non-zero sequence means a reissue. The original exchange window is reused only
			// when exactly one row comes back, and its keys are later merged into every unit map.
			if(ordSeq != 0){
				log.info("번호변경 재발송 또는 쿠폰생성기 재기동 프로세스");
				@SuppressWarnings("unchecked")
				List<HashMap> oriExchList = sql.queryForList("CpnoGenerator.getFrDyToDyForModifyRcvrMobl", ordMap);
				// 기존 교환 기간은 한 건일 때만 사용
				if (oriExchList != null && oriExchList.size() == 1) {
					oriExchDur = (HashMap) oriExchList.get(0);
					log.debug("쿠폰 만료일 추출 [" + oriExchDur +"]");
				}
				// Runs on sql before the bkoSql transaction begins, so it is outside that
				// transaction.
				sql.update("CpnoGenerator.updateOrdDetForModifyRcvrMobl", ordMap);
				log.debug("기존 쿠폰 사용 불가 상태 update :" + ordMap);

			} // if(ordSeq != 0){
			
			// Calls made through bkoSql from here on, such as external coupon claims, belong to
			// this transaction until the commit after the loop or a rollback in the catch blocks.
			bkoSql.startTransaction();

			for(int i = 0, n = saleProdInfoList.size(); i < n ; i++) {
				osi = null;
				isCLA = false;
				isCLASMS = false;
				isNoSend = false;
				isPUSH = false;
				saleProdCount = saleProdInfoList.size();

				log.debug("saleProdInfoList Size["+saleProdCount + "]["+(i)+"]번째 처리");
				saleProdInfo = (HashMap)saleProdInfoList.get(i);

				@SuppressWarnings("unchecked")
				List<HashMap> unitProdInfoList = sql.queryForList("CpnoGenerator.selectUnitProdInfo", saleProdInfo);

				if(unitProdInfoList == null || unitProdInfoList.size() == 0){
					log.error("단위 상품 없음[" + saleProdInfo.get("PROD_ID") + "][" + i + "]");
					throw new Exception("Not found unit_prod.\n" + saleProdInfo);
				}

				// CPN_SEND_CD equal to POC_CPNO_NOSEND forces no-send and skips the media check.
				// Otherwise SEND_MEDIA_CD decides: CAF04 sets both CLA flags, CAF05 only isCLA,
				// CAF06 no-send, CAF07 PUSH, and null or any other code leaves every flag false,
				// the SMS path. For example, CAF05 later yields send type CAA10 unless INVOKE_YN
				// is Y.
				if(saleProdInfo.get("CPN_SEND_CD").equals(POC_CPNO_NOSEND)) {
					isNoSend = true;
				} else {
					if(saleProdInfo.get("SEND_MEDIA_CD") == null) {				// POC 판매상품에 정보 없음
						isCLA = false;
						isCLASMS = false;
						isNoSend = false;
					} else if(saleProdInfo.get("SEND_MEDIA_CD").equals(SEND_MEDIA_CLA)) {	// CLA / SMS 둘다
						isCLA = true;
						isCLASMS = true;
						isNoSend = false;
					} else if(saleProdInfo.get("SEND_MEDIA_CD").equals(SEND_MEDIA_CLA_SMS)) {	// CLA / SMS
						isCLA = true;
						isCLASMS = false;
						isNoSend = false;
					} else if(saleProdInfo.get("SEND_MEDIA_CD").equals(SEND_MEDIA_NOSEND)) {
						isNoSend = true;
					} else if(saleProdInfo.get("SEND_MEDIA_CD").equals(SEND_MEDIA_PUSH)) {
						isCLA = false;
						isCLASMS = false;
						isNoSend = false;
						isPUSH = true;
					} else
						isNoSend = false;								//SMS
				}
				
				// CS센터 또는 복구기에서 요청한 건 미발송 상품은 발송
				if(saleProdInfo.get("REQR_FG_CD") != null && 
            				(saleProdInfo.get("REQR_FG_CD").equals(RESEND_REQ_CSCENTER) || saleProdInfo.get("REQR_FG_CD").equals(RESEND_REQ_SYSTEM))) 
					isNoSend = false;

				log.debug("unitProdInfoList Size["+unitProdInfoList.size() + "]");

				// Cleared once per sale product. Inside the unit loop it is cleared again only on
				// the individual-issue path, so when CPN_INTG_ISSU_YN is not 0, the first unit's
				// number is reused by every later unit of the same sale product.
				cpno = null;
				unitProdCount = unitProdInfoList.size();

				for(int j = 0 ; j < unitProdCount ; j++) {

					log.debug("saleProdInfoList Size["+saleProdInfoList.size() + "]["+(i)+"]번째중" +
							"unitProdInfoList Size["+unitProdInfoList.size() + "]["+(j)+"]번째 처리");

					unitProdInfo = (HashMap)unitProdInfoList.get(j);
					// Later putAll calls win on shared keys in this order: unit row, sale row,
					// original exchange window, then discount rows. A sale product value therefore
					// replaces a unit value stored under the same key.
					unitProdInfo.putAll(saleProdInfo);
					if(oriExchDur != null){
						unitProdInfo.putAll(oriExchDur);
					}

					// 연계 POC 주문이면 할인 정보를 추가
					if(saleProdInfo.get("REL_POC_ID")!=null){
						// The discount lookup is keyed by the sale product map but runs again for
						// every unit product.
						HashMap csSendDiscnt = (HashMap)sql.queryForObject("CpnoGenerator.selectDiscountInfo", saleProdInfo);

						if(csSendDiscnt !=null){
							unitProdInfo.putAll(csSendDiscnt);
						}
					}
					// 수신자 변경 주문이면 변경 할인 정보를 추가
					if((unitProdInfo.get("PAR_ORD_SEQ") != null)){
						HashMap changeSendDiscnt = (HashMap)sql.queryForObject("CpnoGenerator.selectChangeReceiverDiscountInfo", unitProdInfo);
						
						if(changeSendDiscnt !=null){
							unitProdInfo.putAll(changeSendDiscnt);
						}
					}


					//Case 1. Test 주문
					if(cpno == null) {
						if(ORDER_STATUS_TEST_ORDER.equals(unitProdInfo.get("ORD_STS_CD"))){
							cpno = createTestCoupon();

						} else {

							// 실시간 연동 외부 쿠폰 발행
							if(unitProdInfo.get("OSIDE_CPNO_YN") != null && ((Number)unitProdInfo.get("OSIDE_CPNO_YN")).intValue() == 1
									&& ((Number)unitProdInfo.get("OSIDE_REALTM_ISS")).intValue() == 1){

								// A null result aborts the whole order. The real-time coupon is
								// not added to osiList.
								RealtimeOutSideCouponBiz roc = new RealtimeOutSideCouponBiz(unitProdInfo, bkoSql);
								OutSideCouponInfo realOut = roc.excute();
								log.debug("실시간 연동 외부쿠폰 결과[" + realOut + "]");

								if(realOut == null){
									log.error("외부 실시간 발행 실패=" + unitProdInfo);
									throw new Exception("OSIDE_CPNO issue failure.\n" + unitProdInfo);

								}
								cpno = realOut.getCouponNumber();

							} else if(unitProdInfo.get("OSIDE_CPNO_YN") != null && ((Number)unitProdInfo.get("OSIDE_CPNO_YN")).intValue() == 1) { // 외부 쿠폰 처리

								log.debug("외부 쿠폰["+unitProdInfo.get("OSIDE_CPNO_YN") + "]");
								// isValidCpno stays false until a claim update touches a row.
								// outsideCount lives outside the while, so a retry after a failed
								// claim resumes from the last OSIDE_SEQ instead of restarting at
								// 1.
								isValidCpno = false;
								int outsideCount = 1;

								while(!isValidCpno) {
									log.debug("외부 쿠폰=SCM포함 외부 쿠폰번호 조회");
									List osideList = null;
									
									// 교환 시작일이 지났으면 오늘로 변경
									if (oriExchDur != null && unitProdInfo.get("EXCH_FR_DY") != null) {
										SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
										Calendar cal = Calendar.getInstance();
										cal.setTime(new Date());

										// Both days compare as yyyyMMdd integers, so a start day
										// earlier than today's value is replaced by today's for
										// the lookup only. The putAll after the loop puts back the
										// keys held in oriExchDur.
										if (Integer.parseInt((String) unitProdInfo.get("EXCH_FR_DY")) < Integer.parseInt(formatter.format(cal.getTime()))) {
											unitProdInfo.put("EXCH_FR_DY", formatter.format(cal.getTime()));
										}
									}
									// Tries OSIDE_SEQ values, as strings, until one returns rows.
									// For example, if 1 and 2 return nothing and 3 returns rows,
									// the loop breaks with outsideCount still 3. Twenty empty
									// lookups leave osideList empty and fail the order below.
									for(; outsideCount <= LOCK_RETRY ;outsideCount++) {
										unitProdInfo.remove("OSIDE_SEQ");
										unitProdInfo.put("OSIDE_SEQ", new Integer(outsideCount).toString());
										osideList = bkoSql.queryForList("CpnoGenerator.getOsidCpnoDate", unitProdInfo);
										if(osideList == null || osideList.size() == 0) {
											log.debug("외부쿠폰 조회 실패 Lock[" + outsideCount + "]");
										}
										else {
											log.debug("외부쿠폰 조회 완료 " + "\n" + osideList);
											break;
										}
									}
									
									// 원래 교환 기간으로 복원
									if(oriExchDur != null){
										unitProdInfo.putAll(oriExchDur);
									}

									if(osideList == null || osideList.size() == 0) {
										log.error("외부 쿠폰 모두 소진");
										throw new Exception("OSIDE_CPNO select query failure." + "\n" + unitProdInfo);
									}

									log.debug("SCM포함 외부 쿠폰번호 ["+osideList.size()+"]");
									
									// Only the first returned row is claimed. A zero update count
									// sends the while back for another lookup; a positive count
									// takes its OSIDE_CPNO as the coupon number.
									HashMap currentOsideCpno = (HashMap)osideList.get(0);
									cnt = bkoSql.update("CpnoGenerator.updateOsideCpnoL", currentOsideCpno);
									log.debug("외부 쿠폰=쿠폰 사용 표시 update ["+cnt+"]");

									if(cnt == 0) {
										isValidCpno = false;
										continue;
									} else {
										cpno = (String)currentOsideCpno.get("OSIDE_CPNO");
										isValidCpno = true;
										log.debug("외부쿠폰 번호["+cpno + "]");
									}
								}

								unitProdInfo.put("CPNO", cpno);

								// osi carries ordMap's ORD_SEQ (0 on a first issue) and the
								// exchange days as they stand after the restore above.
								osi = new OutSideCouponInfo((String)ordMap.get("POC_ID"), (String)ordMap.get("ORD_NO"));
								osi.setOrderSeq(ordMap.get("ORD_SEQ").toString());

								osi.setCouponNumber(cpno);
								osi.setProductID((String)saleProdInfo.get("PROD_ID"));
								osi.setExchangeFromDay((String)unitProdInfo.get("EXCH_FR_DY"));
								osi.setExchangeToDay((String)unitProdInfo.get("EXCH_TO_DY"));
								osi.setProductSeq(unitProdInfo.get("PROD_SEQ").toString());

								// Enabled before the order detail insert. If that insert fails,
								// every coupon gathered in osiList is disabled again.
								OutSideCouponEnabler.enable(osi, bkoSql);
								log.debug("CpnoGenerator 외부 쿠폰 활성화 =" + osi);
								osiList.add(osi);
							} else { // 일반 쿠폰
								
								log.debug("일반 쿠폰 처리");
								isValidCpno = false;
								
								// A null POC type fails the order. The loop exits once a
								// coupon number is found.
								while(!isValidCpno) {									

									pocType = (String)sql.queryForObject("CpnoGenerator.getPOCType", unitProdInfo);
									if(pocType == null) {
										log.error("POC 정보를 얻어 오지 못했습니다. 시스템에 문제 체크하여 주십시오.");
										throw new Exception("POC type not found.\n" + unitProdInfo);
									}

									cpnoInfo = null;
									int retry = 0;
									// Each attempt draws a fresh sequence and asks getCpno for a
									// number. B2C POC types use one sequence with POC_GB 1; all
									// other types use another with POC_GB 2. The loop stops at the
									// first non-null row.
									for(retry = 0 ; retry < LOCK_RETRY ; retry++) {
										
										if(pocType.equals(POC_TYPE_B2C)) {
											unitProdInfo.put("POC_GB", "1");
											unitProdInfo.put("CPNO_SEQ", sql.queryForObject("CpnoGenerator.getB2CCpnoSeq"));
										} else { // B2E , B2B, B2B2C
											unitProdInfo.put("POC_GB", "2");
											unitProdInfo.put("CPNO_SEQ", sql.queryForObject("CpnoGenerator.getB2BCpnoSeq"));
										}
									
										log.debug("CouponNumber get Parameter=[" + unitProdInfo.get("POC_GB")+"],["+ unitProdInfo.get("CPNO_SEQ") +"]");
	
										cpnoInfo = (HashMap)sql.queryForObject("CpnoGenerator.getCpno", unitProdInfo);
																	
										if(cpnoInfo != null) {
											break;
										}
									} // for(retry = 0 ; retry < LOCK_RETRY ; retry++) {
									
									// retry reaches LOCK_RETRY only when all 20 attempts returned
									// null; a hit on the third attempt leaves retry at 2.
									if(retry >= LOCK_RETRY) {
										log.error("쿠폰 생성 실패 : 사유 쿠폰 생성 retry 회수 초과 체크 필요");
										throw new Exception("쿠폰 생성 Retry 회수 초과로 쿠폰 생성 실패!!");
									}

									// toPlainString keeps a large CPNO out of exponent form; for
									// example, a BigDecimal printed as 1.2E+11 by toString becomes
									// 120000000000.
									cpno = ((BigDecimal)cpnoInfo.get("CPNO")).toPlainString();
									log.debug("일반 쿠폰번호 생성 [" + cpno + "]");
									unitProdInfo.put("CPNO", cpno);
									isValidCpno = true;

								} // end while

								unitProdInfo.put("CPNO", cpno);
								// Runs once per generated number, after the while has settled it.
								sql.update("CpnoGenerator.updateCpnoMng", unitProdInfo);
							} // end else 일반 쿠폰

						} // end else 테스트 주문 아님
					}
						
					// A failed campaign lookup is logged and ignored. A found row overrides
					// EXCH_FR_DY and EXCH_TO_DY only with its non-empty values, and these reach
					// the detail and send rows.
					try{								
						if(unitProdInfo.get("CMPN_ID") != null){
							log.debug("Campain ID=[" + unitProdInfo.get("CMPN_ID") + "]");

							HashMap cmInfo = (HashMap)sql.queryForObject("CpnoGenerator.selectCMPNPRE", unitProdInfo);
							log.debug("PRE_ISSUE=" + cmInfo);

							if(cmInfo != null) {
								log.debug("선발행 쿠폰 DB 조회 결과=" + cmInfo.toString());
								log.debug("선발행 쿠폰=["+unitProdInfo.get("CMPN_ID") + "]["+ cmInfo.get("EXCH_PERM_FR")+"]["+cmInfo.get("EXCH_PERM_TO")+"]");

								if(cmInfo.get("EXCH_PERM_FR_DT") != null && !cmInfo.get("EXCH_PERM_FR_DT").equals(""))
									unitProdInfo.put("EXCH_FR_DY", cmInfo.get("EXCH_PERM_FR_DT"));

								if(cmInfo.get("EXCH_PERM_TO_DT") != null && !cmInfo.get("EXCH_PERM_TO_DT").equals(""))
									unitProdInfo.put("EXCH_TO_DY", cmInfo.get("EXCH_PERM_TO_DT"));

							}
						}
					} catch (Exception ex){ //캠페인 쿠폰은 실패해도 넘어가도록
						log.error("선발행 쿠폰 조회 Error=" + ex.getMessage(), ex);
					}

					// Set for every unit; on the integrated path, later units receive the first
					// unit's number here because their own creation was skipped.
					unitProdInfo.put("CPNO", cpno);

					// Table Insert
					try {
						// If either insert throws SQLException, the external coupons enabled so
						// far are disabled and osiList is dropped. The bkoSql work is committed
						// and ended before the exception reaches the outer catch.
						sql.insert("CpnoGenerator.insertOrdDet", unitProdInfo);

						log.debug("주문 상세 insert [" + cpno + "]["+ ordMap.get("ORD_NO") +"]["+ ordMap.get("POC_ID")
								+"]["+ ordMap.get("ORD_SEQ") + "]");
						sql.insert("CpnoGenerator.insertCouponChange", unitProdInfo);
					} catch (SQLException e) {
						log.error("CpnoGenerator.insertOrdDet=" + e.getMessage(), e);
						if(osiList != null && osiList.size() > 0){
							for(OutSideCouponInfo oscInfo : osiList){
								OutSideCouponEnabler.disable(oscInfo, bkoSql);
								log.debug("CpnoGenerator 외부 쿠폰 활성화 취소 =" + oscInfo);
							}

							osiList = null;
						}

						bkoSql.getCurrentConnection().commit();
						bkoSql.endTransaction();
						throw e;
					}

					// Appending to a StringBuilder turns any value, null included, into text:
					// Integer or BigDecimal 0 gives "0" and takes this branch, while null gives
					// "null" and does not.
					if(new StringBuilder().append(unitProdInfo.get("CPN_INTG_ISSU_YN")).toString().equals("0")) {
						log.debug("통합 쿠폰이 아닌 경우 개별로 SMS 발송");

						 // SEND_FG_CD JAF03 skips the CID and the send row for this unit; a null
						 // or any other value continues.
						 if(unitProdInfo.get("SEND_FG_CD") == null || !unitProdInfo.get("SEND_FG_CD").equals("JAF03")){
							 log.debug("일반 쿠폰=선발행 쿠폰이 아닐경우");
	
							 // The CID needs this unit's CPNO, so it is computed after the insert
							 // step above has put the final number in the map.
							 unitProdInfo.put("CID", createCid(unitProdInfo));
							 log.debug("일반 쿠폰=CID 생성 [" + unitProdInfo.get("CID") + "]");
	
							 // INVOKE_YN Y takes precedence over every media flag, then PUSH, then
							 // CLA, then SMS. Under CLA with SMS, and under SMS, a non-empty
							 // REQR_FG_CD chooses the resend type with CAB01.
							 if(unitProdInfo.get("INVOKE_YN").equals("Y")) {
								 unitProdInfo.put("SEND_TYP_CD", "CAA09");
								 unitProdInfo.put("SEND_MTHD_CD", "CAB01");
								 log.debug("일반 쿠폰=VM Invoke 여부 설정");
							 }else {
								 if(isPUSH) {  /* PUSH */
									unitProdInfo.put("SEND_TYP_CD", "CAA02");
									
									log.debug("일반 쿠폰=PUSH 메시지로 기프티콘 주문 발송");
									 
									unitProdInfo.put("SEND_MTHD_CD", "CAB07");
									unitProdInfo.put("COMM_CO_CD",  TELECOM_PUSH);
								 }else if(isCLA){
									 if(isCLASMS) {
										 if(unitProdInfo.get("REQR_FG_CD") != null && !unitProdInfo.get("REQR_FG_CD").equals("")) {
											 unitProdInfo.put("SEND_TYP_CD", "CAA14");
											 log.debug("일반 쿠폰=CLA 수신자 변경 재발송");
											 unitProdInfo.put("SEND_MTHD_CD", "CAB01");
										 }else{
											 unitProdInfo.put("SEND_TYP_CD", "CAA12");
											 log.debug("일반 쿠폰=CLA 기프티콘 주문 발송");
											 unitProdInfo.put("SEND_MTHD_CD", "CAB03");
										 }
									}else{
										unitProdInfo.put("SEND_TYP_CD", "CAA10");
										 log.debug("일반 쿠폰=CLA 기프티콘 발송 안함");
										 unitProdInfo.put("SEND_MTHD_CD", "CAB01");
									}

								 } else { // SMS
									 if(unitProdInfo.get("REQR_FG_CD") != null && !unitProdInfo.get("REQR_FG_CD").equals("")) {
										 unitProdInfo.put("SEND_TYP_CD", "CAA07"); // 수신자 변경으로인한 재발송
										 unitProdInfo.put("SEND_MTHD_CD", "CAB01");
										 log.debug("일반 쿠폰=수신자 변경 재발송");
									 }else{
										 unitProdInfo.put("SEND_TYP_CD", "CAA02");
										 log.debug("일반 쿠폰=기프티콘 주문 발송");

										 unitProdInfo.put("SEND_MTHD_CD", "CAB03");
									 }

								 }
							 }

							 // 발송 URL
							 if(isCLA) {
								 unitProdInfo.put("URL", "http://d.short-url.example/z.jsp");
								 log.debug("일반 쿠폰=CLA 발송["+saleProdInfo.get("URL")+"]");
							 }else if(unitProdInfo.get("CMPN_ID") != null && !unitProdInfo.get("CMPN_ID").equals("")){
								 unitProdInfo.put("URL", "http://c.short-url.example/z.jsp");
								 log.debug("일반 쿠폰=일반 기프티콘 주문 발송["+unitProdInfo.get("URL")+"]");									
							 }else{
								 unitProdInfo.put("URL", "http://c.short-url.example/d.jsp");
								 log.debug("일반 쿠폰=캠페인 발송["+unitProdInfo.get("URL")+"]");
							 }

							 // isNoSend only suppresses the insert; the CID, send type and URL
							 // already set stay in the map.
							 if(!isNoSend){
								 sql.insert("CpnoGenerator.insertSmsSendL", unitProdInfo);
								 log.debug("일반 쿠폰=SMS 발송 내역 Insert 완료["+unitProdInfo+"]");
							 }else{
								 log.debug("일반 쿠폰=SMS 발송 안함 POC 자체발송 ["+unitProdInfo+"]");
							} 
						 }

						// Only the individual branch clears cpno, so on the integrated path the
						// number carries over to the next unit of this sale product.
						cpno = null; // init

					}
					
					 // For integrated issue, exactly one send row per sale product is written on
					 // its last unit, from saleProdInfo with the shared cpno and PROD_SEQ forced
					 // to 1. For example, three units give one row, not three.
					 if(new StringBuilder().append(saleProdInfo.get("CPN_INTG_ISSU_YN")).toString().equals("1") && j == unitProdCount - 1) {
						log.debug("통합 쿠폰 발송은 1건만 발송");
						if(saleProdInfo.get("SEND_FG_CD") == null || !saleProdInfo.get("SEND_FG_CD").equals("JAF03")) {
							saleProdInfo.put("CPNO", cpno);
							saleProdInfo.put("PROD_SEQ", "1");
							// createCid casts ORD_SEQ to BigDecimal, so saleProdInfo must hold it
							// in that type.
							saleProdInfo.put("CID", createCid(saleProdInfo));
							log.debug("통합 쿠폰=CID 생성 [" + saleProdInfo.get("CID") + "][" + saleProdInfo.get("CPNO") +"]");

							// Same precedence as the individual branch (invoke, PUSH, CLA, SMS),
							// written into saleProdInfo instead.
							if(saleProdInfo.get("INVOKE_YN").equals("Y")) {
								 saleProdInfo.put("SEND_TYP_CD", "CAA09");
								 saleProdInfo.put("SEND_MTHD_CD", "CAB01");
								 log.debug("통합 쿠폰=VM Invoke 여부 설정");
							 }else {
								 if(isPUSH) {  /* PUSH */
									 saleProdInfo.put("SEND_TYP_CD", "CAA02");
									 log.debug("일반 쿠폰=PUSH 메시지로 기프티콘 주문 발송");
									 
									 saleProdInfo.put("SEND_MTHD_CD", "CAB07");
									 saleProdInfo.put("COMM_CO_CD",  TELECOM_PUSH);
								 }else if(isCLA){
									 if(isCLASMS) {
										 if(saleProdInfo.get("REQR_FG_CD") != null && !saleProdInfo.get("REQR_FG_CD").equals("")) {
											 saleProdInfo.put("SEND_TYP_CD", "CAA14");
											 log.debug("통합 쿠폰=CLA 수신자 변경 재발송");
											 saleProdInfo.put("SEND_MTHD_CD", "CAB01");
										 }else{
											 saleProdInfo.put("SEND_TYP_CD", "CAA12");
											 log.debug("통합 쿠폰=CLA 기프티콘 주문 발송");
											 saleProdInfo.put("SEND_MTHD_CD", "CAB03");
										 }
									}else{
										saleProdInfo.put("SEND_TYP_CD", "CAA10");
										 log.debug("통합 쿠폰=CLA 기프티콘 발송 안함");
										 saleProdInfo.put("SEND_MTHD_CD", "CAB01");
									}

								 } else { // SMS
									 if(saleProdInfo.get("REQR_FG_CD") != null && !saleProdInfo.get("REQR_FG_CD").equals("")) {
										 saleProdInfo.put("SEND_TYP_CD", "CAA07");
										 log.debug("통합 쿠폰=수신자 변경 재 발송");
										 saleProdInfo.put("SEND_MTHD_CD", "CAB01");
									 }else{
										 saleProdInfo.put("SEND_TYP_CD", "CAA02");
										 log.debug("통합 쿠폰=기프티콘 주문 발송");
										 saleProdInfo.put("SEND_MTHD_CD", "CAB03");
									 }

								 }
							 }

							 if(isCLA) {
									 saleProdInfo.put("URL", "http://d.short-url.example/z.jsp");
									 log.debug("통합 쿠폰=CLA 발송["+saleProdInfo.get("URL")+"]");
							 }else if(saleProdInfo.get("CMPN_ID") != null && !saleProdInfo.get("CMPN_ID").equals("")) {
									 saleProdInfo.put("URL", "http://c.short-url.example/z.jsp");
									 log.debug("통합 쿠폰=일반 기프티콘 주문 발송["+saleProdInfo.get("URL")+"]");									
							 }else{
									 saleProdInfo.put("URL", "http://c.short-url.example/d.jsp");
									 log.debug("통합 쿠폰=캠페인 발송["+saleProdInfo.get("URL")+"]");
							 }

							 if(!isNoSend){
								 sql.insert("CpnoGenerator.insertSmsSendL", saleProdInfo);
								 log.debug("통합 쿠폰=SMS 발송 내역 Insert 완료["+saleProdInfo+"]");
							 }else{
								 log.debug("통합 쿠폰=SMS 발송 안함 POC 자체발송["+saleProdInfo+"]");
							 }
						}
					} // 통합 쿠폰 발송

					log.debug("Process CNT Null Setting[" + ordMap.get("ORD_NO") +"]["+ 
							ordMap.get("POC_ID")	+"]["+ ordMap.get("ORD_SEQ") + "]");
				} // for(int j = 0 ; j < unitProdCount ; j++)
			} // for(int i = 0 ; i < saleProdInfoList.size() ; i++)

			// Reached only when every sale and unit product was processed without an exception.
			bkoSql.commitTransaction();
			
		} catch (SQLException se) { // SQL 예외

			// Both catch blocks roll back the bkoSql connection when one exists and rethrow the
			// exception unchanged, so couponCombination is skipped on failure.
			log.error(se.getMessage() + "\n" + ordMap, se);
			if(bkoSql.getCurrentConnection() != null)
				bkoSql.getCurrentConnection().rollback();
			throw se;
		} catch (Exception e) {

			log.error(e.getMessage(), e);
			if(bkoSql.getCurrentConnection() != null)
				bkoSql.getCurrentConnection().rollback();
			throw e;
		} finally {

			// This runs on every path, including after a rollback: it commits and ends the bkoSql
			// transaction while one is still open.
			try{
				if(bkoSql.getCurrentConnection() != null) {
					bkoSql.getCurrentConnection().commit();
					bkoSql.endTransaction();
				}

			}catch(SQLException e){
				e.printStackTrace();
			}
		}

		// Reached only after the bkoSql commit. ORD_SEQ is passed as null, so the request map has
		// no ORD_SEQ key. Any exception is swallowed, and the finally logs the completion line
		// either way.
		try{
			// 통합 쿠폰 발급
			couponCombination(ordMap.get("ORD_NO").toString(), ordMap.get("POC_ID").toString(), null, sql, bkoSql);
		} catch (Exception e) {
			log.debug("<cuemsg id=\"GifticonOrderLib\"> {주문 , POC_ID="
					+ ordMap.get("POC_ID").toString() + ", Error Code=999, Error Message=통합쿠폰함 쿠폰 발급요청 처리도중 예외상황 발생, ORD_NO=" + ordMap.get("ORD_NO").toString());
		}finally{
			log.debug("<cuemsg id=\"GifticonOrderLib\"> {주문 , POC_ID="
					+ ordMap.get("POC_ID").toString() + ", Error Code=100, Error Message=통합쿠폰함 쿠폰 발급요청 처리완료, ORD_NO=" + ordMap.get("ORD_NO").toString());
		}

		// Holds the stored external coupons enabled by this call; it is empty when there were
		// none.
		return osiList;
	}

	/**
	 * 활성화된 외부 쿠폰을 모두 비활성화한다.
	 * @param osiList 외부 쿠폰 정보 목록
	 * @param bkoSql SLQ Wrapper 클래스
	 * @return 취소할 쿠폰이 없으면 true, 취소를 수행했으면 false
	 */
	public boolean cancelOutSideCoupon (Vector<OutSideCouponInfo> osiList, SqlMapClient bkoSql){

		// A false return means disable was called for each entry in list order, not that each call
		// succeeded.
		if(osiList == null || osiList.size() == 0) return true;

		for(int i = 0 ; i < osiList.size() ; i++){
			OutSideCouponEnabler.disable(osiList.elementAt(i), bkoSql);
		}

		return false;
	}

	/**
	 * Draws random candidates in frCpno..toCpno until one passes the configured modulus check,
	 * then formats it. Being static synchronized, it allows one draw at a time across all
	 * instances.
	 */
	private static synchronized String createCpno(long frCpno, long toCpno) throws Exception {

		String cpno = null;

		while(cpno == null) {

			Random random = new SecureRandom();
			long range = toCpno - frCpno;
			// The +1 makes toCpno itself reachable, and adding frCpno shifts the result up from
			// zero.
			long randNum = Math.abs(random.nextLong()) % (range + 1) + (frCpno);

			// divider and remainder are read again from configuration on every draw. A candidate
			// is kept only when randNum % divider equals remainder.
			long divider =  Long.parseLong(ConfigReader.getProperty("divider"));
			long remainder =  Long.parseLong(ConfigReader.getProperty("remainder"));

			if((randNum % divider) != remainder) {
				cpno = null;
				continue;
			}

			// Zero-pads to nine digits and prefixes 999; for example, 1234 becomes 999000001234,
			// twelve characters.
			DecimalFormat formatter = new DecimalFormat("000000000");
			cpno =  formatter.format(randNum);
			cpno = "999" + cpno;
		}
		return cpno;
	}

	/**
	 * Covers every nine-digit value, the widest range the nine-digit format keeps unchanged.
	 */
	private static synchronized String createCpno() throws Exception {
		return createCpno(0, 999999999);
	}
	
	/**
	 * Joins POC_ID padded to 6, ORD_NO padded to 14, ORD_SEQ zero-padded to 8 and CPNO padded to
	 * 12 into a 40-character key, then returns its String hash in hex. ORD_SEQ 3 becomes 00000003;
	 * a hash of 255 gives "ff", and a negative hash gives 8 hex digits.
	 */
	private static synchronized String createCid(HashMap map) {

		StringBuilder cid = 
			new StringBuilder()
				.append(String.format("%-6s", map.get("POC_ID")))
				.append(String.format("%-14s", map.get("ORD_NO")))
				.append(String.format("%08d", ((BigDecimal)(map.get("ORD_SEQ"))).intValue()))
				.append(String.format("%-12s", map.get("CPNO")));
				
		return Integer.toHexString(cid.toString().hashCode());
	}

	/**
	 * Returns the prefix plus 12 characters, each an uppercase letter A to Z (65 plus 0 to 25) or
	 * a digit 0 to 9, chosen with equal chance.
	 */
	private static String createTestCoupon() throws Exception {
		Random rnd = new SecureRandom();
		StringBuffer buf = new StringBuffer(TEST_COUPON_PREFIX);

		for(int i = 0; i < TEST_COUPON_LENGTH - TEST_COUPON_PREFIX.length(); i++) {
			if(rnd.nextBoolean()) {
				buf.append((char)((int)(rnd.nextInt(26)) + 65));
			} else {
				buf.append(rnd.nextInt(10));
			}
		}

		return buf.toString();
	}

	/**
	 * Reads the order's coupons, orderer and receivers through sql and builds one register request
	 * with service code 102. It serializes the request to JSON, posts it to
	 * COMBINATION_COUPON_ISSU_URL, and reads the reply only on status 200. The bkoSql parameter is
	 * not used here.
	 */
	private void couponCombination (String ordNo, String pocId, String ordSeq, SqlMapClient sql, SqlMapClient bkoSql ) throws ClientProtocolException, IOException, SQLException {
		int HTTP_TIMEOUT = 5000;

		String url = null;

		// 01) DB 데이터 추출
		HashMap orderInfoMap = new HashMap();

		orderInfoMap.put("ORD_NO", ordNo);
		orderInfoMap.put("POC_ID", pocId);

		if(ordSeq != null && !ordSeq.equals("")){
			orderInfoMap.put("ORD_SEQ", ordSeq);
		}

		// 1) Coupon 정보 추출
		@SuppressWarnings("unchecked")
		ArrayList<CouponIssueInfo> saleCpnoInfoList = (ArrayList<CouponIssueInfo>)sql.queryForList("CpnoGenerator.selectCouponInfo", orderInfoMap);
		HashMap ordrMap = (HashMap)sql.queryForObject("CpnoGenerator.selectOrdrInfo", orderInfoMap);
		@SuppressWarnings("unchecked")
		ArrayList<HashMap> rcvrinfo = (ArrayList<HashMap>)sql.queryForList("CpnoGenerator.selectRcvrInfo", orderInfoMap);

		// Sale_Prodcut 정보 Header
		CouponBody<CouponIssue> couponBody = null;
		couponBody = new CouponBody<CouponIssue>();
		// 2) Header 정보 추출
		couponBody.setIssueServiceCode(102);
		couponBody.setAPIID("register");
		couponBody.setTraceNumber(CommonUtil.makeTraceNumber());

		CouponIssue couponIssue = new CouponIssue();

		couponIssue.setIssueServiceCode(102);

		// Built once; the same list instance is attached to every coupon entry.
		ArrayList<IDInfo> ordrIdInfo = getOrdrIdInfoList(ordrMap);
		ArrayList<IDInfo> rcvrIdInfo = null;
		ArrayList<CouponIssueInfo> tmpIdInfo = new ArrayList<CouponIssueInfo> ();

		for(CouponIssueInfo issuInfo : saleCpnoInfoList){
			// ID 변환
			issuInfo.setOrder(ordrIdInfo);
			// The coupon's approval number is matched against receiver ORD_SEQ values. It is then
			// set to null, and Gson omits null fields by default, so it does not appear in the
			// JSON.
			rcvrIdInfo = getRcvrIdInfoList(rcvrinfo, issuInfo.getApprovalNumber());
			issuInfo.setReceiverUser(rcvrIdInfo);
			issuInfo.setApprovalNumber(null);

			tmpIdInfo.add(issuInfo);
		}
		//********************************************************
		couponIssue.setCouponData(tmpIdInfo);
		couponBody.addrData(couponIssue);
		//********************************************************
		Gson gson = new GsonBuilder()
          .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
          .create();
		// The IDENTITY naming policy writes field names exactly as declared in the coupon classes.
		String jsonRepresentation = gson.toJson(couponBody);

		url = ConfigReader.getProperty("COMBINATION_COUPON_ISSU_URL").toString();

		// A new client per call, released by the connection manager shutdown in the finally block.
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		JSonEntity jsonEntity = new JSonEntity(jsonRepresentation, "UTF-8");
		
		// The request body is jsonEntity; stringEntity and the readers built from it only feed the
		// debug log lines.
		StringEntity stringEntity = new StringEntity(new String(jsonRepresentation.getBytes("UTF-8"), "UTF-8"), ContentType.create("application/json", "UTF-8"));

		post.setEntity(jsonEntity);
		post.addHeader("Content-Type", "application/json; charset=EUC-KR");
		post.addHeader("Accept", "application/json");

		log.debug("he.getContentType().getName()="+stringEntity.getContentType().getName());
		log.debug("he.getContentType().getValue()="+stringEntity.getContentType().getValue());
		BufferedReader urBrd = new BufferedReader(new InputStreamReader(stringEntity.getContent(), "utf-8"));

		BufferedReader rd = new BufferedReader(new InputStreamReader(jsonEntity.getContent(), "utf-8"));
		log.debug("JSon Http Post = " + post.toString() + "\n" + rd.readLine());

		// Connect timeout of 5000 ms and read timeout of 6000 ms.
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, HTTP_TIMEOUT);  //Connection Timeout
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, HTTP_TIMEOUT + 1000); //Read Timeout

		try {
			HttpResponse response = httpclient.execute(post);

			log.debug("Http respone Code = " + response.getStatusLine().getStatusCode());

			// Only a 200 response has its body read and parsed; other status codes return normally
			// without raising anything.
			if(response.getStatusLine().getStatusCode() == 200) {
				Header[] headerArr = response.getAllHeaders();
				BufferedReader responseReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"));

				StringBuffer sb = new StringBuffer();
				String resultString = null;
				while((resultString = responseReader.readLine()) != null) {
					log.debug("==========>"+resultString);
					sb.append(resultString);
				}

				log.debug("JSon Result : " + new String(response.toString().getBytes("UTF-8"), "UTF-8"));
			
				Type responseType = new TypeToken<CouponResponse<CouponIssueResult>>(){}.getType();

				CouponResponse<CouponIssueResult> couponResponse = null;

				couponResponse = gson.fromJson(sb.toString(), responseType);
			}

		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Collects IDs from every receiver row whose ORD_SEQ, as text, equals ord_seq. Each non-empty
	 * field adds one IDInfo, in the fixed order 01, 09, 03, 06, 04. A null ord_seq matches no row
	 * and yields an empty list.
	 */
	private ArrayList<IDInfo> getRcvrIdInfoList(ArrayList<HashMap> rcvrinfo, String ord_seq ){
		ArrayList<IDInfo> idInfoList = new ArrayList<IDInfo>();
		IDInfo idInfoTmp = null;
		for(HashMap tmpInfo : rcvrinfo){
			if(tmpInfo.get("ORD_SEQ") != null && tmpInfo.get("ORD_SEQ").toString().equals(ord_seq)){

				if(tmpInfo.get("RCVR_MBR_ID") != null && !tmpInfo.get("RCVR_MBR_ID").toString().equals("")){
					idInfoTmp = new IDInfo();
					idInfoTmp.setIDType("01");
					idInfoTmp.setIDValue(tmpInfo.get("RCVR_MBR_ID").toString());
					idInfoList.add(idInfoTmp);
				}

				if(tmpInfo.get("RCVR_MBR_NO") != null && !tmpInfo.get("RCVR_MBR_NO").toString().equals("")){
					idInfoTmp = new IDInfo();
					idInfoTmp.setIDType("09");
					idInfoTmp.setIDValue(tmpInfo.get("RCVR_MBR_NO").toString());
					idInfoList.add(idInfoTmp);
				}

				if(tmpInfo.get("RCVR_NXMBR_ID") != null && !tmpInfo.get("RCVR_NXMBR_ID").toString().equals("")){
					idInfoTmp = new IDInfo();
					idInfoTmp.setIDType("03");
					idInfoTmp.setIDValue(tmpInfo.get("RCVR_NXMBR_ID").toString());
					idInfoList.add(idInfoTmp);
				}

				if(tmpInfo.get("RCVR_EMAIL") != null && !tmpInfo.get("RCVR_EMAIL").toString().equals("")){
					idInfoTmp = new IDInfo();
					idInfoTmp.setIDType("06");
					idInfoTmp.setIDValue(tmpInfo.get("RCVR_EMAIL").toString());
					idInfoList.add(idInfoTmp);
				}

				if(tmpInfo.get("RCVR_MOBL") != null && !tmpInfo.get("RCVR_MOBL").toString().equals("")){
					idInfoTmp = new IDInfo();
					idInfoTmp.setIDType("04");
					idInfoTmp.setIDValue(tmpInfo.get("RCVR_MOBL").toString());
					idInfoList.add(idInfoTmp);
				}

			}
		}

		return idInfoList;
	}

	/**
	 * Same field-to-type mapping as for receivers, read from the single orderer row. ordrIdMap
	 * must not be null, and empty or missing fields add nothing.
	 */
	private ArrayList<IDInfo> getOrdrIdInfoList(HashMap ordrIdMap){
		ArrayList<IDInfo> idInfoList = new ArrayList<IDInfo>();
		IDInfo idInfoTmp = null;
		if(ordrIdMap.get("ORDR_MBR_ID") != null && !ordrIdMap.get("ORDR_MBR_ID").toString().equals("")){
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("01");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_MBR_ID").toString());
			idInfoList.add(idInfoTmp);
		}

		if(ordrIdMap.get("ORDR_MBR_NO") != null && !ordrIdMap.get("ORDR_MBR_NO").toString().equals("")){
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("09");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_MBR_NO").toString());
			idInfoList.add(idInfoTmp);
		}

		if(ordrIdMap.get("ORDR_NXMBR_ID") != null && !ordrIdMap.get("ORDR_NXMBR_ID").toString().equals("")){
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("03");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_NXMBR_ID").toString());
			idInfoList.add(idInfoTmp);
		}

		if(ordrIdMap.get("ORDR_EMAIL") != null && !ordrIdMap.get("ORDR_EMAIL").toString().equals("")){
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("06");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_EMAIL").toString());
			idInfoList.add(idInfoTmp);
		}


		if(ordrIdMap.get("ORDR_MOBL") != null && !ordrIdMap.get("ORDR_MOBL").toString().equals("")){
			idInfoTmp = new IDInfo();
			idInfoTmp.setIDType("04");
			idInfoTmp.setIDValue(ordrIdMap.get("ORDR_MOBL").toString());
			idInfoList.add(idInfoTmp);
		}
		return idInfoList;
	}
}
