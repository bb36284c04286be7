package com.dalveno.generic.dto;

/**
 * A row of the secondary-order lists of the organizations with their own order services: the
 * order with its approval (null while pending) and by whom it was created (when: createdAt).
 */
public class FenroBexListDto extends FenroBexDTO {
    private Boolean approved;
    private Creator orderCreatedBy;

    public Boolean getApproved() {
        return approved;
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

    /** A distributor (or user) as these orders name it when they are sent. */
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
}
