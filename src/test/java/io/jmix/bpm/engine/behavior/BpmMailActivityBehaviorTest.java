/*
 * Tests the mail service task end to end by deploying a process whose only task is a mail task,
 * starting it with variables, and reading what the GreenMail SMTP server received. The mail fields
 * are expressions over the process variables. The attachment expressions resolve to a byte array,
 * a plain File, a FileRef in storage "fs", a FileRef in the "mem" storage declared here, and a
 * FileDescription entity. MemoryFileStorage counts its streams, so the first test can check that
 * every attachment stream the engine opened was also closed. The second test checks that a mail
 * task without recipients makes the whole start fail, leaving no process and no mail.
 */
package io.jmix.bpm.engine.behavior;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import io.jmix.bpm.AbstractBpmTest;
import io.jmix.bpm.entity.FileDescription;
import io.jmix.core.FileRef;
import io.jmix.core.FileStorage;

import jakarta.mail.BodyPart;
import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class BpmMailActivityBehaviorTest extends AbstractBpmTest {

    /**
     * Static, so the extension is registered at class level; its SMTP server uses the GreenMail
     * test setup and collects the mails the engine sends, which the tests read back with
     * getReceivedMessages.
     */
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

    /**
     * The first test writes stored.txt into this folder and expects FileRef("fs", "stored.txt", …)
     * to read it back, so the property has to name the root of the "fs" storage.
     */
    @Value("${file-storage.dir}")
    private Path fileStorageDir;
    @Autowired
    private MemoryFileStorage memoryFileStorage;

    /**
     * A second storage, "mem", whose files are their own paths' bytes; it counts the streams that
     * are opened and not yet closed.
     */
    @Component
    static class MemoryFileStorage implements FileStorage {
        /**
         * Incremented by openStream and decremented by the returned stream's close, so a value of
         * 0 after the mail is sent means each opened stream was closed.
         */
        final AtomicInteger openStreams = new AtomicInteger();

        @Override
        public String getStorageName() {
            return "mem";
        }

        @Override
        public InputStream openStream(FileRef reference) {
            openStreams.incrementAndGet();
            // The stream's content is the UTF-8 bytes of the reference's path, so FileRef("mem",
            // "in memory", "memo.txt") yields the text "in memory".
            return new ByteArrayInputStream(reference.getPath().getBytes(StandardCharsets.UTF_8)) {
                @Override
                public void close() {
                    openStreams.decrementAndGet();
                }
            };
        }
    }

    /**
     * Puts the given field elements into a mail service task between a start and an end event;
     * flowable:type="mail" selects the engine's mail behavior for it. Returns the id of the
     * deployed definition.
     */
    private String deployMailTask(String key, String fields) {
        return deploy(key, """
                <startEvent id="start"/>
                <sequenceFlow id="f1" sourceRef="start" targetRef="mail"/>
                <serviceTask id="mail" flowable:type="mail">
                  <extensionElements>%s</extensionElements>
                </serviceTask>
                <sequenceFlow id="f2" sourceRef="mail" targetRef="end"/>
                <endEvent id="end"/>""".formatted(fields));
    }

    @Test
    void mailTaskSendsRenderedMailWithAllAttachmentKinds() throws Exception {
        // The storage folder may not exist yet, so it is created before the file is written.
        Files.createDirectories(fileStorageDir);
        Files.writeString(fileStorageDir.resolve("stored.txt"), "stored");
        // The temp file gets a generated name, and the test later expects that name as its
        // attachment name.
        File plainFile = Files.writeString(Files.createTempFile("plain", ".txt"), "plain file").toFile();

        // "to" joins a single address and a list with ";", and all three end up as TO recipients.
        // sendAsync=false sends the mail inside the start call, so the assertions can run right
        // after it. Only the third attachment has a "name", which overrides the FileRef's own file
        // name.
        String definitionId = deployMailTask("mailOrder", """
                <flowable:field name="to"><flowable:string>${a};${list}</flowable:string></flowable:field>
                <flowable:field name="cc"><flowable:string>${boss}</flowable:string></flowable:field>
                <flowable:field name="subject"><flowable:string>Order ${orderId}</flowable:string></flowable:field>
                <flowable:field name="content"><flowable:string><![CDATA[<b>Order ${orderId}</b> is ready]]></flowable:string></flowable:field>
                <flowable:field name="contentType"><flowable:string>text/html</flowable:string></flowable:field>
                <flowable:field name="sendAsync"><flowable:string>false</flowable:string></flowable:field>
                <flowable:field name="attachments"><flowable:string><![CDATA[[
                  {"expression": "${bytes}"}, {"expression": "${file}"},
                  {"name": "from-storage.txt", "expression": "${stored}"}, {"expression": "${memo}"},
                  {"expression": "${description}"}]]]></flowable:string></flowable:field>""");
        Map<String, Object> variables = new LinkedHashMap<>();
        variables.put("a", "ann@example.com");
        variables.put("list", List.of("ben@example.com", "cid@example.com"));
        variables.put("boss", "boss@example.com");
        variables.put("orderId", "42");
        variables.put("bytes", "raw bytes".getBytes(StandardCharsets.UTF_8));
        variables.put("file", plainFile);
        variables.put("stored", new FileRef("fs", "stored.txt", "stored.txt"));
        variables.put("memo", new FileRef("mem", "in memory", "memo.txt"));
        FileDescription description = new FileDescription();
        description.setFileName("described.txt");
        description.setFileContent("described".getBytes(StandardCharsets.UTF_8));
        variables.put("description", description);

        // The mail task runs synchronously, so the process reaches its end event within this call.
        String processId = runtimeService.startProcessInstanceById(definitionId, variables).getId();

        // A count of zero shows the instance has finished, i.e. the mail task did not fail.
        assertThat(runtimeService.createProcessInstanceQuery().processInstanceId(processId).count()).isZero();
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertThat(received).hasSize(4); // three recipients and the cc each get a copy
        // Every copy carries the same headers, so checking the first message is enough.
        MimeMessage message = received[0];
        assertThat(message.getRecipients(Message.RecipientType.TO)).extracting(Object::toString)
                .containsExactly("ann@example.com", "ben@example.com", "cid@example.com");
        assertThat(message.getRecipients(Message.RecipientType.CC)).extracting(Object::toString)
                .containsExactly("boss@example.com");
        assertThat(message.getSubject()).isEqualTo("Order 42");

        // With an HTML body plus attachments the content is multipart; parts with a file name are
        // attachments, and the one without a name is the body.
        MimeMultipart multipart = (MimeMultipart) message.getContent();
        Map<String, String> attachments = new LinkedHashMap<>();
        String body = null;
        for (int i = 0; i < multipart.getCount(); i++) {
            BodyPart part = multipart.getBodyPart(i);
            if (part.getFileName() != null) {
                attachments.put(part.getFileName(), IOUtils.toString(part.getInputStream(), StandardCharsets.UTF_8));
            } else {
                body = GreenMailUtil.getBody(part);
            }
        }
        assertThat(body).contains("<b>Order 42</b> is ready");
        // The expected names follow the JSON order: the byte array gets the generated name
        // "attachment_1", the File its own name, the named FileRef "from-storage.txt", the "mem"
        // FileRef its file name, and the entity its fileName.
        assertThat(attachments).containsExactly(Map.entry("attachment_1", "raw bytes"),
                Map.entry(plainFile.getName(), "plain file"), Map.entry("from-storage.txt", "stored"),
                Map.entry("memo.txt", "in memory"), Map.entry("described.txt", "described"));
        // Fails if the behavior left any "mem" stream open after reading the attachment.
        assertThat(memoryFileStorage.openStreams).hasValue(0);
    }

    @Test
    void mailTaskWithoutRecipientFailsAndStays() {
        String definitionId = deployMailTask("mailNobody", """
                <flowable:field name="subject"><flowable:string>Nobody</flowable:string></flowable:field>""");

        // The task defines only a subject, so sending is refused before anything reaches SMTP.
        assertThatThrownBy(() -> runtimeService.startProcessInstanceById(definitionId))
                .hasMessage("Required parameter `to` is missing!");
        // The failed start leaves no instance of the definition, and the next line shows nothing
        // was sent.
        assertThat(runtimeService.createProcessInstanceQuery().processDefinitionId(definitionId).count()).isZero();
        assertThat(greenMail.getReceivedMessages()).isEmpty();
    }
}
