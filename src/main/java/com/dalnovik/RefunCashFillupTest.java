package com.dalnovik;

import com.brimevia.order.AccountResult;
import com.brimevia.order.OrderException;
import com.dalnovik.refun.Refun;
import com.dalnovik.refun.dao.RefunDao;
import com.dalnovik.refun.dto.RefunReqParam;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Manual entry point that sends one cash-fillup refund request through Refun.setRefunCashFillup,
 * using both SQL clients that RefunDao supplies.
 */
public class RefunCashFillupTest {
	
	private static final Logger logger = Logger.getLogger(RefunCashFillupTest.class);

	public static void main(String[] args) throws OrderException,java.sql.SQLException{

		// The config folder is the first argument; without one, this absolute path on one machine
		// is used.
		Refun refun = new Refun(args.length > 0 ? args[0] : "/DEV/workspace_dev/GIFTICON3_OrderLib");
		RefunDao dao = new RefunDao();
		RefunReqParam reiData = new RefunReqParam();

		reiData.setBANK_CD("");  //은행코드
		reiData.setDEPOSR("");  //예금주명
		reiData.setACNT_NO("");  //계좌번호		
		reiData.setREFUN_AMT("1000");		//환불금액
		reiData.setREFUN_DT("");		// "환불요청일(yyyyMMddhhmmss)"
		reiData.setALL_REFUN_YN("1"); //전액 환불 YN
		reiData.setORDR_REFUN_YN("1");  //개별환불 YN
		reiData.setREGR_ID("DEV_REG"); //환불 등록자 ID
		reiData.setAPRVR_ID("");		// "환불 접수 승인자 ID"
		reiData.setAPRV_DT("");		// "환불 접수 승인 일시(yyyyMMddhhmmss)"
		reiData.setREQR_NM("테스터");  //요청자명
		reiData.setREQR_RESD_NO("1234567891234");  //주민번호
		reiData.setREQR_ADDR("서울 강남구 어디동");  //주소
		reiData.setREQR_TEL_NO("021112222");  //전화번호
		reiData.setREQR_MOBL("01011112222");  //휴대폰번호
		reiData.setREQR_EMAIL("");  //이메일주소
		reiData.setORD_VALID_DY("");  //유효기간
		reiData.setFILE_PATH("");  //환불증빙파일경로

		reiData.setNOTE("노티다"); //비고
		reiData.setREFUN_TYP_CD("ICE07");//환불수수료종류
		// REFUN_RT 100 on a REFUN_AMT of 1000 matches REAL_REFUN_AMT of 1000. Keep these three
		// consistent when changing any of them.
		reiData.setREFUN_RT("100"); //환불수수율
		reiData.setACNT_CONF_RES(""); //계좌실명인증결과
		reiData.setPROC_PRG_CD(""); //처리진행코드

		reiData.setDRAW_EXPCT_DY("");		// "인출예정일(yyyyMMddhhmmss)"
		reiData.setBANK_DRAW_DT("");	// "은행 인출 일자(yyyyMMddhhmmss)"
		reiData.setCMSERR_CD("");	// "CMSERR_CD"
		reiData.setCUST_RGDTY_YN("0");	// "실명 확인 YN"
		reiData.setRTNR_ID("");	// "환불 반려자 ID"
		reiData.setRTN_DT("");	// "환불 반려일자(yyyyMMddhhmmss)"
		reiData.setRTN_CAUS("");	// "환불 반려 사유"
		reiData.setORDR_NM("");	// "주문자명"
		reiData.setORDR_ID("");	// "주문 아이디"
		reiData.setORDR_TEL_NO("");	// "주문자 전화"
		reiData.setORDR_MOBL("");	// "주문자 휴대폰번호"
		// REFUN_TYP, REQ_PATH, CASH_REFUN_TYP and REFUN_CAUS_CD take code values, not free text.
		reiData.setREFUN_TYP("BFE02");// 환불구분코드
		reiData.setREQ_PATH("ICG01");// 요청 경로 코드
		reiData.setREFUN_ECPT_TYP("");	// "환불예외구분"
		reiData.setREFUN_ECPT_TGT_AMT("");	// "환불예외세부금액"
		reiData.setREFUN_TGT_AMT("");	// "원래 환불 대상 금액"
		reiData.setREAL_REFUN_AMT("1000");	// "조정 환불 금액"
		reiData.setFEE("");	// "수수료"
		reiData.setREFUN_CAUS("취소사유다");	// "환불 사유"
		reiData.setCASH_REFUN_TYP("ICI01");	// "캐쉬 환불 구분"
		reiData.setREFUN_CAUS_CD("ICD01");	// "환불 사유 코드"
		reiData.setORD_NO("");	// "주문번호"
		reiData.setREQR_ID("DEV");	// "환불 요청자 ID"
		reiData.setREGR_NM("");	// "등록자명"
		reiData.setWORK_PRG_CD("");	// "업무코드"
		reiData.setAPRVR_NM("");	// "승인자명"
		reiData.setRTNR_NM("");	// "반려자명"
		reiData.setCASH_UNIQ_ID("1234567891234567");	// "캐쉬 고유 일련번호(결제고유일련번호)"
		reiData.setCREATOR_ID("");	// "작업자아이디"
		reiData.setUPDATER_ID("");	// "작업자아이디"
		reiData.setREQR_MBR_NO("DEV_USER");		//회원번호
		
		
		SqlMapClient bkoSql = dao.getBoSqlClientDao();
		SqlMapClient pocSql = dao.getPocSqlClientDao();

		// Errors surface only as OrderException or SQLException thrown out of main.
		AccountResult a_result = null;

		a_result = refun.setRefunCashFillup(reiData, bkoSql, pocSql);

		// The completion message prints whenever the call returns, whatever code the result
		// carries.
		System.out.println("REFUN CASHFILLUP TEST COMPLETE!");
		return;
	}

	
}
