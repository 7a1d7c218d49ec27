/*
 * Holds one event's order-count record for a product order: event and order IDs, a POC type code,
 * the target product, per-day and total order counts with the base dates they are counted from,
 * and audit fields for who created or changed the record and when. Every field is private and
 * reached only through its own getter and setter, which store or return the value as given with no
 * checks.
 */
package com.brimevia.order;

import java.util.Date;

public class EvtProdOrdMng {
	
	private String evtID = null;		// 행사ID 
	private String prodOrdrID = null;	// 상품주문ID 
	private String pocTypCD = null;		// 부정구매방지대상코드 
	private String tgtProdID = null;	// 대상상품ID
	/**
	 * Counts are long and start at 0, so a record never filled reads as zero orders rather than as
	 * missing.
	 */
	private long perDDOrdCnt = 0;		// Period일일주문수량 
	private long totOrdCnt = 0;			// 행사총 주문수량 
	/**
	 * Base dates are kept as strings, while createTm and updateTm are Date objects.
	 */
	private String perDDBasDy = null;	// Period일일준거일자 
	private String totBasDy = null;		// Period총준거일자 
	private String creatorID = null;	// 생성자ID 
	private String updaterID = null;	// 수정자ID 
	private Date createTm = null;		// 생성일시 
	private Date updateTm = null;		// 수정일시 
	private String insMbrID = null;		// 등록회원ID 
	private String updMbrID = null;		// 수정회원ID 
	
	public String getEvtID() {
		return evtID;
	}
	public void setEvtID(String evtID) {
		this.evtID = evtID;
	}
	public String getProdOrdrID() {
		return prodOrdrID;
	}
	public void setProdOrdrID(String prodOrdrID) {
		this.prodOrdrID = prodOrdrID;
	}
	public String getPocTypCD() {
		return pocTypCD;
	}
	public void setPocTypCD(String pocTypCD) {
		this.pocTypCD = pocTypCD;
	}
	public String getTgtProdID() {
		return tgtProdID;
	}
	public void setTgtProdID(String tgtProdID) {
		this.tgtProdID = tgtProdID;
	}
	public long getPerDDOrdCnt() {
		return perDDOrdCnt;
	}
	public void setPerDDOrdCnt(long perDDOrdCnt) {
		this.perDDOrdCnt = perDDOrdCnt;
	}
	public long getTotOrdCnt() {
		return totOrdCnt;
	}
	public void setTotOrdCnt(long totOrdCnt) {
		this.totOrdCnt = totOrdCnt;
	}
	public String getPerDDBasDy() {
		return perDDBasDy;
	}
	public void setPerDDBasDy(String perDDBasDy) {
		this.perDDBasDy = perDDBasDy;
	}
	public String getTotBasDy() {
		return totBasDy;
	}
	public void setTotBasDy(String totBasDy) {
		this.totBasDy = totBasDy;
	}
	public String getCreatorID() {
		return creatorID;
	}
	public void setCreatorID(String creatorID) {
		this.creatorID = creatorID;
	}
	public String getUpdaterID() {
		return updaterID;
	}
	public void setUpdaterID(String updaterID) {
		this.updaterID = updaterID;
	}
	/**
	 * Returns the stored Date itself, so changing it changes this record.
	 */
	public Date getCreateTm() {
		return createTm;
	}
	/**
	 * Keeps the caller's Date reference without copying it.
	 */
	public void setCreateTm(Date createTm) {
		this.createTm = createTm;
	}
	public Date getUpdateTm() {
		return updateTm;
	}
	public void setUpdateTm(Date updateTm) {
		this.updateTm = updateTm;
	}
	public String getInsMbrID() {
		return insMbrID;
	}
	public void setInsMbrID(String insMbrID) {
		this.insMbrID = insMbrID;
	}
	public String getUpdMbrID() {
		return updMbrID;
	}
	public void setUpdMbrID(String updMbrID) {
		this.updMbrID = updMbrID;
	}
}
