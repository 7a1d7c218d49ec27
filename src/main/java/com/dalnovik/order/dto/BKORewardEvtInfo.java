/*
 * Carries one reward coupon record for an event: coupon ID, number and unique ID, event ID,
 * status, validity and approval periods, amounts, POC ID, immediate-issue flag and current time.
 * Every value is a String stored and returned exactly as given, with no parsing, defaults or
 * checks. Three public code constants sit beside the fields so callers can compare against one
 * shared definition.
 */
package com.dalnovik.order.dto;

public class BKORewardEvtInfo {
	/**
	 * Coupon-issue type codes and a validity-period type code shared as constants; the fields
	 * below are free strings, and this class never compares them against these values.
	 */
	public final static String IMMD_ISSU_DISCNT_CPN = "BGC01"; 	  //즉시발행
	public final static String REAL_TIME_DISCNT_CPN = "BGC02";    //실시간발행
	public final static String VALID_PERIOD_TYP_FR_TO  = "BAE01";
	
	private	String	discnt_cpn_id	;		//리워드 쿠폰 ID
	private	String	discnt_cpn_no	;		//리워드 쿠폰 번호
	private	String	reward_evt_id	;		//리워드 이벤트 ID
	private	String	sts_flag	;		    //상태
	private	String	valid_period_typ ;		//유효기간 구분
	/**
	 * Dates are kept as plain strings, so their format and the from-before-to order are whatever
	 * the caller supplies.
	 */
	private	String	valid_period_from ;  	//시작일
	private	String	valid_period_to	 ;      //만기일	
	/**
	 * amt and fg are Strings even though they hold amounts, so a caller must parse them before any
	 * arithmetic and handle null or non-numeric text itself.
	 */
	private	String	amt	 ;              	//적립	
	private	String	fg	 ;              	//차감
	private	String	aprv_sts ;              //승인상태	
	private	String	fr_dt ;              	//승인기간(from)	
	private	String	to_dt ;             	//승인기간(to)	
	/**
	 * Kept apart from discnt_cpn_id and discnt_cpn_no, so all three identifiers are set and read
	 * independently.
	 */
	private	String	discnt_cpn_uniq_id ;	//유니크 ID
	private	String	poc_id ;          		//POC_ID ID	
	private	String	discnt_cpn_immd_issu_flag ; //즉시발행여부
	private	String	now_date ; //현재 시간
	
	private String immd_cpn_no; //즉시발행쿠폰번호
	
	
	/**
	 * Leaves every field null until a setter fills it.
	 */
	public BKORewardEvtInfo() {
		super();
	}

	public String getImmd_cpn_no() {
		return immd_cpn_no;
	}

	public void setImmd_cpn_no(String immd_cpn_no) {
		this.immd_cpn_no = immd_cpn_no;
	}

	public String getValid_period_typ() {
		return valid_period_typ;
	}

	public void setValid_period_typ(String valid_period_typ) {
		this.valid_period_typ = valid_period_typ;
	}

	public String getNow_date() {
		return now_date;
	}

	public void setNow_date(String now_date) {
		this.now_date = now_date;
	}

	

	public String getDiscnt_cpn_immd_issu_flag() {
		return discnt_cpn_immd_issu_flag;
	}

	public void setDiscnt_cpn_immd_issu_flag(String discnt_cpn_immd_issu_flag) {
		this.discnt_cpn_immd_issu_flag = discnt_cpn_immd_issu_flag;
	}

	public String getDiscnt_cpn_id() {
		return discnt_cpn_id;
	}

	public void setDiscnt_cpn_id(String discnt_cpn_id) {
		this.discnt_cpn_id = discnt_cpn_id;
	}

	public String getDiscnt_cpn_no() {
		return discnt_cpn_no;
	}

	public void setDiscnt_cpn_no(String discnt_cpn_no) {
		this.discnt_cpn_no = discnt_cpn_no;
	}

	public String getReward_evt_id() {
		return reward_evt_id;
	}

	public void setReward_evt_id(String reward_evt_id) {
		this.reward_evt_id = reward_evt_id;
	}

	public String getSts_flag() {
		return sts_flag;
	}

	public void setSts_flag(String sts_flag) {
		this.sts_flag = sts_flag;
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

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getFg() {
		return fg;
	}

	public void setFg(String fg) {
		this.fg = fg;
	}

	public String getAprv_sts() {
		return aprv_sts;
	}

	public void setAprv_sts(String aprv_sts) {
		this.aprv_sts = aprv_sts;
	}

	public String getFr_dt() {
		return fr_dt;
	}

	public void setFr_dt(String fr_dt) {
		this.fr_dt = fr_dt;
	}

	public String getTo_dt() {
		return to_dt;
	}

	public void setTo_dt(String to_dt) {
		this.to_dt = to_dt;
	}

	public String getDiscnt_cpn_uniq_id() {
		return discnt_cpn_uniq_id;
	}

	public void setDiscnt_cpn_uniq_id(String discnt_cpn_uniq_id) {
		this.discnt_cpn_uniq_id = discnt_cpn_uniq_id;
	}

	public String getPoc_id() {
		return poc_id;
	}

	public void setPoc_id(String poc_id) {
		this.poc_id = poc_id;
	}


	
}
