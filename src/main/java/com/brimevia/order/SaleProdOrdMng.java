/*
 * Holds one record of order counts for a product and ordering user, with separate tallies per day,
 * month, year and overall, each paired with the base date string its period refers to. All state
 * lives in private fields that plain getters and setters store and return unchanged, with no
 * validation or derivation. Strings and dates start null and counts start at zero, so an unset
 * object reports zero counts. Audit fields record who created or changed the record and when, and
 * toString renders every field for logging.
 */
package com.brimevia.order;

import java.util.Date;

//상품 주문 관리
public class SaleProdOrdMng {
	private String prodOrdrID = null; // 상품 주문자 ID
	private String pocTypCD = null; // POC 타입 코드
	private String prodID = null; // 상품 ID
	/**
	 * Each count is a long that its setter replaces outright. Nothing here increments a count or
	 * resets it when the matching base date changes, so keeping each count in step with its base
	 * date is up to the caller.
	 */
	private long perDDOrdCnt = 0; // 일 주문한 건수
	private long perMMOrdCnt = 0; // 월 주문한 건수
	private long perYROrdCnt = 0; // 년 주문한 건수
	private long totOrdCnt = 0; // 총 주문한 건수
	private String perDDBasDy = null; // 일 기준 일자
	private String perMMBasYm = null; // 월 기준 년월
	private String perYRBasYr = null; // 년 기준 년도
	private String totBasDy = null; // 총 기준일자
	private String creatorID = null; // 생성자 ID
	private String updaterID = null; // 변경자 ID
	/**
	 * The Date setters keep the caller's Date object itself, and the getters hand back that same
	 * object. Changing it outside this class therefore alters this record as well.
	 */
	private Date createTm = null; // 생성 시간
	private Date updateTm = null; // 변경 시간
	private String insMbrID = null; // 입력자 ID
	private String updMbrID = null; // 변경자 ID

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

	public String getProdID() {
		return prodID;
	}

	public void setProdID(String prodID) {
		this.prodID = prodID;
	}

	public long getPerDDOrdCnt() {
		return perDDOrdCnt;
	}

	public void setPerDDOrdCnt(long perDDOrdCnt) {
		this.perDDOrdCnt = perDDOrdCnt;
	}

	public long getPerMMOrdCnt() {
		return perMMOrdCnt;
	}

	public void setPerMMOrdCnt(long perMMOrdCnt) {
		this.perMMOrdCnt = perMMOrdCnt;
	}

	public long getPerYROrdCnt() {
		return perYROrdCnt;
	}

	public void setPerYROrdCnt(long perYROrdCnt) {
		this.perYROrdCnt = perYROrdCnt;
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

	public String getPerMMBasYm() {
		return perMMBasYm;
	}

	public void setPerMMBasYm(String perMMBasYm) {
		this.perMMBasYm = perMMBasYm;
	}

	public String getPerYRBasYr() {
		return perYRBasYr;
	}

	public void setPerYRBasYr(String perYRBasYr) {
		this.perYRBasYr = perYRBasYr;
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

	public Date getCreateTm() {
		return createTm;
	}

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
	
	
	/**
	 * Lists the fields alphabetically by name rather than in declaration order. Null fields print
	 * as "null" because StringBuilder.append renders a null reference that way, and the Date
	 * fields use Date's own toString format.
	 */
	public String toString() {
		StringBuilder info = new StringBuilder();
		info
		.append("SaleProdOrdMng [")
			.append("createTm=").append(createTm)
			.append(", creatorID=").append(creatorID)
			.append(", insMbrID=").append(insMbrID)
			.append(", perDDBasDy=").append(perDDBasDy)
			.append(", perDDOrdCnt=").append(perDDOrdCnt)
			.append(", perMMBasYm=").append(perMMBasYm)
			.append(", perMMOrdCnt=").append(perMMOrdCnt)
			.append(", perYRBasYr=").append(perYRBasYr)
			.append(", perYROrdCnt=").append(perYROrdCnt)
			.append(", pocTypCD=").append(pocTypCD)
			.append(", prodID=").append(prodID)
			.append(", prodOrdrID=").append(prodOrdrID)
			.append(", totBasDy=").append(totBasDy)
			.append(", totOrdCnt=").append(totOrdCnt)
			.append(", updMbrID=").append(updMbrID)
			.append(", updateTm=").append(updateTm)
			.append(", updaterID=").append(updaterID)
		.append("]");
		return info.toString();
	}
}
