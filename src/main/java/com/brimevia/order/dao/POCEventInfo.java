package com.brimevia.order.dao;

/**
 * Event row read by ProdOrderMng.getEventInfo.
 */
public class POCEventInfo {
	private String eventType = null; // 이벤트 유형

	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
}
