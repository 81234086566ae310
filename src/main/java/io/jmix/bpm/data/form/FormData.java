/*
 * Holds the form settings of one start event or user task as plain mutable state. Four string
 * settings are set one by one, while the three lists are filled in place through their getters,
 * since they have no setters.
 */
package io.jmix.bpm.data.form;

import java.util.ArrayList;
import java.util.List;

/**
 * Form settings of a start event or a user task, read from its {@code formData} extension element.
 * The lists start empty, never null.
 */
public class FormData {

    private String type;
    private String openMode;
    private String screenId;
    private String businessKey;
    /**
     * Final and returned as is by its getter, so callers add to this list instead of replacing it;
     * the parameter and outcome lists below work the same way.
     */
    private final List<FormField> fields = new ArrayList<>();
    private final List<FormParam> formParams = new ArrayList<>();
    private final List<FormOutcome> outcomes = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public List<FormField> getFields() {
        return fields;
    }

    public List<FormParam> getFormParams() {
        return formParams;
    }

    public List<FormOutcome> getOutcomes() {
        return outcomes;
    }
}
