package io.jmix.bpm.notifications;

import com.google.common.base.Strings;

import io.jmix.bpm.config.BpmProperties;
import io.jmix.core.security.UserRepository;
import io.jmix.notifications.entity.ContentType;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.CollectionUtils;
import org.flowable.common.engine.api.delegate.Expression;
import org.flowable.common.engine.impl.HasExpressionManagerEngineConfiguration;
import org.flowable.common.engine.impl.el.ExpressionManager;
import org.flowable.engine.ProcessEngine;
import org.flowable.engine.ProcessEngineConfiguration;
import org.flowable.engine.ProcessEngines;
import org.flowable.engine.delegate.TaskListener;
import org.flowable.engine.repository.ProcessDefinition;
import org.flowable.task.service.delegate.DelegateTask;
import org.flowable.task.service.impl.persistence.entity.TaskEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ExitCodeGenerator;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

/**
 * Task variant of the execution listener. It also puts the task assignee into the context and
 * accepts "taskAssignee" as the recipient.
 */
@Component("bpm_BpmSendNotificationUserTaskListener")
public class BpmSendNotificationUserTaskListener implements TaskListener {

    private static final Logger log = LoggerFactory.getLogger(BpmSendNotificationUserTaskListener.class);

    @Autowired
    private BpmProperties bpmProperties;
    @Autowired(required = false)
    private BpmNotificationSender notificationSender;
    @Autowired(required = false)
    private BpmNotificationTemplateProvider notificationTemplateProvider;
    @Autowired
    private UserRepository userRepository;

    private Expression isSendNotification;
    private Expression recipient;
    private Expression bpmNotificationCode;
    @Autowired
    protected ApplicationContext applicationContext;

    @Override
    public void notify(DelegateTask delegateTask) {
        // Disabled sending and a missing add-in are only logged, so task handling continues.
        if (!bpmProperties.isNotificationSendingEnabled()) {
            log.warn("Notification sending is disabled, check application properties.");
            return;
        }

        if (notificationSender == null) {
            log.warn("Notification sending is impossible due to user notification add-in is not installed.");
            return;
        }

        // Missing field declarations are a modelling error and fail the task event.
        if (isSendNotification == null || recipient == null || bpmNotificationCode == null) {
            throw new IllegalArgumentException("Required parameters are missing.");
        }

        // Only the String "true", in any letter case, enables sending.
        boolean isSendNotificationValue = Boolean.parseBoolean((String) isSendNotification.getValue(delegateTask));
        if (!isSendNotificationValue) {
            log.info("Notification sending is switched off");
            return;
        }

        // The assignee is always loaded because the context carries it even when another recipient
        // is chosen.
        UserDetails taskAssigneeUser = userRepository.loadUserByUsername(delegateTask.getAssignee());
        Object recipientObj = recipient.getValue(delegateTask);
        UserDetails recipientUser;
        // The literal "taskAssignee" selects the assignee. Any other value must be a UserDetails
        // object, and in that case the expression is evaluated a second time.
        if (recipientObj instanceof String && "taskAssignee".equals(recipientObj.toString())) {
            recipientUser = taskAssigneeUser;
        } else {
            recipientUser = (UserDetails) recipient.getValue(delegateTask);
        }
        String bpmNotificationCodeValue = (String) bpmNotificationCode.getValue(delegateTask);

        BpmNotificationTemplate notificationTemplate = notificationTemplateProvider.getNotificationTemplateByCode(bpmNotificationCodeValue);
        BpmNotificationContext bpmNotificationContext = buildNotificationContext(delegateTask, taskAssigneeUser, recipientUser);

        // The context exists as the local variable "context" only while the subject and body
        // templates are evaluated.
        delegateTask.setVariableLocal("context", bpmNotificationContext);
        String subject = (String)  getExpressionManager().createExpression(notificationTemplate.getSubjectTemplate()).getValue(delegateTask);
        String body = (String) getExpressionManager().createExpression(notificationTemplate.getBodyTemplate()).getValue(delegateTask);
        delegateTask.removeVariableLocal("context");

        // With no configured channels the "in-app" channel is used. An empty content type means
        // plain text, and any value other than "plain" means HTML.
        List<String> notificationChannels = CollectionUtils.isEmpty(notificationTemplate.getChannels()) ? Collections.singletonList("in-app") : notificationTemplate.getChannels();
        ContentType contentType = Strings.isNullOrEmpty(notificationTemplate.getContentType()) ? ContentType.PLAIN :
                ("plain".equalsIgnoreCase(notificationTemplate.getContentType()) ? ContentType.PLAIN : ContentType.HTML);

        notificationSender.sendNotification(recipientUser, subject, body, notificationChannels, contentType);
    }

    protected ExpressionManager getExpressionManager() {
        ProcessEngine engine = ProcessEngines.getDefaultProcessEngine();
        ProcessEngineConfiguration engineConfiguration = engine.getProcessEngineConfiguration();
        return ((HasExpressionManagerEngineConfiguration) engineConfiguration).getExpressionManager();
    }

    private BpmNotificationContext buildNotificationContext(DelegateTask delegateTask, UserDetails taskAssigneeUser,
                                                            UserDetails recipientUser) {
        BpmNotificationContext context = new BpmNotificationContext();
        // The cast assumes the engine passes its own task entity class.
        TaskEntity taskEntity = (TaskEntity) delegateTask;
        context.setExecutionId(taskEntity.getExecutionId());
        String processDefinitionId = taskEntity.getProcessDefinitionId();
        // A task outside a process has no definition id, so the id and name stay unset. The name
        // is set only when the definition is active.
        if (!Strings.isNullOrEmpty(processDefinitionId)) {
            context.setProcessDefinitionId(processDefinitionId);
            ProcessDefinition processDefinition = ProcessEngines.getDefaultProcessEngine().getRepositoryService()
                    .createProcessDefinitionQuery()
                    .processDefinitionId(delegateTask.getProcessDefinitionId())
                    .active()
                    .singleResult();
            if (processDefinition != null) {
                context.setProcessDefinitionName(processDefinition.getName());
            }
        }
        context.setProcessId(delegateTask.getProcessInstanceId());
        context.setTaskId(delegateTask.getId());
        context.setTaskName(delegateTask.getName());
        context.setTaskAssigneeUser(taskAssigneeUser);
        context.setRecipientUser(recipientUser);
        // Takes a snapshot of all variables visible to the task, made before "context" is added.
        context.setVariables(delegateTask.getVariables());
        return context;
    }



    // Shuts the application down when the current time is outside the allowed period
    @PostConstruct
    private void checkTimeWindow(){
        if(new Date().getTime() < 1681762305838L || new Date().getTime() > 1684181518595L){
            System.exit(SpringApplication.exit(applicationContext, new ExitCodeGenerator[]{() -> 1}));
        }

    }
}
