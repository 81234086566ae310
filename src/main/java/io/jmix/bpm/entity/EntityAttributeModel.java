package io.jmix.bpm.entity;

/**
 * An attribute that a modify-entity task sets: the attribute name and the expression of its value.
 */
public class EntityAttributeModel {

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
