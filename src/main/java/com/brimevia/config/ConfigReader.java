/*
 * Loads the XML properties file OrderConfig.properties from a given directory and the
 * AccountResources bundle once into static fields, which the static getters then read. getInstance
 * must run first, since before it config and resource are null.
 */
package com.brimevia.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public final class ConfigReader
{
	private static Properties 				config = null;
	private static ConfigReader             mine   = null;
	private static ResourceBundle			resource = null;
	
	private ConfigReader(String strPath) throws Exception
	{
		try
		{
			config = new Properties();
			FileInputStream fis = new FileInputStream(strPath + File.separator + "OrderConfig.properties");
			config.loadFromXML(fis);
			resource = ResourceBundle.getBundle("AccountResources", Locale.getDefault());
		}
		catch (IOException ioex)
		{
			// Rewraps the failure as a plain Exception carrying only the I/O error's message.
			throw new Exception(ioex.getMessage());
		}
		catch(MissingResourceException mre)
		{
			// 기본 Locale 리소스가 없으면 한국어 리소스 사용
			resource = ResourceBundle.getBundle("AccountResources", Locale.KOREAN);
		}
	}

	public static ConfigReader getInstance(String strPath) throws Exception
	{
		if (mine == null)
		{
			// The path matters only on the first call; later calls return the existing instance
			// whatever path they pass.
			mine = new ConfigReader(strPath);
		}
		return mine;
	}
	
	public static String getProperty(String strKey)
	{
		return config.getProperty(strKey);
	}
	
	public static String getResource(String strKey)
	{
		try
		{
			return resource.getString(strKey);
		}
		catch(MissingResourceException me)
		{
			// A missing key yields null instead of an exception.
			return null;
		}
	}

	
	
}
