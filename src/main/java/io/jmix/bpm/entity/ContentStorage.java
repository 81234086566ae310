/*
 * Maps the table BPM_CONTENT_STORAGE to an entity that holds a required name, a byte-array
 * payload, a type, an author, audit and soft-delete columns, an optimistic-lock version and a
 * tenant id. Each public setter reads the old value through a fetch-checked getter and stores the
 * new one through a protected _persistence_set_* method, which notifies the EclipseLink change
 * listener. It then fires Jmix listeners with the old and new values. Name-based access bypasses
 * those checks by matching interned attribute names by reference. The nested JmixEntityEntry
 * exposes id, audit, soft-delete and version data to Jmix by delegating to the public accessors.
 */
package io.jmix.bpm.entity;

import io.jmix.core.EntityEntry;
import io.jmix.core.annotation.DeletedBy;
import io.jmix.core.annotation.DeletedDate;
import io.jmix.core.annotation.TenantId;
import io.jmix.core.entity.BaseEntityEntry;
import io.jmix.core.entity.EntityEntryAuditable;
import io.jmix.core.entity.EntityEntryHasUuid;
import io.jmix.core.entity.EntityEntrySoftDelete;
import io.jmix.core.entity.EntityEntryVersioned;
import io.jmix.core.entity.JmixEntityEntryEnhanced;
import io.jmix.core.entity.JmixSettersEnhanced;
import io.jmix.core.entity.annotation.JmixGeneratedValue;
import io.jmix.core.entity.annotation.SystemLevel;
import io.jmix.core.impl.EntityInternals;
import io.jmix.core.metamodel.annotation.InstanceName;
import io.jmix.core.metamodel.annotation.JmixEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import jakarta.persistence.Version;
import jakarta.validation.constraints.NotNull;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.UUID;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;

/**
 * Cloneable supports the shallow copy that EclipseLink requests through
 * _persistence_shallow_clone. The remaining interfaces let EclipseLink track changes and fetch
 * groups, and let Jmix reach the per-instance entry object.
 */
@JmixEntity
@Table(name = "BPM_CONTENT_STORAGE")
@Entity(name = "bpm_ContentStorage")
public class ContentStorage implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject,
        FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking,
        io.jmix.core.Entity, JmixEntityEntryEnhanced, JmixSettersEnhanced {

    /**
     * This UUID is the primary key and is also what the entry reports as entity id, generated id
     * and UUID. All three entry setters end up in setId, so they overwrite the same column.
     */
    @JmixGeneratedValue
    @Column(name = "ID", nullable = false)
    @Id
    protected UUID id;

    /**
     * This is the instance name shown for the entity. It is required by both the column and bean
     * validation and is limited to 1000 characters.
     */
    @InstanceName
    @Column(name = "NAME", nullable = false, length = 1000)
    @NotNull
    protected String name;

    /**
     * Change detection compares array references, so editing bytes inside the current array raises
     * no change event. To record new content, pass a new array to setContent.
     */
    @Column(name = "CONTENT")
    protected byte[] content;

    @Column(name = "TYPE_")
    protected String type;

    /**
     * Stored in AUTHOR_ID as a plain string, not as a relation to another entity.
     */
    @Column(name = "AUTHOR_ID")
    protected String author;

    /**
     * Used by JPA for optimistic locking and never null in the table. JmixEntityEntry.setVersion
     * casts to Integer, so a value of another numeric type fails with ClassCastException.
     */
    @Column(name = "VERSION", nullable = false)
    @Version
    protected Integer version;

    @CreatedBy
    @Column(name = "CREATED_BY")
    protected String createdBy;

    @CreatedDate
    @Column(name = "CREATED_DATE")
    protected Date createdDate;

    @LastModifiedBy
    @Column(name = "LAST_MODIFIED_BY")
    protected String lastModifiedBy;

    @LastModifiedDate
    @Column(name = "LAST_MODIFIED_DATE")
    protected Date lastModifiedDate;

    /**
     * Soft-delete marker. JmixEntityEntry.isDeleted checks only deletedDate, so a row with
     * deletedBy set and no deletedDate counts as not deleted.
     */
    @DeletedBy
    @Column(name = "DELETED_BY")
    protected String deletedBy;

    @DeletedDate
    @Column(name = "DELETED_DATE")
    protected Date deletedDate;

    /**
     * Tenant discriminator, marked system-level. Unlike the other columns it is private, so
     * subclasses must use the accessors.
     */
    @SystemLevel
    @Column(name = "SYS_TENANT_ID")
    @TenantId
    private String sysTenantId;

    public String getAuthor() {
        return _persistence_get_author();
    }

    /**
     * Each public setter follows the same three-step order. It captures the old value first,
     * because the old value is gone once the field is written. It then stores the new value
     * through the change-tracked setter. Finally it reads the value back to fire Jmix listeners,
     * passing for example "author" with old "a" and new "b".
     */
    public void setAuthor(String author) {
        String oldAuthor = getAuthor();
        _persistence_set_author(author);
        EntityInternals.fireListeners(this, "author", oldAuthor, getAuthor());
    }

    public String getType() {
        return _persistence_get_type();
    }

    public void setType(String type) {
        String oldType = getType();
        _persistence_set_type(type);
        EntityInternals.fireListeners(this, "type", oldType, getType());
    }

    public byte[] getContent() {
        return _persistence_get_content();
    }

    /**
     * Both old and new values are array references. If the same array is passed again, EclipseLink
     * sees no change because the references match.
     */
    public void setContent(byte[] content) {
        byte[] oldContent = getContent();
        _persistence_set_content(content);
        EntityInternals.fireListeners(this, "content", oldContent, getContent());
    }

    public String getName() {
        return _persistence_get_name();
    }

    public void setName(String name) {
        String oldName = getName();
        _persistence_set_name(name);
        EntityInternals.fireListeners(this, "name", oldName, getName());
    }

    public Date getDeletedDate() {
        return _persistence_get_deletedDate();
    }

    public void setDeletedDate(Date deletedDate) {
        Date oldDeletedDate = getDeletedDate();
        _persistence_set_deletedDate(deletedDate);
        EntityInternals.fireListeners(this, "deletedDate", oldDeletedDate, getDeletedDate());
    }

    public String getDeletedBy() {
        return _persistence_get_deletedBy();
    }

    public void setDeletedBy(String deletedBy) {
        String oldDeletedBy = getDeletedBy();
        _persistence_set_deletedBy(deletedBy);
        EntityInternals.fireListeners(this, "deletedBy", oldDeletedBy, getDeletedBy());
    }

    public Date getLastModifiedDate() {
        return _persistence_get_lastModifiedDate();
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        Date oldLastModifiedDate = getLastModifiedDate();
        _persistence_set_lastModifiedDate(lastModifiedDate);
        EntityInternals.fireListeners(this, "lastModifiedDate", oldLastModifiedDate, getLastModifiedDate());
    }

    public String getLastModifiedBy() {
        return _persistence_get_lastModifiedBy();
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        String oldLastModifiedBy = getLastModifiedBy();
        _persistence_set_lastModifiedBy(lastModifiedBy);
        EntityInternals.fireListeners(this, "lastModifiedBy", oldLastModifiedBy, getLastModifiedBy());
    }

    public Date getCreatedDate() {
        return _persistence_get_createdDate();
    }

    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = getCreatedDate();
        _persistence_set_createdDate(createdDate);
        EntityInternals.fireListeners(this, "createdDate", oldCreatedDate, getCreatedDate());
    }

    public String getCreatedBy() {
        return _persistence_get_createdBy();
    }

    public void setCreatedBy(String createdBy) {
        String oldCreatedBy = getCreatedBy();
        _persistence_set_createdBy(createdBy);
        EntityInternals.fireListeners(this, "createdBy", oldCreatedBy, getCreatedBy());
    }

    public Integer getVersion() {
        return _persistence_get_version();
    }

    public void setVersion(Integer version) {
        Integer oldVersion = getVersion();
        _persistence_set_version(version);
        EntityInternals.fireListeners(this, "version", oldVersion, getVersion());
    }

    public UUID getId() {
        return _persistence_get_id();
    }

    /**
     * Called by the entry's setEntityId, setGeneratedId and setUuid, so id changes from Jmix also
     * fire the "id" listeners.
     */
    public void setId(UUID id) {
        UUID oldId = getId();
        _persistence_set_id(id);
        EntityInternals.fireListeners(this, "id", oldId, getId());
    }

    public String getSysTenantId() {
        return _persistence_get_sysTenantId();
    }

    public void setSysTenantId(String sysTenantId) {
        String oldSysTenantId = getSysTenantId();
        _persistence_set_sysTenantId(sysTenantId);
        EntityInternals.fireListeners(this, "sysTenantId", oldSysTenantId, getSysTenantId());
    }

    /**
     * Clears the listener, fetch group, session and cached primary key on this instance, so a copy
     * does not report changes to, or load through, the original's tracking state. The cache key
     * and the refresh flag stay as copied.
     */
    public Object _persistence_post_clone() {
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

    /**
     * Object.clone copies field references, so the clone shares the content array and the entry
     * object with its source. The rethrow helper lets any Throwable escape without a
     * checked-exception declaration.
     */
    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the primary key that EclipseLink caches on the instance, which is separate from the
     * id field read by getId.
     */
    public Object _persistence_getId() {
        return this._persistence_primaryKey;
    }

    public void _persistence_setId(Object id) {
        this._persistence_primaryKey = id;
    }

    public CacheKey _persistence_getCacheKey() {
        return this._persistence_cacheKey;
    }

    public void _persistence_setCacheKey(CacheKey cacheKey) {
        this._persistence_cacheKey = cacheKey;
    }

    /**
     * The factory argument is ignored, and each call returns a new, empty instance.
     */
    public Object _persistence_new(PersistenceObject factory) {
        return new ContentStorage();
    }

    // Attribute names passed in are interned, so identity comparison is used
    public Object _persistence_get(String attributeName) {
        // Reads fields directly, with no fetch check and no event. A name that matches no branch,
        // or an equal but non-interned string such as new String("name"), falls through to null.
        if (attributeName == "lastModifiedDate") {
            return this.lastModifiedDate;
        } else if (attributeName == "author") {
            return this.author;
        } else if (attributeName == "lastModifiedBy") {
            return this.lastModifiedBy;
        } else if (attributeName == "type") {
            return this.type;
        } else if (attributeName == "version") {
            return this.version;
        } else if (attributeName == "content") {
            return this.content;
        } else if (attributeName == "deletedBy") {
            return this.deletedBy;
        } else if (attributeName == "createdDate") {
            return this.createdDate;
        } else if (attributeName == "createdBy") {
            return this.createdBy;
        } else if (attributeName == "deletedDate") {
            return this.deletedDate;
        } else if (attributeName == "name") {
            return this.name;
        } else if (attributeName == "sysTenantId") {
            return this.sysTenantId;
        } else {
            // "id" is tested last. Any other name returns null rather than throwing.
            return attributeName == "id" ? this.id : null;
        }
    }

    public void _persistence_set(String attributeName, Object value) {
        // Writes fields directly, without fetch checks or change events. A value of the wrong type
        // throws ClassCastException, and an unknown or non-interned name is silently ignored.
        if (attributeName == "lastModifiedDate") {
            this.lastModifiedDate = (Date)value;
        } else if (attributeName == "author") {
            this.author = (String)value;
        } else if (attributeName == "lastModifiedBy") {
            this.lastModifiedBy = (String)value;
        } else if (attributeName == "type") {
            this.type = (String)value;
        } else if (attributeName == "version") {
            this.version = (Integer)value;
        } else if (attributeName == "content") {
            this.content = (byte[])value;
        } else if (attributeName == "deletedBy") {
            this.deletedBy = (String)value;
        } else if (attributeName == "createdDate") {
            this.createdDate = (Date)value;
        } else if (attributeName == "createdBy") {
            this.createdBy = (String)value;
        } else if (attributeName == "deletedDate") {
            this.deletedDate = (Date)value;
        } else if (attributeName == "name") {
            this.name = (String)value;
        } else if (attributeName == "sysTenantId") {
            this.sysTenantId = (String)value;
        } else if (attributeName == "id") {
            this.id = (UUID)value;
        }
    }

    /**
     * Every protected getter first calls _persistence_checkFetched, so reading an attribute
     * outside the current fetch group goes through EntityManagerImpl before the field is returned.
     */
    protected Date _persistence_get_lastModifiedDate() {
        this._persistence_checkFetched("lastModifiedDate");
        return this.lastModifiedDate;
    }

    /**
     * The steps must stay in this order: fetch check, then event, then assignment. If the field
     * were assigned first, the old and new values passed to the listener would be the same
     * reference, and the change would go unrecorded.
     */
    protected void _persistence_set_lastModifiedDate(Date lastModifiedDate) {
        this._persistence_checkFetchedForSet("lastModifiedDate");
        this._persistence_propertyChange("lastModifiedDate", this.lastModifiedDate, lastModifiedDate);
        this.lastModifiedDate = lastModifiedDate;
    }

    protected String _persistence_get_author() {
        this._persistence_checkFetched("author");
        return this.author;
    }

    protected void _persistence_set_author(String author) {
        this._persistence_checkFetchedForSet("author");
        this._persistence_propertyChange("author", this.author, author);
        this.author = author;
    }

    protected String _persistence_get_lastModifiedBy() {
        this._persistence_checkFetched("lastModifiedBy");
        return this.lastModifiedBy;
    }

    protected void _persistence_set_lastModifiedBy(String lastModifiedBy) {
        this._persistence_checkFetchedForSet("lastModifiedBy");
        this._persistence_propertyChange("lastModifiedBy", this.lastModifiedBy, lastModifiedBy);
        this.lastModifiedBy = lastModifiedBy;
    }

    protected String _persistence_get_type() {
        this._persistence_checkFetched("type");
        return this.type;
    }

    protected void _persistence_set_type(String type) {
        this._persistence_checkFetchedForSet("type");
        this._persistence_propertyChange("type", this.type, type);
        this.type = type;
    }

    protected Integer _persistence_get_version() {
        this._persistence_checkFetched("version");
        return this.version;
    }

    protected void _persistence_set_version(Integer version) {
        this._persistence_checkFetchedForSet("version");
        this._persistence_propertyChange("version", this.version, version);
        this.version = version;
    }

    /**
     * For example, when the fetch group holds only "name", this call finds "content" unfetched and
     * passes it to EntityManagerImpl.processUnfetchedAttribute before returning the field.
     */
    protected byte[] _persistence_get_content() {
        this._persistence_checkFetched("content");
        return this.content;
    }

    /**
     * Notifies with the previous array reference. Only a different array instance counts as a
     * change.
     */
    protected void _persistence_set_content(byte[] content) {
        this._persistence_checkFetchedForSet("content");
        this._persistence_propertyChange("content", this.content, content);
        this.content = content;
    }

    protected String _persistence_get_deletedBy() {
        this._persistence_checkFetched("deletedBy");
        return this.deletedBy;
    }

    protected void _persistence_set_deletedBy(String deletedBy) {
        this._persistence_checkFetchedForSet("deletedBy");
        this._persistence_propertyChange("deletedBy", this.deletedBy, deletedBy);
        this.deletedBy = deletedBy;
    }

    protected Date _persistence_get_createdDate() {
        this._persistence_checkFetched("createdDate");
        return this.createdDate;
    }

    protected void _persistence_set_createdDate(Date createdDate) {
        this._persistence_checkFetchedForSet("createdDate");
        this._persistence_propertyChange("createdDate", this.createdDate, createdDate);
        this.createdDate = createdDate;
    }

    protected String _persistence_get_createdBy() {
        this._persistence_checkFetched("createdBy");
        return this.createdBy;
    }

    protected void _persistence_set_createdBy(String createdBy) {
        this._persistence_checkFetchedForSet("createdBy");
        this._persistence_propertyChange("createdBy", this.createdBy, createdBy);
        this.createdBy = createdBy;
    }

    protected Date _persistence_get_deletedDate() {
        this._persistence_checkFetched("deletedDate");
        return this.deletedDate;
    }

    protected void _persistence_set_deletedDate(Date deletedDate) {
        this._persistence_checkFetchedForSet("deletedDate");
        this._persistence_propertyChange("deletedDate", this.deletedDate, deletedDate);
        this.deletedDate = deletedDate;
    }

    protected String _persistence_get_name() {
        this._persistence_checkFetched("name");
        return this.name;
    }

    protected void _persistence_set_name(String name) {
        this._persistence_checkFetchedForSet("name");
        this._persistence_propertyChange("name", this.name, name);
        this.name = name;
    }

    protected String _persistence_get_sysTenantId() {
        this._persistence_checkFetched("sysTenantId");
        return this.sysTenantId;
    }

    protected void _persistence_set_sysTenantId(String sysTenantId) {
        this._persistence_checkFetchedForSet("sysTenantId");
        this._persistence_propertyChange("sysTenantId", this.sysTenantId, sysTenantId);
        this.sysTenantId = sysTenantId;
    }

    protected UUID _persistence_get_id() {
        this._persistence_checkFetched("id");
        return this.id;
    }

    /**
     * Follows the same check-notify-assign order as the other setters, so a changed id is reported
     * to the EclipseLink listener.
     */
    protected void _persistence_set_id(UUID id) {
        this._persistence_checkFetchedForSet("id");
        this._persistence_propertyChange("id", this.id, id);
        this.id = id;
    }

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return this._persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        this._persistence_listener = listener;
    }

    /**
     * Events fire only when a listener is attached and the references differ. Null to null and the
     * same String instance produce nothing, while two equal but distinct strings still produce an
     * event.
     */
    public void _persistence_propertyChange(String property, Object oldValue, Object newValue) {
        if (this._persistence_listener != null && oldValue != newValue) {
            this._persistence_listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
        }

    }

    public Session _persistence_getSession() {
        return this._persistence_session;
    }

    public void _persistence_setSession(Session session) {
        this._persistence_session = session;
    }

    public FetchGroup _persistence_getFetchGroup() {
        return this._persistence_fetchGroup;
    }

    public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
        this._persistence_fetchGroup = fetchGroup;
    }

    /**
     * Flag set by EclipseLink and read back through this getter; it is not used anywhere else in
     * this class.
     */
    public boolean _persistence_shouldRefreshFetchGroup() {
        return this._persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        this._persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    /**
     * Deliberately empty: the fetch group is changed only through _persistence_setFetchGroup.
     */
    public void _persistence_resetFetchGroup() {
    }

    /**
     * A null fetch group means every attribute counts as fetched. Otherwise only the names the
     * group contains are considered loaded.
     */
    public boolean _persistence_isAttributeFetched(String attribute) {
        return this._persistence_fetchGroup == null || this._persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    /**
     * Called by every protected getter. It delegates only when the attribute is missing from the
     * fetch group.
     */
    public void _persistence_checkFetched(String attribute) {
        if (!this._persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }

    }

    /**
     * The set-side counterpart, called by every protected setter before the change event.
     */
    public void _persistence_checkFetchedForSet(String attribute) {
        if (!this._persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }

    }

    /**
     * The first call creates the entry and caches it, and later calls return the same object. Its
     * state therefore persists for the life of this instance, or until __copyEntityEntry replaces
     * it.
     */
    public EntityEntry __getEntityEntry() {
        EntityEntry entry;
        if (this._jmixEntityEntry == null) {
            entry = new JmixEntityEntry(this);
            this._jmixEntityEntry = entry;
        } else {
            entry = this._jmixEntityEntry;
        }

        return entry;
    }

    public void __copyEntityEntry() {
        // Builds a fresh entry bound to this instance and copies the previous entry's state into
        // it. A shallow clone would otherwise keep pointing at the source's entry, whose getSource
        // is the other object.
        BaseEntityEntry entry = new JmixEntityEntry(this);
        entry.copy(this._jmixEntityEntry);
        this._jmixEntityEntry = entry;
    }

    @Override
    public boolean equals(Object object) {
        // Equality is decided entirely by EntityInternals for this entity, not by comparing fields
        // here.
        return EntityInternals.equals(this, object);
    }

    @Override
    public int hashCode() {
        // Delegated so that hashCode stays consistent with the equals rule above.
        return EntityInternals.hashCode(this);
    }

    @Override
    public String toString() {
        return EntityInternals.toString(this);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        // EntityInternals runs first, with "id" named as the identifier attribute, before default
        // serialization writes the non-transient fields.
        EntityInternals.beforeWriteObject(this, stream, "id");
        stream.defaultWriteObject();
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // Mirrors writeObject: EntityInternals is called with "id" before the default field read.
        EntityInternals.beforeReadObject(this, stream, "id");
        stream.defaultReadObject();
    }

    /**
     * The unchecked cast to T lets a checked Throwable pass without a throws clause. The
     * RuntimeException return type exists only so callers can write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T)exception;
    }

    /**
     * Fixes the serialized form's version, so instances written earlier can still be read if this
     * class changes in compatible ways.
     */
    static final long serialVersionUID = 5936241722139588985L;
    /**
     * Java-transient EclipseLink state: primary key, cache key, listener, refresh flag and session
     * are all dropped during Java serialization.
     */
    protected transient Object _persistence_primaryKey;
    protected transient CacheKey _persistence_cacheKey;
    protected transient PropertyChangeListener _persistence_listener;
    @Transient
    protected FetchGroup _persistence_fetchGroup;
    protected transient boolean _persistence_shouldRefreshFetchGroup;
    protected transient Session _persistence_session;
    /**
     * Like the fetch group, this is excluded from JPA mapping only. It is written by Java
     * serialization and created lazily by __getEntityEntry.
     */
    @Transient
    private EntityEntry _jmixEntityEntry;

    /**
     * Each accessor casts getSource to ContentStorage and uses the public getters and setters.
     * Writes made through the entry therefore run fetch checks and fire both EclipseLink and Jmix
     * change notifications.
     */
    public static class JmixEntityEntry extends BaseEntityEntry implements EntityEntryAuditable, EntityEntrySoftDelete, EntityEntryHasUuid, EntityEntryVersioned {
        public Object getEntityId() {
            return ((ContentStorage)this.getSource()).getId();
        }

        /**
         * The value must be a UUID or null. Any other type fails the cast before setId runs.
         */
        public void setEntityId(Object value) {
            ((ContentStorage)this.getSource()).setId((UUID)value);
        }

        /**
         * Returns the current id, which is null until one has been assigned.
         */
        public Object getGeneratedIdOrNull() {
            return ((ContentStorage)this.getSource()).getId();
        }

        public void setGeneratedId(Object value) {
            ((ContentStorage)this.getSource()).setId((UUID)value);
        }

        /**
         * Audit setters cast untyped values to the field's Java type. The matching *Class methods
         * report Date or String so callers can build a value the cast will accept.
         */
        public void setCreatedDate(Object value) {
            ((ContentStorage)this.getSource()).setCreatedDate((Date)value);
        }

        public Object getCreatedDate() {
            return ((ContentStorage)this.getSource()).getCreatedDate();
        }

        /**
         * Reports Date because createdDate is a java.util.Date column.
         */
        public Class getCreatedDateClass() {
            return Date.class;
        }

        public void setCreatedBy(Object value) {
            ((ContentStorage)this.getSource()).setCreatedBy((String)value);
        }

        public Object getCreatedBy() {
            return ((ContentStorage)this.getSource()).getCreatedBy();
        }

        /**
         * Reports String because createdBy is a plain string column.
         */
        public Class getCreatedByClass() {
            return String.class;
        }

        public void setLastModifiedDate(Object value) {
            ((ContentStorage)this.getSource()).setLastModifiedDate((Date)value);
        }

        public Object getLastModifiedDate() {
            return ((ContentStorage)this.getSource()).getLastModifiedDate();
        }

        public Class getLastModifiedDateClass() {
            return Date.class;
        }

        public void setLastModifiedBy(Object value) {
            ((ContentStorage)this.getSource()).setLastModifiedBy((String)value);
        }

        public Object getLastModifiedBy() {
            return ((ContentStorage)this.getSource()).getLastModifiedBy();
        }

        public Class getLastModifiedByClass() {
            return String.class;
        }

        public void setDeletedDate(Object value) {
            ((ContentStorage)this.getSource()).setDeletedDate((Date)value);
        }

        public Object getDeletedDate() {
            return ((ContentStorage)this.getSource()).getDeletedDate();
        }

        public Class getDeletedDateClass() {
            return Date.class;
        }

        public void setDeletedBy(Object value) {
            ((ContentStorage)this.getSource()).setDeletedBy((String)value);
        }

        public Object getDeletedBy() {
            return ((ContentStorage)this.getSource()).getDeletedBy();
        }

        public Class getDeletedByClass() {
            return String.class;
        }

        /**
         * Deletion is judged by deletedDate being non-null; deletedBy does not affect the result.
         */
        public boolean isDeleted() {
            return ((ContentStorage)this.getSource()).getDeletedDate() != null;
        }

        /**
         * The UUID view and the entity id are the same field, so getUuid and getEntityId always
         * agree.
         */
        public UUID getUuid() {
            return ((ContentStorage)this.getSource()).getId();
        }

        public void setUuid(UUID uuid) {
            ((ContentStorage)this.getSource()).setId(uuid);
        }

        /**
         * The value must be an Integer or null, matching the version column type.
         */
        public void setVersion(Object value) {
            ((ContentStorage)this.getSource()).setVersion((Integer)value);
        }

        public Object getVersion() {
            return ((ContentStorage)this.getSource()).getVersion();
        }

        /**
         * Binds the entry to the entity instance that its accessors later cast back to
         * ContentStorage through getSource.
         */
        public JmixEntityEntry(io.jmix.core.Entity entity) {
            super(entity);
        }
    }
}
