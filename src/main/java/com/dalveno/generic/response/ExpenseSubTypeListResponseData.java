/*
 * Holds ExpenseSubTypeDTO items in content; getContent returns the held list directly.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ExpenseSubTypeDTO;

import java.util.List;

public class ExpenseSubTypeListResponseData {
    private List<ExpenseSubTypeDTO> content;

    public List<ExpenseSubTypeDTO> getContent() {
        return content;
    }
}
