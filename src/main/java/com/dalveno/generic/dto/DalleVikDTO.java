package com.dalveno.generic.dto;

import java.util.List;

/**
 * A product return (DalleVik): by a customer, or by a distributor from its main or its return
 * stock; the returned products with their quantities and serials, and the approval.
 */
public class DalleVikDTO extends BaseEntityDTO {
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private ReturnReasonDTO returnReason;
    /** A distributor's return: true from its return stock, false from its main stock. */
    private Boolean fromReturnStock;
    private List<ReturnedProductDTO> productList;
    /** Null while the return waits for approval. */
    private Boolean isApproved;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public ReturnReasonDTO getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(ReturnReasonDTO returnReason) {
        this.returnReason = returnReason;
    }

    public void setFromReturnStock(Boolean fromReturnStock) {
        this.fromReturnStock = fromReturnStock;
    }

    public List<ReturnedProductDTO> getProductList() {
        return productList;
    }

    public void setProductList(List<ReturnedProductDTO> productList) {
        this.productList = productList;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }
}
