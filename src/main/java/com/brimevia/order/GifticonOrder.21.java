package com.brimevia.order;
import com.brimevia.config.ConfigReader;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.dao.POCMessageInfo;
import com.brimevia.order.dao.POCOrderInfo;
import com.brimevia.order.dao.POCOrderList;
import com.brimevia.order.dao.POCSKTLimitInfo;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 상품 주문의 전반 로직을 처리하고 있다.<br>
 */
public class GifticonOrder
{
	private static final Logger logger = Logger.getLogger(GifticonOrder.class);

	private int ocbSaveAmount = 0;

	public LimitResult checkLimit(String pocID, String orderMDN,String accountType, int amount, SqlMapClient sql) throws OrderException
	{
		logger.debug("checkLimit : ["+pocID+"] ["+orderMDN+"] ["+accountType+"] ["+amount+"]");
		
		LimitResult lr= null;
		try
		{
			OrderDAO dao = new OrderDAO();
			lr=dao.getLimitData(pocID, orderMDN,accountType,sql);
			// Having no limit row is treated as a database error, not as an order with no limit.
			if (lr == null)
			{
				logger.error("checkLimit no row");

				throw new OrderException(
						ConfigReader.getResource("AccountResult.Code.DatabaseError"),
						ConfigReader.getResource("AccountResult.Description.DatabaseError"));
			}
			
			logger.debug("checkLimit 일["+lr.getErrorCode()+"] ["+lr.getDailyLimit()+"] ["+lr.getDailyUse()+"]");
			logger.debug("checkLimit 월["+lr.getMonthlyLimit()+"] ["+lr.getMonthlyUse()+"]");
			
			// These six account types get daily and monthly checks. BAA06 compares the amount
			// against the daily limit alone, without earlier use. Every other type passes with
			// 1000.
			if((accountType.equals("BAA05")) || (accountType.equals("BAA01")) || (accountType.equals("BAA02"))
			   || (accountType.equals("BAA16")) || (accountType.equals("BAA15"))|| (accountType.equals("BAA18")))
			{
				if(accountType.equals("BAA05"))
				{
					POCSKTLimitInfo poclimit=dao.getSKTLimitInfo(orderMDN, sql);
					
					// With no per-number row, the general daily and monthly limits below apply
					// instead. When a row exists, the return at the end of this block skips those
					// general checks.
					if(poclimit != null)
					{
						// In the per-number limit, 0 blocks all orders and takes the number off
						// the white list. -1 means no limit. Any other value is a limit in the
						// same units as amount.
						if(poclimit.getDailyLimit() == 0 )
						{
							logger.debug("LimitCheck=STK Limit MDN ["+orderMDN+"] 일 한도 초과");
							lr.setErrorCode(6300);
							lr.setWhiteList(false);
							return lr;
						}else{
							// An unlimited daily limit does not skip the monthly check that
							// follows. The monthly limit still decides whether the order passes.
							if(poclimit.getDailyLimit() == -1)
							{
								//한도내 거래
								logger.info("LimitCheck=STK Limit 한도 내 거래");
								lr.setErrorCode(1000);
								lr.setWhiteList(true);
							}else{
								lr.setWhiteList(true);
								SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
								
								// When the stored daily base date is today, only the unused part
								// of the limit is left. A limit of 50000 with 30000 used rejects
								// an amount of 25000, since 25000 > 20000. If the base date is any
								// other day, the earlier use no longer counts, and the full 50000
								// is available.
								if(sdf.format(new Date()).equals(lr.getBaseDaily())){									
									if (amount>(poclimit.getDailyLimit()-lr.getDailyUse()))
									{
										logger.debug("LimitCheck=STK Limit MDN ["+orderMDN+"] 일 한도 초과");
										lr.setErrorCode(6300);
										return lr;
									}
								}else{
									if (amount>poclimit.getDailyLimit())
									{
										logger.debug("LimitCheck=STK Limit MDN ["+orderMDN+"] 일 한도 초과");
										lr.setErrorCode(6300);
										return lr;
									}
								}								
							}
						}
						
						if(poclimit.getMonthlyLimit() == 0 )
						{
							lr.setWhiteList(false);
							logger.debug("LimitCheck=STK Limit MDN ["+orderMDN+"] 월 한도 초과");
							lr.setErrorCode(6400);
							return lr;
						}else{
							
							if(poclimit.getMonthlyLimit() == -1)
							{
								//한도내 거래
								lr.setWhiteList(true);
								logger.info("LimitCheck=STK Limit 한도 내 거래");
								lr.setErrorCode(1000);
							}else{
								SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
								lr.setWhiteList(true);
								
								// The monthly check follows the same rule as the daily one. The
								// recorded monthly use counts only while its base month equals the
								// current yyyyMM.
								if(sdf.format(new Date()).equals(lr.getBaseMonthly()))
								{									
									if(amount>(poclimit.getMonthlyLimit()-lr.getMonthlyUse()))
									{
										logger.debug("LimitCheck=STK Limit MDN ["+orderMDN+"] 월 한도 초과");
										lr.setErrorCode(6400);
										return lr;
									}								
								}else{
									if(amount>poclimit.getMonthlyLimit())
									{
										logger.debug("LimitCheck=STK Limit MDN ["+orderMDN+"] 월 한도 초과");
										lr.setErrorCode(6400);
										return lr;
									}
								}
							}

						}
					
						logger.info("LimitCheck=STK Limit 일,월 한도 내 거래");
						lr.setErrorCode(1000);
						return lr;
					}
					
				}
					
				// Here 0 means no daily check at all, which is the opposite of the per-number rule
				// above.
				if(lr.getDailyLimit()!=0)
				{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

					logger.debug("Limit Check ["+amount+"]"
						+"["+(lr.getDailyLimit()-lr.getDailyUse())+"]");
					
					logger.debug("Limit Check ["+amount+"]["+ lr.getDailyLimit() + "]["+ lr.getDailyUse() +"]");
					
					if(sdf.format(new Date()).equals(lr.getBaseDaily()))
					{						
						if (amount>(lr.getDailyLimit()-lr.getDailyUse()))
						{
							logger.debug("LimitCheck=MDN ["+orderMDN+"] 일 한도 초과");
							lr.setErrorCode(6300);
							return lr;
						}
					}else{
						if(amount>lr.getDailyLimit())
						{
							logger.debug("LimitCheck=MDN ["+orderMDN+"] 일 한도 초과");
							lr.setErrorCode(6300);
							return lr;
						}
					}
				}
		
				if(lr.getMonthlyLimit()!=0)
				{
					logger.debug("Limit Check ["+amount+"]"
							+"["+(lr.getMonthlyLimit()-lr.getMonthlyUse())+"]");
					logger.debug("Limit Check ["+amount+"]["+ lr.getMonthlyLimit() + "]["+ lr.getMonthlyUse() +"]");
					
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");

					if(sdf.format(new Date()).equals(lr.getBaseMonthly()))
					{
						if (amount>(lr.getMonthlyLimit()-lr.getMonthlyUse()))
						{
							logger.debug("LimitCheck=MDN ["+orderMDN+"] 월 한도 초과");
							lr.setErrorCode(6400);
							return lr;
						}
					}else{
						if(amount>lr.getMonthlyLimit())
						{
							logger.debug("LimitCheck=MDN ["+orderMDN+"] 월 한도 초과");
							lr.setErrorCode(6400);
							return lr;
						}
					}
				}		
			}else if(accountType.equals("BAA06"))
			{
				//OCB 결제
				if(lr.getDailyLimit() != 0)
				{
					logger.debug("Limit Check ["+amount+"]"
							+"["+lr.getDailyLimit()+"]");
		
					if (amount>lr.getDailyLimit())
					{
						logger.debug("LimitCheck=MDN ["+orderMDN+"] OCB 결제 한도 초과");
						lr.setErrorCode(6200);
						return lr;
					}
				}
			}

			logger.info("LimitCheck=IMPay, OCB 한도 내 거래");
			lr.setErrorCode(1000);
			return lr;
		}catch(OrderException oex)
		{
			throw oex;
		}catch (Exception ex)
		{
			logger.error(ex.getMessage(), ex);
			throw new OrderException(
						ConfigReader.getProperty("AccountResult.Code.ServerError"),
						ex.getMessage(), ex);
		}
	}
	
	/**
	 * Any code not listed maps to ServerError, and that includes 1000.
	 */
	private void getLimitErrorResult(AccountResult returnResult, int errCode)
	{
		switch(errCode)
		{
		case 2000:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.POCNotFound"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.POCNotFound"));
			break;
		case 6000:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NotSupportPay"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NotSupportPay"));
			break;
		case 6100:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ExpireDate"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ExpireDate"));
			break;
		case 6200:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ExceedLimit"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ExceedLimit"));
			break;
		case 6300:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.DailyExceedLimit"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.DailyExceedLimit"));
			break;
		case 6400:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.MonthlyExceedLimit"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.MonthlyExceedLimit"));
			break;
		case 8000:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.NoSaleKind"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.NoSaleKind"));
			break;
		case 9000:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.BlackList"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.BlackList"));
			break;
		default:
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ServerError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ServerError"));
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private Vector<POCMessageInfo> procOrderMessageList(String orderNo, AccountParam orderData)
	{
		Vector<POCMessageInfo> pocOrderMessage = null;
		
		try
		{
			Vector<AccountOrderInfo> orderDataList = orderData.getOrderList();
			if (orderDataList == null)
				return null;
			AccountOrderInfo item = null;
			POCMessageInfo detailMessageInfo = null;
			pocOrderMessage = new Vector<POCMessageInfo>();
			
			for (int i=0; i<orderDataList.size(); i++)
			{
				item = orderDataList.elementAt(i);
				detailMessageInfo = new POCMessageInfo();
				
				detailMessageInfo.setOrderNo(orderNo);
				detailMessageInfo.setPOCID(orderData.getPOCID());
				// OrderSeq is 1-based and matches the sequence given to the same item in
				// procOrderList.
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
		}catch (Exception ex)
		{
			logger.error(ex.getMessage(), ex);
		}
		
		return pocOrderMessage;
	}

	@SuppressWarnings({ "unchecked" })
	private Object[] procOrderList(String orderNo, AccountParam orderData, Date orderDate, SqlMapClient sql)
	{
		Vector<POCOrderList> resultDataList = null;
		String[] prodArr = null;
		
		// This is reset on every call, so the field holds only the total from the most recent
		// order list.
		ocbSaveAmount=0;
		
		try
		{
			Vector<AccountOrderInfo> orderDataList = orderData.getOrderList();
			// When there is no order list, both the list and the product array come back null.
			if ((orderDataList == null) )
				return new Object[]{ resultDataList , prodArr };
			AccountOrderInfo dataEntity = null;
			POCOrderList entity = null;
			resultDataList = new Vector<POCOrderList>();
			prodArr = new String[orderDataList.size()];
			
			for (int i=0; i<orderDataList.size(); i++)
			{
				dataEntity = orderDataList.get(i);
				entity = new POCOrderList();
				entity.setOrderNo(orderNo);
				entity.setPOCID(orderData.getPOCID());
				entity.setOrderSeq(i+1);
				entity.setProductID(dataEntity.getProductID());
				entity.setOrderQty(dataEntity.getQty());
				entity.setS_OrderDate(orderData.getOrderDate());
				entity.setOrderStatus("IAB02");
				entity.setReceiverMDN(dataEntity.getReceiverMDN() == null ? null : dataEntity.getReceiverMDN() );
				entity.setSendSeq(0);
				entity.setCampainDecoNo(dataEntity.getCampainDecoNo());
				entity.setSmsMessage(dataEntity.getSmsMessage());
				// The deco message is stored cut to at most 100 bytes, without splitting a
				// two-byte character.
				entity.setDecoMessage(notCutKoreanByte(dataEntity.getDecoMessage(),100));
				entity.setS_ProductPrice(dataEntity.getPrice());
				entity.setS_RealPrice(dataEntity.getRealPrice());
				entity.setSkinUseYN(dataEntity.getSkinThemeID() ==null ? 0 : 1 );
				entity.setCouponImagePath(
					dataEntity.getCouponPath()
				);
				entity.setSkinThemeID(dataEntity.getSkinThemeID());
				entity.setReceiverCMN(dataEntity.getReceiverCMN());
				entity.setOrderDeleteYN(0);
				entity.setReceiveDeleteYN(0);
				entity.setTestOrderYN(dataEntity.getTestOrder());
				entity.setReceiverEMail(dataEntity.getReceiverEmail());
				
				
				//OCB적립
				logger.debug("SetOrderList 적립률["+ orderNo +"]["+dataEntity.getProductID()+"]["+dataEntity.getOCBSaveRatio()
						+"]["+dataEntity.getRealPrice()+"]");
				// Only items with a card number and a nonzero save amount add to the total, and
				// they add price times quantity. A real price of 5000 with quantity 2 adds 10000.
				// The saved point stored on the row is the item's own save amount.
				if (orderData.getOCBCardNumber()!=null && dataEntity.getOCBSaveAmount()!= 0)
				{
					ocbSaveAmount += dataEntity.getRealPrice()*dataEntity.getQty();
					entity.setOCBSavePoint(dataEntity.getOCBSaveAmount());
					logger.debug("SetOrderList 적립 가능 상품["+ orderNo +"]["+dataEntity.getProductID()+"]["+entity.getOCBSavePoint()+"]");
				}else
				{
					entity.setOCBSavePoint(0);
					logger.debug("SetOrderList 적립 불가 상품["+
							orderNo +"]["+dataEntity.getProductID()+"]["+dataEntity.getOCBSaveRatio()+"]");
				}
				
				entity.setCreateDate(new Date());
				
				entity.setParentOrderSeq(0);
				//수신방법
				entity.setSendMediaType(dataEntity.getSendMedia());

				entity.setCampainID(orderData.getCampainID());
				entity.setPOCType(orderData.getPOCKindCode());
				entity.setPreProductYN(dataEntity.getPreProduct());
				entity.setCampainSendSeq(orderData.getCampainSendSeq());
				entity.setOrderDate(orderDate);
				
				entity.setRelationPOCID(orderData.getRelationPOCID());
				
				resultDataList.add(entity);
				// prodArr[i] belongs to the row with OrderSeq i+1.
				prodArr[i] = dataEntity.getProductID();
			}
		}catch (Exception ex)
		{
			logger.error(ex.getMessage(), ex);
		}
		
		return new Object[]{ resultDataList , prodArr };
	}
	
	private static String notCutKoreanByte(String src, int length)
	{
		if (src == null) return null;

		// Uses the platform default charset both here and when the string is rebuilt.
		byte[] bytes = src.getBytes();
		int len = bytes.length;
		int counter = 0;

		// A string already within the byte limit is returned unchanged.
		if (length >= len)
		{
			return src;
		}
		
		for (int i = length - 1 ; i >= 0; i--)
		{
			// Counts bytes with the high bit set among the first length bytes. An odd count means
			// the cut would split a two-byte character, so one byte is dropped. With length 5 and
			// five such bytes, the result keeps 4 bytes. This rule assumes every non-ASCII
			// character is exactly two bytes in the default charset.
			if ((bytes[i] & 0x80) != 0)
			{
				counter++;
			}
		}
		return new String(bytes, 0 , length-(counter % 2));
	}

	private BKOReceiveCount makeReceiveCount(int pocType, String productID, String receiveMDN,String accountType, int qty)
	{
		BKOReceiveCount returnValue = null;
		
		returnValue = new BKOReceiveCount();
		returnValue.setAccountType(accountType);
		returnValue.setProductID(productID);
		returnValue.setReceiveMDN(receiveMDN);
		
		SimpleDateFormat sdd = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdm = new SimpleDateFormat("yyyyMM");
		
		// Only pocType 1, 3 and 5 set counts and dates. Any other value returns just the account
		// type, product and number. Each count starts at qty, stamped with today's yyyyMMdd and
		// yyyyMM.
		switch(pocType)
		{
		case 1:
			returnValue.setB2CPerDaily(qty);
			returnValue.setB2CPerMonthly(qty);
			returnValue.setB2COrderDay(sdd.format(new Date()));
			returnValue.setB2COrderMonth(sdm.format(new Date()));
			break;
		case 3:
			returnValue.setB2BPerDaily(qty);
			returnValue.setB2BPerMonthly(qty);
			returnValue.setB2BOrderDay(sdd.format(new Date()));
			returnValue.setB2BOrderMonth(sdm.format(new Date()));
			break;
		case 5:
			
			returnValue.setB2B2CPerDaily(qty);
			returnValue.setB2B2CPerMonthly(qty);
			returnValue.setB2B2COrderDay(sdd.format(new Date()));
			returnValue.setB2B2COrderMonth(sdm.format(new Date()));
			break;
		}
		return returnValue;
	}

	private POCOrderInfo prodOrderInfoParamSet(String orderNumber, AccountParam orderData) throws OrderException
	{
		if(orderNumber==null || orderData==null)
		{
			throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"),
					ConfigReader.getResource("AccountResult.Description.ParameterError"));
		}
		POCOrderInfo pocOrderInfo = new POCOrderInfo();
		
		pocOrderInfo.setOrderNo(orderNumber);	 		// 주문번호 
		pocOrderInfo.setPOCID(orderData.getPOCID());				 		// 회원사구분코드 
		pocOrderInfo.setOrderMemberID(orderData.getOrderMemberID());	 			// 주문자 회원ID
		pocOrderInfo.setOrderMDN(orderData.getOrderMDN()); 			// 주문자 휴대폰번호 
		pocOrderInfo.setOrderName(orderData.getOrderMemberName()); 			// 주문자명
		// The order date the client sent is kept apart from the server time stored just below.
		pocOrderInfo.setS_OrderDate(orderData.getOrderDate());  	// 주문일자
		pocOrderInfo.setOrderDate(new Date());			// 서버 주문일자 
		
		pocOrderInfo.setOrderAmount(orderData.getOrderAmount()) ;			// 주문총금액 
		pocOrderInfo.setEventID(orderData.getEventID()); 			// 이벤트 ID
		pocOrderInfo.setPOCType(orderData.getPOCKindCode());// POC 구분 
		
		// Test send orders get status IAA06, and all others get IAA02.
		if(orderData.isTestSendOrder())
			pocOrderInfo.setOrderStatus("IAA06");    	//	POC 처리 상태          			
		else
			pocOrderInfo.setOrderStatus("IAA02");    	//	POC 처리 상태          			

		pocOrderInfo.setOrderCMN(orderData.getOrderMemberCMN());	 		// CMN
		pocOrderInfo.setOrderEmail(orderData.getOrderEmail());	 		// EMAIL 
		pocOrderInfo.setOrderPWD(orderData.getOrderMemberPWD());	 		// ORDER PASSWORD
		pocOrderInfo.setEventID(orderData.getEventID());	 			// 이벤트 ID 
		pocOrderInfo.setProcessCount(0);			// 주문처리 카운트 

		return pocOrderInfo;
	}
	
}
