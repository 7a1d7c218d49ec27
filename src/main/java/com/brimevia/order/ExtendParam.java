/*
 * Identifies one line of an order by POC ID, order number and per-POC sequence plus a BKO flag,
 * all fixed at construction with no setters, and carries a receiver number, coupon number and
 * member ID that can be set later.
 */
package com.brimevia.order;

public class ExtendParam {
	
	private String POCID = null;				/*POC ID						*/
	private String orderNumber = null;			/*주문번호						*/
	/**
	 * -1 is only the initializer; the constructor always overwrites it with the passed sequence.
	 */
	private int orderSeq = -1;					/*각POCID로 주문된 주문번호에 대한 순번 */
	private String receiverMDN = null;			/*수신 단말번호					*/
	private String couponNumber = null;			/*쿠폰번호						*/
	private boolean isBKO = false;				/*BKO 연동방식인지 ?			*/
	private String memberID = null;				/*MemberID						*/
	
		 
	/*
	 * POCID :: POC ID
	 * orderNumber :: 주문번호
	 * orderSeq :: 각POCID로 주문된 주문번호에 대한 순번
	 * isBKO :: BKO 연동방식인지 ?
	 * */
	public ExtendParam(String pocID,String orderNumber,int orderSeq,boolean isBKO){
		// No null checks: a null POC ID or order number is stored as given.
		this.POCID = pocID;
		this.orderNumber = orderNumber;
		this.orderSeq = orderSeq;
		this.isBKO = isBKO;
	}

	public String getPOCID() {
		return POCID;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public int getOrderSeq() {
		return orderSeq;
	}

	public String getReceiverMDN() {
		return receiverMDN;
	}

	public void setReceiverMDN(String receiverMDN) {
		this.receiverMDN = receiverMDN;
	}
	
	public String getCouponNumber() {
		return couponNumber;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}

	@Override
	public String toString() {
		// Prints every field, showing null for any still unset.
		return "ExtendParam [POCID=" + POCID + ", couponNumber=" + couponNumber
				+ ", isBKO=" + isBKO + ", memberID=" + memberID
				+ ", orderNumber=" + orderNumber + ", orderSeq=" + orderSeq
				+ ", receiverMDN=" + receiverMDN + "]";
	}

	public boolean isBKO() {
		return isBKO;
	}

	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}
	
	
}
