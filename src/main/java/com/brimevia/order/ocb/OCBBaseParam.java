/*
 * Holds the fields common to every point request as plain get/set pairs: card and MIN numbers,
 * service type, trace number, transaction date and time, member id, ci and merchant number. The
 * constructor stamps the transaction date and time from the current clock. OCBTradeParam and
 * InqueryParam build on it and add their own fields.
 */
package com.brimevia.order.ocb;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OCBBaseParam implements IPointTradeParam
{
	/**
	 * Static, so every instance shares it; getPointType() returns it, which gives "A".
	 */
	private static String POINT_TYPE = IPointTradeParam.POINT_SERVICE_OKCASHBAG;

	private String cardNo;
	private String minNo;
	private String serviceType;
	private String transactionNo;
	private String tranDate;
	private String tranTime;
	private SimpleDateFormat sdf;
	
	private String nxMbrId;
	
	private String ci;
	
	private String ocbMchntNo;

	public OCBBaseParam()
	{
		super();

		cardNo = null;
		// The MIN number starts as an empty string while the other fields start null, so
		// getMinNumber() returns "" until a caller sets it.
		minNo = "";
		serviceType = null;
		transactionNo = null;
		tranDate = null;
		tranTime = null;
		nxMbrId = null;
		ci = null;
		ocbMchntNo = null;

		// Formats one clock reading as a 14-character yyyyMMddHHmmss string; substring(0, 8) takes
		// the eight date digits and substring(8) the six time digits, so date and time always
		// match.
		sdf = new SimpleDateFormat("yyyyMMddHHmmss");

		String transDate = sdf.format(new Date());

		tranDate = transDate.substring(0, 8);
		tranTime = transDate.substring(8);
	}

	public String getOcbMchntNo()
	{
		return ocbMchntNo;
	}

	public void setOcbMchntNo(String ocbMchntNo)
	{
		this.ocbMchntNo = ocbMchntNo;
	}

	public String getPointType()
	{
		return (POINT_TYPE);
	}

	public String getCardNumber()
	{
		return (this.cardNo);
	}

	public String getServiceType()
	{
		return (this.serviceType);
	}

	public String getTraceNumber()
	{
		return (this.transactionNo);
	}

	public String getTransactionDate()
	{
		return (this.tranDate);
	}

	public String getTransactionTime()
	{
		return (this.tranTime);
	}

	public void setCardNumber(String strNo)
	{
		this.cardNo = strNo;
	}

	public void setServiceType(String strType)
	{
		this.serviceType = strType;
	}

	public void setTraceNumber(String strNo)
	{
		this.transactionNo = strNo;
	}

	public void setTransactionDate(String strDate)
	{
		this.tranDate = strDate;
	}

	public void setTransactionTime(String strTime)
	{
		this.tranTime = strTime;
	}

	public void setMinNumber(String minNo)
	{
		this.minNo = minNo;
	}

	public String getMinNumber()
	{
		return (this.minNo);
	}
	/**
	 * Lists only this class's own fields and leaves out point type, member id, ci and merchant
	 * number.
	 */
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("OCBBaseParam [cardNo=").append(cardNo).append(
				", minNo=").append(minNo).append(", serviceType=").append(
				serviceType).append(", tranDate=").append(tranDate).append(
				", tranTime=").append(tranTime).append(", transactionNo=")
				.append(transactionNo).append("]");
		return builder.toString();
	}

	public String getNxMbrId()
	{
		return nxMbrId;
	}

	public void setNxMbrId(String nxMbrId)
	{
		this.nxMbrId = nxMbrId;
	}
	
	public String getCi()
	{
		return ci;
	}

	public void setCi(String ci)
	{
		this.ci = ci;
	}	
}
