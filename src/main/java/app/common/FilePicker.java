package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import data.FileAttachment;
import util.FileUtils;

/**
 * Picks a file (any type) for a form and copies it into the app's files, so it has a local path to
 * upload; the activity passes request 951's result to handleResult. Also what the app needs to know
 * of a picked or downloaded file.
 */
public class FilePicker {
    public static final int REQUEST_PICK_FILE = 951;

    private final Activity activity;
    private FileCallback callback;

    public FilePicker(Activity activity) {
        this.activity = activity;
    }

    public void pickFile(FileCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    /** Copies the picked file under its display name and hands it to the callback. */
    public void handleResult(Intent data) {
        Uri uri = data != null ? data.getData() : null;
        if (uri == null || callback == null) return;
        String name = queryDisplayName(activity, uri);
        if (name != null) name = new File(name).getName();
        if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = "file_" + System.currentTimeMillis();
        }
        File folder = new File(activity.getFilesDir(), "picked");
        folder.mkdirs();
        File file = new File(folder, name);
        if (!FileUtils.copy(activity, uri, file)) return;
        FileAttachment attachment = new FileAttachment();
        attachment.setName(name);
        attachment.setPath(file.getAbsolutePath());
        callback.onFileReady(attachment);
    }

    /** The file's display name, or null when the provider has none. */
    public static String queryDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                return column >= 0 ? cursor.getString(column) : null;
            }
        }
        return null;
    }

    /** The MIME type of a file name's extension, or null when unknown. */
    public static String getMimeType(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String extension = dot >= 0 && dot > fileName.lastIndexOf('/')
                ? fileName.substring(dot + 1).toLowerCase(Locale.ROOT) : null;
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
