/*
 * Builds the path to appconfig.properties at the classpath root, turning each "%20" in the
 * resource URL back into a space.
 */
package com.solsafen.function.common;

/**
 * 构建文件路径的工具方法类
 */
public class FilePathCreator {
	
	/**
	 * 获取 appconfig.properties 在硬盘上的绝对路径
	 */
	public static String getAppConfigFilePath() {
		String prefix = FilePathCreator.class.getResource("/").getPath().replaceAll("%20"," ");
		String path = prefix + "appconfig.properties";
		return path;
	}
}
