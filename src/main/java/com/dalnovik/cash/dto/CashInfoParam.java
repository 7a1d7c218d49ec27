/*
 * Holds a user's cash totals and an error pair as a mutable bean filled through setters. Every
 * field is a String that starts out null.
 */
package com.dalnovik.cash.dto;

public class CashInfoParam {
	private String user_mng_no = null;
	private String poc_id = null;
	/**
	 * tot_cash, tot_cash_use and balance are text, not numbers. The class does not compute balance
	 * from the other two or check that they agree, so any arithmetic must parse them first.
	 */
	private String tot_cash = null;
	private String tot_cash_use = null;
	private String balance = null;
	private String err = null;
	private String errm = null;
	private String ord_no = null;  // PrimeKey
	
	public String getUser_mng_no() {
		return user_mng_no;
	}
	public void setUser_mng_no(String user_mng_no) {
		this.user_mng_no = user_mng_no;
	}
	public String getPoc_id() {
		return poc_id;
	}
	public void setPoc_id(String poc_id) {
		this.poc_id = poc_id;
	}
	public String getTot_cash() {
		return tot_cash;
	}
	public void setTot_cash(String tot_cash) {
		this.tot_cash = tot_cash;
	}
	public String getTot_cash_use() {
		return tot_cash_use;
	}
	public void setTot_cash_use(String tot_cash_use) {
		this.tot_cash_use = tot_cash_use;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getErr() {
		return err;
	}
	public void setErr(String err) {
		this.err = err;
	}
	public String getErrm() {
		return errm;
	}
	public void setErrm(String errm) {
		this.errm = errm;
	}
	public String getOrd_no() {
		return ord_no;
	}
	public void setOrd_no(String ord_no) {
		this.ord_no = ord_no;
	}
	
	/**
	 * Lists all eight fields in declaration order, and a null field prints as null. For example,
	 * balance set to 500 and everything else unset gives "CashInfoParam [user_mng_no=null, ...,
	 * balance=500, err=null, errm=null, ord_no=null]".
	 */
	@Override
	public String toString() {
		return new StringBuilder()
				.append("CashInfoParam [user_mng_no=").append(user_mng_no)
						.append(", poc_id=").append(poc_id)
						.append(", tot_cash=").append(tot_cash)
						.append(", tot_cash_use=").append(tot_cash_use)
						.append(", balance=").append(balance).append(", err=")
						.append(err).append(", errm=").append(errm)
						.append(", ord_no=").append(ord_no).append("]")
				.toString();
	}
	
	
}
