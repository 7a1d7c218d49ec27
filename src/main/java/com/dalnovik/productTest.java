/*
 * Runs a product-limit check for one composite order from the command line. It builds an
 * AccountComplxParam with a single AccountComplxOrderInfo line of quantity 10 and gets both
 * SqlMapClients from ComplxOrderDao. It then calls GifticonComplxOrderUtil.checkProductLimit with
 * POC type 1 and prints the result code and description.
 */
package com.dalnovik;

import com.brimevia.order.IAccountOrderResult;
import com.dalnovik.order.dao.ComplxOrderDao;
import com.dalnovik.order.dto.AccountComplxOrderInfo;
import com.dalnovik.order.dto.AccountComplxParam;
import com.dalnovik.util.GifticonComplxOrderUtil;
import com.ibatis.sqlmap.client.SqlMapClient;

import org.apache.log4j.Logger;

public class productTest {
	private static String configFullPath = "C:\\Developing\\java\\eclipseIndigo\\enhancement_GIFTICON3_OrderLib_Merge";
	/**
	 * Passed as the POC type argument of checkProductLimit.
	 */
	private static int POC_TYPE_B2C = 1;

	public static void main(String[] args) throws NullPointerException,java.lang.Exception{
		ComplxOrderDao dao = new ComplxOrderDao();
		SqlMapClient bkoSqlOrder = dao.getBkoSqlClientDao();
		SqlMapClient pocSqlOrder = dao.getPocSqlClientDao();
		
		AccountComplxParam o1  = new AccountComplxParam("N00271");
		o1.setAccountTypeCode("BAA29");
		o1.setOrderMDN("01098765432");
		
		AccountComplxOrderInfo r1 = new AccountComplxOrderInfo("S0008159");
		r1.setQty(10);
		r1.setReceiverMDN("01055556666");
		// The line is added before the check so that it is part of o1 when the limit is evaluated.
		o1.addOrderList(r1);	
		
		Logger logger = Logger.getLogger(productTest.class);
		// The first argument, if given, replaces configFullPath as the util's config location.
		GifticonComplxOrderUtil util = new GifticonComplxOrderUtil(logger,args.length > 0 ? args[0] : configFullPath);
		IAccountOrderResult result = util.checkProductLimit(o1,POC_TYPE_B2C, bkoSqlOrder,pocSqlOrder);
		System.out.println("result ="+result.getCode()+"::: "+result.getDesciption());
	}

}
