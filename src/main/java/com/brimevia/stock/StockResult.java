package com.brimevia.stock;

/**
 * Code and message have no setters and are fixed at construction. Quantities, IDs and cause can be
 * changed later.
 */
public class StockResult implements IStockResult {

	/** 결과코드 */
	private int code = 0;
	/** 결과메세지 */
	private String message = null;
	/** 재고 수량  */
	private int qty = 0;
	/** 주문 수량 */
	private int orderQty = 0;
	/** 상품 ID */
	private String productID = null;
	/** 사은품 ID */
	private String eventID = null;
	/** 에러 객체 */
	private Throwable cause = null;

	/**
	 *
	 * @param code
	 * @param message
	 */
	public StockResult(int code, String message) {

		// Every other constructor chains to this one, so code and message are always set first.
		this.code = code;
		this.message = message;
	}

	/**
	 *
	 * @param code
	 * @param message
	 * @param cause
	 */
	public StockResult(int code, String message, Throwable cause) {

		this(code, message);

		this.cause = cause;
	}

	/**
	 *
	 * @param code
	 * @param message
	 * @param productID
	 * @throws NullPointerException
	 */
	public StockResult(int code, String message, String productID) throws NullPointerException {

		this(code, message);

		// A null or empty product ID aborts construction with NullPointerException.
		if (productID == null || productID.length() == 0) {

			throw new NullPointerException("Null Value Product ID");
		}

		this.productID = productID;
	}

	/**
	 *
	 * @param code
	 * @param message
	 * @param productID
	 * @param cause
	 * @throws NullPointerException
	 */
	public StockResult(int code, String message, String productID, Throwable cause) throws NullPointerException {

		// The product ID is checked before the cause is stored, so a bad ID throws regardless of
		// the cause.
		this(code, message, productID);

		this.cause = cause;
	}


	/**
	 *
	 * @param code
	 * @param message
	 * @param productID
	 * @param eventID
	 * @throws NullPointerException
	 */
	public StockResult(int code, String message, String productID, String eventID) throws NullPointerException {

		this(code, message, productID);

		// The product ID is validated before the event ID, so with both missing the message names
		// the product ID.
		if (eventID == null || eventID.length() == 0) {

			throw new NullPointerException("Null Value Event ID");
		}

		this.eventID = eventID;
	}

	/**
	 *
	 * @param code
	 * @param message
	 * @param productID
	 * @param eventID
	 * @param cause
	 * @throws NullPointerException
	 */
	public StockResult(int code, String message, String productID, String eventID, Throwable cause) throws NullPointerException {

		this(code, message, productID, eventID);

		this.cause = cause;
	}

	/**
	 * @param qty 설정할 qty
	 */
	public void setQty(int qty) {

		this.qty = qty;
	}

	/**
	 * @param orderQty 설정할 orderQty
	 */
	public void setOrderQty(int orderQty) {

		this.orderQty = orderQty;
	}

	/**
	 * @param productID 설정할 productID
	 */
	public void setProductID(String productID) throws NullPointerException {

		// The constructors without a product ID leave it null. This setter rejects null or empty
		// and then keeps the old value.
		if (productID == null || productID.length() == 0) {

			throw new NullPointerException("Null Value Product ID");
		}

		this.productID = productID;
	}

	/**
	 * @param eventID 설정할 eventID
	 */
	public void setEventID(String eventID) throws NullPointerException {

		if (eventID == null || eventID.length() == 0) {

			throw new NullPointerException("Null Value Event ID");
		}

		this.eventID = eventID;
	}

	/**
	 * (non-Javadoc)
	 * @see com.brimevia.stock.IStockResult#getCode()
	 */
	public int getCode() {

		return code;
	}

	/**
	 * (non-Javadoc)
	 * @see com.brimevia.stock.IStockResult#getEventID()
	 */
	public String getEventID() {

		return eventID;
	}

	/**
	 * (non-Javadoc)
	 * @see com.brimevia.stock.IStockResult#getMessage()
	 */
	public String getMessage() {

		return message;
	}

	/**
	 * (non-Javadoc)
	 * @see com.brimevia.stock.IStockResult#getOrderQTY()
	 */
	public int getOrderQTY() {

		return orderQty;
	}

	/**
	 * (non-Javadoc)
	 * @see com.brimevia.stock.IStockResult#getProductID()
	 */
	public String getProductID() {

		return productID;
	}

	/**
	 * (non-Javadoc)
	 * @see com.brimevia.stock.IStockResult#getQTY()
	 */
	public int getQTY() {

		return qty;
	}

	/**
	 * (non-Javadoc)
	 * @see com.brimevia.stock.IStockResult#getException()
	 */
	public Throwable getException() {
	
		return this.cause;
	}
	
	/**
	 * (non-Javadoc)
	 * @see com.brimevia.stock.IStockResult#setException()
	 */
	public void setException(Throwable cause) {
	
		// Replaces any cause given to the constructor. Null is accepted.
		this.cause = cause;
	}
	
	/**
	 * @return 결과 내용 문자열
	 */
	@Override
	public String toString() {
	
		// Null fields print as "null". The cause shows through its own toString, without a stack
		// trace.
		return "StockResult ["
				+ "cause=" + cause
				+ ", code=" + code
				+ ", eventID=" + eventID
				+ ", message=" + message
				+ ", orderQty=" + orderQty
				+ ", productID=" + productID
				+ ", qty=" + qty + "]";
	}
}
