/*
 * Holds one shared string constant used as a session attribute key.
 */
package com.solsafen.function.educore.uitl;

public class Constants {
	/***
	 * 登录后的用户基本信息
	 */
	public static final String SESSION_USERINFO="app_init";
}
