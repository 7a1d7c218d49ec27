/*
 * Holds fifteen String fields and one int, each reached through a plain getter and setter that
 * store the argument unchanged, plus a toString for logging. The strings start as null and the int
 * starts at 0. No method validates a value or derives one field from another. Any rule between
 * fields, such as an order number going with its sequence or a validity start coming before its
 * end, is left to the code that fills and reads the object.
 */
package com.dalnovik.discntcpn.dto;

public class DcUseParam {
	private String user_mng_no = null;

	private String poc_id = null;

	private String discnt_cpn_id = null;

	private String discnt_cpn_uniq_id = null;

	private String discnt_cpn_no = null;

	private String use_poc_id = null;

	private String prod_id = null;

	private String ord_no = null;

	/**
	 * As a primitive int, ord_seq can never be null. A value nobody set reads back as 0, so
	 * callers cannot tell an unset sequence from one that was explicitly set to 0.
	 */
	private int ord_seq = 0;

	private String err = null;

	private String errm = null;

	private String res_dc_use = null;

	private String smry = null;
	private String issu_ord_no = null;
	
	/**
	 * The validity bounds are kept as raw strings. Nothing here checks their format or that from
	 * comes before to, and neither bound is printed by toString.
	 */
	private String valid_period_from = null;
	private String valid_period_to = null;
	
	public String getValid_period_from() {
		return valid_period_from;
	}

	public void setValid_period_from(String valid_period_from) {
		this.valid_period_from = valid_period_from;
	}

	public String getValid_period_to() {
		return valid_period_to;
	}

	public void setValid_period_to(String valid_period_to) {
		this.valid_period_to = valid_period_to;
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

	public String getDiscnt_cpn_id() {
		return discnt_cpn_id;
	}

	public void setDiscnt_cpn_id(String discnt_cpn_id) {
		this.discnt_cpn_id = discnt_cpn_id;
	}

	public String getDiscnt_cpn_uniq_id() {
		return discnt_cpn_uniq_id;
	}

	public void setDiscnt_cpn_uniq_id(String discnt_cpn_uniq_id) {
		this.discnt_cpn_uniq_id = discnt_cpn_uniq_id;
	}

	public String getDiscnt_cpn_no() {
		return discnt_cpn_no;
	}

	public void setDiscnt_cpn_no(String discnt_cpn_no) {
		this.discnt_cpn_no = discnt_cpn_no;
	}

	public String getUse_poc_id() {
		return use_poc_id;
	}

	public void setUse_poc_id(String use_poc_id) {
		this.use_poc_id = use_poc_id;
	}

	public String getProd_id() {
		return prod_id;
	}

	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}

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

	public String getRes_dc_use() {
		return res_dc_use;
	}

	public void setRes_dc_use(String res_dc_use) {
		this.res_dc_use = res_dc_use;
	}

	public String getSmry() {
		return smry;
	}

	public void setSmry(String smry) {
		this.smry = smry;
	}

	public String getIssu_ord_no() {
		return issu_ord_no;
	}

	public void setIssu_ord_no(String issu_ord_no) {
		this.issu_ord_no = issu_ord_no;
	}

	@Override
	public String toString() {
		// Prints the fields from user_mng_no through issu_ord_no in declaration order. ord_seq
		// appears as a number, for example 0 when it was never set, and null strings appear as the
		// text null. valid_period_from and valid_period_to are not included, so a logged instance
		// does not show its validity bounds.
		StringBuilder builder = new StringBuilder();
		builder.append("DcUseParam [user_mng_no=");
		builder.append(user_mng_no);
		builder.append(", poc_id=");
		builder.append(poc_id);
		builder.append(", discnt_cpn_id=");
		builder.append(discnt_cpn_id);
		builder.append(", discnt_cpn_uniq_id=");
		builder.append(discnt_cpn_uniq_id);
		builder.append(", discnt_cpn_no=");
		builder.append(discnt_cpn_no);
		builder.append(", use_poc_id=");
		builder.append(use_poc_id);
		builder.append(", prod_id=");
		builder.append(prod_id);
		builder.append(", ord_no=");
		builder.append(ord_no);
		builder.append(", ord_seq=");
		builder.append(ord_seq);
		builder.append(", err=");
		builder.append(err);
		builder.append(", errm=");
		builder.append(errm);
		builder.append(", res_dc_use=");
		builder.append(res_dc_use);
		builder.append(", smry=");
		builder.append(smry);
		builder.append(", issu_ord_no=");
		builder.append(issu_ord_no);
		builder.append("]");
		return builder.toString();
	}

}
