package com.dalnovik.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.OrderException;
import com.brimevia.order.dao.BKOSMSSendInfo;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.SendAuthSMS;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.Random;

import org.apache.log4j.Logger;

public class GifticonComplxOrder {
	private static final Logger logger = Logger
	.getLogger(GifticonComplxOrder.class);
	/**
	 * 
	 * 수신자 번호로 인증 번호 전송
	 * 
	 * @param pocID 제휴사 ID
	 * @param orderNo 주문번호
	 * @param snsId SNS 회원 번호
	 * @param receiverMDN 수신자 휴대폰 번호
	 * @return String 인증 번호 리턴
	 * @throws OrderException OrderException
	 */
	public String sendAuthNumber(String pocID, String orderNo, String snsId, String receiverMDN
			,SqlMapClient bkoSqlClient) throws OrderException {
		
			if(pocID == null || orderNo == null 
					|| receiverMDN == null) {
				logger.error("sendAuthNumber=[" + pocID + "], [" + orderNo + "], [" + receiverMDN + "] null value");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			// This counts bytes in the platform default charset, so only 10 or 11 single-byte
			// characters pass.
			if(receiverMDN.getBytes().length > 11 || receiverMDN.getBytes().length < 10) {
				logger.error("sendAuthNumber=[수신자 휴대폰 번호 too Large or Short] : " + receiverMDN);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			try {
				// The parsed value is discarded. This call only rejects non-numeric input.
				Long.parseLong(receiverMDN);
			} catch (Exception lnp) {
				logger.error("sendAuthNumber=[수신자 휴대폰 번호 숫자가 아님] : " + receiverMDN);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			String resultValue = null;
			try {
				
				OrderDAO dao = new OrderDAO();
				ComplxOrderDao cmDao = new ComplxOrderDao();
				
				// 주문번호에 대한 상태를 얻어온다.
				POCOrderInfo POC_ORD_INFO  = dao.getBKOOrderInfo(orderNo, pocID,bkoSqlClient);
				if(POC_ORD_INFO == null) {
					logger.error("sendAuthNumber=[조회된 주문 데이터 없음], [" + orderNo + "], [" + pocID + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.NotExist"),
							ConfigReader.getResource("AccountResult.Description.NotExist"));
				}
				logger.debug("주문 정보 =[" + POC_ORD_INFO.getOrderNo() + "] [" + POC_ORD_INFO.getOrderMDN() + "] [" + POC_ORD_INFO.getOrderStatus() + "] [" + POC_ORD_INFO.getOrderDate().toString() + "]");
				
				// 결제 완료 또는 일부 환불 상태의 주문에만 인증번호 전송
				if(POC_ORD_INFO.getOrderStatus().equals("IAA02") 
										|| POC_ORD_INFO.getOrderStatus().equals("IAA04")) {
					
					// 인증번호 만들기 (6자리)
					int i = 0;
					// The loop discards draws below 100000, so the code always has six digits:
					// nextInt(999999) gives 0 to 999998, a draw of 4821 is retried and 523907 is
					// kept.
					Random r = new SecureRandom();
					while (i < 100000) {
						i = r.nextInt(999999);
					}
					
					bkoSqlClient.startTransaction();
					
					BKOSMSSendInfo sendInfo = new BKOSMSSendInfo();
					sendInfo.setPOCID(pocID);
					sendInfo.setOrderNo(orderNo);
					sendInfo.setSendType("CAA08");
					sendInfo.setSendMethod("CAB01");
					sendInfo.setReceiverMDN(receiverMDN);
					sendInfo.setRequestMDN("0212345678");
					sendInfo.setCid("dcd31dec");
					sendInfo.setContents("[기프티콘] 인증번호 ["+i+"] 입력시 기프티콘 쿠폰이 발송됩니다.");
					
					
					logger.debug("sendAuthNumber=" + sendInfo.toString());

					// The returned number is the same one stored in SMSAuth and sent in the
					// message text.
					resultValue = "" +i;
				
					SendAuthSMS SMSAuth = new SendAuthSMS();					
					SMSAuth.setPOCID(pocID);
					SMSAuth.setOrderNo(orderNo);
					SMSAuth.setReceiverMDN(receiverMDN);
					int maxSeq =   dao.getFacebookMaxSeq(SMSAuth, bkoSqlClient);
					SMSAuth.setSendSeq(maxSeq);
					SMSAuth.setAuthNumber(String.valueOf(i));
					
					logger.debug("sendAuthNumber=" + SMSAuth.toString());
					
					// The auth number row and the SMS row are written in one transaction and
					// committed together.
					cmDao.insertSnsAuthNo(SMSAuth, bkoSqlClient);
					
					dao.insertBKOSMSInfo(sendInfo,bkoSqlClient);
					
					// Transaction Commit.
					bkoSqlClient.getCurrentConnection().commit();
				} else {
					logger.error("sendAuthNumber=[주문 완료 되지 않았거나, 일부 환불 상태 임], [" + orderNo + "], [" + pocID + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.StatusError"),
							ConfigReader.getResource("AccountResult.Description.StatusError"));
				}
				

				
			} catch(OrderException oe) {
				logger.error(oe.getMessage(), oe);
				throw oe;
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new OrderException(ConfigReader
						.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"), e);
			} finally {
				// This also runs when the try block fails before startTransaction, for example
				// when no order is found.
				try {
					bkoSqlClient.endTransaction();
				} catch (SQLException se) {
					logger.error(se.getMessage(), se);
				}
			}

			// This is reached only after a successful commit, because every other path throws.
			return resultValue;
	}

}
