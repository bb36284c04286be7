/*
 * Puts the ExpenseClaimDTO straight into data, without the wrapper class that the expense claim
 * list uses.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ExpenseClaimDTO;

public class ExpenseClaimDetailsResponse extends BaseResponse {
    private ExpenseClaimDTO data;

    public ExpenseClaimDTO getData() {
        return data;
    }
}
