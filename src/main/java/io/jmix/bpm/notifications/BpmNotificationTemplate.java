/*
 * Mutable holder for one template entry, with two groups of fields: those described by the
 * templates list and the loaded template texts. No checks are made, and every field is null until
 * it is set.
 */
package io.jmix.bpm.notifications;

import java.util.List;

/**
 * A notification template as listed in the templates file: the paths of its subject and body
 * templates, and their text once loaded by {@link BpmNotificationTemplateProvider}.
 */
public class BpmNotificationTemplate {

    private String name;
    private String code;
    /**
     * A resource path; the text read from it goes into subjectTemplate, and bodyTemplatePath feeds
     * bodyTemplate in the same way.
     */
    private String subjectTemplatePath;
    private String bodyTemplatePath;
    /**
     * Stored as given, not copied, and null until set.
     */
    private List<String> channels;
    private String contentType;
    /**
     * Null until the text is loaded, so code that reads it cannot assume loading has happened.
     */
    private String subjectTemplate;
    private String bodyTemplate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubjectTemplatePath() {
        return subjectTemplatePath;
    }

    public void setSubjectTemplatePath(String subjectTemplatePath) {
        this.subjectTemplatePath = subjectTemplatePath;
    }

    public String getBodyTemplatePath() {
        return bodyTemplatePath;
    }

    public void setBodyTemplatePath(String bodyTemplatePath) {
        this.bodyTemplatePath = bodyTemplatePath;
    }

    public List<String> getChannels() {
        return channels;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSubjectTemplate() {
        return subjectTemplate;
    }

    public void setSubjectTemplate(String subjectTemplate) {
        this.subjectTemplate = subjectTemplate;
    }

    public String getBodyTemplate() {
        return bodyTemplate;
    }

    public void setBodyTemplate(String bodyTemplate) {
        this.bodyTemplate = bodyTemplate;
    }
}
