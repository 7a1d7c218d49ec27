/*
 * Holds one product's sales tallies for a day, a month, a year and in total, each next to the base
 * date string of its period, along with the ordering user, POC type code and audit data. Every
 * field is private and reached only through getters and setters that store and return values
 * without checks or conversion. Counts start at zero and all other fields at null until set. The
 * class defines no toString, so printing an instance gives Object's default class-and-hash form
 * rather than its fields.
 */
package com.brimevia.order;

import java.util.Date;

//일 월 년 판매통계 관리
public class SaleProdSaleMng {
	private String prodOrdrID = null; // 상품 주문자 ID
	private String pocTypCD = null; // POC 타입 코드
	private String prodID = null; // 상품 ID
	/**
	 * The four sale counts are longs that their setters replace whole. No method here adds to them
	 * or clears them when the matching base date changes.
	 */
	private long perDDSaleCnt = 0; // 일 판매한 건수
	private long perMMSaleCnt = 0; // 월 판매한 건수
	private long perYRSaleCnt = 0; // 년 판매한 건수
	private long totSaleCnt = 0; // 총 판매한 건수
	private String perDDBasDy = null; // 일 기준 일자
	private String perMMBasYm = null; // 월 기준 년월
	private String perYRBasYr = null; // 년 기준 년도
	private String totBasDy = null; // 총 기준일자
	private String creatorID = null; // 생성자 ID
	private String updaterID = null; // 변경자 ID
	/**
	 * As with the other reference fields, the Date setters keep the passed object itself. A caller
	 * that later mutates that Date also changes this record.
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

	public long getPerDDSaleCnt() {
		return perDDSaleCnt;
	}

	public void setPerDDSaleCnt(long perDDSaleCnt) {
		this.perDDSaleCnt = perDDSaleCnt;
	}

	public long getPerMMSaleCnt() {
		return perMMSaleCnt;
	}

	public void setPerMMSaleCnt(long perMMSaleCnt) {
		this.perMMSaleCnt = perMMSaleCnt;
	}

	public long getPerYRSaleCnt() {
		return perYRSaleCnt;
	}

	public void setPerYRSaleCnt(long perYRSaleCnt) {
		this.perYRSaleCnt = perYRSaleCnt;
	}

	public long getTotSaleCnt() {
		return totSaleCnt;
	}

	public void setTotSaleCnt(long totSaleCnt) {
		this.totSaleCnt = totSaleCnt;
	}
}
