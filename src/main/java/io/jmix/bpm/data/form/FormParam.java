package io.jmix.bpm.data.form;

/**
 * A named parameter of a form; its value source tells how its value is to be read.
 */
public class FormParam {

    private String name;
    private String value;
    private FormParamValueSource valueSource;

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

    public FormParamValueSource getValueSource() {
        return valueSource;
    }

    public void setValueSource(FormParamValueSource valueSource) {
        this.valueSource = valueSource;
    }
}
