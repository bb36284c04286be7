package model;

/** The data type of a visit type's field, as the server names it; any other name is a text field. */
public enum FieldType {
    IMAGE,
    CAMERA,
    FILE,
    BOOLEAN,
    LONG,
    DOUBLE;

    public String getName() {
        return name();
    }
}
