/*
 * Holds the outcome of a payment-limit check: an ERR_ code, the service and settlement types, the
 * settlement period, a white-list flag, and daily and monthly limits with their usage and base
 * strings. The two settlement-date setters also work out isSttl. Once both dates are known, the
 * setter called second parses them and sets the flag when the current time falls inside the
 * period.
 */
package com.brimevia.order;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LimitResult {
	
	/* 성공 에러 정의 */
	public static final int ERR_SUCCESS = 1000;	// 결과 - 성공
	
	
	/* 실패 에러 정의 */
	public static final int ERR_POC_NOT_FOUND = 2000;	// 실패 - 서비스타입 장바구니 없음
	
	public static final int ERR_EXPIRE_DATE = 6100;	// 결제경고 - 정산정보 만료일 경우
	public static final int ERR_EXCEED_LIMIT = 6200;	// 경고 - 1일/ 1월 결제 한도 초과
	public static final int ERR_EXCEED_LIMIT_DAILY = 6300;	// 경고 - 1일 결제 한도 초과
	public static final int ERR_EXCEED_LIMIT_MONTHLY = 6400;	// 경고 - 1월 결제 한도 초과
	public static final int ERR_NOT_SUPPORT_PAYMENT = 6000;	// 실패 - 지원되지 않는 장바구니
	public static final int ERR_BLACK_LIST = 9000;	// 실패 - Black List
	public static final int ERR_NO_SALE_POC_KIND = 8000;	// 실패 - 판매정지
	
	
	
	/**
	 * Stays 0, which matches no ERR_ constant, when the no-arg constructor is used and
	 * setErrorCode is never called.
	 */
	private int errorCode = 0;

	private String pocTypeCode = null;			// 서비스 타입
	private String sttlTypeCode = null;			// 정산 타입
	private String sttlStartDate = null;		// 정산 시작일
	private String sttlEndDate = null;			// 정산 종료일
	/**
	 * Only the date setters set this, and only ever to true; nothing here resets it, so once true
	 * it stays true for this object.
	 */
	private boolean isSttl = false;
	
	private boolean isWhiteList = false;
	
	private int dailyLimit = 0;
	private int monthlyLimit = 0;
	private int dailyUse = 0;
	private int monthlyUse = 0;

	private String baseDaily = null;
	private String baseMonthly = null;
	
	public LimitResult(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public LimitResult() {
	}
	
	public String getPocTypeCode() {
		return pocTypeCode;
	}
	public void setPocTypeCode(String pocTypeCode) {
		this.pocTypeCode = pocTypeCode;
	}
	
	public String getSttlTypeCode() {
		return sttlTypeCode;
	}
	public void setSttlTypeCode(String sttlTypeCode) {
		this.sttlTypeCode = sttlTypeCode;
	}
	public int getDailyLimit() {
		return dailyLimit;
	}
	
	public void setDailyLimit(int dailyLimit) {
		this.dailyLimit = dailyLimit;
	}
	public int getMonthlyLimit() {
		return monthlyLimit;
	}
	
	public void setMonthlyLimit(int monthlyLimit) {
		this.monthlyLimit = monthlyLimit;
	}
	
	public int getDailyUse() {
		return dailyUse;
	}
	
	public void setDailyUse(int dailyUse) {
		this.dailyUse = dailyUse;
	}
	
	public int getMonthlyUse() {
		return monthlyUse;
	}
	
	public void setMonthlyUse(int monthlyUse) {
		this.monthlyUse = monthlyUse;
	}
	
	public String getBaseDaily() {
		return baseDaily;
	}
	public void setBaseDaily(String baseDaily) {
		this.baseDaily = baseDaily;
	}
	
	public String getBaseMonthly() {
		return baseMonthly;
	}
	public void setBaseMonthly(String baseMonthly) {
		this.baseMonthly = baseMonthly;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getSttlStartDate() {
		return sttlStartDate;
	}
	/**
	 * Checks sttlEndDate before storing the new start, so the period check runs only if the end
	 * date was set first. Dates are yyyyMMdd text.
	 */
	public void setSttlStartDate(String sttlStartDate) throws Exception{
		
		if (sttlEndDate != null)
		{
			// For start S and end E, the period runs from 00:00:00 on S to 23:59:59 on E, and the
			// bounds count as inside. The formatter is lenient by default, so a month of 13 rolls
			// into the next year instead of failing.
			SimpleDateFormat temp = new SimpleDateFormat("yyyyMMddHHmmss");
			// A null or malformed date makes parse throw (null becomes "null000000"), and the
			// method exits before the new value is stored.
			Date start = temp.parse(sttlStartDate + "000000");
			Date end = temp.parse(sttlEndDate + "235959");
			Date now = new Date();
			
			if (start.getTime() <= now.getTime() && end.getTime() >= now.getTime())
				this.isSttl = true;
		}
		
		this.sttlStartDate = sttlStartDate;
	}
	public String getSttlEndDate() {
		return sttlEndDate;
	}
	/**
	 * Mirrors setSttlStartDate: the check runs only when a start date is already stored, so
	 * whichever setter is called second decides isSttl.
	 */
	public void setSttlEndDate(String sttlEndDate) throws Exception{
		if (sttlStartDate != null)
		{
			SimpleDateFormat temp = new SimpleDateFormat("yyyyMMddHHmmss");
			Date start = temp.parse(sttlStartDate + "000000");
			Date end = temp.parse(sttlEndDate + "235959");
			Date now = new Date();
			
			if (start.getTime() <= now.getTime() && end.getTime() >= now.getTime())
				this.isSttl = true;
		}
		
		this.sttlEndDate = sttlEndDate;
		
	}

	public boolean isSttl() {
		return isSttl;
	}
	
	public boolean isWhiteList() {
		return isWhiteList;
	}
	public void setWhiteList(boolean isWhiteList) {
		this.isWhiteList = isWhiteList;
	}
}
