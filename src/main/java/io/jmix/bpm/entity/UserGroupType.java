package io.jmix.bpm.entity;

import org.springframework.lang.Nullable;

/**
 * How a user group gets its members: through roles, or as a list of users. Stored by its id.
 */
public enum UserGroupType {
    ROLES("roles"),
    USERS("users");

    private final String id;

    UserGroupType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * The type with the given id; null for an unknown id.
     */
    @Nullable
    public static UserGroupType fromId(String id) {
        for (UserGroupType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
