package com.brimevia.order.coupon;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.HashMap;

/**
 * Implementations are created by reflection in RealtimeOutSideCouponBiz, so each one needs a
 * public no-argument constructor.
 */
public interface IRealtimeOutSideCoupon {
	/**
	 * 실시간 외부 쿠폰 처리
	 * 
	 * @param unitProdInfo
	 *            상품 정보 TABLE 데이터
	 * @param sql
	 *            SqlMapClient
	 * @return OutSideCouponInfo 쿠폰 정보
	 */
	public OutSideCouponInfo excute(HashMap<String, String> unitProdInfo,
			SqlMapClient sql);
}
