package com.dalveno.generic.dto;

import java.util.List;

/**
 * What every kind of order holds: the distributor it goes through, its lines, the credit option
 * chosen for it and the totals the server works out from the lines.
 */
public class OrderBaseDTO extends BaseEntityDTO {
    private DistributorDTO distributor;
    private List<OrderDetailsBaseDTO> orderDetails;
    private CreditOptionDTO creditOption;
    private Double subTotal;
    private Double discountTotal;
    private Double vatTotal;
    private Double totalAmount;

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public CreditOptionDTO getCreditOption() {
        return creditOption;
    }

    public void setCreditOption(CreditOptionDTO creditOption) {
        this.creditOption = creditOption;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public Double getDiscountTotal() {
        return discountTotal;
    }

    public Double getVatTotal() {
        return vatTotal;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    private UserDTO createdBy;

    /** The user who took the order, as the server records it. */
    public UserDTO getCreatedBy() {
        return createdBy;
    }
}
