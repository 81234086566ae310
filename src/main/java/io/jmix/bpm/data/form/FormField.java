/*
 * Describes one form field as mutable state: its identity and display settings, two flags, a
 * current value and two lists of extra data. Unlike FormData, both lists can be swapped out
 * through their setters.
 */
package io.jmix.bpm.data.form;

import java.util.ArrayList;
import java.util.List;

/**
 * A field of a process form. A field is editable and optional unless the model says otherwise;
 * for a task form, its value is the process variable with the field's id.
 */
public class FormField {

    private String id;
    private String caption;
    private String type;
    private boolean editable = true;
    private boolean required;
    /**
     * Typed as Object, so it holds whatever was stored and callers cast it themselves.
     */
    private Object value;
    /**
     * Starts as an empty list that the getter returns itself, so additions made through the getter
     * change this field; setProperties replaces the whole list, and setEnumValues does the same
     * for the list below.
     */
    private List<FormFieldProperty> properties = new ArrayList<>();
    private List<ProcessFormFieldEnumValue> enumValues = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public List<FormFieldProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<FormFieldProperty> properties) {
        this.properties = properties;
    }

    public List<ProcessFormFieldEnumValue> getEnumValues() {
        return enumValues;
    }

    public void setEnumValues(List<ProcessFormFieldEnumValue> enumValues) {
        this.enumValues = enumValues;
    }
}
