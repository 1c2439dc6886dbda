/*
 * Turns MediaHttpUploader state changes during a Drive upload into percent updates on the
 * ProgressItem passed to the ProgressListener. Both initiation states are ignored; each finished
 * chunk reports the uploader's progress as a percent, and completion reports 100.
 */
package com.meltevel.gallerylock.cloud.drive;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.meltevel.gallerylock.cloud.ProgressItem;
import com.meltevel.gallerylock.cloud.ProgressListener;

import java.io.IOException;

final class UploadProgressListener implements MediaHttpUploaderProgressListener {

    private final ProgressItem progressItem;
    private final ProgressListener progressListener;
    final DriveProvider provider;

    UploadProgressListener(DriveProvider provider, ProgressItem progressItem, ProgressListener progressListener) {
        this.provider = provider;
        this.progressItem = progressItem;
        this.progressListener = progressListener;
    }

    @Override
    public void progressChanged(MediaHttpUploader uploader) throws IOException {
        switch (uploader.getUploadState()) {
            case INITIATION_COMPLETE:
                break;
            case INITIATION_STARTED:
                break;
            case MEDIA_COMPLETE:
                progressItem.setFileProgress(100);
                progressListener.onProgress(progressItem);
                break;
            case MEDIA_IN_PROGRESS:
                // getProgress is a fraction of the length set on the upload content, so 0.42
                // becomes 42 after truncation to int.
                progressItem.setFileProgress((int) (uploader.getProgress() * 100));
                progressListener.onProgress(progressItem);
                break;
        }
    }
}
