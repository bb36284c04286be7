package app.common;

import data.FileAttachment;

/** Receives the file a FilePicker picked, copied to a local path. */
public interface FileCallback {
    void onFileReady(FileAttachment file);
}
