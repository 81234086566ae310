/*
 * A plain pair of strings with no checks; both stay null until set.
 */
package io.jmix.bpm.data.form;

/**
 * A named parameter of a form outcome.
 */
public class FormOutcomeParam {

    private String name;
    private String value;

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
}
