/*
 * Identifies one Gifticon order line by POC ID, order number and sequence. Its two delete flags
 * are final, set to 1 and have no setters, so every instance returns 1 from getOrderHistoryDelete
 * and from getReceiveHistoryDelete.
 */
package com.brimevia.order.dao;

public class MyGifticonInfo {
	
	private String poc_id             = null;
	private String ord_no             = null;
	private int    ord_seq            = 0;
	
	//order_history 테이블 삭제 여부
	private final int orderHistoryDelete   = 1;
	
	//receive_history 테이블 삭제 여부
	private final int receiveHistoryDelete = 1;
	
	public String getOrd_no() {
		return ord_no;
	}

	public void setOrd_no(String ord_no) {
		this.ord_no = ord_no;
	}

	public int getOrd_seq() {
		return ord_seq;
	}

	public void setOrd_seq(int ord_seq) {
		this.ord_seq = ord_seq;
	}

	public int getOrderHistoryDelete() {
		return orderHistoryDelete;
	}

	public String getPoc_id() {
		return poc_id;
	}

	public void setPoc_id(String poc_id) {
		this.poc_id = poc_id;
	}

	public int getReceiveHistoryDelete() {
		return receiveHistoryDelete;
	}
}
