package com.brimevia.order;

import com.brimevia.approval.ApprovalManagement;
import com.brimevia.approval.ApprovalParam;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.BKOOrderListDetailInfo;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCMessageInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dto.OrdCnclInfoObj;
import com.brimevia.outsidecoupon.CouponResult;
import com.brimevia.outsidecoupon.OutSideCouponManagement;
import com.dalnovik.order.GifticonComplxCancelOrder;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Order operations; this class holds the receiver change of an existing order.
 */
public class GifticonOrder {
	private static final Logger logger = Logger.getLogger(GifticonOrder.class);
	
	private String configPath		= null;

	/**
	 * Replaces the receiver of completed order rows. Each matching old row is marked changed, its
	 * outside coupons are cancelled, and a copy is inserted under a new sequence with the new
	 * receiver. Business failures come back as a result code. Invalid input and unexpected errors
	 * throw OrderException.
	 */
	public IAccountOrderResult changeReceiver(AccountParam changeData, boolean isPOC, SqlMapClient sql) throws OrderException {
		
		// 수신자 휴대폰 번호 (마지막 주문내역의 값이 모든 신규 주문내역에 사용됨)
		String mdn					= "";
		
		if (changeData == null) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		if (changeData.getPOCID() == null || changeData.getOrderNumber() == null) {
			logger.error("ChangeReceiver=[" + changeData.getPOCID() + "], [" + changeData.getOrderNumber() + "] null value");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		if (changeData.getOrderList() == null || changeData.getOrderList().size() == 0) {
			logger.error("ChangeReceiver=[변경될 주문 내역 List 없음]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		// 수신자번호 유효성 검증
		AccountOrderResult result	= null;
		for (int i = 0; i < changeData.getOrderList().size(); i++) {				
			
			Vector<AccountOrderInfo> orderList	= changeData.getOrderList();
			AccountOrderInfo accntInfo			= (AccountOrderInfo) orderList.elementAt(i);
			
			// 수신자 휴대폰 번호 체크
			if (accntInfo.getReceiverMDN() != null) {
									
				mdn = accntInfo.getReceiverMDN();

				// mdn 값이 너무 크거나 작은경우 오류
				if (accntInfo.getReceiverMDN().getBytes().length > 11 ||  accntInfo.getReceiverMDN().getBytes().length < 10) {
					logger.error("ChangeReceiver=[수신자 휴대폰 번호 too Large or Short] : " + accntInfo.getReceiverMDN());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
				
				// Black List 검사
				if ( !isPOC ) {
					
					LimitResult checkBlackList  = checkBlackListBko(changeData, sql);
					
					// Code 9000 returns the BlackList result before any order data is read or
					// changed. Both branches make the same call with the whole request, so it
					// repeats for each entry.
					if (checkBlackList.getErrorCode() == 9000) {
						result = new AccountOrderResult();
						result.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
						result.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));
						return result;
					}
				} else {
					LimitResult checkBlackList  = checkBlackListBko(changeData, sql);
					if (checkBlackList.getErrorCode() == 9000) {
						result = new AccountOrderResult();
						result.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
						result.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));
						return result;
					}
				}
				
				// This runs after the length and black list checks, so a request the black list
				// rejects returns BlackList even when a number is not numeric.
				try {
                    Long.parseLong(accntInfo.getReceiverMDN());
                }
                catch(Exception e) {
                    logger.error("ChangeReceiver=[수신자 휴대폰 번호 숫자가 아님] : " + accntInfo.getReceiverMDN());
                    throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
                }
			}
			else {
				logger.error("ChangeReceiver=[수신자 휴대폰 번호 Null]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
		}			
		try {
			OrderDAO dao							= new OrderDAO();	
			
			POCOrderInfo pocInfo		= null;	
			
			pocInfo			= dao.getBKOOrderInfo(changeData.getOrderNumber(), changeData.getPOCID(), sql);
			if (pocInfo == null) {
				logger.error("ChangeReceiver=[조회된 주문 데이터 없음], [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
				result = new AccountOrderResult();
				result.setOrderNo(changeData.getOrderNumber());
				result.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				result.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
				return result;
			}
			
			logger.debug("주문 정보 =[" + pocInfo.getOrderNo() + "] [" + pocInfo.getOrderMDN() + "] [" + pocInfo.getOrderStatus() + "] [" + pocInfo.getOrderDate().toString() + "]");
			// Only orders in status IAA02 or IAA04 can change receiver. Any other status returns
			// StatusError with nothing changed.
			if (!(pocInfo.getOrderStatus().equals("IAA02") || pocInfo.getOrderStatus().equals("IAA04"))) {
				logger.error("ChangeReceiver=[주문 완료 되지 않았거나, 일부 환불 상태 임], [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
				result = new AccountOrderResult();
				result.setOrderNo(changeData.getOrderNumber());
				result.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
				result.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
				return result;
			}

			Vector<POCOrderList> orderMergeList		= new Vector<POCOrderList>();
			
			// 주문내역 파라메터 검증
			Vector<AccountOrderInfo> paramList	= changeData.getOrderList();
			AccountOrderInfo paramInfo			= null;
			for (int i = 0; i < paramList.size(); i++) {
				paramInfo			= (AccountOrderInfo) paramList.elementAt(i);
				// Each entry needs an order seq of at least 1, a send media, and at least an MDN
				// or an email. The MDN is already required by the loop above.
				if (paramInfo.getOrderSeq() < 1 || (paramInfo.getReceiverMDN() == null && paramInfo.getReceiverEmail() == null) || paramInfo.getSendMedia() == null) {
					logger.error("ChangeReceiver=[파라메터 오류], [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "], [" + paramInfo.getOrderSeq()+ "], [" + paramInfo.getReceiverMDN()+ "], [" + paramInfo.getReceiverEmail()+ "], [" + paramInfo.getSendMedia() + "], [");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			}
			
			POCOrderList seqInfo				= new POCOrderList();
			seqInfo.setOrderNo(changeData.getOrderNumber());
			seqInfo.setPOCID(changeData.getPOCID());
			
			// 차감식쿠폰 사용처리 (마지막 주문내역 순번 기준)
			GifticonComplxCancelOrder ordObj = new GifticonComplxCancelOrder(configPath);
			// paramInfo is the last entry left by the loop above, so the deduction uses the last
			// requested sequence. A code other than 100 rolls back the current connection and
			// returns that code and description.
			InqueryResult minusCpnoUseResult = ordObj.minusCpnoUse(changeData.getOrderNumber(), changeData.getPOCID(), String.valueOf(paramInfo.getOrderSeq()), "ECA15", sql);
			if (minusCpnoUseResult.getCode() != 100) {
				logger.info("차감식쿠폰 사용처리 실패 : CODE[" + minusCpnoUseResult.getCode() + "], Message[" + minusCpnoUseResult.getDesciption() + "]");
				sql.getCurrentConnection().rollback();
				result = new AccountOrderResult();
				result.setCode(minusCpnoUseResult.getCode());
				result.setDescription(minusCpnoUseResult.getDesciption());
				return result;
			}
			logger.info("차감식쿠폰 사용처리 성공 : CODE[" + minusCpnoUseResult.getCode() + "], Message[" + minusCpnoUseResult.getDesciption() + "]");
			
			// This is read once. New sequences count up from this value across all requested
			// entries.
			int orderNoSeq = dao.getMaxOrderSeqOrerLIst(seqInfo, sql);
			
			for (int i = 0; i < changeData.getOrderList().size(); i++) {
				Vector<AccountOrderInfo> orderList	= changeData.getOrderList();
				AccountOrderInfo accntInfo			= (AccountOrderInfo) orderList.elementAt(i);
				POCOrderList poInfo				= new POCOrderList();
				poInfo.setOrderNo(changeData.getOrderNumber());
				poInfo.setPOCID(changeData.getPOCID());
				poInfo.setOrderSeq(accntInfo.getOrderSeq());
				
				// One requested sequence can match several rows, and each is replaced by its own
				// new row.
				Vector<POCOrderList> orderMList 			= dao.getBKOOrderList(poInfo, sql);
				
				if (orderMList != null && orderMList.size() != 0) {
					POCMessageInfo poMessageInfo = null;
					for (int j = 0; j < orderMList.size(); j++) {
						POCOrderList orderMInfo = orderMList.elementAt(j);
						// Every matching row must be IAB02. Rows handled earlier in this request
						// may already be updated when this returns.
						if (!orderMInfo.getOrderStatus().equals("IAB02")) {
							logger.error("ChagneReceiver=[주문 내역 완료 상태가 아님], [" + accntInfo.getOrderSeq() + "] , [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
							result = new AccountOrderResult();
							result.setOrderNo(changeData.getOrderNumber());
							result.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							result.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return result;
						}
						BKOOrderListDetailInfo bordliInfo 	= new BKOOrderListDetailInfo();
						bordliInfo.setPOCID(changeData.getPOCID());
						bordliInfo.setOrderNo(changeData.getOrderNumber());
						bordliInfo.setOrderSeq(orderMInfo.getOrderSeq().intValue());
						Vector<BKOOrderListDetailInfo> blist 	= dao.getBKOOrderListDetailInfo(bordliInfo, sql);
						// A null detail list ends the request with StatusError.
						if (blist == null) {
							logger.error("ChagneReceiver=[주문 내역 기한 초과], [" + accntInfo.getOrderSeq() + "] , [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
							result = new AccountOrderResult();
							result.setOrderNo(changeData.getOrderNumber());
							result.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							result.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return result;
						}
						
						for (int k = 0; k < blist.size(); k++) {
							BKOOrderListDetailInfo bkoinfo = blist.elementAt(k);
							// Detail rows with no coupon status skip the outside coupon handling.
							if (bkoinfo.getCouponStatus() != null) {
								if (!bkoinfo.getCouponStatus().equals("IAC05") && !bkoinfo.getCouponStatus().equals("IAC04")) {
									OrdCnclInfoObj detParam = new OrdCnclInfoObj();
									detParam.setPoc_id(changeData.getPOCID());
									detParam.setOrd_no(changeData.getOrderNumber());
									detParam.setOrd_seq(orderMInfo.getOrderSeq().intValue());
									detParam.setProd_id(bkoinfo.getProductID());
									detParam.setProd_seq(bkoinfo.getProductSeq());
									List<OrdCnclInfoObj> osideList = dao.getProductListForOutSideCoupon(detParam, sql);

									if (osideList != null) {
										OrdCnclInfoObj osideProd = null;
										String sessionUrl = null;
										String url = null;
										for (int ii = 0; ii < osideList.size(); ii++) {
											osideProd = osideList.get(ii);
											//1-1. 서비스ID 로조회(세션url조회)
											HashMap<String, String> returnUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA01", sql);
											if (returnUrl != null && returnUrl.get("CPCO_URL") != null) {
												sessionUrl = returnUrl.get("CPCO_URL");
											} else {
												// 세션url이 없으면 다음 외부쿠폰으로
												continue;
											}
											//1-2. 서비스ID 로조회(취소url조회)
											returnUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA04", sql);
											url       = returnUrl.get("CPCO_URL");
											CouponResult cr = OutSideCouponManagement.cancelCoupon(sessionUrl, url, osideProd.getCpno());
											// Code 500 returns at once, without recovering coupons
											// cancelled earlier in this list. Codes 400, 420 and
											// 700 are only logged and skip the cancel approval.
											// Any other code but 100 recovers and returns.
											if (cr.getErrorCode().equals("500")) {
												logger.info("외부쿠폰 이미 사용됨 =" + cr.getErrorCode());
												result = new AccountOrderResult();
												result.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailOutSideCoupon"));
												result.setDescription("이미 사용되었거나, 유효기간이 만료된 외부쿠폰입니다.");
												return result;
												
											} else if (cr.getErrorCode().equals("400") || cr.getErrorCode().equals("420") || cr.getErrorCode().equals("700")) {
												logger.info("외부쿠폰 상태 코드 =" + cr.getErrorCode());
											} else if (!cr.getErrorCode().equals("100")) {
												logger.error("CancelOrder=외부 쿠폰 구매 비활성화 실패=[" + cr.getErrorCode() + "],[" + cr.getErrorMessage() + "],[" + osideProd.getPoc_id() + "],[" + osideProd.getOrd_no() + "],[" + osideProd.getOrd_seq() + "],[" + osideProd.getCpno() + "]");
												result = new AccountOrderResult();
												result.setOrderNo(changeData.getOrderNumber());
												result.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailOutSideCoupon"));
												result.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailOutSideCoupon"));

												// 이미 취소 처리한 외부쿠폰 복원
												String recoveryUrl = null;
												// Every coupon of this list is recovered, up to and
												// including the one that just failed. Recovery codes
												// 500, 300, 200 and 999 skip the approval and the
												// history insert.
												for (int x = 0; x <= ii; x++) {
													osideProd = osideList.get(x);
													HashMap<String, String> returnRecoveryUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA07", sql);
													if (returnRecoveryUrl != null && returnRecoveryUrl.get("CPCO_URL") != null) {
														recoveryUrl = returnRecoveryUrl.get("CPCO_URL");
														CouponResult recResult = OutSideCouponManagement.recoveryCoupon(sessionUrl, recoveryUrl, osideProd.getCpno());
														logger.debug("Recovery Result="+recResult.toString());
														if (recResult.getErrorCode().equals("500") || recResult.getErrorCode().equals("300") || recResult.getErrorCode().equals("200") || recResult.getErrorCode().equals("999")) {
															continue;
														}
														else {
															ApprovalParam aprParam = new ApprovalParam();
															aprParam.setCpco(returnRecoveryUrl.get("CPCO_ID"));
															aprParam.setCouponNumber(osideProd.getCpno());
															String approvalResult = ApprovalManagement.doApproval(aprParam.getParam(), sql);
															logger.debug(approvalResult);

															// 쿠폰변경이력 삽입
															BKOOrderListDetailInfo deInfo = new BKOOrderListDetailInfo();
															deInfo.setPOCID(changeData.getPOCID());
															deInfo.setOrderNo(changeData.getOrderNumber());
															deInfo.setOrderSeq(x);
															Vector<BKOOrderListDetailInfo> outsideList = dao.getBKOOrderListDetailInfo(deInfo, sql);
															if (outsideList != null && outsideList.size() > 0) {
																for (int xx = 0; xx < outsideList.size(); xx++) {
																	deInfo = (BKOOrderListDetailInfo) outsideList.elementAt(xx);
																	// The coupon being recovered is skipped. Every other
																	// coupon of the detail rows gets a history row with
																	// status IAC03 and the next reg seq.
																	if (!deInfo.getCouponNumber().equals(osideProd.getCpno())) {
																		int maxValue = dao.getBKOMaxCouponChangeSeq(deInfo.getCouponNumber(), sql);
																		maxValue++;
																		deInfo.setRegSeq(maxValue);
																		deInfo.setCouponStatus("IAC03");
																		logger.debug("ChagneReceiver=쿠폰변경이력 Param:" + deInfo.toString());
																		dao.insertBKOCouponChange(deInfo, sql);
																	} else {
																		// 현재 취소를 진행중이 쿠폰이므로 넘김
																		continue;
																	}
																}
															}
														}
													}
												}
												
												return result;
											} else {
												//외부쿠폰 성공하면 취소에 대한 기본 승인처리하고 넘어감
												ApprovalParam aprParam = new ApprovalParam();
												// returnUrl now holds the DFA04 lookup, so CPCO_ID
												// comes from the cancel URL row.
												aprParam.setCpco(returnUrl.get("CPCO_ID"));
												aprParam.setCouponNumber(osideProd.getCpno());
												String approvalResult = ApprovalManagement.cancelApproval(aprParam.getParam(), sql);
												logger.debug(approvalResult);
											}
										}
									}
								} else {
									// Coupons in status IAC05 or IAC04 must have an outside coupon
									// entry, and only the first entry is cancelled.
									OrdCnclInfoObj detParam = new OrdCnclInfoObj();
									detParam.setPoc_id(changeData.getPOCID());
									detParam.setOrd_no(changeData.getOrderNumber());
									detParam.setOrd_seq(orderMInfo.getOrderSeq().intValue());
									detParam.setProd_id(bkoinfo.getProductID());
									detParam.setProd_seq(bkoinfo.getProductSeq());
									List<OrdCnclInfoObj> osideList = dao.getProductListForOutSideCoupon(detParam, sql);

									if (osideList == null) {
										//사용할 수 없는 쿠폰이거나 승인된 쿠폰
										logger.error("ChagneReceiver=[주문 내역 사용할수 없는 쿠폰이거나 승인된 쿠폰], [" + accntInfo.getOrderSeq() + "] , [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
										result = new AccountOrderResult();
										result.setOrderNo(changeData.getOrderNumber());
										result.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
										result.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
										return result;
									} else {
										OrdCnclInfoObj osideProd = null;
										String sessionUrl = null;
										String url = null;
										osideProd = osideList.get(0);
										//1-1. 서비스ID 로조회(세션url조회)
										HashMap<String, String> returnUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA01", sql);
										if (returnUrl != null && returnUrl.get("CPCO_URL") != null) {
											sessionUrl = returnUrl.get("CPCO_URL");
										} else {
											// 세션url이 없으면 다음 주문상세로
											continue;
										}
										//1-2. 서비스 ID 로조회(취소url조회)
										returnUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA04", sql);
										url       = returnUrl.get("CPCO_URL");
										CouponResult cr = OutSideCouponManagement.cancelCoupon(sessionUrl, url, osideProd.getCpno());
										// On this path any code other than 100 fails the request.
										// The recovery below approves each coupon whatever the
										// recovery result is.
										if (!cr.getErrorCode().equals("100")) {
											logger.error("CancelOrder=외부 쿠폰 구매 비활성화 실패=[" + cr.getErrorCode() + "],[" + cr.getErrorMessage() + "],[" + osideProd.getPoc_id() + "],[" + osideProd.getOrd_no() + "],[" + osideProd.getOrd_seq() + "],[" + osideProd.getCpno() + "]");
											result = new AccountOrderResult();
											result.setOrderNo(changeData.getOrderNumber());
											result.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailOutSideCoupon"));
											result.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailOutSideCoupon"));

											// 외부쿠폰 복원
											String recoveryUrl = null;
											for (int x = 0; x <= k; x++) {
												osideProd = osideList.get(x);
												returnUrl = OrderDAO.getOutsideCouponUrl(osideProd.getProd_id(), osideProd.getS_ord_dy(), "DFA07", sql);
												if (returnUrl != null && returnUrl.get("CPCO_URL") != null) {
													recoveryUrl = returnUrl.get("CPCO_URL");
													CouponResult recResult = OutSideCouponManagement.recoveryCoupon(sessionUrl, recoveryUrl, osideProd.getCpno());
													logger.debug("Recovery Result="+recResult.toString());
													ApprovalParam aprParam = new ApprovalParam();
													aprParam.setCpco(returnUrl.get("CPCO_ID"));
													aprParam.setCouponNumber(osideProd.getCpno());
													String approvalResult = ApprovalManagement.doApproval(aprParam.getParam(), sql);
													logger.debug(approvalResult);

													// 쿠폰변경이력 삽입
													BKOOrderListDetailInfo deInfo = new BKOOrderListDetailInfo();
													deInfo.setPOCID(changeData.getPOCID());
													deInfo.setOrderNo(changeData.getOrderNumber());
													deInfo.setOrderSeq(x);
													Vector<BKOOrderListDetailInfo> outsideList = dao.getBKOOrderListDetailInfo(deInfo, sql);
													if (outsideList != null && outsideList.size() > 0) {
														for (int xx = 0; xx < outsideList.size(); xx++) {
															deInfo = (BKOOrderListDetailInfo) outsideList.elementAt(xx);
															if (!deInfo.getCouponNumber().equals(osideProd.getCpno())) {
																int maxValue = dao.getBKOMaxCouponChangeSeq(deInfo.getCouponNumber(), sql);
																maxValue++;
																deInfo.setRegSeq(maxValue);
																deInfo.setCouponStatus("IAC03");
																logger.debug("ChagneReceiver=쿠폰변경이력 Param:" + deInfo.toString());
																dao.insertBKOCouponChange(deInfo, sql);
															} else {
																// 현재 취소를 진행중이 쿠폰이므로 넘김
																continue;
															}
														}
													}
												}
											}
											
											return result;
										} 
										//외부쿠폰 성공하면 취소에 대한 기본 승인처리하고 넘어감
										ApprovalParam aprParam = new ApprovalParam();
										aprParam.setCpco(returnUrl.get("CPCO_ID"));
										aprParam.setCouponNumber(osideProd.getCpno());
										String approvalResult = ApprovalManagement.cancelApproval(aprParam.getParam(), sql);
										logger.debug(approvalResult);
									}																						
								}
							}
						}

						// The outside coupon cancels above run outside this transaction. A
						// transaction is started for each old row. Nothing is durable until
						// commitTransaction below, and any return or exception before it leaves
						// the finally block to end the transaction uncommitted.
						sql.startTransaction();
						
						// Old rows are marked IAB08 for POC requests and IAB07 otherwise, and
						// their details become IAC05.
						if (isPOC) {
							orderMInfo.setOrderStatus("IAB08");
						} else {
							orderMInfo.setOrderStatus("IAB07");
						}
						
						orderMInfo.setUpdateID("order");
						dao.updateOrderListStatus(orderMInfo, sql);
						logger.debug("ChagneReceiver=기존 주문내역 상태값 변경");
						
						//상태값을 변경하면 주문 상세도 변경
						BKOOrderListDetailInfo bkodetailInfo = new BKOOrderListDetailInfo();
						bkodetailInfo.setOrderNo(orderMInfo.getOrderNo());
						bkodetailInfo.setPOCID(orderMInfo.getPOCID());
						bkodetailInfo.setOrderSeq(orderMInfo.getOrderSeq().intValue());
						bkodetailInfo.setCouponStatus("IAC05");
						bkodetailInfo.setUpdateID("order");
						dao.updateOrderDetail(bkodetailInfo, sql);
						logger.debug("ChangeReceiver=기존 주문상세 상태값 변경");
						
						
						//쿠폰 발송시에는 무조건 히스토리를 쌓자
						BKOOrderListDetailInfo flInfo = new BKOOrderListDetailInfo();
						flInfo.setPOCID(orderMInfo.getPOCID());
						flInfo.setOrderNo(orderMInfo.getOrderNo());
						flInfo.setOrderSeq(orderMInfo.getOrderSeq().intValue());
						Vector<BKOOrderListDetailInfo> fList	= dao.getBKOOrderListDetailInfo(flInfo, sql);
						// 쿠폰 변경이력 테이블 삽입
						// 해당 고객의 기존 쿠폰정보에 대한 변경이력내역 추가
						if (fList != null && fList.size() > 0) {
							for (int j2 = 0; j2 < fList.size(); j2++) {
								flInfo = (BKOOrderListDetailInfo) fList.elementAt(j2);
								// The next reg seq is the stored maximum for the coupon number
								// plus one. A maximum of 2 gives 3.
								int maxValue = dao.getBKOMaxCouponChangeSeq(flInfo.getCouponNumber(), sql);
								maxValue++;
								flInfo.setRegSeq(maxValue);
								flInfo.setCouponStatus("IAC10");
								logger.debug("ChangeReceiver=쿠폰변경이력 Param:" + flInfo.toString());
								dao.insertBKOCouponChange(flInfo, sql);
							}
						}
						logger.debug("ChangeReceiver=쿠폰변경내역 저장");
						
						// 해당 변경건에대한 Message정보
						POCMessageInfo msgMessageInfo 	= new POCMessageInfo();
						msgMessageInfo.setPOCID(orderMInfo.getPOCID());
						msgMessageInfo.setOrderNo(orderMInfo.getOrderNo());
						msgMessageInfo.setOrderSeq(orderMInfo.getOrderSeq());
						// This is read while orderMInfo still holds the old sequence. The message
						// is later copied to the sequence of the new row, and no message row is
						// written when none is found.
						msgMessageInfo 	= dao.getBKOOrderListMessage(msgMessageInfo, sql);
						
						// The updated old row object is reused as the new row, now IAB02.
						orderMInfo.setOrderStatus("IAB02");
						// 부모주문 순번 설정
						orderMInfo.setParentOrderSeq(orderMInfo.getOrderSeq());
						// Max seq 주문번호 +1을 설정
						orderMInfo.setOrderSeq(++orderNoSeq);
						// Every new row gets mdn, the receiver number of the last entry in the
						// request, not the number of this entry.
						orderMInfo.setReceiverMDN(mdn);
						// A null or empty email keeps the email of the old row on the new row. A
						// null SMS message keeps the old message.
						if (accntInfo.getReceiverEmail() != null && !accntInfo.getReceiverEmail().equals("")) {
							orderMInfo.setReceiverEMail(accntInfo.getReceiverEmail());
						}
						
						orderMInfo.setSendMediaType(accntInfo.getSendMedia());
						// 문자 고객입력 메시지
						if(accntInfo.getSmsMessage() != null){
							orderMInfo.setSmsMessage(accntInfo.getSmsMessage());
						}
						// The new row starts with a process count of 0 and insert ID "order", and
						// its update ID is cleared.
						orderMInfo.setProcessCount(0);
						// 재발송 요청 정보 설정
						orderMInfo.setResendCauseType(accntInfo.getResendType());
						orderMInfo.setResendMediaType(accntInfo.getResendMediaType());
						orderMInfo.setResendRequestType(accntInfo.getResendRequestType());
						orderMInfo.setResendRequester(accntInfo.getResendRequesterID());
						orderMInfo.setUpdateID(null);
						orderMInfo.setInsertID("order");
						// 수신자 회원정보 설정
						orderMInfo.setRcvrMbrId( accntInfo.getRcvrMbrId() );
						orderMInfo.setRcvrMbrNo( accntInfo.getRcvrMbrNo() );
						
						dao.insertBKOChangeReceiverOrderList(orderMInfo, sql);
						
						// Message정보를 생성
						if (msgMessageInfo != null) {
							msgMessageInfo.setOrderSeq(orderMInfo.getOrderSeq());
							dao.insertBKOOrderMessageList(msgMessageInfo, sql);
						}
						logger.debug("ChagneReceiver 신규 주문내역 입력");
						orderMergeList.add(orderMInfo);
						// This uses the new sequence set above.
						dao.updateDiscntCpnDetChanOrdSeq(orderMInfo, sql);
					}												
					
				} else {
					logger.error("ChagneReceiver=[주문 내역 데이터가 존재 하지 않음], [" + accntInfo.getOrderSeq() + "] , [" + changeData.getOrderNumber() + "], [" + changeData.getPOCID() + "]");
					result = new AccountOrderResult();
					result.setOrderNo(changeData.getOrderNumber());
					result.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
					result.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
					return result;
				}
			}
			
			// DB 처리 COMMIT
			sql.commitTransaction();
			
			// 수신자 변경 재발송 정보 등록
			try {
				
				// This runs after the commit, so a failure here throws DatabaseError while the
				// receiver change stays committed.
				dao.insertPipeChangeReceiver(orderMergeList, sql);
				
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), e);
			}
							
			result 	= new AccountOrderResult();				
			result.setOrderNo(changeData.getOrderNumber());
			result.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
			result.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
			
		} catch (OrderException oe) {
			logger.error(oe.getMessage(), oe);
			throw oe;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"), ex);
		} finally {
			try {
				// A failure while ending the transaction is only logged.
				sql.endTransaction(); 
			} catch(SQLException exx) {
				logger.error(exx.getMessage(), exx);
			}
		}
		
		// This runs after the transaction has ended. It handles each requested entry with its
		// requested sequence, not the new one. Exceptions are logged and the success result is
		// still returned.
		try {
			
			GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, configPath);
			
			Vector<AccountOrderInfo> orderList = changeData.getOrderList();
			for (AccountOrderInfo ordLInfo : orderList) {
				complxOrderUtil.couponCombinationModify(changeData.getOrderNumber(), changeData.getPOCID(), String.valueOf(ordLInfo.getOrderSeq()), sql, sql);
			}
			
			return result;
		} catch(Exception e) {
			// 수신자변경에 의한 재발송 처리 중 예외 발생이 되도 처리를 해야 하기 때문...
			logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 수신자변경 재발송 , POC_ID=" + changeData.getPOCID() + ", Error Code=999, Error Message=통합쿠폰함 쿠폰상태 변경 처리도중 예외상황 발생, ORD_NO=" + changeData.getOrderNumber());
			return result;
		} finally {
			// Code 100 is logged on both paths, including after an exception.
			logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 수신자변경 재발송 , POC_ID=" + changeData.getPOCID() + ", Error Code=100, Error Message=통합쿠폰함 쿠폰상태 변경 처리완료, ORD_NO=" + changeData.getOrderNumber());
		}
	}
}
