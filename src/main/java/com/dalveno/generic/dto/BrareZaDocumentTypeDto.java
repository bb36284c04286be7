package com.dalveno.generic.dto;

/** A document type a project demand is written under. */
public class BrareZaDocumentTypeDto extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
