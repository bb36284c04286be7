package model2;

/** A picture a form holds: the name (or URL) of its image. */
public class Picture {
    private String imageName;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
