package com.brimevia.stock;

/**
 * Order quantities for one user, product and media type, each with the day, month, year or
 * cumulative base value it belongs to.
 */
public class SaleProductOrderInfo {

	/** 사용자 ID */
	private String userID = null;
	/** 상품 ID */
	private String productID = null;
	/** 매체 ID */
	private String pocType = null;
	/** 일 기준 값 */
	private String baseDaily = null;
	/** 월 기준 값 */
	private String baseMonthly = null;
	/** 년 기준 값 */
	private String baseYearly = null;	
	/** 누적 기준 값 */
	private String baseTotalDate = null;	
	
	/** 일 주문 갯수 */
	private int qtyDaily = 0;
	/** 월 주문 갯수 */
	private int qtyMonthly = 0;
	/** 년 주문 갯수 */
	private int qtyYearly = 0;	
	/** 누적 주문 갯수 */
	private int qtyTotal = 0;	

	/**
	 * 
	 * @param userID
	 * @param productID
	 * @param pocType
	 * @throws NullPointerException
	 */
	public SaleProductOrderInfo(String userID, String productID, String pocType) throws NullPointerException {
	
		// Nothing is checked here despite the throws clause. Null or empty IDs are stored as
		// given.
		this.userID = userID;
		this.productID = productID;
		this.pocType = pocType;
	}

	/**
	 * @return the baseDaily
	 */
	public String getBaseDaily() {
	
		return baseDaily;
	}

	/**
	 * @param baseDaily the baseDaily to set
	 */
	public void setBaseDaily(String baseDaily) {
	
		this.baseDaily = baseDaily;
	}

	/**
	 * @return the baseMonthly
	 */
	public String getBaseMonthly() {
	
		return baseMonthly;
	}

	/**
	 * @param baseMonthly the baseMonthly to set
	 */
	public void setBaseMonthly(String baseMonthly) {
	
		this.baseMonthly = baseMonthly;
	}

	/**
	 * @return the baseYearly
	 */
	public String getBaseYearly() {
	
		return baseYearly;
	}

	/**
	 * @param baseYearly the baseYearly to set
	 */
	public void setBaseYearly(String baseYearly) {
	
		this.baseYearly = baseYearly;
	}

	/**
	 * @return the baseTotalDate
	 */
	public String getBaseTotalDate() {
	
		return baseTotalDate;
	}

	/**
	 * @param baseTotalDate the baseTotalDate to set
	 */
	public void setBaseTotalDate(String baseTotalDate) {
	
		this.baseTotalDate = baseTotalDate;
	}

	/**
	 * @return the qtyDaily
	 */
	public int getQtyDaily() {
	
		return qtyDaily;
	}

	/**
	 * @param qtyDaily the qtyDaily to set
	 */
	public void setQtyDaily(int qtyDaily) {
	
		// Quantities are stored without range checks, including negatives.
		this.qtyDaily = qtyDaily;
	}

	/**
	 * @return the qtyMonthly
	 */
	public int getQtyMonthly() {
	
		return qtyMonthly;
	}

	/**
	 * @param qtyMonthly the qtyMonthly to set
	 */
	public void setQtyMonthly(int qtyMonthly) {
	
		this.qtyMonthly = qtyMonthly;
	}

	/**
	 * @return the qtyYearly
	 */
	public int getQtyYearly() {
	
		return qtyYearly;
	}

	/**
	 * @param qtyYearly the qtyYearly to set
	 */
	public void setQtyYearly(int qtyYearly) {
	
		this.qtyYearly = qtyYearly;
	}

	/**
	 * @return the qtyTotal
	 */
	public int getQtyTotal() {
	
		return qtyTotal;
	}

	/**
	 * @param qtyTotal the qtyTotal to set
	 */
	public void setQtyTotal(int qtyTotal) {
	
		this.qtyTotal = qtyTotal;
	}

	/**
	 * @return the userID
	 */
	public String getUserID() {
	
		// The three IDs have no setters, so they stay as passed to the constructor.
		return userID;
	}

	/**
	 * @return the productID
	 */
	public String getProductID() {
	
		return productID;
	}

	/**
	 * @return the pocType
	 */
	public String getPocType() {
	
		return pocType;
	}
}
