/*
 * Holds the local and remote identity of one file in a cloud transfer together with its size,
 * status and retry count, plus image and video totals and done counts. Strings start empty and
 * numbers at zero, so a getter returns null only after a setter stored null.
 */
package com.meltevel.gallerylock.cloud;

public final class CloudFile {

	private String folderName = "";
	private String fileName = "";
	private String filePath = "";
	private String remotePath = "";
	private String uploadId = "";
	private String checksum = "";
	private long size = 0L;
	private int status = 0;
	/**
	 * Starts at zero and is only written here; counting attempts is left to whoever calls the
	 * setter.
	 */
	private int retryCount = 0;
	
	/**
	 * Package-private with only setters shown, so other classes in this package may read these
	 * counters directly.
	 */
	int imageTotal = 0;
	int videoTotal = 0;

	int imageDone = 0;
	int videoDone = 0;
	
	public String getFolderName() {
		return folderName;
	}

	
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	
	public String getFileName() {
		return fileName;
	}

	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	
	public String getFilePath() {
		return filePath;
	}

	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	
	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	
	public String getUploadId() {
		return uploadId;
	}

	
	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	
	public String getChecksum() {
		return checksum;
	}

	
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	
	public long getSize() {
		return size;
	}

	
	public void setSize(long size) {
		this.size = size;
	}

	
	public int getStatus() {
		return status;
	}

	
	public void setStatus(int status) {
		this.status = status;
	}

	
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}


	public void setImageTotal(int imageTotal) {
		this.imageTotal = imageTotal;
	}


	public void setVideoTotal(int videoTotal) {
		this.videoTotal = videoTotal;
	}


	public void setImageDone(int imageDone) {
		this.imageDone = imageDone;
	}


	public void setVideoDone(int videoDone) {
		this.videoDone = videoDone;
	}
	
}
