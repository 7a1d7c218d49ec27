/*
 * Carries values into and out of the DcDao methods getDcInpSrcId, getDcInpSrcUsedBulk and
 * getDcInpSrcProdID. getDcInpSrcId replaces the instance passed in with the object its statement
 * returns. Fields sit under the existing request, response and batch markers, with a further
 * unmarked block after them. Apart from the int ord_seq, every field is a String defaulting to
 * null.
 */
package com.dalnovik.discntcpn.dto;

/* 할인쿠폰 투입 표준 param */
public class DcInpParam {
	
//on-line 리퀘스트	
	private String use_poc_id = null;
	private String ord_no = null;
	/**
	 * A primitive, so an unset value reaches a statement as 0, never null, unlike the String
	 * fields around it.
	 */
	private int ord_seq=0;
	private String bulk_issu_id_cd=null;
	private String user_mng_no = null;
	private String poc_id = null; 
	private String reward_evt_id = null; 
	private String discnt_cpn_id = null;
	
//on-line 리스폰스	
	private String err = null;
	private String errm = null;
	
//batch
	private String valid_period_from = null;
	/**
	 * Period bounds and type are plain text. This class does no parsing or ordering check, so
	 * their format is whatever the code that fills them and the statement agree on.
	 */
	private String valid_period_to = null;
	private String valid_period_typ = null;
	private String discnt_cpn_uniq_id = null;
	private String sts_flag = null;
	private String discnt_cpn_no = null;
	private String issu_ord_no = null;
	
	private String upd_dt = null;
	private String res_dc_inp = null;
	private String prod_id = null; 
	private String cpco_id = null;
	private String discnt_cpn_immd_issu_flag = null;

	/**
	 * iBATIS needs a public no-argument constructor to create result beans, and getDcInpSrcId
	 * casts its result to this type.
	 */
	public DcInpParam() {
	}

	/**
	 * Accessor names set the bean property names iBATIS uses; for example, getValid_period_typ
	 * gives valid_period_typ. Renaming one changes what a mapped statement must reference.
	 */
	public String getValid_period_typ() {
		return valid_period_typ;
	}

	public void setValid_period_typ(String valid_period_typ) {
		this.valid_period_typ = valid_period_typ;
	}

	public String getUse_poc_id() {
		return use_poc_id;
	}

	public void setUse_poc_id(String use_poc_id) {
		this.use_poc_id = use_poc_id;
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

	public String getBulk_issu_id_cd() {
		return bulk_issu_id_cd;
	}

	public void setBulk_issu_id_cd(String bulk_issu_id_cd) {
		this.bulk_issu_id_cd = bulk_issu_id_cd;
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

	public String getReward_evt_id() {
		return reward_evt_id;
	}

	public void setReward_evt_id(String reward_evt_id) {
		this.reward_evt_id = reward_evt_id;
	}

	public String getDiscnt_cpn_id() {
		return discnt_cpn_id;
	}

	public void setDiscnt_cpn_id(String discnt_cpn_id) {
		this.discnt_cpn_id = discnt_cpn_id;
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

	public String getDiscnt_cpn_uniq_id() {
		return discnt_cpn_uniq_id;
	}

	public void setDiscnt_cpn_uniq_id(String discnt_cpn_uniq_id) {
		this.discnt_cpn_uniq_id = discnt_cpn_uniq_id;
	}

	public String getSts_flag() {
		return sts_flag;
	}

	public void setSts_flag(String sts_flag) {
		this.sts_flag = sts_flag;
	}

	public String getDiscnt_cpn_no() {
		return discnt_cpn_no;
	}

	public void setDiscnt_cpn_no(String discnt_cpn_no) {
		this.discnt_cpn_no = discnt_cpn_no;
	}

	public String getIssu_ord_no() {
		return issu_ord_no;
	}

	public void setIssu_ord_no(String issu_ord_no) {
		this.issu_ord_no = issu_ord_no;
	}

	public String getUpd_dt() {
		return upd_dt;
	}

	public void setUpd_dt(String upd_dt) {
		this.upd_dt = upd_dt;
	}

	public String getRes_dc_inp() {
		return res_dc_inp;
	}

	public void setRes_dc_inp(String res_dc_inp) {
		this.res_dc_inp = res_dc_inp;
	}

	/**
	 * The flag is stored as text, and no set of allowed values is enforced here.
	 */
	public String getDiscnt_cpn_immd_issu_flag() {
		return discnt_cpn_immd_issu_flag;
	}

	public void setDiscnt_cpn_immd_issu_flag(String discnt_cpn_immd_issu_flag) {
		this.discnt_cpn_immd_issu_flag = discnt_cpn_immd_issu_flag;
	}

	public String getProd_id() {
		return prod_id;
	}

	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}

	public String getCpco_id() {
		return cpco_id;
	}

	public void setCpco_id(String cpco_id) {
		this.cpco_id = cpco_id;
	}

	@Override
	public String toString() {
		// Lists every field except valid_period_typ and cpco_id, so those two never show in logged
		// text. A new field appears here only if it is added by hand.
		return "DcInpParam [use_poc_id=" + use_poc_id + ", ord_no=" + ord_no + ", ord_seq=" + ord_seq
				+ ", bulk_issu_id_cd="
				+ bulk_issu_id_cd + ", user_mng_no=" + user_mng_no + ", poc_id=" + poc_id + ", reward_evt_id="
				+ reward_evt_id + ", discnt_cpn_id=" + discnt_cpn_id + ", err=" + err + ", errm=" + errm
				+ ", valid_period_from="
				+ valid_period_from + ", valid_period_to=" + valid_period_to + ", discnt_cpn_uniq_id="
				+ discnt_cpn_uniq_id + ", sts_flag="
				+ sts_flag + ", discnt_cpn_no=" + discnt_cpn_no + ", issu_ord_no=" + issu_ord_no + ", upd_dt="
				+ upd_dt + ", res_dc_inp="
				+ res_dc_inp + ", prod_id=" + prod_id + ", discnt_cpn_immd_issu_flag=" + discnt_cpn_immd_issu_flag
				+ "]";
	}

}
