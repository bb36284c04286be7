/*
 * Holds ExpenseTypeDTO items in content; getContent returns the list as held.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ExpenseTypeDTO;

import java.util.List;

public class ExpenseTypeListResponseData {
    private List<ExpenseTypeDTO> content;

    public List<ExpenseTypeDTO> getContent() {
        return content;
    }
}
