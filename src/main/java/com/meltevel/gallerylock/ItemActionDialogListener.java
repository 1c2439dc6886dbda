/*
 * Acts on the option chosen in the item action dialog that a long press opens, always on
 * activity.selectedItem. Options 0 to 5 process the item, open dialog 14, open dialog 5, rebuild
 * and open dialog 22, share the item, or view it; any other id does nothing.
 */
package com.meltevel.gallerylock;

import android.content.DialogInterface;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.GalleryLockUtils;

class ItemActionDialogListener implements DialogInterface.OnClickListener {

    private final GalleryActivity activity;

    ItemActionDialogListener(GalleryActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        // mediaVo holds selectedItem for option 0; the share and view options read the field
        // directly, which gives the same item.
        final MediaItem mediaVo = this.activity.selectedItem;

        switch (id) {
            case 0:
                this.activity.processItem(mediaVo);
                break;
            case 1:
                this.activity.showDialog(14);
                break;
            case 2:
                this.activity.showDialog(5);
                break;
            case 3:
                // Rebuilt each time, so the preselected first folder is also the target.
                this.activity.removeDialog(22);
                this.activity.refreshFolderData();
                this.activity.showDialog(22);
                break;
            case 4:
                GalleryLockUtils.shareMediaFile(this.activity, this.activity.selectedItem);
                break;
            case 5:
                GalleryLockUtils.viewMediaFile(this.activity, this.activity.selectedItem);
                break;
        }
    }

}
