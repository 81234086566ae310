/*
 * Describes one completion choice of a task form as three strings plus a list of parameters.
 */
package io.jmix.bpm.data.form;

import java.util.ArrayList;
import java.util.List;

/**
 * A way to complete a task form, such as "approve", with its parameters.
 */
public class FormOutcome {

    private String id;
    private String icon;
    private String caption;
    /**
     * Final with no setter: parameters are added to the returned list itself, which starts empty.
     */
    private final List<FormOutcomeParam> outcomeParams = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public List<FormOutcomeParam> getOutcomeParams() {
        return outcomeParams;
    }
}
