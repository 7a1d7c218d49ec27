/*
 * Stress-tests order placement from its own thread: run builds the SQL clients and a GifticonOrder
 * from configPath, assembles one single-item credit order, then repeats it with a fresh random PG
 * approval number each pass. Because isStop is volatile and checked in the loop condition, setStop
 * from another thread ends the loop before its next pass. An exception during setup or between
 * passes reaches the outer catch, is logged and ends the thread.
 */
package com.brimevia;

import com.brimevia.order.AccountOrderInfo;
import com.brimevia.order.AccountParam;
import com.brimevia.order.GifticonOrder;
import com.brimevia.order.IAccountOrderResult;
import com.brimevia.order.OrderException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Runs orderCredit up to runCount times, until setStop(true), with one fixed order and logs each result; a failed iteration is
 * logged and the loop goes on.
 */
public class TestThread extends Thread
{

	static org.apache.log4j.Logger logger = Logger.getLogger(TestThread.class);

	private static final int nTransactionLengh = 1410065407;

	private volatile boolean isStop = false;
	
	private String configPath = null;
	
	private int runCount = 1;
	
	public TestThread(String strPath , int runCount, String name)
	{
		super(name);
		this.configPath = strPath;
		this.runCount = runCount;

	}

	@Override
	public void run()
	{
		try
		{
			SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd HH:mm:ss-SSS");
			System.err.println("Thread Start : " + sd.format(new Date()));
			logger.info(getName() + " Start " + sd.format(new Date()));
			
			SqlMapClientManager smm = new SqlMapClientManager();
			GifticonOrder ord = new GifticonOrder(this.configPath);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Vector<AccountOrderInfo> orderData = new Vector<AccountOrderInfo>();
			AccountOrderInfo aoi = new AccountOrderInfo( "S1000001");
			aoi.setPreProduct(1);
			aoi.setRealPrice(1000);
			aoi.setPrice(1200);
			aoi.setSmsMessage("룰루 랄라");
			aoi.setReceiverMDN("01012345678");
			aoi.setSendMedia("CAF01");
			aoi.setQty(1);
			orderData.add(aoi) ;
			
			AccountParam ap = new AccountParam("N00003",  orderData);
			ap.setAccountAmount("2000");
			ap.setOrderAmount(2400);
			ap.setAccountDate(sdf.format(new Date()));
			ap.setOrderDate(sdf.format(new Date()));
			ap.setPOCKindCode("NAB01");
			ap.setOrderMDN("01098765432");
			ap.setAccountYN(true);
			ap.setAccountPGDate(sdf.format(new Date()));
			ap.setAccountTypeCode("BAA03");
			ap.setOrderMemberID("tester@mail.example");
			ap.setOCBCardNumber(null);
			
			IAccountOrderResult result = null;
			
			// The count check comes first, so a runCount of 0 or less places no order; the stop
			// flag is read before each pass, never during one.
			for(int i = 0; i < runCount && !isStop; i++)
			{
				try
				{
					ap.setPGApprovalNumber(makeTraceNumber());
					// getSqlMap("333") is not "BKO" and so returns the POC client, while the
					// no-argument getSqlMap returns the BKO client.
					result = ord.orderCredit(ap, smm.getSqlMap("333"), smm.getSqlMap());
					logger.debug(getName() + "[" + i + "] " + result.getOrderNo() + ":" + result.getCode() + "=" + result.getDesciption());
				}
				catch(OrderException oe)
				{
					oe.printStackTrace();
					logger.error(getName() + "[" + i + "] " +"ORA-" + oe.getDetailErrorCode() + "\r\n" + oe.getMessage(), oe);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					logger.error(ex.getMessage(), ex);					
				}
				// Pauses 5 ms; an interruption here escapes the inner catches and ends the loop
				// through the outer catch.
				sleep(5);
			}
			logger.info(getName() + " End " + sd.format(new Date()));
			System.err.println("Thread end : " + sd.format(new Date()));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			logger.error(ex.getMessage(), ex);
		}
	}

	public void setStop(boolean isStop)
	{
		this.isStop = isStop;
	}

	/**
	 * Seeds a new Random with the current nanoTime on every call and returns a decimal string from
	 * 0 to nTransactionLengh minus 1.
	 */
	private String makeTraceNumber()
	{
		String returnValue = String.valueOf(new Random(System.nanoTime()).nextInt(nTransactionLengh));
		return returnValue;
	}

}
