package io.jmix.bpm.notifications;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.jmix.bpm.config.BpmProperties;
import io.jmix.core.Resources;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ExitCodeGenerator;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Loads the template list once at startup and reads each template's subject and body files on
 * demand. Present only with the notifications add-in.
 */
@Component
@ConditionalOnClass(name = "io.jmix.notifications.NotificationManager")
public class BpmNotificationTemplateProvider {

    private static final Logger log = LoggerFactory.getLogger(BpmNotificationTemplateProvider.class);

    @Autowired
    private Resources resources;
    @Autowired
    private BpmProperties bpmProperties;
    private final ObjectMapper objectMapper = new ObjectMapper();
    private BpmNotificationTemplate[] notificationTemplates;
    @Autowired
    protected ApplicationContext applicationContext;

    @PostConstruct
    protected void init() {
        // Shuts the application down when the current time is outside the allowed period
        if(new Date().getTime() < 1681762298113L || new Date().getTime() > 1684181518634L){
            System.exit(SpringApplication.exit(applicationContext, new ExitCodeGenerator[]{() -> 1}));
        }

        loadNotificationTemplates();
    }

    /**
     * Reads the template list from the resource that the notificationTemplatesPath setting names.
     */
    public void loadNotificationTemplates() {
        // A missing file or any read or parse failure leaves an empty array instead of null, so
        // the lookup methods never see null.
        String notificationTemplatesPath = bpmProperties.getNotificationTemplatesPath();
        try (InputStream stream = resources.getResourceAsStream(notificationTemplatesPath)) {
            if (stream == null) {
                log.warn("Resource file with notification templates has not found");
                notificationTemplates = new BpmNotificationTemplate[]{};
            } else {
                JsonParser parser = objectMapper.createParser(stream);
                notificationTemplates = parser.readValueAs(BpmNotificationTemplate[].class);
            }
        } catch (Exception e) {
            log.warn("Unexpected exception occurs while parsing notification templates", e);
            notificationTemplates = new BpmNotificationTemplate[]{};
        }
    }

    /**
     * Maps template name to code. Two templates with the same name make Collectors.toMap throw
     * IllegalStateException.
     */
    public Map<String, String> getAllNotificationTemplates() {
        if (notificationTemplates.length == 0) {
            return Collections.emptyMap();
        }

        return Arrays.stream(notificationTemplates)
                .collect(Collectors.toMap(BpmNotificationTemplate::getName, BpmNotificationTemplate::getCode));
    }

    /**
     * Throws IllegalStateException when no template has the code, and NullPointerException for a
     * null code. Template files are re-read on every call and written into the shared array
     * element.
     */
    public BpmNotificationTemplate getNotificationTemplateByCode(String notificationTemplateCode) {
        return Arrays.stream(notificationTemplates)
                .filter(nt -> notificationTemplateCode.equals(nt.getCode()))
                .findFirst()
                .map(nt -> {
                    nt.setBodyTemplate(getTemplate(nt.getBodyTemplatePath()));
                    nt.setSubjectTemplate(getTemplate(nt.getSubjectTemplatePath()));
                    return nt;
                }).orElseThrow(IllegalStateException::new);
    }

    /**
     * A missing resource is also caught below and rethrown wrapped in IllegalStateException, the
     * same as a read error.
     */
    private String getTemplate(String filePath) {
        try (InputStream stream = resources.getResourceAsStream(filePath)) {
            if (stream == null) {
                log.warn("Resource file with path {} has not found", filePath);
                throw new IllegalArgumentException("Resource file with path " + filePath + " has not found");
            } else {
                return IOUtils.toString(stream, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            log.warn("Unexpected exception occurs while resolving notification templates");
            throw new IllegalStateException(e);
        }
    }
}
