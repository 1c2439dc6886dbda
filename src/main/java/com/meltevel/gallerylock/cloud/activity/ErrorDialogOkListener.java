/*
 * Handles the OK button of the error-log dialog by dismissing that dialog; the stored host
 * listener is kept but onClick never reads it.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener {

  final ErrorLogClickListener dialogHost;

  ErrorDialogOkListener(ErrorLogClickListener dialogHost) {
    this.dialogHost = dialogHost;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
