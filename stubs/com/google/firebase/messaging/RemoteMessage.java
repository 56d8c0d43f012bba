// Stand-in for Firebase Cloud Messaging's message: the data and header fields of one delivered message.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final String messageId, messageType, from, to;
    private final long sentTime;

    /**
     * Takes each field as given, and getData() hands back the passed map itself, whereas Firebase
     * builds a RemoteMessage from a delivered Bundle.
     */
    public RemoteMessage(Map<String, String> data, String messageId, long sentTime, String messageType, String from, String to) {
        this.data = data;
        this.messageId = messageId;
        this.sentTime = sentTime;
        this.messageType = messageType;
        this.from = from;
        this.to = to;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
