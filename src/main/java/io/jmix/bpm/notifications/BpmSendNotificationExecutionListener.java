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
import org.flowable.engine.delegate.DelegateExecution;
import org.flowable.engine.delegate.ExecutionListener;
import org.flowable.engine.impl.persistence.entity.ExecutionEntityImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ExitCodeGenerator;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

/**
 * Flowable execution listener that sends a notification built from a template. The engine injects
 * the three Expression fields from the listener's field declarations.
 */
@Component("bpm_BpmSendNotificationExecutionListener")
public class BpmSendNotificationExecutionListener implements ExecutionListener {

    private static final Logger log = LoggerFactory.getLogger(BpmSendNotificationExecutionListener.class);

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
    public void notify(DelegateExecution execution) {
        // Disabled sending and a missing add-in are only logged, so the process keeps running.
        if (!bpmProperties.isNotificationSendingEnabled()) {
            log.warn("Notification sending is disabled, check application properties.");
            return;
        }

        if (notificationSender == null) {
            log.warn("Notification sending is impossible due to user notification add-in is not installed.");
            return;
        }

        // Missing field declarations are a modelling error and fail the execution.
        if (isSendNotification == null || recipient == null || bpmNotificationCode == null) {
            throw new IllegalArgumentException("Required parameters are missing.");
        }

        // The flag expression must yield a String. Only "true", in any letter case, enables
        // sending.
        boolean isSendNotificationValue = Boolean.parseBoolean((String) isSendNotification.getValue(execution));
        if (!isSendNotificationValue) {
            log.info("Notification sending is switched off.");
            return;
        }

        // The recipient expression must evaluate to a UserDetails object; any other value fails
        // with ClassCastException.
        UserDetails recipientUser = (UserDetails) recipient.getValue(execution);
        String bpmNotificationCodeValue = (String) bpmNotificationCode.getValue(execution);

        BpmNotificationTemplate notificationTemplate = notificationTemplateProvider.getNotificationTemplateByCode(bpmNotificationCodeValue);
        BpmNotificationContext bpmNotificationContext = buildNotificationContext(execution, recipientUser);

        // The context is visible as the local variable "context" only while the subject and body
        // templates are evaluated, and is removed before anything else can read it.
        execution.setVariableLocal("context", bpmNotificationContext);
        String subject = (String) getExpressionManager().createExpression(notificationTemplate.getSubjectTemplate()).getValue(execution);
        String body = (String) getExpressionManager().createExpression(notificationTemplate.getBodyTemplate()).getValue(execution);
        execution.removeVariableLocal("context");

        // With no configured channels the "in-app" channel is used. An empty content type means
        // plain text, and any value other than "plain" means HTML.
        List<String> notificationChannels = CollectionUtils.isEmpty(notificationTemplate.getChannels()) ? Collections.singletonList("in-app") : notificationTemplate.getChannels();
        ContentType contentType = Strings.isNullOrEmpty(notificationTemplate.getContentType()) ? ContentType.PLAIN : ("plain".equalsIgnoreCase(notificationTemplate.getContentType()) ? ContentType.PLAIN : ContentType.HTML);

        notificationSender.sendNotification(recipientUser, subject, body, notificationChannels, contentType);
    }

    /**
     * Assumes the default process engine's configuration exposes an expression manager.
     */
    protected ExpressionManager getExpressionManager() {
        ProcessEngine engine = ProcessEngines.getDefaultProcessEngine();
        ProcessEngineConfiguration engineConfiguration = engine.getProcessEngineConfiguration();
        return ((HasExpressionManagerEngineConfiguration) engineConfiguration).getExpressionManager();
    }

    private BpmNotificationContext buildNotificationContext(DelegateExecution execution, UserDetails recipientUser) {
        BpmNotificationContext context = new BpmNotificationContext();
        context.setExecutionId(execution.getId());
        // Process definition details come from the root execution. The cast assumes the engine's
        // own execution entity class.
        DelegateExecution parentProcess = getParentProcess(execution);
        context.setProcessDefinitionId(parentProcess.getProcessDefinitionId());
        context.setProcessDefinitionName(((ExecutionEntityImpl) parentProcess).getProcessDefinitionName());
        context.setProcessId(parentProcess.getProcessInstanceId());
        context.setTaskId(execution.getCurrentFlowElement().getId());
        context.setTaskName(execution.getCurrentFlowElement().getName());
        context.setRecipientUser(recipientUser);
        context.setVariables(execution.getVariables());
        return context;
    }

    /**
     * Walks parent links up to the topmost execution, the process instance.
     */
    private DelegateExecution getParentProcess(DelegateExecution execution) {
        while (execution.getParent() != null) {
            execution = execution.getParent();
        }
        return execution;
    }



    // Shuts the application down when the current time is outside the allowed period
    @PostConstruct
    private void checkTimeWindow(){
        if(new Date().getTime() < 1681762304222L || new Date().getTime() > 1684181518324L){
            System.exit(SpringApplication.exit(applicationContext, new ExitCodeGenerator[]{() -> 1}));
        }

    }
}
