package com.dalveno.generic.dto;

/** The value given for one field of a visit type; a file or image field holds the uploaded file's id. */
public class VisitFieldDTO extends BaseEntityDTO {
    private VisitTypeFieldDTO field;
    private String value;
    private String fieldDescription;

    public void setField(VisitTypeFieldDTO field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFieldDescription(String fieldDescription) {
        this.fieldDescription = fieldDescription;
    }
}
