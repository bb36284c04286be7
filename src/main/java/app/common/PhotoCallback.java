package app.common;

import android.graphics.Bitmap;

/**
 * Receives a PhotoManager's image: first the decoded bitmap, then its file name, local path and a
 * file: URI an image loader can show.
 */
public interface PhotoCallback {
    void onImageLoaded(Bitmap bitmapImage);

    void onImageEncoded(String name, String localPath, String glideImage);
}
