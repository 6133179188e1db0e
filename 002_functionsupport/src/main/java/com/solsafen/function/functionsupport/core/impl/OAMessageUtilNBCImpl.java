/*
 * Delivers OA messages through ImSupport.sendMsgToClient, after mapping both user ids through
 * SsoOperatorAccessor.getNbcId. The accessor is set only through setSsoOperatorAccessor, so it
 * must be set before any send. The collection form sends once per receiver with the same sender
 * and logs, rather than failing, when the collection is null or empty. The thread variants run
 * each send on a new thread.
 */
package com.solsafen.function.functionsupport.core.impl;

import com.solsafen.function.functionsupport.core.OAMessageUtil;
import com.solsafen.integration.im.support.ImSupport;
import com.solsafen.integration.sso.SsoOperatorAccessor;

import java.rmi.RemoteException;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * 正式发送oa消息
 */
public class OAMessageUtilNBCImpl implements OAMessageUtil {
    private SsoOperatorAccessor ssoOperatorAccessor;

    private static final Logger logger = Logger.getLogger(OAMessageUtilNBCImpl.class);

    @Override
    public void sendOAMessage(String senderUId, String receiverUId, String messageContent) {
        // Both ids must be non-null; the message content is not checked.
        if (senderUId != null && receiverUId != null) {
            try {
                ImSupport.sendMsgToClient(ssoOperatorAccessor.getNbcId(senderUId), ssoOperatorAccessor.getNbcId(receiverUId), messageContent);
            } catch (RemoteException e) {
                // RemoteException is only logged, so the caller cannot tell a failed delivery from
                // a sent one. In the collection form the loop goes on to the next receiver.
                logger.error("推送协同消息失败!", e);
            }
        } else {
            throw new NullPointerException("推送协同消息失败!发送人或接收人ID为空");
        }
    }

    @Override
    public void sendOAMessage(String senderUId, Collection<String> receiverUIds, final String messageContent) {

        if (receiverUIds != null && receiverUIds.size() > 0) {

            for (final String uid : receiverUIds) {
                // A null receiver in the collection throws NullPointerException and stops the
                // remaining receivers.
                sendOAMessage(senderUId, uid, messageContent);
            }
        } else {
            logger.error("推送协同消息失败!接收人ID为空");
        }
    }

    @Override
    public void sendOAMessageWithNewThread(final String senderUId, final Collection<String> receiverUIds, final String messageContent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendOAMessage(senderUId, receiverUIds, messageContent);
            }
        }).start();
    }

    @Override
    public void sendOAMessageWithNewThread(final String senderUId, final String receiverUId, final String messageContent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendOAMessage(senderUId, receiverUId, messageContent);
            }
        }).start();
    }

    /**
     * Setter injection is the only way this field gets a value.
     */
    public void setSsoOperatorAccessor(SsoOperatorAccessor ssoOperatorAccessor) {
        this.ssoOperatorAccessor = ssoOperatorAccessor;
    }
}
