/*
 * Builds two iBATIS SQL map clients from two classpath configs and hands them out through static
 * getters keyed by database name.
 */
package com.brimevia;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.IOException;

public class SqlMapClientManager
{
	private static SqlMapClientManager mine  = null;
	
	private static SqlMapClient scBko = null;
	private static SqlMapClient scPoc = null;
	
	public SqlMapClientManager()
	{
		// Once mine is set, later constructions skip rebuilding; a config that fails to load is
		// printed and leaves its client null.
		if (mine != null)
			return;
		try
		{
			scBko = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("sqlMapConfig.xml"));
		}
		catch (IOException ie)
		{
			ie.printStackTrace();
		}
		
		try
		{
			scPoc = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("sql-Map-Config.xml"));
		}
		catch (IOException ie)
		{
			ie.printStackTrace();
		}
	}
	
	public static SqlMapClientManager getInstance()
	{

		if (mine == null) mine = new SqlMapClientManager();
		return mine;
	}
	
	public static SqlMapClient getSqlMap()
	{
		return scBko;
	}
	public static SqlMapClient getSqlMap(String DbIns)
	{
		// Only "BKO" selects the BKO client; null or any other string, including "POC", returns
		// the POC client.
		if (DbIns != null && DbIns.equals(Constants.DB_BKO))					
			return scBko;
		return scPoc;
	}
	
}
