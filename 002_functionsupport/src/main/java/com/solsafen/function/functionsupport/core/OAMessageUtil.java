package com.solsafen.function.functionsupport.core;

import java.util.Collection;

/**
 * oa协同消息
 *
 */
public interface OAMessageUtil {

    /**
     * 发送oa消息
     *
     * @param senderUId      发送者的id
     * @param receiverUId    接收者id
     * @param messageContent 发送的内容
     */
    void sendOAMessage(String senderUId, String receiverUId, String messageContent);

    /**
     * Background variant. Implementations start a new thread per call, so errors such as a missing
     * id do not reach the caller.
     */
    void sendOAMessageWithNewThread(String senderUId, String receiverUId, String messageContent);

    /**
     * 发送oa消息
     *
     * @param senderUId      发送者的id
     * @param receiverUIds   接收者id
     * @param messageContent 发送的内容
     */
    void sendOAMessage(String senderUId, Collection<String> receiverUIds, String messageContent);

    /**
     * Background variant of the list form; it gives no result.
     */
    void sendOAMessageWithNewThread(String senderUId, Collection<String> receiverUIds, String messageContent);
}
