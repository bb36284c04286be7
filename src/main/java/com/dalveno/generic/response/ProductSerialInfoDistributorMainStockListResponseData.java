/*
 * Wraps main stock entries as ProductAndSerialDTO, matching ProductAndSerialListResponseData's
 * element type exactly.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductAndSerialDTO;

import java.util.List;

public class ProductSerialInfoDistributorMainStockListResponseData {
    private List<ProductAndSerialDTO> content;

    public List<ProductAndSerialDTO> getContent() {
        return content;
    }
}
