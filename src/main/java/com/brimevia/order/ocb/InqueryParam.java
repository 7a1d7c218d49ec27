/*
 * Carries a card inquiry request. It inherits the card, trace and transaction-stamp fields from
 * OCBBaseParam, fixes the service type to SERVICE_TYPE_OKCASHBAG ("A1"), and adds a request type
 * and a card PIN.
 */
package com.brimevia.order.ocb;

public class InqueryParam extends OCBBaseParam
{

	/**
	 * These are the values meant for setRequestType, but this class never checks that a value is
	 * one of them.
	 */
	public static final String REQUEST_TYPE_CARD = "R1";

	public static final String REQUEST_TYPE_CARD_PIN = "R9";

	public static final String REQUEST_TYPE_CARD_MIN = "RA";

	/**
	 * Defaults to an empty string rather than null, so callers see "" until a PIN is set;
	 * requestType, by contrast, stays null until set.
	 */
	private String cardPin = "";

	private String requestType = null;

	/**
	 * The implicit super() stamps the transaction date and time from the clock before the service
	 * type is set.
	 */
	public InqueryParam()
	{
		this.setServiceType(IPointTradeParam.SERVICE_TYPE_OKCASHBAG);
	}

	public void setRequestType(String strType)
	{
		this.requestType = strType;
	}

	public String getRequestType()
	{
		return (this.requestType);
	}

	public void setCardPin(String strPin)
	{
		this.cardPin = strPin;
	}

	public String getCardPin()
	{
		return (this.cardPin);
	}

	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("InqueryParam [cardPin=").append(cardPin).append(
				", requestType=").append(requestType).append(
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
