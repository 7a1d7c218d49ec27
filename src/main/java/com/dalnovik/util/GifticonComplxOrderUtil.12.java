package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.IAccountOrderResult;
import com.brimevia.order.ISaleManagementResult;
import com.brimevia.order.LimitResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.ReceiveLimitResult;
import com.brimevia.order.SaleManagement;
import com.brimevia.order.dao.BKOOrderListDetailInfo;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCInfo;
import com.brimevia.order.impay.ImPay;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.skplanet.combination.coupon.CouponBody;
import com.skplanet.combination.coupon.CouponChangeInfo;
import com.skplanet.combination.coupon.CouponChangeResult;
import com.skplanet.combination.coupon.CouponChangeStatus;
import com.skplanet.combination.coupon.CouponIssue;
import com.skplanet.combination.coupon.CouponIssueInfo;
import com.skplanet.combination.coupon.CouponIssueResult;
import com.skplanet.combination.coupon.CouponResponse;
import com.skplanet.combination.coupon.IDInfo;
import com.skplanet.combination.util.DateUtil;
import com.skplanet.combination.util.JSonEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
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

public class GifticonComplxOrderUtil {
	private static Logger logger = Logger.getLogger(GifticonComplxOrderUtil.class);
	/**
	 * SaleManagement config path
	 */
	private String configPath = null;

	public AccountOrderResult orderMobileIMPAY(AccountComplxParam orderData, SqlMapClient sql, SqlMapClient bkoSql) throws OrderException {
		if (orderData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		AccountOrderResult returnResult = null;
		SaleManagement sale = null;
		try {
			sale = new SaleManagement(this.configPath);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		logger.debug("OrderIMPay= MDN[" + orderData.getOrderMDN() + "] DATE[" + orderData.getOrderDate() + "] ID["
				+ orderData.getOrderMemberID() + "] OCB[" + orderData.getOCBCardNumber() + "]");

		// 통신사별 결제 유형 코드
		String PAY_TYPE_MOBILE = "";
		if (orderData.getTelecom() == 1) {
			PAY_TYPE_MOBILE = "BAA05";
		} else if (orderData.getTelecom() == 3) {
			PAY_TYPE_MOBILE = "BAA01";
		} else if (orderData.getTelecom() == 5) {
			PAY_TYPE_MOBILE = "BAA02";
		}

		// parseInt runs outside any try block, so a non-numeric or overflowing amount surfaces as
		// NumberFormatException rather than OrderException. A telecom value other than 1, 3 or 5
		// reaches checkLimit with an empty pay type.
		LimitResult limitResult = this.checkLimit(orderData.getPOCID(), orderData.getOrderMDN(), PAY_TYPE_MOBILE,
				Integer.parseInt(orderData.getAccountAmount()), sql);
		if (limitResult == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
					ConfigReader.getResource("AccountResult.Description.ServerError"));
		}
		// 1000 is the only code treated as "within limit"; any other code is translated by
		// getLimitErrorResult and returned without payment.
		if (limitResult.getErrorCode() != 1000) {
			returnResult = new AccountOrderResult();
			this.getLimitErrorResult(returnResult, limitResult.getErrorCode());
			return returnResult;
		}

		try {
			returnResult = new AccountOrderResult();
			String orderNumber = orderData.getOrderNumber();
			ProcessResult pgResult = null;
			ImPay impay = new ImPay();
			try {
				// Connect type 1 routes to the web payment flow; every other value, including
				// unknown ones, goes to the WAP flow.
				if (orderData.getConnectType() == 1) {
					pgResult = impay.accountWeb(orderData, bkoSql);
				} else {
					pgResult = impay.accountWap(orderData, bkoSql);
				}
				// A declined payment is returned as a normal result with the OCBError code and the
				// PG message; only unexpected failures become exceptions.
				if (!pgResult.isSuccess()) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Order.OCBError"));
					returnResult.setDescription(pgResult.getMessage());
					return returnResult;
				}
				returnResult.setOrderNo(orderNumber);
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
			} catch (OrderException oe) {
				logger.error(oe.getMessage(), oe);
				throw oe;
			} catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"),
						ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
			}
			// On success the configured code set above is replaced by the literal 100, so callers
			// of this path always receive 100 whatever the success code resource holds.
			returnResult.setOrderNo(orderNumber);
			returnResult.setCode(100);
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
			return returnResult;
		} catch (OrderException ex) {
			logger.error(ex.getMessage(), ex);
			throw ex;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
					ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
		}
	}
	
	public IAccountOrderResult checkProductLimit(AccountComplxParam prodInfo, int pocType, SqlMapClient bkoSql, SqlMapClient pocSql) throws Exception {
		AccountOrderResult RTN_RES = null;
		/**
		 * 1. Receive Check
		 */

		ReceiveLimitResult limitResult = this.checkOrderLimit(prodInfo, pocType, bkoSql);
		// A missing receive-limit result is reported as a ServerError result, not thrown, so
		// callers must check the code.
		if (limitResult == null) {
			logger.debug("orderValid : \uc218\uc2e0\uc81c\ud55c \uccb4\ud06c \uacb0\uacfc \uc5d0\ub7ec");
			RTN_RES = new AccountOrderResult();
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return RTN_RES;
		}
		if (!limitResult.isCanReceive()) {
			logger.debug("orderValid : \uc218\uc2e0\uc81c\ud55c \uccb4\ud06c \uacb0\uacfc \uc218\uc2e0\uc81c\ud55c \ucd08\uacfc\ub85c \uc8fc\ubb38 \uc2e4\ud328");
			RTN_RES = new AccountOrderResult();
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ReceiverExceedLimit"));
			RTN_RES.setDescription(limitResult.getErrorMessage());

			return RTN_RES;
		}
		/**
		 * 3. SaleManagement Check
		 */
		// 판매정책 체크시 필요한 데이터를 얻어온다.
		String saleCheckData = this.getOrderKey(prodInfo);
		logger.debug("Order SaleManagement Check Data[" + saleCheckData + "]");
		Vector<AccountComplxOrderInfo> orderList = prodInfo.getOrderList();

		AccountComplxOrderInfo ACNT_COMPLX_ORD_INFO = null;

		ISaleManagementResult saleMResult = null;
		// Unlike orderMobileIMPAY, a failure to build SaleManagement here propagates to the
		// caller.
		SaleManagement sale = new SaleManagement(this.configPath);
		// When no order key is derived, the sales policy check is skipped entirely and the method
		// falls through to Success.
		if (saleCheckData != null) {
			POCInfo POC_INFO = null;
			POC_INFO = this.getPOCInfo(prodInfo.getPOCID(), pocSql);
			// 상품별 주문 수량 합계
			Hashtable<String, Integer> PROD_PARAM = new Hashtable<String, Integer>();
			Integer tempQty = null;
			String tmpProdId = "";
			for (int i = 0; i < prodInfo.getOrderList().size(); i++) {
				tempQty = null;
				ACNT_COMPLX_ORD_INFO = (AccountComplxOrderInfo) orderList.elementAt(i);

				// Quantities are summed per product ID across all order lines before any policy
				// check. For example, lines A×2, B×1, A×3 give A=5 and B=1, and each product is
				// checked once against its total. A Hashtable throws NullPointerException on a
				// null key, so a line without a product ID fails here.
				tempQty = (Integer) PROD_PARAM.get(ACNT_COMPLX_ORD_INFO.getProductID());
				if (tmpProdId == "")
					tmpProdId = ACNT_COMPLX_ORD_INFO.getProductID();
				if (tempQty == null) {
					tempQty = new Integer(ACNT_COMPLX_ORD_INFO.getQty());
					PROD_PARAM.put(ACNT_COMPLX_ORD_INFO.getProductID(), tempQty);
				} else {
					tempQty = (int) tempQty + ACNT_COMPLX_ORD_INFO.getQty();
					PROD_PARAM.remove(ACNT_COMPLX_ORD_INFO.getProductID());
					PROD_PARAM.put(ACNT_COMPLX_ORD_INFO.getProductID(), tempQty);
				}
			}
			Iterator<String> keys = PROD_PARAM.keySet().iterator();
			String key = null;
			// Hashtable key order is unspecified, so which product is checked first can vary. The
			// first result other than 100 stops the loop with the generic OrderLimit code, not the
			// policy's own message.
			while (keys.hasNext()) {
				key = keys.next();
				tempQty = PROD_PARAM.get(key);
				// 함수구분
				if (prodInfo.isEvtYN()) {
					saleMResult = sale.checkEventProduct(prodInfo.getEventID(), key, saleCheckData,
							POC_INFO.getPOCType(), tempQty, pocSql);
				} else {
					saleMResult = sale.checkNormalProduct(key, saleCheckData, POC_INFO.getPOCType(), tempQty, pocSql);
				}
				if (saleMResult.getCode() != 100) {
					RTN_RES = new AccountOrderResult();
					RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.OrderLimit"));
					RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.OrderLimit"));
					return RTN_RES;
				}
			}
		}
		RTN_RES = new AccountOrderResult();
		RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
		return RTN_RES;
	}

	/**
	 * Returns whatever the query yields, which may be null if no reservation number row matches.
	 */
	public String getRsvSendNo(AccountComplxParam orderCash, SqlMapClient bkoSql) throws SQLException {
		return (String) bkoSql.queryForObject("BKOComplxOrderInsert.getRsvSendNo", orderCash);
	}
	
	public ProcessResult setRsvSendList(AccountComplxParam orderCash, SqlMapClient bkoSql) throws OrderException {
		ProcessResult result = null;
		boolean isSuccess = false;
		ComplxOrderDao dao = new ComplxOrderDao();
		try {
			// 예약발송의 대한 멤버 설정
			Vector<AccountComplxOrderInfo> orderList = orderCash.getOrderList();
			// Every line is stamped with the reservation order number before its history row is
			// written. The loop stops at the first failed insert, and rows already written by this
			// loop are not removed here. An empty list returns success.
			for (AccountComplxOrderInfo orderInfo : orderList) {
				orderInfo.setRsvSendHistrNo(orderCash.getRsvOrdNo());
				isSuccess = dao.setRsvSendHistr(orderInfo, bkoSql);
				logger.debug("rsvHistrNo isSuccess= [" + isSuccess + "]");
				if (!isSuccess) {
					result = new ProcessResult(false);
					result.setErrorCode(ConfigReader.getResource("AccountResult.Code.RsvSendHistrInsert"));
					result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.RsvSendHistrInsert"));
					return result;
				}
			}
			result = new ProcessResult(true);
			result.setErrorCode(ConfigReader.getResource("AccountResult.Code.Success"));
			result.setErrorMessage(ConfigReader.getResource("AccountResult.Description.Success"));
		}  catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new com.brimevia.order.OrderException(ConfigReader.getResource("AccountResult.Code.SystemError"),
					ex.getMessage(), ex);
		}
		return result;
	}
	public ProcessResult setRsvOrdno(AccountComplxParam order, SqlMapClient bkoSql)  throws SQLException{
		ComplxOrderDao dao = new ComplxOrderDao();
		ProcessResult result = dao.setRsvOrdno(order, bkoSql);
		return result;
	}
	/**
	 * Noti 처리 : 기 발급된 PG_TID가 존재 하는지 체크 후 발급 여부 리턴
	 * 
	 * @param pgApprovalNumber
	 * @param pocSqlClient
	 * @return
	 */
	public boolean checkNoPgTID(String pgApprovalNumber, SqlMapClient pocSqlClient) {
		// This starts as true, and a failed lookup also sets true, so a DAO OrderException counts
		// as "already issued" and blocks a second issue. Other exceptions are not caught and
		// propagate to the caller.
		boolean isDuplicate = true;
		ComplxOrderDao dao = null;
		try {
			dao = new ComplxOrderDao();
			isDuplicate = dao.duplicateNoPgTID(pgApprovalNumber, pocSqlClient);
		} catch (OrderException oe) {
			isDuplicate = true;
		}
		return isDuplicate;
	}

	public void couponCombinationModify(String ord_no, String poc_id, String ord_seq, SqlMapClient pocSqlClient,SqlMapClient bkoSqlClient) throws ClientProtocolException, IOException, OrderException, SQLException{
		int HTTP_TIMEOUT = 5000;
		
		/**
		 * 변경 대상 리스트 조회
		 */
		
		OrderDAO dao = new OrderDAO();
		
		BKOOrderListDetailInfo detailInfo = new BKOOrderListDetailInfo();
		detailInfo.setOrderNo(ord_no);
		detailInfo.setPOCID(poc_id);
		if(ord_seq != null && ord_seq != ""){
			detailInfo.setOrderSeq(ord_seq);
		}
		// Only the lines returned here are sent for a status change; with no order sequence, all
		// lines of the order are included.
		Vector<BKOOrderListDetailInfo> modiftInfo = dao.getBKOOrderListDetailInfo(detailInfo, bkoSqlClient);
		
		/**
		 * Request DATA
		 */
		CouponBody<CouponChangeStatus> issueBody = new CouponBody<CouponChangeStatus>();
		// "modify/issueState" selects the status-change API, while couponCombination uses
		// "register" on a separate configured URL.
		issueBody.setAPIID("modify/issueState");
		issueBody.setTraceNumber(com.skplanet.combination.util.CommonUtil.makeTraceNumber());
		issueBody.setIssueServiceCode(102);
	
		CouponChangeStatus ccs = new CouponChangeStatus();
		ccs.setIssueServicecode(102);
	
		/**
		 * Coupon DATA Binding
		 */
		HashMap orderInfoMap = new HashMap();
		orderInfoMap.put("ORD_NO", ord_no);
		orderInfoMap.put("POC_ID", poc_id);
		if(ord_seq != null && !ord_seq.equals(""))
			orderInfoMap.put("POC_ID", poc_id);
		ArrayList<HashMap> rcvrinfo = (ArrayList<HashMap>) bkoSqlClient.queryForList("CpnoGenerator.selectRcvrInfo",orderInfoMap);
	
		for (BKOOrderListDetailInfo tmpInfo : modiftInfo) {
			CouponChangeInfo cci = new CouponChangeInfo();
			cci.setProductID(tmpInfo.getProductID());
			cci.setCouponNumber(tmpInfo.getCouponNumber());
			cci.setCouponStatus(tmpInfo.getCouponStatus());
			cci.setUpdateDate(DateUtil.dateToString(new Date()));
			// Receivers are matched to each coupon line by order sequence as a string, so the
			// concatenation with "" is what makes the key comparable.
			cci.setReceiver(getRcvrIdInfoList(rcvrinfo, ""+tmpInfo.getOrderSeq()));
			ccs.addModifyData(cci);
		}
		
		issueBody.addrData(ccs);
	
		/**
		 * Make Data to JSon String
		 */
		Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
		String jsonRepresentation = gson.toJson(issueBody);
		logger.debug("JSong Request = "+jsonRepresentation);
	
		String url = ConfigReader.getProperty("COMBINATION_COUPON_MODIFY_URL").toString();
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		
		JSonEntity js =new JSonEntity(jsonRepresentation,"UTF-8");
		
		post.setEntity(js);
		post.addHeader("Content-Type","application/json; charset=EUC-KR");
		post.addHeader("Accept", "application/json");
		
		// Set the timeout in milliseconds until a connection is established.
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,HTTP_TIMEOUT);
		
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,HTTP_TIMEOUT+1000);
	
		HttpResponse response;
	
			response = httpclient.execute(post);
			logger.debug("Http respone Code = "+response.getStatusLine().getStatusCode());
			// Only a 200 reply is read and parsed. The parsed response is only logged, and any
			// other status ends the method without an exception.
			if (response.getStatusLine().getStatusCode() == 200) {
				/**
				 * 전문에 담긴 Header 정보를 확인하기 위해
				 */
				for(Header hea : response.getAllHeaders()) {
					logger.debug("JSon Result : Header = "+hea.getName()+" : "+hea.getValue());
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"));
				StringBuffer sb = new StringBuffer(); 
				String resultString = null; 
				while((resultString=reader.readLine()) != null){ 
					logger.debug("==========>"+new String(resultString.getBytes("UTF-8")));
					sb.append(resultString); 
				}
				logger.debug("JSon Result : " + new String(response.toString().getBytes("UTF-8"), "UTF-8"));
	
				Type crType = new TypeToken<CouponResponse<CouponChangeResult>>() {}.getType();
				CouponResponse<CouponChangeResult> cr = null;
			
				cr = gson.fromJson(sb.toString(), crType);
				logger.debug("JSon Result Class = "+cr);
			}
		// The connection manager is released only when execute returns; an exception from execute
		// leaves this line unreached.
		httpclient.getConnectionManager().shutdown();
	}
	
	public void couponCombination(String ordNo,String pocId, String ordSeq, SqlMapClient sql,SqlMapClient bkoSql) throws ClientProtocolException, IOException, SQLException{
		int HTTP_TIMEOUT = 5000;
		/**
		 * 1. Coupon DATA Binding
		 */
		HashMap orderInfoMap = new HashMap();
		orderInfoMap.put("ORD_NO", ordNo);
		orderInfoMap.put("POC_ID", pocId);
		// An order sequence narrows every query below to that one line; null or empty means the
		// whole order.
		if(ordSeq != null && !ordSeq.equals("")){
			orderInfoMap.put("ORD_SEQ", ordSeq);
		}
		/**
		 * 2. Coupon DATA Binding
		 */
		ArrayList<CouponIssueInfo> saleCpnoInfoList = (ArrayList<CouponIssueInfo>) sql.queryForList("CpnoGenerator.selectCouponInfo",orderInfoMap);
		/**
		 * 3. 주문정보 Binding
		 */
		HashMap ordrMap = (HashMap) sql.queryForObject("CpnoGenerator.selectOrdrInfo",orderInfoMap);
		/**
		 * 4. 수신정보 Binding
		 */
		ArrayList<HashMap> rcvrinfo = (ArrayList<HashMap>) sql.queryForList("CpnoGenerator.selectRcvrInfo",orderInfoMap);
		/**
		 * 5. TraceId 생성
		 */
		new Random(System.currentTimeMillis());
		/**
		 * 6. Request DATA
		 */
		CouponBody<CouponIssue> issueBody = new CouponBody<CouponIssue>();
		// Service code 102 is set both on the envelope and on the payload, and the two are kept
		// equal.
		issueBody.setIssueServiceCode(102);
		issueBody.setAPIID("register");
		issueBody.setTraceNumber(com.skplanet.combination.util.CommonUtil.makeTraceNumber());
		CouponIssue issueData = new CouponIssue();
		issueData.setIssueServiceCode(102);
		/**
		 * 7. 구매자 정보 Binding
		 */
		ArrayList<IDInfo> ordrIdInfo = this.getOrdrIdInfoList(ordrMap);
	
		/**
		 * 8. COUPON, 구매자ID, 수신자 정보 BIND
		 */
		ArrayList<CouponIssueInfo> tmpIdInfo = new ArrayList<CouponIssueInfo>();
		for(CouponIssueInfo issuInfo : saleCpnoInfoList) {
			issuInfo.setOrder(ordrIdInfo);
			// Receivers are matched by the coupon's approval number. The same buyer ID list
			// instance is shared by every coupon in the request.
			issuInfo.setReceiverUser(this.getRcvrIdInfoList(rcvrinfo, issuInfo.getApprovalNumber()));
			tmpIdInfo.add(issuInfo);
		}
		issueData.setCouponData(tmpIdInfo);
	
		issueBody.addrData(issueData);
	
		/**
		 * 9. Make Data to JSon String
		 */
		Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
		String jsonRepresentation = gson.toJson(issueBody);
		logger.debug("Registration\n"+jsonRepresentation);
	
		/**
		 * 10.Http Connection & Registration
		 */
		String url = ConfigReader.getProperty("COMBINATION_COUPON_ISSU_URL").toString();
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		
		JSonEntity js = new JSonEntity(jsonRepresentation,"UTF-8");
		
		StringEntity stringEntity = new StringEntity(new String(jsonRepresentation.getBytes("UTF-8"),"UTF-8"),ContentType.create("application/json", "UTF-8"));
		
		post.setEntity(js);
		post.addHeader("Content-Type","application/json; charset=EUC-KR");
		post.addHeader("Accept", "application/json");
		logger.debug("he.getContentType().getName()="+stringEntity.getContentType().getName());
		logger.debug("he.getContentType().getValue()="+stringEntity.getContentType().getValue());
		new BufferedReader(new InputStreamReader(stringEntity.getContent(), "utf-8"));
		BufferedReader jsonReader = new BufferedReader(new InputStreamReader(js.getContent(), "utf-8"));
		
		logger.debug("JSon Http Post = "+post.toString() + "\n"+jsonReader.readLine());
		
		// Set the timeout in milliseconds until a connection is established.
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,HTTP_TIMEOUT);
		
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,HTTP_TIMEOUT+1000);
	
		HttpResponse response;
	
			response = httpclient.execute(post);
			logger.debug("Http respone Code = "+response.getStatusLine().getStatusCode());
			// As in the modify call, the body is parsed only on 200, and the result is logged
			// without being checked or returned.
			if (response.getStatusLine().getStatusCode() == 200) {
				/**
				 * 전문에 담긴 Header 정보를 확인하기 위해
				 */
				for(Header hea : response.getAllHeaders()) {
					logger.debug("JSon Result : Header = "+hea.getName()+" : "+hea.getValue());
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"));
				StringBuffer sb = new StringBuffer(); 
				String resultString = null; 
				while((resultString=reader.readLine()) != null){ 
					logger.debug("==========>"+new String(resultString.getBytes("EUC_KR")));
					sb.append(resultString); 
				}
				logger.debug("JSon Result : " + new String(response.toString().getBytes("UTF-8"), "UTF-8"));
	
				Type crType = new TypeToken<CouponResponse<CouponIssueResult>>() {}.getType();
				CouponResponse<CouponIssueResult> cr = null;
			
				cr = gson.fromJson(sb.toString(), crType);
				logger.debug("JSon Result Class = "+cr);
			}
		httpclient.getConnectionManager().shutdown();
		
	}

}
