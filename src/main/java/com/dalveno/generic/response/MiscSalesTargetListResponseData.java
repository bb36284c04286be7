/*
 * Holds MiscSalesTargetDTO items in content; getContent returns that list directly, possibly null.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MiscSalesTargetDTO;

import java.util.List;

public class MiscSalesTargetListResponseData {
    private List<MiscSalesTargetDTO> content;

    public List<MiscSalesTargetDTO> getContent() {
        return content;
    }
}
