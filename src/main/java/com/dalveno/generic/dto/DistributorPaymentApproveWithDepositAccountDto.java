package com.dalveno.generic.dto;

/** Approves the distributor payment of the id into the organization account it was deposited to. */
public class DistributorPaymentApproveWithDepositAccountDto {
    private Long id;
    private Boolean isApproved;
    private Long depositAccountId;

    public DistributorPaymentApproveWithDepositAccountDto(Long id, Long depositAccountId) {
        this.id = id;
        this.isApproved = true;
        this.depositAccountId = depositAccountId;
    }
}
