package com.dalveno.generic.dto;

/** A market level. */
public class SolnoToDTO {
    private Long id;
    private String solnoToName;
    private Integer rank;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSolnoToName() {
        return solnoToName;
    }

    public void setSolnoToName(String solnoToName) {
        this.solnoToName = solnoToName;
    }

    public Integer getRank() {
        return rank;
    }
}
