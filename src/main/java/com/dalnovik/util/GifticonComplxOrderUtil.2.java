package com.dalnovik.util;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.LimitResult;
import com.brimevia.order.OrderException;
import com.brimevia.order.ProcessResult;
import com.brimevia.order.ReceiveLimitParam;
import com.brimevia.order.ReceiveLimitResult;
import com.brimevia.order.SaleProd;
import com.brimevia.order.dao.BKOProductReceiveLimitInfo;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.order.dto.AccountComplxSttlInfo;
import com.ibatis.sqlmap.client.SqlMapClient;
import java.util.HashMap;
import java.util.Vector;
import org.apache.log4j.Logger;

public class GifticonComplxOrderUtil
{
	private static Logger logger = Logger.getLogger(GifticonComplxOrderUtil.class);
	
	private ProcessResult result = null;

	// 결제 수단별로 상품의 결제 유형 및 POC 유형 판매 가능 여부를 확인한다.
	public LimitResult checkAccountType(AccountComplxParam orderData, SqlMapClient sql) throws OrderException
	{
		LimitResult returnValue = null;
		OrderDAO dao = null;
		
		try
		{
			dao = new OrderDAO();
			Vector<AccountComplxOrderInfo> items = orderData.getOrderList();
			AccountComplxOrderInfo item = null;
			logger.debug("CheckAccountType [" + orderData.getPOCID() + "][" + orderData.getOrderMDN() + "][" + orderData.getAccountTypeCode() + "]");
			SaleProd productInfo = null;
			String pid = null;
			boolean isCPBS = "BAA05".equals(orderData.getAccountTypeCode());
			
			for (AccountComplxSttlInfo pSttl : orderData.getSttlList())
			{
				for (int i = 0; i < items.size(); i++)
				{
					item = items.elementAt(i);
					logger.debug("CheckAccountType [" + item.getProductID() + "]/[" + pSttl.getAccountCd() + "]");
					productInfo = dao.getSaleSttlType(orderData.getPOCID(), item.getProductID(), pSttl.getAccountCd(), sql);
					if (productInfo == null)
					{
						logger.debug("CheckAccountType productInfo is null[" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] \uacb0\uc81c \uc720\ud615 \uc9c0\uc6d0\ud558\uc9c0 \uc54a\uc74c");
						returnValue = new LimitResult();
						returnValue.setErrorCode(6000);
						return returnValue;
					}
					logger.debug("CheckAccountType ProductInfo :" + productInfo.toString());
					
					// A POC kind code other than the four listed here is not restricted by any
					// sale flag.
					if (orderData.getPOCKindCode().equals("NAB01"))
					{
						if (productInfo.getB2cSaleYN().equals("0"))
						{
							logger.debug("CheckAccountType [" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] \ud574\ub2f9 B2C POC \uc720\ud615\uc5d0\uc11c\ub294 \ud310\ub9e4 \ud560\uc218 \uc5c6\ub294 \uc0c1\ud488");
							returnValue = new LimitResult();
							returnValue.setErrorCode(8000);
							return returnValue;
						}
					}
					else if (orderData.getPOCKindCode().equals("NAB03"))
					{
						if (productInfo.getB2bSaleYN().equals("0"))
						{
							logger.debug("CheckAccountType [" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] \ud574\ub2f9 B2B POC \uc720\ud615\uc5d0\uc11c\ub294 \ud310\ub9e4 \ud560\uc218 \uc5c6\ub294 \uc0c1\ud488");
							returnValue = new LimitResult();
							returnValue.setErrorCode(8000);
							return returnValue;
						}
					}
					else if (orderData.getPOCKindCode().equals("NAB04"))
					{
						if (productInfo.getB2b2cSaleYN().equals("0"))
						{
							logger.debug("CheckAccountType [" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] \ud574\ub2f9 B2B2C POC \uc720\ud615\uc5d0\uc11c\ub294 \ud310\ub9e4 \ud560\uc218 \uc5c6\ub294 \uc0c1\ud488");
							returnValue = new LimitResult();
							returnValue.setErrorCode(8000);
							return returnValue;
						}
					}
					else if (orderData.getPOCKindCode().equals("NAB02") && productInfo.getB2eSaleYN().equals("0"))
					{
						logger.debug("CheckAccountType [" + item.getProductID() + "][" + orderData.getAccountTypeCode() + "] \ud574\ub2f9 B2E POC \uc720\ud615\uc5d0\uc11c\ub294 \ud310\ub9e4 \ud560\uc218 \uc5c6\ub294 \uc0c1\ud488");
						returnValue = new LimitResult();
						returnValue.setErrorCode(8000);
						return returnValue;
					}
					
					// BAA05 결제는 모든 상품이 같은 PID 여야 한다.
					if (isCPBS)
					{
						// The first PID seen is kept across all settlement entries as well as all
						// items, so every lookup must return the same PID.
						if (pid == null)
						{
							pid = productInfo.getPid();
						}
						else if (!pid.equals(productInfo.getPid()))
						{
							logger.debug("CheckAccountType [" + pid + "!=" + productInfo.getPid() + "] \uc11c\ub85c\ub2e4\ub978 PID\ub294 \uacb0\uc81c\ud560\uc218 \uc5c6\uc74c");
							returnValue = new LimitResult();
							returnValue.setErrorCode(6000);
							return returnValue;
						}
					}
				}
			}
			productInfo = null;
			returnValue = new LimitResult();
			returnValue.setErrorCode(1000);
			return returnValue;
		}
		catch(OrderException ex)
		{
			// Rethrown unchanged so the codes set by the DAO or by callers are not replaced by the
			// server-error code.
			throw ex;
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage(), ex);
			// Unexpected failures, including a null POC kind code or null sale flags, are wrapped
			// with the server-error code.
			throw new OrderException(ConfigReader.getProperty("AccountResult.Code.ServerError"), ex.getMessage(), ex);
		}
		finally
		{
			dao = null;
		}
	}
	
	/**
	 * Builds one limit param per order line, all with the given pocType and the order's account
	 * type. A null order or an empty order list is a parameter error.
	 */
	public ReceiveLimitResult checkOrderLimit(AccountComplxParam orderInfo, int pocType, SqlMapClient bkoSql) throws OrderException
	{
		if (orderInfo != null && orderInfo.getOrderList().size() != 0)
		{
			Vector<AccountComplxOrderInfo> items = orderInfo.getOrderList();
			Vector<ReceiveLimitParam> param = new Vector<ReceiveLimitParam>(items.size());
			ReceiveLimitParam paramItem = null;
			AccountComplxOrderInfo item = null;
			
			for (int i = 0; i < items.size(); i++)
			{
				item = items.elementAt(i);
				paramItem = new ReceiveLimitParam(item.getReceiverMDN(), pocType);
				paramItem.setQTY(item.getQty());
				paramItem.setProductID(item.getProductID());
				paramItem.setAccountType(orderInfo.getAccountTypeCode());
				param.add(paramItem);
			}
			ReceiveLimitResult returnValue = null;
			returnValue = checkReceiver(param, bkoSql);
			return returnValue;
		}
		throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
	}
	
	/**
	 * Sums quantities per receiver and product, then checks each sum. The result is refused if any
	 * receiver fails, and the failing MDNs are listed in the message. A null or empty list is a
	 * parameter error.
	 */
	public ReceiveLimitResult checkReceiver(Vector<ReceiveLimitParam> receiverData, SqlMapClient bkoSql) throws OrderException
	{
		if (receiverData != null && receiverData.size() != 0)
		{
			ReceiveLimitResult returnValue = null;
			HashMap<String, ReceiveLimitParam> sumData = new HashMap<String, ReceiveLimitParam>();
			ReceiveLimitParam item = null;
			ReceiveLimitParam hashItem = null;
			String hashKey = null;
			
			// 수신자 + 상품 별로 수량을 합산한다.
			for (int i = 0; i < receiverData.size(); i++)
			{
				item = receiverData.elementAt(i);
				// The key is MDN text followed by product ID, so lines for the same receiver and
				// product share one entry. A null MDN becomes the text "null" and is kept, but it
				// is skipped below.
				hashKey = String.valueOf(item.getReceiveMDN()) + item.getProductID();
				hashItem = sumData.get(hashKey);
				if (hashItem == null)
				{
					sumData.put(hashKey, item);
				}
				else
				{
					// The quantity is added onto the first param seen for this key, which is the
					// caller's own object from receiverData, so that element's QTY changes. For
					// example, two lines of 2 and 3 for the same receiver and product leave that
					// first param with QTY 5.
					hashItem.setQTY(hashItem.getQTY() + item.getQTY());
					sumData.remove(hashKey);
					sumData.put(hashKey, hashItem);
				}
			}
			
			Vector<ReceiveLimitParam> list = new Vector<ReceiveLimitParam>(sumData.values());
			// The message starts as one space, so a length above 1 means at least one receiver
			// failed. " 010 ," becomes " 010 " after the trailing comma is cut.
			String errorMessage = " ";
			ReceiveLimitResult result = null;
			returnValue = new ReceiveLimitResult(true);
			
			for (int i = 0; i < list.size(); i++)
			{
				item = list.elementAt(i);
				if (item.getReceiveMDN() != null)
				{
					// Each grouped item is checked on its own. Only a B2C item missing its account
					// type, or bad input, can throw here; other failures come back as canReceive
					// false.
					result = checkReceiver(item, bkoSql);
				}
				// A null MDN leaves result unset or stale, so the same null test guards the
				// isCanReceive call.
				if (item.getReceiveMDN() != null && !result.isCanReceive())
				{
					returnValue.setCanReceive(false);
					errorMessage = errorMessage + result.getReceiveMDN() + " ,";
				}
			}
			
			if (errorMessage.length() > 1)
			{
				returnValue.setErrorMessage(result.getErrorMessage() + "[" + errorMessage.substring(0, errorMessage.length() - 1) + "]");
				returnValue.setCanReceive(false);
			}
			return returnValue;
		}
		throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
	}
	
	// POC 유형(1:B2C, 3:B2B, 5:B2B2C)별 일/월 수신 한도를 확인한다.
	public ReceiveLimitResult checkReceiver(ReceiveLimitParam receiverData, SqlMapClient bkoSql) throws OrderException
	{
		if (receiverData != null && receiverData.getProductID() != null && receiverData.getReceiveMDN() != null)
		{
			if (receiverData.getPocType() == 1 && receiverData.getAccountType() == null)
			{
				logger.debug("checkReceiver = B2C \uac70\ub798 \uacb0\uc81c \uc720\ud615 \ucf54\ub4dc null");
				// This check sits before the try on purpose. A B2C request without an account type
				// escapes as an exception rather than becoming a refused result.
				throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
			}
			
			ReceiveLimitResult returnValue = null;
			
			try
			{
				OrderDAO dao = new OrderDAO();
				BKOProductReceiveLimitInfo limitInfo = dao.getProductReceiveLimit(receiverData.getProductID(), receiverData.getAccountType(), receiverData.getPocType(), bkoSql);
				
				// No limit row for this product, account type and POC type means the receiver may
				// take any quantity.
				if (limitInfo != null)
				{
					BKOReceiveCount count = dao.getReceiveCount(receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), bkoSql);
					int dayCount = 0;
					int monthCount = 0;
					
					switch(receiverData.getPocType())
					{
						case 1:
							// Only a flag value of 1 applies the per-type limits. Any other value
							// lets the product through for this type.
							if (limitInfo.getB2C() == 1)
							{
								// The stored count is used only when compareDate accepts the
								// stored order day. Otherwise dayCount stays 0 and only this
								// request's quantity is checked.
								if (compareDate(1, count.getB2COrderDay()))
								{
									dayCount = count.getB2CPerDaily();
								}
								if (compareDate(2, count.getB2COrderMonth()))
								{
									monthCount = count.getB2CPerMonthly();
								}
								// Zero or a negative limit means no daily limit. It is exceeded
								// only when the stored count plus this quantity goes past it. For
								// example, with a limit of 5 and 3 today, a quantity of 2 passes
								// (5 is not below 5) and 3 fails (6).
								if (limitInfo.getDailyLimitQty() > 0 && limitInfo.getDailyLimitQty() < dayCount + receiverData.getQTY())
								{
									logger.debug("checkReceiver=B2C \uc77c \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc [" + receiverData.getProductID() + "][" + limitInfo.getDailyLimitQty() + "][" + dayCount + "][" + receiverData.getQTY() + "]");
									returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2CPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2CPerMonthly());
									returnValue.setErrorMessage("B2C \uc77c \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc");
								}
								// When both limits are exceeded, this monthly result replaces the
								// daily one, so the monthly message is what the caller sees.
								if (limitInfo.getMonthlyLimitQty() > 0 && limitInfo.getMonthlyLimitQty() < monthCount + receiverData.getQTY())
								{
									logger.debug("checkReceiver=B2C \uc6d4 \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc [" + receiverData.getProductID() + "][" + limitInfo.getMonthlyLimitQty() + "][" + monthCount + "][" + receiverData.getQTY() + "]");
									returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2CPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2CPerMonthly());
									returnValue.setErrorMessage("B2C \uc6d4 \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc");
								}
								if (returnValue == null)
								{
									// The result reports the stored counts, which include this
									// quantity only after the order is recorded.
									returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2CPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2CPerMonthly());
								}
								break;
							}
							logger.debug("checkReceiver = B2C\uc5d0\ub294 \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488 [" + receiverData.getProductID() + "]");
							// A product limited overall but not flagged for B2C passes with zero
							// limits and counts.
							returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), 0, 0, 0, 0);
							returnValue.setErrorMessage("B2C\uc5d0\ub294 \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488");
							break;
							
						case 3:
							if (limitInfo.getB2B() == 1)
							{
								if (compareDate(1, count.getB2BOrderDay()))
								{
									dayCount = count.getB2BPerDaily();
								}
								if (compareDate(2, count.getB2BOrderMonth()))
								{
									monthCount = count.getB2BPerMonthly();
								}
								if (limitInfo.getDailyLimitQty() > 0 && limitInfo.getDailyLimitQty() < dayCount + receiverData.getQTY())
								{
									logger.debug("checkReceiver=B2B \uc77c \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc [" + receiverData.getProductID() + "][" + limitInfo.getDailyLimitQty() + "][" + dayCount + "][" + receiverData.getQTY() + "]");
									returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2BPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2BPerMonthly());
									returnValue.setErrorMessage("B2B \uc77c \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc");
								}
								if (limitInfo.getMonthlyLimitQty() > 0 && limitInfo.getMonthlyLimitQty() < monthCount + receiverData.getQTY())
								{
									logger.debug("checkReceiver=B2B \uc6d4 \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc [" + receiverData.getProductID() + "][" + limitInfo.getMonthlyLimitQty() + "][" + monthCount + "][" + receiverData.getQTY() + "]");
									returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2BPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2BPerMonthly());
									returnValue.setErrorMessage("B2B \uc6d4 \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc");
								}
								if (returnValue == null)
								{
									returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2BPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2BPerMonthly());
								}
								break;
							}
							logger.debug("checkReceiver = B2B\uc5d0\ub294 \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488 [" + receiverData.getProductID() + "]");
							returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), 0, 0, 0, 0);
							returnValue.setErrorMessage("B2B\uc5d0\ub294 \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488");
							break;
							
						case 5:
							if (limitInfo.getB2B2C() == 1)
							{
								if (compareDate(1, count.getB2B2COrderDay()))
								{
									dayCount = count.getB2B2CPerDaily();
								}
								if (compareDate(2, count.getB2B2COrderMonth()))
								{
									monthCount = count.getB2B2CPerMonthly();
								}
								if (limitInfo.getDailyLimitQty() > 0 && limitInfo.getDailyLimitQty() < dayCount + receiverData.getQTY())
								{
									logger.debug("checkReceiver=B2B2C \uc77c \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc [" + receiverData.getProductID() + "][" + limitInfo.getDailyLimitQty() + "][" + dayCount + "][" + receiverData.getQTY() + "]");
									returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2B2CPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2B2CPerMonthly());
									returnValue.setErrorMessage("B2B2C \uc77c \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc");
								}
								if (limitInfo.getMonthlyLimitQty() > 0 && limitInfo.getMonthlyLimitQty() < monthCount + receiverData.getQTY())
								{
									logger.debug("checkReceiver=B2B2C \uc6d4 \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc [" + receiverData.getProductID() + "][" + limitInfo.getMonthlyLimitQty() + "][" + monthCount + "][" + receiverData.getQTY() + "]");
									returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2B2CPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2B2CPerMonthly());
									returnValue.setErrorMessage("B2B2C \uc6d4 \uc218\uc2e0\uac1c\uc218 \ucd08\uacfc");
								}
								if (returnValue == null)
								{
									returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(),
											limitInfo.getDailyLimitQty(), count.getB2B2CPerDaily(), limitInfo.getMonthlyLimitQty(), count.getB2B2CPerMonthly());
								}
								break;
							}
							logger.debug("checkReceiver = B2B2C\uc5d0\ub294 \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488 [" + receiverData.getProductID() + "]");
							returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), 0, 0, 0, 0);
							returnValue.setErrorMessage("B2B2C\uc5d0\ub294 \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488");
							break;
							
						default:
							logger.error("checkReceiver = \uc9c0\uc6d0\ud558\uc9c0 \uc54a\ub294 POC Type");
							// This throw and the one below are inside the try, so the catch turns
							// them into a refused result carrying the exception message instead of
							// propagating to the caller.
							throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
					}
					
					if (returnValue == null)
					{
						logger.error("checkReceiver = \ud30c\ub77c\uba54\ud130 \uc624\ub958");
						throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
					}
				}
				else
				{
					logger.debug("checkReceiver = \uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488 [" + receiverData.getProductID() + "]");
					returnValue = getSettedLimitResult(true, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), 0, 0, 0, 0);
					returnValue.setErrorMessage("\uc81c\ud55c\uc774 \uac78\ub824 \uc788\uc9c0 \uc54a\uc740 \uc81c\ud488");
				}
			}
			catch(OrderException oe)
			{
				returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), 0, 0, 0, 0);
				returnValue.setErrorMessage(oe.getMessage());
			}
			catch(Exception ex)
			{
				// Any other failure, such as a DAO error or a missing count row, becomes a refused
				// result with the server-error text rather than an exception.
				returnValue = getSettedLimitResult(false, receiverData.getReceiveMDN(), receiverData.getProductID(), receiverData.getAccountType(), 0, 0, 0, 0);
				returnValue.setErrorMessage(ConfigReader.getResource("AccountResult.Description.ServerError"));
			}
			return returnValue;
		}
		throw new OrderException(ConfigReader.getResource("AccountResult.Code.ParameterError"), ConfigReader.getResource("AccountResult.Description.ParameterError"));
	}
}
