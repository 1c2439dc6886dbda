/*
 * Plain holder for one file entry: title, owner, path, size and a selection flag.
 */
package com.meltevel.gallerylock.model;

import com.meltevel.gallerylock.util.FormatUtils;

public final class FileRecord {

    private String title = "";
    private String owner = "";
    private String path = "";
    /**
     * Starts at 0 until setSize is called.
     */
    private long size = 0L;
    private boolean selected = false;

    public final String getTitle() {
        return title;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Goes through FormatUtils.nullToEmpty, while toString prints the raw path field, so the two can
     * differ.
     */
    public final String getDisplayPath() {
        return FormatUtils.nullToEmpty(path);
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final long getSize() {
        return size;
    }

    public final void setOwner(String owner) {
        this.owner = owner;
    }

    public final String getOwner() {
        return owner;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Joins the four fields with "|"; for example, title "a", owner "b", path "c" and size 10 give
     * "a|b|c|10". The selection flag is not included.
     */
    public final String toString() {
        return title + "|" + owner + "|" + path + "|" + size;
    }
}
