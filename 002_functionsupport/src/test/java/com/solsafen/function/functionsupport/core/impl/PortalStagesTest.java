/*
 * Drives the three portal stage classes against RecordingPortal, which records each posted form as
 * its path plus decoded body. Stage 1 posts messageVo fields, while stages 2 and 3 post messageDto
 * fields that add an applicationIdentifier and the content. Tests read posts in order with next()
 * and end with nothingPosted() to show no extra request went out. An empty or null URL argument
 * falls back to the configured default under /portal/message/, which the recorder also serves.
 */
package com.solsafen.function.functionsupport.core.impl;

import static com.solsafen.function.functionsupport.testing.RecordingPortal.message;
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
     * One server is shared by all tests, and its queue carries over, so a test that leaves an
     * unread post shifts what the next test reads.
     */
    @ClassRule
    public static final RecordingPortal portal = new RecordingPortal();

    @Test
    public void stage1PostsMessageVoForms() throws Exception {
        ProtalImplStage1 stage = new ProtalImplStage1();
        assertEquals("ok", stage.sendPortalMsg(message(), portal.url("/send")));
        // Stage 1 prefixes the relative url "page.do" to "/schoolapp/page.do", uses the title "T"
        // as introduction when none is set, and repeats the uids key once per receiver.
        assertEquals("/send messageVo.messageId=m1&messageVo.moduleName=mod&messageVo.type=type_07"
                + "&messageVo.introduction=T&messageVo.title=T&messageVo.url=/schoolapp/page.do"
                + "&messageVo.uids=u1&messageVo.uids=u2", portal.next());
        assertEquals("ok", stage.removeSingleMessage(message(), portal.url("/remove")));
        // A single remove sends only the message id and the module name.
        assertEquals("/remove messageVo.messageId=m1&messageVo.moduleName=mod", portal.next());
        stage.deleteAllByMsgTypeWithNewThread("type_01", portal.url("/deleteall"));
        // The background delete posts the key as "Type" with a capital T, and next() waits up to
        // five seconds for it.
        assertEquals("/deleteall messageVo.Type=type_01", portal.next());
        // In stage 1 this call answers "true" without posting, which nothingPosted() then
        // confirms.
        assertEquals("true", stage.removeMessageByReceiverUids(message(), portal.url("/removeother")));
        assertTrue(portal.nothingPosted());
    }

    @Test
    public void stage1UsesIdentityCodesWhenNoReceiverAndModifyFallsBackToTheSendUrl() throws Exception {
        PortalMessage message = message();
        // With an empty receiver list, identityCodes is sent instead of uids.
        message.setReceiverUids(Arrays.<String>asList());
        message.setIdentityCodes(Arrays.asList("teacher"));
        message.setUrl("/schoolapp/x.do");
        message.setMessageType("type_02");
        // An empty URL sends the modify to the default send URL, and a url already under
        // "/schoolapp/" is not prefixed again.
        assertEquals("ok", new ProtalImplStage1().modifyMsg(message, ""));
        assertEquals("/portal/message/send messageVo.messageId=m1&messageVo.moduleName=mod&messageVo.type=type_02"
                + "&messageVo.introduction=T&messageVo.title=T&messageVo.url=/schoolapp/x.do"
                + "&messageVo.identityCodes=teacher", portal.next());
    }

    @Test
    public void stage1And2RefuseIncompleteInputWithAnEmptyAnswerAndGiveNullWhenThePostFails() throws Exception {
        PortalMessage noModule = message();
        noModule.setModuleName("");
        assertEquals("", new ProtalImplStage1().sendPortalMsg(noModule, portal.url("/send")));
        assertEquals("", new ProtalImplStage1().removeSingleMessage(noModule, portal.url("/remove")));
        PortalMessage noReceiver = message();
        noReceiver.setReceiverUids(Arrays.<String>asList());
        assertEquals("", new ProtalImplStage1().sendPortalMsg(noReceiver, portal.url("/send")));
        PortalMessage noTitle = message();
        noTitle.setTitle(null);
        assertEquals("", new ProtalImplStage2().sendPortalMsg(noTitle, portal.url("/send")));
        assertEquals("", new ProtalImplStage2().deleteAllByMsgType("", portal.url("/deleteall")));
        PortalMessage noReceivers = message();
        noReceivers.setReceiverUids(null);
        assertEquals("", new ProtalImplStage2().removeMessageByReceiverUids(noReceivers, portal.url("/removeother")));
        assertTrue(portal.nothingPosted());
        // The /fail path answers 500, so the post does reach the recorder but the call returns
        // null; hence the two "/fail " entries read afterwards.
        assertNull(new ProtalImplStage1().sendPortalMsg(message(), portal.url("/fail")));
        assertNull(new ProtalImplStage2().removeSingleMessage(message(), portal.url("/fail")));
        assertTrue(portal.next().startsWith("/fail "));
        assertTrue(portal.next().startsWith("/fail "));
    }

    @Test
    public void stage2PostsMessageDtoFormsWithIdentifierAndContent() throws Exception {
        ProtalImplStage2 stage = new ProtalImplStage2();
        PortalMessage message = message();
        message.setReceiverUids(null);
        message.setIdentityCodes(Arrays.asList("teacher"));
        message.setIntroduction("I");
        assertEquals("ok", stage.sendPortalMsg(message, portal.url("/send")));
        // The identifier joins a prefix with the function name "fn" and the "_msg" suffix from the
        // settings; the url gets the "/app/" function path, and identityCodes replaces null uids.
        assertEquals("/send messageDto.messageId=m1&messageDto.moduleName=mod&messageDto.type=type_07"
                + "&messageDto.applicationIdentifier=nbc.fn_msg&messageDto.introduction=I&messageDto.content=c"
                + "&messageDto.title=T&messageDto.url=/app/page.do&messageDto.identityCodes=teacher", portal.next());
        // A null URL sends the background modify to the default modify URL.
        stage.modifyMsgWithNewThread(message(), null);
        assertEquals("/portal/message/modify messageDto.messageId=m1&messageDto.moduleName=mod&messageDto.type=type_07"
                + "&messageDto.applicationIdentifier=nbc.fn_msg&messageDto.introduction=T&messageDto.content=c"
                + "&messageDto.title=T&messageDto.url=/app/page.do&messageDto.uids=u1&messageDto.uids=u2", portal.next());
        assertEquals("ok", stage.removeMessageByReceiverUids(message(), ""));
        // Remove-by-receivers sends only the message id and the uids.
        assertEquals("/portal/message/removeother messageDto.messageId=m1&messageDto.uids=u1&messageDto.uids=u2", portal.next());
        assertEquals("ok", stage.deleteAllByMsgType("type_01", null));
        // Stage 2 spells the delete key "type" in lower case, unlike stage 1's "Type".
        assertEquals("/portal/message/deleteall messageDto.type=type_01", portal.next());
    }

    @Test
    public void stage3PostsLikeStage2AndThrowsOnIncompleteInput() throws Exception {
        ProtalImplStage3 stage = new ProtalImplStage3();
        PortalMessage message = message();
        // A url already starting with "/app/" is kept as it is.
        message.setUrl("/app/page.do");
        // A null content is still sent, as an empty "content=" pair.
        message.setContent(null);
        assertEquals("ok", stage.sendPortalMsg(message, ""));
        assertEquals("/portal/message/send messageDto.messageId=m1&messageDto.moduleName=mod&messageDto.type=type_07"
                + "&messageDto.applicationIdentifier=nbc.fn_msg&messageDto.introduction=T&messageDto.content="
                + "&messageDto.title=T&messageDto.url=/app/page.do&messageDto.uids=u1&messageDto.uids=u2", portal.next());
        stage.removeSingleMessageWithNewThread(message(), null);
        // Stage 3's single remove sends only the message id, without the module.
        assertEquals("/portal/message/remove messageDto.messageId=m1", portal.next());
        PortalMessage noFunction = message();
        noFunction.setFunctionName("");
        // Where stages 1 and 2 answer "", stage 3 throws NullPointerException on incomplete input,
        // and nothing is posted.
        assertThrows(NullPointerException.class, () -> stage.sendPortalMsg(noFunction, portal.url("/")));
        assertThrows(NullPointerException.class, () -> stage.modifyMsg(null, portal.url("/")));
        assertThrows(NullPointerException.class, () -> stage.deleteAllByMsgType(null, portal.url("/")));
        assertThrows(NullPointerException.class, () -> stage.removeMessageByReceiverUids(new PortalMessage(), portal.url("/")));
        assertTrue(portal.nothingPosted());
    }
}
