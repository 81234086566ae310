/* Stand-in for the framework's save context: the entities that one call of DataManager.save stores. */
package io.jmix.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaveContext {

    private final List<Object> entitiesToSave = new ArrayList<>();

    public SaveContext saving(Object... entities) {
        entitiesToSave.addAll(Arrays.asList(entities));
        return this;
    }

    public List<Object> getEntitiesToSave() {
        return entitiesToSave;
    }
}
