package com.brimevia.stock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Sale product record. The isStart, isEnd, isStartTime and isEndTime flags are worked out against
 * the clock once, when their setter runs, and are not rechecked when read.
 */
public class SaleProductInfo {

	/** 상품 ID */
	private String productID = null;
	/** 상품명 */
	private String name = null;
	/** 상품군 */
	private String kindCode = null;
	/** 상품유형 */
	private String typeCode = null;
	/** B2B 판매여부 */
	private int saleB2B = 1;
	/** B2C 판매여부 */
	private int saleB2C = 1;
	/** B2E 판매여부 */
	private int saleB2E = 1;
	/** B2B2C 판매여부 */
	private int saleB2B2C = 1;
	/** 상품가격 */
	private int productPrice = -1;
	/** 최대 주문 */
	private int maxPurchase = 0;
	/** 최소 주문 */	
	private int minPurchase = 0;
	/** 일 ID 주문 */		
	private int dailyPurchase = 0;
	/** 월 ID 주문 */		
	private int monthlyPurchase = 0;
	/** 상품 ID 주문 */	
	private int productPurchase = 0;
	/** 일 판매제한 */	
	private int dailyMaxSale = 0;
	/** 월 판매제한 */		
	private int monthlyMaxSale = 0;
	/** 상품 판매제한 */
	private int productMaxSale = 0;
	/** 판매 시작 일시 */
	private Date startSaleDate = null;
	/** 판매 종료 일시 */			
	private Date endSaleDate = null;

	/** 판매 시작 일시 체크 */
	private boolean isStart = false;
	/** 판매 종료 일시 체크 */			
	private boolean isEnd = true;	
	
	/** 최대 받는사람 수 */
	private int maxReceiver = 0;
	/** 판매 시작 시간 */
	private String saleStartTime = null;
	/** 판매 종료 시간 */			
	private String saleEndTime = null;
	/** 판매 시작 시간 체크 */
	private boolean isStartTime = false; 
	/** 판매 종료 시간 체크 */			
	private boolean isEndTime = true; 	
	/**
	 * False until setValid is called. setValid(int) turns it true only for the value 1.
	 */
	private boolean isValid = false;
	/** 상품 판매취소 가능 */	
	private int cancelSale = 1;
	/** 상품 판매환불 가능 */		
	private int refundable = 1;
	/** 재고 관리 */
	private int stock = 1;
	/** 데뷰상품 체크 */	
	private int preProduct = 0;
	/** Unit Product list */	
	private Vector<UnitProductInfo> unitProducts = null;
	
	/** 선물 가능 여부 */
	private String byTMPurcPermYn = null;
	
	/** 판매가능 시작시?일? */
	private String salePosblFrDy = null;
	/** 판매가능 종료시?일? */
	private String salePosblToDy = null;
	/** 판매가능 시작시간 */
	private String salePosblFrTm = null;
	/** 판매가능 종료시간 */	
	private String salePosblToTm = null;
	
	/** 판매가능 시간 설정여부(0:시간설정안함 2이상:시간설정함) */
	private int salePosblQty = 0;
	
	
	
	public String getByTMPurcPermYn() {
		return byTMPurcPermYn;
	}
	/**
	 * 
	 * @param byTMPurcPermYn
	 */
	public void setByTMPurcPermYn(String byTMPurcPermYn) {
		this.byTMPurcPermYn = byTMPurcPermYn;
	}
	
	public String getSalePosblFrDy() {
		return salePosblFrDy;
	}
	/**
	 * 
	 * @param salePosblFrDy
	 */
	public void setSalePosblFrDy(String salePosblFrDy) {
		this.salePosblFrDy = salePosblFrDy;
	}
	public String getSalePosblToDy() {
		return salePosblToDy;
	}
	/**
	 * 
	 * @param salePosblToDy
	 */
	public void setSalePosblToDy(String salePosblToDy) {
		this.salePosblToDy = salePosblToDy;
	}
	public String getSalePosblFrTm() {
		return salePosblFrTm;
	}
	/**
	 * 
	 * @param salePosblFrTm
	 */
	public void setSalePosblFrTm(String salePosblFrTm) {
		this.salePosblFrTm = salePosblFrTm;
	}
	public String getSalePosblToTm() {
		return salePosblToTm;
	}
	/**
	 * 
	 * @param salePosblToTm
	 */
	public void setSalePosblToTm(String salePosblToTm) {
		this.salePosblToTm = salePosblToTm;
	}
	
	public int getSalePosblQty() {
		return salePosblQty;
	}
	/**
	 * 
	 * @param salePosblQty
	 */
	public void setSalePosblQty(int salePosblQty) {
		this.salePosblQty = salePosblQty;
	}
	
	
	
	
	/**
	 * With no setters called, the object reads as not started (isStart false) and ended (isEnd
	 * true), and productPrice is -1.
	 */
	public SaleProductInfo() {}
	
	/**
	 * 
	 * @param productID
	 */
	public SaleProductInfo(String productID) {
		
		// Only the ID is set here. Every other field keeps its default.
		this.productID = productID;
	}
	
	/**
	 * @return the productID
	 */
	public String getProductID() {
		
		return productID;
	}
	/**
	 * @param iD the productID to set
	 */
	public void setProductID(String iD) {
		
		this.productID = iD;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		
		this.name = name;
	}
	/**
	 * @return the kindCode
	 */
	public String getKindCode() {
		
		return kindCode;
	}
	/**
	 * @param kindCode the kindCode to set
	 */
	public void setKindCode(String kindCode) {
		
		this.kindCode = kindCode;
	}
	/**
	 * @return the typeCode
	 */
	public String getTypeCode() {
		
		return typeCode;
	}
	/**
	 * @param typeCode the typeCode to set
	 */
	public void setTypeCode(String typeCode) {
		
		this.typeCode = typeCode;
	}
	/**
	 * @return the saleB2B
	 */
	public int getSaleB2B() {
		
		return saleB2B;
	}
	/**
	 * @param saleB2B the saleB2B to set
	 */
	public void setSaleB2B(int saleB2B) {
		
		this.saleB2B = saleB2B;
	}
	/**
	 * @return the saleB2C
	 */
	public int getSaleB2C() {
		
		return saleB2C;
	}
	/**
	 * @param saleB2C the saleB2C to set
	 */
	public void setSaleB2C(int saleB2C) {
		
		this.saleB2C = saleB2C;
	}
	/**
	 * @return the saleB2E
	 */
	public int getSaleB2E() {
		
		return saleB2E;
	}
	/**
	 * @param saleB2E the saleB2E to set
	 */
	public void setSaleB2E(int saleB2E) {
		
		this.saleB2E = saleB2E;
	}
	/**
	 * @return the saleB2B2C
	 */
	public int getSaleB2B2C() {
		
		return saleB2B2C;
	}
	/**
	 * @param saleB2B2C the saleB2B2C to set
	 */
	public void setSaleB2B2C(int saleB2B2C) {
		
		this.saleB2B2C = saleB2B2C;
	}
	/**
	 * @return the productPrice
	 */
	public int getProductPrice() {
		
		return productPrice;
	}
	/**
	 * @param productPrice the productPrice to set
	 */
	public void setProductPrice(int productPrice) {
		
		this.productPrice = productPrice;
	}
	/**
	 * @return the maxPurchase
	 */
	public int getMaxPurchase() {
		
		return maxPurchase;
	}
	/**
	 * @param maxPurchase the maxPurchase to set
	 */
	public void setMaxPurchase(String maxPurchase) {
		
		if(maxPurchase!=null){
			// Integer.valueOf throws NumberFormatException for text that is not a plain decimal
			// integer, including surrounding whitespace, so the previous value stays. "5" stores
			// 5.
			this.maxPurchase = Integer.valueOf(maxPurchase);
		}else{
			// A null argument resets the limit to 0, the field default.
			this.maxPurchase = 0;
		}
	}
	/**
	 * @return the minPurchase
	 */
	public int getMinPurchase() {
		
		return minPurchase;
	}
	/**
	 * @param minPurchase the minPurchase to set
	 */
	public void setMinPurchase(int minPurchase) {
		
		this.minPurchase = minPurchase;
	}
	/**
	 * @return the dailyPurchase
	 */
	public int getDailyPurchase() {
		
		return dailyPurchase;
	}
	/**
	 * @param dailyPurchase the dailyPurchase to set
	 */
	public void setDailyPurchase(int dailyPurchase) {
		
		this.dailyPurchase = dailyPurchase;
	}
	/**
	 * @return the monthlyPurchase
	 */
	public int getMonthlyPurchase() {
		
		return monthlyPurchase;
	}
	/**
	 * @param monthlyPurchase the monthlyPurchase to set
	 */
	public void setMonthlyPurchase(int monthlyPurchase) {
		
		this.monthlyPurchase = monthlyPurchase;
	}
	/**
	 * @return the productPurchase
	 */
	public int getProductPurchase() {
		
		return productPurchase;
	}
	/**
	 * @param productPurchase the productPurchase to set
	 */
	public void setProductPurchase(int productPurchase) {
		
		this.productPurchase = productPurchase;
	}
	/**
	 * @return the dailyMaxSale
	 */
	public int getDailyMaxSale() {
		
		return dailyMaxSale;
	}
	/**
	 * @param dailyMaxSale the dailyMaxSale to set
	 */
	public void setDailyMaxSale(int dailyMaxSale) {
		
		this.dailyMaxSale = dailyMaxSale;
	}
	/**
	 * @return the monthlyMaxSale
	 */
	public int getMonthlyMaxSale() {
		
		return monthlyMaxSale;
	}
	/**
	 * @param monthlyMaxSale the monthlyMaxSale to set
	 */
	public void setMonthlyMaxSale(int monthlyMaxSale) {
		
		this.monthlyMaxSale = monthlyMaxSale;
	}
	/**
	 * @return the productMaxSale
	 */
	public int getProductMaxSale() {
		
		return productMaxSale;
	}
	/**
	 * @param productMaxSale the productMaxSale to set
	 */
	public void setProductMaxSale(int productMaxSale) {
		
		this.productMaxSale = productMaxSale;
	}
	/**
	 * @return the startSaleDate
	 */
	public Date getStartSaleDate() {
		
		return startSaleDate;
	}
	/**
	 * @param startSaleDate the startSaleDate to set
	 */
	public void setStartSaleDate(Date startSaleDate) {
		
		// Null leaves both the date and isStart unchanged, so an earlier value stays in force.
		if(startSaleDate==null) {
			
			return;
		}
		
		// A start later than now gives false. A start equal to now or earlier gives true.
		if(startSaleDate.getTime()>new Date().getTime()) {
			
			this.isStart = false;
		}else {
			
			this.isStart = true;
		}
		
		this.startSaleDate = startSaleDate;
	}
	/**
	 * @return the endSaleDate
	 */
	public Date getEndSaleDate() {
		
		return endSaleDate;
	}
	/**
	 * @param endSaleDate the endSaleDate to set
	 */
	public void setEndSaleDate(Date endSaleDate) {
		
		// Null leaves the date and isEnd unchanged. Since isEnd starts as true, a record never
		// given an end date reads as ended.
		if(endSaleDate==null){
			
			return;
		}
		
		// isEnd is true only when the end is strictly before now. An end equal to now still counts
		// as not ended.
		if(endSaleDate.getTime()<new Date().getTime()){
			
			this.isEnd = true;
		}else {
			
			this.isEnd = false;
		}
		
		this.endSaleDate = endSaleDate;
	}
	/**
	 * @return the maxReceiver
	 */
	public int getMaxReceiver() {
		
		return maxReceiver;
	}
	/**
	 * @param maxReceiver the maxReceiver to set
	 */
	public void setMaxReceiver(int maxReceiver) {
		
		this.maxReceiver = maxReceiver;
	}
	/**
	 * @return the saleStartTime
	 */
	public String getSaleStartTime() {
		
		return saleStartTime;
	}
	/**
	 * @param saleStartTime the saleStartTime to set
	 */
	public void setSaleStartTime(String saleStartTime) {
		
		// Times are compared as HHmmss integers. For example, start "093000" parses to 93000, and
		// a current "143015" parses to 143015, so isStartTime becomes true. A value that is not
		// all digits throws NumberFormatException before the field is stored.
		if(saleStartTime!=null) {
							
			// The formatter uses the JVM default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
							
			String current = sdf.format(new Date());
			String startTime = saleStartTime;
			
			if(Integer.parseInt(current)>=Integer.parseInt(startTime)) {
				
				this.isStartTime = true;
			}else {
				
				this.isStartTime = false;
			}
		}else {
			
			// Without a start time there is no start bound, so isStartTime is true.
			this.isStartTime = true;
		}
		
		this.saleStartTime = saleStartTime;
	}
	/**
	 * @return the saleEndTime
	 */
	public String getSaleEndTime() {
		
		return saleEndTime;
	}
	/**
	 * @param saleEndTime the saleEndTime to set
	 */
	public void setSaleEndTime(String saleEndTime) {
		
		if(saleEndTime!=null) {
	
			SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
							
			String current = sdf.format(new Date());
			String endTime = saleEndTime;
			
			// The end bound is inclusive. Both checks look at the time of day only: with start
			// 220000 and end 020000, a current 230000 gives isStartTime true and isEndTime false.
			if(Integer.parseInt(current)<=Integer.parseInt(endTime)) {
				
				this.isEndTime = true;
			}else{
				
				this.isEndTime = false;
			}
		}else {
			
			// Without an end time there is no end bound, so isEndTime is true.
			this.isEndTime = true;
		}
		
		this.saleEndTime = saleEndTime;
	}
	/**
	 * @return the cancelSale
	 */
	public int getCancelSale() {
		
		return cancelSale;
	}
	/**
	 * @param cancelSale the cancelSale to set
	 */
	public void setCancelSale(int cancelSale) {
		
		this.cancelSale = cancelSale;
	}
	/**
	 * @return the refundable
	 */
	public int getRefundable() {
		
		return refundable;
	}
	/**
	 * @param refundable the refundable to set
	 */
	public void setRefundable(int refundable) {
		
		this.refundable = refundable;
	}
	/**
	 * @return the stock
	 */
	public int getStock() {
		
		return stock;
	}
	/**
	 * 재고관리 여부
	 * @return
	 */
	public boolean isStock() {
		
		/*
		 * stock의 값은 DBMS의 고유값이다 
		 * 1:재고관리 0:재고비관리 
		 */
		if(stock==1) return true;
		else return false;
	}
	/**
	 * @param stock the stock to set
	 */
	public void setStock(int stock) {
		
		// Only 1 makes isStock() true. 0 and every other value read as not stock-managed.
		this.stock = stock;
	}
	/**
	 * @return the preProduct
	 */
	public int getPreProduct() {
		
		return preProduct;
	}
	/**
	 * 데뷰상품 체크
	 * @return
	 */
	public boolean isPreProduct() {
		
		// Any positive value counts, not only 1. Zero and negatives give false.
		if(preProduct>0) return true;
		else return false;
	}
	/**
	 * @param preProduct the preProduct to set
	 */
	public void setPreProduct(int preProduct) {
		
		this.preProduct = preProduct;
	}
	/**
	 * @return the unitProducts
	 */
	public Vector<UnitProductInfo> getUnitProducts() {
		
		return unitProducts;
	}
	/**
	 * @param unitProducts the unitProducts to set
	 */
	public void setUnitProducts(Vector<UnitProductInfo> unitProducts) {
		
		// The caller's Vector itself is kept, so later changes to it show through
		// getUnitProducts().
		this.unitProducts = unitProducts;
	}
	/**
	 * @return the isStart
	 */
	public boolean isStart() {
		
		return isStart;
	}	
	/**
	 * @return the isEnd
	 */
	public boolean isEnd() {
		
		return isEnd;
	}
	/**
	 * @return the isStartTime
	 */
	public boolean isStartTime() {
		
		return isStartTime;
	}
	/**
	 * @return the isEndTime
	 */
	public boolean isEndTime() {
	
		return isEndTime;
	}
	/**
	 * @return the isValid
	 */
	public boolean isValid() {
		
		return isValid;
	}
	/**
	 * @param isValid the isValid to set
	 */
	public void setValid(boolean isValid) {
		
		this.isValid = isValid;
	}
	/**
	 * @param iValid 1이면 유효
	 */
	public void setValid(int iValid) {
		
		// Only exactly 1 is valid. 0, 2 and negative values all give false.
		boolean isValid = (iValid==1);
		this.isValid = isValid;
	}
}
