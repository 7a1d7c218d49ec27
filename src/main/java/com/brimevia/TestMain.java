/*
 * Runs one test command, chosen by number on the command line, against the order, cancel, extend
 * and receive-limit classes. main first prints a few date, host and formatting checks. With at
 * least two arguments it constructs SqlMapClientManager and passes the config path in args[1] to
 * the private helper picked by the switch. Most helpers build parameter objects from fixed test
 * values, call one service method with SQL maps from SqlMapClientManager.getSqlMap (the default
 * map and the "333" map), and print the returned code and description. fillString and
 * parseStringByBytes are standalone string helpers; main calls only fillString.
 */
package com.brimevia;

import com.brimevia.order.AccountMobileParam;
import com.brimevia.order.AccountOrderInfo;
import com.brimevia.order.AccountParam;
import com.brimevia.order.AccountTypeResult;
import com.brimevia.order.CancelAccountParam;
import com.brimevia.order.CancelCPBS;
import com.brimevia.order.ExtendQueryInfo;
import com.brimevia.order.GifticonCancelOrder;
import com.brimevia.order.GifticonExtendOrder;
import com.brimevia.order.GifticonOrder;
import com.brimevia.order.IAccountOrderResult;
import com.brimevia.order.IInqueryResult;
import com.brimevia.order.ReceiveLimitParam;
import com.brimevia.order.ReceiveLimitResult;
import com.brimevia.order.dao.BKOReceiveCount;
import com.brimevia.order.dao.OrderDAO;
import com.brimevia.order.ocb.CancelUsePointParam;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Random;
import java.util.Vector;

import org.apache.log4j.Logger;

public class TestMain {
	/**
	 * Shared static logger; in this class it is written to only by the exception path of
	 * parseStringByBytes.
	 */
	static Logger logger = Logger.getLogger(TestMain.class);

	public static void main(String[] args) throws Exception {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
		
		Calendar cald = Calendar.getInstance();
		cald.setTime(new Date());
		// Subtracting days through Calendar rolls across month and year boundaries, so the printed
		// yyyyMMddHH value is the hour stamp sixty days before now.
		cald.add(Calendar.DAY_OF_YEAR, -60);
		
		System.out.println(sdf.format(cald.getTime()));
		
		String localIP = InetAddress.getLocalHost().getHostAddress();
		System.out.println("Host IP : " + localIP);
		
		// Keeps the first eight characters, which is the yyyyMMdd part of a yyyyMMddHHmmss stamp.
		System.out.println("20130109010201".substring(0,8));	

		byte[] bbb = new byte[1];
		bbb[0] = (byte)0xc9;

		int aaa = 0x0;
		// The loop walks the array from its last index down to 0; with one element it runs once
		// with i = 0, so 0x100 ^ 0 = 256 and the line printed is "0 : 256".
		for(int i=bbb.length-1; i>=0; i--) {
			aaa = aaa + (0x100 ^ i);
			System.err.println(i+" : " + aaa);
		}

		long ab = 20110826121212l;	
		// Command and config path are both required, so fewer than two arguments only prints usage
		// and no command runs.
		if(args == null || args.length < 2) {
			System.out.println("Usage : TestMain [Command] [ConfigPath] [Run Count]");
			System.out.println("Command");
			System.out.println("    1 : Order B2B");
			System.out.println("    2 : Order Credit");
			System.out.println("    3 : Cancel OCB");
			System.out.println("    4 : Order Mobile");
			System.out.println("    5 : Inquery OCB");
			System.out.println("    6 : Order OCB");
			System.out.println("    7 : Change Receiver");
			System.out.println("    8 : Cancel Order");
			System.out.println("    9 : Test Thread");
			System.out.println("   10 : Save OCB");
			System.out.println("   11 : Event Order Create");
			System.out.println("   12 : Cancel Use Point");
			System.out.println("   13 : Order Wifi");
			System.out.println("   14 : Cancel FailList");
			System.out.println("   15 : Cancel CPBS");
			System.out.println("   16 : Get Account Type");
			System.out.println("   17 : check Receive");
			System.out.println("   18 : Insert Receive");
			System.out.println("   19 : SaveOCB No Record");
			System.out.println("   20 : Facebook Set Receiver MDN");
			System.out.println("   21 : Facebook Auth No");
			System.out.println("   22 : CanExtend");
			System.out.println("   23 : Extend Coupon");
		} 
		else {
			String seq = "4";
			// Pads the sequence on the left to nine characters, so "4" becomes "000000004".
			seq = fillString(seq, '0', 9, true);
			Formatter format = new Formatter();
			// The pattern writes "O", then the two-digit month and two-digit year of the same Date
			// (argument 2 is used twice), then the 9-wide sequence, giving a 14-character string
			// of the form O + MM + yy + 000000004.
			format = format.format("%1$1s%2$tm%2$ty%3$9s", "O", new Date(),seq);
			System.err.println(format.toString());
			
			
			for(int i=0; i<args.length; i++) {
				System.err.println("Arguments [" + i + "] : " + args[i]);
			}
			
			// This timestamp and the one printed after the catch bracket the command, and both are
			// printed even when the command throws, because the catch sits between them.
			System.err.println("current time 1 : " + new Date().getTime());

			String koreanStr = "123나나나하하하히히히";
			System.out.println("String Before : " + koreanStr);
			koreanStr = notCutKoreanByte(koreanStr, 10);
			System.out.println("String After : " + koreanStr);
			
			try {
				// The instance is not kept; constructing it before the switch places it ahead of
				// every static getSqlMap call the helpers make.
				new SqlMapClientManager();

				// A non-numeric command throws NumberFormatException, which the catch below
				// prints; a number outside 1 to 23 matches no case and nothing runs.
				int cmd = Integer.parseInt(args[0]);
				int count = 1;
				// The run count is read only when exactly three arguments are given; otherwise
				// every looping command runs once.
				if(args.length == 3)	{
					count = Integer.parseInt(args[2]);
				}
				
				switch(cmd) {
					case 1 :
						orderB2B(args[1], count);
						break;
					case 2 :
						orderCredit(args[1], count);
						break;
					case 3 :
						cancelOCB(args[1]);
						break;
					case 4 :
						orderMobile(args[1]);
						break;
					case 5 :
						inqueryOCB(args[1]);
						break;
					case 6 :
						orderOCB(args[1], count);
						break;
					case 7 :
						changeReceiver(args[1]);
						break;
					case 8 :
						cancelOrder(args[1]);
						break;
					case 9 :
						orderThread(args[1], count);
						break;
					case 10 :
						saveOCB(args[1]);
						break;
					case 11 :
						orderEventCredit(args[1], count);
						break;
					case 12 :
						cancelUsePoint(args[1]);
						break;
					case 13 :
						orderWifi(args[1]);
						break;
					case 14 :
						cancelOCBFailList(args[1]);
						break;
					case 15 :
						// Command 15 reads args[2], so it needs the third argument; with only two,
						// the ArrayIndexOutOfBoundsException goes to the catch below.
						cancelCPBS(args[1], args[2]);
						break;
					case 16 :
						getAccountType(args[1]);
						break;
					case 17:
						checkReceive(args[1]);
						break;
					case 18:
						insertReceiveLimit(args[1]);
						break;
					case 19:
						saveOCBNoRecord(args[1]);
						break;
					case 20:
						setReceiverforFacebook(args[1]);
						break;
					case 21 :
						sendFacebookAuthNo(args[1]);
						break;
					case 22:
						canExtend(args[1]);
						break;
					case 23:
						extendOrder(args[1]);
						break;
				}
			}
			catch(Exception ex) {
				// Any exception from setup or from a command is printed here instead of ending
				// main, so the closing timestamp is still written.
				ex.printStackTrace();
			}
			System.err.println("current time 2 : " + new Date().getTime());
		}
	}
	
	private static void extendOrder(String configPath) throws Exception {
		GifticonExtendOrder geo = new GifticonExtendOrder(configPath);
		// The "333" map is passed before the default map, the same order used by canExtend,
		// cancelOrder, orderOCB and the credit and mobile order helpers.
		IAccountOrderResult result = geo.extendOrder("999770564177", null, true, SqlMapClientManager.getSqlMap("333"), SqlMapClientManager.getSqlMap());
		System.out.println("canExtend 결과=" + result);
	}
	
	private static void canExtend(String configPath) throws Exception {
		GifticonExtendOrder geo = new GifticonExtendOrder(configPath);
		// Prints the Vector returned for one fixed coupon number through its toString, so the
		// output lists every ExtendQueryInfo entry.
		Vector<ExtendQueryInfo> eq = geo.canExtend("999135819152", SqlMapClientManager.getSqlMap("333"), SqlMapClientManager.getSqlMap());
		System.err.println("canExtend 결과="+eq.toString());
	}
	
	private static void sendFacebookAuthNo(String configPath) throws Exception {
		String TEST_POC_ID1 = "N00258";
		String TEST_ORD_NO1 = "O1011003124314";
		String TEST_REV_MDN = "01000000001";
		GifticonOrder order = new GifticonOrder(configPath);
		// Sends with the same point-of-contact id, order number and receiver number that
		// setReceiverforFacebook stores, so the two commands act on one order.
		order.sendAuthNumber(TEST_POC_ID1, TEST_ORD_NO1, TEST_REV_MDN, SqlMapClientManager.getSqlMap());
		
	}
	
	private static void setReceiverforFacebook(String configPath) throws Exception {
		String TEST_POC_ID1 = "N00258";
		String TEST_PROD_ID1 = "S0005146";
		String TEST_ORD_NO1 = "O1011003124314";
		
		// A single-item order: sequence 1 is the item whose receiver number, send media and auth
		// number are set on the existing order given below.
		AccountOrderInfo orderItem1 = new AccountOrderInfo(TEST_PROD_ID1);
		orderItem1.setOrderSeq(1);
		orderItem1.setReceiverMDN("01000000001");
		orderItem1.setSendMedia("CAF01");	
		orderItem1.setFacebookAuthNumber("120654");
		
		AccountParam param1 = new AccountParam(TEST_POC_ID1, orderItem1);
		param1.setOrderNumber(TEST_ORD_NO1);
		
		GifticonOrder order = new GifticonOrder(configPath);
		order.setReceiver(param1, SqlMapClientManager.getSqlMap());
	}
	
	private static void getAccountType(String configPath) throws Exception {
		GifticonCancelOrder canc = new GifticonCancelOrder(configPath);
		// Looks up the payment type for one fixed point-of-contact id and order number, then
		// prints its type code and amount.
		AccountTypeResult returnValue = canc.getAccountType("N00003",  "O0407000289803",SqlMapClientManager.getSqlMap());
		System.out.println("결제 타입 결과 Code  : "+returnValue.getAccountType());
		System.out.println("결제 타입 결과 Amount: "+returnValue.getAccountAmount());
	}
	
	private static void cancelCPBS(String configPath, String pocID) throws Exception {
		CancelCPBS canc = new CancelCPBS(configPath);
	}
	
	private static void cancelUsePoint(String configPath) throws Exception {
		String ocbCard = "Z6zLHTqC8nlXlujYktSp4/bP0VRC1JNWFs1pjOIiFxGe7ApZzYPWbWMB25UhWennaGy65KPwOk5UvpPdYmByIboFV0ZMkGmdBMtcMUs6sgEoKPP8aFBqOApLEA4n6TPZxCitJ/LTh3Lg9scIeHtOEjhFwQIzTDYxKTZg8tH11yQ=";
		// All trade fields are fixed strings, dates as yyyyMMdd and the time as HHmmss, so the
		// cancel targets one specific earlier point use.
		CancelUsePointParam cancel = new CancelUsePointParam();
		cancel.setCardNumber(ocbCard);
		cancel.setOrgTradeDate("20100309");
		cancel.setApprovalNumber("G13641786");
		cancel.setTradeDate("20100309");
		cancel.setTradeTime("095242");
		cancel.setTradeAmount("1500");
		GifticonCancelOrder canc = new GifticonCancelOrder(configPath);
		IInqueryResult result = canc.cancelUsePoint(cancel);
		System.out.println("사용취소 결과 Code      :" + result.getCode());
		System.out.println("사용취소 결과 Desciption:" + result.getDesciption());
	}
	
	private static void cancelOrder(String configPath) throws Exception {
		String pocID	= "N00170";
		String orderNo	= "O0114031614092";
		
		// Cancels one fixed order with amount "0"; the account type and cause code are passed as
		// the literal codes shown.
		CancelAccountParam orderData = new CancelAccountParam(orderNo, pocID);
		orderData.setAccountAmount("0");
		orderData.setAccountType("BAA25");
		orderData.setCancleCauseCode("BDA06");
		GifticonCancelOrder canc = new GifticonCancelOrder(configPath);
		IInqueryResult result = canc.cancel(orderData, SqlMapClientManager.getSqlMap("333"), SqlMapClientManager.getSqlMap());
		System.out.println("취소 결과 Code      :" + result.getCode());
		System.out.println("취소 결과 Desciption:" + result.getDesciption());
	}
	private static void inqueryOCB(String configPath) throws Exception {
		String ocbCard = "v0VnQtn0R2+rArVqLDmOhlGlGq7qs1Ydt2f9+zV/0X0pqs6iQUCcri04CYr5TUQAGO9zvC81SZsQuQNvtrdOA6RQ+FZmZMwnZ5N9BPu30oxIs60IAeZ/CwukQ2mZ97jXcMYmAm0L1gLKdiUFQwYJL6A3mYfznr0gWicZuSjBvTY=";
		String ocbPIN = "djpIeINKFexOoe13hpy8p3R25Gil0fgG5t0GB33+nf+k56xIiKohYQUwr3EyaIHu2Kk8WfVMZgGG8ARhhh/sOifdiazwuoj6CHSmPHiBzoRq0EmDVxGAHcVvCh3l18lHpjSvfJgcGBccUCo/4UkoTbZC7z2WKl9wlNOM4yfkDIY=";

		// This reassignment replaces the card value set above, so the later value is the one sent
		// to inqueryOCBPoint.
		ocbCard = "HimqWYiJJUrGStgEgS4hF3MIGn+TNrYF2Bd5JemjJNs50DnHk7tUTV7Ibs2uW4jBjA+/KFY1WYOPXbvM4crjROeahARByktJBLT0AGIqgARvstktgU/vCLxJDdKvHeXbINrskigG6kTclo8HYvgpIOzAkX5HIVqrvalW6NHAC7I=";

		AccountParam param = new AccountParam("N00252");
		param.setOCBCardNumber(ocbCard);
		param.setOCBCardPin(ocbPIN);
		// Sets the availability-check flag, and the output prints both the accumulated and the
		// available point totals returned.
		param.setOCBAvailableCheck(true);
		GifticonOrder ord = new GifticonOrder(configPath);
		IInqueryResult result = ord.inqueryOCBPoint(param);
		System.out.println("포인트 조회 결과 Code      :" + result.getCode());
		System.out.println("포인트 조회 결과 Desciption:" + result.getDesciption());
		System.out.println("포인트 조회 결과 누적 포인트   :" + result.getAccumulationPoint());
		System.out.println("포인트 조회 결과 가용포인트    :" + result.getAvailablePoint());
	}

	private static void orderOCB(String configPath, int count) throws Exception {
		String ocbCard = "YBUu7G/YwnokObpJKWOGYOzqSMUiU7I4Tabh8/qVHl3GHwROYR9xIir7txRFy50wiVlGzW2BTXQrGaqw0zW89bfww3o1OcqmzAs69/cqDTa5823lY3x+ZEKUJIzvoPpHStJO+VqsAqMVfhU3YXBJCK8kmucjJaB/qN/pFjHSYxk=";
		String ocbPIN = "HMt4Myo9sxz1MUsnWoNGnArfSMMQcTVLsdOeHGEKLU42pMIlZW3TPP7lx4MDskVPrYupd5At8O4QGXS+7kWHdSk+gEoXP95shPU9Nqr0F9EDSw+ee2+S/t86Wwmi3e5AqX60aC/x7ccf3aIIg8v/3gz4zrtWVRZDQqhJcYq0ndg=";
		String ownMin = "vTuL+9xKcAAl3e9yYUBl70CH2opx4Rp49QMC0lBEi2Ko9+9inFAPy9rHQphgyz1O4a2IItkpn+FJ7gpFW1jnJoMeE9HAGu2IKafSh0wEzY6gYqBWyeb6ZSLd6qXEJbxXXrfi/+ibZu8wo79CPFldTtbOlbdBjwiqG2Yl2mFRYgw=";
		
		GifticonOrder order = new GifticonOrder(configPath);

		IAccountOrderResult result = null;

		Vector<AccountOrderInfo> orderData = new Vector<AccountOrderInfo>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		
		AccountOrderInfo aoi = new AccountOrderInfo("S0006240");
		// Each item's real price and price are both 1200, matching the order and account amounts
		// set on the AccountParam below.
		aoi.setPreProduct(1);
		aoi.setQty(1);
		aoi.setRealPrice(1200);
		aoi.setPrice(1200);
		aoi.setSmsMessage("룰루 랄라");
	    aoi.setReceiverMDN("01000000001");
	    aoi.setSendMedia("CAF01");
	    aoi.setEventReceiverMDN("01000000001");
	    orderData.add(aoi);
	    
		AccountParam ap = new AccountParam("N00115", orderData);
		ap.setOrderMemberID("USER8");
		ap.setAccountAmount("1200");
		ap.setOrderAmount(1200);
		ap.setAccountDate(sdf.format(new Date()));
		ap.setOrderDate(sdf.format(new Date()));
		ap.setPOCKindCode("NAB01");
		ap.setOrderMDN("01000000001");
	    ap.setAccountYN(true);
	    ap.setAccountPGDate(sdf.format(new Date()));
	    ap.setAccountTypeCode("BAA06");
	    ap.setOCBCardNumber(ocbCard);
	    ap.setOCBCardPin( ocbPIN);
	    ap.setOCBMinNumber(ownMin);
	    ap.setOCBServiceType("IGA01");
	    
	    // The same AccountParam object is sent on every run, so all runs submit identical order
	    // data.
	    for(int i=0; i<count; i++) {
			result = order.orderOCB(ap, SqlMapClientManager.getSqlMap("333"), SqlMapClientManager.getSqlMap());
			System.out.println("OCB 결과 OrdNo     :" + result.getOrderNo());
			System.out.println("OCB 결과 Code      :" + result.getCode());
			System.out.println("OCB 결과 Desciption:" + result.getDesciption());
	    }
	}

	private static void changeReceiver(String configPath) throws Exception {
		String TEST_POC_ID1 = "N00271";
		String TEST_PROD_ID1 = "S0011274";
		String TEST_ORD_NO1 = "O0414022625408";
		
		GifticonOrder ord = new GifticonOrder(configPath);
		
		AccountOrderInfo orderItem1 = new AccountOrderInfo(TEST_PROD_ID1);
		orderItem1.setOrderSeq(1);
		orderItem1.setReceiverMDN("01000000002");
		orderItem1.setSendMedia("CAF01");		
		
		AccountParam param1 = new AccountParam(TEST_POC_ID1, orderItem1);
		param1.setOrderNumber(TEST_ORD_NO1);
		// The true flag and both SQL maps go to changeReceiver along with the one-item param
		// carrying the new receiver number for item 1 of the existing order.
		IAccountOrderResult result = ord.changeReceiver(param1, true, SqlMapClientManager.getSqlMap("333"), SqlMapClientManager.getSqlMap());					
		System.out.println("수신자변경 결과 Code      :" + result.getCode());
		System.out.println("수신자변경 결과 Desciption:" + result.getDesciption());		
	}

	private static void cancelOCBFailList(String strPath) throws Exception {
		CancelCPBS order = new CancelCPBS(strPath);
		// "O0310%" carries a trailing %, the SQL LIKE wildcard, so it presumably matches every
		// order number starting with O0310 rather than one order.
		order.cancelOCB("O0310%", SqlMapClientManager.getSqlMap());		
	}
	
	private static void cancelOCB(String strPath) throws Exception {
		String pocID = "N00115";
		String[] orderNo = {
				"O1110001215886"				
		};
		
		// orderNo and amount are parallel arrays; the loop is bounded by amount.length, so orderNo
		// needs at least as many entries.
		int[] amount = {
				3000
		};
		
		GifticonCancelOrder order = new GifticonCancelOrder(strPath);
		CancelAccountParam cancelData = null;
		
		for(int i=0; i<amount.length; i++) {
			cancelData = new CancelAccountParam(orderNo[i], pocID);
			// Each entry is a full cancel (part flag "0") of the saved points for one order, with
			// the point amount taken from the same index.
			cancelData.setOrderCancel(true);
			cancelData.setOCBCancelAmount(amount[i]);
			cancelData.setCancelPartYN("0");
			cancelData.setAccountType("BAA06");
			IInqueryResult result = order.cancelOCBSavePoint(cancelData, SqlMapClientManager.getSqlMap());
			System.out.println("Cancel Save 결과 Code      :" + result.getCode());
			System.out.println("Cancel Save 결과 Desciption:" + result.getDesciption());
		}

	}
	
	private static void saveOCBNoRecord(String strPath) throws Exception {
		String ocbCard = "v0VnQtn0R2+rArVqLDmOhlGlGq7qs1Ydt2f9+zV/0X0pqs6iQUCcri04CYr5TUQAGO9zvC81SZsQuQNvtrdOA6RQ+FZmZMwnZ5N9BPu30oxIs60IAeZ/CwukQ2mZ97jXcMYmAm0L1gLKdiUFQwYJL6A3mYfznr0gWicZuSjBvTY=";
		String ocbPIN = "djpIeINKFexOoe13hpy8p3R25Gil0fgG5t0GB33+nf+k56xIiKohYQUwr3EyaIHu2Kk8WfVMZgGG8ARhhh/sOifdiazwuoj6CHSmPHiBzoRq0EmDVxGAHcVvCh3l18lHpjSvfJgcGBccUCo/4UkoTbZC7z2WKl9wlNOM4yfkDIY=";
		String ownMin = "vTuL+9xKcAAl3e9yYUBl70CH2opx4Rp49QMC0lBEi2Ko9+9inFAPy9rHQphgyz1O4a2IItkpn+FJ7gpFW1jnJoMeE9HAGu2IKafSh0wEzY6gYqBWyeb6ZSLd6qXEJbxXXrfi/+ibZu8wo79CPFldTtbOlbdBjwiqG2Yl2mFRYgw=";
		
		GifticonOrder order = new GifticonOrder(strPath);
		IInqueryResult result = null;
				
		AccountParam ap = new AccountParam("N00258");
		ap.setOrderNumber("O0711002338957");
		ap.setAccountAmount("1750");
		ap.setOrderAmount(1750);
		ap.setAccountTypeCode("BAA03");
		ap.setOCBSavePoint(1750);
		ap.setOCBServiceType("IGA01");
	}
	
	private static void saveOCB(String strPath) throws Exception {
		String ocbCard = "v0VnQtn0R2+rArVqLDmOhlGlGq7qs1Ydt2f9+zV/0X0pqs6iQUCcri04CYr5TUQAGO9zvC81SZsQuQNvtrdOA6RQ+FZmZMwnZ5N9BPu30oxIs60IAeZ/CwukQ2mZ97jXcMYmAm0L1gLKdiUFQwYJL6A3mYfznr0gWicZuSjBvTY=";
		String ocbPIN = "djpIeINKFexOoe13hpy8p3R25Gil0fgG5t0GB33+nf+k56xIiKohYQUwr3EyaIHu2Kk8WfVMZgGG8ARhhh/sOifdiazwuoj6CHSmPHiBzoRq0EmDVxGAHcVvCh3l18lHpjSvfJgcGBccUCo/4UkoTbZC7z2WKl9wlNOM4yfkDIY=";
		String ownMin = "vTuL+9xKcAAl3e9yYUBl70CH2opx4Rp49QMC0lBEi2Ko9+9inFAPy9rHQphgyz1O4a2IItkpn+FJ7gpFW1jnJoMeE9HAGu2IKafSh0wEzY6gYqBWyeb6ZSLd6qXEJbxXXrfi/+ibZu8wo79CPFldTtbOlbdBjwiqG2Yl2mFRYgw=";
		
		GifticonOrder order = new GifticonOrder(strPath);
		IInqueryResult result = null;
				
		AccountParam ap = new AccountParam("N00003");
		ap.setOrderNumber("O0310000010001");
		ap.setAccountAmount("6000");
		ap.setOrderAmount(6000);
		ap.setAccountTypeCode("BAA03");
		ap.setOCBCardNumber(ocbCard);
		ap.setOCBServiceType("IGA01");
	    
	    // Only the card number is set on this param, not the PIN or the value in ownMin; the
	    // output shows both the available and the accumulated point totals.
	    result = order.saveOCBPoint(ap,  SqlMapClientManager.getSqlMap());
		System.out.println("Save OCB 결과 Code      :" + result.getCode());
		System.out.println("Save OCB 결과 Desciption:" + result.getDesciption());		
		System.out.println("Save OCB 결과 가용포인트    :" + result.getAvailablePoint());
		System.out.println("Save OCB 결과 누적포인트    :" + result.getAccumulationPoint());
	}

	private static void orderB2B(String strPath, int count) throws Exception {
		GifticonOrder order = new GifticonOrder(strPath);
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	    Vector<AccountOrderInfo> orderData = new Vector<AccountOrderInfo>();
	    AccountOrderInfo aoi = null;
	    aoi = new AccountOrderInfo("S0012408");
	    aoi.setPreProduct(0);
	    aoi.setQty(1);
	    aoi.setRealPrice(40000);
	    aoi.setPrice(40000);
	    // The decoration message is long and mixes Korean and ASCII, which exercises byte-length
	    // handling of multibyte text.
	    aoi.setDecoMessage("Test 입니다. Test 당첨을 축하드립니다. 릴리리 맘보 오예~!오예~!오예~!오예~!오예~!오예~!오예~!오예~!오예~!오예~!오예~!오예~!");
	    aoi.setReceiverMDN("01077777777");
	    aoi.setSendMedia("CAF01");
	    aoi.setReflyTelNumber("02-0000-0000");	    
	    aoi.setDecoMessageBottom1("Test 아래 문구 입눼다");
	    aoi.setDecoMessageBottom2("Test 아래 문구의 아래 문구 입눼다");
	    aoi.setSendSeq(1);
	    aoi.setCampainSendSeq(1);
	    aoi.setWapNoticationNo(0);
	    aoi.setMMSSubject("냐하하하");
	    aoi.setRcvrMbrId("");
	    orderData.add(aoi);
	    
	    AccountParam ap = new AccountParam("N00170", orderData);
	    // Marked as a test send with a non-real coupon, and the account date is left null.
	    ap.setTestSendOrder(true);
	    ap.setRealCoupon(false);
	    ap.setAccountAmount("40000");
	    ap.setOrderAmount(40000);
	    ap.setAccountDate(null);
	    ap.setVolumeOrder(false);
	    ap.setOrderDate(sdf.format(new Date()));
	    ap.setPOCKindCode("NAB03");
	    ap.setOrderMDN("01077777777");
	     
	    ap.setCampainSendSeq(3);
	    ap.setCampainID("M1445421");
	    ap.setAccountYN(true);
	    ap.setBOID("TestMember");
	    
	    IAccountOrderResult result = null;
		for(int i=0; i<count; i++) {
			// orderB2B receives the default map first and the "333" map second, the reverse of the
			// order used by the other order calls in this class.
			result = order.orderB2B(ap, SqlMapClientManager.getSqlMap(), SqlMapClientManager.getSqlMap("333"));
			System.out.println("B2B 결과 OrdNo     :" + result.getOrderNo());
			System.out.println("B2B 결과 Code      :" + result.getCode());
			System.out.println("B2B 결과 Desciption:" + result.getDesciption());		
		}
	}

	private static void orderThread(String strPath, int count) throws Exception {
		// Every thread is constructed before any is started, so all of them begin close together.
		// main does not wait for them, so the closing timestamp can print while they are still
		// running.
		TestThread[] tester = new TestThread[count];
		for(int i=0; i<count; i++) {
			// Each thread gets the config path, the number 333 and a name "Thread-" plus its
			// index, so Thread-0 through Thread-(count-1).
			tester[i] = new TestThread(strPath, 333, "Thread-"+i);
		}

		for(int i=0; i<count; i++) {
			tester[i].start();
		}
	}
	private static void orderEventCredit(String strPath, int count) throws Exception {
		GifticonOrder order = new GifticonOrder(strPath);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		
		String eventID = "E1000001";
		String productID = "S0001495";
		Vector<AccountOrderInfo> orderData = new Vector<AccountOrderInfo>();
		AccountOrderInfo aoi = null;
		aoi = new AccountOrderInfo(productID);
		aoi.setPreProduct(0);
		aoi.setQty(1);
		aoi.setRealPrice(1200);
		aoi.setPrice(1200);
		aoi.setSmsMessage("하하 호호");
		aoi.setReceiverMDN("01000000001");
		aoi.setSendMedia("CAF01");
		// A second setPreProduct call with the same value 0, so the item's value stays 0.
		aoi.setPreProduct(0);
		orderData.add(aoi);
		
		AccountParam ap = new AccountParam("N00002", orderData);
		ap.setAccountAmount("1200");
		ap.setOrderAmount(1200);
		// Differs from a plain credit order by the event id; otherwise it goes through the same
		// orderCredit call.
		ap.setEventID(eventID);
		ap.setAccountDate(sdf.format(new Date()));
	    ap.setOrderDate(sdf.format(new Date()));
	    ap.setPOCMediaType("NAC04");
	    ap.setPOCKindCode("NAB03");
	    ap.setOrderMDN("01000000001");
	    ap.setAccountYN(true);
	    ap.setAccountPGDate(sdf.format(new Date()));
	    ap.setPGApprovalNumber("123456789123456");
	    ap.setAccountTypeCode("BAA03");
	    ap.setOrderMemberID("USER6");

	    IAccountOrderResult result = null;
		for(int i=0; i<count; i++) {
			result = order.orderCredit(ap, SqlMapClientManager.getSqlMap("333"), SqlMapClientManager.getSqlMap());
			
			System.out.println("Credit 결과 OrdNo     :" + result.getOrderNo());
			System.out.println("Credit 결과 Code      :" + result.getCode());
			System.out.println("Credit 결과 Desciption:" + result.getDesciption());		
		}
	}
	

	private static void orderCredit(String strPath, int count) throws Exception {
		String ocbCard = "rUiLpsovorwitOfpoERLkRGDXRv8JkV3ENF+W1unMRfeO3GESc5/k4u0MbRJqIi3O+T6vGyluo65hOTyyYn/0QSZqKHUfa6pkTt0s84DlFxs4HjnkqM/iWVfaoclwe3PPHDYlrlSIP2lgM7KaXs/8ja47yvAfxd6203m1Cp4x0Y=";
		
		
		GifticonOrder order = new GifticonOrder(strPath);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// Seeding with the current millisecond time gives a different sequence on each launch.
		Random ran = new Random(System.currentTimeMillis());
		Vector<AccountOrderInfo> orderData = new Vector<AccountOrderInfo>();
		AccountOrderInfo aoi = null;
		aoi = new AccountOrderInfo("S0014003");
		// Real price 890 differs from list price 1000, and the account and order amounts below
		// follow the real price 890.
		aoi.setRealPrice(890);
		aoi.setDecoMessage("닐리리야 닐리리 닐리리 맘보~닐리리후하하하. 오에~ 오예! 오에~ 오예! 오에~ 오예! 오에~ 오예! 오에~ 오예! 오에~ 오예! 오에~ 오예! 오에~ 오예! 오에~ 오예!");
		aoi.setMMSSubject("음핫핫핫");
		aoi.setPrice(1000);
		aoi.setPreProduct(0);
		aoi.setQty(1);
	    aoi.setReceiverMDN("01000000001");
	    aoi.setSendMedia("CAF01");
	    aoi.setReflyTelNumber("02-0000-0000");
	    // This later call overrides the setPreProduct(0) above, so the item is sent with 1.
	    aoi.setPreProduct(1);
	    orderData.add(aoi);
	    
		AccountParam ap = new AccountParam("N00272", orderData);
		ap.setAccountAmount("890");
		ap.setOrderAmount(890);
		ap.setAccountDate(sdf.format(new Date()));
	    ap.setOrderDate(sdf.format(new Date()));
	    ap.setPOCKindCode("NAB01");
	    ap.setOrderMDN("01000000001");
	    ap.setAccountYN(true);
	    ap.setAccountPGDate(sdf.format(new Date()));
	    // The approval number is the text of a float in [0, 1), for example "0.7312", so each
	    // launch sends a different value. All loop runs reuse it because the param is built once.
	    ap.setPGApprovalNumber(Float.toString(ran.nextFloat()));
	    ap.setAccountTypeCode("BAA24");
	    
	    ap.setOrderMemberID("443243");
	    ap.setNoMember(false);
	    
	    	    
	    IAccountOrderResult result = null;
		for(int i=0; i<count; i++) {
			result = order.orderCredit(ap, SqlMapClientManager.getSqlMap("333"), SqlMapClientManager.getSqlMap());
			
			System.out.println("Credit 결과 OrdNo     :" + result.getOrderNo());
			System.out.println("Credit 결과 Code      :" + result.getCode());
			System.out.println("Credit 결과 Desciption:" + result.getDesciption());		
		}

	}

	private static void orderWifi(String strPath) throws Exception {			
		GifticonOrder ord = new GifticonOrder(strPath);
		
		String TEST_ORD_DATE = "20100419";	
		String TEST_POC_ID1 = "N00003";
		String TEST_MAIL_ID1 = "tester1@mail.example";
		String TEST_PROD_ID1 = "S0003301";
		
		AccountOrderInfo orderItem1 = new AccountOrderInfo(TEST_PROD_ID1);
		orderItem1.setPrice(500);
		orderItem1.setRealPrice(500);
		orderItem1.setQty(1);	
		orderItem1.setReceiverMDN("01000000003");
		orderItem1.setSmsMessage("sms message test"); 
		orderItem1.setSkinThemeID("130");
		orderItem1.setDecoMessage("deco message");
		orderItem1.setReceiverEmail(TEST_MAIL_ID1);
		
		orderItem1.setReceiverCMN("");
	    
	    orderItem1.setSendMedia("CAF01");
		orderItem1.setPreProduct(0);
		    				
		// The last two constructor arguments differ from the other mobile helpers, which pass 1
		// and 5; this call passes 1 and 6.
		AccountMobileParam param1 = new AccountMobileParam(TEST_POC_ID1, orderItem1, 1,6); 
		
		param1.setPOCKindCode("NAB01");
		param1.setOrderMemberID("USER6");
		param1.setOrderMDN("01000000003");
		param1.setOrderTelecom("BAA05");
		param1.setOrderMemberName("tEST");
		param1.setOrderDate(TEST_ORD_DATE);
		param1.setAccountAmount("500");
		param1.setOrderAmount(500);
		param1.setOrderMemberCMN("123456");
		param1.setOrderMemberPWD("1234");	
	    param1.setOrderEmail(TEST_MAIL_ID1);	
		
		param1.setAccountDate(TEST_ORD_DATE);		
		param1.setErrorCode("");
		param1.setErrorMessage("");
		param1.setAccountTypeCode("BAA05");
		param1.setAccountYN(true);
	    param1.setCertificationNumber("1234");
	    param1.setCertificationPWD("1234");
	    param1.setCpbsPID("9000447381");
	    param1.setSessionID("12345679");
	    // Session id, certification fields and UA profile are set only on this mobile order, not
	    // on the other mobile helpers.
	    param1.setUaProfile("01056SK41351124029625131820238478;91;0;32768;30;2236");
	    
		IAccountOrderResult result = ord.orderMobile(param1, SqlMapClientManager.getSqlMap("333"), SqlMapClientManager.getSqlMap());					
		System.out.println("Mobbile 결과 OrdNo     :" + result.getOrderNo());
		System.out.println("Mobbile 결과 Code      :" + result.getCode());
		System.out.println("Mobbile 결과 Desciption:" + result.getDesciption());		

	}

	private static void orderMobile3(String strPath) throws Exception {			
		GifticonOrder ord = new GifticonOrder(strPath);
		
		String TEST_ORD_DATE = "20100727";	
		String TEST_POC_ID1 = "N00002";
		String TEST_MAIL_ID1 = "tester1@mail.example";
		String TEST_PROD_ID1 = "S0005036";
		
		AccountOrderInfo orderItem1 = null;
		// The item is created with the literal product id, not TEST_PROD_ID1.
		orderItem1 = new AccountOrderInfo("S0003208");
		orderItem1.setPrice(20000);
		orderItem1.setQty(1);
		orderItem1.setReceiverMDN("01000000004");
		orderItem1.setRealPrice(20000);
		orderItem1.setReceiverCMN("");
	    orderItem1.setSendMedia("CAF01");
		orderItem1.setPreProduct(0);
				
		AccountMobileParam param1 = new AccountMobileParam(TEST_POC_ID1, orderItem1, 1,5); 
		
		param1.setPOCKindCode("NAB01");
		param1.setOrderMemberID("01000000005");
		param1.setOrderMDN("01000000005");
		param1.setOrderTelecom("BAA05");
		param1.setOrderMemberName("01000000005");
		param1.setOrderDate(TEST_ORD_DATE);
		param1.setAccountAmount("20000");
		param1.setOrderAmount(20000);
		param1.setOrderMemberCMN("123456");
		param1.setOrderMemberPWD("1234");		
		param1.setAccountDate(TEST_ORD_DATE);		
		param1.setErrorCode("");
		param1.setErrorMessage("");
		param1.setAccountTypeCode("BAA05");
		// Account flag is false here, while orderWifi sets it to true.
		param1.setAccountYN(false);
	    param1.setCpbsPID("9000447381");
	    
		IAccountOrderResult result = ord.orderMobile(param1, SqlMapClientManager.getSqlMap("333"), SqlMapClientManager.getSqlMap());					
		System.out.println("Mobbile 결과 OrdNo     :" + result.getOrderNo());
		System.out.println("Mobbile 결과 Code      :" + result.getCode());
		System.out.println("Mobbile 결과 Desciption:" + result.getDesciption());		

	}

	private static void checkReceive(String configPath) throws Exception {
		// The second constructor argument is 1, the same value makeReceiveCount uses to select the
		// B2C counters.
		ReceiveLimitParam param = new ReceiveLimitParam("01000000002", 1);
		param.setProductID("S0003411");
		param.setQTY(3);
		param.setAccountType("BAA05");
		GifticonOrder order = new GifticonOrder(configPath);
		ReceiveLimitResult result = order.checkReceiver(param, SqlMapClientManager.getSqlMap());
		// A null result prints nothing, so a missing answer from checkReceiver is silent.
		if(result != null) {
			System.out.println("수신가능 결과 Code      :" + result.isCanReceive());
			System.out.println("수신가능 결과 Desciption:" + result.getErrorMessage());	
		}
	}
	
	private static void insertReceiveLimit(String configPath) throws Exception {
		OrderDAO dao = new OrderDAO();
		Vector<BKOReceiveCount> receiveCount = new Vector<BKOReceiveCount>();
		receiveCount.add(TestMain.makeReceiveCount(1, "S0003411", "01000000014", "BAA05", 3));
		SqlMapClient sql = SqlMapClientManager.getSqlMap();
		// The transaction is started on the shared default map, so getCurrentConnection below
		// refers to that transaction's connection.
		sql.startTransaction();
		try {
			// Autocommit must be off before the insert so the rollback can undo it; the net effect
			// is to run the insert SQL without keeping any rows.
			sql.getCurrentConnection().setAutoCommit(false);

			dao.insertReceiveCount(receiveCount, sql);
			sql.getCurrentConnection().rollback();
		} finally {
			// endTransaction runs in finally, so the transaction is closed even when the insert
			// throws.
			sql.endTransaction();
		}
	}
	
	private static BKOReceiveCount makeReceiveCount(int pocType, String productID, String receiveMDN, String accountType, int qty) {
		BKOReceiveCount returnValue = null;
		
		returnValue = new BKOReceiveCount();
		
		returnValue.setAccountType(accountType);
		returnValue.setProductID(productID);
		returnValue.setReceiveMDN(receiveMDN);

		SimpleDateFormat sdd = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdm = new SimpleDateFormat("yyyyMM");

		// pocType selects which counter group is filled: 1 fills B2C, 3 fills B2B, 5 fills B2B2C.
		// For example 1 with qty 3 sets the B2C daily and monthly counts to 3 and stamps today as
		// yyyyMMdd and this month as yyyyMM. Any other value leaves only account type, product and
		// receiver set.
		switch(pocType) {
			case 1:
				returnValue.setB2CPerDaily(qty);
				returnValue.setB2CPerMonthly(qty);
				returnValue.setB2COrderDay(sdd.format(new Date()));
				returnValue.setB2COrderMonth(sdm.format(new Date()));	
				break;
			case 3:
				returnValue.setB2BPerDaily(qty);
				returnValue.setB2BPerMonthly(qty);
				returnValue.setB2BOrderDay(sdd.format(new Date()));
				returnValue.setB2BOrderMonth(sdm.format(new Date()));
				break;
			case 5:
				returnValue.setB2B2CPerDaily(qty);
				returnValue.setB2B2CPerMonthly(qty);
				returnValue.setB2B2COrderDay(sdd.format(new Date()));
				returnValue.setB2B2COrderMonth(sdm.format(new Date()));
				break;
		}
		
		return returnValue;
	}
	
	private static void orderMobile(String strPath) throws Exception {			
		GifticonOrder ord = new GifticonOrder(strPath);
		// Six parallel arrays indexed together; the loop is bounded by tworldOrdMDN.length, so
		// every other array needs at least six entries.
		String[] tworldOrdMDN = {"01000000011", "01000000012", "01000000013", "01000000014", "01000000015", "01000000016"};
		String[] tworldRcvMDN = {"01000000011", "01000000012", "01000000013", "01000000014", "01000000015", "01000000016"};
		String[] tworldOrdPrice = {"850" ,"850" ,"850" ,"850" ,"850" ,"850"};
		int[] tworldUnitPrice = {850 ,850 ,850 ,850 ,850 ,850};
		String[] tworldOrdProd = {"S0003490","S0003490","S0003490","S0003490","S0003490","S0003490"};
		String eventID = "E1100054";
		
		int preProduct = 1;
		String TEST_ORD_DATE = "20110919";	
		String TEST_POC_ID1 = "N00261";
		String TEST_MAIL_ID1 = "tester2@mail.example";
		String TEST_PROD_ID1 = "S0003490";
		
		AccountOrderInfo orderItem1 = null;
		
		// Each pass builds a fresh item and param and places a separate one-item order, so six
		// orders are sent in total.
		for(int i=0; i < tworldOrdMDN.length; i++) {
			orderItem1 = new AccountOrderInfo(tworldOrdProd[i]);
			orderItem1.setPrice(tworldUnitPrice[i]);
			orderItem1.setQty(1);
			orderItem1.setRealPrice(tworldUnitPrice[i]);
			orderItem1.setReceiverCMN("");
		    orderItem1.setSendMedia("CAF01");
			orderItem1.setPreProduct(preProduct);
		    orderItem1.setReceiverMDN(tworldRcvMDN[i]);
			AccountMobileParam param1 = new AccountMobileParam(TEST_POC_ID1, orderItem1, 1,5); 
			param1.setPOCKindCode("NAB01");
			// The orderer's number also serves as member id and member name, and each index pairs
			// it with the receiver number at the same position.
			param1.setOrderMemberID(tworldOrdMDN[i]);
			param1.setOrderMDN(tworldOrdMDN[i]);
			param1.setOrderTelecom("BAA05");
			param1.setOrderMemberName(tworldOrdMDN[i]);
			param1.setOrderDate(TEST_ORD_DATE);
			param1.setAccountAmount(tworldOrdPrice[i]);
			param1.setOrderAmount(tworldUnitPrice[i]);
			param1.setOrderMemberCMN("00100950195");
			param1.setOrderMemberPWD("1234");
			param1.setAccountDate(TEST_ORD_DATE);		
			param1.setErrorCode("");
			param1.setErrorMessage("");
			param1.setAccountTypeCode("BAA19");
			param1.setAccountYN(false);
			param1.setCpbsPID("9000447381");
			param1.setPersonalID("0000000000000");
				
			// A failing order throws out of the loop to main's catch, so later numbers in the
			// arrays are not ordered.
			IAccountOrderResult result = ord.orderMobile(param1, SqlMapClientManager.getSqlMap("333"), SqlMapClientManager.getSqlMap());					
			System.out.println("Mobbile 결과 OrdNo     :" + result.getOrderNo());
			System.out.println("Mobbile 결과 Code      :" + result.getCode());
			System.out.println("Mobbile 결과 Desciption:" + result.getDesciption());		
		}
	}

	private static String fillString(String source, char fill, int length, boolean isFront) {
		StringBuilder sb = null;
		// A null source returns null. A source already at or beyond length comes back unchanged,
		// because padding never truncates.
		if(source != null) {
			sb = new StringBuilder(source);
			// Pads one fill character at a time until the length is reached; continue skips the
			// append, so front padding never also adds at the end.
			while(sb.length() < length) {
				if(isFront) {
					sb.insert(0, fill);
					continue;
				}
				sb.append(fill);
			}
			return sb.toString();
		}
		return null;
	}

	// Cuts the string to the given byte length without splitting a character
	private static String notCutKoreanByte(String src, int length) {
		// With EUC-KR, "123나나나하하하히히히" cut at 10 keeps 9 bytes and the result is "123나나나". With
		// UTF-8 the result is "123나나".
		return com.dalnovik.util.GifticonComplxOrderUtil.notCutKoreanByte(src, length);
	}

	// Splits the string into chunks of at most len bytes without cutting a multi-byte character
	public static String[] parseStringByBytes(String raw, int len, String encoding) {
		// Null input returns null before any encoding work.
		if(raw == null) {
			return null;
		}
		String[] ary = null;
		try {
			// An unsupported encoding name throws here, goes to the catch, is logged, and the
			// method returns null because ary is still unset.
			byte[] rawBytes = raw.getBytes(encoding);
			int rawLength = rawBytes.length;
			int index = 0;
			int minus_byte_num = 0;
			int offset = 0;
			// Korean syllables take 3 bytes in UTF-8 and 2 in EUC-KR. Any encoding name other than
			// exactly "UTF-8" is treated as 2 bytes per character.
			int hangul_byte_num = encoding.equals("UTF-8") ? 3 : 2;
			// Input that fits in len bytes comes back as a one-element array holding the original
			// string.
			if(rawLength > len) {
				// Ceiling division gives the least chunk count. For example, 25 bytes with len 10
				// gives 2 + 1 = 3. Trimming may push bytes forward and need more chunks.
				int aryLength = rawLength / len + (rawLength % len != 0 ? 1 : 0);
				// aryLength is only the initial capacity; the Vector grows if trimming leads to
				// extra chunks.
				Vector<String> chunks = new Vector<String>(aryLength);
				while(index < rawLength) {
					minus_byte_num = 0;
					offset = len;
					// The last chunk is limited to the bytes left, so the window never reads past
					// the array.
					if(index + offset > rawBytes.length) {
						offset = rawBytes.length - index;
					}
					for(int j=0; j<offset; j++) {
						// In both UTF-8 and EUC-KR every byte of a Korean syllable has the top bit
						// set, while ASCII bytes do not, so this counts the non-ASCII bytes in the
						// window.
						if((rawBytes[index + j] & 0x80) != 0) {
							minus_byte_num++;
						}
					}
					// If the high-bit bytes in the window are not a whole multiple of the
					// character width, the trailing part of a split character is dropped and
					// starts the next chunk. For UTF-8 "가나다" (9 bytes) with len 4: 4 high bytes, 4
					// % 3 = 1, so the chunk keeps 3 bytes ("가"); the same happens for "나", and the
					// last 3 bytes give "다". The second condition keeps offset above zero, so when
					// len is smaller than one character the chunk keeps its bytes and index still
					// advances.
					if(minus_byte_num % hangul_byte_num != 0 && offset > minus_byte_num % hangul_byte_num) {
						offset -= minus_byte_num % hangul_byte_num;
					}
					chunks.add(new String(rawBytes, index, offset, encoding));
					// Advancing by the trimmed offset makes the next window start on the first
					// byte that was dropped, so no byte is lost or repeated.
					index += offset;
				}
				ary = chunks.toArray(new String[chunks.size()]);
				return ary;
			}
			ary = new String[] {raw};
		}
		catch(Exception e) {
			logger.error("parseStringByBytes failed with encoding " + encoding, e);
		}
		return ary;
	}
}
