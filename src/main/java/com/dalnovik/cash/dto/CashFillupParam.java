/*
 * Carries the data for one cash fill-up request and its result between layers as a mutable bean:
 * callers fill the fields through setters, and later steps read them back through getters. The
 * class holds no logic beyond field access and a diagnostic toString, so nothing here checks the
 * fields marked as required, checks formats, or relates one field to another. Getter and setter
 * names keep the snake_case field names, except for the three camelCase account/bill fields. Code
 * that binds by JavaBeans property name sees mixed naming styles in this one type.
 */
package com.dalnovik.cash.dto;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every String field
 * null and amt at 0 until the setters are called.
 */
public class CashFillupParam {
	private String user_mng_no 	= null; //필수	무료사용자관리번호
	private String poc_id 			= null; //필수	제휴사ID
	private String sttl_typ_cd 	= null; //필수	결제수단코드
	/**
	 * Unlike the String fields, amt is a primitive int, so an amount that was never set cannot be
	 * told apart from an explicit 0, and it cannot hold a null. CashParam keeps the same amount as
	 * a String, so moving data between the two needs a conversion.
	 */
	private int amt; //필수	충전금액
	private String valid_period_from = null; //필수	유효기간(FROM)
	private String valid_period_to 	= null; //필수	유효기간(TO)
	private String sts_flag 				= null; //필수	상태플래그 N:일반/ C:취소
	private String sttl_uniq_id 		= null; //PG	결제고유ID + 충전금액
	private String fillup_typ 			= null; //PG	충전유형 PM:결제/ RF:환불/ ST:설치환불
	private String fillup_uniq_id 	= null; //PG	충전고유ID
	private String refun_seq 				= null; //PG	환불순번
	private String pg_aprvno 				= null; //PG	PG승인번호
	private String pg_aprv_dy 			= null; //PG	PG승인일시
	private String err_cd 					= null; //PG	오류코드
	private String err_msg 					= null; //PG	오류메시지
	private String cash_uniq_id 		= null; //화면용	예치금고유ID
	private String sttl_cncl_caus_cd = null; //JDF	결제취소원인코드
	private String cncl_expl 				= null; //JDF	취소설명
	private String cncl_msg 				= null; //JDF	취소메시지
	private String regr_id 					= null; //JDF	등록자ID
	private String s_reg_dy 				= null; //JDF	충전기간(시작일)
	private String s_cncl_dy 				= null; //JDF	취소기간(종료일)
	/**
	 * err and errm are a separate pair from err_cd and err_msg above. Setting one pair never
	 * changes the other, so code must read the pair that the producing step actually filled.
	 */
	private String err 							= null; //서비스용	오류코드
	private String errm 						= null; //서비스용	오류메세지
	/**
	 * ord_no is a plain field. Nothing in this class makes it unique or requires it to be present.
	 */
	private String ord_no 					= null; //PrimeKey
	
	private String cust_typ_cd 			= null; //비회원: "NM"
	private String pg_aprv_mobl 		= null; // PG 휴대폰번호 
	private String pg_cncl_yn				= null;	// PG 취소 / PG 취소 시 0
  /**
   * These three fields use camelCase, while the rest of the class uses snake_case. Their JavaBeans
   * property names are accountTyp, accountPrice and billString, not underscore forms.
   */
  private String accountTyp = null;
  private String accountPrice = null;
  private String billString = null;
  
  public String getAccountTyp() {
		return accountTyp;
	}
	public void setAccountTyp(String accountTyp) {
		this.accountTyp = accountTyp;
	}
	public String getAccountPrice() {
		return accountPrice;
	}
	public void setAccountPrice(String accountPrice) {
		this.accountPrice = accountPrice;
	}
	public String getBillString() {
		return billString;
	}
	public void setBillString(String billString) {
		this.billString = billString;
	}
	
	/**
	 * By JavaBeans rules, this accessor pair exposes a property named user_mng_no. Renaming the
	 * method changes the property name that any reflective binding depends on.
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
	public String getSttl_typ_cd() {
		return sttl_typ_cd;
	}
	public void setSttl_typ_cd(String sttl_typ_cd) {
		this.sttl_typ_cd = sttl_typ_cd;
	}
	/**
	 * Returns 0 when setAmt was never called, because int fields default to zero.
	 */
	public int getAmt() {
		return amt;
	}
	public void setAmt(int amt) {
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
	public String getPg_aprvno() {
		return pg_aprvno;
	}
	public void setPg_aprvno(String pg_aprvno) {
		this.pg_aprvno = pg_aprvno;
	}
	public String getPg_aprv_dy() {
		return pg_aprv_dy;
	}
	public void setPg_aprv_dy(String pg_aprv_dy) {
		this.pg_aprv_dy = pg_aprv_dy;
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
	public String getCash_uniq_id() {
		return cash_uniq_id;
	}
	public void setCash_uniq_id(String cash_uniq_id) {
		this.cash_uniq_id = cash_uniq_id;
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
	public String getCncl_msg() {
		return cncl_msg;
	}
	public void setCncl_msg(String cncl_msg) {
		this.cncl_msg = cncl_msg;
	}
	public String getRegr_id() {
		return regr_id;
	}
	public void setRegr_id(String regr_id) {
		this.regr_id = regr_id;
	}
	/**
	 * The property name is s_reg_dy, because the second character of S_reg_dy is not uppercase, so
	 * the first letter is lowercased.
	 */
	public String getS_reg_dy() {
		return s_reg_dy;
	}
	public void setS_reg_dy(String s_reg_dy) {
		this.s_reg_dy = s_reg_dy;
	}
	public String getS_cncl_dy() {
		return s_cncl_dy;
	}
	public void setS_cncl_dy(String s_cncl_dy) {
		this.s_cncl_dy = s_cncl_dy;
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
	public String getOrd_no() {
		return ord_no;
	}
	public void setOrd_no(String ord_no) {
		this.ord_no = ord_no;
	}
	
	public String getCust_typ_cd() {
		return cust_typ_cd;
	}
	public void setCust_typ_cd(String cust_typ_cd) {
		this.cust_typ_cd = cust_typ_cd;
	}
	
  public String getPg_aprv_mobl() {
		return pg_aprv_mobl;
	}
	public void setPg_aprv_mobl(String pg_aprv_mobl) {
		this.pg_aprv_mobl = pg_aprv_mobl;
	}
	
	public String getPg_cncl_yn() {
		return pg_cncl_yn;
	}
	public void setPg_cncl_yn(String pg_cncl_yn) {
		this.pg_cncl_yn = pg_cncl_yn;
	}
	
	/**
	 * Builds one bracketed line listing the fields from user_mng_no through pg_aprv_mobl, in
	 * declaration order. pg_cncl_yn, accountTyp, accountPrice and billString are not included, so
	 * logs built from this string do not show them.
	 */
	@Override
	public String toString() {
		// StringBuilder writes a null String as the text null. A fresh instance with only poc_id
		// set to A1 prints "CashFillupParam [user_mng_no=null, poc_id=A1, sttl_typ_cd=null, amt=0,
		// ...]". amt shows 0 rather than null because it is an int.
		return new StringBuilder()
				.append("CashFillupParam [user_mng_no=").append(user_mng_no)
				.append(", poc_id=").append(poc_id).append(", sttl_typ_cd=")
				.append(sttl_typ_cd).append(", amt=").append(amt)
				.append(", valid_period_from=").append(valid_period_from)
				.append(", valid_period_to=").append(valid_period_to)
				.append(", sts_flag=").append(sts_flag).append(", sttl_uniq_id=")
				.append(sttl_uniq_id).append(", fillup_typ=").append(fillup_typ)
				.append(", fillup_uniq_id=").append(fillup_uniq_id)
				.append(", refun_seq=").append(refun_seq).append(", pg_aprvno=")
				.append(pg_aprvno).append(", pg_aprv_dy=").append(pg_aprv_dy)
				.append(", err_cd=").append(err_cd).append(", err_msg=")
				.append(err_msg).append(", cash_uniq_id=")
				.append(cash_uniq_id).append(", sttl_cncl_caus_cd=")
				.append(sttl_cncl_caus_cd).append(", cncl_expl=")
				.append(cncl_expl).append(", cncl_msg=").append(cncl_msg)
				.append(", regr_id=").append(regr_id).append(", s_reg_dy=")
				.append(s_reg_dy).append(", s_cncl_dy=").append(s_cncl_dy)
				.append(", err=").append(err).append(", errm=").append(errm)
				.append(", ord_no=").append(ord_no).append(", cust_typ_cd=")
				.append(cust_typ_cd).append(", pg_aprv_mobl=")
				.append(pg_aprv_mobl).append("]").toString();
	}
	
}
