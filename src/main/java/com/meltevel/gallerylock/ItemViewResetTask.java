/*
 * Resets a folder row before its thumbnail arrives: it shows the name and count when they are
 * known and clears the icon.
 */
package com.meltevel.gallerylock;

import com.meltevel.gallerylock.util.FormatUtils;

class ItemViewResetTask implements Runnable {

    private final RowThumbLoadTask holder;

    ItemViewResetTask(RowThumbLoadTask holder) {
        this.holder = holder;
    }


    public final void run() {
        if (this.holder.item != null) {
            this.holder.nameView.setText(this.holder.item.getName());
        }

        // "???" stays when folderMap or the item is null, so the row then reads "??? pic".
        String cnt = "???";
        if (this.holder.adapter.activity.folderMap != null && this.holder.item != null) {
            Object count = this.holder.adapter.activity.folderMap.get("folderId_" + this.holder.item.getId());
            cnt = "" + count;
        }

        cnt = FormatUtils.defaultIfNull(cnt, "0");
        this.holder.countView.setText(cnt + " pic");

        // Setting null leaves the icon empty until a bitmap is set again.
        holder.iconView.setImageBitmap(null);


    }
}
