/*
 * Opens ImageViewerActivity for an image, passing the path as the IMAGE_PATH_KEY extra.
 */
package app.common;

import android.content.Context;
import android.content.Intent;

import com.dalveno.generic.ui.imageViewer.ImageViewerActivity;

public class ImageViewers {

    public static void openImage(Context context, String path) {
        Intent i = new Intent(context, ImageViewerActivity.class);
        i.putExtra("IMAGE_PATH_KEY", path);
        context.startActivity(i);
    }

    public static void openImageFile(Context context, String path) {
        Intent i = new Intent(context, ImageViewerActivity.class);
        // Prefixes the path with file:, so /sdcard/a.jpg is sent as file:/sdcard/a.jpg; openImage
        // passes its path unchanged.
        i.putExtra("IMAGE_PATH_KEY", ("file:" + path));
        context.startActivity(i);
    }
}
