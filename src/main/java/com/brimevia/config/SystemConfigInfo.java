/*
 * Carries one system setting row, with its name, property value, description, unit and reload
 * interval, which Systemconfig reads after a BKOSystemConfig.getSystemConfig query.
 */
package com.brimevia.config;

public class SystemConfigInfo
{
	private String setNM					= null;	//시스템해당 Name
	private String setProp      	= null;	//시스템Property 해당Value
	private String setExpl				= null;	//시스템설명 해당 Value
	private String setUnit				= null;	//적용단위 Name
	/**
	 * Passed to Config as its reload time in seconds: 0 means reload on every read, and a negative
	 * value means never reload.
	 */
	private long rRload   	= 0;		//재읽기시간
	
	public long getRRload()
	{
		return rRload;
	}
	public void setRRload(long load)
	{
		rRload = load;
	}
	public String getSetExpl()
	{
		return setExpl;
	}
	public void setSetExpl(String setExpl)
	{
		this.setExpl = setExpl;
	}
	public String getSetNM()
	{
		return setNM;
	}
	public void setSetNM(String setNM)
	{
		this.setNM = setNM;
	}
	public String getSetProp()
	{
		return setProp;
	}
	public void setSetProp(String setProp)
	{
		this.setProp = setProp;
	}
	public String getSetUnit()
	{
		return setUnit;
	}
	public void setSetUnit(String setUnit)
	{
		this.setUnit = setUnit;
	}

}
