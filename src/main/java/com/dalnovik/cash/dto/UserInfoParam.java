/*
 * Holds user and partner details for one order, plus an error pair, as a mutable bean. All
 * thirteen fields are Strings that start out null and are set only through setters. It does not
 * override toString, so logging an instance does not show its field values.
 */
package com.dalnovik.cash.dto;

public class UserInfoParam {
	private String user_mng_no = null;
	private String user_id = null;
	private String user_nm = null;
	/**
	 * The phone number is kept in three separate fields. Nothing here joins or checks them, so
	 * callers must combine them themselves.
	 */
	private String tel_m = null;
	private String tel_d = null;
	private String tel_n = null;
	private String email = null;
	private String poc_id = null;
	private String poc_nm = null;
	private String ord_no = null;
	private String ordr_mbr_id = null;
	/**
	 * err and errm are plain strings set by whatever step reports an error. The class does not
	 * clear them or tie them to any other field.
	 */
	private String err = null;
	private String errm = null;
	
	public String getUser_mng_no() {
		return user_mng_no;
	}
	public void setUser_mng_no(String user_mng_no) {
		this.user_mng_no = user_mng_no;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_nm() {
		return user_nm;
	}
	public void setUser_nm(String user_nm) {
		this.user_nm = user_nm;
	}
	public String getTel_m() {
		return tel_m;
	}
	public void setTel_m(String tel_m) {
		this.tel_m = tel_m;
	}
	public String getTel_d() {
		return tel_d;
	}
	public void setTel_d(String tel_d) {
		this.tel_d = tel_d;
	}
	public String getTel_n() {
		return tel_n;
	}
	public void setTel_n(String tel_n) {
		this.tel_n = tel_n;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPoc_id() {
		return poc_id;
	}
	public void setPoc_id(String poc_id) {
		this.poc_id = poc_id;
	}
	public String getPoc_nm() {
		return poc_nm;
	}
	public void setPoc_nm(String poc_nm) {
		this.poc_nm = poc_nm;
	}
	public String getOrd_no() {
		return ord_no;
	}
	public void setOrd_no(String ord_no) {
		this.ord_no = ord_no;
	}
	public String getOrdr_mbr_id() {
		return ordr_mbr_id;
	}
	public void setOrdr_mbr_id(String ordr_mbr_id) {
		this.ordr_mbr_id = ordr_mbr_id;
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
