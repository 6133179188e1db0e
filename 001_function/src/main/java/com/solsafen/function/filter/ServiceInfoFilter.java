/*
 * Servlet filter that makes sure a logged-in User is in the session before a request goes on. A
 * request passes straight through if its path matches a configured URI fragment, its extension is
 * excluded, or the session already holds a user. Otherwise the filter builds a User from the SSO
 * attributes stored in the session. If those attributes are missing, it redirects to the SSO URL
 * from FunctionSupportContext. init fills the two exclusion sets from comma-separated init
 * parameters before doFilter reads them. Because the built user stays in the session, later
 * requests pass at the session check.
 */
package com.solsafen.function.filter;

import com.solsafen.function.common.Constant;
import com.solsafen.function.common.model.User;
import com.solsafen.function.educore.uitl.Constants;
import com.solsafen.function.functionsupport.core.FunctionSupportContext;
import com.solsafen.integration.uc.client.facade.BaseClient;

import gnu.inet.encoding.IDNA;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * @description:核心信息过滤器,将核心信息向上转型为User
 */

public class ServiceInfoFilter implements Filter {
	private static Logger logger = Logger.getLogger(ServiceInfoFilter.class);
	
	/**
	 * Extensions, meaning the text after the last dot of the path, that skip the user check;
	 * filled by init from "exclusiveExtend".
	 */
	private Set<String> exclusiveExtend = new HashSet<String>();
	/**
	 * URI fragments taken as regular expressions; each is wrapped as ".*" + uri + ".*", so a match
	 * anywhere in the path lets the request through, e.g. "/login" matches "/app/login.do".
	 */
	private Set<String> exclusiveURIs = new HashSet<String>();

	public void destroy() {

	}

	@SuppressWarnings("unchecked")
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse resp = (HttpServletResponse) response;
		// Path parameters are stripped first so a suffix such as ";jsessionid=..." does not hide
		// the extension or change pattern matches.
		String path = stripPathParameters(req.getRequestURI());
		
		
		//放行
		if (path!=null&&exclusiveURIs.size() > 0) {
			for (String uri : exclusiveURIs) {
				String exclusiveUri=".*"+uri+".*";
				
				if(path.matches(exclusiveUri)){
					chain.doFilter(request, response);
					return ;
				}
			}
		}
		
		if (exclusiveExtend.size() > 0) {
			// Takes the text after the last dot, e.g. "/a/b.css" gives "css"; with no dot,
			// lastIndexOf is -1 and the whole path is compared.
			String extendName = path.substring(path.lastIndexOf(".") + 1);
			if (exclusiveExtend.contains(extendName)) {
				chain.doFilter(request, response);
				return ;
			}
		}
		
		// A user built on an earlier request short-circuits the SSO lookup and the remote role
		// query.
		if (req.getSession().getAttribute(Constants.SESSION_USERINFO) != null) {
			chain.doFilter(request, response);
			return ;
		}

		String uid = (String) req.getSession().getAttribute(
				Constant.UNIQUEID);
		Map<String, String> attributes = (Map<String, String>) req.getSession()
				.getAttribute(Constant.SSO_USERINFO);
		
		// Both the unique id and a non-empty attribute map must be present; otherwise the client
		// is sent to the SSO URL and the chain is not called.
		if (uid == null || "".equals(uid) || attributes == null || attributes.size() == 0){
			logger.info("===单点登录中获取的UID为null，无法载入loader...");
			resp.sendRedirect(FunctionSupportContext.getCurrentSSOUrl());
			return ;
		}

		// 获取用户信息
		structUser(req, attributes);
		// Continues only after structUser has stored the user, so downstream code can read it from
		// the session.
		chain.doFilter(req, response);
	}

	/**
	 * Removes each ";..." segment up to the next '/', and drops the rest when no '/' follows, e.g.
	 * "/a;x=1/b.do;jsessionid=9" gives "/a", skips to index 6, adds "/b.do", then stops, returning
	 * "/a/b.do".
	 */
	private static String stripPathParameters(String uri) {
		if (uri == null || uri.indexOf(';') < 0) {
			return uri;
		}
		StringBuilder sb = new StringBuilder(uri.length());
		int i = 0;
		int len = uri.length();
		while (i < len) {
			char c = uri.charAt(i);
			if (c == ';') {
				int next = uri.indexOf('/', i);
				if (next < 0) {
					break;
				}
				i = next;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private void structUser(HttpServletRequest request,
			Map<String, String> attributes) {
		User user = new User();
		user.setPid(attributes.get("pid"));
		user.setUid(attributes.get("uid"));
		// realName is turned from its IDNA-encoded ASCII form into Unicode so Chinese names
		// display correctly.
		user.setName(IDNA.toUnicode(attributes.get("realName")));// 进行中文转换
		user.setIdentity(attributes.get("identity"));
		//获取角色
		@SuppressWarnings("unchecked")
		List<Object> RoleCodeList= BaseClient.getInstance().queryRoleValueByUid(attributes.get("uid"));
		user.setRoleCodeList(RoleCodeList);
		request.getSession().setAttribute(Constants.SESSION_USERINFO, user);

	}

	/**
	 * Both parameters are split on commas and each entry is trimmed; an absent parameter leaves
	 * its set empty, which turns that check off in doFilter.
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		String exclusiveExtendURIParam = filterConfig
				.getInitParameter("exclusiveExtend");
		if (exclusiveExtendURIParam != null) {
			String[] exclusiveArray = exclusiveExtendURIParam.split(",");
			for (String extendName : exclusiveArray) {
				exclusiveExtend.add(extendName.trim());
			}
		}
		String exclusiveURIParam = filterConfig
				.getInitParameter("exclusiveURI");
		if (exclusiveURIParam != null) {
			String[] exclusiveArray = exclusiveURIParam.split(",");
			for (String extendName : exclusiveArray) {
				exclusiveURIs.add(extendName.trim());
			}
		}

	}

}
