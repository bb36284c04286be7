package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import util.FileUtils;

/**
 * Takes a picture with the camera or picks one from the gallery into the app's pictures folder,
 * and hands it to a PhotoCallback. The activity passes its results on: request 901 to
 * handleCameraResult, 902 to handleGalleryResult.
 */
public class PhotoManager {
    public static final int REQUEST_CAMERA = 901;
    public static final int REQUEST_GALLERY = 902;

    private final Activity activity;
    private PhotoCallback callback;
    private String imagePath;
    private Bitmap bitmap;

    public PhotoManager(Activity activity, PhotoCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Without the camera permission it is asked for, and the user takes the picture again. */
    public void takePictureWithCallback(PhotoCallback callback) {
        this.callback = callback;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        File file = newImageFile();
        imagePath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, "com.dalveno.drinkwell.provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickImageWithCallback(PhotoCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void handleCameraResult() {
        if (imagePath != null) deliver(new File(imagePath));
    }

    /** The picked image is copied into the pictures folder, so it has a local path to upload. */
    public void handleGalleryResult(Intent data) {
        Uri uri = data.getData();
        if (uri == null) return;
        File file = newImageFile();
        if (!FileUtils.copy(activity, uri, file)) return;
        imagePath = file.getAbsolutePath();
        deliver(file);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    private File newImageFile() {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) folder = activity.getFilesDir();
        folder.mkdirs();
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private void deliver(File file) {
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (callback == null) return;
        callback.onImageLoaded(bitmap);
        callback.onImageEncoded(file.getName(), file.getAbsolutePath(), Uri.fromFile(file).toString());
    }
}
