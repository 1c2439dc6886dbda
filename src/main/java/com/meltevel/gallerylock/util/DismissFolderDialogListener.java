/*
 * View click handler that dismisses the folder activity's managed dialog 10, the same id
 * AddFolderClickListener dismisses after a successful add.
 */
package com.meltevel.gallerylock.util;

import android.view.View;

import com.meltevel.gallerylock.FolderActivity;

/**
* Click listener that dismisses the folder dialog.
*
*/
final class DismissFolderDialogListener implements View.OnClickListener
{
  final FolderActivity activity;

  DismissFolderDialogListener(FolderActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.dismissDialog(10);
  }
}
