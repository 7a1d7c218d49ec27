/*
 * Parameter object that getDcInfoUsePoss and getDcInfoExprInWeek in DcDao hand to their
 * statements. All six fields are Strings that start as null, and iBATIS reaches them through the
 * getters and setters.
 */
package com.dalnovik.discntcpn.dto;

/* 할인 쿠폰 정보 요청 param */
public class DcInfoParam {
	private String user_mng_no = null; 
	private String poc_id = null; 
	private String use_poss_dc_cnt = null; 
	private String expr_in_week_dc_cnt = null; 
	private String err = null; 
	private String errm = null;
	
	public DcInfoParam() {}

	/**
	 * The JavaBean property name comes from this accessor, here user_mng_no, so renaming the
	 * getter or setter changes the name a mapped statement must use.
	 */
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

	public String getUse_poss_dc_cnt() {
		return use_poss_dc_cnt;
	}

	public void setUse_poss_dc_cnt(String use_poss_dc_cnt) {
		this.use_poss_dc_cnt = use_poss_dc_cnt;
	}

	public String getExpr_in_week_dc_cnt() {
		return expr_in_week_dc_cnt;
	}

	public void setExpr_in_week_dc_cnt(String expr_in_week_dc_cnt) {
		this.expr_in_week_dc_cnt = expr_in_week_dc_cnt;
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

	@Override
	public String toString() {
		return "DcInfoParam [user_mng_no=" + user_mng_no + ", poc_id=" + poc_id + ", use_poss_dc_cnt="
				+ use_poss_dc_cnt + ", expr_in_week_dc_cnt=" + expr_in_week_dc_cnt + ", err=" + err + ", errm=" + errm
				+ "]";
	}


}
