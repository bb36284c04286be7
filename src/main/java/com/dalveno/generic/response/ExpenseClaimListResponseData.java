/*
 * Holds ExpenseClaimDTO items in content, the type that the details reply carries directly in
 * data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ExpenseClaimDTO;

import java.util.List;

public class ExpenseClaimListResponseData {
    private List<ExpenseClaimDTO> content;

    public List<ExpenseClaimDTO> getContent() {
        return content;
    }
}
