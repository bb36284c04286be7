package com.dalveno.generic.dto;

/**
 * A row of the secondary-order lists of the organizations with their own order services: the
 * order with its approval (null while pending), when and by whom it was created.
 */
public class FenroBexListDto extends FenroBexDTO {
    private Boolean approved;
    private String createdAt;
    private Creator orderCreatedBy;

    public Boolean getApproved() {
        return approved;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Creator getOrderCreatedBy() {
        return orderCreatedBy;
    }

    /** The user who took the order. */
    public static class Creator extends BaseEntityDTO {
        private String name;

        public String getName() {
            return name;
        }
    }
}
