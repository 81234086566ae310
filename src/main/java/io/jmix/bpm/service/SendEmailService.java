package io.jmix.bpm.service;

import java.util.Map;

import org.springframework.lang.Nullable;

/**
 * Sends the mail of a mail task. Present only with the email add-on.
 */
public interface SendEmailService {

    /**
     * @param to          comma-separated addresses
     * @param cc          comma-separated addresses or null
     * @param bcc         comma-separated addresses or null
     * @param from        sender address, or null for the email add-on's default
     * @param contentType content type of the body, e.g. "text/html"; null means plain text
     * @param attachments file names mapped to their content
     * @param sendAsync   whether the mail is sent off the calling thread
     */
    void sendEmail(String to, @Nullable String cc, @Nullable String bcc, String subject, @Nullable String from,
                   String content, @Nullable String contentType, Map<String, byte[]> attachments, boolean sendAsync);
}
