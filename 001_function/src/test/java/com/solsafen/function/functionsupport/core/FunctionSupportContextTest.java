/*
 * Checks the settings FunctionSupportContext exposes in the test setup, where the application's
 * own values win over the library defaults. A second test reloads the context and its properties
 * helper with empty settings and expects loading to fail with the portal stage error message.
 */
package com.solsafen.function.functionsupport.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.solsafen.function.functionsupport.testing.TestFiles;
import com.solsafen.function.functionsupport.util.PropertiesUtil;

import org.junit.Test;

public class FunctionSupportContextTest {

    @Test
    public void applicationSettingsWinOverLibraryDefaultsAndEmptyCountsAsMissing() {
        // The TEST stage selects the test portal writer bean, and the TEST mobile type likewise
        // selects the test SMS sender.
        assertEquals("TEST", FunctionSupportContext.getCurrentPortalStage());
        assertEquals("portalMsgTestImpl", FunctionSupportContext.getCurrentPortalBeanName());
        assertEquals("TEST", FunctionSupportContext.getCurrentMobileMessageType());
        assertEquals("mobileMessageUtilTestImpl", FunctionSupportContext.getCurrentMobileMessageBeanName());
        assertEquals("oaMessageUtilTestImpl", FunctionSupportContext.getCurrentOABeanName());
        assertEquals("functionSupportUtil", FunctionSupportContext.getCurrentFunctionSupportBean());
        assertEquals("/app/", FunctionSupportContext.getFunctionPath());
        assertEquals("function", FunctionSupportContext.getCurrentSystemId());
        assertEquals("http://localhost:8080/sso/", FunctionSupportContext.getCurrentSSOUrl());
        assertEquals("http://localhost:8090/portal/message/send", FunctionSupportContext.getDefaultSendMsgUrl());
        assertEquals("http://localhost:8090/portal/message/remove", FunctionSupportContext.getDefaultRemoveMsgUrl());
        assertEquals("http://localhost:8090/portal/message/deleteall", FunctionSupportContext.getDefaultDeleteAllMsgUrl());
        assertEquals("http://localhost:8090/portal/message/modify", FunctionSupportContext.getDefaultModifyMsgUrl());
        assertEquals("http://localhost:8090/portal/message/removeother", FunctionSupportContext.getDefaultRemoveOtherMsgUrl());
        assertEquals("_msg", FunctionSupportContext.getFunctionIdSuffix());
        // The push config is the very object PushConfigContext holds, not a copy.
        assertSame(PushConfigContext.getContext(), FunctionSupportContext.getPushConfig());
    }

    @Test
    public void aMissingPortalStageFailsAtLoad() throws Exception {
        // The helper returns what loading threw; an empty PORTALSTAGE counts as missing and stops
        // the class from loading with the message below.
        Throwable failure = TestFiles.initializeWithEmptySettings(FunctionSupportContext.class, PropertiesUtil.class);
        assertEquals("门户级别配置错误!!!!请检查 PORTALSTAGE 的值", failure.getMessage());
    }
}
