/* Stand-in for the framework's marker of entities that hold their own entity entry. */
package io.jmix.core.entity;

public interface JmixEntityEntryEnhanced {}
