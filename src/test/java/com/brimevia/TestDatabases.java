package com.brimevia;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Gives the tests fresh BKO and POC databases (target/data, emptied once per test run, before the
 * first connection), the running stand-in servers and the shipped config folder.
 */
public final class TestDatabases
{
	private static boolean ready = false;

	private TestDatabases() {}

	/** Returns the config folder; the first call empties the data folder and starts the stand-ins. */
	public static synchronized String config()
	{
		if (!ready)
		{
			delete(new File("data"));
			com.brimevia.stub.StubServers.start();
			ready = true;
		}
		return System.getProperty("config.dir", "config");
	}

	/** First column of the first row the query gives, or null. */
	public static String value(SqlMapClient sql, String query) throws Exception
	{
		Connection conn = sql.getDataSource().getConnection();
		try
		{
			ResultSet rs = conn.createStatement().executeQuery(query);
			return rs.next() ? rs.getString(1) : null;
		}
		finally
		{
			conn.close();
		}
	}

	private static void delete(File f)
	{
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				delete(c);
		f.delete();
	}
}
