/*
 * Builds a point-save request. A private constructor fixes the service type "A1" and the trade
 * type "01", then the public constructor chooses the trade code from its flag. Callers set the
 * contract code, which starts null, to one of the CONTRACT_CODE constants.
 */
package com.brimevia.order.ocb;

public class SavePointParam extends OCBTradeParam
{
	public static final String CONTRACT_CODE_CASH = "01";
	public static final String CONTRACT_CODE_CREDIT = "02";
	public static final String CONTRACT_CODE_MOBILE = "0B";

	private String contractCode;

	public SavePointParam(boolean isPoint)
	{
		// Runs the private constructor first, so the service and trade types are in place before
		// the trade code is chosen.
		this();

		// isPoint true gives TRADE_CODE_SAVE_CURRENT_POINT ("21"), and false gives
		// TRADE_CODE_SAVE_CURRENT_CASH ("11").
		if(isPoint)
			this.setTradeCode(IOCBTrade.TRADE_CODE_SAVE_CURRENT_POINT);
		else
			this.setTradeCode(IOCBTrade.TRADE_CODE_SAVE_CURRENT_CASH);

	}

	/**
	 * Private, so every instance goes through the public constructor and so always carries a trade
	 * code.
	 */
	private SavePointParam()
	{
		super();

		contractCode = null;
		this.setServiceType(IPointTradeParam.SERVICE_TYPE_OKCASHBAG);
		this.setTradeType(IOCBTrade.TRADE_TYPE_SAVE_POINT);

	}

	public void setContractCode(String strCode)
	{
		contractCode = strCode;
	}

	public String getContractCode()
	{
		return (contractCode);
	}


	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// The contract code is printed first, followed by the inherited trade and transaction
		// getters.
		builder.append("SavePointParam [contractCode=").append(contractCode)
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
