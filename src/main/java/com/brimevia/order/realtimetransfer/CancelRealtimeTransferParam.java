package com.brimevia.order.realtimetransfer;

/**
 * 실시간 이체 취소 파라메타
 * 
 */
public class CancelRealtimeTransferParam {

	private String	approvalNumber	= null;
	private String	cancelMessage	= "";
	private String	approvalDate	= null;
	private String	approvalTime	= null;
	private String	accountType		= null;
	
	/**
     * 주문정보 (주문시에 최초 발급 받은 값, 전송만 하면됨)
     */
    private String pocId = null;


	/**
	 * 승인번호와 구분번호 파라메타
	 * 
	 * @param approvalNumber
	 * @param accountType
	 * @throws NullPointerException
	 */
	public CancelRealtimeTransferParam(final String approvalNumber, final String accountType) throws NullPointerException {
		if (approvalNumber == null || approvalNumber.length() == 0) {
			throw new NullPointerException("Approval Number is Null Value");
		}

		if (accountType == null || accountType.length() == 0) {
			throw new NullPointerException("AccountType is Null Value");
		}
		this.approvalNumber = approvalNumber;
		this.accountType = accountType;
	}
	
	
    /**
     * @return pocId 값
     */
    public String getPocId() {
        return pocId;
    }


    /**
     * @param pocId 설정할 pocId
     */
    public void setPocId(String pocId) {
        this.pocId = pocId;
    }


	/**
	 * 승인일자를 반환한다.
	 * 
	 * @return
	 */
	public String getApprovalDate() {
		return approvalDate;
	}

	/**
	 * 승인날짜 (YYYYMMDD)
	 * 
	 * @param approvalDate
	 */
	public void setApprovalDate(String approvalDate) {
		this.approvalDate = approvalDate;
	}

	/**
	 * 승인시간
	 * 
	 * @return
	 */
	public String getApprovalTime() {
		return approvalTime;
	}

	/**
	 * 승인시간 (HHMMSS)
	 * 
	 * @param approvalTime
	 */
	public void setApprovalTime(String approvalTime) {
		this.approvalTime = approvalTime;
	}

	/**
	 * 취소관련 메세지
	 * 
	 * @return
	 */
	public String getCancelMessage() {
		return cancelMessage;
	}

	/**
	 * 취소를 요청한 사람의 정보, 관리자 아이디, ID, 비고 등 취소 사유외의 메시지
	 * 
	 * @param cancelMessage
	 */
	public void setCancelMessage(String cancelMessage) {
		this.cancelMessage = cancelMessage;
	}

	/**
	 * OTC 승인번호를 반환한다.
	 * 
	 * @return
	 */
	public String getApprovalNumber() {
		return approvalNumber;
	}

	/**
	 * 계좌구분(request:Y,new:N)
	 * 
	 * @return
	 */
	public String getAccountType() {
		return accountType;
	}
}
