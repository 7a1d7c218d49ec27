package com.brimevia.order;

/**
 * 데이터 통신후 결과 값 셋팅
 *
 */
public class AccountOrderResult extends AccountResult implements IAccountOrderResult {

	/**
	 * Null until setOrderNo is called.
	 */
	private String strOrderNo = null;    // 주문번호
	
	// 인증번호, 인증비밀번호
	private String certificationID = null;
	private String certificationPW = null;
	// 회원 적립포인트
	private int availablePoint = 0;
	// 할인쿠폰 Id
	private String discntCpnId = null;
	
	public String getOrderNo() {
		return strOrderNo;
	}
	
	public String getDiscntCpnId() {
		return discntCpnId;
	}

	public void setDiscntCpnId(String discntCpnId) {
		this.discntCpnId = discntCpnId;
	}

	public void setOrderNo(String strOrderNo) {
		this.strOrderNo = strOrderNo;
	}
	
	/**
	 * This class has no getter for the certification ID, and toString masks the value.
	 */
	@Override
	public void setCertificationID(String certificationID) {
		this.certificationID = certificationID;
	}
	
	/**
	 * Like the ID, this class has no getter for the certification password, and toString masks it.
	 */
	@Override
	public void setCertificationPW(String certificationPW) {
		this.certificationPW = certificationPW;
	}
	
	/**
	 * 0 is both the default and a real balance, so an unset value cannot be told apart from zero
	 * points.
	 */
	public int getAvailablePoint() {
		return availablePoint;
	}

	public void setAvailablePoint(int availablePoint) {
		this.availablePoint = availablePoint;
	}

	@Override
	public String toString() {
		// The string ends with the parent's toString, so the parent's fields appear after these
		// ones.
		return "AccountOrderResult [strOrderNo=" + strOrderNo
				+ ", certificationID=" + (certificationID == null ? null : "****")
				+ ", certificationPW=" + (certificationPW == null ? null : "****")
				+ ", availablePoint=" + availablePoint
				+ ", discntCpnId=" + discntCpnId
				+ ", toString()=" + super.toString() + "]";
	}
	

}
