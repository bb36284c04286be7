/*
 * Holds OrderedProductSummaryDTO items in content; InvoiceProductSummaryListResponseData inherits
 * this field and getter unchanged.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderedProductSummaryDTO;

import java.util.List;

public class OrderProductSummaryListResponseData {
    private List<OrderedProductSummaryDTO> content;

    public List<OrderedProductSummaryDTO> getContent() {
        return content;
    }
}
