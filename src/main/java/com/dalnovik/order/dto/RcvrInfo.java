/*
 * Holds a recipient's phone number, member number and member ID together with an error code and
 * message. Each is a plain String field that starts as null and is read or written only through
 * its own getter and setter.
 */
package com.dalnovik.order.dto;

/**
 * 수신자 정보를 보관하기위한 객체
 *
 */
public class RcvrInfo {
	private String rcvrMDN  = null;      //수신자 전화번호  		
	private String rcvrMbrNo = null;     //수신자 회원번호  		
	private String rcvrMbrId = null;     //수신자 회원 ID		
	private String errCode	= null;      //에러 code   		
	private String errMsg	 = null;     //에러 메시지  		
	
	public String getRcvrMDN() {
		return rcvrMDN;
	}
	public void setRcvrMDN(String rcvrMDN) {
		this.rcvrMDN = rcvrMDN;
	}
	public String getRcvrMbrNo() {
		return rcvrMbrNo;
	}
	public void setRcvrMbrNo(String rcvrMbrNo) {
		this.rcvrMbrNo = rcvrMbrNo;
	}
	public String getRcvrMbrId() {
		return rcvrMbrId;
	}
	public void setRcvrMbrId(String rcvrMbrId) {
		this.rcvrMbrId = rcvrMbrId;
	}
	public String getErrCode() {
		return errCode;
	}
	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	/**
	 * The capitalised parameter name does not change which field is set: the argument is stored in
	 * errMsg.
	 */
	public void setErrMsg(String ErrMsg) {
		this.errMsg = ErrMsg;
	}
	
}
