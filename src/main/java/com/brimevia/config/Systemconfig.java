/*
 * Serves named system settings from a database through a per-setting cache. Each typed getter
 * calls get, which returns the cached value unless that value is absent or due for reload; in that
 * case it queries through the caller's SqlMapClient and stores the result. The typed getters pass
 * the raw string and a default to ConvertUtil.convert. Each entry's reload rule comes from its
 * row's reload time in seconds.
 */
package com.brimevia.config;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 시스템설정관리
 */
public class Systemconfig extends BaseObject {
	private static final long serialVersionUID = 3976877926859291113L;
	private static Logger logger = Logger.getLogger(Systemconfig.class);
	public final static String SERVER_ISREAL = "server.isreal" ;
	public final static String INICIS_HOME_WINDOWS = "inicis.home.windows" ;
	public final static String INICIS_HOME = "inicis.home" ;
	public final static String INICIS_MID = "inicis.mid" ;
	public final static String CPBS_AMOUNT_DAYLIMIT = "cpbs.amount.daylimit";
	public final static String CPBS_AMOUNT_MONTHLIMIT = "cpbs.amount.monthlimit";
	
	
	/**
	 * Eager singleton created at class load; the constructor is private, so getInstance is the
	 * only way to reach it.
	 */
	private static Systemconfig systemconfig = new Systemconfig();
	private Systemconfig(){
		
	}
	public static Systemconfig getInstance(){
		return systemconfig;
	}
	/**
	 * Keyed by setting name; the synchronized wrapper serializes each single get or put, though
	 * two threads that miss at once can both query and store the same setting.
	 */
	private Map systemconfigMap = Collections.synchronizedMap(new HashMap());
	public String getString(String configname, SqlMapClient qrsql)
	{
		return getString(configname, "", qrsql) ;
	}
	public String getString(String configname,String defalutValue, SqlMapClient qrsql)
	{
		return ConvertUtil.convert(get(configname, qrsql), defalutValue);
	}
	
	public long getLong(String configname, SqlMapClient qrsql)
	{
		return getLong(configname, 0L, qrsql) ;
	}
	public long getLong(String configname,long defalutValue, SqlMapClient qrsql)
	{
		return ConvertUtil.convert(get(configname, qrsql), defalutValue);
	}
	public int getInt(String configname, SqlMapClient qrsql)
	{
		return getInt(configname, 0, qrsql) ;
	}
	public int getInt(String configname,int defalutValue, SqlMapClient qrsql)
	{
		return ConvertUtil.convert(get(configname, qrsql), defalutValue);
	}
	public boolean getBoolean(String configname, SqlMapClient qrsql)
	{
		return getBoolean(configname, false, qrsql) ;
	}
	public boolean getBoolean(String configname,boolean defalutValue, SqlMapClient qrsql)
	{
		return ConvertUtil.convert(get(configname, qrsql), defalutValue);
	}
	private String get(String configname, SqlMapClient qrsql)
	{
		Config config = (Config)systemconfigMap.get(ConvertUtil.convert(configname, ""));
		if(config== null || config.isReload())
		{
			// A missing row or a failed query gives null, which is stored too, so the next read
			// queries again.
			config=loadConfig(configname, qrsql);
			systemconfigMap.put(configname, config);
		}
		if(config==null){
			logger.warn("시스템 환경설정 "+configname+" = null 입니다. ");
			return null;
		}
		logger.debug(config.getConfigname()+"="+config.getConfigvalue()+" ["+config.loadtime+"]");
		return config.getConfigvalue();
	}
	private Config loadConfig(String configname, SqlMapClient qrsql)
	{
		Config config=null;
		SystemConfigInfo systemConfigInfo = null;
		try
		{
			systemConfigInfo = (SystemConfigInfo)qrsql.queryForObject("BKOSystemConfig.getSystemConfig",configname);
			if(systemConfigInfo != null)
			config = new Config(ConvertUtil.convert(systemConfigInfo.getSetNM(), ""),ConvertUtil.convert(systemConfigInfo.getSetProp(), ""),systemConfigInfo.getRRload());
			logger.debug("-----loadConfig ["+configname+"="+(config==null ? null : config.getConfigvalue())+"("+(config==null ? null : String.valueOf(config.getReloadtime()))+" sec)"+"]-----");
		}
		catch (Exception e)
		{
			// Any query error is logged with this object and becomes a null result instead of
			// reaching the caller.
			logger.error(this,e);
		}
		return config;
	}
	class Config
	{
		public Config(String configname, String configvalue, long reloadtime)
		{
			this.configname=configname;
			this.configvalue=configvalue;
			this.reloadtime=reloadtime;
			// The load time is stamped at construction, so each reload restarts the interval.
			this.loadtime=System.currentTimeMillis();
			
		}
		private String configname;
		private String configvalue;
		private long reloadtime;
		private long loadtime;
		public String getConfigname()
		{
			return configname;
		}		
		public String getConfigvalue()
		{
			return configvalue;
		}
		public long getReloadtime()
		{
			return reloadtime;
		}
		/**
		 * 재로드시간이 0이면 항상reload
		 * 재로드시간이 음수이면 reload안함
		 * 그 외에는 로드 후 경과시간이 재로드시간(초)보다 크면 reload
		 */
		public boolean isReload()
		{
			if(reloadtime<0)
				return false;
			if(reloadtime==0)
				return true;
			// Elapsed milliseconds are compared with seconds times 1000: with reloadtime 60, a
			// value loaded 61000 ms ago reloads, while one exactly 60000 ms old does not.
			if(((System.currentTimeMillis()-loadtime)>(reloadtime*1000L)))
				return true;
			return false;
		}
	}

}
