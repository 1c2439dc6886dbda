/*
 * Fills one watchdog row on the UI thread from an attempt and its decoded thumbnail. It combines
 * the adapter's resource labels with the attempt's fields and gives the row's delete button a new
 * DeleteClickListener that refers back through this updater to the loader and adapter.
 */
package com.meltevel.gallerylock;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.meltevel.gallerylock.model.ImagePair;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ThumbnailUpdater implements Runnable {
    final ThumbnailLoader2 loader;
    final ImagePair item;
    final Bitmap bitmap;

    ThumbnailUpdater(ThumbnailLoader2 loader, ImagePair item, Bitmap bitmap) {
        this.loader = loader;
        this.item = item;
        this.bitmap = bitmap;
    }

    public final void run() {
        // A back name of "pwd" marks a password attempt and anything else a pattern. For example,
        // labels "Type" and "Password" give "Type Password".
        final String pwdTypeString = (("pwd".equals(item.getBackName())) ?
                loader.adapter.pwdTypeLabel + " " + loader.adapter.pwdLabel :
                loader.adapter.pwdTypeLabel + " " + loader.adapter.patternLabel);
        // When the activity's frontCamera flag is set, both cameras are listed as front/back.
        // Otherwise only the back camera is listed.
        final String camTypeString = (loader.adapter.activity.frontCamera ?
                loader.adapter.cameraTypeLabel + " " + loader.adapter.frontCameraLabel + "/" + loader.adapter.backCameraLabel :
                loader.adapter.cameraTypeLabel + " " + loader.adapter.backCameraLabel);
        loader.icon.setImageBitmap(bitmap);
        // The size field is treated as milliseconds since the epoch and formatted in the default
        // time zone as yyyy-MM-dd HH:mm:ss.
        loader.date.setText(loader.adapter.takenDateLabel + " " +
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                        new Date(item.getSize())));
        // The remark is shown after the entered-password label for password attempts and after the
        // entered-pattern label for pattern attempts.
        if ("pwd".equals(item.getBackName()))
            loader.enteredPwd.setText(loader.adapter.enteredPwdLabel + " " +
                    item.getRemark());
        else
            loader.enteredPwd.setText(loader.adapter.enteredPatternLabel + " " +
                    item.getRemark());
        loader.pwdType.setText(pwdTypeString);
        loader.cameraType.setText(camTypeString);
        // Each bind replaces the button's listener, so a reused row deletes the attempt it was
        // last bound to.
        loader.deleteButton.setOnClickListener(new DeleteClickListener(this));
    }
}
