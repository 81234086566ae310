/*
 * Turns the call's arguments into one EmailInfo and hands it to the email add-on's Emailer. The
 * sendAsync flag picks sendEmailAsync or sendEmail.
 */
package io.jmix.bpm.service;

import io.jmix.email.EmailAttachment;
import io.jmix.email.EmailInfo;
import io.jmix.email.Emailer;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.stereotype.Service;

/**
 * Registered only when the email add-on is on the classpath; builds the mail with its API.
 */
@Service("bpm_SendEmailService")
@ConditionalOnClass(name = "io.jmix.email.Emailer")
public class SendEmailServiceImpl implements SendEmailService {

    @Autowired
    private Emailer emailer;

    @Override
    public void sendEmail(String to, String cc, String bcc, String subject, String from, String content,
                          String contentType, Map<String, byte[]> attachments, boolean sendAsync) {
        // Each map entry becomes one EmailAttachment named by its key. An empty map gives no
        // attachments, and a null map throws NullPointerException.
        List<EmailAttachment> emailAttachments = attachments.entrySet().stream()
                .map(attachment -> new EmailAttachment(attachment.getKey(), attachment.getValue()))
                .toList();
        EmailInfo emailInfo = new EmailInfo(to, cc, bcc, subject, from, content, contentType, emailAttachments);
        // When sendAsync is false, the call returns only after Emailer.sendEmail does, so any
        // exception it throws reaches the caller.
        if (sendAsync) {
            emailer.sendEmailAsync(emailInfo);
        } else {
            emailer.sendEmail(emailInfo);
        }
    }
}
