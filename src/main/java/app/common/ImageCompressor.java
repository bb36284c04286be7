/*
 * Produces a downscaled, orientation-corrected copy of an image file in an app-private folder and
 * returns that copy. The file is read twice: first for its dimensions only, to pick a power-of-two
 * sample size, then to decode the reduced bitmap. That bitmap is rotated by the EXIF orientation
 * and re-encoded as PNG or JPEG at quality 80. A file whose name is not an image is returned as
 * given, and an exception before the copy is written makes the method return null.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import util.CollectionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageCompressor {
    public static File compressImage(File fileCompress, Context context) {

        File newFile = null;
        try {
            final int MAX_SIZE = 100;
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight with the unscaled size without
            // allocating pixels, so the sample size set here does not change them.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 10;

            FileInputStream inputStream = new FileInputStream(fileCompress);
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            int scale = 1;
            // Doubles scale while halving both sides would still leave at least 100 px. For a
            // 4000x3000 image, scale goes 2, 4, 8, 16, then stops because 3000/16/2 = 93, so the
            // decode is about 250x187.
            while (options.outWidth / scale / 2 >= MAX_SIZE && options.outHeight / scale / 2 >= MAX_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;


            FileInputStream inputStream2 = new FileInputStream(fileCompress);
            Bitmap selectedBitmap;
            try {
                selectedBitmap = BitmapFactory.decodeStream(inputStream2, null, options2);
            } finally {
                // Closed in finally so the stream is released even if decoding throws.
                inputStream2.close();
            }

            //image rotation
            ExifInterface ei = new ExifInterface(fileCompress.getAbsolutePath());
            // Orientation is read from the original file because the decoded bitmap has no EXIF.
            // Only 90, 180 and 270 rotations are handled, so flipped orientations stay as decoded.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    selectedBitmap = rotateBitmap(selectedBitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    selectedBitmap = rotateBitmap(selectedBitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    selectedBitmap = rotateBitmap(selectedBitmap, 270);
                    break;
            }

            // Copies go into one fixed folder in internal storage under the source file name, so a
            // later image with the same name replaces the earlier copy.
            File folder = new File(context.getFilesDir() + "/FolderName");
            boolean success = true;
            if (!folder.exists())
                success = folder.mkdir();


            if (success) {
                File destination = new File(new File(folder.getAbsolutePath()), fileCompress.getName());
                if (destination.exists()) {
                    destination.delete();
                }
                FileOutputStream outputStream = new FileOutputStream(destination);
                try {
                    if (CollectionUtils.isImageFile(fileCompress.getName())) {
                        // PNG is chosen only for the extensions png and PNG. Every other image
                        // type, including Png, is written as JPEG. Quality 80 affects only JPEG,
                        // since PNG is lossless.
                        selectedBitmap.compress(getFileExtension(fileCompress.getName()).equals("png") || getFileExtension(fileCompress.getName()).equals("PNG") ? Bitmap.CompressFormat.PNG : compressFormat, 80, outputStream);
                        newFile = destination;
                        Log.d("ImageFileSize", getFileSizeText(newFile));
                    } else {
                        return fileCompress;
                    }
                } finally {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
        }
        return newFile;
    }

    public static String getFileExtension(String file) {
        if (file == null)
            return "";
        // With no dot, lastIndexOf returns -1 and the whole name comes back. A trailing dot gives
        // an empty extension.
        int index = file.lastIndexOf(".");
        String extension = file.substring(index + 1, file.length());
        return extension;
    }

    private static double getFileSizeKb(File file) {
        double fileSize = 0;
        if (file == null) {
            return fileSize;
        }
        // Bytes divided by 1024 as a double, so 51200 bytes gives 50.0.
        fileSize = (double) file.length() / 1024;
        return fileSize;
    }

    private static String getFileSizeText(File file) {
        double fileSize = getFileSizeKb(file);
        return fileSize + "  kb";
    }

    /**
     * Rotates a bitmap by the given degrees.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotationDegrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        // Builds a new bitmap sized to the rotated bounds, so 90 and 270 swap width and height.
        // The filter flag smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
