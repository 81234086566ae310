/*
 * Persists a user group, identified by a unique code and labelled by its name, with an optional
 * type, a long description, two owned collections of member and role links, and audit,
 * soft-delete, version and tenant columns. Each public setter reads the old value through its
 * getter and writes through a protected _persistence_set_ method. That method checks the attribute
 * was loaded, tells the persistence change listener and assigns the field; the setter then fires
 * the platform listeners with the old and new values. The string-keyed _persistence_get and
 * _persistence_set read and write fields directly, with no checks or events. The nested
 * JmixEntityEntry gives generic platform code untyped access to the id, audit, deletion and
 * version fields.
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
import io.jmix.core.metamodel.annotation.Composition;
import io.jmix.core.metamodel.annotation.InstanceName;
import io.jmix.core.metamodel.annotation.JmixEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import jakarta.persistence.Version;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;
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
 * Stored in table BPM_USER_GROUP under entity name bpm_UserGroup; the interfaces let the
 * persistence layer attach a change listener, fetch group, cache key, session and primary key to
 * each instance, and let the platform attach its entity entry.
 */
@JmixEntity
@Table(name = "BPM_USER_GROUP")
@Entity(name = "bpm_UserGroup")
public class UserGroup implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker,
        PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, io.jmix.core.Entity,
        JmixEntityEntryEnhanced, JmixSettersEnhanced {

    /**
     * Owned collection whose relationship is owned by the other side: mappedBy means the userGroup
     * field on UserGroupUser holds the link, so editing this list alone does not change which
     * group a member belongs to.
     */
    @Composition
    @OneToMany(mappedBy = "userGroup")
    protected List<UserGroupUser> userGroupUsers;

    /**
     * Goes through the fetch check, so reading the list when the loaded fetch group omits it is
     * first passed to the entity manager's unfetched-attribute handling.
     */
    public List<UserGroupUser> getUserGroupUsers() {
        return _persistence_get_userGroupUsers();
    }

    public void setUserGroupUsers(List<UserGroupUser> userGroupUsers) {
        // The old value is read before the write so listeners get both lists; passing the same
        // list instance back produces no persistence change event, since that comparison is by
        // reference.
        List<UserGroupUser> oldUserGroupUsers = getUserGroupUsers();
        _persistence_set_userGroupUsers(userGroupUsers);
        EntityInternals.fireListeners(this, "userGroupUsers", oldUserGroupUsers, getUserGroupUsers());
    }

    @Column(name = "TYPE_")
    protected String type = UserGroupType.ROLES.getId();

    public UserGroupType getType() {
        // Maps the stored id back through UserGroupType.fromId; a null column yields null without
        // calling fromId.
        return _persistence_get_type() == null ? null : UserGroupType.fromId(_persistence_get_type());
    }

    public void setType(UserGroupType type) {
        UserGroupType oldType = getType();
        // Stores type.getId(), or null for a null type; listeners still receive enum values
        // because old and new are both read back through getType.
        _persistence_set_type(type == null ? null : type.getId());
        EntityInternals.fireListeners(this, "type", oldType, getType());
    }

    /**
     * Owned the same way as userGroupUsers: the userGroup field on UserGroupRole is the owning
     * side.
     */
    @Composition
    @OneToMany(mappedBy = "userGroup")
    protected List<UserGroupRole> userGroupRoles ;

    public List<UserGroupRole> getUserGroupRoles() {
        return _persistence_get_userGroupRoles();
    }

    public void setUserGroupRoles(List<UserGroupRole> userGroupRoles) {
        List<UserGroupRole> oldUserGroupRoles = getUserGroupRoles();
        _persistence_set_userGroupRoles(userGroupRoles);
        EntityInternals.fireListeners(this, "userGroupRoles", oldUserGroupRoles, getUserGroupRoles());
    }
    @Column(name = "DESCRIPTION")
    @Lob
    protected String description;

    public String getDescription() {
        return _persistence_get_description();
    }

    public void setDescription(String description) {
        String oldDescription = getDescription();
        _persistence_set_description(description);
        EntityInternals.fireListeners(this, "description", oldDescription, getDescription());
    }

    /**
     * Required and unique across the table; the pattern accepts one or more word characters or
     * hyphens, so "sales-team_2" passes while "sales team" fails on the space and an empty string
     * fails for lacking a character.
     */
    @Pattern(message = "{msg://io.jmix.bpm.entity/UserGroup.code.patternError}", regexp = "[\\w\\d\\-]+")
    @Column(name = "CODE", nullable = false, unique = true)
    @NotNull
    protected String code;

    public String getCode() {
        return _persistence_get_code();
    }

    public void setCode(String code) {
        String oldCode = getCode();
        _persistence_set_code(code);
        EntityInternals.fireListeners(this, "code", oldCode, getCode());
    }

    /**
     * Required, and marked as the text the platform shows for an instance.
     */
    @InstanceName
    @Column(name = "NAME", nullable = false)
    @NotNull
    protected String name;

    public String getName() {
        return _persistence_get_name();
    }

    public void setName(String name) {
        String oldName = getName();
        _persistence_set_name(name);
        EntityInternals.fireListeners(this, "name", oldName, getName());
    }
    /**
     * Primary key; JmixGeneratedValue marks the UUID as a value the platform generates.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @JmixGeneratedValue
    protected UUID id;
    /**
     * JPA optimistic-lock column: the provider checks and increments it on update, so saving a
     * copy with a stale version fails.
     */
    @Version
    @Column(name = "VERSION", nullable = false)
    protected Integer version;
    /**
     * Audit columns marked with the Spring Data auditing annotations; JmixEntityEntry exposes them
     * to platform code through untyped accessors.
     */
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
     * Soft-delete columns: a non-null deletedDate is the only thing JmixEntityEntry.isDeleted
     * tests, and deletedBy plays no part in it.
     */
    @DeletedBy
    @Column(name = "DELETED_BY")
    protected String deletedBy;
    @DeletedDate
    @Column(name = "DELETED_DATE")
    protected Date deletedDate;

    public Date getDeletedDate() {
        return _persistence_get_deletedDate();
    }

    public void setDeletedDate(Date deletedDate) {
        // Setting a date makes isDeleted report true and setting null makes it report false; no
        // other field is touched.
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
        // Changing the version by hand changes the value the optimistic-lock check compares
        // against on the next update.
        Integer oldVersion = getVersion();
        _persistence_set_version(version);
        EntityInternals.fireListeners(this, "version", oldVersion, getVersion());
    }




    public UUID getId() {
        // Returns the UUID field, which is separate from _persistence_getId, the provider's own
        // primary-key object.
        return _persistence_get_id();
    }

    public void setId(UUID id) {
        UUID oldId = getId();
        _persistence_set_id(id);
        EntityInternals.fireListeners(this, "id", oldId, getId());
    }
    /**
     * Tenant column; private unlike the other columns and marked SystemLevel, yet still reachable
     * through the public accessors and the string-keyed ones.
     */
    @SystemLevel
    @TenantId
    @Column(name = "SYS_TENANT_ID")
    private String sysTenantId;

    public String getSysTenantId() {
        return _persistence_get_sysTenantId();
    }

    public void setSysTenantId(String sysTenantId) {
        String oldSysTenantId = getSysTenantId();
        _persistence_set_sysTenantId(sysTenantId);
        EntityInternals.fireListeners(this, "sysTenantId", oldSysTenantId, getSysTenantId());
    }

    /**
     * A fixed value keeps Java serialization from deriving one from the class shape, so streams
     * stay readable after compatible edits.
     */
    static final long serialVersionUID = -1033677438626365L;

    /**
     * The provider's primary-key object, separate from id; transient, so it is dropped on Java
     * serialization, and _persistence_post_clone resets it.
     */
    protected transient Object _persistence_primaryKey;

    /**
     * Transient, and left as is by _persistence_post_clone, so a shallow clone keeps the source's
     * cache key until someone sets another.
     */
    protected transient CacheKey _persistence_cacheKey;

    /**
     * Receives events from _persistence_propertyChange; while null, changes on this instance are
     * not reported.
     */
    protected transient PropertyChangeListener _persistence_listener;

    /**
     * Names the attributes loaded for this instance, and null means every attribute counts as
     * loaded. It is JPA Transient but not Java transient, so unlike the tracking fields around it,
     * default serialization writes it.
     */
    @Transient
    protected FetchGroup _persistence_fetchGroup;

    protected transient boolean _persistence_shouldRefreshFetchGroup;

    /** The source session associated with the object. */
    protected transient Session _persistence_session;

    /**
     * Run on a copy from _persistence_shallow_clone: clearing listener, fetch group, session and
     * primary key stops the copy reporting to the source's tracker or carrying its key, while
     * lists, cache key and entity entry stay shared references.
     */
    public Object _persistence_post_clone() {
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    public Object _persistence_shallow_clone() {
        try {
            // Object.clone copies each field reference, so source and copy share lists and other
            // mutable values; any throwable is passed on unchecked.
            return super.clone();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged and unwrapped
        // without a throws clause; the RuntimeException return type only lets callers write throw
        // rethrow(e), and the method never returns.
        throw (T) thrown;
    }


    public Object _persistence_getId() {
        // Returns the provider's key object, not the UUID id; null until set and again after
        // _persistence_post_clone.
        return _persistence_primaryKey;
    }

    public void _persistence_setId(Object primaryKey) {
        this._persistence_primaryKey = primaryKey;
    }


    public CacheKey _persistence_getCacheKey() {
        return _persistence_cacheKey;
    }

    /** Set the cache key for the object. */
    public void _persistence_setCacheKey(CacheKey cacheKey) {
        _persistence_cacheKey = cacheKey;
    }



    public Object _persistence_new(PersistenceObject source) {
        // Ignores source and returns a fresh instance with field defaults, so type starts as the
        // ROLES id and both collections are null.
        return new UserGroup();
    }

    @SuppressWarnings("rawtypes")
    public Object _persistence_get(String attributeName) {
        // Reads fields directly, skipping the fetch check and events. Names are matched with ==,
        // so the argument must be the same String instance as the literal, as with interned
        // constants; an unknown name, or an equal but distinct String, yields null. For type the
        // raw id string comes back, not the enum.
        if ("code" == attributeName)
            return this.code;
        if ("lastModifiedDate" == attributeName)
            return this.lastModifiedDate;
        if ("lastModifiedBy" == attributeName)
            return this.lastModifiedBy;
        if ("userGroupUsers" == attributeName)
            return this.userGroupUsers;
        if ("description" == attributeName)
            return this.description;
        if ("type" == attributeName)
            return this.type;
        if ("version" == attributeName)
            return this.version;
        if ("deletedBy" == attributeName)
            return this.deletedBy;
        if ("createdDate" == attributeName)
            return this.createdDate;
        if ("createdBy" == attributeName)
            return this.createdBy;
        if ("deletedDate" == attributeName)
            return this.deletedDate;
        if ("name" == attributeName)
            return this.name;
        if ("userGroupRoles" == attributeName)
            return this.userGroupRoles;
        if ("sysTenantId" == attributeName)
            return this.sysTenantId;
        if ("id" == attributeName)
            return this.id;
        return null;
    }

    @SuppressWarnings("rawtypes")
    public void _persistence_set(String attributeName, Object value) {
        // Writes fields directly with no fetch check and no listener, so changes made here are not
        // reported. Matching is by reference as in _persistence_get, and an unmatched name is
        // ignored. A value of the wrong class throws ClassCastException, and type expects the id
        // string, not a UserGroupType.
        if ("code" == attributeName) {
            this.code = (String)value;
            return;
        }
        if ("lastModifiedDate" == attributeName) {
            this.lastModifiedDate = (Date)value;
            return;
        }
        if ("lastModifiedBy" == attributeName) {
            this.lastModifiedBy = (String)value;
            return;
        }
        if ("userGroupUsers" == attributeName) {
            this.userGroupUsers = (List)value;
            return;
        }
        if ("description" == attributeName) {
            this.description = (String)value;
            return;
        }
        if ("type" == attributeName) {
            this.type = (String)value;
            return;
        }
        if ("version" == attributeName) {
            this.version = (Integer)value;
            return;
        }
        if ("deletedBy" == attributeName) {
            this.deletedBy = (String)value;
            return;
        }
        if ("createdDate" == attributeName) {
            this.createdDate = (Date)value;
            return;
        }
        if ("createdBy" == attributeName) {
            this.createdBy = (String)value;
            return;
        }
        if ("deletedDate" == attributeName) {
            this.deletedDate = (Date)value;
            return;
        }
        if ("name" == attributeName) {
            this.name = (String)value;
            return;
        }
        if ("userGroupRoles" == attributeName) {
            this.userGroupRoles = (List)value;
            return;
        }
        if ("sysTenantId" == attributeName) {
            this.sysTenantId = (String)value;
            return;
        }
        if ("id" == attributeName) {
            this.id = (UUID)value;
            return;
        }
    }

    protected String _persistence_get_code() {
        // Each protected getter runs the fetch check for its attribute and then returns the field;
        // every public getter above goes through one of these.
        _persistence_checkFetched("code");
        return this.code;
    }

    protected void _persistence_set_code(String value) {
        // Each protected setter checks the attribute was loaded, reports old and new to the change
        // listener, and only then assigns, so the listener still sees the value being replaced.
        _persistence_checkFetchedForSet("code");
        _persistence_propertyChange("code", this.code, value);
        this.code = value;
    }

    protected Date _persistence_get_lastModifiedDate() {
        _persistence_checkFetched("lastModifiedDate");
        return this.lastModifiedDate;
    }

    protected void _persistence_set_lastModifiedDate(Date value) {
        _persistence_checkFetchedForSet("lastModifiedDate");
        _persistence_propertyChange("lastModifiedDate", this.lastModifiedDate, value);
        this.lastModifiedDate = value;
    }

    protected String _persistence_get_lastModifiedBy() {
        _persistence_checkFetched("lastModifiedBy");
        return this.lastModifiedBy;
    }

    protected void _persistence_set_lastModifiedBy(String value) {
        _persistence_checkFetchedForSet("lastModifiedBy");
        _persistence_propertyChange("lastModifiedBy", this.lastModifiedBy, value);
        this.lastModifiedBy = value;
    }

    protected List _persistence_get_userGroupUsers() {
        _persistence_checkFetched("userGroupUsers");
        return this.userGroupUsers;
    }

    protected void _persistence_set_userGroupUsers(List value) {
        _persistence_checkFetchedForSet("userGroupUsers");
        _persistence_propertyChange("userGroupUsers", this.userGroupUsers, value);
        this.userGroupUsers = value;
    }

    protected String _persistence_get_description() {
        _persistence_checkFetched("description");
        return this.description;
    }

    protected void _persistence_set_description(String value) {
        _persistence_checkFetchedForSet("description");
        _persistence_propertyChange("description", this.description, value);
        this.description = value;
    }

    protected String _persistence_get_type() {
        // Returns the raw id string; getType converts it to the enum.
        _persistence_checkFetched("type");
        return this.type;
    }

    /**
     * Takes the id string; setType converts the enum before calling this.
     */
    protected void _persistence_set_type(String value) {
        _persistence_checkFetchedForSet("type");
        _persistence_propertyChange("type", this.type, value);
        this.type = value;
    }

    protected Integer _persistence_get_version() {
        _persistence_checkFetched("version");
        return this.version;
    }

    protected void _persistence_set_version(Integer value) {
        _persistence_checkFetchedForSet("version");
        _persistence_propertyChange("version", this.version, value);
        this.version = value;
    }

    protected String _persistence_get_deletedBy() {
        _persistence_checkFetched("deletedBy");
        return this.deletedBy;
    }

    protected void _persistence_set_deletedBy(String value) {
        _persistence_checkFetchedForSet("deletedBy");
        _persistence_propertyChange("deletedBy", this.deletedBy, value);
        this.deletedBy = value;
    }

    protected Date _persistence_get_createdDate() {
        _persistence_checkFetched("createdDate");
        return this.createdDate;
    }

    protected void _persistence_set_createdDate(Date value) {
        _persistence_checkFetchedForSet("createdDate");
        _persistence_propertyChange("createdDate", this.createdDate, value);
        this.createdDate = value;
    }

    protected String _persistence_get_createdBy() {
        _persistence_checkFetched("createdBy");
        return this.createdBy;
    }

    protected void _persistence_set_createdBy(String value) {
        _persistence_checkFetchedForSet("createdBy");
        _persistence_propertyChange("createdBy", this.createdBy, value);
        this.createdBy = value;
    }

    protected Date _persistence_get_deletedDate() {
        _persistence_checkFetched("deletedDate");
        return this.deletedDate;
    }

    protected void _persistence_set_deletedDate(Date value) {
        _persistence_checkFetchedForSet("deletedDate");
        _persistence_propertyChange("deletedDate", this.deletedDate, value);
        this.deletedDate = value;
    }

    protected String _persistence_get_name() {
        _persistence_checkFetched("name");
        return this.name;
    }

    protected void _persistence_set_name(String value) {
        _persistence_checkFetchedForSet("name");
        _persistence_propertyChange("name", this.name, value);
        this.name = value;
    }

    protected List _persistence_get_userGroupRoles() {
        _persistence_checkFetched("userGroupRoles");
        return this.userGroupRoles;
    }

    protected void _persistence_set_userGroupRoles(List value) {
        _persistence_checkFetchedForSet("userGroupRoles");
        _persistence_propertyChange("userGroupRoles", this.userGroupRoles, value);
        this.userGroupRoles = value;
    }

    protected String _persistence_get_sysTenantId() {
        _persistence_checkFetched("sysTenantId");
        return this.sysTenantId;
    }

    protected void _persistence_set_sysTenantId(String value) {
        _persistence_checkFetchedForSet("sysTenantId");
        _persistence_propertyChange("sysTenantId", this.sysTenantId, value);
        this.sysTenantId = value;
    }

    protected UUID _persistence_get_id() {
        _persistence_checkFetched("id");
        return this.id;
    }

    protected void _persistence_set_id(UUID value) {
        // The id passes through the same check and event as any other field, so a tracked instance
        // reports a key change too.
        _persistence_checkFetchedForSet("id");
        _persistence_propertyChange("id", this.id, value);
        this.id = value;
    }



    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    /** Set the PropertyChangeListener for the object. */
    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        _persistence_listener = listener;
    }


    /** Fire a property change to the change listener. */
    public void _persistence_propertyChange(String name, Object oldValue, Object newValue) {
        // Fires only with a listener and when old and new are different references: setting "a"
        // over a separate but equal "a" still fires, while setting the same instance, or null over
        // null, does not.
        if (_persistence_listener != null && oldValue != newValue) {
            _persistence_listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
        }
    }

    public Session _persistence_getSession() {
        // Transient and cleared by _persistence_post_clone, so a deserialized or cloned instance
        // starts with no session.
        return _persistence_session;
    }

    public void _persistence_setSession(Session session) {
        _persistence_session = session;
    }

    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
        _persistence_fetchGroup = fetchGroup;
    }

    /** Return if the fetch group should be refreshed */
    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    /** Set if the fetch group should be refreshed */
    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        _persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    public void _persistence_resetFetchGroup() {
        // no-op
    }

    /** Check if the attribute is fetched. */
    public boolean _persistence_isAttributeFetched(String attributeName) {
        // Without a fetch group everything counts as loaded, so only a partial load makes an
        // attribute unfetched; with a group holding just id and name, checking description returns
        // false.
        return ((_persistence_fetchGroup == null) || _persistence_fetchGroup.containsAttributeInternal(attributeName));
        
    }

    /** Check if the attribute is fetched. */
    public void _persistence_checkFetched(String attributeName) {
        // Passes a read of an unloaded attribute to EntityManagerImpl; the calling getter reads
        // the field afterwards.
        if (! _persistence_isAttributeFetched(attributeName))
            EntityManagerImpl.processUnfetchedAttribute(this, attributeName);
    }

    /** Check if the attribute is fetched for set. */
    public void _persistence_checkFetchedForSet(String attributeName) {
        // Same test for writes through the set-specific handler, which runs before the setter's
        // change event and assignment.
        if (! _persistence_isAttributeFetched(attributeName))
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attributeName);
    }

    @Transient
    private EntityEntry _jmixEntityEntry;

    public EntityEntry __getEntityEntry() {
        // Created on first call and reused after, so callers share one entry until
        // __copyEntityEntry replaces it.
        if (_jmixEntityEntry == null) {
            _jmixEntityEntry = new JmixEntityEntry(this);
        }
        return _jmixEntityEntry;
    }

    public void __copyEntityEntry() {
        // The new entry takes the current entry's state, after which the two evolve apart; after a
        // shallow clone both instances hold one entry, and calling this on one gives it its own.
        BaseEntityEntry copy = new JmixEntityEntry(this);
        copy.copy(_jmixEntityEntry);
        _jmixEntityEntry = copy;
    }

    /**
     * Adapts a UserGroup to the platform's auditing, soft-delete, UUID and versioning contracts by
     * casting getSource() and calling the public accessors, so every write through it fires the
     * usual listeners. A source of another class fails with ClassCastException.
     */
    public static class JmixEntityEntry extends BaseEntityEntry implements 
        EntityEntryAuditable, EntityEntrySoftDelete, EntityEntryHasUuid, EntityEntryVersioned {
        
        public JmixEntityEntry(io.jmix.core.Entity source) {
            super(source);
        }
        
        public Object getEntityId() {
            // The entity id and the generated id are both the UUID field, so getGeneratedIdOrNull
            // is null only while id is unset.
            return ((UserGroup) getSource()).getId();
        }
        
        /**
         * Casts to UUID, so any other key type throws ClassCastException before setId runs.
         */
        public void setEntityId(Object value) {
            ((UserGroup) getSource()).setId((UUID) value);
        }
        
        public Object getGeneratedIdOrNull() {
            return ((UserGroup) getSource()).getId();
        }
        
        public void setGeneratedId(Object value) {
            ((UserGroup) getSource()).setId((UUID) value);
        }
        
        /**
         * Audit setters cast their argument to the class the matching get...Class method reports:
         * Date for the dates, String for the user names.
         */
        public void setCreatedDate(Object value) {
            ((UserGroup) getSource()).setCreatedDate((Date) value);
        }
        
        public Object getCreatedDate() {
            return ((UserGroup) getSource()).getCreatedDate();
        }
        
        public Class getCreatedDateClass() {
            return Date.class;
        }
        
        public void setCreatedBy(Object value) {
            ((UserGroup) getSource()).setCreatedBy((String) value);
        }
        
        public Object getCreatedBy() {
            return ((UserGroup) getSource()).getCreatedBy();
        }
        
        public Class getCreatedByClass() {
            return String.class;
        }
        
        public void setLastModifiedDate(Object value) {
            ((UserGroup) getSource()).setLastModifiedDate((Date) value);
        }
        
        public Object getLastModifiedDate() {
            return ((UserGroup) getSource()).getLastModifiedDate();
        }
        
        public Class getLastModifiedDateClass() {
            return Date.class;
        }
        
        public void setLastModifiedBy(Object value) {
            ((UserGroup) getSource()).setLastModifiedBy((String) value);
        }
        
        public Object getLastModifiedBy() {
            return ((UserGroup) getSource()).getLastModifiedBy();
        }
        
        public Class getLastModifiedByClass() {
            return String.class;
        }
        
        public void setDeletedDate(Object value) {
            ((UserGroup) getSource()).setDeletedDate((Date) value);
        }
        
        public Object getDeletedDate() {
            return ((UserGroup) getSource()).getDeletedDate();
        }
        
        public Class getDeletedDateClass() {
            return Date.class;
        }
        
        public void setDeletedBy(Object value) {
            ((UserGroup) getSource()).setDeletedBy((String) value);
        }
        
        public Object getDeletedBy() {
            return ((UserGroup) getSource()).getDeletedBy();
        }
        
        public Class getDeletedByClass() {
            return String.class;
        }
        
        public boolean isDeleted() {
            // A group with deletedBy set but no deletedDate counts as not deleted.
            return ((UserGroup) getSource()).getDeletedDate() != null;
        }
        
        public UUID getUuid() {
            // The UUID view is the id field itself, so setUuid, setEntityId and setGeneratedId all
            // change the same value.
            return ((UserGroup) getSource()).getId();
        }
        
        public void setUuid(UUID value) {
            ((UserGroup) getSource()).setId(value);
        }
        
        /**
         * Casts to Integer, so a Long or other number type throws ClassCastException.
         */
        public void setVersion(Object value) {
            ((UserGroup) getSource()).setVersion((Integer) value);
        }
        
        public Object getVersion() {
            return ((UserGroup) getSource()).getVersion();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash code both go to EntityInternals; keep them on the same helper so equal
        // instances keep equal hash codes.
        return EntityInternals.equals(this, obj);
    }

    @Override
    public int hashCode() {
        return EntityInternals.hashCode(this);
    }

    @Override
    public String toString() {
        return EntityInternals.toString(this);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // EntityInternals runs before default serialization and is given "id"; the transient
        // tracking fields stay out of the stream, while entity state, fetch group and entity entry
        // go in.
        EntityInternals.beforeWriteObject(this, out, "id");
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
        // Mirrors writeObject with the same attribute name before the default read, so the two
        // must stay in step; transient tracking fields come back null or false.
        EntityInternals.beforeReadObject(this, in, "id");
        in.defaultReadObject();
    }



}
