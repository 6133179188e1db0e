package com.solsafen.function.functionsupport.core;

import java.util.Collection;

/**
 * 信息发送时提供的公用接口
 *
 */
public interface MobileMessageUtil {

    /**
     * 发送手机短信
     *
     * @param target  能否同时给多个手机发送
     * @param content 发送的内容
     */
    void sendMobileMessage(Collection<String> target, String content);

    /**
     * Returns at once. In the shown implementations the send runs on a new thread and its failures
     * never reach the caller.
     */
    void sendMobileMessageWithNewThread(Collection<String> target, String content);

    /**
     * 发送手机短信
     *
     * @param target  手机号
     * @param content 发送的内容
     */
    void sendMobileMessage(String target, String content);

    void sendMobileMessageWithNewThread(String target, String content);

}
