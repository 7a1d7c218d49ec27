/*
 * Carries one cash ledger record as a mutable bean, covering fill-up, cancellation, refund and use
 * identifiers, with an error pair for reporting. Every one of its thirty fields is a String that
 * defaults to null and is reached only through a matching getter and setter. No field is checked
 * or derived from another here. The class does not override toString, so printing an instance
 * shows only the class name and hash code rather than the field values.
 */
package com.dalnovik.cash.dto;

/**
 * Only the implicit no-argument constructor exists, so callers must set each field they need, and
 * unset fields stay null.
 */
public class CashParam {
	private String cash_uniq_id 		= null; //	예치금고유ID + 충전금액
	private String user_mng_no 			= null; //필수	무료사용자관리번호
	private String poc_id 				= null; //필수	제휴사ID
	private String reg_dt 				= null; //	등록일시
	private String sttl_mean 			= null; //필수	결제수단
	private String sttl_aprvno 			= null; //필수	결제승인번호
	/**
	 * amt is a String here, but an int in CashFillupParam. Code copying between the two must
	 * convert it, and a null or non-numeric value here has no numeric equivalent.
	 */
	private String amt 					= null; // 필수	충전금액
	private String valid_period_from 	= null; //필수	유효기간(FROM)
	private String valid_period_to 		= null; //필수	유효기간(TO)
	private String sts_flag 			= null; // 필수	상태플래그 N:일반/ C:취소
	private String smry 				= null; //	요약
	private String cncl_dt 				= null; //	취소일시
	private String sttl_uniq_id 		= null; //	결제고유ID + 충전금액
	private String fillup_typ 			= null; //필수	충전유형 PM:정상충전/ RF:환불
	private String fillup_uniq_id 		= null; //	충전고유ID
	private String refun_seq 			= null; // 필수	환불순번(재충전시 유니크)
	private String upd_dt 				= null; //	수정일시
	private String ord_no 				= null; //Prime Key
	private String cash_use_uniq_id 	= null; //ord_no와 빙의어 고유한다
	/**
	 * No other field refers to acnt_transf_uniq_id. It is set and read independently.
	 */
	private String acnt_transf_uniq_id 	= null;
	private String ord_seq 				= null; //거래고유번호
	private String mbr_id 				= null; //필수	회원ID
	private String res_val_cash_use 	= null; //필수	잔액
	private String err 					= null; // 서비스용	오류코드
	private String errm 				= null; // 서비스용	오류메세지
	private String cncl_msg 			= null;
	private String sttl_cncl_caus_cd 	= null;	
	private String cncl_expl 			= null;
	private String cncl_proc_mbr_id 	= null;
	/**
	 * The five cancellation fields from cncl_msg down to here are declared after err and errm, and
	 * their accessors come first in the class. Declaration order has no effect on behaviour,
	 * because nothing here depends on field order.
	 */
	private String cncl_cust_rgdty_yn 	= null;
	
	
	/**
	 * The accessors for the five cancellation fields appear here, ahead of the rest. Each simply
	 * stores or returns its own field, with no link to sts_flag or cncl_dt.
	 */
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
	public String getCash_uniq_id() {
		return cash_uniq_id;
	}
	public void setCash_uniq_id(String cash_uniq_id) {
		this.cash_uniq_id = cash_uniq_id;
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
	public String getReg_dt() {
		return reg_dt;
	}
	public void setReg_dt(String reg_dt) {
		this.reg_dt = reg_dt;
	}
	public String getSttl_mean() {
		return sttl_mean;
	}
	public void setSttl_mean(String sttl_mean) {
		this.sttl_mean = sttl_mean;
	}
	public String getSttl_aprvno() {
		return sttl_aprvno;
	}
	public void setSttl_aprvno(String sttl_aprvno) {
		this.sttl_aprvno = sttl_aprvno;
	}
	/**
	 * Returns the amount as stored text, or null if it was never set. No parsing happens here.
	 */
	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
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
	public String getSts_flag() {
		return sts_flag;
	}
	public void setSts_flag(String sts_flag) {
		this.sts_flag = sts_flag;
	}
	public String getSmry() {
		return smry;
	}
	public void setSmry(String smry) {
		this.smry = smry;
	}
	public String getCncl_dt() {
		return cncl_dt;
	}
	public void setCncl_dt(String cncl_dt) {
		this.cncl_dt = cncl_dt;
	}
	public String getSttl_uniq_id() {
		return sttl_uniq_id;
	}
	public void setSttl_uniq_id(String sttl_uniq_id) {
		this.sttl_uniq_id = sttl_uniq_id;
	}
	public String getFillup_typ() {
		return fillup_typ;
	}
	public void setFillup_typ(String fillup_typ) {
		this.fillup_typ = fillup_typ;
	}
	public String getFillup_uniq_id() {
		return fillup_uniq_id;
	}
	public void setFillup_uniq_id(String fillup_uniq_id) {
		this.fillup_uniq_id = fillup_uniq_id;
	}
	public String getRefun_seq() {
		return refun_seq;
	}
	public void setRefun_seq(String refun_seq) {
		this.refun_seq = refun_seq;
	}
	public String getUpd_dt() {
		return upd_dt;
	}
	public void setUpd_dt(String upd_dt) {
		this.upd_dt = upd_dt;
	}
	public String getOrd_no() {
		return ord_no;
	}
	public void setOrd_no(String ord_no) {
		this.ord_no = ord_no;
	}
	public String getCash_use_uniq_id() {
		return cash_use_uniq_id;
	}
	public void setCash_use_uniq_id(String cash_use_uniq_id) {
		this.cash_use_uniq_id = cash_use_uniq_id;
	}
	public String getAcnt_transf_uniq_id() {
		return acnt_transf_uniq_id;
	}
	public void setAcnt_transf_uniq_id(String acnt_transf_uniq_id) {
		this.acnt_transf_uniq_id = acnt_transf_uniq_id;
	}
	public String getOrd_seq() {
		return ord_seq;
	}
	public void setOrd_seq(String ord_seq) {
		this.ord_seq = ord_seq;
	}
	public String getMbr_id() {
		return mbr_id;
	}
	public void setMbr_id(String mbr_id) {
		this.mbr_id = mbr_id;
	}
	/**
	 * res_val_cash_use is stored as text like the other values. Nothing in this class updates it
	 * when amt changes.
	 */
	public String getRes_val_cash_use() {
		return res_val_cash_use;
	}
	public void setRes_val_cash_use(String res_val_cash_use) {
		this.res_val_cash_use = res_val_cash_use;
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
