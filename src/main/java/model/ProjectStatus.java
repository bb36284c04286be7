package model;

import java.util.ArrayList;
import java.util.List;

/** The stage a project (site) is at, as its form offers it; the name is what a site stores. */
public enum ProjectStatus {
    N_A("N/A"),
    NOT_DONE("Not done"),
    DONE("Done"),
    ON_PROGRESS("On progress");

    private final String displayName;

    ProjectStatus(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The names in declaration order, as the form's labels list them after its prompt. */
    public static List<String> getNameList() {
        List<String> names = new ArrayList<>();
        for (ProjectStatus status : values()) {
            names.add(status.name());
        }
        return names;
    }
}
