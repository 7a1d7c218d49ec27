/*
 * Holds one sale product's attributes as a mutable bean: identifiers, name and type codes, channel
 * and permission flags kept as strings, consumer and product prices, purchase and sale quantity
 * caps, exchange and sale periods, coupon display settings, and creator and updater IDs with
 * timestamps. Every setter stores its argument as given, with no validation, so nulls and
 * arbitrary codes pass straight through. The two product-ID properties are aliases, and setting
 * either one writes both fields. toString produces a bracketed name=value dump for logging.
 */
package com.brimevia.order;

import java.util.Date;

public class SaleProd {
	/**
	 * Aliased with prodID: setProdID and setProductID each assign both fields, so after either
	 * setter the two getters return the same value.
	 */
	private String productID = null;
	private String prodID = null;
	private String prodNM = null;
	/**
	 * Kind and type codes are opaque Strings, and this class does not interpret their values
	 * anywhere.
	 */
	private String saleProdKndCD = null;
	private String prodTypCD = null;
	/**
	 * The YN-suffixed fields are plain Strings; nothing in this class checks or converts them, so
	 * null, an empty string or any other code is kept exactly as given.
	 */
	private String b2bSaleYN = null;
	private String b2cSaleYN = null;
	private String b2eSaleYN = null;
	private String b2b2cSaleYN = null;
	private String prcDispYN = null;
	/**
	 * Prices are long and quantities are int; all default to 0, so an unset amount cannot be told
	 * apart from an explicit zero.
	 */
	private long consmrPrc = 0;
	private long prodPrc = 0;
	private String validProdYN = null;
	/**
	 * Exchange period counts are Strings, not numbers, so a count such as 30 has to be parsed by
	 * whoever reads it.
	 */
	private String exchPeriodDcnt = null;
	private String exchPeriodYmCnt = null;
	private String exchFrDy = null;
	private String exchToDy = null;
	/**
	 * Stored as int, but getMaxPurcQty returns long; the value is only widened, so it never
	 * exceeds the int range that setMaxPurcQty accepts.
	 */
	private int maxPurcQty = 0;
	private int minPurcQty = 0;
	private int byDDPurcPermQty = 0;
	private int byMMPurcPermQty = 0;
	private int prodPurcPermQty = 0;
	
	/**
	 * The three MaxSaleQty caps sit beside the three PurcPermQty values above; all six are
	 * independent ints, and nothing here cross-checks them.
	 */
	private int byDDMaxSaleQty = 0;
	private int byMMMaxSaleQty = 0;
	private int prodMaxSaleQty = 0;
	/**
	 * Date fields hold the caller's own Date objects; setters and getters pass references without
	 * copying, so mutating a supplied or returned Date changes this object.
	 */
	private Date saleValidFrDt = null;
	private Date saleValidToDt = null;
	private String pid = null;
	/**
	 * Follows the same int-stored, long-returned pattern as maxPurcQty.
	 */
	private int rcvrMaxCnt = 0;
	private String cpnIntgIssuYN = null;
	/**
	 * The field name keeps its underscore; the setter's parameter is exchcoNM, so the assignment
	 * needs no this qualifier.
	 */
	private String exchco_NM = null;
	private String exchplc = null;
	/**
	 * Kept as Strings; no parsing or format check happens here, unlike the Date-typed
	 * saleValidFrDt and saleValidToDt.
	 */
	private String saleFrTm = null;
	private String saleToTm = null;
	private String ordCnclPermYN = null;
	private String reSendPermYN = null;
	private String refunPermYN = null;
	private String decpImgSuppYN = null;
	private String stkYN = null;
	private String prodOfannItm = null;
	private String cpnDispNM = null;
	private String cpnPeriodDispMthdCD = null;
	private String cpnPropCD = null;
	/**
	 * creatorID/updaterID and insMbrID/updMbrID are separate pairs of fields, and setting one pair
	 * leaves the other untouched.
	 */
	private String creatorID = null;
	private String updaterID = null;
	/**
	 * The timestamps are java.util.Date and share the no-copy behaviour of saleValidFrDt.
	 */
	private Date createTm = null;
	private Date updateTm = null;
	private String insMbrID = null;
	private String updMbrID = null;
	private String preProdYN = null;
	private String sttlTypeCode = null;
	private String POC_ID = null;
	/**
	 * This field and the five salePosbl fields below have accessors but no entry in toString, so
	 * logs of this object never show them.
	 */
	private String byTMPurcPermYn = null;
	private String salePosblFrDy = null;
	private String salePosblToDy = null;
	private String salePosblFrTm = null;
	private String salePosblToTm = null;
	/**
	 * A String rather than an int like the other quantities, so callers must parse it before doing
	 * arithmetic; it is null when never set.
	 */
	private String salePosblQty = null;
	/**
	 * The getters and setters below are plain pass-throughs, except for the ID aliases and the
	 * int-to-long getters noted at their fields.
	 */
	public String getSalePosblFrDy() {
		return salePosblFrDy;
	}
	public void setSalePosblFrDy(String salePosblFrDy) {
		this.salePosblFrDy = salePosblFrDy;
	}
	public String getSalePosblToDy() {
		return salePosblToDy;
	}
	public void setSalePosblToDy(String salePosblToDy) {
		this.salePosblToDy = salePosblToDy;
	}
	public String getSalePosblFrTm() {
		return salePosblFrTm;
	}
	public void setSalePosblFrTm(String salePosblFrTm) {
		this.salePosblFrTm = salePosblFrTm;
	}
	public String getSalePosblToTm() {
		return salePosblToTm;
	}
	public void setSalePosblToTm(String salePosblToTm) {
		this.salePosblToTm = salePosblToTm;
	}
	public String getSalePosblQty() {
		return salePosblQty;
	}
	public void setSalePosblQty(String salePosblQty) {
		this.salePosblQty = salePosblQty;
	}
	public String getByTMPurcPermYn() {
		return byTMPurcPermYn;
	}
	public void setByTMPurcPermYn(String byTMPurcPermYn) {
		this.byTMPurcPermYn = byTMPurcPermYn;
	}
	public String getPOC_ID() {
		return POC_ID;
	}
	/**
	 * The parameter differs from the field only in case, which is why the assignment needs no this
	 * qualifier.
	 */
	public void setPOC_ID(String pOC_ID) {
		POC_ID = pOC_ID;
	}
	public String getProdID() {
		return prodID;
	}
	/**
	 * Also updates productID so the alias stays in step; a null argument clears both fields.
	 */
	public void setProdID(String prodID) {
		this.prodID = prodID;
		this.productID = prodID;
	}
	public String getProdNM() {
		return prodNM;
	}
	public void setProdNM(String prodNM) {
		this.prodNM = prodNM;
	}
	public String getSaleProdKndCD() {
		return saleProdKndCD;
	}
	public void setSaleProdKndCD(String saleProdKndCD) {
		this.saleProdKndCD = saleProdKndCD;
	}
	public String getProdTypCD() {
		return prodTypCD;
	}
	public void setProdTypCD(String prodTypCD) {
		this.prodTypCD = prodTypCD;
	}
	public String getB2bSaleYN() {
		return b2bSaleYN;
	}
	public void setB2bSaleYN(String b2bSaleYN) {
		this.b2bSaleYN = b2bSaleYN;
	}
	public String getB2cSaleYN() {
		return b2cSaleYN;
	}
	public void setB2cSaleYN(String b2cSaleYN) {
		this.b2cSaleYN = b2cSaleYN;
	}
	public String getB2eSaleYN() {
		return b2eSaleYN;
	}
	public void setB2eSaleYN(String b2eSaleYN) {
		this.b2eSaleYN = b2eSaleYN;
	}
	public String getB2b2cSaleYN() {
		return b2b2cSaleYN;
	}
	public void setB2b2cSaleYN(String b2b2cSaleYN) {
		this.b2b2cSaleYN = b2b2cSaleYN;
	}
	public String getPrcDispYN() {
		return prcDispYN;
	}
	public void setPrcDispYN(String prcDispYN) {
		this.prcDispYN = prcDispYN;
	}
	public long getConsmrPrc() {
		return consmrPrc;
	}
	public void setConsmrPrc(long consmrPrc) {
		this.consmrPrc = consmrPrc;
	}
	public long getProdPrc() {
		return prodPrc;
	}
	public void setProdPrc(long prodPrc) {
		this.prodPrc = prodPrc;
	}
	public String getValidProdYN() {
		return validProdYN;
	}
	public void setValidProdYN(String validProdYN) {
		this.validProdYN = validProdYN;
	}
	public String getExchPeriodDcnt() {
		return exchPeriodDcnt;
	}
	public void setExchPeriodDcnt(String exchPeriodDcnt) {
		this.exchPeriodDcnt = exchPeriodDcnt;
	}
	public String getExchPeriodYmCnt() {
		return exchPeriodYmCnt;
	}
	public void setExchPeriodYmCnt(String exchPeriodYmCnt) {
		this.exchPeriodYmCnt = exchPeriodYmCnt;
	}
	public String getExchFrDy() {
		return exchFrDy;
	}
	public void setExchFrDy(String exchFrDy) {
		this.exchFrDy = exchFrDy;
	}
	public String getExchToDy() {
		return exchToDy;
	}
	public void setExchToDy(String exchToDy) {
		this.exchToDy = exchToDy;
	}
	public long getMaxPurcQty() {
		return maxPurcQty;
	}
	/**
	 * Accepts int, so a long read back from getMaxPurcQty cannot be passed straight back without a
	 * cast.
	 */
	public void setMaxPurcQty(int maxPurcQty) {
		this.maxPurcQty = maxPurcQty;
	}
	public int getMinPurcQty() {
		return minPurcQty;
	}
	public void setMinPurcQty(int minPurcQty) {
		this.minPurcQty = minPurcQty;
	}
	public int getByDDPurcPermQty() {
		return byDDPurcPermQty;
	}
	public void setByDDPurcPermQty(int byDDPurcPermQty) {
		this.byDDPurcPermQty = byDDPurcPermQty;
	}
	public int getByMMPurcPermQty() {
		return byMMPurcPermQty;
	}
	public void setByMMPurcPermQty(int byMMPurcPermQty) {
		this.byMMPurcPermQty = byMMPurcPermQty;
	}
	public int getProdPurcPermQty() {
		return prodPurcPermQty;
	}
	public void setProdPurcPermQty(int prodPurcPermQty) {
		this.prodPurcPermQty = prodPurcPermQty;
	}
	public int getByDDMaxSaleQty() {
		return byDDMaxSaleQty;
	}
	public void setByDDMaxSaleQty(int byDDMaxSaleQty) {
		this.byDDMaxSaleQty = byDDMaxSaleQty;
	}
	public int getByMMMaxSaleQty() {
		return byMMMaxSaleQty;
	}
	public void setByMMMaxSaleQty(int byMMMaxSaleQty) {
		this.byMMMaxSaleQty = byMMMaxSaleQty;
	}
	public int getProdMaxSaleQty() {
		return prodMaxSaleQty;
	}
	public void setProdMaxSaleQty(int prodMaxSaleQty) {
		this.prodMaxSaleQty = prodMaxSaleQty;
	}
	public Date getSaleValidFrDt() {
		return saleValidFrDt;
	}
	public void setSaleValidFrDt(Date saleValidFrDt) {
		this.saleValidFrDt = saleValidFrDt;
	}
	public Date getSaleValidToDt() {
		return saleValidToDt;
	}
	public void setSaleValidToDt(Date saleValidToDt) {
		this.saleValidToDt = saleValidToDt;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	/**
	 * Returns the int field widened to long, matching getMaxPurcQty, while setRcvrMaxCnt still
	 * takes int.
	 */
	public long getRcvrMaxCnt() {
		return rcvrMaxCnt;
	}
	public void setRcvrMaxCnt(int rcvrMaxCnt) {
		this.rcvrMaxCnt = rcvrMaxCnt;
	}
	public String getCpnIntgIssuYN() {
		return cpnIntgIssuYN;
	}
	public void setCpnIntgIssuYN(String cpnIntgIssuYN) {
		this.cpnIntgIssuYN = cpnIntgIssuYN;
	}
	public String getExchco_NM() {
		return exchco_NM;
	}
	public void setExchco_NM(String exchcoNM) {
		exchco_NM = exchcoNM;
	}
	public String getExchplc() {
		return exchplc;
	}
	public void setExchplc(String exchplc) {
		this.exchplc = exchplc;
	}
	public String getSaleFrTm() {
		return saleFrTm;
	}
	public void setSaleFrTm(String saleFrTm) {
		this.saleFrTm = saleFrTm;
	}
	public String getSaleToTm() {
		return saleToTm;
	}
	public void setSaleToTm(String saleToTm) {
		this.saleToTm = saleToTm;
	}
	public String getOrdCnclPermYN() {
		return ordCnclPermYN;
	}
	public void setOrdCnclPermYN(String ordCnclPermYN) {
		this.ordCnclPermYN = ordCnclPermYN;
	}
	public String getReSendPermYN() {
		return reSendPermYN;
	}
	public void setReSendPermYN(String reSendPermYN) {
		this.reSendPermYN = reSendPermYN;
	}
	public String getRefunPermYN() {
		return refunPermYN;
	}
	public void setRefunPermYN(String refunPermYN) {
		this.refunPermYN = refunPermYN;
	}
	public String getDecpImgSuppYN() {
		return decpImgSuppYN;
	}
	public void setDecpImgSuppYN(String decpImgSuppYN) {
		this.decpImgSuppYN = decpImgSuppYN;
	}
	public String getStkYN() {
		return stkYN;
	}
	public void setStkYN(String stkYN) {
		this.stkYN = stkYN;
	}
	public String getProdOfannItm() {
		return prodOfannItm;
	}
	public void setProdOfannItm(String prodOfannItm) {
		this.prodOfannItm = prodOfannItm;
	}
	public String getCpnDispNM() {
		return cpnDispNM;
	}
	public void setCpnDispNM(String cpnDispNM) {
		this.cpnDispNM = cpnDispNM;
	}
	public String getCpnPeriodDispMthdCD() {
		return cpnPeriodDispMthdCD;
	}
	public void setCpnPeriodDispMthdCD(String cpnPeriodDispMthdCD) {
		this.cpnPeriodDispMthdCD = cpnPeriodDispMthdCD;
	}
	public String getCpnPropCD() {
		return cpnPropCD;
	}
	public void setCpnPropCD(String cpnPropCD) {
		this.cpnPropCD = cpnPropCD;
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
	public String getPreProdYN() {
		return preProdYN;
	}
	public void setPreProdYN(String preProdYN) {
		this.preProdYN = preProdYN;
	}
	public String getSttlTypeCode() {
		return sttlTypeCode;
	}
	public void setSttlTypeCode(String sttlTypeCode) {
		this.sttlTypeCode = sttlTypeCode;
	}
	
	
	
	
	public String getProductID() {
		return productID;
	}
	/**
	 * Mirrors setProdID: both ID fields receive the same value, so whichever setter runs last
	 * determines what both getters return.
	 */
	public void setProductID(String productID) {
		this.prodID = productID;
		this.productID = productID;
	}
	@Override
	public String toString() {
		// Appends each field as name=value in declaration order, with productID first and POC_ID
		// last; primitives print as plain numbers.
		StringBuilder builder = new StringBuilder();
		builder.append("SaleProd [productID=");
		builder.append(productID);
		builder.append(", prodID=");
		builder.append(prodID);
		builder.append(", prodNM=");
		builder.append(prodNM);
		builder.append(", saleProdKndCD=");
		builder.append(saleProdKndCD);
		builder.append(", prodTypCD=");
		builder.append(prodTypCD);
		builder.append(", b2bSaleYN=");
		builder.append(b2bSaleYN);
		builder.append(", b2cSaleYN=");
		builder.append(b2cSaleYN);
		builder.append(", b2eSaleYN=");
		builder.append(b2eSaleYN);
		builder.append(", b2b2cSaleYN=");
		builder.append(b2b2cSaleYN);
		builder.append(", prcDispYN=");
		builder.append(prcDispYN);
		builder.append(", consmrPrc=");
		builder.append(consmrPrc);
		builder.append(", prodPrc=");
		builder.append(prodPrc);
		builder.append(", validProdYN=");
		builder.append(validProdYN);
		builder.append(", exchPeriodDcnt=");
		builder.append(exchPeriodDcnt);
		builder.append(", exchPeriodYmCnt=");
		builder.append(exchPeriodYmCnt);
		builder.append(", exchFrDy=");
		builder.append(exchFrDy);
		builder.append(", exchToDy=");
		builder.append(exchToDy);
		builder.append(", maxPurcQty=");
		// Numeric fields print 0 when unset, so the output cannot show whether a quantity was ever
		// assigned.
		builder.append(maxPurcQty);
		builder.append(", minPurcQty=");
		builder.append(minPurcQty);
		builder.append(", byDDPurcPermQty=");
		builder.append(byDDPurcPermQty);
		builder.append(", byMMPurcPermQty=");
		builder.append(byMMPurcPermQty);
		builder.append(", prodPurcPermQty=");
		builder.append(prodPurcPermQty);
		builder.append(", byDDMaxSaleQty=");
		builder.append(byDDMaxSaleQty);
		builder.append(", byMMMaxSaleQty=");
		builder.append(byMMMaxSaleQty);
		builder.append(", prodMaxSaleQty=");
		builder.append(prodMaxSaleQty);
		// Dates are appended through their own toString, and a null reference in any field appends
		// the text null rather than throwing.
		builder.append(", saleValidFrDt=");
		builder.append(saleValidFrDt);
		builder.append(", saleValidToDt=");
		builder.append(saleValidToDt);
		builder.append(", pid=");
		builder.append(pid);
		builder.append(", rcvrMaxCnt=");
		builder.append(rcvrMaxCnt);
		builder.append(", cpnIntgIssuYN=");
		builder.append(cpnIntgIssuYN);
		builder.append(", exchco_NM=");
		builder.append(exchco_NM);
		builder.append(", exchplc=");
		builder.append(exchplc);
		builder.append(", saleFrTm=");
		builder.append(saleFrTm);
		builder.append(", saleToTm=");
		builder.append(saleToTm);
		builder.append(", ordCnclPermYN=");
		builder.append(ordCnclPermYN);
		builder.append(", reSendPermYN=");
		builder.append(reSendPermYN);
		builder.append(", refunPermYN=");
		builder.append(refunPermYN);
		builder.append(", decpImgSuppYN=");
		builder.append(decpImgSuppYN);
		builder.append(", stkYN=");
		builder.append(stkYN);
		builder.append(", prodOfannItm=");
		builder.append(prodOfannItm);
		builder.append(", cpnDispNM=");
		builder.append(cpnDispNM);
		builder.append(", cpnPeriodDispMthdCD=");
		builder.append(cpnPeriodDispMthdCD);
		builder.append(", cpnPropCD=");
		builder.append(cpnPropCD);
		builder.append(", creatorID=");
		builder.append(creatorID);
		builder.append(", updaterID=");
		builder.append(updaterID);
		builder.append(", createTm=");
		builder.append(createTm);
		builder.append(", updateTm=");
		builder.append(updateTm);
		builder.append(", insMbrID=");
		builder.append(insMbrID);
		builder.append(", updMbrID=");
		builder.append(updMbrID);
		builder.append(", preProdYN=");
		builder.append(preProdYN);
		builder.append(", sttlTypeCode=");
		builder.append(sttlTypeCode);
		// POC_ID is the last field printed; a field has to be appended before the closing bracket
		// to appear in this output.
		builder.append(", POC_ID=");
		builder.append(POC_ID);
		builder.append("]");
		return builder.toString();
	}
	
	
	

}
