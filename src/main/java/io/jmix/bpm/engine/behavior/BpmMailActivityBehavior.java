/*
 * Sends an email from a BPMN activity: execute evaluates each configured field expression against
 * the running execution, turns address lists and attachment descriptions into plain strings and
 * byte arrays, hands them to SendEmailService and then leaves the activity so the process
 * continues. The Expression fields are injected by the engine from the task definition; most are
 * optional and take defaults when absent. Spring beans are fetched from the default process
 * engine's application context at the start of every execution. Expressions found inside field
 * values are compiled through that engine's ExpressionManager, so a default Spring-configured
 * engine must be running.
 */
package io.jmix.bpm.engine.behavior;

import com.google.common.base.Strings;

import io.jmix.bpm.entity.EmailAttachmentModel;
import io.jmix.bpm.entity.FileDescription;
import io.jmix.bpm.service.SendEmailService;
import io.jmix.bpm.util.EmailAttachmentSerialization;
import io.jmix.core.FileRef;
import io.jmix.core.FileStorage;
import io.jmix.core.FileStorageLocator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.flowable.common.engine.api.delegate.Expression;
import org.flowable.common.engine.impl.HasExpressionManagerEngineConfiguration;
import org.flowable.common.engine.impl.el.ExpressionManager;
import org.flowable.engine.ProcessEngineConfiguration;
import org.flowable.engine.ProcessEngines;
import org.flowable.engine.delegate.DelegateExecution;
import org.flowable.engine.impl.bpmn.behavior.AbstractBpmnActivityBehavior;
import org.flowable.spring.SpringProcessEngineConfiguration;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;

/**
 * Default implementation of {@link AbstractBpmnActivityBehavior} which is used for sending emails.
 * <p>
 * Sending is delegated to the Jmix email add-on, which must be present in dependencies.
 */
public class BpmMailActivityBehavior extends AbstractBpmnActivityBehavior {

    private static final String COMMA_SEPARATOR = ",";
    private static final String SEMICOLON_SEPARATOR = ";";

    /**
     * Filled by initSpringBeans at the start of each execute call; null until the first call.
     */
    private SendEmailService sendEmailService;
    private FileStorageLocator fileStorageLocator;

    /**
     * Field expressions from the task definition; only to is required. Several hold expression
     * text that is evaluated a second time, as described at getExpressionValueAsString.
     */
    private Expression to;
    private Expression cc;
    private Expression bcc;
    private Expression subject;
    private Expression from;
    private Expression content;
    private Expression contentType;
    private Expression sendAsync;
    private Expression attachments;

    @Override
    public void execute(DelegateExecution execution) {

        // Must run first, because the address, attachment and send steps below use the beans it
        // fetches.
        initSpringBeans();

        // A missing to fails before anything is evaluated or sent.
        if (to == null) {
            throw new IllegalArgumentException("Required parameter `to` is missing!");
        }
        String toValue = getAddresseeValue(to, execution);

        String ccValue = null;
        if (cc != null) {
            ccValue = getAddresseeValue(cc, execution);
        }

        String bccValue = null;
        if (bcc != null) {
            bccValue = getAddresseeValue(bcc, execution);
        }

        // Absent subject and content become empty strings, while absent cc, bcc, from and content
        // type stay null when passed to SendEmailService.
        String subjectValue = "";
        if (subject != null) {
            subjectValue = getExpressionValueAsString(subject, execution);
        }

        String fromValue = null;
        if (from != null) {
            fromValue = getExpressionValueAsString(from, execution);
        }

        String contentValue = "";
        if (content != null) {
            contentValue = getExpressionValueAsString(content, execution);
        }

        String contentTypeValue = null;
        if (contentType != null) {
            contentTypeValue = getExpressionValueAsString(contentType, execution);
        }

        // Sending asynchronously is the default. When the field is set it must evaluate to a
        // String, and only "true" in any letter case keeps async on, so "yes" or "1" send
        // synchronously.
        boolean sendEmailAsync = true;
        if (sendAsync != null) {
            sendEmailAsync = Boolean.parseBoolean((String) sendAsync.getValue(execution));
        }

        // The attachments field holds JSON listing names and expressions; without it the empty
        // list yields an empty attachment map.
        List<EmailAttachmentModel> emailAttachmentModels = new ArrayList<>();
        if (this.attachments != null) {
            emailAttachmentModels = EmailAttachmentSerialization.fromJson((String) this.attachments.getValue(execution));
        }
        Map<String, byte[]> attachments;
        // A failure while reading a File or a stored FileRef is rethrown unchecked, so no email is
        // sent and the activity is not left.
        try {
            attachments = getAttachments(execution, emailAttachmentModels);
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to handle attachments", e);
        }

        sendEmailService.sendEmail(toValue, ccValue, bccValue, subjectValue, fromValue, contentValue, contentTypeValue,
                attachments, sendEmailAsync);

        // Reached only if sendEmail returns normally; an exception from it keeps the execution at
        // this activity.
        leave(execution);
    }

    /**
     * A missing SendEmailService is reported as a missing email add-on, while a missing
     * FileStorageLocator is not caught and its BeansException propagates.
     */
    protected void initSpringBeans() {
        try {
            sendEmailService = getAppContext().getBean(SendEmailService.class);
        } catch (BeansException e) {
            throw new UnsupportedOperationException("Email add-on is missing in dependencies!");
        }
        fileStorageLocator = getAppContext().getBean(FileStorageLocator.class);
    }

    /**
     * Uses two-stage evaluation. The field yields text, which is split on commas and semicolons,
     * and each piece is compiled and evaluated again, so a piece may name a variable holding one
     * address or a collection of addresses. For "${managers};${owner}" with managers = [a@x, b@x]
     * and owner = "c@x", the result is "a@x,b@x,c@x".
     */
    protected String getAddresseeValue(Expression expression, DelegateExecution execution) {
        // Pieces are not trimmed, so "a@x, b@x" keeps the leading space before the second address.
        List<String> addressExpressions = Arrays.stream(((String) expression.getValue(execution)).split(COMMA_SEPARATOR))
                .map(s -> s.split(SEMICOLON_SEPARATOR)).flatMap(Arrays::stream).collect(Collectors.toList());
        StringBuilder sb = new StringBuilder();
        // Iterate over each address expression and add address email values to common string
        // Firstly try to find out if each expression is a collection
        // If yes, then join its values with commas
        // Add comma separator between each non-last value
        for (Iterator<String> iterator = addressExpressions.iterator(); iterator.hasNext(); ) {
            Object addressValue = getExpressionManager().createExpression(iterator.next()).getValue(execution);
            if (addressValue instanceof Collection) {
                // Every element must be a String, otherwise the cast throws ClassCastException.
                sb.append(((Collection<?>) addressValue).stream().map(String.class::cast).collect(Collectors.joining(COMMA_SEPARATOR)));
            } else {
                sb.append((String) addressValue);
            }
            if (iterator.hasNext()) {
                sb.append(COMMA_SEPARATOR);
            }
        }
        return sb.toString();
    }

    /**
     * Evaluates the field, then treats the resulting text as an expression and evaluates it again;
     * a non-String result at either stage throws ClassCastException.
     */
    protected String getExpressionValueAsString(Expression expression, DelegateExecution execution) {
        return (String) getExpressionManager().createExpression((String) expression.getValue(execution)).getValue(execution);
    }

    /**
     * Builds name-to-content pairs in list order. Each model's expression must yield a
     * FileDescription, File, FileRef or byte array; any other type is skipped without error. An
     * empty name is replaced by the source's own file name, or for byte arrays by a numbered
     * default. A later attachment with the same name replaces the earlier one's content.
     */
    protected Map<String, byte[]> getAttachments(DelegateExecution execution,
                                                 List<EmailAttachmentModel> emailAttachmentModels) throws IOException {
        // LinkedHashMap keeps attachments in the order they were listed.
        Map<String, byte[]> attachments = new LinkedHashMap<>();
        if (CollectionUtils.isNotEmpty(emailAttachmentModels)) {
            // Counts only unnamed byte-array attachments, so two of them become attachment_1 and
            // attachment_2 even when named files come between them.
            int attachmentsCounter = 0;
            for (EmailAttachmentModel attachmentModel : emailAttachmentModels) {
                String attachmentName = attachmentModel.getName();
                Object attachmentSource = getExpressionManager().createExpression(attachmentModel.getExpression()).getValue(execution);
                if (attachmentSource.getClass().isAssignableFrom(FileDescription.class)) {
                    FileDescription attachmentFileDescription = (FileDescription) attachmentSource;
                    if (Strings.isNullOrEmpty(attachmentName)) {
                        attachmentName = attachmentFileDescription.getFileName();
                    }
                    attachments.put(attachmentName, attachmentFileDescription.getFileContent());
                } else if (attachmentSource.getClass().isAssignableFrom(File.class)) {
                    File attachmentFile = (File) attachmentSource;
                    if (Strings.isNullOrEmpty(attachmentName)) {
                        attachmentName = attachmentFile.getName();
                    }
                    attachments.put(attachmentName, FileUtils.readFileToByteArray(attachmentFile));
                } else if (attachmentSource.getClass().isAssignableFrom(FileRef.class)) {
                    FileRef attachmentFileRef = (FileRef) attachmentSource;
                    if (Strings.isNullOrEmpty(attachmentName)) {
                        attachmentName = attachmentFileRef.getFileName();
                    }
                    // The storage is chosen by the reference's storage name. The stream is read
                    // fully into memory and then closed by try-with-resources.
                    FileStorage fileStorage = getFileStorage(attachmentFileRef.getStorageName());
                    try (InputStream inputStream = fileStorage.openStream(attachmentFileRef)) {
                        attachments.put(attachmentName, IOUtils.toByteArray(inputStream));
                    }
                } else if (attachmentSource.getClass().isAssignableFrom(byte[].class)) {
                    if (Strings.isNullOrEmpty(attachmentName)) {
                        attachmentsCounter++;
                        attachmentName = generateDefaultAttachmentName(attachmentsCounter);
                    }
                    attachments.put(attachmentName, (byte[]) attachmentSource);
                }
            }
        }

        return attachments;
    }

    /**
     * A null or empty storage name selects the default storage.
     */
    protected FileStorage getFileStorage(String fileStorageName) {
        FileStorage fileStorage;
        if (Strings.isNullOrEmpty(fileStorageName)) {
            fileStorage = fileStorageLocator.getDefault();
        } else {
            fileStorage = fileStorageLocator.getByName(fileStorageName);
        }
        return fileStorage;
    }

    /**
     * Both lookups go through the default process engine on every call. The casts assume its
     * configuration provides an expression manager and, for getAppContext, is Spring-based;
     * otherwise they throw ClassCastException.
     */
    protected ExpressionManager getExpressionManager() {
        ProcessEngineConfiguration engineConfiguration = ProcessEngines.getDefaultProcessEngine().getProcessEngineConfiguration();
        return ((HasExpressionManagerEngineConfiguration) engineConfiguration).getExpressionManager();
    }

    protected ApplicationContext getAppContext() {
        ProcessEngineConfiguration engineConfiguration = ProcessEngines.getDefaultProcessEngine().getProcessEngineConfiguration();
        return ((SpringProcessEngineConfiguration) engineConfiguration).getApplicationContext();
    }

    protected String generateDefaultAttachmentName(int attachmentsCounter) {
        return "attachment_" + attachmentsCounter;
    }
}
