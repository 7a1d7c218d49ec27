/*
 * Runs one refund request from the command line. It fills a RefunReqParam with requester, amount
 * and code fields, attaches one RefunProdInfo line for the order item, and gets the back-office
 * and POC SqlMapClient handles from RefunDao. It passes all three to Refun.refunReqProc and prints
 * the code and description of the returned AccountResult. The first argument, if given, is the
 * config path handed to Refun; otherwise a fixed local path is used.
 */
package com.dalnovik;

import com.brimevia.order.AccountResult;
import com.brimevia.order.OrderException;
import com.dalnovik.refun.Refun;
import com.dalnovik.refun.dao.RefunDao;
import com.dalnovik.refun.dto.RefunProdInfo;
import com.dalnovik.refun.dto.RefunReqParam;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class RefunTest {
	private static final Logger logger = Logger.getLogger(RefunTest.class);
	
	public static void main(String[] args) throws OrderException,java.sql.SQLException{
		Refun refun = new Refun(args.length > 0 ? args[0] : "C:/workspace/enhancement_GIFTICON3_OrderLib_Merge/");
		RefunDao dao = new RefunDao();
		
		RefunProdInfo rinfo = null;
		RefunReqParam rrp= new RefunReqParam();
		
		rrp.setREQR_ID("testuser");
		rrp.setORDR_REFUN_YN("0");
		rrp.setREQR_MOBL("01012345678");
		rrp.setREFUN_TYP("BFE01");
		rrp.setREFUN_TYP_CD("ICE03");
		rrp.setREQ_PATH("ICG02");
		rrp.setPROC_PRG_CD("ICA07");
		// The amounts agree with each other: REFUN_AMT 1000 minus FEE 100 gives 900 for both
		// target and real refund, and 900 is 90 percent of 1000, matching REFUN_RT.
		rrp.setREFUN_TGT_AMT("900");
		rrp.setREAL_REFUN_AMT("900");
		rrp.setFEE("100");
		rrp.setREFUN_RT("90");
		rrp.setREFUN_AMT("1000");
		rrp.setALL_REFUN_YN("0");
		rrp.setREQR_EMAIL("testuser@mail.example");
		rrp.setCUST_RGDTY_YN("0");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String tCurrDate = sdf.format(new Date());
		rrp.setBANK_DRAW_DT("20140417");
		rrp.setORD_NO("O0414022723497");
		rrp.setORD_SEQ("1");
		rrp.setREQR_MBR_NO("1000084812");
		rrp.setREFUN_ECPT_TGT_AMT("0");
		// The product line repeats the request's ORD_NO and ORD_SEQ, so both point at the same
		// order item.
		rinfo = new RefunProdInfo();
		rinfo.setORD_NO("O0414022723497");
		rinfo.setPOC_ID("N00271");
		rinfo.setORD_SEQ("1");
		rrp.addRefunProdInfo(rinfo);
		
		SqlMapClient bkoSql = dao.getBoSqlClientDao();
		SqlMapClient pocSql = dao.getPocSqlClientDao();
		
		// The two clients are passed in the order back-office first, then POC.
		AccountResult result = refun.refunReqProc(rrp,bkoSql,pocSql);
		System.out.println(result.getCode());
		System.out.println(result.getDesciption());
	}
}
