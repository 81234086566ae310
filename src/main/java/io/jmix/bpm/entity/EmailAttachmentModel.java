package io.jmix.bpm.entity;

/**
 * An attachment of a mail task: the expression that yields its content and, optionally, its name.
 */
public class EmailAttachmentModel {

    private String name;
    private String expression;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }
}
