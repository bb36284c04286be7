package com.dalveno.generic.dto;

/** One offer of a campaign: free products, or a discount amount or percentage. */
public class CampaignOfferDTO extends BaseEntityDTO {
    private String offerType;
    private ProductDTO product;
    private Double quantity;
    private Double amount;

    public String getOfferType() {
        return offerType;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getAmount() {
        return amount;
    }
}
