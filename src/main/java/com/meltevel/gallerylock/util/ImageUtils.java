/*
 * Static helpers for media files: they sort paths into images and videos by extension, read and
 * write the EXIF orientation, decode images with sampling, grab video frames, convert YUV frames
 * to ARGB, and write framed and square JPEG thumbnails and cached grid composites. saveImage and
 * saveVideoFrame feed saveFramedImage, which uses computeSampleOptions, the BitmapUtils rotate and
 * scale helpers and drawVideoOverlay. saveNewGrid and saveCloudGrid go through saveGrid, which
 * calls createGridBitmap and saveBitmapAsPng. loadNewGridBitmap and loadCloudGridBitmap rebuild
 * the same file name through loadGridBitmap to read that cache back. There is no instance state;
 * the shared state is the folders and sizes in Constants and the files written there.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.meltevel.gallerylock.R;
import com.meltevel.gallerylock.model.FolderItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Declares no fields, so calls share nothing except the Constants values and the files on disk
 * they read or write.
 */
public final class ImageUtils {

    public static boolean isImageFile(String filePath) {

        boolean result = false;

        // Matching uses only the end of the lowercased path and needs no dot, so any path whose
        // last characters equal an entry counts as an image.
        final String[] supportedImageExtensions = {"png", "jpg", "jpeg", "jpe", "glk", "bmp", "gif", "tif", "tiff", "raw", "pxr", "pcx"};

        final String fp = FormatUtils.nullToEmpty(filePath);

        for (int i = 0; i < supportedImageExtensions.length; i++) {
            // For example, "IMG_01.JPG" lowercases to "img_01.jpg", which ends with "jpg", so the
            // loop stops with true.
            if (fp.toLowerCase().endsWith(supportedImageExtensions[i])) {
                result = true;
                break;
            }
        }

        return result;
    }

    public static boolean isVideoFile(String filePath) {
        boolean result = false;

        // Uses the same suffix-only, case-insensitive rule as isImageFile, with a separate list of
        // extensions.
        final String[] supportedVideoExtensions = {"mp4", "avi", "wmv", "mpg", "mkv", "glh", "tp", "mpeg", "mpe", "k3g", "skm", "asf",
                "asx", "flv", "rm", "ram", "mov", "dat", "swf", "vob", "divx"};

        final String fp = FormatUtils.nullToEmpty(filePath);

        for (int i = 0; i < supportedVideoExtensions.length; i++) {
            if (fp.toLowerCase().endsWith(supportedVideoExtensions[i])) {
                result = true;
                break;
            }
        }

        return result;
    }

    public static String getCreationTime(String filePath) {
        String creationTime = "";

        MediaMetadataRetriever retriever = null;
        try {

            // Below API level GINGERBREAD_MR1 nothing is read, and the method returns the empty
            // string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(filePath);

                String cd = FormatUtils.nullToEmpty(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE));

                if (cd != null) {
                    // Removing spaces, dashes and slashes turns a date written with those
                    // separators into a run of digits that the yyyyMMdd pattern can read.
                    cd = cd.replaceAll(" ", "").replaceAll("-", "").replaceAll("/", "");

                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

                    if (!"".equals(cd)) {
                        Date date = format.parse(cd);
                        // The result is epoch milliseconds as a decimal string; when no date is
                        // present or parsing throws, the empty string is kept.
                        creationTime = "" + date.getTime();
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released in finally, so the native resources are freed even when
            // parsing fails.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ex) {
                    // Ignore failures while cleaning up.
                }
            }
        }

        return creationTime;
    }

    public static ExifInterface readExif(String filePath) {

        ExifInterface exif = null;

        try {
            // Returns null on an IOException, so every caller must check the result before using
            // it.
            exif = new ExifInterface(filePath);

        } catch (IOException ex) {
            Log.e("", "cannot read exif", ex);
        }

        return exif;
    }

    public static int getExifRotation(String filePath) {

        int rotation = 0;

        ExifInterface exif = readExif(filePath);

        if (exif != null) {
            // -1 is the fallback when the tag is missing, and that skips the switch below.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            Log.e("", "orientation:" + orientation);

            if (orientation != -1) {
                // We only recognize a subset of orientation tag values.
                switch (orientation) {

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;

                }

            }
        }

        // Normal, flipped and transposed orientations, and any other value, all give 0.
        return rotation;
    }

    public static void setExifOrientation(String filePath, int clockwiseRotation) {
        try {
            ExifInterface exif = new ExifInterface(filePath);

            int orientation = ExifInterface.ORIENTATION_NORMAL;

            // Any rotation other than 90, 180 or 270 (for example 45 or 360) is written as
            // ORIENTATION_NORMAL.
            if (clockwiseRotation != 0) {

                if (clockwiseRotation == 90) {
                    orientation = ExifInterface.ORIENTATION_ROTATE_90;

                } else if (clockwiseRotation == 180) {

                    orientation = ExifInterface.ORIENTATION_ROTATE_180;

                } else if (clockwiseRotation == 270) {

                    orientation = ExifInterface.ORIENTATION_ROTATE_270;
                }
            }

            exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
            // saveAttributes rewrites the file in place; an IOException is only printed, so the
            // caller is not told about the failure.
            exif.saveAttributes();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Moves the angle one 90-degree step forward and wraps 270 to 0; any value outside 0, 90, 180
     * and 270 gives 0.
     */
    public static int getClockwiseRotation(int counterClockwiseRotation) {
        int clockwiseRotation = 0;

        switch (counterClockwiseRotation) {

            case 0:
                clockwiseRotation = 90;
                break;

            case 90:
                clockwiseRotation = 180;
                break;

            case 180:
                clockwiseRotation = 270;
                break;

            case 270:
                clockwiseRotation = 0;
                break;

        }

        return clockwiseRotation;
    }

    /**
     * Moves the angle one 90-degree step back and wraps 0 to 270, so it undoes
     * getClockwiseRotation for the four listed angles (90 goes to 180 and back to 90); other
     * values give 0.
     */
    public static int getCounterRotation(int clockwiseRotation) {
        int counterClockwiseRotation = 0;

        switch (clockwiseRotation) {

            case 90:
                counterClockwiseRotation = 0;
                break;

            case 180:
                counterClockwiseRotation = 90;
                break;

            case 270:
                counterClockwiseRotation = 180;
                break;

            case 0:
                counterClockwiseRotation = 270;
                break;

        }

        return counterClockwiseRotation;
    }

    public static int getMaxScreenDimension(Context context) {
        int result = 0;
        // Returns the longer side of the current display metrics; for 1080 by 1920 it returns
        // 1920.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        if (width >= height) {
            result = width;
        } else {
            result = height;
        }

        return result;
    }

    public static int getMinScreenDimension(Context context) {
        int result = 0;
        // Returns the shorter side; for 1080 by 1920 it returns 1080.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        if (width >= height) {
            result = height;
        } else {
            result = width;
        }

        return result;
    }

    public static int getImageMinDimension(String filePath) {
        int dimension = 0;

        try {
            // Decode to get width and height
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Reading bounds only fills outWidth and outHeight from the header and allocates no
            // pixel memory.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, o);

            // On a tie the width is chosen, which equals the height anyway.
            if (o.outWidth <= o.outHeight) {
                dimension = o.outWidth;

            } else {
                dimension = o.outHeight;
            }

        } catch (Exception e) {
            /* ignore */
        }

        return dimension;
    }

    public static Bitmap loadBitmap(String filePath) {
        // Returns null when the file cannot be opened; the stream is closed in finally whether or
        // not decoding succeeds.
        Bitmap result = null;
        FileInputStream in = null;

        try {
            in = new FileInputStream(new File(filePath));
            result = BitmapFactory.decodeStream(in, null, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore failures while cleaning up.
                }
            }
        }

        return result;
    }

    public static Bitmap getVideoFrame(String uri) {
        Bitmap bitmap = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {

            // On older API levels the default frame is taken without reading the duration.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                retriever.setDataSource(uri);
                bitmap = retriever.getFrameAtTime();

            } else {
                retriever.setDataSource(uri);

                try {
                    // The duration is in milliseconds; missing metadata makes parseInt throw, and
                    // the rethrown exception ends in the outer catch.
                    int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                    // A zero-length clip gets a blank 200x200 ARGB_4444 bitmap and no frame is
                    // read.
                    if (duration == 0) {
                        bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_4444);

                    } else if (duration < 4000) {
                        bitmap = retriever.getFrameAtTime();

                    } else {
                        // getFrameAtTime takes microseconds, so this asks for the frame at 4
                        // seconds; clips shorter than 4000 ms use the default frame instead.
                        bitmap = retriever.getFrameAtTime(4 * 1000000);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new Exception("duration is null");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing duration, gives the same blank 200x200 bitmap
            // instead of an exception.
            bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_4444);
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }

        return bitmap;
    }

    /**
     * Builds a square composite of up to four thumbnails, read from files keyed "file_0", "file_1"
     * and so on in index order, each drawn into one quadrant.
     */
    private static Bitmap createGridBitmap(Context context, HashMap<String, String> files, int count) {
        Bitmap result;

        final int width = context.getResources().getDisplayMetrics().widthPixels;
        final int height = context.getResources().getDisplayMetrics().heightPixels;

        // The side length is Constants.currentPage divided by count; with currentPage 400 and
        // count 2 that gives size 200 and quadrants of 100.
        final int size = Constants.currentPage / count;
        final int half = size / 2;

        result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);

        for (int i = 0; i < files.size(); i++) {
            Bitmap bitmap;

            String key = "file_" + i;
            String fileName = files.get(key);

            if (GalleryLockUtils.isExistingFile(Constants.squareThumbnailPath + "/" + fileName)) {
                bitmap = BitmapFactory.decodeFile(Constants.squareThumbnailPath + "/" + fileName);

                // Thumbnails whose names start with "sample_" are shrunk to quadrant size right
                // after decoding, before the common scale below.
                if (fileName.startsWith("sample_")) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, half, half, true);
                }

            } else {
                // When the square thumbnail file is missing, a bundled drawable takes its place,
                // so every quadrant gets an image.
                bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.sample_pic1)).getBitmap();
            }

            Bitmap resizedBitmap = BitmapUtils.scaleBitmap(new Matrix(), bitmap, half, half);

            Canvas canvas = new Canvas(result);

            int offsetX = 0, offsetY = 0;

            // Index 0 goes top-left, 1 top-right, 2 bottom-left and 3 bottom-right; any higher
            // index keeps offset 0,0 and is drawn over the top-left quadrant.
            switch (i) {
                case 0:
                    offsetX = 0;
                    offsetY = 0;
                    break;

                case 1:
                    offsetX = half;
                    offsetY = 0;
                    break;

                case 2:
                    offsetX = 0;
                    offsetY = half;
                    break;

                case 3:
                    offsetX = half;
                    offsetY = half;
                    break;

            }

            canvas.drawBitmap(resizedBitmap, offsetX, offsetY, null);

            // Recycling is possible here because drawBitmap has already copied the pixels into
            // result.
            if (resizedBitmap != null) {
                resizedBitmap.recycle();
            }
        }

        return result;
    }

    /**
     * The yuv buffer holds a full-resolution luma plane of width*height bytes, followed by one row
     * of interleaved V,U bytes for every two image rows; argb receives one packed pixel per luma
     * byte, in row order.
     */
    public static void yuvToArgb(int[] argb, byte[] yuv, int width, int height) {
        final int frameSize = width * height;

        int yp = 0;
        for (int j = 0; j < height; j++) {
            // (j >> 1) * width lets two image rows share one chroma row; rows 0 and 1 both start
            // at frameSize.
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                // Luma is moved down by 16 and clamped at 0, so values below 16 all become black.
                int y = (0xff & ((int) yuv[yp])) - 16;
                if (y < 0) {
                    y = 0;
                }
                // Each V,U pair is read on even columns and reused for the next odd column, so one
                // pair covers two horizontal pixels.
                if ((i & 1) == 0) {
                    v = (0xff & yuv[uvp++]) - 128;
                    u = (0xff & yuv[uvp++]) - 128;
                }

                // The integer coefficients give channel values with 10 fractional bits; for y=100
                // and u=v=0 each channel is 119200, and 119200 >> 10 is 116, a mid-gray.
                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);

                // Each channel is clamped to 0..262143 (2^18 - 1), so bits 10 to 17 carry the
                // 8-bit value; the shifts below move those bits into the red, green and blue
                // bytes, with alpha fixed at 0xff.
                if (r < 0) {
                    r = 0;
                } else if (r > 262143) {
                    r = 262143;
                }
                if (g < 0) {
                    g = 0;
                } else if (g > 262143) {
                    g = 262143;
                }
                if (b < 0) {
                    b = 0;
                } else if (b > 262143) {
                    b = 262143;
                }

                // rgb888 values with 32-bit ARGB packing.
                argb[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
    }

    public static Bitmap loadNewGridBitmap(HashMap<String, String> files, FolderItem folder) {
        String fileName = "new_grid_";
        return loadGridBitmap(files, fileName, folder);
    }

    /**
     * Rebuilds the file name the same way saveGrid writes it, so a grid is found only when the
     * folder id and the file list, in key order, both match.
     */
    private static Bitmap loadGridBitmap(HashMap<String, String> files, String gridName, FolderItem folder) {
        Bitmap result;

        try {
            // For example, prefix "new_grid_", folder id 7 and files a.jpg and b.jpg give
            // "new_grid_7_a.jpg_b.jpg" before the extension is added.
            gridName += folder.getId();

            for (int i = 0; i < files.size(); i++) {
                String key = "file_" + i;
                String fileName = files.get(key);
                gridName += "_" + fileName;
            }

            result = BitmapFactory.decodeFile(Constants.folderPath + "/" + gridName + ".glk");

        } catch (Exception e) {
            // An exception while building the name or decoding gives a blank 200x200 bitmap; a
            // decode that simply finds no file returns whatever decodeFile returns.
            result = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_4444);
        }

        return result;
    }

    public static void saveNewGrid(Context context, HashMap<String, String> files, FolderItem folder) {
        String fileName = "new_grid_";
        // A grid count of 1 makes createGridBitmap use the full Constants.currentPage as the side
        // length.
        saveGrid(context, files, fileName, 1, folder);
    }

    public static void saveCloudGrid(Context context, HashMap<String, String> files, FolderItem folder) {
        String fileName = "cloud_grid_";
        // A grid count of 2 halves the side length compared with the new-folder grid.
        saveGrid(context, files, fileName, 2, folder);
    }

    /**
     * Writes the composite only when no file of this exact name exists, so the name acts as a
     * cache key: a changed file list or order gives a new name and a fresh grid.
     */
    private static void saveGrid(Context context, HashMap<String, String> files, String gridPrefix, int gridCount, FolderItem folder) {
        try {
            String gridName = gridPrefix + folder.getId();

            for (int i = 0; i < files.size(); i++) {
                String key = "file_" + i;
                String fileName = files.get(key);
                gridName += "_" + fileName;
            }

            gridName = gridName + ".glk";

            String sampleFilePath = Constants.folderPath + "/" + gridName;
            boolean isExistingFile = GalleryLockUtils.isExistingFile(sampleFilePath);

            if (!isExistingFile) {

                folder.getId();
                Bitmap bitmap = createGridBitmap(context, files, gridCount);

                try {
                    File parentFile = new File(Constants.folderPath);

                    // If the folder cannot be listed, the resulting exception is caught below and
                    // no grid is written.
                    File[] files2 = parentFile.listFiles();

                    for (int i = 0; i < files2.length; i++) {
                        File file = files2[i];
                        String fileName = file.getName();

                        // Remove older grid images of this folder.
                        if (fileName.startsWith(gridPrefix + folder.getId() + "_") && file.exists()) {
                            // The trailing underscore in the prefix keeps folder 7 from deleting
                            // folder 70's grids; deleting comes before saving, so the new file is
                            // never removed.
                            file.delete();
                        }
                    }

                    saveBitmapAsPng(bitmap, sampleFilePath);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the bitmap to 80 percent and writes it as PNG; a missing target directory comes back
     * to the caller as a wrapped Exception.
     */
    public static void saveBitmapAsPng(Bitmap bitmap, String sampleFilePath) throws Exception {
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(new File(sampleFilePath));

            // A 200x200 grid is stored as 160x160; the int casts drop any fraction.
            bitmap = BitmapUtils.scaleBitmap(new Matrix(), bitmap, (int) (bitmap.getWidth() * .8), (int) (bitmap.getHeight() * .8));

            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

            if (bitmap != null) {
                // The scaled copy is recycled after writing, so callers must not use the result of
                // this step afterwards.
                bitmap.recycle();
            }

        } catch (FileNotFoundException e) {
            throw new Exception(e);
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns decode options whose inSampleSize shrinks the image toward the display size; the
     * first decode reads bounds only.
     */
    public static BitmapFactory.Options computeSampleOptions(Context context, String filePath) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int targetW = display.getWidth(), targetH = display.getHeight(), scale = 1;
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        int photoW = opts.outWidth;
        int photoH = opts.outHeight;
        // Integer division: a 4000x3000 photo on a 1080x1920 display gives factors 3 and 1, so the
        // larger, 3, is used.
        int scaleFactorW = photoW / targetW;
        int scaleFactorH = photoH / targetH;
        int scaleFactor = 1;
        if ((scaleFactorW > scaleFactorH)) {
            scaleFactor = scaleFactorW;
        } else {
            scaleFactor = scaleFactorH;
        }

        // The factor is rounded down to 8, 6, 4, 2 or 1; 3 becomes 2, and a factor of 0 (image
        // smaller than the display) leaves scale at 1.
        if (scaleFactor >= 8) {
            scale = 8;
        } else if (scaleFactor >= 6) {
            scale = 6;
        } else if (scaleFactor >= 4) {
            scale = 4;
        } else if (scaleFactor >= 2) {
            scale = 2;
        } else if (scaleFactor >= 1) {
            scale = 1;
        }
        // Switching inJustDecodeBounds back off lets the caller decode pixels with these same
        // options.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        return opts;
    }

    /**
     * The grabbed frame goes through mode 2, which also draws the video overlay on both outputs.
     */
    public static void saveVideoFrame(Context context, String filePath, String fileName) throws FileNotFoundException {
        Bitmap bitmap = getVideoFrame(filePath);

        saveFramedImage(context, bitmap, null, fileName, 2);
    }

    public static void saveImage(Context context, String filePath, String fileName) throws FileNotFoundException {
        // Mode 1 with a null bitmap makes saveFramedImage decode and rotate the file itself.
        saveFramedImage(context, null, filePath, fileName, 1);
    }

    /**
     * Writes two JPEGs named fileName: the image inside the frame graphic to
     * Constants.thumbnailPath, and a photoWidth by photoHeight copy to
     * Constants.squareThumbnailPath; mode 2 adds the video overlay to both.
     */
    private static void saveFramedImage(Context context, Bitmap sentBitmap, String filePath, String fileName, int mode) {
        System.gc();

        int width = Constants.albumWidth;
        int height = Constants.albumHeight;

        // The frame resource is stretched to the album thumbnail size and becomes the canvas the
        // image is drawn onto.
        Bitmap frameBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.gallery_frame), width,
                height, true);

        if (sentBitmap == null) {
            sentBitmap = BitmapFactory.decodeFile(filePath, ImageUtils.computeSampleOptions(context, filePath));
            try {
                ExifInterface exif = new ExifInterface(filePath);
                // The decoded image is rotated by the EXIF orientation; a missing tag defaults to
                // 1, and an IOException leaves the image unrotated.
                sentBitmap = BitmapUtils.rotateBitmap(sentBitmap,
                        BitmapUtils.exifToDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (sentBitmap == null) {
            // sneakyThrow lets this method throw FileNotFoundException without declaring it, so
            // callers see the checked type they declare.
            throw sneakyThrow(new FileNotFoundException());
        }

        // The inset copy is 8 pixels narrower and 6 shorter than the frame and is drawn at (3,2)
        // inside it.
        Bitmap overlayBitmap = BitmapUtils.scaleBitmap(new Matrix(), sentBitmap, Constants.albumWidth - 8, Constants.albumHeight - 6);
        Bitmap resizedBitmap = BitmapUtils.scaleBitmap(new Matrix(), sentBitmap, Constants.photoWidth, Constants.photoHeight);

        FileOutputStream outStream = null;
        FileOutputStream outStream2 = null;

        try {

            outStream = new FileOutputStream(new File(Constants.thumbnailPath) + "/" + fileName);
            outStream2 = new FileOutputStream(new File(Constants.squareThumbnailPath) + "/" + fileName);
            Canvas canvas = new Canvas(frameBitmap);
            canvas.drawBitmap(overlayBitmap, 3, 2, null);

            // The source can be recycled here because both scaled copies already exist.
            if (sentBitmap != null) {
                sentBitmap.recycle();
            }
            if (overlayBitmap != null) {
                overlayBitmap.recycle();
            }

            if (mode == 2) {
                // The play overlay is centered: half the bitmap size minus half the icon size on
                // each axis.
                drawVideoOverlay(context, frameBitmap, frameBitmap.getWidth() / 2 - Constants.iconSize / 2,
                        frameBitmap.getHeight() / 2 - Constants.iconSize / 2, Constants.iconSize);

                drawVideoOverlay(context, resizedBitmap, resizedBitmap.getWidth() / 2 - Constants.largeIconSize / 2, resizedBitmap.getHeight() / 2
                        - Constants.largeIconSize / 2, Constants.largeIconSize);

            }

            // Both outputs are written as JPEG at quality 70.
            if ("XLARGE".equals(ScreenSizeUtils.getScreenSizeName(context))) {
                frameBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outStream);
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outStream2);

            } else {
                frameBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outStream);
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outStream2);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw sneakyThrow(e);

        } finally {
            try {
                // Bitmaps are recycled in finally so that memory is freed even when opening a
                // stream fails.
                if (overlayBitmap != null) {
                    overlayBitmap.recycle();
                }
                if (frameBitmap != null) {
                    frameBitmap.recycle();
                }
                if (resizedBitmap != null) {
                    resizedBitmap.recycle();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Both streams are closed in one try, so a failure closing the first skips closing
                // the second.
                if (outStream != null) {
                    outStream.close();
                }
                if (outStream2 != null) {
                    outStream2.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap loadFocusBitmap(String cursorId, FolderItem folder) {
        Bitmap result;

        try {
            // The name is "focus_", the folder id, "_" and cursorId, with no extension appended.
            result = BitmapFactory.decodeFile(Constants.folderPath + "/" + "focus_" + folder.getId() + "_" + cursorId);
        } catch (Exception e) {
            // An exception gives the same blank 200x200 placeholder used elsewhere.
            result = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_4444);
        }

        return result;
    }

    public static Bitmap loadCloudGridBitmap(HashMap<String, String> files, FolderItem folder) {
        String fileName = "cloud_grid_";
        return loadGridBitmap(files, fileName, folder);
    }

    /**
     * Writes one JPEG named fileName to Constants.albumThumbnailPath at photoWidth by photoHeight;
     * mode 1 decodes an image file, mode 2 grabs a video frame.
     */
    public static void saveThumbnail(Context context, String filePath, String fileName, int mode) throws FileNotFoundException {

        System.gc();
        Bitmap sentBitmap = null;

        if (mode == 1) {
            sentBitmap = BitmapFactory.decodeFile(filePath, ImageUtils.computeSampleOptions(context, filePath));
            try {
                ExifInterface exif = new ExifInterface(filePath);
                sentBitmap = BitmapUtils.rotateBitmap(sentBitmap,
                        BitmapUtils.exifToDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)));
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (mode == 2) {
            sentBitmap = getVideoFrame(filePath);

        }

        // Any mode other than 1 or 2, or a failed decode, leaves the bitmap null and throws
        // FileNotFoundException.
        if (sentBitmap == null) {
            throw new FileNotFoundException();
        }

        Bitmap resizedBitmap = BitmapUtils.scaleBitmap(new Matrix(), sentBitmap, Constants.photoWidth, Constants.photoHeight);

        FileOutputStream outStream = null;

        try {

            outStream = new FileOutputStream(new File(Constants.albumThumbnailPath) + "/" + fileName);

            if (sentBitmap != null) {
                sentBitmap.recycle();
            }

            // Only video thumbnails get the centered play overlay, at largeIconSize.
            if (mode == 2) {
                drawVideoOverlay(context, resizedBitmap, resizedBitmap.getWidth() / 2 - Constants.largeIconSize / 2,
                        resizedBitmap.getHeight() / 2 - Constants.largeIconSize / 2, Constants.largeIconSize);

            }

            if ("XLARGE".equals(ScreenSizeUtils.getScreenSizeName(context))) {
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outStream);

            } else {
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outStream);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Rethrown after the finally block has recycled the bitmap and closed the stream.
            throw e;

        } finally {
            try {
                if (resizedBitmap != null) {
                    resizedBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveResourceAsImage(Activity activity, String fileName, int resourceId) {

        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resourceId);

        // The resource is scaled to the album size before framing, so saveFramedImage works from a
        // known size.
        bitmap = Bitmap.createScaledBitmap(bitmap, Constants.albumWidth, Constants.albumHeight, true);

        // The empty path is never read because the bitmap passed in is not null.
        saveFramedImage(activity, bitmap, "", fileName, 1);

        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Draws the video overlay icon, scaled to size by size, onto the given bitmap in place at (x,
     * y).
     */
    public static void drawVideoOverlay(Context context, Bitmap bitmap, int x, int y, int size) {

        Bitmap overlayBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.videooverlay);
        overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, size, size, true);
        // A Canvas can only draw into a mutable bitmap, so the target must be mutable.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(overlayBitmap, x, y, null);

        if (overlayBitmap != null) {
            overlayBitmap.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and T is inferred as an unchecked type at the call
        // site, so the original checked exception reaches the caller unchanged; the
        // RuntimeException return type lets callers write "throw sneakyThrow(e)" so the compiler
        // treats that path as ending there.
        throw (T) thrown;
    }
}
