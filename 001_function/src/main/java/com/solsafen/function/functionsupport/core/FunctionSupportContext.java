/*
 * Static holder that, when the class loads, reads a fixed set of properties into one shared map
 * and exposes them through static getters. Each value comes from appconfig.properties first, with
 * the local configuration as the fallback. Some property names are built from earlier values, so
 * the order inside init matters. If PORTALSTAGE is missing, init throws, which makes class
 * initialization fail. The getters call toString on the stored value, so a key whose value ended
 * up null throws a NullPointerException.
 */
package com.solsafen.function.functionsupport.core;

import com.solsafen.function.functionsupport.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

public class FunctionSupportContext {

	/**
	 * 上下文
	 */
	private static Map<String, Object> context;

	/**
	 * 移动消息bean
	 */
	private static final String MESSAGE_BEAN_NAME_KEY = "MESSAGE_BEAN_NAME_KEY";

	/**
	 * 门户bean
	 */
	private static final String PORTAL_BEAN_NAME_KEY = "PORTAL_BEAN_NAME_KEY";

	/**
	 * oabean
	 */
	private static final String OA_BEAN_NAME_KEY = "OA_BEAN_NAME_KEY";

	/**
	 * 系统id
	 */
	private static final String SYSTEM_ID_KEY = "SYSTEM_ID_KEY";

	/**
	 * ssourl
	 */
	private static final String SSO_URL_KEY = "SSO_URL_KEY";

	static {
		// Runs once at class initialization; an exception here leaves the class unusable, and
		// later uses fail with NoClassDefFoundError.
		init();
	}

	/**
	 * A null or empty value from appconfig.properties triggers the local lookup; whatever that
	 * lookup returns, including null, is stored under contextKey.
	 */
	private static void putValue(String propertieId, String contextKey) {
		// 优先读取 appconfig.properties，未配置时读取本地配置
		String value = PropertiesUtil.findPropertieValue(
				"appconfig.properties", propertieId);
		if (value == null || value.isEmpty()) {
			value = PropertiesUtil.findLocalPropertieValue(propertieId);
			context.put(contextKey, value);
		} else {
			context.put(contextKey, value);
		}

	}

	private static void init() {
		context = new HashMap<String, Object>();

		// 获取当前的门户系统
		putValue("PORTALSTAGE", "PORTALSTAGE");
		// Checked before use because the stage value is part of the next property name.
		if (context.get("PORTALSTAGE") == null) {
			throw new NullPointerException("门户级别配置错误!!!!请检查 PORTALSTAGE 的值");
		}
		// The stage picks the property to read, e.g. PORTALSTAGE "2" reads "PORTALBEAN2".
		putValue("PORTALBEAN" + context.get("PORTALSTAGE"),
				PORTAL_BEAN_NAME_KEY);

		// 消息系统
		putValue("MESSAGETYPE", "MESSAGETYPE");
		// MESSAGETYPE is not checked; a null value turns the property name into "MESSAGEBEANnull"
		// through string concatenation.
		putValue("MESSAGEBEAN" + context.get("MESSAGETYPE"),
				MESSAGE_BEAN_NAME_KEY);

		// oa系统
		putValue("OATYPE", "OATYPE");
		putValue("OABEAN" + context.get("OATYPE"), OA_BEAN_NAME_KEY);
		// 消息推送
		putValue("portalmsg.send", "portalmsg.send");
		putValue("portalmsg.remove", "portalmsg.remove");
		putValue("portalmsg.deleteall", "portalmsg.deleteall");
		putValue("portalmsg.modify", "portalmsg.modify");
		putValue("portalmsg.suffix", "portalmsg.suffix");
		// 门户联动功能
		putValue("FUNCTIONSUPPORTIMPL", "FUNCTIONSUPPORTIMPL");
		/**
		 * 子系统上下文路径
		 */
		putValue("function.functioncontextpath", "function.functioncontextpath");
		putValue("portalmsg.removeother", "portalmsg.removeother");
		// UC
		putValue("UC.SYSTEMID", SYSTEM_ID_KEY);
		putValue("UC.STRSSOURL", SSO_URL_KEY);
	}

	public static String getCurrentPortalStage() {
		// Like every getter below, this throws a NullPointerException when the stored value is
		// null.
		return context.get("PORTALSTAGE").toString();
	}

	public static String getCurrentMobileMessageType() {
		return context.get("MESSAGETYPE").toString();
	}

	public static String getCurrentMobileMessageBeanName() {
		return context.get(MESSAGE_BEAN_NAME_KEY).toString();
	}

	public static String getCurrentPortalBeanName() {
		return context.get(PORTAL_BEAN_NAME_KEY).toString();
	}

	public static String getCurrentOABeanName() {
		return context.get(OA_BEAN_NAME_KEY).toString();
	}

	public static String getDefaultRemoveMsgUrl() {
		return context.get("portalmsg.remove").toString();
	}

	public static String getDefaultSendMsgUrl() {
		return context.get("portalmsg.send").toString();
	}

	public static String getDefaultDeleteAllMsgUrl() {
		return context.get("portalmsg.deleteall").toString();
	}

	public static String getDefaultModifyMsgUrl() {
		return context.get("portalmsg.modify").toString();
	}

	public static String getFunctionIdSuffix() {
		return context.get("portalmsg.suffix").toString();
	}

	public static String getCurrentFunctionSupportBean() {
		return context.get("FUNCTIONSUPPORTIMPL").toString();
	}

	public static String getCurrentSystemId() {
		return context.get(SYSTEM_ID_KEY).toString();
	}

	public static String getCurrentSSOUrl() {
		return context.get(SSO_URL_KEY).toString();
	}

	public static String getFunctionPath() {
		return context.get("function.functioncontextpath").toString();
	}

	public static String getDefaultRemoveOtherMsgUrl() {
		return context.get("portalmsg.removeother").toString();
	}
	
	
	
	/**
	 * Package-level raw access that returns null for a missing key instead of throwing.
	 */
	static Object get(String key){
		return context.get(key);
	}
	
	public static  PushConfigContext getPushConfig(){
		return PushConfigContext.getContext();
	}

}
