/* Stand-in for the framework's lookup of file storages: the first one is the default. */
package io.jmix.core;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("core_FileStorageLocator")
public class FileStorageLocator {

    @Autowired
    private List<FileStorage> fileStorages;

    public FileStorage getDefault() {
        return fileStorages.get(0);
    }

    public FileStorage getByName(String name) {
        return fileStorages.stream()
                .filter(storage -> storage.getStorageName().equals(name))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown file storage: " + name));
    }
}
