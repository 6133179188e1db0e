/*
 * Exercises the four message senders. The test writers leave one file per recipient in a folder at
 * the file-system root, which written() reads. The true SMS and OA senders reach SmsSupport and
 * ImSupport, which print one line per message that OutputCapture collects. Each WithNewThread call
 * finishes on another thread, so the tests wait for its file or line instead of reading it at
 * once.
 */
package com.solsafen.function.functionsupport.core.impl;

import static com.solsafen.function.functionsupport.testing.TestFiles.written;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solsafen.function.functionsupport.testing.OutputCapture;
import com.solsafen.integration.sso.SsoOperatorAccessor;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;

public class MessageSendersTest {

    /**
     * Swaps System.out before each test and restores it after, so text() holds only this test's
     * output.
     */
    @Rule
    public OutputCapture out = new OutputCapture();

    @Test
    public void testSmsWriterWritesOneFilePerNumber() throws Exception {
        // The nanoTime prefix keeps file names unique across runs, since written() accepts exactly
        // one matching file.
        String a = "a" + System.nanoTime();
        MobileMessageUtilTestImpl sms = new MobileMessageUtilTestImpl();
        sms.sendMobileMessage(Arrays.asList(a, a + "b"), "class moved");
        sms.sendMobileMessageWithNewThread(a + "t", "on a thread");
        // Each number gets its own file named with "tel_<number>+date_", holding only the message
        // text.
        assertEquals("class moved", written("testmobilemessages", "tel_" + a + "+date_"));
        assertEquals("class moved", written("testmobilemessages", "tel_" + a + "b+date_"));
        assertEquals("on a thread", written("testmobilemessages", "tel_" + a + "t+date_"));
    }

    @Test
    public void testOaWriterWritesOneFilePerReceiverWithTheSender() throws Exception {
        String a = "a" + System.nanoTime();
        OAMessageUtilTestImpl oa = new OAMessageUtilTestImpl();
        oa.sendOAMessage("boss", Arrays.asList(a, a + "2"), "meeting");
        oa.sendOAMessageWithNewThread("boss", a + "t", "later");
        // OA files are named with "uid_<receiver>+date_" and hold "<sender> said:<message>".
        assertEquals("boss said:meeting", written("testoamessages", "uid_" + a + "+date_"));
        assertEquals("boss said:meeting", written("testoamessages", "uid_" + a + "2+date_"));
        assertEquals("boss said:later", written("testoamessages", "uid_" + a + "t+date_"));
    }

    @Test
    public void trueSmsSendsEachNumberThroughSmsSupport() throws Exception {
        MobileMessageUtilTrueImpl sms = new MobileMessageUtilTrueImpl();
        sms.sendMobileMessage(Arrays.asList("138", "139"), "hi");
        sms.sendMobileMessage("137", "one");
        sms.sendMobileMessageWithNewThread("136", "bg");
        // Waits for the background line first; the startsWith check then shows the three
        // synchronous sends were printed before it, in call order.
        out.await("SMS to 136: bg");
        assertTrue(out.text().startsWith("SMS to 138: hi\nSMS to 139: hi\nSMS to 137: one\n"));
    }

    @Test
    public void nbcOaMapsBothIdsAndSendsThroughImAndThrowsOnNullIds() throws Exception {
        OAMessageUtilNBCImpl oa = new OAMessageUtilNBCImpl();
        // Maps every uid to a prefixed id, so the printed lines show that both sender and
        // receivers went through the mapping.
        oa.setSsoOperatorAccessor(new SsoOperatorAccessor() {
            @Override
            public String getNbcId(String uid) {
                return "nbc-" + uid;
            }
        });
        oa.sendOAMessage("s", Arrays.asList("r1", "r2"), "hello");
        oa.sendOAMessageWithNewThread("s", "r3", "bg");
        out.await("IM from nbc-s to nbc-r3: bg");
        assertTrue(out.text().startsWith("IM from nbc-s to nbc-r1: hello\nIM from nbc-s to nbc-r2: hello\n"));
        // A null sender raises NullPointerException rather than sending anything.
        assertThrows(NullPointerException.class, () -> oa.sendOAMessage(null, "r1", "hello"));
    }
}
