/*
 * Holds a front and a back file, each with a name and a path, plus a size and a remark.
 */
package com.meltevel.gallerylock.model;

public final class ImagePair {

	private String frontName = "";
	private String frontFilePath = "";
	private String backFilePath = "";
	private long size = 0L;
	private String backName = "";
	private String backPath = "";
	private String remark = "";

	public final String getFrontName() {
		return frontName;
	}

	public final void setSize(long size) {
		this.size = size;
	}

	public final void setFrontName(String frontName) {
		this.frontName = frontName;
	}

	public final String getFrontFilePath() {
		return frontFilePath;
	}

	public final void setFrontFilePath(String frontFilePath) {
		this.frontFilePath = frontFilePath;
	}

	public final String getBackFilePath() {
		return backFilePath;
	}

	public final void setBackFilePath(String backFilePath) {
		this.backFilePath = backFilePath;
	}

	public final long getSize() {
		return size;
	}

	public final void setBackName(String backName) {
		this.backName = backName;
	}

	public final String getBackName() {
		return backName;
	}

	public final void setBackPath(String backPath) {
		this.backPath = backPath;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * Only the two file paths appear. For front "f" and back "b" the result is
	 * "frontFilePath:f,backFilePath:b".
	 */
	public final String toString(){
		return "frontFilePath:" + frontFilePath + ",backFilePath:" + backFilePath;
	}
}
