/*
 * Carries one progress report across process boundaries as a Parcelable: direction, folder and
 * file names, file and folder progress, finish flags, a result code, and counts of images and
 * videos that can be downloaded or uploaded. writeToParcel and the Parcel constructor must keep
 * exactly the same field order, since Parcel values are read back by position. CREATOR, through
 * ProgressItemCreator, is what Android uses to unparcel it.
 */
package com.meltevel.gallerylock.cloud;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressItem implements Parcelable {

    private int updown = 1;
    private String folderName = "";
    private String fileName = "";
    private int fileProgress = 0;
    private int folderProgress = 0;
    private String folderProgressText = "";
    /**
     * Both finish flags start at 2 and become 1 through markFinished or markUploadFinished; no
     * method sets them back to 2.
     */
    private int finish = 2;
    private int uploadFinish = 2;
    /**
     * Starts at 1 and becomes 2 only through setResultCodeDone.
     */
    private int resultCode = 1;
    
    /**
     * Package-private, so classes in this package can also set these directly, without the
     * setters.
     */
    int downloadAbleImageCnt = 0;
    int downloadAbleVideoCnt = 0;
    int uploadAbleImageCnt = 0;
    int uploadAbleVideoCnt = 0;
    
    public ProgressItem(){
    	
    }
    
    /**
     * Reads nine fields and then the four counts, in the order writeToParcel writes them. Adding a
     * field to one method but not the other would shift every value after it.
     */
    public ProgressItem(Parcel in) {
        updown = in.readInt();
        folderName = in.readString();
        fileName = in.readString();
        fileProgress = in.readInt();
        folderProgress = in.readInt();
        folderProgressText = in.readString();
        finish = in.readInt();
        uploadFinish = in.readInt();
        resultCode = in.readInt();
        
        downloadAbleImageCnt = in.readInt();
        downloadAbleVideoCnt = in.readInt();
        uploadAbleImageCnt = in.readInt();
        uploadAbleVideoCnt = in.readInt();
    }

	public final void setUpdown(int updown) {
		this.updown = updown;
	}

	public final void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final void setFileProgress(int fileProgress) {
		this.fileProgress = fileProgress;
	}

	public final void setFolderProgress(int folderProgress) {
		this.folderProgress = folderProgress;
	}

	public final void setFolderProgressText(String folderProgressText) {
		this.folderProgressText = folderProgressText;
	}

	public final int getResultCode() {
		return resultCode;
	}

	public final void setResultCodeDone() {
		this.resultCode = 2;
	}

	public final int getFinish() {
		return finish;
	}

	public final void markFinished() {
		this.finish = 1;
	}

	public final int getUploadFinish() {
		return uploadFinish;
	}

	public final void markUploadFinished() {
		this.uploadFinish = 1;
	}

	public final String getFolderName() {
		return folderName;
	}

	public final String getFileName() {
		return fileName;
	}

	public final int getFileProgress() {
		return fileProgress;
	}

	public final int getFolderProgress() {
		return folderProgress;
	}

	
	public final String getFolderProgressText() {
		return folderProgressText;
	}

	
	public final void setDownloadAbleImageCnt(int downloadAbleImageCnt) {
		this.downloadAbleImageCnt = downloadAbleImageCnt;
	}

	public final void setDownloadAbleVideoCnt(int downloadAbleVideoCnt) {
		this.downloadAbleVideoCnt = downloadAbleVideoCnt;
	}

	public final void setUploadAbleImageCnt(int uploadAbleImageCnt) {
		this.uploadAbleImageCnt = uploadAbleImageCnt;
	}

	public final void setUploadAbleVideoCnt(int uploadAbleVideoCnt) {
		this.uploadAbleVideoCnt = uploadAbleVideoCnt;
	}

	public final int getDownloadAbleImageCnt() {
		return downloadAbleImageCnt;
	}

	public final int getDownloadAbleVideoCnt() {
		return downloadAbleVideoCnt;
	}

	public final int getUploadAbleImageCnt() {
		return uploadAbleImageCnt;
	}

	public final int getUploadAbleVideoCnt() {
		return uploadAbleVideoCnt;
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

    /**
     * Formats fields one per line for logging.
     */
    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("==== Progress Item valus ====\n")
        .append("updown:" + updown + "\n")
        .append("folderName:" + folderName + "\n")
        .append("fileName:" + fileName + "\n")
        .append("fileProgress:" + fileProgress + "\n")
        .append("folderProgress:" + folderProgress + "\n")
        .append("folderProgressText:" + folderProgressText + "\n")
        .append("finish:" + finish + "\n")
        .append("resultCode:" + resultCode + "\n")
        .append("downloadAbleImageCnt:" + downloadAbleImageCnt + "\n")
        .append("downloadAbleVideoCnt:" + downloadAbleVideoCnt + "\n")
        .append("uploadAbleImageCnt:" + uploadAbleImageCnt + "\n")
        .append("uploadAbleVideoCnt:" + uploadAbleVideoCnt + "\n")
        ;
        
        return sb.toString();
    }
    
	/**
	 * Writes the four counts last, after resultCode, matching the reads in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(updown);
		dest.writeString(folderName);
		dest.writeString(fileName);
		dest.writeInt(fileProgress);
		dest.writeInt(folderProgress);
		dest.writeString(folderProgressText);
		dest.writeInt(finish);
		dest.writeInt(uploadFinish);
		dest.writeInt(resultCode);
		
		dest.writeInt(downloadAbleImageCnt);
		dest.writeInt(downloadAbleVideoCnt);
		dest.writeInt(uploadAbleImageCnt);
		dest.writeInt(uploadAbleVideoCnt);
		
	}

	/**
	 * Android looks up this public static field by the name CREATOR when unparceling, so renaming
	 * it stops reception.
	 */
	public static final Parcelable.Creator<ProgressItem> CREATOR = new ProgressItemCreator();

}
