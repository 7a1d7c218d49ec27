package com.brimevia.stock;

/**
 * Order counts for one user, media type and product, each paired with the day, month, year or
 * total base value it was counted against.
 */
public class SaleProductManagementInfo {

	/** 사용자 ID */
	private String userID = null;
	/** 매체 ID */
	private String pocTypeCode = null;
	/** 상품 ID */
	private String productID = null;
	/** 일 상품주문 */
	private int dailyOrderCount = 0;
	/** 월 상품주문 */
	private int monthlyOrderCount = 0;
	/** 년 상품주문 */
	private int yearlyOrderCount = 0;
	/** 토탈 상품주문 */
	private int totalOrderCount = 0;
	/** 주문갯수 일 기준 */
	private String dailyBase = null;
	/** 주문갯수 월 기준 */
	private String monthlyBase = null;
	/** 주문갯수 년 기준 */
	private String yearlyBase = null;	
	/** 주문갯수 토탈 기준 */
	private String totalBase = null;	

	/**
	 * This constructor skips the ID checks, so all three IDs stay null until their setters run.
	 */
	public SaleProductManagementInfo() {}

	/**
	 *
	 * @param userID
	 * @param pocTypeCode
	 * @param productID
	 * @throws NullPointerException
	 */
	public SaleProductManagementInfo(String userID,String pocTypeCode, String productID) throws NullPointerException {

		// Validation goes through the setters in this order. When several IDs are missing, the
		// exception names the first one, the user ID.
		this.setUserID(userID);

		this.setPocTypeCode(pocTypeCode);
		this.setProductID(productID);
	}

	/**
	 * @return userID
	 */
	public String getUserID() {

		return userID;
	}

	/**
	 * @param userID 설정할 userID
	 */
	public void setUserID(String userID) throws NullPointerException {

		// Null and empty are both rejected with NullPointerException. A blank such as " " passes
		// the length check.
		if (userID == null || userID.length() == 0) {

			throw new NullPointerException("Null Value User ID");
		}

		this.userID = userID;
	}

	/**
	 * @return pocTypeCode
	 */
	public String getPocTypeCode() {

		return pocTypeCode;
	}

	/**
	 * @param pocTypeCode 설정할 pocTypeCode
	 */
	public void setPocTypeCode(String pocTypeCode) throws NullPointerException {

		// Same rule as the user ID: null or empty throws, and the field keeps its previous value.
		if (pocTypeCode == null || pocTypeCode.length() == 0) {

			throw new NullPointerException("Null Value POC Type Code");
		}

		this.pocTypeCode = pocTypeCode;
	}

	/**
	 * @return productID
	 */
	public String getProductID() {

		return productID;
	}

	/**
	 * @param productID 설정할 productID
	 */
	public void setProductID(String productID) throws NullPointerException {

		// Same rule again. A rejected value leaves productID unchanged.
		if (productID == null || productID.length() == 0) {

			throw new NullPointerException("Null Value Product ID");
		}

		this.productID = productID;
	}

	/**
	 * @return the dailyOrderCount
	 */
	public int getDailyOrderCount() {
	
		return dailyOrderCount;
	}	
	
	/**
	 * @param dailyOrderCount the dailyOrderCount to set
	 */
	public void setDailyOrderCount(int dailyOrderCount) {
	
		// Counts are stored without range checks, so negative values are accepted.
		this.dailyOrderCount = dailyOrderCount;
	}
	
	/**
	 * @return the monthlyOrderCount
	 */
	public int getMonthlyOrderCount() {
	
		return monthlyOrderCount;
	}
	
	/**
	 * @param monthlyOrderCount the monthlyOrderCount to set
	 */
	public void setMonthlyOrderCount(int monthlyOrderCount) {
	
		this.monthlyOrderCount = monthlyOrderCount;
	}
	
	/**
	 * @return the yearlyOrderCount
	 */
	public int getYearlyOrderCount() {
	
		return yearlyOrderCount;
	}
	
	/**
	 * @param yearlyOrderCount the yearlyOrderCount to set
	 */
	public void setYearlyOrderCount(int yearlyOrderCount) {
	
		this.yearlyOrderCount = yearlyOrderCount;
	}
	
	/**
	 * @return the totalOrderCount
	 */
	public int getTotalOrderCount() {
	
		return totalOrderCount;
	}
	
	/**
	 * @param totalOrderCount the totalOrderCount to set
	 */
	public void setTotalOrderCount(int totalOrderCount) {
	
		this.totalOrderCount = totalOrderCount;
	}

	
	/**
	 * @return the dailyBase
	 */
	public String getDailyBase() {
	
		return dailyBase;
	}

	/**
	 * @param dailyBase the dailyBase to set
	 */
	public void setDailyBase(String dailyBase) {
	
		this.dailyBase = dailyBase;
	}

	/**
	 * @return the monthlyBase
	 */
	public String getMonthlyBase() {
	
		return monthlyBase;
	}

	/**
	 * @param monthlyBase the monthlyBase to set
	 */
	public void setMonthlyBase(String monthlyBase) {
	
		this.monthlyBase = monthlyBase;
	}

	/**
	 * @return the yearlyBase
	 */
	public String getYearlyBase() {
	
		return yearlyBase;
	}

	/**
	 * @param yearlyBase the yearlyBase to set
	 */
	public void setYearlyBase(String yearlyBase) {
	
		this.yearlyBase = yearlyBase;
	}

	/**
	 * @return the totalBase
	 */
	public String getTotalBase() {
	
		return totalBase;
	}

	/**
	 * @param totalBase the totalBase to set
	 */
	public void setTotalBase(String totalBase) {
	
		this.totalBase = totalBase;
	}

}
