package com.brimevia.stock;

/**
 * 재고관련 공용 객체
 *
 */
public class StockCommonObj {

	/**
	 * Fields without initializers start as null for the strings and 0 for qty, unitQty and
	 * threadId.
	 */
	private String unitProdId;
	private String saleProdId;
	private String evtId;
	private int qty;
	private int unitQty;
	/**
	 * Both flags stay false until set.
	 */
	private boolean isEvt = false;
	private boolean isStock = false;
	private int threadId;
	
	/**
	 * Stays null until set.
	 */
	private String salePosblFrDy = null;
	
	/**
	 * These four flags are strings, not booleans. They start as "N", and their setters store any
	 * string unchanged, including null.
	 */
	private String isBaseDDSale = "N";
	private String isBaseMMSale = "N";
	private String isBaseYRSale = "N";
	private String isBaseDDEvt = "N";

	/**
	 * No default. These stay null until set, unlike the "N" flags above.
	 */
	private String perdd_bas_dy ;
	private String permm_bas_ym ;
	private String peryr_bas_yr ;

	
	
	public String getSalePosblFrDy() {
		return salePosblFrDy;
	}
	
	public void setSalePosblFrDy(String salePosblFrDy) {
		this.salePosblFrDy = salePosblFrDy;
	}
	
	
	/**
	 * @return the unitProdId
	 */
	public String getUnitProdId() {

		return unitProdId;
	}
	/**
	 * @param unitProdId the unitProdId to set
	 */
	public void setUnitProdId(String unitProdId) {

		this.unitProdId = unitProdId;
	}
	/**
	 * @return the saleProdId
	 */
	public String getSaleProdId() {

		return saleProdId;
	}
	/**
	 * @param saleProdId the saleProdId to set
	 */
	public void setSaleProdId(String saleProdId) {

		this.saleProdId = saleProdId;
	}
	/**
	 * @return the evtId
	 */
	public String getEvtId() {

		return evtId;
	}
	/**
	 * @param evtId the evtId to set
	 */
	public void setEvtId(String evtId) {

		this.evtId = evtId;
	}
	/**
	 * @return the qty
	 */
	public int getQty() {

		return qty;
	}
	/**
	 * @param qty the qty to set
	 */
	public void setQty(int qty) {

		this.qty = qty;
	}
	/**
	 * @return the unitQty
	 */
	public int getUnitQty() {

		return unitQty;
	}
	/**
	 * @param unitQty the unitQty to set
	 */
	public void setUnitQty(int unitQty) {

		this.unitQty = unitQty;
	}
	/**
	 * @return the isEvt
	 */
	public boolean isEvt() {

		return isEvt;
	}
	/**
	 * @param isEvt the isEvt to set
	 */
	public void setEvt(boolean isEvt) {

		this.isEvt = isEvt;
	}
	/**
	 * @return the isStock
	 */
	public boolean isStock() {

		return isStock;
	}
	/**
	 * @param isStock the isStock to set
	 */
	public void setStock(boolean isStock) {

		// This takes a boolean, unlike SaleProductInfo.setStock(int), where only 1 means
		// stock-managed.
		this.isStock = isStock;
	}
	/**
	 * @return the threadId
	 */
	public int getThreadId() {

		return threadId;
	}
	/**
	 * @param threadId the threadId to set
	 */
	public void setThreadId(int threadId) {

		this.threadId = threadId;
	}
	
	
	/**
	 * @return the isBaseDDSale
	 */
	public String getIsBaseDDSale() {
	
		return isBaseDDSale;
	}
	
	/**
	 * @param isBaseDDSale the isBaseDDSale to set
	 */
	public void setIsBaseDDSale(String isBaseDDSale) {
	
		this.isBaseDDSale = isBaseDDSale;
	}
	
	/**
	 * @return the isBaseMMSale
	 */
	public String getIsBaseMMSale() {
	
		return isBaseMMSale;
	}
	
	/**
	 * @param isBaseMMSale the isBaseMMSale to set
	 */
	public void setIsBaseMMSale(String isBaseMMSale) {
	
		this.isBaseMMSale = isBaseMMSale;
	}
	
	
	/**
	 * @return the isBaseYRSale
	 */
	public String getIsBaseYRSale() {
	
		return isBaseYRSale;
	}
	
	/**
	 * @param isBaseYRSale the isBaseYRSale to set
	 */
	public void setIsBaseYRSale(String isBaseYRSale) {
	
		this.isBaseYRSale = isBaseYRSale;
	}
	
	
	/**
	 * @return the isBaseDDEvt
	 */
	public String getIsBaseDDEvt() {
	
		return isBaseDDEvt;
	}
	
	/**
	 * @param isBaseDDEvt the isBaseDDEvt to set
	 */
	public void setIsBaseDDEvt(String isBaseDDEvt) {
	
		this.isBaseDDEvt = isBaseDDEvt;
	}

	/**
	 * @return the perdd_bas_dy
	 */
	public String getPerdd_bas_dy() {
		return perdd_bas_dy;
	}
	/**
	 * @param perdd_bas_dy the perdd_bas_dy to set
	 */
	public void setPerdd_bas_dy(String perdd_bas_dy) {
		this.perdd_bas_dy = perdd_bas_dy;
	}
	/**
	 * @return the permm_bas_ym
	 */
	public String getPermm_bas_ym() {
		return permm_bas_ym;
	}
	/**
	 * @param permm_bas_ym the permm_bas_ym to set
	 */
	public void setPermm_bas_ym(String permm_bas_ym) {
		this.permm_bas_ym = permm_bas_ym;
	}
	/**
	 * @return the peryr_bas_yr
	 */
	public String getPeryr_bas_yr() {
		return peryr_bas_yr;
	}
	/**
	 * @param peryr_bas_yr the peryr_bas_yr to set
	 */
	public void setPeryr_bas_yr(String peryr_bas_yr) {
		this.peryr_bas_yr = peryr_bas_yr;
	}

}
