/* Stand-in for the framework's entry of entities that are marked deleted instead of being removed. */
package io.jmix.core.entity;

public interface EntityEntrySoftDelete {

    Object getDeletedDate();

    void setDeletedDate(Object value);

    Class getDeletedDateClass();

    Object getDeletedBy();

    void setDeletedBy(Object value);

    Class getDeletedByClass();

    boolean isDeleted();
}
