/*
 * Loads one properties file from the classpath into a lazily created single shared instance and
 * hands out its values trimmed. getInstance builds and loads the instance on the first call only;
 * later calls return the same object.
 */
package com.dalnovik.refun;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesInfo {

	private Properties properties;

	private static PropertiesInfo cfgInfo;

	// 클래스패스 기준으로 읽어오는 설정 파일 경로
	private static String cfgFile = "/com/dalnovik/refun/config/properties";

	private PropertiesInfo() {
	}

	public static synchronized PropertiesInfo getInstance() {
		if (cfgInfo == null) {
			cfgInfo = new PropertiesInfo();
			// The boolean from init is ignored. If the resource is missing, getResourceAsStream
			// gives null and load throws, which is caught, so the instance keeps an empty
			// Properties and getProperty returns null.
			cfgInfo.init();
		}

		return cfgInfo;
	}

	private boolean init() {
		properties = new Properties();

		try {
			try (InputStream inputStream = getClass().getResourceAsStream(cfgFile)) {
				properties.load(inputStream);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A value of " abc " comes back as "abc", and a missing key gives null.
	 */
	public String getProperty(String keyName) {
		String value = properties.getProperty(keyName);
		if (value != null)
			return value.trim();
		else
			return null;
	}

	public static String getConfFileName() {
		return cfgFile;
	}

	/**
	 * Returns the live Properties object, whose values are untrimmed.
	 */
	public Properties getproperties() {
		return this.properties;
	}

}
