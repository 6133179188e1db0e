package com.solsafen.function.common;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 加载配置文件信息到Servlet容器
 */
public class ConfigsLoader  implements Servlet{

	@Override
	public void destroy() {
	}

	@Override
	public ServletConfig getServletConfig() {
		return null;
	}

	@Override
	public String getServletInfo() {
		return null;
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		// Every key and value of appconfig.properties is copied into a ServletContext attribute,
		// so it can be read application-wide. A null map leaves the context unchanged, and a name
		// that is already in use is overwritten.
		ServletContext context = config.getServletContext();
		String appConfigFilePath = FilePathCreator.getAppConfigFilePath();
		Map<String, String> configPropertyMap = PropertyHolder.getRootPathPropertyMap(appConfigFilePath);
		if( configPropertyMap != null ){
			Iterator<String> configPropertyIt = configPropertyMap.keySet().iterator();
			while(configPropertyIt.hasNext()){
				String configName = configPropertyIt.next();
				String configValue = configPropertyMap.get(configName);
				context.setAttribute(configName, configValue);
			}
		}
	}

	@Override
	public void service(ServletRequest req, ServletResponse res)
			throws ServletException, IOException {
		
	}

}
