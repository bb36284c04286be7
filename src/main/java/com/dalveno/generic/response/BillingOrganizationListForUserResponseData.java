/*
 * Holds the billing organizations as a content list of BillingOrganizationDTO items, which may be
 * null.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.BillingOrganizationDTO;

import java.util.List;

public class BillingOrganizationListForUserResponseData {
    private List<BillingOrganizationDTO> content;

    public List<BillingOrganizationDTO> getContent() {
        return content;
    }
}
