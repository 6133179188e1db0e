/*
 * Loads this module's configuration once, when the class is initialized, into a static map and
 * serves it through string getters. Each value comes from appconfig.properties first; when that
 * gives null or an empty string, the value from PropertiesUtil.findLocalPropertieValue is used
 * instead. The portal, message and OA entries take two steps: a type value is read first and then
 * appended to a prefix to form the property that holds a bean name. SupportManager and
 * FunctionSupportUtilImpl resolve beans by those names. The getters call toString on the stored
 * value, so a value that ended up null fails on read, not at load.
 */
package com.solsafen.function.functionsupport.core;

import com.solsafen.function.functionsupport.constant.Constant;
import com.solsafen.function.functionsupport.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能支撑上下文存储
 *
 */
public class FunctionSupportContext {
    /**
     * Written only by init, through putValue, during static initialization; after that the class
     * only reads it.
     */
    private static Map<String, Object> context;

    /**
     * 手机，邮件等生成的bean的key
     */
    private static final String MESSAGE_BEAN_NAME_KEY = "MESSAGE_BEAN_NAME_KEY";

    /**
     * 门户协同生成的bean的key
     */
    private static final String PORTAL_BEAN_NAME_KEY = "PORTAL_BEAN_NAME_KEY";

    /**
     * OA协同生成的bean的key
     */
    private static final String OA_BEAN_NAME_KEY = "OA_BEAN_NAME_KEY";

    /**
     * UC 系统id
     */
    private static final String SYSTEM_ID_KEY = "SYSTEM_ID_KEY";

    /**
     * UC SSO url
     */
    private static final String SSO_URL_KEY = "SSO_URL_KEY";

    static {
        // Runs once, when the class is initialized. An exception thrown here makes class
        // initialization fail, so every later use of this class also fails.
        init();
    }

    /**
     * 根据key选择不同的配置文件顺序进行存储
     *
     * @param propertieId 属性key
     * @param contextKey  存储的key
     */
    private static void putValue(String propertieId, String contextKey) {
        // Both branches store a result. The fallback runs only when this lookup gives null or an
        // empty string, so a blank entry in appconfig.properties counts as absent.
        String value = PropertiesUtil.findPropertieValue(Constant.FIRST_CONFIG_LOCATION, propertieId);


        if (value == null || value.isEmpty()) {
            // The fallback value is stored even when it is itself null or empty.
            value = PropertiesUtil.findLocalPropertieValue(propertieId);
            context.put(contextKey, value);
        } else {
            context.put(contextKey, value);
        }
    }

    /**
     * 初始化上下文
     */
    private static void init() {
        // putValue writes into this map, so it may run only after this assignment.
        context = new HashMap<String, Object>();

        //门户状态
        putValue(Constant.PORTAL_STAGE_CONFIG_KEY, Constant.PORTAL_STAGE_CONFIG_KEY);
        // Only the portal stage is checked for null, because the bean-name lookup below depends on
        // it.
        if (context.get(Constant.PORTAL_STAGE_CONFIG_KEY) == null) {
            throw new NullPointerException("门户级别配置错误!!!!请检查 " + Constant.PORTAL_STAGE_CONFIG_KEY + " 的值");
        }
        // For example, with PORTALSTAGE set to A, the property read is PORTALBEANA, and its value
        // is stored under PORTAL_BEAN_NAME_KEY for getCurrentPortalBeanName. This step must follow
        // the stage lookup above.
        putValue("PORTALBEAN" + context.get(Constant.PORTAL_STAGE_CONFIG_KEY), PORTAL_BEAN_NAME_KEY);

        //信息发送类型
        putValue(Constant.MESSAGE_TYPE_CONFIG_KEY, Constant.MESSAGE_TYPE_CONFIG_KEY);
        // A MESSAGETYPE of TEST makes the property name MESSAGEBEANTEST. If MESSAGETYPE resolved
        // to null, the name becomes MESSAGEBEANnull, because string concatenation writes null as
        // the text null.
        putValue("MESSAGEBEAN" + context.get(Constant.MESSAGE_TYPE_CONFIG_KEY), MESSAGE_BEAN_NAME_KEY);

        //OA协同类型
        putValue(Constant.OA_TYPE_CONFIG_KEY, Constant.OA_TYPE_CONFIG_KEY);
        // OABEAN plus the OA type names the property that holds the OA bean name; a null type
        // behaves as described for the message type.
        putValue("OABEAN" + context.get(Constant.OA_TYPE_CONFIG_KEY), OA_BEAN_NAME_KEY);

        // The entries from here on are stored under their own property names, except the two UC
        // values at the end.
        putValue(Constant.PORTAL_SENDMSG_KEY, Constant.PORTAL_SENDMSG_KEY);

        putValue(Constant.PORTAL_REMOVEMSG_KEY, Constant.PORTAL_REMOVEMSG_KEY);

        putValue(Constant.PORTAL_DELETEALLMSG_KEY, Constant.PORTAL_DELETEALLMSG_KEY);

        putValue(Constant.PORTAL_MODIFYMSG_KEY, Constant.PORTAL_MODIFYMSG_KEY);

        putValue(Constant.PORTAL_FUNCTION_ID_SUFFIX_KEY, Constant.PORTAL_FUNCTION_ID_SUFFIX_KEY);

        putValue(Constant.FUNCTION_SUPPORT_UTIL_IMPL_KEY, Constant.FUNCTION_SUPPORT_UTIL_IMPL_KEY);

        putValue(Constant.FUNCTION_CONTEXT_PATH, Constant.FUNCTION_CONTEXT_PATH);

        putValue(Constant.PORTAL_REMOVE_OTHER_URL, Constant.PORTAL_REMOVE_OTHER_URL);

        // Stored under SYSTEM_ID_KEY, so callers get it through getCurrentSystemId and not by the
        // property name.
        putValue(Constant.UC_SYSTEM_ID_KEY, SYSTEM_ID_KEY);

        putValue(Constant.UC_SSO_URL_KEY, SSO_URL_KEY);
    }

    /**
     * 获取当前配置的门户级别
     *
     * @return 门户级别的配置
     */
    public static String getCurrentPortalStage() {
        // init has already rejected a null stage, so if this class loaded, this getter cannot
        // throw NullPointerException.
        return context.get(Constant.PORTAL_STAGE_CONFIG_KEY).toString();
    }

    /**
     * 获取当前配置的手机，邮箱信息的发送方式（具体实现）
     *
     * @return 信息发送方式的配置
     */
    public static String getCurrentMobileMessageType() {
        return context.get(Constant.MESSAGE_TYPE_CONFIG_KEY).toString();
    }

    /**
     * 返回当前手机信息发送的bean的名称
     *
     * @return bean的名称
     */
    public static String getCurrentMobileMessageBeanName() {
        // Returns the bean name read from MESSAGEBEAN plus the message type, not the type itself.
        return context.get(MESSAGE_BEAN_NAME_KEY).toString();
    }

    /**
     * 返回当前门户协同信息发送的bean的名称
     *
     * @return bean的名称
     */
    public static String getCurrentPortalBeanName() {
        return context.get(PORTAL_BEAN_NAME_KEY).toString();
    }

    /**
     * 返回当前OA协同信息发送的bean的名称
     *
     * @return bean的名称
     */
    public static String getCurrentOABeanName() {
        return context.get(OA_BEAN_NAME_KEY).toString();
    }

    /**
     * 获取默认的门户协同单条信息删除的url
     *
     * @return 删除门户协同单条信息的url
     */
    public static String getDefaultRemoveMsgUrl() {
        return context.get(Constant.PORTAL_REMOVEMSG_KEY).toString();
    }

    /**
     * 获取默认的门户协同信息发送的url
     *
     * @return 发送门户协同信息的url
     */
    public static String getDefaultSendMsgUrl() {
        return context.get(Constant.PORTAL_SENDMSG_KEY).toString();
    }

    /**
     * 返回默认的多条门户协同消息删除的url
     *
     * @return 删除类型为msgType的所有门户协同消息的url
     */
    public static String getDefaultDeleteAllMsgUrl() {
        return context.get(Constant.PORTAL_DELETEALLMSG_KEY).toString();
    }

    /**
     * 返回默认的门户协同信息修改的url
     *
     * @return 默认的修改协同信息的url
     */
    public static String getDefaultModifyMsgUrl() {
        return context.get(Constant.PORTAL_MODIFYMSG_KEY).toString();
    }

    /**
     * 返回所有的门户协同id的后级
     *
     * @return 门户协同id的后级
     */
    public static String getFunctionIdSuffix() {
        return context.get(Constant.PORTAL_FUNCTION_ID_SUFFIX_KEY).toString();
    }

    /**
     * 获取当前功能支撑的实现类
     *
     * @return 功能支撑实现类的bean名称
     */
    public static String getCurrentFunctionSupportBean() {
        // SupportManager.getFunctionSupportUtil passes this name to BeansUtil.
        return context.get(Constant.FUNCTION_SUPPORT_UTIL_IMPL_KEY).toString();
    }

    /**
     * 获取当前系统id
     *
     * @return 系统Id 用于获取每人待办
     */
    public static String getCurrentSystemId() {
        return context.get(SYSTEM_ID_KEY).toString();
    }

    /**
     * 获取当前系统的SSO url 用于获取每人待办那个
     *
     * @return SSOUrl
     */
    public static String getCurrentSSOUrl() {
        return context.get(SSO_URL_KEY).toString();
    }

    /**
     * 获取当前项目的站点路径
     *
     * @return 返回当前站点路径
     */
    public static String getFunctionPath() {
        return context.get(Constant.FUNCTION_CONTEXT_PATH).toString();
    }

    /**
     * 获取删除其它流程待办和激活待办的url
     *
     * @return 删除待办的url
     */
    public static String getDefaultRemoveOtherMsgUrl() {
        return context.get(Constant.PORTAL_REMOVE_OTHER_URL).toString();
    }


    /**
     * Package-private raw access: returns the stored object or null, without the toString call
     * that the public getters apply.
     */
    static Object get(String key) {
        return context.get(key);
    }
}
