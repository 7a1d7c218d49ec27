/*
 * Creates a DcDao, requests its two SQL map clients without keeping them, builds a
 * GifticonDiscntCpn, then prints a completion message.
 */
package com.dalnovik;

import com.dalnovik.discntcpn.GifticonDiscntCpn;
import com.dalnovik.discntcpn.dao.DcDao;

/**
 * 일괄다운로드 테스트 클래스
 */

public class DiscntcpnTest {

	public static String configFullPath = "C:/workspace/GIFTICON3_OrderLib/";

	public static void main(String[] args) throws Exception {
		// bkoSql Connection 생성
		DcDao dcDao  =  new DcDao();
		dcDao.getBkoSqlClientDao();
		dcDao.getPocSqlClientDao();

		// Only the constructor runs; the instance is discarded.
		new GifticonDiscntCpn(args.length > 0 ? args[0] : configFullPath);
		
		System.out.println("DC TEST COMPLETE!");
	}

}
