/*
 * Click handler that removes managed dialog 13, the id EditFolderClickListener also removes after
 * saving; unlike dismissDialog, this makes the activity rebuild the dialog the next time it is
 * shown.
 */
package com.meltevel.gallerylock.util;

import android.view.View;

import com.meltevel.gallerylock.FolderActivity;

/**
* Click listener that dismisses the edit folder dialog.
*
*/
final class RemoveEditDialogListener implements View.OnClickListener
{
  final FolderActivity activity;

  RemoveEditDialogListener(FolderActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.removeDialog(13);
  }
  
}
