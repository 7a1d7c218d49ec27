/*
 * Validates refund request parameters before a refund is processed and reports the outcome as an
 * AccountResult whose code and description come from ConfigReader. validCheck takes a
 * RefunReqParam through a fixed sequence of checks for account-transfer refunds. It cross-checks
 * order-refund mode, refund type code, request path and refund type, then checks the per-product
 * list. validCheck_CashRefun applies a shorter set of presence checks for cash refunds. Both
 * methods stop at the first failing check with a ParameterError result, and checkNull is the
 * shared helper that normalises each field before it is tested.
 */
package com.dalnovik.refun;

import com.brimevia.config.ConfigReader;
import com.brimevia.order.AccountOrderResult;
import com.brimevia.order.AccountResult;
import com.dalnovik.refun.dto.RefunProdInfo;
import com.dalnovik.refun.dto.RefunReqParam;

import java.util.List;

/**
 * Keeps no fields; each call builds its own result object, so nothing carries over from one call
 * to the next.
 */
public class ValidCheck {
	
	/**
	 * Normalises a field for the emptiness tests: null and the string "null" both become "", and
	 * anything else becomes its String.valueOf form. That is why every required-field test in this
	 * class is written as checkNull(x).equals(""), which also rejects a field that is already "".
	 */
	public static String checkNull(Object psParam){
		if( psParam==null ) {
			return "";
		}else {
			if(psParam.equals("null")) {
				return "";
			}
			return String.valueOf(psParam);
		}
	}
	
	/**
	 * Checks an account-transfer refund request in a fixed order and returns on the first failure,
	 * so one call reports exactly one bad field, named in the bracketed suffix of the description.
	 * Later value comparisons call the getters directly without checkNull because the emptiness
	 * tests earlier in the method have already ruled out null for those fields.
	 */
	public AccountResult validCheck( RefunReqParam REFUN_REQ_PARAM ) {
		
		// Created as an AccountOrderResult but typed as AccountResult; the same object is filled
		// in and returned on whichever path ends the method.
		AccountResult RTN_RES = new AccountOrderResult();

		
		/* 전체 환불 여부  */
		if( checkNull(REFUN_REQ_PARAM.getALL_REFUN_YN()).equals("") ) {
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ALL_REFUN_YN is null]");
			return RTN_RES;
		}else {
			// Only the exact strings "0" and "1" are accepted; for example " 1" or "Y" passes the
			// emptiness test above but fails here.
			if(REFUN_REQ_PARAM.getALL_REFUN_YN().equals("0") || REFUN_REQ_PARAM.getALL_REFUN_YN().equals("1")) {
				
			}else {
				RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ALL_REFUN_YN is Not 0,1]");
				return RTN_RES;
			}	
		}
		
		/* 주문 환불 여부  */
		if( checkNull(REFUN_REQ_PARAM.getORDR_REFUN_YN()).equals("") ) {
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ORDR_REFUN_YN is Null]");
			return RTN_RES;
		}else {
			// Order-refund mode allows a third value, "9", which the refund type section below
			// pairs only with ICE07.
			if(REFUN_REQ_PARAM.getORDR_REFUN_YN().equals("0") || REFUN_REQ_PARAM.getORDR_REFUN_YN().equals("1") || REFUN_REQ_PARAM.getORDR_REFUN_YN().equals("9")) {
				
			}else {
				RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ORDR_REFUN_YN is Not 0,1,9]");
				return RTN_RES;
			}	
		}
		
		/* 가입자 등급 여부 */
		if( checkNull(REFUN_REQ_PARAM.getCUST_RGDTY_YN()).equals("") ) {
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [CUST_RGDTY_YN is Null]");
			return RTN_RES;
		}else {
			// The value "0" of this subscriber grade flag is required again later, when a BFE02
			// refund arrives with REQ_PATH ICG02.
			if(REFUN_REQ_PARAM.getCUST_RGDTY_YN().equals("0") || REFUN_REQ_PARAM.getCUST_RGDTY_YN().equals("1")) {
				
			}else {
				RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [CUST_RGDTY_YN is Not 0,1]");
				return RTN_RES;
			}	
		}
		
		/* 이메일 등록 여부 */ 
		if( checkNull(REFUN_REQ_PARAM.getREQR_EMAIL()).equals("") ) {
			// Only presence of the email is checked; its format is not examined.
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [email is null]");
			return RTN_RES;
		}
		
		/* 환불 유형 여부 */
		if( checkNull(REFUN_REQ_PARAM.getREFUN_TYP_CD()).equals("") ) {
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REFUN_TYP_CD is Null]");
			return RTN_RES;
		}else {
			
			// The refund type code must agree with both flags checked above: ORDR_REFUN_YN 0 needs
			// ICE03 or ICE08 with ALL_REFUN_YN 0, ORDR_REFUN_YN 1 needs ICE01 or ICE08 with
			// ALL_REFUN_YN 1, and ORDR_REFUN_YN 9 needs ICE07 with ALL_REFUN_YN 1. For example
			// ORDR_REFUN_YN 1 with ICE08 and ALL_REFUN_YN 0 passes the type test but fails at the
			// ALL_REFUN_YN check.
			if(REFUN_REQ_PARAM.getORDR_REFUN_YN().equals("0")) { // 전체주문 취소 ( 주문 && 상품 ) 

				if(REFUN_REQ_PARAM.getREFUN_TYP_CD().equals("ICE03") || REFUN_REQ_PARAM.getREFUN_TYP_CD().equals("ICE08") ) { // 주문 && 상품 
					if(REFUN_REQ_PARAM.getALL_REFUN_YN().equals("0")) { // 전체 환불 요청 
						
					}else {
						RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
						RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ALL_REFUN_YN is Not 0]");
						return RTN_RES;
					}					
					
				}else {
					// The description echoes the rejected code itself, e.g. " [REFUN_TYP_CD is
					// ICE01]" for a full-order request sent with ICE01.
					RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REFUN_TYP_CD is "+REFUN_REQ_PARAM.getREFUN_TYP_CD()+"]");
					return RTN_RES;
				}
							
			}else {
				
				if(REFUN_REQ_PARAM.getORDR_REFUN_YN().equals("1")) { // 부분주문 취소 ( 주문 )
					if(REFUN_REQ_PARAM.getREFUN_TYP_CD().equals("ICE01")|| REFUN_REQ_PARAM.getREFUN_TYP_CD().equals("ICE08")) {
						
						if(REFUN_REQ_PARAM.getALL_REFUN_YN().equals("1")) {				
							
						}else {
							RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
							RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ALL_REFUN_YN is Not 1]");
							return RTN_RES;
						}
					}else {
						RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
						RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REFUN_TYP_CD is Not ICE01]");
						return RTN_RES;
					}
					
				}else if(REFUN_REQ_PARAM.getORDR_REFUN_YN().equals("9")) {// 부분주문 취소 ( 상품 )  
					
					// Product-level partial refunds accept only ICE07, so ICE08, which both other
					// modes accept, is refused in this mode.
					if(REFUN_REQ_PARAM.getREFUN_TYP_CD().equals("ICE07")) {
						if(REFUN_REQ_PARAM.getALL_REFUN_YN().equals("1")) {
							
						}else {
							RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
							RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ALL_REFUN_YN is Not 1]" );
							return RTN_RES;
						}
						
					}else {
						RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
						RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REFUN_TYP_CD is Not ICE07]");
						return RTN_RES;
					}
				}
			}
		}
		
		/* 요청 경로 여부*/
		if( checkNull(REFUN_REQ_PARAM.getREQ_PATH()).equals("") ) {
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REQ_PATH is Null]");
			return RTN_RES;
		}else {
			
			// Only ICG02 and ICG03 are accepted as request paths here.
			if(REFUN_REQ_PARAM.getREQ_PATH().equals("ICG02") || REFUN_REQ_PARAM.getREQ_PATH().equals("ICG03")) {
				
			}else {
				RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REQ_PATH is Not ICG02 Or ICG03]");
				return RTN_RES;
			}	
		}
		
		/* 요청자 회원번호 여부 */
		if( checkNull(REFUN_REQ_PARAM.getREQR_MBR_NO()).equals("") ) {
			// The requester member number and mobile, refund amount and fee are presence-only
			// checks; the amounts are not parsed or compared as numbers.
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REQR_MBR_NO is Null]");
			return RTN_RES;
		}
		
		/* 요청자 핸드폰 번호 여부 */
		if( checkNull(REFUN_REQ_PARAM.getREQR_MOBL()).equals("") ) {
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REQR_MOBL is Null]");
			return RTN_RES;
		}
		
		/* 환불 금액 여부*/
		if( checkNull(REFUN_REQ_PARAM.getREFUN_AMT()).equals("") ) {
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REFUN_AMT is Null]");
			return RTN_RES;
		}
		
		/* 수수료 여부 */ 
		if( checkNull(REFUN_REQ_PARAM.getFEE()).equals("") ) {
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [FEE is Null]");
			return RTN_RES;
		}
		
		/* 실 환불 금액 여부*/
		if( checkNull(REFUN_REQ_PARAM.getREAL_REFUN_AMT()).equals("") || REFUN_REQ_PARAM.getREAL_REFUN_AMT().equals("0")) {
			// The zero test compares text, so only the exact string "0" is refused, while "00" or
			// "0.00" goes on to the checks below. Every remaining account-refund check sits inside
			// this else branch.
			RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REAL_REFUN_AMT is Null or 0]");
			return RTN_RES;
		}else {
		
			/* 리펀 금액 여부 */ 
			if( checkNull(REFUN_REQ_PARAM.getREFUN_ECPT_TGT_AMT()).equals("") ) {
				RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REFUN_ECPT_TGT_AMT is Null]");
				return RTN_RES;
			}
			
			/* 계좌 환불 유형 여부*/
			if( checkNull(REFUN_REQ_PARAM.getREFUN_TYP()).equals("") ) {
				RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError") +" [REFUN_TYP is Null]");
				return RTN_RES;
			}else {
				
				// REFUN_TYP must be BFE01 or BFE02; any other value, such as "BFE03", skips to the
				// error at the end of this if.
				if(REFUN_REQ_PARAM.getREFUN_TYP().equals("BFE01") || REFUN_REQ_PARAM.getREFUN_TYP().equals("BFE02")) {
					
					// A BFE01 request must carry PROC_PRG_CD ICA07 and a bank draw date before it
					// can go on to the product-list checks.
					if(REFUN_REQ_PARAM.getREFUN_TYP().equals("BFE01")) {// 실시간 계좌
						
						if(checkNull(REFUN_REQ_PARAM.getREQR_MBR_NO()).equals("")) {
							RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
							RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REQR_MBR_NO is Null]");
							return RTN_RES;
						}else {
							
							// PROC_PRG_CD goes through checkNull, so a missing value is rejected
							// as not ICA07.
							if(checkNull(REFUN_REQ_PARAM.getPROC_PRG_CD()).equals("ICA07")) {
								
								// The bank draw date is only required on this path, after
								// PROC_PRG_CD has matched ICA07.
								if(checkNull(REFUN_REQ_PARAM.getBANK_DRAW_DT()).equals("")) {
									RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
									RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [BANK_DRAW_DT is NULL]");
									return RTN_RES;
								}
								
							}else {
								RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
								RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [PROC_PRG_CD is Not ICA07]");
								return RTN_RES;
							}
						}
						
					}else if(REFUN_REQ_PARAM.getREFUN_TYP().equals("BFE02")) {// 예약 계좌 
						
						if(REFUN_REQ_PARAM.getREQ_PATH().equals("ICG01")) {
							if(checkNull(REFUN_REQ_PARAM.getBANK_CD()).equals("")) {
								RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
								RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REQ_PATH is ICG01]");
								return RTN_RES;
							}
							
							if(checkNull(REFUN_REQ_PARAM.getACNT_NO()).equals("")) {
								RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
								RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REQ_PATH is ICG01]");
								return RTN_RES;
							}
							if(checkNull(REFUN_REQ_PARAM.getDEPOSR()).equals("")) {
								RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
								RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REQ_PATH is ICG01]");
								return RTN_RES;
							}
							if(checkNull(REFUN_REQ_PARAM.getREQR_NM()).equals("")) {
								RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
								RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REQ_PATH is ICG01]");
								return RTN_RES;
							}
							if(checkNull(REFUN_REQ_PARAM.getREQR_MOBL()).equals("")) {
								RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
								RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REQ_PATH is ICG01]");
								return RTN_RES;
							}
							
						}else if(REFUN_REQ_PARAM.getREQ_PATH().equals("ICG02")) {// 예약으로 등록된 계좌로 보내는 경우
								
							// For BFE02 via ICG02, the request must have CUST_RGDTY_YN 0 and
							// PROC_PRG_CD ICA06; a missing PROC_PRG_CD is refused as not ICA06. For
							// BFE02 via ICG03, no further field rules apply.
							if(REFUN_REQ_PARAM.getCUST_RGDTY_YN().equals("0")) {
								
								if(checkNull(REFUN_REQ_PARAM.getPROC_PRG_CD()).equals("ICA06")) {// 예약 계좌 리펀
								
								}else {
									RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
									RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [PROC_PRG_CD is Not ICA06]");
									return RTN_RES;
								}
								
							}else {
								RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
								RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [CUST_RGDTY_YN is Not 0]");
								return RTN_RES;
							}
	
						}
					}
					
				}else {
					RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
					RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [REFUN_TYP is Not BFE01, BFE02]");
					return RTN_RES;
				}
				
				// The product list is read only when ORDR_REFUN_YN is 0; the other modes check
				// request-level fields instead.
				List<RefunProdInfo> REFUN_PROD_LIST = REFUN_REQ_PARAM.getREFUN_PROD_LIST();
				
				if(REFUN_REQ_PARAM.getORDR_REFUN_YN().equals("0")) { // 계좌이체 전체 환불 
					
					if(REFUN_REQ_PARAM.getREFUN_TYP_CD().equals("ICE05")|| REFUN_REQ_PARAM.getREFUN_TYP_CD().equals("ICE07")) {
						
					}else {
						// Each product entry must carry POC_ID, ORD_NO and ORD_SEQ, and the loop
						// returns at the first entry that lacks one. An empty list runs no
						// iterations and lets the request through to success.
						for(int i=0;i<REFUN_PROD_LIST.size();i++) { // 주문에 대한 상품 
							RefunProdInfo REFUN_PROD_INFO = REFUN_PROD_LIST.get(i);
							/* POC_ID 여부 */
							if( checkNull(REFUN_PROD_INFO.getPOC_ID()).equals("") ) {
								RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
								RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [POC_ID is Null]");
								return RTN_RES;
							}
							/* 주문번호 여부 */
							if( checkNull(REFUN_PROD_INFO.getORD_NO()).equals("") ) {
								RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
								RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ORD_NO is Null]");
								return RTN_RES;
							}
							/* 주문별 고유번호 여부 */
							if( checkNull(REFUN_PROD_INFO.getORD_SEQ()).equals("") ) {
								RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
								RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ORD_SEQ is Null]");
								return RTN_RES;
							}							
						}
					}
						
				}else {	// 계좌이체 부분 환불


					// Mode 1 refunds a single order, so the request itself must name ORD_NO; mode
					// 9 has no further check here and goes on to success.
					if(REFUN_REQ_PARAM.getORDR_REFUN_YN().equals("1")) { // 환불 주문번호 1건
						/* 환불 주문번호 여부 */
						if( checkNull(REFUN_REQ_PARAM.getORD_NO()).equals("") ) {
							RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
							RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError")+" [ORD_NO is Null]");
							return RTN_RES;
						}						
					}											

				}
			}		
		}
		
		// Reached only when every check above passed, because every failing check returns early.
		RTN_RES.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
		RTN_RES.setDescription(ConfigReader.getResource("AccountResult.Description.Success"));
				
		return RTN_RES;
	} 
	/**                                                                                                   
	 * @explain     : Cash 환불 파라메타 체크, Cash 환불 취소 파라메타 체크     
	 * @return      : AccountResult
	 */	
	public AccountResult validCheck_CashRefun(RefunReqParam reiData){
		// Checks a cash refund request. Unlike validCheck, every failure here returns the plain
		// configured ParameterError description with no field name appended, so the description
		// does not say which field failed.
		AccountResult returnResult = new AccountOrderResult();
		// 전체환불여부 없어지면 리턴.
		if(checkNull(reiData.getALL_REFUN_YN()).equals(""))
		{
			// ALL_REFUN_YN must be present, but its value is not restricted to 0 or 1 here as it
			// is in validCheck.
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return returnResult;			
		}
		// Cash 환불 경우에는 상품별은 없음.
		if(checkNull(reiData.getORDR_REFUN_YN()).equals("9"))
		{
			// Only "9" is refused, so an empty or missing ORDR_REFUN_YN maps to "" through
			// checkNull and passes this test.
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return returnResult;
		}
		
		//가입자 등급 여부 
		if(checkNull(reiData.getCUST_RGDTY_YN()).equals(""))
		{
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return returnResult;
		}
		//은행코드  
		if(checkNull(reiData.getBANK_CD()).equals(""))
		{
			// Bank code, account number, depositor, requester name and mobile are required for
			// every cash refund, regardless of REQ_PATH or refund type.
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return returnResult;
		}
		//계좌번호
		if(checkNull(reiData.getACNT_NO()).equals(""))
		{
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return returnResult;
		}
		//예금주명
		if(checkNull(reiData.getDEPOSR()).equals(""))
		{
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return returnResult;
		}
		//요청자명
		if(checkNull(reiData.getREQR_NM()).equals(""))
		{
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return returnResult;
		}
		//요청자 핸드폰번호 
		if(checkNull(reiData.getREQR_MOBL()).equals(""))
		{
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return returnResult;
		}
		//환불금액 
		if(checkNull(reiData.getREFUN_AMT()).equals(""))
		{
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
			return returnResult;
		}
				
		// 환불 유형 코드가 있고 'ICE07'이 아닌 경우에만 통과
		if(!checkNull(reiData.getREFUN_TYP_CD()).equals("") && !reiData.getREFUN_TYP_CD().equals("ICE07")){
			//Cash Unique ID 
			if(checkNull(reiData.getCASH_UNIQ_ID()).equals(""))
			{
				// The cash unique ID and the cash refund cancel type are demanded only after the
				// refund type code has passed the test above.
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			//Cash 환불 취소 구분
			if(checkNull(reiData.getCASH_REFUN_TYP()).equals(""))
			{
				returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
				returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
				return returnResult;
			}
			// On success the configured description gets " [Refun Success]" appended, which
			// validCheck does not add.
			returnResult.setCode(ConfigReader.getResource("AccountResult.Code.Success"));
			returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.Success")+" [Refun Success]");		
			return returnResult;
		}
		// Reached when REFUN_TYP_CD is empty or ICE07. In that case a cash request that passed
		// every field check above still ends in ParameterError, for example REFUN_TYP_CD "ICE07"
		// with all other fields filled.
		returnResult.setCode(ConfigReader.getResource("AccountResult.Code.ParameterError"));
		returnResult.setDescription(ConfigReader.getResource("AccountResult.Description.ParameterError"));
		return returnResult;		
	}
	
}
