package io.jmix.bpm.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.jmix.bpm.entity.EmailAttachmentModel;

import java.util.List;

/**
 * Reads the attachments of a mail task, a JSON list such as
 * {@code [{"name": "report.pdf", "expression": "${report}"}]}.
 */
public final class EmailAttachmentSerialization {

    private static final ObjectMapper objectMapper = new ObjectMapper();

    private EmailAttachmentSerialization() {
    }

    public static List<EmailAttachmentModel> fromJson(String json) {
        try {
            return objectMapper.readValue(json, new TypeReference<List<EmailAttachmentModel>>() {});
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Unable to read email attachments from " + json, e);
        }
    }
}
