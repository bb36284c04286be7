/*
 * Holds payment categories under the field name list, where most sibling data classes use content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PaymentCategoryDTO;

import java.util.List;

public class PaymentCategoryListResponseData {
    private List<PaymentCategoryDTO> list;

    public List<PaymentCategoryDTO> getList() {
        return list;
    }
}
