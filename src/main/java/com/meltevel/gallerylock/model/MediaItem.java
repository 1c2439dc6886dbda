/*
 * Serializable record of one hidden media file: the hidden file name, the original path and mime
 * type, the date taken, folder id, media type, size and spare strings. FileTransferService fills
 * one before inserting it into the media database. Path helpers cut orgFilePath at its last "/",
 * and the extension helpers assume a four-character extension.
 */
package com.meltevel.gallerylock.model;

import com.meltevel.gallerylock.util.FileLogger;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.io.Serializable;

public final class MediaItem implements Serializable {

	/**
	 * Stays -1 until set; FileTransferService sets 1 for images and 2 for everything else.
	 */
	private int mediaType = -1;
	private String folderIdText = "";
	private String fileName = "";
	private String orgFilePath = "";
	private String orgMimeType = "";
	private String folderId = "";
	private String orgDateTaken = "";
	private String folderPath = "";
	private String folderName = "";
	private String thumbPath = "";
	private int sortIndex;
	private long fileSize = 0L;
	private String tag = "";
	private String strOne = "";
	private String strTwo = "";
	private Object extra = null;
	
	/**
	 * Nine column labels separated by " | ", followed by a dashed rule line.
	 */
	public static String getCsvHeader() {
    	String space = " | ";
		String line = "\n";
		return "mediaId" + space 
				+ "fileName" + space
				+ "orgFilePath" + space
				+ "orgMimeType" + space
				+ "orgDateTaken" + space
				+ "mediaType" + space				
				+ "folderId" + space
				+ "size" + space
				+ "mediaType" + "  " + line
				+ "----------------------------------------------------------------------" + line;
    }

	public final Object getExtra() {
		return extra;
	}

	public final void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public final void setExtra(Object extra) {
		this.extra = extra;
	}

	public final void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public final String getFolderPath() {
		return folderPath;
	}

	public final void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public final void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public final String getFolderId() {
		return folderId;
	}

	public final void setOrgMimeType(String orgMimeType) {
		this.orgMimeType = orgMimeType;
	}

	/**
	 * Lower-cases the stored type. If it is empty or starts with neither "image" nor "video",
	 * GalleryLockUtils.getMimeType of the base name replaces it.
	 */
	public final String getOrgMimeType() {
		String mimeType = this.orgMimeType;
		
		// A null type skips lower-casing. The startsWith call then throws, the catch logs it, and
		// null is returned.
		if(mimeType != null){
			mimeType = mimeType.toLowerCase();
		}
		try {
			if ("".equals(mimeType)
					|| !(mimeType.startsWith("image") || mimeType
							.startsWith("video"))) {
				// A stored "IMAGE/JPEG" becomes "image/jpeg" and is kept. An empty type, or one
				// such as "application/pdf", is replaced by a lookup on the base name of
				// orgFilePath.
				mimeType = GalleryLockUtils.getMimeType(this.getBaseName());
			}
		} catch (Exception e) {
			e.printStackTrace();
			FileLogger.logException(this, "getOrgMimeType()" + FileLogger.stackTraceToString(e.fillInStackTrace()));
		}
		return mimeType;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final int getMediaId() {
		return sortIndex;
	}

	public final void setOrgFilePath(String orgFilePath) {
		this.orgFilePath = orgFilePath;
	}

	public final String getOrgFilePath() {
		return orgFilePath;
	}

	public final void setOrgDateTaken(String orgDateTaken) {
		this.orgDateTaken = orgDateTaken;
	}

	public final String getFileExtension() {
		// For "a.glk" this gives ".glk". A name shorter than four characters makes substring
		// throw.
		return fileName.substring(fileName.length() - 4, fileName.length());//获取文件扩展名
	}

	public final void setMediaIdText(String mediaIdText) {
		this.folderIdText = mediaIdText;
	}

	public final String getFileName() {
		return fileName;
	}

	public final void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public final String getFolderPathOnly() {
		// For "/x/y/z.jpg" this gives "/x/y". A path with no "/" makes lastIndexOf return -1, and
		// substring(0, -1) throws.
		return orgFilePath.substring(0, orgFilePath.lastIndexOf("/"));//获取目录名（不包括文件名）
	}

	public final void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public final String getBaseName() {
		// For "/x/y/z.jpg" this gives "z.jpg". With no "/", lastIndexOf gives -1 and the +1 makes
		// the whole string come back.
		return orgFilePath.substring(orgFilePath.lastIndexOf("/") + 1, orgFilePath.length());
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getNameWithoutExtension() {
		// For "z.jpg" this gives "z", but for "z.jpeg" it gives "z.", since exactly four
		// characters are always dropped.
		return getBaseName().substring(0, getBaseName().length() - 4);//获取不含扩展名的文件名
	}

	public final void setStrOne(String strOne) {
		this.strOne = strOne;
	}

	/**
	 * For "z.jpg" this gives ".jpg", and for "z.jpeg" it gives "jpeg".
	 */
	public final String getExtension() {
		return getBaseName().substring(getBaseName().length() - 4, getBaseName().length());//获取4位扩展名
	}

	public final void setStrTwo(String strTwo) {
		this.strTwo = strTwo;
	}

	public final String getDateTaken() {
		return orgDateTaken;
	}

	public final int getMediaType() {
		return mediaType;
	}

	public final String getFolderIdText() {
		return folderIdText;
	}

	public final String getGpsLatitude() {
		return folderName;
	}

	public final String getGpsLongitudeRef() {
		return thumbPath;
	}

	public final long getFileLength() {
		return fileSize;
	}
	
	public final String getStrThree() {
		return tag;
	}

	public final String getStrFour() {
		return strOne;
	}
	
	public final String getStrFive() {
		return strTwo;
	}

	/**
	 * Nine values joined by "|" and ending in a newline, matching the nine labels of getCsvHeader
	 * in count.
	 */
	public final String toString(){
		return mediaType + "|" 
				+ fileName + "|" 
				+ orgFilePath + "|" 
				+ orgMimeType + "|" 
				+ folderId + "|" 
				+ sortIndex + "|" 
				+ orgDateTaken + "|" 
				+ fileSize + "|" 
				+ sortIndex + "\n";
	}
}
