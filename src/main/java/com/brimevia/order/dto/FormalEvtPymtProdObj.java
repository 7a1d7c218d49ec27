/*
 * Plain bean that SaleManagementDAO.getFormalEvtPymtProdList uses both as the parameter object for
 * its list query and as the element type of the list it returns; before querying, that method logs
 * evt_id, tgt_prod_id, evt_tgt_prod_sub, formal_yn and idlist from it.
 */
package com.brimevia.order.dto;

import java.util.List;

public class FormalEvtPymtProdObj {
	private String evt_id;
	private String tgt_prod_id;
	private String pymt_prod_id;
	private int prod_cnt;
	/**
	 * formal_yn is an int with no initializer, so an unset value reads 0, the same as pre_prod_yn
	 * and stk_yn, which are given 0 explicitly.
	 */
	private int formal_yn;
	/**
	 * Stays null until setIdlist is called, and the DAO's debug line then prints null for it.
	 */
	private List<String> idlist;
	/**
	 * The only String flag here, defaulting to "N" rather than to a number.
	 */
	private String evt_tgt_prod_sub = "N";
	private int pre_prod_yn = 0;
	private int stk_yn = 0;
	private int price = 0;
	private boolean subtractStock = false;

	public String getEvt_id() {
		return evt_id;
	}

	public void setEvt_id(String evtId) {
		evt_id = evtId;
	}

	public String getTgt_prod_id() {
		return tgt_prod_id;
	}

	public void setTgt_prod_id(String tgtProdId) {
		tgt_prod_id = tgtProdId;
	}

	public String getPymt_prod_id() {
		return pymt_prod_id;
	}

	public void setPymt_prod_id(String pymtProdId) {
		pymt_prod_id = pymtProdId;
	}

	public int getFormal_yn() {
		return formal_yn;
	}

	public void setFormal_yn(int formalYn) {
		formal_yn = formalYn;
	}

	public List<String> getIdlist() {
		return idlist;
	}

	public void setIdlist(List<String> idlist) {
		this.idlist = idlist;
	}

	public String getEvt_tgt_prod_sub() {
		return evt_tgt_prod_sub;
	}

	public void setEvt_tgt_prod_sub(String evtTgtProdSub) {
		evt_tgt_prod_sub = evtTgtProdSub;
	}

	public int getProd_cnt() {
		return prod_cnt;
	}

	public void setProd_cnt(int prodCnt) {
		prod_cnt = prodCnt;
	}

	public int getPre_prod_yn() {
		return pre_prod_yn;
	}

	public void setPre_prod_yn(int preProdYn) {
		pre_prod_yn = preProdYn;
	}

	public int getStk_yn() {
		return stk_yn;
	}

	public void setStk_yn(int stkYn) {
		stk_yn = stkYn;
	}

	public boolean isSubtractStock() {
		return subtractStock;
	}

	public void setSubtractStock(boolean subtractStock) {
		this.subtractStock = subtractStock;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}
