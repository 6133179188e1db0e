package com.solsafen.function.functionsupport.core;

/**
 * 功能性支撑服务类
 *
 */
public interface FunctionSupportUtil extends MobileMessageUtil, PortalMessageUtil, OAMessageUtil {

}
