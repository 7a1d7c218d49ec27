/*
 * Extends AccountResult with point balances and save/use flags, and turns the raw point text into
 * ints when it is set.
 */
package com.brimevia.order;

public class InqueryResult extends AccountResult implements IInqueryResult {
	private int avaiablePoint = 0;
	private int accumulationPoint = 0;
	
    private boolean saveAble = false;
    private boolean useAble = false;
    
    
    public boolean isSaveAble() {
		return saveAble;
	}
	public void setSaveAble(boolean saveAble) {
		this.saveAble = saveAble;
	}
	public boolean isUseAble() {
		return useAble;
	}
	public void setUseAble(boolean useAble) {
		this.useAble = useAble;
	}
	public int getAccumulationPoint() {
		return accumulationPoint;
	}
	/**
	 * Null, blank or unparseable text stores 0 instead of throwing. For example, "1500" stores
	 * 1500, but " 1500" is not trimmed before parseInt, so it fails and stores 0.
	 */
	public void setAccumulationPoint(String strPoint) {
		if(strPoint == null || strPoint.trim().length() == 0 || strPoint.equals("          ")) strPoint = "0";
		
		try {
			this.accumulationPoint = Integer.parseInt(strPoint);
		} catch(Exception e) {
			this.accumulationPoint = 0;
		}
	}
	public int getAvailablePoint() {
		return avaiablePoint;
	}
	/**
	 * Follows the same rule as setAccumulationPoint, so "abc" or null stores 0.
	 */
	public void setAvailablePoint(String strPoint) {
		if(strPoint == null || strPoint.trim().length() == 0 || strPoint.equals("          ")) strPoint = "0";
		
		try {
			this.avaiablePoint = Integer.parseInt(strPoint);
		} catch(Exception e) {
			this.avaiablePoint = 0;
		}
	}
	
	
}
