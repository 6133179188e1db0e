/*
 * Boots the application's Spring context once for the whole class on a mock servlet container, as
 * web.xml would. Four tests then check it: the exact class behind each named bean and the
 * attributes ConfigsLoader copies into the servlet context; that SupportManager hands out the
 * configured test senders and the facade writes through them; how MessageToNbc rewrites links
 * before sending; and that PushConfigContext mirrors what FSMsgConfigBiz stores. Every test reads
 * the one static context that start builds and stop destroys.
 */
package com.solsafen.function.common;

import static com.solsafen.function.functionsupport.testing.RecordingPortal.message;
import static com.solsafen.function.functionsupport.testing.TestFiles.written;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solsafen.function.functionsupport.biz.FSMsgConfigBiz;
import com.solsafen.function.functionsupport.core.FunctionSupportContext;
import com.solsafen.function.functionsupport.core.FunctionSupportUtil;
import com.solsafen.function.functionsupport.core.PushConfigContext;
import com.solsafen.function.functionsupport.core.SupportManager;
import com.solsafen.function.functionsupport.core.impl.FunctionSupportUtilImpl;
import com.solsafen.function.functionsupport.core.impl.MobileMessageUtilNewImpl;
import com.solsafen.function.functionsupport.core.impl.MobileMessageUtilTestImpl;
import com.solsafen.function.functionsupport.core.impl.MobileMessageUtilTrueImpl;
import com.solsafen.function.functionsupport.core.impl.OAMessageUtilNBCImpl;
import com.solsafen.function.functionsupport.core.impl.OAMessageUtilTestImpl;
import com.solsafen.function.functionsupport.core.impl.PortalMsgTestImpl;
import com.solsafen.function.functionsupport.core.impl.ProtalImplStage1;
import com.solsafen.function.functionsupport.core.impl.ProtalImplStage2;
import com.solsafen.function.functionsupport.core.impl.ProtalImplStage3;
import com.solsafen.function.functionsupport.core.impl.ProtalImplStage4;
import com.solsafen.function.functionsupport.mapping.PortalMessage;
import com.solsafen.function.functionsupport.model.FSMsgConfig;
import com.solsafen.function.functionsupport.testing.OutputCapture;
import com.opensymphony.xwork2.ActionContext;

import java.util.Arrays;
import java.util.HashMap;

import javax.servlet.ServletContextEvent;

import org.apache.struts2.ServletActionContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;

/**
 * The web application as web.xml starts it: the Spring context through ContextLoaderListener and
 * ConfigsLoader, on a mock servlet container.
 */
public class WebApplicationTest {

    /**
     * One mock container is shared by the listener, ConfigsLoader and the Struts setup in the NBC
     * test, so attributes written by one are visible to the others.
     */
    private static final MockServletContext servletContext = new MockServletContext();

    /**
     * The same listener instance is kept so that stop destroys the context this listener created.
     */
    private static final ContextLoaderListener listener = new ContextLoaderListener();

    private static WebApplicationContext context;

    /**
     * Captures standard output for each test; the NBC test reads what the sender printed.
     */
    @Rule
    public OutputCapture out = new OutputCapture();

    @BeforeClass
    public static void start() {
        servletContext.setContextPath("/function");
        // Points the listener at the classpath applicationContext.xml, as the context parameter in
        // web.xml would.
        servletContext.addInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, "classpath:applicationContext.xml");
        listener.contextInitialized(new ServletContextEvent(servletContext));
        // Read only after contextInitialized, which builds and registers the context; before that
        // this lookup returns null.
        context = ContextLoader.getCurrentWebApplicationContext();
    }

    @AfterClass
    public static void stop() {
        listener.contextDestroyed(new ServletContextEvent(servletContext));
    }

    @Test
    public void everyImplementationIsABeanAndConfigsLoaderCopiesTheSettings() throws Exception {
        // Each pair is a bean name and the class expected for it; assertSame on getClass accepts
        // only that exact class, so a subclass or proxy would fail.
        Object[][] beans = {{"protalImplStage1", ProtalImplStage1.class}, {"protalImplStage2", ProtalImplStage2.class},
            {"protalImplStage3", ProtalImplStage3.class}, {"protalImplStage4", ProtalImplStage4.class},
            {"portalMsgTestImpl", PortalMsgTestImpl.class}, {"mobileMessageUtilTestImpl", MobileMessageUtilTestImpl.class},
            {"mobileMessageUtilTrueImpl", MobileMessageUtilTrueImpl.class},
            {"mobileMessageUtilNewImpl", MobileMessageUtilNewImpl.class},
            {"oaMessageUtilTestImpl", OAMessageUtilTestImpl.class}, {"oaMessageUtilNBCImpl", OAMessageUtilNBCImpl.class},
            {"functionSupportUtil", FunctionSupportUtilImpl.class}, {"messageToNbc", MessageToNbc.class}};
        for (Object[] bean : beans) {
            assertSame(bean[1], context.getBean((String) bean[0]).getClass());
        }
        // The bean and the static accessor must be one object, so code that reaches the push
        // configs either way sees the same map.
        assertSame(PushConfigContext.getContext(), context.getBean("pushConfigContext"));

        // ConfigsLoader is run as a servlet would be, with a config that wraps the shared
        // container, and publishes the settings as context attributes.
        new ConfigsLoader().init(new MockServletConfig(servletContext));
        assertEquals("TEST", servletContext.getAttribute("PORTALSTAGE"));
        // This is the application's own path setting, the same value
        // FunctionSupportContext.getFunctionPath returns in its test.
        assertEquals("/app/", servletContext.getAttribute("function.functioncontextpath"));
    }

    @Test
    public void supportManagerGivesTheConfiguredBeansAndTheFacadeSendsThroughThem() throws Exception {
        // In this configuration SupportManager returns the test implementations, which record to
        // files instead of sending anything.
        assertSame(context.getBean("mobileMessageUtilTestImpl"), SupportManager.getMobileMessageUtil());
        assertSame(context.getBean("oaMessageUtilTestImpl"), SupportManager.getOAMessageUtil());
        assertSame(context.getBean("portalMsgTestImpl"), SupportManager.getPortalMessageUtil());
        FunctionSupportUtil support = SupportManager.getFunctionSupportUtil();
        // A nanoTime-based id keeps the record names unique, so records left by earlier runs
        // cannot satisfy the assertions.
        String id = "f" + System.nanoTime();
        support.sendMobileMessage(Arrays.asList(id), "sms");
        assertEquals("sms", written("testmobilemessages", "tel_" + id + "+date_"));
        support.sendOAMessageWithNewThread("boss", id, "oa");
        // The OA test sender stores the sender id, then "said:", then the content; for sender boss
        // and content oa that is "boss said:oa".
        assertEquals("boss said:oa", written("testoamessages", "uid_" + id + "+date_"));
        PortalMessage message = message();
        message.setMessageId(id);
        message.setTitle(id);
        // The portal test writer returns null; with a null URL the default send URL is used and
        // stored as the first line, followed by CRLF and the message's toString.
        assertNull(support.sendPortalMsg(message, null));
        assertEquals(FunctionSupportContext.getDefaultSendMsgUrl() + "\r\n" + message, written("PortalMessageTests", id));
        support.deleteAllByMsgTypeWithNewThread(id, null);
        // Delete-by-type stores only "removemsg" and CRLF, under a name built from removeALLMsg:
        // and the type.
        assertEquals("removemsg\r\n", written("PortalMessageTests", "removeALLMsg:" + id));
    }

    @Test
    public void messageToNbcSendsAndPutsThePortalLoginBeforeLinksIntoThisApplication() throws Exception {
        // The sender is given a Struts action context and the shared servlet context to run in;
        // the finally block clears the action context again.
        ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
        ServletActionContext.setServletContext(servletContext);
        MessageToNbc nbc = context.getBean(MessageToNbc.class);
        try {
            nbc.sendNBCMessage("s", "r", "plain");
            // A null sender raises no error; the message just never appears in the output, which
            // the final assertion checks.
            nbc.sendNBCMessage(null, "r", "dropped");
            nbc.sendNBCMessage4RL("s", "r", "see http://localhost:8080/function/a.do", "id7");
            // A link to another host is sent unchanged.
            nbc.sendNBCMessage4RL("s", "r", "see http://elsewhere/a.do", "id7");
            // A bare /function path with no scheme or host is also sent unchanged.
            nbc.sendNBCMessage4RL("s", "r", "see /function/b.do", "id7");
            nbc.sendNBCMessage4RL("s", null, "dropped", "id7");
        } finally {
            ActionContext.setContext(null);
        }
        String output = out.text();
        assertTrue(output, output.contains("IM from s to r: plain\n"));
        assertTrue(output, output.contains(
                "IM from s to r: see http://localhost:8080/bil/login?RIparams=id7$http://localhost:8080/function/a.do\n"));
        assertTrue(output, output.contains("IM from s to r: see http://elsewhere/a.do\n"));
        assertTrue(output, output.contains("IM from s to r: see /function/b.do\n"));
        assertTrue(output, !output.contains("dropped"));
    }

    /**
     * Builds a config entry for the biz calls below.
     */
    private static FSMsgConfig config(String id, String content) {
        FSMsgConfig config = new FSMsgConfig();
        config.setId(id);
        config.setContent(content);
        return config;
    }

    @Test
    public void pushConfigContextHoldsExactlyTheStoredConfigs() {
        // Add, modify and remove go through the biz bean, and the static context must show each
        // change right away.
        FSMsgConfigBiz biz = context.getBean(FSMsgConfigBiz.class);
        biz.add(config("c1", "one"));
        biz.add(config("c2", "two"));
        assertEquals("one", PushConfigContext.getContext().get("c1").getContent());
        // FunctionSupportContext.getPushConfig reads the same map as PushConfigContext.getContext,
        // so entries added through the biz are visible here too.
        assertEquals("two", FunctionSupportContext.getPushConfig().get("c2").getContent());
        biz.modify(config("c1", "uno"));
        assertEquals("uno", PushConfigContext.getContext().get("c1").getContent());
        biz.removeById("c2");
        assertNull(PushConfigContext.getContext().get("c2"));
        // Removing c2 leaves c1 in place, with its modified value.
        assertEquals("uno", FunctionSupportContext.getPushConfig().get("c1").getContent());
    }
}
