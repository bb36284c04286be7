package com.dalveno.generic.dto;

import java.util.List;

/**
 * A sales campaign: its condition (a product quantity or amount, or a total order amount) and the
 * offers given when an order meets it.
 */
public class CampaignDTO extends BaseEntityDTO {
    private String name;
    private String conditionType;
    private ProductDTO product;
    private Double quantity;
    private Double minAmount;
    private List<CampaignOfferDTO> campaignOfferList;

    public String getName() {
        return name;
    }

    public String getConditionType() {
        return conditionType;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public List<CampaignOfferDTO> getCampaignOfferList() {
        return campaignOfferList;
    }
}
