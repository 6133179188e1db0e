/*
 * Sends each mobile message through an SmsSupport instance that the constructor creates and this
 * object keeps. The collection form sends one message per number and skips a null or empty
 * collection. The thread variants run the same send on a new thread for each call.
 */
package com.solsafen.function.functionsupport.core.impl;

import com.solsafen.function.functionsupport.core.MobileMessageUtil;
import com.solsafen.integration.sms.SmsSupport;

import java.util.Collection;

/**
 * 正式发送手机信息
 *
 */
public class MobileMessageUtilTrueImpl implements MobileMessageUtil {
    private SmsSupport smsSupport;

    public MobileMessageUtilTrueImpl() {
        smsSupport = new SmsSupport();

    }

    @Override
    public void sendMobileMessage(Collection<String> target, String content) {
        if (target != null && target.size() > 0) {
            // Numbers are sent one at a time in iteration order; an exception from send stops the
            // remaining numbers.
            for (String tel : target)
                smsSupport.send(tel, content);
        }
    }

    @Override
    public void sendMobileMessage(String target, String content) {
        smsSupport.send(target, content);
    }

    @Override
    public void sendMobileMessageWithNewThread(final Collection<String> target, final String content) {
        // The caller gets no result or exception; anything thrown ends only the new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendMobileMessage(target, content);
            }
        }).start();
    }

    @Override
    public void sendMobileMessageWithNewThread(final String target, final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendMobileMessage(target, content);
            }
        }).start();
    }
}
