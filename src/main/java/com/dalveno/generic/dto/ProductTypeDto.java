package com.dalveno.generic.dto;

/** A product type, as the sync hands it to the device. */
public class ProductTypeDto extends BaseEntityDTO {
    private String name;
    private String code;
    private Boolean active;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Boolean getActive() {
        return active;
    }
}
