/*
 * When the dialog is dismissed, clears the bitmaps of both image views so they no longer hold the
 * images they showed. Both views must be non-null.
 */
package com.meltevel.gallerylock.util;

import android.content.DialogInterface;
import android.widget.ImageView;

final class ClearImagesOnDismissListener implements DialogInterface.OnDismissListener {
    final ImageView firstImage;
    final ImageView secondImage;

    ClearImagesOnDismissListener(ImageView firstImage, ImageView secondImage) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        firstImage.setImageBitmap(null);
        secondImage.setImageBitmap(null);
    }
}
