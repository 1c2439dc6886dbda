/*
 * Keeps the three sort checkboxes in the sort popup mutually exclusive by clearing every box
 * except the clicked one. The clicked view's tag text is then saved as the current folder's sort
 * order, after which the activity runs its delayed task and reloads the items. The popup must
 * exist, since its content view is searched for the boxes.
 */
package com.meltevel.gallerylock;

import android.view.View;
import android.widget.CheckBox;

final class SortOptionClickListener implements View.OnClickListener {
    final GalleryActivity activity;

    SortOptionClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() != R.id.btn_sort_date_chk) {
            CheckBox sortDateCheckBox = (CheckBox) activity.sortPopup.getContentView().findViewById(R.id.btn_sort_date_chk);
            sortDateCheckBox.setChecked(false);
        }
        if (view.getId() != R.id.btn_sort_filename_chk) {
            CheckBox sortDateCheckBox = (CheckBox) activity.sortPopup.getContentView().findViewById(R.id.btn_sort_filename_chk);
            sortDateCheckBox.setChecked(false);
        }
        if (view.getId() != R.id.btn_sort_size_chk) {
            CheckBox sortDateCheckBox = (CheckBox) activity.sortPopup.getContentView().findViewById(R.id.btn_sort_size_chk);
            sortDateCheckBox.setChecked(false);
        }
        activity.appPrefs.setSortOrder(activity.folderId, view.getTag().toString());
        activity.postDelayedTask();
        activity.reloadItems();
    }
}
