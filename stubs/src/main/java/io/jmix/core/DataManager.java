/*
 * Stand-in for the framework's data manager: saves entities through the JPA EntityManager in one
 * transaction, publishing EntitySavingEvent before each entity is stored.
 */
package io.jmix.core;

import io.jmix.core.entity.EntityEntryHasUuid;
import io.jmix.core.event.EntitySavingEvent;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@Component("core_DataManager")
public class DataManager {

    @PersistenceContext
    private EntityManager entityManager;
    @Autowired
    private PlatformTransactionManager transactionManager;
    @Autowired
    private ApplicationEventPublisher eventPublisher;

    /**
     * An entity without an id gets a new UUID and is new; one with an id is new when no row has
     * that id yet. New entities are persisted, the others merged into their stored rows.
     */
    public void save(SaveContext saveContext) {
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> {
            for (Object entity : saveContext.getEntitiesToSave()) {
                Object id = entityManager.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity);
                boolean isNew = id == null || entityManager.find(entity.getClass(), id) == null;
                if (id == null && entity instanceof Entity e && e.__getEntityEntry() instanceof EntityEntryHasUuid entry) {
                    entry.setUuid(UUID.randomUUID());
                }
                eventPublisher.publishEvent(new EntitySavingEvent<>(this, entity, isNew));
                if (isNew) {
                    entityManager.persist(entity);
                } else {
                    entityManager.merge(entity);
                }
            }
        });
    }
}
