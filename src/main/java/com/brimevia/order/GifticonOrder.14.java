package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.coupon.CouponGenerator;
import com.brimevia.order.coupon.OutSideCouponInfo;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCMessageInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class GifticonOrder
{
	private static final Logger logger = Logger.getLogger(GifticonOrder.class);

	/**
	 * B2B2C 주문 입력
	 * @param bkoSql BKO용 DB Connection Client
	 * @param pocSql POC용 DB Connection Client
	 * @return AccountOrderResult
	 * @exception OrderException
	 */
	public IAccountOrderResult orderB2B2C(AccountParam orderData,SqlMapClient bkoSql,SqlMapClient pocSql) throws Exception
	{
		OrderDAO dao = new OrderDAO();
		AccountOrderInfo item = null;
		POCOrderList detailInfo = null;
		POCMessageInfo detailMessageInfo = null;
		AccountOrderResult returnResult = new AccountOrderResult();
		ReceiveLimitResult limitResult = null;
		ProcessResult preResult = null;
		preResult = this.checkDBConnection(pocSql);
		if (preResult == null) {
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}
		if (preResult.isSuccess() == false) {
			logger.debug("OrderCredit : DB 연결 오류");
			returnResult = new AccountOrderResult();
			returnResult.setCode(preResult.getErrorCode());
			returnResult.setDescription(preResult.getErrorMessage());
			return returnResult;
		}
		preResult = this.checkDBConnection(bkoSql);
		if (preResult == null) {
			logger.debug("OrderCredit : DB 체크 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}
		if (preResult.isSuccess() == false) {
			logger.debug("OrderCredit : DB 연결 오류");
			returnResult = new AccountOrderResult();
			returnResult.setCode(preResult.getErrorCode());
			returnResult.setDescription(preResult.getErrorMessage());
			return returnResult;
		}
		
		if(orderData == null)
		{
			logger.error("orderB2B=주문 데이터 null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if(orderData.getPOCID() == null)
		{
			logger.error("orderB2B=POC ID is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		// Test send orders may have no campaign ID; all other orders must carry one.
		if(!orderData.isTestSendOrder() && orderData.getCampainID() == null)
		{
			logger.error("orderB2B=CampainID is null");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		if(orderData.getOrderList() == null || orderData.getOrderList().size() == 0)
		{
			logger.error("orderB2B=주문 내역 리스트 없음");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		// A null sender MDN is allowed; only a value longer than 11 characters is rejected.
		if (orderData.getOrderMDN() !=null && orderData.getOrderMDN().length() > 11) {
			logger.debug("OrderB2B : 발신자  Mobile Number too large [" + orderData.getOrderMDN() + "]");
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));			
		}
		Vector<AccountOrderInfo> checkList = orderData.getOrderList();
		AccountOrderInfo checkItem = null;
		for(int i=0; i<checkList.size(); i++)
		{
			checkItem = checkList.elementAt(i);
			// Each item needs a product ID, a send media and at least one receiver, either MDN or
			// email. Anything less is a parameter error.
			if(!(checkItem.getProductID() == null || checkItem.getSendMedia() == null
					|| (checkItem.getReceiverMDN() == null && checkItem.getReceiverEmail() == null)))
			{
				// getBytes() uses the platform default charset, so these limits are in bytes. A
				// Korean character counts as 2 or 3 bytes depending on that charset, so 600 bytes
				// may hold far fewer than 600 letters.
				if (checkItem.getDecoMessage() != null && checkItem.getDecoMessage().getBytes().length > 600) 
				{
					logger.debug("orderB2B : 꾸미기 메시지 too large");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));				
				}
				if (checkItem.getSmsMessage() != null && checkItem.getSmsMessage().getBytes().length > 80) 
				{
					logger.debug("orderB2B : SMS 메시지 too large");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));				
				}
				if (checkItem.getReceiverMDN() !=null && checkItem.getReceiverMDN().length() > 11) {
					logger.debug("OrderB2B : 수신자 Mobile Number too large [" + checkItem.getReceiverMDN() + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));			
				}
				//MMS제목 자리수 체크-입력 가능한 글자수는 영문 한글 합하여 20자까지, 즉 byte로 체크시 40byte
				if(checkItem.getMMSSubject() != null && checkItem.getMMSSubject().getBytes().length > 40) 
				{
					logger.debug("CheckPreValue : MMS Subject too large [" + checkItem.getMMSSubject().getBytes().length + " > " + 40 + "]");
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
							ConfigReader.getResource("AccountResult.Description.ParameterError"));	
				}
				//기프티콘 상품 존재 유무 확인			
				POCOrderList saleProdInfo = new POCOrderList();
				saleProdInfo.setProductID(checkItem.getProductID());
				saleProdInfo.setPOCID(orderData.getPOCID());
				// One product with no sale info ends the whole order with the Lack code before any
				// stock is touched, even if earlier items passed.
				List unitProdInfoList = dao.getUnitProdInfo(saleProdInfo, bkoSql);
				if (unitProdInfoList == null || unitProdInfoList.size() == 0) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));

					return returnResult;
				}
			}
			else
			{
				logger.debug("orderB2B : ProductID or SendMedia or ReceiverMDN or ReceiverEmail is null");
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
						ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
		}
		checkItem = null;
		checkList = null;
		Vector<AccountOrderInfo> orderList = orderData.getOrderList();  //주문한 상품 리스트
		boolean isB2B2C = false;
		if(orderData.getPOCKindCode().equals("NAB04"))   		
		{
			logger.debug("B2B2C 거래");
			isB2B2C = true;
		}
		logger.debug("OrderB2B=[" + orderData.getCampainID() + "]["
				+ orderData.getCampainSendSeq() + "][" + orderList.size() + "]");
		//수신제한수 체크
		if(isB2B2C){
			// The type passed here (5 for B2B2C, 3 otherwise) must match the type used for the
			// receive-count rows built in the loop, or the limit and the recorded counts diverge.
			limitResult = checkOrderLimit(orderData,5,bkoSql);
		}else{
			limitResult = checkOrderLimit(orderData,3,bkoSql);
		}
		
		if(limitResult == null)
		{
			logger.debug("OrderB2B=수신제한 체크 결과 에러");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			return returnResult;
		}
		if(!limitResult.isCanReceive())
		{
			logger.debug("OrderB2B=수신제한 체크 결과 수신제한 초과로 주문 실패");
			returnResult = new AccountOrderResult();
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ReceiverExceedLimit"));
			returnResult.setDescription(limitResult.getErrorMessage());
			return returnResult;
		}
		try
		{
			logger.debug("OrderB2B=대량 발송 주문 여부 : " + orderData.isVolumeOrder());
			//대량의 Data일 경우 재고 감소 안한다
			if (!orderData.isVolumeOrder()) //대량 발송이면 재고 처리 skip
			{
				//재고차감 처리 확인
				if (!subtractStock(orderList, orderData.getOrderDate(),pocSql,bkoSql))
				{
					logger.error("OrderB2B=재고 차감 실패");
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
					return returnResult;
				}
			}
			//주문번호 생성
			String orderNumber = this.makeBKOOrderNumber(bkoSql);
			orderData.setOrderNumber(orderNumber);  //return 할 주문번호 생성
			POCOrderInfo pocOrderInfo = null;
			//***DB 처리
			//트랜젝션 시작
			try {
				bkoSql.startTransaction();				
				// 1. BKO 주문 정보 기록
				pocOrderInfo = new POCOrderInfo();
				pocOrderInfo.setOrderNo(orderNumber);
				pocOrderInfo.setPOCID(orderData.getPOCID());
				pocOrderInfo.setOrderMemberID(orderData.getOrderMemberID());
				pocOrderInfo.setOrderMDN(orderData.getOrderMDN());
				pocOrderInfo.setOrderName(orderData.getOrderMemberName());
				pocOrderInfo.setS_OrderDate(orderData.getOrderDate());
				pocOrderInfo.setOrderDate(new Date());
				pocOrderInfo.setOrderAmount(orderData.getOrderAmount());
				pocOrderInfo.setEventID(orderData.getEventID());
				pocOrderInfo.setPOCType(orderData.getPOCKindCode());
				// Status is IAA13 for a test order with a real coupon, IAA06 for a test order
				// without one, and IAA02 for any other order.
				if (orderData.isTestSendOrder()) // 샘플 테스트이면 
				{
					if(orderData.isRealCoupon()){ //샘플일경우 실제발송 여부 체크
						pocOrderInfo.setOrderStatus("IAA13");
					}else{
						pocOrderInfo.setOrderStatus("IAA06");
					}
				}
				else
					pocOrderInfo.setOrderStatus("IAA02");					
				pocOrderInfo.setOrderCMN(orderData.getOrderMemberCMN());
				pocOrderInfo.setOrderEmail(orderData.getOrderEmail());
				pocOrderInfo.setOrderPWD(orderData.getOrderMemberPWD());
				pocOrderInfo.setCampainID(orderData.getCampainID());
				pocOrderInfo.setCampainSendSeq(orderData.getCampainSendSeq());
				pocOrderInfo.setOrdrMbrNo(orderData.getOrdrMbrNo());
				pocOrderInfo.setOrdrMbrId(orderData.getOrdrMbrId());
				
				pocOrderInfo.setInsertID(orderData.getBOID());
				pocOrderInfo.setUpdateID(orderData.getBOID());
				dao.insertBKOOrder(pocOrderInfo, bkoSql);
				logger.debug("OrderB2B=주문 정보 기록완료[" + orderNumber + "]");
	
				// 2. BKO 주문 상세 정보 기록
				Vector<POCOrderList> pocOrderList = new Vector<POCOrderList>();
				// 3. BKO 주문 꾸미기 메시지 정보 추가
				Vector<POCMessageInfo> pocOrderMessage = new Vector<POCMessageInfo>();
				Vector<BKOReceiveCount> receiveCount = new Vector<BKOReceiveCount>();
				for(int i=0; i<orderList.size(); i++)
				{
					item = orderList.elementAt(i);			
					logger.debug("OrderB2B OrderList=" + i + "[" + orderNumber + "][" + item.getProductID() + "]["
							+ item.getReceiverMDN() + "][" + item.getRealPrice() + "][" + item.getCampainSendSeq() + "]");			
	
					detailInfo = new POCOrderList();
					detailInfo.setOrderNo(orderNumber);  //주문번호
					detailInfo.setPOCID(orderData.getPOCID());  //업체 아이디
					// OrderSeq starts at 1 and matches the OrderSeq of the message row built in
					// the same pass, which links each detail row to its message.
					detailInfo.setOrderSeq(i+1);  //주문순번  1부터 증가 
					detailInfo.setProductID(item.getProductID());
					detailInfo.setOrderQty(item.getQty());
					detailInfo.setS_OrderDate(orderData.getOrderDate());
					detailInfo.setOrderStatus("IAB02");
					// Only the stored copy is trimmed; the 11-character check above ran on the
					// value before trimming.
					detailInfo.setReceiverMDN(item.getReceiverMDN() == null ? null : item.getReceiverMDN().trim());
					detailInfo.setSendSeq(item.getSendSeq()); //발송고유번호
					detailInfo.setCampainDecoNo(item.getCampainDecoNo());
					detailInfo.setWAPNotyNo(item.getWapNoticationNo()); //WAP Notification 번호
					detailInfo.setSmsMessage(item.getSmsMessage());
					// The detail row keeps the deco message cut by notCutKoreanByte at 100, while
					// the message row below keeps the full text, which may run up to 600 bytes.
					detailInfo.setDecoMessage(notCutKoreanByte(item.getDecoMessage(),100));
	
					detailInfo.setS_ProductPrice(item.getPrice());
					detailInfo.setS_RealPrice(item.getRealPrice());
					// SkinUseYN is 1 whenever a skin theme ID is given, and 0 otherwise.
					detailInfo.setSkinUseYN(item.getSkinThemeID() == null ? 0 : 1);
					detailInfo.setCouponImagePath(item.getCouponPath());
					detailInfo.setSkinThemeID(item.getSkinThemeID());
					detailInfo.setReceiverCMN(item.getReceiverCMN());
					detailInfo.setOrderDeleteYN(0);
					detailInfo.setReceiveDeleteYN(0);
					detailInfo.setTestOrderYN(item.getTestOrder());
					detailInfo.setReceiverEMail(item.getReceiverEmail());
					detailInfo.setOCBSavePoint(0); //OK케쉬 백 적립율
					detailInfo.setCreateDate(new Date());
					detailInfo.setParentOrderSeq(0);
					detailInfo.setSendMediaType(item.getSendMedia());
					detailInfo.setCampainID(orderData.getCampainID());
					detailInfo.setCampainSendSeq(orderData.getCampainSendSeq());
					detailInfo.setPOCType(orderData.getPOCKindCode());
					detailInfo.setPreProductYN(item.getPreProduct());
					detailInfo.setProcessCount(0);
					detailInfo.setRcvrMbrId(item.getRcvrMbrId());
					detailInfo.setRcvrMbrNo(item.getRcvrMbrNo());
					//PUSH관련 추가
					detailInfo.setcMsgType(item.getcMsgType());
					detailInfo.setsAppLink(item.getsAppLink());
					detailInfo.setsMsg(item.getsMsg());
					
					detailInfo.setOrderDate(pocOrderInfo.getOrderDate());
					detailInfo.setInsertID(orderData.getBOID());
					detailInfo.setRelationPOCID(orderData.getRelationPOCID());	
					
					if(item.getSendMedia() != null && item.getSendMedia().equals("")) {
						logger.info("PUSH DATA info = SENDMEDIA TYPE : cMsgType[" + detailInfo.getcMsgType()+ "] sAppLink [" + detailInfo.getsAppLink() + "] sMsg[" + detailInfo.getsMsg() + "]");
					} else {
						logger.info("PUSH DATA info = send media type is not push");
					}					
					
					pocOrderList.add(detailInfo);
					
					// Only CAF01 items add a receive-count row. Send media was checked to be
					// non-null above, so equals cannot fail here.
					if ( detailInfo.getSendMediaType().equals("CAF01")) {
						if(isB2B2C){
							receiveCount.add(makeReceiveCount(5, detailInfo.getProductID(), detailInfo.getReceiverMDN(),
									orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue()));											
						} else {
							receiveCount.add(makeReceiveCount(3, detailInfo.getProductID(), detailInfo.getReceiverMDN(),
									orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue()));
						}
					}

					detailMessageInfo = new POCMessageInfo();
					detailMessageInfo.setOrderNo(orderNumber);
					detailMessageInfo.setPOCID(orderData.getPOCID());
					detailMessageInfo.setOrderSeq(i+1);
					detailMessageInfo.setMessage(item.getDecoMessage());
					detailMessageInfo.setDecoMsgBott_1(item.getDecoMessageBottom1());
					detailMessageInfo.setDecoMsgBott_2(item.getDecoMessageBottom2());
					detailMessageInfo.setReflyTelNo(item.getReflyTelNumber());
					detailMessageInfo.setDecoBanner(item.getDecoBanner());
					detailMessageInfo.setSubject(item.getMMSSubject());
					detailMessageInfo.setParcelNoti(item.getParcelNoti());
					detailMessageInfo.setParcelAuthNumber(item.getParcelAuthNumber());
					detailMessageInfo.setInsertID(orderData.getBOID());
					pocOrderMessage.add(detailMessageInfo);
				}
				// The header row was inserted first; the detail, count and message rows follow in
				// one batch each, all on bkoSql inside the open transaction.
				dao.insertBKOOrderList(pocOrderList, bkoSql);
				logger.debug("OrderB2B=주문 내역 정보 기록완료[" + orderNumber + "][" + orderList.size() + "]");
				dao.insertReceiveCount(receiveCount, bkoSql);
				logger.debug("orderB2B=수신제한수 기록 완료");
				dao.insertBKOOrderMessageList(pocOrderMessage, bkoSql);
				logger.debug("orderB2B=꾸미기 메시지 기록 완료");
			
				//PUSH Order Data Set
				if(item.getSendMedia() != null && item.getSendMedia().equals("CAF07")) {
					// 4. POC 주문 PUSH 정보 기록
					logger.debug("orderB2B=POC PUSH 데이터 기록 완료");
					// This write goes through pocSql, which is outside the BKO transaction, so the
					// rollback in the catch blocks does not reach it.
					dao.insertPOCPushData(pocOrderList, pocSql);
					// 5. BKO 주문 PUSH 정보 기록
					logger.debug("orderB2B=BKO PUSH 데이터 기록 완료");
					dao.insertBKOPushData(pocOrderList, bkoSql); 
				}
				logger.debug("orderB2B=데이터 Commit");			
				bkoSql.getCurrentConnection().commit();   
				bkoSql.commitTransaction();
				//쿠폰번호 생성
				CouponGenerator cg = new CouponGenerator(orderData);
				// Coupon numbers are made only after the BKO commit. A null list throws
				// OrderException into the catch below, which rolls back and returns the stock.
				Vector<OutSideCouponInfo> cpnoList =cg.generateCouponNumber(pocSql,bkoSql);		
				if(cpnoList == null){
					logger.debug("쿠폰번호 생성 실패=" + orderData.toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
							ConfigReader.getResource("AccountResult.Description.DatabaseError"));
				}			
				returnResult.setOrderNo(orderNumber);
				// The success code is a literal 100, while every failure code comes from
				// ConfigReader.
				returnResult.setCode(100);
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
				logger.debug("orderB2B=성공");
				return returnResult;
			}
			catch(OrderException ex)
			{
				// The rollback covers only the BKO connection; stock is restored separately, and
				// volume orders never took any.
				bkoSql.getCurrentConnection().rollback();
				if (!orderData.isVolumeOrder()) //대량 발송이면 재고 처리 skip
				{
					//주문 보상 처리(재고)	
					cancelStock(orderList, orderData.getOrderDate(), pocSql, bkoSql);
				}
				logger.error(ex.getMessage(), ex);
				throw ex;
			}
			catch(SQLException se)
			{
				bkoSql.getCurrentConnection().rollback();
				if (!orderData.isVolumeOrder()) //대량 발송이면 재고 처리 skip
				{
					//주문 보상 처리(재고)
					cancelStock(orderList, orderData.getOrderDate(), pocSql, bkoSql);
				}
				logger.error(se.getMessage(), se);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
						ConfigReader.getResource("AccountResult.Description.DatabaseError"), se);
			}
			catch(Exception ex)
			{
				bkoSql.getCurrentConnection().rollback();
				if (!orderData.isVolumeOrder()) //대량 발송이면 재고 처리 skip
				{
					//주문 보상 처리(재고)
					cancelStock(orderList, orderData.getOrderDate(), pocSql, bkoSql);
				}	
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
						ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
			}		
			finally   
			{				
				// This runs on every path out of the inner try, success included, so the
				// transaction is always ended.
				bkoSql.endTransaction();
			}

		} catch (OrderException ex) {
			throw ex;
		} catch (SQLException se) {
			logger.error(se.getMessage(), se);			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
					ConfigReader.getResource("AccountResult.Description.DatabaseError"), se);

		} catch (Exception e) {
			logger.error(e.getMessage(), e);			
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"),
					ConfigReader.getResource("AccountResult.Description.DatabaseError"), e);
		}	
	}//end method
	
}//end class
