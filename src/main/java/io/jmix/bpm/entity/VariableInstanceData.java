/*
 * Represents one process variable as a Jmix entity: a string id, name, type name, two text forms,
 * execution id and scope, plus a transient raw value. Every setter except setValue saves the old
 * value and reports the change through EntityInternals.fireListeners. The constructor creates the
 * entity entry eagerly, and __getEntityEntry still rebuilds it when the field is null. The nested
 * entry extends the nullable-id entry and maps the entity id onto the string id field. copyFrom
 * carries across only the raw value when the framework copies system state between instances.
 */
package io.jmix.bpm.entity;

import io.jmix.core.CopyingSystemState;
import io.jmix.core.Entity;
import io.jmix.core.EntityEntry;
import io.jmix.core.entity.BaseEntityEntry;
import io.jmix.core.entity.JmixEntityEntryEnhanced;
import io.jmix.core.entity.JmixSettersEnhanced;
import io.jmix.core.entity.NullableIdEntityEntry;
import io.jmix.core.impl.EntityInternals;
import io.jmix.core.metamodel.annotation.DependsOnProperties;
import io.jmix.core.metamodel.annotation.InstanceName;
import io.jmix.core.metamodel.annotation.JmixEntity;
import io.jmix.core.metamodel.annotation.JmixProperty;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@JmixEntity(name = "bpm_VariableInstanceData", annotatedPropertiesOnly = true)
public class VariableInstanceData implements CopyingSystemState<VariableInstanceData>, Entity, JmixEntityEntryEnhanced,
        JmixSettersEnhanced {
    @JmixProperty
    @Id
    protected String id;
    @JmixProperty
    protected String name;
    @JmixProperty
    protected String typeName;
    @Transient
    protected Object value;
    @JmixProperty
    protected String textValue;
    @JmixProperty
    protected String textValue2;
    @JmixProperty
    protected String executionId;
    @JmixProperty
    protected String scope;

    @Transient
    private EntityEntry _jmixEntityEntry;

    /**
     * Creates the entry up front; __getEntityEntry keeps its null check for instances that reach
     * it without running this constructor, such as deserialized ones, whose transient field is
     * null.
     */
    public VariableInstanceData() {
        _jmixEntityEntry = new JmixEntityEntry(this);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        String oldId = getId();
        this.id = id;
        EntityInternals.fireListeners(this, "id", oldId, getId());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String oldName = getName();
        this.name = name;
        EntityInternals.fireListeners(this, "name", oldName, getName());
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        String oldTypeName = getTypeName();
        this.typeName = typeName;
        EntityInternals.fireListeners(this, "typeName", oldTypeName, getTypeName());
    }

    public Object getValue() {
        return value;
    }

    /**
     * Unlike the other setters, this one fires no property-change listeners.
     */
    public void setValue(Object value) {
        this.value = value;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        String oldTextValue = getTextValue();
        this.textValue = textValue;
        EntityInternals.fireListeners(this, "textValue", oldTextValue, getTextValue());
    }

    public String getTextValue2() {
        return textValue2;
    }

    public void setTextValue2(String textValue2) {
        String oldTextValue2 = getTextValue2();
        this.textValue2 = textValue2;
        EntityInternals.fireListeners(this, "textValue2", oldTextValue2, getTextValue2());
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setExecutionId(String executionId) {
        String oldExecutionId = getExecutionId();
        this.executionId = executionId;
        EntityInternals.fireListeners(this, "executionId", oldExecutionId, getExecutionId());
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        String oldScope = getScope();
        this.scope = scope;
        EntityInternals.fireListeners(this, "scope", oldScope, getScope());
    }

    /**
     * The display name is just the variable name, so a variable with a null name has a null
     * instance name.
     */
    @InstanceName
    @DependsOnProperties({"name"})
    public String getInstanceName() {
        return name;
    }

    /**
     * Copies only the transient value; every other field of this object is left unchanged.
     */
    @Override
    public void copyFrom(VariableInstanceData source) {
        value = source.value;
    }

    public EntityEntry __getEntityEntry() {
        EntityEntry entry;
        if (_jmixEntityEntry == null) {
            _jmixEntityEntry = entry = new JmixEntityEntry(this);
        } else {
            entry = _jmixEntityEntry;
        }
        return entry;
    }

    /**
     * Replaces the entry with a new one bound to this instance, carrying over the old entry's
     * state.
     */
    public void __copyEntityEntry() {
        NullableIdEntityEntry entry = new JmixEntityEntry(this);
        entry.copy(_jmixEntityEntry);
        _jmixEntityEntry = entry;
    }

    @Override
    public boolean equals(Object o) {
        return EntityInternals.equals(this, o);
    }

    @Override
    public int hashCode() {
        return EntityInternals.hashCode(this);
    }

    @Override
    public String toString() {
        return EntityInternals.toString(this);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        // Passes null as the id property name, unlike UserModel, which passes "id".
        EntityInternals.beforeWriteObject(this, stream, null);
        stream.defaultWriteObject();
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        EntityInternals.beforeReadObject(this, stream, null);
        stream.defaultReadObject();
    }

    /**
     * Entry for an entity whose id may be null; the id is the string id field.
     */
    public static class JmixEntityEntry extends NullableIdEntityEntry {

        public JmixEntityEntry(Entity entity) {
            super(entity);
        }

        public Object getEntityId() {
            return ((VariableInstanceData) getSource()).getId();
        }

        /**
         * The incoming id is cast to String, so passing an id of another type throws
         * ClassCastException.
         */
        public void setEntityId(Object id) {
            ((VariableInstanceData) getSource()).setId((String) id);
        }
    }
}
