package com.brimevia.order;

import com.brimevia.approval.ApprovalManagement;
import com.brimevia.approval.ApprovalParam;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.coupon.CouponGenerator;
import com.brimevia.order.coupon.OutSideCouponInfo;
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
 * 기프티콘 주문 API 클래스
 * 
 */
public class GifticonOrder {

	private static final Logger logger = Logger.getLogger(GifticonOrder.class);
	
	private String configPath = null;
	
	/**
	 * 수신자번호를 변경하고 기존 주문내역과 쿠폰은 취소 처리한다.
	 * 즉, 수신자 정보가 변경된 내역에 대해서는 주문을 새로 생성한다.
	 * @param orderParam	수신자 번호 변경조건
	 * @param isPOCServer	POC 서버 요청 여부
	 * @param sqlClient		POC DB Connection
	 * @param sqlClientBKO	BKO DB Connection
	 * @return AccountOrderResult	수신자 변경 처리 결과
	 * @throws OrderException
	 */
	public IAccountOrderResult changeReceiver(AccountParam orderParam, boolean isPOCServer, SqlMapClient sqlClient, SqlMapClient sqlClientBKO) 
			throws OrderException {
		AccountOrderResult orderResult = null;
		// 새 주문내역에 설정할 수신자 휴대폰 번호
		String receiverMDN = "";
		
		// Missing input throws OrderException instead of returning a result. Later business
		// failures return a result with a code.
		if (orderParam == null ) {
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		} else if ( orderParam.getPOCID() == null || orderParam.getOrderNumber() == null) {
			logger.error("ChangeReceiver=[" + orderParam.getPOCID() + "], [" + orderParam.getOrderNumber() + "] null value");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		// A null or empty change list is rejected, so the loops below always have at least one
		// entry.
		if ( orderParam.getOrderList() == null || orderParam.getOrderList().size() == 0 ) {
			logger.error("ChangeReceiver=[변경될 주문 내역 List 없음]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		
		// 수신자길이 유효성 체크
		for ( int i = 0; i < orderParam.getOrderList().size(); i++) {
			Vector<AccountOrderInfo> temp = orderParam.getOrderList();
			AccountOrderInfo detail = (AccountOrderInfo)temp.elementAt(i);
			if ( detail.getReceiverMDN() != null ) {
				receiverMDN = detail.getReceiverMDN();
				// The MDN must be 10 or 11 bytes long, checked in the platform default charset. A
				// digit string like 01012345678 is 11 bytes.
				if ( detail.getReceiverMDN().getBytes().length > 11 || detail.getReceiverMDN().getBytes().length < 10 ) {
					logger.error("ChangeReceiver=[수신자 휴대폰 번호 too Large or Short] : " + detail.getReceiverMDN());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
							, ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
				
				// The blacklist check runs for every list entry with the same orderParam, before
				// the numeric check. The POC server uses the POC DB and other callers use the BKO
				// DB.
				if ( isPOCServer ) {
					// 블랙리스트 조회
					LimitResult limitResult = this.checkBlackList(orderParam, sqlClient);
					// 9000 marks a blacklisted member. The result carries no order number and
					// nothing has been changed yet.
					if ( limitResult.getErrorCode() == 9000 ) {
						// 블랙리스트 회원 주의
						orderResult = new AccountOrderResult();
						orderResult.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
						orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));
						return orderResult;
					}
				} else {
					LimitResult limitResult = this.checkBlackListBko(orderParam, sqlClientBKO);
					if ( limitResult.getErrorCode() == 9000 ) {
						// 블랙리스트 회원 주의
						orderResult = new AccountOrderResult();
						orderResult.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
						orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));
						return orderResult;
					}
				}
				
				
				// Rejects MDNs that Long cannot parse. The value is only checked, not kept.
				try {
					Long.parseLong(detail.getReceiverMDN());
				} catch (Exception ne) {
					logger.error("ChangeReceiver=[수신자 휴대폰 번호 숫자가 아님] : " + detail.getReceiverMDN());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
							, ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			} else {
				logger.error("ChangeReceiver=[수신자 휴대폰 번호 Null]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
						, ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
		}
		
		try {
			
			OrderDAO order = new OrderDAO();
			POCOrderInfo bkoOrderInfo = order.getBKOOrderInfo( orderParam.getOrderNumber(), orderParam.getPOCID(), sqlClientBKO);

			// An unknown order returns NotExist with the order number set, rather than throwing.
			if ( bkoOrderInfo == null ) {
				logger.error("ChangeReceiver=[조회된 주문 데이터 없음], [" + orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "]");
				orderResult = new AccountOrderResult();
				orderResult.setOrderNo(orderParam.getOrderNumber());
				orderResult.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
				return orderResult;
			}
			
			logger.debug("주문 정보 =[" + bkoOrderInfo.getOrderNo() + "] [" + bkoOrderInfo.getOrderMDN() + "] [" + bkoOrderInfo.getOrderStatus() + "] [" + bkoOrderInfo.getOrderDate().toString() + "]");
			
			// 주문 정보 주문내역 상태검증 orderStatus (IAA02 : 주문 완료	IAA04 : 일부 환불)
			if ( !bkoOrderInfo.getOrderStatus().equals("IAA02") && !bkoOrderInfo.getOrderStatus().equals("IAA04") ) {
				logger.error("ChangeReceiver=[주문 완료 되지 않았거나, 일부 환불 상태 임], [" + orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "]");
				orderResult = new AccountOrderResult();
				orderResult.setOrderNo(orderParam.getOrderNumber());
				orderResult.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
				orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
				return orderResult;
			}
			
			Vector<POCOrderList> orderList = new Vector<POCOrderList>();
			Vector<AccountOrderInfo> accountList = orderParam.getOrderList();
			AccountOrderInfo accountOrderInfo = null;
			for ( int i = 0; i < accountList.size(); i++ ) {
				accountOrderInfo = (AccountOrderInfo)accountList.elementAt(i);
				// Every entry needs a sequence of at least 1, an MDN or an email, and a send
				// media. One bad entry throws before any coupon or DB change.
				if ( accountOrderInfo.getOrderSeq() < 1 ||
						((accountOrderInfo.getReceiverMDN() == null) && (accountOrderInfo.getReceiverEmail() == null)) ||
						accountOrderInfo.getSendMedia() == null ) {
					logger.error("ChangeReceiver=[파라메터 오류], [" + orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "], ["
							+ accountOrderInfo.getOrderSeq() + "], [" + accountOrderInfo.getReceiverMDN() + "], ["
							+ accountOrderInfo.getReceiverEmail() + "], [" + accountOrderInfo.getSendMedia() + "], [");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
							, ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}	
			}
				
			POCOrderList pocOrderList = null;
			POCOrderList queryPOCOrderList = new POCOrderList();
			Vector<BKOOrderListDetailInfo> orderListDetail = null;
			BKOOrderListDetailInfo orderListDetailInfo = null;

			queryPOCOrderList.setOrderNo(orderParam.getOrderNumber());
			queryPOCOrderList.setPOCID(orderParam.getPOCID());

			// 차감식 쿠폰 사용 처리 (마지막으로 검증된 주문내역 순번 기준)
			GifticonComplxCancelOrder g3CancelOrder = new GifticonComplxCancelOrder(this.configPath);
			// The inquiry's own code and description are returned as is, not a config resource.
			// Only 100 counts as success.
			InqueryResult resultInqMinusCpnoUse = g3CancelOrder.minusCpnoUse(orderParam.getOrderNumber(), orderParam.getPOCID(), accountOrderInfo.getOrderSeq()+"", "ECA15", sqlClientBKO);
			
			if(resultInqMinusCpnoUse.getCode() != 100){
				logger.info("차감식쿠폰 사용처리 실패 :"+ 
						" CODE["+resultInqMinusCpnoUse.getCode()+"]"+
						", Message["+resultInqMinusCpnoUse.getDesciption()+"]"
						);	
				// Rolls back the current BKO connection before returning. This happens before any
				// transaction is opened in this method.
				sqlClientBKO.getCurrentConnection().rollback();
				orderResult = new AccountOrderResult();
				orderResult.setCode(resultInqMinusCpnoUse.getCode());
				orderResult.setDescription(resultInqMinusCpnoUse.getDesciption());
				return orderResult;
			}else{
				logger.info("차감식쿠폰 사용처리 성공 :"+
						" CODE["+resultInqMinusCpnoUse.getCode()+"]"+
						", Message["+resultInqMinusCpnoUse.getDesciption()+"]"
						);
			}
			
			// Read once before the loop and then raised by one for each new row. With a max of 3
			// and two changed rows, the new rows get sequences 4 and 5.
			int maxOrderSeq = order.getMaxOrderSeqOrerLIst(queryPOCOrderList, sqlClientBKO);

			for ( int s = 0; s < accountList.size(); s++ ) {
				// 변경 요청 주문내역 조회 조건 세팅
				accountOrderInfo = (AccountOrderInfo)accountList.elementAt(s);
				pocOrderList = new POCOrderList();
				pocOrderList.setOrderNo(orderParam.getOrderNumber());
				pocOrderList.setPOCID(orderParam.getPOCID());
				pocOrderList.setOrderSeq(accountOrderInfo.getOrderSeq());
				Vector <POCOrderList> orderListTemp = order.getBKOOrderList(pocOrderList, sqlClientBKO);
				POCMessageInfo messageInfo = null;
				// A sequence with no rows ends the request with NotExist. Earlier sequences in the
				// list stay changed.
				if ( orderListTemp != null && orderListTemp.size() != 0 ) {
					for ( int q = 0; q < orderListTemp.size(); q++ ) {
						POCOrderList pocOrderListTemp  = (POCOrderList)orderListTemp.elementAt(q);
						// 주문상태 유효성체크
						if ( pocOrderListTemp.getOrderStatus().equals("IAB02") ) {	// 주문완료
							// Seq 별로 쿠폰번호, 쿠폰상태, 쿠폰전환, 쿠폰추가결제 내역 조회
							orderListDetailInfo = new BKOOrderListDetailInfo();
							orderListDetailInfo.setPOCID(orderParam.getPOCID());
							orderListDetailInfo.setOrderNo(orderParam.getOrderNumber());
							orderListDetailInfo.setOrderSeq(pocOrderListTemp.getOrderSeq().intValue());
							orderListDetail = order.getBKOOrderListDetailInfo(orderListDetailInfo, sqlClientBKO);
							// A null detail list ends the request with StatusError. The log treats
							// this as the order item having passed its time limit.
							if (orderListDetail == null ) {
								logger.error("ChagneReceiver=[주문 내역 기한 초과], [" + accountOrderInfo.getOrderSeq() + "] , ["
										 + orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "]");
								orderResult = new AccountOrderResult();
								orderResult.setOrderNo(orderParam.getOrderNumber());
								orderResult.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
								orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
								return orderResult;
							}
							
							for ( int t = 0; t < orderListDetail.size(); t++ ) {
								BKOOrderListDetailInfo details = orderListDetail.elementAt(t);
								if ( details.getCouponStatus() != null ) {
									// Coupons already in IAC05 or IAC04 skip external
									// cancellation. Any other non-null status cancels every
									// external coupon found for the product.
									if ( !details.getCouponStatus().equals("IAC05") && !details.getCouponStatus().equals("IAC04") ) {
										OrdCnclInfoObj ordCnclInfoObj = new OrdCnclInfoObj();
										ordCnclInfoObj.setPoc_id(orderParam.getPOCID());
										ordCnclInfoObj.setOrd_no(orderParam.getOrderNumber());
										ordCnclInfoObj.setOrd_seq(pocOrderListTemp.getOrderSeq().intValue());
										ordCnclInfoObj.setProd_id(details.getProductID());
										ordCnclInfoObj.setProd_seq(details.getProductSeq());

										// 외부쿠폰 상품 조회
										List<OrdCnclInfoObj> list = order.getProductListForOutSideCoupon(ordCnclInfoObj, sqlClientBKO);
										if (list != null) {
											OrdCnclInfoObj ordCnclInfoObjTemp = null;
											String cpcoUrl = null;
											String cpcoUrlCalcel = null;

											// 주문건에 대하여 외부쿠폰 모두 돌면서 확인
											for(int l=0 ; l<list.size() ; l++) {
												ordCnclInfoObjTemp = list.get(l);
												// DFA01 gives the coupon company URL, DFA04 the
												// cancel URL and DFA07 the recovery URL. A product
												// with no DFA01 URL is skipped without any outside
												// call.
												HashMap<String, String> outsideCoupon = order.getOutsideCouponUrl(ordCnclInfoObjTemp.getProd_id(), ordCnclInfoObjTemp.getS_ord_dy(), "DFA01", sqlClientBKO);
												if(outsideCoupon != null && outsideCoupon.get("CPCO_URL") != null) {
													cpcoUrl = outsideCoupon.get("CPCO_URL");
													outsideCoupon = order.getOutsideCouponUrl(ordCnclInfoObjTemp.getProd_id(), ordCnclInfoObjTemp.getS_ord_dy(), "DFA04", sqlClientBKO);
													cpcoUrlCalcel = outsideCoupon.get("CPCO_URL");

													CouponResult cr = OutSideCouponManagement.cancelCoupon(cpcoUrl, cpcoUrlCalcel, ordCnclInfoObjTemp.getCpno());
													// The outside call succeeds only on the string
													// "100". Any other code re-enables the coupons
													// cancelled so far and returns
													// CancelFailOutSideCoupon without touching the order
													// rows.
													if(!cr.getErrorCode().equals("100")) {
														logger.error("CancelOrder=외부 쿠폰 구매 비활성화 실패=["+cr.getErrorCode()+"],["+cr.getErrorMessage()+"]"
																+ ",["+ordCnclInfoObjTemp.getPoc_id()+"],["+ordCnclInfoObjTemp.getOrd_no()+"]"
																+ ",["+ordCnclInfoObjTemp.getOrd_seq()+"],["+ordCnclInfoObjTemp.getCpno()+"]");

														orderResult = new AccountOrderResult();
														orderResult.setOrderNo(orderParam.getOrderNumber());
														orderResult.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailOutSideCoupon"));
														orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailOutSideCoupon"));

														String recoveryUrl = null;
														// Walks back over the entries from 0 up to the
														// failed one. Each is recovered and re-approved, and
														// the other coupons of that sequence get an IAC03
														// history row.
														for(int m=0 ; m<=l ; m++) {
															ordCnclInfoObjTemp = list.get(m);
															outsideCoupon = order.getOutsideCouponUrl(ordCnclInfoObjTemp.getProd_id(), ordCnclInfoObjTemp.getS_ord_dy(), "DFA07", sqlClientBKO);
															if(outsideCoupon != null && outsideCoupon.get("CPCO_URL") != null) {
																recoveryUrl = outsideCoupon.get("CPCO_URL");

																// 쿠폰 복구
																CouponResult rec = OutSideCouponManagement.recoveryCoupon(cpcoUrl, recoveryUrl, ordCnclInfoObjTemp.getCpno());
																logger.debug("Recovery Result="+rec.toString());
																// 승인 처리
																ApprovalParam ap = new ApprovalParam();
																ap.setCpco(outsideCoupon.get("CPCO_ID"));
																ap.setCouponNumber(ordCnclInfoObjTemp.getCpno());
																String aRes = null;
																aRes = ApprovalManagement.doApproval(ap.getParam(), sqlClientBKO);
																logger.debug(aRes);

																BKOOrderListDetailInfo changeInfo = null;
																Vector<BKOOrderListDetailInfo> outsideProducts = null;

																changeInfo = new BKOOrderListDetailInfo();
																changeInfo.setPOCID(orderParam.getPOCID());
																changeInfo.setOrderNo(orderParam.getOrderNumber());
																changeInfo.setOrderSeq(m);
																outsideProducts = order.getBKOOrderListDetailInfo(changeInfo, sqlClientBKO);

																if ( outsideProducts != null && outsideProducts.size() > 0 ) {
																	for ( int p = 0; p < outsideProducts.size(); p++ ) {
																		changeInfo = (BKOOrderListDetailInfo)outsideProducts.elementAt(p);
																		if ( !changeInfo.getCouponNumber().equals( ordCnclInfoObjTemp.getCpno() ) ) {
																			// The history sequence is the current max for the
																			// coupon number plus one. A coupon with max 2 gets
																			// history row 3.
																			int regSeq = order.getBKOMaxCouponChangeSeq(changeInfo.getCouponNumber(), sqlClientBKO);
																			regSeq++;
																			changeInfo.setRegSeq(regSeq);
																			changeInfo.setCouponStatus("IAC03");
																			logger.debug("ChagneReceiver=쿠폰변경이력 Param:" + changeInfo.toString());
																			order.insertBKOCouponChange(changeInfo, sqlClientBKO);
																		}
																	}
																}
															}
														}

														return orderResult;
													}

													// 외부쿠폰 취소 승인
													ApprovalParam ap = new ApprovalParam();
													// outsideCoupon now holds the DFA04 lookup, so
													// CPCO_ID comes from the cancel URL row.
													ap.setCpco(outsideCoupon.get("CPCO_ID"));
													ap.setCouponNumber(ordCnclInfoObjTemp.getCpno());
													String aRes = null;
													aRes = ApprovalManagement.cancelApproval(ap.getParam(), sqlClientBKO);
													logger.debug(aRes);
												}
											}
										}
									}
								} else {
									OrdCnclInfoObj ordCnclInfoObj = new OrdCnclInfoObj();
									ordCnclInfoObj.setPoc_id(orderParam.getPOCID());
									ordCnclInfoObj.setOrd_no(orderParam.getOrderNumber());
									ordCnclInfoObj.setOrd_seq(pocOrderListTemp.getOrderSeq().intValue());
									ordCnclInfoObj.setProd_id(details.getProductID());
									ordCnclInfoObj.setProd_seq(details.getProductSeq());

									// 외부쿠폰 상품 조회
									List<OrdCnclInfoObj> list = order.getProductListForOutSideCoupon(ordCnclInfoObj, sqlClientBKO);
									// A coupon with a null status and no external coupon product
									// is treated as unusable and ends the whole request with
									// StatusError.
									if (list == null) {
										// 사용할 수 없는 쿠폰
										logger.error("ChagneReceiver=[주문 내역 사용할수 없는 쿠폰이거나 승인된 쿠폰], [" 
												+ accountOrderInfo.getOrderSeq() + "] , ["
												+ orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "]");
										orderResult = new AccountOrderResult();
										orderResult.setOrderNo(orderParam.getOrderNumber());
										orderResult.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
										orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));

										if ("IAC04".equals(details.getCouponStatus())) {
											orderResult.setDescription(ConfigReader.getResource("SaleProd.Description.Verify.ChangeReceiverDetail"));
										}

										return orderResult;
									}

									OrdCnclInfoObj ordCnclInfoObjTemp = null;
									String cpcoUrl = null;
									String cpcoUrlCalcel = null;

									// 첫 번째 외부쿠폰만 취소
									ordCnclInfoObjTemp = list.get(0);
									HashMap<String, String> outsideCoupon = order.getOutsideCouponUrl(ordCnclInfoObjTemp.getProd_id(), ordCnclInfoObjTemp.getS_ord_dy(), "DFA01", sqlClientBKO);
									if(outsideCoupon != null && outsideCoupon.get("CPCO_URL") != null) {
										cpcoUrl = outsideCoupon.get("CPCO_URL");
										outsideCoupon = order.getOutsideCouponUrl(ordCnclInfoObjTemp.getProd_id(), ordCnclInfoObjTemp.getS_ord_dy(), "DFA04", sqlClientBKO);
										cpcoUrlCalcel = outsideCoupon.get("CPCO_URL");

										CouponResult cr = OutSideCouponManagement.cancelCoupon(cpcoUrl, cpcoUrlCalcel, ordCnclInfoObjTemp.getCpno());
										if(!cr.getErrorCode().equals("100")) {
											logger.error("CancelOrder=외부 쿠폰 구매 비활성화 실패=["+cr.getErrorCode()+"],["+cr.getErrorMessage()+"]"
													+ ",["+ordCnclInfoObjTemp.getPoc_id()+"],["+ordCnclInfoObjTemp.getOrd_no()+"]"
													+ ",["+ordCnclInfoObjTemp.getOrd_seq()+"],["+ordCnclInfoObjTemp.getCpno()+"]");

											orderResult = new AccountOrderResult();
											orderResult.setOrderNo(orderParam.getOrderNumber());
											orderResult.setCode(ConfigReader.getResource("AccountResult.Code.CancelFailOutSideCoupon"));
											orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.CancelFailOutSideCoupon"));

											String recoveryUrl = null;
											for(int m=0 ; m<=t ; m++) {
												ordCnclInfoObjTemp = list.get(m);
												outsideCoupon = order.getOutsideCouponUrl(ordCnclInfoObjTemp.getProd_id(), ordCnclInfoObjTemp.getS_ord_dy(), "DFA07", sqlClientBKO);
												if(outsideCoupon != null && outsideCoupon.get("CPCO_URL") != null) {
													recoveryUrl = outsideCoupon.get("CPCO_URL");

													// 쿠폰 복구
													CouponResult rec = OutSideCouponManagement.recoveryCoupon(cpcoUrl, recoveryUrl, ordCnclInfoObjTemp.getCpno());
													logger.debug("Recovery Result="+rec.toString());
													// 승인 처리
													ApprovalParam ap = new ApprovalParam();
													ap.setCpco(outsideCoupon.get("CPCO_ID"));
													ap.setCouponNumber(ordCnclInfoObjTemp.getCpno());
													String aRes = null;
													aRes = ApprovalManagement.doApproval(ap.getParam(), sqlClientBKO);
													logger.debug(aRes);

													BKOOrderListDetailInfo changeInfo = null;
													Vector<BKOOrderListDetailInfo> outsideProducts = null;

													changeInfo = new BKOOrderListDetailInfo();
													changeInfo.setPOCID(orderParam.getPOCID());
													changeInfo.setOrderNo(orderParam.getOrderNumber());
													changeInfo.setOrderSeq(m);
													outsideProducts = order.getBKOOrderListDetailInfo(changeInfo, sqlClientBKO);

													if ( outsideProducts != null && outsideProducts.size() > 0 ) {
														for ( int p = 0; p < outsideProducts.size(); p++ ) {
															changeInfo = (BKOOrderListDetailInfo)outsideProducts.elementAt(p);
															if ( !changeInfo.getCouponNumber().equals( ordCnclInfoObjTemp.getCpno() ) ) {
																int regSeq = order.getBKOMaxCouponChangeSeq(changeInfo.getCouponNumber(), sqlClientBKO);
																regSeq++;
																changeInfo.setRegSeq(regSeq);
																changeInfo.setCouponStatus("IAC03");
																logger.debug("ChagneReceiver=쿠폰변경이력 Param:" + changeInfo.toString());
																order.insertBKOCouponChange(changeInfo, sqlClientBKO);
															}
														}
													}
												}
											}

											return orderResult;
										}

										// 외부쿠폰 취소 승인
										ApprovalParam ap = new ApprovalParam();
										ap.setCpco(outsideCoupon.get("CPCO_ID"));
										ap.setCouponNumber(ordCnclInfoObjTemp.getCpno());
										String aRes = null;
										aRes = ApprovalManagement.cancelApproval(ap.getParam(), sqlClientBKO);
										logger.debug(aRes);
									}
								}

							}
							
							// 쿠폰상태 변경
							BKOOrderListDetailInfo orderListDetailInfoTemp = null;
							Vector<BKOOrderListDetailInfo> couponStatusChangedOrderListDetail = null;
							// The transaction opens only after every external coupon for this row
							// is cancelled and approved, so those outside calls are not undone
							// when a later DB step fails. It is committed once per changed row at
							// commitTransaction.
							sqlClientBKO.startTransaction();
						
							// 기존 주문내역 상태변경 
							if(isPOCServer) {
								pocOrderListTemp.setOrderStatus("IAB08");
							} else {
								pocOrderListTemp.setOrderStatus("IAB07");
							}
							
							pocOrderListTemp.setUpdateID("order");
							order.updateOrderListStatus(pocOrderListTemp, sqlClientBKO);
							
							logger.debug("ChagneReceiver=기존 주문내역 상태값 변경");
							orderListDetailInfo = new BKOOrderListDetailInfo();
							orderListDetailInfo.setOrderNo(pocOrderListTemp.getOrderNo());
							orderListDetailInfo.setPOCID(pocOrderListTemp.getPOCID());
							orderListDetailInfo.setOrderSeq(pocOrderListTemp.getOrderSeq().intValue());
							orderListDetailInfo.setCouponStatus("IAC05");	// 고객 수신번호 변경
							orderListDetailInfo.setUpdateID("order");
							order.updateOrderDetail(orderListDetailInfo, sqlClientBKO);	
							
							logger.debug("ChangeReceiver=기존 주문상세 상태값 변경");
							
							// 쿠폰변경이력 세팅 - IAC10
							orderListDetailInfoTemp = new BKOOrderListDetailInfo();
							orderListDetailInfoTemp.setPOCID(pocOrderListTemp.getPOCID() );
							orderListDetailInfoTemp.setOrderNo(pocOrderListTemp.getOrderNo());
							orderListDetailInfoTemp.setOrderSeq(pocOrderListTemp.getOrderSeq().intValue());
							couponStatusChangedOrderListDetail = order.getBKOOrderListDetailInfo(orderListDetailInfoTemp, sqlClientBKO);
							if ( couponStatusChangedOrderListDetail != null && couponStatusChangedOrderListDetail.size() > 0 ) {
								for ( int r = 0; r < couponStatusChangedOrderListDetail.size(); r++ ) {
									orderListDetailInfoTemp = (BKOOrderListDetailInfo)couponStatusChangedOrderListDetail.elementAt(r);
									// The history sequence is the current max for the coupon plus
									// one, so entries for one coupon stay ordered.
									int regSeq = order.getBKOMaxCouponChangeSeq(orderListDetailInfoTemp.getCouponNumber(), sqlClientBKO);
									regSeq++;
									// Reg Seq, status Param 세팅
									orderListDetailInfoTemp.setRegSeq(regSeq);
									orderListDetailInfoTemp.setCouponStatus("IAC10");
									logger.debug("ChangeReceiver=쿠폰변경이력 Param:" + orderListDetailInfoTemp.toString());
									
									order.insertBKOCouponChange(orderListDetailInfoTemp, sqlClientBKO);
								}
							}
							logger.debug("ChangeReceiver=쿠폰변경내역 저장");
							
							
							// 기존 주문 내역 메시지 정보 조회
							POCMessageInfo tempMessageInfo = new POCMessageInfo();
							tempMessageInfo.setPOCID(pocOrderListTemp.getPOCID());
							tempMessageInfo.setOrderNo(pocOrderListTemp.getOrderNo());
							tempMessageInfo.setOrderSeq(pocOrderListTemp.getOrderSeq());
							messageInfo = order.getBKOOrderListMessage(tempMessageInfo, sqlClientBKO);
							
							// The same object is reused to build the new row. ParentOrderSeq must
							// be set before OrderSeq is overwritten, or the parent link would
							// point at the new sequence.
							pocOrderListTemp.setOrderStatus("IAB02");		// 주문 완료
							pocOrderListTemp.setParentOrderSeq(pocOrderListTemp.getOrderSeq());
							maxOrderSeq++;
							pocOrderListTemp.setOrderSeq(maxOrderSeq);	// 새 주문내역 생성
							// receiverMDN holds the number from the last list entry with a
							// non-null MDN. Every new row gets that number, not the MDN of its own
							// entry.
							pocOrderListTemp.setReceiverMDN(receiverMDN);
							// The email is copied only when it is non-empty, and the SMS text only
							// when it is non-null. Otherwise the new row keeps the old row's
							// values, because the object is reused.
							if (accountOrderInfo.getReceiverEmail() != null && !accountOrderInfo.getReceiverEmail().equals(""))
								pocOrderListTemp.setReceiverEMail(accountOrderInfo.getReceiverEmail());
							pocOrderListTemp.setSendMediaType(accountOrderInfo.getSendMedia());
							if ( accountOrderInfo.getSmsMessage() != null ) 
								pocOrderListTemp.setSmsMessage(accountOrderInfo.getSmsMessage());

							// Clears the old row's process count and update ID so the insert
							// records a fresh row created by "order".
							pocOrderListTemp.setProcessCount(null);				
							pocOrderListTemp.setResendCauseType(accountOrderInfo.getResendType());
							pocOrderListTemp.setResendMediaType(accountOrderInfo.getResendMediaType());
							pocOrderListTemp.setResendRequestType(accountOrderInfo.getResendRequestType());
							pocOrderListTemp.setResendRequester(accountOrderInfo.getResendRequesterID());
							pocOrderListTemp.setUpdateID(null);
							pocOrderListTemp.setInsertID("order");
							
							pocOrderListTemp.setRcvrMbrId(accountOrderInfo.getRcvrMbrId());
							pocOrderListTemp.setRcvrMbrNo(accountOrderInfo.getRcvrMbrNo());
							
							order.insertBKOChangeReceiverOrderList(pocOrderListTemp, sqlClientBKO);	// 새 주문내역
							
							// 기존 주문 내역 메세지 정보 setting 후 입력
							if ( messageInfo != null ) {
								// The old row's message is copied to the new sequence, so the
								// resent coupon carries the same message.
								messageInfo.setOrderSeq(pocOrderListTemp.getOrderSeq());
								order.insertBKOOrderMessageList(messageInfo, sqlClientBKO);
							}
							logger.debug("ChagneReceiver 신규 주문내역 입력");
							
							orderList.add(pocOrderListTemp);

							// 할인쿠폰 상세의 변경 주문순번 갱신
							order.updateDiscntCpnDetChanOrdSeq(pocOrderListTemp, sqlClientBKO);
							
							// Each row commits on its own. If a later row fails or returns an
							// error, the rows already processed stay changed and keep their new
							// order rows.
							sqlClientBKO.commitTransaction();
							
							//Coupon Number 생성

							AccountParam cgParam = new AccountParam(pocOrderListTemp.getPOCID());
							cgParam.setOrderNumber(pocOrderListTemp.getOrderNo());
							CouponGenerator cg = new CouponGenerator(cgParam);
							// The BKO client is passed for both DB arguments, so coupon numbers
							// are created in the BKO DB.
							Vector<OutSideCouponInfo> couponNoList = cg.generateCouponNumber(pocOrderListTemp.getOrderSeq().intValue(), sqlClientBKO, sqlClientBKO);
							
							// The new order row and its history are already committed here. A null
							// coupon list still raises DatabaseError, so the caller sees a failure
							// for a row that was written.
							if ( couponNoList == null ) {
								logger.debug("쿠폰번호 생성 실패="+cgParam.toString());
								throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError")
										, ConfigReader.getResource("AccountResult.Description.DatabaseError"));
							}
						
						} else {
							logger.error("ChagneReceiver=[주문 내역 완료 상태가 아님], [" + accountOrderInfo.getOrderSeq() + "] , ["
									 + orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "]");
							
							orderResult = new AccountOrderResult();
							orderResult.setOrderNo(orderParam.getOrderNumber());
							orderResult.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return orderResult;
						}
					}
				} else {
					logger.error("ChagneReceiver=[주문 내역 데이터가 존재 하지 않음], [" + accountOrderInfo.getOrderSeq() + "] , [" + orderParam.getOrderNumber() + "], [" + orderParam.getPOCID() + "]");
					orderResult = new AccountOrderResult();
					orderResult.setOrderNo(orderParam.getOrderNumber());
					orderResult.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
					orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
					return orderResult;
				}
			}
			orderResult = new AccountOrderResult();
			orderResult.setOrderNo(orderParam.getOrderNumber());
			orderResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
			orderResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
			
		} catch ( OrderException oe ) {
			logger.error(oe.getMessage(), oe);
			throw oe;
		} catch ( Exception e ) {
			logger.error(e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError")
					, ConfigReader.getResource("AccountResult.Description.ParameterError"), e);
		} finally {
			// Runs after every path through the try, including early returns, so an open BKO
			// transaction is always ended. If it was not committed, it is rolled back.
			try {
				sqlClientBKO.endTransaction();
			} catch (SQLException se) {
				logger.error(se.getMessage(), se);	
			}
		}

		// The combined coupon box is updated only after the main work succeeds. It runs per
		// requested sequence on both DB clients.
		try {
			// 통합쿠폰함 쿠폰 조합 정보 갱신
			GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger,this.configPath);
			Vector<AccountOrderInfo> accountListTemp = orderParam.getOrderList();
			for(AccountOrderInfo ordLInfo : accountListTemp) {
				complxOrderUtil.couponCombinationModify(orderParam.getOrderNumber(), orderParam.getPOCID(), 
						ordLInfo.getOrderSeq()+"", sqlClient, sqlClientBKO);
			}
		} catch (Exception e2) {

			// A failure here is only logged at debug level and does not change the Success result.
			logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 수신자변경 재발송 , POC_ID="+orderParam.getPOCID()
					+", Error Code="+"999"
					+", Error Message=통합쿠폰함 쿠폰상태 변경 처리도중 예외상황 발생"
					+", ORD_NO="+orderParam.getOrderNumber()
					);
			
		} finally {
			// This always logs code 100, even after the failure entry above.
			logger.debug("<cuemsg id=\"GifticonOrderLib\"> {쿠폰 수신자변경 재발송 , POC_ID="+orderParam.getPOCID()
					+", Error Code="+"100"
					+", Error Message=통합쿠폰함 쿠폰상태 변경 처리완료"
					+", ORD_NO="+orderParam.getOrderNumber()
					);
			
		}

		return orderResult;
	}

}
