/*
 * Holds the credit options as CreditOptionDTO items; content stays null unless filled in.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CreditOptionDTO;

import java.util.List;

public class CreditOptionListResponseData {
    private List<CreditOptionDTO> content;

    public List<CreditOptionDTO> getContent() {
        return content;
    }
}
