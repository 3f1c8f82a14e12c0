/*
 * File input that adds a size attribute plus fileSize, contentType and storeLocation, which carry
 * no @Attribute annotation and are held as plain properties.
 */
package org.cyderel.html;

import java.io.File;

import org.cyderel.annotations.Attribute;

public class InputFile extends Input {

    private static final long serialVersionUID = 6225655231042484691L;

    private long fileSize;
    private String contentType;
    private File storeLocation;

    @Attribute
    private Integer size;

    @Override
    public Type getType() {
        return Type.file;
    }

    public String getContentType() {
        return contentType;
    }

    public File getStoreLocation() {
        return storeLocation;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Unlike setSize, these three setters only store the value and fire no property change.
     */
    public InputFile setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public InputFile setStoreLocation(File storeLocation) {
        this.storeLocation = storeLocation;
        return this;
    }

    public InputFile setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public Integer getSize() {
        return size;
    }

    /**
     * size is an Integer, so null is allowed and is passed to firePropertyChange as is.
     */
    public InputFile setSize(Integer size) {
        firePropertyChange("size", this.size, size);
        this.size = size;
        return this;
    }

}
