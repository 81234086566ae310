/*
 * Stand-in for the email add-on's mail sender: hands each message on to Spring's JavaMailSender
 * (host and port are the spring.mail settings). A missing sender address falls back to the
 * setting email.default-from.
 */
package io.jmix.email;

import com.google.common.base.Strings;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.mail.MailPreparationException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

@Component("email_Emailer")
public class Emailer {

    private static final Logger log = LoggerFactory.getLogger(Emailer.class);

    @Autowired
    private JavaMailSender mailSender;

    @Value("${email.default-from}")
    private String defaultFrom;

    private final SimpleAsyncTaskExecutor asyncSender = new SimpleAsyncTaskExecutor("email-");

    public void sendEmail(EmailInfo info) {
        mailSender.send(createMessage(info));
    }

    /**
     * Sends off the calling thread; a failure is logged, as no caller waits for it.
     */
    public void sendEmailAsync(EmailInfo info) {
        // Here the message goes out at once on a new thread and a failure is only logged, whereas
        // the Jmix email add-on's sendEmailAsync saves the message to the database and a scheduled
        // job sends it later, retrying failed attempts.
        CompletableFuture.runAsync(() -> sendEmail(info), asyncSender)
                .exceptionally(e -> {
                    log.error("Unable to send email '{}'", info.subject(), e);
                    return null;
                });
    }

    private MimeMessage createMessage(EmailInfo info) {
        MimeMessage message = mailSender.createMimeMessage();
        try {
            MimeMessageHelper helper = new MimeMessageHelper(message, !info.attachments().isEmpty(), "UTF-8");
            helper.setTo(info.to().split(","));
            if (!Strings.isNullOrEmpty(info.cc())) {
                helper.setCc(info.cc().split(","));
            }
            if (!Strings.isNullOrEmpty(info.bcc())) {
                helper.setBcc(info.bcc().split(","));
            }
            helper.setFrom(Strings.isNullOrEmpty(info.from()) ? defaultFrom : info.from());
            helper.setSubject(info.subject());
            helper.setText(info.body(), info.bodyContentType() != null && info.bodyContentType().contains("html"));
            for (EmailAttachment attachment : info.attachments()) {
                helper.addAttachment(attachment.name(), new ByteArrayResource(attachment.data()));
            }
        } catch (MessagingException e) {
            throw new MailPreparationException(e);
        }
        return message;
    }
}
