/*
 * Implements the mobile message interface with methods that all return at once, so none of the
 * four calls sends a message, starts a thread or looks at its arguments.
 */
package com.solsafen.function.functionsupport.core.impl;

import com.solsafen.function.functionsupport.core.MobileMessageUtil;

import java.util.Collection;

/**
 * 短信发送工具类
 *
 */
public class MobileMessageUtilNewImpl implements MobileMessageUtil
{
    @Override
    public void sendMobileMessage(Collection<String> target, String content)
    {
        return;
    }

    @Override
    public void sendMobileMessage(String target, String content)
    {
        return;
    }

    @Override
    public void sendMobileMessageWithNewThread(Collection<String> target, String content)
    {
        return;
    }

    @Override
    public void sendMobileMessageWithNewThread(String target, String content)
    {
        return;
    }
}
