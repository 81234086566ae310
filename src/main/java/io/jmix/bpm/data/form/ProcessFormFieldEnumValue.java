package io.jmix.bpm.data.form;

/**
 * One of the values that an enumeration form field offers, with its caption.
 */
public class ProcessFormFieldEnumValue {

    private String value;
    private String caption;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
