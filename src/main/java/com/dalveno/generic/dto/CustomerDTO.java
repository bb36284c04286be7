package com.dalveno.generic.dto;

import java.util.List;

/** A customer (retailer) with its markets, position, credit and this month's sales figures. */
public class CustomerDTO extends ApproveDTO {
    private String customerName;
    private String customerCode;
    private String ownerName;
    private String address;
    private String mobile;
    private String image;
    private CustomerTypeDTO customerType;
    private List<MarketDTO> marketList;
    private Double latitude;
    private Double longitude;
    private Double creditLimit;
    private Double balance;
    private Double currentMonthInvoicedAmount;
    private Double currentMonthPaymentAmount;
    private String paymentType;
    private String paymentNumber;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImage() {
        return image;
    }

    public CustomerTypeDTO getCustomerType() {
        return customerType;
    }

    public List<MarketDTO> getMarketList() {
        return marketList;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    /** Above 0 the customer has a balance; 0 or below, a due of its absolute value. */
    public Double getBalance() {
        return balance;
    }

    public Double getCurrentMonthInvoicedAmount() {
        return currentMonthInvoicedAmount;
    }

    public Double getCurrentMonthPaymentAmount() {
        return currentMonthPaymentAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaymentNumber() {
        return paymentNumber;
    }
}
