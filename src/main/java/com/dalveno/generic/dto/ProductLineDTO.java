package com.dalveno.generic.dto;

/** A product line; a distributor deals in some of them. */
public class ProductLineDTO extends BaseEntityDTO {
    private String name;
    private String code;
    private Boolean active;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public Boolean getActive() {
        return active;
    }
}
