/* Stand-in for the framework's marker of entities whose setters report their changes. */
package io.jmix.core.entity;

public interface JmixSettersEnhanced {}
