/*
 * A JPA entity that links one role code to a user group, with a UUID key and a version. Each
 * setter reads the old value, stores the new one and passes both to EntityInternals.fireListeners,
 * so listeners see every change. The nested JmixEntityEntry reaches the id and version only
 * through the entity's own getters and setters, so changes made through the entry fire listeners
 * too. Equality, hashing, printing and serialization are handed to EntityInternals.
 */
package io.jmix.bpm.entity;

import io.jmix.core.DeletePolicy;
import io.jmix.core.EntityEntry;
import io.jmix.core.entity.BaseEntityEntry;
import io.jmix.core.entity.EntityEntryHasUuid;
import io.jmix.core.entity.EntityEntryVersioned;
import io.jmix.core.entity.JmixEntityEntryEnhanced;
import io.jmix.core.entity.JmixSettersEnhanced;
import io.jmix.core.entity.annotation.JmixGeneratedValue;
import io.jmix.core.entity.annotation.OnDeleteInverse;
import io.jmix.core.impl.EntityInternals;
import io.jmix.core.metamodel.annotation.JmixEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import jakarta.persistence.Version;
import jakarta.validation.constraints.NotNull;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.UUID;

/**
 * A role whose holders belong to the user group; the owning side of UserGroup.userGroupRoles.
 */
@JmixEntity
@Table(name = "BPM_USER_GROUP_ROLE")
@Entity(name = "bpm_UserGroupRole")
public class UserGroupRole implements io.jmix.core.Entity, JmixEntityEntryEnhanced, JmixSettersEnhanced {

    /**
     * Assigned by the framework because of JmixGeneratedValue; it stays null until then.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @JmixGeneratedValue
    protected UUID id;

    /**
     * JPA's optimistic-lock counter: each update increments it, and an update that carries a stale
     * value fails.
     */
    @Version
    @Column(name = "VERSION", nullable = false)
    protected Integer version;

    /**
     * Required both by the column and by bean validation, so a role must have a code before it is
     * saved.
     */
    @Column(name = "ROLE_CODE", nullable = false)
    @NotNull
    protected String roleCode;

    /**
     * Loaded lazily. OnDeleteInverse with CASCADE makes deleting the user group also delete the
     * roles that point to it, and the column has no not-null constraint.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @OnDeleteInverse(DeletePolicy.CASCADE)
    @JoinColumn(name = "USER_GROUP_ID")
    protected UserGroup userGroup;

    /**
     * Transient, so JPA never stores it; __getEntityEntry creates it on first use.
     */
    @Transient
    private EntityEntry _jmixEntityEntry;

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        // The old value is read before the assignment so that listeners get both values.
        UUID oldId = getId();
        this.id = id;
        EntityInternals.fireListeners(this, "id", oldId, getId());
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        Integer oldVersion = getVersion();
        this.version = version;
        EntityInternals.fireListeners(this, "version", oldVersion, getVersion());
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        String oldRoleCode = getRoleCode();
        this.roleCode = roleCode;
        EntityInternals.fireListeners(this, "roleCode", oldRoleCode, getRoleCode());
    }

    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        UserGroup oldUserGroup = getUserGroup();
        this.userGroup = userGroup;
        EntityInternals.fireListeners(this, "userGroup", oldUserGroup, getUserGroup());
    }

    /**
     * Created once per instance, so repeated calls return the same entry object.
     */
    public EntityEntry __getEntityEntry() {
        if (_jmixEntityEntry == null) {
            _jmixEntityEntry = new JmixEntityEntry(this);
        }
        return _jmixEntityEntry;
    }

    /**
     * Replaces the current entry with a new one that copies the old entry's state, so this
     * instance no longer shares its previous entry object.
     */
    public void __copyEntityEntry() {
        BaseEntityEntry copy = new JmixEntityEntry(this);
        copy.copy(_jmixEntityEntry);
        _jmixEntityEntry = copy;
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

    /**
     * Lets EntityInternals act on the stream, naming the id property, before the default field
     * serialization runs.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        EntityInternals.beforeWriteObject(this, stream, "id");
        stream.defaultWriteObject();
    }

    /**
     * Mirrors writeObject: EntityInternals acts on the stream before the default fields are read
     * back.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        EntityInternals.beforeReadObject(this, stream, "id");
        stream.defaultReadObject();
    }

    /**
     * Entry bound to one UserGroupRole. The entity id, generated id and UUID views all read and
     * write the same id field.
     */
    public static class JmixEntityEntry extends BaseEntityEntry implements EntityEntryHasUuid, EntityEntryVersioned {

        public JmixEntityEntry(io.jmix.core.Entity source) {
            super(source);
        }

        public Object getEntityId() {
            return ((UserGroupRole) getSource()).getId();
        }

        public void setEntityId(Object id) {
            ((UserGroupRole) getSource()).setId((UUID) id);
        }

        /**
         * Returns the id whether or not it was generated yet, so the result is null before the
         * framework assigns one.
         */
        public Object getGeneratedIdOrNull() {
            return ((UserGroupRole) getSource()).getId();
        }

        public void setGeneratedId(Object id) {
            ((UserGroupRole) getSource()).setId((UUID) id);
        }

        public UUID getUuid() {
            return ((UserGroupRole) getSource()).getId();
        }

        public void setUuid(UUID uuid) {
            ((UserGroupRole) getSource()).setId(uuid);
        }

        public Object getVersion() {
            return ((UserGroupRole) getSource()).getVersion();
        }

        /**
         * Casts to Integer, so a version value of any other type throws ClassCastException.
         */
        public void setVersion(Object version) {
            ((UserGroupRole) getSource()).setVersion((Integer) version);
        }
    }
}
