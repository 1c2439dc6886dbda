/*
 * Supplies one focus-layout cell per entry of activity.folders to an adapter view. It reads that
 * shared list on every call, so counts and items follow its current contents. getView reuses a
 * recycled cell when one is given, keeping its child views in a FolderViewHolder stored as the
 * view tag. Filling the cell is handed to a FocusThumbLoadTask on a new thread, which receives the
 * folder, the cached views and the position.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.model.FolderItem;

public final class FolderFocusAdapter extends BaseAdapter {

    final FolderActivity activity;

    private LayoutInflater inflater;

    public FolderFocusAdapter(FolderActivity activity, Context context) {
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

        // A null convertView means there is no recycled cell, so the layout is inflated and its
        // child views are looked up once and cached in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.folder_focus_item, null);
            holder = new FolderViewHolder(activity);
            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.countView = (TextView) convertView
                .findViewById(R.id.file_cnt);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.icon);
            holder.thumbContainer = (LinearLayout) convertView
                .findViewById(R.id.text_bar);
            holder.thumbnail = new FolderItem();

            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        TextView nameView = holder.titleView;
        TextView countView = holder.countView;
        ImageView iconView = holder.thumbView;
        LinearLayout textBar = holder.thumbContainer;

        FolderItem thumbnail = activity.folders.get(position);

        // A new thread is started on every call, recycled cells included, so getView returns
        // before the title, count or icon are filled.
        new Thread(new FocusThumbLoadTask(this, thumbnail,
            textBar, nameView, countView, iconView, position)).start();

        holder.thumbnail = thumbnail;
        return convertView;
    }
}
