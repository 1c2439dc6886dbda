/*
 * On click, shows a dialog with the status text that the transfer service reports for one folder,
 * looked up by the folder item's name. The dialog has an OK button that dismisses it.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.app.AlertDialog;
import android.os.RemoteException;
import android.view.View;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.FolderItem;

final class ErrorLogClickListener implements View.OnClickListener {

  final CloudStorageActivity storageActivity;
  final FolderItem cloudItem;

  ErrorLogClickListener(CloudStorageActivity storageActivity, FolderItem cloudItem) {
    this.storageActivity = storageActivity;
    this.cloudItem = cloudItem;
  }

  @Override
  public final void onClick(View v) {
    try {
      String log = storageActivity.transferService.getStatus(cloudItem.getName());

      AlertDialog alertDialog = new AlertDialog.Builder(storageActivity).setTitle(
          storageActivity.getResources().getString(R.string.dialog_error_log))
          .setMessage(log)
          .setPositiveButton(android.R.string.ok,
              new ErrorDialogOkListener(this)).create();
      alertDialog.show();

    } catch (RemoteException e) {
      // A RemoteException from the status call only prints a stack trace, and no dialog is shown
      // in that case.
      e.printStackTrace();
    }
  }

}
