/*
 * Backs the watchdog list with the activity's attempts list, which it reads on every call and
 * never copies. Each getView reuses or inflates a row and starts a new thread running
 * ThumbnailLoader2, which decodes the image and posts ThumbnailUpdater to fill the row on the UI
 * thread. Label strings are read from resources once in the constructor and shared by every row.
 * Because counts and items come straight from the list, any change to it must be followed by
 * notifyDataSetChanged, as DeleteCallback does.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class WatchDogListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final WatchDogActivity activity;
    /**
     * The empty defaults are all replaced in the constructor. Only these resolved texts are used
     * when rows are filled.
     */
    String frontCameraLabel = "", backCameraLabel = "",
            takenDateLabel = "", pwdLabel = "", patternLabel = "";
    String enteredPwdLabel = "", enteredPatternLabel = "", pwdTypeLabel = "",
            cameraTypeLabel = "";

    public WatchDogListAdapter(WatchDogActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        frontCameraLabel = context.getResources().getString(R.string.col_front_camera);
        backCameraLabel = context.getResources().getString(R.string.col_back_camera);
        takenDateLabel = context.getResources().getString(R.string.col_watchdog_taken_date);
        pwdLabel = context.getResources().getString(R.string.col_pwd);
        patternLabel = context.getResources().getString(R.string.col_pattern);
        enteredPwdLabel = context.getResources().getString(R.string.col_watchdog_entered_pwd);
        enteredPatternLabel = context.getResources().getString(R.string.col_watchdog_entered_pattern);
        pwdTypeLabel = context.getResources().getString(R.string.col_pwd_type);
        cameraTypeLabel = context.getResources().getString(R.string.col_camera_type);
    }

    @Override
    public final int getCount() {
        // Reads the list size on each call, so removals show up as soon as the adapter is
        // notified.
        return activity.attempts.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.attempts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids move when items before a row are removed.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        WatchDogViewHolder holder;
        // A new row is inflated only when there is no recycled view. Reused rows get their holder
        // back from the view tag.
        if (convertView == null) {
            // Inflating with a null parent ignores the root layout params from the XML.
            convertView = inflater.inflate(R.layout.watchdog_list_item, null);
            holder = new WatchDogViewHolder(activity);
            // The holder's field names do not match the views they hold. titleView holds the date
            // view, dateView the entered password, sizeView the password type, countView the
            // camera type, and lockIcon the delete button.
            holder.titleView = (TextView) convertView.findViewById(R.id.date);
            holder.dateView = (TextView) convertView.findViewById(R.id.entered_pwd);
            holder.sizeView = (TextView) convertView.findViewById(R.id.pwd_type);
            holder.countView = (TextView) convertView.findViewById(R.id.camera_type);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.icon);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (WatchDogViewHolder) convertView.getTag();
        }
        final TextView nameLabel = holder.titleView;
        final TextView dateLabel = holder.dateView;
        final TextView sizeView = holder.sizeView;
        final TextView countView = holder.countView;
        final ImageView thumbnailView = holder.thumbnailView;
        final ImageView lockView = holder.lockIcon;
        // The arguments map the views in the loader's order: icon, date, entered password,
        // password type, camera type and delete button. A new thread starts on every bind,
        // including repeated binds of the same row.
        new Thread(new ThumbnailLoader2(this, position,
                thumbnailView, nameLabel, dateLabel, sizeView,
                countView, lockView)).start();
        return convertView;
    }
}
