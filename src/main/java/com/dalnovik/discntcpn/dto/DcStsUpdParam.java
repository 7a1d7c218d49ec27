/*
 * Holds thirteen String fields, each behind a getter and setter that store and return the
 * reference exactly as given, with no checks, trimming or conversion, plus a toString for logging.
 * Every field is null until a setter runs, so a value nobody set reads back as null rather than as
 * an empty string. Nothing here links one field to another, so the code that fills the object is
 * responsible for keeping the fields consistent.
 */
package com.dalnovik.discntcpn.dto;

public class DcStsUpdParam {

	private String user_mng_no = null;

	private String discnt_cpn_uniq_id = null;

	private String discnt_cpn_id = null;

	private String sts_flag = null;

	private String err = null;

	private String errm = null;

	private String res_dc_sts_upd = null;

	private String poc_id = null;

	/**
	 * The five fields from here down have no explicit initializer, but as object fields they still
	 * start as null, the same as the eight fields above that say so.
	 */
	private String cncl_msg;
	
	private String sttl_cncl_caus_cd;

	private String cncl_expl;
	
	private String cncl_proc_mbr_id;
	
	private String cncl_cust_rgdty_yn;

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
	
	public String getCncl_proc_mbr_id() {
		return cncl_proc_mbr_id;
	}

	public void setCncl_proc_mbr_id(String cncl_proc_mbr_id) {
		this.cncl_proc_mbr_id = cncl_proc_mbr_id;
	}
	
	public String getCncl_cust_rgdty_yn() {
		return cncl_cust_rgdty_yn;
	}

	public void setCncl_cust_rgdty_yn(String cncl_cust_rgdty_yn) {
		this.cncl_cust_rgdty_yn = cncl_cust_rgdty_yn;
	}

	public String getUser_mng_no() {
		return user_mng_no;
	}

	public void setUser_mng_no(String user_mng_no) {
		this.user_mng_no = user_mng_no;
	}

	public String getDiscnt_cpn_uniq_id() {
		return discnt_cpn_uniq_id;
	}

	public void setDiscnt_cpn_uniq_id(String discnt_cpn_uniq_id) {
		this.discnt_cpn_uniq_id = discnt_cpn_uniq_id;
	}

	public String getDiscnt_cpn_id() {
		return discnt_cpn_id;
	}

	public void setDiscnt_cpn_id(String discnt_cpn_id) {
		this.discnt_cpn_id = discnt_cpn_id;
	}

	public String getSts_flag() {
		return sts_flag;
	}

	public void setSts_flag(String sts_flag) {
		this.sts_flag = sts_flag;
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

	public String getRes_dc_sts_upd() {
		return res_dc_sts_upd;
	}

	public void setRes_dc_sts_upd(String res_dc_sts_upd) {
		this.res_dc_sts_upd = res_dc_sts_upd;
	}

	public String getPoc_id() {
		return poc_id;
	}

	public void setPoc_id(String poc_id) {
		this.poc_id = poc_id;
	}

	@Override
	public String toString() {
		// Appends only the first eight fields, in declaration order. The five fields declared from
		// cncl_msg on are left out, so a logged instance never shows them. Null fields print as
		// the text null through StringBuilder.append.
		StringBuilder builder = new StringBuilder();
		builder.append("DcStsUpdParam [user_mng_no=");
		builder.append(user_mng_no);
		builder.append(", discnt_cpn_uniq_id=");
		builder.append(discnt_cpn_uniq_id);
		builder.append(", discnt_cpn_id=");
		builder.append(discnt_cpn_id);
		builder.append(", sts_flag=");
		builder.append(sts_flag);
		builder.append(", err=");
		builder.append(err);
		builder.append(", errm=");
		builder.append(errm);
		builder.append(", res_dc_sts_upd=");
		builder.append(res_dc_sts_upd);
		builder.append(", poc_id=");
		builder.append(poc_id);
		builder.append("]");
		return builder.toString();
	}

}
