package com.brimevia;

import java.io.File;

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

	private static void delete(File f)
	{
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				delete(c);
		f.delete();
	}
}
