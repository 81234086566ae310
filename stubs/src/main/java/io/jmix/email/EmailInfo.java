/*
 * Stand-in for the email add-on's message description. Addresses are comma-separated lists; the
 * body is HTML when its content type says so, plain text otherwise.
 */
package io.jmix.email;

import java.util.List;

public record EmailInfo(String to, String cc, String bcc, String subject, String from, String body,
                        String bodyContentType, List<EmailAttachment> attachments) {
}
