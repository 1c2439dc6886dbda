/*
 * Serializable model of one folder as shown in a list, with id, name, first image, style, counts,
 * grid span and row sizes, an attached ProgressItem, and hidden and selected flags. getCsvHeader
 * and toString give the same five columns in the same order, so rows printed after the header line
 * up as a text table.
 */
package com.meltevel.gallerylock.model;

import android.graphics.drawable.Drawable;

import com.meltevel.gallerylock.cloud.ProgressItem;

import java.io.Serializable;

public final class FolderItem implements Serializable {

	private String id = "";

	private String firstImage = "";

	private String name = "";

    /**
     * Starts at 1 until setStyleType is called.
     */
    private int styleType = 1;

	/**
	 * Has no setter in this class, so toString prints "null" unless the field is set some other
	 * way.
	 */
	private Drawable drawable;

	private int order = 0;

	private String description = "";
	
	/**
	 * Starts at -1 until setIndex is called.
	 */
	int index = -1;
	
	int sortIndex = 0;

	int imageCount = 0;

	int videoCount = 0;
	
	int uploadCount = 0;
	
	/**
	 * Both span and row counts start at 1.
	 */
	int spanCount = 1;
	
	int rowCount = 1;

	/**
	 * Stays null until setProgress attaches an item.
	 */
	ProgressItem progress = null;

	boolean hidden = false;

	boolean selected = false;

	/**
	 * Column names are separated by " | ", and the header ends with a dashed rule line.
	 */
	public static String getCsvHeader() {
        String space = " | ";
        String line = "\n";
        return "FolderId" + space
                + "FolderName" + space
                + "FolderFirstImage" + space
                + "FolderDrawable" + space
                + "FolderStyleType" + " " + line
                + "----------------------------------------------------------------------" + line;
    }

	public final String getName() {
		return name;
	}

	public final void setStyleType(int styleType) {
		this.styleType = styleType;
	}

	public final void setProgress(ProgressItem progressItem) {
		this.progress = progressItem;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public final String getFirstImage() {
		return firstImage;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final void setOrder(int order) {
		this.order = order;
	}

	public final String getId() {
		return id;
	}

	public final void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final int getStyleType() {
		return styleType;
	}

	public final void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}


	public final int getOrder() {
		return order;
	}

	public final String getDescription() {
		return description;
	}

	public final int getSortIndex() {
		return sortIndex;
	}

	public final int getImageCount() {
		return imageCount;
	}

	public final int getVideoCount() {
		return videoCount;
	}
	
	public final int getUploadCount() {
		return uploadCount;
	}

	public final void setUploadCount(int uploadCount) {
		this.uploadCount = uploadCount;
	}

	public final void setSpanCount(int spanCount) {
		this.spanCount = spanCount;
	}

	public final int getSpanCount() {
		return spanCount;
	}

	public final void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public final int getRowCount() {
		return rowCount;
	}

	public final ProgressItem getProgress() {
		return progress;
	}

	public final boolean isHidden() {
		return hidden;
	}

	public final boolean isSelected() {
		return selected;
	}
	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	/**
	 * Each row ends with a newline, so rows can be appended one after another beneath
	 * getCsvHeader.
	 */
	public final String toString(){
			 return id + "|" + name + "|" +firstImage + "|" + drawable + "|" + styleType + "\n";
	}

}
