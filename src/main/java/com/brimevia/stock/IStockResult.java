package com.brimevia.stock;

/**
 * 실시간 쿠폰 재고 및 발행 정보 수신 인터페이스
 * 
 * 
 */
public interface IStockResult {
	/**
	 * 재고 및 발행 성공, 
	 * 해당 상품의 재고 및 발행 가능 개수가 존재한다.
	 */
	public static final int STOCK_SUCCESS = 100;
    public static final int STOCK_LACK = 400;
    public static final int STOCK_NOT_AVAILABLE_DATE = 460;
    public static final int STOCK_DAILY_SALE_LIMITED = 410;
    public static final int STOCK_MONTHLY_SALE_LIMITED = 420;
    public static final int STOCK_YEARLY_SALE_LIMITED = 430;
    public static final int STOCK_MINIMUM_LIMITED = 440;
    public static final int STOCK_MAXIMUM_LIMITE = 450;
    public static final int STOCK_STOP_SALE_FAIL = 510;
    public static final int STOCK_UNKOWN_ERROR = 909;
    
    /**
     * 예외 발생
     */
    public static final int STOCK_EXCEPTION = 950;
    
    /**
     * 해당 상품의 조회 실패
     */
    public static final int STOCK_NOT_FOUND = 970;

	/**
	 * 결과 코드 획득
	 */
	public int getCode();
	
	/**
	 * 해당 결과 메시지 획득
	 */
	public String getMessage();
	
	/**
	 * 해당 결과값(사용가능 수량) 획득
	 * 
	 * @return
	 */
	public int getQTY();
	
	/**
	 * 발행 개수 반환
	 * 
	 * @return
	 */
	public int getOrderQTY();
	
	/**
	 * 조회한 쿠폰 상품 아이디 반환
	 * 
	 * @return
	 */
	public String getProductID();
	
	/**
	 * 조회한 쿠폰이 이벤트 쿠폰 일 경우
	 *     이벤트 아이디 반환
	 * 
	 * @return
	 */
	public String getEventID();
	
	/**
	 * 실시간 재고 및 발행을 실패하였을 경우 예외 반환
	 * 
	 * @return
	 */
	public Throwable getException();
	
	
}
