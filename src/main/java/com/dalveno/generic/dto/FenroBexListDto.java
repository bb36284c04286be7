package com.dalveno.generic.dto;

/**
 * A secondary order as the order lists of the akijFlour and akijPlastics clients show it: its
 * parties, who took it and when, its approval (null while pending) and its total.
 */
public class FenroBexListDto extends BaseEntityDTO {
    private Party customer;
    private Party distributor;
    private Party orderCreatedBy;
    private String createdAt;
    private Boolean approved;
    private Double totalAmount;

    /** A customer, distributor or user as these orders name it. */
    public static class Party extends BaseEntityDTO {
        private String name;
        private String code;

        public Party(Long id, String name, String code) {
            setId(id);
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }

    public Party getCustomer() {
        return customer;
    }

    public Party getDistributor() {
        return distributor;
    }

    public Party getOrderCreatedBy() {
        return orderCreatedBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Boolean getApproved() {
        return approved;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }
}
