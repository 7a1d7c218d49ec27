package com.brimevia.stock;

import java.util.Date;

/**
 * 이벤트 상태 정보
 * 
 * 
 */
public class EventInfo {
	private String eventID = null;
	private String eventName = null;
	private Date eventStartDate = null;
	private Date eventEndDate = null;
	private boolean isEnd = true;
	private boolean isStart = false;

	public EventInfo() {
	}

	public EventInfo(String eventID) throws NullPointerException {
		setEventID(eventID);
	}

	/**
	 * @return the eventID
	 */
	public String getEventID() {
		return eventID;
	}

	/**
	 * @param eventID
	 *            the eventID to set
	 */
	public void setEventID(String eventID) throws NullPointerException {
		if (eventID == null || eventID.length() == 0) {
			throw new NullPointerException("Null Value Event ID");
		}
		this.eventID = eventID;
	}

	/**
	 * @return the eventName
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * @param eventName
	 *            the eventName to set
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * @return the eventStartDate
	 */
	public Date getEventStartDate() {
		return eventStartDate;
	}

	/**
	 * @param eventStartDate
	 *            the eventStartDate to set
	 */
	public void setEventStartDate(Date eventStartDate) {
		this.eventStartDate = eventStartDate;
		if (eventStartDate.getTime() > (new Date().getTime())) {
			this.isStart = false;
		} else {
			this.isStart = true;
		}
	}

	/**
	 * @return the eventEndDate
	 */
	public Date getEventEndDate() {
		return eventEndDate;
	}

	/**
	 * @param eventEndDate
	 *            the eventEndDate to set
	 */
	public void setEventEndDate(Date eventEndDate) {
		this.eventEndDate = eventEndDate;
		if (eventEndDate.getTime() > (new Date().getTime())) {
			this.isEnd = false;
		} else {
			this.isEnd = true;
		}
	}

	public boolean isEnd() {
		return isEnd;
	}

	public boolean isStart() {
		return isStart;
	}

}
