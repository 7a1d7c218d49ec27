/*
 * Describes one product's sale conditions for a POC. It holds the sale window as separate date and
 * time strings, the OCB save ratio and amount, the prices, and several flags. The flags arrive as
 * ints and are stored as booleans, but the int setters differ. setNoMemberSale treats any nonzero
 * value as true, while setPreProduct and setValid(int) treat only exactly 1 as true.
 */
package com.brimevia.order.dao;

public class POCCheckSaleItem {
	private String POCID = null;
	private String productID = null;
	private String saleStartDate = null;
	private String saleEndDate = null;
	private String saleStartTime = null;
	private String saleEndTime = null;
	/**
	 * The ratio and the amount are independent fields, and nothing here derives one from the
	 * other.
	 */
	private float OCBSaveRatio = 0;
	private int OCBSaveAmount = 0;
	private boolean noMemberSale = false;
	private String eventID = null;
	private String POCMediaType = null;
	private boolean isPreProduct = false;
	private boolean isValid = false;
	private int productPrice = 0;
	private int saleProductPrice = 0;
	/**
	 * This flag stays an int with no boolean view, unlike the other flags.
	 */
	private int cnclPermYn = 0;
	
	public int getCnclPermYn(){return cnclPermYn;}
	public void setCnclPermYn(int cnclPermYn){this.cnclPermYn = cnclPermYn;}
	
	public String getPOCID() {
		return POCID;
	}
	public void setPOCID(String pOCID) {
		POCID = pOCID;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getSaleStartDate() {
		return saleStartDate;
	}
	public void setSaleStartDate(String saleStartDate) {
		this.saleStartDate = saleStartDate;
	}
	public String getSaleEndDate() {
		return saleEndDate;
	}
	public void setSaleEndDate(String saleEndDate) {
		this.saleEndDate = saleEndDate;
	}
	public String getSaleStartTime() {
		return saleStartTime;
	}
	public void setSaleStartTime(String saleStartTime) {
		this.saleStartTime = saleStartTime;
	}
	public String getSaleEndTime() {
		return saleEndTime;
	}
	public void setSaleEndTime(String saleEndTime) {
		this.saleEndTime = saleEndTime;
	}
	
	public boolean isNoMemberSale() {
		return noMemberSale;
	}
	
	/**
	 * Int view of noMemberSale, returning 1 or 0. A round trip through setNoMemberSale therefore
	 * turns any nonzero input, such as 2, into 1.
	 */
	public int getNoMemberSale(){
		if(noMemberSale)
			return 1;
		else
			return 0;
	}
	
	public void setNoMemberSale(int noMemberSale) {
		if(noMemberSale == 0)
			this.noMemberSale = false;
		else
			this.noMemberSale = true;
	}
	public String getEventID() {
		return eventID;
	}
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	public String getPOCMediaType() {
		return POCMediaType;
	}
	public void setPOCMediaType(String pOCMediaType) {
		POCMediaType = pOCMediaType;
	}
	
	/**
	 * Only 1 sets true, and 0, 2 or -1 all give false. This differs from setNoMemberSale.
	 */
	public void setPreProduct(int isPreProduct){
		this.isPreProduct = (isPreProduct==1) ? true : false;
	}
	public boolean isPreProduct() {
		return isPreProduct;
	}
	
	public float getOCBSaveRatio() {
		return OCBSaveRatio;
	}
	public void setOCBSaveRatio(float oCBSaveRatio) {
		OCBSaveRatio = oCBSaveRatio;
	}
	public boolean isValid() {
		return isValid;
	}
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
	/**
	 * Follows the same rule as setPreProduct: only 1 means true, so setValid(2) leaves the item
	 * invalid. The boolean overload above stores its argument unchanged.
	 */
	public void setValid(int isValid){
		this.isValid = (isValid==1) ? true : false;
	}
	
	public int getOCBSaveAmount() {
		return OCBSaveAmount;
	}
	public void setOCBSaveAmount(int oCBSaveAmount) {
		OCBSaveAmount = oCBSaveAmount;
	}
	/**
	 * productPrice and saleProductPrice are stored separately, and no discount is computed between
	 * them.
	 */
	public int getProductPrice() {
		return productPrice;
	}
	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
	}
	public int getSaleProductPrice() {
		return saleProductPrice;
	}
	public void setSaleProductPrice(int saleProductPrice) {
		this.saleProductPrice = saleProductPrice;
	}
}
