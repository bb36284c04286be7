/*
 * Carries a name and an Integer rank, both nullable, with a getter and setter for each; nothing
 * here orders levels by rank.
 */
package com.dalveno.generic.dto;

/** A market level. */
public class SolnoToDTO extends BaseEntityDTO {
    private String solnoToName;
    private Integer rank;

    public String getSolnoToName() {
        return solnoToName;
    }

    public void setSolnoToName(String solnoToName) {
        this.solnoToName = solnoToName;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
