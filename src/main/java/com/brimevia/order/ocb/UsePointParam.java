/*
 * Builds a point-use request with a fixed service type, trade type "11", trade code "40" and
 * contract code "08" (CONTRACT_CODE_POINT), plus a card PIN the caller sets. setCardPin checks the
 * PIN's length, and toString hides its value.
 */
package com.brimevia.order.ocb;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.OrderException;

public class UsePointParam extends OCBTradeParam
{
	public static final String CONTRACT_CODE_CASH = "01";
	public static final String CONTRACT_CODE_CREDIT = "02";
	public static final String CONTRACT_CODE_MOBILE = "0B";
	public static final String CONTRACT_CODE_POINT = "08";
	
	private String contractCode;
	private String OCBPW;
	
	/**
	 * super() runs implicitly first and stamps the transaction date and time before the defaults
	 * below are set; setContractCode can later replace "08" with another CONTRACT_CODE value.
	 */
	public UsePointParam()
	{
		contractCode = null;
		OCBPW = null;
		
		this.setServiceType(IPointTradeParam.SERVICE_TYPE_OKCASHBAG);
		this.setTradeType(IOCBTrade.TRADE_TYPE_USE_POINT);
		this.setTradeCode(IOCBTrade.TRADE_CODE_USE_POINT);
		this.setContractCode(CONTRACT_CODE_POINT);
	}
	
	public void setCardPin(String strPWD) throws OrderException
	{
		// Rejects null or anything shorter than four characters, so "123" throws while "1234" is
		// stored. The exception's arguments come from ConfigReader, and on failure the PIN held
		// before stays unchanged.
		if(strPWD == null || strPWD.length() < 4)
			throw new OrderException(ConfigReader.getResource(""), ConfigReader.getResource(""));
		this.OCBPW = strPWD;
	}
	
	public String getCardPin()
	{
		return (this.OCBPW);
	}
	
	public void setContractCode(String strCode)
	{
		this.contractCode = strCode;
	}
	
	public String getContractCode()
	{
		return (this.contractCode);
	}

	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// Shows the PIN as "****" when it is set and as null when it is not, so its characters
		// never appear in the string.
		builder.append("UsePointParam [OCBPW=").append(OCBPW == null ? null : "****").append(
				", contractCode=").append(contractCode).append(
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
