/*
 * Drives ServiceInfoFilter with mock requests and sessions. init sets comma-separated excluded
 * extensions and URI patterns, and passes sends one request through and reports whether the filter
 * handed it on to the chain. A request that matches no exclusion must find an app_init user in the
 * session, or SSO attributes the filter turns into one; otherwise the response is redirected to
 * the SSO URL.
 */
package com.solsafen.function.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.solsafen.function.common.Constant;
import com.solsafen.function.common.model.User;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class ServiceInfoFilterTest {

    /**
     * JUnit creates a new test object for each test method, so every test gets a fresh filter,
     * initialised by init.
     */
    private final ServiceInfoFilter filter = new ServiceInfoFilter();

    /**
     * Holds the response of the latest passes call, so tests can check its redirect.
     */
    private MockHttpServletResponse response;

    @Before
    public void init() throws Exception {
        MockFilterConfig config = new MockFilterConfig();
        config.addInitParameter("exclusiveExtend", "js, css");
        // The URI entries are regular expressions: the escaped dot in login\.do matches only a
        // literal dot, which is why /function/loginXdo is refused below.
        config.addInitParameter("exclusiveURI", "/public/, /login\\.do");
        filter.init(config);
    }

    private boolean passes(String uri, MockHttpSession session) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
        request.setSession(session);
        response = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        filter.doFilter(request, response, chain);
        // MockFilterChain keeps the request only when the filter calls it, so a null request means
        // the filter stopped this one.
        return chain.getRequest() != null;
    }

    @Test
    public void excludedUrisAndExtensionsPassWithoutSignIn() throws Exception {
        for (String uri : Arrays.asList("/function/public/a.html", "/function/login.do", "/function/js/app.js",
                "/function/a.css;jsessionid=1")) {
            assertEquals(uri, true, passes(uri, new MockHttpSession()));
        }
    }

    @Test
    public void withoutAnSsoUserTheRequestIsRedirectedToSignIn() throws Exception {
        // a.cssx is refused, so the extension has to match exactly and is not matched as a prefix.
        for (String uri : Arrays.asList("/function/page.do", "/function/loginXdo", "/function/a.cssx")) {
            assertEquals(uri, false, passes(uri, new MockHttpSession()));
            // The target is the SSO URL from the settings, the same value
            // FunctionSupportContext.getCurrentSSOUrl returns.
            assertEquals("http://localhost:8080/sso/", response.getRedirectedUrl());
        }
        // A unique id with an empty attribute map is not enough to build a user, so the request is
        // refused.
        MockHttpSession noAttributes = new MockHttpSession();
        noAttributes.setAttribute(Constant.UNIQUEID, "teacher01");
        noAttributes.setAttribute(Constant.SSO_USERINFO, new HashMap<String, String>());
        assertEquals(false, passes("/function/page.do", noAttributes));
    }

    @Test
    public void anSsoUserIsStoredAsAppInitAndPasses() throws Exception {
        MockHttpSession session = new MockHttpSession();
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("uid", "teacher01");
        attributes.put("pid", "p1");
        // The name stored on the user is the converted value asserted below, not this raw
        // attribute text.
        attributes.put("realName", "xn--fiq228c");
        attributes.put("identity", "teacher");
        session.setAttribute(Constant.UNIQUEID, "teacher01");
        session.setAttribute(Constant.SSO_USERINFO, attributes);
        assertEquals(true, passes("/function/page.do", session));
        User user = (User) session.getAttribute("app_init");
        assertEquals("teacher01", user.getUid());
        assertEquals("p1", user.getPid());
        assertEquals("\u4e2d\u6587", user.getName());
        assertEquals("teacher", user.getIdentity());
        // These two role codes are what the filter assigns for the teacher identity in this
        // session.
        assertEquals(Arrays.<Object>asList("ROLE_TEACHER", "ROLE_CLASS_MASTER"), user.getRoleCodeList());

        // A session that already holds app_init passes as it is: the same object stays in place
        // and no redirect is set.
        MockHttpSession signedIn = new MockHttpSession();
        signedIn.setAttribute("app_init", user);
        assertEquals(true, passes("/function/page.do", signedIn));
        assertSame(user, signedIn.getAttribute("app_init"));
        assertNull(response.getRedirectedUrl());
    }
}
