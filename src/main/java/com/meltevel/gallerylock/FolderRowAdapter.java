/*
 * Supplies one row per entry of activity.folders, reading that shared list on each call so it
 * follows whatever list the activity holds, with the position used as the item id. A recycled row
 * keeps its title, icon and count views in a FolderViewHolder stored as the tag, so lookups happen
 * once per inflated row. Each getView starts a RowThumbLoadTask on a new thread, which composes
 * the framed thumbnail and hands the result back to the UI thread.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FolderItem;

public final class FolderRowAdapter extends BaseAdapter {
    final FolderActivity activity;

    private LayoutInflater inflater;

    public FolderRowAdapter(FolderActivity activity,
            Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.folders.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FolderViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.folder_row, null);
            holder = new FolderViewHolder(activity);
            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.icon);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.file_cnt);
            holder.thumbnail = new FolderItem();

            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        TextView nameView = holder.titleView;
        TextView countView = holder.countView;
        ImageView iconView = holder.thumbView;

        FolderItem tupdate = activity.folders.get(position);

        // A thread is started for every call, recycled rows included, and getView returns the row
        // before its contents are set.
        new Thread(new RowThumbLoadTask(this, tupdate, nameView,
                countView, iconView, position)).start();

        holder.thumbnail = tupdate;
        return convertView;
    }

}
