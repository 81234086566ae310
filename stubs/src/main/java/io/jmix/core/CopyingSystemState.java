/* Stand-in for the framework's contract of entities that copy their non-persistent state from another instance. */
package io.jmix.core;

public interface CopyingSystemState<T> {

    void copyFrom(T source);
}
