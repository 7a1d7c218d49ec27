/*
 * Pairs an MDN with a member ID as one blacklist entry. It can be built empty and filled through
 * setters, or built with both values at once through the two-argument constructor, which accepts
 * nulls.
 */
package com.brimevia.order.dao;

public class BlackListInfo {
	private String MDN      = null;
	private String memberID = null;
	
	
	public BlackListInfo(){}
	
	public BlackListInfo(String _MDN, String _memberID) {
		MDN      = _MDN;
		memberID = _memberID;
	}
	
	public String getMDN() {
		return MDN;
	}
	public void setMDN(String mDN) {
		MDN = mDN;
	}
	public String getMemberID() {
		return memberID;
	}
	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}
}
