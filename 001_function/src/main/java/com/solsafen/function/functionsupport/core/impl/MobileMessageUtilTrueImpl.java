/*
 * Sends text messages through one SmsSupport instance held by this object. The two threaded
 * methods start a new thread that calls the matching direct method, so both paths apply the same
 * checks.
 */
package com.solsafen.function.functionsupport.core.impl;

import com.solsafen.function.functionsupport.core.MobileMessageUtil;
import com.solsafen.integration.sms.SmsSupport;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * 短信发送工具类
 *
 */
public class MobileMessageUtilTrueImpl implements MobileMessageUtil
{
    private SmsSupport smsSupport = new SmsSupport();

    private static final Logger logger = Logger.getLogger(MobileMessageUtilTrueImpl.class);
    
    @Override
    public void sendMobileMessage(Collection<String> target, String content)
    {
        // A null or empty collection sends nothing, but the info log below still runs and prints
        // the collection, which may be "null".
        if(null != target && !target.isEmpty())
        {
            for(String tel:target)
            {
                smsSupport.send(tel, content);
            }
        }
        
        if(logger.isInfoEnabled())
        {
            logger.info("发送短信:接收人id为"+target);
        }
    }

    @Override
    public void sendMobileMessage(String target, String content)
    {
        // The target is passed straight to send with no null or empty check here.
        smsSupport.send(target, content);
    }

    @Override
    public void sendMobileMessageWithNewThread(final Collection<String> target, final String content)
    {
        // Each call starts a new unpooled thread and returns without waiting. An exception inside
        // run reaches only that thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                sendMobileMessage(target, content);
            }
        }).start();
        
    }

    @Override
    public void sendMobileMessageWithNewThread(final String target, final String content)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                sendMobileMessage(target, content);
            }
        }).start();
    }
}
