package com.brimevia.stock;

import java.util.Vector;

/**
 * Unit product with its stock entries. totalStock caches the sum of the entries' stock, counting
 * negative entries as zero.
 */
public class UnitProductInfo {

	private String productID = null;
	/** 개별 상품 고유값  */
	private String productSeq = null;
	/** 개별 상품 재고 */
	private int qty = 0;
	/*
	 * 상품 번호 (유닛 프라덕트 고유번호로 사용됨)
	 */
	private String unitProductID = null;

	private String unitName = null;
	/*
	 * 고객에게 판매하는 가격
	 */
	private int customerPrice = 0;

	private int price = 0;
	/*
	 *판매대행상품 (1: 판매대행상품____가격유동적임,2,3,4,5... 일반상품) 
	 */
	private int preProduct = 0;

	/* 상품 카테고리 ID */
	private String productCLSID = null;

	private Vector<UnitProductStockInfo> stocks = null;
	
	/*전체재고  */
	private int totalStock = 0;
	
	/* 선물가능여부(Y/N) */
	private String byTMPurcPermYn = null;
	
	/* 판매가능 시작시?일? **/
	private String salePosblFrDy = null;
	/* 판매가능 종료시?일? **/
	private String salePosblToDy = null;
	/* 판매가능 시작시간 **/
	private String salePosblFrTm = null;
	/* 판매가능 종료시간 **/	
	private String salePosblToTm = null;
	
	/** 판매가능 시간 설정여부(0:시간설정안함 2이상:시간설정함) */
	private int salePosblQty = 0;
	
	public String getByTMPurcPermYn() {
		return byTMPurcPermYn;
	}

	public void setByTMPurcPermYn(String byTMPurcPermYn) {
		this.byTMPurcPermYn = byTMPurcPermYn;
	}
	
	public String getSalePosblFrDy() {
		return salePosblFrDy;
	}

	public void setSalePosblFrDy(String salePosblFrDy) {
		this.salePosblFrDy = salePosblFrDy;
	}

	public String getSalePosblToDy() {
		return salePosblToDy;
	}

	public void setSalePosblToDy(String salePosblToDy) {
		this.salePosblToDy = salePosblToDy;
	}

	public String getSalePosblFrTm() {
		return salePosblFrTm;
	}

	public void setSalePosblFrTm(String salePosblFrTm) {
		this.salePosblFrTm = salePosblFrTm;
	}

	public String getSalePosblToTm() {
		return salePosblToTm;
	}

	public void setSalePosblToTm(String salePosblToTm) {
		this.salePosblToTm = salePosblToTm;
	}

	public int getSalePosblQty() {
		return salePosblQty;
	}

	public void setSalePosblQty(int salePosblQty) {
		this.salePosblQty = salePosblQty;
	}
	
	// 고객에게 보이는 고객가
	public int getCustomerPrice() {
	
		return customerPrice;
	}
	
	public void setCustomerPrice(int customerPrice) {
	
		this.customerPrice = customerPrice;
	}

	/**
	 * @return the productID
	 */
	public String getProductID() {
	
		return productID;
	}
	/**
	 * @param productID the productID to set
	 */
	public void setProductID(String productID) {
	
		this.productID = productID;
	}
	/**
	 * @return the productSeq
	 */
	public String getProductSeq() {
	
		return productSeq;
	}
	/**
	 * @param productSeq the productSeq to set
	 */
	public void setProductSeq(String productSeq) {
	
		this.productSeq = productSeq;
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
	 * @return unitName
	 */
	public String getUnitName() {
		return unitName;
	}
	/**
	 * @param unitName 설정할 unitName
	 */
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	/**
	 * @return price
	 */
	public int getPrice() {
		return price;
	}
	/**
	 * @param price 설정할 price
	 */
	public void setPrice(int price) {
		this.price = price;
	}
	/**
	 * @return preProduct
	 */
	public int getPreProduct() {
		return preProduct;
	}
	
	/**
	 * 데뷰상품 체크
	 * @return
	 */
	public boolean isPreProduct() {
		
		// Any positive value counts. 0 and negatives give false.
		if(preProduct>0) return true;
		else return false;
	}
	/**
	 * @param preProduct 설정할 preProduct
	 */
	public void setPreProduct(int preProduct) {
		this.preProduct = preProduct;
	}
	/**
	 * @return unitProductID
	 */
	public String getUnitProductID() {
		return unitProductID;
	}
	/**
	 * @param unitProductID 설정할 unitProductID
	 */
	public void setUnitProductID(String unitProductID) {
		this.unitProductID = unitProductID;
	}
	/**
	 * @return productCLSID
	 */
	public String getProductCLSID() {
		return productCLSID;
	}
	/**
	 * @param productCLSID 설정할 productCLSID
	 */
	public void setProductCLSID(String productCLSID) {
		this.productCLSID = productCLSID;
	}

	
	
	/**
	 * @return the stocks
	 */
	public Vector<UnitProductStockInfo> getStocks() {
	
		return stocks;
	}
	/**
	 * @param stocks the stocks to set
	 */
	public void setStocks(Vector<UnitProductStockInfo> stocks) {
		// stocks must not be null: the field is assigned first, and stocks.size() then
		// dereferences it.
		this.stocks = stocks;

		// 전체 재고를 구함
		UnitProductStockInfo item = null; 
		
		 int tempQty = 0; 

		// Reset so the sum replaces any earlier total. For example, entries of 5, -3 and 2 give 7.
		totalStock = 0; 
		for(int i = 0; i < stocks.size(); ++i){ 
			item = stocks.elementAt(i); 
			// 재고가 음수인 경우 재고 0으로 셋팅
			tempQty = item.getTotalStock(); 
			totalStock += (tempQty<0)?0:tempQty ; 
		}
	}
	
	/**
	 * @return 추가 후 stocks 개수
	 */
	public int addStock(UnitProductStockInfo stock) {
		if(stocks==null) {
			
			// Created on first use so addStock works before any setStocks call.
			stocks = new Vector<>();
		}
		
		stocks.add(stock);
		
		 int tempQty = 0; 
		// 재고가 음수인 경우 재고 0으로 셋팅
		tempQty = stock.getTotalStock();
		// Adds only this entry's share: a total of 7 plus an entry of -4 stays 7. stock must not
		// be null, since it is read after being added.
		totalStock += (tempQty<0)?0:tempQty ;
		
		return stocks.size();
	}

	// 상품의 전체재고
	
	public int getTotalStock(){
		
		// A cached value. Entries changed or added directly through getStocks() are not counted
		// until setStocks runs again.
		return totalStock;
	}
	
}
