/*
 * Parameter object that DcDao.setDcMstUpd passes to its statement and then returns as the same
 * reference. Its four String fields start as null. With no toString, printing it shows only the
 * class name and hash.
 */
package com.dalnovik.discntcpn.dto;

/* 쿠폰이력마스터 리스폰스 param */	
public class DcMstParam {
	private String user_mng_no;
	private String poc_id;
	private String err;
	private String errm;
	
	public DcMstParam() {
		
	}

	public String getUser_mng_no() {
		return user_mng_no;
	}

	public void setUser_mng_no(String user_mng_no) {
		this.user_mng_no = user_mng_no;
	}

	public String getPoc_id() {
		return poc_id;
	}

	public void setPoc_id(String poc_id) {
		this.poc_id = poc_id;
	}

	public String getErr() {
		return err;
	}

	public void setErr(String err) {
		this.err = err;
	}

	public String getErrm() {
		return errm;
	}

	public void setErrm(String errm) {
		this.errm = errm;
	}	
	
	

}
