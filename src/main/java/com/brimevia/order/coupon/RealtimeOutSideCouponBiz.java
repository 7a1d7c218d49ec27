package com.brimevia.order.coupon;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class RealtimeOutSideCouponBiz {
	SqlMapClient sql = null;
	Logger log = Logger.getLogger(RealtimeOutSideCouponBiz.class);
	HashMap<String, String> unitProdInfo = null;

	/**
	 * @param unitProdInfo
	 *            상품 정보 TABLE 데이터
	 * @param sql
	 *            SqlMapClient
	 * 
	 *@throws NullPointerException  Parameter에 Null이 입력되었을 때 발생
	 */
	public RealtimeOutSideCouponBiz(HashMap<String, String> unitProdInfo, SqlMapClient sql) throws NullPointerException {
		// Only unitProdInfo is checked. A null sql fails later inside excute, where the exception
		// is caught and null is returned.
		if(unitProdInfo == null) {
			throw new NullPointerException("Parameter is null");
		}
		this.unitProdInfo = unitProdInfo;
		this.sql = sql;
	}

	/**
	 * 상품에 등록된 IRealtimeOutSideCoupon 구현 Class를 생성하여 실행
	 * 
	 * @return OutSideCouponInfo 쿠폰 정보, 대상이 아니거나 오류 시 null
	 */
	public OutSideCouponInfo excute() {
		OutSideCouponInfo osi = null;
		try {
			// Interface 구현한 실행할 Class의 이름을 가져온다.
			HashMap className = (HashMap) sql.queryForObject("CpnoGenerator.getRealtmOsideCpnoClass", unitProdInfo);
			log.debug(new StringBuilder("ClassName=").append(className).toString());
			if (className == null) {
				return osi;
			} else {
				// CLASS_NM must be the fully qualified name of an IRealtimeOutSideCoupon
				// implementation with a public no-argument constructor. Otherwise the catches
				// below return null.
				Class clazz = Class.forName((String) className.get("CLASS_NM"));
				IRealtimeOutSideCoupon realtimeCoupon = (IRealtimeOutSideCoupon) clazz.newInstance();
				osi = realtimeCoupon.excute(unitProdInfo, sql);
				log.debug(new StringBuilder("RealtimeOutSideCouponBiz Result=").append(osi).toString());
				realtimeCoupon = null;
			}
		} catch (SQLException se) {
			log.error(se.getMessage(), se);
			osi = null;
		} catch (ClassNotFoundException ce) {
			log.error(ce.getMessage(), ce);
			osi = null;
		} catch (InstantiationException ie) {
			log.error(ie.getMessage(), ie);
			osi = null;
		} catch (IllegalAccessException iae) {
			log.error(iae.getMessage(), iae);
			osi = null;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			osi = null;
		}
		return osi;
	}
}
