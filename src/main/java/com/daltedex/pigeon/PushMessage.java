package com.daltedex.pigeon;

/**
 * A push message: its silent trigger and the feedback it carries for a registered service.
 */
public class PushMessage {
    private final String type;
    public String serviceId;
    public String messageId;
    public String content;
    public String trigger;
    public int version;

    public PushMessage(String type) {
        this.type = type;
    }

    public String getSilentMessage() {
        return trigger;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public String getStatisticsInfo() {
        return type + ":" + version;
    }
}
