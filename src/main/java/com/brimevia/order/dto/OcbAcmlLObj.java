/*
 * Mutable record of twenty values for one accumulation entry tied to a poc_id and ord_no, each
 * reached only through its getter and setter, with no validation or derived values. There is no
 * toString, so logging an instance prints just the default Object form.
 */
package com.brimevia.order.dto;

public class OcbAcmlLObj {
	private String poc_id;
	private String ord_no;
	/**
	 * acml_seq and s_pnt have no initializer, so, like the int fields set to 0 explicitly below,
	 * they read 0 until assigned.
	 */
	private int acml_seq;
	private String crd_no;
	private int s_pnt;
	private String ocb_aprvno;
	/**
	 * s_ocb_aprv_dy, aprv_dt and the deal and trnsf day and time pairs are all Strings with no
	 * parsing, so their format is whatever the caller or the mapped query supplies.
	 */
	private String s_ocb_aprv_dy;
	private String aprv_dt;
	private int cncl_yn = 0;
	private String orgn_aprvno;
	private String svc_fg_cd;
	private String deal_dy;
	private String deal_tm;
	private int acml_succ_yn = 0;
	private String trnsf_dy;
	private String trnsf_tm;
	/**
	 * save_amt, like s_pnt, is an int, so it holds at most 2147483647, and its setter applies no
	 * range check.
	 */
	private int save_amt = 0;
	/**
	 * These three start at an explicit null, which matches the implicit default of the other
	 * String fields, so an unset value is null either way.
	 */
	private String ocb_req_cd = null;
	private String nxmcht_id = null;
	private String ci = null;

	public String getCi() {
		return ci;
	}

	public void setCi(String ci) {
		this.ci = ci;
	}

	public String getNxmcht_id() {
		return nxmcht_id;
	}

	public void setNxmcht_id(String nxmcht_id) {
		this.nxmcht_id = nxmcht_id;
	}

	public String getPoc_id() {
		return poc_id;
	}

	public void setPoc_id(String pocId) {
		poc_id = pocId;
	}

	public String getOrd_no() {
		return ord_no;
	}

	public void setOrd_no(String ordNo) {
		ord_no = ordNo;
	}

	public int getAcml_seq() {
		return acml_seq;
	}

	public void setAcml_seq(int acmlSeq) {
		acml_seq = acmlSeq;
	}

	public String getCrd_no() {
		return crd_no;
	}

	public void setCrd_no(String crdNo) {
		crd_no = crdNo;
	}

	public int getS_pnt() {
		return s_pnt;
	}

	public void setS_pnt(int sPnt) {
		s_pnt = sPnt;
	}

	public String getOcb_aprvno() {
		return ocb_aprvno;
	}

	public void setOcb_aprvno(String ocbAprvno) {
		ocb_aprvno = ocbAprvno;
	}

	public String getS_ocb_aprv_dy() {
		return s_ocb_aprv_dy;
	}

	public void setS_ocb_aprv_dy(String sOcbAprvDy) {
		s_ocb_aprv_dy = sOcbAprvDy;
	}

	public String getAprv_dt() {
		return aprv_dt;
	}

	public void setAprv_dt(String aprvDt) {
		aprv_dt = aprvDt;
	}

	public int getCncl_yn() {
		return cncl_yn;
	}

	public void setCncl_yn(int cnclYn) {
		cncl_yn = cnclYn;
	}

	public String getOrgn_aprvno() {
		return orgn_aprvno;
	}

	public void setOrgn_aprvno(String orgnAprvno) {
		orgn_aprvno = orgnAprvno;
	}

	public String getSvc_fg_cd() {
		return svc_fg_cd;
	}

	public void setSvc_fg_cd(String svcFgCd) {
		svc_fg_cd = svcFgCd;
	}

	public String getDeal_dy() {
		return deal_dy;
	}

	public void setDeal_dy(String dealDy) {
		deal_dy = dealDy;
	}

	public String getDeal_tm() {
		return deal_tm;
	}

	public void setDeal_tm(String dealTm) {
		deal_tm = dealTm;
	}

	public int getAcml_succ_yn() {
		return acml_succ_yn;
	}

	public void setAcml_succ_yn(int acmlSuccYn) {
		acml_succ_yn = acmlSuccYn;
	}

	public String getTrnsf_dy() {
		return trnsf_dy;
	}

	public void setTrnsf_dy(String trnsfDy) {
		trnsf_dy = trnsfDy;
	}

	public String getTrnsf_tm() {
		return trnsf_tm;
	}

	public void setTrnsf_tm(String trnsfTm) {
		trnsf_tm = trnsfTm;
	}

	public int getSave_amt() {
		return save_amt;
	}

	public void setSave_amt(int saveAmt) {
		save_amt = saveAmt;
	}

	public String getOcb_req_cd() {
		return ocb_req_cd;
	}

	public void setOcb_req_cd(String ocbReqCd) {
		ocb_req_cd = ocbReqCd;
	}
}
