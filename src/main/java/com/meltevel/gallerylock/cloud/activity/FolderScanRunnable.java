/*
 * Compares one folder's local media with its remote listing, queues the difference for transfer,
 * and then reports the outcome to the UI thread. run first clears the folder's earlier queue entry
 * and its service item, then lists remote files while a ScanProgressCallback relays percentages.
 * If the listing fails, it posts ScanFailedRunnable and stops. Otherwise it queues image or video
 * files that exist on only one side, matching them by base name. It stores the four resulting
 * counts on the folder item and on every queued CloudFile, then posts ScanDoneRunnable. All list
 * redraws reach the UI through runOnUiThread.
 */
package com.meltevel.gallerylock.cloud.activity;

import com.google.api.services.drive.model.File;
import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.cloud.CloudFile;
import com.meltevel.gallerylock.cloud.ParcelableList;
import com.meltevel.gallerylock.model.FolderItem;
import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.ImageUtils;

import java.util.ArrayList;

final class FolderScanRunnable implements Runnable {

  final CloudStorageActivity storageActivity;
  /**
   * When true, a failed listing also shows a short toast; the failed row state is posted either
   * way.
   */
  final boolean showErrors;

  final FolderItem cloudItem;

  FolderScanRunnable(CloudStorageActivity storageActivity, FolderItem cloudItem, boolean showErrors) {
    this.storageActivity = storageActivity;
    this.cloudItem = cloudItem;
    this.showErrors = showErrors;
  }

  @Override
  public final void run() {
    // String concatenation yields text even for a null id or name (the text "null") instead of
    // throwing.
    String folderId = "" + cloudItem.getId();
    String folderName = "" + cloudItem.getName();

    // Removes this folder's entry from the transfer queue before this scan adds its own files.
    storageActivity.transferQueue.removeFolder(folderName);

    // get local files to compare with
    ArrayList<MediaItem> remoteFiles = new ArrayList<MediaItem>();
    ArrayList<MediaItem> localFiles = new ArrayList<MediaItem>();

    // The empty list from the line above is replaced by the loaded local files; both comparison
    // loops below match by base name only.
    localFiles = GalleryLockUtils.loadFilesByFolder(storageActivity, folderId);

    // load remote listing
    try {
      // The service item and the selected flag are reset before listing, so both stay cleared even
      // if the listing then fails.
      storageActivity.transferService.removeItem(cloudItem.getName());
      cloudItem.setSelected(false);

      remoteFiles = CloudStorageActivity.cloudService.listFiles(folderName,
          new ScanProgressCallback(this));
      // For cloud 2, queued local files take an upload id from accountInfo, which the folder load
      // fills. Throwing here sends a scan that runs before that load into the failure path.
      if (storageActivity.appPrefs.getCurrentCloud() == 2 && storageActivity.accountInfo == null) {
        throw new Exception("Folder ids are not loaded yet");
      }
    } catch (Exception e) {
      // If the listing fails, or ends before the folder load has filled accountInfo, there is an
      // optional toast and the folder is marked failed on the UI thread. Nothing is queued.
      e.printStackTrace();

      if (showErrors) {
        storageActivity.showShortToast(R.string.msg_err_not_exist_folder);
      }

      storageActivity.runOnUiThread(new ScanFailedRunnable(this));

      return;
    }

    // queue remote files that are missing locally
    int remoteImagesTodo = 0;
    int remoteVideosTodo = 0;

    for (MediaItem remote : remoteFiles) {
      String remoteFileName = remote.getBaseName();

      // check if remote file is already in sync - only add the missing ones
      boolean notFound = true;
      // Linear search for each remote file, so the pass makes up to remote count times local count
      // comparisons; the first match ends it.
      found: for (MediaItem local : localFiles) {
        if (local.getBaseName().equals(remoteFileName)) {
          notFound = false;
          break found;
        }
      }

      // Only image and video names are queued; a missing file of any other type is skipped and
      // counted nowhere.
      if (notFound && (ImageUtils.isImageFile(remoteFileName) //
          || ImageUtils.isVideoFile(remoteFileName))) {
        CloudFile rf = new CloudFile();
        rf.setFolderName(remote.getOrgFilePath());
        // The file name is Constants.protectedPath, a slash, then the original path.
        rf.setFileName(Constants.protectedPath + "/" + remote.getOrgFilePath());

        // The base name goes into the file path field, the same key that both matching loops
        // compare.
        rf.setFilePath(remote.getBaseName());
        rf.setStatus(2);

        if (storageActivity.appPrefs.getCurrentCloud() == 2) {
          // For cloud 2 the listing item's extra is cast to a Drive File; its id, download URL and
          // size are copied into the queue entry, with the URL stored in the checksum field.
          File driveFile = (File) remote.getExtra();
          rf.setRemotePath(driveFile.getId());
          rf.setChecksum(driveFile.getDownloadUrl());
          rf.setSize(driveFile.getFileSize());
        }

        // Each queued file counts once, as either an image or a video; the retry count field gets
        // 1 for images and 2 for videos.
        if (ImageUtils.isImageFile(remoteFileName)) {
          rf.setRetryCount(1);
          remoteImagesTodo++;
        } else if (ImageUtils.isVideoFile(remoteFileName)) {
          rf.setRetryCount(2);
          remoteVideosTodo++;
        }

        storageActivity.transferQueue.addFile(folderName, rf);
      }
    }

    // find all local files that are not existing remote
    int localImagesTodo = 0;
    int localVideosTodo = 0;

    for (MediaItem local : localFiles) {
      String localFileName = local.getBaseName();

      // check if local file is already exist in remote
      boolean notFound = true;
      inner2: for (MediaItem remote : remoteFiles) {
        if (remote.getBaseName().equals(localFileName)) {
          notFound = false;
          break inner2;
        }
      }

      // skip sample files
      if (GalleryLockUtils.isSampleFile(localFileName)) {
        // A sample file counts as present remotely, so it is never queued.
        notFound = false;
      }

      // add it
      if (notFound && (ImageUtils.isImageFile(localFileName) || ImageUtils.isVideoFile(localFileName))) {
        CloudFile lf = new CloudFile();
        lf.setFolderName(local.getOrgFilePath());
        // Unlike the remote branch, this name is built from the local file name rather than the
        // original path.
        lf.setFileName(Constants.protectedPath + "/" + local.getFileName());

        lf.setFilePath(local.getBaseName());
        lf.setStatus(1);

        if (ImageUtils.isImageFile(localFileName)) {
          lf.setRetryCount(1);
          localImagesTodo++;
        } else if (ImageUtils.isVideoFile(localFileName)) {
          lf.setRetryCount(2);
          localVideosTodo++;
        }

        if (storageActivity.appPrefs.getCurrentCloud() == 2) {
          // The upload id is looked up by folder name; the guard before the listing has already
          // stopped the scan when accountInfo was null.
          lf.setUploadId(storageActivity.accountInfo.get(cloudItem.getName()));
        }

        storageActivity.transferQueue.addFile(folderName, lf);
      }
    }

    // The four counts go into the image count, video count, upload count and sort index fields.
    // For example, 3 remote images, 1 remote video, 2 local images and 0 local videos give 3, 1, 2
    // and 0.
    cloudItem.setImageCount(remoteImagesTodo);
    cloudItem.setVideoCount(remoteVideosTodo);
    cloudItem.setUploadCount(localImagesTodo);
    cloudItem.setSortIndex(localVideosTodo);

    // copy the counts to every queued file
    ParcelableList fileList = storageActivity.transferQueue.getFolder(folderName);
    // A null result means no file was queued for this folder, which ScanDoneRunnable also treats
    // as in sync.
    if (fileList != null) {
      for (int i = 0; i < fileList.size(); i++) {
        CloudFile rf = (CloudFile) fileList.getItem(i);

        // Every queued file gets the same totals, with the local counts stored in the image done
        // and video done fields.
        rf.setImageTotal(remoteImagesTodo);
        rf.setVideoTotal(remoteVideosTodo);
        rf.setImageDone(localImagesTodo);
        rf.setVideoDone(localVideosTodo);
      }
    }

    // Posted only when the listing succeeds; ScanDoneRunnable sets the row state and redraws the
    // list.
    storageActivity.runOnUiThread(new ScanDoneRunnable(this, folderName));
  }

}
