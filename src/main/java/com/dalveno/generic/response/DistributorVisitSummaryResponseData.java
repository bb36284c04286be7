package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerVisitSummaryDTO;

/** The distributor visits of the period. */
public class DistributorVisitSummaryResponseData {
    private CustomerVisitSummaryDTO summary;

    public CustomerVisitSummaryDTO getSummary() {
        return summary;
    }
}
