/*
 * Mutable holder for one portal message, filled through setters. The portal stage senders turn its
 * fields into form parameters, and the portal test writer stores its toString text after the
 * target URL.
 */
package com.solsafen.function.functionsupport.mapping;

import java.util.List;

/**
 * 门户协同消息
 *
 */
public class PortalMessage {

    /**
     * Keys modify and remove calls; stage 2 returns "" without posting when it is empty.
     */
    private String messageId;

    private String moduleName;

    /**
     * Sent as the form field for the type, e.g. type_07 or type_03 in the tests.
     */
    private String messageType;

    private String introduction;

    private String title;

    private String url;

    private String content;

    private String functionName;

    /**
     * Each uid goes out as a separate uids field, in list order; with an empty list, stage 1 skips
     * the send and stage 3 throws.
     */
    private List<String> receiverUids;

    /**
     * Stage 1 sends these as identityCodes fields when no receiver uids are set.
     */
    private List<String> identityCodes;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public List<String> getReceiverUids() {
        return receiverUids;
    }

    public void setReceiverUids(List<String> receiverUids) {
        this.receiverUids = receiverUids;
    }

    public List<String> getIdentityCodes() {
        return identityCodes;
    }

    public void setIdentityCodes(List<String> identityCodes) {
        this.identityCodes = identityCodes;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and the lists use List.toString; the portal test writer
        // stores this text, so changing the format changes what its records hold.
        return "PortalMessage [messageId=" + messageId + ", moduleName=" + moduleName + ", messageType=" + messageType
                + ", introduction=" + introduction + ", title=" + title + ", url=" + url + ", content=" + content
                + ", functionName=" + functionName + ", receiverUids=" + receiverUids + ", identityCodes="
                + identityCodes + "]";
    }
}
