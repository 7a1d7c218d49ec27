/*
 * Parameter object for the DcDao methods getDcIssuValyPeriodLst, setDcIssuDetIns,
 * setDcIssuDetHistIns, setDcAcumIssuCntUpd and getDcIssuCntLst; getDcIssuCntLst also returns its
 * rows typed as this class. Text fields default to null and the three int fields to 0. Each field
 * is reached through a getter and setter pair whose name fixes the bean property iBATIS sees.
 */
package com.dalnovik.discntcpn.dto;

    /* 할인쿠폰 발행 표준 param */

public class DcIssuParam {

	private String user_mng_no = null; 
	private String poc_id = null; 
	private String reward_evt_id = null; 
	private String discnt_cpn_id = null;
	private String err = null; 
	private String errm = null;
	private String evt_fr_dt = null;
	private String evt_to_dt = null;
	/**
	 * Period bounds are plain text with no parsing or ordering check in this class.
	 */
	private String valid_period_from = null; 
	private String valid_period_to = null; 
	private String smry = null; 
	private String discnt_cpn_uniq_id = null; 
	private String sts_flag = null; 
	private String discnt_cpn_no = null; 
	private String issu_ord_no = null;
	/**
	 * Primitive int, so an unset value reaches a statement as 0, not null.
	 */
	private int issu_ord_seq = 0; 
	private  String upd_dt = null;
	private String res_dc_issu = null;
	private String prod_id = null;
	/**
	 * Both counts start at 0 and their setters accept any int, including negatives. This class
	 * enforces no relation between the two.
	 */
	private int tot_issu_cnt = 0;
	private int acum_issu_cnt = 0;
	
	/**
	 * A public no-argument constructor lets iBATIS create instances for result rows.
	 */
	public DcIssuParam() {
	}
	
	public String getEvt_fr_dt() {
		return evt_fr_dt;
	}

	public void setEvt_fr_dt(String evt_fr_dt) {
		this.evt_fr_dt = evt_fr_dt;
	}

	public String getEvt_to_dt() {
		return evt_to_dt;
	}

	public void setEvt_to_dt(String evt_to_dt) {
		this.evt_to_dt = evt_to_dt;
	}

	/**
	 * Renaming an accessor pair changes the property name, such as user_mng_no, that a mapped
	 * statement must use.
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

	public String getSmry() {
		return smry;
	}
	public void setSmry(String smry) {
		this.smry = smry;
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

	public int getIssu_ord_seq() {
		return issu_ord_seq;
	}
	public void setIssu_ord_seq(int issu_ord_seq) {
		this.issu_ord_seq = issu_ord_seq;
	}

	public String getUpd_dt() {
		return upd_dt;
	}
	public void setUpd_dt(String upd_dt) {
		this.upd_dt = upd_dt;
	}

	public String getRes_dc_issu() {
		return res_dc_issu;
	}
	public void setRes_dc_issu(String res_dc_issu) {
		this.res_dc_issu = res_dc_issu;
	}

	public String getProd_id() {
		return prod_id;
	}
	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}

	public int getTot_issu_cnt() {
		return tot_issu_cnt;
	}
	public void setTot_issu_cnt(int tot_issu_cnt) {
		this.tot_issu_cnt = tot_issu_cnt;
	}

	public int getAcum_issu_cnt() {
		return acum_issu_cnt;
	}
	public void setAcum_issu_cnt(int acum_issu_cnt) {
		this.acum_issu_cnt = acum_issu_cnt;
	}

	@Override
	public String toString() {
		// Covers every field except evt_fr_dt and evt_to_dt, so those never appear in logged text.
		// New fields show here only if added by hand.
		return "DcIssuParam [user_mng_no=" + user_mng_no + ", poc_id=" + poc_id + ", reward_evt_id=" + reward_evt_id
				+ ", discnt_cpn_id=" + discnt_cpn_id + ", err=" + err + ", errm=" + errm + ", valid_period_from="
				+ valid_period_from + ", valid_period_to=" + valid_period_to + ", smry=" + smry
				+ ", discnt_cpn_uniq_id=" + discnt_cpn_uniq_id + ", sts_flag=" + sts_flag + ", discnt_cpn_no="
				+ discnt_cpn_no + ", issu_ord_no=" + issu_ord_no + ", issu_ord_seq=" + issu_ord_seq + ", upd_dt="
				+ upd_dt + ", res_dc_issu=" + res_dc_issu + ", prod_id=" + prod_id + ", tot_issu_cnt=" + tot_issu_cnt
				+ ", acum_issu_cnt=" + acum_issu_cnt + "]";
	}

	
}
