package com.brimevia.order;

/**
 * Checked exception that carries a string error code. An int code is stored as its decimal text,
 * so 6100 becomes "6100".
 */
public class OrderException extends Exception {

	private static final long serialVersionUID = 245244160366411589L;

	public OrderException(String strCode, String strMsg) {
		super(strMsg);
		ERROR_CODE = strCode;
	}
	
	public OrderException(int nCode, String strMsg) {
		super(strMsg);
		ERROR_CODE = String.valueOf(nCode);
	}
	
	public OrderException(int nCode, String strMsg, Throwable cause) {
		super(strMsg, cause);
		ERROR_CODE = String.valueOf(nCode);
	}
	

	public OrderException(String strCode, String strMsg, Throwable cause) {
		super(strMsg, cause);
		ERROR_CODE = strCode;
	}

	public String getErrorCode() {
		return ERROR_CODE;
	}
	
	/**
	 * The detail code is independent of ERROR_CODE and stays 0 unless it is set here.
	 */
	public void setDetailErrorCode(int errorCode){
		ERROR_DETAIL = errorCode;
	}
	
	public int getDetailErrorCode(){
		return ERROR_DETAIL;
	}
	
	/* Error code (4 Digit )
	 * 
	 * 1 : Core System Error
	 * 2 : Infra System Error
	 * 3 : Configuration Error
	 * 4 : SQL Error
	 * 5 : DB Connection Error
	 * 6 : Application Data Error
	 * 				60xx : Parameter Validation Error
	 * 				61xx : User Information Error
	 * 				62xx : Duplicate Request Error
	 *				63xx : Check List Error
	 *				64xx : Trannsaction Contexet Error
	 *				65xx : Activity Error
	 *				66xx : Usecase Processor Error
	 * 7 : External Interface Error
	 * 8 : Local Policy Error
	 * 9 : Global Policy Error
	 * 
	 * */
	private String ERROR_CODE = null;
	private int ERROR_DETAIL = 0;
}
