/*
 * Checks the four portal stage senders and the file-writing test writer against RecordingPortal,
 * which records each POST as its path, a space and the form body, taken in order with next. Stage
 * 1 sends messageVo fields, stages 2 and 3 send messageDto fields with the application identifier
 * and content, and stage 4 sends bare names. A null or empty URL falls back to a default
 * /portal/message path, and a /fail URL is still recorded while the call returns null.
 */
package com.solsafen.function.functionsupport.core.impl;

import static com.solsafen.function.functionsupport.testing.RecordingPortal.message;
import static com.solsafen.function.functionsupport.testing.TestFiles.written;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solsafen.function.functionsupport.mapping.PortalMessage;
import com.solsafen.function.functionsupport.testing.RecordingPortal;

import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;

public class PortalStagesTest {

    /**
     * As a class rule, a single recording server serves every test in this class.
     */
    @ClassRule
    public static final RecordingPortal portal = new RecordingPortal();

    @Test
    public void stage1PostsMessageVoForms() throws Exception {
        ProtalImplStage1 stage = new ProtalImplStage1();
        PortalMessage message = message();
        // With no receivers and an identity code set, the form carries identityCodes instead of
        // uid fields.
        message.setReceiverUids(null);
        message.setIdentityCodes(Arrays.asList("teacher"));
        assertEquals("ok", stage.modifyMsg(message, null));
        // With no URL, stage 1's modifyMsg posts to the send path; the fields run messageId,
        // moduleName, type, introduction, title, url and then identityCodes.
        assertEquals("/portal/message/send messageVo.messageId=m1&messageVo.moduleName=mod&messageVo.type=type_07"
                + "&messageVo.introduction=T&messageVo.title=T&messageVo.url=/schoolapp/page.do"
                + "&messageVo.identityCodes=teacher", portal.next());
        stage.removeSingleMessageWithNewThread(message(), portal.url("/remove"));
        // The background remove sends only the id and the module name.
        assertEquals("/remove messageVo.messageId=m1&messageVo.moduleName=mod", portal.next());
        assertEquals("ok", stage.deleteAllByMsgType("type_01", portal.url("/deleteall")));
        // Stage 1's delete-all field is spelled with a capital T, messageVo.Type.
        assertEquals("/deleteall messageVo.Type=type_01", portal.next());
        // This returns "true", and as the final nothingPosted check shows, it posts nothing.
        assertEquals("true", stage.removeMessageByReceiverUids(message(), portal.url("/removeother")));
        message.setModuleName(null);
        // A missing module name, and below an empty receiver list, make sendPortalMsg return ""
        // without posting.
        assertEquals("", stage.sendPortalMsg(message, portal.url("/send")));
        PortalMessage noReceivers = message();
        noReceivers.setReceiverUids(Arrays.<String>asList());
        assertEquals("", stage.sendPortalMsg(noReceivers, portal.url("/send")));
        // The /fail request is still recorded, but the call returns null.
        assertNull(stage.sendPortalMsg(message(), portal.url("/fail")));
        assertTrue(portal.next().startsWith("/fail "));
        assertTrue(portal.nothingPosted());
    }

    @Test
    public void stage2PostsMessageDtoFormsWithIdentifierAndContent() throws Exception {
        ProtalImplStage2 stage = new ProtalImplStage2();
        PortalMessage message = message();
        message.setMessageType("type_03");
        assertEquals("ok", stage.sendPortalMsg(message, portal.url("/send")));
        // Each receiver uid is sent as its own messageDto.uids field, in list order.
        assertEquals("/send messageDto.messageId=m1&messageDto.moduleName=mod&messageDto.type=type_03"
                + "&messageDto.applicationIdentifier=nbc.fn_msg&messageDto.introduction=T&messageDto.content=c"
                + "&messageDto.title=T&messageDto.url=/app/page.do&messageDto.uids=u1&messageDto.uids=u2", portal.next());
        // An empty URL falls back to the default removeother path; only the id and the uids are
        // sent.
        stage.removeMessageByReceiverUidsWithNewThread(message(), "");
        assertEquals("/portal/message/removeother messageDto.messageId=m1&messageDto.uids=u1&messageDto.uids=u2", portal.next());
        message.setMessageId("");
        // An empty message id makes modify and remove return "" without posting; the next recorded
        // request is the /fail one.
        assertEquals("", stage.modifyMsg(message, portal.url("/modify")));
        assertEquals("", stage.removeSingleMessage(message, portal.url("/remove")));
        assertNull(stage.deleteAllByMsgType("type_01", portal.url("/fail")));
        // Stage 2's delete-all uses the lower-case field messageDto.type.
        assertEquals("/fail messageDto.type=type_01", portal.next());
    }

    @Test
    public void stage3PostsLikeStage2AndThrowsOnIncompleteInput() throws Exception {
        ProtalImplStage3 stage = new ProtalImplStage3();
        PortalMessage message = message();
        message.setUrl("/app/page.do");
        message.setContent(null);
        assertEquals("ok", stage.modifyMsg(message, ""));
        // A null content is sent as an empty messageDto.content value.
        assertEquals("/portal/message/modify messageDto.messageId=m1&messageDto.moduleName=mod&messageDto.type=type_07"
                + "&messageDto.applicationIdentifier=nbc.fn_msg&messageDto.introduction=T&messageDto.content="
                + "&messageDto.title=T&messageDto.url=/app/page.do&messageDto.uids=u1&messageDto.uids=u2", portal.next());
        stage.deleteAllByMsgTypeWithNewThread("type_01", null);
        assertEquals("/portal/message/deleteall messageDto.type=type_01", portal.next());
        PortalMessage noReceivers = message();
        noReceivers.setReceiverUids(Arrays.<String>asList());
        // For the same kinds of incomplete input, stage 3 throws NullPointerException: an empty
        // message, a null message, an empty type and an empty receiver list, none of which posts
        // anything.
        assertThrows(NullPointerException.class, () -> stage.sendPortalMsg(new PortalMessage(), portal.url("/")));
        assertThrows(NullPointerException.class, () -> stage.removeSingleMessage(null, portal.url("/")));
        assertThrows(NullPointerException.class, () -> stage.deleteAllByMsgType("", portal.url("/")));
        assertThrows(NullPointerException.class, () -> stage.removeMessageByReceiverUids(noReceivers, portal.url("/")));
        assertTrue(portal.nothingPosted());
    }

    @Test
    public void stage4PostsBareNames() throws Exception {
        ProtalImplStage4 stage = new ProtalImplStage4();
        // A null URL falls back to the default send path, and the field names carry no prefix.
        assertEquals("ok", stage.sendPortalMsg(message(), null));
        assertEquals("/portal/message/send messageId=m1&moduleName=mod&type=type_07&applicationIdentifier=nbc.fn_msg"
                + "&introduction=T&content=c&title=T&url=/app/page.do&uids=u1&uids=u2", portal.next());
        stage.modifyMsgWithNewThread(message(), portal.url("/modify"));
        // Only the path is checked for the background modify.
        assertEquals("/modify", portal.next().split(" ")[0]);
        assertEquals("ok", stage.removeSingleMessage(message(), ""));
        assertEquals("/portal/message/remove messageId=m1", portal.next());
        assertEquals("ok", stage.removeMessageByReceiverUids(message(), portal.url("/removeother")));
        assertEquals("/removeother messageId=m1&uids=u1&uids=u2", portal.next());
        PortalMessage noTitle = message();
        noTitle.setTitle("");
        // An empty title, and next a null type, return "" without posting; the /fail entry is the
        // next thing recorded.
        assertEquals("", stage.sendPortalMsg(noTitle, portal.url("/send")));
        assertEquals("", stage.deleteAllByMsgType(null, portal.url("/deleteall")));
        assertNull(stage.removeSingleMessage(message(), portal.url("/fail")));
        assertTrue(portal.next().startsWith("/fail "));
    }

    @Test
    public void portalTestWriterWritesEachRequestToAFile() throws Exception {
        // The test writer posts nothing; it stores each request in a record under
        // PortalMessageTests keyed by the id, and the nanoTime id keeps records from old runs from
        // matching.
        PortalMsgTestImpl writer = new PortalMsgTestImpl();
        PortalMessage message = message();
        String id = "t" + System.nanoTime();
        message.setMessageId(id);
        message.setTitle(id);
        assertNull(writer.sendPortalMsg(message, ""));
        // An empty URL also falls back to the default send URL, stored as the first line before
        // the message's toString.
        assertEquals("http://localhost:8090/portal/message/send\r\n" + message, written("PortalMessageTests", id));
        writer.removeSingleMessageWithNewThread(message, null);
        assertEquals("removemsg\r\n", written("PortalMessageTests", "removeMsg" + id));
        assertEquals("", writer.deleteAllByMsgType(id, null));
        assertEquals("removemsg\r\n", written("PortalMessageTests", "removeALLMsg:" + id));
        message.setModuleName("");
        // An empty module name makes modify return "", while remove-by-receivers returns "true",
        // as it does in stage 1.
        assertEquals("", writer.modifyMsg(message, ""));
        assertEquals("true", writer.removeMessageByReceiverUids(message, ""));
    }
}
