package com.dalveno.generic.dto;

/** A user's target for one product in a month and what the user achieved. */
public class UserProductTargetDTO extends TargetAchievementDTO {
    private ProductDTO product;

    public ProductDTO getProduct() {
        return product;
    }
}
