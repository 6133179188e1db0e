package com.solsafen.function.functionsupport.util;

import org.springframework.web.context.ContextLoader;

/**
 * @description springbeans相关工具类
 *
 */
public class BeansUtil {
	
	/**
	 * 获取spring中的bean
	 * @param beanName 名字
	 * @return Object:具体实例
	 */
	public static  Object getSpringBeanByName(String beanName) {
		// This works only inside a web application started through Spring's ContextLoader.
		// Otherwise the current context is null and this call throws NullPointerException.
		return ContextLoader.getCurrentWebApplicationContext().getBean(beanName);
	}

}
