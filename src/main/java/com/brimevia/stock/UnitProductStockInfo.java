/*
 * Holds one product unit's stock counts and error status, and keeps the available stock equal to
 * allocation minus sales. Every setter for allocation or sales recomputes that difference, as does
 * subtractStock. This includes setO_alloc_cnt and setO_sale_cnt, which also copy their value into
 * the totals. So the derived stock is right whatever order the two counts are set in. The status
 * constants are available for errorCode.
 */
package com.brimevia.stock;

public class UnitProductStockInfo {

	private String unitProductID = null;
	private int threadNumber = 0;
	private int totalSale = 0;
	private int totalAllocation =0;
	/**
	 * Never assigned directly; it is recomputed as totalAllocation minus totalSale and can go
	 * negative, e.g. allocation 5 with sale 7 gives -2.
	 */
	private int totalStock = 0;
	private int qty = 0;
	/**
	 * Boxed, while getErrorCode returns int, so storing null through setErrorCode makes
	 * getErrorCode throw NullPointerException on unboxing.
	 */
	private Integer errorCode = 0;
	private String errorMessage = null;
	
	/**
	 * Status values callers can store in errorCode; nothing in this class assigns them.
	 */
	public static final int SUCCESS = 100;
	public static final int MERGE_FAIL = 800;
	public static final int ALL_LOCKED = 900;
	public static final int LACK_STOCK = 999;
	
	private String i_productid;
	private int i_qty;
	private int o_thread;
	private int o_sale_cnt;
	private int o_alloc_cnt;
	private int oerrflag;
	private String oerrmsg;
	
	/**
	 * Only the thread number is set; all counts stay zero until set.
	 */
	public UnitProductStockInfo(int threadNumber){
		
		this.threadNumber = threadNumber;
		
	}
	public UnitProductStockInfo(){
		
	}
	private String salePosblFrDy = null;
	
	public String getSalePosblFrDy() {
		return salePosblFrDy;
	}
	public void setSalePosblFrDy(String salePosblFrDy) {
		this.salePosblFrDy = salePosblFrDy;
	}

	public int getTotalSale() {
		return totalSale;
	}
	public void setTotalSale(int totalSale) {
		this.totalSale = totalSale;
		this.totalStock = this.totalAllocation - this.totalSale;
	}
	/**
	 * Adds qty to sales and returns the remaining stock, e.g. allocation 10 and sale 3, then
	 * subtractStock(4) gives sale 7 and returns 3; there is no bounds check, so the result may be
	 * negative.
	 */
	public int subtractStock(int qty){
		
		this.totalSale += qty;
		this.totalStock = this.totalAllocation - this.totalSale;
		
		return this.totalStock;
	}
	public int getTotalAllocation() {
		return totalAllocation;
	}
	public void setTotalAllocation(int totalAllocation) {
		this.totalAllocation = totalAllocation;
		this.totalStock = this.totalAllocation - this.totalSale;
	}
	public int getTotalStock() {
		return totalStock;
	}
	/**
	 * Returns the same value as getTotalStock.
	 */
	public int getStockSize(){
		return this.totalStock;
	}
	public int getThreadNumber() {
		return threadNumber;
	}
	public String getUnitProductID() {
		return unitProductID;
	}
	public void setUnitProductID(String unitProductID) {
		this.unitProductID = unitProductID;
	}
	public int getQty() {
		return qty;
	}
	public void setQty(int qty) {
		this.qty = qty;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(Integer errorCode) {
		
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	
	public void setThreadNumber(int threadNumber) {
		this.threadNumber = threadNumber;
	}
	public String getI_productid() {
		return i_productid;
	}
	public void setI_productid(String i_productid) {
		this.i_productid = i_productid;
	}
	public int getI_qty() {
		return i_qty;
	}
	public void setI_qty(int i_qty) {
		this.i_qty = i_qty;
	}
	public int getO_thread() {
		return o_thread;
	}
	public void setO_thread(int o_thread) {
		this.o_thread = o_thread;
	}
	public int getO_sale_cnt() {
		return o_sale_cnt;
	}
	/**
	 * Also overwrites totalSale, so whichever of this and setTotalSale runs last decides the sales
	 * total.
	 */
	public void setO_sale_cnt(int o_sale_cnt) {
		this.o_sale_cnt = o_sale_cnt;
		this.totalSale = o_sale_cnt;
		this.totalStock = this.totalAllocation - this.totalSale;
		
	}
	public int getO_alloc_cnt() {
		return o_alloc_cnt;
	}
	/**
	 * Also overwrites totalAllocation, so the later of this and setTotalAllocation wins.
	 */
	public void setO_alloc_cnt(int o_alloc_cnt) {
		this.o_alloc_cnt = o_alloc_cnt;
		this.totalAllocation = o_alloc_cnt;
		this.totalStock = this.totalAllocation - this.totalSale;
	}
	public int getOerrflag() {
		return oerrflag;
	}
	public void setOerrflag(int oerrflag) {
		this.oerrflag = oerrflag;
	}
	public String getOerrmsg() {
		return oerrmsg;
	}
	public void setOerrmsg(String oerrmsg) {
		this.oerrmsg = oerrmsg;
	}
	/**
	 * Lists every field except salePosblFrDy.
	 */
	@Override
	public String toString() {
		return "UnitProductStockInfo [errorCode=" + errorCode
				+ ", errorMessage=" + errorMessage + ", i_productid="
				+ i_productid + ", i_qty=" + i_qty + ", o_alloc_cnt="
				+ o_alloc_cnt + ", o_sale_cnt=" + o_sale_cnt + ", o_thread="
				+ o_thread + ", oerrflag=" + oerrflag + ", oerrmsg=" + oerrmsg
				+ ", qty=" + qty + ", threadNumber=" + threadNumber
				+ ", totalAllocation=" + totalAllocation + ", totalSale="
				+ totalSale + ", totalStock=" + totalStock
				+ ", unitProductID=" + unitProductID + "]";
	}
	
	

	
}
