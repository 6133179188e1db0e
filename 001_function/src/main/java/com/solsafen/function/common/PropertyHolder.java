/*
 * Loads a properties file from an absolute disk path into a plain string map through its one
 * static method; any failure to open or read the file is logged and returned as null instead of
 * thrown.
 */
package com.solsafen.function.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 读取硬盘上的属性文件
 */
public class PropertyHolder {
	private static Logger logger = Logger.getLogger(PropertyHolder.class);

	/**
	 * 读取绝对路径下的属性文件
	 * @param path 属性文件在硬盘上的绝对路径
	 * @return 属性名和值；文件无法读取时为null
	 */
	public static Map<String, String> getRootPathPropertyMap(String path) {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			properties.load(in);
		} catch (IOException e) {
			logger.error("无法读取配置文件 " + path, e);
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		// stringPropertyNames only yields entries whose key and value are both strings, so any
		// other entries in the Properties object are left out of the map.
		for (String name : properties.stringPropertyNames()) {
			map.put(name, properties.getProperty(name));
		}
		return map;
	}
}
