/*
 * Collects the filters of one list request in nullable fields that the caller fills through
 * setters. Every field is a wrapper, string or list, so an unset filter stays null instead of
 * turning into 0 or false. The setters store what they are given with no checks or conversion, so
 * formats and allowed values rest with the caller. Of all the fields, only active has a getter
 * here.
 */
package com.dalveno.generic.dto;

import java.util.List;

/** The filters of a list request; fields left null are not sent. */
public class SearchCriteriaDTO {
    /**
     * A Boolean, so it holds three states: null, TRUE and FALSE.
     */
    private Boolean active;
    private String approveFilter;
    private Long customerId;
    /**
     * date, fromDate and toDate are kept as the caller's strings; nothing here parses them, and a
     * fromDate later than toDate is kept as given.
     */
    private String date;
    private Long dealerId;
    private String deliveryStatus;
    private Long distributorId;
    private Long expenseTypeId;
    private Boolean forCustomer;
    private Boolean forDistributor;
    private Boolean forProject;
    private String fromDate;
    private Long id;
    private String invoiceStatusFilter;
    private Boolean isComplete;
    /**
     * An empty list is a value, distinct from null, and is stored as such.
     */
    private List<Long> marketIdList;
    /**
     * month and year take any Integer; a month of 13 or 0 is kept as it is.
     */
    private Integer month;
    private List<String> nameList;
    private Long notUserId;
    private Boolean only;
    private Long orderId;
    private String orderType;
    private Long parentMarketId;
    private List<String> paymentType;
    private Long productId;
    private List<Long> productIdList;
    private Long productLineId;
    private Long projectId;
    private String responseFields;
    private String returnStatusFilter;
    private List<String> serialList;
    private Long solnoToId;
    /**
     * sortBy and sortOrder are free strings, passed on with no check against a set of keys or
     * directions.
     */
    private String sortBy;
    private String sortOrder;
    private Boolean subordinatesOnly;
    private String toDate;
    private Long userId;
    private Integer year;
    private Long distributorTypeId;
    private String visitFor;

    /**
     * May return null; assigning it to a plain boolean then throws NullPointerException on
     * unboxing.
     */
    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setDistributorId(Long distributorId) {
        this.distributorId = distributorId;
    }

    public void setExpenseTypeId(Long expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public void setForCustomer(Boolean forCustomer) {
        this.forCustomer = forCustomer;
    }

    public void setForDistributor(Boolean forDistributor) {
        this.forDistributor = forDistributor;
    }

    public void setForProject(Boolean forProject) {
        this.forProject = forProject;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * id is a Long, so passing null clears it, as with every other setter here.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setInvoiceStatusFilter(String invoiceStatusFilter) {
        this.invoiceStatusFilter = invoiceStatusFilter;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up in these
     * criteria.
     */
    public void setMarketIdList(List<Long> marketIdList) {
        this.marketIdList = marketIdList;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    public void setNotUserId(Long notUserId) {
        this.notUserId = notUserId;
    }

    public void setOnly(Boolean only) {
        this.only = only;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setParentMarketId(Long parentMarketId) {
        this.parentMarketId = parentMarketId;
    }

    /**
     * Same as the other list setters: the reference is stored, so the list is shared with the
     * caller.
     */
    public void setPaymentType(List<String> paymentType) {
        this.paymentType = paymentType;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductIdList(List<Long> productIdList) {
        this.productIdList = productIdList;
    }

    public void setProductLineId(Long productLineId) {
        this.productLineId = productLineId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setResponseFields(String responseFields) {
        this.responseFields = responseFields;
    }

    public void setReturnStatusFilter(String returnStatusFilter) {
        this.returnStatusFilter = returnStatusFilter;
    }

    /**
     * serialList is shared the same way; adding serials to the passed list after this call changes
     * the filter.
     */
    public void setSerialList(List<String> serialList) {
        this.serialList = serialList;
    }

    public void setSolnoToId(Long solnoToId) {
        this.solnoToId = solnoToId;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSubordinatesOnly(Boolean subordinatesOnly) {
        this.subordinatesOnly = subordinatesOnly;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public void setDistributorTypeId(Long distributorTypeId) {
        this.distributorTypeId = distributorTypeId;
    }

    public void setVisitFor(String visitFor) {
        this.visitFor = visitFor;
    }
}
