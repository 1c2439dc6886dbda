/*
 * Button handler that needs a selection: with none it shows a toast, otherwise it opens dialog 70.
 */
package com.meltevel.gallerylock;

import android.view.View;

class SelectionRequiredListener implements View.OnClickListener {

    private final GalleryActivity activity;

    SelectionRequiredListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (this.activity.selectedItems.size() == 0) {
            this.activity.showShortToast(R.string.msg_no_select);
        }
        else {
            this.activity.showDialog(70);
        }
    }

}
