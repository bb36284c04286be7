/*
 * Adds to BaseResponse a data field whose payload holds a CustomerVisitSummaryDTO under summary.
 */
package com.dalveno.generic.response;

public class DistributorVisitSummaryResponse extends BaseResponse {
    private DistributorVisitSummaryResponseData data;

    public DistributorVisitSummaryResponseData getData() {
        return data;
    }
}
