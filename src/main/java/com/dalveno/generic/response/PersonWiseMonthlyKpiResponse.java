/*
 * Monthly per-person KPI reply: BaseResponse plus a data wrapper holding the entries.
 */
package com.dalveno.generic.response;

public class PersonWiseMonthlyKpiResponse extends BaseResponse {
    private PersonWiseMonthlyKpiResponseData data;

    public PersonWiseMonthlyKpiResponseData getData() {
        return data;
    }
}
