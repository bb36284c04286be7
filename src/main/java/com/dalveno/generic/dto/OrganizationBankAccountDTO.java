package com.dalveno.generic.dto;

/** An account of the organization that payments are deposited to. */
public class OrganizationBankAccountDTO extends BaseEntityDTO {
    private String accountName;
    private String accountNumber;

    @Override
    public String toString() {
        return accountName + " (" + accountNumber + ")";
    }
}
