/*
 * Checks the real SMS sender, the new SMS sender and the NBC IM sender by the lines they print to
 * standard output, captured for each test. The WithNewThread variants run in the background, so
 * each test first awaits the background line and only then reads the earlier, synchronous ones.
 */
package com.solsafen.function.functionsupport.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solsafen.function.functionsupport.testing.OutputCapture;
import com.solsafen.integration.sso.SsoOperatorAccessor;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;

public class MessageSendersTest {

    @Rule
    public OutputCapture out = new OutputCapture();

    @Test
    public void trueSmsSendsEachNumberThroughSmsSupport() throws Exception {
        MobileMessageUtilTrueImpl sms = new MobileMessageUtilTrueImpl();
        // A list sends one message per number, in list order; the single-number overload follows.
        sms.sendMobileMessage(Arrays.asList("138", "139"), "hi");
        sms.sendMobileMessage("137", "one");
        sms.sendMobileMessageWithNewThread(Arrays.asList("136"), "bg");
        out.await("SMS to 136: bg");
        // startsWith is used because the background line comes after the three synchronous ones.
        assertTrue(out.text().startsWith("SMS to 138: hi\nSMS to 139: hi\nSMS to 137: one\n"));
    }

    @Test
    public void newSmsSendsNothing() throws Exception {
        MobileMessageUtilNewImpl sms = new MobileMessageUtilNewImpl();
        sms.sendMobileMessage(Arrays.asList("138"), "hi");
        sms.sendMobileMessage("137", "one");
        sms.sendMobileMessageWithNewThread("136", "bg");
        // There is no line to await, so a fixed pause gives any background send time to print
        // before the check that nothing was printed.
        Thread.sleep(100);
        assertEquals("", out.text());
    }

    @Test
    public void nbcImMapsBothIdsAndSendsAndOnlyLogsNullIds() throws Exception {
        OAMessageUtilNBCImpl oa = new OAMessageUtilNBCImpl();
        // The stub maps each uid to "nbc-" plus the uid and throws on null, so a null id fails
        // inside the mapping.
        oa.setSsoOperatorAccessor(new SsoOperatorAccessor() {
            @Override
            public String getNbcId(String uid) {
                if (uid == null) {
                    throw new IllegalArgumentException("no uid");
                }
                return "nbc-" + uid;
            }
        });
        oa.sendOAMessage("s", Arrays.asList("r1", "r2"), "hello");
        // The mapping throws for the null sender; the sender only logs it, so no line is printed
        // and the test goes on.
        oa.sendOAMessage(null, "r1", "lost");
        oa.sendOAMessageWithNewThread("s", Arrays.asList("r3"), "bg");
        out.await("IM from nbc-s to nbc-r3: bg");
        assertTrue(out.text().startsWith("IM from nbc-s to nbc-r1: hello\nIM from nbc-s to nbc-r2: hello\n"));
    }
}
