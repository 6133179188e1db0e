package com.solsafen.function.functionsupport.util;

public class StringUtil {

	/**
	 * 使用字符串自带的substring()方法去掉一个String的最后一个字符
	 * @param str 原始String
	 * @return 去掉最后字符的String
	 */
	public String removeLastStr(String str) {
		// str must be non-null and non-empty. An empty string makes substring throw
		// StringIndexOutOfBoundsException.
		return str.substring(0, str.length()-1);
	}

	/**
	 * 使用StringBuffer的deleteCharAt()方法去掉最后一个字符，该方法返回deleteChar后的StringBuffer
	 * @param buffer 原始StringBuffer
	 * @return 去掉最后字符的StringBuffer
	 */
	public StringBuffer removeLastSBuffer(StringBuffer buffer) {
		// Changes and returns the same buffer. An empty buffer throws.
		return buffer.deleteCharAt(buffer.length() - 1);
	}
	/**
	 * 使用StringBuilder的deleteCharAt()方法去掉最后一个字符，该方法返回deleteChar后的StringBuilder
	 * @param sb 原始StringBuilder
	 * @return 去掉最后字符的StringBuilder
	 */
	public StringBuilder removeLastBuilder(StringBuilder sb) {
		return sb.deleteCharAt(sb.length() - 1);
	}
}
