package com.brimevia.order;

/**
 * <b>Description:</b>
 *		카드적립, 사용 가능 여부 인터페이스 
 */

public interface IInqueryResult extends IAccountResult {
	/** 사용 가능포인트 정보 */
	public int getAvailablePoint();
	/** 적립 가능 포인트 정보 사용포인트 제외한 적립 예상 포인트 정보 ,API Server 에서 오케이 캐쉬백서버에서 전달 받은 포인트 */
	public int getAccumulationPoint();	// 적립 가능 정보
	/**
	 * The two flags are independent; nothing here requires one when the other is set.
	 */
	public boolean isUseAble();	// 사용 가능시 true, 사용 불가시 false
	public boolean isSaveAble();// 적립 가능시 true, 적립 불가시 false
}
