package io.jmix.bpm.entity;

import java.io.Serializable;

/**
 * A file given as its name and content, e.g. as a process variable attached to a mail.
 */
public class FileDescription implements Serializable {

    private String fileName;
    private byte[] fileContent;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getFileContent() {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }
}
