/*
 * Receives FCM messages, logs a one-line summary of the message metadata and every data entry, and
 * then forwards the data map to FcmPushClient for dispatch.
 */
package com.ixvimex.portfolio.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.client.core.util.Logger;

import java.util.Map;

public final class IxviMexMessagingService extends FirebaseMessagingService {

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        final Map<String, String> data = remoteMessage.getData();
        final StringBuilder sb = new StringBuilder();
        // Produces, e.g., "MessageId(m1) SentTime(…) MessageType(…) From(…) To(…) DATA[
        // Key(k)-Value(v) ]", with null fields printed as "null".
        sb
                .append("MessageId(").append(remoteMessage.getMessageId()).append(")")
                .append(" SentTime(").append(remoteMessage.getSentTime()).append(")")
                .append(" MessageType(").append(remoteMessage.getMessageType()).append(")")
                .append(" From(").append(remoteMessage.getFrom()).append(")")
                .append(" To(").append(remoteMessage.getTo()).append(")")
                .append(" DATA[");
        // An empty or null map still logs " DATA[ ]"; emitFcmMessage then ignores only the null
        // case.
        if (data != null && !data.isEmpty()) {
            for (final Map.Entry<String, String> entry : data.entrySet()) {
                sb
                        .append(" Key(").append(entry.getKey()).append(")")
                        .append("-Value(").append(entry.getValue()).append(")");
            }
        }
        sb.append(" ]");
        Logger.log(sb.toString());
        // Logging comes first, so a message is recorded even if dispatch fails.
        FcmPushClient.emitFcmMessage(data);
    }

}
