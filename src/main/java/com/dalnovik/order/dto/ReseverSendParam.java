package com.dalnovik.order.dto;

public class ReseverSendParam {
	
	private String userMngNo        ; //사용자 관리번호 
	private String pocId            ; //POC ID       
	private String rsvNo            ; //예약번호  
	private String sendDate         ; //발송일시   
	private String rsvType          ; //입점사 예약구분코드
	/**
	 * Preset to a status code so a param that is never given one still carries a value. Callers
	 * override it through the setter.
	 */
	private String rsvSendStsFlag = "IBB04"; //예약발송상태플래그
	/**
	 * Same as the reservation flag: preset so the field is never null unless a caller sets it to
	 * null.
	 */
	private String cashUseStsFlag = "BFB09"; //캐쉬사용상태플래그
	/**
	 * Starts as an empty string rather than null, so the getter and toString give "" when no cause
	 * is set.
	 */
	private String cnclErrCaus = ""; //취소및 미사용 원인
	/**
	 * Unlike the flags, the error fields have no default and stay null until set.
	 */
	private String errCode          ; //에러코드                                      
	private String errMsg           ; //에러메세지                                                   
	
	
	/**
	 * @return the cnclErrCaus
	 */
	public String getCnclErrCaus() {
		return cnclErrCaus;
	}
	/**
	 * @param cnclErrCaus the cnclErrCaus to set
	 */
	public void setCnclErrCaus(String cnclErrCaus) {
		this.cnclErrCaus = cnclErrCaus;
	}
	/**
	 * @return the rsvSendStsFlag
	 */
	public String getRsvSendStsFlag() {
		return rsvSendStsFlag;
	}
	/**
	 * @param rsvSendStsFlag the rsvSendStsFlag to set
	 */
	public void setRsvSendStsFlag(String rsvSendStsFlag) {
		this.rsvSendStsFlag = rsvSendStsFlag;
	}
	/**
	 * @return the cashUseStsFlag
	 */
	public String getCashUseStsFlag() {
		return cashUseStsFlag;
	}
	/**
	 * @param cashUseStsFlag the cashUseStsFlag to set
	 */
	public void setCashUseStsFlag(String cashUseStsFlag) {
		this.cashUseStsFlag = cashUseStsFlag;
	}
	/**
	 * @return the errCode
	 */
	public String getErrCode() {
		return errCode;
	}
	/**
	 * @param errCode the errCode to set
	 */
	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
	/**
	 * @return the errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}
	/**
	 * @param errMsg the errMsg to set
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	/**
	 * @return the userMngNo
	 */
	public String getUserMngNo() {
		return userMngNo;
	}
	/**
	 * @param userMngNo the userMngNo to set
	 */
	public void setUserMngNo(String userMngNo) {
		this.userMngNo = userMngNo;
	}
	/**
	 * @return the pocId
	 */
	public String getPocId() {
		return pocId;
	}
	/**
	 * @param pocId the pocId to set
	 */
	public void setPocId(String pocId) {
		this.pocId = pocId;
	}
	/**
	 * @return the rsvNo
	 */
	public String getRsvNo() {
		return rsvNo;
	}
	/**
	 * @param rsvNo the rsvNo to set
	 */
	public void setRsvNo(String rsvNo) {
		this.rsvNo = rsvNo;
	}
	/**
	 * @return the sendDate
	 */
	public String getSendDate() {
		return sendDate;
	}
	/**
	 * @param sendDate the sendDate to set
	 */
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}
	/**
	 * @return the rsvType
	 */
	public String getRsvType() {
		return rsvType;
	}
	/**
	 * @param rsvType the rsvType to set
	 */
	public void setRsvType(String rsvType) {
		this.rsvType = rsvType;
	}
	@Override
	public String toString() {
		// Prints every field, including unset ones as "null", so log lines keep the same layout.
		return "ReseverSendParam [userMngNo=" + userMngNo + ", pocId=" + pocId + ", rsvNo=" + rsvNo + ", sendDate="
				+ sendDate + ", rsvType=" + rsvType + ", rsvSendStsFlag=" + rsvSendStsFlag + ", cashUseStsFlag="
				+ cashUseStsFlag + ", cnclErrCaus=" + cnclErrCaus + ", errCode=" + errCode + ", errMsg=" + errMsg + "]";
	}
	
	


}
