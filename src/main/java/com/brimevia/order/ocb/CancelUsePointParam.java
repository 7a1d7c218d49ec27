/*
 * Carries the request for cancelling an earlier point use. The constructor fixes the service type,
 * the trade type "22" and the trade code "41". Callers add the original trade's date and approval
 * number, while the transaction date and time come from the OCBTradeParam constructor.
 */
package com.brimevia.order.ocb;

public class CancelUsePointParam extends OCBTradeParam
{
	/**
	 * Date of the trade being cancelled, returned by getOrgTradeDate(); it is kept apart from the
	 * inherited getTradeDate().
	 */
	private String tradeDate;
	private String tradeApprovalNumber;
	
	public CancelUsePointParam()
	{
		this.tradeDate = null;
		this.tradeApprovalNumber = null;
		
		this.setServiceType(IPointTradeParam.SERVICE_TYPE_OKCASHBAG);
		this.setTradeType(IOCBTrade.TRADE_TYPE_CANCEL_USE_POINT);
		// The trade code "41" matches the code for cancelling a save, so only the trade type "22"
		// marks this request as cancelling a use.
		this.setTradeCode(IOCBTrade.TRADE_CODE_CANCEL_USE_POINT);
	}
	
	public void setOrgTradeDate(String strDate)
	{
		this.tradeDate = strDate;
	}

	public String getOrgTradeDate()
	{
		return (this.tradeDate);
	}
	
	public void setApprovalNumber(String strNo)
	{
		this.tradeApprovalNumber = strNo;
	}
	
	public String getApprovalNumber()
	{
		return (this.tradeApprovalNumber);
	}

	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// Both tradeDate (the original trade) and getTradeDate() are printed, since they hold
		// different values.
		builder.append("CancelUsePointParam [tradeApprovalNumber=").append(
				tradeApprovalNumber).append(", tradeDate=").append(tradeDate)
				.append(", getCompanyID()=").append(getCompanyID()).append(
						", getTradeAmount()=").append(getTradeAmount()).append(
						", getTradeCode()=").append(getTradeCode()).append(
						", getTradeDate()=").append(getTradeDate()).append(
						", getTradeTime()=").append(getTradeTime()).append(
						", getTradeType()=").append(getTradeType()).append(
						", getCardNumber()=").append(getCardNumber()).append(
						", getMinNumber()=").append(getMinNumber()).append(
						", getPointType()=").append(getPointType()).append(
						", getServiceType()=").append(getServiceType()).append(
						", getTraceNumber()=").append(getTraceNumber()).append(
						", getTransactionDate()=").append(
						getTransactionDate()).append(", getTransactionTime()=")
				.append(getTransactionTime()).append("]");
		return builder.toString();
	}
}
