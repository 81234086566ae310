/*
 * Defines a Jmix entity that holds a UUID id and a username and plugs into the framework's
 * entity-entry mechanism. Each setter saves the old value, assigns the new one and passes both to
 * EntityInternals.fireListeners. Equality, hash code, text form and the serialization hooks are
 * all delegated to EntityInternals. The nested entry class reads and writes the same id field
 * through getId and setId, so any id change made through the entry also notifies listeners.
 */
package io.jmix.bpm.entity;

import io.jmix.core.Entity;
import io.jmix.core.EntityEntry;
import io.jmix.core.entity.BaseEntityEntry;
import io.jmix.core.entity.EntityEntryHasUuid;
import io.jmix.core.entity.JmixEntityEntryEnhanced;
import io.jmix.core.entity.JmixSettersEnhanced;
import io.jmix.core.entity.annotation.JmixGeneratedValue;
import io.jmix.core.impl.EntityInternals;
import io.jmix.core.metamodel.annotation.JmixEntity;
import io.jmix.core.metamodel.annotation.JmixProperty;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.UUID;

@JmixEntity(name = "bpm_UserModel")
public class UserModel implements Entity, JmixEntityEntryEnhanced, JmixSettersEnhanced {
    /**
     * The primary key; the nested entry returns this same field as entity id, generated id and
     * UUID.
     */
    @Id
    @JmixGeneratedValue
    protected UUID id;

    @JmixProperty
    protected String username;

    /**
     * Transient, so it is neither persisted nor serialized; it starts null and is built on demand
     * by __getEntityEntry.
     */
    @Transient
    private EntityEntry _jmixEntityEntry;

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        // The old value is read before assignment so that listeners receive both the previous and
        // the new id.
        UUID oldId = getId();
        this.id = id;
        EntityInternals.fireListeners(this, "id", oldId, getId());
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        String oldUsername = getUsername();
        this.username = username;
        EntityInternals.fireListeners(this, "username", oldUsername, getUsername());
    }

    public EntityEntry __getEntityEntry() {
        EntityEntry entry;
        // The entry is created lazily: no constructor sets it, and after deserialization the
        // transient field is null again, so this branch rebuilds it on first access.
        if (_jmixEntityEntry == null) {
            _jmixEntityEntry = entry = new JmixEntityEntry(this);
        } else {
            entry = _jmixEntityEntry;
        }
        return entry;
    }

    /**
     * Builds a fresh entry whose source is this instance and copies the current entry's state into
     * it, so this object stops using an entry shared with another instance.
     */
    public void __copyEntityEntry() {
        BaseEntityEntry entry = new JmixEntityEntry(this);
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
        // Passes "id" as the id property name to the serialization hook, whereas
        // VariableInstanceData passes null.
        EntityInternals.beforeWriteObject(this, stream, "id");
        stream.defaultWriteObject();
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        EntityInternals.beforeReadObject(this, stream, "id");
        stream.defaultReadObject();
    }

    public static class JmixEntityEntry extends BaseEntityEntry implements EntityEntryHasUuid {

        public JmixEntityEntry(Entity entity) {
            super(entity);
        }

        public Object getEntityId() {
            return ((UserModel) getSource()).getId();
        }

        public void setEntityId(Object id) {
            ((UserModel) getSource()).setId((UUID) id);
        }

        /**
         * The generated id is the ordinary id field, so this returns null until an id has been
         * assigned.
         */
        public Object getGeneratedIdOrNull() {
            return ((UserModel) getSource()).getId();
        }

        public void setGeneratedId(Object id) {
            ((UserModel) getSource()).setId((UUID) id);
        }

        public UUID getUuid() {
            return ((UserModel) getSource()).getId();
        }

        public void setUuid(UUID uuid) {
            ((UserModel) getSource()).setId(uuid);
        }
    }
}
