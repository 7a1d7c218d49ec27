// Stand-in for the OCB point client's answer (com.dalnovik.ocb.OCBResult): filled by the in-memory
// point server in OCBPointProcessWithNetty.
package com.dalnovik.ocb;

public class OCBResult {
	/** 1 on success, 0 on refusal. */
	private int isOk;
	private String resultCode;
	private String resultMsg;
	private String appovalNumber;
	private String appovalDate;
	private String appovalTime;
	private long availablePoint;
	private long accumulationPoint;
	private long dealOccurPoint;
	private String useAble;
	private String saveAble;

	OCBResult(boolean ok, String resultCode, String resultMsg) {
		this.isOk = ok ? 1 : 0;
		this.resultCode = resultCode;
		this.resultMsg = resultMsg;
	}

	void setApproval(String number, String date, String time) {
		this.appovalNumber = number;
		this.appovalDate = date;
		this.appovalTime = time;
	}

	void setPoints(long available, long accumulation, long dealOccur) {
		this.availablePoint = available;
		this.accumulationPoint = accumulation;
		this.dealOccurPoint = dealOccur;
	}

	void setAble(String useAble, String saveAble) {
		this.useAble = useAble;
		this.saveAble = saveAble;
	}

	public int getIsOk() {
		return isOk;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public String getAppovalNumber() {
		return appovalNumber;
	}

	public String getAppovalDate() {
		return appovalDate;
	}

	public String getAppovalTime() {
		return appovalTime;
	}

	public long getAvailablePoint() {
		return availablePoint;
	}

	public long getAccumulationPoint() {
		return accumulationPoint;
	}

	public long getDealOccurPoint() {
		return dealOccurPoint;
	}

	/** The ledger keeps a single point kind, so the second kind is always 0. */
	public long getAvailablePoint2() {
		return 0;
	}

	public long getAccumulationPoint2() {
		return 0;
	}

	public long getDealOccurPoint2() {
		return 0;
	}

	/** No product points and no fees are charged by the in-memory server. */
	public long getProductOccurPoint() {
		return 0;
	}

	public long getProductOccurPoint2() {
		return 0;
	}

	public long getFee() {
		return 0;
	}

	public long getFee2() {
		return 0;
	}

	public String getUseAble() {
		return useAble;
	}

	public String getSaveAble() {
		return saveAble;
	}
}
