package com.meltevel.gallerylock;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FormatUtils;

/**
 * Media item grid view adapter implementation <br/>
 * 
 */
public final class GalleryAdapter extends BaseAdapter implements com.meltevel.gallerylock.util.ImageLoadListener {

    /** The activity view. */
    final GalleryActivity activity;

    /** Application context value passed by activity parameter. */
    private Context context;

    /** Media thumbnail loading thread object. */
    private com.meltevel.gallerylock.util.ImageLoaderThread loader = null;

    /**
     * Bound to the thread that constructs the adapter. Loader callbacks post through it, so view
     * changes happen on that thread.
     */
    private Handler handler;

    /**
     * Constructor.
     * 
     * @param activity the activity
     * @param context the context
     */
    public GalleryAdapter(GalleryActivity activity, Context context) {

        /* super constructor invocation */
        super();

        this.activity = activity;
        this.context = context;

        /* initiate image loading thread */
        this.loader = new com.meltevel.gallerylock.util.ImageLoaderThread(this);
        this.loader.start();

        /* get handler of the constructing thread */
        this.handler = new Handler();
    }

    /**
     * Gets the item at <code>position</code> parameter from <code>items</code> collection of main activity
     * 
     * @param position the position of media item
     * @return item object
     */
    private MediaItem getItemAt(int position) {
        return activity.items.get(position);
    }

    /**
     * Implementation of ImageLoadListener interface to handle thumbnail loading process
     */
    @Override
    public final void onImageLoaded(Object holder, int position, Object item, Bitmap bmpThumbnail) {
        // Called from the loader thread. The bitmap is applied through handler so the views are
        // touched only on the constructing thread.
        this.handler.post(new ThumbnailUpdateRunnable(this, item, position, bmpThumbnail, holder));
    }

    /**
     * Implementation of ImageLoadListener interface to handle place holder loading process
     */
    @Override
    public final void onPlaceholderLoaded(Object holder, Bitmap bmpPlaceHolder) {
        // Same hand-off as onImageLoaded, applied to the placeholder bitmap.
        this.handler.post(new ImageSetter(this, bmpPlaceHolder, holder));
    }

    /**
     * Overriding BaseAdapter method : getCount()
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // A null items list counts as empty instead of failing.
        return ((activity.items != null) ? activity.items.size() : 0);
    }

    /**
     * Overriding BaseAdapter method : getItem(position)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Overriding BaseAdapter method : getItemId(position)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids shift whenever an earlier item is removed.
        return position;
    }

    /**
     * Overriding BaseAdapter method : getView(position, convertView, parent)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        /* item variables declaration */
        View vv = convertView;
        GalleryItemHolder holder;
        ImageView iconView;
        TextView detailView, infoView, countView, titleView;

        /* construct view if not exist */
        if (convertView == null) {

            /* initializing variables for each view mode */
            iconView = null;
            detailView = null;
            infoView = null;
            countView = null;
            titleView = null;

            /* grid view */
            if ("grid".equals(this.activity.appPrefs.getListingMode(this.activity.folderId))) {
                vv = this.activity.getLayoutInflater().inflate(R.layout.gallery_item, null);
                iconView = (ImageView)vv.findViewById(R.id.icon);
                // A LayoutParams type must match the parent that receives it: AbsListView here,
                // LinearLayout in the list layout.
                iconView.setLayoutParams(new AbsListView.LayoutParams(Constants.listItemWidth, Constants.listItemHeight));

                /* list view */
            } else if ("list".equals(this.activity.appPrefs.getListingMode(this.activity.folderId))) {
                vv = this.activity.getLayoutInflater().inflate(R.layout.gallery_list_item, null);
                iconView = (ImageView)vv.findViewById(R.id.icon);
                detailView = (TextView)vv.findViewById(R.id.filename);
                infoView = (TextView)vv.findViewById(R.id.date);
                countView = (TextView)vv.findViewById(R.id.size);
                iconView.setLayoutParams(new LinearLayout.LayoutParams(Constants.listItemWidth, Constants.listItemHeight));

                /* black grid view */
            } else if ("black_grid".equals(this.activity.appPrefs.getListingMode(this.activity.folderId))) {
                vv = this.activity.getLayoutInflater().inflate(R.layout.gallery_grid_item, null);
                RelativeLayout layoutItem = (RelativeLayout)vv.findViewById(R.id.item);
                iconView = (ImageView)vv.findViewById(R.id.icon);
                detailView = (TextView)vv.findViewById(R.id.filename);
                // Black grid sizes the whole item container rather than the icon, using the
                // preview dimensions.
                layoutItem.setLayoutParams(new AbsListView.LayoutParams(Constants.gridPreviewWidth, Constants.gridPreviewHeight));
            }

            /* create holder and set to view */
            holder = new GalleryItemHolder(this.activity);
            holder.thumbnailView = iconView;
            holder.detailView = detailView;
            holder.infoView = infoView;
            holder.countView = countView;
            // titleView is the same view as detailView, so in black grid the filename field also
            // serves as the title.
            holder.titleView = detailView;
            vv.setTag(holder);

            /* view already constructed */
        } else {

            /* get holder */
            holder = (GalleryItemHolder)vv.getTag();
        }

        /* get item */
        MediaItem item = getItemAt(position);

        /* show title of type 2 items in black grid */
        if ("black_grid".equals(this.activity.appPrefs.getListingMode(this.activity.folderId))) {
            // Only type 2 items show a title. Other items hide it, which also clears a title left
            // behind by a recycled view.
            if (item.getMediaType() == 2) {
                holder.titleView.setText(FormatUtils.getFileBaseName(item.getFileName()));
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
        }

        /* construct final source path */
        String source = null;
        if ("black_grid".equals(this.activity.appPrefs.getListingMode(this.activity.folderId))) {
            // The source key differs by mode, so the same file under another mode counts as a
            // different path.
            source = Constants.squareThumbnailPath + "/" + item.getFileName();
        } else {
            source = Constants.thumbnailPath + "/" + item.getFileName();
        }

        /* start to load thumbnail */
        if (holder.path == null || !holder.path.equals(source)) {
            // Loading is skipped when the holder already has this exact path. A recycled holder
            // with a different path starts a new load.
            this.loader.loadImage(this.activity.getApplicationContext(), source, holder, position, item);
        }

        /* keep item in holder */
        holder.item = item;
        return vv;
    }
}
