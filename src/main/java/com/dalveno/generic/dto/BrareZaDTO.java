package com.dalveno.generic.dto;

import java.util.List;

/** A project demand (BrareZa): the project, the date it is expected by, and a note per document type. */
public class BrareZaDTO extends BaseEntityDTO {
    private ProjectDTO project;
    private String expectedDate;
    private List<BrareZaDocumentDTO> documentList;

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public String getExpectedDate() {
        return expectedDate;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public List<BrareZaDocumentDTO> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(List<BrareZaDocumentDTO> documentList) {
        this.documentList = documentList;
    }
}
