/*
 * Wraps the reply listing billing organizations for a user, with status and message.
 */
package com.dalveno.generic.response;

public class BillingOrganizationListForUserResponse extends BaseResponse {
    private BillingOrganizationListForUserResponseData data;

    public BillingOrganizationListForUserResponseData getData() {
        return data;
    }
}
