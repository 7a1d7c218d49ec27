package com.brimevia.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.BKOOrderListDetailInfo;
import com.brimevia.order.dao.BKOSMSSendInfo;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.SendAuthSMS;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.log4j.Logger;

public class GifticonOrder {
	private static final Logger logger = Logger.getLogger(GifticonOrder.class);
	
	private String configPath = null;

	
	public String sendAuthNumber(String pocID, String orderNo, String receiverMDN, SqlMapClient bkoSql) throws OrderException {
		String resultValue = null;

		if ( pocID == null || orderNo == null || receiverMDN == null ) {
			logger.error("sendAuthNumber=[" + pocID + "], [" + orderNo + "], [" + receiverMDN + "] null value");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		// The length is counted in bytes of the platform default charset, so only a 10 or 11 byte
		// number passes.
		if ( receiverMDN.getBytes().length > 11 || receiverMDN.getBytes().length < 10 ) {
			logger.error("sendAuthNumber=[수신자 휴대폰 번호 too Large or Short] : " + receiverMDN);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try {
			// This only checks that the whole number parses as a long; the parsed value is not
			// kept.
			Long.parseLong(receiverMDN);
		} catch (Exception e) {
			logger.error("sendAuthNumber=[수신자 휴대폰 번호 숫자가 아님] : " + receiverMDN);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		try {
			OrderDAO orderDao = new OrderDAO();
			POCOrderInfo pocOrdInfo = orderDao.getBKOOrderInfo(orderNo, pocID, bkoSql);
			if(pocOrdInfo == null) {
				logger.error("sendAuthNumber=[조회된 주문 데이터 없음], [" + orderNo + "], [" + pocID + "]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.NotExist"), ConfigReader.getResource("AccountResult.Description.NotExist"));
			}
			logger.debug("주문 정보 =[" + pocOrdInfo.getOrderNo() + "] [" + pocOrdInfo.getOrderMDN() + "] [" + pocOrdInfo.getOrderStatus() + "] [" + pocOrdInfo.getOrderDate().toString() + "]");
			// Only orders in status IAA02 or IAA04 may get an auth number; every other status
			// throws StatusError.
			if(!pocOrdInfo.getOrderStatus().equals("IAA02") && !pocOrdInfo.getOrderStatus().equals("IAA04")) {
				logger.error("sendAuthNumber=[주문 완료 되지 않았거나, 일부 환불 상태 임], [" + orderNo + "], [" + pocID + "]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.StatusError"), ConfigReader.getResource("AccountResult.Description.StatusError"));
			}
			
			// 6자리 인증번호 생성
			SecureRandom ad = new SecureRandom();
			int authNo = ad.nextInt(999999);
			// nextInt(999999) returns 0..999998, so redrawing anything below 100000 keeps the
			// number six digits, in 100000..999998.
			while( authNo < 100000 ) {
				authNo = ad.nextInt(999999);
			}
			
			bkoSql.startTransaction();
			BKOSMSSendInfo smsInfo = new BKOSMSSendInfo();
			smsInfo.setPOCID(pocID);
			smsInfo.setOrderNo(orderNo);
			smsInfo.setSendType("CAA08");
			smsInfo.setSendMethod("CAB01");
			smsInfo.setReceiverMDN(receiverMDN);
			smsInfo.setRequestMDN("0200000001");
			smsInfo.setCid("dcd31dec");
			smsInfo.setContents("[기프티콘] 인증번호 [" + authNo + "] 입력시 기프티콘 쿠폰이 발송됩니다.");
			logger.debug("sendAuthNumber=" + smsInfo.toString());
			
			SendAuthSMS sendAuthSMS = new SendAuthSMS();
			sendAuthSMS.setPOCID(pocID);
			sendAuthSMS.setOrderNo(orderNo);
			sendAuthSMS.setReceiverMDN(receiverMDN);
			// 최대 Sequence 값을 가져온다.
			int maxSeq = orderDao.getFacebookMaxSeq(sendAuthSMS, bkoSql);
			sendAuthSMS.setSendSeq(maxSeq);
			sendAuthSMS.setAuthNumber(String.valueOf(authNo));
			logger.debug("sendAuthNumber="+sendAuthSMS.toString());
			resultValue = null;
			
			// The auth row and the SMS row are inserted in the transaction begun above and are
			// committed together.
			orderDao.insertFacebookAuthNo(sendAuthSMS, bkoSql);
			orderDao.insertBKOSMSInfo(smsInfo, bkoSql);
			bkoSql.commitTransaction();
		}
		catch(OrderException oe) {
			logger.error(oe.getMessage(), oe);
			throw oe;
		}
		catch(Exception e){
			logger.error(e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"), e);
		}
		finally {
			try {
				// This always runs, so when a failure comes before the commit, the inserts are
				// rolled back.
				bkoSql.endTransaction();
			}
			catch(SQLException sqle){
				logger.error(sqle.getMessage(), sqle);
			}
		}
		
		// On success this is always null.
		return resultValue;
	}
	
	
	/**
	 * 수신자 번호 변경 : 변경된 수신자 번호로 쿠폰 재발송 정보를 등록한다.
	 */
	public IAccountOrderResult couponReceiver(AccountParam changeData, SqlMapClient bkoSql, SqlMapClient pocSql) throws SQLException, OrderException {
		OrderDAO orderDAO = new OrderDAO();
		Vector<BKOOrderListDetailInfo> orderListDetailInfo = null;
		BKOOrderListDetailInfo orderDetailInfo = new BKOOrderListDetailInfo();
		AccountOrderResult accountOrderResult = new AccountOrderResult();
		BKOSMSSendInfo  smsSendInfo = null;
		
		bkoSql.startTransaction();
		
		Vector<AccountOrderInfo> ordList = changeData.getOrderList();
		
		// One transaction covers every order sequence. orderDetailInfo first serves as the lookup
		// key and is then replaced by the rows found.
		for (AccountOrderInfo ordLInfo : ordList) {
			orderDetailInfo.setOrderNo(changeData.getOrderNumber());
			orderDetailInfo.setOrderSeq(ordLInfo.getOrderSeq());
			orderDetailInfo.setPOCID(changeData.getPOCID());
			orderListDetailInfo = orderDAO.getBKOOrderListDetailInfo(orderDetailInfo, bkoSql);
			
			// With no detail rows, the connection is rolled back and NotExistOrder is returned
			// under the ParameterError code.
			if(orderListDetailInfo == null){
				bkoSql.getCurrentConnection().rollback();
				accountOrderResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				accountOrderResult.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.NotExistOrder"));			
				return accountOrderResult;
			}
			
			for (int k = 0;k < orderListDetailInfo.size();k++)
			{
				orderDetailInfo = orderListDetailInfo.elementAt(k);
				if ( ordLInfo.getOrderSeq() == orderDetailInfo.getOrderSeq()) {
					// The first matching row in IAC04 or IAC05 ends the whole request early with
					// that status's code.
					if (orderDetailInfo.getCouponStatus().equals("IAC04")) {
						accountOrderResult.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderDetail"));
						accountOrderResult.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.ReceiverDetail"));
						return accountOrderResult;
					}
					else if ( orderDetailInfo.getCouponStatus().equals("IAC05")){
						accountOrderResult.setCode(ConfigReader.getResource("SaleProd.code.Verify.OrderProcStatus"));
						accountOrderResult.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.OrderProcStatus"));
						return accountOrderResult;
					}
					else {
						smsSendInfo = new BKOSMSSendInfo();
						smsSendInfo.setPOCID(orderDetailInfo.getPOCID());
						smsSendInfo.setOrderNo(orderDetailInfo.getOrderNo());
						smsSendInfo.setOrderSeq(orderDetailInfo.getOrderSeq());
						smsSendInfo.setProductID(orderDetailInfo.getProductID());
						smsSendInfo.setProductSeq(orderDetailInfo.getProductSeq());
						smsSendInfo.setCouponNumber(orderDetailInfo.getCouponNumber());
						smsSendInfo.setSendType("CAA06");
						smsSendInfo.setSendMethod("CAB03");
						// The new receiver number is trimmed before it is stored.
						smsSendInfo.setReceiverMDN(ordLInfo.getReceiverMDN().trim());
						
						smsSendInfo.setRequestMDN("0200000002");
						// The cid is derived from the POC, order number, order sequence and coupon
						// number of this row.
						smsSendInfo.setCid(createCid(smsSendInfo.getPOCID(), smsSendInfo.getOrderNo(), smsSendInfo.getOrderSeq(), smsSendInfo.getCouponNumber() ));
						logger.debug("setReceiver="+smsSendInfo.toString());
						orderDAO.insertBKOSMSInfo(smsSendInfo, bkoSql);
					}
				}
			}
		}
		bkoSql.commitTransaction();
		bkoSql.endTransaction();
		
		accountOrderResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		accountOrderResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
		
		// The combination update runs only after the commit. Its failures are only logged and
		// leave the success result in place.
		try {
			GifticonComplxOrderUtil compOrdUtil = new GifticonComplxOrderUtil(GifticonOrder.logger,configPath);
			Vector<AccountOrderInfo> ordListL = changeData.getOrderList();
			for (AccountOrderInfo ordLInfoL : ordListL) {
				compOrdUtil.couponCombinationModify(changeData.getOrderNumber() ,changeData.getPOCID() ,ordLInfoL.getOrderSeq()+"" ,pocSql,bkoSql);
			}
		}
		catch(Exception e){
			logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 재발송 , POC_ID="+changeData.getPOCID()+", Error Code=999, Error Message=통합쿠폰함 쿠폰상태 변경 처리도중 예외상황 발생, ORD_NO="+changeData.getOrderNumber());
		}
		finally {
			// Code 100 is logged even when the update above threw.
			logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 재발송 , POC_ID="+changeData.getPOCID()+", Error Code=100, Error Message=통합쿠폰함 쿠폰상태 변경 처리완료, ORD_NO="+changeData.getOrderNumber());
		}

		return accountOrderResult;
	}
}
