package data;

import android.graphics.Bitmap;

/**
 * An image taken or picked for a visit field: the bitmap shown, its name and local path, and its
 * server id once uploaded (url stays null until an image comes from the server).
 */
public class ImageAttachment {
    private Long id;
    private String name;
    private String path;
    private String url;
    private Bitmap bitmap;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
