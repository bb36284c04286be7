package com.dalveno.generic.dto;

/** A group of products that targets are set for. */
public class ProductGroupDTO extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }
}
