/* Stand-in for the framework's entry of entities that record who created and last modified them, and when. */
package io.jmix.core.entity;

public interface EntityEntryAuditable {

    Object getCreatedDate();

    void setCreatedDate(Object value);

    Class getCreatedDateClass();

    Object getCreatedBy();

    void setCreatedBy(Object value);

    Class getCreatedByClass();

    Object getLastModifiedDate();

    void setLastModifiedDate(Object value);

    Class getLastModifiedDateClass();

    Object getLastModifiedBy();

    void setLastModifiedBy(Object value);

    Class getLastModifiedByClass();
}
