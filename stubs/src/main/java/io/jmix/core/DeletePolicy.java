/* Stand-in for the framework's delete policy; only the policy the add-on's entities name. */
package io.jmix.core;

public enum DeletePolicy {
    CASCADE
}
