// Stand-in for the partner coupon servers (com.brimevia.outsidecoupon.OutSideCouponManagement): one
// in-memory state per coupon number, kept for the life of the process. The session and service URLs
// name the partner's addresses and are not needed to find a coupon.
//  - Error codes: "100" success; "400" coupon never delivered here; "420" coupon cancelled (link
//    terminated); "500" coupon used; recovery only: "200" coupon never delivered here, "300" coupon not
//    cancelled, nothing to recover.
//  - deliveryCoupon activates a new coupon number ("100"); a number already active answers "100" again,
//    a cancelled one "420", a used one "500"; no number "400".
//  - cancelCoupon deactivates an active coupon ("100"); used "500", cancelled "420", unknown "400".
//  - recoveryCoupon reactivates a cancelled coupon ("100"); used "500", active "300", unknown "200".
//  - checkUsedCoupon answers "100" with isCouponUsed false for an active coupon; "500" with
//    isCouponUsed true for a used one; "420" for a cancelled one, "400" for an unknown one.
//  - The partner learns of a coupon's use from nowhere here: tests mark one used with markUsed.
package com.brimevia.outsidecoupon;

import com.brimevia.order.coupon.OutSideCouponInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class OutSideCouponManagement {

	private static final Logger logger = Logger.getLogger(OutSideCouponManagement.class);

	private static final String SUCCESS = "100";
	private static final String NOT_ISSUED = "400";
	private static final String TERMINATED = "420";
	private static final String USED = "500";
	private static final String RECOVERY_NOT_ISSUED = "200";
	private static final String RECOVERY_NOT_CANCELLED = "300";

	private enum State { ACTIVE, CANCELLED, USED }

	/** coupon number -> state */
	private static final Map<String, State> COUPONS = new HashMap<String, State>();

	private OutSideCouponManagement() {
	}

	/**
	 * Marks a coupon used, as the partner would learn at its counter. For tests only.
	 */
	static void markUsed(String couponNumber) {
		synchronized (COUPONS) {
			COUPONS.put(couponNumber, State.USED);
		}
	}

	public static CouponResult deliveryCoupon(String sessionUrl, String deliveryUrl, OutSideCouponInfo info) {
		String couponNumber = info == null ? null : info.getCouponNumber();
		if (couponNumber == null || couponNumber.trim().length() == 0) {
			return result(NOT_ISSUED, "쿠폰번호 없음", couponNumber);
		}
		synchronized (COUPONS) {
			State state = COUPONS.get(couponNumber);
			if (state == null) {
				COUPONS.put(couponNumber, State.ACTIVE);
				return result(SUCCESS, "활성화 성공", couponNumber);
			}
			return stateResult(state, "이미 활성화된 쿠폰", couponNumber);
		}
	}

	public static CouponResult cancelCoupon(String sessionUrl, String cancelUrl, String couponNumber) {
		synchronized (COUPONS) {
			State state = couponNumber == null ? null : COUPONS.get(couponNumber);
			if (state == null) {
				return result(NOT_ISSUED, "발행되지 않은 쿠폰", couponNumber);
			}
			if (state == State.ACTIVE) {
				COUPONS.put(couponNumber, State.CANCELLED);
				return result(SUCCESS, "비활성화 성공", couponNumber);
			}
			return stateResult(state, null, couponNumber);
		}
	}

	public static CouponResult recoveryCoupon(String sessionUrl, String recoveryUrl, String couponNumber) {
		synchronized (COUPONS) {
			State state = couponNumber == null ? null : COUPONS.get(couponNumber);
			if (state == null) {
				return result(RECOVERY_NOT_ISSUED, "발행되지 않은 쿠폰", couponNumber);
			}
			if (state == State.CANCELLED) {
				COUPONS.put(couponNumber, State.ACTIVE);
				return result(SUCCESS, "복구 성공", couponNumber);
			}
			if (state == State.ACTIVE) {
				return result(RECOVERY_NOT_CANCELLED, "취소되지 않은 쿠폰", couponNumber);
			}
			return stateResult(state, null, couponNumber);
		}
	}

	public static CouponResult checkUsedCoupon(String sessionUrl, String usedUrl, String couponNumber) {
		synchronized (COUPONS) {
			State state = couponNumber == null ? null : COUPONS.get(couponNumber);
			if (state == null) {
				return result(NOT_ISSUED, "발행되지 않은 쿠폰", couponNumber);
			}
			return stateResult(state, "미사용 쿠폰", couponNumber);
		}
	}

	/** The answer for a known coupon's state; an active one answers success with activeMessage. */
	private static CouponResult stateResult(State state, String activeMessage, String couponNumber) {
		if (state == State.USED) {
			CouponResult result = result(USED, "이미 사용된 쿠폰", couponNumber);
			result.setCouponUsed(true);
			return result;
		}
		if (state == State.CANCELLED) {
			return result(TERMINATED, "취소된 쿠폰", couponNumber);
		}
		return result(SUCCESS, activeMessage, couponNumber);
	}

	private static CouponResult result(String code, String message, String couponNumber) {
		CouponResult result = new CouponResult();
		result.setErrorCode(code);
		result.setErrorMessage(message);
		logger.debug("OutSideCoupon[" + couponNumber + "]=" + result);
		return result;
	}
}
