package entity;

import java.io.Serializable;

/** A site (project) as screens pass it to each other, e.g. to record a visit to it. */
public class Site implements Serializable {
    private Long id;
    private String siteName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
