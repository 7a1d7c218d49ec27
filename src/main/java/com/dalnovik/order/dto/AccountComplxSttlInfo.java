/*
 * Holds four string values for one settlement entry (an account code, an account day, a price and
 * a PG approval number) with plain getters and setters; every field starts null and nothing is
 * checked or converted.
 */
package com.dalnovik.order.dto;

public class AccountComplxSttlInfo {

	private  String ACCOUNT_CD      =null;    
	private  String ACCOUNT_DY      =null;    
	private  String ACCOUNT_PRICE   =null; 
	private  String PG_APRVNO =null; 
	

	
	public AccountComplxSttlInfo() {
		super();
	}

	public String getAccountCd() {
		return ACCOUNT_CD;
	}

	public void setAccountCd(String accountCd) {
		ACCOUNT_CD = accountCd;
	}

	public String getAccountDy() {
		return ACCOUNT_DY;
	}

	public void setAccountDy(String accountDy) {
		ACCOUNT_DY = accountDy;
	}

	/**
	 * getPrice and setPrice read and write ACCOUNT_PRICE, so the accessor names drop the ACCOUNT
	 * prefix that the other pair keeps.
	 */
	public String getPrice() {
		return ACCOUNT_PRICE;
	}

	public void setPrice(String price) {
		ACCOUNT_PRICE = price;
	}

	public String getPGAprvno() {
		return PG_APRVNO;
	}

	public void setPGAprvno(String pGAprvno) {
		PG_APRVNO = pGAprvno;
	}
	
	
}
