/*
 * Holds one row of order, order-line and coupon state for the refund flow. RefunDao returns lists
 * of it from getRefunOrdInfo, getSttlTypInfo and getPocMember. It also passes single instances as
 * statement parameters to updateRefunOrdSts, updateOrdLSts, updateOrdDetSts and
 * updateChangDiscntCpnSts. The class only stores values; no accessor checks or converts them.
 */
package com.dalnovik.refun.dto;

public class RefunOrdInfo {

	/**
	 * The code constants are plain strings whose prefixes follow the fields they describe: IAA for
	 * ord_sts_cd, IAB for ord_l_proc_sts_cd and IAC for cpno_proc_cd. Compare against them with
	 * equals, not ==, because values read from a query are separate String objects.
	 */
	public static final String ORD_STS_CD_SUCCESS 	   = "IAA02";	// 주문 결제 완료.
	public static final String ORD_STS_CD_SUCCESS_01   = "IAA04";	// IABxx 변동 있을단계.(결제완료,발급대기,발급중,발급완료)
	public static final String ORD_L_PROC_STS_CD_SUCCESS 	   = "IAB02";	// 발송처리요청 성공.
	public static final String ORD_L_PROC_STS_CD_SUCCESS_07 	   = "IAB07";	// 환불 완료.
	public static final String ORD_L_PROC_STS_CD_SUCCESS_08 	   = "IAB08";	// 반품 완료.
	
	public static final String CPNO_PROC_CD_SUCCESS_01   = "IAC01";	// 바코드 쿠폰 발송처리 완료.(발행중)
	public static final String CPNO_PROC_CD_SUCCESS_02   = "IAC02";	// 바코드 쿠폰 발송처리 완료.(발행완료)
	public static final String CPNO_PROC_CD_SUCCESS_03   = "IAC03";	// 바코드 쿠폰 실패
	public static final String CPNO_PROC_CD_SUCCESS_06   = "IAC06";	// 바코드 환불요청 정상 처리(발행완료)
	public static final String CPNO_PROC_CD_SUCCESS_07   = "IAC07";	// 바코드 환불요청 정상 처리(발행중)
	public static final String CPNO_PROC_CD_SUCCESS_08   = "IAC08";	// 바코드 환불요청 정상 처리
	
	/**
	 * iBATIS reaches these fields only through the accessors below, so renaming a getter or setter
	 * changes the property name the refund statements bind to.
	 */
	private String ord_sts_cd;
	private String ord_sts_nm;
	private String ord_l_proc_sts_cd;
	private String ord_l_sts_nm;
	private String prod_id;
	private String prod_refun_yn;
	private String exch_to_dy;
	private String now_date;
	private String cpno_proc_cd;
	private String sttl_typ_cd;
	private String sttl_typ_nm;
	private String ord_no;
	private String ord_seq;

	/**
	 * ordr_yn alone starts as an empty string, so getOrdr_yn returns "" rather than null until it
	 * is set, and a caller can call equals on it directly. Every other field, such as refun_yn,
	 * starts as null and needs a null check first.
	 */
	private String ordr_yn = "";
	private String refun_yn;
	private String valid_dy;
	
	
	public String getOrd_no() {
		return ord_no;
	}
	public void setOrd_no(String ord_no) {
		this.ord_no = ord_no;
	}
	public String getSttl_typ_cd() {
		return sttl_typ_cd;
	}
	public void setSttl_typ_cd(String sttl_typ_cd) {
		this.sttl_typ_cd = sttl_typ_cd;
	}
	public String getSttl_typ_nm() {
		return sttl_typ_nm;
	}
	public void setSttl_typ_nm(String sttl_typ_nm) {
		this.sttl_typ_nm = sttl_typ_nm;
	}
	public String getRefun_yn() {
		return refun_yn;
	}
	public void setRefun_yn(String refun_yn) {
		this.refun_yn = refun_yn;
	}
	public String getValid_dy() {
		return valid_dy;
	}
	public void setValid_dy(String valid_dy) {
		this.valid_dy = valid_dy;
	}
	public String getNow_date() {
		return now_date;
	}
	public void setNow_date(String now_date) {
		this.now_date = now_date;
	}
	public String getOrd_sts_cd() {
		return ord_sts_cd;
	}
	public void setOrd_sts_cd(String ord_sts_cd) {
		this.ord_sts_cd = ord_sts_cd;
	}
	public String getOrd_sts_nm() {
		return ord_sts_nm;
	}
	public void setOrd_sts_nm(String ord_sts_nm) {
		this.ord_sts_nm = ord_sts_nm;
	}
	public String getOrd_l_proc_sts_cd() {
		return ord_l_proc_sts_cd;
	}
	public void setOrd_l_proc_sts_cd(String ord_l_proc_sts_cd) {
		this.ord_l_proc_sts_cd = ord_l_proc_sts_cd;
	}
	public String getOrd_l_sts_nm() {
		return ord_l_sts_nm;
	}
	public void setOrd_l_sts_nm(String ord_l_sts_nm) {
		this.ord_l_sts_nm = ord_l_sts_nm;
	}
	public String getProd_id() {
		return prod_id;
	}
	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}
	public String getExch_to_dy() {
		return exch_to_dy;
	}
	public void setExch_to_dy(String exch_to_dy) {
		this.exch_to_dy = exch_to_dy;
	}
	public String getCpno_proc_cd() {
		return cpno_proc_cd;
	}
	public void setCpno_proc_cd(String cpno_proc_cd) {
		this.cpno_proc_cd = cpno_proc_cd;
	}
	public String getOrd_seq() {
		return ord_seq;
	}
	public void setOrd_seq(String ord_seq) {
		this.ord_seq = ord_seq;
	}
	public String getOrdr_yn() {
		return ordr_yn;
	}
	public void setOrdr_yn(String ordr_yn) {
		this.ordr_yn = ordr_yn;
	}
	public String getProd_refun_yn() {
		return prod_refun_yn;
	}
	public void setProd_refun_yn(String prod_refun_yn) {
		this.prod_refun_yn = prod_refun_yn;
	}
	
}
