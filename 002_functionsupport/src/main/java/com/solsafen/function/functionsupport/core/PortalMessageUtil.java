package com.solsafen.function.functionsupport.core;

import com.solsafen.function.functionsupport.mapping.PortalMessage;

/**
 * 信息发送公共接口
 *
 */
public interface PortalMessageUtil {

    /**
     * 发送门户协同信息
     *
     * @param message 门户协同信息
     * @param url     门户协同的url
     * @return 当前接口各个门户统一的返回值,见message类的code属性
     */
    String sendPortalMsg(PortalMessage message, String url);

    /**
     * No return value, so the code that sendPortalMsg reports is lost when the call runs in the
     * background.
     */
    void sendPortalMsgWithNewThread(PortalMessage message, String url);

    /**
     * 根据门户协同消息的msgsource删除消息(和msgsource相等的将被删除)
     *
     * @param message 门户协同消息
     * @param url     删除门户协同单条消息的url
     * @return 当前接口各个门户统一的返回值,见message类的code属性
     */
    String removeSingleMessage(PortalMessage message, String url);

    /**
     * Background form of removeSingleMessage; the caller cannot learn whether the removal
     * succeeded.
     */
    void removeSingleMessageWithNewThread(PortalMessage message, String url);

    /**
     * 删除多条门户协同信息(根据类型)
     *
     * @param messageType 消息类型(一般拼在url后)
     * @param url         删除门户协同url
     * @return 当前接口各个门户统一的返回值，见message类的code属性
     */
    String deleteAllByMsgType(String messageType, String url);

    /**
     * messageType is usually appended to url, so pass the base URL without it.
     */
    void deleteAllByMsgTypeWithNewThread(String messageType, String url);

    /**
     * 修改一条门户消息(根据msgsource)
     *
     * @param message 要修改的门户消息(以msgsource为一级索引)
     * @param url     修改门户单条消息的url
     * @return 当前接口各个门户统一的返回值，见message类的code属性
     */
    String modifyMsg(PortalMessage message, String url);

    void modifyMsgWithNewThread(PortalMessage message, String url);

    /**
     * 根据门户消息的msgsource和receiverUids删除消息
     *
     * @param message 门户协同消息
     * @param url     删除门户协同单条消息的url
     * @return 当前接口各个门户统一的返回值, 见message的code
     */
    String removeMessageByReceiverUids(PortalMessage message, String url);

    /**
     * Background form of the removal that matches on both msgsource and receiverUids; the return
     * code is lost.
     */
    void removeMessageByReceiverUidsWithNewThread(PortalMessage message, String url);

}
