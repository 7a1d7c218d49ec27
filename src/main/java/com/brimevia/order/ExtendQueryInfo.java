/*
 * Holds one order line's order, coupon, product, member and extension data as a mutable bean, with
 * a getter and at least one setter for every field. Callers fill it through the setters and read
 * it back through the getters. No method validates a value or derives one field from another. Four
 * flags can be set from an int, where 1 means true and any other value means false. Prices and the
 * quantity are int fields exposed through Integer accessors, and toString renders the fields as
 * one bracketed name=value list.
 */
package com.brimevia.order;

import java.util.Date;

public class ExtendQueryInfo implements IOrderType {

	/**
	 * Most String fields start null and stay null until their setter runs, because no getter
	 * substitutes a default.
	 */
	private String POCID = null;
	private String orderNumber = null;
	/**
	 * orderSeq and qty start at 0, while the prices, productSeq, salePrice and extendDay start at
	 * -1, so a getter returning -1 means that setter was never called or was given -1.
	 */
	private int orderSeq = 0;
	private Date orderDate = null;
	private int qty = 0;
	/**
	 * The two price fields carry s_ names, but their accessors are getProductPrice/setProductPrice
	 * and getRealPrice/setRealPrice, which box to and unbox from Integer.
	 */
	private int s_ProductPrice = -1;
	private int s_RealPrice = -1;
	private String receiverMDN = null;
	private String couponNumber = null;
	private String couponState = null;
	private String couponStateName = null;
	private String couponFromDate = null;
	private String couponToDate = null;
	private String couponFromTime = null;
	private String couponToTime = null;
	private String productID = null;
	private String productName = null;
	private int productSeq = -1;
	private String eventID = null;
	private String orderState = null;
	private String orderListState = null;
	/**
	 * Both start false, and canRefund can also be set from an int through the overloaded setter.
	 */
	private boolean canRefund = false;
	private boolean canExtend = false;
	private String POCType = null;
	private String unitProductID = null;
	/**
	 * isPreProduct and isOutSideCoupon each have a boolean setter and an int setter, and the int
	 * form maps only 1 to true.
	 */
	private boolean isPreProduct = false;
	private int salePrice = -1;
	private String saleValidDate = null;
	private String unitValidDate = null;
	private boolean isOutSideCoupon = false;
	private int extendDay = -1;
	private String extendToDate = null;
	private String POCSaleValidDate = null;
	private String errorCode = null;
	private String errorMessage = null;
	private boolean isBO = false;
	private String centerMemberID = null;
	private String newPOCID = null;
	private String newOrderNumber = null;
	/**
	 * This is the only String field initialised to an empty string rather than null, so
	 * getExceptionCmpnId returns "" until it is set.
	 */
	private String exceptionCmpnId = "";
	private String ordrMbrId = null;
	private String ordrMbrNo = null;
	private String rcvrMbrId = null;
	private String rcvrMbrNo = null;
	private String cmpnId = null;
	private String unit_prod_knd_cd = null;
	/**
	 * extendCount starts at 0 and extendLimitCount at 2. Both are plain stored values, and nothing
	 * in this class increments or compares them.
	 */
	private int extendCount = 0;
	private int extendLimitCount = 2;
	/**
	 * This flag has no boolean setter, so setMinusCoupon(int) is the only way to change it.
	 */
	private boolean isMinusCoupon = false;
	private String orderMDN = null;
	/**
	 * These are kept apart from POCID, orderNumber and orderSeq and from newPOCID/newOrderNumber,
	 * and no setter copies one set into another.
	 */
	private String originalPOCID = null;
	private String originalOrderNumber = null;
	private int originalOrderSeq = 0;
	/**
	 * Fields from prodDiscntAmt down to rcvrOcbMbrID are not part of the toString output, so text
	 * built from toString will not show them.
	 */
	private int prodDiscntAmt = 0;
	private boolean posblProdYn = false;
	private String posblFrDy = null;
	private String ordrOcbMbrID = null;
	private String rcvrOcbMbrID = null;
	
	public String getOrdrOcbMbrID() {
		return ordrOcbMbrID;
	}
	public void setOrdrOcbMbrID(String ordrOcbMbrID) {
		this.ordrOcbMbrID = ordrOcbMbrID;
	}
	public String getRcvrOcbMbrID() {
		return rcvrOcbMbrID;
	}
	public void setRcvrOcbMbrID(String rcvrOcbMbrID) {
		this.rcvrOcbMbrID = rcvrOcbMbrID;
	}
	public String getPosblFrDy() {
		return posblFrDy;
	}
	public void setPosblFrDy(String posblFrDy) {
		this.posblFrDy = posblFrDy;
	}
	public boolean isPosblProdYn() {
		return posblProdYn;
	}
	public void setPosblProdYn(boolean posblProdYn) {
		this.posblProdYn = posblProdYn;
	}
	public int getProdDiscntAmt() {
		return prodDiscntAmt;
	}
	public void setProdDiscntAmt(int prodDiscntAmt) {
		this.prodDiscntAmt = prodDiscntAmt;
	}
	public String getOriginalPOCID() {
		return originalPOCID;
	}
	public void setOriginalPOCID(String originalPOCID) {
		this.originalPOCID = originalPOCID;
	}
	public String getOriginalOrderNumber() {
		return originalOrderNumber;
	}
	public void setOriginalOrderNumber(String originalOrderNumber) {
		this.originalOrderNumber = originalOrderNumber;
	}
	public int getOriginalOrderSeq() {
		return originalOrderSeq;
	}
	public void setOriginalOrderSeq(int originalOrderSeq) {
		this.originalOrderSeq = originalOrderSeq;
	}
	
	public boolean isMinusCoupon() {
		return isMinusCoupon;
	}
	
	/**
	 * Maps 1 to true and every other value, such as 0, 2 or -1, to false, so setMinusCoupon(2)
	 * leaves isMinusCoupon() returning false.
	 */
	public void setMinusCoupon(int isMinusCoupon){		
		if(isMinusCoupon == 1)
			this.isMinusCoupon = true;
		else
			this.isMinusCoupon = false;
	}
	
	public String getUnit_prod_knd_cd() {
		return unit_prod_knd_cd;
	}
	public void setUnit_prod_knd_cd(String unit_prod_knd_cd) {
		this.unit_prod_knd_cd = unit_prod_knd_cd;
	}

	public String getExceptionCmpnId() {
		return exceptionCmpnId;
	}
	public void setExceptionCmpnId(String exceptionCmpnId) {
		this.exceptionCmpnId = exceptionCmpnId;
	}
	public String getCmpnId() {
		return cmpnId;
	}
	public void setCmpnId(String cmpnId) {
		this.cmpnId = cmpnId;
	}
	public String getOrdrMbrId() {
		return ordrMbrId;
	}
	public void setOrdrMbrId(String ordrMbrId) {
		this.ordrMbrId = ordrMbrId;
	}
	public String getOrdrMbrNo() {
		return ordrMbrNo;
	}
	public void setOrdrMbrNo(String ordrMbrNo) {
		this.ordrMbrNo = ordrMbrNo;
	}
	public String getRcvrMbrId() {
		return rcvrMbrId;
	}
	public void setRcvrMbrId(String rcvrMbrId) {
		this.rcvrMbrId = rcvrMbrId;
	}
	public String getRcvrMbrNo() {
		return rcvrMbrNo;
	}
	public void setRcvrMbrNo(String rcvrMbrNo) {
		this.rcvrMbrNo = rcvrMbrNo;
	}
	public String getPOCID() {
		return POCID;
	}
	public void setPOCID(String pOCID) {
		POCID = pOCID;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public int getOrderSeq() {
		return orderSeq;
	}
	public void setOrderSeq(int orderSeq) {
		this.orderSeq = orderSeq;
	}
	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this bean's value
	 * too.
	 */
	public Date getOrderDate() {
		return orderDate;
	}
	/**
	 * Stores the caller's reference as given, so later changes to that Date show through
	 * getOrderDate.
	 */
	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}
	/**
	 * Autoboxes the int field, so the result is never null and reads -1 until setProductPrice
	 * runs.
	 */
	public Integer getProductPrice() {
		return s_ProductPrice;
	}
	/**
	 * The argument is unboxed before assignment, so passing null throws NullPointerException and
	 * leaves the old value in place.
	 */
	public void setProductPrice(Integer sProductPrice) {
		s_ProductPrice = sProductPrice;
	}
	/**
	 * This uses the same boxing as getProductPrice: it is never null and is -1 until set.
	 */
	public Integer getRealPrice() {
		return s_RealPrice;
	}
	/**
	 * A null argument throws NullPointerException on unboxing, and the field keeps its previous
	 * value.
	 */
	public void setRealPrice(Integer sRealPrice) {
		s_RealPrice = sRealPrice;
	}
	public String getReceiverMDN() {
		return receiverMDN;
	}
	public void setReceiverMDN(String receiverMDN) {
		this.receiverMDN = receiverMDN;
	}
	public String getCouponState() {
		return couponState;
	}
	public void setCouponState(String couponState) {
		this.couponState = couponState;
	}
	public boolean isCanExtend() {
		return canExtend;
	}
	public void setCanExtend(boolean canExtend) {
		this.canExtend = canExtend;
	}
	/**
	 * Boxes the int qty, so before setQty runs this returns 0, not null.
	 */
	public Integer getQty() {
		return qty;
	}
	/**
	 * Passing null throws NullPointerException on unboxing, so qty cannot be cleared back to an
	 * unset state.
	 */
	public void setQty(Integer qty) {
		this.qty = qty;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public boolean isCanRefund() {
		return canRefund;
	}
	public void setCanRefund(boolean canRefund) {
		this.canRefund = canRefund;
	}
	
	/**
	 * This overloads the boolean setter. An int or Integer argument selects this version, so
	 * setCanRefund(1) gives true, while setCanRefund(0) and setCanRefund(5) both give false. A
	 * null Integer throws NullPointerException.
	 */
	public void setCanRefund(int canRefund){
		if(canRefund == 1)
			this.canRefund = true;
		else
			this.canRefund = false;
	}
	
	public String getCouponNumber() {
		return couponNumber;
	}
	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}
	
	public String getCouponStateName() {
		return couponStateName;
	}
	public void setCouponStateName(String couponStateName) {
		this.couponStateName = couponStateName;
	}
	
	/**
	 * Builds a single line of the form ExtendQueryInfo [POCID=..., orderNumber=..., ...] that
	 * follows field declaration order from POCID through originalOrderSeq.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ExtendQueryInfo [POCID=");
		// A null String field prints as the text null rather than failing, because
		// StringBuilder.append renders a null reference that way.
		builder.append(POCID);
		builder.append(", orderNumber=");
		builder.append(orderNumber);
		builder.append(", orderSeq=");
		builder.append(orderSeq);
		builder.append(", orderDate=");
		// A Date is appended through its own toString, so its text follows the JVM default time
		// zone, and a null Date prints as null.
		builder.append(orderDate);
		builder.append(", qty=");
		builder.append(qty);
		builder.append(", s_ProductPrice=");
		builder.append(s_ProductPrice);
		builder.append(", s_RealPrice=");
		builder.append(s_RealPrice);
		builder.append(", receiverMDN=");
		builder.append(receiverMDN);
		builder.append(", couponNumber=");
		builder.append(couponNumber);
		builder.append(", couponState=");
		builder.append(couponState);
		builder.append(", couponStateName=");
		builder.append(couponStateName);
		builder.append(", couponFromDate=");
		builder.append(couponFromDate);
		builder.append(", couponToDate=");
		builder.append(couponToDate);
		builder.append(", couponFromTime=");
		builder.append(couponFromTime);
		builder.append(", couponToTime=");
		builder.append(couponToTime);
		builder.append(", productID=");
		builder.append(productID);
		builder.append(", productName=");
		builder.append(productName);
		builder.append(", productSeq=");
		builder.append(productSeq);
		builder.append(", eventID=");
		builder.append(eventID);
		builder.append(", orderState=");
		builder.append(orderState);
		builder.append(", orderListState=");
		builder.append(orderListState);
		builder.append(", canRefund=");
		builder.append(canRefund);
		builder.append(", canExtend=");
		builder.append(canExtend);
		builder.append(", POCType=");
		builder.append(POCType);
		builder.append(", unitProductID=");
		builder.append(unitProductID);
		builder.append(", isPreProduct=");
		builder.append(isPreProduct);
		builder.append(", salePrice=");
		builder.append(salePrice);
		builder.append(", saleValidDate=");
		builder.append(saleValidDate);
		builder.append(", unitValidDate=");
		builder.append(unitValidDate);
		builder.append(", isOutSideCoupon=");
		builder.append(isOutSideCoupon);
		builder.append(", extendDay=");
		builder.append(extendDay);
		builder.append(", extendToDate=");
		builder.append(extendToDate);
		builder.append(", POCSaleValidDate=");
		builder.append(POCSaleValidDate);
		builder.append(", errorCode=");
		builder.append(errorCode);
		builder.append(", errorMessage=");
		builder.append(errorMessage);
		builder.append(", isBO=");
		builder.append(isBO);
		builder.append(", centerMemberID=");
		builder.append(centerMemberID);
		builder.append(", newPOCID=");
		builder.append(newPOCID);
		builder.append(", newOrderNumber=");
		builder.append(newOrderNumber);
		builder.append(", exceptionCmpnId=");
		builder.append(exceptionCmpnId);
		builder.append(", ordrMbrId=");
		builder.append(ordrMbrId);
		builder.append(", ordrMbrNo=");
		builder.append(ordrMbrNo);
		builder.append(", rcvrMbrId=");
		builder.append(rcvrMbrId);
		builder.append(", rcvrMbrNo=");
		builder.append(rcvrMbrNo);
		builder.append(", cmpnId=");
		builder.append(cmpnId);
		builder.append(", unit_prod_knd_cd=");
		builder.append(unit_prod_knd_cd);
		builder.append(", extendCount=");
		builder.append(extendCount);
		builder.append(", extendLimitCount=");
		builder.append(extendLimitCount);
		builder.append(", isMinusCoupon=");
		builder.append(isMinusCoupon);
		builder.append(", orderMDN=");
		builder.append(orderMDN);
		builder.append(", originalPOCID=");
		builder.append(originalPOCID);
		builder.append(", originalOrderNumber=");
		builder.append(originalOrderNumber);
		builder.append(", originalOrderSeq=");
		builder.append(originalOrderSeq);
		builder.append("]");
		return builder.toString();
	}
	public String getEventID() {
		return eventID;
	}
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public String getOrderListState() {
		return orderListState;
	}
	public void setOrderListState(String orderListState) {
		this.orderListState = orderListState;
	}
	
	
	public String getUnitProductID() {
		return unitProductID;
	}
	public void setUnitProductID(String unitProductID) {
		this.unitProductID = unitProductID;
	}
	public boolean isPreProduct() {
		return isPreProduct;
	}
	public void setPreProduct(boolean isPreProduct) {
		this.isPreProduct = isPreProduct;
	}
	
	/**
	 * This uses the same mapping as setMinusCoupon: only 1 yields true, so setPreProduct(0) and
	 * setPreProduct(-1) both clear the flag.
	 */
	public void setPreProduct(int isPreProduct){
		if(isPreProduct == 1)
			this.isPreProduct = true;
		else
			this.isPreProduct = false;
	}
	public int getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(int salePrice) {
		this.salePrice = salePrice;
	}
	
	public String getSaleValidDate() {
		return saleValidDate;
	}
	public void setSaleValidDate(String saleValidDate) {
		this.saleValidDate = saleValidDate;
	}
	public String getUnitValidDate() {
		return unitValidDate;
	}
	public void setUnitValidDate(String unitValidDate) {
		this.unitValidDate = unitValidDate;
	}
	public boolean isOutSideCoupon() {
		return isOutSideCoupon;
	}
	public void setOutSideCoupon(boolean isOutSideCoupon) {
		this.isOutSideCoupon = isOutSideCoupon;
	}
	
	/**
	 * As with the other int flag setters, any value other than 1 stores false, so
	 * setOutSideCoupon(2) stores false.
	 */
	public void setOutSideCoupon(int isOutSideCoupon){
		if(isOutSideCoupon == 1)
			this.isOutSideCoupon = true;
		else
			this.isOutSideCoupon = false;
	}
	public String getPOCType() {
		return POCType;
	}
	public void setPOCType(String pOCType) {
		POCType = pOCType;
	}
	/**
	 * extendDay defaults to -1 and extendToDate to null. The class stores them independently and
	 * never computes one from the other.
	 */
	public int getExtendDay() {
		return extendDay;
	}
	public void setExtendDay(int extendDay) {
		this.extendDay = extendDay;
	}
	public String getExtendToDate() {
		return extendToDate;
	}
	public void setExtendToDate(String extendToDate) {
		this.extendToDate = extendToDate;
	}
	public String getPOCSaleValidDate() {
		return POCSaleValidDate;
	}
	public void setPOCSaleValidDate(String pOCSaleValidDate) {
		POCSaleValidDate = pOCSaleValidDate;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public boolean isBO() {
		return isBO;
	}
	public void setBO(boolean isBO) {
		this.isBO = isBO;
	}
	public String getCenterMemberID() {
		return centerMemberID;
	}
	public void setCenterMemberID(String centerMemberID) {
		this.centerMemberID = centerMemberID;
	}
	public String getNewPOCID() {
		return newPOCID;
	}
	public void setNewPOCID(String newPOCID) {
		this.newPOCID = newPOCID;
	}
	public String getNewOrderNumber() {
		return newOrderNumber;
	}
	public void setNewOrderNumber(String newOrderNumber) {
		this.newOrderNumber = newOrderNumber;
	}
	public String getCouponFromDate() {
		return couponFromDate;
	}
	public void setCouponFromDate(String couponFromDate) {
		this.couponFromDate = couponFromDate;
	}
	public String getCouponToDate() {
		return couponToDate;
	}
	public void setCouponToDate(String couponToDate) {
		this.couponToDate = couponToDate;
	}
	
	public int getExtendCount() {
		return extendCount;
	}
	public void setExtendCount(int extendCount) {
		this.extendCount = extendCount;
	}
	public int getExtendLimitCount() {
		return extendLimitCount;
	}
	/**
	 * No check ties this to extendCount, so a caller may set the limit below the current count.
	 */
	public void setExtendLimitCount(int extendLimitCount) {
		this.extendLimitCount = extendLimitCount;
	}

	public String getCouponFromTime() {
		return couponFromTime;
	}
	public void setCouponFromTime(String couponFromTime) {
		this.couponFromTime = couponFromTime;
	}
	public String getCouponToTime() {
		return couponToTime;
	}
	public void setCouponToTime(String couponToTime) {
		this.couponToTime = couponToTime;
	}
	/**
	 * This defaults to -1, unlike orderSeq, which defaults to 0, so the two sequence getters
	 * signal an unset value differently.
	 */
	public int getProductSeq() {
		return productSeq;
	}
	public void setProductSeq(int productSeq) {
		this.productSeq = productSeq;
	}

	public String getOrderMDN() {
		return orderMDN;
	}

	public void setOrderMDN(String orderMDN) {
		this.orderMDN = orderMDN;
	}

	/**
	 * Product-kind codes are held as String constants on this class. Values read from elsewhere
	 * may be separate String objects, so compare them with equals, not ==.
	 */
	public static final String MEGA_DISCNT_PROD = "DBH03"; // 기프티콘 베스트(공구)
	public static final String SALE_DISCNT_PROD = "DBH04"; // 기프티콘 베스트(재고정리)
	public static final String BUNDLE_DISCNT_PROD = "DBH05"; // 기프티콘 베스트(묶음딜)
	public static final String OUTTER_DELIVERY_PROD = "DBH07"; // 해외 발송 기프티콘
	public static final String INNER_DELIVERY_PROD = "DBH06"; // 국내 발송 기프티콘
}
