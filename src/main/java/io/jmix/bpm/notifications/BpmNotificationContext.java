/*
 * Carries the data of one notification, from the process and task it concerns to the users
 * involved and the process variables, as mutable fields with getters and setters. Because the
 * class declares Serializable, serializing it works only if the UserDetails objects and every
 * value in the variables map are serializable themselves.
 */
package io.jmix.bpm.notifications;

import java.io.Serializable;
import java.util.Map;

import org.springframework.security.core.userdetails.UserDetails;

/**
 * What a notification template can read as {@code ${context...}}. It is held as a process
 * variable while the templates are evaluated, so it is serializable.
 */
public class BpmNotificationContext implements Serializable {

    private String executionId;
    private String processDefinitionId;
    private String processDefinitionName;
    private String processId;
    private String taskId;
    private String taskName;
    /**
     * Two separate users are kept: the one the task is assigned to and the one who receives the
     * notification. Both stay null until set.
     */
    private UserDetails taskAssigneeUser;
    private UserDetails recipientUser;
    private Map<String, Object> variables;

    public String getExecutionId() {
        return executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getProcessDefinitionName() {
        return processDefinitionName;
    }

    public void setProcessDefinitionName(String processDefinitionName) {
        this.processDefinitionName = processDefinitionName;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public UserDetails getTaskAssigneeUser() {
        return taskAssigneeUser;
    }

    public void setTaskAssigneeUser(UserDetails taskAssigneeUser) {
        this.taskAssigneeUser = taskAssigneeUser;
    }

    public UserDetails getRecipientUser() {
        return recipientUser;
    }

    public void setRecipientUser(UserDetails recipientUser) {
        this.recipientUser = recipientUser;
    }

    public Map<String, Object> getVariables() {
        return variables;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to that map are seen through
     * getVariables.
     */
    public void setVariables(Map<String, Object> variables) {
        this.variables = variables;
    }
}
