/*
 * Handles taps on gallery grid items in two modes, chosen by activity.selectMode2. In select mode
 * it reloads the item's thumbnail from disk, badges it on or off, and toggles the item in
 * activity.selectedItems under the position as key. Otherwise it computes the tapped image's index
 * among images only and starts SlideShowActivity with it, or passes other media to viewMediaFile.
 * The whole handler runs in one try block whose catch logs the step trace built up along the way.
 */
package com.meltevel.gallerylock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.meltevel.gallerylock.model.MediaItem;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.FileLogger;
import com.meltevel.gallerylock.util.GalleryLockUtils;

import java.util.Iterator;

/**
 * In select mode a tap toggles the item's selection badge. Otherwise images open in the slide show
 * and other types go to GalleryLockUtils.viewMediaFile.
 */
class GalleryItemClickListener2 implements AdapterView.OnItemClickListener {

    private final GalleryActivity activity;

    GalleryItemClickListener2(GalleryActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Progress trace written to the log if anything fails
        String mode = "";

        try {
            mode += "step0";
            // The adapter must have set a GalleryItemHolder as the view's tag; a missing or
            // different tag throws and ends in the catch.
            GalleryItemHolder holder = (GalleryItemHolder) v.getTag();

            String path;

            if (this.activity.selectMode2) {
                mode += "step1";

                // Files in the "black_grid" listing are read under Constants.squareThumbnailPath, and all
                // others under Constants.thumbnailPath.
                if ("black_grid".equals(this.activity.appPrefs.getListingMode(activity.folderId))) {
                    path = Constants.squareThumbnailPath + "/" + holder.item.getFileName();

                    mode += "step1-1";
                }
                else {
                    path = Constants.thumbnailPath + "/" + holder.item.getFileName();

                    mode += "step1-2";
                }

                mode += "step1-3";

                // decodeFile returns null when the file is missing or can't be decoded. The copy
                // gives a mutable ARGB_8888 bitmap, since a decoded bitmap is immutable by
                // default, before the badge is laid over it.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                mode += "step1-4";

                // With a null map no selection changes; the thumbnail is only redrawn.
                if (this.activity.selectedItems != null) {
                    mode += "step1-5";

                    // Keys are the position as a string, e.g. "4". SelectAllToggleListener uses
                    // the same scheme, so an item selected either way is found here.
                    if (this.activity.selectedItems.containsKey("" + position)) {
                        mode += "step1-6";

                        if (bitmap != null) {
                            GalleryActivity.overlayBadge(this.activity, bitmap, GalleryActivity.thumbnailCheckOff);
                        }
                        mode += "step1-7";
                        this.activity.selectedItems.remove("" + position);
                        mode += "step1-8";
                    }
                    else {
                        if (bitmap != null) {
                            GalleryActivity.overlayBadge(this.activity, bitmap, GalleryActivity.thumbnailCheckOn);
                        }
                        mode += "step1-9";
                        // The stored value is what later selection actions, such as
                        // ShareSelectedListener, read back.
                        this.activity.selectedItems.put("" + position, GalleryLockUtils.copyFileInfo(holder.item));
                        mode += "step1-10";
                    }

                }

                mode += "step1-11";
                // If decoding failed the selection still toggles, but the view keeps its old
                // image.
                if (bitmap != null) {
                    holder.thumbnailView.setImageBitmap(bitmap);
                }

                mode += "step1-12";
            }
            else {
                mode += "step2";

                // imgPos ends as the count of items with getMediaType() == 1 at positions 0 through
                // position, minus one, or -1 if there are none. Example: media types [1, 2, 1] with
                // position 2 gives imgPos 1.
                int imgPos = -1;
                int index = 0;

                mode += "step2-1";

                // With a null items list imgPos stays -1.
                if (this.activity.items != null) {
                    mode += "step2-2";

                    Iterator<MediaItem> iter = this.activity.items.iterator();
                    while (iter.hasNext()) {
                        mode += "step2-3";

                        MediaItem item = iter.next();

                        // The check runs before counting, so the loop counts items 0 through
                        // position and stops at the first one past it.
                        if (position < index) {
                            break;
                        }

                        mode += "step2-4";
                        if (item.getMediaType() == 1) {
                            imgPos++;
                        }
                        mode += "step2-5";

                        index++;
                    }

                    mode += "step2-6";
                }

                mode += "step2-7";

                final MediaItem mediaVo = holder.item;

                mode += "step2-8:" + mediaVo.getOrgMimeType() + "," + mediaVo.getBaseName();

                // A null MIME type leaves the tap with no effect beyond the trace.
                if (mediaVo != null && mediaVo.getOrgMimeType() != null) {

                    // Any MIME type starting with "image", such as "image/png", goes to the slide
                    // show.
                    if (mediaVo.getOrgMimeType().startsWith("image")) {
                        mode += "step2-9";

                        // showProgressBar and hideProgressBar bracket the launch, so keep startActivity
                        // between them.
                        BaseActivity.showProgressBar(this.activity);
                        mode += "step2-10";

                        Context context = this.activity;
                        String folderId = this.activity.folderId;


                        // The lock service is sent the action with true before the new activity
                        // starts.
                        GalleryLockUtils.sendLockServiceAction(context, true);

                        Intent intent = new Intent(context, SlideShowActivity.class);

                        // NO_USER_ACTION suppresses this activity's onUserLeaveHint for the
                        // switch, and EXCLUDE_FROM_RECENTS keeps the slide show out of the
                        // recent-apps list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                        // The slide show gets two inputs: the image-only index from the loop and
                        // the current folderId.
                        intent.putExtra("imagePositionToShow", imgPos);
                        intent.putExtra("folderId", folderId);
                        context.startActivity(intent);

                        // The slide-in transition is applied right after startActivity so it
                        // animates this launch.
                        this.activity.slideInFromRight();
                        mode += "step2-11";
                        BaseActivity.hideProgressBar(this.activity);


                        mode += "step2-12";
                    }
                    else {
                        mode += "step2-13";

                        mode += "mediaVo:" + mediaVo;

                        GalleryLockUtils.viewMediaFile(this.activity, mediaVo);
                        mode += "step2-14";
                    }

                    mode += "step2-15";
                }


                mode += "step3";
            }
        }
        catch (Exception e) {
            // Every exception stops here: the user sees nothing, and the log line holds the steps
            // reached, e.g. "step0step2step2-1…", which shows where it stopped.
            FileLogger.logException(this, "onItemClick() :" + mode + ":" + FileLogger.stackTraceToString(e.fillInStackTrace()));
        }


    }


}
