package com.solsafen.function.functionsupport.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 核心工具类，用于调用一些配置属性
 */
public class PropertiesUtil {

	/** 默认的配置文件位置 */
	private static final String LOCAL_CONFIG_LOCATION = "functionsupportconfig.properties";

	/**
	 * 从类路径下的属性文件中获取keyWord对应的值
	 * @param fileName 属性文件名
	 * @param keyWord 属性名
	 * @return 属性匹配的值
	 */
	public static String findPropertieValue(String fileName, String keyWord) {
		// The file is read again on every call and nothing is cached. Returns null when the file or
		// the key is absent or when loading throws IOException.
		Properties properties = new Properties();
		InputStream in = null;
		String propValue = null;
		// The file is resolved through the thread's context class loader.
		try {
			in = Thread.currentThread().getContextClassLoader().getResourceAsStream(fileName);
			if (in != null) {
				properties.load(in);
			}
			propValue = properties.getProperty(keyWord);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return propValue;
	}
	
	/**
	 * 查找组件默认的配置文件
	 * @param key 查找的属性名
	 * @return 对应的值
	 */
	public static String findLocalPropertieValue(String key) {
		return findPropertieValue(LOCAL_CONFIG_LOCATION, key);
	}

}
