package com.dalveno.generic.dto;

/** A product of the organization. */
public class ProductDTO extends BaseEntityDTO {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
