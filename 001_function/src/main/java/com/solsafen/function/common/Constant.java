package com.solsafen.function.common;

/**
 * 常用常量
 */
public class Constant {
	//jasig get user attributes 
	public static final String UNIQUEID = "edu.yale.its.tp.cas.client.filter.user";
	/***
	 * 登录后获取的Session唯一ID
	 */
	public static final String SESSION_UIDPID="uidpid";
	/***
	 * 登录后获取的用户真实信息
	 */
	public static final String SESSION_USERREALINFO="userRealInfo";
	
	/***
	 * SSO用户扩展信息
	 */
	public static final String SSO_USERINFO="client.user.attributes";
}
