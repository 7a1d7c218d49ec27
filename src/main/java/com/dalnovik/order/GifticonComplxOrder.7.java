package com.dalnovik.order;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.IAccountOrderResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.dao.BKOOrderListDetailInfo;
import com.brimevia.order.dao.BKOSMSSendInfo;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dao.SendAuthSMS;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.log4j.Logger;

public class GifticonComplxOrder
{
	private static final Logger logger = Logger.getLogger(GifticonComplxOrder.class);

	private String configPath = null;

	/**
	 * 모바일 쿠폰 복합상품 수신자 변경
	 * 
	 * @param ACNT_COMPLX_PARAM
	 * @param bkoSqlClient
	 * @return IAccountOrderResult
	 * @throws OrderException
	 */
	public IAccountOrderResult setReceiver(AccountComplxParam ACNT_COMPLX_PARAM, SqlMapClient bkoSqlClient) throws OrderException {
		// 전처리
		// 입력 데이터가 없을 경우.
		if (ACNT_COMPLX_PARAM == null)
		{
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}

		if (ACNT_COMPLX_PARAM.getPOCID() == null || ACNT_COMPLX_PARAM.getOrderNumber() == null)
		{
			logger.error(new StringBuilder("setReceiver=").append("[")
					.append(ACNT_COMPLX_PARAM.getPOCID())
					.append("], [")
					.append(ACNT_COMPLX_PARAM.getOrderNumber())
					.append("] null value").toString());
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		// An empty list is rejected like a null one, so at least one item is always processed.
		if (ACNT_COMPLX_PARAM.getOrderList() == null || ACNT_COMPLX_PARAM.getOrderList().size() == 0)
		{
			logger.error("setReceiver=[변경될 주문 내역 List 없음]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));

		}
		// List 돌면서 수신자 휴대폰 번호 검증
		for (int idx = 0; idx < ACNT_COMPLX_PARAM.getOrderList().size(); idx++)
		{
			Vector<AccountComplxOrderInfo> ACNT_COMPLX_ORD_INFO_LIST = ACNT_COMPLX_PARAM.getOrderList();
			AccountComplxOrderInfo ACNT_COMPLX_ORD_INFO = ACNT_COMPLX_ORD_INFO_LIST.elementAt(idx);

			if (ACNT_COMPLX_ORD_INFO.getReceiverMDN() == null)
			{
				logger.error("setReceiver=[수신자 휴대폰 번호 Null]");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			else
			{
				// Length is counted in bytes of the default charset. Because parseLong below
				// accepts only digits, this amounts to 10 or 11 digits: "01012345678" is 11 bytes
				// and passes, "010123456" is 9 and is rejected.
				if (ACNT_COMPLX_ORD_INFO.getReceiverMDN().getBytes().length > 11
						|| ACNT_COMPLX_ORD_INFO.getReceiverMDN().getBytes().length < 10)
				{
					logger.error(new StringBuilder("setReceiver=[수신자 휴대폰 번호 too Large or Short] : ")
							.append(ACNT_COMPLX_ORD_INFO.getReceiverMDN()).toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));

				}
				// 숫자 검사
				try
				{
					// Only used to reject non-numeric text. Any 11-digit value fits in a long, so
					// a well-formed number never fails here.
					Long.parseLong(ACNT_COMPLX_ORD_INFO.getReceiverMDN());
				}
				catch (Exception e)
				{
					logger.error(new StringBuilder("setReceiver=[수신자 휴대폰 번호 숫자가 아님] : ")
							.append(ACNT_COMPLX_ORD_INFO.getReceiverMDN()).toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
			}
		}

		// Malformed input ends in a thrown OrderException. A missing order or a wrong order or
		// coupon status ends in a returned result with a code, not an exception.
		AccountOrderResult returnValue = null;
		ComplxOrderDao cmDao = new ComplxOrderDao();
		try
		{
			// 변경 하려는 주문 번호의 주문 정보를 가져온다.
			OrderDAO dao = new OrderDAO();
			POCOrderInfo POC_ORD_INFO = dao.getBKOOrderInfo(ACNT_COMPLX_PARAM.getOrderNumber(),
					ACNT_COMPLX_PARAM.getPOCID(), bkoSqlClient);
			if (POC_ORD_INFO == null)
			{
				logger.error(new StringBuilder("setReceiver=[조회된 주문 데이터 없음], [")
						.append(ACNT_COMPLX_PARAM.getOrderNumber())
						.append("], [")
						.append(ACNT_COMPLX_PARAM.getPOCID())
						.append("]").toString());
				returnValue = new AccountOrderResult();
				returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
				return returnValue;
			}
			// getOrderDate().toString() throws if the date is null. The generic catch turns that
			// into a ParameterError.
			logger.debug(new StringBuilder("주문 정보 =[")
					.append(POC_ORD_INFO.getOrderNo())
					.append("] [")
					.append(POC_ORD_INFO.getOrderMDN())
					.append("] [")
					.append(POC_ORD_INFO.getOrderStatus())
					.append("] [")
					.append(POC_ORD_INFO.getOrderDate().toString())
					.append("]").toString());
			// 주문 상태 검사 주문 완료 혹은 일부 환불 이놈만 변경 가능.
			if (POC_ORD_INFO.getOrderStatus().equals("IAA02") || POC_ORD_INFO.getOrderStatus().equals("IAA04"))
			{
				// OK
			}
			else
			{
				// Only orders in IAA02 or IAA04 reach the per-item checks. Any other status
				// returns StatusError.
				logger.error(new StringBuilder("setReceiver=[주문 취소 또는 완료 되지 않았거나, 일부 환불 상태 임], [")
						.append(ACNT_COMPLX_PARAM.getOrderNumber())
						.append("], [")
						.append(ACNT_COMPLX_PARAM.getPOCID())
						.append("]").toString());
				returnValue = new AccountOrderResult();
				returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
				returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
				returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
				return returnValue;

			}
			// 수신자 인증번호 검사. 인증번호가 없는 경우 ERROR
			Vector<AccountComplxOrderInfo> ACNT_COMPLX_ORD_INFO_LIST = ACNT_COMPLX_PARAM.getOrderList();
			AccountComplxOrderInfo ACNT_COMPLX_ORD_INFO = null;
			for (int idx = 0; idx < ACNT_COMPLX_ORD_INFO_LIST.size(); idx++)
			{
				ACNT_COMPLX_ORD_INFO = ACNT_COMPLX_ORD_INFO_LIST.elementAt(idx);
				if (ACNT_COMPLX_ORD_INFO.getOrderSeq() < 1 || (ACNT_COMPLX_ORD_INFO.getReceiverMDN() == null
						&& ACNT_COMPLX_ORD_INFO.getReceiverEmail() == null) || ACNT_COMPLX_ORD_INFO.getSendMedia() == null)
				{
					logger.error(new StringBuilder("setReceiver=[파라메터 오류], [")
							.append(ACNT_COMPLX_PARAM.getOrderNumber())
							.append("], [")
							.append(ACNT_COMPLX_PARAM.getPOCID())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getOrderSeq())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getReceiverMDN())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getReceiverEmail())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getSendMedia())
							.append("], [").toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
				// 인증번호 검사 하기.
				if (ACNT_COMPLX_ORD_INFO.getSnsAuthNumber() == null
						|| ACNT_COMPLX_ORD_INFO.getSnsAuthNumber().length() < 6)
				{
					logger.error(new StringBuilder("setReceiver=[파라메터 오류 인증번호 없음], [")
							.append(ACNT_COMPLX_PARAM.getOrderNumber())
							.append("], [")
							.append(ACNT_COMPLX_PARAM.getPOCID())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getOrderSeq())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getReceiverMDN())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getSnsAuthNumber())
							.append("], [")
							.append(ACNT_COMPLX_ORD_INFO.getSendMedia())
							.append("], [").toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));
				}
				// 인증번호 DB 조회 후 비교.
				SendAuthSMS authSMS = new SendAuthSMS();
				// The stored code is looked up by POCID, order number and receiver MDN, so it must
				// have been issued to the same number given here.
				authSMS.setPOCID(ACNT_COMPLX_PARAM.getPOCID());
				authSMS.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
				authSMS.setReceiverMDN(ACNT_COMPLX_ORD_INFO.getReceiverMDN());
				// If authNo comes back null, equals returns false and the request ends with
				// FailAuth rather than an exception. The first mismatching item stops the whole
				// request.
				String authNo = cmDao.getSnsAuthNumber(authSMS, bkoSqlClient);
				if (!ACNT_COMPLX_ORD_INFO.getSnsAuthNumber().equals(authNo))
				{
					logger.debug("setReceiver=[인증번호 불일치 또는 인증번호 입력 시간 초과]");
					returnValue = new AccountOrderResult();
					returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
					returnValue.setCode(ConfigReader.getResource("AccountResult.Code.FailAuth"));
					returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.FailAuth"));
					return returnValue;
				}

			}
			// 모든 수신자 휴대폰 번호 및 인증번호 검사 완료.
			// Order List 확인
			Vector<POCOrderList> list = null;
			POCOrderList POC_ORD_LIST = new POCOrderList();
			Vector<BKOOrderListDetailInfo> detailList = null;
			BKOOrderListDetailInfo detailInfo = null;
			POC_ORD_LIST.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
			POC_ORD_LIST.setPOCID(ACNT_COMPLX_PARAM.getPOCID());

			// The transaction starts only after every item has passed its checks. A status failure
			// on a later item returns before the commit, so the receiver updates and SMS rows
			// written for earlier items are left to endTransaction in finally and are not
			// committed here.
			bkoSqlClient.startTransaction();
			BKOOrderListDetailInfo orderDetailInfo = null;
			BKOSMSSendInfo smsInfo = null;
			GifticonComplxOrderUtil complxOrderUtil = new GifticonComplxOrderUtil(logger, this.configPath);
			for (int idx = 0; idx < ACNT_COMPLX_ORD_INFO_LIST.size(); idx++)
			{
				ACNT_COMPLX_ORD_INFO = ACNT_COMPLX_ORD_INFO_LIST.elementAt(idx);
				POC_ORD_LIST = new POCOrderList();
				POC_ORD_LIST.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
				POC_ORD_LIST.setPOCID(ACNT_COMPLX_PARAM.getPOCID());
				POC_ORD_LIST.setOrderSeq(ACNT_COMPLX_ORD_INFO.getOrderSeq());
				// One requested OrderSeq can return several rows, and every row is checked and
				// updated in turn. An empty or null list stops the request with NotExist.
				list = dao.getBKOOrderList(POC_ORD_LIST, bkoSqlClient);
				if (list != null && list.size() != 0)
				{
					for (int idx2 = 0; idx2 < list.size(); idx2++)
					{
						// Each line must be in IAB02. The first line in any other status ends the
						// request, even if earlier lines were already updated.
						POCOrderList POC_ORD_LIST1 = list.elementAt(idx2);
						// 주문 완료 상태만 변경할수있다.
						if (POC_ORD_LIST1.getOrderStatus().equals("IAB02"))
						{

						}
						else
						{
							logger.error(new StringBuilder("setReceiver=[주문 내역 완료 상태가 아님], [")
									.append(ACNT_COMPLX_ORD_INFO.getOrderSeq())
									.append("] , [")
									.append(ACNT_COMPLX_PARAM.getOrderNumber())
									.append("], [")
									.append(ACNT_COMPLX_PARAM.getPOCID())
									.append("]").toString());
							returnValue = new AccountOrderResult();
							returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
							returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return returnValue;
						}
						// 주문 내역 사용되지 않은 쿠폰 검사
						BKOOrderListDetailInfo detailInfo1 = new BKOOrderListDetailInfo();
						detailInfo1.setPOCID(ACNT_COMPLX_PARAM.getPOCID());
						detailInfo1.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
						detailInfo1.setOrderSeq(POC_ORD_LIST1.getOrderSeq().intValue());

						Vector<BKOOrderListDetailInfo> detailList1 = dao.getBKOOrderListDetailInfo(detailInfo1,
								bkoSqlClient);
						// A null detail list is treated as an expired order line. An empty list
						// passes, and the update goes ahead with no coupon check.
						if (detailList1 == null)
						{
							logger.error(new StringBuilder("setReceiver=[주문 내역 기한 초과], [")
									.append(ACNT_COMPLX_ORD_INFO.getOrderSeq())
									.append("] , [")
									.append(ACNT_COMPLX_PARAM.getOrderNumber())
									.append("], [")
									.append(ACNT_COMPLX_PARAM.getPOCID())
									.append("]").toString());
							returnValue = new AccountOrderResult();
							returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
							returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
							returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
							return returnValue;
						}
						for (int idx3 = 0; idx3 < detailList1.size(); idx3++)
						{
							BKOOrderListDetailInfo detailInfo2 = detailList1.elementAt(idx3);
							// Any coupon in IAC04 or IAC05 blocks the change for the whole
							// request. A coupon with a null status does not block it.
							if (detailInfo2.getCouponStatus() != null
									&& (detailInfo2.getCouponStatus().equals("IAC05") || detailInfo2.getCouponStatus().equals(
											"IAC04")))
							{
								logger.error(new StringBuilder("setReceiver=[주문 내역 사용할수 없는 쿠폰이거나 승인된 쿠폰], [")
										.append(ACNT_COMPLX_ORD_INFO.getOrderSeq())
										.append("] , [")
										.append(ACNT_COMPLX_PARAM.getOrderNumber())
										.append("], [")
										.append(ACNT_COMPLX_PARAM.getPOCID())
										.append("]").toString());
								returnValue = new AccountOrderResult();
								returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
								returnValue.setCode(ConfigReader.getResource("AccountResult.Code.StatusError"));
								returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.StatusError"));
								return returnValue;
							}
						}
						// Every updated line is stamped with the fixed update ID "order".
						POC_ORD_LIST1.setUpdateID("order");
						POC_ORD_LIST1.setReceiverMDN(ACNT_COMPLX_ORD_INFO.getReceiverMDN());
						logger.debug(new StringBuilder("setReceiver=").append(POC_ORD_LIST1.toString())
								.toString());
						// 변경 하자.
						cmDao.setReceiver(POC_ORD_LIST1, bkoSqlClient);
						logger.debug("setReceiver=주문자 휴대폰 기록 상태값 변경");

						// 쿠폰 SMS 발송 내역 작성.
						BKOOrderListDetailInfo orderDetailInfo1 = new BKOOrderListDetailInfo();
						orderDetailInfo1.setPOCID(POC_ORD_LIST1.getPOCID());
						orderDetailInfo1.setOrderNo(POC_ORD_LIST1.getOrderNo());
						orderDetailInfo1.setOrderSeq(POC_ORD_LIST1.getOrderSeq().intValue());
						// The details are read again after the update in the same transaction, and
						// one SMS record is written per coupon row. A null list writes nothing,
						// but the receiver change still stands.
						Vector<BKOOrderListDetailInfo> orderDetailList = dao.getBKOOrderListDetailInfo(
								orderDetailInfo1, bkoSqlClient);
						if (orderDetailList != null)
						{
							for (int idx3 = 0; idx3 < orderDetailList.size(); idx3++)
							{
								orderDetailInfo1 = orderDetailList.elementAt(idx3);
								BKOSMSSendInfo smsInfo1 = new BKOSMSSendInfo();
								smsInfo1.setPOCID(orderDetailInfo1.getPOCID());
								smsInfo1.setOrderNo(orderDetailInfo1.getOrderNo());
								smsInfo1.setOrderSeq(orderDetailInfo1.getOrderSeq());
								smsInfo1.setProductID(orderDetailInfo1.getProductID());
								smsInfo1.setProductSeq(orderDetailInfo1.getProductSeq());
								smsInfo1.setCouponNumber(orderDetailInfo1.getCouponNumber());
								smsInfo1.setSendType("CAA02");
								smsInfo1.setSendMethod("CAB03");
								smsInfo1.setReceiverMDN(ACNT_COMPLX_ORD_INFO.getReceiverMDN().trim());
								smsInfo1.setRequestMDN("0200000000");
								// The Cid is built per coupon from POCID, order number, OrderSeq
								// and coupon number, so two coupons on the same line get different
								// inputs.
								smsInfo1.setCid(complxOrderUtil.createCid(smsInfo1.getPOCID(), smsInfo1.getOrderNo(),
										smsInfo1.getOrderSeq(), smsInfo1.getCouponNumber()));
								logger.debug(new StringBuilder("setReceiver=").append(smsInfo1.toString())
										.toString());

								dao.insertBKOSMSInfo(smsInfo1, bkoSqlClient);
							}
						}
					}
				}
				else
				{
					logger.error(new StringBuilder("setReceiver=[주문 내역 데이터가 존재 하지 않음], [")
							.append(ACNT_COMPLX_ORD_INFO.getOrderSeq())
							.append("] , [")
							.append(ACNT_COMPLX_PARAM.getOrderNumber())
							.append("], [")
							.append(ACNT_COMPLX_PARAM.getPOCID())
							.append("]").toString());
					returnValue = new AccountOrderResult();
					returnValue.setOrderNo(ACNT_COMPLX_PARAM.getOrderNumber());
					returnValue.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
					returnValue.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
					return returnValue;
				}
			}
			bkoSqlClient.getCurrentConnection().commit();
			// On full success returnValue is still null, so a caller gets null for success and a
			// result object only for NotExist, StatusError or FailAuth outcomes.
			return returnValue;
		}
		catch (OrderException oe)
		{
			// An OrderException is rethrown unchanged. Any other failure, SQLException included,
			// is wrapped as ParameterError.
			logger.error(oe.getMessage(), oe);
			throw oe;
		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"), e);
		}
		finally
		{
			// 트랜젝션 종료
			try
			{
				bkoSqlClient.endTransaction();
			}
			catch (SQLException e2)
			{
				// A failure while ending the transaction is only logged, so it never replaces the
				// value returned or the exception already in flight.
				logger.error(e2.getMessage(), e2);
			}

		}
	}
}
