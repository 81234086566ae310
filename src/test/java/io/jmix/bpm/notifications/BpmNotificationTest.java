/*
 * Tests the notification listeners through the in-app NotificationManager, which shows what was
 * sent to each user. A helper deploys a process whose single user task carries the execution
 * listener (recipient: the manager variable) and the task listener (recipient: the assignee). Both
 * listeners get the same switch and template code. The tests cover rendered HTML, a plain-text
 * template, the per-task switch and the global property, unknown codes and missing fields, and the
 * template provider's loading from a configured path. Counts are read before each start because
 * the same user may already hold notifications.
 */
package io.jmix.bpm.notifications;

import io.jmix.bpm.AbstractBpmTest;
import io.jmix.bpm.config.BpmProperties;
import io.jmix.core.security.UserRepository;
import io.jmix.notifications.NotificationManager;
import io.jmix.notifications.NotificationManager.InAppNotification;
import io.jmix.notifications.entity.ContentType;

import java.util.Map;

import org.flowable.engine.TaskService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class BpmNotificationTest extends AbstractBpmTest {

    @Autowired
    private NotificationManager notificationManager;
    @Autowired
    private UserRepository userRepository;
    @Autowired
    private TaskService taskService;
    @Autowired
    private BpmProperties bpmProperties;
    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    /**
     * A user task assigned to the given user; the execution listener tells the manager when the
     * task starts, the task listener tells the assignee when the task is created.
     */
    private String startNotifyingProcess(String key, String send, String code, String manager) {
        // %1$s puts the key into the task name, e.g. "Review order". %2$s and %3$s feed both
        // listeners, so they are switched on or off together and use one template. The execution
        // listener's recipient is the ${manager} expression; the task listener's is the literal
        // "taskAssignee".
        String definitionId = deploy(key, """
                <startEvent id="start"/>
                <sequenceFlow id="f1" sourceRef="start" targetRef="review"/>
                <userTask id="review" name="Review %1$s" flowable:assignee="alice">
                  <extensionElements>
                    <flowable:executionListener event="start" delegateExpression="${bpm_BpmSendNotificationExecutionListener}">
                      <flowable:field name="isSendNotification"><flowable:string>%2$s</flowable:string></flowable:field>
                      <flowable:field name="recipient"><flowable:expression>${manager}</flowable:expression></flowable:field>
                      <flowable:field name="bpmNotificationCode"><flowable:string>%3$s</flowable:string></flowable:field>
                    </flowable:executionListener>
                    <flowable:taskListener event="create" delegateExpression="${bpm_BpmSendNotificationUserTaskListener}">
                      <flowable:field name="isSendNotification"><flowable:string>%2$s</flowable:string></flowable:field>
                      <flowable:field name="recipient"><flowable:string>taskAssignee</flowable:string></flowable:field>
                      <flowable:field name="bpmNotificationCode"><flowable:string>%3$s</flowable:string></flowable:field>
                    </flowable:taskListener>
                  </extensionElements>
                </userTask>
                <sequenceFlow id="f2" sourceRef="review" targetRef="end"/>
                <endEvent id="end"/>""".formatted(key, send, code));
        // The manager variable holds loaded UserDetails, not a username, which is what the
        // recipient expression resolves to.
        return runtimeService.startProcessInstanceById(definitionId,
                Map.of("manager", userRepository.loadUserByUsername(manager))).getId();
    }

    @Test
    void executionAndTaskListenersNotifyManagerAndAssignee() {
        int aliceBefore = notificationManager.getInAppNotifications("alice").size();

        startNotifyingProcess("order", "true", "task-created", "manager");

        // The manager had no notifications before, so exactly one is expected, rendered from the
        // "task-created" template with the recipient's name and the task name.
        assertThat(notificationManager.getInAppNotifications("manager")).containsExactly(new InAppNotification(
                "New task: Review order",
                "<p>Hello manager,</p>\n<p>the task <b>Review order</b> of process Process order needs your attention.</p>",
                ContentType.HTML));
        // The assignee gets one more, same subject and HTML but addressed to alice.
        assertThat(notificationManager.getInAppNotifications("alice")).hasSize(aliceBefore + 1).last()
                .isEqualTo(new InAppNotification("New task: Review order",
                        "<p>Hello alice,</p>\n<p>the task <b>Review order</b> of process Process order needs your attention.</p>",
                        ContentType.HTML));
    }

    @Test
    void templateWithoutChannelsAndContentTypeGoesInAppAsPlainText() {
        int bobBefore = notificationManager.getInAppNotifications("bob").size();

        // "TRUE" in capitals still switches sending on. The plain-note template puts the process
        // instance id into the text.
        String processId = startNotifyingProcess("note", "TRUE", "plain-note", "bob");

        // Without channel and content type set in the template, the notification arrives in-app
        // with ContentType.PLAIN.
        assertThat(notificationManager.getInAppNotifications("bob")).hasSize(bobBefore + 1).last().isEqualTo(
                new InAppNotification("Note for bob", "Process " + processId + " reached Review note", ContentType.PLAIN));
    }

    @Test
    void switchedOffOrDisabledSendingSendsNothingAndProcessGoesOn() {
        int aliceBefore = notificationManager.getInAppNotifications("alice").size();
        int bobBefore = notificationManager.getInAppNotifications("bob").size();
        // The switch is "false", so the unknown code is never looked up and the start does not
        // fail.
        String processId = startNotifyingProcess("quiet", "false", "unknown-code", "bob");

        // The property object is shared with other tests, so finally restores sending even if the
        // start throws.
        bpmProperties.setNotificationSendingEnabled(false);
        try {
            startNotifyingProcess("disabled", "true", "unknown-code", "bob");
        } finally {
            bpmProperties.setNotificationSendingEnabled(true);
        }

        // The first instance waits at its user task, so the process went on despite sending
        // nothing.
        assertThat(taskService.createTaskQuery().processInstanceId(processId).count()).isOne();
        assertThat(notificationManager.getInAppNotifications("alice")).hasSize(aliceBefore);
        assertThat(notificationManager.getInAppNotifications("bob")).hasSize(bobBefore);
    }

    @Test
    void unknownCodeOrMissingFieldsFail() {
        // With sending switched on, an unknown template code makes the start throw.
        assertThatThrownBy(() -> startNotifyingProcess("unknown", "true", "unknown-code", "bob"))
                .isInstanceOf(IllegalStateException.class);

        // The engine injects fields into the listener bean and never clears them: a fresh one has none.
        BpmSendNotificationExecutionListener fieldlessListener = new BpmSendNotificationExecutionListener();
        // A new listener instance is autowired and registered by name so the deployment below can
        // refer to it as ${fieldlessListener}; it never gets the three fields.
        beanFactory.autowireBean(fieldlessListener);
        ((ConfigurableListableBeanFactory) beanFactory).registerSingleton("fieldlessListener", fieldlessListener);
        String definitionId = deploy("fieldless", """
                <startEvent id="start">
                  <extensionElements>
                    <flowable:executionListener event="end" delegateExpression="${fieldlessListener}"/>
                  </extensionElements>
                </startEvent>
                <sequenceFlow id="f1" sourceRef="start" targetRef="end"/>
                <endEvent id="end"/>""");
        // The listener fires at the end of the start event and refuses to run without its fields.
        assertThatThrownBy(() -> runtimeService.startProcessInstanceById(definitionId))
                .isInstanceOf(IllegalArgumentException.class)
                .hasMessage("Required parameters are missing.");
    }

    @Test
    void templateProviderMapsNamesToCodesFromTheConfiguredFile() {
        // Created outside the context and autowired, so loading is driven by the calls below and
        // reads whatever path bpmProperties holds at that moment.
        BpmNotificationTemplateProvider provider = new BpmNotificationTemplateProvider();
        beanFactory.autowireBean(provider);
        String path = bpmProperties.getNotificationTemplatesPath();
        try {
            // new BpmProperties() supplies the default path; that file maps the template name
            // "Task created" to the code "task-created".
            bpmProperties.setNotificationTemplatesPath(new BpmProperties().getNotificationTemplatesPath());
            provider.loadNotificationTemplates();
            assertThat(provider.getAllNotificationTemplates()).containsExactly(Map.entry("Task created", "task-created"));

            // A path with no file behind it gives an empty map, not an error.
            bpmProperties.setNotificationTemplatesPath("missing-templates.json");
            provider.loadNotificationTemplates();
            assertThat(provider.getAllNotificationTemplates()).isEmpty();
        } finally {
            // Restores the shared path for the other tests.
            bpmProperties.setNotificationTemplatesPath(path);
        }
    }
}
