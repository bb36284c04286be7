package com.dalveno.generic.dto;

/** A product line; a distributor deals in some of them. */
public class ProductLineDTO extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }
}
