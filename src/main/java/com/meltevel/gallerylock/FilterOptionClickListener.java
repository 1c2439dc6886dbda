/*
 * Handles a click on one of the three filter checkboxes in the sort popup, keeping that popup's
 * filter choices mutually exclusive and saving the choice per folder. The other two boxes are
 * cleared, the clicked view's tag text is stored as the folder's filter, and the activity then
 * schedules its delayed task, refreshes the sort icon and reloads the items.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.CheckBox;

final class FilterOptionClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    FilterOptionClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() != R.id.btn_filter_all_chk) {
            CheckBox sortDateCheckBox = (CheckBox) activity.sortPopup.getContentView().findViewById(R.id.btn_filter_all_chk);
            sortDateCheckBox.setChecked(false);
        }
        if (view.getId() != R.id.btn_filter_image_only_chk) {
            CheckBox sortDateCheckBox = (CheckBox) activity.sortPopup.getContentView().findViewById(R.id.btn_filter_image_only_chk);
            sortDateCheckBox.setChecked(false);
        }
        if (view.getId() != R.id.btn_filter_video_only_chk) {
            CheckBox sortDateCheckBox = (CheckBox) activity.sortPopup.getContentView().findViewById(R.id.btn_filter_video_only_chk);
            sortDateCheckBox.setChecked(false);
        }
        activity.appPrefs.setFilterBy(activity.folderId, view.getTag().toString());
        activity.postDelayedTask();
        activity.updateSortIcon();
        activity.reloadItems();
    }
}
