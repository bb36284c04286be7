/*
 * A serializable bean that pairs a document type with free text. Its id and Serializable support
 * come from BaseEntityDTO, so it can travel inside a BrareZaDTO.
 */
package com.dalveno.generic.dto;

/** What a project demand says under one document type. */
public class BrareZaDocumentDTO extends BaseEntityDTO {
    private BrareZaDocumentTypeDto documentType;
    private String description;

    public BrareZaDocumentTypeDto getDocumentType() {
        return documentType;
    }

    public void setDocumentType(BrareZaDocumentTypeDto documentType) {
        this.documentType = documentType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
