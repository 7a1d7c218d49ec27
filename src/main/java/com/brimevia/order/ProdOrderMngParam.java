/*
 * Mutable holder for the ids a product-order management call needs: product, product order, event,
 * target product and POC type. Each one is null until set.
 */
package com.brimevia.order;

public class ProdOrderMngParam {
	
	private String prodID = null;
	private String prodOrdrID = null;
	private String evtID = null;
	private String tgtProdID = null;
	/**
	 * The field keeps its capitalised name, so its accessors are getPOCType and setPOCType.
	 */
	private String POCType = null;
	
	public String getPOCType() {
		return POCType;
	}
	public void setPOCType(String POCType) {
		this.POCType = POCType;
	}
	public String getProdID() {
		return prodID;
	}
	public void setProdID(String prodID) {
		this.prodID = prodID;
	}
	public String getProdOrdrID() {
		return prodOrdrID;
	}
	public void setProdOrdrID(String prodOrdrID) {
		this.prodOrdrID = prodOrdrID;
	}
	public String getEvtID() {
		return evtID;
	}
	public void setEvtID(String evtID) {
		this.evtID = evtID;
	}
	public String getTgtProdID() {
		return tgtProdID;
	}
	public void setTgtProdID(String tgtProdID) {
		this.tgtProdID = tgtProdID;
	}
	
	
}
