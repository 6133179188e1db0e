/*
 * Pushes instant messages between users, one receiver at a time. Each sender and receiver user id
 * is first mapped through the injected SsoOperatorAccessor with getNbcId, and the pair is then
 * passed to ImSupport.sendMsgToClient. The collection overload loops over the single-receiver
 * overload. Each threaded variant runs one of these on a fresh thread. The accessor is not created
 * here, so the setter must be called before any send.
 */
package com.solsafen.function.functionsupport.core.impl;

import com.solsafen.function.functionsupport.core.OAMessageUtil;
import com.solsafen.integration.im.support.ImSupport;
import com.solsafen.integration.sso.SsoOperatorAccessor;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * IM消息
 *
 */
public class OAMessageUtilNBCImpl implements OAMessageUtil
{
    /**
     * Null until setSsoOperatorAccessor runs. Calling it while null raises an exception inside the
     * try below, which is then logged and dropped.
     */
    private SsoOperatorAccessor ssoOperatorAccessor;
        
    private static final Logger logger = Logger.getLogger(OAMessageUtilNBCImpl.class);

    /**
     * @param ssoOperatorAccessor the ssoOperatorAccessor to set
     */
    public void setSsoOperatorAccessor(SsoOperatorAccessor ssoOperatorAccessor)
    {
        this.ssoOperatorAccessor = ssoOperatorAccessor;
    }

    @Override
    public void sendOAMessage(String senderUId, String receiverUId, String messageContent)
    {
        // A null id is logged and the send is skipped, with nothing thrown. Empty strings are not
        // checked here and go on to the id lookup.
        if(null==senderUId||null==receiverUId)
        {
            logger.error("推送协同消息失败!发送人或接收人ID为空");
            return;
        }
        // Any exception from either id lookup or from the send is logged and swallowed, so callers
        // never see a failure.
        try {
            ImSupport.sendMsgToClient(ssoOperatorAccessor.getNbcId(senderUId),ssoOperatorAccessor.getNbcId(receiverUId), messageContent);
        } catch (Exception e) {
            logger.error("推送协同消息失败!",e);
        }
    }

    @Override
    public void sendOAMessage(String senderUId, Collection<String> receiverUIds, String messageContent)
    {
        if (null != receiverUIds && receiverUIds.size() > 0)
        {
            // Each receiver goes through the single-receiver checks on its own, so a null or
            // failing id is logged and the loop moves on to the next one.
            for (String uid : receiverUIds)
            {
                sendOAMessage(senderUId, uid, messageContent);
            }
        }
        else
        {
           // A null or empty receiver collection is only logged. No exception is raised.
           logger.error("推送协同消息失败!接收人ID为空");
        }
    }

    @Override
    public void sendOAMessageWithNewThread(final String senderUId, final Collection<String> receiverUIds,
            final String messageContent)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                sendOAMessage(senderUId, receiverUIds, messageContent);
            }
        }).start();
    }

    @Override
    public void sendOAMessageWithNewThread(final String senderUId, final String receiverUId, final String messageContent)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                sendOAMessage(senderUId, receiverUId, messageContent);
            }
        }).start();
    }
}
