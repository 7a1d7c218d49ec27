/*
 * Holds one product's sale limits within an event: daily and total sale quantities, per-person
 * daily and total purchase quantities, the sale window, price, send fee, quantity and audit
 * fields. Accessors use the underscore field names as they stand, for example getTgt_prod_id, and
 * each one stores or returns its value with no checks or conversion.
 */
package com.brimevia.order;

import java.util.Date;

public class EvtTgtProd {

	private String evtID = null;			// 행사ID 
	private String tgt_prod_id = null;	// 상품 ID 
	/**
	 * All quantities and amounts are long and default to 0, so an unfilled limit reads as zero,
	 * not as missing.
	 */
	private long dd_sale_qty = 0;			// 일별판매수량 
	private long tot_sale_qty = 0;		// 총판매수량 
	private long perprn_dd_purc_qty = 0;	// 개인별일일구매수량 
	private long evtidperprn_tot_purc_qty = 0;	// 개인별총 구매수량 
	/**
	 * fr_dt and to_dt stay null until set; nothing here checks that fr_dt comes before to_dt.
	 */
	private Date fr_dt = null;			// 판매시작일시 
	private Date to_dt = null;			// 판매종료일시 
	/**
	 * Kept as a free string; no value is checked or converted here.
	 */
	private String formal_yn = null;			// 정액권여부 
	/**
	 * Price and send fee are separate longs; this class never adds them together.
	 */
	private long s_sale_prc = 0;			// 판매가 
	private long s_send_fee = 0;			// 발송수수료 
	private long prod_cnt = 0;			// 수량 
	private String creator_id = null;		// 생성자 ID 
	private String updater_id = null;		// 수정자 ID 
	private Date create_tm = null;		// 생성일시 
	private Date update_tm = null;		// 수정일시 
	private String ins_mbr_id = null;		// 등록회원 ID 
	private String upd_mbr_id = null;		// 수정회원 ID
	
	public String getEvtID() {
		return evtID;
	}
	public void setEvtID(String evtID) {
		this.evtID = evtID;
	}
	public String getTgt_prod_id() {
		return tgt_prod_id;
	}
	public void setTgt_prod_id(String tgtProdId) {
		tgt_prod_id = tgtProdId;
	}
	public long getDd_sale_qty() {
		return dd_sale_qty;
	}
	public void setDd_sale_qty(long ddSaleQty) {
		dd_sale_qty = ddSaleQty;
	}
	public long getTot_sale_qty() {
		return tot_sale_qty;
	}
	public void setTot_sale_qty(long totSaleQty) {
		tot_sale_qty = totSaleQty;
	}
	public long getPerprn_dd_purc_qty() {
		return perprn_dd_purc_qty;
	}
	public void setPerprn_dd_purc_qty(long perprnDdPurcQty) {
		perprn_dd_purc_qty = perprnDdPurcQty;
	}
	public long getEvtidperprn_tot_purc_qty() {
		return evtidperprn_tot_purc_qty;
	}
	public void setEvtidperprn_tot_purc_qty(long evtidperprnTotPurcQty) {
		evtidperprn_tot_purc_qty = evtidperprnTotPurcQty;
	}
	public Date getFr_dt() {
		return fr_dt;
	}
	/**
	 * Stores the caller's Date reference itself, so later changes to that Date show here.
	 */
	public void setFr_dt(Date frDt) {
		fr_dt = frDt;
	}
	/**
	 * Returns the stored Date itself rather than a copy.
	 */
	public Date getTo_dt() {
		return to_dt;
	}
	public void setTo_dt(Date toDt) {
		to_dt = toDt;
	}
	public String getFormal_yn() {
		return formal_yn;
	}
	public void setFormal_yn(String formalYn) {
		formal_yn = formalYn;
	}
	public long getS_sale_prc() {
		return s_sale_prc;
	}
	public void setS_sale_prc(long sSalePrc) {
		s_sale_prc = sSalePrc;
	}
	public long getS_send_fee() {
		return s_send_fee;
	}
	public void setS_send_fee(long sSendFee) {
		s_send_fee = sSendFee;
	}
	public long getProd_cnt() {
		return prod_cnt;
	}
	public void setProd_cnt(long prodCnt) {
		prod_cnt = prodCnt;
	}
	public String getCreator_id() {
		return creator_id;
	}
	public void setCreator_id(String creatorId) {
		creator_id = creatorId;
	}
	public String getUpdater_id() {
		return updater_id;
	}
	public void setUpdater_id(String updaterId) {
		updater_id = updaterId;
	}
	public Date getCreate_tm() {
		return create_tm;
	}
	public void setCreate_tm(Date createTm) {
		create_tm = createTm;
	}
	public Date getUpdate_tm() {
		return update_tm;
	}
	public void setUpdate_tm(Date updateTm) {
		update_tm = updateTm;
	}
	public String getIns_mbr_id() {
		return ins_mbr_id;
	}
	public void setIns_mbr_id(String insMbrId) {
		ins_mbr_id = insMbrId;
	}
	public String getUpd_mbr_id() {
		return upd_mbr_id;
	}
	public void setUpd_mbr_id(String updMbrId) {
		upd_mbr_id = updMbrId;
	}
			
}
