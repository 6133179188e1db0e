/*
 * Property names and switch values shared by this module. FunctionSupportContext reads the
 * property names from appconfig.properties, falling back to local properties, and stores their
 * values for its getters.
 */
package com.solsafen.function.functionsupport.constant;

/**
 * 功能支撑配置常量类
 *
 */
public interface Constant {

    /**
     * 配置文件选择根据环境变化的key
     */
    String ENVIRONMENT_CONFIG_LOCATION_KEY = "ENVIRONMENTCONFIGLOCATION";

    /**
     * 默认的第一搜索地址
     */
    String FIRST_CONFIG_LOCATION = "appconfig.properties";

    /**
     * 门户级别（小模块系统，中模块系统，大模块）
     */
    String PORTAL_STAGE_CONFIG_KEY = "PORTALSTAGE";

    /**
     * 信息类型（手机短信，邮箱）
     */
    String MESSAGE_TYPE_CONFIG_KEY = "MESSAGETYPE";

    /**
     * OA系统类型
     */
    String OA_TYPE_CONFIG_KEY = "OATYPE";

    /**
     * 功能支撑系统实现
     */
    String FUNCTION_SUPPORT_UTIL_IMPL_KEY = "FUNCTIONSUPPORTIMPL";

    /**
     * 测试状态标识符
     */
    String MOBILE_MESSAGE_TEST = "TEST";


    /**
     * Switch value paired with MOBILE_MESSAGE_TEST. FunctionSupportContext appends the MESSAGETYPE
     * value to MESSAGEBEAN, so TRUE would make it read the property MESSAGEBEANTRUE.
     */
    String MOBILE_MESSAGE_TRUE = "TRUE";

    /**
     * 发送门户协同消息的url的key
     */
    String PORTAL_SENDMSG_KEY = "portalmsg.send";

    /**
     * 删除单条门户协同消息的url的key
     */
    String PORTAL_REMOVEMSG_KEY = "portalmsg.remove";

    /**
     * 根据门户协同消息类型删除一条或者多条门户协同消息的url的key
     */
    String PORTAL_DELETEALLMSG_KEY = "portalmsg.deleteall";

    /**
     * 修改门户协同消息的url的key
     */
    String PORTAL_MODIFYMSG_KEY = "portalmsg.modify";

    /**
     * portal功能id的后缀
     */
    String PORTAL_FUNCTION_ID_SUFFIX_KEY = "portalmsg.suffix";

    /**
     * Stored under SYSTEM_ID_KEY rather than this name and returned by getCurrentSystemId.
     */
    String UC_SYSTEM_ID_KEY = "UC.SYSTEMID";

    /**
     * Stored under SSO_URL_KEY and returned by getCurrentSSOUrl.
     */
    String UC_SSO_URL_KEY = "UC.STRSSOURL";

    /**
     * Returned by FunctionSupportContext.getFunctionPath.
     */
    String FUNCTION_CONTEXT_PATH = "function.functioncontextpath";

    /**
     * Returned by FunctionSupportContext.getDefaultRemoveOtherMsgUrl.
     */
    String PORTAL_REMOVE_OTHER_URL = "portalmsg.removeother";

}
