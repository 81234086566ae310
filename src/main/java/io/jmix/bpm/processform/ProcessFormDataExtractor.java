package io.jmix.bpm.processform;

import io.jmix.bpm.data.form.FormData;

import org.springframework.lang.Nullable;

/**
 * Reads form settings declared on elements of a process model. A null result means no form is
 * configured.
 */
public interface ProcessFormDataExtractor {
    /**
     * Gets start form data configured for the process definition.
     *
     * @param processDefinitionId process definition id
     * @return form data or null
     */
    @Nullable
    FormData getStartFormData(String processDefinitionId);

    /**
     * Gets form data configured for the task.
     *
     * @param taskId task id
     */
    @Nullable
    FormData getTaskFormData(String taskId);
}
