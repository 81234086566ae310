/*
 * Checks that the add-on's entities are mapped to the database. A group with two members, one role
 * and a separate content row is saved through one SaveContext and read back with a fresh
 * EntityManager, checking fields, the enum type, both collections, the byte content and the
 * optimistic-lock version. A group without a name must be refused by bean validation and leave no
 * row.
 */
package io.jmix.bpm.entity;

import io.jmix.bpm.AbstractBpmTest;
import io.jmix.core.DataManager;
import io.jmix.core.SaveContext;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.validation.ConstraintViolationException;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class EntityStorageTest extends AbstractBpmTest {

    @Autowired
    private DataManager dataManager;
    @Autowired
    private EntityManagerFactory entityManagerFactory;

    /**
     * Only the member side gets the link to the group; the loaded group's member collection is
     * filled from that link.
     */
    private UserGroupUser member(UserGroup group, String username) {
        UserGroupUser user = new UserGroupUser();
        user.setUsername(username);
        user.setUserGroup(group);
        return user;
    }

    @Test
    void groupWithMembersAndRolesAndContentAreStoredAndLoaded() {
        UserGroup group = new UserGroup();
        group.setCode("night-shift");
        group.setName("Night shift");
        group.setType(UserGroupType.USERS);
        UserGroupRole role = new UserGroupRole();
        role.setRoleCode("dispatcher");
        role.setUserGroup(group);
        ContentStorage content = new ContentStorage();
        content.setName("shift-plan.txt");
        content.setContent("plan".getBytes(StandardCharsets.UTF_8));
        // All five entities go into one SaveContext, so one save call stores the group together
        // with the rows that point to it.
        dataManager.save(new SaveContext().saving(group, member(group, "alice"), member(group, "bob"), role, content));

        // A fresh EntityManager reads from the database instead of returning the instances just
        // saved.
        EntityManager entityManager = entityManagerFactory.createEntityManager();
        UserGroup loaded = entityManager.find(UserGroup.class, group.getId());
        assertThat(loaded.getCode()).isEqualTo("night-shift");
        assertThat(loaded.getType()).isEqualTo(UserGroupType.USERS);
        // A newly inserted row starts at version 1.
        assertThat(loaded.getVersion()).isEqualTo(1);
        // In any order, since nothing shown fixes the order of the loaded collection.
        assertThat(loaded.getUserGroupUsers()).extracting(UserGroupUser::getUsername).containsExactlyInAnyOrder("alice", "bob");
        assertThat(loaded.getUserGroupRoles()).extracting(UserGroupRole::getRoleCode).containsExactly("dispatcher");
        ContentStorage loadedContent = entityManager.find(ContentStorage.class, content.getId());
        assertThat(loadedContent.getName()).isEqualTo("shift-plan.txt");
        assertThat(new String(loadedContent.getContent(), StandardCharsets.UTF_8)).isEqualTo("plan");
        assertThat(loadedContent.getVersion()).isEqualTo(1);
    }

    @Test
    void groupWithoutNameIsRefused() {
        UserGroup group = new UserGroup();
        group.setCode("nameless");

        // The only violation reported is on name; code is set and valid.
        assertThatThrownBy(() -> dataManager.save(new SaveContext().saving(group)))
                .isInstanceOfSatisfying(ConstraintViolationException.class, e -> assertThat(e.getConstraintViolations())
                        .extracting(violation -> violation.getPropertyPath().toString()).containsExactly("name"));
        // The JPQL query uses the entity name bpm_UserGroup; an empty result shows the refused
        // group was not stored.
        assertThat(entityManagerFactory.createEntityManager()
                .createQuery("select g from bpm_UserGroup g where g.code = 'nameless'").getResultList()).isEmpty();
    }
}
