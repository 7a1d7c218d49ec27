package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.IInqueryResult;
import com.brimevia.order.ISaleManagementResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.SaleManagement;
import com.brimevia.order.coupon.CouponGenerator;
import com.brimevia.order.coupon.OutSideCouponInfo;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCApprovalInfo;
import com.brimevia.order.dao.POCEventInfo;
import com.brimevia.order.dao.POCInfo;
import com.brimevia.order.dao.POCMessageInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderInfoFormal;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.ocb.UsePointParam;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.order.dto.AccountComplxSttlInfo;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import org.apache.log4j.Logger;

/**
 * Holds configPath, result and usePoint as instance fields, so one instance carries state between
 * calls.
 */
public class GifticonComplxOrderUtil {

    private static Logger logger = Logger.getLogger(GifticonComplxOrderUtil.class);

    private String configPath = null;

	private ProcessResult result	 = null;

	private UsePointParam usePoint = null;
	
	/**
	 * 주문 등록: 이벤트 검증, 판매 수량 체크, 재고 차감, 주문/결제/상세 기록, 쿠폰번호 생성, OCB 적립 처리.
	 */
	public AccountOrderResult insertOrder(AccountComplxParam orderData,SqlMapClient pocSql,SqlMapClient bkoSql) throws Exception {
		AccountOrderResult returnResult		= null;

		SaleManagement sale = new SaleManagement(this.configPath);
		String saleCheckData				= this.getOrderKey(orderData);
		String key 					= null;
		Vector<AccountComplxOrderInfo> orderList		= orderData.getOrderList();
		AccountComplxOrderInfo item			= null;

		ISaleManagementResult saleMResult	= null;

		// An event order requires a non-null, non-empty event ID. Only then is eventCheck non-null
		// for the use further down.
		boolean isEvent						= (orderData.getEventID() != null && orderData.getEventID().length() > 0);
		logger.debug("OrderInsert is Evnet "+isEvent);
		
		ProcessResult eventCheck			= null;
		// A failed event check returns its own code and message before any stock is touched.
		if(isEvent) {
			eventCheck = this.checkEventValid(orderData, pocSql);
			if(!eventCheck.isSuccess()) {
				logger.debug("OrderInsert=["+eventCheck.getErrorCode()+"]["+eventCheck.getErrorMessage()+"]");
				returnResult = new AccountOrderResult();
				returnResult.setCode(eventCheck.getErrorCode());
				returnResult.setDescription(eventCheck.getErrorMessage());
				return returnResult;
			}
		}
		
		// --------------------------------------------------------------------------------
		// 상품별 판매 수량 체크
		// --------------------------------------------------------------------------------
		if(saleCheckData != null) {
			// pInfo is read only when sale checks run, and its POC type goes into each check.
			POCInfo pInfo					= this.getPOCInfo(orderData.getPOCID(), pocSql);

			// Quantities are summed per product so the sale limit is checked against the order
			// total. Two lines of product A with qty 2 and 3 are checked once with 5. Hashtable
			// rejects null keys, so a line without a product ID throws here.
			Hashtable<String, Integer> hm	= new Hashtable<String, Integer>();
			Integer tempQty	= null;
			for(int i = 0; i < orderData.getOrderList().size(); i++){
				tempQty	= null;
				item	= (AccountComplxOrderInfo)orderList.elementAt(i);
				tempQty = hm.get(item.getProductID());
				if(tempQty == null){
					tempQty = new Integer(item.getQty());
					hm.put(item.getProductID(), tempQty);
				}else{
					tempQty = tempQty.intValue() + item.getQty();
					hm.remove(item.getProductID());
					hm.put(item.getProductID(), tempQty);
				}
			}
			Iterator<String> keys = hm.keySet().iterator();
			while(keys.hasNext()){
				key = (String)keys.next();
				tempQty = (Integer)hm.get(key);
				if(isEvent) {
					saleMResult	= sale.checkEventProduct(orderData.getEventID(), key, saleCheckData, pInfo.getPOCType(), tempQty, pocSql);
				} else {
					saleMResult	= sale.checkNormalProduct(key, saleCheckData, pInfo.getPOCType(), tempQty, pocSql);
				}

				// 100 is the success code, the same value this method returns on success.
				if(saleMResult.getCode() != 100) {
					returnResult		= new AccountOrderResult();
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.OrderLimit"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.OrderLimit"));
					return returnResult;
				}
			}
		}

		// --------------------------------------------------------------------------------
		// 재고 차감, OCB 적립
		// --------------------------------------------------------------------------------
		int ocbSaveAccount					= 0;
		logger.debug("OrderInsert OCBSaveAccount["+ocbSaveAccount+"]");

		// Stock is deducted before the pocSql transaction starts, so a rollback alone does not
		// restore it. Every failure path after this point must call the matching cancel method
		// itself.
		try {
			returnResult		= new AccountOrderResult();
			
			// 1. 전체 재고 체크 후 차감
			if(isEvent) {
				if(!this.subtractEventStock(orderData.getEventID(), orderList, orderData.getOrderDate(), pocSql, bkoSql)) {
					returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
					returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
					return returnResult;
				}
			} else {
				// Sale-possible products use a separate stock keyed by posblFrDy, and the handlers
				// below restore them with cancelPosblStock.
				if(orderData.isSalePosblProdYn()) {
					if(!this.subtractPosblStock(orderList, orderData.getPosblFrDy(), orderData.getOrderDate(), pocSql, bkoSql)) {
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
						return returnResult;
					}
				} else {
					if(!this.subtractStock(orderList, orderData.getOrderDate(), pocSql, bkoSql)) {
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
						return returnResult;
					}
				}
			}

			// --------------------------------------------------------------------------------
			// DB 처리
			// --------------------------------------------------------------------------------
			POCOrderInfo pocOrderInfo							= null;
			POCOrderInfo pocEventOrderInfo						= null;
			
			POCOrderInfoFormal eventOrderFormalInfo				= null;

			boolean ocbSaveYn					= false;
			try{
				String orderNumber 	        = orderData.getOrderNumber();

				OrderDAO dao		= new OrderDAO();
				ComplxOrderDao cmdao	= new ComplxOrderDao();
				// 2. 이벤트 상품 정형 재고 계산
				if(isEvent) {
					POCEventInfo eventInfo = dao.getEventInfo(orderData.getEventID(), pocSql);
					if(eventInfo == null) {
						logger.debug("OrderInsert=[종료된 이벤트 이거나 정보가 없음]");
						// Stock was already deducted above, so it is restored before returning
						// NotExist.
						this.cancelStock(orderList, orderData.getOrderDate(), pocSql, bkoSql);

						returnResult		= new AccountOrderResult();
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NotExist"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotExist"));
						return returnResult;
					}

					if(eventInfo.getEventType().equals("FAA01")) {
						// eventCheck is always set on this path, because isEvent made
						// checkEventValid run above.
						eventOrderFormalInfo = this.getEventOrderFormal(orderNumber, orderData.getEventID(), orderData, eventCheck.getEventSendCount(), pocSql, bkoSql);
						if(eventOrderFormalInfo.isFormalOrder()) {
							logger.debug("OrderInsert 정형이벤트 재고차감");
							if(!this.subtractStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql)) {
								logger.debug("OrderInsert 정형이벤트 재고차감 실패");
								// The regular stock taken in step 1 is restored here, because only
								// the formal deduction failed and nothing has been written yet.
								this.cancelStock(orderList, orderData.getOrderDate(), pocSql, bkoSql);

								returnResult = new AccountOrderResult();
								returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Lack"));
								returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Lack"));
								return returnResult;
							}
						}
					}
				}

				// Order, approval, detail, message and order-management rows share this
				// transaction. It is committed only after coupon numbers exist, and endTransaction
				// in finally always closes it.
				pocSql.startTransaction();
				pocOrderInfo				= new POCOrderInfo();
				pocOrderInfo.setOrderNo(orderNumber);
				pocOrderInfo.setPOCID(orderData.getPOCID());
				pocOrderInfo.setOrderMemberID(orderData.getOrderMemberID());
				pocOrderInfo.setOrderMDN(orderData.getOrderMDN());
				pocOrderInfo.setOrderName(orderData.getOrderMemberName());
				pocOrderInfo.setS_OrderDate(orderData.getOrderDate());
				pocOrderInfo.setOrderDate(new Date());
				// This parses the amount before the settlement loop below overwrites
				// accountAmount. A null or non-numeric amount throws here, is caught by the
				// generic handler, and is reported as DatabaseError after rollback and stock
				// restore.
				pocOrderInfo.setOrderAmount(Integer.parseInt(orderData.getAccountAmount()));
				pocOrderInfo.setPOCType(orderData.getPOCKindCode());
				pocOrderInfo.setEventID(orderData.getEventID());
				// A test send is stored as IAA13 with a real coupon and as IAA06 without one. Any
				// other order is stored as IAA02.
				if(orderData.isTestSendOrder()){
					if(orderData.isRealCoupon()){
						pocOrderInfo.setOrderStatus("IAA13");
					}else{
						pocOrderInfo.setOrderStatus("IAA06");
					}
				}else{
					pocOrderInfo.setOrderStatus("IAA02");
				}
				pocOrderInfo.setOrderCMN(orderData.getOrderMemberCMN());
				pocOrderInfo.setOrderEmail(orderData.getOrderEmail());
				pocOrderInfo.setOrderPWD(orderData.getOrderMemberPWD());
				pocOrderInfo.setCampainID(orderData.getCampainID());
				pocOrderInfo.setCampainSendSeq(orderData.getCampainSendSeq());
				pocOrderInfo.setProcessCount(0);
				
				pocOrderInfo.setOrdrMbrNo(orderData.getOrdrMbrNo());
				pocOrderInfo.setOrdrSnsId(orderData.getOrdrSnsId());
				pocOrderInfo.setOrdrSnsTyp(orderData.getOrdrSnsTyp());
				pocOrderInfo.setOrdrTyp(orderData.getOrdrTyp());
				pocOrderInfo.setAutoRefunTgt(orderData.getAutoRefunTgt());
				pocOrderInfo.setOrdrOCBMbrID(orderData.getOrdrOCBMbrID());
				
				pocOrderInfo.setBDProdID(key);
				
				dao.insertPOCOrder(pocOrderInfo, pocSql);

				logger.debug("OrderInsert=주문 정보 기록 완료");

				Vector<AccountComplxSttlInfo> sttlList = orderData.getSttlList();
				// orderData is overwritten with each settlement row so that prodApprovalParamSet
				// reads that row's values. After the loop orderData holds the last row's approval
				// number, date, amount and type. For BAA43 the approval date is the order date
				// instead of the settlement date.
				for( AccountComplxSttlInfo sttl : sttlList ) {
					orderData.setPGApprovalNumber(sttl.getPGAprvno());
					orderData.setAccountPGDate(sttl.getAccountDy());		
				    orderData.setAccountAmount(sttl.getPrice());
				    orderData.setAccountTypeCode(sttl.getAccountCd());
				    
					if("BAA43".equals(sttl.getAccountCd())) {
						orderData.setAccountPGDate(orderData.getOrderDate());
					} else {
						orderData.setAccountPGDate(sttl.getAccountDy());
					}
					
				    POCApprovalInfo pocApprInfo	= this.prodApprovalParamSet(orderNumber, orderData, pocOrderInfo);
					// BAA28 and BAA06 have their own approval tables. BAA29 writes no approval
					// row, and every other type goes to the common approval table.
					if(pocApprInfo.getAccountType().equals("BAA28")){
						cmdao.insertNoPGAproval(pocApprInfo, pocSql);
					}else if(pocApprInfo.getAccountType().equals("BAA29")){
						// 이 결제수단은 승인 정보를 기록하지 않음
					}else if(pocApprInfo.getAccountType().equals("BAA06")) {
						cmdao.insertOCBApproval(pocApprInfo, pocSql);
					}else{
						dao.insertPOCApproval(pocApprInfo, pocSql);
						logger.debug("OrderInsert=승인 정보 기록 완료");
					}
				}

				// 2. 기프티콘 정보 처리
				Vector<POCOrderList> pocOrderList					= new Vector<POCOrderList>();
				Vector<BKOReceiveCount> receiveCount				= new Vector<BKOReceiveCount>();
				Vector<POCMessageInfo> pocOrderMessage				= new Vector<POCMessageInfo>();
				POCMessageInfo detailMessageInfo					= null;

				POCOrderList  detailInfo							= null;
				
				String[] prodIds									= null;
				if(orderList != null && orderList.size() > 0) {
					prodIds = new String[orderList.size()];
				}

				for(int i=0;i<orderList.size();i++){
					item		= (AccountComplxOrderInfo)orderList.elementAt(i);

					if(item.getOCBSaveRatio() > 0) {
						ocbSaveYn	= true;
					}
					// 기프티콘 기록
					detailInfo			= new POCOrderList();
					detailInfo.setOrderNo(orderNumber);
					detailInfo.setPOCID(orderData.getPOCID());
					// Sequences are 1-based and shared with the message row built below, which
					// pairs each detail with its message.
					detailInfo.setOrderSeq(i+1);
					detailInfo.setProductID(item.getProductID());
					detailInfo.setOrderQty(item.getQty());
					detailInfo.setS_OrderDate(orderData.getOrderDate());
					detailInfo.setOrderStatus("IAB02");
					detailInfo.setReceiverMDN(item.getReceiverMDN() == null ? null : item.getReceiverMDN().trim());
					detailInfo.setSendSeq(0);
					detailInfo.setCampainDecoNo(item.getCampainDecoNo());
					detailInfo.setSmsMessage(item.getSmsMessage());
					// The detail row gets the message limited through notCutKoreanByte with 100.
					// The message row below stores the full text.
					detailInfo.setDecoMessage(notCutKoreanByte(item.getDecoMessage(), 100));
					detailInfo.setS_ProductPrice(item.getPrice());
					detailInfo.setS_RealPrice(item.getRealPrice());
					// 1 when a skin theme ID is present, 0 otherwise.
					detailInfo.setSkinUseYN(item.getSkinThemeID() == null ? 0 : 1);
					detailInfo.setCouponImagePath(item.getCouponPath());
					detailInfo.setSkinThemeID(item.getSkinThemeID());
					detailInfo.setReceiverCMN(item.getReceiverCMN());
					detailInfo.setOrderDeleteYN(0);
					detailInfo.setReceiveDeleteYN(0);
					detailInfo.setTestOrderYN(item.getTestOrder());
					detailInfo.setReceiverEMail(item.getReceiverEmail());
					detailInfo.setRcvrMbrNo(item.getRcvrMbrNo());
					detailInfo.setRcvrSnsId(item.getRcvrSnsID());
					detailInfo.setRcvrSnsTyp(item.getRcvrSnsTyp());
					detailInfo.setRcvrTyp(item.getRcvrTyp());
					detailInfo.setRcvrMbrId(item.getRcvrMbrID());
					detailInfo.setRcvrMbrNm(item.getRcvrMbrNm());
					detailInfo.setcMsgType(item.getcMsgType());
					detailInfo.setsAppLink(item.getsAppLink());
					detailInfo.setsMsg(item.getsMsg());
					// Reuses the master's Date so master and detail rows carry the same order
					// time. S_OrderDate keeps the date from the request.
					detailInfo.setOrderDate(pocOrderInfo.getOrderDate());
					detailInfo.setRelationPOCID(orderData.getRelationPOCID());
					detailInfo.setRcvrOCBMbrID(item.getRcvrOCBMbrID());

					if(item.getSendMedia() != null && item.getSendMedia().equals("")){
						logger.info("PUSH DATA info = SENDMEDIA TYPE : cMsgType["+detailInfo.getcMsgType()+"] sAppLink ["+detailInfo.getsAppLink()+"] sMsg["+detailInfo.getsMsg()+"]"); 						
					}else{
						logger.info("PUSH DATA info = send media type is not push"); 						
					}
					
					logger.debug("OCBCredit 적립률["+orderNumber+"]["+item.getProductID()+"]["+item.getOCBSaveRatio()+"]["+item.getRealPrice()+"]");

					// Operator precedence makes this (no card number and no CI) or a zero save
					// amount. A line with save amount 500 but neither card nor CI earns 0, and a
					// line with a card but amount 0 also earns 0. Only lines that pass add to
					// ocbSaveAccount.
					if(orderData.getOCBCardNumber() == null && orderData.getOCBSaveCi() == null || item.getOCBSaveAmount() == 0) {
						detailInfo.setOCBSavePoint(0);
						logger.debug("OCBCredit 적립 불가 상품["+orderNumber+"]["+item.getProductID()+"]["+ocbSaveAccount+"]");
					} else {
						ocbSaveAccount += item.getOCBSaveAmount();
						detailInfo.setOCBSavePoint(item.getOCBSaveAmount());
						logger.debug("OCBCredit 적립 가능 상품["+orderNumber+"]["+item.getProductID()+"]["+detailInfo.getOCBSavePoint()+"]");
					}

					detailInfo.setCreateDate(new Date());
					detailInfo.setParentOrderSeq(0);
					detailInfo.setSendMediaType(item.getSendMedia());
					detailInfo.setCampainID(orderData.getCampainID());
					detailInfo.setCampainSendSeq(orderData.getCampainSendSeq());
					detailInfo.setPOCType(orderData.getPOCKindCode());
					detailInfo.setPreProductYN(item.getPreProduct());
					detailInfo.setDntnAcresYn(item.getDntnAcresYn());

					pocOrderList.add(detailInfo);

					// 2.1. 수신 기록
					if( detailInfo.getSendMediaType().equals("CAF01") ){
						// Only CAF01 lines produce a receive-count record, counted once with the
						// line's quantity.
						receiveCount.add(this.makeReceiveCount(1, detailInfo.getProductID(), detailInfo.getReceiverMDN(), orderData.getAccountTypeCode(), detailInfo.getOrderQty().intValue()));
					}
					prodIds[i]			= item.getProductID();

					// 2.2. 발송 메시지
					detailMessageInfo	= new POCMessageInfo();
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

					pocOrderMessage.add(detailMessageInfo);
				}

				dao.insertPOCOrderList(pocOrderList, pocSql);
				dao.insertPOCOrderDntnAcresList(pocOrderList, pocSql);
				// This write goes through bkoSql, not the transaction started on pocSql, so the
				// rollback below does not cover it.
				dao.insertReceiveCount(receiveCount, bkoSql);
				dao.insertPOCOrderMessageList(pocOrderMessage, pocSql);
				if(item.getSendMedia() != null && item.getSendMedia().equals("CAF07")){
					dao.insertPOCPushData(pocOrderList, pocSql);
				}

				logger.debug("OrderInsert=주문 내역, 주문내역메시지 정보 기록 완료");

				// --------------------------------------------------------------------------------
				// 주문 관리 처리
				// --------------------------------------------------------------------------------
				if(isEvent) {
					// The formal event master and detail rows are written in the same transaction
					// as the main order.
					if(eventOrderFormalInfo != null && eventOrderFormalInfo.isFormalOrder()) {
						logger.debug("OrderInsert=정보 DB 기록["+orderNumber+"]["+eventOrderFormalInfo.getOrderInfo().getOrderNo()+"]");
						pocEventOrderInfo = eventOrderFormalInfo.getOrderInfo();
						dao.insertPOCOrder(eventOrderFormalInfo.getOrderInfo(), pocSql);					// 이벤트 마스터
						dao.insertPOCOrderList(eventOrderFormalInfo.getOrderList(), pocSql);	// 이벤트 디테일
						logger.debug("OrderCredit=주문관리 처리 - 이벤트상품 판매상품 주문관리");
					}

					// 이벤트 주문관리
					sale.procEvtProdOrdMng(orderData.getPOCID(), orderData.getEventID(), pocOrderList, saleCheckData, pocSql);
				} else {
					logger.debug("OrderInsert=주문관리 처리 - 일반상품 판매상품 주문관리");
					sale.procSaleProdOrdMng(orderData.getPOCID(), pocOrderList, saleCheckData, pocSql);
					
					// 일반상품 판매관리
					sale.procSaleProdSaleMng(pocOrderList, pocSql);
				}

				// --------------------------------------------------------------------------------
				// 쿠폰번호 생성
				// --------------------------------------------------------------------------------
				CouponGenerator cg			= new CouponGenerator(orderData);
				Vector<OutSideCouponInfo> cpnoList	= cg.generateCouponNumber(pocSql, bkoSql);
				// A null coupon list becomes an OrderException, which rolls back and restores
				// stock in the handler below.
				if(cpnoList == null) {
					logger.debug("쿠폰번호 생성 실패="+orderData.toString());
					throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"));
				}

				// 성공 커밋
				pocSql.getCurrentConnection().commit();

				returnResult.setOrderNo(orderNumber);
				returnResult.setCode(100);
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
			}catch(OrderException ex){
				pocSql.getCurrentConnection().rollback();

				// 재고 복구
				if(orderData.isSalePosblProdYn()) {
					this.cancelPosblStock(orderList,orderData.getOrderDate(), orderData.getPosblFrDy(), pocSql, bkoSql);
				} else {
					this.cancelStock(orderList,orderData.getOrderDate(), pocSql, bkoSql);
				}

				// 이벤트 정형 재고 복구
				if(eventOrderFormalInfo != null) {
					this.cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql);
				}
				// OCB 적립금 사용 취소
				if(orderData.getAccountTypeCode().equals("")) {
					cancelOCBAccount(this.result,this.usePoint);
				}

				logger.error(ex.getMessage(), ex);
				throw ex;
			}catch(SQLException se){
				pocSql.getCurrentConnection().rollback();

				// 재고 복구
				if(orderData.isSalePosblProdYn()) {
					this.cancelPosblStock(orderList,orderData.getOrderDate(), orderData.getPosblFrDy(), pocSql, bkoSql);
				} else {
					this.cancelStock(orderList,orderData.getOrderDate(), pocSql, bkoSql);
				}

				// 이벤트 정형 재고 복구
				if(eventOrderFormalInfo != null) {
					this.cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql);
				}

				logger.error(se.getMessage(), se);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), se);
			}catch(Exception ex){
				pocSql.getCurrentConnection().rollback();

				// 재고 복구
				if(orderData.isSalePosblProdYn()) {
					this.cancelPosblStock(orderList,orderData.getOrderDate(), orderData.getPosblFrDy(), pocSql, bkoSql);
				} else {
					this.cancelStock(orderList,orderData.getOrderDate(), pocSql, bkoSql);
				}

				// 이벤트 정형 재고 복구
				if(eventOrderFormalInfo != null) {
					this.cancelStockFormal(eventOrderFormalInfo.getOrderList(), orderData.getOrderDate(), pocSql, bkoSql);
				}

				logger.error(ex.getMessage(), ex);
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.DatabaseError"), ConfigReader.getResource("AccountResult.Description.DatabaseError"), ex);
			}finally{
				pocSql.endTransaction();
			}

			// --------------------------------------------------------------------------------
			// OCB 적립금 처리. OCB 카드번호나 CI 로 적립함.
			// --------------------------------------------------------------------------------
			logger.debug("OCB Save : ocbSaveYn ["+ocbSaveYn+"] ocbSaveAccount ["+ocbSaveAccount+"]");
			// Point saving runs after the commit, so its failure does not undo the order. A
			// non-100 result still returns the Success code, with a PartialErrorOCB description
			// that carries the details.
			if(ocbSaveYn && ocbSaveAccount > 0) {
				logger.debug("OrderCredit OCB 적립 결제 금액 ["+ocbSaveAccount+"]["+orderData.getOCBCardNumber()+"]");
				logger.debug("OrderInsert OCB CardNum ["+orderData.getOCBCardNumber()+"]");

				if((orderData.getOCBCardNumber() != null && !orderData.getOCBCardNumber().equals("")) || (orderData.getOCBSaveCi() != null && !orderData.getOCBSaveCi().equals(""))) {

					logger.debug("OrderInsert OCB SavePoint Start["+ocbSaveAccount+"]");
					// accountAmount is overwritten with the total points to save, e.g. lines
					// saving 300 and 200 send 500.
					orderData.setAccountAmount(String.valueOf(ocbSaveAccount));		// 적립금 총금액 주문에 넣자.
					orderData.setOCBSavePoint(ocbSaveAccount);

					IInqueryResult saveResult = this.saveOCBPoint(orderData, true, pocSql);

					if(saveResult.getCode() != 100) {
						returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
						returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.PartialErrorOCB") + "=ocbSaveYn ["+ocbSaveYn+"] ocbSaveAccount ["+ocbSaveAccount+"] orderData.getOCBCardNumber() ["+orderData.getOCBCardNumber()+"] saveResult ["+saveResult.getDesciption()+"]");
					}
					returnResult.setAvailablePoint(saveResult.getAvailablePoint());

					logger.debug("OCB Save Point Result : "+saveResult.getCode()+" : "+saveResult.getDesciption());
				} else {
					logger.debug("OrderInsert OCB CardNum [ is null ]");
				}
			}
		}
		catch( OrderException ex ) {
			throw ex;
		} catch(Exception ex){
			logger.error(ex.getMessage(), ex);
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ServerError"), ConfigReader.getResource("AccountResult.Description.ServerError"), ex);
		}
		return returnResult;
	}
}
