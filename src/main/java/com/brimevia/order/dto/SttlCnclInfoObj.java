/*
 * Carries the data of one payment cancellation as flat fields named after their columns, with one
 * getter and one setter per field. The cancel amount and the customer flag are ints that default
 * to 0, and every other field is a String that defaults to null. Setters store values as given,
 * with no check of format, range or consistency between fields.
 */
package com.brimevia.order.dto;

/**
 * 결제취소 정보 Object
 */
public class SttlCnclInfoObj {
	private String ord_no = null; // 주문번호
	private String poc_id = null; // POC ID
	private String sttl_typ_cd = null; // 결제유형코드
	private String sttl_cncl_caus_cd = null; // 결제취소사유코드
	private String cncl_expl = null; // 취소설명
	/**
	 * The cancel amount is an int starting at 0, so an amount never set reads as zero rather than
	 * as missing, and values are bounded by the int range.
	 */
	private int s_cncl_amt = 0; // 취소금액
	private String cncl_msg = null; // 취소메시지
	/**
	 * Despite the _yn suffix this flag is an int, not a String or boolean; a record whose flag was
	 * never set carries 0.
	 */
	private int cust_rgdty_yn = 0; // 고객귀책여부
	private String proc_mbr_id = null; // 처리자 ID
	private String ins_mbr_id = null; // 등록자 ID
	private String upd_mbr_id = null; // 수정자 ID
	/**
	 * The cancel approval number and date are only text holders; no setter checks their form, and
	 * the date field keeps whatever string it is given.
	 */
	private String cncl_aprvno = null; // 취소승인번호
	private String s_cncl_aprv_dy = null; // 취소승인일자
	/**
	 * The error code and message are set separately, and nothing ties them to each other or to the
	 * approval fields, so a record can hold both an approval number and an error.
	 */
	private String err_cd = null; // 에러코드
	private String err_msg = null; // 에러메시지

	public String getOrd_no() {
		return ord_no;
	}
	public void setOrd_no(String ord_no) {
		this.ord_no = ord_no;
	}
	public String getPoc_id() {
		return poc_id;
	}
	public void setPoc_id(String poc_id) {
		this.poc_id = poc_id;
	}
	public String getSttl_typ_cd() {
		return sttl_typ_cd;
	}
	public void setSttl_typ_cd(String sttl_typ_cd) {
		this.sttl_typ_cd = sttl_typ_cd;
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
	public int getS_cncl_amt() {
		return s_cncl_amt;
	}
	public void setS_cncl_amt(int s_cncl_amt) {
		this.s_cncl_amt = s_cncl_amt;
	}
	public String getCncl_msg() {
		return cncl_msg;
	}
	public void setCncl_msg(String cncl_msg) {
		this.cncl_msg = cncl_msg;
	}
	public int getCust_rgdty_yn() {
		return cust_rgdty_yn;
	}
	public void setCust_rgdty_yn(int cust_rgdty_yn) {
		this.cust_rgdty_yn = cust_rgdty_yn;
	}
	public String getProc_mbr_id() {
		return proc_mbr_id;
	}
	public void setProc_mbr_id(String proc_mbr_id) {
		this.proc_mbr_id = proc_mbr_id;
	}
	public String getIns_mbr_id() {
		return ins_mbr_id;
	}
	public void setIns_mbr_id(String ins_mbr_id) {
		this.ins_mbr_id = ins_mbr_id;
	}
	public String getUpd_mbr_id() {
		return upd_mbr_id;
	}
	public void setUpd_mbr_id(String upd_mbr_id) {
		this.upd_mbr_id = upd_mbr_id;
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
}
