/*
 * Stand-in for the framework's event that the data manager publishes before it saves an entity.
 * It carries the entity's class as its generic type, so a listener of EntitySavingEvent<X> hears
 * only the saving of X.
 */
package io.jmix.core.event;

import org.springframework.context.ApplicationEvent;
import org.springframework.core.ResolvableType;
import org.springframework.core.ResolvableTypeProvider;

public class EntitySavingEvent<E> extends ApplicationEvent implements ResolvableTypeProvider {

    private final E entity;
    private final boolean newEntity;

    public EntitySavingEvent(Object source, E entity, boolean newEntity) {
        super(source);
        this.entity = entity;
        this.newEntity = newEntity;
    }

    public E getEntity() {
        return entity;
    }

    public boolean isNewEntity() {
        return newEntity;
    }

    @Override
    public ResolvableType getResolvableType() {
        return ResolvableType.forClassWithGenerics(getClass(), entity.getClass());
    }
}
