package io.jmix.bpm.data.form;

/**
 * A named property of a form field; system properties are set by the modeler, not by the user.
 */
public class FormFieldProperty {

    private String name;
    private String value;
    private boolean system;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }
}
