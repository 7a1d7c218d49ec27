package com.brimevia.order;

public interface IOrderParam extends IAccountType {
	/**
	 * These equal ACCOUNT_TYPE_MOBILE_SKT, _KT and _LGT inherited from IAccountType. A string
	 * alone cannot tell a telecom code from a payment type, and changing one side splits them.
	 */
	public static final String TELECOM_CODE_SKT = "BAA05";	//BAA05 : SKT, BAA01 : KT, BAA02 : LGT
	public static final String TELECOM_CODE_KT = "BAA01";	//BAA05 : SKT, BAA01 : KT, BAA02 : LGT
	public static final String TELECOM_CODE_LGT = "BAA02";	//BAA05 : SKT, BAA01 : KT, BAA02 : LGT
	
	//CPM_POC 테이블의 NAA01이 WIRE(유선), NAA02가 WIRELESS(무선)
	public static final String POC_TYPE_WIRE = "NAA01";					//유선 상품권
	public static final String POC_TYPE_WIRELESS = "NAA02";				//무선 상품권
	
	public static final String POC_SALE_KIND_B2C = "NAB01";				//B2C
	public static final String POC_SALE_KIND_B2E = "NAB02";				//B2E
	public static final String POC_SALE_KIND_B2B  = "NAB03";			//B2B
	public static final String POC_SALE_KIND_B2B2C  = "NAB04";			//B2B2C
	public static final String POC_SALE_KIND_B2B_DIRECT = "NAB05";		//B2BDirect
	
	public static final String POC_MEDIA_MESSENGER = "NAC01";				//유선 상품권 -- 쪽지함에서 발송
	public static final String POC_MEDIA_SMS_SEND  = "NAC02";				//유선 상품권 -- SMSSend로 발송
	public static final String POC_MEDIA_WAP  = "NAC03";					//유선 상품권 -- WAP 발송 /WAP Send
	public static final String POC_MEDIA_GIFTICON = "NAC04";				//유선 상품권 -- 기프티콘 발송
	public static final String POC_MEDIA_ETC = "NAC05";						//유선 상품권 -- 기타채널발송		
	
	//ORD_BASIC상의 ORDER_STATUS_01 ~ ORDER_STATUS_07(로직상 02)은 미전송 상태
	//ORDER_STATUS_08은 전송완료 상태
	public static final String ORDER_STATUS_01 = "IAA01";				
	public static final String ORDER_STATUS_02 = "IAA02";				
	public static final String ORDER_STATUS_03 = "IAA03";
	public static final String ORDER_STATUS_04 = "IAA04";
	public static final String ORDER_STATUS_05 = "IAA05";
	public static final String ORDER_STATUS_06 = "IAA06";
	public static final String ORDER_STATUS_07 = "IAA07";
	public static final String ORDER_STATUS_08 = "IAA08";
	
	//ORD_LIST상의 ORDER_LIST_PROC_STATUS_03 : 주문완료, 
	//쿠폰현황에 보여지는 상태는 쿠폰상태와 다르다. 마이기프티콘 갔다오면 쿠폰상태로 바뀐다. COUPON_PROC_04, COUPON_PROC_05
	public static final String ORDER_LIST_PROC_STATUS_03 = "IAB03";		
	public static final String COUPON_PROC_04 = "IAC04";			
	public static final String COUPON_PROC_05 = "IAC05";			
	
	//BSC_CODE상의 OCB 서비스 코드
	public static final String OCB_SERVICE_OKCHASHBAG = "IGA01";			
	public static final String OCB_SERVICE_TPOINT = "IGA02";			
	public static final String OCB_SERVICE_LODIA = "IGA03";			
	
	/**
	 * 취소 타입 코드
	 */
	public static final String CANCEL_TYPE_CHANGE_MIND = "BDA01";	// 단순 변심
	public static final String CANCEL_TYPE_ACCOUNT_FAIL= "BDA02";	// 결제 실패
	public static final String CANCEL_TYPE_CHANGE_PRODUCT = "BDA03";// 상품 변경
	public static final String CANCEL_TYPE_VOC = "BDA04";			// 고객의 소리
	public static final String CANCEL_TYPE_NOT_EXCHANGE = "BDA05";	// 교환처에서의 문제
	public static final String CANCEL_TYPE_ETC = "BDA06";			// 기타

	/**
	 * A leading zero makes these octal literals, so 01, 03 and 05 are 1, 3 and 5. Written this
	 * way, 08 or 09 would not compile and 010 would be 8.
	 */
	public static final int TELECOM_SKT = 01;
	public static final int TELECOM_KT = 03;
	public static final int TELECOM_LGT = 05;
	
	/**
	 * Octal as above: 06 is 6. A value of 8 or more needs the zero dropped.
	 */
	public static final int CONNECT_TYPE_WEB = 01;
	public static final int CONNECT_TYPE_WAP = 05;
	public static final int CONNECT_TYPE_WIFI = 06;
	
	public static final String USE_CASE_RESERVE = "IBA01";	// 예약 쿠폰
	public static final String USE_CASE_CHOOSE_CON = "IBA02";	// 일반 쿠폰
	
	public static final String NETWORK_TYPE_WAP = "B";	// WAP으로 구매
	public static final String NETWORK_TYPE_WIFI = "D";	// WiFi로 구매
	
	public static final String RESERVE_STS_REG = "IBB01";	// coupon 테이블에 shop_costumer_id가 없는 경우->쿠폰설정안된 예약건, coupon 테이블에 shop_costumer_id가 있는 경우->쿠폰할당된 예약건
	public static final String RESERVE_STS_ORD = "IBB02";	// 예약쿠폰 구매시
	
	/** 현금 및 ocb 구매 사용 케이스 */
	//BFB01 : 일반 사용(사용 취소가 있는 결제수단), BFB08 : 예약성 사용(2차 PIN 번호 구매시 사용, 무조건 처리)
	public static final String NORMAL_USE_CASH = "BFB01";
	public static final String RESERVE_USE_CASH = "BFB08";	
	
	
	/** 할인 쿠폰 관련 */
	public static final String DISCNT_CPN_STS_USE = "BGF03";
	public static final String DISCNT_CPN_STS_EXTINCTION = "BGF04";
	public static final String DISCNT_CPN_STS_CANCEL = "BGF07";
	public static final String DISCNT_CPN_IMMEDIATELY = "BGC01"; 
	
	/** 장바구니관련 공통 코드 */
	public static final String SHOPINBASKET_PROD_USE = "IAB02";	//장바구니 물품 사용
	
	/** 예약성 사용 건에 대한 무조건 소멸 처리 케이스 */
	public static final String CHOOSE_CON_CASH_EXTINCTION = "BFB06"; //예약쿠폰 조건부 쿠폰 사용으로 현금 소멸 처리
	
	/** 주문취소 관련 할인쿠폰 코드 */
	public static final String DISCNT_CPN_STS_ORDER_CNCL_USE = "BGF03"; 		// 주문취소(사용) - 복구일 체크하는 경우
	public static final String DISCNT_CPN_STS_ORDER_CNCL = "BGF07"; 			// 주문취소 - 복구일 체크 안함
	

	/**
	 * [필수입력 사항] 주문번호  
	 */
	public String getPOCID();
	public String getOrderNumber();
}
