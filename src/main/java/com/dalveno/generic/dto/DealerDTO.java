package com.dalveno.generic.dto;

/** A dealer: a party that buys from the company and sells to retailers, with its own stock. */
public class DealerDTO extends BaseEntityDTO {
    private String name;
    private String code;
    private String address;
    private String image;
    private DealerTypeDTO dealerType;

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

    public String getImage() {
        return image;
    }

    public DealerTypeDTO getDealerType() {
        return dealerType;
    }
}
