/*
 * Carries one order's cancellation record in a mutable bean: member and order keys, cancellation
 * date, amount, approval number, approval day and message, cause code and explanation, error code
 * and text, and processing fields. The only behavior is plain get and set pairs plus toString.
 */
package com.dalnovik.order.dto;

public class OCBInfo {
	
	/**
	 * Unlike the other beans in this package, these fields have no initializers and start as null.
	 * A caller that compares, trims or measures a value needs a null check first, and every setter
	 * also accepts null.
	 */
	private String user_mng_no;
	private String poc_id;
	private String ord_no;
	private String cncl_dt;
	private String s_cncl_amt;
	private String cncl_aprvno;
	private String s_cncl_aprv_dy;
	private String cncl_msg;
	private String sttl_cncl_caus_cd;
	private String cncl_expl;
	private String err_cd;
	private String err_msg;
	private String proc_mbr_id;
	private String cust_rgdty_yn;
	private String creator_id;
	private String ci;
	
	
	public String getCi() {
		return ci;
	}
	public void setCi(String ci) {
		this.ci = ci;
	}
	public String getCreator_id() {
		return creator_id;
	}
	public void setCreator_id(String creator_id) {
		this.creator_id = creator_id;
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
	public String getOrd_no() {
		return ord_no;
	}
	public void setOrd_no(String ord_no) {
		this.ord_no = ord_no;
	}
	public String getCncl_dt() {
		return cncl_dt;
	}
	public void setCncl_dt(String cncl_dt) {
		this.cncl_dt = cncl_dt;
	}
	/**
	 * The cancelled amount is text. Nothing here parses it, checks its sign or compares it with
	 * any original amount.
	 */
	public String getS_cncl_amt() {
		return s_cncl_amt;
	}
	public void setS_cncl_amt(String s_cncl_amt) {
		this.s_cncl_amt = s_cncl_amt;
	}
	public String getCncl_aprvno() {
		return cncl_aprvno;
	}
	public void setCncl_aprvno(String cncl_aprvno) {
		this.cncl_aprvno = cncl_aprvno;
	}
	public String getS_cncl_aprv_dy() {
		return s_cncl_aprv_dy;
	}
	public void setS_cncl_aprv_dy(String s_cncl_aprv_dy) {
		this.s_cncl_aprv_dy = s_cncl_aprv_dy;
	}
	public String getCncl_msg() {
		return cncl_msg;
	}
	public void setCncl_msg(String cncl_msg) {
		this.cncl_msg = cncl_msg;
	}
	public String getSttl_cncl_caus_cd() {
		return sttl_cncl_caus_cd;
	}
	public void setSttl_cncl_caus_cd(String sttl_cncl_caus_cd) {
		this.sttl_cncl_caus_cd = sttl_cncl_caus_cd;
	}
	public String getCncl_expl() {
		return cncl_expl;
	}
	public void setCncl_expl(String cncl_expl) {
		this.cncl_expl = cncl_expl;
	}
	public String getErr_cd() {
		return err_cd;
	}
	public void setErr_cd(String err_cd) {
		this.err_cd = err_cd;
	}
	public String getErr_msg() {
		return err_msg;
	}
	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}
	public String getProc_mbr_id() {
		return proc_mbr_id;
	}
	public void setProc_mbr_id(String proc_mbr_id) {
		this.proc_mbr_id = proc_mbr_id;
	}
	public String getCust_rgdty_yn() {
		return cust_rgdty_yn;
	}
	public void setCust_rgdty_yn(String cust_rgdty_yn) {
		this.cust_rgdty_yn = cust_rgdty_yn;
	}
	@Override
	public String toString() {
		// Unset fields print as null. creator_id and ci are left out even though each has
		// accessors, so they never appear in this output.
		return "OCBInfo [user_mng_no=" + user_mng_no + ", poc_id=" + poc_id + ", ord_no=" + ord_no + ", cncl_dt="
				+ cncl_dt + ", s_cncl_amt=" + s_cncl_amt + ", cncl_aprvno=" + cncl_aprvno + ", s_cncl_aprv_dy="
				+ s_cncl_aprv_dy + ", cncl_msg=" + cncl_msg + ", sttl_cncl_caus_cd=" + sttl_cncl_caus_cd
				+ ", cncl_expl=" + cncl_expl + ", err_cd=" + err_cd + ", err_msg=" + err_msg + ", proc_mbr_id="
				+ proc_mbr_id + ", cust_rgdty_yn=" + cust_rgdty_yn + "]";
	}
	
}
