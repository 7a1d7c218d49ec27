/*
 * Carries the inputs for a receive-limit check on one recipient number: the POC type as an int
 * code from IReceiveLimit, plus account type, product id and quantity.
 */
package com.brimevia.order;

public class ReceiveLimitParam implements IReceiveLimit, IAccountType {
	private int pocType 	= 0;
	private String accountType = null;
	private String receiveMDN = null;
	private String productID = null;
	/**
	 * Defaults to 1 when setQTY is never called. setQTY does no range check, so 0 or negative
	 * values pass through.
	 */
	private int qty = 1;
	

	/**
	 * The receiving number has no setter, so it is fixed at construction, while pocType can still
	 * change through setPocType.
	 */
	public ReceiveLimitParam(String receiveMDN, int pocType){
		this.receiveMDN = receiveMDN;
		this.pocType = pocType;
	}
		
	@Override
	public String toString() {
		return "ReceiveLimitParam [pocType=" + pocType + ", accountType=" + accountType + ", receiveMDN=" + receiveMDN
				+ ", productID=" + productID + ", qty=" + qty + "]";
	}

	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	} 
	
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	
	public int getQTY() {
		return qty;
	}
	public void setQTY(int qty) {
		this.qty = qty;
	}
	
	
	public String getReceiveMDN() {
		return receiveMDN;
	}
	public int getPocType() {
		return pocType;
	}
	public void setPocType(int pocType) {
		this.pocType = pocType;
	}
	
	
	
	
}
