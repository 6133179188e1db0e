/*
 * Implements the combined FunctionSupportUtil by forwarding each call to one of three delegates,
 * for mobile, portal and OA messages. The delegates are looked up once, when an instance is
 * created, under the bean names that FunctionSupportContext read from configuration. So those
 * beans must be obtainable through BeansUtil at that moment, and a failed lookup or cast stops
 * construction. Portal status strings pass through unchanged. Each WithNewThread method calls the
 * delegate's own variant, so whether work leaves the caller's thread depends on that delegate.
 */
package com.solsafen.function.functionsupport.core.impl;

import com.solsafen.function.functionsupport.core.FunctionSupportContext;
import com.solsafen.function.functionsupport.core.FunctionSupportUtil;
import com.solsafen.function.functionsupport.core.MobileMessageUtil;
import com.solsafen.function.functionsupport.core.OAMessageUtil;
import com.solsafen.function.functionsupport.core.PortalMessageUtil;
import com.solsafen.function.functionsupport.mapping.PortalMessage;
import com.solsafen.function.functionsupport.util.BeansUtil;

import java.util.Collection;

/**
 * 功能支撑接口实现
 *
 */
public class FunctionSupportUtilImpl implements FunctionSupportUtil {

    /**
     * Field initializers run in declaration order before the constructor body. The cast throws
     * ClassCastException if the configured bean does not implement MobileMessageUtil.
     */
    private MobileMessageUtil messageUtil = (MobileMessageUtil) BeansUtil.getSpringBeanByName(FunctionSupportContext.getCurrentMobileMessageBeanName());

    /**
     * Bean named by the PORTALBEAN property for the configured portal stage.
     */
    private PortalMessageUtil portalUtil = (PortalMessageUtil) BeansUtil.getSpringBeanByName(FunctionSupportContext.getCurrentPortalBeanName());

    /**
     * Bean named by the OABEAN property for the configured OA type.
     */
    private OAMessageUtil oaUtil = (OAMessageUtil) BeansUtil.getSpringBeanByName(FunctionSupportContext.getCurrentOABeanName());

    @Override
    public void sendMobileMessage(Collection<String> target, String content) {
        // MobileMessageUtilTestImpl and MobileMessageUtilTrueImpl both do nothing for a null or
        // empty collection.
        messageUtil.sendMobileMessage(target, content);
    }

    @Override
    public void sendMobileMessage(String target, String content) {
        messageUtil.sendMobileMessage(target, content);
    }

    @Override
    public void sendOAMessage(String senderUId, String receiverUId, String messageContent) {
        // With OAMessageUtilNBCImpl, a null sender or receiver throws NullPointerException here in
        // the caller's thread. OAMessageUtilTestImpl writes null ids as text.
        oaUtil.sendOAMessage(senderUId, receiverUId, messageContent);
    }

    @Override
    public void sendOAMessage(String senderUId, Collection<String> receiverUIds, String messageContent) {
        oaUtil.sendOAMessage(senderUId, receiverUIds, messageContent);
    }

    @Override
    public String deleteAllByMsgType(String messageType, String url) {
        // Returns the delegate's status string as is; this class neither checks nor changes it.
        return portalUtil.deleteAllByMsgType(messageType, url);
    }

    @Override
    public void deleteAllByMsgTypeWithNewThread(String messageType, String url) {
        portalUtil.deleteAllByMsgTypeWithNewThread(messageType, url);
    }

    @Override
    public String modifyMsg(PortalMessage message, String url) {
        return portalUtil.modifyMsg(message, url);
    }

    @Override
    public void modifyMsgWithNewThread(PortalMessage message, String url) {
        portalUtil.modifyMsgWithNewThread(message, url);
    }

    @Override
    public String removeSingleMessage(PortalMessage message, String url) {
        return portalUtil.removeSingleMessage(message, url);
    }

    @Override
    public void removeSingleMessageWithNewThread(PortalMessage message, String url) {
        portalUtil.removeSingleMessageWithNewThread(message, url);
    }

    @Override
    public String sendPortalMsg(PortalMessage message, String url) {
        return portalUtil.sendPortalMsg(message, url);
    }

    @Override
    public void sendPortalMsgWithNewThread(PortalMessage message, String url) {
        // With the implementations that start their own thread, this returns before the work
        // finishes, and their failures never reach the caller.
        portalUtil.sendPortalMsgWithNewThread(message, url);
    }

    @Override
    public void sendMobileMessageWithNewThread(Collection<String> target, String content) {
        messageUtil.sendMobileMessageWithNewThread(target, content);
    }

    @Override
    public void sendMobileMessageWithNewThread(String target, String content) {
        messageUtil.sendMobileMessageWithNewThread(target, content);
    }

    @Override
    public void sendOAMessageWithNewThread(String senderUId, String receiverUId, String messageContent) {
        // With OAMessageUtilNBCImpl, the null-id NullPointerException is thrown on the new thread,
        // not here.
        oaUtil.sendOAMessageWithNewThread(senderUId, receiverUId, messageContent);
    }

    @Override
    public void sendOAMessageWithNewThread(String senderUId, Collection<String> receiverUIds, String messageContent) {
        oaUtil.sendOAMessageWithNewThread(senderUId, receiverUIds, messageContent);
    }

    @Override
    public String removeMessageByReceiverUids(PortalMessage message, String url) {
        // Deletion is matched by the message's msgsource and receiverUids, as the interface
        // states; matching is left to the delegate.
        return portalUtil.removeMessageByReceiverUids(message, url);
    }

    @Override
    public void removeMessageByReceiverUidsWithNewThread(PortalMessage message, String url) {
        portalUtil.removeMessageByReceiverUidsWithNewThread(message, url);
    }

}
