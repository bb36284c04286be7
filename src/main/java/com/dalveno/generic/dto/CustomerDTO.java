/*
 * Carries one customer between the server and the screens: approval state from ApproveDTO, contact
 * details, photos, position, credit figures and link lists. Markets arrive as marketList, which
 * has only a getter, while market changes leave as customerMarketList rows, which have only a
 * setter. Product lines, brands and the two image types are likewise write-only. No field has a
 * default, so any of them may be null. Serializing the customer for an Intent also serializes
 * every nested object, so each nested type must stay Serializable.
 */
package com.dalveno.generic.dto;

import java.util.List;

/** A customer (retailer) with its markets, position, credit and this month's sales figures. */
public class CustomerDTO extends ApproveDTO {
    private String customerName;
    private String customerCode;
    private String ownerName;
    private String address;
    private String mobile;
    /**
     * The shop photo, Base64-encoded, sent together with imageType when that is set.
     */
    private String image;
    private String imageType;
    private String tradeLicenseImage;
    private String tradeLicenseImageType;
    private CustomerTypeDTO customerType;
    /**
     * This list is read-only here; a market is added or dropped by sending a CustomerMarketDTO
     * row, with deleted true to drop it.
     */
    private List<MarketDTO> marketList;
    /**
     * These are boxed, so latitude and longitude are null when no position is stored; check them
     * before unboxing.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Boxed like the position. By the rule on getBalance, a balance of -500 means a due of 500,
     * and 0 means a due of 0.
     */
    private Double creditLimit;
    private Double balance;
    /**
     * These month totals are kept as received; nothing here derives them from the balance or from
     * each other.
     */
    private Double currentMonthInvoicedAmount;
    private Double currentMonthPaymentAmount;
    /**
     * How the customer pays and the number for that method, both free strings with no check here.
     */
    private String paymentType;
    private String paymentNumber;
    private List<CustomerMarketDTO> customerMarketList;
    /**
     * The only link list with a getter, so a screen can read back which distributors are linked or
     * dropped.
     */
    private List<CustomerDistributorDTO> customerDistributorList;
    /**
     * Write-only link rows for the product lines and brands the customer buys.
     */
    private List<CustomerProductLineDTO> customerProductLineList;
    private List<CustomerProductBrandDTO> customerProductBrandList;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    /** getCustomerName and getCustomerCode, under the names the order lists read. */
    public String getName() { return getCustomerName(); }

    public String getCode() { return getCustomerCode(); }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    /** The trade licence photo, Base64-encoded like the shop image. */
    public String getTradeLicenseImage() {
        return tradeLicenseImage;
    }

    public void setTradeLicenseImage(String tradeLicenseImage) {
        this.tradeLicenseImage = tradeLicenseImage;
    }

    public void setTradeLicenseImageType(String tradeLicenseImageType) {
        this.tradeLicenseImageType = tradeLicenseImageType;
    }

    public CustomerTypeDTO getCustomerType() {
        return customerType;
    }

    public void setCustomerType(CustomerTypeDTO customerType) {
        this.customerType = customerType;
    }

    public List<MarketDTO> getMarketList() {
        return marketList;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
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

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentNumber() {
        return paymentNumber;
    }

    public void setPaymentNumber(String paymentNumber) {
        this.paymentNumber = paymentNumber;
    }

    /** The customer's distributor links, deleted ones included. */
    public List<CustomerDistributorDTO> getCustomerDistributorList() {
        return customerDistributorList;
    }

    public void setCustomerDistributorList(List<CustomerDistributorDTO> customerDistributorList) {
        this.customerDistributorList = customerDistributorList;
    }

    public void setCustomerMarketList(List<CustomerMarketDTO> customerMarketList) {
        this.customerMarketList = customerMarketList;
    }

    public void setCustomerProductLineList(List<CustomerProductLineDTO> customerProductLineList) {
        this.customerProductLineList = customerProductLineList;
    }

    public void setCustomerProductBrandList(List<CustomerProductBrandDTO> customerProductBrandList) {
        this.customerProductBrandList = customerProductBrandList;
    }

    /** Today's route plan and visit marks of the customer, as the list shows them. */
    private CustomerInfoDTO customerInfo;

    /**
     * There is no setter, so only received data fills this; a customer built on the device returns
     * null here.
     */
    public CustomerInfoDTO getCustomerInfo() {
        return customerInfo;
    }
}
