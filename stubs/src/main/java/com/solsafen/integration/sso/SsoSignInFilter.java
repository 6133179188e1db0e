package com.solsafen.integration.sso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the SSO client's filter, since the SSO service can't be had here. While the
 * session holds no SSO user, a request that carries a uid parameter signs that user in: the uid
 * and a map of the request's uid, pid, realName and identity are stored in the session under the
 * names that the SSO client uses.
 */
public class SsoSignInFilter implements Filter {

    private static final String USER = "edu.yale.its.tp.cas.client.filter.user";

    private static final String ATTRIBUTES = "client.user.attributes";

    @Override
    public void init(FilterConfig filterConfig) {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpSession session = ((HttpServletRequest) request).getSession();
        String uid = request.getParameter("uid");
        if (session.getAttribute(USER) == null && uid != null) {
            Map<String, String> attributes = new HashMap<String, String>();
            for (String name : new String[] {"uid", "pid", "realName", "identity"}) {
                attributes.put(name, request.getParameter(name));
            }
            session.setAttribute(USER, uid);
            session.setAttribute(ATTRIBUTES, attributes);
        }
        chain.doFilter(request, response);
    }

    @Override
    public void destroy() {
    }
}
