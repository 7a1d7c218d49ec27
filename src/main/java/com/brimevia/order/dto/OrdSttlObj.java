/*
 * Bean of eighteen values for settling one order, carrying ord_no, poc_id and evt_id alongside
 * settlement, approval, error and ordr_ fields, all as Strings except ord_amt. Each value has one
 * getter and setter with no checks, and toString prints all eighteen in declaration order.
 */
package com.brimevia.order.dto;

/**
 * 주문정산 파라미터 Object
 */
public class OrdSttlObj {

    private String ord_no;

    private String poc_id;

    private String sttl_typ_cd;

    /**
     * s_sttl_amt holds the amount as a String while ord_amt is an int; the class never converts or
     * compares the two, so callers must parse one to relate them.
     */
    private String s_sttl_amt;

    /**
     * sttl_dt, pg_aprv_dy and s_ord_dy are Strings with no parsing, so their format comes entirely
     * from whoever sets them.
     */
    private String sttl_dt;

    private String pg_aprvno;

    private String pg_aprv_dy;

    /**
     * err_cd and err_msg start null, and nothing here sets them together, so one may be present
     * without the other.
     */
    private String err_cd;

    private String err_msg;

    private String ordr_mobl;

    private String ocb_card_no;
    
    private String ordr_mbr_id;

    /**
     * No initializer, so ord_amt is 0 until set, and as an int its largest value is 2147483647.
     */
    private int ord_amt;
    
    private String s_ord_dy;

    private String evt_id;
    
    private String ord_sts_cd;

    /**
     * ordr_cmn and ordr_mbr_no use this-qualified setters because their parameters share the field
     * names, while the other setters take camel-case parameters.
     */
    private String ordr_cmn;

    private String ordr_mbr_no;

	public String getOrd_no() {
		return ord_no;
	}

	public void setOrd_no(String ordNo) {
		ord_no = ordNo;
	}

	public String getPoc_id() {
		return poc_id;
	}

	public void setPoc_id(String pocId) {
		poc_id = pocId;
	}

	public String getSttl_typ_cd() {
		return sttl_typ_cd;
	}

	public void setSttl_typ_cd(String sttlTypCd) {
		sttl_typ_cd = sttlTypCd;
	}

	public String getS_sttl_amt() {
		return s_sttl_amt;
	}

	public void setS_sttl_amt(String sSttlAmt) {
		s_sttl_amt = sSttlAmt;
	}

	public String getSttl_dt() {
		return sttl_dt;
	}

	public void setSttl_dt(String sttlDt) {
		sttl_dt = sttlDt;
	}

	public String getPg_aprvno() {
		return pg_aprvno;
	}

	public void setPg_aprvno(String pgAprvno) {
		pg_aprvno = pgAprvno;
	}

	public String getPg_aprv_dy() {
		return pg_aprv_dy;
	}

	public void setPg_aprv_dy(String pgAprvDy) {
		pg_aprv_dy = pgAprvDy;
	}

	public String getErr_cd() {
		return err_cd;
	}

	public void setErr_cd(String errCd) {
		err_cd = errCd;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public void setErr_msg(String errMsg) {
		err_msg = errMsg;
	}

	public String getOrdr_mobl() {
		return ordr_mobl;
	}

	public void setOrdr_mobl(String ordrMobl) {
		ordr_mobl = ordrMobl;
	}

	public String getOcb_card_no() {
		return ocb_card_no;
	}

	public void setOcb_card_no(String ocbCardNo) {
		ocb_card_no = ocbCardNo;
	}

	public String getOrdr_mbr_id() {
		return ordr_mbr_id;
	}

	public void setOrdr_mbr_id(String ordrMbrId) {
		ordr_mbr_id = ordrMbrId;
	}

	public int getOrd_amt() {
		return ord_amt;
	}

	public void setOrd_amt(int ordAmt) {
		ord_amt = ordAmt;
	}

	public String getS_ord_dy() {
		return s_ord_dy;
	}

	public void setS_ord_dy(String sOrdDy) {
		s_ord_dy = sOrdDy;
	}

	public String getEvt_id() {
		return evt_id;
	}

	public void setEvt_id(String evtId) {
		evt_id = evtId;
	}

	public String getOrd_sts_cd() {
		return ord_sts_cd;
	}

	public void setOrd_sts_cd(String ordStsCd) {
		ord_sts_cd = ordStsCd;
	}

	public String getOrdr_cmn() {
		return ordr_cmn;
	}

	public void setOrdr_cmn(String ordr_cmn) {
		this.ordr_cmn = ordr_cmn;
	}

	public String getOrdr_mbr_no() {
		return ordr_mbr_no;
	}

	public void setOrdr_mbr_no(String ordr_mbr_no) {
		this.ordr_mbr_no = ordr_mbr_no;
	}

	@Override
	public String toString() {
		// StringBuilder prints null fields as the text null, and ord_amt prints 0 when unset, so
		// the output cannot tell an unset amount from a zero one.
		return new StringBuilder("OrdSttlObj [").append("ord_no=").append(
				ord_no).append(", ").append("poc_id=").append(poc_id).append(
				", ").append("sttl_typ_cd=").append(sttl_typ_cd).append(", ")
				.append("s_sttl_amt=").append(s_sttl_amt).append(", ").append(
						"sttl_dt=").append(sttl_dt).append(", ").append(
						"pg_aprvno=").append(pg_aprvno).append(", ").append(
						"pg_aprv_dy=").append(pg_aprv_dy).append(", ").append(
						"err_cd=").append(err_cd).append(", ").append(
						"err_msg=").append(err_msg).append(", ").append(
						"ordr_mobl=").append(ordr_mobl).append(", ").append(
						"ocb_card_no=").append(ocb_card_no).append(", ")
				.append("ordr_mbr_id=").append(ordr_mbr_id).append(", ")
				.append("ord_amt=").append(ord_amt).append(", ").append(
						"s_ord_dy=").append(s_ord_dy).append(", ").append(
						"evt_id=").append(evt_id).append(", ").append(
						"ord_sts_cd=").append(ord_sts_cd).append(", ").append(
						"ordr_cmn=").append(ordr_cmn).append(", ").append(
						"ordr_mbr_no=").append(ordr_mbr_no).append("]")
				.toString();
	}
}
