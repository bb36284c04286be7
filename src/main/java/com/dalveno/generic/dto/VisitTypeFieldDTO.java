package com.dalveno.generic.dto;

/** One field a visit of a type asks for: its name, data type (a FieldType name), order and whether it is required. */
public class VisitTypeFieldDTO extends BaseEntityDTO {
    private String name;
    private String dataType;
    private Boolean required;
    private Integer sequence;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Boolean getRequired() {
        return required;
    }

    public Integer getSequence() {
        return sequence;
    }
}
