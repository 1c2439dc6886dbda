/*
 * Supplies one grid cell per entry of activity.folders, reading that shared list on each call so
 * getCount, getItem and getView follow its current contents, with the position used as the item
 * id. Recycled cells keep their child views in a FolderViewHolder held in the view tag, so lookups
 * happen only when a cell is first inflated. Each getView starts a GridThumbLoadTask on a new
 * thread. That task loads the folder's grid bitmap, then fills the name, icon and layout on the UI
 * thread.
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

public final class FolderGridAdapter extends BaseAdapter {
    final FolderActivity activity;

    private LayoutInflater inflater;

    public FolderGridAdapter(FolderActivity activity, Context context) {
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
            convertView = inflater.inflate(R.layout.folder_grid, null);
            holder = new FolderViewHolder(activity);
            holder.infoContainer = (LinearLayout) convertView
                .findViewById(R.id.grid_row);
            holder.thumbContainer = (LinearLayout) convertView
                .findViewById(R.id.text_bar);
            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.icon);
            holder.thumbnail = new FolderItem();

            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        TextView nameView = holder.titleView;
        ImageView iconView = holder.thumbView;
        LinearLayout gridRow = holder.infoContainer;
        // The local named infoContainer holds the holder's thumbContainer, the text_bar layout,
        // and it reaches GridThumbLoadTask as its textBar argument.
        LinearLayout infoContainer = holder.thumbContainer;

        FolderItem tupdate = activity.folders.get(position);

        new Thread(new GridThumbLoadTask(this, tupdate, nameView,
            iconView, gridRow, infoContainer)).start();

        holder.thumbnail = tupdate;

        return convertView;
    }

}
