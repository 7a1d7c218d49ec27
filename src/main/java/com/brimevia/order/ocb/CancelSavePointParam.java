/*
 * Carries the request for cancelling an earlier point save. The constructor fixes the service type
 * to SERVICE_TYPE_OKCASHBAG, the trade type to "21" and the trade code to "41". Callers then add
 * the original trade's date and approval number. The transaction date and time are already stamped
 * by the OCBTradeParam constructor, which runs first.
 */
package com.brimevia.order.ocb;

public class CancelSavePointParam extends OCBTradeParam
{
	/**
	 * Date of the trade being cancelled, read through getOrgTradeDate(); it is kept apart from the
	 * inherited getTradeDate().
	 */
	private String tradeDate;
	private String tradeApprovalNumber;
	
	public CancelSavePointParam()
	{
		this.tradeDate = null;
		this.tradeApprovalNumber = null;
		
		// The implicit super() has already stamped the transaction date and time before these
		// setters run.
		this.setServiceType(IPointTradeParam.SERVICE_TYPE_OKCASHBAG);
		this.setTradeType(IOCBTrade.TRADE_TYPE_CANCEL_SAVE_POINT);
		this.setTradeCode(IOCBTrade.TRADE_CODE_CANCEL_SAVE_POINT);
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
		// Prints both the original trade date (tradeDate) and the inherited getTradeDate(),
		// because they are separate values.
		builder.append("CancelSavePointParam [tradeApprovalNumber=").append(
				tradeApprovalNumber).append(", tradeDate=").append(tradeDate).append(
				", getCompanyID()=").append(getCompanyID()).append(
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
				", getTransactionDate()=").append(getTransactionDate()).append(
				", getTransactionTime()=").append(getTransactionTime()).append(
				"]");
		return builder.toString();
	}
}
