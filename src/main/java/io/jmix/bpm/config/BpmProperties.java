package io.jmix.bpm.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Settings of the add-on under the prefix {@code jmix.bpm}.
 */
@ConfigurationProperties(prefix = "jmix.bpm")
public class BpmProperties {

    /**
     * Whether the notification listeners send anything at all.
     */
    private boolean notificationSendingEnabled = true;

    /**
     * Resource location of the JSON list of notification templates.
     */
    private String notificationTemplatesPath = "io/jmix/bpm/notifications/notification-templates.json";

    public boolean isNotificationSendingEnabled() {
        return notificationSendingEnabled;
    }

    public void setNotificationSendingEnabled(boolean notificationSendingEnabled) {
        this.notificationSendingEnabled = notificationSendingEnabled;
    }

    public String getNotificationTemplatesPath() {
        return notificationTemplatesPath;
    }

    public void setNotificationTemplatesPath(String notificationTemplatesPath) {
        this.notificationTemplatesPath = notificationTemplatesPath;
    }
}
