/* Stand-in for the framework's file storage contract. */
package io.jmix.core;

import java.io.IOException;
import java.io.InputStream;

public interface FileStorage {

    String getStorageName();

    InputStream openStream(FileRef reference) throws IOException;
}
