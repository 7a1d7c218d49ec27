/*
 * Extends the base request with trade fields (company id, trade type and code, trade date and
 * time, amount) and is the common parent of the save, use and cancel requests. Its protected
 * constructor leaves the trade fields null and restamps the transaction date and time. Each
 * subclass constructor then fixes the service type, trade type and trade code. Member id, ci and
 * merchant number are redeclared here with overriding accessors, so for these requests the values
 * live in this class's own fields.
 */
package com.brimevia.order.ocb;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OCBTradeParam extends OCBBaseParam implements IOCBTrade
{
	private String companyID;
	private String tradeCode;
	private String tradeType;
	/**
	 * Trade date and time start null and are never filled from the clock; only the transaction
	 * date and time are stamped.
	 */
	private String tradeDate;
	private String tradeTime;
	private String tradeAmount;
	/**
	 * These are separate from the private fields of the same names in OCBBaseParam; the overrides
	 * below read and write only these copies.
	 */
	private String nxMbrId;
	private String ci;
	
	private String ocbMchntNo;
	
	protected OCBTradeParam()
	{
		super();

		companyID = null;
		tradeCode = null;
		tradeType = null;
		tradeDate = null;
		tradeTime = null;
		tradeAmount = null;
		nxMbrId = null;
		ci = null;
		ocbMchntNo = null;

		// Two formatters applied to the same Date give an 8-digit yyyyMMdd date and a 6-digit
		// HHmmss time.
		SimpleDateFormat strDate = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat strTime = new SimpleDateFormat("HHmmss");

		// Overwrites the stamp the base constructor just set, taking date and time from one
		// clock read.
		Date now = new Date();
		this.setTransactionDate(strDate.format(now));
		this.setTransactionTime(strTime.format(now));

	}

	@Override
	public String getOcbMchntNo()
	{
		return ocbMchntNo;
	}

	@Override
	public void setOcbMchntNo(String ocbMchntNo)
	{
		this.ocbMchntNo = ocbMchntNo;
	}

	public String getCompanyID()
	{
		return (this.companyID);
	}

	public String getTradeCode()
	{
		return (this.tradeCode);
	}

	public String getTradeType()
	{
		return (this.tradeType);
	}

	public void setCompanyID(String strID)
	{
		this.companyID = strID;
	}

	public void setTradeCode(String strCode)
	{
		this.tradeCode = strCode;
	}

	public void setTradeType(String strType)
	{
		this.tradeType = strType;
	}

	public String getTradeDate()
	{
		return (this.tradeDate);
	}

	public String getTradeTime()
	{
		return (this.tradeTime);
	}

	public void setTradeDate(String strDate)
	{
		this.tradeDate = strDate;
	}

	public void setTradeTime(String strTime)
	{
		this.tradeTime = strTime;
	}

	public String getTradeAmount()
	{
		return (this.tradeAmount);
	}

	public void setTradeAmount(String strAmount)
	{
		this.tradeAmount = strAmount;
	}

	@Override
	public String getNxMbrId()
	{
		return nxMbrId;
	}

	@Override
	public void setNxMbrId(String nxMbrId)
	{
		this.nxMbrId = nxMbrId;
	}
	
	@Override
	public String getCi()
	{
		return ci;
	}

	@Override
	public void setCi(String ci)
	{
		this.ci = ci;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Prints the trade fields and the inherited getters, but not member id, ci or merchant
		// number.
		builder.append("OCBTradeParam [companyID=").append(companyID).append(
				", tradeAmount=").append(tradeAmount).append(", tradeCode=")
				.append(tradeCode).append(", tradeDate=").append(tradeDate)
				.append(", tradeTime=").append(tradeTime).append(
						", tradeType=").append(tradeType).append(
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
