/*
 * On every call, each method reads a bean name from FunctionSupportContext, passes it to
 * BeansUtil.getSpringBeanByName and casts the result to the matching interface. Nothing is cached,
 * so each call repeats the lookup.
 */
package com.solsafen.function.functionsupport.core;

import com.solsafen.function.functionsupport.util.BeansUtil;

/**
 * 建立功能支撑系统管理器，方便功能支撑的各个模块间调用
 *
 */
public class SupportManager {

    public static FunctionSupportUtil getFunctionSupportUtil() {
        return (FunctionSupportUtil) BeansUtil.getSpringBeanByName(FunctionSupportContext.getCurrentFunctionSupportBean());
    }

    public static MobileMessageUtil getMobileMessageUtil() {
        return (MobileMessageUtil) BeansUtil.getSpringBeanByName(FunctionSupportContext.getCurrentMobileMessageBeanName());
    }

    public static PortalMessageUtil getPortalMessageUtil() {
        return (PortalMessageUtil) BeansUtil.getSpringBeanByName(FunctionSupportContext.getCurrentPortalBeanName());
    }

    public static OAMessageUtil getOAMessageUtil() {
        return (OAMessageUtil) BeansUtil.getSpringBeanByName(FunctionSupportContext.getCurrentOABeanName());
    }

}
