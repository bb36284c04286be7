/*
 * Adds to BaseResponse a data field carrying the id of the income entry that was added.
 */
package com.dalveno.generic.response;

public class NewIncomeAddResponse extends BaseResponse {
    private NewIncomeAddResponseResponseData data;

    public NewIncomeAddResponseResponseData getData() {
        return data;
    }
}
