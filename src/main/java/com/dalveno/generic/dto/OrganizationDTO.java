package com.dalveno.generic.dto;

/** The organization a user works for. */
public class OrganizationDTO {
    private Long id;
    private String organizationCode;

    public Long getId() {
        return id;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }
}
