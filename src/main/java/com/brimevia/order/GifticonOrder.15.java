package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.BKOOrderListDetailInfo;
import com.brimevia.order.dao.BKOSMSSendInfo;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dao.SendAuthSMS;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Registers receiver phone numbers for an order's lines and queues one SMS record per coupon,
 * failing as a whole if any line or coupon is in an unusable state.
 */
public class GifticonOrder {
	
	private static final Logger logger = Logger.getLogger(GifticonOrder.class);
	
	/** 
	 * 수신자 휴대폰 번호 등록
	 * 
	 * <pre>
	 * 	주문에 대한 수신자 휴대폰번호를 등록하여 승인 번호 인증를 거친후 처리 되도록 한다.
	 * 	개별 주문내역 상세별로 처리필요 
	 * 	1개주문에 대해 여러 상품번호가 들어 올 수 잇담.
	 * </pre>
	 */
	public IAccountOrderResult setReceiver(AccountParam changeData, SqlMapClient bkoSql) throws OrderException
	{
		//파라메터 검증
		if(changeData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}else if(changeData.getPOCID() == null || changeData.getOrderNumber() == null) {
			logger.error("setReceiver=[" + changeData.getPOCID() + "], [" + changeData.getOrderNumber() + "] null value");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}else if(changeData.getOrderList() != null && changeData.getOrderList().size() != 0 ) {
			//상품내역별 데이터가 있고.. 수신자 HP번호 데이터가 있는지 검증
			for(int i = 0 ; i < changeData.getOrderList().size(); i++) {
		
			    Vector<AccountOrderInfo> orderList = changeData.getOrderList();
			    AccountOrderInfo oItem = orderList.elementAt(i);
			    
			    if(oItem.getReceiverMDN() == null) {
			    	//핸드폰번호 null
					logger.error("setReceiver=[수신자 휴대폰 번호 Null]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			    }else if(oItem.getReceiverMDN().getBytes().length > 11 ||  oItem.getReceiverMDN().getBytes().length < 10) {
			    	logger.error("setReceiver=[수신자 휴대폰 번호 too Large or Short] : " + oItem.getReceiverMDN());
			    	throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			    }else {
			    	//숫자확인
						try {
							// Used only to reject non-numeric input; the parsed value is
							// discarded.
							Long.parseLong(oItem.getReceiverMDN());
						}catch( Exception e) {
							logger.error("setReceiver=[수신자 휴대폰 번호 숫자가 아님] : " + oItem.getReceiverMDN() );
							throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
						}
			    }
			}
		}else {
			logger.error("setReceiver=[변경될 주문 내역 List 없음]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		AccountOrderResult returnValue = null;
		try {

			// 주문정보 조회
			OrderDAO orderDAO = new OrderDAO();
			POCOrderInfo queryOrder = orderDAO.getBKOOrderInfo( changeData.getOrderNumber() , changeData.getPOCID(), bkoSql);
			
			if(queryOrder == null) {
				//조회된 주문 정보가 없음
				logger.error("setReceiver=[조회된 주문 데이터 없음], [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
				returnValue = new AccountOrderResult();
				returnValue.setOrderNo(changeData.getOrderNumber());
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
				return returnValue;
			}
			// This runs inside the try, so a null order date or status surfaces as a
			// ParameterError OrderException rather than a raw NullPointerException.
			logger.debug("주문 정보 =[" + queryOrder.getOrderNo() +"] [" + queryOrder.getOrderMDN() +"] [" + queryOrder.getOrderStatus() +"] [" +queryOrder.getOrderDate().toString() +"]");
			
			// Only orders in IAA02 or IAA04 may take a receiver; any other status returns
			// StatusError before any write.
			if(!queryOrder.getOrderStatus().equals("IAA02") && !queryOrder.getOrderStatus().equals("IAA04")) {
				//주문 취소 또는 완료 되지 않았거나, 일부 환불 상태 임.
				logger.error("setReceiver=[주문 취소 또는 완료 되지 않았거나, 일부 환불 상태 임], ["
						+ changeData.getOrderNumber() + "], ["
						+ changeData.getPOCID() + "]");
				returnValue = new AccountOrderResult();
				returnValue.setOrderNo(changeData.getOrderNumber());
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
				return returnValue;
			}
			
			//인증번호 검증 및 요청 파라메터 검증 
			Vector<AccountOrderInfo> orderList = changeData.getOrderList();
			AccountOrderInfo item = null;

			// Every line's parameters and auth number are checked before the transaction starts,
			// so a FailAuth or ParameterError here leaves the database untouched.
			for(int i = 0; i < orderList.size(); i++) {
				item = orderList.elementAt(i);
				//파라메터 검증
				if(item.getOrderSeq() < 1 || (item.getReceiverMDN() == null && item.getReceiverEmail() == null) || item.getSendMedia() == null)
				{
					logger.error("setReceiver=[파라메터 오류], ["
							+ changeData.getOrderNumber() + "], ["
							+ changeData.getPOCID() + "], ["
							+ item.getOrderSeq() + "], ["
							+ item.getReceiverMDN() + "], ["
							+ item.getReceiverEmail() + "], ["
							+ item.getSendMedia() + "], [");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
				
				//인증 번호 검증
                if(item.getFacebookAuthNumber() == null || item.getFacebookAuthNumber().length() < 6) {
                
					logger.error("setReceiver=[파라메터 오류 인증번호 없음], ["
							+ changeData.getOrderNumber() + "], ["
							+ changeData.getPOCID() + "], ["
							+ item.getOrderSeq() + "], ["
							+ item.getReceiverMDN() + "], ["
							+ item.getFacebookAuthNumber() + "], ["
							+ item.getSendMedia() + "], [");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}

	
				SendAuthSMS sendAuthSMS = new SendAuthSMS();
				sendAuthSMS.setPOCID(changeData.getPOCID());
				sendAuthSMS.setOrderNo(changeData.getOrderNumber());
				sendAuthSMS.setReceiverMDN(item.getReceiverMDN());
				// The stored number is looked up by POCID, order number and receiver MDN. A null
				// result never equals the input, so it yields FailAuth.
				String authNo = orderDAO.getFacebookAuthNumber(sendAuthSMS, bkoSql);

				if(!item.getFacebookAuthNumber().equals(authNo))
				{
					logger.debug("setReceiver=[인증번호 불일치 또는 인증번호 입력 시간 초과]");
					returnValue = new AccountOrderResult();
					returnValue.setOrderNo(changeData.getOrderNumber());
					returnValue.setCode(ConfigReader.getResource("AccountResult.Code.FailAuth"));
					returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.FailAuth"));
					return returnValue;
				}
								
			}
			
			
			//주문 내역을 조회 하여 완료 상태 인지 확인 함.
			//주문 내역에 상태값도 있음.
			//Common data
			Vector<POCOrderList> list = null;
			POCOrderList queryList = new POCOrderList();
			
			//Order detail data
			Vector<BKOOrderListDetailInfo> detailList = null;
			BKOOrderListDetailInfo detailInfo = null;
			
			queryList.setOrderNo(changeData.getOrderNumber());
			queryList.setPOCID(changeData.getPOCID());
			
			// From here to the commit is one unit. Any early return below skips the commit, and
			// the endTransaction in finally then discards updates already made for earlier lines.
			bkoSql.startTransaction();

			//orderNumber 에 대해서 수신 HP번호 등록 처리.
			for(int i = 0; i < orderList.size(); i++) {
				item = orderList.elementAt(i);
				
				queryList = new POCOrderList();
				queryList.setOrderNo(changeData.getOrderNumber());
				queryList.setPOCID(changeData.getPOCID());
				queryList.setOrderSeq(item.getOrderSeq());
				
				list = orderDAO.getBKOOrderList(queryList, bkoSql);
				
				// An order sequence with no matching lines returns NotExist.
				if(list != null && list.size() != 0) {
					
					for(int j = 0; j < list.size(); j++) {
						
						queryList = list.elementAt(j);
						
						// Every matching line must be IAB02. One line in another state stops the
						// whole request.
						if(queryList.getOrderStatus().equals("IAB02")) {
							//완료 상태 인경우 
						}else {
							logger.error("setReceiver=[주문 내역 완료 상태가 아님], ["
							+ item.getOrderSeq() + "] , ["
							+ changeData.getOrderNumber() + "], ["
							+ changeData.getPOCID() + "]");
	
							returnValue = new AccountOrderResult();
							returnValue.setOrderNo(changeData.getOrderNumber());
							returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return returnValue;
						}
						
						//상품별 쿠폰별 상태 별로 처리되어야함. 한건 이라도 처리 불가한 상태가 있으면 처리 안함.
						
						//쿠폰 상태 체크 함.
						BKOOrderListDetailInfo boi = new BKOOrderListDetailInfo();
						boi.setPOCID(changeData.getPOCID());
						boi.setOrderNo(changeData.getOrderNumber());
						boi.setOrderSeq(queryList.getOrderSeq().intValue());
						
						Vector<BKOOrderListDetailInfo> vdetailList = orderDAO.getBKOOrderListDetailInfo(boi, bkoSql);
						
						// A null coupon list is a StatusError, but an empty list passes and simply
						// queues no SMS.
						if(vdetailList != null) {
							//check 위해 쿠폰 정보 가져 옴.
							for(int k=0;k< vdetailList.size(); k++) {
								boi = vdetailList.elementAt(k);
								
								//환불(IAC05), 사용하지 않은(IAC04) 쿠폰이 있으면 처리 안함.
									if(((boi.getCouponStatus() != null) 
										&& (boi.getCouponStatus().equals("IAC05") || boi.getCouponStatus().equals("IAC04")))){
										
										logger.error("setReceiver=[주문 내역 사용할수 없는 쿠폰이거나 승인된 쿠폰], ["
												+ item.getOrderSeq() + "] , ["
												+ changeData.getOrderNumber() + "], ["
												+ changeData.getPOCID() + "]");
		
										returnValue = new AccountOrderResult();
										returnValue.setOrderNo(changeData.getOrderNumber());
										returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
										returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
										return returnValue;
									}
								
							}			
						}else {
							logger.error("setReceiver=[주문 내역 기한 초과], ["
									+ item.getOrderSeq() + "] , ["
									+ changeData.getOrderNumber() + "], ["
									+ changeData.getPOCID() + "]");

							returnValue = new AccountOrderResult();
							returnValue.setOrderNo(changeData.getOrderNumber());
							returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return returnValue;
						}
					
						queryList.setUpdateID("order");
						queryList.setReceiverMDN(item.getReceiverMDN());
						//수신자 핸드폰 번호 업데이트
						logger.debug("setReceiver="+queryList.toString());
						// This update happens only after the line and its coupons pass, but it is
						// still undone if a later line fails.
						orderDAO.setReceiver(queryList, bkoSql);

						//수신자 핸드폰 번호 기록 상태값 변경
						logger.debug("setReceiver=주문자 휴대폰 기록 상태값 변경");
						
						BKOOrderListDetailInfo queryDetail = new BKOOrderListDetailInfo();
						queryDetail.setPOCID(queryList.getPOCID());
						queryDetail.setOrderNo(queryList.getOrderNo());
						queryDetail.setOrderSeq(queryList.getOrderSeq().intValue());
						
						// Coupons are read again after the update, and one SMS record is inserted
						// for each.
						Vector<BKOOrderListDetailInfo> detailInfoList = orderDAO.getBKOOrderListDetailInfo(queryDetail, bkoSql);
						
						//쿠폰별 SMS 발송 정보 등록
						if(detailInfoList != null) {
							for(int d=0;d<detailInfoList.size();d++) {
								queryDetail = detailInfoList.elementAt(d);
							
								BKOSMSSendInfo bsi = new BKOSMSSendInfo();
								bsi.setPOCID(queryDetail.getPOCID());
								bsi.setOrderNo(queryDetail.getOrderNo());
								bsi.setOrderSeq(queryDetail.getOrderSeq());
								bsi.setProductID(queryDetail.getProductID());
								bsi.setProductSeq(queryDetail.getProductSeq());
								bsi.setCouponNumber(queryDetail.getCouponNumber());
								bsi.setSendType("CAA02");
								bsi.setSendMethod("CAB03");
								
								// Here the number is trimmed, while the line update above stores
								// it as received.
								bsi.setReceiverMDN(item.getReceiverMDN().trim());
								bsi.setRequestMDN("0200000000");
								
								String cid = createCid(bsi.getPOCID(), bsi.getOrderNo(), bsi.getOrderSeq(), bsi.getCouponNumber());
								
								bsi.setCid(cid);
								logger.debug("setReceiver="+bsi.toString());
								orderDAO.insertBKOSMSInfo(bsi, bkoSql);
								
							}
						}
					}
				}else {
					logger.error("setReceiver=[주문 내역 데이터가 존재 하지 않음], ["
										+ item.getOrderSeq() + "] , ["
										+ changeData.getOrderNumber() + "], ["
										+ changeData.getPOCID() + "]");

					returnValue = new AccountOrderResult();
					returnValue.setOrderNo(changeData.getOrderNumber());
					returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
					returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
					return returnValue;
				}
			}	
			
			// This is reached only when every requested line and coupon passed.
			bkoSql.commitTransaction();
			
		} catch(OrderException e) {
			logger.error(e.getMessage(), e);
			// Rethrown unchanged so its own result code reaches the caller. Any other exception
			// becomes ParameterError with the cause attached.
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"), e);
		} finally {
			try {
				// A SQLException here is only logged, so it never replaces the result or the
				// exception already on its way out.
				bkoSql.endTransaction();
			} catch(SQLException e) {
				logger.error(e.getMessage(), e);
			}
		}
	
		// Every failure path returns earlier with its own code, so a successful call returns null.
		return returnValue;
	}
	
	/**
	 * Builds the SMS cid by packing the keys into fixed-width fields and hashing the result. Equal
	 * keys always give the same cid.
	 */
	private synchronized String createCid(String POCID, String OrderNo, int OrderSeq, String CouponNumber) {
		
		String str = null;
		// For example, POCID "P1", OrderNo "O1", seq 3 and coupon "C1" give "P1" padded to 6
		// characters, then "O1" padded to 14, then "00000003", then "C1" padded to 12. Longer
		// values are not cut, so the field widths then shift.
		str  = String.format("%-6s%-14s%08d%-12s", POCID, OrderNo, Integer.valueOf(BigDecimal.valueOf(OrderSeq).intValue()), CouponNumber);
		
		// The cid is the 32-bit hash as unsigned hex, with at most 8 digits; a negative hash
		// always gives exactly 8.
		str = Integer.toHexString(str.hashCode());
		
		return str;
	}

}
