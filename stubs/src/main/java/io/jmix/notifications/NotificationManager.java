/*
 * Stand-in for the notifications add-on's notification manager. It has one channel, "in-app",
 * which keeps each sent notification for its recipient until the application reads it.
 */
package io.jmix.notifications;

import io.jmix.notifications.entity.ContentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

@Component("ntf_NotificationManager")
public class NotificationManager {

    /**
     * Only the in-app channel exists here, so "email", which the Jmix notifications add-on also
     * provides, is refused by send.
     */
    public static final String IN_APP_CHANNEL = "in-app";

    public record InAppNotification(String subject, String body, ContentType contentType) {
    }

    /**
     * Notifications are kept in memory and lost on restart, whereas the add-on stores in-app
     * notifications as entities in the database.
     */
    private final Map<String, List<InAppNotification>> inAppNotifications = new ConcurrentHashMap<>();

    public NotificationBuilder createNotification() {
        return new NotificationBuilder();
    }

    /**
     * The in-app notifications sent to the user so far, oldest first.
     */
    public List<InAppNotification> getInAppNotifications(String username) {
        return List.copyOf(inAppNotifications.getOrDefault(username, List.of()));
    }

    public class NotificationBuilder {

        private String subject;
        private String body;
        private ContentType contentType = ContentType.PLAIN;
        private final List<UserDetails> recipients = new ArrayList<>();
        private final List<String> channels = new ArrayList<>();

        public NotificationBuilder withSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public NotificationBuilder withRecipients(UserDetails... recipients) {
            this.recipients.addAll(Arrays.asList(recipients));
            return this;
        }

        public NotificationBuilder toChannelsByNames(List<String> channelNames) {
            this.channels.addAll(channelNames);
            return this;
        }

        public NotificationBuilder withBody(String body) {
            this.body = body;
            return this;
        }

        public NotificationBuilder withContentType(ContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Delivers the notification to every recipient on every channel; an unknown channel is
         * refused before anything is delivered.
         */
        public void send() {
            for (String channel : channels) {
                if (!IN_APP_CHANNEL.equals(channel)) {
                    throw new IllegalArgumentException("Unknown notification channel: " + channel);
                }
            }
            InAppNotification notification = new InAppNotification(subject, body, contentType);
            for (UserDetails recipient : recipients) {
                inAppNotifications.computeIfAbsent(recipient.getUsername(), name -> new CopyOnWriteArrayList<>())
                        .add(notification);
            }
        }
    }
}
