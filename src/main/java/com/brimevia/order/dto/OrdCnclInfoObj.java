/*
 * Bean of seventeen values for one order cancellation: sixteen Strings and the int prod_seq, each
 * with a getter and setter. ord_seq is the only field with two setters, and one of them converts
 * an int to its decimal String, so reads always return a String. toString names every field in
 * alphabetical order, including exch_fr_dy and exch_to_dy, whose accessors come after it.
 */
package com.brimevia.order.dto;

/**
 * 주문취소 정보 Object
 */
public class OrdCnclInfoObj 
{

    private String ord_no;

    private String poc_id;

    private String evt_id;

    private String orgn_ord_no;
    
    private String ord_sts_cd;

    /**
     * updater_id and upd_mbr_id are separate fields: setting one leaves the other unchanged, and
     * toString prints both.
     */
    private String updater_id;

    private String s_ord_dy;

    /**
     * exch_to_dy and exch_fr_dy are free Strings, and nothing checks their format or that the from
     * day comes before the to day.
     */
    private String exch_to_dy;

    private String exch_fr_dy;

    /**
     * Stored as a String even when set from an int, and starts null, so an unset sequence prints
     * as null, not 0.
     */
    private String ord_seq = null;

    private String ord_l_proc_sts_cd;

    private String saleplc_knd_cd;
    
    private String cpno;
    
    private String cpno_proc_cd;
    
    private String upd_mbr_id;
    
    private String prod_id = null;

    /**
     * Unlike ord_seq, the product sequence is an int, so an unset value reads 0 rather than null.
     */
    private int prod_seq = 0;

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

	public String getUpdater_id() {
		return updater_id;
	}

	public void setUpdater_id(String updaterId) {
		updater_id = updaterId;
	}

	public String getOrd_seq() {
		return ord_seq;
	}

	public void setOrd_seq(String ordSeq) {
		ord_seq = ordSeq;
	}
	
	/**
	 * Int overload of the setter: setOrd_seq(3) stores "3". There is no matching int getter, so
	 * callers read the value back through getOrd_seq as a String.
	 */
	public void setOrd_seq(int ordSeq) {
		ord_seq = String.valueOf(ordSeq);
	}

	public String getOrd_l_proc_sts_cd() {
		return ord_l_proc_sts_cd;
	}

	public void setOrd_l_proc_sts_cd(String ordLProcStsCd) {
		ord_l_proc_sts_cd = ordLProcStsCd;
	}

	public String getOrgn_ord_no() {
		return orgn_ord_no;
	}

	public void setOrgn_ord_no(String orgnOrdNo) {
		orgn_ord_no = orgnOrdNo;
	}

	public String getUpd_mbr_id() {
		return upd_mbr_id;
	}

	public void setUpd_mbr_id(String updMbrId) {
		upd_mbr_id = updMbrId;
	}

	public String getS_ord_dy() {
		return s_ord_dy;
	}

	public void setS_ord_dy(String sOrdDy) {
		s_ord_dy = sOrdDy;
	}

	public String getProd_id() {
		return prod_id;
	}

	public void setProd_id(String prodId) {
		prod_id = prodId;
	}

	public int getProd_seq() {
		return prod_seq;
	}

	public void setProd_seq(int prodSeq) {
		prod_seq = prodSeq;
	}

	public String getCpno_proc_cd() {
		return cpno_proc_cd;
	}

	public void setCpno_proc_cd(String cpnoProcCd) {
		cpno_proc_cd = cpnoProcCd;
	}

	public String getSaleplc_knd_cd() {
		return saleplc_knd_cd;
	}

	public void setSaleplc_knd_cd(String saleplcKndCd) {
		saleplc_knd_cd = saleplcKndCd;
	}

	public String getCpno() {
		return cpno;
	}

	public void setCpno(String cpno) {
		this.cpno = cpno;
	}

	@Override
	public String toString() {
		// Fields appear sorted by name, not in declaration order, and StringBuilder appends any
		// null field as the text null.
		return new StringBuilder("OrdCnclInfoObj [").append("cpno=").append(
				cpno).append(", ").append("cpno_proc_cd=").append(cpno_proc_cd)
				.append(", ").append("evt_id=").append(evt_id).append(", ")
				.append("exch_fr_dy=").append(exch_fr_dy).append(", ").append(
						"exch_to_dy=").append(exch_to_dy).append(", ").append(
						"ord_l_proc_sts_cd=").append(ord_l_proc_sts_cd).append(
						", ").append("ord_no=").append(ord_no).append(", ")
				.append("ord_seq=").append(ord_seq).append(", ").append(
						"ord_sts_cd=").append(ord_sts_cd).append(", ")
				.append("orgn_ord_no=").append(orgn_ord_no).append(", ")
				.append("poc_id=").append(poc_id).append(", ").append(
						"prod_id=").append(prod_id).append(", ").append(
						"prod_seq=").append(prod_seq).append(", ").append(
						"s_ord_dy=").append(s_ord_dy).append(", ").append(
						"saleplc_knd_cd=").append(saleplc_knd_cd).append(", ")
				.append("upd_mbr_id=").append(upd_mbr_id).append(", ").append(
						"updater_id=").append(updater_id).append("]").toString();
	}

	/**
	 * exch_to_dy 반환
	 * @return exch_to_dy
	 */
	public String getExch_to_dy() {
		return exch_to_dy;
	}

	/**
	 * exch_to_dy 설정
	 * @param exchToDy 설정할 exch_to_dy
	 */
	public void setExch_to_dy(String exchToDy) {
		exch_to_dy = exchToDy;
	}

	/**
	 * exch_fr_dy 반환
	 * @return exch_fr_dy
	 */
	public String getExch_fr_dy() {
		return exch_fr_dy;
	}

	/**
	 * exch_fr_dy 설정
	 * @param exchFrDy 설정할 exch_fr_dy
	 */
	public void setExch_fr_dy(String exchFrDy) {
		exch_fr_dy = exchFrDy;
	}
}
