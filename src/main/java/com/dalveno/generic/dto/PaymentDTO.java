package com.dalveno.generic.dto;

/**
 * A payment of a customer, or of a distributor: its amount and day, its category, the bank it is
 * drawn on and the organization account it goes to. isApproved is null while it waits.
 */
public class PaymentDTO extends ApproveDTO {
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private Double amount;
    private String date;
    private PaymentCategoryDTO paymentCategory;
    private BankDTO bank;
    private OrganizationBankAccountDTO organizationBankAccount;
    private String note;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public PaymentCategoryDTO getPaymentCategory() {
        return paymentCategory;
    }

    public void setPaymentCategory(PaymentCategoryDTO paymentCategory) {
        this.paymentCategory = paymentCategory;
    }

    public BankDTO getBank() {
        return bank;
    }

    public void setBank(BankDTO bank) {
        this.bank = bank;
    }

    public OrganizationBankAccountDTO getOrganizationBankAccount() {
        return organizationBankAccount;
    }

    public void setOrganizationBankAccount(OrganizationBankAccountDTO organizationBankAccount) {
        this.organizationBankAccount = organizationBankAccount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
