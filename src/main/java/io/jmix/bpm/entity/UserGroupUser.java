/*
 * Maps a single username's membership in a UserGroup to table BPM_USER_GROUP_USER, with audit,
 * soft-delete, optimistic-version, tenant and UUID id columns. Each public setter reads the old
 * value through its getter and writes through a protected _persistence_set_ method, which reports
 * the change to the EclipseLink property-change listener. The setter then fires Jmix listeners
 * through EntityInternals. Every protected accessor first checks its attribute against the current
 * fetch group, and the lazy userGroup reference lives in a value holder that the plain field is
 * kept in step with. The nested JmixEntityEntry exposes these properties to Jmix through its
 * generic entity-entry interfaces.
 */
package io.jmix.bpm.entity;

import io.jmix.core.DeletePolicy;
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
import io.jmix.core.entity.annotation.OnDeleteInverse;
import io.jmix.core.entity.annotation.SystemLevel;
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

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.UUID;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;

@JmixEntity
@Table(name = "BPM_USER_GROUP_USER")
@Entity(name = "bpm_UserGroupUser")
public class UserGroupUser implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, PersistenceWeavedLazy, ChangeTracker, PersistenceWeavedChangeTracking, io.jmix.core.Entity, JmixEntityEntryEnhanced, JmixSettersEnhanced {
    /**
     * Required login name of the member; both the column and bean validation reject null.
     */
    @Column(name = "USERNAME", nullable = false)
    @NotNull
    protected String username;
    /**
     * Lazily loaded owning group; the real value sits in _persistence_userGroup_vh. The inverse
     * CASCADE policy means that when the referenced UserGroup is deleted, Jmix deletes this
     * membership along with it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @OnDeleteInverse(DeletePolicy.CASCADE)
    @JoinColumn(name = "USER_GROUP_ID")
    protected UserGroup userGroup;
    static final long serialVersionUID = 5288437227085532562L;
    
    /**
     * Guard run before every protected getter. When the fetch group leaves the attribute out,
     * EntityManagerImpl handles the unfetched attribute before the read goes on. With no fetch
     * group, nothing happens.
     */
    public void _persistence_checkFetched(String attribute) {
        if (!(_persistence_isAttributeFetched(attribute))) {
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }
    
    /**
     * Same guard as the read version, but for writes, so a partially loaded instance is dealt with
     * before an unfetched attribute is overwritten.
     */
    public void _persistence_checkFetchedForSet(String attribute) {
        if (!(_persistence_isAttributeFetched(attribute))) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }
    }
    
    public String getUsername() {
        return _persistence_get_username();
    }
    
    /**
     * The old value is read through the getter so the fetch check runs first. The new value is
     * read back after the write, so Jmix listeners get the stored value. The EclipseLink listener
     * has already been told inside _persistence_set_username, so one call notifies both channels.
     */
    public void setUsername(String username) {
        String oldValue = getUsername();
        _persistence_set_username(username);
        EntityInternals.fireListeners(this, "username", oldValue, getUsername());
    }
    
    public UserGroup getUserGroup() {
        return _persistence_get_userGroup();
    }
    
    /**
     * Goes through the value-holder path: the getter may resolve the lazy reference to get the old
     * value, and the protected setter updates both the field and the holder.
     */
    public void setUserGroup(UserGroup userGroup) {
        UserGroup oldValue = getUserGroup();
        _persistence_set_userGroup(userGroup);
        EntityInternals.fireListeners(this, "userGroup", oldValue, getUserGroup());
    }
    
    /**
     * After a shallow clone, the copy and the original point at the same entry object. This makes
     * a new entry whose source is this instance, fills it from the old one, and so gives each
     * instance its own entry.
     */
    @Override
    public void __copyEntityEntry() {
        JmixEntityEntry copy = new JmixEntityEntry(this);
        copy.copy(_jmixEntityEntry);
        _jmixEntityEntry = copy;
    }
    
    @Override
    public EntityEntry __getEntityEntry() {
        EntityEntry entry;
        if (this._jmixEntityEntry == null) {
            entry = new JmixEntityEntry(this);
            _jmixEntityEntry = entry;
        } else {
            entry = _jmixEntityEntry;
        }
        return entry;
    }
    
    /**
     * Because T is erased, the cast does nothing at run time. This lets a checked Throwable escape
     * from methods that do not declare it. The RuntimeException return type only lets callers
     * write "throw rethrow(x)"; the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw ((T)throwable);
    }
    
    /**
     * A non-null value marks the row as soft-deleted, which JmixEntityEntry.isDeleted reads.
     */
    @Column(name = "DELETED_DATE")
    @DeletedDate
    protected Date deletedDate;
    
    @Column(name = "LAST_MODIFIED_DATE")
    @LastModifiedDate
    protected Date lastModifiedDate;
    
    @Column(name = "DELETED_BY")
    @DeletedBy
    protected String deletedBy;
    
    @Column(name = "CREATED_BY")
    @CreatedBy
    protected String createdBy;
    
    @Column(name = "CREATED_DATE")
    @CreatedDate
    protected Date createdDate;
    
    @Column(name = "LAST_MODIFIED_BY")
    @LastModifiedBy
    protected String lastModifiedBy;
    
    /**
     * Primary key assigned by Jmix, not by the database. JmixEntityEntry also uses it as the UUID
     * and the generated id.
     */
    @Id
    @JmixGeneratedValue
    @Column(name = "ID", nullable = false)
    protected UUID id;
    
    /**
     * Optimistic-lock counter managed by JPA; an update against a stale version fails.
     */
    @Column(name = "VERSION", nullable = false)
    @Version
    protected Integer version;
    
    public Date getDeletedDate() {
        return _persistence_get_deletedDate();
    }
    
    public void setDeletedDate(Date deletedDate) {
        Date oldValue = getDeletedDate();
        _persistence_set_deletedDate(deletedDate);
        EntityInternals.fireListeners(this, "deletedDate", oldValue, getDeletedDate());
    }
    
    public String getDeletedBy() {
        return _persistence_get_deletedBy();
    }
    
    public void setDeletedBy(String deletedBy) {
        String oldValue = getDeletedBy();
        _persistence_set_deletedBy(deletedBy);
        EntityInternals.fireListeners(this, "deletedBy", oldValue, getDeletedBy());
    }
    
    public Date getLastModifiedDate() {
        return _persistence_get_lastModifiedDate();
    }
    
    public void setLastModifiedDate(Date lastModifiedDate) {
        Date oldValue = getLastModifiedDate();
        _persistence_set_lastModifiedDate(lastModifiedDate);
        EntityInternals.fireListeners(this, "lastModifiedDate", oldValue, getLastModifiedDate());
    }
    
    public String getLastModifiedBy() {
        return _persistence_get_lastModifiedBy();
    }
    
    public void setLastModifiedBy(String lastModifiedBy) {
        String oldValue = getLastModifiedBy();
        _persistence_set_lastModifiedBy(lastModifiedBy);
        EntityInternals.fireListeners(this, "lastModifiedBy", oldValue, getLastModifiedBy());
    }
    
    public Date getCreatedDate() {
        return _persistence_get_createdDate();
    }
    
    public void setCreatedDate(Date createdDate) {
        Date oldValue = getCreatedDate();
        _persistence_set_createdDate(createdDate);
        EntityInternals.fireListeners(this, "createdDate", oldValue, getCreatedDate());
    }
    
    public String getCreatedBy() {
        return _persistence_get_createdBy();
    }
    
    public void setCreatedBy(String createdBy) {
        String oldValue = getCreatedBy();
        _persistence_set_createdBy(createdBy);
        EntityInternals.fireListeners(this, "createdBy", oldValue, getCreatedBy());
    }
    
    public Integer getVersion() {
        return _persistence_get_version();
    }
    
    public void setVersion(Integer version) {
        Integer oldValue = getVersion();
        _persistence_set_version(version);
        EntityInternals.fireListeners(this, "version", oldValue, getVersion());
    }
    
    public UUID getId() {
        return _persistence_get_id();
    }
    
    public void setId(UUID id) {
        UUID oldValue = getId();
        _persistence_set_id(id);
        EntityInternals.fireListeners(this, "id", oldValue, getId());
    }
    
    /**
     * Tenant discriminator, marked system-level so it is kept out of ordinary user-facing
     * attribute handling.
     */
    @Column(name = "SYS_TENANT_ID")
    @SystemLevel
    @TenantId
    private String sysTenantId;
    
    public String getSysTenantId() {
        return this._persistence_get_sysTenantId();
    }
    
    public void setSysTenantId(String sysTenantId) {
        String oldValue = getSysTenantId();
        _persistence_set_sysTenantId(sysTenantId);
        EntityInternals.fireListeners(this, "sysTenantId", oldValue, getSysTenantId());
    }
    
    /**
     * Runs on a clone. The value holder is cloned so the copy does not share lazy-loading state
     * for userGroup. The listener, fetch group, session and primary key are cleared so the copy
     * starts detached from the original's persistence context.
     */
    public Object _persistence_post_clone() {
        if (_persistence_userGroup_vh != null) {
            _persistence_userGroup_vh = ((WeavedAttributeValueHolderInterface) _persistence_userGroup_vh.clone());
        }
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }
    
    /**
     * Object.clone declares CloneNotSupportedException. Since the class implements Cloneable it is
     * not expected here, and rethrow passes any throwable on unchecked.
     */
    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Key object held for the persistence layer. It is separate from the id field and, being
     * transient, is lost on serialization.
     */
    public Object _persistence_getId() {
        return _persistence_primaryKey;
    }
    
    public void _persistence_setId(Object id) {
        _persistence_primaryKey = id;
    }
    
    public CacheKey _persistence_getCacheKey() {
        return _persistence_cacheKey;
    }
    
    public void _persistence_setCacheKey(CacheKey cacheKey) {
        _persistence_cacheKey = cacheKey;
    }
    
    /**
     * The factory argument is ignored; each call returns a fresh, empty instance.
     */
    public Object _persistence_new(PersistenceObject factory) {
        return new UserGroupUser();
    }
    
    /**
     * Raw field read by attribute name for the persistence layer. It bypasses the fetch check and
     * the userGroup value holder, so userGroup may come back null even when a lazy value exists.
     * The name is compared by reference, and any name matching no branch returns null.
     */
    public Object _persistence_get(String attributeName) {
        if (attributeName == "createdDate") {
            return createdDate;
        } else if (attributeName == "createdBy") {
            return createdBy;
        } else if (attributeName == "lastModifiedDate") {
            return lastModifiedDate;
        } else if (attributeName == "deletedDate") {
            return deletedDate;
        } else if (attributeName == "lastModifiedBy") {
            return lastModifiedBy;
        } else if (attributeName == "sysTenantId") {
            return sysTenantId;
        } else if (attributeName == "id") {
            return id;
        } else if (attributeName == "version") {
            return version;
        } else if (attributeName == "userGroup") {
            return userGroup;
        } else if (attributeName == "deletedBy") {
            return deletedBy;
        } else if (attributeName == "username") {
            return username;
        }
        return null;
    }
    
    /**
     * Raw field write with no fetch check, change event or value-holder update. A value of the
     * wrong type throws ClassCastException, and an unmatched name is silently ignored.
     */
    public void _persistence_set(String attributeName, Object value) {
        if (attributeName == "createdDate") {
            this.createdDate = ((Date) value);
            return;
        } else if (attributeName == "createdBy") {
            this.createdBy = ((String) value);
            return;
        } else if (attributeName == "lastModifiedDate") {
            this.lastModifiedDate = ((Date) value);
            return;
        } else if (attributeName == "deletedDate") {
            this.deletedDate = ((Date) value);
            return;
        } else if (attributeName == "lastModifiedBy") {
            this.lastModifiedBy = ((String) value);
            return;
        } else if (attributeName == "sysTenantId") {
            this.sysTenantId = ((String) value);
            return;
        } else if (attributeName == "id") {
            this.id = ((UUID) value);
            return;
        } else if (attributeName == "version") {
            this.version = ((Integer) value);
            return;
        } else if (attributeName == "userGroup") {
            this.userGroup = ((UserGroup) value);
            return;
        } else if (attributeName == "deletedBy") {
            this.deletedBy = ((String) value);
            return;
        } else if (attributeName == "username") {
            this.username = ((String) value);
            return;
        }
        
    }
    
    protected Date _persistence_get_createdDate() {
        _persistence_checkFetched("createdDate");
        return createdDate;
    }
    
    protected void _persistence_set_createdDate(Date value) {
        _persistence_checkFetchedForSet("createdDate");
        _persistence_propertyChange("createdDate", this.createdDate, value);
        this.createdDate = value;
    }
    
    protected String _persistence_get_createdBy() {
        _persistence_checkFetched("createdBy");
        return createdBy;
    }
    
    protected void _persistence_set_createdBy(String value) {
        _persistence_checkFetchedForSet("createdBy");
        _persistence_propertyChange("createdBy", this.createdBy, value);
        this.createdBy = value;
    }
    
    protected Date _persistence_get_lastModifiedDate() {
        _persistence_checkFetched("lastModifiedDate");
        return lastModifiedDate;
    }
    
    protected void _persistence_set_lastModifiedDate(Date value) {
        _persistence_checkFetchedForSet("lastModifiedDate");
        _persistence_propertyChange("lastModifiedDate", this.lastModifiedDate, value);
        this.lastModifiedDate = value;
    }
    
    protected Date _persistence_get_deletedDate() {
        _persistence_checkFetched("deletedDate");
        return deletedDate;
    }
    
    protected void _persistence_set_deletedDate(Date value) {
        _persistence_checkFetchedForSet("deletedDate");
        _persistence_propertyChange("deletedDate", this.deletedDate, value);
        this.deletedDate = value;
    }
    
    protected String _persistence_get_lastModifiedBy() {
        _persistence_checkFetched("lastModifiedBy");
        return lastModifiedBy;
    }
    
    protected void _persistence_set_lastModifiedBy(String value) {
        _persistence_checkFetchedForSet("lastModifiedBy");
        _persistence_propertyChange("lastModifiedBy", this.lastModifiedBy, value);
        this.lastModifiedBy = value;
    }
    
    protected String _persistence_get_sysTenantId() {
        _persistence_checkFetched("sysTenantId");
        return sysTenantId;
    }
    
    protected void _persistence_set_sysTenantId(String value) {
        _persistence_checkFetchedForSet("sysTenantId");
        _persistence_propertyChange("sysTenantId", this.sysTenantId, value);
        this.sysTenantId = value;
    }
    
    protected UUID _persistence_get_id() {
        _persistence_checkFetched("id");
        return id;
    }
    
    protected void _persistence_set_id(UUID value) {
        _persistence_checkFetchedForSet("id");
        _persistence_propertyChange("id", this.id, value);
        this.id = value;
    }
    
    protected Integer _persistence_get_version() {
        _persistence_checkFetched("version");
        return version;
    }
    
    protected void _persistence_set_version(Integer value) {
        _persistence_checkFetchedForSet("version");
        _persistence_propertyChange("version", this.version, value);
        this.version = value;
    }
    
    /**
     * Creates the holder on first need, seeded with whatever the field holds. It flags the holder
     * as newly created so _persistence_get_userGroup_vh knows to re-sync it.
     */
    protected void _persistence_initialize_userGroup_vh() {
        if (_persistence_userGroup_vh == null) {
            _persistence_userGroup_vh = new ValueHolder(userGroup);
            _persistence_userGroup_vh.setIsNewlyWeavedValueHolder(true);
        }
    }
    
    /**
     * Before the holder is returned, its value is brought into line with the property. For
     * example, if the field was set to group A but the fresh holder still holds null, the setter
     * pushes A into the holder.
     */
    protected WeavedAttributeValueHolderInterface _persistence_get_userGroup_vh() {
        _persistence_initialize_userGroup_vh();
        if (_persistence_userGroup_vh.isCoordinatedWithProperty() || _persistence_userGroup_vh.isNewlyWeavedValueHolder()) {
            // Bring the value holder in line with the current property value
            UserGroup group = _persistence_get_userGroup();
            if (group != _persistence_userGroup_vh.getValue()) {
                _persistence_set_userGroup(group);
            }
        }
        return _persistence_userGroup_vh;
    }
    
    /**
     * An instantiated holder pushes its value through the setter, so a change event fires when it
     * differs from the current one. An uninstantiated holder means the reference is not loaded
     * yet, so the field is nulled and later reads go through the holder.
     */
    protected void _persistence_set_userGroup_vh(WeavedAttributeValueHolderInterface value) {
        _persistence_userGroup_vh = value;
        if (_persistence_userGroup_vh.isInstantiated()) {
            if (_persistence_get_userGroup() != this._persistence_userGroup_vh.getValue()) {
                _persistence_set_userGroup(((UserGroup) _persistence_userGroup_vh.getValue()));
            }
        } else {
            userGroup = null;
        }
    }
    
    /**
     * The holder is the source of truth. Each read copies its value into the field, so the field
     * reflects a lazy load once the holder resolves.
     */
    protected UserGroup _persistence_get_userGroup() {
        _persistence_checkFetched("userGroup");
        _persistence_initialize_userGroup_vh();
        userGroup = ((UserGroup) _persistence_userGroup_vh.getValue());
        return userGroup;
    }
    
    /**
     * The field is refreshed from the holder before the change event, so the event carries the
     * loaded old group and not a stale null. The new value is then written to both the field and
     * the holder so they stay equal.
     */
    protected void _persistence_set_userGroup(UserGroup value) {
        _persistence_checkFetchedForSet("userGroup");
        _persistence_initialize_userGroup_vh();
        this.userGroup = ((UserGroup) _persistence_userGroup_vh.getValue());
        _persistence_propertyChange("userGroup", this.userGroup, value);
        this.userGroup = value;
        _persistence_userGroup_vh.setValue(value);
    }
    
    protected String _persistence_get_deletedBy() {
        _persistence_checkFetched("deletedBy");
        return deletedBy;
    }
    
    protected void _persistence_set_deletedBy(String value) {
        _persistence_checkFetchedForSet("deletedBy");
        _persistence_propertyChange("deletedBy", this.deletedBy, value);
        this.deletedBy = value;
    }
    
    protected String _persistence_get_username() {
        _persistence_checkFetched("username");
        return username;
    }
    
    protected void _persistence_set_username(String value) {
        _persistence_checkFetchedForSet("username");
        _persistence_propertyChange("username", this.username, value);
        this.username = value;
    }
    
    /**
     * Set by the persistence layer to track changes. Cleared on clone, and being transient, it is
     * not serialized.
     */
    protected transient PropertyChangeListener _persistence_listener;
    
    protected transient Object _persistence_primaryKey;
    
    protected transient CacheKey _persistence_cacheKey;
    
    /**
     * Ignored by JPA mapping, but not Java-transient, so it is written out with the entity when
     * serialized.
     */
    @Transient
    protected WeavedAttributeValueHolderInterface _persistence_userGroup_vh;
    
    /**
     * The EntityInternals hook runs with the id attribute name before default serialization.
     * Fields marked transient are skipped, while the value holder, fetch group and entity entry
     * are included.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        EntityInternals.beforeWriteObject(this, stream, "id");
        stream.defaultWriteObject();
    }
    
    /**
     * Mirror of writeObject. The hook runs before the default field read, so the hook and the
     * default read must stay in this order in both methods.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        EntityInternals.beforeReadObject(this, stream, "id");
        stream.defaultReadObject();
    }
    
    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }
    
    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        _persistence_listener = listener;
    }
    
    /**
     * Return true or false depending on whether the given attribute
     * has been fetched.
     */
    public boolean _persistence_isAttributeFetched(String attribute) {
        // With no fetch group, the entity counts as fully loaded and every attribute reports
        // fetched.
        if (_persistence_fetchGroup != null) {
            return _persistence_fetchGroup.containsAttributeInternal(attribute);
        }
        return true;
    }
    
    public void _persistence_resetFetchGroup() {
        
    }
    
    /**
     * Only fires when a listener is attached and the values differ by reference. Setting the same
     * String instance again sends nothing, but an equal string held in a different instance does
     * send an event.
     */
    public void _persistence_propertyChange(String property, Object oldValue, Object newValue) {
        if (((_persistence_listener != null) && (oldValue != newValue))) {
            _persistence_listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
        }
    }
    
    public Session _persistence_getSession() {
        return _persistence_session;
    }
    
    public void _persistence_setSession(Session session) {
        this._persistence_session = session;
    }
    
    /**
     * Non-null only for a partially loaded instance. It lists the attributes that
     * _persistence_isAttributeFetched accepts.
     */
    @Transient
    protected FetchGroup _persistence_fetchGroup;
    
    protected transient Session _persistence_session;
    
    public UserGroupUser() {
        super();
    }
    
    public FetchGroup _persistence_getFetchGroup() {
        return this._persistence_fetchGroup;
    }
    
    public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
        this._persistence_fetchGroup = fetchGroup;
    }
    
    public boolean _persistence_shouldRefreshFetchGroup() {
        return this._persistence_shouldRefreshFetchGroup;
    }
    
    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        this._persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }
    
    /**
     * Flag the persistence layer sets and reads through the accessors above. It is not consulted
     * anywhere in this class.
     */
    protected transient boolean _persistence_shouldRefreshFetchGroup;
    
    /**
     * Lazily created by __getEntityEntry. Not a mapped column, but it is serialized with the
     * entity.
     */
    @Transient
    private EntityEntry _jmixEntityEntry;
    
    /**
     * Adapter that lets Jmix read and write audit, soft-delete, UUID and version values without
     * knowing this class. Each method casts the source to UserGroupUser and calls its public
     * accessor, so Jmix listeners fire. Passing a value of the wrong type throws
     * ClassCastException.
     */
    public static class JmixEntityEntry extends BaseEntityEntry implements EntityEntryAuditable, EntityEntrySoftDelete, EntityEntryHasUuid, EntityEntryVersioned {
        
        public JmixEntityEntry(io.jmix.core.Entity source) {
            super(source);
        }
        
        @Override
        public Object getEntityId() {
            // The entity id, the generated id and the UUID are all the same id field, so setting
            // any one of them changes the other two.
            return ((UserGroupUser) getSource()).getId();
        }
        
        @Override
        public void setEntityId(Object entityId) {
            ((UserGroupUser) getSource()).setId((UUID) entityId);
        }
        
        @Override
        public Object getGeneratedIdOrNull() {
            return ((UserGroupUser) getSource()).getId();
        }
        
        @Override
        public void setGeneratedId(Object generatedId) {
            ((UserGroupUser) getSource()).setId((UUID) generatedId);
        }
        
        @Override
        public void setCreatedDate(Object value) {
            ((UserGroupUser) getSource()).setCreatedDate(((Date) value));
        }
        
        @Override
        public Object getCreatedDate() {
            return ((UserGroupUser) getSource()).getCreatedDate();
        }
        
        /**
         * The declared types reported here must match the field types, because the matching
         * setters cast incoming values to Date or String.
         */
        @Override
        public Class getCreatedDateClass() {
            return Date.class;
        }
        
        @Override
        public void setCreatedBy(Object value) {
            ((UserGroupUser) getSource()).setCreatedBy(((String) value));
        }
        
        @Override
        public Object getCreatedBy() {
            return ((UserGroupUser) getSource()).getCreatedBy();
        }
        
        @Override
        public Class getCreatedByClass() {
            return String.class;
        }
        
        @Override
        public void setLastModifiedDate(Object value) {
            ((UserGroupUser) getSource()).setLastModifiedDate(((Date) value));
        }
        
        @Override
        public Object getLastModifiedDate() {
            return ((UserGroupUser) getSource()).getLastModifiedDate();
        }
        
        @Override
        public Class getLastModifiedDateClass() {
            return Date.class;
        }
        
        @Override
        public void setLastModifiedBy(Object value) {
            ((UserGroupUser) getSource()).setLastModifiedBy(((String) value));
        }
        
        @Override
        public Object getLastModifiedBy() {
            return ((UserGroupUser) getSource()).getLastModifiedBy();
        }
        
        @Override
        public Class getLastModifiedByClass() {
            return String.class;
        }
        
        @Override
        public void setDeletedDate(Object value) {
            ((UserGroupUser) getSource()).setDeletedDate(((Date) value));
        }
        
        @Override
        public Object getDeletedDate() {
            return ((UserGroupUser) getSource()).getDeletedDate();
        }
        
        @Override
        public Class getDeletedDateClass() {
            return Date.class;
        }
        
        @Override
        public void setDeletedBy(Object value) {
            ((UserGroupUser) getSource()).setDeletedBy(((String) value));
        }
        
        @Override
        public Object getDeletedBy() {
            return ((UserGroupUser) getSource()).getDeletedBy();
        }
        
        @Override
        public Class getDeletedByClass() {
            return String.class;
        }
        
        /**
         * Soft-deletion is decided only by deletedDate; deletedBy plays no part, so a row with
         * deletedBy set but no date still counts as live.
         */
        @Override
        public boolean isDeleted() {
            return (((UserGroupUser) getSource()).getDeletedDate() != null);
        }
        
        @Override
        public UUID getUuid() {
            return ((UserGroupUser) getSource()).getId();
        }
        
        @Override
        public void setUuid(UUID uuid) {
            ((UserGroupUser) getSource()).setId(uuid);
        }
        
        /**
         * The cast to Integer means callers must pass an Integer, not another Number such as Long.
         */
        @Override
        public void setVersion(Object version) {
            ((UserGroupUser) getSource()).setVersion(((Integer) version));
        }
        
        @Override
        public Object getVersion() {
            return ((UserGroupUser) getSource()).getVersion();
        }
    }
}
