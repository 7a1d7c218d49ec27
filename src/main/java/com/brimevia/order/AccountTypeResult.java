/*
 * Holds the settlement outcome of one order as plain getter/setter pairs: sale point ID, order
 * number, payment type code, amount, date, approval number, PG approval day, and an error code and
 * message. No method checks or converts a value, and every field starts as null.
 */
package com.brimevia.order;

import java.util.Date;

public class AccountTypeResult implements IOrderParam {
    private String  POCID          = null;                          // POC ID
    private String  orderNumber    = null;                          // 주문 번호
    private String  accountType    = null;                          // 결제 구분 코드
    /**
     * An Integer rather than an int, so null means no amount was set; unboxing a null from
     * getAccountAmount into an int throws NullPointerException.
     */
    private Integer accountAmount  = null;                          // 결제 금액
    /**
     * The setter keeps, and the getter returns, the same Date object, so changing it through
     * either reference changes the value stored here.
     */
    private Date    accountDate    = null;                          // 결제 날짜
    private String  aprovalNumber  = null;                          // 승인 번호
    /**
     * Kept as a String, unlike accountDate, so no date parsing happens for it.
     */
    private String  PGAprovalDay   = null;                          // PG 승인 날짜
    private String  errorCode      = null;                          // 에러 코드
    private String  errorMessage   = null;                          // 에러 메시지

    public String getPOCID() {
        return POCID;
    }

    public void setPOCID(String pOCID) {
        POCID = pOCID;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public Integer getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(Integer accountAmount) {
        this.accountAmount = accountAmount;
    }

    public Date getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(Date accountDate) {
        this.accountDate = accountDate;
    }

    public String getAprovalNumber() {
        return aprovalNumber;
    }

    public void setAprovalNumber(String aprovalNumber) {
        this.aprovalNumber = aprovalNumber;
    }

    public String getPGAprovalDay() {
        return PGAprovalDay;
    }

    public void setPGAprovalDay(String pGAprovalDay) {
        PGAprovalDay = pGAprovalDay;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
