/*
 * Plain holder of the views for one folder row in FolderActivity and the FolderItem that row
 * shows; it has no behaviour of its own.
 */
package com.meltevel.gallerylock;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FolderItem;

class FolderViewHolder {

    final FolderActivity activity;
    LinearLayout thumbContainer;
    TextView countView, titleView;
    FolderItem thumbnail;
    ImageView thumbView;
    LinearLayout infoContainer;

    FolderViewHolder(FolderActivity activity) {
        this.activity = activity;

    }
}
