/*
 * Records the result of a receive-limit check: the account type, receiveMDN and product ID,
 * whether receiving is allowed, daily and monthly current and limit counts, and an error message.
 * The same type also serves as a container of nested results held in a lazily created Vector, so
 * one object can carry a top-level verdict plus per-item results. The constructor fixes only the
 * allow flag, and every other field keeps its default until a setter runs.
 */
package com.brimevia.order;

import java.util.Vector;

/**
 * 선물 수신 제한 검사 결과 정보를 저장하는 객체
 *
 */
public class ReceiveLimitResult {

	private String accountType = null;
	private String receiveMDN = null;

	private String productID = null;

	private boolean canReceive = false;
	private int dailyCurrentCount = 0;
	private int dailyLimitCount = 0;
	
	private int monthlyLimitCount = 0;
	private int monthlyCurrentCount = 0;
	
	private String errorMessage = null;
	
	/**
	 * Null until the first addResult call, so getResults can return null while resultSize reports
	 * 0 in that case.
	 */
	private Vector<ReceiveLimitResult> results = null;

	public ReceiveLimitResult(boolean receive) {
		this.canReceive = receive;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getReceiveMDN() {
		return receiveMDN;
	}

	public void setReceiveMDN(String receiveMDN) {
		this.receiveMDN = receiveMDN;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public int getDailyCurrentCount() {
		return dailyCurrentCount;
	}

	public void setDailyCurrentCount(int currentCount) {
		this.dailyCurrentCount = currentCount;
	}

	public int getDailyLimitCount() {
		return dailyLimitCount;
	}

	public void setDailyLimitCount(int limitCount) {
		this.dailyLimitCount = limitCount;
	}

	public boolean isCanReceive() {
		return canReceive;
	}

	public void setCanReceive(boolean canReceive) {
		this.canReceive = canReceive;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public int getMonthlyLimitCount() {
		return monthlyLimitCount;
	}

	public void setMonthlyLimitCount(int monthlyLimitCount) {
		this.monthlyLimitCount = monthlyLimitCount;
	}

	public int getMonthlyCurrentCount() {
		return monthlyCurrentCount;
	}

	public void setMonthlyCurrentCount(int monthlyCurrentCount) {
		this.monthlyCurrentCount = monthlyCurrentCount;
	}

	public Vector<ReceiveLimitResult> getResults() {
		return results;
	}

	public void setResults(Vector<ReceiveLimitResult> results) {
		this.results = results;
	}
	
	
	public void addResult(ReceiveLimitResult result) {
		if(this.results == null) this.results = new Vector<ReceiveLimitResult>();
		this.results.add(result);
	}
	
	/**
	 * The Vector is created before addAll runs, so a null argument leaves an empty Vector behind
	 * and then throws NullPointerException from addAll.
	 */
	public void addResult(Vector<ReceiveLimitResult> results) {
		if(this.results == null) this.results = new Vector<ReceiveLimitResult>();
		this.results.addAll(results);
	}
	
	/**
	 * Does nothing when nothing was ever added; otherwise an out-of-range index throws
	 * ArrayIndexOutOfBoundsException from removeElementAt.
	 */
	public void removeResult(int index) {
		if(this.results == null ) return;
		this.results.removeElementAt(index);
	}
	
	public void removeResultAll() {
		if(this.results == null ) return;
		this.results.removeAllElements();
	}
	
	public int resultSize() {
		if(this.results == null ) return 0;
		return this.results.size();
	}
	

}
