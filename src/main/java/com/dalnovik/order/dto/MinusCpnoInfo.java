/*
 * Holds the data of one approval line in a single mutable bean: order and product keys, the card
 * number to use, trade and approval dates and times, approval results and error codes, fee and
 * settlement amounts, and validity-period extension values. Callers fill it through setters and
 * read it back through getters. No method here checks, converts or links one field to another, so
 * every rule about which fields belong together lives with the callers. Every instance field
 * starts non-null, so until a field is set its getter returns an empty string, the fixed slp_cd
 * value or zero.
 */
package com.dalnovik.order.dto;

/**
 * There is only the implicit no-argument constructor, and equals and hashCode come from Object, so
 * two instances holding the same values are still unequal and a HashSet keeps both. Callers that
 * need to match by value compare key fields such as ord_no and ord_seq themselves.
 */
public class MinusCpnoInfo {
	
	/**
	 * This belongs to the class, not to an instance: every caller sees one shared value without
	 * needing an object, and it is neither copied into any field nor printed by toString. It is
	 * not final, so an assignment anywhere is seen by every later reader.
	 */
	public static String CONS_OCB_OPER_CD = "5170";
	
	/**
	 * String fields default to the empty string rather than null, so their getters can feed equals
	 * or length without a null check. That holds only until a caller passes null, because every
	 * setter stores whatever it is given.
	 */
	private String poc_id = "";//구매번호
	private String ord_no = "";//구매주문번호
	/**
	 * The sequence fields are text, so they sort and compare as strings, not numbers: compareTo
	 * puts "10" before "9" because '1' is less than '9'.
	 */
	private String ord_seq = "";//등록순번
	private String prod_id = "";//상품ID
	private String prod_seq = "";//요청순번
	private String cpno = "";//사용할 OCB카드번호
	private String cpn_prod_cd = "";//OCB포인트추출상품코드
	private String trace_no = "";
	private String minusCpn = "";
	private String aprv_no = "";//OCB승인번호
	private String cpn_prod_cpco_cd = "";//OCB 상품을 제공하고 사용자에게 교환해주는 제휴사코드
	/**
	 * This is the only String field with a non-empty default. A new instance already carries this
	 * value, so a caller that never calls setSlp_cd keeps it, and setting an empty string clears
	 * it.
	 */
	private String slp_cd = "11";//가맹점구분값(온라인 : 11)
	private String trc_no = "";//가맹점거래번호
	private String pluse_cpco_cd = "";//포인트적립제휴사코드(OCB포함)
	private String pluse_mcht_no = "";//포인트 적립처 가맹점정보
	private String pluse_nm = "";//포인트적립 처리자명
	private String deal_dy = "";//가맹점 거래일자
	private String deal_tm = "";//가맹점 거래시간(hh24miss)
	private String aprv_dy = "";//승인일자
	private String aprv_tm = "";//승인시간
	private String orgn_ord_no = "";//원거래일련번호,원승인거래시 채번된 OCB승인번호 
	/**
	 * This and the other amount and point fields below are kept as text, not numbers. Nothing here
	 * parses, rounds or range-checks them, so callers convert them and must handle the empty
	 * default before doing arithmetic.
	 */
	private String deal_amt = "";//OCB승인포인트금액	
	private String occr_pnt = "";
	private String orgn_deal_dy = "";//원거래일자,원승인 거래일자
	private String orgn_deal_aprvno = "";//원거래승인번호,OCB 포인트 차감시 필요한 정보
	private String msg = "";
	private String minus_aprv_proc_cd = "";//OCB 승인 처리 결과
	/**
	 * The fee and settlement amounts are independent fields. No method here sums them or checks
	 * them against deal_amt or purc_cost, so any total or balance is worked out by the caller.
	 */
	private String saleplc_issu_fee = "";//상품 판매처 발행 수수료금액
	private String saleplc_chrg_amt = "";//상품 판매처 충전을 위해 OCB에서 상품제공사에게 정산해주는 금액(100필요시 100)
	private String cpco_chrg_amt = "";//상품제공사에게 수기경비금액(100필요시 100)
	private String cpco_fee = "";//핀테크사에게 정산 지급해야하는 결제 수수료 금액
	private String pluse_chrg_amt = "";//OCB 가맹점에서(포인트 충전처) 포인트 충전을 위해 OCB에게 정산해 주는 금액(100필요시 100)
	private String pluse_fee = "";//OCB가맹점 결제수수료(100 필요시 100)
	private String sk_chrg_amt = "";//핀테크 결제수수료(100필요시 100)
	private String s_aprv_dt = "";//승인날짜
	/**
	 * The yes/no flags are plain strings too. Nothing here limits them to two values or ties them
	 * to the matching result or error code fields.
	 */
	private String aprv_proc_yn = "";//OCB 승인결과처리여부
	private String aprv_proc_typ_cd = ""; //OCB 승인 처리 유형
	private String aprv_err_cd = "";//OCB 승인처리 오류 코드.OCB승인처리 중 오류발생시 오류원인 
	private String mngr_aprv_proc_yn = "";
	private String mngr_aprv_proc_fg_cd = "";
	private String prod_barcd = "";//상품 바코드 번호
	private String purc_cost = "";//상품 구매 금액
	private String valid_fr_dy = "";//승인 처리 시작 일자
	private String valid_to_dy = "";//승인처리 종료일자
	private String mcht_sttlac_yn = "";//상품 제공사와 OCB간 정산계좌 여부
	private String par_exchco_id = "";
	private String cmpn_id = "";
	private String cmpn_send_seq = "";
	/**
	 * Date and time values in this class are plain strings in whatever layout the caller writes.
	 * Nothing here splits s_reg_dt into day and time, or checks it against deal_dy, deal_tm or the
	 * validity dates.
	 */
	private String s_reg_dt = "";//등록일시(YYYYMMDDHHMISS)
	private String send_seq = "";
	private String mcht_id = "";//관리자구분코드(OCB00057)
	private String bizm_no = "";//사업자번호(OCB 등록된 가맹점 사업자 번호)
	private String expr_sttlac_mm = "";//상품교환만기 시 정산대상월 CD(OCB00055)
	/**
	 * extend_tm is text like the amounts. Nothing here adds it to any date, so the caller sets the
	 * extended period start and end values independently of it.
	 */
	private String extend_tm = "";//연장일수
	private String extend_valid_period_fr_dd = "";//연장 후 유효기간 시작일자
	private String extend_valid_period_to_dd = "";//연장 후 유효기간 종료일자
	private String extend_cpn_amt = "";//연장 후 상품권금액
	private String orgn_cpn_rem_amt = "";//원상품 잔여금액
	private String orgn_sale_valid_period_fr_dd = "";//원판매 유효기간 시작일자
	private String orgn_sale_valid_period_to_dd = "";//원판매 유효기간 종료일자
	private String cpco_id = "";//상품교환 제휴사 ID
	private String unit_prod_knd_cd = "";//OCB15094
	private String qty_minus_cnt = "";
	private String exch_to_dy = "";//유효기간
	/**
	 * This is the only numeric field. As a primitive int it cannot be null, so zero stands both
	 * for an unset value and for a real zero, and a caller cannot tell them apart from this field
	 * alone.
	 */
	private int avlt_amt = 0;//OCB조회값
	
	
	public int getAvlt_amt() {
		return avlt_amt;
	}
	public void setAvlt_amt(int avlt_amt) {
		this.avlt_amt = avlt_amt;
	}
	public String getQty_minus_cnt() {
		return qty_minus_cnt;
	}
	public void setQty_minus_cnt(String qty_minus_cnt) {
		this.qty_minus_cnt = qty_minus_cnt;
	}
	public String getUnit_prod_knd_cd() {
		return unit_prod_knd_cd;
	}
	public void setUnit_prod_knd_cd(String unit_prod_knd_cd) {
		this.unit_prod_knd_cd = unit_prod_knd_cd;
	}
	/**
	 * minusCpn is the only camel-case field. Each getter and setter name is its field name with
	 * just the first letter capitalized, and bean introspection lowers that letter back. So
	 * getMinusCpn yields the property minusCpn, and getPoc_id yields poc_id with its underscore
	 * kept. Renaming a field without renaming its accessor pair breaks that match.
	 */
	public String getMinusCpn() {
		return minusCpn;
	}
	public void setMinusCpn(String minusCpn) {
		this.minusCpn = minusCpn;
	}
	public String getCpco_id() {
		return cpco_id;
	}
	public void setCpco_id(String cpco_id) {
		this.cpco_id = cpco_id;
	}
	public String getExpr_sttlac_mm() {
		return expr_sttlac_mm;
	}
	public void setExpr_sttlac_mm(String expr_sttlac_mm) {
		this.expr_sttlac_mm = expr_sttlac_mm;
	}
	public String getExtend_tm() {
		return extend_tm;
	}
	public void setExtend_tm(String extend_tm) {
		this.extend_tm = extend_tm;
	}
	public String getExtend_valid_period_fr_dd() {
		return extend_valid_period_fr_dd;
	}
	public void setExtend_valid_period_fr_dd(String extend_valid_period_fr_dd) {
		this.extend_valid_period_fr_dd = extend_valid_period_fr_dd;
	}
	public String getExtend_valid_period_to_dd() {
		return extend_valid_period_to_dd;
	}
	public void setExtend_valid_period_to_dd(String extend_valid_period_to_dd) {
		this.extend_valid_period_to_dd = extend_valid_period_to_dd;
	}
	public String getExtend_cpn_amt() {
		return extend_cpn_amt;
	}
	public void setExtend_cpn_amt(String extend_cpn_amt) {
		this.extend_cpn_amt = extend_cpn_amt;
	}
	public String getOrgn_cpn_rem_amt() {
		return orgn_cpn_rem_amt;
	}
	public void setOrgn_cpn_rem_amt(String orgn_cpn_rem_amt) {
		this.orgn_cpn_rem_amt = orgn_cpn_rem_amt;
	}
	public String getOrgn_sale_valid_period_fr_dd() {
		return orgn_sale_valid_period_fr_dd;
	}
	public void setOrgn_sale_valid_period_fr_dd(String orgn_sale_valid_period_fr_dd) {
		this.orgn_sale_valid_period_fr_dd = orgn_sale_valid_period_fr_dd;
	}
	public String getOrgn_sale_valid_period_to_dd() {
		return orgn_sale_valid_period_to_dd;
	}
	public void setOrgn_sale_valid_period_to_dd(String orgn_sale_valid_period_to_dd) {
		this.orgn_sale_valid_period_to_dd = orgn_sale_valid_period_to_dd;
	}
	

	public String getExch_to_dy() {
		return exch_to_dy;
	}
	public void setExch_to_dy(String exch_to_dy) {
		this.exch_to_dy = exch_to_dy;
	}

	public String getPoc_id() {
		return poc_id;
	}
	public void setPoc_id(String poc_id) {
		this.poc_id = poc_id;
	}
	public String getOrd_no() {
		return ord_no;
	}
	public void setOrd_no(String ord_no) {
		this.ord_no = ord_no;
	}
	public String getOrd_seq() {
		return ord_seq;
	}
	public void setOrd_seq(String ord_seq) {
		this.ord_seq = ord_seq;
	}
	public String getProd_id() {
		return prod_id;
	}
	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}
	public String getProd_seq() {
		return prod_seq;
	}
	public void setProd_seq(String prod_seq) {
		this.prod_seq = prod_seq;
	}
	public String getAprv_no() {
		return aprv_no;
	}
	public void setAprv_no(String aprv_no) {
		this.aprv_no = aprv_no;
	}
	public String getCpno() {
		return cpno;
	}
	public void setCpno(String cpno) {
		this.cpno = cpno;
	}
	public String getCpn_prod_cd() {
		return cpn_prod_cd;
	}
	public void setCpn_prod_cd(String cpn_prod_cd) {
		this.cpn_prod_cd = cpn_prod_cd;
	}
	public String getCpn_prod_cpco_cd() {
		return cpn_prod_cpco_cd;
	}
	public void setCpn_prod_cpco_cd(String cpn_prod_cpco_cd) {
		this.cpn_prod_cpco_cd = cpn_prod_cpco_cd;
	}
	public String getSlp_cd() {
		return slp_cd;
	}
	public void setSlp_cd(String slp_cd) {
		this.slp_cd = slp_cd;
	}
	public String getTrc_no() {
		return trc_no;
	}
	public void setTrc_no(String trc_no) {
		this.trc_no = trc_no;
	}
	public String getPluse_cpco_cd() {
		return pluse_cpco_cd;
	}
	public void setPluse_cpco_cd(String pluse_cpco_cd) {
		this.pluse_cpco_cd = pluse_cpco_cd;
	}
	public String getPluse_mcht_no() {
		return pluse_mcht_no;
	}
	public void setPluse_mcht_no(String pluse_mcht_no) {
		this.pluse_mcht_no = pluse_mcht_no;
	}
	public String getPluse_nm() {
		return pluse_nm;
	}
	public void setPluse_nm(String pluse_nm) {
		this.pluse_nm = pluse_nm;
	}
	public String getDeal_dy() {
		return deal_dy;
	}
	public void setDeal_dy(String deal_dy) {
		this.deal_dy = deal_dy;
	}
	public String getDeal_tm() {
		return deal_tm;
	}
	public void setDeal_tm(String deal_tm) {
		this.deal_tm = deal_tm;
	}
	public String getAprv_dy() {
		return aprv_dy;
	}
	public void setAprv_dy(String aprv_dy) {
		this.aprv_dy = aprv_dy;
	}
	public String getAprv_tm() {
		return aprv_tm;
	}
	public void setAprv_tm(String aprv_tm) {
		this.aprv_tm = aprv_tm;
	}
	public String getOrgn_ord_no() {
		return orgn_ord_no;
	}
	public void setOrgn_ord_no(String orgn_ord_no) {
		this.orgn_ord_no = orgn_ord_no;
	}
	public String getDeal_amt() {
		return deal_amt;
	}
	public void setDeal_amt(String deal_amt) {
		this.deal_amt = deal_amt;
	}
	public String getOccr_pnt() {
		return occr_pnt;
	}
	public void setOccr_pnt(String occr_pnt) {
		this.occr_pnt = occr_pnt;
	}
	public String getOrgn_deal_dy() {
		return orgn_deal_dy;
	}
	public void setOrgn_deal_dy(String orgn_deal_dy) {
		this.orgn_deal_dy = orgn_deal_dy;
	}
	public String getOrgn_deal_aprvno() {
		return orgn_deal_aprvno;
	}
	public void setOrgn_deal_aprvno(String orgn_deal_aprvno) {
		this.orgn_deal_aprvno = orgn_deal_aprvno;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMinus_aprv_proc_cd() {
		return minus_aprv_proc_cd;
	}
	public void setMinus_aprv_proc_cd(String minus_aprv_proc_cd) {
		this.minus_aprv_proc_cd = minus_aprv_proc_cd;
	}
	public String getSaleplc_issu_fee() {
		return saleplc_issu_fee;
	}
	public void setSaleplc_issu_fee(String saleplc_issu_fee) {
		this.saleplc_issu_fee = saleplc_issu_fee;
	}
	public String getSaleplc_chrg_amt() {
		return saleplc_chrg_amt;
	}
	public void setSaleplc_chrg_amt(String saleplc_chrg_amt) {
		this.saleplc_chrg_amt = saleplc_chrg_amt;
	}
	public String getCpco_chrg_amt() {
		return cpco_chrg_amt;
	}
	public void setCpco_chrg_amt(String cpco_chrg_amt) {
		this.cpco_chrg_amt = cpco_chrg_amt;
	}
	public String getCpco_fee() {
		return cpco_fee;
	}
	public void setCpco_fee(String cpco_fee) {
		this.cpco_fee = cpco_fee;
	}
	public String getPluse_chrg_amt() {
		return pluse_chrg_amt;
	}
	public void setPluse_chrg_amt(String pluse_chrg_amt) {
		this.pluse_chrg_amt = pluse_chrg_amt;
	}
	public String getPluse_fee() {
		return pluse_fee;
	}
	public void setPluse_fee(String pluse_fee) {
		this.pluse_fee = pluse_fee;
	}
	public String getSk_chrg_amt() {
		return sk_chrg_amt;
	}
	public void setSk_chrg_amt(String sk_chrg_amt) {
		this.sk_chrg_amt = sk_chrg_amt;
	}
	public String getS_aprv_dt() {
		return s_aprv_dt;
	}
	public void setS_aprv_dt(String s_aprv_dt) {
		this.s_aprv_dt = s_aprv_dt;
	}
	public String getAprv_proc_yn() {
		return aprv_proc_yn;
	}
	public void setAprv_proc_yn(String aprv_proc_yn) {
		this.aprv_proc_yn = aprv_proc_yn;
	}
	public String getAprv_proc_typ_cd() {
		return aprv_proc_typ_cd;
	}
	public void setAprv_proc_typ_cd(String aprv_proc_typ_cd) {
		this.aprv_proc_typ_cd = aprv_proc_typ_cd;
	}
	public String getAprv_err_cd() {
		return aprv_err_cd;
	}
	public void setAprv_err_cd(String aprv_err_cd) {
		this.aprv_err_cd = aprv_err_cd;
	}
	public String getMngr_aprv_proc_yn() {
		return mngr_aprv_proc_yn;
	}
	public void setMngr_aprv_proc_yn(String mngr_aprv_proc_yn) {
		this.mngr_aprv_proc_yn = mngr_aprv_proc_yn;
	}
	public String getMngr_aprv_proc_fg_cd() {
		return mngr_aprv_proc_fg_cd;
	}
	public void setMngr_aprv_proc_fg_cd(String mngr_aprv_proc_fg_cd) {
		this.mngr_aprv_proc_fg_cd = mngr_aprv_proc_fg_cd;
	}
	public String getProd_barcd() {
		return prod_barcd;
	}
	public void setProd_barcd(String prod_barcd) {
		this.prod_barcd = prod_barcd;
	}
	public String getPurc_cost() {
		return purc_cost;
	}
	public void setPurc_cost(String purc_cost) {
		this.purc_cost = purc_cost;
	}
	public String getValid_fr_dy() {
		return valid_fr_dy;
	}
	public void setValid_fr_dy(String valid_fr_dy) {
		this.valid_fr_dy = valid_fr_dy;
	}
	public String getValid_to_dy() {
		return valid_to_dy;
	}
	public void setValid_to_dy(String valid_to_dy) {
		this.valid_to_dy = valid_to_dy;
	}
	public String getMcht_sttlac_yn() {
		return mcht_sttlac_yn;
	}
	public void setMcht_sttlac_yn(String mcht_sttlac_yn) {
		this.mcht_sttlac_yn = mcht_sttlac_yn;
	}
	public String getPar_exchco_id() {
		return par_exchco_id;
	}
	public void setPar_exchco_id(String par_exchco_id) {
		this.par_exchco_id = par_exchco_id;
	}
	public String getCmpn_id() {
		return cmpn_id;
	}
	public void setCmpn_id(String cmpn_id) {
		this.cmpn_id = cmpn_id;
	}
	public String getCmpn_send_seq() {
		return cmpn_send_seq;
	}
	public void setCmpn_send_seq(String cmpn_send_seq) {
		this.cmpn_send_seq = cmpn_send_seq;
	}
	public String getS_reg_dt() {
		return s_reg_dt;
	}
	public void setS_reg_dt(String s_reg_dt) {
		this.s_reg_dt = s_reg_dt;
	}
	public String getSend_seq() {
		return send_seq;
	}
	public void setSend_seq(String send_seq) {
		this.send_seq = send_seq;
	}
	public String getMcht_id() {
		return mcht_id;
	}
	public void setMcht_id(String mcht_id) {
		this.mcht_id = mcht_id;
	}
	public String getBizm_no() {
		return bizm_no;
	}
	public void setBizm_no(String bizm_no) {
		this.bizm_no = bizm_no;
	}
	public String getTrace_no() {
		return trace_no;
	}
	public void setTrace_no(String trace_no) {
		this.trace_no = trace_no;
	}
	@Override
	public String toString() {
		// Built by string concatenation in a fixed order. An unset field prints nothing after its
		// equals sign, and a field set to null prints as null. Some fields are left out: minusCpn,
		// avlt_amt, cpco_id, unit_prod_knd_cd, qty_minus_cnt, exch_to_dy, expr_sttlac_mm, the five
		// extend_ fields, orgn_cpn_rem_amt, both orgn_sale_valid_period fields, and the static
		// code. A new field shows up here only if it is added by hand.
		return "MinusCpnoInfo [poc_id=" + poc_id + ", ord_no=" + ord_no + ", ord_seq=" + ord_seq + ", prod_id="
				+ prod_id + ", prod_seq=" + prod_seq + ", aprv_no=" + aprv_no + ", cpno=" + cpno + ", cpn_prod_cd="
				+ cpn_prod_cd + ", cpn_prod_cpco_cd=" + cpn_prod_cpco_cd + ", slp_cd=" + slp_cd + ", trc_no=" + trc_no
				+ ", pluse_cpco_cd=" + pluse_cpco_cd + ", pluse_mcht_no=" + pluse_mcht_no + ", pluse_nm=" + pluse_nm
				+ ", deal_dy=" + deal_dy + ", deal_tm=" + deal_tm + ", aprv_dy=" + aprv_dy + ", aprv_tm=" + aprv_tm
				+ ", orgn_ord_no=" + orgn_ord_no + ", deal_amt=" + deal_amt + ", occr_pnt=" + occr_pnt 
				+ ", orgn_deal_dy=" + orgn_deal_dy + ", orgn_deal_aprvno=" + orgn_deal_aprvno + ", msg=" + msg
				+ ", minus_aprv_proc_cd=" + minus_aprv_proc_cd + ", saleplc_issu_fee=" + saleplc_issu_fee
				+ ", saleplc_chrg_amt=" + saleplc_chrg_amt + ", cpco_chrg_amt=" + cpco_chrg_amt + ", cpco_fee="
				+ cpco_fee + ", pluse_chrg_amt=" + pluse_chrg_amt + ", pluse_fee=" + pluse_fee + ", sk_chrg_amt="
				+ sk_chrg_amt + ", s_aprv_dt=" + s_aprv_dt + ", aprv_proc_yn=" + aprv_proc_yn + ", aprv_proc_typ_cd="
				+ aprv_proc_typ_cd + ", aprv_err_cd=" + aprv_err_cd + ", mngr_aprv_proc_yn=" + mngr_aprv_proc_yn
				+ ", mngr_aprv_proc_fg_cd=" + mngr_aprv_proc_fg_cd + ", prod_barcd=" + prod_barcd + ", purc_cost="
				+ purc_cost + ", valid_fr_dy=" + valid_fr_dy + ", valid_to_dy=" + valid_to_dy + ", mcht_sttlac_yn="
				+ mcht_sttlac_yn + ", par_exchco_id=" + par_exchco_id + ", cmpn_id=" + cmpn_id + ", cmpn_send_seq="
				+ cmpn_send_seq + ", s_reg_dt=" + s_reg_dt + ", send_seq=" + send_seq + ", mcht_id=" + mcht_id
				+ ", bizm_no=" + bizm_no + ", trace_no=" + trace_no + "]";
	}
	
}
