/*
 * Tracks how many receipts a receiver MDN has had for a product and account type, with daily and
 * monthly counters for each of the B2C, B2B and B2B2C channels. Each counter pairs by name with a
 * day or month key string. The constructor fills those keys with the current date, so a new object
 * starts as a zero tally for today and for this month.
 */
package com.brimevia.order.dao;

import com.brimevia.order.IReceiveLimit;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BKOReceiveCount implements IReceiveLimit{

	private String accountType			= null;
	private String receiveMDN			= null;
	private String productID			= null;
	
	/**
	 * All six counters start at 0. Each one matches, by its channel prefix, the OrderDay or
	 * OrderMonth key declared below.
	 */
	private int B2CPerDaily				= 0;  //일간
	private int B2CPerMonthly			= 0;  //월간
	private int B2BPerDaily				= 0;  //일간
	private int B2BPerMonthly			= 0;  //월간
	private int B2B2CPerDaily			= 0;  //일간
	private int B2B2CPerMonthly			= 0;  //월간
	
	
	/**
	 * Day keys hold yyyyMMdd text and month keys hold yyyyMM text while they keep the
	 * constructor's values. The setters accept any string.
	 */
	private String B2COrderDay			= null;
	private String B2COrderMonth		= null;
	private String B2BOrderDay			= null;
	private String B2BOrderMonth		= null;
	private String B2B2COrderDay		= null; 
	private String B2B2COrderMonth 		= null; 
	
	/**
	 * Stamps all three channels with the same day key and the same month key, taken in the JVM
	 * default time zone when the object is built. An object kept past midnight still carries the
	 * earlier keys until the setters change them. For example, one built at 23:59 on the last day
	 * of a month keeps that month's keys.
	 */
	public BKOReceiveCount() {
		SimpleDateFormat sdd			= new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdm			= new SimpleDateFormat("yyyyMM");
		String nowDate					= sdd.format(new Date());
		String nowMonth					= sdm.format(new Date());
		
		this.B2COrderDay				= nowDate;
		this.B2COrderMonth				= nowMonth;
		this.B2BOrderDay				= nowDate;
		this.B2BOrderMonth				= nowMonth;
		this.B2B2COrderDay				= nowDate;
		this.B2B2COrderMonth			= nowMonth;
	}
	
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public String getReceiveMDN() {
		return receiveMDN;
	}
	public void setReceiveMDN(String receiveMDN) {
		this.receiveMDN = receiveMDN;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public int getB2CPerDaily() {
		return B2CPerDaily;
	}
	public void setB2CPerDaily(int b2cPerDaily) {
		B2CPerDaily = b2cPerDaily;
	}
	public int getB2CPerMonthly() {
		return B2CPerMonthly;
	}
	public void setB2CPerMonthly(int b2cPerMonthly) {
		B2CPerMonthly = b2cPerMonthly;
	}
	public int getB2BPerDaily() {
		return B2BPerDaily;
	}
	public void setB2BPerDaily(int b2bPerDaily) {
		B2BPerDaily = b2bPerDaily;
	}
	public int getB2BPerMonthly() {
		return B2BPerMonthly;
	}
	public void setB2BPerMonthly(int b2bPerMonthly) {
		B2BPerMonthly = b2bPerMonthly;
	}
	public int getB2B2CPerDaily() {
		return B2B2CPerDaily;
	}
	public void setB2B2CPerDaily(int b2b2cPerDaily) {
		B2B2CPerDaily = b2b2cPerDaily;
	}
	public int getB2B2CPerMonthly() {
		return B2B2CPerMonthly;
	}
	public void setB2B2CPerMonthly(int b2b2cPerMonthly) {
		B2B2CPerMonthly = b2b2cPerMonthly;
	}
	public String getB2COrderDay() {
		return B2COrderDay;
	}
	public void setB2COrderDay(String b2cOrderDay) {
		B2COrderDay = b2cOrderDay;
	}
	public String getB2COrderMonth() {
		return B2COrderMonth;
	}
	public void setB2COrderMonth(String b2cOrderMonth) {
		B2COrderMonth = b2cOrderMonth;
	}
	public String getB2BOrderDay() {
		return B2BOrderDay;
	}
	public void setB2BOrderDay(String b2bOrderDay) {
		B2BOrderDay = b2bOrderDay;
	}
	public String getB2BOrderMonth() {
		return B2BOrderMonth;
	}
	public void setB2BOrderMonth(String b2bOrderMonth) {
		B2BOrderMonth = b2bOrderMonth;
	}
	public String getB2B2COrderDay() {
		return B2B2COrderDay;
	}
	public void setB2B2COrderDay(String b2b2cOrderDay) {
		B2B2COrderDay = b2b2cOrderDay;
	}
	public String getB2B2COrderMonth() {
		return B2B2COrderMonth;
	}
	public void setB2B2COrderMonth(String b2b2cOrderMonth) {
		B2B2COrderMonth = b2b2cOrderMonth;
	}
	
	
}
