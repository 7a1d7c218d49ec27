/*
 * Plain holder for a POC's identifying attributes, which are all strings that start null. The
 * accessors read and write the fields directly, with no checks or conversion.
 */
package com.brimevia.order.dao;

public class POCInfo {
	private String POCID = null;
	private String POCName = null;
	private String POCType = null;
	private String POCKind = null;
	private String POCMedia = null;
	
	
	public String getPOCID() {
		return POCID;
	}
	public void setPOCID(String pOCID) {
		POCID = pOCID;
	}
	public String getPOCName() {
		return POCName;
	}
	public void setPOCName(String pOCName) {
		POCName = pOCName;
	}
	public String getPOCType() {
		return POCType;
	}
	public void setPOCType(String pOCType) {
		POCType = pOCType;
	}
	public String getPOCMedia() {
		return POCMedia;
	}
	public void setPOCMedia(String pOCMedia) {
		POCMedia = pOCMedia;
	}
	public String getPOCKind() {
		return POCKind;
	}
	public void setPOCKind(String pOCKind) {
		POCKind = pOCKind;
	}
	
	
}
