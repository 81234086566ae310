/* Stand-in for the notifications add-on's content type of a notification body. */
package io.jmix.notifications.entity;

public enum ContentType {
    PLAIN,
    HTML
}
