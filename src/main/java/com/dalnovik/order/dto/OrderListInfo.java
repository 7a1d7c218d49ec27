package com.dalnovik.order.dto;

/**
 * Holds one order line's identifiers and processing status, all as strings. Every field starts
 * null and each setter stores its argument unchecked, so any getter can return null until set.
 */
public class OrderListInfo {
	private String  poc_id = null    	  ;
	private String  ord_no = null 		  ;
	private String  ord_seq = null	      ;
	private String  prod_id = null 	      ;
	private String  ord_l_proc_sts_cd = null ;
	/**
	 * Declared last, but its accessors come first below.
	 */
	private String  nx_mchnt_no = null       ;
	
	/**
	 * @return the nx_mchnt_no
	 */
	public String getNx_mchnt_no() {
		return nx_mchnt_no;
	}
	/**
	 * @param nx_mchnt_no the nx_mchnt_no to set
	 */
	public void setNx_mchnt_no(String nx_mchnt_no) {
		this.nx_mchnt_no = nx_mchnt_no;
	}
	/**
	 * @return the poc_id
	 */
	public String getPoc_id() {
		return poc_id;
	}
	/**
	 * @param poc_id the poc_id to set
	 */
	public void setPoc_id(String poc_id) {
		this.poc_id = poc_id;
	}
	/**
	 * @return the ord_no
	 */
	public String getOrd_no() {
		return ord_no;
	}
	/**
	 * @param ord_no the ord_no to set
	 */
	public void setOrd_no(String ord_no) {
		this.ord_no = ord_no;
	}
	/**
	 * @return the ord_seq
	 */
	public String getOrd_seq() {
		return ord_seq;
	}
	/**
	 * @param ord_seq the ord_seq to set
	 */
	public void setOrd_seq(String ord_seq) {
		this.ord_seq = ord_seq;
	}
	/**
	 * @return the prod_id
	 */
	public String getProd_id() {
		return prod_id;
	}
	/**
	 * @param prod_id the prod_id to set
	 */
	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}
	/**
	 * @return the ord_l_proc_sts_cd
	 */
	public String getOrd_l_proc_sts_cd() {
		return ord_l_proc_sts_cd;
	}
	/**
	 * @param ord_l_proc_sts_cd the ord_l_proc_sts_cd to set
	 */
	public void setOrd_l_proc_sts_cd(String ord_l_proc_sts_cd) {
		this.ord_l_proc_sts_cd = ord_l_proc_sts_cd;
	}
	

}
