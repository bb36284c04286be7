package com.dalveno.generic.dto;

import java.util.List;
import java.util.Objects;

/** A distributor; a visit may be made to one as to a customer. */
public class DistributorDTO extends ApproveDTO {
    private String name;
    private String code;
    private String address;
    private List<ProductLineDTO> productLineList;
    private List<ProductBrandDTO> productBrandList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    /** The product lines it deals in; a customer linked to it buys these. */
    public List<ProductLineDTO> getProductLineList() {
        return productLineList;
    }

    public List<ProductBrandDTO> getProductBrandList() {
        return productBrandList;
    }

    /** The same distributor is the same id, so a pick made twice is kept once. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DistributorDTO) || getId() == null) return false;
        return getId().equals(((DistributorDTO) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }
}
