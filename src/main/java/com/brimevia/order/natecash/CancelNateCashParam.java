/*
 * Holds the parameters for cancelling one payment: the account type is fixed when the object is
 * built, while the approval number, both order numbers and the product ID start as null and are
 * set afterwards.
 */
package com.brimevia.order.natecash;

public class CancelNateCashParam {
	private String accountType = null; // 결제 타입
	private String approvalNumber = null; // 승인번호
	private String orderNumber = null; // 주문번호
	private String nateOrderNumber = null; // 네이트캐시 주문번호
	private String productID = null; // 상품 ID

	/**
	 * The account type has a getter but no setter, so this constructor is its only writer and
	 * another type needs a new object.
	 */
	public CancelNateCashParam(String strType) {
		accountType = strType;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getApprovalNumber() {
		return approvalNumber;
	}

	public void setApprovalNumber(String approvalNumber) {
		this.approvalNumber = approvalNumber;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getNateOrderNumber() {
		return nateOrderNumber;
	}

	public void setNateOrderNumber(String nateOrderNumber) {
		this.nateOrderNumber = nateOrderNumber;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}
}
