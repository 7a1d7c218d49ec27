/*
 * Extends the account result with an order number, certification ID and password, and available
 * points.
 */
package com.brimevia.order;

public interface IAccountOrderResult extends IAccountResult {
	public String getOrderNo();
	public String getCertificationID();
	public String getCertificationPW();
	public int getAvailablePoint();
}
