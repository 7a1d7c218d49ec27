/*
 * Runs a manual check that queries each of the two databases once through the shared SQL map
 * clients, then places one B2B order and prints its result code. Each of the three steps catches
 * and prints its own exception, so a failure does not stop the next step.
 */
package com.brimevia;

import com.brimevia.order.AccountOrderInfo;
import com.brimevia.order.AccountParam;
import com.brimevia.order.GifticonOrder;
import com.brimevia.order.IAccountOrderResult;

public class OrderTest extends SqlMapClientManager
{
	public static void main(String[] args)
	{
		AccountOrderInfo aoi = new AccountOrderInfo("S1000001");
		aoi.setPreProduct(1);			// 선물종류
		aoi.setRealPrice(1000);			// 선물원가
		aoi.setPrice(1200);				// 선물판매가
		aoi.setSmsMessage("3333");		// 메시지
		aoi.setReceiverMDN("01012345678");	// 선물받는사람 핸드폰번호(B2B에는 발행 단말번호)
		aoi.setSendMedia("CAF01");		// 선물 전송타입
		aoi.setQty(1);					// 구매수량
		
		
		AccountParam ap = new AccountParam("N00252",aoi);
		ap.setAccountAmount("0");			// 결제금액
		ap.setAccountDate("20100129");
		ap.setOrderDate("20100129");
		ap.setPOCKindCode("NAB03");			// B2B와 B2B2C 구분
		ap.setCampainID("10000");
		ap.setAccountYN(true);
		
		// Creating the instance runs the SqlMapClientManager constructor, which builds both static
		// clients that getSqlMap hands out below.
		OrderTest ot = new OrderTest();
		String sql = "select count(cmpn_id) from CMPN" ;
		try
		{
			// The result is cast to String, so a mapped statement that returns another type throws
			// ClassCastException, which the catch prints.
			String ret = (String)ot.getSqlMap("BKO").queryForObject("gifticon.test", sql);
			System.out.println("BKO ret : "+ret);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		sql = "select count(*) from GIFT_BOX" ;
		try
		{
			String ret = (String)ot.getSqlMap("POC").queryForObject("gifticon.test", sql);
			System.out.println("POC ret : "+ret);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		int ret = -1;
		try
		{
			// A first command-line argument overrides the default library path.
			GifticonOrder go = new GifticonOrder(args.length > 0 ? args[0] : Constants.ORDER_LIB_PATH);
			IAccountOrderResult ia = go.orderB2B(ap, ot.getSqlMap("BKO"), ot.getSqlMap("POC"));
			ret = ia.getCode();
			System.out.println("주문실행결과 코드 출력 : "+ret);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
