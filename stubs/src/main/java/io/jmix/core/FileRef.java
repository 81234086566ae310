/* Stand-in for the framework's reference to a file kept in a file storage. */
package io.jmix.core;

import java.io.Serializable;

public class FileRef implements Serializable {

    private final String storageName;
    private final String path;
    private final String fileName;

    public FileRef(String storageName, String path, String fileName) {
        this.storageName = storageName;
        this.path = path;
        this.fileName = fileName;
    }

    public String getStorageName() {
        return storageName;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }
}
