/*
 * Adds to BaseResponse a data field carrying the organization bank account list wrapper.
 */
package com.dalveno.generic.response;

public class OrganizationBankAccountListResponse extends BaseResponse {
    private OrganizationBankAccountListResponseData data;

    public OrganizationBankAccountListResponseData getData() {
        return data;
    }
}
