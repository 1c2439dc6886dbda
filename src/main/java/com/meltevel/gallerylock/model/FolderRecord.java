/*
 * Small holder for a folder's name, path, description and item count.
 */
package com.meltevel.gallerylock.model;

public final class FolderRecord {
    private String name = "";
    private String path = "";
    private String description = "";
    private int count = 0;

    public FolderRecord() {
    }

    /**
     * Returns the name field; no separate title is stored.
     */
    public final String getTitle() {
        return name;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final int getCount() {
        return count;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }
}
