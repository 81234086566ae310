/*
 * Stand-in for a file storage of the framework: files in the local directory that the setting
 * file-storage.dir names, under the storage name "fs".
 */
package io.jmix.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("core_LocalFileStorage")
public class LocalFileStorage implements FileStorage {

    @Value("${file-storage.dir}")
    private Path directory;

    @Override
    public String getStorageName() {
        return "fs";
    }

    @Override
    public InputStream openStream(FileRef reference) throws IOException {
        return Files.newInputStream(directory.resolve(reference.getPath()));
    }
}
